/*
 * Runs TranslatorService and ReviewSitesContentService.translateReview against a local stub
 * process, started once for the class on the port of google.translator.api.url from the config
 * bundle. The expected values show what the stub returns: a translation is the source text
 * prefixed with [en], and a very long text is refused. The review helper saves a review through
 * the service and reads it back by id, so translateReview works on a row as it was stored.
 */
package com.galvenix.repufact.review;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.ResourceBundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.JobTestBase;

/** Language detection and translation through the Google Translate stand-in (stubs/GoogleTranslateStub.java). */
public class TranslatorServiceTest extends JobTestBase {

	private static final String GERMAN = "Das Zimmer war sehr sauber und das Frühstück war ausgezeichnet, wir kommen gerne wieder.";
	private static final String ENGLISH = "The room was very clean and the breakfast was excellent, we will gladly come back.";
	/**
	 * Shared by all tests in the class; startStub and stopStub control its lifetime.
	 */
	private static Process stub;

	@Autowired
	private TranslatorService translatorService;

	@Autowired
	private ReviewSitesContentService reviewSitesContentService;

	@BeforeClass
	public static void startStub() throws Exception {
		// Only the port of the configured URL is used, so the stub listens where the service will
		// send its requests.
		int port = new URL(ResourceBundle.getBundle("config").getString("google.translator.api.url")).getPort();
		// The child process gets this JVM's class path, the stub source file and the port as its
		// arguments.
		stub = startStub(port, "-cp", System.getProperty("java.class.path"), "stubs/GoogleTranslateStub.java", String.valueOf(port));
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.destroy();
		// Waits for the process to exit so it does not outlive the test class.
		stub.waitFor();
	}

	/** a review saved as the review import saves it, read back as the service reads it */
	private ReviewSitesContent review(String title, String content, String location) {
		ReviewSitesContent review = new ReviewSitesContent();
		review.setReviewTitle(title);
		// Working and original fields start equal, so the assertions can tell which fields
		// translateReview rewrites.
		review.setOriginalReviewTitle(title);
		review.setReviewContent(content);
		review.setOriginalReviewContent(content);
		review.setHighlightedReviewContent(content);
		review.setReviewerName(unique("guest"));
		review.setReviewLocation(location);
		review.setReviewTime(new Date());
		review.setReviewOverallRating(4);
		// save sets the id that getById reads back below.
		reviewSitesContentService.save(Collections.singletonList(review), null, 0);
		return reviewSitesContentService.getById(review.getId());
	}

	@Test
	public void detectLanguageNamesTheLanguageOfTheText() {
		assertEquals("de", translatorService.detectLanguage(GERMAN, 0));
		assertEquals("en", translatorService.detectLanguage(ENGLISH, 0));
	}

	@Test
	public void translateGivesTheTextInTheTargetLanguageAndTheLanguageItCameFrom() {
		// The result is {translated text, detected source language}; the [en] prefix reflects the
		// requested target language.
		assertArrayEquals(new String[] {"[en] " + GERMAN, "de"}, translatorService.translate(GERMAN, "de", "en", 0));
	}

	@Test
	public void translateReviewPutsTheEnglishOfAForeignReviewBesideItsOriginal() {
		ReviewSitesContent review = reviewSitesContentService.translateReview(
				review("Sehr schönes Hotel mit tollem Frühstück", GERMAN, "München"));

		assertEquals("de", review.getReviewLanguage());
		// The English goes into the highlighted content, title and location, while reviewContent
		// keeps the German text.
		assertEquals("[en] " + GERMAN, review.getHighlightedReviewContent());
		assertEquals(GERMAN, review.getReviewContent());
		assertEquals("[en] Sehr schönes Hotel mit tollem Frühstück", review.getReviewTitle());
		assertEquals("[en] München", review.getReviewLocation());
		assertNull(review.getRestoredReason());
	}

	@Test
	public void translateReviewLeavesAnEnglishReviewUntranslated() {
		ReviewSitesContent review = reviewSitesContentService.translateReview(review("Lovely hotel", ENGLISH, "Leeds"));

		assertEquals("en", review.getReviewLanguage());
		// An English review is detected as en and no field gets the [en] prefix.
		assertEquals(ENGLISH, review.getHighlightedReviewContent());
		assertEquals("Lovely hotel", review.getReviewTitle());
	}

	@Test
	public void translateReviewOfAReviewWithoutTextAsksNoLanguage() {
		// A null title and location with empty content give the language N/A.
		assertEquals("N/A", reviewSitesContentService.translateReview(review(null, "", null)).getReviewLanguage());
	}

	@Test
	public void translateKeepsTheOriginalOfATextTheApiRefuses() {
		StringBuilder content = new StringBuilder();
		// Appends whole copies of the German sentence until the text reaches 210000 characters or
		// more.
		while (content.length() < 210000) { // over the API's request size limit
			content.append(GERMAN).append(' ');
		}
		// A refused request returns the unchanged text and an empty language rather than throwing.
		assertArrayEquals(new String[] {content.toString(), ""}, translatorService.translate(content.toString(), "de", "en", 0));
	}
}
