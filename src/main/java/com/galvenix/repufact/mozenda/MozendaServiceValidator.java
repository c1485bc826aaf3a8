package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.industry.OrganizationSourceMappingDao;
import com.galvenix.repufact.review.ReviewSitesContent;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Checks the XML file a Mozenda agent's view items were written to before its data is published: first that the
 * agent and its review site are configured, then that the items convert into reviews. Each check returns an empty
 * string when all is well, otherwise the reason.
 */
@Component
public class MozendaServiceValidator {

	@Autowired
	private XMLValidationService xmlValidationService;

	@Autowired
	private OrganizationSourceMappingDao organizationSourceMappingDao;

	/**
	 * The file must not be empty, its name must belong to a configured review website with an XML format, and
	 * organizations must be mapped to the agent.
	 */
	public String validateXmlConfig(File file, String agentId) {
		if (file == null || !file.isFile() || file.length() == 0) {
			return "XML file is empty or missing: " + (file == null ? "" : file.getName());
		}
		String reviewWebSites = MessageBundleUtil.getMessageResourceStringFromFile("review.websites", null, Locale.ENGLISH);
		String website = null;
		if (StringUtils.hasText(reviewWebSites)) {
			for (String reviewWebSite : reviewWebSites.split(",")) {
				String name = reviewWebSite.split("=")[0].trim();
				if (StringUtils.hasText(name) && file.getName().toLowerCase().contains(name.toLowerCase())) {
					website = name;
					break;
				}
			}
		}
		if (website == null) {
			return "Please add configuration for the review website: " + file.getName();
		}
		String columns = MessageBundleUtil.getMessageResourceStringFromFile("review." + website + ".xml.format", null, Locale.ENGLISH);
		if (!StringUtils.hasText(columns)) {
			return "Please add XML format configuration for the review website: " + file.getName();
		}
		List<OrganizationSourceMapping> mappings = organizationSourceMappingDao.findByMozendaAgentId(agentId);
		if (mappings == null || mappings.isEmpty()) {
			return "No organization is mapped to the agent ID: " + agentId;
		}
		return "";
	}

	/**
	 * The items of the file must convert into reviews without errors.
	 */
	@SuppressWarnings("unchecked")
	public String validateXmlData(File file) {
		Map<String, Object> result = xmlValidationService.validXMLData(file);
		Object error = result.get("error");
		if (error != null && StringUtils.hasText(String.valueOf(error))) {
			return String.valueOf(error);
		}
		List<ReviewSitesContent> errorReviews = (List<ReviewSitesContent>) result.get("errorReviews");
		if (errorReviews != null && !errorReviews.isEmpty()) {
			Set<String> messages = new LinkedHashSet<String>();
			for (ReviewSitesContent review : errorReviews) {
				messages.add(review.getErrorMessage());
			}
			return errorReviews.size() + " invalid review(s) in " + file.getName() + ": "
					+ StringUtils.collectionToDelimitedString(messages, "; ");
		}
		return "";
	}

}
