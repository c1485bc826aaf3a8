/*
 * Mutable bean that adds a sentiment name and a float value to the inherited PercentageRange
 * state, and nothing validates either field.
 */
package com.galvenix.repufact.formula;

/**
 * A sentiment polarity range (GHN_CONFIGURATION_SENTIMENT_POLARITY).
 */
public class SentimentPolarity extends PercentageRange {

	private String sentimentName;
	/**
	 * A primitive float, so an unset value reads 0.0 and never null.
	 */
	private float sentimentValue;

	public String getSentimentName() {
		return sentimentName;
	}

	public void setSentimentName(String sentimentName) {
		this.sentimentName = sentimentName;
	}

	public float getSentimentValue() {
		return sentimentValue;
	}

	public void setSentimentValue(float sentimentValue) {
		this.sentimentValue = sentimentValue;
	}

}
