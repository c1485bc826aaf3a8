package com.galvenix.repufact.review;

/**
 * What a QC flag is raised for (column FLAGGED_FOR of GHN_QC_FLAG).
 */
public enum FlaggedFor {
	DEPARTMENT,
	KPI,
	MENTIONCATEGORY,
	MENTION
}
