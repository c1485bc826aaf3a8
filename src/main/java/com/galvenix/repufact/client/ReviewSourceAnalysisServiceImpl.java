/*
 * Builds the per-source numbers behind the review-source and social-media dashboard charts, popups
 * and detail lists for one organization. Most methods read fromDate and toDate as MM/dd/yyyy
 * strings and organizationId, often with sourceId, from a request map. They then walk the
 * organization's source mappings, either all of them or only the SocialNetworkingSite ones. Source
 * factors, polarity counts, review counts and averages come from DashboardService, mentions from
 * SocialMentionService and names from SourceMasterService. Time series ask DateUtils whether the
 * range is MONTHLY, WEEKLY or otherwise daily, and treat each pair of neighbouring boundary dates
 * as one bucket.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.SocialMentionsDTO;
import com.galvenix.repufact.industry.KeywordService;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterService;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.industry.OrganizationSourceMappingService;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import com.galvenix.repufact.review.SocialMention;
import com.galvenix.repufact.review.SocialMentionService;
import com.galvenix.repufact.review.SourceMasterService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Registered as a Spring bean. Every collaborator is field-injected, so the fields are set only
 * when the container creates the instance.
 */
@Service
public class ReviewSourceAnalysisServiceImpl implements ReviewSourceAnalysisService {

	/**
	 * Supplies the organization's source mappings that the per-source loops iterate over, either
	 * all of them or filtered by source type.
	 */
	@Autowired
	private OrganizationSourceMappingService organizationSourceMappingService;

	/**
	 * Supplies every numeric aggregate used here. getSourceFactorWithChange returns a map read
	 * through the keys currentSourceFactor and change.
	 */
	@Autowired
	private DashboardService dashboardService;

	@Autowired
	private SourceMasterService sourceMasterService;

	/**
	 * Used only by the sparkline method, to attach a milestone to a source when one exists.
	 */
	@Autowired
	private ManageMileStonesService manageMileStonesService;

	@Autowired
	private SocialMentionService socialMentionService;

	/**
	 * Supplies the repufactor score attached to each review in the review-detail list.
	 */
	@Autowired
	private NotificationsService notificationsService;

	/**
	 * Supplies the KPI entries linked to a single review.
	 */
	@Autowired
	private KpiIndustryMasterService kpiIndustryMasterService;

	/**
	 * Supplies the keyword and sentiment entries for a review, whose scores are rescaled to
	 * percentages below.
	 */
	@Autowired
	private KeywordService keywordService;

	/**
	 * Returns one entry for each mapped source whose current source factor over the whole range is
	 * above zero. The entry carries the name, factor, change, review count and polarity counts.
	 * The factor and the name are fetched for every mapping before the filter. Review count and
	 * polarity counts are fetched only for sources that are kept. Entries keep the order returned
	 * by findByOrganizationId.
	 */
	@Override
	public List<SourceFactorDTO> getTradeSourceFactors(
			HashMap<String, Object> clientSelectedData)
			throws GHNDataAccessException {
		// Both dates use the same pattern: month first, then day, then a four-digit year.
		Date fromDate = DateUtils.formatDate(
				(String) clientSelectedData.get("fromDate"),
				"MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) clientSelectedData.get("toDate"),
				"MM/dd/yyyy");
		// organizationId must be stored as a String. Any other type fails the cast, and
		// non-numeric text makes parseInt throw NumberFormatException.
		int organizationId = Integer.parseInt((String) clientSelectedData
				.get("organizationId"));
		List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
				.findByOrganizationId(organizationId);

		List<SourceFactorDTO> sourceFactors = new ArrayList<SourceFactorDTO>();
		/* To get source factor for each source */
		for (OrganizationSourceMapping mapping : organizationSourceMappings) {
			int sourceId = mapping.getSourceId();
			Map<String, Object> map = dashboardService.getSourceFactorWithChange(fromDate, toDate, organizationId, sourceId);
			Float currentSourceFactor = (Float) map.get("currentSourceFactor");
			String sourceName = sourceMasterService.getById(sourceId)
					.getSourceName();

			// The comparison unboxes the Float, and only a strictly positive factor produces an
			// entry.
			if (currentSourceFactor > 0.0F) {
				Float sourceFactorChange = (Float) map.get("change");
				SourceFactorDTO sourceFactorDTO = new SourceFactorDTO();
				sourceFactorDTO.setSourceName(sourceName);
				sourceFactorDTO.setSourceFactor(currentSourceFactor);
				sourceFactorDTO.setSourceFactorChange(sourceFactorChange);
				int reviewCount = dashboardService.getReviewSorceCount(
						fromDate, toDate, mapping);
				sourceFactorDTO.setTotalReviewCount(reviewCount);
				Map<String, Object> polarityCounts = dashboardService
						.getSourcePolarityCounts(fromDate, toDate,
								organizationId, sourceId);
				sourceFactorDTO.setPolarityCounts(polarityCounts);
				sourceFactors.add(sourceFactorDTO);
			}

		}
		return sourceFactors;
	}

