package com.galvenix.repufact.service.review.directreply.seleniumscripts;

/**
 *  Interface to handle the queue Items processing . It Search for the proper Selenium Script of Source based on the review source
 * and execute that selenium script
 */
public interface SeleniumScriptHandlerService {

	void handleScript(boolean retry);

}
