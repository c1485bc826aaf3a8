/*
 * Inserts one QueryKeyword row through Spring's NamedParameterJdbcTemplate, taking the column
 * values from the bean's nlpQueryName, keywords, nearBy and nearByKeyword properties. Database
 * errors are turned into GHNDataAccessException. The message text comes from
 * CustomExceptionMessages using the injected MessageSource, and the original exception is kept as
 * the cause.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.QueryKeyword;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class QueryKeywordDaoImpl implements QueryKeywordDao {

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Autowired
    private MessageSource messageSource;
	
	@Override
	public void save(QueryKeyword queryKeyword)
			throws GHNDataAccessException {
		
		// Named parameters are resolved from the bean's getters by name, so each :name in the SQL
		// needs a matching readable property on QueryKeyword.
		SqlParameterSource queryKeywordParams = 
				new BeanPropertySqlParameterSource(queryKeyword);
		try{
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_QUERY_KEYWORD(NLP_QUERY_NAME,KEYWORDS,NEAR_BY,NEAR_BY_KEYWORD) VALUES(:nlpQueryName,:keywords,:nearBy,:nearByKeyword)", 
						queryKeywordParams);
		}catch(DuplicateKeyException d){
			
			// DuplicateKeyException extends RuntimeException, so this handler must come before the
			// general one to produce the duplicate-data message. Java rejects the reverse order at
			// compile time.
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("QueryKeyword", messageSource);
			throw new GHNDataAccessException(message, d);

		}catch(RuntimeException e){
			
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("QueryKeyword", messageSource);
			throw new GHNDataAccessException(message, e);
		
		}
		
	}
}
