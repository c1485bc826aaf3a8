/*
 * Keyword data access over the GHN_REFERENCE table and its KPI and department mapping tables,
 * using Spring JDBC with positional queries on jdbcTemplate and named parameters on
 * namedParameterJdbcTemplate. Rows become Keyword, KeywordUI or KpiTagSentimentAnalysis objects by
 * matching column names to bean properties, and inserts and updates take their named parameters
 * from KeywordUI getters. getMappedKpis(Keyword, int) first loads mapping rows through
 * KeywordKpiMappingDao and then runs one join query per mapping, while list(KpiIndustryMasterUi)
 * calls getById once per mapping row. Most failures are rethrown as GHNDataAccessException, but
 * listDistinctMentions and getDepartMentTypeId catch errors and return an empty list or null.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DepartmentKpiMappingDto;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

/**
 * Keyword Data Access Service
 * 
 *
 */
@Repository
public class KeywordDaoImpl implements KeywordDao {
	/**
	 * Only getDepartMentTypeId writes to this logger.
	 */
	static final Logger logger = Logger.getLogger(KeywordDaoImpl.class);

	@Inject
	private JdbcTemplate jdbcTemplate;
	/**
	 * Supplies the keyword-to-department-type mapping rows that getMappedKpis(Keyword, int) walks
	 * through.
	 */
	@Inject
	private KeywordKpiMappingDao keywordKpiMappingDao;
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Used only by isKeywordExists to build the message of the exception it throws.
	 */
	@Autowired
	private MessageSource messageSource;

	public List<Keyword> getKeywords(String _keyword) {
		// Matches NLP_QUERY_NAME exactly and returns an empty list when no row matches.
		List<Keyword> keywords = jdbcTemplate.query("SELECT * FROM GHN_REFERENCE WHERE NLP_QUERY_NAME=?",
				new Object[] { _keyword }, BeanPropertyRowMapper.newInstance(Keyword.class));
		return keywords;
	}

	/**
	 * _keyword must not be null, since its id is read at once; with no mappings the result is an
	 * empty list.
	 */
	public List<KpiTagSentimentAnalysis> getMappedKpis(Keyword _keyword, int organizationId) {
		List<KeywordKpiMapping> keywordKpiMappings = keywordKpiMappingDao.get(_keyword.getId());
		List<KpiTagSentimentAnalysis> _kpiTags = new ArrayList<KpiTagSentimentAnalysis>();
		if (keywordKpiMappings != null) {
			for (KeywordKpiMapping mapping : keywordKpiMappings) {
				// Example: with two mappings of department types 3 and 5 for organization 7, two
				// queries run and their rows are appended in mapping order; only KPI mappings with
				// INUSE=1 whose department belongs to that organization are returned.
				List<KpiTagSentimentAnalysis> kpiList = jdbcTemplate.query(
						"SELECT kpi_dept.KPI_ID, kpi_dept.DEPARTMENT_ID, keyword_kpi.KEYWORD_ID "
								+ "FROM GHN_DEPARTMENT department, GHN_DEPARTMENT_TYPE dept_type,"
								+ "GHN_KPI_DEPARTMENT_MAPPING kpi_dept, GHN_REFERENCE_KPI_MAPPING keyword_kpi "
								+ "WHERE department.DEPARTMENT_TYPE_ID=dept_type.ID AND kpi_dept.DEPARTMENT_ID=department.ID AND keyword_kpi.INUSE=1 AND "
								+ "keyword_kpi.DEPARTMENT_TYPE_ID=dept_type.ID AND keyword_kpi.KPI_ID=kpi_dept.KPI_ID "
								+ "AND department.ORGANIZATION_ID=? AND dept_type.ID=? AND keyword_kpi.KEYWORD_ID=?",
						new Object[] { organizationId, mapping.getDepartmentTypeId(), mapping.getKeywordId() },
						BeanPropertyRowMapper.newInstance(KpiTagSentimentAnalysis.class));
				if (kpiList != null) {
					_kpiTags.addAll(kpiList);
				}
			}
		}
		return _kpiTags;
	}

