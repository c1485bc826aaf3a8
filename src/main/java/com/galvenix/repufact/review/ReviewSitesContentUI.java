/*
 * Carries one review plus the display data that screens need on top of the inherited review
 * columns: source details, scoring factors, keyword and KPI lists, flags, counts and audit logs.
 * Most members are plain accessors over private fields. The exceptions are setReviewStatus, which
 * accepts only names of the nested ReviewStatus enum; getReviewLanguageFullName, which is derived
 * from the inherited language on every call; and toString, which masks the source password.
 * Because the class is Serializable, every field value placed in it must also be serializable for
 * Java serialization to succeed.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Extends the review entity, so the inherited getters used by toString and
 * getReviewLanguageFullName come from ReviewSitesContent.
 */
public class ReviewSitesContentUI extends ReviewSitesContent implements Serializable{

	/**
	 * Fixed at 1L; changing it makes serialized forms written under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int sourceId;
	private String sourceName;
	/**
	 * Written only by setReviewLanguageFullName; neither getReviewLanguageFullName nor toString
	 * reads it.
	 */
	private String reviewLanguageFullName;
	private String sourceBaseUrl;
	private float repufactorScore;
	/**
	 * The property name derived from its accessors is sorceFactorScore, so any name-based binding
	 * must use that spelling.
	 */
	private float sorceFactorScore;
	private float languageFactorScore;
	/**
	 * Set only through setReviewStatus, which stores a ReviewStatus constant name such as
	 * APPROVED; it stays null until that setter runs.
	 */
	private String reviewStatus;
	private List<ReviewPhraseStaging> reviewPhraseStagings;
	
	public List<ReviewPhraseStaging> getReviewPhraseStagings() {
		return reviewPhraseStagings;
	}

	public void setReviewPhraseStagings(List<ReviewPhraseStaging> reviewPhraseStagings) {
		this.reviewPhraseStagings = reviewPhraseStagings;
	}

	private List<LogReportUI> logReports;
	private String sourceLogin;  
	/**
	 * Printed by toString only as **** when present, unlike sourceLogin, which is printed as is.
	 */
	private String sourcePass;
	
	private String organizationSourceLink;
	private String sourceUrl;
	

	
	
	/**
	 * Static accessor for the serialization constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Maps each status name to a number: NEW 1, PENDING 2, APPROVED 3, REJECTED 4, DELETED 5. The
	 * declaration order differs from these numbers, so ordinal() does not equal getValue();
	 * APPROVED has ordinal 1 but value 3.
	 */
	private enum ReviewStatus {
        NEW(1),APPROVED(3),PENDING(2),REJECTED(4),DELETED(5);
        private Integer value;
        private ReviewStatus(Integer value) {
            this.value = value;
        }
        public Integer getValue() {
            return value;
        }

		/**
		 * Each enum constant is a single shared instance, so a value set here is seen everywhere
		 * that constant is used in the JVM.
		 */
		public void setValue(int value) {
			this.value = value;
		}
    }
	private List<KeywordUI> keywordList;
	
	public List<KeywordUI> getKeywordList() {
		return keywordList;
	}

	public void setKeywordList(List<KeywordUI> keywordList) {
		this.keywordList = keywordList;
	}

	public ReviewSitesContentUI() {
	}
	
	/**
	 * Passes every argument to the ReviewSitesContent constructor in the same order; the UI-only
	 * fields keep their defaults (null, 0 or 0.0f) until set.
	 */
	public ReviewSitesContentUI(int id, int contentSourceId, String reviewTitle, String reviewContent,
			float reviewOverallRating, float normalizedRating, String reviewerName, String reviewerContactDetail,
			Date reviewTime, String reviewLocation, String reviewLanguage, String replyToReview, String replierEmailId,
			Date replyTime, Date createdDate, int createdUserId, Date updatedDate, int updatedUserId,
			int organizationId, String flagStatus,String flagComment, boolean qcProcessed,boolean semantriaProcessed,Boolean broadcastStatus,String reviewType,List<ReviewSourceKeywordMapping> reviewKpis) {
		super(id, contentSourceId, reviewTitle, reviewContent, reviewOverallRating, normalizedRating, reviewerName, reviewerContactDetail,
				reviewTime, reviewLocation, reviewLanguage, replyToReview, replierEmailId, replyTime, createdDate, createdUserId,
				updatedDate, updatedUserId, organizationId, flagStatus,flagComment,qcProcessed,semantriaProcessed,broadcastStatus, reviewType, reviewKpis);
	}

