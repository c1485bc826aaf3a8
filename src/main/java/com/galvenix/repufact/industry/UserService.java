/*
 * Declares the user-management operations that callers depend on. These cover saving and editing
 * users, role and feature lookups, password and last-login updates, existence checks for email,
 * mobile and user name, blocking, and listings by department or organization. It declares no
 * fields, so all state and behaviour live in implementations. Most methods report failure by
 * throwing GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

public interface UserService {

	/**
	 * The roles varargs may be empty. Besides GHNException, this overload alone declares mail
	 * address, messaging and I/O exceptions, which callers must catch or rethrow.
	 */
	void save(UserUI userUI, String createdBy,String... roles) throws GHNException, AddressException, MessagingException, IOException;

	List<User> listAll()throws GHNException;
	
	List<Role> listCustomRoles()throws GHNException;
	
	/**
	 * This overload takes a User and a captcha response rather than a UserUI; Java picks between
	 * the two saves by argument types.
	 */
	void save(User user,String captchaResponse)throws GHNException;

	boolean isEmailExists(String email) throws GHNException;

	List<User> listUsers()throws GHNException;;

	void edit(User user)throws GHNException;

	/**
	 * This is one of three delete overloads: arrays of ids and strings, a single int id, or a list
	 * of User objects.
	 */
	void delete(Integer[] userIds, String[] updatedUsers)throws GHNException;

	UserUI getUserById(int id)throws GHNException;
	
	void blockUser(int id)throws GHNException;
	
	void unblockUser(int id)throws GHNException;

	int getUserId(String userName) throws GHNException;

	List<User> getPassword(String captchaResponse)throws GHNException;

	List<String> listUserNames(int organizationId, int departmentId, int roleId)throws GHNException;
	
	List<User> listUsersForDepartment(int OrganizationId, int departmentId)throws GHNException;
	
	/**
	 * Unlike the overload above, this takes its filters in a map and returns a ValidationResponse
	 * instead of a list.
	 */
	ValidationResponse listUsersForDepartment(Map<String, Object> params)throws GHNException;

	void saveUserRoleMapping(UserRoleMapping userRoleMapping)throws GHNException;
	
	void delete(int id)throws GHNException;

	Role getUserRoleByUserId(int userId)throws GHNException;

	User getByUserName(String name)throws GHNException;

	void updatePassword(String password, int userId)throws GHNException;

	boolean isMobileExists(String mobile)throws GHNException;

	Date getLastLoggedInDate(String userName)throws GHNException;

	void updateLastLoggedInTime(Date lastLoggedInTime, String userName)throws GHNException;

	List<User> getMappedUsersForDepartment(String organizationId, String departmentId)throws GHNException;
	
	/**
	 * This takes the same String ids as getMappedUsersForDepartment but declares no checked
	 * exception.
	 */
	ValidationResponse mappedUsersForDepartment(String organizationId, String departmentId);

	void changePassword(UserUI userUi)throws GHNException;

	void updateProfile(UserUI userUI)throws GHNException;

	List<UserUI> listByOrganizationId(int organizationId)throws GHNException;

	List<UserUI> listByOrganizationIdAndUserName(int organizationId)throws GHNException;

	List<FeatureMaster> listFeaturesMapped(int userId)throws GHNException;

	boolean isUserNameExists(String userName)throws GHNException;

	boolean isUserNameMobileExists(String userName, String mobileNumber)throws GHNException;

	List<OrganizationUI> getMappedOrganizationData(int userId)throws GHNException;

	void updateUser(UserUI userUI)throws GHNException;
	
	/**
	 * No checked exception is declared here, so implementations can signal failure only with
	 * unchecked exceptions.
	 */
	void delete(List<User> selectedUserList);
	
	List<FeatureMaster> listAllFeatures();
	
	UserHashTagResponse updateUserHasTag(List<UserUI> users)throws GHNException;
	
	List<UserUI> showUserHashTags(List<String> tagName)throws GHNException;

}
