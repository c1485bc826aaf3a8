/*
 * Saves social mentions through SocialMentionDao and reads them back through SocialMentionService
 * for the organization and source of ReviewJobTestBase. The mention and comment helpers build
 * unsaved objects dated with day(n). posts() reads the admin QC listing for days 1 to 9, and ids
 * renders each mention as mediaId(likes), so one string assertion checks both order and like
 * counts. The tests cover saving a known social media id again, comment order, filtering by source
 * and page type, and tag and QC flag updates made by mention id.
 */
package com.galvenix.repufact.review;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.SocialMentionsFilterDTO;

/** Social mentions (posts with comments, private reviews) of an organization on a social source, and their QC flags. */
public class SocialMentionJobTest extends ReviewJobTestBase {

	@Autowired
	private SocialMentionService socialMentionService;
	@Autowired
	private SocialMentionDao socialMentionDao;

	/**
	 * With no comments the list is set to null rather than an empty list, so such a mention
	 * carries no comment list at all.
	 */
	private SocialMention mention(String mediaId, String type, int day, int likes, SocialMentionComment... comments) throws Exception {
		SocialMention mention = new SocialMention();
		mention.setSocialMediaId(mediaId);
		mention.setContent("Great rooftop bar " + mediaId);
		mention.setPostDate(day(day));
		mention.setOrganizationId(organizationId);
		mention.setSourceId(sourceId);
		mention.setMentionType(type);
		mention.setLikesCount(likes);
		mention.setComments(comments.length == 0 ? null : Arrays.asList(comments));
		return mention;
	}

	private static SocialMentionComment comment(String text, int day) throws Exception {
		SocialMentionComment comment = new SocialMentionComment();
		// The comment text is also used as the comment's social media id.
		comment.setSocialMediaId(text);
		comment.setPostedComment(text);
		comment.setPostDate(day(day));
		return comment;
	}

	private List<SocialMention> posts() throws Exception {
		return socialMentionService.getMentionsBySourceIdAndDateRangeForAdminQC(organizationId, sourceId, day(1), day(9));
	}

	/**
	 * Entries are concatenated with no separator, e.g. p3(1)p2(9); an empty list gives an empty
	 * string.
	 */
	private static String ids(List<SocialMention> mentions) {
		String ids = "";
		for (SocialMention mention : mentions) {
			ids += mention.getSocialMediaId() + "(" + mention.getLikesCount() + ")";
		}
		return ids;
	}

	@Test
	public void collectedMentionsAreListedNewestFirstWithTheirComments() throws Exception {
		socialMentionDao.save(Arrays.asList(mention("p1", "POST", 2, 3, comment("Agreed", 3), comment("Lovely", 4)),
				mention("p2", "POST", 5, 8), mention("r1", "REVIEW", 4, 0), mention("p3", "POST", 9, 1)));
		// Saving p2 again with 9 likes instead of 8 updates the stored post rather than adding a
		// row, as the single p2(9) below shows.
		socialMentionDao.save(Collections.singletonList(mention("p2", "POST", 5, 9)));

		// The range includes p3, posted on day 9. r1 is of type REVIEW and is not returned by this
		// call.
		List<SocialMention> posts = socialMentionService._getMentionsBySourceIdAndDateRange(organizationId, sourceId, day(1), day(9));

		assertEquals("collected again: only the likes change; the last day counts whole", "p3(1)p2(9)p1(3)", ids(posts));
		assertEquals(jdbcTemplate.queryForObject("SELECT SOURCE_NAME FROM GHN_SOURCE_MASTER WHERE ID = ?", String.class, sourceId), posts.get(0).getSourceName());
		// Index 2 is p1, the oldest post; its two comments come back with the mention.
		assertEquals(2, posts.get(2).getComments().size());
		List<SocialMentionComment> comments = socialMentionService.getComments(posts.get(2).getId());
		// getComments lists newest first: Lovely (day 4) comes before Agreed (day 3).
		assertEquals("Lovely, Agreed", comments.get(0).getPostedComment() + ", " + comments.get(1).getPostedComment());
		assertEquals("r1(0)", ids(socialMentionService.getMentions(organizationId, sourceId, "REVIEW", day(1), day(9))));
	}

