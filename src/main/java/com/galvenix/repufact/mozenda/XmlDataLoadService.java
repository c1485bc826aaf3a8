/*
 * Loads scraped data for one agent job and returns a status code.
 */
package com.galvenix.repufact.mozenda;

public interface XmlDataLoadService {
	public int dataLoad(String agentID,String jobID);

}
