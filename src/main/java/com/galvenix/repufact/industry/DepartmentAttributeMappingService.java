/*
 * Service-layer contract for department attribute mappings, offering lookup by department id and
 * value resolution for a list of attributes.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface DepartmentAttributeMappingService {

	List<DepartmentAttributeMapping> listById(int departmentId) throws GHNException;

	List<DepartmentAttributeMapping> fetchAttributeValue(List<DepartmentAttribute> departmentAttribute) throws GHNException;

}
