/*
 * Business-facing contract for department attributes that mirrors DepartmentAttributeDao method
 * for method, except that it lacks the key-only isExists and every method declares GHNException
 * instead of the DAO's data-access exception. Update takes the UI form while save takes the plain
 * entity.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface DepartmentAttributeService {
	
	void save(DepartmentAttribute departmentAttribute) throws GHNException;
		
	void delete(Integer[] ids) throws GHNException;

	int getCount(int id)  throws GHNException;
	
	boolean isExists(String attributeKey,int departmentTypeId) throws GHNException;
	
	void update(DepartmentAttributeUI Departmentattribute) throws GHNException;

	List<DepartmentAttributeUI> listAllWithEditData(int id) throws GHNException;
	
	List<DepartmentAttributeUI> findByDepartmentAttributeList(int id) throws GHNException;

	List<DepartmentAttributeUI> listAll()throws GHNException;
	
	List<DepartmentAttribute> getDeprtmentAttributes(int departmentId)  throws GHNException;
	
	 List<DepartmentAttributeMapping> getDepartmentAttributeMapping(int id) throws GHNException;
}
