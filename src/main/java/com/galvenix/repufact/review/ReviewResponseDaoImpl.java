/*
 * Stores and reads responses to review site content through NamedParameterJdbcTemplate. save
 * inserts a GHN_REVIEW_RESPONSE row and then marks the matching GHN_REVIEW_SITES_CONTENT row as
 * responded, with both statements reading one parameter map. fetchResponds merges two sources into
 * one list, with stored responses first and GHN_REVIEW_REPLY_CONTENT rows after them. It fills
 * each entry's user name through UserService.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ReviewResponseDaoImpl implements ReviewResponseDao {

    @Inject
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Inject
    private UserService userService;

    @Override
    public void save(ReviewResponse reviewResponse) throws GHNDataAccessException {
        // One timestamp string serves as both created and updated date, so a new row has equal
        // values for the two; SimpleDateFormat is given no time zone, so it uses the JVM default.
        Date today = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = formatter.format(today);

        try {
            Map<String, String> param = new HashMap<>();
            param.put("response", reviewResponse.getResponse());
            // name() needs a non-null response type; because this runs inside the try, a null type
            // ends up wrapped like any SQL failure.
            param.put("responseType", reviewResponse.getResponseType().name());
            // The map holds only strings, so numeric ids are bound as their decimal text.
            param.put("reviewSiteContentId", String.valueOf(reviewResponse.getReviewSiteContentId()));
            param.put("organizationId", String.valueOf(reviewResponse.getOrganizationId()));
            param.put("createdUserId", String.valueOf(reviewResponse.getCreatedUserId()));
            param.put("updatedUserId", String.valueOf(reviewResponse.getUpdatedUserId()));
            param.put("createdDate", dateStr);
            param.put("updatedDate", dateStr);


            // The insert runs before the status update; the second statement reuses the same map
            // and reads only reviewSiteContentId from it.
            namedParameterJdbcTemplate.update("INSERT INTO GHN_REVIEW_RESPONSE(RESPONSE,RESPONSE_TYPE," +
                    "REVIEW_SITE_CONTENT_ID,ORGANIZATION_ID,CREATED_USER_ID," +
                    "UPDATED_USER_ID,CREATED_DATE,UPDATED_DATE)" +
                    "VALUES(:response,:responseType,:reviewSiteContentId,:organizationId,:createdUserId," +
                    ":updatedUserId,:createdDate,:updatedDate)", param);
            // Mark the review as responded
            namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET RESPOND_STATUS=1 WHERE ID=:reviewSiteContentId", param);
        } catch (Exception e) {
            // Any failure, including a runtime exception while building the map, leaves as
            // GHNDataAccessException with the cause attached; if the insert succeeded and the
            // update failed, the insert is not undone here.
            throw new GHNDataAccessException(e);
        }
    }

    /**
     * Neither query is inside a try, so Spring's data access exceptions pass through unwrapped
     * rather than as the declared GHNDataAccessException.
     */
    @Override
    public List<ReviewResponseUI> fetchResponds(int reviewId) throws GHNDataAccessException {
        List<ReviewResponseUI> reviewResponseList = new ArrayList<>();

        // An id with no responses gives an empty list and the loop adds nothing; no ordering is
        // requested, so rows come in whatever order the database returns them.
        List<Map<String, Object>> list = namedParameterJdbcTemplate.queryForList("SELECT * FROM GHN_REVIEW_RESPONSE WHERE REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", Collections.singletonMap("reviewSiteContentId", reviewId));

        // One formatter serves both loops, so every date string is month/day/year followed by
        // 24-hour time.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        for(Map<String,Object> row:list){
            ReviewResponseUI reviewResponseUI = new ReviewResponseUI();
            // The casts rely on the driver returning these columns as Integer, and the date
            // columns as java.util.Date values such as Timestamp.
            reviewResponseUI.setId((Integer)row.get("ID"));
            reviewResponseUI.setResponse((String) row.get("RESPONSE"));
            reviewResponseUI.setReviewSiteContentId((Integer)row.get("REVIEW_SITE_CONTENT_ID"));
            reviewResponseUI.setOrganizationId((Integer)row.get("ORGANIZATION_ID"));
            reviewResponseUI.setUpdatedUserId((Integer)row.get("UPDATED_USER_ID"));
            reviewResponseUI.setCreatedUserId((Integer)row.get("CREATED_USER_ID"));
            reviewResponseUI.setUpdatedDateStr(df.format((Date)row.get("UPDATED_DATE")));
            reviewResponseUI.setCreatedDateStr(df.format((Date)row.get("CREATED_DATE")));
            reviewResponseUI.setResponseTypeStr((String) row.get("RESPONSE_TYPE"));

            // Each row costs one UserService lookup by its creator id, and only the first name is
            // kept as the user name.
            User user = userService.getUserById((Integer)row.get("CREATED_USER_ID"));
            reviewResponseUI.setUserName(user.getUserFirstName());
            reviewResponseList.add(reviewResponseUI);
        }

        // Direct replies are listed together with the stored responses
        list = namedParameterJdbcTemplate.queryForList("SELECT * FROM GHN_REVIEW_REPLY_CONTENT WHERE REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", Collections.singletonMap("reviewSiteContentId", reviewId));

        if(null != list && !list.isEmpty()) {
            for (Map<String, Object> row : list) {
                ReviewResponseUI reviewResponseUI = new ReviewResponseUI();
                // Reply rows use different column names, mapped field by field onto the same UI
                // type; their id comes from RRC_ID in a separate table.
                reviewResponseUI.setId((Integer) row.get("RRC_ID"));
                reviewResponseUI.setResponse((String) row.get("REVIEW_REPLY_TEXT"));
                reviewResponseUI.setReviewSiteContentId((Integer) row.get("REVIEW_SITE_CONTENT_ID"));
                reviewResponseUI.setOrganizationId((Integer) row.get("ORG_ID"));
                reviewResponseUI.setUpdatedUserId((Integer) row.get("UPDATED_BY"));
                reviewResponseUI.setCreatedUserId((Integer) row.get("CREATED_BY"));
                reviewResponseUI.setUpdatedDateStr(df.format((Date) row.get("UPDATED_DATE")));
                reviewResponseUI.setCreatedDateStr(df.format((Date) row.get("CREATED_DATE")));
                // Replies have no stored response type, so they are tagged DIRECT, and only they
                // carry a reply status.
                reviewResponseUI.setResponseTypeStr("DIRECT");
                User user = userService.getUserById((Integer) row.get("CREATED_BY"));
                reviewResponseUI.setUserName(user.getUserFirstName());

                reviewResponseUI.setReplyStatus((String) row.get("STATUS"));

                reviewResponseList.add(reviewResponseUI);

            }
        }
        // Stored responses always come before direct replies in the result.
        return reviewResponseList;
    }
}
