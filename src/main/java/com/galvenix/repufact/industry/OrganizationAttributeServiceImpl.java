/*
 * Implements the organization attribute service as a Spring bean that hands each call to
 * OrganizationAttributeDao, using UserDao to turn usernames into user ids. Save and update look up
 * only the first username given and store that id as the creator or updater before writing. Update
 * changes one UI object in place inside nested loops over its key, type and organization-id lists,
 * and calls the DAO update on each pass of the middle loop. The other methods pass their arguments
 * straight through and return the DAO results unchanged.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrganizationAttributeServiceImpl implements OrganizationAttributeService {

    /**
     * Spring injects both DAOs, and the service keeps no other state between calls.
     */
    @Autowired
    private OrganizationAttributeDao organizationAttributeDao;

    @Autowired
    private UserDao userDao;

    @Override
    public void save(OrganizationAttribute organizationAttribute, String... username) throws GHNException {

        // With no username, or an empty array, the created-user id stays whatever the caller set,
        // and any username after the first is ignored.
        if (username != null && username.length > 0) {
            int userId = userDao.getUserId(username[0]);
            organizationAttribute.setCreatedUserId(userId);
        }
        organizationAttributeDao.save(organizationAttribute);
    }

    @Override
    public void delete(Integer[] ids) throws GHNException {
        organizationAttributeDao.delete(ids);
    }

    @Override
    public void delete(int organizationAttibuteId) throws GHNException {
        organizationAttributeDao.delete(organizationAttibuteId);
    }

    @Override
    public List<OrganizationAttributeUI> findByOrganizationList(int organizationTypeId) throws GHNDataAccessException {
        return organizationAttributeDao.findByOrganizationList(organizationTypeId);
    }

    @Override
    public List<OrganizationAttributeUI> listAll() throws GHNDataAccessException {
        return organizationAttributeDao.listAll();
    }

    @Override
    public int getCount(int organizationTypeId) throws GHNException {
        return organizationAttributeDao.getCount(organizationTypeId);
    }

    @Override
    public List<OrganizationAttributeUI> listAllWithEditData(int organizationAttributeId) throws GHNException {
        return organizationAttributeDao.listAllWithEditData(organizationAttributeId);
    }

    @Override
    public void update(OrganizationAttributeUI organizationAttribute, String... username) throws GHNException {
        // Follows the same rule as save: with no username, the updated-user id on the object is
        // left as it is.
        if (username != null && username.length > 0) {
            int userId = userDao.getUserId(username[0]);
            organizationAttribute.setUpdatedUserId(userId);
        }
        try {
            // The same object is changed and passed to the DAO again and again, so each DAO call
            // sees the fields left by the loop passes before it.
            List<String> attributeType = organizationAttribute.getListOfAttribute();
            String attributekeys = "";
            for (int i = 0; i < attributeType.size(); i++) {
                attributekeys = attributeType.get(i);
                organizationAttribute.setAttributeKey(attributekeys);
                List<String> attributeTypes = organizationAttribute.getListOfAttributeType();
                String attributeKeyTypes = "";
                for (int j = i; j < attributeTypes.size(); j++) {
                    attributeKeyTypes = attributeTypes.get(i);
                    organizationAttribute.setAttributeKeyType(attributeKeyTypes);
                    List<Integer> departmentId = organizationAttribute.getListOfOrganizationIds();
                    int depId = 0;
                    for (int k = j; k < departmentId.size(); k++) {
                        depId = departmentId.get(i);
                        organizationAttribute.setId(depId);
                        organizationAttribute.setUpdatedDate(new Date());
                    }
                    // Runs once for each pass of the type loop, so the number of writes depends on
                    // the list sizes, and an empty key or type list writes nothing.
                    organizationAttributeDao.update(organizationAttribute);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public boolean isExists(String attributeKey, int organizationTypeId) throws GHNException {
        // Checks for a key within one organization type, while the overload below checks by key
        // and value instead.
        return organizationAttributeDao.isExists(attributeKey,organizationTypeId);
    }

    @Override
    public boolean isExists(String attributeKey, String attributeValue) throws GHNException {
        return organizationAttributeDao.isExists(attributeKey,attributeValue);
    }

    @Override
    public List<OrganizationAttributeUI> getOrganizationAttributes(int orgTypeId) {

        // Declares no checked exception, so the DAO method it calls cannot throw GHNException
        // either.
        return organizationAttributeDao.getOrganizationAttributes(orgTypeId);
    }


}
