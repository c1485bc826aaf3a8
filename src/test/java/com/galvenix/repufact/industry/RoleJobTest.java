/*
 * Exercises role and feature management against the database. Each test builds its own features,
 * roles and users through helpers such as feature, role, user and unique, calls the services, then
 * reads GHN_ROLE_FEATURE and GHN_FEATURE_MASTER back with plain SQL. Features form a tree through
 * a parent feature id, and the assertions show three things: choosing a sub feature also grants
 * its parent, and saving a role's features or moving it to another parent replaces its feature
 * set. Saving through the role feature service also rewrites the rows of each user in the role.
 * Validators are run directly into a binding result so their error codes can be read per field.
 */
package com.galvenix.repufact.industry;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;

import com.galvenix.repufact.common.ValidationResponse;

/** Roles and their features: the role screens, the checks of a role's name, the feature master. */
public class RoleJobTest extends AccountJobTestBase {

	@Autowired
	private RoleManageService roleManageService;
	@Autowired
	private RoleService roleService;
	@Autowired
	private RoleFeatureService roleFeatureService;
	@Autowired
	private FeatureMasterService featureMasterService;
	@Autowired
	private RoleAddValidator roleAddValidator;
	@Autowired
	private RoleUpdateValidator roleUpdateValidator;
	@Autowired
	private RoleFeatureDao roleFeatureDao;

	/** a parent role with a sub feature, which brings its feature */
	private int parentRole(int subFeature) {
		// Passing the sub feature in the second array, with an empty first array, is enough: the
		// parent feature comes along with it, as the next test's assertion on [feature,
		// subFeature] shows.
		int roleId = role(unique("GHN_PARENT"));
		roleManageService.saveRoleFeature(new Integer[0], new Integer[] { subFeature }, String.valueOf(roleId));
		return roleId;
	}

	/**
	 * Rows come back sorted by FEATURE_ID, so a list assertion depends only on which features are
	 * mapped, not on insert order; a feature mapped twice appears twice.
	 */
	private List<Integer> features(int roleId) {
		return jdbcTemplate.queryForList("SELECT FEATURE_ID FROM GHN_ROLE_FEATURE WHERE ROLE_ID = ? ORDER BY FEATURE_ID",
				Integer.class, roleId);
	}

	/**
	 * Runs a validator outside any web binding; the object name "role" is only the label of the
	 * error holder, and callers read field errors on "role".
	 */
	private Errors check(org.springframework.validation.Validator validator, Role role) {
		Errors errors = new BeanPropertyBindingResult(role, "role");
		validator.validate(role, errors);
		return errors;
	}

	/**
	 * A role saved with a parent role copies the parent's features. The parent holds the sub
	 * feature plus, by the rule above, its parent feature, so the new role should map both ids in
	 * ascending order.
	 */
	@Test
	public void aNewRoleTakesTheFeaturesOfItsParentRole() {
		int feature = feature(unique("reviews"), 0);
		int subFeature = feature(unique("reply"), feature);
		int parent = parentRole(subFeature);
		RoleUI roleUI = new RoleUI();
		roleUI.setRole(unique("NIGHT_MANAGER"));
		roleUI.setDescription("Night shift manager");
		roleUI.setParentRole(String.valueOf(parent));
		roleUI.setCustomRole(1);
		roleUI.setCreatedDate(new Date());
		// The add validator must accept this role before save, so a later failure is in saving,
		// not in the name check.
		assertFalse(check(roleAddValidator, roleUI).hasErrors());

		roleManageService.save(roleUI);

		// listAllRole is keyed by the parent role's id and returns only its children; this parent
		// was just made, so exactly one child is expected.
		@SuppressWarnings("unchecked")
		List<RoleUI> roles = (List<RoleUI>) roleManageService.listAllRole(String.valueOf(parent)).getSuccessObject()
				.get("allRole");
		assertEquals(1, roles.size());
		RoleUI saved = roles.get(0);
		assertEquals(roleUI.getRole(), saved.getRole());
		assertEquals(roleManageService.findById(String.valueOf(parent)).getRole(), saved.getParentRoleName());
		assertEquals(asList(feature, subFeature), features(saved.getId()));
		assertEquals(2, saved.getFeatureMasters().size());
		// The feature tree puts the top feature first, with the sub feature nested under it rather
		// than listed beside it.
		List<FeatureMaster> tree = roleManageService.listAllFeature(String.valueOf(saved.getId()));
		assertEquals(feature, tree.get(0).getId());
		assertEquals(subFeature, tree.get(0).getSubFeatures().get(0).getId());
	}

