/*
 * Integration tests for users: an admin or another user registers a user through a form, and the
 * tests check the BCrypt password hash, the role, organization and department mappings and the
 * per-user feature rows that the save writes. Other tests cover the registration mail, received on
 * a GreenMail server from the base class, and the profile, password, block and last-login updates.
 * They also cover sign-up, editing, listings by organization and department, hash tags, checks for
 * taken names and mobiles, and deleting a user. Each test makes its own users, organizations and
 * features with unique() names, so the data of one test never meets another's.
 */
package com.galvenix.repufact.industry;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCrypt;

import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ValidationResponse;
import com.icegreen.greenmail.util.GreenMail;

/** Users: registration with role, organizations, departments and features, profile, passwords, hashtags. */
public class UserJobTest extends AccountJobTestBase {

	@Autowired
	private UserService userService;
	@Autowired
	private EmailService emailService;
	@Autowired
	private UserOrganizationMappingService userOrganizationMappingService;
	@Autowired
	private UserOrganizationDepartmentMappingService userOrganizationDepartmentMappingService;

	/** a user as the admin's new-user form hands it in */
	private UserUI form(String userName, int roleId, int organizationId, int departmentId, int featureId) {
		UserUI userUI = new UserUI();
		userUI.setUserName(userName);
		userUI.setPassword("Secret#1");
		userUI.setUserFirstName("Asha");
		userUI.setUserLastName("Rao");
		userUI.setMobile(String.valueOf(System.nanoTime()));
		userUI.setSelectedRoleId(roleId);
		userUI.setUserMappedOrganizationIds(asList(organizationId));
		userUI.setUserMappedDepartmentIds(asList(departmentId));
		userUI.setMappedFeatureIds(asList(featureId));
		return userUI;
	}

	/** the text of a mail, decoded, from its first part */
	private static String text(Part part) throws Exception {
		Object content = part.getContent();
		return content instanceof Multipart ? text(((Multipart) content).getBodyPart(0)) : content.toString();
	}

	@Test
	public void anAdminRegistersAUserWhoGetsTheRegistrationMail() throws Exception {
		String admin = user("GHN_ADMIN");
		int roleId = role(unique("FRONT_DESK"));
		int organizationId = organization(unique("Hotel"));
		int departmentId = department(organizationId, "Front Office");
		int featureId = feature(unique("reviews"), 0);
		int subFeatureId = feature(unique("reply"), featureId);
		String userName = unique("asha") + "@example.com";

		UserUI form = form(userName, roleId, organizationId, departmentId, featureId);
		// The mobile is free before the save and taken after it, so the save stores it.
		assertFalse(userService.isMobileExists(form.getMobile()));
		userService.save(form, "/repufact", admin);

		assertTrue(userService.isMobileExists(form.getMobile()));
		User user = userService.getByUserName(userName);
		// The password is stored as a BCrypt hash of the form's plain text.
		assertTrue(BCrypt.checkpw("Secret#1", user.getPassword()));
		assertEquals(1, user.getEnabled());
		assertEquals(userId(admin), user.getCreatedUserId());
		assertEquals(roleId, userService.getUserRoleByUserId(user.getId()).getId());
		assertEquals(organizationId, userOrganizationMappingService.listByUserId(user.getId()).get(0).getOrganizationId());
		assertEquals(departmentId, userOrganizationDepartmentMappingService.list(user.getId(), organizationId).get(0)
				.getDepartment().getId());
		// the feature and its sub feature, for the user's role
		assertEquals(asList(featureId, subFeatureId), jdbcTemplate.queryForList(
				"SELECT FEATURE_ID FROM GHN_ROLE_FEATURE WHERE USER_ID = ? AND ROLE_ID = ? ORDER BY FEATURE_ID",
				Integer.class, user.getId(), roleId));
		// listFeaturesMapped lists the top feature first for the user.
		assertEquals(featureId, userService.listFeaturesMapped(user.getId()).get(0).getId());

		// The mail server is stopped in finally, so it shuts down even when an assertion fails.
		GreenMail mailServer = startMailServer();
		try {
			emailService.sendRegistrationMail(user, "Secret#1", "/repufact");
			// Waits up to 15000 ms for one mail to arrive.
			assertTrue(mailServer.waitForIncomingEmail(15000, 1));
			MimeMessage mail = mailServer.getReceivedMessages()[0];
			assertEquals("Welcome to Kepsla", mail.getSubject());
			assertEquals(userName, mail.getAllRecipients()[0].toString());
			String body = text(mail);
			// The HTML body shows the plain password in bold, and the greeting puts a tab between
			// "Dear" and the user's first name.
			assertTrue(body.contains("Your login password is <b>Secret#1</b>"));
			assertTrue(body.contains("Dear \tAsha"));
		} finally {
			mailServer.stop();
		}
	}

