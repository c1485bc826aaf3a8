/*
 * Declares data access for segment type master records, mostly returned as SegmentTypeMasterUI
 * lists. Some operations take an IndustryTypeMasterUI or an industry id alongside the segment, and
 * every method declares GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface SegmentTypeMasterDao {

	void save(SegmentTypeMasterUI segmentUI) throws GHNDataAccessException;

	/**
	 * Overloads of update, save and isExists differ in whether industry data is passed with the
	 * segment.
	 */
	void update(IndustryTypeMasterUI industryUI, SegmentTypeMasterUI segmentUI) throws GHNDataAccessException;

	void update(SegmentTypeMasterUI segmentUI) throws GHNDataAccessException;

	int getCount(int industryTypeId) throws GHNDataAccessException;

	boolean isExists(String segmentName, int industryId) throws GHNDataAccessException;

	boolean isExists(String segmentName) throws GHNDataAccessException;

	void save(SegmentTypeMasterUI segmentUI, IndustryTypeMasterUI industryUI) throws GHNDataAccessException;

	int getMaxId() throws GHNDataAccessException;

	/**
	 * findById, findByIndustryTypeId, findByIndustryId and findByIdList return an int, not a
	 * record.
	 */
	int findById(String industryTypeId) throws GHNDataAccessException;

	int findByIndustryTypeId(String industryTypeId) throws GHNDataAccessException;

	List<SegmentTypeMasterUI> listAll() throws GHNDataAccessException;

	List<SegmentTypeMasterUI> findByIndustryList(int industryId) throws GHNDataAccessException;

	List<SegmentTypeMasterUI> findBySegmentList(int id) throws GHNDataAccessException;

	List<SegmentTypeMasterUI> findByIndustrySegmentList(int industryId, int segmentId) throws GHNDataAccessException;

	/**
	 * The two joined-query listings differ in that one also takes an int id.
	 */
	List<SegmentTypeMasterUI> listAllJoinedQuery() throws GHNDataAccessException;

	List<SegmentTypeMasterUI> listAllJoinedQueryWithIndustryId(int id) throws GHNDataAccessException;

	int findByIndustryId(int industryId) throws GHNDataAccessException;

	int findByIdList(String ids) throws GHNDataAccessException;

}
