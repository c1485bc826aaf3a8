/*
 * Integration tests for the geography master upload. Workbooks are built in memory with the rows
 * helper, parsed into beans by GenericExcelParser and checked with ExcelUtility. Rows are then
 * filtered against the existing masters and saved through GeoMasterExcelService.save. That save
 * takes five lists in a fixed order: countries, cities, areas, location types and locations. The
 * areaAndType helper makes the country, city, area and type chain that the location and area tests
 * build on.
 */
package com.galvenix.repufact.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.common.ExcelUtility;
import com.galvenix.repufact.common.GenericExcelParser;
import com.galvenix.repufact.common.ValidationResponse;

/** The geography master upload: workbook sheets parsed, rows checked against the masters, the rest saved. */
public class GeoExcelJobTest extends JobTestBase {

	@Autowired private GenericExcelParser parser;
	@Autowired private GeoMasterExcelService geoMasterExcelService;
	@Autowired private GeoMasterUploadService geoMasterUploadService;
	@Autowired private GeoMasterService geoMasterService;
	@Autowired private GeoCountryMasterService countryService;
	@Autowired private GeoCityMasterService cityService;
	@Autowired private GeoLocationService locationService;

	@Test
	@SuppressWarnings("unchecked")
	public void geoWorkbookIsSavedWithoutTheCountriesAlreadyKnown() throws Exception {
		String known = unique("Known"), fresh = unique("Fresh"), city = unique("City");
		GeoCountryMaster knownCountry = new GeoCountryMaster();
		knownCountry.setGeoCountryName(known);
		// The known country is saved first, so the upload must refuse it.
		geoMasterService.saveCountry(Collections.singletonList(knownCountry));
		XSSFWorkbook workbook = new XSSFWorkbook();
		// The first row is the header; the known country is the second data row.
		XSSFSheet countries = rows(workbook.createSheet("GEO_COUNTRY_MASTER"), new String[] { "Geo Country Name", "Geo Country Code" },
				new String[] { fresh, "FR" }, new String[] { known, "KN" });
		XSSFSheet cities = rows(workbook.createSheet("GEO_CITY_MASTER"), new String[] { "Geo City Name", "Geo Country Name" }, new String[] { city, known });

		// Field names and value types are given in the same column order as the header.
		Map<String, Object> parsedCountries = parser.parseExcelSheet(countries, new String[] { "geoCountryName", "geoCountryCode" },
				new String[] { "string", "string" }, GeoCountryMaster.class);
		// A parse result with no cell errors is reported as SUCCESS.
		assertEquals("SUCCESS", ExcelUtility.fileDataError(new ValidationResponse(), parsedCountries, null).getStatus());
		List<GeoCountryMaster> newCountries = new ArrayList<>();
		List<Integer> refusedRows = new ArrayList<>();
		for (GeoCountryMaster country : (List<GeoCountryMaster>) parsedCountries.get("list")) {
			if (countryService.isCountryNameExists(country.getGeoCountryName())) {
				// Spreadsheet row numbers start at 2 under the header. For example, the known
				// country comes after one accepted row and no refused rows, giving 2 + 1 + 0 = 3.
				refusedRows.add(2 + newCountries.size() + refusedRows.size());
			} else {
				newCountries.add(country);
			}
		}
		assertEquals(Collections.singletonList(3), refusedRows);

		List<GeoCityMaster> newCities = new ArrayList<>();
		for (Object parsed : (List<Object>) parser.parseExcelSheet(cities, new String[] { "geoCityName", "geoCountryName" },
				new String[] { "string", "string" }, GeoCityMasterUI.class).get("list")) {
			GeoCityMasterUI row = (GeoCityMasterUI) parsed;
			// Each city row's country id is resolved from the country name in the row, here the
			// known country.
			row.setGeoCountryId(geoMasterUploadService.getCountryByName(row.getGeoCountryName()));
			newCities.add(row);
		}
		// Only countries and cities go in; the area, type and location lists are empty.
		geoMasterExcelService.save(newCountries, newCities, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

		assertEquals("FR", countryService.getById(countryService.getIdByName(fresh)).getGeoCountryCode());
		assertEquals(Collections.singletonList(city),
				Arrays.asList(cityService.listOfCityByCountry(known).get(0).getGeoCityName()));
		// The known country still appears once, so the refused row added no duplicate.
		assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_NAME = ?", Integer.class, known).intValue());
	}

	@Test
	public void locationRowsAreSavedWithTheirTypes() {
		String city = unique("City"), area = unique("Area"), type = unique("Hill");
		areaAndType(city, area, type);
		GeoLocationUI location = new GeoLocationUI();
		location.setGeoName(unique("Fort"));
		// Locations take a list of type ids; one type here.
		location.setGeoTypeIds(Collections.singletonList(geoMasterService.getGeoTypeIdByName(type)));
		location.setGeoAreaId(geoMasterService.getGeoAreaIdByName(area));
		// Only the location list is filled, and the area and type from areaAndType must already
		// exist.
		geoMasterExcelService.save(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), Collections.singletonList(location));

		int id = jdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_LOCATION WHERE GEO_NAME = ?", Integer.class, location.getGeoName());
		assertEquals(type, locationService.getStringOfGeoTypes(id));
		// The city name is reached through the location's area.
		assertEquals(city, locationService.getById(id).getGeoCityName());
	}

