/*
 * Loads and stores an industry hierarchy kept in six tables: industry types, segments,
 * organization types, departments, and attribute rows attached to organization types and
 * departments. Reads use JdbcTemplate. They run either one LEFT JOIN across all six tables or a
 * plain SELECT * per table, and map rows onto beans by column name. Writes use
 * NamedParameterJdbcTemplate batch inserts that read their named parameters from bean properties,
 * one table per method, or all six in parent-to-child order in save. Duplicate-key failures on
 * insert are printed and swallowed; any other runtime failure is rethrown wrapped in
 * GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
public class IndustryMasterExcelDaoImpl implements IndustryMasterExcelDao {

	/**
	 * Used for the reads and the ID lookups, which bind no parameters or positional ? parameters.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Used for every insert, because the INSERT statements bind :name placeholders rather than
	 * positional ones.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Flattens the whole hierarchy into one row per combination of joined records.
	 * BeanPropertyRowMapper fills ExcelForIndustry properties whose names match a column label, so
	 * DEPARTMENT_TYPE fills departmentType, and it ignores columns with no matching property.
	 */
	@Override
	public List<ExcelForIndustry> listAllIndustryType() throws GHNDataAccessException {
		// This empty list is replaced by the query result, and it is never returned on failure
		// because any exception leaves through the catch below.
		List<ExcelForIndustry> list = new ArrayList<ExcelForIndustry>();
		try {
			// Each LEFT JOIN keeps a parent row that has no children and leaves the child columns
			// null, so an industry with no segments still gives one row with only INDUSTRY_TYPE
			// set. Organization and department attributes are joined side by side, so they
			// multiply: an organization type with 2 attributes whose department has 3 attributes
			// yields 2 × 3 = 6 rows for that department.
			list = this.jdbcTemplate.query(
					"SELECT coalesce(OA.ATTRIBUTE_KEY,DA.ATTRIBUTE_KEY),DT.ID,DT.ORGANIZATION_TYPE_ID,IT.INDUSTRY_TYPE,ST.SEGMENT_CATEGORY,OT.ORGANIZATION_TYPE,DT.DEPARTMENT_TYPE,OA.ATTRIBUTE_KEY,OA.ATTRIBUTE_KEY_TYPE,DA.ATTRIBUTE_KEY,DA.ATTRIBUTE_KEY_TYPE FROM GHN_INDUSTRY_TYPE_MASTER IT  LEFT JOIN GHN_SEGMENT_TYPE_MASTER ST ON IT.ID=ST.INDUSTRY_TYPE_ID LEFT JOIN GHN_ORGANIZATION_TYPE_MASTER OT ON ST.ID=OT.SEGMENT_TYPE_ID LEFT JOIN GHN_DEPARTMENT_TYPE DT ON OT.ID=DT.ORGANIZATION_TYPE_ID LEFT JOIN GHN_ORGANIZATION_ATTRIBUTE OA ON OT.ID=OA.ORGANIZATION_TYPE_ID LEFT JOIN GHN_DEPARTMENT_ATTRIBUTE DA ON DT.ID=DA.DEPARTMENT_TYPE_ID",
					BeanPropertyRowMapper.newInstance(ExcelForIndustry.class));
		} catch (RuntimeException e) {
			// Wraps any Spring data-access or other runtime failure, so callers handle a single
			// checked exception type.
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Inserts every IndustryTypeMaster in one batch, one row per element; nothing is looked up or
	 * checked before sending.
	 */
	@Override
	public void saveIndustry(List<IndustryTypeMaster> industryType) throws GHNDataAccessException {
		try {
			// createBatch wraps each bean so that :industryType is resolved through its
			// industryType getter, and the audit fields likewise. A null list fails here with a
			// NullPointerException, which the RuntimeException catch wraps.
			SqlParameterSource[] industryParameters = SqlParameterSourceUtils.createBatch(industryType.toArray());

			// batchUpdate sends all parameter sets as one JDBC batch and returns per-row update
			// counts, which this method discards.
			this.namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_INDUSTRY_TYPE_MASTER (INDUSTRY_TYPE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:industryType,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					industryParameters);
		} catch (DuplicateKeyException e) {
			// A duplicate key ends the method normally with only a message on standard error, so
			// the caller receives no exception and no row count.
			System.err.println("duplicate industry type");
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Batch-inserts segments; each bean must already carry the industryTypeId of its parent
	 * industry row, since nothing here looks it up.
	 */
	@Override
	public void saveSegment(List<SegmentTypeMaster> segmentMaster) throws GHNDataAccessException {
		try {
			SqlParameterSource[] segmentParameters = SqlParameterSourceUtils.createBatch(segmentMaster.toArray());

			this.namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_SEGMENT_TYPE_MASTER(SEGMENT_CATEGORY,INDUSTRY_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:segmentCategory,:industryTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					segmentParameters);
		} catch (DuplicateKeyException e1) {
			System.err.println("duplicate segment type");
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Batch-inserts organization types with their segmentTypeId and description; duplicates are
	 * printed and skipped as in saveIndustry.
	 */
	@Override
	public void saveOrganization(List<OrganizationTypeMaster> organizationCategory) throws GHNDataAccessException {
		try {

			SqlParameterSource[] organizationParameters = SqlParameterSourceUtils
					.createBatch(organizationCategory.toArray());

			this.namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_ORGANIZATION_TYPE_MASTER(ORGANIZATION_TYPE,SEGMENT_TYPE_ID,ORGANIZATION_TYPE_DESCRIPTION,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:organizationType,:segmentTypeId,:organizationTypeDescription,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					organizationParameters);
		} catch (DuplicateKeyException e1) {
			System.err.println("duplicate organization type");
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Batch-inserts attributes tied to organization types through organizationTypeId, each with a
	 * key and a key type.
	 */
	@Override
	public void saveOrganizationAttribute(List<OrganizationAttribute> organizationAttribute)
			throws GHNDataAccessException {
		try {
			SqlParameterSource[] organizationAttributeParameters = SqlParameterSourceUtils
					.createBatch(organizationAttribute.toArray());
			this.namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_ORGANIZATION_ATTRIBUTE (ATTRIBUTE_KEY,ATTRIBUTE_KEY_TYPE,ORGANIZATION_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:attributeKey,:attributeKeyType,:organizationTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					organizationAttributeParameters);
		} catch (DuplicateKeyException e1) {
			System.err.println("duplicate organization Attribute");
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Batch-inserts departments under the organization type given by each bean's
	 * organizationTypeId.
	 */
	@Override
	public void saveDepartment(List<DepartmentType> departmentCategory) throws GHNDataAccessException {
		try {
			SqlParameterSource[] departmentParameters = SqlParameterSourceUtils.createBatch(departmentCategory.toArray());
			this.namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_DEPARTMENT_TYPE(DEPARTMENT_TYPE,ORGANIZATION_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:departmentType,:organizationTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					departmentParameters);
		} catch (DuplicateKeyException e1) {
			System.err.println("duplicate department type");
		}catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Batch-inserts department attributes. The column order differs from the organization
	 * attribute insert, but parameters bind by name, so only the bean property names matter.
	 */
	@Override
	public void saveDepartmentAttribute(List<DepartmentAttribute> departmentAttribute) throws GHNDataAccessException {
		try {
			SqlParameterSource[] departmentAttributeParameters = SqlParameterSourceUtils
					.createBatch(departmentAttribute.toArray());
			this.namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_DEPARTMENT_ATTRIBUTE (DEPARTMENT_TYPE_ID,ATTRIBUTE_KEY,ATTRIBUTE_KEY_TYPE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:departmentTypeId,:attributeKey,:attributeKeyType,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					departmentAttributeParameters);
		} catch (DuplicateKeyException e1) {
			System.err.println("duplicate Department Attribute");
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Returns every segment row mapped by column name onto SegmentTypeMaster; an empty table gives
	 * an empty list.
	 */
	@Override
	public List<SegmentTypeMaster> listAllSegments() throws GHNDataAccessException {
		List<SegmentTypeMaster> list = new ArrayList<SegmentTypeMaster>();
		try {
			list = this.jdbcTemplate.query("SELECT * FROM GHN_SEGMENT_TYPE_MASTER",
					BeanPropertyRowMapper.newInstance(SegmentTypeMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Returns every organization type row mapped onto OrganizationTypeMaster, with the same
	 * empty-table and failure behaviour as listAllSegments.
	 */
	@Override
	public List<OrganizationTypeMaster> listAllOrganizations() throws GHNDataAccessException {
		List<OrganizationTypeMaster> list = new ArrayList<OrganizationTypeMaster>();
		try {
			list = this.jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION_TYPE_MASTER",
					BeanPropertyRowMapper.newInstance(OrganizationTypeMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Returns every department row mapped onto DepartmentType.
	 */
	@Override
	public List<DepartmentType> listAllDepartments() throws GHNDataAccessException {
		List<DepartmentType> list = new ArrayList<DepartmentType>();
		try {
			list = this.jdbcTemplate.query("SELECT * FROM GHN_DEPARTMENT_TYPE",
					BeanPropertyRowMapper.newInstance(DepartmentType.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Returns every organization attribute row mapped onto OrganizationAttribute.
	 */
	@Override
	public List<OrganizationAttribute> listAllOrganizationAttribute() throws GHNDataAccessException {
		List<OrganizationAttribute> list = new ArrayList<OrganizationAttribute>();
		try {
			list = this.jdbcTemplate.query("SELECT * FROM GHN_ORGANIZATION_ATTRIBUTE",
					BeanPropertyRowMapper.newInstance(OrganizationAttribute.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Returns every department attribute row mapped onto DepartmentAttribute.
	 */
	@Override
	public List<DepartmentAttribute> listAllDepartmentAttribute() throws GHNDataAccessException {
		List<DepartmentAttribute> list = new ArrayList<DepartmentAttribute>();
		try {
			list = this.jdbcTemplate.query("SELECT * FROM GHN_DEPARTMENT_ATTRIBUTE",
					BeanPropertyRowMapper.newInstance(DepartmentAttribute.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Looks up the ID of the segment whose SEGMENT_CATEGORY equals the given text exactly.
	 */
	@Override
	public int getSegmentCategoryIdByName(String segmentCategory) throws GHNDataAccessException {
		int segmentId = 0;

		try {
			// queryForObject requires exactly one row. No match raises
			// EmptyResultDataAccessException and two matching segments raise
			// IncorrectResultSizeDataAccessException, and both are wrapped below, so a missing
			// name never yields 0.
			Number _segmentId = this.jdbcTemplate
					.queryForObject("SELECT ID FROM GHN_SEGMENT_TYPE_MASTER WHERE SEGMENT_CATEGORY=?", Number.class,
							new Object[] { segmentCategory });

			// 0 is returned only when the matched row's ID column is NULL; otherwise the Number is
			// narrowed to int, whatever numeric type the driver returned.
			segmentId = (_segmentId == null ? 0 : _segmentId.intValue());

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return segmentId;

	}

	/**
	 * Has the same single-row contract as getSegmentCategoryIdByName, matched on DEPARTMENT_TYPE.
	 */
	@Override
	public int getDepartmentTypeIdByName(String departmentType) throws GHNDataAccessException {
		int departmentId = 0;
		try {
			Number _departmentId = this.jdbcTemplate
					.queryForObject("SELECT ID FROM GHN_DEPARTMENT_TYPE WHERE DEPARTMENT_TYPE=?", Number.class,
							new Object[] { departmentType });
			departmentId = (_departmentId == null ? 0 : _departmentId.intValue());
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return departmentId;
	}

	/**
	 * Has the same single-row contract as getSegmentCategoryIdByName, matched on
	 * ORGANIZATION_TYPE.
	 */
	@Override
	public int getOrganizationTypeIdByName(String organizationType) throws GHNDataAccessException {
		int organizationId = 0;

		try {
			Number _organizationId = this.jdbcTemplate.queryForObject(
					"SELECT ID FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ORGANIZATION_TYPE=?", Number.class,
					new Object[] { organizationType });

			organizationId = (_organizationId == null ? 0 : _organizationId.intValue());

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return organizationId;
	}

	/**
	 * Runs the same six-table join as listAllIndustryType but maps each row onto
	 * IndustryTypeMaster, so only columns matching that bean's properties are kept.
	 */
	@Override
	public List<IndustryTypeMaster> listAllIndustryMasterTables() throws GHNDataAccessException {
		List<IndustryTypeMaster> list = new ArrayList<IndustryTypeMaster>();
		try {
			list = this.jdbcTemplate.query(
					"SELECT coalesce(OA.ATTRIBUTE_KEY,DA.ATTRIBUTE_KEY),DT.ID,DT.ORGANIZATION_TYPE_ID,IT.INDUSTRY_TYPE,ST.SEGMENT_CATEGORY,OT.ORGANIZATION_TYPE,DT.DEPARTMENT_TYPE,OA.ATTRIBUTE_KEY,OA.ATTRIBUTE_KEY_TYPE,DA.ATTRIBUTE_KEY,DA.ATTRIBUTE_KEY_TYPE FROM GHN_INDUSTRY_TYPE_MASTER IT  LEFT JOIN GHN_SEGMENT_TYPE_MASTER ST ON IT.ID=ST.INDUSTRY_TYPE_ID LEFT JOIN GHN_ORGANIZATION_TYPE_MASTER OT ON ST.ID=OT.SEGMENT_TYPE_ID LEFT JOIN GHN_DEPARTMENT_TYPE DT ON OT.ID=DT.ORGANIZATION_TYPE_ID LEFT JOIN GHN_ORGANIZATION_ATTRIBUTE OA ON OT.ID=OA.ORGANIZATION_TYPE_ID LEFT JOIN GHN_DEPARTMENT_ATTRIBUTE DA ON DT.ID=DA.DEPARTMENT_TYPE_ID",
					BeanPropertyRowMapper.newInstance(IndustryTypeMaster.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Writes all six levels in one call, in the order industry, segment, organization type,
	 * department, organization attribute, department attribute. Each level's rows are sent after
	 * the level whose IDs their parent-ID columns hold.
	 */
	@Override
	public void save(List<IndustryTypeMaster> industryTypeMasters, List<SegmentTypeMaster> segmentTypeMasters,
			List<OrganizationTypeMaster> organizationTypeMasters, List<DepartmentType> departmentTypeMasters,
			List<OrganizationAttribute> organizationAttributes, List<DepartmentAttribute> departmentAttributes)
			throws GHNDataAccessException {

		// Any non-duplicate runtime failure at any level escapes to this outer try and skips every
		// later level; nothing in this method undoes the levels already sent.
		try {

			// Each level has its own DuplicateKeyException catch, so a duplicate at one level
			// prints a message and the later levels are still inserted; a repeated industry name
			// still lets the new segments through.
			try {

				SqlParameterSource[] industryParameters = SqlParameterSourceUtils
						.createBatch(industryTypeMasters.toArray());
				this.namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_INDUSTRY_TYPE_MASTER (INDUSTRY_TYPE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:industryType,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
						industryParameters);

			} catch (DuplicateKeyException e1) {
				System.err.println("duplicate industry type");

			}
			// Segment
			try {
				SqlParameterSource[] segmentParameters = SqlParameterSourceUtils
						.createBatch(segmentTypeMasters.toArray());
				this.namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_SEGMENT_TYPE_MASTER(SEGMENT_CATEGORY,INDUSTRY_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:segmentCategory,:industryTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
						segmentParameters);
			} catch (DuplicateKeyException e1) {

				System.err.println("duplicate segment type");
			}
			try {

				SqlParameterSource[] organizationParameters = SqlParameterSourceUtils
						.createBatch(organizationTypeMasters.toArray());

				this.namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_ORGANIZATION_TYPE_MASTER(ORGANIZATION_TYPE,SEGMENT_TYPE_ID,ORGANIZATION_TYPE_DESCRIPTION,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:organizationType,:segmentTypeId,:organizationTypeDescription,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
						organizationParameters);
			} catch (DuplicateKeyException e1) {
				System.err.println("duplicate organization type");
			}
			// Departments go before both attribute levels because department attribute rows carry
			// a departmentTypeId.
			try {
				SqlParameterSource[] departmentParameters = SqlParameterSourceUtils
						.createBatch(departmentTypeMasters.toArray());
				this.namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_DEPARTMENT_TYPE(DEPARTMENT_TYPE,ORGANIZATION_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:departmentType,:organizationTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
						departmentParameters);
			} catch (DuplicateKeyException e1) {
				System.err.println("duplicate department type");

			}

			try {
				SqlParameterSource[] organizationAttributeParameters = SqlParameterSourceUtils
						.createBatch(organizationAttributes.toArray());
				this.namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_ORGANIZATION_ATTRIBUTE (ATTRIBUTE_KEY,ATTRIBUTE_KEY_TYPE,ORGANIZATION_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:attributeKey,:attributeKeyType,:organizationTypeId,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
						organizationAttributeParameters);
			} catch (DuplicateKeyException e1) {
				System.err.println("duplicate organization Attribute");
			}
			try {
				SqlParameterSource[] departmentAttributeParameters = SqlParameterSourceUtils
						.createBatch(departmentAttributes.toArray());
				this.namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_DEPARTMENT_ATTRIBUTE (DEPARTMENT_TYPE_ID,ATTRIBUTE_KEY,ATTRIBUTE_KEY_TYPE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:departmentTypeId,:attributeKey,:attributeKeyType,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
						departmentAttributeParameters);
			} catch (DuplicateKeyException e1) {
				System.err.println("duplicate Department Attribute");
			}
		} catch (RuntimeException e) {
			// Wraps a failure from any level, including a NullPointerException from a null list
			// argument.
			throw new GHNDataAccessException(e);
		}

	}
}
