/*
 * Declares note operations at service level with the same shapes as NoteDao's save, delete and
 * listing calls. It adds variants that return a ValidationResponse and take the logged-in user or
 * a multi-valued request parameter map instead.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface NoteService {

	/**
	 * The varargs username lets callers pass zero or more names, and implementations decide which,
	 * if any, they use.
	 */
	void save(Note note, String... username) throws GHNException;

	ValidationResponse _save(Note note) throws GHNException;

	void delete(HashMap<String, Object> hashMap) throws GHNException;

	List<NoteUi> listAll(HashMap<String, Object> params) throws GHNException;

	ValidationResponse listAll(HashMap<String, Object> params, String loggedUser) throws GHNException;

	List<NoteUi> notes(String organizationId, String reviewSiteContentId) throws GHNException;

	ValidationResponse notes(Map<String, String[]> paramMap) throws GHNException;

}
