/*
 * Serializable bean that carries one milestone row between the DAOs and the views: who it targets,
 * the set percentage and period, progress values, and audit columns. MileStoneHistory extends it
 * and adds a name, and SourceFactorDTO holds one per source.
 */
package com.galvenix.repufact.client;

import java.io.Serializable;
import java.util.Date;

/**
 * A milestone (target percentage for a period) set for an organization's repufactor, one of its departments, KPIs or
 * sources. Rows of GHN_MILESTONE (and GHN_MILESTONE_HISTORY).
 */
public class Milestone implements Serializable {

	/**
	 * Inherited by MileStoneHistory through serialization. Changing the fields here without
	 * changing this value leaves older serialized forms still accepted.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so an unsaved milestone reads 0 rather than null.
	 */
	private int id;
	/**
	 * The four target ids are boxed, so a target that is not set stays null instead of 0.
	 */
	private Integer organizationId;
	private Integer departmentId;
	private Integer kpiId;
	private Integer sourceId;
	/**
	 * Tells which of the four ids above the milestone is set for.
	 */
	private MileStoneFor milestoneFor;
	/**
	 * Float rather than float, so a missing value stays null; unboxing it without a check throws.
	 */
	private Float setPercentage;
	/**
	 * Getters return the stored Date objects themselves, so a caller that mutates one changes this
	 * milestone.
	 */
	private Date setFromDate;
	private Date setToDate;
	/**
	 * Boxed, so null can stand apart from zero days.
	 */
	private Integer daysRemaining;
	private MileStoneStatus milestoneStatus;
	/**
	 * The progress values are nullable Floats like setPercentage.
	 */
	private Float trajectoryChange;
	private Float actualPercentageValue;
	private Date createdDate;
	/**
	 * The audit user ids are nullable, so rows without an audit user can be represented.
	 */
	private Integer createdUserId;
	private Date updatedDate;
	private Integer updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getKpiId() {
		return kpiId;
	}

	public void setKpiId(Integer kpiId) {
		this.kpiId = kpiId;
	}

	public Integer getSourceId() {
		return sourceId;
	}

	public void setSourceId(Integer sourceId) {
		this.sourceId = sourceId;
	}

	public MileStoneFor getMilestoneFor() {
		return milestoneFor;
	}

	public void setMilestoneFor(MileStoneFor milestoneFor) {
		this.milestoneFor = milestoneFor;
	}

	public Float getSetPercentage() {
		return setPercentage;
	}

	public void setSetPercentage(Float setPercentage) {
		this.setPercentage = setPercentage;
	}

	public Date getSetFromDate() {
		return setFromDate;
	}

	public void setSetFromDate(Date setFromDate) {
		this.setFromDate = setFromDate;
	}

	public Date getSetToDate() {
		return setToDate;
	}

	public void setSetToDate(Date setToDate) {
		this.setToDate = setToDate;
	}

	public Integer getDaysRemaining() {
		return daysRemaining;
	}

	public void setDaysRemaining(Integer daysRemaining) {
		this.daysRemaining = daysRemaining;
	}

	public MileStoneStatus getMilestoneStatus() {
		return milestoneStatus;
	}

	public void setMilestoneStatus(MileStoneStatus milestoneStatus) {
		this.milestoneStatus = milestoneStatus;
	}

	public Float getTrajectoryChange() {
		return trajectoryChange;
	}

	public void setTrajectoryChange(Float trajectoryChange) {
		this.trajectoryChange = trajectoryChange;
	}

	public Float getActualPercentageValue() {
		return actualPercentageValue;
	}

	public void setActualPercentageValue(Float actualPercentageValue) {
		this.actualPercentageValue = actualPercentageValue;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Integer getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(Integer createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public Integer getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(Integer updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

}
