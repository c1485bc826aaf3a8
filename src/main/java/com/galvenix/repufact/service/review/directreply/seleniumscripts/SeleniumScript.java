package com.galvenix.repufact.service.review.directreply.seleniumscripts;

import com.galvenix.repufact.common.review.directreply.exceptions.SeleniumScriptExecutionException;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

/**
 *  Interface to abstract the selenium script execution for all sources .
 *  It will have implementation class for each source
 *  
 */
public interface SeleniumScript {

	void execute(ReviewReplyContent reviewReplyContent , SourceLoginDetails sourceLoginDetails) throws SeleniumScriptExecutionException;
	
}
