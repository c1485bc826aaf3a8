/*
 * Reads rows of GHN_LANGUAGE_ORG_MAPPING through Spring JDBC and fills LanguageOrganizationMapping
 * beans by matching column names to property names. Two lookups fetch one organization's rows, one
 * by int id with a positional parameter and one by String id with a named parameter. Two more read
 * the whole table, one of them grouped by LANGUAGE, and a count query answers whether a language
 * is mapped to an organization. Failures are handled three ways: some Spring exceptions pass
 * through, one is swallowed into an empty list, and the rest are rewrapped as
 * GHNDataAccessException with a message built from messageSource.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "dashboard")
public class LanguageOrganizationMappingDaoImpl implements LanguageOrganizationMappingDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Autowired
	private MessageSource messageSource;

	@Override
	public List<LanguageOrganizationMapping> getByOrgId(int orgId) {
		List<LanguageOrganizationMapping> languageOrganizationMapping = new ArrayList<>();
		languageOrganizationMapping = jdbcTemplate.query("SELECT * FROM GHN_LANGUAGE_ORG_MAPPING WHERE ORGANIZATION_ID = ?",
				BeanPropertyRowMapper.newInstance(LanguageOrganizationMapping.class), orgId);
		return languageOrganizationMapping;
	}
	
	@Override
	public List<LanguageOrganizationMapping> getMappedLanguages(String organizationId) {
		// This list is returned when the query throws, so callers get an empty list both for no
		// matching rows and for a failed query.
		List<LanguageOrganizationMapping> languages = new ArrayList<>();
		try
		{
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("organizationId", organizationId);
			languages = namedParameterJdbcTemplate.query("SELECT * FROM GHN_LANGUAGE_ORG_MAPPING WHERE ORGANIZATION_ID=:organizationId",
				param,  BeanPropertyRowMapper.newInstance(LanguageOrganizationMapping.class));
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		return languages;
	}
	
	@Override
	public List<LanguageOrganizationMapping> listAll() throws GHNDataAccessException {
		List<LanguageOrganizationMapping> list = new ArrayList<>();
		try {
			// GROUP BY LANGUAGE makes each language value come back once; which row supplies the
			// other columns is left to the database.
			list = jdbcTemplate.query("SELECT * FROM GHN_LANGUAGE_ORG_MAPPING GROUP BY LANGUAGE",
					BeanPropertyRowMapper.newInstance(LanguageOrganizationMapping.class));
			return list;
		}catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Language", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		}catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Language", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}
	
	@Override
	public List<LanguageOrganizationMapping> list() throws GHNDataAccessException {
		List<LanguageOrganizationMapping> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_LANGUAGE_ORG_MAPPING",
					BeanPropertyRowMapper.newInstance(LanguageOrganizationMapping.class));
			return list;
		}catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Language", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}

	/**
	 * With caching enabled, the boolean is stored in the dashboard cache under a key built from
	 * both arguments, so a later insert for the same pair is not seen until that entry is evicted.
	 */
	@Override
	@Cacheable
	public boolean isLanguageExistsForComparision(String languageName, int organizationId) throws GHNDataAccessException {
		
		try {
			int count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_LANGUAGE_ORG_MAPPING WHERE LANGUAGE = ? AND ORGANIZATION_ID = ? ",
					new Object[] {languageName, organizationId}, Number.class).intValue();
			
			// A count is never negative, so this is the zero case; for example two matching rows
			// give count 2 and true.
			if(count <= 0) {
				return false;
			}
			return true;
		}catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Language", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		}catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Language", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	
	}
}
