/*
 * Holds one record bound from XML by JAXB: integer rating fields, review text and date fields kept
 * as strings, reviewer details and organization fields. Because the access type is NONE, only the
 * @XmlElement annotations on the public fields drive binding. Each child element is written
 * straight into the field of the same element name, and the getters and setters play no part in
 * it. Those accessors read and write the same fields for other Java code, under names that
 * sometimes differ from the element names.
 */
package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "")
@XmlAccessorType(XmlAccessType.NONE)
public class Item {
	
	/**
	 * Element names are matched exactly, including case, so an ItemID element fills this field
	 * while getItemId and setItemId expose it under a different spelling.
	 */
	@XmlElement(name = "ItemID")
    public String ItemID;

    /**
     * The int ratings start at 0, so after unmarshalling a missing element cannot be told apart
     * from a rating of 0.
     */
    @XmlElement(name = "GuestServices")
    public int GuestServices;
    
    @XmlElement(name = "ValueForMoney")
    public int ValueForMoney;
    
    @XmlElement(name = "RoomQuality")
    public int RoomQuality;
    
    @XmlElement(name = "FoodandPresentation")
    public int FoodandPresentation;
    
    @XmlElement(name = "AmbiencenDecour")
    public int AmbiencenDecour;
    
    @XmlElement(name = "OverallRating")
    public int OverallRating;
    
    /**
     * Date and time arrive as raw text with no parsing or format check here, and ReviewTime below
     * is a separate element.
     */
    @XmlElement(name = "ReviewDate")
    public String ReviewDate;

    @XmlElement(name = "ReviewContent")
    public String ReviewContent;

    /**
     * ReviewOverallRating and ReviewOverAllRating differ only in letter case, so they bind to two
     * distinct elements and one can be filled while the other stays null.
     */
    @XmlElement(name = "ReviewOverallRating")
    public String ReviewOverallRating;
    
    @XmlElement(name = "ReviewOverAllRating")
    public String ReviewOverAllRating;
    
    /**
     * OrganizationName and Oraganization are separate elements with separate fields; nothing here
     * copies one into the other.
     */
    @XmlElement(name = "OrganizationName")
    public String OrganizationName;
    
    @XmlElement(name = "Oraganization")
    public String Oraganization;
    
    @XmlElement(name = "ReviewTitle")
    public String ReviewTitle;
    
    @XmlElement(name = "ReviewerName")
    public String ReviewerName;
    
    @XmlElement(name = "ReviewerLocation")
    public String ReviewerLocation;
    
    @XmlElement(name = "ReviewTime")
    public String ReviewTime;
    
    /**
     * Numeric, unlike the organization name fields, so it defaults to 0 when the element is
     * absent.
     */
    @XmlElement(name = "OrganizationId")
    public int OrganizationId;
    
    /**
     * Four numbered content fields sit beside ReviewContent; each binds only its own element, and
     * none is joined with the others here.
     */
    @XmlElement(name = "ReviewContent1")
    public String ReviewContent1;
    
    @XmlElement(name = "ReviewContent2")
    public String ReviewContent2;
    
    @XmlElement(name = "ReviewContent3")
    public String ReviewContent3;
    
    @XmlElement(name = "ReviewContent4")
    public String ReviewContent4;
    
    /**
     * From here on the category scores are Strings, not ints, so whatever text the element holds
     * is kept as it is, and an absent element leaves null.
     */
    @XmlElement(name = "ServiceQuality")
    public String ServiceQuality;
    
    @XmlElement(name = "ReviewerType")
    public String ReviewerType;
    
    @XmlElement(name = "Rooms")
    public String Rooms;
    
    @XmlElement(name = "Cleanliness")
    public String Cleanliness;
    
    @XmlElement(name = "Service")
    public String Service;
    
    @XmlElement(name = "SleepQuality")
    public String SleepQuality;
    
    @XmlElement(name = "Location")
    public String Location;
    
    @XmlElement(name = "Value")
    public String Value;
    
    @XmlElement(name = "FoodAndDrinks")
    public String FoodAndDrinks;
    
    @XmlElement(name = "Amenities")
    public String Amenities;

	/**
	 * Accessors take no part in binding under access type NONE, so renaming or changing one does
	 * not change which element fills a field.
	 */
	public String getItemId() {
		return ItemID;
	}

	public void setItemId(String itemId) {
		this.ItemID = itemId;
	}

	public String getAmenities() {
		return Amenities;
	}

	public void setAmenities(String amenities) {
		// The assignment reaches the field without this. because the lower-case parameter name
		// does not shadow it.
		Amenities = amenities;
	}

