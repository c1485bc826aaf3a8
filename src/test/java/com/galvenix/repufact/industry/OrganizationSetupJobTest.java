/*
 * Tests the setup records organizations rely on: groups with their brands, organization types,
 * attribute keys with their values, and language rows. Each test creates its rows through the
 * services, or with SQL where no service method is exercised. It then checks them with the
 * services' exists, count, list and find methods. Brand helpers build unsaved brand objects and
 * read a group's brand names back in list order.
 */
package com.galvenix.repufact.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** What organizations are set up with: groups and brands, organization types, attributes, languages. */
public class OrganizationSetupJobTest extends OrganizationJobTestBase {

	@Autowired
	private OrganizationGroupService organizationGroupService;
	@Autowired
	private OrganizationBrandService organizationBrandService;
	@Autowired
	private OrganizationTypeMasterService organizationTypeMasterService;
	@Autowired
	private OrganizationAttributeService organizationAttributeService;
	@Autowired
	private OrganizationAttributeMappingService organizationAttributeMappingService;
	@Autowired
	private LanguageOrganizationMappingService languageOrganizationMappingService;

	/**
	 * Builds unsaved brands, one per name and in the given order; the fixed names are only checked
	 * within a single group.
	 */
	private List<OrganizationBrand> brands(String... names) {
		List<OrganizationBrand> brands = new ArrayList<>();
		for (String name : names) {
			brands.add(new OrganizationBrand());
			brands.get(brands.size() - 1).setOrganizationBrandName(name);
		}
		return brands;
	}

	/**
	 * Returns the group's brand names in the order listBrandOnGroupId returns them.
	 */
	private List<String> brandNames(int groupId) {
		List<String> names = new ArrayList<>();
		for (OrganizationGroupUI row : organizationGroupService.listBrandOnGroupId(groupId, 0)) {
			names.add(row.getOrganizationBrandName());
		}
		return names;
	}

