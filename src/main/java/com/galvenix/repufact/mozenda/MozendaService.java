/*
 * Declares agent operations: listing, mapping lookup, deletion, fetching, saving and updating with
 * an optional user name, setting a collection and testing an agent schedule. Failures surface as
 * GHNException, except the schedule test, which may throw any Exception.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface MozendaService {

	public List<AgentMasterUI> listAll(int sourceId) throws GHNException;

	public List<AgentMasterUI> listAll() throws GHNException;

	public List<AgentOrganizationMappingUI> listAgentOrganizationMapping(int agentId) throws GHNException;
	
	public void delete(Integer[] ids) throws GHNException;

	public AgentMasterUI getById(int id) throws GHNException;

	public void save(AgentMaster agentMaster, String...userName) throws GHNException;

	public void update(AgentMaster agentMaster, String...userName) throws GHNException;
	
	public void setCollection(final AgentMasterUI agentMasterUI) throws GHNException;
	
    public ValidationResponse testAgentSchedular(AgentMasterUI agentMasterUI) throws Exception ;
}
