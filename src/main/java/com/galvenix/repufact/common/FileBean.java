/*
 * Form-backing bean for an Excel upload: the multipart file plus names and ids posted with it. The
 * numeric ids are boxed, so a field the form leaves out stays null instead of 0.
 */
package com.galvenix.repufact.common;

import org.springframework.web.multipart.MultipartFile;

/** An uploaded Excel file with the names and ids the upload form sends along with it. */
public class FileBean {

	/**
	 * The multipart content is tied to the request, so it must be read or copied before the
	 * request ends.
	 */
	private MultipartFile fileData;
	private String inputFileName;
	private String outputFileName;
	/**
	 * These ids are nullable and must be checked before they are unboxed.
	 */
	private Integer industryTypeId;
	private Integer segmentTypeId;
	private Integer organizationTypeId;
	private Integer userId;

	public MultipartFile getFileData() {
		return fileData;
	}

	public void setFileData(MultipartFile fileData) {
		this.fileData = fileData;
	}

	public String getInputFileName() {
		return inputFileName;
	}

	public void setInputFileName(String inputFileName) {
		this.inputFileName = inputFileName;
	}

	public String getOutputFileName() {
		return outputFileName;
	}

	public void setOutputFileName(String outputFileName) {
		this.outputFileName = outputFileName;
	}

	public Integer getIndustryTypeId() {
		return industryTypeId;
	}

	public void setIndustryTypeId(Integer industryTypeId) {
		this.industryTypeId = industryTypeId;
	}

	public Integer getSegmentTypeId() {
		return segmentTypeId;
	}

	public void setSegmentTypeId(Integer segmentTypeId) {
		this.segmentTypeId = segmentTypeId;
	}

	public Integer getOrganizationTypeId() {
		return organizationTypeId;
	}

	public void setOrganizationTypeId(Integer organizationTypeId) {
		this.organizationTypeId = organizationTypeId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
