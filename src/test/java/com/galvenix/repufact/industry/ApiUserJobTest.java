/*
 * Checks how API users are added, validated, updated and deleted, and how each user's
 * per-organization limits and the uploaded client sheet are handled. Helpers build an ApiUser or
 * ApiUserOrganizationConfig with fixed values. Two wrappers then call ApiUserCustomValidator or
 * ApiUserSettingsCustomValidator with the form map they read, and the tests assert the status code
 * each returns. The sheet tests build a real .xlsx file in memory with Apache POI and pass it as a
 * multipart request, so the validator parses the same format a browser upload would send. Password
 * checks use BCrypt.checkpw on the stored value, because the stored value is a hash and not the
 * plain text.
 */
package com.galvenix.repufact.industry;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.security.crypto.bcrypt.BCrypt;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ValidationResponse;

/** API users: the add form's checks, BCrypt passwords and credentials, their organization settings and the client sheet. */
public class ApiUserJobTest extends AccountJobTestBase {

	@Autowired
	private ApiUserService apiUserService;
	@Autowired
	private ApiUserOrganizationConfigService apiUserOrganizationConfigService;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private ClientService clientService;
	@Autowired
	private MessageSource messageSource;

	/**
	 * Fills every field the add form needs. The client id comes from unique(...), so each user
	 * gets its own credentials row.
	 */
	private ApiUser apiUser(String userName, String password, String confirmPassword) {
		ApiUser apiUser = new ApiUser();
		apiUser.setUserName(userName);
		apiUser.setPassword(password);
		apiUser.setConfirmPassword(confirmPassword);
		apiUser.setUserEnabled(1);
		apiUser.setUsageLimit(500);
		apiUser.setClientId(unique("client"));
		apiUser.setClientSecret("s3cret");
		return apiUser;
	}

	private ValidationResponse validate(ApiUser apiUser) {
		HashMap<String, Object> form = new HashMap<>();
		form.put("apiUser", apiUser);
		// The validator reads the user from the form map under the key "apiUser". Its status stays
		// null when every check passes.
		return new ApiUserCustomValidator().validAddApiUser(messageSource, form, apiUserService, "API_USER");
	}

	/**
	 * Trade reviews are switched on and the status is ACTIVE, so tests only vary the organization
	 * and the three limits.
	 */
	private ApiUserOrganizationConfig settings(int organizationId, int trade, int mentions, int competitors) {
		ApiUserOrganizationConfig config = new ApiUserOrganizationConfig();
		config.setOrganizationId(organizationId);
		config.setTradeReviews(true);
		config.setMaximumTradeReviewsLimit(trade);
		config.setMaximumSocialMentionLimit(mentions);
		config.setMaximumCompetitorPerHotel(competitors);
		config.setStatus("ACTIVE");
		return config;
	}

	@Test
	public void anAdminAddsAnApiUserWithCredentialsAndOrganizationSettings() {
		String admin = user("GHN_ADMIN");
		String hotel = unique("Hotel");
		int organizationId = organization(hotel);
		String userName = unique("partner");
		ApiUser apiUser = apiUser(userName, "Api#Pass1", "Api#Pass1");
		String clientId = apiUser.getClientId();
		assertNull(validate(apiUser).getStatus());

		apiUserService.save(apiUser, admin);
		apiUserOrganizationConfigService.save(settings(organizationId, 200, 50, 3), admin);

		int id = apiUserService.getIdByName(userName);
		ApiUser saved = apiUserService.getById(id);
		// The stored password is a BCrypt hash of the given one. The plain text is also expected
		// back from getPlainPassword.
		assertTrue(BCrypt.checkpw("Api#Pass1", saved.getPassword()));
		assertEquals("Api#Pass1", saved.getPlainPassword());
		assertEquals(userId(admin), saved.getCreatedUserId());
		// The client secret is stored in a separate credentials table, keyed by the user id
		// together with the client id.
		assertEquals("s3cret", jdbcTemplate.queryForObject(
				"SELECT CLIENT_SECRET FROM GHN_API_CREDENTIALS WHERE USERID = ? AND CLIENT_ID = ?", String.class, id, clientId));
		ApiUserOrganizationConfigUI config = apiUserOrganizationConfigService.getByUserId(id).get(0);
		assertEquals(organizationId, config.getOrganizationId());
		assertEquals(200, config.getMaximumTradeReviewsLimit());
		assertTrue(config.isTradeReviews());
		assertTrue(apiUserOrganizationConfigService.isExists(organizationId, id));
		// getById is given the API user id here, and the client name it returns is the
		// organization's name.
		assertEquals(hotel, apiUserOrganizationConfigService.getById(id).getClientName());
		ApiUserUI listed = apiUserService.listAll().stream().filter(u -> u.getUserName().equals(userName)).findFirst().get();
		assertEquals(id, listed.getUserId());
		assertEquals(1, listed.getOrganizationCount());
		assertEquals(clientId, listed.getClientId());
	}

