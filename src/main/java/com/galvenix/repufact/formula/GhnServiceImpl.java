/*
 * Delegates duplicate-name checks and name lookups by id to GhnDao, passing through the table name
 * the caller chooses, so the same two calls serve different tables.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GhnServiceImpl implements GhnService {

	@Autowired
	private GhnDao ghnDao;
	
	
	@Override
	public boolean isDuplicateExists(String name, String tableName) throws GHNException {
		return ghnDao.isDuplicateExists(name,tableName);
	}

	@Override
	public String getName(int id, String tableName) throws GHNException {
		return ghnDao.getName(id, tableName);
	}

}
