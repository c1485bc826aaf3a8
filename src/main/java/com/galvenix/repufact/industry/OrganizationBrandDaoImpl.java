/*
 * Reads and writes rows of the GHN_ORGANIZATION_BRAND table through Spring JDBC, and each method
 * that touches the database catches RuntimeException and rethrows it wrapped in
 * GHNDataAccessException. Queries with positional ? parameters go through jdbcTemplate. Batch
 * insert and update bind named parameters from OrganizationBrand bean properties through
 * namedParameterJdbcTemplate. Rows map back to OrganizationBrand by BeanPropertyRowMapper, which
 * matches underscored column names to camel-case properties. Deletion also touches
 * GHN_ORGANIZATION_GROUP, removing a group once its last brand is gone.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository

public class OrganizationBrandDaoImpl implements OrganizationBrandDao{
	
	/*
	 * properties injected from spring context 
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Resolves :name placeholders from bean properties and is used only by save and update.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/*
	 * listByGroupId method for getting the organization brands of a group
	 */
	@Override
	public List<OrganizationBrand> listByGroupId(int orgGroup) throws GHNDataAccessException {
		List<OrganizationBrand> listOfOrganizationBrand = new ArrayList<OrganizationBrand>();
		try {
			// Each matched row is mapped by BeanPropertyRowMapper, so ORGANIZATION_GROUP_ID fills
			// organizationGroupId; a group with no brands yields an empty list, not an exception.
			listOfOrganizationBrand = jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION_BRAND WHERE ORGANIZATION_GROUP_ID = ?", 
					(RowMapper) new BeanPropertyRowMapper(OrganizationBrand.class),new Object[]{orgGroup});
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listOfOrganizationBrand;
	}

	/*
	 * getOrganizationBrand method for getting the organization brand value
	 */
	
	
	@Override
	public List<OrganizationBrand> getOrganizationBrand() throws GHNDataAccessException{
		List<OrganizationBrand> listOfOrganizationBrand = new ArrayList<OrganizationBrand>();
		try {
			// Only ID and ORGANIZATION_BRAND_NAME are selected, so the other properties of each
			// returned brand stay at their defaults.
			listOfOrganizationBrand = jdbcTemplate.query("SELECT ID,ORGANIZATION_BRAND_NAME FROM "
					+ "GHN_ORGANIZATION_BRAND", BeanPropertyRowMapper.newInstance(OrganizationBrand.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listOfOrganizationBrand; 
	}

	
	
	/**
	 * Loads one brand by primary key; queryForObject throws when zero or several rows match, and
	 * that reaches the caller as GHNDataAccessException.
	 */
	@Override
	public OrganizationBrand getById(int id) throws GHNDataAccessException{
		OrganizationBrand organizationBrand = new OrganizationBrand();
		try {
			organizationBrand = jdbcTemplate.queryForObject("SELECT * FROM GHN_ORGANIZATION_BRAND WHERE ID=?", 
					BeanPropertyRowMapper.newInstance(OrganizationBrand.class),id);			
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return organizationBrand;
	}

	
	@Override
	public boolean isExists(String organizationBrandName) throws GHNDataAccessException{
		try {	
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_ORGANIZATION_BRAND "+
					"WHERE ORGANIZATION_BRAND_NAME = ?",
					Number.class, new Object[] {organizationBrandName});
			// A null count is treated as zero; any count above zero, e.g. two brands with the same
			// name, makes the result true.
			int _count = count == null ? 0 : count.intValue();
			if(_count <= 0) { 
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	
	@Override
	public OrganizationBrand byOrganization(OrganizationUI organizationUI) {
		return null;
	}
	
	@Override
	public void save(List<OrganizationBrand> organizationBrands) throws GHNDataAccessException {
		try {
			// createBatch turns each OrganizationBrand into a parameter source, so
			// :organizationBrandName, :organizationGroupId, :createdUserId and :updatedUserId read
			// the bean properties of those names, one insert per list element.
			SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(organizationBrands.toArray());
			// ID is absent from the column list, so its value comes from the database.
			namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_ORGANIZATION_BRAND (ORGANIZATION_BRAND_NAME,ORGANIZATION_GROUP_ID,"
					+ "CREATED_USER_ID,UPDATED_USER_ID)VALUES(:organizationBrandName,:organizationGroupId,:createdUserId,:updatedUserId)", params);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	@Override
	public void update(OrganizationBrand organizationBrand) throws GHNDataAccessException {
		try {
			// Only the name and updatedUserId change; the row is chosen by the bean's id, and an
			// id that matches no row updates nothing without raising an error.
			SqlParameterSource params = new BeanPropertySqlParameterSource(organizationBrand);

			namedParameterJdbcTemplate.update("UPDATE GHN_ORGANIZATION_BRAND SET ORGANIZATION_BRAND_NAME = :organizationBrandName,"
					+ "UPDATED_USER_ID = :updatedUserId WHERE ID = :id",params);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	/*
	 * Deletes each brand and removes its group once the group has no brands left
	 */
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			for (Integer id : ids) {
				// The group id is read before the delete because afterwards the row, and with it
				// the link to its group, is gone; an unknown id makes queryForObject throw, which
				// ends the loop.
				int organizationGroupId = jdbcTemplate.queryForObject("SELECT * FROM "+
						"GHN_ORGANIZATION_BRAND WHERE ID=?", BeanPropertyRowMapper.newInstance(OrganizationBrand.class),id).getOrganizationGroupId();
					jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_BRAND WHERE ID = ?", id);
					int organizationGroupIdCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_ORGANIZATION_BRAND "+
							"WHERE ORGANIZATION_GROUP_ID = ?", new Object[] { organizationGroupId }, Number.class).intValue();
					
					// Example: ids {5, 7} both in group 3; deleting 5 leaves a count of 1,
					// deleting 7 leaves 0 and group 3 is then deleted. A failure on any id stops
					// the loop, so later ids are not processed.
					if (organizationGroupIdCount == 0 ) {
						jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_GROUP WHERE ID = ?", organizationGroupId);
					}
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	@Override
	public int getOrganizationGroupCount(int id) throws GHNDataAccessException{
		int count = 0;
		try {	
			Number _count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_ORGANIZATION_BRAND "+
					"WHERE ORGANIZATION_GROUP_ID = ?",
					Number.class, new Object[] {id});
			// Gives the number of brands in the group, e.g. 0 when it has none; delete runs the
			// same count to decide whether to drop a group.
			count = _count == null ? 0 : _count.intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return count;
	}

}
