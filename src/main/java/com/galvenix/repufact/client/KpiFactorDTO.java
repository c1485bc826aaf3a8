/*
 * Serializable holder for one KPI's figures: its factor and change, milestone, review count,
 * repufactor strings, competitor ranking, per-department values and polarity data. Callers build
 * it through one of two constructors or the no-arg constructor plus setters. The natural ordering
 * sorts instances by kpiFactor, largest first, with null factors placed last, so sorted lists put
 * the top-scoring KPIs at the front.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.KpiPolarity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class KpiFactorDTO implements Serializable, Comparable<KpiFactorDTO> {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String kpiName;
	private Float kpiFactor;
	private Float kpiFactorChange;
	private Milestone milestone;

	/**
	 * Primitive, so it reads 0 until set, unlike the other numeric fields, which stay null.
	 */
	private int totalReviewCountReference;
	private List<String> repufactorValue;

	private String competitorRanking;

	private List<Float> allDepartmentRepuFactValues;

	/**
	 * These two fields have no access modifier, so classes in this package can reach them directly
	 * as well as through the accessors.
	 */
	Map<String, Object> polarityCounts;
	/* List of kpi polarities */
	List<KpiPolarity> kpiPolarities;

	public KpiFactorDTO() {

	}

	/**
	 * Only these five fields are set; milestone, ranking, review count and the polarity fields
	 * keep their defaults.
	 */
	public KpiFactorDTO(Integer id, String kpiName, Float kpiFactor, Float kpiFactorChange, List<String> repufactorValue) {
		setId(id);
		this.kpiName = kpiName;
		this.kpiFactor = kpiFactor;
		this.kpiFactorChange = kpiFactorChange;
		this.repufactorValue = repufactorValue;
	}

	/**
	 * Leaves repufactorValue null, so getRepufactorValue returns null until a setter fills it.
	 */
	public KpiFactorDTO(Integer id, String kpiName, Float kpiFactor, Float kpiFactorChange) {
		setId(id);
		this.kpiName = kpiName;
		this.kpiFactor = kpiFactor;
		this.kpiFactorChange = kpiFactorChange;
	}

	/**
	 * @return the repufactorValue
	 */
	public List<String> getRepufactorValue() {
		return repufactorValue;
	}

	/**
	 * @param repufactorValue the repufactorValue to set
	 */
	public void setRepufactorValues(List<String> repufactorValue) {
		this.repufactorValue = repufactorValue;
	}

	public Milestone getMilestone() {
		return milestone;
	}

	public void setMilestone(Milestone milestone) {
		this.milestone = milestone;
	}

	public int getTotalReviewCountReference() {
		return totalReviewCountReference;
	}

	public void setTotalReviewCountReference(int totalReviewCountReference) {
		this.totalReviewCountReference = totalReviewCountReference;
	}

	/**
	 * @return the polarityCounts
	 */
	public Map<String, Object> getPolarityCounts() {
		return polarityCounts;
	}

	/**
	 * @param polarityCounts the polarityCounts to set
	 */
	public void setPolarityCounts(Map<String, Object> polarityCounts) {
		this.polarityCounts = polarityCounts;
	}

	/**
	 * @return the kpiPolarities
	 */
	public List<KpiPolarity> getKpiPolarities() {
		return kpiPolarities;
	}

	/**
	 * @param kpiPolarities the kpiPolarities to set
	 */
	public void setKpiPolarities(List<KpiPolarity> kpiPolarities) {
		this.kpiPolarities = kpiPolarities;
	}

	@Override
	public int compareTo(KpiFactorDTO kpiFacotorDTO) {
		// A null factor sorts after any non-null one: this null and other non-null gives 1, the
		// reverse gives -1, and both null gives 0.
		if (this.kpiFactor == null || kpiFacotorDTO.kpiFactor == null) {
			return this.kpiFactor == null ? (kpiFacotorDTO.kpiFactor == null ? 0 : 1) : -1;
		}
		// Arguments are swapped for a descending order; for this 0.8 and other 0.5,
		// Float.compare(0.5, 0.8) is -1, so this comes first.
		return Float.compare(kpiFacotorDTO.kpiFactor, this.kpiFactor);
	}

	public String getKpiName() {
		return kpiName;
	}

	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}

	public Float getKpiFactor() {
		return kpiFactor;
	}

	public void setKpiFactor(Float kpiFactor) {
		this.kpiFactor = kpiFactor;
	}

	public Float getKpiFactorChange() {
		return kpiFactorChange;
	}

	public void setKpiFactorChange(Float kpiFactorChange) {
		this.kpiFactorChange = kpiFactorChange;
	}

	public String getCompetitorRanking() {
		return competitorRanking;
	}

	public void setCompetitorRanking(String competitorRanking) {
		this.competitorRanking = competitorRanking;
	}

	/**
	 * Static, so it returns the constant 1 without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Assigns the same field as setRepufactorValues, so either name replaces the list.
	 */
	public void setRepufactorValue(List<String> repufactorValue) {
		this.repufactorValue = repufactorValue;
	}

	/**
	 * @return the allDepartmentRepuFactValues
	 */
	public List<Float> getAllDepartmentRepuFactValues() {
		return allDepartmentRepuFactValues;
	}

	/**
	 * @param allDepartmentRepuFactValues the allDepartmentRepuFactValues to set
	 */
	public void setAllDepartmentRepuFactValues(List<Float> allDepartmentRepuFactValues) {
		this.allDepartmentRepuFactValues = allDepartmentRepuFactValues;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
