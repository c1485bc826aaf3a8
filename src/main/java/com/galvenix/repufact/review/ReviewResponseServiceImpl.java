/*
 * Records a user's response to a collected review and, depending on the response type, first
 * emails an HTML summary of the response and review. The summary goes either to the address mapped
 * for the organization and source or straight to the reviewer. _save gathers the review, its
 * source, the responding user and the organization, builds and sends the mail, then hands off to
 * save. save stamps the creator and dates before passing the entity to the DAO. fetchResponds
 * wraps the stored responses for one review in a ValidationResponse map.
 */
package com.galvenix.repufact.review;

import static com.galvenix.repufact.common.Commons.escapeHtml;

import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.SentimentPolarity;
import com.galvenix.repufact.formula.SentimentPolarityService;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationService;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.industry.OrganizationSourceMappingService;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.industry.UserDao;
import com.galvenix.repufact.industry.UserService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ReviewResponseServiceImpl implements ReviewResponseService {

	@Inject
	SentimentPolarityService sentimentPolarityService;

	@Inject
	private ReviewResponseDao reviewResponseDao;

	@Inject
	private OrganizationService organizationService;

	@Inject
	private UserService userService;

	@Inject
	private SourceMasterService sourceMasterService;

	@Inject
	private ReviewSitesContentService reviewSitesContentService;

	@Inject
	OrganizationSourceMappingService organizationSourceMappingService;

	@Inject
	EmailService emailService;

	/**
	 * Used only by save, to turn the responding user's name into the numeric id stored as creator.
	 */
	@Autowired
	private UserDao userDao;

	/**
	 * The username varargs are optional; with none given, the created and updated user ids keep
	 * whatever the caller set. With one or more, only the first is resolved, and the updated id is
	 * reset to 0 because nothing has updated the record yet.
	 */
	@Override
	public void save(ReviewResponse reviewResponse, String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			reviewResponse.setCreatedUserId(userId);
			reviewResponse.setUpdatedUserId(0);
		}
		// One Date instance feeds both stamps, so a new record's created and updated times are
		// equal.
		Date today = new Date();
		reviewResponse.setCreatedDate(today);
		reviewResponse.setUpdatedDate(today);
		reviewResponseDao.save(reviewResponse);

	}

	/**
	 * Mail is sent before anything is persisted, so a failed lookup or send throws out of this
	 * method and no response row is written.
	 */
	@Override
	public ValidationResponse _save(ReviewResponseUI reviewResponseUI) throws GHNException {
		// These string ids come from the UI object and are used only for the organization/source
		// mapping lookup. The source and organization shown in the mail are loaded from the
		// fetched review's own ids instead.
		String organizationId = String.valueOf(reviewResponseUI.getOrganizationId());
		String sourceId = String.valueOf(reviewResponseUI.getSourceId());
		String respondedMessage = reviewResponseUI.getResponse();
		// The enum constant's name is compared below. A type other than REVIEW_SOURCE or REVIEWER
		// sends no mail but is still saved.
		String responseType = reviewResponseUI.getResponseType().name();
		ReviewSitesContentUI reviewSitesContentUI = reviewSitesContentService
				.fetchReview(String.valueOf(reviewResponseUI.getReviewSiteContentId()));
		SourceMaster sourceMaster = sourceMasterService.getById(reviewSitesContentUI.getSourceId());
		User loginUser = userService.getUserById(reviewResponseUI.getUserId());
		Organization organization = organizationService.getById(reviewSitesContentUI.getOrganizationId());
		// The scan stops at the first polarity band whose inclusive range holds the rounded score
		// and whose name is positive, neutral or negative. For example, a score of 72.6 rounds to
		// 73 and matches a band spanning 60 to 100.
		List<SentimentPolarity> SentimentPolarityList = sentimentPolarityService.listAll();
		for(SentimentPolarity sentimentPolarity : SentimentPolarityList) {
			if((Math.round(reviewSitesContentUI.getRepufactorScore()) >= sentimentPolarity.getMinPercentage()
					&& Math.round(reviewSitesContentUI.getRepufactorScore()) <= sentimentPolarity.getMaxPercentage()
					&& sentimentPolarity.getSentimentName().equalsIgnoreCase("positive"))
					|| (Math.round(reviewSitesContentUI.getRepufactorScore()) >= sentimentPolarity.getMinPercentage()
							&& Math.round(reviewSitesContentUI.getRepufactorScore()) <= sentimentPolarity.getMaxPercentage()
							&& sentimentPolarity.getSentimentName().equalsIgnoreCase("neutral"))||(Math.round(reviewSitesContentUI.getRepufactorScore()) >= sentimentPolarity.getMinPercentage()
									&& Math.round(reviewSitesContentUI.getRepufactorScore()) <= sentimentPolarity.getMaxPercentage()
									&& sentimentPolarity.getSentimentName().equalsIgnoreCase("negative"))){
				break;
			}
		}
		// REVIEW_SOURCE routes the mail to the address configured for this organization and
		// source, not to the reviewer.
		if(responseType.equals("REVIEW_SOURCE")) {
			// Formats the review time as abbreviated weekday, day, abbreviated month, four-digit
			// year and 24-hour time, in the JVM's default locale and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
			// The reviewer address and the typed message pass through escapeHtml. The user's
			// profile fields appended below are inserted as stored.
			String htmlText = "<!DOCTYPE html><html><body><div ><b>To : </b>" + escapeHtml(reviewResponseUI.getReviewerMail())
					+ "</div><h3 style='color:blue'><u>Message</u></h3><p>" + escapeHtml(respondedMessage)
					+ "</p><h3 style='color:blue'><u>From:</u></h3>";

			// With no last name, only the first name is printed; otherwise the next check prints
			// first and last joined by a space.
			if (loginUser.getUserLastName() == null)
				htmlText += "<p><b>Name: </b>" + loginUser.getUserFirstName() + "</p>";
			if (loginUser.getUserLastName() != null && loginUser.getUserLastName() != null)
				htmlText += "<p><b>Name: </b>" + loginUser.getUserFirstName() + " " + loginUser.getUserLastName() + "</p>";
			if (loginUser.getDesignation() != null)
				htmlText += "<p><b>Designation: </b>" + loginUser.getDesignation() + "</p>";
			// The login user name is printed under the Email label.
			if (StringUtils.hasText(loginUser.getUserName()))
				htmlText += "<p><b>Email: </b>" + loginUser.getUserName() + "</p>";
			if (StringUtils.hasText(loginUser.getMobile()))
				htmlText += "<p><b>Phone: </b>" + loginUser.getMobile() + "</p>";
			// Each review section appears only when its text is non-null and has a non-whitespace
			// character, so blank titles or bodies leave no empty heading.
			if (StringUtils.hasText(reviewSitesContentUI.getReviewTitle())) {
				htmlText += "<h3 style='color:blue'><u>Review Title</u></h3>";
				htmlText += "<p>" + escapeHtml(reviewSitesContentUI.getReviewTitle()) + "</p>";
			}
			if (StringUtils.hasText(reviewSitesContentUI.getReviewContent())) {
				htmlText += "<h3 style='color:blue'><u>Review</u></h3>";
				htmlText += "<p>" + escapeHtml(reviewSitesContentUI.getReviewContent()) + "</p>";
			}
			if (StringUtils.hasText(reviewSitesContentUI.getReviewLocation())) {
				htmlText += "<h3 style='color:blue'><u>Location</u></h3>";
				htmlText += "<p>" + escapeHtml(reviewSitesContentUI.getReviewLocation()) + "</p>";
			}
			if (reviewSitesContentUI.getReviewTime() != null) {
				htmlText += "<h3 style='color:blue'><u>Time</u></h3>";
				htmlText += "<p>" + sdf.format(reviewSitesContentUI.getReviewTime()) + "</p>";
			}
			if (StringUtils.hasText(reviewSitesContentUI.getReviewerName())) {
				htmlText += "<h3 style='color:blue'><u>Reviewer Name</u></h3>";
				htmlText += "<p>" + escapeHtml(reviewSitesContentUI.getReviewerName()) + "</p>";
			}
			htmlText += "<p>Powered by <strong><font color='#0000ff'>Repu</font><font color='#0000cc'>Fact</font>&#8482;</strong></p></body></html>";
			// The lookup uses the ids from the request, so the mapping must exist for that exact
			// organization and source pair.
			OrganizationSourceMapping organizationSourceMapping = organizationSourceMappingService
					.getByOrganizationIdAndSourceId(organizationId, sourceId);
			// A mapping without an email address aborts with GHNException, which leaves the
			// response unsaved.
			if (organizationSourceMapping.getEmailId() != null)
				emailService.sendEmail("GHN_ADMIN", organizationSourceMapping.getEmailId(),
						"Your Review @ " + sourceMaster.getSourceName() + ", "
								+ organization.getOrganizationFullName(),
						htmlText, "info@mailer.example");
			else
				throw new GHNException("Email adress not found for selected source, Please contact admin ! ");
		}
		// REVIEWER builds the same body but sends it directly to the reviewer address from the
		// request, with no mapping check.
		if(responseType.equals("REVIEWER")) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
			String htmlText = "<!DOCTYPE html><html><body><div ><b>To : </b>" + escapeHtml(reviewResponseUI.getReviewerMail())
					+ "</div><h3 style='color:blue'><u>Message</u></h3><p>" + escapeHtml(respondedMessage)
					+ "</p><h3 style='color:blue'><u>From:</u></h3>";

			if (loginUser.getUserLastName() == null)
				htmlText += "<p><b>Name: </b>" + loginUser.getUserFirstName() + "</p>";
			if (loginUser.getUserLastName() != null && loginUser.getUserLastName() != null)
				htmlText += "<p><b>Name: </b>" + loginUser.getUserFirstName() + " " + loginUser.getUserLastName() + "</p>";
			if (loginUser.getDesignation() != null)
				htmlText += "<p><b>Designation: </b>" + loginUser.getDesignation() + "</p>";
			if (StringUtils.hasText(loginUser.getUserName()))
				htmlText += "<p><b>Email: </b>" + loginUser.getUserName() + "</p>";
			if (StringUtils.hasText(loginUser.getMobile()))
				htmlText += "<p><b>Phone: </b>" + loginUser.getMobile() + "</p>";
			if (StringUtils.hasText(reviewSitesContentUI.getReviewTitle())) {
				htmlText += "<h3 style='color:blue'><u>Review Title</u></h3>";
				htmlText += "<p>" + escapeHtml(reviewSitesContentUI.getReviewTitle()) + "</p>";
			}
			if (StringUtils.hasText(reviewSitesContentUI.getReviewContent())) {
				htmlText += "<h3 style='color:blue'><u>Review</u></h3>";
				htmlText += "<p>" + escapeHtml(reviewSitesContentUI.getReviewContent()) + "</p>";
			}
			if (StringUtils.hasText(reviewSitesContentUI.getReviewLocation())) {
				htmlText += "<h3 style='color:blue'><u>Location</u></h3>";
				htmlText += "<p>" + escapeHtml(reviewSitesContentUI.getReviewLocation()) + "</p>";
			}
			if (reviewSitesContentUI.getReviewTime() != null) {
				htmlText += "<h3 style='color:blue'><u>Time</u></h3>";
				htmlText += "<p>" + sdf.format(reviewSitesContentUI.getReviewTime()) + "</p>";
			}
			if (StringUtils.hasText(reviewSitesContentUI.getReviewerName())) {
				htmlText += "<h3 style='color:blue'><u>Reviewer Name</u></h3>";
				htmlText += "<p>" + escapeHtml(reviewSitesContentUI.getReviewerName()) + "</p>";
			}
			htmlText += "<p>Powered by <strong><font color='#0000ff'>Repu</font><font color='#0000cc'>Fact</font>&#8482;</strong></p></body></html>";
			emailService.sendEmail("GHN_ADMIN", reviewResponseUI.getReviewerMail(),
					"Your Review @ " + sourceMaster.getSourceName() + ", "
							+ organization.getOrganizationFullName(),
					htmlText, "info@mailer.example");

		}
		// The response is saved under the login user's name, so save resolves it to the creator
		// id. Reaching this line means any required mail was sent without an exception.
		this.save(reviewResponseUI, loginUser.getUserName());
		ValidationResponse response = new ValidationResponse();
		// Callers read the SAVE_SUCCESS status; failures surface as GHNException rather than a
		// different status.
		response.setStatus("SAVE_SUCCESS");
		return response;

	}

	/**
	 * Returns every stored response for the review under the "responds" key with status
	 * LIST_SUCCESS. The list is placed as the DAO returned it, so an empty result still yields
	 * LIST_SUCCESS.
	 */
	@Override
	public ValidationResponse fetchResponds(int reviewId) throws GHNException {
		ValidationResponse response = new ValidationResponse();
		List<ReviewResponseUI> responds = reviewResponseDao.fetchResponds(reviewId);
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("responds", responds);
		response.setSuccessObject(resultMap);
		response.setStatus("LIST_SUCCESS");
		return response;

	}

}
