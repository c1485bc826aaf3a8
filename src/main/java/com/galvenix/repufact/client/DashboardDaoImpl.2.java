package com.galvenix.repufact.client;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.common.OrganizationResponse;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames = { "dashboard", "languageFactor" })
public class DashboardDaoImpl implements DashboardDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private MessageSource messageSource;


	@Override
	public int getReviewCountTotalReference(Date fromDate, Date toDate, int organizationId)throws GHNDataAccessException {
		int reviewCountTotalReference = 0;
		try{
			reviewCountTotalReference = jdbcTemplate.queryForObject("SELECT COUNT(analysis.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review,"
					+ "GHN_DEPARTMENT department, GHN_KPI_DEPARTMENT_MAPPING dept_mapping WHERE analysis.ORGANIZATION_ID=review.ORGANIZATION_ID "
					+ "AND review.ID=analysis.REVIEW_SITE_CONTENT_ID AND analysis.SOURCE_ID=review.CONTENT_SOURCE_ID AND department.ORGANIZATION_ID=review.ORGANIZATION_ID "
					+ "AND department.ID=dept_mapping.DEPARTMENT_ID AND dept_mapping.KPI_ID=analysis.KPI_ID AND review.FLAG_APPROVED=0 "
					+ "AND review.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_STATUS <> 'DELETED' AND SENTIMENT_SCORE IS NOT NULL",
					new Object[] {organizationId,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return reviewCountTotalReference;
	}

	@Override
	@Cacheable(value= "organization")
	public List<OrganizationResponse> listOrganizations(int userLoggedInId)throws GHNDataAccessException {
		List<OrganizationResponse> organizationList = new ArrayList<>();
		try {
			organizationList = jdbcTemplate.query("SELECT O.ID,O.ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION O INNER JOIN GHN_USER_ORGANIZATION_MAPPING OS ON O.ID=OS.ORGANIZATION_ID WHERE OS.USER_ID=?",new BeanPropertyRowMapper(OrganizationResponse.class),new Object[]{userLoggedInId});
		}catch(RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("OrganizationUI", messageSource);
			throw new GHNDataAccessException(message,r);
		}
		return organizationList;
	}

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-')"
			+ ".concat(#toDate).concat('-')" + ".concat(#organizationId).concat('-')" + ".concat(#root.method.name)")
	public int getTotalReviewCounts(Date fromDate, Date toDate, int organizationId)
			throws GHNDataAccessException {
		int reviewTotalCount = 0;
	  
		try {
			reviewTotalCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 AND ORGANIZATION_ID=? AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND REVIEW_STATUS <> 'DELETED'",
					new Object[] {organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Number.class).intValue();

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return reviewTotalCount;

	}
	
	@Override
	public List<KpiPolarity> getKpiPolarityCount(Date fromDate, Date toDate, int organizationId,int departmentId)throws GHNDataAccessException {
		
		List<KpiPolarity> kpiPolarities = new ArrayList<>();
		
		try {
				List<Map<String, Object>> kpisList = new ArrayList<>();
				kpisList = getDistinctKPINameAndId(departmentId,organizationId, fromDate,toDate);
				Map<String, Object> KpiMap = new HashMap();
				Map<String,String> polarityTypeMap = new HashMap();
				
			    polarityTypeMap.put("%POSITIVE%", "%POSITIVE%");
			    polarityTypeMap.put("%NEUTRAL%", "%NEUTRAL%");
			    polarityTypeMap.put("%NEGATIVE%", "%NEGATIVE%");

				for (int i = 0; i < kpisList.size(); i++) {
					KpiPolarity kpiPolarity = new KpiPolarity();
					KpiMap = kpisList.get(i);
					Iterator<String> it1 = KpiMap.keySet().iterator();
					String kpiName = null;
					Integer kpiId = 0;
					while (it1.hasNext()) {
						String key = it1.next().toString();
						if (key.equals("KPI_NAME")) {
							kpiName = KpiMap.get(key).toString();
							kpiPolarity.setKpiName(kpiName);
						} else if (key.equals("KPI_ID")) {
							kpiId = Integer.parseInt(KpiMap.get(key).toString());
							kpiPolarity.setKpiId(kpiId);
						}
					}

					 Iterator<String> it2 = polarityTypeMap.keySet().iterator();
					 

		                while(it2.hasNext()){

		                    String polarityType = it2.next().toString();

		                    if(polarityType.equalsIgnoreCase("%POSITIVE%")) {
		                    	try {
		                    		int positivePolarityCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID=?  AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",new Object[]{organizationId,departmentId,kpiId,polarityType,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")},Integer.class);
		                    		kpiPolarity.setPositivePolarity(positivePolarityCount);
		                    		
								} catch (DataAccessException e) {
									e.printStackTrace();
								}
		                    	
		                    	
		                    }else if(polarityType.equalsIgnoreCase("%NEUTRAL%")) {
		                    
		                    int neutralPolarityCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID=?  AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",new Object[]{organizationId,departmentId,kpiId,polarityType,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")},Integer.class);
		                       
		                    kpiPolarity.setNeutralPolarity(neutralPolarityCount);
		                    }else {
		                    	
		                    	int negativePolarityCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID=?  AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",new Object[]{organizationId,departmentId,kpiId,polarityType,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")},Integer.class);
		                       
		                    kpiPolarity.setNegativePolarity(negativePolarityCount);
		                    }
		                }
					kpiPolarities.add(kpiPolarity);
				}
				Collections.sort(kpiPolarities);
			 
		} catch (NumberFormatException n) {
			String message = CustomExceptionMessages.numberFormatExceptionMessageForObject("kpiPolarities", messageSource);
			throw new GHNDataAccessException(message, n);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("kpiPolarities", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return kpiPolarities;
	}
	
	@Override
	public Map<Integer, List<KpiPolarity>> getKpiPolarityCountAsMap(Date fromDate, Date toDate, int organizationId,
			List<Integer> departmentIds) throws GHNDataAccessException {

		return jdbcTemplate.query(
				MessageFormat.format(
						"SELECT ANALYSIS.DEPARTMENT_ID,ANALYSIS.KPI_ID,KPI.KPI_NAME,ANALYSIS.POLARITY,COUNT(ANALYSIS.ID) AS COUNT_ID FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS,GHN_KPI_INDUSTRY_MASTER KPI  WHERE KPI_ID=KPI.ID AND ANALYSIS.ORGANIZATION_ID=?  AND ANALYSIS.DEPARTMENT_ID IN ({0}) AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) GROUP BY ANALYSIS.DEPARTMENT_ID,ANALYSIS.KPI_ID,ANALYSIS.POLARITY",
						StringUtils.collectionToCommaDelimitedString(departmentIds)),
				new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
						DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
				new ResultSetExtractor<Map<Integer, List<KpiPolarity>>>() {
					@Override
					public Map<Integer, List<KpiPolarity>> extractData(ResultSet rs) {
						Map<Integer, List<KpiPolarity>> kpiPolarityMaps = new LinkedHashMap<>();
						try {
							while (rs.next()) {
								int departmentId = rs.getInt("DEPARTMENT_ID");
								KpiPolarity kpiPolarity = new KpiPolarity();
								kpiPolarity.setKpiId(rs.getInt("KPI_ID"));
								kpiPolarity.setKpiName(rs.getString("KPI_NAME"));
								if (kpiPolarityMaps.containsKey(departmentId)) {
									List<KpiPolarity> kpiPolarityList = kpiPolarityMaps.get(departmentId);
									int index = kpiPolarityList.indexOf(kpiPolarity);
									if (index != -1) {
										kpiPolarity = kpiPolarityList.get(index);
										kpiPolarityList.remove(index);
									}
									kpiPolarityList.add(
											getKpiPolarity(kpiPolarity, rs.getInt("COUNT_ID"), rs.getString("POLARITY")));
									kpiPolarityMaps.put(departmentId, kpiPolarityList);
								} else {
									List<KpiPolarity> kpiPolarityList = new ArrayList<>();
									kpiPolarityList.add(
											getKpiPolarity(kpiPolarity, rs.getInt("COUNT_ID"), rs.getString("POLARITY")));
									kpiPolarityMaps.put(departmentId, kpiPolarityList);
								}
							}
						} catch (SQLException e) {
							throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
						}
						return kpiPolarityMaps;
					}
				});
	}

	
	  @Override
	  public Map<String, Object> getSentimentConts(Date fromDate, Date toDate, int organizationId,int departmentId) throws GHNDataAccessException {
		  Map<String, Object> polarityCounts = new HashMap<>(); 
		  List<Integer> polarity = new ArrayList<Integer>(); try { int
	                  depratmentKpiMappingPositive =jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
					  + " WHERE DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? "
					  + " AND SENTIMENT_SCORE IS NOT NULL AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.POLARITY LIKE '%POSITIVE%' ", new Object[] {
							 DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							 DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") ,organizationId,departmentId},Integer.class);
	  polarityCounts.put("positive", depratmentKpiMappingPositive);
	  polarity.add(depratmentKpiMappingPositive);
	  
	  int depratmentKpiMappingNegative = jdbcTemplate.queryForObject(
	  "SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
	   + " WHERE DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? "
	  + " AND SENTIMENT_SCORE IS NOT NULL AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.POLARITY LIKE '%NEGATIVE%' ", new Object[]
	  { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate,
	  "yyyy-MM-dd") ,organizationId,departmentId}, Integer.class);
	  
	  polarity.add(depratmentKpiMappingNegative);
	  polarityCounts.put("negative", depratmentKpiMappingNegative);
	  
	  int depratmentKpiMappingNeutral = jdbcTemplate.queryForObject(
	  "SELECT COUNT(ID) FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
	   + " WHERE DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? "
	   + " AND SENTIMENT_SCORE IS NOT NULL AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.POLARITY LIKE '%NEUTRAL%' ", new Object[]
	   { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")  ,organizationId,departmentId},
	   Integer.class);
	  
	  polarity.add(depratmentKpiMappingNeutral);
	  polarityCounts.put("neutral", depratmentKpiMappingNeutral);
	  polarityCounts.put("polarityCountList", polarity);
	  polarityCounts.put("totalDepartmentCounts", depratmentKpiMappingPositive+depratmentKpiMappingNegative+depratmentKpiMappingNeutral);
	  
	  } catch (RuntimeException e) { throw new
	  GHNDataAccessException("unable to get plarity counts::", e); }
	  
	  return polarityCounts;
	  }

	  @Override
	  public Map<Integer, Map<String, Object>> getSentimentContsAsMap(Date fromDate, Date toDate, int organizationId,List<Integer> departmentIds) throws GHNDataAccessException {
		  Map<Integer, Map<String, Object>> sentimentMap = new LinkedHashMap<>();
	  try {
	 List<Map<String, Object>>  queryForList =	jdbcTemplate.queryForList(
	  MessageFormat.format("SELECT DEPARTMENT_ID,POLARITY,COUNT(ID) AS COUNT FROM  GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
	   + " WHERE DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? "
	  + " AND  SENTIMENT_SCORE IS NOT NULL AND ANALYSIS.DEPARTMENT_ID IN ({0}) "
	  + "GROUP BY ANALYSIS.DEPARTMENT_ID,ANALYSIS.POLARITY ORDER BY ANALYSIS.DEPARTMENT_ID ",
	  StringUtils.collectionToCommaDelimitedString(departmentIds)),
	   new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate,
	  "yyyy-MM-dd"),organizationId });
	  for (Map<String, Object> row : queryForList) {
	  int departmentId = Integer.valueOf(String.valueOf(row.get("DEPARTMENT_ID"))); String strPolarity
	  = (String) row.get("POLARITY"); int count =
	   Integer.valueOf(String.valueOf(row.get("COUNT"))); if(sentimentMap.containsKey(departmentId)) {
		   Map<String, Object> polarityCounts = sentimentMap.get(departmentId);
	  sentimentMap.put(departmentId,getpolarityCountsMap(polarityCounts,strPolarity, count) ); }
	  else { Map<String, Object> polarityCounts = new HashMap<>();
	  polarityCounts.put("neutral", 0); polarityCounts.put("positive", 0);
	  polarityCounts.put("negative", 0);
	  sentimentMap.put(departmentId,getpolarityCountsMap(polarityCounts,strPolarity, count) ); } } } catch (RuntimeException e) {
	  throw new
	  GHNDataAccessException("unable to get plarity counts::", e); } return sentimentMap;
	  
	  }
	 

	private Map<String, Object> getpolarityCountsMap(Map<String, Object> polarityCounts, String strPolarity, int count) {
		if ("neutral".equalsIgnoreCase(strPolarity)) {
			polarityCounts.put("neutral", count);
		} else if ("positive".equalsIgnoreCase(strPolarity)) {
			polarityCounts.put("positive", count);
		} else if ("negative".equalsIgnoreCase(strPolarity)) {
			polarityCounts.put("negative", count);
		}
		Integer totalReferences = (Integer) polarityCounts.get("neutral") + (Integer) polarityCounts.get("positive") + (Integer) polarityCounts.get("negative");
		
		polarityCounts.put("totalDepartmentCounts", totalReferences);
		
		return polarityCounts;
	}
	
}
