/*
 * Writes and reads KPI-to-organization links with JdbcTemplate. save inserts one mapping row per
 * KPI against an organization id read from the database. listAll joins the mapping table to the
 * KPI master to return the linked KPI records.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class KPIOrganizationMappingDaoImpl implements KPIOrganizationMappingDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void save(KPIOrganizationMappingUI kpiOrganizationMappingUI) throws GHNException {
		Date now = new Date();
		int createdUserId = kpiOrganizationMappingUI.getCreatedUserId();
		int updatedUserId = kpiOrganizationMappingUI.getUpdatedUserId();

		// mappings are attached to the most recently created organization
		Number _organizationId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_ORGANIZATION", Number.class);
		// An empty table makes MAX return null, which becomes 0, so rows would then be stored with
		// organization id 0.
		int organizationId = _organizationId == null ? 0 : _organizationId.intValue();

		// One insert per mapping, all sharing the same timestamp and user ids. Errors here are not
		// wrapped and surface as Spring exceptions.
		for(KPIOrganizationMapping mapping : kpiOrganizationMappingUI.getOrganizationKPIs()) {
			jdbcTemplate.update("INSERT INTO GHN_KPI_ORGANIZATION_MAPPING(ORGANIZATION_ID, KPI_ID, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?)",
					organizationId, mapping.getKpiId(), now, now, createdUserId, updatedUserId);
		}
	}

	@Override
	public List<KpiIndustryMaster> listAll(int organizationId) throws GHNDataAccessException {
		List<KpiIndustryMaster> list = new ArrayList<>();
		try {
			// A KPI appears once per matching mapping row, so duplicate links give duplicate
			// entries, and no links give an empty list.
			list = jdbcTemplate.query(
					"SELECT K.* FROM GHN_KPI_INDUSTRY_MASTER K, GHN_KPI_ORGANIZATION_MAPPING KOM WHERE KOM.KPI_ID = K.ID AND KOM.ORGANIZATION_ID = ?",
					BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), organizationId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to find Kpi-Organization Mapping List", e);
		}
		return list;
	}
}
