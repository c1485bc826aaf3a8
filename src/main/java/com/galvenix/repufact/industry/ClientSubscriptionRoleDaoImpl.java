package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ClientSubscriptionRoleDaoImpl implements ClientSubscriptionRoleDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * To List All Features and Group By Features And Order By Features
	 * According to corresponding roleId
	 * 
	 * @return features
	 * @throws GHNException
	 */
	@Override
	public List<FeatureMaster> listAllFeatures(int roleId) throws GHNException {
		List<FeatureMaster> list = new ArrayList<FeatureMaster>();
		try {
			// Grouping by FEATURE_ASSOCIATED_URL yields one row per URL for the role, sorted by
			// URL.
			list = jdbcTemplate.query("SELECT * "
					+ " FROM GHN_FEATURE_MASTER WHERE ROLE_ID = ?"
					+ " GROUP BY FEATURE_ASSOCIATED_URL"
					+ " ORDER BY FEATURE_ASSOCIATED_URL ASC",
					new BeanPropertyRowMapper(FeatureMaster.class), roleId);
		} catch (RuntimeException e) {
			// JdbcTemplate's runtime exceptions are rethrown as the checked
			// GHNDataAccessException.
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Listing All Roles
	 * @return role
	 * @throws GHNDataAccessException
	 */
	@Override
	public List<Role> listAllRoles() throws GHNException {
		List<Role> list = new ArrayList<Role>();
		try {
			// Only the roles with ids 3, 4 and 5 are returned.
			list = jdbcTemplate.query("SELECT *"
					+ " FROM GHN_ROLE WHERE ID IN(3,4,5)",
					new BeanPropertyRowMapper(Role.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}
	
	/**
	 * To store All the Features According to Roles Name
	 * @throws GHNException
	 */
	@Override
	public Map<String, List<FeatureMaster>> featureMap() throws GHNException {
		
		/*To List All Roles*/
		List<Role> roles = jdbcTemplate.query("SELECT *"
					+ " FROM GHN_ROLE WHERE ID IN(3,4,5)",
					new BeanPropertyRowMapper(Role.class));
		 Map<String, List<FeatureMaster>> map = new HashMap<String, List<FeatureMaster>>();
		// The map is keyed by role name, so a later role with the same name overwrites an earlier
		// one. Database errors in this method are not wrapped in GHNDataAccessException.
		for (Role role : roles) {
		    /*To List All Features According to RoleId*/
			List<FeatureMaster> features = jdbcTemplate.query(
					"SELECT *  FROM GHN_FEATURE_MASTER WHERE ROLE_ID = ?"
					   + " GROUP BY FEATURE_ASSOCIATED_URL"
					   + " ORDER BY FEATURE_ASSOCIATED_URL ASC",
			new BeanPropertyRowMapper(FeatureMaster.class), role.getId());
			
		    /*Putting FeatureList According to RoleName*/
			map.put(role.getRole(), features);

		}	return map;
	}
	
	
	/**
	 * To get All Features According to url & corresponding roleId
	 * @param featureUrl
	 * @param roleId
	 * @return Features
	 * @throws GHNDataAccessException
	 */
	@Override
	public List<FeatureMaster> listAllFeaturesByFeatureUrl(String featureUrl,
			int roleId) throws GHNException {
		List<FeatureMaster> list = new ArrayList<FeatureMaster>();
		try {
			list = jdbcTemplate.query("SELECT *"
					+ " FROM GHN_FEATURE_MASTER WHERE"
					+ " FEATURE_ASSOCIATED_URL = ? "
					+ " AND "
					+ " ROLE_ID = ?",
					new BeanPropertyRowMapper(FeatureMaster.class), featureUrl,roleId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * To get Id To Corresponding Roles
	 * @param role
	 * @return id
	 * @throws GHNDataAccessException
	 */
	@Override
	public int getId(String role) throws GHNException {
		try {
			Number roleId = jdbcTemplate.queryForObject(
					"SELECT ID"
					   + " FROM GHN_ROLE WHERE ROLE = ?",
					   new Object[] { role }, Number.class);
			// queryForObject throws when no row or more than one row matches, and that surfaces as
			// GHNDataAccessException. A null ID maps to 0.
			return (roleId == null ? 0 : roleId.intValue());
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	/**
	 * Currently returns an empty list
	 * @param role
	 * @return Features
	 * @throws GHNDataAccessException
	 */
	@Override
	public List<FeatureMaster> listAllFeatures(String role) throws GHNException {
		List<FeatureMaster> list = new ArrayList<FeatureMaster>();
		return list;
	}

	/* Lists the feature urls assigned to the given role name */
	@Override
	public List<FeatureMaster> listAllFixedRoleFeatures(String role) throws GHNException {
		
		List<FeatureMaster> list = new ArrayList<FeatureMaster>();
		
		try {
			// Only the URL column is selected, so the other FeatureMaster properties keep their
			// default values.
			list = jdbcTemplate.query("SELECT M.FEATURE_ASSOCIATED_URL FROM GHN_FEATURE_MASTER M "
					                    + "INNER JOIN GHN_ROLE  S ON M.ROLE_ID=S.ID "
					                     + "WHERE ROLE=?",
							new BeanPropertyRowMapper(FeatureMaster.class), role);
												
			} catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}
			
				
			return list;
	}
}
