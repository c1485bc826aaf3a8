/*
 * Stores and moves review reply items between queue tables: a main queue, a retry queue, a
 * processed table and a failed table, each keyed by the reply content id (RRC_ID). An item enters
 * the main queue with status Q. A worker can claim it by switching Q to I, and the item is then
 * removed and recorded as processed, failed or queued for retry. Retry rows start at count 0 and
 * gain 1 per increment, and rows with a count under 3 are offered for another run. All SQL is held
 * in constants: most calls go through the positional JdbcTemplate, and only the batch close of
 * failed items uses the named-parameter template.
 */
package com.galvenix.repufact.dao.review.directreply.queue;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.dao.review.directreply.rowmapper.ReviewReplyContentRowMapper;
import com.galvenix.repufact.dao.review.directreply.rowmapper.ReviewReplyFailedItemsRowMapper;
import com.galvenix.repufact.dao.review.directreply.rowmapper.ReviewReplyRetryItemsRowMapper;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;

import java.util.List;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring repository bean whose only state is the two injected templates, so one instance can serve
 * concurrent callers; each method runs one statement, and any multi-step move between tables is
 * left to the caller to order.
 */
@Repository
public class ReviewReplyContentQueueDaoImpl implements ReviewReplyContentQueueDao {

	/**
	 * Counts every failed row whatever its ACTION value, so closed items are included here but are
	 * left out by the OPEN-only detail queries below.
	 */
	private static final String REVIEW_REPLY_FAILED_COUNT = "SELECT COUNT(*) FROM  GHN_REVIEW_REPLY_FAILED_ITEMS";
	/**
	 * The join to the content table is needed because the failed table is filtered by organisation
	 * through RRC.ORG_ID; a failed row with no matching content row is not counted.
	 */
	private static final String REVIEW_REPLY_FAILED_COUNT_BY_ORG_ID = "SELECT COUNT(*) FROM  GHN_REVIEW_REPLY_FAILED_ITEMS RRFI " + "JOIN GHN_REVIEW_REPLY_CONTENT RRC ON RRFI.RRC_ID = RRC.RRC_ID "
			+ "WHERE RRC.ORG_ID = ? ";

	private static final String REVIEW_REPLY_PROCESSED_COUNT = "SELECT COUNT(*) FROM  GHN_REVIEW_REPLY_PROCESSED_ITEMS";
	private static final String REVIEW_REPLY_PROCESSED_COUNT_ORG_ID = "SELECT COUNT(*) FROM  GHN_REVIEW_REPLY_PROCESSED_ITEMS RRPI " + "JOIN GHN_REVIEW_REPLY_CONTENT RRC ON RRPI.RRC_ID = RRC.RRC_ID "
			+ "WHERE RRC.ORG_ID = ? ";

	private static final String REVIEW_REPLY_RETRY_COUNT = "SELECT COUNT(*) FROM  GHN_REVIEW_REPLY_RETRY_QUEUE";
	private static final String REVIEW_REPLY_RETRY_COUNT_ORG_ID = "SELECT COUNT(*) FROM  GHN_REVIEW_REPLY_RETRY_QUEUE RRRQ JOIN GHN_REVIEW_REPLY_CONTENT RRC "
			+ "ON RRRQ.RRC_ID = RRC.RRC_ID " + "WHERE RRC.ORG_ID = ? ";

	private static final String GET_REVIEW_REPLY_CONTENT = "select RRQ.RRC_ID, REVIEW_SUBJECT, REVIEW_CONTENT, REVIEW_REPLY_TEXT, SOURCE_ID,  (select SOURCE_NAME from GHN_SOURCE_MASTER where id = SOURCE_ID) as SOURCE_NAME , "
			+ "ORG_ID, (select ORGANIZATION_FULL_NAME from GHN_ORGANIZATION where id = ORG_ID) as ORG_NAME,  "
			+ " (SELECT REVIEWER_NAME FROM GHN_REVIEW_SITES_CONTENT where id = REVIEW_SITE_CONTENT_ID) as REVIEWER_NAME  from GHN_REVIEW_REPLY_CONTENT RRC " + " JOIN GHN_REVIEW_REPLY_QUEUE RRQ ON RRC.RRC_ID = RRQ.RRC_ID "
			+ "where  RRQ.STATUS='Q'";

