package com.galvenix.repufact.review;

import com.galvenix.repufact.client.InnerPage;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.LanguageOrganizationMapping;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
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
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames="tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Inject
	private JdbcTemplate jdbcTemplate;
	
	String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages","noReview.tradeSource",new Object[]{},Locale.ENGLISH);
	String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages","duplicateReview.tradeSource",new Object[]{},Locale.ENGLISH);
	String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages","moreReviews.tradeSource",new Object[]{},Locale.ENGLISH);
	String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages","unknownError.tradeSource",new Object[]{},Locale.ENGLISH);

	
	@Override
	public void updateLanguageVolume() {
		List<ReviewSitesContent> reviews = this.jdbcTemplate.query("SELECT DISTINCT ORGANIZATION_ID, REVIEW_LANGUAGE FROM GHN_REVIEW_SITES_CONTENT", BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));		
		List<LanguageOrganizationMapping> mappings = new ArrayList<>();
		for(int i=0;i< reviews.size(); i++){
			ReviewSitesContent review = reviews.get(i);
			Number totalReviewCount = this.jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=?", new Object[]{review.getOrganizationId()}, Number.class);
			int _totalReviewCount = totalReviewCount==null?1:totalReviewCount.intValue();
			Number count = this.jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND REVIEW_LANGUAGE=?", new Object[]{review.getOrganizationId(), review.getReviewLanguage()}, Number.class);
			int reviewCount = count==null?0:count.intValue();
			LanguageOrganizationMapping mapping = new LanguageOrganizationMapping();
			mapping.setOrganizationId(review.getOrganizationId());
			mapping.setLanguage(review.getReviewLanguage());			
			// share of this language in the organization's reviews, as a percentage
			mapping.setReviewCount((reviewCount*100)/_totalReviewCount);
			mappings.add(mapping);			
		}
		for(int i=0;i<mappings.size(); i++){
			LanguageOrganizationMapping mapping = mappings.get(i);
			SqlParameterSource params = new BeanPropertySqlParameterSource(mapping);
			Number count = this.jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_LANGUAGE_ORG_MAPPING WHERE ORGANIZATION_ID=? AND LANGUAGE=?", new Object[]{mapping.getOrganizationId(), mapping.getLanguage()}, Number.class);
			int _count = count==null?0:count.intValue();
			if(_count==0 && StringUtils.hasText(mapping.getLanguage())){				
				namedParameterJdbcTemplate.update("INSERT INTO GHN_LANGUAGE_ORG_MAPPING(LANGUAGE,REVIEW_COUNT,ORGANIZATION_ID) VALUES(:language, :reviewCount, :organizationId)", params);				
			}
			else{
				namedParameterJdbcTemplate.update("UPDATE GHN_LANGUAGE_ORG_MAPPING SET REVIEW_COUNT=:reviewCount WHERE ORGANIZATION_ID=:organizationId AND LANGUAGE=:language", params);			
			}
		}
	}
	
	@Override
	public int innerPageReviewsCount(int organizationId,int departmentId,Date fromDate,Date toDate,String moduleName,String searchText) throws GHNDataAccessException{
		int departmentReviewsCount = 0;
		try{
			if(searchText.length()>2){
				searchText="%"+searchText+"%";
				departmentReviewsCount= jdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE ? OR  R.REVIEW_CONTENT LIKE ?)  AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID", 
		    		BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),new Object[]{searchText,searchText,departmentId, organizationId, DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),DateUtils.getDateInFormat(toDate,"yyyy-MM-dd")}).size();
		}else {
			departmentReviewsCount= jdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ", 
		    		BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),new Object[]{departmentId, organizationId, DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),DateUtils.getDateInFormat(toDate,"yyyy-MM-dd")}).size();
		}
			return departmentReviewsCount;
		}catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		}
		catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		}
		catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		}
		catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}
	
	
	@Override
	public int kpiInnerPageReviewsCount(InnerPage innerPage) throws GHNDataAccessException{
		int reviewsSize = 0;
		try{
			String searchText = innerPage.getSearchText();
			if(searchText.length()>2){
				searchText="%"+searchText+"%";
				innerPage.setSearchText(searchText);
				SqlParameterSource params = new BeanPropertySqlParameterSource(innerPage);
				reviewsSize = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE :searchText OR R.REVIEW_CONTENT LIKE :searchText) "
						+ " AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId AND A.ORGANIZATION_ID = :organizationId AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
						+ " AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID LIMIT :offset,:recordsPerPage", params, BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class)).size();
			}else {
				SqlParameterSource params = new BeanPropertySqlParameterSource(innerPage);
				reviewsSize = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId AND A.ORGANIZATION_ID = :organizationId AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
						+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID LIMIT :offset,:recordsPerPage", params, BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class)).size();
			}
			return reviewsSize;	
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		}
		catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		}
		catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		}
		catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}
	
	@Override
	public List<ReviewSitesContentUI> listKeywordReviewsForInnerPage(InnerPage keywordInnerPage) throws GHNDataAccessException{
		List<ReviewSitesContentUI> list = new ArrayList<ReviewSitesContentUI>();
		List<ReviewSitesContentUI> updatedList = new ArrayList<ReviewSitesContentUI>(); 
		
		float semantriaScoreMultiplyer=Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
		float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.min",null, Locale.ENGLISH));
		float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.max",null, Locale.ENGLISH));
		
		try{
			String searchText = keywordInnerPage.getSearchText();
			if(StringUtils.hasText(searchText)){				
				searchText="%"+searchText+"%";
				keywordInnerPage.setSearchText(searchText);
				SqlParameterSource params = new BeanPropertySqlParameterSource(keywordInnerPage);
				list = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE :searchText OR  R.REVIEW_CONTENT LIKE :searchText) AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId "
						+ "AND A.ORGANIZATION_ID = :organizationId AND A.KEYWORD_ID = :keywordId AND "
						+ "A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID "
						+ "AND A.SENTIMENT_SCORE IS NOT NULL GROUP BY R.ID LIMIT :offset,:recordsPerPage", params, 
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
				for(ReviewSitesContentUI reviewSitesContentUI:list){
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
					Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", param, Number.class);
					float repuFactorScore = repufactorScore==null?50.0F:repufactorScore.floatValue();
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);
					List<KeywordUI> keywordList = namedParameterJdbcTemplate.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, "
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL", param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
					for(KeywordUI keyword:keywordList){
						float semantriaSentimentPoint = keyword.getSentimentScore();
						if(minRange!=0 && minRange<0){
							if(semantriaSentimentPoint<minRange){
								semantriaSentimentPoint = minRange;
							}
							if(semantriaSentimentPoint>maxRange){							
								semantriaSentimentPoint = maxRange;							
							}
						}
						else{
							if(semantriaSentimentPoint>minRange){							
								semantriaSentimentPoint = minRange;							
							}
							if(semantriaSentimentPoint>maxRange){							
								semantriaSentimentPoint = maxRange;							
							}
						}
						float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplyer) + 50.0F; 
						keyword.setSentimentScore(sentimentScore);
					}
					reviewSitesContentUI.setKeywordList(keywordList);
					updatedList.add(reviewSitesContentUI);
				}
				
			}else {
				SqlParameterSource params = new BeanPropertySqlParameterSource(keywordInnerPage);
				list = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId "
						+ "AND A.ORGANIZATION_ID = :organizationId AND A.KEYWORD_ID = :keywordId AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
						+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID LIMIT :offset,:recordsPerPage", params, 
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
				for(ReviewSitesContentUI reviewSitesContentUI:list){
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
					Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", param, Number.class);
					float repuFactorScore = repufactorScore==null?50.0F:repufactorScore.floatValue();
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);
					List<KeywordUI> keywordList = namedParameterJdbcTemplate.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, "
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL", param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
					for(KeywordUI keyword:keywordList){
						
						float semantriaSentimentPoint = keyword.getSentimentScore();
						if(minRange!=0 && minRange<0){
							if(semantriaSentimentPoint<minRange){
								semantriaSentimentPoint = minRange;
							}
							if(semantriaSentimentPoint>maxRange){
							
								semantriaSentimentPoint = maxRange;
							
							}
						}
						else{
							if(semantriaSentimentPoint>minRange){
							
								semantriaSentimentPoint = minRange;
							
							}
							if(semantriaSentimentPoint>maxRange){
							
								semantriaSentimentPoint = maxRange;
							
							}
						}
						
						float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplyer) + 50.0F; 
						keyword.setSentimentScore(sentimentScore);
					}
					reviewSitesContentUI.setKeywordList(keywordList);
					updatedList.add(reviewSitesContentUI);
				}
				
			}
			
		return list;
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		}
		catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		}
		catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		}
		catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
		
	}	
	
	@Override
	public int keywordInnerPageReviewsCount(InnerPage keywordInnerPage) throws GHNDataAccessException {
		int reviewsSize = 0;
		try{ 
			String searchText = keywordInnerPage.getSearchText();
			if(searchText.length()>2){
				searchText="%"+searchText+"%";
				keywordInnerPage.setSearchText(searchText);
				SqlParameterSource params = new BeanPropertySqlParameterSource(keywordInnerPage);
				reviewsSize = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE :searchText OR  R.REVIEW_CONTENT LIKE :searchText) AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId "
						+ "AND A.ORGANIZATION_ID = :organizationId AND A.KEYWORD_ID = :keywordId AND "
						+ "A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID "
						+ "AND A.SENTIMENT_SCORE IS NOT NULL GROUP BY R.ID LIMIT :offset,:recordsPerPage", params, 
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class)).size();
			}else {
				SqlParameterSource params = new BeanPropertySqlParameterSource(keywordInnerPage);
				reviewsSize = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId "
						+ "AND A.ORGANIZATION_ID = :organizationId AND A.KEYWORD_ID = :keywordId AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
						+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID LIMIT :offset,:recordsPerPage", params, 
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class)).size();
			}
			
			return reviewsSize;	
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		}
		catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		}
		catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		}
		catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}	
}
