/*
 * Reads the keyword-to-KPI mapping rows for one keyword id through an injected JdbcTemplate, and
 * turns each row into a KeywordKpiMapping by matching column names to bean properties.
 */
package com.galvenix.repufact.industry;

import java.util.List;

import javax.inject.Inject;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Keyword Kpi mapping Data Access Service Implementation
 * 
 *
 */
@Repository
public class KeywordKpiMappingDaoImpl implements KeywordKpiMappingDao {
    
    @Inject
    private JdbcTemplate jdbcTemplate;

    public List<KeywordKpiMapping> get(int keywordId) {
        // Only rows with INUSE=1 are returned, and the id is bound as a query parameter; a keyword
        // with no such rows yields an empty list.
        List<KeywordKpiMapping> keywordKpiMappings = jdbcTemplate.query(
                "SELECT * FROM GHN_REFERENCE_KPI_MAPPING WHERE INUSE=1 AND KEYWORD_ID = ?", new Object[] { keywordId },
                BeanPropertyRowMapper.newInstance(KeywordKpiMapping.class));
        return keywordKpiMappings;
    }
   
}
