/*
 * Reads and writes rows of GHN_SOURCE_MASTER and their links in the organization, review, KPI and
 * milestone tables through Spring JDBC. Result columns are mapped onto SourceMaster or
 * SourceMasterUI beans by name. Positional queries go through jdbcTemplate. Named statements take
 * their values from a bean's properties, a map or a batch built from a list. Most methods turn a
 * RuntimeException into GHNDataAccessException, but getByName, getSourceIdByName, checkForDelete
 * and getMaxOverallRating each handle failure in their own way. Three lookups are cached.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "sourceMaster")
public class SourceMasterDaoImpl implements SourceMasterDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Only isSourceExistsForComparision reads this, to resolve the text of its error messages.
	 */
	@Autowired
	private MessageSource messageSource;

	public List<SourceMaster> listSourceMaster() throws GHNDataAccessException {
		List<SourceMaster> list = new ArrayList<SourceMaster>();
		try {
			// BeanPropertyRowMapper matches columns to properties by name, so SOURCE_BASE_URL
			// fills sourceBaseUrl, and columns with no matching property are skipped.
			list = jdbcTemplate.query("SELECT * FROM GHN_SOURCE_MASTER", new BeanPropertyRowMapper(SourceMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	public SourceMaster getById(int id) throws GHNDataAccessException {
		SourceMaster sourceMaster = new SourceMaster();
		try {
			// queryForObject demands exactly one row. Zero rows raise
			// EmptyResultDataAccessException, which becomes the not-found message below; any other
			// failure, such as two rows sharing the ID, escapes unwrapped.
			sourceMaster = jdbcTemplate.queryForObject("SELECT * FROM GHN_SOURCE_MASTER WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(SourceMaster.class), id);
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException("Source with ID " + id + " not found.");
		}
		return sourceMaster;
	}

	public List<SourceMasterUI> listMapped(Organization organization) throws GHNDataAccessException {
		List<SourceMasterUI> sourceMasterMapped = new ArrayList<SourceMasterUI>();
		// Binds :id from the organization bean's id property.
		SqlParameterSource organizationParam = new BeanPropertySqlParameterSource(organization);
		try {
			// The organization filter sits in the inner join's ON clause, where it filters the
			// same as WHERE would. Only the name and source id are selected, so every other
			// SourceMasterUI property keeps its default.
			sourceMasterMapped = namedParameterJdbcTemplate.query(
					" SELECT GHN_SOURCE_MASTER.SOURCE_NAME,"
					+ "GHN_ORGANIZATION_SOURCE_MAPPING.SOURCE_ID "
					+ "FROM  GHN_ORGANIZATION_SOURCE_MAPPING INNER JOIN GHN_SOURCE_MASTER ON "
					+ "GHN_SOURCE_MASTER.ID=GHN_ORGANIZATION_SOURCE_MAPPING.SOURCE_ID "
					+ " AND GHN_ORGANIZATION_SOURCE_MAPPING.ORGANIZATION_ID=:id", organizationParam,
					BeanPropertyRowMapper.newInstance(SourceMasterUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return sourceMasterMapped;
	}

	public boolean isExists(String sourceName) throws GHNDataAccessException {
		try {
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_SOURCE_MASTER" + " WHERE SOURCE_NAME = ?", new Object[] { sourceName },
					Number.class);
			// A zero count means no source has exactly this name; surrounding spaces are not
			// trimmed here.
			if (count.intValue() <= 0) {
				return false;
			}
		} catch (Exception e) {
			throw new GHNDataAccessException(e);
		}
		return true;
	}

	public void update(SourceMaster sourceMaster) throws GHNDataAccessException {
		try {
			SqlParameterSource sqlParameterSource = new BeanPropertySqlParameterSource(sourceMaster);
			// Changes only the base URL, type, popularity, update stamp and direct reply flag. The
			// name, creation fields, maximum rating and logo path keep their stored values, which
			// is where this differs from updateSourceMaster.
			namedParameterJdbcTemplate.update(
					" UPDATE GHN_SOURCE_MASTER SET SOURCE_BASE_URL = :sourceBaseUrl,SOURCE_TYPE = :sourceType,"
							+ "SOURCE_POPULARITY = :sourcePopularity,UPDATED_DATE = :updatedDate,UPDATED_USER_ID = :updatedUserId"
							+ ", DIRECT_REPLY_FLAG=:directReplyFlag " 	
							+ " WHERE ID = :id",
					sqlParameterSource);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Runs the same query as getById, but every failure, a missing row included, becomes
	 * GHNDataAccessException carrying the cause instead of the not-found text.
	 */
	public SourceMaster findById(int id) throws GHNDataAccessException {
		SourceMaster sourceMaster = new SourceMaster();
		try {
			sourceMaster = jdbcTemplate.queryForObject("SELECT * FROM GHN_SOURCE_MASTER WHERE ID = ?",
					new BeanPropertyRowMapper<>(SourceMaster.class), id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return sourceMaster;
	}

	public void save(List<SourceMaster> sourceMasterList) throws GHNDataAccessException {
		try {
			@SuppressWarnings("unchecked")
			SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(sourceMasterList.toArray());
			namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_SOURCE_MASTER("
					+ "SOURCE_NAME,SOURCE_BASE_URL,SOURCE_TYPE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID,DIRECT_REPLY_FLAG)"
					+ "VALUES(:sourceName,:sourceBaseUrl,:sourceType,:createdDate,:createdUserId,:updatedDate,:updatedUserId,:directReplyFlag)",
					params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			// For each id, KPI mapping rows go first and the master row second, so no KPI mapping
			// for that id is left behind. Organization mapping rows are not touched;
			// checkForDelete reports ids that still have them. A failure part-way leaves the
			// earlier ids deleted unless an enclosing transaction rolls them back.
			for (Integer id : ids) {
				jdbcTemplate.update("DELETE FROM GHN_KPI_SOURCE_MAPPING WHERE SOURCE_ID = ?", id);
				jdbcTemplate.update("DELETE FROM GHN_SOURCE_MASTER WHERE ID = ?", id);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Trims the stored name but not the argument: a stored "  News " matches "News" but not "
	 * News". No row gives null. More than one match raises an unchecked exception, since only the
	 * empty case is caught.
	 */
	public SourceMaster getByName(String sourceName) {
		try {
			return jdbcTemplate.queryForObject("SELECT * FROM GHN_SOURCE_MASTER WHERE TRIM(SOURCE_NAME) = ?",
					new Object[] { sourceName }, BeanPropertyRowMapper.newInstance(SourceMaster.class));
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Cached per organizationId string. Returns every source column through the mapping table,
	 * while listMapped returns only the name and id.
	 */
	@Override
	@Cacheable
	public List<SourceMasterUI> getMappedSourceForOrganization(String organizationId) throws GHNDataAccessException {
		List<SourceMasterUI> sources = new ArrayList<SourceMasterUI>();
		try {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("organizationId", organizationId);
			sources = namedParameterJdbcTemplate.query(
					"SELECT source.* FROM GHN_SOURCE_MASTER source,GHN_ORGANIZATION_SOURCE_MAPPING mapping "
							+ "WHERE source.ID=mapping.SOURCE_ID  AND mapping.ORGANIZATION_ID=:organizationId",
					paramMap, BeanPropertyRowMapper.newInstance(SourceMasterUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return sources;
	}

	/**
	 * Returns each source with at least one review content row for the organization. GROUP BY S.ID
	 * folds a source's many review rows into one, and the list is sorted by name.
	 */
	public List<SourceMasterUI> listReviewSources(int organizationId) throws GHNDataAccessException {
		List<SourceMasterUI> sources = new ArrayList<SourceMasterUI>();
		try {
			sources = jdbcTemplate.query(
					"SELECT S.* FROM GHN_SOURCE_MASTER S,GHN_REVIEW_SITES_CONTENT R WHERE R.CONTENT_SOURCE_ID = "
							+ "S.ID AND R.ORGANIZATION_ID = ? GROUP BY S.ID ORDER BY S.SOURCE_NAME",
					BeanPropertyRowMapper.newInstance(SourceMasterUI.class), organizationId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return sources;
	}

	/**
	 * Cached per reviewId. The explicit column list fills exactly these twelve properties of each
	 * SourceMasterUI.
	 */
	@Override
	@Cacheable
	public List<SourceMasterUI> getMappedSourceForReview(String reviewId) throws GHNDataAccessException {
		List<SourceMasterUI> sources = new ArrayList<SourceMasterUI>();
		try {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("reviewId", reviewId);
			sources = namedParameterJdbcTemplate.query(
					"SELECT source.ID, source.SOURCE_NAME, source.SOURCE_BASE_URL, source.SOURCE_TYPE, "
							+ "source.SOURCE_POPULARITY, source.MAX_OVERALL_RATING, source.CREATED_DATE,"
							+ "source.CREATED_USER_ID, source.UPDATED_DATE, source.UPDATED_USER_ID, "
							+ "source.SOURCE_LOGO_PATH, source.DIRECT_REPLY_FLAG "
							+ " FROM GHN_SOURCE_MASTER source,GHN_REVIEW_SOURCE_MAPPING mapping "
							+ "WHERE source.ID=mapping.SOURCE_ID AND mapping.REVIEW_ID=:reviewId",
					paramMap, BeanPropertyRowMapper.newInstance(SourceMasterUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return sources;
	}

	/**
	 * Returns sources mapped to the organization that have no milestone for that same
	 * organization, binding organizationId once per placeholder. For example, if organization 5
	 * maps sources 1, 2 and 3 and has a milestone on source 2, the result holds sources 1 and 3.
	 */
	@Override
	public List<SourceMaster> listSourcesForMileStone(int organizationId) throws GHNDataAccessException {
		List<SourceMaster> list = new ArrayList<SourceMaster>();
		try {
			list = jdbcTemplate.query(
					"SELECT S.* FROM GHN_SOURCE_MASTER S,GHN_ORGANIZATION_SOURCE_MAPPING SOM WHERE SOM.SOURCE_ID = S.ID "
							+ "AND SOM.ORGANIZATION_ID = ? AND SOM.SOURCE_ID NOT IN(SELECT SOM.SOURCE_ID "
							+ "FROM GHN_ORGANIZATION_SOURCE_MAPPING SOM,GHN_MILESTONE M WHERE "
							+ "M.SOURCE_ID = SOM.SOURCE_ID AND M.ORGANIZATION_ID=?)",
					BeanPropertyRowMapper.newInstance(SourceMaster.class), organizationId, organizationId);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Source List Not Found", e);
		}
		return list;
	}

	@Override
	public int getSourceIdByName(String sourceName, int organizationId) throws GHNDataAccessException {
		int sourceId = 0;
		try {
			// Compares the name exactly and also requires a mapping to the organization, so a
			// source that exists but is unmapped yields no row.
			sourceId = jdbcTemplate.queryForObject("SELECT  S.ID FROM GHN_SOURCE_MASTER S, "
					+ "GHN_ORGANIZATION_SOURCE_MAPPING OSM WHERE S.SOURCE_NAME = ? AND "
					+ "S.ID = OSM.SOURCE_ID AND OSM.ORGANIZATION_ID = ?", new Object[] { sourceName, organizationId },
					Number.class).intValue();
		} catch (RuntimeException e) {
			// Zero stands alike for no match, several matches and any other failure, since all of
			// them land here.
			sourceId = 0;
		}
		return sourceId;
	}

	/**
	 * Cached per source and organization pair. Returns true when at least one mapping row links
	 * them.
	 */
	@Override
	@Cacheable
	public boolean isSourceExistsForComparision(int sourceId, int organizationId) throws GHNDataAccessException {
		try {
			int count = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_ORGANIZATION_SOURCE_MAPPING "
									+ "WHERE SOURCE_ID = ? AND ORGANIZATION_ID = ?",
							new Object[] { sourceId, organizationId }, Number.class)
					.intValue();
			if (count <= 0) {
				return false;
			}
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Source", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Source", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}

		return true;
	}

	public List<SourceMaster> listOfReviewSource() throws GHNDataAccessException {
		List<SourceMaster> list = new ArrayList<SourceMaster>();
		try {
			// LIKE matches the text anywhere in the type, so "ReviewSite" and "LocalReviewSites"
			// both qualify, while NULL types never do.
			list = jdbcTemplate.query("SELECT * FROM GHN_SOURCE_MASTER WHERE SOURCE_TYPE LIKE \'%ReviewSite%\'",
					new BeanPropertyRowMapper(SourceMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public List<SourceMaster> listSourcesType() throws GHNDataAccessException {
		List<SourceMaster> list = new ArrayList<SourceMaster>();
		try {
			// Yields one SourceMaster per distinct type with only sourceType filled. Both '' and
			// NULL types are excluded, because NULL <> '' is not true.
			list = jdbcTemplate.query("SELECT DISTINCT(SOURCE_TYPE) FROM GHN_SOURCE_MASTER WHERE SOURCE_TYPE <> '' ",
					new BeanPropertyRowMapper(SourceMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public List<SourceMaster> filterSource(String sourceType) throws GHNDataAccessException {
		List<SourceMaster> list = new ArrayList<SourceMaster>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_SOURCE_MASTER WHERE SOURCE_TYPE = ?",
					new BeanPropertyRowMapper(SourceMaster.class), sourceType);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public List<SourceMaster> getSourceOfEmptyType() throws GHNDataAccessException {
		List<SourceMaster> list = new ArrayList<SourceMaster>();
		try {
			// Matches only the empty string; rows whose type is NULL appear neither here nor in
			// listSourcesType.
			list = jdbcTemplate.query("SELECT * FROM GHN_SOURCE_MASTER WHERE SOURCE_TYPE = '' ",
					new BeanPropertyRowMapper(SourceMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public void saveSourceMaster(List<SourceMaster> sourceMasterList) throws GHNDataAccessException {
		try {
			@SuppressWarnings("unchecked")
			SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(sourceMasterList.toArray());
			// Inserts the full column set, including popularity, maximum rating and logo path, as
			// one batch with one execution per list element.
			namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_SOURCE_MASTER(SOURCE_NAME,SOURCE_BASE_URL,SOURCE_TYPE,SOURCE_POPULARITY,MAX_OVERALL_RATING,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID,SOURCE_LOGO_PATH, DIRECT_REPLY_FLAG)VALUES(:sourceName,:sourceBaseUrl,:sourceType,:sourcePopularity,:maxOverallRating,:createdDate,:createdUserId,:updatedDate,:updatedUserId,:sourceLogoPath, :directReplyFlag)",
					params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public void updateSourceMaster(List<SourceMaster> sourceMasterList) throws GHNDataAccessException {
		try {
			@SuppressWarnings("unchecked")
			SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(sourceMasterList.toArray());
			// Unlike update, this sets the maximum rating and logo path but leaves the update date
			// and user unchanged. Rows are matched by each element's id.
			namedParameterJdbcTemplate.batchUpdate(
					"UPDATE GHN_SOURCE_MASTER SET SOURCE_BASE_URL=:sourceBaseUrl,SOURCE_TYPE=:sourceType,"
					+ "SOURCE_POPULARITY=:sourcePopularity,MAX_OVERALL_RATING=:maxOverallRating,SOURCE_LOGO_PATH=:sourceLogoPath, DIRECT_REPLY_FLAG=:directReplyFlag"
					+ " WHERE ID=:id",
					params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<SourceMaster> checkForDelete(Integer[] ids) throws GHNDataAccessException {
		List<SourceMaster> list = new ArrayList<>();

		// Collects the sources still mapped to any organization. For example, ids [4, 7] with only
		// 7 mapped return just source 7. Exceptions from the count query propagate unwrapped.
		for (Integer id : ids) {
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(*) FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE SOURCE_ID=?", new Object[] { id },
					Number.class);

			if (count.intValue() > 0) {

				// Throws GHNDataAccessException if a mapping row refers to an id that has no
				// master row.
				SourceMaster master = getById(id);

				list.add(master);
			}

		}
		return list;
	}

	@Override
	public Float getMaxOverallRating(ReviewSitesContent review) {
		// Returns null when the column is NULL. A missing source raises Spring's unchecked
		// EmptyResultDataAccessException, which is not wrapped here.
		return jdbcTemplate.queryForObject("SELECT MAX_OVERALL_RATING FROM GHN_SOURCE_MASTER WHERE ID=?",
				new Object[] { review.getContentSourceId() }, Float.class);
	}
	public List<SourceMaster> listSourceMasterByDirectFlag() throws GHNDataAccessException {
		List<SourceMaster> list = new ArrayList<SourceMaster>();
		try {
			// Only rows flagged with exactly 'Y' are returned.
			list = jdbcTemplate.query("SELECT * FROM GHN_SOURCE_MASTER where DIRECT_REPLY_FLAG='Y'", new BeanPropertyRowMapper(SourceMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}
}
