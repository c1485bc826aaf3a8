/*
 * Runs the SQL behind IndustryTypeMasterDao through Spring's JDBC templates. Writes bind bean
 * properties by name through BeanPropertySqlParameterSource. Reads map columns onto beans with
 * BeanPropertyRowMapper, so SQL parameter names and column names must match property names. Every
 * method catches any RuntimeException and rethrows it as GHNDataAccessException, with a message
 * resolved through the injected MessageSource, so callers see one exception type.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * This Class is for Performing CRUD functionality of Industry Type Object.
 * */
@Repository
public class IndustryTypeMasterDaoImpl implements IndustryTypeMasterDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	@Autowired
	private MessageSource messageSource;

	/**
	 * findById appends its WHERE clause to this prefix, so the text must stay a bare SELECT with
	 * no trailing clause.
	 */
	private static final String CC_SELECT_ID_FROM_INDUSTRY_TYPE_MASTER = "SELECT ID FROM GHN_INDUSTRY_TYPE_MASTER";
	@Override
	public void update(IndustryTypeMaster industryType) throws GHNDataAccessException {
		// The named parameters are read from the bean's getters, so the caller must fill
		// updatedDate and industryTypeId first. An id that matches no row updates nothing and
		// raises no error.
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(industryType);
		try {
			
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_INDUSTRY_TYPE_MASTER SET INDUSTRY_TYPE=:industryType,UPDATED_USER_ID=:updatedUserId,UPDATED_DATE=:updatedDate WHERE ID = :industryTypeId",
					industryTypeParams);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		
	}

	@Override
	public boolean isExists(String industryType) throws GHNDataAccessException {
		try {
			// COUNT always returns exactly one row, so the empty-result case cannot occur here; an
			// unknown name gives 0 and therefore false.
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_INDUSTRY_TYPE_MASTER WHERE INDUSTRY_TYPE=?", new Object[] { industryType }, Number.class);

			if (count.intValue() > 0) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}		
	}

	@Override
	public void save(IndustryTypeMaster industryType) throws GHNDataAccessException {
		// ID is not in the column list, so the database must generate it. All five values come
		// from the bean, so the caller must set the dates and the user ids.
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(industryType);
		try {
		namedParameterJdbcTemplate.update("INSERT INTO GHN_INDUSTRY_TYPE_MASTER (INDUSTRY_TYPE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:industryType,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
				industryTypeParams);
		} catch (DuplicateKeyException d) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("IndustryType", messageSource);
			throw new GHNDataAccessException(message, d);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	/**
	 * This method is to list all Industry Types.
	 * 
	 * */
	@Override
	public List<IndustryTypeMasterUI> listAll() throws GHNDataAccessException {
		List<IndustryTypeMasterUI> listOfIndustryTypes = new ArrayList<IndustryTypeMasterUI>();
		try {
		// Returns one bean per row with only the selected columns mapped; an empty table gives an
		// empty list, not null.
		listOfIndustryTypes = jdbcTemplate.query("SELECT ID,INDUSTRY_TYPE FROM GHN_INDUSTRY_TYPE_MASTER",
				BeanPropertyRowMapper.newInstance(IndustryTypeMasterUI.class));
		return listOfIndustryTypes;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			// Each id runs as its own statement. An empty array does nothing. A failure stops the
			// loop, and this method does not undo the deletes already done.
			for (Integer id : ids) {
				jdbcTemplate.update("DELETE FROM GHN_SEGMENT_TYPE_MASTER WHERE ID=?", id);
			}
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public List<IndustryTypeMasterUI> listAllForEditData(int industryTypeId) throws GHNDataAccessException {
		List<IndustryTypeMasterUI> industryType = new ArrayList<IndustryTypeMasterUI>();
		try {
		// The inner join yields one row per segment-type row of the industry, so an industry with
		// no segment types returns an empty list. Columns with no matching property are skipped.
		industryType = jdbcTemplate.query(
				"SELECT ST.INDUSTRY_TYPE_ID,IM.ID,IM.INDUSTRY_TYPE,ST.ID,ST.SEGMENT_CATEGORY FROM GHN_INDUSTRY_TYPE_MASTER IM INNER JOIN GHN_SEGMENT_TYPE_MASTER ST ON IM.ID=ST.INDUSTRY_TYPE_ID WHERE IM.ID=?",
				BeanPropertyRowMapper.newInstance(IndustryTypeMasterUI.class), industryTypeId);
		return industryType;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public void delete(int industryTypeId) throws GHNDataAccessException {
		try {
			jdbcTemplate.update("DELETE FROM GHN_INDUSTRY_TYPE_MASTER WHERE ID=?", industryTypeId);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		
	}

	@Override
	public Integer findById(String industryType) throws GHNDataAccessException {
		Number industryId;
		try {
			// Exactly one row is expected. No match raises EmptyResultDataAccessException and
			// several matches raise IncorrectResultSizeDataAccessException, and both are wrapped
			// below.
			industryId = jdbcTemplate.queryForObject(CC_SELECT_ID_FROM_INDUSTRY_TYPE_MASTER + " WHERE INDUSTRY_TYPE=?", new Object[] { industryType }, Number.class);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}	
		// Null becomes 0 only when the matched row holds a null ID, because an unknown name never
		// reaches this line. A found id of 7 returns 7.
		return industryId == null?0:industryId.intValue();
		
	}

	@Override
	public List<KpiIndustryMaster> getIndustryKPIs(int industryTypeId) {
		List<KpiIndustryMaster> kpiIndustryMasterList = new ArrayList<KpiIndustryMaster>();
		try {
			kpiIndustryMasterList = jdbcTemplate.query("SELECT * FROM GHN_KPI_INDUSTRY_MASTER WHERE INDUSTRY_ID=?",
					BeanPropertyRowMapper.newInstance(KpiIndustryMaster.class), new Object[] { industryTypeId });
			return kpiIndustryMasterList;
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}	
	}
	
	@Override
	public IndustryTypeMaster list(int industryTypeId) throws GHNDataAccessException {
		IndustryTypeMaster industryTypeMaster = new IndustryTypeMaster();
		try {
			// Only INDUSTRY_TYPE is selected, so the returned bean's other properties stay at
			// their defaults.
			industryTypeMaster = jdbcTemplate.queryForObject("SELECT INDUSTRY_TYPE FROM GHN_INDUSTRY_TYPE_MASTER WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(IndustryTypeMaster.class), industryTypeId);
		} catch (EmptyResultDataAccessException e) {
			String message = CustomExceptionMessages.dataNotFoundExceptionMessage("MileStone", messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (IncorrectResultSizeDataAccessException e1) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("MileStone", messageSource);
			throw new GHNDataAccessException(message, e1);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("MileStone", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return industryTypeMaster;
	}
}
