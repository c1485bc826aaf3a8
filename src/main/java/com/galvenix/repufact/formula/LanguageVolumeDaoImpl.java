/*
 * Reads and writes rows of GHN_CONFIGURATION_LANGUAGE_VOLUME, each holding a LANGUAGE_NAME, an
 * inclusive MIN_PERCENTAGE to MAX_PERCENTAGE band and a LANGUAGE_VALUE. It also counts
 * sentiment-tagged reviews for one organization, language and time window. Writes bind bean
 * properties to named parameters, and reads map columns back onto beans with
 * BeanPropertyRowMapper. The sentiment queries join GHN_REVIEW_SITES_CONTENT to
 * GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS under one shared set of filters. Every method except
 * findByRange turns a RuntimeException into GHNDataAccessException; findByRange returns 0 instead.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ReviewAndQcTagSentimentAnalysisUI;

import java.util.ArrayList;
import java.util.Date;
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
public class LanguageVolumeDaoImpl implements LanguageVolumeDao{
	
	/**
	 * Runs the positional '?' queries; the named template is used only by the bean-bound insert
	 * and update.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Used only to build the error text thrown by the review listing and the three sentiment
	 * counts.
	 */
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public void save(LanguageVolume languageVolume) throws GHNException {
		// Each :name placeholder is read from the matching getter, for example :minPercentage from
		// getMinPercentage(). User ids and dates are inserted exactly as the bean holds them, so
		// the caller must set them first, as LanguageVolumeServiceImpl.save does. ID is left out
		// of the insert.
		SqlParameterSource languageVolumeParams = new BeanPropertySqlParameterSource(languageVolume);
		try {
			namedParameterJdbcTemplate
					.update("INSERT INTO GHN_CONFIGURATION_LANGUAGE_VOLUME (LANGUAGE_NAME, MAX_PERCENTAGE, MIN_PERCENTAGE, LANGUAGE_VALUE, CREATED_USER_ID ,UPDATED_USER_ID,CREATED_DATE ,UPDATED_DATE) VALUES(:languageName,:maxPercentage,:minPercentage,:languageValue,:createdUserId,:updatedUserId,:createdDate,:updatedDate)",
							languageVolumeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<LanguageVolume> listAll() throws GHNException {
		
		List<LanguageVolume> list = new ArrayList<>();
		try {
		// BeanPropertyRowMapper matches underscored columns to camel-case properties, for example
		// MAX_PERCENTAGE to maxPercentage; an empty table gives an empty list.
		list = jdbcTemplate.query("SELECT * FROM GHN_CONFIGURATION_LANGUAGE_VOLUME", BeanPropertyRowMapper.newInstance(LanguageVolume.class));
		return list;
		}catch(RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(LanguageVolume languageVolume) throws GHNDataAccessException {
		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(languageVolume);
			// Only the name, band, value and UPDATED_USER_ID change; the CREATED_* columns and
			// UPDATED_DATE keep their stored values. An id with no row updates nothing and raises
			// no error.
			namedParameterJdbcTemplate.update("UPDATE GHN_CONFIGURATION_LANGUAGE_VOLUME SET LANGUAGE_NAME = :languageName,"
					+ "MAX_PERCENTAGE = :maxPercentage,"
					+ "MIN_PERCENTAGE = :minPercentage,"
					+ "LANGUAGE_VALUE = :languageValue,"
					+ "UPDATED_USER_ID = :updatedUserId WHERE ID = :id", params);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public LanguageVolume getById(int languageVolumeId) throws GHNDataAccessException {
		
		LanguageVolume languageVolume = new LanguageVolume();
		try {
			// queryForObject throws when no row has the id, so a missing id surfaces as
			// GHNDataAccessException and the bean built above is never returned.
			languageVolume = jdbcTemplate.queryForObject("SELECT * FROM GHN_CONFIGURATION_LANGUAGE_VOLUME WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(LanguageVolume.class), languageVolumeId);

			return languageVolume;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {

			// Ids are deleted one statement at a time, and ids with no row are skipped silently.
			// The first failing delete ends the loop, so later ids are not tried.
			for (Integer id : ids) {
				jdbcTemplate.update(" DELETE FROM GHN_CONFIGURATION_LANGUAGE_VOLUME WHERE ID = ? ", id);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public boolean isLanguageVolumeExists(String languageName) throws GHNException {
		
		boolean exist = false;
		try {
			// COUNT always yields one row, so count is not null here; duplicate names still count
			// as existing.
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_CONFIGURATION_LANGUAGE_VOLUME WHERE LANGUAGE_NAME = ?", Number.class,
					languageName);
			if(count.intValue() > 0) {
				exist = true;
			}
		}catch(RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
		return exist;
	}

	@Override
	public float findByRange(float languageVolumePercent) {
		
		try {

			// Both band bounds are inclusive. With bands 0–20 and 21–40, a percent of 25 returns
			// the second band's LANGUAGE_VALUE, while 20.5 falls in neither band and ends in the
			// catch below.
			Number volume = jdbcTemplate.queryForObject(
					"SELECT LANGUAGE_VALUE FROM GHN_CONFIGURATION_LANGUAGE_VOLUME WHERE MIN_PERCENTAGE <= ? AND MAX_PERCENTAGE >= ?",
					new Object[] { languageVolumePercent, languageVolumePercent }, Number.class);

			// A matching row whose LANGUAGE_VALUE is NULL also gives 0.
			return (volume == null ? 0 : volume.floatValue());

		} catch (RuntimeException r) {
			// no matching range (or an ambiguous one) counts as zero
			return 0;
		}
		
	}

	@Override
	public List<ReviewAndQcTagSentimentAnalysisUI> listReviewsWithPolarity(int organizationId, Date fromDate, Date toDate,String language)
			throws GHNDataAccessException {
		List<ReviewAndQcTagSentimentAnalysisUI> list=new ArrayList<>();
		try {
			// The query keeps reviews with FLAG_APPROVED=0, the given organization, REVIEW_TIME in
			// the half-open window [fromDate, toDate), the given language and a status other than
			// DELETED. Each is joined to the sentiment rows of the same organization and review.
			// GROUP BY R.ID returns one row per review even when it has several sentiment rows.
			list=jdbcTemplate.query("SELECT R.*,Q.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS Q WHERE R.FLAG_APPROVED=0 AND R.ORGANIZATION_ID= ? AND R.REVIEW_TIME >= ? AND R.REVIEW_TIME < ? AND R.REVIEW_LANGUAGE= ? AND R.REVIEW_STATUS <> 'DELETED' AND R.ORGANIZATION_ID = Q.ORGANIZATION_ID AND R.ID = Q.REVIEW_SITE_CONTENT_ID GROUP BY R.ID",BeanPropertyRowMapper.newInstance(ReviewAndQcTagSentimentAnalysisUI.class), organizationId, fromDate, toDate, language);
		}catch(RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages
					.runtimeExceptionMessageForList("Language Factor Inner Graph", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		
		return list;
	}

	@Override
	public int positiveReferenceCount(int organizationId, Date fromDate, Date toDate,String language)
			throws GHNDataAccessException {
		
		int value=0;
		try {
		// The filters match listReviewsWithPolarity, but this counts sentiment rows rather than
		// reviews, so one review with two positive rows adds 2. POLARITY is matched as a
		// substring, and rows with a NULL SENTIMENT_SCORE are skipped.
		value=jdbcTemplate.queryForObject("SELECT COUNT(Q.ID) FROM GHN_REVIEW_SITES_CONTENT R,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS Q WHERE R.FLAG_APPROVED=0 AND R.ORGANIZATION_ID= ? AND R.REVIEW_TIME >= ? AND R.REVIEW_TIME < ? AND R.REVIEW_LANGUAGE  = ? AND R.REVIEW_STATUS <> 'DELETED' AND R.ORGANIZATION_ID = Q.ORGANIZATION_ID AND R.ID = Q.REVIEW_SITE_CONTENT_ID AND POLARITY LIKE '%POSITIVE%' AND SENTIMENT_SCORE IS NOT NULL",Number.class, organizationId, fromDate, toDate, language).intValue();
		}catch(RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages
					.runtimeExceptionMessage("Positve Reference Count For Language Inner Graph", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		
		return value;
	}

	@Override
	public int negativeReferenceCount(int organizationId, Date fromDate, Date toDate, String language)
			throws GHNDataAccessException {
		int value = 0;
		try {
		// Same count as positiveReferenceCount, but for POLARITY values containing NEGATIVE.
		value=jdbcTemplate.queryForObject("SELECT COUNT(Q.ID) FROM GHN_REVIEW_SITES_CONTENT R,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS Q WHERE R.FLAG_APPROVED=0 AND R.ORGANIZATION_ID= ? AND R.REVIEW_TIME >= ? AND R.REVIEW_TIME < ? AND R.REVIEW_LANGUAGE  = ? AND R.REVIEW_STATUS <> 'DELETED' AND R.ORGANIZATION_ID = Q.ORGANIZATION_ID AND R.ID = Q.REVIEW_SITE_CONTENT_ID AND POLARITY LIKE '%NEGATIVE%' AND SENTIMENT_SCORE IS NOT NULL",Number.class, organizationId, fromDate, toDate, language).intValue();
		}catch(RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages
					.runtimeExceptionMessage("Positve Reference Count For Language Inner Graph", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return value;
	}
	

	@Override
	public int neautralReferenceCount(int organizationId, Date fromDate, Date toDate, String language)
			throws GHNDataAccessException {
		int value = 0;
		try {
		// Same count for POLARITY values containing NEUTRAL; a POLARITY value that contains more
		// than one of the three words is counted by each matching method.
		value=jdbcTemplate.queryForObject("SELECT COUNT(Q.ID) FROM GHN_REVIEW_SITES_CONTENT R,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS Q WHERE R.FLAG_APPROVED=0 AND R.ORGANIZATION_ID= ? AND R.REVIEW_TIME >= ? AND R.REVIEW_TIME < ? AND R.REVIEW_LANGUAGE  = ? AND R.REVIEW_STATUS <> 'DELETED' AND R.ORGANIZATION_ID = Q.ORGANIZATION_ID AND R.ID = Q.REVIEW_SITE_CONTENT_ID AND POLARITY LIKE '%NEUTRAL%' AND SENTIMENT_SCORE IS NOT NULL",Number.class, organizationId, fromDate, toDate, language).intValue();
		}catch(RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages
					.runtimeExceptionMessage("Positve Reference Count For Language Inner Graph", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return value;
	}
	
	
}
