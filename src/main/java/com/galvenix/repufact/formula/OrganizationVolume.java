/*
 * Adds a volume name and value to the inherited percentage bounds and audit fields; it does no
 * range lookup itself.
 */
package com.galvenix.repufact.formula;

/**
 * An organization volume range and its value (GHN_CONFIGURATION_ORGANIZATION_VOLUME).
 */
public class OrganizationVolume extends PercentageRange {

	private String volumeName;
	private float volumeValue;

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public float getVolumeValue() {
		return volumeValue;
	}

	public void setVolumeValue(float volumeValue) {
		this.volumeValue = volumeValue;
	}

}