	/**
	 * Inner join with the organisation-source mapping on both ORG_ID and SOURCE_ID, so a failed
	 * item without a mapping row for that pair is left out of the result; only rows whose ACTION
	 * is OPEN are returned.
	 */
	private static final String FAILED_ITEM_DETAILS = "select RRFI.RRFI_ID, RRFI.RRC_ID, RRC.REVIEW_SUBJECT, (select HIGHLIGHTED_REVIEW_CONTENT from GHN_REVIEW_SITES_CONTENT where id = RRC.REVIEW_SITE_CONTENT_ID)  as REVIEW_CONTENT, RRC.REVIEW_REPLY_TEXT, RRC.SOURCE_ID, (select SOURCE_NAME from GHN_SOURCE_MASTER where id = RRC.SOURCE_ID) as SOURCE_NAME , "
			+ "OSM.ORGANIZATION_SOURCE_LINK, OSM.SOURCE_LOGIN,OSM.SOURCE_PASS,RRC.ORG_ID, (select ORGANIZATION_FULL_NAME from GHN_ORGANIZATION where id = ORG_ID) as ORG_NAME, "
			+ " RRFI.FAILED_REASON, RRFI.EXCEPTION_STACK_TRACE ,(select REVIEWER_NAME from GHN_REVIEW_SITES_CONTENT where id = RRC.REVIEW_SITE_CONTENT_ID) as REVIEWER_NAME  from GHN_REVIEW_REPLY_CONTENT RRC "
			+ " JOIN GHN_REVIEW_REPLY_FAILED_ITEMS RRFI ON RRC.RRC_ID = RRFI.RRC_ID "
			+ " JOIN GHN_ORGANIZATION_SOURCE_MAPPING OSM ON RRC.ORG_ID = OSM.ORGANIZATION_ID "
			+ " AND RRC.SOURCE_ID=OSM.SOURCE_ID\tWHERE RRFI.ACTION='OPEN'";

	/**
	 * Same select as FAILED_ITEM_DETAILS with an added ORG_ID filter; the other two variants below
	 * filter on SOURCE_ID, or on both, in that parameter order.
	 */
	private static final String FAILED_ITEM_DETAILS_BY_ORG_ID = "select RRFI.RRFI_ID, RRFI.RRC_ID, RRC.REVIEW_SUBJECT, (select HIGHLIGHTED_REVIEW_CONTENT from GHN_REVIEW_SITES_CONTENT where id = RRC.REVIEW_SITE_CONTENT_ID)  as REVIEW_CONTENT, RRC.REVIEW_REPLY_TEXT, RRC.SOURCE_ID, (select SOURCE_NAME from GHN_SOURCE_MASTER where id = RRC.SOURCE_ID) as SOURCE_NAME , "
			+ "OSM.ORGANIZATION_SOURCE_LINK, OSM.SOURCE_LOGIN,OSM.SOURCE_PASS,RRC.ORG_ID, (select ORGANIZATION_FULL_NAME from GHN_ORGANIZATION where id = ORG_ID) as ORG_NAME, "
			+ " RRFI.FAILED_REASON, RRFI.EXCEPTION_STACK_TRACE ,(select REVIEWER_NAME from GHN_REVIEW_SITES_CONTENT where id = RRC.REVIEW_SITE_CONTENT_ID) as REVIEWER_NAME  from GHN_REVIEW_REPLY_CONTENT RRC "
			+ " JOIN GHN_REVIEW_REPLY_FAILED_ITEMS RRFI ON RRC.RRC_ID = RRFI.RRC_ID " + " JOIN GHN_ORGANIZATION_SOURCE_MAPPING OSM ON RRC.ORG_ID = OSM.ORGANIZATION_ID "
			+ " AND RRC.SOURCE_ID=OSM.SOURCE_ID\tWHERE RRC.ORG_ID=? AND RRFI.ACTION='OPEN'";

