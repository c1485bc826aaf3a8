/*
 * Reads and writes agent job log rows through Spring JDBC templates, filling AgentJobLog beans by
 * matching column names to bean properties. The latest log for an agent is the one with the
 * greatest END_TIME. Saving inserts a row, and if the job and agent key already exists it updates
 * that row instead. Runtime data access failures are rethrown wrapped in GHNDataAccessException.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.sql.Date;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class AgentJobLogDaoImpl implements AgentJobLogDao {

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	
	@Override
	public List<AgentJobLog> listAll() throws GHNException {
		List<AgentJobLog> list= new ArrayList<AgentJobLog>();
		try {
			// The inner join leaves out log rows whose AGENT_ID has no matching MOZENDA_AGENT_ID
			// in the master table, and it adds AGENT_NAME to each row.
			list = jdbcTemplate
					.query("SELECT job.*, AGENT_NAME FROM "
							+ "GHN_AGENT_JOB_LOG job , GHN_AGENT_MASTER _master "
							+ "where job.AGENT_ID = _master.MOZENDA_AGENT_ID",
							BeanPropertyRowMapper
									.newInstance(AgentJobLog.class));
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}
	
	 /**
	  * Formats epoch milliseconds as year, month and day, then hours:minutes:seconds, in the JVM
	  * default time zone.
	  */
	 public String convertTime(long time){
		    Date date = new Date(time);
		    Format format = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
		    return format.format(date);
	}

	@Override
	public AgentJobLog getLatestAgentJobLog(int agentId) throws GHNException {
		List<AgentJobLog> list= new ArrayList<AgentJobLog>();
		try {
			
			// All of the agent's rows are fetched with the newest end time first, and only the
			// first one is kept below.
			list = jdbcTemplate.query("SELECT * FROM GHN_AGENT_JOB_LOG "
					+ "WHERE AGENT_ID=? ORDER BY END_TIME DESC",
					BeanPropertyRowMapper
					.newInstance(AgentJobLog.class),
					new Object[]
							{ agentId });
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
		if (list.size()>0){
			return list.get(0);
		}
		// An agent with no log rows gives null, not an exception.
		return null;
		
	}


	@Override
	public void save(AgentJobLog agentJobLog) {
		try{
			final BeanPropertySqlParameterSource psource = new BeanPropertySqlParameterSource(
					agentJobLog);
			namedParameterJdbcTemplate
					.update("INSERT INTO GHN_AGENT_JOB_LOG(JOB_ID,AGENT_ID,START_TIME,END_TIME,MOZENDA_STATUS) VALUES("
							+ ":jobId, :agentId, :startTime, :endTime, :mozendaStatus)",
							psource);
		} catch (DuplicateKeyException e) {
			// A duplicate key means this job is already logged for the agent, so only its status
			// and end time are overwritten and the stored start time stays as it is.
			updateMozendaStatusByJobIdAndAgentId(agentJobLog);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
	}
	
	private void updateMozendaStatusByJobIdAndAgentId(AgentJobLog agent)
			throws GHNDataAccessException {
		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(agent);
			namedParameterJdbcTemplate
					.update("UPDATE GHN_AGENT_JOB_LOG SET MOZENDA_STATUS=:mozendaStatus, END_TIME=:endTime WHERE JOB_ID=:jobId AND AGENT_ID=:agentId",
							params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	
}
