/*
 * Reads and writes organization rows and their attribute, KPI, geo-location, department and client
 * links through Spring JDBC, copying result columns onto beans whose property names match. Writes
 * go through update and save: each stores the main GHN_ORGANIZATION row first, then the mapping
 * rows keyed by its id, and hands client rows to the client DAO. Reads range from flat lists to
 * mapped, which walks organizations, their attributes, their departments and the department
 * attributes with one query per level. Several reads are served from the Spring "organization"
 * cache, and most methods wrap runtime failures in GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.OrganizationResponse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = {"organization"})
public class OrganizationDaoImpl implements OrganizationDao {

	// Positional-parameter JDBC access, used for the plain ? queries, the inserts and the
	// generated-key insert.
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	// Named-parameter JDBC access; its :name placeholders are filled from bean getters or from
	// maps.
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	// Creates or removes the client row when an organization's client flag changes.
	@Autowired
	private ClientDao clientDao;
	
	// Source of the localized texts placed in not-found and list-failure exceptions.
	@Autowired
	private MessageSource messageSource;

	// @CachePut runs the query on every call and then stores the result in the cache under the id,
	// so a later cached lookup with the same key can be served from it.
	@Override
	@CachePut(value = "organization")
	public Organization getById (int id) throws GHNException {
		Organization organization = new Organization();
		try {

			// queryForObject needs exactly one row, and a missing row raises
			// EmptyResultDataAccessException, caught below. Columns are copied to same-named
			// properties, e.g. ORGANIZATION_FULL_NAME to organizationFullName.
			organization = jdbcTemplate.queryForObject("SELECT * FROM GHN_ORGANIZATION WHERE ID=?",
					BeanPropertyRowMapper.newInstance(Organization.class), new Object[] { id });
			return organization;
		} catch (EmptyResultDataAccessException e) {
			// A missing id becomes a GHNDataAccessException carrying the localized not-found text,
			// while any other runtime failure is wrapped without a message.
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Organization", messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		}
		catch (RuntimeException re) {
			throw new GHNDataAccessException(re);
		}
	}
	
	// Overwrites an organization's main columns and replaces all three mapping sets. It then syncs
	// the client row with the client checkbox and may set the geo area. Runtime failures in this
	// method propagate unwrapped.
	@Override
	public void update(OrganizationUI organization)throws GHNDataAccessException {
		
		int organizationId = organization.getId();
		// now is shared by all attribute rows, so they carry the same timestamp.
		Date now = new Date();
		
		// The same bean source serves the later GEO_AREA_ID updates. Each :name resolves to a
		// getter, e.g. :organizationChecked to getOrganizationChecked(), written to ENABLED, and
		// :emailChecked to EMAIL_TRIG_ENABLED.
		SqlParameterSource organizationDataParams = new BeanPropertySqlParameterSource(organization);
		namedParameterJdbcTemplate.update(
				"UPDATE GHN_ORGANIZATION SET ORGANIZATION_FULL_NAME=:organizationFullName,"
				+ "ENABLED=:organizationChecked, EMAIL_TRIG_ENABLED=:emailChecked,"
				+ "UPDATED_DATE=:updatedDate,UPDATED_USER_ID=:updatedUserId "
				+ "WHERE ID=:id", organizationDataParams);
		
		// Every mapping of this organization is deleted before the re-inserts, so the lists sent
		// by the caller become the complete new state, and an empty list leaves no rows.
		jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_GEO_DATA_MAPPING WHERE ORGANIZATION_ID = ?", organization.getId());
		jdbcTemplate.update("DELETE FROM GHN_KPI_ORGANIZATION_MAPPING WHERE ORGANIZATION_ID = ?", organization.getId());
		jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_ATTRIBUTE_MAPPING WHERE ORGANIZATION_ID = ?", organization.getId());
				
		for(OrganizationAttributeMapping mapping : organization.getOrganizationAttributes()) {
			// An attribute whose value is null, empty or only whitespace gets no row, so blanking
			// a field removes it; e.g. "  " is skipped while " x" is stored as given.
			if(mapping.getAttributeValue() != null && !mapping.getAttributeValue().isEmpty() && !mapping.getAttributeValue().trim().isEmpty())
			{
				// These rows record created user 0 and the organization's updated user, the
				// reverse of the KPI and geo rows below.
				jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION_ATTRIBUTE_MAPPING(ORGANIZATION_ID, ATTRIBUTE_KEY_ID, ATTRIBUTE_VALUE, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?, ?)", 
						new Object[] {organizationId, mapping.getAttributeKeyId(), mapping.getAttributeValue(), now, now, 0, organization.getUpdatedUserId()});
			}
		}
		for(KPIOrganizationMapping mapping : organization.getOrganizationKPIs()) {
			// The mapping beans are stamped first and the insert reads its values back from them,
			// so the caller's objects keep these changes.
			mapping.setCreatedDate(new Date());
			mapping.setUpdatedDate(new Date());
			mapping.setCreatedUserId(organization.getCreatedUserId());
			mapping.setUpdatedUserId(0);
			jdbcTemplate.update("INSERT INTO GHN_KPI_ORGANIZATION_MAPPING(ORGANIZATION_ID, KPI_ID, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?)",
					new Object[] {organizationId, mapping.getKpiId(), mapping.getCreatedDate(), mapping.getUpdatedDate(), mapping.getCreatedUserId(), mapping.getUpdatedUserId()});
		}
		// Same stamping and insert as the KPI loop, one row per geo name id.
		for(OrganizationGeoDataMapping location : organization.getGeoLocations()) {
			location.setCreatedDate(new Date());
			location.setUpdatedDate(new Date());
			location.setUpdatedUserId(0);
			location.setCreatedUserId(organization.getCreatedUserId());
			jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION_GEO_DATA_MAPPING(ORGANIZATION_ID, GEO_NAME_ID, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?)",
					new Object[] {organizationId, location.getGeoNameId(), location.getCreatedDate(), location.getUpdatedDate(), location.getCreatedUserId(), location.getUpdatedUserId()});
		}

		// A checked box with no enabled client creates a client, and an unchecked box with an
		// enabled client deletes it. When checkbox and client state already agree, nothing
		// changes.
		boolean isClientEnabled = clientDao.isClientEnabled(organizationId);
		if(!isClientEnabled && organization.getClientChecked() == 1 ){
			//Insert into client Table
			ClientUI clientUI = new ClientUI();
			clientUI.setCreatedUserId(organization.getCreatedUserId());
			clientUI.setCreatedDate(new Date());
			clientUI.setOrganizationId(organizationId);
			clientUI.setEnabled(1);
			clientDao.save(clientUI);
		}else if(isClientEnabled && organization.getClientChecked() == 0 ) {
			clientDao.deleteByOrganizationId(organizationId);
		}
		
		// geoCityId and geoCounrtyId are strings parsed here, so a null or non-numeric value
		// throws NumberFormatException. Together the three tests write GEO_AREA_ID when the area
		// id is non-zero and the (city, country) pair is (set, set), (set, 0) or (0, 0); e.g. area
		// 7, city 0, country 3 matches none and keeps the stored area.
		if(organization.getGeoAreaId() != 0 && Integer.parseInt(organization.getGeoCityId()) != 0 && Integer.parseInt(organization.getGeoCounrtyId()) != 0) {
			namedParameterJdbcTemplate.update(" UPDATE GHN_ORGANIZATION SET GEO_AREA_ID=:geoAreaId WHERE ID=:id ", organizationDataParams);
		}
		if(organization.getGeoAreaId() != 0 && Integer.parseInt(organization.getGeoCityId()) != 0 && Integer.parseInt(organization.getGeoCounrtyId()) == 0) {
			namedParameterJdbcTemplate.update(" UPDATE GHN_ORGANIZATION SET GEO_AREA_ID=:geoAreaId WHERE ID=:id ", organizationDataParams);
		}
		if(organization.getGeoAreaId() != 0 && Integer.parseInt(organization.getGeoCityId()) == 0 && Integer.parseInt(organization.getGeoCounrtyId()) == 0) {
			namedParameterJdbcTemplate.update(" UPDATE GHN_ORGANIZATION SET GEO_AREA_ID=:geoAreaId WHERE ID=:id ", organizationDataParams);
		}
	}

	// Inserts a new organization and its mappings, using the database-generated id for the child
	// rows. Created and updated user ids are written as 0.
	@Override
	public void save(OrganizationUI organization) {
		try {
			Date now = new Date();
			int updatedUserId = 0;
			// These 11 values must stay in the order of the column list in the INSERT below; e.g.
			// the ninth value, 0, is CREATED_USER_ID and the last is EMAIL_TRIG_ENABLED.
			final Object[] organizationArgs = new Object[] { organization.getOrganizationFullName(), organization.getOrganizationTypeId(),
							organization.getOrganizationBrandId(), organization.getGeoAreaId(),
							organization.getOrganizationChecked(), organization.getIndustryTypeId(), now, now, 0,
							updatedUserId, organization.getEmailChecked() };
			KeyHolder keyHolder = new GeneratedKeyHolder();
			// A PreparedStatementCreator is used so the statement can be opened with
			// RETURN_GENERATED_KEYS, which lets the KeyHolder receive the new id.
			jdbcTemplate.update(new PreparedStatementCreator() {
				@Override
				public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
					PreparedStatement ps = connection.prepareStatement(
							"INSERT INTO GHN_ORGANIZATION(ORGANIZATION_FULL_NAME, ORGANIZATION_TYPE_ID, ORGANIZATION_BRAND_ID, "
							+ "GEO_AREA_ID, ENABLED, INDUSTRY_TYPE_ID, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID,EMAIL_TRIG_ENABLED) "
							+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
					new ArgumentPreparedStatementSetter(organizationArgs).setValues(ps);
					return ps;
				}
			}, keyHolder);
			// If the driver reports no key, the id falls back to 0 and the mapping rows below are
			// written with organization id 0.
			Number _organizationId = keyHolder.getKey();
			int organizationId = (_organizationId == null ? 0 : _organizationId.intValue());
			// Unlike in update, attribute values are inserted as given, blank ones included.
			for (OrganizationAttributeMapping mapping : organization.getOrganizationAttributes()) {
				jdbcTemplate.update(
						"INSERT INTO GHN_ORGANIZATION_ATTRIBUTE_MAPPING(ORGANIZATION_ID, ATTRIBUTE_KEY_ID, ATTRIBUTE_VALUE, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?, ?)",
						new Object[] { organizationId, mapping.getAttributeKeyId(), mapping.getAttributeValue(), now,
								now, 0, updatedUserId });
			}
			for (KPIOrganizationMapping mapping : organization.getOrganizationKPIs()) {
				jdbcTemplate.update(
						"INSERT INTO GHN_KPI_ORGANIZATION_MAPPING(ORGANIZATION_ID, KPI_ID, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?)",
						new Object[] { organizationId, mapping.getKpiId(), now, now, 0, updatedUserId });
			}
			for (OrganizationGeoDataMapping location : organization.getGeoLocations()) {
				jdbcTemplate.update(
						"INSERT INTO GHN_ORGANIZATION_GEO_DATA_MAPPING(ORGANIZATION_ID, GEO_NAME_ID, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?)",
						new Object[] { organizationId, location.getGeoNameId(), now, now, 0, updatedUserId });
			}

			// A client row is created only when the client checkbox is 1; a new organization has
			// no existing client to check for.
			if (organization.getClientChecked() == 1) {
				// Insert into client Table
				ClientUI clientUI = new ClientUI();
				clientUI.setCreatedUserId(0);
				clientUI.setCreatedDate(new Date());
				clientUI.setOrganizationId(organizationId);
				clientUI.setEnabled(1);
				clientDao.save(clientUI);
			}
		}catch(RuntimeException e) {
			// The stack trace is printed before the failure is rethrown wrapped in
			// GHNDataAccessException.
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
	}

	// Lists department rows for one group, brand, organization and department by joining group to
	// brand to organization to department. Each result row is one department mapped onto
	// OrganizationUI.
	@Override
	public List<OrganizationUI> listGroupBrandNameDepartment(int groupId, int brandId, int nameId, int departmentId) {

		List<OrganizationUI> listOfALLList = new ArrayList<OrganizationUI>();
		try {
			listOfALLList = jdbcTemplate.query(
					"SELECT DT.ID,DT.ORGANIZATION_ID,GT.ORGANIZATION_GROUP_NAME,GT.ID,BT.ORGANIZATION_BRAND_NAME, NT.*,DT.DEPARTMENT_NAME FROM GHN_ORGANIZATION_GROUP GT INNER JOIN GHN_ORGANIZATION_BRAND BT ON GT.ID=BT.ORGANIZATION_GROUP_ID CROSS JOIN GHN_ORGANIZATION NT ON BT.ID=NT.ORGANIZATION_BRAND_ID CROSS JOIN GHN_DEPARTMENT DT ON DT.ORGANIZATION_ID=NT.ID WHERE GT.ID=? AND BT.ID=? AND NT.ID=? AND DT.ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class), groupId, brandId, nameId, departmentId);
			return listOfALLList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Same join as listGroupBrandNameDepartment, filtered by group and brand only, so every
	// department of every organization under that brand is returned.
	@Override
	public List<OrganizationUI> listGroupBrand(int groupId, int brandId) {

		List<OrganizationUI> listOfALLList = new ArrayList<OrganizationUI>();
		try {
			listOfALLList = jdbcTemplate.query(
					"SELECT DT.ID,DT.ORGANIZATION_ID,GT.ORGANIZATION_GROUP_NAME,BT.ORGANIZATION_BRAND_NAME, NT.ORGANIZATION_FULL_NAME,DT.DEPARTMENT_NAME FROM GHN_ORGANIZATION_GROUP GT INNER JOIN GHN_ORGANIZATION_BRAND BT ON GT.ID=BT.ORGANIZATION_GROUP_ID INNER JOIN GHN_ORGANIZATION NT ON BT.ID=NT.ORGANIZATION_BRAND_ID CROSS JOIN GHN_DEPARTMENT DT ON DT.ORGANIZATION_ID=NT.ID WHERE GT.ID=? AND BT.ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class), groupId, brandId);
			return listOfALLList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Narrows listGroupBrand to a single organization id.
	@Override
	public List<OrganizationUI> listGroupBrandName(int groupId, int brandId, int nameId) {

		List<OrganizationUI> listOfALLList = new ArrayList<OrganizationUI>();
		try {
			listOfALLList = jdbcTemplate.query(
					"SELECT DT.ID,DT.ORGANIZATION_ID,GT.ORGANIZATION_GROUP_NAME,BT.ORGANIZATION_BRAND_NAME, NT.ORGANIZATION_FULL_NAME,DT.DEPARTMENT_NAME FROM GHN_ORGANIZATION_GROUP GT INNER JOIN GHN_ORGANIZATION_BRAND BT ON GT.ID=BT.ORGANIZATION_GROUP_ID INNER JOIN GHN_ORGANIZATION NT ON BT.ID=NT.ORGANIZATION_BRAND_ID CROSS JOIN GHN_DEPARTMENT DT ON DT.ORGANIZATION_ID=NT.ID WHERE GT.ID=? AND BT.ID=? AND NT.ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class), groupId, brandId, nameId);
			return listOfALLList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// The widest of the hierarchy lists: all departments of all organizations under the given
	// group.
	@Override
	public List<OrganizationUI> listGroup(int groupId) {
		List<OrganizationUI> listOfALLList = new ArrayList<OrganizationUI>();
		try {
			listOfALLList = jdbcTemplate.query(
					"SELECT DT.ID,DT.ORGANIZATION_ID,GT.ORGANIZATION_GROUP_NAME,BT.ORGANIZATION_BRAND_NAME, NT.ORGANIZATION_FULL_NAME,DT.DEPARTMENT_NAME FROM GHN_ORGANIZATION_GROUP GT INNER JOIN GHN_ORGANIZATION_BRAND BT ON GT.ID=BT.ORGANIZATION_GROUP_ID INNER JOIN GHN_ORGANIZATION NT ON BT.ID=NT.ORGANIZATION_BRAND_ID CROSS JOIN GHN_DEPARTMENT DT ON DT.ORGANIZATION_ID=NT.ID WHERE GT.ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class), groupId);
			return listOfALLList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Cached under the key "listAll", the method name. The first result is reused by later calls
	// until the cache entry is replaced or evicted.
	@Override
	@Cacheable(key = "#root.method.name")
	public List<OrganizationResponse> listAll() {
		List<OrganizationResponse> listOfAll = new ArrayList<OrganizationResponse>();
		try {
			// Only two columns are selected, so each OrganizationResponse gets just its id and
			// full name.
			listOfAll = jdbcTemplate.query("SELECT ID,ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION",
					BeanPropertyRowMapper.newInstance(OrganizationResponse.class));
			return listOfAll;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	// Runs the same id and name query as listAll but without caching, so each call reads the
	// table.
	@Override
	public List<OrganizationResponse> listAllForSocilMentionsBasicQc() throws GHNDataAccessException {
		List<OrganizationResponse> listOfAll = new ArrayList<OrganizationResponse>();
		try {
			listOfAll = jdbcTemplate.query("SELECT ID,ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION",
					BeanPropertyRowMapper.newInstance(OrganizationResponse.class));

			return listOfAll;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	// True when at least one organization has exactly this full name; a null COUNT result counts
	// as 0.
	@Override
	public boolean isExists(String organizationName) throws GHNException {
		int count = 0;
		try {
			Number _count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME  = ?",
					new Object[] { organizationName }, Number.class);
			count = (_count == null ? 0 : _count.intValue());
			if (count <= 0) {
				return false;
			}
			else {
				return true;
			}
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Returns full organization rows for one brand id; an unknown brand gives an empty list.
	@Override
	public List<Organization> getOrgTypeListByBrand(int orgBrand) throws GHNException {
		List<Organization> listOfOrganizationName = new ArrayList<Organization>();
		try {
			listOfOrganizationName = jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION WHERE ORGANIZATION_BRAND_ID=?",
					new BeanPropertyRowMapper(Organization.class), new Object[] { orgBrand });
			return listOfOrganizationName;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Runs the same brand query as getOrgTypeListByBrand(int).
	@Override
	public List<Organization> getOrganizationName(int organizationBrandId) throws GHNException {
		List<Organization> listOfOrganizationName = new ArrayList<Organization>();
		try {
			listOfOrganizationName = jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION WHERE ORGANIZATION_BRAND_ID=?",
					new BeanPropertyRowMapper(Organization.class), new Object[] { organizationBrandId });
			return listOfOrganizationName;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Loads only ID and ORGANIZATION_FULL_NAME for every organization, so the other properties
	// keep their bean defaults.
	@Override
	public List<Organization> getOrgTypeListByBrand() {
		List<Organization> listOfOrganizationName = new ArrayList<Organization>();
		try {
			listOfOrganizationName = jdbcTemplate.query("SELECT ID,ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION",
					new BeanPropertyRowMapper(Organization.class));
			return listOfOrganizationName;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Lists only enabled organizations. The result is cached in "organization" and returned
	// without a query on later calls.
	@Override
	@Cacheable(value = "organization")
	public List<OrganizationResponse> listOrganizations() throws GHNDataAccessException {
		List<OrganizationResponse> organizationList = new ArrayList<OrganizationResponse>();
		try {
			organizationList = jdbcTemplate.query("SELECT ID,ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION WHERE ENABLED=1",
					new BeanPropertyRowMapper(OrganizationResponse.class));
			return organizationList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Lists every organization with its group and brand names, joined through the brand's group
	// id. GROUP BY O.ID leaves one row per organization.
	@Override
	public List<OrganizationUI> listAll(int groupId, int brandId, int id, int departmentId) throws GHNDataAccessException {
		List<OrganizationUI> organizationList = new ArrayList<OrganizationUI>();
		try {
			organizationList = jdbcTemplate.query(
					" SELECT O.ID,O.ORGANIZATION_FULL_NAME,OG.ORGANIZATION_GROUP_NAME,OB.ORGANIZATION_BRAND_NAME FROM GHN_ORGANIZATION O,"
							+ "GHN_ORGANIZATION_GROUP OG,GHN_ORGANIZATION_BRAND OB WHERE  OG.ID = OB.ORGANIZATION_GROUP_ID AND  OB.ID = O.ORGANIZATION_BRAND_ID"
							+ " GROUP BY O.ID ",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return organizationList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Deletes one row per id in array order. On a failure the exception is wrapped, and ids
	// already processed stay deleted.
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			for (Integer id : ids) {
				jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION WHERE ID = ?", new Object[] { id });
			}
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Nothing is wrapped here: a missing department surfaces as Spring's
	// EmptyResultDataAccessException, while a null ORGANIZATION_ID yields 0.
	@Override
	public int getOrganizationByDepartmentId(int departmentId) throws GHNDataAccessException {
		Number _orgId = jdbcTemplate.queryForObject("SELECT ORGANIZATION_ID FROM GHN_DEPARTMENT WHERE ID = ?",
				new Object[] { departmentId }, Number.class);
		int organizationId = (_orgId == null ? 0 : _orgId.intValue());
		return organizationId;
	}

	// Lists the organizations linked to the user through the user-organization mapping table; :id
	// is read from the user's getId().
	@Override
	public List<OrganizationUI> getMapped(User user) throws GHNDataAccessException {
		List<OrganizationUI> organizationList = new ArrayList<OrganizationUI>();
		try {
			SqlParameterSource param = new BeanPropertySqlParameterSource(user);

			organizationList = namedParameterJdbcTemplate.query(
					"SELECT org.* FROM GHN_ORGANIZATION org, GHN_USER_ORGANIZATION_MAPPING mapping WHERE mapping.ORGANIZATION_ID=org.ID AND USER_ID=:id",
					param, BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return organizationList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Renames the organization, then one of its departments. The department update matches only
	// when that department belongs to the given organization id, so a mismatched pair changes no
	// department row.
	@Override
	public void updateProfile(OrganizationUI organizationUI) {
		try {
			SqlParameterSource param = new BeanPropertySqlParameterSource(organizationUI);
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_ORGANIZATION SET ORGANIZATION_FULL_NAME=:organizationFullName WHERE ID=:organizationId",
					param);
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_DEPARTMENT  SET DEPARTMENT_NAME=:departmentName WHERE ORGANIZATION_ID=:organizationId AND ID=:departmentID",
					param);
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	// Builds the full tree for the user's organizations in one group: header and footer file
	// names, typed attributes, and departments with their attribute mappings. The cost is one
	// query for the list, two per organization and one per department; e.g. 3 organizations with 4
	// departments each need 1 + 6 + 12 = 19 queries.
	@Override
	public List<OrganizationUI> mapped(User user, OrganizationGroupUI organizationGroupUI) {
		List<OrganizationUI> organizationList = new ArrayList<OrganizationUI>();
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("id", String.valueOf(user.getId()));
			param.put("orgGroupId", String.valueOf(organizationGroupUI.getId()));

			organizationList = namedParameterJdbcTemplate.query(
					"SELECT brand.ORGANIZATION_BRAND_NAME,org_group.ID as ORGANIZATION_GROUP_ID,org.* "
							+ "FROM GHN_ORGANIZATION_GROUP org_group, GHN_ORGANIZATION org,  GHN_ORGANIZATION_BRAND brand, "
							+ "GHN_USER_ORGANIZATION_MAPPING mapping "
							+ "WHERE  mapping.USER_ID=:id AND org_group.ID = brand.ORGANIZATION_GROUP_ID "
							+ "AND  mapping.ORGANIZATION_ID=org.ID AND org.ORGANIZATION_BRAND_ID=brand.ID "
							+ "AND org_group.ID=:orgGroupId;",
					param, BeanPropertyRowMapper.newInstance(OrganizationUI.class));

			// default files Path Load
			for (OrganizationUI organization : organizationList) {
				// Every character other than letters, digits, dot and hyphen becomes an
				// underscore; e.g. "Acme & Co." gives "Acme___Co._footer.jpg" and
				// "Acme___Co._header.jpg".
				String footer = organization.getOrganizationFullName().replaceAll("[^a-zA-Z0-9.-]", "_");
				footer = footer + "_footer.jpg";
				organization.setFooter(footer);
				String header = organization.getOrganizationFullName().replaceAll("[^a-zA-Z0-9.-]", "_");
				header = header + "_header.jpg";
				organization.setHeader(header);

				// AttributeSet
				Map<String, Object> param2 = new HashMap<String, Object>();
				// The same map also feeds the department query, which uses only :id.
				param2.put("id", organization.getId());
				param2.put("orgTypeId", organization.getOrganizationTypeId());

				// Only attribute keys defined for the organization's type are joined, so values
				// stored under another type's keys are left out.
				List<OrganizationAttributeUI> organizationAttributeList = namedParameterJdbcTemplate
						.query(
								"SELECT orgAttrMap.ATTRIBUTE_VALUE,orgAttr.ATTRIBUTE_KEY,orgAttr.ATTRIBUTE_KEY_TYPE "
										+ "FROM GHN_ORGANIZATION_ATTRIBUTE as orgAttr, "
										+ "GHN_ORGANIZATION_ATTRIBUTE_MAPPING as orgAttrMap "
										+ "WHERE orgAttrMap.ORGANIZATION_ID=:id "
										+ "AND orgAttr.ORGANIZATION_TYPE_ID=:orgTypeId "
										+ "AND orgAttrMap.ATTRIBUTE_KEY_ID=orgAttr.ID  ;",
								param2, BeanPropertyRowMapper.newInstance(OrganizationAttributeUI.class));
				for (OrganizationAttributeUI organizationAttribute : organizationAttributeList) {
					// Values of TIME key types are stored as "yyyy-MM-dd HH:mm:ss" and turned into
					// 12-hour time; e.g. a stored time of 14:05:00 becomes "02:05 PM" in an
					// English locale. A value that fails to parse aborts the whole call.
					if (organizationAttribute.getAttributeKeyType().contains("TIME")) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = sdf.parse(organizationAttribute.getAttributeValue());

						SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
						String time = sdf2.format(date);
						organizationAttribute.setAttributeValue(time);

					}
				}
				organization.setOrganizationAttributeList(organizationAttributeList);

				// Departments are inner-joined to their type, so a department whose type id has no
				// GHN_DEPARTMENT_TYPE row is left out.
				List<DepartmentUI> departments = namedParameterJdbcTemplate.query(
						"SELECT department.DEPARTMENT_NAME,department.ID,department.DEPARTMENT_TYPE_ID,departmentType.DEPARTMENT_TYPE "
								+ "FROM GHN_DEPARTMENT as department,  GHN_DEPARTMENT_TYPE as departmentType "
								+ " WHERE department.ORGANIZATION_ID=:id "
								+ "AND departmentType.ID=department.DEPARTMENT_TYPE_ID",
						param2, BeanPropertyRowMapper.newInstance(DepartmentUI.class));

				for (DepartmentUI departmentUI : departments) {
					Map<String, String> param3 = new HashMap<String, String>();
					param3.put("departmentId", String.valueOf(departmentUI.getId()));
					param3.put("departmentTypeId", String.valueOf(departmentUI.getDepartmentTypeId()));
					// Each department's attributes are limited to the keys of its own department
					// type.
					List<DepartmentAttributeMapping> list = namedParameterJdbcTemplate.query(
							"SELECT * "
									+ "FROM GHN_DEPARTMENT_ATTRIBUTE as depAttr ,GHN_DEPARTMENT_ATTRIBUTE_MAPPING as depAttrMap  "
									+ "WHERE depAttrMap.DEPARTMENT_ID=:departmentId  "
									+ "AND depAttr.ID=depAttrMap.ATTRIBUTE_KEY_ID AND depAttr.DEPARTMENT_TYPE_ID=:departmentTypeId",
							param3, BeanPropertyRowMapper.newInstance(DepartmentAttributeMapping.class));

					departmentUI.setDepartmentAttributeMappingList(list);
				}
				organization.setDepartments(departments);
			}

		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		catch (ParseException e) {
			// ParseException is a checked exception, so it needs its own handler to reach the same
			// wrapper exception.
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return organizationList;
	}

	// Runs the same user-and-group query as mapped but returns the bare organizations, without
	// headers, attributes or departments.
	@Override
	public List<OrganizationUI> listByGroupIdAndUserId(int organizationGroupId, int userId) throws GHNDataAccessException {
		List<OrganizationUI> organizationList = new ArrayList<OrganizationUI>();
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("id", String.valueOf(userId));
			param.put("orgGroupId", String.valueOf(organizationGroupId));

			organizationList = namedParameterJdbcTemplate.query("SELECT brand.ORGANIZATION_BRAND_NAME,org_group.ID as ORGANIZATION_GROUP_ID,org.* " + "FROM GHN_ORGANIZATION_GROUP org_group, GHN_ORGANIZATION org,  GHN_ORGANIZATION_BRAND brand, "
					+ "GHN_USER_ORGANIZATION_MAPPING mapping " + "WHERE  mapping.USER_ID=:id AND org_group.ID = brand.ORGANIZATION_GROUP_ID "
					+ "AND  mapping.ORGANIZATION_ID=org.ID AND org.ORGANIZATION_BRAND_ID=brand.ID " + "AND org_group.ID=:orgGroupId;", param, BeanPropertyRowMapper.newInstance(OrganizationUI.class));

			return organizationList;
		}
		catch (RuntimeException r) {
			new CustomExceptionMessages();
			// The wrapped failure carries the localized list-failure text for "organizations"
			// along with its cause.
			String message = CustomExceptionMessages.runtimeExceptionMessageForList(
					"organizations", messageSource);
			throw new GHNDataAccessException(message, r);
		}

	}

	// Lists every organization under a group, whatever the user, with its brand name and group id.
	@Override
	public List<OrganizationUI> listByGroupId(int organizationGroupId) throws GHNDataAccessException {
		List<OrganizationUI> organizations = new ArrayList<OrganizationUI>();
		try {
			organizations = jdbcTemplate.query(
					"SELECT brand.ORGANIZATION_BRAND_NAME, org_group.ID as ORGANIZATION_GROUP_ID, org.* FROM GHN_ORGANIZATION_GROUP org_group, GHN_ORGANIZATION org, GHN_ORGANIZATION_BRAND brand where org.ORGANIZATION_BRAND_ID=brand.ID AND org_group.ID = brand.ORGANIZATION_GROUP_ID AND org_group.ID= ? ",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class), new Object[] { organizationGroupId });
			return organizations;

		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Returns one row per client, pairing the client id with the organization's id and full name.
	@Override
	public List<OrganizationUI> getClientOrganizations() {
		List<OrganizationUI> organizations = new ArrayList<OrganizationUI>();
		try {
			organizations = namedParameterJdbcTemplate.query(
					"SELECT client.ID clientId,org.ID, org.ORGANIZATION_FULL_NAME FROM  GHN_CLIENT as client,GHN_ORGANIZATION as org WHERE org.ID=client.ORGANIZATION_ID",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return organizations;

		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Lists the organizations under the group whose id comes from the group bean's getId().
	@Override
	public List<OrganizationUI> list(OrganizationGroupUI organizationGroupUI) {
		List<OrganizationUI> organizations = new ArrayList<OrganizationUI>();
		try {
			SqlParameterSource param = new BeanPropertySqlParameterSource(organizationGroupUI);
			organizations = namedParameterJdbcTemplate.query(
					" SELECT org.* FROM GHN_ORGANIZATION_GROUP g , GHN_ORGANIZATION_BRAND brand,GHN_ORGANIZATION org  where g.ID=:id "
							+ "AND brand.ORGANIZATION_GROUP_ID=g.ID  AND org.ORGANIZATION_BRAND_ID=brand.ID;",
					param, BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return organizations;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Finds the client row for this organization, then lists the organizations recorded as that
	// client's competitors.
	@Override
	public List<OrganizationUI> competitorOrganizations(OrganizationUI organizationUI) {
		List<OrganizationUI> organizationUIList = new ArrayList<OrganizationUI>();
		try {
			SqlParameterSource organizationUIParam = new BeanPropertySqlParameterSource(organizationUI);
			// A missing client row raises EmptyResultDataAccessException, which is swallowed below
			// so the caller gets an empty list. Other failures propagate unwrapped.
			Client client = namedParameterJdbcTemplate.queryForObject("SELECT * FROM GHN_CLIENT WHERE ORGANIZATION_ID=:id;",
					organizationUIParam, new BeanPropertyRowMapper<Client>(Client.class));
			// In the second query, :id comes from the client's id, not the organization's.
			SqlParameterSource clientParam = new BeanPropertySqlParameterSource(client);
			organizationUIList = namedParameterJdbcTemplate.query(
					" SELECT org.* FROM GHN_CLIENT_COMPETITOR_MAPPING map,GHN_CLIENT cl ,GHN_ORGANIZATION org"
							+ " WHERE CLIENT_ID=:id " + "AND cl.ID=map.CLIENT_ID  AND org.ID=map.COMPETITOR",
					clientParam, new BeanPropertyRowMapper(OrganizationUI.class));
		}
		catch (EmptyResultDataAccessException e) {

		}
		return organizationUIList;
	}

	// True only when the row with this id has exactly this full name; e.g. ("Acme", 5) is false if
	// row 5 has another name or does not exist.
	@Override
	public boolean organizationId(String organizationName, int id) throws GHNDataAccessException {
		int count = 0;
		try {
			Number _count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME  = ? AND ID = ?",
					new Object[] { organizationName, id }, Number.class);
			count = (_count == null ? 0 : _count.intValue());
			if (count <= 0) {
				return false;
			}
			else {
				return true;
			}
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Lists every organization group row.
	@Override
	public List<OrganizationGroup> getOrganizationGroupNames() {
		List<OrganizationGroup> organizationGroupNameList = new ArrayList<>();
		try {

			organizationGroupNameList = namedParameterJdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION_GROUP ", BeanPropertyRowMapper.newInstance(OrganizationGroup.class));

			return organizationGroupNameList;

		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Joins each organization to its group, brand, client, area, city and country. The aliases
	// match OrganizationUI properties case-insensitively, e.g. GEOCITYNAME fills geoCityName. The
	// WHERE clause keeps only organizations with both a brand and a group, while a missing client
	// or geo row just leaves those fields empty. GROUP BY O.ID gives one row per organization.
	@Override
	public List<OrganizationUI> listAllOrganization() throws GHNDataAccessException {
		List<OrganizationUI> listAllOrganization = new ArrayList<OrganizationUI>();
		try {
			listAllOrganization = jdbcTemplate.query(
					" SELECT O.ID,OB.ORGANIZATION_GROUP_ID AS ORGANIZATIONGROUPID,O.ORGANIZATION_BRAND_ID AS organizationBrandId,O.ORGANIZATION_FULL_NAME,OG.ORGANIZATION_GROUP_NAME,"
							+ "OB.ORGANIZATION_BRAND_NAME,COUNTRY.GEO_COUNTRY_NAME AS GEOCOUNRTYNAME,COUNTRY.ID AS GEOCOUNRTYID, "
							+ "CITY.GEO_CITY_NAME AS GEOCITYNAME,CITY.ID AS GEOCITYID, "
							+ "AREA.GEO_AREA_NAME AS GEOAREANAME,AREA.ID AS GEOAREAID, "
							+ "GCLIENT.ID AS CLIENTID FROM GHN_ORGANIZATION_BRAND OB "
							+ "LEFT JOIN GHN_ORGANIZATION_GROUP OG ON \tOG.ID = OB.ORGANIZATION_GROUP_ID  "
							+ "LEFT JOIN  GHN_ORGANIZATION O ON O.ORGANIZATION_BRAND_ID=OB.ID  "
							+ "LEFT JOIN GHN_CLIENT GCLIENT ON GCLIENT.ORGANIZATION_ID=O.ID  "
							+ "LEFT JOIN GHN_GEO_AREA_MASTER AREA ON AREA.ID=O.GEO_AREA_ID  "
							+ "LEFT JOIN GHN_GEO_CITY_MASTER CITY ON CITY.ID=AREA.GEO_CITY_ID "
							+ "LEFT JOIN GHN_GEO_COUNTRY_MASTER COUNTRY ON COUNTRY.ID=CITY.GEO_COUNTRY_ID "
							+ "WHERE  OG.ID = OB.ORGANIZATION_GROUP_ID AND OB.ID = O.ORGANIZATION_BRAND_ID  GROUP BY O.ID ",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return listAllOrganization;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Same join as listAllOrganization, limited to organizations that have a client row and
	// without the country id column.
	@Override
	public List<OrganizationUI> listAllClientForFilter() throws GHNDataAccessException {
		List<OrganizationUI> listAllOrganization = new ArrayList<OrganizationUI>();
		try {
			listAllOrganization = jdbcTemplate.query("SELECT O.ID,OB.ORGANIZATION_GROUP_ID AS "
					+ "\tORGANIZATIONGROUPID,O.ORGANIZATION_BRAND_ID AS organizationBrandId,O.ORGANIZATION_FULL_NAME,OG.ORGANIZATION_GROUP_NAME,"
					+ "OB.ORGANIZATION_BRAND_NAME,COUNTRY.GEO_COUNTRY_NAME AS GEOCOUNRTYNAME,CITY.GEO_CITY_NAME AS "
					+ "\tGEOCITYNAME,CITY.ID AS GEOCITYID,AREA.GEO_AREA_NAME AS GEOAREANAME,AREA.ID AS GEOAREAID,GCLIENT.ID AS CLIENTID  "
					+ "FROM GHN_ORGANIZATION_BRAND OB  "
					+ "LEFT JOIN GHN_ORGANIZATION_GROUP OG ON OG.ID = OB.ORGANIZATION_GROUP_ID  "
					+ "LEFT JOIN  GHN_ORGANIZATION O ON O.ORGANIZATION_BRAND_ID=OB.ID  "
					+ "LEFT JOIN GHN_CLIENT GCLIENT ON GCLIENT.ORGANIZATION_ID=O.ID  "
					+ "LEFT JOIN GHN_GEO_AREA_MASTER AREA ON "
					+ "\tAREA.ID=O.GEO_AREA_ID  "
					+ "LEFT JOIN GHN_GEO_CITY_MASTER CITY ON "
					+ "\tCITY.ID=AREA.GEO_CITY_ID  "
					+ "LEFT JOIN GHN_GEO_COUNTRY_MASTER COUNTRY ON COUNTRY.ID=CITY.GEO_COUNTRY_ID  "
					+ "WHERE  OG.ID = OB.ORGANIZATION_GROUP_ID AND OB.ID = O.ORGANIZATION_BRAND_ID "
					+ "AND O.ID IN (SELECT ORGANIZATION_ID FROM GHN_CLIENT)  GROUP BY O.ID ",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return listAllOrganization;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Runs the same query as listAllOrganization.
	@Override
	public List<OrganizationUI> listAllOrgDetails() throws GHNDataAccessException {
		List<OrganizationUI> organizationList = new ArrayList<OrganizationUI>();
		try {
			organizationList = jdbcTemplate.query(
					" SELECT O.ID,OB.ORGANIZATION_GROUP_ID AS ORGANIZATIONGROUPID,O.ORGANIZATION_BRAND_ID AS organizationBrandId,O.ORGANIZATION_FULL_NAME,OG.ORGANIZATION_GROUP_NAME,"
							+ "OB.ORGANIZATION_BRAND_NAME,COUNTRY.GEO_COUNTRY_NAME AS GEOCOUNRTYNAME,COUNTRY.ID AS GEOCOUNRTYID, "
							+ "CITY.GEO_CITY_NAME AS GEOCITYNAME,CITY.ID AS GEOCITYID, "
							+ "AREA.GEO_AREA_NAME AS GEOAREANAME,AREA.ID AS GEOAREAID, "
							+ "GCLIENT.ID AS CLIENTID FROM GHN_ORGANIZATION_BRAND OB "
							+ "LEFT JOIN GHN_ORGANIZATION_GROUP OG ON \tOG.ID = OB.ORGANIZATION_GROUP_ID  "
							+ "LEFT JOIN  GHN_ORGANIZATION O ON O.ORGANIZATION_BRAND_ID=OB.ID  "
							+ "LEFT JOIN GHN_CLIENT GCLIENT ON GCLIENT.ORGANIZATION_ID=O.ID  "
							+ "LEFT JOIN GHN_GEO_AREA_MASTER AREA ON AREA.ID=O.GEO_AREA_ID  "
							+ "LEFT JOIN GHN_GEO_CITY_MASTER CITY ON CITY.ID=AREA.GEO_CITY_ID "
							+ "LEFT JOIN GHN_GEO_COUNTRY_MASTER COUNTRY ON COUNTRY.ID=CITY.GEO_COUNTRY_ID "
							+ "WHERE  OG.ID = OB.ORGANIZATION_GROUP_ID AND OB.ID = O.ORGANIZATION_BRAND_ID  GROUP BY O.ID ",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return organizationList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// True when a row with this id exists.
	@Override
	public boolean isOrganizationIdExist(int id) throws GHNDataAccessException {
		int count = 0;
		try {
			Number _count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_ORGANIZATION WHERE ID = ?",
					new Object[] { id }, Number.class);
			count = (_count == null ? 0 : _count.intValue());
			if (count <= 0) {
				return false;
			}
			else {
				return true;
			}
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Returns a map with the key "users", the users mapped to the organization with
	// EMAIL_TRIG_ENABLED=1, and the key "organization", the organization row with its city name
	// filled in from its area. A missing organization raises EmptyResultDataAccessException
	// unwrapped.
	@Override
	public Map<String, Object> getOrganizationWithCity(Integer organizationId) {

		Map<String, Object> map = new HashMap<>();
		List<User> users = jdbcTemplate.query(
				"SELECT user.* FROM GHN_USER_ORGANIZATION_MAPPING mapping, GHN_USER user WHERE mapping.USER_ID=user.ID AND ORGANIZATION_ID=? AND EMAIL_TRIG_ENABLED=1",
				BeanPropertyRowMapper.newInstance(User.class), new Object[] { organizationId });
		OrganizationUI organization = jdbcTemplate.queryForObject("SELECT * FROM GHN_ORGANIZATION WHERE ID=?",
				BeanPropertyRowMapper.newInstance(OrganizationUI.class), new Object[] { organizationId });

		// The city lookup goes from area to city. An area with no matching city row leaves
		// geoCityName unset instead of failing.
		if (organization.getGeoAreaId() != null) {
			try {
				GeoCityMaster city = jdbcTemplate.queryForObject(
						"SELECT GEO_CITY_NAME FROM GHN_GEO_AREA_MASTER a, GHN_GEO_CITY_MASTER c WHERE a.GEO_CITY_ID=c.ID AND a.ID=?",
						BeanPropertyRowMapper.newInstance(GeoCityMaster.class),
						new Object[] { organization.getGeoAreaId() });
				organization.setGeoCityName(city.getGeoCityName());
			}
			catch (EmptyResultDataAccessException e) {
				
			}
			
		}

		map.put("users", users);
		map.put("organization", organization);
		return map;
	}

	// Returns every column of every organization as OrganizationUI, enabled or not.
	@Override
	public List<OrganizationUI> listAllOrgUI() {
		List<OrganizationUI> listOfAll = new ArrayList<OrganizationUI>();
		try {
			listOfAll = jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class));
			return listOfAll;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	// Returns all columns of the enabled organizations, cached in "organization" like
	// listOrganizations.
	@Override
	@Cacheable(value = "organization")
	public List<OrganizationUI> listOrganizationsOrgUI() throws GHNDataAccessException {
		List<OrganizationUI> organizationList = new ArrayList<OrganizationUI>();
		try {
			organizationList = jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION WHERE ENABLED=1",
					new BeanPropertyRowMapper(OrganizationUI.class));
			return organizationList;
		}
		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

}
