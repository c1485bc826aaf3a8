/*
 * Declares storage operations for notes: save one Note, delete or list NoteUi rows by a key-value
 * map, or list them by organization and review site content ids.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.HashMap;
import java.util.List;

public interface NoteDao {

	void save(Note note) throws GHNDataAccessException;

	void delete(HashMap<String, Object> hashMap) throws GHNDataAccessException;

	List<NoteUi> listAll(HashMap<String, Object> params) throws GHNDataAccessException;

	List<NoteUi> notes(String organizationId, String reviewSiteContentId) throws GHNDataAccessException;

}
