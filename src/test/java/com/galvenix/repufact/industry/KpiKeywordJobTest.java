/*
 * Exercises the KPI, keyword, query-keyword and review-matrix services against one database, where
 * each test builds its own rows through the services or raw SQL and reads them back through other
 * service methods. Industry KPIs are saved from a comma-joined name or from a list of sheet rows,
 * looked up by name, mapped to an organization, renamed and deleted. General KPIs go through the
 * same two save paths and keep their creator's id. Keywords are checked against the activity log,
 * their QC tag's category and duplicate refusal. The review-matrix test chains a KPI, a department
 * type, a reference category, a keyword and a query keyword into one mapping, then retires it and
 * deletes it.
 */
package com.galvenix.repufact.industry;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.QueryKeyword;

/** KPIs of the industries and organizations, general KPIs, keywords with their activity log, and the review matrix. */
public class KpiKeywordJobTest extends AccountJobTestBase {

	/**
	 * Each service below is injected by Spring and reads the same database that the raw SQL
	 * helpers write to, which is why rows inserted by SQL show up in service results.
	 */
	@Autowired
	private KpiIndustryMasterService kpiIndustryMasterService;
	@Autowired
	private KpiGeneralMasterService kpiGeneralMasterService;
	@Autowired
	private KPIOrganizationMappingService kpiOrganizationMappingService;
	@Autowired
	private KeywordService keywordService;
	@Autowired
	private QueryKeywordService queryKeywordService;
	@Autowired
	private ReferenceCategoryService referenceCategoryService;
	@Autowired
	private ReviewMatrixAttributesService reviewMatrixAttributesService;
	@Autowired
	private UserService userService;

	/**
	 * Inserts an industry type with audit user ids 0 and returns the value of insert, which the
	 * tests use as the industry type id.
	 */
	private int industry() {
		return insert("INSERT INTO GHN_INDUSTRY_TYPE_MASTER (INDUSTRY_TYPE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 0, 0)",
				unique("Hospitality"));
	}

	/**
	 * Saves one KPI and reads its id back by name, because the save's return value is not used;
	 * the name must therefore match no other KPI row.
	 */
	private int kpi(String name, int industryId, String admin) {
		KpiIndustryMaster kpi = new KpiIndustryMaster();
		kpi.setKpiName(name);
		kpi.setIndustryTypeId(industryId);
		kpiIndustryMasterService.save(kpi, admin);
		return kpiIndustryMasterService.getByKpiName(name).getId();
	}

	/**
	 * Sorts ids in ascending order so that assertions can compare them with a fixed list whatever
	 * order the service returns.
	 */
	private List<Integer> ids(List<? extends KpiIndustryMaster> kpis) {
		return kpis.stream().map(KpiIndustryMaster::getId).sorted().collect(Collectors.toList());
	}

	@Test
	public void industryKpisAreAddedAndMappedToANewOrganization() {
		String admin = user("GHN_ADMIN");
		int industryId = industry();
		String cleanliness = unique("Cleanliness");
		String food = unique("Food");
		KpiIndustryMaster kpis = new KpiIndustryMaster();
		// One save with a comma-joined name is expected to create two KPI rows, one per name, both
		// under this industry.
		kpis.setKpiName(cleanliness + ", " + food);
		kpis.setIndustryTypeId(industryId);
		kpiIndustryMasterService.save(kpis, admin);

		KpiIndustryMaster first = kpiIndustryMasterService.getByKpiName(cleanliness);
		int second = kpiIndustryMasterService.getByKpiName(food).getId();
		assertEquals(industryId, first.getIndustryId());
		KpiIndustryMasterUi found = kpiIndustryMasterService.findById(first.getId());
		// findById returns the UI form, which carries the industry type name; it is compared by
		// prefix with the text that was passed to unique.
		assertTrue(found.getIndustryType().startsWith("Hospitality"));
		// The new industry has exactly these two KPIs, and the assertion expects the first name in
		// the comma list to get the lower id.
		assertEquals(asList(first.getId(), second), ids(kpiIndustryMasterService.listAllKpi(industryId)));

		int organizationId = organization(unique("Hotel"));
		// The mapping carries only a KPI id and no organization id, yet the assertions expect it
		// on the organization created just above, so this save has to follow that organization()
		// call.
		KPIOrganizationMappingUI mapping = new KPIOrganizationMappingUI();
		KPIOrganizationMapping kpiMapping = new KPIOrganizationMapping();
		kpiMapping.setKpiId(first.getId());
		mapping.setOrganizationKPIs(asList(kpiMapping));
		kpiOrganizationMappingService.save(mapping);

		assertEquals(asList(first.getId()), ids(kpiOrganizationMappingService.listAll(organizationId)));
		assertEquals(asList(first.getId()), ids(kpiIndustryMasterService.listSelectedKpis(organizationId)));
		// listKpisForOrganization is expected to return only the industry KPIs not yet mapped: the
		// mapped one is absent and the other is present.
		assertFalse(ids(kpiIndustryMasterService.listKpisForOrganization(organizationId)).contains(first.getId()));
		assertTrue(ids(kpiIndustryMasterService.listKpisForOrganization(organizationId)).contains(second));
		assertEquals(first.getId(), kpiIndustryMasterService.getKpiIdByName(cleanliness, organizationId));
		assertTrue(kpiIndustryMasterService.isKpiNameExistsForComparision(first.getId(), organizationId));
		Organization organization = new Organization();
		organization.setId(organizationId);
		// listMapped needs only the id set on the organization bean.
		assertEquals(cleanliness, kpiIndustryMasterService.listMapped(organization).get(0).getKpiName());
	}

