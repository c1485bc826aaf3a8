/*
 * Integration tests for review sources: they save sources through SourceMasterService, link
 * organizations to them with a scraping name, review link and admin login, and read the results
 * back through the mapping, source and review-source services. The source, mapping and
 * reviewSource helpers build those rows with names from unique(), so a test never clashes with
 * rows that other tests leave in the shared database. Tests that check the creating or updating
 * user call user() from the base class before saving anything. One test clears the source caches
 * through the DAO and checks that a new organization appears in the cached listings after each
 * kind of eviction.
 */
package com.galvenix.repufact.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.ReviewSourceMapping;
import com.galvenix.repufact.review.ReviewSourceMappingService;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.SourceMasterService;
import com.galvenix.repufact.review.SourceMasterUI;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

/** Review sources and the source links and logins each organization has on them. */
public class OrganizationSourceJobTest extends OrganizationJobTestBase {

	@Autowired
	private SourceMasterService sourceMasterService;
	@Autowired
	private OrganizationSourceMappingService organizationSourceMappingService;
	@Autowired
	private ReviewSourceMappingService reviewSourceMappingService;
	/**
	 * Used only for its cache eviction calls, which the cache test makes directly.
	 */
	@Autowired
	private OrganizationSourceMappingDao organizationSourceMappingDao;
	@Autowired
	private OrganizationService organizationService;

	/**
	 * Saves a source of type "ReviewSite" and reads it back by name to get its generated id and
	 * audit columns, so callers must pass a name no other source has.
	 */
	private SourceMaster source(String name) {
		SourceMaster source = new SourceMaster();
		source.setSourceName(name);
		source.setSourceType("ReviewSite");
		sourceMasterService.save(Arrays.asList(source), username);
		return sourceMasterService.getByName(name);
	}

	/**
	 * Saves a full mapping and returns the id of the first row that listTable gives on page 0,
	 * which is the new mapping only while the organization has no other mapping listed ahead of
	 * it.
	 */
	private int mapping(int organizationId, int sourceId) {
		OrganizationSourceMapping mapping = new OrganizationSourceMapping();
		mapping.setOrganizationId(organizationId);
		mapping.setSourceId(sourceId);
		mapping.setOrganizationScrapingName("Hotel Oslo");
		// The '%' in the link is there so the listing check further down can see how it is
		// returned.
		mapping.setOrganizationSourceLink("https://reviews.example/hotel?rating=100%");
		mapping.setSourceLogin("owner@hotel.example");
		mapping.setSourcePass("s3cret");
		mapping.setSourceUrl("https://admin.reviews.example/login");
		organizationSourceMappingService.save(mapping, username);
		return organizationSourceMappingService.listTable(organizationId, 0).get(0).getId();
	}

	@Test
	public void organizationIsMappedToASourceWithItsLinkAndLogin() {
		user();
		SourceMaster source = source(unique("Trip"));
		// The creator comes from the username passed to save, which resolves to the user that
		// user() created.
		assertEquals(Integer.valueOf(userId), source.getCreatedUserId());
		String organizationName = unique("Hotel");
		int organizationId = organization(organizationName);
		int id = mapping(organizationId, source.getId());
		assertEquals(1, sourceMasterService.getMappedSourceForOrganization(String.valueOf(organizationId)).size());

		// isExists matches on the scraping name as well as the source and organization, so the
		// same pair under "Hotel Bergen" is not found.
		assertTrue(organizationSourceMappingService.isExists("Hotel Oslo", source.getId(), organizationId));
		assertFalse(organizationSourceMappingService.isExists("Hotel Bergen", source.getId(), organizationId));
		SourceLoginDetails login = organizationSourceMappingService.getSourceLoginDetails(organizationId, source.getId());
		assertEquals("owner@hotel.example", login.getUserName());
		assertEquals("s3cret", login.getPassword());
		assertEquals("https://admin.reviews.example/login", login.getSourceUrl());
		OrganizationSourceMappingUI row = organizationSourceMappingService.listTable(organizationId, 0).get(0);
		assertEquals(organizationName, row.getOrganizationFullName());
		assertEquals(source.getSourceName(), row.getSourceName());
		assertEquals("https://reviews.example/hotel?rating=100KePsLa", row.getOrganizationSourceLink());

		// Only id, organization, source and a new password are set; the assertions check just the
		// password and the updater.
		OrganizationSourceMappingUI edit = new OrganizationSourceMappingUI();
		edit.setId(id);
		edit.setOrganizationId(organizationId);
		edit.setSourceId(source.getId());
		edit.setSourcePass("n3w");
		organizationSourceMappingService.update(edit, username);
		assertEquals(userId, organizationSourceMappingService.getById(id).getUpdatedUserId());
		assertEquals("n3w", organizationSourceMappingService.getSourceLoginDetails(organizationId, source.getId()).getPassword());
		// Two more sources: other gets a second mapping now, and third is the source the remaining
		// mapping is moved to later.
		SourceMaster other = source(unique("Expedia")), third = source(unique("Agoda"));
		mapping(organizationId, other.getId());
		assertEquals(2, sourceMasterService.getMappedSourceForOrganization(String.valueOf(organizationId)).size());

		organizationSourceMappingService.delete(new Integer[] { id });
		// Once the mapping is deleted, the login lookup for that pair returns null rather than
		// throwing.
		assertNull(organizationSourceMappingService.getSourceLoginDetails(organizationId, source.getId()));
		List<SourceMasterUI> mapped = sourceMasterService.getMappedSourceForOrganization(String.valueOf(organizationId));
		assertEquals(Arrays.asList(other.getId()), Arrays.asList(mapped.get(0).getId()));
		// After the delete, the first listed mapping is the one to other; updating it with third's
		// id moves the organization's mapped source from other to third.
		edit.setId(organizationSourceMappingService.listTable(organizationId, 0).get(0).getId());
		edit.setSourceId(third.getId());
		organizationSourceMappingService.update(edit, username);
		mapped = sourceMasterService.getMappedSourceForOrganization(String.valueOf(organizationId));
		assertEquals(Arrays.asList(third.getId()), Arrays.asList(mapped.get(0).getId()));
	}

