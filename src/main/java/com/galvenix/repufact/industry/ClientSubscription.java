/*
 * Describes a subscription plan with name, description, fee, discount, user cap and audit stamps;
 * the total-fee accessors share the subscriptionFee field, so the plan holds one fee value
 * whichever accessor writes it.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class ClientSubscription implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String subscriptionName;
	/**
	 * Held as a double, so amounts such as 0.1 are binary approximations and sums can carry small
	 * rounding errors.
	 */
	private double subscriptionFee;
	/**
	 * Kept apart from the fee and never subtracted here: with fee 100 and discount 10, the two
	 * getters still return 100 and 10.
	 */
	private double discountFee;
	private String subscriptionDescription;
	/**
	 * Plain int with no bound; reads 0 when unset.
	 */
	private int maxNumberOfUsers;
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubscriptionName() {
		return subscriptionName;
	}

	public void setSubscriptionName(String subscriptionName) {
		this.subscriptionName = subscriptionName;
	}

	public double getSubscriptionFee() {
		return subscriptionFee;
	}

	public void setSubscriptionFee(double subscriptionFee) {
		this.subscriptionFee = subscriptionFee;
	}

	public double getDiscountFee() {
		return discountFee;
	}

	public void setDiscountFee(double discountFee) {
		this.discountFee = discountFee;
	}

	public String getSubscriptionDescription() {
		return subscriptionDescription;
	}

	public void setSubscriptionDescription(String subscriptionDescription) {
		this.subscriptionDescription = subscriptionDescription;
	}

	public int getMaxNumberOfUsers() {
		return maxNumberOfUsers;
	}

	public void setMaxNumberOfUsers(int maxNumberOfUsers) {
		this.maxNumberOfUsers = maxNumberOfUsers;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	// TOTAL_SUBSCRIPTION_FEE column, read back into the fee that is saved with it
	public double getTotalSubscriptionFee() {
		// Returns the same value as getSubscriptionFee; no discount or other amount is added.
		return subscriptionFee;
	}

	/**
	 * Overwrites subscriptionFee, so the last writer wins: setSubscriptionFee(100) followed by
	 * setTotalSubscriptionFee(90) leaves getSubscriptionFee returning 90.
	 */
	public void setTotalSubscriptionFee(double totalSubscriptionFee) {
		this.subscriptionFee = totalSubscriptionFee;
	}

}
