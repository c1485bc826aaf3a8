/*
 * Builds the notification lists shown to a logged-in user. Each getAll method picks a date window
 * from the user's last login, fetches rows through the plain date-range methods that delegate to
 * NotificationsDao, keeps only the rows meant for this user, and then fills in each kept item
 * using the other injected services: scores, flags, source details and user names. The window
 * always ends at the current time. It reaches back seven days, or further when the last login is
 * older than that. In those methods any BadSqlGrammarException or other RuntimeException is
 * rethrown as a GHNException, with a message built from the injected MessageSource.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.KpiIndustryMasterService;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserService;
import com.galvenix.repufact.review.NoteUi;
import com.galvenix.repufact.review.ReviewActionUI;
import com.galvenix.repufact.review.ReviewSitesContentService;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.SourceMasterService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * A Spring singleton whose only fields are injected collaborators, so calls share no per-request
 * state and each list is built fresh on every call.
 */
@Service
public class NotificationsServiceImpl implements NotificationsService {

	/**
	 * Source of the raw rows for every date-range query; the other services only add detail to
	 * rows it returns.
	 */
	@Autowired
	private NotificationsDao notificationsDao;

	@Autowired
	private UserService userService;

	@Autowired
	private SourceMasterService sourceMasterService;

	@Autowired
	private DashboardService dashboardService;

	/**
	 * Used only inside catch blocks, to resolve the text of the GHNException messages.
	 */
	@Autowired
	private MessageSource messageSource;

	@Autowired
	private ReviewSitesContentService reviewSitesContentService;

	@Autowired
	private KpiIndustryMasterService kpiIndustryMasterService;

	/**
	 * Thin pass-through to the DAO; getAllNotificationReviews calls it with the window it
	 * computes.
	 */
	@Override
	public List<ReviewSitesContentUI> getNotificationReviews(int organizationId, Date fromDate, Date toDate)
			throws GHNDataAccessException {
		return notificationsDao.getNotificationReviews(organizationId, fromDate, toDate);
	}

	@Override
	public List<ReviewActionUI> getReviewActionsByDateRange(int OrganizationId, Date fromDate, Date toDate)
			throws GHNDataAccessException {
		return notificationsDao.getReviewActionsByDateRange(OrganizationId, fromDate, toDate);

	}

	/**
	 * Fetches the notes in the range, then sets each note's userName to its creator's first and
	 * last name joined by one space, using one user lookup per note; the same list is returned
	 * with its items updated in place.
	 */
	@Override
	public List<NoteUi> getReviewNotesByDateRange(int OrganizationId, Date fromDate, Date toDate) throws GHNException {
		List<NoteUi> notes = notificationsDao.getReviewNotesByDateRange(OrganizationId, fromDate, toDate);

		for (NoteUi noteUi : notes) {

			User user = userService.getUserById(noteUi.getCreatedUserId());
			noteUi.setUserName(user.getUserFirstName() + " " + user.getUserLastName());
		}

		return notes;

	}

	/**
	 * Used by most getAll methods to set each review's repufactor score; the value is passed on
	 * exactly as the DAO returns it.
	 */
	@Override
	public Float getRepufactorScoreForReview(int organizationId, int reviewId) throws GHNException {
		return notificationsDao.getRepufactorScoreForReview(organizationId, reviewId);

	}

	/**
	 * Pass-through used by getAllAdminRespondedReviewNotifications for the flagged reviews that
	 * got a response.
	 */
	@Override
	public List<ReviewSitesContentUI> getResponsedFlaggedReviews(int organizationId, Date fromDate, Date toDate)
			throws GHNException {
		return notificationsDao.getResponsedFlaggedReviews(organizationId, fromDate, toDate);
	}

	/**
	 * Returns review content rows, while getReviewActionsByAdmins below returns action rows; both
	 * only delegate to the DAO.
	 */
	@Override
	public List<ReviewSitesContentUI> getReviewActionsByAdmin(int OrganizationId, Date fromDate, Date toDate)
			throws GHNException {
		return notificationsDao.getReviewActionsByAdmin(OrganizationId, fromDate, toDate);
	}

