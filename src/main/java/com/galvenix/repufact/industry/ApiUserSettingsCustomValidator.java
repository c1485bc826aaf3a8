/*
 * Checks an API user's organization limits, then reads an uploaded Excel sheet of organization id,
 * client name and status rows and validates each row against OrganizationService and
 * ClientService. The limits are checked first, and each failing limit returns at once before any
 * file is touched. Next, FileUtils.excelBasicValidation stores the upload, GenericExcelParserImpl
 * maps the first sheet into ApiUserOrganizationConfigUI rows, and ExcelUtility.fileDataError vets
 * the parse result. Bad rows get a comment on the offending cell. If any row failed or a client
 * name repeats, the marked workbook is written back over the uploaded file and returned through
 * ExcelUtility.returnErrorExcel; otherwise the status is UPLOAD_SUCCESS.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.ErrorMessage;
import com.galvenix.repufact.common.ExcelData;
import com.galvenix.repufact.common.ExcelUtility;
import com.galvenix.repufact.common.GHNValidator;
import com.galvenix.repufact.common.GenericExcelParserImpl;
import com.galvenix.repufact.common.ValidationResponse;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

public class ApiUserSettingsCustomValidator {

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private ClientService clientService;

	public ApiUserSettingsCustomValidator(MessageSource messageSource, HashMap<String, Object> apiUserMap,
			ApiUserOrganizationConfigService apiUserOrganizationConfigService, OrganizationService organizationService,
			ClientService clientService) {
		this.organizationService = organizationService;
		this.clientService = clientService;
	}

	/**
	 * The status of the returned response tells the caller which stage ended the call:
	 * EMPTY_TRADE_REVIEWS, EMPTY_SOCIAL_MENTIONS, EMPTY_COMPETITOR, INVALID_EXCEL or
	 * UPLOAD_SUCCESS, or whatever status excelBasicValidation or returnErrorExcel sets.
	 */
	public ValidationResponse validAddApiUser(MessageSource messageSource, HashMap<String, Object> apiUserHashMap,
			ApiUserService apiUserService, String userName, MultipartHttpServletRequest multipartHttpServletRequest,

			MultipartFile multipartFile, HttpServletResponse httpServletResponse, HttpSession session)
			throws IOException, InvalidFormatException, InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {

		ValidationResponse response = new ValidationResponse();
		List<ErrorMessage> errorMesage = new ArrayList<>();

		// The limits start at 0, so for any userName other than "API_USER_SETTINGS" the competitor
		// check below sees 0 <= 0 and returns EMPTY_COMPETITOR before the file is read.
		int maximumTradeReviews = 0;
		int maximumSocialMentions = 0;
		int maximumCompetitorPerHotel = 0;
		if (userName.equals("API_USER_SETTINGS")) {

			// The map must hold an ApiUserOrganizationConfig under this key, because its getters
			// are called at once.
			ApiUserOrganizationConfig apiUserList = (ApiUserOrganizationConfig) apiUserHashMap
					.get("apiUserOrganizationConfig");

			maximumTradeReviews = apiUserList.getMaximumTradeReviewsLimit();
			maximumSocialMentions = apiUserList.getMaximumSocialMentionLimit();
			maximumCompetitorPerHotel = apiUserList.getMaximumCompetitorPerHotel();

		}

		// Zero is allowed for trade reviews and mentions and only negatives are rejected, while
		// the competitor limit must be at least 1; only the first failing limit is reported.
		if (maximumTradeReviews < 0) {
			response.setStatus("EMPTY_TRADE_REVIEWS");
			errorMesage.add(new ErrorMessage("maxNumberOfTradeReviews",
					messageSource.getMessage("empty.tradeReviews", new Object[] {}, Locale.ENGLISH)));
			response.setErrorMessageList(errorMesage);
			return response;

		}
		if (maximumSocialMentions < 0) {
			response.setStatus("EMPTY_SOCIAL_MENTIONS");
			errorMesage.add(new ErrorMessage("maxNumberOfMentions",
					messageSource.getMessage("empty.socialMentions", new Object[] {}, Locale.ENGLISH)));
			response.setErrorMessageList(errorMesage);
			return response;

		}
		if (maximumCompetitorPerHotel <= 0) {
			response.setStatus("EMPTY_COMPETITOR");
			errorMesage
					.add(new ErrorMessage("maximumCompetitorPerHotel", messageSource.getMessage("empty.socialMentions",
							new Object[] {}, Locale.ENGLISH)));
			response.setErrorMessageList(errorMesage);
			return response;

		}

		FileInputStream fileInputStream = null;

		// The upload directory comes from a message resource, with the user's home directory
		// passed in as its first argument.
		String clientNameFileUploadPath = messageSource.getMessage("label.clientNameFilePath",
				new Object[] { System.getProperty("user.home") }, Locale.ENGLISH);

		response = FileUtils.excelBasicValidation(multipartHttpServletRequest, multipartFile, fileInputStream,
				clientNameFileUploadPath);
		// Only "ERRORS_EMPTY" goes on to parsing; any other status from the basic validation is
		// returned unchanged by the final return.
		if (response.getStatus().equals("ERRORS_EMPTY")) {
			// Names and types pair up by position: column 0 is the numeric organizationId, column
			// 1 the clientName string, column 2 the status string.
			String columns[] = { "organizationId", "clientName", "status" };
			String types[] = { "numeric", "string", "string" };
			Map<String, Object> successObjectMap = (Map<String, Object>) response.getSuccessObject().get("fileMap");
			String uploadedFilePath = (String) successObjectMap.get("uploadedFilePath");

			FileInputStream file = null;
			file = new FileInputStream(uploadedFilePath);
			Workbook workbook = WorkbookFactory.create(file);

			Sheet sheet = workbook.getSheetAt(0);
			Font font = workbook.createFont();
			CreationHelper factory = workbook.getCreationHelper();
			Drawing drawing = sheet.createDrawingPatriarch();
			ClientAnchor anchor = factory.createClientAnchor();
			// One style marks error cells and the other is used to clear earlier marks.
			CellStyle errorCellStyle = workbook.createCellStyle();
			CellStyle removeErrorCellStyle = workbook.createCellStyle();

			List<String> clientNamesList = new ArrayList<>();
			List<String> statusList = new ArrayList<>();
			List<Integer> organizationIds = new ArrayList<>();
			Map<String, Object> parsedExcelData = new GenericExcelParserImpl().parseExcelSheetAPI(sheet, columns,
					types, ApiUserOrganizationConfigUI.class);

			// fileDataError may replace the response; its status decides between row checks and
			// INVALID_EXCEL.
			response = ExcelUtility.fileDataError(response, parsedExcelData, file);

			if (response.getStatus().equals("SUCCESS")) {
				List<ExcelData> excelDataList = (List<ExcelData>) parsedExcelData.get("excelDataList");

				// count adds one for the header row; for example, 3 data rows give a count of 4
				// for findDuplicates.
				int count = excelDataList.size() + 1;
				boolean hasErrors = false;
				// Row 0 is the header, so list item i is written against sheet row i + 1; this
				// relies on the parser returning one item per data row.
				int rowNumber = 1;

				List<ApiUserOrganizationConfigUI> apiUserOrganizationConfigUIList = (List<ApiUserOrganizationConfigUI>) parsedExcelData
						.get("list");
				for (int i = 0; i < apiUserOrganizationConfigUIList.size(); i++) {
					// columnNumber stays 0, so id errors go on column A and client errors on
					// column B (columnNumber + 1).
					int columnNumber = 0;
					int _clientId = apiUserOrganizationConfigUIList.get(i).getOrganizationId();
					String clientName = apiUserOrganizationConfigUIList.get(i).getClientName();

					String status = apiUserOrganizationConfigUIList.get(i).getStatus();
					// A row is checked against the services only when the name and status have
					// text and the id is positive; any other row gets an "empty.cell" mark on the
					// id cell.
					if (StringUtils.hasText(clientName) && StringUtils.hasText(status) && _clientId > 0) {
						boolean organizationExist = organizationService.organizationId(clientName, _clientId);

						// Clears any earlier error mark on the id cell, so a corrected re-upload
						// does not keep stale marks.
						ExcelUtility.removeErrorDataFromExcel(sheet, removeErrorCellStyle, rowNumber, columnNumber);
						if (organizationExist) {
							boolean isClient = clientService.isClientEnabled(_clientId);
							if (isClient) {
								// The three lists are filled in step, so the same index refers to
								// the same accepted row; the response holds the id and status
								// lists themselves.
								organizationIds.add(_clientId);
								clientNamesList.add(clientName);
								statusList.add(status);
								response.setOrganizationIds(organizationIds);
								response.setStatusList(statusList);

								ExcelUtility.removeErrorDataFromExcel(sheet, removeErrorCellStyle, rowNumber,
										columnNumber + 1);
							} else {
								errorMesage.add(new ErrorMessage("files", messageSource
										.getMessage("client.Not.Exist", new Object[] {}, Locale.ENGLISH)));
								response.setErrorMessageList(errorMesage);
								sheet.getRow(rowNumber).getCell(columnNumber + 1).removeCellComment();

								// A cell that already carries a comment is counted as an error
								// without adding a second comment.
								if (sheet.getCellComment(new org.apache.poi.ss.util.CellAddress(rowNumber, columnNumber + 1)) != null) {

									hasErrors = true;
								} else {
									errorMesage.add(new ErrorMessage("files", messageSource
											.getMessage("client.Not.Exist", new Object[] {}, Locale.ENGLISH)));
									response.setErrorMessageList(errorMesage);

									hasErrors = ExcelUtility.addErrorDataToExcel(sheet, errorCellStyle, font, drawing,
											anchor, factory, rowNumber, columnNumber + 1, messageSource,
											"invalid.organizationName");

								}
							}
						} else {
							// The organization does not match the given name and id, so the error
							// goes on the id cell unless that cell already has a comment.
							if (sheet.getCellComment(new org.apache.poi.ss.util.CellAddress(rowNumber, columnNumber)) != null) {

								hasErrors = true;
							} else {
								errorMesage.add(new ErrorMessage("files",
										messageSource.getMessage("client.Not.Exist", new Object[] {}, Locale.ENGLISH)));
								response.setErrorMessageList(errorMesage);
								hasErrors = ExcelUtility.addErrorDataToExcel(sheet, errorCellStyle, font, drawing,
										anchor, factory, rowNumber, columnNumber, messageSource, "invalid.clientId");

							}

						}
					} else {

						// Drops any old comment before adding the "empty.cell" comment; row
						// rowNumber must exist in the sheet.
						sheet.getRow(rowNumber).getCell(columnNumber).removeCellComment();
						hasErrors = ExcelUtility.addErrorDataToExcel(sheet, errorCellStyle, font, drawing, anchor,
								factory, rowNumber, columnNumber, messageSource, "empty.cell");
						errorMesage.add(new ErrorMessage("files",
								messageSource.getMessage("client.Not.Exist", new Object[] {}, Locale.ENGLISH)));
						response.setErrorMessageList(errorMesage);

					}

					rowNumber++;

				}
				// Duplicates are looked for only among accepted rows; rejected rows do not count.
				boolean isDuplicateClientNamesExists = GHNValidator.checkDuplicate(clientNamesList);

				if (hasErrors || isDuplicateClientNamesExists) {

					// Column index 1 is the clientName column, and findDuplicates scans count rows
					// of it.
					String columnHeader = Commons.getColumnHeader(1);
					ExcelUtility.findDuplicates(count, sheet, columnHeader);

					// The marked workbook overwrites the uploaded file, and its path is stored in
					// the session under the same key that is passed to returnErrorExcel.
					FileOutputStream fileOutPutStream = new FileOutputStream(uploadedFilePath);
					String industryKpiErrorsExcelPath = "industryKpiErrorsExcelPath";
					session.setAttribute(industryKpiErrorsExcelPath, uploadedFilePath);
					return ExcelUtility.returnErrorExcel(fileOutPutStream, response, workbook, "excel.upload.error",
							messageSource, "INDUSTRY_KPI", industryKpiErrorsExcelPath);
					
				}

				else {
					// The ids and statuses were already set on the response while rows were
					// accepted; the client names are not returned.
					response.setStatus("UPLOAD_SUCCESS");
					return response;
				}
			} else {

				// Any status from fileDataError other than SUCCESS is replaced with INVALID_EXCEL
				// and an "invalid.excel" message.
				response.setStatus("INVALID_EXCEL");
				errorMesage.add(
						new ErrorMessage("files", messageSource.getMessage("invalid.excel", new Object[] {}, Locale.ENGLISH)));
				response.setErrorMessageList(errorMesage);

			}
		}

		return response;
	}

}