	/**
	 * Builds sparkline data for each source: whole-range factor and change, polarity counts,
	 * per-bucket average factors, a milestone and the review count. A source is added only if it
	 * has at least one review in the range. Every lookup, including all the per-bucket averages,
	 * still runs for each mapping before that check.
	 */
	@Override
	public List<SourceFactorDTO> getSourceFactorsSparkLineChartData(
			HashMap<String, Object> clientSelectedData)
			throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) clientSelectedData.get("fromDate"),
				"MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) clientSelectedData.get("toDate"),
				"MM/dd/yyyy");  
		int organizationId = Integer.parseInt((String) clientSelectedData
				.get("organizationId"));
		List<SourceFactorDTO> sourceFactorDTOs = new ArrayList<SourceFactorDTO>();
		List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
				.findByOrganizationId(organizationId);
		for (OrganizationSourceMapping mapping : organizationSourceMappings) {
			SourceFactorDTO sourceFactorDTO = new SourceFactorDTO();
			int sourceId = mapping.getSourceId();

			String sourceName = sourceMasterService.getById(sourceId)
					.getSourceName();

			Map<String, Object> sourceFactorMap = dashboardService
					.getSourceFactorWithChange(fromDate, toDate, organizationId, sourceId);

			Map<String, Object> polarityCounts = dashboardService
					.getSourcePolarityCounts(fromDate, toDate, organizationId,
							sourceId);

			// The bucket kind depends only on fromDate and toDate, so every source gets the same
			// bucket boundaries.
			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			List<Float> sourceFactorValues = new ArrayList<Float>();

			/* Getting the dates between selected range */
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}

			/*
			 * Getting the source factor values for source between date difference
			 */
			for (int i = 1; i < dates.size(); i++) {
				// Bucket i runs from dates[i-1] to dates[i], so N boundary dates give N-1
				// averages. With 4 dates the list holds 3 values, and with fewer than 2 dates it
				// stays empty.
				Float averageSourceFactor = dashboardService
						.getAverageSourcefactor(dates.get(i - 1),
								dates.get(i), organizationId, sourceId);
				sourceFactorValues.add(averageSourceFactor);
			}
			// A positive count means a milestone exists for this source. Its trajectory change is
			// the whole-range current factor minus the milestone's set percentage, so a factor of
			// 72 against a set percentage of 60 gives 12.
			int count = manageMileStonesService.sourceIdCount(sourceId);
			Milestone milestone = new Milestone(); 
			if (count > 0) { 
				milestone = manageMileStonesService.getBySourceId(sourceId);
				Float mileStonePercentage = milestone.getSetPercentage();
				Float trajectoryChange = (Float)sourceFactorMap.get("currentSourceFactor") - mileStonePercentage;
				milestone.setTrajectoryChange(trajectoryChange);
				milestone.setSetPercentage(mileStonePercentage);
			} else {
				// When no milestone exists, a fresh Milestone with both values at 0 is attached,
				// so every kept DTO carries one.
				milestone.setTrajectoryChange(0.0F);
				milestone.setSetPercentage(0.0F);
			}
			// This whole-range review count alone decides whether the source appears. Without
			// reviews, the DTO built so far is discarded.
			int reviewCount = dashboardService.getReviewSorceCount(fromDate,
					toDate, mapping);

			// check total count for review source
			if (reviewCount > 0) {
				sourceFactorDTO.setId(sourceId);
				sourceFactorDTO.setSourceName(sourceName);
				sourceFactorDTO.setSourceFactor((Float) sourceFactorMap
						.get("currentSourceFactor"));
				sourceFactorDTO.setSourceFactorChange((Float) sourceFactorMap.get("change"));
				sourceFactorDTO.setSourceFactors(sourceFactorValues);
				sourceFactorDTO.setPolarityCounts(polarityCounts);
				sourceFactorDTO.setMilestone(milestone);
				sourceFactorDTO.setTotalReviewCount(reviewCount);
				sourceFactorDTOs.add(sourceFactorDTO);
			}

		}
		return sourceFactorDTOs;
	}

	/**
	 * Counts mentions over the whole range for each social networking source. Only sources with at
	 * least one mention are kept, each carrying its id, name and count.
	 */
	@Override
	public List<SocialMentionsDTO> getSocialMediaSourcesColumnChartData(
			HashMap<String, Object> clientSelectedData)
			throws GHNDataAccessException {
		List<SocialMentionsDTO> socialMentionsDTOs = new ArrayList<SocialMentionsDTO>();
		Date fromDate = DateUtils.formatDate(
				(String) clientSelectedData.get("fromDate"),
				"MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) clientSelectedData.get("toDate"),
				"MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData
				.get("organizationId"));
		List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
				.getByOrganizationIdAndSourceType(organizationId,
						"SocialNetworkingSite");
		for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
			SocialMentionsDTO mentionsDTO = new SocialMentionsDTO();
			String sourceName = sourceMasterService.getById(
					organizationSourceMapping.getSourceId()).getSourceName();

			List<SocialMention> mentionList = socialMentionService
					.getMentionsBySourceIdAndDateRange(organizationId,
							organizationSourceMapping.getSourceId(), fromDate,
							toDate);
			mentionsDTO.setSourceId(organizationSourceMapping.getSourceId());
			mentionsDTO.setSourceName(sourceName);
			mentionsDTO.setMentionsCount(mentionList.size());
			// Sources with zero mentions are dropped, so the result can be shorter than the
			// mapping list, or empty.
			if (mentionList != null && mentionList.size() > 0) {
				socialMentionsDTOs.add(mentionsDTO);

			}
		}
		return socialMentionsDTOs;
	}

	/**
	 * Returns one entry for each bucket in which the requested source's factor is positive. Each
	 * entry is dated by the bucket's start in dd-MMM-yyyy form and carries that bucket's polarity
	 * counts. Unlike the list methods, it returns null instead of an empty list when no bucket
	 * qualifies, so callers must check for null.
	 */
	@Override
	public List<SourceFactorDTO> getSourceFactorPopupData(
			HashMap<String, Object> clientSelectedData)
			throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) clientSelectedData.get("fromDate"),
				"MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) clientSelectedData.get("toDate"),
				"MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData
				.get("organizationId"));
		Object sourceIdString = clientSelectedData.get("sourceId");
		// sourceId is read through toString, so either a String or a number in the map works.
		// organizationId, by contrast, must be a String.
		int sourceId = Integer.valueOf(sourceIdString.toString());
		List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
				.findByOrganizationId(organizationId);
		List<SourceFactorDTO> targetList = new ArrayList<SourceFactorDTO>();
		for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
			// The match is made on the mapping's getId() value. The bucket work runs once for each
			// matching mapping, so two matches would add two sets of entries.
			if (organizationSourceMapping.getId() == sourceId) {
				String differenceOfType = DateUtils.getDifference(fromDate,
						toDate);
				List<Date> dates = new ArrayList<Date>();
				if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
					dates = DateUtils.getMonthsInRange(fromDate, toDate);
				} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
					dates = DateUtils.getWeeksInRange(fromDate, toDate);
				} else {
					dates = DateUtils.getDaysInRange(fromDate, toDate);
				}

				for (int i = 1; i < dates.size(); i++) {
					SourceFactorDTO sourceFactorDTO = new SourceFactorDTO();
					Map<String, Object> polarityCounts = dashboardService
							.getSourcePolarityCounts(dates.get(i - 1),
									dates.get(i), organizationId, sourceId);
					// Factor and polarity counts are fetched for this bucket only, not the whole
					// range. Polarity counts are fetched even for buckets that are then skipped.
					Map<String, Object> map = dashboardService
							.getSourceFactorWithChange(dates.get(i - 1),
									dates.get(i), organizationId, sourceId);
					Float currentSourceFactor = (Float) map.get("currentSourceFactor");
					// A null or non-positive factor skips the bucket, and no placeholder entry is
					// added for it.
					if (currentSourceFactor != null
							&& currentSourceFactor > 0.0F) {
						sourceFactorDTO.setId(sourceId);
						sourceFactorDTO.setPolarityCounts(polarityCounts);
						sourceFactorDTO.setSourceName(sourceMasterService
								.getById(sourceId).getSourceName());
						sourceFactorDTO.setSourceFactor(currentSourceFactor);
						sourceFactorDTO.setDate(DateUtils.getDateInFormat(
								dates.get(i - 1), "dd-MMM-yyyy"));
						targetList.add(sourceFactorDTO);
					}

				}
			}
		}
		if (targetList != null && targetList.size() > 0) {
			return targetList;
		} else {
			return null;
		}
	}

	/**
	 * Builds the same per-bucket factor series as getSourceFactorPopupData. It differs in three
	 * ways: it looks only at social networking sources, matches them on getSourceId(), and formats
	 * dates as dd/MM/yy. It also returns null when nothing qualifies.
	 */
	@Override
	public List<SourceFactorDTO> getSocialMediaSourcesPopUpData(
			HashMap<String, Object> clientSelectedData)
			throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) clientSelectedData.get("fromDate"),
				"MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) clientSelectedData.get("toDate"),
				"MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData
				.get("organizationId"));
		Object sourceIdString = clientSelectedData.get("sourceId");
		int sourceId = Integer.valueOf(sourceIdString.toString());
		List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
				.getByOrganizationIdAndSourceType(organizationId,
						"SocialNetworkingSite");
		List<SourceFactorDTO> targetList = new ArrayList<SourceFactorDTO>();
		for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
			if (organizationSourceMapping.getSourceId() == sourceId) {
				String differenceOfType = DateUtils.getDifference(fromDate,
						toDate);
				List<Date> dates = new ArrayList<Date>();
				if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
					dates = DateUtils.getMonthsInRange(fromDate, toDate);
				} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
					dates = DateUtils.getWeeksInRange(fromDate, toDate);
				} else {
					dates = DateUtils.getDaysInRange(fromDate, toDate);
				}

				for (int i = 1; i < dates.size(); i++) {
					SourceFactorDTO sourceFactorDTO = new SourceFactorDTO();
					Map<String, Object> polarityCounts = dashboardService
							.getSourcePolarityCounts(dates.get(i - 1),
									dates.get(i), organizationId, sourceId);
					Map<String, Object> map = dashboardService
							.getSourceFactorWithChange(dates.get(i - 1),
									dates.get(i), organizationId, sourceId);
					Float currentSourceFactor = (Float) map.get("currentSourceFactor");
					if (currentSourceFactor != null
							&& currentSourceFactor > 0.0F) {
						sourceFactorDTO.setId(sourceId);
						sourceFactorDTO.setPolarityCounts(polarityCounts);
						sourceFactorDTO.setSourceName(sourceMasterService
								.getById(sourceId).getSourceName());
						sourceFactorDTO.setSourceFactor(currentSourceFactor);
						// This label pattern has day, month and a two-digit year separated by
						// slashes, so labels differ from the other popup's dd-MMM-yyyy.
						sourceFactorDTO.setDate(DateUtils.getDateInFormat(
								dates.get(i - 1),
								"dd/MM/yy"));
						targetList.add(sourceFactorDTO);
					}

				}
			}
		}
		if (targetList != null && targetList.size() > 0) {
			return targetList;
		} else {
			return null;
		}
	}

	/**
	 * Returns the review volume for each bucket as a list of single-entry maps. Each map is keyed
	 * by the bucket's start Date, with the count as its value. Buckets with no reviews are left
	 * out, so a missing date means zero volume rather than a lookup failure.
	 */
	@Override
	public List<Map<Object, Object>> getReviewVolumeDataForSource(
			HashMap<String, Object> params) throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) params.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) params
				.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) params
				.get("organizationId"));
		// sourceId must be a numeric String here; parseInt's primitive result is boxed into an
		// Integer.
		Integer sourceId = Integer.parseInt((String) params
				.get("sourceId"));
		String differenceOfType = DateUtils.getDifference(fromDate, toDate);
		List<Date> dates = new ArrayList<Date>();
		if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
			dates = DateUtils.getMonthsInRange(fromDate, toDate);
		} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
			dates = DateUtils.getWeeksInRange(fromDate, toDate);
		} else {
			dates = DateUtils.getDaysInRange(fromDate, toDate);
		}
		List<Map<Object,Object>> targetList = new ArrayList<Map<Object,Object>>();
		for(int i = 1; i<dates.size(); i++){
			int reviewVolume = dashboardService.getReviewVolumeForSource(organizationId, sourceId, dates.get(i-1), dates.get(i));
			Map<Object, Object> reviewVolumeMap = new HashMap<Object, Object>();
			// The map is filled before the check, and a bucket with volume 0 is simply not added
			// to the list.
			reviewVolumeMap.put(dates.get(i-1), reviewVolume);
			if(reviewVolume>0){
				targetList.add(reviewVolumeMap);	
			}
		}
		return targetList;
	}

	/**
	 * Loads the reviews for one source and range and enriches each one in place. Each review gets
	 * a repufactor score, KPI entries, mapped sources, a flag map, rescaled keyword sentiments and
	 * a source factor score. The list is then sorted with REVIEW_TIME_COMPARATOR. Each review
	 * costs five further service calls, so the call count grows linearly with the number of
	 * reviews.
	 */
	@Override
	public List<ReviewSitesContentUI> getReviewDetailsForSource(
			HashMap<String, Object> clientSelectedData)
			throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) clientSelectedData.get("fromDate"),
				"MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) clientSelectedData.get("toDate"),
				"MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData
				.get("organizationId"));
		Integer sourceId = Integer.parseInt((String) clientSelectedData
				.get("sourceId"));

		List<ReviewSitesContentUI> targetList = new ArrayList<ReviewSitesContentUI>();
		/* Getting all reviews for particular source */
		targetList = dashboardService.getReviewDetailsForSource(organizationId,
				sourceId, fromDate, toDate);
		/*
		 * Getting repufactor scores and mapped categories for particular review
		 */
		if (targetList.size() > 0) {
			// The size check guards only the enrichment. The sort below still runs on an empty
			// list, which leaves it unchanged.
			for (ReviewSitesContentUI reiew : targetList) {
				float repuFactorScore = notificationsService.getRepufactorScoreForReview(organizationId, reiew.getId());
				reiew.setRepufactorScore(repuFactorScore);
				List<KpiIndustryMasterUi> kpiIndustryMasterList = kpiIndustryMasterService.getKpiScoreForReview(reiew.getId());
				reiew.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				String flagsForReview = reiew.getFlagStatus();
				// Mapped sources are looked up with the review id passed as a String.
				reiew.setSourceMasterUIList(sourceMasterService.getMappedSourceForReview(Integer.toString(reiew.getId())));
				/* Adding flags for particular review */
				Map<String, String> addedFlags = new HashMap<String, String>();
				// flagStatus is a comma-separated list, and each non-empty token becomes a key
				// mapped to EXIST. For example, X,Y gives two keys, X,,Y also gives two, and a
				// repeated token collapses into one key. A null or blank flagStatus yields an
				// empty map.
				if (StringUtils.hasText(flagsForReview)) {
					StringTokenizer st = new StringTokenizer(flagsForReview, ",");
					while (st.hasMoreTokens()) {
						String addedFlag = st.nextToken();
						addedFlags.put(addedFlag, "EXIST");
					}
				}
				reiew.setFlags(addedFlags);
				/* Getting keywords for particular review */
				List<KeywordUI> keywordList = keywordService.getQueryAndSentimentForReview(reiew.getId());
				for(KeywordUI keyword: keywordList){
					// Sentiment scores are mapped onto 0 to 100. A score of 2 or more becomes 100,
					// -2 or less becomes 0, and anything between becomes score*25+50, so 1 gives
					// 75 and -0.5 gives 37.5. The entries are changed in place, so the list
					// attached below holds percentages, not raw scores.
					if(keyword.getSentimentScore()>=2){
						float percentage = 100;
						keyword.setSentimentScore(percentage);
					}else if(keyword.getSentimentScore()<=-2){
						float percentage = 0;
						keyword.setSentimentScore(percentage);
					}else{
						float percentage = (keyword.getSentimentScore() * 25 + 50);
						keyword.setSentimentScore(percentage); 
					}
				}
				reiew.setKeywordList(keywordList);
				/* Getting source factors for particular review */
				Float reviewSourceFactor = dashboardService.getReviewSourceFactor(organizationId, reiew.getId());
				// A missing source factor for the review is reported as 0 rather than null.
				if(reviewSourceFactor == null){
					reiew.setSorceFactorScore(0.0F);
				}else{
					reiew.setSorceFactorScore(reviewSourceFactor);
				}
			}
		}

		// The sort is in place, so the returned list is the same instance the dashboard service
		// returned, now enriched and reordered.
		Collections.sort(targetList, ReviewSitesContentUI.REVIEW_TIME_COMPARATOR);
		return targetList;
	}

	/**
	 * Counts mentions in every bucket for each social networking source. A source is kept when at
	 * least one bucket has mentions, together with its name, id and the whole-range change from
	 * getSourceFactorWithChange. The bucket dates are computed once and shared by all sources.
	 */
	@Override
	public List<SocialMentionsDTO> getSocialMediaSourcesSparkLineChartData(
			HashMap<String, Object> params) throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) params.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) params
				.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) params
				.get("organizationId"));
		String differenceOfType = DateUtils.getDifference(fromDate, toDate);
		List<Date> dates = new ArrayList<Date>();
		if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
			dates = DateUtils.getMonthsInRange(fromDate, toDate);
		} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
			dates = DateUtils.getWeeksInRange(fromDate, toDate);
		} else {
			dates = DateUtils.getDaysInRange(fromDate, toDate);
		}

		List<SocialMention> mentions = new ArrayList<SocialMention>();
		List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
				.getByOrganizationIdAndSourceType(organizationId,
						"SocialNetworkingSite");
		List<SocialMentionsDTO> targetList = new ArrayList<SocialMentionsDTO>();
		for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
			List<Integer> mentionCountList = new ArrayList<Integer>();
			SocialMentionsDTO mentionsDTO = new SocialMentionsDTO();
			int sourceId = organizationSourceMapping.getSourceId();
			for (int i = 1; i < dates.size(); i++) {
				mentions = socialMentionService
						.getMentionsBySourceIdAndDateRange(organizationId,
								sourceId, dates.get(i - 1), dates.get(i));
				int count = mentions.size();
				mentionCountList.add(count);
			}
			// Collections.max needs a non-empty list, which the size check ensures. With fewer
			// than two boundary dates the list is empty and no source is kept.
			if (mentionCountList != null
					&& mentionCountList.size() > 0
					&& Collections.max(mentionCountList) > 0) {
				// The trend change is the whole-range source factor change, not a figure derived
				// from the mention counts.
				Map<String, Object> map = dashboardService.getSourceFactorWithChange(fromDate, toDate, organizationId, sourceId);
				Float trendChange = (Float) map.get("change");
				mentionsDTO.setTrendChange(trendChange);
				mentionsDTO.setMentionsCounts(mentionCountList);
				mentionsDTO.setSourceName(sourceMasterService.getById(
						sourceId).getSourceName());
				mentionsDTO.setSourceId(sourceId);
				targetList.add(mentionsDTO);
			}
		}
		return targetList;
	}

	/**
	 * For the requested social source, returns one entry for each bucket with at least one
	 * mention. Each entry holds the count, the bucket's start date and the source name. The
	 * requested id must be among the organization's social networking mappings, or the result is
	 * empty.
	 */
	@Override
	public List<SocialMentionsDTO> getSocialMentionsInnerPageColumnChartData(
			HashMap<String, Object> params) throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) params.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) params.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) params
				.get("organizationId"));
		int sourceId = Integer.parseInt((String) params
				.get("sourceId"));
		String differenceOfType = DateUtils.getDifference(fromDate, toDate);
		List<Date> dates = new ArrayList<Date>();
		if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
			dates = DateUtils.getMonthsInRange(fromDate, toDate);
		} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
			dates = DateUtils.getWeeksInRange(fromDate, toDate);
		} else {
			dates = DateUtils.getDaysInRange(fromDate, toDate);
		}
		List<SocialMentionsDTO> targetList = new ArrayList<SocialMentionsDTO>();
		List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
				.getByOrganizationIdAndSourceType(organizationId,
						"SocialNetworkingSite");
		List<SocialMention> mentions = new ArrayList<SocialMention>();
		for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
			if (organizationSourceMapping.getSourceId() == sourceId) {
				int count = 0;
				for (int i = 1; i < dates.size(); i++) {
					mentions = socialMentionService
							.getMentionsBySourceIdAndDateRange(organizationId,
									sourceId, dates.get(i - 1), dates.get(i));
					count = mentions.size();
					if (count > 0) {
						SocialMentionsDTO mentionsDTO = new SocialMentionsDTO();
						mentionsDTO.setMentionsCount(count);
						mentionsDTO.setDate(dates.get(i - 1));
						// The source name is looked up again for every kept bucket.
						mentionsDTO.setSourceName(sourceMasterService
								.getById(sourceId).getSourceName());
						targetList.add(mentionsDTO);
					}
				}

			}
		}
		return targetList;
	}

	/**
	 * Returns the raw mentions for one source over the whole range, without filtering or sorting.
	 * Both ids must be numeric Strings in the map.
	 */
	@Override
	public List<SocialMention> getReviewDetailsForSocialMediaSource(
			HashMap<String, Object> clientSelectedData)
			throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) clientSelectedData.get("fromDate"),
				"MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) clientSelectedData.get("toDate"),
				"MM/dd/yyyy");
		Integer sourceId = Integer.parseInt((String) clientSelectedData
				.get("sourceId"));
		Integer organizationId = Integer.parseInt((String) clientSelectedData
				.get("organizationId"));

		List<SocialMention> targetList = new ArrayList<SocialMention>();
		targetList = socialMentionService.getMentionsBySourceIdAndDateRange(
				organizationId, sourceId, fromDate, toDate);

		return targetList;
	}

	/**
	 * Returns a map with two keys. trendChange is the whole-range source factor change, which may
	 * be null if the dashboard map lacks it, and totalMentions is the number of mentions in the
	 * range. The source is not checked against the organization's mappings.
	 */
	@Override
	public Map<String, Object> getTotalMentionsAndTrendChange(
			HashMap<String, Object> clientSelectedData)
			throws GHNDataAccessException {
		Date fromDate = DateUtils.formatDate(
				(String) clientSelectedData.get("fromDate"),
				"MM/dd/yyyy");
		Date toDate = DateUtils.formatDate(
				(String) clientSelectedData.get("toDate"),
				"MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData
				.get("organizationId"));
		Integer sourceId = Integer.parseInt((String) clientSelectedData
				.get("sourceId"));
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> sourceFactorMap = dashboardService.getSourceFactorWithChange(fromDate, toDate, organizationId, sourceId);

		List<SocialMention> targetList = socialMentionService
				.getMentionsBySourceIdAndDateRange(organizationId, sourceId,
						fromDate, toDate);
		map.put("trendChange", sourceFactorMap.get("change"));
		map.put("totalMentions", targetList.size());
		return map;
	}

	/**
	 * Takes parsed arguments rather than a request map and fills one DTO for the given source. The
	 * DTO holds the whole-range factor and change, per-bucket average factors, polarity counts and
	 * the review count. If the source is not mapped to the organization, an empty DTO is returned
	 * rather than null.
	 */
	@Override
	public SourceFactorDTO getSourceFactorDetailsForSource(int organizationId,
			int sourceId, Date fromDate, Date toDate) throws GHNException {
		SourceFactorDTO sourceFactorDTO = new SourceFactorDTO();
		List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
				.findByOrganizationId(organizationId);
		for (OrganizationSourceMapping mapping : organizationSourceMappings) {
			if (mapping.getSourceId() == sourceId) {
				String sourceName = sourceMasterService.getById(sourceId)
						.getSourceName();
				String differenceOfType = DateUtils
						.getDifference(fromDate, toDate);
				List<Date> dates = new ArrayList<Date>();
				List<Float> sourceFactorValues = new ArrayList<Float>();
				if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
					dates = DateUtils.getMonthsInRange(fromDate, toDate);
				} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
					dates = DateUtils.getWeeksInRange(fromDate, toDate);
				} else {
					dates = DateUtils.getDaysInRange(fromDate, toDate);
				}
				// As in the sparkline method, N boundary dates yield N-1 averaged values, one for
				// each adjacent pair.
				for (int i = 1; i < dates.size(); i++) {
					Float averageSourceFactor = dashboardService
							.getAverageSourcefactor(dates.get(i - 1),
									dates.get(i), organizationId, sourceId);
					sourceFactorValues.add(averageSourceFactor);
				}
				int reviewCount = dashboardService.getReviewSorceCount(
						fromDate, toDate, mapping);
				Map<String, Object> sourceFactorMap = dashboardService
						.getSourceFactorWithChange(fromDate, toDate,
								organizationId, sourceId);
				Map<String, Object> polarityCounts = dashboardService
						.getSourcePolarityCounts(fromDate, toDate,
								organizationId, sourceId);
				// The DTO id here is the mapping's id, while the sparkline method sets it to the
				// source id.
				sourceFactorDTO.setId(mapping.getId());
				sourceFactorDTO.setSourceName(sourceName);
				sourceFactorDTO.setSourceFactor((Float) sourceFactorMap
						.get("currentSourceFactor"));
				sourceFactorDTO.setSourceFactorChange((Float) sourceFactorMap
						.get("change"));
				sourceFactorDTO.setSourceFactors(sourceFactorValues);
				sourceFactorDTO.setPolarityCounts(polarityCounts);
				sourceFactorDTO.setTotalReviewCount(reviewCount);
			}
		}
		return sourceFactorDTO;
	}

}
