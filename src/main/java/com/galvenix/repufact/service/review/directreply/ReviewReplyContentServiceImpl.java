/*
 * Stores replies to reviews and applies moderation results to them. saveReplyContent looks up the
 * review's source; for the HIQ source it first posts the reply to the remote HIQ API through
 * restCalltoHiq and turns the returned message into either a stored status or a GHNException. For
 * every source it then fills a ReviewReplyColumnMapper and saves it, queuing the new row id only
 * for the two sources that SeleniumSciptFactory serves. updateReviewReplyStatusById maps a
 * moderation code to a status text and writes it against the HIQ_-prefixed review id; both public
 * methods run in a Spring transaction.
 */
package com.galvenix.repufact.service.review.directreply;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.SourceMasterEnum;
import com.galvenix.repufact.dao.review.directreply.ReviewReplyContentDao;
import com.galvenix.repufact.dao.review.directreply.columnmapper.ReviewReplyColumnMapper;
import com.galvenix.repufact.dao.review.directreply.queue.ReviewReplyContentQueueDao;
import com.galvenix.repufact.industry.UserDao;
import com.galvenix.repufact.request.review.directreply.JsonModerationRequestHIQ;
import com.galvenix.repufact.request.review.directreply.JsonRequestHIQ;
import com.galvenix.repufact.request.review.directreply.JsonResponseHIQ;
import com.galvenix.repufact.request.review.directreply.ReviewReplyContentRequest;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.SourceMasterDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReviewReplyContentServiceImpl implements ReviewReplyContentService {
    /**
     * Message texts the HIQ API returns; saveReplyContent compares them case-insensitively with
     * the response field.
     */
    public static String REVIEW_SUBMITTED_HIQ = "Successfully Submitted";
    public static String REVIEW_SUBMITTED_ALREADY__HIQ = "Comment has already been submitted for this review";
    public static String REVIEW_UNDER_MODERATION_HIQ = "Review is either under moderation or rejected.";
    /**
     * Status values stored with a saved reply; ACTION_UNKNOWN is also the moderation status for
     * unrecognised codes.
     */
    public static String ACTION_SUBMITED = "SUBMITTED";
    public static String ACTION_SUBMITED_ALREADY = "ALREADY_SUBMITTED";
    public static String ACTION_MODERATION = "MODERATION";
    public static String ACTION_UNKNOWN = "UNKNOWN";
    public static String HIQ_REVIEW_ID_PREFIX = "HIQ_";
    /**
     * Error texts from the HIQ API; a response matching any of them makes saveReplyContent throw.
     */
    public static String DATE_MISSING = "Date is missing";
    public static String COMMENT_ALREADY_SUBMITTED = "Comment has already been submitted for this review";
    public static String REVIEW_MODERATION_OR_REJECTED = "Review is either under moderation or rejected.";
    public static String MANDATORY_FIELDS = "Review Id, Comment, Date are required";
    public static String REVIEW_ID_MISSING = "Review Id is missing";
    public static String COMMENT_MISSING = "Comment is missing";
    /**
     * Statuses written by updateReviewReplyStatusById for moderation codes 1 and 2.
     */
    public static String REPLY_STATUS_APPROVED = "Approved";
    public static String REPLY_STATUS_REJECTED = "Rejected";
    private static final Logger logger = Logger.getLogger(ReviewReplyContentServiceImpl.class);
    /**
     * Formats the current time for the HIQ request date, in the JVM's default time zone.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Autowired
    private ReviewReplyContentQueueDao reviewReplyContentQueueDao;
    @Autowired
    private ReviewReplyContentDao reviewReplyContentDao;
    @Autowired
    private SourceMasterDao sourceMasterDao;
    @Autowired
    private UserDao userDao;

    @Override
    @Transactional
    public void saveReplyContent(ReviewReplyContentRequest reviewReplyContentRequest) throws GHNException {
        // Gathers the columns of the new reply row; only the HIQ path sets a status, other sources
        // leave it unset.
        ReviewReplyColumnMapper mapper = new ReviewReplyColumnMapper();
        // getSourceId() is unboxed here, so the request must carry a source id; an unknown id
        // gives a null source, which skips both source-specific steps and only saves the row.
        SourceMaster source = sourceMasterDao.getById(reviewReplyContentRequest.getSourceId().intValue());
        if(null!=source && source.getSourceName().equals(SourceMasterEnum.HolidayIQ.getSourceName())){
            // The remote call comes before anything is saved, so a reply HIQ refuses leaves no row
            // behind; restCalltoHiq throws rather than returning null.
            JsonResponseHIQ response = restCalltoHiq(reviewReplyContentRequest);
            if(null != response && response.getResponse() != null && response.getResponse() != null) {

                // Each known error message is logged and rethrown as a GHNException with its own
                // text, which ends the save.
                if (COMMENT_MISSING.equalsIgnoreCase(response.getResponse())) {
                    GHNException ghnException = new GHNException("Reply text or comment is mandatory");
                    logger.error(ghnException.getMessage(), ghnException);
                    throw ghnException;
                } else if (REVIEW_ID_MISSING.equalsIgnoreCase(response.getResponse())) {
                    GHNException ghnException = new GHNException("Review Id is mandatory");
                    logger.error(ghnException.getMessage(), ghnException);
                    throw ghnException;
                } else if (MANDATORY_FIELDS.equalsIgnoreCase(response.getResponse())) {
                    GHNException ghnException = new GHNException("Review Id, Comment, Date are required");
                    logger.error(ghnException.getMessage(), ghnException);
                    throw ghnException;
                } else if (DATE_MISSING.equalsIgnoreCase(response.getResponse())) {
                    GHNException ghnException = new GHNException("Date is Missing in the request");
                    logger.error(ghnException.getMessage(), ghnException);
                    throw ghnException;
                } else if (COMMENT_ALREADY_SUBMITTED.equalsIgnoreCase(response.getResponse()) || REVIEW_MODERATION_OR_REJECTED.equalsIgnoreCase(response.getResponse())) {
                    GHNException ghnException = new GHNException("Reply is already Submitted");
                    logger.error(ghnException.getMessage(), ghnException);
                    throw ghnException;
                } else if (REVIEW_SUBMITTED_HIQ.equalsIgnoreCase(response.getResponse())) {
                    mapper.setStatus(ACTION_SUBMITED);
                } else if (ACTION_SUBMITED_ALREADY.equalsIgnoreCase(response.getResponse())) {
                    mapper.setStatus(ACTION_SUBMITED_ALREADY);
                } else if (REVIEW_UNDER_MODERATION_HIQ.equalsIgnoreCase(response.getResponse())) {
                    mapper.setStatus(ACTION_MODERATION);
                } else {
                    GHNException ghnException = new GHNException("Unknown Exception happend. please check the request once again");
                    logger.error(ghnException.getMessage(), ghnException);
                    throw ghnException;
                }


            } else{
                GHNException ghnException = new GHNException("Unknown Exception happend. please check the request once again");
                logger.error(ghnException.getMessage(), ghnException);
                throw ghnException;
            }
        }
        // Example: a 150-character review content is stored as its first 99 characters, since the
        // substring end index is exclusive; null or fewer than 100 characters are stored as given.
        if(reviewReplyContentRequest.getReviewContent() != null && reviewReplyContentRequest.getReviewContent().length() >= 100) {
        	mapper.setReviewContent(reviewReplyContentRequest.getReviewContent().substring(0, 99));
        }else{
        	mapper.setReviewContent(reviewReplyContentRequest.getReviewContent());
        }
        mapper.setReviewReplyText(reviewReplyContentRequest.getReviewReplyText());
        mapper.setReviewSubject(reviewReplyContentRequest.getReviewSubject());
        mapper.setSourceId(reviewReplyContentRequest.getSourceId());
        mapper.setOrgId(reviewReplyContentRequest.getOrganizationId());
        // The user name is turned into a user id for the created-by column.
        mapper.setCreatedBy(userDao.getUserId(reviewReplyContentRequest.getUserName()));
        mapper.setReviewSiteContentId(reviewReplyContentRequest.getReviewSiteContentId());
        //Save data to ReviewReplyContent
        int id = reviewReplyContentDao.saveReplyContent(mapper);
        //Add task in ReviewReplyContentQueue
        if(null!=source && (source.getSourceName().equals(SourceMasterEnum.TripAdvisor.getSourceName()) || source.getSourceName().equals(SourceMasterEnum.Booking.getSourceName())) ) {
            // The queue item carries the id returned by the insert; only the two sources handled
            // by SeleniumSciptFactory get one, while HIQ replies were already sent above.
            reviewReplyContentQueueDao.addReviewReplyContentQueueItem(id);
        }

    }

    @Override
    @Transactional
    public void updateReviewReplyStatusById(JsonModerationRequestHIQ jsonModerationRequestHIQ) throws GHNException {
        // Code "1" becomes Approved, "2" Rejected and anything else UNKNOWN; a null code throws
        // before any update because equals is called on it.
        String moderationStatus = "";
        if (jsonModerationRequestHIQ.getModeration_status().equals("1")) {
            moderationStatus = REPLY_STATUS_APPROVED;
        } else if (jsonModerationRequestHIQ.getModeration_status().equals("2")) {
            moderationStatus = REPLY_STATUS_REJECTED;
        } else {
            moderationStatus = ACTION_UNKNOWN;
        }
        // The incoming id is prefixed with HIQ_ to match stored ids, e.g. review 42 is updated as
        // HIQ_42.
        reviewReplyContentDao.updateReviewReplyStatusById(HIQ_REVIEW_ID_PREFIX + jsonModerationRequestHIQ.getReviewId(), moderationStatus);
    }


    /**
     * Posts the reply as JSON to the HIQ API with basic authentication and parses the JSON answer;
     * host, URL, credentials and the source id sent all come from the replytoreview message
     * bundle.
     */
    private JsonResponseHIQ restCalltoHiq(ReviewReplyContentRequest reviewReplyContentRequest) throws GHNException {
        JsonResponseHIQ obj = null;
        String sourceIdHiq = MessageBundleUtil.getMessageResourceString("replytoreview", "source.id.hiq", null, Locale.ENGLISH);
        String urlHiq = MessageBundleUtil.getMessageResourceString("replytoreview", "url.hiq", null, Locale.ENGLISH);
        String userNameHiq = MessageBundleUtil.getMessageResourceString("replytoreview", "api.username.hiq", null, Locale.ENGLISH);
        String passwordHiq = MessageBundleUtil.getMessageResourceString("replytoreview", "api.password.hiq", null, Locale.ENGLISH);
        String hostHiq = MessageBundleUtil.getMessageResourceString("replytoreview", "host.hiq", null, Locale.ENGLISH);
        String request = null;// HIQ json request
        try {
            JsonRequestHIQ hiqRequest = new JsonRequestHIQ();
            hiqRequest.setComment(reviewReplyContentRequest.getReviewReplyText());
            String reviewId = reviewReplyContentRequest.getReviewId();
            // This check sits inside the try, so its GHNException is caught below and wrapped in
            // another GHNException.
            if (reviewId == null) {
                GHNException ghnException = new GHNException("review id is mandatory");
                logger.error(ghnException.getMessage(), ghnException);
                throw ghnException;
            }
            // Review ids may carry a prefix such as "HIQ_"; only the part after it is sent
            String[] parts = reviewId.split("_");
            // Example: "HIQ_123" splits into two parts and sends 123; "123" is sent as is; "A_B_C"
            // has three parts and sends only "A".
            if(parts.length == 2) {
                hiqRequest.setReviewId(parts[1]);
            } else{
                hiqRequest.setReviewId(parts[0]);
            }
            String date = format.format(new Date());
            hiqRequest.setDate(date);
            hiqRequest.setSource(sourceIdHiq);
            ObjectMapper mapper = new ObjectMapper();
            // The same ObjectMapper writes the request and later parses the response.
            request = mapper.writeValueAsString(hiqRequest);
            logger.warn("Hiq Request  request=" + request + " userNameHiq=" + userNameHiq + " urlHiq=" + urlHiq);
            String response = Commons.makeRestApiCallWithBasicAuthentication(hostHiq, urlHiq, userNameHiq, passwordHiq, request);
            logger.warn("Hiq Response  request=" + request + " response=" + response);
            obj = mapper.readValue(response, JsonResponseHIQ.class);
        } catch (Throwable e) {
            logger.error(e.getMessage(), e);
            throw new GHNException(e);
        }
        // Reached when parsing yields null, as Jackson does for a JSON null body; the request JSON
        // is put in the message to help trace the call.
        if (obj == null) {
            GHNException ghnException = new GHNException("Unknown Exception happend. please check the request once again.." + "HiqJsonRequest=" + request);
            logger.error(ghnException.getMessage(), ghnException);
            throw ghnException;
        }
        return obj;
    }
}