	private static final String FAILED_ITEM_DETAILS_BY_SRC_ID = "select RRFI.RRFI_ID, RRFI.RRC_ID, RRC.REVIEW_SUBJECT, (select HIGHLIGHTED_REVIEW_CONTENT from GHN_REVIEW_SITES_CONTENT where id = RRC.REVIEW_SITE_CONTENT_ID)  as REVIEW_CONTENT, RRC.REVIEW_REPLY_TEXT, RRC.SOURCE_ID, (select SOURCE_NAME from GHN_SOURCE_MASTER where id = RRC.SOURCE_ID) as SOURCE_NAME , "
			+ "OSM.ORGANIZATION_SOURCE_LINK, OSM.SOURCE_LOGIN,OSM.SOURCE_PASS,RRC.ORG_ID, (select ORGANIZATION_FULL_NAME from GHN_ORGANIZATION where id = ORG_ID) as ORG_NAME, "
			+ " RRFI.FAILED_REASON, RRFI.EXCEPTION_STACK_TRACE ,(select REVIEWER_NAME from GHN_REVIEW_SITES_CONTENT where id = RRC.REVIEW_SITE_CONTENT_ID) as REVIEWER_NAME  from GHN_REVIEW_REPLY_CONTENT RRC "
			+ " JOIN GHN_REVIEW_REPLY_FAILED_ITEMS RRFI ON RRC.RRC_ID = RRFI.RRC_ID " + " JOIN GHN_ORGANIZATION_SOURCE_MAPPING OSM ON RRC.ORG_ID = OSM.ORGANIZATION_ID "
			+ " AND RRC.SOURCE_ID=OSM.SOURCE_ID\tWHERE RRC.SOURCE_ID=? AND RRFI.ACTION='OPEN'";

	private static final String FAILED_ITEM_DETAILS_BY_ORG_ID_AND_SRC_ID = "select RRFI.RRFI_ID, RRFI.RRC_ID, RRC.REVIEW_SUBJECT, (select HIGHLIGHTED_REVIEW_CONTENT from GHN_REVIEW_SITES_CONTENT where id = RRC.REVIEW_SITE_CONTENT_ID)  as REVIEW_CONTENT, RRC.REVIEW_REPLY_TEXT, RRC.SOURCE_ID, (select SOURCE_NAME from GHN_SOURCE_MASTER where id = RRC.SOURCE_ID) as SOURCE_NAME , "
			+ "OSM.ORGANIZATION_SOURCE_LINK, OSM.SOURCE_LOGIN,OSM.SOURCE_PASS,RRC.ORG_ID, (select ORGANIZATION_FULL_NAME from GHN_ORGANIZATION where id = ORG_ID) as ORG_NAME, "
			+ " RRFI.FAILED_REASON, RRFI.EXCEPTION_STACK_TRACE ,(select REVIEWER_NAME from GHN_REVIEW_SITES_CONTENT where id = RRC.REVIEW_SITE_CONTENT_ID) as REVIEWER_NAME  from GHN_REVIEW_REPLY_CONTENT RRC "
			+ " JOIN GHN_REVIEW_REPLY_FAILED_ITEMS RRFI ON RRC.RRC_ID = RRFI.RRC_ID " + " JOIN GHN_ORGANIZATION_SOURCE_MAPPING OSM ON RRC.ORG_ID = OSM.ORGANIZATION_ID "
			+ " AND RRC.SOURCE_ID=OSM.SOURCE_ID\tWHERE RRC.ORG_ID=? AND RRC.SOURCE_ID=? AND RRFI.ACTION='OPEN'";

