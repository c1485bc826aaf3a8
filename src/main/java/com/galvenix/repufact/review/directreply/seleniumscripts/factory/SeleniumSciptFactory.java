/*
 * Maps a numeric source id to the Spring-injected SeleniumScript bean for that source; any other
 * id yields null, so callers must check the result before running a script.
 */
package com.galvenix.repufact.review.directreply.seleniumscripts.factory;

import com.galvenix.repufact.common.SourceMasterEnum;
import com.galvenix.repufact.service.review.directreply.seleniumscripts.BookingSeleniumScript;
import com.galvenix.repufact.service.review.directreply.seleniumscripts.SeleniumScript;
import com.galvenix.repufact.service.review.directreply.seleniumscripts.TripAdvisorSeleniumScript;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SeleniumSciptFactory {
	@Autowired
	private TripAdvisorSeleniumScript tripAdvisorSeleniumScript;
	@Autowired
	private BookingSeleniumScript bookingSeleniumScript;
	
	public SeleniumScript getSeleniumScriptExecutor(Integer source){
		// The enum id is the receiver of equals, so a null source fails both tests and falls
		// through to null.
		if(SourceMasterEnum.TripAdvisor.getSourceId().equals(source)){
			return tripAdvisorSeleniumScript;
		} else if(SourceMasterEnum.Booking.getSourceId().equals(source)){
			return bookingSeleniumScript;
		}
		return null;
	}
}
