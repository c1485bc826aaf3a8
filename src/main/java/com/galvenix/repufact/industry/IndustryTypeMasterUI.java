package com.galvenix.repufact.industry;

import java.util.List;

public class IndustryTypeMasterUI extends IndustryTypeMaster {
	private static final long serialVersionUID = 1L;
	private List<String> segmentCategory;
	private List<SegmentTypeMaster> listOfSegment;
	private List<String> listOfSegments;
	private List<Integer> segmentCategoryIds;

	/**
	 * @return the segmentCategory
	 */
	public List<String> getSegmentCategory() {
		return segmentCategory;
	}

	/**
	 * @param segmentCategory the segmentCategory to set
	 */
	public void setSegmentCategory(List<String> segmentCategory) {
		this.segmentCategory = segmentCategory;
	}

	/**
	 * @return the listOfSegment
	 */
	public List<SegmentTypeMaster> getListOfSegment() {
		return listOfSegment;
	}

	/**
	 * @param listOfSegment the listOfSegment to set
	 */
	public void setListOfSegment(List<SegmentTypeMaster> listOfSegment) {
		this.listOfSegment = listOfSegment;
	}

	/**
	 * @return the listOfSegments
	 */
	public List<String> getListOfSegments() {
		return listOfSegments;
	}

	/**
	 * @param listOfSegments the listOfSegments to set
	 */
	public void setListOfSegments(List<String> listOfSegments) {
		this.listOfSegments = listOfSegments;
	}

	/**
	 * @return the segmentCategoryIds
	 */
	public List<Integer> getSegmentCategoryIds() {
		return segmentCategoryIds;
	}

	/**
	 * @param segmentCategoryIds the segmentCategoryIds to set
	 */
	public void setSegmentCategoryIds(List<Integer> segmentCategoryIds) {
		this.segmentCategoryIds = segmentCategoryIds;
	}


}
