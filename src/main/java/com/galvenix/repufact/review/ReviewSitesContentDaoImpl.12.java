package com.galvenix.repufact.review;

import com.galvenix.repufact.client.InnerPage;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.QueryKeyword;
import com.galvenix.repufact.industry.KeywordUI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * This class is used for performing db calls related to Review Sites Content
 * information.
 */
@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	/*
	 * Spring's NamedParameterJdbcTemplate class adds support for programming
	 * JDBC statements using named parameters as opposed to programming JDBC
	 * statements using only classic placeholder ('?') arguments
	 */
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	// Custom Exception management messages - noReview, duplicateReview, moreReview , unknownErrorReview
	String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "noReview.tradeSource",
			new Object[] {}, Locale.ENGLISH);
	String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"duplicateReview.tradeSource", new Object[] {}, Locale.ENGLISH);
	String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "moreReviews.tradeSource",
			new Object[] {}, Locale.ENGLISH);
	String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);
	
	
	private void rule5Type1(String[] keywordsArray, int i, QueryKeyword queryKeyword,
			String reviewContent) {

		if (StringUtils.countOccurrencesOf(keywordsArray[i], "NEAR/") == 1) {

			// Removing brackets "(" and ")" around words
			String temp1 = keywordsArray[i].replaceAll("[()]", "");

			// Splitting the array of keywords around the NEAR word e.g "NEAR/3
			// " or "NEAR/x" where x can be any number
			String[] temp2 = temp1.split("NEAR/(.)");

			// Storing all java strings before NEAR word e.g "martinis|martini"
			String temp3 = temp2[0];

			// Storing all java strings after NEAR word e.g "waitress|waitor"
			String temp4 = temp2[1];

			// Storing a java string e.g "martinis", "martini" in temp5 []
			String[] temp5 = temp3.split("\\|");

			// Storing a java string e.g "waitress", "waitor" in temp6 []
			String[] temp6 = temp4.split("\\|");

			// Storing in NEAR_X for example NEAR/3
			java.util.regex.Matcher m = Pattern.compile("(NEAR/)((.){1,2})").matcher(keywordsArray[i]);
			String NEAR_X = "";
			if (m.find()) {
				NEAR_X = m.group();
			}
			// genericQuery is list of queries which are classified by NEAR
			// operator
			List<String> genericQuery = new ArrayList<String>();

			// Creating NEAR operator class queries e.g For NEAR/x operator ",
			// the query becomes martinis NEAR/x waitress, martinis NEAR/x
			// waitor, , martini NEAR/x waitress, martini NEAR/x waitor,
			for (int j = 0; j < temp5.length; j++) {
				for (int k = 0; k < temp6.length; k++) {
					String query = temp5[j] + " " + NEAR_X + temp6[k];
					genericQuery.add(query);
				}
			}

			for (String query : genericQuery) {

				// For example "martinis NEAR/x waitress"
				String nearQuery = query;

				// Selecting NEAR/x from martinis NEAR/x waitress
				Matcher mNear = Pattern.compile("\\bNEAR[^\\s]*\\b").matcher(nearQuery);
				char x = '0';
				if (mNear.find()) {
					String nearMatch = mNear.group(0);
					x = nearMatch.charAt(nearMatch.length() - 1);
				}

				String nearQueryWithoutNear = nearQuery.replaceAll("NEAR/[0-9]", "");
				String nearTermsWithStarCharacter[] = nearQueryWithoutNear.split("[\\s]+");

				String drink = null;
				String water = null;

				// For removing asterisk from the keyword
				if (nearTermsWithStarCharacter[0].contains("*")) {
					drink = nearTermsWithStarCharacter[0].substring(0, nearTermsWithStarCharacter[0].length() - 1);
				} else {
					drink = nearTermsWithStarCharacter[0];
				}

				if (nearTermsWithStarCharacter[1].contains("*")) {
					water = nearTermsWithStarCharacter[1].substring(0, nearTermsWithStarCharacter[1].length() - 1);
				} else {
					water = nearTermsWithStarCharacter[1];
				}

				// For splitting the comment content on whitespace between
				// different java strings, each java string separable
				String[] cmtArr = reviewContent.split("\\s");

				// Find indexes of all drink and water occurrence
				List<Integer> waterIndexs = new ArrayList<>();
				List<Integer> drinkIndexs = new ArrayList<>();

				for (int index = 0; index < cmtArr.length; index++) {

					if (cmtArr[index].contains(water)) {
						waterIndexs.add(index);
					}
					if (cmtArr[index].contains(drink)) {
						drinkIndexs.add(index);
					}

				}
				int max = 0;
				// Calculating the larger size of the water and drink lists
				if (waterIndexs.size() > drinkIndexs.size()) {
					max = waterIndexs.size();
				} else {
					max = drinkIndexs.size();
				}

				// Initializing a hashMap
				Map<Integer, String> couple = new HashMap<>();

				// Pairing the water and drink indexes at the same list position.
				// For example, if waterIndex = [5] and drinkIndex = [6,8], then
				// couple will contain only the value 5 6
				for (int index = 0; index < max; index++) {
					Map<Integer, Integer> subMap = new HashMap<>();
					Integer w = null;
					Integer d = null;
					try {
						w = waterIndexs.get(index);
					} catch (IndexOutOfBoundsException e) {
						// ignoring exception
					}
					try {
						d = drinkIndexs.get(index);
					} catch (IndexOutOfBoundsException e1) {
						// ignoring exception
					}
					if (w != null && d != null) {
						subMap.put(w, d);
						String value = String.valueOf(w) + " " + String.valueOf(d);
						couple.put(index, value);
					}
				}

				Set<String> indexesToHighlight = new HashSet<>();

				// Checking for near based query. for instance, if couple
				// contains 5 7, the distance between 5 and 7 is 2 and must be
				// at most the x value of NEAR/x
				for (Map.Entry<Integer, String> entry : couple.entrySet()) {

					String cp = entry.getValue();
					String[] couples = cp.split("\\s");
					int xValue = Character.getNumericValue(x);
					int diff = Math.abs(Integer.valueOf(couples[0]) - Integer.valueOf(couples[1]));
					if (diff <= xValue) {
						indexesToHighlight.add(couples[0]);
						indexesToHighlight.add(couples[1]);
					}

				}

				for (String index : indexesToHighlight) {

					String positiveTemp = "";
					if (queryKeyword.getPolarity().contains("positive")) {
						positiveTemp = positiveTemp + "<span class='highlight-positive-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					if (queryKeyword.getPolarity().contains("negative")) {
						positiveTemp = positiveTemp + "<span class='highlight-negative-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					if (queryKeyword.getPolarity().contains("neutral")) {
						positiveTemp = positiveTemp + "<span class='highlight-neutral-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					cmtArr[Integer.valueOf(index)] = positiveTemp;
				}

				// Preparing html content to highlight with CSS class
				String highlightedReview = "";
				for (int j = 0; j < cmtArr.length; j++) {
					highlightedReview = highlightedReview + cmtArr[j] + " ";
				}
				reviewContent = highlightedReview;
			}

		}
	}
	
	private void rule5Type2(String altNearByQuery,int altNearByLimit,int keywordIndexForNear,String[] keywordsArray, int i, QueryKeyword queryKeyword,
			String reviewContent) {
		
		if (StringUtils.countOccurrencesOf(keywordsArray[i], "NEAR/") == 1) {

			// Removing brackets "(" and ")" around words
			String temp1 = keywordsArray[i].replaceAll("[()]", "");

			// Splitting the array of keywordsArray around the NEAR word e.g "NEAR/3
			// " or "NEAR/x" where x can be any number
			String[] temp2 = temp1.split("NEAR/(.)");

			// Storing all java strings before NEAR word e.g "martinis|martini"
			String temp3 = temp2[0];

			// Storing all java strings after NEAR word e.g "waitress|waitor"
			String temp4 = temp2[1];

			// Storing a java string e.g "martinis", "martini" in temp5 []
			String[] temp5 = temp3.split("\\|");

			// Storing a java string e.g "waitress", "waitor" in temp6 []
			String[] temp6 = temp4.split("\\|");

			// Storing in NEAR_X for example NEAR/3
			java.util.regex.Matcher m = Pattern.compile("(NEAR/)((.){1,2})").matcher(keywordsArray[i]);
			String NEAR_X = "";
			if (m.find()) {
				NEAR_X = m.group();
			}
			// genericQuery is list of queries which are classified by NEAR
			// operator
			List<String> genericQuery = new ArrayList<String>();

			// Creating NEAR operator class queries e.g For NEAR/x operator ",
			// the query becomes martinis NEAR/x waitress, martinis NEAR/x
			// waitor, , martini NEAR/x waitress, martini NEAR/x waitor,
			for (int j = 0; j < temp5.length; j++) {
				for (int k = 0; k < temp6.length; k++) {
					String query = temp5[j] + " " + NEAR_X + temp6[k];
					genericQuery.add(query);
				}
			}

			for (String query : genericQuery) {

				// For example "martinis NEAR/x waitress"
				String nearQuery = query;

				// Selecting NEAR/x from martinis NEAR/x waitress
				Matcher mNear = Pattern.compile("\\bNEAR[^\\s]*\\b").matcher(nearQuery);
				char x = '0';
				int proximityInProductUI = 0;
				if (mNear.find()) {
					String nearMatch = mNear.group(0);
					x = nearMatch.charAt(nearMatch.length() - 1);
				}

				String nearQueryWithoutNear = nearQuery.replaceAll("NEAR/[0-9]", "");
				String nearTermsWithStarCharacter[] = nearQueryWithoutNear.split("[\\s]+");

				String drink = null;
				String water = null;

				int mainKeywordIndex = 0;
				Matcher mainKeywordMatcher = Pattern
						.compile("\\b" + nearTermsWithStarCharacter[0] + "[^\\s]*\\b").matcher(reviewContent);
				if (mainKeywordMatcher.find()) {
					mainKeywordIndex = mainKeywordMatcher.start();
				}

				int nearByKeywordIndex = 0;
				Matcher nearByKeywordMatcher = Pattern.compile("\\b" + altNearByQuery + "\\b").matcher(reviewContent);
				if (nearByKeywordMatcher.find()) {
					nearByKeywordIndex = nearByKeywordMatcher.start();
				}

				int startIndex = 0;
				int endIndex = 0;

				if (nearByKeywordIndex > mainKeywordIndex) {
					startIndex = mainKeywordIndex;
					endIndex = nearByKeywordIndex;
				} else {

					startIndex = nearByKeywordIndex;
					endIndex = mainKeywordIndex;
				}

				// Number of words between the main keyword and the near-by keyword
				String substring = reviewContent.substring(startIndex, endIndex);
				String[] substringArr = substring.split("\\s");
				proximityInProductUI = substringArr.length;

				// For removing asterisk from the keyword
				if (nearTermsWithStarCharacter[0].contains("*")) {
					drink = nearTermsWithStarCharacter[0].substring(0, nearTermsWithStarCharacter[0].length() - 1);
				} else {
					drink = nearTermsWithStarCharacter[0];
				}

				if (nearTermsWithStarCharacter[1].contains("*")) {
					water = nearTermsWithStarCharacter[1].substring(0, nearTermsWithStarCharacter[1].length() - 1);
				} else {
					water = nearTermsWithStarCharacter[1];
				}

				// For splitting the comment content on whitespace between
				// different java strings, each java string separable
				String[] cmtArr = reviewContent.split("\\s");

				// Find indexes of all drink and water occurrence
				List<Integer> waterIndexs = new ArrayList<>();
				List<Integer> drinkIndexs = new ArrayList<>();

				for (int index = 0; index < cmtArr.length; index++) {

					if (cmtArr[index].contains(water)) {
						waterIndexs.add(index);
					}
					if (cmtArr[index].contains(drink)) {
						drinkIndexs.add(index);
					}

				}
				int max = 0;
				// Calculating the larger size of the water and drink lists
				if (waterIndexs.size() > drinkIndexs.size()) {
					max = waterIndexs.size();
				} else {
					max = drinkIndexs.size();
				}

				// Initializing a hashMap
				Map<Integer, String> couple = new HashMap<>();

				// Pairing the water and drink indexes at the same list position.
				// For example, if waterIndex = [5] and drinkIndex = [6,8], then
				// couple will contain only the value 5 6
				for (int index = 0; index < max; index++) {
					Map<Integer, Integer> subMap = new HashMap<>();
					Integer w = null;
					Integer d = null;
					try {
						w = waterIndexs.get(index);
					} catch (IndexOutOfBoundsException e) {
						// ignoring exception
					}
					try {
						d = drinkIndexs.get(index);
					} catch (IndexOutOfBoundsException e1) {
						// ignoring exception
					}
					if (w != null && d != null) {
						subMap.put(w, d);
						String value = String.valueOf(w) + " " + String.valueOf(d);
						couple.put(index, value);
					}
				}

				Set<String> indexesToHighlight = new HashSet<>();

				// Checking for near based query. for instance, if couple
				// contains 5 7, the distance between 5 and 7 is 2 and must be
				// at most the x value of NEAR/x
				for (Map.Entry<Integer, String> entry : couple.entrySet()) {

					String cp = entry.getValue();
					String[] couples = cp.split("\\s");
					int xValue = Character.getNumericValue(x);
					int diff = Math.abs(Integer.valueOf(couples[0]) - Integer.valueOf(couples[1]));
					if (diff <= xValue) {
						indexesToHighlight.add(couples[0]);
						indexesToHighlight.add(couples[1]);
					}

				}

				for (String index : indexesToHighlight) {

					String positiveTemp = "";
					if (queryKeyword.getPolarity().contains("positive")) {
						positiveTemp = positiveTemp + "<span class='highlight-positive-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					if (queryKeyword.getPolarity().contains("negative")) {
						positiveTemp = positiveTemp + "<span class='highlight-negative-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					if (queryKeyword.getPolarity().contains("neutral")) {
						positiveTemp = positiveTemp + "<span class='highlight-neutral-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					cmtArr[Integer.valueOf(index)] = positiveTemp;
				}

				// Preparing html content to highlight with CSS class
				String highlightedReview = "";
				for (int j = 0; j < cmtArr.length; j++) {
					highlightedReview = highlightedReview + cmtArr[j] + " ";
				}

				if(proximityInProductUI <=altNearByLimit){
					reviewContent = highlightedReview;
				}
			}

		}
		
	}
	
	/**
	 * Overriding interface method to list KPI reviews
	 *
	 */
	@Override
	public List<ReviewSitesContentUI> listKpiReviewsForInnerPage(InnerPage ui) throws GHNDataAccessException {

		/*
		 * reviewSitesContentUI - POJO representing GHN_REVIEW_SITES_CONTENT
		 * table
		 */
		List<ReviewSitesContentUI> reviewSitesContentUI = new ArrayList<ReviewSitesContentUI>();
	    List<ReviewSitesContentUI> reviewSitesContentUIsList = new ArrayList<ReviewSitesContentUI>();
	    final float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
	    final float minRange =Float.valueOf (MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min", null, Locale.ENGLISH));
	    final float maxRange=Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max", null, Locale.ENGLISH));
	
		// GHN query string for selecting list of ReviewSitesContentUI
		// information, this query searches for reviews based on the search text
		try {
			String restQuery = ui.getSearchText();

		if (StringUtils.hasText(restQuery)) {
			
			String query = "%" + restQuery + "%";
			ui.setSearchText(query);
			BeanPropertySqlParameterSource parameterSource = new BeanPropertySqlParameterSource(ui);
			String kpiContantListQueryString = "SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,"
					+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A "
					+ "WHERE (R.REVIEW_TITLE LIKE :searchText OR R.REVIEW_CONTENT LIKE :searchText)  "
					+ "AND A.REVIEW_SITE_CONTENT_ID = R.ID "
					+ "AND A.DEPARTMENT_ID = :departmentId "
					+ "AND A.KPI_ID = :kpiId "
					+ "AND A.ORGANIZATION_ID = :organizationId "
					+ "AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
					+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate "
					+ "AND R.CONTENT_SOURCE_ID = S.ID "
					+ "GROUP BY R.ID LIMIT :offset,:recordsPerPage";
								
			reviewSitesContentUI = namedParameterJdbcTemplate.query(kpiContantListQueryString, parameterSource,BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
			for (ReviewSitesContentUI reviewSitesContent : reviewSitesContentUI) {
				SqlParameterSource sqlParam = new BeanPropertySqlParameterSource(reviewSitesContent);
				Number repuFactScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", sqlParam,Number.class);
				float score = (repuFactScore == null ? 50 : repuFactScore.floatValue());
				reviewSitesContent.setRepufactorScore(score);
				
				String keywordQueryString = "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE"
						+ "  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
						+ "WHERE qc.KEYWORD_ID=keyword.ID "
						+ "AND  qc.REVIEW_SITE_CONTENT_ID=:id "
						+ "AND SENTIMENT_SCORE IS NOT NULL";

				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(keywordQueryString, sqlParam,BeanPropertyRowMapper.newInstance(KeywordUI.class));
				for (KeywordUI k : keywordList) {
					float semantriaSentimentPoint = k.getSentimentScore();
					
					if(minRange<0){
						if(semantriaSentimentPoint< minRange){
							semantriaSentimentPoint =minRange;
						}
						if(semantriaSentimentPoint>maxRange){
							semantriaSentimentPoint=maxRange;
						}
					}else{
						if(semantriaSentimentPoint>minRange){
							semantriaSentimentPoint=minRange;
						}
						if(semantriaSentimentPoint>maxRange){
							semantriaSentimentPoint=maxRange;
						}
					}
					
					float sentimentScore = (float) ((semantriaSentimentPoint * semantriaScoreMultiplier)+50);
					k.setSentimentScore(sentimentScore);							
				}

				reviewSitesContent.setKeywordList(keywordList);
				
				reviewSitesContentUIsList.add(reviewSitesContent);	
			}
		} else {
			
			BeanPropertySqlParameterSource parameterSource = new BeanPropertySqlParameterSource(ui);
			String tradeSourceListQueryString = "SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,"
					+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A "
					+ "WHERE A.REVIEW_SITE_CONTENT_ID = R.ID "
					+ "AND A.DEPARTMENT_ID = :departmentId "
					+ "AND A.KPI_ID = :kpiId "
					+ "AND A.ORGANIZATION_ID = :organizationId "
					+ "AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
					+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate "
					+ "AND R.CONTENT_SOURCE_ID = S.ID "
					+ "GROUP BY R.ID LIMIT :offset,:recordsPerPage";
						
			reviewSitesContentUI = namedParameterJdbcTemplate.query(tradeSourceListQueryString, parameterSource,BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
			for (ReviewSitesContentUI reviewSitesContent : reviewSitesContentUI) {
				SqlParameterSource sqlParam = new BeanPropertySqlParameterSource(reviewSitesContent);
				Number repuFactScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", sqlParam,Number.class);
				float score = (repuFactScore == null ? 50 : repuFactScore.floatValue());
				reviewSitesContent.setRepufactorScore(score);
				
				String keywordQueryString = "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE"
						+ "  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
						+ "WHERE qc.KEYWORD_ID=keyword.ID "
						+ "AND  qc.REVIEW_SITE_CONTENT_ID=:id "
						+ "AND SENTIMENT_SCORE IS NOT NULL";

				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(keywordQueryString, sqlParam,BeanPropertyRowMapper.newInstance(KeywordUI.class));

				for (KeywordUI k : keywordList) {
					float semantriaSentimentPoint = k.getSentimentScore();
					
					
					if(minRange<0){
						if(semantriaSentimentPoint< minRange){
							semantriaSentimentPoint =minRange;
						}
						if(semantriaSentimentPoint>maxRange){
							semantriaSentimentPoint=maxRange;
						}
					}else{
						if(semantriaSentimentPoint>minRange){
							semantriaSentimentPoint=minRange;
						}
						if(semantriaSentimentPoint>maxRange){
							semantriaSentimentPoint=maxRange;
						}
					}
					
					float sentimentScore = (float) ((semantriaSentimentPoint * semantriaScoreMultiplier)+50);                   
					k.setSentimentScore(sentimentScore);
                  
				}
		
				reviewSitesContent.setKeywordList(keywordList);
				reviewSitesContentUIsList.add(reviewSitesContent);	
			}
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

		return reviewSitesContentUI;
	}


	
}