	@Test
	public void theAddFormRejectsAnEmptyOrTakenNameAndAWrongPassword() {
		String taken = unique("partner");
		apiUserService.save(apiUser(taken, "Api#Pass1", "Api#Pass1"));

		// A name of only spaces counts as empty, like the blank password two lines below.
		assertEquals("EMPTY_USERNAME", validate(apiUser("  ", "a", "a")).getStatus());
		ValidationResponse duplicate = validate(apiUser(taken, "a", "a"));
		assertEquals("DUPLICATE_USERNAME", duplicate.getStatus());
		assertEquals("An API user with this user name already exists.", duplicate.getErrorMessageList().get(0).getMessage());
		assertEquals("EMPTY_PASSWORD", validate(apiUser(unique("p"), " ", " ")).getStatus());
		assertEquals("CONFORM_PASSWORD_MISMATCH", validate(apiUser(unique("p"), "one", "two")).getStatus());
		try {
			// Past the validator, the service itself refuses a taken name with
			// GHNDataAccessException and this message.
			apiUserService.save(apiUser(taken, "Other#2", "Other#2"));
			fail("a taken API user name must not be saved twice");
		} catch (GHNDataAccessException e) {
			assertEquals("Api User already exists.", e.getMessage());
		}
	}

	@Test
	public void anApiUserIsUpdatedWithANewHashedPasswordAndHisSettingsChange() {
		String userName = unique("partner");
		apiUserService.save(apiUser(userName, "Api#Pass1", "Api#Pass1"));
		int id = apiUserService.getIdByName(userName);
		ApiUser apiUser = apiUserService.getById(id);
		// A new plain password is set on the read-back user. After update, the stored value must
		// be a hash that matches it.
		apiUser.setPassword("New#Pass2");
		apiUser.setUserEnabled(0);
		apiUserService.update(apiUser);
		ApiUser updated = apiUserService.getById(id);
		assertTrue(BCrypt.checkpw("New#Pass2", updated.getPassword()));
		assertEquals(0, updated.getUserEnabled());

		// a sheet's organization is added, then set inactive
		int organizationId = organization(unique("Hotel"));
		ApiUserOrganizationConfig config = settings(organizationId, 10, 5, 2);
		config.setUserId(id);
		config.setApiUserId(id);
		config.setOrganizationExcelUpload(true);
		// The first update adds settings for the organization. The second, with the same
		// organization and user, changes that row, so only one row exists afterwards, with status
		// INACTIVE and limit 20.
		apiUserOrganizationConfigService.update(config);
		config.setStatus("INACTIVE");
		config.setMaximumTradeReviewsLimit(20);
		apiUserOrganizationConfigService.update(config);
		ApiUserOrganizationConfigUI saved = apiUserOrganizationConfigService.getByUserId(id).get(0);
		assertEquals(1, apiUserOrganizationConfigService.getByUserId(id).size());
		assertEquals("INACTIVE", saved.getStatus());
		assertEquals(20, saved.getMaximumTradeReviewsLimit());

		// Deleting by the API user id is expected to remove both the user and all of its
		// organization settings.
		apiUserOrganizationConfigService.delete(new Integer[] { id });
		assertFalse(apiUserService.isExists(userName));
		assertTrue(apiUserOrganizationConfigService.getByUserId(id).isEmpty());
	}

