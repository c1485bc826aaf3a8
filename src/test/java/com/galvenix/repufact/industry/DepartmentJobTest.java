/*
 * Integration tests for the department services: types under organization types, attributes of a
 * type, departments saved with attribute values and KPI mappings, the bulk department sheet, the
 * filtered department list and ranking. The helpers departmentType and attribute save through a
 * service, then read the generated id back by name or key, and kpiMapping builds a mapping that
 * carries only a KPI id. Organizations, departments, KPIs, users and raw inserts come from
 * base-class helpers, with names made distinct through unique. Several tests read rows by index,
 * so they rely on the services returning rows in the order the tests created them.
 */
package com.galvenix.repufact.industry;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ValidationResponse;

/** Departments: their types, attributes and KPIs, and the department list filtered with JXPath. */
public class DepartmentJobTest extends AccountJobTestBase {

	@Autowired
	private DepartmentService departmentService;
	@Autowired
	private DepartmentTypeService departmentTypeService;
	@Autowired
	private DepartmentAttributeService departmentAttributeService;
	@Autowired
	private DepartmentAttributeMappingService departmentAttributeMappingService;
	@Autowired
	private KPIDepartmentMappingService kpiDepartmentMappingService;

	/**
	 * Saved under the admin username given by the caller; findById is then called with the type
	 * name and returns the type's id.
	 */
	private int departmentType(String name, int organizationTypeId, String admin) {
		DepartmentType type = new DepartmentType();
		type.setDepartmentType(name);
		type.setOrganizationTypeId(organizationTypeId);
		departmentTypeService.save(type, admin);
		return departmentTypeService.findById(name);
	}

	private int attribute(int departmentTypeId, String key) {
		DepartmentAttribute attribute = new DepartmentAttribute();
		attribute.setDepartmentTypeId(departmentTypeId);
		attribute.setAttributeKey(key);
		attribute.setAttributeKeyType("numeric");
		departmentAttributeService.save(attribute);
		// The attribute id is picked from the type's attributes by key. Keys are distinct within
		// each type here, and get() would throw NoSuchElementException if the save had stored
		// nothing.
		return departmentAttributeService.getDeprtmentAttributes(departmentTypeId).stream()
				.filter(a -> a.getAttributeKey().equals(key)).findFirst().get().getId();
	}

	private KpiDepartmentMappingUI kpiMapping(int kpiId) {
		KpiDepartmentMappingUI mapping = new KpiDepartmentMappingUI();
		mapping.setKpiId(kpiId);
		return mapping;
	}

