/*
 * Builds a single DepartmentKpiMappingDto from a JDBC result set, for Spring's
 * ResultSetExtractor-based query methods.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.DepartmentKpiMappingDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

public class DepartmentKpiMappingDtoExtractor implements ResultSetExtractor<DepartmentKpiMappingDto>{

	@Override
	public DepartmentKpiMappingDto extractData(ResultSet rs) throws SQLException, DataAccessException {
		// Only the first row is read and later rows are ignored; an empty result returns null, so
		// callers must check for it.
		if(rs.next()){
			return new DepartmentKpiMappingDto(rs.getInt("KEYWORD_ID"),rs.getInt("DEPARTMENT_TYPE_ID"),rs.getInt("KPI_ID"));
		}
		return null;
	}

}
