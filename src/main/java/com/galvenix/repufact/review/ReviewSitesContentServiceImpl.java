/*
 * Serves review records to the rest of the application, mostly by passing calls straight to the
 * review DAO, and adds its own logic in a few places. When reviews are saved, setKPITagsForReviews
 * turns each review's per-KPI source scores into percentage-scored, polarity-labelled tag records.
 * The filter screen goes through filterReviews(ReviewFilterUI): buildQueryMapForReviewFilter
 * composes one named-parameter SQL query, which is rewritten into a total count, a four-row page
 * and per-polarity, per-source and per-language counts. Other methods translate reviews, write CSV
 * error reports and pack departments, users, languages and sources into ValidationResponse maps,
 * some of them cached.
 */
package com.galvenix.repufact.review;

import au.com.bytecode.opencsv.CSVWriter;

import com.galvenix.repufact.client.DashboardService;
import com.galvenix.repufact.client.InnerPage;
import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KepslaCommonStringUtility;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.ReviewSemanticGraphDto;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysis;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisDao;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.formula.SentimentPolarity;
import com.galvenix.repufact.formula.SentimentPolarityDao;
import com.galvenix.repufact.formula.SentimentPolarityService;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.DepartmentService;
import com.galvenix.repufact.industry.KpiSourceMapping;
import com.galvenix.repufact.industry.KpiSourceMappingDao;
import com.galvenix.repufact.industry.LanguageOrganizationMapping;
import com.galvenix.repufact.industry.LanguageOrganizationMappingService;
import com.galvenix.repufact.industry.ManageOrganizationService;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserService;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

@Service
@CacheConfig(cacheNames = { "tradeReviews"})
public class ReviewSitesContentServiceImpl implements ReviewSitesContentService {
	// Class logger used for start/end traces of tag building and for translation skips.
	private final static Logger logger = Logger.getLogger(ReviewSitesContentServiceImpl.class);
	// Separate log category that receives the generated SQL, its parameter maps and per-key tag
	// counts, so query traffic can be routed apart from the class log.
	protected static Logger customLogger = Logger.getLogger("customLogCategory");
	
	// Used only by flagsForReview(Map) to load the flag names through Commons.getFlags.
	@Inject
	private MessageSource messageSource;
	
	@Inject
	ReviewResponseDao reviewResponseDao;
	
	@Autowired
	private ReviewSitesContentDao reviewSitesContentDao;
	
	@Autowired
	private SourceMasterService sourceMasterService;
	
	@Inject
	private DashboardService dashboardService;
	
	@Inject
	private UserService userService;
	
	@Inject
	ManageOrganizationService manageOrganizationService;
	
	@Inject
	private DepartmentService departmentService;
	
	// Supplies the sentiment bands (name plus inclusive min/max percentage) for filtering, query
	// building and counting.
	@Inject
	private SentimentPolarityService sentimentPolarityService;
	
	@Inject
	private KpiSourceMappingDao kpiSourceMappingDao;
	
	@Autowired
	private LanguageOrganizationMappingService languageOrganizationMappingService;
	
	// Queried once per organization and KPI source mapping in setKpiTagsMap to fetch the keyword
	// tags that act as templates for new tag records.
	@Inject
	private KpiTagSentimentAnalysisDao kpiTagSentimentAnalysisDao;
	
	// Provides the replied/not-replied counts for the filter screen.
	@Inject
	SavedFiltersService savedFiltersService;
	
	// Detects language and translates text in translateReview; its GHNException is what marks a
	// review as a translation error.
	@Autowired
	private TranslatorService translator;
	
	// Read by save to load the sentiment bands once per batch before tags are built.
	@Inject
	private SentimentPolarityDao sentimentPolarityDao;
	
	// Resolves source names to ids when the filter query is built; also exposed through the getter
	// and setter near the end of the class.
	@Autowired
	private SourceMasterDao sourceMasterDao;
	
	// Hands the caller's map to the DAO unchanged; which keys must be present is decided by the
	// DAO.
	@Override
	public void saveFlag(HashMap<String,Object>modelMap) throws GHNException {
		reviewSitesContentDao.saveFlag(modelMap);	
	}

	// Returns the stored comma-separated flag text for one review; the map is expected to carry
	// "id" and "organizationId", as flagsForReview(Map) fills it.
	@Override
	public String flagsForReview(HashMap<String,Object> reviewIdAndOrganizaionIdMap) throws GHNException  {
		return reviewSitesContentDao.flagsForReview(reviewIdAndOrganizaionIdMap);
	}

	@Override
	public List<ReviewSitesContentUI> export(int organizationId) throws GHNException {
		return reviewSitesContentDao.export(organizationId);
	}

	@Override
	public ReviewSitesContent getById(int id) throws GHNDataAccessException {
		return reviewSitesContentDao.getById(id);
	}

	@Override
	public List<ReviewSemanticGraphDto> listUnProcessedSemanticReviews(Integer from, Integer to) throws GHNDataAccessException {
		return reviewSitesContentDao.listUnProcessedSemanticReviews(from, to);
	}
	
	@Override
	public void updateSemantriaStatus(ReviewSemanticGraphDto reviews) throws GHNDataAccessException {
		reviewSitesContentDao.updateSemantriaStatus(reviews);
	}
	
	@Override
	public void updateSemantriaStatus(List<ReviewSitesContent> reviewSitesContent) throws GHNDataAccessException {
		reviewSitesContentDao.updateSemantriaStatus(reviewSitesContent);
	}
	
	// Loads the sentiment bands, attaches computed tag lists to each review's KPI mappings in
	// memory, and then persists the reviews. The tags themselves are sent to the database by
	// batchInsertKPITags, so callers that need them stored must call that as well.
	@Override
	public List<ReviewSitesContent> save(List<ReviewSitesContent> reviews, List<KpiSourceMapping> sourceKpis, int sourceId) throws GHNDataAccessException {
		List<SentimentPolarity> polarityList = sentimentPolarityDao.listAll();
		setKPITagsForReviews(reviews,sourceKpis, sourceId, polarityList);
		return reviewSitesContentDao.save(reviews);
	}

	// Builds, for every KPI mapping of every review, a fresh list of KpiTagSentimentAnalysis
	// records stamped with that review's id, organization, source and date, a percentage score and
	// a polarity name. Template tags are fetched up front per organization and source KPI, so the
	// number of DAO queries depends on distinct organizations times source KPIs, not on the number
	// of reviews.
	@Override
	public void setKPITagsForReviews(List<ReviewSitesContent> reviews, List<KpiSourceMapping> sourceKpis, int sourceId, List<SentimentPolarity> polarityList){
		logger.info("ReviewSitesContentServiceImpl.setKPITagsForReviews Started");
		// If either the source KPI list or the review list is null nothing is tagged and only the
		// start and end log lines are written.
		if(sourceKpis != null && reviews != null){
			// Distinct organization ids of the batch; with ten reviews from two organizations and
			// three source KPIs this leads to six tag queries in setKpiTagsMap.
			Set<Integer> organizationIds = getOrganizationIds(reviews);
			Map<String, Object> kpiTagsMap = setKpiTagsMap(organizationIds, sourceKpis, sourceId);
			for (ReviewSitesContent review : reviews) {
				// Reviews without KPI mappings are skipped and keep no tag lists.
				if(review.getReviewKpis() != null){
					for (ReviewSourceKeywordMapping mapping : review.getReviewKpis()) {
						// Each review mapping refers to a source KPI by id; when no source KPI has
						// that id the mapping is left without a new tag list.
						KpiSourceMapping kpiSourceMapping = getKpiSourceMappings(sourceKpis, mapping.getKpiSourceId());
						if(kpiSourceMapping != null) {
							@SuppressWarnings("unchecked")
							List<KpiTagSentimentAnalysis> kpiTagList = (List<KpiTagSentimentAnalysis>) kpiTagsMap.get(review.getOrganizationId()+ "-"+ sourceId +"-"+ kpiSourceMapping.getDepartmentTypeId() + "-" + kpiSourceMapping.getKpiId()+ "-" + kpiSourceMapping.getId());
							List<KpiTagSentimentAnalysis> kpiTags = new ArrayList<>();
							for (KpiTagSentimentAnalysis _kpiTag : kpiTagList) {
								// A new record is made for every review because the template lists
								// in the map are shared by all reviews of the same organization
								// and KPI, and each copy must carry its own review id and date.
								KpiTagSentimentAnalysis kpiTag = new KpiTagSentimentAnalysis();
								kpiTag.setDepartmentId(_kpiTag.getDepartmentId());
								kpiTag.setKpiId(_kpiTag.getKpiId());
								kpiTag.setKeywordId(_kpiTag.getKeywordId());
								kpiTag.setReviewSiteContentId(review.getId());
								kpiTag.setOrganizationId(review.getOrganizationId());
								kpiTag.setSourceId(review.getContentSourceId());
								kpiTag.setReviewDate(review.getReviewTime());
								// Scales the review's score for this KPI to a percentage of the
								// source KPI's maximum rating, so a score of 4 against a maximum
								// of 5 is stored as 80.
								kpiTag.setSourceKeywordScore((mapping.getSourceKpiScore() / kpiSourceMapping.getMaxRatingValue()) * 100);
								// The polarity band is chosen on the truncated integer percentage,
								// so a stored 79.9 is matched as 79.
								int percentage = kpiTag.getSourceKeywordScore().intValue();
								kpiTag.setPolarity(getPolarity(polarityList,percentage));
								kpiTags.add(kpiTag);
							}
							// Replaces any previous tag list on the mapping; batchInsertKPITags
							// later reads this list.
							mapping.setKpiTagList(kpiTags);
							logger.info("ReviewSitesContentServiceImpl.setKPITagsForReviews ReviewId: "+review.getOrganizationId()+ "-"+ sourceId +"-"+ kpiSourceMapping.getDepartmentTypeId() + "-" + kpiSourceMapping.getKpiId()+ "-" + kpiSourceMapping.getId()+ " kpi tags: "+kpiTags.size());
						}
					}
				}
			}
		}
		logger.info("ReviewSitesContentServiceImpl.setKPITagsForReviews Ended");
	}

	// Linear search over the source KPIs; returns the first whose id equals the given id, or null
	// when none does.
	private KpiSourceMapping getKpiSourceMappings(List<KpiSourceMapping> sourceKpis, int kpiSourceId) {
		for (KpiSourceMapping kpiSourceMapping : sourceKpis) {
			if(kpiSourceMapping.getId() == kpiSourceId){
				return kpiSourceMapping;
			}
		}
		return null;
	}

	// Returns the name of the first band whose inclusive range holds the percentage. With bands
	// such as negative 0-40, neutral 41-60 and positive 61-100, 80 gives positive and 40 gives
	// negative. A null list or a percentage outside every band gives "neutral".
	private String getPolarity(List<SentimentPolarity> polarityList, int percentage) {
		if (polarityList != null) {
			for (SentimentPolarity polarity : polarityList) {
				if(polarity.getMinPercentage() <= percentage && polarity.getMaxPercentage() >= percentage){
					return polarity.getSentimentName();
				}
			}
		}
		return "neutral";
	}
	
