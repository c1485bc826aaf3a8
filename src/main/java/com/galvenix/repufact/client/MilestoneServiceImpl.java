package com.galvenix.repufact.client;

import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.ExportToExcel;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.DepartmentService;
import com.galvenix.repufact.industry.KpiIndustryMasterService;
import com.galvenix.repufact.industry.OrganizationService;
import com.galvenix.repufact.industry.UserDao;
import com.galvenix.repufact.review.SourceMasterService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class MilestoneServiceImpl implements MilestoneService {

	@Inject
	MilestoneDao milestoneDao;
	
	@Inject
	UserDao userDao;
	
	@Autowired
	private MessageSource messageSource;
	
	@Inject
	private OrganizationService organizationService;
	
	@Inject
	private KpiIndustryMasterService kpiIndustryMasterService;
	
	@Inject
	private DepartmentService departmentService;
	
	@Inject
	private SourceMasterService sourceMasterService;
	
	/**
	 * This method will save milestone data.
	 * @param <Milestone> list is for Milestone data for insert.
	 * @return <code> Void </code>
	 * @throws GHNException 
	 */
	@Override
	public void save(List<Milestone> milestones, String... username) throws GHNException {
		// With no username the audit user id stays 0, and only the first vararg is ever used.
		int userId = 0;
		if(username != null && username.length > 0){
			userId = userDao.getUserId(username[0]);
		}
		for(Milestone milestone : milestones){
			// Both stamps and both user ids are overwritten on every element, even if already set.
			// The two Date calls are separate, so the stamps can differ by a few milliseconds.
			milestone.setCreatedDate(new Date());
			milestone.setUpdatedDate(new Date());
			milestone.setCreatedUserId(userId);
			milestone.setUpdatedUserId(userId);
		}
		// An empty list still reaches the DAO.
		milestoneDao.save(milestones);
	}

	/**
	 * This method will list Milestones.
	 * @param <int> organizationId is for the organization of the milestones.
	 * @param <String> milestoneFor is for Milestone data type.
	 * @return <code> List<Milestone> </code>
	 * @throws GHNException 
	 */
	@Override
	public List<Milestone> list(int organizationId, String milestoneFor) throws GHNException{
		return milestoneDao.list(organizationId, milestoneFor);
	}
	
	
	/**
	 * This method will delete Milestones .
	 * @param <Integer> ids are for Milestone Ids.
	 * @throws GHNException 
	 */
	@Override
	public void delete(Integer[] ids) throws GHNException{
		milestoneDao.delete(ids);
	}
	
	
	/**
	 * This method will list Milestones data by departmentId.
	 * @param <int> organizationId is for the organization of the milestones.
	 * @param <String> milestoneFor is for Milestone data type.
	 * @param <int> departmentId is for get department milestones.
	 * @return <code> List<Milestone> </code>
	 * @throws GHNException 
	 */
	@Override
	public List<Milestone> list(int organizationId, String milestoneFor, int departmentId) throws GHNException {
		
		return milestoneDao.list(organizationId, milestoneFor, departmentId);
	}
	
	/**
	 * This method will list Milestones data grouped by departmentId.
	 * @param <int> organizationId is for the organization of the milestones.
	 * @param <String> milestoneFor is for Milestone data type.
	 * @return <code> Map<Integer, List<Milestone>> </code>
	 * @throws GHNException 
	 */
	@Override
	public Map<Integer, List<Milestone>> listDepartmentMilestone(int organizationId, String milestoneFor)throws GHNException {
		List<Milestone> milestonesList = list(organizationId, milestoneFor);
		Iterator<Milestone> it = milestonesList.iterator();
		// LinkedHashMap keeps the groups in the order each department id first appears in the DAO
		// result, so callers see the DAO's ordering within and across groups.
		Map<Integer, List<Milestone>> milestoneMap = new LinkedHashMap<Integer, List<Milestone>>(); 
		while(it.hasNext()){
			Milestone milestone = it.next();
			if(milestoneMap.containsKey(milestone.getDepartmentId())){
				List<Milestone> list = milestoneMap.get(milestone.getDepartmentId());
				list.add(milestone);
				milestoneMap.put(milestone.getDepartmentId(), list);
			} else {
				List<Milestone> list = new ArrayList<Milestone>();
				list.add(milestone);
				milestoneMap.put(milestone.getDepartmentId(), list);
			}
		}
		return milestoneMap;
		
	}
	
	
	/**
	 * This method will list SUM of Milestones data by departmentId
	 * @param <int> organizationId is for the organization of the milestones.
	 * @param <String> milestoneFor is for Milestone data type.
	 * @param <int> departmentId is for get department milestones.
	 * @return <code> float </code>
	 * @throws GHNException 
	 */
	@Override
	public float listAll(int organizationId, String milestoneFor, int departmentId) throws GHNException {
		return milestoneDao.listAll(organizationId, milestoneFor, departmentId);
	}
	
	/**
	 * This method will list all Milestones.
	 * @return <code> List<Milestone> </code>
	 * @throws GHNException 
	 */
	@Override
	public List<Milestone> listAll() throws GHNException {
		return milestoneDao.listAll();
	}
	
	/**
	 * This method will get Milestones data by date range.
	 * @param <String> date is for Milestone fetch data for entered from date to to date.
	 * @return <code> List<MileStoneHistory> </code>
	 * @throws GHNException 
	 */
	@Override
	public List<MileStoneHistory> getMilestonesByDateRange(String date) throws GHNException {
		 
		return milestoneDao.getMilestonesByDateRange(date);
	}

	/**
	 * This method will get Milestones data by organizationId and date range.
	 * @param <int> organizationId is for Milestone data for entered organizationId.
	 * @param <String> date is for Milestone fetch data for entered from date to to date.
	 * @return <code> List<MileStoneHistory> </code>
	 * @throws GHNException 
	 */
	@Override
	public List<MileStoneHistory> getMilestonesByOrgIdAndDateRange(int organizationId, String date) throws GHNException {
		
		return milestoneDao.getMilestonesByOrgIdAndDateRange(organizationId,date);
	}

	/**
	 * This method will list KpiMilestones data by kpi refer id
	 * @param <int> organizationId is for the organization of the milestones.
	 * @param <String> milestoneFor is for Milestone data type.
	 * @param <int> kpi refer id is for get kpi milestones.
	 * @return <code> List<Milestone> </code>
	 * @throws GHNException 
	 */
	@Override
	public List<Milestone> listKpiMilestone(int organizationId, String milestoneFor, int kpiId) throws GHNException {
		
		return milestoneDao.listKpiMilestone(organizationId, milestoneFor, kpiId);
	}
	
	/**
	 * This method will list KpiMilestones data grouped by kpi refer id
	 * @param <int> organizationId is for the organization of the milestones.
	 * @param <String> milestoneFor is for Milestone data type.
	 * @return <code> Map<Integer, List<Milestone>> </code>
	 * @throws GHNException 
	 */
	@Override
	public Map<Integer, List<Milestone>> listKpiMilestone(int organizationId, String milestoneFor)throws GHNException {
		List<Milestone> milestonesList = milestoneDao.listKpiMilestone(organizationId, milestoneFor);
		Iterator<Milestone> it = milestonesList.iterator();
		// Same grouping as listDepartmentMilestone, keyed by KPI id in first-seen order.
		Map<Integer, List<Milestone>> milestoneMap = new LinkedHashMap<Integer, List<Milestone>>(); 
		while(it.hasNext()){
			Milestone milestone = it.next();
			if(milestoneMap.containsKey(milestone.getKpiId())){
				List<Milestone> list = milestoneMap.get(milestone.getKpiId());
				list.add(milestone);
				milestoneMap.put(milestone.getKpiId(), list);
			} else {
				List<Milestone> list = new ArrayList<Milestone>();
				list.add(milestone);
				milestoneMap.put(milestone.getKpiId(), list);
			}
		}
		return milestoneMap;
		
	}

	@Override
	public float listAllKpi(int organizationId, String milestoneFor, int kpiId) throws GHNException {
		return milestoneDao.listAllKpi(organizationId, milestoneFor, kpiId);
	}
	

/**
 * Exports the milestone history of the previous months up to the given date to an Excel file.
 * @return the path of the written file, or null on failure
 */
@Override
public String exportMilestoneHistory(int organizationId,String toDateString){
		
		String filename = "";
		
		try{
		// The export directory comes from the message bundle, with the user's home directory
		// passed as argument {0}. Locale.ENGLISH fixes which bundle entry is read.
		String milestoneHistoryFilePath = messageSource.getMessage("label.exportedMileStoneHistoryPath", new Object[] { System.getProperty("user.home") },Locale.ENGLISH);
		
		File excelDir = new File(milestoneHistoryFilePath);
		// Data rows start at 1 because row 0 holds the header.
		int k=1;
			if (!excelDir.exists()) {
				excelDir.mkdirs();
			}
			// createTempFile is used only to reserve a unique name in excelDir. The empty file it
			// creates is overwritten by the output stream at the end.
			filename = File.createTempFile("MilestoneHistory", ".xls", excelDir).getName();
			
			// Create a Workbook
			HSSFWorkbook workBook = new HSSFWorkbook();
			HSSFSheet sheet = workBook.createSheet("MilestoneHistory");
			
			// Create a Row       
			Row headerRow = sheet.createRow(0);
			
			CellStyle headerStyle = workBook.createCellStyle(); 
			HSSFFont headerFont = workBook.createFont(); 
		
		List<String> columnNames = new ArrayList<String>();
		columnNames.add("OrganizationName");
		columnNames.add("MilestoneType");
		columnNames.add("FromDate");
		columnNames.add("ToDate");
		columnNames.add("MilestoneStatus");
		columnNames.add("TrajectoryChange");
		columnNames.add("MilestonePercentage");
		columnNames.add("RepufactorPercentage");
		
		ExportToExcel.exportDataToExcel(columnNames,headerRow,workBook,sheet,headerStyle,headerFont);
	
		// toDateString must be in MM/dd/yyyy.
		Date toDate = DateUtils.formatDate(toDateString, "MM/dd/yyyy");
		
		String orgName = organizationService.getById(organizationId).getOrganizationFullName();	
		 
		List<Date> dates = new ArrayList<Date>();
		
		// Each returned month is queried separately and contributes its own block of rows.
		dates = DateUtils.getPreviousMonthsFromCurrentDate(toDate); 
		 
		 
		List<MileStoneHistory> targetMilestones = new ArrayList<MileStoneHistory>();
		
		List<Map<String, Object>> milestoneList = new ArrayList<Map<String, Object>>();
		
		for(Date date:dates){
			
			List<MileStoneHistory> repufactorList = new ArrayList<MileStoneHistory>();

			List<MileStoneHistory> departmentFactorList = new ArrayList<MileStoneHistory>();

			List<MileStoneHistory> kpiFactorList = new ArrayList<MileStoneHistory>();

			List<MileStoneHistory> sourceFactorList = new ArrayList<MileStoneHistory>();

		  // Each month's history is fetched with its date rendered as yyyy-MM-dd HH:mm:ss.
		  List<MileStoneHistory> milestonesList = getMilestonesByOrgIdAndDateRange(organizationId, DateUtils.getDateInFormat(date, "yyyy-MM-dd HH:mm:ss"));
		  
		  if(milestonesList!=null && milestonesList.size()>0){
		  
			  for(int i=0;i<milestonesList.size();i++){
				  
				  // The status is changed only when an actual percentage exists, and reaching
				  // exactly the set percentage counts as success. Without an actual value the
				  // stored status is kept.
				  if (milestonesList.get(i).getActualPercentageValue() != null && milestonesList.get(i).getActualPercentageValue() >= milestonesList.get(i).getSetPercentage()) {
						milestonesList.get(i).setMilestoneStatus(MileStoneStatus.SuccessfullyCompleted);
					} else if (milestonesList.get(i).getActualPercentageValue() != null) {
						milestonesList.get(i).setMilestoneStatus(MileStoneStatus.UnsuccessfullyCompleted);
					}
				  // Each entry gets a display name from its own master service, one lookup per
				  // entry. Entries of any other MileStoneFor value land in no group and are never
				  // exported.
				  if(milestonesList.get(i).getMilestoneFor().equals(MileStoneFor.Repufactor)){
					  if(milestonesList.get(i).getOrganizationId()!=null){
						  int orgId = milestonesList.get(i).getOrganizationId();
						  String organizationName = organizationService.getById(orgId).getOrganizationFullName();
						  milestonesList.get(i).setName(organizationName);
					  }
					  repufactorList.add(milestonesList.get(i));
				  }else if(milestonesList.get(i).getMilestoneFor().equals(MileStoneFor.KpiFactor)){
					  if(milestonesList.get(i).getKpiId()!=null){
						  int kpiId = milestonesList.get(i).getKpiId();
						  String kpiName = kpiIndustryMasterService.findById(kpiId).getKpiName();
						  milestonesList.get(i).setName(kpiName);
					  }
					  kpiFactorList.add(milestonesList.get(i));
				  }else if(milestonesList.get(i).getMilestoneFor().equals(MileStoneFor.SourceFactor)){
					  if(milestonesList.get(i).getSourceId()!=null){
						  int sourceId = milestonesList.get(i).getSourceId();
						  String sourceName = sourceMasterService.getById(sourceId).getSourceName();
						  milestonesList.get(i).setName(sourceName);
					  }
					  sourceFactorList.add(milestonesList.get(i));
				  }else if(milestonesList.get(i).getMilestoneFor().equals(MileStoneFor.DepartmentFactor)){
					  if(milestonesList.get(i).getDepartmentId()!=null){
						  int deptId = milestonesList.get(i).getDepartmentId();
						  String deptName = departmentService.findById(deptId).getDepartmentName();
						  milestonesList.get(i).setName(deptName);
					  }
					  departmentFactorList.add(milestonesList.get(i));
				  }
			  }
		  }
			  Map<String,Object> milsestoneMap = new HashMap<String,Object>();
			  // "yyy" prints the full year. The month abbreviation follows the JVM default locale.
			  DateFormat dateFormat1  = new SimpleDateFormat("MMM yyy");
			  
			  String dateString  = dateFormat1.format(date);
			  
			  // Months with no history add no map, so they produce no rows.
			  if(milestonesList!=null && milestonesList.size()>0){
			 milsestoneMap.put("date", dateString);
			 milsestoneMap.put("milestonesList", milestonesList);
			 milsestoneMap.put("organizationName", orgName);
			 
			 
			 if(repufactorList!=null && repufactorList.size()>0){
			 milsestoneMap.put("repufactor", repufactorList);
			 }
			 if(sourceFactorList!=null && sourceFactorList.size()>0){
			 milsestoneMap.put("sourceFactor", sourceFactorList);
			 }
			 if(kpiFactorList!=null && kpiFactorList.size()>0){
			 milsestoneMap.put("kpiFactor", kpiFactorList);
			 }
			 if(departmentFactorList!=null && departmentFactorList.size()>0){
			 milsestoneMap.put("departmentFactor", departmentFactorList);
			 }
			 milestoneList.add(milsestoneMap);
			 }
		}
		  
		  // This key order, not the query order, fixes the sequence of groups within each month's
		  // rows.
		  List<String> mapKeys = new ArrayList<String>();
		  
		  mapKeys.add("repufactor");
		  mapKeys.add("sourceFactor");
		  mapKeys.add("kpiFactor");
		  mapKeys.add("departmentFactor");
		  
		  for(int i=0;i<milestoneList.size();i++){
			  for(String key:mapKeys){
			  if(milestoneList.get(i).containsKey(key) && milestoneList.get(i).get(key)!=null){
					targetMilestones =(List<MileStoneHistory>) milestoneList.get(i).get(key);
					for(MileStoneHistory milestone : targetMilestones){
				
						List<Object> columnValues = new ArrayList<Object>();
						
						Row row = sheet.createRow(k++);
	                	
	                	// Assume we need a column height of 80 points
						row.setHeightInPoints((80));
						
						// The organization column always shows the requested organization's name,
						// not the per-entry name set earlier.
						columnValues.add(orgName);
						
						columnValues.add(milestone.getMilestoneFor().name());
						columnValues.add(milestone.getSetFromDate());
						columnValues.add(milestone.getSetToDate());
						columnValues.add(milestone.getMilestoneStatus());
						columnValues.add(milestone.getTrajectoryChange());
						// The MilestonePercentage column gets the actual value and
						// RepufactorPercentage gets the set target, matching the header order
						// above.
						columnValues.add(milestone.getActualPercentageValue());
						columnValues.add(milestone.getSetPercentage());
						
						for(int m = 0;m<columnValues.size();m++){
						// Every value is written as text, so a null value appears as the string
						// "null".
						ExportToExcel.addCellToRow(String.valueOf(columnValues.get(m)),m,row,(short) 8,(short) 9,9,workBook,sheet,headerStyle,headerFont);
						}
					}
					
	        	 }
			  }
	          
		   }
	          // Write the output to a file
	          FileOutputStream out = new FileOutputStream(excelDir+"/"+filename);
	          
	          workBook.write(out);
	          out.close();
	          
	          
	          // The returned path is the export directory joined with the generated file name.
	          return excelDir+"/"+filename;
	          
		}catch(Exception e){
			// Any failure, including an unknown organization or a badly formatted date, is only
			// printed, and the caller receives null instead of a path.
			e.printStackTrace();
			
			return null;
			
		}
	          
	}
}
