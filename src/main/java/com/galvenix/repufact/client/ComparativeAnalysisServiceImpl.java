/*
 * Builds a side-by-side comparison of one organization with its competitors and can export that
 * comparison as an Excel workbook. getComparedData is the entry point. It fixes an ordered list of
 * organization ids, then passes one HashMap through helper methods in a set order: overall scores
 * and rankings, sentiment counts, then each selected department, KPI, source and language. The
 * helpers build every per-organization list by walking that id list in order, and the ranking
 * helper relies on a "rankings" entry that an earlier step put in the shared map.
 * exportComparativeAnalysisData reads the same map keys back and writes them as sheets, while the
 * other public methods forward directly to ComparativeAnalysisDao.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.GenericExcelParser;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.OrganizationAverageScore;
import com.galvenix.repufact.formula.SentimentPolarity;
import com.galvenix.repufact.formula.SentimentPolarityDao;
import com.galvenix.repufact.industry.ClientCompetitorMappingUI;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.DepartmentDao;
import com.galvenix.repufact.industry.KpiIndustryMaster;
import com.galvenix.repufact.industry.KpiIndustryMasterDao;
import com.galvenix.repufact.industry.LanguageOrganizationMapping;
import com.galvenix.repufact.industry.LanguageOrganizationMappingDao;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationDao;
import com.galvenix.repufact.industry.OrganizationService;
import com.galvenix.repufact.review.ReviewSitesContentDao;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.SourceMasterDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * This is the implementation of ComparativeAnalysisService class. 
 * this class used for implementing comparative analysis services
 *
 */

@Service
@CacheConfig(cacheNames = {"comparativeAnalysis", "dashboard"})
public class ComparativeAnalysisServiceImpl implements ComparativeAnalysisService {

	// Logger
	private static final Logger logger = Logger.getLogger(ComparativeAnalysisServiceImpl.class);

	// Provides the overall review counts and the list-based per-review factor scores used by the
	// polarity breakdowns. The simple public methods below forward to it unchanged.
	@Autowired
	private ComparativeAnalysisDao comparativeAnalysisDao;

	// Provides the aggregate figures: repufact scores, department, source, language and KPI
	// averages, the competitor list, and count maps read by the keys "positive", "negative",
	// "neutral" and, where present, "totalReferences".
	@Autowired
	private DashboardDao dashboardDao;

	// Supplies the sentiment bands, each a name with an inclusive min and max percentage, that
	// turn a rounded review score into a positive, negative or neutral count.
	@Autowired
	private SentimentPolarityDao sentimentPolarityDao;

	// Resolves a department name or probe to the id a given organization uses. Its data-not-found
	// error is read as "department absent" rather than as a failure.
	@Autowired
	private DepartmentDao departmentDao;

	// Used both to build the localized data-not-found text that caught exceptions are compared
	// against and to read the export directory setting.
	@Autowired
	private MessageSource messageSource;
	
	@Autowired
	private KpiIndustryMasterDao kpiIndustryMasterDao;
	
	// Lists one organization's review ids for a KPI, source or language within the date range.
	// Those ids drive the per-review polarity counts.
	@Autowired
	private ReviewSitesContentDao reviewSitesContentDao;
	
	// Tells whether a source applies to an organization. A source that does not apply gets the
	// factor -1, which getRankings turns into "NA".
	@Autowired
	private SourceMasterDao sourceMasterDao;
	
	// Used only to look up the requested organization's full name for the result map.
	@Autowired
	private OrganizationDao organizationDao;

	// Tells whether a language code applies to an organization, with the same -1 convention as
	// sources.
	@Autowired
	private LanguageOrganizationMappingDao languageOrganizationMappingDao;
	
	// Writes each list of ordered column maps onto a named sheet of the export workbook.
	@Autowired
	private GenericExcelParser genericExcelParser;
	
	// Resolves each organization id found in the overall reviews to the full name that forms the
	// first column of every exported sheet.
	@Autowired
	private OrganizationService organizationService;

	/**@see com.galvenix.repufact.client.ComparativeAnalysisService#overallReviewsComparativeAnalysis(com.galvenix.repufact.client.ComparativeAnalysis, java.util.List, java.util.Date, java.util.Date)
	 * this is the implementation of getting reviews comparative analysis after getting the sentimentPolarityList, start date, end date.
	 */
	@Override
	public List<ComparativeAnalysis> overallReviewsComparativeAnalysis(ComparativeAnalysis comparativeAnalysis, List<SentimentPolarity> sentimentPolarityList,
	        Date fromDate, Date toDate) throws GHNException {
		// Straight delegation. Date filtering and the use of the sentiment bands happen inside the
		// DAO.
		return comparativeAnalysisDao.overallReviewsComparativeAnalysis(comparativeAnalysis, sentimentPolarityList, fromDate, toDate);
	}

	/**
	 * @see com.galvenix.repufact.client.ComparativeAnalysisService#kpiFactorScore(int, int, int)
	 * this is the implementation of getting KPI factor score based on organization Id  and KPI Id and review id.
	 */
	@Override
	public float kpiFactorScore(int organizationId, int kpiId, int reviewId) throws GHNException {
		// Forwards the single-review form unchanged, with no two-decimal rounding. The breakdowns
		// below use the DAO's list-based overload instead.
		return comparativeAnalysisDao.kpiFactorScore(organizationId, kpiId, reviewId);
	}

	/**
	 * @see com.galvenix.repufact.client.ComparativeAnalysisService#languageFactorScore(int, int, int)
	* this is the implementation of getting language factor score based on organization Id  and language Id and review id.
	 */
	@Override
	public float languageFactorScore(int organizationId, int languageId, int reviewId) throws GHNException {
		// Forwards unchanged. The language review breakdown uses the list-based DAO overload
		// rather than this one.
		return comparativeAnalysisDao.languageFactorScore(organizationId, languageId, reviewId);
	}

	/**
	@see com.galvenix.repufact.client.ComparativeAnalysisService#sourceFactorScore(int, int, int)
	* this is the implementation of getting source factor score based on organization Id  and source Id and review id.
	 */
	@Override
	public float sourceFactorScore(int organizationId, int sourceId, int reviewId) throws GHNException {
		// Forwards unchanged. Source review polarity uses the list overload, which returns one
		// average per review id.
		return comparativeAnalysisDao.sourceFactorScore(organizationId, sourceId, reviewId);
	}

	/**
	@see com.galvenix.repufact.client.ComparativeAnalysisService#departmentFactorScore(int, int, int)
	* this is the implementation of getting department factor score based on organization Id  and department Id and review id.
	 */
	@Override
	public float departmentFactorScore(int organizationId, int departmentId, int reviewId) throws GHNException {
		// Forwards unchanged. Department scores in the comparison come from DashboardDao instead.
		return comparativeAnalysisDao.departmentFactorScore(organizationId, departmentId, reviewId);
	}

	/**
	 * @see com.galvenix.repufact.client.ComparativeAnalysisService#repuFactorScore(int, int)
	* this is the implementation of getting repuFact factor score based on organization Id and review id.
	 */
	@Override
	public float repuFactorScore(int organizationId, int reviewId) throws GHNException {
		// Forwards unchanged. No rounding is applied to the returned float.
		return comparativeAnalysisDao.repuFactorScore(organizationId, reviewId);
	}

	/**
	 * @see com.galvenix.repufact.client.ComparativeAnalysisDao#getCount(com.galvenix.repufact.client.ComparativeAnalysis)
	 * this is the implementation of getting count for overallreview comparative analysis.
	 */
	@Override
	public int getCount(ComparativeAnalysis comparativeAnalysis) throws GHNException {
		// Forwards unchanged. The count depends only on the fields the DAO reads from the
		// argument.
		return comparativeAnalysisDao.getCount(comparativeAnalysis);
	}

	/**
	 * @see com.galvenix.repufact.client.ComparativeAnalysisService#getComparedData(com.galvenix.repufact.client.ComparativeAnalysis)
	 * this is the implementation of getting comparison between clients competitors organizations.
	 */
	@Override
	@Cacheable("comparativeAnalysis")
	public ValidationResponse getComparedData(ComparativeAnalysis comparativeAnalysis) throws GHNException {
		// The response wraps one HashMap whose keys exportComparativeAnalysisData reads back, so
		// renaming a key here needs the same change there. getOrganizationIds, getDepartments,
		// getKpis, getSources and getLanguages must each return a non-null list; an empty list is
		// how a caller skips that dimension. With the cache annotation, the whole response is
		// stored under the argument as key.
		ValidationResponse response = new ValidationResponse();
		HashMap<String, Object> map = new HashMap<>();
		int organizationId = comparativeAnalysis.getOrganizationId();
		Date fromDate = comparativeAnalysis.getFromDate();
		Date toDate = comparativeAnalysis.getToDate();
		// getting all the Competitors for organization Id.
		List<ClientCompetitorMappingUI> competitorsList = dashboardDao.listAllCompetitor(organizationId);

		// The order of this list fixes the column order of every per-organization list in the
		// result. Each helper walks it in order, and getRankings writes ranks back by position.
		List<Integer> allOrganizationIds = new ArrayList<Integer>();

		// Caller-chosen ids win. When none are given, the comparison covers every mapped
		// competitor followed by the organization itself, which lands in the last position.
		// Example: competitors 12 and 15 for organization 7 give [12, 15, 7].
		if (comparativeAnalysis.getOrganizationIds().size() > 0) {
			allOrganizationIds.addAll(comparativeAnalysis.getOrganizationIds());
		} else {
			// getting all competitors plus the organization itself.
			for (ClientCompetitorMappingUI competitor : competitorsList) {
				int competitorId = competitor.getCompetitor();
				allOrganizationIds.add(competitorId);
			}
			allOrganizationIds.add(organizationId);
			// Written back so the DAO call for overall reviews below sees the same organization
			// list.
			comparativeAnalysis.setOrganizationIds(allOrganizationIds);
		}
		// Loaded once and shared by the overall, KPI, source and language review breakdowns.
		List<SentimentPolarity> sentimentPolarityList = sentimentPolarityDao.listAll();
		
		try {
			// Starts a fresh map that every later step adds to. Each wrapped step catches
			// GHNException only to log it and rethrow it with the same message, so a failure there
			// ends the whole comparison.
			map = getOverAllRepufactScores(organizationId, fromDate, toDate, allOrganizationIds);

		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
		try {
			// Must follow the score step. It reads "repufactScores" and adds "rankings", and the
			// size of "rankings" sets the array length in every later getRankings call.
			map = getRankingsForComparativeAnalysis(map);
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
		try {
			// The scores are turned into strings because getRankings parses its input with
			// Float.valueOf. Department, KPI, source and language factors use the same string
			// form.
			List<Object> factorsScores = (List<Object>) map.get("repufactScores");
			List<String> factorsScoresString = new ArrayList<String>(factorsScores.size());
			for (Object score : factorsScores) {
				factorsScoresString.add(Objects.toString(score, null));
			}
			// Unlike "rankings", this list is positional: entry i is the rank of organization i in
			// allOrganizationIds.
			List<String> repufactRanking = getRankings(factorsScoresString, map);
			map.put("repufactRankings", repufactRanking);

		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);

		}
		try {
			// Adds "organizationReviews": one sentiment count object per organization, in id-list
			// order.
			map = getOverAllMentions(fromDate, toDate, organizationId, map, allOrganizationIds);
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);

		}

		try {
			// Overall review counts per organization come straight from the DAO rather than from a
			// helper. The export takes its organization names from this list's order.
			List<ComparativeAnalysis> overallReviews = comparativeAnalysisDao.overallReviewsComparativeAnalysis(comparativeAnalysis, sentimentPolarityList,
			        fromDate, toDate);

			map.put("overallReviews", overallReviews);

		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);

		}

