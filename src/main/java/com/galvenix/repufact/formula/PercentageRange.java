/*
 * The abstract base that the volume range classes extend, holding an id, whole-percent min and max
 * bounds, and audit user ids and dates. Being abstract, it can only be created through a subclass.
 */
package com.galvenix.repufact.formula;

import java.util.Date;

/**
 * What the scoring configuration's percentage ranges share: the range, and who set it and when.
 */
public abstract class PercentageRange {

	private int id;
	/**
	 * Nothing here checks that min <= max or says whether either end is inclusive; the code that
	 * reads the range decides that.
	 */
	private int minPercentage;
	private int maxPercentage;
	private int createdUserId;
	private int updatedUserId;
	/**
	 * The dates are mutable java.util.Date objects held by reference, so changing a returned date
	 * changes this range.
	 */
	private Date createdDate;
	private Date updatedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMinPercentage() {
		return minPercentage;
	}

	public void setMinPercentage(int minPercentage) {
		this.minPercentage = minPercentage;
	}

	public int getMaxPercentage() {
		return maxPercentage;
	}

	public void setMaxPercentage(int maxPercentage) {
		this.maxPercentage = maxPercentage;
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

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

}
