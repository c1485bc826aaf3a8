/*
 * Serves the reputation dashboard. Each public method reads scores, review counts, sentiment
 * polarities, social mentions or organization data for one organization and date window, mostly by
 * passing the arguments to DashboardDao or an injected domain service, and shapes the results into
 * maps, DTOs or a ValidationResponse. The ...WithChange methods and the batch report methods
 * compute a value for the requested window and for an earlier comparison window ending at
 * fromDate, then report the difference. The popup methods split the window into monthly, weekly or
 * daily boundary dates chosen by DateUtils.getDifference and emit one value per consecutive pair
 * of dates. Most methods taking a HashMap expect string entries fromDate and toDate in MM/dd/yyyy
 * plus organizationId. Failures are mostly logged and rethrown wrapped in GHNException.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KepslaCommonStringUtility;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.SocialMentionsDTO;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.ScoreIndicator;
import com.galvenix.repufact.formula.SentimentPolarity;
import com.galvenix.repufact.formula.SentimentPolarityService;
import com.galvenix.repufact.industry.ClientCompetitorMappingUI;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.DepartmentService;
import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.DepartmentsUI;
import com.galvenix.repufact.industry.Keyword;
import com.galvenix.repufact.industry.KeywordKpiMapping;
import com.galvenix.repufact.industry.KpiIndustryMaster;
import com.galvenix.repufact.industry.KpiIndustryMasterService;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationService;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.industry.OrganizationSourceMappingService;
import com.galvenix.repufact.industry.OrganizationSourceMappingUI;
import com.galvenix.repufact.industry.UserService;
import com.galvenix.repufact.review.ReviewSitesContentService;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import com.galvenix.repufact.review.SocialMention;
import com.galvenix.repufact.review.SocialMentionService;
import com.galvenix.repufact.review.SourceMasterService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@CacheConfig(cacheNames = "dashboard")
public class DashboardServiceImpl implements DashboardService {

	private static final Logger logger = Logger.getLogger(DashboardServiceImpl.class);

	/**
	 * Source of most raw figures; many read methods below pass their arguments to it unchanged and
	 * return its result as is.
	 */
	@Autowired
	private DashboardDao dashboardDao;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private KpiIndustryMasterService kpiIndustryMasterService;

	@Autowired
	private OrganizationSourceMappingService organizationSourceMappingService;

	@Autowired
	private SourceMasterService sourceMasterService;

	@Autowired
	private SocialMentionService socialMentionService;

	@Autowired
	private ManageMileStonesService manageMileStonesService;

	@Autowired
	private UserService userService;

	@Autowired
	private ReviewSitesContentService reviewSitesContentService;

	@Autowired
	private MessageSource messageSource;

	@Autowired
	private MilestoneService milestoneService;

	/**
	 * Supplies the sentiment bands (name plus minimum and maximum percentage) that
	 * getReviewsCounts uses to classify each review; unlike the other fields it is declared
	 * without private and so has package access.
	 */
	@Autowired
	SentimentPolarityService sentimentPolarityService;

	/**
	 * Returns currentRepufactor, the DAO repufact score for fromDate..toDate, and change, that
	 * score minus the score for the window whose two ends are each shifted by
	 * DateUtils.getPreviousDates; both pass through Commons.round(…, 2). Example: 72.5 now and
	 * 70.0 before give change 2.5. getCompetitorsWithRanking reads these two keys back and casts
	 * them to Float, so the key names and value types must stay in step. Every exception, checked
	 * or not, is logged and rewrapped.
	 */
	@Override
	public Map<String, Object> getRepufactorWithChange(Date fromDate, Date toDate, int organizationId) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {

			float currentRepufactorSocre = getAverageRepufactor(fromDate, toDate, organizationId);

			// Both bounds are shifted separately here, whereas the other ...WithChange methods
			// build the earlier window from diffBetweenDays and removeDays and end it at fromDate.
			Date startDate = DateUtils.getPreviousDates(fromDate);
			Date endDate = DateUtils.getPreviousDates(toDate);

			float oldRepufactorSocre = getAverageRepufactor(startDate, endDate, organizationId);

			float repufactorChange = currentRepufactorSocre - oldRepufactorSocre;
			map.put("currentRepufactor", Commons.round(currentRepufactorSocre, 2));
			map.put("change", Commons.round(repufactorChange, 2));
			return map;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	public static void main(String[] args) throws ParseException {

		String from = "04-02-2016";
		String to = "29-02-2016";

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

		Date f = sdf.parse(from);
		sdf.parse(to);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(f);

		int days = addDays(f);

		DateUtils.removeDays(f, days);

		List<String> l = new ArrayList<String>();
		l.add("d");
		l.add("z");
		l.add("a");

		Collections.sort(l);

	}

	private static int addDays(Date date) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);

		List<Integer> daysArray = new ArrayList<Integer>();

		boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);

		for (int i = 0; i < 12; i++) {

			if (i == 0 || i == 2 || i == 4 || i == 6 || i == 7 || i == 9 || i == 11) {
				daysArray.add(i, 0);
			}

			if (i == 1 && isLeapYear) {
				daysArray.add(i, 3);
			}

			if (i == 1 && !isLeapYear) {
				daysArray.add(i, 4);
			}

			if (i == 3 || i == 5 || i == 8 || i == 10) {
				daysArray.add(i, 1);
			}

		}

		return daysArray.get(calendar.get(Calendar.MONTH)) + calendar.get(Calendar.DATE);

	}

	/**
	 * Same shape as getRepufactorWithChange but for one KPI, averaging indicator repufactor scores
	 * through getAverageKpiRepufactor. Only GHNException is caught; other runtime exceptions leave
	 * the method unwrapped and unlogged.
	 */
	@Override
	public Map<String, Object> getKpiRepufactorWithChange(Date fromDate, Date toDate, int organizationId, int kpiId) {

		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Float currentRepufactorSocre = getAverageKpiRepufactor(organizationId, kpiId, fromDate, toDate);

			// Window length as DateUtils counts it; the earlier window then runs from
			// removeDays(fromDate, days) up to fromDate.
			int days = DateUtils.diffBetweenDays(fromDate, toDate);

			Date endDate = DateUtils.removeDays(fromDate, days);

			float oldRepufactorSocre = getAverageKpiRepufactor(organizationId, kpiId, endDate, fromDate);
			float repufactorChange = currentRepufactorSocre - oldRepufactorSocre;
			map.put("currentRepufactor", Commons.round(currentRepufactorSocre, 2));
			map.put("change", Commons.round(repufactorChange, 2));
			return map;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);

		}
	}

	@Override
	public float getAverageRepufactor(Date fromDate, Date toDate, int organizationId) {
		return dashboardDao.getRepufactScore(fromDate, toDate, organizationId);

	}

	/**
	 * Arithmetic mean of getRepufactorScore over the indicators returned for the KPI and window.
	 * Example: scores 60, 70 and 80 sum to 210 and give 70. An empty result yields 0 instead of
	 * 0/0, which would be NaN for floats, so callers cannot tell an empty window from a real mean
	 * of 0. Only GHNDataAccessException is rewrapped.
	 */
	@Override
	public float getAverageKpiRepufactor(int organizationId, int kpiId, Date fromDate, Date toDate) {
		float repufactorScore = 0.0f;
		float averageRepufactorScore = 0.0f;
		try {
			List<ScoreIndicator> scoreIndicators = dashboardDao.getByDateRengeAndKpiId(fromDate, toDate, organizationId,
					kpiId);
			for (ScoreIndicator scoreIndicator : scoreIndicators) {
				repufactorScore = repufactorScore + scoreIndicator.getRepufactorScore();
			}
			if (scoreIndicators.size() > 0) {
				averageRepufactorScore = (repufactorScore / scoreIndicators.size());
			} else {
				averageRepufactorScore = 0.0f;
			}
		} catch (GHNDataAccessException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
		return averageRepufactorScore;
	}

	/**
	 * Returns currentSourceFactor and change for one source, change being the current average
	 * minus the average over the earlier window ending at fromDate. Missing DAO values count as 0
	 * through getAverageSourcefactor, so a source with no earlier data reports its whole current
	 * value as change, e.g. 3.4 now and nothing before give change 3.4.
	 */
	@Override
	public Map<String, Object> getSourceFactorWithChange(Date fromDate, Date toDate, int organizationId,
			int sourceId) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {

			Float currentSourceFactor = getAverageSourcefactor(fromDate, toDate, organizationId, sourceId);

			int days = DateUtils.diffBetweenDays(fromDate, toDate);

			Date endDate = DateUtils.removeDays(fromDate, days);

			float oldSourceFactor = getAverageSourcefactor(endDate, fromDate, organizationId, sourceId);
			float sourceFactorChange = currentSourceFactor - oldSourceFactor;
			map.put("currentSourceFactor", Commons.round(currentSourceFactor, 2));
			map.put("change", Commons.round(sourceFactorChange, 2));
			return map;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);

		}
	}

	/**
	 * The DAO returns a boxed Float that may be null; turning null into 0 lets callers subtract
	 * and round without unboxing null, which would throw a NullPointerException.
	 */
	@Override
	public Float getAverageSourcefactor(Date fromDate, Date toDate, int organizationId, int sourceId)
			throws GHNException {
		Float getAverageSourcefactor = 0.0f;
		getAverageSourcefactor = dashboardDao.getAverageSourcefactor(fromDate, toDate, organizationId, sourceId);
		if (getAverageSourcefactor != null) {
			return getAverageSourcefactor;
		} else {

			return 0.0f;
		}

	}

	/**
	 * The popup methods read the positive, negative and neutral keys of this map, so the DAO must
	 * supply them.
	 */
	@Override
	public Map<String, Object> getSentimentCounts(Date fromDate, Date toDate, int organizationId) throws GHNException {

		return dashboardDao.getSentimentCounts(fromDate, toDate, organizationId);
	}

	/**
	 * Counts reviews for one organization-to-source mapping; getTradeSourceData and
	 * getTradeSourceDataForPopup keep a source only when this is above zero.
	 */
	@Override
	public int getReviewSorceCount(Date fromDate, Date toDate, OrganizationSourceMapping mapping) throws GHNException {

		return dashboardDao.getReviewSorceCount(fromDate, toDate, mapping);
	}

	/**
	 * Returns review dates in the window; getReviewCountPopupValues formats each one as yyyy-MM-dd
	 * and queries a count for it separately.
	 */
	@Override
	public List<Date> getPerDayReviewCount(Date fromDate, Date toDate, int organizationId)
			throws GHNDataAccessException {

		return dashboardDao.getPerDayReviewCount(fromDate, toDate, organizationId);
	}

	/**
	 * Issues no query: it only splits the window into month, week or day boundary dates according
	 * to the string DateUtils.getDifference returns. A type other than MONTHLY, WEEKLY or DAILY
	 * (compared case-insensitively) leaves the list empty, and getAllReviewsPerDay then fails when
	 * it reads the last element, ending in its catch.
	 */
	@Override
	public List<Date> _getPerDayReviewCount(Date fromDate, Date toDate, int organizationId)
			throws GHNDataAccessException {
		String type = DateUtils.getDifference(fromDate, toDate);

		List<Date> dateList = new ArrayList<>();
		if (type.equalsIgnoreCase("MONTHLY")) {
			dateList = DateUtils.getMonthsInRange(fromDate, toDate);
		}
		if (type.equalsIgnoreCase("WEEKLY")) {
			dateList = DateUtils.getWeeksInRange(fromDate, toDate);
		}
		if (type.equalsIgnoreCase("DAILY")) {
			dateList = DateUtils.getDaysInRange(fromDate, toDate);
		}

		return dateList;
	}

	/**
	 * Text overload for a single day; getReviewCountPopupValues passes dates formatted as
	 * yyyy-MM-dd.
	 */
	@Override
	public int getReviewCount(String reviewDate, int organizationId) throws GHNDataAccessException {
		return dashboardDao.getReviewCount(reviewDate, organizationId);
	}

	/**
	 * Range overload; getAllReviewsPerDay calls it once per bucket, with equal bounds for one-day
	 * buckets.
	 */
	@Override
	public int getReviewCount(Date fromDate, Date toDate, int organizationId) throws GHNDataAccessException {
		return dashboardDao.getReviewCount(fromDate, toDate, organizationId);
	}

	@Override
	public List<ScoreIndicator> getScoreIndicatorsForDepartmentFacotor(int organizationId, int departmentId,
			Date fromDate, Date toDate) throws GHNException {
		return dashboardDao.getScoreIndicatorsForDepartmentFacotor(organizationId, departmentId, fromDate, toDate);
	}

	/**
	 * Fetches indicators for all listed departments in one DAO call and groups them by
	 * getDepartmentId, keeping the DAO order both for keys (LinkedHashMap insertion order) and
	 * within each list. Example: indicators for departments 3, 5, 3 give {3=[first, third],
	 * 5=[second]}. A department with no indicators gets no key, so callers receive null for it;
	 * getAverageDepartmentFactor(List) turns that into 0.
	 */
	@Override
	public Map<Integer, List<ScoreIndicator>> getScoreIndicatorsForDepartmentFacotor(int organizationId,
			List<Integer> departmentIds, Date fromDate, Date toDate) throws GHNException {

		List<ScoreIndicator> scoreIndicatorsForDepartmentFacotor = dashboardDao
				.getScoreIndicatorsForDepartmentFacotor(organizationId, departmentIds, fromDate, toDate);
		Map<Integer, List<ScoreIndicator>> result = new LinkedHashMap<>();
		Iterator<ScoreIndicator> it = scoreIndicatorsForDepartmentFacotor.iterator();
		while (it.hasNext()) {
			ScoreIndicator scoreIndicator = it.next();

			// The list stored on first sight is grown in place, so the put that follows stores the
			// same reference again.
			if (result.containsKey(scoreIndicator.getDepartmentId())) {
				List<ScoreIndicator> scoreIndicatorsList = result.get(scoreIndicator.getDepartmentId());
				scoreIndicatorsList.add(scoreIndicator);
				result.put(scoreIndicator.getDepartmentId(), scoreIndicatorsList);
			} else {
				List<ScoreIndicator> scoreIndicatorsList = new ArrayList<ScoreIndicator>();
				scoreIndicatorsList.add(scoreIndicator);
				result.put(scoreIndicator.getDepartmentId(), scoreIndicatorsList);
			}

		}

		return result;

	}

	/**
	 * Map keys are currentDepartmentfactor (lower-case f) and change; values are Float because the
	 * map is typed Map<String, Float>. Every exception is logged and wrapped.
	 */
	@Override
	public Map<String, Float> getDepartmentFactorWithChange(Date fromDate, Date toDate, int organizationId,
			int departmentId) throws GHNException {

		Map<String, Float> map = new HashMap<String, Float>();
		try {

			Float currentDepartmentFactor = getAverageDepartmentFactor(organizationId, departmentId, fromDate, toDate);

			int days = DateUtils.diffBetweenDays(fromDate, toDate);

			Date endDate = DateUtils.removeDays(fromDate, days);

			float oldDepartmentFactor = getAverageDepartmentFactor(organizationId, departmentId, endDate, fromDate);
			float departmentFactorChange = currentDepartmentFactor - oldDepartmentFactor;

			map.put("currentDepartmentfactor", Commons.round(currentDepartmentFactor, 2));
			map.put("change", Commons.round(departmentFactorChange, 2));
			return map;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Loads the department's indicators and returns the mean of getDepartmentFactorScore, or 0
	 * when there are none. Example: 2.0 and 4.0 give 3.0. getDepartmentPerformanceIndicators calls
	 * this per department, per earlier window and per competitor department, so each call is its
	 * own query.
	 */
	@Override
	public float getAverageDepartmentFactor(int organizationId, int departmentId, Date fromDate, Date toDate)
			throws GHNException {

		float departmentFactor = 0.0f;
		float averageDepartmentFacotr = 0.0f;

		List<ScoreIndicator> indicators = getScoreIndicatorsForDepartmentFacotor(organizationId, departmentId, fromDate,
				toDate);

		for (ScoreIndicator indicator : indicators) {
			departmentFactor = departmentFactor + indicator.getDepartmentFactorScore();

		}

		if (indicators.size() > 0) {
			averageDepartmentFacotr = (departmentFactor / indicators.size());
		} else {

			averageDepartmentFacotr = 0.0f;
		}
		return averageDepartmentFacotr;
	}

	/**
	 * Same mean over a list fetched in advance, used with the grouped maps so one batch query
	 * serves many departments; a null list (department absent from the map) and an empty list both
	 * give 0.
	 */
	public float getAverageDepartmentFactor(List<ScoreIndicator> indicators) throws GHNException {

		float departmentFactor = 0.0f;
		float averageDepartmentFacotr = 0.0f;

		if (indicators == null) {
			return averageDepartmentFacotr;
		}

		for (ScoreIndicator indicator : indicators) {
			departmentFactor = departmentFactor + indicator.getDepartmentFactorScore();

		}

		if (indicators.size() > 0) {
			averageDepartmentFacotr = (departmentFactor / indicators.size());
		} else {

			averageDepartmentFacotr = 0.0f;
		}
		return averageDepartmentFacotr;
	}

	@Override
	public Map<String, Object> getReviewConts(Date fromDate, Date toDate, int organizationId) throws GHNException {
		return dashboardDao.getReviewCounts(fromDate, toDate, organizationId);
	}

	/**
	 * The DAO total is an int here and is widened to float on assignment.
	 */
	@Override
	public float getReviewCountValue(Date fromDate, Date toDate, int organizationId) throws GHNException {
		float reviewScore = dashboardDao.getTotalReviewCounts(fromDate, toDate, organizationId);
		return reviewScore;

	}

	@Override
	public Map<String, Float> getReviewCountWithChange(Date fromDate, Date toDate, int organizationId)
			throws GHNException {

		return null;
	}

	@Override
	public List<KpiPolarity> getKpiPolarityCount(Date fromDate, Date toDate, int organizationId) throws GHNException {

		return dashboardDao.getKpiPolarityCount(fromDate, toDate, organizationId);
	}

	@Override
	public List<ClientCompetitorMappingUI> listAllCompetitor(int organizationId) throws GHNException {

		return dashboardDao.listAllCompetitor(organizationId);
	}

	/**
	 * Total reference count for the whole organization in the window, taken from the DAO
	 * unchanged.
	 */
	@Override
	public int getReviewCountTotalReference(Date fromDate, Date toDate, int organizationId) throws GHNException {

		return dashboardDao.getReviewCountTotalReference(fromDate, toDate, organizationId);
	}

	/**
	 * Role GHN_ADMIN, or a null role, returns every organization from
	 * OrganizationService.listOrganizations; any other role returns the organizations the DAO
	 * links to the user's id. A null username leaves that id at 0, so the DAO is asked about user
	 * 0.
	 */
	@Override

	public List<OrganizationResponse> listOrganizations(String role, String username) throws GHNException {

		List<OrganizationResponse> organizations = null;

		if (role != null && !role.equals("GHN_ADMIN")) {
			int userId = 0;

			if (username != null) {
				userId = userService.getUserId(username);
			}

			organizations = dashboardDao.listOrganizations(userId);
		} else {
			return organizationService.listOrganizations();

		}

		return organizations;
	}

	@Override
	public int getTotalReviewCounts(Date fromDate, Date toDate, int organizationId) throws GHNException {
		return dashboardDao.getTotalReviewCounts(fromDate, toDate, organizationId);
	}

	@Override
	public List<KpiPolarity> getKpiPolarityCount(Date fromDate, Date toDate, int organizationId, int departmentId)
			throws GHNException {

		return dashboardDao.getKpiPolarityCount(fromDate, toDate, organizationId, departmentId);
	}

	/**
	 * Batch variant returning polarity lists keyed by department id; getAllDepartmentRelatedData
	 * treats a missing key as an empty list.
	 */
	public Map<Integer, List<KpiPolarity>> getKpiPolarityCount(Date fromDate, Date toDate, int organizationId,
			List<Integer> departmentIds) throws GHNException {

		return dashboardDao.getKpiPolarityCountAsMap(fromDate, toDate, organizationId, departmentIds);
	}

	@Override
	public Map<String, Object> getSentimentConts(Date fromDate, Date toDate, int organizationId, int departmentId)
			throws GHNDataAccessException {

		return dashboardDao.getSentimentConts(fromDate, toDate, organizationId, departmentId);
	}

	/**
	 * Batch sentiment counts keyed by department id. getAllDepartmentRelatedData casts the values
	 * with (int), so the DAO must store them as Integer, and it substitutes a zero-filled map for
	 * a missing department.
	 */
	public Map<Integer, Map<String, Object>> getSentimentConts(Date fromDate, Date toDate, int organizationId,
			List<Integer> departmentIds) throws GHNDataAccessException {

		return dashboardDao.getSentimentContsAsMap(fromDate, toDate, organizationId, departmentIds);
	}

	@Override
	public List<DepartmentFacotorDTO> getSentimentDetails(Date fromDate, Date toDate, int organizationId,
			List<Integer> listDepartmentId) throws GHNDataAccessException {

		return dashboardDao.getSentimentDetails(fromDate, toDate, organizationId, listDepartmentId);
	}

	@Override
	public int getReviewCountTotalReference(Date fromDate, Date toDate, int organizationId, int departmentId)
			throws GHNException {

		return dashboardDao.getReviewCountTotalReference(fromDate, toDate, organizationId, departmentId);
	}

	/**
	 * Mean of the factor scores of the KPI's indicators, or 0 when there are none; one DAO query
	 * per call.
	 */
	@Override
	public float getAverageKpiFactor(int organizationId, int kpiId, Date fromDate, Date toDate) throws GHNException {

		float kpiFactor = 0.0f;
		float averageKpiFacotr = 0.0f;

		List<ScoreIndicator> indicators = getScoreIndicatorsForKpiFacotor(organizationId, kpiId, fromDate, toDate);

		for (ScoreIndicator indicator : indicators) {
			kpiFactor = kpiFactor + indicator.getDepartmentFactorScore();

		}

		if (indicators.size() > 0) {
			averageKpiFacotr = (kpiFactor / indicators.size());
		} else {

			averageKpiFacotr = 0.0f;
		}
		return averageKpiFacotr;
	}

	/**
	 * Overload fed from the grouped map built by getScoreIndicatorsForKpiFacotor(int, List, …); a
	 * null list, meaning the KPI had no indicators in the window, and an empty list both give 0,
	 * which callers read as having no data.
	 */
	public float getAverageKpiFactor(List<ScoreIndicator> indicators) throws GHNException {

		float kpiFactor = 0.0f;
		float averageKpiFacotr = 0.0f;

		if (indicators == null) {
			return averageKpiFacotr;
		}

		for (ScoreIndicator indicator : indicators) {
			kpiFactor = kpiFactor + indicator.getDepartmentFactorScore();

		}

		if (indicators.size() > 0) {
			averageKpiFacotr = (kpiFactor / indicators.size());
		} else {

			averageKpiFacotr = 0.0f;
		}
		return averageKpiFacotr;
	}

	@Override
	public List<ScoreIndicator> getScoreIndicatorsForKpiFacotor(int organizationId, int kpiId, Date fromDate,
			Date toDate) throws GHNException {
		return dashboardDao.getScoreIndicatorsForKpiFacotor(organizationId, kpiId, fromDate, toDate);
	}

	/**
	 * Groups one batch result by getKpiId exactly as the department grouping above does:
	 * LinkedHashMap in first-seen order, one growing list per KPI, and no key for a KPI without
	 * indicators.
	 */
	public Map<Integer, List<ScoreIndicator>> getScoreIndicatorsForKpiFacotor(int organizationId, List<Integer> kpiId,
			Date fromDate, Date toDate) throws GHNException {
		List<ScoreIndicator> scoreIndicatorsForKpiFacotorGroupByKpi = dashboardDao
				.getScoreIndicatorsForKpiFacotorGroupByKpi(organizationId, kpiId, fromDate, toDate);
		Map<Integer, List<ScoreIndicator>> result = new LinkedHashMap<>();
		Iterator<ScoreIndicator> it = scoreIndicatorsForKpiFacotorGroupByKpi.iterator();
		while (it.hasNext()) {
			ScoreIndicator scoreIndicator = it.next();

			if (result.containsKey(scoreIndicator.getKpiId())) {
				List<ScoreIndicator> scoreIndicatorsList = result.get(scoreIndicator.getKpiId());
				scoreIndicatorsList.add(scoreIndicator);
				result.put(scoreIndicator.getKpiId(), scoreIndicatorsList);
			} else {
				List<ScoreIndicator> scoreIndicatorsList = new ArrayList<ScoreIndicator>();
				scoreIndicatorsList.add(scoreIndicator);
				result.put(scoreIndicator.getKpiId(), scoreIndicatorsList);
			}

		}

		return result;

	}

	@Override
	public List<KpiPolarity> listOfKpiId(Date fromDate, Date toDate, int organizationId) throws GHNException {

		return dashboardDao.listOfKpiId(fromDate, toDate, organizationId);
	}

	@Override
	public List<ScoreIndicator> getByDateRengeAndKpiId(Date fromDate, Date toDate, int organizationId, int kpiId)
			throws GHNException {

		return dashboardDao.getByDateRengeAndKpiId(fromDate, toDate, organizationId, kpiId);
	}

	@Override
	public float getDepartmentfactScore(Date fromDate, Date toDate, int organizationId, int departmentId)
			throws GHNDataAccessException {
		return dashboardDao.getDepartmentfactScore(fromDate, toDate, organizationId, departmentId);
	}

	@Override
	public List<DepartmentFacotorDTO> getDepartmentfactScore(Date fromDate, Date toDate, int organizationId,
			List<Integer> listdEpartmentId) throws GHNDataAccessException {
		return dashboardDao.getDepartmentfactScore(fromDate, toDate, organizationId, listdEpartmentId);
	}

	@Override
	public KpiPolarity getOrganizationKpiPolarityCount(int organizationId, Date fromDate, Date toDate, int kpiId)
			throws GHNException {
		return dashboardDao.getOrganizationKpiPolarityCount(organizationId, fromDate, toDate, kpiId);

	}

	/**
	 * Polarity counts for every KPI in one query, keyed by KPI id; getAllKpiRelatedData
	 * substitutes a fresh KpiPolarity when an id has no entry.
	 */
	public Map<Integer, KpiPolarity> getOrganizationKpiPolarityCountAsMap(int organizationId, Date fromDate,
			Date toDate) throws GHNException {
		return dashboardDao.getOrganizationKpiPolarityCountAsMap(organizationId, fromDate, toDate);

	}

	@Override
	public List<KpiPolarity> getOrganizationKpiPolarityCount(int organizationId, Date fromDate, Date toDate)
			throws GHNException {

		return dashboardDao.getOrganizationKpiPolarityCount(organizationId, fromDate, toDate);
	}

	@Override
	public Map<String, Object> getSourcePolarityCounts(Date fromDate, Date toDate, int organizationId, int sourceId)
			throws GHNException {
		return dashboardDao.getSourcePolarityCounts(fromDate, toDate, organizationId, sourceId);

	}

	@Override
	public int getReviewVolumeForSource(int organizationId, int sourceId, Date fromDate, Date toDate)
			throws GHNException {
		return dashboardDao.getReviewVolumeForSource(organizationId, sourceId, fromDate, toDate);
	}

	@Override
	public List<ReviewSitesContentUI> getReviewDetailsForSource(int organizationId, int sourceId, Date fromDate,
			Date toDate) throws GHNException {
		return dashboardDao.getReviewDetailsForSource(organizationId, sourceId, fromDate, toDate);
	}

	@Override
	public List<Keyword> listAll(int organizationId, int departmentId, Date fromDate, Date toDate) throws GHNException {

		return dashboardDao.listAll(organizationId, departmentId, fromDate, toDate);
	}

	@Override
	public List<KeywordKpiMapping> getKeywordId(int kpiId) throws GHNException {
		return dashboardDao.getKeywordId(kpiId);
	}

	@Override
	public String getKeywordName(int keywordId) throws GHNException {

		return dashboardDao.getKeywordName(keywordId);
	}

	@Override
	public Map<String, Object> getPolaritiesCounts(Date fromDate, Date toDate, int organizationId, int departmentId,
			int kpiId) throws GHNException {

		return dashboardDao.getPolaritiesCounts(fromDate, toDate, organizationId, departmentId, kpiId);
	}

	/**
	 * Mean of repufactor scores for one department and KPI in the window, or 0 when the DAO
	 * returns nothing. Example: 50 and 90 give 70.
	 */
	@Override
	public float getAverageKpiDepartmentRepufactor(Date fromDate, Date toDate, int organizationId, int departmentId,
			int kpiId) throws GHNException {

		float repufactorScore = 0.0f;

		List<ScoreIndicator> scoreIndicators = dashboardDao.getByDateRengeAndKpiDepartmentId(fromDate, toDate,
				organizationId, departmentId, kpiId);

		for (ScoreIndicator scoreIndicator : scoreIndicators) {
			repufactorScore = repufactorScore + scoreIndicator.getRepufactorScore();
		}

		float averageRepufactorScore;

		if (scoreIndicators.size() > 0) {
			averageRepufactorScore = (repufactorScore / scoreIndicators.size());
		} else {

			averageRepufactorScore = 0.0f;
		}
		return averageRepufactorScore;
	}

	@Override
	public List<ScoreIndicator> getByDateRengeAndKpiDepartmentId(Date fromDate, Date toDate, int organizationId,
			int departmentId, int kpiId) throws GHNException {

		return dashboardDao.getByDateRengeAndKpiDepartmentId(fromDate, toDate, organizationId, departmentId, kpiId);
	}

	@Override
	public Float getReviewSourceFactor(int organizationId, int reviewId) throws GHNException {

		return dashboardDao.getReviewSourceFactor(organizationId, reviewId);
	}

	/**
	 * Same mean narrowed further to one keyword within the department and KPI; an empty result
	 * again gives 0 rather than NaN.
	 */
	@Override
	public float getAverageKeywordFactor(int organizationId, int departmentId, int kpiId, int keywordId, Date fromDate,
			Date toDate) throws GHNException {

		float repufactorScore = 0.0f;

		List<ScoreIndicator> scoreIndicators = dashboardDao.getByDateRengeAndKeywordDepartmentId(fromDate, toDate,
				organizationId, departmentId, kpiId, keywordId);

		for (ScoreIndicator scoreIndicator : scoreIndicators) {
			repufactorScore = repufactorScore + scoreIndicator.getRepufactorScore();
		}

		float averageKeywordRepufactorScore;

		if (scoreIndicators.size() > 0) {
			averageKeywordRepufactorScore = (repufactorScore / scoreIndicators.size());
		} else {

			averageKeywordRepufactorScore = 0.0f;
		}
		return averageKeywordRepufactorScore;
	}

	@Override
	public List<ScoreIndicator> getByDateRengeAndKeywordId(Date fromDate, Date toDate, int organizationId,
			int departmentId, int kpiId, int keywordId) throws GHNException {

		return dashboardDao.getByDateRengeAndKeywordDepartmentId(fromDate, toDate, organizationId, departmentId, kpiId,
				keywordId);
	}

	@Override
	public Map<String, Object> getKeywordPolaritiesCounts(Date fromDate, Date toDate, int organizationId,
			int departmentId, int kpiId, int keywordId) throws GHNException {

		return dashboardDao.getKeywordPolaritiesCounts(fromDate, toDate, organizationId, departmentId, kpiId,
				keywordId);
	}

	@Override
	public List<DepartmentsUI> keywordAnalysis(int organizationId, Date fromDate, Date toDate) throws GHNException {

		return dashboardDao.keywordAnalysis(organizationId, fromDate, toDate);

	}

	@Override
	public KpiPolarity getDepartmentKpiPolarityCount(int organizationId, Date fromDate, Date toDate, int kpiId,
			int departmentId) throws GHNDataAccessException {
		return dashboardDao.getDepartmentKpiPolarityCount(organizationId, fromDate, toDate, kpiId, departmentId);
	}

	@Override
	public Map<String, Object> getKeywordPolaritiesCounts(Date fromDate, Date toDate, int keywordId)
			throws GHNException {

		return dashboardDao.getKeywordPolaritiesCounts(fromDate, toDate, keywordId);
	}

	@Override
	public Map<String, Object> getPolaritiesCounts(Date fromDate, Date toDate, int kpiId) throws GHNException {

		return dashboardDao.getPolaritiesCounts(fromDate, toDate, kpiId);
	}

	@Override
	public float getKpiRepufatScore(Date fromDate, Date toDate, int organizationId, int kpiId) throws GHNException {

		return dashboardDao.getKpiRepufatScore(fromDate, toDate, organizationId, kpiId);
	}

	@Override
	public float getSourceRepufactScore(Date fromDate, Date toDate, int organizationId, int sourceId)
			throws GHNException {

		return dashboardDao.getSourceRepufactScore(fromDate, toDate, organizationId, sourceId);
	}

	@Override
	public List<LanguageFactorDTO> getLanguageVolumes(int organizationId, Date fromDate, Date toDate)
			throws GHNException {

		return dashboardDao.getLanguageVolumes(organizationId, fromDate, toDate);
	}

	@Override
	public Map<String, Object> getLanguagePolarityCounts(int organizationId, Date fromDate, Date toDate,
			String language) throws GHNException {

		return dashboardDao.getLanguagePolarityCounts(organizationId, fromDate, toDate, language);
	}

	@Override
	public float getLanguageFactor(int organizationId, Date fromDate, Date toDate, String language)
			throws GHNException {

		return dashboardDao.getLanguageFactor(organizationId, fromDate, toDate, language);
	}

	/**
	 * Unlike the other ...WithChange methods it catches nothing, so DAO failures reach the caller
	 * as thrown, and it stores the change under the key languageFctorchange, which callers must
	 * use exactly. Example: 4.25 now and 3.75 before give 0.5.
	 */
	@Override
	public Map<String, Object> getLanguagefactorWithChange(int organizationId, Date fromDate, Date toDate,
			String language) throws GHNException {
		Map<String, Object> map = new HashMap<String, Object>();

		float currentLanguagefactor = getLanguageFactor(organizationId, fromDate, toDate, language);

		int days = DateUtils.diffBetweenDays(fromDate, toDate);

		Date endDate = DateUtils.removeDays(fromDate, days);
		float oldLanguagefactor = getLanguageFactor(organizationId, endDate, fromDate, language);

		float languagefactorChange = currentLanguagefactor - oldLanguagefactor;
		map.put("currentLanguagefactor", Commons.round(currentLanguagefactor, 2));
		map.put("languageFctorchange", Commons.round(languagefactorChange, 2));
		return map;
	}

	@Override
	public int findLanguageVolume(int organizationId, Date fromDate, Date toDate, String language)
			throws GHNException {

		return dashboardDao.findLanguageVolume(organizationId, fromDate, toDate, language);
	}

	@Override
	public List<ReviewSitesContentUI> getReviewsForLanguage(int organizationId, Date fromDate, Date toDate,
			String language) throws GHNException {

		return dashboardDao.getReviewsForLanguage(organizationId, fromDate, toDate, language);
	}

	@Override
	public Float getReviewLanguageFactor(int organizationId, int reviewId, String language) throws GHNException {

		return dashboardDao.getReviewLanguageFactor(organizationId, reviewId, language);
	}

	@Override
	public float getRepufactScore(Date fromDate, Date toDate, int organizationId) throws GHNException {

		return dashboardDao.getRepufactScore(fromDate, toDate, organizationId);
	}

	@Override
	public Map<String, Object> getKeywordNamePolaritiesCounts(Date fromDate, Date toDate, int organizationId,
			int departmentId, int kpiId, String keywordName) throws GHNException {
		return dashboardDao.getKeywordNamePolaritiesCounts(fromDate, toDate, organizationId, departmentId, kpiId,
				keywordName);
	}

	/**
	 * Parses fromDate, toDate (MM/dd/yyyy) and organizationId from params, splits the window into
	 * buckets with _getPerDayReviewCount and queries a review count per bucket. Each entry of
	 * reviewCountPerDay holds the bucket start date, a running total up to and including that
	 * bucket, and the sentiment counts of the whole window. reviewCountChange is (current total −
	 * earlier total) / current total × 100 over the whole window, e.g. 200 now and 150 before give
	 * 25.0, and stays 0 when the current total is 0. Any exception is wrapped in GHNException.
	 */
	@Override
	public List<com.galvenix.repufact.common.ReviewCount> getAllReviewsPerDay(HashMap<String, Object> params)
			throws GHNException {
		List<Date> reviewDatesList = new ArrayList<>();
		List<com.galvenix.repufact.common.ReviewCount> list = new ArrayList<>();
		List<Map<String, Object>> reviewCountPerDayList = new ArrayList<>();
		List<Map<String, Object>> totalReferences = new ArrayList<>();
		com.galvenix.repufact.common.ReviewCount reviewCount = new com.galvenix.repufact.common.ReviewCount();
		try {
			Date fromDate = DateUtils.formatDate((String) params.get("fromDate"), "MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) params.get("toDate"), "MM/dd/yyyy");
			int organizationId = 0;
			// String.valueOf turns a missing entry into the text "null", which has text, so this
			// check only skips blank strings; a missing key then reaches parseInt as null, throws
			// NumberFormatException and is wrapped by the catch.
			if (StringUtils.hasText(String.valueOf(params.get("organizationId")))) {
				organizationId = Integer.parseInt((String) params.get("organizationId"));
			}

			reviewDatesList = _getPerDayReviewCount(fromDate, toDate, organizationId);
			Map<String, Object> totalReviewCountReference = getSentimentCounts(fromDate, toDate, organizationId);
			int reviewCountPerDay = 0;
			int totalReviewCount = 0;
			float reviewCountChange = 0.0f;
			// The last boundary date can lie after toDate, so it is pulled back to toDate; with an
			// empty bucket list this get throws IndexOutOfBoundsException, which the catch wraps.
			Date tempDate = reviewDatesList.get(reviewDatesList.size() - 1);

			if (tempDate.compareTo(toDate) > 0) {
				reviewDatesList.set(reviewDatesList.size() - 1, toDate);
			}

			Date reviewToDate = null;
			// One-based loop: bucket d runs from boundary d-1 up to DateUtils.getPreviousDate of
			// boundary d, and the final bucket covers only its own start date.
			for (int d = 1; d <= reviewDatesList.size(); d++) {
				int _reviewCount = 0;
				Date reviewFromDate = reviewDatesList.get(d - 1);

				if (d != reviewDatesList.size()) {
					reviewToDate = DateUtils.getPreviousDate(reviewDatesList.get(d));
				} else {
					reviewToDate = reviewDatesList.get(d - 1);
				}
				int day = DateUtils.diffBetweenDays(reviewFromDate, reviewToDate);
				// When DateUtils reports a span of one day the bucket is queried with equal
				// bounds.
				if (day == 1) {
					_reviewCount = getReviewCount(reviewFromDate, reviewFromDate, organizationId);
				} else {
					_reviewCount = getReviewCount(reviewFromDate, reviewToDate, organizationId);
				}
				// Running sum: count for each bucket includes all earlier buckets, so bucket
				// counts 3, 5 and 2 produce 3, 8 and 10.
				reviewCountPerDay = reviewCountPerDay + _reviewCount;
				Map<String, Object> maps = new HashMap<>();
				totalReferences.add(maps);
				Map<String, Object> map = new HashMap<>();
				map.put("reviewDate", reviewFromDate);
				map.put("count", reviewCountPerDay);
				map.put("totalReferences", totalReviewCountReference);
				reviewCountPerDayList.add(map);
				// The earlier-window and current totals cover the whole request, not bucket d, so
				// every pass computes the same change.
				int days = DateUtils.diffBetweenDays(fromDate, toDate);
				Date endDate = DateUtils.removeDays(fromDate, days);
				int oldReviewCount = getTotalReviewCounts(endDate, fromDate, organizationId);
				int currentReviewCount = getTotalReviewCounts(fromDate, toDate, organizationId);
				totalReviewCount = totalReviewCount + _reviewCount;
				if (currentReviewCount > 0) {
					reviewCountChange = (currentReviewCount - oldReviewCount) / (float) currentReviewCount * 100;
				}
				reviewCount.setReviewCountPerDay(reviewCountPerDayList);
				reviewCount.setTotalReviewCount(totalReviewCount);
				reviewCount.setReviewCountChange(Commons.round(reviewCountChange, 2));
				list.add(reviewCount);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
		return list;
	}

	/**
	 * For each consecutive pair of boundary dates, one map holding organizationFullName and one
	 * entry keyed by the first date in MM/dd/yyyy whose value is the repufact score between the
	 * pair. n boundary dates give n−1 maps, and fewer than two give an empty list. Only
	 * NumberFormatException from parsing organizationId is wrapped here.
	 */
	@Override
	public List<Map<String, Object>> getRepufactorValuesForPopup(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		List<Map<String, Object>> repufactorValues = new ArrayList<>();
		try {
			Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
			int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
			// Any type other than MONTHLY or WEEKLY, including unexpected values, is treated as
			// daily here, whereas _getPerDayReviewCount returns an empty list for it.
			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}

			// Adjacent buckets share their boundary: bucket i runs from dates[i-1] to dates[i], so
			// one boundary date is passed as the end of one bucket and the start of the next.
			for (int i = 1; i < dates.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				float repufactor = getAverageRepufactor(dates.get(i - 1), dates.get(i), organizationId);
				Organization organizationName = organizationService.getById(organizationId);

				map.put("organizationFullName", organizationName.getOrganizationFullName());
				map.put(DateUtils.getDateInFormat(dates.get(i - 1), "MM/dd/yyyy"), repufactor);
				repufactorValues.add(map);
			}
			return repufactorValues;
		} catch (NumberFormatException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Same bucketing as getRepufactorValuesForPopup, emitting for each bucket only the positive
	 * value of getSentimentCounts, keyed by the bucket start date.
	 */
	@Override
	public List<Map<String, Object>> getPositiveSentimentValuesForPopup(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		List<Map<String, Object>> positiveSentimentValues = new ArrayList<>();
		try {
			Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
			int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
			Organization organizationFullName = organizationService.getById(organizationId);
			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}

			for (int i = 1; i < dates.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				Map<String, Object> maps = new HashMap<>();
				Map<String, Object> sentimentCounts = getSentimentCounts(dates.get(i - 1), dates.get(i),
						organizationId);

				map.put(DateUtils.getDateInFormat(dates.get(i - 1), "MM/dd/yyyy"),
						sentimentCounts.get("positive"));

				maps.put("organizationFullName", organizationFullName.getOrganizationFullName());

				positiveSentimentValues.add(map);
			}
			return positiveSentimentValues;
		} catch (NumberFormatException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Same as the positive popup but emits the negative value of getSentimentCounts per bucket.
	 */
	@Override
	public List<Map<String, Object>> getNegativeSentimentValuesForPopup(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		List<Map<String, Object>> negativeSentimentValues = new ArrayList<>();
		try {
			Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
			int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}
			for (int i = 1; i < dates.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				Map<String, Object> sentimentCounts = getSentimentCounts(dates.get(i - 1), dates.get(i),
						organizationId);

				map.put(DateUtils.getDateInFormat(dates.get(i - 1), "MM/dd/yyyy"),
						sentimentCounts.get("negative"));

				negativeSentimentValues.add(map);
			}
			return negativeSentimentValues;
		} catch (NumberFormatException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Same as the positive popup but emits the neutral value of getSentimentCounts per bucket.
	 */
	@Override
	public List<Map<String, Object>> getNeutralSentimentValuesForPopup(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		List<Map<String, Object>> neutralSentimentValues = new ArrayList<>();
		try {
			Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
			int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));

			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}
			for (int i = 1; i < dates.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				Map<String, Object> sentimentCounts = getSentimentCounts(dates.get(i - 1), dates.get(i),
						organizationId);
				map.put(DateUtils.getDateInFormat(dates.get(i - 1), "MM/dd/yyyy"),
						sentimentCounts.get("neutral"));

				neutralSentimentValues.add(map);
			}
			return neutralSentimentValues;
		} catch (NumberFormatException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Per bucket, sums counts for each date the DAO lists within it: every date is formatted as
	 * yyyy-MM-dd and counted with getReviewCount(String, int). This costs one query per bucket
	 * plus one per listed date. Example: listed dates with 2, 0 and 4 reviews give 6 for that
	 * bucket.
	 */
	@Override
	public List<Map<String, Object>> getReviewCountPopupValues(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		List<Map<String, Object>> reviewCountValues = new ArrayList<>();
		try {
			Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
			int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}
			for (int i = 1; i < dates.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				List<Date> reviewCountList = getPerDayReviewCount(dates.get(i - 1), dates.get(i), organizationId);
				int sumcount = 0;
				for (Date content : reviewCountList) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String reviewDate = dateFormat.format(content);
					int reviewCountPerDays = getReviewCount(reviewDate, organizationId);
					sumcount += reviewCountPerDays;
				}
				map.put(DateUtils.getDateInFormat(dates.get(i - 1), "MM/dd/yyyy"), sumcount);
				reviewCountValues.add(map);
			}
			return reviewCountValues;
		} catch (NumberFormatException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Returns a one-element list whose single LinkedHashMap, kept in date order, maps each bucket
	 * label to the KPI's negative + positive + neutral count. kpiId goes through String.valueOf
	 * first, so both a number and a string parse. Date parsing and bucketing happen before the
	 * try, so their failures are not logged here.
	 */
	@Override
	public List<Map<String, Object>> kpiPolarityValuesPopUp(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		Map<String, Object> map = new LinkedHashMap<>();
		List<Map<String, Object>> kpiPolaritiesValues = new ArrayList<>();
		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		int kpiId = Integer.parseInt(String.valueOf(clientSelectedData.get("kpiId")));
		String differenceOfType = DateUtils.getDifference(fromDate, toDate);
		List<Date> dates = new ArrayList<Date>();
		if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
			dates = DateUtils.getMonthsInRange(fromDate, toDate);
		} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
			dates = DateUtils.getWeeksInRange(fromDate, toDate);
		} else {
			dates = DateUtils.getDaysInRange(fromDate, toDate);
		}

		try {
			// Daily: every date is its own one-day query, giving one entry per date rather than
			// one per pair of dates.
			if (differenceOfType.equalsIgnoreCase("DAILY")) {
				for (int i = 0; i < dates.size(); i++) {
					KpiPolarity kpiPolarities = getOrganizationKpiPolarityCount(organizationId, dates.get(i),
							dates.get(i), kpiId);
					map.put(DateUtils.getDateInFormat(dates.get(i), "MM/dd/yyyy"),
							kpiPolarities.getNegativePolarity() + kpiPolarities.getPositivePolarity()
									+ kpiPolarities.getNeutralPolarity());

				}
			} else {
				for (int i = 1; i < dates.size(); i++) {
					Date fromDateNew = dates.get(i - 1);
					// From the second bucket on, the start moves one day past the shared boundary
					// so that date is counted only in the earlier bucket. Example: boundaries Jan
					// 1, Jan 8 and Jan 15 give Jan 1–Jan 8 and Jan 9–Jan 15, labelled 01/01 and
					// 01/08.
					if (i > 1) {
						fromDateNew = org.apache.commons.lang.time.DateUtils.addDays(dates.get(i - 1), 1);
					}

					KpiPolarity kpiPolarities = getOrganizationKpiPolarityCount(organizationId, fromDateNew,
							dates.get(i), kpiId);
					map.put(DateUtils.getDateInFormat(dates.get(i - 1), "MM/dd/yyyy"),
							kpiPolarities.getNegativePolarity() + kpiPolarities.getPositivePolarity()
									+ kpiPolarities.getNeutralPolarity());

				}
			}
			kpiPolaritiesValues.add(map);
			return kpiPolaritiesValues;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Per bucket, loads polarity counts for all KPIs and keeps the sum for the requested kpiId; a
	 * bucket without that KPI yields an empty map, which is still added, so the list holds one map
	 * per bucket. Unlike kpiPolarityValuesPopUp, a shared boundary date is passed to both adjacent
	 * buckets.
	 */
	@Override
	public List<Map<String, Object>> getKpiPolarityValuesPopUp(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		List<Map<String, Object>> kpiPolaritiesValues = new ArrayList<>();
		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		int kpiId = Integer.parseInt(String.valueOf(clientSelectedData.get("kpiId")));
		String differenceOfType = DateUtils.getDifference(fromDate, toDate);
		List<Date> dates = new ArrayList<Date>();
		if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
			dates = DateUtils.getMonthsInRange(fromDate, toDate);
		} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
			dates = DateUtils.getWeeksInRange(fromDate, toDate);
		} else {
			dates = DateUtils.getDaysInRange(fromDate, toDate);
		}

		try {
			for (int i = 1; i < dates.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				List<KpiPolarity> kpiPolarities = getKpiPolarityCount(dates.get(i - 1), dates.get(i), organizationId);
				for (int j = 1; j <= kpiPolarities.size(); j++) {

					// If the DAO returns the KPI more than once, a later entry overwrites the
					// earlier one under the same date key.
					if (kpiPolarities.get(j - 1).getKpiId() == kpiId) {
						map.put(DateUtils.getDateInFormat(dates.get(i - 1), "MM/dd/yyyy"),
								kpiPolarities.get(j - 1).getNegativePolarity()
										+ kpiPolarities.get(j - 1).getPositivePolarity()
										+ kpiPolarities.get(j - 1).getNeutralPolarity());
					}
				}
				kpiPolaritiesValues.add(map);
			}
			return kpiPolaritiesValues;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * A non-null role other than GHN_ADMIN returns the user's organizations even when that list is
	 * empty, since both paths return the same list; GHN_ADMIN or a null role gets
	 * organizationService.listAll(), a different call from the admin branch of listOrganizations.
	 */
	@Override
	public List<OrganizationResponse> getOrganizationsByLoggedInUserRole(String role, String username)
			throws GHNException {
		try {
			List<OrganizationResponse> organizations = null;
			if (role != null && (!role.equals("GHN_ADMIN"))) {
				organizations = listOrganizations(role, username);
				if (organizations.isEmpty() == false) {
					return organizations;
				}
			} else {
				return organizationService.listAll();
			}
			return organizations;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Same role rule as getOrganizationsByLoggedInUserRole, with the admin branch calling
	 * listAllForSocilMentionsBasicQc instead.
	 */
	@Override
	public List<OrganizationResponse> getOrganizationsByLoggedInUserRoleForBasicQC(String role, String username)
			throws GHNException {
		try {
			List<OrganizationResponse> organizations = null;
			if (role != null && (!role.equals("GHN_ADMIN"))) {
				organizations = listOrganizations(role, username);
				if (organizations.size() > 0) {
					return organizations;
				}
			} else {
				return organizationService.listAllForSocilMentionsBasicQc();
			}
			return organizations;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * For every source mapped to the organization, looks up its name, counts reviews in the window
	 * and keeps the source only when the count is positive. Each mapping costs one name lookup and
	 * one count query. Parsing happens before the try, so parse errors are not logged here.
	 */
	@Override
	public List<TradeSourceDTO> getTradeSourceData(HashMap<String, Object> params) throws GHNException {
		List<TradeSourceDTO> tradeSources = new ArrayList<>();
		Date fromDate = DateUtils.formatDate((String) params.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) params.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) params.get("organizationId"));
		try {
			List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
					.findByOrganizationId(organizationId);

			for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
				String sorceName = sourceMasterService.getById(organizationSourceMapping.getSourceId())
						.getSourceName();
				int reviewSorceCount = getReviewSorceCount(fromDate, toDate, organizationSourceMapping);
				TradeSourceDTO sorceDTO = new TradeSourceDTO(sorceName, reviewSorceCount);
				if (reviewSorceCount > 0)
					tradeSources.add(sorceDTO);
			}
			// Orders the rows by TradeSourceDTO's natural ordering.
			Collections.sort(tradeSources);
			return tradeSources;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Only sources of type SocialNetworkingSite are considered. For each one it loads the mentions
	 * in the window and keeps a DTO with the source id, name and number of mentions when there is
	 * at least one; the list is then sorted by SocialMentionsDTO's natural ordering.
	 */
	@Override
	public List<SocialMentionsDTO> getSocialMentions(HashMap<String, Object> clientSelectedData) throws GHNException {
		List<SocialMentionsDTO> socialMentions = new ArrayList<>();
		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));

		try {
			List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
					.getByOrganizationIdAndSourceType(organizationId, "SocialNetworkingSite");

			for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
				SocialMentionsDTO mentionsDTO = new SocialMentionsDTO();
				String sourceName = sourceMasterService.getById(organizationSourceMapping.getSourceId())
						.getSourceName();
				List<SocialMention> mentionList = socialMentionService.getMentionsBySourceIdAndDateRange(
						organizationId, organizationSourceMapping.getSourceId(), fromDate, toDate);
				mentionsDTO.setSourceId(organizationSourceMapping.getSourceId());
				mentionsDTO.setSourceName(sourceName);
				mentionsDTO.setMentionsCount(mentionList.size());
				if (mentionList != null && mentionList.size() > 0) {
					socialMentions.add(mentionsDTO);
				}
			}
			Collections.sort(socialMentions);
			return socialMentions;
		} catch (GHNException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Builds one row per competitor plus one for the organization itself, each holding the current
	 * repufact score and change from getRepufactorWithChange, sorts them by
	 * ClientCompetitorMappingUI's natural ordering and hands them to getRankWithChange, which
	 * replaces each row's rank with its movement since the earlier window. Competitor rows are the
	 * DAO objects, updated in place.
	 */
	@Override
	public List<ClientCompetitorMappingUI> getCompetitorsWithRanking(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt(String.valueOf(clientSelectedData.get("organizationId")));
		List<ClientCompetitorMappingUI> clientCompetitorList = new ArrayList<>();
		try {
			List<ClientCompetitorMappingUI> orgList = listAllCompetitor(organizationId);
			for (ClientCompetitorMappingUI competitorMappingUI : orgList) {
				int competitorOrgId = competitorMappingUI.getCompetitor();
				Map<String, Object> map = getRepufactorWithChange(fromDate, toDate, competitorOrgId);
				// These casts rely on getRepufactorWithChange storing Float values under
				// currentRepufactor and change.
				competitorMappingUI.setTotalRepufactScore((Float) map.get("currentRepufactor"));
				competitorMappingUI.setChangeValue((Float) map.get("change"));
				clientCompetitorList.add(competitorMappingUI);
			}

			// The organization is ranked alongside its competitors by putting its own id in the
			// competitor field, so getRankWithChange matches it like any other row.
			ClientCompetitorMappingUI mappingUI = new ClientCompetitorMappingUI();
			mappingUI.setCompetitor(organizationId);
			Map<String, Object> selectedOrganizationRepufactDetailsMap = getRepufactorWithChange(fromDate, toDate,
					organizationId);
			mappingUI.setClientName(organizationService.getById(organizationId).getOrganizationFullName());
			mappingUI.setTotalRepufactScore((Float) selectedOrganizationRepufactDetailsMap.get("currentRepufactor"));
			mappingUI.setChangeValue((Float) selectedOrganizationRepufactDetailsMap.get("change"));
			clientCompetitorList.add(mappingUI);

			Collections.sort(clientCompetitorList);

			clientCompetitorList = getRankWithChange(fromDate, toDate, clientCompetitorList);

			return clientCompetitorList;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Builds at most five rows for departments mapped to the organization that have a
	 * current-window score. Each row carries the current factor, the change against the earlier
	 * window (0 when the earlier window has no row for it), a trend list of per-bucket factors and
	 * the window's polarity counts. Department queries are batched by id list: one for the current
	 * window, one for the earlier window, one per bucket and one for sentiment.
	 */
	@Override
	public List<DepartmentFacotorDTO> getDepartmentFactors(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		List<DepartmentFacotorDTO> facotorDTOs = new ArrayList<>();
		try {
			// Only the id is set, so listMapped receives an Organization carrying nothing but the
			// id.
			Organization organization = new Organization();
			organization.setId(organizationId);

			List<Department> departments = departmentService.listMapped(organization);
			List<Integer> listDepartment = new ArrayList<Integer>();
			for (Department department : departments) {
				listDepartment.add(department.getId());
			}

			List<DepartmentFacotorDTO> currentDepartmentFactor = getDepartmentfactScore(fromDate,
					toDate, organizationId, listDepartment);

			// Indexed by department id so each department's figures are found without scanning the
			// list.
			HashMap<Integer, DepartmentFacotorDTO> mapCurrentDepartmentFactor = new HashMap<>();

			for (DepartmentFacotorDTO departmentProduct : currentDepartmentFactor) {
				mapCurrentDepartmentFactor.put(departmentProduct.getId(), departmentProduct);

			}

			// The earlier window runs from removeDays(fromDate, days) to fromDate, the same
			// construction as the other change calculations.
			int days = DateUtils.diffBetweenDays(fromDate, toDate);

			Date endDate = DateUtils.removeDays(fromDate, days);

			List<DepartmentFacotorDTO> oldDepartmentFactor = getDepartmentfactScore(endDate, fromDate,
					organizationId, listDepartment);

			HashMap<Integer, DepartmentFacotorDTO> mapOldDepartmentFactor = new HashMap<>();

			for (DepartmentFacotorDTO departmentProduct : oldDepartmentFactor) {

				mapOldDepartmentFactor.put(departmentProduct.getId(), departmentProduct);
			}

			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}

			// Keyed by each bucket's end date; the LinkedHashMap keeps the order of dates, so the
			// trend list built later follows the buckets in order.
			Map<Date, Map<Integer, DepartmentFacotorDTO>> mapRepufactor = new LinkedHashMap<>();
			HashMap<Integer, DepartmentFacotorDTO> mapDeptfactor = null;
			List<DepartmentFacotorDTO> listRepufactor = null;

			for (int i = 1; i < dates.size(); i++) {

				listRepufactor = getDepartmentfactScore(dates.get(i - 1), dates.get(i),
						organizationId, listDepartment);
				mapDeptfactor = new HashMap<>();

				for (DepartmentFacotorDTO departmentProduct : listRepufactor) {

					mapDeptfactor.put(departmentProduct.getId(), departmentProduct);
				}

				mapRepufactor.put(dates.get(i), mapDeptfactor);

			}

			Map<Integer, DepartmentFacotorDTO> mapSentimentFactor = new HashMap<>();

			List<DepartmentFacotorDTO> listDepartmentFactor = getSentimentDetails(fromDate, toDate,
					organizationId, listDepartment);

			Integer departmentId = 0;
			DepartmentFacotorDTO dFactDTOObj = null;

			// Merging rule: the first DTO seen for a department is kept, and for each later DTO of
			// that department only one count is copied, the first of negative, positive and
			// neutral that is above zero. Example: rows (negative 4) and (positive 9) for
			// department 2 merge into one DTO with negative 4 and positive 9. The kept DTO is the
			// DAO's own object, changed in place.
			for (DepartmentFacotorDTO dFactDTO : listDepartmentFactor) {
				if (dFactDTO != null) {
					departmentId = new Integer(dFactDTO.getId());
					if (mapSentimentFactor.get(departmentId) == null) {
						mapSentimentFactor.put(departmentId, dFactDTO);
					} else {

						dFactDTOObj = mapSentimentFactor.get(departmentId);
						if (dFactDTO.getNegativePolarity() > 0) {
							dFactDTOObj.setNegativePolarity(dFactDTO.getNegativePolarity());
						} else if (dFactDTO.getPositivePolarity() > 0) {
							dFactDTOObj.setPositivePolarity(dFactDTO.getPositivePolarity());
						} else if (dFactDTO.getNeutralPolarity() > 0) {
							dFactDTOObj.setNeutralPolarity(dFactDTO.getNeutralPolarity());
						}

					}
				}

			}

			DepartmentFacotorDTO departmentFacotorDTO;
			float departmentFactorChange;
			List<Float> repufactorValue = null;
			DepartmentFacotorDTO deptRepufactDTO = null;

			DepartmentFacotorDTO deptFactorDTO = null;
			Map<Integer, DepartmentFacotorDTO> mapDepartmentFacotor = null;
			Integer intDepartmentId = null;
			for (Department department : departments) {
				repufactorValue = new ArrayList<Float>();

				intDepartmentId = new Integer(department.getId());
				departmentFactorChange = 0f;

				// Departments absent from the current-window result produce no row at all.
				if (mapCurrentDepartmentFactor.get(intDepartmentId) != null) {

					for (Date date : mapRepufactor.keySet()) {
						mapDepartmentFacotor = mapRepufactor.get(date);

						if (mapDepartmentFacotor != null) {
							deptRepufactDTO = mapDepartmentFacotor.get(intDepartmentId);

							// Buckets with no row or a null factor are skipped, so the trend list
							// can be shorter than the number of buckets.
							if (deptRepufactDTO != null && deptRepufactDTO.getDepartmentFactor() != null) {
								repufactorValue.add(deptRepufactDTO.getDepartmentFactor());
							}

						}
					}

					if (mapOldDepartmentFactor.get(intDepartmentId) != null) {

						// Example: 3.6 now and 3.1 before give a change of 0.5.
						departmentFactorChange = mapCurrentDepartmentFactor.get(intDepartmentId).getDepartmentFactor()
								- mapOldDepartmentFactor.get(intDepartmentId).getDepartmentFactor();
					}
					departmentFacotorDTO = new DepartmentFacotorDTO(department.getId(),
							department.getDepartmentName(),
							mapCurrentDepartmentFactor.get(intDepartmentId).getDepartmentFactor(),
							departmentFactorChange, repufactorValue);

					deptFactorDTO = mapSentimentFactor.get(department.getId());

					if (deptFactorDTO != null) {
						departmentFacotorDTO.setPositivePolarity(deptFactorDTO.getPositivePolarity());
						departmentFacotorDTO.setNegativePolarity(deptFactorDTO.getNegativePolarity());
						departmentFacotorDTO.setNeutralPolarity(deptFactorDTO.getNeutralPolarity());
					}
					facotorDTOs.add(departmentFacotorDTO);

				}

			}
			// Reverse of DepartmentFacotorDTO's natural order; after it, only the first five rows
			// are returned, as a view on this list.
			Collections.sort(facotorDTOs, Collections.reverseOrder());
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

		return facotorDTOs.size() > 5 ? facotorDTOs.subList(0, 5) : facotorDTOs;
	}

	/**
	 * One map per consecutive pair of boundary dates, keyed by the first date, holding the
	 * department's score between the pair passed through Commons.round(…, 2). There is no try
	 * block, so data-access failures propagate as thrown.
	 */
	@Override
	public List<Map<String, Object>> getDepartmentFactorValuesForPopup(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		int departmentId = Integer.parseInt(String.valueOf(clientSelectedData.get("departmentId")));
		String differenceOfType = DateUtils.getDifference(fromDate, toDate);
		List<Date> dates = new ArrayList<Date>();
		if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
			dates = DateUtils.getMonthsInRange(fromDate, toDate);
		} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
			dates = DateUtils.getWeeksInRange(fromDate, toDate);
		} else {
			dates = DateUtils.getDaysInRange(fromDate, toDate);
		}
		List<Map<String, Object>> departmentFactorValues = new ArrayList<>();
		for (int i = 1; i < dates.size(); i++) {
			Map<String, Object> map = new HashMap<>();

			float repufactor = getDepartmentfactScore(dates.get(i - 1), dates.get(i), organizationId,
					departmentId);
			map.put(DateUtils.getDateInFormat(dates.get(i - 1), "MM/dd/yyyy"), Commons.round(repufactor, 2));
			departmentFactorValues.add(map);
		}
		return departmentFactorValues;
	}

	/**
	 * Merges the organization's polarity rows by KPI id with the same rule as getDepartmentFactors
	 * (first row kept, later rows copy the first nonzero of negative, positive, neutral), keeps
	 * only the organization's selected KPIs, fills totalReferences and the KPI name, and returns
	 * at most five rows in reverse natural order. RuntimeExceptions are logged and wrapped.
	 */
	@Override
	public List<KpiPolarity> getKpiPolarities(HashMap<String, Object> clientSelectedData) throws GHNException {

		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		List<KpiPolarity> organizationKpiPolarityList = new ArrayList<>();
		Map<Integer, KpiPolarity> mapKpiPolarity = new HashMap<>();

		try {

			List<KpiPolarity> organizationKpiPolarity = getOrganizationKpiPolarityCount(organizationId, fromDate,
					toDate);

			Integer integerKpiId = 0;
			KpiPolarity kpiPolarityObj = null;
			for (KpiPolarity kpiPolarity : organizationKpiPolarity) {
				if (kpiPolarity != null) {
					integerKpiId = new Integer(kpiPolarity.getKpiId());
					if (mapKpiPolarity.get(integerKpiId) == null) {
						mapKpiPolarity.put(integerKpiId, kpiPolarity);
					} else {

						kpiPolarityObj = mapKpiPolarity.get(integerKpiId);
						if (kpiPolarity.getNegativePolarity() > 0) {
							kpiPolarityObj.setNegativePolarity(kpiPolarity.getNegativePolarity());
						} else if (kpiPolarity.getPositivePolarity() > 0) {
							kpiPolarityObj.setPositivePolarity(kpiPolarity.getPositivePolarity());
						} else if (kpiPolarity.getNeutralPolarity() > 0) {
							kpiPolarityObj.setNeutralPolarity(kpiPolarity.getNeutralPolarity());
						}

					}

				}

			}

			// Selected KPIs are indexed by id so that rows for KPIs outside the selection can be
			// dropped below.
			List<KpiIndustryMaster> listMappedKpisForOrganization = kpiIndustryMasterService
					.listSelectedKpis(organizationId);

			Map<Integer, KpiIndustryMaster> mapKpiIndustryMaster = new HashMap<>();

			for (KpiIndustryMaster kpiMaster : listMappedKpisForOrganization) {
				mapKpiIndustryMaster.put(new Integer(kpiMaster.getId()), kpiMaster);
			}

			KpiPolarity kpiPolarity = null;
			KpiIndustryMaster kpiIndustryMaster = null;
			for (Integer kpiId : mapKpiPolarity.keySet()) {
				kpiPolarity = mapKpiPolarity.get(kpiId);
				kpiIndustryMaster = mapKpiIndustryMaster.get(new Integer(kpiPolarity.getKpiId()));

				// KPIs with polarity data but not among the selected KPIs are left out. Example:
				// counts 5, 2 and 3 give totalReferences 10.
				if (kpiIndustryMaster != null) {
					kpiPolarity.setTotalReferences(kpiPolarity.getNegativePolarity() + kpiPolarity.getNeutralPolarity()
							+ kpiPolarity.getPositivePolarity());
					kpiPolarity.setKpiName(kpiIndustryMaster.getKpiName());
					organizationKpiPolarityList.add(kpiPolarity);
				}

			}

			Collections.sort(organizationKpiPolarityList, Collections.reverseOrder());

			// Keeps the first five rows after sorting.
			if (organizationKpiPolarityList.size() >= 5) {
				organizationKpiPolarityList = organizationKpiPolarityList.subList(0, 5);
			}

			return organizationKpiPolarityList;
		} catch (RuntimeException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * For the source whose name equals tradeSource ignoring case, one DTO per bucket with a
	 * positive count, dated by the bucket start. If no mapping matches, or a missing tradeSource
	 * has become the text "null" through String.valueOf, the list is empty unless a source carries
	 * that name.
	 */
	@Override
	public List<TradeSourceDTO> getTradeSourceDataForPopup(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		String tradeSource = String.valueOf(clientSelectedData.get("tradeSource"));
		List<TradeSourceDTO> tradeSources = new ArrayList<>();

		try {
			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}

			List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
					.findByOrganizationId(organizationId);

			for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
				String sorceName = sourceMasterService.getById(organizationSourceMapping.getSourceId())
						.getSourceName();
				// Several mappings with the same source name each contribute their own rows.
				if (tradeSource.equalsIgnoreCase(sorceName)) {
					for (int i = 1; i < dates.size(); i++) {
						int reviewSorceCount = getReviewSorceCount(dates.get(i - 1), dates.get(i),
								organizationSourceMapping);
						if (reviewSorceCount > 0) {
							TradeSourceDTO sourceDTO = new TradeSourceDTO();
							sourceDTO.setTradeSourceCountDate(dates.get(i - 1));
							sourceDTO.setSourceCount(reviewSorceCount);
							sourceDTO.setSourceName(sorceName);
							tradeSources.add(sourceDTO);
						}

					}

				}
			}
			return tradeSources;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Same pattern for social mention counts of the named source; each DTO is dated by the bucket
	 * end date (dates.get(i)), not its start, and carries the requested name as the caller spelled
	 * it.
	 */
	@Override
	public List<SocialMentionsDTO> getSocialMentionsPopUpData(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		String mentionSourceName = String.valueOf(clientSelectedData.get("sourceName"));
		List<SocialMentionsDTO> mentions = new ArrayList<>();
		try {
			String differenceOfType = DateUtils.getDifference(fromDate, toDate);
			List<Date> dates = new ArrayList<Date>();
			if (differenceOfType.equalsIgnoreCase("MONTHLY")) {
				dates = DateUtils.getMonthsInRange(fromDate, toDate);
			} else if (differenceOfType.equalsIgnoreCase("WEEKLY")) {
				dates = DateUtils.getWeeksInRange(fromDate, toDate);
			} else {
				dates = DateUtils.getDaysInRange(fromDate, toDate);
			}
			List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
					.getByOrganizationIdAndSourceType(organizationId, "SocialNetworkingSite");

			for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
				String sourceName = sourceMasterService.getById(organizationSourceMapping.getSourceId())
						.getSourceName();
				if (sourceName.equalsIgnoreCase(mentionSourceName)) {
					for (int i = 1; i < dates.size(); i++) {
						List<SocialMention> mentionsList = socialMentionService.getMentionsBySourceIdAndDateRange(
								organizationSourceMapping.getOrganizationId(),
								organizationSourceMapping.getSourceId(), dates.get(i - 1), dates.get(i));

						if (mentionsList.size() > 0) {
							SocialMentionsDTO socialMentionsDTO = new SocialMentionsDTO();
							socialMentionsDTO.setDate(dates.get(i));
							socialMentionsDTO.setMentionsCount(mentionsList.size());
							socialMentionsDTO.setSourceName(mentionSourceName);
							mentions.add(socialMentionsDTO);
						}
					}
				}
			}
			return mentions;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Collects mentions from every social networking source mapped with the requested pageType:
	 * mappings whose page type is private are read through getMentions with the type REVIEW, the
	 * rest by source and date range. Image and video links of each mention are rewritten with
	 * replaceChars, passing "%" and a fixed replacement string, and the combined list is ordered
	 * newest post date first. Every exception is logged and wrapped.
	 */
	@Override
	public List<SocialMention> getDashboardSocialMentions(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		String pageType = (String) clientSelectedData.get("pageType");

		List<SocialMention> socialmentions = new ArrayList<SocialMention>();
		try {
			List<OrganizationSourceMappingUI> organizationSourceMappings = organizationSourceMappingService
					.getOrganizationSourceMapping(organizationId, "SocialNetworkingSite", pageType);
			List<SocialMention> mentions;
			for (OrganizationSourceMappingUI organizationSourceMapping : organizationSourceMappings) {

				// The page type is compared ignoring case, so "Private" and "PRIVATE" also take
				// this path.
				if (organizationSourceMapping.getPageType().equalsIgnoreCase("private")) {
					mentions = socialMentionService.getMentions(organizationSourceMapping.getOrganizationId(),
							organizationSourceMapping.getSourceId(), "REVIEW", fromDate, toDate);

				} else {
					mentions = socialMentionService.getMentionsBySourceIdAndDateRange(
							organizationSourceMapping.getOrganizationId(), organizationSourceMapping.getSourceId(),
							fromDate, toDate);
				}

				if (mentions != null && !(mentions.isEmpty())) {
					for (SocialMention socialMention : mentions) {
						socialMention.setImageLink(KepslaCommonStringUtility.replaceChars(socialMention.getImageLink(),
								"%", "KePsLa"));
						socialMention.setVideoLink(KepslaCommonStringUtility.replaceChars(socialMention.getVideoLink(),
								"%", "KePsLa"));
					}
				}

				socialmentions.addAll(mentions);

			}

			if (socialmentions != null) {
				// reverseOrder around an ascending postDate comparison gives descending order; a
				// mention with a null postDate makes compareTo throw, and the generic catch wraps
				// that.
				Collections.sort(socialmentions, Collections.reverseOrder(new Comparator<SocialMention>() {

					@Override
					public int compare(SocialMention o1, SocialMention o2) {

						return o1.getPostDate().compareTo(o2.getPostDate());
					}
				}));
			}

			return socialmentions;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Same selection as getDashboardSocialMentions but through the AdminQC service calls; links
	 * are left unchanged and the list keeps source-by-source order without sorting.
	 */
	@Override
	public List<SocialMention> getDashboardSocialMentionsAdminQC(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		String pageType = (String) clientSelectedData.get("pageType");
		List<SocialMention> socialmentions = new ArrayList<SocialMention>();
		List<SocialMention> mentions;
		try {
			List<OrganizationSourceMappingUI> organizationSourceMappings = organizationSourceMappingService
					.getOrganizationSourceMapping(organizationId, "SocialNetworkingSite", pageType);

			for (OrganizationSourceMappingUI organizationSourceMapping : organizationSourceMappings) {

				if (organizationSourceMapping.getPageType().equalsIgnoreCase("private")) {
					mentions = socialMentionService.getMentionsForAdminQC(organizationSourceMapping.getOrganizationId(),
							organizationSourceMapping.getSourceId(), "REVIEW", fromDate, toDate);

				} else {
					mentions = socialMentionService.getMentionsBySourceIdAndDateRangeForAdminQC(
							organizationSourceMapping.getOrganizationId(), organizationSourceMapping.getSourceId(),
							fromDate, toDate);
				}

				socialmentions.addAll(mentions);
			}

			return socialmentions;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Lists each social networking source that has at least one mention in the window, once per
	 * source id even when it is mapped several times, because HashSet.add returns false for an id
	 * already seen. The DTOs are filled with source id and name.
	 */
	@Override
	public List<SocialMentionsDTO> getMappedSocialMediaSourcesForOrganization(Map<String, Object> clientSelectedData)
			throws GHNException {
		List<SocialMentionsDTO> socialMentions = new ArrayList<>();
		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		Set<Integer> sourceIds = new HashSet<>();
		try {
			List<OrganizationSourceMapping> organizationSourceMappings = organizationSourceMappingService
					.getByOrganizationIdAndSourceType(organizationId, "SocialNetworkingSite");

			for (OrganizationSourceMapping organizationSourceMapping : organizationSourceMappings) {
				SocialMentionsDTO mentionsDTO = new SocialMentionsDTO();
				String sourceName = sourceMasterService.getById(organizationSourceMapping.getSourceId())
						.getSourceName();
				List<SocialMention> mentionList = socialMentionService.getMentionsBySourceIdAndDateRange(
						organizationId, organizationSourceMapping.getSourceId(), fromDate, toDate);

				if (mentionList != null && mentionList.size() > 0) {
					mentionsDTO.setSourceId(organizationSourceMapping.getSourceId());
					mentionsDTO.setSourceName(sourceName);
					if (sourceIds.add(mentionsDTO.getSourceId())) {
						socialMentions.add(mentionsDTO);
					}

				}
			}
			return socialMentions;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Reads repufactor milestones for the organization. For each one it sets daysRemaining on the
	 * listed object and replaces the response's success object with a new MilestoneUI copying
	 * trajectory change, target percentage and dates, so with several milestones the caller sees
	 * the last one in list order. Status is SUCCESS when at least one milestone exists and EMPTY
	 * otherwise.
	 */
	@Override
	public ValidationResponse getRepufactorTargetPercentage(int organizationId, Float currentRepufactor)
			throws GHNException {
		ValidationResponse response = new ValidationResponse();
		try {
			List<MilestoneUI> mileStoneForOrganization = manageMileStonesService
					.list(MileStoneFor.Repufactor.name(), organizationId);
			if (mileStoneForOrganization.size() > 0) {
				for (MilestoneUI mileStones : mileStoneForOrganization) {
					MilestoneUI organizationMilestone = new MilestoneUI();
					Date toDate = mileStones.getSetToDate();
					int daysRemaining = DateUtils.remainingDays(toDate);
					mileStones.setDaysRemaining(daysRemaining);
					Float mileStonePercentage = mileStones.getSetPercentage();
					Float trajectoryChange = mileStones.getTrajectoryChange();
					mileStones.setTrajectoryChange(trajectoryChange);

					organizationMilestone.setTrajectoryChange(trajectoryChange);
					organizationMilestone.setSetPercentage(mileStonePercentage);
					organizationMilestone.setSetFromDate(mileStones.getSetFromDate());
					organizationMilestone.setSetToDate(mileStones.getSetToDate());

					response.setSuccessObject(Collections.singletonMap("mileStoneData", organizationMilestone));
					response.setStatus("SUCCESS");
				}
			} else {
				response.setStatus("EMPTY");
			}

			return response;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * For each mapped department with a nonzero current factor and at least one DEPARTMENT review
	 * in the window, builds a row with factor, change against the earlier window, a ranking among
	 * competitors' departments of the same type, a milestone, the top five KPIs by count and the
	 * sentiment counts. Rows are returned under departmentFactors in reverse natural order. Every
	 * department triggers separate queries, so cost grows with departments times competitors.
	 */
	@Override
	public ValidationResponse getDepartmentPerformanceIndicators(HashMap<String, Object> clientSelectedData)
			throws GHNException {
		ValidationResponse response = new ValidationResponse();
		HashMap<String, Object> hashMap = new HashMap<>();
		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));

		try {
			List<DepartmentFacotorDTO> departmentFacotors = new ArrayList<>();
			Organization organization = organizationService.getById(organizationId);
			List<Department> mappedDepartments = departmentService.listMapped(organization);
			// Organization-wide score for the requested window; it is used only for the milestone
			// trajectory below.
			Float currentRepufactor = getAverageRepufactor(fromDate, toDate, organizationId);
			List<ClientCompetitorMappingUI> competitorsList = listAllCompetitor(organizationId);
			for (Department department : mappedDepartments) {
				float currentDepartmentFactor = getAverageDepartmentFactor(organizationId, department.getId(), fromDate,
						toDate);
				String departmentName = department.getDepartmentName();
				int departmentId = department.getId();
				// A department whose average is exactly 0 is treated as having no data and skipped
				// without a log entry.
				if (currentDepartmentFactor != 0) {
					int departmentReviewsCount = reviewSitesContentService.innerPageReviewsCount(organizationId,
							departmentId, fromDate, toDate, "DEPARTMENT", "");
					if (departmentReviewsCount > 0) {
						int days = DateUtils.diffBetweenDays(fromDate, toDate);
						Date endDate = DateUtils.removeDays(fromDate, days);
						float oldDepartmentFactor = getAverageDepartmentFactor(organizationId, department.getId(),
								endDate, fromDate);
						float departmentFactorChange = currentDepartmentFactor - oldDepartmentFactor;

						DepartmentFacotorDTO departmentFacotorDTO = new DepartmentFacotorDTO();
						departmentFacotorDTO.setDepartmentName(department.getDepartmentName());
						departmentFacotorDTO.setDepartmentFactor(currentDepartmentFactor);
						departmentFacotorDTO.setDepartmentFactorChange(departmentFactorChange);
						departmentFacotorDTO.setId(departmentId);
						List<DepartmentUI> competitorList = new ArrayList<>();
						DepartmentUI clientDepartment = new DepartmentUI();
						clientDepartment.setId(department.getId());
						clientDepartment.setDepartmentFactor(currentDepartmentFactor);
						competitorList.add(clientDepartment);

						// For each competitor, only the first department with a matching type id
						// is scored and added; a competitor without such a department is left out
						// of the ranking. The client's own department is always in the list before
						// sorting.
						for (ClientCompetitorMappingUI competitor : competitorsList) {
							List<DepartmentUI> departmentsForThisCompetitor = departmentService
									.listForCompetitionRanking(competitor.getCompetitor());
							for (DepartmentUI competitorDepartment : departmentsForThisCompetitor) {
								if (department.getDepartmentTypeId() == competitorDepartment.getDepartmentTypeId()) {
									float competitorDepartmentFactor = getAverageDepartmentFactor(
											competitor.getCompetitor(), competitorDepartment.getId(), fromDate, toDate);
									competitorDepartment.setDepartmentFactor(competitorDepartmentFactor);
									competitorList.add(competitorDepartment);
									break;
								}
							}
						}

						// Sorted by DepartmentUI's natural ordering; the ranking text then comes
						// from DepartmentService using this list and the client's department id.
						Collections.sort(competitorList);

						String departmentRanking = departmentService.getRankingForDepartment(competitorList,
								department.getId());
						departmentFacotorDTO.setCompetitorRanking(departmentRanking);

						departmentFacotorDTO.setCompetitors(competitorList);

						int count = manageMileStonesService.departmentIdCount(departmentId);

						Milestone milestone = new Milestone();

						// A trajectory is computed only when exactly one milestone is stored for
						// the department: the organization's overall current score minus the
						// milestone's target, e.g. 68.0 against a 75.0 target gives −7.0. With
						// none or several, the placeholder gets 0 for both values.
						if (count > 0 && count == 1) {
							milestone = manageMileStonesService.getByDepartmentId(departmentId);

							Float mileStonePercentage = milestone.getSetPercentage();
							Float trajectoryChange = currentRepufactor - mileStonePercentage;
							Date mileStonefromDate = milestone.getSetFromDate();
							Date mileStonetoDate = milestone.getSetToDate();
							milestone.setTrajectoryChange(trajectoryChange);
							milestone.setSetPercentage(mileStonePercentage);
							milestone.setSetFromDate(mileStonefromDate);
							milestone.setSetToDate(mileStonetoDate);

						} else {
							milestone.setTrajectoryChange(0f);
							milestone.setSetPercentage(0f);

						}
						departmentFacotorDTO.setMilestone(milestone);
						List<KpiPolarity> kpiPolarities = getKpisForDepartment(organizationId, department.getId(),
								fromDate, toDate);
						// KPIs arrive sorted by getKpisForDepartment, so the first five are the
						// ones with the highest counts by that comparator.
						if (kpiPolarities.size() > 5) {
							departmentFacotorDTO.setKpiPolarities(kpiPolarities.subList(0, 5));

						} else {
							departmentFacotorDTO.setKpiPolarities(kpiPolarities);
						}

						Map<String, Object> polarityCounts = getSentimentConts(fromDate, toDate, organizationId,
								department.getId());

						departmentFacotorDTO.setPolarityCounts(polarityCounts);
						// Counts come back as Objects and are parsed through toString, so any
						// numeric type works, but a missing key throws a NullPointerException.
						departmentFacotorDTO
								.setPositivePolarity(Integer.parseInt(polarityCounts.get("positive").toString()));
						departmentFacotorDTO
								.setNegativePolarity(Integer.parseInt(polarityCounts.get("negative").toString()));
						departmentFacotorDTO
								.setNeutralPolarity(Integer.parseInt(polarityCounts.get("neutral").toString()));

						departmentFacotors.add(departmentFacotorDTO);
					} else {
						logger.debug("No Reviews Found For" + departmentName + ":::::::Id::::::::::" + departmentId);
					}

				}
			}

			Collections.sort(departmentFacotors, Collections.reverseOrder());
			hashMap.put("departmentFactors", departmentFacotors);
			response.setSuccessObject(hashMap);
			return response;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Lists distinct KPIs referenced for the department, runs one count query per KPI and sorts
	 * with KPI_TOTAL_COUNT_COMPARATOR. KPI_ID must come back as an Integer because the (int) cast
	 * unboxes it; another numeric type throws ClassCastException.
	 */
	@Override
	public List<KpiPolarity> getKpisForDepartment(int organizationId, int departmentId, Date fromDate, Date toDate)
			throws GHNException {

		List<KpiPolarity> departmentKpiList = new ArrayList<>();

		List<Map<String, Object>> kpisList = dashboardDao.getDistinctKPINameAndId(departmentId, organizationId,
				fromDate, toDate);

		for (int i = 0; i < kpisList.size(); i++) {

			KpiPolarity kpi = new KpiPolarity();
			int kpiId = (int) kpisList.get(i).get("KPI_ID");
			String kpiName = (String) kpisList.get(i).get("KPI_NAME");

			int kpiCount = dashboardDao.getKpiCountForDepartment(fromDate, toDate, organizationId, departmentId, kpiId);

			kpi.setKpiId(kpiId);
			kpi.setKpiName(kpiName);
			kpi.setTotalCount(kpiCount);
			departmentKpiList.add(kpi);
		}

		Collections.sort(departmentKpiList, KpiPolarity.KPI_TOTAL_COUNT_COMPARATOR);

		return departmentKpiList;
	}

	/**
	 * Returns one KpiFactorDTO per KPI referenced in the window, in DAO order. Indicators for all
	 * KPIs are fetched in two grouped queries, one per window, and averaged per KPI. A KPI whose
	 * current average is 0 still gets a DTO holding only its id. organizationId 0 or a null date
	 * returns an empty list. BadSqlGrammarException is caught before RuntimeException because it
	 * is one of its subclasses; both become GHNException with a message from
	 * CustomExceptionMessages.
	 */
	@Override
	public List<KpiFactorDTO> getKpiRepufactorScore(HashMap<String, Object> organizationIdAndDateParameters)
			throws GHNException {
		List<KpiFactorDTO> kpiFactorDTOList = new ArrayList<>();
		try {
			List<KpiPolarity> listAllKpiIds = new ArrayList<>();
			Date fromDate = DateUtils.formatDate((String) organizationIdAndDateParameters.get("fromDate"),
					"MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) organizationIdAndDateParameters.get("toDate"),
					"MM/dd/yyyy");
			int organizationId = Integer.parseInt((String) organizationIdAndDateParameters.get("organizationId"));
			if (organizationId != 0 && toDate != null && fromDate != null) {
				listAllKpiIds = listOfKpiId(fromDate, toDate, organizationId);
				int kpiId = 0;
				if (listAllKpiIds.size() > 0) {
					List<Integer> kpiIds = new ArrayList<Integer>();

					for (int i = 0; i < listAllKpiIds.size(); i++) {

						kpiIds.add(listAllKpiIds.get(i).getKpiId());

					}

					// One grouped query for all KPI ids replaces a query per KPI; a KPI missing
					// from the map reads as null and averages to 0.
					Map<Integer, List<ScoreIndicator>> scoreIndicatorsForKpiFacotor = getScoreIndicatorsForKpiFacotor(
							organizationId, kpiIds, fromDate, toDate);

					// Previous period of the same length
					int days = DateUtils.diffBetweenDays(fromDate, toDate);
					Date endDate = DateUtils.removeDays(fromDate, days);

					Map<Integer, List<ScoreIndicator>> oldScoreIndicatorsForKpiFacotor = getScoreIndicatorsForKpiFacotor(
							organizationId, kpiIds, endDate, fromDate);

					for (int i = 0; i < listAllKpiIds.size(); i++) {
						kpiId = listAllKpiIds.get(i).getKpiId();
						KpiFactorDTO kpiFactorDTO = new KpiFactorDTO();
						kpiFactorDTO.setId(kpiId);

						float currentKpiFactor = getAverageKpiFactor(scoreIndicatorsForKpiFacotor.get(kpiId));

						// Zero is the no-data marker: a KPI with no current indicators and one
						// whose scores average exactly 0 are treated alike and get no factor or
						// change.
						if (currentKpiFactor != 0) {
							float oldKpiFactor = getAverageKpiFactor(oldScoreIndicatorsForKpiFacotor.get(kpiId));
							float kpiFactorChange = currentKpiFactor - oldKpiFactor;
							kpiFactorDTO.setKpiFactor(currentKpiFactor);
							kpiFactorDTO.setKpiFactorChange(kpiFactorChange);

						}

						kpiFactorDTOList.add(kpiFactorDTO);
					}

				}
			}
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages
					.badSqlGrammerException("Organization Review", messageSource);
			throw new GHNException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages
					.runtimeExceptionMessageForList("Organization Review", messageSource);
			throw new GHNException(exceptionMessage, r);
		}
		return kpiFactorDTOList;
	}

	/**
	 * Batched version of the per-department report: current and earlier indicators, milestones,
	 * KPI polarity lists and sentiment counts are each fetched once for all mapped departments and
	 * looked up by id. Departments whose current average is 0 are skipped. Missing map entries
	 * become empty lists or a zero-count map, so every returned row is fully populated. The list
	 * is sorted by total polarity count, largest first.
	 */
	@Override
	public List<DepartmentFacotorDTO> getAllDepartmentRelatedData(
			HashMap<String, Object> organizationIdAndDateParameters) throws GHNException {
		List<DepartmentFacotorDTO> departmentFacotors = new ArrayList<>();
		try {
			Date fromDate = DateUtils.formatDate((String) organizationIdAndDateParameters.get("fromDate"),
					"MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) organizationIdAndDateParameters.get("toDate"),
					"MM/dd/yyyy");
			int organizationId = Integer.parseInt((String) organizationIdAndDateParameters.get("organizationId"));
			Organization organization = new Organization();
			organization.setId(organizationId);
			List<Department> mappedDepartments = departmentService.listMapped(organization);
			List<String> departmentNameList = new ArrayList<>();

			List<Integer> departmentIdList = new ArrayList<>();
			for (Department department : mappedDepartments) {
				departmentIdList.add(department.getId());

			}
			Map<Integer, List<ScoreIndicator>> scoreIndicatorsForDepartmentFacotor = getScoreIndicatorsForDepartmentFacotor(
					organizationId, departmentIdList, fromDate, toDate);
			// Previous period of the same length
			int days = DateUtils.diffBetweenDays(fromDate, toDate);
			Date endDate = DateUtils.removeDays(fromDate, days);
			Map<Integer, List<ScoreIndicator>> oldScoreIndicatorsForDepartmentFacotor = getScoreIndicatorsForDepartmentFacotor(
					organizationId, departmentIdList, endDate, fromDate);
			// Milestones of type DepartmentFactor for the whole organization, keyed by department
			// id.
			Map<Integer, List<Milestone>> listDepartmentMilestoneMap = milestoneService
					.listDepartmentMilestone(organizationId, MileStoneFor.DepartmentFactor.name());

			Map<Integer, List<KpiPolarity>> kpiPolarityCount = getKpiPolarityCount(fromDate, toDate, organizationId,
					departmentIdList);

			Map<Integer, Map<String, Object>> getSentimentContsMap = getSentimentConts(fromDate, toDate, organizationId,
					departmentIdList);

			for (Department department : mappedDepartments) {
				int departmentId = department.getId();

				float currentDepartmentFactor = getAverageDepartmentFactor(
						scoreIndicatorsForDepartmentFacotor.get(departmentId));

				String departmentName = department.getDepartmentName();
				if (currentDepartmentFactor != 0) {
					float oldDepartmentFactor = getAverageDepartmentFactor(
							oldScoreIndicatorsForDepartmentFacotor.get(departmentId));

					float departmentFactorChange = currentDepartmentFactor - oldDepartmentFactor;
					DepartmentFacotorDTO departmentFacotorDTO = new DepartmentFacotorDTO();
					departmentFacotorDTO.setDepartmentName(department.getDepartmentName());
					departmentFacotorDTO.setDepartmentFactor(currentDepartmentFactor);
					departmentFacotorDTO.setDepartmentFactorChange(departmentFactorChange);
					departmentFacotorDTO.setId(departmentId);
					List<Milestone> listOfGoals = listDepartmentMilestoneMap.get(departmentId);
					if (listOfGoals == null) {
						listOfGoals = new ArrayList<>();
					}
					departmentFacotorDTO.setMilestoneSetPercentage(listOfGoals);

					List<KpiPolarity> kpiPolarities = kpiPolarityCount.get(department.getId());

					if (kpiPolarities == null) {
						kpiPolarities = new ArrayList<>();
					}
					// Sorts the list taken from the map in place by KpiPolarity's natural
					// ordering.
					Collections.sort(kpiPolarities);
					departmentFacotorDTO.setKpiPolarities(kpiPolarities);

					Map<String, Object> polarityCounts = getSentimentContsMap.get(department.getId());

					if (polarityCounts == null) {
						polarityCounts = new HashMap<>();
						polarityCounts.put("neutral", 0);
						polarityCounts.put("positive", 0);
						polarityCounts.put("negative", 0);
						polarityCounts.put("totalDepartmentCounts", 0);
					}
					// The (int) casts need Integer values; the zero defaults above are Integers by
					// autoboxing.
					departmentFacotorDTO.setTotalReferenceCount((int) polarityCounts.get("totalDepartmentCounts"));
					departmentFacotorDTO.setPolarityCounts(polarityCounts);
					departmentFacotorDTO.setPositivePolarity((int) polarityCounts.get("positive"));
					departmentFacotorDTO.setNegativePolarity((int) polarityCounts.get("negative"));
					departmentFacotorDTO.setNeutralPolarity((int) polarityCounts.get("neutral"));

					departmentNameList.add(departmentName);
					departmentFacotors.add(departmentFacotorDTO);
				}

			}

		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages
					.badSqlGrammerException("Organization Review", messageSource);
			throw new GHNException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages
					.runtimeExceptionMessageForList("Organization Review", messageSource);
			throw new GHNException(exceptionMessage, r);
		}
		// Descending by negative + positive + neutral, because the comparator subtracts the first
		// row's sum from the second's. Example: sums 12 and 30 put the 30 row first. It runs
		// outside the try, after the loop has finished.
		Collections.sort(departmentFacotors, new Comparator<DepartmentFacotorDTO>() {
			@Override
			public int compare(DepartmentFacotorDTO departmentFacotorDTO1,
					DepartmentFacotorDTO departmentFacotorDTO2) {
				return ((departmentFacotorDTO2.getNegativePolarity() + departmentFacotorDTO2.getPositivePolarity()
						+ departmentFacotorDTO2.getNeutralPolarity()) - (departmentFacotorDTO1.getNegativePolarity()
								+ departmentFacotorDTO1.getPositivePolarity() + departmentFacotorDTO1.getNeutralPolarity()));
			}
		});
		return departmentFacotors;
	}

	/**
	 * For each KPI selected for the organization with a nonzero current average, fills a
	 * KpiPolarity with name, id, polarity counts (a fresh object when none exist), milestones,
	 * current factor and change, and returns the list in a ValidationResponse under
	 * organizationKpiPolarities with status ORGANIZATION_KPI_POLARITY_COUNT_SUCCESS. Runtime
	 * failures do not propagate: they are logged and set an error message on the response. With no
	 * selected KPIs the response has neither success object nor status.
	 */
	@Override
	public ValidationResponse getAllKpiRelatedData(HashMap<String, Object> organizationIdAndDateParameters)
			throws GHNException {
		ValidationResponse response = new ValidationResponse();
		try {
			Date fromDate = DateUtils.formatDate((String) organizationIdAndDateParameters.get("fromDate"),
					"MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) organizationIdAndDateParameters.get("toDate"),
					"MM/dd/yyyy");
			int organizationId = Integer.parseInt((String) organizationIdAndDateParameters.get("organizationId"));

			List<KpiIndustryMaster> listMappedKpisForOrganization = kpiIndustryMasterService
					.listSelectedKpis(organizationId);

			if (listMappedKpisForOrganization != null && listMappedKpisForOrganization.isEmpty() == false) {
				List<Integer> kpiIds = new ArrayList<Integer>();
				for (int i = 0; i < listMappedKpisForOrganization.size(); i++) {

					kpiIds.add(listMappedKpisForOrganization.get(i).getId());
				}

				List<KpiPolarity> organizationKpiPolarityList = new ArrayList<>();

				// One query gives polarity counts for all KPIs, so the loop below only looks them
				// up by id.
				Map<Integer, KpiPolarity> kpiPolarityMap = getOrganizationKpiPolarityCountAsMap(organizationId,
						fromDate, toDate);

				Map<Integer, List<ScoreIndicator>> scoreIndicatorsForKpiFacotor = getScoreIndicatorsForKpiFacotor(
						organizationId, kpiIds, fromDate, toDate);

				// Previous period of the same length
				int days = DateUtils.diffBetweenDays(fromDate, toDate);

				Date endDate = DateUtils.removeDays(fromDate, days);

				Map<Integer, List<ScoreIndicator>> oldScoreIndicatorsForKpiFacotor = getScoreIndicatorsForKpiFacotor(
						organizationId, kpiIds, endDate, fromDate);

				Map<Integer, List<Milestone>> listKpiMilestoneMap = milestoneService.listKpiMilestone(organizationId,
						MileStoneFor.KpiFactor.name());

				for (KpiIndustryMaster kpiIndustryMaster : listMappedKpisForOrganization) {
					int kpiId = kpiIndustryMaster.getId();
					String kpiName = kpiIndustryMaster.getKpiName();
					KpiPolarity organizationKpiPolarity = kpiPolarityMap.get(kpiId);
					if (organizationKpiPolarity == null) {
						organizationKpiPolarity = new KpiPolarity();
					}
					organizationKpiPolarity.setKpiName(kpiName);
					organizationKpiPolarity.setKpiId(kpiId);
					// A zero average means the KPI had no indicators or averaged exactly 0, and
					// either way it is left out of the list.
					float currentKpiFactor = getAverageKpiFactor(scoreIndicatorsForKpiFacotor.get(kpiId));
					if (currentKpiFactor != 0) {
						float oldKpiFactor = getAverageKpiFactor(oldScoreIndicatorsForKpiFacotor.get(kpiId));
						float kpiFactorChange = currentKpiFactor - oldKpiFactor;
						List<Milestone> listOfGoals = listKpiMilestoneMap.get(kpiId);
						if (listOfGoals == null) {
							listOfGoals = new ArrayList<>();
						}
						organizationKpiPolarity.setMilestoneSetPercentage(listOfGoals);
						organizationKpiPolarity.setKpiFactor(currentKpiFactor);
						organizationKpiPolarity.setKpiFactorChange(kpiFactorChange);
						organizationKpiPolarity.setTotalReferences(organizationKpiPolarity.getTotalReferences());
						organizationKpiPolarityList.add(organizationKpiPolarity);
					}

					if (organizationKpiPolarityList.size() > 5) {
						organizationKpiPolarityList.subList(0, 5);
					}
					// Reassigned on each pass but always with the same list object, so the
					// response holds the full list, and the sort after the loop reorders what the
					// caller receives; with at least one selected KPI it is set even when none
					// qualified, giving an empty list.
					response.setSuccessObject(
							Collections.singletonMap("organizationKpiPolarities", organizationKpiPolarityList));
					response.setStatus("ORGANIZATION_KPI_POLARITY_COUNT_SUCCESS");
				}
				// Descending by totalReferences: a row with 40 sorts before one with 15.
				Collections.sort(organizationKpiPolarityList, new Comparator<KpiPolarity>() {
					@Override
					public int compare(KpiPolarity departmentFacotorDTO1, KpiPolarity departmentFacotorDTO2) {
						return (departmentFacotorDTO2.getTotalReferences()
								- departmentFacotorDTO1.getTotalReferences());
					}
				});
			}
		} catch (RuntimeException e) {
			response.setErrorMessage("Organization Kpi Polarity Count Error");
			logger.error("Organization Kpi Polarity Count Error", e);
		}

		return response;
	}

	/**
	 * Organization-wide counterpart of getKpisForDepartment, with the same one-query-per-KPI
	 * counting and Integer requirement on KPI_ID, trimmed to the first five after sorting.
	 */
	@Override
	public List<KpiPolarity> getKpisForOrganization(HashMap<String, Object> clientSelectedData) throws GHNException {

		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));

		List<KpiPolarity> organizationKpiList = new ArrayList<>();

		List<Map<String, Object>> kpisList = dashboardDao.getDistinctKPINameAndId(organizationId, fromDate, toDate);

		for (int i = 0; i < kpisList.size(); i++) {

			KpiPolarity kpi = new KpiPolarity();
			int kpiId = (int) kpisList.get(i).get("KPI_ID");
			String kpiName = (String) kpisList.get(i).get("KPI_NAME");

			int kpiCount = dashboardDao.getKpiCountForOrganization(fromDate, toDate, organizationId, kpiId);

			kpi.setKpiId(kpiId);
			kpi.setKpiName(kpiName);
			kpi.setTotalCount(kpiCount);
			organizationKpiList.add(kpi);
		}

		Collections.sort(organizationKpiList, KpiPolarity.KPI_TOTAL_COUNT_COMPARATOR);

		if (organizationKpiList.size() >= 5) {
			organizationKpiList = organizationKpiList.subList(0, 5);
		}

		return organizationKpiList;

	}

	/**
	 * Joins the strings in reasionForRejection with "|" and passes them with the id and user name
	 * to updateReasionForFlag. Example: [spam, abuse] becomes spam|abuse. The list must be present
	 * and hold at least one reason: a missing list fails in the for-each and an empty one makes
	 * substring(0, -1) throw, both before the try. A missing id becomes the text "null" through
	 * string concatenation.
	 */
	@Override
	public void addingResionForFlaging(HashMap<String, Object> clientSelectedData, String userName)
			throws GHNException {

		String id = clientSelectedData.get("id") + "";

		List<String> resionForReajection = new ArrayList<>();
		resionForReajection = (List<String>) clientSelectedData.get("reasionForRejection");

		String resionForReajections = "";
		for (String string : resionForReajection) {
			resionForReajections = resionForReajections + string + "|";

		}
		// Drops the separator appended after the last reason.
		resionForReajections = resionForReajections.substring(0, resionForReajections.length() - 1);
		try {
			socialMentionService.updateReasionForFlag(id, resionForReajections, userName);
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Same joining and preconditions as addingResionForFlaging, passed to
	 * updateReasionForFlagAdminQC.
	 */
	@Override
	public void addingResionForFlagingAdminQC(HashMap<String, Object> clientSelectedData, String userName)
			throws GHNException {

		String id = clientSelectedData.get("id") + "";

		List<String> resionForReajection = new ArrayList<>();
		resionForReajection = (List<String>) clientSelectedData.get("reasionForRejection");

		String resionForReajections = "";
		for (String string : resionForReajection) {
			resionForReajections = resionForReajections + string + "|";

		}
		resionForReajections = resionForReajections.substring(0, resionForReajections.length() - 1);
		try {
			socialMentionService.updateReasionForFlagAdminQC(id, resionForReajections, userName);
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Same joining and preconditions as addingResionForFlaging, passed to
	 * updateReasionForRejectFlagAdminQC.
	 */
	@Override
	public void addingResionForRejectFlagingAdminQC(HashMap<String, Object> clientSelectedData, String userName)
			throws GHNException {

		String id = clientSelectedData.get("id") + "";

		List<String> resionForReajection = new ArrayList<>();
		resionForReajection = (List<String>) clientSelectedData.get("reasionForRejection");

		String resionForReajections = "";
		for (String string : resionForReajection) {
			resionForReajections = resionForReajections + string + "|";

		}
		resionForReajections = resionForReajections.substring(0, resionForReajections.length() - 1);
		try {
			socialMentionService.updateReasionForRejectFlagAdminQC(id, resionForReajections, userName);
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

	}

	/**
	 * Same selection as getDashboardSocialMentions, but public pages go through
	 * getUpdatedMentionsBySourceIdAndDateRange; links are not rewritten and the list is not
	 * sorted.
	 */
	@Override
	public List<SocialMention> getUpdatedDashboardSocialMentions(HashMap<String, Object> clientSelectedData)
			throws GHNException {

		Date fromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
		Date toDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
		int organizationId = Integer.parseInt((String) clientSelectedData.get("organizationId"));
		String pageType = (String) clientSelectedData.get("pageType");
		List<SocialMention> socialmentions = new ArrayList<SocialMention>();
		List<SocialMention> mentions;
		try {
			List<OrganizationSourceMappingUI> organizationSourceMappings = organizationSourceMappingService
					.getOrganizationSourceMapping(organizationId, "SocialNetworkingSite", pageType);

			for (OrganizationSourceMappingUI organizationSourceMapping : organizationSourceMappings) {

				if (organizationSourceMapping.getPageType().equalsIgnoreCase("private")) {
					mentions = socialMentionService.getMentions(organizationSourceMapping.getOrganizationId(),
							organizationSourceMapping.getSourceId(), "REVIEW", fromDate, toDate);

				} else {
					mentions = socialMentionService.getUpdatedMentionsBySourceIdAndDateRange(
							organizationSourceMapping.getOrganizationId(), organizationSourceMapping.getSourceId(),
							fromDate, toDate);
				}

				socialmentions.addAll(mentions);
			}

			return socialmentions;
		} catch (GHNException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	/**
	 * Classifies each review in the window by its repufact score against the bands from
	 * sentimentPolarityService, and returns positive, negative and neutral counts plus
	 * totalReferences as their sum. One score query runs per review. Scores are rounded with
	 * Math.round before comparison, so 67.5 becomes 68 and 67.4 becomes 67; bands are inclusive at
	 * both ends.
	 */
	@Override
	public Map<String, Object> getReviewsCounts(Date fromDate, Date toDate, int organizationId) throws GHNException {
		int repufactPositive = 0;
		int repufactNegative = 0;
		int repufactNeutral = 0;
		int totalReview;
		Map<String, Object> polarityCounts = new HashMap<>();
		try {
			List<SentimentPolarity> sentimentPolarity = sentimentPolarityService.listAll();
			List<Integer> reviewIds = reviewSitesContentService.reviewIds(organizationId, fromDate, toDate);

			for (Integer reviewId : reviewIds) {
				float repufactorScore = reviewSitesContentService.repufactScoreForReviews(reviewId, organizationId);
				int convertedRepufactScore = Math.round(repufactorScore);
				for (SentimentPolarity sentiments : sentimentPolarity) {
					int minPercentage = sentiments.getMinPercentage();
					int maxPercentage = sentiments.getMaxPercentage();
					String polarity = sentiments.getSentimentName();
					// A review is counted once for each band it falls in, so overlapping bands
					// count it more than once, while a score in no band, or in a band named other
					// than positive, neutral or negative, is not counted; totalReferences
					// therefore need not equal the number of reviews.
					if (convertedRepufactScore >= minPercentage && convertedRepufactScore <= maxPercentage
							&& polarity.equalsIgnoreCase("positive")) {
						repufactPositive = repufactPositive + 1;
					} else if (convertedRepufactScore >= minPercentage && convertedRepufactScore <= maxPercentage
							&& polarity.equalsIgnoreCase("neutral")) {
						repufactNeutral = repufactNeutral + 1;
					} else if (convertedRepufactScore >= minPercentage && convertedRepufactScore <= maxPercentage
							&& polarity.equalsIgnoreCase("negative")) {
						repufactNegative = repufactNegative + 1;
					}

				}

			}
			totalReview = repufactPositive + repufactNegative + repufactNeutral;

			polarityCounts.put("totalReferences", totalReview);
			polarityCounts.put("positive", repufactPositive);
			polarityCounts.put("negative", repufactNegative);
			polarityCounts.put("neutral", repufactNeutral);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}

		return polarityCounts;
	}

	/**
	 * Ranks rows 1..n in the list's natural order for the current window, recomputes each row's
	 * repufact score over the earlier window and ranks those the same way, then replaces each
	 * current rank with old rank minus current rank. Example: moving from 4th to 2nd gives 2, from
	 * 1st to 3rd gives −2, no move gives 0. After this call the rank field holds the movement, not
	 * the position.
	 */
	private List<ClientCompetitorMappingUI> getRankWithChange(Date fromDate, Date toDate,
			List<ClientCompetitorMappingUI> competitorMappingUIs) {

		List<ClientCompetitorMappingUI> oldList = new ArrayList<>();
		int i = 1;
		int j = 1;

		List<Integer> competitor = new ArrayList<>();
		Collections.sort(competitorMappingUIs);

		for (ClientCompetitorMappingUI clientCompetitorMappingUI : competitorMappingUIs) {
			clientCompetitorMappingUI.setRank(i);
			competitor.add(clientCompetitorMappingUI.getCompetitor());

			i++;
		}

		for (Integer integer : competitor) {
			int id = integer;
			ClientCompetitorMappingUI ui = new ClientCompetitorMappingUI();
			// The earlier window is the same for every row and runs from removeDays(fromDate,
			// days) to fromDate.
			int days = DateUtils.diffBetweenDays(fromDate, toDate);
			Date endDate = DateUtils.removeDays(fromDate, days);
			float oldRepufactorSocre = getAverageRepufactor(endDate, fromDate, id);
			ui.setCompetitor(id);
			// Earlier scores pass through Commons.round(…, 2) before sorting, so two rows close
			// enough to round to the same value compare as equal.
			ui.setTotalRepufactScore(Commons.round(oldRepufactorSocre, 2));
			oldList.add(ui);
		}

		Collections.sort(oldList);

		for (ClientCompetitorMappingUI clientCompetitorMappingUI : oldList) {
			clientCompetitorMappingUI.setRank(j);

			j++;
		}

		for (ClientCompetitorMappingUI clientCompetitorMappingUI : competitorMappingUIs) {
			for (ClientCompetitorMappingUI clientCompetitorMappingUI2 : oldList) {
				// Rows are matched by competitor id and the inner loop stops at the first match,
				// so two rows with the same id would both take that match's old rank.
				if (clientCompetitorMappingUI.getCompetitor() == clientCompetitorMappingUI2.getCompetitor()) {
					int currentRank = clientCompetitorMappingUI.getRank();
					int oldRank = clientCompetitorMappingUI2.getRank();
					int changeRank = 0;
					// Both branches reduce to oldRank − currentRank; a positive value means the
					// row moved up.
					if (currentRank != oldRank) {
						if (oldRank > currentRank) {
							changeRank = oldRank - currentRank;
						} else {
							changeRank = 0 - (currentRank - oldRank);
						}

					}
					clientCompetitorMappingUI.setRank(changeRank);
					break;
				}
			}
		}

		return competitorMappingUIs;

	}
}