	@Test
	public void sourceInUseIsReportedBeforeDeleteAndAMissingSourceIsAnError() {
		user();
		SourceMaster source = source(unique("Booking"));
		int organizationId = organization(unique("Motel"));
		int mappingId = mapping(organizationId, source.getId());
		Integer[] ids = { source.getId() };
		// checkForDelete returns the sources among the given ids that are still mapped to an
		// organization, so a caller can warn before deleting.
		assertEquals(source.getSourceName(), sourceMasterService.checkForDelete(ids).get(0).getSourceName());

		organizationSourceMappingService.delete(new Integer[] { mappingId });
		// With its only mapping gone, the source is reported as an empty list, not null.
		assertTrue(sourceMasterService.checkForDelete(ids).isEmpty());
		sourceMasterService.delete(ids);
		assertFalse(sourceMasterService.isExists(source.getSourceName()));
		// getById throws for a missing id rather than returning null; for id 42 the message would
		// be "Source with ID 42 not found."
		try {
			sourceMasterService.getById(source.getId());
			fail("deleted source still found");
		} catch (GHNDataAccessException e) {
			assertEquals("Source with ID " + source.getId() + " not found.", e.getMessage());
		}
	}

	/**
	 * True when the organization id/name listing of the mapping service contains the organization;
	 * the cache test relies on this listing being kept in the sourceMaster cache.
	 */
	private boolean sourceCacheLists(int organizationId) {
		return organizationSourceMappingService.listOrgIdAndName().stream().anyMatch(row -> row.getId() == organizationId);
	}

	@Test
	public void theSourceCacheIsClearedByKeyByNameOrWithEveryCache() {
		// Called for its side effect only: it fills the cache before any organization is added, so
		// each later assertion passes only if the eviction before it worked.
		sourceCacheLists(0);
		int inn = organization(unique("Inn"));
		organizationSourceMappingDao.evictCacheByCacheAndKeyName("sourceMaster", OrganizationSourceMappingDaoImpl.ORG_KEY);
		assertTrue(sourceCacheLists(inn));
		int lodge = organization(unique("Lodge"));
		organizationSourceMappingDao.evictCacheByName("sourceMaster");
		assertTrue(sourceCacheLists(lodge));
		// Fills the organization service's own listing too, so the final assertion shows that
		// evictAllCache also clears that cache.
		organizationService.listAll();
		int hostel = organization(unique("Hostel"));
		// evictAllCache returns a fixed confirmation text instead of nothing.
		assertEquals("all Caches has been refreshed successfully", organizationSourceMappingDao.evictAllCache());
		assertTrue(sourceCacheLists(hostel));
		assertTrue(organizationService.listAll().stream().anyMatch(row -> row.getId() == hostel));
	}

