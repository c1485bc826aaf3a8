/*
 * Carries one keyword's polarity and count under a KPI as a serializable bean, with a getter and a
 * setter for each field.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;

public class KeywordPolarity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids and the count are boxed Integers, so an unset field reads as null rather than 0, and
	 * unboxing it into an int throws a NullPointerException.
	 */
	private Integer kpiId;
	private Integer keywordId;
	private String keywordName;
	private String polarity;
	private Integer count;

	public Integer getKpiId() {
		return kpiId;
	}

	public void setKpiId(Integer kpiId) {
		this.kpiId = kpiId;
	}

	public Integer getKeywordId() {
		return keywordId;
	}

	public void setKeywordId(Integer keywordId) {
		this.keywordId = keywordId;
	}

	public String getKeywordName() {
		return keywordName;
	}

	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}

	public String getPolarity() {
		return polarity;
	}

	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

}
