/*
 * Holds the inputs and results of a comparison between organizations: single ids and names for one
 * organization, department, KPI, source and language; lists of ids and master objects; score and
 * ranking lists kept as strings; a date window; and a module id. Apart from compareTo, every
 * member is a plain getter or setter over one field. Each setter stores what it is given without
 * copying it, so a List or Date passed in stays shared with the caller. Instances sort by
 * repufactor through compareTo.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.industry.ClientCompetitorMappingUI;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.KpiIndustryMaster;
import com.galvenix.repufact.industry.LanguageOrganizationMapping;
import com.galvenix.repufact.review.SourceMaster;

import java.util.Date;
import java.util.List;

/**
 * Because it extends ComparativeAnalysisPolarity, an instance can itself go into another
 * instance's polarityList. Until set, fields keep Java defaults: int ids read 0, floats read 0.0f,
 * and every String, List and Date reads null, so code reading an unset instance must guard against
 * null.
 */
public class ComparativeAnalysis extends ComparativeAnalysisPolarity implements Comparable<ComparativeAnalysis>{

	
	/**
	 * Like every list getter here, this returns the stored reference rather than a copy, so edits
	 * made by the caller change this object.
	 */
	public List<String> getKpiFactors() {
		return kpiFactors;
	}

	/**
	 * Keeps the caller's list as it is, including null, with no copy or check; all list and Date
	 * setters below follow the same rule.
	 */
	public void setKpiFactors(List<String> kpiFactors) {
		this.kpiFactors = kpiFactors;
	}

	public List<String> getDepartmentFactors() {
		return departmentFactors;
	}

	public void setDepartmentFactors(List<String> departmentFactors) {
		this.departmentFactors = departmentFactors;
	}

