/*
 * Application-layer user service that turns form data into stored users and their links to
 * organizations, departments, features and a role, mostly by delegating to a user DAO and sibling
 * services. The create path (save) first resolves the acting user's id and role from an optional
 * username and writes the user row. It then writes organization mappings, department mappings,
 * role-feature rows (each feature expanded to its sub-features) and finally a user-role mapping.
 * updateUser follows the same order but skips mappings that already exist and replaces feature
 * rows wholesale. Most other methods pass straight through to the DAO, and a batch method builds
 * Base64 hash tags per user, sorting results into success and failure lists.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.client.DashboardServiceImpl;
import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.xml.bind.DatatypeConverter;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

	/**
	 * Error log for the service; exceptions caught in save, getMappedOrganizationData, updateUser
	 * and the hash-tag methods are written here before being rethrown or swallowed.
	 */
	private static final Logger logger = Logger
			.getLogger(DashboardServiceImpl.class);

	/**
	 * Named category kept apart from the error log; only save writes to it, recording each created
	 * user id and each organization that user is mapped to.
	 */
	private static final Logger customLogger = Logger
			.getLogger("customLogCategory");

	/**
	 * Source of nearly every read and write; besides plain delegation, save and updateUser use it
	 * to look up user ids by name and role ids by user id.
	 */
	@Autowired
	private UserDao userDao;

	@Autowired
	private RoleService roleService;

	@Autowired
	private UserOrganizationMappingService userOrganizationMappingService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private UserOrganizationDepartmentMappingService userOrganizationDepartmentMappingService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private EmailService emailService;

	@Autowired
	private FeatureMasterService featureMasterService;

	@Autowired
	private RoleFeatureService roleFeatureService;

	/**
	 * Used directly only by updateUser, to clear a user's existing feature rows before they are
	 * rewritten.
	 */
	@Autowired
	private RoleFeatureDao roleFeatureDao;

	/**
	 * The optional varargs username is the acting user: when supplied, its id is stamped as
	 * creator of the new user and its role decides where the new user's role comes from. The same
	 * array is forwarded unchanged to each organization-mapping save. A RuntimeException is logged
	 * and rethrown wrapped in GHNException, while the checked exceptions in the signature pass
	 * through unwrapped.
	 */
	@Override
	public void save(UserUI userUI, String path, String... username)
			throws GHNException, AddressException, MessagingException,
			IOException {
		// Stays 0 when no username is given, so the new user then records creator id 0 and the
		// non-admin role lookups below are made for user id 0.
		int userId = 0;
		try {
			// Starts as an empty Role so the later getRole() checks have an object when no
			// username is passed.
			Role userRole = new Role();
			if (username != null && username.length > 0) {
				userId = userDao.getUserId(username[0]);
				userUI.setCreatedUserId(userId);
			    userRole = userDao.getUserRoleByUserId(userId);
			   
			}

			User user = new User();
			user.setPassword(userUI.getPassword());
			user.setUserName(userUI.getUserName());
			user.setSecondaryEmail(userUI.getSecondaryEmail());
			user.setUserFirstName(userUI.getUserFirstName());
			user.setUserLastName(userUI.getUserLastName());
			user.setUserMiddleName(userUI.getUserMiddleName());
			user.setMobile(userUI.getMobile());
			user.setLandlineNumber(userUI.getLandlineNumber());
			user.setExtension(userUI.getExtension());
			user.setFax(userUI.getFax());
		    user.setDesignation(userUI.getDesignation());
			user.setCreatedUserId(userId);
			user.setEmailChecked(userUI.getEmailChecked());
			// The id returned here links every mapping, feature and role row written below to the
			// new user.
			int createdUserId = userDao.save(user);
			customLogger.info("username:" + userUI.getUserName()
					+ " created with userId:" + createdUserId);

			// Empty lists stand in for null inputs, so the size checks below need no null guard.
			List<Integer> organizationIds = new ArrayList<Integer>();
			List<Integer> departmentIds = new ArrayList<Integer>();
			if (userUI.getUserMappedOrganizationIds() != null) {
				organizationIds = userUI.getUserMappedOrganizationIds();
			}
			if (userUI.getUserMappedDepartmentIds() != null) {
				departmentIds = userUI.getUserMappedDepartmentIds();
			}

			// One organization mapping per id, each stamped with the current date and logged to
			// the custom category.
			if (organizationIds.size() != 0) {
				for (int i = 0; i < organizationIds.size(); i++) {
					UserOrganizationMapping organizationMapping = new UserOrganizationMapping();
					organizationMapping.setOrganizationId(organizationIds
							.get(i));
					organizationMapping.setUserId(createdUserId);
					organizationMapping.setCreatedDate(new Date());
					userOrganizationMappingService.save(organizationMapping,
							username);
					customLogger.info("username:" + userUI.getUserName()
							+ " created with userId:" + createdUserId
							+ " and mapped to organisation id :"
							+ organizationIds.get(i));
				}
			}

			if (departmentIds.size() != 0) {
				for (int i = 0; i < departmentIds.size(); i++) {
					UserOrganizationDepartmentMappingUI departmentMapping = new UserOrganizationDepartmentMappingUI();
					// Only department ids arrive, so each one is resolved three ways (department
					// details, its owning organization id, then that organization) to give the
					// mapping both sides.
					DepartmentsUI department = departmentService
							.findById(departmentIds.get(i));
					departmentMapping.setDepartment(department);
					departmentMapping.setId(departmentIds.get(i));
					int organizationId = organizationService
							.getOrganizationByDepartmentId(departmentIds.get(i));
					Organization organization = organizationService
							.getById(organizationId);
					departmentMapping.setOrganization(organization);
					departmentMapping.setUserId(createdUserId);
					userOrganizationDepartmentMappingService
							.save(departmentMapping);
				}
			}

			// Second way to send departments, grouped under their organizations: each organization
			// gets an organization mapping, then each of its department ids one department
			// mapping. A single mapping object is reused, with its fields overwritten before each
			// save.
			if (userUI.getSelectedDepartments() != null
					&& userUI.getSelectedDepartments().size() > 0) {
				List<OrganizationUI> organizations = userUI
						.getSelectedDepartments();
				UserOrganizationDepartmentMappingUI departmentMapping = new UserOrganizationDepartmentMappingUI();
				for (OrganizationUI organizationMapping2 : organizations) {
					UserOrganizationMapping userOrganizationMapping = new UserOrganizationMapping();
					userOrganizationMapping
							.setOrganizationId(organizationMapping2.getId());
					userOrganizationMapping.setUserId(createdUserId);
					userOrganizationMappingService.save(userOrganizationMapping,
							username);
					customLogger.info("username:" + userUI.getUserName()
							+ " created with userId:" + createdUserId
							+ " and mapped to organisation id :"
							+ organizationMapping2.getId());

					for (Integer departmentId : organizationMapping2
							.getDepartmentIds()) {
						Department department = new Department();
						department.setId(departmentId);
						departmentMapping.setUserId(createdUserId);
						departmentMapping.setOrganization(organizationMapping2);
						departmentMapping.setDepartment(department);
						userOrganizationDepartmentMappingService
								.save(departmentMapping);
					}
				}
			}



			// The feature list is iterated without a null check, so a null list raises a
			// NullPointerException, which the catch below wraps as GHNException.
			List<Integer> featureIds = userUI.getMappedFeatureIds();
			List<FeatureMaster> featureMaster = new ArrayList<FeatureMaster>();
			for(Integer ids : featureIds) {
				RoleFeature roleFeature = new RoleFeature();
				
				roleFeature.setFeatureId(ids);
				roleFeature.setCreatedDate(new Date());
				// Looks up the id of the user just saved by username; it becomes the updated-user
				// id on each feature row.
				int _userId = userDao.getUserId(userUI.getUserName());
				roleFeature.setUpdatedUserId(_userId);
				int roleId = 0;
				// An acting user whose role name contains GHN_ADMIN takes the role from the form's
				// selected role id; anyone else passes on their own role, read by the acting
				// user's id. For example, an admin choosing role 7 gives 7, while a creator
				// holding role 3 gives 3.
				if(userRole.getRole().contains("GHN_ADMIN")) {
					roleId = userUI.getSelectedRoleId(); 
				}
				else {
				  roleId = userDao.getUserRoleId(userId);	
				}
				roleFeature.setRoleId(roleId);
				roleFeature.setUserId(createdUserId); // auto created id for user
				roleFeature.setAuthority(1);
				// When the feature has sub-features, the parent row is saved first, then the same
				// RoleFeature is saved again once per sub-feature with only its feature id
				// changed. A feature with two sub-features therefore yields three rows.
				featureMaster = featureMasterService.getAllFeatureIds(ids); // to get sub features
				
				if(featureMaster.size() > 0) {
					roleFeatureService.saveRoleFeature(roleFeature);
					for(FeatureMaster feature : featureMaster) {
						 
						roleFeature.setFeatureId(feature.getId());
						roleFeatureService.saveRoleFeature(roleFeature);
						
					}
				
				} else {
					roleFeatureService.saveRoleFeature(roleFeature);

				}
				

			}

			// The role mapping uses the same admin-or-inherit rule as the feature rows, with
			// creator and updater ids fixed at 0.
			UserRoleMapping userRoleMapping = new UserRoleMapping();
			userRoleMapping.setCreatedUserId(0);
			userRoleMapping.setUpdatedUserId(0);
			int _roleId = 0;
			if(userRole.getRole().contains("GHN_ADMIN")) {
				_roleId = userUI.getSelectedRoleId(); 
			}
			else {
			  _roleId = userDao.getUserRoleId(userId);	
			}
			userRoleMapping.setGhnRoleId(_roleId); // base on the user role from userRoles 
			userRoleMapping.setGhnUserId(createdUserId); // auto created id for user
			saveUserRoleMapping(userRoleMapping);


		} catch (RuntimeException e) {
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	@Override
	public List<User> listAll() throws GHNException {

		return userDao.listAll();
	}

	@Override
	public List<Role> listCustomRoles() throws GHNException {

		return userDao.listCustomRoles();
	}

	@Override
	public void save(User user, String userRole) throws GHNException {
		userDao.save(user, userRole);

	}

	@Override
	public boolean isEmailExists(String emailId) throws GHNException {

		return userDao.isEmailExists(emailId);
	}

	@Override
	public List<User> listUsers() throws GHNException {
		return userDao.listUsers();
	}

	@Override
	public void edit(User user) throws GHNException {

		userDao.edit(user);
	}

	/**
	 * Ids and email addresses go to the DAO as two separate arrays, unchanged.
	 */
	@Override
	public void delete(Integer[] ids, String[] emailArray) throws GHNException {

		userDao.delete(ids, emailArray);
	}

	@Override
	public UserUI getUserById(int id) throws GHNException {

		return userDao.getUserById(id);
	}

	@Override
	public void blockUser(int id) throws GHNException {

		userDao.blockUser(id);

	}

	@Override
	public void unblockUser(int id) throws GHNException {
		userDao.unblockUser(id);

	}

	@Override
	public int getUserId(String userName) {
		return userDao.getUserId(userName);
	}

	@Override
	public List<User> getPassword(String userName) throws GHNException {
		return userDao.getPassword(userName);
	}

	@Override
	public List<String> listUserNames(int departMentId, int organizationId,
			int roleId) throws GHNDataAccessException {

		return userDao.listUserNames(departMentId, organizationId, roleId);
	}

	@Override
	public List<User> listUsersForDepartment(int departmentId,
			int organizationId) throws GHNDataAccessException {

		return userDao.listUsersForDepartment(departmentId, organizationId);
	}

	@Override
	public void saveUserRoleMapping(UserRoleMapping userRoleMapping)
			throws GHNDataAccessException {

		userDao.saveUserRoleMapping(userRoleMapping);
	}

	@Override
	public void delete(int id) {
		userDao.delete(id);
	}

	@Override
	public Role getUserRoleByUserId(int userId) throws GHNException {
		return userDao.getUserRoleByUserId(userId);
	}

	@Override
	public User getByUserName(String userName) throws GHNException {
		return userDao.getByUserName(userName);
	}

	@Override
	public void updatePassword(String password, int id) throws GHNException {
		userDao.updatePassword(password, id);
	}

	@Override
	public boolean isMobileExists(String mobile) throws GHNException {
		return userDao.isMobileExists(mobile);
	}

	@Override
	public Date getLastLoggedInDate(String userName) throws GHNException {
		return userDao.getLastLoggedInDate(userName);
	}

	@Override
	public void updateLastLoggedInTime(Date lastLoggedIn, String userName) throws GHNException {
		userDao.updateLastLoggedInTime(lastLoggedIn,userName);
	}

	@Override
	public List<User> getMappedUsersForDepartment(String organizationId,
			String departmentId) throws GHNException {
		return userDao.getMappedUsersForDepartment(organizationId, departmentId);
	}

	@Override
	public void changePassword(UserUI user) throws GHNException {
		userDao.changePassword(user);
	}

	@Override
	public void updateProfile(UserUI user) throws GHNException {
		userDao.updateProfile(user);
	}

	@Override
	public List<UserUI> listByOrganizationId(int organizationId)
			throws GHNException {
		return userDao.listByOrganizationId(organizationId);
	}
	
	@Override
	public List<FeatureMaster> listFeaturesMapped(int userId)
			throws GHNException {
		return userDao.listFeaturesMapped(userId);
	}

	@Override
	public boolean isUserNameExists(String userName) throws GHNException {
		return userDao.isUserNameExists(userName);
	}
	@Override
	public boolean isUserNameMobileExists(String userName, String mobile)
			throws GHNException {
		return userDao.isUserNameMobileExists(userName, mobile);
	}

	/**
	 * Wraps the user list under the key "users" in the success object; unlike the map-based
	 * listUsersForDepartment, it sets no status.
	 */
	@Override
	public ValidationResponse mappedUsersForDepartment(String organizationId,
			String departmentId) {
		ValidationResponse response= new ValidationResponse();
		Map<String,Object> usersMap= new HashMap<String, Object>();
		List<User> users=getMappedUsersForDepartment(organizationId, departmentId);
		usersMap.put("users", users);
		response.setSuccessObject(usersMap);
		return response;
	}

	/**
	 * Both ids arrive as strings and are parsed with Integer.valueOf, so a missing key or
	 * non-numeric value raises NumberFormatException, which is not caught here. On success the
	 * list goes under "listDepartmentUsers" in a single-entry immutable map with status
	 * LIST_SUCCESS.
	 */
	@Override
	public ValidationResponse listUsersForDepartment(
			Map<String, Object> paramMap) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		String departmentId = (String) paramMap.get("departmentId");
		String organizationId = (String) paramMap.get("organizationId");
		List<User> listDepartmentUsers = listUsersForDepartment(
				Integer.valueOf(departmentId),
				Integer.valueOf(organizationId));
		response.setSuccessObject(Collections.singletonMap("listDepartmentUsers",
				listDepartmentUsers));
		response.setStatus("LIST_SUCCESS");
		return response;
	}

	/**
	 * Builds one OrganizationUI per organization mapping of the user, holding only the id, the
	 * full name and the departments the user is mapped to within that organization. Each of those
	 * departments is fetched again by id, and any exception is rethrown as GHNException.
	 */
	@Override
	public List<OrganizationUI> getMappedOrganizationData(int userId) throws GHNException {
		
		List<OrganizationUI> mappdedOrganizationData = new ArrayList<OrganizationUI>();
		try {
			List<UserOrganizationMapping> userOrganizationMappingList =  userOrganizationMappingService.listByUserId(userId);
			for(UserOrganizationMapping userOrganizationMapping : userOrganizationMappingList){
				int organizationId = userOrganizationMapping.getOrganizationId();
				Organization organization = organizationService.getById(organizationId);
				OrganizationUI organizationUI = new OrganizationUI();
				List<DepartmentUI> mappedDepartments = new ArrayList<DepartmentUI>();
				List<UserOrganizationDepartmentMappingUI> UserOrganizationDepartmentMappingList = 
						userOrganizationDepartmentMappingService.list(userId, organizationId);
				for(UserOrganizationDepartmentMappingUI departmentMapping : UserOrganizationDepartmentMappingList){
				   DepartmentUI DepartmentsUI = departmentService.getById( departmentMapping.getDepartment().getId());
				   mappedDepartments.add(DepartmentsUI);
				}
				organizationUI.setId(organization.getId());
				organizationUI.setOrganizationFullName(organization.getOrganizationFullName());
				organizationUI.setDepartments(mappedDepartments);
				mappdedOrganizationData.add(organizationUI);
			}
			return mappdedOrganizationData;
		}catch(Exception e){
			logger.error(e.getMessage(),e);
			throw new GHNException(e.getMessage(), e);
		}
		
	}

	/**
	 * Overwrites the profile fields through edit, with creator and updater ids reset to 0, then
	 * adds only missing organization and department mappings; mappings absent from the request
	 * stay in place. Feature rows are deleted and rebuilt, the role mapping is refreshed from the
	 * stored role, and any exception is wrapped in GHNException.
	 */
	@Override
	public void updateUser(UserUI userUI) throws GHNException {
		try{
			User user = new User();
			user.setId(userUI.getId());
			user.setUserName(userUI.getUserName());
			user.setUserFirstName(userUI.getUserFirstName());
			user.setUserLastName(userUI.getUserLastName());
			user.setUserMiddleName(userUI.getUserMiddleName());
			user.setSecondaryEmail(userUI.getSecondaryEmail());
			user.setDesignation(userUI.getDesignation());
			user.setMobile(userUI.getMobile());
			user.setFax(userUI.getFax());
			user.setPassword(userUI.getPassword());
			user.setCreatedUserId(0);
			user.setUpdatedUserId(0);
			user.setEmailChecked(userUI.getEmailChecked());
			edit(user);
		   List<Integer> organizationIds = userUI.getUserMappedOrganizationIds(); 
		   List<Integer> departmentIds = userUI.getUserMappedDepartmentIds();
		   // Organization mappings are added only when department ids are also non-null, and an
		   // organization already linked to the user is skipped.
		   if(organizationIds != null && organizationIds.size() !=0 && departmentIds != null){
			for(Integer organizationId : organizationIds){
				if(userOrganizationMappingService.mappingExists(userUI.getId(),organizationId)){
					continue;
				}else{
					UserOrganizationMapping organizationMapping  = new UserOrganizationMapping();
					organizationMapping.setOrganizationId(organizationId);
					organizationMapping.setUserId(userUI.getId());
					organizationMapping.setCreatedUserId(0);
					organizationMapping.setUpdatedUserId(0);
					userOrganizationMappingService.save(organizationMapping);
				 }
			    }
		   }
            if(departmentIds != null && departmentIds.size()!=0){
	           for(Integer departmentId : departmentIds) {
            	 // Existence is checked against the user id held in the user's role mapping, plus
            	 // the department and its owning organization. New mappings attach that role
            	 // mapping rather than a bare user id.
            	 UserRoleMapping roleMapping = roleService.getUserRoleMappingIdByUserId(userUI.getId());
            	int organizationId = organizationService.getOrganizationByDepartmentId(departmentId);
             if (userOrganizationDepartmentMappingService
								.mappingExists(roleMapping.getGhnUserId(),organizationId,departmentId)){
				 continue;
				}
				UserOrganizationDepartmentMappingUI departmentMapping = new UserOrganizationDepartmentMappingUI();
				DepartmentsUI department = departmentService.findById(departmentId);
				departmentMapping.setDepartment(department);
				Organization organization = organizationService.getById(organizationId);
				departmentMapping.setOrganization(organization);
				departmentMapping.setUserRoleMapping(roleMapping);
				departmentMapping.setCreatedUserId(0);
				departmentMapping.setUpdatedUserId(0);
				userOrganizationDepartmentMappingService.save(departmentMapping);
		    } 
	      }
            int userIds = userUI.getId();
            // Removes all feature rows for this user first, so the request's feature list becomes
            // the complete set.
            roleFeatureDao.deleteRoleFeature(userIds);
            // One RoleFeature instance is reused for every feature and sub-feature save, each save
            // changing only the fields set inside the loop.
            RoleFeature roleFeature = new RoleFeature();
            List<FeatureMaster> featureMaster = new ArrayList<FeatureMaster>();
            List<Integer> featureIds = userUI.getMappedFeatureIds();
            for(Integer ids : featureIds) {
			
			roleFeature.setFeatureId(ids);
			roleFeature.setUpdatedDate(new Date());
			// Unlike save, the role here always comes from the edited user's own stored role,
			// found through the id looked up by username, never from a selection in the form.
			int userId = userDao.getUserId(userUI.getUserName());
			roleFeature.setUpdatedUserId(userId);
			roleFeature.setUserId(userId);
			roleFeature.setAuthority(1);
			roleFeature.setCreatedUserId(0);
			roleFeature.setUpdatedUserId(0);
			int roleId = userDao.getUserRoleId(userId);	
			roleFeature.setRoleId(roleId); // select role id from the userRoles
			featureMaster = featureMasterService.getAllFeatureIds(ids);
			if(featureMaster.size() > 0) {
				roleFeatureService.saveRoleFeature(roleFeature);
				for(FeatureMaster feature : featureMaster) {
					 
					roleFeature.setFeatureId(feature.getId());
					roleFeatureService.saveRoleFeature(roleFeature);
					
				}
			
			} else {
				roleFeatureService.saveRoleFeature(roleFeature);
			}
			

		 }
	// Reads back the role the DAO holds for the user and stores its id on the form before updating
	// the role mapping, so the mapping follows the stored role.
	Role role = userDao.getUserRoleByUserId(userUI.getId());
	userUI.setUserRoleId(role.getId());
	roleService.updateUserRoleMapping(userUI.getUserRoleId(),
				userUI.getId());


		}catch(Exception e){
			logger.error(e.getMessage(), e);
			throw new GHNException(e.getMessage(), e);
		}
	}

	@Override
	public void delete(List<User> users) {
		 userDao.delete(users);
	}

	@Override
	public List<FeatureMaster> listAllFeatures() {
		return userDao.listAllFeatures();
	}

    @Override
    public List<UserUI> listByOrganizationIdAndUserName(int organizationId)
	    throws GHNException {
	return userDao.listByOrganizationIdAndUserName(organizationId);
    }

	/**
	 * Each entry is handled on its own. A missing name, organization id or partner name fails it
	 * with status 401; otherwise a hash tag is built and written. Any exception for an entry puts
	 * it in the failed list with status 503 instead of stopping the batch.
	 */
	@Override
	public UserHashTagResponse updateUserHasTag(List<UserUI> usersList) throws GHNException {
		UserHashTagResponse userHashTagResponse =new UserHashTagResponse();
		List<UserUI> failedList=new ArrayList<UserUI>();
		List<UserUI> successList=new ArrayList<UserUI>();
		if(usersList!=null && usersList.size()>0){
		for (UserUI userUI : usersList) {
			if(userUI.getUserName()==null || userUI.getOrganizationId()==null || userUI.getPartnerName()==null){
				userUI.setResponseMessage("UserName , Org Id and partnerName are mandatory");
				userUI.setStatus("401");
				failedList.add(userUI);
			}else{
			// The tag is name:orgId:partner, Base64-encoded from the platform default charset
			// bytes; for example, name "a", organization 1 and partner "p" give "a:1:p", encoded
			// as "YToxOnA=".
			String hashTag =  new StringBuffer(userUI.getUserName()).append(":").append(userUI.getOrganizationId())
			.append(":").append(userUI.getPartnerName()).toString();
			String encoded = DatatypeConverter.printBase64Binary(hashTag.getBytes());
			userUI.setHashTag(encoded);
			   try{
		        // The DAO returns an updated row count. A count of 1 is success; more than 1 means
		        // several users share the name and all were updated, still 200; 0 means no such
		        // user, 401. A negative count puts the entry in neither list.
		        int response = userDao.updateUserHasTag(userUI);
				if(response==1){
						userUI.setResponseMessage("Succesfully updated.");
						userUI.setStatus("200");
						successList.add(userUI);
				}else if(response >1){
					 	userUI.setResponseMessage("multiple users with the same username exits. all are updated please check");
						userUI.setStatus("200");
						successList.add(userUI);
				}else if(response==0){
					userUI.setResponseMessage("user not exists");
					userUI.setStatus("401");
					failedList.add(userUI);
				}
			   }catch(Exception e){
				   logger.error(String.format("Error While Updating the hashtag for %s", userUI), e);
				   userUI.setResponseMessage(e.getMessage());
				   userUI.setStatus("503");
				   failedList.add(userUI);   
			   }
		    }
		  }
		  // All failed gives 401, all succeeded gives 200, and anything else, including both lists
		  // empty, gives 200 with the partial-failure message.
		  if(failedList.size()>0 && successList.size()==0){
			  userHashTagResponse.setResponseMessage("HashTag update failed for all the usernames.please check the error responses for the exceptions");
			 userHashTagResponse.setStatusCode("401"); 
		  }else if(failedList.size()==0 && successList.size()>0){
			  userHashTagResponse.setResponseMessage("HashTag update success for all the usernames");
				 userHashTagResponse.setStatusCode("200");
		  }else{
			  userHashTagResponse.setResponseMessage("HashTag update failed for few of the usernames.please check the error responses for the exceptions");
				 userHashTagResponse.setStatusCode("200"); 
		  }
		  userHashTagResponse.setFailedList(failedList);
		  userHashTagResponse.setSuccessList(successList);
		}else{
			userHashTagResponse.setResponseMessage("empty username list to process");
		    userHashTagResponse.setStatusCode("401");  
		}
		return userHashTagResponse;
	 }

	@Override
	public List<UserUI> showUserHashTags(List<String> userNameList) throws GHNException {
		try{ return userDao.showUserHashTags(userNameList); }catch(Exception e){
			logger.error("exception while getting hashtags by usernames ..",e);
		}
		return null;
	}
}