	/**
	 * Offers retry rows in status Q whose RETRY_COUNT is below 3; for example, a row inserted with
	 * 0 and incremented three times reaches 3 and is no longer returned.
	 */
	private static final String RETRY_FAILED_ITEMS = "select RRRQ.RRC_ID, REVIEW_SUBJECT, REVIEW_CONTENT, REVIEW_REPLY_TEXT, SOURCE_ID,  "
			+ "(select SOURCE_NAME from GHN_SOURCE_MASTER where id = SOURCE_ID) as SOURCE_NAME , (SELECT REVIEWER_NAME FROM GHN_REVIEW_SITES_CONTENT where id = REVIEW_SITE_CONTENT_ID) as REVIEWER_NAME,  "
			+ " ORG_ID, (select ORGANIZATION_FULL_NAME from GHN_ORGANIZATION where id = ORG_ID) as ORG_NAME, RETRY_COUNT  from GHN_REVIEW_REPLY_CONTENT RRC  JOIN GHN_REVIEW_REPLY_RETRY_QUEUE RRRQ ON RRC.RRC_ID = RRRQ.RRC_ID "
			+ "WHERE RETRY_COUNT < 3 and RRRQ.STATUS='Q'";

	/**
	 * Adds 1 in the database rather than writing a value read earlier, so the increment does not
	 * depend on a prior read of the count.
	 */
	private static final String UPDATE_RETRY_COUNT = "UPDATE GHN_REVIEW_REPLY_RETRY_QUEUE SET RETRY_COUNT= RETRY_COUNT + 1  WHERE RRC_ID = ? ";

	private static final String GET_RETRY_COUNT = "SELECT RETRY_COUNT FROM GHN_REVIEW_REPLY_RETRY_QUEUE WHERE RRC_ID = ? ";

	private static final String INSERT_FAILED_ITEM = "INSERT INTO GHN_REVIEW_REPLY_FAILED_ITEMS" + "(RRC_ID, FAILED_REASON, EXCEPTION_STACK_TRACE) " + "VALUES(?, ?, ?)";

	/**
	 * Status is supplied by the caller's parameters; addReviewReplyContentQueueItem always passes
	 * Q.
	 */
	private static final String REVIEW_REPLY_CONTENT_ADD_TO_QUEUE = "INSERT INTO GHN_REVIEW_REPLY_QUEUE(RRC_ID, STATUS) " + "VALUES(?, ?)";

	private static final String REVIEW_REPLY_CONTENT_ADD_TO_PROCESSED_ITEM = "INSERT INTO GHN_REVIEW_REPLY_PROCESSED_ITEMS(RRC_ID) " + "VALUES(?)";

	/**
	 * RETRY_COUNT and STATUS are bound by addQueueItemToRetryQueue as 0 and Q, which makes a new
	 * row eligible for RETRY_FAILED_ITEMS at once.
	 */
	private static final String REVIEW_REPLY_CONTENT_ADD_TO_RETRY_QUEUE = "INSERT INTO GHN_REVIEW_REPLY_RETRY_QUEUE(RRC_ID, RETRY_COUNT, STATUS) " + "VALUES(?, ?, ?)";

	private static final String DELETE_QUEUE_ITEM = "DELETE FROM GHN_REVIEW_REPLY_QUEUE WHERE RRC_ID = ? ";

	private static final String DELETE_PROCESSED_QUEUE_ITEM = "DELETE FROM GHN_REVIEW_REPLY_PROCESSED_ITEMS WHERE RRC_ID = ? ";

	private static final String DELETE_FAILED_QUEUE_ITEM = "DELETE FROM GHN_REVIEW_REPLY_FAILED_ITEMS WHERE RRC_ID = ? ";

	private static final String DELETE_RETRY_QUEUE_ITEM = "DELETE FROM GHN_REVIEW_REPLY_RETRY_QUEUE WHERE RRC_ID = ? ";

