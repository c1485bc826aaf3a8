/*
 * Service counterpart of the DAO contract that declares GHNException. It adds
 * deleteClientCompetitorMapping and leaves out competitorIdForDelete and deleteClientCompetior.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ClientCompetitorMappingService {

	void update(ClientCompetitorMapping clientCompetitorMapping) throws GHNException;

	void save(ClientCompetitorMappingUI clientCompetitorMapping) throws GHNException;

	void delete(int clientId) throws GHNException;

	void delete(Integer[] competitor) throws GHNException;

	List<ClientCompetitorMappingUI> findById(int clientId) throws GHNException;

	List<ClientCompetitorMappingUI> listAll() throws GHNException;

	int getByclientId(int organizationId) throws GHNException;

	void deleteClientCompetitorMapping(Integer[] competitor) throws GHNException;

}
