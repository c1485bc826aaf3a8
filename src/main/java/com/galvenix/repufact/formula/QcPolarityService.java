/*
 * Service contract that returns the QC polarity list wrapped in a ValidationResponse.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

public interface QcPolarityService {
	
	ValidationResponse list() throws GHNException;

}
