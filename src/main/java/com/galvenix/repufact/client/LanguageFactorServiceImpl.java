package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.LanguageFactorInnerGraph;
import com.galvenix.repufact.formula.LanguageVolumeDao;
import com.galvenix.repufact.industry.KpiIndustryMasterService;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import com.galvenix.repufact.review.SourceMasterService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 
 * Services for Dashboard Language Factor
 *
 */
@Service
public class LanguageFactorServiceImpl implements LanguageFactorService {

	@Autowired
	private DashboardService dashboardService;
	
	@Autowired
	private SourceMasterService sourceMasterService;
	
	@Autowired
	private KpiIndustryMasterService kpiIndustryMasterService;
	
	@Autowired
	private LanguageVolumeDao languageVolumeDao;

	/* This Method returns languages list along with its Language Factor with polarity counts */
	@Override
	public List<LanguageFactorDTO> getLanguageFactorsColumnChartData(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		/* Retrieving values from in comming hashmap clientSelectedData */
		Date fromDate = com.galvenix.repufact.common.DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = com.galvenix.repufact.common.DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));

		/* Target list to return from the method */
		List<LanguageFactorDTO> targetList = new ArrayList<LanguageFactorDTO>();
		
		List<LanguageFactorDTO> languageVolumes = dashboardService.getLanguageVolumes(organizationId, fromDate, toDate);

		for (LanguageFactorDTO languageFactorDTO : languageVolumes) {
		
			if(StringUtils.hasText(languageFactorDTO.getLanguageName()))   {
			
				String language = languageFactorDTO.getLanguageName();
			
				/* Getting polarity counts for given Language */
				Map<String, Object> polarityCounts = dashboardService.getLanguagePolarityCounts(organizationId, fromDate, toDate, language);
	
				/* Creating new LanguageFactor object for that Language */
				LanguageFactorDTO languageFactor = new LanguageFactorDTO();
	
				/* Setting Language to Language factor*/
				languageFactor.setLanguageName(language);
				
				/* Setting Language full name to Language factor*/
				languageFactor.setLanguageFullName(languageFactorDTO.getLanguageFullName());
				
				/* Setting Language Volume to Language factor */
				languageFactor.setLanguageVolume(languageFactorDTO.getLanguageVolume());
	
				/* Setting polarity counts to language factor */
				languageFactor.setPolarityCounts(polarityCounts);
	
				/* Get Language Factor and its trend change */
				Map<String, Object> languageFactorMap = dashboardService.getLanguagefactorWithChange(organizationId, fromDate,
						toDate, language);
	
				/* Setting current language factor value to languageFactor object */
				languageFactor.setLanguageFactor((Float) languageFactorMap.get("currentLanguagefactor"));
	
				/* Setting trend change in language factor */
				languageFactor.setLanguageFactorTrendChange((Float) languageFactorMap.get("languageFctorchange"));
	
				/* Adding the created language factors object to target list to return from method */
				targetList.add(languageFactor);
			}

		}

		return targetList;
	}


	/* This Method gives inner graph data which is rendered on language factor inner page */
	@Override
	public List<Map<Object, Object>> getLanguageFactorInnerPageChartData(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		/* Retrieving values from in comming hashmap clientSelectedData */
		Date fromDate = com.galvenix.repufact.common.DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = com.galvenix.repufact.common.DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		String language = (String) clientSelectedData.get("language");

		/* Date Ranges */
		String differenceOfType = com.galvenix.repufact.common.DateUtils.getDifference(fromDate, toDate);
		
		List<Date> dates = new ArrayList<Date>();

		if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
			dates = com.galvenix.repufact.common.DateUtils.getMonthsInRange(fromDate, toDate); 

		} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
			dates = com.galvenix.repufact.common.DateUtils.getWeeksInRange(fromDate, toDate); 
		} else {
			dates = com.galvenix.repufact.common.DateUtils.getDaysInRange(fromDate, toDate); 
		}

		/* Target list to return from method which is used to render inner graph */
		List<Map<Object, Object>> targetList = new ArrayList<Map<Object, Object>>();

		for (int i = 1; i < dates.size(); i++) {

			float languageFactor = dashboardService.getLanguageFactor(organizationId, dates.get(i - 1), dates.get(i),
					language);
			if (languageFactor > 0) {
				Map<Object, Object> languageFactorMap = new HashMap<Object, Object>();
				languageFactorMap.put(dates.get(i - 1), languageFactor);
				targetList.add(languageFactorMap);
			}
		}

		return targetList;
	}


	
	/* This Method gives inner graph data which is rendered on language volume inner page */
	@Override
	public List<LanguageFactorInnerGraph> getLanguageVolumeInnerPageChartData( HashMap<String, Object> clientSelectedData)
			throws GHNException {
		
		List<LanguageFactorInnerGraph> list = new ArrayList<LanguageFactorInnerGraph>();
		
		/* Retrieving values from in comming hashmap clientSelectedData */
		Date fromDate = com.galvenix.repufact.common.DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = com.galvenix.repufact.common.DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		String language = (String) clientSelectedData.get("language");

		/* Date Ranges */
		String differenceOfType = com.galvenix.repufact.common.DateUtils.getDifference(fromDate, toDate);
		
		List<Date> dates = new ArrayList<Date>();

		if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
			dates = com.galvenix.repufact.common.DateUtils.getMonthsInRange(fromDate, toDate); 

		} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
			dates = com.galvenix.repufact.common.DateUtils.getWeeksInRange(fromDate, toDate); 
		} else {
			dates = com.galvenix.repufact.common.DateUtils.getDaysInRange(fromDate, toDate); 
		}
		
		for (int i = 1; i < dates.size(); i++) {

			LanguageFactorInnerGraph languageFactorInnerGraph = new LanguageFactorInnerGraph();
			
			int positiveCount = languageVolumeDao.positiveReferenceCount(organizationId, dates.get(i - 1),	dates.get(i), language);
			
			int negativeCount = languageVolumeDao.negativeReferenceCount(organizationId, dates.get(i - 1),	dates.get(i), language);
			
			int neautralCount = languageVolumeDao.neautralReferenceCount(organizationId, dates.get(i - 1),	dates.get(i), language);
			
			int languageVolume = dashboardService.findLanguageVolume(organizationId, dates.get(i - 1),	dates.get(i), language);
			
			languageFactorInnerGraph.setPositiveCount(positiveCount);
			
			languageFactorInnerGraph.setNeautralCount(neautralCount);
			
			languageFactorInnerGraph.setNegativeCount(negativeCount);
			
			languageFactorInnerGraph.setDate(dates.get(i - 1));
			
			languageFactorInnerGraph.setLanguageVolume(languageVolume);
						
			list.add(languageFactorInnerGraph);
		}

		
		return list;
	}

	/* This Method gives list of review details for which user clicked on Language factor inner page pie chart */
	@Override
	public List<ReviewSitesContentUI> getReviewDetailsForLanguage(
			HashMap<String, Object> clientSelectedData) throws GHNException {

		/* Retrieving values from in comming hashmap clientSelectedData */
		Date fromDate = com.galvenix.repufact.common.DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = com.galvenix.repufact.common.DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		String language = (String) clientSelectedData.get("language");

		List<ReviewSitesContentUI> reviews = dashboardService.getReviewsForLanguage(organizationId, fromDate, toDate, language);
		
		
		for (ReviewSitesContentUI review : reviews) {

			Number reveiw_LanguageFactor = dashboardService.getReviewLanguageFactor(organizationId, review.getId(), language);
			
			float reveiw_LanguageFactor_Score = reveiw_LanguageFactor == null ? 50f : reveiw_LanguageFactor.floatValue();
			
			review.setLanguageFactorScore(reveiw_LanguageFactor_Score);

			List<KpiIndustryMasterUi> kpiIndustryMasterList = kpiIndustryMasterService.getKpiScoreForReview(review.getId());
			
			review.setKpiIndustryMasterUiList(kpiIndustryMasterList);
			
			int sourceId = review.getContentSourceId();
			
			/* Maximum overall rating of the review's source */
			float maxOverallRating = sourceMasterService.getById(sourceId).getMaxOverallRating();
			
			review.setMaxOverallRating(maxOverallRating);
		}
		
		
		
		Collections.sort(reviews, ReviewSitesContentUI.REVIEW_TIME_COMPARATOR);

		return reviews;
	}
	 
}