	@Test
	public void sourceIsSavedWithItsLogoAndRating() throws Exception {
		// A fresh temp directory serves as the resource root, and saveSourceMaster writes the logo
		// under images/sources inside it.
		File resources = Files.createTempDirectory("repufact").toFile();
		String name = unique("Holiday");
		SourceMaster source = new SourceMaster();
		source.setSourceName(name);
		source.setMaxOverallRating(7);
		// The upload name carries a Windows folder; the saved path keeps only the file name, so
		// "C:\logos\X.png" becomes "/images/sources/X.png".
		source.setSourceLogo(new MockMultipartFile("logo", "C:\\logos\\" + name + ".png", "image/png", new byte[] { 1, 2, 3 }));
		sourceMasterService.saveSourceMaster(Arrays.asList(source), resources.getPath());

		SourceMaster saved = sourceMasterService.getByName(name);
		assertEquals("/images/sources/" + name + ".png", saved.getSourceLogoPath());
		// The written logo file holds exactly the three uploaded bytes.
		assertEquals(3, new File(resources, "images/sources/" + name + ".png").length());
		ReviewSitesContent review = new ReviewSitesContent();
		review.setContentSourceId(saved.getId());
		// getMaxOverallRating finds the source through the review's contentSourceId and returns
		// its rating of 7 as a Float.
		assertEquals(Float.valueOf(7), sourceMasterService.getMaxOverallRating(review));
	}

	/**
	 * Builds a one-element list, as the review mapping service takes, with the review,
	 * organization and source ids given as strings.
	 */
	private List<ReviewSourceMapping> reviewSource(String reviewId, int organizationId, SourceMaster source) {
		ReviewSourceMapping mapping = new ReviewSourceMapping();
		mapping.setReviewId(reviewId);
		mapping.setOrganizationId(String.valueOf(organizationId));
		mapping.setSourceId(String.valueOf(source.getId()));
		mapping.setSourceName(source.getSourceName());
		return Arrays.asList(mapping);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void reviewIsMappedToASourceAndSocialSourcesNeedApiKeys() {
		user();
		SourceMaster first = source(unique("Forum"));
		SourceMaster second = source(unique("Blog"));
		int organizationId = organization(unique("Camp"));
		String apiReviewId = unique("review");
		// The review row is inserted by SQL with only its API review id and organization, and its
		// generated ID is looked up again through that unique API id.
		jdbcTemplate.update("INSERT INTO GHN_REVIEW_SITES_CONTENT(API_REVIEW_ID, ORGANIZATION_ID) VALUES(?, ?)", apiReviewId, organizationId);
		String reviewId = String.valueOf(id("SELECT ID FROM GHN_REVIEW_SITES_CONTENT WHERE API_REVIEW_ID=?", apiReviewId));

		reviewSourceMappingService.save(reviewSource(reviewId, organizationId, first), username);
		assertEquals(first.getSourceName(), sourceMasterService.getMappedSourceForReview(reviewId).get(0).getSourceName());
		// Saving a second source for the same review replaces the first, so only the second source
		// is listed afterwards.
		reviewSourceMappingService.save(reviewSource(reviewId, organizationId, second), username);
		// mappedSourceForReview wraps the sources in a ValidationResponse under the "sources" key,
		// hence the unchecked cast.
		List<SourceMasterUI> sources = (List<SourceMasterUI>) sourceMasterService.mappedSourceForReview(reviewId)
				.getSuccessObject().get("sources");
		assertEquals(1, sources.size());
		assertEquals(second.getSourceName(), sources.get(0).getSourceName());

		try {
			// A source named from "facebook" is expected to count as social, and with no api keys
			// set up the save throws GHNException.
			reviewSourceMappingService.save(reviewSource(reviewId, organizationId, source(unique("facebook"))), username);
			fail("social source saved without api keys");
		} catch (GHNException e) {
			assertEquals("api keys missing, please contact admin.", e.getMessage());
		}
		// The failed save leaves the review mapped to the second source.
		assertEquals(second.getSourceName(), sourceMasterService.getMappedSourceForReview(reviewId).get(0).getSourceName());
	}

	@Test
	public void aReviewMappingThatIsNotSavedIsNotReportedSaved() {
		user();
		int organizationId = organization(unique("Lodge"));
		try {
			// _save fails with the same api key error even though no review with id "1" was
			// inserted, so no saved result comes back.
			reviewSourceMappingService._save(reviewSource("1", organizationId, source(unique("twitter"))));
			fail("social source saved without api keys");
		} catch (GHNException e) {
			assertEquals("api keys missing, please contact admin.", e.getMessage());
		}
	}
}
