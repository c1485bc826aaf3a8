/*
 * Stores and reads department type rows in GHN_DEPARTMENT_TYPE through Spring JDBC, and reads them
 * joined with the industry, segment and organization type tables to give filtered lists. Writes
 * bind bean properties by name through the named-parameter template. Reads bind positional ?
 * values and map each row onto a bean by matching column names to property names. Most methods
 * turn any RuntimeException from the database layer into a GHNDataAccessException whose message
 * comes from the injected message source. The injected templates are the only fields and no state
 * is kept between calls.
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
public class DepartmentTypeDaoImpl implements DepartmentTypeDao {
	/**
	 * Runs the positional-parameter queries, the delete and the single-value lookups.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Used by update and both save methods, so SQL names such as :departmentType resolve to
	 * getters on the bean passed in.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Passed to CustomExceptionMessages so each error message for "DepartmentType" is built from
	 * the message bundle.
	 */
	@Autowired
	private MessageSource messageSource;
	/**
	 * Overwrites the name and the updated-by and updated-date columns of the row whose ID equals
	 * the bean's id. Created columns and ORGANIZATION_TYPE_ID are left as they are. If no row
	 * matches, nothing changes and this code raises nothing.
	 */
	@Override
	public void update(DepartmentType departmentCategory) throws GHNDataAccessException 
	{
		SqlParameterSource organizationTypeParams=new BeanPropertySqlParameterSource(departmentCategory);
		try
		{
			namedParameterJdbcTemplate.update("UPDATE GHN_DEPARTMENT_TYPE SET DEPARTMENT_TYPE=:departmentType,UPDATED_USER_ID=:updatedUserId,UPDATED_DATE=:updatedDate WHERE ID=:id",organizationTypeParams);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			// The database exception is kept as the cause, so its details stay available to
			// callers.
			throw new GHNDataAccessException(message,e);
		}
	}
	/**
	 * Inserts one row built from the UI bean's properties. ID is not in the column list, so its
	 * value comes from the database side, and getMaxId can read it back afterwards.
	 */
	@Override
	public void save(DepartmentTypeUI departmentCategory,OrganizationTypeMasterUI organizationCategory) throws GHNDataAccessException 
	{
		try
		{
			SqlParameterSource departmentParams=new BeanPropertySqlParameterSource(departmentCategory);
			namedParameterJdbcTemplate.update("INSERT INTO GHN_DEPARTMENT_TYPE(DEPARTMENT_TYPE,ORGANIZATION_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
					+ " VALUES(:departmentType,:organizationTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",departmentParams);
		
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
	}
	/**
	 * Same insert as the other save, but it reads the six named parameters from a DepartmentType
	 * bean, so that type needs a readable property for each one.
	 */
	@Override
	public void save(DepartmentType departmentCategory) throws GHNDataAccessException 
	{
		SqlParameterSource industryTypeParams=new BeanPropertySqlParameterSource(departmentCategory);
		try
		{
			namedParameterJdbcTemplate.update("INSERT INTO GHN_DEPARTMENT_TYPE(DEPARTMENT_TYPE,ORGANIZATION_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
					+ " VALUES(:departmentType,:organizationTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",industryTypeParams);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
	}
	/**
	 * Returns the id and name of every row, unfiltered and unordered. BeanPropertyRowMapper maps
	 * DEPARTMENT_TYPE to the departmentType property. Properties with no selected column keep
	 * their defaults. An empty table gives an empty list.
	 */
	@Override
	public List<DepartmentTypeUI> listAll() throws GHNDataAccessException 
	{
		List<DepartmentTypeUI> listOfDepartment=new ArrayList<>();
		try
		{
			listOfDepartment=jdbcTemplate.query("SELECT ID,DEPARTMENT_TYPE FROM GHN_DEPARTMENT_TYPE",BeanPropertyRowMapper.newInstance(DepartmentTypeUI.class));
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listOfDepartment;
	}
	/**
	 * Same two columns as listAll, limited to one organization type. An id with no departments
	 * gives an empty list, not an error.
	 */
	@Override
	public List<DepartmentTypeUI> findByOrganizationList(int organizationTypeId) throws GHNDataAccessException 
	{
		List<DepartmentTypeUI> listOfDepartments=new ArrayList<>();
		try
		{
			listOfDepartments=jdbcTemplate.query("SELECT ID,DEPARTMENT_TYPE FROM GHN_DEPARTMENT_TYPE WHERE ORGANIZATION_TYPE_ID=?",BeanPropertyRowMapper.newInstance(DepartmentTypeUI.class),organizationTypeId);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listOfDepartments;
	}
	/**
	 * Each result row links a department to its organization type, that type's segment and that
	 * segment's industry, following the id columns in the ON clauses. The names selected from the
	 * joined tables fill the matching properties of DepartmentTypeUI.
	 */
	@Override
	public List<DepartmentTypeUI> listAllWithJoinedQuery() throws GHNDataAccessException 
	{
		List<DepartmentTypeUI> listOfAll=new ArrayList<>();
		try
		{
			listOfAll=jdbcTemplate.query("SELECT DT.ID,DT.ORGANIZATION_TYPE_ID,IT.INDUSTRY_TYPE,ST.SEGMENT_CATEGORY,OT.ORGANIZATION_TYPE,DT.DEPARTMENT_TYPE FROM GHN_INDUSTRY_TYPE_MASTER IT INNER JOIN GHN_SEGMENT_TYPE_MASTER ST ON IT.ID=ST.INDUSTRY_TYPE_ID"
					+ " CROSS JOIN GHN_ORGANIZATION_TYPE_MASTER OT ON ST.ID=OT.SEGMENT_TYPE_ID CROSS JOIN GHN_DEPARTMENT_TYPE DT ON DT.ORGANIZATION_TYPE_ID=OT.ID"
					,BeanPropertyRowMapper.newInstance(DepartmentTypeUI.class));
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listOfAll;
	}
	/**
	 * The arguments bind to the four ? in order: industry, segment, organization, then department.
	 * If any link in the chain does not match, the list is empty. For example, a department whose
	 * organization type sits under a different segment returns nothing.
	 */
	@Override
	public List<DepartmentTypeUI> listAllWithAllIds(int industryTypeId,int segmentTypeId,int organizationTypeId,int departmenttypeId) throws GHNDataAccessException 
	{
		List<DepartmentTypeUI> listOfALLList=new ArrayList<>();
		try
		{
			listOfALLList=jdbcTemplate.query("SELECT DT.ID,DT.ORGANIZATION_TYPE_ID,IT.INDUSTRY_TYPE,ST.SEGMENT_CATEGORY,OT.ORGANIZATION_TYPE,DT.DEPARTMENT_TYPE FROM GHN_INDUSTRY_TYPE_MASTER IT INNER JOIN GHN_SEGMENT_TYPE_MASTER ST ON IT.ID=ST.INDUSTRY_TYPE_ID"
					+ " INNER JOIN GHN_ORGANIZATION_TYPE_MASTER OT ON ST.ID=OT.SEGMENT_TYPE_ID INNER JOIN GHN_DEPARTMENT_TYPE DT ON DT.ORGANIZATION_TYPE_ID=OT.ID WHERE IT.ID=? AND ST.ID=? AND OT.ID=? AND DT.ID=?"
					,BeanPropertyRowMapper.newInstance(DepartmentTypeUI.class),industryTypeId,segmentTypeId,organizationTypeId,departmenttypeId);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listOfALLList;
	}
	/**
	 * Narrows the joined chain to one industry and one segment. For example, industryTypeId 3 with
	 * segmentTypeId 7 returns the departments of every organization type under segment 7, but only
	 * if segment 7 belongs to industry 3.
	 */
	@Override
	public List<DepartmentTypeUI> findByIndustrySegmentList(int industryTypeId,int segmentTypeId) throws GHNDataAccessException 
	{
		List<DepartmentTypeUI> listOfALLList=new ArrayList<>();
		try
		{
			listOfALLList=jdbcTemplate.query("SELECT DT.ID,DT.ORGANIZATION_TYPE_ID,IT.INDUSTRY_TYPE,ST.SEGMENT_CATEGORY,OT.ORGANIZATION_TYPE,DT.DEPARTMENT_TYPE FROM GHN_INDUSTRY_TYPE_MASTER IT INNER JOIN GHN_SEGMENT_TYPE_MASTER ST ON IT.ID=ST.INDUSTRY_TYPE_ID"
					+ " INNER JOIN GHN_ORGANIZATION_TYPE_MASTER OT ON ST.ID=OT.SEGMENT_TYPE_ID INNER JOIN GHN_DEPARTMENT_TYPE DT ON DT.ORGANIZATION_TYPE_ID=OT.ID WHERE IT.ID=? AND ST.ID=?"
					,BeanPropertyRowMapper.newInstance(DepartmentTypeUI.class),industryTypeId,segmentTypeId);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listOfALLList;
	}
	/**
	 * Narrows the joined chain to one industry, segment and organization type, with the ids bound
	 * in that order.
	 */
	@Override
	public List<DepartmentTypeUI> findByIndustrySegmentOrganizationList(int industryTypeId,int segmentTypeId,int organizationTypeId) throws GHNDataAccessException
	{
		List<DepartmentTypeUI> listOfALLList=new ArrayList<>();
		try
		{
			listOfALLList=jdbcTemplate.query("SELECT DT.ID,OT.ID,DT.ID,DT.ORGANIZATION_TYPE_ID,IT.INDUSTRY_TYPE,ST.SEGMENT_CATEGORY,OT.ORGANIZATION_TYPE,DT.DEPARTMENT_TYPE FROM GHN_INDUSTRY_TYPE_MASTER IT INNER JOIN GHN_SEGMENT_TYPE_MASTER ST ON IT.ID=ST.INDUSTRY_TYPE_ID"
					+ " INNER JOIN GHN_ORGANIZATION_TYPE_MASTER OT ON ST.ID=OT.SEGMENT_TYPE_ID INNER JOIN GHN_DEPARTMENT_TYPE DT ON DT.ORGANIZATION_TYPE_ID=OT.ID WHERE IT.ID=? AND ST.ID=? AND OT.ID=?"
					,BeanPropertyRowMapper.newInstance(DepartmentTypeUI.class),industryTypeId,segmentTypeId,organizationTypeId);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listOfALLList;
	}
	/**
	 * Narrows the joined chain to one industry and returns the departments under all of its
	 * segments and organization types.
	 */
	@Override
	public List<DepartmentTypeUI> findByIndustryList(int industryTypeId) throws GHNDataAccessException
	{
		List<DepartmentTypeUI> listOfALLList=new ArrayList<>();
		try
		{
			listOfALLList=jdbcTemplate.query("SELECT DT.ID,DT.ORGANIZATION_TYPE_ID,IT.INDUSTRY_TYPE,ST.SEGMENT_CATEGORY,OT.ORGANIZATION_TYPE,DT.DEPARTMENT_TYPE FROM GHN_INDUSTRY_TYPE_MASTER IT INNER JOIN GHN_SEGMENT_TYPE_MASTER ST ON IT.ID=ST.INDUSTRY_TYPE_ID"
					+ " INNER JOIN GHN_ORGANIZATION_TYPE_MASTER OT ON ST.ID=OT.SEGMENT_TYPE_ID INNER JOIN GHN_DEPARTMENT_TYPE DT ON DT.ORGANIZATION_TYPE_ID=OT.ID WHERE IT.ID=?"
					,BeanPropertyRowMapper.newInstance(DepartmentTypeUI.class),industryTypeId);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listOfALLList;
	}
	/**
	 * Removes the row with this id. If no row matches, the statement affects zero rows and no
	 * exception is raised here.
	 */
	@Override
	public void delete(int departmentTypeId) throws GHNDataAccessException 
	{
		try
		{
			jdbcTemplate.update("DELETE FROM GHN_DEPARTMENT_TYPE WHERE ID=?",departmentTypeId);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		
	}
	/**
	 * Looks up the id by department name. queryForObject needs exactly one row: zero or several
	 * matches make Spring throw an IncorrectResultSizeDataAccessException, which is a
	 * RuntimeException and is wrapped below.
	 */
	@Override
	public int findById(String departmentTypeName) throws GHNDataAccessException 
	{
		Number departmentId=0;
		try
		{
			departmentId=jdbcTemplate.queryForObject("SELECT ID FROM GHN_DEPARTMENT_TYPE WHERE DEPARTMENT_TYPE=?",new Object[]{departmentTypeName},Number.class);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return departmentId.intValue();
	}
	/**
	 * Counts the rows with this name under this organization type. Any count above zero gives
	 * true. For example, a count of 2 gives true and 0 gives false.
	 */
	@Override
	public boolean isExists(String departmentType,int organizationTypeId) throws GHNDataAccessException 
	{
		Number count=0;
		try
		{
			count=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_DEPARTMENT_TYPE WHERE DEPARTMENT_TYPE=? AND ORGANIZATION_TYPE_ID=?",new Object[]{departmentType,organizationTypeId},Number.class);
			// The early return leaves the try block directly; only a positive count falls through
			// to the final true.
			if(count.intValue()<=0)
				return false;
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return true;
	}
	/**
	 * Returns the highest ID in the table, or 0 when the table has no rows.
	 */
	@Override
	public int getMaxId() throws GHNDataAccessException 
	{
		Number departmentId=0;
		try
		{
			// The empty argument array matches a query that has no placeholders.
			departmentId=jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_DEPARTMENT_TYPE",new Object[]{},Number.class);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		// MAX over an empty table is SQL NULL, which queryForObject returns as null, so this maps
		// the empty case to 0.
		return departmentId==null?0:departmentId.intValue();
	}
	/**
	 * Returns the departments of one organization type together with that type's name. The
	 * correlated subquery is aliased ORGANIZATION_TYPE so the row mapper fills the
	 * organizationType property.
	 */
	@Override
	public List<DepartmentType> getDepartmentType(int orgTypeId) throws GHNDataAccessException 
	{
		List<DepartmentType> listOfDepartment = new ArrayList<>();
		try
		{
			listOfDepartment = jdbcTemplate.query("SELECT G.ID, G.DEPARTMENT_TYPE,(SELECT ORGANIZATION_TYPE FROM GHN_ORGANIZATION_TYPE_MASTER GM WHERE G.ORGANIZATION_TYPE_ID=GM.ID) AS ORGANIZATION_TYPE, "
					+ "G.ORGANIZATION_TYPE_ID FROM GHN_DEPARTMENT_TYPE  G WHERE G.ORGANIZATION_TYPE_ID=?", new BeanPropertyRowMapper(DepartmentType.class), orgTypeId);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listOfDepartment;
	}
	/**
	 * Takes the id of a GHN_ORGANIZATION row and returns every department type defined for that
	 * organization's type. DT.* maps each department column that has a matching property.
	 */
	@Override
	public List<DepartmentType> getOrganizationDepartment(int organizationId) throws GHNDataAccessException 
	{
		List<DepartmentType> listDepartment = new ArrayList<>();
		try
		{
			listDepartment = jdbcTemplate.query("SELECT DT.* FROM GHN_ORGANIZATION O INNER JOIN GHN_DEPARTMENT_TYPE DT ON O.ORGANIZATION_TYPE_ID = DT.ORGANIZATION_TYPE_ID "
					+ "WHERE O.ID = ?", new BeanPropertyRowMapper(DepartmentType.class), organizationId);
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return listDepartment;
	}
	/**
	 * Same count check as the two-argument isExists, but it matches the name under any
	 * organization type.
	 */
	@Override
	public boolean isExists(String departmentType) throws GHNDataAccessException 
	{
		Number count=0;
		try
		{
			count=jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_DEPARTMENT_TYPE WHERE DEPARTMENT_TYPE=?",new Object[]{departmentType},Number.class);
			if(count.intValue()<=0)
				return false;
		}
		catch(RuntimeException e)
		{
			String message=CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentType", messageSource);
			throw new GHNDataAccessException(message,e);
		}
		return true;
	}
	/**
	 * Returns the id of the first row with this name, or 0 when none matches. Duplicate names are
	 * not an error here. There is no try block, so database failures reach the caller as Spring's
	 * own runtime exceptions, not as GHNDataAccessException.
	 */
	@Override
	public int findByIdList(String departmentType) throws GHNDataAccessException 
	{
		List<DepartmentType> department=new ArrayList<>();
		department=jdbcTemplate.query("SELECT ID FROM GHN_DEPARTMENT_TYPE WHERE DEPARTMENT_TYPE=?", BeanPropertyRowMapper.newInstance(DepartmentType.class),departmentType);
		// The query sets no ORDER BY, so when names repeat, the database decides which row comes
		// first.
		if(department.size()>0) {
			return department.get(0).getId();
		}
		return 0;
	}
}
