/*
 * Fills in audit fields on a LanguageVolume and hands it to LanguageVolumeDao; the read, existence
 * and delete calls pass straight through.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LanguageVolumeServiceImpl implements LanguageVolumeService{
	
	@Autowired
	private LanguageVolumeDao languageVolumeDao;
	
	@Autowired
	private UserDao userDao;

	@Override
	public void save(LanguageVolume languageVolume,String... username) throws GHNException {
		// Only the first username is used, and it is resolved to a user id; a new row starts with
		// updatedUserId 0. With no username, the bean's user ids are left as the caller set them.
		if(username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			languageVolume.setCreatedUserId(userId);
			languageVolume.setUpdatedUserId(0);
		}
		
		// Both dates are stamped on every save, overwriting any the caller set.
		languageVolume.setCreatedDate(new Date());
		languageVolume.setUpdatedDate(new Date());
		
		languageVolumeDao.save(languageVolume);
	}
	
	@Override
	public boolean isLanguageVolumeExists(String languageName) throws GHNException{
		return languageVolumeDao.isLanguageVolumeExists(languageName);
	}

	@Override
	public List<LanguageVolume> listAll() throws GHNException {
		return languageVolumeDao.listAll();
	}

	@Override
	public void update(LanguageVolume languageVolume,String... username) throws GHNException {
		// Only the updating user is set here, and no date is touched; the DAO update does not
		// write UPDATED_DATE either.
		if(username!= null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			languageVolume.setUpdatedUserId(userId);
		}
		
		languageVolumeDao.update(languageVolume);
	}

	@Override
	public LanguageVolume getById(int languageVolumeId) throws GHNException {
		return languageVolumeDao.getById(languageVolumeId);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		languageVolumeDao.delete(ids);
	}

}
