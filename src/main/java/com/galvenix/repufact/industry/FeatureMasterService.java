/*
 * Service contract over FeatureMaster records that mirrors FeatureMasterDao but declares
 * GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface FeatureMasterService {

	/**
	 * userName is varargs, so callers may pass no name at all; an implementation then sees an
	 * empty array and must not assume index 0 exists.
	 */
	public void save(FeatureMaster featureMaster, String ... userName) throws GHNException;

	public void update(FeatureMaster featureMaster, String ... userName) throws GHNException;

	public FeatureMaster getById(int featureMasterId) throws GHNException;
	
	public FeatureMaster getByParentFeatureId(int parentFeatureId) throws GHNException;

	public List<FeatureMaster> listAll() throws GHNException;

	public List<FeatureMaster> listAllFeatures() throws GHNException;

	public List<FeatureMaster> getAllFeatureIds(int featureId) throws GHNException;

	public void delete(Integer[] ids) throws GHNException;

	public boolean isFeatureMasterExists(String name) throws GHNException;

	public void updateStatus(List<FeatureMaster> featureMasterList) throws GHNException;

	
}
