package com.galvenix.repufact.client;

import java.io.Serializable;
import java.util.Date;

/**
 * Number of reviews a trade source (review site) brought for an organization, overall or for one date of the range.
 * Sorted with the source with most reviews first.
 */
public class TradeSourceDTO implements Serializable, Comparable<TradeSourceDTO> {

	private static final long serialVersionUID = 1L;

	private String sourceName;
	private int sourceCount;
	private Date tradeSourceCountDate;

	public TradeSourceDTO() {

	}

	public TradeSourceDTO(String sourceName, int sourceCount) {
		this.sourceName = sourceName;
		this.sourceCount = sourceCount;
	}

	@Override
	public int compareTo(TradeSourceDTO tradeSourceDTO) {
		return Integer.compare(tradeSourceDTO.sourceCount, this.sourceCount);
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public int getSourceCount() {
		return sourceCount;
	}

	public void setSourceCount(int sourceCount) {
		this.sourceCount = sourceCount;
	}

	public Date getTradeSourceCountDate() {
		return tradeSourceCountDate;
	}

	public void setTradeSourceCountDate(Date tradeSourceCountDate) {
		this.tradeSourceCountDate = tradeSourceCountDate;
	}

}
