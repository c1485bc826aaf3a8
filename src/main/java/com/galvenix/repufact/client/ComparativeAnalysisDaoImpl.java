/*
 * Computes review-sentiment comparisons across organizations and runs per-review score lookups
 * over the score, sentiment-analysis and review-content tables. Each public method builds named
 * (or positional) SQL parameters, runs a query through a JDBC template and maps the rows into
 * OrganizationAverageScore or ComparativeAnalysis objects. The two comparison methods fetch the
 * review ids for a date range through ReviewSitesContentDao. They round each review's average
 * score and count it against the inclusive min/max bands of the supplied SentimentPolarity list.
 * Every Spring data or runtime failure is rethrown as GHNDataAccessException or GHNException, with
 * a message built from MessageSource. Methods marked @Cacheable store their results in the
 * "comparativeAnalysis" cache, so repeat calls with the same arguments are not re-queried.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.OrganizationAverageScore;
import com.galvenix.repufact.formula.SentimentPolarity;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.DepartmentDao;
import com.galvenix.repufact.review.ReviewSitesContentDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * This class provides implementation for {@link ComparativeAnalysisDao} interface.
 * 
 * @see ComparativeAnalysis
 */
@Repository
@CacheConfig(cacheNames = "comparativeAnalysis")
public class ComparativeAnalysisDaoImpl implements ComparativeAnalysisDao {
	
	 /**
	  * Used only by isSourceHasReviews, which binds its parameter by position with "?"; every
	  * other query uses the named-parameter template below.
	  */
	 @Autowired
	 private JdbcTemplate jdbcTemplate;
	 
	 /**
	  * Runs all named-parameter queries; list values such as organizationIds and reviewIds are
	  * bound to IN (:name) placeholders.
	  */
	 @Autowired
	 private NamedParameterJdbcTemplate namedparameterJdbcTemplate;
	 
	 /**
	  * Supplies the lists of review ids for an organization, or for an organization and
	  * department, within a date range; the comparison methods classify exactly these ids.
	  */
	 @Autowired
	 private ReviewSitesContentDao reviewSitesContentDao;
	 
	 /**
	  * Resolves the localized text passed to CustomExceptionMessages when wrapping failures.
	  */
	 @Autowired
	 private MessageSource messageSource;
	 
	 /**
	  * Maps a department selected by the caller to the department id of each organization before
	  * its review ids are fetched.
	  */
	 @Autowired
	 private DepartmentDao departmentDao;
	  	  
