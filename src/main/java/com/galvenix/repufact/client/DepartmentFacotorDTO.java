/*
 * Carries one department's dashboard figures between layers: its factor and change, polarity
 * counts, two review reference counts, milestone data, competitor and keyword lists, and KPI
 * polarities. It is Serializable and ordered by compareTo on the sum of its three int polarity
 * counts, so an ascending sort puts the smallest totals first. Fields start at zero or null until
 * a constructor or setter fills them; the argument constructors set only the id, name, factor,
 * change and, in the longer forms, the repufactor values and image.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.Keyword;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DepartmentFacotorDTO implements Serializable, Comparable<DepartmentFacotorDTO> {
  private static final long serialVersionUID = 1L;
  private Integer id;
  private String departmentName;
  private Float departmentFactor;
  private Float departmentFactorChange;
  private Milestone milestone;
  /**
   * totalReviewCountReference and totalReferenceCount are two separate int fields with their own
   * accessors; setting one leaves the other unchanged.
   */
  private int totalReviewCountReference;
  private List<Float> repufactorValue;
  private String competitorRanking;
  private int positivePolarity;
  private int neutralPolarity;
  private int negativePolarity;
  private int totalReferenceCount;
  private String image ;
  private String date;
  private Float milestoneGoal;
  private Float trajectoryChange;
  /**
   * These four fields have package access rather than private, so classes in
   * com.galvenix.repufact.client can read and write them directly without the setters.
   */
  List<Milestone> milestoneSetPercentage;
  List<Keyword> keywordObject;
  private Float milestonePercentage;
  private List<DepartmentUI> competitors;
  private List<Float> allDepartmentRepuFactValues;
  Map<String, Object> polarityCounts;
  List<KpiPolarity> kpiPolarities;

  /**
   * Leaves every int at 0 and every object field null; callers then fill the DTO through setters.
   */
  public DepartmentFacotorDTO() {


  }

  public Integer getId() {
		 return id;
	}

	public void setId(Integer id) {
		 this.id = id;
	}

	/**
	 * The only constructor that sets image; the others leave it null. No constructor sets the
	 * polarity counts, so compareTo treats a freshly built DTO as having a total of 0.
	 */
	public DepartmentFacotorDTO(Integer id, String departmentName, Float departmentFactor, Float departmentFactorChange,
      List<Float> repufactorValue, String  image) {
    this.id =id;
    this.departmentName = departmentName;
    this.departmentFactor = departmentFactor;
    this.departmentFactorChange = departmentFactorChange;
    this.repufactorValue = repufactorValue;
	this.image = image;
  }

  public DepartmentFacotorDTO(Integer id, String departmentName, Float departmentFactor, Float departmentFactorChange, List<Float> repufactorValue) {
    this.id = id;
    this.departmentName = departmentName;
    this.departmentFactor = departmentFactor;
    this.departmentFactorChange = departmentFactorChange;
    this.repufactorValue = repufactorValue;
  }

  public DepartmentFacotorDTO(Integer id, String departmentName, Float departmentFactor, Float departmentFactorChange) {
		this.id = id;
		this.departmentName = departmentName;
		this.departmentFactor = departmentFactor;
		this.departmentFactorChange = departmentFactorChange;
	}

	public int getPositivePolarity() {
		 return positivePolarity;
	}

	public void setPositivePolarity(int positivePolarity) {
		 this.positivePolarity = positivePolarity;
	}

	public int getNeutralPolarity() {
		 return neutralPolarity;
	}

	public void setNeutralPolarity(int neutralPolarity) {
		 this.neutralPolarity = neutralPolarity;
	}

	public int getNegativePolarity() {
		 return negativePolarity;
	}

	public void setNegativePolarity(int negativePolarity) {
		 this.negativePolarity = negativePolarity;
	}
	public List<Keyword> getKeywordObject() {
		 return keywordObject;
	}

	public void setKeywordObject(List<Keyword> keywordObject) {
		 this.keywordObject = keywordObject;
	}
	public List<Milestone> getMilestoneSetPercentage() {
		 return milestoneSetPercentage;
	}

	public void setMilestoneSetPercentage(List<Milestone> milestoneSetPercentage) {
		 this.milestoneSetPercentage = milestoneSetPercentage;
	}

	public List<Float> getRepufactorValue() {
		 return repufactorValue;
	}

	/**
	 * setRepufactorValues and setRepufactorValue both assign the same repufactorValue field, so
	 * either name works and the later call wins.
	 */
	public void setRepufactorValues(List<Float> repufactorValue) {
		 this.repufactorValue = repufactorValue;
	}
	public String getDepartmentName() {
		 return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		 this.departmentName = departmentName;
	}

	public Float getDepartmentFactor() {
		 return departmentFactor;
	}

	public void setDepartmentFactor(Float departmentFactor) {
		 this.departmentFactor = departmentFactor;
	}

	public Float getDepartmentFactorChange() {
		 return departmentFactorChange;
	}

	public void setDepartmentFactorChange(Float departmentFactorChange) {
		 this.departmentFactorChange = departmentFactorChange;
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
     * polarityCounts is a map kept apart from the three int polarity fields; compareTo reads only
     * the int fields, so filling only this map leaves the sort total at 0.
     */
    public Map<String, Object> getPolarityCounts() {
    	return polarityCounts;
    }

    public void setPolarityCounts(Map<String, Object> polarityCounts) {
    	this.polarityCounts = polarityCounts;
    }

	public List<KpiPolarity> getKpiPolarities() {
		return kpiPolarities;
	}

	public void setKpiPolarities(List<KpiPolarity> kpiPolarities) {
		this.kpiPolarities = kpiPolarities;
	}

	/**
	 * Orders by the sum of negative, positive and neutral counts, ascending: a DTO with 3+1+2=6
	 * against one with 4+0+0=4 returns 6-4=2, so it sorts after. Equal totals return 0 whatever
	 * the other fields hold, and a null argument throws NullPointerException when its fields are
	 * read.
	 */
	@Override
     public int compareTo(DepartmentFacotorDTO departmentFacotorDTO) {
         return (this.negativePolarity + this.positivePolarity + this.neutralPolarity) - (departmentFacotorDTO.negativePolarity + departmentFacotorDTO.positivePolarity + departmentFacotorDTO.neutralPolarity);
     }

	public String getCompetitorRanking() {
		return competitorRanking;
	}
	public void setCompetitorRanking(String competitorRanking) {
		this.competitorRanking = competitorRanking;
	}
	/**
	 * Static accessor that returns the serialization version constant.
	 */
	public static long getSerialversionuid() {
		 return serialVersionUID;
	}

	public void setRepufactorValue(List<Float> repufactorValue) {
		this.repufactorValue  = repufactorValue;
	}

	public List<Float> getAllDepartmentRepuFactValues() {
		return allDepartmentRepuFactValues;
	}

	public void setAllDepartmentRepuFactValues(List<Float> allDepartmentRepuFactValues) {
		this.allDepartmentRepuFactValues = allDepartmentRepuFactValues;
	}

	public Float getMilestoneGoal() {
		return milestoneGoal;
	}

	public void setMilestoneGoal(Float milestoneGoal) {
		this.milestoneGoal = milestoneGoal;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Float getTrajectoryChange() {
		return trajectoryChange;
	}

	public void setTrajectoryChange(Float trajectoryChange) {
		this.trajectoryChange = trajectoryChange;
	}

	public Float getMilestonePercentage() {
		return milestonePercentage;
	}

	public void setMilestonePercentage(Float milestonePercentage) {
		this.milestonePercentage = milestonePercentage;
	}

	public List<DepartmentUI> getCompetitors() {
		return competitors;
	}

	public void setCompetitors(List<DepartmentUI> competitors) {
		this.competitors = competitors;
	}

	public int getTotalReferenceCount() {
		return totalReferenceCount;
	}

	public void setTotalReferenceCount(int totalReferenceCount) {
		this.totalReferenceCount = totalReferenceCount;
	}

}
