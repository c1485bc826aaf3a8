/*
 * Reads and writes department rows and their attribute and KPI mapping rows through Spring JDBC,
 * and turns each runtime failure into a GHNDataAccessException. Writes bind bean properties to
 * named SQL parameters. Reads map result columns back onto Department, DepartmentUI or
 * OrganizationUI beans by property name. Saving or updating a department writes the department row
 * first, then its attribute mappings, then its KPI mappings, because the child rows need the
 * department id. saveDepartment also calls listAllForReviews and the OrganizationService to return
 * every organization with its departments attached.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "departments")
public class DepartmentDaoImpl implements DepartmentDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Autowired
	private MessageSource messageSource;

	/**
	 * Used only by saveDepartment, to rebuild the organization list after the replace.
	 */
	@Autowired
	private OrganizationService organizationService;

	/**
	 * Writes the department name and audit fields, then each attribute value, then replaces the
	 * KPI set. Attribute rows are matched by the departmentId already on each mapping, which this
	 * method does not set, while KPI mappings are given this department's id before insert.
	 */
	@Override
	public void update(DepartmentsUI departmentsUI) throws GHNDataAccessException {
		try {
			final int departmentId = departmentsUI.getId();

			// Stamped before binding so the UPDATED_DATE parameter picks up the new time.
			departmentsUI.setUpdatedDate(new Date());

			SqlParameterSource sqlParameterSource = new BeanPropertySqlParameterSource(departmentsUI);
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_DEPARTMENT SET DEPARTMENT_NAME = :departmentName,UPDATED_USER_ID = :updatedUserId,UPDATED_DATE = :updatedDate WHERE ID = :id",
					sqlParameterSource);

			// Only existing attribute rows change. A key with no row for this department matches
			// nothing, and no row is inserted for it.
			for (DepartmentAttributeMapping departmentAttributeMapping : departmentsUI.getAttributeMappings()) {
				departmentAttributeMapping.setUpdatedDate(new Date());

				final SqlParameterSource params = new BeanPropertySqlParameterSource(departmentAttributeMapping);
				namedParameterJdbcTemplate.update(
						"UPDATE GHN_DEPARTMENT_ATTRIBUTE_MAPPING SET ATTRIBUTE_VALUE = :attributeValue WHERE DEPARTMENT_ID = :departmentId AND ATTRIBUTE_KEY_ID = :attributeKeyId",
						params);
			}

			// Deleting every KPI row first and then reinserting makes the given list the complete
			// new set, so an empty list leaves the department with no KPI rows.
			jdbcTemplate.update("DELETE FROM GHN_KPI_DEPARTMENT_MAPPING WHERE DEPARTMENT_ID  = ?",
					new Object[] { departmentsUI.getId() });

			for (KPIDepartmentMapping kpiDepartmentMapping : departmentsUI.getDepartmentKPIs()) {
				// Set before binding so each inserted row points at this department, whatever id
				// the mapping carried.
				kpiDepartmentMapping.setDepartmentId(departmentId);

				final SqlParameterSource params = new BeanPropertySqlParameterSource(kpiDepartmentMapping);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_KPI_DEPARTMENT_MAPPING(DEPARTMENT_ID, KPI_ID,CREATED_DATE,UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(:departmentId,:kpiId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)",
						params);
			}
		} catch (RuntimeException e) {
			// Any runtime failure is wrapped, including a NullPointerException from a null mapping
			// list. Statements issued before the failure are not undone here.
			throw new GHNDataAccessException(e);
		}

	}
	@Override
	public int count(int organizationId) throws GHNDataAccessException {
		try {
			Number departmentCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_DEPARTMENT WHERE ORGANIZATION_ID=?", new Object[] { organizationId }, Number.class);
			return departmentCount == null ? 0 : departmentCount.intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

   @Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			for (Integer id : ids) {
			jdbcTemplate.update("DELETE FROM GHN_DEPARTMENT WHERE ID=?", new Object[] { id });
			}
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public List<Department> listAllForReviews(int organizationId) throws GHNException {
		List<Department> listDepartments = new ArrayList<Department>();
		try {
			listDepartments = jdbcTemplate.query("SELECT * FROM GHN_DEPARTMENT  WHERE ORGANIZATION_ID = ?",
					BeanPropertyRowMapper.newInstance(Department.class), new Object[] { organizationId });

		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return listDepartments;
	}

	@Override
	public List<Department> getDepartmentName(int id) throws GHNException {
		List<Department> listOfDeptType = new ArrayList<>();

		try {
			listOfDeptType = jdbcTemplate.query(
					"SELECT G.ID, G.DEPARTMENT_TYPE,(SELECT ORGANIZATION_FULL_NAME FROM "
							+ "GHN_ORGANIZATION GM WHERE G.ORGANIZATION_TYPE_ID=GM.ID) AS ORGANIZATION_FULL_NAME,"
							+ " G.ORGANIZATION_TYPE_ID FROM GHN_DEPARTMENT_TYPE  G WHERE G.ORGANIZATION_TYPE_ID=?",
					(RowMapper) new BeanPropertyRowMapper(Department.class), new Object[] { id });
		} catch (Exception e) {
			// Unlike the other readers, a failure here is printed and swallowed, so the caller
			// gets an empty list instead of an exception.
			e.printStackTrace();
		}
		return listOfDeptType;

	}

	@Override
	public List<Department> listAll() throws GHNDataAccessException {
		List<Department> listOfOrganizationName = new ArrayList<>();

		try {
			listOfOrganizationName = jdbcTemplate.query(
					"SELECT dep.*,org.ORGANIZATION_FULL_NAME as ORGANIZATION_NAME "
							+ "FROM GHN_DEPARTMENT as dep ,GHN_ORGANIZATION as org WHERE dep.ORGANIZATION_ID=org.ID",
					(RowMapper) new BeanPropertyRowMapper(Department.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listOfOrganizationName;

	}

	@Override
	public boolean isExists(String departmentName) throws GHNDataAccessException {
		try {
			Number _count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_DEPARTMENT WHERE DEPARTMENT_NAME = ?",
					new Object[] { departmentName }, Number.class);
			int count = _count == null ? 0 : _count.intValue();
			if (count <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void save(DepartmentsUI department) throws GHNException {
		try {
			department.setCreatedDate(new Date());
			department.setUpdatedDate(new Date());
             // On creation the updated-user id is forced to 0, overriding any value the caller
             // set.
             department.setUpdatedUserId(0);
			final SqlParameterSource departmentParams = new BeanPropertySqlParameterSource(department);
			// Naming the ID column lets the driver return the generated key, which the child rows
			// below need as their DEPARTMENT_ID.
			final KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_DEPARTMENT(DEPARTMENT_NAME,ORGANIZATION_ID,DEPARTMENT_TYPE_ID,CREATED_DATE,UPDATED_DATE,"
							+ "CREATED_USER_ID,UPDATED_USER_ID)VALUES(:departmentName,:organizationId,:departmentTypeId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)",
					departmentParams, keyHolder, new String[] { "ID" });

			final Number _departmentId = keyHolder.getKey();
			final int departmentId = _departmentId == null ? 1 : _departmentId.intValue();

			for(final DepartmentAttributeMapping mapping : department.getAttributeMappings()) {
				mapping.setDepartmentId(departmentId);

				final SqlParameterSource mappingParams = new BeanPropertySqlParameterSource(mapping);
				namedParameterJdbcTemplate.update("INSERT INTO GHN_DEPARTMENT_ATTRIBUTE_MAPPING(DEPARTMENT_ID, ATTRIBUTE_KEY_ID, ATTRIBUTE_VALUE, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(:departmentId,:attributeKeyId,:attributeValue,:createdDate,:updatedDate,:createdUserId,:updatedUserId)", mappingParams);
			}

			for (KPIDepartmentMapping kpiDepartmentMapping : department.getDepartmentKPIs()) {
				kpiDepartmentMapping.setDepartmentId(departmentId);

				final SqlParameterSource params = new BeanPropertySqlParameterSource(kpiDepartmentMapping);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_KPI_DEPARTMENT_MAPPING(DEPARTMENT_ID, KPI_ID,CREATED_DATE,UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(:departmentId,:kpiId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)",
						params);

			}

		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public DepartmentsUI findById(int id) throws GHNDataAccessException {
		DepartmentsUI departmentsUI = new DepartmentsUI();
		try {
			departmentsUI = jdbcTemplate.queryForObject("SELECT * FROM GHN_DEPARTMENT WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(DepartmentsUI.class), id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return departmentsUI;
	}

	@Override
	public List<Department> listMapped(Organization organization) throws GHNDataAccessException {
		List<Department> departmentMapped = new ArrayList<Department>();

		final SqlParameterSource organizationParam = new BeanPropertySqlParameterSource(organization);

		try {
			departmentMapped = namedParameterJdbcTemplate.query(
					"SELECT ID,DEPARTMENT_NAME FROM GHN_DEPARTMENT WHERE ORGANIZATION_ID=:id", organizationParam,
					BeanPropertyRowMapper.newInstance(Department.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return departmentMapped;
	}

	@Override
	public List<Department> getIds(String departmentName, int organizationId) throws GHNDataAccessException {
		List<Department> departments = new ArrayList<Department>();
		final MapSqlParameterSource map = new MapSqlParameterSource();

		map.addValue("departmentName", departmentName);
		map.addValue("organizationId", organizationId);

		try {
			departments = namedParameterJdbcTemplate.query(
					"SELECT * FROM GHN_DEPARTMENT WHERE DEPARTMENT_NAME = :departmentName AND ORGANIZATION_ID!=:organizationId",
					map, BeanPropertyRowMapper.newInstance(Department.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return departments;
	}

	@Override
	public List<Department> listDepartmentsForMileStones(int organizationId) throws GHNDataAccessException {
		List<Department> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query(
					"SELECT D.* FROM GHN_DEPARTMENT D WHERE D.ID NOT IN(SELECT DEPARTMENT_ID FROM GHN_MILESTONE WHERE DEPARTMENT_ID) AND D.ORGANIZATION_ID =?",
					BeanPropertyRowMapper.newInstance(Department.class), organizationId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("List Not Found", e);
		}
		return list;
	}

	@Override
	@Cacheable
	public int getDepartmentId(String departmentName, int organizationId) throws GHNDataAccessException {
		int departmentId = 0;
		try {
			departmentId = jdbcTemplate.queryForObject(
					"SELECT ID FROM GHN_DEPARTMENT WHERE DEPARTMENT_NAME = ? AND ORGANIZATION_ID = ?",
					new Object[] { departmentName, organizationId }, Number.class).intValue();

		} catch (EmptyResultDataAccessException e) {
			// No matching row is reported as 0 rather than as an error. More than one row raises a
			// different exception, which is wrapped below.
			departmentId = 0;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return departmentId;
	}

	@Override
	public boolean isDepartmentNameExists(int departmentId, int organizationId) throws GHNDataAccessException {
		try {
			int count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_DEPARTMENT WHERE DEPARTMENT_TYPE_ID = ? AND ORGANIZATION_ID = ?",
					new Object[] { departmentId, organizationId }, Number.class).intValue();
			if (count <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (BadSqlGrammarException b) {
			// Each kind of failure gets its own localized message from messageSource with
			// "Department" as the subject, and the cause stays attached.
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Department", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (EmptyResultDataAccessException e) {
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Department", messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Department",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}

	@Override
	@Cacheable
	public int getDepartmentIdByType(Department department) throws GHNDataAccessException {
		int departmentId = 0;
		try {
			int departmentTypeId = department.getId();
			int organizationId = department.getOrganizationId();
			String departmentName = department.getDepartmentName().trim();
			departmentId = jdbcTemplate
					.queryForObject(
							"SELECT ID FROM GHN_DEPARTMENT WHERE DEPARTMENT_TYPE_ID = ? AND ORGANIZATION_ID = ? AND DEPARTMENT_NAME=?",
							new Object[] { departmentTypeId, organizationId, departmentName }, Number.class)
					.intValue();

		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Department", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (EmptyResultDataAccessException e) {
			// Unlike getDepartmentId, no match is an error here rather than 0.
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Department", messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Department",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return departmentId;
	}

	@Override
	public List<Department> listAllForComparativeAnalysis() throws GHNDataAccessException {
		List<Department> departmentList = new ArrayList<>();
		try {
			departmentList = namedParameterJdbcTemplate.query("SELECT * FROM GHN_DEPARTMENT GROUP BY DEPARTMENT_NAME",
					BeanPropertyRowMapper.newInstance(Department.class));

		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Department", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Department",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return departmentList;
	}

	@Override
	public DepartmentUI getById(int id) throws GHNDataAccessException {
		DepartmentUI departments = new DepartmentUI();

		try {
			departments = jdbcTemplate.queryForObject("SELECT * FROM GHN_DEPARTMENT WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(DepartmentUI.class), id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return departments;
	}

	@Override
	public List<Department> comparativeAnalysisDepartmentList() throws GHNDataAccessException {
		List<Department> departments = new ArrayList<>();
		try {
			departments = jdbcTemplate.query(
					"SELECT DT.ID AS departmentTypeId,D.DEPARTMENT_NAME,D.ID FROM GHN_DEPARTMENT D,GHN_DEPARTMENT_TYPE DT WHERE DT.ID = D.DEPARTMENT_TYPE_ID GROUP BY D.DEPARTMENT_NAME",
					BeanPropertyRowMapper.newInstance(Department.class));
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Department", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		}

		catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return departments;
	}

	@Override
	public List<DepartmentUI> listForCompetitionRanking(int organizationId) throws GHNDataAccessException {
		List<DepartmentUI> listDepartments = new ArrayList<>();
		try {
			listDepartments = jdbcTemplate.query("SELECT * FROM GHN_DEPARTMENT  WHERE ORGANIZATION_ID = ?",
					new BeanPropertyRowMapper(DepartmentUI.class), new Object[] { organizationId });
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listDepartments;
	}
    @Override
	public List<OrganizationUI> listAllClientOrgWithDept() {
		List<OrganizationUI> organizationList = new ArrayList<>();
		try {
			organizationList=jdbcTemplate.query("SELECT O.ID,OB.ORGANIZATION_GROUP_ID AS \tORGANIZATIONGROUPID,O.ORGANIZATION_BRAND_ID AS organizationBrandId,O.ORGANIZATION_FULL_NAME,OG.ORGANIZATION_GROUP_NAME,OB.ORGANIZATION_BRAND_NAME,COUNTRY.GEO_COUNTRY_NAME AS GEOCOUNRTYNAME,CITY.GEO_CITY_NAME AS \tGEOCITYNAME,AREA.GEO_AREA_NAME AS GEOAREANAME,AREA.ID AS GEOAREAID,GCLIENT.ID AS CLIENTID  FROM GHN_ORGANIZATION_BRAND OB  LEFT JOIN GHN_ORGANIZATION_GROUP OG ON OG.ID = OB.ORGANIZATION_GROUP_ID  LEFT JOIN  GHN_ORGANIZATION O ON O.ORGANIZATION_BRAND_ID=OB.ID  LEFT JOIN GHN_CLIENT GCLIENT ON GCLIENT.ORGANIZATION_ID=O.ID  LEFT JOIN GHN_GEO_AREA_MASTER AREA ON \tAREA.ID=O.GEO_AREA_ID  LEFT JOIN GHN_GEO_CITY_MASTER CITY ON \tCITY.ID=AREA.GEO_CITY_ID  LEFT JOIN GHN_GEO_COUNTRY_MASTER COUNTRY ON COUNTRY.ID=CITY.GEO_COUNTRY_ID  WHERE  OG.ID = OB.ORGANIZATION_GROUP_ID AND OB.ID = O.ORGANIZATION_BRAND_ID AND O.ID IN (SELECT ORGANIZATION_ID FROM GHN_CLIENT)  GROUP BY O.ID ",
					BeanPropertyRowMapper.newInstance(OrganizationUI.class));
		}
		catch (RuntimeException e) {
			// No throws clause is declared, so GHNDataAccessException must be an unchecked
			// exception for this to compile.
			throw new GHNDataAccessException(e);
		}
		return organizationList;
	}

	@Override
	public List<OrganizationUI> saveDepartment(List<Department> departments, int orgId) {
		List<OrganizationUI> departmentList = new ArrayList<>();
		List<Department> deptList = new ArrayList<>();
		try {
			// The delete runs even for an empty list, so passing no departments clears the
			// organization. A null list fails at isEmpty after this delete has run.
			jdbcTemplate.update("DELETE FROM GHN_DEPARTMENT WHERE ORGANIZATION_ID=?",new Object[] { orgId});
				if (!departments.isEmpty()) {
					for (Department department : departments) {
						final SqlParameterSource departmentParams = new BeanPropertySqlParameterSource(department);
						namedParameterJdbcTemplate.update(
								"INSERT INTO GHN_DEPARTMENT(DEPARTMENT_NAME,ORGANIZATION_ID,DEPARTMENT_TYPE_ID,CREATED_DATE,UPDATED_DATE,"
										+ "CREATED_USER_ID,UPDATED_USER_ID,DEPARTMENT_HEAD_NAME,DESIGNATION,EMAIL,MOBILE)VALUES(:departmentName,:organizationId,:departmentTypeId,:createdDate,:updatedDate,:createdUserId,:updatedUserId,:departmentHeadName,:designation,:email,:mobile)",
								departmentParams);
					}
				}
			departmentList = organizationService.listAllOrgDetails();
			for (OrganizationUI organizationUI : departmentList) {
				deptList = listAllForReviews(organizationUI.getId());
				organizationUI.setDepartmentId(deptList);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return departmentList ;
	}

	@Override
	public void updateDepartment(List<Department> departments, Integer[] ids) {
		try {
			for(Integer id:ids) {
				// Each id is deactivated by reloading its row and writing its own contact fields
				// back with status false, so only STATUS changes. A missing id throws and stops
				// the method.
				Department department=new Department();
				department=jdbcTemplate
						.queryForObject("SELECT * FROM GHN_DEPARTMENT WHERE ID = ?",
								BeanPropertyRowMapper.newInstance(Department.class),id);
				department.setStatus(false);
				 SqlParameterSource sqlParameterSource = new BeanPropertySqlParameterSource(department);
					namedParameterJdbcTemplate.update(
							"UPDATE GHN_DEPARTMENT SET DEPARTMENT_HEAD_NAME=:departmentHeadName,DESIGNATION=:designation,EMAIL=:email,MOBILE=:mobile,STATUS=:status WHERE ORGANIZATION_ID=:organizationId AND ID=:id",
							sqlParameterSource);

			}

			// Runs after the deactivation pass, so a department whose id is also in ids ends up
			// active. For example, ids {4,5} and a list holding 5 leave 4 inactive and 5 active
			// with the list's contact fields. A row matches only if both organizationId and id
			// agree.
			for (Department department : departments) {
				department.setStatus(true);
				 SqlParameterSource sqlParameterSource = new BeanPropertySqlParameterSource(department);
					namedParameterJdbcTemplate.update(
							"UPDATE GHN_DEPARTMENT SET DEPARTMENT_HEAD_NAME=:departmentHeadName,DESIGNATION=:designation,EMAIL=:email,MOBILE=:mobile,STATUS=:status WHERE ORGANIZATION_ID=:organizationId AND ID=:id",
							sqlParameterSource);

		}
		}catch(
	RuntimeException e)
	{
		e.printStackTrace();
		throw new GHNDataAccessException(e);
	}
}

	@Override
	public void deleteDeparment(Integer[] ids) {
		try {
			for(Integer id:ids) {
				// Each value in ids is matched against ORGANIZATION_ID, so one call removes all
				// departments of every listed organization.
				jdbcTemplate.update("DELETE FROM GHN_DEPARTMENT WHERE ORGANIZATION_ID=?",new Object[] { id});
			}
		}catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		
	}
	
	@Override
	public void saveDepartmentAttribute(List<DepartmentAttributeMapping> attributeMappings) throws GHNDataAccessException {
		try {
           // Matches each attribute row by its own ID and key, unlike update, which matches by
           // department id and key. Only ATTRIBUTE_VALUE changes.
           for(final DepartmentAttributeMapping attributeMapping : attributeMappings) {
				SqlParameterSource sqlParameterSource = new BeanPropertySqlParameterSource(attributeMapping);
				namedParameterJdbcTemplate.update(
							"UPDATE GHN_DEPARTMENT_ATTRIBUTE_MAPPING SET ATTRIBUTE_VALUE = :attributeValue WHERE ID=:id AND ATTRIBUTE_KEY_ID = :attributeKeyId",
							sqlParameterSource);
			}
		}catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		
	}
	
}
