/*
 * Drives a remote scraping agent over HTTP with RestTemplate: it looks up an agent and its
 * collection views, starts, pauses, resumes and queries jobs, and publishes a collection. Each
 * endpoint URL is read from one message bundle, the id is appended to it, and the request is a
 * POST with an empty body. scheduleAgent polls processAgentInformation, which chains
 * getAgentResponse, getCollectionViewResponse, getJob and getViewItemsFromSchedule. That last call
 * saves the fetched items as XML, validates them and, once the job is Done, publishes and writes
 * an AgentJobLog. An empty result string means keep polling; any other text ends the schedule and
 * triggers a notification mail.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.MessageBundleUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

@Service
public class APIServiceImpl implements APIService {

	/**
	 * Two loggers receive most messages: one is the named category used for the run trail, and the
	 * other is the class logger, mainly for errors.
	 */
	private static final Logger customLogger = LoggerFactory.getLogger("customLogCategory");
	private static final Logger logger = LoggerFactory.getLogger(APIServiceImpl.class);

	@Autowired
	private EmailService emailService;

	@Autowired
	private MozendaServiceValidator mozendaServiceValidator;

	@Autowired
	private AgentJobLogDao agentJobLogDao;

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	public String processAgentInformation(String agentId, String agentName, String jobId, final Date startDate)
			throws Exception {

		// Throws if getAgentResponse returned null, because the collection id is read without a
		// check. The exception then reaches the scheduler's catch block.
		AgentResponse agentResponse = getAgentResponse(agentId);
		int collectionId = agentResponse.getCollectionID();
		customLogger.info("process agent information collectionID..." + collectionId);
		final List<View> views = getCollectionViewResponse(collectionId);

		// A null view list (the lookup failed) and an empty list both take the pause branch. Only
		// the first view's items are ever fetched.
		if (views != null && !views.isEmpty()) {
			final Job job = getJob(jobId);

			String result = getViewItemsFromSchedule(views.get(0).getViewID(), agentResponse, job, agentId, agentName, startDate);
			return result;
		} else {
			// The returned text is non-empty, so the scheduler treats this as a pause: it mails
			// the reason and stops polling.
			pauseAgentJob(jobId);
			return "Agent has been paused due to views are not available for Collection Id: " + collectionId;
		}

	}

	@Override
	public void scheduleAgent(final String agentId, final String agentName, final String jobId, final Date startDate) {

		// One executor per call, so each scheduled agent has its own thread, which it shuts down
		// itself once a final result arrives.
		final ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor();
		exec.scheduleAtFixedRate(new Runnable() {

			// The address list is read once, when the task is created, and reused on every run.
			// The first entry is passed as the main recipient and the whole array as the list.
			final String[] emails = MessageBundleUtil
					.getMessageResourceString("mozenda", "mozenda.notification.mails", null, Locale.ENGLISH)
					.split(",");

			@Override
			public void run() {
				String configAndDataValid = "";
				try {
					configAndDataValid = processAgentInformation(agentId, agentName, jobId, startDate);

					// An empty string is the "still working" signal from getViewItemsFromSchedule:
					// the job is still Running and its data is valid. Any text ends polling.
					if (StringUtils.hasText(configAndDataValid)) {
						if (configAndDataValid.equals("Success")) {
							logger.error("Mozenda scraping is successfully completed for Agent ID: " + agentId);
							customLogger.error("Mozenda scraping is successfully completed for Agent ID: " + agentId);
							emailService.sendEmail("", emails[0], "Mozenda Notification",
									"Mozenda scraping is successfully completed for Agent ID: " + agentId, emails);
						} else if (configAndDataValid.contains("Completed with Errors.")) {
							logger.error("Mozenda scraping is completed with some errors for Agent ID: " + agentId
									+ " - " + configAndDataValid);
							customLogger.error("Mozenda scraping is completed with some errors for Agent ID: " + agentId
									+ " - " + configAndDataValid);
							emailService.sendEmail("", emails[0], "Mozenda Notification",
									"Mozenda scraping is completed with some errors for Agent ID: " + agentId + " - "
											+ configAndDataValid,
									emails);

						} else {
							logger.error("Mozenda scraping paused for Agent ID: " + agentId + " Reason \n: "
									+ configAndDataValid);
							customLogger.error("Mozenda scraping paused for Agent ID: " + agentId + " Reason \n: "
									+ configAndDataValid);
							emailService.sendEmail("", emails[0], "Mozenda Notification",
									"Mozenda scraping paused for Agent ID: " + agentId + " Reason \n: "
											+ configAndDataValid,
									emails);
						}

						// Shutting down after the first final result stops further five-minute
						// runs. The run in progress still finishes.
						exec.shutdown();
					} else {
						logger.error("Mozenda scraping is in progress for Agent ID: " + agentId);
						customLogger.error("Mozenda scraping is in progress for Agent ID: " + agentId);
						emailService.sendEmail("", emails[0], "Mozenda Notification",
								"Mozenda scraping is in progress for Agent ID: " + agentId, emails);
					}
				} catch (Exception e) {
					// Any exception from the chain, such as a failed job lookup in getJob, is
					// recorded as a failed run with status 0 and ends the schedule.
					AgentJobLog agentJobLog = new AgentJobLog();
					agentJobLog.setStartTime(startDate);
					agentJobLog.setAgentId(agentId);
					agentJobLog.setJobId(jobId);
					agentJobLog.setEndTime(new Date());
					agentJobLog.setMozendaStatus(0);
					agentJobLogDao.save(agentJobLog);

					logger.error("Scheduling agent failed for Agent ID: " + agentId
							+ " Exception message::DUE TO API FAILURE!!!... " + e.getMessage());
					customLogger.error("Scheduling agent failed for Agent ID: " + agentId + " Exception message: "
							+ e.getMessage());
					emailService.sendEmail("", emails[0], "Mozenda Notification",
							"Scheduling agent failed for Agent ID: " + agentId + " DUE TO API FAILED!!!... "
									+ configAndDataValid,
							emails);

					exec.shutdown();
				}
			}

		}, 0, 5, TimeUnit.MINUTES);

	}

	@Override
	public AgentResponse getAgentResponse(String agentId) {

		RestTemplate restTemplate = new RestTemplate();
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_XML);
		HttpEntity<String> entity = new HttpEntity<String>("", headers);

		String getAgentById = MessageBundleUtil.getMessageResourceString("mozenda", "get.agent.byId", null,
				Locale.ENGLISH);

		// Returns null on any exception, so callers must check before reading fields. A
		// non-Success result only logs, and the response is still returned.
		try {
			AgentResponse agentResponse = restTemplate.postForObject(getAgentById + agentId, entity,
					AgentResponse.class);
			String agentName = agentResponse.getName();
			int collectionId = agentResponse.getCollectionID();
			String result = agentResponse.getResult();
			if (result != null && result.equals("Success")) {
				customLogger.info(
						"Agent response successful for Agent ID: " + agentId + " Agent Name: " + agentName
								+ " Collection Id:" + collectionId);
			} else {
				logger.error("Error in getting agent response for Agent ID: " + agentId);
				customLogger.error("Error in getting agent response for Agent ID: " + agentId);
			}
			return agentResponse;
		} catch (Exception e) {
			logger.error(
					"Error in getting agent response for Agent ID: " + agentId + ", Exception message: " + e.getMessage());
			customLogger.error(
					"Error in getting agent response for Agent ID: " + agentId + ", Exception message: " + e.getMessage());
			return null;
		}
	}

	@Override
	public List<View> getCollectionViewResponse(int collectionId) {
		RestTemplate restTemplate = new RestTemplate();
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_XML);
		HttpEntity<String> entity = new HttpEntity<String>("", headers);

		String getCollectionViewById = MessageBundleUtil.getMessageResourceString("mozenda",
				"get.collection.view.byId", null, Locale.ENGLISH);
		customLogger.info("Get Views by Collection ID API: " + getCollectionViewById + collectionId);
		// Returns null when the call fails or the response has no view list, because the resulting
		// NullPointerException is caught here.
		try {
			CollectionViewResponse collectionViewResponse = restTemplate
					.postForObject(getCollectionViewById + collectionId, entity, CollectionViewResponse.class);
			ViewList viewList = collectionViewResponse.getViewList();
			List<View> views = viewList.getView();
			customLogger.info("Get Views by Collection ID response successful. " + collectionId);
			return views;
		} catch (Exception e) {
			logger.error("Get Views by Collection ID failed for Collection ID: " + collectionId);
			customLogger.error("Get Views by Collection ID failed for Collection ID: " + collectionId);
			return null;
		}

	}

	@Override
	public String getViewItemsFromSchedule(int viewId, AgentResponse agentResponse, Job job, String agentId,
			String agentName, Date _startDate) throws Exception {
		// configAndDataValid carries the outcome back to the scheduler. "" means keep polling,
		// "Success" means done and published, and any other text means paused or failed.
		int collectionID = 0;

		String configAndDataValid = "";
		
		// The directory path is built from the agent id, so each agent keeps its XML files apart
		// from other agents.
		final String xmlPath = MessageBundleUtil.getMessageResourceString("mozenda", "xml.files.path",
				new Object[] { agentId }, Locale.ENGLISH);
		
		final String validationEnabled = MessageBundleUtil.getMessageResourceString("mozenda", "mozenda.validation.enabled",
				null, Locale.ENGLISH);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Both ends of the window are converted with DateUtils between the two zone IDs shown,
		// then formatted as text for the URL.
		String endDate = sdf.format(DateUtils.convertDateToTimeZone(new Date(), "yyyy-MM-dd HH:mm:ss", "IST","US/Mountain"));
		int pollingPeriod = Integer.parseInt(MessageBundleUtil.getMessageResourceString("mozenda", "incremental.data.polling", null, Locale.ENGLISH));

		// Start of the polling window: now minus the polling period in minutes
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient, so a negative minute rolls back into the previous hour. For
		// example, with a period of 15 at 10:05:30, minute -10 becomes 09:50:30.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) - pollingPeriod, calendar.get(Calendar.SECOND));
		System.out.println(calendar.getTime());
		
		String startDate = sdf.format(DateUtils.convertDateToTimeZone(calendar.getTime(), "yyyy-MM-dd HH:mm:ss", "IST","US/Mountain"));
		
		try {
			agentName = agentResponse.getName();
			collectionID = agentResponse.getCollectionID();
			try{
				RestTemplate restTemplate = new RestTemplate();
				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_XML);

				HttpEntity<String> entity = new HttpEntity<String>("", headers);

				// The two formatted timestamps fill the bundle message's first and second
				// placeholders, and the view id is appended after it.
				String getViewItemsById = MessageBundleUtil.getMessageResourceString("mozenda",
						"get.view.items.byId", new Object[] {startDate, endDate }, Locale.ENGLISH);
				
				getViewItemsById += viewId;

				customLogger.info("GET VIEW ITEMS URL : " + getViewItemsById);
				System.out.println("URL:::"+getViewItemsById);
				ViewResponse viewResponse = restTemplate.postForObject(getViewItemsById, entity, ViewResponse.class);
				JAXBContext context = JAXBContext.newInstance(ViewResponse.class);
				Marshaller marshaller = context.createMarshaller();
				marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				File dir = new File(xmlPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// The file is named after the agent name from the response, so each run overwrites
				// the previous file of the same name.
				String xmlFile = xmlPath + agentName + ".xml";
				try (FileOutputStream out = new FileOutputStream(xmlFile)) {
					marshaller.marshal(viewResponse, out);
				}
			
			} catch(Exception e){
				e.printStackTrace();
				pauseAgentJob(job.getJobID());
				configAndDataValid = " Exception: API FAILED ...FOR VIEW.GETITEMS ";
				return configAndDataValid;
			}
			File dir = new File(xmlPath);

			// Every .xml file in the directory is processed, including any left from earlier runs.
			// listFiles returns null if the directory is missing, and then nothing is processed.
			File[] files = dir.listFiles();

			if (files != null) {
				for (final File file : files) {
					if (file.getName().contains(".xml")) {

						// Validation runs only when the flag is exactly "1". Otherwise the data
						// counts as valid.
						if (validationEnabled.equals("1")) {
							String isValidConfig = mozendaServiceValidator.validateXmlConfig(file, agentId);
							// The validator returns an empty or blank string for valid input and
							// an error text otherwise. Data is checked only after the
							// configuration passes.
							if (!StringUtils.hasText(isValidConfig)) {
								customLogger.info("Configuration validation is successful for agent id: " + agentId);
								System.out.println("Configuration validation is successful for agent id: " + agentId);
								String isValidXMLData = mozendaServiceValidator.validateXmlData(file);

								if (StringUtils.hasText(isValidXMLData)) {
									configAndDataValid = isValidXMLData;
									customLogger.info("Data validation is failed for agent id: " + agentId);
									System.out.println("Data validation is failed for agent id: " + agentId);
								} else {
									configAndDataValid = "";
									customLogger.info("Data validation is successful for agent id: " + agentId);
								}

							} else{
								configAndDataValid = isValidConfig;
							}
						} else{
							configAndDataValid = "";
						}

						// Four cases. Invalid and Running: pause and log status 0. Invalid and
						// Done: return at once with errors. Valid and Done: publish and log status
						// 1. Valid and Running: keep "" so polling continues.
						if (StringUtils.hasText(configAndDataValid)) {
							// The loop is not left here. The error text stays in
							// configAndDataValid unless a later file overwrites it, so usually the
							// scheduler sees a pause.
							if (job.getState().equals("Running")) {
								
								pauseAgentJob(job.getJobID());
								
								AgentJobLog agentJobLog = new AgentJobLog();
								agentJobLog.setAgentId(agentId);
								agentJobLog.setJobId(job.getJobID());
								agentJobLog.setStartTime(_startDate);
								agentJobLog.setMozendaStatus(0);
								agentJobLog.setEndTime(new Date());
								agentJobLogDao.save(agentJobLog);
								
							} else if (job.getState().equals("Done")) { 
								return " Completed with Errors. " + configAndDataValid;
							}

						} else {
							if (job.getState().equals("Done")) {

								// If publishFile below throws, the outer catch replaces "Success"
								// with an exception message, and the scheduler reports a pause
								// instead.
								configAndDataValid = "Success";


								publishFile(collectionID, agentId);
								AgentJobLog agentJobLog = new AgentJobLog();
								agentJobLog.setAgentId(agentId);
								agentJobLog.setJobId(job.getJobID());
								agentJobLog.setStartTime(_startDate);
								agentJobLog.setEndTime(new Date());
								agentJobLog.setMozendaStatus(1);
								agentJobLogDao.save(agentJobLog);		

							}
						}

						// The file is only marked for deletion when the JVM exits, so it stays in
						// the directory for later runs.
						file.deleteOnExit();
					}
				}
			}
			// With several files, the outcome of the last file processed is what gets returned,
			// unless an earlier file led to the early return for errors.
			return configAndDataValid;

		} catch (Exception e) {
			e.printStackTrace();
			configAndDataValid = " Exception: " + e.getMessage();
			return configAndDataValid;
		}
	}

	@Override
	public List<Job> getJobsForAgent(String agentId) {
		// A failed lookup mails the configured addresses and returns null, so callers must handle
		// null.
		final String[] emails = MessageBundleUtil
				.getMessageResourceString("mozenda", "mozenda.notification.mails", null, Locale.ENGLISH).split(",");

		List<Job> jobs = null;
		try {
			RestTemplate restTemplate = new RestTemplate();
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_XML);
			HttpEntity<String> entity = new HttpEntity<String>("", headers);

			String getAgentJobsById = MessageBundleUtil.getMessageResourceString("mozenda", "get.agent.jobs.byId",
					null, Locale.ENGLISH);
			customLogger.info("Jobs for agent API: " + getAgentJobsById + agentId);
			AgentJobResponse agentJobResponse = restTemplate.postForObject(getAgentJobsById + agentId, entity,
					AgentJobResponse.class);
			customLogger.info("Get jobs for agent response successful for Agent Id: " + agentId);
			JobList jobList = agentJobResponse.getJobList();
			jobs = jobList.getJob();
		} catch (Exception e) {
			logger.error("API FAILED!");
			emailService.sendEmail("", emails[0], "Mozenda Notification",
					"Scheduling agent failed for Agent ID: " + agentId + " DUE TO API FAILED...FOR GET_AGENTS_JOBS... ",
					emails);
		}

		return jobs;
	}

	/**
	 * Returns the API's result text, or "" when the call throws. A failure is mailed, not
	 * rethrown.
	 */
	@Override
	public String pauseAgentJob(String jobId) {
		final String[] emails = MessageBundleUtil
				.getMessageResourceString("mozenda", "mozenda.notification.mails", null, Locale.ENGLISH).split(",");

		try {
			RestTemplate restTemplate = new RestTemplate();
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_XML);

			HttpEntity<String> entity = new HttpEntity<String>("", headers);

			String jobPause = MessageBundleUtil.getMessageResourceString("mozenda", "job.pause", null, Locale.ENGLISH);
			customLogger.info("Pause Job API: " + jobPause + jobId);
			JobPauseResponse jobPauseResponse = restTemplate.postForObject(jobPause + jobId, entity,
					JobPauseResponse.class);
			String result = jobPauseResponse.getResult();
			// When the response has no result this line throws, so the catch block below handles
			// it and the method returns "".
			if (result.equals("Success")) {
				customLogger.info("The Job has been paused for Job ID: " + jobId);
			} else {
				customLogger.info("Job failed to pause for Job ID: " + jobId);
			}

			return result;
		} catch (Exception e) {
			customLogger.info("Job failed to stop for Job ID: " + jobId + ". Exception message: " + e.getMessage());
			logger.error("API FAILED!");
			emailService.sendEmail("", emails[0], "Mozenda Notification",
					"Scheduling agent failed for Job-ID: " + jobId + " DUE TO API FAILED...FOR PAUSE_AGENTS_JOBS... ",
					emails);
		}

		return "";
	}

	/**
	 * There is no catch here: a transport failure propagates to the caller. A non-Success result
	 * is logged and mailed, and the result is still returned.
	 */
	@Override
	public String publishFile(int collectionID, String agentId) {

		final String[] emails = MessageBundleUtil
				.getMessageResourceString("mozenda", "mozenda.notification.mails", null, Locale.ENGLISH).split(",");

		String result;
		RestTemplate restTemplate = new RestTemplate();
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		HttpEntity<String> entity = new HttpEntity<String>("", headers);

		String publishCollection = MessageBundleUtil.getMessageResourceString("mozenda", "collection.publish", null,
				Locale.ENGLISH);
		customLogger.info("File upload API: " + publishCollection + collectionID);
		PublisherResponse publisherResponse = restTemplate
				.postForObject(publishCollection + collectionID, entity, PublisherResponse.class);
		result = publisherResponse.getResult();
		if (result != null && result.equals("Success")) {
			customLogger.info(
					"publisher file with collectionID: " + collectionID + ": result :" + result);
		} else {
			logger.error("publisher file upload failed  collectionID" + collectionID);
			customLogger.error("publisher file upload failed  collectionID" + collectionID);
			logger.error("API FAILED!");
			emailService.sendEmail("", emails[0], "Mozenda Notification",
					"Scheduling agent failed for Job-ID: " + agentId
							+ " DUE TO API FAILED...FOR COLLECTION.PUBLISH... ",
					emails);
		}
		return result;
	}

	@Override
	public String startAgent(String agentId) {
		final String[] emails = MessageBundleUtil
				.getMessageResourceString("mozenda", "mozenda.notification.mails", null, Locale.ENGLISH).split(",");
		
		// A null list (the lookup failed) counts as zero running jobs, so a new run is still
		// attempted.
		List<Job> jobs = getJobsForAgent(agentId);
		int runningJobsCount = 0;

		String jobId = "";
		if (jobs != null) {
			// When several jobs are Running, jobId ends up holding the last one in list order.
			for (Job job : jobs) {
				String state = job.getState();
				if (state.equals("Running")) {
					runningJobsCount++;
					jobId = job.getJobID();
				}
			}
		}

		// A new run starts only when nothing is running. Otherwise the running job's id is
		// returned.
		if (runningJobsCount == 0) {
			RestTemplate restTemplate = new RestTemplate();
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);

			HttpEntity<String> entity = new HttpEntity<String>("", headers);

			String agentRun = MessageBundleUtil.getMessageResourceString("mozenda", "agent.run", null, Locale.ENGLISH);
			customLogger.info("Agent Run API: " + agentRun + agentId);
			try {
				AgentRunResponse agentRunResponse = restTemplate.postForObject(agentRun + agentId, entity,
						AgentRunResponse.class);
				jobId = agentRunResponse.getJobID();
				customLogger.info("Agent run response for agent Id: " + agentId + " Job Id: " + jobId + " result: "
						+ agentRunResponse.getResult());
			} catch (Exception e) {
				logger.error("Exception:Due to API FAILURE!!... ");
				emailService.sendEmail("", emails[0], "Mozenda Notification",
						"Scheduling agent failed for Agent ID: " + agentId
								+ " DUE TO API FAILED..FOR AGENT.RUN.. ", emails);
			}
		} else {
			logger.error("Agent already running for agent Id: " + agentId + " jobId: " + jobId);
			customLogger.error("Agent already running for agent Id: " + agentId + " jobId: " + jobId);
		}
		return jobId;
	}

	@Override
	public Job getJob(String jobId) throws Exception {
		final String[] emails = MessageBundleUtil
				.getMessageResourceString("mozenda", "mozenda.notification.mails", null, Locale.ENGLISH).split(",");
		
		RestTemplate restTemplate = new RestTemplate();
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_XML);

		HttpEntity<String> entity = new HttpEntity<String>("", headers);
		String job = MessageBundleUtil.getMessageResourceString("mozenda", "get.job.status", null, Locale.ENGLISH);
		customLogger.info("Get Job Details API: " + job + jobId);
		JobGetResponse jobGetResponse = restTemplate.postForObject(job + jobId, entity, JobGetResponse.class);

		String result = jobGetResponse.getResult();

		if (result != null && result.equals("Success")) {
			customLogger.info("Get job details response successful for Job Id: " + jobId);
		} else {
			emailService.sendEmail("", emails[0], "Mozenda Notification",
					"Scheduling agent failed for Agent ID: " + jobId + " DUE TO API FAILED..FOR GET.JOB.. ", emails);
			logger.error("Get job details response failed for Job Id: " + jobId);
			customLogger.error("Get job details response failed for Job Id: " + jobId);
		}
		return jobGetResponse.getJob();
	}

	@Override
	public String resumeJob(String jobId) throws Exception {
		
		final String[] emails = MessageBundleUtil
				.getMessageResourceString("mozenda", "mozenda.notification.mails", null, Locale.ENGLISH).split(",");
		String result = "";
		try {
			RestTemplate restTemplate = new RestTemplate();
			String job = MessageBundleUtil.getMessageResourceString("mozenda", "job.resume", null, Locale.ENGLISH);
			customLogger.info("Resume Job API: " + job + jobId);
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_XML);

			HttpEntity<String> entity = new HttpEntity<String>("", headers);

			JobResumeResponse jobResumeResponse = restTemplate.postForObject(job + jobId, entity,
					JobResumeResponse.class);
			// Returns "" when the call throws, and the API's result text otherwise. resumeAgentJob
			// schedules polling only for "Success".
			result = jobResumeResponse.getResult();

			if (result != null && result.equals("Success")) {
				customLogger.info("Resuming job details Job ID: " + jobId + " result: " + result);
			} else {
				emailService.sendEmail("", emails[0], "Mozenda Notification",
						"Scheduling agent failed for Agent ID: " + jobId + " DUE TO API FAILED..FOR RESUME.JOB.. ",
						emails);
				logger.error("Resuming job details failed Job ID: " + jobId);
				customLogger.error("Resuming job details failed Job ID: " + jobId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("API FAILURE!.....");
		}

		return result;
	}

	@Override
	public void resumeAgentJob(String agentId, String agentName, String jobId)
			throws Exception {
		// The calling thread blocks for the configured delay in minutes, after the resume and
		// before any polling starts.
		String status = resumeJob(jobId);
		System.out.println(status);
		// The start time is taken before the sleep, so the logged run start includes the delay.
		Date startDate = new Date();
		int initialDelay = Integer.parseInt(MessageBundleUtil.getMessageResourceString("mozenda", "incremental.data.delay", null, Locale.ENGLISH));
		// The product is int milliseconds, so it is correct only up to 35791 minutes.
		Thread.sleep(initialDelay * 60 * 1000);
		if(status != null && status.equals("Success")){
			scheduleAgent(agentId, agentName, jobId, startDate);
		}
		

	}
	public static void main(String[] args) throws Exception {
		// Built with new rather than by Spring, so none of the autowired fields are injected.
		APIService service = new APIServiceImpl();
		service.resumeJob("1F91EF54-FD73-4A0F-A60E-6625BCDC52DA");
	}
}
