/*
 * Serves keyword requests by passing reads and checks straight to KeywordDao and adds its own
 * steps only when saving. A save stamps audit fields from the user and fills a blank name from the
 * keyword linked to the record's QC id. It then persists through KeywordDao and writes an INSERT
 * entry to the log report table through LogReportDao. Its only state is the three injected
 * collaborators.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisService;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysis;
import com.galvenix.repufact.review.Action;
import com.galvenix.repufact.review.LogReportDao;
import com.galvenix.repufact.review.LogReportUI;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Keyword Service Implementation
 * 
 *
 */
@Service
public class KeywordServiceImpl implements KeywordService {

    @Autowired
    private KeywordDao keywordDao;
    @Autowired
    private KpiTagSentimentAnalysisService kpiTagSentimentAnalysisService;
	@Autowired
	private LogReportDao logReportDao;
     
    /**
     * Retrieve Keyword Entity by Id
     * 
     * @param id
     * @return
     * @throws GHNException
     */
    public Keyword getById(int id) throws GHNException {
        return keywordDao.getById(id);
    }
    
    @Override
    public List<Keyword> list() {
        return keywordDao.list();
    }

    @Override
    public List<KeywordUI> getQueryAndSentimentForReview(int reviewId) throws GHNException {
        return keywordDao.getQueryAndSentimentForReview(reviewId);
    }

    @Override
    public ValidationResponse save(KeywordUI keyword, User user) throws GHNException {
        // One Date instance is used for both timestamps, so a new record's created and updated
        // times are identical.
        Date today = new Date();
        keyword.setCreatedDate(today);
        keyword.setUpdatedDate(today);
        keyword.setUpdatedUserId(user.getId());
        keyword.setCreatedUserId(user.getId());
        // A null, empty or whitespace-only name triggers a lookup: the QC analysis found by qcId
        // gives a keyword id, and that keyword's name is copied in. This path therefore depends on
        // qcId being set.
        if(!StringUtils.hasText(keyword.getKeywordName())){
        	QCKpiTagSentimentAnalysis qCKpiTagSentimentAnalysis = kpiTagSentimentAnalysisService.getById(keyword.getQcId());
        	Keyword _keyword = getById(qCKpiTagSentimentAnalysis.getKeywordId());
        	keyword.setKeywordName(_keyword.getKeywordName());
        }
        ValidationResponse validationResponse = new ValidationResponse();
        // The DAO's save result goes into an immutable single-entry map under the key "keyword",
        // which callers receive as the success object.
        validationResponse.setSuccessObject(Collections.singletonMap("keyword", keywordDao.save(keyword)));
		// Insert to logReport table
		LogReportUI logReport = new LogReportUI();
		logReport.setAction(Action.INSERT);
		// The table and column labels are read from application properties in the English locale
		// instead of being hard-coded.
		logReport.setTableName(MessageBundleUtil.getApplicationProperty("table.qc",new Object[] {}, Locale.ENGLISH));
		// The log row is indexed by the QC id, and its new value is the keyword's mention, both
		// read from the object after the DAO save has returned.
		logReport.setTableIndex(keyword.getQcId());
		logReport.setColumnName(MessageBundleUtil.getApplicationProperty("new.mention",new Object[] {}, Locale.ENGLISH));
		logReport.setActivityBy(user.getId());
		logReport.setNewValue(keyword.getMention());
		logReportDao.insertMentioLogs(logReport);
        return validationResponse;
    }

	@Override
	public List<Keyword> list(KpiIndustryMasterUi kpiIndustryMaster) {
		return keywordDao.list(kpiIndustryMaster);
	}

	@Override
	public List<Keyword> listDistinctMentions() {		
		return keywordDao.listDistinctMentions();
	}

	@Override
	public boolean isKeywordExists(String keyword) throws GHNException {	
		return keywordDao.isKeywordExists(keyword);
	}

	@Override
	public int getMaxId() throws GHNException {
		return keywordDao.getMaxId();
	}
}