	/**
	 * Returns one ComparativeAnalysis per entry of the caller's organization id list, in that
	 * order, holding positive, negative and neutral review counts and their total for the date
	 * range. Averages are first grouped by organization and review, then every review id from
	 * reviewSitesContentDao is classified; a review with no score row is classified as score 0.
	 */
	@Cacheable
	@Override
	public List<ComparativeAnalysis> overallReviewsComparativeAnalysis(ComparativeAnalysis comparativeAnalysisData,List<SentimentPolarity> sentimentPolarityList, Date fromDate, Date toDate) throws GHNDataAccessException {
		
		// Filled in the order of organizationIds, so callers can line results up with the ids they
		// passed in.
		List<ComparativeAnalysis> overallReviewsComparativeAnalysis=new ArrayList<ComparativeAnalysis>();	
		try {
			// The same list drives both the SQL IN clause and the later loop, so each id in it
			// produces exactly one result entry.
			List<Integer> organizationIds=comparativeAnalysisData.getOrganizationIds();                                                                                        //get OrganizationIds
			MapSqlParameterSource mapSQLParam=new MapSqlParameterSource();
			mapSQLParam.addValue("organizationIds", organizationIds);
			mapSQLParam.addValue("fromDate", fromDate);
			mapSQLParam.addValue("toDate", toDate);
			
			List<OrganizationAverageScore> listOrgAverageScore=null;
			// Yields one row per (review, organization) pair, with the average REPUFACTOR_SCORE
			// over all that review's scored sentiment rows. Only reviews whose REVIEW_TIME falls
			// between the day values of fromDate and toDate are included, with both ends
			// inclusive. This query reads GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS, the same table
			// repuFactorScore uses.
			listOrgAverageScore= namedparameterJdbcTemplate.query("SELECT"
					                                              +" AVG(GHN_SCORE.REPUFACTOR_SCORE) AS REPUFACTOR_SCORE,"
					                                              +" GHN_ANALYSIS.REVIEW_SITE_CONTENT_ID AS REVIEW_SITE_CONTENT_ID,"
					                                              +" GHN_ANALYSIS.ORGANIZATION_ID AS ORGANIZATION_ID"
					                                              +" FROM GHN_SCORE_INDICATOR GHN_SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS GHN_ANALYSIS, GHN_REVIEW_SITES_CONTENT REVIEW_CONTENT"
					                                              +" WHERE GHN_SCORE.KPI_TAG_SENTIMENT_ID = GHN_ANALYSIS.ID AND REVIEW_CONTENT.ORGANIZATION_ID = GHN_ANALYSIS.ORGANIZATION_ID"
					                                              +" AND GHN_ANALYSIS.ORGANIZATION_ID in (:organizationIds)"
					                                              +" AND  GHN_ANALYSIS.REVIEW_SITE_CONTENT_ID = REVIEW_CONTENT.ID"
					                                              +" AND REVIEW_CONTENT.REVIEW_TIME BETWEEN DATE(:fromDate) AND DATE(:toDate)"
					                                              +" GROUP BY GHN_ANALYSIS.REVIEW_SITE_CONTENT_ID, GHN_ANALYSIS.ORGANIZATION_ID"
					                                              ,mapSQLParam,new RowMapper<OrganizationAverageScore>() {
					
					// Copies the organization, the review and the averaged score; the average is
					// read as a float and rounded only later, during classification.
					@Override
					public OrganizationAverageScore mapRow(ResultSet rs, int rowNum) throws SQLException {
						
						OrganizationAverageScore orgAverageScore=new OrganizationAverageScore();
						orgAverageScore.setId(rs.getInt("ORGANIZATION_ID"));
						orgAverageScore.setReviewId(rs.getInt("REVIEW_SITE_CONTENT_ID"));
						
						orgAverageScore.setAvgRepuFactorScore(rs.getFloat("REPUFACTOR_SCORE"));
						return orgAverageScore;
					}});
			
							
		// Two-level index, organization id -> review id -> average score, so each later lookup is
		// a map get and not a list scan.
		Map<Integer,Map<Integer,OrganizationAverageScore>> mapOrgAvgScores=new HashMap<Integer,Map<Integer,OrganizationAverageScore>>();
		// With no rows the index stays empty, and every organization falls into the all-zero
		// branch below.
		if(listOrgAverageScore!=null && listOrgAverageScore.size()>0 )
		{
			Integer organizationId=null;
			for(OrganizationAverageScore orgAvgSource : listOrgAverageScore)
			{
				if(orgAvgSource!=null)
				{
					organizationId=new Integer(orgAvgSource.getId());
					// Creates the inner map the first time an organization id appears and reuses
					// it afterwards; a second row for the same review id would replace the first,
					// but the GROUP BY yields one row per pair.
					if(mapOrgAvgScores.get(organizationId)==null){
						Map<Integer,OrganizationAverageScore> mapOrgAvgScore=new HashMap<Integer,OrganizationAverageScore>();
						mapOrgAvgScore.put(orgAvgSource.getReviewId(), orgAvgSource);
					    mapOrgAvgScores.put(organizationId, mapOrgAvgScore);
					}else
					{
						Map<Integer,OrganizationAverageScore> mapOrgAvgScore=mapOrgAvgScores.get(organizationId);
						mapOrgAvgScore.put(orgAvgSource.getReviewId(), orgAvgSource);
				    }
				}	
			}
		}
		
		Map<Integer,OrganizationAverageScore> mapOrgAvgScoreCalc = null;
		OrganizationAverageScore organizationAverageScore = null; 
		// Counters are reset for each organization, so counts never carry over from one
		// organization's result to the next.
		for(Integer organizationId:organizationIds)
		{   int positiveCount = 0;
		    int negativeCount = 0;
		    int neautralCount = 0;
		    int total=0;
		    ComparativeAnalysis comparativeAnalysis=new ComparativeAnalysis();
		    // A null here means the organization had no scored reviews in the range, and its
		    // result gets zero counts without calling reviewSitesContentDao.
		    mapOrgAvgScoreCalc= mapOrgAvgScores.get(organizationId);
		    if(mapOrgAvgScoreCalc!=null)
			{
				
             // These ids, not the scored ones, decide which reviews are counted, so a review with
             // content but no score still gets counted.
             List<Integer> reviewIds=reviewSitesContentDao.organizationReviewId(organizationId, fromDate, toDate);
			
			for(Integer reviewId: reviewIds)
			{
				// A review missing from the score index keeps convertedRepufactScore at 0 and is
				// counted in whichever band contains 0.
				organizationAverageScore = mapOrgAvgScoreCalc.get(reviewId);
				int convertedRepufactScore=0;
				if(organizationAverageScore!=null)
				{
				float repufactorScore=organizationAverageScore.getAvgRepuFactorScore();
				// Math.round rounds half up to the nearest int; for example, an average of 67.6
				// becomes 68 and 67.5 becomes 68, then 68 is compared to the integer band limits.
				convertedRepufactScore=Math.round(repufactorScore);
				}
				
				

				// Each band is checked on its own, so a review counts once for every band whose
				// inclusive range holds its score and whose name is positive, negative or neutral,
				// ignoring case. Bands with any other name are skipped. With bands negative 0-40,
				// neutral 41-60 and positive 61-100, a score of 68 adds one to positiveCount.
				for(SentimentPolarity sentimentPolarity:sentimentPolarityList )
				{
				  int minPercentage=sentimentPolarity.getMinPercentage();
				  int   maxPercentage=sentimentPolarity.getMaxPercentage();
				  String polarity=sentimentPolarity.getSentimentName();
				// Both band limits are inclusive, so a score equal to minPercentage or
				// maxPercentage matches.
				if((convertedRepufactScore>=minPercentage && convertedRepufactScore<=maxPercentage)&&polarity.equalsIgnoreCase("positive"))
				{
					positiveCount++;
				}
				else if((convertedRepufactScore>=minPercentage && convertedRepufactScore<=maxPercentage)&&polarity.equalsIgnoreCase("negative"))
				{
					negativeCount++;
				}
				else if((convertedRepufactScore>=minPercentage && convertedRepufactScore<=maxPercentage)&&polarity.equalsIgnoreCase("neutral"))
				{
					neautralCount++;
				}
			
				}
			
				// These setters run on every review, so the stored values are the running totals
				// after the last review id.
				comparativeAnalysis.setPositive(positiveCount);
				comparativeAnalysis.setNegative(negativeCount);
				comparativeAnalysis.setNeutral(neautralCount);
				
				
				// The total is the sum of the three counts and not the number of review ids;
				// reviews matching no named band are left out of it.
				total=positiveCount+negativeCount+neautralCount;
				
				
				comparativeAnalysis.setTotalReferences(total);
				comparativeAnalysis.setOrganizationId(organizationId);
				}
			
			}	   
			else{
				// Organizations with no scored reviews still produce an entry, with all counts and
				// the total at 0.
				comparativeAnalysis.setPositive(positiveCount);
				comparativeAnalysis.setNegative(negativeCount);
				comparativeAnalysis.setNeutral(neautralCount);
				
				
				total=positiveCount+negativeCount+neautralCount;
				
				
				comparativeAnalysis.setTotalReferences(total);
				comparativeAnalysis.setOrganizationId(organizationId);
				}
				
			
				// One entry is added per organization id, so a duplicate id in the input gives a
				// duplicate entry.
				overallReviewsComparativeAnalysis.add(comparativeAnalysis);
			
		}
		return overallReviewsComparativeAnalysis;
		}catch(BadSqlGrammarException e) {
			// Any SQL grammar error, from the score query or from reviewSitesContentDao, is
			// reported under the overall comparison's message.
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Compartive Analysis For OverAll",messageSource);
			throw new GHNException(exceptionMessage,e);
		}catch(RuntimeException r)
		{
			// Any other unchecked failure, including a null organization id list or a null
			// polarity name, is wrapped the same way with the list-style message.
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Compartive Analysis For OverAll", messageSource);
			throw new GHNException(exceptionMessage,r);
		}
		
	}
	
