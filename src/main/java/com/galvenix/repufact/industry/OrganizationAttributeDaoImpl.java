/*
 * Stores and reads organization attribute rows in GHN_ORGANIZATION_ATTRIBUTE over Spring JDBC,
 * joining GHN_ORGANIZATION_TYPE_MASTER when the type name is needed. The insert and the update
 * take their values from bean getters through named parameters. Reads, deletes and counts use
 * positional parameters. Result rows become OrganizationAttributeUI beans through
 * BeanPropertyRowMapper, which matches column names such as ATTRIBUTE_KEY to properties such as
 * attributeKey. Every method catches RuntimeException and rethrows it as GHNDataAccessException,
 * with the message built by CustomExceptionMessages from the injected MessageSource.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class OrganizationAttributeDaoImpl implements OrganizationAttributeDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Autowired
    private MessageSource messageSource;

    @Override
    public void update(OrganizationAttributeUI organizationAttribute) throws GHNDataAccessException {
        // Each :name in the SQL is read through the matching getter, so the bean must expose
        // attributeKey, attributeKeyType, organizationTypeId, updatedUserId, updatedDate and id.
        // The affected-row count is ignored, so an id that matches no row changes nothing and
        // raises no error.
        SqlParameterSource organizationAttributeTypeParams = new BeanPropertySqlParameterSource(organizationAttribute);
        try {
            namedParameterJdbcTemplate.update("UPDATE GHN_ORGANIZATION_ATTRIBUTE SET ATTRIBUTE_KEY=:attributeKey,ATTRIBUTE_KEY_TYPE=:attributeKeyType,ORGANIZATION_TYPE_ID=:organizationTypeId,UPDATED_USER_ID=:updatedUserId,UPDATED_DATE=:updatedDate WHERE ID=:id",
                    organizationAttributeTypeParams);
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    @Override
    public List<OrganizationAttributeUI> findByOrganizationList(int organizationTypeId) throws GHNDataAccessException {
        // This empty list is only a default; it is replaced by the query result, which is an empty
        // list when no rows match.
        List<OrganizationAttributeUI> listOfAllOrganizationAttribute = new ArrayList<OrganizationAttributeUI>();
        try {
            // The join is written as a WHERE condition, and OTM.ID=? limits the rows to one type.
            // ATTRIBUTE_KEY_TYPE is not selected, so that property keeps its default on the
            // returned beans.
            listOfAllOrganizationAttribute = jdbcTemplate.query(
                    "SELECT OA.ID,OA.ATTRIBUTE_KEY,OA.ORGANIZATION_TYPE_ID,OTM.ORGANIZATION_TYPE FROM GHN_ORGANIZATION_ATTRIBUTE OA,GHN_ORGANIZATION_TYPE_MASTER OTM WHERE OTM.ID = OA.ORGANIZATION_TYPE_ID AND OTM.ID=?",
                    BeanPropertyRowMapper.newInstance(OrganizationAttributeUI.class), organizationTypeId);
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
        return listOfAllOrganizationAttribute;
    }

    @Override
    public List<OrganizationAttributeUI> listAll() throws GHNDataAccessException {
        List<OrganizationAttributeUI> listOfAllOrganizationAttribute = new ArrayList<OrganizationAttributeUI>();
        try {
            // The inner join leaves out any attribute whose ORGANIZATION_TYPE_ID has no row in the
            // type master table.
            listOfAllOrganizationAttribute = jdbcTemplate.query(
                    "SELECT ORG.ID,ORG.ORGANIZATION_TYPE_ID,ORGS.ORGANIZATION_TYPE,ORG.ATTRIBUTE_KEY FROM GHN_ORGANIZATION_ATTRIBUTE ORG INNER JOIN GHN_ORGANIZATION_TYPE_MASTER ORGS ON ORGS.ID=ORG.ORGANIZATION_TYPE_ID",
                    BeanPropertyRowMapper.newInstance(OrganizationAttributeUI.class));
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
        return listOfAllOrganizationAttribute;
    }

    @Override
    public void save(OrganizationAttribute organizationAttribute) throws GHNDataAccessException {
        // The parameter source reads createdDate, createdUserId, updatedDate and updatedUserId
        // from the bean as well. ID is left out of the column list.
        SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(organizationAttribute);
        try {
            namedParameterJdbcTemplate.update(
                    "INSERT INTO GHN_ORGANIZATION_ATTRIBUTE (ATTRIBUTE_KEY,ATTRIBUTE_KEY_TYPE,ORGANIZATION_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:attributeKey,:attributeKeyType,:organizationTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
                    industryTypeParams);
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    @Override
    public void delete(Integer[] ids) throws GHNDataAccessException {
        try {
            // One DELETE runs per id. An empty array runs no statements. A null array throws
            // NullPointerException inside the try, so it is wrapped like any other runtime
            // failure.
            for (Integer id : ids) {
                jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_ATTRIBUTE WHERE ID=?", id);
            }
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    @Override
    public void delete(int organizationTypeId) throws GHNDataAccessException {
        try {
            jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_ATTRIBUTE WHERE ID=?", organizationTypeId);
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    @Override
    public int getCount(int organizationTypeId) throws GHNDataAccessException {
        Number count = null;
        try {
            // Asking for Number accepts whatever numeric type the driver returns for COUNT, and
            // the value is narrowed with intValue below. For example, three rows for the type give
            // 3.
            count = jdbcTemplate.queryForObject(
                    "SELECT COUNT(ID) FROM GHN_ORGANIZATION_ATTRIBUTE WHERE ORGANIZATION_TYPE_ID=?",
                    new Object[] { organizationTypeId }, Number.class);
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
        // COUNT yields a row even when nothing matches, so null should not occur; this guard maps
        // it to 0 anyway.
        return count == null ? 0 : count.intValue();
    }

    @Override
    public List<OrganizationAttributeUI> listAllWithEditData(int organizationTypeId) throws GHNDataAccessException {
        List<OrganizationAttributeUI> organizationAttribute = new ArrayList<OrganizationAttributeUI>();
        try {
            // Unlike listAll, this query also selects ATTRIBUTE_KEY_TYPE, so the returned beans
            // carry both the key and its type.
            organizationAttribute = jdbcTemplate.query(
                    "SELECT DT.ID,IM.ORGANIZATION_TYPE,DT.ORGANIZATION_TYPE_ID,DT.ATTRIBUTE_KEY,DT.ATTRIBUTE_KEY_TYPE FROM GHN_ORGANIZATION_TYPE_MASTER IM INNER JOIN GHN_ORGANIZATION_ATTRIBUTE DT ON IM.ID=DT.ORGANIZATION_TYPE_ID WHERE ORGANIZATION_TYPE_ID=?",
                    BeanPropertyRowMapper.newInstance(OrganizationAttributeUI.class), organizationTypeId);
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
        return organizationAttribute;

    }

    @Override
    public boolean isExists(String attributeKey, int organizationTypeId) throws GHNDataAccessException {
        Number count = null;
        try {
            // The key and the type id together decide a match. For example, one existing row with
            // that key under that type gives 1, so the method returns true; zero rows give false.
            count = jdbcTemplate
                    .queryForObject(
                            "SELECT COUNT(ID) FROM GHN_ORGANIZATION_ATTRIBUTE WHERE ATTRIBUTE_KEY=? AND ORGANIZATION_TYPE_ID=?",
                            new Object[] { attributeKey, organizationTypeId }, Number.class);
            if (count.intValue() <= 0)
                return false;
            else
                return true;
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    @Override
    public boolean isExists(String attributeKey, String attributeValue) throws GHNDataAccessException {
        Number count = null;
        try {
            // This count runs against GHN_ORGANIZATION_ATTRIBUTE_MAPPING rather than the attribute
            // table, and only attributeValue is bound.
            count = jdbcTemplate.queryForObject(
                    "SELECT COUNT(ID) FROM GHN_ORGANIZATION_ATTRIBUTE_MAPPING WHERE ATTRIBUTE_VALUE=? ",
                    new Object[] { attributeValue }, Number.class);
            if (count.intValue() <= 0)
                return false;
            else
                return true;
        } catch (RuntimeException e) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    @Override
    public List<OrganizationAttributeUI> getOrganizationAttributes(int orgTypeId) {
        List<OrganizationAttributeUI> organizationAttributeList = new ArrayList<OrganizationAttributeUI>();
        try {
            // SELECT * returns every column. BeanPropertyRowMapper fills the properties that match
            // a column and skips columns that have no property.
            organizationAttributeList = jdbcTemplate.query(
                    "SELECT * FROM GHN_ORGANIZATION_ATTRIBUTE WHERE ORGANIZATION_TYPE_ID=?",
                    BeanPropertyRowMapper.newInstance(OrganizationAttributeUI.class), orgTypeId);
        } catch (RuntimeException re) {
            String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationAttribute",
                    messageSource);
            throw new GHNDataAccessException(message, re);
        }
        return organizationAttributeList;
    }

}
