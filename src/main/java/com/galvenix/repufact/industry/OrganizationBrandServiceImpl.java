package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
 * CLASS DECLARATION SECTION
 * This organization brand service impl class delegates to the organization brand dao
 */
@Service
public class OrganizationBrandServiceImpl implements OrganizationBrandService{
	
	/*
	 * Injecting bean values from the spring context
	 */
	@Autowired
	private OrganizationBrandDao organizationBrandDao;

	@Override
	public List<OrganizationBrand> listByGroupId(int orgGroup) throws GHNException {
		return organizationBrandDao.listByGroupId(orgGroup);
	}
	
	/*
	 * Getting the value from the dao impl service
	 */
	@Override  
	public List<OrganizationBrand> getOrganizationBrand() throws GHNException{
		return organizationBrandDao.getOrganizationBrand();
	}
	
	/*
	 * Get the organizationBrand data based on id
	 */
	@Override 
	public OrganizationBrand getById(int id) throws GHNException {
		return organizationBrandDao.getById(id);
	}
	
	@Override
	public boolean isExists(String organizationBrandName)throws GHNException {
		return organizationBrandDao.isExists(organizationBrandName);
		
	}
	
	@Override
	public void save(List<OrganizationBrand> organizationBrands) throws GHNException {
		organizationBrandDao.save(organizationBrands);
	}
		
	@Override
	public void update(OrganizationBrand organizationBrand) throws GHNException {
		organizationBrandDao.update(organizationBrand);
	}
	
	@Override
	public void delete(Integer[] ids) throws GHNException {
		organizationBrandDao.delete(ids);
	}
		
	@Override
	public int getOrganizationGroupCount(int id) throws GHNException{
		return organizationBrandDao.getOrganizationGroupCount(id);
	}
	
	@Override
	public OrganizationBrand byOrganization(OrganizationUI organizationUI) {
		return organizationBrandDao.byOrganization(organizationUI);
	}
}
