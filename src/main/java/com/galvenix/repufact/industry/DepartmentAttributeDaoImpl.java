/*
 * Persists and reads department attribute rows in GHN_DEPARTMENT_ATTRIBUTE, some joined with
 * GHN_DEPARTMENT_TYPE for the type name, using Spring JDBC. Writes take a bean whose getters
 * supply the named SQL parameters, and reads map result columns back onto bean properties by name.
 * Most methods catch any RuntimeException from the template and rethrow it as
 * GHNDataAccessException, with a message built from the message source for the object name
 * "DepartmentAttribute". getDeprtmentAttributes and getDepartmentAttributeMapping catch nothing,
 * so template exceptions reach their callers unchanged.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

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
public class DepartmentAttributeDaoImpl implements DepartmentAttributeDao {

	/**
	 * Used for queries with positional ? parameters.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Used where parameters are named, such as :attributeKey, and read from a bean's getters.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Passed to CustomExceptionMessages to build the text of the wrapped GHNDataAccessException.
	 */
	@Autowired
	private MessageSource messageSource;

	@Override
	public void update(DepartmentAttributeUI departmentAttribute) throws GHNDataAccessException {

		// Each :name in the SQL is resolved through the matching getter, e.g. :departmentTypeId
		// calls getDepartmentTypeId(), so the caller must set every bound property, including id
		// for the WHERE clause, before calling.
		SqlParameterSource departmentAttributeTypeParams = new BeanPropertySqlParameterSource(departmentAttribute);
		try {
			namedParameterJdbcTemplate.update("UPDATE GHN_DEPARTMENT_ATTRIBUTE SET "
					+ "ATTRIBUTE_KEY=:attributeKey,ATTRIBUTE_KEY_TYPE=:attributeKeyType,DEPARTMENT_TYPE_ID=:departmentTypeId," + "UPDATED_USER_ID=:updatedUserId,UPDATED_DATE=:updatedDate WHERE ID=:id",
					departmentAttributeTypeParams);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			// The original exception is kept as the cause so the underlying database error is not
			// lost.
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public List<DepartmentAttributeUI> findByDepartmentAttributeList(int departmentTypeId) throws GHNDataAccessException {

		List<DepartmentAttributeUI> getListOfDepartmentAttribute = new ArrayList<>();
		try {
			// BeanPropertyRowMapper matches columns to properties by name, turning
			// DEPARTMENT_TYPE_ID into departmentTypeId; this query selects no ATTRIBUTE_KEY, so
			// those properties keep their defaults in the returned objects.
			getListOfDepartmentAttribute = jdbcTemplate.query(
					"SELECT DEP.ID,DEPARTMENT_TYPE,DEP.DEPARTMENT_TYPE_ID FROM GHN_DEPARTMENT_ATTRIBUTE DEP INNER JOIN "
							+ "GHN_DEPARTMENT_TYPE DEPS ON DEPS.ID=DEP.DEPARTMENT_TYPE_ID WHERE DEPARTMENT_TYPE_ID=?",
							BeanPropertyRowMapper.newInstance(DepartmentAttributeUI.class), new Object[] { departmentTypeId });
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return getListOfDepartmentAttribute;
	}

	@Override
	public List<DepartmentAttributeUI> listAll() throws GHNDataAccessException {

		List<DepartmentAttributeUI> getListOfAllDepartmentAttribute = new ArrayList<>();
		try {
			// Returns every attribute with its type name and no filter; an attribute whose type
			// row is missing is dropped by the inner join.
			getListOfAllDepartmentAttribute = jdbcTemplate.query(
					"SELECT DEP.ID,DEPS.DEPARTMENT_TYPE,DEP.DEPARTMENT_TYPE_ID,DEP.ATTRIBUTE_KEY FROM "
							+ "GHN_DEPARTMENT_ATTRIBUTE DEP INNER JOIN GHN_DEPARTMENT_TYPE DEPS ON DEPS.ID=DEP.DEPARTMENT_TYPE_ID",
							BeanPropertyRowMapper.newInstance(DepartmentAttributeUI.class));
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return getListOfAllDepartmentAttribute;
	}

	@Override
	public void save(DepartmentAttribute departmentAttribute) throws GHNDataAccessException {

		// Same named binding as update; ID is not in the column list, so the row's ID is left to
		// the database.
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(departmentAttribute);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_DEPARTMENT_ATTRIBUTE (DEPARTMENT_TYPE_ID,ATTRIBUTE_KEY,ATTRIBUTE_KEY_TYPE,CREATED_DATE,CREATED_USER_ID,"
							+ "UPDATED_DATE,UPDATED_USER_ID) VALUES(:departmentTypeId,:attributeKey,:attributeKeyType,:createdDate,:createdUserId,"
							+ ":updatedDate,:updatedUserId)", industryTypeParams);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {

		try {
			// Issues one DELETE per id in array order. A failure stops the loop, so ids after the
			// failing one are not attempted; an empty array runs no statement.
			for (Integer id : ids)
				jdbcTemplate.update("DELETE FROM GHN_DEPARTMENT_ATTRIBUTE WHERE ID=?", id);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public int getCount(int id) throws GHNDataAccessException {

		Number count = 0;
		try {
			// COUNT always yields exactly one row, so queryForObject returns a value; a type with
			// no attributes gives 0 rather than an exception.
			count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_DEPARTMENT_ATTRIBUTE WHERE DEPARTMENT_TYPE_ID=?",
					new Object[] { id }, Number.class);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return count.intValue();
	}

	@Override
	public List<DepartmentAttributeUI> listAllWithEditData(int id) throws GHNDataAccessException {

		List<DepartmentAttributeUI> departmentAttribute = new ArrayList<>();
		try {
			// Unlike findByDepartmentAttributeList, this also selects ATTRIBUTE_KEY and
			// ATTRIBUTE_KEY_TYPE, and filters on the type table's ID, which the join makes equal
			// to DEPARTMENT_TYPE_ID.
			departmentAttribute = jdbcTemplate.query(
					"SELECT DT.ID,IM.DEPARTMENT_TYPE,DT.DEPARTMENT_TYPE_ID,DT.ATTRIBUTE_KEY,DT.ATTRIBUTE_KEY_TYPE FROM GHN_DEPARTMENT_TYPE IM INNER JOIN "
							+ "GHN_DEPARTMENT_ATTRIBUTE DT ON IM.ID=DT.DEPARTMENT_TYPE_ID WHERE IM.ID=?",
							BeanPropertyRowMapper.newInstance(DepartmentAttributeUI.class), new Object[] { id });
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return departmentAttribute;
	}

	@Override
	public boolean isExists(String attributeKey, int departmentTypeId) throws GHNDataAccessException {

		try {
			Number count = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_DEPARTMENT_ATTRIBUTE WHERE "
							+ "ATTRIBUTE_KEY=? AND DEPARTMENT_TYPE_ID=?", new Object[] { attributeKey, departmentTypeId },
							Number.class);
			// Any positive count means present: two rows with the same key under type 3 give a
			// count of 2 and return true.
			if (count.intValue() <= 0) {
				return false;
			}
			else
				return true;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}

	}

	@Override
	public List<DepartmentAttribute> getDeprtmentAttributes(int departmentId) throws GHNException {
		// SELECT * fills every DepartmentAttribute property whose name matches a column; columns
		// with no matching property are ignored.
		return jdbcTemplate.query("SELECT * FROM GHN_DEPARTMENT_ATTRIBUTE WHERE DEPARTMENT_TYPE_ID = ?",
				BeanPropertyRowMapper.newInstance(DepartmentAttribute.class), new Object[] { departmentId });
	}

	@Override
	public List<DepartmentAttributeMapping> getDepartmentAttributeMapping(int id) throws GHNException {
		// Joins each mapping row to its attribute so each result carries the key text beside the
		// stored value for the given department id.
		return jdbcTemplate.query("SELECT DAM.ATTRIBUTE_VALUE,DA.ATTRIBUTE_KEY FROM GHN_DEPARTMENT_ATTRIBUTE_MAPPING DAM " + "INNER JOIN GHN_DEPARTMENT_ATTRIBUTE DA ON DA.ID = DAM.ATTRIBUTE_KEY_ID WHERE DAM.DEPARTMENT_ID = ?",
				BeanPropertyRowMapper.newInstance(DepartmentAttributeMapping.class), new Object[] { id });
	}

	@Override
	public boolean isExists(String attributeKey) throws GHNDataAccessException {
		try {
			Number count = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_DEPARTMENT_ATTRIBUTE WHERE "
							+ "ATTRIBUTE_KEY=?", new Object[] { attributeKey },
							Number.class);
			// Same test as the other isExists, but across all department types, so a key used
			// under any type counts as present.
			if (count.intValue() <= 0) {
				return false;
			}
			else
				return true;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("DepartmentAttribute",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}
}
