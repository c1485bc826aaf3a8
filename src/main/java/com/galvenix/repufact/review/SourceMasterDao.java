/*
 * Declares the data operations on source master records and on their links to organizations,
 * reviews and milestones; SourceMasterDaoImpl implements them with Spring JDBC. Most methods
 * report failure as the checked GHNDataAccessException. Several implementations return a value
 * instead of throwing: getByName gives null when no row matches, and getSourceIdByName gives 0 on
 * any failure.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.Organization;

import java.util.List;

public interface SourceMasterDao {

	List<SourceMaster> listSourceMaster() throws GHNDataAccessException;

	/**
	 * For a missing id this throws with a not-found message, whereas findById wraps the underlying
	 * exception as its cause.
	 */
	SourceMaster getById(int id) throws GHNDataAccessException;

	List<SourceMasterUI> listMapped(Organization organization) throws GHNDataAccessException;

	/**
	 * Compares the stored name exactly, while getByName trims the stored name before comparing, so
	 * the two can disagree about names with surrounding spaces.
	 */
	boolean isExists(String sourceName) throws GHNDataAccessException;

	void update(SourceMaster sourceMaster) throws GHNDataAccessException;

	SourceMaster findById(int id) throws GHNDataAccessException;

	void save(List<SourceMaster> sourceMasterList) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	SourceMaster getByName(String sourceName) throws GHNDataAccessException;

	List<SourceMasterUI> getMappedSourceForOrganization(String organizationId) throws GHNDataAccessException;

	List<SourceMasterUI> getMappedSourceForReview(String reviewId) throws GHNDataAccessException;

	List<SourceMaster> listSourcesForMileStone(int organizationId) throws GHNDataAccessException;

	int getSourceIdByName(String sourceName, int organizationId) throws GHNDataAccessException;

	boolean isSourceExistsForComparision(int sourceId, int organizationId) throws GHNDataAccessException;

	List<SourceMasterUI> listReviewSources(int organizationId) throws GHNDataAccessException;

	List<SourceMaster> listSourcesType() throws GHNDataAccessException;

	List<SourceMaster> filterSource(String sourceType) throws GHNDataAccessException;

	List<SourceMaster> getSourceOfEmptyType() throws GHNDataAccessException;

	void saveSourceMaster(List<SourceMaster> sourceMasterList) throws GHNDataAccessException;

	void updateSourceMaster(List<SourceMaster> sourceMasterList) throws GHNDataAccessException;

	List<SourceMaster> checkForDelete(Integer[] ids) throws GHNDataAccessException;

	/**
	 * Declares no checked exception, and the implementation lets Spring's unchecked exceptions
	 * through unwrapped.
	 */
	Float getMaxOverallRating(ReviewSitesContent review);

	public List<SourceMaster> listOfReviewSource() throws GHNDataAccessException;
	
	public List<SourceMaster> listSourceMasterByDirectFlag() throws GHNDataAccessException ;
}
