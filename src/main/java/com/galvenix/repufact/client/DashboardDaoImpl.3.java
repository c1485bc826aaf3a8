package com.galvenix.repufact.client;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.formula.ScoreIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames = { "dashboard", "languageFactor" })
public class DashboardDaoImpl implements DashboardDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private MessageSource messageSource;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Methods to calculate polarity counts for departments
	 */
	@Override
	public List<DepartmentFacotorDTO> getSentimentDetails(Date fromDate, Date toDate, int organizationId,
			List<Integer> listDepartmentId) throws GHNDataAccessException {
		List<DepartmentFacotorDTO> listDepartmentFactor = new ArrayList<>();
		MapSqlParameterSource parameters = new MapSqlParameterSource();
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
		int reviewCountTotalReference = 0;
		try {
			reviewCountTotalReference = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ID)"
									+ " FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS,GHN_REVIEW_SITES_CONTENT,GHN_DEPARTMENT"
									+ " WHERE GHN_REVIEW_SITES_CONTENT.ID=GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.REVIEW_SITE_CONTENT_ID"
									+ " AND GHN_REVIEW_SITES_CONTENT.FLAG_APPROVED=0"
									+ " AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ORGANIZATION_ID=?"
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
							+ " AND ANALYSIS.DEPARTMENT_ID=?"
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
		List<KpiPolarity> kpiId = new ArrayList<>();

		try {
			kpiId = jdbcTemplate
					.query("SELECT DISTINCT(ANALYSIS.KPI_ID) FROM GHN_REVIEW_SITES_CONTENT REVIEW,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND REVIEW.ORGANIZATION_ID = ? AND ANALYSIS.KPI_ID !=0 AND REVIEW.FLAG_APPROVED=0 AND REVIEW.REVIEW_STATUS <> 'DELETED'",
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
			Number repufactorScore = jdbcTemplate
					.queryForObject(
							"SELECT AVG(SCORE.REPUFACTOR_SCORE) FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID = ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",
							new Object[] { organizationId,
									DateUtils.getDateInFormat(fromDate,
											"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,
											"yyyy-MM-dd") }, Number.class);
			repuFactorScore = repufactorScore == null ? 0f : repufactorScore
					.floatValue();
		} catch (RuntimeException e) {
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
}
