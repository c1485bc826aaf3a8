/*
 * Tests the organization services: saving, updating, filtering and deleting organizations, reading
 * the organizations mapped to a user, and the separate manage-organization records. Helpers build
 * a group of brands through the group service, a country, city and area chain with direct SQL, and
 * an attribute key. A further helper builds an OrganizationUI shaped like a form submission. Most
 * tests call user() first. Then username is passed as the acting user, and userId is compared with
 * stored values or inserted into user mappings. Names come from unique(...), and the SQL lookups
 * select by those names, so each helper's rows can be found again.
 */
package com.galvenix.repufact.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.OrganizationResponse;

/**
 * Inherits user(), organizationType(...), organization(...), username and userId from
 * OrganizationJobTestBase or its parents.
 */
public class OrganizationJobTest extends OrganizationJobTestBase {

	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private OrganizationGroupService organizationGroupService;
	@Autowired
	private ManageOrganizationService manageOrganizationService;
	@Autowired
	private ClientService clientService;
	@Autowired
	private OrganizationAttributeMappingService organizationAttributeMappingService;

	/** A group with that many brands, made through the group service; returns the brand rows (id = brand id). */
	private List<OrganizationGroupUI> brands(int count) {
		OrganizationGroupUI group = new OrganizationGroupUI();
		group.setOrganizationGroupName(unique("Group"));
		List<OrganizationBrand> brands = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			brands.add(new OrganizationBrand());
			brands.get(i).setOrganizationBrandName(unique("Brand"));
		}
		group.setOrganizationBrands(brands);
		organizationGroupService.save(group, username);
		// save returns no id, so the group is read back by its name. listBrandOnGroupId then gives
		// one row per brand, carrying the group id and the brand name as well.
		int groupId = organizationGroupService.listOfOrganizationGroup(group.getOrganizationGroupName()).get(0).getId();
		return organizationGroupService.listBrandOnGroupId(groupId, 0);
	}

	private OrganizationGroupUI brand() {
		// brands(1) yields a single-element list, so get(0) is its only brand.
		return brands(1).get(0);
	}

	/**
	 * Inserts the geography chain with SQL rather than the geo services. The country name comes
	 * from the caller and must not repeat, because the country id is looked up by it.
	 */
	private int area(String country) {
		String city = unique("City");
		jdbcTemplate.update("INSERT INTO GHN_GEO_COUNTRY_MASTER(GEO_COUNTRY_NAME, CREATED_USER_ID) VALUES(?, 0)", country);
		jdbcTemplate.update("INSERT INTO GHN_GEO_CITY_MASTER(GEO_CITY_NAME, GEO_COUNTRY_ID, CREATED_USER_ID) VALUES(?, ?, 0)", city,
				id("SELECT ID FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_NAME=?", country));
		int cityId = id("SELECT ID FROM GHN_GEO_CITY_MASTER WHERE GEO_CITY_NAME=?", city);
		// Every area is named 'Centre', so it is found by its city id instead. The city name is
		// unique, so each call gets its own city.
		jdbcTemplate.update("INSERT INTO GHN_GEO_AREA_MASTER(GEO_AREA_NAME, GEO_CITY_ID, CREATED_USER_ID) VALUES('Centre', ?, 0)", cityId);
		return id("SELECT ID FROM GHN_GEO_AREA_MASTER WHERE GEO_CITY_ID=?", cityId);
	}

	/**
	 * organizationTypeId may be null for a key tied to no type. The tests use "TEXT" keys for
	 * plain values and "TIME" keys for values that mapped(...) formats.
	 */
	private int attributeKey(String type, Integer organizationTypeId) {
		String key = unique("Key");
		jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION_ATTRIBUTE(ATTRIBUTE_KEY, ATTRIBUTE_KEY_TYPE, ORGANIZATION_TYPE_ID) VALUES(?, ?, ?)",
				key, type, organizationTypeId);
		return id("SELECT ID FROM GHN_ORGANIZATION_ATTRIBUTE WHERE ATTRIBUTE_KEY=?", key);
	}

	/** An organization as the organization form sends it: client, one attribute value, no KPIs or locations. */
	private OrganizationUI form(String name, OrganizationGroupUI brand, int areaId, int attributeKeyId, String value) {
		OrganizationUI organization = new OrganizationUI();
		organization.setOrganizationFullName(name);
		organization.setOrganizationBrandId(brand.getId());
		organization.setGeoAreaId(areaId);
		// Both flags are 1 here; the update test then sets ClientChecked to 0, after which
		// isClientEnabled reports false.
		organization.setOrganizationChecked(1);
		organization.setClientChecked(1);
		OrganizationAttributeMapping attribute = new OrganizationAttributeMapping();
		attribute.setAttributeKeyId(attributeKeyId);
		attribute.setAttributeValue(value);
		organization.setOrganizationAttributes(Arrays.asList(attribute));
		// The KPI and location lists are set to empty lists rather than left unset.
		organization.setOrganizationKPIs(new ArrayList<KPIOrganizationMapping>());
		organization.setGeoLocations(new ArrayList<OrganizationGeoDataMapping>());
		return organization;
	}

	@Test
	public void organizationIsSavedAsClientThenUpdatedAndDeleted() {
		user();
		OrganizationGroupUI brand = brand();
		int keyId = attributeKey("TEXT", null);
		String name = unique("Hotel");
		organizationService.save(form(name, brand, area(unique("Norway")), keyId, "120"), username);

		assertTrue(organizationService.isExists(name));
		// The brand's group is new and holds only this organization, so it is the first row
		// listByGroupId returns.
		OrganizationUI saved = organizationService.listByGroupId(brand.getOrganizationGroupId()).get(0);
		int id = saved.getId();
		assertEquals(brand.getOrganizationBrandName(), saved.getOrganizationBrandName());
		assertTrue(clientService.isClientEnabled(id));
		assertEquals("120", organizationAttributeMappingService.listAll(id).get(0).getAttributeValue());

		int newArea = area(unique("Sweden"));
		OrganizationUI changed = form(name + "R", brand, newArea, keyId, "140");
		changed.setId(id);
		changed.setClientChecked(0);
		// City and country ids are set as strings of "0" alongside the new area id.
		changed.setGeoCityId("0");
		changed.setGeoCounrtyId("0");
		organizationService.update(changed, username);

		Organization updated = organizationService.getById(id);
		assertEquals(userId, updated.getUpdatedUserId());
		assertEquals(Integer.valueOf(newArea), updated.getGeoAreaId());
		assertFalse(clientService.isClientEnabled(id));
		assertEquals("140", organizationAttributeMappingService.listAll(id).get(0).getAttributeValue());
		// organizationId(name, id) is true for the name the organization now carries and false for
		// its old name.
		assertTrue(organizationService.organizationId(name + "R", id));
		assertFalse(organizationService.organizationId(name, id));

		organizationService.delete(new Integer[] { id });
		assertFalse(organizationService.isOrganizationIdExist(id));
	}

	@SuppressWarnings("unchecked")
	private List<String> filter(int group, int brand, int country, int client) {
		DepartmentFilterDTO filter = new DepartmentFilterDTO();
		filter.setOrgGroup(group);
		filter.setOrgBrand(brand);
		filter.setCountry(country);
		filter.setClient(client);
		List<String> names = new ArrayList<>();
		for (OrganizationUI organization : (List<OrganizationUI>) organizationService.filterOrganizationList(filter)
				.getSuccessObject().get("organizationList")) {
			names.add(organization.getOrganizationFullName());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void filterOrganizationListByGroupBrandCountryAndClient() {
		user();
		OrganizationGroupUI brand = brand();
		String country = unique("Land");
		int keyId = attributeKey("TEXT", null);
		String first = unique("Inn");
		organizationService.save(form(first, brand, area(country), keyId, "10"), username);
		String second = unique("Lodge");
		// The second organization has area 0 and is not a client. Only the first then matches the
		// country filter and the client filter.
		OrganizationUI other = form(second, brand, 0, keyId, "20");
		other.setClientChecked(0);
		organizationService.save(other, username);

		int groupId = brand.getOrganizationGroupId();
		// Group and brand match both organizations; with country and client at 0, the test expects
		// no narrowing by them.
		assertEquals(Arrays.asList(first, second), filter(groupId, brand.getId(), 0, 0));
		assertEquals(Arrays.asList(first), filter(0, 0, id("SELECT ID FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_NAME=?", country), 0));
		// Client 1 keeps only the first organization, saved with ClientChecked 1.
		assertEquals(Arrays.asList(first), filter(groupId, 0, 0, 1));
	}

	@Test
	public void organizationsMappedToAUserComeWithHeaderTimesAndDepartments() {
		user();
		OrganizationGroupUI brand = brand();
		int typeId = organizationType(unique("Hotel"));
		// The name contains '&' and spaces, so the header assertion covers the character
		// replacement.
		String name = unique("Fjord & Spa ");
		OrganizationUI organization = form(name, brand, 0, attributeKey("TIME", typeId), "2017-01-01 14:00:00");
		organization.setOrganizationTypeId(typeId);
		organizationService.save(organization, username);
		int id = organizationService.listByGroupId(brand.getOrganizationGroupId()).get(0).getId();
		// The user mapping, the department type and the department are inserted with SQL. The type
		// carries the organization type's id and the department carries the organization's id.
		jdbcTemplate.update("INSERT INTO GHN_USER_ORGANIZATION_MAPPING(USER_ID, ORGANIZATION_ID) VALUES(?, ?)", userId, id);
		jdbcTemplate.update("INSERT INTO GHN_DEPARTMENT_TYPE(DEPARTMENT_TYPE, ORGANIZATION_TYPE_ID) VALUES('Kitchen', ?)", typeId);
		jdbcTemplate.update("INSERT INTO GHN_DEPARTMENT(DEPARTMENT_NAME, DEPARTMENT_TYPE_ID, ORGANIZATION_ID) VALUES('Main kitchen', ?, ?)",
				id("SELECT ID FROM GHN_DEPARTMENT_TYPE WHERE ORGANIZATION_TYPE_ID=?", typeId), id);

		User user = new User();
		user.setId(userId);
		OrganizationGroupUI group = new OrganizationGroupUI();
		group.setId(brand.getOrganizationGroupId());
		List<OrganizationUI> mapped = organizationService.mapped(user, group);
		assertEquals(1, mapped.size());
		assertEquals(brand.getOrganizationGroupId(), (int) mapped.get(0).getOrganizationGroupId());
		// Each character outside letters, digits, '.' and '-' becomes '_', then "_header.jpg" is
		// appended. For example, "Fjord & Spa 1" gives "Fjord___Spa_1_header.jpg".
		assertEquals(name.replaceAll("[^a-zA-Z0-9.-]", "_") + "_header.jpg", mapped.get(0).getHeader());
		// The TIME value "2017-01-01 14:00:00" is expected back as "02:00 PM", the time of day in
		// 12-hour form.
		assertEquals("02:00 PM", mapped.get(0).getOrganizationAttributeList().get(0).getAttributeValue());
		assertEquals("Kitchen", mapped.get(0).getDepartments().get(0).getDepartmentType());
		assertEquals(name, organizationService.getMapped(user).get(0).getOrganizationFullName());
		assertEquals(brand.getOrganizationGroupName(), organizationGroupService.mapped(user).get(0).getOrganizationGroupName());
		// listGroupBrand returns department rows that carry both the department name and the
		// organization's full name.
		OrganizationUI department = organizationService.listGroupBrand(brand.getOrganizationGroupId(), brand.getId()).get(0);
		assertEquals("Main kitchen", department.getDepartmentName());
		assertEquals(name, department.getOrganizationFullName());
	}

	@Test
	public void mappedOrganizationsWithATimeInAnotherFormatFailRatherThanComeBackHalfFilled() {
		user();
		OrganizationGroupUI brand = brand();
		int typeId = organizationType(unique("Hotel"));
		// "14:00" has no date part, unlike the "yyyy-MM-dd HH:mm:ss"-shaped value in the previous
		// test.
		OrganizationUI organization = form(unique("Inn"), brand, 0, attributeKey("TIME", typeId), "14:00");
		organization.setOrganizationTypeId(typeId);
		organizationService.save(organization, username);
		jdbcTemplate.update("INSERT INTO GHN_USER_ORGANIZATION_MAPPING(USER_ID, ORGANIZATION_ID) VALUES(?, ?)", userId,
				organizationService.listByGroupId(brand.getOrganizationGroupId()).get(0).getId());
		User user = new User();
		user.setId(userId);
		OrganizationGroupUI group = new OrganizationGroupUI();
		group.setId(brand.getOrganizationGroupId());
		try {
			organizationService.mapped(user, group);
			// Reached only if mapped returns normally. The test requires the
			// GHNDataAccessException, caused by a ParseException, instead.
			fail("a partly filled list came back");
		} catch (GHNDataAccessException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
	}

	@Test
	public void clientOrganizationsReachTheirGroupThroughTheirBrands() {
		user();
		// Two brands in one group, with one organization saved under each and both mapped to the
		// user below.
		List<OrganizationGroupUI> brands = brands(2);
		int keyId = attributeKey("TEXT", null);
		for (OrganizationGroupUI brand : brands) {
			String name = unique("Hotel");
			organizationService.save(form(name, brand, 0, keyId, "1"), username);
			jdbcTemplate.update("INSERT INTO GHN_USER_ORGANIZATION_MAPPING(USER_ID, ORGANIZATION_ID) VALUES(?, ?)", userId,
					id("SELECT ID FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME=?", name));
		}

		int groupId = brands.get(0).getOrganizationGroupId();
		List<OrganizationUI> organizations = organizationGroupService.listOrganizationBasedOnUserId(userId);
		assertEquals(2, organizations.size());
		// Each organization reports the group of its brand, and both brands share one group, so
		// every row must carry groupId.
		assertTrue(organizations.stream().allMatch(organization -> organization.getOrganizationGroupId() == groupId));
		assertTrue(organizationGroupService.listAllForClentOrganization().stream().anyMatch(group -> group.getId() == groupId));
	}

	/**
	 * Collects the ids of all records listed by manageOrganizationService.
	 */
	private List<Integer> managed() {
		List<Integer> ids = new ArrayList<>();
		for (OrganizationResponse organization : manageOrganizationService.getListOfAllOrganizationsNameAndID()) {
			ids.add(organization.getId());
		}
		return ids;
	}

	@Test
	public void managedOrganizationIsSavedEditedAndDisabled() {
		String name = unique("Resort");
		Organization organization = new Organization();
		organization.setOrganizationFullName(name);
		organization.setCity("Bergen");
		organization.setPrimaryNumber("+47 5555");
		// manageOrganizationService takes no acting user, and the record is found again by its
		// full name.
		manageOrganizationService.save(organization);
		int id = manageOrganizationService.getOrganizationDetailsByName(name).getId();

		Organization edit = manageOrganizationService.getEditManageOrganization(id);
		assertEquals("+47 5555", edit.getPrimaryNumber());
		edit.setCity("Stavanger");
		manageOrganizationService.edit(edit);
		assertEquals("Stavanger", manageOrganizationService.getEditManageOrganization(id).getCity());
		assertTrue(managed().contains(id));

		manageOrganizationService.delete(new Integer[] { id });
		// After delete, the id is absent from the full list.
		assertFalse(managed().contains(id));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void filterOrganizationListByCityAlone() {
		user();
		OrganizationGroupUI brand = brand();
		int keyId = attributeKey("TEXT", null);
		String inCity = unique("Inn");
		int areaId = area(unique("Land"));
		organizationService.save(form(inCity, brand, areaId, keyId, "10"), username);
		// The second organization gets its own new country and city, so a filter on the first
		// one's city leaves it out.
		organizationService.save(form(unique("Lodge"), brand, area(unique("Land")), keyId, "20"), username);

		// The city id is read from the area row, since area(...) returns only the area id.
		int cityId = id("SELECT GEO_CITY_ID FROM GHN_GEO_AREA_MASTER WHERE ID=?", areaId);
		// Runs once with client 0 and once with client 1. The first organization is a client, so
		// both runs are expected to return only it.
		for (int client : new int[] { 0, 1 }) {
			DepartmentFilterDTO filter = new DepartmentFilterDTO();
			filter.setCity(cityId);
			filter.setClient(client);
			List<OrganizationUI> listed = (List<OrganizationUI>) organizationService.filterOrganizationList(filter)
					.getSuccessObject().get("organizationList");
			assertEquals(1, listed.size());
			assertEquals(inCity, listed.get(0).getOrganizationFullName());
		}
	}
}