	@Test
	public void aKpiIsRenamedFoundByNameAndDeleted() {
		String admin = user("GHN_ADMIN");
		String name = unique("Staff");
		int industryId = industry();
		int id = kpi(name, industryId, admin);
		assertTrue(kpiIndustryMasterService.isExists(name));
		assertTrue(kpiIndustryMasterService.listAll().stream()
				.anyMatch(k -> k.getId() == id && k.getIndustryType().startsWith("Hospitality")));
		// the rows of an uploaded KPI sheet
		KpiIndustryMaster uploaded = new KpiIndustryMaster();
		uploaded.setKpiName(unique("Wifi"));
		uploaded.setIndustryTypeId(industryId);
		// The list overload of save takes sheet rows and is expected to keep each row's own
		// industry id.
		kpiIndustryMasterService.save(asList(uploaded), admin);
		assertEquals(industryId, kpiIndustryMasterService.getByKpiName(uploaded.getKpiName()).getIndustryId());
		KpiIndustryMaster kpi = kpiIndustryMasterService.findById(id);
		kpi.setKpiName(unique("Staff attitude"));
		// update renames in place: afterwards the old name no longer exists and the same id reads
		// back the new name.
		kpiIndustryMasterService.update(kpi, admin);
		assertFalse(kpiIndustryMasterService.isExists(name));
		assertEquals(kpi.getKpiName(), kpiIndustryMasterService.findById(id).getKpiName());
		// delete takes an array of ids; one id is passed here.
		kpiIndustryMasterService.delete(new Integer[] { id });
		assertFalse(kpiIndustryMasterService.isExists(kpi.getKpiName()));
	}

	@Test
	public void generalKpisAreAddedFromACommaListOrASheetAndDeleted() {
		String location = unique("Location");
		String value = unique("Value");
		KpiGeneralMaster kpis = new KpiGeneralMaster();
		// The spaces around each comma-separated name are expected to be trimmed, because the
		// later isExists calls and the equals filter use the bare names.
		kpis.setKpiName(" " + location + " , " + value + " ");
		String admin = user("GHN_ADMIN");
		kpiGeneralMasterService.save(kpis, admin);
		assertTrue(kpiGeneralMasterService.isExists(location));
		KpiGeneralMaster uploaded = new KpiGeneralMaster();
		uploaded.setKpiName(unique("Noise"));
		kpiGeneralMasterService.save(asList(uploaded), admin);
		assertTrue(kpiGeneralMasterService.isExists(uploaded.getKpiName()));
		assertTrue(kpiGeneralMasterService.isExists(value));
		// There is no lookup by name for general KPIs here, so the id is found by filtering
		// listAll on the exact trimmed name.
		int id = kpiGeneralMasterService.listAll().stream().filter(k -> k.getKpiName().equals(location)).findFirst().get()
				.getId();
		kpiGeneralMasterService.delete(new Integer[] { id });
		assertFalse(kpiGeneralMasterService.isExists(location));
	}

	/**
	 * Builds a keyword form in which the category travels in keywordName and the mention travels
	 * separately; callers pass 0 as qcId when no QC tag row is involved.
	 */
	private KeywordUI keyword(String category, String mention, int qcId) {
		KeywordUI keyword = new KeywordUI();
		keyword.setKeywordName(category);
		keyword.setMention(mention);
		keyword.setNlpQueryName(unique("query"));
		keyword.setNlpQuery("clean room");
		keyword.setQcId(qcId);
		return keyword;
	}

