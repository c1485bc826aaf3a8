/*
 * Reads an uploaded workbook of client, competitor and office sheets, validates each row, and
 * either saves everything in one transaction or writes the problems into the file as red-bordered
 * cell comments. importExcel stores the upload, clears old marks and checks the template. It then
 * gives every row to each parse method, which acts only on rows tagged for it in column 0 and
 * fills per-organization maps, lists and a shared error list. Saving runs client, office and
 * features, then each non-empty competitor. A database error is mapped back to its cell, saved
 * client records are deleted and the transaction is rolled back.
 */
package com.galvenix.repufact.common;

import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.FeatureMaster;
import com.galvenix.repufact.industry.GeoCountryMasterService;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationAttributeService;
import com.galvenix.repufact.industry.OrganizationAttributeUI;
import com.galvenix.repufact.industry.OrganizationBrandService;
import com.galvenix.repufact.industry.OrganizationGroupService;
import com.galvenix.repufact.industry.OrganizationService;
import com.galvenix.repufact.industry.OrganizationUI;
import com.galvenix.repufact.industry.RoleFeature;
import com.galvenix.repufact.industry.UserService;
import com.galvenix.repufact.industry.UserUI;
import com.galvenix.repufact.review.SourceMasterUI;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFComment;
import org.apache.poi.xssf.usermodel.XSSFCreationHelper;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.util.StringUtils;

/**
 * @Description This class implemented for parsing and storing data entered in Excel 
 *
 */
@Service
public class ImportExcelServiceImpl implements ImportExcelService {

	/**
	 * Timestamp stamped as created and updated date on every parsed record object. importExcel
	 * replaces it at the start of each import, so all records of one upload carry the same instant
	 * and not the time the service was created.
	 */
	Date today = new Date();
	/**
	 * Formats today as year-month-day text, because the organization and user maps passed to the
	 * DAO carry their dates as strings rather than Date objects.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Text form of today, refreshed together with it in importExcel and written under createdDate
	 * and updatedDate by parseOrganization and parseUser on every row they see.
	 */
	String dateStr = formatter.format(today);
	/**
	 * Shared formatter that turns a cell into the text a user would see, using the formula
	 * evaluator for formula cells. A missing cell formats as an empty string, which is why the
	 * parse methods call trim and equals on the results without null checks.
	 */
	DataFormatter objDefaultFormat = new DataFormatter();
	@Inject
	GeoCountryMasterService geoCountryMasterService;
	@Inject
	OrganizationAttributeService organizationAttributeService;
	@Inject
	OrganizationService organizationService;
	@Inject
	OrganizationBrandService organizationBrandService;
	@Inject
	OrganizationGroupService organizationGroupService;
	@Inject
	UserService userService;
	/**
	 * Performs the inserts. Its saveOrganization reports database-level problems in the returned
	 * map under importExcelDaoErrorList rather than by throwing, and saveExcelData checks that
	 * entry after each call.
	 */
	@Inject
	private ImportExcelDao importExcelDao;
	/**
	 * Supplies every row tag, column label, map key and error text in English. The template's
	 * column 0 tags and column 2 labels must match these messages, or the rows are silently passed
	 * over by the parsers.
	 */
	@Inject
	private MessageSource messageSource;
	/**
	 * Used only to find the web application's real root path, where the uploaded file is stored,
	 * cleared, parsed and later rewritten with error comments.
	 */
	@Inject
	private ServletContext context;
	/**
	 * Drives the manual transaction around saving, so a failure in any save call rolls back the
	 * inserts of the whole upload together instead of leaving part of it stored.
	 */
	@Inject
	private PlatformTransactionManager transactionManager;

	private static final Logger logger = Logger.getLogger(ImportExcelServiceImpl.class);

	/**
	 * Returns true when the workbook passed validation and was saved, and false when validation
	 * errors were found and written into the stored copy of the file. Every row of every sheet is
	 * validated before anything is saved, so a user sees all problems at once. A database-level
	 * error during saving ends with a RuntimeException instead of false, an unknown extension with
	 * IllegalArgumentException, and a workbook that fails isValidTemplate with
	 * NoSuchMethodException.
	 */
	@Override
	public boolean importExcel(FileBean fileBean) throws Exception {
		logger.warn("*********************importing excel initiated**************************");
		// Refresh the shared timestamp so records of this upload are not stamped with the time of
		// an earlier upload or of service creation.
		today = new Date();
		dateStr = formatter.format(today);
		// -------------------------------------------//Clean memory ----//
		System.gc();
		// -------------------------------------------//copy uploaded file from
		// client to local ----//
		String contextPath = context.getRealPath(String.valueOf(File.separatorChar));
		// The client's file name is cut to its last path part with getName, so directory parts are
		// dropped; a name of reports/Hotel.xlsx is stored as Hotel.xlsx under the web root. A
		// later upload with the same name truncates and replaces the earlier file.
		File serverFile = new File(contextPath + new File(fileBean.getFileData().getOriginalFilename()).getName());
		BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(serverFile));
		outputStream.write(fileBean.getFileData().getBytes());
		outputStream.close();

