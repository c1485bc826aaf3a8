package com.galvenix.repufact.common;

/**
 * The review sources the direct review reply works with: their id in GHN_SOURCE_MASTER and their
 * SOURCE_NAME there.
 */
public enum SourceMasterEnum {

	TripAdvisor(1, "TripAdvisor"),
	Booking(2, "Booking"),
	HolidayIQ(5, "HolidayIQ");

	private final Integer sourceId;
	private final String sourceName;

	private SourceMasterEnum(Integer sourceId, String sourceName) {
		this.sourceId = sourceId;
		this.sourceName = sourceName;
	}

	public Integer getSourceId() {
		return sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}
}
