/*
 * Declares the data-access operations for departments: saving, updating and deleting them,
 * checking names and ids, looking them up by id, name, type or organization, and listing them for
 * reviews, milestones, comparative analysis and competition ranking. Most methods throw
 * GHNDataAccessException, but save, isExists, listAllForReviews and getDepartmentName declare
 * GHNException instead.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface DepartmentDao {
	
	public void save(DepartmentsUI department)throws GHNException;
	
	public boolean isExists(String department)throws GHNException;
	
	public void update(DepartmentsUI department) throws GHNDataAccessException;
	
	public int count(int departmentCount) throws GHNDataAccessException;
	
	/**
	 * Takes an array of ids, so several departments can be removed in one call; updateDepartment
	 * and deleteDeparment take the same kind of array.
	 */
	public void delete(Integer[] departmentDeleteId) throws GHNDataAccessException;
	
	public List<Department> listAllForReviews(int organizationId)throws GHNException;
	
	public List<Department> getDepartmentName(int AdminOrgId)throws GHNException;
	
	public DepartmentsUI findById(int departmentId) throws GHNDataAccessException;
	
	public List<Department> listAll() throws GHNDataAccessException;
	
	/**
	 * Takes a whole Organization, unlike the other organization-scoped methods, which take an int
	 * id.
	 */
	public List<Department> listMapped(Organization organizationId) throws GHNDataAccessException;
	
	/**
	 * The ids arrive as a single String, paired with the organization id.
	 */
	public List<Department> getIds(String ids,int organizationId) throws GHNDataAccessException;
	
	public List<Department> listDepartmentsForMileStones(int organizationId) throws GHNDataAccessException;

	public int getDepartmentId(String departmentName,int organizationId) throws GHNDataAccessException;
	
	public boolean isDepartmentNameExists(int organizationId,int departmentId) throws GHNDataAccessException;

	public int getDepartmentIdByType(Department departmentType) throws GHNDataAccessException;

	public List<Department> listAllForComparativeAnalysis() throws GHNDataAccessException;
	
	public List<Department> comparativeAnalysisDepartmentList() throws GHNDataAccessException;

	public DepartmentUI getById(int departmentId) throws GHNDataAccessException;
	
	public List<DepartmentUI> listForCompetitionRanking(int departmentId) throws GHNDataAccessException;
	
	public List<OrganizationUI> listAllClientOrgWithDept() throws GHNDataAccessException;
	
	/**
	 * Takes a batch of Department rows for one organization and returns OrganizationUI values
	 * rather than departments.
	 */
	public List<OrganizationUI> saveDepartment(List<Department> allRows, int organizationId) throws GHNDataAccessException;

	/**
	 * Pairs a batch of rows to update with an id array in one call.
	 */
	public void updateDepartment(List<Department> updateRow,Integer[] departmentDeleteId) throws GHNDataAccessException;


	public void deleteDeparment(Integer[] departmentRows) throws GHNDataAccessException;

	public void saveDepartmentAttribute(List<DepartmentAttributeMapping> departMents) throws GHNDataAccessException;
}
