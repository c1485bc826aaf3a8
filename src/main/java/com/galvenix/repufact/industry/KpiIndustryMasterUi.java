/*
 * A display-oriented extension of KpiIndustryMaster that carries extra values alongside the
 * inherited record. These are industry type, department type id, KPI factor, source name, rating
 * scale, source score, keywords and a polarity-count map. It holds no logic beyond getters,
 * setters and toString, and it is Serializable with a fixed version id.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class KpiIndustryMasterUi extends KpiIndustryMaster implements Serializable{

	private static final long serialVersionUID = 1L;

	private String industryType;
	
	/**
	 * Held as a String although it names an id, so callers comparing it with int ids must convert
	 * first.
	 */
	private String departmentTypeId;
	
	private float kpiFactor;
	
	private String kpiSourceName;
	
	private int maxRatingValue;
	
	private float sourceKpiScore; 
	
	private List<KeywordUI> keywords;
	
	/**
	 * Keys are strings and values are typed as Object, so readers must cast each value themselves.
	 */
	private Map<String, Object> kpiPolarityCount;
	
	/** Id of the {@link KpiIndustryMaster}. */
	private int kpiId;

	public List<KeywordUI> getKeywords() {
		return keywords;
	}

	public void setKeywords(List<KeywordUI> keywords) {
		this.keywords = keywords;
	}
	
	public String getKpiSourceName() {
		return kpiSourceName;
	}

	public void setKpiSourceName(String kpiSourceName) {
		this.kpiSourceName = kpiSourceName;
	}

	public int getMaxRatingValue() {
		return maxRatingValue;
	}

	public void setMaxRatingValue(int maxRatingValue) {
		this.maxRatingValue = maxRatingValue;
	}

	public float getSourceKpiScore() {
		return sourceKpiScore;
	}

	public void setSourceKpiScore(float sourceKpiScore) {
		this.sourceKpiScore = sourceKpiScore;
	}

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	@Override
	public String toString() {
		// Lists only some fields: departmentTypeId, kpiFactor, keywords and the polarity map are
		// left out. kpiName comes from the inherited getter.
		return "KpiIndustryMasterUi [industryType=" + industryType
				+ ", kpiName=" + getKpiName() + ", kpiSourceName="
				+ kpiSourceName + ", maxRatingValue=" + maxRatingValue
				+ ", sourceKpiScore=" + sourceKpiScore+", kpiId="+kpiId+"]";
	}

	public float getKpiFactor() {
		return kpiFactor;
	}

	public void setKpiFactor(float kpiFactor) {
		this.kpiFactor = kpiFactor;
	}
	

	public Map<String, Object> getKpiPolarityCount() {
		return kpiPolarityCount;
	}

	public void setKpiPolarityCount(Map<String, Object> kpiPolarityCount) {
		this.kpiPolarityCount = kpiPolarityCount;
	}

	public String getDepartmentTypeId() {
		return departmentTypeId;
	}

	public void setDepartmentTypeId(String departmentTypeId) {
		this.departmentTypeId = departmentTypeId;
	}
}
