package com.galvenix.repufact.review;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The types of action that can be taken on a review (column ACTION_TYPE of GHN_REVIEW_ACTIONS),
 * offered to the user as they are stored.
 */
public enum ActionTypes {
	General("General"),
	Task("Task"),
	Notify("Notify"),
	Ticket("Raise a Ticket");

	private final String actionType;

	ActionTypes(String actionType) {
		this.actionType = actionType;
	}

	@JsonValue
	public String getActionType() {
		return actionType;
	}
}
