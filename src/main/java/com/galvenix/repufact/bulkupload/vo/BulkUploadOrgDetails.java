/*
 * Holds one spreadsheet row of organization data as filled in by a bean-wrapping row mapper:
 * location fields, one String per review or social source, and the row's index. Every cell is kept
 * as raw text with no parsing or checks. Errors found for the row can be attached through
 * errorsList and errorDescription, and toString gives a one-line summary for logs.
 */
package com.galvenix.repufact.bulkupload.vo;

import java.util.List;

public class BulkUploadOrgDetails {

	/**
	 * Position of the row in the sheet, so errors can be reported against it; it is a primitive,
	 * so it stays 0 until set.
	 */
	private int rowIndex;

	/**
	 * With the getID/setID pair, the bean property is named "ID" in upper case, so a header "ID"
	 * binds here but "id" does not.
	 */
	private String ID, techPartnerName, groupName, brandName, organizationName, country, city, area, address;

	/**
	 * Each value is the cell text for that source, null when the column is absent and empty when
	 * the cell is blank.
	 */
	private String tripAdvisor, booking, googleReviews, facebook, twitter, zomato, holidayCheck, holidayIq,
			hotelsDotCom, makeMyTrip, agoda, goibibo, expedia, foursquare, jsutdial, ctrip, ebookers, googlePlus, venere,
			hotelsInfo, mouthShut, hotelsCombined;

	// For error validation
	private List<String> errorsList;

	/**
	 * Free-text summary of the row's errors, kept apart from errorsList and not filled from it by
	 * this class.
	 */
	private String errorDescription;

	public String getID() {
		return ID;
	}

	/**
	 * Stores the value as given; no trimming or format check is done.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getTechPartnerName() {
		return techPartnerName;
	}

	public void setTechPartnerName(String techPartnerName) {
		this.techPartnerName = techPartnerName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The source getters and setters that follow are plain pass-throughs, one pair per field
	 * declared on the second field line.
	 */
	public String getTripAdvisor() {
		return tripAdvisor;
	}

	public void setTripAdvisor(String tripAdvisor) {
		this.tripAdvisor = tripAdvisor;
	}

	public String getBooking() {
		return booking;
	}

	public void setBooking(String booking) {
		this.booking = booking;
	}

	public String getGoogleReviews() {
		return googleReviews;
	}

	public void setGoogleReviews(String googleReviews) {
		this.googleReviews = googleReviews;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getZomato() {
		return zomato;
	}

	public void setZomato(String zomato) {
		this.zomato = zomato;
	}

	public String getHolidayCheck() {
		return holidayCheck;
	}

	public void setHolidayCheck(String holidayCheck) {
		this.holidayCheck = holidayCheck;
	}

	public String getHolidayIq() {
		return holidayIq;
	}

	public void setHolidayIq(String holidayIq) {
		this.holidayIq = holidayIq;
	}

	public String getHotelsDotCom() {
		return hotelsDotCom;
	}

	public void setHotelsDotCom(String hotelsDotCom) {
		this.hotelsDotCom = hotelsDotCom;
	}

	public String getMakeMyTrip() {
		return makeMyTrip;
	}

	public void setMakeMyTrip(String makeMyTrip) {
		this.makeMyTrip = makeMyTrip;
	}

	public String getAgoda() {
		return agoda;
	}

	public void setAgoda(String agoda) {
		this.agoda = agoda;
	}

	public String getGoibibo() {
		return goibibo;
	}

	public void setGoibibo(String goibibo) {
		this.goibibo = goibibo;
	}

	public List<String> getErrorsList() {
		return errorsList;
	}

	public void setErrorsList(List<String> errorsList) {
		this.errorsList = errorsList;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	/**
	 * Source accessors continue here after the error fields; the order of methods has no effect on
	 * binding.
	 */
	public String getExpedia() {
		return expedia;
	}

	public void setExpedia(String expedia) {
		this.expedia = expedia;
	}

	public String getFoursquare() {
		return foursquare;
	}

	public void setFoursquare(String foursquare) {
		this.foursquare = foursquare;
	}

	/**
	 * The property is spelled "jsutdial", so a sheet header must use that exact spelling to fill
	 * it.
	 */
	public String getJsutdial() {
		return jsutdial;
	}

	public void setJsutdial(String jsutdial) {
		this.jsutdial = jsutdial;
	}

	public String getCtrip() {
		return ctrip;
	}

	public void setCtrip(String ctrip) {
		this.ctrip = ctrip;
	}

	public String getEbookers() {
		return ebookers;
	}

	public void setEbookers(String ebookers) {
		this.ebookers = ebookers;
	}

	public String getGooglePlus() {
		return googlePlus;
	}

	public void setGooglePlus(String googlePlus) {
		this.googlePlus = googlePlus;
	}

	public String getVenere() {
		return venere;
	}

	public void setVenere(String venere) {
		this.venere = venere;
	}

	public String getHotelsInfo() {
		return hotelsInfo;
	}

	public void setHotelsInfo(String hotelsInfo) {
		this.hotelsInfo = hotelsInfo;
	}

	public String getMouthShut() {
		return mouthShut;
	}

	public void setMouthShut(String mouthShut) {
		this.mouthShut = mouthShut;
	}

	public String getHotelsCombined() {
		return hotelsCombined;
	}

	public void setHotelsCombined(String hotelsCombined) {
		this.hotelsCombined = hotelsCombined;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	/**
	 * Set by whoever reads the sheet, since no mapping in this class derives it.
	 */
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	/**
	 * The output leaves out ID, errorsList and errorDescription, and unset fields print as "null".
	 * For example, rowIndex 3 with only city "Pune" set gives "BulkOrganizationDetails: [
	 * rowIndex:3 techPartnerName:null ... city:Pune ...]". The label differs from the class name,
	 * which matters when searching logs.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("BulkOrganizationDetails: [");
		sb.append(" rowIndex:" + this.rowIndex);
		sb.append(" techPartnerName:" + this.techPartnerName);
		sb.append(" groupName:" + this.groupName);
		sb.append(" brandName:" + this.brandName);
		sb.append(" organizationName:" + this.organizationName);
		sb.append(" country:" + this.country);
		sb.append(" city:" + this.city);
		sb.append(" area:" + this.area);
		sb.append(" address:" + this.address);
		sb.append(" tripAdvisor:" + this.tripAdvisor);
		sb.append(" booking:" + this.booking);
		sb.append(" googleReviews:" + this.googleReviews);
		sb.append(" facebook:" + this.facebook);
		sb.append(" twitter:" + this.twitter);
		sb.append(" zomato:" + this.zomato);
		sb.append(" holidayCheck:" + this.holidayCheck);
		sb.append(" holidayIq:" + this.holidayIq);
		sb.append(" hotelsDotCom:" + this.hotelsDotCom);
		sb.append(" makeMyTrip:" + this.makeMyTrip);
		sb.append(" agoda:" + this.agoda);
		sb.append(" goibibo:" + this.goibibo);
		sb.append(" expedia:" + this.expedia);
		sb.append(" foursquare:" + this.foursquare);
		sb.append(" jsutdial:" + this.jsutdial);
		sb.append(" ctrip:" + this.ctrip);
		sb.append(" ebookers:" + this.ebookers);
		sb.append(" googlePlus:" + this.googlePlus);
		sb.append(" venere:" + this.venere);
		sb.append(" hotelsInfo:" + this.hotelsInfo);
		sb.append(" mouthShut:" + this.mouthShut);
		sb.append(" hotelsCombined:" + this.hotelsCombined);
		sb.append("]");
		return sb.toString();
	}

}
