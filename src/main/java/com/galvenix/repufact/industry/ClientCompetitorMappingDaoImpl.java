/*
 * Reads and writes rows of GHN_CLIENT_COMPETITOR_MAPPING through Spring JDBC; each row links a
 * client to a competitor with an intensity. Inserts and updates bind named SQL parameters from
 * bean getters, while deletes and lookups pass positional parameters to the plain JdbcTemplate.
 * Reads map result columns onto ClientCompetitorMappingUI beans by property name. Every method
 * except getByclientId wraps any RuntimeException in GHNDataAccessException, with a message
 * resolved through the MessageSource. getByclientId and competitorIdForDelete turn an organization
 * id into a client id or into mapping ids.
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
public class ClientCompetitorMappingDaoImpl implements ClientCompetitorMappingDao {
	/**
	 * Used for the statements with positional '?' parameters.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Supplies the text of the wrapped GHNDataAccessException messages.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * Used where parameters come from bean properties instead of positional arguments.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void update(ClientCompetitorMapping clientCompetitorMapping) {
		try {
			// Each :name is read through the matching getter, so :competitorIntensity calls
			// getCompetitorIntensity(). A name with no readable property fails inside update and
			// is wrapped below. CLIENT_ID and the created columns are not in the SET list, so an
			// update never moves a mapping to another client.
			SqlParameterSource parameters = new BeanPropertySqlParameterSource(clientCompetitorMapping);
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_CLIENT_COMPETITOR_MAPPING SET  COMPETITOR=:competitor,COMPETITOR_INTENSITY = :competitorIntensity, UPDATED_DATE = :updatedDate, UPDATED_USER_ID = :updatedUserId WHERE ID = :id",
					parameters);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("clientCompetitorMapping",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public void save(ClientCompetitorMappingUI clientCompetitorMapping) throws GHNDataAccessException {

		try {
			// The ID column is not in the INSERT, so the table itself provides its value.
			SqlParameterSource parameters = new BeanPropertySqlParameterSource(clientCompetitorMapping);
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_CLIENT_COMPETITOR_MAPPING (CLIENT_ID,COMPETITOR,COMPETITOR_INTENSITY,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:clientId,:competitor,:competitorIntensity,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					parameters);

		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("clientCompetitorMapping",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}

	}

	@Override
	public void delete(int clientId) throws GHNDataAccessException {

		try {
			// Removes every mapping of one client; matching zero rows is not an error.
			jdbcTemplate.update("DELETE FROM GHN_CLIENT_COMPETITOR_MAPPING WHERE CLIENT_ID=? ", clientId);

		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("clientCompetitorMapping",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public void delete(Integer[] competitor) throws GHNDataAccessException {
		try {
			// Each id runs as its own statement, so if one fails, the deletes before it have
			// already been issued. A null array throws NullPointerException here, which the catch
			// below also wraps.
			for (Integer id : competitor) {
				jdbcTemplate.update("DELETE FROM GHN_CLIENT_COMPETITOR_MAPPING WHERE ID=?", id);

			}
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("clientCompetitorMapping",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public List<ClientCompetitorMappingUI> findById(int id) throws GHNDataAccessException {
		List<ClientCompetitorMappingUI> listOfSelectedIds = new ArrayList<>();
		try {
			// Matches CLIENT_ID, not the mapping's own ID, and returns an empty list when the
			// client has no mappings.
			listOfSelectedIds = jdbcTemplate.query("SELECT * FROM GHN_CLIENT_COMPETITOR_MAPPING WHERE CLIENT_ID=?",
					BeanPropertyRowMapper.newInstance(ClientCompetitorMappingUI.class), id);
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("clientCompetitorMapping",
					messageSource);
			throw new GHNDataAccessException(message, e);
		}

		return listOfSelectedIds;
	}

	@Override
	public List<ClientCompetitorMappingUI> listAll() throws GHNDataAccessException {
		List<ClientCompetitorMappingUI> listOfSelectedIds = new ArrayList<>();
		try {
			listOfSelectedIds = jdbcTemplate.query("SELECT * FROM GHN_CLIENT_COMPETITOR_MAPPING",
					BeanPropertyRowMapper.newInstance(ClientCompetitorMappingUI.class));

		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("clientCompetitorMapping",
					messageSource);
			throw new GHNDataAccessException(message, e);

		}
		return listOfSelectedIds;
	}

	@Override
	public int getByclientId(int organizationId) throws GHNDataAccessException {
		Number clientId = 0;
		try {

			Number clientIdValue = jdbcTemplate.queryForObject("SELECT ID FROM GHN_CLIENT WHERE ORGANIZATION_ID=?",
					new Object[] { organizationId }, Number.class);
			// Only a null ID becomes 0. queryForObject throws when no row matches or when more
			// than one row matches.
			clientId = (clientIdValue == null) ? 0 : clientIdValue;

		} catch (GHNDataAccessException e) {
			throw new GHNDataAccessException("Unable to calculate Source RepufactScore", e);
		}
		return clientId.intValue();
	}

	@Override
	public List<ClientCompetitorMappingUI> competitorIdForDelete(int id) throws GHNDataAccessException {
		List<ClientCompetitorMappingUI> listOfSelectedIds = new ArrayList<>();
		try {

			// The parameter is an organization id (O1.ID). Only C.ID is selected, so each returned
			// bean has only its id set. The inner join on O2 drops mappings whose competitor has
			// no organization row.
			listOfSelectedIds = jdbcTemplate.query(
					" SELECT C.ID FROM GHN_CLIENT C1 INNER JOIN   GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID = C.CLIENT_ID INNER JOIN GHN_ORGANIZATION O1 ON O1.ID=C1.ORGANIZATION_ID INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID "
							+ "WHERE O1.ID = ? ",
					BeanPropertyRowMapper.newInstance(ClientCompetitorMappingUI.class), id);

		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("clientCompetitorMapping",
					messageSource);
			throw new GHNDataAccessException(message, e);

		}
		return listOfSelectedIds;

	}

	@Override
	public void deleteClientCompetior(int id) throws GHNDataAccessException {

		try {

			// Deletes a single mapping by its own ID, as one pass of the array-based delete does.
			jdbcTemplate.update(" DELETE FROM GHN_CLIENT_COMPETITOR_MAPPING WHERE ID = ?", id);

		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("clientCompetitorMapping",
					messageSource);
			throw new GHNDataAccessException(message, e);

		}

	}

}
