/*
 * Records quality-control activity on review phrases and passes each operation on to
 * ReviewPhraseStagingDao. Read methods call the DAO directly. Each write method first builds a
 * LogReportUI entry with the review id, a column label looked up from application properties in
 * English, and the user id taken from the current Spring Security authentication. It stores that
 * entry through LogReportDao.insertQcFlagLogs and only then runs the DAO change. Flag, reject and
 * polarity operations also read the stored phrase through getById before the change, so the log
 * holds the text as it was.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class ReviewPhraseStagingServiceImpl implements ReviewPhraseStagingService {

    @Autowired
    private ReviewPhraseStagingDao reviewPhraseStagingDao;

    @Autowired
    private LogReportDao logReportDao;
    @Autowired
    private UserDao userDao;

    @Override
    public List<ReviewPhraseStaging> listAll(int reviewId) throws GHNException {
        return reviewPhraseStagingDao.listAll(reviewId);
    }

    @Override
    public List<ReviewPhraseStaging> listAll() throws GHNException {
        return reviewPhraseStagingDao.listAll();
    }

    @Override
    public ReviewPhraseStaging getById(int id) throws GHNException {
        return reviewPhraseStagingDao.getById(id);
    }

    /**
     * Logs the flag comment as the new value and the stored phrase text as the old value, then
     * stores the flag. The phrase is read from the database by id rather than taken from the
     * argument, so the argument only needs its id, review id and flag comment set.
     */
    @Override
    public void addFlagPhrase(ReviewPhraseStaging reviewPhraseStaging, String userName) throws GHNException {
        LogReportUI logReportUI = new LogReportUI();
        String phrase = getById(reviewPhraseStaging.getId()).getPhrase();
        logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.reviewPhrase", new Object[]{}, Locale.ENGLISH));
        // The log is keyed by review id, not by phrase row id, so entries for every phrase of one
        // review share the same table index.
        logReportUI.setTableIndex(reviewPhraseStaging.getReviewId());
        logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("phrase.flag", new Object[]{}, Locale.ENGLISH));
        // The acting user comes from the security context's authentication name, not from the
        // userName parameter, which goes only to the DAO, so this needs an authenticated request.
        logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
        logReportUI.setNewValue(reviewPhraseStaging.getFlagComment());
        logReportUI.setOldValue(phrase);
        logReportUI.setAction(Action.INSERT);
        // The audit row is written before the DAO change, so if the DAO call throws, the log entry
        // has already been inserted unless a surrounding transaction rolls it back.
        logReportDao.insertQcFlagLogs(logReportUI);
        reviewPhraseStagingDao.addFlagPhrase(reviewPhraseStaging, userName);
    }

    /**
     * Logs the new phrase text with no old value, then inserts the phrase and returns the int
     * produced by the DAO's save.
     */
    @Override
    public int save(ReviewPhraseStaging reviewPhraseStaging, String userName) throws GHNException {
        LogReportUI logReportUI = new LogReportUI();
        logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.reviewPhrase", new Object[]{}, Locale.ENGLISH));
        logReportUI.setTableIndex(reviewPhraseStaging.getReviewId());
        logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("new.phrase", new Object[]{}, Locale.ENGLISH));
        logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
        logReportUI.setNewValue(reviewPhraseStaging.getPhrase());
        logReportUI.setAction(Action.INSERT);
        logReportDao.insertQcFlagLogs(logReportUI);
        return reviewPhraseStagingDao.save(reviewPhraseStaging,userName);
    }

    @Override
    public boolean isPhraseExists(ReviewPhraseStaging reviewPhraseStaging) throws GHNException {
        return reviewPhraseStagingDao.isPhraseExists(reviewPhraseStaging);
    }

    @Override
    public List<ReviewPhraseStaging> listAllSuggestedPhrases(int reviewId) throws GHNException {
        return reviewPhraseStagingDao.listAllSuggestedPhrases(reviewId);
    }

    /**
     * Logs exactly as save does, under the same new.phrase column label, then hands the phrase to
     * the DAO's saveAsPhrase; nothing is returned.
     */
    @Override
    public void saveAsPhrase(ReviewPhraseStaging reviewPhraseStaging, String userName) throws GHNException {
        LogReportUI logReportUI = new LogReportUI();
        logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.reviewPhrase", new Object[]{}, Locale.ENGLISH));
        logReportUI.setTableIndex(reviewPhraseStaging.getReviewId());
        logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("new.phrase", new Object[]{}, Locale.ENGLISH));
        logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
        logReportUI.setNewValue(reviewPhraseStaging.getPhrase());
        logReportUI.setAction(Action.INSERT);
        logReportDao.insertQcFlagLogs(logReportUI);
        reviewPhraseStagingDao.saveAsPhrase(reviewPhraseStaging, userName);
    }

    /**
     * Reads the stored phrase first so the log records the text being rejected; it is logged as
     * the new value with no old value, and the DAO's ReviewSitesContentUI result is returned
     * unchanged.
     */
    @Override
    public ReviewSitesContentUI rejectPhrase(ReviewPhraseStaging reviewPhraseStaging, String userName) {
        String phrase = getById(reviewPhraseStaging.getId()).getPhrase();
        LogReportUI logReportUI = new LogReportUI();
        logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.reviewPhrase", new Object[]{}, Locale.ENGLISH));
        logReportUI.setTableIndex(reviewPhraseStaging.getReviewId());
        logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("phrase.rejected", new Object[]{}, Locale.ENGLISH));
        logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
        logReportUI.setNewValue(phrase);
        logReportUI.setAction(Action.INSERT);
        logReportDao.insertQcFlagLogs(logReportUI);
        return reviewPhraseStagingDao.rejectPhrase(reviewPhraseStaging, userName);
    }

    /**
     * Logs the requested polarity as the new value against the stored phrase text as the old
     * value, then returns the DAO's result.
     */
    @Override
    public ReviewSitesContentUI addPolarity(ReviewPhraseStaging reviewPhraseStaging, String userName) {
        LogReportUI logReportUI = new LogReportUI();
        String phrase = getById(reviewPhraseStaging.getId()).getPhrase();
        logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.reviewPhrase", new Object[]{}, Locale.ENGLISH));
        logReportUI.setTableIndex(reviewPhraseStaging.getReviewId());
        logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("phrase.polarity", new Object[]{}, Locale.ENGLISH));
        logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
        logReportUI.setNewValue(reviewPhraseStaging.getPolarity());
        logReportUI.setOldValue(phrase);
        logReportUI.setAction(Action.INSERT);
        logReportDao.insertQcFlagLogs(logReportUI);
        return reviewPhraseStagingDao.addPolarity(reviewPhraseStaging, userName);
    }
}
