/*
 * Contract for reading department attribute mappings, either by department id or by resolving
 * values for a list of attributes.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface DepartmentAttributeMappingDao {

	List<DepartmentAttributeMapping> listById(int departmentId) throws GHNDataAccessException;

	List<DepartmentAttributeMapping> fetchAttributeValue(List<DepartmentAttribute> attributeMappings) throws GHNDataAccessException;


}
