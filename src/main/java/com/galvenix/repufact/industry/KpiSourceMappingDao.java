package com.galvenix.repufact.industry;

import java.util.List;

public interface KpiSourceMappingDao {

	 /** Returns a {@link KpiSourceMapping} for the given {@code keywordSourceId}
	 */
	KpiSourceMapping get(int keywordSourceId);
	
	/** Returns the {@link KpiSourceMapping}s for the given {@code sourceId}
	 */
	List<KpiSourceMapping> getKpiSourceMappingBySourceId(int sourceId);


}