	@Test
	public void sheetWithAnotherHeaderIsRefused() throws Exception {
		// The header cells differ from the expected column names.
		XSSFSheet sheet = rows(new XSSFWorkbook().createSheet("GEO_COUNTRY_MASTER"), new String[] { "Country", "Code" }, new String[] { "x", "y" });
		Map<String, Object> parsed = parser.parseExcelSheet(sheet, new String[] { "geoCountryName", "geoCountryCode" },
				new String[] { "string", "string" }, GeoCountryMaster.class);
		// A sheet with the wrong header parses to no "list" entry at all.
		assertTrue(parsed.get("list") == null);
		// isValidExcel turns that parse result into INVALID_EXCEL; the stream opened on pom.xml is
		// only a file to read from the working directory.
		assertEquals("INVALID_EXCEL", ExcelUtility.isValidExcel(new ValidationResponse(), parsed, new java.io.FileInputStream("pom.xml")).getStatus());
	}

	@Test
	public void locationNamedLikeAKnownOneIsSavedWithItsType() {
		String area = unique("Area"), type = unique("Lake"), name = unique("Fort");
		areaAndType(unique("City"), area, type);
		int areaId = geoMasterService.getGeoAreaIdByName(area);
		// A location with the same name already exists under area id 0, so the name alone does not
		// pick out one row.
		jdbcTemplate.update("INSERT INTO GHN_GEO_LOCATION (GEO_NAME, GEO_AREA_ID) VALUES (?, 0)", name);
		GeoLocationUI location = new GeoLocationUI();
		location.setGeoName(name);
		location.setGeoTypeIds(Collections.singletonList(geoMasterService.getGeoTypeIdByName(type)));
		location.setGeoAreaId(areaId);
		geoMasterExcelService.save(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), Collections.singletonList(location));

		// The new row is found by name and area together, and it carries the type.
		int id = jdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_LOCATION WHERE GEO_NAME = ? AND GEO_AREA_ID = ?", Integer.class, name, areaId);
		assertEquals(type, locationService.getStringOfGeoTypes(id));
	}

	@Test
	public void areaRowIsSavedUnderItsCityNamedInTheRow() {
		String city = unique("City"), area = unique("Area");
		// The city is created with an area of its own; the area saved next names only the city.
		areaAndType(city, unique("Area"), unique("Type"));
		GeoAreaMasterUI a = new GeoAreaMasterUI();
		a.setGeoAreaName(area);
		a.setGeoCityName(city);
		geoMasterService.saveGeoArea(Collections.singletonList(a));

		// saveGeoArea resolves the city by its name in the row and stores that city's id.
		assertEquals(cityService.getIdByName(city).intValue(),
				jdbcTemplate.queryForObject("SELECT GEO_CITY_ID FROM GHN_GEO_AREA_MASTER WHERE GEO_AREA_NAME = ?", Integer.class, area).intValue());
	}

	/** A new country and city with the area, and the location type, saved as the Excel upload saves them. */
	private void areaAndType(String city, String area, String type) {
		String country = unique("Country");
		GeoCountryMaster c = new GeoCountryMaster();
		c.setGeoCountryName(country);
		geoMasterService.saveCountry(Collections.singletonList(c));
		GeoCityMaster ci = new GeoCityMaster();
		ci.setGeoCityName(city);
		// The city needs the country's id, read back by the country name just saved.
		ci.setGeoCountryId(geoMasterService.getCountryByName(country));
		geoMasterService.saveCity(Collections.singletonList(ci));
		GeoAreaMaster a = new GeoAreaMaster();
		a.setGeoAreaName(area);
		// The area needs the city's id, read back the same way.
		a.setGeoCityId(cityService.getIdByName(city));
		GeoLocationTypeMaster t = new GeoLocationTypeMaster();
		t.setGeoType(type);
		// The area and the location type go in the third and fourth lists of the upload save.
		geoMasterExcelService.save(new ArrayList<>(), new ArrayList<>(), Collections.singletonList(a), Collections.singletonList(t), new ArrayList<>());
	}
}