	@Override
	public List<ReviewActionUI> getReviewActionsByAdmins(int OrganizationId, Date fromDate, Date toDate)
			throws GHNException {
		return notificationsDao.getReviewActionsByAdmins(OrganizationId, fromDate, toDate);
	}

	/**
	 * Returns the organization's reviews in the login-based window, each with its repufactor
	 * score, KPI scores, mapped sources, a flag map and a source factor set on it. No per-user
	 * filter is applied here, unlike the action and note variants.
	 */
	@Override
	public List<ReviewSitesContentUI> getAllNotificationReviews(int organizationId, String loggedUserName)
			throws GHNException {

		// The window depends on this lookup, so it must run before the day count is taken.
		Date lastLoggedInDate = userService.getLastLoggedInDate(loggedUserName);

		// Taken once, so the day count and the query's upper bound use the same instant.
		Date notificationToDate = new Date();
		// Diff between last loggedIn date and notification ToDate
		int days = DateUtils.diffBetweenDays(lastLoggedInDate, notificationToDate);

		List<ReviewSitesContentUI> notificationReviews = new ArrayList<>();
		Date notificationsFromDate = null;
		try {
			// Seven days is the minimum look-back: with a count of 3 the window starts 7 days ago;
			// with a count of 12 it starts 12 days ago.
			if (days <= 7) {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, 7);
				notificationReviews = getNotificationReviews(organizationId, notificationsFromDate, notificationToDate);

			} else {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, days);
				notificationReviews = getNotificationReviews(organizationId, notificationsFromDate, notificationToDate);
			}

			if (notificationReviews.size() > 0) {

				// Items are changed in place, so the caller gets back the DAO's own list objects
				// with the extra fields filled in.
				for (ReviewSitesContentUI reiew : notificationReviews) {

					Float repufactorScore = getRepufactorScoreForReview(organizationId, reiew.getId());
					reiew.setRepufactorScore(repufactorScore);
					List<KpiIndustryMasterUi> kpiIndustryMasterList = kpiIndustryMasterService
							.getKpiScoreForReview(reiew.getId());
					reiew.setKpiIndustryMasterUiList(kpiIndustryMasterList);
					String flagsForReview = reiew.getFlagStatus();
					reiew.setSourceMasterUIList(
							sourceMasterService.getMappedSourceForReview(Integer.toString(reiew.getId())));
					// Turns the comma-separated flag status into a map used like a set. For
					// example "A,B,A" gives {A=EXIST, B=EXIST}, and empty tokens such as in "A,,B"
					// are skipped. Spaces are kept, so "A, B" gives the key " B". A null or blank
					// status gives an empty map, never null.
					Map<String, String> addedFlags = new HashMap<>();
					if (StringUtils.hasText(flagsForReview)) {
						StringTokenizer st = new StringTokenizer(flagsForReview, ",");
						while (st.hasMoreTokens()) {
							String addedFlag = st.nextToken();
							addedFlags.put(addedFlag, "EXIST");
						}
					}
					reiew.setFlags(addedFlags);

					Float reviewSourceFactor = dashboardService.getReviewSourceFactor(organizationId, reiew.getId());
					// A missing source factor is stored as 0 so the field is always set.
					if (null == reviewSourceFactor) {
						reiew.setSorceFactorScore(0);
					} else {
						reiew.setSorceFactorScore(reviewSourceFactor);
					}

				}
			}

