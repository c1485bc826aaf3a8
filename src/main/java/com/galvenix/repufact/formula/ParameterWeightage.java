/*
 * One parameter row of a factor: a name, a keyName and a float weight, with the ids of the users
 * who created and last updated it.
 */
package com.galvenix.repufact.formula;

/**
 * A weighted parameter of a scoring factor (rows of the GHN_CONFIG_*_FACTOR tables).
 */
public class ParameterWeightage {

	private int id;
	private String name;
	private String keyName;
	/**
	 * Nothing here bounds this weight or scales it against the other parameters of the same
	 * factor.
	 */
	private float weightage;
	/**
	 * The user ids read as 0 when never set, and unlike the percentage ranges this row keeps no
	 * dates.
	 */
	private int createdUserId;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public float getWeightage() {
		return weightage;
	}

	public void setWeightage(float weightage) {
		this.weightage = weightage;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

}
