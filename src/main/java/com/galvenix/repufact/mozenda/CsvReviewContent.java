/*
 * Holds one review as a flat record: identifiers, source and organization names, title, body,
 * overall rating, a long set of per-category ratings, reviewer details, time, location and an
 * error message. No parsing, validation or conversion happens here; each field has one plain
 * getter and setter that store and return the value as given. All fields except contentSourceId
 * are strings and start null, while contentSourceId starts at 0.
 */
package com.galvenix.repufact.mozenda;

public class CsvReviewContent {
	
	/**
	 * Text rather than a number, so any identifier format passes through unchanged; null until
	 * setId is called.
	 */
	private String id;
	
	private String sourceName;
	
	private String organizationName;
	
	private String reviewTitle;
	
	private String reviewContent;
	
	/**
	 * The overall rating stays text; nothing here checks that it is numeric or in a range, so
	 * values such as 4.5 or 4/5 are both kept as written.
	 */
	private String reviewOverAllRating;
	
	/**
	 * The only primitive field: before setContentSourceId it reads 0, which looks the same as a
	 * real id of 0.
	 */
	private int contentSourceId;
	
	/**
	 * Held as text, unlike contentSourceId, so matching it against a numeric id needs an explicit
	 * conversion outside this class.
	 */
	private String organizationId;
	
	/**
	 * Per-category ratings, all text; any category not set stays null, so code reading them must
	 * allow null for each one.
	 */
	private String cleanliness;
	private String service;
	private String comfort;
	private String condition;
	private String neighbourhood;
	/**
	 * The room-related fields room, rooms, roomQuality and qualityOfRoom are separate; setting one
	 * leaves the others untouched.
	 */
	private String roomQuality;
	private String serviceQuality;
	private String diningQuality;
	private String rooms;
	private String sleepQuality;
	private String location;
	private String value;
	private String destination;
	private String appearance;
	private String frontOffice;
	private String room;
	private String foodAndDrink;
	private String activities;
	private String qualityOfRoom;
	private String valueForMoney;
	private String friendlinessAndCompetenceOfTheHotelStaff;
	private String breakfastOrGastronomy;
	private String noiseLevelsInTheRoom;
	private String gastronomy;
	private String sportAndLeisure;
	private String hotel;
	private String amenities;
	private String hotelStaff;
	
	private String reviewerType;
	
	/**
	 * A slot for a message about this record; setting it does not clear or change any other field,
	 * so one record can hold both data and an error.
	 */
	private String errorMessage;
	
	/**
	 * The reviewer name and contact are stored as given, with no masking or trimming.
	 */
	private String reviewerName;
	
	private String reviewerContact;
	
	/**
	 * A string, not a date type, so no format is enforced and sorting by it compares characters,
	 * not times; for example 9 sorts after 10.
	 */
	private String reviewTime;
	
	private String reviewLocation;
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getReviewerType() {
		return reviewerType;
	}

	public void setReviewerType(String reviewerType) {
		this.reviewerType = reviewerType;
	}

	public String getAmenities() {
		return amenities;
	}

	public void setAmenities(String amenities) {
		this.amenities = amenities;
	}

	public String getHotelStaff() {
		return hotelStaff;
	}

	public void setHotelStaff(String hotelStaff) {
		this.hotelStaff = hotelStaff;
	}

	public String getQualityOfRoom() {
		return qualityOfRoom;
	}

	public void setQualityOfRoom(String qualityOfRoom) {
		this.qualityOfRoom = qualityOfRoom;
	}

	public String getValueForMoney() {
		return valueForMoney;
	}

	public void setValueForMoney(String valueForMoney) {
		this.valueForMoney = valueForMoney;
	}

	public String getFriendlinessAndCompetenceOfTheHotelStaff() {
		return friendlinessAndCompetenceOfTheHotelStaff;
	}

	/**
	 * The parameter shadows the field of the same name, so the this. prefix is what makes the
	 * assignment reach the field.
	 */
	public void setFriendlinessAndCompetenceOfTheHotelStaff(
			String friendlinessAndCompetenceOfTheHotelStaff) {
		this.friendlinessAndCompetenceOfTheHotelStaff = friendlinessAndCompetenceOfTheHotelStaff;
	}

