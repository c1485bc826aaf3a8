/*
 * Spring service that hands each QueryKeyword save to the injected QueryKeywordDao. A
 * GHNDataAccessException thrown by the DAO reaches the caller unchanged.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.QueryKeyword;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryKeywordServiceImpl implements QueryKeywordService {

	@Autowired
	private QueryKeywordDao queryKeywordDao;
	
	@Override
	public void save(QueryKeyword queryKeyword, String... username)
			throws GHNDataAccessException {
		queryKeywordDao.save(queryKeyword);
	}

}
