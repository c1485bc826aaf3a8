/*
 * Carries display-ready data for one tag sentiment analysis row, on top of the fields it inherits
 * from KpiTagSentimentAnalysis: resolved names, a review date as text, two scores, restore points
 * and staged QC keywords. It holds no logic, so callers fill it through the setters and read it
 * through the getters in any order.
 */
package com.galvenix.repufact.formula;

import java.util.List;

public class KpiTagSentimentAnalysisUI extends KpiTagSentimentAnalysis  {
    private static final long serialVersionUID = 1L;
    private String subKeywords;
    private String kpiName;
    private String keywordName;
    private String departmentName;
    private String nlpQueryName;
    private String mention;
    /**
     * A boxed Float, so it stays null until set, and unboxing it into a float before then throws a
     * NullPointerException.
     */
    private Float kpiFactorScore;
    /**
     * Held as a string rather than a Date, so its format is whatever the caller supplied; nothing
     * here parses or checks it.
     */
    private String reviewDateStr;
    /**
     * The setter stores and the getter returns the same list reference, so a change made through
     * either is seen by the other; null is accepted.
     */
    private List<String> restorePoints;
    private String restoringReason;
    /**
     * Nullable in the same way as kpiFactorScore.
     */
    private Float originalScore;
    /**
     * Primitive, so it is false until set, unlike the nullable scores.
     */
    private boolean deletedStatus;
    private List<QcKeywordStaging> qcKeywords;
	public String getKeywordName() {
		return keywordName;
	}
	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}
	public String getNlpQueryName() {
		return nlpQueryName;
	}
	public void setNlpQueryName(String nlpQueryName) {
		this.nlpQueryName = nlpQueryName;
	}
	public Float getKpiFactorScore() {
		return kpiFactorScore;
	}
	public void setKpiFactorScore(Float kpiFactorScore) {
		this.kpiFactorScore = kpiFactorScore;
	}
	public String getKpiName() {
		return kpiName;
	}
	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
    public String getMention() {
        return mention;
    }
    public void setMention(String mention) {
        this.mention = mention;
    }
    public String getSubKeywords() {
        return subKeywords;
    }
    public void setSubKeywords(String subKeywords) {
        this.subKeywords = subKeywords;
    }
	public List<String> getRestorePoints() {
		return restorePoints;
	}
	public void setRestorePoints(List<String> restorePoints) {
		this.restorePoints = restorePoints;
	}

	public String getRestoringReason() {
		return restoringReason;
	}

	public void setRestoringReason(String restoringReason) {
		this.restoringReason = restoringReason;
	}

	public Float getOriginalScore() {
		return originalScore;
	}

	public void setOriginalScore(Float originalScore) {
		this.originalScore = originalScore;
	}

	public String getReviewDateStr() {
		return reviewDateStr;
	}

	public void setReviewDateStr(String reviewDateStr) {
		this.reviewDateStr = reviewDateStr;
	}
	public boolean getDeletedStatus() {
		return deletedStatus;
	}
	public void setDeletedStatus(boolean deletedStatus) {
		this.deletedStatus = deletedStatus;
	}
    public List<QcKeywordStaging> getQcKeywords() {
        return qcKeywords;
    }
    public void setQcKeywords(List<QcKeywordStaging> qcKeywords) {
        this.qcKeywords = qcKeywords;
    }
    /**
     * Static, so it is not a bean property of instances; it returns the fixed serialization
     * version 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
	
}
