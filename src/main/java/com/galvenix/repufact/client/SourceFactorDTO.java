/*
 * Serializable row of the source analysis. It combines a source's current factor and change, the
 * series of factors over the range, polarity counts keyed by name, the review count and its
 * milestone.
 */
package com.galvenix.repufact.client;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Source factor of one review source of an organization for the dashboard's source analysis: the factor, its change,
 * the values over the range, polarity counts, review count and the source's milestone.
 */
public class SourceFactorDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so an unset id reads 0.
	 */
	private int id;
	private String sourceName;
	/**
	 * The factor and its change are boxed, so a value that is not set stays null.
	 */
	private Float sourceFactor;
	private Float sourceFactorChange;
	/**
	 * The list is stored and returned as given, with no copy.
	 */
	private List<Float> sourceFactors;
	/**
	 * The keys are not fixed by this class, so readers must use whatever keys the filler wrote.
	 */
	private Map<String, Object> polarityCounts;
	private Milestone milestone;
	/**
	 * Primitive, so a source with no reviews reads 0.
	 */
	private int totalReviewCount;
	/**
	 * Held as a String, so it carries whatever text format the filler used rather than a Date.
	 */
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public Float getSourceFactor() {
		return sourceFactor;
	}

	public void setSourceFactor(Float sourceFactor) {
		this.sourceFactor = sourceFactor;
	}

	public Float getSourceFactorChange() {
		return sourceFactorChange;
	}

	public void setSourceFactorChange(Float sourceFactorChange) {
		this.sourceFactorChange = sourceFactorChange;
	}

	public List<Float> getSourceFactors() {
		return sourceFactors;
	}

	public void setSourceFactors(List<Float> sourceFactors) {
		this.sourceFactors = sourceFactors;
	}

	public Map<String, Object> getPolarityCounts() {
		return polarityCounts;
	}

	public void setPolarityCounts(Map<String, Object> polarityCounts) {
		this.polarityCounts = polarityCounts;
	}

	public Milestone getMilestone() {
		return milestone;
	}

	public void setMilestone(Milestone milestone) {
		this.milestone = milestone;
	}

	public int getTotalReviewCount() {
		return totalReviewCount;
	}

	public void setTotalReviewCount(int totalReviewCount) {
		this.totalReviewCount = totalReviewCount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
