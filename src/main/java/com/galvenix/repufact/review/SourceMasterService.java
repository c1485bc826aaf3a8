/*
 * Declares the service operations over source masters, mostly matching SourceMasterDao but
 * reporting failure as GHNException. Writes take the acting user: update and save accept an
 * optional userName, while saveSourceMaster and updateSourceMaster require a userId.
 * mappedSourceForOrganization and mappedSourceForReview return a ValidationResponse for the same
 * ids that getMappedSourceForOrganization and getMappedSourceForReview answer with plain lists.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.Organization;

import java.util.List;

public interface SourceMasterService {

	List<SourceMaster> listSourceMaster() throws GHNException;

	SourceMaster getById(int id) throws GHNException;

	List<SourceMasterUI> listMapped(Organization organization) throws GHNException;

	boolean isExists(String sourceName) throws GHNException;

	/**
	 * userName is a varargs parameter, so callers may pass no name at all, or several.
	 */
	void update(SourceMaster sourceMaster, String... userName) throws GHNException;

	SourceMaster findById(int id) throws GHNException;

	void save(List<SourceMaster> sourceMasterList, String... userName) throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	List<SourceMasterUI> getMappedSourceForOrganization(String organizationId) throws GHNException;

	ValidationResponse mappedSourceForOrganization(String organizationId) throws GHNException;

	List<SourceMasterUI> getMappedSourceForReview(String reviewId) throws GHNException;

	ValidationResponse mappedSourceForReview(String reviewId) throws GHNException;

	List<SourceMaster> listSourcesForMileStone(int organizationId) throws GHNException;

	/**
	 * Mirrors the DAO method, which returns 0 instead of throwing when no single match is found.
	 */
	int getSourceIdByName(String sourceName, int organizationId) throws GHNException;

	boolean isSourceExistsForComparision(int sourceId, int organizationId) throws GHNException;

	List<SourceMaster> listSourcesType() throws GHNException;

	List<SourceMaster> filterSource(String sourceType) throws GHNException;

	List<SourceMaster> getSourceOfEmptyType() throws GHNException;

	void saveSourceMaster(List<SourceMaster> sourceMasterList, String userId) throws GHNException;

	void updateSourceMaster(List<SourceMaster> sourceMasterList, String userId) throws GHNException;

	List<SourceMaster> checkForDelete(Integer[] ids) throws GHNException;

	SourceMaster getByName(String sourceName) throws GHNException;

	/**
	 * Unlike its neighbours, this declares no checked exception, matching the DAO method it
	 * mirrors.
	 */
	Float getMaxOverallRating(ReviewSitesContent review);
	
	public List<SourceMaster> listSourceMasterByDirectFlag() throws GHNException ;
	
}