		// department comparison
		List<Department> departments = comparativeAnalysis.getDepartments();
		// Each dimension follows the same three steps: factors with rankings, then review
		// polarity, then mentions. Only the entries kept by the factor step go on to the review
		// and mention steps, so an entry that was filtered out gets neither.
		if (departments.size() > 0) {
			map.put("departmentsSize", departments.size());

			// department repufactor and ranking
			map = getDepartmentFactorsAndRanking(departments, allOrganizationIds, fromDate, toDate, map);

			// Read back from the map rather than returned directly. It holds only the departments
			// that passed the Commons.getInvalidScoresCount filter.
			List<ComparativeAnalysis> selectedDepartments = (List<ComparativeAnalysis>) map.get("departmentRepufactorsAndRankingList");

			// reviews comparison
			List<ComparativeAnalysis> departmentReviews = comparativeAnalysisDao.comparativeAnalysisForReviews(selectedDepartments, comparativeAnalysis, sentimentPolarityList, fromDate, toDate);

			// Department review counts come from a single DAO call over all kept departments.
			map.put("departmentReviews", departmentReviews);

			// department mentions
			map = getDepartmentMentions(fromDate, toDate, allOrganizationIds, selectedDepartments, map, "Department");

		} else {
			map.put("departmentsSize", 0);

		}
		List<KpiIndustryMaster> kpis = comparativeAnalysis.getKpis();
		// A KPI with no averages at all is dropped by the factor step, so the later KPI lists can
		// be shorter than the selection.
		if (kpis.size() > 0) {
			map.put("kpisSize", kpis.size());
			map = getKpiFactorsAndRanking(kpis, allOrganizationIds, fromDate, toDate, map);
			List<ComparativeAnalysis> selectedKpis = (List<ComparativeAnalysis>) map.get("kpiFactorsAndRankingList");

			// Review polarity is recomputed per review from KPI scores. The mentions step that
			// follows uses polarity totals already counted by the DAO.
			map = getKpiReviewsPolarity(fromDate, toDate, allOrganizationIds, selectedKpis, sentimentPolarityList, map);
			map = getKpiMentions(fromDate, toDate, allOrganizationIds, selectedKpis, map);
		} else {
			map.put("kpisSize", 0);

		}

		List<SourceMaster> sources = comparativeAnalysis.getSources();
		if (sources.size() > 0) {
			map.put("sourcesSize", sources.size());

			// The source steps mirror the KPI ones. The review breakdown also copies each source's
			// factors and rankings onto its entries.
			map = getSourceFactorsAndRanking(sources, allOrganizationIds, fromDate, toDate, map);
			List<ComparativeAnalysis> selectedSources = (List<ComparativeAnalysis>) map.get("sourceFactorsAndRankingList");
			map = getSourceReviewsPolarity(fromDate, toDate, allOrganizationIds, selectedSources, sentimentPolarityList, map);
			map = getSourceMentions(fromDate, toDate, allOrganizationIds, selectedSources, map);
		} else {
			map.put("sourcesSize", 0);

		}

		List<LanguageOrganizationMapping> languages = comparativeAnalysis.getLanguages();
		if (languages.size() > 0) {
			// The selection carries language codes, which the factor step uses. The review and
			// mention steps convert the stored display name back to a code with
			// Commons.getLanguageCode.
			map.put("languagesSize", languages.size());

			map = getLanguageFactorsAndRanking(languages, allOrganizationIds, fromDate, toDate, map);
			List<ComparativeAnalysis> selectedLanguages = (List<ComparativeAnalysis>) map.get("languageFactorsAndRankingList");
			map = getLanguageReviewsPolarity(fromDate, toDate, allOrganizationIds, selectedLanguages, sentimentPolarityList, map);
			map = getLanguageMentions(fromDate, toDate, allOrganizationIds, selectedLanguages, map);

		} else {
			// languages is empty here, so this stores 0, as the other dimensions do.
			map.put("languagesSize", languages.size());
		}

