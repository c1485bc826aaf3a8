/*
 * Serves quality-control moderation of reviews: it lists, sorts and filters reviews, changes a
 * review's status (approve, delete, restore) and adds or removes QC flags and polarity values.
 * Most methods pass straight to QualityControlDao. The ones that change data also build a
 * LogReportUI audit entry and write it through LogReportDao. The acting user is usually found by
 * looking up the Spring Security principal name in UserDao, so those methods need an authenticated
 * security context. Status-changing methods call ReviewSitesContentService.updateReviewStatus
 * before the matching DAO call. The class keeps no mutable state of its own besides the injected
 * collaborators.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysis;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysisUI;
import com.galvenix.repufact.industry.Role;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring registers this as a singleton bean, so all request threads share one instance; its only
 * fields are the injected DAOs and services.
 */
@Service
public class QualityControlServiceImpl implements QualityControlService {

	/**
	 * Here we are putting values for sorting based on Review status for Admin
	 */
	private enum AdminReviewStatus {
		/** new review */
		NEW(2),
		/** approved review */
		APPROVED(3),
		/** pending review */
		PENDING(1),
		/** rejected review */
		REJECTED(4),
		/** deleted review */
		DELETED(5);
		/**
		 * Sort rank for the admin view, where PENDING (1) sorts ahead of NEW (2), then APPROVED,
		 * REJECTED and DELETED. The comparators look the rank up with valueOf, so each review's
		 * status string must exactly match a constant name; any other string throws
		 * IllegalArgumentException, which the NullPointerException handler below does not catch.
		 */
		private Integer value;

		AdminReviewStatus(Integer value) {
			this.value = value;
		}

		public Integer getValue() {
			return value;
		}
	}

	/**
	 * Here we are putting values for sorting based on Review status for User
	 */
	private enum UserReviewStatus {
		/** new review */
		NEW(1),
		/** approved review */
		APPROVED(3),
		/** pending review */
		PENDING(2),
		/** rejected review */
		REJECTED(4),
		/** deleted review */
		DELETED(5);
		/**
		 * Sort rank for the non-admin view. It is the same as the admin ranks except that NEW (1)
		 * and PENDING (2) swap places.
		 */
		private Integer value;

		UserReviewStatus(Integer value) {
			this.value = value;
		}

		public Integer getValue() {
			return value;
		}
	}

	/** The Constant logger. */
	private final static Logger logger = Logger.getLogger(QualityControlServiceImpl.class);

	@Inject
	private QualityControlDao qualityControlDao;

	@Inject
	private UserDao userDao;

	@Inject
	ReviewSitesContentService reviewSitesContentService;

	@Autowired
	private LogReportDao logReportDao;

	@Override
	public List<ReviewSitesContentUI> listReviewSitesContentUI(Map<String, Object> params) {
		// Returns the DAO result unchanged, in DAO order.
		return qualityControlDao.listReviewSitesContentUI(params);
	}

