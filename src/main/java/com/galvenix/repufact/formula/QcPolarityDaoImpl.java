/*
 * Loads every row of GHN_QC_POLARITY as QcPolarity beans through the injected named-parameter JDBC
 * template. BeanPropertyRowMapper matches columns to bean properties by name, and any runtime
 * query failure yields an empty list instead of an exception.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class QcPolarityDaoImpl implements QcPolarityDao {
	
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public List<QcPolarity> list() throws GHNException {
		List<QcPolarity> list = new ArrayList<QcPolarity>();
		try {
			// The mapper builds each QcPolarity with its no-argument constructor and fills it
			// through setters, so renamed columns or properties quietly stay unset.
			list = namedParameterJdbcTemplate.query("SELECT * FROM GHN_QC_POLARITY", BeanPropertyRowMapper.newInstance(QcPolarity.class));
		} catch (RuntimeException ex) {
			// on failure an empty list is returned
		}
		return list;
	}

}
