/*
 * Declares storage for QcKeywordStaging entries: list those for one keyword id, look one up from a
 * given entry, and save or remove one while passing the approving user's id.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.formula.QcKeywordStaging;

import java.util.List;

public interface QcKeywordStagingDao {

	List<QcKeywordStaging> listQcKeywords(int keywordId) throws GHNDataAccessException;

	void save(QcKeywordStaging qcKeywordStaging, String approvalUserId) throws GHNDataAccessException;

	void remove(QcKeywordStaging qcKeywordStaging, String approvalUserId) throws GHNDataAccessException;

	QcKeywordStaging getById(QcKeywordStaging qcKeywordStaging) throws GHNDataAccessException;

}
