package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.jxpath.JXPathContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("ClientService")
public class ClientServiceImpl implements ClientService {

	@Autowired
	private ClientDao clientDao;

	@Autowired
	private UserDao userDao;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ClientUI> listAll() throws GHNException {
		return clientDao.listAll();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ClientCompetitorMapping> findByOrganizationId(final int clientId)
			throws GHNException {
		return clientDao.findByOrganizationId(clientId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ClientCompetitorMappingUI> listAllCompetitor()
			throws GHNException {
		return clientDao.listAllCompetitor();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void delete(final Integer[] id) throws GHNException {
		clientDao.delete(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void save(ClientUI clientUI, final String... username)
			throws GHNException {
		// Creation fields are stamped only when a username is given. Otherwise clientUI is saved
		// exactly as passed.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			clientUI.setCreatedDate(new Date());
			clientUI.setCreatedUserId(userId);
			// A new client starts with updated user id 0.
			clientUI.setUpdatedUserId(0);
		}
		clientDao.save(clientUI);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isClientEnabled(final int organizationId)
			throws GHNException {
		return clientDao.isClientEnabled(organizationId);
	}

	/** {@inheritDoc} */
	@Override
	public void update(ClientUI clientUI, final String... userName)
			throws GHNException {
		if (userName != null && userName.length > 0) {
			int userId = userDao.getUserId(userName[0]);

			// Update fields are stamped only when a name is given.
			clientUI.setUpdatedDate(new Date());
			clientUI.setUpdatedUserId(userId);
		}
		clientDao.update(clientUI);
	}

	/** {@inheritDoc} */
	@Override
	public void deleteByOrganizationId(final int id) throws GHNException {
		clientDao.deleteByOrganizationId(id);
	}

	/** {@inheritDoc} */
	@Override
	public Client getById(final int id) throws GHNException {
		return clientDao.getById(id);
	}

	/** {@inheritDoc} */
	@Override
	public void saveClient(ClientUI clientUI, final String userName)
			throws GHNException {
		// Unlike save, only null is checked here, so any non-null name is looked up.
		if (userName != null) {
			int userId = userDao.getUserId(userName);

			clientUI.setCreatedDate(new Date());
			clientUI.setCreatedUserId(userId);
			clientUI.setUpdatedUserId(0);
		}
		clientDao.save(clientUI);
	}

	@Override
	public List<ClientUI> listOfOrganizationId() throws GHNException {
		return clientDao.listOfOrganizationId();
	}

	@Override
	public List<ClientUI> listOfOrganizationName(final int orgId)
			throws GHNException {
		return clientDao.listOfOrganizationName(orgId);
	}

	@Override
	public List<ClientUI> listOfCompetitorId() throws GHNException {
		return clientDao.listOfCompetitorId();
	}

	@Override
	public List<ClientUI> listOfCompetitorName(final int compOrgId)
			throws GHNException {
		return clientDao.listOfCompetitorName(compOrgId);
	}

	@Override
	public List<ClientCompetitorMapping> listOfSelectedCompetitor(
			final int clientId) throws GHNException {
		return clientDao.getCompetitorListByClientId(clientId);
	}

	@Override
	public ValidationResponse filterClientList(
			final HttpServletRequest request) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		try {
			/* fetching filter parameters */
			int orgId = Integer.parseInt(request.getParameter("orgId"));
			boolean filterOrgId=false;
			int orgName = Integer.parseInt(request.getParameter("orgName"));
			boolean filterOrgName=false;
			int compOrgId = Integer.parseInt(request.getParameter("compOrgId"));
			boolean filterCompOrgId=false;
			int compOrgName = Integer.parseInt(request
					.getParameter("compOrgName"));
			boolean filterCompOrgName=false;
			String expression="";
			// This runs one competitor query per client, whichever filter branch is taken later.
			List<ClientUI> clientUIList = clientDetailsToDisplay();
			List<ClientCompetitorMapping> competiorList = null;

			// flag every filter parameter that has a non-zero value
			if (orgId != 0) {
				filterOrgId=true;
			}
			if (orgName != 0) {
				filterOrgName=true;
			}
			if (compOrgId != 0) {
				filterCompOrgId=true;
			}
			if (compOrgName != 0) {
				filterCompOrgName=true;
			}
			/*
			 * Rule 1 - if orgId param is not null then add to condition
			 * expression
			 */
			if (filterOrgId) {
				expression = expression + ".[@clientId = " + orgId
						+ "";
				expression = expression + " and ";
			}

			/* Rule OR orgName param is not null then add to condition */
			if (filterOrgName) {
				if(!filterOrgId){
					expression=expression+".[";
				}
				expression = expression + "@clientId = " + orgName
						+ "";
				expression = expression + " and ";
			}

			// Five characters are cut to drop the trailing " and ", then the bracket is closed.
			// With orgId 7 only, ".[@clientId = 7 and " becomes ".[@clientId = 7]". With orgName 9
			// as well, it becomes ".[@clientId = 7 and @clientId = 9]".
			if (expression.length() > 1) {
				expression = expression.substring(0, expression.length() - 5)
						+ "]";
			}

			/*
			 * rule 1- if both compOrgId & compOrgName are not null and orgID or
			 * orgname is not null then match condition query params with
			 * ClientId & ClientName
			 */
			if ((filterOrgId || (filterOrgName))
					&& (filterCompOrgId|| (filterCompOrgName))) {

				List<ClientUI> clientUIList2 = new ArrayList<>();
				List<ClientUI> clientUIList3 = new ArrayList<>();
				List<ClientUI> clientUIList4 = new ArrayList<>();
				int compareCompOrgID = 0;

				/* assigning competitors Value in a variable */

				if (compOrgId != 0) {
					compareCompOrgID = compOrgId;
				}

				// When both are non-zero, compOrgName overrides compOrgId.
				if (compOrgName != 0) {
					compareCompOrgID = compOrgName;
				}
				int compareOrgID = 0;
				if (orgId != 0) {
					compareOrgID = orgId;
				}

				// When both are non-zero, orgName overrides orgId.
				if (orgName != 0) {
					compareOrgID = orgName;
				}
				// if compOrgId is not null
				if (compareCompOrgID != 0) {
					// fetch competitors list from clientUIList
					for (ClientUI clientUI : clientUIList) {
						competiorList = clientUI.getClientCompetitorList();
						for (ClientCompetitorMapping cl : competiorList) {
							// A client is added once for each mapping that matches, so it can
							// appear more than once in clientUIList2.
							if (compareCompOrgID == cl.getCompetitor()) {
								clientUI.setClientCompetitorList(competiorList);
								clientUIList2.add(clientUI);
							}
						}
					}
					/*
					 * compare competitor list with clientUIList current
					 * ClientCompId
					 */
					response.setSuccessObject(Collections.singletonMap(
							"clienFiltertList", clientUIList4));
					// The first client whose id equals compareOrgID replaces the empty default,
					// and the loop stops there. The result therefore holds at most one client.
					for (ClientUI clientUI2 : clientUIList2) {

						/* if clientCompId & CompOrgId are same then put in new List */
						if (clientUI2.getClientId() == compareOrgID) {
							clientUIList3.add(clientUI2);
							response.setSuccessObject(Collections
									.singletonMap("clienFiltertList",
											clientUIList3));
							break;
						} else {
							response.setSuccessObject(Collections
									.singletonMap("clienFiltertList",
											clientUIList4));
						}
					}
				}

			}

			/*
			 * rule 2 if orgID or orgname has a value & neither compOrgID nor
			 * compOrgName has one
			 */
			else if ((filterOrgId || filterOrgName)
					&& (!filterCompOrgId || !filterCompOrgName )) {
				/*
				 * as orgId or orgName has any value, but compOrgId/compOrgName
				 * is null
				 */
				List<ClientUI> filteredList = filterList(clientUIList,
						expression);
				response.setSuccessObject(Collections.singletonMap(
						"clienFiltertList", filteredList));
			} else if (!filterOrgId && !filterOrgName) {
				/*
				 * rule 3 if both orgID and orgname are NULL; filter by
				 * compOrgID and/or compOrgName if either has a value
				 */

				List<ClientUI> clientUIList2 = new ArrayList<>();
				int compareCompOrgID = 0;

				/* take compOrgId if it has a value */
				if (compOrgId != 0) {
					compareCompOrgID = compOrgId;
				}
				/* compOrgName, if it has a value, takes precedence */
				if (compOrgName != 0) {
					compareCompOrgID = compOrgName;
				}

				if (compareCompOrgID != 0) {
					// fetch competitors list from clientUIList
					for (ClientUI clientUI : clientUIList) {
						competiorList = clientUI.getClientCompetitorList();
						for (ClientCompetitorMapping cl : competiorList) {
							// A client is added once for each mapping that matches, so it can
							// appear more than once in the result.
							if (compareCompOrgID == cl.getCompetitor()) {
								clientUI.setClientCompetitorList(competiorList);
								clientUIList2.add(clientUI);
							}
						}
					}
					response.setSuccessObject(Collections.singletonMap(
							"clienFiltertList", clientUIList2));
				} else {
					// When every parameter is 0, the full unfiltered list is returned.
					response.setSuccessObject(Collections.singletonMap(
							"clienFiltertList", clientUIList));
				}
			}

			response.setStatus("LIST_SUCCESS");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/*
	 * This method fetch competitors for businessOrganization and return their
	 * list
	 */
	private List<ClientUI> clientDetailsToDisplay() throws GHNException {
		List<ClientUI> clientUIList = null;
		List<ClientCompetitorMapping> competiorList = null;

		/* returning list of organizations and their ids */
		clientUIList = clientDao.listOfClientIdAndClientName();
		/*
		 * For every organization , we are fetching competitors list separately
		 * and saving the competitorcomplete_list for respective organization
		 */
		for (ClientUI clientUI : clientUIList) {
			competiorList = clientDao.getCompetitorListByClientId(clientUI
					.getClientId());
			/*
			 * competitor list is a variable containing competitor list of a
			 * current Organization
			 */
			clientUI.setClientCompetitorList(competiorList);
		}
		return clientUIList;
	}

	/*
	 * Filtering clientUIList with expression using Xpath and returning
	 * filteredList
	 */
	private List<ClientUI> filterList(final List<ClientUI> clientUIList,
			final String expression) {
		List<ClientUI> filteredList = new ArrayList<>();
		JXPathContext context = null;// creating JXPath context for getting
										// filtered list
		try {
			// The expression is evaluated against the client list, and each match is cast back to
			// ClientUI. Any evaluation error leaves an empty or partial list.
			context = JXPathContext.newContext(clientUIList);
			Iterator iterator = context.iterate(expression);
			while (iterator.hasNext()) {
				filteredList.add((ClientUI) iterator.next());
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return filteredList;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ClientUI> clientCompetitorDetailsToDisplay()
			throws GHNException {
		return clientDetailsToDisplay();
	}

	/** {@inheritDoc} */
	@Override
	public void deleteCompetitor(final int clientId, final int competitorId)
			throws GHNException {
		List<ClientCompetitorMapping> comeptitorList = new ArrayList<>();
		try {
			comeptitorList = clientDao.getCompetitorListByClientId(clientId);
			for (ClientCompetitorMapping clientCompetitorMapping : comeptitorList) {
				// Every mapping for this competitor is deleted, keyed by the mapping's own client
				// id.
				if (competitorId == clientCompetitorMapping.getCompetitor()) {
					clientDao.deleteCompetitors(
							clientCompetitorMapping.getClientId(),
							clientCompetitorMapping.getCompetitor());
				}
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
	}
}
