/*
 * Reads and writes KPI rows in GHN_KPI_INDUSTRY_MASTER through Spring JDBC, and joins them with
 * the industry, organization, department, milestone, review and score tables. Positional queries
 * go through jdbcTemplate and named ones through namedParameterJdbcTemplate. BeanPropertyRowMapper
 * turns each row into a KPI bean by matching underscored columns such as KPI_NAME to properties
 * such as kpiName. Most methods wrap runtime failures in GHNDataAccessException, but the two
 * department-type queries and getKpi let Spring exceptions through, and getKpiIdByName turns any
 * failure into 0. Three lookups are served from the "kpis" cache.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "kpis")
public class KpiIndustryMasterDaoImpl implements KpiIndustryMasterDao {

	/**
	 * Runs the queries that use positional ? placeholders, whose arguments bind in the order they
	 * are passed.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Runs the queries that use :name placeholders, filled from a bean, a map or a
	 * MapSqlParameterSource.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Supplies the localized error texts built by CustomExceptionMessages in
	 * isKpiNameExistsForComparision.
	 */
	@Autowired
	private MessageSource messageSource;

	@Override
	public void save(List<KpiIndustryMaster> kpiIndustryMasterList) throws GHNDataAccessException {
		try {
			// createBatch builds one parameter source per list element from its bean properties,
			// so each element must expose kpiName and industryTypeId.
			SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(kpiIndustryMasterList.toArray());
			// All rows go out as one JDBC batch; both user-id columns get the literal 0, whatever
			// the beans hold.
			this.namedParameterJdbcTemplate.batchUpdate("INSERT INTO " + "GHN_KPI_INDUSTRY_MASTER"
					+ "(KPI_NAME,INDUSTRY_ID,CREATED_USER_ID,UPDATED_USER_ID)" + "VALUES(:kpiName,:industryTypeId,0,0)",
					params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(KpiIndustryMaster kpiIndustryMaster) throws GHNDataAccessException {
		try {
			SqlParameterSource sqlParameterSource = new BeanPropertySqlParameterSource(kpiIndustryMaster);
			// Only KPI_NAME and UPDATED_USER_ID change; INDUSTRY_ID and the created fields stay as
			// they are, and an id with no row updates nothing without error.
			this.namedParameterJdbcTemplate.update("UPDATE GHN_KPI_INDUSTRY_MASTER SET"
					+ " KPI_NAME = :kpiName,UPDATED_USER_ID = :updatedUserId WHERE ID = :id", sqlParameterSource);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			// Each id runs as its own DELETE, in array order; ids with no row delete nothing, and
			// a null array raises a NullPointerException that the catch below wraps.
			for (Integer id : ids) {
				jdbcTemplate.update("DELETE FROM GHN_KPI_INDUSTRY_MASTER WHERE ID = ?", id);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<KpiIndustryMasterUi> listAll() throws GHNDataAccessException {
		List<KpiIndustryMasterUi> kpiIndustryTypeMasterList = new ArrayList<>();
		try {
			// The comma join keeps only KPIs whose INDUSTRY_ID matches an industry row, adds that
			// industry's INDUSTRY_TYPE to each KPI, and puts the newest KPI first.
			kpiIndustryTypeMasterList = jdbcTemplate.query(
					"SELECT KIM.ID, KIM.KPI_NAME, KIM.INDUSTRY_ID, "
							+ "KIM.CREATED_DATE, KIM.CREATED_USER_ID, KIM.UPDATED_DATE, KIM.UPDATED_USER_ID," + "ITM.INDUSTRY_TYPE  FROM "
							+ "GHN_KPI_INDUSTRY_MASTER KIM," + "GHN_INDUSTRY_TYPE_MASTER ITM "
							+ "WHERE ITM.ID = KIM.INDUSTRY_ID " + " ORDER BY KIM.CREATED_DATE DESC",
					new BeanPropertyRowMapper(KpiIndustryMasterUi.class));
			return kpiIndustryTypeMasterList;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}	

	@Override
	public KpiIndustryMasterUi findById(int id) throws GHNDataAccessException {
		KpiIndustryMasterUi kpiIndustryMaster = new KpiIndustryMasterUi();
		try {
			// queryForObject needs exactly one row, so an unknown id raises a Spring exception
			// instead of returning the empty object made above, and the catch wraps it.
			kpiIndustryMaster = (KpiIndustryMasterUi) jdbcTemplate.queryForObject(
					"SELECT KIM.ID, KIM.KPI_NAME, KIM.INDUSTRY_ID," + " KIM.CREATED_DATE, KIM.CREATED_USER_ID, "
							+ "KIM.UPDATED_DATE, KIM.UPDATED_USER_ID,ITM.INDUSTRY_TYPE FROM "
							+ "GHN_KPI_INDUSTRY_MASTER KIM, GHN_INDUSTRY_TYPE_MASTER ITM "
							+ "WHERE ITM.ID = KIM.INDUSTRY_ID AND KIM.ID  = ?",
					new BeanPropertyRowMapper(KpiIndustryMasterUi.class), id);
			return kpiIndustryMaster;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public boolean isExists(String kpiName) throws GHNDataAccessException {
		try {
			// COUNT always yields one row, so a missing name gives 0 and returns false; any count
			// of 1 or more falls through to return true.
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID)" + " FROM GHN_KPI_INDUSTRY_MASTER "
					+ "WHERE KPI_NAME = ?", new Object[] { kpiName }, Number.class);
			if (count.intValue() <= 0)
				return false;
		} catch (Exception e) {
			throw new GHNDataAccessException(e);
		}
		return true;
	}

	@Override
	public void save(KpiIndustryMaster kpiIndustryMaster) throws GHNDataAccessException {
		try {
			// the KPI name may hold several comma-separated names; one row is inserted per name
			StringTokenizer stringTokenizer = new StringTokenizer(kpiIndustryMaster.getKpiName().trim(), ",");
			while (stringTokenizer.hasMoreTokens()) {
				String kpiName = stringTokenizer.nextToken().trim();
				MapSqlParameterSource map = new MapSqlParameterSource();
				map.addValue("kpiName", kpiName);
				map.addValue("updatedUserId", kpiIndustryMaster.getCreatedUserId());
				map.addValue("createdUserId", kpiIndustryMaster.getUpdatedUserId());
				map.addValue("industryTypeId", kpiIndustryMaster.getIndustryTypeId());
				// Each name is its own INSERT rather than a batch, so rows sent before a failure
				// have already reached the database. The SQL binds only :kpiName and
				// :industryTypeId; the user-id columns get literal zeros.
				this.namedParameterJdbcTemplate.update("INSERT INTO " + "GHN_KPI_INDUSTRY_MASTER"
						+ "(KPI_NAME,INDUSTRY_ID,CREATED_USER_ID,UPDATED_USER_ID)" + "VALUES(:kpiName,:industryTypeId,0,0)",
						map);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<KpiIndustryMaster> getKPIsByDepartmentType(int deptTypeId) throws GHNException {

		// Walks from department type to organization type, segment, industry and then every KPI of
		// that industry. There is no try block, so Spring's DataAccessException reaches the caller
		// unwrapped.
		return jdbcTemplate.query(
				"SELECT DEPT.*, KPI.* FROM GHN_DEPARTMENT_TYPE DEPT " + "INNER JOIN "
						+ " GHN_ORGANIZATION_TYPE_MASTER ORG ON DEPT.ORGANIZATION_TYPE_ID = ORG.ID "
						+ "INNER JOIN GHN_SEGMENT_TYPE_MASTER SEG ON ORG.SEGMENT_TYPE_ID = SEG.ID "
						+ "INNER JOIN GHN_INDUSTRY_TYPE_MASTER IND "
						+ "ON  SEG.INDUSTRY_TYPE_ID =IND.ID INNER JOIN " + "GHN_KPI_INDUSTRY_MASTER KPI "
						+ "ON IND.ID = KPI.INDUSTRY_ID WHERE  DEPT.ID = ?",
				BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), deptTypeId);

	}

	@Override
	public List<KpiIndustryMaster> _getKPIsByDepartmentType(int deptTypeId) throws GHNException {
		// Reads KPIs from the reference mapping for one department type, keeping only rows with
		// INUSE=1. Grouping by department type and KPI_ID collapses repeated mappings to one row
		// per KPI. There is no try block here either.
		return jdbcTemplate.query(
				"SELECT map.*,kpi.KPI_NAME FROM GHN_REFERENCE_KPI_MAPPING map,"
						+ "GHN_KPI_INDUSTRY_MASTER kpi WHERE map.DEPARTMENT_TYPE_ID=? AND map.INUSE=1 AND "
						+ "kpi.ID=map.KPI_ID GROUP BY map.DEPARTMENT_TYPE_ID," + "map.KPI_ID",
				BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), deptTypeId);
	}

	@Override
	public List<KpiIndustryMaster> listSelectedKpis(int organizationId) throws GHNDataAccessException {
		List<KpiIndustryMaster> list = new ArrayList<>();
		try {
			// Returns the KPIs linked to the organization through GHN_KPI_ORGANIZATION_MAPPING,
			// one row per mapping row.
			list = jdbcTemplate.query(
					"SELECT KIM.ID, KIM.KPI_NAME, KIM.INDUSTRY_ID, KIM.CREATED_DATE, " + "KIM.CREATED_USER_ID,"
							+ " KIM.UPDATED_DATE, KIM.UPDATED_USER_ID"
							+ " FROM  GHN_KPI_INDUSTRY_MASTER KIM, GHN_KPI_ORGANIZATION_MAPPING MAPPING "
							+ " WHERE KIM.ID = MAPPING.KPI_ID AND MAPPING.ORGANIZATION_ID = ?",
					BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), organizationId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}
	
	@Override
	public List<KpiIndustryMaster> listOfSelectedKpis(int organizationId) throws GHNDataAccessException {
		List<KpiIndustryMaster> list = new ArrayList<>();
		try {
			// Runs the same organization-mapping query as listSelectedKpis and returns the same
			// rows.
			list = jdbcTemplate.query(
					"SELECT KIM.ID, KIM.KPI_NAME, KIM.INDUSTRY_ID, KIM.CREATED_DATE, " + "KIM.CREATED_USER_ID,"
							+ " KIM.UPDATED_DATE, KIM.UPDATED_USER_ID"
							+ " FROM  GHN_KPI_INDUSTRY_MASTER KIM, GHN_KPI_ORGANIZATION_MAPPING MAPPING "
							+ " WHERE KIM.ID = MAPPING.KPI_ID AND MAPPING.ORGANIZATION_ID = ?",
					BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), organizationId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public List<KpiIndustryMaster> listKpisForOrganization(int organizationId) throws GHNDataAccessException {
		List<KpiIndustryMaster> list = new ArrayList<>();
		try {
			// Returns the complement of listSelectedKpis: every KPI whose id is not mapped to this
			// organization, across all industries.
			list = jdbcTemplate
					.query("SELECT KIM.* FROM  GHN_KPI_INDUSTRY_MASTER KIM " + " WHERE KIM.ID NOT IN"
							+ "(SELECT KPI_ID FROM  GHN_KPI_ORGANIZATION_MAPPING WHERE ORGANIZATION_ID= ?)",
							BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), organizationId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<KpiIndustryMaster> listSelectedKpisForDepartment(int departmentId) throws GHNDataAccessException {
		List<KpiIndustryMaster> list = new ArrayList<>();
		try {
			// Department counterpart of listSelectedKpis; the unqualified DEPARTMENT_ID is
			// resolved against the tables in the FROM list.
			list = jdbcTemplate.query(
					"SELECT KIM.ID, KIM.KPI_NAME, KIM.INDUSTRY_ID, KIM.CREATED_DATE, " + "KIM.CREATED_USER_ID,"
							+ " KIM.UPDATED_DATE, KIM.UPDATED_USER_ID"
							+ " FROM  GHN_KPI_INDUSTRY_MASTER KIM, GHN_KPI_DEPARTMENT_MAPPING MAPPING "
							+ "WHERE KIM.ID = MAPPING.KPI_ID AND " + "DEPARTMENT_ID = ?",
					BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), departmentId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<KpiIndustryMaster> listKpisForDepartment(int departmentId) throws GHNDataAccessException {
		List<KpiIndustryMaster> list = new ArrayList<>();
		try {
			// Returns every KPI not yet mapped to the given department.
			list = jdbcTemplate
					.query("SELECT KIM.* FROM  GHN_KPI_INDUSTRY_MASTER KIM  "
							+ "WHERE KIM.ID NOT IN(SELECT KPI_ID FROM  GHN_KPI_DEPARTMENT_MAPPING WHERE DEPARTMENT_ID= ?)",
							BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), departmentId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public KpiIndustryMaster getByKpiName(String kpiName) throws GHNDataAccessException {
		KpiIndustryMaster industryMaster = new KpiIndustryMaster();
		try {
			// Matches the name exactly. No match, or more than one, makes queryForObject throw,
			// and the catch wraps it. Rows are mapped as KpiIndustryMasterUi and then cast to
			// KpiIndustryMaster.
			industryMaster = (KpiIndustryMaster) jdbcTemplate.queryForObject(
					"SELECT KIM.ID, KIM.KPI_NAME, KIM.INDUSTRY_ID, KIM.CREATED_DATE, "
							+ "KIM.CREATED_USER_ID, KIM.UPDATED_DATE, KIM.UPDATED_USER_ID "
							+ "FROM GHN_KPI_INDUSTRY_MASTER KIM " + "WHERE KIM.KPI_NAME = ?",
					new BeanPropertyRowMapper(KpiIndustryMasterUi.class), kpiName);
			return industryMaster;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<KpiIndustryMasterUi> listMapped(Organization organization) throws GHNDataAccessException {
		List<KpiIndustryMasterUi> kpiIndustryMasterMapped = new ArrayList<>();
		// The :id placeholder is read from the organization's id property.
		SqlParameterSource organizationParam = new BeanPropertySqlParameterSource(organization);
		try {
			// The organization filter sits in the ON clause of an inner join, so it limits the
			// result just as a WHERE condition would. Each result carries only KPI_NAME and
			// KPI_ID.
			kpiIndustryMasterMapped = namedParameterJdbcTemplate.query(
					"SELECT GHN_KPI_INDUSTRY_MASTER.KPI_NAME," + "GHN_KPI_ORGANIZATION_MAPPING.KPI_ID "
							+ "FROM GHN_KPI_ORGANIZATION_MAPPING " + "INNER JOIN GHN_KPI_INDUSTRY_MASTER ON "
							+ " GHN_KPI_INDUSTRY_MASTER.ID=GHN_KPI_ORGANIZATION_MAPPING.KPI_ID "
							+ " AND GHN_KPI_ORGANIZATION_MAPPING.ORGANIZATION_ID=:id",
					organizationParam, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
			return kpiIndustryMasterMapped;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public List<KpiIndustryMaster> listKpisForMileStone(int organizationId) throws GHNDataAccessException {
		List<KpiIndustryMaster> list = new ArrayList<KpiIndustryMaster>();
		try {
			// Lists the KPIs mapped to the organization that no milestone of that organization
			// uses yet. organizationId is passed twice because the outer query and the subquery
			// each have their own placeholder.
			list = jdbcTemplate
					.query("SELECT KIM.* FROM GHN_KPI_INDUSTRY_MASTER KIM,GHN_KPI_ORGANIZATION_MAPPING KOM"
							+ " WHERE KOM.KPI_ID = KIM.ID AND KOM.ORGANIZATION_ID = ? AND KOM.KPI_ID NOT IN "
							+ "(SELECT KPI_ID FROM GHN_MILESTONE WHERE ORGANIZATION_ID = ? AND KPI_ID!='NULL')",
							BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), organizationId,
							organizationId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get Kpis For Milestones", e);
		}
		return list;
	}

	@Override
	public int getKpiIdByName(String kpiName, int organizationId) throws GHNDataAccessException {
		int kpiId = 0;

		try {
			// queryForObject needs exactly one row, so no match, several matches or a database
			// error all land in the catch below.
			kpiId = jdbcTemplate.queryForObject("SELECT  K.ID FROM GHN_KPI_INDUSTRY_MASTER K, "
					+ "GHN_KPI_ORGANIZATION_MAPPING KOM WHERE K.KPI_NAME = ? AND K.ID = KOM.KPI_ID AND"
					+ " KOM.ORGANIZATION_ID = ?", new Object[] { kpiName, organizationId }, Number.class).intValue();
		} catch (RuntimeException e) {
			// 0 means "not found" to callers here, so any failure gives the same answer as a
			// missing name.
			kpiId = 0;
		}
		return kpiId;
	}

	/**
	 * Get KPI object by name
	 * 
	 * @param organizationId
	 * @param kpiName
	 * @return kpiIndustryMaster, or null if none is found
	 */
	@Override
	public KpiIndustryMaster getKpi(int organizationId, String kpiName) {
		// Finds the KPI through the organization's departments. A KPI mapped to several
		// departments comes back once per department, so only the first row is used and null means
		// no match.
		List<KpiIndustryMaster> kpiList = jdbcTemplate.query(
				"SELECT KPI.* FROM GHN_DEPARTMENT DEPARTMENT, GHN_KPI_DEPARTMENT_MAPPING MAPPING,"
						+ " GHN_KPI_INDUSTRY_MASTER KPI WHERE DEPARTMENT.ID = MAPPING.DEPARTMENT_ID"
						+ " AND KPI.ID = MAPPING.KPI_ID AND ORGANIZATION_ID = ? " + "AND KPI_NAME = ?",
				new Object[] { organizationId, kpiName }, BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class));
		if (kpiList != null && kpiList.size() > 0)
			return kpiList.get(0);
		return null;
	}

	/**
	 * checks if the KPI is mapped to the organization
	 * 
	 * @param kpiId
	 * @param organizationId
	 * @return true if mapped else false
	 * @throws GHNDataAccessException
	 */
	@Override
	@Cacheable
	public boolean isKpiNameExistsForComparision(int kpiId, int organizationId) throws GHNDataAccessException {
		try {
			// queryForObject with COUNT always returns one row, so this never fails for lack of
			// rows. The result is cached by the argument pair, so a repeated (kpiId,
			// organizationId) returns the stored answer while it stays in the cache.
			int count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM " + "GHN_KPI_ORGANIZATION_MAPPING"
					+ " WHERE KPI_ID = ? AND ORGANIZATION_ID = ?", new Object[] { kpiId, organizationId },
					Number.class).intValue();
			if (count <= 0)
				return false;
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("KPI", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("KPI", messageSource);
			throw new GHNException(exceptionMessage, r);
		}
		return true; // returns true if the mapping already exists
	}

	@Override
	@Cacheable
	public List<KpiIndustryMasterUi> getKpiScoreForReview(int reviewId) throws GHNDataAccessException {
		List<KpiIndustryMasterUi> kpiIndustryTypeMasterList = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		params.put("id", reviewId);

		try {
			// Joins the review to its keyword mappings and to the KPI-source rows of the review's
			// content source. Each row is a KPI-source row plus the SOURCE_KPI_SCORE recorded for
			// this review, and results are cached per reviewId.
			kpiIndustryTypeMasterList = namedParameterJdbcTemplate.query(
					"SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, "
							+ "GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi "
							+ "WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND "
							+ "kpi.ID=mapping.KPI_SOURCE_ID AND  mapping.REVIEW_ID=:id",
					params, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
			return kpiIndustryTypeMasterList;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	@Cacheable(key = "{#root.method.name, #p0, #p1}")
	public Float getKpiFactorScoreForKpiTagAndOrganization(int organizationId, int kpiTagSentimentId)
			throws GHNDataAccessException {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("organizationId", organizationId);
		paramMap.put("id", kpiTagSentimentId);
		float kpiFactorScore = 0;

		try {
			// AVG returns SQL NULL when no row matches, which comes back as a null Number; two
			// rows scoring 2.0 and 4.0 give 3.0.
			Number kpifactorScore = namedParameterJdbcTemplate
					.queryForObject("SELECT AVG(KPI_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR,"
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE" + " KPI_TAG_SENTIMENT_ID="
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ID AND"
							+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ORGANIZATION_ID=:organizationId "
							+ " AND KPI_TAG_SENTIMENT_ID=:id", paramMap, Number.class);
			// A null average becomes 0, so "no scores" and "average of zero" look the same to
			// callers.
			kpiFactorScore = (kpifactorScore == null) ? 0 : kpifactorScore.floatValue();
		} catch (RuntimeException e) {
			throw new GHNException("Unable to calculate kpiFactorScore", e);
		}
		return kpiFactorScore;
	}

	@Override
	public List<KpiIndustryMasterUi> listAllMappedKPI(int industryTypeId) throws GHNDataAccessException {
		List<KpiIndustryMasterUi> list = new ArrayList<KpiIndustryMasterUi>();
		try {
			// Returns every KPI of one industry as UI objects, with no join and no ordering.
			list = jdbcTemplate
					.query("SELECT * FROM GHN_KPI_INDUSTRY_MASTER" + " WHERE INDUSTRY_ID=?",
							BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class), industryTypeId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get Kpis For Industry", e);
		}
		return list;
	}

	@Override
	public List<KpiIndustryMaster> listAllKpi(int industryId) throws GHNException {

		List<KpiIndustryMaster> listAllKpiMaster = new ArrayList<>();

		try {
			// Same rows as listAllMappedKPI, mapped to the plain KPI type.
			listAllKpiMaster = jdbcTemplate.query("SELECT * FROM GHN_KPI_INDUSTRY_MASTER WHERE INDUSTRY_ID=?",
					new BeanPropertyRowMapper(KpiIndustryMaster.class), industryId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listAllKpiMaster;

	}

	@Override
	public List<KpiIndustryMasterUi> listAllIndustryType() throws GHNException {
		
		List<KpiIndustryMasterUi> kpiIndustryTypeMasterList = new ArrayList<>();
		try {
			// Maps industry-type master rows onto the KPI UI type, so only the properties whose
			// names match these columns are filled.
			kpiIndustryTypeMasterList = jdbcTemplate.query("SELECT * FROM GHN_INDUSTRY_TYPE_MASTER",
					new BeanPropertyRowMapper(KpiIndustryMasterUi.class));
			return kpiIndustryTypeMasterList;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<KpiIndustryMasterUi> listAllOnIndustry(int selectIndustryNameId, int selectKpiNameId) throws GHNException {
		List<KpiIndustryMasterUi> kpiIndustryTypeMasterList = new ArrayList<>();
		try {
		// An industry above 0 with a KPI id below 1 lists all of that industry's KPIs, newest
		// first; (5, 0) takes this branch.
		if(selectIndustryNameId>0 && selectKpiNameId < 1 ){
			kpiIndustryTypeMasterList = jdbcTemplate.query("SELECT KIM.ID, KIM.KPI_NAME, KIM.INDUSTRY_ID, "
					+ "KIM.CREATED_DATE, KIM.CREATED_USER_ID, KIM.UPDATED_DATE, KIM.UPDATED_USER_ID, "
					+ "ITM.INDUSTRY_TYPE FROM GHN_KPI_INDUSTRY_MASTER KIM,GHN_INDUSTRY_TYPE_MASTER ITM "
					+ "WHERE  KIM.INDUSTRY_ID=? AND KIM.INDUSTRY_ID= ITM.ID "
					+ "ORDER BY KIM.CREATED_DATE DESC",
					new BeanPropertyRowMapper(KpiIndustryMasterUi.class),selectIndustryNameId);
			
		}else if(selectIndustryNameId>0 && selectKpiNameId>0 ){
			// When both ids are above 0, only that KPI is returned, and only if it belongs to that
			// industry; (5, 12) gives at most one row.
			kpiIndustryTypeMasterList = jdbcTemplate.query("SELECT KIM.ID, KIM.KPI_NAME, KIM.INDUSTRY_ID, "
					+ "KIM.CREATED_DATE, KIM.CREATED_USER_ID, KIM.UPDATED_DATE, KIM.UPDATED_USER_ID,"
					+ "ITM.INDUSTRY_TYPE FROM GHN_KPI_INDUSTRY_MASTER KIM,GHN_INDUSTRY_TYPE_MASTER ITM "
					+ "WHERE KIM.INDUSTRY_ID = ITM.Id AND  KIM.INDUSTRY_ID=? AND KIM.ID=?",
					new BeanPropertyRowMapper(KpiIndustryMasterUi.class),selectIndustryNameId,selectKpiNameId);
			
		}
		
		// If the industry id is 0 or below, neither branch runs and the empty list made above is
		// returned; (0, 12) returns nothing.
		return kpiIndustryTypeMasterList;
		
		}catch (RuntimeException e) {
		throw new GHNDataAccessException(e);
	}
	}
}
