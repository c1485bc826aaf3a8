package com.galvenix.repufact.review;

import com.galvenix.repufact.common.QueryKeyword;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	private void rule2Type3(int nearBy, int nearBykeywordGenericStartIndex, String[] keywords, int i,
			QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-2:- Single keyword NEAR Single keyword where keyword is surrounded by double quotes
		// E.g : "air" NEAR/ "conditioner"
		if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);
			String matchPattern = "\\b" + searchString;
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
			}
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordGenericStartIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordGenericStartIndex;
				} else {
					start = nearBykeywordGenericStartIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;

				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchPattern)
						.matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
	}

	private void rule1Type3(int nearBy, int nearBykeywordGenericStartIndex, String[] keywords, int i,
			QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-1:- Single keyword NEAR Single keyword
		if (!(keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) && !keywords[i].contains("*") && !keywords[i].contains("NEAR/")) {
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
			}
			String matchString = "\\b" + keywords[i] + "\\b";
			Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordGenericStartIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordGenericStartIndex;
				} else {
					start = nearBykeywordGenericStartIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;

				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", keywords[i]);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
						.matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
	}

	private void rule1Type1(String[] keywords, int i, QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-1:- Single keyword NEAR Single keyword
		if (!(keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) && !keywords[i].contains("*")
				&& !keywords[i].contains("NEAR/")) {
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
			}
			String matchString = "\\b" + keywords[i] + "\\b";
			Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
			if (mymatcher.find()) {
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", keywords[i]);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			highlightedReviewContent = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
					.matcher(highlightedReviewContent)
					.replaceAll(replaceWith);
		}
	}

	private void rule1Type2(int nearBy, int nearBykeywordEndIndex, String[] keywords, int i, QueryKeyword queryKeyword,
			String highlightedReviewContent) {
		// RULE-1:- Single keyword NEAR Single keyword
		if (!(keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) && !keywords[i].contains("*") && !keywords[i].contains("NEAR/")) {
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
			}
			String matchString = "\\b" + keywords[i] + "\\b";
			Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordEndIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordEndIndex;
				} else {
					start = nearBykeywordEndIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", keywords[i]);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
						.matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
	}

	private void rule2type1(String[] keywords, int i, QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-2:- Single keyword NEAR Single keyword where keyword is surrounded by double quotes
		if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);
			String matchPattern = "\\b" + searchString;
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
			}
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			if (mymatcher.find()) {
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			highlightedReviewContent = Pattern.compile(matchPattern)
					.matcher(highlightedReviewContent)
					.replaceAll(replaceWith);
		}
	}

	private void rule2Type2(int nearBy, int nearBykeywordEndIndex, String[] keywords, int i, QueryKeyword queryKeyword,
			String highlightedReviewContent) {
		// RULE-2:- Single keyword NEAR Single keyword where keyword is surrounded by double quotes
		if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);
			String matchPattern = "\\b" + searchString;
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
			}
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordEndIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordEndIndex;
				} else {
					start = nearBykeywordEndIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchPattern)
						.matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
	}

	private void rule3Type1(String[] keywords, int i, QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-3:- Single keyword NEAR Single keyword where keyword is with single asterisk (*)
		if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1 && !keywords[i].contains("NEAR/")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);

			String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
			String replaceWith = "";
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);

			if (mymatcher.find()) {
				searchString = mymatcher.group(0);
				if (queryKeyword.getPolarity().contains("positive")) {
					replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
				}
				if (queryKeyword.getPolarity().contains("negative")) {
					replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
				}
				if (queryKeyword.getPolarity().contains("neutral")) {
					replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
				}
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			Pattern mypattern2 = Pattern.compile(matchPattern);
			highlightedReviewContent = mypattern2.matcher(highlightedReviewContent).replaceAll(replaceWith);
		}
	}

	private void rule3Type2(int nearBy, int nearBykeywordEndIndex, String[] keywords, int i, QueryKeyword queryKeyword,
			String highlightedReviewContent) {
		// RULE-3:- Single keyword NEAR Single keyword where keyword is with single asterisk (*)
		if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1 && !keywords[i].contains("NEAR/")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);
			String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
			String replaceWith = "";
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordEndIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordEndIndex;
				} else {
					start = nearBykeywordEndIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;
				searchString = mymatcher.group(0);
				if (queryKeyword.getPolarity().contains("positive")) {
					replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
				}
				if (queryKeyword.getPolarity().contains("negative")) {
					replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
				}
				if (queryKeyword.getPolarity().contains("neutral")) {
					replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
				}
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			Pattern mypattern2 = Pattern.compile(matchPattern);
			if (range <= nearBy) {
				highlightedReviewContent = mypattern2.matcher(highlightedReviewContent).replaceAll(replaceWith);
			}
		}
	}

	private void rule4Type1(String[] keywords, int i, QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-4:- Keyword with multiple asterisks (*), each matching any run of non-space characters
		if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1 && !keywords[i].contains("NEAR/")) {
			String searchString = "";
			String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
			matchPattern = "\\b" + matchPattern + "\\b";
			String replaceWith = "";
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			if (mymatcher.find()) {
				searchString = mymatcher.group(0).trim();

				if (queryKeyword.getPolarity().contains("positive")) {
					replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString
							+ "</span>";
				}
				if (queryKeyword.getPolarity().contains("negative")) {
					replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString
							+ "</span>";
				}
				if (queryKeyword.getPolarity().contains("neutral")) {
					replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString
							+ "</span>";
				}
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
					.replaceAll(replaceWith);
		}
	}

	private void rule4Type2(int nearBy, int nearBykeywordEndIndex, String[] keywords, int i, QueryKeyword queryKeyword,
			String highlightedReviewContent) {
		// RULE-4:- Keyword with multiple asterisks (*), highlighted only within nearBy words
		if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1 && !keywords[i].contains("NEAR/")) {
			String searchString = "";
			String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
			matchPattern = "\\b" + matchPattern + "\\b";
			String replaceWith = "";
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordEndIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordEndIndex;
				} else {
					start = nearBykeywordEndIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;
				searchString = mymatcher.group(0).trim();

				if (queryKeyword.getPolarity().contains("positive")) {
					replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString
							+ "</span>";
				}
				if (queryKeyword.getPolarity().contains("negative")) {
					replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString
							+ "</span>";
				}
				if (queryKeyword.getPolarity().contains("neutral")) {
					replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString
							+ "</span>";
				}
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
	}

}
