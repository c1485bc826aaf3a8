/*
 * Takes an uploaded organization spreadsheet and saves it under the configured uploads directory.
 * It then checks that the workbook has exactly two sheets whose names and header cells match
 * configured lists, and rereads sheet 0 as organization rows and sheet 1 as configuration rows
 * through two shared item readers. The configuration rows become one settings object that every
 * organization row uses. Each organization row is validated in memory, and only rows without
 * errors are saved through the DAO, each in its own transaction together with its sources and
 * departments. Rows with errors get a status column in a copy of the upload, and the call then
 * ends with an exception.
 */
package com.galvenix.repufact.bulkupload.service;

import com.galvenix.repufact.bulkupload.config.CustomResourceLoader;
import com.galvenix.repufact.bulkupload.exception.GHNInvalidTemplateException;
import com.galvenix.repufact.bulkupload.vo.BulkUploadConfigDetails;
import com.galvenix.repufact.bulkupload.vo.BulkUploadOrgDetails;
import com.galvenix.repufact.bulkupload.vo.OrganizationConfigDetials;
import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.FileBean;
import com.galvenix.repufact.common.ImportExcelDao;
import com.galvenix.repufact.industry.DepartmentType;
import com.galvenix.repufact.industry.OrganizationUI;
import com.galvenix.repufact.review.SourceMasterUI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.inject.Inject;
import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.excel.poi.PoiItemReader;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Spring service bean. The injected readers and the data formatter are instance state shared by
 * every call on this bean, and the readers are reconfigured for each upload.
 */
@Service
public class BulkExcelUploadServiceImpl implements BulkExcelUploadService{
	
	/** Inject the ImportExcelDAO Implementation Component **/
	@Inject
	private ImportExcelDao importExcelDao;
	
	/** Inject the Message Source Component **/
	@Inject
	private MessageSource messageSource;
	
	/** Inject the ServletContext object **/
	@Inject
	private ServletContext context;
	
	/** Inject the Organization details reader object **/
	@Resource(name="orgDetails")
	private PoiItemReader orgDetailsReader;
	
	/** Inject the Organization Config details reader object **/
	@Resource(name="configDetails")
	private PoiItemReader configDetailsReader;
	
	/** Inject the Custom Resouurce loader object **/
	@Inject
	private CustomResourceLoader resourceLoader;
	
	/** Inject the Transaction Manager, each organization is saved in its own transaction **/
	@Inject
	private PlatformTransactionManager transactionManager;
		
	/** Data Formatter to format the Data in Excel File **/
	private DataFormatter dataFormatter = new DataFormatter();
	
	/** Logger instance **/ 
	private static final Logger logger = Logger.getLogger(BulkExcelUploadServiceImpl.class);

	@Override
	public boolean bulkOrgExcelUpload(FileBean fileBean)
			throws GHNInvalidTemplateException, IOException {
		
		// Steps run in a fixed order: save the bytes to disk, open a workbook only to validate it,
		// reread the saved file through the item readers, process the rows, then write the status
		// file. Each later step reads the file that the first step wrote.
		logger.debug("BulkExcelUploadServiceImpl-> bulkOrgExcelUpload() -> Start");
		
		//Get the uploaded file path
		String contextPath = messageSource.getMessage("bulkexcel.uploadsLocation", null, Locale.ENGLISH);		
				
		//Write the Excel data to file
		File serverFile = resolveUploadFile(contextPath, fileBean.getInputFileName());			
		// resolveUploadFile has already thrown, before anything is written, if the requested name
		// would fall outside the uploads directory.
		BufferedOutputStream outputStream = new BufferedOutputStream(
				new FileOutputStream(serverFile));
		outputStream.write(fileBean.getFileData().getBytes());
		outputStream.close();
		
		/** Creating the Excel Workbook object **/ 
		BufferedInputStream bis = null;		
		FormulaEvaluator evaluator = null;	 
		List<BulkUploadOrgDetails> errorsList = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(serverFile));
			Workbook workbook;
			// The extension picks the POI model. A name such as "report.xlsx" does not end in
			// "xls", so it falls through to the XML branch, which also accepts "xlsm". Only that
			// branch creates a formula evaluator, so for .xls files the evaluator stays null.
			if (serverFile.getName().endsWith("xls")) {				 
				workbook = new HSSFWorkbook(bis);
			} else if (serverFile.getName().endsWith("xlsx") || serverFile.getName().endsWith("xlsm")) {				 
				workbook = new XSSFWorkbook(bis);
				evaluator = workbook.getCreationHelper()
						.createFormulaEvaluator();
			}else{
				//Close the Buffered input stream
				bis.close();
				//Invalid Template, Write the error to log file and throw exception.
				logger.error(messageSource.getMessage("error.bulkexcel.invalidExtension", null, Locale.ENGLISH));
				// Any other extension is rejected before any parsing, using the configured
				// message.
				throw new GHNInvalidTemplateException(messageSource.getMessage("error.bulkexcel.invalidExtension", null, Locale.ENGLISH));
			}
			
			//Validating for correct Template based on Number of sheets, Sheet Names and Header Names
			isValidBulkOrgTemplate(workbook,evaluator);

			//Parse Organization and Configuration Details from the template
			org.springframework.core.io.Resource resource = resourceLoader.getResource("file:"+serverFile.getPath());
			// The readers get a file: resource pointing at the saved copy, so they open the file
			// again themselves rather than reusing the workbook opened above.
			List<BulkUploadOrgDetails> orgList = readOrganizationDetails(resource);
			List<BulkUploadConfigDetails> configList = readConfigDetails(resource);
			
			//Process Data
			if(orgList.isEmpty()){
				// A sheet with only a header row yields no rows and ends the upload here, before
				// the config sheet is applied or anything is saved.
				throw new GHNInvalidTemplateException("No Records to process");
			}else{
				errorsList = processBulkUploadData(orgList, configList,fileBean);
				if(errorsList != null && errorsList.size()>0){
					//Write the errors to the output Excel file
					writeErrorsToExcel(fileBean, contextPath, errorsList);
					logger.info("Bulk Orgnization data processing completed with errors");
					// Neither catch below handles this exception, so it reaches the caller.
					// Organizations saved before it stay saved, because procesOrgSourceData
					// commits each one in its own transaction.
					throw new RuntimeException("Bulk Orgnization data processing completed with errors");
				}
			}
			