	@Test
	public void aDepartmentIsSavedWithItsAttributesAndKpisAndEdited() {
		String admin = user("GHN_ADMIN");
		int organizationId = organization(unique("Hotel"));
		int typeId = departmentType(unique("Front Office"), organizationType(unique("Resort")), admin);
		int headCount = attribute(typeId, "Head count");
		int shifts = attribute(typeId, "Shifts");
		int cleanliness = kpi(unique("Cleanliness"));
		int service = kpi(unique("Service"));
		DepartmentsUI department = new DepartmentsUI();
		department.setDepartmentName(unique("Reception"));
		department.setOrganizationId(organizationId);
		department.setDepartmentTypeId(typeId);
		// Two attribute values (head count 12, shifts 3) and one KPI go in with the department,
		// all in a single save.
		DepartmentAttributeMapping value = new DepartmentAttributeMapping();
		value.setAttributeKeyId(headCount);
		value.setAttributeValue("12");
		DepartmentAttributeMapping other = new DepartmentAttributeMapping();
		other.setAttributeKeyId(shifts);
		other.setAttributeValue("3");
		department.setAttributeMappings(asList(value, other));
		department.setDepartmentKPIs(asList(kpiMapping(cleanliness)));

		departmentService.save(department, admin);

		// The new id is found by department name within the organization.
		int id = departmentService.getDepartmentId(department.getDepartmentName(), organizationId);
		DepartmentsUI saved = departmentService.findById(id);
		assertEquals(typeId, saved.getDepartmentTypeId());
		assertEquals(userId(admin), saved.getCreatedUserId());
		// Row 0 is the head-count value, the first mapping given to the save.
		assertEquals("12", departmentAttributeMappingService.listById(id).get(0).getAttributeValue());
		assertEquals("Head count", departmentAttributeService.getDepartmentAttributeMapping(id).get(0).getAttributeKey());
		assertEquals(cleanliness, kpiDepartmentMappingService.listByDepartmentId(id).get(0).getKpiId());
		assertEquals(department.getDepartmentName(),
				kpiDepartmentMappingService.listDepartmentNamesAndKpiIds(organizationId, id).get(0).getDepartmentName());

		// The update passes only the head-count value, now 15, and swaps the KPI from cleanliness
		// to service.
		saved.setDepartmentName(unique("Front Desk"));
		value.setAttributeValue("15");
		saved.setAttributeMappings(asList(value));
		saved.setDepartmentKPIs(asList(kpiMapping(service)));
		departmentService.update(saved, admin);

		assertEquals(saved.getDepartmentName(), departmentService.getById(id).getDepartmentName());
		assertEquals(userId(admin), departmentService.findById(id).getUpdatedUserId());
		// Attribute values are merged: shifts keeps "3" although it was left out of the update.
		// KPIs are replaced, so only service remains.
		assertEquals(asList("15", "3"), departmentAttributeMappingService.listById(id).stream()
				.map(DepartmentAttributeMapping::getAttributeValue).collect(Collectors.toList()));
		assertEquals(asList(service), kpiDepartmentMappingService.listByDepartmentId(id).stream()
				.map(KPIDepartmentMapping::getKpiId).collect(Collectors.toList()));
		assertEquals(1, departmentService.count(organizationId));

		// the values of an attribute over the departments of its type, edited on the attribute screen
		DepartmentAttribute key = departmentAttributeService.getDeprtmentAttributes(typeId).get(0);
		// Looks up the stored values for the head-count key, the first attribute of the type,
		// which is this department's "15".
		DepartmentAttributeMapping stored = departmentAttributeMappingService.fetchAttributeValue(asList(key)).get(0);
		assertEquals("15", stored.getAttributeValue());
		stored.setAttributeValue("18");
		// Writing the mapping back through saveDepartmentAttribute changes the department's own
		// value to "18".
		departmentService.saveDepartmentAttribute(asList(stored));
		assertEquals("18", departmentAttributeMappingService.listById(id).get(0).getAttributeValue());
	}

	private Department head(int organizationId, String name, String head) {
		Department department = new Department();
		department.setOrganizationId(organizationId);
		department.setDepartmentName(name);
		department.setDepartmentHeadName(head);
		department.setEmail(head.toLowerCase() + "@example.com");
		return department;
	}

	@Test
	public void theDepartmentSheetOfAnOrganizationReplacesItsDepartmentsAndSwitchesThemOff() {
		int organizationId = organization(unique("Hotel"));
		// "Old" exists before the sheet is saved, and it no longer appears once Spa and Bar are
		// saved.
		department(organizationId, "Old");
		departmentService.saveDepartment(asList(head(organizationId, "Spa", "Anita"), head(organizationId, "Bar", "Ravi")),
				organizationId);
		List<Department> departments = departmentService.listAllForReviews(organizationId);
		// The departments come back in sheet order, Spa then Bar.
		assertEquals(asList("Spa", "Bar"), departments.stream().map(Department::getDepartmentName).collect(Collectors.toList()));
		assertEquals("Anita", departments.get(0).getDepartmentHeadName());

		Department spa = departments.get(0);
		spa.setDepartmentHeadName("Meera");
		// The first argument carries the edited Spa, and the id array names Bar. Afterwards Spa is
		// renamed and still on, while Bar's status is off.
		departmentService.updateDepartment(asList(spa), new Integer[] { departments.get(1).getId() });
		departments = departmentService.listAllForReviews(organizationId);
		assertEquals("Meera", departments.get(0).getDepartmentHeadName());
		assertTrue(departments.get(0).isStatus());
		assertFalse(departments.get(1).isStatus());
	}

