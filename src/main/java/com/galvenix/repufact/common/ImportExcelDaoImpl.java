/*
 * Spring JDBC repository that writes spreadsheet-import data into the GHN_* tables. It covers
 * users with their role and organization links, and organizations with their group, brand,
 * industry, segment, type, city, area and location rows. It also stores attributes, review
 * sources, departments, KPI links and role features. Most steps follow one find-or-create pattern:
 * select an ID by its natural key and insert only when nothing (or "0") comes back. IDs found
 * along the way are written back into the caller's String map, partly under keys read from the
 * MessageSource, so later named-parameter SQL in the same method can bind them. The two
 * organization savers report validation failures in a returned map rather than by throwing.
 */
package com.galvenix.repufact.common;

import com.galvenix.repufact.bulkupload.vo.OrganizationConfigDetials;
import com.galvenix.repufact.industry.DepartmentType;
import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.FeatureMaster;
import com.galvenix.repufact.industry.KeywordKpiMapping;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationAttributeUI;
import com.galvenix.repufact.industry.OrganizationGroupUI;
import com.galvenix.repufact.industry.OrganizationUI;
import com.galvenix.repufact.industry.RoleFeature;
import com.galvenix.repufact.industry.UserUI;
import com.galvenix.repufact.review.SourceMasterUI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class ImportExcelDaoImpl implements ImportExcelDao {
	Date today=new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
    String dateStr= formatter.format(today);
    /**
     * Shared empty parameter map for queries that bind no named parameters, such as the highest-ID
     * reads that follow inserts done without a KeyHolder.
     */
    Map<String, String> emptyMap=Collections.emptyMap();
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	@Inject
	private JdbcTemplate jdbcTemplate;
	@Inject
	MessageSource messageSource;
	private static final Logger logger = Logger.getLogger(ImportExcelDaoImpl.class);
	
	/**
	 * Builds today's date as yyyy-MM-dd on every call, so rows are stamped with the day the method
	 * runs. A fresh SimpleDateFormat per call also means no instance is shared between threads
	 * calling this singleton repository; that class is not thread-safe.
	 */
	private String currentDateStr(){
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
	
	/**
	 * Finds or creates the user by userName, then makes sure the user holds the GHN_CLIENT_ADMIN
	 * role and is linked to the given organization, creating each mapping only when it is absent.
	 * userData must supply every named parameter used below; a missing key makes the template
	 * throw instead of binding NULL. The caller's map is changed in place: organizationId, userId,
	 * roleId, userRoleMappingId and organizationUserMappingId are added to it. The returned UserUI
	 * carries only the user id and the role id.
	 */
	@Override
	public UserUI saveUser(Map<String,String> userData,Organization organization) {
		logger.warn("********************creating user*********************************");
		// organization id is needed for the user organization mapping
		userData.put("organizationId", String.valueOf(organization.getId()));
		
		UserUI userUI=new UserUI();
		//user is getting created here
		String IS_NEW_USER_REQUIRED="SELECT ID FROM GHN_USER WHERE USER_NAME=:userName";
		String userId=null;
		try{
			// No matching user throws EmptyResultDataAccessException, which is swallowed so userId
			// stays null and the insert branch runs. A result of "0" is treated the same as no
			// user.
			userId=namedParameterJdbcTemplate.queryForObject(IS_NEW_USER_REQUIRED,userData,String.class);
		}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
		if(userId==null || userId.equals("0")){
			String SAVE_USER="INSERT INTO GHN_USER (USER_NAME,PASSWORD,USER_FIRST_NAME,MOBILE,DESIGNATION,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID,LANDLINE_NUMBER,MOBILE_2) VALUES(:userName,:password,:userFirstName,:mobile,:designation,:createdDate,:updatedDate,:createdUserId,:updatedUserId,:landlineNumber,:mobile2)";
			KeyHolder userKeyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(SAVE_USER,new MapSqlParameterSource(userData),userKeyHolder);
			userId=userKeyHolder.getKey().toString();
		}
		// setting user id in data map so that it could be use later on.
		userData.put("userId", userId);
		
		
		//user, role is getting associate with each other here
		String roleId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ROLE WHERE ROLE='GHN_CLIENT_ADMIN'",emptyMap,String.class);
		// setting roleId in data map so that it could be use later on.
		userData.put("roleId", roleId);
		// setting user role id in userUI object first time so that it could get in return.
		userUI.setUserRoleId(Integer.valueOf(roleId));
		
		// roleId was added to userData just above, so this check binds both :userId and :roleId
		// from the same map. The role lookup before it has no empty-result handler, so a missing
		// GHN_CLIENT_ADMIN role ends the method before any mapping is written.
		String IS_NEW_ROLE_REQUIRED="SELECT ID FROM GHN_USER_ROLE_MAPPING WHERE USER_ID=:userId AND ROLE_ID=:roleId";
		String userRoleMappingId=null;
		try{
			userRoleMappingId=namedParameterJdbcTemplate.queryForObject(IS_NEW_ROLE_REQUIRED,userData,String.class);
		}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
		if(userRoleMappingId==null || userRoleMappingId.equals("0")){
			String SAVE_USER_ROLE_MAPPING="INSERT INTO GHN_USER_ROLE_MAPPING (USER_ID,ROLE_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:userId,:roleId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_USER_ROLE_MAPPING,userData);
			// This insert runs without a KeyHolder, so the highest ID in GHN_USER_ROLE_MAPPING is
			// read back as the id of the row just inserted.
			String GET_NEW_ROLE_MAPPING_ID="SELECT ID FROM GHN_USER_ROLE_MAPPING ORDER BY ID DESC LIMIT 1";
			userRoleMappingId=namedParameterJdbcTemplate.queryForObject(GET_NEW_ROLE_MAPPING_ID,emptyMap,String.class);
		}
		userData.put("userRoleMappingId", userRoleMappingId);
		
		
		//user, organization is getting associate here.
		String IS_NEW_ORGANIZATION_REQUIRED="SELECT ID FROM GHN_USER_ORGANIZATION_MAPPING WHERE USER_ID=:userId AND ORGANIZATION_ID=:organizationId";
		String organizationUserMappingId=null;
		try{
			// Same find-or-create rule as above: only a user and organization pair that is not yet
			// mapped gets a new GHN_USER_ORGANIZATION_MAPPING row.
			organizationUserMappingId=namedParameterJdbcTemplate.queryForObject(IS_NEW_ORGANIZATION_REQUIRED,userData,String.class);
		}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
		if(organizationUserMappingId==null || organizationUserMappingId.equals("0")){
			String SAVE_USER_ORGANIZATION_MAPPING="INSERT INTO GHN_USER_ORGANIZATION_MAPPING (USER_ID,ORGANIZATION_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:userId,:organizationId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_USER_ORGANIZATION_MAPPING,userData);
			// As with the role mapping, the new row's id is taken as the highest ID in the table.
			String GET_NEW_USER_MAPPING_ORGANIZATION_ID="SELECT ID FROM GHN_USER_ORGANIZATION_MAPPING ORDER BY ID DESC LIMIT 1";
			organizationUserMappingId=namedParameterJdbcTemplate.queryForObject(GET_NEW_USER_MAPPING_ORGANIZATION_ID,emptyMap,String.class);
		}
		userData.put("organizationUserMappingId", organizationUserMappingId);
		// The id is parsed back from userData, so it is the found or newly generated user id; no
		// other UserUI field is filled.
		userUI.setId(Integer.valueOf(userData.get("userId")));
		System.gc();
		logger.warn("********************user created successfully*********************************");
		return userUI;
	}

	/**
	 * Validates one organization row, then finds or creates its group, brand, segment,
	 * organization type, city and area before creating the organization itself. organizationData
	 * must hold type, expected to be "client" or "competitor"; any other value still runs the
	 * checks and lookups but inserts no organization row. Each failed check adds to one error list
	 * stored under importExcelDaoErrorList. The result otherwise holds the built OrganizationUI
	 * under organization.
	 */
	@Override
	public Map<String,Object> saveOrganization(Map<String, String> organizationData) throws Exception{
		System.out.println(organizationData);
		logger.warn("********************creating organization*********************************");
		String dateStr=currentDateStr();
		List<ImportExcelError> importExcelDaoErrorList=new ArrayList<ImportExcelError>();
		Map<String, Object> resultMap=new HashMap<String, Object>();
		
		// to check if user entered different brand name for different org group else this user already registered with other org group
		if(organizationData.get("type").equals("client")){
			try {
				namedParameterJdbcTemplate.query("SELECT orgGroup.ORGANIZATION_GROUP_NAME FROM GHN_ORGANIZATION as org,GHN_ORGANIZATION_GROUP as orgGroup, GHN_ORGANIZATION_BRAND as brand,GHN_USER as user,GHN_USER_ORGANIZATION_MAPPING as userOrg  WHERE user.USER_NAME=:userNameForValidation and brand.ORGANIZATION_BRAND_NAME =:organizationBrandName and user.ID=userOrg.USER_ID and userOrg.ORGANIZATION_ID=org.ID and brand.ID=org.ORGANIZATION_BRAND_ID and orgGroup.ID=brand.ORGANIZATION_GROUP_ID group by org.ORGANIZATION_FULL_NAME",organizationData,BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
			} catch (EmptyResultDataAccessException emptyResultDataAccessException) {
				List<String> errorMsg=new ArrayList<String>();
				errorMsg.add("user name :"+organizationData.get("userNameForValidation")+" already register for same org group but different brand");
				ImportExcelError importExcelError=new ImportExcelError();
				importExcelError.setErrorMessages(errorMsg);
				importExcelError.setErrorAttribute("userName");
				importExcelDaoErrorList.add(importExcelError);
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("user name :"+organizationData.get("userNameForValidation")+" already register for same org group but different brand");
			}
			
			// to check that whether this user, exist for any other organization group or not ?
			try {
				// Lists groups, other than the one named in this row, that already own an
				// organization linked to userNameForValidation through
				// GHN_USER_ORGANIZATION_MAPPING. Any row means the user would belong to two
				// groups, which is reported against userName.
				List<OrganizationGroupUI> organizationGroupUIList=namedParameterJdbcTemplate.query("SELECT orgGroup.ORGANIZATION_GROUP_NAME FROM GHN_ORGANIZATION as org,GHN_ORGANIZATION_GROUP as orgGroup,  GHN_ORGANIZATION_BRAND as brand,GHN_USER as user,GHN_USER_ORGANIZATION_MAPPING as userOrg  WHERE user.USER_NAME=:userNameForValidation  and user.ID=userOrg.USER_ID and userOrg.ORGANIZATION_ID=org.ID and brand.ID=org.ORGANIZATION_BRAND_ID and orgGroup.ID=brand.ORGANIZATION_GROUP_ID and orgGroup.ORGANIZATION_GROUP_NAME!=:organizationGroupName  group by org.ORGANIZATION_FULL_NAME",organizationData,BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
				if(organizationGroupUIList.size()>0){
					List<String> errorMsg=new ArrayList<String>();
					errorMsg.add("user name :"+organizationData.get("userNameForValidation")+" already register for other org group");
					ImportExcelError importExcelError=new ImportExcelError();
					importExcelError.setErrorMessages(errorMsg);
					importExcelError.setErrorAttribute("userName");
					importExcelDaoErrorList.add(importExcelError);
					resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
					logger.error("user name :"+organizationData.get("userNameForValidation")+" already register for other org group");
				}
			} catch (EmptyResultDataAccessException emptyResultDataAccessException) {
				logger.warn("user name is new. ");
			}
		}
		// end
		
		// to check that whether  this organization group already exist with same name and mapped with different brand name or not ? 
		try {
			// Counts groups, other than the named one, that already hold a brand with this brand
			// name. Example: brand B stored under group G1 and a row naming group G2 gives count
			// 1, so an organizationBrandName error is recorded; the same row naming G1 gives 0 and
			// passes.
			Integer count=namedParameterJdbcTemplate.queryForObject("SELECT COUNT(orgOroup.ID) FROM GHN_ORGANIZATION_BRAND as brand, GHN_ORGANIZATION_GROUP as orgOroup WHERE brand.ORGANIZATION_BRAND_NAME=:organizationBrandName  AND orgOroup.ID=brand.ORGANIZATION_GROUP_ID AND orgOroup.ORGANIZATION_GROUP_NAME!=:organizationGroupName",organizationData,Integer.class);
				if(count>0){
					List<String> errorMsg=new ArrayList<String>();
					errorMsg.add("Organization brand name :"+organizationData.get("organizationBrandName")+" belong to different organization group ");
					ImportExcelError importExcelError=new ImportExcelError();
					importExcelError.setErrorMessages(errorMsg);
					importExcelError.setErrorAttribute("organizationBrandName");
					importExcelDaoErrorList.add(importExcelError);
					resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
					logger.error("Organization brand name :"+organizationData.get("organizationBrandName")+" belong to different organization group ");
				}
		} catch (EmptyResultDataAccessException e) {
			logger.warn("brand belogs to given org group / brand is new for given group");
		}
		// end
		
		// to check wheather this segment is exist with some different industry category.
		try {
			// Same test one level up: a segment category already attached to an industry type
			// other than the given one is an error against segmentCategory.
			Integer count=namedParameterJdbcTemplate.queryForObject("SELECT COUNT(indus.ID) FROM GHN_SEGMENT_TYPE_MASTER as seg,GHN_INDUSTRY_TYPE_MASTER as indus  WHERE seg.SEGMENT_CATEGORY=:segmentCategory AND indus.ID=seg.INDUSTRY_TYPE_ID AND indus.INDUSTRY_TYPE!=:industryType",organizationData,Integer.class);
			if(count>0){
				List<String> errorMsg=new ArrayList<String>();
				errorMsg.add("Segment Category :"+organizationData.get("segmentCategory")+" belong to diffrent industry Type ");
				ImportExcelError importExcelError=new ImportExcelError();
				importExcelError.setErrorMessages(errorMsg);
				importExcelError.setErrorAttribute("segmentCategory");
				importExcelDaoErrorList.add(importExcelError);
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("Segment Category :"+organizationData.get("segmentCategory")+" belong to diffrent industry Type ");
			}
		} catch (EmptyResultDataAccessException e) {
			logger.warn("segment belogs to given industry type / segment is new for given industry type");
		}
		// end
		
		// to check wheather this organization is exist with some different segment category.
		try {
			// Rejects an organization type already stored under a segment category other than the
			// given one; <> here works the same as != in the checks above.
			Integer count=namedParameterJdbcTemplate.queryForObject("SELECT COUNT(seg.ID) FROM GHN_SEGMENT_TYPE_MASTER as seg,GHN_ORGANIZATION_TYPE_MASTER as orgType WHERE seg.SEGMENT_CATEGORY <> :segmentCategory  AND orgType.SEGMENT_TYPE_ID =seg.ID AND orgType.ORGANIZATION_TYPE=:organizationType",organizationData,Integer.class);
			if(count>0){
				List<String> errorMsg=new ArrayList<String>();
				errorMsg.add("Organization type :"+organizationData.get("organizationType")+" belong to diffrent segment category ");
				ImportExcelError importExcelError=new ImportExcelError();
				importExcelError.setErrorMessages(errorMsg);
				importExcelError.setErrorAttribute("organizationType");
				importExcelDaoErrorList.add(importExcelError);
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("Organization type :"+organizationData.get("organizationType")+" belong to diffrent segment category ");
			}
		} catch (EmptyResultDataAccessException e) {
			logger.warn("organization category belogs to given segment / organization category is new for given segment");
		}
		// end
		
		// to check if country is available in our system for given country.
		try {
			// The country must already exist; unlike group, brand, city and area, a missing
			// country is never created. Its id is stored under the key named by the
			// excel.upload.label.geoCountryId message, which must resolve to geoCountryId for the
			// city lookup below to bind :geoCountryId.
			Integer geoCountryId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_NAME=:geoCountryName",organizationData,Integer.class);
			organizationData.put(messageSource.getMessage("excel.upload.label.geoCountryId", null, Locale.ENGLISH),""+geoCountryId);
		} catch (EmptyResultDataAccessException e) {
			List<String> errorMsg=new ArrayList<String>();
			errorMsg.add("country :"+organizationData.get("geoCountryName")+" Not exist ");
			ImportExcelError importExcelError=new ImportExcelError();
			importExcelError.setErrorMessages(errorMsg);
			importExcelError.setErrorAttribute("geoCountryName");
			importExcelDaoErrorList.add(importExcelError);
			resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
			logger.error("country :"+organizationData.get("geoCountryName")+" not exist ");
		}
		// end
		
		if(resultMap.size()>0){
			// All the checks above run before this point, so one call can report several problems
			// at once. Any of them adds the importExcelDaoErrorList entry, which makes the map
			// non-empty and stops the row before anything is inserted.
			return resultMap;
		}
		
		// Organization Creation Start from here
		OrganizationUI organization=new OrganizationUI();
		
		// reuse the organization group with this name, otherwise create a new one
		String organizationGroupId=null;
		try{
			// Groups are matched by name only, so any existing group with this name is reused for
			// the row.
			organizationGroupId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_GROUP WHERE ORGANIZATION_GROUP_NAME=:organizationGroupName",organizationData,String.class);
		}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
		if(organizationGroupId==null || organizationGroupId.equals("0")){
			String SAVE_ORGANIZATION_GROUP="INSERT INTO GHN_ORGANIZATION_GROUP (ORGANIZATION_GROUP_NAME,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationGroupName,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_GROUP,organizationData);
			String GET_NEW_ORGANIZATION_GROUP_ID="SELECT ID FROM GHN_ORGANIZATION_GROUP ORDER BY ID DESC LIMIT 1";
			// The insert has no KeyHolder, so the new group id is read back as the highest ID in
			// GHN_ORGANIZATION_GROUP.
			organizationGroupId=namedParameterJdbcTemplate.queryForObject(GET_NEW_ORGANIZATION_GROUP_ID,emptyMap,String.class);
			// The group id is copied onto the returned organization only when the group is created
			// here; a reused group's id goes into organizationData alone.
			organization.setOrganizationGroupId(Integer.valueOf(organizationGroupId));
		}
		// Binds :organizationGroupId for the brand lookup and insert, provided the message key
		// resolves to that parameter name.
		organizationData.put(messageSource.getMessage("excel.upload.label.organizationGroupId", null, Locale.ENGLISH), organizationGroupId);
		// end
		
		String organizationBrandId=null;
		try{
			// Brands are matched by name within the resolved group. The earlier count check has
			// already rejected a brand name held by a different group.
			organizationBrandId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_BRAND WHERE ORGANIZATION_BRAND_NAME=:organizationBrandName AND ORGANIZATION_GROUP_ID=:organizationGroupId",organizationData,String.class);
		}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
		if(organizationBrandId==null || organizationBrandId.equals("0")){
			String SAVE_ORGANIZATION_BRAND="INSERT INTO GHN_ORGANIZATION_BRAND (ORGANIZATION_BRAND_NAME,ORGANIZATION_GROUP_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationBrandName,:organizationGroupId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_BRAND,organizationData);
			String GET_NEW_ORGANIZATION_BRAND_ID="SELECT ID FROM GHN_ORGANIZATION_BRAND ORDER BY ID DESC LIMIT 1";
			organizationBrandId=namedParameterJdbcTemplate.queryForObject(GET_NEW_ORGANIZATION_BRAND_ID,emptyMap,String.class);
			// As with the group, only a newly created brand's id is set on the returned
			// organization.
			organization.setOrganizationBrandId(Integer.valueOf(organizationBrandId));
		}
		
		organizationData.put(messageSource.getMessage("excel.upload.label.organizationBrandId", null, Locale.ENGLISH), organizationBrandId);
		// end
		
		// to check if Industry type is already existing or not , if not then stop there and return the error
		String industryTypeId=null;
		try {
		 	// Industry types are never created here. When none matches, the method returns an
		 	// industryType error at once, but the group and brand rows found or inserted above are
		 	// not removed here.
		 	industryTypeId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_INDUSTRY_TYPE_MASTER WHERE INDUSTRY_TYPE=:industryType",organizationData,String.class);
		 	organizationData.put(messageSource.getMessage("excel.upload.label.industryTypeId", null, Locale.ENGLISH), industryTypeId);
		} catch(EmptyResultDataAccessException emptyResultDataAccessException){
			List<String> errorMsg=new ArrayList<String>();
			errorMsg.add("Organization creation failed , Industry Type "+organizationData.get("industryType")+" \n doesn't exist in system , contact admin !");
			ImportExcelError importExcelError=new ImportExcelError();
			importExcelError.setErrorMessages(errorMsg);
			importExcelError.setErrorAttribute("industryType");
			importExcelDaoErrorList.add(importExcelError);
			resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
			logger.error("Organization creation failed , Industry Type "+organizationData.get("industryType")+" \n doesn't exist in system , contact admin !");
			return resultMap;
		}
		// end
		
		String organizationTypeId=null;
		// hasText skips segment and type resolution when the industry id found is null or blank,
		// which leaves organizationTypeId null.
		if(StringUtils.hasText(industryTypeId)){
			String segmentTypeId=null;
		// segment type creation check going on here , any new segment category belogs to same industry, will be saved and will get the segment id for this new created segment category.
			try {
		    	// Segment categories are scoped to the industry: the same category text under
		    	// another industry is a separate row, and a missing one is inserted here.
		    	segmentTypeId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_SEGMENT_TYPE_MASTER WHERE INDUSTRY_TYPE_ID=:industryTypeId AND SEGMENT_CATEGORY=:segmentCategory",organizationData,String.class);
		    } catch(EmptyResultDataAccessException ex){}
		    if(segmentTypeId==null || segmentTypeId.equals("0")){
		    	String SAVE_SEGMENT_TYPE_MASTER="INSERT INTO GHN_SEGMENT_TYPE_MASTER (SEGMENT_CATEGORY,INDUSTRY_TYPE_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:segmentCategory,:industryTypeId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
		    	namedParameterJdbcTemplate.update(SAVE_SEGMENT_TYPE_MASTER,organizationData);
		    	String GET_NEW_SEGMENT_CATEGORY_ID="SELECT ID FROM GHN_SEGMENT_TYPE_MASTER ORDER BY ID DESC LIMIT 1";
		    	// New segment id read as the highest ID in GHN_SEGMENT_TYPE_MASTER after the
		    	// insert.
		    	segmentTypeId=namedParameterJdbcTemplate.queryForObject(GET_NEW_SEGMENT_CATEGORY_ID,emptyMap,String.class);
		    }
		    organizationData.put(messageSource.getMessage("excel.upload.label.segmentTypeId", null, Locale.ENGLISH), segmentTypeId);
			// end
			
			//organization category creation check going on here , any new organization category belogs to same segment, will be saved and will get the   organizationType id for this new created organization category.
			try {
				// Organization types are scoped to the segment resolved just above, which is why
				// segmentTypeId must already be in organizationData.
				organizationTypeId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_TYPE_MASTER WHERE ORGANIZATION_TYPE=:organizationType AND SEGMENT_TYPE_ID=:segmentTypeId",organizationData,String.class);
			} catch(EmptyResultDataAccessException ex){}
			if(organizationTypeId==null || organizationTypeId.equals("0")){
				String SAVE_ORGANIZATION_TYPE_MASTER="INSERT INTO GHN_ORGANIZATION_TYPE_MASTER (SEGMENT_TYPE_ID,ORGANIZATION_TYPE,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:segmentTypeId,:organizationType,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
				namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_TYPE_MASTER,organizationData);
				// The new type's id is taken as the highest ID in GHN_ORGANIZATION_TYPE_MASTER.
				organizationTypeId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_TYPE_MASTER ORDER BY ID DESC LIMIT 1",emptyMap,String.class);
			}
			organizationData.put(messageSource.getMessage("excel.upload.label.organizationTypeId", null, Locale.ENGLISH), organizationTypeId);
			// end
		}
		
		// organization city   creation from here
		String geoCityId=null;
		try {
			// Cities are matched by name within the country and created when missing. Areas below
			// are matched within the city in the same way, giving a country, city, area chain of
			// ids.
			geoCityId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_CITY_MASTER WHERE GEO_CITY_NAME=:geoCityName AND GEO_COUNTRY_ID=:geoCountryId",organizationData,String.class);
		} catch(EmptyResultDataAccessException ex){}
		if(geoCityId==null || geoCityId.equals("0")){
			String SAVE_CITY="INSERT INTO GHN_GEO_CITY_MASTER (GEO_CITY_NAME,GEO_COUNTRY_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoCityName,:geoCountryId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_CITY,organizationData);
			// New city id read as the highest ID in GHN_GEO_CITY_MASTER.
			geoCityId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_CITY_MASTER ORDER BY ID DESC LIMIT 1",emptyMap,String.class);
		}
		organizationData.put(messageSource.getMessage("excel.upload.label.geoCityId", null, Locale.ENGLISH), geoCityId);
		// end
		
		// organization Area  creation from here
		String geoAreaId=null;
		try {
			geoAreaId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_AREA_MASTER WHERE GEO_AREA_NAME=:geoAreaName AND GEO_CITY_ID=:geoCityId",organizationData,String.class);
		} catch(EmptyResultDataAccessException ex){}
		if(geoAreaId==null || geoAreaId.equals("0")){
			String SAVE_AREA="INSERT INTO GHN_GEO_AREA_MASTER (GEO_AREA_NAME,GEO_CITY_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoAreaName,:geoCityId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_AREA,organizationData);
			// New area id read as the highest ID in GHN_GEO_AREA_MASTER.
			geoAreaId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_AREA_MASTER ORDER BY ID DESC LIMIT 1",emptyMap,String.class);
		}
		// geoAreaId binds the duplicate-name check, the organization lookups and inserts, and the
		// location rows, so it must be stored before any of them.
		organizationData.put(messageSource.getMessage("excel.upload.label.geoAreaId", null, Locale.ENGLISH), geoAreaId);
		// end
		
		if(organizationData.get("type").equals("client")){
			//checking if this organization name with given area exist in system or not... if yes, then record an error otherwise continue.
			try {
				// For clients, an organization with the same full name in the same area is an
				// error. A single matching ID counts as positive. More than one match makes
				// queryForObject throw IncorrectResultSizeDataAccessException, which is not caught
				// here and ends the method. The error is recorded but does not return early.
				Integer count=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME=:organizationFullName AND GEO_AREA_ID=:geoAreaId",organizationData,Integer.class);
				if(count>0){
					List<String> errorMsg=new ArrayList<String>();
					errorMsg.add("Organization name :"+organizationData.get("organizationFullName")+" with area: "+organizationData.get("geoAreaName")+" already exist.");
					ImportExcelError importExcelError=new ImportExcelError();
					importExcelError.setErrorMessages(errorMsg);
					importExcelError.setErrorAttribute("organizationFullName");
					importExcelDaoErrorList.add(importExcelError);
					resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
					logger.error("Organization name :"+organizationData.get("organizationFullName")+" with area: "+organizationData.get("geoAreaName")+" already exist.");
				}
			} catch (EmptyResultDataAccessException e) {
				logger.warn("organization name with area available.");
			}
			// end
		}
		String organizationId=null,clientId=null;
// Finally creating a new organization here.
		organization.setOrganizationFullName(organizationData.get("organizationFullName"));
		// organizationTypeId is only set inside the industry block above; if that block was
		// skipped, Integer.valueOf(null) throws NumberFormatException here.
		organization.setOrganizationTypeId(Integer.valueOf(organizationTypeId));
		
		// Competitor path: an organization matching all five of name, industry, type, brand and
		// area is reused rather than duplicated. It is then linked in
		// GHN_CLIENT_COMPETITOR_MAPPING to the client given by organizationData's clientId.
		if(organizationData.get("type").equals("competitor") && StringUtils.hasText(industryTypeId)){
			try{
				organizationId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME=:organizationFullName AND INDUSTRY_TYPE_ID=:industryTypeId AND ORGANIZATION_TYPE_ID=:organizationTypeId AND ORGANIZATION_BRAND_ID=:organizationBrandId AND GEO_AREA_ID=:geoAreaId",organizationData,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){
			
			}catch(IncorrectResultSizeDataAccessException e){
				// Several organizations matching all five columns make the lookup ambiguous. The
				// row is rejected with an organizationFullName error, and nothing is linked.
				List<String> errorMsg=new ArrayList<String>();
				errorMsg.add("Multiple Organization name(s) :"+organizationData.get("organizationFullName")+" found in db. ");
				ImportExcelError importExcelError=new ImportExcelError();
				importExcelError.setErrorMessages(errorMsg);
				importExcelError.setErrorAttribute("organizationFullName");
				importExcelDaoErrorList.add(importExcelError);
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("Multiple Organization name(s) :"+organizationData.get("organizationFullName")+" found in db.");
				return resultMap;
			}
			 if(organizationId!=null){
				Map<String, String> clientCompetitorParam=new HashMap<String, String>();
				clientCompetitorParam.put("createdDate", dateStr);
				clientCompetitorParam.put("updatedDate", dateStr);
				clientCompetitorParam.put("createdUserId", "1");
				clientCompetitorParam.put("updatedUserId", "1");
				clientCompetitorParam.put("clientId",organizationData.get("clientId"));
				clientCompetitorParam.put("competitorId",organizationId);
			 
				try{
					String saveNewClientCompetitorMapping="INSERT INTO GHN_CLIENT_COMPETITOR_MAPPING (CLIENT_ID,COMPETITOR,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:clientId,:competitorId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
					// A link that already exists raises DuplicateKeyException, which is only
					// logged, so importing the same competitor again for a client does not fail
					// the row.
					namedParameterJdbcTemplate.update(saveNewClientCompetitorMapping,clientCompetitorParam);
				}catch(DuplicateKeyException d){
					logger.warn("client id "+organizationData.get("clientId")+" already mapped with competitor id:"+organizationId);
				}
				
				// The existing competitor is linked but not returned: the organization entry is
				// null, and the method ends before the KPI and location steps.
				resultMap.put("organization",null);
				
				clientCompetitorParam.clear();
				return resultMap;
			}
			
			// Every named parameter here must be a key in organizationData, including address,
			// occupancyVolume, starRating and noOfRooms. A missing key makes the template throw
			// rather than insert NULL.
			String SAVE_ORGANIZATION="INSERT INTO GHN_ORGANIZATION (ORGANIZATION_FULL_NAME,ADDRESS,ORGANIZATION_TYPE_ID,ORGANIZATION_BRAND_ID,GEO_AREA_ID,INDUSTRY_TYPE_ID,OCCUPANCY_VOLUME,STAR_RATING,NO_OF_ROOMS,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationFullName,:address,:organizationTypeId,:organizationBrandId,:geoAreaId,:industryTypeId,:occupancyVolume,:starRating,:noOfRooms,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_ORGANIZATION,organizationData);
			// The highest ID in GHN_ORGANIZATION is taken as the new competitor's id. It is stored
			// in organizationData for the KPI and location steps and set on the returned
			// organization.
			organizationId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION ORDER BY ID DESC LIMIT 1",emptyMap,String.class);
			organizationData.put(messageSource.getMessage("excel.upload.label.organizationId", null, Locale.ENGLISH), organizationId);
			organization.setId(Integer.valueOf(organizationId));
			
			Map<String, String> clientCompetitorParam=new WeakHashMap<String, String>();
			clientCompetitorParam.put("createdDate", dateStr);
			clientCompetitorParam.put("updatedDate", dateStr);
			clientCompetitorParam.put("createdUserId", "1");
			clientCompetitorParam.put("updatedUserId", "1");
			clientCompetitorParam.put("clientId",organizationData.get("clientId"));
			clientCompetitorParam.put("competitorId",organizationId);
			
			String saveNewClientCompetitorMapping="INSERT INTO GHN_CLIENT_COMPETITOR_MAPPING (CLIENT_ID,COMPETITOR,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:clientId,:competitorId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			// The new competitor is linked to the client straight away; unlike the reuse path, no
			// DuplicateKeyException handler surrounds this insert.
			namedParameterJdbcTemplate.update(saveNewClientCompetitorMapping,clientCompetitorParam);
			clientCompetitorParam.clear();
		}
		
		// Client path: the two user and group checks run again, now with errors tagged
		// organizationGroupName. Errors found here do not stop creation; only an existing
		// organization does, so a successful result can carry both errors and an organization.
		if(StringUtils.hasText(industryTypeId) && organizationData.get("type").equals("client")){
			// if user entered different brand name for different org group mapped with that user.
			try {
				namedParameterJdbcTemplate.query("SELECT orgGroup.ORGANIZATION_GROUP_NAME FROM GHN_ORGANIZATION as org,GHN_ORGANIZATION_GROUP as orgGroup, GHN_ORGANIZATION_BRAND as brand,GHN_USER as user,GHN_USER_ORGANIZATION_MAPPING as userOrg  WHERE user.USER_NAME=:userNameForValidation and brand.ORGANIZATION_BRAND_NAME =:organizationBrandName and user.ID=userOrg.USER_ID and userOrg.ORGANIZATION_ID=org.ID and brand.ID=org.ORGANIZATION_BRAND_ID and orgGroup.ID=brand.ORGANIZATION_GROUP_ID group by org.ORGANIZATION_FULL_NAME",organizationData,BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
			} catch (EmptyResultDataAccessException emptyResultDataAccessException) {
				List<String> errorMsg=new ArrayList<String>();
				errorMsg.add("user name :"+organizationData.get("userNameForValidation")+" already register for same org group but different brand");
				ImportExcelError importExcelError=new ImportExcelError();
				importExcelError.setErrorMessages(errorMsg);
				importExcelError.setErrorAttribute("organizationGroupName");
				importExcelDaoErrorList.add(importExcelError);
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("user name :"+organizationData.get("userNameForValidation")+" already register for same org group but different brand");
			}
			
			// to check that whether this user, exist for any other organization group or not ?
			try {
				List<OrganizationGroupUI> organizationGroupUIList=namedParameterJdbcTemplate.query("SELECT orgGroup.ORGANIZATION_GROUP_NAME FROM GHN_ORGANIZATION as org,GHN_ORGANIZATION_GROUP as orgGroup,  GHN_ORGANIZATION_BRAND as brand,GHN_USER as user,GHN_USER_ORGANIZATION_MAPPING as userOrg  WHERE user.USER_NAME=:userNameForValidation  and user.ID=userOrg.USER_ID and userOrg.ORGANIZATION_ID=org.ID and brand.ID=org.ORGANIZATION_BRAND_ID and orgGroup.ID=brand.ORGANIZATION_GROUP_ID and orgGroup.ORGANIZATION_GROUP_NAME!=:organizationGroupName  group by org.ORGANIZATION_FULL_NAME",organizationData,BeanPropertyRowMapper.newInstance(OrganizationGroupUI.class));
				if(organizationGroupUIList.size()>0){
					List<String> errorMsg=new ArrayList<String>();
					errorMsg.add("user name :"+organizationData.get("userNameForValidation")+" already register for other org group");
					ImportExcelError importExcelError=new ImportExcelError();
					importExcelError.setErrorMessages(errorMsg);
					importExcelError.setErrorAttribute("organizationGroupName");
					importExcelDaoErrorList.add(importExcelError);
					resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
					logger.error("user name :"+organizationData.get("userNameForValidation")+" already register for other org group");
				}
			} catch (EmptyResultDataAccessException emptyResultDataAccessException) {
				logger.warn("user name is new. ");
			}
			// end
			
			// organization creation
			try{
				// A client organization matching all five of name, industry, type, brand and area
				// is rejected, whereas the competitor path reuses it. More than one match throws
				// IncorrectResultSizeDataAccessException out of the method, because only the empty
				// case is caught.
				organizationId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME=:organizationFullName AND INDUSTRY_TYPE_ID=:industryTypeId AND ORGANIZATION_TYPE_ID=:organizationTypeId AND ORGANIZATION_BRAND_ID=:organizationBrandId AND GEO_AREA_ID=:geoAreaId ",organizationData,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(organizationId!=null && !organizationId.equals("0")){
						
				List<String> errorMsg=new ArrayList<String>();
				errorMsg.add("Organization name already exists !!");
				ImportExcelError importExcelError=new ImportExcelError();
				importExcelError.setErrorMessages(errorMsg);
				importExcelError.setErrorAttribute("organizationFullName");
				importExcelDaoErrorList.add(importExcelError);
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.warn("Organization name already exists !!");
				
				return resultMap;
			}
			
			String SAVE_ORGANIZATION="INSERT INTO GHN_ORGANIZATION (ORGANIZATION_FULL_NAME,ADDRESS,ORGANIZATION_TYPE_ID,ORGANIZATION_BRAND_ID,GEO_AREA_ID,INDUSTRY_TYPE_ID,OCCUPANCY_VOLUME,STAR_RATING,NO_OF_ROOMS,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationFullName,:address,:organizationTypeId,:organizationBrandId,:geoAreaId,:industryTypeId,:occupancyVolume,:starRating,:noOfRooms,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_ORGANIZATION,organizationData);
			// New client organization id read as the highest ID in GHN_ORGANIZATION, then stored
			// through the organizationId message key for the KPI and location steps.
			organizationId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION ORDER BY ID DESC LIMIT 1",emptyMap,String.class);
			organizationData.put(messageSource.getMessage("excel.upload.label.organizationId", null, Locale.ENGLISH), organizationId);
			organization.setId(Integer.valueOf(organizationId));
			
			// organization creation        end
			
			// new GHN_CLIENT creation start here
			Map<String, String> clientParam=new WeakHashMap<String, String>();
			clientParam.put("createdDate", dateStr);
			clientParam.put("updatedDate", dateStr);
			clientParam.put("createdUserId", "1");
			clientParam.put("updatedUserId", "1");
			// Each new client organization gets one GHN_CLIENT row with ENABLED set to "1" and
			// audit user 1.
			clientParam.put("enabled", "1");
			clientParam.put("organizationId", organizationId);
			
			String saveClient="INSERT INTO GHN_CLIENT (ORGANIZATION_ID,ENABLED,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationId,:enabled,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(saveClient,clientParam);
			
			String clientIdQuery="SELECT ID FROM GHN_CLIENT WHERE ORGANIZATION_ID=:organizationId";
			// The client id is read back by organization id, so queryForObject expects exactly one
			// GHN_CLIENT row for the new organization.
			clientId=namedParameterJdbcTemplate.queryForObject(clientIdQuery,clientParam,String.class);
			organizationData.put(clientId, clientId);
			organization.setClientId(clientId);
			clientParam.clear();
		}
		
		// Copies every KPI defined for the industry in GHN_KPI_INDUSTRY_MASTER onto the new
		// organization. The step is skipped when no organization id was set, as happens when type
		// is neither client nor competitor.
		if(StringUtils.hasText(industryTypeId) && StringUtils.hasText(organizationId)){
			String GET_KPI_FOR_NEW_ORGANIZATION="SELECT * FROM GHN_KPI_INDUSTRY_MASTER WHERE INDUSTRY_ID=:industryTypeId";
			List<KpiIndustryMasterUi> kpiIndustryMasterUiList=namedParameterJdbcTemplate.query(GET_KPI_FOR_NEW_ORGANIZATION,organizationData,BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
			for(KpiIndustryMasterUi kpiIndustryMasterUi:kpiIndustryMasterUiList){
				// A fresh parameter map per KPI; each pass inserts one
				// GHN_KPI_ORGANIZATION_MAPPING row with audit user 1.
				Map<String, String> KpiOrgParam=new WeakHashMap<String, String>();
				KpiOrgParam.put("organizationId", organizationId);
				KpiOrgParam.put("kpiId", String.valueOf(kpiIndustryMasterUi.getId()));
				KpiOrgParam.put("createdDate", dateStr);
				KpiOrgParam.put("updatedDate", dateStr);
				KpiOrgParam.put("createdUserId", "1");
				KpiOrgParam.put("updatedUserId", "1");
				
				String SAVE_NEW_KPI_ORGANIZATION_MAPPING="INSERT INTO GHN_KPI_ORGANIZATION_MAPPING (KPI_ID,ORGANIZATION_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:kpiId,:organizationId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
				namedParameterJdbcTemplate.update(SAVE_NEW_KPI_ORGANIZATION_MAPPING,KpiOrgParam);
				KpiOrgParam.clear();
			}
			
		}
		
		// geoLocationName must be present: a missing key makes trim() throw NullPointerException,
		// while a blank value skips all location handling. The comma-separated list is spread into
		// indexed keys so one map can bind each name. Example: "Lake Road, Old Market" gives
		// geoLocationsSize "2", geoLocationName_0 "Lake Road" and geoLocationName_1 "Old Market".
		// A trailing comma adds no entry, because split drops trailing empty strings.
		if(!organizationData.get("geoLocationName").trim().equals("")){
			String[] locationNames=organizationData.get("geoLocationName").split(",");
			organizationData.put("geoLocationsSize", String.valueOf(locationNames.length));
			for(int i=0;i<locationNames.length;i++){
				organizationData.put("geoLocationName_"+i, locationNames[i].trim());
			}
			// Read back from the map, this equals locationNames.length computed above.
			int nosOfLocationNames=Integer.valueOf(organizationData.get("geoLocationsSize"));
			
			
				// creating new geo_LOCATION id which are belongs to same geoArea Id 
				for(int j=0;j<nosOfLocationNames;j++){
					// The parameter name is built per index, for example :geoLocationName_1 on the
					// second pass, so the query binds that location's own value from
					// organizationData.
					String IS_LOCATION_EXIST_COUNT="SELECT ID FROM GHN_GEO_LOCATION WHERE GEO_NAME=:geoLocationName_"+j+" AND GEO_AREA_ID=:geoAreaId";
					String geoLocationId=null;
					try{
						geoLocationId=namedParameterJdbcTemplate.queryForObject(IS_LOCATION_EXIST_COUNT,organizationData,String.class);
					}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
					if(geoLocationId==null || geoLocationId.equals("0")){
						String SAVE_LOCATION="INSERT INTO GHN_GEO_LOCATION (GEO_NAME,GEO_AREA_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoLocationName_"+j+",:geoAreaId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
						namedParameterJdbcTemplate.update(SAVE_LOCATION, organizationData);
						String GET_NEW_GEO_AREA_ID="SELECT ID FROM GHN_GEO_LOCATION ORDER BY ID DESC LIMIT 1";
						// New location id read as the highest ID in GHN_GEO_LOCATION.
						geoLocationId=namedParameterJdbcTemplate.queryForObject(GET_NEW_GEO_AREA_ID, emptyMap, String.class);
					}
					// Kept under geoLocationId_j so the mapping loop below can bind the matching
					// location by the same index.
					organizationData.put("geoLocationId_"+j, geoLocationId);
				}
				
				
				if(StringUtils.hasText(industryTypeId)){
					
					// saving organization with this new location name
					for(int j=0;j<nosOfLocationNames;j++){
						// Links each location to the organization only when the pair is not mapped
						// yet. :organizationId is read from organizationData, where the insert
						// paths above store it through the excel.upload.label.organizationId
						// message key.
						String IS_ORGANIZATION_GEO_DATA_MAPPING_EXIST_COUNT="SELECT ID FROM GHN_ORGANIZATION_GEO_DATA_MAPPING WHERE ORGANIZATION_ID=:organizationId AND GEO_NAME_ID=:geoLocationId_"+j;
						String organizationGeoDataMappingId=null;
						try{
							organizationGeoDataMappingId=namedParameterJdbcTemplate.queryForObject(IS_ORGANIZATION_GEO_DATA_MAPPING_EXIST_COUNT,organizationData,String.class);
						}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
						//if organization and it's location not mapped then map this location id to organization else ignore it.
						if(organizationGeoDataMappingId==null || organizationGeoDataMappingId.equals("0")){
							String SAVE_AREA="INSERT INTO GHN_ORGANIZATION_GEO_DATA_MAPPING (GEO_NAME_ID,ORGANIZATION_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoLocationId_"+j+",:organizationId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
							namedParameterJdbcTemplate.update(SAVE_AREA, organizationData);
							String GET_NEW_GEO_AREA_ID="SELECT ID FROM GHN_ORGANIZATION_GEO_DATA_MAPPING ORDER BY ID DESC LIMIT 1";
							// New mapping id read as the highest ID in
							// GHN_ORGANIZATION_GEO_DATA_MAPPING; it is stored under
							// organizationGeoDataMappingId_j.
							organizationGeoDataMappingId=namedParameterJdbcTemplate.queryForObject(GET_NEW_GEO_AREA_ID, emptyMap, String.class);
						}
						organizationData.put("organizationGeoDataMappingId_"+j, organizationGeoDataMappingId);
					}
				}
		}
		// Reached after either path completes. For clients, the map may also hold errors recorded
		// by the checks that follow the first early return.
		resultMap.put("organization",organization);
		logger.warn("********************organization created successfully*********************************");
		System.gc();
		return resultMap;
	}

	/**
	 * Makes two passes over the list. The first finds or creates each attribute key for the
	 * organization's type and writes the key's id onto the list element. The second links that key
	 * id and its value to the organization, inserting only when the organization has no mapping
	 * for the key yet, so an existing mapping keeps its stored value. The same list, now carrying
	 * ids, is returned.
	 */
	@Override
	public List<OrganizationAttributeUI> saveOrganizationAttributes(List<OrganizationAttributeUI> organizationAttributeList, Organization organization) {
		logger.warn("*****************************saving organization attributes**************************************");
		String dateStr=currentDateStr();
		for(int i=0;i<organizationAttributeList.size();i++){
			Map<String, String> param=new WeakHashMap<String, String>();
			param.put("attributeKey", organizationAttributeList.get(i).getAttributeKey());
			// Every attribute key is stored with type "varchar", whatever its value looks like.
			param.put("attributeKeyType", "varchar");
			param.put("organizationTypeId", String.valueOf(organization.getOrganizationTypeId()));
			param.put("createdDate", dateStr);
			param.put("updatedDate", dateStr);
			param.put("createdUserId", "1");
			param.put("updatedUserId", "1");
			String organizationAttributeId=null;
			try{
				// Keys are shared per organization type, not per organization, so two
				// organizations of the same type reuse one GHN_ORGANIZATION_ATTRIBUTE row.
				organizationAttributeId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_ATTRIBUTE WHERE ATTRIBUTE_KEY=:attributeKey AND ORGANIZATION_TYPE_ID=:organizationTypeId",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(organizationAttributeId==null || organizationAttributeId.equals("0")){
				String SAVE_ORGANIZATION_ATTRIBUTE="INSERT INTO GHN_ORGANIZATION_ATTRIBUTE (ORGANIZATION_TYPE_ID,ATTRIBUTE_KEY,ATTRIBUTE_KEY_TYPE,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationTypeId,:attributeKey,:attributeKeyType,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
				namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_ATTRIBUTE, param);
				// New attribute id taken as the highest ID in GHN_ORGANIZATION_ATTRIBUTE.
				organizationAttributeId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_ATTRIBUTE ORDER BY ID DESC LIMIT 1", emptyMap, String.class);
			}
			// The second loop reads this id back from the element, so the first loop must finish
			// before the second starts.
			organizationAttributeList.get(i).setId(Integer.valueOf(organizationAttributeId));
			param.clear();
		}
		for(int i=0;i<organizationAttributeList.size();i++){
			String organizationAttributeMappingId=null;
			Map<String, String> param=new WeakHashMap<String, String>();
			param.put("attributeKeyId", String.valueOf(organizationAttributeList.get(i).getId()));
			param.put("attributeValue", organizationAttributeList.get(i).getAttributeValue());
			param.put("organizationTypeId", String.valueOf(organization.getOrganizationTypeId()));
			param.put("organizationId", String.valueOf(organization.getId()));
			param.put("createdDate", dateStr);
			param.put("updatedDate", dateStr);
			param.put("createdUserId", "1");
			param.put("updatedUserId", "1");
			try{
				// Matched on organization and key id only; a different value for an already mapped
				// key is not written.
				organizationAttributeMappingId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_ATTRIBUTE_MAPPING WHERE ORGANIZATION_ID=:organizationId AND ATTRIBUTE_KEY_ID=:attributeKeyId ",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(organizationAttributeMappingId==null || organizationAttributeMappingId.equals("0")){
				String SAVE_ORGANIZATION_ATTRIBUTE_MAPPING="INSERT INTO GHN_ORGANIZATION_ATTRIBUTE_MAPPING (ATTRIBUTE_KEY_ID,ORGANIZATION_ID,ATTRIBUTE_VALUE,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:attributeKeyId,:organizationId,:attributeValue,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
				namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_ATTRIBUTE_MAPPING, param);
				organizationAttributeMappingId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_ATTRIBUTE_MAPPING ORDER BY ID DESC LIMIT 1", emptyMap, String.class);
			}
			param.clear();
		}
		logger.warn("*****************************organization attributes saved successfully**************************************");
		System.gc();
		return organizationAttributeList;
	}

	/**
	 * Resolves each social source to a GHN_SOURCE_MASTER id by a loose name match, then maps each
	 * resolved source to the organization unless that pair already exists. Unresolved sources are
	 * only logged.
	 */
	@Override
	public List<SourceMasterUI> saveSocialSources(List<SourceMasterUI> sourceMasterList, Organization organization) {
		logger.warn("*****************************saving social sources**************************************");
		String dateStr=currentDateStr();
		for(int j=0;j<sourceMasterList.size();j++){
			Map<String, String> param=new WeakHashMap<String, String>();
			// Only the first token of the name counts, split on whitespace or underscore, and it
			// is matched anywhere inside SOURCE_NAME. Example: "Photo_Page" becomes LIKE "%Photo%"
			// with the type as given. The two review sources named in the query never match. More
			// than one match throws IncorrectResultSizeDataAccessException, which is not caught.
			String[] splitedName=sourceMasterList.get(j).getSourceName().split("[\\s_]");
			param.put("sourceName","%"+splitedName[0]+"%");
			param.put("sourceType", sourceMasterList.get(j).getSourceType());
			String sourceId=null;
			try {
				sourceId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME LIKE :sourceName AND SOURCE_TYPE=:sourceType AND SOURCE_NAME <> 'Facebook Reviews' AND SOURCE_NAME <> 'Google Reviews'",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			// An unmatched source keeps whatever id the element already had; the second loop skips
			// only an id of 0.
			if(StringUtils.hasText(sourceId))
				sourceMasterList.get(j).setId(Integer.valueOf(sourceId));
				else
					logger.warn("Social media source "+splitedName[0]+" doesn't exist in system , contact admin !");
			param.clear();
		}
		for(int i=0;i<sourceMasterList.size();i++){
			String organizationSourceMappingId=null;
			Map<String, String> param=new WeakHashMap<String, String>();
			String sourceId=String.valueOf(sourceMasterList.get(i).getId());
			// An id of 0 marks a source with no GHN_SOURCE_MASTER row, so no mapping is made for
			// it.
			if(sourceId==null || sourceId.equals("0"))
				continue;
			param.put("sourceId", sourceId);
			param.put("pageId", sourceMasterList.get(i).getPageId());
			// For social sources, PAGE_ID and ORGANIZATION_SOURCE_LINK both receive the page id.
			param.put("organizationSourceLink", sourceMasterList.get(i).getPageId());
			// The organization's full name is used as its scraping name for every source mapping.
			param.put("organizationScrapingName", organization.getOrganizationFullName());
			param.put("organizationId", String.valueOf(organization.getId()));
			param.put("createdDate", dateStr);
			param.put("updatedDate", dateStr);
			param.put("createdUserId", "1");
			param.put("updatedUserId", "1");
			try{
				// A source already mapped to the organization is left untouched; only missing
				// pairs are inserted, and their id is read back as the highest ID in the table.
				organizationSourceMappingId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId ",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(organizationSourceMappingId==null || organizationSourceMappingId.equals("0")){
				String SAVE_ORGANIZATION_ATTRIBUTE_MAPPING="INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING (SOURCE_ID,PAGE_ID,ORGANIZATION_ID,ORGANIZATION_SCRAPING_NAME,ORGANIZATION_SOURCE_LINK,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:sourceId,:pageId,:organizationId,:organizationScrapingName,:organizationSourceLink,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
				namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_ATTRIBUTE_MAPPING, param);
				String GET_THIS_ORGANIZATION_SOURCE_MAPPING_ID="SELECT ID FROM GHN_ORGANIZATION_SOURCE_MAPPING ORDER BY ID DESC LIMIT 1";
				organizationSourceMappingId=namedParameterJdbcTemplate.queryForObject(GET_THIS_ORGANIZATION_SOURCE_MAPPING_ID, emptyMap, String.class);
			}
			param.clear();
		}
		logger.warn("*****************************social sources saved successfully**************************************");
		System.gc();
		return sourceMasterList;
	}

	/**
	 * Resolves web sources by exact name and type; a miss sets the element's id to -1, which the
	 * second loop skips. Each resolved source is mapped to the organization with its priority and
	 * URL unless that pair already exists.
	 */
	@Override
	public List<SourceMasterUI> saveWebSources(List<SourceMasterUI> sourceMasterList, Organization organization) {
		logger.warn("*****************************saving web sources**************************************");
		String dateStr=currentDateStr();
		for(int j=0;j<sourceMasterList.size();j++){
			Map<String, String> param=new HashMap<String, String>();
			String[] splitedName=sourceMasterList.get(j).getSourceName().split("[\\s_]");
			// Exact match on the first token of the name: "Travel Portal" looks up SOURCE_NAME
			// "Travel". No wildcard is added here, unlike the social and blog lookups.
			param.put("sourceName",splitedName[0]);
			param.put("sourceType", sourceMasterList.get(j).getSourceType());
			String sourceId=null;
			try {
				sourceId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME=:sourceName AND SOURCE_TYPE=:sourceType",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(sourceId!=null)
				sourceMasterList.get(j).setId(Integer.valueOf(sourceId));
				else{
					// -1 marks an unresolved source; the second loop compares against its text
					// form "-1".
					sourceMasterList.get(j).setId(-1);
					logger.warn("web source "+splitedName[0]+" doesn't exist in system , contact admin !");
				}
			param.clear();
		}
		for(int i=0;i<sourceMasterList.size();i++){
			String organizationSourceMappingId=null;
			Map<String, String> param=new WeakHashMap<String, String>();
			String sourceId=String.valueOf(sourceMasterList.get(i).getId());
			if(sourceId==null || sourceId.equals("-1"))
				continue;
			param.put("sourceId", sourceId);
			// Priority and the organization's URL go into the mapping; PAGE_ID is not set for web
			// sources.
			param.put("priority", sourceMasterList.get(i).getPriority());
			param.put("organizationSourceLink", sourceMasterList.get(i).getOrganizationSourceUrl());
			param.put("organizationScrapingName", organization.getOrganizationFullName());
			param.put("organizationId", String.valueOf(organization.getId()));
			param.put("createdDate", dateStr);
			param.put("updatedDate", dateStr);
			param.put("createdUserId", "1");
			param.put("updatedUserId", "1");
			try{
				organizationSourceMappingId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId ",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(organizationSourceMappingId==null || organizationSourceMappingId.equals("0")){
				String SAVE_ORGANIZATION_ATTRIBUTE_MAPPING="INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING (SOURCE_ID,ORGANIZATION_ID,ORGANIZATION_SCRAPING_NAME,ORGANIZATION_SOURCE_LINK,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID,PRIORITY) VALUES(:sourceId,:organizationId,:organizationScrapingName,:organizationSourceLink,:createdDate,:updatedDate,:createdUserId,:updatedUserId,:priority)";
				namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_ATTRIBUTE_MAPPING, param);
				// New mapping id read as the highest ID in GHN_ORGANIZATION_SOURCE_MAPPING.
				organizationSourceMappingId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_SOURCE_MAPPING ORDER BY ID DESC LIMIT 1", emptyMap, String.class);
			}
		}
		logger.warn("*****************************web sources saved successfully**************************************");
		System.gc();
		return sourceMasterList;
	}

	/**
	 * Blog sources use the same loose first-token LIKE match as social sources, with the same two
	 * review rows excluded. Their mappings carry priority and the organization source URL, as web
	 * mappings do. Unresolved entries are only logged, and those with id 0 are skipped.
	 */
	@Override
	public List<SourceMasterUI> saveBlogSources(List<SourceMasterUI> sourceMasterList, Organization organization) {
		logger.warn("*****************************saving blogs sources**************************************");
		String dateStr=currentDateStr();
		for(int j=0;j<sourceMasterList.size();j++){
			Map<String, String> param=new WeakHashMap<String, String>();
			String[] splitedName=sourceMasterList.get(j).getSourceName().split("[\\s_]");
			param.put("sourceName","%"+splitedName[0]+"%");
			param.put("sourceType", sourceMasterList.get(j).getSourceType());
			String sourceId=null;
			try {
				// A name whose first token matches several rows of this type throws
				// IncorrectResultSizeDataAccessException, since only the empty case is caught.
				sourceId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME LIKE :sourceName AND SOURCE_TYPE=:sourceType AND SOURCE_NAME <> 'Facebook Reviews' AND SOURCE_NAME <> 'Google Reviews'",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(StringUtils.hasText(sourceId))
				sourceMasterList.get(j).setId(Integer.valueOf(sourceId));
				else
					logger.warn("blog source "+splitedName[0]+" doesn't exist in system , contact admin !");
			param.clear();
		}
		for(int i=0;i<sourceMasterList.size();i++){
			String organizationSourceMappingId=null;
			Map<String, String> param=new WeakHashMap<String, String>();
			String sourceId=String.valueOf(sourceMasterList.get(i).getId());
			// As for social sources, an id of 0 means no source row was resolved for this element.
			if(sourceId==null || sourceId.equals("0"))
				continue;
			param.put("sourceId", sourceId);
			param.put("priority", sourceMasterList.get(i).getPriority());
			param.put("organizationSourceLink", sourceMasterList.get(i).getOrganizationSourceUrl());
			param.put("organizationScrapingName", organization.getOrganizationFullName());
			param.put("organizationId", String.valueOf(organization.getId()));
			param.put("createdDate", dateStr);
			param.put("updatedDate", dateStr);
			param.put("createdUserId", "1");
			param.put("updatedUserId", "1");
			try{
				organizationSourceMappingId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId ",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(organizationSourceMappingId==null || organizationSourceMappingId.equals("0")){
				String SAVE_ORGANIZATION_ATTRIBUTE_MAPPING="INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING (SOURCE_ID,ORGANIZATION_ID,ORGANIZATION_SCRAPING_NAME,ORGANIZATION_SOURCE_LINK,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID,PRIORITY) VALUES(:sourceId,:organizationId,:organizationScrapingName,:organizationSourceLink,:createdDate,:updatedDate,:createdUserId,:updatedUserId,:priority)";
				namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_ATTRIBUTE_MAPPING, param);
				organizationSourceMappingId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_SOURCE_MAPPING ORDER BY ID DESC LIMIT 1", emptyMap, String.class);
			}
			param.clear();
		}
		logger.warn("*****************************blog sources saved successfully**************************************");
		System.gc();
		return sourceMasterList;
	}
	
	/**
	 * For each department, finds its GHN_DEPARTMENT_TYPE by a substring match within the
	 * organization's type and inserts a GHN_DEPARTMENT row. It then copies the in-use reference
	 * KPIs for that department type onto the new department. Departments whose type is not found
	 * are skipped, and the rest are still processed.
	 */
	@Override
	public void saveDepartments(List<DepartmentUI> departmentUIList, Organization organization) {
		logger.warn("**saving departments****Deprtments-Size ***"+departmentUIList.size()+"organization::: "+organization.getId());
		String dateStr=currentDateStr();
		for(DepartmentUI departmentUI:departmentUIList){
			logger.warn("depName:::"+departmentUI.getDepartmentName()+",   departmentHeadName:::"+departmentUI.getDepartmentHeadName()+", departmentType:::"+departmentUI.getDepartmentType());
			Map<String, String> param=new WeakHashMap<String, String>();
			param.put("organizationId", String.valueOf(organization.getId()));
			param.put("createdDate", dateStr);
			param.put("updatedDate", dateStr);
			param.put("createdUserId", "1");
			param.put("updatedUserId", "1");
			param.put("organizationTypeId", String.valueOf(organization.getOrganizationTypeId()));
			param.put("organizationId", String.valueOf(organization.getId()));
			// Both patterns wrap the department type in % for LIKE. departmentName is replaced by
			// the plain type before the insert, so the stored name is the type text and
			// getDepartmentName() is only logged. Example: type "Front" matches DEPARTMENT_TYPE
			// "Front Office" and names the department "Front".
			param.put("departmentType", "%"+departmentUI.getDepartmentType()+"%");
			param.put("departmentName", "%"+departmentUI.getDepartmentType()+"%");
			param.put("departmentHeadName", departmentUI.getDepartmentHeadName());
			param.put("designation", departmentUI.getDesignation());
			param.put("email", departmentUI.getEmail());
			param.put("mobile", departmentUI.getMobile());
			
			String departmentTypeId=null;
			try{
				String sql="SELECT ID FROM GHN_DEPARTMENT_TYPE WHERE DEPARTMENT_TYPE LIKE :departmentType AND ORGANIZATION_TYPE_ID=:organizationTypeId";
				// Several department types matching the pattern for this organization type throw
				// IncorrectResultSizeDataAccessException, which is not caught and ends the whole
				// call.
				departmentTypeId=namedParameterJdbcTemplate.queryForObject(sql, param, String.class);
				param.put("departmentTypeId", departmentTypeId);
			}catch(EmptyResultDataAccessException e){
				logger.error("DepartmentType "+departmentUI.getDepartmentType()+" doesn't exist in system , contact admin !");
				// Skips the insert and KPI copy for this department only; the loop goes on with
				// the next one.
				continue;
			}
			
			//insert the department and read back its id
			String departmentId=null;
			if(departmentTypeId!=null){
				param.put("departmentName", departmentUI.getDepartmentType());
				String sql="INSERT INTO GHN_DEPARTMENT (DEPARTMENT_NAME,ORGANIZATION_ID,DEPARTMENT_TYPE_ID,MOBILE,EMAIL,DESIGNATION,DEPARTMENT_HEAD_NAME,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:departmentName,:organizationId,:departmentTypeId,:mobile,:email,:designation,:departmentHeadName,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
				KeyHolder departmentKeyHolder = new GeneratedKeyHolder();
				// The generated key gives the new department id directly; it is also stored in
				// param under id.
				namedParameterJdbcTemplate.update(sql, new MapSqlParameterSource(param), departmentKeyHolder);
				departmentId=departmentKeyHolder.getKey().toString();
				param.put("id", departmentId);
			}
			
			
				// Reference KPIs are grouped by department type and KPI id, so each KPI is taken
				// once per type; only rows with INUSE=1 are copied.
				String GET_KPI_FOR_NEW_DEPARTMENT="SELECT * FROM GHN_REFERENCE_KPI_MAPPING WHERE DEPARTMENT_TYPE_ID=:departmentTypeId AND INUSE=1 GROUP BY DEPARTMENT_TYPE_ID,KPI_ID";
				List<KeywordKpiMapping> keywordKpiMappingList=namedParameterJdbcTemplate.query(GET_KPI_FOR_NEW_DEPARTMENT,param,BeanPropertyRowMapper.newInstance(KeywordKpiMapping.class));
				for(KeywordKpiMapping keywordKpiMapping:keywordKpiMappingList){
					Map<String, String> kpiDepParam=new WeakHashMap<String, String>();
					kpiDepParam.put("createdDate", dateStr);
					kpiDepParam.put("updatedDate", dateStr);
					kpiDepParam.put("createdUserId", "1");
					kpiDepParam.put("updatedUserId", "1");
					// Every KPI row for this department binds the id generated by the insert
					// above.
					kpiDepParam.put("departmentId", departmentId);
					kpiDepParam.put("kpiId", String.valueOf(keywordKpiMapping.getKpiId()));
					
					
					try{
						String SAVE_NEW_KPI_DEPARTMENT_MAPPING="INSERT INTO GHN_KPI_DEPARTMENT_MAPPING (DEPARTMENT_ID,KPI_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:departmentId,:kpiId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
						namedParameterJdbcTemplate.update(SAVE_NEW_KPI_DEPARTMENT_MAPPING,kpiDepParam);
					}catch(DuplicateKeyException d){
						logger.error("duplicate department kpi ");
					}
					kpiDepParam.clear();
				}
				
			
			param.clear();
		}
		logger.warn("*****************************departments saved successfully**************************************");
		System.gc();
	}

	/**
	 * Updates go-live date, review data period and review activity status on an existing
	 * organization, matched by both full name and id. Nothing is inserted: when no row matches,
	 * the method logs and returns.
	 */
	@Override
	public void saveOfficeOrganization(OrganizationUI officeOrganizationUI) throws ParseException {
		logger.warn("*****************************saving organization for office use**************************************");
		String dateStr=currentDateStr();
		
		// formatting date as required by us to upload this data in the database
		Date date = new SimpleDateFormat("dd-MM-yyyy").parse(officeOrganizationUI.getGoLiveDate());
		// Rewritten as yyyy-MM-dd, the same form used for CREATED_DATE and UPDATED_DATE.
		String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		// end
		
		Map<String, String> organizationData=new WeakHashMap<String, String>();
		organizationData.put("organizationFullName", officeOrganizationUI.getOrganizationFullName());
		organizationData.put("goLiveDate", formattedDate);
		organizationData.put("reviewActivityStatus", officeOrganizationUI.getReviewActivityStatus());
		organizationData.put("reviewDataPeriod", officeOrganizationUI.getReviewDataPeriod());
		organizationData.put("updatedDate", dateStr);
		organizationData.put("organizationId", String.valueOf(officeOrganizationUI.getId()));
		
		String IS_ORGANIZATION_EXIST="SELECT ID FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME=:organizationFullName AND ID=:organizationId";
		String organizationId=null;
		try {
			// An empty result leaves organizationId null and skips the update; several matches
			// become a RuntimeException.
			organizationId=namedParameterJdbcTemplate.queryForObject(IS_ORGANIZATION_EXIST,organizationData,String.class);
		}catch(EmptyResultDataAccessException e){
		}catch(IncorrectResultSizeDataAccessException ie){
			logger.error("more than one client organization name matched for office use");
			throw new RuntimeException("more than one client organization name matched for office use");
		}
		
		if(organizationId!=null && !organizationId.equals("0")){
			// The WHERE clause repeats the name and id match, so only the row confirmed above is
			// updated.
			String UPDATE_ORGANIZATION="UPDATE GHN_ORGANIZATION SET GO_LIVE_DATE=:goLiveDate , REVIEW_DATA_PERIOD=:reviewDataPeriod , REVIEW_ACTIVITY_STATUS=:reviewActivityStatus ,UPDATED_DATE=:updatedDate WHERE ORGANIZATION_FULL_NAME=:organizationFullName AND ID=:organizationId";
			namedParameterJdbcTemplate.update(UPDATE_ORGANIZATION, organizationData);
		}
		logger.warn("*****************************organization for office use saved successfully**************************************");
		organizationData.clear();
		System.gc();
	}

	/**
	 * Gives a user, for a role, every requested feature found in GHN_FEATURE_MASTER plus each such
	 * feature's direct parent. Features are looked up by their FEATURE value, skipping rows whose
	 * URL is '#', and unknown features are dropped. After duplicates by id are removed, one
	 * GHN_ROLE_FEATURE row is inserted per feature with authority "0".
	 */
	@Override
	public void saveRoleFeatures(RoleFeature roleFeature) {
		logger.warn("*****************************saving role features**************************************");
		String dateStr=currentDateStr();
		
		List<FeatureMaster>featureMasterList=roleFeature.getFeatureMasterList();
		List<FeatureMaster>featureMastersList=new ArrayList<FeatureMaster>();
		
			for(FeatureMaster featureMaster:featureMasterList){
				Map<String, String> parentParam=new WeakHashMap<String, String>();
				parentParam.put("feature", String.valueOf(featureMaster.getFeature()));
				FeatureMaster feature=null;
				try{
					// A FEATURE value that only matches '#' rows yields no entry. More than one
					// match throws IncorrectResultSizeDataAccessException out of the method.
					feature=namedParameterJdbcTemplate.queryForObject("SELECT * FROM GHN_FEATURE_MASTER WHERE FEATURE=:feature AND FEATURE_ASSOCIATED_URL!='#'",parentParam,BeanPropertyRowMapper.newInstance(FeatureMaster.class));
				}catch(EmptyResultDataAccessException emptyResultDataAccessException){}
			if(feature!=null)
				featureMastersList.add(feature);
			parentParam.clear();	
			}
			
	for(FeatureMaster featureMaster:featureMastersList)
		System.out.println("master "+featureMaster.getFeature()+" "+featureMaster.getFeatureAssociatedUrl());
		
	List<FeatureMaster>parentFeatureList=new ArrayList<FeatureMaster>();
	for(FeatureMaster featureMaster:featureMastersList){
		// Only one level of parents is added; a parent's own parent is not fetched. A parent id of
		// 0 means no parent. The parent row must exist, because no empty-result handler surrounds
		// this lookup.
		if(featureMaster.getParentFeatureId()!=0){
		Map<String, String> parentParam=new WeakHashMap<String, String>();
		parentParam.put("parentFeatureId", String.valueOf(featureMaster.getParentFeatureId()));
		FeatureMaster parentFeature=namedParameterJdbcTemplate.queryForObject("SELECT * FROM GHN_FEATURE_MASTER WHERE ID=:parentFeatureId ",parentParam,BeanPropertyRowMapper.newInstance(FeatureMaster.class));
		parentFeatureList.add(parentFeature);
		parentParam.clear();
		}
	}
	// Requested features come first in the combined list and parents after them, which decides
	// which copy survives the de-duplication below.
	featureMastersList.addAll(parentFeatureList);
	//filtering duplicate value from the list 
	Set<Integer>uniqueFeatureId=new HashSet<Integer>();
	List<FeatureMaster>uniqueFeatureList=new ArrayList<FeatureMaster>();
	// HashSet.add returns false for an id already seen, so the first occurrence wins. Example:
	// requested ids 4 and 7 with parents 2 and 4 give 4, 7, 2.
	for (FeatureMaster feature : featureMastersList) {
	    if (uniqueFeatureId.add(feature.getId()))
	    	uniqueFeatureList.add(feature);
	}
	roleFeature.setFeatureMasterList(uniqueFeatureList);
	//end
	
	try{
		Map<String, String> param=new WeakHashMap<String, String>();
		param.put("createdDate", dateStr);
		param.put("updatedDate", dateStr);
		param.put("authority","0");
		param.put("createdUserId","1");
		param.put("updatedUserId","1");
		param.put("userId", String.valueOf(roleFeature.getUserId()));
		param.put("roleId", String.valueOf(roleFeature.getRoleId()));
		// The same parameter map is reused for each insert; only featureId changes.
		for(FeatureMaster featureMaster:roleFeature.getFeatureMasterList()){
			System.out.println("after "+featureMaster.getFeature()+" "+featureMaster.getFeatureAssociatedUrl());
			param.put("featureId", String.valueOf(featureMaster.getId()));
			String SAVE_ROLE_FEATURE="INSERT INTO GHN_ROLE_FEATURE (USER_ID,ROLE_ID,FEATURE_ID,AUTHORITY,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:userId,:roleId,:featureId,:authority,:createdUserId,:updatedUserId)";
			namedParameterJdbcTemplate.update(SAVE_ROLE_FEATURE, param);
		}
		param.clear();
	}catch(DuplicateKeyException e){
		logger.error(" for userId "+roleFeature.getUserId()+" and role id :"+roleFeature.getRoleId()+" and feature id :"+roleFeature.getFeatureId()+" mapping already exist");
		throw new RuntimeException(" for userId "+roleFeature.getUserId()+" and role id :"+roleFeature.getRoleId()+" and feature id :"+roleFeature.getFeatureId()+" mapping already exist");
	}
	logger.warn("*****************************role features saved successfully**************************************");
	featureMasterList.clear();
	featureMastersList.clear();
	parentFeatureList.clear();
	uniqueFeatureList.clear();
	uniqueFeatureId.clear();
	System.gc();
	}

	/**
	 * Bulk variant of the organization import. The row already carries organizationTypeId and
	 * industryTypeId, so only tech partner, country, group, brand, city and area are resolved
	 * here. Errors are plain strings built by getDAOLayerError, new ids come from generated keys,
	 * and audit columns use the row's createdUserId. On success the result holds the organization
	 * and an empty importExcelDaoErrorList, so callers must test the list's contents, not whether
	 * the key is present.
	 */
	@Override
	public Map<String,Object> saveBulkOrganizationData(Map<String,String> organizationData) throws Exception {
		logger.debug("ImportExcelDaoImpl.saveBulkOrganizationData()-> Start");
		String dateStr=currentDateStr();
		logger.info("ImportExcelDaoImpl.saveBulkOrganizationData()->"+organizationData);
		
		List<String> importExcelDaoErrorList=new ArrayList<>();
		Map<String, Object> resultMap=new HashMap<String, Object>();
		KeyHolder keyHolder = null;
		String techPartnerName=organizationData.get("techPartnerName");
		// Stays "0" when no tech partner name is given, and that 0 is stored on the organization
		// and in TECHPARTNER_ID.
		String techPartnerId="0";
		if(StringUtils.hasText(techPartnerName)){
			try {
				// A named but unknown tech partner is recorded as an error; the early return below
				// then stops the row.
				techPartnerId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_TECHPARTNER_MASTER WHERE TECHPARTNER_NAME=:techPartnerName",organizationData,String.class);
			}catch(EmptyResultDataAccessException e){
				String errorMsg="TechPartner name :"+organizationData.get("techPartnerName")+" doesn't exists ";
				importExcelDaoErrorList.add(getDAOLayerError("techPartnerName", errorMsg));
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()->"+errorMsg);
			}
		}
		
		try {
			// Same rule as in saveOrganization: a brand name already held by a differently named
			// group rejects the row, here as a brandName error.
			Integer count=namedParameterJdbcTemplate.queryForObject("SELECT COUNT(orgOroup.ID) FROM GHN_ORGANIZATION_BRAND as brand, GHN_ORGANIZATION_GROUP as orgOroup WHERE brand.ORGANIZATION_BRAND_NAME=:organizationBrandName  AND orgOroup.ID=brand.ORGANIZATION_GROUP_ID AND orgOroup.ORGANIZATION_GROUP_NAME!=:organizationGroupName",organizationData,Integer.class);
			if(count>0){
				String errorMsg="Organization brand name :"+organizationData.get("organizationBrandName")+" belong to different organization group ";
				importExcelDaoErrorList.add(getDAOLayerError("brandName", errorMsg));
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()->"+errorMsg);
			}
		} catch (EmptyResultDataAccessException e) {
			logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()-> brand belogs to given org group / brand is new for given group");
		}
		
		try {
			// The country must exist; its id is stored through the geoCountryId message key for
			// the city lookup and insert.
			Integer geoCountryId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_NAME=:geoCountryName",organizationData,Integer.class);
			organizationData.put(messageSource.getMessage("excel.upload.label.geoCountryId", null, Locale.ENGLISH),""+geoCountryId);
		} catch (EmptyResultDataAccessException e) {
			String errorMsg="country :"+organizationData.get("geoCountryName")+" Not exist ";
			importExcelDaoErrorList.add(getDAOLayerError("country", errorMsg));
			resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
			logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()->"+errorMsg);
		}
		
		// Tech partner, brand and country errors are all collected before this single return, so
		// one row can report all three.
		if(resultMap.size()>0){
			return resultMap;
		}
		
		OrganizationUI organization=new OrganizationUI();
			organizationData.put("techPartnerId",techPartnerId);
			organization.setTechPartnerId(Integer.parseInt(techPartnerId));
		
		
		String organizationGroupId=null;
		try{
			// Groups are matched by name only; a missing group is created below.
			organizationGroupId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_GROUP WHERE ORGANIZATION_GROUP_NAME=:organizationGroupName",organizationData,String.class);
		}catch(EmptyResultDataAccessException e){
			logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()-> Empty results found for Organization group:");
		}
		if(organizationGroupId==null || organizationGroupId.equals("0")){
			String SAVE_ORGANIZATION_GROUP="INSERT INTO GHN_ORGANIZATION_GROUP (ORGANIZATION_GROUP_NAME,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationGroupName,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_GROUP,new MapSqlParameterSource(organizationData),keyHolder);
			organizationGroupId = keyHolder.getKey().toString();
			organization.setOrganizationGroupId(Integer.valueOf(organizationGroupId));
		}
		organizationData.put(messageSource.getMessage("excel.upload.label.organizationGroupId", null, Locale.ENGLISH), organizationGroupId);
		// end
		
		String organizationBrandId=null;
		try{
			// Brands are matched by name within the resolved group and created when missing.
			organizationBrandId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_BRAND WHERE ORGANIZATION_BRAND_NAME=:organizationBrandName AND ORGANIZATION_GROUP_ID=:organizationGroupId",organizationData,String.class);
		}catch(EmptyResultDataAccessException e){
			logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()-> Organization brand results are empty");
		}
		if(organizationBrandId==null || organizationBrandId.equals("0")){
			String SAVE_ORGANIZATION_BRAND="INSERT INTO GHN_ORGANIZATION_BRAND (ORGANIZATION_BRAND_NAME,ORGANIZATION_GROUP_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationBrandName,:organizationGroupId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_BRAND, new MapSqlParameterSource(organizationData), keyHolder);
			organizationBrandId = keyHolder.getKey().toString();
			organization.setOrganizationBrandId(Integer.valueOf(organizationBrandId));
		}
		organizationData.put(messageSource.getMessage("excel.upload.label.organizationBrandId", null, Locale.ENGLISH), organizationBrandId);
		
		
		
		// organization city   creation from here
		String geoCityId=null;
		try {
			// Cities within the country and areas within the city are found or created in the same
			// way as in saveOrganization.
			geoCityId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_CITY_MASTER WHERE GEO_CITY_NAME=:geoCityName AND GEO_COUNTRY_ID=:geoCountryId",organizationData,String.class);
		} catch(EmptyResultDataAccessException ex){
			logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()-> city results are empty");
		}
		if(geoCityId==null || geoCityId.equals("0")){
			String SAVE_CITY="INSERT INTO GHN_GEO_CITY_MASTER (GEO_CITY_NAME,GEO_COUNTRY_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoCityName,:geoCountryId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(SAVE_CITY,new MapSqlParameterSource(organizationData), keyHolder);
			geoCityId = keyHolder.getKey().toString();
		}
		organizationData.put(messageSource.getMessage("excel.upload.label.geoCityId", null, Locale.ENGLISH), geoCityId);
		// end
		
		// organization Area  creation from here
		String geoAreaId=null;
		try {
			geoAreaId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_AREA_MASTER WHERE GEO_AREA_NAME=:geoAreaName AND GEO_CITY_ID=:geoCityId",organizationData,String.class);
		} catch(EmptyResultDataAccessException ex){
			logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()-> Area results are empty");
		}
		if(geoAreaId==null || geoAreaId.equals("0")){
			String SAVE_AREA="INSERT INTO GHN_GEO_AREA_MASTER (GEO_AREA_NAME,GEO_CITY_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoAreaName,:geoCityId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(SAVE_AREA,new MapSqlParameterSource(organizationData), keyHolder);
			geoAreaId = keyHolder.getKey().toString();
		}
		organizationData.put(messageSource.getMessage("excel.upload.label.geoAreaId", null, Locale.ENGLISH), geoAreaId);
		// end
		
		
		
		//checking if this organization name with given area exist in system or not... if yes, then return the error otherwise continue.
		try {
			// Unlike saveOrganization, a same-name organization in the same area returns the error
			// at once. More than one match throws IncorrectResultSizeDataAccessException, which is
			// not caught.
			Integer count=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME=:organizationFullName AND GEO_AREA_ID=:geoAreaId",organizationData,Integer.class);
			if(count>0){
				String errorMsg="Organization name :"+organizationData.get("organizationFullName")+" with area: "+organizationData.get("geoAreaName")+" already exist.";
				importExcelDaoErrorList.add(getDAOLayerError("organizationName", errorMsg));
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()->"+errorMsg);
				return resultMap;
			}
		} catch (EmptyResultDataAccessException e) {
			logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()->Org name with area is available");
		}
		// end
		
// Finally creating a new organization here.
		String organizationId=null,clientId=null;
		organization.setOrganizationFullName(organizationData.get("organizationFullName"));
		// organizationTypeId must be supplied by the caller as an integer string. It is not looked
		// up here, and a missing value makes Integer.valueOf throw NumberFormatException.
		organization.setOrganizationTypeId(Integer.valueOf(organizationData.get("organizationTypeId")));
		
			//Organization Creation
			try{
				// Five-column match as in saveOrganization; industryTypeId must already be a key
				// in organizationData for this query to bind.
				organizationId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME=:organizationFullName AND INDUSTRY_TYPE_ID=:industryTypeId AND ORGANIZATION_TYPE_ID=:organizationTypeId AND ORGANIZATION_BRAND_ID=:organizationBrandId AND GEO_AREA_ID=:geoAreaId ",organizationData,String.class);
			} catch(EmptyResultDataAccessException emptyResultDataAccessException){
				logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()-> Organization doesn't exist");
			}
			if(organizationId!=null && !organizationId.equals("0")){
				String errorMsg="Organization name already exists !!";
				importExcelDaoErrorList.add(getDAOLayerError("organizationName", errorMsg));
				resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
				logger.error("ImportExcelDaoImpl.saveBulkOrganizationData()->"+errorMsg+"Organization Id:"+organizationId);
				return resultMap;
			}
			
			// This insert takes emailTrigEnabled and techPartnerId, and it has no occupancy, star
			// rating or room count columns as the saveOrganization insert does.
			String SAVE_ORGANIZATION="INSERT INTO GHN_ORGANIZATION (ORGANIZATION_FULL_NAME,ADDRESS,ORGANIZATION_TYPE_ID,ORGANIZATION_BRAND_ID,GEO_AREA_ID,INDUSTRY_TYPE_ID,EMAIL_TRIG_ENABLED,TECHPARTNER_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationFullName,:address,:organizationTypeId,:organizationBrandId,:geoAreaId,:industryTypeId,:emailTrigEnabled,:techPartnerId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(SAVE_ORGANIZATION,new MapSqlParameterSource(organizationData), keyHolder);
			organizationId = keyHolder.getKey().toString();
			organizationData.put(messageSource.getMessage("excel.upload.label.organizationId", null, Locale.ENGLISH), organizationId);
			organization.setId(Integer.valueOf(organizationId));
			
			// GHN_CLIENT creation 
			Map<String, String> clientParam=new WeakHashMap<String, String>();
			clientParam.put("createdDate", dateStr);
			clientParam.put("updatedDate", dateStr);
			// Audit user ids come from the row's createdUserId rather than a fixed 1.
			clientParam.put("createdUserId", organizationData.get("createdUserId"));
			clientParam.put("updatedUserId", organizationData.get("createdUserId"));
			clientParam.put("enabled", "1");
			clientParam.put("organizationId", organizationId);
			String saveClient="INSERT INTO GHN_CLIENT (ORGANIZATION_ID,ENABLED,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:organizationId,:enabled,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
			keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(saveClient, new MapSqlParameterSource(clientParam), keyHolder);
			// The client id comes from the insert's generated key instead of a lookup by
			// organization id.
			clientId = keyHolder.getKey().toString();
			logger.info("ImportExcelDaoImpl.saveBulkOrganizationData()-> Organization created successfully..... OrgId"+organizationId+"Client Id:"+clientId);
			organizationData.put(clientId, clientId);
			organization.setClientId(clientId);
			clientParam.clear();
			
		
		// Copies every KPI of the supplied industry onto the new organization, as saveOrganization
		// does.
		if(StringUtils.hasText(organizationData.get("industryTypeId")) && StringUtils.hasText(organizationId)){
			String GET_KPI_FOR_NEW_ORGANIZATION="SELECT * FROM GHN_KPI_INDUSTRY_MASTER WHERE INDUSTRY_ID=:industryTypeId";
			List<KpiIndustryMasterUi> kpiIndustryMasterUiList=namedParameterJdbcTemplate.query(GET_KPI_FOR_NEW_ORGANIZATION,organizationData,BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
			for(KpiIndustryMasterUi kpiIndustryMasterUi:kpiIndustryMasterUiList){
				Map<String, String> KpiOrgParam=new WeakHashMap<String, String>();
				KpiOrgParam.put("organizationId", organizationId);
				KpiOrgParam.put("kpiId", String.valueOf(kpiIndustryMasterUi.getId()));
				KpiOrgParam.put("createdDate", dateStr);
				KpiOrgParam.put("updatedDate", dateStr);
				KpiOrgParam.put("createdUserId", organizationData.get("createdUserId"));
				KpiOrgParam.put("updatedUserId", organizationData.get("createdUserId"));
				String SAVE_NEW_KPI_ORGANIZATION_MAPPING="INSERT INTO GHN_KPI_ORGANIZATION_MAPPING (KPI_ID,ORGANIZATION_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:kpiId,:organizationId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
				namedParameterJdbcTemplate.update(SAVE_NEW_KPI_ORGANIZATION_MAPPING,KpiOrgParam);
				KpiOrgParam.clear();
			}
			
		}	
		resultMap.put("organization",organization);
		// The list is always put here, so a successful result holds it even when it is empty.
		resultMap.put("importExcelDaoErrorList", importExcelDaoErrorList);
		logger.debug("ImportExcelDaoImpl.saveBulkOrganizationData()-> End");
		return resultMap;
	}
	
	/**
	 * Formats one error line. Example: attribute country with message "country :X Not exist "
	 * gives "ColumnName: country, ErrorMessage: country :X Not exist ".
	 */
	private String getDAOLayerError(String attributeName, String errorMessage){
		StringBuffer errorMsg=new StringBuffer();
		errorMsg.append("ColumnName: ").append(attributeName);
		errorMsg.append(", ErrorMessage: ").append(errorMessage);
		return errorMsg.toString();
	}

	/**
	 * Resolves each source by its full name only, with no type and no first-token split, and marks
	 * misses with -1. Each resolved source is mapped to the organization with its own scraping
	 * name, page id, data extraction period and enabled flag. Any sub-URLs are written to
	 * GHN_ORGANIZATION_MULTI_URL_SOURCE_MAPPING, one row per URL.
	 */
	@Override
	public List<SourceMasterUI> saveBulkSources(List<SourceMasterUI> sourceMasterList, Organization organization) {
		logger.debug("ImportExcelDaoImpl.saveBulkSources()-> Start");
		String dateStr=currentDateStr();
		KeyHolder keyHolder = null;
		for(int j=0;j<sourceMasterList.size();j++){
			Map<String, String> param=new HashMap<String, String>();
			param.put("sourceName",sourceMasterList.get(j).getSourceName());
			String sourceId=null;
			try {
				// The name must match SOURCE_NAME exactly; several matches throw
				// IncorrectResultSizeDataAccessException, as only the empty case is caught.
				sourceId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME=:sourceName",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){
				logger.error("ImportExcelDaoImpl.saveBulkSources()-> Source "+sourceMasterList.get(j).getSourceName()+" doesn't exist in system , contact admin !");
			}
			if(sourceId!=null)
				sourceMasterList.get(j).setId(Integer.valueOf(sourceId));
				else{
					sourceMasterList.get(j).setId(-1);
					logger.error("ImportExcelDaoImpl.saveBulkSources()-> Source "+sourceMasterList.get(j).getSourceName()+" doesn't exist in system , contact admin !");
				}
			param.clear();
		}
		for(int i=0;i<sourceMasterList.size();i++){
			String organizationSourceMappingId=null;
			Map<String, String> param=new WeakHashMap<String, String>();
			String sourceId=String.valueOf(sourceMasterList.get(i).getId());
			if(sourceId==null || sourceId.equals("-1"))
				continue;
			param.put("sourceId", sourceId);
			param.put("priority", sourceMasterList.get(i).getPriority());
			param.put("organizationSourceLink", sourceMasterList.get(i).getOrganizationSourceUrl());
			param.put("organizationScrapingName", sourceMasterList.get(i).getOrganizationScrapingName());
			param.put("pageId", sourceMasterList.get(i).getPageId());
			param.put("organizationId", String.valueOf(organization.getId()));
			param.put("date", dateStr);
			// getCreatedUserId() and getDataExtractionPeriod() must be non-null, because
			// toString() is called on them. :userId fills both audit user columns and :date both
			// date columns.
			param.put("userId", sourceMasterList.get(i).getCreatedUserId().toString());
			param.put("dataExtractionPeriod",sourceMasterList.get(i).getDataExtractionPeriod().toString());
			param.put("enabled","1");
			try{
				organizationSourceMappingId=namedParameterJdbcTemplate.queryForObject("SELECT ID FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId ",param,String.class);
			}catch(EmptyResultDataAccessException emptyResultDataAccessException){
				logger.error("ImportExcelDaoImpl.saveBulkSources()-> Organization source mapping doesn't exist. Creating a new one");
			}
			// An existing mapping for this organization and source is reused; otherwise the
			// generated key gives the new mapping id.
			if(organizationSourceMappingId==null || organizationSourceMappingId.equals("0")){
				String SAVE_ORGANIZATION_ATTRIBUTE_MAPPING="INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING (SOURCE_ID,ORGANIZATION_ID,ORGANIZATION_SCRAPING_NAME,ORGANIZATION_SOURCE_LINK,PAGE_ID,DATA_EXTRACTION_PERIOD,ENABLED,PRIORITY,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:sourceId,:organizationId,:organizationScrapingName,:organizationSourceLink,:pageId,:dataExtractionPeriod,:enabled,:priority,:date,:date,:userId,:userId)";
				keyHolder = new GeneratedKeyHolder();
				namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_ATTRIBUTE_MAPPING, new MapSqlParameterSource(param), keyHolder);
				organizationSourceMappingId = keyHolder.getKey().toString();
			}
			
			// Sub-URLs are inserted whenever the element has any, whether the main mapping was
			// just created or already existed.
			List<String> subUrls = sourceMasterList.get(i).getSubOrgUrls();
			if( subUrls!=null && subUrls.size()>0 && organizationSourceMappingId!=null)
			{
				logger.info("ImportExcelDaoImpl.saveBulkSources()-> Processing sub urls for organization:"+param.get("organizationId"));
				for(int j=0;j<subUrls.size();j++){
					// Each pass replaces organizationSourceLink in the shared param map with the
					// next URL; the other values stay those of the main mapping.
					param.put("organizationSourceLink", subUrls.get(j));
					String SAVE_ORGANIZATION_MULTI_URL_SOURCE_MAPPING="INSERT INTO GHN_ORGANIZATION_MULTI_URL_SOURCE_MAPPING " +
															"(SOURCE_ID,ORGANIZATION_ID,ORGANIZATION_SCRAPING_NAME,ORGANIZATION_SOURCE_LINK,ENABLED,PRIORITY,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) " +
															"VALUES(:sourceId,:organizationId,:organizationScrapingName,:organizationSourceLink,:enabled,:priority,:date,:date,:userId,:userId)";
					namedParameterJdbcTemplate.update(SAVE_ORGANIZATION_MULTI_URL_SOURCE_MAPPING, param);
				}
			}
			param.clear();
		}
		logger.debug("ImportExcelDaoImpl.saveBulkSources()-> End");
		return sourceMasterList;
	}

	/**
	 * Creates one GHN_DEPARTMENT per department type given, using the type's id and name directly
	 * rather than looking them up, and copies in-use reference KPIs for that type. Audit ids come
	 * from orgConfigDetails.getCreatedUserId(), which must be non-null. Any exception is logged
	 * and swallowed, which also stops processing of the remaining departments.
	 */
	@Override
	public void saveBulkDepartments(List<DepartmentType> departmentUIList,OrganizationUI organization, OrganizationConfigDetials orgConfigDetails) {
		logger.debug("ImportExcelDaoImpl.saveBulkDepartments()-> Start");
		String dateStr=currentDateStr();
		// One map serves every iteration; it is cleared at the end of each pass and refilled at
		// the start of the next.
		Map<String, String> param=new WeakHashMap<String, String>();
		KeyHolder keyHolder = null;
		try{
			for(DepartmentType departmentUI:departmentUIList){
				param.put("createdDate", dateStr);
				param.put("updatedDate", dateStr);
				param.put("createdUserId", orgConfigDetails.getCreatedUserId().toString());
				param.put("updatedUserId", orgConfigDetails.getCreatedUserId().toString());

				param.put("organizationId", String.valueOf(organization.getId()));
				param.put("departmentType", departmentUI.getDepartmentType());
				param.put("departmentTypeId", String.valueOf(departmentUI.getId()));
				
				// cancel this department if departmentTypeId is 0
				String departmentId=null;
				// An id of 0 means no department type. No department row is made, yet the KPI step
				// below still runs with departmentTypeId "0" and a null departmentId.
				if(departmentUI.getId()!=0){
					keyHolder = new GeneratedKeyHolder();
					param.put("departmentName", departmentUI.getDepartmentType());
					String SAVE_DEPARTMENT="INSERT INTO GHN_DEPARTMENT(DEPARTMENT_NAME,ORGANIZATION_ID,DEPARTMENT_TYPE_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID)VALUES(:departmentName,:organizationId,:departmentTypeId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
					namedParameterJdbcTemplate.update(SAVE_DEPARTMENT,new MapSqlParameterSource(param),keyHolder);
					departmentId = keyHolder.getKey().toString();
					param.put("id", departmentId);
				}else{
					logger.debug("DepartmentTypeId is empty for the organizationId:::"+organization.getOrganizationId());
				}
				
				//Start Kpi department mapping here
				String GET_KPI_FOR_NEW_DEPARTMENT="SELECT * FROM GHN_REFERENCE_KPI_MAPPING WHERE DEPARTMENT_TYPE_ID=:departmentTypeId AND INUSE=1 GROUP BY DEPARTMENT_TYPE_ID,KPI_ID";
				// Binds :departmentTypeId from param, so the lookup uses the type id put in this
				// iteration.
				List<KeywordKpiMapping> keywordKpiMappingList=namedParameterJdbcTemplate.query(GET_KPI_FOR_NEW_DEPARTMENT,param,BeanPropertyRowMapper.newInstance(KeywordKpiMapping.class));
				for(KeywordKpiMapping keywordKpiMapping:keywordKpiMappingList){
					Map<String, String> kpiDepParam=new WeakHashMap<String, String>();
					kpiDepParam.put("createdDate", dateStr);
					kpiDepParam.put("updatedDate", dateStr);
					kpiDepParam.put("createdUserId", orgConfigDetails.getCreatedUserId().toString());
					kpiDepParam.put("updatedUserId", orgConfigDetails.getCreatedUserId().toString());
					kpiDepParam.put("departmentId", departmentId);
					kpiDepParam.put("kpiId", String.valueOf(keywordKpiMapping.getKpiId()));
					
					try{
						String SAVE_NEW_KPI_DEPARTMENT_MAPPING="INSERT INTO GHN_KPI_DEPARTMENT_MAPPING (DEPARTMENT_ID,KPI_ID,CREATED_DATE,UPDATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:departmentId,:kpiId,:createdDate,:updatedDate,:createdUserId,:updatedUserId)";
						namedParameterJdbcTemplate.update(SAVE_NEW_KPI_DEPARTMENT_MAPPING,kpiDepParam);
					}catch(DuplicateKeyException d){
						logger.error("duplicate department kpi ");
					}
					kpiDepParam.clear();
				}
				param.clear();
			}
		}catch(Exception e){
			logger.error("Error Occured in saveBulkDepartments()",e);
		}
		logger.debug("ImportExcelDaoImpl.saveBulkDepartments()-> End");
		
	}

	/**
	 * Reads every GHN_DEPARTMENT_TYPE row through the plain JdbcTemplate, mapping columns to
	 * DepartmentType properties by name. Any runtime failure from the query is rethrown wrapped in
	 * GHNDataAccessException.
	 */
	@Override
	public List<DepartmentType> listAllDepartments() throws GHNDataAccessException {
		logger.debug("ImportExcelDaoImpl.listAllDepartments()-> Start");
		List<DepartmentType> list = null;
		String GET_DEPARTMENT_TYPE = "SELECT * FROM GHN_DEPARTMENT_TYPE";
		try{
			list = jdbcTemplate.query(GET_DEPARTMENT_TYPE, BeanPropertyRowMapper.newInstance(DepartmentType.class));
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		logger.info("Number of departments fetched::: "+list.size());
		logger.debug("ImportExcelDaoImpl.listAllDepartments()-> End");
		return list;
	}
	
}
