/*
 * Service contract for saving review source mappings, either with optional usernames or through a
 * form that returns a ValidationResponse.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface ReviewSourceMappingService{
	/**
	 * The username varargs may be left out entirely, since Java then passes an empty array.
	 */
	public void save(List<ReviewSourceMapping> reviewSourceMappingList, String...username) throws GHNException;

	public ValidationResponse _save(List<ReviewSourceMapping> reviewSourceMappingList) throws GHNException;

}
