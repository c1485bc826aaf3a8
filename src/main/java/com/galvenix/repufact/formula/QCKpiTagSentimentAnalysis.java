/*
 * Serializable bean for one QC sentiment score of a keyword and KPI pair within a department,
 * organization, source and review. QCKpiTagSentimentAnalysisDaoImpl.save binds its getters by
 * property name to the named SQL parameters, so renaming a property breaks the matching :name in
 * that SQL.
 */
package com.galvenix.repufact.formula;

import java.io.Serializable;
import java.util.Date;

/*
 * QC KPI Tag based Sentiment Analysis
 */
public class QCKpiTagSentimentAnalysis implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private Integer id;
	/**
	 * keywordId, kpiId, departmentId, organizationId, sourceId and reviewSiteContentId together
	 * form the six-column key that save counts on to choose between insert and update.
	 */
	private Integer keywordId;
	private Integer kpiId;
	private Integer departmentId;
	private Integer organizationId;	
	private Integer sourceId;
	private Integer reviewSiteContentId;
	/**
	 * When a row with the same six-column key already exists, this is the only value save writes
	 * back.
	 */
	private Float sentimentScore;
	/**
	 * Written on insert. If the insert hits a duplicate key, it is rewritten along with polarity
	 * and reviewDate.
	 */
	private Float sourceKeywordScore;
	private String polarity;
	private Date reviewDate;
	private String restoringReason;
	private String deletedReason;
	/**
	 * save does not bind createdDate or updatedDate; its SQL stamps those columns with now(), so
	 * values set here are not stored by it.
	 */
	private Date createdDate;
	private Date updatedDate;
	
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public Float getSentimentScore() {
		return sentimentScore;
	}

	public void setSentimentScore(Float sentimentScore) {
		this.sentimentScore = sentimentScore;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getKeywordId() {
		return keywordId;
	}

	public void setKeywordId(Integer keywordId) {
		this.keywordId = keywordId;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getKpiId() {
		return kpiId;
	}

	public void setKpiId(Integer kpiId) {
		this.kpiId = kpiId;
	}

	public Integer getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}

	public Integer getSourceId() {
		return sourceId;
	}

	public void setSourceId(Integer sourceId) {
		this.sourceId = sourceId;
	}

	public Integer getReviewSiteContentId() {
		return reviewSiteContentId;
	}

	public void setReviewSiteContentId(Integer reviewSiteContentId) {
		this.reviewSiteContentId = reviewSiteContentId;
	}

	public String getPolarity() {
		return polarity;
	}

	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}

	public Date getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}
	
    public Float getSourceKeywordScore() {
		return sourceKeywordScore;
	}

	public void setSourceKeywordScore(Float sourceKeywordScore) {
		this.sourceKeywordScore = sourceKeywordScore;
	}

	/**
	 * Labels keywordId as kpiTagId and prints only the key, score, polarity and review date. It
	 * leaves out departmentId, sourceKeywordScore, the reasons and the audit dates.
	 */
	@Override
	public String toString() {
		return "KpiTagSentimentAnalysis [id=" + id + ", kpiTagId="
				+ keywordId + ", kpiId=" + kpiId + ", organizationId="
				+ organizationId + ", sourceId=" + sourceId
				+ ", reviewSiteContentId=" + reviewSiteContentId
				+ ", sentimentScore=" + sentimentScore + ", polarity="
				+ polarity + ", reviewDate=" + reviewDate+ "]";
	}

	public String getRestoringReason() {
		return restoringReason;
	}

	public void setRestoringReason(String restoringReason) {
		this.restoringReason = restoringReason;
	}

	public String getDeletedReason() {
		return deletedReason;
	}

	public void setDeletedReason(String deletedReason) {
		this.deletedReason = deletedReason;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