	@Test
	public void aUserWhoIsNoAdminGivesTheNewUserHisOwnRoleAndTheDepartmentsPickedInTheTree() throws Exception {
		String manager = user(unique("GHN_MANAGER"));
		int organizationId = organization(unique("Hotel"));
		String userName = unique("ravi") + "@example.com";

		// the departments picked in the organization tree of the form
		OrganizationUI picked = new OrganizationUI();
		picked.setId(organizationId);
		picked.setDepartmentIds(asList(department(organizationId, "Spa"), department(organizationId, "Bar")));
		// The form asks for the GHN_ADMIN role and organization and department 0; the save must
		// take the role from the manager and the mappings from the picked tree instead.
		UserUI userUI = form(userName, role("GHN_ADMIN"), 0, 0, feature(unique("dashboard"), 0));
		userUI.setUserMappedOrganizationIds(null);
		userUI.setUserMappedDepartmentIds(null);
		userUI.setSelectedDepartments(asList(picked));

		userService.save(userUI, "/repufact", manager);

		int id = userId(userName);
		assertEquals(userService.getUserRoleByUserId(userId(manager)).getId(), userService.getUserRoleByUserId(id).getId());
		assertEquals(organizationId, userOrganizationMappingService.listByUserId(id).get(0).getOrganizationId());
		// The two departments picked in the tree become two department mappings of the one
		// organization.
		assertEquals(2, userOrganizationDepartmentMappingService.list(id, organizationId).size());
	}

	@Test
	public void theProfileAndThePasswordsChangeAndTheUserIsBlockedAndUnblocked() {
		String userName = user("GHN_USER");
		int id = userId(userName);

		UserUI profile = userService.getUserById(id);
		profile.setUserFirstName("Meera");
		profile.setDesignation("Front Office Manager");
		userService.updateProfile(profile);
		assertEquals("Meera", userService.getUserById(id).getUserFirstName());
		assertEquals("Front Office Manager", userService.getUserById(id).getDesignation());

		// getPassword returns a list with one row for the user name.
		assertEquals(1, userService.getPassword(userName).size());
		profile.setPassword("Changed#2");
		// changePassword takes the edited form and updatePassword a plain password and user id,
		// and both store BCrypt hashes.
		userService.changePassword(profile);
		assertTrue(BCrypt.checkpw("Changed#2", userService.getPassword(userName).get(0).getPassword()));
		userService.updatePassword("Reset#3", id);
		assertTrue(BCrypt.checkpw("Reset#3", userService.getPassword(userName).get(0).getPassword()));

		// Blocking sets enabled to 0 and unblocking sets it back to 1.
		userService.blockUser(id);
		assertEquals(0, userService.getUserById(id).getEnabled());
		userService.unblockUser(id);
		assertEquals(1, userService.getUserById(id).getEnabled());
	}

	@Test
	public void aSignUpIsStoredHashedAndTheCachedReadsFollowTheUsersSaveEditAndDelete() {
		role("GHN_USER");
		User user = new User();
		user.setUserName(unique("signup") + "@example.com");
		user.setPassword("Secret#1");
		user.setMobile(String.valueOf(System.nanoTime()));
		assertFalse(userService.isMobileExists(user.getMobile()));
		// A sign-up takes the role by name rather than by id.
		userService.save(user, "GHN_USER");
		assertTrue(userService.isMobileExists(user.getMobile()));
		User saved = userService.getByUserName(user.getUserName());
		assertTrue(BCrypt.checkpw("Secret#1", saved.getPassword()));

		UserUI edit = userService.getUserById(saved.getId());
		edit.setUserFirstName("Neha");
		// edit and updateProfile both show up at once in getByUserName, so those reads are not
		// left stale.
		userService.edit(edit);
		assertEquals("Neha", userService.getByUserName(user.getUserName()).getUserFirstName());
		edit.setUserLastName("Das");
		userService.updateProfile(edit);
		assertEquals("Das", userService.getByUserName(user.getUserName()).getUserLastName());
		assertTrue(userService.listAll().stream().anyMatch(u -> u.getId() == saved.getId()));
		// delete by id removes the user from listAll.
		userService.delete(saved.getId());
		assertFalse(userService.listAll().stream().anyMatch(u -> u.getId() == saved.getId()));
	}