	/** the client sheet as the settings page uploads it; a row is "organization id,client name,status" */
	private MockMultipartHttpServletRequest upload(String... rows) throws Exception {
		// Both resources are closed by try-with-resources after the bytes are copied out.
		try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
			Sheet sheet = workbook.createSheet("clients");
			Row header = sheet.createRow(0);
			header.createCell(0).setCellValue("Organization Id");
			header.createCell(1).setCellValue("Client Name");
			header.createCell(2).setCellValue("Status");
			// Row 0 is the header, so data row r goes to sheet row r + 1. Each text row is split
			// on commas, which means a client name cannot contain a comma.
			for (int r = 0; r < rows.length; r++) {
				String[] cells = rows[r].split(",");
				Row row = sheet.createRow(r + 1);
				// The organization id is written as a numeric cell, as a spreadsheet program would
				// store a typed number.
				row.createCell(0).setCellValue(Double.parseDouble(cells[0]));
				row.createCell(1).setCellValue(cells[1]);
				row.createCell(2).setCellValue(cells[2]);
			}
			// The workbook must be written before toByteArray, or the file would be empty.
			workbook.write(bytes);
			MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
			// The part is named "file" and given an .xlsx name, to match the upload the settings
			// page makes.
			request.addFile(new MockMultipartFile("file", unique("clients") + ".xlsx", null, bytes.toByteArray()));
			return request;
		}
	}

	private ValidationResponse validateSettings(ApiUserOrganizationConfig config, MockMultipartHttpServletRequest request)
			throws Exception {
		HashMap<String, Object> form = new HashMap<>();
		form.put("apiUserOrganizationConfig", config);
		// The settings validator reads the config under "apiUserOrganizationConfig" and gets the
		// upload request, a null argument, a mock response and a mock session.
		return new ApiUserSettingsCustomValidator(messageSource, form, apiUserOrganizationConfigService,
				organizationService, clientService).validAddApiUser(messageSource, form, apiUserService,
						"API_USER_SETTINGS", request, null, new MockHttpServletResponse(), new MockHttpSession());
	}

	@Test
	public void theClientSheetOfTheSettingsIsCheckedAgainstTheClients() throws Exception {
		String name = unique("Hotel");
		int client = organization(name);
		insert("INSERT INTO GHN_CLIENT (ORGANIZATION_ID, ENABLED, CREATED_USER_ID) VALUES (?, 1, 0)", client);
		String otherName = unique("Hotel");
		int notClient = organization(otherName);

		// The organization id in the settings is 0 because the sheet supplies the ids. A row
		// naming an enabled client with its matching name passes, and its id and status are
		// returned.
		ValidationResponse ok = validateSettings(settings(0, 100, 10, 2), upload(client + "," + name + ",ACTIVE"));
		assertEquals("UPLOAD_SUCCESS", ok.getStatus());
		assertEquals(asList(client), ok.getOrganizationIds());
		assertEquals(asList("ACTIVE"), ok.getStatusList());

		// Only the first row is valid. The second names an organization that is no client, and the
		// third has a client id with a wrong name. Any bad row makes the whole upload fail, and
		// the response carries the path of an error sheet.
		ValidationResponse errors = validateSettings(settings(0, 100, 10, 2),
				upload(client + "," + name + ",ACTIVE", notClient + "," + otherName + ",ACTIVE", client + ",Wrong name,ACTIVE"));
		assertEquals("EXCEL_UPLOAD_ERROR", errors.getStatus());
		assertEquals(messageSource.getMessage("excel.upload.error", null, null), errors.getErrorMessage());
		assertTrue(errors.getSuccessObject().containsKey("industryKpiErrorsExcelPath"));
	}

	@Test
	public void negativeLimitsAndNoCompetitorAreRejectedBeforeTheSheet() throws Exception {
		// The limits are checked in order before the sheet is read. Each case passes the earlier
		// checks and fails exactly one: a negative trade limit, then a negative mention limit,
		// then zero competitors.
		assertEquals("EMPTY_TRADE_REVIEWS", validateSettings(settings(0, -1, 10, 2), upload()).getStatus());
		assertEquals("EMPTY_SOCIAL_MENTIONS", validateSettings(settings(0, 1, -1, 2), upload()).getStatus());
		assertEquals("EMPTY_COMPETITOR", validateSettings(settings(0, 1, 1, 0), upload()).getStatus());
		// a sheet with its header only
		ValidationResponse empty = validateSettings(settings(0, 1, 1, 1), upload());
		assertEquals("INVALID_EXCEL", empty.getStatus());
		assertEquals("Invalid Excel. Please download the template and try again.",
				empty.getErrorMessageList().get(0).getMessage());
	}
}
