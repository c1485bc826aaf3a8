/*
 * Data access contract for FeatureMaster records: single save and update, lookup by id or parent
 * feature id, a name existence check, bulk delete by id array, two list queries, the records under
 * a parent id, and a bulk status update over a list.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface FeatureMasterDao {

	public void save(FeatureMaster featureMaster) throws GHNDataAccessException;

	public void update(FeatureMaster featureMaster) throws GHNDataAccessException;

	public FeatureMaster getById(int featureMasterId) throws GHNDataAccessException;

	public FeatureMaster getByParentFeatureId(int parentFeatureId) throws GHNDataAccessException;

	public boolean isFeatureMasterExists(String name) throws GHNDataAccessException;

	public void delete(Integer[] ids) throws GHNDataAccessException;

	public List<FeatureMaster> listAll() throws GHNDataAccessException;

	public List<FeatureMaster> listAllFeatures() throws GHNDataAccessException;

	public List<FeatureMaster> getAllFeatureIds(int parentId) throws GHNDataAccessException;

	public void updateStatus(List<FeatureMaster> featureMasterList) throws GHNDataAccessException;

}
