/*
 * Extends Keyword with the data carried between screens and service calls: KPI and QC ids, factor
 * and sentiment numbers, polarity, a string-keyed map, a nested keyword list, and department, KPI
 * and reference labels. It holds data only, through plain getters and setters, with no validation
 * or derived values.
 */
package com.galvenix.repufact.industry;

import java.util.List;
import java.util.Map;

/**
 * Keyword UI
 * 
 *
 */

public class KeywordUI extends Keyword {

    /**
     * A primitive int, so an unset KPI id reads as 0 rather than null.
     */
    private int kpiId;
    /**
     * KeywordServiceImpl.save uses this to find the keyword name when none is given, and stores it
     * as the table index of the insert log entry; it defaults to 0.
     */
    private int qcId;
    /**
     * The boxed Float fields stay null until set, unlike the int ids, so callers must check them
     * before unboxing.
     */
    private Float keywordFactor;
    private Float sentimentScore;
    private String polarity;
    /**
     * Values are typed as Object, so readers must cast each entry to its real type.
     */
    private Map<String, Object> keywordPolarityCount;
    private Float keywordFactorChange;
    /**
     * The getter and setter pass the list reference itself, so any change made through either side
     * is shared.
     */
    private List<Keyword> listAll;
    private String departmentType;
    private String kpiName;
    private String referenceCategory;
    private String reference;
    
    

    public String getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public String getKpiName() {
		return kpiName;
	}

	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}

	public String getReferenceCategory() {
		return referenceCategory;
	}

	public void setReferenceCategory(String referenceCategory) {
		this.referenceCategory = referenceCategory;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}


    public String getPolarity() {
        return polarity;
    }

    public void setPolarity(String polarity) {
        this.polarity = polarity;
    }

    public Float getSentimentScore() {
        return sentimentScore;
    }

    public void setSentimentScore(Float sentimentScore) {
        this.sentimentScore = sentimentScore;
    }

    public int getKpiId() {
        return kpiId;
    }

    public void setKpiId(int kpiId) {
        this.kpiId = kpiId;
    }

	public Float getKeywordFactor() {
		return keywordFactor;
	}

	public void setKeywordFactor(Float keywordFactor) {
		this.keywordFactor = keywordFactor;
	}

  
    public Float getKeywordFactorChange() {
		return keywordFactorChange;
	}

	public void setKeywordFactorChange(Float keywordFactorChange) {
		this.keywordFactorChange = keywordFactorChange;
	}

	public List<Keyword> getListAll() {
		return listAll;
	}

	public void setListAll(List<Keyword> listAll) {
		this.listAll = listAll;
	}
	 
	

	public Map<String, Object> getKeywordPolarityCount() {
		return keywordPolarityCount;
	}

	public void setKeywordPolarityCount(Map<String, Object> keywordPolarityCount) {
		this.keywordPolarityCount = keywordPolarityCount;
	}

    public int getQcId() {
        return qcId;
    }

    public void setQcId(int qcId) {
        this.qcId = qcId;
    }
	
}