	private String actionTypes;
	
	
	private Map<String, String> flags;
	private List<SourceMasterUI> sourceMasterUIList;
	
	private float maxOverallRating;
	private List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList;
	private List<KpiIndustryMasterUi> kpiIndustryMasterUiList;
	
	public float getSorceFactorScore() {
		return sorceFactorScore;
	}

	public void setSorceFactorScore(float sorceFactorScore) {
		this.sorceFactorScore = sorceFactorScore;
	}

	public String getActionTypes() {
		return actionTypes;
	}

	public void setActionTypes(String actionTypes) {
		this.actionTypes = actionTypes;
	}

	public List<SourceMasterUI> getSourceMasterUIList() {
		return sourceMasterUIList;
	}

	public void setSourceMasterUIList(List<SourceMasterUI> sourceMasterUIList) {
		this.sourceMasterUIList = sourceMasterUIList;
	}

	public Map<String, String> getFlags() {
		return flags;
	}

	public void setFlags(Map<String, String> flags) {
		this.flags = flags;
	}

	public float getMaxOverallRating() {
		return maxOverallRating;
	}

	public void setMaxOverallRating(float maxOverallRating) {
		this.maxOverallRating = maxOverallRating;
	}

	public List<KpiIndustryMasterUi> getKpiIndustryMasterUiList() {
		return kpiIndustryMasterUiList;
	}

	public void setKpiIndustryMasterUiList(List<KpiIndustryMasterUi> kpiIndustryMasterUiList) {
		this.kpiIndustryMasterUiList = kpiIndustryMasterUiList;
	}

	public float getRepufactorScore() {
		return repufactorScore;
	}