	@Test
	public void aNewKeywordIsSavedAndItsMentionLogged() {
		User user = userService.getUserById(userId(user("GHN_QC")));
		String mention = unique("spotless");

		// save wraps its result, and the success object is a map whose keyword entry holds the
		// saved form with its new id.
		Map<?, ?> saved = keywordService.save(keyword(unique("Room"), mention, 41), user).getSuccessObject();

		KeywordUI keyword = (KeywordUI) saved.get("keyword");
		assertEquals(mention, keywordService.getById(keyword.getId()).getMention());
		assertTrue(keywordService.isKeywordExists(mention));
		// The log row is located by the mention text, so the mention must differ from every other
		// logged NEW_VALUE.
		Map<String, Object> log = jdbcTemplate.queryForMap("SELECT * FROM GHN_LOG_REPORT WHERE NEW_VALUE = ?", mention);
		assertEquals("INSERT", log.get("ACTION"));
		assertEquals("GHN_QC_KPI_TAG_STAGING", log.get("TABLE_NAME"));
		assertEquals("KEYWORD_ID", log.get("COLUMN_NAME"));
		// TABLE_INDEX holds the qcId given to the form, 41, and not the new keyword id.
		assertEquals(41, log.get("TABLE_INDEX"));
		assertEquals(user.getId(), log.get("ACTIVITYBY"));
	}

	@Test
	public void aKeywordWithoutCategoryTakesThatOfItsQcTagAndADuplicateIsRefused() {
		User user = userService.getUserById(userId(user("GHN_QC")));
		String category = unique("Breakfast");
		KeywordUI first = (KeywordUI) keywordService.save(keyword(category, unique("buffet"), 0), user).getSuccessObject()
				.get("keyword");
		// A QC tag row that points at the first keyword; every other foreign key column is set to
		// 0, and only KEYWORD_ID gets a real value.
		int qcId = insert("INSERT INTO GHN_QC_KPI_TAG_STAGING (KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, "
				+ "REVIEW_SITE_CONTENT_ID, SOURCE_ID) VALUES (?, 0, 0, 0, 0, 0)", first.getId());

		// An empty category combined with this qcId is expected to be filled from the keyword that
		// the QC tag points at, which gives the first keyword's Breakfast category.
		KeywordUI second = (KeywordUI) keywordService.save(keyword("", unique("omelette"), qcId), user).getSuccessObject()
				.get("keyword");
		assertEquals(category, second.getKeywordName());
		// Saving the same category and mention again must throw GHNDataAccessException with
		// exactly this message, spelling included.
		try {
			keywordService.save(keyword(category, second.getMention(), 0), user);
			fail("the same mention of a category must not be saved twice");
		} catch (GHNDataAccessException e) {
			assertEquals("Duplicate entery , Please try again !", e.getMessage());
		}
	}

