/*
 * Carries the repufactor score and four factor scores for one kpiTagSentimentId, plus created and
 * updated dates. ScoreIndicatorDaoImpl binds its batch insert by reading these getters by property
 * name, so renaming a property breaks that SQL. Jackson serializes every property except
 * departmentId and kpiId.
 */
package com.galvenix.repufact.formula;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

public class ScoreIndicator {

	@JsonIgnore
	private int departmentId;

	/**
	 * Also hidden from JSON and never written by the batch insert, so it lives only in memory.
	 */
	@JsonIgnore
	private int kpiId;

	/**
	 * Not bound by the insert, so the stored row's key comes from the database, not from this
	 * value.
	 */
	private long id;

	/**
	 * Bound as :kpiTagSentimentId; on a duplicate key the stored value is kept and only the scores
	 * change.
	 */
	private int kpiTagSentimentId;

	private float repufactorScore;

	private float sourceFactorScore;

	private float kpiFactorScore;

	private float languageFactorScore;

	private float departmentFactorScore;

	private Date createdDate;

	/**
	 * Bound on a fresh insert only; when the key already exists, UPDATED_DATE is set from the
	 * database's NOW() and this value is ignored.
	 */
	private Date updatedDate;

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getKpiTagSentimentId() {
		return kpiTagSentimentId;
	}

	public void setKpiTagSentimentId(int kpiTagSentimentId) {
		this.kpiTagSentimentId = kpiTagSentimentId;
	}

	public float getRepufactorScore() {
		return repufactorScore;
	}

	public void setRepufactorScore(float repufactorScore) {
		this.repufactorScore = repufactorScore;
	}

	public float getSourceFactorScore() {
		return sourceFactorScore;
	}

	public void setSourceFactorScore(float sourceFactorScore) {
		this.sourceFactorScore = sourceFactorScore;
	}

	public float getKpiFactorScore() {
		return kpiFactorScore;
	}

	public void setKpiFactorScore(float kpiFactorScore) {
		this.kpiFactorScore = kpiFactorScore;
	}

	public float getLanguageFactorScore() {
		return languageFactorScore;
	}

	public void setLanguageFactorScore(float languageFactorScore) {
		this.languageFactorScore = languageFactorScore;
	}

	public float getDepartmentFactorScore() {
		return departmentFactorScore;
	}

	public void setDepartmentFactorScore(float departmentFactorScore) {
		this.departmentFactorScore = departmentFactorScore;
	}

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

	/**
	 * Prints kpiTagSentimentId under the label semanticId and leaves out departmentId and kpiId.
	 */
	@Override
	public String toString() {
		return "IndicatorResult [id=" + id + ", semanticId=" + kpiTagSentimentId + ", repufactorScore="
				+ repufactorScore + ", sourceFactorScore=" + sourceFactorScore + ", kpiFactorScore=" + kpiFactorScore
				+ ", languageFactorScore=" + languageFactorScore + ", departmentFactorScore=" + departmentFactorScore
				+ ", createdDate=" + createdDate + ", updatedDate=" + updatedDate + "]";
	}

}
