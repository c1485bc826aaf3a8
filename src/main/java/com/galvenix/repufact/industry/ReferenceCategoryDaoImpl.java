/*
 * Stores and looks up rows of GHN_REFERENCE_CATEGORY. The existence check counts matching rows
 * with a positional JdbcTemplate query. save and update bind the bean's referenceCategory,
 * industryTypeId and id properties through NamedParameterJdbcTemplate. Each method prints the
 * stack trace of a runtime failure and rethrows a GHNDataAccessException built from the failure's
 * message text alone, without attaching the original exception as its cause.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class ReferenceCategoryDaoImpl implements ReferenceCategoryDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Check the availability of reference category.
	 */
	@Override
	public boolean isReferenceCategoryExists(String referenceCategory)
			throws GHNDataAccessException {
		try {
			// Counts the rows whose REFERENCE_CATEGORY equals the argument. For example, two such
			// rows give a count of 2 and the method returns true, while none gives 0 and it
			// returns false.
			Number count = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_REFERENCE_CATEGORY WHERE REFERENCE_CATEGORY=?",
							new Object[] { referenceCategory }, Number.class);
			if (count.intValue() > 0) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e.getMessage());
		}
	}

	/**
	 * Saves the reference category.
	 */
	
	@Override
	public void save(ReferenceCategory reference) throws GHNDataAccessException {
		// The insert supplies only the category name and industry type id; ID is not in the column
		// list, so any id on the bean is not written.
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(
				reference);
		try {
			namedParameterJdbcTemplate
					.update("INSERT INTO GHN_REFERENCE_CATEGORY (REFERENCE_CATEGORY,INDUSTRY_TYPE_ID) VALUES(:referenceCategory,:industryTypeId)",
							industryTypeParams);
		} catch (DuplicateKeyException d) {
			d.printStackTrace();
			throw new GHNDataAccessException(d.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e.getMessage());
		}
	}

	
	/**
	 * Updates the reference category by its id.
	 */
	@Override
	public void update(ReferenceCategory reference)
			throws GHNDataAccessException {
		
		// The bean must carry the id of the row to change. If no row has that id, the statement
		// changes nothing and no exception is raised, because the affected-row count returned by
		// update is not checked.
		SqlParameterSource param = new BeanPropertySqlParameterSource(reference);
		try {
			namedParameterJdbcTemplate
					.update("UPDATE GHN_REFERENCE_CATEGORY SET REFERENCE_CATEGORY=:referenceCategory,INDUSTRY_TYPE_ID=:industryTypeId WHERE "
							+ "ID=:id", param);
		} catch (DuplicateKeyException d) {
			d.printStackTrace();
			throw new GHNDataAccessException(d.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException(e.getMessage());
		}
	}

}
