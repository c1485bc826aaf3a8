/*
 * Exercises the geography services against the database, building parts of a country, city, area
 * and location chain and reading it back through the lookup, listing and child-check methods. Each
 * private helper saves one record and returns its id by looking it up by name. Tests therefore
 * draw every name from unique(...), so that each lookup matches one row. Each helper takes the id
 * returned by the one before it, so a chain must be built parent first. The @Before method inserts
 * a user row, and its user name is passed as the acting user to every save and update.
 */
package com.galvenix.repufact.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.common.GHNDataAccessException;

/** The geography masters: countries, cities, areas, location types and locations. */
public class GeoJobTest extends JobTestBase {

	/**
	 * Spring injects one service per geography table, plus one for location-type mappings and one
	 * that resolves an organization's whole chain.
	 */
	@Autowired private GeoCountryMasterService countryService;
	@Autowired private GeoCityMasterService cityService;
	@Autowired private GeoAreaMasterService areaService;
	@Autowired private GeoLocationTypeMasterService typeService;
	@Autowired private GeoLocationService locationService;
	@Autowired private GeoLocationTypeMappingService mappingService;
	@Autowired private GeoMasterService geoMasterService;

	/**
	 * User name of the row inserted before each test; services receive it as the acting user, and
	 * the country test compares the stored creator with its id.
	 */
	private String admin;

	/**
	 * Runs before every test, so each test saves under its own new user row.
	 */
	@Before
	public void admin() {
		admin = unique("geo") + "@example.com";
		jdbcTemplate.update("INSERT INTO GHN_USER (USER_NAME, USER_FIRST_NAME, ENABLED, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 'Geo', 1, 0, 0)", admin);
	}

	/**
	 * Saves a country and reads its id back by name; getIdByName throws GHNDataAccessException for
	 * a name never saved, as unknownCountryNameHasNoId expects.
	 */
	private int country(String name) {
		GeoCountryMaster country = new GeoCountryMaster();
		country.setGeoCountryName(name);
		// The code is the name's last six characters, e.g. "Country123456" gives "123456". A name
		// shorter than six characters makes substring throw StringIndexOutOfBoundsException.
		country.setGeoCountryCode(name.substring(name.length() - 6));
		countryService.save(country, admin);
		return countryService.getIdByName(name);
	}

	/**
	 * Saves a city under countryId, but looks its id up by the city name alone, without the
	 * country.
	 */
	private int city(String name, int countryId) {
		GeoCityMaster city = new GeoCityMaster();
		city.setGeoCityName(name);
		city.setGeoCountryId(countryId);
		cityService.save(city, admin);
		return cityService.getIdByName(name);
	}

	/**
	 * Saves an area under cityId and, like city(...), finds its id by name alone.
	 */
	private int area(String name, int cityId) {
		GeoAreaMaster area = new GeoAreaMaster();
		area.setGeoAreaName(name);
		area.setGeoCityId(cityId);
		areaService.save(area, admin);
		return areaService.getIdByName(name);
	}

	/**
	 * Saves a location type whose description is "near " plus the name, and returns its id by
	 * name.
	 */
	private int type(String name) {
		GeoLocationTypeMaster type = new GeoLocationTypeMaster();
		type.setGeoType(name);
		type.setGeoTypeDescription("near " + name);
		typeService.save(type, admin);
		return typeService.getIdByName(name);
	}

	/**
	 * Saves a location with fixed address and coordinates and the given type ids. Passing no type
	 * ids gives an empty list and a location without types.
	 */
	private int location(String name, int areaId, Integer... typeIds) {
		GeoLocationUI location = new GeoLocationUI();
		location.setGeoName(name);
		location.setGeoAreaId(areaId);
		location.setGeoAddress("1 Main Road");
		location.setGeoLatitude(12.5f);
		location.setGeoLongitude(77.25f);
		location.setGeoTypeIds(Arrays.asList(typeIds));
		locationService.save(location, admin);
		// JdbcTemplate.queryForObject throws if no row, or more than one row, has this GEO_NAME.
		return jdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_LOCATION WHERE GEO_NAME = ?", Integer.class, name);
	}

	@Test
	public void countryIsSavedReadUpdatedAndDeleted() {
		String name = unique("Country");
		int id = country(name);
		GeoCountryMaster saved = countryService.getById(id);
		assertEquals(name.substring(name.length() - 6), saved.getGeoCountryCode());
		// The creator recorded by save is the id of the user row inserted in admin(), resolved
		// from the user name passed in.
		assertEquals(userId(admin), saved.getCreatedUserId());
		assertTrue(countryService.isCountryNameExists(name));
		assertTrue(countryService.isCountryCodeExists(saved.getGeoCountryCode()));
		saved.setGeoCountryName(name + "x");
		countryService.update(saved, admin);
		assertEquals(name + "x", countryService.getById(id).getGeoCountryName());
		assertTrue(countryService.listAll().stream().anyMatch(c -> c.getId() == id));
		countryService.delete(new Integer[] { id });
		// Checks the renamed name, because that is the name the row carried when it was deleted.
		assertFalse(countryService.isCountryNameExists(name + "x"));
	}

