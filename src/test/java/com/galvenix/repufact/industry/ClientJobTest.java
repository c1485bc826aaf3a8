/*
 * Integration tests that drive the client, competitor-mapping, organization, subscription-plan,
 * subscription-role and admin-user services against the database. Results are checked both through
 * service reads and through direct SQL on the inherited jdbcTemplate. Private helpers shape the
 * inputs and outputs: role inserts a role row and reads its id back, client saves an enabled
 * client and resolves its id, competitor saves one mapping. The filter and competitors helpers
 * reduce service results to lists of names, so each test can compare plain ordered string lists.
 * Tests build their own rows from base-class helpers and unique names before asserting on them.
 */
package com.galvenix.repufact.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.crypto.bcrypt.BCrypt;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ValidationResponse;

/** Clients and their competitors, subscription plans, client role features and the users admins make. */
public class ClientJobTest extends OrganizationJobTestBase {

	@Autowired
	private ClientService clientService;
	@Autowired
	private ClientCompetitorMappingService clientCompetitorMappingService;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private ClientSubscriptionService clientSubscriptionService;
	@Autowired
	private ClientSubscriptionRoleService clientSubscriptionRoleService;
	@Autowired
	private AdminUserService adminUserService;

	/**
	 * Reads the new id back by role name, so callers pass a name from unique to keep that lookup
	 * to a single row.
	 */
	private int role(String role) {
		jdbcTemplate.update("INSERT INTO GHN_ROLE(ROLE) VALUES(?)", role);
		return id("SELECT ID FROM GHN_ROLE WHERE ROLE=?", role);
	}

	/**
	 * The client is saved with enabled set to 1, which the first test confirms through
	 * isClientEnabled.
	 */
	private int client(int organizationId) {
		ClientUI client = new ClientUI();
		client.setOrganizationId(organizationId);
		client.setEnabled(1);
		clientService.save(client, username);
		// The saved ClientUI is not used for the id; the mapping service resolves it from the
		// organization id, and tests pass the result as the client id to competitor, findById and
		// getById.
		return clientCompetitorMappingService.getByclientId(organizationId);
	}

	private void competitor(int clientId, int competitorId) {
		ClientCompetitorMappingUI mapping = new ClientCompetitorMappingUI();
		mapping.setClientId(clientId);
		mapping.setCompetitor(competitorId);
		clientCompetitorMappingService.save(mapping);
	}

	@SuppressWarnings("unchecked")
	private List<String> filter(int orgId, int compOrgId) {
		// The request carries ids for the client and competitor organizations, plus name
		// parameters set to "0"; an id of 0 is how the tests leave that side unrestricted.
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("orgId", String.valueOf(orgId));
		request.setParameter("orgName", "0");
		request.setParameter("compOrgId", String.valueOf(compOrgId));
		request.setParameter("compOrgName", "0");
		List<String> names = new ArrayList<>();
		// The clients sit under the key "clienFiltertList" in the success object as a raw list,
		// which is why the method suppresses the unchecked warning.
		for (ClientUI client : (List<ClientUI>) clientService.filterClientList(request).getSuccessObject().get("clienFiltertList")) {
			names.add(client.getClientName());
		}
		return names;
	}

	private List<String> competitors(int organizationId) {
		List<String> names = new ArrayList<>();
		// Names keep the order the service returns, and the tests compare them against lists in
		// the order the competitors were mapped.
		for (ClientCompetitorMapping competitor : clientService.listOfSelectedCompetitor(organizationId)) {
			names.add(competitor.getCompetitorName());
		}
		return names;
	}