	private static final String UPDATE_QUEUE_STATUS_INPROCESS = "UPDATE GHN_REVIEW_REPLY_QUEUE SET STATUS='I'  WHERE RRC_ID = ? and STATUS = 'Q'";
	private static final String UPDATE_RETRY_QUEUE_STATUS_INPROCESS = "UPDATE GHN_REVIEW_REPLY_RETRY_QUEUE SET STATUS='I'  WHERE RRC_ID = ? and STATUS = 'Q'";

	/**
	 * Uses a named parameter, so each batch element must expose a failedQueueId value that
	 * updateFailedItemsDetails can bind.
	 */
	private static final String UPDATE_FAILED_ITEM_STATUS = "UPDATE GHN_REVIEW_REPLY_FAILED_ITEMS SET ACTION='CLOSED' WHERE RRFI_ID=:failedQueueId";

	/**
	 * Positional-parameter template used by every method except updateFailedItemsDetails.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Named-parameter template, used only for the batch close of failed items.
	 */
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Counts failed rows, across all organisations when orgId is null or for one organisation
	 * otherwise; any runtime failure is rethrown as GHNDataAccessException.
	 */
	@Override
	@Transactional
	public int getReviewReplyFailedCount(final Integer orgId) throws GHNDataAccessException {
		Integer count = null;

		try {
			if (orgId == null) {
				count =
						this.jdbcTemplate.queryForObject(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_FAILED_COUNT, Integer.class);
			} else {
				count = this.jdbcTemplate.queryForObject(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_FAILED_COUNT_BY_ORG_ID, new Object[] {
					orgId
				}, Integer.class);
			}

			// COUNT(*) yields exactly one row, but the result is still mapped to 0 if null, so the
			// unboxing at the return cannot throw.
			if (null == count) {
				count = 0;
			}
		} catch (final RuntimeException e) {
			throw new GHNDataAccessException("DataBase Exception while getting the review reply failed count -", e);
		}
		return count;
	}

	/**
	 * Same shape as the failed count: null orgId counts the whole processed table, otherwise only
	 * rows whose content belongs to that organisation.
	 */
	@Override
	@Transactional
	public int getReviewReplyProcessedCount(final Integer orgId) throws GHNDataAccessException {
		Integer count = null;
		try {

			if (orgId == null) {
				count = this.jdbcTemplate.queryForObject(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_PROCESSED_COUNT, Integer.class);
			} else {
				count = this.jdbcTemplate.queryForObject(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_PROCESSED_COUNT_ORG_ID, new Object[] {
					orgId
				}, Integer.class);
			}
			if (null == count) {
				count = 0;
			}
		} catch (final RuntimeException e) {
			throw new GHNDataAccessException("DataBase Exception while getting the review reply processed count-", e);
		}
		return count;
	}

	/**
	 * Counts retry rows of every status and retry count, so items already at the limit of 3 are
	 * still included.
	 */
	@Override
	@Transactional
	public int getReviewReplyRetryCount(final Integer orgId) throws GHNDataAccessException {
		Integer count = null;
		try {
			if (orgId == null) {
				count = this.jdbcTemplate.queryForObject(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_RETRY_COUNT, Integer.class);
			} else {
				count = this.jdbcTemplate.queryForObject(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_RETRY_COUNT_ORG_ID, new Object[] {
					orgId
				}, Integer.class);
			}

			if (null == count) {
				count = 0;
			}
		} catch (final RuntimeException e) {
			throw new GHNDataAccessException("DataBase Exception while getting the review reply retry count-", e);
		}
		return count;
	}

