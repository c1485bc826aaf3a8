/*
 * Declares the service-level operations on clients and their competitor lists, reporting every
 * failure as GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface ClientService {
	public List<ClientUI> listAll() throws GHNException;
	public List<ClientCompetitorMappingUI> listAllCompetitor() throws GHNException;
	public Client getById(int id) throws GHNException;
	public List<ClientCompetitorMapping> findByOrganizationId(int organizationId) throws GHNException;
	/**
	 * Takes client ids as a boxed Integer array, the same shape the DAO's delete takes.
	 */
	public void delete(Integer[] clientIds) throws GHNException;
	/**
	 * Competitor ids arrive as strings through varargs, so callers may pass none, several, or a
	 * ready-made array.
	 */
	public void save(ClientUI clientUI, String ...competitorIds) throws GHNException;
	public boolean isClientEnabled(int organizationId) throws GHNException;
	public void update(ClientUI clientUI, String ...competitorIds) throws GHNException;
	public void deleteByOrganizationId(int organizationId) throws GHNException;
	public List<ClientUI> clientCompetitorDetailsToDisplay() throws GHNException;
	public void saveClient(ClientUI client, String userName) throws GHNException;
	public List<ClientUI> listOfOrganizationId() throws GHNException;
	public List<ClientUI> listOfOrganizationName(int organizationId) throws GHNException;
	public List<ClientUI> listOfCompetitorId() throws GHNException;
	public List<ClientUI> listOfCompetitorName(int competitorId) throws GHNException;
	public List<ClientCompetitorMapping> listOfSelectedCompetitor(int clientId) throws GHNException;
	public void deleteCompetitor(int clientId,int competitorId) throws GHNException;
	/**
	 * Reads its filter input from the servlet request and answers with a ValidationResponse rather
	 * than a list.
	 */
	public ValidationResponse filterClientList(HttpServletRequest request) throws GHNException;
}