	public void setRepufactorScore(float repufactorScore) {
		this.repufactorScore = repufactorScore;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public List<KpiTagSentimentAnalysisUI> getKpiTagSentimentAnalysisUIList() {
		return kpiTagSentimentAnalysisUIList;
	}

	public void setKpiTagSentimentAnalysisUIList(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList) {
		this.kpiTagSentimentAnalysisUIList = kpiTagSentimentAnalysisUIList;
	}

	private int sharedCount;
	private int notesCount;

	public int getSharedCount() {
		return sharedCount;
	}

	public void setSharedCount(int sharedCount) {
		this.sharedCount = sharedCount;
	}

	public int getNotesCount() {
		return notesCount;
	}

	public void setNotesCount(int notesCount) {
		this.notesCount = notesCount;
	}

	public float getLanguageFactorScore() {
		return languageFactorScore;
	}

	public void setLanguageFactorScore(float languageFactorScore) {
		this.languageFactorScore = languageFactorScore;
	}

	
	
	public String getReviewStatus() {
		return reviewStatus;
	}

	/**
	 * Enum.valueOf needs an exact, case-sensitive constant name. "APPROVED" is stored as
	 * "APPROVED"; "approved", "3" or an unknown name throws IllegalArgumentException; null throws
	 * NullPointerException. In each failing case the field is left unchanged.
	 */
	public void setReviewStatus(String reviewStatus) {
		this.reviewStatus = ReviewStatus.valueOf(reviewStatus).toString();
	}

	public List<LogReportUI> getLogReports() {
		return logReports;
	}

	public void setLogReports(List<LogReportUI> logReports) {
		this.logReports = logReports;
	}
	
	public String getSourceBaseUrl() {
		return sourceBaseUrl;
	}


	public void setSourceBaseUrl(String sourceBaseUrl) {
		this.sourceBaseUrl = sourceBaseUrl;
	}

	

	/**
	 * Prints this object's fields, then the inherited getters, super.toString(), hashCode() and
	 * getClass(). The password appears as **** when set and as null otherwise, and nested lists
	 * print through their own toString, so long lists make long output.
	 */
	@Override
	public String toString() {
		return "ReviewSitesContentUI " +
				"[sourceLogin=" + sourceLogin + ", SourcePass=" + (sourcePass == null ? null : "****") + ", organizationSourceLink="
				+ organizationSourceLink + ", sourceId=" + sourceId + ", sourceName=" + sourceName + ", sourceBaseUrl="
				+ sourceBaseUrl + ", repufactorScore=" + repufactorScore + ", sorceFactorScore=" + sorceFactorScore
				+ ", languageFactorScore=" + languageFactorScore + ", reviewStatus=" + reviewStatus
				+ ", reviewPhraseStagings=" + reviewPhraseStagings + ", logReports=" + logReports + ", keywordList="
				+ keywordList + ", flags=" + flags + ", sourceMasterUIList=" + sourceMasterUIList
				+ ", maxOverallRating=" + maxOverallRating + ", kpiTagSentimentAnalysisUIList="
				+ kpiTagSentimentAnalysisUIList + ", kpiIndustryMasterUiList=" + kpiIndustryMasterUiList
				+ ", sharedCount=" + sharedCount + ", notesCount=" + notesCount + ", actionTypes=" + actionTypes
				+ ", getErrorMessage()=" + getErrorMessage() + ", getReviewerType()=" + getReviewerType()
				+ ", getFlagNote()=" + getFlagNote() + ", getFlagApproved()=" + getFlagApproved()
				+ ", getBroadcastStatus()=" + getBroadcastStatus() + ", getFlagComment()=" + getFlagComment()
				+ ", getReviewType()=" + getReviewType() + ", getReviewKpis()=" + getReviewKpis() + ", isQcProcessed()="
				+ isQcProcessed() + ", isSemantriaProcessed()=" + isSemantriaProcessed() + ", getId()=" + getId()
				+ ", getContentSourceId()=" + getContentSourceId() + ", getReviewTitle()=" + getReviewTitle()
				+ ", getReviewContent()=" + getReviewContent() + ", getReviewOverallRating()="
				+ getReviewOverallRating() + ", getNormalizedRating()=" + getNormalizedRating() + ", getReviewerName()="
				+ getReviewerName() + ", getReviewerContactDetail()=" + getReviewerContactDetail()
				+ ", getReviewTime()=" + getReviewTime() + ", getReviewLocation()=" + getReviewLocation()
				+ ", getReviewLanguage()=" + getReviewLanguage() + ", getReplyToReview()=" + getReplyToReview()
				+ ", getReplierEmailId()=" + getReplierEmailId() + ", getReplyTime()=" + getReplyTime()
				+ ", getCreatedDate()=" + getCreatedDate() + ", getCreatedUserId()=" + getCreatedUserId()
				+ ", getUpdatedDate()=" + getUpdatedDate() + ", getUpdatedUserId()=" + getUpdatedUserId()
				+ ", getOrganizationId()=" + getOrganizationId() + ", getFlagStatus()=" + getFlagStatus()
				+ ", getIndividualRepufactorScore()=" + getIndividualRepufactorScore() + ", toString()="
				+ super.toString() + ", hashCode()=" + hashCode() + ", getHighlightedReviewContent()="
				+ getHighlightedReviewContent() + ", getRestoredReason()=" + getRestoredReason()
				+ ", isRespondStatus()=" + isRespondStatus() + ", getClass()=" + getClass() + "]";
	}

	/**
	 * Computed on every call by passing the inherited review language to Commons.languageName, so
	 * it follows the review language and ignores any value given to the setter below.
	 */
	public String getReviewLanguageFullName() {
		return Commons.languageName(super.getReviewLanguage());
	}

	public void setReviewLanguageFullName(String reviewLanguageFullName) {
		this.reviewLanguageFullName = reviewLanguageFullName;
	}

	public String getSourceLogin() {
		return sourceLogin;
	}

	public void setSourceLogin(String sourceLogin) {
		this.sourceLogin = sourceLogin;
	}

	public String getSourcePass() {
		return sourcePass;
	}

	/**
	 * Stored as given; only toString masks it.
	 */
	public void setSourcePass(String sourcePass) {
		this.sourcePass = sourcePass;
	}

	public String getOrganizationSourceLink() {
		return organizationSourceLink;
	}

	public void setOrganizationSourceLink(String organizationSourceLink) {
		this.organizationSourceLink = organizationSourceLink;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

}