		// Comments and styles left by an earlier failed upload of the same workbook are removed
		// first, so a corrected resubmission does not show stale error marks. It works on the
		// stored copy and must run before that copy is opened for parsing below.
		clearExcelErrors(serverFile);
		// -------------------------------------------//parsing xls file starts----//
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(serverFile));
		// Collects every validation problem found while parsing; its size alone decides whether
		// anything is saved or the errors are written back into the file.
		List<ImportExcelError> errorList = new ArrayList<ImportExcelError>();
		FormulaEvaluator evaluator = null;
		try {
			Workbook workbook;
			// The reader is chosen from the original file name, not the content: a name ending in
			// xls uses the binary reader, one ending in xlsx or xlsm the XML reader. A name such
			// as data.csv closes the stream and fails with IllegalArgumentException before any
			// parsing.
			if (fileBean.getFileData().getOriginalFilename().endsWith("xls")) {
				workbook = new HSSFWorkbook(bis);
				evaluator = workbook.getCreationHelper().createFormulaEvaluator();
			} else if (fileBean.getFileData().getOriginalFilename().endsWith("xlsx")
					|| fileBean.getFileData().getOriginalFilename().endsWith("xlsm")) {
				workbook = new XSSFWorkbook(bis);
				evaluator = workbook.getCreationHelper().createFormulaEvaluator();
			} else {
				bis.close();
				logger.error("Received file does not have a standard excel extension.");
				throw new IllegalArgumentException("Received file does not have a standard excel extension.");
			}
			// Rejects workbooks whose sheet names or first sheet do not follow the expected layout
			// before any row is parsed; the caller receives NoSuchMethodException.
			if (!isValidTemplate(workbook, evaluator)) {
				logger.error("***********************invalid excel template *************************************");
				throw new NoSuchMethodException();
			}
			// declare variables
			OrganizationUI clientOrganization = new OrganizationUI();
			// clientOrganization and userUI start empty and are filled by saveExcelData when the
			// client organization and its user are stored. The office and competitor saves that
			// follow read the client id, client number, user id and role from these same objects.
			UserUI userUI = new UserUI();
			int totalSheets = workbook.getNumberOfSheets();

			// Holds the ids of the saved client organization, its group, brand and user as text,
			// so manualRollbackDeleteOrganizations can delete them if a later save reports a
			// database error.
			Map<String, String> rollbackDataMap = new HashMap<String, String>();

			// client data
			Map<String, String> organizationData = new TreeMap<String, String>();
			// Containers for the client sheet. Each parse method receives its container, adds to
			// it and returns the same object, so the reassignments in the loop keep pointing at
			// the objects created here.
			List<OrganizationAttributeUI> organizationAttributeUIList = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIList = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIList = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIList = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIList = new ArrayList<DepartmentUI>();
			Map<String, String> userData = new TreeMap<String, String>();
			// Maps an organization or user attribute name to the sheet and row where it was read,
			// so errors from the database layer, which name only the attribute, can be placed back
			// on a cell.
			Map<String, ImportExcelError> daoErrorCellDetailMap = new HashMap<String, ImportExcelError>();
			// comp1 data
			Map<String, String> organizationDataComp1 = new TreeMap<String, String>();
			// Ten identical container sets for competitors. Set n is filled only from the sheet at
			// zero-based workbook position n, so competitor sheets must sit at positions 1 to 10;
			// a competitor sheet at position 0 or above 10 is read by no parser and raises no
			// error.
			List<OrganizationAttributeUI> organizationAttributeUIListComp1 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp1 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp1 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp1 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp1 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp1 = new HashMap<String, ImportExcelError>();
			// comp2 data
			Map<String, String> organizationDataComp2 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp2 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp2 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp2 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp2 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp2 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp2 = new HashMap<String, ImportExcelError>();
			// comp3 data
			Map<String, String> organizationDataComp3 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp3 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp3 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp3 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp3 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp3 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp3 = new HashMap<String, ImportExcelError>();
			// comp4 data
			Map<String, String> organizationDataComp4 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp4 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp4 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp4 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp4 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp4 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp4 = new HashMap<String, ImportExcelError>();
			// comp5 data
			Map<String, String> organizationDataComp5 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp5 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp5 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp5 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp5 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp5 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp5 = new HashMap<String, ImportExcelError>();
			// comp6 data
			Map<String, String> organizationDataComp6 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp6 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp6 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp6 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp6 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp6 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp6 = new HashMap<String, ImportExcelError>();
			// comp7 data
			Map<String, String> organizationDataComp7 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp7 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp7 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp7 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp7 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp7 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp7 = new HashMap<String, ImportExcelError>();
			// comp8 data
			Map<String, String> organizationDataComp8 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp8 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp8 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp8 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp8 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp8 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp8 = new HashMap<String, ImportExcelError>();
			// comp9 data
			Map<String, String> organizationDataComp9 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp9 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp9 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp9 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp9 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp9 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp9 = new HashMap<String, ImportExcelError>();
			// comp10 data
			Map<String, String> organizationDataComp10 = new TreeMap<String, String>();
			List<OrganizationAttributeUI> organizationAttributeUIListComp10 = new ArrayList<OrganizationAttributeUI>();
			List<SourceMasterUI> socialSourcesMasterUIListComp10 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> webSourcesMasterUIListComp10 = new ArrayList<SourceMasterUI>();
			List<SourceMasterUI> blogSourcesMasterUIListComp10 = new ArrayList<SourceMasterUI>();
			List<DepartmentUI> departmentUIListComp10 = new ArrayList<DepartmentUI>();
			Map<String, ImportExcelError> daoErrorCellDetailMapComp10 = new HashMap<String, ImportExcelError>();
			
			// Office-use organization details, filled field by field from the office sheet and
			// later saved under the client organization's id.
			OrganizationUI officeOrganizationUI = new OrganizationUI();
			// Receives the features marked yes on the office sheet; parseFeatures appends to the
			// list set on it here, and its role and user ids are filled only at save time.
			RoleFeature roleFeature = new RoleFeature();
			List<FeatureMaster> list = new ArrayList<FeatureMaster>();
			roleFeature.setFeatureMasterList(list);

			// -------------------------------------------//looping through sheets
			// ----//
			for (int sheetIndex = 0; sheetIndex < totalSheets; sheetIndex++) {
				// Sheets are read in workbook order, and the sheet's position rather than its name
				// picks the competitor container set.
				Sheet sheet = workbook.getSheetAt(sheetIndex);
				// The zero-based sheet index is stored in every error so writeErrorsToExcel can
				// find the sheet again with getSheetAt.
				int sheetNo = sheetIndex;
				// ------//sheet name----//
				String sheetName = sheet.getSheetName();

				// -------------------------------------------//looping through rows ----//
				for (Row row : sheet) {
					// --------------------------------------------//organization client
					// sheet----------------------//
					if (sheetName.toLowerCase().contains("organization")) {
						// Every row of a sheet whose lower-cased name contains organization is
						// offered to all client parsers in turn, and each ignores rows not tagged
						// for it. A sheet name holding more than one of the three keywords runs
						// more than one branch on the same rows.
						organizationData = parseOrganization(sheetNo, row, organizationData, evaluator, errorList,
								daoErrorCellDetailMap);
						// Set after parsing, so from the client's first row on, parseDepartments
						// can tell the client from a competitor by this key and keep contact
						// details.
						organizationData.put("type", "client");
						organizationAttributeUIList = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIList, evaluator,
								errorList);
						socialSourcesMasterUIList = parseSocialSources(sheetNo, row, socialSourcesMasterUIList, evaluator, errorList);
						webSourcesMasterUIList = parseWebSources(sheetNo, row, webSourcesMasterUIList, evaluator, errorList);
						blogSourcesMasterUIList = parseBlogSources(sheetNo, row, blogSourcesMasterUIList, evaluator, errorList);
						// The organization map is passed only so parseDepartments can read its
						// type and skip contact fields for competitors.
						departmentUIList = parseDepartments(sheetNo, row, departmentUIList, evaluator, errorList, organizationData);
						// -------------------------------------------//user ----//
						userData = parseUser(sheetNo, row, userData, evaluator, errorList, daoErrorCellDetailMap);
						logger.warn("departmentUIList::::" + departmentUIList.size());
						// The user name read so far is copied into the organization map under
						// userNameForValidation, which travels with it to
						// importExcelDao.saveOrganization. It is present only once the user name
						// row has been read, so rows above it do not set it.
						if (userData.size() > 0 && userData.get("userName") != null) {
							organizationData.put("userNameForValidation", userData.get("userName"));
						}
					}
					// --------------------------------------------//organization competitor
					// sheet----------------------//
					if (sheetName.toLowerCase().contains("competitor")) {
						// Competitor data goes to the container set matching the sheet's position:
						// a competitor sheet at position 3 fills the Comp3 containers, and its
						// errors carry sheet number 3.
						if (sheetIndex == 1) {
							// Set on every row before the parsers run, because parseDepartments
							// reads the type on this same row to drop department contact fields.
							organizationDataComp1.put("type", "competitor");
							organizationDataComp1 = parseOrganization(sheetNo, row, organizationDataComp1, evaluator, errorList,
									daoErrorCellDetailMapComp1);
							organizationAttributeUIListComp1 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp1,
									evaluator, errorList);
							socialSourcesMasterUIListComp1 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp1, evaluator,
									errorList);
							webSourcesMasterUIListComp1 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp1, evaluator, errorList);
							blogSourcesMasterUIListComp1 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp1, evaluator, errorList);
							departmentUIListComp1 = parseDepartments(sheetNo, row, departmentUIListComp1, evaluator, errorList,
									organizationDataComp1);
						}
						if (sheetIndex == 2) {
							organizationDataComp2.put("type", "competitor");
							organizationDataComp2 = parseOrganization(sheetNo, row, organizationDataComp2, evaluator, errorList,
									daoErrorCellDetailMapComp2);
							organizationAttributeUIListComp2 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp2,
									evaluator, errorList);
							socialSourcesMasterUIListComp2 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp2, evaluator,
									errorList);
							webSourcesMasterUIListComp2 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp2, evaluator, errorList);
							blogSourcesMasterUIListComp2 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp2, evaluator, errorList);
							departmentUIListComp2 = parseDepartments(sheetNo, row, departmentUIListComp2, evaluator, errorList,
									organizationDataComp2);
						}
						if (sheetIndex == 3) {
							organizationDataComp3.put("type", "competitor");
							organizationDataComp3 = parseOrganization(sheetNo, row, organizationDataComp3, evaluator, errorList,
									daoErrorCellDetailMapComp3);
							organizationAttributeUIListComp3 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp3,
									evaluator, errorList);
							socialSourcesMasterUIListComp3 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp3, evaluator,
									errorList);
							webSourcesMasterUIListComp3 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp3, evaluator, errorList);
							blogSourcesMasterUIListComp3 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp3, evaluator, errorList);
							departmentUIListComp3 = parseDepartments(sheetNo, row, departmentUIListComp3, evaluator, errorList,
									organizationDataComp3);
						}
						if (sheetIndex == 4) {
							organizationDataComp4.put("type", "competitor");
							organizationDataComp4 = parseOrganization(sheetNo, row, organizationDataComp4, evaluator, errorList,
									daoErrorCellDetailMapComp4);
							organizationAttributeUIListComp4 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp4,
									evaluator, errorList);
							socialSourcesMasterUIListComp4 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp4, evaluator,
									errorList);
							webSourcesMasterUIListComp4 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp4, evaluator, errorList);
							blogSourcesMasterUIListComp4 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp4, evaluator, errorList);
							departmentUIListComp4 = parseDepartments(sheetNo, row, departmentUIListComp4, evaluator, errorList,
									organizationDataComp4);
						}
						if (sheetIndex == 5) {
							organizationDataComp5.put("type", "competitor");
							organizationDataComp5 = parseOrganization(sheetNo, row, organizationDataComp5, evaluator, errorList,
									daoErrorCellDetailMapComp5);
							organizationAttributeUIListComp5 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp5,
									evaluator, errorList);
							socialSourcesMasterUIListComp5 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp5, evaluator,
									errorList);
							webSourcesMasterUIListComp5 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp5, evaluator, errorList);
							blogSourcesMasterUIListComp5 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp5, evaluator, errorList);
							departmentUIListComp5 = parseDepartments(sheetNo, row, departmentUIListComp5, evaluator, errorList,
									organizationDataComp5);
						}
						if (sheetIndex == 6) {
							organizationDataComp6.put("type", "competitor");
							organizationDataComp6 = parseOrganization(sheetNo, row, organizationDataComp6, evaluator, errorList,
									daoErrorCellDetailMapComp6);
							organizationAttributeUIListComp6 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp6,
									evaluator, errorList);
							socialSourcesMasterUIListComp6 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp6, evaluator,
									errorList);
							webSourcesMasterUIListComp6 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp6, evaluator, errorList);
							blogSourcesMasterUIListComp6 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp6, evaluator, errorList);
							departmentUIListComp6 = parseDepartments(sheetNo, row, departmentUIListComp6, evaluator, errorList,
									organizationDataComp6);
						}
						if (sheetIndex == 7) {
							organizationDataComp7.put("type", "competitor");
							organizationDataComp7 = parseOrganization(sheetNo, row, organizationDataComp7, evaluator, errorList,
									daoErrorCellDetailMapComp7);
							organizationAttributeUIListComp7 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp7,
									evaluator, errorList);
							socialSourcesMasterUIListComp7 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp7, evaluator,
									errorList);
							webSourcesMasterUIListComp7 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp7, evaluator, errorList);
							blogSourcesMasterUIListComp7 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp7, evaluator, errorList);
							departmentUIListComp7 = parseDepartments(sheetNo, row, departmentUIListComp7, evaluator, errorList,
									organizationDataComp7);
						}
						if (sheetIndex == 8) {
							organizationDataComp8.put("type", "competitor");
							organizationDataComp8 = parseOrganization(sheetNo, row, organizationDataComp8, evaluator, errorList,
									daoErrorCellDetailMapComp8);
							organizationAttributeUIListComp8 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp8,
									evaluator, errorList);
							socialSourcesMasterUIListComp8 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp8, evaluator,
									errorList);
							webSourcesMasterUIListComp8 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp8, evaluator, errorList);
							blogSourcesMasterUIListComp8 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp8, evaluator, errorList);
							departmentUIListComp8 = parseDepartments(sheetNo, row, departmentUIListComp8, evaluator, errorList,
									organizationDataComp8);
						}
						if (sheetIndex == 9) {
							organizationDataComp9.put("type", "competitor");
							organizationDataComp9 = parseOrganization(sheetNo, row, organizationDataComp9, evaluator, errorList,
									daoErrorCellDetailMapComp9);
							organizationAttributeUIListComp9 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp9,
									evaluator, errorList);
							socialSourcesMasterUIListComp9 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp9, evaluator,
									errorList);
							webSourcesMasterUIListComp9 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp9, evaluator, errorList);
							blogSourcesMasterUIListComp9 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp9, evaluator, errorList);
							departmentUIListComp9 = parseDepartments(sheetNo, row, departmentUIListComp9, evaluator, errorList,
									organizationDataComp9);
						}
						// Position 10 is the last set; competitor sheets after it are skipped
						// without an error.
						if (sheetIndex == 10) {
							organizationDataComp10.put("type", "competitor");
							organizationDataComp10 = parseOrganization(sheetNo, row, organizationDataComp10, evaluator, errorList,
									daoErrorCellDetailMapComp10);
							organizationAttributeUIListComp10 = parseOrganizationAttributes(sheetNo, row, organizationAttributeUIListComp10,
									evaluator, errorList);
							socialSourcesMasterUIListComp10 = parseSocialSources(sheetNo, row, socialSourcesMasterUIListComp10, evaluator,
									errorList);
							webSourcesMasterUIListComp10 = parseWebSources(sheetNo, row, webSourcesMasterUIListComp10, evaluator,
									errorList);
							blogSourcesMasterUIListComp10 = parseBlogSources(sheetNo, row, blogSourcesMasterUIListComp10, evaluator,
									errorList);
							departmentUIListComp10 = parseDepartments(sheetNo, row, departmentUIListComp10, evaluator, errorList,
									organizationDataComp10);
						}
					}
					// --------------------------------------------//organization for office
					// sheet----------------------//
					if (sheetName.toLowerCase().contains("office")) {
						// The office sheet feeds two parsers, one for office organization fields
						// and one for role features, each picking its own tagged rows.
						officeOrganizationUI = parseOrganizationOffice(sheetNo, row, officeOrganizationUI, evaluator, errorList);
						roleFeature = parseFeatures(sheetNo, row, roleFeature, evaluator, errorList);

					}
				}
			}
			// --------------------------------------------//saving data if no error
			// occured, otherwise writing error messages to the uploaded
			// file----------------------//
			if (errorList.size() == 0) {
				// Hands all containers to saveExcelDataMethodCalls under fixed string keys; each
				// key written here must match the one read back there, or the cast value there is
				// null.
				Map<String, Object> params = new WeakHashMap<>();
				params.put("clientOrganization", clientOrganization);
				params.put("serverFile", serverFile);
				params.put("errorList", errorList);
				params.put("userUI", userUI);
				params.put("userData", userData);
				params.put("clientOrganization", clientOrganization);
				params.put("roleFeature", roleFeature);
				params.put("rollbackDataMap", rollbackDataMap);
				params.put("officeOrganizationUI", officeOrganizationUI);
				// organization client
				params.put("organizationData", organizationData);
				// organization competitor
				params.put("organizationDataComp1", organizationDataComp1);
				params.put("organizationDataComp2", organizationDataComp2);
				params.put("organizationDataComp3", organizationDataComp3);
				params.put("organizationDataComp4", organizationDataComp4);
				params.put("organizationDataComp5", organizationDataComp5);
				params.put("organizationDataComp6", organizationDataComp6);
				params.put("organizationDataComp7", organizationDataComp7);
				params.put("organizationDataComp8", organizationDataComp8);
				params.put("organizationDataComp9", organizationDataComp9);
				params.put("organizationDataComp10", organizationDataComp10);

				// organization attributes client
				params.put("organizationAttributeUIList", organizationAttributeUIList);
				// organization attributes competitor
				params.put("organizationAttributeUIListComp1", organizationAttributeUIListComp1);
				params.put("organizationAttributeUIListComp2", organizationAttributeUIListComp2);
				params.put("organizationAttributeUIListComp3", organizationAttributeUIListComp3);
				params.put("organizationAttributeUIListComp4", organizationAttributeUIListComp4);
				params.put("organizationAttributeUIListComp5", organizationAttributeUIListComp5);
				params.put("organizationAttributeUIListComp6", organizationAttributeUIListComp6);
				params.put("organizationAttributeUIListComp7", organizationAttributeUIListComp7);
				params.put("organizationAttributeUIListComp8", organizationAttributeUIListComp8);
				params.put("organizationAttributeUIListComp9", organizationAttributeUIListComp9);
				params.put("organizationAttributeUIListComp10", organizationAttributeUIListComp10);

				// daoErrorCellDetailMap client
				params.put("daoErrorCellDetailMap", daoErrorCellDetailMap);
				// daoErrorCellDetailMap competitor
				params.put("daoErrorCellDetailMapComp1", daoErrorCellDetailMapComp1);
				params.put("daoErrorCellDetailMapComp2", daoErrorCellDetailMapComp2);
				params.put("daoErrorCellDetailMapComp3", daoErrorCellDetailMapComp3);
				params.put("daoErrorCellDetailMapComp4", daoErrorCellDetailMapComp4);
				params.put("daoErrorCellDetailMapComp5", daoErrorCellDetailMapComp5);
				params.put("daoErrorCellDetailMapComp6", daoErrorCellDetailMapComp6);
				params.put("daoErrorCellDetailMapComp7", daoErrorCellDetailMapComp7);
				params.put("daoErrorCellDetailMapComp8", daoErrorCellDetailMapComp8);
				params.put("daoErrorCellDetailMapComp9", daoErrorCellDetailMapComp9);
				params.put("daoErrorCellDetailMapComp10", daoErrorCellDetailMapComp10);

				// socialSources client
				params.put("socialSourcesMasterUIList", socialSourcesMasterUIList);
				// socialSources competitor
				params.put("socialSourcesMasterUIListComp1", socialSourcesMasterUIListComp1);
				params.put("socialSourcesMasterUIListComp2", socialSourcesMasterUIListComp2);
				params.put("socialSourcesMasterUIListComp3", socialSourcesMasterUIListComp3);
				params.put("socialSourcesMasterUIListComp4", socialSourcesMasterUIListComp4);
				params.put("socialSourcesMasterUIListComp5", socialSourcesMasterUIListComp5);
				params.put("socialSourcesMasterUIListComp6", socialSourcesMasterUIListComp6);
				params.put("socialSourcesMasterUIListComp7", socialSourcesMasterUIListComp7);
				params.put("socialSourcesMasterUIListComp8", socialSourcesMasterUIListComp8);
				params.put("socialSourcesMasterUIListComp9", socialSourcesMasterUIListComp9);
				params.put("socialSourcesMasterUIListComp10", socialSourcesMasterUIListComp10);

				// webSources client
				params.put("webSourcesMasterUIList", webSourcesMasterUIList);
				// webSources competitor
				params.put("webSourcesMasterUIListComp1", webSourcesMasterUIListComp1);
				params.put("webSourcesMasterUIListComp2", webSourcesMasterUIListComp2);
				params.put("webSourcesMasterUIListComp3", webSourcesMasterUIListComp3);
				params.put("webSourcesMasterUIListComp4", webSourcesMasterUIListComp4);
				params.put("webSourcesMasterUIListComp5", webSourcesMasterUIListComp5);
				params.put("webSourcesMasterUIListComp6", webSourcesMasterUIListComp6);
				params.put("webSourcesMasterUIListComp7", webSourcesMasterUIListComp7);
				params.put("webSourcesMasterUIListComp8", webSourcesMasterUIListComp8);
				params.put("webSourcesMasterUIListComp9", webSourcesMasterUIListComp9);
				params.put("webSourcesMasterUIListComp10", webSourcesMasterUIListComp10);

				// blogSources client
				params.put("blogSourcesMasterUIList", blogSourcesMasterUIList);
				// blogSources competitor
				params.put("blogSourcesMasterUIListComp1", blogSourcesMasterUIListComp1);
				params.put("blogSourcesMasterUIListComp2", blogSourcesMasterUIListComp2);
				params.put("blogSourcesMasterUIListComp3", blogSourcesMasterUIListComp3);
				params.put("blogSourcesMasterUIListComp4", blogSourcesMasterUIListComp4);
				params.put("blogSourcesMasterUIListComp5", blogSourcesMasterUIListComp5);
				params.put("blogSourcesMasterUIListComp6", blogSourcesMasterUIListComp6);
				params.put("blogSourcesMasterUIListComp7", blogSourcesMasterUIListComp7);
				params.put("blogSourcesMasterUIListComp8", blogSourcesMasterUIListComp8);
				params.put("blogSourcesMasterUIListComp9", blogSourcesMasterUIListComp9);
				params.put("blogSourcesMasterUIListComp10", blogSourcesMasterUIListComp10);

				// departmentUI client
				params.put("departmentUIList", departmentUIList);
				// departmentUI competitor
				params.put("departmentUIListComp1", departmentUIListComp1);
				params.put("departmentUIListComp2", departmentUIListComp2);
				params.put("departmentUIListComp3", departmentUIListComp3);
				params.put("departmentUIListComp4", departmentUIListComp4);
				params.put("departmentUIListComp5", departmentUIListComp5);
				params.put("departmentUIListComp6", departmentUIListComp6);
				params.put("departmentUIListComp7", departmentUIListComp7);
				params.put("departmentUIListComp8", departmentUIListComp8);
				params.put("departmentUIListComp9", departmentUIListComp9);
				params.put("departmentUIListComp10", departmentUIListComp10);
				// saving data to database in one transaction
				TransactionStatus transaction = transactionManager.getTransaction(new DefaultTransactionDefinition());
				// All saves share one transaction. Any exception, including the RuntimeException
				// raised for database-level errors, rolls it back and is rethrown to the caller,
				// so commit happens only when every save returned normally.
				try {
					saveExcelDataMethodCalls(params);
				} catch (Exception e) {
					transactionManager.rollback(transaction);
					throw e;
				}
				// Reached only when no save threw; the whole upload becomes visible together.
				transactionManager.commit(transaction);
			} else {
				// Validation failed: nothing is saved and each error becomes a comment with a red
				// border in the stored file, which the user can correct and upload again.
				writeErrorsToExcel(serverFile, errorList);
			}

			// Containers are emptied after saving or writing errors. On an exception thrown above,
			// this block is skipped and the containers are simply dropped with the method's
			// locals.
			organizationDataComp1.clear();
			organizationAttributeUIListComp1.clear();
			socialSourcesMasterUIListComp1.clear();
			webSourcesMasterUIListComp1.clear();
			blogSourcesMasterUIListComp1.clear();
			departmentUIListComp1.clear();
			daoErrorCellDetailMapComp1.clear();
			organizationDataComp3.clear();
			organizationAttributeUIListComp3.clear();
			socialSourcesMasterUIListComp3.clear();
			webSourcesMasterUIListComp3.clear();
			blogSourcesMasterUIListComp3.clear();
			departmentUIListComp3.clear();
			daoErrorCellDetailMapComp3.clear();
			organizationDataComp5.clear();
			organizationAttributeUIListComp5.clear();
			socialSourcesMasterUIListComp5.clear();
			webSourcesMasterUIListComp5.clear();
			blogSourcesMasterUIListComp5.clear();
			departmentUIListComp5.clear();
			daoErrorCellDetailMapComp5.clear();
			organizationDataComp2.clear();
			organizationAttributeUIListComp2.clear();
			socialSourcesMasterUIListComp2.clear();
			webSourcesMasterUIListComp2.clear();
			blogSourcesMasterUIListComp2.clear();
			departmentUIListComp2.clear();
			daoErrorCellDetailMapComp2.clear();
			organizationDataComp4.clear();
			organizationAttributeUIListComp4.clear();
			socialSourcesMasterUIListComp4.clear();
			webSourcesMasterUIListComp4.clear();
			blogSourcesMasterUIListComp4.clear();
			departmentUIListComp4.clear();
			daoErrorCellDetailMapComp4.clear();
			organizationDataComp6.clear();
			organizationAttributeUIListComp6.clear();
			socialSourcesMasterUIListComp6.clear();
			webSourcesMasterUIListComp6.clear();
			blogSourcesMasterUIListComp6.clear();
			departmentUIListComp6.clear();
			daoErrorCellDetailMapComp6.clear();
			organizationDataComp7.clear();
			organizationAttributeUIListComp7.clear();
			socialSourcesMasterUIListComp7.clear();
			webSourcesMasterUIListComp7.clear();
			blogSourcesMasterUIListComp7.clear();
			departmentUIListComp7.clear();
			daoErrorCellDetailMapComp7.clear();
			organizationDataComp8.clear();
			organizationAttributeUIListComp8.clear();
			socialSourcesMasterUIListComp8.clear();
			webSourcesMasterUIListComp8.clear();
			blogSourcesMasterUIListComp8.clear();
			departmentUIListComp8.clear();
			daoErrorCellDetailMapComp8.clear();
			organizationDataComp9.clear();
			organizationAttributeUIListComp9.clear();
			socialSourcesMasterUIListComp9.clear();
			webSourcesMasterUIListComp9.clear();
			blogSourcesMasterUIListComp9.clear();
			departmentUIListComp9.clear();
			daoErrorCellDetailMapComp9.clear();
			organizationDataComp10.clear();
			organizationAttributeUIListComp10.clear();
			socialSourcesMasterUIListComp10.clear();
			webSourcesMasterUIListComp10.clear();
			blogSourcesMasterUIListComp10.clear();
			departmentUIListComp10.clear();
			daoErrorCellDetailMapComp10.clear();

			// The client containers, the feature list, the DAO error positions and the rollback
			// ids are emptied the same way.
			organizationData.clear();
			organizationAttributeUIList.clear();
			socialSourcesMasterUIList.clear();
			webSourcesMasterUIList.clear();
			blogSourcesMasterUIList.clear();
			departmentUIList.clear();
			userData.clear();
			list.clear();
			daoErrorCellDetailMap.clear();
			rollbackDataMap.clear();
			// Clean memory
			System.gc();
		} catch (IOException e) {
			// An I/O failure is printed and rethrown; other exceptions pass through uncaught, and
			// in every case the finally block closes both streams.
			e.printStackTrace();
			throw e;
		} finally {
			// The output stream was already closed after the copy and is closed again here
			// together with the parse input stream.
			bis.close();
			outputStream.close();
		}
		// false means validation errors were found and written into the stored file; the list is
		// cleared before returning.
		if (errorList.size() > 0) {
			errorList.clear();
			return false;
		} else {
			return true;
		}
	}

	/***
	 * @see<p>
	 *      This method saves all data into database</>
	 * @throws Exception
	 */
	private void saveExcelDataMethodCalls(Map<String, Object> params) throws Exception {

		// variable initilization
		Map<String, String> userData = (Map<String, String>) params.get("userData");
		// Unpacks the containers from params and saves them in a fixed order. The client
		// organization goes first because it fills clientOrganization and userUI with the ids that
		// the office save and every competitor save need. Any exception from saveExcelData ends
		// the method and leaves rollback to importExcel.
		List<ImportExcelError> errorList = (List<ImportExcelError>) params.get("errorList");
		File serverFile = (File) params.get("serverFile");
		OrganizationUI clientOrganization = (OrganizationUI) params.get("clientOrganization");
		UserUI userUI = (UserUI) params.get("userUI");
		RoleFeature roleFeature = (RoleFeature) params.get("roleFeature");
		OrganizationUI officeOrganizationUI = (OrganizationUI) params.get("officeOrganizationUI");
		// The same map object is used by all saves, so ids recorded by the client save are still
		// present when a later competitor save fails.
		Map<String, String> rollbackDataMap = (Map<String, String>) params.get("rollbackDataMap");

		// client

		Map<String, String> organizationData = (Map<String, String>) params.get("organizationData");
		// Client containers, read under the same keys importExcel used; a wrong key yields null
		// and fails at first use.
		List<OrganizationAttributeUI> organizationAttributeUIList = (List<OrganizationAttributeUI>) params.get("organizationAttributeUIList");
		List<SourceMasterUI> socialSourcesMasterUIList = (List<SourceMasterUI>) params.get("socialSourcesMasterUIList");
		List<SourceMasterUI> webSourcesMasterUIList = (List<SourceMasterUI>) params.get("webSourcesMasterUIList");
		List<SourceMasterUI> blogSourcesMasterUIList = (List<SourceMasterUI>) params.get("blogSourcesMasterUIList");
		List<DepartmentUI> departmentUIList = (List<DepartmentUI>) params.get("departmentUIList");
		logger.warn("departmentUIList size in saveExcelMethdcall()..." + departmentUIList.size());
		Map<String, ImportExcelError> daoErrorCellDetailMap = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMap");
		// comp1

		Map<String, String> organizationDataComp1 = (Map<String, String>) params.get("organizationDataComp1");
		List<OrganizationAttributeUI> organizationAttributeUIListComp1 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp1");
		List<SourceMasterUI> socialSourcesMasterUIListComp1 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp1");
		List<SourceMasterUI> webSourcesMasterUIListComp1 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp1");
		List<SourceMasterUI> blogSourcesMasterUIListComp1 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp1");
		List<DepartmentUI> departmentUIListComp1 = (List<DepartmentUI>) params.get("departmentUIListComp1");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp1 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp1");
		// comp2

		Map<String, String> organizationDataComp2 = (Map<String, String>) params.get("organizationDataComp2");
		List<OrganizationAttributeUI> organizationAttributeUIListComp2 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp2");
		List<SourceMasterUI> socialSourcesMasterUIListComp2 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp2");
		List<SourceMasterUI> webSourcesMasterUIListComp2 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp2");
		List<SourceMasterUI> blogSourcesMasterUIListComp2 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp2");
		List<DepartmentUI> departmentUIListComp2 = (List<DepartmentUI>) params.get("departmentUIListComp2");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp2 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp2");

		// comp3
		Map<String, String> organizationDataComp3 = (Map<String, String>) params.get("organizationDataComp3");
		List<OrganizationAttributeUI> organizationAttributeUIListComp3 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp3");
		List<SourceMasterUI> socialSourcesMasterUIListComp3 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp3");
		List<SourceMasterUI> webSourcesMasterUIListComp3 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp3");
		List<SourceMasterUI> blogSourcesMasterUIListComp3 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp3");
		List<DepartmentUI> departmentUIListComp3 = (List<DepartmentUI>) params.get("departmentUIListComp3");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp3 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp3");

		// comp4

		Map<String, String> organizationDataComp4 = (Map<String, String>) params.get("organizationDataComp4");
		List<OrganizationAttributeUI> organizationAttributeUIListComp4 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp4");
		List<SourceMasterUI> socialSourcesMasterUIListComp4 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp4");
		List<SourceMasterUI> webSourcesMasterUIListComp4 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp4");
		List<SourceMasterUI> blogSourcesMasterUIListComp4 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp4");
		List<DepartmentUI> departmentUIListComp4 = (List<DepartmentUI>) params.get("departmentUIListComp4");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp4 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp4");

		// comp5
		Map<String, String> organizationDataComp5 = (Map<String, String>) params.get("organizationDataComp5");
		List<OrganizationAttributeUI> organizationAttributeUIListComp5 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp5");
		List<SourceMasterUI> socialSourcesMasterUIListComp5 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp5");
		List<SourceMasterUI> webSourcesMasterUIListComp5 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp5");
		List<SourceMasterUI> blogSourcesMasterUIListComp5 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp5");
		List<DepartmentUI> departmentUIListComp5 = (List<DepartmentUI>) params.get("departmentUIListComp5");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp5 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp5");

		// comp6
		Map<String, String> organizationDataComp6 = (Map<String, String>) params.get("organizationDataComp6");
		List<OrganizationAttributeUI> organizationAttributeUIListComp6 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp6");
		List<SourceMasterUI> socialSourcesMasterUIListComp6 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp6");
		List<SourceMasterUI> webSourcesMasterUIListComp6 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp6");
		List<SourceMasterUI> blogSourcesMasterUIListComp6 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp6");
		List<DepartmentUI> departmentUIListComp6 = (List<DepartmentUI>) params.get("departmentUIListComp6");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp6 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp6");

		// comp7
		Map<String, String> organizationDataComp7 = (Map<String, String>) params.get("organizationDataComp7");
		List<OrganizationAttributeUI> organizationAttributeUIListComp7 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp7");
		List<SourceMasterUI> socialSourcesMasterUIListComp7 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp7");
		List<SourceMasterUI> webSourcesMasterUIListComp7 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp7");
		List<SourceMasterUI> blogSourcesMasterUIListComp7 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp7");
		List<DepartmentUI> departmentUIListComp7 = (List<DepartmentUI>) params.get("departmentUIListComp7");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp7 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp7");

		// comp8
		Map<String, String> organizationDataComp8 = (Map<String, String>) params.get("organizationDataComp8");
		List<OrganizationAttributeUI> organizationAttributeUIListComp8 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp8");
		List<SourceMasterUI> socialSourcesMasterUIListComp8 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp8");
		List<SourceMasterUI> webSourcesMasterUIListComp8 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp8");
		List<SourceMasterUI> blogSourcesMasterUIListComp8 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp8");
		List<DepartmentUI> departmentUIListComp8 = (List<DepartmentUI>) params.get("departmentUIListComp8");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp8 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp8");

		// comp9
		Map<String, String> organizationDataComp9 = (Map<String, String>) params.get("organizationDataComp9");
		List<OrganizationAttributeUI> organizationAttributeUIListComp9 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp9");
		List<SourceMasterUI> socialSourcesMasterUIListComp9 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp9");
		List<SourceMasterUI> webSourcesMasterUIListComp9 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp9");
		List<SourceMasterUI> blogSourcesMasterUIListComp9 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp9");
		List<DepartmentUI> departmentUIListComp9 = (List<DepartmentUI>) params.get("departmentUIListComp9");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp9 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp9");

		// comp10
		Map<String, String> organizationDataComp10 = (Map<String, String>) params.get("organizationDataComp10");
		List<OrganizationAttributeUI> organizationAttributeUIListComp10 = (List<OrganizationAttributeUI>) params
				.get("organizationAttributeUIListComp10");
		List<SourceMasterUI> socialSourcesMasterUIListComp10 = (List<SourceMasterUI>) params.get("socialSourcesMasterUIListComp10");
		List<SourceMasterUI> webSourcesMasterUIListComp10 = (List<SourceMasterUI>) params.get("webSourcesMasterUIListComp10");
		List<SourceMasterUI> blogSourcesMasterUIListComp10 = (List<SourceMasterUI>) params.get("blogSourcesMasterUIListComp10");
		List<DepartmentUI> departmentUIListComp10 = (List<DepartmentUI>) params.get("departmentUIListComp10");
		Map<String, ImportExcelError> daoErrorCellDetailMapComp10 = (Map<String, ImportExcelError>) params.get("daoErrorCellDetailMapComp10");

		// save client data
		Map<String, Object> result = saveExcelData("organization", errorList, serverFile, organizationData, daoErrorCellDetailMap, clientOrganization,
				userUI, userData, organizationAttributeUIList, socialSourcesMasterUIList, webSourcesMasterUIList, blogSourcesMasterUIList,
				departmentUIList, officeOrganizationUI, roleFeature, rollbackDataMap);
		// The returned clientOrganization is the same object that was passed in, now holding the
		// saved id and client id, and is written back into params under the same key.
		clientOrganization = (OrganizationUI) result.get("clientOrganization");
		params.put("clientOrganization", clientOrganization);
		// Office data and role features are saved through the same method with the client
		// containers; only its office branch acts, using the client id and user role stored just
		// before.
		saveExcelData("office", errorList, serverFile, organizationData, daoErrorCellDetailMap, clientOrganization, userUI, userData,
				organizationAttributeUIList, socialSourcesMasterUIList, webSourcesMasterUIList, blogSourcesMasterUIList, departmentUIList,
				officeOrganizationUI, roleFeature, rollbackDataMap);
		// save competitor data
		if (organizationDataComp1.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp1, daoErrorCellDetailMapComp1, clientOrganization, userUI,
					userData, organizationAttributeUIListComp1, socialSourcesMasterUIListComp1, webSourcesMasterUIListComp1,
					blogSourcesMasterUIListComp1, departmentUIListComp1, officeOrganizationUI, roleFeature, rollbackDataMap);
		// A competitor is saved only when its map has entries. parseOrganization stamps audit
		// dates into the map for every row it sees, so any competitor sheet with at least one row
		// is saved, even when it has no organization rows.
		if (organizationDataComp2.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp2, daoErrorCellDetailMapComp2, clientOrganization, userUI,
					userData, organizationAttributeUIListComp2, socialSourcesMasterUIListComp2, webSourcesMasterUIListComp2,
					blogSourcesMasterUIListComp2, departmentUIListComp2, officeOrganizationUI, roleFeature, rollbackDataMap);
		if (organizationDataComp3.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp3, daoErrorCellDetailMapComp3, clientOrganization, userUI,
					userData, organizationAttributeUIListComp3, socialSourcesMasterUIListComp3, webSourcesMasterUIListComp3,
					blogSourcesMasterUIListComp3, departmentUIListComp3, officeOrganizationUI, roleFeature, rollbackDataMap);
		if (organizationDataComp4.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp4, daoErrorCellDetailMapComp4, clientOrganization, userUI,
					userData, organizationAttributeUIListComp4, socialSourcesMasterUIListComp4, webSourcesMasterUIListComp4,
					blogSourcesMasterUIListComp4, departmentUIListComp4, officeOrganizationUI, roleFeature, rollbackDataMap);
		if (organizationDataComp5.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp5, daoErrorCellDetailMapComp5, clientOrganization, userUI,
					userData, organizationAttributeUIListComp5, socialSourcesMasterUIListComp5, webSourcesMasterUIListComp5,
					blogSourcesMasterUIListComp5, departmentUIListComp5, officeOrganizationUI, roleFeature, rollbackDataMap);
		if (organizationDataComp6.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp6, daoErrorCellDetailMapComp6, clientOrganization, userUI,
					userData, organizationAttributeUIListComp6, socialSourcesMasterUIListComp6, webSourcesMasterUIListComp6,
					blogSourcesMasterUIListComp6, departmentUIListComp6, officeOrganizationUI, roleFeature, rollbackDataMap);
		if (organizationDataComp7.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp7, daoErrorCellDetailMapComp7, clientOrganization, userUI,
					userData, organizationAttributeUIListComp7, socialSourcesMasterUIListComp7, webSourcesMasterUIListComp7,
					blogSourcesMasterUIListComp7, departmentUIListComp7, officeOrganizationUI, roleFeature, rollbackDataMap);
		if (organizationDataComp8.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp8, daoErrorCellDetailMapComp8, clientOrganization, userUI,
					userData, organizationAttributeUIListComp8, socialSourcesMasterUIListComp8, webSourcesMasterUIListComp8,
					blogSourcesMasterUIListComp8, departmentUIListComp8, officeOrganizationUI, roleFeature, rollbackDataMap);
		if (organizationDataComp9.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp9, daoErrorCellDetailMapComp9, clientOrganization, userUI,
					userData, organizationAttributeUIListComp9, socialSourcesMasterUIListComp9, webSourcesMasterUIListComp9,
					blogSourcesMasterUIListComp9, departmentUIListComp9, officeOrganizationUI, roleFeature, rollbackDataMap);
		// Competitors are saved in slot order, each against the client id; a failure in any one of
		// them aborts the rest.
		if (organizationDataComp10.size() > 0)
			saveExcelData("competitor", errorList, serverFile, organizationDataComp10, daoErrorCellDetailMapComp10, clientOrganization,
					userUI, userData, organizationAttributeUIListComp10, socialSourcesMasterUIListComp10, webSourcesMasterUIListComp10,
					blogSourcesMasterUIListComp10, departmentUIListComp10, officeOrganizationUI, roleFeature, rollbackDataMap);

		logger.error("Excel Upload-> List of Errors:" + errorList.toArray());
		// params is emptied once saving ends normally; on an exception this step is not reached.
		params.clear();
	}

	/**
	 * @see<p>
	 *      This method saves data into db callers to database</>
	 * 
	 * @throws Exception
	 */
	private Map<String, Object> saveExcelData(String sheetName, List<ImportExcelError> errorList, File serverFile,
			Map<String, String> organizationData, Map<String, ImportExcelError> daoErrorCellDetailMap, OrganizationUI clientOrganization,
			UserUI userUI, Map<String, String> userData, List<OrganizationAttributeUI> organizationAttributeUIList,
			List<SourceMasterUI> socialSourcesMasterUIList, List<SourceMasterUI> webSourcesMasterUIList,
			List<SourceMasterUI> blogSourcesMasterUIList, List<DepartmentUI> departmentUIList, OrganizationUI officeOrganizationUI,
			RoleFeature roleFeature, Map<String, String> rollbackDataMap) throws Exception {
		// Carries only clientOrganization, and only after the organization branch ran; office and
		// competitor calls return an empty map.
		Map<String, Object> result = new HashMap<String, Object>();
		// The sheet name passed in is one of the literals organization, competitor or office, so
		// exactly one branch runs per call.
		if (sheetName.toLowerCase().contains("organization")) {
			logger.warn("************************current sheet :" + sheetName + "*******************************");
			OrganizationUI organization = null;
			// The DAO reports database-level problems under importExcelDaoErrorList in the result
			// map; when that entry is absent, the saved organization is under organization.
			Map<String, Object> resultMap = importExcelDao.saveOrganization(organizationData);
			if (resultMap.get("importExcelDaoErrorList") != null) {
				// On the client's own failure nothing has been recorded in rollbackDataMap yet, so
				// this call deletes nothing; it matters for competitor failures.
				manualRollbackDeleteOrganizations(rollbackDataMap);
				// From here errorList refers to the DAO's list, not the caller's. These errors go
				// only to writeErrorsToExcel, and importExcel's own list stays empty.
				errorList = (List<ImportExcelError>) resultMap.get("importExcelDaoErrorList");
				for (ImportExcelError importExcelErrorDao : errorList) {
					System.out.println("ImportExcelError:" + importExcelErrorDao);
					System.out.println("daoErrorCellDetailMap:" + daoErrorCellDetailMap);
					// Each DAO error names an attribute that must be one of the keys registered by
					// parseOrganization or parseUser, such as organizationFullName. The sheet and
					// row recorded for it give the error's position, and every such error is
					// placed on column 3, the value column.
					ImportExcelError dao = daoErrorCellDetailMap.get(importExcelErrorDao.getErrorAttribute());
					importExcelErrorDao.setSheetNo(dao.getSheetNo());
					importExcelErrorDao.setRowNo(dao.getRowNo());
					importExcelErrorDao.setCellNo(3);
				}
				// Errors are written into the stored file first; the RuntimeException then makes
				// importExcel roll back the transaction and rethrow.
				writeErrorsToExcel(serverFile, errorList);
				throw new RuntimeException("error while uploading ,transaction has been rollback.");
			}
			organization = (OrganizationUI) resultMap.get("organization");
			// Ids are recorded as text; a null id becomes the text null, which
			// manualRollbackDeleteOrganizations skips.
			rollbackDataMap.put("organizationIdForRollback", String.valueOf(organization.getId()));
			rollbackDataMap.put("organizationGroupIdForRollback", String.valueOf(organization.getOrganizationGroupId()));
			rollbackDataMap.put("organizationBrandIdForRollback", String.valueOf(organization.getOrganizationBrandId()));
			// The client number and id are copied into the caller's clientOrganization object,
			// which is how the later office and competitor calls learn them.
			clientOrganization.setClientId(organization.getClientId());
			clientOrganization.setId(organization.getId());
			result.put("clientOrganization", clientOrganization);
			// Child records are saved against the returned organization. The user is saved last,
			// and its id and role id are copied into userUI for the office branch.
			importExcelDao.saveOrganizationAttributes(organizationAttributeUIList, organization);
			importExcelDao.saveSocialSources(socialSourcesMasterUIList, organization);
			importExcelDao.saveWebSources(webSourcesMasterUIList, organization);
			importExcelDao.saveBlogSources(blogSourcesMasterUIList, organization);
			importExcelDao.saveDepartments(departmentUIList, organization);
			// userUI variable is rewritten with savedUserUI details
			UserUI savedUserUI = importExcelDao.saveUser(userData, organization);
			// The user id joins the rollback ids so a failed competitor save also removes the
			// client's user.
			rollbackDataMap.put("userIdForRollback", String.valueOf(savedUserUI.getId()));
			userUI.setId(savedUserUI.getId());
			logger.warn("userId:::" + savedUserUI.getId());
			userUI.setUserRoleId(savedUserUI.getUserRoleId());
		}
		if (sheetName.toLowerCase().contains("competitor")) {
			logger.warn("************************current sheet :" + sheetName + "*******************************");
			// Links the competitor to the client through the client id set by the earlier
			// organization call.
			organizationData.put("clientId", clientOrganization.getClientId());
			OrganizationUI organization = null;
			Map<String, Object> resultMap = importExcelDao.saveOrganization(organizationData);
			// A competitor failure deletes the client organization, group, brand and user recorded
			// in rollbackDataMap; competitors saved earlier in this upload are not in that map.
			// The errors are then written and the call aborts as in the client branch.
			if (resultMap.get("importExcelDaoErrorList") != null) {
				manualRollbackDeleteOrganizations(rollbackDataMap);
				errorList = (List<ImportExcelError>) resultMap.get("importExcelDaoErrorList");
				for (ImportExcelError importExcelErrorDao : errorList) {
					ImportExcelError dao = daoErrorCellDetailMap.get(importExcelErrorDao.getErrorAttribute());
					importExcelErrorDao.setSheetNo(dao.getSheetNo());
					importExcelErrorDao.setRowNo(dao.getRowNo());
					importExcelErrorDao.setCellNo(3);
				}
				writeErrorsToExcel(serverFile, errorList);
				throw new RuntimeException("error while uploading ,transaction has been rollback.");
			}
			organization = (OrganizationUI) resultMap.get("organization");
			// Child records are skipped when the DAO returns neither an organization nor an error
			// list.
			if (organization != null) {
				importExcelDao.saveOrganizationAttributes(organizationAttributeUIList, organization);
				importExcelDao.saveSocialSources(socialSourcesMasterUIList, organization);
				importExcelDao.saveWebSources(webSourcesMasterUIList, organization);
				importExcelDao.saveBlogSources(blogSourcesMasterUIList, organization);
				importExcelDao.saveDepartments(departmentUIList, organization);
			}
		}
		if (sheetName.toLowerCase().contains("office")) {
			logger.warn("************************current sheet :" + sheetName + "*******************************");
			// The office record is given the client organization's id, so it is saved against that
			// organization.
			officeOrganizationUI.setId(clientOrganization.getId());
			importExcelDao.saveOfficeOrganization(officeOrganizationUI);
			// Role features are tied to the role and id of the user saved in the organization
			// branch, which must have run first.
			roleFeature.setRoleId(userUI.getUserRoleId());
			roleFeature.setUserId(userUI.getId());
			importExcelDao.saveRoleFeatures(roleFeature);

		}

		return result;
	}

	/**
	 * @see<p>
	 *      This method writes all errors as cell comments into the uploaded
	 *      excel file and marks the erroneous cells with a red border</>
	 * @throws IOException
	 * 
	 * 
	 */
	private void writeErrorsToExcel(File serverFile, List<ImportExcelError> errorList) throws IOException {
		logger.warn("*********************writing errors to excel************************");
		// Reopens the stored copy with the XML reader, marks each error cell and writes the whole
		// workbook back over the same file.
		FileInputStream fileInput = new FileInputStream(serverFile);
		XSSFWorkbook workbook1 = new XSSFWorkbook(fileInput);
		// One style object is shared by all marked cells: thick red borders on four sides, with
		// text wrapping turned on in the loop.
		XSSFCellStyle style = workbook1.createCellStyle();
		style.setBorderLeft(org.apache.poi.ss.usermodel.BorderStyle.THICK);
		style.setBorderRight(org.apache.poi.ss.usermodel.BorderStyle.THICK);
		style.setBorderTop(org.apache.poi.ss.usermodel.BorderStyle.THICK);
		style.setBorderBottom(org.apache.poi.ss.usermodel.BorderStyle.THICK);
		style.setBorderColor(XSSFCellBorder.BorderSide.LEFT, new XSSFColor(Color.RED));
		style.setBorderColor(XSSFCellBorder.BorderSide.RIGHT, new XSSFColor(Color.RED));
		style.setBorderColor(XSSFCellBorder.BorderSide.TOP, new XSSFColor(Color.RED));
		style.setBorderColor(XSSFCellBorder.BorderSide.BOTTOM, new XSSFColor(Color.RED));
		for (ImportExcelError importExcelError : errorList) {
			XSSFSheet sheet1 = workbook1.getSheetAt(importExcelError.getSheetNo());
			// Sheet, row and cell are found from the zero-based numbers stored in the error; the
			// row and cell must exist in the workbook for the lookup to return them.
			XSSFCell cell = sheet1.getRow(importExcelError.getRowNo()).getCell(importExcelError.getCellNo());
			String msgs = "";
			List<String> errorMessagesList = importExcelError.getErrorMessages();
			// Several messages are numbered and joined with line breaks, so two messages become 1.
			// first, a break, then 2. second. A single message is used as is. Errors from
			// addServiceLayerError carry one message each, so the numbered form comes only from
			// DAO errors.
			if (errorMessagesList.size() > 1) {
				for (int k = 0; k < errorMessagesList.size(); k++) {
					msgs = msgs + (k + 1) + ". " + errorMessagesList.get(k) + "".trim();
					if (k < errorMessagesList.size() - 1)
						msgs += "\r\n";
				}
			} else {
				msgs = errorMessagesList.get(0);
			}
			// Row height grows with the message count: three messages give three times the sheet's
			// default row height.
			sheet1.getRow(importExcelError.getRowNo()).setHeightInPoints((errorMessagesList.size()) * sheet1.getDefaultRowHeightInPoints());
			style.setWrapText(true);
			XSSFCreationHelper richTextFactory = workbook1.getCreationHelper();

			// Creating comment1 with its anchor
			XSSFDrawing drawing = sheet1.createDrawingPatriarch();
			// Anchor offsets are zero and the comment box spans from column 0, row 5 to column 10,
			// row 15, the same box for every error.
			XSSFClientAnchor anchor = drawing.createAnchor(0, 0, 0, 0, 0, 5, 10, 15);
			XSSFComment comment1 = drawing.createCellComment(anchor);
			XSSFRichTextString rtf1 = richTextFactory.createRichTextString(msgs);
			comment1.setString(rtf1);

			// Assigning the comment to the cell
			cell.setCellComment(comment1);
			// Replaces the cell's own style with the error style, so its former formatting is gone
			// until clearExcelErrors gives it a blank style on the next upload.
			cell.setCellStyle(style);
		}
		fileInput.close();
		// The input stream is closed before the same file is opened for writing.
		FileOutputStream outFile = new FileOutputStream(serverFile);
		workbook1.write(outFile);
		outFile.close();
		logger.warn("*********************writing errors to excel completed successfully*************************");
	}

	/**
	 * @see<p>
	 *      This method reads and extract features from excel and stores features
	 *      in featureMasterList</>
	 * 
	 * 
	 */
	private RoleFeature parseFeatures(int sheetNo, Row row, RoleFeature roleFeature, FormulaEvaluator evaluator,
			List<ImportExcelError> errorList) {
		logger.warn("******************parsing feature data**************************");
		// Features are appended to the list already on roleFeature, so rows accumulate across the
		// whole office sheet.
		List<FeatureMaster> list = roleFeature.getFeatureMasterList();
		FeatureMaster featureMaster = new FeatureMaster();
		// Column 0 holds the row tag; every other row leaves roleFeature unchanged apart from the
		// stamps at the end.
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);
		String roleFeatureValueCellStr = null, roleFeatureColumnCellStr = null;

		// Only rows whose tag equals the feature message, ignoring case, are read; column 2 is the
		// feature name and column 3 the choice.
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("feature.excel.tbl", null, Locale.ENGLISH))) {
			Cell roleFeatureColumnCell = row.getCell(2);
			Cell roleFeatureValueCell = row.getCell(3);
			evaluator.evaluate(roleFeatureColumnCell);
			evaluator.evaluate(roleFeatureValueCell);
			roleFeatureColumnCellStr = objDefaultFormat.formatCellValue(roleFeatureColumnCell, evaluator);
			roleFeatureValueCellStr = objDefaultFormat.formatCellValue(roleFeatureValueCell, evaluator);

			featureMaster.setFeature(roleFeatureColumnCellStr);
			// Any value containing yes in any case counts, such as Yes or YES. The feature is
			// added before its name is checked, and a bad name still fails the import through
			// errorList.
			if (roleFeatureValueCellStr.toLowerCase().contains("yes")) {
				list.add(featureMaster);
				if (Commons.spclCharValidator(roleFeatureColumnCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 2,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				// An empty feature name is reported on column 2 only for rows marked yes; rows not
				// marked yes are not checked.
				if (!StringUtils.hasText(roleFeatureColumnCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 2,
							messageSource.getMessage("feature.excel.feature.error", null, Locale.ENGLISH), errorList);
				}

			}
		}
		// Dates and user 1 are stamped on every call, tagged row or not.
		roleFeature.setFeatureMasterList(list);
		roleFeature.setCreatedDate(today);
		roleFeature.setUpdatedDate(today);
		roleFeature.setCreatedUserId(1);
		roleFeature.setUpdatedUserId(1);
		logger.warn("******************parsed feature data successfully**************************");
		return roleFeature;
	}

	/**
	 * @see<p>
	 *      This method reads and extracts department details from the excel
	 *      file and stores them in departmentList</>
	 */
	private List<DepartmentUI> parseDepartments(int sheetNo, Row row, List<DepartmentUI> departmentUIList, FormulaEvaluator evaluator,
			List<ImportExcelError> errorList, Map<String, String> organizationData) {
		logger.warn("******************parsing department data**************************");
		// A new department object is stamped for each row, but it is kept only for applicable rows
		// of the departments table.
		DepartmentUI departmentUI = new DepartmentUI();
		departmentUI.setCreatedDate(today);
		departmentUI.setUpdatedDate(today);
		departmentUI.setCreatedUserId(1);
		departmentUI.setUpdatedUserId(1);
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);
		// Column 1 marks whether the row is mandatory; the required-field checks below apply only
		// when it equals the upload.excel.mandotary message exactly, case included.
		Cell optionCellValue = row.getCell(1);
		evaluator.evaluate(optionCellValue);
		String optionCellValueStr = objDefaultFormat.formatCellValue(optionCellValue, evaluator);
		// Departments table rows only; the tag and option cells are read for every row before this
		// test.
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("departments.excel.tbl", null, Locale.ENGLISH))) {
			Cell cell1 = row.getCell(2), cell2 = row.getCell(3), cell3 = row.getCell(4), cell4 = row.getCell(5), cell5 = row.getCell(6), cell6 = row
					.getCell(7);
			evaluator.evaluate(cell1);
			evaluator.evaluate(cell2);
			evaluator.evaluate(cell3);
			evaluator.evaluate(cell4);
			evaluator.evaluate(cell5);
			evaluator.evaluate(cell6);
			// Columns 2 to 7 hold department type, applicability, head name, designation, email
			// and mobile in that order; the cell numbers in the errors below use the same
			// zero-based positions.
			String departmentType = objDefaultFormat.formatCellValue(cell1, evaluator), applicablity = objDefaultFormat.formatCellValue(cell2,
					evaluator), depHeadName = objDefaultFormat.formatCellValue(cell3, evaluator), designation = objDefaultFormat.formatCellValue(
					cell4, evaluator), email = objDefaultFormat.formatCellValue(cell5, evaluator), mobile = objDefaultFormat.formatCellValue(
					cell6, evaluator);
			departmentUI.setDepartmentType(departmentType);
			// Contact details are kept for the client only; a competitor department carries just
			// its type and applicability.
			if (!organizationData.get("type").equalsIgnoreCase("competitor")) {
				departmentUI.setDepartmentHeadName(depHeadName);
				departmentUI.setDesignation(designation);
				departmentUI.setEmail(email);
				departmentUI.setMobile(mobile);
			}

			// Only rows whose applicability is exactly yes, ignoring case, are kept and checked; a
			// value such as Y or Yes please drops the row without an error.
			if (applicablity.equalsIgnoreCase("yes")) {
				for (DepartmentUI existingDepartmentUI : departmentUIList) {
					// Runs before adding, against departments already kept for this organization:
					// a second Sales row after sales is flagged at column 2, with one error for
					// each earlier department of the same type.
					if (existingDepartmentUI.getDepartmentType().equalsIgnoreCase(departmentType)) {
						addServiceLayerError(sheetNo, row.getRowNum(), 2, messageSource.getMessage("departments.excel.duplicate.error", null,
								Locale.ENGLISH), errorList);
					}
				}
				// The department is added even when errors are raised; errors alone stop the save.
				departmentUI.setApplicablity(true);
				departmentUIList.add(departmentUI);

				if (Commons.spclCharValidator(departmentType.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 2,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				// An empty type is reported on column 2; the special-character check above runs on
				// the trimmed type first.
				if (!StringUtils.hasText(departmentType)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 2,
							messageSource.getMessage("departments.excel.departmentType.error", null, Locale.ENGLISH), errorList);
				}

				if (!organizationData.get("type").equalsIgnoreCase("competitor")) {
					// Each contact field is required only on mandatory rows, while the
					// special-character checks on head name and designation run on every
					// applicable client row.
					if (!StringUtils.hasText(depHeadName) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary",
							null, Locale.ENGLISH)))) {
						addServiceLayerError(sheetNo, row.getRowNum(), 4, messageSource.getMessage("departments.excel.depHeadName.error", null,
								Locale.ENGLISH), errorList);
					}
					if (Commons.spclCharValidator(depHeadName.trim())) {
						addServiceLayerError(sheetNo, row.getRowNum(), 4,
								messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

					}
					if (!StringUtils.hasText(designation) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary",
							null, Locale.ENGLISH)))) {
						addServiceLayerError(sheetNo, row.getRowNum(), 5, messageSource.getMessage("departments.excel.designation.error", null,
								Locale.ENGLISH), errorList);
					}
					if (Commons.spclCharValidator(designation.trim())) {
						addServiceLayerError(sheetNo, row.getRowNum(), 5,
								messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

					}
					if (!StringUtils.hasText(email) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null,
							Locale.ENGLISH)))) {
						addServiceLayerError(sheetNo, row.getRowNum(), 6, messageSource.getMessage("departments.excel.email.error", null,
								Locale.ENGLISH), errorList);
					}
					// Email and mobile formats are checked only when filled, so an empty optional
					// field passes.
					if (StringUtils.hasText(email) && !EmailValidation.isValidEmail(email)) {
						addServiceLayerError(sheetNo, row.getRowNum(), 6, messageSource.getMessage("user.excel.userName.invalid", null,
								Locale.ENGLISH), errorList);
					}
					if (!StringUtils.hasText(mobile) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null,
							Locale.ENGLISH)))) {
						addServiceLayerError(sheetNo, row.getRowNum(), 7, messageSource.getMessage("departments.excel.mobile.error", null,
								Locale.ENGLISH), errorList);
					}
					if (StringUtils.hasText(mobile) && !GHNValidator.isValidMobile(mobile)) {
						addServiceLayerError(sheetNo, row.getRowNum(), 7, messageSource.getMessage("user.excel.mobile.invalid.error", null,
								Locale.ENGLISH), errorList);
					}
				}
			}
		}
		logger.warn("******************parsed department data successfully**************************");
		return departmentUIList;
	}

	/**
	 * @see<p>
	 *      This method reads and extracts organization details from excel file
	 *      and stores them in organizationAttributeUIList</>
	 */
	private List<OrganizationAttributeUI> parseOrganizationAttributes(int sheetNo, Row row,
			List<OrganizationAttributeUI> organizationAttributeUIList, FormulaEvaluator evaluator, List<ImportExcelError> errorList) {
		logger.warn("******************parsing organization attributes data**************************");
		// Audit fields are stamped on a new attribute object for each row; only rows of the
		// attributes table keep it.
		OrganizationAttributeUI organizationAttributeUI = new OrganizationAttributeUI();
		organizationAttributeUI.setCreatedDate(today);
		organizationAttributeUI.setUpdatedDate(today);
		organizationAttributeUI.setCreatedUserId(1);
		organizationAttributeUI.setUpdatedUserId(1);
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);
		Cell optionCellValue = row.getCell(1);
		evaluator.evaluate(optionCellValue);
		String optionCellValueStr = objDefaultFormat.formatCellValue(optionCellValue, evaluator);
		// Rows tagged for organization attributes carry a key in column 2 and a value in column 3;
		// every such row is added, valid or not.
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("organizationAttributes.excel.tbl", null, Locale.ENGLISH))) {
			Cell orgAttrColumnCell = row.getCell(2);
			Cell orgAttrValueCell = row.getCell(3);
			evaluator.evaluate(orgAttrColumnCell);
			evaluator.evaluate(orgAttrValueCell);
			String orgAttrColumnCellStr = objDefaultFormat.formatCellValue(orgAttrColumnCell, evaluator);
			String orgAttrValueCellStr = objDefaultFormat.formatCellValue(orgAttrValueCell, evaluator);
			// isExists is called for every attribute row, but its result is reported only for a
			// mandatory row whose key contains telephone 1 in any case, such as a Telephone 1 row
			// whose value is already stored. Other keys may repeat stored values.
			if (organizationAttributeService.isExists(orgAttrColumnCellStr, orgAttrValueCellStr)
					&& orgAttrColumnCellStr.toLowerCase().contains("telephone 1")
					&& (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null, Locale.ENGLISH)))) {
				addServiceLayerError(sheetNo, row.getRowNum(), 3, messageSource.getMessage(
						"organizationAttributes.excel.attributeValue.duplicate.error", null, Locale.ENGLISH), errorList);
			}
			// An empty key is always an error on column 2, whereas an empty value is an error only
			// on mandatory rows.
			if (!StringUtils.hasText(orgAttrColumnCellStr)) {
				addServiceLayerError(sheetNo, row.getRowNum(), 2,
						messageSource.getMessage("organizationAttributes.excel.attributeKey.error", null, Locale.ENGLISH), errorList);
			}
			if (Commons.spclCharValidator(orgAttrColumnCellStr.trim())) {
				addServiceLayerError(sheetNo, row.getRowNum(), 2,
						messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);
			}
			if (!StringUtils.hasText(orgAttrValueCellStr) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null,
					Locale.ENGLISH)))) {
				addServiceLayerError(sheetNo, row.getRowNum(), 3,
						messageSource.getMessage("organizationAttributes.excel.attributeValue.error", null, Locale.ENGLISH), errorList);
			}

			if (orgAttrValueCellStr == null)
				orgAttrValueCellStr = "";

			organizationAttributeUI.setAttributeKey(orgAttrColumnCellStr);
			organizationAttributeUI.setAttributeValue(orgAttrValueCellStr);
			// The attribute is added whether or not the checks above raised errors.
			organizationAttributeUIList.add(organizationAttributeUI);

		}
		logger.warn("******************parsed organization attributes data successfully**************************");
		return organizationAttributeUIList;
	}

	/**
	 * @see<p>
	 *      This method reads and extracts social source details from excel file
	 *      and stores them in socialSourceList</>
	 */
	private List<SourceMasterUI> parseSocialSources(int sheetNo, Row row, List<SourceMasterUI> sourceMasterUIList, FormulaEvaluator evaluator,
			List<ImportExcelError> errorList) {
		logger.warn("******************parsing social sources data**************************");
		// Each social source row becomes a source of type SocialNetworkingSite, with its name from
		// column 2 and page id from column 3.
		SourceMasterUI sourceMasterUI = new SourceMasterUI();
		sourceMasterUI.setCreatedDate(today);
		sourceMasterUI.setUpdatedDate(today);
		sourceMasterUI.setCreatedUserId(1);
		sourceMasterUI.setUpdatedUserId(1);
		sourceMasterUI.setSourceType("SocialNetworkingSite");
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);
		Cell optionCellValue = row.getCell(1);
		evaluator.evaluate(optionCellValue);
		String optionCellValueStr = objDefaultFormat.formatCellValue(optionCellValue, evaluator);
		// The source is added before its checks, so an invalid row is still in the list, but its
		// errors prevent saving.
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("socialSource.excel.tbl", null, Locale.ENGLISH))) {

			Cell srcColumnCell = row.getCell(2);
			Cell srcValueCell = row.getCell(3);
			evaluator.evaluate(srcColumnCell);
			evaluator.evaluate(srcValueCell);
			String srcColumnCellStr = objDefaultFormat.formatCellValue(srcColumnCell, evaluator);
			String srcValueCellStr = objDefaultFormat.formatCellValue(srcValueCell, evaluator);

			sourceMasterUI.setSourceName(srcColumnCellStr);
			sourceMasterUI.setPageId(srcValueCellStr);
			sourceMasterUIList.add(sourceMasterUI);

			// The source name is required on every tagged row and reported on column 2.
			if (!StringUtils.hasText(srcColumnCellStr)) {
				addServiceLayerError(sheetNo, row.getRowNum(), 2,
						messageSource.getMessage("socialSource.excel.sourceName.error", null, Locale.ENGLISH), errorList);
			}
			if (Commons.spclCharValidator(srcColumnCellStr.trim())) {
				addServiceLayerError(sheetNo, row.getRowNum(), 2,
						messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

			}
			// The page id is required only on rows marked mandatory in column 1.
			if (!StringUtils.hasText(srcValueCellStr) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null,
					Locale.ENGLISH)))) {
				addServiceLayerError(sheetNo, row.getRowNum(), 3,
						messageSource.getMessage("socialSource.excel.pageId.error", null, Locale.ENGLISH), errorList);
			}

		}
		logger.warn("******************parsed social sources data sucessfully**************************");
		return sourceMasterUIList;
	}

	/**
	 * @see<p>
	 *      This method reads and extracts web source details from excel file
	 *      and stores them in webSourceList</>
	 */
	private List<SourceMasterUI> parseWebSources(int sheetNo, Row row, List<SourceMasterUI> webSourcesMasterUIList, FormulaEvaluator evaluator,
			List<ImportExcelError> errorList) {
		logger.warn("******************parsing web sources data**************************");
		// Web sources are stored with type ReviewSite; column 3 is a priority kept as text and
		// column 4 the source URL.
		SourceMasterUI sourceMasterUI = new SourceMasterUI();
		sourceMasterUI.setCreatedDate(today);
		sourceMasterUI.setUpdatedDate(today);
		sourceMasterUI.setCreatedUserId(1);
		sourceMasterUI.setUpdatedUserId(1);
		sourceMasterUI.setSourceType("ReviewSite");
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);
		Cell optionCellValue = row.getCell(1);
		evaluator.evaluate(optionCellValue);
		String optionCellValueStr = objDefaultFormat.formatCellValue(optionCellValue, evaluator);
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("webSources.excel.tbl", null, Locale.ENGLISH))) {
			Cell srcColumnCell = row.getCell(2);
			Cell srcValue1Cell = row.getCell(3);
			Cell srcValue2Cell = row.getCell(4);
			evaluator.evaluate(srcColumnCell);
			evaluator.evaluate(srcValue1Cell);
			evaluator.evaluate(srcValue2Cell);
			String srcColumnCellStr = objDefaultFormat.formatCellValue(srcColumnCell, evaluator);
			String srcValue1CellStr = objDefaultFormat.formatCellValue(srcValue1Cell, evaluator);
			String srcValue2CellStr = objDefaultFormat.formatCellValue(srcValue2Cell, evaluator);
			// Fields are set and the source added before validation, as for social sources.
			sourceMasterUI.setSourceName(srcColumnCellStr);
			sourceMasterUI.setPriority(srcValue1CellStr);
			sourceMasterUI.setOrganizationSourceUrl(srcValue2CellStr);
			webSourcesMasterUIList.add(sourceMasterUI);
			if (!StringUtils.hasText(srcColumnCellStr)) {
				addServiceLayerError(sheetNo, row.getRowNum(), 2,
						messageSource.getMessage("socialSource.excel.sourceName.error", null, Locale.ENGLISH), errorList);
			}
			if (Commons.spclCharValidator(srcColumnCellStr.trim())) {
				addServiceLayerError(sheetNo, row.getRowNum(), 2,
						messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

			}
			// Only the URL is checked for presence, and only on mandatory rows; the priority is
			// stored unchecked.
			if (!StringUtils.hasText(srcValue2CellStr) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null,
					Locale.ENGLISH)))) {
				addServiceLayerError(sheetNo, row.getRowNum(), 4, messageSource.getMessage(
						"blogs.excel.organizationSourceUrl.error", null, Locale.ENGLISH), errorList);
			}
		}
		logger.warn("******************parsed web sources data successfully**************************");
		return webSourcesMasterUIList;
	}

	/**
	 * @see<p>
	 *      This method reads and extracts blog source details from excel file
	 *      and stores them in blogSourceList</>
	 */
	private List<SourceMasterUI> parseBlogSources(int sheetNo, Row row, List<SourceMasterUI> blogSourcesMasterUIList, FormulaEvaluator evaluator,
			List<ImportExcelError> errorList) {
		logger.warn("******************parsing blog sources data**************************");
		// Blog sources use the same three-column layout as web sources but with type Blogs, their
		// own tag and their own name error message.
		SourceMasterUI sourceMasterUI = new SourceMasterUI();
		sourceMasterUI.setCreatedDate(today);
		sourceMasterUI.setUpdatedDate(today);
		sourceMasterUI.setCreatedUserId(1);
		sourceMasterUI.setUpdatedUserId(1);
		sourceMasterUI.setSourceType("Blogs");
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);
		Cell optionCellValue = row.getCell(1);
		evaluator.evaluate(optionCellValue);
		String optionCellValueStr = objDefaultFormat.formatCellValue(optionCellValue, evaluator);
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("blogs.excel.tbl", null, Locale.ENGLISH))) {
			Cell srcColumnCell = row.getCell(2);
			Cell srcValue1Cell = row.getCell(3);
			Cell srcValue2Cell = row.getCell(4);
			evaluator.evaluate(srcColumnCell);
			evaluator.evaluate(srcValue1Cell);
			evaluator.evaluate(srcValue2Cell);
			String srcColumnCellStr = objDefaultFormat.formatCellValue(srcColumnCell, evaluator);
			String srcValue1CellStr = objDefaultFormat.formatCellValue(srcValue1Cell, evaluator);
			String srcValue2CellStr = objDefaultFormat.formatCellValue(srcValue2Cell, evaluator);
			sourceMasterUI.setSourceName(srcColumnCellStr);
			sourceMasterUI.setPriority(srcValue1CellStr);
			sourceMasterUI.setOrganizationSourceUrl(srcValue2CellStr);
			blogSourcesMasterUIList.add(sourceMasterUI);
			if (!StringUtils.hasText(srcColumnCellStr)) {
				addServiceLayerError(sheetNo, row.getRowNum(), 2,
						messageSource.getMessage("blogs.excel.sourceName.error", null, Locale.ENGLISH), errorList);
			}
			if (Commons.spclCharValidator(srcColumnCellStr.trim())) {
				addServiceLayerError(sheetNo, row.getRowNum(), 2,
						messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

			}
			// As for web sources, a missing URL is an error only on mandatory rows.
			if (!StringUtils.hasText(srcValue2CellStr) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null,
					Locale.ENGLISH)))) {
				addServiceLayerError(sheetNo, row.getRowNum(), 4, messageSource.getMessage(
						"blogs.excel.organizationSourceUrl.error", null, Locale.ENGLISH), errorList);
			}
		}
		logger.warn("******************parsed blog sources data successfully**************************");
		return blogSourcesMasterUIList;
	}

	/**
	 * @see<p>
	 *      This method reads and extracts organization details from excel file
	 *      and stores them in organizationData</>
	 */
	private Map<String, String> parseOrganization(int sheetNo, Row row, Map<String, String> organizationData, FormulaEvaluator evaluator,
			List<ImportExcelError> errorList, Map<String, ImportExcelError> daoErrorCellDetailMap) {
		logger.warn("**************************parsing organization data*****************************");
		// Column 0 decides whether the row belongs to the organization table; other rows only get
		// the audit stamps at the end.
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		// -----------------------------------------//organization ----//
		// input (string) can be numeric, formula based, timestamp or simple string
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);

		// For a table row, column 2 holds a display label and column 3 the value. A recognised
		// label is replaced by the key from the matching tbl.columnName message, so the DAO
		// receives fixed keys whatever the label text says; unrecognised labels add nothing.
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.tbl", null, Locale.ENGLISH))) {

			Cell orgColumnCell = row.getCell(2);
			Cell orgValueCell = row.getCell(3);
			evaluator.evaluate(orgColumnCell);
			evaluator.evaluate(orgValueCell);
			String orgColumnCellStr = objDefaultFormat.formatCellValue(orgColumnCell, evaluator);
			String orgValueCellStr = objDefaultFormat.formatCellValue(orgValueCell, evaluator);

			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.organizationGroupName", null,
					Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.organizationGroupName", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				// An empty group name is reported on column 3 after the special-character check.
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3, messageSource.getMessage(
							"organization.excel.organizationGroupName.error", null, Locale.ENGLISH), errorList);
				}
				// Records where the group name was read so a database error naming
				// organizationGroupName can be shown on this row, column 3. Brand, full name,
				// industry type, segment, organization type and the geography fields register
				// themselves the same way.
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);

				daoErrorCellDetailMap.put("organizationGroupName", importExcelError);
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.organizationBrandName", null,
					Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.organizationBrandName", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				// The brand name is passed to the special-character check without trimming, unlike
				// the other fields here.
				if (Commons.spclCharValidator(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);
				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3, messageSource.getMessage(
							"organization.excel.organizationBrandName.error", null, Locale.ENGLISH), errorList);
				}
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);

				daoErrorCellDetailMap.put("organizationBrandName", importExcelError);
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.organizationFullName", null,
					Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.organizationFullName", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3, messageSource.getMessage(
							"organization.excel.organizationFullName.error", null, Locale.ENGLISH), errorList);
				}
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);

				daoErrorCellDetailMap.put("organizationFullName", importExcelError);
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.industryType", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.industryType", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.industryType.error", null, Locale.ENGLISH), errorList);
				}
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);

				daoErrorCellDetailMap.put("industryType", importExcelError);
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.segmentCategory", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.segmentCategory", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.segmentCategory.error", null, Locale.ENGLISH), errorList);
				}
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);
				daoErrorCellDetailMap.put("segmentCategory", importExcelError);
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.organizationType", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.organizationType", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);
				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.organizationType.error", null, Locale.ENGLISH), errorList);
				}
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);
				daoErrorCellDetailMap.put("organizationType", importExcelError);
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.geoCountryName", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.geoCountryName", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.geoCountryName.error", null, Locale.ENGLISH), errorList);
				}
				// The country name must be known to geoCountryMasterService; otherwise another
				// error is added on column 3.
				if (!geoCountryMasterService.isCountryNameExists(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.geoCountryName.duplicate", null, Locale.ENGLISH), errorList);
				}
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);
				daoErrorCellDetailMap.put("geoCountryName", importExcelError);
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.geoCityName", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.geoCityName", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.geoCityName.error", null, Locale.ENGLISH), errorList);
				}
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);
				daoErrorCellDetailMap.put("geoCityName", importExcelError);
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.geoAreaName", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.geoAreaName", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				logger.warn("cityName:::" + orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.geoAreaName.error", null, Locale.ENGLISH), errorList);
				}
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);
				daoErrorCellDetailMap.put("geoAreaName", importExcelError);
			}
			// The address is only checked for presence; unlike most fields it is not run through
			// the special-character check and registers no position.
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.address", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.address", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.address.error", null, Locale.ENGLISH), errorList);
				}
			}
			// The location name is optional: only its characters are checked.
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.geoLocationName", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.geoLocationName", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}

			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.occupancyVolume", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.occupancyVolume", null, Locale.ENGLISH);
				// Stores the cell's numeric value times 100 as text: a cell holding 0.5, shown as
				// 50% under a percent format, is stored as 50.0. A blank cell reads as 0 and gives
				// 0.0, while POI throws for a text cell. The checks below still use the formatted
				// text.
				organizationData.put(orgColumnCellStr, String.valueOf(orgValueCell.getNumericCellValue() * 100));
				if (Commons.spclCharValidator(orgValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.geoLocationName.error", null, Locale.ENGLISH), errorList);
				}

			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.starRating", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.starRating", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.starRating.error", null, Locale.ENGLISH), errorList);
				}
				// Star rating must parse as a float: 4.5 passes, while an empty cell gets both the
				// required error and this numeric error because parsing an empty string throws.
				try {
					Float.parseFloat(orgValueCellStr.trim());
				} catch (NumberFormatException e) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.onlyNumeric.error", null, Locale.ENGLISH), errorList);
				}
			}
			if (orgColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organization.excel.columnName.noOfRooms", null, Locale.ENGLISH))) {
				orgColumnCellStr = messageSource.getMessage("organization.excel.tbl.columnName.noOfRooms", null, Locale.ENGLISH);
				organizationData.put(orgColumnCellStr, orgValueCellStr);
				if (!StringUtils.hasText(orgValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organization.excel.noOfRooms.error", null, Locale.ENGLISH), errorList);
				}
				// Rooms must parse as an int: 120 passes, while 120.5 or a formatted 1,200 fails
				// with the numeric error.
				try {
					Integer.parseInt(orgValueCellStr.trim());
				} catch (NumberFormatException e) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.onlyNumeric.error", null, Locale.ENGLISH), errorList);
				}
			}
		}
		// Audit stamps are written on every row, tagged or not, which is why a competitor map
		// becomes non-empty as soon as its sheet has a row.
		organizationData.put("createdDate", dateStr);
		organizationData.put("updatedDate", dateStr);
		organizationData.put("createdUserId", "1");
		organizationData.put("updatedUserId", "1");
		logger.warn("**************************parsed organization data successfully*****************************");
		return organizationData;
	}

	/**
	 * @see<p>
	 *      This method reads and extracts user details from excel file and
	 *      stores them in userData</>
	 */
	private Map<String, String> parseUser(int sheetNo, Row row, Map<String, String> userData, FormulaEvaluator evaluator,
			List<ImportExcelError> errorList, Map<String, ImportExcelError> daoErrorCellDetailMap) throws IOException {
		logger.warn("******************************parsing user data*********************************");
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);
		Cell optionCellValue = row.getCell(1);
		evaluator.evaluate(optionCellValue);
		String optionCellValueStr = objDefaultFormat.formatCellValue(optionCellValue, evaluator);
		// Only user table rows are read; column 2 is the field label and column 3 the value, as on
		// the organization table.
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("user.excel.tbl", null, Locale.ENGLISH))) {

			Cell userColumnCell = row.getCell(2);
			Cell userValueCell = row.getCell(3);
			evaluator.evaluate(userColumnCell);
			evaluator.evaluate(userValueCell);
			String userColumnCellStr = objDefaultFormat.formatCellValue(userColumnCell, evaluator);
			String userValueCellStr = objDefaultFormat.formatCellValue(userValueCell, evaluator);

			if (userColumnCellStr.equalsIgnoreCase(messageSource.getMessage("user.excel.columnName.userName", null, Locale.ENGLISH))) {
				userColumnCellStr = messageSource.getMessage("user.excel.tbl.columnName.userName", null, Locale.ENGLISH);
				if (!StringUtils.hasText(userValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("user.excel.userName.error", null, Locale.ENGLISH), errorList);
				}
				// The user name is validated as an email address in addition to the presence
				// check, both reported on column 3.
				if (!EmailValidation.isValidEmail(userValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("user.excel.userName.invalid", null, Locale.ENGLISH), errorList);
				}
				// The position is registered under userName so database errors about the user name
				// can be mapped back to this row.
				ImportExcelError importExcelError = new ImportExcelError();
				importExcelError.setRowNo(row.getRowNum());
				importExcelError.setSheetNo(sheetNo);
				importExcelError.setCellNo(3);

				daoErrorCellDetailMap.put("userName", importExcelError);

			}
			if (userColumnCellStr.equalsIgnoreCase(messageSource.getMessage("user.excel.columnName.userFirstName", null, Locale.ENGLISH))) {
				userColumnCellStr = messageSource.getMessage("user.excel.tbl.columnName.userFirstName", null, Locale.ENGLISH);
				if (Commons.spclCharValidator(userValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(userValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("user.excel.userFirstName.error", null, Locale.ENGLISH), errorList);
				}

			}
			if (userColumnCellStr.equalsIgnoreCase(messageSource.getMessage("user.excel.columnName.designation", null, Locale.ENGLISH))) {
				userColumnCellStr = messageSource.getMessage("user.excel.tbl.columnName.designation", null, Locale.ENGLISH);
				// Designation is required only on mandatory rows; its characters are checked on
				// every user row with this label.
				if (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null, Locale.ENGLISH))) {
					if (!StringUtils.hasText(userValueCellStr)) {
						addServiceLayerError(sheetNo, row.getRowNum(), 3,
								messageSource.getMessage("user.excel.designation.error", null, Locale.ENGLISH), errorList);
					}
				}
				if (Commons.spclCharValidator(userValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}

			}
			if (userColumnCellStr.equalsIgnoreCase(messageSource.getMessage("user.excel.columnName.mobile", null, Locale.ENGLISH))) {
				userColumnCellStr = messageSource.getMessage("user.excel.tbl.columnName.mobile", null, Locale.ENGLISH);
				// An already stored mobile is an error only when userService does not know the
				// value held under the userName key. The user name row must come before the mobile
				// row in the sheet for that value to be in userData yet.
				if (!userService.isEmailExists(userData.get("userName")) && userService.isMobileExists(userValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("user.excel.mobile.duplicate.error", null, Locale.ENGLISH), errorList);
				}
				if (!StringUtils.hasText(userValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("user.excel.mobile.required.error", null, Locale.ENGLISH), errorList);
				}
				// The main mobile's format is checked whenever the label matches, unlike the
				// second mobile, whose format is checked only when filled.
				if (!GHNValidator.isValidMobile(userValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("user.excel.mobile.invalid.error", null, Locale.ENGLISH), errorList);
				}

			}
			if (userColumnCellStr.equalsIgnoreCase(messageSource.getMessage("user.excel.columnName.mobile2", null, Locale.ENGLISH))) {
				userColumnCellStr = messageSource.getMessage("user.excel.tbl.columnName.mobile2", null, Locale.ENGLISH);
				if (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null, Locale.ENGLISH))) {

					if (!StringUtils.hasText(userValueCellStr)) {
						addServiceLayerError(sheetNo, row.getRowNum(), 3,
								messageSource.getMessage("user.excel.mobile2.required.error", null, Locale.ENGLISH), errorList);
					}
				}
				if (StringUtils.hasText(userValueCellStr)) {
					if (!GHNValidator.isValidMobile(userValueCellStr)) {
						addServiceLayerError(sheetNo, row.getRowNum(), 3,
								messageSource.getMessage("user.excel.mobile2.invalid.error", null, Locale.ENGLISH), errorList);
					}
				}

			}
			// The landline is only checked for presence, and only on mandatory rows.
			if (userColumnCellStr.equalsIgnoreCase(messageSource.getMessage("user.excel.columnName.landlineNumber", null, Locale.ENGLISH))) {
				userColumnCellStr = messageSource.getMessage("user.excel.tbl.columnName.landlineNumber", null, Locale.ENGLISH);
				if (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null, Locale.ENGLISH))) {

					if (!StringUtils.hasText(userValueCellStr)) {
						addServiceLayerError(sheetNo, row.getRowNum(), 3,
								messageSource.getMessage("user.excel.landlineNumber.required.error", null, Locale.ENGLISH), errorList);
					}
				}

			}
			// Every user table row is stored, under the fixed key when the label was recognised
			// and under the raw label otherwise.
			userData.put(userColumnCellStr, userValueCellStr);
		}
		userData.put("createdDate", dateStr);
		userData.put("updatedDate", dateStr);
		userData.put("createdUserId", "1");
		userData.put("updatedUserId", "1");
		// The stored password is the encrypted form of the configured default message, recomputed
		// on every row parsed.
		userData.put("password", Commons.encryptPassword(messageSource.getMessage("user.excel.password", null, Locale.ENGLISH)));
		logger.warn("******************************parsed user data successfully*********************************");
		return userData;
	}

	/**
	 * @see<p>
	 *      This method reads and extracts the organization details for office
	 *      use from excel file</>
	 */
	private OrganizationUI parseOrganizationOffice(int sheetNo, Row row, OrganizationUI officeOrganizationUI, FormulaEvaluator evaluator,
			List<ImportExcelError> errorList) throws IOException {
		logger.warn("*****************************parsing organization for office use*********************************");
		// The office object is stamped with dates and user 1 on every row of the office sheet.
		officeOrganizationUI.setCreatedDate(today);
		officeOrganizationUI.setUpdatedDate(today);
		officeOrganizationUI.setCreatedUserId(1);
		officeOrganizationUI.setUpdatedUserId(1);
		Cell codedCellValue = row.getCell(0);
		evaluator.evaluate(codedCellValue);
		String codedCellValueStr = objDefaultFormat.formatCellValue(codedCellValue, evaluator);
		Cell optionCellValue = row.getCell(1);
		evaluator.evaluate(optionCellValue);
		String optionCellValueStr = objDefaultFormat.formatCellValue(optionCellValue, evaluator);
		// Office table rows set fields directly on the object; a later row with the same label
		// overwrites the earlier value.
		if (codedCellValueStr.equalsIgnoreCase(messageSource.getMessage("organizationOffice.excel.tbl", null, Locale.ENGLISH))) {
			Cell orgOfcColumnCell = row.getCell(2);
			Cell orgOfcValueCell = row.getCell(3);
			evaluator.evaluate(orgOfcColumnCell);
			evaluator.evaluate(orgOfcValueCell);
			String orgOfcColumnCellStr = objDefaultFormat.formatCellValue(orgOfcColumnCell, evaluator);
			String orgOfcValueCellStr = objDefaultFormat.formatCellValue(orgOfcValueCell, evaluator);
			if (orgOfcColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organizationOffice.excel.columnName.organizationFullName", null,
					Locale.ENGLISH))) {
				orgOfcColumnCellStr = messageSource.getMessage("organizationOffice.excel.tbl.columnName.organizationFullName", null,
						Locale.ENGLISH);
				officeOrganizationUI.setOrganizationFullName(orgOfcValueCellStr);
				if (Commons.spclCharValidator(orgOfcValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
				if (!StringUtils.hasText(orgOfcValueCellStr)) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3, messageSource.getMessage(
							"organizationOffice.excel.organizationFullName.error", null, Locale.ENGLISH), errorList);
				}
			}
			if (orgOfcColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organizationOffice.excel.columnName.reviewDataPeriod", null,
					Locale.ENGLISH))) {
				orgOfcColumnCellStr = messageSource.getMessage("organizationOffice.excel.tbl.columnName.reviewDataPeriod", null, Locale.ENGLISH);
				officeOrganizationUI.setReviewDataPeriod(orgOfcValueCellStr);
				// Review period, activity status and go-live date are required only on mandatory
				// rows.
				if (!StringUtils.hasText(orgOfcValueCellStr) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary",
						null, Locale.ENGLISH)))) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3, messageSource.getMessage(
							"organizationOffice.excel.reviewDataPeriod.error", null, Locale.ENGLISH), errorList);
				}
				if (Commons.spclCharValidator(orgOfcValueCellStr.trim())) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("excel.noSpecialCharachter.error", null, Locale.ENGLISH), errorList);

				}
			}
			if (orgOfcColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organizationOffice.excel.columnName.reviewActivityStatus", null,
					Locale.ENGLISH))) {
				orgOfcColumnCellStr = messageSource.getMessage("organizationOffice.excel.tbl.columnName.reviewActivityStatus", null,
						Locale.ENGLISH);
				officeOrganizationUI.setReviewActivityStatus(orgOfcValueCellStr);
				if (!StringUtils.hasText(orgOfcValueCellStr) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary",
						null, Locale.ENGLISH)))) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3, messageSource.getMessage(
							"organizationOffice.excel.reviewActivityStatus.error", null, Locale.ENGLISH), errorList);
				}
			}
			if (orgOfcColumnCellStr.equalsIgnoreCase(messageSource.getMessage("organizationOffice.excel.columnName.goLiveDate", null,
					Locale.ENGLISH))) {
				orgOfcColumnCellStr = messageSource.getMessage("organizationOffice.excel.tbl.columnName.goLiveDate", null, Locale.ENGLISH);
				officeOrganizationUI.setGoLiveDate(orgOfcValueCellStr);
				if (!StringUtils.hasText(orgOfcValueCellStr) && (optionCellValueStr.equals(messageSource.getMessage("upload.excel.mandotary", null,
						Locale.ENGLISH)))) {
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organizationOffice.excel.goLiveDate.error", null, Locale.ENGLISH), errorList);
				}
				// A filled go-live date must be understood by DateUtils.convertToDate, which
				// signals failure with null; the original text is what gets stored.
				if (StringUtils.hasText(orgOfcValueCellStr) && DateUtils.convertToDate(orgOfcValueCellStr) == null)
					addServiceLayerError(sheetNo, row.getRowNum(), 3,
							messageSource.getMessage("organizationOffice.excel.liveDate.invalidFormat", null, Locale.ENGLISH), errorList);

			}
		}
		logger.warn("*****************************parsed organization for office use sucessfully*********************************");
		return officeOrganizationUI;
	}

	/**
	 * @see<p>
	 *      This method validates uploaded excel file by checking whether it
	 *      belongs to a particular template or not</>
	 */
	private boolean isValidTemplate(Workbook workbook, FormulaEvaluator evaluator) {
		logger.warn("************************validating excel template***********************************");
		boolean flag;
		// A local formatter is used here, separate from the shared field.
		DataFormatter objDefaultFormat = new DataFormatter();
		int noOfSheets = workbook.getNumberOfSheets();
		for (int i = 0; i < noOfSheets; i++) {
			String sheetName = workbook.getSheetName(i).toLowerCase();
			// Every sheet name must contain organization, competitor or office in any case: sheets
			// named Client Organization and Competitor 1 pass, while a sheet named Notes fails the
			// whole template.
			if (!(sheetName.contains("organization") || sheetName.contains("competitor") || sheetName.contains("office"))) {
				return false;
			}
		}
		// The first sheet must have at least one row whose column 0 text equals the organization
		// tag exactly, case included, while the parsers compare tags ignoring case.
		Sheet sheet = workbook.getSheetAt(0);
		flag = false;
		Iterator<Row> iterator = sheet.iterator();
		while (iterator.hasNext()) {
			Row currentRow = iterator.next();
			Cell infoCell = currentRow.getCell(0);
			evaluator.evaluate(infoCell);
			String infoCellStr = objDefaultFormat.formatCellValue(infoCell, evaluator);
			if (messageSource.getMessage("organization.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)) {
				flag = true;
				logger.warn("************************excel template successfully validated***********************************");
			}
		}
		return flag;
	}

	/**
	 * This method adds occurred service layer errors to errorlist
	 * 
	 * @param sheetNo
	 * @param rowNo
	 * @param cellNo
	 * @param errorMsg
	 * @param errorList
	 */
	private void addServiceLayerError(int sheetNo, int rowNo, int cellNo, String errorMsg, List<ImportExcelError> errorList) {
		// Each error created here holds one message at the given zero-based sheet, row and column.
		List<String> errorMsgList = new ArrayList<String>();
		ImportExcelError excelError = new ImportExcelError();
		excelError.setSheetNo(sheetNo);
		excelError.setRowNo(rowNo);
		excelError.setCellNo(cellNo);
		errorMsgList.add(errorMsg);
		excelError.setErrorMessages(errorMsgList);
		errorList.add(excelError);
	}

	/**
	 * @see<p>
	 *      This method removes cell comments and resets cell styles in the
	 *      tagged rows of the excel file, so that errors from an earlier upload
	 *      are cleared</>
	 * @throws InvalidFormatException
	 */
	private void clearExcelErrors(File serverFile) throws InvalidFormatException {
		logger.warn("**************************clearing excel errors****************************************");
		// Opened with the XML reader whatever the extension. A file it cannot read, such as an
		// .xls workbook, raises an exception that is printed and ignored, leaving the file
		// unchanged and the import running.
		try {
			FileInputStream fileInput = new FileInputStream(serverFile);
			XSSFWorkbook workbook = new XSSFWorkbook(fileInput);
			XSSFFormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
			int totalSheetno = workbook.getNumberOfSheets();
			for (int i = 0; i < totalSheetno; i++) {
				Sheet sheet = workbook.getSheetAt(i);
				Iterator<Row> iterator = sheet.iterator();
				while (iterator.hasNext()) {
					Row currentRow = iterator.next();
					Cell infoCell = currentRow.getCell(0);
					evaluator.evaluate(infoCell);
					String infoCellStr = objDefaultFormat.formatCellValue(infoCell, evaluator);
					// Only rows carrying one of the table tags in column 0 are reset; header and
					// free-text rows keep their comments and styles.
					if (messageSource.getMessage("organization.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("organizationAttributes.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("departments.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("user.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("socialSource.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("webSources.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("blogs.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("webSources.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("organizationOffice.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)
							|| messageSource.getMessage("feature.excel.tbl", null, Locale.ENGLISH).equals(infoCellStr)) {
						// Every cell in a tagged row loses its comment and gets a blank style,
						// which also removes any formatting the template gave those cells.
						Iterator<Cell> cells = currentRow.cellIterator();
						while (cells.hasNext()) {
							Cell cell = cells.next();
							if (cell != null && cell.getCellComment() != null) {
								cell.removeCellComment();
								cell.setCellComment(null);
							}
							// A fresh style object is created for each cell, adding one style to
							// the workbook per cell reset.
							CellStyle removeErrorCellStyle = workbook.createCellStyle();
							cell.setCellStyle(null);
							cell.setCellStyle(removeErrorCellStyle);
						}

					}
				}
			}
			// The cleared workbook overwrites the stored file, which importExcel then opens for
			// parsing.
			FileOutputStream outFile = new FileOutputStream(serverFile);
			workbook.write(outFile);
			outFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		}
		logger.warn("**************************excel errors cleared successfully****************************************");
	}

	/**
	 * This method saves organization
	 */
	@Override
	public Map<String, Object> saveOrganization(Map<String, String> organizationData) throws Exception {
		// Pass-through to the DAO with no validation of its own; the save methods below delegate
		// the same way.
		return importExcelDao.saveOrganization(organizationData);
	}

	/**
	 * This method saves organization attributes
	 */
	@Override
	public List<OrganizationAttributeUI> saveOrganizationAttributes(List<OrganizationAttributeUI> organizationAttributeList,
			Organization organization) {
		return importExcelDao.saveOrganizationAttributes(organizationAttributeList, organization);
	}

	/**
	 * This method saves social sources
	 */
	@Override
	public List<SourceMasterUI> saveSocialSources(List<SourceMasterUI> sourceMasterList, Organization organization) {
		return importExcelDao.saveSocialSources(sourceMasterList, organization);
	}

	/**
	 * This method saves web sources
	 */
	@Override
	public List<SourceMasterUI> saveWebSources(List<SourceMasterUI> sourceMasterList, Organization organization) {
		return importExcelDao.saveWebSources(sourceMasterList, organization);
	}

	/**
	 * This method saves blog sources
	 */
	@Override
	public List<SourceMasterUI> saveBlogSources(List<SourceMasterUI> sourceMasterList, Organization organization) {
		return importExcelDao.saveBlogSources(sourceMasterList, organization);
	}

	/**
	 * This method saves departments
	 */
	@Override
	public void saveDepartments(List<DepartmentUI> departmentUIList, Organization organization) {
		importExcelDao.saveDepartments(departmentUIList, organization);

	}

	/**
	 * This method saves user
	 */
	@Override
	public UserUI saveUser(Map<String, String> userData, Organization organization) {
		return importExcelDao.saveUser(userData, organization);
	}

	/**
	 * This method saves organization relted to office
	 */
	@Override
	public void saveOfficeOrganization(OrganizationUI organizationUI) {
		try {
			// A ParseException from the DAO is printed and swallowed, so callers of this method
			// see a normal return.
			importExcelDao.saveOfficeOrganization(organizationUI);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method saves role features
	 */
	@Override
	public void saveRoleFeatures(RoleFeature roleFeature) {
		importExcelDao.saveRoleFeatures(roleFeature);
		
	}
	
	/**
	 * This method manually deletes the already saved user, organization,
	 * organization group and organization brand
	 */
	private void manualRollbackDeleteOrganizations(Map<String, String> rollbackDataMap) {
		try {
			// Deletes the user, then the organization, group and brand, each only when its id was
			// recorded and is not the text null.
			if (rollbackDataMap.get("userIdForRollback") != null
					&& !rollbackDataMap.get("userIdForRollback").equalsIgnoreCase("null")) {
				userService.delete(Integer.valueOf(rollbackDataMap.get("userIdForRollback")));
			}
			if (rollbackDataMap.get("organizationIdForRollback") != null
					&& !rollbackDataMap.get("organizationIdForRollback").equalsIgnoreCase("null")) {
				Integer organizationIds[] = { Integer.valueOf(rollbackDataMap.get("organizationIdForRollback")) };
				organizationService.delete(organizationIds);
			}
			if (rollbackDataMap.get("organizationGroupIdForRollback") != null
					&& !rollbackDataMap.get("organizationGroupIdForRollback").equalsIgnoreCase("null")) {
				Integer organizationGroupIds[] = { Integer.valueOf(rollbackDataMap.get("organizationGroupIdForRollback")) };
				organizationGroupService.delete(organizationGroupIds);
			}
			if (rollbackDataMap.get("organizationBrandIdForRollback") != null
					&& !rollbackDataMap.get("organizationBrandIdForRollback").equalsIgnoreCase("null")) {
				Integer organizationBrandIds[] = { Integer.valueOf(rollbackDataMap.get("organizationBrandIdForRollback")) };
				organizationBrandService.delete(organizationBrandIds);
			}
		} catch (Exception e) {
			// Any exception stops the remaining deletes and is only printed, so the caller goes on
			// to write the errors and throw.
			e.printStackTrace();
		}
	}

}
