package com.galvenix.repufact.client;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.industry.Keyword;
import com.galvenix.repufact.industry.KeywordKpiMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames={"dashboard", "languageFactor"})
public class DashboardDaoImpl implements DashboardDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private MessageSource  messageSource;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	@Cacheable(value="dashboard",key="T(java.lang.String).valueOf(" + 
			"#fromDate).concat('-').concat(#toDate).concat('-').concat(#organizationId).concat('-')" + 
			".concat(#root.method.name)")
	public Map<String, Object> getSentimentCounts(
			Date fromDate, 
			Date toDate, 
			int organizationId) throws GHNException {

		Map<String, Object> polarityCounts = new HashMap<String, Object>();
		try {
			List<Map<String, Object>> queryForList = jdbcTemplate.queryForList("SELECT POLARITY,COUNT(ID) AS COUNT FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND SENTIMENT_SCORE IS NOT NULL GROUP BY POLARITY", new Object[] {organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")});

			Integer positiveCount=0;
			Integer nagativeCount=0;
			Integer neutralCount=0;

			for (Map<String, Object> row : queryForList) {
				String strPolarity = (String) row.get("POLARITY");
				if ("neutral".equalsIgnoreCase(strPolarity)) {
					neutralCount=Integer.valueOf(String.valueOf(row.get("COUNT")));
				}
				else if("positive".equalsIgnoreCase(strPolarity)) {
					positiveCount=Integer.valueOf(String.valueOf(row.get("COUNT")));
				}
				else if("negative".equalsIgnoreCase(strPolarity)) {
					nagativeCount=Integer.valueOf(String.valueOf(row.get("COUNT")));
				}
			}

			polarityCounts.put("positive", positiveCount);
			polarityCounts.put("negative", nagativeCount);
			polarityCounts.put("neutral", neutralCount);
			Integer totalReferences=(positiveCount+nagativeCount+neutralCount);
			polarityCounts.put("totalReferences",totalReferences);
		}
		catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Sentiment Counts", messageSource);
			throw new GHNDataAccessException(message, r);	
		}
		return polarityCounts;
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	@Cacheable(value="dashboard")
	public KpiPolarity getOrganizationKpiPolarityCount(int organizationId, Date fromDate, Date toDate,int kpiId) throws GHNDataAccessException{

		KpiPolarity kpiPolarity = new KpiPolarity();
		try {	
			Number _positivePolarity = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] {organizationId, 
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
					"%POSITIVE%",kpiId},
					Number.class);
			
			int positivePolarity = _positivePolarity == null ? 0 : _positivePolarity.intValue();
			kpiPolarity.setPositivePolarity(positivePolarity);
			
			Number _negativePolarity = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] {organizationId, 
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
					"%NEGATIVE%",kpiId},
					Number.class);
			int negativePolarity = _negativePolarity == null ? 0 : _negativePolarity.intValue();
			kpiPolarity.setNegativePolarity(negativePolarity);

			Number _neutralPolarity = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] {organizationId, 
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
					"%NEUTRAL%", kpiId},
					Number.class);
			int neutralPolarity = _neutralPolarity == null ? 0 :_neutralPolarity.intValue();
			kpiPolarity.setNeutralPolarity(neutralPolarity);
			
			int totalkpiPolarityCount = positivePolarity + negativePolarity + neutralPolarity;
			kpiPolarity.setTotalReferences(totalkpiPolarityCount);
		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
		}
		return kpiPolarity; 
	}

	
	@Override
	public Map<Integer, KpiPolarity> getOrganizationKpiPolarityCountAsMap(int organizationId, 
			Date fromDate, Date toDate) throws GHNDataAccessException {
		
		return jdbcTemplate.query("SELECT KPI_ID," +
				"count(ID) AS COUNT_ID," +
				"POLARITY FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ?" +
				" AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)" +
				" AND SENTIMENT_SCORE IS NOT NULL GROUP BY KPI_ID,POLARITY", new Object[] {organizationId, 
				DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
				DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")}, 
				new ResultSetExtractor<Map<Integer, KpiPolarity>> () { 
			@Override
			public Map<Integer, KpiPolarity> extractData(ResultSet rs) {
				Map<Integer, KpiPolarity> kpiPolarityMaps =  new LinkedHashMap<Integer, KpiPolarity>();
				try {
					while (rs.next()) {
						int kpiId=rs.getInt("KPI_ID");
						String strPolarity = rs.getString("POLARITY");
						if (kpiPolarityMaps.containsKey(kpiId)) {
							KpiPolarity kpiPolarity=kpiPolarityMaps.get(kpiId);
							kpiPolarityMaps.put(kpiId,getKpiPolarity(kpiPolarity,rs.getInt("COUNT_ID"),strPolarity));
						}
						else {
							KpiPolarity kpiPolarity=new KpiPolarity();
							kpiPolarity.setKpiId(kpiId);
							kpiPolarityMaps.put(kpiId,getKpiPolarity(kpiPolarity,rs.getInt("COUNT_ID"),strPolarity));
						}
					}
					return kpiPolarityMaps;
				} 
				catch (SQLException e) {
					throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
				}
			}
		});
	}

	private KpiPolarity getKpiPolarity(KpiPolarity kpiPolarity, int value, String strPolarity) {
		if ("neutral".equalsIgnoreCase(strPolarity)) {
			kpiPolarity.setNeutralPolarity(value);
		} else if ("positive".equalsIgnoreCase(strPolarity)) {	
			kpiPolarity.setPositivePolarity(value);
		} else if ("negative".equalsIgnoreCase(strPolarity)) {
			kpiPolarity.setNegativePolarity(value);
		}
		
		int totalkpiPolarityCount = kpiPolarity.getPositivePolarity() + kpiPolarity.getNegativePolarity() + kpiPolarity.getNeutralPolarity();
		kpiPolarity.setTotalReferences(totalkpiPolarityCount);
		
		return kpiPolarity;
	}

	@Override
	@Cacheable(value="dashboard")
	public List<KpiPolarity> getOrganizationKpiPolarityCount(int organizationId,
			Date fromDate, Date toDate) throws GHNDataAccessException{

		List<KpiPolarity> kpiPolarity = new ArrayList<KpiPolarity>();
		try {	
			kpiPolarity = jdbcTemplate.query("SELECT count(ID) AS COUNT_ID, KPI_ID, POLARITY FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND SENTIMENT_SCORE IS NOT NULL GROUP BY KPI_ID, POLARITY", new RowMapper<KpiPolarity>() {

				@Override
				public KpiPolarity mapRow(ResultSet rs, int rowNum) throws SQLException {
					KpiPolarity kpiPolarity = new KpiPolarity();
					String strPolarity = rs.getString("POLARITY");
					if ("neutral".equalsIgnoreCase(strPolarity)) {
						kpiPolarity.setNeutralPolarity(rs.getInt("COUNT_ID"));
					} else if ("positive".equalsIgnoreCase(strPolarity)) {	
						kpiPolarity.setPositivePolarity(rs.getInt("COUNT_ID"));

					} else if ("negative".equalsIgnoreCase(strPolarity)) {
						kpiPolarity.setNegativePolarity(rs.getInt("COUNT_ID"));
					}
					kpiPolarity.setKpiId(rs.getInt("KPI_ID"));
					return kpiPolarity;
				}
			} , organizationId, 
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"));

		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
		}
		return kpiPolarity; 
	}

	@Override
	@Cacheable(value="dashboard")
	public List<KpiPolarity> getOrganizationKpiPolarityCount(List<Integer> organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {

		List<KpiPolarity> kpiPolarity=new ArrayList<KpiPolarity>();
		MapSqlParameterSource parameters=new MapSqlParameterSource();
		parameters.addValue("fromDate", fromDate);
		parameters.addValue("toDate", toDate);
		parameters.addValue("organizationIds", organizationId);

		try {	
			kpiPolarity = namedParameterJdbcTemplate.query("SELECT COUNT(ID) AS COUNT_ID, KPI_ID, POLARITY, ORGANIZATION_ID FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID in (:organizationIds) AND DATE(REVIEW_DATE) BETWEEN DATE(:fromDate) AND DATE(:toDate) AND SENTIMENT_SCORE IS NOT NULL GROUP BY KPI_ID, POLARITY, ORGANIZATION_ID",parameters,
					new RowMapper<KpiPolarity>() {

				@Override
				public KpiPolarity mapRow(ResultSet rs, int rowNum) throws SQLException {
					KpiPolarity kpiPolarity = new KpiPolarity();
					String strPolarity = rs.getString("POLARITY");
					if ("neutral".equalsIgnoreCase(strPolarity)) {
						kpiPolarity.setNeutralPolarity(rs.getInt("COUNT_ID"));
					} else if ("positive".equalsIgnoreCase(strPolarity)) {	
						kpiPolarity.setPositivePolarity(rs.getInt("COUNT_ID"));
					} else if ("negative".equalsIgnoreCase(strPolarity)) {
						kpiPolarity.setNegativePolarity(rs.getInt("COUNT_ID"));
					}
					kpiPolarity.setKpiId(rs.getInt("KPI_ID"));
					kpiPolarity.setKpiName(rs.getString("ORGANIZATION_ID"));
					return kpiPolarity;
				}
			});
		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable To Get Organization Kpi Polarity Count", e);
		}
		return kpiPolarity;	
	}

	@Override
	public List<Keyword> listAll(int organizationId, int departmentId, Date fromDate, Date toDate) throws GHNDataAccessException {

		List<Keyword> listOfKpiIds=new ArrayList<Keyword>();
		try {
			listOfKpiIds=jdbcTemplate.query("SELECT DISTINCT(KPI_ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID=? AND DEPARTMENT_ID=?",new Object[]{DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
					organizationId,departmentId}, new BeanPropertyRowMapper(Keyword.class));
			
		}catch(RuntimeException r) {	
		String message = CustomExceptionMessages.runtimeExceptionMessageForList("Keywords", messageSource);
		throw new GHNDataAccessException(message, r);	
	}
	return listOfKpiIds;
}

	@Override
	public List<KeywordKpiMapping> getKeywordId(int kpiId) throws GHNDataAccessException {

		List<KeywordKpiMapping> keywordId=new ArrayList<KeywordKpiMapping>();
		try {
			keywordId=jdbcTemplate.query("SELECT DISTINCT(KEYWORD_ID) FROM GHN_REFERENCE_KPI_MAPPING WHERE KPI_ID=?",new Object[]{kpiId}, new BeanPropertyRowMapper(KeywordKpiMapping.class));
		}
		catch(RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("KEYWORD_IDS", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return keywordId;	
	}

	@Override
	public String getKeywordName(int keywordId) throws GHNDataAccessException {

		Keyword keywordName = new Keyword();
		String keywordNames="";
		try {
			keywordName=jdbcTemplate.queryForObject("SELECT KEYWORD_NAME FROM GHN_REFERENCE WHERE ID=?",BeanPropertyRowMapper.newInstance(Keyword.class), new Object[]{keywordId});
			keywordNames = keywordName.getKeywordName();
		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable to get Keyword name", e);
		}
		return keywordNames;	
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map<String,Object> getPolaritiesCounts(Date fromDate, Date toDate, int organizationId,
			int departmentId, int kpiId) throws GHNDataAccessException {
		Map<String,Object> polarityCount=new HashMap<String,Object>();
		List<Integer> polarityCounts=new ArrayList<Integer>();
		try {
			int depratmentKpiMappingPositive=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID=? AND DEPARTMENT_ID = ? AND KPI_ID=? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%POSITIVE%'", new Object[] {DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),organizationId,departmentId,kpiId}, Integer.class);

			polarityCount.put("positive", depratmentKpiMappingPositive);
			polarityCounts.add(depratmentKpiMappingPositive);

			int depratmentKpiMappingNegative=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID = ? AND DEPARTMENT_ID = ? AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%NEGATIVE%'", new Object[] {DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),organizationId,departmentId,kpiId}, Integer.class);
			polarityCounts.add(depratmentKpiMappingNegative);

			polarityCount.put("negative", depratmentKpiMappingNegative);

			int depratmentKpiMappingNeutral=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID = ? AND DEPARTMENT_ID = ? AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%NEUTRAL%'", new Object[] {DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),organizationId,departmentId,kpiId}, Integer.class);
			polarityCounts.add(depratmentKpiMappingNeutral);

			polarityCount.put("neutral", depratmentKpiMappingNeutral);
			polarityCount.put("polarityCountList", polarityCounts);
			
		}
		catch(RuntimeException e) {
			throw new GHNDataAccessException("Unable to get polarity Counts", e);
		}
		return polarityCount;
	}
}
