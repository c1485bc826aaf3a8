/*
 * Sits between callers and QcKeywordStagingDao. It resolves the acting user's id from the user
 * name through UserDao, stamps that id on the QcKeywordStaging, delegates the database work and
 * writes audit entries through LogReportDao. Adding keywords logs one INSERT entry per
 * comma-separated token. Removing a keyword first reads the stored keyword so that the DELETE
 * entry can carry the old value and the deletion reason.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.formula.QcKeywordStaging;
import com.galvenix.repufact.industry.UserDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QcKeywordStagingServiceImpl implements QcKeywordStagingService {

	@Autowired
	private QcKeywordStagingDao qcKeywordStagingDao;
	@Autowired
	private UserDao userDao;
	@Autowired
	private LogReportDao logReportDao;
	
	@Override
	public List<QcKeywordStaging> listQcKeywords(int qcId) throws GHNException {
		return qcKeywordStagingDao.listQcKeywords(qcId);
	}

	/**
	 * Runs the keyword inserts and the log inserts inside one Spring transaction.
	 */
	@Override
	@Transactional
	public void save(QcKeywordStaging qcKeywordStaging, String userName) throws GHNException {
		// The user id must be set before the DAO call, because the DAO reads createdUserId from
		// the bean.
		int userId=userDao.getUserId(userName);
		qcKeywordStaging.setCreatedUserId(userId);
		qcKeywordStagingDao.save(qcKeywordStaging, userName);
		List<LogReportUI> logReports = new ArrayList<LogReportUI>();
		// Splits the keyword with the same comma delimiter as the DAO, so "spam,,scam" yields two
		// log entries with new values "spam" and "scam". Each entry is indexed by qcId, not by the
		// id of the new row.
		StringTokenizer string=new StringTokenizer(qcKeywordStaging.getKeyword(),",");
		while (string.hasMoreTokens()) {
		java.lang.String keyword=string.nextToken();
		LogReportUI log=new LogReportUI();
		log.setTableName(
				MessageBundleUtil.getApplicationProperty("table.qcKeywordStaging", new Object[] {}, Locale.ENGLISH));
		log.setTableIndex(qcKeywordStaging.getQcId());
		log.setActivityBy(userId);
		log.setNewValue(keyword);
		log.setAction(Action.INSERT);
		log.setColumnName(
				MessageBundleUtil.getApplicationProperty("qc.keyword.added", new Object[] {}, Locale.ENGLISH));
		logReports.add(log);
		}
		// All entries are written in one call, after every keyword row has been inserted.
		logReportDao.insertQcKeywordLogs(logReports);
	}

	@Override
	public void remove(QcKeywordStaging qcKeywordStaging, String userName) throws GHNException {
		int userId = userDao.getUserId(userName);
		qcKeywordStaging.setUpdatedUserId(userId);
		LogReportUI logReportUi = new LogReportUI();
		// The lookup happens before the soft delete, and getById's not-found exception ends the
		// method before any log entry or update is written.
		String keyword=qcKeywordStagingDao.getById(qcKeywordStaging).getKeyword();
		logReportUi.setTableIndex(qcKeywordStaging.getQcId());
		logReportUi.setColumnName(
				MessageBundleUtil.getApplicationProperty("qc.keyword.deleted", new Object[] {}, Locale.ENGLISH));
		logReportUi.setTableName(
				MessageBundleUtil.getApplicationProperty("table.qcKeywordStaging", new Object[] {}, Locale.ENGLISH));
		logReportUi.setActivityBy(userId);
		logReportUi.setOldValue(keyword);
		logReportUi.setNewValue(qcKeywordStaging.getDeletedReason());
		logReportUi.setAction(Action.DELETE);
		// The audit entry is written before the row is flagged as deleted.
		logReportDao.insertQcFlagLogs(logReportUi);
		qcKeywordStagingDao.remove(qcKeywordStaging, userName);
	}

}
