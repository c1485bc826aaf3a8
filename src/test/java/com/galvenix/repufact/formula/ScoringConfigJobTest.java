/*
 * Checks that the scoring configuration services store, find, change and delete their rows, run
 * against the database through the autowired services and the inherited jdbcTemplate and test
 * helpers. Each test creates its own rows with names from unique(...) or, for range tables, a
 * start from rangeStart(), so rows left by other tests do not change the outcome. Authorship is
 * checked by comparing the created and updated user ids with userId(...) of the user name passed
 * to save or update. Saves made without a user name are expected to record 0 as the author.
 */
package com.galvenix.repufact.formula;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.QcJobTestBase;
import com.galvenix.repufact.review.ReviewSitesContent;

/** Scoring configuration: factor weights, range tables, review score weights and QC polarities. */
public class ScoringConfigJobTest extends QcJobTestBase {

	@Autowired
	private ConfigSourceFactorService sourceFactors;
	@Autowired
	private ConfigKpiFactorService kpiFactors;
	@Autowired
	private GhnService ghnService;
	@Autowired
	private SourceVolumeService sourceVolumes;
	@Autowired
	private OrganizationVolumeService organizationVolumes;
	@Autowired
	private SentimentPolarityService polarities;
	@Autowired
	private ConfigIndividualReviewScoreService reviewScores;
	@Autowired
	private QcPolarityService qcPolarities;

	/** A range start no other run uses, small enough to stay exact as a float. */
	private static int rangeStart() {
		// nextInt(16000000) returns 0 to 15999999, so the start lies between 100000 and 16099999.
		// Even with the largest offset a test adds (+99), the bound is at most 16100098, which is
		// below 2^24 = 16777216. Above that a float can no longer hold every integer.
		return 100000 + new Random().nextInt(16000000);
	}

	@Test
	public void factorWeightIsSavedChangedAndDeletedByItsUsers() {
		String author = user("Ada"), editor = user("Bo");
		String name = unique("TripAdvisor");
		// The name must be new before the save, or the duplicate check after it would prove
		// nothing.
		assertFalse(ghnService.isDuplicateExists(name, "GHN_CONFIG_SOURCE_FACTOR"));
		ConfigSourceFactor factor = new ConfigSourceFactor();
		factor.setName(name);
		factor.setKeyName("tripadvisor");
		factor.setWeightage(0.4f);
		sourceFactors.save(factor, author);
		assertTrue("a second factor of that name is a duplicate", ghnService.isDuplicateExists(name, "GHN_CONFIG_SOURCE_FACTOR"));

		// listAll gives no lookup by name, so the saved row is found by scanning for it. If it is
		// missing, saved stays null and the next line fails with a NullPointerException.
		ParameterWeightage saved = null;
		for (ParameterWeightage p : sourceFactors.listAll()) {
			if (name.equals(p.getName())) {
				saved = p;
			}
		}
		assertEquals(userId(author), saved.getCreatedUserId());
		assertEquals(name, ghnService.getName(saved.getId(), "GHN_CONFIG_SOURCE_FACTOR"));

		ConfigSourceFactor edited = sourceFactors.getById(saved.getId());
		edited.setWeightage(0.6f);
		// The update is made by a second user, so the asserts below can tell the updating user
		// apart from the creating user, which must stay as it was.
		sourceFactors.update(edited, editor);
		ConfigSourceFactor read = sourceFactors.getById(saved.getId());
		assertEquals(0.6f, read.getWeightage(), 1e-6);
		assertEquals(userId(editor), read.getUpdatedUserId());
		assertEquals(userId(author), read.getCreatedUserId());

		sourceFactors.delete(new Integer[] { saved.getId() });
		try {
			// A deleted id is expected to make getById throw GHNDataAccessException rather than
			// return null.
			sourceFactors.getById(saved.getId());
			fail("deleted factor still found");
		} catch (GHNDataAccessException expected) {
		}
		try {
			// getName on an id with no row is expected to throw GHNException.
			ghnService.getName(saved.getId(), "GHN_CONFIG_SOURCE_FACTOR");
			fail("name of a missing id");
		} catch (GHNException expected) {
		}
	}

