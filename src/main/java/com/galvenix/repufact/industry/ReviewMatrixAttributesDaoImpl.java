/*
 * Spring repository for rows of GHN_REFERENCE_KPI_MAPPING, joined with the department type, KPI
 * master, reference and reference category tables, and for reads of GHN_QUERY_KEYWORD. listAll and
 * getById first run the join. Then, for each result carrying an NLP query name, they fetch the
 * highest-id query keyword row with that name and copy its keywords and nearby fields onto the
 * result. Positional-parameter calls go through the plain JdbcTemplate; bean-bound calls go
 * through the named-parameter template. Every method turns a RuntimeException into
 * GHNDataAccessException, some keeping the cause and others only its message.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.QueryKeyword;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class ReviewMatrixAttributesDaoImpl implements ReviewMatrixAttributesDao {
    
    /**
     * Used for queries with no parameters or with positional "?" parameters.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    
    /**
     * Used where parameters are bound by name from a bean's getters, e.g. :nlpQueryName from
     * getNlpQueryName().
     */
    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /**
     * Returns every mapping except those with status 'Edited', newest id first, each enriched from
     * GHN_QUERY_KEYWORD when it names an NLP query.
     */
    @Override
    public List<ReferenceKpiMappingUI> listAll() throws GHNDataAccessException {
        List<ReferenceKpiMappingUI>  list = new ArrayList<>();
        List<ReferenceKpiMappingUI>  newList = new ArrayList<>();
        try {
            // The comma joins act as inner joins, so a mapping whose department, KPI, reference or
            // category row is missing is left out. KEYWORDS and REFERENCE_CATEGORY are both filled
            // from REF.KEYWORD_NAME, and BeanPropertyRowMapper matches labels such as
            // REFERENCE_CATEGORY to referenceCategory.
            list = jdbcTemplate.query("SELECT RKM.ID AS ID,"
                + "DEPARTMENT_TYPE, "
                + "KPI_NAME,REF.KEYWORD_NAME AS KEYWORDS, "
                + "KEYWORD_NAME as REFERENCE_CATEGORY,"
                + "MENTION AS REFERENCE,"
                + "NLP_QUERY_NAME,"
                + "NLP_QUERY,"
                + "RKM.STATUS  "
                + "FROM GHN_REFERENCE_KPI_MAPPING RKM, "
                + "GHN_DEPARTMENT_TYPE DT,"
                + "GHN_KPI_INDUSTRY_MASTER KIM,"
                + "GHN_REFERENCE REF,"
                + "GHN_REFERENCE_CATEGORY RC  "
                + "WHERE DT.ID = RKM.DEPARTMENT_TYPE_ID "
                + "AND RKM.STATUS !='Edited' "
                + "AND REF.ID = RKM.KEYWORD_ID "
                + "AND KIM.ID = RKM.KPI_ID "
                + "AND RC.REFERENCE_CATEGORY = REF.KEYWORD_NAME "
                + "ORDER BY ID DESC ", BeanPropertyRowMapper.newInstance(ReferenceKpiMappingUI.class));
        	
        	for (Iterator<ReferenceKpiMappingUI> iterator = list.iterator(); iterator.hasNext();) {
        		ReferenceKpiMappingUI referenceKpiMappingUI = iterator.next();
        		 // Results are rebuilt field by field, so nearBy and nearByKeyword stay unset
        		 // unless the keyword lookup below fills them.
        		 ReferenceKpiMappingUI newReferenceKpiMappingUI = new ReferenceKpiMappingUI();
        		 newReferenceKpiMappingUI.setId(referenceKpiMappingUI.getId());
        		 newReferenceKpiMappingUI.setDepartmentType(referenceKpiMappingUI.getDepartmentType());
        		 newReferenceKpiMappingUI.setKpiName(referenceKpiMappingUI.getKpiName());
        		 newReferenceKpiMappingUI.setReferenceCategory(referenceKpiMappingUI.getReferenceCategory());
        		 newReferenceKpiMappingUI.setReference(referenceKpiMappingUI.getReference());
        		 newReferenceKpiMappingUI.setNlpQueryName(referenceKpiMappingUI.getNlpQueryName());
        		 newReferenceKpiMappingUI.setNlpQuery(referenceKpiMappingUI.getNlpQuery());
        		 newReferenceKpiMappingUI.setStatus(referenceKpiMappingUI.getStatus());
        		 newReferenceKpiMappingUI.setKeywords(referenceKpiMappingUI.getKeywords());
        		 
	        	// hasText is false for a null, empty or whitespace-only name, so such rows skip
	        	// the lookup and keep the join's values.
	        	if(StringUtils.hasText(referenceKpiMappingUI.getNlpQueryName())) {
	        		
	        		// The current row itself is the parameter source, so :nlpQueryName binds to
	        		// its getNlpQueryName() value.
	        		SqlParameterSource param = new BeanPropertySqlParameterSource(referenceKpiMappingUI);
	        		List<QueryKeyword> queryKeywordList = namedParameterJdbcTemplate.query(
	        				"SELECT * FROM GHN_QUERY_KEYWORD WHERE NLP_QUERY_NAME=:nlpQueryName ORDER BY ID DESC",param,
	        				BeanPropertyRowMapper.newInstance(QueryKeyword.class));
	        		
	        		// Because of ORDER BY ID DESC, get(0) is the highest-id match. With no match,
	        		// keywords keeps the KEYWORD_NAME copied above.
	        		if(queryKeywordList!=null && queryKeywordList.size()>0) {
	        			newReferenceKpiMappingUI.setKeywords(queryKeywordList.get(0).getKeywords());
		        		newReferenceKpiMappingUI.setNearBy(queryKeywordList.get(0).getNearBy());
		        		newReferenceKpiMappingUI.setNearByKeyword(queryKeywordList.get(0).getNearByKeyword());
	        		} 
	        		
	        		
	        	}
	        	// Each row with a query name costs one extra query, so 50 such rows mean 51
	        	// queries in all.
	        	newList.add(newReferenceKpiMappingUI);
        	}
  
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new GHNDataAccessException(e);
        }
        return newList;
    }
    
    /**
     * Changes only status, inUse, updatedUserId and editedId, and sets UPDATED_DATE from the
     * database clock. The id picks the row, and the returned row count is not checked, so an
     * unknown id passes without error.
     */
    @Override
    public void update(ReferenceKpiMapping referenceKpiMapping) throws GHNDataAccessException {
        SqlParameterSource referenceKpiMappingParams = new BeanPropertySqlParameterSource(referenceKpiMapping);
        try {
            namedParameterJdbcTemplate.update("UPDATE GHN_REFERENCE_KPI_MAPPING SET STATUS=:status,"
            		+ "INUSE=:inUse,UPDATED_USER_ID=:updatedUserId,"
            		+ "EDITED_ID=:editedId,UPDATED_DATE=NOW() "
            		+ "WHERE ID = :id", referenceKpiMappingParams);
        }
        catch (RuntimeException e) {
            e.printStackTrace();
            // Only the message is passed on here, so the original exception is not kept as the
            // cause.
            throw new GHNDataAccessException(e.getMessage());
        }
    }

	@Override
	public List<QueryKeyword> list() throws GHNException {
		List<QueryKeyword> list = new ArrayList<QueryKeyword>();
		try {
			// Returns all query keyword rows unfiltered, in whatever order the database yields
			// them.
			list = jdbcTemplate.query("SELECT * FROM GHN_QUERY_KEYWORD", BeanPropertyRowMapper.newInstance(QueryKeyword.class));
		} catch (RuntimeException e) {
			e.printStackTrace();
            throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public void save(ReferenceKpiMapping referenceKpiMapping) throws GHNDataAccessException {
		// The id is zeroed, but the INSERT below does not list ID, so the database supplies the
		// new key, and that key is not read back onto the object.
		referenceKpiMapping.setId(0);
		SqlParameterSource referenceKpiMappingParams = new BeanPropertySqlParameterSource(referenceKpiMapping);
		System.out.println(referenceKpiMapping.getId());
		System.out.println(referenceKpiMappingParams);
        try {
            // CREATED_DATE comes from NOW(), while UPDATED_DATE is taken from the bean's
            // updatedDate property.
            namedParameterJdbcTemplate.update("INSERT INTO GHN_REFERENCE_KPI_MAPPING "
            		+ "(DEPARTMENT_TYPE_ID,KPI_ID,KEYWORD_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID,STATUS,"
            		+ "EDITED_ID,INUSE) "
            		+ "VALUES(:departmentTypeId,:kpiId,:keywordId,NOW(),:createdUserId,:updatedDate,:updatedUserId,:status,"
            		+ ":editedId,:inUse)", 
            		referenceKpiMappingParams);
        } catch (DuplicateKeyException d) {
            throw new GHNDataAccessException(d.getMessage());
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e.getMessage());
        }
	}

	@Override
	public ReferenceKpiMappingUI getById(int id) throws GHNDataAccessException {
		ReferenceKpiMappingUI referenceKpiMappingUI;
		try {
			// Unlike listAll, this does not exclude 'Edited' rows and adds the reference,
			// category, KPI, department and industry ids. queryForObject throws when zero rows or
			// more than one row match, and that lands in the catch below.
			referenceKpiMappingUI = jdbcTemplate.queryForObject("SELECT RKM.ID AS ID,"
					+ "REF.ID AS REFERENCEID,"
					+ "RC.ID AS REFERENCECATEGORYID, "
					+ "RKM.KPI_ID,"
					+ "RKM.DEPARTMENT_TYPE_ID,"
					+ "DEPARTMENT_TYPE, "
					+ "KPI_NAME, "
					+ "KEYWORD_NAME as REFERENCE_CATEGORY,"
					+ "MENTION AS REFERENCE,"
					+ "NLP_QUERY_NAME,"
					+ "NLP_QUERY,"
					+ "RKM.STATUS,"
					+ "RKM.EDITED_ID,"
					+ "KIM.INDUSTRY_ID AS INDUSTRYTYPEID  "
					+ "FROM GHN_REFERENCE_KPI_MAPPING RKM, "
					+ "GHN_DEPARTMENT_TYPE DT,"
					+ "GHN_KPI_INDUSTRY_MASTER KIM,"
					+ "GHN_REFERENCE REF,"
					+ "GHN_REFERENCE_CATEGORY RC  "
					+ "WHERE DT.ID = RKM.DEPARTMENT_TYPE_ID "
					+ "AND REF.ID = RKM.KEYWORD_ID "
					+ "AND KIM.ID = RKM.KPI_ID "
					+ "AND RC.REFERENCE_CATEGORY = REF.KEYWORD_NAME "
					+ "AND RKM.ID=?",
					 BeanPropertyRowMapper.newInstance(ReferenceKpiMappingUI.class), 
					 new Object[] { id });
			
			if(StringUtils.hasText(referenceKpiMappingUI.getNlpQueryName())) {
				
        		SqlParameterSource param = new BeanPropertySqlParameterSource(referenceKpiMappingUI);
        		List<QueryKeyword> querKeywordList = namedParameterJdbcTemplate.query(
        				"SELECT * FROM GHN_QUERY_KEYWORD WHERE NLP_QUERY_NAME=:nlpQueryName ORDER BY ID DESC"
        				,param,BeanPropertyRowMapper.newInstance(QueryKeyword.class));
        		
        		// KEYWORDS is not selected here, so keywords stays unset when no query keyword row
        		// matches.
        		if(querKeywordList.size()>0) {
        			 
        			referenceKpiMappingUI.setKeywords(querKeywordList.get(0).getKeywords());
            		referenceKpiMappingUI.setNearBy(querKeywordList.get(0).getNearBy());
            		referenceKpiMappingUI.setNearByKeyword(querKeywordList.get(0).getNearByKeyword());
        		}
        		
        		
        	}
			
		} catch (RuntimeException e) {
			e.printStackTrace();
            throw new GHNDataAccessException(e);
		}
		
		return referenceKpiMappingUI;
	}

	@Override
	public boolean isExists(String keywordName, String mention) throws GHNDataAccessException {
		int count=0;
		
        try {
            // Number is requested because the type a driver uses for COUNT(*) can vary; intValue()
            // turns it into an int.
            count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_REFERENCE WHERE KEYWORD_NAME=? AND MENTION=?", 
                    new Object[]{keywordName,mention}, Number.class).intValue();
        } catch (RuntimeException e) {
        	e.printStackTrace();
            throw new GHNDataAccessException(e.getMessage());
        }
        // Any count of one or more, e.g. 2 duplicate rows, means the keyword name and mention pair
        // exists.
        if(count>0) {
        	return true;
        }
        return false;
	}
	
	@Override	
	public List<QueryKeyword> prefixDistanceList() throws GHNDataAccessException {

		List<QueryKeyword> list = new ArrayList<>();
		try {
			// Grouping by NEAR_BY yields one row per distinct NEAR_BY value. Which row supplies
			// the other columns of each group is left to the database.
			list = jdbcTemplate.query("SELECT * FROM GHN_QUERY_KEYWORD GROUP BY NEAR_BY",
							BeanPropertyRowMapper.newInstance(QueryKeyword.class));
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return list;
	}
	
	@Override
	public void delete(int id) throws GHNDataAccessException {
        try {
            // Deleting an id that matches no row affects nothing and raises no error.
            jdbcTemplate.update("DELETE FROM GHN_REFERENCE_KPI_MAPPING  WHERE ID=?", id);
        } catch (RuntimeException e) {
        	e.printStackTrace();
            throw new GHNDataAccessException(e);
        }
    }
    
}