	// Fetches the mapped keyword tags for every pairing of organization and source KPI and stores
	// each list under the hyphen key that setKPITagsForReviews rebuilds; two organizations and
	// four source KPIs mean eight DAO calls and eight entries.
	private Map<String, Object> setKpiTagsMap(Set<Integer> organizationIds, List<KpiSourceMapping> sourceKpis, int sourceId) {
		Map<String, Object> map = new HashMap<>();
		for (Integer organizationId : organizationIds) {
			for (KpiSourceMapping kpiSourceMapping : sourceKpis) {
				//fetching kpi matched keywords
				List<KpiTagSentimentAnalysis> kpiTagList = kpiTagSentimentAnalysisDao.listAllMappedKpiTags(kpiSourceMapping, organizationId, sourceId);
				map.put(organizationId+"-"+ sourceId +"-"+ kpiSourceMapping.getDepartmentTypeId() +"-"+ kpiSourceMapping.getKpiId()+"-"+ kpiSourceMapping.getId(), kpiTagList);
				customLogger.info(organizationId+"-"+sourceId+"-"+kpiSourceMapping.getDepartmentTypeId()+"-"+kpiSourceMapping.getKpiId()+"-"+kpiSourceMapping.getId()+ " tags: "+ kpiTagList.size());
			}
		}
		return map;
	}

	// Collects the distinct organization ids so tag templates are fetched once per organization
	// rather than once per review.
	private Set<Integer> getOrganizationIds(List<ReviewSitesContent> reviewContents) {
		Set<Integer> organizationIds = new HashSet<>();
		for (ReviewSitesContent review : reviewContents) {
			organizationIds.add(review.getOrganizationId());
		}
		return organizationIds;
	}
	
	
	
