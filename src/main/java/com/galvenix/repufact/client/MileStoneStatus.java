/*
 * Lists milestone states; save sets only the two completed ones.
 */
package com.galvenix.repufact.client;

public enum MileStoneStatus {
	SuccessfullyCompleted,
	UnsuccessfullyCompleted,
	InPositiveProgress,
	InNegativeProgress,
	InNeutralProgress
	
}