	/**
	 * Picks one of four queries from which filters are given, and returns the mapped rows; an
	 * empty list comes back when nothing matches, and errors from the template are not wrapped
	 * here.
	 */
	@Override
	public List<ReviewReplyContent> getReviewReplyFailedItemDetails(final Integer organizationId, final Integer sourceId) throws GHNDataAccessException {
		List<ReviewReplyContent> list = null;

		// Example: organizationId 5 with sourceId null takes the third branch and binds only 5;
		// both non-null reach the final else, which binds organisation first and source second,
		// matching that query's placeholders.
		if (null == sourceId && null == organizationId) {
			list = this.jdbcTemplate.query(ReviewReplyContentQueueDaoImpl.FAILED_ITEM_DETAILS, new ReviewReplyFailedItemsRowMapper());
		} else if (null == organizationId && null != sourceId) {
			list = this.jdbcTemplate.query(ReviewReplyContentQueueDaoImpl.FAILED_ITEM_DETAILS_BY_SRC_ID, new Object[] {
				sourceId
			}, new ReviewReplyFailedItemsRowMapper());
		} else if (null != organizationId && null == sourceId) {
			list = this.jdbcTemplate.query(ReviewReplyContentQueueDaoImpl.FAILED_ITEM_DETAILS_BY_ORG_ID, new Object[] {
				organizationId
			}, new ReviewReplyFailedItemsRowMapper());
		} else {
			list = this.jdbcTemplate.query(ReviewReplyContentQueueDaoImpl.FAILED_ITEM_DETAILS_BY_ORG_ID_AND_SRC_ID, new Object[] {
					organizationId, sourceId
					},
					new ReviewReplyFailedItemsRowMapper());

		}
		return list;
	}

