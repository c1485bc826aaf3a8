/*
 * Stores and reads feature rows in the GHN_FEATURE_MASTER table through Spring JDBC. Writes bind
 * named parameters from the getters of a FeatureMaster bean, and reads map each column onto a
 * FeatureMaster property by its name. The two injected templates share one role: the
 * named-parameter one serves the bean-bound insert, update and batch, and the plain one serves
 * queries and deletes with positional "?" parameters. Each method catches any RuntimeException,
 * including Spring's data access exceptions, and rethrows it wrapped in GHNDataAccessException.
 * Features form a tree through PARENT_FEATURE_ID, where 0 marks a top-level feature.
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
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
public class FeatureMasterDaoImpl implements FeatureMasterDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Each ":name" placeholder is read from the matching bean getter, so ":parentFeatureId" calls
	 * getParentFeatureId(). ID and STATUS are not in the column list and are left to the table.
	 */
	@Override
	public void save(FeatureMaster featureMaster) throws GHNException {
		SqlParameterSource featureMasterParams = new BeanPropertySqlParameterSource(featureMaster);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_FEATURE_MASTER (FEATURE, FEATURE_DESCRIPTION,FEATURE_ASSOCIATED_URL,PARENT_FEATURE_ID,PRICE,CREATED_USER_ID,UPDATED_USER_ID) "
							+ "VALUES(:feature,:featureDescription,:featureAssociatedUrl,:parentFeatureId,:price,:createdUserId,:updatedUserId)",
					featureMasterParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * COUNT returns exactly one row even when nothing matches, so queryForObject gets a value and
	 * the result is simply whether that count is above zero.
	 */
	@Override
	public boolean isFeatureMasterExists(String name) throws GHNException {
		try {
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_FEATURE_MASTER WHERE FEATURE = ?",
					new Object[] { name }, Number.class);
			return count.intValue() > 0;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * The empty list is replaced by the query result and is returned only in that form; a table
	 * with no rows yields an empty list.
	 */
	@Override
	public List<FeatureMaster> listAll() throws GHNException {
		List<FeatureMaster> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query(" SELECT * FROM GHN_FEATURE_MASTER ",
					BeanPropertyRowMapper.newInstance(FeatureMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

		return list;
	}

	/**
	 * Only the feature, URL, description, price and updater columns change. PARENT_FEATURE_ID and
	 * CREATED_USER_ID keep their stored values. An id that matches no row updates nothing and
	 * raises no error.
	 */
	@Override
	public void update(FeatureMaster featureMaster) throws GHNDataAccessException {
		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(featureMaster);
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_FEATURE_MASTER SET FEATURE = :feature,FEATURE_ASSOCIATED_URL = :featureAssociatedUrl,"
							+ "FEATURE_DESCRIPTION = :featureDescription,PRICE = :price,UPDATED_USER_ID = :updatedUserId WHERE "
							+ "ID = :id",
					params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * queryForObject needs exactly one matching row. A missing id causes a Spring runtime
	 * exception, which is rethrown wrapped, so the method never returns the blank FeatureMaster
	 * created first.
	 */
	@Override
	public FeatureMaster getById(int featureMasterId) throws GHNDataAccessException {

		FeatureMaster featureMaster = new FeatureMaster();

		try {
			featureMaster = jdbcTemplate.queryForObject(" SELECT * FROM GHN_FEATURE_MASTER WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(FeatureMaster.class), new Object[] { featureMasterId });
			System.out.println("aaa" + featureMaster.getId());
			System.out.println("aaa" + featureMaster.getParentFeatureId());
			System.out.println("aaa" + featureMaster.getRoleId());
			System.out.println("aaa" + featureMaster.getFeature());
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return featureMaster;
	}

	/**
	 * Runs one DELETE per id, in array order, and stops at the first failure. A null array fails
	 * inside the try, so it is also wrapped.
	 */
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {

		try {
			for (Integer id : ids) {
				jdbcTemplate.update(" DELETE FROM GHN_FEATURE_MASTER WHERE ID = ? ", new Object[] { id });
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	/**
	 * createBatch builds one parameter source per list element from its getStatus() and getId().
	 * The whole list goes to the driver as a single batch, and an empty list sends no statements.
	 */
	@Override
	public void updateStatus(List<FeatureMaster> featureMasterList) {
		try {
			SqlParameterSource[] featureMasterListParam = SqlParameterSourceUtils.createBatch(featureMasterList.toArray());
			namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_FEATURE_MASTER SET STATUS=:status WHERE ID=:id",
					featureMasterListParam);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}
	
	/**
	 * queryForObject requires exactly one child of the given parent. Zero children or two or more
	 * children cause an exception, which is rethrown wrapped.
	 */
	@Override
	public FeatureMaster getByParentFeatureId(int parentFeatureId) throws GHNDataAccessException {
		System.out.println(parentFeatureId);
		FeatureMaster featureMaster = new FeatureMaster();

		try {
			featureMaster = jdbcTemplate.queryForObject(" SELECT * FROM GHN_FEATURE_MASTER WHERE PARENT_FEATURE_ID = ?",
					BeanPropertyRowMapper.newInstance(FeatureMaster.class), new Object[] { parentFeatureId });
			System.out.println(parentFeatureId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return featureMaster;
	}

	/**
	 * Returns whole child rows of parentId, not only their ids, and returns an empty list when the
	 * parent has no children.
	 */
	@Override
	public List<FeatureMaster> getAllFeatureIds(int parentId) throws GHNDataAccessException {
		List<FeatureMaster> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query(" SELECT * FROM GHN_FEATURE_MASTER WHERE PARENT_FEATURE_ID =? ",
					BeanPropertyRowMapper.newInstance(FeatureMaster.class), new Object[] { parentId });
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Flattens the tree two levels deep. Each top-level row is followed by its own children.
	 * Example: top-level ids 1 and 5, where 1 has children 2 and 3, gives [1, 2, 3, 5, children of
	 * 5]. Grandchildren are not fetched. One extra query runs per top-level feature.
	 */
	@Override
	public List<FeatureMaster> listAllFeatures() throws GHNDataAccessException {
		List<FeatureMaster> features = new ArrayList<>();
		List<FeatureMaster> newFeaturesList = new ArrayList<>();
		try {
			features = jdbcTemplate.query(
					" SELECT * FROM GHN_FEATURE_MASTER WHERE PARENT_FEATURE_ID=0 ORDER BY ID ASC", new Object[] {},
					BeanPropertyRowMapper.newInstance(FeatureMaster.class));
			for (FeatureMaster feature : features) {
				newFeaturesList.add(feature);
				// Children whose URL is '#' are skipped, and so are children whose URL is NULL,
				// because NULL != '#' is not true in SQL.
				List<FeatureMaster> subFeatures = jdbcTemplate.query(
						" SELECT feature.* FROM GHN_FEATURE_MASTER feature WHERE PARENT_FEATURE_ID=? AND  FEATURE_ASSOCIATED_URL != '#' ORDER BY feature.ID ASC",
						new Object[] { feature.getId() }, BeanPropertyRowMapper.newInstance(FeatureMaster.class));
				newFeaturesList.addAll(subFeatures);

			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

		return newFeaturesList;
	}

}