			logger.debug("BulkExcelUploadServiceImpl-> bulkOrgExcelUpload() -> End");
		}catch(FileNotFoundException fne){
			logger.error("BulkExcelUploadServiceImpl-> bulkOrgExcelUpload() -> File not found exception occured.", fne);
			// File errors are rethrown as the template exception with a generic message, and the
			// cause is kept for the log.
			throw new GHNInvalidTemplateException("Error occured while processing the Bulk Upload. Please contact Adminstrator.",fne);
		}catch(IOException ie){
			logger.error("BulkExcelUploadServiceImpl-> bulkOrgExcelUpload() -> IO exception occured.", ie);
			throw new GHNInvalidTemplateException("Error occured while processing the Bulk Upload. Please contact Adminstrator.",ie);
		}finally{
			//Close the Buffered input stream
			bis.close();
			outputStream.close();
		}
		// true is the only normal result; every failure, including finished processing with row
		// errors, leaves by an exception.
		return true;
	}
	
	/**
	 * Resolves a file name against the uploads location and makes sure
	 * the resulting file lies within that location.
	 * @param contextPath
	 * @param fileName
	 * @return file inside the uploads location
	 */
	private File resolveUploadFile(String contextPath, String fileName) throws IOException, GHNInvalidTemplateException {
		// Adding "_" before canonicalizing and taking the parent gives the directory the prefix
		// names. For example, "/data/uploads/" becomes "/data/uploads/_", whose parent is
		// "/data/uploads"; canonicalizing "/data/uploads/" alone and taking its parent would give
		// "/data".
		File baseDir = new File(contextPath + "_").getCanonicalFile().getParentFile();
		File file = new File(contextPath + fileName);
		String basePath = baseDir.getPath();
		// The trailing separator keeps a sibling such as "/data/uploads2/x" from passing a plain
		// prefix test against "/data/uploads".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		// The candidate is canonicalized as well, so ".." segments are resolved before the
		// comparison. For example, "../x.xlsx" becomes "/data/x.xlsx", fails and throws, while
		// "a.xlsx" becomes "/data/uploads/a.xlsx" and passes. A null name always throws.
		if (fileName == null || !file.getCanonicalPath().startsWith(basePath)) {
			logger.error("BulkExcelUploadServiceImpl.resolveUploadFile()-> Invalid file name: " + fileName);
			throw new GHNInvalidTemplateException("Invalid file name: " + fileName);
		}
		// The returned File is the uncanonicalized one; the canonical form is used only for the
		// check.
		return file;
	}
	
	/**
	 * Standalone entry point that creates the service with new and runs getSourceDetail on one
	 * sample URL-type value with a main URL and one sub URL. This works without injection because
	 * that method reads only its arguments and the static logger.
	 */
	public static void main(String args[]){
		BulkExcelUploadServiceImpl service = new BulkExcelUploadServiceImpl();
		List<SourceMasterUI> orgSrcList = new ArrayList<SourceMasterUI>();
		OrganizationConfigDetials orgConfigDetails = new OrganizationConfigDetials();
		service.getSourceDetail("TripAdvisor","URL||www.tripadvisor.com|www.tripadvisor1.com", orgSrcList,orgConfigDetails);
	}
	
	/**
	 * This method validates the Excel template (Bulk Orgnization Template)
	 * by checking for correct No of Sheets (There should be two sheets - Orgnization Details & Config Details)
	 * And also Header row in each sheet
	 * @param Workbook, FormulaEvaluator
	 * @throws GHNInvalidTemplateException
	 */
	private void isValidBulkOrgTemplate(Workbook workbook, FormulaEvaluator evaluator) throws GHNInvalidTemplateException {
		
		// Exactly two sheets are required, and each sheet's lowercased name must contain
		// "organization" or "config" before its header row is checked. The evaluator argument is
		// not read here. Names are checked here, but the readers later pick sheets by index 0 and
		// 1, so the organization sheet must come first.
		logger.debug("BulkExcelUploadServiceImpl.isValidTemplate()-> Start");
		//Get Number of Sheets from workbook
		int noOfSheets = workbook.getNumberOfSheets();
		final int totalNoOfSheets = 2;

		//Validate No of Sheets with totalNoOfSheets
		if (noOfSheets != totalNoOfSheets) {
			logger.error("BulkExcelUploadServiceImpl.isValidTemplate()->"+messageSource.getMessage("error.bulkexcel.invalidNoOfSheets", null, Locale.ENGLISH));
			throw new GHNInvalidTemplateException(messageSource.getMessage("error.bulkexcel.invalidNoOfSheets", null, Locale.ENGLISH));
		}
		
		//Loop through each sheet and validate sheet name and header names in each sheet
		for(int i=0;i<noOfSheets;i++){
			//Validating the Sheet Name --> Invalid Sheet Name Error Message goes into Log File
			String sheetName = workbook.getSheetName(i).toLowerCase(); 
			// contains on the lowercased name lets names like "Organization Details" or "CONFIG"
			// pass. The full lowercased name then forms the message key for that sheet's header
			// list.
			if(sheetName.contains("organization") || sheetName.contains("config")){
				//Validating the Header names within a given sheet
				Row row = workbook.getSheetAt(i).getRow(0);
				validateHeader(sheetName,row);
			}else{
				logger.error("BulkExcelUploadServiceImpl.isValidTemplate()->"+messageSource.getMessage("error.bulkexcel.sheetNameNotMatched", null, Locale.ENGLISH)+" : "+sheetName);
				throw new GHNInvalidTemplateException(messageSource.getMessage("error.bulkexcel.sheetNameNotMatched", null, Locale.ENGLISH)+" : "+sheetName);
			}			
		}
		
		logger.debug("BulkExcelUploadServiceImpl.isValidTemplate()-> End");
	}

	/**
	 * This method validates the header names in a given sheet of Excel file
	 * @param sheetName,row
	 * @throws GHNInvalidTemplateException
	 * @return void
	 */
	private void validateHeader(String sheetName, Row row)
			throws GHNInvalidTemplateException {
		
		// The key is built from the full lowercased sheet name, e.g. "organization details" gives
		// "bulkexcel.upload.headerList.organization details". Each header cell is trimmed and
		// lowercased before lookup, but the list entries are not, so configured names must be
		// lowercase with no spaces around commas.
		logger.debug("BulkExcelUploadServiceImpl.validateHeader()-> Start");
		
		//Getting Header List from message source
		List<String> myList = new ArrayList<String>(Arrays.asList(messageSource.getMessage("bulkexcel.upload.headerList."+sheetName, null, Locale.ENGLISH).split(",")));
		logger.info("BulkExcelUploadServiceImpl.validateHeader()->List of headers:"+myList.toString());
		
		Iterator rowIterator = row.cellIterator();
		while(rowIterator.hasNext()){
			// The formatter returns the cell text as displayed. Only cells present in the row are
			// checked, so a listed header missing from the sheet raises no error here.
			String headerName = dataFormatter.formatCellValue((Cell)rowIterator.next());
			if(!myList.contains(headerName.trim().toLowerCase())){
				//Invalid Template, Write the error to log file and throw exception.
				logger.error("BulkExcelUploadServiceImpl.validateHeader()->"+messageSource.getMessage("error.bulkexcel.invalidHeaderName", null, Locale.ENGLISH)+":"+headerName);
				throw new GHNInvalidTemplateException(messageSource.getMessage("error.bulkexcel.invalidHeaderName", null, Locale.ENGLISH)+":"+headerName);
			}
		}
		logger.debug("BulkExcelUploadServiceImpl.validateHeader()-> End");
	}
	
	/**
	 * This method is to read Organization details from Excel.
	 * @param resource
	 * @return List of Organization details.
	 */
	private synchronized List<BulkUploadOrgDetails> readOrganizationDetails(org.springframework.core.io.Resource resource) throws GHNInvalidTemplateException {
		
		// The reader is a shared field whose resource and sheet are set before each read. Both
		// reading methods are synchronized on this instance, so two uploads cannot interleave
		// these setters and reads.
		logger.debug("BulkExcelUploadServiceImpl.readOrganizationDetails()-> Start");
		
		//List to hold the parsed objects from excel
		List<BulkUploadOrgDetails> orgList = new ArrayList<BulkUploadOrgDetails>();
		
		//Open the poiorgItemReader
		orgDetailsReader.setResource(resource);
		orgDetailsReader.setStrict(true);
		// Skipping one line drops the header row. read() then returns one object per data row and
		// null once the sheet is exhausted, which ends the do-while below.
		orgDetailsReader.setLinesToSkip(1);
		orgDetailsReader.setCustomSheetToRead(true);
		orgDetailsReader.setCurrentSheet(0);
		orgDetailsReader.open(new ExecutionContext());
		orgDetailsReader.setCustSheetAlreadyRead(false);
		
		// Read organization details
		BulkUploadOrgDetails orgDetail = null;
		// Row 0 is the header, so numbering from 1 gives the first data row the same number that
		// getRowNum() returns for it. writeErrorsToExcel relies on this to place each status.
		int i=1; //For Row number Tracking
		try {
			do {
				orgDetail = (BulkUploadOrgDetails) orgDetailsReader.read();
				if (orgDetail != null) {
					orgDetail.setRowIndex(i);
					orgList.add(orgDetail);
					i++;
					logger.info("BulkExcelUploadServiceImpl.readOrganizationDetails()->\ufffdrganization detail is:"+orgDetail.toString());
				}
			} while (orgDetail != null);
		} catch (Exception e) {
			logger.error("BulkExcelUploadServiceImpl.readOrganizationDetails()-> Exception occured while parsing excelsheet", e);
			// Any failure while reading, including a row that cannot be mapped, is rethrown as the
			// template exception.
			throw new GHNInvalidTemplateException("Error Occured while processing Bulk Upload. Please Contact Adminstrator",e);
		}			
		
		logger.info("BulkExcelUploadServiceImpl.readOrganizationDetails()->Org list size is:"+orgList.size());
		logger.debug("BulkExcelUploadServiceImpl.readOrganizationDetails()-> End");
		
		return orgList;
	}
	
	/**
	 * This method is to read configuration details from Excel.
	 * @param resource
	 * @return List of configuration details.
	 */
	private synchronized List<BulkUploadConfigDetails> readConfigDetails(org.springframework.core.io.Resource resource) throws GHNInvalidTemplateException {
		
		logger.debug("BulkExcelUploadServiceImpl.readConfigDetails()-> Start");
		
		//List to hold the parsed objects from excel
		List<BulkUploadConfigDetails> configList = new ArrayList<BulkUploadConfigDetails>();
		
		//Open the poiorgItemReader
		configDetailsReader.setResource(resource);
		configDetailsReader.setStrict(true);
		configDetailsReader.setLinesToSkip(1);
		configDetailsReader.setCustomSheetToRead(true);
		// Index 1 is the configuration sheet. Config rows get no row number because they are never
		// written back.
		configDetailsReader.setCurrentSheet(1);
		configDetailsReader.open(new ExecutionContext());	
		configDetailsReader.setCustSheetAlreadyRead(false);	
		
		// Read configuration details
		BulkUploadConfigDetails configDetail = null;		
		try {
			do {
				configDetail = (BulkUploadConfigDetails) configDetailsReader.read();
				if (configDetail != null) {
					configList.add(configDetail);
					logger.info("BulkExcelUploadServiceImpl.readConfigDetails()->Configuration detail is:"+configDetail.toString());
				}
			} while (configDetail != null);
		} catch (Exception e) {
			logger.error("BulkExcelUploadServiceImpl.readConfigDetails()-> Exception occured while parsing excelsheet", e);
			throw new GHNInvalidTemplateException("Error Occured while processing Bulk Upload. Please Contact Adminstrator",e);
		}			
		
		logger.info("BulkExcelUploadServiceImpl.readConfigDetails()->Config list size is:"+configList.size());
		logger.debug("BulkExcelUploadServiceImpl.readConfigDetails()-> End");
		
		return configList;
	}
	
	/**
	 * This method processes the bulk configuration and organization data
	 * and returns the organizations which could not be processed.
	 * @param organization details,configuration details
	 */
	private List<BulkUploadOrgDetails> processBulkUploadData(
			List<BulkUploadOrgDetails> orgList,
			List<BulkUploadConfigDetails> configList, FileBean fileBean) throws GHNInvalidTemplateException {
		
		// Config rows are handled first, so a bad config value throws before any organization is
		// saved, and the resulting settings feed every organization row.
		logger.debug("BulkExcelUploadServiceImpl.processBulkUploadData()-> Start");
		//Validate and process the Configuration Details
		OrganizationConfigDetials orgConfigDetails = validateAndprocessConfigDetails(configList,fileBean);
		
		return processOrgAndSourceDetails(orgList,orgConfigDetails);
	}

	/**
	 * Process Organization and Source Details
	 * @param orgSourceList
	 * @param orgConfigDetails
	 * @return Error List of Organizations
	 * @throws GHNInvalidTemplateException
	 */
	private List<BulkUploadOrgDetails> processOrgAndSourceDetails(
			List<BulkUploadOrgDetails> orgSourceList,
			OrganizationConfigDetials orgConfigDetails) throws GHNInvalidTemplateException {
		
		logger.debug("BulkExcelUploadServiceImpl.processOrgAndSourceDetails()-> Start");
		
		List<BulkUploadOrgDetails> errorOrgList = new ArrayList<BulkUploadOrgDetails>();
		
		//Get all departments from DB
		List<DepartmentType> departmentsList = importExcelDao.listAllDepartments();
		
		// Departments are loaded once before this loop and reused for every organization. Per row,
		// validation fills the row's errors, processing skips rows with errors and may add DAO
		// errors, and the final check collects the row if either step left errors. A template
		// exception from processing stops the loop, and earlier rows stay committed.
		for(BulkUploadOrgDetails orgDetail: orgSourceList){
			//Validate the mandatory fields, special characters and source URL's
			validateOrgSourceData(orgDetail);
			//Process only valid data
			procesOrgSourceData(orgDetail,orgConfigDetails,departmentsList);
			//Check for invalid Records and get those records into list for writing errors to excel
			checkAndAddErrors(orgDetail,errorOrgList);
			
		}
		logger.info("No:of Records not going to process are : "+errorOrgList.size());

		logger.debug("BulkExcelUploadServiceImpl.processOrgAndSourceDetails()-> End");
		return errorOrgList;
	}

	/**
	 * Validate and Process Configuration Details
	 * @param configList
	 * @return OrganizationConfigDetails object
	 * @throws GHNInvalidTemplateException
	 */
	private OrganizationConfigDetials validateAndprocessConfigDetails(
			List<BulkUploadConfigDetails> configList, FileBean fileBean) throws GHNInvalidTemplateException {
		
		// The settings start from the industry, segment, organization type and user ids supplied
		// with the upload, and each config row then sets one more field.
		logger.debug("BulkExcelUploadServiceImpl.processConfigDetails()-> Start");
		
		// Allowed names come from a comma list in the message source, split without trimming.
		// Names from the sheet are trimmed before lookup, so list entries must carry no padding.
		List<String> allowableConfigList = new ArrayList<String>(Arrays.asList(messageSource.getMessage("bulkexcel.upload.configList", null, Locale.ENGLISH).split(",")));
		OrganizationConfigDetials configDetailsToStore = new OrganizationConfigDetials();
		configDetailsToStore.setIndustryTypeId(fileBean.getIndustryTypeId());
		configDetailsToStore.setSegCategoryId(fileBean.getSegmentTypeId());
		configDetailsToStore.setOrgTypeId(fileBean.getOrganizationTypeId());
		configDetailsToStore.setCreatedUserId(fileBean.getUserId());
		
		// Rows are applied in sheet order, so a name repeated lower down overwrites the earlier
		// value. A name that never appears leaves its field as the constructor set it.
		for(BulkUploadConfigDetails configDetail: configList){
			if(allowableConfigList.contains(configDetail.getConfigName().trim())){
				switch(configDetail.getConfigName().trim()){
				case "Email Trigger":
					if(configDetail.getConfigValue() == null || !Commons.isValidYesOrNo(configDetail.getConfigValue().trim())){
						// throwConfigException returns the exception rather than throwing it, so
						// this throw is what ends the method.
						throw throwConfigException(configDetail.getConfigName(), configDetail.getConfigValue());
					}
					// After validation, a value equal to "Yes" in any case becomes 1, and every
					// other accepted value becomes 0.
					configDetailsToStore.setEmailTrigEnable(configDetail.getConfigValue().trim().equalsIgnoreCase("Yes")?1:0);
					break;
				case "Source Priority":
					if(StringUtils.isEmpty(configDetail.getConfigValue())){
						throw throwConfigException(configDetail.getConfigName(), configDetail.getConfigValue());
					}
					if(configDetail.getConfigValue() != null && !Commons.isValidPriority(configDetail.getConfigValue().trim())){
						throw throwConfigException(configDetail.getConfigName(), configDetail.getConfigValue());
					}
					configDetailsToStore.setSourcePriority(configDetail.getConfigValue().trim());
					break;
				case "Data Extraction Period":
					if(configDetail.getConfigValue() == null || !Commons.isValidNumber(configDetail.getConfigValue().trim())){
						throw throwConfigException(configDetail.getConfigName(), configDetail.getConfigValue());
					}
					// The value is parsed as a double and cast, so a number the sheet formats as
					// "30.0" becomes 30; the cast drops any fraction.
					configDetailsToStore.setDataExtractionPeriod((int)Double.parseDouble(configDetail.getConfigValue().trim()));
					break;
				default:
					// A name that is in the allowed list but has no case here is logged and
					// ignored.
					logger.info("BulkExcelUploadServiceImpl.processConfigDetails()-> Config name not matched");
				}
			}else{
				// A name outside the allowed list fails the whole upload before any organization
				// is saved.
				throw new GHNInvalidTemplateException("Invalid Data. configName:"+configDetail.getConfigName());
			}
		}		
		logger.info("Organization Config Details are:"+configDetailsToStore.toString());
		logger.debug("BulkExcelUploadServiceImpl.processConfigDetails()-> End");
		
		return configDetailsToStore;
	}
	
	/**
	 * Method to wrap and return GHNInvalidTemplateException object
	 * @param configName
	 * @param configValue
	 * @return GHNInvalidTemplateException object
	 */	
	private GHNInvalidTemplateException throwConfigException(String configName, String configValue){
		// The message carries the raw, untrimmed name and value as read from the sheet.
		return new GHNInvalidTemplateException("Invalid Data. configName: "+configName+", configVaue: "+configValue); 
	}
	
	/**
	 * Validate mandatory fields, special characters and source fields 
	 * @param organization details,source details
	 */
	private void validateOrgSourceData(BulkUploadOrgDetails orgSourceDetail) {
		
		// Three validators each append at most one summary line to a shared list: mandatory
		// fields, special characters, then source values. The list is attached to the row only
		// when it is non-empty.
		logger.debug("BulkExcelUploadServiceImpl.validateOrgSourceData()-> Start");
		
		List<String> errorsList = new ArrayList<String>();
		
		//Validate Mandatory Organization details
		validateMandatoryData(orgSourceDetail,errorsList);
		
		//Validate Invalid Organization Details
		validateInvalidData(orgSourceDetail,errorsList);
		
		//Validate Source URLs
		validateSourceUrls(orgSourceDetail,errorsList);
		
		if(!errorsList.isEmpty()){
			//Set the Error List to Instance variable
			orgSourceDetail.setErrorsList(errorsList);
		}
		
		logger.info("BulkExcelUploadServiceImpl.validateOrgSourceData()-> Errors List size for organization: "+orgSourceDetail.getOrganizationName()+": "+errorsList.size());
		logger.debug("BulkExcelUploadServiceImpl.validateOrgSourceData()-> End");
		
	}
	
	/**
	 * This method processes organization and source data
	 * @param orgSourceDetail
	 * @param orgConfigDetails
	 * @param depmtList
	 * @throws GHNInvalidTemplateException
	 */
	private void procesOrgSourceData(BulkUploadOrgDetails orgSourceDetail,
			OrganizationConfigDetials orgConfigDetails, List<DepartmentType> depmtList) throws GHNInvalidTemplateException {
		
		logger.debug("BulkExcelUploadServiceImpl.procesOrgSourceData()-> Start");
		
		//NOTE: DB Interaction is done here		
		
		//Check if any of the validations got errors, if so don't process further
		if((orgSourceDetail.getErrorsList() != null && orgSourceDetail.getErrorsList().size()>0)){
			// Rows that already have errors return before a transaction is opened, so nothing is
			// written for them.
			return;
		}
		
		Map<String,String> organizationData = null;
		List<String> errorList = null;
		OrganizationUI organization = null;
		Map<String,Object> resultMap = null;
		
		//Fill the Map as input to Import Excel Dao saveBulkOrganizationData method
		organizationData = getOrganizationDataMap(orgSourceDetail, orgConfigDetails);
		
		// One programmatic transaction per organization means the organization, its sources and
		// its departments are committed or rolled back together, independently of other rows.
		TransactionStatus transaction = transactionManager.getTransaction(new DefaultTransactionDefinition());
		try {
			// The DAO reports business errors under "importExcelDaoErrorList" and the created
			// organization under "organization". A non-empty error list marks the row as failed
			// and skips its sources and departments.
			resultMap = importExcelDao.saveBulkOrganizationData(organizationData);
			errorList = (List<String>) resultMap.get("importExcelDaoErrorList");
			organization = (OrganizationUI) resultMap.get("organization"); 
			if (!errorList.isEmpty()) { 
				//Set the Error List to Instance variable
				orgSourceDetail.setErrorsList(errorList);				
				logger.info("BulkExcelUploadServiceImpl.procesOrgSourceData()-> Errors List size for organization: "
						+ orgSourceDetail.getOrganizationName() + ": "
						+ errorList.size());				
			}else{
				//Successfully Created Organization ==> Process Source Details
				logger.info("BulkExcelUploadServiceImpl.procesOrgSourceData()-> Successfully created the organization: "+orgSourceDetail.getOrganizationName());
				processSourceData(orgSourceDetail, orgConfigDetails,organization);
				//Save Departments for a given Organization
				importExcelDao.saveBulkDepartments(depmtList,organization,orgConfigDetails);
			}
		} catch (Exception e) {
			// Any exception, including one from saving sources or departments, rolls back only
			// this row and is rethrown, which ends the whole upload.
			transactionManager.rollback(transaction);
			logger.error("BulkExcelUploadServiceImpl.procesOrgSourceData()-> Exception occured while processing organization data", e);
			throw new GHNInvalidTemplateException("Error Occured while processing Organization Data. Please Contact Adminstrator",e);
		}		
		// The commit also runs when the DAO returned an error list, so anything the DAO wrote in
		// that case is kept.
		transactionManager.commit(transaction);
		
		logger.debug("BulkExcelUploadServiceImpl.procesOrgSourceData()-> End");
	}
	
	/**
	 * Validate Mandatory Data
	 * @param orgDetail
	 * @param errorList
	 */
	private void validateMandatoryData(BulkUploadOrgDetails orgDetail,
			List<String> errorList) {			
		
		// StringUtils.isEmpty treats only null and "" as empty, so a cell holding spaces passes.
		// Example: an empty group name and city give "Mandatory Errors: groupName,city", with the
		// trailing comma removed by substring.
		StringBuffer sb = new StringBuffer();
		if(StringUtils.isEmpty(orgDetail.getGroupName())){
			sb.append("groupName,");
		}
		if(StringUtils.isEmpty(orgDetail.getBrandName())){
			sb.append("brandName,");
		}
		if(StringUtils.isEmpty(orgDetail.getOrganizationName())){
			sb.append("organizationName,");
		}
		if(StringUtils.isEmpty(orgDetail.getCountry())){
			sb.append("country,");
		}
		if(StringUtils.isEmpty(orgDetail.getCity())){
			sb.append("city,");
		}
		if(sb.length()>0){
			errorList.add("Mandatory Errors: "+sb.substring(0,sb.length()-1));
		}		
	}		
	
	/** Validate organization fields for special characters
	 * @param orgDetail
	 * @param errorList
	 */
	private void validateInvalidData(BulkUploadOrgDetails orgDetail,
			List<String> errorList) {
		
		StringBuffer sb = new StringBuffer();
		// Empty fields are skipped, so a missing mandatory value is reported only once, under
		// mandatory errors. A true result from the validator marks the field.
		if(!StringUtils.isEmpty(orgDetail.getTechPartnerName()) && Commons.spclCharValidator(orgDetail.getTechPartnerName())){
			sb.append("techPartnerName,");
		}
		if(!StringUtils.isEmpty(orgDetail.getGroupName()) && Commons.spclCharValidator(orgDetail.getGroupName())){
			sb.append("groupName,");
		}
		if(!StringUtils.isEmpty(orgDetail.getBrandName()) && Commons.spclCharValidator(orgDetail.getBrandName())){
			sb.append("brandName,");
		}
		if(!StringUtils.isEmpty(orgDetail.getOrganizationName()) && Commons.spclCharValidator(orgDetail.getOrganizationName())){
			sb.append("organizationName,");
		}
		if(!StringUtils.isEmpty(orgDetail.getCountry()) && Commons.spclCharValidator(orgDetail.getCountry())){
			sb.append("country,");
		}
		if(!StringUtils.isEmpty(orgDetail.getCity()) && Commons.spclCharValidator(orgDetail.getCity())){
			sb.append("city,");
		}
		if(!StringUtils.isEmpty(orgDetail.getArea()) && Commons.spclCharValidator(orgDetail.getArea())){
			sb.append("area,");
		}
		if(!StringUtils.isEmpty(orgDetail.getAddress()) && Commons.spclCharValidator(orgDetail.getAddress())){
			sb.append("address,");
		}
		if(sb.length()>0){
			errorList.add("Invalid Data Errors (Special Characters): "+sb.substring(0,sb.length()-1));
		}		
	}		

	/** Validate URL's along with Source Name
	 * @param orgDetail
	 * @param errorList
	 */
	private void validateSourceUrls(BulkUploadOrgDetails orgDetail,
			List<String> errorList) {
		
		// A non-empty value is flagged when its prefix is not URL, PAGEID or SEARCHKEY, when it
		// starts with URL but lacks the source's keyword, or when splitting on "||" gives fewer
		// than two parts. Pattern.quote is needed because an unquoted | is regex alternation.
		// Example: "PAGEID||" splits into one part, since split drops trailing empty strings, so
		// it is flagged.
		StringBuffer sb = new StringBuffer();
		if(!StringUtils.isEmpty(orgDetail.getTripAdvisor()) && 
				(!checkSoruceURLFormat(orgDetail.getTripAdvisor()) ||
						((orgDetail.getTripAdvisor().startsWith("URL") && !orgDetail.getTripAdvisor().contains("tripadvisor")) ||
						orgDetail.getTripAdvisor().split(Pattern.quote("||")).length < 2))){
			sb.append("tripAdvisor,");
		}
		if(!StringUtils.isEmpty(orgDetail.getBooking()) && 
				(!checkSoruceURLFormat(orgDetail.getBooking()) ||
						((orgDetail.getBooking().startsWith("URL") && !orgDetail.getBooking().contains("booking")) ||
						orgDetail.getBooking().split(Pattern.quote("||")).length < 2))){
			sb.append("booking,");
		}
		if(!StringUtils.isEmpty(orgDetail.getGoogleReviews()) && 
				(!checkSoruceURLFormat(orgDetail.getGoogleReviews()) ||
						((orgDetail.getGoogleReviews().startsWith("URL") && !orgDetail.getGoogleReviews().contains("googlereviews")) ||
						orgDetail.getGoogleReviews().split(Pattern.quote("||")).length < 2))){
			sb.append("googleReviews,");
		}
		if(!StringUtils.isEmpty(orgDetail.getFacebook()) && 
				(!checkSoruceURLFormat(orgDetail.getFacebook()) ||
						((orgDetail.getFacebook().startsWith("URL") && !orgDetail.getFacebook().contains("facebook")) ||
						orgDetail.getFacebook().split(Pattern.quote("||")).length < 2))){
			sb.append("facebook,");
		}
		if(!StringUtils.isEmpty(orgDetail.getTwitter()) && 
				(!checkSoruceURLFormat(orgDetail.getTwitter()) ||
						((orgDetail.getTwitter().startsWith("URL") && !orgDetail.getTwitter().contains("twitter")) ||
						orgDetail.getTwitter().split(Pattern.quote("||")).length < 2))){
			sb.append("twitter,");
		}
		if(!StringUtils.isEmpty(orgDetail.getZomato()) && 
				(!checkSoruceURLFormat(orgDetail.getZomato()) ||
						((orgDetail.getZomato().startsWith("URL") && !orgDetail.getZomato().contains("zomato")) ||
						orgDetail.getZomato().split(Pattern.quote("||")).length < 2))){
			sb.append("zomato,");
		}
		if(!StringUtils.isEmpty(orgDetail.getHolidayCheck()) && 
				(!checkSoruceURLFormat(orgDetail.getHolidayCheck()) ||
						((orgDetail.getHolidayCheck().startsWith("URL") && !orgDetail.getHolidayCheck().contains("holidaycheck")) ||
						orgDetail.getHolidayCheck().split(Pattern.quote("||")).length < 2))){
			sb.append("holidaycheck,");
		}
		if(!StringUtils.isEmpty(orgDetail.getHolidayIq()) && 
				(!checkSoruceURLFormat(orgDetail.getHolidayIq()) ||
						((orgDetail.getHolidayIq().startsWith("URL") && !orgDetail.getHolidayIq().contains("holidayiq")) ||
						orgDetail.getHolidayIq().split(Pattern.quote("||")).length < 2))){
			sb.append("holidayiq,");
		}
		if(!StringUtils.isEmpty(orgDetail.getMakeMyTrip()) && 
				(!checkSoruceURLFormat(orgDetail.getMakeMyTrip()) ||
						((orgDetail.getMakeMyTrip().startsWith("URL") && !orgDetail.getMakeMyTrip().contains("makemytrip")) ||
						orgDetail.getMakeMyTrip().split(Pattern.quote("||")).length < 2))){
			sb.append("makemytrip,");
		}
		if(!StringUtils.isEmpty(orgDetail.getAgoda()) && 
				(!checkSoruceURLFormat(orgDetail.getAgoda()) ||
						((orgDetail.getAgoda().startsWith("URL") && !orgDetail.getAgoda().contains("agoda")) ||
						orgDetail.getAgoda().split(Pattern.quote("||")).length < 2))){
			sb.append("agoda,");
		}
		if(!StringUtils.isEmpty(orgDetail.getHotelsDotCom()) && 
				(!checkSoruceURLFormat(orgDetail.getHotelsDotCom()) ||
						((orgDetail.getHotelsDotCom().startsWith("URL") && !orgDetail.getHotelsDotCom().contains("hotelsdotcom")) ||
						orgDetail.getHotelsDotCom().split(Pattern.quote("||")).length < 2))){
			sb.append("hotelsdotcom,");
		}
		if(!StringUtils.isEmpty(orgDetail.getGoibibo()) && 
				(!checkSoruceURLFormat(orgDetail.getGoibibo()) ||
						((orgDetail.getGoibibo().startsWith("URL") && !orgDetail.getGoibibo().contains("goibibo")) ||
						orgDetail.getGoibibo().split(Pattern.quote("||")).length < 2))){
			sb.append("goibibo,");
		}
		if(!StringUtils.isEmpty(orgDetail.getExpedia()) && 
				(!checkSoruceURLFormat(orgDetail.getExpedia()) ||
						((orgDetail.getExpedia().startsWith("URL") && !orgDetail.getExpedia().contains("expedia")) ||
						orgDetail.getExpedia().split(Pattern.quote("||")).length < 2))){
			sb.append("expedia,");
		}
		if(!StringUtils.isEmpty(orgDetail.getFoursquare()) && 
				(!checkSoruceURLFormat(orgDetail.getFoursquare()) ||
						((orgDetail.getFoursquare().startsWith("URL") && !orgDetail.getFoursquare().contains("foursquare")) ||
						orgDetail.getFoursquare().split(Pattern.quote("||")).length < 2))){
			sb.append("foursquare,");
		}
		// Some sources lowercase the value before the keyword test and others do not; for the
		// latter the keyword must already appear in lowercase. The keyword is searched in the
		// whole value, prefix included.
		if(!StringUtils.isEmpty(orgDetail.getJsutdial()) && 
				(!checkSoruceURLFormat(orgDetail.getJsutdial()) ||
						((orgDetail.getJsutdial().startsWith("URL") && !orgDetail.getJsutdial().toLowerCase().contains("justdial")) ||
						orgDetail.getJsutdial().split(Pattern.quote("||")).length < 2))){
			sb.append("justDial,");
		}
		if(!StringUtils.isEmpty(orgDetail.getCtrip()) && 
				(!checkSoruceURLFormat(orgDetail.getCtrip()) ||
						((orgDetail.getCtrip().startsWith("URL") && !orgDetail.getCtrip().contains("ctrip")) ||
						orgDetail.getCtrip().split(Pattern.quote("||")).length < 2))){
			sb.append("ctrip,");
		}
		if(!StringUtils.isEmpty(orgDetail.getEbookers()) && 
				(!checkSoruceURLFormat(orgDetail.getEbookers()) ||
						((orgDetail.getEbookers().startsWith("URL") && !orgDetail.getEbookers().toLowerCase().contains("ebookers")) ||
						orgDetail.getEbookers().split(Pattern.quote("||")).length < 2))){
			sb.append("eBookers,");
		}
		if(!StringUtils.isEmpty(orgDetail.getGooglePlus()) && 
				(!checkSoruceURLFormat(orgDetail.getGooglePlus()) ||
						((orgDetail.getGooglePlus().startsWith("URL") && !orgDetail.getGooglePlus().toLowerCase().contains("googleplus")) ||
						orgDetail.getGooglePlus().split(Pattern.quote("||")).length < 2))){
			sb.append("googlePlus,");
		}
		if(!StringUtils.isEmpty(orgDetail.getVenere()) && 
				(!checkSoruceURLFormat(orgDetail.getVenere()) ||
						((orgDetail.getVenere().startsWith("URL") && !orgDetail.getVenere().contains("venere")) ||
						orgDetail.getVenere().split(Pattern.quote("||")).length < 2))){
			sb.append("venere,");
		}
		if(!StringUtils.isEmpty(orgDetail.getHotelsInfo()) && 
				(!checkSoruceURLFormat(orgDetail.getHotelsInfo()) ||
						((orgDetail.getHotelsInfo().startsWith("URL") && !orgDetail.getHotelsInfo().toLowerCase().contains("hotelinfo")) ||
						orgDetail.getHotelsInfo().split(Pattern.quote("||")).length < 2))){
			sb.append("hotelInfo,");
		}
		if(!StringUtils.isEmpty(orgDetail.getMouthShut()) && 
				(!checkSoruceURLFormat(orgDetail.getMouthShut()) ||
						((orgDetail.getMouthShut().startsWith("URL") && !orgDetail.getMouthShut().toLowerCase().contains("mouthshut")) ||
						orgDetail.getMouthShut().split(Pattern.quote("||")).length < 2))){
			sb.append("mouthShut,");
		}
		if(!StringUtils.isEmpty(orgDetail.getHotelsCombined()) && 
				(!checkSoruceURLFormat(orgDetail.getHotelsCombined()) ||
						((orgDetail.getHotelsCombined().startsWith("URL") && !orgDetail.getHotelsCombined().toLowerCase().contains("hotelscombined")) ||
						orgDetail.getHotelsCombined().split(Pattern.quote("||")).length < 2))){
			sb.append("hotelsCombined,");
		}
		
		// All flagged columns are reported in one line.
		if(sb.length()>0){
			errorList.add("Invalid Source URLs (Not matching with Source name or invalid format): "+sb.substring(0,sb.length()-1));
		}	
	}	

	/**
	 * Common method to check whether data is in proper format.
	 * Instead of checking each source, common method used.
	 * @param sourceUrl
	 * @return true or false
	 */
	private boolean checkSoruceURLFormat(String sourceUrl) {		
		// Only the upper-case prefix is tested, so "url||x" fails here even though getSourceDetail
		// would accept the lowercase form.
		if(!StringUtils.isEmpty(sourceUrl) &&
				(sourceUrl.startsWith("URL") || sourceUrl.startsWith("PAGEID") ||sourceUrl.startsWith("SEARCHKEY"))){
			return true;
		}
		return false;
	}	
	
	/**
	 * @param organization details,configuration details
	 * @return map of organization data to be saved
	 */
	private Map<String, String> getOrganizationDataMap(
			BulkUploadOrgDetails orgSourceDetail,
			OrganizationConfigDetials orgConfigDetails) {		
		
		// Most keys come from the message source so they match the names the DAO reads, while
		// dates and user ids use literal keys. The created and updated fields both get the
		// uploading user and today's date. The toString calls need the config ids and email flag
		// to be non-null.
		Map<String,String> organizationData = new HashMap<String, String>();
		organizationData.put(messageSource.getMessage("bulkexcel.industryTypeId", null, Locale.ENGLISH), orgConfigDetails.getIndustryTypeId().toString());
		organizationData.put(messageSource.getMessage("bulkexcel.segCategoryId", null, Locale.ENGLISH), orgConfigDetails.getSegCategoryId().toString());
		organizationData.put(messageSource.getMessage("bulkexcel.orgTypeId", null, Locale.ENGLISH), orgConfigDetails.getOrgTypeId().toString());
		organizationData.put(messageSource.getMessage("bulkexcel.emailTriggerEnabled", null, Locale.ENGLISH), orgConfigDetails.getEmailTrigEnable().toString());
		organizationData.put(messageSource.getMessage("bulkexcel.techPartnerName", null, Locale.ENGLISH), orgSourceDetail.getTechPartnerName());
		organizationData.put(messageSource.getMessage("organization.excel.tbl.columnName.organizationGroupName", null, Locale.ENGLISH), orgSourceDetail.getGroupName());
		organizationData.put(messageSource.getMessage("organization.excel.tbl.columnName.organizationBrandName", null, Locale.ENGLISH), orgSourceDetail.getBrandName());
		organizationData.put(messageSource.getMessage("organization.excel.tbl.columnName.organizationFullName", null, Locale.ENGLISH), orgSourceDetail.getOrganizationName());
		organizationData.put(messageSource.getMessage("organization.excel.tbl.columnName.geoCountryName", null, Locale.ENGLISH), orgSourceDetail.getCountry());
		organizationData.put(messageSource.getMessage("organization.excel.tbl.columnName.geoCityName", null, Locale.ENGLISH), orgSourceDetail.getCity());
		organizationData.put(messageSource.getMessage("organization.excel.tbl.columnName.geoAreaName", null, Locale.ENGLISH), orgSourceDetail.getArea());
		organizationData.put(messageSource.getMessage("organization.excel.tbl.columnName.address", null, Locale.ENGLISH), orgSourceDetail.getAddress());
		organizationData.put("createdDate", Commons.getTodaysDate());
		organizationData.put("updatedDate", Commons.getTodaysDate());
		organizationData.put("createdUserId", orgConfigDetails.getCreatedUserId().toString());
		organizationData.put("updatedUserId", orgConfigDetails.getCreatedUserId().toString());
		logger.info("BulkExcelUploadServiceImpl.getOrganizationDataMap()-> "+organizationData.toString());
		return organizationData;
	}
	
	/**
	 * This method processes source data from the excel sheet and saves it to DB
	 * @param sourceDetails
	 * @param configDetails
	 */
	private void processSourceData(BulkUploadOrgDetails sourceDetails,
			OrganizationConfigDetials configDetails,OrganizationUI organization) {
		logger.debug("BulkExcelUploadServiceImpl.processSourceData()-> Start");
		
		// This runs inside the organization's transaction, so a failing source save also rolls
		// back the organization.
		List<SourceMasterUI> sourcesList = getSourcesListForOrg(sourceDetails,configDetails);		
		logger.info("BulkExcelUploadServiceImpl.processSourceData()-> Sources List size for organization: "+organization.getOrganizationFullName()+":"+sourcesList.size());
		importExcelDao.saveBulkSources(sourcesList,organization);
		logger.info("BulkExcelUploadServiceImpl.processSourceData()-> Successfully processed the source data");
		logger.debug("BulkExcelUploadServiceImpl.processSourceData()-> End");		
	}
	
	private List<SourceMasterUI> getSourcesListForOrg(BulkUploadOrgDetails orgSourceDetails,
			OrganizationConfigDetials configDetails) {
		
		// Each of the 22 source columns is paired with the source name stored for it. Blank
		// columns add nothing, so the list follows the order of these calls.
		List<SourceMasterUI> sourcesList = new ArrayList<SourceMasterUI>();
		
			getSourceDetail("Tripadvisor",orgSourceDetails.getTripAdvisor(),sourcesList,configDetails);	
			getSourceDetail("Facebook",orgSourceDetails.getFacebook(),sourcesList,configDetails);
			getSourceDetail("HolidayIQ",orgSourceDetails.getHolidayIq(),sourcesList,configDetails);
			getSourceDetail("Makemytrip",orgSourceDetails.getMakeMyTrip(),sourcesList,configDetails);
			getSourceDetail("Agoda",orgSourceDetails.getAgoda(),sourcesList,configDetails);
			getSourceDetail("Booking",orgSourceDetails.getBooking(),sourcesList,configDetails);
			getSourceDetail("Expedia",orgSourceDetails.getExpedia(),sourcesList,configDetails);
			getSourceDetail("Hotels",orgSourceDetails.getHotelsDotCom(),sourcesList,configDetails);
			getSourceDetail("FourSquare",orgSourceDetails.getFoursquare(),sourcesList,configDetails);
			getSourceDetail("Justdial",orgSourceDetails.getJsutdial(),sourcesList,configDetails);
			getSourceDetail("Ctrip",orgSourceDetails.getCtrip(),sourcesList,configDetails);
			getSourceDetail("Holidaycheck",orgSourceDetails.getHolidayCheck(),sourcesList,configDetails);
			getSourceDetail("eBookers",orgSourceDetails.getEbookers(),sourcesList,configDetails);
			getSourceDetail("goibibo",orgSourceDetails.getGoibibo(),sourcesList,configDetails);
			getSourceDetail("Google Plus",orgSourceDetails.getGooglePlus(),sourcesList,configDetails);
			getSourceDetail("zomato",orgSourceDetails.getZomato(),sourcesList,configDetails);
			getSourceDetail("Google Reviews",orgSourceDetails.getGoogleReviews(),sourcesList,configDetails);
			getSourceDetail("Hotel.info",orgSourceDetails.getHotelsInfo(),sourcesList,configDetails);
			getSourceDetail("Venere",orgSourceDetails.getVenere(),sourcesList,configDetails);
			getSourceDetail("Mouthshut",orgSourceDetails.getMouthShut(),sourcesList,configDetails);
			getSourceDetail("Hotelscombined",orgSourceDetails.getHotelsCombined(),sourcesList,configDetails);
			getSourceDetail("Twitter",orgSourceDetails.getTwitter(),sourcesList,configDetails);
		
		
		return sourcesList;
	}

	private void getSourceDetail(String sourceName, String sourceValue,
			List<SourceMasterUI> sourcesList,
			OrganizationConfigDetials configDetails) {
		if(StringUtils.isNotBlank(sourceValue)){
			
			SourceMasterUI sourceDetail = new SourceMasterUI();
			//Split source value with delimiter ||
			String sourceInfo [] = sourceValue.trim().split(Pattern.quote("||"));
			if(StringUtils.isNotBlank(sourceInfo[0])){
				//Getting Source information
				switch(sourceInfo[0].toLowerCase()){
				case "url":
					//Split the URLs with delimiter |, the first one is the main URL
					String [] urls = sourceInfo[1].split(Pattern.quote("|"));
					sourceDetail.setOrganizationSourceUrl(urls[0]);
					if(urls.length > 1){
						//Get Sub URL list
						sourceDetail.setSubOrgUrls(getSubSourceUrls(urls));
					}
					break;
				case "pageid":
					sourceDetail.setPageId(sourceInfo[1]);
					break;
				case "searchkey":
					sourceDetail.setOrganizationScrapingName(sourceInfo[1]);
					break;
				default:
					logger.info("BulkExcelUploadImpl.getSourceDetail()-> source type not matched");
					//assume that it is a URL and just set the values corresponding id's
					if(sourceInfo.length > 1){
						sourceDetail.setOrganizationSourceUrl(sourceInfo[1]); 
					}else{
						sourceDetail.setOrganizationSourceUrl(sourceInfo[0]);
					}
					break;
				}					
								
				// The user, extraction period and priority from the config sheet are copied onto
				// every source of every organization.
				sourceDetail.setSourceName(sourceName);
				sourceDetail.setCreatedUserId(configDetails.getCreatedUserId());
				sourceDetail.setUpdatedUserId(configDetails.getCreatedUserId());
				sourceDetail.setDataExtractionPeriod(configDetails.getDataExtractionPeriod());
				sourceDetail.setPriority(configDetails.getSourcePriority());

			}
			sourcesList.add(sourceDetail);
		}		
	}
	
	private List<String> getSubSourceUrls(String[] urls) {
		List<String> subOrgUrls = new ArrayList<String>();
		// Skip the first element because it is the main URL
		for (int i = 1; i < urls.length; i++) {
			// The loop starts at index 1, so "a|b|c" yields [b, c].
			subOrgUrls.add(urls[i]);
		}		
		return subOrgUrls;
	}

	/**
	 * Add Error records to List which will be written to Excel at last.
	 * @param orgDetail
	 * @param errorOrgList
	 */
	private void checkAndAddErrors(BulkUploadOrgDetails orgDetail,
			List<BulkUploadOrgDetails> errorOrgList) {		
		
		//Check whether records have errors
		if(orgDetail.getErrorsList() != null && orgDetail.getErrorsList().size()>0){
			//Add to Error List
			errorOrgList.add(orgDetail);
		}		
	}	
	
	/** This method writes errors to excel for a given sheet
	 * @param fileBean
	 * @param contextPath
	 * @param errorOrgList
	 */
	private void writeErrorsToExcel(FileBean fileBean, String contextPath,
			List<BulkUploadOrgDetails> errorOrgList) throws IOException, GHNInvalidTemplateException {
		
		// The uploaded bytes are written again under the output name, reopened, annotated and
		// saved over that same file, so the saved upload is left unchanged.
		logger.debug("BulkExcelUploadServiceImpl.writeErrorsToExcel()-> Start");
		//Write the errors to excel sheet in separate column
		FileOutputStream outFile = null;
		BufferedOutputStream outputStream = null;
		FileInputStream fileInput = null;
		try{
			File outputFile = resolveUploadFile(contextPath, fileBean.getOutputFileName());		
			outputStream = new BufferedOutputStream(
					new FileOutputStream(outputFile));
			outputStream.write(fileBean.getFileData().getBytes());
			outputStream.close();
			
			//Get the workbook instance for XLS or XLSX file 
			fileInput = new FileInputStream(outputFile);
			// WorkbookFactory picks the model from the file content, so both .xls and .xlsx
			// uploads work here.
			Workbook workbook = WorkbookFactory.create(fileInput);
			CellStyle existingHeaderStyle = workbook.createCellStyle();
			
			//Getting Organization Sheet
			Sheet orgSheet = workbook.getSheetAt(0);
			CreationHelper richTextFactory = workbook.getCreationHelper();
			Row row = null;
			// getLastCellNum is one past the last cell index: a header with cells 0 to 9 returns
			// 10. The status therefore goes in column 10, and the header style is copied from cell
			// 9.
			int lastColIndex = orgSheet.getRow(0).getLastCellNum(); //Getting last column index
			existingHeaderStyle = orgSheet.getRow(0).getCell(lastColIndex-1).getCellStyle();
			Cell errorCell = null;
			for(Iterator  rows = orgSheet.iterator(); rows.hasNext();)
			{			 
				row = (Row) rows.next();
				errorCell = row.getCell(lastColIndex);
				// The cell is created when missing so the getCell calls below never return null
				// for this column.
				if (errorCell == null)
					row.createCell(lastColIndex);
				if(row.getRowNum() == 0){
					row.getCell(lastColIndex).setCellValue("Status");
					row.getCell(lastColIndex).setCellStyle(existingHeaderStyle);
					// Column width is measured in 1/256ths of a character, so 20000 is about 78
					// characters.
					orgSheet.setColumnWidth(lastColIndex, 20000);
					continue; //Go to next row
				}
				//Write errors to new column
				for(BulkUploadOrgDetails orgDetail: errorOrgList){					
					// Trace with errors only for row 2: row 1 meets the entry with index 2 and
					// gets "Success"; row 2 matches, gets the numbered error text in a
					// red-bordered cell, and the loop breaks. A "Success" written for an earlier
					// non-matching entry is overwritten by a later match.
					if(orgDetail.getRowIndex()==row.getRowNum()){
						row.getCell(lastColIndex).setCellValue(richTextFactory.createRichTextString(getErrorString(orgDetail)));
						//Setting Cell Style for Error Cells
						row.getCell(lastColIndex).setCellStyle(getErrorCellStyle(workbook));
						break;
					}
					row.getCell(lastColIndex).setCellValue("Success");
				}
																
			}
			// The output stream opens only after the workbook has been read into memory, so
			// opening it on the same file does not truncate the data before it is read.
			outFile = new FileOutputStream(outputFile);
			//Write to this excel file and continue to process other records
			workbook.write(outFile);
		}catch(Exception e){
			logger.error("BulkExcelUploadServiceImpl.writeErrorsToExcel()-> Error occured while writing errors to Excel file", e);
			// Every failure, including a rejected output file name, is rethrown as the template
			// exception.
			throw new GHNInvalidTemplateException("Error occured while writing errors to Excel file. Please contact Adminstrator.",e);
		}finally{
			//Close the opened resources
			if(fileInput != null){
				fileInput.close();
			}
			if(outFile != null){
				outFile.close();
			}
			if(outputStream != null){
				outputStream.close();
			}
		}			
		logger.debug("BulkExcelUploadServiceImpl.writeErrorsToExcel()-> End");
	}	
	
	/**
	 * Get error string from list of errors
	 * @param orgDetail
	 * @return numbered error lines
	 */
	private String getErrorString(BulkUploadOrgDetails orgDetail) {
		
		StringBuffer errorString = new StringBuffer();
		int k=0;
		for(String error: orgDetail.getErrorsList()){
			k++;
			// Errors are numbered from 1. Example: two errors give "1. Mandatory Errors: city" and
			// "2. Invalid Data Errors (Special Characters): area", each followed by CRLF.
			errorString.append(k).append(". ");
			errorString.append(error);
			// CRLF line breaks combined with the wrap-text style show one error per line inside
			// the cell.
			errorString.append("\r\n");
		}		
		return errorString.toString();
	}
	
	/**
	 * This method returns the Cell style for error cells
	 * @param workbook
	 * @return cellStyle
	 */
	private CellStyle getErrorCellStyle(Workbook workbook){
		
		// Each call adds a new style to the workbook: thick red borders on all four sides with
		// text wrapping.
		CellStyle errorStyle = workbook.createCellStyle();		
		errorStyle.setBorderLeft(org.apache.poi.ss.usermodel.BorderStyle.THICK);
		errorStyle.setBorderRight(org.apache.poi.ss.usermodel.BorderStyle.THICK);
		errorStyle.setBorderTop(org.apache.poi.ss.usermodel.BorderStyle.THICK);
		errorStyle.setBorderBottom(org.apache.poi.ss.usermodel.BorderStyle.THICK);
		errorStyle.setLeftBorderColor(IndexedColors.RED.getIndex());
		errorStyle.setRightBorderColor(IndexedColors.RED.getIndex());
		errorStyle.setTopBorderColor(IndexedColors.RED.getIndex());
		errorStyle.setBottomBorderColor(IndexedColors.RED.getIndex());
		errorStyle.setWrapText(true);
		
		return errorStyle;
	}	

}
