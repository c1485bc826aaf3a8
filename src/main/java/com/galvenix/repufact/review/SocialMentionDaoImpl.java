/*
 * Reads, writes and filters social-media mentions and their comments in GHN_SOCIAL_MENTION and
 * GHN_SOCIAL_MENTION_COMMENTS. Each read method runs one query joined to GHN_SOURCE_MASTER for the
 * mention rows and then one more query per mention to attach its comments. save upserts each
 * mention and uses the key it gets back to link and batch-upsert that mention's comments.
 * filterSocialMentions works only in memory on a list the reads have already produced. The
 * remaining methods each run a single update, select or delete.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.SocialMentionsFilterDTO;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class SocialMentionDaoImpl implements SocialMentionDao {

    /**
     * Used for the queries that bind named parameters (:id, :tag and so on), filled from maps or
     * from bean properties.
     */
    @Inject
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /**
     * Used for the queries that bind positional ? parameters, in the order the arguments are
     * passed.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<SocialMention> getMentionsBySourceIdAndDateRange(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNDataAccessException {

        List<SocialMention> mentions = new ArrayList<SocialMention>();
        // The dates are sent as day strings, and the SQL compares DATE(POST_DATE) with BETWEEN, so
        // both end days count in full, whatever their time of day.
        String _fromDate = DateUtils.getDateAsString(fromDate, "yyyy-MM-dd");
        String _toDate = DateUtils.getDateAsString(toDate, "yyyy-MM-dd");

        try {
            // Rows of type REVIEW are left out. The source name is aliased to sourceName so that
            // BeanPropertyRowMapper can fill the bean's sourceName property. Rows come back newest
            // first.
            mentions = jdbcTemplate.query("SELECT mention.ID, mention.TITLE, mention.CONTENT, mention.RATING, mention.LIKES_COUNT, "
                    + "mention.USERNAME, mention.POST_DATE, mention.ORGANIZATION_ID, mention.SOURCE_ID, mention.LOCATION, "
                    + "mention.PARENT_ID, mention.TAG, mention.CREATED_DATE, mention.UPDATED_DATE, mention.CREATED_USER_ID, "
                    + "mention.UPDATED_USER_ID, mention.MENTION_TYPE, mention.VIDEO_LINK, mention.IMAGE_LINK, mention.SOCIAL_MEDIA_ID, mention.STATUS, mention.FLAG_STATUS, mention.REASION_FOR_REJECTION, mention.FLAG_BY,"
                    + "sourceMater.SOURCE_NAME as sourceName FROM GHN_SOCIAL_MENTION mention, GHN_SOURCE_MASTER sourceMater WHERE "
                    + "mention.SOURCE_ID=sourceMater.ID AND mention.MENTION_TYPE <> 'REVIEW' AND "
                    + "mention.ORGANIZATION_ID = ? AND sourceMater.ID = ? AND DATE(mention.POST_DATE) BETWEEN DATE(?) AND DATE(?) "
                    + "ORDER BY mention.POST_DATE DESC", new BeanPropertyRowMapper(SocialMention.class), organizationId, sourceId,
                    _fromDate, _toDate);

            // This is one extra query per mention, so a range with 200 mentions runs 201 queries
            // in total.
            for (SocialMention mention : mentions) {
                List<SocialMentionComment> comments = namedParameterJdbcTemplate.query(
                        "SELECT * FROM GHN_SOCIAL_MENTION_COMMENTS WHERE " + "MENTION_ID=:id",
                        Collections.singletonMap("id", mention.getId()),
                        BeanPropertyRowMapper.newInstance(SocialMentionComment.class));
                mention.setComments(comments);
            }

        } catch (DataAccessException e) {
            // The exception is printed and swallowed. If the first query fails, the empty list
            // from above is returned. If a comment query fails, the mentions already read are
            // returned, and some of them have no comments set.
            e.printStackTrace();
        }

        return mentions;
    }

    @Override
    public List<SocialMention> getMentionsBySourceIdAndDateRangeForAdminQC(int organizationId, int sourceId, Date fromDate,
            Date toDate) throws GHNDataAccessException {

        List<SocialMention> mentions = new ArrayList<SocialMention>();
        String _fromDate = DateUtils.getDateAsString(fromDate, "yyyy-MM-dd");
        String _toDate = DateUtils.getDateAsString(toDate, "yyyy-MM-dd");

        try {
            // The same query and comment loading as getMentionsBySourceIdAndDateRange, except that
            // every mention column is selected with mention.*.
            mentions = jdbcTemplate.query("SELECT mention.*,sourceMater.SOURCE_NAME as sourceName FROM GHN_SOCIAL_MENTION "
                    + "mention, GHN_SOURCE_MASTER sourceMater WHERE "
                    + "mention.SOURCE_ID=sourceMater.ID AND mention.MENTION_TYPE <> 'REVIEW' AND "
                    + "mention.ORGANIZATION_ID = ? AND sourceMater.ID = ? AND DATE(mention.POST_DATE) BETWEEN DATE(?) AND DATE(?) "
                    + "ORDER BY mention.POST_DATE DESC",
                    BeanPropertyRowMapper.newInstance(SocialMention.class), organizationId, sourceId,
                    _fromDate, _toDate);

            for (SocialMention mention : mentions) {
                List<SocialMentionComment> comments = namedParameterJdbcTemplate.query(
                        "SELECT * FROM GHN_SOCIAL_MENTION_COMMENTS WHERE " + "MENTION_ID=:id",
                        Collections.singletonMap("id", mention.getId()),
                        BeanPropertyRowMapper.newInstance(SocialMentionComment.class));
                mention.setComments(comments);
            }

        } catch (DataAccessException e) {
            e.printStackTrace();
        }

        return mentions;
    }

    @Override
    public void save(List<SocialMention> socialMentions) {

        // A null list is a no-op. Each mention is written on its own statement, with no try block,
        // so a failure propagates and the mentions before it stay written.
        if (socialMentions != null) {
            for (SocialMention mention : socialMentions) {
                SqlParameterSource params = new BeanPropertySqlParameterSource(mention);
                KeyHolder keyHolder = new GeneratedKeyHolder();
                // ID=LAST_INSERT_ID(ID) makes MySQL report the existing row's ID as the generated
                // key when the insert hits a duplicate key. Without it the key holder would not
                // give the existing row's ID to attach the comments to. On a duplicate, only
                // UPDATED_DATE and LIKES_COUNT are refreshed.
                namedParameterJdbcTemplate
                        .update("INSERT INTO GHN_SOCIAL_MENTION(SOCIAL_MEDIA_ID, TITLE, CONTENT, USERNAME, POST_DATE, LOCATION, "
                                + "ORGANIZATION_ID, SOURCE_ID,  VIDEO_LINK, IMAGE_LINK, LIKES_COUNT, RATING, MENTION_TYPE) "
                                + "VALUES(:socialMediaId, :title, :content, :username, :postDate, :location, :organizationId,"
                                + " :sourceId, :videoLink, :imageLink, :likesCount, :rating, :mentionType) ON DUPLICATE "
                                + "KEY UPDATE ID=LAST_INSERT_ID(ID), UPDATED_DATE=NOW(), LIKES_COUNT=:likesCount", params, keyHolder);

                // This ID is either the new row's key or, through the LAST_INSERT_ID trick, the
                // key of the row that already existed.
                int mentionId = Commons.getAutoIncrementedId(keyHolder);

                if (mention.getComments() != null) {
                    for (SocialMentionComment comment : mention.getComments()) {
                        // The comments must carry the mention's database ID before the batch is
                        // built, because createBatch reads :mentionId from each comment bean.
                        comment.setMentionId(mentionId);
                    }

                    // Each comment bean becomes one parameter source, and named parameters are
                    // resolved against its properties.
                    SqlParameterSource[] _params = SqlParameterSourceUtils.createBatch(mention.getComments().toArray());

                    // Update comments.
                    namedParameterJdbcTemplate
                            .batchUpdate("INSERT INTO GHN_SOCIAL_MENTION_COMMENTS(SOCIAL_MEDIA_ID, MENTION_ID, POSTED_COMMENT, "
                                    + "LIKES_COUNT, VIDEO_LINK, IMAGE_LINK, USER_NAME, POST_DATE) VALUES(:socialMediaId, "
                                    + ":mentionId, :postedComment, :likesCount, :videoLink, :imageLink, :userName, "
                                    + ":postDate) ON DUPLICATE KEY UPDATE UPDATED_DATE=NOW(), LIKES_COUNT=:likesCount", _params);
                }
            }

        }

    }

    @Override
    public List<SocialMention> filterSocialMentions(List<SocialMention> allMentions, SocialMentionsFilterDTO params) throws GHNDataAccessException {

        // The sources are joined with a leading comma, for example ["Facebook","Twitter"] gives
        // ",Facebook,Twitter". An empty source list gives "", and then no source filter is
        // applied.
        String sourcesStrTemp = "";

        for (String source : params.getSources()) {
            sourcesStrTemp += ("," + source);
        }

        final String sourcesStr = sourcesStrTemp;

        if (StringUtils.hasText(sourcesStr)) {
            allMentions = Lists.newArrayList(Collections2.filter(allMentions, new Predicate<SocialMention>() {
                public boolean apply(SocialMention socialMention) {
                    System.out.println(sourcesStr.toLowerCase() + "<>" + socialMention.getSourceName().toLowerCase());
                    // This is a case-insensitive substring test against the joined string, not an
                    // exact match. With ",Facebook,Twitter", a source named "book" would also
                    // pass.
                    return sourcesStr.toLowerCase().contains(socialMention.getSourceName().toLowerCase());
                }
            }));
        }

        final String pageTypeStr = params.getPageType();

        // The "private" page type keeps only mentions whose lowercased type is contained in
        // "review", so "REVIEW" passes but "POST" does not. Any other page type keeps the
        // complement. One of the two filters always runs.
        if (pageTypeStr.equalsIgnoreCase("private")) {
            allMentions = Lists.newArrayList(Collections2.filter(allMentions, new Predicate<SocialMention>() {
                public boolean apply(SocialMention socialMention) {
                    return "review".toLowerCase().contains(socialMention.getMentionType().toLowerCase());
                }
            }));
        } else {
            allMentions = Lists.newArrayList(Collections2.filter(allMentions, new Predicate<SocialMention>() {
                public boolean apply(SocialMention socialMention) {
                    return !"review".toLowerCase().contains(socialMention.getMentionType().toLowerCase());
                }
            }));
        }

        // The list returned is a new ArrayList whenever a filter ran. The caller's original list
        // is not changed.
        return allMentions;
    }

    @Override
    public void update(SocialMention socialMention) {
        // Only the tag, updatedDate, updatedUserId and id properties of the bean are bound.
        SqlParameterSource params = new BeanPropertySqlParameterSource(socialMention);

        try {
            // Only the tag and audit columns of the row with the given ID change. An ID that
            // matches no row updates nothing, and no error is raised.
            namedParameterJdbcTemplate
                    .update("UPDATE GHN_SOCIAL_MENTION SET TAG=:tag, UPDATED_DATE=:updatedDate,UPDATED_USER_ID=:updatedUserId "
                            + "WHERE ID=:id", params);
        } catch (DuplicateKeyException e) {
            // Ignored
        }
    }

    @Override
    public SocialMention getForId(String id) {
        // The returned bean is built here, not read from the row. Only its id and tag are set, and
        // all other fields keep their defaults.
        SocialMention socialMention = new SocialMention();
        socialMention.setId(id);

        SqlParameterSource params = new BeanPropertySqlParameterSource(socialMention);

        try {
            // queryForObject requires exactly one row. A missing ID makes Spring throw an
            // exception that is not caught here, so it propagates to the caller.
            String tag = namedParameterJdbcTemplate.queryForObject("SELECT TAG FROM GHN_SOCIAL_MENTION WHERE ID=:id", params,
                    String.class);
            socialMention.setTag(tag);
        } catch (DuplicateKeyException e) {
            // Ignored
        }

        return socialMention;
    }

    @Override
    public void delete(OrganizationSourceMapping organizationSourceMapping) {
        // This deletes every mention of the organization and source pair. Only GHN_SOCIAL_MENTION
        // is touched here.
        jdbcTemplate.update("DELETE FROM GHN_SOCIAL_MENTION WHERE ORGANIZATION_ID = ? AND SOURCE_ID = ?",
                organizationSourceMapping.getOrganizationId(), organizationSourceMapping.getSourceId());
    }

    @Override
    public List<SocialMentionComment> getComments(String mentionId) {
        // Only the listed columns are selected, so other comment properties stay unset. Comments
        // come back newest first.
        return namedParameterJdbcTemplate.query("SELECT USER_NAME,MENTION_ID,SOCIAL_MEDIA_ID,POSTED_COMMENT,LIKES_COUNT,"
                + "VIDEO_LINK,IMAGE_LINK,CREATED_DATE,POST_DATE FROM GHN_SOCIAL_MENTION_COMMENTS WHERE " + "MENTION_ID=:mentionId ORDER BY POST_DATE DESC",
                Collections.singletonMap("mentionId", mentionId), new BeanPropertyRowMapper(SocialMentionComment.class));

    }

    @Override
    public List<SocialMention> getMentions(int organizationId, int sourceId, String mentionType, Date fromDate, Date toDate) {
        List<SocialMention> mentions = new ArrayList<SocialMention>();
        String _fromDate = DateUtils.getDateAsString(fromDate, "yyyy-MM-dd");
        String _toDate = DateUtils.getDateAsString(toDate, "yyyy-MM-dd");

        try {
            // Unlike the date-range methods, this one matches MENTION_TYPE exactly against the
            // argument instead of excluding REVIEW. The comments are then attached one query per
            // mention.
            mentions = jdbcTemplate.query("SELECT mention.*,sourceMater.SOURCE_NAME as sourceName FROM GHN_SOCIAL_MENTION "
                    + "mention, GHN_SOURCE_MASTER sourceMater WHERE "
                    + "mention.SOURCE_ID=sourceMater.ID AND mention.ORGANIZATION_ID = ? AND sourceMater.ID = ?"
                    + " AND mention.MENTION_TYPE=? AND DATE(mention.POST_DATE) BETWEEN DATE(?) AND DATE(?) "
                    + "ORDER BY mention.POST_DATE DESC",
                    BeanPropertyRowMapper.newInstance(SocialMention.class), organizationId, sourceId,
                    mentionType, _fromDate, _toDate);

            for (SocialMention mention : mentions) {
                List<SocialMentionComment> comments = namedParameterJdbcTemplate.query(
                        "SELECT * FROM GHN_SOCIAL_MENTION_COMMENTS WHERE " + "MENTION_ID=:id",
                        Collections.singletonMap("id", mention.getId()),
                        BeanPropertyRowMapper.newInstance(SocialMentionComment.class));
                mention.setComments(comments);
            }

        } catch (DataAccessException e) {
            // Errors are printed and swallowed in the same way as in the other read methods, so
            // callers get a possibly empty or partly filled list.
            e.printStackTrace();
        }

        return mentions;
    }
    
    @Override
    public List<SocialMention> getMentionsForAdminQC(int organizationId, int sourceId, String mentionType, Date fromDate, Date toDate) {
        List<SocialMention> mentions = new ArrayList<SocialMention>();
        String _fromDate = DateUtils.getDateAsString(fromDate, "yyyy-MM-dd");
        String _toDate = DateUtils.getDateAsString(toDate, "yyyy-MM-dd");

        try {
            // The SQL and the comment loading are the same as in getMentions.
            mentions = jdbcTemplate.query("SELECT mention.*,sourceMater.SOURCE_NAME as sourceName FROM GHN_SOCIAL_MENTION "
                    + "mention, GHN_SOURCE_MASTER sourceMater WHERE "
                    + "mention.SOURCE_ID=sourceMater.ID AND mention.ORGANIZATION_ID = ? AND sourceMater.ID = ?"
                    + " AND mention.MENTION_TYPE=? AND DATE(mention.POST_DATE) BETWEEN DATE(?) AND DATE(?) "
                    + "ORDER BY mention.POST_DATE DESC",
                    BeanPropertyRowMapper.newInstance(SocialMention.class), organizationId, sourceId,
                    mentionType, _fromDate, _toDate);

            for (SocialMention mention : mentions) {
                List<SocialMentionComment> comments = namedParameterJdbcTemplate.query(
                        "SELECT * FROM GHN_SOCIAL_MENTION_COMMENTS WHERE " + "MENTION_ID=:id",
                        Collections.singletonMap("id", mention.getId()),
                        BeanPropertyRowMapper.newInstance(SocialMentionComment.class));
                mention.setComments(comments);
            }

        } catch (DataAccessException e) {
            e.printStackTrace();
        }

        return mentions;
    }

	@Override
	public void updateReasionForFlag(SocialMention socialMention) {
		// The flagStatus, reasionForRejection, flagBy, status and id properties are bound from the
		// bean.
		SqlParameterSource params = new BeanPropertySqlParameterSource(socialMention);
		try {
			namedParameterJdbcTemplate
                    .update(" UPDATE GHN_SOCIAL_MENTION " + "SET FLAG_STATUS=:flagStatus, REASION_FOR_REJECTION=:reasionForRejection,"
                    		+ "FLAG_BY=:flagBy,STATUS=:status  "
                            + "WHERE ID=:id ", params);
        } catch (DataAccessException e) {
        	e.printStackTrace();
        	// Unlike the read methods, the failure is printed and then rethrown, so callers see
        	// the DataAccessException.
        	throw e;
        }
	}

}