			return notificationReviews;

		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, r);
		}
	}

	/**
	 * Returns review actions in the login-based window that are assigned to the logged-in user,
	 * meaning the action's userId equals that user's id. Each kept action carries its review, with
	 * source name, max rating, repufactor score, flags and source factor, plus the full names of
	 * the assignee (commentedFor) and the creator (commentedBy).
	 */
	@Override
	public List<ReviewActionUI> getAllNotificationReviewActions(int organizationId, String loggedUserName)
			throws GHNException {

		// Starts empty, so when no action matches, an empty list is returned rather than null.
		List<ReviewActionUI> targetList = new ArrayList<>();
		try {
			Date lastLoggedInDate = userService.getLastLoggedInDate(loggedUserName);

			Date notificationToDate = new Date();
			// Diff between last loggedIn date and notification ToDate
			int days = DateUtils.diffBetweenDays(lastLoggedInDate, notificationToDate);
			Date notificationsFromDate = null;
			List<ReviewActionUI> reveiwActions = new ArrayList<>();
			if (days <= 7) {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, 7);
				reveiwActions = getReviewActionsByDateRange(organizationId, notificationsFromDate, notificationToDate);
			} else {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, days);
				reveiwActions = getReviewActionsByDateRange(organizationId, notificationsFromDate, notificationToDate);
			}

			// The user id is looked up only when there is at least one action, and only once for
			// the whole loop.
			if (reveiwActions.size() > 0) {
				// Getting the Id of the logged-in user
				int userId = userService.getUserId(loggedUserName);
				for (ReviewActionUI reviewAction : reveiwActions) {
					// getByIds takes string ids, so the review and organization ids are converted
					// to text for the call.
					Integer reviewId = reviewAction.getReviewId();
					// Getting reviews for the above mentioned reviewId
					ReviewSitesContentUI reviewForThisAction = reviewSitesContentService.getByIds(reviewId.toString(),
							String.valueOf(organizationId));

					// Only this branch fills in details and adds the action; other actions in the
					// window are left out of the result even though their review was already
					// fetched.
					if (reviewAction.getUserId() == userId) {
						// Now Setting the Soruce Name And MaxOverallRating
						SourceMaster sourceMaster = sourceMasterService
								.getById(reviewForThisAction.getContentSourceId());
						// The source record comes from the review's contentSourceId, so it
						// supplies the rating scale and display name for the review.
						reviewForThisAction.setMaxOverallRating(sourceMaster.getMaxOverallRating());
						reviewForThisAction.setSourceName(sourceMaster.getSourceName());

						// Getting the RepufactorScore For this Particular Review

						Float repufactorScore = getRepufactorScoreForReview(organizationId,
								reviewForThisAction.getId());
						reviewForThisAction.setRepufactorScore(repufactorScore);
						// Setting the Flags
						String flagsForReview = reviewForThisAction.getFlagStatus();
						Map<String, String> addedFlags = new HashMap<>();
						if (StringUtils.hasText(flagsForReview)) {
							StringTokenizer st = new StringTokenizer(flagsForReview, ",");
							while (st.hasMoreTokens()) {
								String addedFlag = st.nextToken();
								addedFlags.put(addedFlag, "EXIST");
							}
						}
						reviewForThisAction.setFlags(addedFlags);

						// Setting the source Factor for the reviews
						Float reviewSourceFactor = dashboardService.getReviewSourceFactor(organizationId,
								reviewForThisAction.getId());
						if (null == reviewSourceFactor) {
							reviewForThisAction.setSorceFactorScore(0);
						} else {
							reviewForThisAction.setSorceFactorScore(reviewSourceFactor);
						}

						// The enriched review is attached before the action is added, so every
						// returned action has a non-empty review.
						reviewAction.setReview(reviewForThisAction);
						// commentedFor uses the assignee (userId) and commentedBy uses the creator
						// (createdUserId); these are two separate lookups, even when both ids are
						// the same.
						User commentedForUser = userService.getUserById(reviewAction.getUserId());
						reviewAction
								.setCommentedFor(commentedForUser.getUserFirstName() + " " + commentedForUser.getUserLastName());

						User commentedByUser = userService.getUserById(reviewAction.getCreatedUserId());
						reviewAction.setCommentedBy(commentedByUser.getUserFirstName() + " " + commentedByUser.getUserLastName());

						targetList.add(reviewAction);
					}

				}

			}
			return targetList;
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, r);
		}
	}

	/**
	 * Returns notes in the login-based window whose external email matches the logged-in user
	 * name, each with its review filled in the same way as for actions. The userName field of each
	 * note was already set by getReviewNotesByDateRange.
	 */
	@Override
	public List<NoteUi> getAllNotificationNotes(int organizationId, String loggedInUserName) throws GHNException {

		List<NoteUi> targetList = new ArrayList<>();
		try {

			Date lastLoggedInDate = userService.getLastLoggedInDate(loggedInUserName);

			Date notificationToDate = new Date();
			// Diff between last loggedIn date and notification ToDate
			int days = DateUtils.diffBetweenDays(lastLoggedInDate, notificationToDate);
			Date notificationsFromDate = null;
			List<NoteUi> noteList = new ArrayList<>();
			if (days <= 7) {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, 7);
				noteList = getReviewNotesByDateRange(organizationId, notificationsFromDate, notificationToDate);
			} else {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, days);
				noteList = getReviewNotesByDateRange(organizationId, notificationsFromDate, notificationToDate);
			}
			// The notes come back with userName already filled in, because the date-range method
			// sets it before returning.
			for (NoteUi note : noteList) {
				if (note.getExternalEmail().equalsIgnoreCase(loggedInUserName)) {

					// The review is located through the note's reviewSiteContentId together with
					// the organization id.
					Integer reviewId = note.getReviewSiteContentId();
					// Getting reviews for the above mentioned reviewId
					ReviewSitesContentUI reviewForThisNote = reviewSitesContentService.getByIds(reviewId.toString(),
							String.valueOf(organizationId));

					// Now Setting the Soruce Name And MaxOverallRating
					SourceMaster sourceMaster = sourceMasterService.getById(reviewForThisNote.getContentSourceId());
					reviewForThisNote.setMaxOverallRating(sourceMaster.getMaxOverallRating());
					reviewForThisNote.setSourceName(sourceMaster.getSourceName());

					// Getting the RepufactorScore For this Particular Review

					Float repufactorScore = getRepufactorScoreForReview(organizationId, reviewForThisNote.getId());
					reviewForThisNote.setRepufactorScore(repufactorScore);
					// Setting the Flags
					String flagsForReview = reviewForThisNote.getFlagStatus();
					Map<String, String> addedFlags = new HashMap<>();
					if (StringUtils.hasText(flagsForReview)) {
						StringTokenizer st = new StringTokenizer(flagsForReview, ",");
						while (st.hasMoreTokens()) {
							String addedFlag = st.nextToken();
							addedFlags.put(addedFlag, "EXIST");
						}
					}
					reviewForThisNote.setFlags(addedFlags);

					// Setting the source Factor for the reviews
					Float reviewSourceFactor = dashboardService.getReviewSourceFactor(organizationId,
							reviewForThisNote.getId());
					if (null == reviewSourceFactor) {
						reviewForThisNote.setSorceFactorScore(0);
					} else {
						reviewForThisNote.setSorceFactorScore(reviewSourceFactor);
					}

					// The note is added with its review attached; the order of the kept notes
					// follows the DAO's order.
					note.setReview(reviewForThisNote);

					targetList.add(note);

				}

			}
			return targetList;
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, r);
		}
	}

	/**
	 * Returns actions that the logged-in user created (createdUserId, not userId) within the
	 * login-based window and whose completion date is set and falls within the configured deadline
	 * margin. Each kept action is enriched the same way as in getAllNotificationReviewActions.
	 */
	@Override
	public List<ReviewActionUI> getAllDeadlineReachedNotifications(int organizationId, String loggedInUserName)
			throws GHNException {

		List<ReviewActionUI> targetList = new ArrayList<>();
		try {
			Date lastLoggedInDate = userService.getLastLoggedInDate(loggedInUserName);

			Date notificationToDate = new Date();
			// Diff between last loggedIn date and notification ToDate
			int days = DateUtils.diffBetweenDays(lastLoggedInDate, notificationToDate);
			Date notificationsFromDate = null;
			List<ReviewActionUI> reveiwActions = new ArrayList<>();
			if (days <= 7) {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, 7);
				reveiwActions = getReviewActionsByDateRange(organizationId, notificationsFromDate, notificationToDate);
			} else {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, days);
				reveiwActions = getReviewActionsByDateRange(organizationId, notificationsFromDate, notificationToDate);
			}

			if (reveiwActions.size() > 0) {
				// Getting the Id of the logged-in user
				int userId = userService.getUserId(loggedInUserName);
				// The filter here is on the creator, so the user sees deadlines of actions they
				// assigned, whoever the assignee is.
				for (ReviewActionUI reviewAction : reveiwActions) {
					// Matching the user who created the Action
					if (reviewAction.getCreatedUserId() == userId) {
						// Calculating no of days remaining to completion Date
						int remainingDays = DateUtils.diffBetweenDays(new Date(), reviewAction.getCompletionDate());
						// Getting the number of days from the properties to find
						// deadline is reach Or not
						String reviewActionDeadLine = MessageBundleUtil.getMessageResourceString("messages",
								"review.actions.deadLine", null, Locale.ENGLISH);
						// The margin comes from key review.actions.deadLine in the "messages"
						// bundle, read in English for each action. A value that is not an integer
						// makes parseInt throw NumberFormatException, which the RuntimeException
						// catch turns into a GHNException.
						if (reviewAction.getCompletionDate() != null && remainingDays <= Integer.parseInt(reviewActionDeadLine)) {
							// Getting the review for this particular action
							Integer reviewId = reviewAction.getReviewId();
							// Getting reviews for the above mentioned reviewId
							ReviewSitesContentUI reviewForThisAction = reviewSitesContentService
									.getByIds(reviewId.toString(), String.valueOf(organizationId));

							// Now Setting the Soruce Name And MaxOverallRating
							SourceMaster sourceMaster = sourceMasterService
									.getById(reviewForThisAction.getContentSourceId());
							reviewForThisAction.setMaxOverallRating(sourceMaster.getMaxOverallRating());
							reviewForThisAction.setSourceName(sourceMaster.getSourceName());
							// Setting the RepufactorScore For this Particular
							// Review

							Float repufactorScore = getRepufactorScoreForReview(organizationId,
									reviewForThisAction.getId());
							reviewForThisAction.setRepufactorScore(repufactorScore);
							// Setting the Flags
							String flagsForReview = reviewForThisAction.getFlagStatus();
							Map<String, String> addedFlags = new HashMap<>();
							if (StringUtils.hasText(flagsForReview)) {
								StringTokenizer st = new StringTokenizer(flagsForReview, ",");
								while (st.hasMoreTokens()) {
									String addedFlag = st.nextToken();
									addedFlags.put(addedFlag, "EXIST");
								}
							}
							reviewForThisAction.setFlags(addedFlags);

							// Setting the source Factor for the reviews
							Float reviewSourceFactor = dashboardService.getReviewSourceFactor(organizationId,
									reviewForThisAction.getId());
							if (null == reviewSourceFactor) {
								reviewForThisAction.setSorceFactorScore(0);
							} else {
								reviewForThisAction.setSorceFactorScore(reviewSourceFactor);
							}

							// Same enrichment sequence as the other action lists: review details
							// first, then the assignee and creator names.
							reviewAction.setReview(reviewForThisAction);

							User commentedForUser = userService.getUserById(reviewAction.getUserId());
							reviewAction.setCommentedFor(
									commentedForUser.getUserFirstName() + " " + commentedForUser.getUserLastName());

							User commentedByUser = userService.getUserById(reviewAction.getCreatedUserId());
							reviewAction.setCommentedBy(
									commentedByUser.getUserFirstName() + " " + commentedByUser.getUserLastName());

							targetList.add(reviewAction);
						}

					}

				}

			}
			return targetList;
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, r);
		}
	}

	/**
	 * Returns flagged reviews in the login-based window that received a response, as fetched by
	 * getResponsedFlaggedReviews. Each gets a repufactor score from the review content service,
	 * its mapped sources and a flag map, but no KPI list or source factor, unlike
	 * getAllNotificationReviews.
	 */
	@Override
	public List<ReviewSitesContentUI> getAllAdminRespondedReviewNotifications(int organizationId,
			String loggedInUserName) throws GHNException {

		List<ReviewSitesContentUI> responseFlaggedReviews = new ArrayList<>();
		try {
			Date lastLoggedInDate = userService.getLastLoggedInDate(loggedInUserName);
			// Prints the login date and window bounds to standard output; these prints do not
			// affect the result.
			System.out.println("lastLoggedInDate" + lastLoggedInDate);

			Date flaggedToDate = new Date();
			// Diff between last loggedIn date and notification ToDate
			int days = DateUtils.diffBetweenDays(lastLoggedInDate, flaggedToDate);
			Date notificationsFromDate = null;
			if (days <= 7) {
				notificationsFromDate = DateUtils.removeDays(flaggedToDate, 7);
				responseFlaggedReviews = getResponsedFlaggedReviews(organizationId, notificationsFromDate,
						flaggedToDate);
				System.out.println("notificationsFromDate" + notificationsFromDate);
				System.out.println("flaggedToDate" + flaggedToDate);
			} else {
				notificationsFromDate = DateUtils.removeDays(flaggedToDate, days);
				responseFlaggedReviews = getResponsedFlaggedReviews(organizationId, notificationsFromDate,
						flaggedToDate);
				System.out.println("notificationsFromDate" + notificationsFromDate);
				System.out.println("flaggedToDate" + flaggedToDate);
			}

			// No per-user filter is applied; every row the DAO returns for the organization is
			// enriched and returned.
			if (responseFlaggedReviews.size() > 0) {
				for (ReviewSitesContentUI review : responseFlaggedReviews) {

					// The score here comes from a different call than getRepufactorScoreForReview
					// and may be any Number, so it is converted to float below.
					Number repufactorScore = reviewSitesContentService.repufactScoreForReviews(review.getId(),
							organizationId);
					// A missing score defaults to 50; a score of 72.5 is kept as 72.5f.
					float repuFactorScore = (repufactorScore == null) ? 50f : repufactorScore.floatValue();

					review.setRepufactorScore(repuFactorScore);
					// Setting the Flags
					String flagsForReview = review.getFlagStatus();

					// Mapped sources are looked up by the review id as a string, as in
					// getAllNotificationReviews.
					review.setSourceMasterUIList(
							sourceMasterService.getMappedSourceForReview(Integer.toString(review.getId())));
					Map<String, String> addedFlags = new HashMap<>();
					if (StringUtils.hasText(flagsForReview)) {
						StringTokenizer st = new StringTokenizer(flagsForReview, ",");
						while (st.hasMoreTokens()) {
							String addedFlag = st.nextToken();
							addedFlags.put(addedFlag, "EXIST");
						}
					}
					review.setFlags(addedFlags);

				}
			}

			return responseFlaggedReviews;
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Organization Review",
					messageSource);
			throw new GHNException(exceptionMessage, r);
		}
	}

	/**
	 * Returns actions in the login-based window that were created by a user with role GHN_ADMIN or
	 * GHN_ACCOUNT_MANAGER and are assigned to the logged-in user. Each kept review also gets its
	 * KPI score list, in addition to the fields set by the other action lists.
	 */
	@Override
	public List<ReviewActionUI> getAllAdminReviewActions(int organizationId, String loggedInUserName)
			throws GHNException {

		List<ReviewActionUI> reveiwActions = new ArrayList<>();
		List<ReviewActionUI> targetList = new ArrayList<>();
		try {
			Date lastLoggedInDate = userService.getLastLoggedInDate(loggedInUserName);

			Date notificationToDate = new Date();
			// Diff between last loggedIn date and notification ToDate
			int days = DateUtils.diffBetweenDays(lastLoggedInDate, notificationToDate);
			Date notificationsFromDate = null;
			if (days <= 7) {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, 7);
				reveiwActions = getReviewActionsByDateRange(organizationId, notificationsFromDate, notificationToDate);
			} else {
				notificationsFromDate = DateUtils.removeDays(notificationToDate, days);
				reveiwActions = getReviewActionsByDateRange(organizationId, notificationsFromDate, notificationToDate);
			}

			// The logged-in user's id is resolved once and compared against each action's assignee
			// below.
			if (reveiwActions.size() > 0) {
				// Getting the Id of the logged-in user
				int userId = userService.getUserId(loggedInUserName);

				for (ReviewActionUI reviewAction : reveiwActions) {

					// The creator's role is looked up once per action, so a window with many
					// actions means as many role queries.
					int actionCreatedUserId = reviewAction.getCreatedUserId();
					// Getting the userRole for the above action
					String actionCreatedUserRole = (userService.getUserRoleByUserId(actionCreatedUserId)).getRole();
					String adminRole = "GHN_ADMIN";
					String managerRole = "GHN_ACCOUNT_MANAGER";

					// The role match is exact and case-sensitive, so a role spelled "ghn_admin"
					// would not pass.
					if (actionCreatedUserRole.equals(adminRole) || actionCreatedUserRole.equals(managerRole)) {
						// Getting the review for this particular action
						Integer reviewId = reviewAction.getReviewId();
						// Getting reviews for the above mentioned reviewId
						ReviewSitesContentUI reviewForThisAction = reviewSitesContentService
								.getByIds(reviewId.toString(), String.valueOf(organizationId));

						// The assignee test comes after the role test and after the review fetch,
						// so admin-created actions for other users are fetched and then dropped.
						if (reviewAction.getUserId() == userId) {
							// Now Setting the Soruce Name And MaxOverallRating
							SourceMaster sourceMaster = sourceMasterService
									.getById(reviewForThisAction.getContentSourceId());
							reviewForThisAction.setMaxOverallRating(sourceMaster.getMaxOverallRating());
							reviewForThisAction.setSourceName(sourceMaster.getSourceName());

							// Now Setting the RepufactorScore For this
							// Particular Review

							Float repufactorScore = getRepufactorScoreForReview(organizationId,
									reviewForThisAction.getId());
							reviewForThisAction.setRepufactorScore(repufactorScore);
							// Setting the Flags
							String flagsForReview = reviewForThisAction.getFlagStatus();
							Map<String, String> addedFlags = new HashMap<>();
							if (StringUtils.hasText(flagsForReview)) {
								StringTokenizer st = new StringTokenizer(flagsForReview, ",");
								while (st.hasMoreTokens()) {
									String addedFlag = st.nextToken();
									addedFlags.put(addedFlag, "EXIST");
								}
							}
							reviewForThisAction.setFlags(addedFlags);
							// Setting the Kpis for the reviews
							List<KpiIndustryMasterUi> kpiIndustryMasterList = kpiIndustryMasterService
									.getKpiScoreForReview(reviewId);
							reviewForThisAction.setKpiIndustryMasterUiList(kpiIndustryMasterList);
							// Setting the source Factor for the reviews
							Float reviewSourceFactor = dashboardService.getReviewSourceFactor(organizationId,
									reviewForThisAction.getId());
							if (null == reviewSourceFactor) {
								reviewForThisAction.setSorceFactorScore(0);
							} else {
								reviewForThisAction.setSorceFactorScore(reviewSourceFactor);
							}

							// The review is attached only after all of its fields are set,
							// matching the order used by the other action lists.
							reviewAction.setReview(reviewForThisAction);
							// Setting the names of the users the action is for and by
							User commentedForUser = userService.getUserById(reviewAction.getUserId());
							reviewAction
									.setCommentedFor(commentedForUser.getUserFirstName() + " " + commentedForUser.getUserLastName());

							User commentedByUser = userService.getUserById(reviewAction.getCreatedUserId());
							reviewAction.setCommentedBy(
									commentedByUser.getUserFirstName() + " " + commentedByUser.getUserLastName());

							targetList.add(reviewAction);
						}

					}

				}

			}
			return targetList;
		} catch (BadSqlGrammarException b) {
			// These messages use the label "Notifications", while the other methods use
			// "Organization Review".
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Notifications", messageSource);
			throw new GHNException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Notifications",
					messageSource);
			throw new GHNException(exceptionMessage, r);
		}
	}

}
