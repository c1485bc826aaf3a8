/*
 * Reads and writes KPI tag sentiment rows in three tables: the analysis table, the QC staging
 * table and the QC analysis table. The single-item save records a checker's own staging QC; if its
 * reference keyword is missing it creates it first, then inserts the QC row and its QC keywords.
 * The list save upserts analysis rows. Other methods soft-delete QC rows, change their polarity or
 * keyword while setting the review back to PENDING, or restore chosen parts of a QC from the
 * analysis row with the same id. The last method finds the KPI, department and reference triples a
 * review should be tagged with, falling back to the organization's General department.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.KPIDepartmentMapping;
import com.galvenix.repufact.industry.KPIDepartmentMappingDao;
import com.galvenix.repufact.industry.Keyword;
import com.galvenix.repufact.industry.KeywordService;
import com.galvenix.repufact.industry.KpiSourceMapping;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

/*
 * description: This class is KpiTag Sentiment Analysis Dao
 */
@Repository
public class KpiTagSentimentAnalysisDaoImpl implements KpiTagSentimentAnalysisDao {

    /**
     * Runs the positional-parameter and plain queries: listAll and the mapping join in
     * listAllMappedKpiTags.
     */
    @Inject
    private JdbcTemplate jdbcTemplate;
    /**
     * Runs every statement that binds named parameters from beans, maps or batches.
     */
    @Inject
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    /**
     * Loads the reference keyword of an analysis row while a QC is restored, so its id can be
     * written back.
     */
    @Inject
    private KeywordService keywordService;
    
    /**
     * Supplies the localized messages that deleteStaging puts into the exceptions it throws.
     */
    @Autowired
    private MessageSource messageSource;

    /** QC copies keep their analysis row's id: new analysis rows and a checker's own QCs take one past every id of the three tables. */
    public static final String NEXT_ID = "(SELECT GREATEST((SELECT IFNULL(MAX(ID), 0) FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS), "
            + "(SELECT IFNULL(MAX(ID), 0) FROM GHN_QC_KPI_TAG_STAGING), (SELECT IFNULL(MAX(ID), 0) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS)) + 1)";
    /** The id of a KPI tag's analysis row, found by its six key columns: the id its QC copies take. */
    public static final String ANALYSIS_ID = "(SELECT MAX(ID) FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE REVIEW_SITE_CONTENT_ID=:reviewSiteContentId "
            + "AND KEYWORD_ID=:keywordId AND KPI_ID=:kpiId AND DEPARTMENT_ID=:departmentId AND ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId)";
    
    /**
     * description: This field is the injected KPIDepartmentMappingDao.
     */
	@Inject
    private KPIDepartmentMappingDao kpiDepartmentMappingDao;

