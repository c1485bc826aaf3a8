/*
 * Reads and writes rows of the GHN_ORGANIZATION table through Spring JDBC. Reads map result
 * columns onto beans with BeanPropertyRowMapper, which matches column names or aliases to bean
 * properties. Writes bind each named parameter to the Organization getter of the same name.
 * Deletion only sets ENABLED to 0, and every read filters on ENABLED=1, so a deleted row drops out
 * of all lookups but can still be updated by edit. Each method turns any RuntimeException into a
 * GHNDataAccessException, so callers only need to handle that one type.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.OrganizationResponse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * Registered under this bean name, so any injection by name must use "ManageOrganization" rather
 * than the default class-derived name.
 */
@Repository("ManageOrganization")
public class ManageOrganizationDaoImpl implements ManageOrganizationDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public List<OrganizationUI> getListOfAllManagedOrganizations() {
		List<OrganizationUI> listOfManagedOrganizations = new ArrayList<>();
		try {
			// SELECT * maps each column whose name, with underscores removed, matches an
			// OrganizationUI property; columns with no match are ignored. When there are no
			// enabled rows, query returns an empty list rather than null.
			listOfManagedOrganizations = jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION WHERE ENABLED = 1",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return listOfManagedOrganizations;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void save(Organization manageOrganization) {
		// Every :name placeholder below must have a readable property of that name on
		// Organization; if one is missing, update throws and the error is rethrown at the catch.
		SqlParameterSource manageOrganizationParams = new BeanPropertySqlParameterSource(manageOrganization);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_ORGANIZATION(ORGANIZATION_FULL_NAME, ORGANIZATION_DISPLAY_NAME, ORGANIZATION_TYPE,  GHN_INDUSTRY_TYPE,ARCHITECTURAL_STYLE,PARENT_ORGANIZATION_ID,"
							+ "ORGANIZATION_SELF_RATING,ORGANIZATION_LOGO,ORGANIZATION_BANNER,ORGANIZATION_ADDRESS1,ORGANIZATION_ADDRESS2, "
							+ "ORGANIZATION_COUNTRY,ORGANIZATION_STATE,ORGANIZATION_CITY,ORGANIZATION_PINCODE,GEO_LATITUDE,GEO_LONGITUDE,"
							+ "SPECIFIC_LOCATION, LOCATION_DISTRICT,AREA_LOCATION,PHONE1,PHONE2,FAX) VALUES(:organizationFullName,:organizationDisplayName,:organizationType, :industryType,"
							+ ":architecturalStyle, :parentOrganizationId, :selfRatingType,:organizationLogo,:organizationBanner, :organizationAddress1,:organizationAddress2,:country,"
							+ ":state, :city, :pincode, :geoLatitude, :geoLongitude, :specificLocation,:locationDistrict,:areaLocation, :primaryNumber, :secondaryNumber, :fax )",
					manageOrganizationParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void edit(Organization manageOrganization) {
		try {
			SqlParameterSource manageOrganizationParams = new BeanPropertySqlParameterSource(manageOrganization);
			// The row is chosen by the bean's id property. If no row has that id, zero rows change
			// and no error is raised, because the update count is discarded.
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_ORGANIZATION SET ORGANIZATION_FULL_NAME=:organizationFullName,  ORGANIZATION_DISPLAY_NAME=:organizationDisplayName,  GHN_INDUSTRY_TYPE=:industryType,"
							+ "ARCHITECTURAL_STYLE=:architecturalStyle,PARENT_ORGANIZATION_ID=:parentOrganizationId, ORGANIZATION_SELF_RATING=:selfRatingType,"
							+ "ORGANIZATION_LOGO=:organizationLogo,ORGANIZATION_BANNER=:organizationBanner, ORGANIZATION_ADDRESS1=:organizationAddress1,"
							+ "ORGANIZATION_ADDRESS2=:organizationAddress2,ORGANIZATION_COUNTRY=:country, ORGANIZATION_STATE=:state,  ORGANIZATION_CITY=:city, "
							+ "ORGANIZATION_PINCODE=:pincode, "
							+ "GEO_LATITUDE=:geoLatitude, "
							+ "GEO_LONGITUDE=:geoLongitude, "
							+ "SPECIFIC_LOCATION=:specificLocation, LOCATION_DISTRICT=:locationDistrict, AREA_LOCATION=:areaLocation,  PHONE1=:primaryNumber, PHONE2=:secondaryNumber, "
							+ "FAX=:fax WHERE ID=:id ",
					manageOrganizationParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public void delete(Integer[] ids) {
		try {
			// Each id runs as its own UPDATE. If one fails partway through, earlier ids stay
			// disabled unless the caller wraps this in a transaction. An empty array runs nothing,
			// and a null array throws NullPointerException, which is caught and wrapped.
			for (Integer id : ids) {
				jdbcTemplate.update(
						"UPDATE GHN_ORGANIZATION SET ENABLED=0,UPDATED_DATE=NOW() WHERE ID=?",
						new Object[] { id });
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public Organization getEditManageOrganization(int id) {
		try {
			// queryForObject needs exactly one row. An unknown or disabled id gives
			// EmptyResultDataAccessException, and both that and any other failure are wrapped.
			// ARCHITECTURAL_STYLE and FAX have no alias and rely on the mapper's underscore
			// matching.
			Organization manageOrganization = jdbcTemplate.queryForObject("SELECT ENABLED,ID,"
					+ "ORGANIZATION_FULL_NAME AS organizationFullName,"
					+ "  ORGANIZATION_DISPLAY_NAME AS organizationDisplayName, "
					+ "GHN_INDUSTRY_TYPE AS industryType,"
					+ "ARCHITECTURAL_STYLE,"
					+ "PARENT_ORGANIZATION_ID AS parentOrganizationId,"
					+ " ORGANIZATION_SELF_RATING AS selfRatingType,"
					+ "ORGANIZATION_LOGO AS organizationLogo,"
					+ "ORGANIZATION_BANNER AS organizationBanner, "
					+ "ORGANIZATION_ADDRESS1 AS organizationAddress1,"
					+ "ORGANIZATION_ADDRESS2 AS organizationAddress2, "
					+ "ORGANIZATION_COUNTRY AS country,"
					+ " ORGANIZATION_STATE AS state, "
					+ "ORGANIZATION_CITY AS city, "
					+ "ORGANIZATION_PINCODE AS pincode, "
					+ "GEO_LATITUDE AS geoLatitude, "
					+ "GEO_LONGITUDE AS geoLongitude,"
					+ "SPECIFIC_LOCATION AS specificLocation, LOCATION_DISTRICT AS locationDistrict, AREA_LOCATION AS areaLocation, "
					+ "PHONE1 AS primaryNumber, PHONE2 AS secondaryNumber, FAX "
					+ "FROM GHN_ORGANIZATION WHERE ID=? AND ENABLED=1",
					BeanPropertyRowMapper.newInstance(Organization.class), new Object[] { id });
			return manageOrganization;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public Organization getOrganizationDetailsByName(String orgName) throws GHNDataAccessException {
		// This placeholder is never returned: it is either replaced by the query result or
		// discarded when an exception is thrown.
		Organization organization = new Organization();

		try {
			// Only enabled, id and organizationFullName are filled; all other properties keep
			// their defaults. The name must match exactly, and two enabled rows with the same full
			// name make queryForObject throw.
			organization = jdbcTemplate.queryForObject(
					"SELECT ENABLED,ID AS id,ORGANIZATION_FULL_NAME AS organizationFullName "
							+ "FROM GHN_ORGANIZATION WHERE "
							+ "ORGANIZATION_FULL_NAME=? AND ENABLED=1",
					BeanPropertyRowMapper.newInstance(Organization.class), new Object[] { orgName });
			return organization;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}
	
	@Override
	public List<OrganizationResponse> getListOfAllOrganizationsNameAndID() {
		List<OrganizationResponse> listOfManagedOrganizations = new ArrayList<>();
		try {
			// Only the id and full-name columns are fetched, which keeps this list lighter than
			// the full OrganizationUI listing above.
			listOfManagedOrganizations = jdbcTemplate.query("SELECT ID,ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION WHERE ENABLED = 1",BeanPropertyRowMapper.newInstance(OrganizationResponse.class));
			return listOfManagedOrganizations;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

}
