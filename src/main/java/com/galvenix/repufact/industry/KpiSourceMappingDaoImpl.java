/*
 * Reads KPI source mapping rows with Spring JDBC. BeanPropertyRowMapper maps columns onto
 * KpiSourceMapping properties by matching names. One method fetches the row whose ID matches, and
 * the other fetches all rows for a source.
 */
package com.galvenix.repufact.industry;

import java.util.List;

import javax.inject.Inject;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class KpiSourceMappingDaoImpl implements KpiSourceMappingDao {
	
	@Inject
	NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Inject
	JdbcTemplate jdbcTemplate;

	
	@Override
	public KpiSourceMapping get(int keywordSourceId) {
	
		// queryForObject throws when no row or more than one row matches, rather than returning
		// null.
		return jdbcTemplate.queryForObject("SELECT * FROM GHN_KPI_SOURCE_MAPPING WHERE ID=?", new Object[]{keywordSourceId},
				BeanPropertyRowMapper.newInstance(KpiSourceMapping.class));
	}

	@Override
	public List<KpiSourceMapping> getKpiSourceMappingBySourceId(int sourceId) {
		// Returns an empty list when no row matches the source id.
		return jdbcTemplate.query("SELECT * FROM GHN_KPI_SOURCE_MAPPING WHERE SOURCE_ID=?", new Object[]{sourceId},
				BeanPropertyRowMapper.newInstance(KpiSourceMapping.class));
	}
}
