/*
 * Service-level contract mirroring the staged-phrase DAO methods except the batch save, with
 * GHNException in place of the data-access exception.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ReviewPhraseStagingService {
	/**
	 * The review-id overload narrows to one review; the no-argument one lists all.
	 */
	List<ReviewPhraseStaging> listAll(int reviewId) throws GHNException;

	List<ReviewPhraseStaging> listAll() throws GHNException;

	ReviewPhraseStaging getById(int id) throws GHNException;

	void addFlagPhrase(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNException;

	int save(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNException;

	boolean isPhraseExists(ReviewPhraseStaging reviewPhraseStaging) throws GHNException;

	List<ReviewPhraseStaging> listAllSuggestedPhrases(int reviewId) throws GHNException;

	void saveAsPhrase(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNException;

	/**
	 * The reject and polarity methods here declare no checked exception, though the DAO's reject
	 * method declares one.
	 */
	ReviewSitesContentUI rejectPhrase(ReviewPhraseStaging reviewPhraseStaging, String userName);

	ReviewSitesContentUI addPolarity(ReviewPhraseStaging reviewPhraseStaging, String userName);
}
