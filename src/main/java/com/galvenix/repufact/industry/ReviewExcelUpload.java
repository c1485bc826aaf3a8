/*
 * Holds one review as a flat bean with a getter and setter for every field. The fields cover its
 * source name, title, text, reviewer details, location, an organization id, a time stamp and an
 * overall rating. It also has ten numbered KPI slots, each a name plus an integer rating. Slots
 * are paired only by their shared number, so kpiSourceName3 and kpiRating3 describe the same KPI.
 * No accessor validates or converts anything: values come back out exactly as stored, and toString
 * gives a one-line text of most fields.
 */
package com.galvenix.repufact.industry;

public class ReviewExcelUpload {

	private String sourceName;
	
	private String reviewTitle;
	
	private String reviewContent;
	
	private String reviewerName;
	
	private String reviewerType;

	private String reviewLocation;
	
	/**
	 * KPI names for slots 1 to 10 are plain strings and stay null when never set. Nothing here
	 * checks that a named slot also has a rating, or the reverse.
	 */
	private String kpiSourceName1;
	
	private String kpiSourceName2;
	
	private String kpiSourceName3;
	
	private String kpiSourceName4;
	
	private String kpiSourceName5;
	
	private String kpiSourceName6;
	
	private String kpiSourceName7;
	
	private String kpiSourceName8;
	
	private String kpiSourceName9;
	private String kpiSourceName10;
	
	/**
	 * Primitive int, so an organization id that was never set reads back as 0 rather than null.
	 */
	private int organizationId;

	/**
	 * Kept as raw text; this class never parses it into a date or time.
	 */
	private String reviewTime;

	/**
	 * The overall rating is a boxed Float and may be null, unlike the KPI ratings, which are int
	 * and default to 0. A caller reading 0 from getKpiRating5 therefore cannot tell an unset slot
	 * from a real zero rating.
	 */
	private Float reviewOverallRating;
	
	private int kpiRating1;
	
	private int kpiRating2;
	
	private int kpiRating3;
	
	private int kpiRating4;
	
	private int kpiRating5;
	
	private int kpiRating6;
	
	private int kpiRating7;
	
	
	
	/**
	 * Accessors for slots 8 to 10 come before their rating fields, which are declared further
	 * down. Java lets members use a field declared later in the class body, so this order changes
	 * nothing.
	 */
	public String getKpiSourceName8() {
		return kpiSourceName8;
	}

	public void setKpiSourceName8(String kpiSourceName8) {
		this.kpiSourceName8 = kpiSourceName8;
	}

	public String getKpiSourceName9() {
		return kpiSourceName9;
	}

	public void setKpiSourceName9(String kpiSourceName9) {
		this.kpiSourceName9 = kpiSourceName9;
	}

	public String getKpiSourceName10() {
		return kpiSourceName10;
	}

	public void setKpiSourceName10(String kpiSourceName10) {
		this.kpiSourceName10 = kpiSourceName10;
	}

	public int getKpiRating8() {
		return kpiRating8;
	}

	public void setKpiRating8(int kpiRating8) {
		this.kpiRating8 = kpiRating8;
	}

	public int getKpiRating9() {
		return kpiRating9;
	}

	public void setKpiRating9(int kpiRating9) {
		this.kpiRating9 = kpiRating9;
	}

	public int getKpiRating10() {
		return kpiRating10;
	}

	public void setKpiRating10(int kpiRating10) {
		this.kpiRating10 = kpiRating10;
	}

	/**
	 * Ratings for slots 8 to 10; like slots 1 to 7 they default to 0 when never set.
	 */
	private int kpiRating8;
	private int kpiRating9;
	private int kpiRating10;

	

	public int getKpiRating1() {
		return kpiRating1;
	}

	public void setKpiRating1(int kpiRating1) {
		this.kpiRating1 = kpiRating1;
	}

	public int getKpiRating2() {
		return kpiRating2;
	}

	public void setKpiRating2(int kpiRating2) {
		this.kpiRating2 = kpiRating2;
	}

	public int getKpiRating3() {
		return kpiRating3;
	}

	public void setKpiRating3(int kpiRating3) {
		this.kpiRating3 = kpiRating3;
	}

	public int getKpiRating4() {
		return kpiRating4;
	}

	public void setKpiRating4(int kpiRating4) {
		this.kpiRating4 = kpiRating4;
	}

