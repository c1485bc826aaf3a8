/*
 * Declares access to the individual review score configuration and to per-review scores. It covers
 * reading and saving the configured scores, reading a single configuration row, and batch-writing
 * computed scores onto review content records.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.ReviewSitesContent;

import java.util.List;

public interface ConfigIndividualReviewScoreDao {

	List<IndividualReviewScore> listAll() throws GHNDataAccessException;

	void save(IndividualReviewScore configIndividualReviewScoreFactor) throws GHNDataAccessException;

	void updateIndividualScore(List<ReviewSitesContent> reviewSiteContent) throws GHNException;

	IndividualReviewScore getSemantriaKpiScore();

}
