/*
 * Fetches all QC polarities from QcPolarityDao and returns them inside a ValidationResponse
 * success object.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QcPolarityServiceImpl implements QcPolarityService {
	
	@Autowired
	private QcPolarityDao qcPolarityDao;

	@Override
	public ValidationResponse list() throws GHNException {
		ValidationResponse validationResponse = new ValidationResponse();
		// Callers read the list under the key qcPolarityList. The map is immutable and holds only
		// that entry.
		validationResponse.setSuccessObject(Collections.singletonMap("qcPolarityList",qcPolarityDao.list()));
		return validationResponse;
	}

}