	@Test
	public void groupIsSavedWithBrandsRenamedAndGoesWithItsLastBrand() {
		user();
		String groupName = unique("Group");
		OrganizationGroupUI group = new OrganizationGroupUI();
		group.setOrganizationGroupName(groupName);
		group.setOrganizationBrands(brands("Alpha", "Beta"));
		organizationGroupService.save(group, username);

		OrganizationGroupUI saved = organizationGroupService.listOfOrganizationGroup(groupName).get(0);
		int groupId = saved.getId();
		assertEquals(userId, saved.getCreatedUserId());
		// isExists(groupId, name) checks a brand name within the group; isExists(name) is the
		// group-name check used later.
		assertTrue(organizationGroupService.isExists(groupId, "Beta"));
		assertFalse(organizationGroupService.isExists(groupId, "Gamma"));
		group.setId(groupId);
		group.setOrganizationBrands(brands("Gamma"));
		// With the group id set, saveBrandDeteails adds Gamma to the existing group, and Alpha and
		// Beta remain.
		organizationGroupService.saveBrandDeteails(group, username);
		assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), brandNames(groupId));

		List<OrganizationGroupUI> rows = organizationGroupService.listBrandOnGroupId(groupId, 0);
		// getById on a brand row returns an editable row that carries both names, and update
		// renames the group and that brand together.
		OrganizationGroupUI edit = organizationGroupService.getById(rows.get(0).getId());
		edit.setOrganizationGroupName(groupName + "X");
		edit.setOrganizationBrandName("Alpha Prime");
		organizationGroupService.update(edit, username);
		assertTrue(organizationGroupService.isExists(groupName + "X"));
		assertEquals(Arrays.asList("Alpha Prime", "Beta", "Gamma"), brandNames(groupId));

		// brands go alone while their group has others; the last one takes the group with it
		organizationBrandService.delete(new Integer[] { rows.get(0).getId(), rows.get(1).getId() });
		assertEquals(1, organizationBrandService.getOrganizationGroupCount(groupId));
		assertTrue(organizationGroupService.isExists(groupName + "X"));
		// rows was read before the renaming and holds three brands, so index 2 is Gamma, the last
		// one left.
		organizationBrandService.delete(new Integer[] { rows.get(2).getId() });
		assertFalse(organizationGroupService.isExists(groupName + "X"));
	}

	@Test
	public void organizationTypeIsUniquePerSegmentAndCountsItsDepartmentTypes() {
		user();
		String type = unique("Hotel");
		OrganizationTypeMaster master = new OrganizationTypeMaster();
		master.setOrganizationType(type);
		// Saved with segment id 7; isExists(type, 8) is false for the same name in another
		// segment.
		master.setSegmentTypeId(7);
		organizationTypeMasterService.save(master, username);

		assertTrue(organizationTypeMasterService.isExists(type, 7));
		assertFalse(organizationTypeMasterService.isExists(type, 8));
		int typeId = organizationTypeMasterService.findById(type);
		// getCount counts the department types tied to this organization type: 0 at first, 1 after
		// the SQL insert.
		assertEquals(0, organizationTypeMasterService.getCount(typeId));
		jdbcTemplate.update("INSERT INTO GHN_DEPARTMENT_TYPE(DEPARTMENT_TYPE, ORGANIZATION_TYPE_ID) VALUES('Front Office', ?)", typeId);
		assertEquals(1, organizationTypeMasterService.getCount(typeId));

		master.setOrganizationTypeId(typeId);
		master.setOrganizationType(type + "s");
		organizationTypeMasterService.update(master, username);
		// After the rename, the old name no longer exists, and findByIdList resolves the new name
		// to the same id.
		assertFalse(organizationTypeMasterService.isExists(type));
		assertEquals(typeId, organizationTypeMasterService.findByIdList(type + "s"));
		organizationTypeMasterService.delete(typeId);
		// After delete, findByIdList returns 0 for the name rather than throwing.
		assertEquals(0, organizationTypeMasterService.findByIdList(type + "s"));
	}

	@Test
	public void attributesOfAnOrganizationTypeAreKeyedAndMappedToTheNewestOrganization() {
		user();
		int typeId = organizationType(unique("Resort"));
		OrganizationAttribute attribute = new OrganizationAttribute();
		attribute.setAttributeKey("Check-in");
		attribute.setAttributeKeyType("TIME");
		attribute.setOrganizationTypeId(typeId);
		organizationAttributeService.save(attribute, username);
		assertTrue(organizationAttributeService.isExists("Check-in", typeId));
		assertFalse(organizationAttributeService.isExists("Check-out", typeId));
		// The type is new, so its only attribute is the one just saved.
		int attributeId = organizationAttributeService.findByOrganizationList(typeId).get(0).getId();

		OrganizationAttributeUI edit = new OrganizationAttributeUI();
		edit.setOrganizationTypeId(typeId);
		edit.setListOfAttribute(Arrays.asList("Check-in time"));
		edit.setListOfAttributeType(Arrays.asList("TIME"));
		edit.setListOfOrganizationIds(Arrays.asList(attributeId));
		user(); // another admin makes the change
		organizationAttributeService.update(edit, username);
		// The updater column must hold the id of the user created by the second user() call, not
		// the first.
		assertEquals(userId, id("SELECT UPDATED_USER_ID FROM GHN_ORGANIZATION_ATTRIBUTE WHERE ID=?", attributeId));

		int organizationId = organization(unique("Spa"));
		OrganizationAttributeMapping value = new OrganizationAttributeMapping();
		value.setAttributeKeyId(attributeId);
		value.setAttributeValue("14:00");
		OrganizationAttributeMappingUI mapping = new OrganizationAttributeMappingUI();
		mapping.setOrganizationAttributes(Arrays.asList(value));
		// No organization id is set on the mapping; the test expects save to attach it to the
		// organization created just before.
		organizationAttributeMappingService.save(mapping);
		assertEquals("Check-in time", organizationAttributeMappingService.listAll(organizationId).get(0).getAttributeKey());
		// isExists(key, value) finds the renamed key paired with the stored value "14:00".
		assertTrue(organizationAttributeService.isExists("Check-in time", "14:00"));

		// getCount counts this type's attributes: 1 before delete, 0 after.
		assertEquals(1, organizationAttributeService.getCount(typeId));
		organizationAttributeService.delete(attributeId);
		assertEquals(0, organizationAttributeService.getCount(typeId));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void languagesOfAnOrganization() {
		int organizationId = organization(unique("Hostel"));
		// Two language rows inserted with SQL: 'en' with 12 reviews and 'no' with 3.
		jdbcTemplate.update("INSERT INTO GHN_LANGUAGE_ORG_MAPPING(LANGUAGE, ORGANIZATION_ID, REVIEW_COUNT) VALUES('en', ?, 12), ('no', ?, 3)",
				organizationId, organizationId);
		assertTrue(languageOrganizationMappingService.isLanguageExistsForComparision("no", organizationId));
		assertFalse(languageOrganizationMappingService.isLanguageExistsForComparision("de", organizationId));
		// mappedLanguages takes the organization id as a string and returns the rows under
		// "languages" in its success map; the first row is expected to be the one with 12 reviews.
		List<LanguageOrganizationMapping> languages = (List<LanguageOrganizationMapping>) languageOrganizationMappingService
				.mappedLanguages(String.valueOf(organizationId)).getSuccessObject().get("languages");
		assertEquals(12, languages.get(0).getReviewCount());
		assertEquals(2, languages.size());
	}
}
