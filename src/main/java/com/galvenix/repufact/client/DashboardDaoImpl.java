/*
 * Serves the dashboard's read-only figures for one organization over a date range, optionally
 * narrowed by department, KPI, source, keyword or language: review counts, sentiment polarity
 * counts and averages of score-indicator factors. Almost every method does the same three things.
 * It formats its dates as yyyy-MM-dd, binds them with its filters into SQL run through
 * JdbcTemplate (or NamedParameterJdbcTemplate where a list must expand into an IN clause), and
 * turns a failure into GHNDataAccessException with text from CustomExceptionMessages and the
 * injected MessageSource. Some methods are composed: getKpiPolarityCount lists the KPIs seen and
 * then counts each polarity per KPI. keywordAnalysis loads the departments, fetches five batch
 * maps keyed by department and stitches them together through private merge helpers. Spring cache
 * annotations keep many results in the dashboard, languageFactor and organization caches, so a
 * changed row can stay invisible while an entry lives.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.formula.OrganizationAverageScore;
import com.galvenix.repufact.formula.ScoreIndicator;
import com.galvenix.repufact.industry.ClientCompetitorMappingUI;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.DepartmentsUI;
import com.galvenix.repufact.industry.Keyword;
import com.galvenix.repufact.industry.KeywordKpiMapping;
import com.galvenix.repufact.industry.KeywordPolarity;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.review.ReviewAction;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import com.galvenix.repufact.review.SourceMasterService;
import com.galvenix.repufact.review.SourceMasterUI;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * The two cache names listed here apply only to a cache annotation that names no cache of its own.
 * Every cache annotation in this class names its cache explicitly, so the list matters only for an
 * annotation added later without a value.
 */
@Repository
@CacheConfig(cacheNames={"dashboard","languageFactor"})
public class DashboardDaoImpl implements DashboardDao {

