/*
 * Declares the persistence operations for users, roles, user-role mappings, passwords, login
 * times, hash tags and feature lists, so callers can use them without depending on an
 * implementation. The methods from the first save through the mapping-id delete throw
 * GHNException, most later ones throw GHNDataAccessException, and two declare no checked exception
 * at all.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.Date;
import java.util.List;

public interface UserDao {
	/**
	 * One of two save overloads: this one returns an int, while the overload that also takes a
	 * userName returns nothing, so a caller that needs a result must use this form.
	 */
	int save(User user) throws GHNException;

	List<User> listAll() throws GHNException;

	List<Role> listCustomRoles() throws GHNException;

	void save(User user, String userName) throws GHNException;

	boolean isEmailExists(String email) throws GHNException;

	void edit(User user) throws GHNException;

	/**
	 * Takes two parallel arrays, ids and statuses; the signature itself does not require the two
	 * arrays to have the same length.
	 */
	void delete(Integer[] userNameList, String[] userStatusList) throws GHNException;

	UserUI getUserById(int id) throws GHNException;

	void blockUser(int userId) throws GHNException;

	void unblockUser(int userId) throws GHNException;
	
	List<User> listUsers() throws GHNException;
	
	int getUserId(String userName) throws GHNException;

	int getUserRoleId(int userId) throws GHNException;

	/**
	 * Returns a list of User rather than a single value, so a caller must handle an empty or
	 * multi-element result.
	 */
	List<User> getPassword(String userName) throws GHNException;
	
	/**
	 * This delete overload takes a single boxed Integer mapping id, so a null argument compiles.
	 */
	void delete(Integer usrRoleMappingId) throws GHNException;

	List<String> listUserNames(int type, int id, int roleId) throws GHNDataAccessException;

	List<User> listUsersForDepartment(int type, int id) throws GHNDataAccessException;

	void saveUserRoleMapping(UserRoleMapping userRoleMapping) throws GHNDataAccessException;

	Role getUserRoleByUserId(int userId) throws GHNDataAccessException;

	User getByUserName(String userName) throws GHNDataAccessException;

	void updatePassword(String password, int id) throws GHNDataAccessException;
	
	boolean isMobileExists(String mobile) throws GHNDataAccessException;
	
	Date getLastLoggedInDate(String userName) throws GHNDataAccessException;
	
	void updateLastLoggedInTime(Date lastLoggedInTime, String userName) throws GHNDataAccessException;

	List<User> getMappedUsersForDepartment(String organizationId, String departmentId) throws GHNDataAccessException;

	void changePassword(UserUI userVO) throws GHNDataAccessException;

	void updateProfile(UserUI user) throws GHNDataAccessException;

	List<UserUI> listByOrganizationId(int organizationId) throws GHNDataAccessException;

	List<UserUI> listByOrganizationIdAndUserName(int organizationId) throws GHNDataAccessException;

	List<UserUI> listUserByRoleId(int roleId) throws GHNDataAccessException;

	List<FeatureMaster> listFeaturesMapped(int roleId) throws GHNDataAccessException;
	
	boolean isUserNameExists(String userName) throws GHNDataAccessException;
	
	int getMaxId() throws GHNDataAccessException;
	
	/**
	 * This delete overload and listAllFeatures declare no checked exception, so callers are not
	 * forced to catch one.
	 */
	void delete(List<User> userList);

	List<FeatureMaster> listAllFeatures();
	
	boolean isUserNameMobileExists(String userName, String mobile) throws GHNDataAccessException;

	int updateUserHasTag(UserUI user) throws GHNDataAccessException;

	List<UserUI> showUserHashTags(List<String> hashTagList) throws GHNDataAccessException;

}