	@Test
	public void factorSavedWithoutUserNameHasNoAuthor() {
		ConfigKpiFactor factor = new ConfigKpiFactor();
		factor.setName(unique("Cleanliness"));
		factor.setWeightage(0.25f);
		kpiFactors.save(factor);
		// save returns nothing the test uses, so the new id is read back by the unique name.
		int id = jdbcTemplate.queryForObject("SELECT ID FROM GHN_CONFIG_KPI_FACTOR WHERE NAME = ?", Integer.class, factor.getName());
		// Saving without a user name is expected to leave 0 as the creating user id.
		assertEquals(0, kpiFactors.getById(id).getCreatedUserId());
		assertEquals(0.25f, kpiFactors.getById(id).getWeightage(), 1e-6);
	}

	@Test
	public void rangeValueIsFoundForAValueInsideTheRangeOnly() {
		String user = user("Cy");
		int start = rangeStart();
		SourceVolume volume = new SourceVolume();
		volume.setSourceName(unique("High volume"));
		volume.setMinPercentage(start);
		volume.setMaxPercentage(start + 9);
		volume.setSourceValue(7.5f);
		sourceVolumes.save(volume, user);

		assertTrue(sourceVolumes.isSourceVolumeExists(volume.getSourceName()));
		assertFalse(sourceVolumes.isSourceVolumeExists(unique("Unknown")));
		// The range is inclusive. Its maximum, start + 9, still matches (next line), while start +
		// 10 falls outside every range and findByRange returns 0.
		assertEquals(7.5f, sourceVolumes.findByRange(start + 4.5f), 1e-6);
		assertEquals(7.5f, sourceVolumes.findByRange(start + 9), 1e-6);
		assertEquals("outside every range", 0f, sourceVolumes.findByRange(start + 10), 1e-6);
	}

	@Test
	public void organizationVolumeIsFoundForTheOccupancyInItsRange() {
		int start = rangeStart();
		OrganizationVolume volume = new OrganizationVolume();
		volume.setVolumeName(unique("Large hotel"));
		volume.setMinPercentage(start);
		volume.setMaxPercentage(start + 99);
		volume.setVolumeValue(3f);
		organizationVolumes.save(volume, user("Di"));

		assertTrue(organizationVolumes.isOrganizationVolumeExists(volume.getVolumeName()));
		assertEquals(3f, organizationVolumes.findByRange(start + 50), 1e-6);
		// Same lookup as findByRange, but it returns the whole row, so its name and value can be
		// compared.
		OrganizationVolume found = organizationVolumes.getByOccupancyVolume(start + 50);
		assertEquals(volume.getVolumeName(), found.getVolumeName());
		assertEquals(3f, found.getVolumeValue(), 1e-6);
	}

	@Test
	public void sentimentNameIsFoundByItsBoundsAndEachEditShowsAtOnce() {
		String user = user("Ed");
		int start = rangeStart();
		SentimentPolarity polarity = new SentimentPolarity();
		polarity.setSentimentName(unique("positive"));
		assertFalse(polarities.isSentimentPolarityExists(polarity.getSentimentName()));
		polarity.setMinPercentage(start);
		polarity.setMaxPercentage(start + 20);
		polarity.setSentimentValue(1f);
		polarities.save(polarity, user);

		assertTrue(polarities.isSentimentPolarityExists(polarity.getSentimentName()));
		// With true the value is matched at the row's minimum bound, and with false at its
		// maximum. Each call here uses exactly that bound.
		assertEquals(polarity.getSentimentName(), polarities.getSentimentName(start, true));
		assertEquals(polarity.getSentimentName(), polarities.getSentimentName(start + 20, false));
		SentimentPolarity byName = polarities.getSentimentPolarityByName(polarity.getSentimentName());
		assertEquals(start + 20, byName.getMaxPercentage());
		assertEquals(userId(user), byName.getCreatedUserId());

		// The row is read once before it is edited twice. The final read must show the second
		// edit, start + 22, and not an earlier value.
		polarities.getById(byName.getId());
		byName.setMaxPercentage(start + 21);
		polarities.update(byName, user);
		byName.setMaxPercentage(start + 22);
		polarities.update(byName, user);
		assertEquals(start + 22, polarities.getById(byName.getId()).getMaxPercentage());
		polarities.delete(new Integer[] { byName.getId() });
		try {
			polarities.getById(byName.getId());
			fail("deleted polarity still found");
		} catch (GHNDataAccessException expected) {
		}
	}

