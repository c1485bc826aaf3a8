/*
 * Reads and writes organization attribute values with Spring's JdbcTemplate. listAll joins each
 * stored value to its attribute record so the key name comes back with the value, filtered by
 * organization id. save inserts one row per element of the form object's attribute list. Every
 * inserted row goes to the organization with the highest id and gets the same timestamp and the
 * form's user ids.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class OrganizationAttributeMappingDaoImpl implements OrganizationAttributeMappingDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<OrganizationAttributeMapping> listAll(int organizationId) throws GHNDataAccessException {

        // BeanPropertyRowMapper fills OrganizationAttributeMapping properties by matching the
        // column names ID, ATTRIBUTE_VALUE and ATTRIBUTE_KEY. An organization with no rows gives
        // an empty list.
        return jdbcTemplate.query(
                "SELECT DAM.ID, DAM.ATTRIBUTE_VALUE,DA.ATTRIBUTE_KEY FROM "
                        + "GHN_ORGANIZATION_ATTRIBUTE_MAPPING DAM INNER JOIN GHN_ORGANIZATION_ATTRIBUTE DA ON "
                        + "DA.ID = DAM.ATTRIBUTE_KEY_ID WHERE DAM.ORGANIZATION_ID = ?",
                BeanPropertyRowMapper.newInstance(OrganizationAttributeMapping.class), organizationId);
    }

    @Override
    public void save(OrganizationAttributeMappingUI organizationAttributeMappingUI) {
        Date now = new Date();
        int userId = organizationAttributeMappingUI.getCreatedUserId();
        int updatedUserId = organizationAttributeMappingUI.getUpdatedUserId();
        // the mappings belong to the most recently inserted organization
        Number maxOrganizationId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_ORGANIZATION", Number.class);
        // MAX over an empty table yields SQL NULL, so the id falls back to 0.
        int organizationId = maxOrganizationId == null ? 0 : maxOrganizationId.intValue();
        // An empty attribute list inserts no rows.
        for (OrganizationAttributeMapping attributeMapping : organizationAttributeMappingUI
                .getOrganizationAttributes()) {
            jdbcTemplate.update(
                    "INSERT INTO GHN_ORGANIZATION_ATTRIBUTE_MAPPING(ORGANIZATION_ID, ATTRIBUTE_KEY_ID, ATTRIBUTE_VALUE, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?, ?)",
                    organizationId, attributeMapping.getAttributeKeyId(), attributeMapping.getAttributeValue(), now, now,
                    userId, updatedUserId);
        }
    }

}
