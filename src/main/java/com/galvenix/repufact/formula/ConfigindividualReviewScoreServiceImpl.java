/*
 * Delegating service for individual review scores. Each method passes its argument to
 * ConfigIndividualReviewScoreDao and returns the DAO's result as it is, with no user stamping or
 * checks of its own.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.ReviewSitesContent;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

	@Service
	public class ConfigindividualReviewScoreServiceImpl implements ConfigIndividualReviewScoreService {

		@Autowired
		private ConfigIndividualReviewScoreDao configIndividualReviewScoreDao;
		
	
		
		@Override
		public List<IndividualReviewScore> listAll() throws GHNException{
			return configIndividualReviewScoreDao.listAll();			
		}

		@Override
		public void save(IndividualReviewScore configIndividualReviewScoreFactor) throws GHNException {
			configIndividualReviewScoreDao.save(configIndividualReviewScoreFactor);
		}

		@Override
		public void updateIndividualScore(List<ReviewSitesContent> reviewSiteContent) throws GHNException {
			configIndividualReviewScoreDao.updateIndividualScore(reviewSiteContent);
		}
		@Override
		 public IndividualReviewScore getSemantriaKpiScore(){
			  IndividualReviewScore individualReviewScore=configIndividualReviewScoreDao.getSemantriaKpiScore();
			  return  individualReviewScore;
		  }

}
