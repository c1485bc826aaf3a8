/*
 * JDBC implementation of RoleDao over GHN_ROLE, GHN_ROLE_FEATURE and GHN_USER_ROLE_MAPPING. It
 * uses JdbcTemplate for positional queries and NamedParameterJdbcTemplate with bean or map
 * parameters. Every role write is paired with feature links, which are handed to
 * RoleFeatureDao.save: save copies the parent role's feature ids to the new role, update deletes
 * the role's links and rebuilds them from the parent, and createCustomRole links an explicit id
 * list. listAll, getById and the role writes wrap RuntimeException in GHNDataAccessException,
 * while get and the user-mapping methods let Spring's exceptions propagate unwrapped.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class RoleDaoImpl implements RoleDao {
    
    @Autowired
    private JdbcTemplate jdbcTemplate;
    
    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    
    @Inject
    private RoleFeatureDao roleFeatureDao;
    
    
    @Override
    public List<Role> listAll() throws GHNException {
        List<Role> list = new ArrayList<>();
        try {
            // BeanPropertyRowMapper fills each Role property from the column of matching name. An
            // empty table yields an empty list.
            list = jdbcTemplate.query("SELECT * FROM GHN_ROLE", new BeanPropertyRowMapper(Role.class));
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
        return list;
    }
    
    @Override
    public UserRoleMapping getUserRoleMappingIdByUserId(int userId) throws GHNException {
        // queryForObject expects exactly one row. A user with no mapping, or with several, raises
        // Spring's result-size exception, and it is not wrapped here.
        UserRoleMapping userRoleMapping = jdbcTemplate.queryForObject("SELECT * FROM GHN_USER_ROLE_MAPPING WHERE USER_ID = ?",
            BeanPropertyRowMapper.newInstance(UserRoleMapping.class), new Object[] {userId });
        return userRoleMapping;
    }

    @Override
    public void delete(int userId) throws GHNException {
        jdbcTemplate.update("DELETE FROM GHN_USER_ROLE_MAPPING WHERE USER_ID = ?",userId);
    }
    
    @Override
    public Role getById(int roleId) throws GHNDataAccessException {
        Role role = new Role();
        try {
            // On success the queried row replaces the placeholder Role. A missing id throws inside
            // queryForObject and surfaces as GHNDataAccessException.
            role = jdbcTemplate.queryForObject("SELECT * FROM GHN_ROLE WHERE ID = ?",BeanPropertyRowMapper.newInstance(Role.class),new Object[] {roleId});
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
        return role;
    }
    
    @Transactional
    @Override
    public void delete(Integer[] ids) throws GHNDataAccessException {
        try {
            for (Integer id : ids) {
                Map<String, Object> roleIdparam = new HashMap<>();
                roleIdparam.put("roleId", id);
                // For each id, the links are deleted before the role row, so the GHN_ROLE row goes
                // only after nothing in GHN_ROLE_FEATURE refers to it. An empty array deletes
                // nothing.
                namedParameterJdbcTemplate.update("DELETE FROM GHN_ROLE_FEATURE WHERE ROLE_ID=:roleId", roleIdparam);
                jdbcTemplate.update("DELETE FROM GHN_ROLE WHERE ID = ?", id);
            }
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }
    
    @Transactional
    @Override
    public void save(Role role) throws GHNDataAccessException {
        try {
            // BeanPropertySqlParameterSource binds each :name placeholder to the Role getter of
            // the same name, so Role must expose all eight properties used in the insert.
            SqlParameterSource roleParam = new BeanPropertySqlParameterSource(role);
            namedParameterJdbcTemplate.update(
            "INSERT INTO GHN_ROLE (ROLE,DESCRIPTION, CUSTOM_ROLE,PARENT_ROLE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
                + " VALUES(:role,:description,:customRole,:parentRole,:createdDate,:createdUserId,:updatedDate,:updatedUserId)", roleParam);
            
            // The new role's id is read back as the largest ID in GHN_ROLE right after the insert.
            // For this to find the row just written, ids must increase with each insert.
            int roleId = jdbcTemplate.queryForObject(" SELECT MAX(ID) FROM GHN_ROLE ",Integer.class);
            RoleFeature roleFeature = new RoleFeature();
            roleFeature.setRoleId(roleId);
            roleFeature.setUserId(role.getCreatedUserId());
            // The parent role is stored as a string and parsed here. A null or non-numeric value
            // throws NumberFormatException, which ends as GHNDataAccessException. Example:
            // parentRole "3" copies role 3's feature ids onto the new role.
            List<Integer> featureMasterIds = roleFeatureDao.getFeatureIds(Integer.parseInt(role.getParentRole()));
            List<FeatureMaster> featureMasterList = new ArrayList<>();
            // Each FeatureMaster carries one copied feature id plus the new role id. If the parent
            // has no features, save is still called with an empty list.
            for (Integer id : featureMasterIds) {
                FeatureMaster featureMaster = new FeatureMaster();
                featureMaster.setId(id);
                featureMaster.setRoleId(roleId);
                featureMasterList.add(featureMaster);
            }
            roleFeature.setFeatureMasterList(featureMasterList);
            roleFeatureDao.save(roleFeature);
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new GHNDataAccessException(e);
        }
    }
    
    @Transactional
    @Override
    public void update(Role role) throws GHNDataAccessException {
        try {
            Map<String, Object> roleIdparam = new HashMap<>();
            roleIdparam.put("roleId", role.getId());
            // The existing links are deleted first and then rebuilt from the parent role. Features
            // mapped directly to this role are therefore replaced, not merged.
            namedParameterJdbcTemplate.update("DELETE FROM GHN_ROLE_FEATURE WHERE ROLE_ID=:roleId", roleIdparam);
            SqlParameterSource roleParam = new BeanPropertySqlParameterSource(role);
            // Only the name, description and parent are written. The custom flag and the created
            // and updated fields keep their stored values.
            namedParameterJdbcTemplate.update(
            "UPDATE GHN_ROLE SET ROLE = :role,DESCRIPTION = :description,PARENT_ROLE=:parentRole WHERE ID = :id", roleParam);
            
            List<Integer> featureMasterIds = roleFeatureDao.getFeatureIds(Integer.parseInt(role.getParentRole()));
            List<FeatureMaster> featureMasterList = new ArrayList<>();
            // Unlike save, each entry gets only its feature id and roleFeature gets no user id.
            // The role is named once, on roleFeature.
            for (Integer id : featureMasterIds) {
                FeatureMaster featureMaster = new FeatureMaster();
                featureMaster.setId(id);
                featureMasterList.add(featureMaster);
            }
            RoleFeature roleFeature = new RoleFeature();
            roleFeature.setRoleId(role.getId());
            roleFeature.setFeatureMasterList(featureMasterList);
            roleFeatureDao.save(roleFeature);
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }
    
    @Override
    public Role get(String role) {
        // Looks a role up by its exact name. No match, or several matches, throws Spring's
        // result-size exception directly, unwrapped.
        return jdbcTemplate.queryForObject("SELECT * FROM GHN_ROLE WHERE ROLE = ?"
                ,new Object[] { role }, BeanPropertyRowMapper.newInstance(Role.class));
    }

    @Override
    public void updateUserRoleMapping(int userRoleId, int userId) {
        UserRoleMapping userRoleMapping = new UserRoleMapping();
        userRoleMapping.setGhnRoleId(userRoleId);
        userRoleMapping.setGhnUserId(userId);
        SqlParameterSource roleParam = new BeanPropertySqlParameterSource(userRoleMapping);

        // Re-points the user's existing mapping row to the new role. A user with no mapping row is
        // left without one, since an UPDATE that matches nothing inserts nothing.
        namedParameterJdbcTemplate.update("UPDATE GHN_USER_ROLE_MAPPING SET ROLE_ID=:ghnRoleId WHERE USER_ID=:ghnUserId", roleParam);
    }

    @Override
    public int createCustomRole(Role role, List<Integer> mappedFeatureIds) throws GHNDataAccessException {
        int roleId = 0;
        try {
            SqlParameterSource roleParam = new BeanPropertySqlParameterSource(role);
            namedParameterJdbcTemplate.update( "INSERT INTO GHN_ROLE (ROLE,DESCRIPTION, CUSTOM_ROLE,PARENT_ROLE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
              + " VALUES(:role,:description,:customRole,:parentRole,:createdDate,:createdUserId,:updatedDate,:updatedUserId)", roleParam);
            // The id is read back with the same MAX(ID) query as save, so the same rule on
            // increasing ids holds here.
            roleId = jdbcTemplate.queryForObject(" SELECT MAX(ID) FROM GHN_ROLE ",Integer.class);
            RoleFeature roleFeature = new RoleFeature();
            roleFeature.setRoleId(roleId);
            List<FeatureMaster> featureMasterList = new ArrayList<>();
            // The feature ids come from the caller rather than a parent role. An empty list leaves
            // the role with no features, and duplicate ids are passed on as given.
            for (Integer id : mappedFeatureIds) {
                FeatureMaster featureMaster = new FeatureMaster();
                featureMaster.setId(id);
                featureMasterList.add(featureMaster);
            }
            roleFeature.setFeatureMasterList(featureMasterList);
            roleFeatureDao.save(roleFeature);
            return roleId;
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }

    }
    
}
