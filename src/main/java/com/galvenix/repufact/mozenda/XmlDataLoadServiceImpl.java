/*
 * Triggers a remote data load for an agent by calling a configured URL, then records the outcome
 * and sends a notification email. dataLoad counts reviews through the DAO before and after the
 * call and saves an AgentJobLog with status 2 on success or 3 otherwise. It returns 200 or 401
 * accordingly.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.MessageBundleUtil;

import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class XmlDataLoadServiceImpl implements XmlDataLoadService{
	private static final Logger logger = LoggerFactory.getLogger(XmlDataLoadServiceImpl.class);
	@Autowired
	public AgentJobLogDao mozendaLogReportDao;
	
	@Autowired
	public MozendaDao mozendaDao;
	
	@Autowired
	private EmailService emailService;

	@Override
	public int dataLoad(String agentId, String jobId) {
		// The agent id is substituted into the URL template. The notification property is a
		// comma-separated list whose first address is passed separately to sendEmail.
		String dataLoadURL = MessageBundleUtil.getMessageResourceString("mozenda","data.loading.url", new Object[]{agentId},Locale.ENGLISH);
		String[] emails = MessageBundleUtil.getMessageResourceString("mozenda", "mozenda.notification.mails", null, Locale.ENGLISH).split(",");
		
		int beforeLoadCount = mozendaDao.getMaxAndMinIDFromReviewSite(agentId);
		 System.out.println("beforeLoadCount"+beforeLoadCount);
		 if(beforeLoadCount!=0){
		   logger.error("beforeLoad"+beforeLoadCount);
		 }
		RestTemplate restTemplate = new RestTemplate();
		// RestTemplate throws on HTTP error statuses or connection failures; nothing here catches
		// that, so no log row is saved and no email is sent.
		String response = restTemplate.getForObject(dataLoadURL,String.class);
         System.out.println("response "+response);
         logger.info("response "+response);
         logger.error("response "+response);

		// The same DAO query as before the load is used, so the two emailed counts are comparable.
		int afterLoadCount = mozendaDao.getMaxAndMinIDFromReviewSite(agentId);
		if(afterLoadCount != 0){
			 System.out.println("afterLoadCount"+afterLoadCount);
		}
		
		AgentJobLog agent = new AgentJobLog();
		agent.setEndTime(new Date());
		int code = 0;
		// The match is case-insensitive, so "success" gives 200, while null or "FAILED" gives 401.
		if(response !=null && response.equalsIgnoreCase("SUCCESS")){
			 code = 200;
			agent.setAgentId(agentId);
			agent.setJobId(jobId);
			agent.setMozendaStatus(2);
			mozendaLogReportDao.save(agent);
			 logger.error("afterLoad"+afterLoadCount);
			
			emailService.sendEmail("", emails[0], "Mozenda Notification", "befor DataLoad Review Count::" + beforeLoadCount + " After DataLoad  Review Count::  " +afterLoadCount + " for the -" +agentId, emails);			
			
		}else{
			 code = 401;
			agent.setAgentId(agentId);
			agent.setJobId(jobId);
			agent.setMozendaStatus(3);
			mozendaLogReportDao.save(agent);
			logger.error("Data Loading Error - Something went wrong!!! ");
			emailService.sendEmail("", emails[0], "Mozenda Notification", "Data Loading Error - Something went wrong!!!  " + agentId, emails);			
		}
		
		return code;
	}

}