	public int getKpiRating5() {
		return kpiRating5;
	}

	public void setKpiRating5(int kpiRating5) {
		this.kpiRating5 = kpiRating5;
	}

	public int getKpiRating6() {
		return kpiRating6;
	}

	public void setKpiRating6(int kpiRating6) {
		this.kpiRating6 = kpiRating6;
	}

	public int getKpiRating7() {
		return kpiRating7;
	}

	public void setKpiRating7(int kpiRating7) {
		this.kpiRating7 = kpiRating7;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getReviewTitle() {
		return reviewTitle;
	}

	public void setReviewTitle(String reviewTitle) {
		this.reviewTitle = reviewTitle;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getReviewerName() {
		return reviewerName;
	}

	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}

	public String getReviewerType() {
		return reviewerType;
	}

	public void setReviewerType(String reviewerType) {
		this.reviewerType = reviewerType;
	}

	public String getReviewLocation() {
		return reviewLocation;
	}

	public void setReviewLocation(String reviewLocation) {
		this.reviewLocation = reviewLocation;
	}

	

	public String getKpiSourceName1() {
		return kpiSourceName1;
	}

	public void setKpiSourceName1(String kpiSourceName1) {
		this.kpiSourceName1 = kpiSourceName1;
	}

	public String getKpiSourceName2() {
		return kpiSourceName2;
	}

	public void setKpiSourceName2(String kpiSourceName2) {
		this.kpiSourceName2 = kpiSourceName2;
	}

	public String getKpiSourceName3() {
		return kpiSourceName3;
	}

	public void setKpiSourceName3(String kpiSourceName3) {
		this.kpiSourceName3 = kpiSourceName3;
	}

	public String getKpiSourceName4() {
		return kpiSourceName4;
	}

	public void setKpiSourceName4(String kpiSourceName4) {
		this.kpiSourceName4 = kpiSourceName4;
	}

	public String getKpiSourceName5() {
		return kpiSourceName5;
	}

	public void setKpiSourceName5(String kpiSourceName5) {
		this.kpiSourceName5 = kpiSourceName5;
	}

	public String getKpiSourceName6() {
		return kpiSourceName6;
	}

	public void setKpiSourceName6(String kpiSourceName6) {
		this.kpiSourceName6 = kpiSourceName6;
	}

	public String getKpiSourceName7() {
		return kpiSourceName7;
	}

	public void setKpiSourceName7(String kpiSourceName7) {
		this.kpiSourceName7 = kpiSourceName7;
	}

	

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	/**
	 * Returns the stored reference, which may be null. Unboxing it into a float without a check
	 * would throw NullPointerException.
	 */
	public Float getReviewOverallRating() {
		return reviewOverallRating;
	}

	public void setReviewOverallRating(Float reviewOverallRating) {
		this.reviewOverallRating = reviewOverallRating;
	}

	/**
	 * Builds the text by string concatenation, so null fields print as the word null. Only KPI
	 * slots 1 to 7 appear, so slots 8 to 10 must be read through their getters when inspecting an
	 * instance.
	 */
	@Override
	public String toString() {
		return "ReviewExcelUpload [sourceName=" + sourceName + ", reviewTitle=" + reviewTitle + ", reviewContent="
				+ reviewContent + ", reviewerName=" + reviewerName + ", reviewerType=" + reviewerType
				+ ", reviewLocation=" + reviewLocation + ", kpiSourceName1=" + kpiSourceName1 + ", kpiSourceName2="
				+ kpiSourceName2 + ", kpiSourceName3=" + kpiSourceName3 + ", kpiSourceName4=" + kpiSourceName4
				+ ", kpiSourceName5=" + kpiSourceName5 + ", kpiSourceName6=" + kpiSourceName6 + ", kpiSourceName7="
				+ kpiSourceName7 + ", organizationId=" + organizationId + ", reviewTime=" + reviewTime
				+ ", reviewOverallRating=" + reviewOverallRating + ", kpiRating1=" + kpiRating1 + ", kpiRating2="
				+ kpiRating2 + ", kpiRating3=" + kpiRating3 + ", kpiRating4=" + kpiRating4 + ", kpiRating5="
				+ kpiRating5 + ", kpiRating6=" + kpiRating6 + ", kpiRating7=" + kpiRating7 + "]";
	}
	
	
	
	
}