	/**
	 * Retrieve Keyword Entity by Id
	 * 
	 * @param id
	 * @return
	 * @throws GHNDataAccessException
	 */
	public Keyword getById(int id) throws GHNDataAccessException {
		Keyword keyword = new Keyword();
		try {
			// queryForObject throws a runtime exception when no row or more than one row matches,
			// so both cases surface as "Keyword Not Found By Id" with the cause attached.
			keyword = jdbcTemplate.queryForObject("SELECT * FROM GHN_REFERENCE WHERE ID = ?", BeanPropertyRowMapper.newInstance(Keyword.class), id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Keyword Not Found By Id", e);
		}
		return keyword;
	}

	/**
	 * List the master keywords
	 * @return List of master keywords
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<Keyword> list() {
		List<Keyword> KeywordMasterList = new ArrayList<Keyword>();

		try {
			// Grouping by KEYWORD_NAME returns one row for each keyword name, so a name stored on
			// several rows appears once.
			KeywordMasterList = jdbcTemplate.query("SELECT * FROM GHN_REFERENCE "
					+ " WHERE NLP_QUERY!='NULL' GROUP BY KEYWORD_NAME", new BeanPropertyRowMapper(Keyword.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return KeywordMasterList;
	}

	@Override
	public List<KeywordUI> getQueryAndSentimentForReview(int reviewId) throws GHNDataAccessException {
		List<KeywordUI> keywordList = new ArrayList<KeywordUI>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", reviewId);

		try {
			// Returns the query name, polarity and score of each keyword tagged on the given
			// review site content, leaving out tags whose SENTIMENT_SCORE is null.
			keywordList = namedParameterJdbcTemplate.query(
					"SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE "
							+ "FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
							+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
					params, BeanPropertyRowMapper.newInstance(KeywordUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return keywordList;
	}

	@Override
	public KeywordUI save(KeywordUI keyword) {
		KeywordUI newlyCreatedkeyword = null;
		try {
			// Named parameters resolve to KeywordUI getters, so :keywordName reads
			// getKeywordName().
			SqlParameterSource param = new BeanPropertySqlParameterSource(keyword);
			KeyHolder keyHolder = new GeneratedKeyHolder();
			this.namedParameterJdbcTemplate.update("INSERT INTO GHN_REFERENCE (KEYWORD_NAME,CREATED_USER_ID,UPDATED_USER_ID,UPDATED_DATE,CREATED_DATE,NLP_QUERY_NAME,NLP_QUERY,MENTION)"
																					+ " VALUES(:keywordName,:createdUserId,:updatedUserId,:updatedDate,:createdDate,:nlpQueryName,:nlpQuery,:mention)",
					param, keyHolder);
			// The generated ID is used to read the row back, so the returned object holds the
			// values as stored, including columns the insert does not set.
			Number id=keyHolder.getKey();	
			newlyCreatedkeyword = namedParameterJdbcTemplate.queryForObject("SELECT * FROM GHN_REFERENCE WHERE ID=:id", 
					Collections.singletonMap("id", id.intValue()), BeanPropertyRowMapper.newInstance(KeywordUI.class));
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException("Duplicate entery , Please try again !");
		}		
		return newlyCreatedkeyword;
	}

	@Override
	public List<Keyword> list(KpiIndustryMasterUi kpiIndustryMaster){
		List<Keyword> keywordList=new ArrayList<Keyword>();
		
		// :id and :departmentTypeId are read from the getters of kpiIndustryMaster.
		SqlParameterSource param = new BeanPropertySqlParameterSource(kpiIndustryMaster);
		
		try{
			List<KeywordKpiMapping> keywordKpiMappingList = namedParameterJdbcTemplate.query("SELECT * FROM GHN_REFERENCE_KPI_MAPPING WHERE KPI_ID=:id AND INUSE=1 AND DEPARTMENT_TYPE_ID=:departmentTypeId", param,
					BeanPropertyRowMapper.newInstance(KeywordKpiMapping.class));
			// Each in-use mapping costs one extra getById query, so three mappings mean four
			// queries in all.
			for(KeywordKpiMapping keywordKpiMapping:keywordKpiMappingList){
				keywordList.add(getById(keywordKpiMapping.getKeywordId()));
			}
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
		
		return keywordList;
	}

	@Override
	public List<Keyword> listDistinctMentions() {
		List<Keyword> keywordList=new ArrayList<Keyword>();		
		try{
			// Yields one row for each distinct KEYWORD_NAME and MENTION pair; any exception is
			// printed and an empty list is returned.
			keywordList = namedParameterJdbcTemplate.query("SELECT * FROM GHN_REFERENCE GROUP BY KEYWORD_NAME,MENTION", BeanPropertyRowMapper.newInstance(Keyword.class));
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return keywordList;
	}

	@Override
	public boolean isKeywordExists(String keyword) throws GHNDataAccessException {		
		try {
			// COUNT always yields one row, and any count above zero means a row with that MENTION
			// exists.
			int count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REFERENCE WHERE MENTION = ?", Number.class, keyword).intValue();
			if (count <= 0) {
				return false;
			} else {
				return true;
			}
		}
		catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Keyword Check", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}
	
	@Override
	public int getMaxId() throws GHNDataAccessException {
		
		Number keywordId;
		
		try {
			// MAX(ID) is null on an empty table, which the return statement turns into 0.
			keywordId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_REFERENCE", Number.class);
		}catch(RuntimeException e){
			e.printStackTrace();
			throw new GHNDataAccessException(e.getMessage());
		}
		return keywordId==null ? 0 : keywordId.intValue(); 
		
	}

	@Override
	public void update(KeywordUI keyword) {
		try {
			// Every listed column is overwritten, including the created user and date, so the
			// caller must pass a fully filled KeywordUI with its id; unset properties are written
			// as null.
			SqlParameterSource param = new BeanPropertySqlParameterSource(keyword);
			this.namedParameterJdbcTemplate.update(
					"UPDATE GHN_REFERENCE SET KEYWORD_NAME=:keywordName,CREATED_USER_ID=:createdUserId,UPDATED_USER_ID=:updatedUserId,UPDATED_DATE=:updatedDate"
							+",CREATED_DATE=:createdDate,NLP_QUERY_NAME=:nlpQueryName,NLP_QUERY=:nlpQuery,MENTION=:mention where ID=:id",
					param);
		} catch (RuntimeException e) {
			// Every runtime failure, not only a duplicate, is reported with this one message.
			throw new GHNDataAccessException("Duplicate entery , Please try again !");
		}
	}

	@Override
	public DepartmentKpiMappingDto getMappedKpis(Integer keyword) {
		// Only in-use mapping rows for the keyword are passed to DepartmentKpiMappingDtoExtractor,
		// which builds the single returned object.
		return jdbcTemplate.query("SELECT * FROM `GHN_REFERENCE_KPI_MAPPING` WHERE keyword_id = ? AND inuse=1", new Object[] { keyword }, new DepartmentKpiMappingDtoExtractor());
	}


	@Override
	public Integer getDepartMentTypeId(Integer departmentId, Integer organizationId) {
		try {
		Map<String, Object> params = new HashMap<>();
		params.put("organizationId", organizationId);
		params.put("departmentId", departmentId);
		// The extractor reduces the matching rows to one Integer, and null means no department of
		// that type exists.
		Integer deptId =  this.namedParameterJdbcTemplate.query("SELECT ID FROM `GHN_DEPARTMENT` WHERE ORGANIZATION_ID = :organizationId AND DEPARTMENT_TYPE_ID = :departmentId",
				params, new DepartmentMappingDtoExtractor());

		if (deptId != null) {
			return deptId;
		}
		logger.warn("No department " + departmentId + " mapped to the organization" + organizationId
				+ "  ThereBy skipping the sentiment attached to department");
		// Null tells the caller to skip sentiment tied to this department.
		return null;
		} catch (Exception e){
			
			logger.error("KeywordDaoImpl-Error mapping department to department with organization", e);
			logger.error("No department " + departmentId + " mapped to the organization" + organizationId
					+ "  ThereBy skipping the sentiment attached to department", e);
			// A failed query also returns null after logging, so callers see the same result as
			// for an unmapped department.
			return null;
		}
	}
}
