/*
 * Service-level counterpart of the individual review score DAO. It exposes the same reads, the
 * configuration save and the batch score update.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.ReviewSitesContent;

import java.util.List;

public interface ConfigIndividualReviewScoreService {

	List<IndividualReviewScore> listAll() throws GHNException;

	void save(IndividualReviewScore configIndividualReviewScoreFactor) throws GHNException;

	void updateIndividualScore(List<ReviewSitesContent> reviewSiteContent) throws GHNException;

	IndividualReviewScore getSemantriaKpiScore();

}
