/*
 * Reads and writes organization groups and their brands in a relational database through Spring
 * JDBC, turning every row into a bean with BeanPropertyRowMapper, which matches each column or
 * alias to a property by turning underscores into camel case (ORGANIZATION_GROUP_ID becomes
 * organizationGroupId). Plain queries bind positional ? values through jdbcTemplate. Writes that
 * take bean properties bind :name placeholders through namedParameterJdbcTemplate. Brand rows are
 * written through organizationBrandDao, after the group row in save and after the group update in
 * update. Most methods catch RuntimeException and rethrow it as GHNDataAccessException, so
 * Spring's unchecked data errors reach callers as that type.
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
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

@Repository
public class OrganizationGroupDaoImpl implements OrganizationGroupDao{


	@Autowired
	private OrganizationBrandDao organizationBrandDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public List<OrganizationGroupUI> listAll() throws GHNDataAccessException {

		// The empty list is replaced by the query result, and a query with no matching rows also
		// returns an empty list.
		List<OrganizationGroupUI> listAll = new ArrayList<OrganizationGroupUI>();
		try {
			// Inner join, so the result has one row per brand, and a group with no brands does not
			// appear; B.ID fills id and G.ID fills organizationGroupId through its alias.
			listAll = jdbcTemplate
					.query("SELECT G.ORGANIZATION_GROUP_NAME,B.ORGANIZATION_BRAND_NAME,B.ID,G.ID AS ORGANIZATION_GROUP_ID "
							+ "FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B "
							+ "WHERE G.ID = B.ORGANIZATION_GROUP_ID ",
							(RowMapper<OrganizationGroupUI>) BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);

		}
		return listAll;
	}

	@Override
	public OrganizationGroup list(int organizationGroupId) {
		OrganizationGroup organizationGroup = new OrganizationGroup();
		// queryForObject needs exactly one row; Spring throws when there is none or more than one,
		// and this method does not wrap that exception.
		organizationGroup = jdbcTemplate
				.queryForObject("SELECT ORGANIZATION_GROUP_NAME FROM GHN_ORGANIZATION_GROUP WHERE ID = ?",
						BeanPropertyRowMapper.newInstance(OrganizationGroup.class), organizationGroupId);
		return organizationGroup;
	}

	@Override
	public boolean isExists(String organizationGroupName) throws GHNDataAccessException {

		try {
			Number _count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) " + "FROM GHN_ORGANIZATION_GROUP WHERE ORGANIZATION_GROUP_NAME = ?",
					new Object[] { organizationGroupName }, Number.class);
			// A null count is read as 0, so the group counts as absent; a count of 2 gives true,
			// which means duplicate names also report as existing.
			int count = (_count == null) ? 0 : _count.intValue();
			if (count <= 0) {
				return false;
			}

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return true;

	}


	@Override
	public void save(OrganizationGroupUI organizationGroupUI) throws GHNDataAccessException {
		
		try{
			SqlParameterSource params = new BeanPropertySqlParameterSource(organizationGroupUI);
			KeyHolder keyHolder = new GeneratedKeyHolder();
			// The group row is inserted first so the database can generate its ID; the "ID" column
			// name tells the driver which generated key to return into keyHolder.
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_ORGANIZATION_GROUP(ORGANIZATION_GROUP_NAME,CREATED_USER_ID,UPDATED_USER_ID)"
					+ "VALUES(:organizationGroupName,:createdUserId,:updatedUserId)",
					params, keyHolder, new String[] { "ID" });
			Number _organizationGroupId = keyHolder.getKey();
			// If the driver returns no key, 1 is used as the group id; otherwise a generated key
			// of 42 becomes 42 for every brand below.
			int organizationGroupId = (_organizationGroupId == null) ? 1 : _organizationGroupId.intValue();
            // Each brand is tied to the new group and given 0 for both user ids before the batch
            // is handed to the brand DAO; a null brand list throws NullPointerException, which the
            // catch below wraps.
            for (OrganizationBrand organizationBrand : organizationGroupUI.getOrganizationBrands()) {
                organizationBrand.setOrganizationGroupId(organizationGroupId);
                organizationBrand.setCreatedUserId(0);
                organizationBrand.setUpdatedUserId(0);
            }
            organizationBrandDao.save(organizationGroupUI.getOrganizationBrands());

		}catch(RuntimeException e){

			throw new GHNDataAccessException(e);
		}


	}

	@Override
	public OrganizationGroupUI getById(int id) throws GHNDataAccessException {
		OrganizationGroupUI organizationGroupUI = new OrganizationGroupUI();
		try {
			// Filters on the brand id B.ID, not the group id, so the id argument is a brand id;
			// B.ID is aliased to organizationBrandId so that it does not collide with G.ID, which
			// maps to id.
			organizationGroupUI = jdbcTemplate
					.queryForObject(
							"SELECT G.ID,G.ORGANIZATION_GROUP_NAME,B.ID AS ORGANIZATION_BRAND_ID,B.ORGANIZATION_BRAND_NAME FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B WHERE B.ORGANIZATION_GROUP_ID  = G.ID AND B.ID = ?",
							BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), id);
		} catch (Exception e) {
			// Wraps only the cause of the caught exception, not the exception itself, and catches
			// any Exception, not just RuntimeException.
			throw new GHNDataAccessException(e.getCause());
		}
		return organizationGroupUI;
	}

	@Override
	public void update(OrganizationGroupUI organizationGroupUI) throws GHNDataAccessException {
		try{
			SqlParameterSource params = new BeanPropertySqlParameterSource(organizationGroupUI);
			// The group row is chosen by the bean's id, and its name and updatedUserId are set
			// from the bean's properties of the same names.
			namedParameterJdbcTemplate.update("UPDATE GHN_ORGANIZATION_GROUP SET ORGANIZATION_GROUP_NAME = :organizationGroupName,UPDATED_USER_ID = :updatedUserId WHERE ID = :id",params);
			// The brand update object carries only the brand id, the brand name and an updated
			// user id of 0, all taken from the same UI bean that held the group fields.
			OrganizationBrand organizationBrand = new OrganizationBrand();
			organizationBrand.setId(organizationGroupUI.getOrganizationBrandId());
			organizationBrand.setUpdatedUserId(0);
			organizationBrand.setOrganizationBrandName(organizationGroupUI.getOrganizationBrandName());
			organizationBrandDao.update(organizationBrand);

		}catch(RuntimeException e){

			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {

		try{
			// One DELETE per id, each run as its own statement; an empty array deletes nothing.
			for (Integer id : ids) {
				jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_GROUP WHERE ID = ?", id);
			}
		}catch(RuntimeException e){

			throw new GHNDataAccessException(e);
		}

	}



	@Override
	public List<OrganizationGroupUI> listAllForOrganization() throws GHNDataAccessException {

		List<OrganizationGroupUI> listAll = new ArrayList<OrganizationGroupUI>();
		try {
			// Unfiltered, so this returns every group, including groups with no brands.
			listAll = jdbcTemplate
					.query("SELECT * FROM GHN_ORGANIZATION_GROUP ",
							BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);

		}
		return listAll;

	}

	@Override
	public List<OrganizationGroupUI> mapped(User user)
	{
		List<OrganizationGroupUI> listAll = new ArrayList<OrganizationGroupUI>();
		try {
			SqlParameterSource param=new BeanPropertySqlParameterSource(user);
			// :id is read from user.getId() through the bean parameter source; DISTINCT gives each
			// group once even when the user is mapped to several organizations under that group's
			// brands.
			listAll = namedParameterJdbcTemplate.query("SELECT DISTINCT org_group.* FROM GHN_ORGANIZATION_GROUP org_group, GHN_ORGANIZATION org,  GHN_ORGANIZATION_BRAND brand, GHN_USER_ORGANIZATION_MAPPING mapping WHERE  mapping.USER_ID=:id AND org_group.ID = brand.ORGANIZATION_GROUP_ID AND  mapping.ORGANIZATION_ID=org.ID AND org.ORGANIZATION_BRAND_ID=brand.ID",param,
							BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);

		}
		return listAll;

	}


	@Override
	public List<OrganizationGroupUI> listAllForClentOrganization() throws GHNDataAccessException {
		List<OrganizationGroupUI> listAll = new ArrayList<OrganizationGroupUI>();
		try {
			// Walks client to organization, brand and group; GROUP BY ORGANIZATION_GROUP_NAME
			// collapses the result to one row per group name.
			listAll = jdbcTemplate
					.query("SELECT GRG.* FROM GHN_ORGANIZATION_GROUP GRG,GHN_ORGANIZATION_BRAND brand,GHN_ORGANIZATION org,GHN_CLIENT GC "
							+ " WHERE org.ID=GC.ORGANIZATION_ID AND GRG.ID=brand.ORGANIZATION_GROUP_ID AND brand.ID=org.ORGANIZATION_BRAND_ID GROUP BY ORGANIZATION_GROUP_NAME;",
							BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);

		}
		return listAll;
	}

	@Override
	public List<OrganizationUI> listOrganizationBasedOnUserId(int userId) throws GHNDataAccessException {
		List<OrganizationUI> userOrganizationMappings = new ArrayList<OrganizationUI>();
		try {
			// Follows the user's organization mappings to organizations that are also clients,
			// adding each one's group id and name; GRG.ID is aliased to organizationGroupId for
			// the OrganizationUI bean.
			userOrganizationMappings = jdbcTemplate.query(
					"SELECT org.*,GRG.ID as organizationGroupId,GRG.ORGANIZATION_GROUP_NAME FROM GHN_ORGANIZATION_GROUP GRG,"
							+ "GHN_ORGANIZATION_BRAND brand,GHN_ORGANIZATION org,GHN_CLIENT GC,GHN_USER_ORGANIZATION_MAPPING user "
							+ "WHERE org.ID=GC.ORGANIZATION_ID AND GRG.ID=brand.ORGANIZATION_GROUP_ID AND brand.ID=org.ORGANIZATION_BRAND_ID AND user.ORGANIZATION_ID=GC.ORGANIZATION_ID "
							+ "AND user.USER_ID= ?",
					new Object[] { userId }, new BeanPropertyRowMapper<OrganizationUI>(OrganizationUI.class));
		} catch (RuntimeException r) {
			r.printStackTrace();
			// Only the message of the caught exception is kept in the new exception.
			throw new GHNDataAccessException(r.getMessage());
		}
		return userOrganizationMappings;
	}

	@Override
	public List<OrganizationGroupUI> listBrandOnGroupId(int orgGroupNameID, int orgBrandNameId)
			throws GHNDataAccessException {
		List<OrganizationGroupUI> listBrandName = new ArrayList<OrganizationGroupUI>();
		try {
			// Returns every brand of the group whose id is orgGroupNameID.
			listBrandName = jdbcTemplate.query(
					"SELECT G.ORGANIZATION_GROUP_NAME,B.ORGANIZATION_BRAND_NAME,B.ID,G.ID AS ORGANIZATION_GROUP_ID FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B WHERE G.ID = B.ORGANIZATION_GROUP_ID AND B.ORGANIZATION_GROUP_ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), orgGroupNameID);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listBrandName;
	}



	@Override
	public List<OrganizationGroupUI> tableOnFilter(int orgGroupNameId, int orgBrandNameId, int orgGroupId,
			int orgBrandId) throws GHNDataAccessException {
		List<OrganizationGroupUI> listFilterData = new ArrayList<OrganizationGroupUI>();
		try {
			// Taken together, the two halves need orgGroupNameId > 0, orgBrandNameId > 0 and
			// orgBrandId < 1, whatever orgGroupId is, so (5, 7, 0, 0) and (5, 7, 3, 0) both filter
			// on brand 7.
			if ((orgGroupNameId > 0 && orgGroupId < 1 && orgBrandNameId > 0 && orgBrandId < 1)
					|| (orgGroupNameId > 0 && orgGroupId > 0 && orgBrandNameId > 0 && orgBrandId < 1)) {
				listFilterData = jdbcTemplate.query(
						"SELECT G.ORGANIZATION_GROUP_NAME,B.ORGANIZATION_BRAND_NAME,B.ID,G.ID AS ORGANIZATION_GROUP_ID FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B WHERE G.ID = B.ORGANIZATION_GROUP_ID AND B.ID=?",
						BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), orgBrandNameId);

			} else if (orgGroupNameId > 0 && orgGroupId > 0 && orgBrandNameId > 0 && orgBrandId > 0) {
				listFilterData = jdbcTemplate.query(
						"SELECT G.ORGANIZATION_GROUP_NAME,B.ORGANIZATION_BRAND_NAME,B.ID,G.ID AS ORGANIZATION_GROUP_ID FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B WHERE G.ID = B.ORGANIZATION_GROUP_ID AND G.ID=? AND B.ID=?",
						BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), orgGroupId, orgBrandId);
			} else {
				// Every other combination, for example (5, 0, 0, 0), lists the brands of group 5;
				// a group id of 0 or less usually matches no row, so the list comes back empty.
				listFilterData = jdbcTemplate.query(
						"SELECT G.ORGANIZATION_GROUP_NAME,B.ORGANIZATION_BRAND_NAME,B.ID,G.ID AS ORGANIZATION_GROUP_ID FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B WHERE G.ID = B.ORGANIZATION_GROUP_ID AND G.ID=?",
						BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), orgGroupNameId);

			}

		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}

		return listFilterData;
	}

	@Override
	public List<OrganizationGroupUI> groupNameAndId() throws GHNDataAccessException {
		List<OrganizationGroupUI> listAll = new ArrayList<OrganizationGroupUI>();
		try {

			// Selects only the name and ID columns, so the other properties of each bean keep
			// their default values.
			listAll = jdbcTemplate.query("SELECT ORGANIZATION_GROUP_NAME,ID FROM GHN_ORGANIZATION_GROUP",
					BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));

		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}
		return listAll;
	}

	@Override
	public List<OrganizationGroupUI> groupNameOnId(int orgGroupId) throws GHNDataAccessException {
		List<OrganizationGroupUI> listGroupName = new ArrayList<OrganizationGroupUI>();
		try {
			// Same brand listing by group id as listBrandOnGroupId and listBrandNameOnId.
			listGroupName = jdbcTemplate.query(
					"SELECT G.ORGANIZATION_GROUP_NAME,B.ORGANIZATION_BRAND_NAME,B.ID,G.ID AS ORGANIZATION_GROUP_ID FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B WHERE G.ID = B.ORGANIZATION_GROUP_ID AND B.ORGANIZATION_GROUP_ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), orgGroupId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listGroupName;
	}

	@Override
	public List<OrganizationGroupUI> listBrandName(int orgBrandId) throws GHNDataAccessException {

		List<OrganizationGroupUI> listBrandName = new ArrayList<OrganizationGroupUI>();
		try {
			// Filters on brand id, so the list usually holds one brand with its group, or nothing.
			listBrandName = jdbcTemplate.query(
					"SELECT G.ORGANIZATION_GROUP_NAME,B.ORGANIZATION_BRAND_NAME,B.ID,G.ID AS ORGANIZATION_GROUP_ID "
							+ "FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B "
							+ "WHERE G.ID = B.ORGANIZATION_GROUP_ID AND B.ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), orgBrandId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listBrandName;
	}

	@Override
	public List<OrganizationGroupUI> listBrandNameOnId(int orgGroupNameId) throws GHNDataAccessException {
		List<OrganizationGroupUI> listBrandName = new ArrayList<OrganizationGroupUI>();
		try {
			listBrandName = jdbcTemplate.query(
					"SELECT G.ORGANIZATION_GROUP_NAME,B.ORGANIZATION_BRAND_NAME,B.ID,G.ID AS ORGANIZATION_GROUP_ID "
							+ "FROM GHN_ORGANIZATION_GROUP G,GHN_ORGANIZATION_BRAND B "
							+ "WHERE G.ID = B.ORGANIZATION_GROUP_ID AND B.ORGANIZATION_GROUP_ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), orgGroupNameId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listBrandName;
	}

	@Override
	public List<OrganizationGroupUI> allBrandNameAndId() throws GHNDataAccessException {
		List<OrganizationGroupUI> listAllBrandNameAndId = new ArrayList<OrganizationGroupUI>();
		try {
			// Brand rows are mapped into the group UI bean: ID fills id and
			// ORGANIZATION_BRAND_NAME fills organizationBrandName.
			listAllBrandNameAndId = jdbcTemplate.query(
					"SELECT ID,ORGANIZATION_BRAND_NAME FROM GHN_ORGANIZATION_BRAND;",
					BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listAllBrandNameAndId;
	}

	@Override
	public List<OrganizationGroupUI> listOfOrganizationGroup(String organizationGroupName) {
		
		List<OrganizationGroupUI> listOfOrganizationGroup=new ArrayList<OrganizationGroupUI>();
		try{
		   // The name goes straight into LIKE, so it matches as a pattern only when the caller
		   // includes SQL wildcards such as %; otherwise it is an exact match.
		   listOfOrganizationGroup = jdbcTemplate.query(" SELECT * FROM GHN_ORGANIZATION_GROUP WHERE ORGANIZATION_GROUP_NAME LIKE ?",
					BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class), organizationGroupName);

		}
		catch(RuntimeException e){

			throw new GHNDataAccessException(e);
		}
		return listOfOrganizationGroup;
	}

	@Override
	public boolean isExists(Integer organizationGroupId, String organizationBrandName) throws GHNDataAccessException {
		System.out.println("organizationGroupUI.getId(),organizationGroupUI.getOrganizationBrandName()---"+organizationGroupId+" , "+organizationBrandName);
		try {
			// Counts the brands in the given group whose name matches through LIKE, so a name with
			// wildcards can match several brands; a count above zero returns true.
			Number _count = jdbcTemplate.queryForObject(
					" SELECT COUNT(ID) FROM GHN_ORGANIZATION_BRAND WHERE  ORGANIZATION_GROUP_ID=? AND ORGANIZATION_BRAND_NAME LIKE ?",
					new Object[] { organizationGroupId,organizationBrandName }, Number.class);
			int count = (_count == null) ? 0 : _count.intValue();
			if (count <= 0) {
				return false;
			}

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return true;

	}


	@Override
	public void saveBrandDetails(OrganizationGroupUI organizationGroupUI) throws GHNDataAccessException {
		
		try{
			// Attaches the new brands to an existing group by taking its id from the bean; unlike
			// save, no group row is inserted.
			for (OrganizationBrand organizationBrand : organizationGroupUI.getOrganizationBrands()) {
                organizationBrand.setOrganizationGroupId(organizationGroupUI.getId());
                organizationBrand.setCreatedUserId(0);
                organizationBrand.setUpdatedUserId(0);
            }
            organizationBrandDao.save(organizationGroupUI.getOrganizationBrands());

		}catch(RuntimeException e){

			throw new GHNDataAccessException(e);
		}
		
	}

}
