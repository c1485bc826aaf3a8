package com.galvenix.repufact.industry;

import java.util.List;

public class ClientUI extends Client{

	private static final long serialVersionUID = 1L;
	
	private String organizationFullName;
	
    private String clientName;
    
    private int clientId;
    
    private String competitorName;
    
    private Integer [] competitorIds;
    
  

	/**
	 * @return the competitorIds
	 */
	public Integer[] getCompetitorIds() {
		return competitorIds;
	}

	/**
	 * @param competitorIds the competitorIds to set
	 */
	public void setCompetitorIds(Integer[] competitorIds) {
		this.competitorIds = competitorIds;
	}
	
	private int competitor;
	
	
	private List<ClientCompetitorMapping> clientCompetitorList;
		
	
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
    /**
	 * @return the organizationFullName
	 */
	public String getOrganizationFullName() {
		return organizationFullName;
	}

	/**
	 * @param organizationFullName the organizationFullName to set
	 */
	public void setOrganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}
	
	/**
	 * @return the clientCompetitorList
	 */
	public List<ClientCompetitorMapping> getClientCompetitorList() {
		return clientCompetitorList;
	}

	/**
	 * @param clientCompetitorList the clientCompetitorList to set
	 */
	public void setClientCompetitorList(
			List<ClientCompetitorMapping> clientCompetitorList) {
		this.clientCompetitorList = clientCompetitorList;
	}

	/**
	 * @return the clientName
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * @param clientName the clientName to set
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	/**
	 * @return the competitorName
	 */
	public String getCompetitorName() {
		return competitorName;
	}

	/**
	 * @param competitorName the competitorName to set
	 */
	public void setCompetitorName(String competitorName) {
		this.competitorName = competitorName;
	}

	/**
	 * @return the clientId
	 */
	public int getClientId() {
		return clientId;
	}

	/**
	 * @param clientId the clientId to set
	 */
	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	/**
	 * @return the competitor
	 */
	public int getCompetitor() {
		return competitor;
	}

	/**
	 * @param competitor the competitor to set
	 */
	public void setCompetitor(int competitor) {
		this.competitor = competitor;
	}

}