		// An empty list rather than null is stored, so a consumer can iterate "competitors"
		// without a null check.
		if (competitorsList.size() > 0) {
			map.put("competitors", competitorsList);
		} else {
			map.put("competitors", new ArrayList<Object>());
		}
		// getting organization name
		String organizationName = organizationDao.getById(organizationId).getOrganizationFullName();
		map.put("organizationName", organizationName);
		response.setSuccessObject(map);
		return response;
	}

	/**
	 * @param organizationId
	 * @param fromDate
	 * @param toDate
	 * @param allOrganizationIds
	 * @return
	 * this method is the implementation of getting overall repufact scores.
	 * the rounded repufact score of each organization is added to a list.
	 */
	@Cacheable("dashboard")
	public HashMap<String, Object> getOverAllRepufactScores(int organizationId, Date fromDate, Date toDate, List<Integer> allOrganizationIds) {

		// Returns a new map holding only "repufactScores": one Float per id, in list order, each
		// rounded to two places by Commons.round.
		HashMap<String, Object> map = new HashMap<>();
		List<Float> repufactScores = new ArrayList<Float>();
		// getting repuScore one by orgnization by orgnization id's.
		for (Integer competitor : allOrganizationIds) {
			// One DAO call per organization. The score is rounded before storing, so the rankings
			// compare rounded values.
			float repufactScore = dashboardDao.getRepufactScore(fromDate, toDate, competitor);
			repufactScores.add(Commons.round(repufactScore, 2));
		}
		map.put("repufactScores", repufactScores);
		return map;

	}

	/**
	 * @param map
	 * @return map
	 * this method is for comparative analysis this is the implementation of getting repufact rankings.
	 * first we will get the repufact score then for all the organization repufact scores will be added to a list symmetrically. 
	 */
	@Cacheable("comparativeAnalysis")
	public HashMap<String, Object> getRankingsForComparativeAnalysis(HashMap<String, Object> map) {

		// Expects the map from getOverAllRepufactScores. Without "repufactScores", the ArrayList
		// copy below throws NullPointerException.
		List<Float> repufactScores = (List<Float>) map.get("repufactScores");

		// getting rankings based on repufactScores

		List<Float> sortedScores = new ArrayList<Float>(repufactScores);
		// A descending copy is sorted so the original score list keeps organization order.
		Collections.sort(sortedScores, Collections.reverseOrder());
		List<String> rankingList = new ArrayList<String>();
		// Walks the sorted copy, so this list is in score order, not organization order. Tied
		// scores share the first matching index through indexOf. Example: scores [70.5, 80.0,
		// 70.5] sort to [80.0, 70.5, 70.5] and give positions 1, 2, 2, each passed to
		// Commons.getOrdinalPosition.
		for (int f = 0; f < repufactScores.size(); f++) {
			float repufact = sortedScores.get(f);

			int index = sortedScores.indexOf(repufact);
			index++;
			String selectedOrganizationRanking = Commons.getOrdinalPosition(index);
			rankingList.add(selectedOrganizationRanking);
		}

		// Later steps read only this list's size, which equals the number of organizations;
		// getRankings uses it as the slot count.
		map.put("rankings", rankingList);
		return map;

	}

	/**
	 * @param fromDate
	 * @param toDate
	 * @param organizationId
	 * @param map
	 * @param allOrganizationIds
	 * @return map
	 * this is the implementation of getting all the organization reviews and adding it to the list.
	 */

	@Cacheable("comparativeAnalysis")
	public HashMap<String, Object> getOverAllMentions(Date fromDate, Date toDate, int organizationId, HashMap<String, Object> map, List<Integer> allOrganizationIds) {
		// Each DAO count map must hold Integer values under "positive", "negative", "neutral" and
		// "totalReferences". A value of another boxed type fails the cast with ClassCastException.
		List<ComparativeAnalysisPolarity> organizationReviewsList = new ArrayList<ComparativeAnalysisPolarity>();
		for (Integer competitor : allOrganizationIds) {
			Map<String, Object> reviewsCount = dashboardDao.getSentimentCounts(fromDate, toDate, competitor);
			ComparativeAnalysisPolarity comparativeAnalysisPolarity = new ComparativeAnalysisPolarity();
			comparativeAnalysisPolarity.setPositive((Integer) reviewsCount.get("positive"));
			comparativeAnalysisPolarity.setNegative((Integer) reviewsCount.get("negative"));
			comparativeAnalysisPolarity.setNeutral((Integer) reviewsCount.get("neutral"));
			comparativeAnalysisPolarity.setTotalReferences((Integer) reviewsCount.get("totalReferences"));
			organizationReviewsList.add(comparativeAnalysisPolarity);
		}

		map.put("organizationReviews", organizationReviewsList);
		return map;
	}

	/**
	 * @param departments
	 * @param allOrganizationIds
	 * @param fromDate
	 * @param toDate
	 * @param map
	 * @return map
	 * this is the implementation of getting department factors and ranking.
	 * it is taking List<Department>,organization ids,start date, end date and map(which contains the rankings)
	 */
	@Cacheable("comparativeAnalysis")
	public HashMap<String, Object> getDepartmentFactorsAndRanking(List<Department> departments, List<Integer> allOrganizationIds, Date fromDate, Date toDate, HashMap<String, Object> map) {

		// Departments are selected by name, and each organization has its own id for a department
		// of that name, so the id is resolved once per organization.
		List<ComparativeAnalysis> departmentRepufactorsList = new ArrayList<ComparativeAnalysis>();

		for (Department department : departments) {
			ComparativeAnalysis departmentComparativeAnalysis = new ComparativeAnalysis();
			List<String> departmentFactors = new ArrayList<String>();
			List<String> departmentRankings = new ArrayList<String>();
			List<Integer> departmentIds = new ArrayList<Integer>();
			String departmentName = department.getDepartmentName();
			// getting department factors,rankings, id one by one
			for (Integer competitorAndOrganizationId : allOrganizationIds) {

				// An id of 0 means this organization has no such department. It becomes the factor
				// -1 and is still kept in departmentIds.
				int departmentId = 0;
				try {
					departmentId = departmentDao.getDepartmentId(departmentName, competitorAndOrganizationId);
				} catch (GHNException e) {
					// Only data-not-found is tolerated: the caught message is compared with the
					// localized not-found text for "Department". Any other message is logged and
					// rethrown as GHNException.
					String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Department", messageSource);
					if (!(e.getMessage().equals(exceptionMessage))) {
						logger.error(e.getMessage(), e);
						throw new GHNException(e.getMessage(), e);

					}
					departmentId = 0;

				}

				// -1 is a sentinel. getRankings turns a negative factor into "NA" instead of a
				// rank, so an organization without the department is not ranked.
				if (departmentId == 0) {
					departmentFactors.add(String.valueOf(-1));
				} else {
					// String.valueOf on the rounded float gives forms such as "80.0", which
					// getRankings parses back with Float.valueOf.
					float departmentFactor = dashboardDao.getDepartmentfactScore(fromDate, toDate, competitorAndOrganizationId, departmentId);
					departmentFactor = Commons.round(departmentFactor, 2);

					String convertedDepartmentFactor = String.valueOf(departmentFactor);

					departmentFactors.add(convertedDepartmentFactor);
				}
				departmentIds.add(departmentId);
			}
			int organizationsSize = allOrganizationIds.size();

			// The department is added only when Commons.getInvalidScoresCount returns true for its
			// factor strings and the organization count. Otherwise it is left out of this list and
			// of every later department list.
			if (Commons.getInvalidScoresCount(departmentFactors, organizationsSize)) {

				departmentComparativeAnalysis.setDepartmentFactors(departmentFactors);
				// The ranks are per organization position, with "NA" for each -1 entry.
				departmentRankings = getRankings(departmentFactors, map);
				departmentComparativeAnalysis.setDepartmentRankings(departmentRankings);
				departmentComparativeAnalysis.setDepartmentName(departmentName);
				departmentComparativeAnalysis.setDepartmentId(department.getId());
				// departmentIds holds each organization's own id for the name (0 where absent),
				// while the single department id is the selection's id.
				departmentComparativeAnalysis.setDepartmentIds(departmentIds);
				departmentComparativeAnalysis.setOrganizationIds(allOrganizationIds);
				departmentRepufactorsList.add(departmentComparativeAnalysis);
			}

		}

		// Always stored, possibly empty, because getComparedData reads this key straight after the
		// call.
		map.put("departmentRepufactorsAndRankingList", departmentRepufactorsList);

		return map;

	}

	// getRankings() will give us rankings based on factors by adding to the map list.
	private List<String> getRankings(List<String> factorsScores, HashMap<String, Object> map) {
		// Only the size of "rankings" is used: it sets how many organization slots the result has.
		// factorsScores must not be longer, or the array write throws
		// ArrayIndexOutOfBoundsException; if it is shorter, the extra slots stay null.
		List<String> rankings = (ArrayList<String>) map.get("rankings");
		String[] rankingBasedOnFactors = new String[rankings.size()];

		// Keys are organization positions, so each rank can be written back to the right slot
		// after sorting. Each string must parse with Float.valueOf; "-1" parses to -1.0 and a null
		// string throws.
		Map<Integer, Float> factorScoreMap = new HashMap<Integer, Float>();
		for (Integer i = 0; i < factorsScores.size(); i++) {

			factorScoreMap.put(i, Float.valueOf(factorsScores.get(i)));
		}

		List<Map.Entry<Integer, Float>> sortedfactors = new ArrayList<Map.Entry<Integer, Float>>(factorScoreMap.entrySet());

		// Sorts by score, highest first. Collections.sort is stable, so equal scores keep the
		// order in which the entry list held them.
		Collections.sort(sortedfactors, new Comparator<Map.Entry<Integer, Float>>() {
			@Override
			public int compare(Map.Entry<Integer, Float> e1, Map.Entry<Integer, Float> e2) {
				return (e2.getValue()).compareTo(e1.getValue());
			}
		});
		// Competition ranking: the rank changes only when the score changes, and then jumps to the
		// entry's 1-based position in the sorted order. Example: [80.0, 70.5, 80.0, -1.0] sorts to
		// positions 0, 2, 1, 3 and gives ranks 1, 1, 3 and "NA", so the result by position is rank
		// 1, rank 3, rank 1, "NA".
		Integer index = 0;
		Integer rank = 0;
		Float previousFactor = null;

		for (Map.Entry<Integer, Float> entry : sortedfactors) {

			// Float.equals compares exact values, so only identical floats share a rank. The first
			// entry always starts a rank because previousFactor begins as null.
			if (!entry.getValue().equals(previousFactor)) {
				rank = index + 1;
				previousFactor = entry.getValue();
			}

			// A negative score still advances index, taking a position at the end, but shows as
			// "NA". A score of exactly 0 is ranked normally.
			if (entry.getValue() >= 0) {

				rankingBasedOnFactors[entry.getKey()] = Commons.getOrdinalPosition(rank);
			} else {
				rankingBasedOnFactors[entry.getKey()] = "NA";
			}

			index++;

		}

		// Arrays.asList gives a fixed-size list backed by the array, so callers can store and read
		// it but cannot add to it.
		List<String> rankingList = Arrays.asList(rankingBasedOnFactors);

		return rankingList;

	}

	/**
	 * @param fromDate
	 * @param toDate
	 * @param organizationIds
	 * @param departments
	 * @param map
	 * @param factorName
	 * @return map
	 * getting department mentions
	 */

	@Cacheable("comparativeAnalysis")
	public HashMap<String, Object> getDepartmentMentions(Date fromDate, Date toDate, List<Integer> organizationIds, List<ComparativeAnalysis> departments, HashMap<String, Object> map, String factorName) {
		// Does nothing unless factorName is exactly "Department" (case-sensitive); otherwise the
		// map comes back unchanged.
		if (factorName.equals("Department")) {
			List<ComparativeAnalysis> deparmentMentionsComparativeAnalysisList = new ArrayList<ComparativeAnalysis>();
			for (ComparativeAnalysis selectedDepartment : departments) {
				List<ComparativeAnalysisPolarity> departmentMentionsList = new ArrayList<ComparativeAnalysisPolarity>();
				ComparativeAnalysis departmentMentionCompartiveAnalysis = new ComparativeAnalysis();
				for (Integer organizationId : organizationIds) {
					// A probe Department carries the selected id, this organization's id and the
					// name. getDepartmentId resolves it to this organization's own department id,
					// or 0 when none is found.
					Department department = new Department();
					ComparativeAnalysisPolarity departmentMentionsSentimentPolarity = new ComparativeAnalysisPolarity();
					department.setId(selectedDepartment.getDepartmentId());
					department.setOrganizationId(organizationId);
					department.setDepartmentName(selectedDepartment.getDepartmentName());
					// getting department id
					int departmentId = getDepartmentId(organizationId, department, departmentDao, messageSource);

					// The DAO is called for every organization, including those whose resolved
					// department id is 0.
					Map<String, Object> polarityCounts = dashboardDao.getSentimentConts(fromDate, toDate, organizationId, departmentId);
					// The total is the sum of the three counts, not a DAO field. The (int) casts
					// need all three keys present with Integer values; a missing key throws
					// NullPointerException on unboxing.
					int totalReferences = ((int) polarityCounts.get("positive")) + ((int) polarityCounts.get("negative")) + ((int) polarityCounts.get("neutral"));

					departmentMentionsSentimentPolarity.setPositive((Integer) polarityCounts.get("positive"));
					departmentMentionsSentimentPolarity.setNegative((Integer) polarityCounts.get("negative"));
					departmentMentionsSentimentPolarity.setNeutral((Integer) polarityCounts.get("neutral"));

					departmentMentionsSentimentPolarity.setTotalReferences(totalReferences);

					departmentMentionsList.add(departmentMentionsSentimentPolarity);
					// Set on every pass with the same list, so each entry ends up with one
					// polarity per organization in id order.
					departmentMentionCompartiveAnalysis.setPolarityList(departmentMentionsList);

				}
				// Only the name is copied onto the entry, and the export matches on it ignoring
				// case.
				departmentMentionCompartiveAnalysis.setDepartmentName(selectedDepartment.getDepartmentName());
				deparmentMentionsComparativeAnalysisList.add(departmentMentionCompartiveAnalysis);
			}

			map.put("departmentMentions", deparmentMentionsComparativeAnalysisList);
		}

		return map;
	}

	/**
	 * @param organizationId
	 * @param department
	 * @param departmentDao
	 * @param messageSource
	 * @return departmentId
	 * this is the implementation of getting the department id for organization.
	 */

	@Cacheable("comparativeAnalysis")
	public int getDepartmentId(int organizationId, Department department, DepartmentDao departmentDao, MessageSource messageSource) {
		// Uses the DAO and message source passed in, not the fields. Only GHNDataAccessException
		// is inspected: the data-not-found message maps to 0, any other message is rethrown as a
		// new GHNDataAccessException, and other unchecked exceptions pass through unchanged.
		int departmentId = 0;
		try {
			departmentId = departmentDao.getDepartmentIdByType(department);

		} catch (GHNDataAccessException e) {
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Department", messageSource);
			if (!(e.getMessage().equals(exceptionMessage))) {
				throw new GHNDataAccessException(e.getMessage(), e);

			}
			departmentId = 0;
		}
		return departmentId;

	}

	/**
	 * this getKpiFactorAndRanking(): will return kpi and ranking based on the factors
	 * 
	 * @param kpis
	 * @param organizationIds
	 * @param fromDate
	 * @param toDate
	 * @param map
	 * @return
	 */
	@Cacheable("comparativeAnalysis")
	public HashMap<String, Object> getKpiFactorsAndRanking(List<KpiIndustryMaster> kpis, List<Integer> organizationIds, Date fromDate, Date toDate, HashMap<String, Object> map) {

		// Unlike the department, source and language steps, KPI averages come from one batched DAO
		// call that covers all organizations and KPIs.
		List<ComparativeAnalysis> kpiFactorsList = new ArrayList<ComparativeAnalysis>();
		// Collects the selected KPI ids for the batched query.
		List<Integer> listKpiId = new ArrayList<Integer>();
		for (KpiIndustryMaster kpi : kpis) {
			listKpiId.add(new Integer(kpi.getId()));
		}

		// A two-level index: KPI id first, then the id that getId() returns on each average row,
		// which the lookup below treats as the organization id.
		Map<Integer, Map<Integer, OrganizationAverageScore>> mapOrgAvgScores = new HashMap<Integer, Map<Integer, OrganizationAverageScore>>();
		Map<Integer, OrganizationAverageScore> mapOrgAvgScore = null;
		// get all KPI averages for the organizations and KPI ids
		List<OrganizationAverageScore> listOrgAvgSource = dashboardDao.getAverageKpiFactor(organizationIds, listKpiId, fromDate, toDate);
		Integer intKpiId = null;

		// group the averages by KPI id and organization id
		for (OrganizationAverageScore orgAvgSource : listOrgAvgSource) {
			// Null rows are skipped. A later row for the same KPI and organization replaces an
			// earlier one.
			if (orgAvgSource != null) {
				intKpiId = new Integer(orgAvgSource.getKpiId());
				if (mapOrgAvgScores.get(intKpiId) == null) {
					mapOrgAvgScore = new HashMap<Integer, OrganizationAverageScore>();
					mapOrgAvgScore.put(orgAvgSource.getId(), orgAvgSource);
					mapOrgAvgScores.put(intKpiId, mapOrgAvgScore);
				} else {
					mapOrgAvgScore = mapOrgAvgScores.get(intKpiId);
					mapOrgAvgScore.put(orgAvgSource.getId(), orgAvgSource);
				}
			}
		}

		Map<Integer, OrganizationAverageScore> mapOrgAvgScoreCalc = null;
		OrganizationAverageScore organizationAverageScore = null;
		// check if kpi average exists, display the average else display 0.
		for (KpiIndustryMaster kpi : kpis) {
			String kpiName = kpi.getKpiName();
			ComparativeAnalysis kpiComparativeAnalysis = new ComparativeAnalysis();

			List<String> kpiFactors = new ArrayList<String>();
			List<String> kpiRankings = new ArrayList<String>();

			// A KPI with no averages for any organization is skipped entirely, so it appears in no
			// KPI list.
			mapOrgAvgScoreCalc = mapOrgAvgScores.get(new Integer(kpi.getId()));
			if (mapOrgAvgScoreCalc != null) {
				for (Integer organizationId : organizationIds) {
					// An organization missing from a KPI that others have gets "0", not -1. It is
					// therefore ranked like a real score of 0 instead of being shown as "NA".
					organizationAverageScore = mapOrgAvgScoreCalc.get(organizationId);
					if (organizationAverageScore != null) {

						// The KPI factor is read through getAvgDepartmentFactorScore on the
						// average row and rounded to two places.
						float kpiFactor = Commons.round(organizationAverageScore.getAvgDepartmentFactorScore(), 2);

						String convertedKpiFactor = String.valueOf(kpiFactor);

						kpiFactors.add(convertedKpiFactor);

					} else {
						kpiFactors.add(String.valueOf(0));

					}
				}
				int organizationsSize = organizationIds.size();

				// The same filter as for departments: only KPIs for which
				// Commons.getInvalidScoresCount returns true are kept.
				if (Commons.getInvalidScoresCount(kpiFactors, organizationsSize)) {
					kpiComparativeAnalysis.setKpiFactors(kpiFactors);
					kpiRankings = getRankings(kpiFactors, map);
					kpiComparativeAnalysis.setKpiRankings(kpiRankings);
					kpiComparativeAnalysis.setKpiName(kpiName);
					kpiComparativeAnalysis.setKpiId(kpi.getId());
					kpiFactorsList.add(kpiComparativeAnalysis);

				}
			}
		}
		map.put("kpiFactorsAndRankingList", kpiFactorsList);
		return map;
	}

	// Counts how many of each organization's KPI reviews in the range fall in each sentiment band,
	// for every selected KPI. Each review's average KPI factor score is rounded to a whole number
	// and tested against every band's inclusive min and max. A band named positive, negative or
	// neutral, in any case, adds one if it holds the score. Example: 64.6 rounds to 65, and with a
	// positive band of 60 to 100 it counts as one positive review. Overlapping bands count a
	// review more than once, and a score in no band counts nowhere.
	@Cacheable("comparativeAnalysis")
	public HashMap<String, Object> getKpiReviewsPolarity(Date fromDate, Date toDate, List<Integer> competitorAndOrganizationIds, List<ComparativeAnalysis> kpis,
			List<SentimentPolarity> sentimentPolarities, HashMap<String, Object> map) {

		List<ComparativeAnalysis> kpiReviewsPolarityList = new ArrayList<ComparativeAnalysis>();
		// These holders are reused across loop passes and each is reassigned before it is read.
		Map<Integer, Float> mapKpiScore = null;
		List<OrganizationAverageScore> listOrgAvgscore = null;
		float kpiFactorScore = 0;

		for (ComparativeAnalysis selectedKpis : kpis) {
			ComparativeAnalysis kpiReviews = new ComparativeAnalysis();
			int kpiId = selectedKpis.getKpiId();
			List<ComparativeAnalysisPolarity> organizationKpiPolarityList = new ArrayList<ComparativeAnalysisPolarity>();
			for (Integer competitorAndOrganizationId : competitorAndOrganizationIds) {
				 // The counters restart for every organization.
				 int positiveCount=0;
				 int negativeCount=0;
				 int neautralCount=0;
				ComparativeAnalysisPolarity organizationKpiPolarity = new ComparativeAnalysisPolarity();
				// Review ids of this organization that carry this KPI within the date range. Null
				// and an empty list are handled alike.
				List<Integer> kpiReviewsList = reviewSitesContentDao.kpiListReview(competitorAndOrganizationId, kpiId, fromDate, toDate);
				if (kpiReviewsList != null && kpiReviewsList.size() > 0) {
					// Per-review averages for just those ids, from the list overload of the DAO.
					listOrgAvgscore = comparativeAnalysisDao.kpiFactorScore(competitorAndOrganizationId.intValue(), kpiId, kpiReviewsList);

					if (listOrgAvgscore != null && listOrgAvgscore.size() > 0) {
						mapKpiScore = new HashMap<Integer, Float>();
						
						for (OrganizationAverageScore orgAvgscore : listOrgAvgscore) {

							// Indexed by review id so each id in kpiReviewsList can find its
							// score. For a duplicate review id, the last score wins.
							mapKpiScore.put(orgAvgscore.getReviewId(), orgAvgscore.getAvgKpiFactorScore());

						}
						
						for (Integer kpiReview : kpiReviewsList) {
							// A review with no score row is scored 0 and classified like any
							// other.
							kpiFactorScore = 0;

							if (mapKpiScore.get(kpiReview) != null) {
								kpiFactorScore = mapKpiScore.get(kpiReview);
							}
							// Math.round on a float gives the nearest int, with halves going up:
							// 49.5 becomes 50 and -0.5 becomes 0.
							kpiFactorScore = Math.round(kpiFactorScore);
							for (SentimentPolarity sentimentPolarity : sentimentPolarities) {
								int minPercentage = sentimentPolarity.getMinPercentage();
								int maxPercentage = sentimentPolarity.getMaxPercentage();
								String polarity = sentimentPolarity.getSentimentName();
								if (kpiFactorScore >= minPercentage && kpiFactorScore <= maxPercentage && polarity.equalsIgnoreCase("positive") ) {

									positiveCount=positiveCount+1;
								} else if (kpiFactorScore >= minPercentage && kpiFactorScore <= maxPercentage && polarity.equalsIgnoreCase("negative")) {
									negativeCount=negativeCount+1;
								} else if (kpiFactorScore >= minPercentage && kpiFactorScore <= maxPercentage && polarity.equalsIgnoreCase("neutral")) {
									neautralCount=neautralCount+1;
								}
								
							}
						}
					} else {
						// When no score rows come back, a single score of 0 is classified once for
						// the organization, whatever the number of review ids. The total below
						// still reports the full review count.
						kpiFactorScore = 0;
						for (SentimentPolarity sentimentPolarity : sentimentPolarities) {
							int minPercentage = sentimentPolarity.getMinPercentage();
							int maxPercentage = sentimentPolarity.getMaxPercentage();
							String polarity = sentimentPolarity.getSentimentName();
							if (kpiFactorScore >= minPercentage && kpiFactorScore <= maxPercentage && polarity.equalsIgnoreCase("positive") ) {

								positiveCount=positiveCount+1;
							} else if (kpiFactorScore >= minPercentage && kpiFactorScore <= maxPercentage && polarity.equalsIgnoreCase("negative")) {
								negativeCount=negativeCount+1;
							} else if (kpiFactorScore >= minPercentage && kpiFactorScore <= maxPercentage && polarity.equalsIgnoreCase("neutral")) {
								neautralCount=neautralCount+1;
							}
							
						}
					}
					organizationKpiPolarity.setPositive(positiveCount);
					organizationKpiPolarity.setNegative(negativeCount);
					organizationKpiPolarity.setNeutral(neautralCount);
					// The total is the number of review ids, which can differ from the sum of the
					// three counts.
					if (kpiReviewsList != null && kpiReviewsList.size() > 0) {
						organizationKpiPolarity.setTotalReferences(kpiReviewsList.size());
					} else {
						organizationKpiPolarity.setTotalReferences(0);

					}

					organizationKpiPolarityList.add(organizationKpiPolarity);
				} else {
					// No reviews: every count and the total are 0.
					organizationKpiPolarity.setPositive(0);
					organizationKpiPolarity.setNegative(0);
					organizationKpiPolarity.setNeutral(0);
					organizationKpiPolarity.setTotalReferences(0);
					organizationKpiPolarityList.add(organizationKpiPolarity);
				}

			}
			// Only the KPI name is carried over, and the export matches KPI rows by that name
			// ignoring case.
			kpiReviews.setPolarityList(organizationKpiPolarityList);
			kpiReviews.setKpiName(selectedKpis.getKpiName());
			kpiReviewsPolarityList.add(kpiReviews);
		}

		map.put("kpiReviews", kpiReviewsPolarityList);
		return map;
	}
	
	/**
	 * @param fromDate
	 * @param toDate
	 * @param competitorAndOrganizationIds
	 * @param kpis
	 * @param map
	 * @return map
	 * getting all the organizationKpiMentionsList.
	 */

	@Cacheable("comparativeAnalysis")
	public HashMap<String, Object> getKpiMentions(Date fromDate, Date toDate, List<Integer> competitorAndOrganizationIds, List<ComparativeAnalysis> kpis, HashMap<String, Object> map) {
		// Builds mention counts from one batched polarity query for all organizations, then lays
		// them out for each selected KPI in organization order.
		List<ComparativeAnalysis> kpiMentionsList = new ArrayList<ComparativeAnalysis>();
		int neutralPolarity = 0;
		// Each returned row carries a KPI id, an organization id held in its name field, and
		// counts. Rows for the same KPI and organization are merged below.
		List<KpiPolarity>  organizationKpiPolarity = dashboardDao.getOrganizationKpiPolarityCount(competitorAndOrganizationIds, fromDate, toDate);
			Map<Integer, Map<Integer,KpiPolarity>> mapKpiPolarities = new HashMap<Integer,Map<Integer,KpiPolarity>>();
			Map<Integer,KpiPolarity> mapPolatity = null;
			Integer kpiId = null;
			Integer orgId = null;
			KpiPolarity kpiPolarityObj = null;
			
			for(KpiPolarity kpiPolarity : organizationKpiPolarity) {
				
					kpiId = new Integer(kpiPolarity.getKpiId());
					// the kpi name field carries the organization id here
					orgId = new Integer(kpiPolarity.getKpiName());
					mapPolatity = mapKpiPolarities.get(kpiId);
					
					// The first row for a KPI starts its organization map. The size test cannot be
					// true for maps made here, since each receives an entry when created.
					if ((mapPolatity == null) || (mapPolatity.size() <= 0)) {
						
						mapPolatity = new HashMap<>();
						
						mapPolatity.put(orgId, kpiPolarity);
						mapKpiPolarities.put(kpiId, mapPolatity);
						
					} else {
						// For an organization already seen, only the first non-zero count among
						// negative, positive and neutral, checked in that order, is copied onto
						// the stored row, which is changed in place. Example: a stored row with
						// negative 3 and a new row with positive 5 merge into negative 3 and
						// positive 5.
						kpiPolarityObj = mapPolatity.get(orgId);
						
						if (kpiPolarityObj != null) {

							if (kpiPolarity.getNegativePolarity() > 0) {
								kpiPolarityObj.setNegativePolarity(kpiPolarity.getNegativePolarity());

							} else if (kpiPolarity.getPositivePolarity() > 0) {
								kpiPolarityObj.setPositivePolarity(kpiPolarity.getPositivePolarity());

							} else if (kpiPolarity.getNeutralPolarity() > 0) {
								kpiPolarityObj.setNeutralPolarity(kpiPolarity.getNeutralPolarity());
								
							}

						} else {
							// Putting the map back into mapKpiPolarities stores the same object
							// again and changes nothing there.
							mapPolatity.put(orgId, kpiPolarity);
							mapKpiPolarities.put(kpiId, mapPolatity);
						}
					}
					
			}
			
			
			Map<Integer,KpiPolarity> mapComputePolarity = null;
			KpiPolarity computeKpiPolarity = null;
			// Compute Total References for each kpi and organization
			for(Integer kpiIdValue  : mapKpiPolarities.keySet()) {
				mapComputePolarity = mapKpiPolarities.get(kpiIdValue);
				
				if ((mapComputePolarity != null) && (mapComputePolarity.size() > 0)) {
					
					for (Integer organnizationId : mapComputePolarity.keySet()) {
						computeKpiPolarity = mapComputePolarity.get(organnizationId);
						computeKpiPolarity.setTotalReferences((computeKpiPolarity.getNegativePolarity()+computeKpiPolarity.getNeutralPolarity()+computeKpiPolarity.getPositivePolarity()));
						
					}
					
				}
			}
			
			// Replaced for each KPI by the lookup below.
			Map<Integer,KpiPolarity> mapPolatities = new HashMap<>();

			KpiPolarity orgKpiPolarity = null;
			
			for (ComparativeAnalysis selectedKpi : kpis) {
				List<ComparativeAnalysisPolarity> organizationKpiMentionsList = new ArrayList<ComparativeAnalysisPolarity>();
				ComparativeAnalysis kpiMentions = new ComparativeAnalysis();

				// A KPI with no polarity rows is left out of kpiMentions, so that list can be
				// shorter than the selection.
				mapPolatities = mapKpiPolarities.get(new Integer(selectedKpi.getKpiId()));
				if ((mapPolatities != null) && (mapPolatities.size() > 0)) {
					
					for (Integer competitorAndOrganizationId : competitorAndOrganizationIds) {
						ComparativeAnalysisPolarity organizationKpiMentions = new ComparativeAnalysisPolarity();

						// An organization with no row for this KPI gets all zeros.
						orgKpiPolarity = mapPolatities.get(competitorAndOrganizationId);
						if (orgKpiPolarity != null) {
							int positiveCount = orgKpiPolarity.getPositivePolarity();

							int negativeCount = orgKpiPolarity.getNegativePolarity();
							neutralPolarity = orgKpiPolarity.getNeutralPolarity();

							organizationKpiMentions.setPositive(positiveCount);
							organizationKpiMentions.setNegative(negativeCount);
							organizationKpiMentions.setNeutral(neutralPolarity);

							organizationKpiMentions.setTotalReferences(orgKpiPolarity.getTotalReferences());

							organizationKpiMentionsList.add(organizationKpiMentions);

						} else {
							organizationKpiMentions.setPositive(0);
							organizationKpiMentions.setNegative(0);
							organizationKpiMentions.setNeutral(0);

							organizationKpiMentions.setTotalReferences(0);

							organizationKpiMentionsList.add(organizationKpiMentions);
						}
					}
					kpiMentions.setPolarityList(organizationKpiMentionsList);
					kpiMentions.setKpiName(selectedKpi.getKpiName());
					kpiMentionsList.add(kpiMentions);
					
				} 
			}
			map.put("kpiMentions", kpiMentionsList);
		return map;
	}

	/**this getSourceFactorsAndRanking(): will return source factors and ranking based on the factors computed
	 * @param sources
	 * @param organizationIds
	 * @param fromDate
	 * @param toDate
	 * @param map
	 * @return map
	 */
	@Cacheable("comparativeAnalysis")
	private HashMap<String, Object> getSourceFactorsAndRanking(List<SourceMaster> sources, List<Integer> organizationIds, Date fromDate, Date toDate, HashMap<String, Object> map) {
		// For each source, one factor per organization in id order: the rounded average source
		// factor where the source applies to that organization, otherwise -1 so that getRankings
		// shows "NA".
		List<ComparativeAnalysis> sourceFactorsList = new ArrayList<ComparativeAnalysis>();
		for (SourceMaster source : sources) {
			String sourceName = source.getSourceName();
			int sourceId = source.getId();
			ComparativeAnalysis sourceComparativeAnalysis = new ComparativeAnalysis();
			List<String> sourceFactors = new ArrayList<String>();
			List<String> sourceRankings = new ArrayList<String>();

			for (Integer organizationId : organizationIds) {
				//checking source exists for comparison based on sourceId
				boolean isSourceExistsForComparision = sourceMasterDao.isSourceExistsForComparision(sourceId, organizationId);
				if (isSourceExistsForComparision) {

					// Rounded to two places before conversion to a string, as for departments.
					float sourceFactor = Commons.round(dashboardDao.getAverageSourcefactor(fromDate, toDate, organizationId, sourceId), 2);

					String convertedSourceFactor = String.valueOf(sourceFactor);
					sourceFactors.add(convertedSourceFactor);

				} else {
					sourceFactors.add(String.valueOf(-1));

				}

			}

			int organizationsSize = organizationIds.size();
			// Sources for which Commons.getInvalidScoresCount returns false are dropped from this
			// list and from every later source list.
			if (Commons.getInvalidScoresCount(sourceFactors, organizationsSize)) {
				sourceComparativeAnalysis.setSourceFactors(sourceFactors);

				sourceRankings = getRankings(sourceFactors, map);
				sourceComparativeAnalysis.setSourceRankings(sourceRankings);
				sourceComparativeAnalysis.setSourceName(sourceName);
				sourceComparativeAnalysis.setSourceId(sourceId);
				sourceFactorsList.add(sourceComparativeAnalysis);
			}
			
		}
		map.put("sourceFactorsAndRankingList", sourceFactorsList);
		return map;
	}
	
	/**
	 * @param fromDate
	 * @param toDate
	 * @param competitorAndOrganizationIds
	 * @param sources
	 * @param map
	 * @return map
	 * getting source mentions of a particular source
	 */

	@Cacheable("comparativeAnalysis")
	private HashMap<String, Object> getSourceMentions(Date fromDate, Date toDate, List<Integer> competitorAndOrganizationIds, List<ComparativeAnalysis> sources, HashMap<String, Object> map) {
		// The counts come ready-made from the DAO for each source and organization. Every key must
		// be present with an Integer value, or the (int) casts throw.
		List<ComparativeAnalysis> sourceMentionsList = new ArrayList<ComparativeAnalysis>();
		for (ComparativeAnalysis selectedSource : sources) {
			ComparativeAnalysis sourceMentions = new ComparativeAnalysis();
			// Only sources kept by the factor step reach here, so the mention entries line up with
			// the factor entries.
			int sourceId = selectedSource.getSourceId();
			List<ComparativeAnalysisPolarity> organizationSourceMentionsList = new ArrayList<ComparativeAnalysisPolarity>();
			for (Integer competitorAndOrganizationId : competitorAndOrganizationIds) {
				ComparativeAnalysisPolarity organizationSourceMentions = new ComparativeAnalysisPolarity();
				Map<String, Object> organizationSourcePolarity = dashboardDao.getSourcePolarityCounts(fromDate, toDate, competitorAndOrganizationId, sourceId);
				int positiveCount = (int) organizationSourcePolarity.get("positive");
				int negativeCount = (int) organizationSourcePolarity.get("negative");
				int neautralCount = (int) organizationSourcePolarity.get("neutral");
				int totalReferences = (int) organizationSourcePolarity.get("totalReferences");
				organizationSourceMentions.setPositive(positiveCount);
				organizationSourceMentions.setNegative(negativeCount);
				organizationSourceMentions.setNeutral(neautralCount);
				organizationSourceMentions.setTotalReferences(totalReferences);
				organizationSourceMentionsList.add(organizationSourceMentions);
			}
			sourceMentions.setPolarityList(organizationSourceMentionsList);
			sourceMentions.setSourceName(selectedSource.getSourceName());
			sourceMentionsList.add(sourceMentions);
		}
		map.put("sourceMentions", sourceMentionsList);
		return map;
	}

	/*
	 * -Fetch list of organization reviewList (referenceContentList) against (source, competitor,org) Fetch mapReviewScore (reviewId, repuFactorScore)
	 * based on reviewIdList
	 * -- For each review in reviewList {
	 * -- Check repuScore against sentimentPolarity and determine [Positive, Negative, Neutral]
	 * -- repuEntity set [Positive, Negative, Neutral]
	 * -- add repuEntity to repuList
	 */

	/**
	 * @param fromDate
	 * @param toDate
	 * @param allOrganizationIds
	 * @param sources
	 * @param sentimentPolarityList
	 * @param map
	 * @return map
	 * this source polarity will be calculated on the basis of the review scores of each source and the sentiment polarity ranges.
	 */

	@Cacheable("comparativeAnalysis")
	private HashMap<String, Object> getSourceReviewsPolarity(Date fromDate, Date toDate, List<Integer> allOrganizationIds, List<ComparativeAnalysis> sources,
			List<SentimentPolarity> sentimentPolarityList, HashMap<String, Object> map) {
		// Uses the same band counting as the KPI breakdown, but each review's score is its average
		// repufactor score for the source rather than a KPI factor.
		List<ComparativeAnalysis> sourceReviewsPolarityList = new ArrayList<ComparativeAnalysis>();
		HashMap<Integer, Float> hashReviewScore = null;
		List<OrganizationAverageScore> listOrgAvgScores = null;

		float sourceFactorScore = 0;
		for (ComparativeAnalysis selectedSource : sources) {
			ComparativeAnalysis sourceReviews = new ComparativeAnalysis();
			int sourceId = selectedSource.getSourceId();
			List<ComparativeAnalysisPolarity> organizationSourcePolarityList = new ArrayList<ComparativeAnalysisPolarity>();
			for (Integer competitorAndOrganizationId : allOrganizationIds) {
				 // The counters restart for every organization.
				 int positiveCount=0;
                 int negativeCount=0;
                 int neautralCount=0;
				ComparativeAnalysisPolarity organizationSourcePolarity = new ComparativeAnalysisPolarity();
				// Get the list of reviewIds against competitorId, sourceId, startDate and endDate
				List<Integer> listReviewId = reviewSitesContentDao.sourceReviewIds(competitorAndOrganizationId, sourceId, fromDate, toDate);
				if (listReviewId != null && listReviewId.size() > 0) {

					// The list overload returns one average per review; the loop below needs a
					// non-null list back.
					listOrgAvgScores = comparativeAnalysisDao.sourceFactorScore(competitorAndOrganizationId.intValue(), sourceId, listReviewId);

					hashReviewScore = new HashMap<Integer, Float>();
					for (OrganizationAverageScore orgAvgScore : listOrgAvgScores) {
						// Keyed by review id. A later row for the same review replaces an earlier
						// one.
						hashReviewScore.put(orgAvgScore.getReviewId(), orgAvgScore.getAvgRepuFactorScore());

					}
					for (Integer reviewId : listReviewId) {
						sourceFactorScore = 0;

						// Get the repuFactorScore for reviewId
						if (hashReviewScore.get(reviewId) != null) {

							// Rounded to the nearest whole number before the band test, so 59.5
							// becomes 60 and falls in a band that starts at 60.
							sourceFactorScore = Math.round(hashReviewScore.get(reviewId));
						} else {
							sourceFactorScore = 0;

						}
						
						// A band adds one only if its inclusive range holds the score and its name
						// is positive, negative or neutral, ignoring case.
						for (SentimentPolarity sentimentPolarity : sentimentPolarityList) {
							int minPercentage = sentimentPolarity.getMinPercentage();
							int maxPercentage = sentimentPolarity.getMaxPercentage();
							String polarity = sentimentPolarity.getSentimentName();
							if (sourceFactorScore >= minPercentage && sourceFactorScore <= maxPercentage && polarity.equalsIgnoreCase("positive")) {

								positiveCount=positiveCount+1;
							} else if (sourceFactorScore >= minPercentage && sourceFactorScore <= maxPercentage && polarity.equalsIgnoreCase("negative")) {
								negativeCount=negativeCount+1;
							} else if (sourceFactorScore >= minPercentage && sourceFactorScore <= maxPercentage && polarity.equalsIgnoreCase("neutral")) {
								neautralCount=neautralCount+1;
							}
						}

					}

					organizationSourcePolarity.setPositive(positiveCount);
					organizationSourcePolarity.setNegative(negativeCount);
					organizationSourcePolarity.setNeutral(neautralCount);
					// The total is the number of review ids, not the sum of the band counts.
					organizationSourcePolarity.setTotalReferences(listReviewId.size());
					organizationSourcePolarityList.add(organizationSourcePolarity);

				} else {
					// No review ids, so the counters are still 0 here.
					organizationSourcePolarity.setPositive(positiveCount);
					organizationSourcePolarity.setNegative(negativeCount);
					organizationSourcePolarity.setNeutral(neautralCount);
					organizationSourcePolarity.setTotalReferences(0);
					organizationSourcePolarityList.add(organizationSourcePolarity);
				}

			}
			sourceReviews.setPolarityList(organizationSourcePolarityList);
			// Factors and rankings are copied from the factor step, so each review entry also
			// carries the source's scores.
			sourceReviews.setSourceId(selectedSource.getSourceId());
			sourceReviews.setSourceName(selectedSource.getSourceName());
			sourceReviews.setSourceRankings(selectedSource.getSourceRankings());
			sourceReviews.setSourceFactors(selectedSource.getSourceFactors());
			sourceReviewsPolarityList.add(sourceReviews);
		}

		map.put("sourceReviews", sourceReviewsPolarityList);
		return map;
	}

	/**
	 * this getLanguageFactorsAndRanking():this is the implementation of getting language factors and rankings based on the computed values.
	 * @param languages
	 * @param allOrganizationIds
	 * @param fromDate
	 * @param toDate
	 * @param map
	 * @return map
	 */
	@Cacheable("comparativeAnalysis")
	private HashMap<String, Object> getLanguageFactorsAndRanking(List<LanguageOrganizationMapping> languages, List<Integer> allOrganizationIds, Date fromDate, Date toDate, HashMap<String, Object> map) {
		// Language codes drive the existence check and the factor query, while getLanguageName
		// supplies the label stored on the result. Later steps recover the code from that name
		// with Commons.getLanguageCode.
		List<ComparativeAnalysis> languageFactorsList = new ArrayList<ComparativeAnalysis>();
		for (LanguageOrganizationMapping language : languages) {
			String languageCode = language.getLanguage();
			int languageId = language.getId();
			 ComparativeAnalysis languageComparativeAnalysis = new ComparativeAnalysis();
			List<String> languageFactors = new ArrayList<String>();
			List<String> languageRankings = new ArrayList<String>();
			for (Integer organizationId : allOrganizationIds) {
				boolean isLanguageExistsForComparision = languageOrganizationMappingDao.isLanguageExistsForComparision(languageCode, organizationId);
				// A language not mapped to an organization gets -1 and is shown as "NA", as a
				// missing source is.
				if (isLanguageExistsForComparision) {
					float languageFactor = Commons.round(dashboardDao.getLanguageFactor(organizationId, fromDate, toDate, languageCode), 2);
					String convertedLanguageFactor = String.valueOf(languageFactor);

					languageFactors.add(convertedLanguageFactor);

				} else {

					languageFactors.add(String.valueOf(-1));

				}

			}

			int organizationsSize = allOrganizationIds.size();
			// Languages for which Commons.getInvalidScoresCount returns false are dropped here and
			// from the later language lists.
			if (Commons.getInvalidScoresCount(languageFactors, organizationsSize)) {
				languageComparativeAnalysis.setLanguageFactors(languageFactors);

				languageRankings = getRankings(languageFactors, map);
				languageComparativeAnalysis.setLanguageRankings(languageRankings);
				languageComparativeAnalysis.setLanguageName(language.getLanguageName());
				languageComparativeAnalysis.setLanguageId(languageId);
				languageFactorsList.add(languageComparativeAnalysis);

			}
			
		}
		map.put("languageFactorsAndRankingList", languageFactorsList);
		return map;
	}

	
	/**getting language mentions and stored by organization.
	 * @param fromDate
	 * @param toDate
	 * @param allOrganizationIds
	 * @param languages
	 * @param map
	 * @return map
	 *
	 */
	@Cacheable("comparativeAnalysis")
	private HashMap<String, Object> getLanguageMentions(Date fromDate, Date toDate, List<Integer> allOrganizationIds, List<ComparativeAnalysis> languages, HashMap<String, Object> map) {
		// Queries by the code derived from the stored name with Commons.getLanguageCode, because
		// the factor step keeps only the name and the id.
		List<ComparativeAnalysis> languageMentionsList = new ArrayList<ComparativeAnalysis>();
		for (ComparativeAnalysis selectedLanguage : languages) {
			String languageName = selectedLanguage.getLanguageName();
			ComparativeAnalysis languageMentions = new ComparativeAnalysis();
			List<ComparativeAnalysisPolarity> organizationLanguageMentionsList = new ArrayList<ComparativeAnalysisPolarity>();
			for (Integer competitorAndOrganizationId : allOrganizationIds) {
				ComparativeAnalysisPolarity organizationLanguageMentions = new ComparativeAnalysisPolarity();
				Map<String, Object> organizationLanguagePolarity = dashboardDao.getLanguagePolarityCounts(competitorAndOrganizationId, fromDate, toDate, Commons.getLanguageCode(languageName));
				// Every key must hold an Integer; a missing key throws NullPointerException on
				// unboxing.
				int positiveCount = (int) organizationLanguagePolarity.get("positive");
				int negativeCount = (int) organizationLanguagePolarity.get("negative");
				int neautralCount = (int) organizationLanguagePolarity.get("neutral");
				int totalReferences = (int) organizationLanguagePolarity.get("totalReferences");

				organizationLanguageMentions.setPositive(positiveCount);
				organizationLanguageMentions.setNegative(negativeCount);
				organizationLanguageMentions.setNeutral(neautralCount);
				organizationLanguageMentions.setTotalReferences(totalReferences);

				organizationLanguageMentionsList.add(organizationLanguageMentions);

			}
			languageMentions.setPolarityList(organizationLanguageMentionsList);
			languageMentions.setLanguageName(languageName);
			languageMentionsList.add(languageMentions);
		}
		map.put("languageMentions", languageMentionsList);
		return map;
	}

	/**
	 * This is the implementation of getLanguageReviewsPolarity(),based on the sentimentPolarity the polarity values are getting calculated.
	 * like positive count,negative count and neautral. based on the scores.
	 * @param fromDate
	 * @param toDate
	 * @param allOrganizationIds
	 * @param languages
	 * @param sentimentPolarityList
	 * @param map
	 * @return map
	 */
	@Cacheable("comparativeAnalysis")
	private HashMap<String, Object> getLanguageReviewsPolarity(Date fromDate, Date toDate, List<Integer> allOrganizationIds, List<ComparativeAnalysis> languages,
			List<SentimentPolarity> sentimentPolarityList, HashMap<String, Object> map) {
		// Uses the same band counting as for sources. Reviews are fetched by language code and
		// scored by their average repufactor score for the language id.
		List<ComparativeAnalysis> languageReviewsPolarityList = new ArrayList<ComparativeAnalysis>();
		List<OrganizationAverageScore> listOrgAvgScore = null;
		Map<Integer, Float> mapReviewScore  = null;
		float languageFactorScore = 0;
		for (ComparativeAnalysis selectedLanguage : languages) {
			int languageId = selectedLanguage.getLanguageId();
			String languageName = selectedLanguage.getLanguageName();
			ComparativeAnalysis languageReviews = new ComparativeAnalysis();
			List<ComparativeAnalysisPolarity> organizationLanguagePolarityList = new ArrayList<ComparativeAnalysisPolarity>();
			for (Integer competitorAndOrganizationId : allOrganizationIds) {
				 // The counters restart for every organization.
				 int positiveCount =0;
		         int negativeCount =0;
		         int neautralCount = 0;
				// Declared per organization, so the total below reflects only this organization's
				// review list.
				List<Integer> languagesReviewsList = null;
				
				ComparativeAnalysisPolarity organizationLanguagePolarity = new ComparativeAnalysisPolarity();
				languagesReviewsList = reviewSitesContentDao.languageReviewIds(competitorAndOrganizationId, Commons.getLanguageCode(languageName), fromDate, toDate);
				if (languagesReviewsList != null && languagesReviewsList.size() > 0) {
					// Called only when review ids exist, and the loop below needs a non-null list
					// back.
					listOrgAvgScore = comparativeAnalysisDao.languageFactorScore(competitorAndOrganizationId.intValue(), languageId, languagesReviewsList);
					mapReviewScore = new HashMap<Integer, Float>();
					for (OrganizationAverageScore orgAvgScore : listOrgAvgScore) {
						mapReviewScore.put(orgAvgScore.getReviewId(), orgAvgScore.getAvgRepuFactorScore());
					}
					for (Integer reviewId : languagesReviewsList) {
						languageFactorScore = 0;
						// Get the repuFactorScore for reviewId
						if (mapReviewScore.get(reviewId) != null) {

							// Rounded to the nearest whole number before the band test, as in the
							// source breakdown.
							languageFactorScore = Math.round(mapReviewScore.get(reviewId));
						} else {
							languageFactorScore = 0;

						}

						// A band adds one only if its inclusive range holds the score and its name
						// matches positive, negative or neutral, ignoring case.
						for (SentimentPolarity sentimentPolarity : sentimentPolarityList) {
							int minPercentage = sentimentPolarity.getMinPercentage();
							int maxPercentage = sentimentPolarity.getMaxPercentage();
							String polarity = sentimentPolarity.getSentimentName();
							if (languageFactorScore >= minPercentage && languageFactorScore <= maxPercentage && polarity.equalsIgnoreCase("positive")) {

								positiveCount=positiveCount+1;
							} else if (languageFactorScore >= minPercentage && languageFactorScore <= maxPercentage && polarity.equalsIgnoreCase("negative")) {
								negativeCount=negativeCount+1;
							} else if (languageFactorScore >= minPercentage && languageFactorScore <= maxPercentage && polarity.equalsIgnoreCase("neutral")) {
								neautralCount=neautralCount+1;
							}
						}

					}

				}

				// Reached whether or not there were reviews; with none, the counts stay 0.
				organizationLanguagePolarity.setPositive(positiveCount);
				organizationLanguagePolarity.setNegative(negativeCount);
				organizationLanguagePolarity.setNeutral(neautralCount);
				// An empty list also gives 0, the same as null.
				if (languagesReviewsList != null) {
					organizationLanguagePolarity.setTotalReferences(languagesReviewsList.size());
				} else {
					organizationLanguagePolarity.setTotalReferences(0);

				}

				organizationLanguagePolarityList.add(organizationLanguagePolarity);

			}
			languageReviews.setPolarityList(organizationLanguagePolarityList);
			// Only the name is stored on the entry, and the export matches on it.
			languageReviews.setLanguageName(languageName);
			languageReviewsPolarityList.add(languageReviews);
		}

		map.put("languageReviews", languageReviewsPolarityList);
		return map;
	}

	/** This is the implementation of exporting the ComparativeAnalysis by overallCompanyAnalysis,companyDepartmentAnalysis,
	 * overalKpiAnalysis,overallSourceAnalysis,overallLaguageAnalysis
	 * @param comparativeAnalysisData
	 * @return path
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws IOException
	 * 
	 */
	@Override
	public String exportComparativeAnalysisData(Map<String, Object> comparativeAnalysisData) throws IllegalArgumentException, SecurityException,
	        InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, IOException, GHNException {
		// Writes a map shaped like the one getComparedData builds to a new .xlsx file and returns
		// the file's path. The map must use the same keys getComparedData fills.
		String filename = "";
		// The directory is the user home followed by the localized
		// "label.exportedComparativeAnalysisDataPath" message, which also receives the user home
		// as its first argument.
		String milestoneHistoryFilePath = System.getProperty("user.home") + messageSource.getMessage("label.exportedComparativeAnalysisDataPath", new Object[] {System.getProperty("user.home")},
		        Locale.ENGLISH);
		File excelDir = new File(milestoneHistoryFilePath);
		// Created along with any missing parent directories.
		if (!excelDir.exists()) {
			excelDir.mkdirs();
		}
		// A random UUID in the name gives every export its own file, so repeated exports do not
		// overwrite each other.
		filename = "ComparativeAnalysis_" + UUID.randomUUID().toString() + ".xlsx";

		// One workbook collects five sheets in a fixed order: Overall, Department, KPI, Source and
		// Language Analysis. genericExcelParser adds each sheet to it.
		XSSFWorkbook workbook = new XSSFWorkbook();
		Map<String, Object> comparativeAnalysisResult = comparativeAnalysisData;
		 // Filled from the overall reviews and then reused as the first column of every later
		 // sheet. Each sheet pairs these names with its own lists by position.
		 List<Object>  selectedOrganizationNames = new ArrayList<Object>();
		try {
			List<Object>  repufactScores = (List<Object> ) comparativeAnalysisResult.get("repufactScores");
			List<ComparativeAnalysis> overallReviews = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("overallReviews");
			List<ComparativeAnalysisPolarity> overallMentions = (List<ComparativeAnalysisPolarity>) comparativeAnalysisResult.get("organizationReviews");

			List<Object>  rankingList = (List<Object> ) comparativeAnalysisResult.get("repufactRankings");
			List<Object>  reivews = new ArrayList<Object>();
			List<Object>  positiveReviews = new ArrayList<Object>();
			List<Object>  neutralReviews = new ArrayList<Object>();
			List<Object>  negativeReviews = new ArrayList<Object>();
			List<Object>  mentions = new ArrayList<Object>();
			List<Object>  postiveMentions = new ArrayList<Object>();
			List<Object>  neutralMentions = new ArrayList<Object>();
			List<Object>  negativeMentions = new ArrayList<Object>();

			// Each overall review entry adds one name through organizationService plus its review
			// counts, so the row order follows overallReviews.
			for (ComparativeAnalysis comparativeAnalysis : overallReviews) {

				Organization organization = organizationService.getById(comparativeAnalysis.getOrganizationId());
				selectedOrganizationNames.add(organization.getOrganizationFullName());
				reivews.add(comparativeAnalysis.getTotalReferences());
				positiveReviews.add(comparativeAnalysis.getPositive());

				neutralReviews.add(comparativeAnalysis.getNeutral());

				negativeReviews.add(comparativeAnalysis.getNegative());

			}
			// Mentions follow "organizationReviews", which getComparedData built in organization
			// id order.
			for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : overallMentions) {
				mentions.add(comparativeAnalysisPolarity.getTotalReferences());
				postiveMentions.add(comparativeAnalysisPolarity.getPositive());
				neutralMentions.add(comparativeAnalysisPolarity.getNeutral());

				negativeMentions.add(comparativeAnalysisPolarity.getNegative());

			}

			// LinkedHashMap keeps the column keys in insertion order for genericExcelParser.
			List<LinkedHashMap<String, List<Object>>> organizationDataList = new ArrayList<LinkedHashMap<String, List<Object>>>();
			LinkedHashMap<String, List<Object>> organizationData = new LinkedHashMap<String, List<Object>>();
			
			organizationData.put("Organization", selectedOrganizationNames);

			organizationData.put("Repufactor", repufactScores);

			organizationData.put("Ranking", rankingList);
			organizationData.put("Reivews", reivews);
			organizationData.put("Positive Reviews", positiveReviews);
			organizationData.put("Neutral Reviews", neutralReviews);
			organizationData.put("Negative Reviews", negativeReviews);
			organizationData.put("Mentions", mentions);
			organizationData.put("Positive Mentions", postiveMentions);
			organizationData.put("Neutral Mentions", neutralMentions);
			organizationData.put("Negative Mentions", negativeMentions);

			organizationDataList.add(organizationData);

			genericExcelParser.exportExcelSheet(organizationDataList, "Overall Analysis", workbook);
		} catch (GHNException e) {

			// A GHNException here is printed and the export goes on. selectedOrganizationNames
			// then holds only the names added before the failure, and the later sheets use that
			// list.
			e.printStackTrace();
		}
		// When "departmentRepufactorsAndRankingList" is absent, the department list stays empty,
		// so the review and mention loops below never read their own lists.
		List<ComparativeAnalysis> departmentRepufactorsAndRankingList = (List<ComparativeAnalysis>) comparativeAnalysisResult
		        .get("departmentRepufactorsAndRankingList");

		List<LinkedHashMap<String, List<Object>>> departmentDataList = new ArrayList<LinkedHashMap<String, List<Object>>>();
		if (departmentRepufactorsAndRankingList != null) {
			for (ComparativeAnalysis comparativeAnalysis : departmentRepufactorsAndRankingList) {
				List<Object> departmentNames = new ArrayList<Object>();
				 List<Object>  departmentFactors = new ArrayList<Object>();
				 List<Object>  departmentRanking = new ArrayList<Object>();
				LinkedHashMap<String, List<Object>> departmentData = new LinkedHashMap<String, List<Object>>();
				departmentNames.addAll(selectedOrganizationNames);

				// The department name is the key of the first column. The review and mention
				// passes find the department by scanning this map's keys; the other keys are fixed
				// headers.
				departmentData.put(comparativeAnalysis.getDepartmentName(), departmentNames);

				departmentFactors.addAll(comparativeAnalysis.getDepartmentFactors());

				departmentData.put("Department Factor", departmentFactors);

				// When rankings are null, the ranking column is left empty.
				if (comparativeAnalysis.getDepartmentRankings() != null) {
					departmentRanking.addAll(comparativeAnalysis.getDepartmentRankings());
				}
				departmentData.put("Department Ranking", departmentRanking);
				departmentDataList.add(departmentData);
			}
		}
		/*** for department reviews ***/
		List<ComparativeAnalysis> departmentReviewList = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("departmentReviews");
		LinkedHashMap<String, List<Object>> departmentData = new LinkedHashMap<String, List<Object>>();
		// The review columns are gathered in a separate map and merged after the key scan. Adding
		// to departmentData while iterating its keySet would throw
		// ConcurrentModificationException.
		for (Iterator iterator = departmentDataList.iterator(); iterator.hasNext();) {
			departmentData = (LinkedHashMap<String, List<Object>>) iterator.next();
			LinkedHashMap<String, List<Object>> tempDepartmentMap = new LinkedHashMap<String, List<Object>>();

			for (String key : departmentData.keySet()) {
				for (ComparativeAnalysis comparativeAnalysis : departmentReviewList) {
					// Matched by department name, ignoring case. A second matching entry
					// overwrites the first entry's four columns.
					if (key.equalsIgnoreCase(comparativeAnalysis.getDepartmentName())) {
						List<ComparativeAnalysisPolarity> deparmentComparativeAnalysis = comparativeAnalysis.getPolarityList();
						LinkedHashMap<String, List<Object>> tempMap = new LinkedHashMap<String, List<Object>>();
						List<Object>  departmentReviews = new ArrayList<Object>();
						List<Object>  departmentPostiveReviews = new ArrayList<Object>();
						List<Object>  departmentNeutralReviews = new ArrayList<Object>();
						List<Object>  departmentNegativeReviews = new ArrayList<Object>();
						for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : deparmentComparativeAnalysis) {

							departmentReviews.add(comparativeAnalysisPolarity.getTotalReferences());
							departmentPostiveReviews.add(comparativeAnalysisPolarity.getPositive());
							departmentNeutralReviews.add(comparativeAnalysisPolarity.getNeutral());
							departmentNegativeReviews.add(comparativeAnalysisPolarity.getNegative());
						}

						tempMap.put("Department Reviews", departmentReviews);
						tempMap.put("Department Positive Reviews", departmentPostiveReviews);
						tempMap.put("Department Neutral Reviews", departmentNeutralReviews);
						tempMap.put("Department Negative Reviews", departmentNegativeReviews);
						tempDepartmentMap.putAll(tempMap);
					}

				}
			}

			// Merged after the scan, so the four review columns follow the factor and ranking
			// columns.
			departmentData.putAll(tempDepartmentMap);

		}
		/** for department mentions ****/
		List<ComparativeAnalysis> departmentMentions = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("departmentMentions");
		// "departmentMentions" is read only when departmentDataList is non-empty. In a map from
		// getComparedData, that means departments were selected and the key is set.
		for (Iterator iterator = departmentDataList.iterator(); iterator.hasNext();) {
			LinkedHashMap<String, List<Object>> departmentDataForMentions = (LinkedHashMap<String, List<Object>>) iterator.next();
			LinkedHashMap<String, List<Object>> tempDepartmentMap = new LinkedHashMap<String, List<Object>>();
			for (String key : departmentDataForMentions.keySet()) {

				for (ComparativeAnalysis comparativeAnalysis : departmentMentions) {
					if (key.equalsIgnoreCase(comparativeAnalysis.getDepartmentName())) {

						List<ComparativeAnalysisPolarity> deparmentComparativeAnalysis = comparativeAnalysis.getPolarityList();
						LinkedHashMap<String, List<Object>> tempMap = new LinkedHashMap<String, List<Object>>();
						List<Object>  departmentTotalMentions = new ArrayList<Object>();
						List<Object>  departmentPostiveMentions = new ArrayList<Object>();
						List<Object>  departmentNeutralMentions = new ArrayList<Object>();
						List<Object>  departmentNegativeMentions = new ArrayList<Object>();
						for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : deparmentComparativeAnalysis) {

							departmentTotalMentions.add(comparativeAnalysisPolarity.getTotalReferences());
							departmentPostiveMentions.add(comparativeAnalysisPolarity.getPositive());
							departmentNeutralMentions.add(comparativeAnalysisPolarity.getNeutral());
							departmentNegativeMentions.add(comparativeAnalysisPolarity.getNegative());
						}

						tempMap.put("Department Total Mentions", departmentTotalMentions);
						tempMap.put("Department Positive Mentions", departmentPostiveMentions);
						tempMap.put("Department Neutral Mentions", departmentNeutralMentions);
						tempMap.put("Department Negative Mentions", departmentNegativeMentions);
						tempDepartmentMap.putAll(tempMap);
					}

				}
			}
			// Merged after the scan for the same ConcurrentModificationException reason as the
			// review pass.
			departmentDataForMentions.putAll(tempDepartmentMap);

		}

		// Written even when departmentDataList is empty.
		genericExcelParser.exportExcelSheet(departmentDataList, "Department Analysis", workbook);
		// for KPI
		List<ComparativeAnalysis> kpifactorsAndRankingList = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("kpiFactorsAndRankingList");

		List<LinkedHashMap<String, List<Object>>> kpiDataList = new ArrayList<LinkedHashMap<String, List<Object>>>();
		// Null when no KPIs were selected, which leaves kpiDataList empty and skips both KPI
		// passes below.
		if (kpifactorsAndRankingList != null) {
			for (ComparativeAnalysis comparativeAnalysis : kpifactorsAndRankingList) {
				List<Object>  kpiNames = new ArrayList<Object>();
				List<Object>  kpiFactors = new ArrayList<Object>();
				List<Object>  kpiRankings = new ArrayList<Object>();
				LinkedHashMap<String, List<Object>> kpiData = new LinkedHashMap<String, List<Object>>();
				kpiNames.addAll(selectedOrganizationNames);
				// The KPI name is the first column's key, so the review and mention passes can
				// match it.
				kpiData.put(comparativeAnalysis.getKpiName(), kpiNames);
				kpiFactors.addAll(comparativeAnalysis.getKpiFactors());
				kpiData.put("KPI Factor", kpiFactors);
				if (comparativeAnalysis.getKpiRankings() != null) {
					kpiRankings.addAll(comparativeAnalysis.getKpiRankings());
				}
				kpiData.put("KPI Ranking", kpiRankings);
				kpiDataList.add(kpiData);
			}
		}
		/**
		 **for kpi reviews file data
		 ** ***/
		List<ComparativeAnalysis> kpiReviewList = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("kpiReviews");

		LinkedHashMap<String, List<Object>> kpiData = new LinkedHashMap<String, List<Object>>();
		// The same two-pass pattern as departments: collect the new columns, then merge them after
		// the key scan to avoid ConcurrentModificationException.
		for (Iterator iterator = kpiDataList.iterator(); iterator.hasNext();) {
			kpiData = (LinkedHashMap<String, List<Object>>) iterator.next();
			LinkedHashMap<String, List<Object>> tempKpiMap = new LinkedHashMap<String, List<Object>>();

			for (String key : kpiData.keySet()) {
				for (ComparativeAnalysis comparativeAnalysis : kpiReviewList) {
					// KPI names are matched ignoring case. "kpiReviews" can hold KPIs that the
					// factor step dropped; those match no key and add nothing.
					if (key.equalsIgnoreCase(comparativeAnalysis.getKpiName())) {
						List<ComparativeAnalysisPolarity> kpiComparativeAnalysisPolarityList = comparativeAnalysis.getPolarityList();
						LinkedHashMap<String, List<Object>> tempMap = new LinkedHashMap<String, List<Object>>();
						List<Object>  kpiReviews = new ArrayList<Object>();
						List<Object>  kpiPostiveReviews = new ArrayList<Object>();
						List<Object>  kpiNeutralReviews = new ArrayList<Object>();
						List<Object>  kpiNegativeReviews = new ArrayList<Object>();
						for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : kpiComparativeAnalysisPolarityList) {

							kpiReviews.add(comparativeAnalysisPolarity.getTotalReferences());
							kpiPostiveReviews.add(comparativeAnalysisPolarity.getPositive());
							kpiNeutralReviews.add(comparativeAnalysisPolarity.getNeutral());
							kpiNegativeReviews.add(comparativeAnalysisPolarity.getNegative());
						}

						tempMap.put("KPI Reviews", kpiReviews);
						tempMap.put("KPI Positive Reviews", kpiPostiveReviews);
						tempMap.put("KPI Neutral Reviews", kpiNeutralReviews);
						tempMap.put("KPI Negative Reviews", kpiNegativeReviews);
						tempKpiMap.putAll(tempMap);
					}

				}
			}
			kpiData.putAll(tempKpiMap);

		}
		// kpi mentions

		List<ComparativeAnalysis> kpiMentions = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("kpiMentions");
		// Mentions exist only for KPIs that had polarity rows, so a KPI can gain review columns
		// but no mention columns.
		for (Iterator iterator = kpiDataList.iterator(); iterator.hasNext();) {
			LinkedHashMap<String, List<Object>> kpiDataForMentions = (LinkedHashMap<String, List<Object>>) iterator.next();
			LinkedHashMap<String, List<Object>> tempKpiMap = new LinkedHashMap<String, List<Object>>();
			for (String key : kpiDataForMentions.keySet()) {
				for (ComparativeAnalysis comparativeAnalysis : kpiMentions) {
					if (key.equalsIgnoreCase(comparativeAnalysis.getKpiName())) {
						List<ComparativeAnalysisPolarity> kpiComparativeAnalysis = comparativeAnalysis.getPolarityList();
						LinkedHashMap<String, List<Object>> tempMap = new LinkedHashMap<String, List<Object>>();
						List<Object>  kpiTotalMentions = new ArrayList<Object>();
						List<Object>  kpiPostiveMentions = new ArrayList<Object>();
						List<Object>  kpiNeutralMentions = new ArrayList<Object>();
						List<Object>  kpiNegativeMentions = new ArrayList<Object>();
						for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : kpiComparativeAnalysis) {

							kpiTotalMentions.add(comparativeAnalysisPolarity.getTotalReferences());
							kpiPostiveMentions.add(comparativeAnalysisPolarity.getPositive());
							kpiNeutralMentions.add(comparativeAnalysisPolarity.getNeutral());
							kpiNegativeMentions.add(comparativeAnalysisPolarity.getNegative());
						}

						tempMap.put("KPI Total Mentions", kpiTotalMentions);
						tempMap.put("KPI Positive Mentions", kpiPostiveMentions);
						tempMap.put("KPI Neutral Mentions", kpiNeutralMentions);
						tempMap.put("KPI Negative Mentions", kpiNegativeMentions);
						tempKpiMap.putAll(tempMap);
					}

				}
			}
			kpiDataForMentions.putAll(tempKpiMap);
		}

		// Written even when no KPI passed the filter.
		genericExcelParser.exportExcelSheet(kpiDataList, "KPI Analysis", workbook);
		// for source

		List<ComparativeAnalysis> sourceFactorsAndRankingList = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("sourceFactorsAndRankingList");

		List<LinkedHashMap<String, List<Object>>> sourceDataList = new ArrayList<LinkedHashMap<String, List<Object>>>();
		// Null when no sources were selected, which leaves the source sheet data empty.
		if (sourceFactorsAndRankingList != null) {
			for (ComparativeAnalysis comparativeAnalysis : sourceFactorsAndRankingList) {
				List<Object>  sourceNames = new ArrayList<Object>();
				List<Object>  sourceFactors = new ArrayList<Object>();
				List<Object>  sourceRankings = new ArrayList<Object>();
				LinkedHashMap<String, List<Object>> sourceData = new LinkedHashMap<String, List<Object>>();
				sourceNames.addAll(selectedOrganizationNames);
				// The source name is the first column's key, used by both following passes.
				sourceData.put(comparativeAnalysis.getSourceName(), sourceNames);

				sourceFactors.addAll(comparativeAnalysis.getSourceFactors());

				sourceData.put("Source Factor", sourceFactors);

				if (comparativeAnalysis.getSourceRankings() != null) {
					sourceRankings.addAll(comparativeAnalysis.getSourceRankings());
				}
				sourceData.put("Source Ranking", sourceRankings);
				sourceDataList.add(sourceData);
			}
		}
		/**
		 ** for soruce reviews
		 ****/
		List<ComparativeAnalysis> sourceReviewList = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("sourceReviews");

		LinkedHashMap<String, List<Object>> sourceData = new LinkedHashMap<String, List<Object>>();
		// Same collect-then-merge pattern as above, keyed on the source name, ignoring case.
		for (Iterator iterator = sourceDataList.iterator(); iterator.hasNext();) {
			sourceData = (LinkedHashMap<String, List<Object>>) iterator.next();
			LinkedHashMap<String, List<Object>> tempSourceMap = new LinkedHashMap<String, List<Object>>();

			for (String key : sourceData.keySet()) {
				for (ComparativeAnalysis comparativeAnalysis : sourceReviewList) {
					if (key.equalsIgnoreCase(comparativeAnalysis.getSourceName())) {
						List<ComparativeAnalysisPolarity> sourceComparativeAnalysisPolarityList = comparativeAnalysis.getPolarityList();
						LinkedHashMap<String, List<Object>> tempMap = new LinkedHashMap<String, List<Object>>();
						List<Object>  sourceReviews = new ArrayList<Object>();
						List<Object>  sourcePostiveReviews = new ArrayList<Object>();
						List<Object>  sourceNeutralReviews = new ArrayList<Object>();
						List<Object>  sourceNegativeReviews = new ArrayList<Object>();
						for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : sourceComparativeAnalysisPolarityList) {

							sourceReviews.add(comparativeAnalysisPolarity.getTotalReferences());
							sourcePostiveReviews.add(comparativeAnalysisPolarity.getPositive());
							sourceNeutralReviews.add(comparativeAnalysisPolarity.getNeutral());
							sourceNegativeReviews.add(comparativeAnalysisPolarity.getNegative());
						}

						tempMap.put("Source Reviews", sourceReviews);
						tempMap.put("Source Positive Reviews", sourcePostiveReviews);
						tempMap.put("Source Neutral Reviews", sourceNeutralReviews);
						tempMap.put("Source Negative Reviews", sourceNegativeReviews);
						tempSourceMap.putAll(tempMap);
					}

				}
			}
			sourceData.putAll(tempSourceMap);

		}
		List<ComparativeAnalysis> sourceMentions = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("sourceMentions");
		// Mention columns follow the review columns because each merge appends new keys at the end
		// of the LinkedHashMap.
		for (Iterator iterator = sourceDataList.iterator(); iterator.hasNext();) {
			LinkedHashMap<String, List<Object>> sourceDataForMentions = (LinkedHashMap<String, List<Object>>) iterator.next();
			LinkedHashMap<String, List<Object>> tempSourceMap = new LinkedHashMap<String, List<Object>>();
			for (String key : sourceDataForMentions.keySet()) {

				for (ComparativeAnalysis comparativeAnalysis : sourceMentions) {
					if (key.equalsIgnoreCase(comparativeAnalysis.getSourceName())) {

						List<ComparativeAnalysisPolarity> sourceComparativeAnalysis = comparativeAnalysis.getPolarityList();
						LinkedHashMap<String, List<Object>> tempMap = new LinkedHashMap<String, List<Object>>();
						List<Object>  sourceTotalMentions = new ArrayList<Object>();
						List<Object>  sourcePostiveMentions = new ArrayList<Object>();
						List<Object>  sourceNeutralMentions = new ArrayList<Object>();
						List<Object>  sourceNegativeMentions = new ArrayList<Object>();
						for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : sourceComparativeAnalysis) {

							sourceTotalMentions.add(comparativeAnalysisPolarity.getTotalReferences());
							sourcePostiveMentions.add(comparativeAnalysisPolarity.getPositive());
							sourceNeutralMentions.add(comparativeAnalysisPolarity.getNeutral());
							sourceNegativeMentions.add(comparativeAnalysisPolarity.getNegative());
						}
						tempMap.put("Source Total Mentions", sourceTotalMentions);
						tempMap.put("Source Positive Mentions", sourcePostiveMentions);
						tempMap.put("Source Neutral Mentions", sourceNeutralMentions);
						tempMap.put("Source Negative Mentions", sourceNegativeMentions);
						tempSourceMap.putAll(tempMap);
					}

				}
			}
			sourceDataForMentions.putAll(tempSourceMap);

		}
		// Written even when sourceDataList is empty.
		genericExcelParser.exportExcelSheet(sourceDataList, "Source Analysis", workbook);
		// for language

		List<ComparativeAnalysis> languageFactorsAndRankingList = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("languageFactorsAndRankingList");

		List<LinkedHashMap<String, List<Object>>> languageDataList = new ArrayList<LinkedHashMap<String, List<Object>>>();
		// Null when no languages were selected, which leaves the language sheet data empty.
		if (languageFactorsAndRankingList != null) {
			for (ComparativeAnalysis comparativeAnalysis : languageFactorsAndRankingList) {
				List<Object>  languageNames = new ArrayList<Object>();

				List<Object>  languageFactors = new ArrayList<Object>();
				List<Object>  languageRankings = new ArrayList<Object>();
				LinkedHashMap<String, List<Object>> languageData = new LinkedHashMap<String, List<Object>>();
				languageNames.addAll(selectedOrganizationNames);
				// The display name, not the code, is the first column's key, matching the names
				// stored by the review and mention steps.
				languageData.put(comparativeAnalysis.getLanguageName(), languageNames);
				languageFactors.addAll(comparativeAnalysis.getLanguageFactors());
				languageData.put("Language Factor", languageFactors);
				if (comparativeAnalysis.getLanguageRankings() != null) {
					languageRankings.addAll(comparativeAnalysis.getLanguageRankings());
				}
				languageData.put("Language Ranking", languageRankings);
				languageDataList.add(languageData);
			}
		}
		/***** for language reviews**/
		List<ComparativeAnalysis> languageReviewList = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("languageReviews");

		LinkedHashMap<String, List<Object>> languageData = new LinkedHashMap<String, List<Object>>();
		// Same collect-then-merge pattern, keyed on the language name, ignoring case.
		for (Iterator iterator = languageDataList.iterator(); iterator.hasNext();) {
			languageData = (LinkedHashMap<String, List<Object>>) iterator.next();
			LinkedHashMap<String, List<Object>> tempLanguageMap = new LinkedHashMap<String, List<Object>>();

			for (String key : languageData.keySet()) {
				for (ComparativeAnalysis comparativeAnalysis : languageReviewList) {
					if (key.equalsIgnoreCase(comparativeAnalysis.getLanguageName())) {
						List<ComparativeAnalysisPolarity> languageComparativeAnalysisPolarityList = comparativeAnalysis.getPolarityList();
						LinkedHashMap<String, List<Object>> tempMap = new LinkedHashMap<String, List<Object>>();
						List<Object>  languageReviews = new ArrayList<Object>();
						List<Object>  languagePostiveReviews = new ArrayList<Object>();
						List<Object>  languageNeutralReviews = new ArrayList<Object>();
						List<Object>  languageNegativeReviews = new ArrayList<Object>();
						for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : languageComparativeAnalysisPolarityList) {

							languageReviews.add(comparativeAnalysisPolarity.getTotalReferences());
							languagePostiveReviews.add(comparativeAnalysisPolarity.getPositive());
							languageNeutralReviews.add(comparativeAnalysisPolarity.getNeutral());
							languageNegativeReviews.add(comparativeAnalysisPolarity.getNegative());
						}

						tempMap.put("Language Reviews", languageReviews);
						tempMap.put("Language Positive Reviews", languagePostiveReviews);
						tempMap.put("Language Neutral Reviews", languageNeutralReviews);
						tempMap.put("Language Negative Reviews", languageNegativeReviews);
						tempLanguageMap.putAll(tempMap);
					}

				}
			}
			languageData.putAll(tempLanguageMap);

		}
		/**
		 ** for language mentions
		 ** **/

		List<ComparativeAnalysis> languageMentions = (List<ComparativeAnalysis>) comparativeAnalysisResult.get("languageMentions");
		// Mentions are merged after the review columns, in the same way.
		for (Iterator iterator = languageDataList.iterator(); iterator.hasNext();) {
			LinkedHashMap<String, List<Object>> languageDataForMentions = (LinkedHashMap<String, List<Object>>) iterator.next();
			LinkedHashMap<String, List<Object>> tempLanguageMap = new LinkedHashMap<String, List<Object>>();
			for (String key : languageDataForMentions.keySet()) {

				for (ComparativeAnalysis comparativeAnalysis : languageMentions) {
					if (key.equalsIgnoreCase(comparativeAnalysis.getLanguageName())) {

						List<ComparativeAnalysisPolarity> languageComparativeAnalysis = comparativeAnalysis.getPolarityList();
						LinkedHashMap<String, List<Object>> tempMap = new LinkedHashMap<String, List<Object>>();
						List<Object>  languageTotalMentions = new ArrayList<Object>();
						List<Object>  languagePostiveMentions = new ArrayList<Object>();
						List<Object>  languageNeutralMentions = new ArrayList<Object>();
						List<Object>  languageNegativeMentions = new ArrayList<Object>();
						for (ComparativeAnalysisPolarity comparativeAnalysisPolarity : languageComparativeAnalysis) {

							languageTotalMentions.add(comparativeAnalysisPolarity.getTotalReferences());
							languagePostiveMentions.add(comparativeAnalysisPolarity.getPositive());
							languageNeutralMentions.add(comparativeAnalysisPolarity.getNeutral());
							languageNegativeMentions.add(comparativeAnalysisPolarity.getNegative());
						}

						tempMap.put("Language Total Mentions", languageTotalMentions);
						tempMap.put("Language Positive Mentions", languagePostiveMentions);
						tempMap.put("Language Neutral Mentions", languageNeutralMentions);
						tempMap.put("Language Negative Mentions", languageNegativeMentions);
						tempLanguageMap.putAll(tempMap);
					}

				}
			}
			languageDataForMentions.putAll(tempLanguageMap);

		}
		genericExcelParser.exportExcelSheet(languageDataList, "Language Analysis", workbook);
		// The file is written into excelDir under the UUID name, and the returned string is that
		// same path.
		FileOutputStream out = new FileOutputStream(excelDir + "/" + filename);
		workbook.write(out);
		// The stream is closed only after the whole workbook has been written.
		out.close();
		String filePath = excelDir + "/" + filename;

		return filePath;
	}
	
	@Override
	public boolean isSourceHasReviews(int sourceId) throws GHNException {
		
		// Forwards unchanged to the DAO.
		return comparativeAnalysisDao.isSourceHasReviews(sourceId);
	}
}
