/*
 * Writes lists of ScoreIndicator to GHN_SCORE_INDICATOR as one JDBC batch. Each element either
 * inserts a row or, if it hits an existing unique key, overwrites that row's scores.
 */
package com.galvenix.repufact.formula;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ScoreIndicatorDaoImpl implements ScoreIndicatorDao {

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void save(List<ScoreIndicator> indicatorResults) {
		// createBatch makes one bean-property source per element, so each :name below is read
		// through the matching ScoreIndicator getter; a null list fails here with
		// NullPointerException.
		SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(indicatorResults.toArray());
		// ON DUPLICATE KEY UPDATE is MySQL syntax: on a key clash the five scores are replaced and
		// UPDATED_DATE becomes database time, while KPI_TAG_SENTIMENT_ID and CREATED_DATE keep
		// their stored values.
		namedParameterJdbcTemplate.batchUpdate(
				"INSERT INTO GHN_SCORE_INDICATOR (KPI_TAG_SENTIMENT_ID, REPUFACTOR_SCORE, SOURCE_FACTOR_SCORE, KPI_FACTOR_SCORE, LANGUAGE_FACTOR_SCORE, DEPARTMENT_FACTOR_SCORE, CREATED_DATE, UPDATED_DATE) VALUES"
						+ "(:kpiTagSentimentId, :repufactorScore, :sourceFactorScore, :kpiFactorScore, :languageFactorScore, :departmentFactorScore, :createdDate, :updatedDate) ON DUPLICATE KEY UPDATE "
						+ "REPUFACTOR_SCORE=:repufactorScore, SOURCE_FACTOR_SCORE=:sourceFactorScore, KPI_FACTOR_SCORE=:kpiFactorScore, LANGUAGE_FACTOR_SCORE=:languageFactorScore, DEPARTMENT_FACTOR_SCORE=:departmentFactorScore, UPDATED_DATE=NOW()"
				, params);
	}


}
