/*
 * Carries the polarity counts and factor figures of one KPI for a period and defines two different
 * orders. The natural order runs ascending by the sum of the three polarity fields, and the public
 * comparator runs descending by the separately stored totalCount. Equality and hash use only
 * kpiId, so a hash set or map keeps at most one entry per KPI whatever its counts.
 */
package com.galvenix.repufact.common;

import com.galvenix.repufact.client.Milestone;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * The positive, neutral and negative reference counts of a KPI over a period, with its KPI factor
 * and the milestones (goals) set for it.
 * Two instances are equal when they are for the same KPI. The natural order is by the total of the
 * three polarity counts (ascending).
 */
public class KpiPolarity implements Serializable, Comparable<KpiPolarity> {

	private static final long serialVersionUID = 1L;

	/** Orders KPIs by their total count, highest first. */
	public static final Comparator<KpiPolarity> KPI_TOTAL_COUNT_COMPARATOR = new Comparator<KpiPolarity>() {
		@Override
		public int compare(KpiPolarity kpiPolarity1, KpiPolarity kpiPolarity2) {
			// The arguments are swapped so that the larger total sorts first: with totals 12 and
			// 30, compare(the 12 item, the 30 item) is positive and puts the 30 item ahead.
			// Integer.compare avoids the overflow that subtracting the totals could hit.
			return Integer.compare(kpiPolarity2.totalCount, kpiPolarity1.totalCount);
		}
	};

	private int kpiId;
	private String kpiName;
	private int positivePolarity;
	private int neutralPolarity;
	private int negativePolarity;
	private int totalReferences;
	/**
	 * compareTo sums the three polarity fields while the comparator reads this stored value, so
	 * the two orders match only when the caller sets it to that sum.
	 */
	private int totalCount;
	private float kpiFactor;
	private float kpiFactorChange;
	/**
	 * Stored by reference: the getter returns the same list the setter was given.
	 */
	private List<Milestone> milestoneSetPercentage;

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}

	public String getKpiName() {
		return kpiName;
	}

	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}

	public int getPositivePolarity() {
		return positivePolarity;
	}

	public void setPositivePolarity(int positivePolarity) {
		this.positivePolarity = positivePolarity;
	}

	public int getNeutralPolarity() {
		return neutralPolarity;
	}

	public void setNeutralPolarity(int neutralPolarity) {
		this.neutralPolarity = neutralPolarity;
	}

	public int getNegativePolarity() {
		return negativePolarity;
	}

	public void setNegativePolarity(int negativePolarity) {
		this.negativePolarity = negativePolarity;
	}

	public int getTotalReferences() {
		return totalReferences;
	}

	public void setTotalReferences(int totalReferences) {
		this.totalReferences = totalReferences;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public float getKpiFactor() {
		return kpiFactor;
	}

	public void setKpiFactor(float kpiFactor) {
		this.kpiFactor = kpiFactor;
	}

	public float getKpiFactorChange() {
		return kpiFactorChange;
	}

	public void setKpiFactorChange(float kpiFactorChange) {
		this.kpiFactorChange = kpiFactorChange;
	}

	public List<Milestone> getMilestoneSetPercentage() {
		return milestoneSetPercentage;
	}

	public void setMilestoneSetPercentage(List<Milestone> milestoneSetPercentage) {
		this.milestoneSetPercentage = milestoneSetPercentage;
	}

	@Override
	public int compareTo(KpiPolarity kpiPolarity) {
		// For example, counts 3/1/2 (sum 6) against 4/0/0 (sum 4) give a positive result, so the
		// first sorts after the second.
		return Integer.compare(positivePolarity + neutralPolarity + negativePolarity,
				kpiPolarity.positivePolarity + kpiPolarity.neutralPolarity + kpiPolarity.negativePolarity);
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof KpiPolarity)) {
			return false;
		}
		// Only kpiId is compared, so two snapshots of the same KPI with different counts are equal
		// while compareTo can still tell them apart; a sorted set, which uses compareTo, and a
		// hash set, which uses equals, may therefore keep different members.
		return kpiId == ((KpiPolarity) object).kpiId;
	}

	@Override
	public int hashCode() {
		// Returning kpiId keeps the hash consistent with equals, which also reads only kpiId.
		return kpiId;
	}
}
