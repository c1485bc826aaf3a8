/*
 * Stores and reads clients and their competitor mappings with Spring JDBC: each read runs one SQL
 * statement and maps rows onto beans by column name, and each write runs parameterized statements.
 * Most reads join client rows, mapping rows and organization rows, with the organization table
 * joined twice to get both the client's and the competitor's names. Every method catches
 * RuntimeException, which includes Spring's data access errors, and rethrows it wrapped in
 * GHNDataAccessException, so callers see one checked type. Deleting client rows and deleting
 * mapping rows are separate methods; neither removes the other's rows.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class ClientDaoImpl implements ClientDao {

	/**
	 * Positional-parameter queries and updates go through this template; named-parameter writes
	 * use the one below.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Override
	public List<ClientUI> listAll() throws GHNDataAccessException {
		List<ClientUI> listOfClients = new ArrayList<ClientUI>();
		try {
			// One row per mapping; the inner joins drop mappings whose client or either
			// organization row is missing, and clients with no mappings. CLIENTNAME and
			// COMPETITORNAME match the clientName and competitorName properties
			// case-insensitively, and columns with no matching ClientUI property are ignored.
			listOfClients = this.jdbcTemplate.query("SELECT C.ID,C.CLIENT_ID,C.COMPETITOR,O1.ID AS ORGANIZATION_ID, O1.ORGANIZATION_FULL_NAME AS CLIENTNAME,O2.ORGANIZATION_FULL_NAME AS COMPETITORNAME,O2.ID AS COMPETITOR_ORGANIZATION_ID  " +
					"FROM GHN_CLIENT C1 INNER JOIN   GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID = C.CLIENT_ID " +
					"INNER JOIN GHN_ORGANIZATION O1 ON O1.ID=C1.ORGANIZATION_ID " +
					"INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID", BeanPropertyRowMapper.newInstance(ClientUI.class));  
			return listOfClients;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	@Override
	public List<ClientCompetitorMapping> findByOrganizationId(int clientId) throws GHNDataAccessException {
		List<ClientCompetitorMapping> list = new ArrayList<ClientCompetitorMapping>();
		try {
			// The filter is the mapping's CLIENT_ID column, so the argument must be a GHN_CLIENT
			// id.
			list = this.jdbcTemplate.query("SELECT * FROM GHN_CLIENT_COMPETITOR_MAPPING WHERE CLIENT_ID=?" ,BeanPropertyRowMapper.newInstance(ClientCompetitorMapping.class),clientId);  
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<ClientCompetitorMappingUI> listAllCompetitor() throws GHNDataAccessException {
		List<ClientCompetitorMappingUI> list = new ArrayList<ClientCompetitorMappingUI>();
		try {
			// One row per client: the client's id fills clientId, while the organization id fills
			// both organizationId and id; competitor name, score, change and rank stay unset.
			list = this.jdbcTemplate.query("SELECT C.ID AS CLIENT_ID,C.ORGANIZATION_ID,CC.ID,CC.ORGANIZATION_FULL_NAME FROM GHN_CLIENT C INNER JOIN GHN_ORGANIZATION CC ON C.ORGANIZATION_ID=CC.ID" ,BeanPropertyRowMapper.newInstance(ClientCompetitorMappingUI.class));  
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void delete(Integer[] clientIds) throws GHNDataAccessException {
		try {
			// Removes only mapping rows, one statement per id, and GHN_CLIENT rows remain. An
			// empty array does nothing, and a failing statement stops the loop; this method does
			// not restore rows removed for earlier ids.
			for (Integer clientId : clientIds) {
				this.jdbcTemplate.update("DELETE FROM GHN_CLIENT_COMPETITOR_MAPPING WHERE CLIENT_ID=? ",clientId);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}		
	}

	@Override
	public void save(ClientUI clientUI) throws GHNDataAccessException {
		try {
			// Named parameters are read from ClientUI getters, so organizationId, enabled,
			// createdDate and createdUserId must be readable properties. No competitor mappings
			// are written here.
			SqlParameterSource params = new BeanPropertySqlParameterSource(clientUI);
			this.namedParameterJdbcTemplate.update("INSERT INTO GHN_CLIENT(ORGANIZATION_ID,ENABLED,CREATED_DATE,CREATED_USER_ID)VALUES(:organizationId,:enabled,:createdDate,:createdUserId)", params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
			
	}

	@Override
	public boolean isClientEnabled(int organizationId) throws GHNDataAccessException {
		int count=0;
		
		try {
			Number number = this.jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_CLIENT WHERE ORGANIZATION_ID = ?", new Object[]{organizationId},Integer.class);
			// A null count is treated as zero, and any count above zero gives true; for example,
			// two rows give true.
			count =(number!=null) ? number.intValue() : 0;
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException re) {
			throw new GHNDataAccessException(re);
		}		
	}

	@Override
	public void update(ClientUI clientUI) throws GHNDataAccessException {
		try {
			SqlParameterSource parameters = new BeanPropertySqlParameterSource(clientUI);
			// Keyed on organization id, so every client row for that organization gets the new
			// enabled flag and update stamp.
			this.namedParameterJdbcTemplate.update("UPDATE GHN_CLIENT SET ENABLED = :enabled,UPDATED_DATE = :updatedDate,UPDATED_USER_ID = :updatedUserId WHERE ORGANIZATION_ID = :organizationId",parameters);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}
	@SuppressWarnings("deprecation")
	@Override
	public void deleteByOrganizationId(int organizationId) throws GHNDataAccessException {
		try {
			// Mapping rows that reference these client rows are left in place.
			this.jdbcTemplate.update("DELETE FROM GHN_CLIENT WHERE ORGANIZATION_ID = ?",organizationId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}		
	}

	@SuppressWarnings("deprecation")
	@Override
	public Client getById(int clientId) throws GHNException {
		Client client = new Client();
		try {
			// queryForObject fails when no row or more than one row matches, and that failure is
			// wrapped like any other. The empty Client built above is only replaced and is never
			// returned.
			client = this.jdbcTemplate.queryForObject("SELECT * FROM GHN_CLIENT WHERE ID=?",BeanPropertyRowMapper.newInstance(Client.class),clientId);
			return client;
		} catch (RuntimeException re) {
			throw new GHNDataAccessException(re);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ClientUI> listOfOrganizationId() throws GHNDataAccessException {
		List<ClientUI> listOfOrganizationIds = new ArrayList<ClientUI>();
		try {
			// DISTINCT collapses a client with several competitors into one entry, so only clients
			// with at least one mapping to an existing competitor organization appear.
			listOfOrganizationIds = this.jdbcTemplate.query(" SELECT DISTINCT O1.ID AS ORGANIZATION_ID,O1.ORGANIZATION_FULL_NAME AS CLIENTNAME  " +
					"FROM GHN_CLIENT C1 INNER JOIN   GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID = C.CLIENT_ID " +
					"INNER JOIN GHN_ORGANIZATION O1 ON O1.ID=C1.ORGANIZATION_ID INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID ",BeanPropertyRowMapper.newInstance(ClientUI.class)); 
			return listOfOrganizationIds;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}	
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ClientUI> listOfOrganizationName(int organizationId) throws GHNDataAccessException {
		List<ClientUI> listOfOrganizationNames = new ArrayList<ClientUI>();
		try {
			// Reads the organization table directly, without checking that the organization is a
			// client; an unknown id gives an empty list.
			listOfOrganizationNames = this.jdbcTemplate.query(" SELECT ID AS ORGANIZATION_ID,ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION WHERE ID=? ",BeanPropertyRowMapper.newInstance(ClientUI.class),organizationId); 
			return listOfOrganizationNames;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<ClientUI> listOfCompetitorId() throws GHNDataAccessException {
		List<ClientUI> listOfCompetitorIds = new ArrayList<ClientUI>();
		try {
			// Each mapped competitor organization appears once, sorted by the COMPETITOR id.
			listOfCompetitorIds = this.jdbcTemplate.query(" SELECT DISTINCT C.COMPETITOR,O2.ORGANIZATION_FULL_NAME AS COMPETITORNAME FROM GHN_CLIENT C1 INNER JOIN   GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID = C.CLIENT_ID " +
					"INNER JOIN GHN_ORGANIZATION O1 ON O1.ID=C1.ORGANIZATION_ID INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID ORDER BY C.COMPETITOR " ,BeanPropertyRowMapper.newInstance(ClientUI.class)); 
			return listOfCompetitorIds;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);	
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ClientUI> listOfCompetitorName(int competitorId) throws GHNDataAccessException {
		List<ClientUI> listOfCompetitorNames = new ArrayList<ClientUI>();
		try {
			// Returns rows only for a competitor mapped to at least one client; otherwise the list
			// is empty.
			listOfCompetitorNames = this.jdbcTemplate.query(" SELECT DISTINCT O2.ORGANIZATION_FULL_NAME AS COMPETITORNAME,O2.ID AS COMPETITOR FROM GHN_CLIENT C1 INNER JOIN   GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID = C.CLIENT_ID " +
					"INNER JOIN GHN_ORGANIZATION O1 ON O1.ID=C1.ORGANIZATION_ID INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID WHERE C.COMPETITOR=? " ,BeanPropertyRowMapper.newInstance(ClientUI.class),competitorId);		
			return listOfCompetitorNames;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);	
		}
	}
	
	@Override
	public List<ClientUI> listOfClientIdAndClientName() throws GHNDataAccessException {
		List<ClientUI> listOfClientIdAndClientNames = new ArrayList<ClientUI>();
		try {
			// CLIENT_ID here carries the organization id O1.ID, not the GHN_CLIENT id, so clientId
			// on each result is an organization id.
			listOfClientIdAndClientNames = this.jdbcTemplate.query(" SELECT DISTINCT O1.ID AS CLIENT_ID,O1.ORGANIZATION_FULL_NAME AS CLIENTNAME  " +
					"FROM GHN_CLIENT C1 INNER JOIN   GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID = C.CLIENT_ID " +
					"INNER JOIN GHN_ORGANIZATION O1 ON O1.ID=C1.ORGANIZATION_ID INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID ",BeanPropertyRowMapper.newInstance(ClientUI.class)); 
			return listOfClientIdAndClientNames;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}	
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<ClientCompetitorMapping> getCompetitorListByClientId(int clientId) throws GHNDataAccessException {
		List<ClientCompetitorMapping> competitorList = new ArrayList<ClientCompetitorMapping>();
		try {
			// Filtered on O1.ID, so the argument is the client's organization id; each row holds
			// CLIENT_ID, the competitor id and the competitor's name.
			competitorList = this.jdbcTemplate.query(" SELECT  C.CLIENT_ID,C.COMPETITOR,O2.ORGANIZATION_FULL_NAME AS COMPETITORNAME FROM GHN_CLIENT C1 INNER JOIN   GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID = C.CLIENT_ID " +
					"INNER JOIN GHN_ORGANIZATION O1 ON O1.ID=C1.ORGANIZATION_ID INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID WHERE O1.ID = ?",BeanPropertyRowMapper.newInstance(ClientCompetitorMapping.class),clientId); 
			return competitorList;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void deleteCompetitors(int clientId,int competitorId) throws GHNDataAccessException {
		try {
			// Removes the mapping for this client and competitor pair; when none matches, no row
			// changes and no error is raised.
			this.jdbcTemplate.update(" DELETE FROM GHN_CLIENT_COMPETITOR_MAPPING WHERE CLIENT_ID=? AND COMPETITOR=? ",clientId,competitorId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}		
	}
}
