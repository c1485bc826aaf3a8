/*
 * Carries the filter choices of the review list pages as plain values: scalar criteria as strings,
 * multi-choice criteria as string lists, and on/off criteria as Boolean wrappers. No field is
 * parsed, validated or defaulted here, so the code that turns these values into a query must
 * handle null and malformed text itself.
 */
package com.galvenix.repufact.review;

import java.util.List;

/**
 * The filter of the review lists (quality control and reviews pages).
 */
public class ReviewFilterUI {

	private String organizationId;
	private String clientId;
	/**
	 * The dates and the page number are text, not Date or int, so a value such as "abc" is stored
	 * as it is; any conversion, and its failure, happens outside this class.
	 */
	private String fromDate;
	private String toDate;
	private String sortBy;
	private String pageNo;
	private String searchText;
	/**
	 * setFlags keeps the caller's list object rather than a copy, so later changes to that list
	 * show through getFlags; the same holds for the other list fields below.
	 */
	private List<String> flags;
	private List<String> reviewTypes;
	private List<String> sources;
	private List<String> polarities;
	private List<String> languages;
	private List<String> actions;
	/**
	 * Boolean wrappers give three states: null when the criterion was never set, and true or false
	 * when it was; unboxing a null one into a boolean throws NullPointerException.
	 */
	private Boolean broadcast;
	private Boolean respondStatus;
	private Boolean markReadStatus;
	private Boolean quicknote;
	private Boolean shared;

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getSortBy() {
		return sortBy;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public List<String> getFlags() {
		return flags;
	}

	public void setFlags(List<String> flags) {
		this.flags = flags;
	}

	public List<String> getReviewTypes() {
		return reviewTypes;
	}

	public void setReviewTypes(List<String> reviewTypes) {
		this.reviewTypes = reviewTypes;
	}

	public List<String> getSources() {
		return sources;
	}

	public void setSources(List<String> sources) {
		this.sources = sources;
	}

	public List<String> getPolarities() {
		return polarities;
	}

	public void setPolarities(List<String> polarities) {
		this.polarities = polarities;
	}

	public List<String> getLanguages() {
		return languages;
	}

	public void setLanguages(List<String> languages) {
		this.languages = languages;
	}

	public List<String> getActions() {
		return actions;
	}

	public void setActions(List<String> actions) {
		this.actions = actions;
	}

	public Boolean getBroadcast() {
		return broadcast;
	}

	public void setBroadcast(Boolean broadcast) {
		this.broadcast = broadcast;
	}

	public Boolean getRespondStatus() {
		return respondStatus;
	}

	public void setRespondStatus(Boolean respondStatus) {
		this.respondStatus = respondStatus;
	}

	public Boolean getMarkReadStatus() {
		return markReadStatus;
	}

	public void setMarkReadStatus(Boolean markReadStatus) {
		this.markReadStatus = markReadStatus;
	}

	public Boolean getQuicknote() {
		return quicknote;
	}

	public void setQuicknote(Boolean quicknote) {
		this.quicknote = quicknote;
	}

	public Boolean getShared() {
		return shared;
	}

	public void setShared(Boolean shared) {
		this.shared = shared;
	}

}
