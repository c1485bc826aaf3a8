/*
 * Reads and writes rows of the organization-to-source mapping table, and runs lookup queries that
 * join it with the source master, organization, agent master and review content tables. Positional
 * queries go through JdbcTemplate, while inserts and updates bind named parameters from bean
 * properties through NamedParameterJdbcTemplate. Most results become beans by matching column
 * names to property names. Most methods wrap a runtime failure in GHNDataAccessException. Caching
 * uses sourceMaster: the insert, the full update and the delete clear it, some reads fill it, and
 * the evict methods clear caches through the CacheManager and then call the two list methods keyed
 * by the fixed constants.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.dao.review.directreply.rowmapper.SourceLoginDetailsRowMapper;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "sourceMaster")
public class OrganizationSourceMappingDaoImpl implements OrganizationSourceMappingDao {

	/**
	 * Fixed cache key under which listOrgIdAndName stores its list, read through the SpEL
	 * expression #root.target.ORG_KEY; evictCacheByCacheAndKeyName compares its keyName to this
	 * value ignoring case.
	 */
	public final static String ORG_KEY = "orgListAndID";
	/**
	 * Fixed cache key under which listSources stores its list; evictCacheByCacheAndKeyName
	 * compares its keyName to this value ignoring case.
	 */
	public final static String SOURCE_KEY = "sourceList";

	/**
	 * The placeholders bind the organization id first and the source id second, matching the order
	 * of the argument array in getSourceLoginDetails.
	 */
	private static final String GET_SOURCE_LOGIN_DETAILS = "SELECT SOURCE_LOGIN, SOURCE_PASS, SOURCE_URL FROM GHN_ORGANIZATION_SOURCE_MAPPING where ORGANIZATION_ID= ? and SOURCE_ID = ?";

	/**
	 * Runs the positional queries, binding arguments to the ? markers in the order they are
	 * passed.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Supplies the localized text from which CustomExceptionMessages builds most of the wrapped
	 * error messages.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * Binds :name markers either from a map or from the bean property of the same name.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Autowired
	private ApplicationContext _applicationContext;

	/**
	 * Used only by the evict methods, to reach caches by name and clear them or evict one key.
	 */
	@Autowired
	private CacheManager cacheManager;

	/**
	 * Returns every mapping row for the source, or an empty list when there is none. Each column
	 * fills the property whose name matches it after underscores are turned into camel case, so
	 * SOURCE_ID fills sourceId.
	 */
	@Override
	public List<OrganizationSourceMapping> getBySourceId(int sourceId) throws GHNDataAccessException {
		// This empty list is replaced on success; on failure the method throws, so the initial
		// value is never returned.
		List<OrganizationSourceMapping> organizationSourceMappings = new ArrayList<>();
		try {
			organizationSourceMappings = this.jdbcTemplate
			        .query("SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE SOURCE_ID = ? ",
			                BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class), sourceId);
		} catch (RuntimeException re) {
			// The message comes from the MessageSource, and the original exception stays attached
			// as the cause.
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return organizationSourceMappings;
	}

	/**
	 * Reads the whole table with no filter and no ordering.
	 */
	@Override
	public List<OrganizationSourceMapping> listAll() throws GHNDataAccessException {
		List<OrganizationSourceMapping> list = new ArrayList<OrganizationSourceMapping>();
		try {
			list = this.jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class));
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return list;
	}

	/**
	 * Inserts one row from the bean's properties, with :priority read from getPriority() and so on
	 * for all fifteen columns; a null property is written as NULL, and ID is not supplied. The
	 * whole sourceMaster cache is cleared only after the insert returns normally, so a failure
	 * leaves cached entries in place.
	 */
	@Override
	@CacheEvict(value = "sourceMaster", allEntries = true)
	public void save(OrganizationSourceMapping organizationSourceMapping) throws GHNException {
		SqlParameterSource organizationSourceMappingParams = new BeanPropertySqlParameterSource(
		        organizationSourceMapping);
		try {
			this.namedParameterJdbcTemplate.update(
			        "INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING (PRIORITY,PAGE_ID,SOURCE_ID,ORGANIZATION_ID,ORGANIZATION_SOURCE_LINK,API_KEY,SECRET_KEY,CREATED_USER_ID,ORGANIZATION_SCRAPING_NAME,ACCESS_TOKEN,ACCESS_TOKEN_SECRET, SOURCE_LOGIN, SOURCE_PASS, SOURCE_URL, DATA_EXTRACTION_PERIOD) VALUES(:priority,:pageId,:sourceId,:organizationId,:organizationSourceLink,:apiKey,:secretKey,:createdUserId,:organizationScrapingName,:accessToken,:accessTokenSecret, :sourceLogin, :sourcePass, :sourceUrl, :dataExtractionPeriod)",
			        organizationSourceMappingParams);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
	}

	/**
	 * Deletes each id with its own statement, in array order. An empty array runs no statement,
	 * but the cache is still cleared on return, and an id with no row deletes nothing without
	 * error.
	 */
	@Override
	@CacheEvict(value = "sourceMaster", allEntries = true)
	public void delete(Integer[] id) throws GHNDataAccessException {

		try {

			for (Integer ids : id) {

				this.jdbcTemplate.update("DELETE FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ID = ?", ids);

			}

		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}

	}

	/**
	 * The join sits in the WHERE clause, so a mapping whose organization or source master row is
	 * missing is left out. Each UI bean gets the mapping columns plus the organization full name,
	 * source name and source type.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listAllJoinedQuery() throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> list = new ArrayList<OrganizationSourceMappingUI>();
		// The catch block is empty, so on a runtime failure the caller receives the empty list
		// made above instead of an exception.
		try {

			list = this.jdbcTemplate.query(
			        "SELECT OSM.*,O.ORGANIZATION_FULL_NAME,SM.SOURCE_NAME,SM.SOURCE_TYPE FROM GHN_ORGANIZATION_SOURCE_MAPPING OSM, GHN_ORGANIZATION O,GHN_SOURCE_MASTER SM WHERE O.ID=OSM.ORGANIZATION_ID AND SM.ID=OSM.SOURCE_ID",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class));
		} catch (RuntimeException re) {

		}
		return list;
	}

	/**
	 * The same join as listAllJoinedQuery, limited to sources whose DIRECT_REPLY_FLAG is 'Y'. A
	 * failure here also yields the empty list.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listAllJoinedQueryByFilter() throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> list = new ArrayList<OrganizationSourceMappingUI>();
		try {

			list = this.jdbcTemplate.query(
			        "SELECT OSM.*,O.ORGANIZATION_FULL_NAME,SM.SOURCE_NAME,SM.SOURCE_TYPE FROM GHN_ORGANIZATION_SOURCE_MAPPING OSM, GHN_ORGANIZATION O,GHN_SOURCE_MASTER SM WHERE O.ID=OSM.ORGANIZATION_ID AND SM.ID=OSM.SOURCE_ID AND SM.DIRECT_REPLY_FLAG='Y'",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class));
		} catch (RuntimeException re) {

		}
		return list;
	}

	/**
	 * Returns a list rather than a single bean: empty when no row has the id, one element when it
	 * matches. A missing row is therefore not an error here, unlike in getById.
	 */
	@Override
	public List<OrganizationSourceMapping> findById(int id) throws GHNDataAccessException {
		List<OrganizationSourceMapping> list = new ArrayList<OrganizationSourceMapping>();
		try {
			list = this.jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ID = ? ",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class), id);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return list;
	}

	/**
	 * Overwrites every listed column of the row whose ID equals the bean's id. A null property
	 * sets its column to NULL, and an id with no row updates nothing. UPDATED_USER_ID is written
	 * and CREATED_USER_ID is left alone. The whole sourceMaster cache is cleared after success.
	 */
	@Override
	@CacheEvict(value = "sourceMaster", allEntries = true)
	public void update(OrganizationSourceMappingUI organizationSourceMappingUI) throws GHNDataAccessException {
		SqlParameterSource organizationSourceMappingParams = new BeanPropertySqlParameterSource(
		        organizationSourceMappingUI);
		try {

			this.namedParameterJdbcTemplate.update(
			        "UPDATE GHN_ORGANIZATION_SOURCE_MAPPING SET ORGANIZATION_SOURCE_LINK=:organizationSourceLink,PRIORITY=:priority,SOURCE_ID=:sourceId,ORGANIZATION_ID=:organizationId,API_KEY=:apiKey,SECRET_KEY=:secretKey,PAGE_ID=:pageId,UPDATED_USER_ID=:updatedUserId,ORGANIZATION_SCRAPING_NAME=:organizationScrapingName,ACCESS_TOKEN=:accessToken,ACCESS_TOKEN_SECRET=:accessTokenSecret, SOURCE_LOGIN=:sourceLogin, SOURCE_PASS=:sourcePass, SOURCE_URL=:sourceUrl,  DATA_EXTRACTION_PERIOD=:dataExtractionPeriod WHERE ID=:id",
			        organizationSourceMappingParams);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
	}

	/**
	 * Returns true when at least one row matches all three values; a count of 2, for example,
	 * still gives true.
	 */
	@Override
	public boolean isExists(String organizationScrapingName, int sourceId, int organizationId)
	        throws GHNDataAccessException {
		try {
			Number count = this.jdbcTemplate.queryForObject(
			        "SELECT COUNT(ID) FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_SCRAPING_NAME = ? AND SOURCE_ID = ? AND ORGANIZATION_ID = ?",
			        new Object[] { organizationScrapingName, sourceId, organizationId }, Number.class);
			return count.intValue() > 0 ? true : false;
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
	}

	/**
	 * Matches on the scraping name, not the organization's full name, plus the source id. It
	 * returns the first row when several match, with no ORDER BY to fix which one, and null when
	 * none match.
	 */
	@Override
	public OrganizationSourceMapping findByOrganizationName(String organizationName, int sourceId) {
		try {
			List<OrganizationSourceMapping> mappings = this.jdbcTemplate.query(
			        "SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_SCRAPING_NAME=? AND SOURCE_ID=?",
			        new Object[] { organizationName, sourceId },
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class));
			if (mappings != null && !mappings.isEmpty()) {
				return mappings.get(0);
			}
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return null;
	}

	@Override
	@CachePut(value = "sourceMaster")
	public List<OrganizationSourceMapping> findByOrganizationId(int organizationId) throws GHNDataAccessException {
		try {
			return this.jdbcTemplate.query(
			        "SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING MAPPING, GHN_SOURCE_MASTER SOURCEMASTER WHERE MAPPING.ORGANIZATION_ID = ? AND SOURCEMASTER.SOURCE_TYPE !='SOCIALNETWORKINGSITE' AND MAPPING.SOURCE_ID=SOURCEMASTER.ID",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class), organizationId);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
	}

	/**
	 * Keeps only mappings whose source master row has exactly the given type. Selecting MAPPING.*
	 * keeps the master columns out of the bean.
	 */
	@Override
	public List<OrganizationSourceMapping> getByOrganizationIdAndSourceType(int organizationId, String sourceType)
	        throws GHNDataAccessException {
		List<OrganizationSourceMapping> organizationSourceMappingList = new ArrayList<OrganizationSourceMapping>();
		try {
			organizationSourceMappingList = this.jdbcTemplate.query(
			        "SELECT MAPPING.* FROM GHN_ORGANIZATION_SOURCE_MAPPING MAPPING, GHN_SOURCE_MASTER SOURCEMASTER WHERE MAPPING.ORGANIZATION_ID = ? AND SOURCEMASTER.SOURCE_TYPE = ? AND MAPPING.SOURCE_ID=SOURCEMASTER.ID",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class), organizationId, sourceType);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return organizationSourceMappingList;
	}

	/**
	 * queryForObject needs exactly one row. Zero rows raise EmptyResultDataAccessException and
	 * several raise IncorrectResultSizeDataAccessException, and both are wrapped below. The bean
	 * created first is replaced on success and never returned otherwise.
	 */
	@Override
	public OrganizationSourceMapping getById(int id) throws GHNDataAccessException {
		OrganizationSourceMapping organizationSourceMapping = new OrganizationSourceMapping();
		try {
			organizationSourceMapping = this.jdbcTemplate.queryForObject(
			        "SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ID = ? ",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class), id);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return organizationSourceMapping;
	}

	/**
	 * Keyed on organization, source and page type together, so a repeated call with the same three
	 * values returns the stored bean without querying.
	 */
	@Override
	@Cacheable
	public OrganizationSourceMapping getByOrganizationIdAndSourceId(int organizationid, int sourceId,
	        String pageType) {
		// When no row matches, this empty bean with a null email id is returned. Through
		// @Cacheable it is also cached for those arguments, so a row added later is seen only
		// after the cache is cleared, for instance by save.
		OrganizationSourceMapping organizationSourceMapping = new OrganizationSourceMapping();
		organizationSourceMapping.setEmailId(null);
		try {
			organizationSourceMapping = this.jdbcTemplate.queryForObject(
			        "SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING MAPPING WHERE ORGANIZATION_ID = ? AND SOURCE_ID = ? AND PAGE_TYPE = ?",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class), organizationid, sourceId,
			        pageType);
		} catch (EmptyResultDataAccessException ere) {
			// no mapping found: the empty mapping is returned
		} catch (RuntimeException re) {
			// Reached for any failure other than no rows, including more than one match, since
			// only the empty case is caught above. EmptyResultDataAccessException is itself a
			// RuntimeException, so its catch has to come first.
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}

		return organizationSourceMapping;
	}

	/**
	 * Binds the three values by name from a map, passing the organization id as a string, and adds
	 * the source name aliased as sourceName. There is no try block, so Spring's unchecked data
	 * access exceptions reach the caller unwrapped.
	 */
	@Override
	public List<OrganizationSourceMappingUI> getOrganizationSourceMapping(int organizationId, String sourceType,
	        String pageType) throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> organizationSourceMappingList = new ArrayList<OrganizationSourceMappingUI>();
		Map<String, String> paramMap = new WeakHashMap<String, String>();
		paramMap.put("orgId", String.valueOf(organizationId));
		paramMap.put("sourceType", sourceType);
		paramMap.put("pageType", pageType);
		organizationSourceMappingList = this.namedParameterJdbcTemplate.query(
		        " SELECT mapping.*,src.SOURCE_NAME as sourceName from GHN_SOURCE_MASTER src,GHN_ORGANIZATION_SOURCE_MAPPING mapping  WHERE src.ID=mapping.SOURCE_ID AND src.SOURCE_TYPE=:sourceType AND mapping.ORGANIZATION_ID=:orgId AND mapping.PAGE_TYPE=:pageType",
		        paramMap, BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class));
		return organizationSourceMappingList;
	}

	/**
	 * Tells whether the organization has any mapping for the source: a count of 0 gives false and
	 * any higher count gives true.
	 */
	@Override
	public boolean getCount(int sourceId, int organizationId) throws GHNDataAccessException {
		try {
			Number count = this.jdbcTemplate.queryForObject(
			        "SELECT COUNT(ID) FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE SOURCE_ID=? AND ORGANIZATION_ID=?",
			        new Object[] { sourceId, organizationId }, Number.class);
			return count.intValue() > 0 ? true : false;
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
	}

	/**
	 * Reads the review content table, not the mapping table. CONTENT_SOURCE_ID is aliased
	 * SOURCE_ID so that it fills the bean's sourceId. DISTINCT leaves one bean per organization
	 * and source pair, with every other property unset.
	 */
	@Override
	public List<OrganizationSourceMapping> listAllForReviews() {
		List<OrganizationSourceMapping> list = new ArrayList<OrganizationSourceMapping>();
		try {
			list = this.jdbcTemplate.query(
			        "SELECT DISTINCT ORGANIZATION_ID, CONTENT_SOURCE_ID as SOURCE_ID FROM GHN_REVIEW_SITES_CONTENT",
			        new Object[] {}, BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class));
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return list;
	}

	/**
	 * Both bounds are inclusive and apply to review content ids before DISTINCT. From 1 to 100
	 * scans ids 1 through 100, which may collapse to fewer pairs, and a from greater than to
	 * matches nothing.
	 */
	@Override
	public List<OrganizationSourceMapping> listAllForReviewsInRange(int from, int to) {
		List<OrganizationSourceMapping> list = new ArrayList<OrganizationSourceMapping>();
		try {
			list = this.jdbcTemplate.query(
			        "SELECT DISTINCT ORGANIZATION_ID, CONTENT_SOURCE_ID as SOURCE_ID FROM GHN_REVIEW_SITES_CONTENT WHERE ID>=? AND ID<=?",
			        new Object[] { from, to }, BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class));
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return list;
	}

	/**
	 * Each distinct PRIORITY value for the source comes back as a String.
	 */
	@Override
	public List<String> distinctPriorities(int sourceId) throws GHNDataAccessException {
		List<String> list = new ArrayList<String>();
		try {
			list = this.jdbcTemplate.queryForList(
			        "SELECT DISTINCT(PRIORITY) FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE SOURCE_ID=?", String.class,
			        new Object[] { sourceId });
		} catch (RuntimeException e) {
			// The stack trace is printed, and the exception is rethrown with only the message,
			// without the original as its cause.
			e.printStackTrace();
			throw new GHNDataAccessException(e.getMessage());
		}

		return list;
	}

	/**
	 * priority is used as a LIKE pattern, so a caller may pass wildcards: '1%' matches priorities
	 * 1, 10 and 15, while a value without % or _ matches only itself.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listAll(String priority, int sourceId) throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> list = new ArrayList<OrganizationSourceMappingUI>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE SOURCE_ID=? AND PRIORITY LIKE ?",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class),
			        new Object[] { sourceId, priority });
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e.getMessage());
		}

		return list;
	}

	/**
	 * Each list element becomes one parameter set of the batch, read from its agentId, priority
	 * and sourceId properties. Each statement sets the agent on every row sharing that priority
	 * and source, not on one row by id. Two elements for priorities 1 and 2 of source 4 run two
	 * statements, and each may touch many rows.
	 */
	@Override
	public void updateAgentId(List<OrganizationSourceMappingUI> organizationSourceMappingUI)
	        throws GHNDataAccessException {
		try {
			SqlParameterSource[] organizationSourceMappingParameters = SqlParameterSourceUtils
			        .createBatch(organizationSourceMappingUI.toArray());

			this.namedParameterJdbcTemplate.batchUpdate(
			        "UPDATE GHN_ORGANIZATION_SOURCE_MAPPING SET AGENT_ID=:agentId WHERE PRIORITY=:priority AND SOURCE_ID=:sourceId",
			        organizationSourceMappingParameters);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e.getMessage());
		}
	}

	/**
	 * Returns each distinct pair of organization and source link assigned to the agent, so an
	 * organization with two links appears twice.
	 */
	@Override
	public List<OrganizationSourceMapping> distinctOrganizationId(int agentId) throws GHNDataAccessException {
		List<OrganizationSourceMapping> organizationIdsList = new ArrayList<OrganizationSourceMapping>();
		try {
			organizationIdsList = jdbcTemplate.query(
			        "SELECT DISTINCT ORGANIZATION_ID,ORGANIZATION_SOURCE_LINK FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE AGENT_ID=?",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class), new Object[] { agentId });
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw new GHNDataAccessException(re.getMessage());
		}
		return organizationIdsList;
	}

	/**
	 * O.ID fills the bean's id with the organization id rather than a mapping id, and SM.ID is
	 * aliased SOURCE_ID. There is one element per mapping row of the organization.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listOrgNameOnId(int orgId) throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> list = new ArrayList<OrganizationSourceMappingUI>();
		try {
			list = this.jdbcTemplate.query(
			        "SELECT O.ID,O.ORGANIZATION_FULL_NAME,SM.SOURCE_NAME,SM.ID AS SOURCE_ID FROM GHN_ORGANIZATION O,GHN_SOURCE_MASTER SM,GHN_ORGANIZATION_SOURCE_MAPPING OSM WHERE OSM.SOURCE_ID =SM.ID AND OSM.ORGANIZATION_ID=O.ID AND OSM.ORGANIZATION_ID=?",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class), orgId);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}

		return list;
	}

	/**
	 * The same as listOrgNameOnId, limited to sources whose DIRECT_REPLY_FLAG is 'Y'.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listOrgNameOnIdByFilter(int orgId) throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> list = new ArrayList<OrganizationSourceMappingUI>();
		try {
			list = this.jdbcTemplate.query(
			        "SELECT O.ID,O.ORGANIZATION_FULL_NAME,SM.SOURCE_NAME,SM.ID AS SOURCE_ID FROM GHN_ORGANIZATION O,GHN_SOURCE_MASTER SM,GHN_ORGANIZATION_SOURCE_MAPPING OSM WHERE OSM.SOURCE_ID =SM.ID AND OSM.ORGANIZATION_ID=O.ID AND OSM.ORGANIZATION_ID=? AND SM.DIRECT_REPLY_FLAG= 'Y'",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class), orgId);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}

		return list;
	}

	/**
	 * Joins the agent master on AGENT_ID and matches the given string against the agent master
	 * column in the WHERE clause. There is no try block, so failures propagate unwrapped.
	 */
	@Override
	public List<OrganizationSourceMapping> findByMozendaAgentId(String mozendaAgentId) {

		return jdbcTemplate.query(
		        "SELECT mapping.* FROM GHN_ORGANIZATION_SOURCE_MAPPING mapping, GHN_AGENT_MASTER agent WHERE agent.ID=mapping.AGENT_ID AND agent.MOZENDA_AGENT_ID = ?",
		        new Object[] { mozendaAgentId }, BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class));
	}

	/**
	 * Only SOURCE_NAME is selected, so each bean carries just its sourceName.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listAllSourceName() throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> listAllSourceName = new ArrayList<>();
		try {
			listAllSourceName = jdbcTemplate.query("SELECT SOURCE_NAME FROM GHN_SOURCE_MASTER",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class));
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return listAllSourceName;
	}

	/**
	 * The same as listAllSourceName, limited to sources whose DIRECT_REPLY_FLAG is 'Y'.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listAllSourceNameByFlag() throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> listAllSourceName = new ArrayList<>();
		try {
			listAllSourceName = jdbcTemplate.query(
			        "SELECT SOURCE_NAME FROM GHN_SOURCE_MASTER WHERE DIRECT_REPLY_FLAG='Y'",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class));
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return listAllSourceName;
	}

	/**
	 * Cached in sourceMaster under ORG_KEY. Since the key does not depend on arguments, every call
	 * after the first returns the stored list until that key or the whole cache is cleared, as
	 * save, the full update and delete do.
	 */
	@Override
	@Cacheable(key = "#root.target.ORG_KEY")
	public List<OrganizationSourceMappingUI> listOrgIdAndName() {
		List<OrganizationSourceMappingUI> listAllOrgIdAndName = new ArrayList<>();
		try {
			listAllOrgIdAndName = jdbcTemplate.query("SELECT ID,ORGANIZATION_FULL_NAME FROM GHN_ORGANIZATION",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class));
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return listAllOrgIdAndName;
	}

	/**
	 * Picks a query from the two ids. listTable(5, 0) lists every mapping of organization 5 with
	 * all mapping columns, and listTable(5, 3) lists only its source 3 with a narrower set of
	 * columns. Any orgId of 0 or less returns the empty list without querying.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listTable(int orgId, int sourceNameId) throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> listTableData = new ArrayList<>();
		try {
			if (orgId > 0 && sourceNameId < 1) {
				listTableData = this.jdbcTemplate.query(
				        "SELECT MAPPING.*,O.ORGANIZATION_FULL_NAME,MASTER.SOURCE_NAME,MASTER.SOURCE_TYPE,MASTER.ID AS SOURCE_ID FROM GHN_ORGANIZATION_SOURCE_MAPPING MAPPING,GHN_SOURCE_MASTER MASTER,GHN_ORGANIZATION O WHERE O.ID=MAPPING.ORGANIZATION_ID AND MAPPING.SOURCE_ID=MASTER.ID AND MAPPING.ORGANIZATION_ID=?",
				        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class), orgId);
			} else if (orgId > 0 && sourceNameId > 0) {
				listTableData = this.jdbcTemplate.query(
				        "SELECT MAPPING.ID, MAPPING.ORGANIZATION_ID,O.ORGANIZATION_FULL_NAME,MAPPING.ORGANIZATION_SOURCE_LINK,MAPPING.API_KEY,MAPPING.PRIORITY,MASTER.SOURCE_NAME,MASTER.SOURCE_TYPE FROM GHN_ORGANIZATION_SOURCE_MAPPING MAPPING,GHN_SOURCE_MASTER MASTER,GHN_ORGANIZATION O WHERE O.ID=MAPPING.ORGANIZATION_ID AND MAPPING.SOURCE_ID=MASTER.ID AND MAPPING.ORGANIZATION_ID=? AND MASTER.ID=?",
				        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class), orgId, sourceNameId);
			}
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return listTableData;
	}

	/**
	 * Branches the same way as listTable, with each query further limited to sources whose
	 * DIRECT_REPLY_FLAG is 'Y'.
	 */
	@Override
	public List<OrganizationSourceMappingUI> listTableByFilter(int orgId, int sourceNameId)
	        throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> listTableData = new ArrayList<>();
		try {
			if (orgId > 0 && sourceNameId < 1) {
				listTableData = this.jdbcTemplate.query(
				        "SELECT  MAPPING.*,O.ORGANIZATION_FULL_NAME,MASTER.SOURCE_NAME,MASTER.SOURCE_TYPE,MASTER.ID AS SOURCE_ID FROM GHN_ORGANIZATION_SOURCE_MAPPING MAPPING,GHN_SOURCE_MASTER MASTER,GHN_ORGANIZATION O WHERE O.ID=MAPPING.ORGANIZATION_ID AND MAPPING.SOURCE_ID=MASTER.ID AND MAPPING.ORGANIZATION_ID=? AND MASTER.DIRECT_REPLY_FLAG='Y'",
				        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class), orgId);
			} else if (orgId > 0 && sourceNameId > 0) {
				listTableData = this.jdbcTemplate.query(
				        "SELECT MAPPING.ID, MAPPING.ORGANIZATION_ID,O.ORGANIZATION_FULL_NAME,MAPPING.ORGANIZATION_SOURCE_LINK,MAPPING.API_KEY,MAPPING.PRIORITY,MASTER.SOURCE_NAME,MASTER.SOURCE_TYPE FROM GHN_ORGANIZATION_SOURCE_MAPPING MAPPING,GHN_SOURCE_MASTER MASTER,GHN_ORGANIZATION O WHERE O.ID=MAPPING.ORGANIZATION_ID AND MAPPING.SOURCE_ID=MASTER.ID AND MAPPING.ORGANIZATION_ID=? AND MASTER.ID=? AND MASTER.DIRECT_REPLY_FLAG='Y'",
				        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class), orgId, sourceNameId);
			}
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return listTableData;
	}

	/**
	 * Writes only PAGE_LIKES and RATING of the row with the bean's id. It carries no cache
	 * eviction, so cached sourceMaster entries stay as they were, and failures propagate
	 * unwrapped.
	 */
	@Override
	public void update(OrganizationSourceMapping organizationSourceMapping) {
		SqlParameterSource organizationSourceMappingParams = new BeanPropertySqlParameterSource(
		        organizationSourceMapping);
		namedParameterJdbcTemplate.update(
		        "UPDATE GHN_ORGANIZATION_SOURCE_MAPPING SET PAGE_LIKES=:pageLikes, RATING=:rating WHERE ID=:id",
		        organizationSourceMappingParams);

	}

	/**
	 * Joins the mapping with its organization name and source name. A mapping missing either
	 * joined row yields an empty list.
	 */
	@Override
	public List<OrganizationSourceMappingUI> findRecordForEditById(int id) throws GHNDataAccessException {
		List<OrganizationSourceMappingUI> list = new ArrayList<>();
		try {
			list = this.jdbcTemplate.query(
			        "SELECT OSM.*,O.ORGANIZATION_FULL_NAME,SM.SOURCE_NAME FROM GHN_ORGANIZATION_SOURCE_MAPPING OSM,GHN_ORGANIZATION O,GHN_SOURCE_MASTER SM WHERE OSM.SOURCE_ID=SM.ID AND OSM.ORGANIZATION_ID=O.ID AND OSM.ID=?",
			        BeanPropertyRowMapper.newInstance(OrganizationSourceMappingUI.class), id);
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return list;
	}

	/**
	 * Returns the pairs with NEW_REVIEW = 1 from organizations with EMAIL_TRIG_ENABLED = 1, whose
	 * review date is strictly after today minus seven days. If today is the 10th, reviews dated
	 * the 4th through today qualify. Dates are compared without the time of day.
	 */
	@Override
	public List<OrganizationSourceMapping> listAllForNewReviews() {
		List<OrganizationSourceMapping> list = new ArrayList<OrganizationSourceMapping>();
		try {
			list = this.jdbcTemplate.query(
			        "SELECT DISTINCT ORGANIZATION_ID, CONTENT_SOURCE_ID as SOURCE_ID FROM GHN_REVIEW_SITES_CONTENT review, GHN_ORGANIZATION org WHERE NEW_REVIEW = 1  AND review.ORGANIZATION_ID=org.ID AND org.EMAIL_TRIG_ENABLED=1 AND DATE(REVIEW_TIME) > DATE_ADD(CURDATE(), INTERVAL -7 DAY)",
			        new Object[] {}, BeanPropertyRowMapper.newInstance(OrganizationSourceMapping.class));
		} catch (RuntimeException re) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, re);
		}
		return list;
	}

	/**
	 * Returns the login details from the first matching row, or null when the organization has no
	 * mapping for the source. Which row comes first is not fixed when several match.
	 */
	@Override
	public SourceLoginDetails getSourceLoginDetails(Integer organizationId, Integer sourceId)
	        throws GHNDataAccessException {
		List<SourceLoginDetails> loginDetailsList = null;
		try {
			loginDetailsList = jdbcTemplate.query(GET_SOURCE_LOGIN_DETAILS,
			        new Object[] { organizationId, sourceId },
			        new SourceLoginDetailsRowMapper());

			if (null == loginDetailsList || loginDetailsList.isEmpty()) {
				return null;
			}

		} catch (RuntimeException re) {
			// Wrapped with a fixed message rather than one from the MessageSource.
			throw new GHNDataAccessException("DataBase Exception while getting the review reply failed count -", re);
		}

		return loginDetailsList.get(0);

	}

	/**
	 * Cached under SOURCE_KEY, with only source name, id and type selected into each SourceMaster.
	 * Catching Exception wraps checked exceptions too, and nothing is cached when the method
	 * throws.
	 */
	@Override
	@Cacheable(key = "#root.target.SOURCE_KEY")
	public List<SourceMaster> listSources() {
		List<SourceMaster> sourceList = null;
		try {
			sourceList = jdbcTemplate.query("SELECT SOURCE.source_name,SOURCE.id,SOURCE.source_type FROM GHN_SOURCE_MASTER SOURCE ",
			        BeanPropertyRowMapper.newInstance(SourceMaster.class));
			return sourceList;
		} catch (Exception e) {
			throw new GHNDataAccessException("error while loading sources:" + e.getMessage(), e);
		}
	}

	/**
	 * Clears the named cache first; then, for sourceMaster in any letter case, calls
	 * listOrgIdAndName and listSources. The name must be one the CacheManager knows, since the
	 * result of getCache is used directly.
	 */
	@Override
	public String evictCacheByName(String cacheName) {
		refreshCacheByName(cacheName);
		// reload the cached lists of the source master cache
		if (cacheName.equalsIgnoreCase("sourceMaster")) {
			listOrgIdAndName();
			listSources();
		}
		return "cache With Name:" + cacheName + " refreshed successfully";
	}

	private void refreshCacheByName(String cacheName) {
		cacheManager.getCache(cacheName).clear();
	}

	/**
	 * Evicts one key of the named cache. For sourceMaster, a key equal to ORG_KEY or SOURCE_KEY,
	 * ignoring case, leads to the matching list method being called afterwards; any other key is
	 * only evicted.
	 */
	@Override
	public String evictCacheByCacheAndKeyName(String cacheName, String keyName) {
		refreshCacheAndKeyName(cacheName, keyName);
		if (cacheName.equalsIgnoreCase("sourceMaster")) {
			if (keyName.equalsIgnoreCase(ORG_KEY)) {
				listOrgIdAndName();
			} else if (keyName.equalsIgnoreCase(SOURCE_KEY)) {
				listSources();
			}
		}
		return "cache with name:" + cacheName + " and key name:" + keyName + " refreshed successfully";

	}

	private void refreshCacheAndKeyName(String cacheName, String keyName) {
		cacheManager.getCache(cacheName).evict(keyName);
	}

	/**
	 * Clears every cache the CacheManager reports, not only sourceMaster, and then calls the two
	 * list methods, in that order.
	 */
	@Override
	public String evictAllCache() {
		refreshAllCache();
		listOrgIdAndName();
		listSources();
		return "all Caches has been refreshed successfully";
	}

	private void refreshAllCache() {
		for (String cacheName : cacheManager.getCacheNames()) {
			cacheManager.getCache(cacheName).clear();
		}
	}
}
