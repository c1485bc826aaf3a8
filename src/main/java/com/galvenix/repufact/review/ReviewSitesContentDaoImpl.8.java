package com.galvenix.repufact.review;

import static com.galvenix.repufact.common.MessageBundleUtil.getMessageResourceString;
import static java.util.Locale.ENGLISH;

import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.OrganizationSourceMapping;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	@Inject
	private JdbcTemplate jdbcTemplate;

	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Inject
	private SourceMasterService sourceMasterService;

    String noReview = getMessageResourceString("customExceptionMessages", "noReview.tradeSource",
                                               new Object[] { }, ENGLISH);
    
    String duplicateReview = getMessageResourceString("customExceptionMessages", "duplicateReview.tradeSource",
            new Object[] { }, ENGLISH);
    
    String moreReview = getMessageResourceString("customExceptionMessages", "moreReviews.tradeSource",
            new Object[] { }, ENGLISH);

    String unknownErrorReview = getMessageResourceString("customExceptionMessages", "unknownError.tradeSource",
            new Object[] { }, ENGLISH);
    
	@Override
	@Cacheable
	public List<ReviewSitesContentUI> organizationReviews(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> organizationReviews = new ArrayList<ReviewSitesContentUI>();
		float semantriaScoreMultiplier = Float.valueOf(getMessageResourceString("messages", "sentimentScore.multiplyer", null, ENGLISH));
        float minRange = Float.valueOf(getMessageResourceString("messages", "sentimentScore.min", null, ENGLISH));
        float maxRange = Float.valueOf(getMessageResourceString("messages", "sentimentScore.max", null, ENGLISH));
		try {
			 organizationReviews = jdbcTemplate.query(
					"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND DATE(REVIEW_TIME)>= DATE(?) AND DATE(REVIEW_TIME)< DATE(?) ORDER BY REVIEW_TIME DESC ",
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class), new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });
			for (ReviewSitesContentUI reviewSitesContentUI : organizationReviews) {
				
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT "+ " WHERE ID=:id", param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50f : repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				
				List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate
						.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi "
										+ "WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND kpi.ID=mapping.KPI_SOURCE_ID AND  mapping.REVIEW_ID=:id",
										param, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				reviewSitesContentUI.setSourceMasterUIList(sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId())));
			    
				List<KeywordUI> keywordList = namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
										+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
										param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
				
				for(KeywordUI keyword : keywordList) {

                    float semantriaSentimentPoint = keyword.getSentimentScore();
                    if(minRange < 0f) {
                        if(semantriaSentimentPoint < minRange) {
                            semantriaSentimentPoint = minRange;
                        }
                        
                        if(semantriaSentimentPoint > maxRange) {
                            semantriaSentimentPoint = maxRange;
                        }
                    } else {
                        if(semantriaSentimentPoint > minRange) {
                            semantriaSentimentPoint = minRange;
                        }
                        
                        if(semantriaSentimentPoint > maxRange) {
                            semantriaSentimentPoint = maxRange;
                        }
                    }
                    
                    float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
                    keyword.setSentimentScore(sentimentScore);
                }
				reviewSitesContentUI.setKeywordList(keywordList);
			}
		} catch (EmptyResultDataAccessException e) {
            throw new  GHNDataAccessException(noReview, e);
            
        } catch (DuplicateKeyException e) {
            throw new  GHNDataAccessException(duplicateReview, e);
            
        }  catch (IncorrectResultSizeDataAccessException e) {
            throw new  GHNDataAccessException(moreReview, e);
            
        } catch (Exception e) {
            throw new  GHNDataAccessException(unknownErrorReview, e);
        }
		return organizationReviews;
	}
    
	@Override
	public void updateReviewStatus(ReviewSitesContentUI reviewSitesContentUI) {
		SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
		namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_STATUS=:reviewStatus,RESTORED_REASON = :restoredReason WHERE ID=:id", param);
	}

	@Override
    public List<ReviewSitesContent> listUnProcessedSymantriaReviews(int from, int to) {
		Date today = new Date();
		Date last2Years = DateUtils.removeDays(today, 2*365);
		List<ReviewSitesContent> list = jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE SEMANTRIA_PROCESSED = ? AND ID>=? AND ID<=? AND DATE(REVIEW_TIME) BETWEEN ? AND ? ORDER BY REVIEW_TIME DESC",
				new Object[] { 0, from, to, last2Years, today }, new BeanPropertyRowMapper(ReviewSitesContent.class));
		return list;
	}
    
    public String removeUTFCharacters(String data) {
         String utf8tweet = "";     
        try {         
              byte[] utf8Bytes = data.getBytes("UTF-8");         
              utf8tweet = new String(utf8Bytes, "UTF-8");     
          } 
        catch (UnsupportedEncodingException e) {             
            e.printStackTrace();         
        }     
        Pattern unicodeOutliers = Pattern.compile("[^\\x00-\\x7F]",Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.CANON_EQ); 
          Matcher unicodeOutlierMatcher = unicodeOutliers.matcher(utf8tweet);
          System.out.println("Before: "+utf8tweet);
          utf8tweet = unicodeOutlierMatcher.replaceAll(" ");
          System.out.println("After: "+utf8tweet);
          return utf8tweet; 
    }    

	@Override
	public List<ReviewSitesContentUI> kpiReviewsForDepartment(int organizationId, int departmentId, int kpiId, Date fromDate, Date toDate) throws GHNDataAccessException {
		 List<ReviewSitesContentUI> kpiReviews= new ArrayList<>();
		 List<ReviewSitesContentUI> listWithCalculation = new ArrayList<ReviewSitesContentUI>();
		 float semantriaScoreMultiplier = Float.valueOf(getMessageResourceString("messages", "sentimentScore.multiplyer", null, ENGLISH));
	     float minRange = Float.valueOf(getMessageResourceString("messages", "sentimentScore.min", null, ENGLISH));
	     float maxRange = Float.valueOf(getMessageResourceString("messages", "sentimentScore.max", null, ENGLISH));
		try {
			 kpiReviews = jdbcTemplate.query("SELECT S.SOURCE_NAME,S.MAX_OVERALL_RATING,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A " +
					"WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.ORGANIZATION_ID = ? AND A.DEPARTMENT_ID = ? AND  A.KPI_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND " +
					"DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) " +
					"AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID", 
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class), 
					new Object[] { organizationId, departmentId,kpiId, fromDate,toDate });
			for (ReviewSitesContentUI reviewSitesContentUI : kpiReviews) {
	                
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT "+ " WHERE ID=:id", param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50f : repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				List<KeywordUI> keywordList = namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
										+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
										param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
				
				for(KeywordUI keyword : keywordList) {
					
					
                    float semantriaSentimentPoint = keyword.getSentimentScore();
                    if(minRange < 0f) {
                        if(semantriaSentimentPoint < minRange) {
                            semantriaSentimentPoint = minRange;
                        }
                        
                        if(semantriaSentimentPoint > maxRange) {
                            semantriaSentimentPoint = maxRange;
                        }
                    } else {
                        if(semantriaSentimentPoint > minRange) {
                            semantriaSentimentPoint = minRange;
                        }
                        
                        if(semantriaSentimentPoint > maxRange) {
                            semantriaSentimentPoint = maxRange;
                        }
                    }
                    
                    float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
                    keyword.setSentimentScore(sentimentScore);
                }
				reviewSitesContentUI.setKeywordList(keywordList);
				
				listWithCalculation.add(reviewSitesContentUI);
			}
		} catch (EmptyResultDataAccessException e) {
			e.printStackTrace();
		}
		return listWithCalculation;
	}

	@Override
	public List<ReviewSitesContent> listAllReviews(OrganizationSourceMapping organizationSourceMapping) {
		try {
			List<ReviewSitesContent> list = jdbcTemplate.query(
					"SELECT review.* FROM GHN_REVIEW_SITES_CONTENT review WHERE review.ORGANIZATION_ID=? AND review.CONTENT_SOURCE_ID=?",
					new Object[] { organizationSourceMapping.getOrganizationId(), organizationSourceMapping.getSourceId() }, BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
			
			return list;
			
		}  catch (Exception e) {
		    throw new  GHNDataAccessException(unknownErrorReview, e);
		}
	}

	@Override
	public void wipeHighlightedReviews() {
		namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT  SET HIGHLIGHTED_REVIEW_CONTENT=REVIEW_CONTENT", new HashMap<String, Object>());
		
	}

	@Override
	public void wipeHighlightedReview(ReviewSitesContentUI review) {
		SqlParameterSource reviewParam = new BeanPropertySqlParameterSource(review);
		namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT  SET HIGHLIGHTED_REVIEW_CONTENT=REVIEW_CONTENT WHERE ID=:id", reviewParam);
		
	}

}
