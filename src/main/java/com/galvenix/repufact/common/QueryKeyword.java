package com.galvenix.repufact.common;

/**
 * The keyword rule of an NLP query (GHN_QUERY_KEYWORD), also read joined with the QC tag sentiment
 * analysis rows it matched (QCID, REVIEW_SITE_CONTENT_ID, POLARITY) to highlight keywords in reviews.
 */
public class QueryKeyword {

	private String nlpQueryName;
	private String keywords;
	private int nearBy;
	private String nearByKeyword;
	private int qcId;
	private int reviewSiteContentId;
	private String polarity;

	public String getNlpQueryName() {
		return nlpQueryName;
	}

	public void setNlpQueryName(String nlpQueryName) {
		this.nlpQueryName = nlpQueryName;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getNearBy() {
		return nearBy;
	}

	public void setNearBy(int nearBy) {
		this.nearBy = nearBy;
	}

	public String getNearByKeyword() {
		return nearByKeyword;
	}

	public void setNearByKeyword(String nearByKeyword) {
		this.nearByKeyword = nearByKeyword;
	}

	public int getQcId() {
		return qcId;
	}

	public void setQcId(int qcId) {
		this.qcId = qcId;
	}

	public int getReviewSiteContentId() {
		return reviewSiteContentId;
	}

	public void setReviewSiteContentId(int reviewSiteContentId) {
		this.reviewSiteContentId = reviewSiteContentId;
	}

	public String getPolarity() {
		return polarity;
	}

	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}
}
