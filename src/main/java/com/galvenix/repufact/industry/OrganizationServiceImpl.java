/*
 * Service for organizations, mostly forwarding to OrganizationDao, with audit stamping on save and
 * update and one piece of real logic in filterOrganizationList. That method picks a base list (all
 * organizations or client organizations), then narrows it in one of two ways. When an id-style
 * filter is present it builds a JXPath predicate and evaluates it over the list in filterList.
 * When country, or country plus city, is the only filter, it matches organizations by country or
 * city name against the geo master services. Failures are caught and turned into an empty list or
 * an error response rather than propagated.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.ExceptionMessage;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Gives Spring's cache annotations on this class's methods the default cache name "dashboard".
 */
@Service
@CacheConfig(cacheNames = "dashboard")
public class OrganizationServiceImpl implements OrganizationService {

	@Autowired
	private OrganizationDao organizationDao;
	@Autowired
	private UserDao userDao;
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private GeoCountryMasterService geoCountryMasterService;
	@Autowired
	private GeoCityMasterService geoCityMasterService;

	@Override
	public void save(OrganizationUI organization, String... username) {
		// Only the first username is used and only createdUserId is set; no updated fields are
		// touched on save.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organization.setCreatedUserId(userId);
		}
		organizationDao.save(organization);
	}

	@Override
	public List<OrganizationUI> listGroupBrandNameDepartment(int groupId, int brandId, int nameId, int departmentId) {
		return organizationDao.listGroupBrandNameDepartment(groupId, brandId, nameId, departmentId);
	}
	
	@Override
	public List<OrganizationUI> listGroupBrand(int groupId, int brandId) {

		return organizationDao.listGroupBrand(groupId, brandId);
	}

	@Override
	public List<OrganizationUI> listGroupBrandName(int groupId, int brandId, int nameId) {

		return organizationDao.listGroupBrandName(groupId, brandId, nameId);
	}

	@Override
	public List<OrganizationUI> listGroup(int groupId) {
		return organizationDao.listGroup(groupId);
	}

	@Override
	public List<OrganizationResponse> listAll() {
		return organizationDao.listAll();
	}

	@Override
	public List<OrganizationResponse> listAllForSocilMentionsBasicQc() throws GHNException {
		return organizationDao.listAllForSocilMentionsBasicQc();
	}

	@Override
	public boolean isExists(String organizationName) throws GHNException {
		return organizationDao.isExists(organizationName);
	}

	@Override
	public Organization getById(int id) throws GHNException {
		return organizationDao.getById(id);
	}

	/**
	 * The no-argument overload does not call getOrganizationName on the DAO; it returns the DAO's
	 * getOrgTypeListByBrand result.
	 */
	@Override
	public List<Organization> getOrganizationName() throws GHNException {
		return organizationDao.getOrgTypeListByBrand();
	}

	@Override
	public List<Organization> getOrganizationName(int organizationBrandId) throws GHNException {
		return organizationDao.getOrganizationName(organizationBrandId);

	}

	@Override
	public void update(OrganizationUI organizationUI, String... username) throws GHNException {
		// The update date and updater are refreshed only when a username is passed; otherwise the
		// values already on the object reach the DAO unchanged.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organizationUI.setUpdatedDate(new Date());
			organizationUI.setUpdatedUserId(userId);
		}
		organizationDao.update(organizationUI);
	}

	@Override
	public List<OrganizationResponse> listOrganizations() throws GHNException {
		return organizationDao.listOrganizations();
	}

	@Override
	public List<OrganizationUI> listAll(int groupId, int brandId, int nameId, int departmentId) throws GHNException {
		return organizationDao.listAll(0, 0, 0, 0);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		organizationDao.delete(ids);
	}

	@Override
	public int getOrganizationByDepartmentId(int departmentId) {
		return organizationDao.getOrganizationByDepartmentId(departmentId);
	}

	@Override
	public List<OrganizationUI> getMapped(User user) throws GHNException {
		return organizationDao.getMapped(user);
	}

	@Override
	public void updateProfile(OrganizationUI organizationUI) {
		organizationDao.updateProfile(organizationUI);

	}

	@Override
	public List<OrganizationUI> mapped(User user, OrganizationGroupUI organizationGroupUI) throws GHNException {
		return organizationDao.mapped(user, organizationGroupUI);
	}

	@Override
	public List<OrganizationUI> listByGroupIdAndUserId(int organizationGroupId, int userId) throws GHNException {
		return organizationDao.listByGroupIdAndUserId(organizationGroupId, userId);
	}

	@Override
	public List<OrganizationUI> listByGroupId(int organizationGroupId) throws GHNException {
		return organizationDao.listByGroupId(organizationGroupId);
	}

	@Override
	public List<OrganizationUI> getClientOrganizations() {
		return organizationDao.getClientOrganizations();
	}

	@Override
	public List<OrganizationUI> list(OrganizationGroupUI organizationGroupUI) {
		return organizationDao.list(organizationGroupUI);
	}

	@Override
	public List<OrganizationUI> competitorOrganizations(OrganizationUI organizationUI) {
		return organizationDao.competitorOrganizations(organizationUI);
	}

	@Override
	public boolean organizationId(String organizationName, int id) throws GHNException {
		return organizationDao.organizationId(organizationName, id);
	}

	@Override
	public List<OrganizationGroup> getOrganizationGroupNames() {
		return organizationDao.getOrganizationGroupNames();
	}

	@Override
	public List<OrganizationUI> listAllOrganization() throws GHNException {
		// Starts as an empty list so that, when the DAO throws, callers receive an empty list
		// instead of an exception.
		List<OrganizationUI> listAllOrganization = new ArrayList<OrganizationUI>();
		try {
			listAllOrganization = organizationDao.listAllOrganization();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listAllOrganization;
	}

	@Override
	public ValidationResponse filterOrganizationList(DepartmentFilterDTO dto) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		try {
			int orgGroup = dto.getOrgGroup();
			boolean filterOrgGroup = false;

			int orgBrand = dto.getOrgBrand();
			boolean filterOrgBrand = false;

			int orgName = dto.getOrgName();
			boolean filterOrgName = false;
			int area = dto.getArea();
			boolean filterOrgArea = false;
			int city = dto.getCity();
			boolean filterOrgCity = false;

			int country = dto.getCountry();
			boolean filterOrgCountry = false;

			// A value of 0 in any dto field means that filter is not applied; each non-zero value
			// sets the matching flag below.
			int orgId = dto.getOrgid();
			boolean filterOrgId = false;

			int client = dto.getClient();

			String expression = "";
			List<OrganizationUI> organizationUIList = null;
			List<GeoCountryMaster> geoCountryMasterList = null;
			List<GeoCityMaster> geoCityMasterList = null;
			if (orgGroup != 0)
				filterOrgGroup = true;
			if (orgBrand != 0)
				filterOrgBrand = true;
			if (orgName != 0)
				filterOrgName = true;
			if (area != 0)
				filterOrgArea = true;
			if (city != 0)
				filterOrgCity = true;
			if (country != 0)
				filterOrgCountry = true;
			if (orgId != 0)
				filterOrgId = true;
			// client 0 filters over all organizations (through listAllOrganization, which yields
			// an empty list on DAO failure); any other value filters over the DAO's client list.
			if (client == 0)
				organizationUIList = listAllOrganization();
			else
				organizationUIList = organizationDao.listAllClientForFilter();

			// Each active filter appends "@prop = value and "; the first active one in this fixed
			// order also opens ".[". Example: orgGroup 3 and orgName 7 give
			// ".[@organizationGroupId = 3 and @id = 7 and " before trimming.
			if (filterOrgGroup) {
				expression = expression + ".[@organizationGroupId = " + orgGroup + "";
				expression = expression + " and ";
			}
			if (filterOrgBrand) {
				if (!filterOrgGroup)
					expression = expression + ".[";
				expression = expression + "@organizationBrandId = " + orgBrand + "";
				expression = expression + " and ";
			}
			if (filterOrgName) {
				if (!filterOrgGroup && !filterOrgBrand)
					expression = expression + ".[";
				expression = expression + "@id = " + orgName + "";
				expression = expression + " and ";
			}
			if (filterOrgArea) {
				if (!filterOrgGroup && !filterOrgBrand && !filterOrgName)
					expression = expression + ".[";
				expression = expression + "@geoAreaId = " + area + "";
				expression = expression + " and ";
			}
			if (filterOrgCity) {
				if (!filterOrgGroup && !filterOrgBrand && !filterOrgName && !filterOrgArea)
					expression = expression + ".[";
				expression = expression + "@geoCityId = " + city + "";
				expression = expression + " and ";
			}
			if (filterOrgCountry) {
				if (!filterOrgGroup && !filterOrgBrand && !filterOrgName && !filterOrgArea && !filterOrgCity)
					expression = expression + ".[";
				expression = expression + "@geoCounrtyId = " + country + "";
				expression = expression + " and ";
			}
			// orgName and orgId both test @id, so setting both to different values matches
			// nothing.
			if (filterOrgId) {
				if (!filterOrgGroup && !filterOrgBrand && !filterOrgName && !filterOrgArea && !filterOrgCity
						&& !filterOrgCountry)
					expression = expression + ".[";
				expression = expression + "@id = " + orgId + "";
				expression = expression + " and ";
			}
			// Removes the trailing " and " (exactly 5 characters) and closes the bracket; with no
			// filters the string is empty and left as is, e.g. ".[@organizationGroupId = 3 and @id
			// = 7]".
			if (expression.length() > 1) {
				expression = expression.substring(0, (expression.length() - 5)) + "]";
			}
			// JXPath is used whenever any non-geo filter is set, or city is set without country;
			// in that path a country filter, if also set, is applied as the @geoCounrtyId term.
			// Only country alone, or country with city, or no filter at all falls to the else
			// branch.
			if (filterOrgId || filterOrgGroup || filterOrgBrand || filterOrgName || filterOrgArea
					|| (filterOrgCity && !filterOrgCountry)) {
				List<OrganizationUI> filteredList = filterList(organizationUIList, expression);
				response.setSuccessObject(Collections.singletonMap("organizationList", filteredList));
			} else {
				geoCountryMasterList = geoCountryMasterService.listAll();
				List<OrganizationUI> filteredCountry = new ArrayList<OrganizationUI>();
				// Country-only case: the country id is looked up in the full country master list,
				// and organizations are kept when their country name equals that country's name.
				if (country != 0 && city == 0) {
					for (GeoCountryMaster geoCountryMaster : geoCountryMasterList) {
						if (country == geoCountryMaster.getId()) {
							for (OrganizationUI organizationUI : organizationUIList) {
								try {
									// Organizations or countries with a null name are skipped
									// rather than compared.
									if (organizationUI.getGeoCounrtyName() != null
											&& geoCountryMaster.getGeoCountryName() != null) {
										if (organizationUI.getGeoCounrtyName()
												.equals(geoCountryMaster.getGeoCountryName())) {
											filteredCountry.add(organizationUI);
										}
									}
								} catch (NullPointerException e) {
									e.printStackTrace();
								}
							}
						}
					}
					response.setSuccessObject(Collections.singletonMap("organizationList", filteredCountry));

				} else if (country != 0 && city != 0) {
					// Country plus city: cities are loaded for the country, and organizations are
					// kept when their city name equals the name of the city whose id and country
					// id both match.
					geoCityMasterList = geoCityMasterService.listCitiesByCountryId(country);
					List<OrganizationUI> filteredCity = new ArrayList<OrganizationUI>();
					for (GeoCityMaster geoCityMaster : geoCityMasterList) {
						if (country == geoCityMaster.getGeoCountryId() && city == geoCityMaster.getId()) {
							for (OrganizationUI organizationUI : organizationUIList) {
								try {
									if (organizationUI.getGeoCityName() != null
											&& geoCityMaster.getGeoCityName() != null) {
										if (organizationUI.getGeoCityName().equals(geoCityMaster.getGeoCityName())) {
											filteredCity.add(organizationUI);
										}
									}
								} catch (NullPointerException e) {
									e.printStackTrace();
								}
							}
						}
					}
					response.setSuccessObject(Collections.singletonMap("organizationList", filteredCity));

				} else {
					// No filter at all: the whole base list is returned.
					response.setSuccessObject(Collections.singletonMap("organizationList", organizationUIList));
				}
			}
			// The success status is only reached when no exception occurred; the catch below
			// returns the message-source error response instead.
			response.setStatus("LIST_SUCCESS");

			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionMessage.getExceptionMessage(messageSource);
		}
	}

	/**
	 * Evaluates the predicate with the list as JXPath context, so each @ term is compared against
	 * a property of each OrganizationUI element. Any exception is printed and the matches
	 * collected so far are returned, which may be an empty or partial list.
	 */
	private List<OrganizationUI> filterList(List<OrganizationUI> organizationUIList, String expression) {
		List<OrganizationUI> filteredList = new ArrayList<OrganizationUI>();
		try {
			JXPathContext context = JXPathContext.newContext(organizationUIList);
			Iterator<OrganizationUI> iterator = context.iterate(expression);
			while (iterator.hasNext()) {
				filteredList.add(iterator.next());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filteredList;
	}

	@Override
	public List<OrganizationUI> listAllOrgDetails() {
		// The new empty list is replaced by the DAO result at once, so it is not a fallback.
		List<OrganizationUI> organizationUI = new ArrayList<OrganizationUI>();
		organizationUI = organizationDao.listAllOrgDetails();
		return organizationUI;
	}

	@Override
	public boolean isOrganizationIdExist(int id) throws GHNException {
		return organizationDao.isOrganizationIdExist(id);
	}

	
}
