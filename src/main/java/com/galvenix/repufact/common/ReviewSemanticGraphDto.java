/*
 * Holds one review's conditioned text and its graph serialized as a JSON string, tagged by
 * organization, content source and review time; it parses nothing itself.
 */
package com.galvenix.repufact.common;

import java.util.Date;

/** The syntactic (semantic graph) analysis of a review, stored in GHN_REVIEW_GRAPH_CONTENT. */
public class ReviewSemanticGraphDto {

	/**
	 * The id is a String, while organizationId and contentSourceId are ints that read as 0, not
	 * null, when never set.
	 */
	private String id;
	private int organizationId;
	private int contentSourceId;
	private Date reviewTime;
	private String conditionedText;
	/**
	 * Kept as raw JSON text, so any reader has to parse it.
	 */
	private String semanticGraphJson;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public int getContentSourceId() {
		return contentSourceId;
	}

	public void setContentSourceId(int contentSourceId) {
		this.contentSourceId = contentSourceId;
	}

	public Date getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(Date reviewTime) {
		this.reviewTime = reviewTime;
	}

	public String getConditionedText() {
		return conditionedText;
	}

	public void setConditionedText(String conditionedText) {
		this.conditionedText = conditionedText;
	}

	public String getSemanticGraphJson() {
		return semanticGraphJson;
	}

	public void setSemanticGraphJson(String semanticGraphJson) {
		this.semanticGraphJson = semanticGraphJson;
	}
}
