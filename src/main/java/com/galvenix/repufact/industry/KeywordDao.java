package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.DepartmentKpiMappingDto;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysis;

import java.util.List;

/**
 * Keyword Data Access Service
 * 
 *
 */
public interface KeywordDao {

	public List<Keyword> getKeywords(String _keyword);

	public List<KpiTagSentimentAnalysis> getMappedKpis(Keyword keyword, int organizationId);

	public DepartmentKpiMappingDto getMappedKpis(Integer keyword);
	
	/**
	 * Retrieve Keyword Entity by Id
	 * @param id
	 * @return
	 * @throws GHNDataAccessException
	 */
	Keyword getById(int id) throws GHNDataAccessException;
	
	List<Keyword> list();
	
	List<KeywordUI> getQueryAndSentimentForReview(int reviewId) throws GHNDataAccessException;
	
	KeywordUI save(KeywordUI keyword);
	
	void update(KeywordUI keyword);
	
	List<Keyword> list(KpiIndustryMasterUi kpiIndustryMaster);
	
	List<Keyword>listDistinctMentions();

    boolean isKeywordExists(String keyword) throws GHNDataAccessException;
    
    int getMaxId() throws GHNDataAccessException;
    
    /**
     * Get the id of the organization's department that has the given department type
     * @param departmentId the department type id
     * @param organizationId the organization id
     * @return the department id, or null if none is mapped
     */
	Integer getDepartMentTypeId(Integer departmentId, Integer organizationId);
}
