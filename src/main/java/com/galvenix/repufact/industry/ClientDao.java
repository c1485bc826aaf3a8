/*
 * Declares the data-access operations over client records, their competitor mappings and the
 * organization names joined to them. Failures surface as GHNDataAccessException, except getById,
 * which declares the broader GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ClientDao {

	public List<ClientUI> listAll() throws GHNDataAccessException;
	public List<ClientCompetitorMappingUI> listAllCompetitor() throws GHNDataAccessException;
	public Client getById(int clientId) throws GHNException;
	public List<ClientCompetitorMapping> findByOrganizationId(int clientId) throws GHNDataAccessException;
	public void delete(Integer[] clientIds) throws GHNDataAccessException;
	public void save(ClientUI clientUI) throws GHNDataAccessException;
	/**
	 * Answers whether any client row exists for the organization; the implementation counts rows
	 * and does not read the ENABLED column.
	 */
	public boolean isClientEnabled(int organizationId) throws GHNDataAccessException;
	public void update(ClientUI clientUI) throws GHNDataAccessException;
	public void deleteByOrganizationId(int organizationId) throws GHNDataAccessException;
	public List<ClientUI> listOfOrganizationId() throws GHNDataAccessException;
	public List<ClientUI> listOfOrganizationName(int organizationId) throws GHNDataAccessException;
	public List<ClientUI> listOfCompetitorId() throws GHNDataAccessException;
	public List<ClientUI> listOfCompetitorName(int competitorId) throws GHNDataAccessException;
	public List<ClientUI> listOfClientIdAndClientName() throws GHNDataAccessException;
	/**
	 * The id given is compared with the client's organization id, not the client row id.
	 */
	public List<ClientCompetitorMapping> getCompetitorListByClientId(int clientId) throws GHNDataAccessException;
	public void deleteCompetitors(int clientId,int competitorId) throws GHNDataAccessException;
}
