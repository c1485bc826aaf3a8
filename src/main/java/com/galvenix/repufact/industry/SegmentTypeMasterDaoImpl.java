/*
 * Reads and writes segment categories in GHN_SEGMENT_TYPE_MASTER, each linked to a row of
 * GHN_INDUSTRY_TYPE_MASTER through INDUSTRY_TYPE_ID. It also updates industry rows and reads the
 * industry table's highest ID. Writes go through the named-parameter template, which takes each
 * value from a bean getter. Reads use positional placeholders and map rows onto beans or single
 * numbers. Every method except findByIdList catches any RuntimeException and rethrows it as
 * GHNDataAccessException; in all of these but listAllJoinedQuery, the message is built for
 * "SegmentCategory". The class holds no state beyond its three injected collaborators, so its
 * methods can be called in any order.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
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
public class SegmentTypeMasterDaoImpl implements SegmentTypeMasterDao {

    /**
     * Runs the positional "?" queries used by the read methods.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    /**
     * Runs the writes; each ":name" placeholder is read from the matching getter of the bean
     * wrapped in BeanPropertySqlParameterSource.
     */
    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    /**
     * Used only to resolve the error text through CustomExceptionMessages when a call fails.
     */
    @Autowired
    private MessageSource messageSource;

    /**
     * Changes the industry row whose ID equals industryType's industryTypeId, binding the new
     * name, updater and update date from that same bean; no segment row is written. If no row
     * matches, the update affects zero rows and returns without error.
     */
    @Override
    public void update(IndustryTypeMasterUI industryType, SegmentTypeMasterUI segmentMaster) throws GHNDataAccessException {
        try {
            SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(industryType);
            // A placeholder with no readable property on the bean fails at execution with a Spring
            // runtime exception, which the catch below wraps.
            namedParameterJdbcTemplate.update("UPDATE GHN_INDUSTRY_TYPE_MASTER "
                    + "SET INDUSTRY_TYPE=:industryType,UPDATED_USER_ID=:updatedUserId,"
                    + "UPDATED_DATE=:updatedDate WHERE ID = :industryTypeId",
                    industryTypeParams);
            return;
        } catch (RuntimeException e) {
            // The original exception is passed on as the cause, so the underlying SQL error stays
            // in the stack trace.
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Rewrites the category name and update audit fields of the segment row whose ID equals
     * segmentMaster's id; the industry link is left unchanged. Zero matching rows is not reported.
     */
    @Override
    public void update(SegmentTypeMasterUI segmentMaster) throws GHNDataAccessException {
        SqlParameterSource industryTypeParams = null;
        industryTypeParams = new BeanPropertySqlParameterSource(segmentMaster);
        try {
            namedParameterJdbcTemplate.update("UPDATE GHN_SEGMENT_TYPE_MASTER SET SEGMENT_CATEGORY=:"
                    + "segmentCategory,UPDATED_USER_ID=:updatedUserId,UPDATED_DATE=:updatedDate "
                    + "WHERE ID=:id",
                    industryTypeParams);
            return;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Inserts one segment row, taking the name, industryTypeId and audit fields all from
     * segmentMaster, so the caller must set industryTypeId first. The statement supplies no ID
     * value. The service's multi-segment save calls this once per category on the same bean.
     */
    @Override
    public void save(SegmentTypeMasterUI segmentMaster, IndustryTypeMasterUI industryTypeUI)
            throws GHNDataAccessException {
        try {
            SqlParameterSource segmentParams = new BeanPropertySqlParameterSource(segmentMaster);
            namedParameterJdbcTemplate.update("INSERT INTO "
                    + "GHN_SEGMENT_TYPE_MASTER(SEGMENT_CATEGORY,INDUSTRY_TYPE_ID,"
                    + "CREATED_DATE,CREATED_USER_ID,"
                    + "UPDATED_DATE,UPDATED_USER_ID) VALUES"
                    + "(:segmentCategory,:industryTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
                    segmentParams);
            return;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Runs the same insert as the two-argument save, for a segment added to an existing industry
     * whose ID the caller has already set on the bean.
     */
    @Override
    public void save(SegmentTypeMasterUI segmentMaster) throws GHNDataAccessException {
        SqlParameterSource segmentMasterParams = null;
        segmentMasterParams = new BeanPropertySqlParameterSource(segmentMaster);
        try {
            namedParameterJdbcTemplate.update("INSERT INTO "
                    + "GHN_SEGMENT_TYPE_MASTER(SEGMENT_CATEGORY,INDUSTRY_TYPE_ID,CREATED_DATE,CREATED_USER_ID,"
                    + "UPDATED_DATE,UPDATED_USER_ID) VALUES"
                    + "(:segmentCategory,:industryTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
                    segmentMasterParams);
            return;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Returns every segment row of one industry. The SELECT * columns map onto SegmentTypeMasterUI
     * by name, with underscores matched to camel case (SEGMENT_CATEGORY to segmentCategory), and
     * columns without a matching property are skipped. No match gives an empty list, not an
     * exception.
     */
    @Override
    public List<SegmentTypeMasterUI> findByIndustryList(int industryTypeId) throws GHNDataAccessException {
        List<SegmentTypeMasterUI> listOfSegmentTypes = new ArrayList<SegmentTypeMasterUI>();
        try {
            listOfSegmentTypes = jdbcTemplate.query("SELECT * FROM GHN_SEGMENT_TYPE_MASTER"
                    + " WHERE INDUSTRY_TYPE_ID=?",
                    BeanPropertyRowMapper.newInstance(SegmentTypeMasterUI.class), industryTypeId);
            return listOfSegmentTypes;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Looks up a segment by its own ID and adds the industry name by joining to the industry
     * table. Because the join is inner, a segment whose INDUSTRY_TYPE_ID has no industry row
     * yields an empty list.
     */
    @Override
    public List<SegmentTypeMasterUI> findBySegmentList(int segmentTypeId) throws GHNDataAccessException {
        List<SegmentTypeMasterUI> listOfIndustryRelatedSegment = new ArrayList<SegmentTypeMasterUI>();
        try {
            listOfIndustryRelatedSegment = jdbcTemplate.query("SELECT ST.INDUSTRY_TYPE_ID,"
                    + "ST.ID,IM.INDUSTRY_TYPE,"
                    + "ST.SEGMENT_CATEGORY "
                    + "FROM GHN_INDUSTRY_TYPE_MASTER IM INNER JOIN "
                    + "GHN_SEGMENT_TYPE_MASTER ST "
                    + "ON IM.ID=ST.INDUSTRY_TYPE_ID "
                    + "WHERE ST.ID=?",
                    BeanPropertyRowMapper.newInstance(SegmentTypeMasterUI.class), segmentTypeId);
            return listOfIndustryRelatedSegment;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Lists every segment that has a matching industry row, with the industry name filled in.
     * Failures are wrapped without a resolved message, unlike the other methods.
     */
    @Override
    public List<SegmentTypeMasterUI> listAllJoinedQuery() throws GHNDataAccessException {
        List<SegmentTypeMasterUI> listOfIndustrySegmentTypes = new ArrayList<SegmentTypeMasterUI>();
        try {
            listOfIndustrySegmentTypes = jdbcTemplate.query("SELECT ST.ID,ST.INDUSTRY_TYPE_ID,"
                    + "INDUSTRY_TYPE,"
                    + "SEGMENT_CATEGORY FROM GHN_INDUSTRY_TYPE_MASTER IM "
                    + "INNER JOIN GHN_SEGMENT_TYPE_MASTER ST "
                    + "ON IM.ID=ST.INDUSTRY_TYPE_ID",
                    BeanPropertyRowMapper.newInstance(SegmentTypeMasterUI.class));
            return listOfIndustrySegmentTypes;
        } catch (RuntimeException e) {

            throw new GHNDataAccessException(e);
        }
    }

    /**
     * Same join as findBySegmentList, but the industry ID must also match. For example, segment 5
     * belonging to industry 2 returns nothing when queried with industry 3.
     */
    @Override
    public List<SegmentTypeMasterUI> findByIndustrySegmentList(int segmentTypeId, int IndustryTypeId)
            throws GHNDataAccessException {
        List<SegmentTypeMasterUI> listOfIndustryCombinedList = new ArrayList<SegmentTypeMasterUI>();
        try {
            listOfIndustryCombinedList = jdbcTemplate.query("SELECT ST.INDUSTRY_TYPE_ID,"
                    + "ST.ID,IM.INDUSTRY_TYPE,"
                    + "ST.SEGMENT_CATEGORY FROM GHN_INDUSTRY_TYPE_MASTER IM INNER JOIN "
                    + "GHN_SEGMENT_TYPE_MASTER ST "
                    + "ON IM.ID=ST.INDUSTRY_TYPE_ID "
                    + "WHERE ST.ID=? AND IM.ID=?",
                    BeanPropertyRowMapper.newInstance(SegmentTypeMasterUI.class), segmentTypeId, IndustryTypeId);
            return listOfIndustryCombinedList;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Fills only id and segmentCategory on each bean; every other property keeps its default
     * value, so callers needing industry data must use a joined query.
     */
    @Override
    public List<SegmentTypeMasterUI> listAll() throws GHNDataAccessException {
        List<SegmentTypeMasterUI> listOfSegments = new ArrayList<SegmentTypeMasterUI>();
        try {
            listOfSegments = jdbcTemplate.query("SELECT ID,SEGMENT_CATEGORY FROM GHN_SEGMENT_TYPE_MASTER",
                    BeanPropertyRowMapper.newInstance(SegmentTypeMasterUI.class));
            return listOfSegments;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Joined listing filtered on the industry side. It returns the segments of findByIndustryList,
     * with the industry name set.
     */
    @Override
    public List<SegmentTypeMasterUI> listAllJoinedQueryWithIndustryId(int industryTypeId) throws GHNDataAccessException {
        List<SegmentTypeMasterUI> listOfIndustryRelatedCategory = new ArrayList<SegmentTypeMasterUI>();
        try {
            listOfIndustryRelatedCategory = jdbcTemplate.query("SELECT ST.INDUSTRY_TYPE_ID,"
                    + "ST.ID,IM.INDUSTRY_TYPE,"
                    + "ST.SEGMENT_CATEGORY FROM GHN_INDUSTRY_TYPE_MASTER IM "
                    + "INNER JOIN GHN_SEGMENT_TYPE_MASTER ST "
                    + "ON IM.ID=ST.INDUSTRY_TYPE_ID "
                    + "WHERE IM.ID=?",
                    BeanPropertyRowMapper.newInstance(SegmentTypeMasterUI.class), industryTypeId);
            return listOfIndustryRelatedCategory;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Counts the segments attached to one industry; COUNT always returns one row, so an industry
     * with no segments gives 0.
     */
    @Override
    public int getCount(int industryTypeId) throws GHNDataAccessException {
        Number count = null;
        try {
            count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_SEGMENT_TYPE_MASTER "
                    + "WHERE INDUSTRY_TYPE_ID=?", new Object[] {industryTypeId},
                    Number.class);
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
        // The null check falls back to 0 if the driver hands back no value.
        return count == null ? 0 : count.intValue();
    }

    /**
     * True when at least one segment with this exact name exists under the given industry: a count
     * of 2 gives true and 0 gives false. The same name under another industry does not count.
     */
    @Override
    public boolean isExists(String segmentCategory, int industryTypeId) throws GHNDataAccessException {
        try {
            Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_SEGMENT_TYPE_MASTER WHERE "
                    + "SEGMENT_CATEGORY=? AND INDUSTRY_TYPE_ID=?",
                    new Object[] {segmentCategory, industryTypeId},
                    Number.class);
            // COUNT never yields NULL, so intValue is called on a real number here.
            if (count.intValue() <= 0) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Returns the highest ID in the industry table, not the segment table; the service reads it
     * right after inserting an industry to learn that row's ID. An empty table makes MAX return
     * NULL, which becomes 0.
     */
    @Override
    public int getMaxId() throws GHNDataAccessException {
        Number industryTypeId = null;
        try {
            industryTypeId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_INDUSTRY_TYPE_MASTER",
                    new Object[] {}, Number.class);
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
        return industryTypeId == null ? 0 : industryTypeId.intValue();
    }

    /**
     * Returns the ID of the segment with this exact name. queryForObject throws when no row or
     * more than one row matches, and that is wrapped as GHNDataAccessException. The null check
     * therefore only covers a NULL ID column, and the initial 0 is never returned as a not-found
     * result.
     */
    @Override
    public int findById(String segmentType) throws GHNDataAccessException {
        Number segmentId = 0;
        try {
            segmentId = jdbcTemplate.queryForObject("SELECT ID FROM GHN_SEGMENT_TYPE_MASTER WHERE "
                    + "SEGMENT_CATEGORY=?",
                    new Object[] {segmentType}, Number.class);
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
        return segmentId == null ? 0 : segmentId.intValue();
    }

    /**
     * Returns the industry ID of the segment with this name, with the same single-row rule as
     * findById. A missing name, or one stored under several industries, raises
     * GHNDataAccessException rather than returning 0.
     */
    @Override
    public int findByIndustryTypeId(String segmentType) throws GHNDataAccessException {
        Number industryTypeId = 0;
        try {
            industryTypeId =
                    jdbcTemplate.queryForObject("SELECT INDUSTRY_TYPE_ID FROM GHN_SEGMENT_TYPE_MASTER WHERE "
                            + "SEGMENT_CATEGORY = ?",
                            new Object[] {segmentType}, Number.class);
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
        return industryTypeId == null ? 0 : industryTypeId.intValue();
    }

    /**
     * True when the name exists under any industry; unlike the two-argument form, the industry is
     * not considered.
     */
    @Override
    public boolean isExists(String segmentCategory) throws GHNDataAccessException {
        try {
            Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_SEGMENT_TYPE_MASTER WHERE "
                    + "SEGMENT_CATEGORY=?",
                    new Object[] {segmentCategory}, Number.class);
            if (count.intValue() <= 0) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
    }

    /**
     * Maps a segment ID to its industry ID; an unknown segment ID fails in queryForObject and is
     * wrapped rather than returning 0.
     */
    @Override
    public int findByIndustryId(int segmentTypeId) throws GHNDataAccessException {
        Number industryTypeId = 0;
        try {
            industryTypeId = jdbcTemplate.queryForObject("SELECT INDUSTRY_TYPE_ID FROM GHN_SEGMENT_TYPE_MASTER WHERE "
                    + "ID=?",
                    new Object[] {segmentTypeId}, Number.class);
        } catch (RuntimeException e) {
            String message =
                    CustomExceptionMessages.runtimeExceptionMessageForObject("SegmentCategory", messageSource);
            throw new GHNDataAccessException(message, e);
        }
        return industryTypeId == null ? 0 : industryTypeId.intValue();
    }

    /**
     * Name lookup that accepts zero or many matches: it reads all matching IDs into
     * SegmentTypeMaster beans and returns the first, or 0 when none match. There is no catch here,
     * so a database failure escapes as Spring's own runtime exception instead of
     * GHNDataAccessException.
     */
    @Override
    public int findByIdList(String segmentType) throws GHNDataAccessException {
        List<SegmentTypeMaster> id = new ArrayList<SegmentTypeMaster>();
        id = jdbcTemplate.query("SELECT ID FROM GHN_SEGMENT_TYPE_MASTER WHERE "
                + "SEGMENT_CATEGORY=?", BeanPropertyRowMapper.newInstance(SegmentTypeMaster.class), segmentType);
        if (id.size() > 0) {
            // When several rows share the name, the first one returned is used; with no ORDER BY,
            // the database decides which row that is.
            return id.get(0).getId();
        } else
            return 0;
    }

}
