package com.galvenix.repufact.review;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.QueryKeyword;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void hightlightKeywords(OrganizationResponse organization, ReviewSitesContentUI review) {
		try {
			List<QueryKeyword> queryKeywordList = new ArrayList<>();
			if (review == null) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(organization);
				String sql = "SELECT qc.ID as QCID, REVIEW_SITE_CONTENT_ID,KEYWORDS,NEAR_BY,NEAR_BY_KEYWORD,POLARITY "
						+ "  FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REFERENCE keyword, GHN_QUERY_KEYWORD "
						+ " query_keyword WHERE qc.KEYWORD_ID=keyword.ID AND keyword.NLP_QUERY_NAME "
						+ " =query_keyword.NLP_QUERY_NAME AND ORGANIZATION_ID=:id AND SENTIMENT_SCORE IS NOT NULL";
				queryKeywordList = namedParameterJdbcTemplate.query(sql, param, new BeanPropertyRowMapper(QueryKeyword.class));
			} else {
				Map<String, Integer> param = new HashMap<>();
				param.put("id", review.getId());
				String sql = "SELECT qc.ID as QCID, REVIEW_SITE_CONTENT_ID,KEYWORDS,NEAR_BY,NEAR_BY_KEYWORD,POLARITY "
						+ "  FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REFERENCE keyword, GHN_QUERY_KEYWORD "
						+ " query_keyword WHERE qc.KEYWORD_ID=keyword.ID AND keyword.NLP_QUERY_NAME "
						+ " =query_keyword.NLP_QUERY_NAME AND SENTIMENT_SCORE IS NOT NULL AND REVIEW_SITE_CONTENT_ID=:id";
				queryKeywordList = namedParameterJdbcTemplate.query(sql, param, new BeanPropertyRowMapper(QueryKeyword.class));
			}
			for (QueryKeyword queryKeyword : queryKeywordList) {
				ReviewSitesContent reviewSitesContent = getById(queryKeyword.getReviewSiteContentId());
				String highlightedReviewContent = reviewSitesContent.getHighlightedReviewContent();
				String[] keywords = queryKeyword.getKeywords().split("\\s*,\\s*");
				if (!StringUtils.hasText(queryKeyword.getNearByKeyword()) && StringUtils.hasText(highlightedReviewContent)) {

					for (int i = 0; i < keywords.length; i++) {

						/* For Fixed Keyword */

						if (!keywords[i].startsWith("\"") || !keywords[i].endsWith("\"")) {
							if (!keywords[i].contains("*")) {
								if (!keywords[i].contains("NEAR/")) {
									String replaceWith = "";
									if (queryKeyword.getPolarity().contains("positive"))
										replaceWith += "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
									if (queryKeyword.getPolarity().contains("negative"))
										replaceWith += "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
									if (queryKeyword.getPolarity().contains("neutral"))
										replaceWith += "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
									String matchString = "\\b" + keywords[i] + "\\b";
									Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
									if (mymatcher.find()) {
										Date today = new Date();
										Map<String, Object> queryKeywordParam = new HashMap<>();
										queryKeywordParam.put("qcId", queryKeyword.getQcId());
										queryKeywordParam.put("keyword", keywords[i]);
										queryKeywordParam.put("createdDate", today);
										queryKeywordParam.put("updatedDate", today);
										queryKeywordParam.put("createdUserId", 0);
										queryKeywordParam.put("updatedUserId", 0);
										String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
										namedParameterJdbcTemplate.update(sql, queryKeywordParam);
									}
									/* For case incencetive matching */
									Pattern mypattern = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE);
									highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
								}
							}
						}

						/* For exact match keyword, starts with double quotes ["] */
						/*
						 * keywords[i] starts and ends with double quotes; the
						 * quotes are trimmed off before matching.
						 */
						if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {

							String searchString = keywords[i].substring(1, keywords[i].length() - 1);
							String matchPattern = "\\b" + searchString;

							String replaceWith = "";

							if (queryKeyword.getPolarity().contains("positive"))
								replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
							if (queryKeyword.getPolarity().contains("negative"))
								replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
							if (queryKeyword.getPolarity().contains("neutral"))
								replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
							Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
							if (mymatcher.find()) {
								Date today = new Date();
								Map<String, Object> queryKeywordParam = new HashMap<>();
								queryKeywordParam.put("qcId", queryKeyword.getQcId());
								queryKeywordParam.put("keyword", searchString);
								queryKeywordParam.put("createdDate", today);
								queryKeywordParam.put("updatedDate", today);
								queryKeywordParam.put("createdUserId", 0);
								queryKeywordParam.put("updatedUserId", 0);
								String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
								namedParameterJdbcTemplate.update(sql, queryKeywordParam);
							}
							Pattern mypattern = Pattern.compile(matchPattern);
							highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
						}

						/* For PreWildCard Keyword contains single * */
						/* Regular Expression \\s===white space */
						/*
						 * first i try to find whether the pre-wildcard keyword
						 * is present in the review if we find keyword, then we
						 * retrive the keyword from the review and then search
						 * using matchPattern variable by using keyword
						 */
						if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1) {
							if (!keywords[i].contains("NEAR/")) {
								String searchString = keywords[i].substring(1, keywords[i].length() - 1);
								String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
								String replaceWith = "";
								Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
								if (mymatcher.find()) {
									searchString = mymatcher.group(0);
									if (queryKeyword.getPolarity().contains("positive")) {
										replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
									}
									if (queryKeyword.getPolarity().contains("negative")) {
										replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
									}
									if (queryKeyword.getPolarity().contains("neutral")) {
										replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
									}

									Date today = new Date();
									Map<String, Object> queryKeywordParam = new HashMap<>();
									queryKeywordParam.put("qcId", queryKeyword.getQcId());
									queryKeywordParam.put("keyword", searchString);
									queryKeywordParam.put("createdDate", today);
									queryKeywordParam.put("updatedDate", today);
									queryKeywordParam.put("createdUserId", 0);
									queryKeywordParam.put("updatedUserId", 0);
									String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
									namedParameterJdbcTemplate.update(sql, queryKeywordParam);
								}
								Pattern mypattern = Pattern.compile(matchPattern);
								highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
							}
						}

						/* For multiple wildcard keyword */
						if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1) {
							if (!keywords[i].contains("NEAR/")) {
								String searchString = "";
								String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
								matchPattern = "\\b" + matchPattern + "\\b";
								String replaceWith = "";
								Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
								if (mymatcher.find()) {
									searchString = mymatcher.group(0).trim();
									if (queryKeyword.getPolarity().contains("positive")) {
										replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
									}
									if (queryKeyword.getPolarity().contains("negative")) {
										replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
									}
									if (queryKeyword.getPolarity().contains("neutral")) {
										replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
									}
									Date today = new Date();
									Map<String, Object> queryKeywordParam = new HashMap<>();
									queryKeywordParam.put("qcId", queryKeyword.getQcId());
									queryKeywordParam.put("keyword", searchString);
									queryKeywordParam.put("createdDate", today);
									queryKeywordParam.put("updatedDate", today);
									queryKeywordParam.put("createdUserId", 0);
									queryKeywordParam.put("updatedUserId", 0);
									String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
									namedParameterJdbcTemplate.update(sql, queryKeywordParam);
								}
								highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent).replaceAll(replaceWith);
							}
						}

						if (StringUtils.countOccurrencesOf(keywords[i], "NEAR/") == 1) {
							String withoutBracket = keywords[i].replaceAll("[()]", "");
							String[] splitNearBy = withoutBracket.split("NEAR/(.)");
							String beforeNearBy = splitNearBy[0];
							String afterNearBy = splitNearBy[1];
							String[] splitedBeforeNearByArray = beforeNearBy.split("\\|");
							String[] splitedAfterNearByArray = afterNearBy.split("\\|");
							/****** Matching Near_X like (NEAR/1) or (NEAR/10) ******/
							Pattern pattern4 = Pattern.compile("(NEAR/)((.){1,2})");
							Matcher matcher4 = pattern4.matcher(keywords[i]);
							String NEAR_X = "";
							if (matcher4.find()) {
								NEAR_X = matcher4.group();
							}
							List<String> genericQueries = new ArrayList<String>();
							for (int a = 0; a < splitedBeforeNearByArray.length; a++) {
								for (int b = 0; b < splitedAfterNearByArray.length; b++) {
									String genericQuery = splitedBeforeNearByArray[a] + " " + NEAR_X + splitedAfterNearByArray[b];
									genericQueries.add(genericQuery);
								}
							}

							for (String genericQuery : genericQueries) {
								String _keywords = genericQuery;
								/********* pattern to get NEAR_X of near/x ********/
								Pattern pattern1 = Pattern.compile("\\bNEAR[^\\s]*\\b");
								Matcher matcher1 = pattern1.matcher(_keywords);
								char distance = '0';
								if (matcher1.find()) {
									String arg = matcher1.group(0);
									distance = arg.charAt(arg.length() - 1);
								}

								String searchText = _keywords.replaceAll("NEAR/[0-9]", "");
								String[] searchTexts = searchText.split("[\\s]+");
								String leftWord = null, rightWord = null;
								/****** taking care of pre wild card keyword ******/
								if (searchTexts[0].contains("*")) {
									leftWord = searchTexts[0].substring(0, searchTexts[0].length() - 1);
								} else {
									leftWord = searchTexts[0];
								}

								if (searchTexts[1].contains("*")) {
									rightWord = searchTexts[1].substring(0, searchTexts[1].length() - 1);
								} else {
									rightWord = searchTexts[1];
								}

								String[] reviewWords = highlightedReviewContent.split("\\s");
								List<Integer> waterIndexs = new ArrayList<>();
								List<Integer> drinkIndexs = new ArrayList<>();
								/*** search rightword and leftword in reviewContent****/
								for (int j = 0; j < reviewWords.length; j++) {
									if (reviewWords[j].contains(rightWord)) {
										waterIndexs.add(j);
									}
									if (reviewWords[j].contains(leftWord)) {
										drinkIndexs.add(j);
									}
								}

								int max = 0;
								if (waterIndexs.size() > drinkIndexs.size())
									max = waterIndexs.size();
								else {
									max = drinkIndexs.size();
								}
								/***** combo of index of rightword and leftword****/
								Map<Integer, String> orderedMap = new HashMap<>();
								for (int k = 0; k < max; k++) {
									Map<Integer, Integer> coupleMap = new HashMap<>();
									Integer key = null;
									Integer value = null;
									try {
										key = waterIndexs.get(k);
									} catch (IndexOutOfBoundsException e) {
									}
									try {
										value = drinkIndexs.get(k);
									} catch (IndexOutOfBoundsException e) {
									}
									if (key != null && value != null) {
										coupleMap.put(key, value);
										String v = String.valueOf(key) + " " + String.valueOf(value);
										orderedMap.put(k, v);
									}
								}
								/*********** taking care of NEAR/x **********/

								Set<String> uniqueIndexTohighlight = new HashSet<>();

								/*******
								 * checking almost possible occurance of keyword pattern Ex
								 * water,near/1,drink on="water was only drink that could not
								 * kill anyone water water drink"
								 *******/

								for (Map.Entry<Integer, String> entry : orderedMap.entrySet()) {
									String value = entry.getValue();
									String[] arr = value.split("\\s");
									int intDistance = Character.getNumericValue(distance);
									int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));
									if (sub <= intDistance) {
										uniqueIndexTohighlight.add(arr[0]);
										uniqueIndexTohighlight.add(arr[1]);
									}
								}

								/*******
								 * if any index present in uniqueIndexToHighlight, then add
								 * positive negative and neutral span tag
								 *******/
								for (String index : uniqueIndexTohighlight) {
									String replaceWith = "";
									if (queryKeyword.getPolarity().contains("positive")) {
										replaceWith += "<span class='highlight-positive-polarity'>" + reviewWords[Integer.valueOf(index)] + "</span>";
									}
									if (queryKeyword.getPolarity().contains("negative")) {
										replaceWith += "<span class='highlight-negative-polarity'>" + reviewWords[Integer.valueOf(index)] + "</span>";
									}
									if (queryKeyword.getPolarity().contains("neutral")) {
										replaceWith += "<span class='highlight-neutral-polarity'>" + reviewWords[Integer.valueOf(index)] + "</span>";
									}
									reviewWords[Integer.valueOf(index)] = replaceWith;
								}
								/*******
								 * re-assigning highlightedreviewContent with multiple
								 * <span class=""> element to make entire string sentence on
								 * top
								 *******/

								String highlitedReview = "";
								for (int k = 0; k < reviewWords.length; k++) {
									highlitedReview += reviewWords[k] + " ";
								}

								highlightedReviewContent = highlitedReview;

							}

						}

					}
				}

				else if (queryKeyword.getNearBy() > 0 && StringUtils.hasText(highlightedReviewContent)) {

					String[] nearBykeywords = queryKeyword.getNearByKeyword().split("\\s*,\\s*");
					/* Getting the integer value from nearby column in the database */
					int nearBy = queryKeyword.getNearBy();

					for (String nearBykeyword : nearBykeywords) {

						/* Checking for Fixed nearbykeyword */
						if (StringUtils.countOccurrencesOf(nearBykeyword, "NEAR/") == 0) {

							/* Getting the last index of nearBykeyword after matching */
							Matcher matcher = Pattern.compile("\\b" + nearBykeyword + "[^\\s]*\\b").matcher(highlightedReviewContent);
							if (matcher.find()) {

								int nearBykeywordEndIndex = matcher.end();

								for (int i = 0; i < keywords.length; i++) {

									/* Checking for non-pattern keyword */

									if (!keywords[i].startsWith("\"") || !keywords[i].endsWith("\"")) {

										if (!keywords[i].contains("*")) {

											if (!keywords[i].contains("NEAR/")) {

												String replaceWith = "";
												if (queryKeyword.getPolarity().contains("positive"))
													replaceWith += "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
												if (queryKeyword.getPolarity().contains("negative"))
													replaceWith += "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
												if (queryKeyword.getPolarity().contains("neutral"))
													replaceWith += "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";

												String matchString = "\\b" + keywords[i] + "\\b";
												Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
												int range = 0;

												if (mymatcher.find()) {

													int keywordStartIndex = mymatcher.start();

													int start = 0;
													int end = 0;

													if (nearBykeywordEndIndex > keywordStartIndex) {
														start = keywordStartIndex;
														end = nearBykeywordEndIndex;
													} else {
														start = nearBykeywordEndIndex;
														end = keywordStartIndex;
													}

													String subReview = highlightedReviewContent.substring(start, end);

													range = subReview.split("\\s").length;

													/* Adding keyword in qcKeyword table */

													Date today = new Date();
													Map<String, Object> queryKeywordParam = new HashMap<>();
													queryKeywordParam.put("qcId", queryKeyword.getQcId());
													queryKeywordParam.put("keyword", keywords[i]);
													queryKeywordParam.put("createdDate", today);
													queryKeywordParam.put("updatedDate", today);
													queryKeywordParam.put("createdUserId", 0);
													queryKeywordParam.put("updatedUserId", 0);
													String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
													namedParameterJdbcTemplate.update(sql, queryKeywordParam);
												}

												/* Checking the nearBy value and range value */
												if (range <= nearBy) {
													Pattern mypattern = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE);
													highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
												}
											}
										}
									}

									/* For exact match keyword, starts with double quotes ["] */

									if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {

										String searchString = keywords[i].substring(1, keywords[i].length() - 1);
										String matchPattern = "\\b" + searchString;

										String replaceWith = "";

										if (queryKeyword.getPolarity().contains("positive"))
											replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
										if (queryKeyword.getPolarity().contains("negative"))
											replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
										if (queryKeyword.getPolarity().contains("neutral"))
											replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";

										Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
										int range = 0;
										if (mymatcher.find()) {

											int keywordStartIndex = mymatcher.start();

											int start = 0;
											int end = 0;

											if (nearBykeywordEndIndex > keywordStartIndex) {
												start = keywordStartIndex;
												end = nearBykeywordEndIndex;
											} else {
												start = nearBykeywordEndIndex;
												end = keywordStartIndex;
											}

											String subReview = highlightedReviewContent.substring(start, end);

											range = subReview.split("\\s").length;

											/* Adding keyword in qcKeyword table */

											Date today = new Date();
											Map<String, Object> queryKeywordParam = new HashMap<>();
											queryKeywordParam.put("qcId", queryKeyword.getQcId());
											queryKeywordParam.put("keyword", searchString);
											queryKeywordParam.put("createdDate", today);
											queryKeywordParam.put("updatedDate", today);
											queryKeywordParam.put("createdUserId", 0);
											queryKeywordParam.put("updatedUserId", 0);
											String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
											namedParameterJdbcTemplate.update(sql, queryKeywordParam);
										}

										/* Checking the nearBy value and range value */
										if (range <= nearBy) {
											Pattern mypattern = Pattern.compile(matchPattern);
											highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
										}

									}

									/* For PreWildCard Keyword contains single * */
									if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1) {
										if (!keywords[i].contains("NEAR/")) {

											String searchString = keywords[i].substring(1, keywords[i].length() - 1);
											String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
											String replaceWith = "";
											Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
											int range = 0;
											if (mymatcher.find()) {

												int keywordStartIndex = mymatcher.start();

												int start = 0;
												int end = 0;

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
												if (queryKeyword.getPolarity().contains("positive"))
													replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("negative"))
													replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("neutral"))
													replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";

												/* Adding keyword in qcKeyword table */

												Date today = new Date();
												Map<String, Object> queryKeywordParam = new HashMap<>();
												queryKeywordParam.put("qcId", queryKeyword.getQcId());
												queryKeywordParam.put("keyword", searchString);
												queryKeywordParam.put("createdDate", today);
												queryKeywordParam.put("updatedDate", today);
												queryKeywordParam.put("createdUserId", 0);
												queryKeywordParam.put("updatedUserId", 0);
												String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
												namedParameterJdbcTemplate.update(sql, queryKeywordParam);
											}

											/* Checking the nearBy value and range value */
											Pattern mypattern = Pattern.compile(matchPattern);
											if (range <= nearBy) {
												highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
											}
										}
									}

									/* For multiple wildcard keyword */
									if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1) {

										if (!keywords[i].contains("NEAR/")) {

											String searchString = "";
											String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
											matchPattern = "\\b" + matchPattern + "\\b";
											String replaceWith = "";

											Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
											int range = 0;

											if (mymatcher.find()) {

												int keywordStartIndex = mymatcher.start();

												int start = 0;
												int end = 0;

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

												if (queryKeyword.getPolarity().contains("positive"))
													replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("negative"))
													replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("neutral"))
													replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";

												/* Adding keyword in qcKeyword table */

												Date today = new Date();
												Map<String, Object> queryKeywordParam = new HashMap<>();
												queryKeywordParam.put("qcId", queryKeyword.getQcId());
												queryKeywordParam.put("keyword", searchString);
												queryKeywordParam.put("createdDate", today);
												queryKeywordParam.put("updatedDate", today);
												queryKeywordParam.put("createdUserId", 0);
												queryKeywordParam.put("updatedUserId", 0);
												String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
												namedParameterJdbcTemplate.update(sql, queryKeywordParam);

											}

											/* Checking the nearBy value and range value */
											if (range <= nearBy) {
												highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
														.replaceAll(replaceWith);
											}

										}

									}

									if (StringUtils.countOccurrencesOf(keywords[i], "NEAR/") == 1) {

										String withoutBracket = keywords[i].replaceAll("[()]", "");
										String[] splitNearBy = withoutBracket.split("NEAR/(.)");
										String beforeNearBy = splitNearBy[0];
										String afterNearBy = splitNearBy[1];
										String[] splitedBeforeNearByArray = beforeNearBy.split("\\|");
										String[] splitedAfterNearByArray = afterNearBy.split("\\|");

										/****** Matching Near_X like (NEAR/1) or (NEAR/10) ******/
										Pattern pattern5 = Pattern.compile("(NEAR/)((.){1,2})");
										Matcher matcher5 = pattern5.matcher(keywords[i]);
										String NEAR_X = "";
										if (matcher5.find()) {
											NEAR_X = matcher5.group();
										}

										List<String> genericQueries = new ArrayList<String>();

										for (int a = 0; a < splitedBeforeNearByArray.length; a++) {
											for (int b = 0; b < splitedAfterNearByArray.length; b++) {
												String genericQuery = splitedBeforeNearByArray[a] + " " + NEAR_X + splitedAfterNearByArray[b];
												genericQueries.add(genericQuery);
											}
										}

										for (String genericQuery : genericQueries) {

											String _keywords = genericQuery;

											/********* pattern to get NEAR_X of near/x ********/
											Pattern pattern1 = Pattern.compile("\\bNEAR[^\\s]*\\b");
											Matcher matcher1 = pattern1.matcher(_keywords);
											char distance = '0';
											int range = 0;
											if (matcher1.find()) {
												String arg = matcher1.group(0);
												distance = arg.charAt(arg.length() - 1);
											}

											String searchText = _keywords.replaceAll("NEAR/[0-9]", "");
											String[] searchTexts = searchText.split("[\\s]+");

											int startIndexOfKeyword = 0;

											Matcher matcher3 = Pattern.compile("\\b" + searchTexts[0] + "[^\\s]*\\b")
													.matcher(highlightedReviewContent);
											if (matcher3.find()) {
												startIndexOfKeyword = matcher3.start();
											}

											int startIndexOfNearByKeyword = 0;
											Matcher matcher4 = Pattern.compile("\\b" + nearBykeyword + "\\b").matcher(highlightedReviewContent);
											if (matcher4.find()) {
												startIndexOfNearByKeyword = matcher4.start();
											}

											int start = 0;
											int end = 0;

											if (startIndexOfNearByKeyword > startIndexOfKeyword) {
												start = startIndexOfKeyword;
												end = startIndexOfNearByKeyword;
											} else {
												start = startIndexOfNearByKeyword;
												end = startIndexOfKeyword;
											}

											String subReview = highlightedReviewContent.substring(start, end);

											range = subReview.split("\\s").length;

											String leftWord = null, rightWord = null;
											/****** taking care of pre wild card keyword ******/
											if (searchTexts[0].contains("*")) {
												leftWord = searchTexts[0].substring(0, searchTexts[0].length() - 1);
											} else {
												leftWord = searchTexts[0];
											}

											if (searchTexts[1].contains("*")) {
												rightWord = searchTexts[1].substring(0, searchTexts[1].length() - 1);
											} else {
												rightWord = searchTexts[1];
											}

											String[] reviewWords = highlightedReviewContent.split("\\s");
											List<Integer> waterIndexs = new ArrayList<>();
											List<Integer> drinkIndexs = new ArrayList<>();
											/*** search rightword and leftword in reviewContent****/
											for (int j = 0; j < reviewWords.length; j++) {
												if (reviewWords[j].contains(rightWord)) {
													waterIndexs.add(j);
												}
												if (reviewWords[j].contains(leftWord)) {
													drinkIndexs.add(j);
												}
											}

											int max = 0;
											if (waterIndexs.size() > drinkIndexs.size())
												max = waterIndexs.size();
											else {
												max = drinkIndexs.size();
											}
											/***** combo of index of rightword and leftword****/
											Map<Integer, String> orderedMap = new HashMap<>();
											for (int k = 0; k < max; k++) {
												Map<Integer, Integer> coupleMap = new HashMap<>();
												Integer key = null;
												Integer value = null;
												try {
													key = waterIndexs.get(k);
												} catch (IndexOutOfBoundsException e) {
												}
												try {
													value = drinkIndexs.get(k);
												} catch (IndexOutOfBoundsException e) {
												}
												if (key != null && value != null) {
													coupleMap.put(key, value);
													String v = String.valueOf(key) + " " + String.valueOf(value);
													orderedMap.put(k, v);
												}
											}
											/*********** taking care of NEAR/x **********/

											Set<String> uniqueIndexTohighlight = new HashSet<>();

											/*******
											 * checking almost possible occurance of keyword pattern Ex : water,near/1,drink
											 * on="water was only drink that could not kill anyone water water drink"
											 *******/

											for (Map.Entry<Integer, String> entry : orderedMap.entrySet()) {
												String value = entry.getValue();
												String[] arr = value.split("\\s");
												int intDistance = Character.getNumericValue(distance);
												int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));
												if (sub <= intDistance) {
													uniqueIndexTohighlight.add(arr[0]);
													uniqueIndexTohighlight.add(arr[1]);
												}
											}

											/*******
											 * if any index present in uniqueIndexToHighlight, then add positive negative and
											 * neutral span tag
											 *******/
											for (String index : uniqueIndexTohighlight) {
												String replaceWith = "";
												if (queryKeyword.getPolarity().contains("positive")) {
													replaceWith += "<span class='highlight-positive-polarity'>"
															+ reviewWords[Integer.valueOf(index)] + "</span>";
												}
												if (queryKeyword.getPolarity().contains("negative")) {
													replaceWith += "<span class='highlight-negative-polarity'>"
															+ reviewWords[Integer.valueOf(index)] + "</span>";
												}
												if (queryKeyword.getPolarity().contains("neutral")) {
													replaceWith += "<span class='highlight-neutral-polarity'>"
															+ reviewWords[Integer.valueOf(index)] + "</span>";
												}
												reviewWords[Integer.valueOf(index)] = replaceWith;
											}
											/*******
											 * re-assigning highlightedreviewContent with multiple <span class=""> element to
											 * make entire string sentence on top
											 *******/

											String highlitedReview = "";
											for (int k = 0; k < reviewWords.length; k++) {
												highlitedReview += reviewWords[k] + " ";
											}

											if (range <= nearBy) {
												highlightedReviewContent = highlitedReview;
											}

										}

									}

								}
							}

							/* Checking for fixed_nearby_keyword with near/x key_word */

						} else if (StringUtils.countOccurrencesOf(nearBykeyword, "NEAR/") == 1) {

							String _withoutBracket = nearBykeyword.replaceAll("[()]", "");
							String[] _splitNearByKeyword = _withoutBracket.split("NEAR/(.)");
							String _beforeNearByKeyword = _splitNearByKeyword[0];
							String _afterNearByKeyword = _splitNearByKeyword[1];
							String[] _splitedBeforeNearByKeywordArray = _beforeNearByKeyword.split("\\|");
							String[] _splitedAfterNearByKeywordArray = _afterNearByKeyword.split("\\|");

							/****** Matching Near_X like (NEAR/1) or (NEAR/10) ******/
							Pattern patternTop = Pattern.compile("(NEAR/)((.){1,2})");
							Matcher matcherTop = patternTop.matcher(nearBykeyword);
							String _NEAR_X = "";
							if (matcherTop.find()) {
								_NEAR_X = matcherTop.group();
							}

							List<String> _genericQueries = new ArrayList<String>();

							for (int a = 0; a < _splitedBeforeNearByKeywordArray.length; a++) {
								for (int b = 0; b < _splitedAfterNearByKeywordArray.length; b++) {
									String _genericQuery = _splitedBeforeNearByKeywordArray[a] + " " + _NEAR_X + _splitedAfterNearByKeywordArray[b];
									_genericQueries.add(_genericQuery);
								}
							}
							for (String _genericQuery : _genericQueries) {
								/********* pattern to get NEAR_X of near/x ********/
								Pattern _pattern2 = Pattern.compile("\\bNEAR[^\\s]*\\b");
								Matcher _matcher2 = _pattern2.matcher(_genericQuery);
								char _distance = '0';
								if (_matcher2.find()) {
									String arg = _matcher2.group(0);
									_distance = arg.charAt(arg.length() - 1);
								}

								String _searchText = _genericQuery.replaceAll("NEAR/[0-9]", "");
								String[] _searchTexts = _searchText.split("[\\s]+");
								String _leftWord = null, _rightWord = null;
								/****** taking care of pre wild card keyword ******/
								if (_searchTexts[0].contains("*")) {
									_leftWord = _searchTexts[0].substring(0, _searchTexts[0].length() - 1);
								} else {
									_leftWord = _searchTexts[0];
								}

								if (_searchTexts[1].contains("*")) {
									_rightWord = _searchTexts[1].substring(0, _searchTexts[1].length() - 1);
								} else {
									_rightWord = _searchTexts[1];
								}

								String[] _reviewWords = highlightedReviewContent.split("\\s");
								List<Integer> _waterIndexs = new ArrayList<>();
								List<Integer> _drinkIndexs = new ArrayList<>();
								/*** search rightword and leftword in reviewContent****/
								for (int j = 0; j < _reviewWords.length; j++) {
									if (_reviewWords[j].contains(_rightWord)) {
										_waterIndexs.add(j);
									}
									if (_reviewWords[j].contains(_leftWord)) {
										_drinkIndexs.add(j);
									}
								}

								int _max = 0;
								if (_waterIndexs.size() > _drinkIndexs.size())
									_max = _waterIndexs.size();
								else {
									_max = _drinkIndexs.size();
								}
								/***** combo of index of rightword and leftword****/
								Map<Integer, String> _orderedMap = new HashMap<>();
								for (int k = 0; k < _max; k++) {
									Map<Integer, Integer> _coupleMap = new HashMap<>();
									Integer _key = null;
									Integer _value = null;
									try {
										_key = _waterIndexs.get(k);
									} catch (IndexOutOfBoundsException e) {
									}
									try {
										_value = _drinkIndexs.get(k);
									} catch (IndexOutOfBoundsException e) {
									}
									if (_key != null && _value != null) {
										_coupleMap.put(_key, _value);
										String _v = String.valueOf(_key) + " " + String.valueOf(_value);
										_orderedMap.put(k, _v);
									}
								}

								Set<String> _uniqueIndexTohighlight = new HashSet<>();

								/*******
								 * checking almost possible occurance of keyword pattern Ex : water,near/1,drink
								 * on="water was only drink that could not kill anyone water water drink"
								 *******/

								for (Map.Entry<Integer, String> _entry : _orderedMap.entrySet()) {
									String _value = _entry.getValue();
									String[] _arr = _value.split("\\s");
									int _intDistance = Character.getNumericValue(_distance);
									int _sub = Math.abs(Integer.valueOf(_arr[0]) - Integer.valueOf(_arr[1]));
									if (_sub <= _intDistance) {
										_uniqueIndexTohighlight.add(_arr[0]);
										_uniqueIndexTohighlight.add(_arr[1]);
									}
								}

								Boolean nearByKeywordFound = null;

								if (_uniqueIndexTohighlight.size() > 0) {
									nearByKeywordFound = true;
								} else {
									nearByKeywordFound = false;
								}

								/* Checking whether the given nearByKeyword is present in review data */
								/*
								 * If nearBykeyword is found then we split the genericQuery we bulding in above
								 * section with regex "\bNEAR/[^\s]*\b" and retriving genericQuery[0] word
								 * (which is leftword or rightword in near/x) before near/x key_word and we use
								 * that genericQuery[0] word to check whether that word exist in review content
								 * and get firstIndex of that word and check whether range between that
								 * keyword(choose highlight and range criteria) is less than range+1
								 */
								if (nearByKeywordFound) {

									String[] splitedGenericQuery = _genericQuery.split("\\bNEAR/[^\\s]*\\b");
									splitedGenericQuery[0] = splitedGenericQuery[0].trim();
									Matcher _matcherForGeneric = Pattern.compile("\\b" + splitedGenericQuery[0] + "[^\\s]*\\b")
											.matcher(highlightedReviewContent);
									if (_matcherForGeneric.find()) {
										int nearBykeywordGenericStartIndex = _matcherForGeneric.start();

										for (int i = 0; i < keywords.length; i++) {
											/* Checking for non-pattern keyword */
											if (!keywords[i].startsWith("\"") || !keywords[i].endsWith("\"")) {
												if (!keywords[i].contains("*")) {
													if (!keywords[i].contains("NEAR/")) {
														String replaceWith = "";
														if (queryKeyword.getPolarity().contains("positive"))
															replaceWith += "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
														if (queryKeyword.getPolarity().contains("negative"))
															replaceWith += "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
														if (queryKeyword.getPolarity().contains("neutral"))
															replaceWith += "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
														String matchString = "\\b" + keywords[i] + "\\b";
														Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
																.matcher(highlightedReviewContent);
														int range = 0;
														if (mymatcher.find()) {

															int keywordStartIndex = mymatcher.start();

															int start = 0;
															int end = 0;

															if (nearBykeywordGenericStartIndex > keywordStartIndex) {
																start = keywordStartIndex;
																end = nearBykeywordGenericStartIndex;
															} else {
																start = nearBykeywordGenericStartIndex;
																end = keywordStartIndex;
															}

															String subReview = highlightedReviewContent.substring(start, end);

															range = subReview.split("\\s").length;

															/* Adding keyword in qcKeyword table */

															Date today = new Date();
															Map<String, Object> queryKeywordParam = new HashMap<>();
															queryKeywordParam.put("qcId", queryKeyword.getQcId());
															queryKeywordParam.put("keyword", keywords[i]);
															queryKeywordParam.put("createdDate", today);
															queryKeywordParam.put("updatedDate", today);
															queryKeywordParam.put("createdUserId", 0);
															queryKeywordParam.put("updatedUserId", 0);
															String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
															namedParameterJdbcTemplate.update(sql, queryKeywordParam);
														}

														/* Checking the nearBy value and range value */
														if (range <= nearBy) {
															highlightedReviewContent = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
																	.matcher(highlightedReviewContent).replaceAll(replaceWith);
														}
													}
												}
											}

											/* For exact match keyword, starts with double quotes ["] */
											if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {

												String searchString = keywords[i].substring(1, keywords[i].length() - 1);
												String matchPattern = "\\b" + searchString;

												String replaceWith = "";

												if (queryKeyword.getPolarity().contains("positive"))
													replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("negative"))
													replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("neutral"))
													replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";

												Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
												int range = 0;

												if (mymatcher.find()) {

													int keywordStartIndex = mymatcher.start();

													int start = 0;
													int end = 0;

													if (nearBykeywordGenericStartIndex > keywordStartIndex) {
														start = keywordStartIndex;
														end = nearBykeywordGenericStartIndex;
													} else {
														start = nearBykeywordGenericStartIndex;
														end = keywordStartIndex;
													}

													String subReview = highlightedReviewContent.substring(start, end);

													range = subReview.split("\\s").length;

													/* Adding keyword in qcKeyword table */

													Date today = new Date();
													Map<String, Object> queryKeywordParam = new HashMap<>();
													queryKeywordParam.put("qcId", queryKeyword.getQcId());
													queryKeywordParam.put("keyword", searchString);
													queryKeywordParam.put("createdDate", today);
													queryKeywordParam.put("updatedDate", today);
													queryKeywordParam.put("createdUserId", 0);
													queryKeywordParam.put("updatedUserId", 0);
													String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
													namedParameterJdbcTemplate.update(sql, queryKeywordParam);
												}

												/* Checking the nearBy value and range value */
												if (range <= nearBy) {
													highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
															.replaceAll(replaceWith);
												}
											}

											/* For PreWildCard Keyword contains single * */
											if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1) {
												if (!keywords[i].contains("NEAR/")) {
													String searchString = keywords[i].substring(1, keywords[i].length() - 1);
													String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
													String replaceWith = "";
													Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
													int range = 0;
													if (mymatcher.find()) {

														int keywordStartIndex = mymatcher.start();

														int start = 0;
														int end = 0;

														if (nearBykeywordGenericStartIndex > keywordStartIndex) {
															start = keywordStartIndex;
															end = nearBykeywordGenericStartIndex;
														} else {
															start = nearBykeywordGenericStartIndex;
															end = keywordStartIndex;
														}

														String subReview = highlightedReviewContent.substring(start, end);

														range = subReview.split("\\s").length;
														searchString = mymatcher.group(0);

														if (queryKeyword.getPolarity().contains("positive")) {
															replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
														}
														if (queryKeyword.getPolarity().contains("negative")) {
															replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
														}
														if (queryKeyword.getPolarity().contains("neutral")) {
															replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
														}

														/* Adding keyword in qcKeyword table */

														Date today = new Date();
														Map<String, Object> queryKeywordParam = new HashMap<>();
														queryKeywordParam.put("qcId", queryKeyword.getQcId());
														queryKeywordParam.put("keyword", searchString);
														queryKeywordParam.put("createdDate", today);
														queryKeywordParam.put("updatedDate", today);
														queryKeywordParam.put("createdUserId", 0);
														queryKeywordParam.put("updatedUserId", 0);
														String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
														namedParameterJdbcTemplate.update(sql, queryKeywordParam);
													}

													/* Checking the nearBy value and range value */

													Pattern mypattern = Pattern.compile(matchPattern);
													if (range <= nearBy) {
														highlightedReviewContent = mypattern.matcher(highlightedReviewContent)
																.replaceAll(replaceWith);
													}
												}
											}

											/* For multiple wildcard keyword */
											if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1) {
												if (!keywords[i].contains("NEAR/")) {
													String searchString = "";
													String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
													matchPattern = "\\b" + matchPattern + "\\b";
													String replaceWith = "";

													Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
													int range = 0;
													if (mymatcher.find()) {

														int keywordStartIndex = mymatcher.start();

														int start = 0;
														int end = 0;

														if (nearBykeywordGenericStartIndex > keywordStartIndex) {
															start = keywordStartIndex;
															end = nearBykeywordGenericStartIndex;
														} else {
															start = nearBykeywordGenericStartIndex;
															end = keywordStartIndex;
														}

														String subReview = highlightedReviewContent.substring(start, end);

														range = subReview.split("\\s").length;

														searchString = mymatcher.group(0).trim();
														if (queryKeyword.getPolarity().contains("positive")) {
															replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
														}
														if (queryKeyword.getPolarity().contains("negative")) {
															replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
														}
														if (queryKeyword.getPolarity().contains("neutral")) {
															replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
														}

														/* Adding keyword in qcKeyword table */

														Date today = new Date();
														Map<String, Object> queryKeywordParam = new HashMap<>();
														queryKeywordParam.put("qcId", queryKeyword.getQcId());
														queryKeywordParam.put("keyword", searchString);
														queryKeywordParam.put("createdDate", today);
														queryKeywordParam.put("updatedDate", today);
														queryKeywordParam.put("createdUserId", 0);
														queryKeywordParam.put("updatedUserId", 0);
														String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
														namedParameterJdbcTemplate.update(sql, queryKeywordParam);
													}

													/* Checking the nearBy value and range value */
													if (range <= nearBy) {
														highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
																.replaceAll(replaceWith);
													}
												}
											}

											if (StringUtils.countOccurrencesOf(keywords[i], "NEAR/") == 1) {

												String withoutBracket = keywords[i].replaceAll("[()]", "");
												String[] splitNearBy = withoutBracket.split("NEAR/(.)");
												String beforeNearBy = splitNearBy[0];
												String afterNearBy = splitNearBy[1];
												String[] splitedBeforeNearByArray = beforeNearBy.split("\\|");
												String[] splitedAfterNearByArray = afterNearBy.split("\\|");

												/****** Matching Near_X like (NEAR/1) or (NEAR/10) ******/
												Pattern pattern5 = Pattern.compile("(NEAR/)((.){1,2})");
												Matcher matcher5 = pattern5.matcher(keywords[i]);
												String NEAR_X = "";
												if (matcher5.find()) {
													NEAR_X = matcher5.group();
												}

												List<String> genericQueries = new ArrayList<String>();

												for (int a = 0; a < splitedBeforeNearByArray.length; a++) {
													for (int b = 0; b < splitedAfterNearByArray.length; b++) {
														String genericQuery = splitedBeforeNearByArray[a] + " " + NEAR_X + splitedAfterNearByArray[b];
														genericQueries.add(genericQuery);
													}
												}

												for (String genericQuery : genericQueries) {
													String _keywords = genericQuery;
													/********* pattern to get NEAR_X of near/x ********/
													Pattern pattern1 = Pattern.compile("\\bNEAR[^\\s]*\\b");
													Matcher matcher1 = pattern1.matcher(_keywords);
													char distance = '0';
													int range = 0;
													if (matcher1.find()) {
														String arg = matcher1.group(0);
														distance = arg.charAt(arg.length() - 1);
													}
													String searchText = _keywords.replaceAll("NEAR/[0-9]", "");
													String[] searchTexts = searchText.split("[\\s]+");

													int startIndexOfKeyword = 0;

													Matcher matcher3 = Pattern.compile("\\b" + searchTexts[0] + "[^\\s]*\\b")
															.matcher(highlightedReviewContent);
													if (matcher3.find()) {
														startIndexOfKeyword = matcher3.start();
													}

													int startIndexOfNearByKeyword = 0;
													Matcher matcher4 = Pattern.compile("\\b" + nearBykeyword + "\\b").matcher(highlightedReviewContent);
													if (matcher4.find()) {
														startIndexOfNearByKeyword = matcher4.start();
													}

													int start = 0;
													int end = 0;

													if (startIndexOfNearByKeyword > startIndexOfKeyword) {
														start = startIndexOfKeyword;
														end = startIndexOfNearByKeyword;
													} else {
														start = startIndexOfNearByKeyword;
														end = startIndexOfKeyword;
													}

													String subReview = highlightedReviewContent.substring(start, end);

													range = subReview.split("\\s").length;

													String leftWord = null, rightWord = null;
													/****** taking care of pre wild card keyword ******/
													if (searchTexts[0].contains("*")) {
														leftWord = searchTexts[0].substring(0, searchTexts[0].length() - 1);
													} else {
														leftWord = searchTexts[0];
													}

													if (searchTexts[1].contains("*")) {
														rightWord = searchTexts[1].substring(0, searchTexts[1].length() - 1);
													} else {
														rightWord = searchTexts[1];
													}

													String[] reviewWords = highlightedReviewContent.split("\\s");
													List<Integer> waterIndexs = new ArrayList<>();
													List<Integer> drinkIndexs = new ArrayList<>();
													/*** search rightword and leftword in reviewContent****/
													for (int j = 0; j < reviewWords.length; j++) {
														if (reviewWords[j].contains(rightWord)) {
															waterIndexs.add(j);
														}
														if (reviewWords[j].contains(leftWord)) {
															drinkIndexs.add(j);
														}
													}

													int max = 0;
													if (waterIndexs.size() > drinkIndexs.size())
														max = waterIndexs.size();
													else {
														max = drinkIndexs.size();
													}
													/***** combo of index of rightword and leftword****/
													Map<Integer, String> orderedMap = new HashMap<>();
													for (int k = 0; k < max; k++) {
														Map<Integer, Integer> coupleMap = new HashMap<>();
														Integer key = null;
														Integer value = null;
														try {
															key = waterIndexs.get(k);
														} catch (IndexOutOfBoundsException e) {
														}
														try {
															value = drinkIndexs.get(k);
														} catch (IndexOutOfBoundsException e) {
														}
														if (key != null && value != null) {
															coupleMap.put(key, value);
															String v = String.valueOf(key) + " " + String.valueOf(value);
															orderedMap.put(k, v);
														}
													}
													/*********** taking care of NEAR/x **********/

													Set<String> uniqueIndexTohighlight = new HashSet<>();

													/*******
													 * checking almost possible occurance of keyword pattern Ex : water,near/1,drink
													 * on="water was only drink that could not kill anyone water water drink"
													 *******/

													for (Map.Entry<Integer, String> entry : orderedMap.entrySet()) {
														String value = entry.getValue();
														String[] arr = value.split("\\s");
														int intDistance = Character.getNumericValue(distance);
														int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));
														if (sub <= intDistance) {
															uniqueIndexTohighlight.add(arr[0]);
															uniqueIndexTohighlight.add(arr[1]);
														}
													}

													/*******
													 * if any index present in uniqueIndexToHighlight, then add positive negative and
													 * neutral span tag
													 *******/
													for (String index : uniqueIndexTohighlight) {
														String replaceWith = "";
														if (queryKeyword.getPolarity().contains("positive")) {
															replaceWith += "<span class='highlight-positive-polarity'>"
																	+ reviewWords[Integer.valueOf(index)] + "</span>";
														}
														if (queryKeyword.getPolarity().contains("negative")) {
															replaceWith += "<span class='highlight-negative-polarity'>"
																	+ reviewWords[Integer.valueOf(index)] + "</span>";
														}
														if (queryKeyword.getPolarity().contains("neutral")) {
															replaceWith += "<span class='highlight-neutral-polarity'>"
																	+ reviewWords[Integer.valueOf(index)] + "</span>";
														}
														reviewWords[Integer.valueOf(index)] = replaceWith;
													}
													/*******
													 * re-assigning highlightedreviewContent with multiple <span class=""> element to
													 * make entire string sentence on top
													 *******/

													String highlitedReview = "";
													for (int k = 0; k < reviewWords.length; k++) {
														highlitedReview += reviewWords[k] + " ";
													}

													if (range <= nearBy) {
														highlightedReviewContent = highlitedReview;
													}

												}
											}

										}
									}
								}
							}
						}
					}
				}

				/* Replacing the unwanted tags */
				highlightedReviewContent = highlightedReviewContent.replaceAll("</span></span></span></span></span>", "</span>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("</span></span></span></span>", "</span>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("</span></span></span>", "</span>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("</span></span>", "</span>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-positive-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-negative-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-positive-polarity'>\\(<span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-negative-polarity'>\\(<span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-neutral-polarity'>\\(<span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-positive-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-positive-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-neutral-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-neutral-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-negative-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-negative-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span <span class='highlight-neutral-polarity'>class='highlight-neutral-polarity'>|<span "
								+ "<span class='highlight-negative-polarity'>class='highlight-neutral-polarity'>|<span "
								+ "<span class='highlight-positive-polarity'>class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span <span class='highlight-neutral-polarity'>class='highlight-positive-polarity'>|<span "
								+ "<span class='highlight-positive-polarity'>class='highlight-positive-polarity'>|<span "
								+ "<span class='highlight-negative-polarity'>class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span <span class='highlight-positive-polarity'>class='highlight-negative-polarity'>|<span "
								+ "<span class='highlight-negative-polarity'>class='highlight-negative-polarity'>|<span "
								+ "<span class='highlight-neutral-polarity'>class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				reviewSitesContent.setHighlightedReviewContent(highlightedReviewContent);
				SqlParameterSource reviewParam = new BeanPropertySqlParameterSource(reviewSitesContent);
				String updateSql = "UPDATE GHN_REVIEW_SITES_CONTENT SET HIGHLIGHTED_REVIEW_CONTENT=:highlightedReviewContent WHERE ID=:id";
				namedParameterJdbcTemplate.update(updateSql, reviewParam);

			}
		} catch (Exception e) {
			System.err.println("worng keywords format unnecessary extra bracket or comma missing");
			e.printStackTrace();

		}

	}

}
