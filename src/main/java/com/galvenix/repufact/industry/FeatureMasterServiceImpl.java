/*
 * Passes feature operations to FeatureMasterDao. For save and update it first looks up, through
 * UserDao, the id of the first given username and stamps that id on the bean.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeatureMasterServiceImpl implements FeatureMasterService {

	@Autowired
	private FeatureMasterDao featureMasterDao;

	@Autowired
	private UserDao userDao;

	/**
	 * With a username, the creator becomes that user and the updater is reset to 0. With none, any
	 * user ids already on the bean are stored unchanged. Only username[0] is used.
	 */
	@Override
	public void save(FeatureMaster featureMaster, String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			featureMaster.setCreatedUserId(userId);
			featureMaster.setUpdatedUserId(0);
		}

		featureMasterDao.save(featureMaster);
	}

	@Override
	public boolean isFeatureMasterExists(String name) throws GHNException {
		return featureMasterDao.isFeatureMasterExists(name);
	}

	@Override
	public List<FeatureMaster> listAll() throws GHNException {
		return featureMasterDao.listAll();
	}

	/**
	 * Only the updater id is stamped; the creator is left to the DAO update, which never writes
	 * it.
	 */
	@Override
	public void update(FeatureMaster featureMaster, String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			featureMaster.setUpdatedUserId(userId);
			
		}
		featureMasterDao.update(featureMaster);
	}

	@Override
	public FeatureMaster getById(int featureMasterId) throws GHNException {
		return featureMasterDao.getById(featureMasterId);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		featureMasterDao.delete(ids);
	}

	@Override
	public void updateStatus(List<FeatureMaster> featureMasterList) throws GHNException {
		featureMasterDao.updateStatus(featureMasterList);
	}

	@Override
	public FeatureMaster getByParentFeatureId(int parentFeatureId) throws GHNException {
		return featureMasterDao.getByParentFeatureId(parentFeatureId);
	}

	/**
	 * The argument is passed on as the parent id, so this returns the children of featureId.
	 */
	@Override
	public List<FeatureMaster> getAllFeatureIds(int featureId) throws GHNException {
		return featureMasterDao.getAllFeatureIds(featureId);
	}

	@Override
	public List<FeatureMaster> listAllFeatures() throws GHNException {
		return featureMasterDao.listAllFeatures();
	}
}
