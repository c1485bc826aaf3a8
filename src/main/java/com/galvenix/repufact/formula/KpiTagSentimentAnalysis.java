/*
 * Serializable subtype of QCKpiTagSentimentAnalysis that declares no fields of its own.
 */
package com.galvenix.repufact.formula;

import java.io.Serializable;

public class KpiTagSentimentAnalysis extends QCKpiTagSentimentAnalysis implements Serializable {

	private static final long serialVersionUID = 1L;

}
