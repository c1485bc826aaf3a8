/*
 * Spring JDBC repository for roles, the feature catalogue and the role-feature-user mapping table.
 * Queries map rows onto beans by matching column names to properties. Inserts and updates bind
 * named parameters straight from bean getters, so a RoleFeature passed in serves as both input and
 * scratch space. The save methods delete before they insert, and the per-user variants add a sub
 * feature's parent before the sub feature, which lets listFeatures rebuild a two-level feature
 * tree. Most failures are rethrown as GHNDataAccessException.
 */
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
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("roleFeatureDao")
public class RoleFeatureDaoImpl implements RoleFeatureDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Used only by listFeatures, to turn a role name into its Role row and id.
	 */
	@Autowired
	private RoleDao roleDao;

	@Override
	public List<FeatureMaster> listAllFeatures(int roleId)
			throws GHNException {
		List<FeatureMaster> list = new ArrayList<FeatureMaster>();
		try {
			// Grouping by FEATURE_ASSOCIATED_URL keeps one row per distinct URL for the role,
			// sorted by URL, so features that share a URL appear once.
			list = jdbcTemplate.query("SELECT *  FROM GHN_FEATURE_MASTER "
					+ "WHERE ROLE_ID = ? " + "GROUP BY FEATURE_ASSOCIATED_URL "
					+ "ORDER BY FEATURE_ASSOCIATED_URL ASC",
					new BeanPropertyRowMapper<FeatureMaster>(
							FeatureMaster.class), roleId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<Role> listAllRoles() throws GHNException {
		List<Role> list = new ArrayList<Role>();
		try {
			// CUSTOM_ROLE = 0 selects the built-in roles, and listAllCustomRoles runs the same
			// query with CUSTOM_ROLE = 1.
			list = jdbcTemplate.query("SELECT * FROM GHN_ROLE "
					+ "WHERE CUSTOM_ROLE = 0",
					new BeanPropertyRowMapper<Role>(Role.class));
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<Role> listAllCustomRoles() throws GHNException {
		List<Role> list = new ArrayList<Role>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_ROLE "
					+ "WHERE CUSTOM_ROLE = 1",
					new BeanPropertyRowMapper<Role>(Role.class));
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public boolean isRoleExists(String role) throws GHNException {
		try {
			// COUNT always yields exactly one row, so queryForObject never fails for lack of a
			// match. Any count above zero, such as 2 for a duplicated name, means the role exists.
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_ROLE " + "WHERE ROLE = ? ",
					new Object[] { role }, Number.class);
			if (count.intValue() <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<FeatureMaster> listAllFeaturesByFeatureUrl(
			String featureUrl, int roleId) throws GHNException {
		List<FeatureMaster> list = new ArrayList<FeatureMaster>();
		try {
			list = jdbcTemplate
					.query("SELECT * FROM GHN_FEATURE_MASTER "
							+ "WHERE FEATURE_ASSOCIATED_URL = ? "
							+ " AND  ROLE_ID = ?",
							new BeanPropertyRowMapper<FeatureMaster>(
									FeatureMaster.class), featureUrl, roleId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Transactional
	@Override
	public void save(RoleFeature roleFeature) throws GHNException {
		Map<String, Object> roleIdMap = new HashMap<String, Object>();
		roleIdMap.put("roleId", roleFeature.getRoleId());
		try {
			// Deleting every mapping of the role before inserting makes the list a full
			// replacement: a feature left out loses its mapping. Both steps sit inside the
			// @Transactional method.
			namedParameterJdbcTemplate
					.update("DELETE FROM GHN_ROLE_FEATURE WHERE ROLE_ID=:roleId",
							roleIdMap);
			for (FeatureMaster featureMaster : roleFeature.getFeatureMasterList()) {
				// Audit columns come from each FeatureMaster, the role and user from the
				// RoleFeature, and AUTHORITY is always 1. A list of three features writes three
				// rows.
				jdbcTemplate
						.update("INSERT INTO GHN_ROLE_FEATURE (CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID,ROLE_ID,FEATURE_ID,USER_ID,AUTHORITY) VALUES(?,?,?,?,?,?,?,?)",
								featureMaster.getCreatedDate(),
								featureMaster.getUpdatedDate(),featureMaster.getCreatedUserId(),
								featureMaster.getUpdatedUserId(),
								roleFeature.getRoleId(),featureMaster.getId(),roleFeature.getUserId(),"1"
								);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Transactional
	@Override
	public void saveFeatures(RoleFeature roleFeature) throws GHNException {
		try {
			// The parameter source reads roleFeature's getters each time an insert runs, so the
			// setFeatureId and setAuthority calls below change what each insert writes. After the
			// loop, roleFeature keeps the last inserted feature id.
			SqlParameterSource roleParamSource = new BeanPropertySqlParameterSource(roleFeature);
		    // Clears every mapping of the user under any role, so the user ends up with only the
		    // listed features and their parents under roleFeature's role.
		    jdbcTemplate.update("DELETE FROM GHN_ROLE_FEATURE WHERE USER_ID = ?",roleFeature.getUserId());
		    FeatureMaster master;
		    Number count;
		    for(Integer featureId : roleFeature.getFeatureIdList())
		    {
		    	master = getById(featureId);
		    	// a sub feature also needs its parent feature mapped
		    	if(master.getParentFeatureId() != 0)
		    	{
		    		// The parent is inserted first unless this user and role already have it. For
		    		// example, featureIdList [5, 6], both under parent 2, gives rows 2 and 5 for
		    		// feature 5, then only 6 for feature 6, because the parent count is already 1.
		    		count=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_ROLE_FEATURE where USER_ID=? AND ROLE_ID=? AND FEATURE_ID=?",
						new Object[]{roleFeature.getUserId(),roleFeature.getRoleId(),master.getParentFeatureId()},Number.class);
					if(count.intValue()==0)
					{
						roleFeature.setFeatureId(master.getParentFeatureId());
						roleFeature.setAuthority(1);
						namedParameterJdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (CREATED_USER_ID,UPDATED_USER_ID,ROLE_ID,FEATURE_ID,USER_ID,AUTHORITY) VALUES(:createdUserId,:updatedUserId,:roleId,:featureId,:userId,:authority)",roleParamSource);
					}
		    	}
		    	// The same count check skips a feature that is already present, whether it was
		    	// listed twice or inserted earlier as another feature's parent.
		    	count=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_ROLE_FEATURE where USER_ID=? AND ROLE_ID=? AND FEATURE_ID=?",
						new Object[]{roleFeature.getUserId(),roleFeature.getRoleId(),featureId},Number.class);
				if(count.intValue()==0)
				{
					roleFeature.setFeatureId(featureId);
					roleFeature.setAuthority(1);
					namedParameterJdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (CREATED_USER_ID,UPDATED_USER_ID,ROLE_ID,FEATURE_ID,USER_ID,AUTHORITY) VALUES(:createdUserId,:updatedUserId,:roleId,:featureId,:userId,:authority)",roleParamSource);
				}
		    }

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public List<Role> listCustomRoles() throws GHNException {
		List<Role> listCustomRoles = new ArrayList<Role>();
		try {
			// Only ID, ROLE and PARENT_ROLE are selected, so other Role properties keep the values
			// a new Role has. listAllCustomRoles returns full rows for the same roles.
			listCustomRoles = jdbcTemplate.query(
							"SELECT ID,ROLE,PARENT_ROLE FROM GHN_ROLE WHERE CUSTOM_ROLE = 1",
							new BeanPropertyRowMapper<Role>(Role.class));
			return listCustomRoles;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		try {
			// For each id, the role's mappings are deleted before the role row, so no mapping is
			// left naming a removed role. An empty array changes nothing.
			for (Integer id : ids) {
				jdbcTemplate.update("DELETE FROM GHN_ROLE_FEATURE "
						+ "WHERE ROLE_ID = ?", id);
				jdbcTemplate.update("DELETE FROM GHN_ROLE "
						+ "WHERE ID = ?", id);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public Role getRoleById(int id) throws GHNException {
		try {
			// queryForObject expects exactly one row, so an unknown id raises Spring's
			// EmptyResultDataAccessException, which is wrapped like any other failure.
			Role role = jdbcTemplate.queryForObject(
					"SELECT * FROM GHN_ROLE WHERE ID = ?",
					new BeanPropertyRowMapper<Role>(Role.class), id);
			return role;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(Role role) throws GHNException {
		try {
			SqlParameterSource roleParamSource = new BeanPropertySqlParameterSource(
					role);
			// Named parameters bind to the role's getters, so role, description, parentRole and id
			// must all be set, and a null property writes NULL.
			namedParameterJdbcTemplate
					.update("UPDATE GHN_ROLE SET ROLE = :role,"
							+ "DESCRIPTION = :description,PARENT_ROLE=:parentRole WHERE ID = :id",
							roleParamSource);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<String> listFeatureUrl(int roleId) throws GHNException {
		List<String> listFeatureUrl = new ArrayList<String>();
		try {
			// Uses the same grouping as listAllFeatures but returns only the URL column, so each
			// distinct URL of the role appears once, in ascending order.
			listFeatureUrl = jdbcTemplate
					.queryForList(
							"SELECT FEATURE_ASSOCIATED_URL FROM GHN_FEATURE_MASTER "
									+ "WHERE ROLE_ID =  ? "
									+ "GROUP BY FEATURE_ASSOCIATED_URL "
									+ "ORDER BY FEATURE_ASSOCIATED_URL ASC",
									String.class, roleId);
			return listFeatureUrl;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public int getRoleId(String parentRole) throws GHNException {
		// An unknown role name makes queryForObject throw EmptyResultDataAccessException, and two
		// matches throw IncorrectResultSizeDataAccessException. Both reach the caller as they are,
		// since this method has no try block.
		Number roleId = jdbcTemplate.queryForObject(
				"SELECT ID FROM GHN_ROLE WHERE ROLE = ?",
				new Object[] { parentRole }, Number.class);
		return roleId.intValue();
	}

	@Override
	public List<Integer> getFeatureIds(int roleId) throws GHNException {
		List<Integer> featureIds = new ArrayList<Integer>();
		try {
			// Reads ids straight from the mapping table across all users under the role, so an id
			// appears once per mapping row.
			featureIds = jdbcTemplate.queryForList(
					"SELECT FEATURE_ID FROM GHN_ROLE_FEATURE WHERE ROLE_ID = ?",
					Integer.class, roleId);
			return featureIds;
		} catch (Exception e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(RoleFeature roleFeature, Integer[] featureIds)
			throws GHNException {
	}

	@Override
	public RoleFeature mappedRoleFeature(Role role) throws GHNException {
		try {
			SqlParameterSource roleParam = new BeanPropertySqlParameterSource(
					role);
			List<Integer> featureIdList = namedParameterJdbcTemplate
					.queryForList(
							"SELECT FEATURE_ID FROM GHN_ROLE_FEATURE WHERE ROLE_ID=:id",
							roleParam, Integer.class);

			RoleFeature roleFeature = new RoleFeature();

			List<FeatureMaster> featureMasterList = new ArrayList<FeatureMaster>();
			// Each FeatureMaster is a shell with only its id set, enough to carry the mapped ids.
			// The user id of the returned RoleFeature is not set here.
			for (Integer id : featureIdList) {
				FeatureMaster featureMaster = new FeatureMaster();
				featureMaster.setId(id);
				featureMasterList.add(featureMaster);
			}

			roleFeature.setFeatureMasterList(featureMasterList);
			roleFeature.setRoleId(role.getId());

			return roleFeature;
		} catch (Exception e) {

			RoleFeature roleFeature = new RoleFeature();
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<FeatureMaster> listFeatures(String role, int userId) {
		Role _role = roleDao.get(role);
		// First level: features with PARENT_FEATURE_ID 0 that are mapped to this role and user,
		// ordered by id.
		List<FeatureMaster> features=jdbcTemplate.query("SELECT feature.* FROM GHN_FEATURE_MASTER feature," 
				+ " GHN_ROLE_FEATURE mapping ,GHN_ROLE role "
				+ "WHERE role.Id=mapping.ROLE_ID AND PARENT_FEATURE_ID=0 "
				+ "AND mapping.ROLE_ID=? AND mapping.USER_ID=? "
				+ "AND mapping.FEATURE_ID=feature.ID "
				+ "ORDER BY feature.ID ASC", new Object[]{_role.getId(), userId},BeanPropertyRowMapper.newInstance(FeatureMaster.class));
		// One extra query per top-level feature fetches its children mapped to the same role and
		// user, so four top-level features cost five queries in all. Deeper levels are not loaded.
		for (FeatureMaster feature : features) {
			List<FeatureMaster> subFeatures = jdbcTemplate.query("SELECT feature.* FROM GHN_FEATURE_MASTER feature," 
					+ " GHN_ROLE_FEATURE mapping "
					+ "WHERE mapping.FEATURE_ID=feature.ID AND PARENT_FEATURE_ID=? "
					+ "AND mapping.ROLE_ID=? AND mapping.USER_ID=? "
					+ "ORDER BY feature.ID ASC", new Object[]{feature.getId(),_role.getId(), userId}, BeanPropertyRowMapper.newInstance(FeatureMaster.class));
			feature.setSubFeatures(subFeatures);
		}
		return features;
	}

	@Override
	public void saveRoleFeature(RoleFeature roleFeature)throws GHNException {
		// Writes exactly one mapping row from roleFeature's properties. The caller sets roleId,
		// featureId, userId, authority and the audit user ids beforehand, and nothing checks for
		// an existing row.
		SqlParameterSource roleFeatureParams = new BeanPropertySqlParameterSource(roleFeature);
		try {
			namedParameterJdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE" +
					" (CREATED_USER_ID,UPDATED_USER_ID,ROLE_ID," +
					"FEATURE_ID,USER_ID,AUTHORITY) " +
					"VALUES(:createdUserId,:updatedUserId,:roleId,:featureId,:userId,:authority)",
					roleFeatureParams);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}	
	}
	@Override
	public void deleteRoleFeature(int ghnUserId)throws GHNException {
		try {
			jdbcTemplate.update("DELETE FROM GHN_ROLE_FEATURE "
					+ "WHERE USER_ID = ?",ghnUserId);
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}

	@Override
	public List<RoleFeatureUI> listFeaturesBasedOnUserId(Integer userId) {
		List<RoleFeatureUI> features=new ArrayList<RoleFeatureUI>();
		try{
	    // The join adds the catalogue's FEATURE column to each mapping row, so RoleFeatureUI gets
	    // it alongside the mapping columns, ordered by feature id.
	    features=jdbcTemplate.query("SELECT feature.*,master.FEATURE FROM GHN_ROLE_FEATURE feature,GHN_FEATURE_MASTER master " 
		+ "WHERE master.ID=feature.FEATURE_ID AND feature.USER_ID =? "
	    + "ORDER BY FEATURE_ID", new Object[]{userId},BeanPropertyRowMapper.newInstance(RoleFeatureUI.class));
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return features;

	}
	@Override
	public FeatureMaster getById(int id) throws GHNException {
		FeatureMaster features=new FeatureMaster();
		try{
	    features=jdbcTemplate.queryForObject("SELECT * FROM GHN_FEATURE_MASTER WHERE ID=?", BeanPropertyRowMapper.newInstance(FeatureMaster.class),id);
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return features;
	}

	@Transactional
	@Override
	public void saveFeaturesByUserId(RoleFeature roleFeature) throws GHNException {
			List<RoleFeature> userIdList = new ArrayList<RoleFeature>();
			try {
				SqlParameterSource roleParamSource = new BeanPropertySqlParameterSource(roleFeature);
			    
			    // Finds each distinct user already mapped to the role, and the row mapper fills
			    // only userId on each RoleFeature. If no user is mapped, nothing is deleted or
			    // inserted.
			    userIdList=jdbcTemplate.query("SELECT DISTINCT USER_ID FROM GHN_ROLE_FEATURE WHERE ROLE_ID = ? AND USER_ID IS NOT NULL", 
			    		new Object[] { roleFeature.getRoleId() }, BeanPropertyRowMapper.newInstance(RoleFeature.class));
			    if(userIdList.size() > 0){
			    	for(int i=0;i<userIdList.size();i++){
			    		 // roleFeature is reused for every user, and roleParamSource wraps that
			    		 // same object, so the inserts below pick up the user switched in here.
			    		 // For example, users 7 and 9 under role 3 with featureIdList [5] each
			    		 // lose all their rows under any role, then each gets a row for 5, plus
			    		 // 5's parent if it has one.
			    		 roleFeature.setUserId(userIdList.get(i).getUserId());
			    		 jdbcTemplate.update("DELETE FROM GHN_ROLE_FEATURE WHERE USER_ID = ?",roleFeature.getUserId());
			    FeatureMaster master;
			    Number count;
			    // An empty featureIdList still runs the delete above, which leaves each user with
			    // no mappings.
			    if(roleFeature.getFeatureIdList().size() > 0){
			    for(Integer featureId : roleFeature.getFeatureIdList())
			    {
			    	master = getById(featureId);
			    	// a sub feature also needs its parent feature mapped
			    	if(master.getParentFeatureId() != 0)
			    	{
			    		count=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_ROLE_FEATURE where USER_ID=? AND ROLE_ID=? AND FEATURE_ID=?",
							new Object[]{roleFeature.getUserId(),roleFeature.getRoleId(),master.getParentFeatureId()},Number.class);
						if(count.intValue()==0)
						{
							roleFeature.setFeatureId(master.getParentFeatureId());
							roleFeature.setAuthority(1);
							namedParameterJdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (CREATED_USER_ID,UPDATED_USER_ID,ROLE_ID,FEATURE_ID,USER_ID,AUTHORITY) VALUES(:createdUserId,:updatedUserId,:roleId,:featureId,:userId,:authority)",roleParamSource);
						}
			    	}
			    	count=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_ROLE_FEATURE where USER_ID=? AND ROLE_ID=? AND FEATURE_ID=?",
							new Object[]{roleFeature.getUserId(),roleFeature.getRoleId(),featureId},Number.class);
					if(count.intValue()==0)
					{
						roleFeature.setFeatureId(featureId);
						roleFeature.setAuthority(1);
						namedParameterJdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (CREATED_USER_ID,UPDATED_USER_ID,ROLE_ID,FEATURE_ID,USER_ID,AUTHORITY) VALUES(:createdUserId,:updatedUserId,:roleId,:featureId,:userId,:authority)",roleParamSource);
					}
			    }
			    }
			    	}
			    }
			} catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}	
	}
}