	// Writes the given rows as one CSV file under the given directory, creating the directory
	// first when it does not exist.
	@Override
	public void generateErrorReport(List<String[]> errorReviewLogs, String fileName, String path) {

		// The delimiter is the first character of the configured "csv.delimiter" value; an empty
		// value makes charAt throw.
		char delimiter = MessageBundleUtil.getMessageResourceString("config", "csv.delimiter", null, Locale.ENGLISH).charAt(0);
		
		File dir = new File(path);
		
		// Appends the current time in milliseconds so repeated reports with the same base name get
		// separate files, for example "errors" becomes "errors - <millis>.csv".
		fileName = fileName + " - " +Calendar.getInstance().getTimeInMillis() + ".csv";
		
		if(!dir.exists()){
			dir.mkdirs();
		}
		File csv = new File(dir+"/"+fileName);
		// An IOException while opening or writing is printed and not rethrown, so the caller gets
		// no signal that the report was not written.
		try {
			CSVWriter csvWriter = new CSVWriter(new FileWriter(csv), delimiter);
			csvWriter.writeAll(errorReviewLogs);
			csvWriter.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
	}
	
	

	@Override
	public List<ReviewSourceKeywordMapping> getSourceKpis(int reviewId) {
		return reviewSitesContentDao.getSourceKpis(reviewId);
	}
	@Override
	public ReviewSitesContentUI getByIds(String reviewId, String organizationId) {
		return reviewSitesContentDao.getByIds(reviewId,organizationId);
	}

	@Override
	public void saveBroadcast(ReviewSitesContent reviewSitesContent) {
		reviewSitesContentDao.saveBroadcast(reviewSitesContent);
	}
	
	@Override
	public List<ReviewSitesContentUI> getAllReviewForFilter(Map<String, Object> param){
		return reviewSitesContentDao.getAllReviewForFilter(param);
	}
	
	// Turns the 1-based page number in the caller's map into a row offset for pages of four,
	// writing it back under "page", so page 1 becomes 0 and page 3 becomes 8. The caller's map is
	// changed, and a page below 1 makes Assert throw IllegalArgumentException.
	@Override
	public List<ReviewSitesContentUI> getPaginatedReviewForFilter(Map<String, Object> param){
		Integer pageNumber = (Integer) param.get("page");
		Assert.isTrue(pageNumber >= 1);
		param.put("page", (pageNumber - 1) * 4);
		return reviewSitesContentDao.getPaginatedReviewForFilter(param);
	}
	
	@Override
	public Integer getAllReviewCountForFilter(Map<String, Object> param){
		return reviewSitesContentDao.getReviewCount(param);
	}
	
	
	// Narrows an already loaded review list in memory, one criterion after another, each pass
	// producing a new list. Every list getter on the filter (actions, flags, polarities, review
	// types, sources, languages) is iterated unconditionally, so none may be null; an empty list
	// switches that criterion off.
	@Override
	public List<ReviewSitesContentUI> filterReviews(List<ReviewSitesContentUI>  allReviewsList, final ReviewFilterUI reviewFilterUI) {
		final Boolean isBroadcast = reviewFilterUI.getBroadcast();
		final Boolean respondStatus = reviewFilterUI.getRespondStatus();
		final Boolean markReadStatus = reviewFilterUI.getMarkReadStatus();
		final Boolean isQuickNote = reviewFilterUI.getQuicknote();
		final Boolean isShared = reviewFilterUI.getShared();
		
		String actionsStrTemp = "";
		String flagsStrTemp = "";
		String polaritiesStrTemp = "";
		String reviewTypesStrTemp = "";
		String sourcesStrTemp = "";
		String languagesStrTemp = "";

		// Each selection list is joined into a string starting with a comma, for example
		// ["English","French"] becomes ",English,French"; an empty list stays "" and the matching
		// filter step below is skipped because the text check fails.
		for (String action : reviewFilterUI.getActions()) {
			actionsStrTemp = actionsStrTemp + "," + action;
		}
		final String actionsStr = actionsStrTemp;

		for (String flag : reviewFilterUI.getFlags()) {
			flagsStrTemp = flagsStrTemp + "," + flag;
		}
		final String flagsStr = flagsStrTemp;

		for (String polarity : reviewFilterUI.getPolarities()) {
			polaritiesStrTemp = polaritiesStrTemp + "," + polarity;
		}
		final String polaritiesStr = polaritiesStrTemp;

		for (String reviewType : reviewFilterUI.getReviewTypes()) {
			reviewTypesStrTemp = reviewTypesStrTemp + "," + reviewType;
		}
		final String reviewTypesStr = reviewTypesStrTemp;

		for (String source : reviewFilterUI.getSources()) {
			sourcesStrTemp = sourcesStrTemp + "," + source;
		}
		final String sourcesStr = sourcesStrTemp;

		for (String language : reviewFilterUI.getLanguages()) {
			languagesStrTemp = languagesStrTemp + "," + language;
		}
		final String languagesStr = languagesStrTemp;
		// Only a TRUE broadcast filter narrows the list; FALSE or null keeps every review.
		if (Boolean.TRUE.equals(isBroadcast)) {
			allReviewsList = Lists.newArrayList(Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
				@Override
				public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
					return reviewSitesContentUI.getBroadcastStatus().equals(isBroadcast);
				}
			}));
		}			
		
		// Read status and reply status are three-way: null leaves the list alone, while TRUE or
		// FALSE keeps only reviews with the same value.
		if (respondStatus != null) {
			allReviewsList = Lists.newArrayList(Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
				@Override
				public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
					return reviewSitesContentUI.isRespondStatus().booleanValue() == respondStatus.booleanValue();
				}
			}));
		}
		if (markReadStatus != null) {
			allReviewsList = Lists.newArrayList(Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
				@Override
				public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
					return reviewSitesContentUI.isMarkRead().booleanValue() == markReadStatus.booleanValue();
				}
			}));
		}
		
		// Keeps reviews with at least one note when the quick-note filter is TRUE.
		if(Boolean.TRUE.equals(isQuickNote)) {
			allReviewsList = Lists.newArrayList(Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
				@Override
				public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
					return reviewSitesContentUI.getNotesCount()>0;
				}
			}));
		}
		// Keeps reviews shared at least once when the shared filter is TRUE.
		if(Boolean.TRUE.equals(isShared)) {
			allReviewsList = Lists.newArrayList(Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
				@Override
				public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
					return reviewSitesContentUI.getSharedCount()>0;
				}
			}));
		}
        
        // The joined names become a space-separated string, ",English,French" giving "English
        // French", and a review stays when the display name of its language code occurs in that
        // string.
        if ( StringUtils.hasText(languagesStr)) {
            allReviewsList=Lists.newArrayList(Collections2.filter(
                    allReviewsList, new Predicate<ReviewSitesContentUI>() {
                        @Override
                        public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
                        	String _languagesStr = languagesStr.replaceAll(",", " ").trim();
                        	String lng = Commons.languageName(reviewSitesContentUI.getReviewLanguage());
                        	boolean result = false;
                        	if(StringUtils.countOccurrencesOf(_languagesStr, lng)>=1)
                        		result = true;
                            return  result;                        		
                        }
                    }));
        }
        
        // Same test for sources, done case-insensitively, so a source named "Travel Site" stays
        // when the selection string contains "travel site".
        if ( StringUtils.hasText(sourcesStr)) {
            allReviewsList=Lists.newArrayList(Collections2.filter(
                    allReviewsList, new Predicate<ReviewSitesContentUI>() {
                        @Override
                        public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
                        	String _sourcesStr = sourcesStr.toLowerCase().replaceAll(",", " ").trim();
                        	String src = reviewSitesContentUI.getSourceName().toLowerCase().trim();
                        	boolean result = false;
                        	if(StringUtils.countOccurrencesOf(_sourcesStr, src)>=1)
                        		result = true;
                        	return  result;
                        }
                    }));  
        }
        
        // Unlike the other criteria, every selected flag must occur in the review's flag text:
        // with flags [Duplicate, Other] the text "Duplicate,Other" passes and "Duplicate" fails,
        // because the loop stops at the first missing flag.
        if ( StringUtils.hasText(flagsStr)) {
    		allReviewsList = Lists.newArrayList(Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
    			@Override
    			public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
    				// A null flag status is replaced on the review object itself with "NULL", so
    				// the review is changed as well as tested.
    				if(reviewSitesContentUI.getFlagStatus()==null){
    					reviewSitesContentUI.setFlagStatus("NULL");
    				}
    				boolean result = false;
    				for (String flag : reviewFilterUI.getFlags()) {
    					result =  reviewSitesContentUI.getFlagStatus().contains(flag);
    					if(!result)
    						break;
    				}
    				
    				return result;
    			}
    		}));
    	}  
        
        if ( StringUtils.hasText(reviewTypesStr)) {
        	allReviewsList=Lists.newArrayList(Collections2.filter(
        			allReviewsList, new Predicate<ReviewSitesContentUI>() {
        				@Override
        				public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
        					// A review stays when its type, lowercased, occurs in the lowercased
        					// joined selection string.
        					return reviewTypesStr.toLowerCase().contains(reviewSitesContentUI.getReviewType().toLowerCase());

        				}
        			}));
        }
        
        // Any one selected action is enough: the review stays when its action text contains at
        // least one selected action, compared case-insensitively.
        if ( StringUtils.hasText(actionsStr)) {
        	allReviewsList=Lists.newArrayList(Collections2.filter(
        			allReviewsList, new Predicate<ReviewSitesContentUI>() {
        				@Override
        				public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
        					for (String action : reviewFilterUI.getActions()) {
        						if (reviewSitesContentUI.getActionTypes().toLowerCase().contains(action.toLowerCase()))
        							return true;
        					}
        					return false;        				}
        			}));
        }
        
        // Each review's rounded score is placed in the first band named positive, neutral or
        // negative that holds it, and the review stays when that name occurs in the joined
        // selection.
        if ( StringUtils.hasText(polaritiesStr)) {
        	allReviewsList=Lists.newArrayList(Collections2.filter(
        			allReviewsList, new Predicate<ReviewSitesContentUI>() {
        				@Override
        				public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
        					// The band list is fetched again for every review tested, so this step
        					// costs one service call per review.
        					final List<SentimentPolarity> SentimentPolarityList = sentimentPolarityService.listAll();
        					String Polarity = "";
        			        for(SentimentPolarity sentimentPolarity : SentimentPolarityList)
        			        {
        			            // Math.round rounds half up, so a score of 60.5 is tested as 61
        			            // against the inclusive band limits.
        			            if(Math.round(reviewSitesContentUI.getRepufactorScore()) >= sentimentPolarity.getMinPercentage() &&
        			            		Math.round(reviewSitesContentUI.getRepufactorScore()) <= sentimentPolarity.getMaxPercentage() && sentimentPolarity.getSentimentName().equalsIgnoreCase("positive")){
        			            	Polarity =  Polarity + ("Positive");
        			                break;
        			            }
        			            else if(Math.round(reviewSitesContentUI.getRepufactorScore()) >= sentimentPolarity.getMinPercentage() &&
        			            		Math.round(reviewSitesContentUI.getRepufactorScore()) <= sentimentPolarity.getMaxPercentage() && sentimentPolarity.getSentimentName().equalsIgnoreCase("neutral")){
        			            	Polarity =  Polarity + ("Neutral");
        			                break;
        			            }
        			            else if(Math.round(reviewSitesContentUI.getRepufactorScore()) >= sentimentPolarity.getMinPercentage() &&
        			            		Math.round(reviewSitesContentUI.getRepufactorScore()) <= sentimentPolarity.getMaxPercentage() && sentimentPolarity.getSentimentName().equalsIgnoreCase("negative")){
        			            	Polarity =  Polarity + ("Negative");
        			                break;
        			            }
        			        }
        			        // A score that lies in no band leaves the name empty, and every string
        			        // contains the empty string, so such a review is kept.
        			        return polaritiesStr.toLowerCase().contains(Polarity.toLowerCase());
        				}

        			}));
        }
        
        return allReviewsList;

	}
	
	// Composes the filter screen's SQL with named parameters and returns a map holding the text
	// under "query" and the parameters under "params". Later steps edit this text by searching for
	// fixed fragments (the double space before FROM, " WHERE", "WHERE " and "ORDER "), so those
	// fragments must stay as they are.
	private Map<String,Object> buildQueryMapForReviewFilter(ReviewFilterUI reviewFilterUI){
		
		Map<String,Object>queryMap = new HashMap<String, Object>();
		
		// Base query: review joined to its source and the organization's mapping for that source,
		// limited to one organization and date range, unapproved-flag rows, rows not marked
		// DELETED and rows that have a score. The two spaces before FROM are what filterReviews
		// uses to cut out the select list, and the trailing space lets later clauses be appended
		// directly.
		StringBuilder BASE_REVIEW_QUERY = new StringBuilder("SELECT review.*,source.MAX_OVERALL_RATING,source.SOURCE_NAME,source.SOURCE_BASE_URL,source.ID AS SOURCE_ID ,source.DIRECT_REPLY_FLAG, sourcemapping.SOURCE_LOGIN as sourceLogin, sourcemapping.SOURCE_PASS as sourcePass, sourcemapping.SOURCE_URL as sourceUrl,sourcemapping.ORGANIZATION_SOURCE_LINK as organizationSourceLink  FROM GHN_REVIEW_SITES_CONTENT review , GHN_SOURCE_MASTER source, GHN_ORGANIZATION_SOURCE_MAPPING sourcemapping WHERE sourcemapping.SOURCE_ID = source.ID AND  sourcemapping.ORGANIZATION_ID = review.ORGANIZATION_ID AND review.CONTENT_SOURCE_ID = source.ID AND review.ORGANIZATION_ID = :organizationId  AND review.REVIEW_TIME BETWEEN :fromDate AND :toDate  AND FLAG_APPROVED = 0 AND REVIEW_STATUS<>'DELETED' AND review.INDIVIDUAL_REPUFACTSCORE IS NOT NULL "); 
		
		StringBuilder queryBuilder = new StringBuilder(BASE_REVIEW_QUERY);
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		Boolean isQuickNote = reviewFilterUI.getQuicknote();
		
		Boolean respondStatus = reviewFilterUI.getRespondStatus();
		
		Boolean markReadStatus = reviewFilterUI.getMarkReadStatus();
		
		Boolean isShared = reviewFilterUI.getShared();
		
		String searchText = reviewFilterUI.getSearchText();
		
		Integer positiveSentimentPolarityMin = null;
		
		Integer positiveSentimentPolarityMax = null;
		
		Integer negetiveSentimentPolarityMin = null;
		
		Integer negetiveSentimentPolarityMax = null;
		
		Integer neutralSentimentPolarityMin = null; 
		
		Integer neutralSentimentPolarityMax = null;
		
		String orderBy = reviewFilterUI.getSortBy();
		
		String fromDate = reviewFilterUI.getFromDate();
		paramMap.put("fromDate", fromDate);
		
		String toDate = reviewFilterUI.getToDate();
		paramMap.put("toDate", toDate);
		
		String organizationID = reviewFilterUI.getOrganizationId();
		paramMap.put("organizationId", organizationID);
		
		String page = reviewFilterUI.getPageNo();
		// The page is stored as a 1-based Integer here and turned into a row offset later by
		// filterReviews; non-numeric text makes Integer.valueOf throw.
		paramMap.put("page", Integer.valueOf(page));
		
		// Adds one parenthesised group of band ranges. For selections [Positive, Negative] the
		// text is "AND ( (positive range)  OR ( (negative range)) ) ", each range bound through
		// its own min/max parameters.
		if(reviewFilterUI.getPolarities() != null && !reviewFilterUI.getPolarities().isEmpty()) {
			queryBuilder.append("AND (");
			for (int i =0; i<reviewFilterUI.getPolarities().size(); i++) {
				StringBuilder polarityBuilder = new StringBuilder();
				String polarityName = reviewFilterUI.getPolarities().get(i);
				// Bands are looked up by the selected name, and the branch is chosen by the stored
				// band name, compared without case.
				SentimentPolarity sentimentPolarity =  sentimentPolarityService.getSentimentPolarityByName(polarityName);
				if("positive".equalsIgnoreCase(sentimentPolarity.getSentimentName())) {
					if(i>0)
						polarityBuilder.append(" OR (");
					polarityBuilder.append(" ((ROUND(review.INDIVIDUAL_REPUFACTSCORE)>= :positiveSentimentPolarityMin) AND (ROUND(review.INDIVIDUAL_REPUFACTSCORE)<= :positiveSentimentPolarityMax)) ");
					positiveSentimentPolarityMin = sentimentPolarity.getMinPercentage();
					positiveSentimentPolarityMax = sentimentPolarity.getMaxPercentage();
					paramMap.put("positiveSentimentPolarityMin", positiveSentimentPolarityMin);
					paramMap.put("positiveSentimentPolarityMax", positiveSentimentPolarityMax);
					if(i>0)
						polarityBuilder.append(") ");
					queryBuilder.append(polarityBuilder);
				}
				else if("negative".equalsIgnoreCase(sentimentPolarity.getSentimentName())) {
					if(i>0)
						polarityBuilder.append(" OR (");
					polarityBuilder.append(" ((ROUND(review.INDIVIDUAL_REPUFACTSCORE)>= :negetiveSentimentPolarityMin) AND (ROUND(review.INDIVIDUAL_REPUFACTSCORE)<= :negetiveSentimentPolarityMax)) ");
					negetiveSentimentPolarityMin = sentimentPolarity.getMinPercentage();
					negetiveSentimentPolarityMax = sentimentPolarity.getMaxPercentage();
					paramMap.put("negetiveSentimentPolarityMin", negetiveSentimentPolarityMin);
					paramMap.put("negetiveSentimentPolarityMax", negetiveSentimentPolarityMax);
					if(i>0)
						polarityBuilder.append(") ");
					queryBuilder.append(polarityBuilder);
				}
				else if ("neutral".equalsIgnoreCase(sentimentPolarity.getSentimentName())) {
					if(i>0)
						polarityBuilder.append(" OR (");
					polarityBuilder.append(" ((ROUND(review.INDIVIDUAL_REPUFACTSCORE)>= :neutralSentimentPolarityMin) AND (ROUND(review.INDIVIDUAL_REPUFACTSCORE)<= :neutralSentimentPolarityMax)) ");
					neutralSentimentPolarityMin = sentimentPolarity.getMinPercentage();
					neutralSentimentPolarityMax = sentimentPolarity.getMaxPercentage();
					paramMap.put("neutralSentimentPolarityMin", neutralSentimentPolarityMin);
					paramMap.put("neutralSentimentPolarityMax", neutralSentimentPolarityMax);
					if(i>0)
						polarityBuilder.append(") ");
					queryBuilder.append(polarityBuilder);
				}
			}
			queryBuilder.append(") ");
		}
		
		// The selected review types are bound as one collection for the IN clause.
		if(reviewFilterUI.getReviewTypes() != null && !reviewFilterUI.getReviewTypes().isEmpty()) {
			queryBuilder.append("AND review.REVIEW_TYPE IN (:reviewTypes) ");
			paramMap.put("reviewTypes", reviewFilterUI.getReviewTypes());
		}
		
		// Selected source names are trimmed and turned into source ids with one lookup per name,
		// because the review row stores the source id, not its name.
		if(reviewFilterUI.getSources() != null && !reviewFilterUI.getSources().isEmpty()) {
			List<String> sourceList = new ArrayList<>();
			for(String sourceName: reviewFilterUI.getSources()) {
				SourceMaster sourceMaster = sourceMasterDao.getByName(sourceName.trim());
				sourceList.add(String.valueOf(sourceMaster.getId()));
			}
			queryBuilder.append("AND review.CONTENT_SOURCE_ID IN (:sources) ");
			paramMap.put("sources", sourceList);
		} 
		
		// Selected display names are turned back into language codes, since the review row keeps
		// the code that Commons.languageName turns into a display name.
		if(reviewFilterUI.getLanguages() != null && !reviewFilterUI.getLanguages().isEmpty()) {
			List<String> langCodeList = new ArrayList<>();
			for(String lanugageDisplayName: reviewFilterUI.getLanguages()) {
				langCodeList.add(Commons.getLanguageCode(lanugageDisplayName));
			}
			queryBuilder.append(" AND review.REVIEW_LANGUAGE IN (:languages) ");
			paramMap.put("languages", langCodeList);
		} 
		
		// The notes table is inserted into the FROM list just before " WHERE" and joined to the
		// review, so only reviews with at least one note match.
		if(null!=isQuickNote && isQuickNote) {
			queryBuilder.insert(queryBuilder.indexOf(" WHERE"), ", GHN_NOTE notes ");
			queryBuilder.append(" AND review.ID = notes.REVIEW_SITE_CONTENT_ID ");
		}
		
		// Same insertion for the share mapping table, so only shared reviews match.
		if(null!=isShared && isShared) {
			queryBuilder.insert(queryBuilder.indexOf(" WHERE"), ", GHN_REVIEW_SOURCE_MAPPING rsmapping ");
			queryBuilder.append(" AND review.ID = rsmapping.REVIEW_ID ");
		}
		
		if(reviewFilterUI.getActions() != null && !reviewFilterUI.getActions().isEmpty()) {
			List<String> actionList = new ArrayList<>();
			for(String action: reviewFilterUI.getActions()) {
				// A selected action containing "Ticket" is rewritten before binding, so "Ticket"
				// is matched as "Raise a Ticket".
				if(action.contains("Ticket")) {
					action=action.replace("Ticket", "Raise a Ticket");
				}
				actionList.add(action);
			}
			// The actions table is added to the FROM list and the selected actions are bound as
			// one IN collection.
			queryBuilder.insert(queryBuilder.indexOf(" WHERE"), ", GHN_REVIEW_ACTIONS actions ");
			queryBuilder.append(" AND review.ID = actions.REVIEW_ID ");
			queryBuilder.append(" AND actions.ACTION_TYPE in (:actions) ");
			paramMap.put("actions", actionList);
		}
		
		if(null!= reviewFilterUI.getFlags()  && !reviewFilterUI.getFlags().isEmpty()) {
			queryBuilder.append(" AND review.FLAG_STATUS in (:flags) ");
			paramMap.put("flags", reviewFilterUI.getFlags());
		} 
		
		// Booleans are bound as 1 or 0 to match the numeric status columns; a null status adds no
		// condition.
		if(respondStatus != null) {
			int respondState= respondStatus?1:0;
			queryBuilder.append(" AND review.RESPOND_STATUS = :respondState ");
			paramMap.put("respondState", respondState);
		}
		
		if (markReadStatus != null) {
			int markReadState = markReadStatus?1:0;
			queryBuilder.append(" AND review.MARK_READ = :markReadState ");
			paramMap.put("markReadState", markReadState);
        }
		
        // The search text is wrapped in % so it matches anywhere in the content or the title, with
        // the same parameter used in both LIKE tests.
        if(searchText != null && !searchText.isEmpty()) {
			queryBuilder.append(" AND (review.REVIEW_CONTENT like :searchText ");
			queryBuilder.append(" OR review.REVIEW_TITLE like :searchText) ");
			paramMap.put("searchText", "%"+searchText+"%");
		}
		
		// A null sort or "Sort By" or "Date Descending" gives newest first, with the review id as
		// tie-breaker; a value matching none of the four choices adds no ORDER BY clause at all.
		if (orderBy == null || orderBy.equalsIgnoreCase("Sort By") || orderBy.equalsIgnoreCase("Date Descending")) {
			queryBuilder.append(" ORDER BY review.REVIEW_TIME DESC, review.ID DESC ");
        } else if (orderBy.equalsIgnoreCase("Date Ascending")) {
			queryBuilder.append(" ORDER BY review.REVIEW_TIME ASC, review.ID DESC ");
        } else if (orderBy.equalsIgnoreCase("Repufactor Ascending")) {
        	queryBuilder.append(" ORDER BY review.INDIVIDUAL_REPUFACTSCORE ASC, review.REVIEW_TIME DESC ");
        } else if (orderBy.equalsIgnoreCase("Repufactor Descending")) {
        	queryBuilder.append(" ORDER BY review.INDIVIDUAL_REPUFACTSCORE DESC, review.REVIEW_TIME DESC ");
        } 
		
		queryMap.put("query", queryBuilder.toString());
		queryMap.put("params", paramMap);	
		
		return queryMap;
	}
	
	// Runs the given query and then replaces every "%" in each result's organization source link
	// with the marker text "KePsLa".
	@Override
	public List<ReviewSitesContentUI> filterReviewsEfficiently(String query, Map<String,Object>param){
		List<ReviewSitesContentUI>  filteredReviews = null; 
		
		filteredReviews = reviewSitesContentDao.getFilteredReviewEfficiently(query, param);
		
		for(ReviewSitesContentUI reviewSitesContentUI: filteredReviews) {
			String temp = KepslaCommonStringUtility.replaceChars(reviewSitesContentUI.getOrganizationSourceLink(), "%", "KePsLa");
			reviewSitesContentUI.setOrganizationSourceLink(temp);
		}

        return filteredReviews;

	}

	@Override
	public List<KpiSourceMapping> getKpiSourceMappings(int sourceId){
		return kpiSourceMappingDao.getKpiSourceMappingBySourceId(sourceId);
	}
	
	@Override
	public List<ReviewSitesContentUI> getAllReviews() {	
		return reviewSitesContentDao.getAllReviews();		
	}
	
	@Override
	public List<ReviewSitesContentUI> listReviewsForInnerPage(int organizationId, int departmentId, Date fromDate,
			Date toDate,int offset, int recordsPerPage, String moduleName, String searchText) throws GHNException {
		return reviewSitesContentDao.listReviewsForInnerPage(organizationId, departmentId, fromDate, toDate,offset, recordsPerPage, moduleName, searchText);
	}

	// Cached: a repeat call with the same organization, department, dates, module and search text
	// returns the stored count without reaching the DAO.
	@Override
	@Cacheable
	public int innerPageReviewsCount(int organizationId, int departmentId, Date fromDate,
			Date toDate, String moduleName, String searchText) throws GHNException {
		return reviewSitesContentDao.innerPageReviewsCount(organizationId,departmentId,fromDate, toDate, moduleName, searchText);
	}
	
	@Override
	public List<ReviewSitesContentUI> listKpiReviewsForInnerPage(InnerPage innerPage)
			throws GHNException {
		return reviewSitesContentDao.listKpiReviewsForInnerPage(innerPage);
	}

	@Override
	public int kpiInnerPageReviewsCount(InnerPage innerPage) throws GHNException {
		return reviewSitesContentDao.kpiInnerPageReviewsCount(innerPage);
	}

	@Override
	public void updateSourceVolume(){
		reviewSitesContentDao.updateSourceVolume();
	}
	
	@Override
	public void updateLanguageVolume(){
		reviewSitesContentDao.updateLanguageVolume();
	}


	@Override
	public List<ReviewSitesContentUI> listKeywordReviewsForInnerPage(InnerPage keywordInnerPage)
			throws GHNException {
		return reviewSitesContentDao.listKeywordReviewsForInnerPage(keywordInnerPage);
	}

	@Override
	public int keywordInnerPageReviewsCount(InnerPage keywordInnerPage)
			throws GHNException {
		return reviewSitesContentDao.keywordInnerPageReviewsCount(keywordInnerPage);
	}

	@Override
	public List<ReviewSitesContentUI> keywordInnerPageReviews(int organizationId, int departmentId, int kpiId,
			int keywordId, Date fromDate, Date toDate) throws GHNException {
		return reviewSitesContentDao.keywordInnerPageReviews(organizationId, departmentId, kpiId, keywordId, fromDate, toDate);
	}

	@Override
	public ReviewSitesContentUI fetchReview(String reviewId) throws GHNException {
		return reviewSitesContentDao.fetchReview(reviewId);
	}
	
	@Override
	public List<ReviewSitesContentUI> broadcastedReviews(String organizationId) throws GHNException {
		return reviewSitesContentDao.broadcastedReviews(organizationId);
	}

	@Override
	public List<Integer> reviewIds(int organization, Date fromDate, Date toDate) throws GHNException {
		return reviewSitesContentDao.reviewIds(organization, fromDate, toDate);		
	}

	@Override
	public float repufactScoreForReviews(int reviewId, int organizationId) throws GHNException {
		return reviewSitesContentDao.repufactScoreForReviews(reviewId, organizationId);
	}

	@Override
	public List<ReviewSitesContentUI> kpiReviews(int organizationId, int kpiId, Date fromDate, Date toDate)
			throws GHNException {
		return reviewSitesContentDao.kpiReviews(organizationId, kpiId, fromDate, toDate);
	}

	@Override
	public List<ReviewSitesContentUI> sourceReviews(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException {
		return reviewSitesContentDao.sourceReviews(organizationId, sourceId, fromDate, toDate);
	}
	
	@Override
	public List<ReviewSitesContentUI> languageReviews(int organizationId, String languageName, Date fromDate, Date toDate)
			throws GHNException {
		return reviewSitesContentDao.languageReviews(organizationId, languageName, fromDate, toDate);
	}
	
	@Override
	public List<ReviewSitesContentUI> departmentReviews(int organizationId, int departmentId, Date fromDate, Date toDate) throws GHNException {
		return reviewSitesContentDao.departmentReviews(organizationId, departmentId, fromDate, toDate);
	}
	
	@Override
	public float repufactScoreForReview(int reviewId, int organizationId) throws GHNException {
		return reviewSitesContentDao.repufactScoreForReview(reviewId, organizationId);
	}

	@Override
	public List<KpiTagSentimentAnalysisUI> kpiListForReviews(int organizationId, int reviewId) throws GHNException {
		return reviewSitesContentDao.kpiListForReviews(organizationId, reviewId);
	}

	@Override
	public float kpiFactorScoreForReviews(int kpiId, int organizationId) throws GHNException {
		return reviewSitesContentDao.kpiFactorScoreForReviews(kpiId, organizationId);
	}

	@Override
	public List<ReviewSitesContentUI> organizationReviews(int organizationId, Date fromDate, Date toDate) throws GHNException {
		return reviewSitesContentDao.organizationReviews(organizationId, fromDate, toDate);
	}
	
	// Wraps saveBroadcast in a response; the status is set to SAVE_SUCCESS before the save and
	// overwritten with SAVE_ERROR and the exception message when any exception is thrown.
	@Override
	public ValidationResponse _saveBroadcast(ReviewSitesContent reviewSitesContent){
		ValidationResponse response = new ValidationResponse();
		logger.debug("**************Saving saveBroadcast*********************");
		String errorCode=null;
		try {
			errorCode="SAVE_SUCCESS";
			response.setStatus(errorCode);
			saveBroadcast(reviewSitesContent);
		}	 catch (Exception e){
			errorCode="SAVE_ERROR";
			response.setStatus(errorCode);
			response.setErrorMessage(e.getMessage());
		}
		return response;
	}
	
	// Puts the review found by id and organization under "reviewSiteContentUI"; the status is left
	// unset and a missing review is stored as whatever the DAO returns.
	@Override
	public ValidationResponse _getByIds( String reviewId, String organizationId){
		ValidationResponse response = new ValidationResponse();
		Map<String,Object> reviewMap = new HashMap<>();
		ReviewSitesContentUI reviewSitesContentUI = getByIds(reviewId,organizationId);
		reviewMap.put("reviewSiteContentUI", reviewSitesContentUI);
		response.setSuccessObject(reviewMap);
		return response;
	}
	
	// Cached by the whole request parameter map. Reads the first value of organizationId,
	// fromDate, toDate and sortBy, loads departments and the users of the first department, and
	// returns all matching reviews sorted by Commons.sortReviews.
	@Override
    @Cacheable
	public ValidationResponse sort(Map<String,String[]> paramMap) {
		String organizationId=null,fromDate=null,toDate=null,sortBy=null;
		for(Map.Entry<String,String []> entry: paramMap.entrySet()){
			if(entry.getKey().equals("organizationId")){
				organizationId=entry.getValue()[0];
			}
			if (entry.getKey().equals("fromDate"))
				fromDate = entry.getValue()[0];
			if (entry.getKey().equals("toDate"))
				toDate = entry.getValue()[0];
			if (entry.getKey().equals("sortBy"))
				sortBy = entry.getValue()[0];
		}
		ValidationResponse response = new ValidationResponse();
			Map<String, Object> modelMap = new HashMap<String, Object>();
			Map<String, Object> resultMap=new HashMap<String,Object>();
			// organizationId must be present and numeric, otherwise Integer.valueOf throws before
			// any lookup.
			List<Department> listDepartMents = departmentService.listAllForReviews(Integer.valueOf(organizationId));
			modelMap.put("DEPARTMENTS", listDepartMents);
	    	List<User> listDepartmentUsers = new ArrayList<>();
	    	if(listDepartMents.size() > 0) {
	    		int departmentId = listDepartMents.get(0).getId();
	    		listDepartmentUsers = userService.listUsersForDepartment(Integer.valueOf(departmentId),Integer.valueOf(organizationId));
	    		modelMap.put("USERS", listDepartmentUsers);
	    	}  else {
	    		modelMap.put("USERS", listDepartmentUsers);
	    	}
	    	resultMap.put("DEPARTMENTS", modelMap.get("DEPARTMENTS"));
			resultMap.put("USERS", modelMap.get("USERS"));
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("fromDate", fromDate);
			param.put("toDate", toDate);
			param.put("organizationId", organizationId);
			List<ReviewSitesContentUI> list = getAllReviewForFilter(param);
			// The status on return is LIST_SUCCESS in every case, since it is set after this
			// check; an empty result shows only as an empty "listAll".
			if (list.size() == 0) {
		    	response.setStatus("LIST_EMPTY");
    		}
			resultMap.put("listAll", Commons.sortReviews(list, sortBy));
    		response.setStatus("LIST_SUCCESS");
    		response.setSuccessObject(resultMap);


		return response;
	}
	
	
	
    // Drives the filter screen: builds the query once, derives a total count from it, fetches one
    // page of four reviews, adds departments and users, per-category counts and the organization's
    // mapped languages and sources, all in one result map.
    @Override
    public ValidationResponse filterReviews(ReviewFilterUI reviewFilterUI) {
    	ValidationResponse response = new ValidationResponse();
    	
    	Map <String, Object> modelMap = new HashMap <String, Object> ();
    	
    	List<ReviewSitesContentUI> paginatedReviews = null;
    	
    	List<ReviewSitesContentUI> filteredReviews = new ArrayList<>();
    	
    	Integer totalReviewCount = 0;
    	
    	Map<String, Object> resultMap = new HashMap<>();
    	//Set up the query
    	Map<String,Object>queryMap = buildQueryMapForReviewFilter(reviewFilterUI);
    	
    	@SuppressWarnings("unchecked")
    	Map<String, Object> param = (Map<String, Object>) queryMap.get("params");
    	
    	String baseQuery = (String) queryMap.get("query");
    	
    	//Total number of reviews matching the filter
    	//*****************Count Query********************************************************************************
    	StringBuilder reviewCountQueryBuilder = new StringBuilder(baseQuery);
    	
    	// Cuts the select list out of the query, from "SELECT " up to the double-spaced "  FROM ",
    	// and puts "SELECT COUNT(review.ID)" there. The ORDER BY part stays in the count query;
    	// getCountsEfficiently relies on it to find where to add conditions.
    	int startIndex = reviewCountQueryBuilder.indexOf("SELECT ",0);
    	
    	int endIndex = reviewCountQueryBuilder.indexOf("  FROM ",0);
    	
    	String countQuery = reviewCountQueryBuilder.replace(startIndex,endIndex,"SELECT COUNT(review.ID)").toString();

		
		customLogger.info("Count Query: "+countQuery);
		
		customLogger.info("Count Query Params: "+param);
    	
    	// The count query has no :page placeholder, so it can run on the same parameter map before
    	// the page value is changed below.
    	totalReviewCount = reviewSitesContentDao.getFilteredReviewCount(countQuery, param);
    	
		resultMap.put("totalReviewCount", totalReviewCount);
		
		//**********************Paginated Query For the Filtered Reviews *****************************************************
		
		Integer pageNumber = (Integer) param.get("page");
		// Converts the 1-based page number into a row offset in the shared map, page 2 giving
		// OFFSET 4 so rows five to eight are returned. The factor of 4 must stay equal to the
		// LIMIT on the next step.
		Assert.isTrue(pageNumber >= 1);
		param.put("page", (pageNumber - 1) * 4);
		
	    String filterQuery =  baseQuery.concat(" LIMIT 4 OFFSET :page ");
	    
	    customLogger.info("filter query : "+filterQuery);
		
		customLogger.info("filter query params: "+param);
		
		filteredReviews = filterReviewsEfficiently(filterQuery,param);
		
		// Users are listed only for the first department returned; with no departments the user
		// list is empty.
		List<Department> listDepartMents = departmentService.listAllForReviews(Integer.valueOf(reviewFilterUI.getOrganizationId()));
		modelMap.put("DEPARTMENTS", listDepartMents);
    	List<User> listDepartmentUsers = new ArrayList<>();
    	if(listDepartMents.size() > 0) {
    		int departmentId = listDepartMents.get(0).getId();
    		listDepartmentUsers = userService.listUsersForDepartment(departmentId, Integer.valueOf(reviewFilterUI.getOrganizationId()));
    		modelMap.put("USERS", listDepartmentUsers);
    	}  else {
    		modelMap.put("USERS", listDepartmentUsers);
    	}
    	resultMap.put("DEPARTMENTS", modelMap.get("DEPARTMENTS"));
		resultMap.put("USERS", modelMap.get("USERS"));
		
		//*************************Query for Reviews Count of each Category**************************************
		
		Map<String, Object> countsMap = getCountsEfficiently(countQuery, param);
		
		resultMap.put("countsMap", countsMap);
		
		// An empty page is signalled by a "LIST_EMPTY" entry instead of an empty "listAll".
		if(filteredReviews.size() > 0) {
			resultMap.put("listAll", filteredReviews);
		} else {
			resultMap.put("LIST_EMPTY", true);
		}
		
		// The organization's mapped languages and sources are read from the success objects of the
		// two mapping services and copied under "languages" and "sources".
		Map<String,Object> languages = languageOrganizationMappingService.mappedLanguages(reviewFilterUI.getOrganizationId()).getSuccessObject();
		
		Map<String,Object> sources = sourceMasterService.mappedSourceForOrganization(reviewFilterUI.getOrganizationId()).getSuccessObject();
		
		resultMap.put("languages", languages.get("languages"));
		resultMap.put("sources", sources.get("sources"));
		
		response.setSuccessObject(resultMap);
		
		return response;
    }
    
    // FLAG_SUCCESS with the flag text under "flag" when the stored text has non-blank content;
    // FLAG_EMPTY otherwise.
    @Override
    public ValidationResponse _flagsForReview(HashMap<String,Object> reviewIdAndOrganizaionIdMap) throws GHNException{
    	ValidationResponse response = new ValidationResponse();
    	String flagForReview=flagsForReview(reviewIdAndOrganizaionIdMap);
    	if(StringUtils.hasText(flagForReview)){
    		response.setStatus("FLAG_SUCCESS");
    		response.setSuccessObject(Collections.singletonMap("flag", flagForReview));
    	}else{
    		response.setStatus("FLAG_EMPTY");
    	}
		return response;
    }
    
    // Loads a page of reviews from a plain parameter map whose "organizationId" must be a numeric
    // String, together with departments, users, a total count and the mapped languages and
    // sources.
    @Override
	public ValidationResponse getReview(Map<String,Object> paramMap) throws GHNException{
    	
    	ValidationResponse response = new ValidationResponse();
    	Map<String,Object> modelMap=new HashMap<String,Object>();	
		final Integer organizationId = Integer.valueOf((String)paramMap.get("organizationId"));
    	String fromDate = String.valueOf(paramMap.get("fromDate"));
    	String toDate = String.valueOf(paramMap.get("toDate"));
    	
    	Map<String, Object> resultMap=new HashMap<String,Object>();
		List<Department> listDepartMents = departmentService.listAllForReviews(organizationId);
		modelMap.put("DEPARTMENTS", listDepartMents);
    	List<User> listDepartmentUsers = new ArrayList<>();
    	if(listDepartMents.size() > 0) {
    		int departmentId = listDepartMents.get(0).getId();
    		listDepartmentUsers = userService.listUsersForDepartment(departmentId, organizationId);
    		modelMap.put("USERS", listDepartmentUsers);
    	}  else {
    		modelMap.put("USERS", listDepartmentUsers);
    	}
    	resultMap.put("DEPARTMENTS", modelMap.get("DEPARTMENTS"));
		resultMap.put("USERS", modelMap.get("USERS"));
		
		List<ReviewSitesContentUI> reviewList = new ArrayList<>();
		// The count must run before the page query, because getPaginatedReviewForFilter overwrites
		// "page" in this same map with a row offset.
		Integer totalReviewCount = getAllReviewCountForFilter(paramMap);
		resultMap.put("totalReviewCount", totalReviewCount);
		reviewList = getPaginatedReviewForFilter(paramMap);
		resultMap.put("listAll", reviewList);

		Map<String,Object> languages = languageOrganizationMappingService.mappedLanguages(String.valueOf(organizationId)).getSuccessObject();
		
		Map<String,Object> sources = sourceMasterService.mappedSourceForOrganization(String.valueOf(organizationId)).getSuccessObject();
		
		resultMap.put("languages", languages.get("languages"));
		resultMap.put("sources", sources.get("sources"));

		
		response.setSuccessObject(resultMap);
		return response;
    }
    
	// In-memory counterpart of getCountsEfficiently: counts an already loaded list by polarity
	// band, source and language. params must hold at least the organization id, from date and to
	// date in that order.
	@SuppressWarnings("unchecked")
	private Map<String,Object> getCounts(List<ReviewSitesContentUI>listAll, String... params){
		
		Map<String,Object> resultMap = new HashMap<>();
		
		String organizationId = params[0];
		
		String fromDate = params[1];
		
		String toDate = params[2];
		
		final List<SentimentPolarity> SentimentPolarityList = sentimentPolarityService.listAll();
		
		ValidationResponse validationResponse = sourceMasterService.mappedSourceForOrganization(organizationId);
		
		List<SourceMasterUI> sources =(List<SourceMasterUI>)validationResponse.getSuccessObject().get("sources");
		
		validationResponse = languageOrganizationMappingService.mappedLanguages(organizationId); 
		List<LanguageOrganizationMapping> languages =(List<LanguageOrganizationMapping>)validationResponse.getSuccessObject().get("languages");
		
		// Counters are seeded with 0 for each source and language mapped to the organization, so
		// only those are counted and unused ones still show 0.
		Map<String,Integer> sourcesCountMap = new HashMap<String, Integer>();
		for(SourceMasterUI sourceMasterUI: sources) {
			sourcesCountMap.put(sourceMasterUI.getSourceName(),0);
		}
		
		Map<String,Integer> languagesCountMap = new HashMap<String, Integer>();
		for(LanguageOrganizationMapping languageOrganizationMapping: languages) {
			languagesCountMap.put(languageOrganizationMapping.getLanguageName(),0);
		}

		int positive_reviews_count = 0;
	    int negative_reviews_count = 0;
	    int neutral_reviews_count = 0;

		 // Each review goes to the first positive, neutral or negative band that holds its rounded
		 // score; a score in no band is counted in none of the three.
		 for(int i=0; i<listAll.size(); i++)
		 {
			 for(SentimentPolarity sentimentPolarity:SentimentPolarityList)
			 {
				 if(Math.round(listAll.get(i).getRepufactorScore()) >= sentimentPolarity.getMinPercentage() &&
						 Math.round(listAll.get(i).getRepufactorScore())  <= sentimentPolarity.getMaxPercentage() && sentimentPolarity.getSentimentName().equalsIgnoreCase("positive")) {
					 positive_reviews_count=positive_reviews_count+1;
			         break;
				 }
				 else if(Math.round(listAll.get(i).getRepufactorScore()) >= sentimentPolarity.getMinPercentage() &&
						 Math.round(listAll.get(i).getRepufactorScore())  <= sentimentPolarity.getMaxPercentage() && sentimentPolarity.getSentimentName().equalsIgnoreCase("neutral")){
					 neutral_reviews_count= neutral_reviews_count+1;
				     break;
				 }
				 else if(Math.round(listAll.get(i).getRepufactorScore()) >= sentimentPolarity.getMinPercentage() &&
						 Math.round(listAll.get(i).getRepufactorScore()) <= sentimentPolarity.getMaxPercentage() && sentimentPolarity.getSentimentName().equalsIgnoreCase("negative")){
					 negative_reviews_count= negative_reviews_count+1;
				     break;
				 }
			 }
			 
			 if(listAll.get(i).getSourceName() != null && sourcesCountMap.containsKey(listAll.get(i).getSourceName())) {
				Integer count = sourcesCountMap.get(listAll.get(i).getSourceName());
				sourcesCountMap.put(listAll.get(i).getSourceName(), ++count);
			 }
			 
			 // Language codes are turned into display names before lookup, since the counter keys
			 // are display names.
			 if(listAll.get(i).getReviewLanguage() != null && !listAll.get(i).getReviewLanguage().isEmpty() && languagesCountMap.containsKey(Commons.languageName(listAll.get(i).getReviewLanguage()))) {
				Integer count = languagesCountMap.get(Commons.languageName(listAll.get(i).getReviewLanguage()));
				languagesCountMap.put(Commons.languageName(listAll.get(i).getReviewLanguage()), ++count);
			 }
		}
		
		Map<String,Integer> polarity_count = new HashMap<>();
		polarity_count.put("positive_reviews_count", positive_reviews_count);
		polarity_count.put("negative_reviews_count", negative_reviews_count);
		polarity_count.put("neutral_reviews_count", neutral_reviews_count);
		
		Set<String> sourcesSet = sourcesCountMap.keySet(); 
		Set<String> languagesSet = languagesCountMap.keySet();
		
		Map<String,Integer>sources_count = new HashMap<>();
		for(String source: sourcesSet) {
			sources_count.put(source,sourcesCountMap.get(source));
		}
		
		Map<String,Integer>langResultMap = new HashMap<>();
		for(String language: languagesSet) {
			langResultMap.put(language, languagesCountMap.get(language));
		}
		
		resultMap.put("language_count",langResultMap);
		resultMap.put("polarity_count",polarity_count);
		resultMap.put("sources_count",sources_count);
		// With both dates given, replied counts come from savedFiltersService for the date range;
		// otherwise they are counted here from reviews that are not flag-approved and not DELETED,
		// split by reply status.
		if(fromDate!=null && toDate!=null) {
			Map<String,Integer>replied_count = new HashMap<>();
			Map <String,Integer> result = savedFiltersService.getAllCountsForFilter(String.valueOf(organizationId),fromDate,toDate).getSuccessObject();
			replied_count.put("yes", result.get("yes").intValue());
			replied_count.put("no", result.get("no").intValue());
			resultMap.put("replied_count",replied_count);
		} else {
			Map<String,Integer>replied_count = new HashMap<>();
			int yes=0;
			int no=0;
			for (ReviewSitesContentUI review : listAll){
				if(review.getFlagApproved()==0 && !"DELETED".equals(review.getReviewStatus()) && review.getRespondStatus()==false )
				{
					no++;
				}
				if(review.getFlagApproved()==0 && !"DELETED".equals(review.getReviewStatus()) && review.getRespondStatus()==true )
				{
				    yes++;
				}
			}
			replied_count.put("yes", yes);
			replied_count.put("no", no);
			resultMap.put("replied_count",replied_count);
		} 
		return resultMap;
	}
	
	// Computes the filter screen's category counts with SQL by rewriting the count query from
	// filterReviews, so the counts honour every active filter. Parameters are added to the
	// caller's map and stay there.
	@SuppressWarnings("unchecked")
	private Map<String,Object> getCountsEfficiently(String baseCountQuery, Map<String,Object>paramMap){
		
		Map<String,Object> resultMap = new HashMap<>();
		
		String toDate = (String) paramMap.get("toDate");
		
		String fromDate = (String) paramMap.get("fromDate");
		
		String organizationId = (String) paramMap.get("organizationId");
			
		final List<SentimentPolarity> SentimentPolarityList = sentimentPolarityService.listAll();
		
		ValidationResponse validationResponse = sourceMasterService.mappedSourceForOrganization(organizationId);
		
		List<SourceMasterUI> sources =(List<SourceMasterUI>)validationResponse.getSuccessObject().get("sources");
		
		validationResponse = languageOrganizationMappingService.mappedLanguages(organizationId); 
		List<LanguageOrganizationMapping> languages =(List<LanguageOrganizationMapping>)validationResponse.getSuccessObject().get("languages");
		
		
		Map<String,Integer> languagesCountMap = new HashMap<String, Integer>();
		for(LanguageOrganizationMapping languageOrganizationMapping: languages) {
			languagesCountMap.put(languageOrganizationMapping.getLanguageName(),0);
		}
		
		Map<String,Integer> sourcesCountMap = new HashMap<String, Integer>();
		for(SourceMasterUI sourceMasterUI: sources) {
			sourcesCountMap.put(sourceMasterUI.getSourceName(),0);
		}

		int positive_reviews_count = 0;
	    int negative_reviews_count = 0;
	    int neutral_reviews_count = 0;

		 // One count query per band named positive, neutral or negative; bands with other names
		 // are ignored, and if two bands share a name the later result replaces the earlier one.
		 for(SentimentPolarity sentimentPolarity:SentimentPolarityList)
		 {
			 paramMap.put("sentimentPolarityMin", sentimentPolarity.getMinPercentage());
			 paramMap.put("sentimentPolarityMax", sentimentPolarity.getMaxPercentage());
			 
			 if(sentimentPolarity.getSentimentName().equalsIgnoreCase("positive")) {
				 StringBuilder sentimentPolarityCountQuery = new StringBuilder(baseCountQuery);
				 // The band condition is inserted just before "ORDER ", so the query must contain
				 // an ORDER BY clause for this position to exist.
				 int start = sentimentPolarityCountQuery.indexOf("ORDER ");
				 sentimentPolarityCountQuery.insert(start, " AND ROUND(review.INDIVIDUAL_REPUFACTSCORE)>= :sentimentPolarityMin AND ROUND(review.INDIVIDUAL_REPUFACTSCORE)<= :sentimentPolarityMax ");
				 
				 positive_reviews_count = reviewSitesContentDao.getReviewCountByScore(sentimentPolarityCountQuery.toString(),paramMap);
			 }
			 else if(sentimentPolarity.getSentimentName().equalsIgnoreCase("neutral")){
				 StringBuilder sentimentPolarityCountQuery = new StringBuilder(baseCountQuery);
				 int start = sentimentPolarityCountQuery.indexOf("ORDER ");
				 sentimentPolarityCountQuery.insert(start, " AND ROUND(review.INDIVIDUAL_REPUFACTSCORE)>= :sentimentPolarityMin AND ROUND(review.INDIVIDUAL_REPUFACTSCORE)<= :sentimentPolarityMax ");
				 neutral_reviews_count = reviewSitesContentDao.getReviewCountByScore(sentimentPolarityCountQuery.toString(),paramMap);

			 }
			 else if(sentimentPolarity.getSentimentName().equalsIgnoreCase("negative")){
				 StringBuilder sentimentPolarityCountQuery = new StringBuilder(baseCountQuery);
				 int start = sentimentPolarityCountQuery.indexOf("ORDER ");
				 sentimentPolarityCountQuery.insert(start, " AND ROUND(review.INDIVIDUAL_REPUFACTSCORE)>= :sentimentPolarityMin AND ROUND(review.INDIVIDUAL_REPUFACTSCORE)<= :sentimentPolarityMax ");
				 negative_reviews_count = reviewSitesContentDao.getReviewCountByScore(sentimentPolarityCountQuery.toString(),paramMap);

			 }
		 }
		 
		 // Source counts: the select list becomes "source.*, COUNT(review.ID) as count" and
		 // everything from "ORDER " to the end becomes "GROUP BY source.SOURCE_NAME ORDER BY
		 // source.ID", giving one row per source that has matching reviews.
		 StringBuilder sourceCountQueryBuilder = new StringBuilder(baseCountQuery);
		 int start = sourceCountQueryBuilder.indexOf("SELECT ");
		 int end = sourceCountQueryBuilder.indexOf(" FROM");
		 sourceCountQueryBuilder.replace(start, end, "SELECT source.*, COUNT(review.ID) as count");
		 
		 start = sourceCountQueryBuilder.indexOf("ORDER ");
		 end = sourceCountQueryBuilder.length();
		 sourceCountQueryBuilder.replace(start, end, "GROUP BY source.SOURCE_NAME ORDER BY source.ID");
		 
		 customLogger.info(sourceCountQueryBuilder);
		 List<SourceMasterUI> sourceMasterUICount  = reviewSitesContentDao.getReviewCountBySource(sourceCountQueryBuilder.toString(), paramMap);
		 
		 for(SourceMasterUI sourceMasterUI: sourceMasterUICount) {	 

        	 String sourceName  = sourceMasterUI.getSourceName();

        	 // Counts are added to the seeded zero for mapped sources; a source returned by the
        	 // query but not in the seeded map is added with its count.
        	 int existingCount = sourcesCountMap.containsKey(sourceName)?sourcesCountMap.get(sourceName):0;

        	 int finalCount = existingCount+sourceMasterUI.getCount();

        	 sourcesCountMap.put(sourceMasterUI.getSourceName(), finalCount);

		 }
        

        
         //Query for Lang Count Start
        
        
			StringBuilder langCountQueryBuilder = new StringBuilder(baseCountQuery);
			
			start = langCountQueryBuilder.indexOf("SELECT ");
			end  = langCountQueryBuilder.indexOf(" FROM");
			
			// Language counts: the select list becomes the language mapping columns with a count
			// of review languages, and the language mapping table is added just before "WHERE ".
			langCountQueryBuilder.replace(start, end, "SELECT langMapping.*, count(review.REVIEW_LANGUAGE) AS reviewCount");
			
			start = langCountQueryBuilder.indexOf("WHERE ");
			langCountQueryBuilder.insert(start, " ,GHN_LANGUAGE_ORG_MAPPING langMapping ");
			
			start = langCountQueryBuilder.indexOf("ORDER ");
			end = langCountQueryBuilder.length();
			// The ordering tail is replaced by grouping on the review's language code, and the
			// join to the language mapping is inserted before GROUP BY so it sits inside the WHERE
			// conditions.
			langCountQueryBuilder.replace(start, end, "GROUP BY review.REVIEW_LANGUAGE");
			
			start = langCountQueryBuilder.indexOf("GROUP BY");
			langCountQueryBuilder.insert(start, " AND sourcemapping.ORGANIZATION_ID = langMapping.ORGANIZATION_ID AND review.REVIEW_LANGUAGE = langMapping.LANGUAGE ");
			
			 customLogger.info(langCountQueryBuilder);
			 List<LanguageOrganizationMapping>languageOrganizationMappingCount  = reviewSitesContentDao.getReviewCountByLanguage(langCountQueryBuilder.toString(), paramMap);
	     
			 for(LanguageOrganizationMapping languageOrganizationMapping : languageOrganizationMappingCount) {
				 
				 // Query rows carry language codes; they are turned into display names so they add
				 // onto the seeded counters.
				 String langDisplayName =  Commons.languageName(languageOrganizationMapping.getLanguage());
				 
				 int existingCount = languagesCountMap.containsKey(langDisplayName)?languagesCountMap.get(langDisplayName):0;
				 
				 int finalCount = existingCount+languageOrganizationMapping.getReviewCount();
				 
				 languagesCountMap.put(langDisplayName, finalCount);
				 
			 }
			 
			    
	         //Query for Lang Count end
		
		Map<String,Integer> polarity_count = new HashMap<>();
		polarity_count.put("positive_reviews_count", positive_reviews_count);
		polarity_count.put("negative_reviews_count", negative_reviews_count);
		polarity_count.put("neutral_reviews_count", neutral_reviews_count);
		
		Set<String> sourcesSet = sourcesCountMap.keySet(); 
		Set<String> languagesSet = languagesCountMap.keySet();
		
		Map<String,Integer>sources_count = new HashMap<>();
		for(String source: sourcesSet) {
			sources_count.put(source,sourcesCountMap.get(source));
		}
		
		Map<String,Integer>langResultMap = new HashMap<>();
		for(String language: languagesSet) {
			langResultMap.put(language, languagesCountMap.get(language));
		}
		
		resultMap.put("language_count",langResultMap);
		resultMap.put("polarity_count",polarity_count);
		resultMap.put("sources_count",sources_count);
		// Replied counts are run from the count query only when both dates are present in the
		// parameters; without them the result has no "replied_count" entry.
		if(fromDate!=null && toDate!=null) {
			 StringBuilder respondCountQueryBuilder = new StringBuilder(baseCountQuery);
			Map<String,Integer>replied_count = new HashMap<>();
			Map <String,Integer> result = savedFiltersService.getAllCountsForFilterEfficiently(respondCountQueryBuilder.toString(),paramMap).getSuccessObject();
			replied_count.put("yes", result.get("yes").intValue());
			replied_count.put("no", result.get("no").intValue());
			resultMap.put("replied_count",replied_count);
		} 
		
		
		
		return resultMap;
	}
 
	// Cached by review id. Returns the review with its organization's departments and the users of
	// the first department under "review", "DEPARTMENTS" and "USERS", status LIST_SUCCESS.
	@Override
	@Cacheable
	public ValidationResponse _fetchReview(String reviewId) throws GHNException{
		ValidationResponse response = new ValidationResponse();
		ReviewSitesContentUI reviewSitesContentUI = fetchReview(reviewId);
    	// The fetched review must exist, since its organization id drives the department lookup.
    	List<Department> listDepartMents = departmentService.listAllForReviews(reviewSitesContentUI.getOrganizationId());
    	List<User> listDepartmentUsers = new ArrayList<>();
    	if(listDepartMents.size() > 0) {
    		int departmentId = listDepartMents.get(0).getId();
    		listDepartmentUsers = userService.listUsersForDepartment(departmentId, reviewSitesContentUI.getOrganizationId());
    	} 
		Map<String, Object> resultMap=new HashMap<String,Object>();
		resultMap.put("review", reviewSitesContentUI);
		resultMap.put("DEPARTMENTS", listDepartMents);
		resultMap.put("USERS", listDepartmentUsers);
		response.setSuccessObject(resultMap);
		response.setStatus("LIST_SUCCESS");
		return response;
	}
 
    
	// Cached by parameter map, username and role. Lists the organizations visible to that role and
	// user, keeping the first of any with the same full name.
	@Override
    @Cacheable
	public Map<String,Object> getOrganizationDepartments(final Map<String,Object> paramMap,final String username,final String role) throws GHNException{
	    List<OrganizationResponse> organizations = dashboardService.listOrganizations(role,username);
	    List<OrganizationResponse>uniquieOrganization = new ArrayList<>();
	    Set<String> organizationNames = new HashSet<>();
	    for(OrganizationResponse organizationResponse : organizations) {
	    	if(organizationNames.add(organizationResponse.getOrganizationFullName())){
	    		uniquieOrganization.add(organizationResponse);
	    	}
	    }
	    Map<String,Object> modelMap = new HashMap<String,Object>();
	    if (organizations.size() > 0) {
	    	modelMap.put("organizations", uniquieOrganization);
	    	// Departments and users are checked only for the first organization of the full list.
	    	// The result carries "EMPTY" under "DEPARTMENTS" or "USERS" when those lists are
	    	// empty, and the lists themselves are not added.
	    	int organizationId = organizations.get(0).getId();
	    	List<Department> listDepartMents = departmentService.listAllForReviews(organizationId);	
	    	if(listDepartMents.size()==0)
	    		modelMap.put("DEPARTMENTS","EMPTY");
	    	else if(listDepartMents.size() > 0) {
	    			int departmentId = listDepartMents.get(0).getId();
	    			List<User> listDepartmentUsers = userService.listUsersForDepartment(departmentId,organizationId);
	    				if(listDepartmentUsers.size()==0)
	    					 modelMap.put("USERS","EMPTY");	    			
	    	} 
	    } else {
	    		// No visible organizations gives a map holding only "HOTELS_EMPTY".
	    		modelMap.put("HOTELS_EMPTY", "TRUE");
	    	 }			
		return modelMap;
	}
	
	
	// Cached by request parameter map. Starts from the flag names given by Commons.getFlags and
	// marks each of the four known flags as "EXISTS" when the review's stored flag text contains
	// it.
	@Override
    @Cacheable
	public Map<String, Object> flagsForReview(Map<String,String[]> paramMap) throws GHNException{
		String organizationId =null,id=null;
		Map<String,Object> modelMap = new HashMap<>();
		for(Map.Entry<String,String []> entry: paramMap.entrySet()){
			if(entry.getKey().equals("id")){
				id =entry.getValue()[0];
			}
			if (entry.getKey().equals("organizationId"))
				organizationId = entry.getValue()[0];
		}
		HashMap<String,Object> reviewIdAndOrganizaionIdMap = new HashMap<String, Object>();
		reviewIdAndOrganizaionIdMap.put("organizationId", organizationId);
		reviewIdAndOrganizaionIdMap.put("id", id);
		modelMap = Commons.getFlags(messageSource);
		String flagStatus = flagsForReview(reviewIdAndOrganizaionIdMap);
		if(StringUtils.hasText(flagStatus)){
			// The stored text is split on commas and spaces become underscores, so "A B,C" gives
			// the tokens "A_B" and "C", which are then compared with the flag name values from the
			// message source; StringTokenizer skips empty tokens between commas.
			StringTokenizer st = new StringTokenizer(flagStatus,",");
			List<String> addedFlags = new ArrayList<>();
			while(st.hasMoreTokens()){
				String addedFlag = st.nextToken();
				addedFlag = addedFlag.replace(" ", "_");
				addedFlags.add(addedFlag);
			}
			if(addedFlags.contains(modelMap.get("duplicateReview"))){
				modelMap.put("DUPLICATE_REVIEW","EXISTS");
			}
			if(addedFlags.contains(modelMap.get("incorrectLanguage"))){
				modelMap.put("INCORRECT_LANGUAGE","EXISTS");
			}
			if(addedFlags.contains(modelMap.get("deletedReview"))){
				modelMap.put("DELETED_REVIEW","EXISTS");
			}
			if(addedFlags.contains(modelMap.get("other"))){
				modelMap.put("OTHER","EXISTS");
			}
		}
		return modelMap;
	}
	
	// Stamps the review with the current time and the acting user's id before the DAO update; the
	// returned response carries no status or data.
	@Override
	public ValidationResponse updateReviewStatus (ReviewSitesContentUI reviewSitesContentUI, User user){
		ValidationResponse response = new ValidationResponse();
		reviewSitesContentUI.setUpdatedDate(new Date());
		reviewSitesContentUI.setUpdatedUserId(user.getId());
		reviewSitesContentDao.updateReviewStatus(reviewSitesContentUI);
		return response;

	}
 
    @Override
    public List<ReviewSitesContent> listUnProcessedSymantriaReviews(int from, int to) {
        return reviewSitesContentDao.listUnProcessedSymantriaReviews(from,to);
    }
    
    @Override
	public void hightlightKeywords(OrganizationResponse organization, ReviewSitesContentUI review) {
    	reviewSitesContentDao.hightlightKeywords(organization, review);
	}

	@Override
	public List<ReviewSitesContentUI> kpiReviewsForDepartment(int organizationId, int departmentId, int kpiId,
			Date fromDate, Date toDate) throws GHNException {
		return reviewSitesContentDao.kpiReviewsForDepartment(organizationId, departmentId, kpiId, fromDate, toDate);
	}

	@Override
	public List<ReviewSitesContent> listAllReviews(OrganizationSourceMapping organizationSourceMapping) {
		return reviewSitesContentDao.listAllReviews(organizationSourceMapping);
	}
	
	@Override
	public void wipeHighlightedReviews() {
		reviewSitesContentDao.wipeHighlightedReviews();
	}

	@Override
	public void wipeHighlightedReview(ReviewSitesContentUI review) {
		reviewSitesContentDao.wipeHighlightedReview(review);
		
	}

	@Override
	public void updateTranslatedContent(List<ReviewSitesContent> reviews) {
		reviewSitesContentDao.updateTranslatedContent(reviews);
		
	}

	@Override
	public List<ReviewSitesContent> listReviews(OrganizationSourceMapping organizationSourceMapping, int from, int to) {
		return reviewSitesContentDao.listReviews(organizationSourceMapping, from, to);
	}

	@Override
	public ReviewSitesContent getLatestReviewFromApi(String organizationId, int sourceId) {
		return reviewSitesContentDao.getLatestReviewFromApi(organizationId, sourceId);
	}

	@Override
	public List<ReviewSitesContentUI> departmentReviewsByPolarity(int organizationId, int departmentId, Date fromDate, Date toDate, String polarity) throws GHNException{
			return reviewSitesContentDao.departmentReviewsByPolarity(organizationId, departmentId, fromDate, toDate, polarity);
		}

    // Returns the DAO's own response unchanged.
    @Override
	public ValidationResponse updateMarkRead(List<ReviewSitesContent> reviews) throws GHNException {
		return reviewSitesContentDao.updateMarkRead(reviews);
	}

	@Override
	public List<ReviewSitesContentUI> kpiPolarityReviewsForDepartment(int organizationId, int departmentId, int kpiId,
			Date fromDate, Date toDate, String polarity) throws GHNException {
		return reviewSitesContentDao.kpiPolarityReviewsForDepartment(organizationId, departmentId, kpiId, fromDate, toDate, polarity);
	}

	@Override
	public List<ReviewSitesContentUI> keywordPolarityInnerPageReviews(int organizationId, int departmentId, int kpiId,
			int keywordId, Date fromDate, Date toDate, String polarity) throws GHNException {
		return reviewSitesContentDao.keywordPolarityInnerPageReviews(organizationId, departmentId, kpiId, keywordId, fromDate, toDate, polarity);
	}


	@Override 
	public List<ReviewSitesContentUI> listAllNewReviews(){
		return reviewSitesContentDao.listAllNewReviews();
	}
	@Override
	public void updateNewReviews(List<ReviewSitesContent> reviews) {
		reviewSitesContentDao.updateNewReviews(reviews);
	}

	
	@Override
	public boolean duplicateReview(int sourceId, String reviewerName, int organizationId, String reviewContent) throws GHNException {
		return reviewSitesContentDao.duplicateReview(sourceId, reviewerName, organizationId, reviewContent);
	}
	

	/**
	 * Use Google Translator for language detection and translation
	 *
	 */
	@Override
	public ReviewSitesContent translateReview(ReviewSitesContent reviewSiteContent) {
		// "google.detection.characters" is parsed outside the try block, so a non-numeric value
		// throws NumberFormatException instead of marking the review.
		String enableTranslation = MessageBundleUtil.getMessageResourceString("config", "google.translator.enabled", null, Locale.ENGLISH);
		int numChars = Integer.parseInt(MessageBundleUtil.getMessageResourceString("config", "google.detection.characters", null, Locale.ENGLISH));
		try {
			// Any configured value other than "0" enables translation; "0" only sets the language
			// to "Not Enabled".
			if(!enableTranslation.equals("0")){
				String content = getContentForLanguageDetection(reviewSiteContent);
				if(StringUtils.hasText(content)){
					// Detection uses at most the configured number of characters: with a limit of
					// 200, 500 characters of text send the first 200 and 50 characters send all
					// 50.
					if(content.length() < numChars){
						numChars = content.length();
					}
					// The text sent for detection is the content, or the title when the content is
					// blank.
					String reviewLanguage = translator.detectLanguage(content.substring(0, numChars), reviewSiteContent.getId());	// getting language of review
					if(!reviewLanguage.equals("en")){ // Translate others to english
						// send content for translation [ 0 - translated content, 1 - language ]
						String[] translatedReviewContent = translator.translate(reviewSiteContent.getReviewContent(), reviewLanguage, "en", reviewSiteContent.getId());
						// For a non-English review the original content is kept and the English
						// text goes into the highlighted content, whereas title, reviewer name and
						// location are overwritten with their translations.
						reviewSiteContent.setHighlightedReviewContent(translatedReviewContent[0]);	// translated content should be present in highlighted_review_content
						if(StringUtils.hasText(reviewSiteContent.getReviewTitle())){
							String[] translatedReviewTitle = translator.translate(reviewSiteContent.getReviewTitle(), reviewLanguage, "en", reviewSiteContent.getId());
							reviewSiteContent.setReviewTitle(translatedReviewTitle[0]);
						}
						if(StringUtils.hasText(reviewSiteContent.getReviewerName())){
							String[] translatedReviewerName = translator.translate(reviewSiteContent.getReviewerName(), reviewLanguage, "en", reviewSiteContent.getId());
							reviewSiteContent.setReviewerName(translatedReviewerName[0]);
						}
						if(StringUtils.hasText(reviewSiteContent.getReviewLocation())){
							String[] translatedReviewLocation = translator.translate(reviewSiteContent.getReviewLocation(), reviewLanguage, "en", reviewSiteContent.getId());
							reviewSiteContent.setReviewLocation(translatedReviewLocation[0]);
						}
						// The language reported by the content translation replaces the detected
						// one when it has text.
						if(StringUtils.hasText(translatedReviewContent[1])){	// translation should return language after translation
							reviewLanguage = translatedReviewContent[1];
						}
					}
					reviewSiteContent.setReviewLanguage(reviewLanguage);
				}else{
					logger.info("ReviewSitesContentServiceImpl.translateReview GoogleTranslation Skipped due to no content for review "+reviewSiteContent);
					// A review with neither content nor title text is marked "N/A" and no
					// translator call is made.
					reviewSiteContent.setReviewLanguage("N/A");
				}
			}else{
				reviewSiteContent.setReviewLanguage("Not Enabled");
			}
		} catch (GHNException e) {
			reviewSiteContent.setReviewLanguage("Unknown");
			reviewSiteContent.setRestoredReason("TranslationError");	// Setting restored reason as Error!!!
		}
		return reviewSiteContent;
	}

	// Sends the tag lists that setKPITagsForReviews attached to each KPI mapping to the DAO, one
	// batch call per mapping. Mappings that setKPITagsForReviews did not match keep whatever list
	// they already had, which is passed on as is.
	@Override
	public void batchInsertKPITags(List<ReviewSitesContent> reviews) {
		if(reviews != null){
			for (ReviewSitesContent review : reviews) {
				if(review.getReviewKpis() != null){
					for (ReviewSourceKeywordMapping reviewKpi : review.getReviewKpis()) {
						reviewSitesContentDao.batchInsert(reviewKpi.getKpiTagList());
					}
				}
			}
		}
	}

	@Override
	public List<ReviewSitesContent> listReviewsWithKpis(OrganizationSourceMapping organizationSourceMapping, int from, int to) {
		return reviewSitesContentDao.listReviewsWithKpis(organizationSourceMapping, from, to);
	}

	@Override
	public List<ReviewSitesContent> listAllNewReviews(OrganizationSourceMapping organizationSourceMapping) {
		return reviewSitesContentDao.listAllNewReviews(organizationSourceMapping);
	}
	
	@Override
	public List<ReviewSitesContent> listAllUnknownReviews() {
		return reviewSitesContentDao.listAllUnknownReviews();
	}
	
	
	@Override
	public List<ReviewSitesContent> listAllUnknownReviews(String from, String to) {
		return reviewSitesContentDao.listAllUnknownReviews(from, to);
	}
	
	@Override
	public List<ReviewSitesContent> getAllReviewsBySourceID(Integer sourceID){
		return reviewSitesContentDao.getAllReviewsBySourceID(sourceID);
	}
	
	@Override
	public void updateNormalizedOverallRating(Integer reviewID, Integer contentSourceId, Float normalizedOverallRating){
		reviewSitesContentDao.updateNormalizedOverallRating(reviewID, contentSourceId, normalizedOverallRating);
	}
	
	@Override
	public List<ReviewSourceKeywordMapping> getKpisOfReviews(ReviewSitesContent review){
		return reviewSitesContentDao.getKpisOfReviews(review);
	}
	
	// Delegates to the source master service rather than the review DAO.
	@Override
	public Float getMaxOverallRating(ReviewSitesContent review){
		return sourceMasterService.getMaxOverallRating(review);
	}
	
	@Override
	public boolean isDuplicateCheck(ReviewSitesContent review){
		return reviewSitesContentDao.isDuplicateCheck(review);
	}
	
	@Override
	public boolean isDuplicateCheckByApiReviewId(ReviewSitesContent review){
		return reviewSitesContentDao.isDuplicateCheckByApiReviewId(review);
	}

	// Prefers the review content, then the title; returns null when both are blank, which
	// translateReview treats as no content.
	private String getContentForLanguageDetection(ReviewSitesContent review) {
		if(StringUtils.hasText(review.getReviewContent())){
			return review.getReviewContent();
		}
		if(StringUtils.hasText(review.getReviewTitle())){
			return review.getReviewTitle();
		}else {
			return null;
		}
	}

	// Lets the injected source DAO be read or replaced outside Spring wiring.
	public SourceMasterDao getSourceMasterDao() {
		return sourceMasterDao;
	}

	public void setSourceMasterDao(SourceMasterDao sourceMasterDao) {
		this.sourceMasterDao = sourceMasterDao;
	}

	@Override
    public List<ReviewSitesContent> listUnProcessedSyntaticReviews(Integer from, Integer to) throws GHNDataAccessException {
    	return reviewSitesContentDao.listUnProcessedSyntacticReviews(from, to);
    }
	
	// Passes the id range straight to the DAO; the meaning of from and to is defined there.
	@Override
	public void clearSemantriaReviews(int from, int to) {
		reviewSitesContentDao.clearSemantriaReviews(from, to);
	}
	
	@Override
	public void clearBridgeReviews(int from, int to) {
		reviewSitesContentDao.clearBridgeReviews(from, to);
	}

	@Override
	public List<ReviewSitesContent> listUnProcessedSyntaticReviewForSwitch(int from, int to) {
		return reviewSitesContentDao.listUnProcessedSyntaticReviewForSwitch(from, to);
	}

	// The range methods below pass their bounds straight to the DAO and return its id lists
	// unchanged.
	@Override
	public List<Integer> getTrecsResultInRange(int from, int to) {
		return reviewSitesContentDao.getTrecsResultInRange(from, to);
	}

	@Override
	public List<Integer> getSemantriaResultInRange(int from, int to) {
		return reviewSitesContentDao.getSemantriaResultInRange(from, to);
	}

	@Override
	public List<Integer> getUnProcessedReviews(int from, int to) {
		return reviewSitesContentDao.getUnProcessedReviews(from, to);
	}

	@Override
	public void setBridgeProcessed(Integer id, boolean isBridgeProcessed) {
		reviewSitesContentDao.setBridgeProcessed(id, isBridgeProcessed);
	}
}
