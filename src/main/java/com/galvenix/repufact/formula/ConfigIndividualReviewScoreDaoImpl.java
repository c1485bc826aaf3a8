/*
 * Reads and writes GHN_CONFIG_INDIVIDUAL_REVIEW_SCORE with Spring JDBC, treating it as a single
 * configuration row with ID 1, and batch-updates INDIVIDUAL_REPUFACTSCORE on
 * GHN_REVIEW_SITES_CONTENT. save calls listAll first, so the table's current contents decide
 * between UPDATE and INSERT. Runtime failures in listAll and save are wrapped in
 * GHNDataAccessException, while updateIndividualScore and getSemantriaKpiScore let Spring's
 * exceptions propagate as thrown.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.ReviewSitesContent;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class ConfigIndividualReviewScoreDaoImpl implements ConfigIndividualReviewScoreDao{

	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Override
	public List<IndividualReviewScore> listAll() throws GHNDataAccessException {
		List<IndividualReviewScore> listAll=new ArrayList<IndividualReviewScore>();
		try{
			System.out.println("check in ConfigIndividualReviewScoreDaoImpl...");
			// BeanPropertyRowMapper matches columns to properties by name, so SOURCE_KPI_SCORE
			// fills sourceKpiScore. An empty table yields an empty list rather than null.
			listAll=jdbcTemplate.query("SELECT * FROM GHN_CONFIG_INDIVIDUAL_REVIEW_SCORE"
					, BeanPropertyRowMapper.newInstance(IndividualReviewScore.class));
			System.out.println("Check1.."+listAll);
			
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return listAll;
	}

	@Override
	public void save(IndividualReviewScore configIndividualReviewScoreFactor) throws GHNDataAccessException {
		try{
			// The id is forced to 1 before binding, so the UPDATE's WHERE clause and the INSERT
			// both use the same fixed row id.
			configIndividualReviewScoreFactor.setId(1);
			SqlParameterSource params = new BeanPropertySqlParameterSource(configIndividualReviewScoreFactor);
			// Any existing row leads to an update. For example, on an empty table the first save
			// inserts ID 1, and every later save updates ID 1. The update touches only the row
			// with ID 1, and neither branch writes OVERALL_RATING_SCORE.
			if(listAll().size()>0){
				namedParameterJdbcTemplate.update("UPDATE GHN_CONFIG_INDIVIDUAL_REVIEW_SCORE SET SEMANTRIA_SCORE=:semantriaScore,SOURCE_KPI_SCORE=:sourceKpiScore WHERE ID=:id", params);
			}else{				
				System.out.println("chek else in ConfigIndividualReviewScoreDaoImpl");
				namedParameterJdbcTemplate.update("INSERT INTO GHN_CONFIG_INDIVIDUAL_REVIEW_SCORE (SEMANTRIA_SCORE,SOURCE_KPI_SCORE,ID) VALUES(:semantriaScore,:sourceKpiScore,:id)",params);
			}
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}	
	}

	@Override
	public void updateIndividualScore(final List<ReviewSitesContent> reviewSiteContent) throws GHNException {
		String queryInsertPattern = "UPDATE GHN_REVIEW_SITES_CONTENT SET INDIVIDUAL_REPUFACTSCORE=? WHERE ID=?;";
		// One statement per list entry is sent as a JDBC batch. getBatchSize tells Spring how many
		// times to call setValues, with i running from 0 to size minus 1, so a list of three
		// entries issues three updates.
		jdbcTemplate.batchUpdate(queryInsertPattern, new BatchPreparedStatementSetter() {
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				ReviewSitesContent content =  reviewSiteContent.get(i);						
				// The float score binds to the first placeholder and the record id to the second,
				// matching their order in the SQL.
				ps.setFloat(1,content.getIndividualRepufactorScore());
				ps.setInt(2,content.getId());
			}
			public int getBatchSize() {
				return reviewSiteContent.size();
			}			
		});
		
	}

	@Override
	public IndividualReviewScore getSemantriaKpiScore() {
		// LIMIT 1 keeps queryForObject to one row when several exist. With no rows at all, Spring
		// throws EmptyResultDataAccessException, which is not wrapped here.
		IndividualReviewScore individualReviewScore = jdbcTemplate.queryForObject(
				"SELECT SEMANTRIA_SCORE, SOURCE_KPI_SCORE, OVERALL_RATING_SCORE FROM GHN_CONFIG_INDIVIDUAL_REVIEW_SCORE LIMIT 1",
				BeanPropertyRowMapper.newInstance(IndividualReviewScore.class));
		return individualReviewScore;

	}

}