	@Test
	public void theFilterKeepsPrivateReviewsOrPublicPostsOfTheChosenSources() throws Exception {
		socialMentionDao.save(Arrays.asList(mention("p4", "POST", 2, 0), mention("r4", "REVIEW", 3, 0)));
		// Both types go into one list so that only the filter decides between them. all.get(0) is
		// p4 and supplies the source name as the service reports it.
		List<SocialMention> all = socialMentionService.getMentionsForAdminQC(organizationId, sourceId, "POST", day(1), day(9));
		all.addAll(socialMentionService.getMentionsForAdminQC(organizationId, sourceId, "REVIEW", day(1), day(9)));
		SocialMentionsFilterDTO filter = new SocialMentionsFilterDTO();
		filter.setSources(Collections.singletonList(all.get(0).getSourceName()));
		// private keeps only the REVIEW mention and public only the POST mention, as the two
		// assertions below show.
		filter.setPageType("private");

		assertEquals("r4(0)", ids(socialMentionService.filterSocialMentions(all, filter)));
		filter.setPageType("public");
		assertEquals("p4(0)", ids(socialMentionService.filterSocialMentions(all, filter)));
		// A source name that matches none of the mentions removes every one of them, whatever the
		// page type.
		filter.setSources(Collections.singletonList("Other source"));
		assertEquals("", ids(socialMentionService.filterSocialMentions(all, filter)));
	}

	@Test
	public void tagsAndQcFlagsAreStoredOnTheMention() throws Exception {
		String qc = user("Tor", "Nes");
		socialMentionDao.save(Arrays.asList(mention("p5", "POST", 2, 0), mention("p6", "POST", 3, 0), mention("p7", "POST", 4, 0)));
		// posts() is newest first, so index 0 is p7, 1 is p6 and 2 is p5.
		List<SocialMention> posts = posts();
		posts.get(0).setTag("Food");

		// update stores the tag set on the object; the flag calls below change rows by id only.
		socialMentionService.update(posts.get(0));
		socialMentionService.updateReasionForFlag(posts.get(0).getId(), "Spam", qc);
		socialMentionService.updateReasionForFlagAdminQC(posts.get(1).getId(), "", qc);
		socialMentionService.updateReasionForRejectFlagAdminQC(posts.get(2).getId(), "Not about us", qc);

		assertEquals("Food", socialMentionService.getForId(posts.get(0).getId()).getTag());
		List<String> flags = new ArrayList<>();
		for (SocialMention mention : posts()) {
			flags.add(mention.getSocialMediaId() + ":" + mention.getStatus() + ":" + mention.getFlagStatus() + ":" + mention.getReasionForRejection()
					+ ":" + (mention.getFlagBy() == userId(qc)));
		}
		// Each entry is mediaId:status:flagStatus:reason:flaggedByQc. The plain flag call gives
		// status 0 and flag 1, the AdminQC call status 1 and flag 1 with an empty reason, and the
		// reject call status 1 and flag 2 with its reason.
		assertEquals(Arrays.asList("p7:0:1:Spam:true", "p6:1:1::true", "p5:1:2:Not about us:true"), flags);
	}

	@Test
	public void aPostCollectedAgainUnchangedKeepsItsComments() throws Exception {
		socialMentionDao.save(Arrays.asList(mention("p8", "POST", 2, 1, comment("First", 2)), mention("p9", "POST", 3, 0)));
		// Same id and date as the stored p8, but with 4 likes and an extra comment.
		SocialMention again = mention("p8", "POST", 2, 4, comment("First", 2), comment("Second", 3));

		// The same object appears twice in one batch, and p8 still ends up as a single row.
		socialMentionDao.save(Arrays.asList(again, again));

		List<SocialMention> posts = posts();
		assertEquals("p9(0)p8(4)", ids(posts));
		// p9 was saved without comments. p8 ends with two comments, so the repeated First was not
		// added a second time.
		assertEquals(0, socialMentionService.getComments(posts.get(0).getId()).size());
		assertEquals(2, socialMentionService.getComments(posts.get(1).getId()).size());
	}
}