    /**
     * Maps every analysis row to a bean by matching column names to property names. Any runtime
     * failure is rethrown as GHNDataAccessException.
     */
    @Override
    /**
     * description: This method returns all KpiTagSentimentAnalysis
     */
    public List<KpiTagSentimentAnalysis> listAll() throws GHNDataAccessException {
        List<KpiTagSentimentAnalysis> listAll  = new ArrayList<>();
        try {
            listAll = this.jdbcTemplate.query("SELECT * FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS", BeanPropertyRowMapper.newInstance(KpiTagSentimentAnalysis.class));
            return listAll;
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }

    @Override
    /**
     * description: This method saves a single KpiTagSentimentAnalysis.
     */
    public ReviewSitesContentUI save(KpiTagSentimentAnalysisUI kpiTagSentimentAnalysis, User user) {
        // The returned object is created here and no field of it is set in this method.
        ReviewSitesContentUI reviewSitesContentUI = new ReviewSitesContentUI();
        try {
            SqlParameterSource kpiTagSentimentAnalysisParams = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysis);
            // COUNT always yields one row, so count is never null here; it tells whether a
            // reference with this exact name and mention pair exists.
            Number count = this.namedParameterJdbcTemplate.queryForObject("SELECT COUNT(KEYWORD_NAME) FROM GHN_REFERENCE WHERE KEYWORD_NAME=:keywordName AND MENTION=:mention ", kpiTagSentimentAnalysisParams, Number.class);
            // No such reference: a new one is inserted with the current user as creator and
            // updater and the current time as both dates. If the reference already exists, the
            // keywordId on the input is used as the caller supplied it; it is not looked up here.
            if(count.intValue() == 0){    
                Date today = new Date();
                Keyword keyword = new Keyword();
                keyword.setCreatedDate(today);
                keyword.setUpdatedDate(today);
                keyword.setUpdatedUserId(user.getId());
                keyword.setCreatedUserId(user.getId()); 
                keyword.setKeywordName(kpiTagSentimentAnalysis.getKeywordName());
                keyword.setMention(kpiTagSentimentAnalysis.getMention());
                SqlParameterSource param = new BeanPropertySqlParameterSource(keyword);
                KeyHolder keyHolder = new GeneratedKeyHolder();
                // The ID column is requested as the generated key so the new reference's id can be
                // read back from keyHolder.
                this.namedParameterJdbcTemplate.update("INSERT INTO GHN_REFERENCE (KEYWORD_NAME,CREATED_USER_ID,UPDATED_USER_ID,UPDATED_DATE,CREATED_DATE,NLP_QUERY_NAME,NLP_QUERY,MENTION) VALUES"
                        + "(:keywordName,:createdUserId,:updatedUserId,:updatedDate,:createdDate,:nlpQueryName,:nlpQuery,:mention)", param, keyHolder, new String[] {"ID"});
                // The new reference id becomes the QC's keywordId, and the parameter source is
                // rebuilt so the staging insert and the id lookup below bind it.
                Number id = keyHolder.getKey();
                kpiTagSentimentAnalysis.setKeywordId(id.intValue());
                kpiTagSentimentAnalysisParams = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysis);
            }
            // The row id comes from NEXT_ID. For example, with maxima of 40, 55 and 52 in the
            // three tables the new id is 56. The review date is bound from the reviewDateStr
            // property rather than a Date.
            this.namedParameterJdbcTemplate.update("INSERT INTO GHN_QC_KPI_TAG_STAGING(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE)"
                    + "VALUES(" + NEXT_ID + ", :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDateStr)", kpiTagSentimentAnalysisParams);

            // The insert returns no key, so the id is read back by the six key columns. MAX(ID)
            // picks the newest row if several staging rows share the same key.
            Number newQcId = this.namedParameterJdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_QC_KPI_TAG_STAGING WHERE REVIEW_SITE_CONTENT_ID=:reviewSiteContentId "
                    + "AND KEYWORD_ID=:keywordId AND KPI_ID=:kpiId AND DEPARTMENT_ID=:departmentId AND ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId", kpiTagSentimentAnalysisParams, Number.class);
            // The new QC id is written onto the caller's object, which the caller can then read.
            kpiTagSentimentAnalysis.setId(newQcId.intValue());

            List<QcKeywordStaging> qcKeywordStagingList = kpiTagSentimentAnalysis.getQcKeywords();
            // Each QC keyword is tied to the new QC and stamped with the same user and time
            // fields. A null keyword list raises a runtime exception here, which is wrapped below.
            for (QcKeywordStaging qcKeywordStaging : qcKeywordStagingList) {
                Date today = new Date();
                qcKeywordStaging.setQcId(newQcId.intValue());
                qcKeywordStaging.setCreatedDate(today);
                qcKeywordStaging.setUpdatedDate(today);
                qcKeywordStaging.setUpdatedUserId(user.getId());
                qcKeywordStaging.setCreatedUserId(user.getId());
            }