	@Test
	public void clientIsSavedWithCompetitorsFilteredAndDisabled() {
		user();
		String name = unique("Grand");
		int organizationId = organization(name);
		String nearName = unique("Near");
		int near = organization(nearName);
		String farName = unique("Far");
		int far = organization(farName);
		int clientId = client(organizationId);
		assertTrue(clientService.isClientEnabled(organizationId));
		assertEquals(userId, clientService.getById(clientId).getCreatedUserId());
		competitor(clientId, near);
		competitor(clientId, far);
		// Near was mapped before far, so both the selected-competitor list and the organization
		// list below expect near first.
		assertEquals(Arrays.asList(nearName, farName), competitors(organizationId));
		OrganizationUI organization = new OrganizationUI();
		organization.setId(organizationId);
		// Index 1 is far because the organization service also lists competitors in mapping order.
		assertEquals(farName, organizationService.competitorOrganizations(organization).get(1).getOrganizationFullName());

		// The same single client must be found by its own organization alone, by a competitor
		// alone (orgId 0), and by both ids together.
		assertEquals(Arrays.asList(name), filter(organizationId, 0));
		assertEquals(Arrays.asList(name), filter(0, far));
		assertEquals(Arrays.asList(name), filter(organizationId, near));

		// The competitor is removed by organization id and competitor organization id, not by
		// mapping id, and only far remains.
		clientService.deleteCompetitor(organizationId, near);
		assertEquals(Arrays.asList(farName), competitors(organizationId));
		// Takes organization ids, yet the check reads by client id: every mapping of that client
		// must be gone.
		clientCompetitorMappingService.deleteClientCompetitorMapping(new Integer[] { organizationId });
		assertTrue(clientCompetitorMappingService.findById(clientId).isEmpty());

		// Enabled is never set on this object, and after the update the client reads back with
		// enabled 0 and the current user as updater.
		ClientUI disable = new ClientUI();
		disable.setOrganizationId(organizationId);
		clientService.update(disable, username);
		assertEquals(0, clientService.getById(clientId).getEnabled());
		assertEquals(userId, clientService.getById(clientId).getUpdatedUserId());
	}

	@Test
	public void aCompetitorIsMappedOnceAndAFilterWithoutItsParametersListsNothing() {
		user();
		int organizationId = organization(unique("Plaza"));
		int rival = organization(unique("Rival"));
		int clientId = client(organizationId);
		competitor(clientId, rival);
		// A second mapping of the same pair must raise GHNDataAccessException, and the catch
		// confirms the first mapping still stands alone.
		try {
			competitor(clientId, rival);
			fail("competitor mapped twice");
		} catch (GHNDataAccessException e) {
			assertEquals(1, clientCompetitorMappingService.findById(clientId).size());
		}

		// Without the name and competitor parameters, the service returns a response whose status
		// and success object are both null, instead of an empty list.
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("orgId", String.valueOf(organizationId));
		ValidationResponse response = clientService.filterClientList(request);
		assertNull(response.getStatus());
		assertNull(response.getSuccessObject());
		// An organization that was never mapped as a competitor matches no client.
		assertTrue(filter(organizationId, organization(unique("Elsewhere"))).isEmpty());
	}

	@Test
	public void updatingOneCompetitorMappingLeavesTheClientsOtherMappings() {
		user();
		int clientId = client(organization(unique("Inn")));
		int near = organization(unique("Near")), far = organization(unique("Far"));
		competitor(clientId, near);
		competitor(clientId, far);
		// Entry 0 is the near mapping, the first one saved; only its intensity is changed.
		ClientCompetitorMappingUI mapping = clientCompetitorMappingService.findById(clientId).get(0);
		mapping.setCompetitorIntensity("High");
		clientCompetitorMappingService.update(mapping);

		List<ClientCompetitorMappingUI> mappings = clientCompetitorMappingService.findById(clientId);
		assertEquals(Arrays.asList(near, far), Arrays.asList(mappings.get(0).getCompetitor(), mappings.get(1).getCompetitor()));
		// The far mapping keeps a null intensity, so the update touched one row only.
		assertEquals(Arrays.asList("High", null),
				Arrays.asList(mappings.get(0).getCompetitorIntensity(), mappings.get(1).getCompetitorIntensity()));
	}

	@Test
	public void subscriptionPlanIsSavedEditedAndDeleted() {
		String name = unique("Gold");
		ClientSubscription plan = new ClientSubscription();
		plan.setSubscriptionName(name);
		plan.setSubscriptionFee(1200.5);
		plan.setMaxNumberOfUsers(25);
		clientSubscriptionService.save(plan);
		// The plan's id is read by its unique name straight from the table.
		int id = id("SELECT ID FROM GHN_CLIENT_SUBSCRIPTION_PLANS_MASTER WHERE SUBSCRIPTION_NAME=?", name);
		ClientSubscription saved = clientSubscriptionService.getById(id);
		// The fee is a double, so it is compared with a tolerance of 0.001.
		assertEquals(1200.5, saved.getSubscriptionFee(), 0.001);
		assertEquals(25, saved.getMaxNumberOfUsers());

		saved.setSubscriptionFee(999);
		clientSubscriptionService.edit(saved);
		assertEquals(999, clientSubscriptionService.getById(id).getSubscriptionFee(), 0.001);
		assertTrue(clientSubscriptionService.listAllClientSubscription().size() > 0);

		// After deletion getById must throw GHNDataAccessException; the empty catch is the passing
		// path.
		clientSubscriptionService.delete(new Integer[] { id });
		try {
			clientSubscriptionService.getById(id);
			fail("deleted plan still found");
		} catch (GHNDataAccessException expected) {
		}
	}

