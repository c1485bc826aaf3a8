/*
 * Carries one configuration record linking an API user to an organization, as a serializable
 * JavaBean with no logic: integer ids and limits, a long run of boolean switches, audit dates and
 * user ids, and a status string. Each field is reached only through its plain getter and setter,
 * boolean ones through is-prefixed getters, so name-based bean mapping sees each as a property.
 * ApiUserOrganizationConfigServiceImpl.save overwrites userId with the highest API user ID before
 * handing the object to the DAO.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class ApiUserOrganizationConfig implements Serializable {

	/**
	 * Kept fixed so Java serialization accepts streams written by earlier builds of this class;
	 * changing it makes those streams fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The record's own key; 0 until set, since int fields default to 0.
	 */
	private int id;
	/**
	 * Set by ApiUserOrganizationConfigServiceImpl.save from ApiUserDao.getMaxId, replacing any
	 * value the caller gave; 0 when no API user row exists.
	 */
	private int userId;
	/**
	 * Separate from userId; the service save path never sets it, so it keeps whatever the caller
	 * supplied.
	 */
	private int apiUserId;
	/**
	 * The organization this record applies to; the config DAO's isExists takes it together with a
	 * user id.
	 */
	private int organizationId;
	/**
	 * Boolean switches default to false, so a newly built object has every option off until a
	 * setter turns it on.
	 */
	private boolean tradeReviews;
	private boolean socialMentions;
	private boolean originalLanguage;
	/**
	 * Both limits are primitive int, so a value of 0 cannot be told apart from a limit that was
	 * never set.
	 */
	private int maximumTradeReviewsLimit;
	private int maximumSocialMentionLimit;
	/**
	 * The flags from here to referenceValumeCount are independent booleans; nothing in this class
	 * ties one to another, so any combination can be stored.
	 */
	private boolean reviewScore;
	private boolean repufactorScore;
	private boolean departmentFactorScore;
	private boolean kpiFactorScore;
	private boolean languageFactorScore;
	private boolean sourceFactorScore;
	private boolean sentimentValues;
	private boolean reviewVolumeCount;
	/**
	 * The bean property is named referenceValumeCount after its accessors, although the setter's
	 * parameter is referenceVolumeCount; name-based mapping uses the accessor spelling.
	 */
	private boolean referenceValumeCount;
	/**
	 * Another primitive int limit, defaulting to 0 like the two above.
	 */
	private int maximumCompetitorPerHotel;
	/**
	 * Named in sets of three: a base switch, then its Scores and KpiScores variants, for example
	 * department, departmentScores and departmentKpiScores.
	 */
	private boolean repufactor;
	private boolean scores;
	private boolean kpiScores;
	private boolean department;
	private boolean departmentScores;
	private boolean departmentKpiScores;
	private boolean language;
	private boolean languageScores;
	private boolean languageKpiScores;
	private boolean source;
	private boolean sourceScores;
	private boolean sourceKpiScores;
	/**
	 * The competitor switches mirror the sets above with a competitor prefix and add
	 * competitorReferenceCount.
	 */
	private boolean competitorRepufactor;
	private boolean competitorScores;
	private boolean competitorKpiScores;
	private boolean competitorReferenceCount;
	private boolean competitorDepartment;
	private boolean competitorDepartmentScores;
	private boolean competitorDepartmentKpiScores;
	private boolean competitorLanguage;
	private boolean competitorLanguageScores;
	private boolean competitorLanguageKpiScores;
	private boolean competitorSource;
	private boolean competitorSourceScores;
	private boolean competitorSourceKpiScores;
	/**
	 * The bean property is createddate, lower case after created, unlike updatedDate; name-based
	 * mappers match it under that spelling.
	 */
	private Date createddate;
	private Date updatedDate;
	/**
	 * Audit user ids are primitive ints, 0 when unset.
	 */
	private int createdUserId;
	private int updatedUserId;
	/**
	 * Another independent switch, false by default.
	 */
	private boolean organizationExcelUpload;
	/**
	 * A plain String with no check here; ApiUserDaoImpl.listAll counts only configuration rows
	 * whose STATUS column equals 'ACTIVE'.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public boolean isSocialMentions() {
		return socialMentions;
	}

	public void setSocialMentions(boolean socialMentions) {
		this.socialMentions = socialMentions;
	}

	public boolean isOriginalLanguage() {
		return originalLanguage;
	}

	public void setOriginalLanguage(boolean originalLanguage) {
		this.originalLanguage = originalLanguage;
	}

	public int getMaximumTradeReviewsLimit() {
		return maximumTradeReviewsLimit;
	}

	public void setMaximumTradeReviewsLimit(int maximumTradeReviewsLimit) {
		this.maximumTradeReviewsLimit = maximumTradeReviewsLimit;
	}

	public int getMaximumSocialMentionLimit() {
		return maximumSocialMentionLimit;
	}

	public void setMaximumSocialMentionLimit(int maximumSocialMentionLimit) {
		this.maximumSocialMentionLimit = maximumSocialMentionLimit;
	}

	public boolean isReviewScore() {
		return reviewScore;
	}

	public void setReviewScore(boolean reviewScore) {
		this.reviewScore = reviewScore;
	}

	public boolean isRepufactorScore() {
		return repufactorScore;
	}

	public void setRepufactorScore(boolean repufactorScore) {
		this.repufactorScore = repufactorScore;
	}

	public boolean isDepartmentFactorScore() {
		return departmentFactorScore;
	}

	public void setDepartmentFactorScore(boolean departmentFactorScore) {
		this.departmentFactorScore = departmentFactorScore;
	}

	public boolean isKpiFactorScore() {
		return kpiFactorScore;
	}

	public void setKpiFactorScore(boolean kpiFactorScore) {
		this.kpiFactorScore = kpiFactorScore;
	}

	public boolean isLanguageFactorScore() {
		return languageFactorScore;
	}

	public void setLanguageFactorScore(boolean languageFactorScore) {
		this.languageFactorScore = languageFactorScore;
	}

	public boolean isSourceFactorScore() {
		return sourceFactorScore;
	}

	public void setSourceFactorScore(boolean sourceFactorScore) {
		this.sourceFactorScore = sourceFactorScore;
	}

	public boolean isSentimentValues() {
		return sentimentValues;
	}

	public void setSentimentValues(boolean sentimentValues) {
		this.sentimentValues = sentimentValues;
	}

	public boolean isReviewVolumeCount() {
		return reviewVolumeCount;
	}

	public void setReviewVolumeCount(boolean reviewVolumeCount) {
		this.reviewVolumeCount = reviewVolumeCount;
	}

	public boolean isReferenceValumeCount() {
		return referenceValumeCount;
	}

	public void setReferenceValumeCount(boolean referenceVolumeCount) {
		this.referenceValumeCount = referenceVolumeCount;
	}

	/**
	 * Returns the stored Date itself, not a copy, and the setter keeps the caller's reference, so
	 * changing either object changes this record's value.
	 */
	public Date getCreateddate() {
		return createddate;
	}

	public void setCreateddate(Date createddate) {
		this.createddate = createddate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	public int getMaximumCompetitorPerHotel() {
		return maximumCompetitorPerHotel;
	}

	public void setMaximumCompetitorPerHotel(int maximumCompetitorPerHotel) {
		this.maximumCompetitorPerHotel = maximumCompetitorPerHotel;
	}

	public boolean isTradeReviews() {
		return tradeReviews;
	}

	public void setTradeReviews(boolean tradeReviews) {
		this.tradeReviews = tradeReviews;
	}

	public boolean isRepufactor() {
		return repufactor;
	}

	public void setRepufactor(boolean repufactor) {
		this.repufactor = repufactor;
	}

	public boolean isScores() {
		return scores;
	}

	public void setScores(boolean scores) {
		this.scores = scores;
	}

	public boolean isKpiScores() {
		return kpiScores;
	}

	public void setKpiScores(boolean kpiScores) {
		this.kpiScores = kpiScores;
	}

	public boolean isDepartment() {
		return department;
	}

	public void setDepartment(boolean department) {
		this.department = department;
	}

	public boolean isDepartmentScores() {
		return departmentScores;
	}

	public void setDepartmentScores(boolean departmentScores) {
		this.departmentScores = departmentScores;
	}

	public boolean isDepartmentKpiScores() {
		return departmentKpiScores;
	}

	public void setDepartmentKpiScores(boolean departmentKpiScores) {
		this.departmentKpiScores = departmentKpiScores;
	}

	public boolean isLanguage() {
		return language;
	}

	public void setLanguage(boolean language) {
		this.language = language;
	}

	public boolean isLanguageScores() {
		return languageScores;
	}

	public void setLanguageScores(boolean languageScores) {
		this.languageScores = languageScores;
	}

	public boolean isLanguageKpiScores() {
		return languageKpiScores;
	}

	public void setLanguageKpiScores(boolean languageKpiScores) {
		this.languageKpiScores = languageKpiScores;
	}

	public boolean isSource() {
		return source;
	}

	public void setSource(boolean source) {
		this.source = source;
	}

	public boolean isSourceScores() {
		return sourceScores;
	}

	public void setSourceScores(boolean sourceScores) {
		this.sourceScores = sourceScores;
	}

	public boolean isSourceKpiScores() {
		return sourceKpiScores;
	}

	public void setSourceKpiScores(boolean sourceKpiScores) {
		this.sourceKpiScores = sourceKpiScores;
	}

	public boolean isCompetitorRepufactor() {
		return competitorRepufactor;
	}

	public void setCompetitorRepufactor(boolean competitorRepufactor) {
		this.competitorRepufactor = competitorRepufactor;
	}

	public boolean isCompetitorScores() {
		return competitorScores;
	}

	public void setCompetitorScores(boolean competitorScores) {
		this.competitorScores = competitorScores;
	}

	public boolean isCompetitorKpiScores() {
		return competitorKpiScores;
	}

	public void setCompetitorKpiScores(boolean competitorKpiScores) {
		this.competitorKpiScores = competitorKpiScores;
	}

	public boolean isCompetitorDepartment() {
		return competitorDepartment;
	}

	public void setCompetitorDepartment(boolean competitorDepartment) {
		this.competitorDepartment = competitorDepartment;
	}

	public boolean isCompetitorDepartmentScores() {
		return competitorDepartmentScores;
	}

	public void setCompetitorDepartmentScores(boolean competitorDepartmentScores) {
		this.competitorDepartmentScores = competitorDepartmentScores;
	}

	public boolean isCompetitorDepartmentKpiScores() {
		return competitorDepartmentKpiScores;
	}

	public void setCompetitorDepartmentKpiScores(boolean competitorDepartmentKpiScores) {
		this.competitorDepartmentKpiScores = competitorDepartmentKpiScores;
	}

	public boolean isCompetitorLanguage() {
		return competitorLanguage;
	}

	public void setCompetitorLanguage(boolean competitorLanguage) {
		this.competitorLanguage = competitorLanguage;
	}

	public boolean isCompetitorLanguageScores() {
		return competitorLanguageScores;
	}

	public void setCompetitorLanguageScores(boolean competitorLanguageScores) {
		this.competitorLanguageScores = competitorLanguageScores;
	}

	public boolean isCompetitorLanguageKpiScores() {
		return competitorLanguageKpiScores;
	}

	public void setCompetitorLanguageKpiScores(boolean competitorLanguageKpiScores) {
		this.competitorLanguageKpiScores = competitorLanguageKpiScores;
	}

	public boolean isCompetitorSource() {
		return competitorSource;
	}

	public void setCompetitorSource(boolean competitorSource) {
		this.competitorSource = competitorSource;
	}

	public boolean isCompetitorSourceScores() {
		return competitorSourceScores;
	}

	public void setCompetitorSourceScores(boolean competitorSourceScores) {
		this.competitorSourceScores = competitorSourceScores;
	}

	public boolean isCompetitorSourceKpiScores() {
		return competitorSourceKpiScores;
	}

	public void setCompetitorSourceKpiScores(boolean competitorSourceKpiScores) {
		this.competitorSourceKpiScores = competitorSourceKpiScores;
	}

	/**
	 * Value of apiUserId, which the service save path never touches, unlike userId, which it
	 * overwrites.
	 */
	public int getApiUserId() {
		return apiUserId;
	}

	public void setApiUserId(int apiUserId) {
		this.apiUserId = apiUserId;
	}

	public boolean isCompetitorReferenceCount() {
		return competitorReferenceCount;
	}

	public void setCompetitorReferenceCount(boolean competitorReferenceCount) {
		this.competitorReferenceCount = competitorReferenceCount;
	}

	/**
	 * Like every boolean here, this uses the is-prefix that JavaBeans introspection expects for
	 * primitive boolean properties.
	 */
	public boolean isOrganizationExcelUpload() {
		return organizationExcelUpload;
	}

	public void setOrganizationExcelUpload(boolean organizationExcelUpload) {
		this.organizationExcelUpload = organizationExcelUpload;
	}

}
