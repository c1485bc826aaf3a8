/*
 * Reads and writes agent rows in GHN_AGENT_MASTER through Spring JDBC, mapping result rows onto
 * AgentMasterUI, AgentMaster and mapping beans by column name. Saving inserts the agent row and
 * takes its generated ID. It then derives a priority from the agent name and points the
 * organization-source mappings with that priority and source at the new agent, all in one
 * transaction. Deleting clears those mapping links before removing each agent row. Most methods
 * wrap runtime failures in GHNDataAccessException, but the name check, the lookup by agent ID and
 * the review count let Spring exceptions pass through.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.OrganizationSourceMappingUI;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class MozendaDaoImpl implements MozendaDao{
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Serves the statements that take their values from bean properties by :name, while
	 * jdbcTemplate runs the positional ? queries.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public List<AgentMasterUI> listAll(int sourceId) throws GHNDataAccessException {
		// The empty list is never returned: the query either replaces it, yielding an empty list
		// when no rows match, or throws and the catch rethrows.
		List<AgentMasterUI> listAllAgentMaster = new ArrayList<AgentMasterUI>();
		try {
			// The inner join drops any agent whose SOURCE_ID has no row in GHN_SOURCE_MASTER;
			// SOURCE_NAME fills the matching AgentMasterUI property.
			listAllAgentMaster = jdbcTemplate.query("SELECT AM.*,SOURCE_NAME FROM GHN_AGENT_MASTER AM,GHN_SOURCE_MASTER SM "
					+ "WHERE SM.ID=AM.SOURCE_ID AND AM.SOURCE_ID=?", BeanPropertyRowMapper.newInstance(AgentMasterUI.class),sourceId);
			System.out.println(listAllAgentMaster);
		} catch (RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return listAllAgentMaster;
	}
	
	@Override
	public List<AgentMasterUI> listAll() throws GHNDataAccessException {
		List<AgentMasterUI> listAllAgentMaster = new ArrayList<AgentMasterUI>();
		try {
			listAllAgentMaster = jdbcTemplate.query("SELECT AM.*,SOURCE_NAME FROM GHN_AGENT_MASTER AM,GHN_SOURCE_MASTER SM "
					+ "WHERE SM.ID=AM.SOURCE_ID", BeanPropertyRowMapper.newInstance(AgentMasterUI.class));
		} catch (RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return listAllAgentMaster;
	}
	
	@Override
	public List<AgentOrganizationMappingUI> listAgentOrganizationMapping(int agentId) throws GHNDataAccessException {
		List<AgentOrganizationMappingUI> agentOrganizationMappingList = new ArrayList<AgentOrganizationMappingUI>();
		try {
			// The aliases make the column labels line up with AgentOrganizationMappingUI property
			// names, since the row mapper matches by name.
			agentOrganizationMappingList = jdbcTemplate.query("SELECT AGENT.ID AS AGENTID,AGENT.AGENT_NAME,ORG.ORGANIZATION_FULL_NAME " +
					"AS ORGANIZATIONNAME,ORG.ID AS ORGANIZATIONID FROM GHN_AGENT_MASTER AGENT,GHN_ORGANIZATION_SOURCE_MAPPING MAPPING," +
					"GHN_ORGANIZATION ORG WHERE AGENT.ID= MAPPING.AGENT_ID AND ORG.ID=MAPPING.ORGANIZATION_ID AND AGENT.ID=?",
				BeanPropertyRowMapper.newInstance(AgentOrganizationMappingUI.class),agentId);
		} catch (RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return agentOrganizationMappingList;
	}

	@Transactional
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		
		try {
			// Mapping rows are detached before the agent row is removed, so none is left pointing
			// at a deleted ID; an empty array runs no statements.
			for (Integer id : ids) {
				jdbcTemplate.update("UPDATE GHN_ORGANIZATION_SOURCE_MAPPING SET AGENT_ID=NULL WHERE AGENT_ID=?", id);
				jdbcTemplate.update("DELETE FROM GHN_AGENT_MASTER WHERE ID = ?", id);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e.getMessage());
		}
	}

	@Override
	public AgentMasterUI getById(int id) throws GHNDataAccessException {
		AgentMasterUI agentMasterUI = new AgentMasterUI();
		try {
			// queryForObject throws when no agent has this ID, so a missing row reaches the caller
			// as a wrapped exception, never as the empty bean.
			agentMasterUI = jdbcTemplate.queryForObject("SELECT AM.*,SOURCE_NAME FROM GHN_AGENT_MASTER AM,GHN_SOURCE_MASTER SM "
					+ "WHERE SM.ID=AM.SOURCE_ID AND AM.ID=?", 
					BeanPropertyRowMapper.newInstance(AgentMasterUI.class), id);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return agentMasterUI;
	}

	@Transactional
	@Override
	public int save(final AgentMaster agentMaster, String...uerName) throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> list;
		List<OrganizationSourceMappingUI> newListAll = new ArrayList<OrganizationSourceMappingUI>();
		// Both user IDs default to 0 only when the created one is null; a set created ID leaves
		// the updated ID as supplied.
		if(agentMaster.getCreatedUserId()==null){
			agentMaster.setCreatedUserId(0);
			agentMaster.setUpdatedUserId(0);
		}
		Integer id;
		try {
			KeyHolder keyHolder = new GeneratedKeyHolder();
			// CREATED_DATE comes from the database clock while UPDATED_DATE comes from the bean;
			// the key holder collects the generated ID.
			namedParameterJdbcTemplate.update("INSERT INTO GHN_AGENT_MASTER (AGENT_NAME, SOURCE_ID, CREATED_DATE, CREATED_USER_ID, "
					+ "UPDATED_DATE, UPDATED_USER_ID, MOZENDA_AGENT_ID, COLLECTION_ID, FREQUENCY) VALUES (:agentName, :sourceId, NOW(),"
					+ " :createdUserId, :updatedDate, :updatedUserId, :mozendaAgentId, :collectionId, :frequency)",
					new BeanPropertySqlParameterSource(agentMaster), keyHolder);
			id = keyHolder.getKey().intValue();
			System.out.println(id);
			// The priority is taken from the agent name
			String priority = "";
			// contains is case-sensitive and HIGH is tested first. TOP_HIGH_MEDIUM gets HIGH,
			// Hotels_Medium gets LOW, and any name without either word gets LOW.
			if(agentMaster.getAgentName().contains("HIGH")){
				priority="HIGH";
			}else if(agentMaster.getAgentName().contains("MEDIUM")){
				priority="MEDIUM";
			}else{
				priority="LOW";
			}
			// No wildcard is added to the priority, so the LIKE has no pattern characters to
			// expand.
			list = jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING "
					+ "WHERE SOURCE_ID=? AND PRIORITY LIKE ?", BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class), 
					agentMaster.getSourceId(), priority);
			// Each fetched row gets the new agent ID plus the same priority and source. The batch
			// UPDATE filters on those two values, not on a row ID, so every statement sets
			// AGENT_ID on all matching rows.
			for(OrganizationSourceMappingUI organizationSourceMappingUI:list){
				organizationSourceMappingUI.setAgentId(id);
				organizationSourceMappingUI.setPriority(priority);
				organizationSourceMappingUI.setSourceId(agentMaster.getSourceId());
				newListAll.add(organizationSourceMappingUI);
			}
			SqlParameterSource[] organizationSourceMappingParameters = SqlParameterSourceUtils.createBatch(newListAll.toArray());
			namedParameterJdbcTemplate.
			batchUpdate("UPDATE GHN_ORGANIZATION_SOURCE_MAPPING SET AGENT_ID=:agentId WHERE PRIORITY=:priority AND SOURCE_ID=:sourceId",
					organizationSourceMappingParameters);
		} catch (DuplicateKeyException d) {
			// DuplicateKeyException is a RuntimeException, so it has to be caught before the
			// general branch; both branches print the trace and rethrow with only the message.
			d.printStackTrace();
			throw new GHNDataAccessException(d.getMessage());
		}catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e.getMessage());
		}
		return id;
	}

	@Override
	public void update(final AgentMaster agentMaster) throws GHNDataAccessException {
		SqlParameterSource agentMasterParams = new BeanPropertySqlParameterSource(agentMaster);
		try {
			// Only name, source, MOZENDA_AGENT_ID, collection and frequency change; updated date
			// and user stay as they were, and an ID with no row changes nothing without error.
			namedParameterJdbcTemplate.update("UPDATE GHN_AGENT_MASTER SET AGENT_NAME=:agentName, SOURCE_ID=:sourceId, "
					+ "MOZENDA_AGENT_ID=:mozendaAgentId, COLLECTION_ID=:collectionId, FREQUENCY=:frequency WHERE ID=:id", agentMasterParams);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public boolean isAgentExist(String agentName, int sourceId) throws GHNDataAccessException {
		// COUNT always yields one row, and the null guard treats a missing value as 0; exceptions
		// here are not wrapped, so Spring's own exception reaches the caller.
		Number _result = jdbcTemplate.queryForObject(
				"SELECT COUNT(ID) FROM GHN_AGENT_MASTER WHERE AGENT_NAME=? AND SOURCE_ID=?",
				new Object[] { agentName, sourceId }, Number.class);
		int result = (_result == null) ? 0 : _result.intValue();
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public AgentMaster getAgentName(String agentId){
		AgentMaster agentMaster = new AgentMaster();
		// The parameter is matched against MOZENDA_AGENT_ID, and queryForObject throws, unwrapped,
		// when no row or more than one row matches.
		agentMaster= jdbcTemplate.queryForObject("SELECT * FROM GHN_AGENT_MASTER WHERE MOZENDA_AGENT_ID=?",
				BeanPropertyRowMapper.newInstance(AgentMaster.class), agentId);
		System.out.println(agentMaster.getAgentName());
		return agentMaster;
		
	}
	
	/**
	 * Reviews count only when their content source equals the mapping's source; an unknown agent
	 * gives 0, since COUNT still returns one row.
	 */
	@Override
	public int getMaxAndMinIDFromReviewSite(String agentId){
		// Counts the review rows belonging to the organizations mapped to this Mozenda agent
		int MAXID = jdbcTemplate.queryForObject("SELECT COUNT(REVIEW.ID) " +
				"FROM GHN_AGENT_MASTER AGENTMAST,GHN_ORGANIZATION_SOURCE_MAPPING ORGSRCMAP,GHN_REVIEW_SITES_CONTENT REVIEW " +
				"WHERE AGENTMAST.ID=ORGSRCMAP.AGENT_ID AND ORGSRCMAP.ORGANIZATION_ID=REVIEW.ORGANIZATION_ID AND " +
				"ORGSRCMAP.SOURCE_ID=REVIEW.CONTENT_SOURCE_ID AND AGENTMAST.MOZENDA_AGENT_ID=?", Number.class, agentId).intValue();
		System.out.println("MaxID"+MAXID);
		return MAXID;
	}

}
