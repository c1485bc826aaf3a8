/*
 * Reads KPI-to-department mapping rows through Spring's JdbcTemplate, filling one bean per row by
 * matching column names to properties. Queries bind their filters as parameters; the list lookups
 * wrap failures in GHNDataAccessException, while the single-row lookup returns null when nothing
 * matches.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

/**
 * JDBC Template Implementation of KPI Department Mapping DAO
 * Implementation of KPIDepartmentMappingDao Interface
 * */
@Repository
@Service
public class KPIDepartmentMappingDaoImpl implements KPIDepartmentMappingDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Override
	public List<KPIDepartmentMapping> listKPIs(Integer[] kpiId) {
		return null;
	}
	@Override
	public List<KpiDepartmentMappingUI> listDepartmentNamesAndKpiIds(int organizationId, int departmentId) throws GHNDataAccessException {
		List<KpiDepartmentMappingUI> listDepartmentNamesAndKpis=new ArrayList<KpiDepartmentMappingUI>();
		try {
			// The join limits rows to departments of the given organization; each row fills a
			// department name and KPI id on a KpiDepartmentMappingUI.
			listDepartmentNamesAndKpis=jdbcTemplate.query("SELECT D.DEPARTMENT_NAME,KDM.KPI_ID FROM GHN_KPI_DEPARTMENT_MAPPING KDM,GHN_DEPARTMENT D WHERE KDM.DEPARTMENT_ID = D.ID AND D.ORGANIZATION_ID = ? AND D.ID = ?",BeanPropertyRowMapper.newInstance(KpiDepartmentMappingUI.class),new Object[] {organizationId,departmentId});
		} catch (RuntimeException e) {
			// Any runtime exception, not only DataAccessException, is rethrown wrapped with this
			// fixed message.
			throw new GHNDataAccessException("List Not Found", e);
		}
		return listDepartmentNamesAndKpis;
	}
	
	@Override
	public List<KPIDepartmentMapping> listByDepartmentId(int departmentId) throws GHNDataAccessException{
		List<KPIDepartmentMapping> kpiDepartmentMappings=new ArrayList<KPIDepartmentMapping>();
		try {
			// A department with no mappings yields an empty list, not an error.
			kpiDepartmentMappings=jdbcTemplate.query("SELECT * FROM GHN_KPI_DEPARTMENT_MAPPING WHERE DEPARTMENT_ID = ?",BeanPropertyRowMapper.newInstance(KPIDepartmentMapping.class),new Object[] {departmentId});
		} catch (DataAccessException e) {
			throw new GHNDataAccessException(e);
		}
		return kpiDepartmentMappings;
	}
	@SuppressWarnings("unchecked")
	@Override
	public KPIDepartmentMapping getGeneralDepartment(Integer kpiId, int organizationId,String departmentName) {
		try {
			// Department names match case-insensitively; queryForObject expects exactly one row,
			// and more than one raises an exception not caught here.
			return jdbcTemplate.queryForObject(
					"SELECT * FROM GHN_KPI_DEPARTMENT_MAPPING mapping, GHN_DEPARTMENT dept where dept.ID=mapping.DEPARTMENT_ID and KPI_ID=? and ORGANIZATION_ID=? AND LOWER(DEPARTMENT_NAME)=LOWER(?)",
					new Object[] { kpiId, organizationId,departmentName}, BeanPropertyRowMapper.newInstance(KPIDepartmentMapping.class));
		} catch (EmptyResultDataAccessException e) {
			// No matching row is reported as null, so callers must check before use.
			return null;
		}
	}
	
	
}
