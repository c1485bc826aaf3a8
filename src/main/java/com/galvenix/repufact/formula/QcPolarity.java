package com.galvenix.repufact.formula;

/**
 * A polarity that quality control can assign (GHN_QC_POLARITY).
 */
public class QcPolarity {

	private int id;
	private String polarity;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPolarity() {
		return polarity;
	}

	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}

}