	@Test
	public void theLastLoginIsRecorded() {
		String userName = user("GHN_USER");
		// A user who never logged in has a null last login date.
		assertNull(userService.getLastLoggedInDate(userName));
		// The time is cut to whole seconds by integer division and multiplication, so 12345 ms
		// becomes 12000 ms and the stored value can compare equal.
		Date login = new Date(System.currentTimeMillis() / 1000 * 1000);
		userService.updateLastLoggedInTime(login, userName);
		assertEquals(login, userService.getLastLoggedInDate(userName));
	}

	@Test
	public void editingAUserKeepsHisMappingsAndAddsTheNewOnes() {
		String admin = user("GHN_ADMIN");
		int organizationId = organization(unique("Hotel"));
		int frontOffice = department(organizationId, "Front Office");
		int housekeeping = department(organizationId, "Housekeeping");
		int featureId = feature(unique("reviews"), 0);
		String userName = unique("edit") + "@example.com";
		// role mappings of users that are gone keep the mapping ids apart from the user ids
		insert("INSERT INTO GHN_USER_ROLE_MAPPING (USER_ID, ROLE_ID, CREATED_USER_ID, UPDATED_USER_ID) VALUES (0, 0, 0, 0)");
		// save throws a checked exception, which is wrapped in an AssertionError because this test
		// declares none.
		try {
			userService.save(form(userName, role("GHN_USER"), organizationId, frontOffice, featureId), "/repufact", admin);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		int id = userId(userName);
		// The edit form passes role 0 and lists both departments; the organization and feature are
		// the ones already mapped.
		UserUI userUI = form(userName, 0, organizationId, housekeeping, featureId);
		userUI.setId(id);
		userUI.setUserMappedDepartmentIds(asList(frontOffice, housekeeping));
		userUI.setUserLastName("Iyer");

		userService.updateUser(userUI);

		assertEquals("Iyer", userService.getUserById(id).getUserLastName());
		// The edit keeps one organization mapping and one feature row, adds the new department
		// beside the old one and duplicates nothing.
		assertEquals(1, userOrganizationMappingService.listByUserId(id).size());
		assertEquals(2, userOrganizationDepartmentMappingService.list(id, organizationId).size());
		assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_ROLE_FEATURE WHERE USER_ID = ?",
				Integer.class, id).intValue());

