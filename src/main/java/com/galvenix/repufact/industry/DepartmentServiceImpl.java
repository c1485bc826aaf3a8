/*
 * Spring service for departments, organizations and their department lists, mostly passing calls
 * straight to DepartmentDao. Before save and update it turns an optional username into a user id.
 * Two ranking methods are cached under "departments", and two methods wrap results in a
 * ValidationResponse. filterDepartmentList loads organizations, attaches each one's department
 * list, then narrows them either with a JXPath predicate over organization attributes or by
 * comparing country or city names taken from the geo master services.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.ExceptionMessage;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
@CacheConfig(cacheNames = "departments")
public class DepartmentServiceImpl implements DepartmentService {

	private static final Logger logger = Logger.getLogger(DepartmentServiceImpl.class);

	@Inject
	private MessageSource messageSource;

	@Autowired
	private DepartmentDao departmentDao;

	@Autowired
	private UserDao userDao;

	@Autowired
	private GeoCityMasterService geoCityMasterService;
	
	@Autowired
	private GeoCountryMasterService geoCountryMasterService;
	
	@Autowired
	private OrganizationService organizationService;

	@Override
	public void save(DepartmentsUI department, String...departmentUsername) throws GHNException {
		if(departmentUsername != null && departmentUsername.length > 0){
			int userId = userDao.getUserId(departmentUsername[0]);
			department.setCreatedUserId(userId);
		}
		departmentDao.save(department);
	}

	@Override
	public int count(int departmentCount) throws GHNException {
		return departmentDao.count(departmentCount);
	}

	@Override
	public void delete(Integer[] departmentDeleteId) throws GHNException {
		departmentDao.delete(departmentDeleteId);
	}

	@Override
	public void update(DepartmentsUI department,String... departmentUsername) throws GHNException {
		if(departmentUsername != null && departmentUsername.length > 0){
			int updatedUser = userDao.getUserId(departmentUsername[0]);
			department.setUpdatedUserId(updatedUser);
		}
		departmentDao.update(department);
	}

	@Override
	public List<Department> listAllForReviews(int orgId) throws GHNException {
		return departmentDao.listAllForReviews(orgId);
	}

	@Override
	public boolean isExists(String department) throws GHNException {
		return departmentDao.isExists(department);
	}

	@Override
	public DepartmentsUI findById(int departmentId) {
		return departmentDao.findById(departmentId);
	}

	@Override
	public List<Department> listAll() throws GHNException {
		return departmentDao.listAll();
	}

	@Override
	public List<Department> listMapped(Organization organizationId) throws GHNException {
		return departmentDao.listMapped(organizationId);
	}

	@Override
	public List<Department> getIds(String ids, int organizationId) throws GHNException {
		return departmentDao.getIds(ids,organizationId);
	}

	@Override
	public List<Department> listDepartmentsForMileStones(int organizationId) throws GHNException {
		return departmentDao.listDepartmentsForMileStones(organizationId);
	}

	@Override
	public int getDepartmentId(String departmentName,int organizationId) throws GHNException {
		return departmentDao.getDepartmentId(departmentName,organizationId);
	}

	@Override
	public boolean isDepartmentNameExists(int organizationId, int departmentId) throws GHNException {
		return departmentDao.isDepartmentNameExists(organizationId, departmentId);
	}

	@Override
	public int getDepartmentIdByType(Department departmentType) throws GHNException {
		return departmentDao.getDepartmentIdByType(departmentType);
	}

	@Override
	public List<Department> listAllForComparativeAnalysis() throws GHNException {
		return departmentDao.listAllForComparativeAnalysis();
	}

	@Override
	public DepartmentUI getById(int departmentId) throws GHNException {
		return departmentDao.getById(departmentId);
	}

	@Override
	public List<Department> comparativeAnalysisDepartmentList() throws GHNException {
		return departmentDao.comparativeAnalysisDepartmentList();
	}
	
	@Override
	@Cacheable
	public List<DepartmentUI> listForCompetitionRanking(int departmentId) throws GHNException {
		return departmentDao.listForCompetitionRanking(departmentId);
	}
	
	@Override
	public ValidationResponse _listAllForReviews(int orgId) throws GHNException{
	    logger.info( "*******************In addNoteForViewDetails Method*********************" );
	    ValidationResponse response = new ValidationResponse();
	    try{
	    // This calls the class's own listAllForReviews directly, so any exception from the DAO
	    // lands in the catch below and becomes the message-source error response; the success
	    // status is set only on this path.
	    List<Department> listDepartMents = listAllForReviews(orgId);
	    response.setSuccessObject(Collections.singletonMap("listDepartments", listDepartMents));
	    response.setStatus("DEPT_LIST_SUCCESS");
	    return response;
	    }catch(Exception e){
	    	logger.error( "***************Error In addNoteForViewDetails Method*******************", e );
	    	return ExceptionMessage.getExceptionMessage(messageSource);
	    }
	}
	
	@Override
	@Cacheable
	public String getRankingForDepartment(List<DepartmentUI> departmentRankingList, int departmentId) throws GHNException {
		// The rank is the 1-based position of the last entry whose id matches; if none matches it
		// stays 0 and the result is "0th".
		int departmentRank = 0;
		for (int i = 0; i < departmentRankingList.size(); i++) {
			if (departmentRankingList.get(i).getId() == departmentId) {
				departmentRank = i + 1;
			}
		}
		// Teens take "th": for 21, j=1 and k=21 gives "21st"; for 11, k=11 skips "st" and gives
		// "11th"; for 112, k=12 gives "112th".
		int j = departmentRank % 10;
		int k = departmentRank % 100;
		if (j == 1 && k != 11) {
			return departmentRank + "st";
		} else if (j == 2 && k != 12) {
			return departmentRank + "nd";
		} else if (j == 3 && k != 13) {
			return departmentRank + "rd";
		} else {
			return departmentRank + "th";
		}
		
	}

	@Override
	public ValidationResponse filterDepartmentList(DepartmentFilterDTO departmentFilterDTO) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		try {
			int orgGroup = departmentFilterDTO.getOrgGroup();
			boolean booleanOrgGroup = false;
			int orgBrand = departmentFilterDTO.getOrgBrand();
			boolean booleanOrgBrand = false;
			int orgName = departmentFilterDTO.getOrgName();
			boolean booleanOrgName = false;
			int area = departmentFilterDTO.getArea();
			boolean booleanOrgArea = false;
			int orgId = departmentFilterDTO.getOrgid();
			boolean booleanOrgId = false;
			int city = departmentFilterDTO.getCity();
			boolean booleanOrgCity = false;
			int country = departmentFilterDTO.getCountry();
			boolean booleanOrgCountry = false;
			int client= departmentFilterDTO.getClient();
			String xPathExpression = "";
			List<OrganizationUI> departmentList=null;
			List<OrganizationUI> departmentFilterList=null;
			List<Department> deptList=null;
			List<GeoCountryMaster> geoCountryMasterList=null;
			List<GeoCityMaster> geoCityMasterList = null;
			// A zero in any filter field means that filter is not set.
			if(orgGroup != 0){
				booleanOrgGroup = true;
			}
			if(orgBrand != 0){
				booleanOrgBrand = true;
			}
			if(orgName != 0){
				booleanOrgName = true;
			}
			if(area != 0){
				booleanOrgArea = true;
			}
			if(orgId != 0){
				booleanOrgId = true;
			}
			if(city != 0){
				booleanOrgCity = true;
			}
			if(country != 0){
				booleanOrgCountry = true;
			}
			
			// With client zero, every organization comes from OrganizationService; otherwise the
			// DAO's client organization list is used. Either way each organization gets its
			// departments attached, at one DAO call per organization.
			if(client==0){
				
				departmentList=organizationService.listAllOrgDetails();
				
				for(OrganizationUI  organizationUI: departmentList){
					deptList= departmentDao.listAllForReviews(organizationUI.getId());
				organizationUI.setDepartmentId(deptList);
				}
			}else{
				departmentList=departmentDao.listAllClientOrgWithDept();
				
				for(OrganizationUI  organizationUI: departmentList){
					deptList= departmentDao.listAllForReviews(organizationUI.getId());
				organizationUI.setDepartmentId(deptList);
				}
			}
			
			// Builds a JXPath predicate such as ".[@a = 1 and @b = 2]" from the selected filters
			if(booleanOrgGroup){
				// Whichever active filter comes first opens the ".[" bracket. Every active filter
				// adds its clause followed by a trailing " and ". orgName and orgId both test @id.
				xPathExpression = xPathExpression + ".[@organizationGroupId = " + orgGroup + "" ;
				xPathExpression = xPathExpression + " and ";
			}
			if(booleanOrgBrand){
				if(!booleanOrgGroup){
					xPathExpression = xPathExpression + ".[";
				}
				xPathExpression = xPathExpression + "@organizationBrandId = " + orgBrand + "" ;
				xPathExpression = xPathExpression + " and ";
			}
			if(booleanOrgName){
				if(!booleanOrgGroup && !booleanOrgBrand){
					xPathExpression = xPathExpression + ".[";
				}
				xPathExpression = xPathExpression + "@id = " + orgName + "" ;
				xPathExpression = xPathExpression + " and ";
			}
			if(booleanOrgArea){
				if(!booleanOrgGroup && !booleanOrgBrand && !booleanOrgName){
					xPathExpression = xPathExpression + ".[";
				}
				xPathExpression = xPathExpression + "@geoAreaId = " + area + "" ;
				xPathExpression = xPathExpression + " and ";
			}
			if(booleanOrgId){
				if(!booleanOrgGroup && !booleanOrgBrand && !booleanOrgName && !booleanOrgArea){
					xPathExpression = xPathExpression + ".[";
				}
				xPathExpression = xPathExpression + "@id = " + orgId + "" ;
				xPathExpression = xPathExpression + " and ";
			}
			if(xPathExpression.length()>1)
				xPathExpression = xPathExpression.substring(0,xPathExpression.length()-5)+"]";
			// Country and city are checked only when none of the five organization filters is set.
			// Once any of them is set, country and city are ignored.
			if(!booleanOrgId && !booleanOrgGroup && !booleanOrgBrand && !booleanOrgName && !booleanOrgArea){
				
				geoCountryMasterList = geoCountryMasterService.listAll();
				
				List<OrganizationUI> filteredCountry = new ArrayList<>();
				
				// Matching is by country name, not id: the master row with the chosen id supplies
				// the name that each organization's country name must equal.
				if(country != 0 && city == 0){
					for(GeoCountryMaster geoCountryMaster : geoCountryMasterList){
						if(country == geoCountryMaster.getId()){
							for(OrganizationUI organizationUI : departmentList){
								try{
									if(organizationUI.getGeoCounrtyName() != null && geoCountryMaster.getGeoCountryName() != null){
										if(organizationUI.getGeoCounrtyName().equals(geoCountryMaster.getGeoCountryName())){
											filteredCountry.add(organizationUI);
										}
									}
								}catch(NullPointerException nullPointerException){
									// A null pointer here is printed and the loop moves on to the
									// next organization.
									nullPointerException.printStackTrace();
								}
							}
						}
					}
					response.setSuccessObject(Collections.singletonMap("departmentList",filteredCountry));
				}else if(country != 0 && city != 0){
					// For a city, only the cities of the chosen country are loaded. The row whose
					// id equals city supplies the name that each organization's city name is
					// compared against.
					geoCityMasterList = geoCityMasterService.listCitiesByCountryId(country);
					List<OrganizationUI> filteredCity = new ArrayList<>();
					for(GeoCityMaster geoCityMaster : geoCityMasterList){
						if(country == geoCityMaster.getGeoCountryId() && city == geoCityMaster.getId()){
							for(OrganizationUI organizationUI : departmentList){
								try{
									if(organizationUI.getGeoCityName() != null && geoCityMaster.getGeoCityName() != null){
										if(organizationUI.getGeoCityName().equals(geoCityMaster.getGeoCityName())){
											filteredCity.add(organizationUI);
										}
									}
								}catch(NullPointerException nullPointerException){
									nullPointerException.printStackTrace();
								}
							}
						}
					}
					
					response.setSuccessObject(Collections.singletonMap("departmentList",filteredCity));
				}else{
					// Reached when country is zero. A city chosen without a country has no effect,
					// and the full list is returned.
					response.setSuccessObject(Collections.singletonMap("departmentList",departmentList));
				}
				
			}else{
				departmentFilterList = filterList(departmentList, xPathExpression);
				response.setSuccessObject(Collections.singletonMap("departmentList",departmentFilterList));
			}
			// Every branch that finishes without an exception reports the same success status.
			response.setStatus("LIST_SUCCESS");
			return response;

		} catch (Exception e) {
			e.printStackTrace();
			logger.error(
					"***************Error In filterDepartmentList Method*******************",
					e);
			return ExceptionMessage.getExceptionMessage(messageSource);

		}
	}
	
	private List<OrganizationUI> filterList(List<OrganizationUI> systemList,
			String xPathExpression){
		List<OrganizationUI> filteredList = new ArrayList<>();
		try {

			// The context is rooted at the list, so the "." predicate is tested against each
			// organization's properties and the iterator yields the matching elements.
			JXPathContext jxPathContext = JXPathContext.newContext(systemList);
			Iterator<OrganizationUI> i = jxPathContext.iterate(xPathExpression);

			while (i.hasNext()) {

				filteredList.add(i.next());
			}
		} catch (Exception e) {
			// On an error in the expression or in evaluation, the error is only printed. The
			// organizations collected so far, possibly none, are returned, and the caller still
			// reports success.
			e.printStackTrace();
		}

		return filteredList;
	}

	@Override
	public List<OrganizationUI> saveDepartment(List<Department> allRows,int organizationId) {
		
		// The organizations come back from the DAO exactly as it returns them.
		List<OrganizationUI> organizationUIs=departmentDao.saveDepartment(allRows,organizationId);
		
		return organizationUIs;
	}

	@Override
	public void updateDepartment(List<Department> updateRow, Integer[] departmentDeleteId) {
		// The update rows and the ids to delete go to the DAO together in one call.
		departmentDao.updateDepartment(updateRow,departmentDeleteId);
	}

	@Override
	public void deleteDeparment(Integer[] departmentRows) {
		departmentDao.deleteDeparment(departmentRows);
	}

	@Override
	public void saveDepartmentAttribute(List<DepartmentAttributeMapping> departMents) {
		departmentDao.saveDepartmentAttribute(departMents);
		
	}

	@Override
	public List<OrganizationUI> allList() {
		// The same load-and-attach work as the client-zero branch of filterDepartmentList, without
		// filtering. The initial empty lists are replaced before use.
		List<OrganizationUI> departmentList = new ArrayList<>();
		List<Department> deptList = new ArrayList<>();
		departmentList = organizationService.listAllOrgDetails();
		for (OrganizationUI organizationUI : departmentList) {
			deptList = departmentDao.listAllForReviews(organizationUI.getId());
			organizationUI.setDepartmentId(deptList);
		}
		return departmentList;
	}

	


}