	public List<Department> getDepartments() {
		return departments;
	}

	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}

	public List<Integer> getDepartmentIds() {
		return departmentIds;
	}

	public void setDepartmentIds(List<Integer> departmentIds) {
		this.departmentIds = departmentIds;
	}

	public List<Integer> getKpiIds() {
		return kpiIds;
	}

	public void setKpiIds(List<Integer> kpiIds) {
		this.kpiIds = kpiIds;
	}

	public List<Integer> getSourceIds() {
		return sourceIds;
	}

	public void setSourceIds(List<Integer> sourceIds) {
		this.sourceIds = sourceIds;
	}

	public List<Float> getOverallReviewRepufactScores() {
		return overallReviewRepufactScores;
	}

	public void setOverallReviewRepufactScores(List<Float> overallReviewRepufactScores) {
		this.overallReviewRepufactScores = overallReviewRepufactScores;
	}

	private String departmentName;
	/**
	 * This is a primitive int, so an unset departmentId reads as 0 and cannot be told apart from
	 * one explicitly set to 0; the other int ids behave the same way.
	 */
	private int departmentId;
	
	private String organizationName;
	private int organizationId;
	private String imagePath;
	private String kpiName;
	private int kpiId;
	private String languageName;
	private int languageId;
	private String sourceName;
	private int sourceId;
	
	/**
	 * This is the sort key used by compareTo; as a float it can hold fractions and NaN.
	 */
	private float repufactor;
	private float departmentFactor;
	/**
	 * Ranking is stored as text and plays no part in compareTo. Sorting by it directly would
	 * compare characters, putting "10" before "9".
	 */
	private String ranking;
	private List<Float> overallReviewRepufactScores;
	private List<Integer> organizationIds;
	
	
	private List<Integer> departmentIds;
	private List<Integer> kpiIds;
	private List<Integer> sourceIds;
	private List<ClientCompetitorMappingUI> clientCompetitors;

	private List<Department> departments;
	private List<KpiIndustryMaster> kpis;
	private List<SourceMaster> sources;
	private List<LanguageOrganizationMapping> languages;
	private List<String> departmentFactors;
	/**
	 * The list is typed as the supertype, so it may mix ComparativeAnalysis objects with other
	 * ComparativeAnalysisPolarity instances.
	 */
	private List<ComparativeAnalysisPolarity> polarityList;
	private List<String> departmentRankings;
	private List<String> kpiFactors;
	private List<String> kpiRankings;
	private List<String> sourceFactors;
	private List<String> sourceRankings;
	private List<String> languageFactors;
	private List<String> languageRankings;
	/**
	 * Date objects are mutable and stay shared with whoever set them, so changing one later also
	 * moves this object's window.
	 */
	private Date fromDate;
	private Date toDate;
	private String moduleId;
	
	
	
	
	public String getKpiName() {
		return kpiName;
	}

	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}

	

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public int getLanguageId() {
		return languageId;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}
	
	

	public float getRepufactor() {
		return repufactor;
	}

	public void setRepufactor(float repufactor) {
		this.repufactor = repufactor;
	}

	public float getDepartmentFactor() {
		return departmentFactor;
	}

	public void setDepartmentFactor(float departmentFactor) {
		this.departmentFactor = departmentFactor;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	/**
	 * Orders ascending by repufactor via Float.compare: for 3.5 against 4.0 it returns a negative
	 * number, so a sort puts 3.5 first; callers wanting the highest first must reverse the order.
	 * Float.compare treats NaN as greater than every number and -0.0 as less than 0.0. A null
	 * argument throws NullPointerException on reading o.repufactor. Two instances with equal
	 * repufactor compare as 0 whatever their other fields, so a TreeSet or TreeMap using this
	 * ordering keeps only one of them.
	 */
	@Override
	public int compareTo(ComparativeAnalysis o) {
		return Float.compare(this.repufactor, o.repufactor);
	}

	public List<Integer> getOrganizationIds() {
		return organizationIds;
	}

	public void setOrganizationIds(List<Integer> organizationIds) {
		this.organizationIds = organizationIds;
	}

	public List<KpiIndustryMaster> getKpis() {
		return kpis;
	}

	public void setKpis(List<KpiIndustryMaster> kpis) {
		this.kpis = kpis;
	}

	public List<SourceMaster> getSources() {
		return sources;
	}

	public void setSources(List<SourceMaster> sources) {
		this.sources = sources;
	}

	public List<LanguageOrganizationMapping> getLanguages() {
		return languages;
	}

	public void setLanguages(List<LanguageOrganizationMapping> languages) {
		this.languages = languages;
	}

	public List<ComparativeAnalysisPolarity> getPolarityList() {
		return polarityList;
	}

	public void setPolarityList(List<ComparativeAnalysisPolarity> polarityList) {
		this.polarityList = polarityList;
	}

	public List<String> getDepartmentRankings() {
		return departmentRankings;
	}

	public void setDepartmentRankings(List<String> departmentRankings) {
		this.departmentRankings = departmentRankings;
	}

	public List<String> getKpiRankings() {
		return kpiRankings;
	}

	public void setKpiRankings(List<String> kpiRanking) {
		this.kpiRankings = kpiRanking;
	}

	public List<String> getSourceFactors() {
		return sourceFactors;
	}

	public void setSourceFactors(List<String> sourceFactors) {
		this.sourceFactors = sourceFactors;
	}

	public List<String> getSourceRankings() {
		return sourceRankings;
	}

	public void setSourceRankings(List<String> sourceRanking) {
		this.sourceRankings = sourceRanking;
	}

	public List<String> getLanguageFactors() {
		return languageFactors;
	}

	public void setLanguageFactors(List<String> languageFactors) {
		this.languageFactors = languageFactors;
	}

	public List<String> getLanguageRankings() {
		return languageRankings;
	}

	public void setLanguageRankings(List<String> languageRanking) {
		this.languageRankings = languageRanking;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public List<ClientCompetitorMappingUI> getClientCompetitors() {
		return clientCompetitors;
	}

	public void setClientCompetitors(List<ClientCompetitorMappingUI> clientCompetitors) {
		this.clientCompetitors = clientCompetitors;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	
	
}
