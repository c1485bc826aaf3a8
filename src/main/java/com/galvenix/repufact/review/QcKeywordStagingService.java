/*
 * Declares the service operations on the keywords of a qcId: reading them, adding them and
 * removing one, with the add and remove operations taking the name of the acting user.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.formula.QcKeywordStaging;

import java.util.List;

public interface QcKeywordStagingService {
	
	public List<QcKeywordStaging> listQcKeywords(int qcId) throws GHNException;

	public void save(QcKeywordStaging qcKeywordStaging, String userName) throws GHNException;

	public void remove(QcKeywordStaging qcKeywordStaging, String userName) throws GHNException;

}
