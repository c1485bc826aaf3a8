/*
 * Stores admin-managed users in relational tables through Spring's JdbcTemplate and
 * NamedParameterJdbcTemplate, and wraps most runtime failures in GHNDataAccessException. Saving
 * writes the user row first, then uses its generated key for a role mapping, one permission row
 * per feature of the role and, when an organization is given, an organization mapping. Updating
 * rewrites the user row and its role mapping, and deleting removes mapping rows before user rows
 * for each id. The read methods map result columns onto UserUI beans by name. Save and update both
 * pass the password through Commons.encryptPassword and write the encrypted value back into the
 * caller's object.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class AdminUserDaoImpl implements AdminUserDao {
	
	/**
	 * Binds :name placeholders from bean getters; used for the statements that read UserUI and
	 * mapping beans.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Used where values are passed by position to ? placeholders.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Inserts a new user with its role, default feature permissions and optional organization
	 * mapping, all in one Spring-managed transaction. The path and username arguments are not
	 * read.
	 */
	@Override
	@Transactional
	public void save(UserUI userUI,String path,String... username) throws GHNDataAccessException {
		try {
			KeyHolder keyHolder=new GeneratedKeyHolder();
			 // Replaces the plain password on the caller's UserUI with its encrypted form before
			 // binding, so the bean no longer holds the value it arrived with.
			 userUI.setPassword(Commons.encryptPassword(userUI.getPassword()));
			 
			 // ENABLED is always written as 1, and every other value comes from the UserUI getter
			 // that matches its placeholder name. The row count returned here is overwritten on
			 // the next statement.
			 Integer userId=namedParameterJdbcTemplate.update("INSERT INTO GHN_USER"+
			 		"(USER_NAME,USER_FIRST_NAME,USER_LAST_NAME,PASSWORD,SECONDARY_EMAIL," +
			 		"MOBILE,LANDLINE_NUMBER,EXTENSION,FAX,DESIGNATION,ENABLED," +
			 		"CREATED_USER_ID,UPDATED_USER_ID, EMAIL_TRIG_ENABLED)"+
			 		"VALUES(:userName,:userFirstName,:userLastName,:password,:secondaryEmail,:mobile,:landlineNumber," +
			 		":extension,:fax,:designation,1,:createdUserId,:updatedUserId,:emailChecked)",new BeanPropertySqlParameterSource(userUI),keyHolder);
			  // The generated key of the new GHN_USER row becomes the user id for every row that
			  // follows. If no key comes back, getKey() yields null, and the NullPointerException
			  // is wrapped by the outer catch.
			  userId=keyHolder.getKey().intValue();
			 
			 // Only the role and user ids are set here; createdUserId and updatedUserId are bound
			 // from the bean as constructed.
			 UserRoleMapping userRoleMapping=new UserRoleMapping();
			 userRoleMapping.setGhnRoleId(userUI.getUserRoleId());
			 userRoleMapping.setGhnUserId(userId);
			 
			 SqlParameterSource userRoleParameterSource=new BeanPropertySqlParameterSource(userRoleMapping);
			 
			 try{
				 
			  namedParameterJdbcTemplate.update("INSERT INTO GHN_USER_ROLE_MAPPING"+
			 		"(USER_ID,ROLE_ID,CREATED_USER_ID,UPDATED_USER_ID)"+
			 		"VALUES(:ghnUserId,:ghnRoleId,:createdUserId,:updatedUserId)",userRoleParameterSource);
			 
			 }catch(RuntimeException e){
				 throw new GHNDataAccessException("Unable to save user Role mapping",e);
			 } 
			 
			 // set default permission
			 List<Integer> featureIds = jdbcTemplate.queryForList("SELECT DISTINCT FEATURE_ID FROM GHN_ROLE_FEATURE WHERE ROLE_ID = ?", Integer.class, userUI.getUserRoleId());
			 // DISTINCT in the query above means a feature listed several times for the role still
			 // gives the new user only one row.
			 List<RoleFeature> roleFeatureList = new ArrayList<RoleFeature>();
			 // A role with no features gets no permission rows, and no batch is sent with zero
			 // parameter sets.
			 if(featureIds.size() > 0) {
				 for (int i = 0; i < featureIds.size(); i++) {
					 RoleFeature roleFeature = new RoleFeature();
					 roleFeature.setFeatureId(featureIds.get(i));
					 roleFeature.setRoleId(userUI.getUserRoleId());
					 // Every copied feature gets authority 1 and the literal 3 as created and
					 // updated user id. For example, a role with features 4 and 7 yields two rows
					 // for the new user: (role, 4, user, 1) and (role, 7, user, 1).
					 roleFeature.setAuthority(1);
					 roleFeature.setCreatedDate(new Date());
					 roleFeature.setUpdatedDate(new Date());
					 roleFeature.setUpdatedUserId(3);
					 roleFeature.setCreatedUserId(3);
					 roleFeature.setUserId(userId);
					 roleFeatureList.add(roleFeature);
				}

				 // createBatch wraps each RoleFeature as a bean parameter source, so one INSERT
				 // per feature goes out in a single JDBC batch.
				 SqlParameterSource [] roleFeatureListParameters = SqlParameterSourceUtils.createBatch(roleFeatureList.toArray());
				 namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_ROLE_FEATURE "+
					 		"(CREATED_USER_ID,UPDATED_USER_ID,ROLE_ID,FEATURE_ID,USER_ID,AUTHORITY)"+
					 		" VALUES(:createdUserId,:updatedUserId,:roleId,:featureId,:userId,:authority)",roleFeatureListParameters);

			 }
			 
			 // The organization mapping is written only for a positive organization id; zero or a
			 // negative value leaves the user with no organization row.
			 if(userUI.getOrganizationId()>0){
				 UserOrganizationMapping userOrganizationMapping=new UserOrganizationMapping();
				 userOrganizationMapping.setUserId(userId);
				 userOrganizationMapping.setOrganizationId(userUI.getOrganizationId());
				 userOrganizationMapping.setCreatedDate(new Date());
				 // Uses the same literal audit user id 3 as the permission rows, with the current
				 // time as the creation date.
				 userOrganizationMapping.setCreatedUserId(3);
				 SqlParameterSource userOrganizationParameterSource=new BeanPropertySqlParameterSource(userOrganizationMapping);
				 try {
					namedParameterJdbcTemplate.update("INSERT INTO GHN_USER_ORGANIZATION_MAPPING"+
						 		" (USER_ID,ORGANIZATION_ID,CREATED_USER_ID,CREATED_DATE)"+
						 		" VALUES(:userId,:organizationId,:createdUserId,:createdDate)",userOrganizationParameterSource);
				} catch (RuntimeException e) {
					throw new GHNDataAccessException("Unable to save user Role mapping",e);
				}
			 }

		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Error Saving User",e);
		}
		
	}

	/**
	 * Deletes each listed user's role mappings before the user row, so no mapping is left pointing
	 * at a removed user. An empty array issues no statements, and an id with no rows passes
	 * without error because update counts are not checked.
	 */
	@Override
	@Transactional
	public void delete(Integer id[]) throws GHNDataAccessException {
		try {
			for(Integer userId : id){
			jdbcTemplate.update("DELETE FROM GHN_USER_ROLE_MAPPING WHERE USER_ID = ?",userId);
			jdbcTemplate.update("DELETE FROM GHN_USER WHERE ID = ?",
					userId);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
			throw new GHNDataAccessException("Error in deleting the useer",e);
		} 
	}

	/**
	 * Reads one user together with the role row of the given role id. The two tables are not
	 * joined on any column, so a row exists only when both ids match. With no match, the empty
	 * UserUI built first is returned instead of null; for example, a valid user id with an unknown
	 * role id gives a UserUI with no fields filled. Other failures, including more than one
	 * matching row, are rethrown wrapped.
	 */
	@Override
	public UserUI getById(int id,int roleId) throws GHNDataAccessException {
		UserUI userUI = new UserUI();
		try {
			
			// BeanPropertyRowMapper matches columns to UserUI properties ignoring case and
			// underscores, and skips columns with no matching property.
			userUI = jdbcTemplate.queryForObject("SELECT USER.*,ROLE.ROLE FROM GHN_USER USER,GHN_ROLE ROLE WHERE USER.ID =? AND ROLE.ID=?",
					new BeanPropertyRowMapper<UserUI>(UserUI.class), id,roleId);
		} catch (EmptyResultDataAccessException e) {
			e.printStackTrace();
		}catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return userUI;
	}

	/**
	 * Rewrites the user row identified by getId() and points the user's role mapping at the new
	 * role, in one transaction. The password is encrypted again on every call, so the caller must
	 * pass the plain password. Landline, extension and designation are not in this statement and
	 * keep their stored values. The path and username arguments are not read.
	 */
	@Override
	@Transactional
	public void update(UserUI ghnUser,String path,String... username) throws GHNDataAccessException {
	try {
			ghnUser.setPassword(Commons.encryptPassword(ghnUser.getPassword()));
			namedParameterJdbcTemplate.update("UPDATE GHN_USER SET "
					+ "USER_NAME = :userName,"
					+ "USER_FIRST_NAME = :userFirstName,"
					+ "USER_LAST_NAME = :userLastName,"
					+ "SECONDARY_EMAIL = :secondaryEmail,"
					+ "MOBILE = :mobile,"
					+ "PASSWORD = :password,"
					+ "FAX = :fax,"
					+ "ENABLED = 1,"
					+ "CREATED_USER_ID = :createdUserId,"
					+ "UPDATED_USER_ID = :updatedUserId, " +
							"EMAIL_TRIG_ENABLED = :emailChecked  "
					+ "WHERE ID = :id",new BeanPropertySqlParameterSource(ghnUser));
			
			UserRoleMapping userRoleMapping=new UserRoleMapping();
			userRoleMapping.setGhnRoleId(ghnUser.getUserRoleId());
	        userRoleMapping.setGhnUserId(ghnUser.getId());
		
			SqlParameterSource userRoleParameterSource=new BeanPropertySqlParameterSource(userRoleMapping);
	        
			try{
	        	 	
	            // Sets ROLE_ID on every mapping row of the user; a user with no mapping row stays
	            // without one, since an UPDATE matching nothing does not fail.
	            namedParameterJdbcTemplate.update("UPDATE GHN_USER_ROLE_MAPPING SET ROLE_ID=:ghnRoleId WHERE USER_ID=:ghnUserId", userRoleParameterSource);
	            
	            }catch(RuntimeException e){
	                throw new GHNDataAccessException("Unable to save user Role mapping",e);
	            } 
			
            
        } catch (RuntimeException e) {
            throw new GHNDataAccessException("Error Saving User",e);
           
        }
	}
		
	

	/**
	 * Tries the filter combinations in order and runs the first query whose condition holds; a
	 * query with no rows gives an empty list.
	 */
	@Override
	public List<UserUI> listUserByRoleId(int roleId, int organizationId,int organizationGroupId)
			throws GHNDataAccessException { 
		List<UserUI> userList=new ArrayList<UserUI>();
		 
		try{
			
			// role 1 lists all users of that role regardless of organization
			if(roleId==1){
			// SELECTEDROLEID carries the mapped role id so the row mapper can set it on UserUI;
			// the other branches alias ROLE.ID, which equals it through the join.
			userList=jdbcTemplate.query("SELECT USER.*,ROLES.ROLE,MAPPING.ROLE_ID AS SELECTEDROLEID FROM GHN_USER USER,GHN_ROLE ROLES,GHN_USER_ROLE_MAPPING MAPPING "+
									 "WHERE USER.ID=MAPPING.USER_ID AND ROLES.ID=MAPPING.ROLE_ID AND ROLES.ID = ? ", 
									new BeanPropertyRowMapper<UserUI>(UserUI.class), roleId);
			}
			else 
				
			if(roleId>0 && organizationId>0 && organizationGroupId>0){
				// The organization reaches its group through its brand, and GROUP BY user.ID keeps
				// one row per user when the joins would repeat one.
				userList=jdbcTemplate.query(" SELECT user.*,role.ROLE,role.ID AS SELECTEDROLEID FROM GHN_USER user,GHN_USER_ROLE_MAPPING mapping,GHN_USER_ORGANIZATION_MAPPING orgmapping, GHN_ROLE role,GHN_ORGANIZATION org,GHN_ORGANIZATION_BRAND brand,GHN_ORGANIZATION_GROUP grup "+
                        "WHERE user.ID=mapping.USER_ID AND role.ID=mapping.ROLE_ID AND grup.ID=brand.ORGANIZATION_GROUP_ID AND orgmapping.ORGANIZATION_ID=org.ID AND mapping.USER_ID=orgmapping.USER_ID AND brand.ID =org.ORGANIZATION_BRAND_ID "+
                        "AND role.ID = ? AND org.ID = ? AND grup.ID = ? GROUP BY user.ID " ,
								new BeanPropertyRowMapper<UserUI>(UserUI.class),roleId,organizationId,organizationGroupId);
			}else if(roleId>0 && organizationGroupId>0 && organizationId==0){
			// An organization id of 0 with a positive group lists the role's users across every
			// organization whose brand is in that group. GROUP BY matters here: a user mapped to
			// two such organizations would otherwise appear twice.
			userList=jdbcTemplate.query(" SELECT user.*,role.ROLE,role.ID AS SELECTEDROLEID FROM GHN_USER user,GHN_USER_ROLE_MAPPING mapping,GHN_USER_ORGANIZATION_MAPPING orgmapping, GHN_ROLE role,GHN_ORGANIZATION org,GHN_ORGANIZATION_BRAND brand,GHN_ORGANIZATION_GROUP grup "+
                               "WHERE user.ID=mapping.USER_ID AND role.ID=mapping.ROLE_ID AND grup.ID=brand.ORGANIZATION_GROUP_ID AND orgmapping.ORGANIZATION_ID=org.ID AND mapping.USER_ID=orgmapping.USER_ID AND brand.ID =org.ORGANIZATION_BRAND_ID "+
                               "AND role.ID=? AND grup.ID=? GROUP BY user.ID " ,
										new BeanPropertyRowMapper<UserUI>(UserUI.class),roleId,organizationGroupId);
			}else if(roleId >0 && organizationId==0 && organizationGroupId==0){
				// Role only, with both organization filters 0; it runs the same query as the role
				// 1 branch.
				userList=jdbcTemplate.query("SELECT USER.*,ROLES.ROLE,MAPPING.ROLE_ID AS SELECTEDROLEID FROM GHN_USER USER,GHN_ROLE ROLES,GHN_USER_ROLE_MAPPING MAPPING "+
						 "WHERE USER.ID=MAPPING.USER_ID AND ROLES.ID=MAPPING.ROLE_ID AND ROLES.ID = ? ", 
				new BeanPropertyRowMapper<UserUI>(UserUI.class), roleId);
			}
			else{ 
			// Fallback that ignores every filter. For example, (2, 5, 0), a role and organization
			// without a group, or any role id of 0 or below, lists every user with a role mapping,
			// one row per mapping.
			userList=jdbcTemplate.query(" SELECT user.*,role.ROLE,role.ID AS SELECTEDROLEID FROM GHN_USER user,GHN_USER_ROLE_MAPPING mapping,GHN_ROLE role "+
                              "WHERE user.ID=mapping.USER_ID AND role.ID=mapping.ROLE_ID  " ,
						 	new BeanPropertyRowMapper<UserUI>(UserUI.class));
			}
			
			
		}catch(RuntimeException e){
			e.printStackTrace();
			String message = e.getMessage();
			throw new GHNDataAccessException(message, e);
		} 
		return userList; 
	}

}
