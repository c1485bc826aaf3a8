/*
 * Reads and writes GHN_ROLE rows and their feature grants in GHN_ROLE_FEATURE through Spring's
 * JdbcTemplate, NamedParameterJdbcTemplate and BeanPropertyRowMapper. The row mapper fills RoleUI
 * and FeatureMaster properties whose names match column names. Every method catches
 * RuntimeException, which covers Spring's data-access errors, and rethrows it as
 * GHNDataAccessException. Creating a role or changing its parent copies the parent role's feature
 * ids onto it, with authority 1. saveRoleFeature instead writes an explicit set of grants and adds
 * each child feature's parent feature. Several methods throw GHNDataAccessException without
 * declaring it, so it must be an unchecked exception.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

@Repository
public class RoleManageDaoImpl implements RoleManageDao{
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Used only by getFeatures to fetch the raw feature ids granted to a role.
	 */
	@Autowired
	RoleFeatureDao featureDao;
	
	/**
	 * Returns every GHN_ROLE row, including custom roles.
	 */
	@Override
	public List<RoleUI> listAll() {
		List<RoleUI> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_ROLE", new BeanPropertyRowMapper<>(RoleUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	
	/**
	 * Rows with CUSTOM_ROLE = 0 are treated as parent roles. Roles saved through RoleServiceImpl
	 * get customRole 1, so they do not appear here.
	 */
	@Override
	public List<RoleUI> listAllParentRole() throws GHNDataAccessException {
		List<RoleUI> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_ROLE WHERE CUSTOM_ROLE = 0", new BeanPropertyRowMapper<>(RoleUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}
	
	/**
	 * Only the ROLE column is selected, so the other RoleUI properties keep their defaults. The
	 * loop keeps the name from the last row, and a missing id leaves the result null.
	 */
	@Override
	public String getRoleByparent(String parentId) {
		String role = null;
		List<RoleUI> roleUIs = null;
		try {
			roleUIs = jdbcTemplate.query("SELECT ROLE" + "  FROM GHN_ROLE WHERE ID = ?", new BeanPropertyRowMapper<>(RoleUI.class),
					parentId);
			for (RoleUI roleUI : roleUIs) {
				role = roleUI.getRole();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return role;
	}


	/**
	 * Resolves a role's feature ids to distinct feature names. It returns null, not an empty list,
	 * when the role has no features. Example: ids [3, 3, 5] become the set {3, 5}, which is bound
	 * as a two-element IN list.
	 */
	@Override
	public List<String> getFeatures(Integer roleId) {
		List<String> featureList = null;
		List<Integer> featuresIds = null;
		List<Integer> featureId = new ArrayList<>();
		Set<Integer> set = null;
		try {
			featuresIds = featureDao.getFeatureIds(roleId);
			set = new HashSet<>(featuresIds);
			featuresIds.clear();
			featureId.addAll(set);

			// The query is skipped for an empty id list, because the named list would otherwise
			// expand to an empty IN clause.
			if (!featureId.isEmpty()) {
				MapSqlParameterSource mapSqlParameterSource = new MapSqlParameterSource();
				mapSqlParameterSource.addValue("ID", featureId);

				featureList = namedParameterJdbcTemplate.queryForList(
						"SELECT FEATURE FROM GHN_FEATURE_MASTER WHERE ID IN (:ID) GROUP BY FEATURE",
						mapSqlParameterSource, String.class);
			}

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return featureList;
	}

	/**
	 * Inserts the role from its bean getters and captures the generated ID in keyHolder. It then
	 * grants the new role each distinct feature id of roleUI's parent role, with authority 1. If
	 * the parent has no grants, the role is saved with none.
	 */
	@Override
	public void save(RoleUI roleUI) throws GHNDataAccessException {
		List<RoleFeature> features = new ArrayList<>();
		Set<Integer> features2 = new HashSet<>();
		int authority = 1;
		KeyHolder keyHolder  = new GeneratedKeyHolder();
		try {
			SqlParameterSource role = new BeanPropertySqlParameterSource(roleUI);
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_ROLE (ROLE,DESCRIPTION, CUSTOM_ROLE,PARENT_ROLE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
							+ " VALUES(:role,:description,:customRole,:parentRole,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					role, keyHolder);
			
			// the new role inherits the features of its parent role
			features = jdbcTemplate.query("SELECT FEATURE_ID FROM GHN_ROLE_FEATURE WHERE ROLE_ID = ?",
					new BeanPropertyRowMapper<>(RoleFeature.class), roleUI.getParentRole());
			
			for (RoleFeature roleFeature : features) {
				features2.add(roleFeature.getFeatureId());
			}
			 
			
			for (Integer featureId : features2) {
				// keyHolder only holds the new role's id after the insert above, so this step must
				// come after it.
				jdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (ROLE_ID,FEATURE_ID,AUTHORITY) VALUES (?,?,?)",keyHolder.getKey().intValue(),featureId,authority);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}

	}

	/**
	 * Returns the direct children of the given role id, or an empty list when there are none.
	 */
	@Override
	public List<RoleUI> listRoleByParentId(String parentId) {
		
		List<RoleUI> roleUIs = null;
		try {
			roleUIs = jdbcTemplate.query("SELECT * FROM GHN_ROLE WHERE PARENT_ROLE = ?", new BeanPropertyRowMapper<>(RoleUI.class), parentId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return roleUIs;
	}


	/**
	 * Runs the same query as listAll.
	 */
	@Override
	public List<RoleUI> listAllRole() {
		List<RoleUI> roleUIs = null;
		try {
			roleUIs = jdbcTemplate.query("SELECT * FROM GHN_ROLE", new BeanPropertyRowMapper<>(RoleUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return roleUIs;
	}

	/**
	 * queryForObject throws when zero or several rows match. That exception is a RuntimeException,
	 * so a missing id ends in GHNDataAccessException rather than a null result.
	 */
	@Override
	public RoleUI findById(String id) throws GHNDataAccessException {
		RoleUI roleUI = new RoleUI();
		try {
			roleUI = jdbcTemplate.queryForObject("SELECT * FROM GHN_ROLE WHERE ID = ?", BeanPropertyRowMapper.newInstance(RoleUI.class), id);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return roleUI;
	}


	/**
	 * Only PARENT_ROLE and the grants change; the name and description are not written. Grants are
	 * deleted first and then rebuilt from the new parent's distinct feature ids. This leaves the
	 * role with exactly the parent's features, each with authority 1.
	 */
	@Override
	public void update(RoleUI roleUI) throws GHNDataAccessException {
		List<RoleFeature> features = new ArrayList<>();
		Set<Integer> features2 = new HashSet<>();
		int authority = 1;
		try {
			jdbcTemplate.update("UPDATE GHN_ROLE SET PARENT_ROLE=? WHERE ID = ?", roleUI.getParentRole(),roleUI.getId());
			jdbcTemplate.update("DELETE FROM GHN_ROLE_FEATURE WHERE ROLE_ID = ?", roleUI.getId());
			features = jdbcTemplate.query("SELECT FEATURE_ID FROM GHN_ROLE_FEATURE WHERE ROLE_ID = ?",
					new BeanPropertyRowMapper<>(RoleFeature.class), roleUI.getParentRole());
			for (RoleFeature roleFeature : features) {
				features2.add(roleFeature.getFeatureId());
			}
			 
			for (Integer featureId : features2) {
				jdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (ROLE_ID,FEATURE_ID,AUTHORITY) VALUES (?,?,?)",roleUI.getId(),featureId,authority);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}


	/**
	 * Runs one DELETE per id. An empty array does nothing, and a null array fails inside the try
	 * block and is wrapped.
	 */
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			for (Integer id:ids)
				jdbcTemplate.update("DELETE FROM GHN_ROLE WHERE ID = ?",id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	/**
	 * Returns the top-level features (PARENT_FEATURE_ID = 0) granted to the role, each carrying
	 * its AUTHORITY. Each one is then given all of its child features from GHN_FEATURE_MASTER
	 * whose URL is not '#'. Children are not filtered by the role, and one extra query runs per
	 * top-level feature.
	 */
	@Override
	public List<FeatureMaster> listAllFeature(String parentRole) throws GHNDataAccessException {
		List<FeatureMaster> list = null;
		List<FeatureMaster> subList = null;
		try {
			list = jdbcTemplate.query(
					"SELECT feature.*,role.AUTHORITY FROM GHN_FEATURE_MASTER feature,GHN_ROLE_FEATURE role WHERE feature.ID=role.FEATURE_ID AND feature.PARENT_FEATURE_ID=0 AND role.ROLE_ID=? GROUP BY feature.ID",
					new BeanPropertyRowMapper<>(FeatureMaster.class), parentRole);
			if(list!=null)
			{
				for(FeatureMaster featureMaster : list)
				{
					subList = jdbcTemplate.query("SELECT * FROM GHN_FEATURE_MASTER WHERE PARENT_FEATURE_ID=? AND FEATURE_ASSOCIATED_URL <> '#'", new BeanPropertyRowMapper<>(FeatureMaster.class),featureMaster.getId());
					featureMaster.setSubFeatures(subList);
				}
			}
			
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return list;
	}
	
	
	/**
	 * Returns every feature granted to the role, top-level and child alike. GROUP BY feature.ID
	 * collapses duplicate grant rows into one feature.
	 */
	@Override
	public List<FeatureMaster> listRoleFeature(String roleID) throws GHNDataAccessException {
		List<FeatureMaster> list = null;
		try {
			list = jdbcTemplate.query(
					"SELECT feature.* FROM GHN_FEATURE_MASTER feature,GHN_ROLE_FEATURE role WHERE feature.ID=role.FEATURE_ID  AND role.ROLE_ID=?  GROUP BY feature.ID ",
					new BeanPropertyRowMapper<>(FeatureMaster.class), roleID);

		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return list;
	}
	
	/**
	 * Replaces all of the role's grants. It first deletes them, then inserts the given parent ids,
	 * then inserts each child id after making sure the child's parent feature is granted. Example:
	 * parents [2] and child [7] whose parent is 2 give rows for 2 and 7. Feature 2 is not inserted
	 * twice, because isRoleExists sees the row from the first loop.
	 */
	@Override
	public void saveRoleFeature(Integer[] parent_featureids, Integer[] child_featureids, String roleId) throws GHNDataAccessException {
		
		int parent_feature_id;
		int authority = 1;
		try {
			jdbcTemplate.update("DELETE FROM GHN_ROLE_FEATURE WHERE ROLE_ID = ?", roleId);
			
			if(parent_featureids.length>0)
			{
				for(int i=0;i<parent_featureids.length;i++)
				{
					jdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (ROLE_ID,FEATURE_ID,AUTHORITY) VALUES (?,?,?)",roleId,parent_featureids[i],authority);
				}
			}
			
			if(child_featureids.length>0)
			{
				for(int j=0;j<child_featureids.length;j++)
				{
					// a child feature also grants its parent feature if the role does not have it yet
					parent_feature_id = jdbcTemplate.queryForObject("SELECT PARENT_FEATURE_ID FROM GHN_FEATURE_MASTER WHERE ID = ?", Integer.class,child_featureids[j]);
					if(!isRoleExists(roleId, parent_feature_id))
					{
						jdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (ROLE_ID,FEATURE_ID,AUTHORITY) VALUES (?,?,?)",roleId,parent_feature_id,authority);
					}
					jdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE (ROLE_ID,FEATURE_ID,AUTHORITY) VALUES (?,?,?)",roleId,child_featureids[j],authority);
				}
			}
			
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);

		}
		
	}

	/**
	 * Counts the GHN_ROLE_FEATURE rows for this role and feature, and is true when there is at
	 * least one. It is not part of RoleManageDao.
	 */
	public boolean isRoleExists(String role, int feature_id) throws GHNException {
		try {
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_ROLE_FEATURE WHERE ROLE_ID=? AND FEATURE_ID=?",
					new Object[] { role,feature_id }, Number.class);
			if (count.intValue() <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	
}
