/*
 * Spring service that forwards the existence check and save to the injected ReferenceCategoryDao
 * without changes. Their results and the DAO's exceptions pass straight back to the caller. The
 * DAO's update method is not called from this class.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReferenceCategoryServiceImpl implements ReferenceCategoryService {

	@Autowired
	private ReferenceCategoryDao referenceCategoryDao;
	
	/**
	 * Delegates to 
	 * {@link ReferenceCategoryDao#isReferenceCategoryExists(String)}
	 */
	@Override
	public boolean isReferenceCategoryExists(String referenceCategory)
			throws GHNException {
		
		return referenceCategoryDao.isReferenceCategoryExists(referenceCategory);
	}

	/**
	 * Delegates to {@link ReferenceCategoryDao#save(ReferenceCategory)}
	 */
	@Override
	public void save(ReferenceCategory referenceCategory) throws GHNException {
		referenceCategoryDao.save(referenceCategory);
		
	}

}
