package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.NoteUi;
import com.galvenix.repufact.review.ReviewActionUI;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.Date;
import java.util.List;

public interface NotificationsService {

	List<ReviewSitesContentUI> getNotificationReviews(int organizationId, Date fromDate, Date toDate) throws GHNException;

    List<ReviewSitesContentUI> getResponsedFlaggedReviews(int organizationId, Date fromDate, Date toDate) throws GHNException;

	List<ReviewActionUI> getReviewActionsByDateRange(int organizationId, Date fromDate, Date toDate) throws GHNException;

	List<NoteUi> getReviewNotesByDateRange(int organizationId, Date fromDate, Date toDate) throws GHNException;

	Float getRepufactorScoreForReview(int organizationId, int reviewId) throws GHNException;

	List<ReviewSitesContentUI> getReviewActionsByAdmin(int organizationId, Date fromDate, Date toDate) throws GHNException;

	List<ReviewActionUI> getReviewActionsByAdmins(int organizationId, Date fromDate, Date toDate) throws GHNException;

    /**
     * Get all reviews of notification.
     *
     * @param organizationId should have valid value
     * @return : List of reviews
	 * @throws GHNException 
     */
	List<ReviewSitesContentUI> getAllNotificationReviews(int organizationId, String userId) throws GHNException;

    /**
     * Get all review actions of notification.
     *
     * @param organizationId should have valid value.
     * @return : list
     */
	List<ReviewActionUI> getAllNotificationReviewActions(int organizationId, String userId) throws GHNException;

    /**
     * Get all notifications of note.
     *
     * @param organizationId should have valid value.
     * @return : list of notifications
     */
	List<NoteUi> getAllNotificationNotes(int organizationId, String userId) throws GHNException;

    /**
     * Get deadline reached notifications.
     *
     * @param organizationId should have valid value.
     * @return : actions list
     */
    List<ReviewActionUI> getAllDeadlineReachedNotifications(int organizationId, String departmentId) throws GHNException;

    /**
     * Get admin responded reviews.
     *
     * @param organizationId should have valid value.
     * @return: return list of reviews
     */
	List<ReviewSitesContentUI> getAllAdminRespondedReviewNotifications(int organizationId, String departmentId) throws GHNException;

	List<ReviewActionUI> getAllAdminReviewActions(int organizationId, String userId) throws GHNException;

}
