package com.galvenix.repufact.industry;

import java.util.List;

/**
 * Keyword Kpi mapping Data Access Service
 * 
 *
 */
public interface KeywordKpiMappingDao {
	public List<KeywordKpiMapping> get(int keywordId);
	
}
