/*
 * Posts an owner reply to one review on a review site by driving a Firefox browser through
 * Selenium. execute opens the browser and hands the reply content and login details to login.
 * login signs in inside an overlay frame, opens a menu on the owner response page, picks its first
 * entry and applies it. It then walks the listed reviews until one's subject and body contain the
 * given texts, and submits the reply there. Failures are logged, the browser is quit and the cause
 * is rethrown wrapped in SeleniumScriptExecutionException.
 */
package com.galvenix.repufact.service.review.directreply.seleniumscripts;

import com.galvenix.repufact.common.review.directreply.exceptions.SeleniumScriptExecutionException;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

import org.apache.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.springframework.stereotype.Service;

@Service
public class TripAdvisorSeleniumScript implements SeleniumScript {

	
	private static final Logger logger = Logger.getLogger(TripAdvisorSeleniumScript.class);

	/**
	 * A new FirefoxDriver is created on every call, so calls share no browser state. Each catch
	 * branch does the same three steps: log, quit the driver if it exists, wrap. A
	 * SeleniumScriptExecutionException thrown by login is wrapped again rather than rethrown as
	 * is.
	 */
	@Override
	public void execute(ReviewReplyContent reviewReplyContent, SourceLoginDetails loginDetails)
			throws SeleniumScriptExecutionException {

		WebDriver driver = null;

		try {
			// If this constructor throws, driver stays null, so the null checks in the catch
			// branches skip quit.
			driver = new FirefoxDriver();

			login(reviewReplyContent.getOrganizationName(), reviewReplyContent.getReviewSubject(),
					reviewReplyContent.getReviewText(), reviewReplyContent.getReviewReplyText(),
					loginDetails.getUserName(), loginDetails.getPassword(), loginDetails.getSourceUrl(), driver);

		} catch (final InterruptedException excep) {
			logger.error(excep.getMessage(), excep);
			if (null != driver) {
				driver.quit();
			}
			throw new SeleniumScriptExecutionException(excep);
		} catch (SeleniumScriptExecutionException selExp) {
			logger.error(selExp.getMessage(), selExp);
			if (null != driver) {
				driver.quit();
			}
			throw new SeleniumScriptExecutionException(selExp);
		} catch (Exception e1) {
			logger.error(e1.getMessage(), e1);
			if (null != driver) {
				driver.quit();
			}
			throw new SeleniumScriptExecutionException(e1);
		} catch (Throwable e2) {
			logger.error(e2.getMessage(), e2);
			if (null != driver) {
				driver.quit();
			}
			throw new SeleniumScriptExecutionException(e2);
		}

	}

	/**
	 * login also finds the review and posts the reply. It quits the driver itself on both the
	 * found and the not-found path.
	 */
	private void login(String organizationName, String reviewSubject, String reviewContentFirst100Lines,
			String reviewReplyText, String userName, String password, String orgUrl, WebDriver driver)
			throws InterruptedException, SeleniumScriptExecutionException {

		// fetch the url
		driver.get(orgUrl);
		// set size large
		driver.manage().window().maximize();

		// fetch the IFrame
		driver.switchTo().frame("overlayRegFrame");
		WebElement element;
		// The sign-in fields exist only inside the "overlayRegFrame" iframe, so they can be found
		// only after switching into it. The third div of the regSignIn form is clicked as the
		// submit control.
		element = driver.findElement(By.xpath("//*[@id=\"regSignIn.email\"]"));
		element.sendKeys(userName);
		element = driver.findElement(By.xpath("//*[@id=\"regSignIn.password\"]"));
		element.sendKeys(password);
		element = driver.findElement(By.xpath("//*[@id=\"regSignIn\"]/div[3]"));
		System.out.println(element.getText());
		element.click();
		// get back to page mode.
		driver.switchTo().defaultContent();

		// These fixed pauses give the page time to render. findElement throws if an element is not
		// present yet, and that exception ends the whole run.
		Thread.sleep(5000);

		element = driver
				.findElement(By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[1]/span/span[1]/button"));
		logger.info(element.getText());
		element.click();

		Thread.sleep(2000);

		// This clicks the first list entry of the panel opened by the button above. The panel's
		// second button then applies the choice.
		element = driver.findElement(By.xpath(
				"//*[@id='OWNER-RESP-APP']/div/div/div[1]/span/span[2]/div[2]/div/div/div[2]/div[1]/div[2]/ul/li[1]/span[2]"));
		logger.info(element.getText());
		element.click();

		element = driver
				.findElement(By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[1]/span/span[2]/div[2]/div/div/div[3]/button[2]"));
		logger.info(element.getText());
		element.click();

		Thread.sleep(1000);
		int reviewsCount = 0;
		// XPath indexes start at 1, so loopC runs from 1 up to and including reviewsCount. With
		// zero rows the loop is skipped and the not-found branch throws.
		reviewsCount= driver.findElements(By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[3]/div[1]/div[2]/div/div")).size();
		logger.info("No of reviews ..."+reviewsCount);
		boolean reviewFound=false;
		// open each listed review and reply to the first one matching subject and body
		for (int loopC = 1; loopC <= reviewsCount; loopC++) {
			
			element = driver
					.findElement(By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[3]/div[1]/div[2]/div/div["+loopC+"]/div[1]/span[1]"));
			logger.info("clicked on the left navigation review" + element.getText());
			element.click();

			element = driver
					.findElement(By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[3]/div[2]/div[3]/div/div[1]"));
			logger.info("clicked on the main review subject" + element.getText());

			// Matching uses contains, so the subject "Great stay" also matches "Great stay
			// overall". Both the subject and the body must match, otherwise the next row is tried.
			if (element != null && element.getText() != null && element.getText().contains(reviewSubject)) {
				element = driver
						.findElement(By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[3]/div[2]/div[3]/div/div[3]"));
				logger.info("clicked on the review - Body" + element.getText());
				if (element.getText().contains(reviewContentFirst100Lines)) {
					// The second option of the response form's select is chosen before the reply
					// text is typed. button[2] then submits the reply.
					element = driver.findElement(
					By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[3]/div[2]/div[4]/div[2]/div[2]/select/option[2]"));
					element.click();
				
					element = driver.findElement(
							By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[3]/div[2]/div[4]/textarea"));
					element.sendKeys(reviewReplyText);
					element.click();

					element = driver.findElement(
							By.xpath("//*[@id='OWNER-RESP-APP']/div/div/div[3]/div[2]/div[4]/div[6]/button[2]"));
					element.click();
					reviewFound=true;
					// Stopping at the first match means at most one reply is posted per call.
					break;
				}
			}
		}

		// The exception thrown here passes through execute's catch branch, which logs it and wraps
		// it once more.
		if(!reviewFound) {
			logger.info("Review not Found for The Hotel = "+organizationName
					+" And Subject="+reviewSubject);			
			
			driver.quit();
			throw new SeleniumScriptExecutionException("Review Not Found in TA after applying Filter",
			new Throwable("Review Not Found in TA after applying Filter"));
		}
		else {
			driver.quit();
		}

	}
}
