/*
 * Declares the data-access operations for organization notifications. Every operation is scoped by
 * an organization id and reports failure through GHNDataAccessException.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.review.NoteUi;
import com.galvenix.repufact.review.ReviewActionUI;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.Date;
import java.util.List;

public interface NotificationsDao {

	List<ReviewSitesContentUI> getNotificationReviews(int organizationId, Date startDate, Date endDate)throws GHNDataAccessException;

	List<ReviewActionUI> getReviewActionsByDateRange(int organizationId, Date startDate, Date endDate)throws GHNDataAccessException;

	/**
	 * The plural method returns ReviewActionUI rows, but the singular one below returns
	 * ReviewSitesContentUI, so the two are not interchangeable for callers.
	 */
	List<ReviewActionUI> getReviewActionsByAdmins(int organizationId, Date startDate, Date endDate)throws GHNDataAccessException;

	List<ReviewSitesContentUI> getReviewActionsByAdmin(int organizationId, Date startDate, Date endDate)throws GHNDataAccessException;

	List<NoteUi> getReviewNotesByDateRange(int organizationId, Date startDate, Date endDate)throws GHNDataAccessException;

	/**
	 * The only lookup keyed by a single review id instead of a date range, returning a boxed Float
	 * score.
	 */
	Float getRepufactorScoreForReview(int organizationId, int reviewId)throws GHNDataAccessException;

	List<ReviewSitesContentUI> getResponsedFlaggedReviews(int organizationId, Date startDate, Date endDate)throws GHNDataAccessException;

	List<ReviewSitesContentUI> getNotificationFlagResponededReviews(int organizationId, Date startDate, Date endDate) throws GHNDataAccessException;

}
