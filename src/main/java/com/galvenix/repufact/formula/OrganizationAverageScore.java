/*
 * Serializable value holder for one set of average department, repu and KPI factor scores, keyed
 * by id, KPI id and review id, with equality based on all six fields.
 */
package com.galvenix.repufact.formula;

import java.io.Serializable;

public class OrganizationAverageScore implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int id;
	
	private int kpiId;
	
	private int reviewId;

	/**
	 * Like the two initialized scores below, this starts at 0 when not set.
	 */
	private float avgDepartmentFactorScore;
	
	private float avgRepuFactorScore=0;
	
	private float avgKpiFactorScore=0;
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
	public float getAvgDepartmentFactorScore() {
		return avgDepartmentFactorScore;
	}

	public void setAvgDepartmentFactorScore(float avgDepartmentFactorScore) {
		this.avgDepartmentFactorScore = avgDepartmentFactorScore;
	}

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}
	
	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}

	public float getAvgRepuFactorScore() {
		return avgRepuFactorScore;
	}

	public void setAvgRepuFactorScore(float avgRepuFactorScore) {
		this.avgRepuFactorScore = avgRepuFactorScore;
	}

	public float getAvgKpiFactorScore() {
		return avgKpiFactorScore;
	}

	public void setAvgKpiFactorScore(float avgKpiFactorScore) {
		this.avgKpiFactorScore = avgKpiFactorScore;
	}

	

	@Override
	public String toString() {
		return "OrganizationAverageScore [id=" + id + ", kpiId=" + kpiId + ", reviewId=" + reviewId
				+ ", avgDepartmentFactorScore=" + avgDepartmentFactorScore + ", avgRepuFactorScore=" + avgRepuFactorScore
				+ ", avgKpiFactorScore=" + avgKpiFactorScore + "]";
	}

	/**
	 * Float fields are hashed through Float.floatToIntBits, the same bits equals compares, so
	 * equal objects always get equal hash codes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(avgDepartmentFactorScore);
		result = prime * result + Float.floatToIntBits(avgKpiFactorScore);
		result = prime * result + Float.floatToIntBits(avgRepuFactorScore);
		result = prime * result + id;
		result = prime * result + kpiId;
		result = prime * result + reviewId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is used instead of instanceof, so a subclass instance never equals a plain
		// OrganizationAverageScore, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		OrganizationAverageScore other = (OrganizationAverageScore) obj;
		// Comparing bit patterns instead of using == makes NaN equal NaN and makes 0.0f differ
		// from -0.0f. For example, two objects that differ only by avgKpiFactorScore 0.0f versus
		// -0.0f are not equal.
		if (Float.floatToIntBits(avgDepartmentFactorScore) != Float.floatToIntBits(other.avgDepartmentFactorScore))
			return false;
		if (Float.floatToIntBits(avgKpiFactorScore) != Float.floatToIntBits(other.avgKpiFactorScore))
			return false;
		if (Float.floatToIntBits(avgRepuFactorScore) != Float.floatToIntBits(other.avgRepuFactorScore))
			return false;
		if (id != other.id)
			return false;
		if (kpiId != other.kpiId)
			return false;
		if (reviewId != other.reviewId)
			return false;
		return true;
	}

	
	
}
