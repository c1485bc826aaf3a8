/*
 * Persists API users and their client credentials with Spring JDBC, hashing the password with
 * BCrypt before each insert or update. save writes a GHN_API_USER row, reads its generated ID back
 * by user name through getIdByName, then writes the linked GHN_API_CREDENTIALS row; the other
 * methods are single queries. Each database RuntimeException is rethrown as
 * GHNDataAccessException, and on the write paths duplicate keys get their own message.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.security.crypto.bcrypt.BCrypt;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ApiUserDaoImpl implements ApiUserDao {

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Autowired
	private MessageSource messageSource;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	@Transactional
	public void save(ApiUser apiUser, final String... createdUser) throws GHNDataAccessException {
		ApiCredentials apiCredentials = new ApiCredentials();
		String userName = apiUser.getUserName();
		String plainPassword = apiUser.getPassword();
		String password = BCrypt.hashpw(apiUser.getPassword(), BCrypt.gensalt());
		apiUser.setPassword(password);
		apiUser.setPlainPassword(plainPassword);
		SqlParameterSource apiUserParams = new BeanPropertySqlParameterSource(apiUser);
		try {
			namedParameterJdbcTemplate.update("INSERT INTO GHN_API_USER (USER_NAME,PASSWORD,USER_ENABLED,USAGE_LIMIT,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID,PLAIN_PASSWORD) VALUES(:userName,:password,:userEnabled,:usageLimit,now(),:createdUserId,:updatedDate,:updatedUserId,:plainPassword)", apiUserParams);
			// The new row's ID is found again by USER_NAME, which relies on that name matching
			// exactly one row; queryForObject fails when it matches none or several.
			apiCredentials.setUserId(getIdByName(userName));
			String clientId = apiUser.getClientId();
			String clientSecret = apiUser.getClientSecret();
			apiCredentials.setClientId(clientId);
			apiCredentials.setClientSecret(clientSecret);
			SqlParameterSource apiCredentialsParams = new BeanPropertySqlParameterSource(apiCredentials);
			namedParameterJdbcTemplate.update("INSERT INTO GHN_API_CREDENTIALS (USERID,CLIENT_ID,CLIENT_SECRET,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:userId,:clientId,:clientSecret,now(),:createdUserId,:updatedDate,:updatedUserId)", apiCredentialsParams);
		} catch (DuplicateKeyException d) {
			// DuplicateKeyException is caught before the general RuntimeException because it is a
			// subclass; in the reverse order the narrower catch would be unreachable and would not
			// compile.
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Api User", messageSource);
			throw new GHNDataAccessException(message, d);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Api User", messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public boolean isExists(String userName) throws GHNDataAccessException {
		try {
			// COUNT always yields one row, so a number comes back; zero means no user has this
			// exact name.
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_API_USER WHERE USER_NAME=?", new Object[] { userName }, Number.class);
			if (count.intValue() <= 0) {
				return false;
			}
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("ApiUser", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return true;
	}

	@Override
	public ApiUser getById(int id) throws GHNDataAccessException {
		ApiUser apiUser = new ApiUser();
		try {
			// BeanPropertyRowMapper fills ApiUser by matching column names to properties, with
			// underscores turned into camel case (USER_NAME to userName); an unknown ID makes
			// queryForObject throw, which is wrapped below.
			apiUser = jdbcTemplate.queryForObject("SELECT * FROM GHN_API_USER WHERE ID=?", BeanPropertyRowMapper.newInstance(ApiUser.class), new Object[] { id });
			return apiUser;
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(ApiUser apiUser, final String... updatedUser) throws GHNDataAccessException {
		// Rehashes whatever password the bean holds, so it must carry the new plain value; the
		// statement leaves USAGE_LIMIT and the created columns untouched.
		String plainPassword = apiUser.getPassword();
		String password = BCrypt.hashpw(apiUser.getPassword(), BCrypt.gensalt());
		apiUser.setPassword(password);
		apiUser.setPlainPassword(plainPassword);
		SqlParameterSource apiUserParams = new BeanPropertySqlParameterSource(apiUser);
		try {
			namedParameterJdbcTemplate.update("UPDATE GHN_API_USER SET USER_NAME=:userName, PASSWORD=:password, USER_ENABLED=:userEnabled, UPDATED_DATE=NOW(),UPDATED_USER_ID=:updatedUserId,PLAIN_PASSWORD=:plainPassword WHERE ID = :id", apiUserParams);
		} catch (DuplicateKeyException d) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Api User", messageSource);
			throw new GHNDataAccessException(message, d);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Api User", messageSource);
			throw new GHNDataAccessException(message, e);
		}

	}

	@Override
	public List<ApiUserUI> listAll() throws GHNDataAccessException {
		List<ApiUserUI> list = new ArrayList<ApiUserUI>();
		try {
			// Inner joins mean a user appears only with a credentials row and at least one ACTIVE
			// organization config; ORGANIZATIONCOUNT counts joined rows per user name, so a user
			// with three active configs gives one row with count 3.
			list = jdbcTemplate.query("SELECT APIUSER.ID AS USERID, APIUSER.USER_NAME,PLAIN_PASSWORD,APIUSER.USER_ENABLED ,CREDENTIALS.CLIENT_ID,CREDENTIALS.CLIENT_SECRET,"
					+ " COUNT(ORG. ORGANIZATION_FULL_NAME)  AS ORGANIZATIONCOUNT FROM GHN_API_USER_ORGANIZATION_CONFIG APICONFIG,GHN_API_USER APIUSER,GHN_ORGANIZATION ORG,GHN_API_CREDENTIALS"
					+ " CREDENTIALS WHERE CREDENTIALS.USERID=APICONFIG.API_USER_ID AND CREDENTIALS.USERID=APIUSER.ID AND APICONFIG.API_USER_ID=APIUSER.ID  AND ORG.ID=APICONFIG.ORGANIZATION_ID AND APICONFIG.STATUS='ACTIVE' GROUP BY APIUSER.USER_NAME ", BeanPropertyRowMapper.newInstance(ApiUserUI.class));
			return list;
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public int getIdByName(String userName) throws GHNDataAccessException {
		int userId = 0;
		Number _userId;
		try {
			_userId = jdbcTemplate.queryForObject("SELECT ID FROM GHN_API_USER WHERE USER_NAME = ?", new Object[] { userName }, Number.class);
			// A null ID maps to 0; an unknown name never reaches this line because queryForObject
			// throws on an empty result.
			userId = (_userId == null) ? 0 : _userId.intValue();
			return userId;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public int getMaxId() throws GHNDataAccessException {
		int userId = 0;
		Number _userId;
		try {
			// MAX over an empty table returns NULL, turned into 0 below; with IDs 1, 2 and 7 the
			// result is 7.
			_userId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_API_USER", new Object[] {}, Number.class);
			userId = (_userId == null) ? 0 : _userId.intValue();
			return userId;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
}
