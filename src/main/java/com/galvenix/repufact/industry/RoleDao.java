/*
 * Data-access contract for roles and user-role mappings. It reads roles by id or name, saves,
 * updates and deletes roles together with their feature links, creates a custom role from chosen
 * feature ids, and reads, re-points or removes a user's role mapping.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface RoleDao {
    
    List<Role> listAll() throws GHNException;
    
    UserRoleMapping getUserRoleMappingIdByUserId(int userId) throws GHNException;
    
    /**
     * Despite sharing a name with the role delete, this overload takes a user id and removes that
     * user's role mapping, while the Integer[] overload deletes roles.
     */
    void delete(int userId) throws GHNException;
    
    Role getById(int roleId) throws GHNDataAccessException;
    
    void save(Role role) throws GHNDataAccessException;
    
    void delete(Integer[] ids) throws GHNDataAccessException;
    
    void update(Role role) throws GHNDataAccessException;
    
    Role get(String role) throws GHNDataAccessException;

    void updateUserRoleMapping(int userRoleId, int userId)  throws GHNDataAccessException;

    int createCustomRole(Role role, List<Integer> mappedFeatureIds) throws GHNDataAccessException;
}
