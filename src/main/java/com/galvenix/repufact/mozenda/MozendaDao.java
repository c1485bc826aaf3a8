/*
 * Declares the data-access operations for agent records: listing them with their source name,
 * listing an agent's organization mappings, deleting, fetching, saving, updating and checking
 * names. Each method signals failure through GHNDataAccessException.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface MozendaDao {

	public List<AgentMasterUI> listAll(int sourceId) throws GHNDataAccessException;

	public List<AgentMasterUI> listAll() throws GHNDataAccessException;

	public List<AgentOrganizationMappingUI> listAgentOrganizationMapping(int agentId) throws GHNDataAccessException;

	public void delete(Integer[] ids) throws GHNDataAccessException;

	public AgentMasterUI getById(int id) throws GHNDataAccessException;

	public int save(final AgentMaster agentMaster, String... uerName) throws GHNDataAccessException;

	public void update(final AgentMaster agentMaster) throws GHNDataAccessException;

	public boolean isAgentExist(String agentName, int sourceId) throws GHNDataAccessException;

	public AgentMaster getAgentName(String collectionId) throws GHNDataAccessException;

	/**
	 * MozendaDaoImpl implements this as a count of review rows, not as a maximum or minimum ID.
	 */
	public int getMaxAndMinIDFromReviewSite(String collectionId) throws GHNDataAccessException;
	
}
