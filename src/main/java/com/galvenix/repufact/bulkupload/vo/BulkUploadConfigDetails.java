package com.galvenix.repufact.bulkupload.vo;

/**
 * One row of the bulk organization upload template's config sheet: a configuration name and its value.
 */
public class BulkUploadConfigDetails {

	private String configName;

	private String configValue;

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}

	@Override
	public String toString() {
		return "BulkUploadConfigDetails: [ configName:" + this.configName + " configValue:" + this.configValue + "]";
	}

}