	/**
	 * Enqueues a saved reply content id with status Q, which makes it visible to
	 * getReviewReplyQueuedItemsForProcessing.
	 */
	@Override
	public void addReviewReplyContentQueueItem(final Integer savedReviewReplyContentId) {
		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_CONTENT_ADD_TO_QUEUE, new Object[] {
				savedReviewReplyContentId, "Q"
		});
	}

	/**
	 * Returns every main-queue item still in Q; callers should claim each one with
	 * updateQueueStatus before acting on it.
	 */
	@Override
	public List<ReviewReplyContent> getReviewReplyQueuedItemsForProcessing() throws GHNDataAccessException {
		List<ReviewReplyContent> list = null;

		list =
				this.jdbcTemplate.query(ReviewReplyContentQueueDaoImpl.GET_REVIEW_REPLY_CONTENT, new ReviewReplyContentRowMapper());
		return list;
	}

	/**
	 * Returns retry items in Q with fewer than 3 retries, mapped with their RETRY_COUNT.
	 */
	@Override
	public List<ReviewReplyContent> getReviewReplyRetryQueuedItemsForProcessing() throws GHNDataAccessException {
		List<ReviewReplyContent> list = null;
		list =
				this.jdbcTemplate.query(ReviewReplyContentQueueDaoImpl.RETRY_FAILED_ITEMS, new ReviewReplyRetryItemsRowMapper());
		return list;
	}

	/**
	 * Increments RETRY_COUNT for every retry row with this id; an id not in the retry queue
	 * changes nothing and raises no error.
	 */
	@Override
	public void updateTheRetryCountByreplyContentId(final Integer rrcId) {

		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.UPDATE_RETRY_COUNT, new Object[] {
			rrcId
		});

	}

	/**
	 * Inserts a failed row holding the reason and stack trace text as given.
	 */
	@Override
	public void addReviewReplyContentFailedItem(final Integer reviewReplyContentId, final String failedReason, final String expStackTrace) {
		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.INSERT_FAILED_ITEM, new Object[] {
				reviewReplyContentId, failedReason, expStackTrace
		});

	}

	/**
	 * Removes the main-queue row for this id; removing an id that is absent simply affects no
	 * rows.
	 */
	@Override
	public void deleteReviewReplyContentQueueItem(final Integer savedReviewReplyContentId) {
		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.DELETE_QUEUE_ITEM, new Object[] {
			savedReviewReplyContentId
		});
	}

	@Override
	public void deleteQueueItemFromFailedQueue(final Integer savedReviewReplyContentId) {
		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.DELETE_FAILED_QUEUE_ITEM, new Object[] {
			savedReviewReplyContentId
		});

	}

	/**
	 * Records the id as processed; the count methods read this table.
	 */
	@Override
	public void addQueueItemToProcessedQueue(final Integer savedReviewReplyContentId) {
		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_CONTENT_ADD_TO_PROCESSED_ITEM, new Object[] {
			savedReviewReplyContentId
		});
	}

	@Override
	public void deleteQueueItemToProcessedQueue(final Integer savedReviewReplyContentId) {
		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.DELETE_PROCESSED_QUEUE_ITEM, new Object[] {
			savedReviewReplyContentId
		});

	}

	/**
	 * Adds the id to the retry queue with count 0 and status Q.
	 */
	@Override
	public void addQueueItemToRetryQueue(final Integer savedReviewReplyContentId) {
		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.REVIEW_REPLY_CONTENT_ADD_TO_RETRY_QUEUE, new Object[] {
				savedReviewReplyContentId, 0, "Q"
		});

	}

	@Override
	public void deleteQueueItemFromRetryQueue(final Integer savedReviewReplyContentId) {
		this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.DELETE_RETRY_QUEUE_ITEM, new Object[] {
			savedReviewReplyContentId
		});

	}

	/**
	 * Returns the retry count, or null when the id has no retry row, so callers can tell "not
	 * queued for retry" apart from a count of 0.
	 */
	@Override
	public Integer getRetryCountForFailedItem(final Integer rrcId) {
		Integer count = null;
		try {
			// queryForObject needs exactly one row: no row reaches the
			// EmptyResultDataAccessException branch, and more than one row for the id fails with a
			// runtime exception that is wrapped below.
			count = this.jdbcTemplate.queryForObject(ReviewReplyContentQueueDaoImpl.GET_RETRY_COUNT, new Object[] {
				rrcId
			}, Integer.class);
		} catch (final EmptyResultDataAccessException e) {
			// not in the retry queue
			count = null;
		} catch (final RuntimeException e) {
			throw new GHNDataAccessException("DataBase Exception while getting the review reply retr count -", e);
		}
		return count;
	}

	@Override
	public void getRetryQueueId(final Integer savedReviewReplyContentId) {
		// no-op
	}

	/**
	 * Returns 1 when this call moved the item from Q to I, or 0 when it was already claimed or is
	 * not in the main queue, letting a caller skip work another worker has taken.
	 */
	@Override
	public int updateQueueStatus(final Integer rrcId) {
		int rowsEffected = 0;
		rowsEffected =
				this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.UPDATE_QUEUE_STATUS_INPROCESS, new Object[] {
					rrcId
				});
		return rowsEffected;
	}

	/**
	 * Same claim rule as updateQueueStatus, applied to the retry queue.
	 */
	@Override
	public int updateRetryQueueStatus(final Integer rrcId) {
		int rowsEffected = 0;
		rowsEffected =
				this.jdbcTemplate.update(ReviewReplyContentQueueDaoImpl.UPDATE_RETRY_QUEUE_STATUS_INPROCESS, new Object[] {
					rrcId
				});
		return rowsEffected;
	}

	/**
	 * Marks each listed failed row CLOSED in one batch, one parameter set per element; an empty
	 * list gives an empty batch.
	 */
	@Override
	public void updateFailedItemsDetails(final List<ReviewReplyContent> failedItemList) throws GHNException {

		// createBatch wraps each plain object as a bean-property source, so failedQueueId is read
		// from each ReviewReplyContent through its getter.
		final SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(failedItemList.toArray());
		this.namedParameterJdbcTemplate.batchUpdate(ReviewReplyContentQueueDaoImpl.UPDATE_FAILED_ITEM_STATUS, params);

	}

}
