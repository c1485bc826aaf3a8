package com.galvenix.repufact.client;

/**
 * Positive, negative and neutral reference counts (and their total) of one organization in the comparative analysis.
 */
public class ComparativeAnalysisPolarity {

	private int positive;
	private int negative;
	private int neutral;
	private int totalReferences;

	public int getPositive() {
		return positive;
	}

	public void setPositive(int positive) {
		this.positive = positive;
	}

	public int getNegative() {
		return negative;
	}

	public void setNegative(int negative) {
		this.negative = negative;
	}

	public int getNeutral() {
		return neutral;
	}

	public void setNeutral(int neutral) {
		this.neutral = neutral;
	}

	public int getTotalReferences() {
		return totalReferences;
	}

	public void setTotalReferences(int totalReferences) {
		this.totalReferences = totalReferences;
	}

}
