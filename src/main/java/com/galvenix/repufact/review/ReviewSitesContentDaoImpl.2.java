package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.ReviewSemanticGraphDto;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysis;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.LanguageOrganizationMapping;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

    @Inject private JdbcTemplate jdbcTemplate;
    @Inject private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    @Inject private SourceMasterService sourceMasterService;

    String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages","noReview.tradeSource", new Object[]{},Locale.ENGLISH);
    String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages","duplicateReview.tradeSource", new Object[]{},Locale.ENGLISH);
    String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages","moreReviews.tradeSource", new Object[]{},Locale.ENGLISH);
    String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages","unknownError.tradeSource", new Object[]{},Locale.ENGLISH);


    @Override
    public void batchInsert(final List<KpiTagSentimentAnalysis> kpiList) {
        if (kpiList != null) {
            SqlParameterSource[] _params = SqlParameterSourceUtils.createBatch(kpiList.toArray());

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS(KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(:keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()", _params);

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_KPI_TAG_SENTIMENT_ANALYSIS(KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(:keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()", _params);

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_QC_KPI_TAG_STAGING(KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(:keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()", _params);

        }
    }

    @Override
    public void batchInsertForSemantriaResults(List<KpiTagSentimentAnalysis> kpiList) {
        if (kpiList != null) {
            SqlParameterSource[] _params = SqlParameterSourceUtils.createBatch(kpiList.toArray());

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS(KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(:keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE SENTIMENT_SCORE=:sentimentScore", _params);

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_KPI_TAG_SENTIMENT_ANALYSIS(KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(:keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE SENTIMENT_SCORE=:sentimentScore", _params);

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_QC_KPI_TAG_STAGING(KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(:keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE SENTIMENT_SCORE=:sentimentScore", _params);

        }
    }

    @Override
    public void batchInsertForSyntacticResults(ReviewSemanticGraphDto reviewSemanticGraphDtos) {
        if (reviewSemanticGraphDtos != null) {
            SqlParameterSource params = new BeanPropertySqlParameterSource(reviewSemanticGraphDtos);
            namedParameterJdbcTemplate.update("INSERT INTO GHN_REVIEW_GRAPH_CONTENT(REVIEW_ID,  ORGANIZATION_ID,CONTENT_SOURCE_ID,REVIEW_TIME,CONDITIONED_TEXT,REVIEW_GRAPH)  \r\n"
                            + " VALUES(:id, :organizationId, :contentSourceId, :reviewTime, :conditionedText, :semanticGraphJson \r\n"
                            + ") ON DUPLICATE KEY UPDATE CONDITIONED_TEXT = VALUES(CONDITIONED_TEXT) " + " ,  REVIEW_GRAPH = VALUES(REVIEW_GRAPH)",
                    params);
        }

    }

    @Override
    public List<ReviewSourceKeywordMapping> getSourceKpis(int reviewId) {
        List<ReviewSourceKeywordMapping> list = jdbcTemplate.query(
                "SELECT mapping . * , kpi.KPI_ID FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi WHERE review.ID = mapping.REVIEW_ID"
                        + " AND review.CONTENT_SOURCE_ID = kpi.SOURCE_ID" + " AND kpi.ID = mapping.KPI_SOURCE_ID" + " AND mapping.REVIEW_ID = ?",
                new Object[] {reviewId}, (RowMapper<ReviewSourceKeywordMapping>) BeanPropertyRowMapper.newInstance(ReviewSourceKeywordMapping.class));
        return list;
    }

    @Override
    public void saveBroadcast(ReviewSitesContent reviewSitesContent) throws GHNDataAccessException {
        try {
            SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContent);
            Boolean broadcastStatus = namedParameterJdbcTemplate.queryForObject("SELECT BROADCAST_STATUS FROM GHN_ORGANIZATION WHERE ID=:organizationId",
                    param, Boolean.class);
            if (broadcastStatus) {
                namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET BROADCAST_STATUS=:broadcastStatus WHERE ID=:id", param);
            } else {
                throw new GHNDataAccessException("Broadcasting is disabled for organization , contact admin !");
            }
        } catch (EmptyResultDataAccessException e) {
            throw new GHNDataAccessException(noReview, e);
        } catch (DuplicateKeyException e) {
            throw new GHNDataAccessException(duplicateReview, e);
        } catch (IncorrectResultSizeDataAccessException e) {
            throw new GHNDataAccessException(moreReview, e);
        }
    }

    @Override
    public Integer getReviewCount(Map<String, Object> paramMap) {
        Integer totalReviewCount = 0;
        try{
            totalReviewCount = namedParameterJdbcTemplate.queryForInt("SELECT COUNT(review.ID) FROM GHN_REVIEW_SITES_CONTENT review , " +
                    "GHN_SOURCE_MASTER source, GHN_ORGANIZATION_SOURCE_MAPPING sourcemapping WHERE sourcemapping.SOURCE_ID = source.ID AND  " +
                    "sourcemapping.ORGANIZATION_ID = review.ORGANIZATION_ID " +
                    "AND review.CONTENT_SOURCE_ID = source.ID " +
                    "AND review.ORGANIZATION_ID = :organizationId  " +
                    "AND review.REVIEW_TIME BETWEEN :fromDate AND :toDate  " +
                    "AND FLAG_APPROVED = 0 " +
                    "AND REVIEW_STATUS<>'DELETED' "+
                    "ORDER BY review.REVIEW_TIME DESC,review.ID DESC",paramMap);
            return totalReviewCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    @Override
    public Integer getFilteredReviewCount(String reviewCountQuery, Map<String, Object> paramMap) {
        Integer totalFilteredReviewCount = 0;
        try{
            MapSqlParameterSource mappeSql = new MapSqlParameterSource(paramMap);
            totalFilteredReviewCount = namedParameterJdbcTemplate.queryForInt(reviewCountQuery,mappeSql);
            return totalFilteredReviewCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    @Override
    public Integer getReviewCountByScore(String query, Map<String, Object> paramMap) {
        Integer totalReviewCount = 0;
        try{
            totalReviewCount = namedParameterJdbcTemplate.queryForInt(query,paramMap);
            return totalReviewCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    @Override
    public List<SourceMasterUI> getReviewCountBySource(String query, Map<String, Object> paramMap) {
        try{
            List<SourceMasterUI> totalReviewSourceCount = namedParameterJdbcTemplate.query(query,
                    paramMap,BeanPropertyRowMapper.newInstance(SourceMasterUI.class));
            return totalReviewSourceCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    @Override
    public List<LanguageOrganizationMapping> getReviewCountByLanguage(String query, Map<String, Object> paramMap) {
        try{
            List<LanguageOrganizationMapping> totalReviewLanguageCount = namedParameterJdbcTemplate.query(query,
                    paramMap,BeanPropertyRowMapper.newInstance(LanguageOrganizationMapping.class));
            return totalReviewLanguageCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    @Override
    public List<ReviewSitesContentUI> getPaginatedReviewForFilter(Map<String, Object> args) {
        List<ReviewSitesContentUI> allReviewList = new ArrayList<ReviewSitesContentUI> ();
        float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.multiplyer", null, Locale.ENGLISH));
        float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.min", null, Locale.ENGLISH));
        float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.max", null, Locale.ENGLISH));
        try {

            allReviewList = namedParameterJdbcTemplate.query("SELECT review.*,source.MAX_OVERALL_RATING,source.SOURCE_NAME,source.SOURCE_BASE_URL,source.ID AS SOURCE_ID "
                            +",source.DIRECT_REPLY_FLAG, "
                            + "sourcemapping.ORGANIZATION_SOURCE_LINK as organizationSourceLink, " + "sourcemapping.SOURCE_LOGIN as sourceLogin, "
                            + "sourcemapping.SOURCE_PASS as sourcePass ," + "sourcemapping.SOURCE_URL as sourceUrl  " + "FROM GHN_REVIEW_SITES_CONTENT review , "
                            + "GHN_SOURCE_MASTER source, GHN_ORGANIZATION_SOURCE_MAPPING sourcemapping WHERE sourcemapping.SOURCE_ID = source.ID AND  " + "sourcemapping.ORGANIZATION_ID = review.ORGANIZATION_ID "
                            + "AND review.CONTENT_SOURCE_ID = source.ID " + "AND review.ORGANIZATION_ID = :organizationId  " + "AND review.REVIEW_TIME BETWEEN :fromDate AND :toDate  " + "AND FLAG_APPROVED = 0 "
                            + "AND REVIEW_STATUS<>'DELETED' " + "ORDER BY review.REVIEW_TIME DESC,review.ID DESC LIMIT 4 OFFSET :page", args,
                    BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));


            for (ReviewSitesContentUI reviewSitesContentUI : allReviewList) {
                SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);

                Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id",
                        param, Number.class);
                float repuFactorScore = repufactorScore == null ? 50 : repufactorScore.floatValue();
                reviewSitesContentUI.setRepufactorScore(repuFactorScore);

                Map<String, String> addedFlags = new HashMap<String, String>();
                String flagsForReview = reviewSitesContentUI.getFlagStatus();
                if(StringUtils.hasText(flagsForReview)) {
                    StringTokenizer st = new StringTokenizer(flagsForReview, ",");
                    while (st.hasMoreTokens()) {
                        String addedFlag = st.nextToken();
                        addedFlags.put(addedFlag, "EXIST");
                    }
                }
                reviewSitesContentUI.setFlags(addedFlags);

                List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
                        "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, " + "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc"
                                + " WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL", param,
                        BeanPropertyRowMapper.newInstance(KeywordUI.class));
                for (KeywordUI keyword : keywordList) {
                    // limit the raw sentiment score by the configured range, then rescale it around 50
                    float semantriaSentimentPoint = keyword.getSentimentScore();
                    if (minRange < 0f) {
                        if (semantriaSentimentPoint < minRange)
                            semantriaSentimentPoint = minRange;
                        if (semantriaSentimentPoint > maxRange)
                            semantriaSentimentPoint = maxRange;
                    } else {
                        if (semantriaSentimentPoint > minRange)
                            semantriaSentimentPoint = minRange;
                        if (semantriaSentimentPoint > maxRange)
                            semantriaSentimentPoint = maxRange;
                    }
                    float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
                    keyword.setSentimentScore(sentimentScore);
                }
                reviewSitesContentUI.setKeywordList(keywordList);

                List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE "
                        + "FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi " + "WHERE review.ID=mapping.REVIEW_ID "
                        + "AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID " + "AND kpi.ID=mapping.KPI_SOURCE_ID " + "AND  mapping.REVIEW_ID=:id", param,
                        BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
                reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);

                List<SourceMasterUI> sourceMasterList = sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId()));
                reviewSitesContentUI.setSourceMasterUIList(sourceMasterList);


                Number countShared = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID=?", Number.class,
                        new Object[] {reviewSitesContentUI.getId()});
                reviewSitesContentUI.setSharedCount(countShared.intValue());

                Number countNotes = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_NOTE WHERE REVIEW_SITE_CONTENT_ID=?", Number.class,
                        new Object[] {reviewSitesContentUI.getId()});

                reviewSitesContentUI.setNotesCount(countNotes.intValue());
                List<ReviewAction> reviewActionList = jdbcTemplate.query("SELECT DISTINCT(ACTION_TYPE) FROM GHN_REVIEW_ACTIONS WHERE REVIEW_ID=?",
                        new Object[] {reviewSitesContentUI.getId()}, BeanPropertyRowMapper.newInstance(ReviewAction.class));
                String actionTypes = ",";
                for (ReviewAction reviewAction : reviewActionList) {
                    if (reviewAction.getActionType().equalsIgnoreCase("General"))
                        actionTypes = actionTypes + "General,";
                    else if (reviewAction.getActionType().equalsIgnoreCase("Task"))
                        actionTypes = actionTypes + "Task,";
                    else if (reviewAction.getActionType().equalsIgnoreCase("Notify"))
                        actionTypes = actionTypes + "Notify,";
                    else if (reviewAction.getActionType().equalsIgnoreCase("Raise a Ticket"))
                        actionTypes = actionTypes + "Ticket,";
                }
                reviewSitesContentUI.setActionTypes(actionTypes);
            }
        } catch (EmptyResultDataAccessException e) {
            throw new GHNDataAccessException(noReview, e);
        } catch (DuplicateKeyException e) {
            throw new GHNDataAccessException(duplicateReview, e);
        } catch (IncorrectResultSizeDataAccessException e) {
            throw new GHNDataAccessException(moreReview, e);
        } catch (Exception e) {
            throw new GHNDataAccessException(unknownErrorReview, e);
        }


        return allReviewList;
    }
}
