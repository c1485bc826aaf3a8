/*
 * Records actions taken on reviews, emails the person each action is assigned to, and lists
 * actions together with the departments and users an action can be assigned to. Saving resolves
 * the creating user's id and hands the action to the DAO. The batch save looks up each action's
 * review, source, department, creator and organization, stores the action, then builds and sends
 * an HTML message. Results of _listAll are cached in "tradeReviews", and both delete and _save
 * clear every entry there so later lists pick up the change. Each listing method wraps its result
 * in a ValidationResponse carrying a status string.
 */
package com.galvenix.repufact.review;

import static com.galvenix.repufact.common.Commons.escapeHtml;

import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.DepartmentService;
import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationService;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserDao;
import com.galvenix.repufact.industry.UserService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;
import org.springframework.util.StringUtils;

@Service
@CacheConfig(cacheNames ="tradeReviews")
public class ReviewActionServiceImpl implements ReviewActionService{

	@Inject
	private OrganizationService organizationService;

	@Inject
	private ReviewSitesContentService reviewSitesContentService;

	@Inject
	private SourceMasterService sourceMasterService;

	@Autowired
	private JavaMailSenderImpl mailSender;

	@Autowired
	private ReviewActionDao reviewActionDao;

	@Autowired
	private UserDao userDao;
	@Inject
	UserService userService;
	@Inject
	DepartmentService departmentService;

	@Inject
	EmailService emailService;



	@Override
	public void save(ReviewActionUI reviewActionUI, String... username) throws GHNException {

		// When a username is passed, the first one is turned into an id that overwrites
		// createdUserId. When none is passed, as in _save, the id the caller already set is kept.
		if(username!=null && username.length > 0){
			int userId = userDao.getUserId(username[0]);
			reviewActionUI.setCreatedUserId(userId);
		}
		reviewActionDao.save(reviewActionUI);

	}

	@Override
	public List<ReviewActionUI> listAll(HashMap<String, Object> reviewIdAndOrganizationIdMap) throws GHNException {

		return reviewActionDao.listAll(reviewIdAndOrganizationIdMap);
	}

	@Override
	@CacheEvict(value = "tradeReviews", allEntries = true)
	public void delete(HashMap<String, Object> actionIdAndOrganizationIdMap) throws GHNException {

		reviewActionDao.delete(actionIdAndOrganizationIdMap);

	}

	@Override
	public List<ReviewActionUI> listAll(String organizationId, String reviewSiteContentId, String actionType) {
		return reviewActionDao.listAll(organizationId, reviewSiteContentId, actionType);
	}

	@Override
	public ValidationResponse listAll(Map<String, String[]> paramMap) {
		ValidationResponse response = new ValidationResponse();
		String organizationId = null;
		String reviewSiteContentId = null;
		String actionType = null;
		// Only the first value of each of the three request parameters is used, and other keys are
		// ignored. A missing key stays null and is passed to the DAO as null.
		for(Map.Entry<String, String[]> entery : paramMap.entrySet()){
			if(entery.getKey().equals("organizationId")){
				organizationId = entery.getValue()[0];
			}
			if(entery.getKey().equals("reviewSiteContentId")){
				reviewSiteContentId = entery.getValue()[0];
			}
			if(entery.getKey().equals("actionType")){
				actionType = entery.getValue()[0]; 
			}
		}
		List<ReviewActionUI> listComments = listAll(organizationId, reviewSiteContentId, actionType);
		// The list is returned under the single key "listComments".
		response.setSuccessObject(Collections.singletonMap("listComments", listComments));
		response.setStatus("LIST_SUCCESS");
		return response;
	}

