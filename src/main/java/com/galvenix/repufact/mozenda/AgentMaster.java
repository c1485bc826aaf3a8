/*
 * Plain bean for one agent row. MozendaServiceImpl.setCollection writes to the database only when
 * id is above 0, so an agent not yet saved keeps id 0 here.
 */
package com.galvenix.repufact.mozenda;

import java.util.Date;

/**
 * A Mozenda scraping agent registered for a review source (GHN_AGENT_MASTER): its Mozenda agent id, the collection
 * it fills and how often it runs.
 */
public class AgentMaster {

	private int id;
	private String agentName;
	/**
	 * sourceId and agentName together must be unique: MozendaServiceImpl.save rejects a second
	 * agent with the same pair.
	 */
	private int sourceId;
	/**
	 * Id of the agent on Mozenda's side, which MozendaServiceImpl passes to Agent.Get, startAgent
	 * and scheduleAgent; unlike id, it is a String.
	 */
	private String mozendaAgentId;
	/**
	 * An Integer, so it is null until filled; setCollection fills it from the CollectionID of the
	 * Agent.Get response.
	 */
	private Integer collectionId;
	private String frequency;
	private Date createdDate;
	/**
	 * createdUserId and updatedUserId are Integer here, unlike the int audit ids of the other
	 * beans, so they can be null.
	 */
	private Integer createdUserId;
	private Date updatedDate;
	private Integer updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getMozendaAgentId() {
		return mozendaAgentId;
	}

	public void setMozendaAgentId(String mozendaAgentId) {
		this.mozendaAgentId = mozendaAgentId;
	}

	public Integer getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Integer collectionId) {
		this.collectionId = collectionId;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Integer getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(Integer createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public Integer getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(Integer updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

}