	@Override
	public List<ReviewSitesContentUI> listSortedReviewSitesContentUI(Map<String, Object> params) {
		List<ReviewSitesContentUI> list = qualityControlDao.listReviewSitesContentUI(params);
		// String.valueOf turns a missing key into the text "null", so a missing sortBy matches
		// neither branch and the list comes back in DAO order.
		final String sortBy = String.valueOf(params.get("sortBy"));
		// The role is checked only as a case-sensitive substring "admin"; a missing role becomes
		// "null" and gets the user ranks.
		final String userRole = String.valueOf(params.get("userRole"));
		try {
			/**
			 * Here we will sort by Ascending based on Review Status and
			 * Review Time with respect to Admin and User
			 */
			if (sortBy.contains("Date Ascending")) {
				// Sorts by status rank, then by review time, both ascending. Example for admin:
				// PENDING (1) and NEW (2) give 1.compareTo(2) < 0, so PENDING comes first; two
				// APPROVED reviews fall through to the time comparison, earliest first.
				Collections.sort(list, new Comparator<ReviewSitesContentUI>() {
					@Override
					public int compare(ReviewSitesContentUI review1, ReviewSitesContentUI review2) {
						int result;
						/* for admin */
						if (userRole.contains("admin")) {
							Integer one = AdminReviewStatus.valueOf(review1.getReviewStatus()).getValue();
							Integer two = AdminReviewStatus.valueOf(review2.getReviewStatus()).getValue();
							result = one.compareTo(two);
							if (result != 0) {
								return result;
							} else {
								// Review time is compared only when the ranks are equal; a null
								// time here throws the NullPointerException caught below.
								result = review1.getReviewTime().compareTo(review2.getReviewTime());
							}
							/* for user */
						} else {
							Integer one = UserReviewStatus.valueOf(review1.getReviewStatus()).getValue();
							Integer two = UserReviewStatus.valueOf(review2.getReviewStatus()).getValue();
							result = one.compareTo(two);
							if (result != 0) {
								return result;
							} else {
								result = review1.getReviewTime().compareTo(review2.getReviewTime());
							}
						}
						return result;
					}
				});
			}
			/**
			 * Here we will sort by Descending based on Review Status and
			 * Review Time with respect to Admin and User
			 */
			if (sortBy.contains("Date Descending")) {
				// Both keys are reversed by swapping the operands. The admin order becomes
				// DELETED, REJECTED, APPROVED, NEW, PENDING, with the latest time first within a
				// status. The two ifs are independent, so if sortBy contains both phrases, this
				// second sort runs last and its order is the one returned.
				Collections.sort(list, new Comparator<ReviewSitesContentUI>() {
					@Override
					public int compare(ReviewSitesContentUI review1, ReviewSitesContentUI review2) {
						int result;
						/* for admin */
						if (userRole.contains("admin")) {
							Integer one = AdminReviewStatus.valueOf(review1.getReviewStatus()).getValue();
							Integer two = AdminReviewStatus.valueOf(review2.getReviewStatus()).getValue();
							result = two.compareTo(one);
							if (result != 0) {
								return result;
							} else {
								result = review2.getReviewTime().compareTo(review1.getReviewTime());
							}
							/* for user */
						} else {
							Integer one = UserReviewStatus.valueOf(review1.getReviewStatus()).getValue();
							Integer two = UserReviewStatus.valueOf(review2.getReviewStatus()).getValue();
							result = two.compareTo(one);
							if (result != 0) {
								return result;
							} else {
								result = review2.getReviewTime().compareTo(review1.getReviewTime());
							}
						}
						return result;
					}
				});
			}
		} catch (NullPointerException e) {
			logger.error("some reviews has null reviewTime");
		}
		return list;
	}

	@Override
	public ValidationResponse filterReviews(ReviewFilterUI reviewFilterUI) {
		ValidationResponse response = new ValidationResponse();
		List<ReviewSitesContentUI> allReviews = new ArrayList<ReviewSitesContentUI>();
		Map<String, Object> param = new HashMap<String, Object>();

		param.put("organizationId", reviewFilterUI.getOrganizationId());
		param.put("startDate", reviewFilterUI.getFromDate());
		param.put("endDate", reviewFilterUI.getToDate());
		param.put("clientId", reviewFilterUI.getClientId());
		param.put("sortBy", reviewFilterUI.getSortBy());
		// Maps the authenticated principal's name to a numeric user id; with no authentication in
		// the context this call throws.
		int userId = userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName());

		Role role = userDao.getUserRoleByUserId(userId);
		String roleDesc = role.getRole();
		// Only the exact role text GHN_ADMIN uses the admin query; every other role uses the basic
		// one.
		if (roleDesc.equals("GHN_ADMIN")) {
			allReviews = qualityControlDao.listReviewsForQcAdmin(param);
		} else {
			allReviews = qualityControlDao.listReviewsForQcBasic(param);
		}

