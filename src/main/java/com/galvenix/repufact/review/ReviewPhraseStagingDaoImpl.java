/*
 * Reads and writes phrase rows staged against a review, using Spring JDBC. Reads map whole rows
 * onto ReviewPhraseStaging beans with BeanPropertyRowMapper. Most writes first turn the acting
 * user name into an id through UserDao, store it on the bean, and bind the bean's properties by
 * name as SQL parameters. Seven of the eleven methods wrap any RuntimeException in
 * GHNDataAccessException; the rest let it propagate. rejectPhrase and addPolarity change one
 * staging row and then reload the parent review, and addPolarity also rebuilds its KPI tag scores
 * and attaches its live phrases.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.industry.UserDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring repository bean whose collaborators are field-injected, so it only works when the
 * container creates it.
 */
@Repository
public class ReviewPhraseStagingDaoImpl implements ReviewPhraseStagingDao {

	/**
	 * Supplies the localized text that goes into every wrapped GHNDataAccessException.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * Used for positional (?) queries.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Used wherever a bean's properties are bound to :name parameters.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Turns a user name into the numeric id stored in CREATEDUSERID or UPDATEDUSERID.
	 */
	@Autowired
	private UserDao userDao;
	
	/**
	 * Returns one review's rows that are not soft-deleted, whatever their SUGGESTED_PHRASE value.
	 * If there are no rows, it returns an empty list rather than throwing.
	 */
	@Override
	public List<ReviewPhraseStaging> listAll(int reviewId) throws GHNDataAccessException {
		List<ReviewPhraseStaging> list = new ArrayList<ReviewPhraseStaging>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_REVIEW_PHRASE_STAGING WHERE REVIEWID = ? AND DELETED=0" ,
					BeanPropertyRowMapper.newInstance(ReviewPhraseStaging.class),
					new Object[]{reviewId});
		} catch (RuntimeException r) {
			// The label picks the message text, and the original exception stays attached as the
			// cause.
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Phrase List For Reviews", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return list;
	}

	/**
	 * Covers every review, returning all non-deleted rows whose SUGGESTED_PHRASE is 0.
	 */
	@Override
	public List<ReviewPhraseStaging> listAll() throws GHNDataAccessException {
		List<ReviewPhraseStaging> list = new ArrayList<ReviewPhraseStaging>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_REVIEW_PHRASE_STAGING WHERE SUGGESTED_PHRASE = 0 AND DELETED=0" ,
					BeanPropertyRowMapper.newInstance(ReviewPhraseStaging.class));
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Phrase List For Reviews", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return list;
	}

	/**
	 * queryForObject needs exactly one row. No match or duplicate ids raise runtime exceptions,
	 * which end up wrapped here. DELETED is not checked, so soft-deleted rows are still returned.
	 */
	@Override
	public ReviewPhraseStaging getById(int id) throws GHNDataAccessException {
		ReviewPhraseStaging reviewPhraseStaging = new ReviewPhraseStaging();
		try {
			reviewPhraseStaging= jdbcTemplate.queryForObject("SELECT * FROM GHN_REVIEW_PHRASE_STAGING WHERE ID = ?" ,
					BeanPropertyRowMapper.newInstance(ReviewPhraseStaging.class),
					new Object[]{id});
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Review Phrases", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return reviewPhraseStaging;
	}

	/**
	 * The bean must carry id and flagComment. UPDATED_BY_USER is set to 1 to mark a manual change.
	 */
	@Override
	public void addFlagPhrase(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNDataAccessException {
		try {
			// The user lookup is inside the try, so a RuntimeException from it is wrapped as well.
			int userId=userDao.getUserId(userName);
			reviewPhraseStaging.setUpdatedUserId(userId);
			BeanPropertySqlParameterSource param=new BeanPropertySqlParameterSource(reviewPhraseStaging);
			namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_PHRASE_STAGING SET FLAG_COMMENT =:flagComment,UPDATED_BY_USER = 1,UPDATED_DATE = NOW(),UPDATEDUSERID=:updatedUserId WHERE ID = :id",param );
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Add Flag Phrase", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}

	/**
	 * Inserts a fresh staging row and returns its generated ID. Type is forced to "Phrase",
	 * SUGGESTED_PHRASE and UPDATED_BY_USER start at 0, and failures are not wrapped.
	 */
	@Override
	public int save(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNDataAccessException {
		int phraseId = 0;
		reviewPhraseStaging.setType("Phrase");
		int userId=userDao.getUserId(userName);
		reviewPhraseStaging.setCreatedUserId(userId);
		BeanPropertySqlParameterSource param=new BeanPropertySqlParameterSource(reviewPhraseStaging);
		// Asking only for the "ID" column gives getKey() the single key it expects.
		KeyHolder keyHolder = new GeneratedKeyHolder();
		namedParameterJdbcTemplate.update("INSERT INTO GHN_REVIEW_PHRASE_STAGING(PHRASE,COMMENT,REVIEWID,UPDATED_BY_USER,TYPE,SUGGESTED_PHRASE,ORGANIZATION_ID,CREATEDUSERID,UPDATEDUSERID,CREATED_DATE)VALUES(:phrase,:comment,:reviewId,0,:type,0,:organizationId,:createdUserId,0,NOW()) ", param, keyHolder, new String[]{"ID"});   
		phraseId = keyHolder.getKey().intValue();
		return phraseId;
	}

	/**
	 * Exact match on phrase plus review, with DELETED ignored, so a rejected phrase still counts
	 * as existing. Any count of 1 or more returns true.
	 */
	@Override
	public boolean isPhraseExists(ReviewPhraseStaging reviewPhraseStaging) throws GHNDataAccessException {
		int count = 0;
		try {
			BeanPropertySqlParameterSource paramMap = new BeanPropertySqlParameterSource(reviewPhraseStaging);
			count = namedParameterJdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_PHRASE_STAGING WHERE PHRASE = :phrase AND REVIEWID = :reviewId ",paramMap, Number.class).intValue();
			if(count<=0) return false;
			else return true;
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Is Phrase Exists", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}

	/**
	 * Same filter as listAll() with no arguments, narrowed to one review: non-deleted rows with
	 * SUGGESTED_PHRASE = 0.
	 */
	@Override
	public List<ReviewPhraseStaging> listAllSuggestedPhrases(int reviewId) throws GHNDataAccessException {
		List<ReviewPhraseStaging> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_REVIEW_PHRASE_STAGING WHERE REVIEWID = ? AND SUGGESTED_PHRASE = 0 AND DELETED=0",
					BeanPropertyRowMapper.newInstance(ReviewPhraseStaging.class), new Object[] {reviewId});
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Suggested List For Reviews", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return list;
	}

	/**
	 * Updates the comment, resets SUGGESTED_PHRASE to 0 and type to "Phrase", and marks the row
	 * user-updated. Afterwards the row appears in both zero-filter list queries.
	 */
	@Override
	public void saveAsPhrase(ReviewPhraseStaging reviewPhraseStaging,String userName) throws GHNDataAccessException {
		try {
			int userId=userDao.getUserId(userName);
			reviewPhraseStaging.setUpdatedUserId(userId);
			reviewPhraseStaging.setType("Phrase");
			BeanPropertySqlParameterSource params=new BeanPropertySqlParameterSource(reviewPhraseStaging);
			namedParameterJdbcTemplate.update("UPDATE  GHN_REVIEW_PHRASE_STAGING SET COMMENT = :comment,UPDATEDUSERID = :updatedUserId,UPDATED_DATE=NOW(),UPDATED_BY_USER = 1,SUGGESTED_PHRASE = 0,TYPE=:type WHERE ID = :id" ,params);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Save As Phrase", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}
	


	@Override
	public ReviewSitesContentUI rejectPhrase(ReviewPhraseStaging reviewPhraseStaging, String userName) {
		ReviewSitesContentUI reviewSitesContentUI=new ReviewSitesContentUI();
		int userId=userDao.getUserId(userName);
		reviewPhraseStaging.setUpdatedUserId(userId);
		reviewPhraseStaging.setType("Phrase");
		BeanPropertySqlParameterSource params=new BeanPropertySqlParameterSource(reviewPhraseStaging);		
		// Soft delete. The row drops out of the list queries but remains visible to getById and
		// isPhraseExists.
		namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_PHRASE_STAGING SET DELETED=1 WHERE ID=:id", params);
		
		// The phrase's reviewId is used as the review's ID. The inner join needs a matching
		// GHN_SOURCE_MASTER row, or queryForObject throws unwrapped.
		reviewSitesContentUI.setId(reviewPhraseStaging.getReviewId());
		SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContentUI);
		reviewSitesContentUI= namedParameterJdbcTemplate.queryForObject("SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source WHERE reviews.ID=:id AND source.ID=reviews.CONTENT_SOURCE_ID", reviewSitesContentUIParams, new BeanPropertyRowMapper<>(ReviewSitesContentUI.class));
		
		return reviewSitesContentUI;
	}

	@Override
	public ReviewSitesContentUI addPolarity(ReviewPhraseStaging reviewPhraseStaging, String userName) {
		// Scale settings come from the "messages" bundle in English. Float.valueOf throws
		// NumberFormatException if a value is not numeric.
		String _max = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max",new Object[0],Locale.ENGLISH);
		String _min = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min",new Object[0],Locale.ENGLISH);
		String _multiplyer = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.multiplyer",new Object[0],Locale.ENGLISH);
		ReviewSitesContentUI reviewSitesContentUI=new ReviewSitesContentUI();
		int userId=userDao.getUserId(userName);
		reviewPhraseStaging.setUpdatedUserId(userId);		
		float modifiedScore = reviewPhraseStaging.getModifiedScore();
		float semantriaScoreMultiplier=Float.valueOf(_multiplyer);
		// Converts the score from a scale centred on 50 to the stored scale. With a multiplier of
		// 50, 75 becomes (75-50)/50 = 0.5 and 50 becomes 0. A zero multiplier yields Infinity or
		// NaN rather than an exception.
		modifiedScore=(modifiedScore-50)/semantriaScoreMultiplier;
		reviewPhraseStaging.setModifiedScore(modifiedScore);
		System.err.println(" id :"+reviewPhraseStaging.getId()+" ModifiedScore :"+reviewPhraseStaging.getModifiedScore()+" polarity:"+reviewPhraseStaging.getPolarity());
		BeanPropertySqlParameterSource params=new BeanPropertySqlParameterSource(reviewPhraseStaging);		
		
		// Only the converted score and the polarity are written; the user id set above is not part
		// of this statement.
		namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_PHRASE_STAGING SET MODIFIED_SCORE=:modifiedScore , POLARITY=:polarity WHERE ID=:id", params);
		
		reviewSitesContentUI.setId(reviewPhraseStaging.getReviewId());
		SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContentUI);
		reviewSitesContentUI= namedParameterJdbcTemplate.queryForObject("SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source WHERE reviews.ID=:id AND source.ID=reviews.CONTENT_SOURCE_ID", reviewSitesContentUIParams, new BeanPropertyRowMapper<>(ReviewSitesContentUI.class));
	
		
		List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList=new ArrayList<>();
		try {
			// Rebuilt from the loaded review, so :organizationId and :id hold the database values,
			// not the nearly empty bean.
			reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContentUI);
			// KPI tags for this review and organization that have a sentiment score, joined to
			// KPI, department and keyword names. GROUP BY keyword.ID yields one row per keyword,
			// and no matches give an empty list.
			kpiTagSentimentAnalysisUIList=namedParameterJdbcTemplate.query("SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID", reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
		} catch (EmptyResultDataAccessException e) {
		}
			
		for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
			float maxRange=Float.valueOf(_max);
			float minRange=Float.valueOf(_min);
			if(kpiTagSentimentAnalysisUI.getSentimentScore()!=null){
				float semantriaSentimentPoint=kpiTagSentimentAnalysisUI.getSentimentScore();
				// Clamps the stored point into [min, max] before scaling. With min -1 and max 1,
				// 1.4 becomes 1 and -2 becomes -1.
				if(minRange < 0 ){
					if(semantriaSentimentPoint<minRange)
						semantriaSentimentPoint=minRange;
					if(semantriaSentimentPoint>maxRange)
						semantriaSentimentPoint=maxRange;
				}else{
					if(semantriaSentimentPoint<minRange)
						semantriaSentimentPoint=minRange;
					if(semantriaSentimentPoint>maxRange)
						semantriaSentimentPoint=maxRange;
				}
				
				SqlParameterSource param=new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);
				Number originalScore=null;
				try {
					// Fetches the unedited score by the tag row's id; a missing row leaves
					// originalScore null.
					originalScore=namedParameterJdbcTemplate.queryForObject("SELECT SENTIMENT_SCORE FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", param, Number.class);
				} catch (EmptyResultDataAccessException e) {
					
				}
				// Inverse of the conversion above: point × multiplier + 50. With a multiplier of
				// 50, 1 becomes 100 and -1 becomes 0.
				float semanticScore=(semantriaSentimentPoint*semantriaScoreMultiplier)+50;
				// Stays 0 when no analysis row exists.
				float originalSemanticScore=0;
				if(originalScore!=null)
					originalSemanticScore=(originalScore.floatValue()*semantriaScoreMultiplier)+50;
				// Overwrites the beans in place, so the list attached below carries display-scale
				// scores.
				kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
				kpiTagSentimentAnalysisUI.setOriginalScore(originalSemanticScore);
			}
			
		}
		reviewSitesContentUI.setKpiTagSentimentAnalysisUIList(kpiTagSentimentAnalysisUIList);

		List<ReviewPhraseStaging> reviewPhraseStagings = null;
		try {
			// Includes the phrase just updated. listAll wraps failures in GHNDataAccessException,
			// which propagates from here.
			reviewPhraseStagings = listAll(reviewSitesContentUI.getId());
		} catch (EmptyResultDataAccessException e) {
			//Ignoring the Exceptions
		}
		reviewSitesContentUI.setReviewPhraseStagings(reviewPhraseStagings);
		
		return reviewSitesContentUI;
	}
	
	@Override
	@Transactional
	public void save(List<ReviewPhraseStaging> reviewPhrases) {
		for(ReviewPhraseStaging reviewPhrase: reviewPhrases) {
			// ON DUPLICATE KEY UPDATE means a row clashing on a unique key only gets UPDATED_DATE
			// refreshed, and its other columns stay as they were. CREATED_DATE comes from the
			// application clock, not the database's NOW().
			jdbcTemplate.update("INSERT INTO GHN_REVIEW_PHRASE"
					+ "(PHRASE, SUGGESTED_PHRASE, TYPE, POLARITY, INTENSIFIED, INTENSIFIER, NEGATED, NEGATION, ACTUAL_SCORE, MODIFIED_SCORE, REVIEWID, ORGANIZATION_ID, CREATEDUSERID, CREATED_DATE)"
					+ " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE UPDATED_DATE = NOW()", new Object[] {reviewPhrase.getPhrase(), reviewPhrase.isSuggestedPhrase(), reviewPhrase.getType(), reviewPhrase.getPolarity(), reviewPhrase.isIntensified(), reviewPhrase.getIntesifier(), reviewPhrase.isNegated(), reviewPhrase.getNegation(), reviewPhrase.getActualScore(), reviewPhrase.getModifiedScore(), reviewPhrase.getReviewId(), reviewPhrase.getOrganizationId(), reviewPhrase.getCreatedUserId(), new Date()});
			// The same values go into the staging table, so both tables receive matching rows in
			// one pass.
			jdbcTemplate.update("INSERT INTO GHN_REVIEW_PHRASE_STAGING"
					+ "(PHRASE, SUGGESTED_PHRASE, TYPE, POLARITY, INTENSIFIED, INTENSIFIER, NEGATED, NEGATION, ACTUAL_SCORE, MODIFIED_SCORE, REVIEWID, ORGANIZATION_ID, CREATEDUSERID, CREATED_DATE)"
					+ " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE UPDATED_DATE = NOW()", new Object[] {reviewPhrase.getPhrase(), reviewPhrase.isSuggestedPhrase(), reviewPhrase.getType(), reviewPhrase.getPolarity(), reviewPhrase.isIntensified(), reviewPhrase.getIntesifier(), reviewPhrase.isNegated(), reviewPhrase.getNegation(), reviewPhrase.getActualScore(), reviewPhrase.getModifiedScore(), reviewPhrase.getReviewId(), reviewPhrase.getOrganizationId(), reviewPhrase.getCreatedUserId(), new Date()});
		}
	}

}
