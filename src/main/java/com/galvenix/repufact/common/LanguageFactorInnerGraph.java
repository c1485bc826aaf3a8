/*
 * A plain holder for one chart point: a date, the positive, neutral and negative counts and a
 * volume, set and read through accessors with nothing derived.
 */
package com.galvenix.repufact.common;

import java.util.Date;

/** One point of the language volume inner-page chart: the polarity counts and the volume of a period. */
public class LanguageFactorInnerGraph {

	private Date date;
	private int positiveCount;
	private int neautralCount;
	private int negativeCount;
	/**
	 * Stored on its own and not computed from the three counts, so the caller sets it separately.
	 */
	private int languageVolume;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getPositiveCount() {
		return positiveCount;
	}

	public void setPositiveCount(int positiveCount) {
		this.positiveCount = positiveCount;
	}

	public int getNeautralCount() {
		return neautralCount;
	}

	public void setNeautralCount(int neautralCount) {
		this.neautralCount = neautralCount;
	}

	public int getNegativeCount() {
		return negativeCount;
	}

	public void setNegativeCount(int negativeCount) {
		this.negativeCount = negativeCount;
	}

	public int getLanguageVolume() {
		return languageVolume;
	}

	public void setLanguageVolume(int languageVolume) {
		this.languageVolume = languageVolume;
	}
}
