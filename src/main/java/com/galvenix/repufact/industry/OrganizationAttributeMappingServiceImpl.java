/*
 * Spring service that passes both operations straight to the injected
 * OrganizationAttributeMappingDao, with no checks or transformation of its own.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrganizationAttributeMappingServiceImpl implements OrganizationAttributeMappingService {

    @Autowired
    private OrganizationAttributeMappingDao organizationAttributeMappingDao;

    @Override
    public List<OrganizationAttributeMapping> listAll(int organizationId) throws GHNDataAccessException {
        return organizationAttributeMappingDao.listAll(organizationId);
    }

    @Override
    public void save(OrganizationAttributeMappingUI organizationAttributeMappingUI) throws GHNDataAccessException {
        // The DAO picks the organization id itself, so an id set on this object is not used for
        // the inserted rows.
        organizationAttributeMappingDao.save(organizationAttributeMappingUI);
    }
}