	public String getBreakfastOrGastronomy() {
		return breakfastOrGastronomy;
	}

	public void setBreakfastOrGastronomy(String breakfastOrGastronomy) {
		this.breakfastOrGastronomy = breakfastOrGastronomy;
	}

	public String getNoiseLevelsInTheRoom() {
		return noiseLevelsInTheRoom;
	}

	public void setNoiseLevelsInTheRoom(String noiseLevelsInTheRoom) {
		this.noiseLevelsInTheRoom = noiseLevelsInTheRoom;
	}

	public String getGastronomy() {
		return gastronomy;
	}

	public void setGastronomy(String gastronomy) {
		this.gastronomy = gastronomy;
	}

	public String getSportAndLeisure() {
		return sportAndLeisure;
	}

	public void setSportAndLeisure(String sportAndLeisure) {
		this.sportAndLeisure = sportAndLeisure;
	}

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getAppearance() {
		return appearance;
	}

	public void setAppearance(String appearance) {
		this.appearance = appearance;
	}

	public String getFrontOffice() {
		return frontOffice;
	}

	public void setFrontOffice(String frontOffice) {
		this.frontOffice = frontOffice;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getFoodAndDrink() {
		return foodAndDrink;
	}

	public void setFoodAndDrink(String foodAndDrink) {
		this.foodAndDrink = foodAndDrink;
	}

	public String getActivities() {
		return activities;
	}

	public void setActivities(String activities) {
		this.activities = activities;
	}

	public String getServiceQuality() {
		return serviceQuality;
	}

	public void setServiceQuality(String serviceQuality) {
		this.serviceQuality = serviceQuality;
	}

	/**
	 * Reads rooms, a different field from room above; mixing up the two accessors silently returns
	 * the wrong category.
	 */
	public String getRooms() {
		return rooms;
	}

	public void setRooms(String rooms) {
		this.rooms = rooms;
	}

	public String getCleanliness() {
		return cleanliness;
	}

	public void setCleanliness(String cleanliness) {
		this.cleanliness = cleanliness;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getComfort() {
		return comfort;
	}

	public void setComfort(String comfort) {
		this.comfort = comfort;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getNeighbourhood() {
		return neighbourhood;
	}

	public void setNeighbourhood(String neighbourhood) {
		this.neighbourhood = neighbourhood;
	}

	public String getRoomQuality() {
		return roomQuality;
	}

	public void setRoomQuality(String roomQuality) {
		this.roomQuality = roomQuality;
	}

	public String getDiningQuality() {
		return diningQuality;
	}

	public void setDiningQuality(String diningQuality) {
		this.diningQuality = diningQuality;
	}

	public String getSleepQuality() {
		return sleepQuality;
	}

	public void setSleepQuality(String sleepQuality) {
		this.sleepQuality = sleepQuality;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Returns the value category rating, not a general lookup of a field by name.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	/**
	 * Returns 0 if setContentSourceId was never called.
	 */
	public int getContentSourceId() {
		return contentSourceId;
	}

	public void setContentSourceId(int contentSourceId) {
		this.contentSourceId = contentSourceId;
	}

	/**
	 * Returns the raw text; any numeric use needs parsing by the caller, which must handle
	 * non-numeric text.
	 */
	public String getReviewOverAllRating() {
		return reviewOverAllRating;
	}

	public void setReviewOverAllRating(String reviewOverAllRating) {
		this.reviewOverAllRating = reviewOverAllRating;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getReviewTitle() {
		return reviewTitle;
	}

	public void setReviewTitle(String reviewTitle) {
		this.reviewTitle = reviewTitle;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getReviewerName() {
		return reviewerName;
	}

	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}

	public String getReviewerContact() {
		return reviewerContact;
	}

	public void setReviewerContact(String reviewerContact) {
		this.reviewerContact = reviewerContact;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	public String getReviewLocation() {
		return reviewLocation;
	}

	/**
	 * Like every setter here, this stores the reference as given with no null check; String is
	 * immutable, so the stored value cannot change later.
	 */
	public void setReviewLocation(String reviewLocation) {
		this.reviewLocation = reviewLocation;
	}

	
	
	
}