	@Override
	@CacheEvict(value = "tradeReviews", allEntries = true)
	public ValidationResponse _save(List<ReviewActionUI> reviewActionUILIst) throws GHNException  {
		ValidationResponse response =new ValidationResponse();
		// One formatter of the form year/month/day hour:minute both parses the action's completion
		// date string and formats the review time shown in the email.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		for(ReviewActionUI reviewActionUI : reviewActionUILIst){
			ReviewSitesContentUI  reviewSitesContentUI = reviewSitesContentService.fetchReview(String.valueOf(reviewActionUI.getReviewId()));
			SourceMaster sourceMaster = sourceMasterService.getById(reviewSitesContentUI.getSourceId());
			DepartmentUI departmentUI = new DepartmentUI();
			// A department id that is null or 0 means no department. A blank DepartmentUI named
			// "N/A" then fills the "To" line.
			if(reviewActionUI.getDepartmentId() != null && reviewActionUI.getDepartmentId() != 0){
				departmentUI = departmentService.getById(reviewActionUI.getDepartmentId());
			}else{
				departmentUI.setDepartmentName("N/A");
			}


			User loginUser = userService.getUserById(reviewActionUI.getCreatedUserId());
			Organization organization = organizationService.getById(reviewSitesContentUI.getOrganizationId());
			Date date=null;
			try {
				// If the string does not match the pattern, the exception is printed and the
				// action is stored with a null completion date.
				date = sdf.parse(reviewActionUI.getCompletionDateStr());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			reviewActionUI.setCompletionDate(date);
			save(reviewActionUI);

			// This list holds at most one address. A non-zero userId wins, and that user's
			// userName is used as the address. Otherwise the typed email is used, and if neither
			// is present no email is sent.
			List<String> allEmailIds = new ArrayList<String>();
			if( (reviewActionUI.getUserId() != null && reviewActionUI.getUserId() != 0 )  ){
				int userId = reviewActionUI.getUserId();
				User user = userService.getUserById(userId);
				String email = user.getUserName();
				if(StringUtils.hasText(email)){

					allEmailIds.add(email);
				}
				
			}else if( ( reviewActionUI.getEmail() != null && !reviewActionUI.getEmail().isEmpty() ) ){
				
				allEmailIds.add(reviewActionUI.getEmail());
			}

			for(String emaiId : allEmailIds){

				String message = reviewActionUI.getComment();
				// Every text value taken from the user, the action or the review goes through
				// escapeHtml before it is put into the markup. The review time below is formatter
				// output, so it is not escaped.
				String htmlText = "<!DOCTYPE html><html><body><div ><b>To : </b>"+escapeHtml(departmentUI.getDepartmentName())+" : "+escapeHtml(emaiId)+"</div><h3 style='color:blue'><u>Ticket</u></h3><p>"+escapeHtml(message)+"</p><h3 style='color:blue'><u>From:</u></h3>";
				// When the last name is null only the first name is shown. Otherwise both names
				// are joined by a space.
				if(loginUser.getUserLastName()==null){
					htmlText+= "<p><b>Name: </b>"+escapeHtml(loginUser.getUserFirstName())+"</p>";
				}
				if(loginUser.getUserLastName()!=null && loginUser.getUserLastName() != null){
					htmlText+= "<p><b>Name: </b>"+escapeHtml(loginUser.getUserFirstName())+" "+escapeHtml(loginUser.getUserLastName())+"</p>";
				}
				if(loginUser.getDesignation()!=null){
					htmlText+= "<p><b>Designation: </b>"+escapeHtml(loginUser.getDesignation())+"</p>";
				}
				if(StringUtils.hasText(loginUser.getUserName())){
					htmlText+= "<p><b>Email: </b>"+escapeHtml(loginUser.getUserName())+"</p>";
				}
				if(StringUtils.hasText(loginUser.getMobile())){
					htmlText+= "<p><b>Phone: </b>"+escapeHtml(loginUser.getMobile())+"</p>";
				}
				if(StringUtils.hasText(reviewSitesContentUI.getReviewTitle())){
					htmlText+= "<h3 style='color:blue'><u>Review Title</u></h3>" ;
					htmlText+= "<p>"+escapeHtml(reviewSitesContentUI.getReviewTitle())+"</p>";
				}
				if(StringUtils.hasText(reviewSitesContentUI.getReviewContent())){
					htmlText+= "<h3 style='color:blue'><u>Review</u></h3>" ;
					htmlText+= "<p>"+escapeHtml(reviewSitesContentUI.getReviewContent())+"</p>";
				}
				if(StringUtils.hasText(reviewSitesContentUI.getReviewLocation())){
					htmlText+= "<h3 style='color:blue'><u>Location</u></h3>" ;
					htmlText+= "<p>"+escapeHtml(reviewSitesContentUI.getReviewLocation())+"</p>";
				}
				if(reviewSitesContentUI.getReviewTime() != null){
					htmlText+= "<h3 style='color:blue'><u>Time</u></h3>" ;
					htmlText+= "<p>"+sdf.format(reviewSitesContentUI.getReviewTime()) +"</p>";
				}
				if(StringUtils.hasText(reviewSitesContentUI.getReviewerName())){
					htmlText+= "<h3 style='color:blue'><u>Reviewer Name</u></h3>" ;
					htmlText+= "<p>"+escapeHtml(reviewSitesContentUI.getReviewerName()) +"</p>";
				}
				htmlText+= "<p>Powered by Acme Reviews</p></body></html>";



				// The CC overload is used only for a non-empty list. Each entry that is not an
				// empty string is copied into an array of the same length at the same index.
				if(reviewActionUI.getCcEmails() != null && reviewActionUI.getCcEmails().size() > 0 ) {

					String [] cc =new String [reviewActionUI.getCcEmails().size()];

					for(int i=0; i < reviewActionUI.getCcEmails().size(); i++ ) {
						if(!"".equals(reviewActionUI.getCcEmails().get(i)) )
							cc[i] = reviewActionUI.getCcEmails().get(i);
						
						System.out.println(">" + cc[i] +"<" );
					}
					
					// The sender is the mail sender's configured username. The subject reads
					// "Ticket @ " followed by the source name, a comma and the organization's full
					// name.
					emailService.sendEmail(mailSender.getUsername(), emaiId, "Ticket @ "+sourceMaster.getSourceName()+", "+organization.getOrganizationFullName(), htmlText, cc);
				}else {
					emailService.sendEmail(mailSender.getUsername(), emaiId, "Ticket @ "+sourceMaster.getSourceName()+", "+organization.getOrganizationFullName(), htmlText); 
				}
				
				
			
			}

		}
		response.setStatus("SAVE_SUCCESS");
		return response;
	}

