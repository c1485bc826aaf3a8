/*
 * Implements the mapping service by passing each call straight to ReviewMatrixAttributesDao. The
 * only added work is on writes: when a username is given, save and update look up that user's id
 * through UserDao and stamp it on the mapping as creator or updater before the DAO writes it.
 * Reads, existence checks and deletes add no logic, so their results and failures come from the
 * DAO alone.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.QueryKeyword;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReviewMatrixAttributesServiceImpl implements ReviewMatrixAttributesService {
	
    @Autowired
    private ReviewMatrixAttributesDao reviewMatrixAttributesDao;
    
    @Autowired
    private UserDao userDao;
    
    @Override
    public List<ReferenceKpiMappingUI> listAll() throws GHNException {
        return reviewMatrixAttributesDao.listAll();
    }
    
    @Override
    public void update(ReferenceKpiMapping referenceKpiMapping, String... username) throws GHNException {
        // Only username[0] is used and any further names are ignored. With no name, the mapping's
        // updated-user id stays as the caller set it.
        if(username!=null && username.length>0) {            
            int userId = userDao.getUserId(username[0]);
            referenceKpiMapping.setUpdatedUserId(userId);
        }
        reviewMatrixAttributesDao.update(referenceKpiMapping);
    }
    
    @Override
    public List<QueryKeyword> list() throws GHNException {
        return reviewMatrixAttributesDao.list();
    }

	@Override
	public void save(ReferenceKpiMapping referenceKpiMapping, String... username) throws GHNException {
		// Follows the same rule as update but fills the created-user id. If the UserDao lookup
		// throws, the exception propagates and the save is never reached.
		if(username!=null && username.length>0) {            
            int userId = userDao.getUserId(username[0]);
            referenceKpiMapping.setCreatedUserId(userId);
        }
		reviewMatrixAttributesDao.save(referenceKpiMapping);
	}

	@Override
	public ReferenceKpiMappingUI getById(int id) throws GHNException {
		return reviewMatrixAttributesDao.getById(id);
	}

	@Override
	public boolean isExists(String keywordName, String mention) throws GHNException {
		return reviewMatrixAttributesDao.isExists(keywordName,mention);
	}

	@Override
	public List<QueryKeyword> prefixDistanceList() throws GHNException {
		return reviewMatrixAttributesDao.prefixDistanceList();
	}
	
	@Override
	public void delete(int id) throws GHNException {
		reviewMatrixAttributesDao.delete(id);
	}
    
    
}