	public String getFoodAndDrinks() {
		return FoodAndDrinks;
	}

	public void setFoodAndDrinks(String foodAndDrinks) {
		FoodAndDrinks = foodAndDrinks;
	}

	public String getRooms() {
		return Rooms;
	}

	public void setRooms(String rooms) {
		Rooms = rooms;
	}

	public String getCleanliness() {
		return Cleanliness;
	}

	public void setCleanliness(String cleanliness) {
		Cleanliness = cleanliness;
	}

	public String getService() {
		return Service;
	}

	public void setService(String service) {
		Service = service;
	}

	public String getSleepQuality() {
		return SleepQuality;
	}

	public void setSleepQuality(String sleepQuality) {
		SleepQuality = sleepQuality;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.OrganizationName = organizationName;
	}

	public String getOraganization() {
		return Oraganization;
	}

	public void setOraganization(String oraganization) {
		this.Oraganization = oraganization;
	}

	public String getReviewTitle() {
		return ReviewTitle;
	}

	public void setReviewTitle(String reviewTitle) {
		this.ReviewTitle = reviewTitle;
	}

	public String getReviewerName() {
		return ReviewerName;
	}

	public void setReviewerName(String reviewerName) {
		this.ReviewerName = reviewerName;
	}

	public String getReviewerLocation() {
		return ReviewerLocation;
	}

	public void setReviewerLocation(String reviewerLocation) {
		this.ReviewerLocation = reviewerLocation;
	}

	public String getReviewTime() {
		return ReviewTime;
	}

	public void setReviewTime(String reviewerTime) {
		this.ReviewTime = reviewerTime;
	}

	public int getOrganizationId() {
		return OrganizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.OrganizationId = organizationId;
	}

	public String getReviewContent1() {
		return ReviewContent1;
	}

	public void setReviewContent1(String reviewContent1) {
		this.ReviewContent1 = reviewContent1;
	}

	public String getReviewContent2() {
		return ReviewContent2;
	}

	public void setReviewContent2(String reviewContent2) {
		this.ReviewContent2 = reviewContent2;
	}
	
	public String getReviewerType() {
		return ReviewerType;
	}

	public void setReviewerType(String reviewerType) {
		this.ReviewerType = reviewerType;
	}
	
	public String getReviewOverallRating() {
		return ReviewOverallRating;
	}

	public void setReviewOverallRating(String reviewOverallRating) {
		this.ReviewOverallRating = reviewOverallRating;
	}

	public String getReviewOverAllRating() {
		return ReviewOverAllRating;
	}

	public void setReviewOverAllRating(String reviewOverAllRating) {
		this.ReviewOverAllRating = reviewOverAllRating;
	}
	
	public int getGuestServices() {
		return GuestServices;
	}

	public void setGuestServices(int guestServices) {
		this.GuestServices = guestServices;
	}

	public int getValueForMoney() {
		return ValueForMoney;
	}

	/**
	 * The parameter has the field's exact name, so this. is what makes the assignment reach the
	 * field rather than the parameter.
	 */
	public void setValueForMoney(int ValueForMoney) {
		this.ValueForMoney = ValueForMoney;
	}

	public int getRoomQuality() {
		return RoomQuality;
	}

	public void setRoomQuality(int roomQuality) {
		this.RoomQuality = roomQuality;
	}

	public int getFoodandPresentation() {
		return FoodandPresentation;
	}

	public void setFoodandPresentation(int foodandPresentation) {
		this.FoodandPresentation = foodandPresentation;
	}

	public int getAmbiencenDecour() {
		return AmbiencenDecour;
	}

	public void setAmbiencenDecour(int ambiencenDecour) {
		this.AmbiencenDecour = ambiencenDecour;
	}

	public int getOverallRating() {
		return OverallRating;
	}

	public void setOverallRating(int overallRating) {
		this.OverallRating = overallRating;
	}

	public String getReviewDate() {
		return ReviewDate;
	}

	public void setReviewDate(String reviewDate) {
		this.ReviewDate = reviewDate;
	}

	public String getReviewContent() {
		return ReviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.ReviewContent = reviewContent;
	}

	public String getReviewContent3() {
		return ReviewContent3;
	}

	public void setReviewContent3(String reviewContent3) {
		this.ReviewContent3 = reviewContent3;
	}

	public String getReviewContent4() {
		return ReviewContent4;
	}

	public void setReviewContent4(String reviewContent4) {
		this.ReviewContent4 = reviewContent4;
	}

	public String getServiceQuality() {
		return ServiceQuality;
	}

	public void setServiceQuality(String serviceQuality) {
		this.ServiceQuality = serviceQuality;
	}
}
