/*
 * Reads and writes API-user organization configuration rows in GHN_API_USER_ORGANIZATION_CONFIG
 * through Spring JDBC, and removes API users along with their credentials. Inserts and updates
 * bind every column by name from the properties of an ApiUserOrganizationConfig bean, while
 * lookups and deletes pass ids as positional parameters. For spreadsheet uploads, update first
 * calls isExists to choose between inserting a new user and organization row or updating the
 * existing one. Most paths turn Spring's runtime data-access exceptions into
 * GHNDataAccessException, often with a message built from the injected MessageSource.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring bean; the JdbcTemplate calls below report database errors as Spring
 * DataAccessException subclasses, which is why the catch blocks can single out
 * DuplicateKeyException and BadSqlGrammarException.
 */
@Repository
public class ApiUserOrganizationConfigDaoImpl implements ApiUserOrganizationConfigDao {
	/**
	 * Runs the statements that take positional question-mark parameters.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Runs the statements whose colon-prefixed parameters are filled from bean properties.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Passed to CustomExceptionMessages so the wrapped exceptions carry a message rather than only
	 * the cause.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * Suppresses the deprecation warning for this JDBC usage.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void save(ApiUserOrganizationConfig apiUserOrganizationConfig, String... username)throws GHNDataAccessException {
	
		// Each :name in the insert is read from the matching getter on the bean, so the bean must
		// expose a property for every name used, such as userId and status, or the update call
		// fails.
		SqlParameterSource apiUserParams = new BeanPropertySqlParameterSource(apiUserOrganizationConfig);

		// CREATED_DATE is set by the database's now() rather than from the bean, while
		// UPDATED_DATE and the other columns come from the bean.
		try {
			namedParameterJdbcTemplate.update("INSERT INTO `GHN_API_USER_ORGANIZATION_CONFIG` (`ID`, `API_USER_ID`, `ORGANIZATION_ID`, `TRADE_REVIEWS`, `SOCIAL_MENTIONS`, `ORIGINAL_LANGUAGE`, `MAXIMUM_TRADE_REVIEWS_LIMIT`, `MAXIMUM_SOCIAL_MENTION_LIMIT`, `REVIEW_SCORE`, `REPUFACTOR_SCORE`, `DEPARTMENT_FACTOR_SCORE`, `KPI_FACTOR_SCORE`, `LANGUAGE_FACTOR_SCORE`, `SOURCE_FACTOR_SCORE`, `SENTIMENT_VALUES`, `REVIEW_VOLUME_COUNT`, `REFERENCE_VALUME_COUNT`, `MAXIMUM_COMPETITOR_PER_HOTEL`, `CREATED_DATE`, `CREATED_USER_ID`, `UPDATED_USER_ID`, `UPDATED_DATE`, `REPUFACTOR`, `SCORES`, `KPI_SCORES`, `DEPARTMENT`, `DEPARTMENT_SCORES`, `DEPARTMENT_KPI_SCORES`, `LANGUAGE`, `LANGUAGE_SCORES`, `LANGUAGE_KPI_SCORES`,`SOURCE`, `SOURCE_SCORES`, `SOURCE_KPI_SCORES`, `COMPETITOR_REPUFACTOR`, `COMPETITOR_SCORES`, `COMPETITOR_KPI_SCORES`, `COMPETITOR_REFERENCE_COUNT`, `COMPETITOR_DEPARTMENT`, `COMPETITOR_DEPARTMENT_SCORES`, `COMPETITOR_DEPARTMENT_KPI_SCORES`, `COMPETITOR_LANGUAGE`, `COMPETITOR_LANGUAGE_SCORES`, `COMPETITOR_LANGUAGE_KPI_SCORES`, `COMPETITOR_SOURCE`, `COMPETITOR_SOURCE_SCORES`, `COMPETITOR_SOURCE_KPI_SCORES` , `STATUS`) VALUES (:id, :userId, :organizationId, :tradeReviews,  :socialMentions, :originalLanguage, :maximumTradeReviewsLimit, :maximumSocialMentionLimit, :reviewScore, :repufactorScore, :departmentFactorScore, :kpiFactorScore, :languageFactorScore, :sourceFactorScore, :sentimentValues, :reviewVolumeCount, :referenceValumeCount, :maximumCompetitorPerHotel, now() , :createdUserId,  :updatedUserId, :updatedDate,  :repufactor,:scores,:kpiScores,:department,:departmentScores,:departmentKpiScores,:language,:languageScores,:languageKpiScores, :source,:sourceScores,:sourceKpiScores,:competitorRepufactor,:competitorScores,:competitorKpiScores,:competitorReferenceCount,:competitorDepartment,:competitorDepartmentScores, :competitorDepartmentKpiScores,:competitorLanguage,:competitorLanguageScores,:competitorLanguageKpiScores,:competitorSource,:competitorSourceScores, :competitorSourceKpiScores,:status)", apiUserParams);
		} catch (DuplicateKeyException d) {
			// A duplicate key, for example an id or user and organization pair the table already
			// holds, becomes a message naming "Api User" instead of the raw SQL error.
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Api User", messageSource);
			throw new GHNDataAccessException(message, d);
		}catch (RuntimeException e) {
			e.printStackTrace();
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Api User", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		
	}
	@SuppressWarnings("deprecation")
	@Override
	public List<Integer> organizationIds(int userId) throws GHNDataAccessException {
		// Replaced by the query result; queryForList returns an empty list when the user has no
		// rows, so callers get an empty list rather than null.
		List<Integer> organizationIds = new ArrayList<Integer>();
		try {
			// Each row's single ORGANIZATION_ID column is converted to Integer; a user with three
			// configuration rows yields three ids, repeats included.
			organizationIds = jdbcTemplate.queryForList("SELECT ORGANIZATION_ID FROM GHN_API_USER_ORGANIZATION_CONFIG WHERE API_USER_ID=?",new Object[] {userId}, Integer.class);
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Api User", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		}
	
		return organizationIds;
	}
	/**
	 * With Spring's transaction proxy around the call, the deletes for all given ids run in one
	 * transaction; whether an error undoes earlier deletes depends on the rollback rule Spring
	 * applies to the exception that leaves the method.
	 */
	@Override
	@Transactional
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try{
			// For each id, the configuration and credential rows that point at the user are
			// removed before the user row itself; an empty array runs no statements.
			for (Integer id : ids) {
				jdbcTemplate.update("DELETE FROM GHN_API_USER_ORGANIZATION_CONFIG WHERE API_USER_ID = ?",new Object[] { id });
				jdbcTemplate.update("DELETE FROM GHN_API_CREDENTIALS WHERE USERID = ?",new Object[] { id });
				jdbcTemplate.update("DELETE FROM GHN_API_USER WHERE ID = ?",new Object[] { id });
			}
		} catch (RuntimeException e) {
			// Wrapped without a custom message, unlike save and update.
			throw new GHNDataAccessException(e);
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public ApiUserOrganizationConfigUI getById(int id) throws GHNDataAccessException {
		// Replaced by the query result whenever the query succeeds, so this empty instance is
		// never returned.
		ApiUserOrganizationConfigUI apiUserOrganizationConfigUI = new ApiUserOrganizationConfigUI();
		try {
			// Joins configuration, user, organization and credential rows, so a user with no
			// credential row or no matching organization produces no row. Grouping by user name
			// collapses the user's organizations into one row, and GROUP_CONCAT joins their full
			// names, for example "North Hotel" and "South Hotel" become "North Hotel||South Hotel"
			// in CLIENT_NAME. BeanPropertyRowMapper maps columns such as CLIENT_NAME to the
			// matching camel-case properties.
			apiUserOrganizationConfigUI = jdbcTemplate.queryForObject("SELECT APICONFIG.*, GROUP_CONCAT(ORG. ORGANIZATION_FULL_NAME SEPARATOR '||') AS CLIENT_NAME FROM GHN_API_USER_ORGANIZATION_CONFIG APICONFIG,GHN_API_USER APIUSER,GHN_ORGANIZATION ORG,GHN_API_CREDENTIALS CREDENTIALS WHERE CREDENTIALS.USERID=APICONFIG.API_USER_ID AND CREDENTIALS.USERID=APIUSER.ID AND APICONFIG.API_USER_ID=APIUSER.ID  AND ORG.ID=APICONFIG.ORGANIZATION_ID AND API_USER_ID= ? GROUP BY APIUSER.USER_NAME ",BeanPropertyRowMapper.newInstance(ApiUserOrganizationConfigUI.class), id);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return apiUserOrganizationConfigUI;
	}
	/**
	 * Runs in one transaction when Spring's proxy handles the call, so the isExists check and the
	 * insert or update that follows share it.
	 */
	@SuppressWarnings("deprecation")
	@Transactional
	@Override
	public void update(ApiUserOrganizationConfig apiUserOrganizationConfig, String... username)throws GHNDataAccessException {

		// Outside spreadsheet uploads, the statement below matches on API_USER_ID alone, so it
		// rewrites every organization row of that user with the same settings and leaves STATUS
		// unchanged.
		if(!apiUserOrganizationConfig.isOrganizationExcelUpload()) {
			SqlParameterSource apiUserParams = new BeanPropertySqlParameterSource(apiUserOrganizationConfig);
			try {
				
				// Binds :apiUserId, while the insert statements bind :userId, so both bean
				// properties have to hold the user's id for the two paths to touch the same rows.
				namedParameterJdbcTemplate.update("UPDATE `GHN_API_USER_ORGANIZATION_CONFIG` SET   TRADE_REVIEWS=:tradeReviews, SOCIAL_MENTIONS=:socialMentions, ORIGINAL_LANGUAGE=:originalLanguage, MAXIMUM_TRADE_REVIEWS_LIMIT=:maximumTradeReviewsLimit, MAXIMUM_SOCIAL_MENTION_LIMIT=:maximumSocialMentionLimit, REVIEW_SCORE=:reviewScore, REPUFACTOR_SCORE=:repufactorScore, DEPARTMENT_FACTOR_SCORE=:departmentFactorScore, KPI_FACTOR_SCORE=:kpiFactorScore, LANGUAGE_FACTOR_SCORE=:languageFactorScore, SOURCE_FACTOR_SCORE=:sourceFactorScore, SENTIMENT_VALUES=:sentimentValues, REVIEW_VOLUME_COUNT=:reviewVolumeCount, REFERENCE_VALUME_COUNT=:referenceValumeCount, MAXIMUM_COMPETITOR_PER_HOTEL=:maximumCompetitorPerHotel,  UPDATED_USER_ID=:updatedUserId, UPDATED_DATE=:updatedDate, REPUFACTOR=:repufactor, SCORES=:scores, KPI_SCORES=:kpiScores, DEPARTMENT=:department, DEPARTMENT_SCORES=:departmentScores, DEPARTMENT_KPI_SCORES=:departmentKpiScores, LANGUAGE=:language, LANGUAGE_SCORES=:languageScores, LANGUAGE_KPI_SCORES=:languageKpiScores,SOURCE=:source, SOURCE_SCORES=:sourceScores, SOURCE_KPI_SCORES=:sourceKpiScores, COMPETITOR_REPUFACTOR=:competitorRepufactor, COMPETITOR_SCORES=:competitorScores, COMPETITOR_KPI_SCORES=:competitorKpiScores,COMPETITOR_REFERENCE_COUNT=:competitorReferenceCount, COMPETITOR_DEPARTMENT=:competitorDepartment, COMPETITOR_DEPARTMENT_SCORES=:competitorDepartmentScores, COMPETITOR_DEPARTMENT_KPI_SCORES=:competitorDepartmentKpiScores, COMPETITOR_LANGUAGE=:competitorLanguage, COMPETITOR_LANGUAGE_SCORES=:competitorLanguageScores, COMPETITOR_LANGUAGE_KPI_SCORES=:competitorLanguageKpiScores, COMPETITOR_SOURCE=:competitorSource, COMPETITOR_SOURCE_SCORES=:competitorSourceScores, COMPETITOR_SOURCE_KPI_SCORES=:competitorSourceKpiScores  WHERE API_USER_ID=:apiUserId ", apiUserParams);
			
			}catch (DuplicateKeyException d) {
				String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Api User", messageSource);
				throw new GHNDataAccessException(message, d);
			}catch (RuntimeException e) {
				e.printStackTrace();
				String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Api User", messageSource);
				throw new GHNDataAccessException(message, e);
			}
		}else {
			// Spreadsheet uploads work per user and organization pair: for example, organization 7
			// for user 3 with no row yet leads to an insert, while an existing row is updated in
			// place.
			boolean organizationIdExist =isExists(apiUserOrganizationConfig.getOrganizationId(), apiUserOrganizationConfig.getApiUserId());
			// Kept so it can be written back before the bean is turned into parameters; status
			// must be non-null when the row exists, because equals is called on it below.
			String status = apiUserOrganizationConfig.getStatus();
			if(!organizationIdExist) {
				apiUserOrganizationConfig.setStatus(status);
				SqlParameterSource apiUserParams = new BeanPropertySqlParameterSource(apiUserOrganizationConfig);
				try {
					// Same insert as save, so the new row gets CREATED_DATE from now() and the
					// status carried in the bean.
					namedParameterJdbcTemplate.update("INSERT INTO `GHN_API_USER_ORGANIZATION_CONFIG` (`ID`, `API_USER_ID`, `ORGANIZATION_ID`, `TRADE_REVIEWS`, `SOCIAL_MENTIONS`, `ORIGINAL_LANGUAGE`, `MAXIMUM_TRADE_REVIEWS_LIMIT`, `MAXIMUM_SOCIAL_MENTION_LIMIT`, `REVIEW_SCORE`, `REPUFACTOR_SCORE`, `DEPARTMENT_FACTOR_SCORE`, `KPI_FACTOR_SCORE`, `LANGUAGE_FACTOR_SCORE`, `SOURCE_FACTOR_SCORE`, `SENTIMENT_VALUES`, `REVIEW_VOLUME_COUNT`, `REFERENCE_VALUME_COUNT`, `MAXIMUM_COMPETITOR_PER_HOTEL`, `CREATED_DATE`, `CREATED_USER_ID`, `UPDATED_USER_ID`, `UPDATED_DATE`, `REPUFACTOR`, `SCORES`, `KPI_SCORES`, `DEPARTMENT`, `DEPARTMENT_SCORES`, `DEPARTMENT_KPI_SCORES`, `LANGUAGE`, `LANGUAGE_SCORES`, `LANGUAGE_KPI_SCORES`,`SOURCE`, `SOURCE_SCORES`, `SOURCE_KPI_SCORES`, `COMPETITOR_REPUFACTOR`, `COMPETITOR_SCORES`, `COMPETITOR_KPI_SCORES`, `COMPETITOR_REFERENCE_COUNT`, `COMPETITOR_DEPARTMENT`, `COMPETITOR_DEPARTMENT_SCORES`, `COMPETITOR_DEPARTMENT_KPI_SCORES`, `COMPETITOR_LANGUAGE`, `COMPETITOR_LANGUAGE_SCORES`, `COMPETITOR_LANGUAGE_KPI_SCORES`, `COMPETITOR_SOURCE`, `COMPETITOR_SOURCE_SCORES`, `COMPETITOR_SOURCE_KPI_SCORES` , `STATUS`) VALUES (:id, :userId, :organizationId, :tradeReviews,  :socialMentions, :originalLanguage, :maximumTradeReviewsLimit, :maximumSocialMentionLimit, :reviewScore, :repufactorScore, :departmentFactorScore, :kpiFactorScore, :languageFactorScore, :sourceFactorScore, :sentimentValues, :reviewVolumeCount, :referenceValumeCount, :maximumCompetitorPerHotel, now() , :createdUserId,  :updatedUserId, :updatedDate,  :repufactor,:scores,:kpiScores,:department,:departmentScores,:departmentKpiScores,:language,:languageScores,:languageKpiScores, :source,:sourceScores,:sourceKpiScores,:competitorRepufactor,:competitorScores,:competitorKpiScores,:competitorReferenceCount,:competitorDepartment,:competitorDepartmentScores, :competitorDepartmentKpiScores,:competitorLanguage,:competitorLanguageScores,:competitorLanguageKpiScores,:competitorSource,:competitorSourceScores, :competitorSourceKpiScores,:status)", apiUserParams);
			
				}catch (DuplicateKeyException d) {
					// Unlike save, this path also prints the duplicate key trace before wrapping
					// it.
					d.printStackTrace();
					String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Api User", messageSource);
					throw new GHNDataAccessException(message, d);
				}catch (RuntimeException e) {
					e.printStackTrace();
					String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Api User", messageSource);
					throw new GHNDataAccessException(message, e);
				}
				
			}else {
				// Either branch runs an update limited to this user and organization pair that
				// also sets STATUS, so both ACTIVE and other values are written to the row.
				if(status.equals("ACTIVE")) {
					apiUserOrganizationConfig.setStatus(status);
						SqlParameterSource apiUserParams = new BeanPropertySqlParameterSource(apiUserOrganizationConfig);
					try {
						// Matching on both API_USER_ID and ORGANIZATION_ID keeps the other
						// organizations of the same user untouched.
						namedParameterJdbcTemplate.update("UPDATE `GHN_API_USER_ORGANIZATION_CONFIG` SET   TRADE_REVIEWS=:tradeReviews, SOCIAL_MENTIONS=:socialMentions, ORIGINAL_LANGUAGE=:originalLanguage, MAXIMUM_TRADE_REVIEWS_LIMIT=:maximumTradeReviewsLimit, MAXIMUM_SOCIAL_MENTION_LIMIT=:maximumSocialMentionLimit, REVIEW_SCORE=:reviewScore, REPUFACTOR_SCORE=:repufactorScore, DEPARTMENT_FACTOR_SCORE=:departmentFactorScore, KPI_FACTOR_SCORE=:kpiFactorScore, LANGUAGE_FACTOR_SCORE=:languageFactorScore, SOURCE_FACTOR_SCORE=:sourceFactorScore, SENTIMENT_VALUES=:sentimentValues, REVIEW_VOLUME_COUNT=:reviewVolumeCount, REFERENCE_VALUME_COUNT=:referenceValumeCount, MAXIMUM_COMPETITOR_PER_HOTEL=:maximumCompetitorPerHotel,  UPDATED_USER_ID=:updatedUserId, UPDATED_DATE=:updatedDate, REPUFACTOR=:repufactor, SCORES=:scores, KPI_SCORES=:kpiScores, DEPARTMENT=:department, DEPARTMENT_SCORES=:departmentScores, DEPARTMENT_KPI_SCORES=:departmentKpiScores, LANGUAGE=:language, LANGUAGE_SCORES=:languageScores, LANGUAGE_KPI_SCORES=:languageKpiScores,SOURCE=:source, SOURCE_SCORES=:sourceScores, SOURCE_KPI_SCORES=:sourceKpiScores, COMPETITOR_REPUFACTOR=:competitorRepufactor, COMPETITOR_SCORES=:competitorScores, COMPETITOR_KPI_SCORES=:competitorKpiScores,COMPETITOR_REFERENCE_COUNT=:competitorReferenceCount, COMPETITOR_DEPARTMENT=:competitorDepartment, COMPETITOR_DEPARTMENT_SCORES=:competitorDepartmentScores, COMPETITOR_DEPARTMENT_KPI_SCORES=:competitorDepartmentKpiScores, COMPETITOR_LANGUAGE=:competitorLanguage, COMPETITOR_LANGUAGE_SCORES=:competitorLanguageScores, COMPETITOR_LANGUAGE_KPI_SCORES=:competitorLanguageKpiScores, COMPETITOR_SOURCE=:competitorSource, COMPETITOR_SOURCE_SCORES=:competitorSourceScores, COMPETITOR_SOURCE_KPI_SCORES=:competitorSourceKpiScores , STATUS=:status WHERE API_USER_ID=:apiUserId AND ORGANIZATION_ID =:organizationId", apiUserParams);
					
					}catch (DuplicateKeyException d) {
						String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Api User", messageSource);
						throw new GHNDataAccessException(message, d);
					}catch (RuntimeException e) {
						e.printStackTrace();
						String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Api User", messageSource);
						throw new GHNDataAccessException(message, e);
					}
				}else {
					apiUserOrganizationConfig.setStatus(status);
					SqlParameterSource apiUserParams = new BeanPropertySqlParameterSource(apiUserOrganizationConfig);
					try {
						// Same statement and bindings as the ACTIVE branch, so the stored STATUS
						// becomes whatever value the bean carries.
						namedParameterJdbcTemplate.update("UPDATE `GHN_API_USER_ORGANIZATION_CONFIG` SET   TRADE_REVIEWS=:tradeReviews, SOCIAL_MENTIONS=:socialMentions, ORIGINAL_LANGUAGE=:originalLanguage, MAXIMUM_TRADE_REVIEWS_LIMIT=:maximumTradeReviewsLimit, MAXIMUM_SOCIAL_MENTION_LIMIT=:maximumSocialMentionLimit, REVIEW_SCORE=:reviewScore, REPUFACTOR_SCORE=:repufactorScore, DEPARTMENT_FACTOR_SCORE=:departmentFactorScore, KPI_FACTOR_SCORE=:kpiFactorScore, LANGUAGE_FACTOR_SCORE=:languageFactorScore, SOURCE_FACTOR_SCORE=:sourceFactorScore, SENTIMENT_VALUES=:sentimentValues, REVIEW_VOLUME_COUNT=:reviewVolumeCount, REFERENCE_VALUME_COUNT=:referenceValumeCount, MAXIMUM_COMPETITOR_PER_HOTEL=:maximumCompetitorPerHotel,  UPDATED_USER_ID=:updatedUserId, UPDATED_DATE=:updatedDate, REPUFACTOR=:repufactor, SCORES=:scores, KPI_SCORES=:kpiScores, DEPARTMENT=:department, DEPARTMENT_SCORES=:departmentScores, DEPARTMENT_KPI_SCORES=:departmentKpiScores, LANGUAGE=:language, LANGUAGE_SCORES=:languageScores, LANGUAGE_KPI_SCORES=:languageKpiScores,SOURCE=:source, SOURCE_SCORES=:sourceScores, SOURCE_KPI_SCORES=:sourceKpiScores, COMPETITOR_REPUFACTOR=:competitorRepufactor, COMPETITOR_SCORES=:competitorScores, COMPETITOR_KPI_SCORES=:competitorKpiScores,COMPETITOR_REFERENCE_COUNT=:competitorReferenceCount, COMPETITOR_DEPARTMENT=:competitorDepartment, COMPETITOR_DEPARTMENT_SCORES=:competitorDepartmentScores, COMPETITOR_DEPARTMENT_KPI_SCORES=:competitorDepartmentKpiScores, COMPETITOR_LANGUAGE=:competitorLanguage, COMPETITOR_LANGUAGE_SCORES=:competitorLanguageScores, COMPETITOR_LANGUAGE_KPI_SCORES=:competitorLanguageKpiScores, COMPETITOR_SOURCE=:competitorSource, COMPETITOR_SOURCE_SCORES=:competitorSourceScores, COMPETITOR_SOURCE_KPI_SCORES=:competitorSourceKpiScores , STATUS=:status WHERE API_USER_ID=:apiUserId AND ORGANIZATION_ID =:organizationId", apiUserParams);
						
					}catch (DuplicateKeyException d) {
						String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Api User", messageSource);
						throw new GHNDataAccessException(message, d);
					}catch (RuntimeException e) {
						e.printStackTrace();
						String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Api User", messageSource);
						throw new GHNDataAccessException(message, e);
					}
				}
					
				
					
			}
		}
				
	
	}
	@Override
	public void deleteBasesdOnUserId(int userId) throws GHNDataAccessException {
		try{
			jdbcTemplate.update("DELETE FROM GHN_API_USER_ORGANIZATION_CONFIG WHERE API_USER_ID = ?",new Object[] { userId });
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ApiUserOrganizationConfigUI> getByUserId(int userId)throws GHNDataAccessException {
		// Replaced by the query result; query returns an empty list when the user has no rows.
		List<ApiUserOrganizationConfigUI> apiUserOrganizationConfigUI = new ArrayList<ApiUserOrganizationConfigUI>();
		try {
			// The raw BeanPropertyRowMapper matches columns such as API_USER_ID to camel-case
			// properties such as apiUserId on ApiUserOrganizationConfigUI, skipping columns that
			// have no property.
			apiUserOrganizationConfigUI = jdbcTemplate.query("SELECT * FROM GHN_API_USER_ORGANIZATION_CONFIG WHERE API_USER_ID=?",new BeanPropertyRowMapper(ApiUserOrganizationConfigUI.class), userId);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
		return apiUserOrganizationConfigUI;
	}
	@SuppressWarnings("deprecation")
	@Override
	public boolean isExists(int organizationId, int userId)throws GHNDataAccessException {
		try {
			// COUNT always returns exactly one row, so queryForObject yields a number even when
			// nothing matches, for example 0 for an unknown pair.
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_API_USER_ORGANIZATION_CONFIG WHERE ORGANIZATION_ID=? AND API_USER_ID=?" , new Object[] {organizationId, userId} ,Number.class);
			// Any positive count means the pair exists; a count of 2 also returns true.
			if(count.intValue() > 0) {
				return true;
			}
				
		}catch (RuntimeException e) {
			// Uses "ApiUser" without a space, unlike the other messages in this class.
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("ApiUser", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return false;
	}
	/**
	 * Deletes the credential rows first and the user row second, the same order delete uses, but
	 * leaves configuration rows in place, so callers run deleteBasesdOnUserId when those should go
	 * too.
	 */
	@Override
	public void deleteUserDetails(int userId) throws GHNException {
		try{
			 jdbcTemplate.update("DELETE FROM GHN_API_CREDENTIALS WHERE USERID = ?",new Object[] { userId });
			 jdbcTemplate.update("DELETE FROM GHN_API_USER WHERE ID = ?",new Object[] { userId });
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
}
