package com.galvenix.repufact.industry;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

// Reads the ID of the first department row, null when there is none
public class DepartmentMappingDtoExtractor implements ResultSetExtractor<Integer> {

	@Override
	public Integer extractData(ResultSet rs) throws SQLException, DataAccessException {
		if (rs.next()) {
			return rs.getInt("ID");
		}
		return null;
	}

}
