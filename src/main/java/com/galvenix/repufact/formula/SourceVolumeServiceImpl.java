/*
 * Implements SourceVolumeService by passing each call to SourceVolumeDao; save and update first
 * stamp audit fields, with a user id that UserDao resolves from the first optional username.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SourceVolumeServiceImpl implements SourceVolumeService {

	@Autowired
	private SourceVolumeDao sourceVolumeDao;

	@Autowired
	private UserDao userDao;

	@Override
	public void save(SourceVolume sourceVolume, String... username) throws GHNException {
		// Extra usernames are ignored; a missing or null argument skips the user lookup and leaves
		// the caller's user id fields as they are.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			sourceVolume.setCreatedUserId(userId);
			sourceVolume.setUpdatedUserId(0);
		}
		// Both dates are set to the current time on every save, replacing anything set beforehand.
		sourceVolume.setCreatedDate(new Date());
		sourceVolume.setUpdatedDate(new Date());
		sourceVolumeDao.save(sourceVolume);
	}

	@Override
	public List<SourceVolume> listAll() throws GHNException {
		return sourceVolumeDao.listAll();
	}

	@Override
	public void update(SourceVolume sourceVolume, String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			sourceVolume.setUpdatedUserId(userId);
		}
		// Only the updated user id is refreshed; both dates stay as the caller left them.
		sourceVolumeDao.update(sourceVolume);
	}

	@Override
	public SourceVolume getById(int sourceVolumeId) throws GHNException {
		return sourceVolumeDao.getById(sourceVolumeId);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		sourceVolumeDao.delete(ids);
	}

	@Override
	public boolean isSourceVolumeExists(String sourceName) throws GHNException {
		return sourceVolumeDao.isSourceVolumeExists(sourceName);
	}

	@Override
	public float findByRange(float sourceVolume) {
		return sourceVolumeDao.findByRange(sourceVolume);
	}
}
