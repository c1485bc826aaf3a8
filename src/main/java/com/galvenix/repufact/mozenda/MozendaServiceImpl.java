/*
 * Spring service for Mozenda agents. Listing, fetching and deleting go straight to MozendaDao.
 * save adds a duplicate check, and setCollection and testAgentSchedular call the Mozenda API
 * through APIService using the agent's mozendaAgentId. setCollection writes to the database only
 * for an agent that already has an id; otherwise it only fills the bean.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class MozendaServiceImpl implements MozendaService {

	@Autowired
	private MozendaDao mozendaDao;

	@Autowired
	private APIService apiService;

	@Override
	public List<AgentMasterUI> listAll(int sourceId) throws GHNException {
		return mozendaDao.listAll(sourceId);
	}

	@Override
	public List<AgentMasterUI> listAll() throws GHNException {
		return mozendaDao.listAll();
	}

	@Override
	public List<AgentOrganizationMappingUI> listAgentOrganizationMapping(int agentId) throws GHNException {
		return mozendaDao.listAgentOrganizationMapping(agentId);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		mozendaDao.delete(ids);
	}

	@Override
	public AgentMasterUI getById(int id) throws GHNException {
		return mozendaDao.getById(id);
	}

	@Override
	public void save(AgentMaster agentMaster, String... userName) throws GHNException {
		// The duplicate check is by name and source together, so the same name under another
		// source passes.
		if (mozendaDao.isAgentExist(agentMaster.getAgentName(), agentMaster.getSourceId())) {
			throw new GHNException("Agent already exists for the source: " + agentMaster.getAgentName());
		}
		// userName is passed on unchanged and may hold no names at all.
		mozendaDao.save(agentMaster, userName);
	}

	@Override
	public void update(AgentMaster agentMaster, String... userName) throws GHNException {
		// Unlike save, no check for an existing name runs before the update.
		mozendaDao.update(agentMaster);
	}

	/**
	 * Takes the collection the Mozenda agent fills from Mozenda (Agent.Get) into the agent, and stores it for an
	 * agent that is already saved.
	 */
	@Override
	public void setCollection(final AgentMasterUI agentMasterUI) throws GHNException {
		AgentResponse agentResponse = apiService.getAgentResponse(agentMasterUI.getMozendaAgentId());
		// A null response, or any Result other than "Success", stops here before the agent bean is
		// changed.
		if (agentResponse == null || !"Success".equals(agentResponse.getResult())) {
			throw new GHNException("Mozenda agent not found: " + agentMasterUI.getMozendaAgentId());
		}
		agentMasterUI.setCollectionId(agentResponse.getCollectionID());
		// An id of 0 marks an agent not saved yet; in that case only the bean gets the collection,
		// and the caller must save it.
		if (agentMasterUI.getId() > 0) {
			mozendaDao.update(agentMasterUI);
		}
	}

	/**
	 * Runs the Mozenda agent (or takes its running job) and schedules the processing of that job, which mails its
	 * outcome.
	 */
	@Override
	public ValidationResponse testAgentSchedular(AgentMasterUI agentMasterUI) throws Exception {
		ValidationResponse response = new ValidationResponse();
		String jobId = apiService.startAgent(agentMasterUI.getMozendaAgentId());
		// hasText rejects null, empty and whitespace-only ids, so no job is scheduled unless
		// Mozenda returned one.
		if (!StringUtils.hasText(jobId)) {
			response.setStatus("SCHEDULE_ERROR");
			response.setErrorMessage("Mozenda agent could not be run: " + agentMasterUI.getMozendaAgentId());
			return response;
		}
		// new Date() passes the current time along with the job id.
		apiService.scheduleAgent(agentMasterUI.getMozendaAgentId(), agentMasterUI.getAgentName(), jobId, new Date());
		response.setStatus("SCHEDULE_SUCCESS");
		// The job id goes back to the caller in a one-entry map under the key "jobId";
		// Collections.singletonMap makes that map immutable.
		response.setSuccessObject(Collections.singletonMap("jobId", jobId));
		return response;
	}

}