	/**
	 * The expected exception is this test's only check: a name never saved yields
	 * GHNDataAccessException rather than a returned id.
	 */
	@Test(expected = GHNDataAccessException.class)
	public void unknownCountryNameHasNoId() {
		countryService.getIdByName(unique("NoSuchCountry"));
	}

	@Test
	public void citiesAreListedUnderTheirCountryAndGuardedByTheirAreas() {
		String countryName = unique("Country");
		int countryId = country(countryName);
		String cityName = unique("City");
		int cityId = city(cityName, countryId);
		assertTrue(cityService.isCityNameExists(cityName, countryId));
		// Adding 100000 gives a country id under which this city was not saved, so the same name
		// must not be found there.
		assertFalse(cityService.isCityNameExists(cityName, countryId + 100000));
		// The country is new, so exactly one city is listed, and each row carries the joined
		// country name.
		List<GeoCityMasterUI> cities = cityService.listCitiesByCountryId(countryId, 0);
		assertEquals(1, cities.size());
		assertEquals(countryName, cities.get(0).getGeoCountryName());
		assertEquals(cityName, cityService.getById(cityId).getGeoCityName());
		assertEquals(cityName, cityService.listOfCityByCountry(countryName).get(0).getGeoCityName());

		// childRelationExists returns one message per city that still has areas. checkChildKeys
		// returns the names of countries that still have cities.
		assertTrue(cityService.childRelationExists(new Integer[] { cityId }).isEmpty());
		assertEquals(Collections.singletonList(countryName), countryService.checkChildKeys(new Integer[] { countryId }));
		area(unique("Area"), cityId);
		// The message is compared word for word, so any change to its text breaks this assertion.
		assertEquals(Collections.singletonList(cityName + " is mapped with a area"),
				cityService.childRelationExists(new Integer[] { cityId }));
	}

	@Test
	public void areasAreListedWithTheirCityAndCountry() {
		String countryName = unique("Country");
		int countryId = country(countryName);
		String cityName = unique("City");
		int cityId = city(cityName, countryId);
		String areaName = unique("Area");
		int areaId = area(areaName, cityId);
		assertTrue(areaService.isGeoAreaNameExists(areaName, cityId));
		List<GeoAreaMasterUI> areas = areaService.listAllArea(countryId, cityId);
		assertEquals(1, areas.size());
		assertEquals(areaName, areas.get(0).getGeoAreaName());
		assertEquals(cityName, areas.get(0).getGeoCityName());
		assertEquals(countryName, areaService.getById(areaId).getGeoCountryName());
		// list(areaId) is checked for the city id; getById is checked for the country name joined
		// from the city's country.
		assertEquals(cityId, areaService.list(areaId).getGeoCityId());
		// hasGeoAreaChilds is false for an empty area and true once a location, here one without
		// types, is saved in it.
		assertFalse(areaService.hasGeoAreaChilds(new Integer[] { areaId }));
		location(unique("Loc"), areaId);
		assertTrue(areaService.hasGeoAreaChilds(new Integer[] { areaId }));
	}

	@Test
	public void locationKeepsItsTypesThroughUpdateAndDelete() {
		// Builds the chain inline: country first, then a city under it, then an area under the
		// city.
		int areaId = area(unique("Area"), city(unique("City"), country(unique("Country"))));
		String beach = unique("Beach"), airport = unique("Airport");
		int beachId = type(beach), airportId = type(airport);
		assertTrue(typeService.isGeoLocationTypeExists(beach));
		String name = unique("Loc");
		int id = location(name, areaId, beachId, airportId);

		GeoLocationUI saved = locationService.getById(id);
		assertEquals(12.5f, saved.getGeoLatitude(), 0.001);
		assertEquals(saved.getGeoAreaName(), areaService.getById(areaId).getGeoAreaName());
		// The type names are joined with a comma and no space, in beach, airport order, e.g.
		// "Beach1,Airport2" for names Beach1 and Airport2.
		assertEquals(beach + "," + airport, locationService.getStringOfGeoTypes(id));
		assertEquals(2, mappingService.listAll(id).size());
		// A type counts as having children while some location is mapped to it.
		assertTrue(typeService.hasGeoLocationTypeChilds(new Integer[] { beachId }));
		assertEquals(Arrays.asList(beach, airport),
				typeService.listGeoLocationTypesForLocation(id).stream().map(GeoLocationTypeMaster::getGeoType).collect(Collectors.toList()));

		// Update replaces the whole type list, so the beach mapping is dropped and beach then has
		// no children.
		saved.setGeoTypeIds(Collections.singletonList(airportId));
		saved.setGeoDescription("by the runway");
		locationService.update(saved, admin);
		assertEquals(airport, locationService.getStringOfGeoTypes(id));
		assertEquals("by the runway", locationService.getById(id).getGeoDescription());
		assertFalse(typeService.hasGeoLocationTypeChilds(new Integer[] { beachId }));

		// Deleting the location also removes its type mappings, so listAll for its id comes back
		// empty.
		locationService.delete(new Integer[] { id });
		assertTrue(mappingService.listAll(id).isEmpty());
		assertFalse(locationService.isGeoLocationNameExists(name));
	}

