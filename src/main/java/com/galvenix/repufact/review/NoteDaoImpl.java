/*
 * Stores, deletes and reads review notes in GHN_NOTE through named-parameter JDBC, and wraps any
 * failure in GHNDataAccessException. Both write methods clear every entry of the tradeReviews
 * cache, so cached note lists are rebuilt after a change. Both read methods left-join each note to
 * its department within the same organization. They keep only notes whose department row exists or
 * whose department id is 0.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class NoteDaoImpl implements NoteDao {

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	@CacheEvict(value = "tradeReviews", allEntries = true)
	public void save(Note note) throws GHNDataAccessException {
		try {
			// BeanPropertySqlParameterSource fills each :name placeholder from the matching Note
			// getter, so renaming a Note property breaks this insert; ID and CREATED_DATE are not
			// supplied here.
			SqlParameterSource paramsMap = new BeanPropertySqlParameterSource(note);
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_NOTE(NOTE,REVIEW_SITE_CONTENT_ID,DEPARTMENT_ID,EXTERNAL_EMAIL,ORGANIZATION_ID,CREATED_USER_ID,UPDATED_USER_ID)"
							+ "VALUES(:note,:reviewSiteContentId,:departmentId,:externalEmail,:organizationId,:createdUserId,:updatedUserId)",
					paramsMap);
		} catch (Exception e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	@CacheEvict(value = "tradeReviews", allEntries = true)
	public void delete(HashMap<String, Object> params) throws GHNDataAccessException {
		try {
			// params must hold the keys id and organizationId; because both must match, an id that
			// belongs to another organization deletes nothing.
			namedParameterJdbcTemplate.update(
					"DELETE FROM GHN_NOTE WHERE ID = :id AND ORGANIZATION_ID = :organizationId", params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<NoteUi> listAll(HashMap<String, Object> params) throws GHNDataAccessException {
		List<NoteUi> list = new ArrayList<NoteUi>();
		try {
			// params must hold organizationId and reviewId. The column aliases match NoteUi
			// property names so BeanPropertyRowMapper can fill them, and rows come in no set
			// order. Example: a note with department 0 has no department row, so D.ID is null but
			// DEPARTMENT_ID = 0 keeps it with a null departmentName; a note whose department row
			// is gone is dropped.
			list = namedParameterJdbcTemplate.query(
					"SELECT N.ID AS id,N.NOTE AS note,N.DEPARTMENT_ID AS departmentId,N.EXTERNAL_EMAIL AS externalEmail,"
							+ "N.CREATED_DATE AS createdDate,D.DEPARTMENT_NAME AS departmentName "
							+ "FROM GHN_NOTE N LEFT JOIN GHN_DEPARTMENT D ON N.DEPARTMENT_ID = D.ID AND N.ORGANIZATION_ID = D.ORGANIZATION_ID "
							+ "WHERE (D.ID IS NOT NULL OR N.DEPARTMENT_ID = 0) AND N.ORGANIZATION_ID = :organizationId AND N.REVIEW_SITE_CONTENT_ID = "
							+ ":reviewId ",
					params, new BeanPropertyRowMapper<NoteUi>(NoteUi.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public List<NoteUi> notes(String organizationId, String reviewSiteContentId) throws GHNDataAccessException {
		List<NoteUi> list = new ArrayList<>();
		try {
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("organizationId", organizationId);
			paramMap.put("reviewSiteContentId", reviewSiteContentId);
			// Same filter as listAll, but this also maps createdUserId, takes the review id under
			// the name reviewSiteContentId, and sorts newest first.
			list = namedParameterJdbcTemplate.query(
					"SELECT N.ID AS id,N.NOTE AS note,N.DEPARTMENT_ID AS departmentId,N.EXTERNAL_EMAIL AS externalEmail,"
							+ "N.CREATED_DATE AS createdDate,N.CREATED_USER_ID AS createdUserId, D.DEPARTMENT_NAME AS departmentName "
							+ "FROM GHN_NOTE N LEFT JOIN GHN_DEPARTMENT D ON N.DEPARTMENT_ID = D.ID AND N.ORGANIZATION_ID = D.ORGANIZATION_ID "
							+ "WHERE (D.ID IS NOT NULL OR N.DEPARTMENT_ID = 0) AND N.ORGANIZATION_ID =:organizationId AND N.REVIEW_SITE_CONTENT_ID = "
							+ ":reviewSiteContentId ORDER BY N.CREATED_DATE DESC ",
					paramMap, new BeanPropertyRowMapper<NoteUi>(NoteUi.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

}
