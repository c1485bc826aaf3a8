/*
 * Read-only access to the QC polarity list; failures surface as GHNDataAccessException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface QcPolarityDao {
	
	List<QcPolarity> list() throws GHNDataAccessException;

}
