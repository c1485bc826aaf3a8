/*
 * Form-side organization group that inherits the stored group fields from OrganizationGroup and
 * adds brand selection data: a brand list, one chosen brand's name and id, and arrays of group and
 * brand ids. Each accessor reads or replaces a single field, and toString joins these with the
 * inherited values into one debug string.
 */
package com.galvenix.repufact.industry;

import java.util.Arrays;
import java.util.List;

public class OrganizationGroupUI extends OrganizationGroup {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the list exactly as passed to setOrganizationBrands and is null until that setter
	 * runs.
	 */
	private List<OrganizationBrand> organizationBrands;
	private String organizationBrandName;
	/**
	 * Primitive ids start at 0, so an unset brand id cannot be told apart from an explicit 0.
	 */
	private int organizationBrandId;

	/**
	 * Both arrays are kept by reference, so later changes the caller makes to them show up here;
	 * they stay null until set.
	 */
	private Integer organizationGroupIds[];
	private Integer organizationBrandIds[];

	/**
	 * Separate from the inherited getId(), so the two can hold different values.
	 */
	private int organizationGroupId;
	

	public Integer[] getOrganizationGroupIds() {
		return organizationGroupIds;
	}

	public void setOrganizationGroupIds(Integer[] organizationGroupIds) {
		this.organizationGroupIds = organizationGroupIds;
	}

	public Integer[] getOrganizationBrandIds() {
		return organizationBrandIds;
	}

	public void setOrganizationBrandIds(Integer[] organizationBrandIds) {
		this.organizationBrandIds = organizationBrandIds;
	}

	public int getOrganizationBrandId() {
		return organizationBrandId;
	}

	public void setOrganizationBrandId(int organizationBrandId) {
		this.organizationBrandId = organizationBrandId;
	}

	public String getOrganizationBrandName() {
		return organizationBrandName;
	}

	public void setOrganizationBrandName(String organizationBrandName) {
		this.organizationBrandName = organizationBrandName;
	}

	public int getOrganizationGroupId() {
		return organizationGroupId;
	}

	public void setOrganizationGroupId(int organizationGroupId) {
		this.organizationGroupId = organizationGroupId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<OrganizationBrand> getOrganizationBrands() {
		return organizationBrands;
	}

	public void setOrganizationBrands(List<OrganizationBrand> organizationBrands) {
		this.organizationBrands = organizationBrands;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for unset arrays instead of throwing; each field appears
		// twice, once read directly and once through its getter, followed by inherited fields, the
		// hash code and the parent's own toString result.
		return "OrganizationGroupUI [organizationBrands=" + organizationBrands + ", organizationBrandName="
				+ organizationBrandName + ", organizationBrandId=" + organizationBrandId + ", organizationGroupIds="
				+ Arrays.toString(organizationGroupIds) + ", organizationBrandIds="
				+ Arrays.toString(organizationBrandIds) + ", organizationGroupId=" + organizationGroupId
				+ ", getOrganizationGroupIds()=" + Arrays.toString(getOrganizationGroupIds())
				+ ", getOrganizationBrandIds()=" + Arrays.toString(getOrganizationBrandIds())
				+ ", getOrganizationBrandId()=" + getOrganizationBrandId() + ", getOrganizationBrandName()="
				+ getOrganizationBrandName() + ", getOrganizationGroupId()=" + getOrganizationGroupId()
				+ ", getOrganizationBrands()=" + getOrganizationBrands() + ", getId()=" + getId()
				+ ", getOrganizationGroupName()=" + getOrganizationGroupName() + ", getCreatedDate()="
				+ getCreatedDate() + ", getUpdatedDate()=" + getUpdatedDate() + ", getCreatedUserId()="
				+ getCreatedUserId() + ", getUpdatedUserId()=" + getUpdatedUserId() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}

	
	
}