	/**
	 * Returns one ComparativeAnalysis per selected department, carrying the department name and a
	 * polarity list with one ComparativeAnalysisPolarity per organization, in organizationIds
	 * order. For each pair, the department is resolved to that organization's department id and
	 * its reviews in the date range are fetched. Each review is then classified by its rounded
	 * average DEPARTMENT_FACTOR_SCORE against the polarity bands, using the same rules as the
	 * overall comparison.
	 */
	@Cacheable
	@Override
	public List<ComparativeAnalysis> comparativeAnalysisForReviews(List<ComparativeAnalysis> selectedDepartments,ComparativeAnalysis comparativeAnalysis,List<SentimentPolarity> sentimentPolarities,Date fromDate, Date toDate) throws GHNDataAccessException {
		
		// Filled in the order of selectedDepartments.
		List<ComparativeAnalysis> reviewsList=new ArrayList<ComparativeAnalysis>();
		
		try
		{
		// Get organizationIds 
		List<Integer> organizationIds=comparativeAnalysis.getOrganizationIds(); 
		List<OrganizationAverageScore> listOrgAvgScores=null;
		Map<Integer,Float> mapDeptFactors=null;
		// Only getDepartmentId and getDepartmentName are read from each selected department; the
		// organizations always come from comparativeAnalysis.
		for(ComparativeAnalysis selectedDepartment: selectedDepartments)
		 {
			 ComparativeAnalysis deparmentComparativeAnalysis=new ComparativeAnalysis();
			 List<ComparativeAnalysisPolarity> individualOrganizationReviewCountList = new ArrayList<>();
			 // Gives each organization its own polarity object, so the polarity list for a
			 // department has exactly as many entries as organizationIds.
			 for(Integer organizationId:organizationIds)
			 {
				 	// The selected department's id and name, combined with the current
				 	// organization, are what getDepartmentIdByType uses to find the organization's
				 	// own department id.
				 	Department department=new Department();
				 	department.setId(selectedDepartment.getDepartmentId());
				 	department.setOrganizationId(organizationId);
				 	department.setDepartmentName(selectedDepartment.getDepartmentName());
					int departmentId=0;
					try
					{
					   department.setOrganizationId(organizationId);
					   // The lookup result replaces the id of the selected department; the queries
					   // below use only this organization-specific id.
					   departmentId=departmentDao.getDepartmentIdByType(department);
					}catch(GHNDataAccessException e)
					{
						// The "data not found" outcome is recognized by comparing exception
						// message text. On a match the department id becomes 0 and processing
						// continues; any other message is rethrown.
						String exceptionMessage=CustomExceptionMessages.dataNotFoundExceptionMessage("Department", messageSource);
						if(!e.getMessage().equals(exceptionMessage))
						{
							throw new GHNDataAccessException(e.getMessage(),e);
						}else
							departmentId=0;
					}
			        int positiveCount = 0;
					int negativeCount = 0;
					int neautralCount = 0;
					int totalReferences=0;
					 ComparativeAnalysisPolarity departmentComparativeAnalysisPolarity=new ComparativeAnalysisPolarity();
					
				
					// Review ids for this organization and department within the date range; the
					// department score query is limited to these ids.
					List <Integer> deptReviewIds=reviewSitesContentDao.departmentReviewIds(organizationId, departmentId, fromDate, toDate);
					// Without reviews the query is skipped, and an organization's polarity object
					// is added with none of its counts set.
					if(deptReviewIds!= null && deptReviewIds.size()>0)
					{   
						MapSqlParameterSource paramMap = new MapSqlParameterSource();
						paramMap.addValue("departmentId", departmentId);
						paramMap.addValue("organizationId", organizationId);
						paramMap.addValue("reviewIds", deptReviewIds);
						// One row per review with the average DEPARTMENT_FACTOR_SCORE of its
						// sentiment rows for this organization and department; reviews without
						// such rows return nothing.
						listOrgAvgScores=namedparameterJdbcTemplate.query(" SELECT AVG(score.DEPARTMENT_FACTOR_SCORE) AS DEPARTMENT_FACTOR_SCORE," 
																	          +" sentiment.REVIEW_SITE_CONTENT_ID AS REVIEW_ID"
																		      +" FROM GHN_SCORE_INDICATOR score,GHN_KPI_TAG_SENTIMENT_ANALYSIS sentiment "
																		      +" WHERE score.KPI_TAG_SENTIMENT_ID = sentiment.ID "
																		      +" AND sentiment.ORGANIZATION_ID = :organizationId"
																		      +" AND sentiment.REVIEW_SITE_CONTENT_ID in (:reviewIds)"
																		      + " AND sentiment.DEPARTMENT_ID = :departmentId"
																		      +" GROUP BY sentiment.REVIEW_SITE_CONTENT_ID"
																		      ,paramMap,new RowMapper<OrganizationAverageScore>() {
						
							@Override
							public OrganizationAverageScore mapRow(ResultSet rs, int rowNum) throws SQLException {
								
								OrganizationAverageScore orgAverageScore=new OrganizationAverageScore();
								orgAverageScore.setReviewId(rs.getInt("REVIEW_ID"));
								orgAverageScore.setAvgDepartmentFactorScore(rs.getFloat("DEPARTMENT_FACTOR_SCORE"));
								return orgAverageScore;
							}});
					            // Rebuilt for every organization so scores from a previous
					            // organization are never read here.
					            mapDeptFactors=new HashMap<Integer,Float>();
					            for(OrganizationAverageScore orgAvgScore : listOrgAvgScores)
					            {
					            	mapDeptFactors.put(orgAvgScore.getReviewId(), orgAvgScore.getAvgDepartmentFactorScore());
					            }
					            	// Reviews absent from mapDeptFactors keep a score of 0f and
					            	// are classified at 0.
					            	for(Integer deptReviewId : deptReviewIds)
									{	
										// The null check is needed because unboxing a missing map
										// value would throw NullPointerException.
										float departmentFactorScore = 0f;
										if(mapDeptFactors.get(deptReviewId)!= null)
										departmentFactorScore = mapDeptFactors.get(deptReviewId);
										
										int convertedRepufactScore=0;
										// Math.round rounds half up; for example, 49.5 becomes 50
										// and falls in a band such as 41-60.
										convertedRepufactScore=Math.round(departmentFactorScore);
										
											// A review counts once for each band of matching name
											// whose inclusive range contains the score; names
											// other than positive, negative and neutral are
											// ignored.
											for(SentimentPolarity sentimentPolarity:sentimentPolarities )
											{
											  int minPercentage=sentimentPolarity.getMinPercentage();
											  int   maxPercentage=sentimentPolarity.getMaxPercentage();
											  String polarity=sentimentPolarity.getSentimentName();
											if((convertedRepufactScore >= minPercentage && convertedRepufactScore <= maxPercentage)&&polarity.equalsIgnoreCase("positive"))
											{ 
												positiveCount++;
											}else if((convertedRepufactScore>=minPercentage && convertedRepufactScore<=maxPercentage)&&polarity.equalsIgnoreCase("negative"))
											{ 
												negativeCount++;
											}
											else if((convertedRepufactScore>=minPercentage && convertedRepufactScore<=maxPercentage)&&polarity.equalsIgnoreCase("neutral"))
											{
												neautralCount++;
				                            }
							
											}		
										// Set after each review, so the object ends up holding the
										// running counts, and their sum as totalReferences, after
										// the last review id.
										departmentComparativeAnalysisPolarity.setPositive(positiveCount);
										departmentComparativeAnalysisPolarity.setNegative(negativeCount);
										departmentComparativeAnalysisPolarity.setNeutral(neautralCount);
										totalReferences = positiveCount + negativeCount + neautralCount;
										departmentComparativeAnalysisPolarity.setTotalReferences(totalReferences);
										
									}
						      }
					// Added whether or not the organization had reviews, so the positions in the
					// list stay aligned with organizationIds.
					individualOrganizationReviewCountList.add(departmentComparativeAnalysisPolarity);	
				}
				// Only the department name and polarity list are set on the result; the department
				// id is not copied.
				deparmentComparativeAnalysis.setDepartmentName(selectedDepartment.getDepartmentName());
			    deparmentComparativeAnalysis.setPolarityList(individualOrganizationReviewCountList);
				reviewsList.add(deparmentComparativeAnalysis);
			 
		 }
		// The list holds one entry for each element of selectedDepartments, including duplicates.
		return reviewsList;
		}catch(BadSqlGrammarException b) {
			// SQL grammar errors are wrapped in GHNDataAccessException here, while other runtime
			// failures below become GHNException.
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Comparative Analysis For Reviews",messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		   }catch(RuntimeException r)
		   {
			  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Compartive Analysis For OverAll", messageSource);
			  throw new GHNException(exceptionMessage,r);
		   }
	}
	
	/**
	 * Average KPI_FACTOR_SCORE for one review, organization and KPI. AVG over no rows yields SQL
	 * NULL, which is returned as 0f, so a review with no KPI rows cannot be told apart from one
	 * averaging zero.
	 */
	@Cacheable
	@Override
	public float kpiFactorScore(int organizationId,int kpiId,int reviewId) throws GHNDataAccessException {
		float kpiReviewRepufactScore=0f;
		try {
		   MapSqlParameterSource map=new MapSqlParameterSource();
		   map.addValue("organizationId", organizationId);
		   map.addValue("kpiId",kpiId);
		   map.addValue("id", reviewId);
	       // An aggregate without GROUP BY always returns exactly one row, so queryForObject gets
	       // a single value here.
	       Number kpiReviewFactScore=namedparameterJdbcTemplate.queryForObject("SELECT"
																	   		  +" AVG(score.KPI_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR score,GHN_KPI_TAG_SENTIMENT_ANALYSIS sentiment"
																	     	  +" WHERE score.KPI_TAG_SENTIMENT_ID=sentiment.ID "
																	     	  +" AND sentiment.ORGANIZATION_ID=:organizationId "
																	     	  +" AND sentiment.REVIEW_SITE_CONTENT_ID=:id"
																	     	  +" AND sentiment.KPI_ID=:kpiId", map, Number.class);
	 		   
	 		  // Number is used so any numeric type the driver returns for AVG can be turned into a
	 		  // float.
	 		  kpiReviewRepufactScore=kpiReviewFactScore==null?0f:kpiReviewFactScore.floatValue();
			  return kpiReviewRepufactScore; 		
			 	
	}catch(BadSqlGrammarException b) {
		// Grammar errors are matched first because BadSqlGrammarException is itself a
		// DataAccessException; the next catch would otherwise take it.
		String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("KpiReviewFactScore",messageSource);
		throw new GHNDataAccessException(exceptionMessage, b);
	  }catch(DataAccessException d){
		  // Every other data-access failure is reported with the "data not found" message for this
		  // score.
		  String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("KpiReviewFactScore", messageSource);
		  throw new GHNDataAccessException(exceptionMessage, d);
		  }catch(RuntimeException r)
		   {
			  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("KpiReviewFactScore", messageSource);
			  throw new GHNDataAccessException(exceptionMessage, r);
		   }
	}
	
	/**
	 * Batch form of kpiFactorScore, with one OrganizationAverageScore per review id that has at
	 * least one row for the organization and KPI. Reviews without rows are missing from the result
	 * instead of being returned as 0.
	 */
	@Cacheable
	@Override
	public List<OrganizationAverageScore> kpiFactorScore(int organizationId, int kpiId, List<Integer> reviewIds) throws GHNDataAccessException
	{
		List<OrganizationAverageScore> listOrgAvgScores=null;
		try {
			MapSqlParameterSource map = new MapSqlParameterSource();
			map.addValue("organizationId", organizationId);
			map.addValue("kpiId", kpiId);
			map.addValue("reviewIds", reviewIds);
			// The organization is fixed by the WHERE clause, so grouping by ORGANIZATION_ID as
			// well still yields one row per review.
			listOrgAvgScores=namedparameterJdbcTemplate.query("SELECT"
					                                         +" AVG(SCORE.KPI_FACTOR_SCORE) AS KPI_FACTOR_SCORE,"
					                                         +" SENTIMENT.REVIEW_SITE_CONTENT_ID AS REVIEW_ID"
					                                         +" FROM GHN_SCORE_INDICATOR SCORE, GHN_KPI_TAG_SENTIMENT_ANALYSIS SENTIMENT "
					                                         +" WHERE SCORE.KPI_TAG_SENTIMENT_ID=SENTIMENT.ID "
					                                         +" AND SENTIMENT.ORGANIZATION_ID = :organizationId"
					                                         +" AND SENTIMENT.REVIEW_SITE_CONTENT_ID IN(:reviewIds)"
					                                         +" AND SENTIMENT.KPI_ID = :kpiId"
					                                         +" GROUP BY SENTIMENT.ORGANIZATION_ID, SENTIMENT.REVIEW_SITE_CONTENT_ID"
					                                         ,map,new RowMapper<OrganizationAverageScore>() {
						
						@Override
						public OrganizationAverageScore mapRow(ResultSet rs, int rowNum) throws SQLException {
							OrganizationAverageScore orgAverageScore=new OrganizationAverageScore();
							orgAverageScore.setReviewId(rs.getInt("REVIEW_ID"));
							orgAverageScore.setAvgKpiFactorScore(rs.getFloat("KPI_FACTOR_SCORE"));
							return orgAverageScore;
						}});
			// The result order follows the database and not reviewIds, so callers should match
			// entries by review id.
			return listOrgAvgScores;
	}catch(BadSqlGrammarException b) {
		String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("KpiReviewFactScore",messageSource);
		throw new GHNDataAccessException(exceptionMessage, b);
	  }catch(DataAccessException d){
		  String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("KpiReviewFactScore", messageSource);
		  throw new GHNDataAccessException(exceptionMessage, d);
		  }catch(RuntimeException r)
		   {
			  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("KpiReviewFactScore", messageSource);
			  throw new GHNDataAccessException(exceptionMessage, r);
		   }
    }
	
	/**
	 * Batch average LANGUAGE_FACTOR_SCORE per review for one organization, with one entry per
	 * review id that has rows. The languageId argument is not bound into the query.
	 */
	@Cacheable
	@Override
	public List<OrganizationAverageScore> languageFactorScore(int organizationId, int languageId,List<Integer> listReviewId) throws GHNDataAccessException
	{
		List<OrganizationAverageScore>listOrgAvgScore = new ArrayList<OrganizationAverageScore>();
		try {
			MapSqlParameterSource map = new MapSqlParameterSource();
			map.addValue("organizationId", organizationId);
			map.addValue("reviewIds", listReviewId);
			
			// Unlike the KPI, source and department queries, the WHERE clause filters only on
			// organization and review ids.
			listOrgAvgScore = namedparameterJdbcTemplate.query( "SELECT AVG(score.LANGUAGE_FACTOR_SCORE) AS LANGUAGE_FACTOR_SCORE,"
					                                            + " sentiment.REVIEW_SITE_CONTENT_ID AS REVIEW_ID"
					                                            + " FROM GHN_SCORE_INDICATOR score,GHN_KPI_TAG_SENTIMENT_ANALYSIS sentiment"
					                                            + " WHERE score.KPI_TAG_SENTIMENT_ID = sentiment.ID"
					                                            + " AND sentiment.ORGANIZATION_ID = :organizationId"
					                                            + " AND sentiment.REVIEW_SITE_CONTENT_ID in (:reviewIds)"
					                                            + " GROUP BY sentiment.REVIEW_SITE_CONTENT_ID",map,new RowMapper<OrganizationAverageScore>() {
					                                            
						@Override
						public OrganizationAverageScore mapRow(ResultSet rs, int rowNum) throws SQLException {
							OrganizationAverageScore orgAverageScore=new OrganizationAverageScore();
							orgAverageScore.setReviewId(rs.getInt("REVIEW_ID"));
							// The language average is stored through setAvgRepuFactorScore, so
							// callers read it from the RepuFactor field of each entry.
							orgAverageScore.setAvgRepuFactorScore(rs.getFloat("LANGUAGE_FACTOR_SCORE"));
							return orgAverageScore;
						} } );
		}catch(BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("LanguageReviewFactScore",messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		  }catch(DataAccessException d){
			  String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("LanguageReviewFactScore", messageSource);
			  throw new GHNDataAccessException(exceptionMessage, d);
			  }catch(RuntimeException r)
			   {
				  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("LanguageReviewFactScore", messageSource);
				  throw new GHNDataAccessException(exceptionMessage, r);
			   }
		// Reached only when the query succeeds; every failure path above throws.
		return listOrgAvgScore;
	
	}
	
	/**
	 * Average LANGUAGE_FACTOR_SCORE for one review of one organization, with SQL NULL from an
	 * empty match returned as 0f. The languageId argument is not bound into the query.
	 */
	@Cacheable
	@Override
	public float languageFactorScore(int organizationId, int languageId,int reviewId) throws GHNDataAccessException {
		float languageReviewRepufactScore=0f;
		try {
		   MapSqlParameterSource map=new MapSqlParameterSource();
		   map.addValue("organizationId", organizationId);
		   map.addValue("id", reviewId);
	       // The aggregate always gives one row, so queryForObject does not fail for a review with
	       // no rows; it returns null instead.
	       Number languageReviewFactScore=namedparameterJdbcTemplate.queryForObject("SELECT AVG(score.LANGUAGE_FACTOR_SCORE)"
	       		                                                                  + " FROM GHN_SCORE_INDICATOR score,GHN_KPI_TAG_SENTIMENT_ANALYSIS sentiment"
			                                         					              + " WHERE score.KPI_TAG_SENTIMENT_ID = sentiment.ID "
			     			                                                          + " AND  sentiment.ORGANIZATION_ID=:organizationId"
			                                                                          + " AND sentiment.REVIEW_SITE_CONTENT_ID=:id", map, Number.class);
	 		   
		       languageReviewRepufactScore=languageReviewFactScore==null?0f:languageReviewFactScore.floatValue();
			  return languageReviewRepufactScore; 		
			 	
	}catch(BadSqlGrammarException b) {
		String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("LanguageReviewFactScore",messageSource);
		throw new GHNDataAccessException(exceptionMessage, b);
	  }catch(DataAccessException d){
		  String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("LanguageReviewFactScore", messageSource);
		  throw new GHNDataAccessException(exceptionMessage, d);
		  }catch(RuntimeException r)
		   {
			  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("LanguageReviewFactScore", messageSource);
			  throw new GHNDataAccessException(exceptionMessage, r);
		   }
   
	}
	
	/**
	 * Average SOURCE_FACTOR_SCORE for one review, organization and source, returned as 0f when no
	 * rows match.
	 */
	@Cacheable
	@Override
	public float sourceFactorScore(int organizationId,int sourceId,int reviewId) throws GHNDataAccessException {
		float kpiReviewRepufactScore=0f;
		try {
		   MapSqlParameterSource map=new MapSqlParameterSource();
		   map.addValue("organizationId", organizationId);
		   map.addValue("sourceId",sourceId);
		   map.addValue("id", reviewId);
	       // The source filter is applied to the sentiment rows, so only sentiment entries
	       // recorded for this source contribute to the average.
	       Number kpiReviewFactScore=namedparameterJdbcTemplate.queryForObject( "SELECT AVG(score.SOURCE_FACTOR_SCORE)"
					                                                            + " FROM GHN_SCORE_INDICATOR score,GHN_KPI_TAG_SENTIMENT_ANALYSIS sentiment"
					                                                            + " WHERE score.KPI_TAG_SENTIMENT_ID= sentiment.ID "
	    	 					                                                    + " AND sentiment.ORGANIZATION_ID=:organizationId"
	    	 					                                                    + " AND sentiment.REVIEW_SITE_CONTENT_ID=:id"
	    	 					                                                    + " AND sentiment.SOURCE_ID=:sourceId", map, Number.class);
	 		   
	 		  // A null AVG, meaning no matching rows, becomes 0f.
	 		  kpiReviewRepufactScore=kpiReviewFactScore==null?0f:kpiReviewFactScore.floatValue();
			  return kpiReviewRepufactScore; 		
			 
	}catch(BadSqlGrammarException b) {
		String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("SourceReviewFactScore",messageSource);
		throw new GHNDataAccessException(exceptionMessage, b);
	  }catch(DataAccessException d){
		  String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("SourceReviewFactScore", messageSource);
		  throw new GHNDataAccessException(exceptionMessage, d);
		  }catch(RuntimeException r)
		   {
			  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("SourceReviewFactScore", messageSource);
			  throw new GHNDataAccessException(exceptionMessage, r);
		   }
	}
	
	/**
	 * Batch average SOURCE_FACTOR_SCORE per review for one organization and source; reviews with
	 * no matching rows are missing from the list.
	 */
	@Cacheable
	@Override
	public List<OrganizationAverageScore> sourceFactorScore(int organizationId, int sourceId, List<Integer> reviewIds) throws GHNDataAccessException
	{
		List<OrganizationAverageScore> listOrgAvgScores=null;
		try {
			MapSqlParameterSource map = new MapSqlParameterSource();
			map.addValue("organizationId", organizationId);
			map.addValue("sourceId", sourceId);
			map.addValue("reviewIds", reviewIds);
			// The tab inside the FROM clause is only whitespace to the SQL parser.
			listOrgAvgScores=namedparameterJdbcTemplate.query("SELECT AVG(score.SOURCE_FACTOR_SCORE)"
					                                          + " AS SOURCE_FACTOR_SCORE, sentiment.REVIEW_SITE_CONTENT_ID AS REVIEW_ID"
					                                          + " FROM GHN_SCORE_INDICATOR score, "
					                                          + "\tGHN_KPI_TAG_SENTIMENT_ANALYSIS sentiment"
					                                          + " WHERE score.KPI_TAG_SENTIMENT_ID = sentiment.ID"
					                                          + " AND sentiment.ORGANIZATION_ID = :organizationId"
					                                          + " AND sentiment.REVIEW_SITE_CONTENT_ID in "
					                                          + "(:reviewIds)"
					                                          + " AND sentiment.SOURCE_ID = :sourceId"
					                                          + " GROUP BY sentiment.REVIEW_SITE_CONTENT_ID",map,new RowMapper<OrganizationAverageScore>() {
						
						@Override
						public OrganizationAverageScore mapRow(ResultSet rs, int rowNum) throws SQLException {
							OrganizationAverageScore orgAverageScore=new OrganizationAverageScore();
							orgAverageScore.setReviewId(rs.getInt("REVIEW_ID"));
							// The source average is stored through setAvgRepuFactorScore, so
							// callers read it from that field.
							orgAverageScore.setAvgRepuFactorScore(rs.getFloat("SOURCE_FACTOR_SCORE"));
							return orgAverageScore;
						}});
			return listOrgAvgScores;
	}catch(BadSqlGrammarException b) {
		String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("SourceReviewFactScore",messageSource);
		throw new GHNDataAccessException(exceptionMessage, b);
	  }catch(DataAccessException d){
		  String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("SourceReviewFactScore", messageSource);
		  throw new GHNDataAccessException(exceptionMessage, d);
		  }catch(RuntimeException r)
		   {
			  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("SourceReviewFactScore", messageSource);
			  throw new GHNDataAccessException(exceptionMessage, r);
		   }
    }
	
	/**
	 * Average DEPARTMENT_FACTOR_SCORE for one review, organization and department, with 0f when
	 * nothing matches. It reads the same column as the department query in
	 * comparativeAnalysisForReviews, one review at a time.
	 */
	@Cacheable
	@Override
	public float departmentFactorScore(int organizationId,int departmentId,int reviewId) throws GHNDataAccessException {
		float departmentReviewRepufactScore=0f;
		try {
		   MapSqlParameterSource map=new MapSqlParameterSource();
		   map.addValue("organizationId", organizationId);
		   map.addValue("departmentId",departmentId);
		   map.addValue("id", reviewId);
	       // One aggregate row is always returned, so an empty match reaches the null check below
	       // and is not raised as an exception.
	       Number kpiReviewFactScore=namedparameterJdbcTemplate.queryForObject( " SELECT AVG(score.DEPARTMENT_FACTOR_SCORE)"
					                                                            + " FROM GHN_SCORE_INDICATOR score,GHN_KPI_TAG_SENTIMENT_ANALYSIS sentiment "
					                                                            + " WHERE score.KPI_TAG_SENTIMENT_ID=sentiment.ID "
	    	 					                                                    + " AND sentiment.ORGANIZATION_ID=:organizationId"
	    	 					                                                    + " AND sentiment.REVIEW_SITE_CONTENT_ID=:id"
	    	 					                                                    + " AND sentiment.DEPARTMENT_ID=:departmentId", map, Number.class);
	 		   
	 		  departmentReviewRepufactScore=kpiReviewFactScore==null?0f:kpiReviewFactScore.floatValue();
			  return departmentReviewRepufactScore; 		
	}catch(BadSqlGrammarException b) {
		String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("DepartmentReviewFactScore",messageSource);
		throw new GHNDataAccessException(exceptionMessage, b);
	  }catch(DataAccessException d){
		  String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("DepartmentReviewFactScore", messageSource);
		  throw new GHNDataAccessException(exceptionMessage, d);
		  }catch(RuntimeException r)
		   {
			  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("DepartmentReviewFactScore", messageSource);
			  throw new GHNDataAccessException(exceptionMessage, r);
		   }
	}
	
	/**
	 * Average REPUFACTOR_SCORE for one review of one organization, returned as 0f when no rows
	 * match. It reads GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS, like overallReviewsComparativeAnalysis,
	 * and not the table used by the KPI, language, source and department scores.
	 */
	@Cacheable
	@Override
	public float repuFactorScore(int organizationId,int reviewId) throws GHNDataAccessException
	{
		float repufactorScore=0f;
		try
		{
			MapSqlParameterSource map = new MapSqlParameterSource();
			map.addValue("organizationId", organizationId);                                                                 
			map.addValue("id", reviewId);
			
			// Rounding this value with Math.round gives the score the overall comparison
			// classifies for the same review, when the review falls in its date range.
			Number number=  namedparameterJdbcTemplate.queryForObject("SELECT AVG(score.REPUFACTOR_SCORE)"
				                                                    + " FROM GHN_SCORE_INDICATOR score,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS sentiment"
				                                                    + " WHERE score.KPI_TAG_SENTIMENT_ID= sentiment.ID "
				                                                    + " AND sentiment.ORGANIZATION_ID=:organizationId"
				                                                    + " AND sentiment.REVIEW_SITE_CONTENT_ID=:id", map, Number.class);
			repufactorScore=number==null?0f:number.floatValue();
			return repufactorScore;
		}catch(BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("ReviewFactScore",messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		  }catch(DataAccessException d){
			  String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("ReviewFactScore", messageSource);
			  throw new GHNDataAccessException(exceptionMessage, d);
			  }catch(RuntimeException r)
			   {
				  String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("ReviewFactScore", messageSource);
				  throw new GHNDataAccessException(exceptionMessage, r);
			   }
	}
	
	/**
	 * Counts mapping rows linking the chosen department type, KPI, source or language to the given
	 * organizations; moduleId selects which table. A moduleId other than the four handled names
	 * returns 0 without running a query.
	 */
	@Cacheable
	@Override
	public int getCount(ComparativeAnalysis comparativeAnalysis) throws GHNDataAccessException
	{
		int count = 0;
		try{
		// Named parameters are read from the bean's properties, so :departmentId, :kpiId,
		// :sourceId, :languageName and :organizationIds must match getters on ComparativeAnalysis.
		SqlParameterSource paramMap = new BeanPropertySqlParameterSource(comparativeAnalysis);
		// A null moduleId throws NullPointerException on the next line, which the RuntimeException
		// catch wraps.
		String moduleName=comparativeAnalysis.getModuleId();
		// The match ignores case, so "department" and "DEPARTMENT" select the same query.
		if(moduleName.equalsIgnoreCase("Department"))
		{
		count=namedparameterJdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_DEPARTMENT WHERE DEPARTMENT_TYPE_ID =:departmentId AND ORGANIZATION_ID IN (:organizationIds)", paramMap, Number.class).intValue();
		}
		
		else if(moduleName.equalsIgnoreCase("Kpi"))
		{
			count=namedparameterJdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_KPI_ORGANIZATION_MAPPING WHERE KPI_ID = :kpiId AND ORGANIZATION_ID IN(:organizationIds)", paramMap, Number.class).intValue();
		}
		
		else if(moduleName.equalsIgnoreCase("Source"))
		{
			count=namedparameterJdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE SOURCE_ID = :sourceId AND ORGANIZATION_ID IN(:organizationIds)", paramMap, Number.class).intValue();
		}
		
		else if(moduleName.equalsIgnoreCase("Language"))
		{
			count=namedparameterJdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_LANGUAGE_ORG_MAPPING WHERE LANGUAGE = :languageName AND ORGANIZATION_ID IN(:organizationIds)", paramMap, Number.class).intValue();
		}
		
		// COUNT always returns one row, so the intValue calls above have a non-null value to work
		// on.
		return count;
	}catch(BadSqlGrammarException b) {
		String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Count",messageSource);
		throw new GHNDataAccessException(exceptionMessage, b);
	  }catch(RuntimeException e){
		  // Wraps the cause directly, without a MessageSource message, unlike the other methods.
		  throw new GHNDataAccessException(e);
		  }
	}

	@Override
	public ValidationResponse getComparedData(ComparativeAnalysis comparativeAnalysis) throws GHNDataAccessException {
		return null;
	}

	/**
	 * Reports whether the content source has at least one review row of any date; it is not
	 * cached, so it always reflects the current table.
	 */
	@Override
	public boolean isSourceHasReviews(int sourceId) throws GHNDataAccessException
	{
		try{
			// Binds sourceId by position through the plain JdbcTemplate; COUNT always yields one
			// row.
			int count=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE CONTENT_SOURCE_ID =?",new Object[]{sourceId}, Number.class).intValue();
			// COUNT is never negative, so this test is true only when the count is 0.
			if(count<=0)
			{
				return false;
			}
			else
				return true;
		}catch(BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Source",messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		  }catch(RuntimeException r)
		  {
			 String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Source", messageSource);
			 throw new GHNDataAccessException(exceptionMessage, r);
		  }
	}
}
