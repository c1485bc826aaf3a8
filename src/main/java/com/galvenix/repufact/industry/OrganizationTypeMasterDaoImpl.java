/*
 * Stores and reads organization types in GHN_ORGANIZATION_TYPE_MASTER through Spring JDBC, and
 * also counts, joins and deletes rows in GHN_DEPARTMENT_TYPE that are keyed by an organization
 * type. Writes bind named parameters from an OrganizationTypeMaster bean. Reads map columns onto
 * OrganizationTypeMasterUI or OrganizationTypeMaster beans, or return a single number. Every
 * method except findByIdList catches Spring's runtime exceptions and rethrows them as
 * GHNDataAccessException, with text built from CustomExceptionMessages and the injected
 * MessageSource. The class holds no state between calls beyond its three injected collaborators.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class OrganizationTypeMasterDaoImpl implements OrganizationTypeMasterDao {
	
	/**
	 * Used by every query that binds positional "?" parameters.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Used only by update and save, whose SQL binds ":name" placeholders from bean properties.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Passed to each CustomExceptionMessages call so the rethrown exception carries resolved
	 * message text.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * Changes only the type name and the audit columns; segment and description stay as they are.
	 * Zero matched rows is not an error, because the update count is ignored.
	 */
	@Override
	public void update(OrganizationTypeMaster organizationCategory) throws GHNDataAccessException {
		// Each ":name" placeholder is read through the bean getter of the same name. The WHERE
		// clause therefore needs an organizationTypeId property, not id.
		SqlParameterSource organizationTypeParams = new BeanPropertySqlParameterSource(organizationCategory);
		try {
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_ORGANIZATION_TYPE_MASTER SET ORGANIZATION_TYPE=:organizationType,UPDATED_USER_ID=:updatedUserId,UPDATED_DATE=:updatedDate WHERE ID = :organizationTypeId",
					organizationTypeParams);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}

	}

	/**
	 * ID is not in the insert's column list, so the statement gives no value for it.
	 */
	@Override
	public void save(OrganizationTypeMaster organizationCategory) throws GHNDataAccessException {
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(organizationCategory);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_ORGANIZATION_TYPE_MASTER(ORGANIZATION_TYPE,SEGMENT_TYPE_ID,ORGANIZATION_TYPE_DESCRIPTION,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:organizationType,:segmentTypeId,:organizationTypeDescription,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					industryTypeParams);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}

	}

	/**
	 * BeanPropertyRowMapper maps each column by turning underscores into camel case. For example,
	 * ORGANIZATION_TYPE fills organizationType, and columns with no matching property are skipped.
	 */
	@Override
	public List<OrganizationTypeMasterUI> listAll() throws GHNDataAccessException {
		// This empty list is replaced by the query result, or never returned if the query throws.
		// An empty table yields an empty list, not null.
		List<OrganizationTypeMasterUI> listOfOrganization = new ArrayList<OrganizationTypeMasterUI>();
		try {
			listOfOrganization = jdbcTemplate.query(
					"SELECT * FROM GHN_ORGANIZATION_TYPE_MASTER",
					BeanPropertyRowMapper.newInstance(OrganizationTypeMasterUI.class));
			return listOfOrganization;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	/**
	 * Selects only ID and ORGANIZATION_TYPE, so every other property of each returned bean keeps
	 * its default value.
	 */
	@Override
	public List<OrganizationTypeMasterUI> findBySegmentList(int segmentTypeId) throws GHNDataAccessException {
		List<OrganizationTypeMasterUI> listOfOrganization = new ArrayList<OrganizationTypeMasterUI>();
		try {
			listOfOrganization = jdbcTemplate.query(
					"SELECT ID,ORGANIZATION_TYPE FROM GHN_ORGANIZATION_TYPE_MASTER WHERE SEGMENT_TYPE_ID=?",
					BeanPropertyRowMapper.newInstance(OrganizationTypeMasterUI.class), segmentTypeId);
			return listOfOrganization;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	/**
	 * Counts GHN_DEPARTMENT_TYPE rows whose ORGANIZATION_TYPE_ID matches, not rows of the master
	 * table.
	 */
	@Override
	public int getCount(int organizationTypeId) throws GHNDataAccessException {
		try {
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_DEPARTMENT_TYPE WHERE ORGANIZATION_TYPE_ID=?", new Object[]{organizationTypeId},
					Number.class);
			// COUNT yields one numeric row. A missing match gives 0 through the count itself, and
			// the null check maps a null result to 0 as well.
			return (count == null ? 0 : count.intValue());
		} catch (EmptyResultDataAccessException e) {
			String message = CustomExceptionMessages.dataNotFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}

	}

	/**
	 * Deletes from GHN_DEPARTMENT_TYPE one ID at a time, with one statement per array element. If
	 * one delete fails, the loop stops; earlier deletes are not undone by this method.
	 */
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			for (Integer id : ids) {
				jdbcTemplate.update("DELETE FROM GHN_DEPARTMENT_TYPE WHERE ID=?", id);
			}
		} catch (RuntimeException e) {
			// Unlike the other methods, this one builds its message with the object name
			// "IndustryType".
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	/**
	 * Returns one row for each department joined to the given organization type. An organization
	 * type with no departments gives an empty list, because of the inner join.
	 */
	@Override
	public List<OrganizationTypeMasterUI> findByOrganizationList(int organizationTypeId)
			throws GHNDataAccessException {
		List<OrganizationTypeMasterUI> organizationType = new ArrayList<OrganizationTypeMasterUI>();
		try {
			organizationType = jdbcTemplate.query(
					"SELECT DT.ORGANIZATION_TYPE_ID,IM.ID,IM.ORGANIZATION_TYPE,DT.ID,DT.DEPARTMENT_TYPE FROM GHN_ORGANIZATION_TYPE_MASTER IM INNER JOIN GHN_DEPARTMENT_TYPE DT ON IM.ID=DT.ORGANIZATION_TYPE_ID WHERE IM.ID=?", BeanPropertyRowMapper.newInstance(OrganizationTypeMasterUI.class), organizationTypeId);
			return organizationType;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	/**
	 * Removes the master row only; related GHN_DEPARTMENT_TYPE rows are left for the caller or the
	 * schema to handle.
	 */
	@Override
	public void delete(int organizationTypeId) throws GHNDataAccessException {
		try {
			jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ID=?", organizationTypeId);
		} catch (RuntimeException e) {
		   String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	/**
	 * On an empty table, MAX(ID) returns a single NULL row, so queryForObject gives null and the
	 * method returns 0. With IDs 3, 7 and 12 it returns 12.
	 */
	@Override
	public int getMaxId() {
		try {
			Number organizationId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_ORGANIZATION_TYPE_MASTER",
					Number.class);
			return (organizationId == null ? 0 : organizationId.intValue());
		} catch (EmptyResultDataAccessException e) {
			String message = CustomExceptionMessages.dataNotFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * The correlated subquery adds each row's SEGMENT_CATEGORY from GHN_SEGMENT_TYPE_MASTER. A
	 * segment ID with no master row leaves that column NULL instead of dropping the row.
	 */
	public List<OrganizationTypeMasterUI> getListOfAllOrgTypBySeg(int segmentType) throws GHNException {
		List<OrganizationTypeMasterUI> listoFOrgTyp = new ArrayList<OrganizationTypeMasterUI>();
		try {
			listoFOrgTyp = jdbcTemplate.query(
					"SELECT S.ID, S.ORGANIZATION_TYPE, (SELECT SEGMENT_CATEGORY FROM GHN_SEGMENT_TYPE_MASTER SM WHERE S.SEGMENT_TYPE_ID=SM.ID) AS SEGMENT_CATEGORY, S.SEGMENT_TYPE_ID FROM GHN_ORGANIZATION_TYPE_MASTER  S WHERE S.SEGMENT_TYPE_ID=?",
					new BeanPropertyRowMapper<OrganizationTypeMasterUI>(OrganizationTypeMasterUI.class), segmentType);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
		// Returned after the try, so it is reached only when the query succeeded.
		return listoFOrgTyp;

	}

	/**
	 * Looks up the ID by organization type name. A missing name ends in the data-not-found
	 * message, and a name on two or more rows ends in the duplicate message.
	 */
	@Override
	public int findById(String organizationName) throws GHNDataAccessException {
		try {
			Number organizationTypeId = jdbcTemplate.queryForObject(
					"SELECT ID FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ORGANIZATION_TYPE=?", new Object[]{organizationName},
					Number.class);
			return (organizationTypeId == null ? 0 : organizationTypeId.intValue());
		} catch (EmptyResultDataAccessException e) {
			String message = CustomExceptionMessages.dataNotFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			// Prints the trace for the duplicate case only, before it is wrapped and rethrown.
			e.printStackTrace();
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * True when the name already exists within the given segment. The same name under a different
	 * segment does not count, so a caller can tell apart per-segment duplicates from the global
	 * check in the one-argument overload.
	 */
	@Override
	public boolean isExists(String organizationType, int segmentTypeId) throws GHNDataAccessException {
		// This initial 0 is always overwritten or skipped by a throw; the try must succeed to
		// reach the return.
		Number count = 0;
		try {
			count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ORGANIZATION_TYPE=? AND SEGMENT_TYPE_ID=?",
					new Object[]{organizationType,segmentTypeId}, Number.class);
		} catch (BadSqlGrammarException b) {
			String message = CustomExceptionMessages.badSqlGrammerException("OrganizationTypeMaster",messageSource);
			throw new GHNDataAccessException(message, b);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return count.intValue() > 0;
	}

	/**
	 * Returns the segment of the type with this exact name. The null check turns a NULL
	 * SEGMENT_TYPE_ID into 0, so 0 can mean either "no segment" or a stored 0.
	 */
	@Override
	public int findBySegmentTypeId(String organizationName) throws GHNDataAccessException {
		try {
			Number segmentTypeId = jdbcTemplate.queryForObject(
					"SELECT SEGMENT_TYPE_ID FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ORGANIZATION_TYPE=?", new Object[]{organizationName},
					Number.class);
			return (segmentTypeId == null ? 0 : segmentTypeId.intValue());
		} catch (EmptyResultDataAccessException e) {
			String message = CustomExceptionMessages.dataNotFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Checks the name across all segments. For example, a name stored under segments 1 and 2 gives
	 * a count of 2, so the method returns true.
	 */
	@Override
	public boolean isExists(String organizationType) throws GHNDataAccessException {
		try {
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ORGANIZATION_TYPE=?",
					new Object[]{organizationType},Number.class);
			return (count.intValue() > 0);
		} catch (EmptyResultDataAccessException e) {
			String message = CustomExceptionMessages.dataNotFoundExceptionMessage("OrganizationTypeMaster",messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("OrganizationTypeMaster",messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Looks up by primary key. An unknown ID raises EmptyResultDataAccessException, which becomes
	 * the data-not-found message.
	 */
	@Override
	public int getSegmentId(int organizationTypeId) throws GHNDataAccessException {
		try {
			Number segmentTypeId = jdbcTemplate.queryForObject(
					"SELECT SEGMENT_TYPE_ID FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ID=?", new Object[]{organizationTypeId},
					Number.class);
			return (segmentTypeId == null ? 0 : segmentTypeId.intValue());
		} catch (EmptyResultDataAccessException e) {
			String message = CustomExceptionMessages.dataNotFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("OrganizationTypeMaster",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}
	/**
	 * Unlike findById, a missing or repeated name does not throw here. No rows return 0, and
	 * several rows return the first one's ID. Without ORDER BY, "first" depends on the database.
	 * Exceptions from the query are not wrapped.
	 */
	@Override
	public int findByIdList(String organizationType) throws GHNDataAccessException {
		List<OrganizationTypeMaster> id=new ArrayList<>();
		 id = jdbcTemplate.query(
					"SELECT ID FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ORGANIZATION_TYPE=?",
					BeanPropertyRowMapper.newInstance(OrganizationTypeMaster.class), organizationType);
			if(id.size()>0) {
				return id.get(0).getId();
			}else {
				return 0;
			}
		
	}

}
