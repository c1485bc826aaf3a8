/*
 * Reads and writes GHN_USER_ORGANIZATION_MAPPING with Spring JDBC, joining GHN_ORGANIZATION and
 * GHN_USER to return organization names. Inserts bind bean properties by name through
 * NamedParameterJdbcTemplate, while deletes, counts and lookups use positional parameters on
 * JdbcTemplate. _save rebuilds a user's rows from a list of organization ids inside one
 * transaction.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class UserOrganizationMappingDaoImpl implements
		UserOrganizationMappingDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Throws GHNDataAccessException without declaring it, which compiles only because that
	 * exception is unchecked.
	 */
	public void save(UserOrganizationMapping userOrganizationMapping) {
		SqlParameterSource organizationMapping = new BeanPropertySqlParameterSource(
				userOrganizationMapping);
		try {
			namedParameterJdbcTemplate
					.update("INSERT INTO GHN_USER_ORGANIZATION_MAPPING (ORGANIZATION_ID, USER_ID, CREATED_USER_ID, UPDATED_USER_ID) VALUES(:organizationId,:userId,:createdUserId,:updatedUserId)",
							organizationMapping);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Removes every organization link whose USER_ID equals the argument.
	 */
	public void delete(int userOrganizationMappingId)
			throws GHNDataAccessException {
		jdbcTemplate
				.update("DELETE FROM GHN_USER_ORGANIZATION_MAPPING WHERE USER_ID = ?",
						new Object[] { userOrganizationMappingId });
	}

	public List<Map<String, Object>> getDistinctOrganizationNameAndIds(
			int userId) throws GHNDataAccessException {
		// Map keys come from the aliases id and organizationFullName; the join on GHN_USER drops
		// links whose user row is absent, and no DISTINCT is applied.
		return jdbcTemplate
				.queryForList(
						"SELECT ORG.ID AS id, ORG.ORGANIZATION_FULL_NAME AS organizationFullName " +
							"FROM GHN_ORGANIZATION ORG, GHN_USER_ORGANIZATION_MAPPING MAPPING, GHN_USER USER "+
							"WHERE USER.ID = MAPPING.USER_ID AND MAPPING.ORGANIZATION_ID = ORG.ID AND USER.ID = ?",
						new Object[] { userId });
	}

	public UserOrganizationMapping getByUserIdAndOrganizationId(int userId,
			int OrganizationId) throws GHNDataAccessException {

		UserOrganizationMapping mapping = new UserOrganizationMapping();
		try {
			// queryForObject throws when no row or more than one row matches, so a missing link
			// surfaces as GHNDataAccessException rather than null; the instance created above is
			// never returned.
			mapping = jdbcTemplate
					.queryForObject(
							"SELECT * FROM GHN_USER_ORGANIZATION_MAPPING WHERE USER_ID=? AND ORGANIZATION_ID=?",
							new BeanPropertyRowMapper<UserOrganizationMapping>(
									UserOrganizationMapping.class), new Object[] {
									userId, OrganizationId });
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

		return mapping;
	}

	public boolean mappingExists(int userId, Integer organizationId)
			throws GHNDataAccessException {
		// COUNT gives exactly one row; a null organizationId matches nothing in SQL, so the result
		// is false.
		Number count = jdbcTemplate
				.queryForObject(
						"SELECT COUNT(ID) FROM GHN_USER_ORGANIZATION_MAPPING WHERE USER_ID=? AND ORGANIZATION_ID=?",
						new Object[] { userId, organizationId }, Number.class);
		if (count.intValue() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<UserOrganizationMapping> listByUserId(int userId)
			throws GHNDataAccessException {
		List<UserOrganizationMapping> userOrganizationMappings = new ArrayList<UserOrganizationMapping>();
		try {
			// Joining GHN_ORGANIZATION adds ORGANIZATION_FULL_NAME for the row mapper and omits
			// links whose organization row is missing.
			userOrganizationMappings = jdbcTemplate
					.query("SELECT mapping.*,org.ORGANIZATION_FULL_NAME FROM GHN_USER_ORGANIZATION_MAPPING mapping,GHN_ORGANIZATION org WHERE org.ID=mapping.ORGANIZATION_ID AND USER_ID = ?",
							new Object[] { userId },
							new BeanPropertyRowMapper<UserOrganizationMapping>(
									UserOrganizationMapping.class));
			return userOrganizationMappings;
		} catch (RuntimeException r) {
			r.getStackTrace();
			throw new GHNDataAccessException(r.getMessage());
		}

	}

	@Override
	public void _delete(int userId, int organizationId)
			throws GHNDataAccessException {
		try {
			jdbcTemplate
					.update("DELETE FROM GHN_USER_ORGANIZATION_MAPPING WHERE USER_ID = ? AND ORGANIZATION_ID=?",
							new Object[] { userId, organizationId });

		} catch (RuntimeException r) {
			r.printStackTrace();
		}

	}

	/**
	 * Transactional, so the clearing delete and the inserts commit together, or roll back on the
	 * unchecked wrapped exception under Spring's default rules.
	 */
	@Override
	@Transactional
	public void _save(UserOrganizationMapping organizationMapping)
			throws GHNDataAccessException {
		try {
			// Every existing link of the user is removed first; an empty id list therefore leaves
			// the user with no organizations.
			jdbcTemplate
					.update("DELETE FROM GHN_USER_ORGANIZATION_MAPPING WHERE USER_ID = ?",
							new Object[] { organizationMapping.getUserId() });

			List<Integer> list = organizationMapping.getOrganizationIds();
			if (organizationMapping.getOrganizationIds().size() > 0) {
				// One row per list entry, duplicates included: ids [3, 8] insert two rows, and the
				// bean ends with organizationId 8.
				for (Integer organizationId : list) {
					organizationMapping.setOrganizationId(organizationId);
					SqlParameterSource userOrganizationMapping = new BeanPropertySqlParameterSource(
							organizationMapping);

					namedParameterJdbcTemplate
							.update("INSERT INTO GHN_USER_ORGANIZATION_MAPPING (ORGANIZATION_ID, USER_ID, CREATED_USER_ID, UPDATED_USER_ID) VALUES(:organizationId,:userId,:createdUserId,:updatedUserId)",
									userOrganizationMapping);

				}
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
}