	@Test
	public void reviewScoreWeightsAreKeptInOneRowAndScoresWrittenToReviews() {
		IndividualReviewScore weights = new IndividualReviewScore();
		weights.setSemantriaScore(60);
		weights.setSourceKpiScore(40);
		// Saving a second time with new values is expected to replace the single weights row
		// rather than add one, so listAll has size 1 and reads give 70/30.
		reviewScores.save(weights);
		weights.setSemantriaScore(70);
		weights.setSourceKpiScore(30);
		reviewScores.save(weights);
		assertEquals(1, reviewScores.listAll().size());
		assertEquals(70f, reviewScores.getSemantriaKpiScore().getSemantriaScore(), 1e-6);
		assertEquals(30f, reviewScores.getSemantriaKpiScore().getSourceKpiScore(), 1e-6);

		hotel();
		int reviewId = review("Nice stay", new Date());
		ReviewSitesContent scored = new ReviewSitesContent();
		scored.setId(reviewId);
		scored.setIndividualRepufactorScore(81.5f);
		// Writes the score to the review row with the matching id. The value 81.5 is exact in both
		// float and double, so it is read back as a Double within 1e-6.
		reviewScores.updateIndividualScore(Collections.singletonList(scored));
		assertEquals(81.5, jdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT WHERE ID = ?",
				Double.class, reviewId), 1e-6);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void qcPolaritiesAreListedForTheQcScreen() {
		String name = unique("MIXED");
		// The row is inserted by SQL because the test only checks the listing, not a save.
		insert("INSERT INTO GHN_QC_POLARITY(POLARITY) VALUES(?)", name);
		// list() returns a response whose success object is a map, and the polarities sit under
		// the key "qcPolarityList".
		Map<String, Object> result = (Map<String, Object>) qcPolarities.list().getSuccessObject();
		boolean found = false;
		for (QcPolarity p : (List<QcPolarity>) result.get("qcPolarityList")) {
			// Uses |= so the whole list is scanned and one match anywhere is enough.
			found |= name.equals(p.getPolarity());
		}
		assertTrue(found);
	}

	@Test
	public void polarityAndFactorWeightAreSavedAndChangedWithoutUserName() {
		int start = rangeStart();
		SentimentPolarity polarity = new SentimentPolarity();
		polarity.setSentimentName(unique("neutral"));
		polarity.setMinPercentage(start);
		polarity.setMaxPercentage(start + 20);
		polarity.setSentimentValue(0.5f);
		// Saving without a user name is expected to store 0 as the creating user id, as checked
		// below.
		polarities.save(polarity);
		SentimentPolarity saved = polarities.getSentimentPolarityByName(polarity.getSentimentName());
		assertEquals(0, saved.getCreatedUserId());
		saved.setMaxPercentage(start + 30);
		polarities.update(saved);
		assertEquals(start + 30, polarities.getById(saved.getId()).getMaxPercentage());

		ConfigSourceFactor factor = new ConfigSourceFactor();
		factor.setName(unique("Booking"));
		factor.setKeyName("booking");
		factor.setWeightage(0.3f);
		sourceFactors.save(factor);
		// The id is looked up by the unique name, since the save does not hand it back to the
		// test.
		int id = jdbcTemplate.queryForObject("SELECT ID FROM GHN_CONFIG_SOURCE_FACTOR WHERE NAME = ?", Integer.class, factor.getName());
		ConfigSourceFactor edited = sourceFactors.getById(id);
		edited.setWeightage(0.5f);
		sourceFactors.update(edited);
		assertEquals(0.5f, sourceFactors.getById(id).getWeightage(), 1e-6);
	}
}