		// an edit that leaves the organizations untouched
		userUI.setUserMappedOrganizationIds(null);
		userUI.setUserLastName("Menon");
		// With null organization ids the edit still updates the user's own columns.
		userService.updateUser(userUI);
		assertEquals("Menon", userService.getUserById(id).getUserLastName());
	}

	@Test
	public void usersAreListedByOrganizationAndDepartment() {
		int organizationId = organization(unique("Hotel"));
		int departmentId = department(organizationId, "Restaurant");
		String userName = user("GHN_USER");
		int id = userId(userName);
		UserOrganizationMapping organizationMapping = new UserOrganizationMapping();
		organizationMapping.setUserId(id);
		organizationMapping.setOrganizationIds(asList(organizationId));
		// Both mappings are written through _save so that the listings below have rows to find.
		userOrganizationMappingService._save(organizationMapping, userName);
		UserOrganizationDepartmentMapping departmentMapping = new UserOrganizationDepartmentMapping();
		departmentMapping.setUserId(id);
		departmentMapping.setOrganizationIds(asList(organizationId));
		departmentMapping.setDepartmentIds(asList(departmentId));
		userOrganizationDepartmentMappingService._save(departmentMapping, userName);

		assertEquals(userName, userService.listByOrganizationId(organizationId).get(0).getUserName());
		Map<String, Object> params = new HashMap<>();
		params.put("organizationId", String.valueOf(organizationId));
		params.put("departmentId", String.valueOf(departmentId));
		// The parameters are strings in a map; the result has status "LIST_SUCCESS" and the users
		// under "listDepartmentUsers".
		ValidationResponse response = userService.listUsersForDepartment(params);
		assertEquals("LIST_SUCCESS", response.getStatus());
		assertEquals(userName, ((List<User>) response.getSuccessObject().get("listDepartmentUsers")).get(0).getUserName());
		// getMappedOrganizationData returns the user's organizations, each with its mapped
		// departments.
		OrganizationUI mapped = userService.getMappedOrganizationData(id).get(0);
		assertEquals(organizationId, mapped.getId());
		assertEquals("Restaurant", mapped.getDepartments().get(0).getDepartmentName());
		assertTrue(userOrganizationDepartmentMappingService.mappingExists(id, organizationId, departmentId));
	}

	@Test
	public void hashTagsAreSetForKnownUsersOnly() {
		String userName = user("GHN_USER");
		UserUI known = new UserUI();
		known.setUserName(userName);
		known.setOrganizationId(7);
		known.setPartnerName("partner");
		UserUI unknown = new UserUI();
		unknown.setUserName(unique("nobody"));
		unknown.setOrganizationId(7);
		unknown.setPartnerName("partner");
		UserUI incomplete = new UserUI();
		incomplete.setUserName(userName);

		// Each entry is handled on its own: known gets a hash tag, unknown gets "user not exists",
		// and incomplete, lacking the organization id and partner name, gets the mandatory-fields
		// message.
		UserHashTagResponse response = userService.updateUserHasTag(asList(known, unknown, incomplete));

		// The response is "200" when the list has entries, lists only entries that were updated,
		// and is "401" for an empty list.
		assertEquals("200", response.getStatusCode());
		assertEquals(asList(known), response.getSuccessList());
		assertEquals("user not exists", unknown.getResponseMessage());
		assertEquals("UserName , Org Id and partnerName are mandatory", incomplete.getResponseMessage());
		// The hash tag is the Base64 of "userName:organizationId:partnerName", such as
		// "name:7:partner" for this user.
		String expected = java.util.Base64.getEncoder().encodeToString((userName + ":7:partner").getBytes());
		assertEquals(expected, userService.showUserHashTags(asList(userName)).get(0).getHashTag());
		assertEquals("401", userService.updateUserHasTag(Collections.<UserUI>emptyList()).getStatusCode());
	}

	@Test
	public void aTakenUserNameOrMobileIsFoundAndAnUnknownUserIsAnError() {
		String userName = user("GHN_USER");
		// The mobile is set directly so the name-and-mobile check has a known number to match.
		jdbcTemplate.update("UPDATE GHN_USER SET MOBILE = '9800011122' WHERE USER_NAME = ?", userName);
		assertTrue(userService.isUserNameExists(userName));
		assertTrue(userService.isUserNameMobileExists(userName, "9800011122"));
		assertFalse(userService.isUserNameExists(unique("free")));
		try {
			// An unknown user name throws GHNDataAccessException instead of returning null.
			userService.getByUserName(unique("missing"));
			fail("an unknown user name must be an error");
		} catch (GHNDataAccessException e) {
			// expected
		}
	}

	@Test
	public void theUserListShowsEachRoleAndDeletedUsersLeaveNoRoleMapping() {
		String role = unique("GHN_GUEST");
		role(role);
		User user = new User();
		user.setUserName(unique("guest") + "@example.com");
		user.setPassword("Secret#1");
		user.setMobile(String.valueOf(System.nanoTime()));
		userService.save(user, role);
		int id = userId(user.getUserName());
		// listUsers puts each user's role name in the userFirstName field of its row.
		assertEquals(role, userService.listUsers().stream().filter(u -> u.getId() == id).findFirst().get().getUserFirstName());

		// Ids and user names are passed as parallel arrays, and the delete also removes the user's
		// role mapping rows.
		userService.delete(new Integer[] { id }, new String[] { user.getUserName() });
		assertFalse(userService.listAll().stream().anyMatch(u -> u.getId() == id));
		assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_USER_ROLE_MAPPING WHERE USER_ID = ?",
				Integer.class, id).intValue());
	}
}
