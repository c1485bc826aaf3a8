package com.galvenix.repufact.formula;

import java.util.Date;

/**
 * A sentiment polarity range (GHN_CONFIGURATION_SENTIMENT_POLARITY).
 */
public class SentimentPolarity {

	private int id;
	private String sentimentName;
	private int minPercentage;
	private int maxPercentage;
	private float sentimentValue;
	private int createdUserId;
	private int updatedUserId;
	private Date createdDate;
	private Date updatedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSentimentName() {
		return sentimentName;
	}

	public void setSentimentName(String sentimentName) {
		this.sentimentName = sentimentName;
	}

	public int getMinPercentage() {
		return minPercentage;
	}

	public void setMinPercentage(int minPercentage) {
		this.minPercentage = minPercentage;
	}

	public int getMaxPercentage() {
		return maxPercentage;
	}

	public void setMaxPercentage(int maxPercentage) {
		this.maxPercentage = maxPercentage;
	}

	public float getSentimentValue() {
		return sentimentValue;
	}

	public void setSentimentValue(float sentimentValue) {
		this.sentimentValue = sentimentValue;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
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

}