	@SuppressWarnings("unchecked")
	private List<OrganizationUI> filter(int group, int name, int client) {
		DepartmentFilterDTO filter = new DepartmentFilterDTO();
		filter.setOrgGroup(group);
		filter.setOrgName(name);
		filter.setClient(client);
		ValidationResponse response = departmentService.filterDepartmentList(filter);
		// Every filter call must report LIST_SUCCESS before its "departmentList" entry is cast to
		// organizations.
		assertEquals("LIST_SUCCESS", response.getStatus());
		return (List<OrganizationUI>) response.getSuccessObject().get("departmentList");
	}

	@Test
	public void theDepartmentListIsFilteredByGroupOrganizationAndClient() {
		// The group reaches the organizations through a brand: group, then brand, then both hotels
		// by brand id.
		int group = insert("INSERT INTO GHN_ORGANIZATION_GROUP (ORGANIZATION_GROUP_NAME) VALUES (?)", unique("Group"));
		int brand = insert("INSERT INTO GHN_ORGANIZATION_BRAND (ORGANIZATION_BRAND_NAME, ORGANIZATION_GROUP_ID) VALUES (?, ?)",
				unique("Brand"), group);
		int first = organization(unique("Hotel"));
		int second = organization(unique("Hotel"));
		jdbcTemplate.update("UPDATE GHN_ORGANIZATION SET ORGANIZATION_BRAND_ID = ? WHERE ID IN (?, ?)", brand, first, second);
		department(first, "Spa");
		department(second, "Bar");
		// Only the second hotel gets a client row, which the client filter below depends on.
		insert("INSERT INTO GHN_CLIENT (ORGANIZATION_ID, ENABLED, CREATED_USER_ID) VALUES (?, 1, 0)", second);

		// Group alone lists both hotels in creation order.
		List<OrganizationUI> ofGroup = filter(group, 0, 0);
		assertEquals(asList(first, second), ofGroup.stream().map(OrganizationUI::getId).collect(Collectors.toList()));
		// The name argument is an organization id; the one match carries its departments under
		// getDepartmentId.
		List<OrganizationUI> one = filter(group, first, 0);
		assertEquals(1, one.size());
		assertEquals("Spa", one.get(0).getDepartmentId().get(0).getDepartmentName());
		// A client flag of 1 keeps only organizations that have a client row.
		List<OrganizationUI> clients = filter(group, 0, 1);
		assertEquals(asList(second), clients.stream().map(OrganizationUI::getId).collect(Collectors.toList()));
		// With every argument 0 nothing is restricted, so the first hotel shows up among all
		// organizations.
		assertTrue(filter(0, 0, 0).stream().anyMatch(o -> o.getId() == first));
	}

