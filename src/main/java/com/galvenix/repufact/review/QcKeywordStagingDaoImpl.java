/*
 * Reads and writes rows of GHN_QC_KEYWORD_STAGING over Spring JDBC, and turns any runtime failure
 * into a GHNDataAccessException whose text comes from CustomExceptionMessages and the injected
 * MessageSource. save splits one comma-separated keyword string into one row per token, and remove
 * only flags a row as deleted. getById and listQcKeywords map rows back onto QcKeywordStaging by
 * matching column names to property names. Positional SQL goes through jdbcTemplate and
 * named-parameter SQL through namedParameterJdbcTemplate; the class holds no state beyond these
 * injected beans.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.formula.QcKeywordStaging;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class QcKeywordStagingDaoImpl implements QcKeywordStagingDao {
	/**
	 * Runs the statements that use positional ? parameters: the list query and the soft delete.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Runs the statements that use :name parameters: the insert and the lookup by id.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	@Autowired
	private MessageSource messageSource;

	@Override
	public List<QcKeywordStaging> listQcKeywords(int qcId) throws GHNDataAccessException {
		List<QcKeywordStaging> list = new ArrayList<>();
		try {
			// BeanPropertyRowMapper fills each QcKeywordStaging by matching columns such as QC_ID
			// to properties such as qcId. No matching rows gives an empty list, and since the
			// query does not filter on DELETED, soft-deleted keywords are included.
			list = jdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID = ?", BeanPropertyRowMapper.newInstance(QcKeywordStaging.class),new Object[] {qcId });
		} catch (RuntimeException e) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Qc Keyword List",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		}
		return list;
	}

	@Override
	public void save(QcKeywordStaging qcKeywordStaging, String userName) throws GHNDataAccessException {
		try {			
			// The trim applies to the whole string, so a null keyword throws NullPointerException
			// here, which the RuntimeException handler wraps like any SQL failure.
			String keyword=qcKeywordStaging.getKeyword().trim();
			int createdUserId=qcKeywordStaging.getCreatedUserId();
			int qcId=qcKeywordStaging.getQcId();
			int organizationId=qcKeywordStaging.getOrganizationId();
			// StringTokenizer treats each comma as a delimiter and never returns empty tokens, so
			// "spam,,scam," gives exactly "spam" and "scam" and two rows, and a string of only
			// commas inserts nothing. Tokens keep their inner spaces, so "spam, scam" stores "
			// scam".
			StringTokenizer string=new StringTokenizer(keyword,",");
			while(string.hasMoreTokens()) 
			{
			java.lang.String st=string.nextToken();	
			  // Each token gets a fresh parameter map; every row shares the same qcId and creator,
			  // starts with DELETED = 0 and takes the database's NOW() as its creation time.
			  MapSqlParameterSource map = new MapSqlParameterSource(); 
			  map.addValue("keyword", st); 
			  map.addValue("createdUserId", createdUserId);
			  map.addValue("qcId", qcId); 
			  map.addValue("organizationId",organizationId);
			  // Each insert is a separate statement, so whether earlier rows survive a later
			  // failure depends on the caller's transaction.
			  namedParameterJdbcTemplate.update("INSERT INTO  GHN_QC_KEYWORD_STAGING(QC_ID,KEYWORD,DELETED,CREATEDUSERID,CREATED_DATE)"
					  + "VALUES(:qcId,:keyword,0,:createdUserId,NOW())",map);
			  
			}
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Save Qc Keyword",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}

	@Override
	public void remove(QcKeywordStaging qcKeywordStaging, String userName) throws GHNDataAccessException {
		try {
		int keywordId = qcKeywordStaging.getId(); 
		int updatedUserId=qcKeywordStaging.getUpdatedUserId();
		String deletedReason=qcKeywordStaging.getDeletedReason();
		// Soft delete: the row stays, DELETED becomes 1, and the updater and reason are recorded.
		// An id that matches no row updates nothing and raises no error.
		jdbcTemplate.update("UPDATE GHN_QC_KEYWORD_STAGING SET DELETED = 1, UPDATEDUSERID  = ?,DELETED_REASON = ? WHERE ID = ? ", new Object[] {updatedUserId,deletedReason,keywordId});
	} catch (RuntimeException r) {
		String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Remove Keyword",
				messageSource);
		throw new GHNDataAccessException(exceptionMessage, r);
	}

}

	@Override
	public QcKeywordStaging getById(QcKeywordStaging qcKeywordStaging) throws GHNDataAccessException {
		QcKeywordStaging keywordStaging = new QcKeywordStaging();
		try {
			// The :id placeholder is read from the argument's id property through its getter; its
			// other properties are ignored.
			BeanPropertySqlParameterSource paramMap = new BeanPropertySqlParameterSource(qcKeywordStaging);
			keywordStaging = namedParameterJdbcTemplate
					.queryForObject("SELECT * FROM  GHN_QC_KEYWORD_STAGING WHERE ID = :id ", paramMap,
							BeanPropertyRowMapper.newInstance(QcKeywordStaging.class));
		} catch (EmptyResultDataAccessException e) {
			// queryForObject throws this exception when no row has the id. It is caught before the
			// general RuntimeException branch because it is a subclass, so a missing row gets the
			// not-found message rather than the generic one.
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Log Report", messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		} catch (RuntimeException r) {
			// Reached for every other failure, including more than one row with the same id.
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Log Report",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return keywordStaging;
	}

	
}
