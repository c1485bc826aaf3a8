/*
 * Validates a scraped review XML file and turns its items into review records ready for storage.
 * validXMLData matches the file name against the "review.websites" entries, reads that site's
 * column and KPI mappings from the message resources, and looks up the source row and its KPI
 * mappings through the DAOs. It then hands everything to parseXML, which unmarshals the file with
 * JAXB and copies each Item's fields by reflection into a CsvReviewContent.
 * convertXMLToReviewSitesContent then checks and converts that content. Results come back in a map
 * under "reviewList" and "errorReviews", or under "error" when setup or processing fails.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.KpiSourceMapping;
import com.galvenix.repufact.industry.KpiSourceMappingDao;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.ReviewSourceKeywordMapping;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.SourceMasterDao;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.time.DateUtils;
import org.aspectj.weaver.patterns.ParserException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.xml.sax.SAXException;

@Service
public class XMLValidationServiceImpl implements XMLValidationService {

	@Autowired
	private SourceMasterDao sourceMasterDao;
	
	@Inject
	private KpiSourceMappingDao kpiSourceMappingDao;
	
	

	@Override
	public Map<String, Object> validXMLData(File file) {
		// The returned map holds either "error" alone or the "reviewList"/"errorReviews" pair from
		// parseXML, never both, because map is only replaced once parseXML returns normally.
		Map<String, Object> map = new HashMap<String, Object>();

		try {
			// kpis stays null when the site has no "xml.kpis" property, and parseXML then skips
			// KPI extraction for every item.
			String[] kpis = null;
			//1. Get review site source name from file name
			String[] reviewWebSites = MessageBundleUtil.getMessageResourceStringFromFile("review.websites",null,Locale.ENGLISH).split(",");
			// Each websites entry has the form "key=name". For example, entry "abc=Abc Reviews"
			// and file "ABC-high-1.xml" give ["abc","Abc Reviews"]: the key selects the properties
			// and the name selects the SourceMaster row.
			String[] sourceName = getSourceName(reviewWebSites, file.getName());

			if (sourceName != null) {

				//2. From the source name, get XML format columns
				String columnsString = MessageBundleUtil.getMessageResourceStringFromFile("review."+sourceName[0]+".xml.format",null,Locale.ENGLISH);

				//Get the KPI mapping configured in the property file
				String kpiString = MessageBundleUtil.getMessageResourceStringFromFile("review."+sourceName[0]+".xml.kpis",null,Locale.ENGLISH);

				// Column entries have the form "ItemField=beanProperty". An entry without '='
				// throws inside parseXML and ends in the catch below.
				if (columnsString != null) {

					//3. Holding the column names for the Manual mapping from the property file and attribute seperated with '='
					String[] columns = columnsString.split(",");
					
					//Split the configured KPI mapping, if any
					if (kpiString != null) {
						// KPI entries have the form "ItemField=sourceKpiName"; the name must match
						// a KpiSourceMapping of this source to be kept.
						kpis = kpiString.split(",");
					}				

					//4. This is need to get the source id for concersion Reviews
					SourceMaster source = getSource(sourceName[1]);

					// A missing source row stops the file before any item is read, so no review is
					// produced without a content source id.
					if (source != null) {
						//5. Get source mapping KPIS.
						List<KpiSourceMapping> sourceKpis = getSourceKpis(source.getId());

						//6. Main logic for parsing XML and for data conversion and modal objects.
						map = parseXML(file, columns, kpis, source, sourceKpis);
					} else {
						String errorMessage = "**************************** Please add source review website for :"
								+ file.getName() + " ****************************";
						map.put("error", errorMessage);
					}

				} else {
					String errorMessage = "**************************** Please add XML format configuration for the review website :"
							+ file.getName() + " ****************************";
					map.put("error", errorMessage);
				}

			} else {
				String errorMessage = "**************************** Please add configuration for the review website :"
						+ file.getName() + " ****************************";
				map.put("error", errorMessage);
			}

		} catch (Exception e) {
			// Any exception escaping the steps above, including runtime failures inside parseXML,
			// reduces the whole file to this one message.
			String errorMessage = "**************************** Error while parsing file :" + file.getName()
					+ " **************************** message: " + e.getMessage();
			map.put("error", errorMessage);
			e.printStackTrace();

		}

		return map;

	}
	
	/**
	 * Items are processed one at a time, and each ends in exactly one list: reviewList when no
	 * error message was set during column copying or conversion, errorReviews otherwise.
	 */
	private Map<String, Object> parseXML(final File file, final String[] attributes, final String[] kpis,final SourceMaster source,
			List<KpiSourceMapping> sourceKpis) {
		
		// When unmarshalling fails, this list receives one placeholder record that carries only
		// the message.
		List<ReviewSitesContent> errorReviews = new ArrayList<ReviewSitesContent>();
		ReviewSitesContent defaultErrorReview=new ReviewSitesContent();
		Map<String, Object> map = new HashMap<String, Object>();
		ItemList itemList = null;
		try {
			JAXBContext context = JAXBContext.newInstance(ViewResponse.class);
			Unmarshaller unMarshller = context.createUnmarshaller();

			ViewResponse response = (ViewResponse) unMarshller.unmarshal(file);

			itemList = response.getItemList();
			System.out.println("ItemlList...."+(itemList != null ? itemList.getItem() : null));
			List<ReviewSitesContent> reviewList = new ArrayList<>();
			// A response without an item list yields an empty reviewList rather than an error.
			if (itemList != null) {
				for (Item bean : itemList.getItem()) {					
					
					CsvReviewContent review=new CsvReviewContent();					
					
					// Every column whose name contains "reviewcontent" (any case) is appended with
					// a leading space. For example, "Good" and "" give " Good"; blank values add
					// nothing.
					String reviewContent = "";
					if (attributes != null) {
						for (String attribute : attributes) {	

							String attributeName = attribute.split("=")[0];
							String _property = attribute.split("=")[1];	
							String value = "";							
							
							// The "ErrorMessage" column is never read from the item, so error
							// messages come only from this processing.
							if (!attributeName.equals("ErrorMessage")) {								
								try {
									
									// The column name must exactly match a field declared on Item.
									// If field.get cannot access it, the IllegalAccessException is
									// recorded as this item's error.
									Field field = bean.getClass().getDeclaredField(attributeName);

									Object obj = field.get(bean);

									if(attributeName.toLowerCase().contains("reviewcontent")){
										if(obj !=null){
											value = String.valueOf(obj);
										}
										if(StringUtils.hasText(value)){
											reviewContent = reviewContent+" "+value;
										}else{
											reviewContent = reviewContent+"";
										}
									}else{
										if(obj !=null){
											value = String.valueOf(obj);					                     
										}
										// BeanUtils converts the string to the property's type; a
										// null field value is written as the empty string.
										BeanUtils.setProperty(review, _property, value);
									}

								} catch(IllegalAccessException e){
									// Each failure replaces the previous message, so only the last
									// one survives. Any message sends the item to errorReviews.
									review.setErrorMessage("Illegal Access Exception: "+e.getMessage() +" for "+file.getName());
								} catch(InvocationTargetException ta){
									review.setErrorMessage("InvocationTargetException: "+ta.getMessage() +" for "+file.getName());
								}catch(NoSuchFieldException ne){
									review.setErrorMessage("NoSuchFieldException: "+ne.getMessage() +" for "+file.getName());
								}
							}
						}
					}
					
					// Content and source id must be set before conversion, which copies the
					// content and checks the source id.
					review.setReviewContent(reviewContent);
					review.setContentSourceId(source.getId());
					
					//Convert to source review site content objects
					ReviewSitesContent reviewSiteContent = convertXMLToReviewSitesContent(review);
					Date today = new Date();
					
					//Handle KPIs of each review.
					if (StringUtils.hasText(review.getErrorMessage()) == false) {
						//Start: KPIS
						if (kpis != null) {
							List<ReviewSourceKeywordMapping> reviewKpis = new ArrayList<ReviewSourceKeywordMapping>();
							for (String kpi : kpis) {
								String attributeName = kpi.split("=")[0];
								String sourceKpi = kpi.split("=")[1];	
								String sourceKpiScore = "";
								
								try{
									Field field = bean.getClass().getDeclaredField(attributeName);

									Object obj = field.get(bean);

									if(obj !=null){
										sourceKpiScore = String.valueOf(obj);
										System.out.println(sourceKpiScore);
									}	
									
									// A KPI is kept only when its value is non-blank, its name
									// matches a source mapping, and it parses as a float. For
									// example, "4.5" becomes 4.5f, while "N/A" is dropped.
									if(StringUtils.hasText(sourceKpiScore)){
										KpiSourceMapping kpiMapping = getSourceKpi(sourceKpi, sourceKpis);
										if(kpiMapping !=null){
											try{
												ReviewSourceKeywordMapping _kpi = new ReviewSourceKeywordMapping();
												_kpi.setSourceKpi(sourceKpi);
												_kpi.setKpiSourceId(kpiMapping.getId());
												_kpi.setSourceKpiScore(Float.valueOf(sourceKpiScore));
												_kpi.setCreatedDate(today);
												_kpi.setUpdatedDate(today);
												reviewKpis.add(_kpi);
											}catch(NumberFormatException nm){
												// non-numeric scores are skipped
											}
										}
									}
									
								}catch(NoSuchFieldException ne){
					                // These messages are set after the error check, so the item
					                // stays in reviewList and the message is not copied to
					                // reviewSiteContent.
					                review.setErrorMessage("NoSuchFieldException: "+ne.getMessage() +" for "+file.getName());
					                ne.printStackTrace();
					            }catch(IllegalArgumentException ne){
					                review.setErrorMessage("IllegalArgumentException: "+ne.getMessage() +" for "+file.getName());
					                ne.printStackTrace();
					            }catch(IllegalAccessException ne){
					                review.setErrorMessage("IllegalAccessException: "+ne.getMessage() +" for "+file.getName());
					                ne.printStackTrace();
					            }
							}
							
							reviewSiteContent.setReviewKpis(reviewKpis);
						}
						//End: KPIS
						reviewSiteContent.setHighlightedReviewContent(reviewSiteContent.getReviewContent());
						reviewList.add(reviewSiteContent);
					} else {
						// The message is copied because ReviewSitesContent is what the error list
						// holds.
						reviewSiteContent.setErrorMessage(review.getErrorMessage());
						errorReviews.add(reviewSiteContent);
					}								
				}
			}
			// "reviewList" is only put when unmarshalling succeeded, while "errorReviews" is
			// always put.
			map.put("reviewList", reviewList);
		}catch(ParserException e){
			defaultErrorReview.setErrorMessage("ParserException: "+e.getMessage() +" for "+file.getName());
			errorReviews.add(defaultErrorReview);
		}catch(JAXBException e1){
			defaultErrorReview.setErrorMessage("SAXException: "+e1.getMessage() +" for "+file.getName());
			errorReviews.add(defaultErrorReview);
		}
		System.out.println(errorReviews.size());
		map.put("errorReviews", errorReviews);
		
		return map;
	}
	
	
	/**
	 * The record is always returned with its id and rating filled in. The remaining fields are
	 * copied only when the organization id is positive and the date parsed. Failures are signalled
	 * through the input's error message, which parseXML checks afterwards.
	 */
	private ReviewSitesContent convertXMLToReviewSitesContent(CsvReviewContent csvReviewContent){
		ReviewSitesContent reviewSitesContent = new ReviewSitesContent();
		reviewSitesContent.setMozendaId(csvReviewContent.getId());

		String orgId = csvReviewContent.getOrganizationId();
		
		System.out.println(orgId);
		
		try {
			// The organization id is set early so that rejected records still carry it; the
			// unparsable case is reported further down.
			int orgaID = Integer.parseInt(orgId);
			System.out.println(orgId);
			reviewSitesContent.setOrganizationId(orgaID);
		} catch (NumberFormatException e) {
			// invalid organization ids are reported below
		}
		
		// For content source 13, a blank overall rating is an error; other sources default it to
		// zero.
		if(StringUtils.hasText(csvReviewContent.getReviewOverAllRating()) == false && csvReviewContent.getContentSourceId()==13){
			csvReviewContent.setErrorMessage("Holiday IQ data repeated ** ");
		}
		
		// A blank rating becomes "0", and a non-numeric one becomes 0F in the catch below.
		if(StringUtils.hasText(csvReviewContent.getReviewOverAllRating()) == false){	
			csvReviewContent.setReviewOverAllRating("0");
		}
		Date today = new Date();
		
		try {
			reviewSitesContent.setReviewOverallRating(Float
					.valueOf(csvReviewContent.getReviewOverAllRating()));
		} catch (NumberFormatException e) {
			reviewSitesContent.setReviewOverallRating(0F);
		}
		reviewSitesContent.setReviewTime(formatDate(csvReviewContent
				.getReviewTime()));
		
		if(reviewSitesContent.getReviewTime() == null){
			csvReviewContent.setErrorMessage("Date is null or Date format not found.");
		}
		
		// Organization messages are set after the date message and overwrite it. For example, a
		// missing date and a blank id leave "Organization Id is null."
		int organizationId = 0;
		if (StringUtils.hasText(csvReviewContent.getOrganizationId())) {
			try {
				organizationId = Integer.parseInt(csvReviewContent
						.getOrganizationId());
			} catch (NumberFormatException e) {
				csvReviewContent
						.setErrorMessage("Organization Id is not in number format '"
								+ csvReviewContent.getOrganizationId() + "'.");
			}
		} else {
			csvReviewContent.setErrorMessage("Organization Id is null.");
		}
		if (organizationId > 0 && reviewSitesContent.getReviewTime() != null) {
			reviewSitesContent.setOrganizationId(organizationId);
			int contentSourceId = csvReviewContent.getContentSourceId();
			reviewSitesContent.setContentSourceId(contentSourceId);
			reviewSitesContent.setReviewContent(csvReviewContent
					.getReviewContent());
			if (StringUtils.hasText(csvReviewContent.getReviewerName())) {
				reviewSitesContent.setReviewerName(csvReviewContent
						.getReviewerName());
			} else {
				// The reviewer name is never null, only empty.
				reviewSitesContent.setReviewerName("");
			}

			reviewSitesContent.setReviewTitle(csvReviewContent.getReviewTitle());
			reviewSitesContent.setReviewerContactDetail(csvReviewContent
					.getReviewerContact());
			reviewSitesContent.setReviewLocation(csvReviewContent
					.getReviewLocation());
			reviewSitesContent.setCreatedDate(today);
			reviewSitesContent.setUpdatedDate(today);
			reviewSitesContent.setReviewerType(csvReviewContent.getReviewerType());			
		}
		
		return reviewSitesContent;
	}
	
	/**
	 * The first entry, in configured order, whose key occurs anywhere in the lowercased file name
	 * wins, so keys must be lowercase. The method returns null when nothing matches.
	 */
	private String[] getSourceName(String[] reviewWebSites, String name) {
		for (int i = 0; i < reviewWebSites.length; i++) {
			String sourceName = reviewWebSites[i].split("=")[0];
			if (name.toLowerCase().contains(sourceName)) {
				return reviewWebSites[i].split("=");
			}
		}
		return null;
	}

	private SourceMaster getSource(String sourceName) {
		return sourceMasterDao.getByName(sourceName);
	}
	
	/**
	 * The patterns come from "csv.date.format", separated by '|', and are tried strictly (no
	 * lenient rollover). The method returns null for null input or when no pattern matches. The
	 * property is read even for null input.
	 */
	public static Date formatDate(String dateString) {
		String[] dateFormats = MessageBundleUtil.getMessageResourceStringFromFile("csv.date.format",null,Locale.ENGLISH).split("\\|");
		
		try {
			if (dateString == null) {
				return null;
			}

			Date date = DateUtils.parseDateStrictly(dateString, dateFormats);
			return date;
		} catch (ParseException e) {
			return null;
		}
	}
	
	private List<KpiSourceMapping> getSourceKpis(int sourceId){
		List<KpiSourceMapping> kpis = kpiSourceMappingDao.getKpiSourceMappingBySourceId(sourceId);
		return kpis;
	}
	
	/**
	 * Names are compared trimmed and case-insensitively, so " Service " matches "service". The
	 * first match wins, and null means the KPI is unmapped.
	 */
	private KpiSourceMapping getSourceKpi(String sourceKpi, List<KpiSourceMapping> sourceKpis){
		for (KpiSourceMapping kpiMapping : sourceKpis) {
			
			if(kpiMapping.getKpiSourceName().trim().equalsIgnoreCase(sourceKpi.trim())){
				return kpiMapping;	
			}
			
		}
		return null;
	}
	
	
	/**
	 * Standalone check that reflective writes work on Item's OrganizationId field and that a
	 * sample file unmarshals, printing each item's organization name.
	 */
	public static void main() throws ParserConfigurationException, SAXException, IOException, JAXBException, IllegalArgumentException, IllegalAccessException {

		File file = new File("D:\\Sample-Data\\xml\\1379\\holidayIQ-HIGH-1.xml");
		
		Item bean = new Item();
		
		try {
			Field field = bean.getClass().getDeclaredField("OrganizationId");
			
			field.set(bean, "123");
			
			System.out.println(field.get(bean));
			
		} catch (NoSuchFieldException | SecurityException e) {
			e.printStackTrace();
		}
		
		JAXBContext jaxbContext = JAXBContext.newInstance(ViewResponse.class);

		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

		ViewResponse response = (ViewResponse) jaxbUnmarshaller.unmarshal(file);

		ItemList itemList = response.getItemList();
		List<Item> items = itemList.getItem();

		for (Item item : items) {
			
			System.out.println(item.getOrganizationName());
		}

	}

}
