/*
 * Spring service that passes organization volume operations straight to OrganizationVolumeDao and
 * adds only user stamping on writes. save and update take an optional username, resolve it to a
 * numeric id through UserDao, and set the audit id fields on the entity before handing it to the
 * DAO. Reads, existence checks, deletes and range lookups are plain delegation.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrganizationVolumeServiceImpl implements OrganizationVolumeService{

     
     @Autowired private OrganizationVolumeDao organizationVolumeDao;
       
     @Autowired private UserDao userDao;
    
		
		@Override
		public void save(OrganizationVolume organizationVolume,String ...username) throws GHNException {
			// Only the first username counts. With none, the audit ids already on the object go to
			// the DAO unchanged. On creation the creator is stamped and the updater is reset to 0.
			if(username !=null && username.length > 0){
				int userId = userDao.getUserId(username[0]);
				organizationVolume.setUpdatedUserId(0);
				organizationVolume.setCreatedUserId(userId);
			}
			
			organizationVolumeDao.save(organizationVolume);
			
		}
		@Override
		public boolean isOrganizationVolumeExists(String volumeName)
				throws GHNException {
			return organizationVolumeDao.isOrganizationVolumeExists(volumeName);
		}
		
		@Override
		public List<OrganizationVolume> listAll() throws GHNException {
			return organizationVolumeDao.listAll();
		}

		@Override
		public void update(OrganizationVolume organizationVolume,
				String... username) throws GHNException {
			// Only the updater is stamped here, so the creator id must already be on the object
			// passed in.
			if(username !=null && username.length > 0){
				int userId = userDao.getUserId(username[0]);
				organizationVolume.setUpdatedUserId(userId);
			}
			
			organizationVolumeDao.update(organizationVolume);
			
		}
		
		@Override
		public OrganizationVolume getById(int organizationVolumeId)
				throws GHNException {
			return organizationVolumeDao.getById(organizationVolumeId);
		}
		@Override
		public void delete(Integer[] ids) throws GHNException {
			organizationVolumeDao.delete(ids);
		}
		@Override
		public OrganizationVolume getByOccupancyVolume(int occupancyVolume) throws GHNException {
			return organizationVolumeDao.getByOccupancyVolume(occupancyVolume);
		}
		@Override
		public float findByRange(float occupancyVolume) {
			return  organizationVolumeDao.findByRange(occupancyVolume);
		}
		
		
}