	@Test
	public void roleFeaturesAreListedOncePerUrl() {
		String role = unique("ROLE_CLIENT");
		int roleId = role(role);
		// Three features for the role, two of which share the URL /reviews.
		jdbcTemplate.update("INSERT INTO GHN_FEATURE_MASTER(FEATURE, FEATURE_ASSOCIATED_URL, ROLE_ID, PRICE, CREATED_USER_ID, UPDATED_USER_ID) VALUES"
				+ "('Reviews', '/reviews', ?, 0, 1, 0), ('Reply', '/reviews', ?, 0, 1, 0), ('Dashboard', '/dashboard', ?, 0, 1, 0)", roleId, roleId, roleId);

		assertEquals(roleId, clientSubscriptionRoleService.getId(role));
		List<FeatureMaster> features = clientSubscriptionRoleService.listAllFeatures(roleId);
		// listAllFeatures yields one entry per URL, with /dashboard ahead of /reviews, so the
		// three rows come back as two.
		assertEquals(Arrays.asList("/dashboard", "/reviews"),
				Arrays.asList(features.get(0).getFeatureAssociatedUrl(), features.get(1).getFeatureAssociatedUrl()));
		assertEquals(2, features.size());
		// By URL both /reviews rows are returned, and by role name all three are returned.
		assertEquals(2, clientSubscriptionRoleService.listAllFeaturesByFeatureUrl("/reviews", roleId).size());
		assertEquals(3, clientSubscriptionRoleService.listAllFixedRoleFeatures(role).size());
	}

	@Test
	public void adminMakesAUserWithRoleFeaturesAndOrganizationThenChangesItsRole() {
		user();
		int roleId = role(unique("ROLE_MANAGER"));
		int otherRoleId = role(unique("ROLE_STAFF"));
		// Two role-level feature grants for the manager role, with feature ids 11 and 12 and no
		// user.
		jdbcTemplate.update("INSERT INTO GHN_ROLE_FEATURE(ROLE_ID, FEATURE_ID, AUTHORITY) VALUES(?, 11, '1'), (?, 12, '1')", roleId, roleId);
		int organizationId = organization(unique("Chalet"));
		UserUI user = new UserUI();
		String login = unique("manager");
		user.setUserName(login);
		user.setUserFirstName("Kari");
		user.setPassword("Passw0rd!");
		user.setUserRoleId(roleId);
		user.setOrganizationId(organizationId);
		// Saved with the "/tmp" path argument and the logged-in username as creator.
		adminUserService.save(user, "/tmp", username);

		int id = userId(login);
		// The stored password is a BCrypt hash, so it is checked with checkpw rather than compared
		// as text.
		assertTrue(BCrypt.checkpw("Passw0rd!", jdbcTemplate.queryForObject("SELECT PASSWORD FROM GHN_USER WHERE ID=?", String.class, id)));
		assertEquals(userId, id("SELECT CREATED_USER_ID FROM GHN_USER WHERE ID=?", id));
		// Saving the user copies the role's two feature rows onto the user, so exactly two rows
		// carry the user's id.
		assertEquals(2, id("SELECT COUNT(*) FROM GHN_ROLE_FEATURE WHERE USER_ID=?", id));
		assertEquals(organizationId, id("SELECT ORGANIZATION_ID FROM GHN_USER_ORGANIZATION_MAPPING WHERE USER_ID=?", id));
		List<UserUI> managers = adminUserService.listUserByRoleId(roleId, 0, 0);
		assertEquals("Kari", managers.get(0).getUserFirstName());
		assertEquals(roleId, managers.get(0).getSelectedRoleId());
		assertEquals(1, managers.size());

		// The same object is reused with its id set, a new first name and the staff role, so the
		// update moves the user from one role to the other.
		user.setId(id);
		user.setUserFirstName("Ola");
		user.setUserRoleId(otherRoleId);
		adminUserService.update(user, "/tmp", username);
		assertTrue(adminUserService.listUserByRoleId(roleId, 0, 0).isEmpty());
		assertEquals("Ola", adminUserService.listUserByRoleId(otherRoleId, 0, 0).get(0).getUserFirstName());
	}
}
