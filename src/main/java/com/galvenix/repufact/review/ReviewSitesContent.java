/*
 * A serializable, mutable bean for one review gathered from a review site: its text, ratings,
 * reviewer details, reply, audit fields, moderation flags and processing markers. Callers fill it
 * through the full constructor or the setters, and nothing is validated on the way in. Two
 * orderings are built in: compareTo sorts by id ascending, and REVIEW_TIME_COMPARATOR sorts newest
 * review first. equals, hashCode and toString all use the same 26 fields that the full constructor
 * sets, so fields set only through setters, such as fromApi, markRead, mozendaId or the original*
 * texts, never change equality, hashing or the printed form.
 */
package com.galvenix.repufact.review;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ReviewSitesContent implements Serializable,
		Comparable<ReviewSitesContent> {

	/**
	 * Kept fixed at 1L; if it is changed, streams written with the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primary numeric key; compareTo orders by it and equals and hashCode include it.
	 */
	private int id;
	/**
	 * Primitive, so it reads false until setFromApi is called, and it is not part of equals or
	 * hashCode.
	 */
	private boolean fromApi;
	/**
	 * Boxed Boolean, so it has three states: null until set, then true or false; both of its
	 * getters can return null.
	 */
	private  Boolean markRead;
	private int contentSourceId;
	private String reviewTitle;
	private String reviewContent;
	private String highlightedReviewContent;
	/**
	 * The rating as given, next to normalizedRating; equals compares both by their float bit
	 * patterns.
	 */
	private float reviewOverallRating;
	private float normalizedRating;
	private String reviewerName;
	private String reviewerContactDetail;
	private Date reviewTime;
	private String reviewLocation;
	private String reviewLanguage;
	private String flagNote;
	/**
	 * Plain int with no range check; it stays 0 unless setFlagApproved is called.
	 */
	private int flagApproved;
	private String replyToReview;
	private String replierEmailId;
	private Date replyTime;
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;
	private int organizationId;
	private String flagStatus;
	private String flagComment;
	private boolean qcProcessed;
	private boolean semantriaProcessed;
	private Boolean broadcastStatus;
	private Boolean respondStatus;
	private String reviewerType;
	private String restoredReason;
	private String errorMessage;
	/**
	 * Primitive and separate from individualRepufactscore below; it defaults to 0.0f and is not
	 * part of equals or hashCode.
	 */
	private float individualRepufactorScore;	
	/**
	 * Nullable Float with its own accessors, separate from individualRepufactorScore; it stays
	 * null until set, and neither score field changes equality.
	 */
	private Float individualRepufactscore;
	
	/**
	 * Returns the same newReview field as isNewReview; the field itself is declared further down,
	 * which Java allows.
	 */
	public boolean getNewReview() {
		return newReview;
	}

	public boolean isNewReview() {
		return newReview;
	}

	public void setNewReview(boolean newReview) {
		this.newReview = newReview;
	}

	/**
	 * mozendaId, redirectUrl and apiReviewId have only plain accessors and take no part in equals,
	 * hashCode or toString.
	 */
	private String mozendaId;
	private String redirectUrl;
	private String apiReviewId;

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getApiReviewId() {
		return apiReviewId;
	}

	public void setApiReviewId(String apiReviewId) {
		this.apiReviewId = apiReviewId;
	}

	/**
	 * The original* accessors hold a second copy of the reviewer name, title, content and
	 * location, separate from the main fields; only the main fields count in equals.
	 */
	public String getOriginalReviewerName() {
		return originalReviewerName;
	}

	public void setOriginalReviewerName(String originalReviewerName) {
		this.originalReviewerName = originalReviewerName;
	}

	public String getOriginalReviewTitle() {
		return originalReviewTitle;
	}

	public void setOriginalReviewTitle(String originalReviewTitle) {
		this.originalReviewTitle = originalReviewTitle;
	}

	public String getOriginalReviewContent() {
		return originalReviewContent;
	}

	public void setOriginalReviewContent(String originalReviewContent) {
		this.originalReviewContent = originalReviewContent;
	}

	public String getOriginalReviewLocation() {
		return originalReviewLocation;
	}

	public void setOriginalReviewLocation(String originalReviewLocation) {
		this.originalReviewLocation = originalReviewLocation;
	}

	private String originalReviewerName;
	private String originalReviewTitle;
	private String originalReviewContent;
	private String originalReviewLocation;
	/**
	 * newReview and isDuplicateCheck are primitives that default to false; reviewId is a String
	 * key kept apart from the int id.
	 */
	private boolean newReview;
	private boolean isDuplicateCheck;
	private String reviewId;
	
	
	public String getMozendaId() {
		return mozendaId;
	}

	public void setMozendaId(String mozendaId) {
		this.mozendaId = mozendaId;
	}

	/**
	 * Can return null, because respondStatus is a Boolean that is never set by a constructor;
	 * isRespondStatus returns the same value.
	 */
	public Boolean getRespondStatus() {
		return respondStatus;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getReviewerType() {
		return reviewerType;
	}

	public void setReviewerType(String reviewerType) {
		this.reviewerType = reviewerType;
	}

	public String getFlagNote() {
		return flagNote;
	}

	public void setFlagNote(String flagNote) {
		this.flagNote = flagNote;
	}

	public int getFlagApproved() {
		return flagApproved;
	}

	public void setFlagApproved(int flagApproved) {
		this.flagApproved = flagApproved;
	}

	/**
	 * Can return null when the object was built with the no-argument constructor; the full
	 * constructor stores whatever Boolean it is given.
	 */
	public Boolean getBroadcastStatus() {
		return broadcastStatus;
	}

	public String getFlagComment() {
		return flagComment;
	}

	public void setFlagComment(String flagComment) {
		this.flagComment = flagComment;
	}

	public void setBroadcastStatus(Boolean broadcastStatus) {
		this.broadcastStatus = broadcastStatus;
	}

	private String reviewType;
	
	public String getReviewType() {
		return reviewType;
	}

	public void setReviewType(String reviewType) {
		this.reviewType = reviewType;
	}

	/**
	 * Returns the stored list reference itself, so changing that list changes this object's equals
	 * and hashCode.
	 */
	public List<ReviewSourceKeywordMapping> getReviewKpis() {
		return reviewKpis;
	}

	/**
	 * Stores the caller's list reference with no copy; later edits to that list show through
	 * getReviewKpis.
	 */
	public void setReviewKpis(List<ReviewSourceKeywordMapping> reviewKpis) {
		this.reviewKpis = reviewKpis;
	}

	private List<ReviewSourceKeywordMapping> reviewKpis;

	public boolean isQcProcessed() {
		return qcProcessed;
	}

	public void setQcProcessed(boolean qcProcessed) {
		this.qcProcessed = qcProcessed;
	}

	public boolean isSemantriaProcessed() {
		return semantriaProcessed;
	}

	public void setSemantriaProcessed(boolean semantriaProcessed) {
		this.semantriaProcessed = semantriaProcessed;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContentSourceId() {
		return contentSourceId;
	}

	public void setContentSourceId(int contentSourceId) {
		this.contentSourceId = contentSourceId;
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

	public float getReviewOverallRating() {
		return reviewOverallRating;
	}

	public void setReviewOverallRating(float reviewOverallRating) {
		this.reviewOverallRating = reviewOverallRating;
	}

	public float getNormalizedRating() {
		return normalizedRating;
	}

	public void setNormalizedRating(float normalizedRating) {
		this.normalizedRating = normalizedRating;
	}

	public String getReviewerName() {
		return reviewerName;
	}

	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}

	public String getReviewerContactDetail() {
		return reviewerContactDetail;
	}

	public void setReviewerContactDetail(String reviewerContactDetail) {
		this.reviewerContactDetail = reviewerContactDetail;
	}

	public Date getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(Date reviewTime) {
		this.reviewTime = reviewTime;
	}

	public String getReviewLocation() {
		return reviewLocation;
	}

	public void setReviewLocation(String reviewLocation) {
		this.reviewLocation = reviewLocation;
	}

	public String getReviewLanguage() {
		return reviewLanguage;
	}

	public void setReviewLanguage(String reviewLanguage) {
		this.reviewLanguage = reviewLanguage;
	}

	public String getReplyToReview() {
		return replyToReview;
	}

	public void setReplyToReview(String replyToReview) {
		this.replyToReview = replyToReview;
	}

	public String getReplierEmailId() {
		return replierEmailId;
	}

	public void setReplierEmailId(String replierEmailId) {
		this.replierEmailId = replierEmailId;
	}

	public Date getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(Date replyTime) {
		this.replyTime = replyTime;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getFlagStatus() {
		return flagStatus;
	}

	public void setFlagStatus(String flagStatus) {
		this.flagStatus = flagStatus;
	}

	public float getIndividualRepufactorScore() {
		return individualRepufactorScore;
	}

	public void setIndividualRepufactorScore(float individualRepufactorScore) {
		this.individualRepufactorScore = individualRepufactorScore;
	}

	/**
	 * Shared, stateless comparator that sorts reviews newest first by calling o2's reviewTime
	 * against o1's. For a review dated the 10th (o1) and one dated the 12th (o2), the result is
	 * positive, so the later review comes first. Both reviews need a non-null reviewTime; a null
	 * on o2 throws NullPointerException when compareTo is called on it, and a null on o1 fails
	 * inside Date.compareTo.
	 */
	public static final Comparator<ReviewSitesContent> REVIEW_TIME_COMPARATOR = new Comparator<ReviewSitesContent>() {
		@Override
		public int compare(ReviewSitesContent o1, ReviewSitesContent o2) {
			return o2.reviewTime.compareTo(o1.reviewTime);
		}
	};

	/**
	 * Natural order is by id ascending, and it is found by subtraction: ids 5 and 9 give 5 - 9 =
	 * -4, so 5 sorts first. Two objects with the same id compare as 0 even when equals returns
	 * false because other fields differ.
	 */
	@Override
	public int compareTo(ReviewSitesContent reviewSitesContent) {
		return this.id - reviewSitesContent.id;
	}

	/**
	 * Leaves every field at its Java default (null, false or 0), so all values must come from
	 * setters afterwards.
	 */
	public ReviewSitesContent() {
		
	}
	/**
	 * Sets exactly the 26 fields that equals, hashCode and toString use; every field it omits,
	 * such as markRead, fromApi or mozendaId, keeps its default and must be set separately.
	 */
	public ReviewSitesContent(int id, int contentSourceId, String reviewTitle,
			String reviewContent, float reviewOverallRating,
			float normalizedRating, String reviewerName,
			String reviewerContactDetail, Date reviewTime,
			String reviewLocation, String reviewLanguage,
			String replyToReview, String replierEmailId, Date replyTime,
			Date createdDate, int createdUserId, Date updatedDate,
			int updatedUserId, int organizationId, String flagStatus,
			String flagComment, boolean qcProcessed, boolean semantriaProcessed,
			Boolean broadcastStatus, String reviewType, 
			List<ReviewSourceKeywordMapping> reviewKpis) {
		// Calls Object's constructor, as the class has no other superclass.
		super();
		this.id = id;
		this.contentSourceId = contentSourceId;
		this.reviewTitle = reviewTitle;
		this.reviewContent = reviewContent;
		this.reviewOverallRating = reviewOverallRating;
		this.normalizedRating = normalizedRating;
		this.reviewerName = reviewerName;
		this.reviewerContactDetail = reviewerContactDetail;
		this.reviewTime = reviewTime;
		this.reviewLocation = reviewLocation;
		this.reviewLanguage = reviewLanguage;
		this.replyToReview = replyToReview;
		this.replierEmailId = replierEmailId;
		this.replyTime = replyTime;
		this.createdDate = createdDate;
		this.createdUserId = createdUserId;
		this.updatedDate = updatedDate;
		this.updatedUserId = updatedUserId;
		this.organizationId = organizationId;
		this.flagStatus = flagStatus;
		this.flagComment = flagComment;
		this.qcProcessed = qcProcessed;
		this.semantriaProcessed = semantriaProcessed;
		this.broadcastStatus = broadcastStatus;
		this.reviewType=reviewType;
		this.reviewKpis=reviewKpis;
	}

	/**
	 * Prints the same fields as the full constructor, in its parameter order, so setter-only
	 * fields such as markRead or mozendaId do not appear; reviewKpis is printed through the list's
	 * own toString.
	 */
	@Override
	public String toString() {
		return "ReviewSitesContent [id=" + id + ", contentSourceId="
				+ contentSourceId + ", reviewTitle=" + reviewTitle
				+ ", reviewContent=" + reviewContent
				+ ", reviewOverallRating=" + reviewOverallRating
				+ ", normalizedRating=" + normalizedRating + ", reviewerName="
				+ reviewerName + ", reviewerContactDetail="
				+ reviewerContactDetail + ", reviewTime=" + reviewTime
				+ ", reviewLocation=" + reviewLocation + ", reviewLanguage="
				+ reviewLanguage + ", replyToReview=" + replyToReview
				+ ", replierEmailId=" + replierEmailId + ", replyTime="
				+ replyTime + ", createdDate=" + createdDate
				+ ", createdUserId=" + createdUserId + ", updatedDate="
				+ updatedDate + ", updatedUserId=" + updatedUserId
				+ ", organizationId=" + organizationId + ", flagStatus="
				+ flagStatus + ", flagComment=" + flagComment
				+ ", qcProcessed=" + qcProcessed + ", semantriaProcessed="
				+ semantriaProcessed + ", broadcastStatus=" + broadcastStatus
				+ ", reviewType=" + reviewType+", reviewKpis="+reviewKpis +"]";
	}

	/**
	 * Builds the hash with the usual prime-31 scheme over the same fields that equals compares, so
	 * equal objects get equal hashes. Starting from 1 with a null broadcastStatus, the first step
	 * gives 31 * 1 + 0 = 31; a contentSourceId of 7 then gives 31 * 31 + 7 = 968.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((broadcastStatus == null) ? 0 : broadcastStatus.hashCode());
		result = prime * result + contentSourceId;
		result = prime * result
				+ ((createdDate == null) ? 0 : createdDate.hashCode());
		result = prime * result + createdUserId;
		result = prime * result
				+ ((flagComment == null) ? 0 : flagComment.hashCode());
		result = prime * result
				+ ((flagStatus == null) ? 0 : flagStatus.hashCode());
		result = prime * result + id;
		// floatToIntBits matches the float check in equals: NaN hashes the same as NaN, while 0.0f
		// and -0.0f give different bits.
		result = prime * result + Float.floatToIntBits(normalizedRating);
		result = prime * result + organizationId;
		// 1231 and 1237 are the same constants Boolean.hashCode uses for true and false.
		result = prime * result + (qcProcessed ? 1231 : 1237);
		result = prime * result
				+ ((replierEmailId == null) ? 0 : replierEmailId.hashCode());
		result = prime * result
				+ ((replyTime == null) ? 0 : replyTime.hashCode());
		result = prime * result
				+ ((replyToReview == null) ? 0 : replyToReview.hashCode());
		result = prime * result
				+ ((reviewContent == null) ? 0 : reviewContent.hashCode());
		// Depends on List.hashCode, which combines the elements' hashes in order, so it uses
		// ReviewSourceKeywordMapping's own hashCode.
		result = prime * result
				+ ((reviewKpis == null) ? 0 : reviewKpis.hashCode());
		result = prime * result
				+ ((reviewLanguage == null) ? 0 : reviewLanguage.hashCode());
		result = prime * result
				+ ((reviewLocation == null) ? 0 : reviewLocation.hashCode());
		result = prime * result + Float.floatToIntBits(reviewOverallRating);
		result = prime * result
				+ ((reviewTime == null) ? 0 : reviewTime.hashCode());
		result = prime * result
				+ ((reviewTitle == null) ? 0 : reviewTitle.hashCode());
		result = prime * result
				+ ((reviewType == null) ? 0 : reviewType.hashCode());
		result = prime
				* result
				+ ((reviewerContactDetail == null) ? 0 : reviewerContactDetail
						.hashCode());
		result = prime * result
				+ ((reviewerName == null) ? 0 : reviewerName.hashCode());
		result = prime * result + (semantriaProcessed ? 1231 : 1237);
		result = prime * result
				+ ((updatedDate == null) ? 0 : updatedDate.hashCode());
		result = prime * result + updatedUserId;
		return result;
	}

	/**
	 * Compares the 26 constructor fields one by one and returns false at the first mismatch;
	 * reference fields count as equal when both are null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass is never equal to an instance of this
		// class, in either direction.
		if (getClass() != obj.getClass())
			return false;
		ReviewSitesContent other = (ReviewSitesContent) obj;
		if (broadcastStatus == null) {
			if (other.broadcastStatus != null)
				return false;
		} else if (!broadcastStatus.equals(other.broadcastStatus))
			return false;
		if (contentSourceId != other.contentSourceId)
			return false;
		if (createdDate == null) {
			if (other.createdDate != null)
				return false;
		} else if (!createdDate.equals(other.createdDate))
			return false;
		if (createdUserId != other.createdUserId)
			return false;
		if (flagComment == null) {
			if (other.flagComment != null)
				return false;
		} else if (!flagComment.equals(other.flagComment))
			return false;
		if (flagStatus == null) {
			if (other.flagStatus != null)
				return false;
		} else if (!flagStatus.equals(other.flagStatus))
			return false;
		if (id != other.id)
			return false;
		// Compares bit patterns, not values, so NaN equals NaN here but 0.0f and -0.0f do not,
		// unlike the == operator.
		if (Float.floatToIntBits(normalizedRating) != Float
				.floatToIntBits(other.normalizedRating))
			return false;
		if (organizationId != other.organizationId)
			return false;
		if (qcProcessed != other.qcProcessed)
			return false;
		if (replierEmailId == null) {
			if (other.replierEmailId != null)
				return false;
		} else if (!replierEmailId.equals(other.replierEmailId))
			return false;
		if (replyTime == null) {
			if (other.replyTime != null)
				return false;
		} else if (!replyTime.equals(other.replyTime))
			return false;
		if (replyToReview == null) {
			if (other.replyToReview != null)
				return false;
		} else if (!replyToReview.equals(other.replyToReview))
			return false;
		if (reviewContent == null) {
			if (other.reviewContent != null)
				return false;
		} else if (!reviewContent.equals(other.reviewContent))
			return false;
		// List.equals compares element by element in order, so the same mappings in a different
		// order make the reviews unequal.
		if (reviewKpis == null) {
			if (other.reviewKpis != null)
				return false;
		} else if (!reviewKpis.equals(other.reviewKpis))
			return false;
		if (reviewLanguage == null) {
			if (other.reviewLanguage != null)
				return false;
		} else if (!reviewLanguage.equals(other.reviewLanguage))
			return false;
		if (reviewLocation == null) {
			if (other.reviewLocation != null)
				return false;
		} else if (!reviewLocation.equals(other.reviewLocation))
			return false;
		// Uses the same bit-pattern rule as the normalizedRating check above.
		if (Float.floatToIntBits(reviewOverallRating) != Float
				.floatToIntBits(other.reviewOverallRating))
			return false;
		// Date.equals compares millisecond values, so two dates for the same moment match even
		// when they are different objects.
		if (reviewTime == null) {
			if (other.reviewTime != null)
				return false;
		} else if (!reviewTime.equals(other.reviewTime))
			return false;
		if (reviewTitle == null) {
			if (other.reviewTitle != null)
				return false;
		} else if (!reviewTitle.equals(other.reviewTitle))
			return false;
		if (reviewType == null) {
			if (other.reviewType != null)
				return false;
		} else if (!reviewType.equals(other.reviewType))
			return false;
		if (reviewerContactDetail == null) {
			if (other.reviewerContactDetail != null)
				return false;
		} else if (!reviewerContactDetail.equals(other.reviewerContactDetail))
			return false;
		if (reviewerName == null) {
			if (other.reviewerName != null)
				return false;
		} else if (!reviewerName.equals(other.reviewerName))
			return false;
		if (semantriaProcessed != other.semantriaProcessed)
			return false;
		if (updatedDate == null) {
			if (other.updatedDate != null)
				return false;
		} else if (!updatedDate.equals(other.updatedDate))
			return false;
		if (updatedUserId != other.updatedUserId)
			return false;
		// Reached only when every compared field matched; fields outside the constructor set are
		// never looked at.
		return true;
	}

	/**
	 * highlightedReviewContent is kept apart from reviewContent and is not part of equals,
	 * hashCode or toString.
	 */
	public String getHighlightedReviewContent() {
		return highlightedReviewContent;
	}

	public void setHighlightedReviewContent(String highlightedReviewContent) {
		this.highlightedReviewContent = highlightedReviewContent;
	}

	public String getRestoredReason() {
		return restoredReason;
	}

	public void setRestoredReason(String restoredReason) {
		this.restoredReason = restoredReason;
	}

	/**
	 * Static accessor that returns the fixed serialization constant 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns the single shared comparator instance, not a new one on each call.
	 */
	public static Comparator<ReviewSitesContent> getReviewTimeComparator() {
		return REVIEW_TIME_COMPARATOR;
	}

	/**
	 * Boxed return, so callers that unbox it to a boolean get a NullPointerException while
	 * respondStatus is still null.
	 */
	public Boolean isRespondStatus() {
		return respondStatus;
	}

	public void setRespondStatus(Boolean respondStatus) {
		this.respondStatus = respondStatus;
	}

	/**
	 * Uses the get prefix for a primitive boolean; it reads false until set.
	 */
	public boolean getFromApi() {
		return fromApi;
	}

	public void setFromApi(boolean fromApi) {
		this.fromApi = fromApi;
	}

	/**
	 * Returns a Boolean, not a boolean, so it yields null until setMarkRead is called; getMarkRead
	 * returns the same field.
	 */
	public Boolean isMarkRead() {
		return markRead;
	}

	public  Boolean getMarkRead() {
		return markRead;
	}

	public void setMarkRead(Boolean markRead) {
		this.markRead = markRead;
	}

	/**
	 * Reads the isDuplicateCheck field; the setter drops the is prefix and is named
	 * setDuplicateCheck.
	 */
	public boolean isDuplicateCheck() {
		return isDuplicateCheck;
	}

	public void setDuplicateCheck(boolean isDuplicateCheck) {
		this.isDuplicateCheck = isDuplicateCheck;
	}

	/**
	 * String reviewId is separate from the int id used by compareTo and equals, and it is not part
	 * of either.
	 */
	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	/**
	 * Returns null until setIndividualRepufactscore is called, so callers must check for null
	 * before unboxing.
	 */
	public Float getIndividualRepufactscore() {
		return individualRepufactscore;
	}

	public void setIndividualRepufactscore(Float individualRepufactscore) {
		this.individualRepufactscore = individualRepufactscore;
	}

	


}
