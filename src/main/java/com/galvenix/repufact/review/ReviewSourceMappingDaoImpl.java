/*
 * Replaces the stored source mappings of reviews in two batches. First it deletes every row for
 * each entry's reviewId. Then, if the first entry has a non-empty reviewId, it inserts one row per
 * entry from the same parameters. Each call clears every entry of the sourceMaster cache.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ReviewSourceMappingDaoImpl implements ReviewSourceMappingDao {

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Override
	@CacheEvict(value = "sourceMaster", allEntries = true)
	public void save(List<ReviewSourceMapping> reviewSourceMappingList) throws GHNDataAccessException {
		try {
			// The bean properties of each entry fill the named parameters, so one array serves
			// both statements.
			SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(reviewSourceMappingList.toArray());
			
			namedParameterJdbcTemplate.batchUpdate("DELETE FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID = :reviewId", params);
			// Only the first entry is checked, and that result decides the insert for the whole
			// batch. The delete has already run either way, and an empty list throws
			// IndexOutOfBoundsException here.
			if(reviewSourceMappingList.get(0).getReviewId() != null && !reviewSourceMappingList.get(0).getReviewId().isEmpty()) {
				namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_REVIEW_SOURCE_MAPPING "
						+ "(SOURCE_ID,"
						+ "REVIEW_ID, "
						+ "CREATED_DATE,"
						+ "CREATED_USER_ID,"
						+ "UPDATED_DATE,"
						+ "UPDATED_USER_ID) "
						+ "VALUES"
						+ "(:sourceId,"
						+ ":reviewId,"
						+ ":createdDate,"
						+ ":createdUserId,"
						+ ":updatedDate,"
						+ ":updatedUserId)",params);
			}
			
		}catch(RuntimeException e) {
			// Prints the exception and rethrows the same object, so callers see its original type.
			e.printStackTrace();
			throw e;
		}
		
	}

}
