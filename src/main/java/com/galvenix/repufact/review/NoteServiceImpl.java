/*
 * Coordinates review notes: emailing and saving them, listing them with department data for a
 * screen, and building a cached list that carries each author's name. _save first gathers the
 * review, its source, organization, department and author. It then sends one HTML email per
 * recipient, taken from the comma-separated external addresses plus, for a specific department,
 * the users holding the POS_MANAGER role, and finally persists the note through save. Reads go
 * through NoteDao, and the results of notes are kept in the tradeReviews cache, which the DAO's
 * insert and delete clear.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.DepartmentService;
import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationService;
import com.galvenix.repufact.industry.RoleFeatureService;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserDao;
import com.galvenix.repufact.industry.UserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@CacheConfig(cacheNames = { "tradeReviews" })
public class NoteServiceImpl implements NoteService {
	@Inject
	private OrganizationService organizationService;

	@Inject
	private SourceMasterService sourceMasterService;

	@Inject
	private ReviewSitesContentService reviewSitesContentService;

	@Autowired
	private NoteDao noteDao;
	@Autowired
	private UserDao userDao;
	@Inject
	private UserService userService;
	@Inject
	DepartmentService departmentService;
	@Inject
	EmailService emailService;
	@Inject
	private RoleFeatureService roleFeatureService;
	@Autowired
	private JavaMailSenderImpl mailSender;

	@Override
	public void save(Note note, String... username) throws GHNException {
		// When a username is passed, its user id replaces any createdUserId already on the note;
		// when none is passed, as from _save, the note's own createdUserId is stored.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			note.setCreatedUserId(userId);
		}
		noteDao.save(note);
	}

	@Override
	public void delete(HashMap<String, Object> params) throws GHNException {
		noteDao.delete(params);
	}

	@Override
	public List<NoteUi> listAll(HashMap<String, Object> params) throws GHNException {
		return noteDao.listAll(params);
	}

	// Results are cached in tradeReviews under both arguments, so the userName values filled in
	// below are served from the cache until a note is inserted or deleted.
	@Override
	@Cacheable
	public List<NoteUi> notes(String organizationId, String reviewSiteContentId) throws GHNException {
		List<NoteUi> noteUiList = noteDao.notes(organizationId, reviewSiteContentId);
		for (NoteUi noteUi : noteUiList) {
			// One user lookup per note; the display name is the first and last name joined by a
			// space.
			User user = userService.getUserById(noteUi.getCreatedUserId());
			noteUi.setUserName(user.getUserFirstName() + " " + user.getUserLastName());
		}
		return noteUiList;
	}

	@Override
	@Cacheable
	public ValidationResponse notes(Map<String, String[]> paramMap) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		String organizationId = null;
		String reviewSiteContentId = null;
		// Only the first value of each array is read and other keys are ignored; a missing key
		// leaves its id null, which is passed on unchanged.
		for (Map.Entry<String, String[]> entery : paramMap.entrySet()) {
			if (entery.getKey().equals("organizationId"))
				organizationId = entery.getValue()[0];
			if (entery.getKey().equals("reviewSiteContentId"))
				reviewSiteContentId = entery.getValue()[0];
		}
		List<NoteUi> listNotes = notes(organizationId, reviewSiteContentId);

		response.setSuccessObject(Collections.singletonMap("listNotes", listNotes));
		response.setStatus("LIST_SUCCESS");
		return response;
	}

	@Override
	public ValidationResponse _save(Note note) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		// The note must already carry a review id, a department id and a creator id, since each is
		// used below to load related records.
		int departmentId = note.getDepartmentId();
		int organizationId = note.getOrganizationId();
		ReviewSitesContentUI reviewSitesContentUI = reviewSitesContentService
				.fetchReview(String.valueOf(note.getReviewSiteContentId()));
		SourceMaster sourceMaster = sourceMasterService.getById(reviewSitesContentUI.getSourceId());
		Organization organization = organizationService.getById(reviewSitesContentUI.getOrganizationId());
		DepartmentUI departmentUI = departmentService.getById(note.getDepartmentId());
		int roleId = roleFeatureService.getRoleId("POS_MANAGER");
		User loginUser = userService.getUserById(note.getCreatedUserId());
		List<String> allEmailIds = new ArrayList<>();
		StringTokenizer externalEmailIdString = new StringTokenizer(
				note.getExternalEmail() == null ? "" : note.getExternalEmail(), ",");
		while (externalEmailIdString.hasMoreTokens()) {
			String emailId = externalEmailIdString.nextToken();
			allEmailIds.add(emailId);
		}
		// Department 0 means all departments are assigned while making notes,hence
		// department users need not to be added.
		if (departmentId > 0 && roleId > 0) {
			// Department managers are appended after the external addresses without removing
			// duplicates, so an address in both lists receives two emails.
			List<String> emailIds = userService.listUserNames(departmentId, organizationId, roleId);
			allEmailIds.addAll(emailIds);
		}
		try {
			for (String emaiId : allEmailIds) {
				String message = note.getNote();

				// Formats the review time as weekday, day, month name, year and 24-hour time in
				// the JVM's default locale and time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
				// Every text value from the note, user or review passes through escapeHtml before
				// it is placed in the markup, so it renders as text.
				String htmlText = "<!DOCTYPE html><html><body>" + "<div " + "><b>To : </b>"
						+ escapeHtml(departmentUI.getDepartmentName()) + " : " + escapeHtml(emaiId) + "</div>"
						+ "<h3 style='color:blue'><u>Note</u></h3>" + "<p>" + escapeHtml(message) + "</p>"
						+ "<h3 style='color:blue'><u>From:</u></h3>";
				// With no last name only the first name is shown; otherwise first and last names
				// are shown together.
				if (loginUser.getUserLastName() == null) {
					htmlText = htmlText + "<p><b>Name: </b>" + escapeHtml(loginUser.getUserFirstName()) + "</p>";
				}
				if (!(loginUser.getUserLastName() == null) && !(loginUser.getUserLastName() == null)) {
					htmlText = htmlText + "<p><b>Name: </b>" + escapeHtml(loginUser.getUserFirstName()) + " "
							+ escapeHtml(loginUser.getUserLastName()) + "</p>";
				}
				if (!(loginUser.getDesignation() == null)) {
					htmlText = htmlText + "<p><b>Designation: </b>" + escapeHtml(loginUser.getDesignation()) + "</p>";
				}
				// The author's userName is shown as the email line; StringUtils.hasText omits
				// null, empty or whitespace-only values here and below.
				if (StringUtils.hasText(loginUser.getUserName())) {
					htmlText = htmlText + "<p><b>Email: </b>" + escapeHtml(loginUser.getUserName()) + "</p>";
				}
				if (StringUtils.hasText(loginUser.getMobile())) {
					htmlText = htmlText + "<p><b>Phone: </b>" + escapeHtml(loginUser.getMobile()) + "</p>";
				}

				if (StringUtils.hasText(reviewSitesContentUI.getReviewTitle())) {
					htmlText = htmlText + "<h3 style='color:blue'><u>Review Title</u></h3>";
					htmlText = htmlText + "<p>" + escapeHtml(reviewSitesContentUI.getReviewTitle()) + "</p>";
				}
				if (StringUtils.hasText(reviewSitesContentUI.getReviewContent())) {
					htmlText = htmlText + "<h3 style='color:blue'><u>Review</u></h3>";
					htmlText = htmlText + "<p>" + escapeHtml(reviewSitesContentUI.getReviewContent()) + "</p>";
				}
				if (StringUtils.hasText(reviewSitesContentUI.getReviewLocation())) {
					htmlText = htmlText + "<h3 style='color:blue'><u>Location</u></h3>";
					htmlText = htmlText + "<p>" + escapeHtml(reviewSitesContentUI.getReviewLocation()) + "</p>";
				}
				if (!(reviewSitesContentUI.getReviewTime() == null)) {
					htmlText = htmlText + "<h3 style='color:blue'><u>Time</u></h3>";
					htmlText = htmlText + "<p>" + sdf.format(reviewSitesContentUI.getReviewTime()) + "</p>";
				}
				if (StringUtils.hasText(reviewSitesContentUI.getReviewerName())) {
					htmlText = htmlText + "<h3 style='color:blue'><u>Reviewer Name</u></h3>";
					htmlText = htmlText + "<p>" + escapeHtml(reviewSitesContentUI.getReviewerName()) + "</p>";
				}
				htmlText = htmlText + "<p>Powered by KePSLA</p></body></html>";
				// A blank recipient is skipped. The sender is the mail sender's configured
				// username, and the subject joins the source name and the organization's full
				// name.
				if (StringUtils.hasText(emaiId)) {
					emailService.sendEmail(mailSender.getUsername(), emaiId,
							"Your Quick Note @ " + sourceMaster.getSourceName() + ", "
									+ organization.getOrganizationFullName(),
							htmlText);
				}
			}
		} catch (Exception e) {
			// The try wraps the whole loop, so the first exception stops all remaining emails; it
			// is only printed, and the note is still saved below.
			e.printStackTrace();

		}
		// Called without a username, so the createdUserId supplied on the note is stored, and the
		// DAO insert clears the tradeReviews cache.
		save(note);
		response.setStatus("SAVE_SUCCESS");
		return response;
	}

	@Override
	public ValidationResponse listAll(HashMap<String, Object> params, String loggedUser) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		Map<String, Object> modelMap = new HashMap<String, Object>();
		// params must also hold organizationId as a String (the cast and parse below need it) and
		// reviewId for the query.
		List<NoteUi> listNotes = listAll(params);
		Integer organizationId = Integer.valueOf((String) params.get("organizationId"));
		// The status reflects only the notes; loggedUser is added only when there are notes, while
		// DEPARTMENTS and USERS are always added.
		if (listNotes.size() > 0) {
			response.setStatus("LIST_SUCCESS");
			modelMap.put("listNotes", listNotes);
			modelMap.put("loggedUser", loggedUser);
		} else {
			response.setStatus("LIST_EMPTY");
		}
		List<Department> listDepartMents = departmentService.listAllForReviews(organizationId);
		modelMap.put("DEPARTMENTS", listDepartMents);
		List<User> listDepartmentUsers = new ArrayList<>();
		if (listDepartMents.size() > 0) {
			// USERS lists only the first department's users; with no departments it is an empty
			// list, so the key is still present.
			int departmentId = listDepartMents.get(0).getId();
			listDepartmentUsers = userService.listUsersForDepartment(departmentId, organizationId);
			modelMap.put("USERS", listDepartmentUsers);
		} else {
			modelMap.put("USERS", listDepartmentUsers);
		}
		response.setSuccessObject(modelMap);
		return response;
	}

	private static String escapeHtml(String text) {
		// String.valueOf turns null into the text "null". Example: a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;.
		String value = String.valueOf(text);
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
