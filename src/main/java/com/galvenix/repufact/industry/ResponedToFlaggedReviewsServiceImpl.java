/*
 * Implements the flagged-review service as a Spring bean whose listing call goes straight to its
 * DAO, while both save paths first write an audit entry and then save. Each save builds a
 * LogReportUI naming the review table, an approved or rejected column key, the review id, the
 * acting user and the review's stored flag status, and inserts it through LogReportDao before
 * handing the content to ResponedToFlaggedReviewsDao, so an exception from the log insert stops
 * the save.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.review.Action;
import com.galvenix.repufact.review.LogReportDao;
import com.galvenix.repufact.review.LogReportUI;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.ReviewSitesContentDao;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class ResponedToFlaggedReviewsServiceImpl implements ResponedToFlaggedReviewsService {

	@Autowired
	private ResponedToFlaggedReviewsDao responedToFlaggedReviewsDao;

	@Autowired
	private LogReportDao logReportDao;

	@Autowired
	private UserDao userDao;
	
	@Autowired
	private ReviewSitesContentDao reviewSitesContentDao;
	
	@Override
	public List<ReviewSitesContentUI> reviewFlags(int organizationId) throws GHNException {
		// No filtering or mapping happens here; the result is whatever the DAO returns for the
		// organization.
		return responedToFlaggedReviewsDao.reviewFlags(organizationId);
	}
	@Override
	public void saveResponedApprovedFlags(ReviewSitesContent reviewSitesContent) throws GHNException {
		
		LogReportUI logReportUI = new LogReportUI();
		logReportUI
			.setTableName(MessageBundleUtil.getApplicationProperty(
					"table.review", new Object[] {}, Locale.ENGLISH));
		logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("review.flagged.approved", new Object[] {}, Locale.ENGLISH));

		logReportUI.setTableIndex(reviewSitesContent.getId());

		// Resolves the acting user from the authenticated principal's name, so a call needs an
		// authentication in the security context.
		logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
		logReportUI.setAction(Action.INSERT);
		// The status is read from the stored review before the save below runs, so it reflects the
		// row as it stands at logging time.
		String reviewStatus = reviewSitesContentDao.getById(reviewSitesContent.getId()).getFlagStatus();
		logReportUI.setNewValue(reviewStatus);
		logReportDao.insertQcFlagLogs(logReportUI);
		
		responedToFlaggedReviewsDao.saveResponedApprovedFlags(reviewSitesContent);	
	
	}

	@Override
	public void saveResponedRejectedFlags(ReviewSitesContent reviewSitesContent) throws GHNException {
		LogReportUI logReportUI = new LogReportUI();
		logReportUI
			.setTableName(MessageBundleUtil.getApplicationProperty(
					"table.review", new Object[] {}, Locale.ENGLISH));
		logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("review.flagged.rejected", new Object[] {}, Locale.ENGLISH));

		logReportUI.setTableIndex(reviewSitesContent.getId());

		logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
		// Unlike the approved path, the rejection log also records the flag comment, as the old
		// value.
		logReportUI.setOldValue(reviewSitesContent.getFlagComment());
		logReportUI.setAction(Action.INSERT);

		String reviewStatus = reviewSitesContentDao.getById(reviewSitesContent.getId()).getFlagStatus();
		logReportUI.setNewValue(reviewStatus);
		logReportDao.insertQcFlagLogs(logReportUI);
		
		responedToFlaggedReviewsDao.saveResponedRejectedFlags(reviewSitesContent);		
	}
}
