/*
 * Declares the business operations on departments, and every method declares GHNException. Most
 * methods share a name with a DepartmentDao method. The others are _listAllForReviews and
 * filterDepartmentList, which return a ValidationResponse; getRankingForDepartment, which takes a
 * list of the type listForCompetitionRanking returns plus a department id and gives back a String;
 * and allList, which returns organizations.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface DepartmentService {

	/**
	 * username is varargs, so callers may pass none; the DAO save has no such parameter, and
	 * update below takes it the same way.
	 */
	public void save(DepartmentsUI department,String... username) throws GHNException;
	
	public void update(DepartmentsUI department,String... username) throws GHNException;
	
	public void delete(Integer[] departmentDeleteId) throws GHNException;
	
	public boolean isExists(String department)throws GHNException;
	
	public int count(int departmentCount) throws GHNException;
	
	public DepartmentsUI findById(int departmentId) throws GHNException;
	
	public List<Department> listAllForReviews(int orgId) throws GHNException;
	
	/**
	 * Takes the same organization id as listAllForReviews but wraps the outcome in a
	 * ValidationResponse instead of returning a list.
	 */
	public ValidationResponse _listAllForReviews(int orgId) throws GHNException;
	
	public List<Department> listAll() throws GHNException;
	
	public List<Department> listMapped(Organization organizationId) throws GHNException;
	
	public List<Department> getIds(String ids,int organizationId) throws GHNException;
	
	public List<Department> listDepartmentsForMileStones(int organizationId) throws GHNException;

	public int getDepartmentId(String departmentName,int organizationId) throws GHNException;
	
	public boolean isDepartmentNameExists(int organizationId,int departmentId) throws GHNException;

	public int getDepartmentIdByType(Department departmentType) throws GHNException;

	public List<Department> listAllForComparativeAnalysis() throws GHNException;

	public DepartmentUI getById(int departmentId) throws GHNException;
	
	public List<Department> comparativeAnalysisDepartmentList() throws GHNException;
	
	public List<DepartmentUI> listForCompetitionRanking(int departmentId) throws GHNException;
	
	public String getRankingForDepartment(List<DepartmentUI> departmentRankingList, int departmentId) throws GHNException;
	
	/**
	 * All filter criteria travel in one DepartmentFilterDTO rather than as separate parameters.
	 */
	public ValidationResponse filterDepartmentList(DepartmentFilterDTO departmentFilterDTO) throws GHNException;

	public List<OrganizationUI> saveDepartment(List<Department> allRows,int organizationId) throws GHNException;

	public void updateDepartment(List<Department> updateRow,Integer[] departmentDeleteId) throws GHNException;
	
	public void deleteDeparment(Integer[] departmentRows) throws GHNException;

	public void saveDepartmentAttribute(List<DepartmentAttributeMapping> departMents) throws GHNException;

	/**
	 * Takes no arguments and returns OrganizationUI values.
	 */
	public List<OrganizationUI> allList() throws GHNException;

}
