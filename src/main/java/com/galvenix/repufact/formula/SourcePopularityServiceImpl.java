/*
 * Implements SourcePopularityService by passing each call to SourcePopularityDao; save and update
 * first stamp audit fields, using UserDao to turn the optional username into a user id before the
 * record is written.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SourcePopularityServiceImpl implements SourcePopularityService {

	@Autowired
	private SourcePopularityDao sourcePopularityDao;

	@Autowired
	private UserDao userDao;

	@Override
	public void save(SourcePopularity sourcePopularity, String... username) throws GHNException {
		// Only the first username is read; with none or a null array, no lookup happens and the
		// user id fields keep whatever the caller set.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			sourcePopularity.setCreatedUserId(userId);
			sourcePopularity.setUpdatedUserId(0);
		}
		// Both dates are set to the current time on every save, whether or not a username was
		// given, replacing any values already on the object.
		sourcePopularity.setCreatedDate(new Date());
		sourcePopularity.setUpdatedDate(new Date());
		sourcePopularityDao.save(sourcePopularity);
	}

	@Override
	public List<SourcePopularity> listAll() throws GHNException {
		return sourcePopularityDao.listAll();
	}

	@Override
	public void update(SourcePopularity sourcePopularity, String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			sourcePopularity.setUpdatedUserId(userId);
		}
		// No date is touched here, so the record keeps whatever updated date the caller supplied.
		sourcePopularityDao.update(sourcePopularity);
	}

	@Override
	public SourcePopularity getById(int sourcePopularityId) throws GHNException {
		return sourcePopularityDao.getById(sourcePopularityId);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		sourcePopularityDao.delete(ids);
	}

	@Override
	public float findByRange(float value) throws GHNException {
		return sourcePopularityDao.findByRange(value);
	}

	@Override
	public boolean isSourcePopularityExists(String name) throws GHNException {
		return sourcePopularityDao.isSourcePopularityExists(name);
	}

}