	/**
	 * A blank name fails with required.value, and a name already in use fails with duplicate.role
	 * for both add and update. The update validator still accepts a role that keeps its own name.
	 */
	@Test
	public void aRoleNameMustBeGivenAndFreeUnlessTheRoleKeepsItsOwn() {
		Role role = new Role();
		role.setRole(" ");
		assertEquals("required.value", check(roleAddValidator, role).getFieldError("role").getCode());
		String taken = unique("GHN_TAKEN");
		int takenId = role(taken);
		role.setRole(taken);
		assertEquals("duplicate.role", check(roleAddValidator, role).getFieldError("role").getCode());

		Role other = roleFeatureService.getRoleById(role(unique("GHN_OTHER")));
		// Unchanged, the loaded role passes the update check even though its own name is already
		// stored.
		assertFalse(check(roleUpdateValidator, other).hasErrors());
		other.setRole(taken);
		assertEquals("duplicate.role", check(roleUpdateValidator, other).getFieldError("role").getCode());
		assertTrue(roleFeatureService.isRoleExists(taken));
		assertEquals(takenId, roleFeatureService.getRoleId(taken));
	}

	/**
	 * Moving a role from the first parent to the second swaps reviews/reply for reports/export. A
	 * later explicit save then replaces those with reports plus reply, and reply pulls in reviews,
	 * giving three features.
	 */
	@Test
	public void aRoleMovedToAnotherParentGetsItsFeaturesAndChosenFeaturesBringTheirParents() {
		int reviews = feature(unique("reviews"), 0);
		int reply = feature(unique("reply"), reviews);
		int reports = feature(unique("reports"), 0);
		int export = feature(unique("export"), reports);
		int first = parentRole(reply);
		int second = parentRole(export);
		RoleUI roleUI = new RoleUI();
		roleUI.setRole(unique("AUDITOR"));
		roleUI.setParentRole(String.valueOf(first));
		roleManageService.save(roleUI);
		RoleUI saved = roleManageService.findById(
				String.valueOf(roleFeatureService.getRoleId(roleUI.getRole())));

		saved.setParentRole(String.valueOf(second));
		roleManageService.update(saved);
		assertEquals(asList(reports, export), features(saved.getId()));

		// First array: reports, a top feature; second array: reply, a sub feature. Export is
		// dropped because the save replaces the whole set.
		roleManageService.saveRoleFeature(new Integer[] { reports }, new Integer[] { reply }, String.valueOf(saved.getId()));
		assertEquals(asList(reviews, reply, reports), features(saved.getId()));
		assertEquals(3, roleManageService.listRoleFeature(String.valueOf(saved.getId())).size());

		roleManageService.delete(new Integer[] { saved.getId() });
		assertFalse(roleFeatureService.isRoleExists(roleUI.getRole()));
	}

	/**
	 * A custom role is stored with CUSTOM_ROLE 1, the creating user's id and exactly the chosen
	 * features. It shows up in the custom role list, and can later be renamed through the role
	 * feature service.
	 */
	@Test
	public void aCustomRoleIsMadeWithTheChosenFeaturesAndRenamed() {
		String admin = user("GHN_ADMIN");
		int reviews = feature(unique("reviews"), 0);
		int reports = feature(unique("reports"), 0);
		Role role = new Role();
		role.setRole(unique("CUSTOM"));
		role.setDescription("custom");
		// The parent is the id of the GHN_ADMIN role, the same role the admin user was made with.
		role.setParentRole(String.valueOf(role("GHN_ADMIN")));

		int roleId = roleService.createCustomRole(role, asList(reviews, reports), admin);

		Role saved = roleService.getById(roleId);
		assertEquals(1, saved.getCustomRole());
		assertEquals(userId(admin), saved.getCreatedUserId());
		assertEquals(asList(reviews, reports), features(roleId));
		assertTrue(roleFeatureService.listCustomRoles().stream().anyMatch(r -> r.getId() == roleId));
		assertEquals(2, roleFeatureService.mappedRoleFeature(saved).getFeatureMasterList().size());

		saved.setRole(unique("RENAMED"));
		roleFeatureService.update(saved, admin);
		assertEquals(saved.getRole(), roleService.getById(roleId).getRole());
	}

	/**
	 * Two users of the role and the role's own row all start with the old feature. Saving [reply]
	 * gives each user reviews and reply, and leaves the user-less row as it was. The role then
	 * holds 1 + 2 × 2 = 5 rows: old, reviews, reviews, reply, reply.
	 */
	@Test
	public void savingARolesFeaturesReplacesThoseOfEachOfItsUsers() {
		String role = unique("GHN_FRONT");
		String userName = user(role);
		int roleId = role(role);
		int old = feature(unique("old"), 0);
		int reviews = feature(unique("reviews"), 0);
		int reply = feature(unique("reply"), reviews);
		List<Integer> users = asList(userId(userName), userId(user(role)));
		for (int userId : users) {
			insert("INSERT INTO GHN_ROLE_FEATURE (ROLE_ID, FEATURE_ID, USER_ID, AUTHORITY) VALUES (?, ?, ?, 1)", roleId, old, userId);
		}
		// the role's own row, as the role screen writes it, with no user
		insert("INSERT INTO GHN_ROLE_FEATURE (ROLE_ID, FEATURE_ID, AUTHORITY) VALUES (?, ?, 1)", roleId, old);
		RoleFeature roleFeature = new RoleFeature();
		roleFeature.setRoleId(roleId);
		roleFeature.setFeatureIdList(asList(reply));

		// The user name passed here is one of the role's users; the check below covers both users.
		roleFeatureService.save(roleFeature, userName);

		for (int userId : users) {
			assertEquals(asList(reviews, reply), jdbcTemplate.queryForList(
					"SELECT FEATURE_ID FROM GHN_ROLE_FEATURE WHERE USER_ID = ? ORDER BY FEATURE_ID", Integer.class, userId));
		}
		assertEquals(asList(old, reviews, reviews, reply, reply), features(roleId));
	}

