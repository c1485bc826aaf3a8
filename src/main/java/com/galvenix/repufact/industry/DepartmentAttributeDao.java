/*
 * Declares the persistence contract for department attributes: saving, deleting by an id array,
 * counting, existence checks, updating, and several list lookups. Save takes a DepartmentAttribute
 * while update and the list queries use DepartmentAttributeUI. isExists is overloaded with and
 * without a department type id, and the two lookups by department or id declare the broader
 * GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface DepartmentAttributeDao {

	void save(DepartmentAttribute departmentAttribute) throws GHNDataAccessException;
	
	void delete(Integer[] ids)  throws GHNDataAccessException;
		
	int getCount(int id)  throws GHNDataAccessException;
	
	boolean isExists(String attributeKey,int departmentTypeId) throws GHNDataAccessException;

	void update(DepartmentAttributeUI Departmentattribute) throws GHNDataAccessException;
	
	List<DepartmentAttributeUI> listAllWithEditData(int id)  throws GHNDataAccessException;
	
	List<DepartmentAttributeUI> findByDepartmentAttributeList(int id)  throws GHNDataAccessException;

	List<DepartmentAttributeUI> listAll()  throws GHNDataAccessException;
	
	List<DepartmentAttribute> getDeprtmentAttributes(int departmentId)  throws GHNException;

	List<DepartmentAttributeMapping> getDepartmentAttributeMapping(int id) throws GHNException;
	
	boolean isExists(String attributeKey) throws GHNDataAccessException;

}
