/*
 * Reads and writes GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING with Spring JDBC, joining department,
 * organization, user and role tables for lookups. Inserts bind bean properties by name through
 * NamedParameterJdbcTemplate, while deletes, counts and queries use positional parameters on
 * JdbcTemplate. _save clears a user's rows and reinserts them from parallel id lists in one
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
public class UserOrganizationDepartmentMappingDaoImpl implements
		UserOrganizationDepartmentMappingDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	public void save(
			UserOrganizationDepartmentMapping userOrganizationDepartmentMapping)
			throws GHNDataAccessException {
		// Each :name in the statement is read from the bean getter of the same name, so the
		// mapping must expose userId, departmentId, organizationId, createdUserId and
		// updatedUserId.
		SqlParameterSource params = new BeanPropertySqlParameterSource(
				userOrganizationDepartmentMapping);
		try {
			namedParameterJdbcTemplate
					.update("INSERT INTO GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING (USER_ID, DEPARTMENT_ID, ORGANIZATION_ID, CREATED_USER_ID,UPDATED_USER_ID) VALUES(:userId,:departmentId,:organizationId,:createdUserId,:updatedUserId)",
							params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Removes every link row whose USER_ID equals the argument, whatever its organization or
	 * department; runtime failures pass up unwrapped.
	 */
	public void delete(int usrRoleMappingId) throws GHNDataAccessException {
		jdbcTemplate
				.update("DELETE FROM GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING WHERE USER_ID = ?",
						new Object[] { usrRoleMappingId });
	}

	public List<Map<String, Object>> getOrganizationIdAndNameMappedToUser(
			int userId) throws GHNDataAccessException {
		// Returns distinct department ID and NAME pairs linked to the user, and only when the user
		// also has a role mapping row. ORG_MAPPING is joined on organization alone, so one
		// department can repeat; DISTINCT folds the repeats into one entry.
		return jdbcTemplate
				.queryForList(
						"SELECT DISTINCT DEPT.ID AS ID, DEPT.DEPARTMENT_NAME AS NAME "
								+ "FROM GHN_DEPARTMENT DEPT, GHN_USER USER, GHN_USER_ROLE_MAPPING ROLE_MAPPING, GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING DEPT_MAPPING, GHN_USER_ORGANIZATION_MAPPING ORG_MAPPING "
								+ "WHERE USER.ID = ROLE_MAPPING.USER_ID AND ROLE_MAPPING.USER_ID = DEPT_MAPPING.USER_ID "
								+ "AND DEPT_MAPPING.ORGANIZATION_ID = ORG_MAPPING.ORGANIZATION_ID "
								+ "AND DEPT_MAPPING.DEPARTMENT_ID = DEPT.ID "
								+ "AND USER.ID =?", new Object[] { userId });
	}

	public boolean mappingExists(int roleMappingId, int organizationId,
			Integer departmentId) throws GHNDataAccessException {
		// COUNT yields exactly one row, so the number is never missing; a null departmentId
		// matches no row in SQL and gives false.
		int count = jdbcTemplate
				.queryForObject(
						"SELECT COUNT(ID) FROM GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING WHERE USER_ID=? AND ORGANIZATION_ID=? AND DEPARTMENT_ID=?",
						new Object[] { roleMappingId, organizationId,
								departmentId }, Number.class).intValue();
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<DepartmentUI> listOrganizationDepartment(int userId)
			throws GHNDataAccessException {
		List<DepartmentUI> userOrganizationDepartmentMappings = new ArrayList<DepartmentUI>();
		try {
			// Aliases choose the DepartmentUI property each column fills: userID receives the
			// mapping row's ID and organizationName the organization's full name. Only departments
			// of the linked organization are returned.
			userOrganizationDepartmentMappings = jdbcTemplate
					.query("SELECT dep.DEPARTMENT_NAME,org.ORGANIZATION_FULL_NAME AS organizationName,dep.ID,mapping.ID AS userID,org.ID AS organizationId FROM GHN_DEPARTMENT dep,GHN_ORGANIZATION org,GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING mapping WHERE org.ID =dep.ORGANIZATION_ID AND org.ID=mapping.ORGANIZATION_ID AND dep.ID=mapping.DEPARTMENT_ID AND mapping.USER_ID=?",
							new Object[] { userId },
							new BeanPropertyRowMapper<DepartmentUI>(
									DepartmentUI.class));
			return userOrganizationDepartmentMappings;
		} catch (RuntimeException r) {
			r.printStackTrace();
			throw new GHNDataAccessException(r.getMessage());
		}

	}

	@Override
	public List<UserOrganizationDepartmentMappingUI> list(int userId,
			int organizationId) throws GHNDataAccessException {
		List<UserOrganizationDepartmentMappingUI> userOrganizationDepartmentMappings = new ArrayList<UserOrganizationDepartmentMappingUI>();
		try {
			userOrganizationDepartmentMappings = jdbcTemplate
					.query("SELECT * FROM GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING WHERE USER_ID = ? AND ORGANIZATION_ID = ?",
							new Object[] { userId, organizationId },
							new BeanPropertyRowMapper<UserOrganizationDepartmentMappingUI>(
									UserOrganizationDepartmentMappingUI.class));
			return userOrganizationDepartmentMappings;
		} catch (RuntimeException r) {
			r.printStackTrace();
			throw new GHNDataAccessException(r.getMessage());
		}
	}

	@Override
	public void _delete(int userId, int organizationId, int departmentId)
			throws GHNDataAccessException {
		try {
			jdbcTemplate
					.update("DELETE FROM GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING WHERE USER_ID = ? AND ORGANIZATION_ID= ? AND DEPARTMENT_ID = ?",
							new Object[] { userId, organizationId, departmentId });
		} catch (RuntimeException r) {
			r.printStackTrace();
			throw new GHNDataAccessException(r.getMessage());
		}

	}

	/**
	 * The clearing delete and the inserts commit together, or roll back on the unchecked wrapped
	 * exception under Spring's default rules.
	 */
	@Override
	@Transactional
	public void _save(
			UserOrganizationDepartmentMapping userOrganizationDepartmentMapping)
			throws GHNDataAccessException {
		try {
			// Clearing first makes the lists the user's complete set; an empty department list
			// leaves the user with no links.
			jdbcTemplate
					.update("DELETE FROM GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING WHERE USER_ID = ?",
							new Object[] { userOrganizationDepartmentMapping
									.getUserId() });

			List<Integer> organizationList = userOrganizationDepartmentMapping
					.getOrganizationIds();
			List<Integer> departmentList = userOrganizationDepartmentMapping
					.getDepartmentIds();
			// The lists are parallel by index: department i is stored with organization i, so the
			// organization list must be at least as long, or get throws and the call fails.
			if (userOrganizationDepartmentMapping.getDepartmentIds().size() > 0) {
				for (int i = 0; i < departmentList.size(); i++) {
				
					// Null departments are skipped along with their organization: departments [5,
					// null, 7] and organizations [1, 2, 3] insert (5, 1) and (7, 3).
					if (departmentList.get(i) != null) {
						System.out.println(departmentList.size() + "ids" + departmentList.get(i));
						// The one bean is reused for each row, so after the loop its
						// organizationId and departmentId hold the last inserted pair.
						userOrganizationDepartmentMapping
								.setOrganizationId(organizationList.get(i));
						userOrganizationDepartmentMapping
						.setDepartmentId(departmentList.get(i));
						SqlParameterSource userOrganizationMapping = new BeanPropertySqlParameterSource(
								userOrganizationDepartmentMapping);

						namedParameterJdbcTemplate
								.update("INSERT INTO GHN_USER_ORGANIZATION_DEPARTMENT_MAPPING (USER_ID, DEPARTMENT_ID, ORGANIZATION_ID, CREATED_USER_ID,UPDATED_USER_ID) VALUES(:userId,:departmentId,:organizationId,:createdUserId,:updatedUserId)",
										userOrganizationMapping);
					}
				}
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
}