	@Test
	public void aDepartmentTypeIsUniquePerOrganizationTypeAndIsRenamedAndDeleted() {
		String admin = user("GHN_ADMIN");
		int organizationTypeId = organizationType(unique("Resort"));
		String name = unique("Kitchen");
		int typeId = departmentType(name, organizationTypeId, admin);
		assertTrue(departmentTypeService.isExists(name, organizationTypeId));
		// The same name under another organization type id does not count as existing.
		assertFalse(departmentTypeService.isExists(name, organizationTypeId + 1000));
		int organizationId = organization(unique("Hotel"));
		// Giving the organization this type is what makes the type show up for the organization.
		jdbcTemplate.update("UPDATE GHN_ORGANIZATION SET ORGANIZATION_TYPE_ID = ? WHERE ID = ?", organizationTypeId, organizationId);
		assertEquals(name, departmentTypeService.getOrganizationDepartment(organizationId).get(0).getDepartmentType());

		DepartmentType type = departmentTypeService.getDepartmentType(organizationTypeId).get(0);
		type.setDepartmentType(unique("Culinary"));
		// Both update overloads rename the type: one takes the admin username, the other takes no
		// user.
		departmentTypeService.update(type, admin);
		assertEquals(type.getDepartmentType(), departmentTypeService.findByOrganizationList(organizationTypeId).get(0)
				.getDepartmentType());
		type.setDepartmentType(unique("Galley"));
		departmentTypeService.update(type);
		assertEquals(type.getDepartmentType(), departmentTypeService.getDepartmentType(organizationTypeId).get(0).getDepartmentType());
		departmentTypeService.delete(typeId);
		// After deletion by id, the name alone no longer exists.
		assertFalse(departmentTypeService.isExists(type.getDepartmentType()));
	}

	@Test
	public void theDepartmentTypesOfAnOrganizationTypeAreListed() {
		String admin = user("GHN_ADMIN");
		String resort = unique("Resort"), kitchen = unique("Kitchen"), spa = unique("Spa");
		int organizationTypeId = organizationType(resort);
		departmentType(kitchen, organizationTypeId, admin);
		departmentType(spa, organizationTypeId, admin);
		// A type under a different organization type must stay out of the resort's list.
		departmentType(unique("Bar"), organizationType(unique("Motel")), admin);

		List<DepartmentType> types = departmentTypeService.getDepartmentType(organizationTypeId);
		assertEquals(asList(kitchen, spa), types.stream().map(DepartmentType::getDepartmentType).collect(Collectors.toList()));
		// Each listed type carries the name of its organization type.
		assertEquals(resort, types.get(1).getOrganizationType());
	}

	@Test
	public void attributesOfADepartmentTypeAreUniqueCountedEditedAndDeleted() {
		int typeId = departmentType(unique("Housekeeping"), organizationType(unique("Resort")), user("GHN_ADMIN"));
		int rooms = attribute(typeId, "Rooms per maid");
		attribute(typeId, "Shifts");
		assertTrue(departmentAttributeService.isExists("Rooms per maid", typeId));
		// Two attributes saved under the type give a count of 2.
		assertEquals(2, departmentAttributeService.getCount(typeId));

		DepartmentAttributeUI edit = departmentAttributeService.listAllWithEditData(typeId).get(0);
		// The three lists are read in parallel: the new key, its type and the id of the attribute
		// to change, entry by entry.
		edit.setListOfAttribute(asList("Rooms per attendant"));
		edit.setListOfAttributeType(asList("numeric"));
		edit.setListOfDepartmentIds(asList(rooms));
		departmentAttributeService.update(edit);
		assertTrue(departmentAttributeService.isExists("Rooms per attendant", typeId));
		// Deleting by an id array leaves one attribute.
		departmentAttributeService.delete(new Integer[] { rooms });
		assertEquals(1, departmentAttributeService.getCount(typeId));
	}

	@Test
	public void departmentsAreRankedAndAnUnknownDepartmentIsAnError() {
		int organizationId = organization(unique("Hotel"));
		int spa = department(organizationId, "Spa");
		department(organizationId, "Bar");
		List<DepartmentUI> ranking = departmentService.listForCompetitionRanking(organizationId);
		// Rankings come back as ordinal strings; spa is first and the other department is second.
		assertEquals("1st", departmentService.getRankingForDepartment(ranking, spa));
		assertEquals("2nd", departmentService.getRankingForDepartment(ranking, ranking.get(1).getId()));
		// The existence check is by department name alone, across all organizations.
		assertTrue(departmentService.isExists("Spa"));
		try {
			// An id with no row must raise GHNDataAccessException rather than return null.
			departmentService.findById(-1);
			fail("an unknown department must be an error");
		} catch (GHNDataAccessException e) {
			// expected
		}
	}
}