	/**
	 * listFeatures gives back only the rows of the given user, as a tree. Reply nests under
	 * reviews, and the other user's reports feature is left out, so one top-level node remains.
	 */
	@Test
	public void aUsersFeaturesInARoleAreListedWithTheirSubFeatures() {
		String role = unique("GHN_DESK");
		int userId = userId(user(role));
		int roleId = role(role);
		int reviews = feature(unique("reviews"), 0);
		int reply = feature(unique("reply"), reviews);
		String mapping = "INSERT INTO GHN_ROLE_FEATURE (ROLE_ID, FEATURE_ID, USER_ID, AUTHORITY) VALUES (?, ?, ?, 1)";
		insert(mapping, roleId, reviews, userId);
		insert(mapping, roleId, reply, userId);
		// another user of the role, with another feature
		insert(mapping, roleId, feature(unique("reports"), 0), userId(user(role)));

		List<FeatureMaster> tree = roleFeatureDao.listFeatures(role, userId);
		assertEquals(1, tree.size());
		assertEquals(reviews, tree.get(0).getId());
		assertEquals(reply, tree.get(0).getSubFeatures().get(0).getId());
	}

	/**
	 * Saving the same FeatureMaster object twice, with a new name and a parent id, adds a second
	 * row, the sub feature. A third child, menu, gets '#' as its URL.
	 */
	@Test
	public void featuresAreAddedEditedListedWithTheirSubFeaturesAndSwitchedOff() {
		String admin = user("GHN_ADMIN");
		FeatureMaster feature = new FeatureMaster();
		feature.setFeature(unique("analytics"));
		feature.setFeatureAssociatedUrl("/analytics");
		feature.setPrice(12.5);
		featureMasterService.save(feature, admin);
		// save does not hand back the new id, so it is looked up by the unique feature name.
		int id = jdbcTemplate.queryForObject("SELECT ID FROM GHN_FEATURE_MASTER WHERE FEATURE = ?", Integer.class,
				feature.getFeature());
		assertTrue(featureMasterService.isFeatureMasterExists(feature.getFeature()));
		feature.setFeature(unique("trend"));
		feature.setParentFeatureId(id);
		featureMasterService.save(feature, admin);
		int sub = jdbcTemplate.queryForObject("SELECT ID FROM GHN_FEATURE_MASTER WHERE FEATURE = ?", Integer.class,
				feature.getFeature());
		feature(unique("menu"), id);
		jdbcTemplate.update("UPDATE GHN_FEATURE_MASTER SET FEATURE_ASSOCIATED_URL = '#' WHERE PARENT_FEATURE_ID = ? AND ID <> ?",
				id, sub);

		FeatureMaster saved = featureMasterService.getById(id);
		assertEquals(userId(admin), saved.getCreatedUserId());
		saved.setFeatureDescription("Charts of the scores");
		featureMasterService.update(saved, admin);
		assertEquals("Charts of the scores", featureMasterService.getById(id).getFeatureDescription());
		// getAllFeatureIds(id) counts the children of id: trend and menu give 2, and after trend
		// is deleted, 1.
		assertEquals(2, featureMasterService.getAllFeatureIds(id).size());
		List<Integer> listed = featureMasterService.listAllFeatures().stream().map(FeatureMaster::getId)
				.collect(Collectors.toList());
		// In the flat list each sub feature follows its parent directly, and the distinct check
		// proves that no feature appears twice.
		assertEquals(listed.indexOf(id) + 1, listed.indexOf(sub));
		assertEquals(listed.size(), listed.stream().distinct().count());

		// updateStatus writes the status of each feature in the list; reading it back proves it
		// was stored.
		saved.setStatus(true);
		featureMasterService.updateStatus(asList(saved));
		assertTrue(featureMasterService.getById(id).isStatus());
		featureMasterService.delete(new Integer[] { sub });
		assertEquals(1, featureMasterService.getAllFeatureIds(id).size());
	}

	/**
	 * The single-argument save needs no user name and still stores the feature.
	 */
	@Test
	public void featureIsSavedWithoutAUserName() {
		FeatureMaster feature = new FeatureMaster();
		feature.setFeature(unique("export"));
		feature.setFeatureAssociatedUrl("/export");
		featureMasterService.save(feature);
		assertTrue(featureMasterService.isFeatureMasterExists(feature.getFeature()));
	}
}
