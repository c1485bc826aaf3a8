/*
 * Exercises the saved-search and saved-filter services against the test database of
 * ReviewJobTestBase, using its inherited organizationId, user, userId, review and jdbcTemplate
 * helpers. Searches are saved per user and listed per organization. Filters are saved per
 * organization, and the listing call that also takes a filter id deletes that filter and returns
 * what is left. Refused saves come back as a status with an error message that the tests compare,
 * and the last test counts responded reviews in a date range.
 */
package com.galvenix.repufact.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.ValidationResponse;

/** Saved searches and saved review filters of an organization, and the responded counts the filter shows. */
public class SavedSearchJobTest extends ReviewJobTestBase {

	@Autowired
	private SavedSearchService savedSearchService;
	@Autowired
	private SavedFiltersService savedFiltersService;

	/**
	 * Static, so the organization must be passed in; this lets the last test save into a second
	 * organization from organization(false).
	 */
	private static SavedSearch search(String title, int organizationId) {
		SavedSearch search = new SavedSearch();
		search.setSearchTitle(title);
		search.setSearchText("pool AND towels");
		search.setOrgId(organizationId);
		return search;
	}

	/**
	 * Reads the inherited organizationId. The filter JSON is kept as a plain string and the tests
	 * compare it verbatim.
	 */
	private SavedFilters filter(String name) {
		SavedFilters filter = new SavedFilters();
		filter.setFilterName(name);
		filter.setFilters("{\"sources\":[\"Booking\"]}");
		filter.setOrgId(organizationId);
		return filter;
	}

	private List<?> listed() throws Exception {
		// _listAll returns the list inside the response map under listSavedSearches; the cast
		// assumes that key holds a List.
		return (List<?>) savedSearchService._listAll(organizationId).getSuccessObject().get("listSavedSearches");
	}

	@Test
	public void aSavedSearchIsStoredForTheUserListedForTheOrganizationAndDeleted() throws Exception {
		int userId = userId(user("Mia", "Holm"));
		// Asserts the organization starts with no saved searches, so index 0 below can only be the
		// search saved here.
		assertTrue(listed().isEmpty());

		ValidationResponse saved = savedSearchService._save(search("Pool complaints", organizationId), userId);

		assertEquals("SAVE_SUCCESS", saved.getStatus());
		SavedSearch mine = (SavedSearch) ((List<?>) saved.getSuccessObject().get("savedSearches")).get(0);
		// Joining title, text and creator with | lets one assertion check all three; the creator
		// comes from the userId argument, not from the SavedSearch.
		assertEquals("Pool complaints|pool AND towels|" + userId, mine.getSearchTitle() + "|" + mine.getSearchText() + "|" + mine.getCreatedUserId());
		assertEquals(mine.getId(), ((SavedSearch) listed().get(0)).getId());
		assertEquals("DELETE_SUCCESS", savedSearchService._delete(mine.getId()).getStatus());
		assertTrue(listed().isEmpty());
	}

	@Test
	public void aSavedFilterIsListedAndDeleted() throws Exception {
		ValidationResponse saved = savedFiltersService._save(filter("Booking only"));

		assertEquals("SAVE_SUCCESS", saved.getStatus());
		SavedFilters filter = (SavedFilters) ((List<?>) saved.getSuccessObject().get("savedFiltersForOrganization")).get(0);
		assertEquals("Booking only|{\"sources\":[\"Booking\"]}", filter.getFilterName() + "|" + filter.getFilters());
		assertEquals(filter.getId(), ((SavedFilters) saved.getSuccessObject().get("lastSavedFilter")).getId());
		ValidationResponse listed = savedFiltersService._listAll(String.valueOf(organizationId));
		assertEquals(filter.getId(), ((SavedFilters) ((List<?>) listed.getSuccessObject().get("savedFilters")).get(0)).getId());
		// The overload that also takes the filter id deletes that filter: the response carries
		// DELETE_SUCCESS and the remaining list is empty.
		ValidationResponse deleted = savedFiltersService._listAll(String.valueOf(organizationId), String.valueOf(filter.getId()));
		assertEquals("DELETE_SUCCESS", deleted.getStatus());
		assertTrue(((List<?>) deleted.getSuccessObject().get("savedFilters")).isEmpty());
	}

	@Test
	public void aSearchOrAFilterNeedsANameNotYetUsedInItsOrganization() throws Exception {
		int userId = userId(user("Ola", "Lie"));
		savedSearchService._save(search("Breakfast", organizationId), userId);
		savedFiltersService._save(filter("Breakfast"));

		// Order is blank search title, duplicate search title, empty filter name, duplicate filter
		// name, and the expected string below follows it.
		ValidationResponse[] refused = { savedSearchService._save(search(" ", organizationId), userId),
				savedSearchService._save(search("Breakfast", organizationId), userId), savedFiltersService._save(filter("")),
				savedFiltersService._save(filter("Breakfast")) };

		String statuses = "";
		for (ValidationResponse response : refused) {
			statuses += response.getStatus() + ":" + response.getErrorMessage() + "|";
		}
		assertEquals("SAVE_ERROR:Search Text Required|DUPLICATE_EXISTS:Already Exists|SAVE_ERROR:Required|DUPLICATE_EXISTS:Already Exists|", statuses);
		// The product is 1 only when each list holds exactly one entry, so none of the refused
		// saves stored a row.
		assertEquals(1, savedSearchService.listAll(organizationId).size() * savedFiltersService.listAll(organizationId).size());
		// The same title is accepted in another organization, so the name must be unique only
		// within its organization.
		assertEquals("SAVE_SUCCESS", savedSearchService._save(search("Breakfast", organization(false)), userId).getStatus());
	}

	@Test
	public void theFilterCountsRespondedReviewsOfThePeriod() throws Exception {
		int answered = review(organizationId, "Pia", "Nice spa", 2);
		review(organizationId, "Rob", "Slow lift", 3);
		review(organizationId, "Sam", "Old carpet", 20);
		// Sets RESPOND_STATUS to 1 directly in the table, only for the review whose id review(...)
		// returned; the other two keep their stored value.
		jdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET RESPOND_STATUS = 1 WHERE ID = ?", answered);

		// Copying into a TreeMap sorts the keys, so toString prints no before yes whatever order
		// the service's map uses.
		assertEquals("{no=2, yes=1}", new java.util.TreeMap<>(
				savedFiltersService.getAllCountsForFilter(String.valueOf(organizationId), "2019-03-01", "2019-03-10").getSuccessObject()).toString());
	}
}
