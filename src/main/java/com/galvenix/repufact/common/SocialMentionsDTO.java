package com.galvenix.repufact.common;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The social mentions of one social source of an organization: the count over a period (or per
 * period), with the trend of the source. The natural order puts the most mentioned source first.
 */
public class SocialMentionsDTO implements Serializable, Comparable<SocialMentionsDTO> {

	private static final long serialVersionUID = 1L;

	private int sourceId;
	private String sourceName;
	private int mentionsCount;
	private List<Integer> mentionsCounts;
	private Date date;
	private Float trendChange;

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public int getMentionsCount() {
		return mentionsCount;
	}

	public void setMentionsCount(int mentionsCount) {
		this.mentionsCount = mentionsCount;
	}

	public List<Integer> getMentionsCounts() {
		return mentionsCounts;
	}

	public void setMentionsCounts(List<Integer> mentionsCounts) {
		this.mentionsCounts = mentionsCounts;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Float getTrendChange() {
		return trendChange;
	}

	public void setTrendChange(Float trendChange) {
		this.trendChange = trendChange;
	}

	@Override
	public int compareTo(SocialMentionsDTO socialMentionsDTO) {
		return Integer.compare(socialMentionsDTO.mentionsCount, this.mentionsCount);
	}
}