	// Runs the positional-parameter queries. Each ? is bound in the order of the Object[] passed
	// with it, so reordering the SQL conditions means reordering that array as well.
	@Autowired
	private JdbcTemplate jdbcTemplate;
	// Only used to resolve the localized error text that CustomExceptionMessages builds when a
	// query fails.
	@Autowired
	private MessageSource messageSource;
	// Used only in getReviewsForLanguage, once per review, to attach the sources that review is
	// mapped to.
	@Autowired
	private SourceMasterService sourceMasterService;
	// Used where a List parameter must expand into an IN (...) list, with one placeholder per
	// element, and where bean properties are bound to :name markers.
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	// Returns every score-indicator row whose linked sentiment analysis belongs to the
	// organization and has a review date inside the range. Both ends are inclusive, because both
	// sides of the comparison are reduced to DATE(). BeanPropertyRowMapper fills ScoreIndicator by
	// matching column names to properties with underscores mapped to camel case, so
	// KPI_FACTOR_SCORE fills kpiFactorScore. A column with no matching property is ignored. No
	// matching rows gives an empty list, not null.
	@Override
	public List<ScoreIndicator> getByDateRengeAndOrgId(Date fromDate, Date toDate, int organizationId)throws GHNDataAccessException {
		List<ScoreIndicator> scoreIndicators = new ArrayList<ScoreIndicator>();
		try {
			scoreIndicators = jdbcTemplate.query("SELECT SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE, SCORE.CREATED_DATE, "
					+ "SCORE.UPDATED_DATE FROM GHN_SCORE_INDICATOR SCORE, "
					+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID "
					+ "AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? ",
					new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId },
					new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));
		} catch (RuntimeException r) {
			// Any runtime failure, including the DataAccessException that JdbcTemplate raises, is
			// rewrapped so that callers handle only GHNDataAccessException.
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return scoreIndicators;
	}
	// Counts one source's reviews for one organization in the range, taking both ids from the
	// mapping. Only rows with FLAG_APPROVED=0 and a REVIEW_STATUS other than DELETED count, which
	// is the review filter used throughout this class. Unlike most methods here, the Date objects
	// are bound as they are rather than as yyyy-MM-dd strings. DATE() on both sides still makes
	// the range inclusive of whole days.
	@Override
	public int getReviewSorceCount(Date fromDate, Date toDate,
			OrganizationSourceMapping mapping) throws GHNDataAccessException {
		int reviewSourceCout = 0;
		try {
			// COUNT always yields exactly one row, so queryForObject returns a Number and intValue
			// never meets null.
			reviewSourceCout = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 AND CONTENT_SOURCE_ID=? AND ORGANIZATION_ID = ? AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?)" +
									" AND REVIEW_STATUS <> 'DELETED'",
							new Object[] { mapping.getSourceId(),
									mapping.getOrganizationId(),
									fromDate, toDate }, Number.class)
					.intValue();
		} catch (DataAccessException e) {
			// Only DataAccessException is wrapped here. A null mapping throws NullPointerException
			// inside the try, and that exception passes out unwrapped.
			throw new GHNDataAccessException(
					"unable to get review source count", e);
		}
		return reviewSourceCout;
	}	
	// Returns the distinct calendar days, oldest first, on which the organization has at least one
	// counted review in the range. The result holds days, not counts, so the number of active days
	// is the list size. For example, reviews on the first, second and fifth day of a range give
	// three entries.
	@Override
	public List<Date> getPerDayReviewCount(Date fromDate, Date toDate,int organizationId) throws GHNDataAccessException {
		List<Date> reviewCount = new ArrayList<>();
		try {
			reviewCount = jdbcTemplate.queryForList("SELECT DISTINCT DATE(REVIEW_TIME) FROM GHN_REVIEW_SITES_CONTENT "
					+ "WHERE FLAG_APPROVED=0 AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED' ORDER BY DATE(REVIEW_TIME) ASC",
					new Object[] { fromDate, toDate, organizationId }, Date.class);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get review count", e);
		}
		return reviewCount;
	}

	// Runs the same distinct-day query as getPerDayReviewCount with the same bound values. It
	// returns the same shape: an ascending list of days that have at least one counted review.
	@Override
	public List<Date> _getPerDayReviewCount(Date fromDate, Date toDate,int organizationId)throws GHNDataAccessException {
		List<Date> reviewCount=new ArrayList<>();
		try {
			reviewCount = jdbcTemplate.queryForList(
					"SELECT DISTINCT DATE(REVIEW_TIME) FROM GHN_REVIEW_SITES_CONTENT "
							+ "WHERE FLAG_APPROVED=0 AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED' ORDER BY DATE(REVIEW_TIME) ASC",
					new Object[] { fromDate, toDate, organizationId },  Date.class);
					
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get review count", e);
		}		return reviewCount;
	}

	// Counts the organization's counted reviews on a single day. reviewDate is compared with
	// DATE(REVIEW_TIME) as given, so it must already be a yyyy-MM-dd string. The result is cached
	// in dashboard under a key built from the two arguments alone, so a review added later that
	// day is not reflected while the entry lives.
	@Override
	@Cacheable(value="dashboard")
	public int getReviewCount(String reviewDate, int organizationId)throws GHNDataAccessException {
		int reviewCount = 0;
		try {
			reviewCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 AND DATE(REVIEW_TIME)=? AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED'",
							new Object[] { reviewDate, organizationId },Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("unable to get review count", e);
			
		}
		return reviewCount;
	}

	// Counts counted reviews over an inclusive day range. The dates are formatted before the try
	// block, so a null date throws NullPointerException directly instead of
	// GHNDataAccessException.
	@Override
	public int getReviewCount(Date fromDate, Date toDate,int organizationId)throws GHNDataAccessException {
		int reviewCount = 0;
		// The formatter is created per call and confined to this invocation, so concurrent calls
		// never share its mutable state. Its pattern is the same one the other methods hand to
		// DateUtils.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		String fromDateStr=dateFormat.format(fromDate);
		String toDateStr=dateFormat.format(toDate);
		try {
			reviewCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 "
									+ "AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED' AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) ",
							new Object[] { organizationId,  fromDateStr,toDateStr},Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("unable to get review count", e);
			
		}
		return reviewCount;
	}


	// Returns the score rows for one department of the organization in the range, inclusive on
	// both ends. It makes one round trip per department; the list overload below covers many
	// departments at once.
	@Override
	public List<ScoreIndicator> getScoreIndicatorsForDepartmentFacotor(int organizationId, int departmentId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ScoreIndicator> departmentScore = new ArrayList<ScoreIndicator>();
		try {
			departmentScore = jdbcTemplate
					.query("SELECT SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE,"
							+ " SCORE.CREATED_DATE,  SCORE.UPDATED_DATE FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
							+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID=ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID=? "
							+ "AND ANALYSIS.DEPARTMENT_ID=? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",
							new Object[] { organizationId,departmentId,
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
									new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));
		} catch (RuntimeException r) {
			// The stack trace is printed before wrapping, so a failure appears on standard error
			// as well as in whatever handles the thrown exception.
			r.printStackTrace();
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return departmentScore;
	}
	// Fetches score rows for several departments in one query, ordered by department id so that a
	// department's rows arrive together. The ids are pasted into the SQL text rather than bound:
	// StringUtils joins them as 1,2,3 and MessageFormat puts that String into {0}. Because the
	// argument is already a String, MessageFormat applies no number grouping to it. An empty list
	// yields IN (), so callers must pass at least one id.
	@Override
	public List<ScoreIndicator> getScoreIndicatorsForDepartmentFacotor(int organizationId, List<Integer> departmentIds, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ScoreIndicator> departmentScore = new ArrayList<ScoreIndicator>();
		try {
			departmentScore = jdbcTemplate
					.query(MessageFormat.format(
							"SELECT ANALYSIS.DEPARTMENT_ID,SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE, SCORE.CREATED_DATE, SCORE.UPDATED_DATE "
									+ "FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
									+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID=ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID=? AND ANALYSIS.DEPARTMENT_ID IN ({0}) AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ORDER BY ANALYSIS.DEPARTMENT_ID",
									StringUtils.collectionToCommaDelimitedString(departmentIds)),
							new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
							new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));
		} catch (RuntimeException r) {
			r.printStackTrace();
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return departmentScore;
	}


	// Puts the list of distinct review days into a map under the single key reviewCount. Each day
	// becomes one ReviewSitesContent built by BeanPropertyRowMapper, which fills only those
	// properties whose names match the result's column labels.
	@Override
	public Map<String, Object> getReviewCounts(Date fromDate, Date toDate,
			int organizationId) throws GHNDataAccessException {
		Map<String, Object> reviewCounts = new HashMap<String, Object>();
		try {
			String reviewFactorQuery = "SELECT DISTINCT DATE(REVIEW_TIME) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 "
					+ "AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?)"
					+ " AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED' ORDER BY DATE(REVIEW_TIME) ASC";
			reviewCounts.put(
					"reviewCount",
					jdbcTemplate
							.query(reviewFactorQuery,
									new Object[] { DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,"yyyy-MM-dd"), organizationId },
									new BeanPropertyRowMapper<ReviewSitesContent>(
											ReviewSitesContent.class)));
		} catch (DataAccessException e) {
			throw new GHNDataAccessException("Error in getting review count", e);

		}
		return reviewCounts;
	}

	// Builds one KpiPolarity per KPI that has scored analysis rows for the organization in the
	// range, fills its three polarity counts with one COUNT query each, and returns the list
	// sorted. The cost is one query for the KPI list plus three per KPI, so four KPIs take 13
	// round trips. The grouped alternative is getOrganizationKpiPolarityCountAsMap.
	@Override
	public List<KpiPolarity> getKpiPolarityCount(Date fromDate, Date toDate,int organizationId) throws GHNDataAccessException {
		List<KpiPolarity> kpiPolarities = new ArrayList<>();
		try {
			List<Map<String, Object>> kpisList = new ArrayList<Map<String, Object>>();
			// The empty list is replaced at once. The KPI rows come from the three-argument
			// getDistinctKPINameAndId, which also requires SENTIMENT_SCORE IS NOT NULL, so the
			// KPIs listed match the ones the counts below can find.
			kpisList=getDistinctKPINameAndId(organizationId, fromDate, toDate);
			
			Map<String, Object> KpiMap = new HashMap<>();
			// Used only as a set of the three polarity words. HashMap iteration order does not
			// matter, because each word writes its own field of the KpiPolarity.
			Map<String, String> polarityTypeMap = new HashMap<String, String>();
			polarityTypeMap.put("POSITIVE","POSITIVE");
			polarityTypeMap.put("NEUTRAL","NEUTRAL");
			polarityTypeMap.put("NEGATIVE","NEGATIVE");
			
			for (int i = 0; i < kpisList.size(); i++) {
				KpiPolarity kpiPolarity = new KpiPolarity();
				KpiMap = kpisList.get(i);
				// Each row map from queryForList is keyed by column label, so the loop picks out
				// KPI_NAME and KPI_ID and ignores any other key. A null KPI_NAME makes toString
				// throw NullPointerException, which the RuntimeException handler below wraps.
				Iterator<String> it1 = KpiMap.keySet().iterator();
				String kpiName = null;
				Integer kpiId=0;
				while (it1.hasNext()) {
					String key=it1.next().toString();
					if (key.equals("KPI_NAME")){
						kpiName = KpiMap.get(key).toString();
						kpiPolarity.setKpiName(kpiName);
					}
					else if(key.equals("KPI_ID") ){
						// The id goes through toString and parseInt so that whatever Number type
						// the driver returns converts the same way. A value that does not parse
						// lands in the NumberFormatException handler.
						kpiId=Integer.parseInt(KpiMap.get(key).toString());
						kpiPolarity.setKpiId(kpiId);
					}

				}
				// one count query per polarity type for the current KPI
				Iterator<String> it2 = polarityTypeMap.keySet().iterator();
				// Each word is wrapped in % before binding, so POLARITY LIKE matches it anywhere
				// inside the stored value, not only as the whole value.
				while(it2.hasNext()){
					
					String polarityType = it2.next().toString();
					if(polarityType.equalsIgnoreCase("POSITIVE")){
						// Only the positive count has its own handler. A DataAccessException here
						// is printed, and the KPI keeps whatever positive count a new KpiPolarity
						// starts with. A failure in the neutral or negative query instead aborts
						// the whole method.
						try {
							int kpiPositiveCount=0;
							kpiPositiveCount=jdbcTemplate.queryForObject(
									"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID= ? AND "
									+ " ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND "
									+ " DATE(ANALYSIS.REVIEW_DATE) BETWEEN "
									+ " DATE(?) AND DATE(?) AND ANALYSIS.SENTIMENT_SCORE IS NOT NULL",
									new Object[] {organizationId,kpiId, "%"+ polarityType + "%",DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
											DateUtils.getDateInFormat(toDate,"yyyy-MM-dd")  }, Integer.class);
							kpiPolarity.setPositivePolarity(kpiPositiveCount);
						} catch (DataAccessException e) {
							e.printStackTrace();
						}
					}
					else if(polarityType.equalsIgnoreCase("NEUTRAL")){
						int kpiNeutralCount=0;
							kpiNeutralCount=jdbcTemplate.queryForObject(
									"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID= ? AND "
									+ " ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND "
									+ " DATE(ANALYSIS.REVIEW_DATE) BETWEEN "
									+ " DATE(?) AND DATE(?) AND ANALYSIS.SENTIMENT_SCORE IS NOT NULL",
									new Object[] {organizationId, kpiId, "%"+polarityType + "%",DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
											DateUtils.getDateInFormat(toDate,"yyyy-MM-dd") }, Integer.class);
							kpiPolarity.setNeutralPolarity(kpiNeutralCount);
					}else{
						int kpiNegativeCount=0;
							kpiNegativeCount=jdbcTemplate.queryForObject(
									"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID= ? AND "
									+ " ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND "
									+ " DATE(ANALYSIS.REVIEW_DATE) BETWEEN "
									+ " DATE(?) AND DATE(?) AND ANALYSIS.SENTIMENT_SCORE IS NOT NULL",
									new Object[] {organizationId, kpiId, "%"+polarityType + "%",DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
											DateUtils.getDateInFormat(toDate,"yyyy-MM-dd") }, Integer.class);
							kpiPolarity.setNegativePolarity(kpiNegativeCount);
					}
				}
				kpiPolarities.add(kpiPolarity);
			}
			// The call compiles only because KpiPolarity implements Comparable, and the resulting
			// order is whatever its compareTo defines.
			Collections.sort(kpiPolarities);
		} catch (NumberFormatException n) {
			String message = CustomExceptionMessages.numberFormatExceptionMessageForObject("KpiPolarity", messageSource);
			throw new GHNDataAccessException(message, n);
		}

		catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("KpiPolarity", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return kpiPolarities;
	}
	// Lists the distinct KPI_ID and KPI_NAME pairs for which a department of the organization has
	// analysis rows in the range, each pair as a column-label map. The explicit cache key joins
	// department, organization and both dates with hyphens. Unlike the three-argument overload,
	// there is no SENTIMENT_SCORE filter, and REVIEW_DATE is compared without DATE().
	@Override
	@Cacheable(value="dashboard", key="T(java.lang.String).valueOf(#departmentId).concat('-').concat(#organizationId).concat('-').concat(#fromDate).concat('-').concat(#toDate)")
	public List<Map<String, Object>> getDistinctKPINameAndId(int departmentId,
			int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<Map<String, Object>> kpiMap = new ArrayList<Map<String, Object>>();
		try {
			kpiMap = jdbcTemplate
					.queryForList(
							"SELECT DISTINCT KPI_ID, KPI_NAME  FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_KPI_INDUSTRY_MASTER kpi "
							+ "WHERE DEPARTMENT_ID = ? AND ORGANIZATION_ID = ? AND REVIEW_DATE BETWEEN DATE(?) AND DATE(?)"
							+ " AND KPI_ID=kpi.ID",
							new Object[] { departmentId,organizationId,DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,"yyyy-MM-dd")});
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("distinct kpiName and Id",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}

		return kpiMap;
	}


	// Returns one row for each competitor mapped to the organization's client record, carrying the
	// client's and the competitor's full names. The organization filter sits in the last ON
	// clause; with inner joins it removes other organizations' rows just as a WHERE would. The
	// result is cached in dashboard, keyed by the organization id alone.
	@Cacheable(value="dashboard")
	@Override
	public List<ClientCompetitorMappingUI> listAllCompetitor(int organizationId) throws GHNDataAccessException {
		List<ClientCompetitorMappingUI> listOfCompetitors = new ArrayList<ClientCompetitorMappingUI>();
		try {
			listOfCompetitors = jdbcTemplate.query(
					"SELECT C.CLIENT_ID,C.COMPETITOR, O1.ORGANIZATION_FULL_NAME AS CLIENTNAME,"
					+ "O2.ORGANIZATION_FULL_NAME AS COMPETITORNAME FROM GHN_CLIENT C1 INNER JOIN "
					+ "  GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID= C.CLIENT_ID INNER JOIN GHN_ORGANIZATION O1 "
					+ "ON O1.ID=C1.ORGANIZATION_ID INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID AND O1.ID=?",
					BeanPropertyRowMapper.newInstance(ClientCompetitorMappingUI.class),
					new Object[] { organizationId});
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ClientCompetitorMappingUI",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return listOfCompetitors;
	}


	// Counts scored analysis rows whose review has FLAG_APPROVED=0, is not deleted and falls in
	// the range by REVIEW_TIME. Each row is also joined to the organization's departments whose
	// KPI mapping includes the row's KPI. Because of that join, a row is counted once per matching
	// department mapping: a KPI mapped to two departments of the organization counts each of its
	// rows twice.
	@Override
	public int getReviewCountTotalReference(Date fromDate, Date toDate, int organizationId)throws GHNDataAccessException {
		int reviewCountTotalReference = 0;
		try{
			reviewCountTotalReference = jdbcTemplate.queryForObject("SELECT COUNT(analysis.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review,"
					+ "GHN_DEPARTMENT department, GHN_KPI_DEPARTMENT_MAPPING dept_mapping WHERE analysis.ORGANIZATION_ID=review.ORGANIZATION_ID "
					+ "AND review.ID=analysis.REVIEW_SITE_CONTENT_ID AND analysis.SOURCE_ID=review.CONTENT_SOURCE_ID AND department.ORGANIZATION_ID=review.ORGANIZATION_ID "
					+ "AND department.ID=dept_mapping.DEPARTMENT_ID AND dept_mapping.KPI_ID=analysis.KPI_ID AND review.FLAG_APPROVED=0 "
					+ "AND review.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_STATUS <> 'DELETED' AND SENTIMENT_SCORE IS NOT NULL",
					new Object[] {organizationId,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Number.class).intValue();
		} catch (RuntimeException e) {
			// The exception is wrapped with no message text, unlike most handlers in this class.
			throw new GHNDataAccessException(e);
		}
		return reviewCountTotalReference;
	}

	// Lists the organizations linked to the user through the user-organization mapping. It is
	// cached in the organization cache, not dashboard, keyed by the user id, so a newly added
	// mapping shows only after that entry is gone.
	@Override
	@Cacheable(value= "organization")
	public List<OrganizationResponse> listOrganizations(int userLoggedInId)throws GHNDataAccessException {
		List<OrganizationResponse> organizationList = new ArrayList<>();
		try {
			organizationList = jdbcTemplate.query("SELECT O.ID,O.ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION O INNER JOIN GHN_USER_ORGANIZATION_MAPPING OS ON O.ID=OS.ORGANIZATION_ID WHERE OS.USER_ID=?",new BeanPropertyRowMapper(OrganizationResponse.class),new Object[]{userLoggedInId});
		}catch(RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("OrganizationUI", messageSource);
			throw new GHNDataAccessException(message,r);
		}
		return organizationList;
	}

	// Computes the same count as the date-range getReviewCount, but cached. The key joins both
	// dates, the organization and the method name. That keeps it apart from getRepufactScore and
	// getSentimentCounts, which take the same three arguments and share the dashboard cache.
	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-')"
			+ ".concat(#toDate).concat('-')" + ".concat(#organizationId).concat('-')" + ".concat(#root.method.name)")
	public int getTotalReviewCounts(Date fromDate, Date toDate, int organizationId)
			throws GHNDataAccessException {
		int reviewTotalCount = 0;
	  
		try {
			reviewTotalCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 AND ORGANIZATION_ID=? AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND REVIEW_STATUS <> 'DELETED'",
					new Object[] {organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Number.class).intValue();

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return reviewTotalCount;

	}
	
	// Department variant of the KPI polarity listing. The KPIs come from the four-argument
	// getDistinctKPINameAndId, and then three COUNT queries per KPI add the department to the
	// filter. These counts do not require SENTIMENT_SCORE IS NOT NULL, so they include unscored
	// rows that the three-argument variant leaves out.
	@Override
	public List<KpiPolarity> getKpiPolarityCount(Date fromDate, Date toDate, int organizationId,int departmentId)throws GHNDataAccessException {
		
		List<KpiPolarity> kpiPolarities = new ArrayList<>();
		
		try {
				List<Map<String, Object>> kpisList = new ArrayList<>();
				// This is a call on the same object, so under Spring's proxy-based caching the
				// @Cacheable on getDistinctKPINameAndId is not consulted here and its query always
				// runs.
				kpisList = getDistinctKPINameAndId(departmentId,organizationId, fromDate,toDate);
				Map<String, Object> KpiMap = new HashMap();
				Map<String,String> polarityTypeMap = new HashMap();
				
			    // Here the keys already carry the % wildcards. They are bound as they are, and the
			    // branch tests below compare against these wrapped forms.
			    polarityTypeMap.put("%POSITIVE%", "%POSITIVE%");
			    polarityTypeMap.put("%NEUTRAL%", "%NEUTRAL%");
			    polarityTypeMap.put("%NEGATIVE%", "%NEGATIVE%");

				for (int i = 0; i < kpisList.size(); i++) {
					KpiPolarity kpiPolarity = new KpiPolarity();
					KpiMap = kpisList.get(i);
					Iterator<String> it1 = KpiMap.keySet().iterator();
					String kpiName = null;
					Integer kpiId = 0;
					while (it1.hasNext()) {
						String key = it1.next().toString();
						if (key.equals("KPI_NAME")) {
							kpiName = KpiMap.get(key).toString();
							kpiPolarity.setKpiName(kpiName);
						} else if (key.equals("KPI_ID")) {
							kpiId = Integer.parseInt(KpiMap.get(key).toString());
							kpiPolarity.setKpiId(kpiId);
						}
					}

					 Iterator<String> it2 = polarityTypeMap.keySet().iterator();
					 

		                while(it2.hasNext()){

		                    String polarityType = it2.next().toString();

		                    if(polarityType.equalsIgnoreCase("%POSITIVE%")) {
		                    	// As in the three-argument variant, only the positive query
		                    	// swallows its DataAccessException after printing it. The neutral
		                    	// and negative queries let a failure abort the method.
		                    	try {
		                    		int positivePolarityCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID=?  AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",new Object[]{organizationId,departmentId,kpiId,polarityType,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")},Integer.class);
		                    		kpiPolarity.setPositivePolarity(positivePolarityCount);
		                    		
								} catch (DataAccessException e) {
									e.printStackTrace();
								}
		                    	
		                    	
		                    }else if(polarityType.equalsIgnoreCase("%NEUTRAL%")) {
		                    
		                    int neutralPolarityCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID=?  AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",new Object[]{organizationId,departmentId,kpiId,polarityType,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")},Integer.class);
		                       
		                    kpiPolarity.setNeutralPolarity(neutralPolarityCount);
		                    }else {
		                    	
		                    	int negativePolarityCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID=?  AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",new Object[]{organizationId,departmentId,kpiId,polarityType,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")},Integer.class);
		                       
		                    kpiPolarity.setNegativePolarity(negativePolarityCount);
		                    }
		                }
					kpiPolarities.add(kpiPolarity);
				}
				// Sorted by KpiPolarity's natural ordering, exactly as in the organization-wide
				// variant.
				Collections.sort(kpiPolarities);
			 
		} catch (NumberFormatException n) {
			String message = CustomExceptionMessages.numberFormatExceptionMessageForObject("kpiPolarities", messageSource);
			throw new GHNDataAccessException(message, n);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("kpiPolarities", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return kpiPolarities;
	}
	
	// Returns, for each department, its list of KPIs with polarity counts, built from one grouped
	// query instead of three queries per KPI. Each result row is one (department, KPI, polarity)
	// count and is merged into that department's list. Runtime failures of the query are not
	// caught, so a DataAccessException reaches the caller unwrapped. The ids are pasted through
	// MessageFormat, so the list must be non-empty and the template free of single quotes.
	@Override
	public Map<Integer, List<KpiPolarity>> getKpiPolarityCountAsMap(Date fromDate, Date toDate, int organizationId,
			List<Integer> departmentIds) throws GHNDataAccessException {

		return jdbcTemplate.query(
				MessageFormat.format(
						"SELECT ANALYSIS.DEPARTMENT_ID,ANALYSIS.KPI_ID,KPI.KPI_NAME,ANALYSIS.POLARITY,COUNT(ANALYSIS.ID) AS COUNT_ID FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS,GHN_KPI_INDUSTRY_MASTER KPI  WHERE KPI_ID=KPI.ID AND ANALYSIS.ORGANIZATION_ID=?  AND ANALYSIS.DEPARTMENT_ID IN ({0}) AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) GROUP BY ANALYSIS.DEPARTMENT_ID,ANALYSIS.KPI_ID,ANALYSIS.POLARITY",
						StringUtils.collectionToCommaDelimitedString(departmentIds)),
				new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
						DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
				new ResultSetExtractor<Map<Integer, List<KpiPolarity>>>() {
					@Override
					public Map<Integer, List<KpiPolarity>> extractData(ResultSet rs) {
						// LinkedHashMap keeps departments in the order their first row arrives.
						// The query has no ORDER BY, so that order is whatever the database
						// returns.
						Map<Integer, List<KpiPolarity>> kpiPolarityMaps = new LinkedHashMap<>();
						try {
							while (rs.next()) {
								int departmentId = rs.getInt("DEPARTMENT_ID");
								KpiPolarity kpiPolarity = new KpiPolarity();
								kpiPolarity.setKpiId(rs.getInt("KPI_ID"));
								kpiPolarity.setKpiName(rs.getString("KPI_NAME"));
								// A fresh KpiPolarity is built for every row and looked up with
								// indexOf, which relies on KpiPolarity.equals. If equals matches
								// on the KPI, rows POSITIVE 4 and then NEGATIVE 2 for one KPI end
								// as a single entry holding positive 4 and negative 2, with its
								// total recomputed by getKpiPolarity.
								if (kpiPolarityMaps.containsKey(departmentId)) {
									List<KpiPolarity> kpiPolarityList = kpiPolarityMaps.get(departmentId);
									int index = kpiPolarityList.indexOf(kpiPolarity);
									if (index != -1) {
										kpiPolarity = kpiPolarityList.get(index);
										// The matched entry is removed and then added again at the
										// end. Each department's list therefore ends ordered by
										// the latest update of each KPI, not by first appearance.
										kpiPolarityList.remove(index);
									}
									kpiPolarityList.add(
											getKpiPolarity(kpiPolarity, rs.getInt("COUNT_ID"), rs.getString("POLARITY")));
									kpiPolarityMaps.put(departmentId, kpiPolarityList);
								} else {
									List<KpiPolarity> kpiPolarityList = new ArrayList<>();
									kpiPolarityList.add(
											getKpiPolarity(kpiPolarity, rs.getInt("COUNT_ID"), rs.getString("POLARITY")));
									kpiPolarityMaps.put(departmentId, kpiPolarityList);
								}
							}
						} catch (SQLException e) {
							throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
						}
						return kpiPolarityMaps;
					}
				});
	}

	
	  // Returns one department's scored analysis counts by polarity, using three queries, under
	  // the keys positive, negative and neutral. It adds polarityCountList in the order positive,
	  // negative, neutral and totalDepartmentCounts as their sum. For example, counts 7, 2 and 3
	  // give [7, 2, 3] and a total of 12. Each count uses LIKE, so a stored value that merely
	  // contains the word still counts.
	  @Override
	  public Map<String, Object> getSentimentConts(Date fromDate, Date toDate, int organizationId,int departmentId) throws GHNDataAccessException {
		  Map<String, Object> polarityCounts = new HashMap<>(); 
		  List<Integer> polarity = new ArrayList<Integer>(); try { int
	                  depratmentKpiMappingPositive =jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
					  + " WHERE DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? "
					  + " AND SENTIMENT_SCORE IS NOT NULL AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.POLARITY LIKE '%POSITIVE%' ", new Object[] {
							 DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							 DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") ,organizationId,departmentId},Integer.class);
	  polarityCounts.put("positive", depratmentKpiMappingPositive);
	  polarity.add(depratmentKpiMappingPositive);
	  
	  int depratmentKpiMappingNegative = jdbcTemplate.queryForObject(
	  "SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
	   + " WHERE DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? "
	  + " AND SENTIMENT_SCORE IS NOT NULL AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.POLARITY LIKE '%NEGATIVE%' ", new Object[]
	  { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate,
	  "yyyy-MM-dd") ,organizationId,departmentId}, Integer.class);
	  
	  polarity.add(depratmentKpiMappingNegative);
	  polarityCounts.put("negative", depratmentKpiMappingNegative);
	  
	  int depratmentKpiMappingNeutral = jdbcTemplate.queryForObject(
	  "SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
	   + " WHERE DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? "
	   + " AND SENTIMENT_SCORE IS NOT NULL AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.POLARITY LIKE '%NEUTRAL%' ", new Object[]
	   { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")  ,organizationId,departmentId},
	   Integer.class);
	  
	  polarity.add(depratmentKpiMappingNeutral);
	  polarityCounts.put("neutral", depratmentKpiMappingNeutral);
	  polarityCounts.put("polarityCountList", polarity);
	  polarityCounts.put("totalDepartmentCounts", depratmentKpiMappingPositive+depratmentKpiMappingNegative+depratmentKpiMappingNeutral);
	  
	  } catch (RuntimeException e) { throw new
	  GHNDataAccessException("unable to get plarity counts::", e); }
	  
	  return polarityCounts;
	  }

	  // Batch form of getSentimentConts: one grouped query returns a (department, polarity, count)
	  // row for each pair, and the loop folds them into one map per department. Here a polarity is
	  // matched by case-insensitive equality in getpolarityCountsMap, so a value that only
	  // contains the word is not counted. No polarityCountList is produced. Departments with no
	  // scored rows are absent from the result.
	  @Override
	  public Map<Integer, Map<String, Object>> getSentimentContsAsMap(Date fromDate, Date toDate, int organizationId,List<Integer> departmentIds) throws GHNDataAccessException {
		  Map<Integer, Map<String, Object>> sentimentMap = new LinkedHashMap<>();
	  try {
	 List<Map<String, Object>>  queryForList =	jdbcTemplate.queryForList(
	  MessageFormat.format("SELECT DEPARTMENT_ID,POLARITY,COUNT(ID) AS COUNT FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
	   + " WHERE DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? "
	  + " AND  SENTIMENT_SCORE IS NOT NULL AND ANALYSIS.DEPARTMENT_ID IN ({0}) "
	  + "GROUP BY ANALYSIS.DEPARTMENT_ID,ANALYSIS.POLARITY ORDER BY ANALYSIS.DEPARTMENT_ID ",
	  StringUtils.collectionToCommaDelimitedString(departmentIds)),
	   new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate,
	  "yyyy-MM-dd"),organizationId });
	  for (Map<String, Object> row : queryForList) {
	  // Each value goes through String.valueOf and Integer.valueOf, so any numeric column type the
	  // driver returns converts the same way. COUNT here is the column alias defined in the query.
	  int departmentId = Integer.valueOf(String.valueOf(row.get("DEPARTMENT_ID"))); String strPolarity
	  = (String) row.get("POLARITY"); int count =
	   Integer.valueOf(String.valueOf(row.get("COUNT"))); if(sentimentMap.containsKey(departmentId)) {
		   Map<String, Object> polarityCounts = sentimentMap.get(departmentId);
	  sentimentMap.put(departmentId,getpolarityCountsMap(polarityCounts,strPolarity, count) ); }
	  else { Map<String, Object> polarityCounts = new HashMap<>();
	  polarityCounts.put("neutral", 0); polarityCounts.put("positive", 0);
	  polarityCounts.put("negative", 0);
	  sentimentMap.put(departmentId,getpolarityCountsMap(polarityCounts,strPolarity, count) ); } } } catch (RuntimeException e) {
	  throw new
	  GHNDataAccessException("unable to get plarity counts::", e); } return sentimentMap;
	  
	  }
	 

	// Sets the count for the matching polarity word, ignoring case, then recomputes
	// totalDepartmentCounts from all three entries. The map must already hold Integer values under
	// neutral, positive and negative, or the cast or the unboxing throws. A polarity that is none
	// of the three changes no count but still refreshes the total. It mutates the map it is given
	// and returns that same map.
	private Map<String, Object> getpolarityCountsMap(Map<String, Object> polarityCounts, String strPolarity, int count) {
		if ("neutral".equalsIgnoreCase(strPolarity)) {
			polarityCounts.put("neutral", count);
		} else if ("positive".equalsIgnoreCase(strPolarity)) {
			polarityCounts.put("positive", count);
		} else if ("negative".equalsIgnoreCase(strPolarity)) {
			polarityCounts.put("negative", count);
		}
		Integer totalReferences = (Integer) polarityCounts.get("neutral") + (Integer) polarityCounts.get("positive") + (Integer) polarityCounts.get("negative");
		
		polarityCounts.put("totalDepartmentCounts", totalReferences);
		
		return polarityCounts;
	}

	/**
	 * Methods to calculate polarity counts for departments
	 */
	@Override
	public List<DepartmentFacotorDTO> getSentimentDetails(Date fromDate, Date toDate, int organizationId,
			List<Integer> listDepartmentId) throws GHNDataAccessException {
		// Each grouped row is one (department, polarity) count, and the row mapper turns it into
		// its own DTO with only that one polarity set. A department with three polarities
		// therefore appears three times, and callers must merge the DTOs by id. The Date objects
		// are bound as they are; DATE() on both sides keeps whole days inclusive.
		List<DepartmentFacotorDTO> listDepartmentFactor = new ArrayList<>();
		MapSqlParameterSource parameters = new MapSqlParameterSource();
		// NamedParameterJdbcTemplate expands this list into one placeholder per id, so here the
		// ids are bound values rather than text pasted in through MessageFormat.
		parameters.addValue("departmentIds", listDepartmentId);
		parameters.addValue("fromDate", fromDate);
		parameters.addValue("toDate", toDate);
		parameters.addValue("organizationId", organizationId);
		try {
			listDepartmentFactor = namedParameterJdbcTemplate
					.query("SELECT COUNT(ANALYSIS.ID) AS COUNT_ID,"
							+ " ANALYSIS.DEPARTMENT_ID, ANALYSIS.POLARITY "
							+ "FROM "
							+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
							+ " WHERE DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(:fromDate) AND DATE(:toDate)"
							+ " AND ANALYSIS.ORGANIZATION_ID = :organizationId"
							+ " AND SENTIMENT_SCORE IS NOT NULL"
							+ " AND ANALYSIS.DEPARTMENT_ID in (:departmentIds) "
							+ "GROUP BY ANALYSIS.DEPARTMENT_ID, ANALYSIS.POLARITY ",
							parameters,
							new RowMapper<DepartmentFacotorDTO>() {
								@Override
								public DepartmentFacotorDTO mapRow(
										ResultSet rs, int rowNum)
										throws SQLException {
									DepartmentFacotorDTO deptFacotorDTO = new DepartmentFacotorDTO();
									String strPolarity = rs
											.getString("POLARITY");
									// A polarity other than the three words leaves every count at
									// the DTO's defaults, but the department id is still set.
									if ("neutral".equalsIgnoreCase(strPolarity)) {
										deptFacotorDTO.setNeutralPolarity(rs
												.getInt("COUNT_ID"));
									} else if ("positive"
											.equalsIgnoreCase(strPolarity)) {
										deptFacotorDTO.setPositivePolarity(rs
												.getInt("COUNT_ID"));
									} else if ("negative"
											.equalsIgnoreCase(strPolarity)) {
										deptFacotorDTO.setNegativePolarity(rs
												.getInt("COUNT_ID"));
									}

									deptFacotorDTO.setId(rs
											.getInt("DEPARTMENT_ID"));
									return deptFacotorDTO;
								}

							});
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(
					"unable to get plarity counts::", e);
		}
		return listDepartmentFactor;

	}
	

	/**
	 * Methods to calculate unapproved review count for departments
	 */
	@Override
	public int getReviewCountTotalReference(Date fromDate, Date toDate, int organizationId, int departmentId)
			throws GHNDataAccessException {
		// Counts one department's scored analysis rows whose review has FLAG_APPROVED=0, is not
		// deleted and falls in the range by REVIEW_TIME. Unlike the organization-wide overload,
		// the department is joined through the analysis row's own DEPARTMENT_ID rather than
		// through a KPI mapping, so a row matches one department row as long as department ids are
		// unique.
		int reviewCountTotalReference = 0;
		try {
			reviewCountTotalReference = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ID)"
									+ " FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS,GHN_REVIEW_SITES_CONTENT,GHN_DEPARTMENT"
									+ " WHERE GHN_REVIEW_SITES_CONTENT.ID=GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.REVIEW_SITE_CONTENT_ID"
									+ " AND GHN_REVIEW_SITES_CONTENT.FLAG_APPROVED=0"
									+ " AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ORGANIZATION_ID=?"
									+ " AND GHN_DEPARTMENT.ID=GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.DEPARTMENT_ID"
									+ " AND  GHN_DEPARTMENT.ID=?"
									+ " AND DATE(GHN_REVIEW_SITES_CONTENT.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?)"
									+ " AND GHN_REVIEW_SITES_CONTENT.REVIEW_STATUS <> 'DELETED'"
									+ " AND SENTIMENT_SCORE IS NOT NULL",
							new Object[] {
									organizationId,
									departmentId,
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd") }, Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get review count total references::",e);
		}
		return reviewCountTotalReference;
	}
	
	

	/**
	 * Methods to get KPI list from QcTagSentimentAnalysis
	 */
	@Override
	public List<Map<String, Object>> getDistinctKPINameAndId(int organizationId, Date fromDate, Date toDate)
			throws GHNDataAccessException {
		// Returns the distinct KPI_NAME and KPI_ID pairs that have scored analysis rows for the
		// organization in the range, each as a map keyed by column label. getKpiPolarityCount
		// reads the two keys by those exact names, so renaming a column or adding an alias changes
		// what it finds. Unlike the department overload, this one is not cached.
		List<Map<String, Object>> kpiMap = new ArrayList<>();
		try {
			kpiMap = jdbcTemplate
					.queryForList(
							"SELECT DISTINCT KPI_NAME, KPI_ID FROM GHN_KPI_INDUSTRY_MASTER KPI,"
									+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
									+ " WHERE KPI.ID = ANALYSIS.KPI_ID "
									+ " AND ANALYSIS.ORGANIZATION_ID =?"
									+ " AND DATE( ANALYSIS.REVIEW_DATE )"
									+ " BETWEEN DATE(?) AND DATE(?)"
									+ " AND SENTIMENT_SCORE IS NOT NULL",
							new Object[] { organizationId,
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd") });
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ditinct kpi name and id", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return kpiMap;
	}

	
	/**
	 * Methods to calculate score indicator for departments
	 */
	@Override
	public List<ScoreIndicator> getScoreIndicatorsForSourceFacotor(Date fromDate, Date toDate, int organizationId,
			int sourceId) throws GHNDataAccessException {
		// Returns the score rows whose analysis belongs to the organization and source within the
		// range. The query result is copied into a fresh ArrayList, so the caller always receives
		// that list type.
		List<ScoreIndicator> result = new ArrayList<>();
		try {
			List<ScoreIndicator> departmentScore = jdbcTemplate
					.query("SELECT SCORE.ID,"
							+ " SCORE.KPI_TAG_SENTIMENT_ID,"
							+ " SCORE.REPUFACTOR_SCORE,"
							+ " SCORE.KPI_FACTOR_SCORE,"
							+ " SCORE.LANGUAGE_FACTOR_SCORE,"
							+ " SCORE.DEPARTMENT_FACTOR_SCORE,"
							+ " SCORE.CREATED_DATE,"
							+ "  SCORE.UPDATED_DATE"
							+ " FROM GHN_SCORE_INDICATOR SCORE,"
							+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
							+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID=ANALYSIS.ID"
							+ " AND ANALYSIS.ORGANIZATION_ID=?"
							+ " AND ANALYSIS.SOURCE_ID=?"
							+ " AND DATE(ANALYSIS.REVIEW_DATE)"
							+ " BETWEEN DATE(?) AND DATE(?) ",
							new Object[] {
									organizationId,
									sourceId,
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd") },
							new BeanPropertyRowMapper<ScoreIndicator>(
									ScoreIndicator.class));

			result.addAll(departmentScore);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicator", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return result;
	}

	@Override
	@Cacheable(value = "dashboard")
	public List<ScoreIndicator> getScoreIndicatorsForKpiFacotor(int organizationId, int kpiId, Date fromDate,
			Date toDate) throws GHNDataAccessException {
		// Returns the score rows of one KPI for the organization in the range. It is cached in
		// dashboard with the default key, made of the four arguments in their declared order.
		List<ScoreIndicator> kpiScore = new ArrayList<>();
		try {
			kpiScore = jdbcTemplate
					.query("SELECT SCORE.ID,"
							+ " SCORE.KPI_TAG_SENTIMENT_ID,"
							+ " SCORE.REPUFACTOR_SCORE,"
							+ " SCORE.KPI_FACTOR_SCORE,"
							+ " SCORE.LANGUAGE_FACTOR_SCORE,"
							+ " SCORE.DEPARTMENT_FACTOR_SCORE,"
							+ " SCORE.CREATED_DATE,"
							+ "  SCORE.UPDATED_DATE"
							+ " FROM GHN_SCORE_INDICATOR SCORE,"
							+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
							+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID"
							+ " AND ANALYSIS.ORGANIZATION_ID = ?"
							+ " AND ANALYSIS.KPI_ID = ?"
							+ " AND DATE(ANALYSIS.REVIEW_DATE)"
							+ " BETWEEN  DATE(?) AND DATE(?) ",
							new Object[] {
									organizationId,
									kpiId,
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd") },
							new BeanPropertyRowMapper<ScoreIndicator>(
									ScoreIndicator.class));
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicator", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return kpiScore;
	}
	
	@Override
	public List<ScoreIndicator> getScoreIndicatorsForKpiFacotorGroupByKpi(int organizationId, List<Integer> kpiIds,
			Date fromDate, Date toDate) throws GHNDataAccessException {
		// Fetches score rows for several KPIs in one query, ordered by KPI_ID so that a KPI's rows
		// arrive together; the KPI ids are pasted into the text just as in the department batch
		// queries. The statement is printed to standard output, with its ? marks unfilled, before
		// it runs. The two copies of the template must stay identical for that printout to show
		// what actually executes.
		List<ScoreIndicator> kpiScore = new ArrayList<>();
		try {
			System.out.println(MessageFormat.format("SELECT ANALYSIS.KPI_ID,"
					+ "SCORE.ID,"
					+ " SCORE.KPI_TAG_SENTIMENT_ID,"
					+ " SCORE.REPUFACTOR_SCORE,"
					+ " SCORE.KPI_FACTOR_SCORE,"
					+ " SCORE.LANGUAGE_FACTOR_SCORE,"
					+ " SCORE.DEPARTMENT_FACTOR_SCORE,"
					+ " SCORE.CREATED_DATE, SCORE.UPDATED_DATE"
					+ " FROM GHN_SCORE_INDICATOR SCORE,"
					+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
					+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID"
					+ " AND ANALYSIS.ORGANIZATION_ID = ? "
					+ " AND ANALYSIS.KPI_ID IN ({0}) "
					+ "AND DATE(ANALYSIS.REVIEW_DATE)"
					+ " BETWEEN  DATE(?) AND DATE(?) ORDER BY ANALYSIS.KPI_ID;", StringUtils.collectionToCommaDelimitedString(kpiIds)));
			kpiScore = jdbcTemplate
					.query(MessageFormat.format("SELECT ANALYSIS.KPI_ID,"
							+ "SCORE.ID,"
							+ " SCORE.KPI_TAG_SENTIMENT_ID,"
							+ " SCORE.REPUFACTOR_SCORE,"
							+ " SCORE.KPI_FACTOR_SCORE,"
							+ " SCORE.LANGUAGE_FACTOR_SCORE,"
							+ " SCORE.DEPARTMENT_FACTOR_SCORE,"
							+ " SCORE.CREATED_DATE, SCORE.UPDATED_DATE"
							+ " FROM GHN_SCORE_INDICATOR SCORE,"
							+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
							+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID"
							+ " AND ANALYSIS.ORGANIZATION_ID = ? "
							+ " AND ANALYSIS.KPI_ID IN ({0}) "
							+ "AND DATE(ANALYSIS.REVIEW_DATE)"
							+ " BETWEEN  DATE(?) AND DATE(?) ORDER BY ANALYSIS.KPI_ID;",StringUtils.collectionToCommaDelimitedString(kpiIds)),
							new Object[] {
									organizationId,
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd") },
							new BeanPropertyRowMapper<ScoreIndicator>(
									ScoreIndicator.class));
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicator", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return kpiScore;
	}

	@Override
	@Cacheable(value = "dashboard")
	public List<KpiPolarity> listOfKpiId(Date fromDate, Date toDate, int organizationId) throws GHNDataAccessException {
		// Returns one KpiPolarity per distinct KPI id found on the organization's counted reviews
		// in the range, skipping KPI 0, with only kpiId filled. Cached in dashboard under the
		// default key of its three arguments.
		List<KpiPolarity> kpiId = new ArrayList<>();

		try {
			kpiId = jdbcTemplate
					.query("SELECT DISTINCT(ANALYSIS.KPI_ID) FROM GHN_REVIEW_SITES_CONTENT REVIEW,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE REVIEW.ID = ANALYSIS.REVIEW_SITE_CONTENT_ID AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND REVIEW.ORGANIZATION_ID = ? AND ANALYSIS.KPI_ID !=0 AND REVIEW.FLAG_APPROVED=0 AND REVIEW.REVIEW_STATUS <> 'DELETED'",
							(RowMapper<KpiPolarity>) BeanPropertyRowMapper
									.newInstance(KpiPolarity.class),
							new Object[] {
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd"), organizationId });
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("kpi ids", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return kpiId;
	}

	@Override
	public List<ScoreIndicator> getByDateRengeAndKpiId(Date fromDate, Date toDate, int organizationId, int kpiId)
			throws GHNDataAccessException {
		// Returns the same rows that getScoreIndicatorsForKpiFacotor does for the same
		// organization, KPI and range. The arguments come in a different order, and the result is
		// not cached.
		List<ScoreIndicator> organizationRepufactorScore = new ArrayList<>();
		try {
			organizationRepufactorScore = jdbcTemplate
					.query("SELECT SCORE.ID,"
							+ " SCORE.KPI_TAG_SENTIMENT_ID,"
							+ " SCORE.REPUFACTOR_SCORE,"
							+ " SCORE.KPI_FACTOR_SCORE,"
							+ " SCORE.LANGUAGE_FACTOR_SCORE,"
							+ " SCORE.DEPARTMENT_FACTOR_SCORE,"
							+ " SCORE.CREATED_DATE,"
							+ "  SCORE.UPDATED_DATE"
							+ " FROM GHN_SCORE_INDICATOR SCORE,"
							+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
							+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID"
							+ " AND ANALYSIS.ORGANIZATION_ID = ?"
							+ " AND ANALYSIS.KPI_ID = ?"
							+ " AND DATE(ANALYSIS.REVIEW_DATE)"
							+ " BETWEEN  DATE(?) AND DATE(?) ",
							new Object[] {
									organizationId,
									kpiId,
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd") },
							new BeanPropertyRowMapper<ScoreIndicator>(
									ScoreIndicator.class));
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Score Indicators", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return organizationRepufactorScore;
	}

	/**
	 * Methods to calculate global repufactor score for organization
	 */
	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-')"
			+ ".concat(#toDate).concat('-').concat(#organizationId)"
			+ ".concat('-').concat(#root.method.name)")
	public float getRepufactScore(Date fromDate, Date toDate,
			int organizationId) throws GHNDataAccessException {
		float repuFactorScore = 0.0f;

		try {
			// Averages REPUFACTOR_SCORE over every score row linked to the organization's analysis
			// rows in the range. The cache key includes the method name, which keeps it apart from
			// getTotalReviewCounts and getSentimentCounts, since they take the same arguments.
			Number repufactorScore = jdbcTemplate
					.queryForObject(
							"SELECT AVG(SCORE.REPUFACTOR_SCORE) FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID = ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",
							new Object[] { organizationId,
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd") }, Number.class);
			// AVG over no rows returns SQL NULL, which arrives here as null. The check turns that
			// into 0.0, so a range with no scored rows reads as a score of 0 rather than failing.
			repuFactorScore = repufactorScore == null ? 0f : repufactorScore
					.floatValue();
		} catch (RuntimeException e) {
			// Failures are printed and rethrown as GHNException, not as the GHNDataAccessException
			// that the rest of the class uses.
			e.printStackTrace();
			throw new GHNException("Unable to calculate RepufactScore",e);
		}
		return repuFactorScore;
	}

	/**
	 * Methods to calculate department factor score for a department
	 */
	@Override
	public float getDepartmentfactScore(Date fromDate, Date toDate,
			int organizationId, int departmentId) throws GHNDataAccessException {
		// Averages DEPARTMENT_FACTOR_SCORE over the department's score rows in the range. The
		// dates come first in the array here because their ? marks come first in the SQL text. No
		// rows gives 0.0.
		float departmentScore = 0.0f;
		try {
			Number departmentFactorScore = jdbcTemplate
					.queryForObject(
							"SELECT AVG(SCORE.DEPARTMENT_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID "
									+ " AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? AND  ANALYSIS.DEPARTMENT_ID = ?",
							new Object[] {
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd"), organizationId,
									departmentId }, Number.class);
			departmentScore = departmentFactorScore == null ? 0f
					: departmentFactorScore.floatValue();
		} catch (RuntimeException r) {
			r.printStackTrace();
			throw new GHNDataAccessException("Unable To Get DepartmentfactScore",r);

		}
		return departmentScore;
	}
	
	

	/**
	 * Methods to calculate department factor scores for a list of departments
	 */
	@Override
	public List<DepartmentFacotorDTO> getDepartmentfactScore(Date fromDate,
			Date toDate, int organizationId, List<Integer> listDepartmentId)
			throws GHNDataAccessException {
		// Returns one DTO per department that has score rows in the range, holding its average
		// department factor. Departments without rows are simply missing, so callers must supply
		// their own default. getFloat reads a NULL average as 0.
		List<DepartmentFacotorDTO> departmentFactorScore = new ArrayList<>();
		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("departmentIds", listDepartmentId);
		parameters.addValue("fromDate", fromDate);
		parameters.addValue("toDate", toDate);
		parameters.addValue("organizationId", organizationId);
		try {
			departmentFactorScore = namedParameterJdbcTemplate
					.query("SELECT AVG(SCORE.DEPARTMENT_FACTOR_SCORE) AS DEPARTMENT_FACTOR_SCORE,"
							+ " ANALYSIS.DEPARTMENT_ID FROM GHN_SCORE_INDICATOR SCORE,"
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE"
							+ " SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID "
							+ " AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(:fromDate) AND DATE(:toDate)"
							+ " AND ANALYSIS.ORGANIZATION_ID = :organizationId AND ANALYSIS.DEPARTMENT_ID in (:departmentIds) "
							+ "GROUP BY  ANALYSIS.DEPARTMENT_ID", parameters,
							new RowMapper<DepartmentFacotorDTO>() {
								@Override
								public DepartmentFacotorDTO mapRow(
										ResultSet rs, int rowNum)
										throws SQLException {
									DepartmentFacotorDTO departmentFacotorDTO = new DepartmentFacotorDTO();
									departmentFacotorDTO.setId(rs
											.getInt("DEPARTMENT_ID"));
									departmentFacotorDTO.setDepartmentFactor(rs
											.getFloat("DEPARTMENT_FACTOR_SCORE"));
									return departmentFacotorDTO;
								}

							});
		} catch (RuntimeException r) {
			r.printStackTrace();
			throw new GHNDataAccessException("Unable To Get DepartmentfactScore",r);
		}
		return departmentFactorScore;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	@Cacheable(value="dashboard",key="T(java.lang.String).valueOf(" + 
			"#fromDate).concat('-').concat(#toDate).concat('-').concat(#organizationId).concat('-')" + 
			".concat(#root.method.name)")
	public Map<String, Object> getSentimentCounts(
			Date fromDate, 
			Date toDate, 
			int organizationId) throws GHNException {

		Map<String, Object> polarityCounts = new HashMap<String, Object>();
		try {
			// Counts the organization's scored analysis rows per polarity with one grouped query
			// and returns positive, negative, neutral and totalReferences. A polarity missing from
			// the result stays 0: rows POSITIVE 10 and NEGATIVE 4 give neutral 0 and
			// totalReferences 14. Matching is case-insensitive equality, so a stored value other
			// than the three words is left out of every count and of the total.
			List<Map<String, Object>> queryForList = jdbcTemplate.queryForList("SELECT POLARITY,COUNT(ID) AS COUNT FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND SENTIMENT_SCORE IS NOT NULL GROUP BY POLARITY", new Object[] {organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")});

			Integer positiveCount=0;
			Integer nagativeCount=0;
			Integer neutralCount=0;

			for (Map<String, Object> row : queryForList) {
				String strPolarity = (String) row.get("POLARITY");
				if ("neutral".equalsIgnoreCase(strPolarity)) {
					// COUNT arrives as a driver-specific numeric type. Going through
					// String.valueOf lets Integer.valueOf accept it whatever that type is.
					neutralCount=Integer.valueOf(String.valueOf(row.get("COUNT")));
				}
				else if("positive".equalsIgnoreCase(strPolarity)) {
					positiveCount=Integer.valueOf(String.valueOf(row.get("COUNT")));
				}
				else if("negative".equalsIgnoreCase(strPolarity)) {
					nagativeCount=Integer.valueOf(String.valueOf(row.get("COUNT")));
				}
			}

			polarityCounts.put("positive", positiveCount);
			polarityCounts.put("negative", nagativeCount);
			polarityCounts.put("neutral", neutralCount);
			Integer totalReferences=(positiveCount+nagativeCount+neutralCount);
			polarityCounts.put("totalReferences",totalReferences);
		}
		catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Sentiment Counts", messageSource);
			throw new GHNDataAccessException(message, r);	
		}
		return polarityCounts;
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	@Cacheable(value="dashboard")
	public KpiPolarity getOrganizationKpiPolarityCount(int organizationId, Date fromDate, Date toDate,int kpiId) throws GHNDataAccessException{

		// Counts one KPI's scored analysis rows for the organization by polarity, using three LIKE
		// queries, and returns the three counts along with their total. Cached in dashboard under
		// the default key of its four arguments, in declared order.
		KpiPolarity kpiPolarity = new KpiPolarity();
		try {	
			Number _positivePolarity = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] {organizationId, 
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
					"%POSITIVE%",kpiId},
					Number.class);
			
			// A null Number is read as 0, so the total below always adds three plain ints.
			int positivePolarity = _positivePolarity == null ? 0 : _positivePolarity.intValue();
			kpiPolarity.setPositivePolarity(positivePolarity);
			
			Number _negativePolarity = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] {organizationId, 
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
					"%NEGATIVE%",kpiId},
					Number.class);
			int negativePolarity = _negativePolarity == null ? 0 : _negativePolarity.intValue();
			kpiPolarity.setNegativePolarity(negativePolarity);

			Number _neutralPolarity = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] {organizationId, 
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
					"%NEUTRAL%", kpiId},
					Number.class);
			int neutralPolarity = _neutralPolarity == null ? 0 :_neutralPolarity.intValue();
			kpiPolarity.setNeutralPolarity(neutralPolarity);
			
			int totalkpiPolarityCount = positivePolarity + negativePolarity + neutralPolarity;
			kpiPolarity.setTotalReferences(totalkpiPolarityCount);
		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
		}
		return kpiPolarity; 
	}

	
	@Override
	public Map<Integer, KpiPolarity> getOrganizationKpiPolarityCountAsMap(int organizationId, 
			Date fromDate, Date toDate) throws GHNDataAccessException {
		
		// Returns, for each KPI, one KpiPolarity with the organization's scored counts for every
		// polarity, built from one grouped query. A KPI's first row creates its object, and later
		// rows update it through getKpiPolarity, which also refreshes the total. KPI 9 with
		// POSITIVE 5 and then NEUTRAL 2 ends with positive 5, neutral 2 and a total of 7 when its
		// negative count starts at 0. Runtime failures of the query itself are not caught here.
		return jdbcTemplate.query("SELECT KPI_ID," +
				"count(ID) AS COUNT_ID," +
				"POLARITY FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ?" +
				" AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)" +
				" AND SENTIMENT_SCORE IS NOT NULL GROUP BY KPI_ID,POLARITY", new Object[] {organizationId, 
				DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
				DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")}, 
				new ResultSetExtractor<Map<Integer, KpiPolarity>> () { 
			@Override
			public Map<Integer, KpiPolarity> extractData(ResultSet rs) {
				// LinkedHashMap keeps KPIs in the order of their first row. Without an ORDER BY,
				// that order is up to the database.
				Map<Integer, KpiPolarity> kpiPolarityMaps =  new LinkedHashMap<Integer, KpiPolarity>();
				try {
					while (rs.next()) {
						int kpiId=rs.getInt("KPI_ID");
						String strPolarity = rs.getString("POLARITY");
						if (kpiPolarityMaps.containsKey(kpiId)) {
							KpiPolarity kpiPolarity=kpiPolarityMaps.get(kpiId);
							kpiPolarityMaps.put(kpiId,getKpiPolarity(kpiPolarity,rs.getInt("COUNT_ID"),strPolarity));
						}
						else {
							KpiPolarity kpiPolarity=new KpiPolarity();
							kpiPolarity.setKpiId(kpiId);
							kpiPolarityMaps.put(kpiId,getKpiPolarity(kpiPolarity,rs.getInt("COUNT_ID"),strPolarity));
						}
					}
					return kpiPolarityMaps;
				} 
				catch (SQLException e) {
					throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
				}
			}
		});
	}

	// Stores value in the field named by strPolarity, ignoring case, and recomputes
	// totalReferences from all three getters. An unknown polarity leaves the counts unchanged but
	// still refreshes the total. It mutates and returns the same object, so a caller that puts the
	// result back into a map replaces an entry with itself.
	private KpiPolarity getKpiPolarity(KpiPolarity kpiPolarity, int value, String strPolarity) {
		if ("neutral".equalsIgnoreCase(strPolarity)) {
			kpiPolarity.setNeutralPolarity(value);
		} else if ("positive".equalsIgnoreCase(strPolarity)) {	
			kpiPolarity.setPositivePolarity(value);
		} else if ("negative".equalsIgnoreCase(strPolarity)) {
			kpiPolarity.setNegativePolarity(value);
		}
		
		int totalkpiPolarityCount = kpiPolarity.getPositivePolarity() + kpiPolarity.getNegativePolarity() + kpiPolarity.getNeutralPolarity();
		kpiPolarity.setTotalReferences(totalkpiPolarityCount);
		
		return kpiPolarity;
	}

	@Override
	@Cacheable(value="dashboard")
	public List<KpiPolarity> getOrganizationKpiPolarityCount(int organizationId,
			Date fromDate, Date toDate) throws GHNDataAccessException{

		// Returns one KpiPolarity per (KPI, polarity) row, each with only one polarity count set
		// and totalReferences left as constructed, so a KPI with three polarities appears three
		// times. getOrganizationKpiPolarityCountAsMap merges the same rows into one object per KPI
		// instead. The three values after the row mapper are bound to the ? marks through
		// JdbcTemplate's varargs form.
		List<KpiPolarity> kpiPolarity = new ArrayList<KpiPolarity>();
		try {	
			kpiPolarity = jdbcTemplate.query("SELECT count(ID) AS COUNT_ID, KPI_ID, POLARITY FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND SENTIMENT_SCORE IS NOT NULL GROUP BY KPI_ID, POLARITY", new RowMapper<KpiPolarity>() {

				@Override
				public KpiPolarity mapRow(ResultSet rs, int rowNum) throws SQLException {
					KpiPolarity kpiPolarity = new KpiPolarity();
					String strPolarity = rs.getString("POLARITY");
					if ("neutral".equalsIgnoreCase(strPolarity)) {
						kpiPolarity.setNeutralPolarity(rs.getInt("COUNT_ID"));
					} else if ("positive".equalsIgnoreCase(strPolarity)) {	
						kpiPolarity.setPositivePolarity(rs.getInt("COUNT_ID"));

					} else if ("negative".equalsIgnoreCase(strPolarity)) {
						kpiPolarity.setNegativePolarity(rs.getInt("COUNT_ID"));
					}
					kpiPolarity.setKpiId(rs.getInt("KPI_ID"));
					return kpiPolarity;
				}
			} , organizationId, 
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"));

		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
		}
		return kpiPolarity; 
	}

	@Override
	@Cacheable(value="dashboard")
	public List<KpiPolarity> getOrganizationKpiPolarityCount(List<Integer> organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {

		// Gives the same per-row output as the single-organization form, but for several
		// organizations at once; the named parameter expands the id list. Cached under the default
		// key built from the list and both dates.
		List<KpiPolarity> kpiPolarity=new ArrayList<KpiPolarity>();
		MapSqlParameterSource parameters=new MapSqlParameterSource();
		parameters.addValue("fromDate", fromDate);
		parameters.addValue("toDate", toDate);
		parameters.addValue("organizationIds", organizationId);

		try {	
			kpiPolarity = namedParameterJdbcTemplate.query("SELECT COUNT(ID) AS COUNT_ID, KPI_ID, POLARITY, ORGANIZATION_ID FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID in (:organizationIds) AND DATE(REVIEW_DATE) BETWEEN DATE(:fromDate) AND DATE(:toDate) AND SENTIMENT_SCORE IS NOT NULL GROUP BY KPI_ID, POLARITY, ORGANIZATION_ID",parameters,
					new RowMapper<KpiPolarity>() {

				@Override
				public KpiPolarity mapRow(ResultSet rs, int rowNum) throws SQLException {
					KpiPolarity kpiPolarity = new KpiPolarity();
					String strPolarity = rs.getString("POLARITY");
					if ("neutral".equalsIgnoreCase(strPolarity)) {
						kpiPolarity.setNeutralPolarity(rs.getInt("COUNT_ID"));
					} else if ("positive".equalsIgnoreCase(strPolarity)) {	
						kpiPolarity.setPositivePolarity(rs.getInt("COUNT_ID"));
					} else if ("negative".equalsIgnoreCase(strPolarity)) {
						kpiPolarity.setNegativePolarity(rs.getInt("COUNT_ID"));
					}
					kpiPolarity.setKpiId(rs.getInt("KPI_ID"));
					// The row's ORGANIZATION_ID is stored as text in kpiName. This is the only
					// place where the organization reaches the result, so kpiName carries an
					// organization id here, not a KPI name.
					kpiPolarity.setKpiName(rs.getString("ORGANIZATION_ID"));
					return kpiPolarity;
				}
			});
		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
		}
		return kpiPolarity;	
	}

	@Override
	public List<Keyword> listAll(int organizationId, int departmentId, Date fromDate, Date toDate) throws GHNDataAccessException {

		// Returns the distinct KPI ids for which a department of the organization has analysis
		// rows in the range, each wrapped in a Keyword bean. KPI_ID fills a property of Keyword
		// only if one has a matching name.
		List<Keyword> listOfKpiIds=new ArrayList<Keyword>();
		try {
			listOfKpiIds=jdbcTemplate.query("SELECT DISTINCT(KPI_ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID=? AND DEPARTMENT_ID=?",new Object[]{DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
					organizationId,departmentId}, new BeanPropertyRowMapper(Keyword.class));
			
		}catch(RuntimeException r) {	
		String message = CustomExceptionMessages.runtimeExceptionMessageForList("Keywords", messageSource);
		throw new GHNDataAccessException(message, r);	
	}
	return listOfKpiIds;
}

	@Override
	public List<KeywordKpiMapping> getKeywordId(int kpiId) throws GHNDataAccessException {

		// Returns the distinct keyword ids mapped to the KPI in GHN_REFERENCE_KPI_MAPPING, one
		// KeywordKpiMapping per id, with no date or organization filter.
		List<KeywordKpiMapping> keywordId=new ArrayList<KeywordKpiMapping>();
		try {
			keywordId=jdbcTemplate.query("SELECT DISTINCT(KEYWORD_ID) FROM GHN_REFERENCE_KPI_MAPPING WHERE KPI_ID=?",new Object[]{kpiId}, new BeanPropertyRowMapper(KeywordKpiMapping.class));
		}
		catch(RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("KEYWORD_IDS", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return keywordId;	
	}

	@Override
	public String getKeywordName(int keywordId) throws GHNDataAccessException {

		// Looks up a keyword's name by its id. queryForObject requires exactly one row: no row
		// raises EmptyResultDataAccessException and several rows raise
		// IncorrectResultSizeDataAccessException. Both are wrapped here, so a missing id is an
		// error rather than an empty string.
		Keyword keywordName = new Keyword();
		String keywordNames="";
		try {
			keywordName=jdbcTemplate.queryForObject("SELECT KEYWORD_NAME FROM GHN_REFERENCE WHERE ID=?",BeanPropertyRowMapper.newInstance(Keyword.class), new Object[]{keywordId});
			keywordNames = keywordName.getKeywordName();
		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable to get Keyword name", e);
		}
		return keywordNames;	
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map<String,Object> getPolaritiesCounts(Date fromDate, Date toDate, int organizationId,
			int departmentId, int kpiId) throws GHNDataAccessException {
		// Counts scored analysis rows for one department and KPI by polarity and returns positive,
		// negative and neutral. It adds polarityCountList in the order positive, negative,
		// neutral, and no total. Counts 4, 1 and 0 give [4, 1, 0].
		Map<String,Object> polarityCount=new HashMap<String,Object>();
		List<Integer> polarityCounts=new ArrayList<Integer>();
		try {
			int depratmentKpiMappingPositive=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID=? AND DEPARTMENT_ID = ? AND KPI_ID=? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%POSITIVE%'", new Object[] {DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),organizationId,departmentId,kpiId}, Integer.class);

			polarityCount.put("positive", depratmentKpiMappingPositive);
			polarityCounts.add(depratmentKpiMappingPositive);

			int depratmentKpiMappingNegative=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID = ? AND DEPARTMENT_ID = ? AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%NEGATIVE%'", new Object[] {DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),organizationId,departmentId,kpiId}, Integer.class);
			polarityCounts.add(depratmentKpiMappingNegative);

			polarityCount.put("negative", depratmentKpiMappingNegative);

			int depratmentKpiMappingNeutral=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID = ? AND DEPARTMENT_ID = ? AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%NEUTRAL%'", new Object[] {DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),organizationId,departmentId,kpiId}, Integer.class);
			polarityCounts.add(depratmentKpiMappingNeutral);

			polarityCount.put("neutral", depratmentKpiMappingNeutral);
			polarityCount.put("polarityCountList", polarityCounts);
			
		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable to get polarity Counts", e);
		}
		return polarityCount;
	}

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-').concat(#toDate).concat('-').concat(#organizationId).concat('-').concat(#departmentId).concat('-').concat(#kpiId).concat('-').concat(#root.method.name)")
	public List<ScoreIndicator> getByDateRengeAndKpiDepartmentId(Date fromDate, Date toDate, int organizationId, int departmentId, int kpiId)
			throws GHNDataAccessException {
		// Returns the score rows for one department and KPI in the range. Cached with a key that
		// joins every argument and the method name with hyphens.
		List<ScoreIndicator> organizationRepufactorScore = new ArrayList<ScoreIndicator>();
		try {
			organizationRepufactorScore = jdbcTemplate
					.query(
							"SELECT SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE, SCORE.CREATED_DATE,  SCORE.UPDATED_DATE FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE SCORE.KPI_TAG_SENTIMENT_ID=ANALYSIS.ID AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID=? AND ANALYSIS.DEPARTMENT_ID=? AND ANALYSIS.KPI_ID=?",
							new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId,
									departmentId, kpiId },
							new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));

		} catch (RuntimeException r) {

			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);

		}
		return organizationRepufactorScore;
	}

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-').concat(#toDate).concat('-').concat(#organizationId).concat('-').concat(#sourceId).concat('-').concat(#root.method.name)")
	public Float getAverageSourcefactor(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNDataAccessException {
		// Averages SOURCE_FACTOR_SCORE for analysis rows tied to counted reviews of one source in
		// the range, matching review and analysis on review id, source and organization. The date
		// test uses the review's REVIEW_TIME, not the analysis REVIEW_DATE used by
		// getSourceRepufactScore, so the two methods can disagree for the same range. No rows
		// gives 0.0.
		float averageSourceFactorValue = 0.0F;
		try {
			String query = "SELECT AVG(SOURCE_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR score, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE score.KPI_TAG_SENTIMENT_ID=analysis.ID AND review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.FLAG_APPROVED=0 AND  analysis.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.CONTENT_SOURCE_ID=? AND review.REVIEW_STATUS <> 'DELETED'";
			Number averageSourceFactor = jdbcTemplate.queryForObject(query, new Object[] { organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), sourceId }, Number.class);

			averageSourceFactorValue = averageSourceFactor == null ? 0.0F : averageSourceFactor.floatValue();
		} catch (RuntimeException r) {
			throw new GHNDataAccessException("Unable to calculate AverageSourcefactor", r);

		}
		return averageSourceFactorValue;
	}

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-').concat(#toDate).concat('-').concat(#organizationId).concat('-').concat(#sourceId)")
	public Map<String, Object> getSourcePolarityCounts(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNDataAccessException {
		// Counts the scored analysis rows of counted reviews from one source by polarity, using
		// the same joins as getAverageSourcefactor, and adds totalReferences as their sum. The
		// three query strings are identical; only the bound LIKE pattern differs. The cache key
		// joins the four arguments with hyphens and does not include the method name.
		Map<String, Object> polarityCounts = new HashMap<>();
		try {
			// Get Positive count
			String positiveQuery = "SELECT COUNT(analysis.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.FLAG_APPROVED=0 AND analysis.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_STATUS <> 'DELETED' AND review.CONTENT_SOURCE_ID=? AND POLARITY LIKE ? AND SENTIMENT_SCORE IS NOT NULL";
			int positiveCount = jdbcTemplate.queryForObject(positiveQuery, new Object[] { organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), sourceId, "%POSITIVE%" },
					Integer.class);
			polarityCounts.put("positive", positiveCount);

			// Get Negative count
			String nagativeQuery = "SELECT COUNT(analysis.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.FLAG_APPROVED=0 AND analysis.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_STATUS <> 'DELETED' AND review.CONTENT_SOURCE_ID=? AND POLARITY LIKE ? AND SENTIMENT_SCORE IS NOT NULL";
			int nagativeCount = jdbcTemplate.queryForObject(nagativeQuery, new Object[] { organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), sourceId, "%NEGATIVE%" },
					Integer.class);
			polarityCounts.put("negative", nagativeCount);

			// Get Neutral count
			String neautralQuery = "SELECT COUNT(analysis.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.FLAG_APPROVED=0 AND analysis.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_STATUS <> 'DELETED' AND review.CONTENT_SOURCE_ID=? AND POLARITY LIKE ? AND SENTIMENT_SCORE IS NOT NULL";
			int neautralCount = jdbcTemplate.queryForObject(neautralQuery, new Object[] { organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), sourceId, "%NEUTRAL%" },
					Integer.class);
			polarityCounts.put("neutral", neautralCount);

			// Get Total References count
			int totalReferences = positiveCount + nagativeCount + neautralCount;
			polarityCounts.put("totalReferences", totalReferences);

		} catch (RuntimeException e) {

			throw new GHNDataAccessException("Unable to get source polarity counts::", e);
		}
		return polarityCounts;
	}

	@Override
	@Cacheable(value = "dashboard")
	public int getReviewVolumeForSource(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNDataAccessException {
		// Counts one source's counted reviews by loading every matching row, with its source name
		// and maximum rating, and returning the list size. The memory and time cost therefore
		// grows with the number of reviews, unlike the COUNT queries elsewhere. Cached under the
		// default key of its four arguments.
		List<ReviewSitesContentUI> list = new ArrayList<>();
		try {

			list = jdbcTemplate.query(
					"SELECT S.SOURCE_NAME as sourceName,S.ID as sourceId,S.MAX_OVERALL_RATING as maxOverallRating,R.* FROM GHN_REVIEW_SITES_CONTENT R, GHN_SOURCE_MASTER S, GHN_ORGANIZATION O WHERE O.ID = R.ORGANIZATION_ID AND R.CONTENT_SOURCE_ID = S.ID AND R.FLAG_APPROVED=0 AND O.ID =? AND S.ID =? AND DATE( R.REVIEW_TIME ) BETWEEN DATE(?) AND DATE(?) AND R.REVIEW_STATUS <> 'DELETED' ",
					new Object[] { organizationId, sourceId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					new BeanPropertyRowMapper<ReviewSitesContentUI>(ReviewSitesContentUI.class));

		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get review volume", e);

		}
		return list.size();
	}

	@Override
	public List<ReviewSitesContentUI> getReviewDetailsForSource(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNDataAccessException {
		// Returns the full rows that getReviewVolumeForSource counts. Each ReviewSitesContentUI
		// carries sourceName, sourceId and maxOverallRating from the aliases plus every review
		// column. Not cached.
		List<ReviewSitesContentUI> reviewList = new ArrayList<>();
		try {

			reviewList = jdbcTemplate.query(
					"SELECT S.SOURCE_NAME as sourceName,S.ID as sourceId,S.MAX_OVERALL_RATING as maxOverallRating,R.* FROM GHN_REVIEW_SITES_CONTENT R, GHN_SOURCE_MASTER S, GHN_ORGANIZATION O WHERE O.ID = R.ORGANIZATION_ID AND R.CONTENT_SOURCE_ID = S.ID AND R.FLAG_APPROVED=0 AND O.ID =? AND S.ID =? AND DATE( R.REVIEW_TIME ) BETWEEN DATE(?) AND DATE(?) AND R.REVIEW_STATUS <> 'DELETED' ",
					new BeanPropertyRowMapper<ReviewSitesContentUI>(ReviewSitesContentUI.class),
					new Object[] { organizationId, sourceId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });

		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ReviewSitesContentUI", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return reviewList;
	}

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#organizationId).concat('-').concat(#reviewId)")
	public Float getReviewSourceFactor(int organizationId, int reviewId) throws GHNDataAccessException {
		// Averages SOURCE_FACTOR_SCORE over the score rows of one counted review. Because the
		// result is read as Float, a NULL average comes back as null, so a review with no score
		// rows yields null, not 0. The value is cached under organization and review id.
		Float reviewSourceFactor = 0.0F;
		try {
			String query = "SELECT AVG(SOURCE_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR score, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE review.FLAG_APPROVED=0 AND score.KPI_TAG_SENTIMENT_ID=analysis.ID AND review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND analysis.ORGANIZATION_ID=? AND review.ID = ? AND review.REVIEW_STATUS <> 'DELETED'";
			reviewSourceFactor = jdbcTemplate.queryForObject(query, new Object[] { organizationId, reviewId }, Float.class);
		} catch (DataAccessException e) {
			throw new GHNDataAccessException("Unable to calculate source factor for review", e);
		}
		return reviewSourceFactor;
	}

	@Override
	@Cacheable(value = "dashboard")
	public List<ScoreIndicator> getByDateRengeAndKeywordDepartmentId(Date fromDate, Date toDate, int organizationId, int departmentId, int kpiId, int keywordId)
			throws GHNDataAccessException {
		// Returns score rows narrowed to one department, KPI and keyword. Cached under the default
		// key of all six arguments.
		List<ScoreIndicator> organizationRepufactorScore = new ArrayList<ScoreIndicator>();
		try {
			organizationRepufactorScore = jdbcTemplate
					.query(
							"SELECT SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE, SCORE.CREATED_DATE,  SCORE.UPDATED_DATE FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS  WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID = ? AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.KPI_ID = ? AND ANALYSIS.KEYWORD_ID = ?  AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN  DATE(?) AND DATE(?) ",
							new Object[] { organizationId, departmentId, kpiId, keywordId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
							new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));

		} catch (RuntimeException r) {

			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);

		}
		return organizationRepufactorScore;
	}

	@Override
	public Map<String, Object> getKeywordPolaritiesCounts(Date fromDate, Date toDate, int organizationId, int departmentId, int kpiId, int keywordId)
			throws GHNDataAccessException {
		// Counts the scored analysis rows for one keyword id under a department and KPI by
		// polarity. The map holds positive, negative and neutral only, with no total or list.
		Map<String, Object> polarityCounts = new HashMap<>();
		try {
			// Find counts by Possitive Polarity

			String positiveQuery = "SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_ID=? AND POLARITY LIKE '%POSITIVE%' AND SENTIMENT_SCORE IS NOT NULL";
			int positiveCount = jdbcTemplate.queryForObject(positiveQuery, new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId, departmentId, kpiId, keywordId }, Integer.class);
			polarityCounts.put("positive", positiveCount);

			// Find counts by Negative polarity
			String nagativeQuery = "SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_ID=? AND POLARITY LIKE '%NEGATIVE%' AND SENTIMENT_SCORE IS NOT NULL";
			int nagativeCount = jdbcTemplate.queryForObject(nagativeQuery, new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId, departmentId, kpiId, keywordId }, Integer.class);
			polarityCounts.put("negative", nagativeCount);

			// Find counts by Nutural Polarity

			String neautralQuery = "SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_ID=? AND POLARITY LIKE '%NEUTRAL%' AND SENTIMENT_SCORE IS NOT NULL";
			int neautralCount = jdbcTemplate.queryForObject(neautralQuery, new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId, departmentId, kpiId, keywordId }, Integer.class);
			polarityCounts.put("neutral", neautralCount);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("unable to get KeywordPolaritiesCounts", e);
		}
		return polarityCounts;

	}

	@Override
	public KpiPolarity getDepartmentKpiPolarityCount(int organizationId, Date fromDate, Date toDate, int kpiId, int departmentId)
			throws GHNDataAccessException {
		// Counts one KPI's scored rows within a department by polarity, using the same LIKE
		// patterns as getOrganizationKpiPolarityCount. Unlike that method, it sets no
		// totalReferences.
		KpiPolarity kpiPolarity = new KpiPolarity();
		try {
			final int positivePolarity = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND "
							+ " DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND DEPARTMENT_ID = ? AND SENTIMENT_SCORE IS NOT NULL" ,
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%POSITIVE%", kpiId, departmentId },
					Number.class).intValue();
			kpiPolarity.setPositivePolarity(positivePolarity);
			final int negativePolarity = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND "
							+ " DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND DEPARTMENT_ID = ? AND SENTIMENT_SCORE IS NOT NULL" ,
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEGATIVE%", kpiId, departmentId },
					Number.class).intValue();
			kpiPolarity.setNegativePolarity(negativePolarity);
			final int neutralPolarity = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND "
							+ " DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND DEPARTMENT_ID = ? AND SENTIMENT_SCORE IS NOT NULL" ,
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEUTRAL%", kpiId, departmentId },
					Number.class).intValue();
			kpiPolarity.setNeutralPolarity(neutralPolarity);
			return kpiPolarity;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Error In Department Kpi PolarityCount", e);
		}
	}

	@Override
	public Map<String, Object> getKeywordPolaritiesCounts(Date fromDate, Date toDate, int keywordId) throws GHNDataAccessException {
		// Counts a keyword's scored analysis rows by polarity across every organization and
		// department, since no organization filter is applied.
		Map<String, Object> polarityCounts = new HashMap<String, Object>();
		try {

			final int positiveCount = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KEYWORD_ID=? AND POLARITY LIKE '%POSITIVE%' AND SENTIMENT_SCORE IS NOT NULL", new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									keywordId }, Integer.class);
			polarityCounts.put("positive", positiveCount);

			final int nagativeCount = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KEYWORD_ID=? AND POLARITY LIKE '%NEGATIVE%' AND SENTIMENT_SCORE IS NOT NULL", new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									keywordId }, Integer.class);
			polarityCounts.put("negative", nagativeCount);

			final int neautralCount = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KEYWORD_ID=? AND POLARITY LIKE '%NEUTRAL%' AND SENTIMENT_SCORE IS NOT NULL", new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									keywordId }, Integer.class);
			polarityCounts.put("neutral", neautralCount);
			return polarityCounts;
		} catch (RuntimeException r) {
			// The exception is built without a cause, so the original database error is not
			// attached to it.
			throw new GHNDataAccessException("Unable to get KeywordPolaritiesCounts");
		}
	}

	@Override
	public Map<String, Object> getPolaritiesCounts(Date fromDate, Date toDate, int kpiId) throws GHNDataAccessException {
		// Counts a KPI's scored rows by polarity across every organization. It returns the three
		// counts plus polarityCountList in the order positive, negative, neutral.
		Map<String, Object> polarityCount = new HashMap<String, Object>();
		List<Integer> polarityCounts = new ArrayList<Integer>();
		try {
			final int depratmentKpiMappingPositive = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%POSITIVE%'",
							new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), kpiId }, Integer.class);
			polarityCount.put("positive", depratmentKpiMappingPositive);
			polarityCounts.add(depratmentKpiMappingPositive);
			final int depratmentKpiMappingNegative = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%NEGATIVE%'",
							new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), kpiId }, Integer.class);
			polarityCounts.add(depratmentKpiMappingNegative);
			polarityCount.put("negative", depratmentKpiMappingNegative);
			final int depratmentKpiMappingNeutral = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%NEUTRAL%'",
							new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), kpiId }, Integer.class);
			polarityCounts.add(depratmentKpiMappingNeutral);
			polarityCount.put("neutral", depratmentKpiMappingNeutral);
			polarityCount.put("polarityCountList", polarityCounts);
			return polarityCount;
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("polarityCount", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	@Override
	@Cacheable(value = "dashboard")
	public float getKpiRepufatScore(Date fromDate, Date toDate, int organizationId, int kpiId) throws GHNDataAccessException {
		// Averages KPI_FACTOR_SCORE over the KPI's score rows for the organization in the range;
		// no rows gives 0.0. Cached under the default key of fromDate, toDate, organizationId and
		// kpiId.
		float kpiRepufactScore = 0.0f;
		try {
			Number kpiNumber = jdbcTemplate.queryForObject(
					"SELECT AVG(SCORE.KPI_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
							+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID = ? AND ANALYSIS.KPI_ID = ? "
							+ "AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND  DATE(?) ",
					new Object[] { organizationId, kpiId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Number.class);
			kpiRepufactScore = (kpiNumber == null) ? 0.0f : kpiNumber.floatValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to calculate KPI RepufactScore", e);
		}
		return kpiRepufactScore;
	}

	@Override
	public float getSourceRepufactScore(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNDataAccessException {
		// Averages SOURCE_FACTOR_SCORE, filtering only on the analysis row's source and
		// REVIEW_DATE. It applies none of the review approval and status filters that
		// getAverageSourcefactor uses. No rows gives 0.0.
		float sourceRepufactScore = 0.0f;
		try {
			Number sourceNumber = jdbcTemplate.queryForObject(
					"SELECT AVG(SCORE.SOURCE_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
							+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID = ? AND"
							+ " ANALYSIS.SOURCE_ID = ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",
					new Object[] { organizationId, sourceId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Number.class);
			sourceRepufactScore = (sourceNumber == null) ? 0.0f : sourceNumber.floatValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to calculate Source RepufactScore", e);
		}
		return sourceRepufactScore;
	}

	@Override
	@Cacheable(value = "languageFactor", key = "T(java.lang.String).valueOf(#organizationId).concat('-').concat(#fromDate).concat('-').concat(#toDate).concat('-').concat(#root.method.name)")
	public List<LanguageFactorDTO> getLanguageVolumes(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		// Counts the organization's counted reviews per REVIEW_LANGUAGE, mapped by alias into
		// languageVolume and languageName. The upper bound is exclusive (REVIEW_TIME < toDate),
		// unlike the inclusive DATE() BETWEEN filters elsewhere. Reviews with no language form one
		// group whose name is null.
		List<LanguageFactorDTO> languageVolumes = new ArrayList<LanguageFactorDTO>();
		try {
			languageVolumes = jdbcTemplate.query(
					"SELECT COUNT(ID) as languageVolume,REVIEW_LANGUAGE as languageName FROM GHN_REVIEW_SITES_CONTENT review "
							+ "WHERE review.FLAG_APPROVED=0 AND review.ORGANIZATION_ID=? AND review.REVIEW_TIME >= ? "
							+ "AND review.REVIEW_TIME < ? AND review.REVIEW_STATUS <> 'DELETED' GROUP BY(review.REVIEW_LANGUAGE)",
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					(RowMapper) new BeanPropertyRowMapper(LanguageFactorDTO.class));
		} catch (DataAccessException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("LanguageFactorDTO", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return languageVolumes;
	}

	@Override
	@CachePut("languageFactor")
	public Map<String, Object> getLanguagePolarityCounts(int organizationId, Date fromDate, Date toDate, String language)
			throws GHNDataAccessException {
		// Counts scored analysis rows by polarity for reviews in one language and adds
		// totalReferences. The literal N/A, in any case, selects reviews whose REVIEW_LANGUAGE is
		// NULL, which matches the null group of getLanguageVolumes. @CachePut runs the queries on
		// every call and then stores the result, so this method never serves a cached value.
		Map<String, Object> polarityCounts = new HashMap<String, Object>();
		int totalReferences = 0;
		try {
			// A null language throws NullPointerException here. The handler below catches it as a
			// RuntimeException and rethrows without the cause.
			if (!language.equalsIgnoreCase("N/A")) {
				// DATE(REVIEW_DATE) >= ? and <= ? make both ends of the range inclusive, unlike
				// the REVIEW_TIME < bound in the volume queries.
				final int positiveCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%POSITIVE%", language },
										Integer.class);
				polarityCounts.put("positive", positiveCount);

				final int nagativeCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEGATIVE%", language },
										Integer.class);
				polarityCounts.put("negative", nagativeCount);

				final int neutralCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEUTRAL%", language },
										Integer.class);
				polarityCounts.put("neutral", neutralCount);
				totalReferences = positiveCount + nagativeCount + neutralCount;
			} else {
				final int positiveCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE IS NULL AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%POSITIVE%" }, Integer.class);
				polarityCounts.put("positive", positiveCount);

				final int nagativeCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE IS NULL AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEGATIVE%" }, Integer.class);
				polarityCounts.put("negative", nagativeCount);

				final int neutralCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE IS NULL AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEUTRAL%" }, Integer.class);
				polarityCounts.put("neutral", neutralCount);
				totalReferences = positiveCount + nagativeCount + neutralCount;
			}
			polarityCounts.put("totalReferences", totalReferences);
			return polarityCounts;
		} catch (RuntimeException r) {
			throw new GHNDataAccessException("Unable to get LanguagePolarityCounts");
		}
	}
	/**
	 * To get the average language factor of an organization's reviews in one language
	 */
	@Override
	@CachePut(value = "dashboard")
	public float getLanguageFactor(int organizationId, java.util.Date fromDate, java.util.Date toDate,
			String language) throws GHNDataAccessException {
		// Averages LANGUAGE_FACTOR_SCORE for counted reviews in the given language over an
		// inclusive range and rounds the result through Commons.round with 2. Here N/A is compared
		// literally rather than mapped to NULL. @CachePut means the query runs on every call.
		float languageFactor = 0.0f;
		try {
			Number factorValue = jdbcTemplate.queryForObject(
					"SELECT AVG( LANGUAGE_FACTOR_SCORE ) FROM "
							+ "GHN_SCORE_INDICATOR score, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, "
							+ "GHN_REVIEW_SITES_CONTENT review " + "WHERE review.FLAG_APPROVED=0 AND "
							+ "score.KPI_TAG_SENTIMENT_ID = analysis.ID AND "
							+ "review.ID = analysis.REVIEW_SITE_CONTENT_ID AND "
							+ "review.ORGANIZATION_ID = analysis.ORGANIZATION_ID AND "
							+ "analysis.ORGANIZATION_ID =? AND " + "DATE( review.REVIEW_TIME ) "
							+ "BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_LANGUAGE = ? "
							+ "AND review.REVIEW_STATUS <> 'DELETED' ",
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), language },
					Number.class);

			languageFactor = factorValue == null ? 0.0f : factorValue.floatValue();
		} catch (GHNDataAccessException e) {
			throw new GHNDataAccessException("Unable to calculate language factor", e);
		}
		return Commons.round(languageFactor, 2);
	}

	/**
	 * To get the review count of an organization in one language
	 */
	@Override
	@CachePut(value = "languageFactor")
	public int findLanguageVolume(int organizationId, java.util.Date fromDate, java.util.Date toDate,
			String language) throws GHNDataAccessException {
		// Counts counted reviews in one language, with the same exclusive upper bound as
		// getLanguageVolumes. REVIEW_LANGUAGE = ? never matches a NULL column, so reviews without
		// a language are counted only by the grouped query.
		int languageVolume = 0;
		try {
			languageVolume = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT " + "WHERE FLAG_APPROVED=0 AND "
							+ "ORGANIZATION_ID= ? AND REVIEW_TIME >= ? AND "
							+ "REVIEW_TIME < ? AND REVIEW_LANGUAGE= ? " + "AND REVIEW_STATUS <> 'DELETED' ",
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), language },
					Number.class).intValue();
		} catch (DataAccessException e) {
			throw new GHNDataAccessException("Unable to get LanguageVolume", e);
		}
		return languageVolume;
	}

	/**
	 * To get reviews based on language
	 */
	@Override
	public List<ReviewSitesContentUI> getReviewsForLanguage(int organizationId, java.util.Date fromDate,
			java.util.Date toDate, String language) throws GHNDataAccessException {
		// Loads the counted reviews in one language, with an exclusive upper bound. Each review is
		// then enriched with its average repufactor score, flag set, scored keywords, mapped
		// source KPIs, mapped sources, share and note counts, and action types. That costs six
		// further queries and one service call per review, so the work grows linearly with the
		// number of reviews.
		List<ReviewSitesContentUI> reviewList = new ArrayList<ReviewSitesContentUI>();
		// The three settings are read from the messages bundle in English before the try block. A
		// missing or non-numeric value therefore throws out of the method unwrapped.
		float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.multiplyer",null,Locale.ENGLISH));
		float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.min",null,Locale.ENGLISH));
		float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.max",null,Locale.ENGLISH));
		try {
			reviewList = jdbcTemplate
					.query("SELECT S.ID AS SOURCE_ID,S.SOURCE_NAME AS SOURCE_NAME,R.* FROM "
							+ "GHN_REVIEW_SITES_CONTENT R, GHN_SOURCE_MASTER S WHERE R.CONTENT_SOURCE_ID = S.ID AND "
							+ "R.FLAG_APPROVED=0 AND R.ORGANIZATION_ID= ? AND "
							+ "R.REVIEW_TIME >= ? AND R.REVIEW_TIME < ? AND " + "R.REVIEW_LANGUAGE= ? "
							+ "AND R.REVIEW_STATUS <> 'DELETED' ",
							new BeanPropertyRowMapper(ReviewSitesContentUI.class),
							new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), language });
			
			for (ReviewSitesContentUI reviewSitesContentUI : reviewList) {
				
				String SENTIMENT_SCORE_QUERY = "SELECT AVG(GHN_SCORE_INDICATOR.REPUFACTOR_SCORE) " + 
						"FROM GHN_SCORE_INDICATOR,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS  " + 
						"WHERE GHN_SCORE_INDICATOR.KPI_TAG_SENTIMENT_ID=GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ID   " + 
						"AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ORGANIZATION_ID=:organizationId AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.REVIEW_SITE_CONTENT_ID=:id ";
				// BeanPropertySqlParameterSource binds :organizationId and :id from the review
				// bean's getters, so the row mapper above must have filled those properties.
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate.queryForObject(SENTIMENT_SCORE_QUERY, param, Number.class);
				// A review with no score rows gets 50.0, the same offset that is added to the
				// keyword scores below.
				float repuFactorScore = repufactorScore == null ? 50.0f : repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				
				Map<String, String> addedFlags = new HashMap<String, String>();
				
				String flagsForReview = reviewSitesContentUI.getFlagStatus();
				// FLAG_STATUS is a comma-separated list, and each flag becomes a key mapped to
				// EXIST, so a value of a,b gives {a=EXIST, b=EXIST}. Tokens are not trimmed, so a
				// space after a comma stays part of the key. An empty or blank value leaves the
				// map empty.
				if (StringUtils.hasText(flagsForReview)) {
					StringTokenizer st = new StringTokenizer(flagsForReview, ",");
					while (st.hasMoreTokens()) {
						String addedFlag = st.nextToken();
						addedFlags.put(addedFlag, "EXIST");
					}
				}
				reviewSitesContentUI.setFlags(addedFlags);
				
				
				String keywordQuery = "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
						+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL";
				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(keywordQuery, param,
						BeanPropertyRowMapper.newInstance(KeywordUI.class));
				
				//sentiment score
				for (KeywordUI keyword : keywordList) {
					// When minRange is negative, the raw score is clamped to [minRange, maxRange]
					// and then mapped as point times multiplier plus 50. If the settings gave -2
					// to 2 and a multiplier of 25, a raw 3 would clamp to 2 and become 100, and a
					// raw -0.4 would become 40.
					float semantriaSentimentPoint = keyword.getSentimentScore();
					
					if(minRange < 0){
						if(semantriaSentimentPoint < minRange){
							semantriaSentimentPoint = minRange;
						}
						if(semantriaSentimentPoint > maxRange){
							semantriaSentimentPoint = maxRange;
						}
					}else {
						if(semantriaSentimentPoint > minRange){
							semantriaSentimentPoint = minRange;
						}
						if(semantriaSentimentPoint > maxRange){
							semantriaSentimentPoint = maxRange;
						}
					}
					
					float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier)+50.0f;
					keyword.setSentimentScore(sentimentScore);
				}
				
				reviewSitesContentUI.setKeywordList(keywordList);
				
				String mappedAPIQuery = "SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi "
						+ "WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND kpi.ID=mapping.KPI_SOURCE_ID AND  mapping.REVIEW_ID=:id";
				List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate.query(mappedAPIQuery,
						param, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				
				// The source service takes the review id as a String.
				List<SourceMasterUI> sourceMasterList = sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId()));
				reviewSitesContentUI.setSourceMasterUIList(sourceMasterList);
				
				// COUNT always yields a row, so intValue on these results never meets null.
				Number countShared = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID=?", Number.class,
						reviewSitesContentUI.getId());
				reviewSitesContentUI.setSharedCount(countShared.intValue());
				
				Number countNotes = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_NOTE WHERE REVIEW_SITE_CONTENT_ID=?", Number.class,
						reviewSitesContentUI.getId());
				reviewSitesContentUI.setNotesCount(countNotes.intValue());
				
				List<ReviewAction> reviewActionList = jdbcTemplate.query("SELECT DISTINCT(ACTION_TYPE) FROM GHN_REVIEW_ACTIONS WHERE REVIEW_ID=?", 
						new Object[] {reviewSitesContentUI.getId()}, BeanPropertyRowMapper.newInstance(ReviewAction.class));
				
				// Every entry is enclosed in commas, so searching for ,Task, matches only the
				// whole word. General plus Raise a Ticket gives ,General,Ticket,. Action types
				// other than the four listed are skipped.
				String actionTypes = ",";
				for (ReviewAction reviewAction : reviewActionList) {
					if(reviewAction.getActionType().equalsIgnoreCase("General")) {
						actionTypes = actionTypes+"General,";
					}
					if(reviewAction.getActionType().equalsIgnoreCase("Task")) {
						actionTypes = actionTypes+"Task,";
					}
					if(reviewAction.getActionType().equalsIgnoreCase("Notify")) {
						actionTypes = actionTypes+"Notify,";
					}
					if(reviewAction.getActionType().equalsIgnoreCase("Raise a Ticket")) {
						actionTypes = actionTypes+"Ticket,";
					}
				}
				
				reviewSitesContentUI.setActionTypes(actionTypes);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ReviewSitesContentUI", messageSource);
			throw new GHNDataAccessException(message, e);
		}

		return reviewList;
	}

	/**
	 * To get the average language factor of one review
	 */
	@Override
	public Float getReviewLanguageFactor(int organizationId, int reviewId, String language)
			throws GHNDataAccessException {
		// Averages LANGUAGE_FACTOR_SCORE over one counted review's score rows in the given
		// language and rounds the result through Commons.round with 2. No rows gives 0.0.
		Float languageFactor = 0.0f;

		try {
			Number factorValue = jdbcTemplate.queryForObject(
					"SELECT AVG(score.LANGUAGE_FACTOR_SCORE)" + " FROM GHN_SCORE_INDICATOR score, "
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review "
							+ "WHERE review.FLAG_APPROVED=0 AND " + "score.KPI_TAG_SENTIMENT_ID=analysis.ID AND "
							+ "review.ID=analysis.REVIEW_SITE_CONTENT_ID AND "
							+ "review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND " + "analysis.ORGANIZATION_ID= ? "
							+ "AND review.ID = ? AND " + "review.REVIEW_LANGUAGE= ? "
							+ "AND review.REVIEW_STATUS <> 'DELETED' ",
					new Object[] { organizationId, reviewId, language }, Number.class);
			languageFactor = factorValue == null ? 0.0f : factorValue.floatValue();
		} catch (GHNDataAccessException e) {
			throw new GHNDataAccessException("Unable to calculate language factor", e);
		}

		return Commons.round(languageFactor, 2);
	}

	@Override
	public List<DepartmentsUI> keywordAnalysis(int organizationId, Date fromDate, Date toDate)
			throws GHNDataAccessException {
		// Builds the keyword-analysis tree. Each department of the organization gets its polarity
		// counts, department factor and the KPIs it has analysis rows for, and each KPI gets its
		// factor, polarity counts and merged keyword list. Five batch queries over all department
		// ids feed maps keyed by department, after which the loops only read from memory. The
		// department query runs before the try block, so its failure reaches the caller unwrapped.
		List<DepartmentsUI> departments = jdbcTemplate.query(
				"SELECT DEPARTMENT.ID, DEPARTMENT.DEPARTMENT_NAME, DEPARTMENT.ORGANIZATION_ID, "
						+ "DEPARTMENT.DEPARTMENT_TYPE_ID, DEPARTMENT.CREATED_DATE, "
						+ "DEPARTMENT.CREATED_USER_ID, DEPARTMENT.UPDATED_DATE, DEPARTMENT.UPDATED_USER_ID, "
						+ "DEPARTMENT.DEPARTMENT_HEAD_NAME,  DEPARTMENT.DESIGNATION, "
						+ "DEPARTMENT.MOBILE, DEPARTMENT.EMAIL, DEPARTMENT.STATUS "
						+ "FROM GHN_DEPARTMENT DEPARTMENT" + " WHERE ORGANIZATION_ID = ?",
				new Object[] { organizationId }, new BeanPropertyRowMapper(DepartmentsUI.class));

		try {
			Map<String, Object> kpiPolarityCounts = new HashMap<>();

			if (departments != null) {
				List<Integer> departmentIdList = new ArrayList<>();
				for (Department department : departments) {
					departmentIdList.add(department.getId());
				}
				
				//polarity wise sentiment count per department
				Map<Integer, Map<String,Object>> sentimentMap = getSentimentContsAsMap(fromDate, toDate,organizationId,departmentIdList);
				// Each helper returns entries only for departments, or department-KPI pairs, that
				// have data. Every lookup below therefore falls back to a zero default when it
				// finds nothing.
				Map<Integer,Float> departmentFactorMap = getDepartmentFactor( fromDate,  toDate, organizationId,departmentIdList);
				Map<Integer,List<KpiIndustryMasterUi>> kpiMap = getKpiIndustryMasterUiMap( fromDate,  toDate,  organizationId,  departmentIdList);
				//key is "departmentId-kpiId", value is the kpi factor
				Map<String, Float> kpiFactorMap = getApiFactor( fromDate,  toDate,  organizationId,  departmentIdList);
				Map<Integer, List<KeywordPolarity>> keywordPolarityMap = getKeywordPolarity(fromDate, toDate,
						organizationId, departmentIdList);
				
				int departmentId;
				Float departmentFactor;
				List<KpiIndustryMasterUi> kpis;
				Float kpiFactor;
				Map<String, Object> polarityCounts;
				List<KeywordPolarity> keywordPolarityList;
				List<KeywordUI> keywords;
				for (DepartmentsUI department : departments) {
					departmentId = department.getId();
					departmentFactor = departmentFactorMap.get(department.getId());
					//Polarity wise review or transaction count
					polarityCounts = sentimentMap.get(department.getId());
					//If there is no data in DB then default count will be set.
					if (polarityCounts == null) {
						// The defaults use the same four keys that getSentimentContsAsMap
						// produces, so every department presents one shape.
						polarityCounts = new LinkedHashMap<>();
						polarityCounts.put("neutral", 0);
						polarityCounts.put("positive", 0);
						polarityCounts.put("negative", 0);
						polarityCounts.put("totalDepartmentCounts", 0);
					}
					//Polarity wise count is set to department object 
					department.setPolarityCount(polarityCounts);
					if (departmentFactor != null) {
						department.setDepartmentFactor(departmentFactor);
					}else{
						department.setDepartmentFactor(0.0f);
					}
					//All kpis/API mapped to department
					kpis =  kpiMap.get(departmentId);
					keywordPolarityList = keywordPolarityMap.get(departmentId);
					if (kpis != null) {
						for (KpiIndustryMasterUi kpi : kpis) {
							// The key must match getApiFactor's format,
							// String.valueOf(DEPARTMENT_ID) + "-" + String.valueOf(KPI_ID);
							// department 4 and KPI 12 give 4-12.
							kpiFactor = kpiFactorMap.get(departmentId + "-" + kpi.getId());
							if (kpiFactor != null) {
								kpi.setKpiFactor(kpiFactor);								
							}else{
								kpi.setKpiFactor(0.0f);
							}
							//Polarity wise count per kpi
							kpiPolarityCounts = getPolaritiesCounts(keywordPolarityList, kpi.getId());
							//get keywords mapped for department & kpi
							keywords = getKeywordUIList(keywordPolarityList, kpi.getId());
							// getKeywordUIList always returns a list, never null, so this test
							// always passes. Duplicates with the same keyword name are then merged
							// by combineKeywords.
							if(keywords!=null){
								//combine duplicate keywords
								List<KeywordUI>  _keywords = combineKeywords(keywords);
								kpi.setKeywords(_keywords);
							}
							//Polarity wise count per kpi is now set to kpi object
							kpi.setKpiPolarityCount(kpiPolarityCounts);
						}// Kpi loop end
						// The KPI objects are the ones held in kpiMap, so the list set here is the
						// same list that map holds.
						department.setKpiList(kpis);
					}else{
						kpis = new ArrayList<>();
						department.setKpiList(kpis);
					}
				}// departments loop end

			}

		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("departments", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return departments;
	}
	/**
	 * Used to get different keywords for a KPI
	 * @param keywordPolarityList list which contains keyword wise polarity count
	 * @param kpiId kpi id to get all the keywords mapped for the kpi
	 * @return List of keywordUI
	 */
	private List<KeywordUI> getKeywordUIList(List<KeywordPolarity> keywordPolarityList, int kpiId){
		
		// Builds one KeywordUI per keyword of the KPI, merging the department's per-polarity rows
		// for that keyword into one count map seeded with neutral, positive and negative at 0. The
		// row's polarity string is used as a key as it stands. It replaces a default only when its
		// case matches exactly; otherwise it is added as a fourth key.
		List<KeywordUI> keywordUIList = new ArrayList<>();
		KeywordUI keywordUI;
		int index = 0;
		Map<String, Object> polarityCounts;
		if(keywordPolarityList!=null){		
			Iterator<KeywordPolarity> it = keywordPolarityList.iterator();
			KeywordPolarity keywordPolarity = null;
			while(it.hasNext()){
				keywordPolarity = it.next();
				if(keywordPolarity.getKpiId() == kpiId){
					keywordUI  = new KeywordUI();
					keywordUI.setId(keywordPolarity.getKeywordId());
					keywordUI.setNlpQueryName(keywordPolarity.getKeywordName());
					// Matching an existing keyword uses indexOf and therefore KeywordUI.equals. A
					// matched entry is removed and added again at the end, so the list ends
					// ordered by each keyword's latest row.
					index = keywordUIList.indexOf(keywordUI);
					// if -1, add new
					if(index!=-1){
						keywordUI =  keywordUIList.get(index);
						polarityCounts = keywordUI.getKeywordPolarityCount();
						polarityCounts.put(keywordPolarity.getPolarity(), keywordPolarity.getCount());
						keywordUI.setKeywordPolarityCount(polarityCounts);
						keywordUIList.remove(index);
					}else{
						polarityCounts = new LinkedHashMap<>();
						polarityCounts.put("neutral", 0);
						polarityCounts.put("positive", 0);
						polarityCounts.put("negative", 0);
						polarityCounts.put(keywordPolarity.getPolarity(), keywordPolarity.getCount());
						keywordUI.setKeywordPolarityCount(polarityCounts);
					}
					keywordUIList.add(keywordUI);				
				}
			}
		}		
		return keywordUIList;
	}
	/**
	 * This method is used to get polarity wise count for a KPI
	 * @param keywordPolarityList list which contains keyword wise polarity count
	 * @param kpiId kpi id 
	 * @return returns polarity counts and also the organized list for the kpi
	 */
	private Map<String, Object> getPolaritiesCounts(List<KeywordPolarity> keywordPolarityList, int kpiId){
		// Sums the counts of all keyword rows of the KPI per polarity string, on top of zero
		// defaults for the three lowercase words. Rows negative 2, negative 3 and positive 1 give
		// negative 5, positive 1 and neutral 0. putAll overwrites a default only when a key
		// matches it exactly. polarityCountList holds the totals in the order each polarity first
		// appeared, not in a fixed order.
		Map<String, Object> polarityCount = new LinkedHashMap<>();
		polarityCount.put("neutral", 0);
		polarityCount.put("positive", 0);
		polarityCount.put("negative", 0);
		
		List<Integer> polarityCounts = new ArrayList<>();
		Map<String, Integer> polarityTotals = new LinkedHashMap<>();
		if(keywordPolarityList!=null){
			Iterator<KeywordPolarity> it = keywordPolarityList.iterator();
			KeywordPolarity keywordPolarity = null;
			while(it.hasNext()){
				keywordPolarity = it.next();
				if(keywordPolarity.getKpiId() == kpiId){
					Integer total = polarityTotals.get(keywordPolarity.getPolarity());
					polarityTotals.put(keywordPolarity.getPolarity(), (total == null ? 0 : total) + keywordPolarity.getCount());
				}
			}
		}
		polarityCount.putAll(polarityTotals);
		polarityCounts.addAll(polarityTotals.values());
		polarityCount.put("polarityCountList", polarityCounts);
		
		return polarityCount;
	}

	private Map<Integer, List<KeywordPolarity>> getKeywordPolarity(
			Date fromDate, Date toDate, int organizationId,
			List<Integer> departmentIdList) {
		// Runs one grouped query over all the departments and returns, for each department, its
		// rows of KPI, keyword id, keyword name, polarity and count. The ids are pasted through
		// MessageFormat as in the other batch helpers. There is no handler here, so a failure
		// propagates to keywordAnalysis, which wraps RuntimeException.
		Map<Integer, List<KeywordPolarity>> KeywordPolarityMap = new LinkedHashMap<>();
		List<Map<String, Object>> queryForList = jdbcTemplate
				.queryForList(
						MessageFormat
								.format("SELECT DISTINCT "
										+ "DEPARTMENT_ID,KPI_ID,KEYWORD.ID AS KEYWORD_ID, NLP_QUERY_NAME AS KEYWORD_NAME,QC.POLARITY,"
										+ "COUNT(QC.ID) AS COUNT FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS QC, GHN_REFERENCE KEYWORD WHERE "
										+ "QC.KEYWORD_ID=KEYWORD.ID AND ORGANIZATION_ID=? AND SENTIMENT_SCORE IS NOT NULL AND "
										+ "DEPARTMENT_ID IN ({0}) AND DATE(REVIEW_DATE) BETWEEN DATE(?) "
										+ "AND DATE(?) GROUP BY DEPARTMENT_ID,KPI_ID,KEYWORD.ID,POLARITY;",
										StringUtils.collectionToCommaDelimitedString(departmentIdList)),
						new Object[] { organizationId,
								DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });

		for (Map<String, Object> row : queryForList) {
			int deparmentId = Integer.valueOf(String.valueOf(row
					.get("DEPARTMENT_ID")));
			KeywordPolarity keywordPolarity = new KeywordPolarity();
			keywordPolarity.setKpiId(Integer.valueOf(String.valueOf(row
					.get("KPI_ID"))));
			keywordPolarity.setKeywordId(Integer.valueOf(String.valueOf(row
					.get("KEYWORD_ID"))));
			// String.valueOf turns a null keyword name into the text null rather than failing.
			keywordPolarity.setKeywordName(String.valueOf(row
					.get("KEYWORD_NAME")));
			keywordPolarity.setPolarity(String.valueOf(row.get("POLARITY")));
			keywordPolarity.setCount(Integer.valueOf(String.valueOf(row
					.get("COUNT"))));

			// The list is mutated in place; the put stores the same list again under the same key.
			if (KeywordPolarityMap.containsKey(deparmentId)) {
				List<KeywordPolarity> kkeywordPolarityList = KeywordPolarityMap
						.get(deparmentId);
				kkeywordPolarityList.add(keywordPolarity);
				KeywordPolarityMap.put(deparmentId, kkeywordPolarityList);
			} else {
				List<KeywordPolarity> keywordPolarityList = new ArrayList<>();
				keywordPolarityList.add(keywordPolarity);
				KeywordPolarityMap.put(deparmentId, keywordPolarityList);
			}
		}
		return KeywordPolarityMap;
	}

	private Map<String, Float> getApiFactor(Date fromDate, Date toDate,
			int organizationId, List<Integer> departmentIdList) {
		// Averages KPI_FACTOR_SCORE per department and KPI, keying each value as department-KPI,
		// for example 4-12. A NULL average would become the text null and make Float.parseFloat
		// throw NumberFormatException, which keywordAnalysis wraps as a RuntimeException.
		Map<String, Float> apiFactorMap = new LinkedHashMap<>();
		List<Map<String, Object>> queryForList = jdbcTemplate
				.queryForList(
						MessageFormat
								.format("SELECT "
										+ "ANALYSIS.DEPARTMENT_ID,ANALYSIS.KPI_ID,AVG(SCORE.KPI_FACTOR_SCORE) AS FACTOR_SCORE "
										+ "FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
										+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID=? "
										+ "AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
										+ "AND ANALYSIS.DEPARTMENT_ID IN ({0}) GROUP BY ANALYSIS.DEPARTMENT_ID,ANALYSIS.KPI_ID;",
										StringUtils.collectionToCommaDelimitedString(departmentIdList)),
						new Object[] { organizationId,
								DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });

		for (Map<String, Object> row : queryForList) {
			apiFactorMap.put(
					String.valueOf(row.get("DEPARTMENT_ID")) + "-"
							+ String.valueOf(row.get("KPI_ID")),
					Float.parseFloat(String.valueOf(row.get("FACTOR_SCORE"))));
		}
		return apiFactorMap;
	}

	private Map<Integer, List<KpiIndustryMasterUi>> getKpiIndustryMasterUiMap(
			Date fromDate, Date toDate, int organizationId,
			List<Integer> departmentIdList) {
		// Lists, for each department, the distinct KPIs it has analysis rows for in the range, as
		// new KpiIndustryMasterUi objects with only id and name set. The organization is bound
		// first although {0} comes earlier in the text, which works because {0} is pasted in
		// rather than bound.
		Map<Integer, List<KpiIndustryMasterUi>> kpiIndustryMasterUiMap = new LinkedHashMap<>();
		List<Map<String, Object>> queryForList = jdbcTemplate
				.queryForList(
						MessageFormat
								.format("SELECT DISTINCT DEPARTMENT_ID,KPI.ID AS KPI_ID, KPI_NAME FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS QC, "
										+ "GHN_KPI_INDUSTRY_MASTER KPI WHERE KPI.ID=QC.KPI_ID AND DEPARTMENT_ID IN ({0}) "
										+ "AND ORGANIZATION_ID=? AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND "
										+ "DATE(?)",
										StringUtils.collectionToCommaDelimitedString(departmentIdList)),
						new Object[] { organizationId,
								DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });
		for (Map<String, Object> row : queryForList) {
			int deparmentId = Integer.valueOf(String.valueOf(row
					.get("DEPARTMENT_ID")));
			KpiIndustryMasterUi kpiIndustryMasterUi = new KpiIndustryMasterUi();
			kpiIndustryMasterUi.setId(Integer.valueOf(String.valueOf(row
					.get("KPI_ID"))));
			kpiIndustryMasterUi.setKpiName(String.valueOf(row.get("KPI_NAME")));
			if (kpiIndustryMasterUiMap.containsKey(deparmentId)) {
				List<KpiIndustryMasterUi> kpiIndustryMasterUiList = kpiIndustryMasterUiMap
						.get(deparmentId);
				kpiIndustryMasterUiList.add(kpiIndustryMasterUi);
				kpiIndustryMasterUiMap.put(deparmentId,
						kpiIndustryMasterUiList);
			} else {
				List<KpiIndustryMasterUi> kpiIndustryMasterUiList = new ArrayList<KpiIndustryMasterUi>();
				kpiIndustryMasterUiList.add(kpiIndustryMasterUi);
				kpiIndustryMasterUiMap.put(deparmentId,
						kpiIndustryMasterUiList);
			}
		}
		return kpiIndustryMasterUiMap;
	}

	private Map<Integer, Float> getDepartmentFactor(Date fromDate, Date toDate,
			int organizationId, List<Integer> departmentIdList) {
		// Averages DEPARTMENT_FACTOR_SCORE per department in one grouped query. The dates come
		// before the organization in the array because their ? marks come first in the text.
		Map<Integer, Float> departmentFactor = new LinkedHashMap<>();
		List<Map<String, Object>> qUserMst = jdbcTemplate
				.queryForList(
						MessageFormat
								.format("SELECT "
										+ "ANALYSIS.DEPARTMENT_ID AS DEPARTMENT_ID,AVG(SCORE.DEPARTMENT_FACTOR_SCORE) AS SCORE "
										+ "FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
										+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND DATE(ANALYSIS.REVIEW_DATE) "
										+ "BETWEEN DATE(?) AND "
										+ "DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? AND  ANALYSIS.DEPARTMENT_ID IN ({0}) GROUP BY ANALYSIS.DEPARTMENT_ID",
										StringUtils.collectionToCommaDelimitedString(departmentIdList)),
						new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
								organizationId });


		for (Map<String, Object> row : qUserMst) {
			departmentFactor.put(
					Integer.valueOf(String.valueOf(row.get("DEPARTMENT_ID"))),
					Float.parseFloat(String.valueOf(row.get("SCORE"))));
		}
		return departmentFactor;
	}

	// Merges keywords sharing the same NLP query name, summing their polarity counts.
	private List<KeywordUI> combineKeywords(List<KeywordUI> keywords) {

		// Keeps the first KeywordUI for each nlpQueryName and adds the positive, neutral and
		// negative counts of later duplicates into it. It records each name's position under the
		// name plus Index in the same map. Both count maps must hold Integer values under those
		// three lowercase keys, or the cast throws. A combined map holds only those three keys, so
		// any other key from the originals is dropped.
		List<KeywordUI> _keywords = new ArrayList<>();
		List<String> uniqueKeywords = new ArrayList<>();
		Map<String, Object> map = new HashMap<String, Object>();

		int index = -1;

		for (KeywordUI keyword : keywords) {
			if (!uniqueKeywords.contains(keyword.getNlpQueryName())) {
				uniqueKeywords.add(keyword.getNlpQueryName());
				KeywordUI _keyword = new KeywordUI();
				_keyword.setNlpQueryName(keyword.getNlpQueryName());
				_keyword.setKeywordPolarityCount(keyword
						.getKeywordPolarityCount());
				_keyword.setId(keyword.getId());
				_keywords.add(_keyword);
				index++;

				map.put(_keyword.getNlpQueryName(), _keyword);
				map.put(_keyword.getNlpQueryName() + "Index", index);
			} else {
				KeywordUI _keyword = (KeywordUI) map.get(keyword
						.getNlpQueryName());
				int _index = (int) map.get(keyword.getNlpQueryName() + "Index");

				Map<String, Object> map1 = keyword.getKeywordPolarityCount();
				Map<String, Object> map2 = _keyword.getKeywordPolarityCount();
				Map<String, Object> combinedMap = new HashMap<String, Object>();

				// For example, wifi with positive 2, and then wifi with positive 1 and negative 1,
				// combine into positive 3, neutral 0 and negative 1.
				int positiveCount = ((int) map1.get("positive") + (int) map2
						.get("positive"));
				int neutralCount = ((int) map1.get("neutral") + (int) map2
						.get("neutral"));
				int negativeCount = ((int) map1.get("negative") + (int) map2
						.get("negative"));
				combinedMap.put("positive", positiveCount);
				combinedMap.put("neutral", neutralCount);
				combinedMap.put("negative", negativeCount);

				_keyword.setKeywordPolarityCount(combinedMap);
				_keywords.set(_index, _keyword);

				map.put(_keyword.getNlpQueryName(), _keyword);
				map.put(_keyword.getNlpQueryName() + "Index", _index);
			}
		}
		return _keywords;
	}

	@Override
	public Map<String, Object> getKeywordNamePolaritiesCounts(Date fromDate,
			Date toDate, int organizationId, int departmentId, int kpiId,
			String keywordName) throws GHNDataAccessException {
		// Counts by polarity like getKeywordPolaritiesCounts, but matches analysis rows on
		// KEYWORD_NAME equality instead of keyword id.
		Map<String, Object> polarityCounts = new HashMap<>();

		try {

			int positiveCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
									+ "WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  "
									+ "AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_NAME=? AND POLARITY LIKE '%POSITIVE%' AND SENTIMENT_SCORE IS NOT NULL",
							new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									organizationId, departmentId, kpiId,
									keywordName }, Integer.class);

			polarityCounts.put("positive", positiveCount);

			int nagativeCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
									+ "WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  "
									+ "AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_NAME=? AND POLARITY LIKE '%NEGATIVE%' AND SENTIMENT_SCORE IS NOT NULL",
							new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									organizationId, departmentId, kpiId,
									keywordName }, Integer.class);

			polarityCounts.put("negative", nagativeCount);

			int neautralCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
									+ "WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  "
									+ "AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_NAME=? AND POLARITY LIKE '%NEUTRAL%' AND SENTIMENT_SCORE IS NOT NULL",
							new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									organizationId, departmentId,
									kpiId,keywordName}, Integer.class);
			polarityCounts.put("neutral", neautralCount);
			return polarityCounts;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("unable to get KeywordPolaritiesCounts", e);
		}
	}
	
	@Override
	@CachePut("dashboard")
	public int getKpiCountForDepartment(Date fromDate, Date toDate, int organizationId, int departmentId,int kpiId) throws GHNDataAccessException {
		
		// Counts the scored analysis rows of one KPI in a department. @CachePut runs the query
		// every time and refreshes the dashboard entry under the default key of its five
		// arguments.
		int kpiCount = 0;
		try{
		kpiCount = jdbcTemplate.queryForObject("SELECT COUNT( ID ) "
				+ "FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
				+ "WHERE ORGANIZATION_ID = ? AND DEPARTMENT_ID = ? AND KPI_ID = ? "
				+ "AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND SENTIMENT_SCORE IS NOT NULL",
				new Object[] { organizationId, departmentId,kpiId,
						DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
						DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") }, Number.class).intValue();
		}catch(DataAccessException e){
			throw new GHNDataAccessException("unable to get KPI count",e);
		}
		return kpiCount;
	}
	
	@Override
	public int getKpiCountForOrganization(Date fromDate, Date toDate, int organizationId,int kpiId) throws GHNDataAccessException {
		
		// Computes the same count across all departments of the organization. Not cached.
		int kpiCount = 0;
		try{
			kpiCount = jdbcTemplate.queryForObject("SELECT COUNT( ID ) "
					+ "FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
					+ "WHERE ORGANIZATION_ID = ? AND KPI_ID = ? "
					+ "AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND SENTIMENT_SCORE IS NOT NULL",
					new Object[] { organizationId,kpiId,
							DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") }, Number.class).intValue();
		}catch(DataAccessException e){
			throw new GHNDataAccessException("unable to get KPI count",e);
		}
		return kpiCount;
	}
	
	@Override
	public float getAverageKpiFactor(int organizationId, int kpiId,Date fromDate, Date toDate) throws GHNDataAccessException {
		// Computes in memory the mean of getDepartmentFactorScore over the KPI's score rows, so
		// values 60, 70 and 80 give 70. With no rows it returns 0 instead of dividing, since 0f /
		// 0 would be NaN. The rows come from getScoreIndicatorsForKpiFacotor called on this same
		// object.
		float kpiFactor = 0f;
		float averageKpiFacotr = 0;

		List<ScoreIndicator> indicators = getScoreIndicatorsForKpiFacotor(
				organizationId, kpiId, fromDate, toDate);
		for (ScoreIndicator indicator : indicators) {
			kpiFactor += indicator.getDepartmentFactorScore();
		}
		if (indicators.size() > 0) {
			averageKpiFacotr = kpiFactor / indicators.size();
		} else {
			averageKpiFacotr = 0;
		}
		return averageKpiFacotr;
	}

	@Override
	public List<OrganizationAverageScore> getAverageKpiFactor(
			List<Integer> organizationId, List<Integer> kpiId, Date fromDate,
			Date toDate) throws GHNDataAccessException {

		// Delegates to the list form of getScoreIndicatorsForKpiFacotor, which already averages in
		// SQL per KPI and organization.
		return getScoreIndicatorsForKpiFacotor(organizationId, kpiId, fromDate,
				toDate);
	}

	@Override
	@Cacheable("dashboard")
	public List<OrganizationAverageScore> getScoreIndicatorsForKpiFacotor(
			List<Integer> listOrgId, List<Integer> listKpiId, Date fromDate,
			Date toDate) throws GHNDataAccessException {

		// Returns one OrganizationAverageScore per (KPI, organization) pair that has rows in the
		// range, holding its average DEPARTMENT_FACTOR_SCORE; both lists expand through named
		// parameters. Pairs with no rows are absent from the result. Cached under the default key
		// built from both lists and the two dates.
		List<OrganizationAverageScore> orgAverageScore = new ArrayList<OrganizationAverageScore>();

		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("kpiId", listKpiId);
		parameters.addValue("fromDate", fromDate);
		parameters.addValue("toDate", toDate);
		parameters.addValue("organizationId", listOrgId);
		try {
			orgAverageScore = namedParameterJdbcTemplate
					.query("SELECT ANALYSIS.KPI_ID AS KPI_ID, ANALYSIS.ORGANIZATION_ID AS ORGANIZATION_ID, AVG(SCORE.DEPARTMENT_FACTOR_SCORE) AS DEPARTMENT_FACTOR_SCORE "
							+ "FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
							+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID in (:organizationId)  "
							+ "AND \tANALYSIS.KPI_ID in (:kpiId) AND DATE(ANALYSIS.REVIEW_DATE) "
							+ "BETWEEN  DATE(:fromDate) AND DATE(:toDate) group by ANALYSIS.KPI_ID, ANALYSIS.ORGANIZATION_ID",
							parameters, new RowMapper<OrganizationAverageScore>() {
								@Override
								public OrganizationAverageScore mapRow(
										ResultSet rs, int rowNum)
										throws SQLException {
									OrganizationAverageScore orgAverageScore = new OrganizationAverageScore();
									orgAverageScore.setId(rs.getInt("ORGANIZATION_ID"));
									orgAverageScore.setKpiId(rs.getInt("KPI_ID"));
									orgAverageScore
											.setAvgDepartmentFactorScore(rs
													.getFloat("DEPARTMENT_FACTOR_SCORE"));
									return orgAverageScore;
								}
							});
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages
					.runtimeExceptionMessageForList("ScoreIndicator",
							messageSource);
			throw new GHNDataAccessException(message, r);
		}

		return orgAverageScore;
	}
}
