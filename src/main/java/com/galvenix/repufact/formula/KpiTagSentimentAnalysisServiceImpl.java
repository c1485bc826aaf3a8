/*
 * Handles quality-control records of tag sentiment analysis, pairing each data change with
 * review-status updates and audit log entries. Saving and staging restores set the linked review
 * to PENDING, call the DAO, then return the QC flag list and a freshly fetched review in a map.
 * Restoring selected records sets the review to APPROVED instead. Polarity updates log each entry,
 * rescale sentiment scores, then persist, and staging deletes write their logs before deleting.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserDao;
import com.galvenix.repufact.review.Action;
import com.galvenix.repufact.review.LogReportDao;
import com.galvenix.repufact.review.LogReportUI;
import com.galvenix.repufact.review.QcFlag;
import com.galvenix.repufact.review.QualityControlService;
import com.galvenix.repufact.review.ReviewSitesContentService;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class KpiTagSentimentAnalysisServiceImpl implements KpiTagSentimentAnalysisService {
   
    @Autowired
    private KpiTagSentimentAnalysisDao kpiTagSentimentAnalysisDao;
    
    @Inject
    private QualityControlService qualityControlService;

    @Inject
    ReviewSitesContentService reviewSitesContentService;

    @Autowired
    private LogReportDao logReportDao;

    @Autowired
    private UserDao userDao;
    
    public List<KpiTagSentimentAnalysis> listAll() throws GHNException
    {
        return kpiTagSentimentAnalysisDao.listAll();
    }
    /**
     * The review is set to PENDING before the record is saved. The audit log records an INSERT by
     * the passed user against the record's id as read after the DAO save.
     */
    public ValidationResponse save(KpiTagSentimentAnalysisUI kpiTagSentimentAnalysis,User user)
    {
        ValidationResponse validationResponse=new ValidationResponse();
        ReviewSitesContentUI reviewSitesContentUI=new ReviewSitesContentUI();
        reviewSitesContentUI.setId(kpiTagSentimentAnalysis.getReviewSiteContentId());
        reviewSitesContentUI.setReviewStatus("PENDING");
        reviewSitesContentService.updateReviewStatus(reviewSitesContentUI, user);
        kpiTagSentimentAnalysisDao.save(kpiTagSentimentAnalysis,user);
        // Fetched after both the status change and the save, so the returned review reflects them.
        reviewSitesContentUI=qualityControlService.fetchReview(reviewSitesContentUI);
        List<QcFlag> qcList=qualityControlService.listAll();
        // Callers read the result by the keys "qcList" and "review".
        Map<String, Object> successMap= new HashMap<String, Object>();
        successMap.put("qcList",qcList);
        successMap.put("review",reviewSitesContentUI);
        validationResponse.setSuccessObject(successMap);
        
        LogReportUI log = new LogReportUI();
        // Table and column names for the log come from application properties, not literals.
        String tableName = MessageBundleUtil.getApplicationProperty("table.qc", new Object[0], Locale.ENGLISH);
        String columnName = MessageBundleUtil.getApplicationProperty("new.qc", new Object[0], Locale.ENGLISH);
        int activityBy = user.getId();
        log.setAction(Action.INSERT);
        log.setActivityBy(activityBy);
        log.setColumnName(columnName);
        log.setTableName(tableName);
        log.setTableIndex(kpiTagSentimentAnalysis.getId());
        logReportDao.insertNewQcLogs(log);
        return validationResponse ;
    }
    public void save(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysis)
    {
        kpiTagSentimentAnalysisDao.save(kpiTagSentimentAnalysis);
    }
 
    /*
     * Delete the Qc record
     */
    public void delete(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList) throws GHNException
    {
        kpiTagSentimentAnalysisDao.delete(kpiTagSentimentAnalysisList);
    }
    
    public void updatePolarity(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisList,User user){

    	// The multiplier is kept as text from the "messages" bundle and parsed later with
    	// Float.valueOf. A non-numeric value throws NumberFormatException only after the polarity
    	// logs have been inserted.
    	String _multiplyer = MessageBundleUtil.getMessageResourceString(
				"messages", "sentimentScore.multiplyer", new Object[0], Locale.ENGLISH);

        /*
         * Log Reports for Qc Entry for Polarity changes
         */
        List<LogReportUI> logReportsUi = new ArrayList<>();
        // One INSERT log per entry, carrying the new polarity as its value.
        for (KpiTagSentimentAnalysisUI qcKpiTagSentimentAnalysis : kpiTagSentimentAnalysisList)
        {
            LogReportUI logReportUI = new LogReportUI();
            logReportUI.setTableName(MessageBundleUtil.getApplicationProperty("table.qc", new Object[0], Locale.ENGLISH));
            logReportUI.setColumnName(MessageBundleUtil.getApplicationProperty("qc.polarity", new Object[0], Locale.ENGLISH));
            logReportUI.setTableIndex(qcKpiTagSentimentAnalysis.getId());
            // The acting user is looked up by the authenticated name in the security context, once
            // per entry, and the user parameter is not consulted.
            logReportUI.setActivityBy(userDao.getUserId(SecurityContextHolder.getContext().getAuthentication().getName()));
            logReportUI.setNewValue(qcKpiTagSentimentAnalysis.getPolarity());
            logReportUI.setAction(Action.INSERT);
            logReportsUi.add(logReportUI);
        }

    	// Logs are written before any score is rescaled or the DAO update runs.
    	logReportDao.insertQcPolarityLogs(logReportsUi);
        for(KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI: kpiTagSentimentAnalysisList){
        	float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
            // Entries with a null score pass to the DAO unchanged.
            if(kpiTagSentimentAnalysisUI.getSentimentScore()!=null){
                float semantriaSentimentPoint=kpiTagSentimentAnalysisUI.getSentimentScore();
                // Calculate reputation sentiment score here
                float semanticScore = (semantriaSentimentPoint-50)/semantriaScoreMultiplier;
                // Overwrites the caller's objects in place, so the list handed to the DAO carries
                // the rescaled scores.
                kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
            }
        }
    	kpiTagSentimentAnalysisDao.updatePolarity(kpiTagSentimentAnalysisList);

    }
    public void updateMention(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisList,User user){
    	kpiTagSentimentAnalysisDao.updateMention(kpiTagSentimentAnalysisList);

    }
    /**
     * Sets the review to PENDING, restores the staging record, then builds the same
     * "qcList"/"review" map as save. After that it logs one entry per requested restore point.
     */
    public ValidationResponse restoreStagingQc(KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI,User user)
    {
        ValidationResponse response=new ValidationResponse();
        ReviewSitesContentUI reviewSitesContentUI=new ReviewSitesContentUI();
        reviewSitesContentUI.setId(kpiTagSentimentAnalysisUI.getReviewSiteContentId());
        reviewSitesContentUI.setReviewStatus("PENDING");
        reviewSitesContentService.updateReviewStatus(reviewSitesContentUI, user);
        kpiTagSentimentAnalysisDao.restoreStagingQc(kpiTagSentimentAnalysisUI);
        List<QcFlag> qcList=qualityControlService.listAll();
        Map<String, Object> successMap= new HashMap<String, Object>();
        successMap.put("qcList",qcList);
        // The review is fetched after the restore so it shows the post-restore state.
        successMap.put("review",qualityControlService.fetchReview(reviewSitesContentUI));
        response.setSuccessObject(successMap);
        //Implementation for Restore logs
        List<String> restoringPoints = kpiTagSentimentAnalysisUI.getRestorePoints();
        List<LogReportUI> logs = new ArrayList<>();
        String restoringReason = kpiTagSentimentAnalysisUI.getRestoringReason();
        String tableName = MessageBundleUtil.getApplicationProperty("table.qc", new Object[0], Locale.ENGLISH);
        int tableIndex = kpiTagSentimentAnalysisUI.getId();
        int activityBy = user.getId();
        for(String restoringPoint :restoringPoints)
        {
            // "polarity", "reference" and "keywords" are matched case-insensitively and mapped to
            // configured column names. Any other value is logged as given.
            if(restoringPoint.equalsIgnoreCase("polarity"))
            {
                   restoringPoint=MessageBundleUtil.getApplicationProperty("restore.qcPolarity", new Object[0], Locale.ENGLISH);
            }
            else if(restoringPoint.equalsIgnoreCase("reference"))
            {
                restoringPoint=MessageBundleUtil.getApplicationProperty("restore.qcReferences", new Object[0], Locale.ENGLISH);
            }
            else if(restoringPoint.equalsIgnoreCase("keywords"))
            {
                restoringPoint=MessageBundleUtil.getApplicationProperty("restore.qcKeywords", new Object[0], Locale.ENGLISH);
            }
            LogReportUI log = new LogReportUI();
            log.setColumnName(restoringPoint);
            log.setTableName(tableName);
            log.setTableIndex(tableIndex);
            log.setActivityBy(activityBy);
            // If a restore log already exists for this table, row and column, the entry is marked
            // UPDATE; otherwise it is marked INSERT.
            boolean isQcRestored = logReportDao.isQcRestored(log);
            if(isQcRestored){
                log.setAction(Action.UPDATE);
            }
            else{
                log.setAction(Action.INSERT);
            }
            // The same restoring reason is stored on every entry of this call.
            log.setNewValue(restoringReason);
            logs.add(log);
        }
        logReportDao.insertQcRestroredLogs(logs);
        return response;
    }
    public QCKpiTagSentimentAnalysis getById(int qcId)
    {
        return kpiTagSentimentAnalysisDao.getById(qcId);
    }
    //Restore only selected references
    public ValidationResponse restoreQc(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisList,User user) throws GHNException
    {
        ValidationResponse response=new ValidationResponse();
        if(kpiTagSentimentAnalysisList.size()>0){
            ReviewSitesContentUI reviewSitesContentUI=new ReviewSitesContentUI();
            reviewSitesContentUI.setId(kpiTagSentimentAnalysisList.get(0).getReviewSiteContentId());
            // Unlike save and restoreStagingQc, this marks the review APPROVED.
            reviewSitesContentUI.setReviewStatus("APPROVED");
            reviewSitesContentService.updateReviewStatus(reviewSitesContentUI, user);
            kpiTagSentimentAnalysisDao.restoreQc(kpiTagSentimentAnalysisList);
        }
        return response;
    }
    /**
     * Builds one DELETE log per record, holding its deleted reason, then deletes the staging
     * records. The acting user comes from the security context, as in updatePolarity.
     */
    public void deleteStaging(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList)
    {
        List<LogReportUI> logReports = new ArrayList<>();
        for(KpiTagSentimentAnalysis kpiTagSentimentAnalysis : kpiTagSentimentAnalysisList){
        	LogReportUI log = new LogReportUI();
        	log.setTableName(MessageBundleUtil.getApplicationProperty("table.qc", new Object[0], Locale.ENGLISH));
        	log.setTableIndex(kpiTagSentimentAnalysis.getId());
        	log.setColumnName(MessageBundleUtil.getApplicationProperty("deleted.qc", new Object[0], Locale.ENGLISH));
        	String userName = SecurityContextHolder.getContext().getAuthentication().getName();
    		int userId = userDao.getUserId(userName);
        	log.setActivityBy(userId);
        	log.setAction(Action.DELETE);
        	log.setNewValue(kpiTagSentimentAnalysis.getDeletedReason());
        	logReports.add(log);
         }
         // Logs go in before the deletion, so a failure while logging leaves the records in place.
         logReportDao.insertQcKeywordLogs(logReports);
         kpiTagSentimentAnalysisDao.deleteStaging(kpiTagSentimentAnalysisList);
    }

}
