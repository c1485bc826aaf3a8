/*
 * Declares the review action operations callers use: saving one action or a list, listing by
 * review and organization or by review, organization and action type, and deleting by action and
 * organization. Several variants return a ValidationResponse rather than raw data.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ReviewActionService {

	public void save(ReviewActionUI reviewActionUI, String...username) throws GHNException ;
	public ValidationResponse actions(Map<String, Object> paramMap) throws GHNException ;
	public ValidationResponse _save(List<ReviewActionUI> reviewActionUILIst) throws GHNException ;
	public List<ReviewActionUI> listAll(HashMap<String, Object> reviewIdAndOrganizationIdMap) throws GHNException ;
	public ValidationResponse _listAll(HashMap<String, Object> hashMap, String loggedUser) throws GHNException ;
	public void delete(HashMap<String, Object> actionIdAndOrganizationIdMap) throws GHNException ;
	public List<ReviewActionUI> listAll(String organizationId, String reviewSiteContentId, String actionType);
	public ValidationResponse listAll(Map<String, String[]> paramMap);
	
}
