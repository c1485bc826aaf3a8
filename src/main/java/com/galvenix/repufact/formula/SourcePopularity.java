/*
 * Has the same shape as SourceVolume, a source name and a float value on top of PercentageRange,
 * but it is a separate type.
 */
package com.galvenix.repufact.formula;

/**
 * A source popularity range and its value (GHN_CONFIGURATION_SOURCE_POPULARITY).
 */
public class SourcePopularity extends PercentageRange {

	private String sourceName;
	/**
	 * A primitive float, so an unset value is 0.0.
	 */
	private float sourceValue;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public float getSourceValue() {
		return sourceValue;
	}

	public void setSourceValue(float sourceValue) {
		this.sourceValue = sourceValue;
	}

}
