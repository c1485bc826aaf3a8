package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface OrganizationGroupService {

    /**
     * @param organizationGroupUI
     * @param values
     * @throws GHNException
     */
    void save(OrganizationGroupUI organizationGroupUI, String... values) throws GHNException;

    /**
     * @param organizationGroupUI
     * @param values
     * @throws GHNDataAccessException
     */
    void update(OrganizationGroupUI organizationGroupUI, String... values) throws GHNDataAccessException;

    /**
     * @return
     * @throws GHNException
     */
    List<OrganizationGroupUI> listAll() throws GHNException;

	/**
	 * @param orgBrandNameId
	 * @param orgGroupNameId
	 * @return
	 * @throws GHNException
	 */
	List<OrganizationGroupUI> listBrandOnGroupId(int orgGroupNameId,int orgBrandNameId) throws GHNException;

	/**
	 * @param orgBrandNameId
	 * @return
	 * @throws GHNException
	 */
	List<OrganizationGroupUI> listBrandName(int orgBrandNameId) throws GHNException;

	/**
	 * @return
	 * @throws GHNException
	 */
	List<OrganizationGroupUI> groupNameAndId() throws GHNException;

	/**
	 * @param orgGroupNameId
	 * @return
	 * @throws GHNException
	 */
	List<OrganizationGroupUI> groupNameOnId(int orgGroupNameId) throws GHNException;

	/**
	 * @param orgBrandNameId
	 * @return
	 * @throws GHNException
	 */
	List<OrganizationGroupUI> listBrandNameOnId(int orgBrandNameId) throws GHNException;
	
	/**
	 * @return
	 * @throws GHNException
	 */
	List<OrganizationGroupUI> allBrandNameAndId() throws GHNException;

	/**
	 * @param orgBrandNameId
	 * @return
	 * @throws GHNException
	 */
	
	List<OrganizationGroupUI> tableOnFilter(int orgGroupId, int orgBrandId, int orgBrandNameId, int orgGBrandId) throws GHNException;
	
	List<OrganizationGroupUI> listAllForOrganization() throws GHNException;

    List<OrganizationGroupUI> listAllForClentOrganization() throws  GHNException;
    /**
     * @param organizationGroupName
     * @return
     * @throws GHNException
     */
    boolean isExists(String organizationGroupName) throws GHNException;

    /**
     * @param organizationGroupId
     * @return
     * @throws GHNException
     */
    OrganizationGroup list(int organizationGroupId) throws GHNException;

	 /**
     * @param id
     * @return
     * @throws GHNException
     */
    OrganizationGroupUI getById(int id) throws GHNException;

    /**
     * @param ids
     * @throws GHNException
     */
    void delete(Integer[] ids) throws GHNException;

    /**
     * @param user
     * @return
     */
    List<OrganizationGroupUI> mapped(User user);

    List<OrganizationUI> listOrganizationBasedOnUserId(int userId) throws GHNException;
    
    List<OrganizationGroupUI> listOfOrganizationGroup(String organizationGroupName) throws GHNException;

	boolean isExists(Integer organizationGroupId, String organizationBrandName)
			throws GHNException;


	void saveBrandDeteails(OrganizationGroupUI organizationGroupUI, String... values) throws GHNException;

}
