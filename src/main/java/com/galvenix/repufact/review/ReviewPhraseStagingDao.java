/*
 * Data-access contract for staged review phrases: listing by review or in full, fetching by id,
 * checking existence, flagging, saving one or a batch, and turning a staged phrase into a phrase,
 * a rejection or a polarity.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ReviewPhraseStagingDao {

	List<ReviewPhraseStaging> listAll(int reviewId) throws GHNDataAccessException;

	List<ReviewPhraseStaging> listAll() throws GHNDataAccessException;

	ReviewPhraseStaging getById(int id) throws GHNDataAccessException;

	void addFlagPhrase(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNDataAccessException;

	int save(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNDataAccessException;

	boolean isPhraseExists(ReviewPhraseStaging reviewPhraseStaging) throws GHNDataAccessException;

	List<ReviewPhraseStaging> listAllSuggestedPhrases(int reviewId) throws GHNDataAccessException;

	void saveAsPhrase(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNDataAccessException;

	/**
	 * Reject and add-polarity both return a ReviewSitesContentUI.
	 */
	ReviewSitesContentUI rejectPhrase(ReviewPhraseStaging reviewPhraseStaging, String userName) throws GHNDataAccessException;

	/**
	 * Declares no GHNDataAccessException, unlike the reject method above.
	 */
	ReviewSitesContentUI addPolarity(ReviewPhraseStaging reviewPhraseStaging, String userName) ;

	void save(List<ReviewPhraseStaging> reviewPhrases);
	


}