            // An empty keyword list gives an empty batch, so no keyword rows are written.
            SqlParameterSource[] qcKeywordStagingParams = SqlParameterSourceUtils.createBatch(qcKeywordStagingList.toArray());
            this.namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_QC_KEYWORD_STAGING (QC_ID,KEYWORD,CREATEDUSERID,UPDATEDUSERID,CREATED_DATE,UPDATED_DATE) "
                    + "VALUES(:qcId,:keyword,:createdUserId,:updatedUserId,:createdDate,:updatedDate)  ", qcKeywordStagingParams);
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }

        return reviewSitesContentUI;
    }

    /**
     * This method has no try/catch, so Spring data-access exceptions reach the caller unwrapped.
     */
    @Override
    /**
     * description: This method saves a list of KpiTagSentimentAnalysis.
     */
    public void save(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysis) {

        // Items are handled one at a time. Each item is inserted or updated depending on whether
        // its six-column key already has a row.
        for (KpiTagSentimentAnalysis analysis : kpiTagSentimentAnalysis) {
            SqlParameterSource params = new BeanPropertySqlParameterSource(analysis);
            Number count = this.namedParameterJdbcTemplate.queryForObject("SELECT COUNT(ID) "
                    + "FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS "
                    + "WHERE  KEYWORD_ID=:keywordId "
                    + "AND KPI_ID=:kpiId "
                    + "AND DEPARTMENT_ID=:departmentId "
                    + "AND ORGANIZATION_ID=:organizationId "
                    + "AND SOURCE_ID=:sourceId "
                    + "AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params, Number.class);
            // A null count is treated as zero so that case falls through to the insert.
            int _count = count == null ? 0 : count.intValue();
            if (_count == 0) {
                // The new row takes its id from NEXT_ID and CREATED_DATE from the database clock.
                // If a unique key still collides, the existing row gets the new review date,
                // polarity and source keyword score, but its sentiment score is left unchanged.
                this.namedParameterJdbcTemplate.update("INSERT INTO GHN_KPI_TAG_SENTIMENT_ANALYSIS("
                        + "ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                        + "VALUES(" + NEXT_ID + ", :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                        + "ON DUPLICATE KEY "
                        + "UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()", params);
            } else {
                // An existing row with this key gets only a new sentiment score and update time.
                // Polarity, review date and source keyword score stay as they were.
                this.namedParameterJdbcTemplate.update("UPDATE GHN_KPI_TAG_SENTIMENT_ANALYSIS SET SENTIMENT_SCORE=:sentimentScore, UPDATED_DATE=now() "
                        + "WHERE KEYWORD_ID=:keywordId "
                        + "AND KPI_ID=:kpiId "
                        + "AND DEPARTMENT_ID=:departmentId "
                        + "AND ORGANIZATION_ID=:organizationId "
                        + "AND SOURCE_ID=:sourceId "
                        + "AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params);
            }
        }
    }

    @Override
    /**
     * description: This method marks a list of KpiTagSentimentAnalysis as deleted.
     */
    public void delete(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList) throws GHNDataAccessException {
        try {
            // Each item becomes one batch entry. A row is flagged only when both its id and review
            // content id match; an empty list issues no statements.
            SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(kpiTagSentimentAnalysisList.toArray());
            this.namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS SET DELETED_STATUS=1 WHERE REVIEW_SITE_CONTENT_ID=:reviewSiteContentId AND ID=:id", params);
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }
    
    /**
     * Works like delete, but on the staging table, and also records each item's deletedReason.
     */
    @Override
    /**
     * description: This method marks staging qcs as deleted with a reason.
     */
    public void deleteStaging(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList) throws GHNDataAccessException {
        try {
            SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(kpiTagSentimentAnalysisList.toArray());
            this.namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_QC_KPI_TAG_STAGING SET DELETED_STATUS=1,DELETED_REASON = :deletedReason WHERE REVIEW_SITE_CONTENT_ID=:reviewSiteContentId AND ID=:id", params);
        } catch(BadSqlGrammarException e){
        	String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Delete Qc", messageSource);
            throw new GHNDataAccessException(exceptionMessage, e);
        } catch (RuntimeException r) {
        	String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Delete Qc", messageSource);
            throw new GHNDataAccessException(exceptionMessage, r);
        }
    }

    @Override
    /**
     * description: This method updates polarity of the given qcs.
     */
    public void updatePolarity(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisList) {
        try {
            // One parameter batch feeds all three statements. Both QC tables get the same polarity
            // and score, and then each item's review is set to PENDING. Items that share a review
            // just repeat that last update.
            SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(kpiTagSentimentAnalysisList.toArray());
            this.namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS SET POLARITY=:polarity ,SENTIMENT_SCORE=:sentimentScore WHERE ID=:id AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params);
            this.namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_QC_KPI_TAG_STAGING SET POLARITY=:polarity ,SENTIMENT_SCORE=:sentimentScore WHERE ID=:id AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params);
            this.namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_STATUS='PENDING' WHERE ID=:reviewSiteContentId", params);
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
    }

    @Override
    /**
     * description: This method updates the mention of the given qcs.
     * */
    public void updateMention(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisList) {
        try {
            SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(kpiTagSentimentAnalysisList.toArray());
            // Only DuplicateKeyException is translated. Other failures, and a duplicate hit in
            // either of the first two batches, stop the method after any batches already sent.
            this.namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS SET KEYWORD_ID=:keywordId WHERE ID=:id AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params);
            this.namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_QC_KPI_TAG_STAGING SET KEYWORD_ID=:keywordId WHERE ID=:id AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params);
            this.namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_STATUS='PENDING' WHERE ID=:reviewSiteContentId", params);
        } catch (DuplicateKeyException e) {
            throw new GHNDataAccessException("Duplicate mention for review");
        }
    }

    @Override
    /**
     * description: This method returns a qc by id.
     * */
    public QCKpiTagSentimentAnalysis getById(int qcId) {
        // Reads from the staging table, not the QC analysis table. Only a missing row is turned
        // into the "No qc found" exception.
        QCKpiTagSentimentAnalysis qCKpiTagSentimentAnalysis = null;
        try {
            Map<String, Integer> map = new HashMap<>();
            map.put("id", qcId);
            qCKpiTagSentimentAnalysis = this.namedParameterJdbcTemplate.queryForObject("SELECT * FROM GHN_QC_KPI_TAG_STAGING WHERE ID=:id", map, (RowMapper<QCKpiTagSentimentAnalysis>) BeanPropertyRowMapper.newInstance(QCKpiTagSentimentAnalysis.class));
        } catch (EmptyResultDataAccessException e) {
            throw new GHNDataAccessException("No qc found for given id");
        }
        return qCKpiTagSentimentAnalysis;
    }

    @Override
    /**
     * description: This method updates qc to staging with queries.
     * */
    public void restoreStagingQc(KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI) throws GHNDataAccessException {
        try {
            // The analysis row with the same id holds the values to restore, since a QC copy
            // shares its analysis row's id. If that row is missing, EmptyResultDataAccessException
            // is thrown and translated at the end.
            QCKpiTagSentimentAnalysis qCKpiTagSentimentAnalysis = this.namedParameterJdbcTemplate.queryForObject("SELECT * FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", Collections.singletonMap("id", kpiTagSentimentAnalysisUI.getId()), BeanPropertyRowMapper.newInstance(QCKpiTagSentimentAnalysis.class));
            Keyword _keyword = keywordService.getById(qCKpiTagSentimentAnalysis.getKeywordId());

            StringBuilder UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING = new StringBuilder("UPDATE GHN_QC_KPI_TAG_STAGING SET  ");
            // The review content id is taken from the analysis row, so the WHERE clause below
            // matches on it whatever the caller sent.
            kpiTagSentimentAnalysisUI.setReviewSiteContentId(qCKpiTagSentimentAnalysis.getReviewSiteContentId());
            // Restoring the reference also removes the MENTION flags of this QC and puts back the
            // analysis row's keyword id.
            if (kpiTagSentimentAnalysisUI.getRestorePoints().contains("reference")) {
                SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);
                this.namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_FLAG WHERE QC_ID=:id AND FLAGGED_FOR='MENTION'", param);
                kpiTagSentimentAnalysisUI.setKeywordId(_keyword.getId());
                UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.append(" KEYWORD_ID=:keywordId ,");
            } else {
                // Without the reference clause, one of the two trailing spaces after SET is
                // removed.
                UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.deleteCharAt(UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.length() - 1);
            }

            // Restoring polarity copies the analysis row's polarity and sentiment score into the
            // bound object.
            if (kpiTagSentimentAnalysisUI.getRestorePoints().contains("polarity")) {
                kpiTagSentimentAnalysisUI.setSentimentScore(qCKpiTagSentimentAnalysis.getSentimentScore());
                kpiTagSentimentAnalysisUI.setPolarity(qCKpiTagSentimentAnalysis.getPolarity());
                UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.append(" POLARITY=:polarity , SENTIMENT_SCORE=:sentimentScore  ");
            } else {
                // Without the polarity clause, the last character is removed: the comma after
                // KEYWORD_ID when only the reference is restored, because the next clause brings
                // its own leading comma. Example: "SET  KEYWORD_ID=:keywordId ," becomes "SET
                // KEYWORD_ID=:keywordId " then gets ", RESTORING_REASON=...".
                UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.deleteCharAt(UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.length() - 1);
            }
            // Every built statement also stores the restoring reason and clears the deleted flag.
            UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.append(" , RESTORING_REASON=:restoringReason ,DELETED_STATUS=0 ");

            // The parameter source is built after all setters, so it binds the restored keyword,
            // polarity and score.
            SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);
            UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.append(" WHERE ID=:id AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId");
            // With neither point chosen, the statement would read "SET , RESTORING_REASON...", so
            // it is not run. In that case the reason is not saved and the deleted flag stays set,
            // even when keywords are restored.
            if (kpiTagSentimentAnalysisUI.getRestorePoints().contains("polarity") || kpiTagSentimentAnalysisUI.getRestorePoints().contains("reference")) {
                this.namedParameterJdbcTemplate.update(UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_STAGING.toString(), param);
            }

            // Restoring keywords clears this QC's non-MENTION flags and its staging keywords, then
            // copies the QC keywords back. GROUP BY KEYWORD keeps one row per keyword text.
            if (kpiTagSentimentAnalysisUI.getRestorePoints().contains("keywords")) {
                this.namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_FLAG WHERE QC_ID=:id AND FLAGGED_FOR!='MENTION'", param);
                this.namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID=:id", param);
                List<QcKeywordStaging> qcKeywordStagingList = this.namedParameterJdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD WHERE QC_ID=:id GROUP BY KEYWORD", param, BeanPropertyRowMapper.newInstance(QcKeywordStaging.class));
                // When the QC has no stored keywords, the staging keywords stay empty after the
                // delete above.
                if (qcKeywordStagingList.size() > 0) {
                    SqlParameterSource[] paramQcKeyword = SqlParameterSourceUtils.createBatch(qcKeywordStagingList.toArray());
                    this.namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_QC_KEYWORD_STAGING (QC_ID,KEYWORD,CREATEDUSERID,UPDATEDUSERID,CREATED_DATE,UPDATED_DATE) "
                            + "VALUES(:qcId,:keyword,:createdUserId,:updatedUserId,:createdDate,:updatedDate)  ", paramQcKeyword);
                }
            }

        } catch (EmptyResultDataAccessException e) {
            // The cause is kept on this exception. Other runtime failures are not caught and
            // propagate as they are.
            throw new GHNDataAccessException("error while restoring staging qc", e);
        }
    }

    @Override
    /**
     * description: This method restores the given qcs.
     * */
    public void restoreQc(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisList) throws GHNDataAccessException {
        try {
            for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisList) {
                // Items are restored in order. A missing analysis row ends the loop with an
                // exception, and updates already made for earlier items are kept.
                QCKpiTagSentimentAnalysis qCKpiTagSentimentAnalysis = this.namedParameterJdbcTemplate.queryForObject("SELECT * FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", Collections.singletonMap("id", kpiTagSentimentAnalysisUI.getId()), BeanPropertyRowMapper.newInstance(QCKpiTagSentimentAnalysis.class));
                Keyword _keyword = keywordService.getById(qCKpiTagSentimentAnalysis.getKeywordId());

                StringBuilder UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS = new StringBuilder("UPDATE GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS SET  ");
                kpiTagSentimentAnalysisUI.setReviewSiteContentId(qCKpiTagSentimentAnalysis.getReviewSiteContentId());
                if (kpiTagSentimentAnalysisUI.getRestorePoints().contains("reference")) {
                    kpiTagSentimentAnalysisUI.setKeywordId(_keyword.getId());
                    UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.append(" KEYWORD_ID=:keywordId ,");
                } else {
                    // The same trailing-character trimming as in restoreStagingQc. Here nothing
                    // follows the clauses but WHERE, so a lone KEYWORD_ID clause loses its comma.
                    UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.deleteCharAt(UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.length() - 1);
                }

                if (kpiTagSentimentAnalysisUI.getRestorePoints().contains("polarity")) {
                    kpiTagSentimentAnalysisUI.setSentimentScore(qCKpiTagSentimentAnalysis.getSentimentScore());
                    kpiTagSentimentAnalysisUI.setPolarity(qCKpiTagSentimentAnalysis.getPolarity());
                    UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.append(" POLARITY=:polarity , SENTIMENT_SCORE=:sentimentScore  ");
                } else {
                    UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.deleteCharAt(UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.length() - 1);
                }

                SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);
                UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.append(" WHERE ID=:id AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId");
                // The guard again skips a SET clause with no assignments when only "keywords", or
                // nothing, is requested.
                if (kpiTagSentimentAnalysisUI.getRestorePoints().contains("polarity") || kpiTagSentimentAnalysisUI.getRestorePoints().contains("reference")) {
                    this.namedParameterJdbcTemplate.update(UPDATE_KEYWORDS_REF_POLARITY_GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.toString(), param);
                }

                if (kpiTagSentimentAnalysisUI.getRestorePoints().contains("keywords")) {
                    this.namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID=:id", param);
                    List<QcKeywordStaging> qcKeywordStagingList = this.namedParameterJdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD WHERE QC_ID=:id GROUP BY KEYWORD", param, BeanPropertyRowMapper.newInstance(QcKeywordStaging.class));
                    if (qcKeywordStagingList.size() > 0) {
                        SqlParameterSource[] paramQcKeyword = SqlParameterSourceUtils.createBatch(qcKeywordStagingList.toArray());
                        this.namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_QC_KEYWORD_STAGING (QC_ID,KEYWORD,CREATEDUSERID,UPDATEDUSERID,CREATED_DATE,UPDATED_DATE) "
                                + "VALUES(:qcId,:keyword,:createdUserId,:updatedUserId,:createdDate,:updatedDate)  ", paramQcKeyword);
                    }
                }
            }
        } catch (EmptyResultDataAccessException e) {
            // Unlike restoreStagingQc, the cause is not attached to this exception.
            throw new GHNDataAccessException("error while restoring qc");
        }
    }
    
    @Override
    /**
     * description: This method list of KpiTagSentimentAnalysis mapped to KPI and Selected Departments.
     * 
     * Step 1: List of kpi, department, reference in KPI_SOURCE_MAPPING, KPI_DEPARTMENT_MAPPING, REFERENCE_KPI_MAPPING,
     * 		DEPARTMENT_TYPE, DEPARTMENT whose kpiId, department type, sourceId and organizationId match
     * Step 2: If list from step 1 is empty then search for the "General" department of the organization with given kpiId
     * Step 3: If such a department is found then create an object of KpiTagSentimentAnalysis with 
     * 		kpiDepartmentMapping department and kpiId and keywordId is zero and add it to the list
     */
    public List<KpiTagSentimentAnalysis> listAllMappedKpiTags(KpiSourceMapping kpiSourceMapping,Integer organizationId, int sourceId) {
    	// Each row links a department of the organization whose type matches the mapping, that
    	// department's KPI mapping, and an in-use reference mapping for the same KPI and
    	// department type. One row is returned per matching department and reference pair.
    	List<KpiTagSentimentAnalysis> kpiTagList = this.jdbcTemplate.query(
    			"SELECT kpi_dept.KPI_ID, kpi_dept.DEPARTMENT_ID, keyword_kpi.KEYWORD_ID "
    			+ "FROM GHN_KPI_SOURCE_MAPPING kpi_source, GHN_KPI_DEPARTMENT_MAPPING kpi_dept,GHN_REFERENCE_KPI_MAPPING keyword_kpi,GHN_DEPARTMENT_TYPE dept_type, GHN_DEPARTMENT department "
    			+ "WHERE kpi_source.KPI_ID=kpi_dept.KPI_ID "
    			+ "AND keyword_kpi.INUSE=1 "
    			+ "AND kpi_source.DEPARTMENT_TYPE_ID=dept_type.ID "
    			+ "AND department.DEPARTMENT_TYPE_ID=dept_type.ID "
    			+ "AND kpi_dept.DEPARTMENT_ID=department.ID "
    			+ "AND keyword_kpi.KPI_ID=kpi_dept.KPI_ID "
    			+ "AND keyword_kpi.DEPARTMENT_TYPE_ID=dept_type.ID "
    			+ "AND department.ORGANIZATION_ID=? "
    			+ "AND kpi_source.DEPARTMENT_TYPE_ID=? "
    			+ "AND kpi_source.SOURCE_ID=? "
    			+ "AND kpi_source.KPI_ID=?",
    			new Object[] {organizationId,kpiSourceMapping.getDepartmentTypeId(), sourceId, kpiSourceMapping.getKpiId()},
    			BeanPropertyRowMapper.newInstance(KpiTagSentimentAnalysis.class));
    	// Any join result is returned as it is, and the General department fallback is skipped.
    	if(kpiTagList!=null && kpiTagList.size()>0) {
    		return kpiTagList;
    	}
    	
    	// The fallback list holds at most one entry; it stays empty when the organization has no
    	// General department for this KPI.
    	kpiTagList = new ArrayList<KpiTagSentimentAnalysis>();
    	
    	//getting the 'General' department of the organization mapped to kpi
    	KPIDepartmentMapping kpiDepartmentMapping = kpiDepartmentMappingDao.getGeneralDepartment(kpiSourceMapping.getKpiId(), organizationId, "General");
    	if(kpiDepartmentMapping!=null) {
    		KpiTagSentimentAnalysis kpiTag = new KpiTagSentimentAnalysis();
    		kpiTag.setKpiId(kpiSourceMapping.getKpiId());
    		kpiTag.setDepartmentId(kpiDepartmentMapping.getDepartmentId());
    		// Zero stands in for "no reference" on this entry.
    		kpiTag.setKeywordId(0);
    		kpiTagList.add(kpiTag);
    	}
    	
    	return kpiTagList;
    }
    
}
