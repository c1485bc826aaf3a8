package com.galvenix.repufact.mozenda;

import java.io.File;
import java.util.Map;

public interface XMLValidationService {

	/**
	 * Parses a Mozenda view XML file into reviews of the review site its name stands for.
	 * @return map with "reviewList" (valid reviews), "errorReviews" (reviews with their error message) or "error"
	 *         (the file could not be handled at all)
	 */
	public Map<String, Object> validXMLData(File file);

}