		// The DAO query limits by organization, client and date range; the source, flag and status
		// selections are applied in memory by the overload below.
		allReviews = filterReviews(allReviews, reviewFilterUI);
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// A non-empty result carries the current QC flag list and the reviews; an empty one
		// carries only LIST_EMPTY=true, so callers must check that key before reading the others.
		if (allReviews.size() > 0) {
			List<QcFlag> qcList = listAll();
			resultMap.put("qcList", qcList);
			resultMap.put("reviewSitesContentUIList", allReviews);
		} else {
			resultMap.put("LIST_EMPTY", true);
		}
		response.setSuccessObject(resultMap);
		return response;
	}

	/**
	 * Applies up to three filters in turn: source, then flag, then review status. Each filter
	 * copies the survivors into a new ArrayList. The selections are joined into comma-prefixed
	 * strings, e.g. sources [Google, Yelp] give ",Google,Yelp". An empty selection gives "", so
	 * StringUtils.hasText is false and that filter is skipped.
	 */
	@Override
	public List<ReviewSitesContentUI> filterReviews(List<ReviewSitesContentUI> allReviewsList,
			final ReviewFilterUI reviewFilterUI) {
		String flagsStrTemp = "";
		String reviewTypesStrTemp = "";
		String sourcesStrTemp = "";
		for (String flag : reviewFilterUI.getFlags()) {
			flagsStrTemp = flagsStrTemp + "," + flag;
		}
		final String flagsStr = flagsStrTemp;

		for (String reviewType : reviewFilterUI.getReviewTypes()) {
			reviewTypesStrTemp = reviewTypesStrTemp + "," + reviewType;
		}
		final String reviewTypesStr = reviewTypesStrTemp;

		for (String source : reviewFilterUI.getSources()) {
			sourcesStrTemp = sourcesStrTemp + "," + source;
		}
		final String sourcesStr = sourcesStrTemp;

		if (StringUtils.hasText(sourcesStr)) {
			allReviewsList = Lists.newArrayList(
					Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
						@Override
						public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
							// Matching is a case-insensitive substring test of the source name
							// against the joined string. For example, "yelp" is found in
							// ",google,yelp", and so would any source name that is a fragment of a
							// selected one.
							return (sourcesStr.toLowerCase().contains(reviewSitesContentUI.getSourceName().toLowerCase()));
						}
					}));
		}
		if (StringUtils.hasText(flagsStr)) {
			allReviewsList = Lists.newArrayList(
					Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
						@Override
						public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
							/*
							 * added this code because when a new review comes
							 * there's no flag status
							 */
							if (reviewSitesContentUI.getFlagStatus() == null)
								reviewSitesContentUI.setFlagStatus("NULL");
							// A null flag status was replaced with the text "NULL" just above, so
							// selecting a flag named NULL picks out reviews without a flag. The
							// replacement is written onto the review object itself and stays there
							// after filtering.
							boolean result = false;
							// Every selected flag must occur as a substring of the flag status,
							// and the loop stops at the first miss. Example: flags [A, B] against
							// status "A,C" gives true for A, then false for B, so the review is
							// dropped.
							for (String flag : reviewFilterUI.getFlags()){
								result = reviewSitesContentUI.getFlagStatus().contains(flag);
								if(!result) break;
							}
							return result;
						}
					}));
		}
		if (StringUtils.hasText(reviewTypesStr)) {
			allReviewsList = Lists.newArrayList(
					Collections2.filter(allReviewsList, new Predicate<ReviewSitesContentUI>() {
						@Override
						public boolean apply(ReviewSitesContentUI reviewSitesContentUI) {
							// The review status is matched case-insensitively as a substring of
							// the joined types. For example, "new" is found in ",approved,new".
							return (reviewTypesStr.toLowerCase().contains(reviewSitesContentUI.getReviewStatus().toLowerCase()));
						}
					}));
		}
		return allReviewsList;
	}

	@Override
	public ValidationResponse approveReview(ReviewSitesContentUI reviewSitesContentUI, User user) {
		ValidationResponse response = new ValidationResponse();
		// update reviewSitesContent approve the review
		reviewSitesContentService.updateReviewStatus(reviewSitesContentUI, user);
		reviewSitesContentUI = qualityControlDao.approveReview(reviewSitesContentUI);
		// The QC flag list is read again after the approval and sent back together with the
		// updated review.
		List<QcFlag> qcList = listAll();
		Map<String, Object> successMap = new HashMap<String, Object>();
		successMap.put("qcList", qcList);
		successMap.put("updatedReview", reviewSitesContentUI);
		response.setSuccessObject(successMap);
		LogReportUI logReportUI = new LogReportUI();
		logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.review", new Object[] {}, Locale.ENGLISH));
		logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("review.approved", new Object[] {}, Locale.ENGLISH));
		logReportUI.setTableIndex(reviewSitesContentUI.getId());
		// The audit entry records the security-context user, not the user parameter, which is only
		// passed on to updateReviewStatus.
		logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
		logReportUI.setAction(Action.INSERT);
		logReportUI.setNewValue("Approved");
		logReportDao.insertQcFlagLogs(logReportUI);
		return response;
	}

	@Override
	public ValidationResponse deleteReview(ReviewSitesContentUI reviewSitesContentUI, User user) {
		
		// Here the audit row is written before the status change and the DAO delete. Its table
		// index is therefore taken from the incoming review, not from the DAO's returned object.
		LogReportUI logReportUI = new LogReportUI();
		logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.review", new Object[] {}, Locale.ENGLISH));
		logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("review.deleted", new Object[] {}, Locale.ENGLISH));
		logReportUI.setTableIndex(reviewSitesContentUI.getId());
		logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
		logReportUI.setNewValue("Deleted");
		logReportUI.setAction(Action.DELETE);
		logReportDao.insertQcFlagLogs(logReportUI);
		
		ValidationResponse response = new ValidationResponse();
		reviewSitesContentService.updateReviewStatus(reviewSitesContentUI, user);
		reviewSitesContentUI = qualityControlDao.deleteReview(reviewSitesContentUI);
		List<QcFlag> qcList = listAll();
		Map<String, Object> successMap = new HashMap<String, Object>();
		successMap.put("qcList", qcList);
		successMap.put("updatedReview", reviewSitesContentUI);
		response.setSuccessObject(successMap);

		return response;
	}

	@Override
	public ValidationResponse restoreStagingForReview(ReviewSitesContentUI reviewSitesContent, User user) {
		ValidationResponse response = new ValidationResponse();
		// The status is forced to NEW before updateReviewStatus runs, so the caller's object is
		// changed and that value is what gets stored.
		reviewSitesContent.setReviewStatus("NEW");
		reviewSitesContentService.updateReviewStatus(reviewSitesContent, user);
		reviewSitesContent = qualityControlDao.restoreStagingForReview(reviewSitesContent);
		List<QcFlag> qcList = listAll();
		Map<String, Object> successMap = new HashMap<String, Object>();
		successMap.put("qcList", qcList);
		successMap.put("originalReview", reviewSitesContent);
		response.setSuccessObject(successMap);

		LogReportUI log = new LogReportUI();

		String tableName = MessageBundleUtil.getApplicationProperty("table.review", new Object[] {}, Locale.ENGLISH);
		String columnName = MessageBundleUtil.getApplicationProperty("review.restore", new Object[] {}, Locale.ENGLISH);
		int tableIndex = reviewSitesContent.getId();
		// Unlike the other log entries, the actor comes from the user parameter rather than the
		// security context.
		int activityBy = user.getId();

		log.setTableName(tableName);
		log.setTableIndex(tableIndex);
		log.setColumnName(columnName);
		log.setActivityBy(activityBy);
		log.setNewValue(reviewSitesContent.getRestoredReason());

		// Checks for an earlier restore log of this review. If one exists, the entry is marked
		// UPDATE; otherwise it is marked INSERT. Both cases go through insertRestoreReviewLogs.
		boolean isReviewRestored = logReportDao.isReviewRestored(log);
		// if user restored the review previously
		if (isReviewRestored) {
			log.setAction(Action.UPDATE);
			// first time
		} else {
			log.setAction(Action.INSERT);
		}
		logReportDao.insertRestoreReviewLogs(log);
		return response;
	}

	@Override
	public ValidationResponse restoreQcForReview(ReviewSitesContentUI reviewSitesContent, User user) {
		ValidationResponse response = new ValidationResponse();
		// Sets PENDING and persists it. No audit entry is written, and the returned response
		// carries no success object.
		reviewSitesContent.setReviewStatus("PENDING");
		reviewSitesContentService.updateReviewStatus(reviewSitesContent, user);
		qualityControlDao.restoreQcForReview(reviewSitesContent);
		return response;
	}

	@Override
	public void addFlag(QcFlag qualityControlFlag) throws GHNException {
		// getFlaggedFor() is dereferenced here, so a flag without a FlaggedFor value throws before
		// anything is saved.
		logger.debug("Adding Flag For " + qualityControlFlag.getFlaggedFor().name());
		int userId = userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName());
		// The flagger is always the authenticated user, overwriting any value the caller set.
		qualityControlFlag.setFlaggedBy(userId);
		qualityControlDao.addFlag(qualityControlFlag);
		FlaggedFor flaggedFor = qualityControlFlag.getFlaggedFor();
		LogReportUI logReportUI = new LogReportUI();
		logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.qcFlag", new Object[] {}, Locale.ENGLISH));
		// The log column is chosen by flag target. A FlaggedFor value outside these four leaves
		// the column name unset, but the entry is still inserted.
		if (flaggedFor.equals(FlaggedFor.DEPARTMENT)) {
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("flagged.for.department", new Object[] {}, Locale.ENGLISH));
		} else if (flaggedFor.equals(FlaggedFor.KPI)) {
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("flagged.for.kpi", new Object[] {}, Locale.ENGLISH));
		} else if (flaggedFor.equals(FlaggedFor.MENTIONCATEGORY)) {
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("flagged.for.keyword", new Object[] {}, Locale.ENGLISH));
		} else if (flaggedFor.equals(FlaggedFor.MENTION)) {
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("flagged.for.mention", new Object[] {}, Locale.ENGLISH));
		}
		// The qc id is read after addFlag has run, and the flag comment is logged as the new
		// value.
		logReportUI.setTableIndex(qualityControlFlag.getQcId());
		logReportUI.setActivityBy(userId);
		logReportUI.setNewValue(qualityControlFlag.getFlagComment());
		logReportUI.setAction(Action.INSERT);
		logReportDao.insertQcFlagLogs(logReportUI);
	}

	@Override
	public QcFlag getById(int id, String flaggedFor) throws GHNException {
		return qualityControlDao.getById(id, flaggedFor);
	}

	@Override
	public void delete(int id, String flaggedFor) throws GHNException {
		// The flag is loaded before deletion so that its comment and qc id can be logged as the
		// old value; once the row is deleted they could no longer be read.
		QcFlag qcFlag = qualityControlDao.getQcById(id, flaggedFor);
		String flagComment = qcFlag.getFlagComment();

		LogReportUI logReportUI = new LogReportUI();
		logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.qcFlag", new Object[] {}, Locale.ENGLISH));
		logReportUI.setTableIndex(qcFlag.getQcId());

		// flaggedFor is a string here, compared case-sensitively to the enum constant names, so
		// "kpi" would leave the column name unset.
		if (flaggedFor.equals(FlaggedFor.DEPARTMENT.name())) {
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("flagged.for.department", new Object[] {}, Locale.ENGLISH));
		} else if (flaggedFor.equals(FlaggedFor.KPI.name())) {
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("flagged.for.kpi", new Object[] {}, Locale.ENGLISH));
		} else if (flaggedFor.equals(FlaggedFor.MENTIONCATEGORY.name())) {
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("flagged.for.keyword", new Object[] {}, Locale.ENGLISH));
		} else if (flaggedFor.equals(FlaggedFor.MENTION.name())) {
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("flagged.for.mention", new Object[] {}, Locale.ENGLISH));
		}

		int userId = userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName());
		logReportUI.setActivityBy(userId);
		logReportUI.setOldValue(flagComment);
		logReportUI.setAction(Action.DELETE);
		logReportDao.insertQcFlagLogs(logReportUI);

		// The delete runs only after the audit row has been inserted.
		qualityControlDao.delete(id, flaggedFor);
	}

	@Override
	public void updateReviewFlag(ReviewSitesContent review) throws GHNException {
		qualityControlDao.updateReviewFlag(review);
		LogReportUI logReportUI = new LogReportUI();
		logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.review", new Object[] {}, Locale.ENGLISH));
		logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("review.flagged", new Object[] {}, Locale.ENGLISH));
		logReportUI.setTableIndex(review.getId());
		logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
		// The logged value is the readable reason that MessageBundleUtil gives for the review's
		// flag status, not the raw status.
		logReportUI.setNewValue(MessageBundleUtil.getFlaggedReason(review.getFlagStatus()));
		logReportUI.setAction(Action.INSERT);
		logReportDao.insertQcFlagLogs(logReportUI);

	}

	@Override
	public List<QcFlag> listAll() throws GHNDataAccessException {
		return qualityControlDao.listAll();
	}

	@Override
	public List<QCKpiTagSentimentAnalysis> listAllQc(List<QCKpiTagSentimentAnalysis> qcKpiTagSentimentAnalysisList)
			throws GHNException {
		return qualityControlDao.listAllQc(qcKpiTagSentimentAnalysisList);
	}

	@Override
	public void updateQc(List<QCKpiTagSentimentAnalysisUI> qcKpiTagSentimentAnalysisList) throws GHNException {
		// Builds one audit entry per item, each recording the new polarity, and inserts them as
		// one batch before the polarity update. An empty input list sends an empty batch and an
		// empty update.
		List<LogReportUI> logReportsUi = new ArrayList<LogReportUI>();
		for (QCKpiTagSentimentAnalysisUI qcKpiTagSentimentAnalysis : qcKpiTagSentimentAnalysisList) {
			LogReportUI logReportUI = new LogReportUI();
			logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.qc", new Object[] {}, Locale.ENGLISH));
			logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("qc.polarity", new Object[] {}, Locale.ENGLISH));
			logReportUI.setTableIndex(qcKpiTagSentimentAnalysis.getId());
			// The user id is looked up again for every item, so a list of n items makes n UserDao
			// calls.
			logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
			logReportUI.setNewValue(qcKpiTagSentimentAnalysis.getPolarity());
			logReportUI.setAction(Action.INSERT);
			logReportsUi.add(logReportUI);
		}
		logReportDao.insertQcPolarityLogs(logReportsUi);
		qualityControlDao.updateQc(qcKpiTagSentimentAnalysisList);

	}

	@Override
	public ReviewSitesContentUI fetchReview(ReviewSitesContentUI reviewSitesContentUI) {
		return qualityControlDao.fetchReview(reviewSitesContentUI);
	}

	@Override
	public List<ReviewSitesContentUI> listReviewsForQc(Map<String, Object> param, String role) throws GHNException {
		List<ReviewSitesContentUI> list = new ArrayList<ReviewSitesContentUI>();
		// Uses the same role branch as filterReviews; a null role throws NullPointerException
		// here. The empty list created above is always replaced by one of the DAO results.
		if (role.equals("GHN_ADMIN")) {
			list = qualityControlDao.listReviewsForQcAdmin(param);
		} else {
			list = qualityControlDao.listReviewsForQcBasic(param);

		}
		return list;

	}
}