	@Test
	public void aReferenceIsMappedToAKpiInTheReviewMatrixAndRetired() {
		String admin = user("GHN_ADMIN");
		int industryId = industry();
		int kpiId = kpi(unique("Cleanliness"), industryId, admin);
		// A department type with organization type 0; only its id is needed, as the key of the
		// matrix mapping.
		int departmentTypeId = insert("INSERT INTO GHN_DEPARTMENT_TYPE (DEPARTMENT_TYPE, ORGANIZATION_TYPE_ID) VALUES (?, 0)",
				unique("Housekeeping"));
		ReferenceCategory category = new ReferenceCategory();
		category.setReferenceCategory(unique("Room"));
		category.setIndustryTypeId(industryId);
		referenceCategoryService.save(category);
		assertTrue(referenceCategoryService.isReferenceCategoryExists(category.getReferenceCategory()));
		// The reference is a keyword whose category is the reference category's name.
		KeywordUI reference = keyword(category.getReferenceCategory(), unique("dusty"), 0);
		int keywordId = ((KeywordUI) keywordService.save(reference, userService.getUserById(userId(admin)))
				.getSuccessObject().get("keyword")).getId();
		// The query keyword is tied to the keyword only by sharing its NLP query name; its
		// pipe-separated keywords and its nearBy of 3 are read back on the matrix row.
		QueryKeyword query = new QueryKeyword();
		query.setNlpQueryName(reference.getNlpQueryName());
		query.setKeywords("dust|dusty");
		query.setNearBy(3);
		query.setNearByKeyword("room");
		queryKeywordService.save(query);

		ReferenceKpiMapping mapping = new ReferenceKpiMapping();
		mapping.setDepartmentTypeId(departmentTypeId);
		mapping.setKpiId(kpiId);
		mapping.setKeywordId(keywordId);
		mapping.setStatus("New");
		mapping.setInUse(1);
		// Status New with inUse 1 makes the mapping visible in listAll and in keywordService.list.
		reviewMatrixAttributesService.save(mapping, admin);

		// Matrix rows expose the keyword mention as getReference, and that is how this row is
		// found.
		ReferenceKpiMappingUI row = reviewMatrixAttributesService.listAll().stream()
				.filter(r -> reference.getMention().equals(r.getReference())).findFirst().get();
		assertEquals(category.getReferenceCategory(), row.getReferenceCategory());
		assertEquals("dust|dusty", row.getKeywords());
		assertEquals(3, row.getNearBy());
		ReferenceKpiMappingUI byId = reviewMatrixAttributesService.getById(row.getId());
		assertEquals(kpiId, byId.getKpiId());
		// The mapping never sets an industry, but both the KPI and the category carry this one,
		// and getById is expected to report it.
		assertEquals(industryId, byId.getIndustryTypeId());
		assertTrue(reviewMatrixAttributesService.isExists(category.getReferenceCategory(), reference.getMention()));
		// keywordService.list takes the KPI id together with the department type id as a string,
		// and is expected to return the keyword mapped to that pair.
		KpiIndustryMasterUi kpi = new KpiIndustryMasterUi();
		kpi.setId(kpiId);
		kpi.setDepartmentTypeId(String.valueOf(departmentTypeId));
		assertEquals(keywordId, keywordService.list(kpi).get(0).getId());

		// Updating with inUse 0 is expected to drop the row from listAll and the keyword from the
		// KPI's keyword list.
		byId.setStatus("Edited");
		byId.setInUse(0);
		reviewMatrixAttributesService.update(byId, admin);
		assertFalse(reviewMatrixAttributesService.listAll().stream().anyMatch(r -> r.getId() == row.getId()));
		assertTrue(keywordService.list(kpi).isEmpty());
		// After delete, getById is expected to throw GHNDataAccessException rather than return a
		// row.
		reviewMatrixAttributesService.delete(row.getId());
		try {
			reviewMatrixAttributesService.getById(row.getId());
			fail("a deleted mapping must not be found");
		} catch (GHNDataAccessException e) {
			// expected
		}
	}

	@Test
	public void aTakenQueryNameOrCategoryIsRefused() {
		QueryKeyword query = new QueryKeyword();
		query.setNlpQueryName(unique("query"));
		query.setKeywords("noise");
		queryKeywordService.save(query);
		// Saving the same query object a second time must fail with this exact message.
		try {
			queryKeywordService.save(query);
			fail("a query name is unique");
		} catch (GHNDataAccessException e) {
			assertEquals("QueryKeyword already exists.", e.getMessage());
		}
		ReferenceCategory category = new ReferenceCategory();
		category.setReferenceCategory(unique("Noise"));
		category.setIndustryTypeId(industry());
		referenceCategoryService.save(category);
		// A second category with the same name in the same industry is refused, and here only the
		// word Duplicate is checked in the message.
		try {
			referenceCategoryService.save(category);
			fail("a category is unique in its industry");
		} catch (GHNDataAccessException e) {
			assertTrue(e.getMessage().contains("Duplicate"));
		}
	}

	@Test
	public void generalKpisKeepTheUserWhoAddedThem() {
		String admin = user("GHN_ADMIN");
		KpiGeneralMaster typed = new KpiGeneralMaster();
		typed.setKpiName(unique("Comfort"));
		kpiGeneralMasterService.save(typed, admin);
		KpiGeneralMaster uploaded = new KpiGeneralMaster();
		uploaded.setKpiName(unique("Quiet"));
		kpiGeneralMasterService.save(asList(uploaded), admin);
		// Both save paths, the single form and the list, are expected to record as creator the id
		// of the admin named in save.
		for (String name : asList(typed.getKpiName(), uploaded.getKpiName())) {
			assertEquals(userId(admin), kpiGeneralMasterService.listAll().stream().filter(k -> k.getKpiName().equals(name))
					.findFirst().get().getCreatedUserId());
		}
	}
}
