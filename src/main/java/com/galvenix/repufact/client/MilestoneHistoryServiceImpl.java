/*
 * Reads milestone records through the DAO and adds scores from the dashboard service, for three
 * uses: a history view, an Excel export and a search. The list and searchedList overloads pass
 * straight to the DAO. getMilestoneHistory loads four milestone kinds for one organization and
 * date range and gives each record a score for its own set window. exportMilestoneHistoryData
 * writes every milestone in a range to an .xls file and returns the file's path. search picks a
 * milestone kind from a factor name, then either returns one entity's milestones or lists all of
 * them in the range with days remaining and trajectory change filled in.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.ExportToExcel;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.DepartmentService;
import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.KpiIndustryMasterService;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationService;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.SourceMasterService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class MilestoneHistoryServiceImpl implements MilestoneHistoryService{
	
	private static final Logger logger = Logger.getLogger(MilestoneHistoryServiceImpl.class);
	
	@Autowired
	private MilestoneHistoryDao milestoneHistoryDao;
	
	@Autowired
	private DashboardService dashboardService;
	
	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	private MessageSource messageSource;
	
	@Autowired
	ServletContext context;
	
	@Autowired
	private DepartmentService departmentService;
	
	@Autowired
	private SourceMasterService sourceMasterService;
	
	@Autowired
	private KpiIndustryMasterService kpiIndustryMasterService;
	
	/**
	 * Passes straight to the DAO, as do the other list and searchedList overloads below, so any
	 * filtering by kind, organization, id or date range happens there.
	 */
	@Override
	public List<MilestoneUI> list(String mileStoneFor, int organizationId) throws GHNException {
		return milestoneHistoryDao.list(mileStoneFor, organizationId);
	}

	@Override
	public List<MilestoneUI> searchedList(String mileStoneFor,int id) throws GHNException {
		return milestoneHistoryDao.searchedList(mileStoneFor,id);
	}

	@Override
	public List<MilestoneUI> list(Date fromDate, Date toDate ,int organizationId) throws GHNException {
		return milestoneHistoryDao.list(fromDate, toDate,organizationId);
	}

	@Override
	public List<MilestoneUI> list(String mileStoneFor, int organizationId, Date fromDate, Date toDate) throws GHNException {
		return milestoneHistoryDao.list(mileStoneFor, organizationId, fromDate, toDate);
	}

	@Override
	public Map<String, Object> getMilestoneHistory(HashMap<String, Object> clientSelectedData) throws GHNException {
		Map<String, Object> milestoneHistory = new HashMap<String, Object>();
		try{
			// The map values are cast to String, so a value of any other type throws
			// ClassCastException. A bad date or a non-numeric organizationId also throws, and the
			// catch below swallows all of these.
			Date fromDate = DateUtils.formatDate((String) clientSelectedData
					.get("fromDate"), "MM/dd/yyyy");
			Date toDate = DateUtils.formatDate((String) clientSelectedData
					.get("toDate"), "MM/dd/yyyy");
			int organizationId = Integer
					.parseInt((String) clientSelectedData
							.get("organizationId"));

			String organizationName = organizationService.getById(
							organizationId).getOrganizationFullName();
			milestoneHistory.put("organizationName", organizationName);

			List<MilestoneUI> organizationMilestoneHistory = milestoneHistoryDao
					.list(MileStoneFor.Repufactor.name(), organizationId,fromDate, toDate);
			// The same key is overwritten on each pass, so the map holds the average for the last
			// organization milestone only. With no organization milestones the
			// organizationRepufact key is never put.
			for (MilestoneUI mileStone : organizationMilestoneHistory) {
				Float organizationRepufact = dashboardService
						.getAverageRepufactor(mileStone.getSetFromDate(),
								mileStone.getSetToDate(), organizationId);

				milestoneHistory.put("organizationRepufact",organizationRepufact);
			}

			milestoneHistory.put("organizationMilestoneHistory",
					organizationMilestoneHistory);

			List<MilestoneUI> departmentMilestoneHistory = milestoneHistoryDao
					.list(MileStoneFor.DepartmentFactor.name(), organizationId,fromDate, toDate);

			// The score covers only this milestone's own set window and department, not the
			// requested range.
			for (MilestoneUI mileStone : departmentMilestoneHistory) {

				// The getter returns an object type, since the export compares it to null. A null
				// id therefore throws NullPointerException on unboxing to int, and the catch ends
				// the method early.
				int departmentId = mileStone.getDepartmentId();

				float currentDepartmentFactor = dashboardService
						.getDepartmentfactScore(mileStone.getSetFromDate(),
								mileStone.getSetToDate(), organizationId, departmentId);

				mileStone.setDepartmentRepufact(currentDepartmentFactor);

			}

			milestoneHistory.put("departmentMilestoneHistory",
					departmentMilestoneHistory);

			List<MilestoneUI> kpiMilestoneHistory = milestoneHistoryDao
					.list(MileStoneFor.KpiFactor.name(), organizationId,fromDate, toDate);

			// Same pattern as the department loop, keyed by KPI id through getKpiRepufatScore.
			for (MilestoneUI mileStone : kpiMilestoneHistory) {

				int kpiId = mileStone.getKpiId();

				float kpiRepufactScore = dashboardService
						.getKpiRepufatScore(mileStone.getSetFromDate(),
								mileStone.getSetToDate(), organizationId, kpiId);

				mileStone.setKpiRepufact(kpiRepufactScore);

			}

			milestoneHistory.put("kpiMilestoneHistory", kpiMilestoneHistory);

			List<MilestoneUI> sourcetMilestoneHistory = milestoneHistoryDao
					.list(MileStoneFor.SourceFactor.name(), organizationId,fromDate, toDate);
			// Same pattern again, keyed by source id through getSourceRepufactScore.
			for (MilestoneUI mileStone : sourcetMilestoneHistory) {

				int sourceId = mileStone.getSourceId();

				float sourceRepufactScore = dashboardService
						.getSourceRepufactScore(mileStone.getSetFromDate(),
								mileStone.getSetToDate(), organizationId, sourceId);

				mileStone.setSourceRepufact(sourceRepufactScore);

			}
			// Callers must read this key with its exact spelling, sourcetMilestoneHistory.
			milestoneHistory.put("sourcetMilestoneHistory",
					sourcetMilestoneHistory);
		} catch(RuntimeException e){
			e.printStackTrace();
		}
		return milestoneHistory;
	}

	@Override
	public String exportMilestoneHistoryData(int organizationId,Date fromDate,Date toDate) throws  GHNException {
		String fileName = "";
		try {
			String  exportedMileStoneHistoryPath = null;		 
			 // The target directory comes from the label.exportedMileStoneHistoryPath message,
			 // with the user's home directory passed as its first argument, and any missing
			 // directories are created.
			 exportedMileStoneHistoryPath = messageSource.getMessage("label.exportedMileStoneHistoryPath",new Object[] { System.getProperty("user.home")}, Locale.ENGLISH);
			  
			  File excelDir = new File(exportedMileStoneHistoryPath);
			  if (!excelDir.exists()){
				  excelDir.mkdirs();
			  }
			  // createTempFile gives a unique name with the Milestone-History-List prefix and the
			  // .xls suffix, and creates an empty file under that name. The workbook is later
			  // written over that file.
			  fileName = File.createTempFile("Milestone-History-List", ".xls", excelDir).getName();
			  HSSFWorkbook workBook = new HSSFWorkbook();
			  HSSFSheet sheet = workBook.createSheet("Milestone-History-List");
			  Row headerRow = sheet.createRow(0);
			  CellStyle headerStyle = workBook.createCellStyle();

			  HSSFFont headerFont = workBook.createFont();
			  // i is the next data row and starts at 1 because row 0 holds the header. cellNum
			  // starts at 2 because columns 0 and 1 are written at fixed indexes.
			  int i=1;
			  int cellNum=2;
			  // Header columns run from 0 to 11 in this order: kind, set percentage, from date, to
			  // date, organization, department, source, KPI, trajectory change, days remaining,
			  // status and actual percentage. Every data row must follow the same order.
			  ExportToExcel.addCellToRow("MILESTONE_FOR",0,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("SET_PERCENTAGE",1,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("SET_FROM_DATE",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("SET_TO_DATE",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("ORGANIZATION_NAME",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("DEPARTMENT_NAME",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("SOURCE_NAME",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("KPI_NAME",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("TRAJECTORY_CHANGE",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("DAYS_REMAINING",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("MILESTONE_STATUS",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  ExportToExcel.addCellToRow("ACTUAL_PERCENTAGE_VALUE",cellNum++,headerRow,(short) 8,(short) 22, 9,workBook,sheet,headerStyle,headerFont);
			  // This overload has no kind filter, so milestones of all kinds in the range are
			  // exported together.
			  List<MilestoneUI> mileStoneHistoryList = milestoneHistoryDao.list(fromDate,toDate,organizationId);

			  // With no milestones the file still gets written, holding only the header row.
			  if (mileStoneHistoryList.size() > 0) {
				  
				  for (MilestoneUI milestone : mileStoneHistoryList) {
					  // fresh per row so names from a previous milestone are not carried over
					  Organization organization = new Organization();
					  DepartmentUI department= new DepartmentUI();
					  SourceMaster source= new SourceMaster();
					  KpiIndustryMasterUi kpiName=new KpiIndustryMasterUi();
					  Date fromDates=milestone.getSetFromDate();
					  Date toDates=milestone.getSetToDate();

					  // Only the first non-null id is resolved, in the order KPI, then department,
					  // then source. A milestone with both a KPI id and a department id therefore
					  // shows NA for its department. The organization is looked up on every
					  // branch.
					  if(milestone.getKpiId()!=null){
						 
						  kpiName=kpiIndustryMasterService.findById(milestone.getKpiId());
						  organization=organizationService.getById(milestone.getOrganizationId());
					  }else		if(milestone.getDepartmentId()!=null){
						  department=departmentService.getById(milestone.getDepartmentId());
						  organization=organizationService.getById(milestone.getOrganizationId());
					  }else		if(milestone.getSourceId()!=null){
						  source=sourceMasterService.getById(milestone.getSourceId());
						  organization=organizationService.getById(milestone.getOrganizationId());
						  }else {
							  organization=organizationService.getById(milestone.getOrganizationId());
						  }
					
					  
					  // Resetting to 2 for each row keeps the columns in line with the header.
					  // Each if/else below adds exactly one cell, so from date lands in column 2
					  // and actual percentage in column 11.
					  cellNum=2;
					  Row row = sheet.createRow(i++);
					  row.setHeightInPoints(80);
					  // Values written without an NA check go through String.valueOf. A null
					  // object becomes the text null, and dates use the Date.toString format.
					  ExportToExcel.addCellToRow(String.valueOf(milestone.getMilestoneFor()),0,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  ExportToExcel.addCellToRow(String.valueOf(milestone.getSetPercentage()),1,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  ExportToExcel.addCellToRow(String.valueOf(fromDates),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  ExportToExcel.addCellToRow(String.valueOf(toDates),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  // Entities that were not looked up stay freshly constructed, and a null name
					  // from them is written as NA.
					  if(organization.getOrganizationFullName()!=null){
					  ExportToExcel.addCellToRow(String.valueOf(organization.getOrganizationFullName()),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }else{
						  ExportToExcel.addCellToRow(String.valueOf("NA"),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);  
					  }
					  if(department.getDepartmentName()!=null){
					  ExportToExcel.addCellToRow(String.valueOf(department.getDepartmentName()),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }
					  else{
						  ExportToExcel.addCellToRow(String.valueOf("NA"),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }
					  if(source.getSourceName()!=null){
					  ExportToExcel.addCellToRow(String.valueOf(source.getSourceName()),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }
					  else{
						  ExportToExcel.addCellToRow(String.valueOf("NA"),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }
					  if(kpiName.getKpiName()!=null){
					  ExportToExcel.addCellToRow(String.valueOf(kpiName.getKpiName()),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }else{
						  ExportToExcel.addCellToRow(String.valueOf("NA"),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }
					  // Trajectory change, days remaining and status are written as the DAO
					  // returned them; this method does not compute them.
					  ExportToExcel.addCellToRow(String.valueOf(milestone.getTrajectoryChange()),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  ExportToExcel.addCellToRow(String.valueOf(milestone.getDaysRemaining()),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  ExportToExcel.addCellToRow(String.valueOf(milestone.getMilestoneStatus()),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  if(milestone.getActualPercentageValue()!=null){
					  ExportToExcel.addCellToRow(String.valueOf(milestone.getActualPercentageValue()),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }else{
						  ExportToExcel.addCellToRow(String.valueOf("NA"),cellNum++,row,(short) 8,(short) 9, 9,workBook,sheet,headerStyle,headerFont);
					  }
				}
			  }
			  // The file is written only after all rows are built, to the same joined path that is
			  // returned.
			  FileOutputStream out = new FileOutputStream(excelDir+"/"+fileName);
			  workBook.write(out);
			  out.close();
			  String fullPath = excelDir+"/"+fileName;
			  logger.debug("Milestone History Exported Successfully");
			  return fullPath;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error In Exporting Milestone History", e);
			return null;
		}
	}

	@Override
	public ValidationResponse search(Map<String, Object> clientSelectedData) throws GHNException {
		ValidationResponse response = new ValidationResponse(); 
		try{
			String searchText=(String)clientSelectedData.get("searchText"); 
			String factorName=(String)clientSelectedData.get("factorName");
			Date searchFromDate = DateUtils.formatDate((String) clientSelectedData.get("fromDate"), "MM/dd/yyyy");
			Date searchToDate = DateUtils.formatDate((String) clientSelectedData.get("toDate"), "MM/dd/yyyy");
			int organizationId=Integer.parseInt((String)clientSelectedData.get("organizationId")); 
			// One organization-wide average for the search range serves as the baseline for the
			// trajectory change of every listed milestone, whatever its kind. A null result fails
			// on unboxing in the subtraction below.
			Float currentRepufactor = dashboardService.getAverageRepufactor(searchFromDate, searchToDate, organizationId); 
			String mileStoneFor="";  
			
			// A null factorName or searchText throws NullPointerException, which ends up wrapped
			// as GHNException.
			if(factorName.equals("Department")){
				  mileStoneFor=MileStoneFor.DepartmentFactor.name();
				// The value ---ALL--- lists every milestone of the kind in the date range. Any
				// other text is treated as an entity name that must be resolved to an id.
				if(!searchText.equals("---ALL---")){
					int id = departmentService.getDepartmentId(searchText,organizationId);	
					// An id of 0 counts as not found. A named search passes only the kind and id
					// to searchedList, so it ignores the date range.
					if(id != 0){
						List<MilestoneUI> searchedList = milestoneHistoryDao.searchedList(mileStoneFor,id);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("currentRepufactor", currentRepufactor);
						map.put("searchedList",searchedList);
						response.setSuccessObject(map);
						response.setStatus("SEARCHED_LIST_SUCCESS");
					}
					else{
						response.setStatus("SEARCHED_LIST_EMPTY");
					}
				}else{
					List<MilestoneUI> listMileStonesForDepartmentFactor = milestoneHistoryDao.list(MileStoneFor.DepartmentFactor.name(),organizationId,searchFromDate,searchToDate);
					List<MilestoneUI> listDepartmentMileStones = new ArrayList<MilestoneUI>();
					for(MilestoneUI mileStones : listMileStonesForDepartmentFactor){					
						Date toDate = mileStones.getSetToDate();
						// The number of days comes from DateUtils and the milestone's set-to date.
						// The objects are changed in place, so the new list holds the same records
						// the DAO returned.
						int daysRemaining = DateUtils.remainingDays(toDate);
						mileStones.setDaysRemaining(daysRemaining);
						Float mileStonePercentage = mileStones.getSetPercentage();
						// For example, a current average of 72.5 and a set percentage of 80 give a
						// trajectory change of -7.5. A null set percentage fails on unboxing.
						Float trajectoryChange = currentRepufactor - mileStonePercentage;
						mileStones.setTrajectoryChange(trajectoryChange);
						listDepartmentMileStones.add(mileStones);					
					}				
					// Listing everything reports CLEAR_SEARCH under a kind-specific key, here
					// listDepartmentMileStones. A named search reports searchedList instead.
					response.setStatus("CLEAR_SEARCH");
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("currentRepufactor", currentRepufactor);
					map.put("listDepartmentMileStones",listDepartmentMileStones);
					response.setSuccessObject(map);
				}
			}else if(factorName.equals("Source")){
				 // Same flow as the department branch, with names resolved by the source service
				 // and results under listSourceMileStones.
				 mileStoneFor=MileStoneFor.SourceFactor.name(); 
				if(!searchText.equals("---ALL---")){
					int id = sourceMasterService.getSourceIdByName(searchText,organizationId);	
					if(id != 0){
						List<MilestoneUI> searchedList = milestoneHistoryDao.searchedList(mileStoneFor,id);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("currentRepufactor", currentRepufactor);
						map.put("searchedList",searchedList);
						response.setSuccessObject(map);
						response.setStatus("SEARCHED_LIST_SUCCESS");
					}
					else{
						response.setStatus("SEARCHED_LIST_EMPTY");
					}
				}else{
					List<MilestoneUI> listMileStonesForSourceFactor = milestoneHistoryDao.list(MileStoneFor.SourceFactor.name(),organizationId,searchFromDate,searchToDate);
					List<MilestoneUI> listSourceMileStones = new ArrayList<MilestoneUI>();
					for(MilestoneUI mileStones : listMileStonesForSourceFactor){					
						Date toDate = mileStones.getSetToDate();
						int daysRemaining = DateUtils.remainingDays(toDate);
						mileStones.setDaysRemaining(daysRemaining);
						Float mileStonePercentage = mileStones.getSetPercentage();
						Float trajectoryChange = currentRepufactor - mileStonePercentage;
						mileStones.setTrajectoryChange(trajectoryChange);
						listSourceMileStones.add(mileStones);					
					}				
					response.setStatus("CLEAR_SEARCH");
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("currentRepufactor", currentRepufactor);
					map.put("listSourceMileStones",listSourceMileStones);
					response.setSuccessObject(map);
				}
			}else if(factorName.endsWith("Kpi")){
				 mileStoneFor=MileStoneFor.KpiFactor.name();
				if(!searchText.equals("---ALL---")){
					// Names are resolved by the KPI industry master service, and listed results go
					// under listKpiMileStones.
					int id = kpiIndustryMasterService.getKpiIdByName(searchText,organizationId);
					if(id != 0){
						List<MilestoneUI> searchedList = milestoneHistoryDao.searchedList(mileStoneFor,id);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("currentRepufactor", currentRepufactor);
						map.put("searchedList",searchedList);
						response.setSuccessObject(map);
						response.setStatus("SEARCHED_LIST_SUCCESS");
					}
					else{
						response.setStatus("SEARCHED_LIST_EMPTY");
					}
				}else{
					List<MilestoneUI> listMileStonesForKpiFactor = milestoneHistoryDao.list(MileStoneFor.KpiFactor.name(),organizationId,searchFromDate,searchToDate);
					List<MilestoneUI> listKpiMileStones = new ArrayList<MilestoneUI>();
					for(MilestoneUI mileStones : listMileStonesForKpiFactor){					
						Date toDate = mileStones.getSetToDate();
						int daysRemaining = DateUtils.remainingDays(toDate);
						mileStones.setDaysRemaining(daysRemaining);
						Float mileStonePercentage = mileStones.getSetPercentage();
						Float trajectoryChange = currentRepufactor - mileStonePercentage;
						mileStones.setTrajectoryChange(trajectoryChange);
						listKpiMileStones.add(mileStones);					
					}				
					response.setStatus("CLEAR_SEARCH");
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("currentRepufactor", currentRepufactor);
					map.put("listKpiMileStones",listKpiMileStones);
					response.setSuccessObject(map);
				}
			}							
			return response;			
		} catch(RuntimeException e){
			throw new GHNException("Search Data Error",e);
		}
	}
}
