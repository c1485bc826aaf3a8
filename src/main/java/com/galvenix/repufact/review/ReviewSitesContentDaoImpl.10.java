package com.galvenix.repufact.review;

import com.galvenix.repufact.common.QueryKeyword;
import com.galvenix.repufact.industry.Organization;
import java.util.ArrayList;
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

	/*
	 * Scans each review of the organization for the query keywords and NEAR/
	 * proximity expressions and wraps matched words in polarity spans.
	 */
	public void hightlightKeywordsFactored(Organization org) {
		
			try {
				
				SqlParameterSource reviewKeywordParams = new BeanPropertySqlParameterSource(org);
				List<QueryKeyword> queryKeywordList = this.namedParameterJdbcTemplate.query("SELECT qc.ID as QCID, REVIEW_SITE_CONTENT_ID,KEYWORDS,NEAR_BY,NEAR_BY_KEYWORD,POLARITY   "
						+ "FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REFERENCE keyword, GHN_QUERY_KEYWORD  query_keyword "
						+ "WHERE qc.KEYWORD_ID=keyword.ID AND keyword.NLP_QUERY_NAME  =query_keyword.NLP_QUERY_NAME AND ORGANIZATION_ID=:id AND SENTIMENT_SCORE IS NOT NULL",reviewKeywordParams,new BeanPropertyRowMapper<QueryKeyword>(QueryKeyword.class));
				
				for(QueryKeyword queryKeyword : queryKeywordList) {

					ReviewSitesContent reviewSitesContent = this.getById(queryKeyword.getReviewSiteContentId());
					
					System.err.println("review id " + queryKeyword.getReviewSiteContentId() + " queryKeyword qcid "
							+ queryKeyword.getQcId());
					
					String highlightedReviewContent = reviewSitesContent.getHighlightedReviewContent();
					String[] keywords = queryKeyword.getKeywords().split("\\s*\\,\\s*");
					if(!StringUtils.hasText(queryKeyword.getNearByKeyword()) && StringUtils.hasText(highlightedReviewContent)) { //Start Type 1
						
						for(int i=0; i<keywords.length; i++) {
									
							this.rule1Type1(keywords, i, queryKeyword, highlightedReviewContent);
							
							this.rule2type1(keywords, i, queryKeyword, highlightedReviewContent);

							this.rule3Type1(keywords, i, queryKeyword, highlightedReviewContent);
							
							this.rule4Type1(keywords, i, queryKeyword, highlightedReviewContent);
							
							this.rule5Type1(keywords, i, queryKeyword, highlightedReviewContent);
									
						}
										
					} //End Type 1
					else if(queryKeyword.getNearBy()>0 && StringUtils.hasText(highlightedReviewContent)) {
						
						String[] nearBykeywords = queryKeyword.getNearByKeyword().split("\\s*\\,\\s*");
						int nearBy = queryKeyword.getNearBy();
						
						for(String nearBykeyword : nearBykeywords) {
							
							if(StringUtils.countOccurrencesOf(nearBykeyword, "NEAR/")==0) {
							
								Pattern pattern1 = Pattern.compile("\\b"+nearBykeyword+"[^\\s]*\\b");
								Matcher matcher = pattern1.matcher(highlightedReviewContent);

							
								if(matcher.find()){

									int nearBykeywordEndIndex = matcher.end();

									for(int i=0; i<keywords.length; i++) {
															
										this.rule1Type2(nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);								
										
										this.rule2Type2(nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);
										
										this.rule3Type2(nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);

										this.rule4Type2(nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);
										
										this.rule5Type2(nearBykeyword, nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);
															
									} // end Keyword Loop
								
								} // End Near By if
							
							} //End Type 2
							
							else if(StringUtils.countOccurrencesOf(nearBykeyword, "NEAR/") == 1) {
							
								String _withoutBracket = nearBykeyword.replaceAll("[\\(\\)]", "");
							
								String[] _splitNearByKeyword = _withoutBracket.split("NEAR/(.)");
							
								String _beforeNearByKeyword = _splitNearByKeyword[0];
								String _afterNearByKeyword = _splitNearByKeyword[1];
							
							
								String[] _splitedBeforeNearByKeywordArray = _beforeNearByKeyword.split("\\|");
								String[] _splitedAfterNearByKeywordArray = _afterNearByKeyword.split("\\|");
							
								//extracting the 'NEAR/X' token
								Pattern _topPattern = Pattern.compile("(NEAR/)(.{1,2})");
								Matcher _matcherTop = _topPattern.matcher(nearBykeyword); 

								String _NEAR_X = "";
								if(_matcherTop.find()){
									_NEAR_X = _matcherTop.group();
								}
							
							
							
								//Generating generic query
								List<String> _genericQueries = new ArrayList<String>();
								for(int a=0; a<_splitedBeforeNearByKeywordArray.length; a++) {
									for(int b=0; b<_splitedAfterNearByKeywordArray.length; b++) {
									
										String _genericQuery = _splitedBeforeNearByKeywordArray[a] +" "+_NEAR_X+_splitedAfterNearByKeywordArray[b];
															
										_genericQueries.add(_genericQuery); //adding to list
									}
								}
							
							
								// Looping through generic query
								for(String _genericQuery: _genericQueries) {
								
									Pattern _pattern2 = Pattern.compile("\\bNEAR[^\\s]*\\b");
									Matcher _matcher2 = _pattern2.matcher(_genericQuery); 
								
									char _distance = '0';
								
									if(_matcher2.find()){
										String _nearX = _matcher2.group(0);
									
										_distance= _nearX.charAt(_nearX.length()-1);
									}
									
									String _searchText = _genericQuery.replaceAll("NEAR/[0-9]", ""); //removing NEAR/
									String[] _searchTexts = _searchText.split("[\\s]+"); //splitting on spaces
									String _leftWord = null; //for asterisk
									String _rightWord = null; //for asterisk
									if(_searchTexts[0].contains("*")) {
										_leftWord = _searchTexts[0].substring(0,_searchTexts[0].length()-1);
									}else
										_leftWord = _searchTexts[0];
									
									if(_searchTexts[1].contains("*")) {
										_rightWord = _searchTexts[1].substring(0,_searchTexts[1].length()-1);
									}else
										_rightWord = _searchTexts[1];
								
									String[] _reviewWords = highlightedReviewContent.split("\\s");
								
									List<Integer> _waterIndexs = new ArrayList<Integer>();
									List<Integer> _drinkIndexs = new ArrayList<Integer>();
								
									for(int j=0; j<_reviewWords.length; j++) {
										if(_reviewWords[j].contains(_rightWord)) { _waterIndexs.add(j);}
										if(_reviewWords[j].contains(_leftWord)){ _drinkIndexs.add(j);}
									}
								
									int _max = 0;
									if(_waterIndexs.size() > _drinkIndexs.size()) {
										_max = _waterIndexs.size();
									}else
										_max = _drinkIndexs.size();
								
									Map<Integer,String> _orderedMap = new HashMap<Integer,String>();
									for(int k=0; k<_max; k++) {
									
										Map<Integer,Integer> _coupleMap = new HashMap<Integer,Integer>();
										Integer _key =null;
										Integer _value=null;
										try {
											_key = _waterIndexs.get(k);
										}catch(IndexOutOfBoundsException e) {}
								
										try {
											_value = _drinkIndexs.get(k);
										}catch(IndexOutOfBoundsException e) {}
									
										if(_key!= null && _value!=null) {
											_coupleMap.put(_key, _value);
										
											String _v = String.valueOf(_key)+" "+String.valueOf(_value);
										
											_orderedMap.put(k, _v);
										}
								
									} //end for loop
								
									Set<String> uniqueIndexTohighlight = new HashSet<String>();
								
									for(Map.Entry<Integer, String> entry : _orderedMap.entrySet()) {

										String _value  = entry.getValue();
									
										String[] arr = _value.split("\\s");
										

											int intDistance = Character.getNumericValue(_distance);

											int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));

											// both word indexes are kept when they lie within the NEAR/X distance
											if(sub <= intDistance) {
											
												uniqueIndexTohighlight.add(arr[0]);
												uniqueIndexTohighlight.add(arr[1]);	
											
											}
										} //end for loop

									Boolean nearByKeywordFound=null;
									if(uniqueIndexTohighlight.size()>0) {
										nearByKeywordFound=true;
									}else nearByKeywordFound=false;

									if(nearByKeywordFound) {

										String[] splitedGenericQuery = _genericQuery.split("\\bNEAR/[^\\s]*\\b");
										splitedGenericQuery[0] = splitedGenericQuery[0].trim();
										Pattern _patternForGeneric = Pattern.compile("\\b"+splitedGenericQuery[0]+"[^\\s]*\\b");
										Matcher _matcherForGeneric = _patternForGeneric.matcher(highlightedReviewContent);

				
										if(_matcherForGeneric.find()){

											int nearBykeywordGenericStartIndex = _matcherForGeneric.start();

											for(int i=0; i<keywords.length; i++) {
											
												this.rule1Type3(nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);								

												this.rule2Type3(nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);															
										  
												this.rule3Type3(nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);									
											
												this.rule4Type3(nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);
										  
											this.rule5Type3(nearBykeyword, nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);						  
											}

										} // end matcher generic 
									} //end if
								}// end all generic query
							
							} // end regex else if.
							
							} // end for NearBykeywords
						
					}//End Type 3
			
					reviewSitesContent.setHighlightedReviewContent(highlightedReviewContent);
				
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContent);
					
					this.namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET HIGHLIGHTED_REVIEW_CONTENT=:highlightedReviewContent WHERE ID=:id",param);					

				} //end for KEYWORD 
			
			}catch(Exception e) {
				System.err.println("worng keywords format unnecessary extra bracket or comma missing");
				e.printStackTrace();
				}
						
		
	}

	private void rule4Type3(int nearBy, int nearBykeywordStartIndex, String[] keywords, int i,QueryKeyword queryKeyword, String highlightedReviewContent) {
		if(StringUtils.countOccurrencesOf(keywords[i], "*")>1 && !keywords[i].contains("NEAR/")) {
											
		  String searchString="";
		  String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
		  matchPattern = "\\b"+matchPattern+"\\b";
		  String replaceWith="";
		  Pattern pattern5 = Pattern.compile(matchPattern);
		  Matcher mymatcher = pattern5.matcher(highlightedReviewContent);	
		  int range=0;
		  if(mymatcher.find()){
		    
			int keywordStartIndex = mymatcher.start();
			int start =0;
			int end = 0;
			
			if(nearBykeywordStartIndex > keywordStartIndex) {
				start = keywordStartIndex;
				end = nearBykeywordStartIndex;
			}else if((nearBykeywordStartIndex < keywordStartIndex)){
				start = nearBykeywordStartIndex;
				end = keywordStartIndex;
			}
			
			
			String subReview = highlightedReviewContent.substring(start, end);
			
			range = subReview.split("\\s").length;
			
			searchString = mymatcher.group(0).trim();
			if(queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith+"<span class='highlight-positive-polarity'>"+searchString+"</span>";
			}
			if(queryKeyword.getPolarity().contains("negative")) {
			  replaceWith = replaceWith+"<span class='highlight-negative-polarity'>"+searchString+"</span>";
			}
			if(queryKeyword.getPolarity().contains("neutral")) {
			  replaceWith = replaceWith+"<span class='highlight-neutral-polarity'>"+searchString+"</span>";
			}
			
			Map<String,Object> queryKeywordParam = new HashMap<String,Object>();
			queryKeywordParam.put("qcId", queryKeyword.getQcId());
			queryKeywordParam.put("keyword", searchString);
			
			this.namedParameterJdbcTemplate.update("INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",queryKeywordParam);
			
		  }
		  
			if(range<=nearBy)
			{
			  highlightedReviewContent=Pattern.compile(matchPattern).matcher(highlightedReviewContent).replaceAll(replaceWith);
			}
		} // END RULE -Multiple Stars at end
	}

		private void rule5Type3(String nearBykeyword, int nearBy, int nearBykeywordStartIndex, String[] keywords, int i,QueryKeyword queryKeyword, String highlightedReviewContent) {
		
		if(StringUtils.countOccurrencesOf(keywords[i], "NEAR/")==1) {
			String withoutBracket = keywords[i].replaceAll("[\\(\\)]", ""); //remove brackets

			String[] splitNearBy = withoutBracket.split("NEAR/(.)"); //remove near/X where X is any char included

			String beforeNearBy = splitNearBy[0];

			String afterNearBy = splitNearBy[1];

			String[] splitedBeforeNearByArray = beforeNearBy.split("\\|");
			String[] splitedAfterNearByArray = afterNearBy.split("\\|");
			
			//extracting the 'NEAR/X' token
			Pattern pattern5 = Pattern.compile("(NEAR/)(.){1,2}");
			Matcher matcher5 = pattern5.matcher(keywords[i]); 
			
			String NEAR_X = "";
			if(matcher5.find()){
				NEAR_X = matcher5.group();
			}
			
			//Generating generic query
			List<String> genericQueries = new ArrayList<String>();
			for(int a=0; a<splitedBeforeNearByArray.length; a++) {
				for(int b=0; b<splitedAfterNearByArray.length; b++) {
				
				String genericQuery = splitedBeforeNearByArray[a] +" "+NEAR_X+splitedAfterNearByArray[b];
										
				genericQueries.add(genericQuery); //adding to list
				
				}
			}
			
			
			// Looping through generic query
			for(String genericQuery: genericQueries) {
		  
				String _keywords = genericQuery;
				Pattern pattern1 = Pattern.compile("\\bNEAR[^\\s]*\\b");
				Matcher matcher = pattern1.matcher(_keywords); 
				
				char digit = '0';
				
				if(matcher.find()){
					String nearX = matcher.group(0);
					
					digit= nearX.charAt(nearX.length()-1);
				}
				
				int range =0;
				
				String  searchText = _keywords.replaceAll("NEAR/[0-9]", ""); //removing NEAR/
				String[] searchTexts = searchText.split("[\\s]+"); //splitting on spaces
				
				
				int startIndexOfKeyword = 0;
				Pattern pattern3 = Pattern.compile("\\b"+searchTexts[0]+"[^\\s]*\\b");
				Matcher matcher3 = pattern3.matcher(highlightedReviewContent);
				if(matcher3.find()) {
					startIndexOfKeyword = matcher3.start();
				}
				
				
				
				int startIndexOfNearByKeyword = 0;
				Pattern pattern4 = Pattern.compile("\\b"+nearBykeyword+"\\b");
				Matcher matcher4 = pattern4.matcher(highlightedReviewContent);
				if(matcher4.find()) {
					startIndexOfNearByKeyword = matcher4.start();
				}
				
				
				
				int start =0;
				int end = 0;
				
				
				if(startIndexOfNearByKeyword > startIndexOfKeyword) {
					start = startIndexOfKeyword;
					end = startIndexOfNearByKeyword;
				}else if((startIndexOfNearByKeyword < startIndexOfKeyword)){
					start = startIndexOfNearByKeyword;
					end = startIndexOfKeyword;
				}
				
				
				String subReview = highlightedReviewContent.substring(start, end);
				
				range = subReview.split("\\s").length;
				
				String leftWord = null;
				String rightWord = null;
				if(searchTexts[0].contains("*")) {
					leftWord = searchTexts[0].substring(0,searchTexts[0].length()-1);
				}else
					leftWord = searchTexts[0];
				
				if(searchTexts[1].contains("*")) {
					rightWord = searchTexts[1].substring(0,searchTexts[1].length()-1);
				}else
					rightWord = searchTexts[1];
			
				String[] reviewWords = highlightedReviewContent.split("\\s");
				
				List<Integer> waterIndexs = new ArrayList<Integer>();
				List<Integer> drinkIndexs = new ArrayList<Integer>();
				
				for(int j=0; j<reviewWords.length; j++) {
					if(reviewWords[j].contains(rightWord)) { waterIndexs.add(j);}
					if(reviewWords[j].contains(leftWord)){ drinkIndexs.add(j);}
				}
				
				int max = 0;
				if(waterIndexs.size() > drinkIndexs.size()) {
					max = waterIndexs.size();
				}else
					max = drinkIndexs.size();
				
				Map<Integer,String> orderedMap = new HashMap<Integer,String>();
				for(int k=0; k<max; k++) {
					
					Map<Integer,Integer> coupleMap = new HashMap<Integer,Integer>();
					Integer key =null;
					Integer value=null;
					try {
						key = waterIndexs.get(k);
					}catch(IndexOutOfBoundsException e) {}
				
					try {
						value = drinkIndexs.get(k);
					}catch(IndexOutOfBoundsException e) {}
					
					if(key!= null && value!=null) {
						coupleMap.put(key, value);
					
						String v = String.valueOf(key)+" "+String.valueOf(value);
						
						orderedMap.put(k, v);
					}
				} //end for loop
				
				Set<String> uniqueIndexTohighlight = new HashSet<String>();
				
				for(Map.Entry<Integer, String> entry : orderedMap.entrySet()) {

					String value  = entry.getValue();
					
					String[] arr = value.split("\\s");
					
					
						int intDistance = Character.getNumericValue(digit);

						int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));

						// both word indexes are kept when they lie within the NEAR/X distance
						if(sub<=intDistance) {
						
							uniqueIndexTohighlight.add(arr[0]);
							uniqueIndexTohighlight.add(arr[1]);	
						
						}
					} //end for loop
			
					for(String index: uniqueIndexTohighlight) {

						String replaceWith = "";
						
						if(queryKeyword.getPolarity().contains("positive")) {
							replaceWith = replaceWith+"<span class='highlight-positive-polarity'>"+reviewWords[Integer.valueOf(index)]+"</span>";
						}
						if(queryKeyword.getPolarity().contains("negative")) {
						  replaceWith = replaceWith+"<span class='highlight-negative-polarity'>"+reviewWords[Integer.valueOf(index)]+"</span>";
						}
						if(queryKeyword.getPolarity().contains("neutral")) {
						  replaceWith = replaceWith+"<span class='highlight-neutral-polarity'>"+reviewWords[Integer.valueOf(index)]+"</span>";
						}
					
						reviewWords[Integer.valueOf(index)] = replaceWith ;
			
					}
					
					
					String highlitedReview = "";
					for(int k=0; k<reviewWords.length; k++) {
						highlitedReview = highlitedReview+reviewWords[k]+" ";
					}
					
					if(range<=nearBy)
					{
						highlightedReviewContent = highlitedReview;
					}

	  }
	}
	}
		
	private void rule3Type3(int nearBy, int nearBykeywordStartIndex, String[] keywords, int i,QueryKeyword queryKeyword, String highlightedReviewContent) {
	
			if(StringUtils.countOccurrencesOf(keywords[i], "*")==1 && !keywords[i].contains("NEAR/")) {
				
				  String searchString= keywords[i].substring(1,keywords[i].length()-1);
				  
				  String matchPattern = "\\b"+searchString+"[^\\s]*\\b";
				  
				  String replaceWith="";
				  Pattern pattern1 = Pattern.compile(matchPattern);
				  Matcher mymatcher = pattern1.matcher(highlightedReviewContent);

				  int range=0;
				  if(mymatcher.find()){
				    
					int keywordStartIndex = mymatcher.start();
					int start =0;
					int end = 0;
						
					if(nearBykeywordStartIndex > keywordStartIndex) {
						start = keywordStartIndex;
						end = nearBykeywordStartIndex;
					}else if((nearBykeywordStartIndex < keywordStartIndex)){
						start = nearBykeywordStartIndex;
						end = keywordStartIndex;
					}
						
						
					String subReview = highlightedReviewContent.substring(start, end);
						
					range = subReview.split("\\s").length;
					
					searchString = mymatcher.group(0);
					
					if(queryKeyword.getPolarity().contains("positive")) {
						replaceWith = replaceWith+"<span class='highlight-positive-polarity'>"+searchString+"</span>";
					}
					if(queryKeyword.getPolarity().contains("negative")) {
					  replaceWith = replaceWith+"<span class='highlight-negative-polarity'>"+searchString+"</span>";
					}
					if(queryKeyword.getPolarity().contains("neutral")) {
					  replaceWith = replaceWith+"<span class='highlight-neutral-polarity'>"+searchString+"</span>";
					}
					
					Map<String,Object> queryKeywordParam = new HashMap<String,Object>();
					queryKeywordParam.put("qcId", queryKeyword.getQcId());
					queryKeywordParam.put("keyword", searchString);
					
					this.namedParameterJdbcTemplate.update("INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",queryKeywordParam);
					
				  }
				  
				  
				  Pattern pattern2 = Pattern.compile(matchPattern);
					
					if(range<=nearBy)
					{
					  highlightedReviewContent=pattern2.matcher(highlightedReviewContent).replaceAll(replaceWith);
					}
				  
			}
		}


}// end review dao