	@Test
	public void typeMappingIsSavedAndListedForItsLocation() {
		int areaId = area(unique("Area"), city(unique("City"), country(unique("Country"))));
		// The location starts with no types, so the mapping saved below is the only one listAll
		// can find.
		int locationId = location(unique("Loc"), areaId);
		GeoLocationTypeMapping mapping = new GeoLocationTypeMapping();
		mapping.setGeoLocationId(locationId);
		mapping.setGeoLocationTypeId(type(unique("Mall")));
		mappingService.save(Collections.singletonList(mapping));
		List<GeoLocationTypeMapping> mappings = mappingService.listAll(locationId);
		assertEquals(1, mappings.size());
		assertEquals(mapping.getGeoLocationTypeId(), mappings.get(0).getGeoLocationTypeId());
	}

	@Test
	public void theTypesALocationLacksAreListedForItsUpdate() {
		int areaId = area(unique("Area"), city(unique("City"), country(unique("Country"))));
		String beach = unique("Beach"), fort = unique("Fort");
		int locationId = location(unique("Loc"), areaId, type(beach));
		type(fort);
		// getGeoLocationListToUpdate lists the types the location is not mapped to. Fort, made
		// after the location, appears; beach, already mapped, does not.
		List<String> lacked = locationService.getGeoLocationListToUpdate(locationId).stream().map(GeoLocation::getGeoType)
				.collect(Collectors.toList());
		assertTrue(lacked.contains(fort));
		assertFalse(lacked.contains(beach));
	}

	@Test
	public void organizationGeographyIsReadThroughItsLocationAndArea() {
		String country = unique("Country"), city = unique("City"), area = unique("Area"), loc = unique("Loc");
		int areaId = area(area, city(city, country(country)));
		int locationId = location(loc, areaId);
		// The organization and its link to the location are inserted with SQL. MAX(ID) in this
		// fresh area can only be the organization just inserted.
		jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION (ORGANIZATION_FULL_NAME, ENABLED, GEO_AREA_ID) VALUES (?, 1, ?)", unique("Hotel"), areaId);
		int orgId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_ORGANIZATION WHERE GEO_AREA_ID = ?", Integer.class, areaId);
		jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION_GEO_DATA_MAPPING (GEO_NAME_ID, ORGANIZATION_ID) VALUES (?, ?)", locationId, orgId);
		OrganizationUI organization = new OrganizationUI();
		organization.setId(orgId);

		// getByOrg needs only the organization's id to return the country, city, area and location
		// names.
		GeoMasterUI geo = geoMasterService.getByOrg(organization);
		assertEquals(Arrays.asList(country, city, area, loc),
				Arrays.asList(geo.getGeoCountryName(), geo.getGeoCityName(), geo.getGeoAreaName(), geo.getGeoName()));
		assertEquals(loc, geoMasterService._getByOrg(organization).getGeoName());
		assertEquals(city, countryService.getCountryCityAreaName(orgId).get(0).getGeoCityName());
		assertEquals(loc, locationService.listSelectedLocationsForOrganization(orgId).get(0).getGeoName());
		// listLocationsForOrganization leaves out the location the organization already has, while
		// listSelectedLocationsForOrganization returns it.
		assertFalse(locationService.listLocationsForOrganization(orgId).stream().anyMatch(l -> l.getId() == locationId));

		// With an id that has no rows, getByOrg still returns an object, but its location name is
		// null.
		organization.setId(-1);
		assertEquals(null, geoMasterService.getByOrg(organization).getGeoName());
	}

	@Test
	public void onlyCountriesWithCitiesAreReportedAsGuarded() {
		String withCity = unique("Country"), without = unique("Country");
		int withCityId = country(withCity), withoutId = country(without);
		city(unique("City"), withCityId);
		// Of two new countries, only the one with a city is returned by checkChildKeys, and by its
		// name.
		assertEquals(Collections.singletonList(withCity), countryService.checkChildKeys(new Integer[] { withCityId, withoutId }));
	}

	@Test
	public void allAreasAreListed() {
		String areaName = unique("Area");
		int areaId = area(areaName, city(unique("City"), country(unique("Country"))));
		// allAreaList holds areas from every test, so the check looks for this area's id and name
		// among them rather than counting rows.
		assertTrue(areaService.allAreaList().stream().anyMatch(a -> a.getId() == areaId && areaName.equals(a.getGeoAreaName())));
	}
}
