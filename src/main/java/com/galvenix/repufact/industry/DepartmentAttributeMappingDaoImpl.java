/*
 * Reads department attribute mapping rows over JDBC, filling DepartmentAttributeMapping by
 * matching column names to bean properties, and wraps any runtime failure from the template in
 * GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class DepartmentAttributeMappingDaoImpl implements DepartmentAttributeMappingDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<DepartmentAttributeMapping> listById(int departmentId) throws GHNDataAccessException {
		List<DepartmentAttributeMapping> list = new ArrayList<>();
		try{
			// Unknown department ids yield an empty list, not an error.
			list = jdbcTemplate.query("SELECT * FROM GHN_DEPARTMENT_ATTRIBUTE_MAPPING WHERE DEPARTMENT_ID = ?", BeanPropertyRowMapper.newInstance(DepartmentAttributeMapping.class),new Object[]{departmentId});
		}catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public List<DepartmentAttributeMapping> fetchAttributeValue(List<DepartmentAttribute> attributeMappings)
			throws GHNDataAccessException {
		List<DepartmentAttributeMapping> attributeMapping = new ArrayList<>();
		try {
			// Runs one query per attribute, joined to departments so only departments of that
			// attribute's type match. Rows append in input order, so attributes matching 2 and 0
			// rows yield 2 in total. Any failure, including a null list, is wrapped and drops rows
			// already gathered.
			for (DepartmentAttribute departmentAttribute : attributeMappings) {
				List<DepartmentAttributeMapping> attributeMap = new ArrayList<>();
				// Only three columns are selected, so other mapped properties keep their default
				// values.
				attributeMap = jdbcTemplate.query("SELECT MAPPING.ID,MAPPING.ATTRIBUTE_KEY_ID,MAPPING.ATTRIBUTE_VALUE FROM GHN_DEPARTMENT_ATTRIBUTE_MAPPING  MAPPING,GHN_DEPARTMENT DEPT where MAPPING.ATTRIBUTE_KEY_ID=? AND MAPPING.DEPARTMENT_ID=DEPT.ID and  DEPT.DEPARTMENT_TYPE_ID=?",BeanPropertyRowMapper.newInstance(DepartmentAttributeMapping.class),
						new Object[] { departmentAttribute.getId(), departmentAttribute.getDepartmentTypeId() });
				
				if (!attributeMap.isEmpty())
					attributeMapping.addAll(attributeMap);
			}
		}catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return attributeMapping;
	}
}
