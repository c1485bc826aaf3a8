/*
 * Data-access contract for client-competitor mappings. save takes the UI form and update takes the
 * entity, and failures surface as GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ClientCompetitorMappingDao {

	void update(ClientCompetitorMapping clientCompetitorMapping) throws GHNDataAccessException;

	void save(ClientCompetitorMappingUI clientCompetitorMapping) throws GHNDataAccessException;

	/**
	 * Overloaded by argument: one int here, or an Integer array in the next method.
	 */
	void delete(int clientId) throws GHNDataAccessException;

	void delete(Integer[] competitor) throws GHNDataAccessException;

	List<ClientCompetitorMappingUI> findById(int clientId) throws GHNDataAccessException;

	List<ClientCompetitorMappingUI> listAll() throws GHNDataAccessException;

	int getByclientId(int organizationId) throws GHNDataAccessException;

	List<ClientCompetitorMappingUI> competitorIdForDelete(int clientId) throws GHNDataAccessException;

	void deleteClientCompetior(int selectedIds)throws GHNDataAccessException;

}
