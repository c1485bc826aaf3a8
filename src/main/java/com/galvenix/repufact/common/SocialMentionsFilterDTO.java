package com.galvenix.repufact.common;

import java.util.List;

/** The filter a user applies to a list of social mentions: the source names and the page type. */
public class SocialMentionsFilterDTO {

	private List<String> sources;
	private String pageType;

	public List<String> getSources() {
		return sources;
	}

	public void setSources(List<String> sources) {
		this.sources = sources;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
}