	@Override
	@Cacheable
	public ValidationResponse _listAll(HashMap<String, Object> hashMap, String loggedUser) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		ModelMap modelMap = new ModelMap();
		List<ReviewActionUI> listReviewActions = listAll(hashMap);
		Integer organizationId =Integer.valueOf((String) hashMap.get("organizationId"));
		if(listReviewActions.size() > 0){
			modelMap.addAttribute("listReviewActions", listReviewActions);
			modelMap.addAttribute("loggedUser", loggedUser);
			response.setStatus("LIST_SUCCESS");
		}else{
			response.setStatus("LIST_EMPTY");
		}
		List<Department>  listDepartMents = departmentService.listAllForReviews(organizationId);
		modelMap.addAttribute("DEPARTMENTS", listDepartMents);

		List<User>  listDepartmentUsers = new ArrayList<User>();

		// Only users of the first department returned are listed, which gives the form a default
		// selection. With no departments, USERS is an empty list so the key is always present.
		if(listDepartMents.size() > 0){
			int departmentId = listDepartMents.get(0).getId();
			listDepartmentUsers = userService.listUsersForDepartment(departmentId, organizationId);
			modelMap.addAttribute("USERS", listDepartmentUsers);
		} else {

			modelMap.addAttribute("USERS", listDepartmentUsers);

		}
		response.setSuccessObject(modelMap);
		return response;
	}

	@Override
	public ValidationResponse actions(Map<String, Object> paramMap) throws GHNException {

		ValidationResponse response = new ValidationResponse();
		HashMap<String, Object> map = new HashMap<>();
		String organizationId = (String) paramMap.get("organizationId");

		List<Department>  listDepartments = departmentService.listAllForReviews(Integer.valueOf(organizationId));


		if(listDepartments.size() > 0){
			map.put("actionTypes", ActionTypes.values());
			map.put("listDepartments", listDepartments);
			int departmentId = listDepartments.get(0).getId();
			List<User>  listDepartmentUsers = userService.listUsersForDepartment(departmentId, Integer.valueOf(organizationId));
			map.put("listDepartmentUsers", listDepartmentUsers);

			response.setSuccessObject(map);
			response.setStatus("SUCCESS");

		}else{
			response.setStatus("DEPARTMENTS_EMPTY");
		}

		return response;
	}






}
