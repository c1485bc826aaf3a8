/*
 * Posts a reply to one guest review through a browser session. execute opens a Firefox driver,
 * passes the review and login fields to bookingReviewReply, and quits the driver when the run ends
 * normally or with any Throwable, which it logs and wraps in SeleniumScriptExecutionException.
 * bookingReviewReply logs in and walks the pagination links. On each page it probes a fixed grid
 * of review blocks by position, normalizing scraped title and comment text the same way as the
 * stored review before a containment check. The first block whose reviewer name matches and whose
 * title or comment matches gets the reply typed and sent; if none does, it throws.
 */
package com.galvenix.repufact.service.review.directreply.seleniumscripts;

import com.galvenix.repufact.common.review.directreply.exceptions.SeleniumScriptExecutionException;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

import java.util.List;

import org.apache.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.springframework.stereotype.Service;

/**
 * Implementation class of SeleniumScript for BookingSeleniumScript
 * 
 */
@Service
public class BookingSeleniumScript implements SeleniumScript {

	private static final Logger logger = Logger.getLogger(BookingSeleniumScript.class);

	@Override
	public void execute(ReviewReplyContent reviewReplyContent,
			SourceLoginDetails sourceLoginDetails) throws SeleniumScriptExecutionException {
		// Declared outside the try so every catch branch can quit a browser that was started
		// before the failure; it stays null if the FirefoxDriver constructor itself throws.
		WebDriver driver = null;
		try {
			driver = new FirefoxDriver();
			// The reply data comes from the queued content, and the credentials and start URL come
			// from the source login details; a review that is not found surfaces here as
			// SeleniumScriptExecutionException.
			bookingReviewReply(reviewReplyContent.getOrganizationName(),reviewReplyContent.getReviewSubject(), reviewReplyContent.getReviewText(),reviewReplyContent.getReviewReplyText(), reviewReplyContent.getReviwerName(),sourceLoginDetails.getUserName(), sourceLoginDetails.getPassword(), sourceLoginDetails.getSourceUrl(),driver);
			driver.quit();
		} catch (InterruptedException e) {
			// Each catch branch logs, quits the browser if it started, and rethrows wrapped in
			// SeleniumScriptExecutionException, so a caller sees only that type; the Throwable
			// branch extends this to Errors as well.
			logger.error(e.getMessage(), e);
			if(null != driver){
				driver.quit();
			}
			throw new SeleniumScriptExecutionException(e);
		} catch (SeleniumScriptExecutionException e) {
			logger.error(e.getMessage(), e);
			if(null != driver){
				driver.quit();
			}
			throw new SeleniumScriptExecutionException(e);
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			if(null != driver){
				driver.quit();
			}
			throw new SeleniumScriptExecutionException(e);
	     }
		catch (Throwable e) {
			logger.error(e.getMessage(), e);
			if(null != driver){
				driver.quit();
			}
			throw new SeleniumScriptExecutionException(e);
	     }

	}

	/**
	 * Returns normally only after a reply was sent; otherwise it throws. reviewSub and
	 * reviewContent are reassigned with normalized text as the scan goes, so later log lines show
	 * the normalized form.
	 */
	private void bookingReviewReply(String organizationName, String reviewSub,
			String reviewContent, String replyContent, String reviewerName,
			String loginName, String password, String url, WebDriver driver) throws InterruptedException, SeleniumScriptExecutionException {
		// reviewFound ends both the block loop and the page loop once a reply is sent; the three
		// Exist flags are reset for every probed block.
		boolean reviewTitleExist = false;
		boolean reviewContentExist = false;
		boolean reviewerNameExist = false;
		boolean reviewFound = false;
		
		driver.get(url);
		driver.manage().window().maximize();

		driver.findElement(By.cssSelector("#loginname")).sendKeys(
				new CharSequence[] { loginName });
		driver.findElement(By.cssSelector("#password")).sendKeys(
				new CharSequence[] { password });
		driver.findElement(By.cssSelector(".btn.btn-primary.btn-block"))
				.click();
		// A fixed one-second pause lets the page after login load before the pagination is
		// counted.
		Thread.sleep(1000);

		// Counts li items in the first pagination list; the page loop starts at 2 and runs up to
		// this count, so with fewer than two items the loop body never runs and the method ends in
		// the not-found exception.
		int paginationCount = driver.findElements(
				By.xpath("//div[@class='pagination'][1]/ul/li")).size();
		logger.info("bookingReviewReply ..No.of paginations: "+paginationCount);

		// counterOne is the pagination li index, and the page being scanned is logged as
		// counterOne - 1. Example with 5 items: pages are scanned for counterOne 2, 3, 4 and 5,
		// and at 5 the loop breaks without clicking.
		for (int counterOne = 2; counterOne <= paginationCount && !reviewFound; counterOne++) {

			
			// Counts reply buttons anywhere on the page; a page with none goes straight to the
			// pagination step.
			int replyOption = driver
					.findElements(
							By.cssSelector("div[class='review-actions']>button"))
					.size();
			logger.info("bookingReviewReply ..No.of reply buttons on page No:" + (counterOne - 1)+ " are " + replyOption);

			if (replyOption > 0) {

				// Review blocks are addressed by position: section children 4 through 8, each with
				// child divs 1 and 2, give up to ten candidates per page, and reviews outside that
				// grid are never checked.
				for (int counterTwo = 4; counterTwo <= 8 && !reviewFound; counterTwo++) {

					for (int counterThree = 1; counterThree <= 2; counterThree++) {

						// Blocks without a reply button are passed over without reading their
						// text.
						int btnTrue = driver
								.findElements(
										By.cssSelector("div[id='wrap']>div>div>section>div:nth-of-type("
												+ counterTwo
												+ ")>div:nth-of-type("
												+ counterThree
												+ ")>div[class='review-actions']>button"))
								.size();

						reviewTitleExist = false;
						reviewContentExist = false;
						reviewerNameExist = false;

						if (btnTrue > 0) {

							int reviewTitleCount = driver
									.findElements(
											By.cssSelector("div[id='wrap']>div>div>section>div:nth-of-type("
													+ counterTwo
													+ ")>div:nth-of-type("
													+ counterThree
													+ ")>div[class='review-title']"))
									.size();
							int reviewContentCount = driver
									.findElements(
											By.cssSelector("div[id='wrap']>div>div>section>div:nth-of-type("
													+ counterTwo
													+ ")>div:nth-of-type("
													+ counterThree
													+ ")>div[class='comment']"))
									.size();
							String actReviewTitle;
							String actReviewContent;

							if (reviewTitleCount > 0) {

								WebElement reviewTitle = driver
										.findElement(By
												.cssSelector("div[id='wrap']>div>div>section>div:nth-of-type("
														+ counterTwo
														+ ")>div:nth-of-type("
														+ counterThree
														+ ")>div[class='review-title']"));
								actReviewTitle = reviewTitle.getText();
								if (null != reviewSub && null != actReviewTitle) {

									actReviewTitle = actReviewTitle.replace(
											"“", "");
									actReviewTitle = actReviewTitle.replace(
											"”", "");
									actReviewTitle = actReviewTitle.replace(
											"\uD83D\uDE00", "?");
									actReviewTitle = actReviewTitle.trim();
									reviewSub = reviewSub.replace("“", "");
									reviewSub = reviewSub.replace("”", "");
									reviewSub = reviewSub.replace(
											"\uD83D\uDE00", "?");

									reviewSub = reviewSub.trim();
									if (actReviewTitle.contains(reviewSub)) {
										reviewTitleExist = true;
									} else {
										reviewTitleExist = false;
									}

								} else {
									reviewTitleExist = false;
								}

								logger.info(organizationName + " Booking  Scraping Review Title: "+ actReviewTitle);
								logger.info(organizationName + " Booking  Repufact Review Subject: "+ reviewSub);

							}

							if (reviewContentCount > 0) {

								// to get Review Content
								
								actReviewContent = "";
								// Comment blocks are read from last to first, and index 0 is
								// appended last after a space. With two comments A then B, the
								// result is "B A"; with one comment A, it is " A", which is
								// trimmed before the comparison.
								int count = reviewContentCount - 1;
								logger.info("Review comment count:" + reviewContentCount);

								
								for (; count >= 0; count--) {
									List<WebElement> listContent = driver
											.findElements(By
													.cssSelector("div[id='wrap']>div>div>section>div:nth-of-type("
															+ counterTwo
															+ ")>div:nth-of-type("
															+ counterThree
															+ ")>div[class='comment']"));

									if (count == 0) {
										String positiveComment = listContent
												.get(count).getText();

										// Plus and minus signs are stripped from comment text as
										// well as the quotes and the pair, and the stored review
										// text gets the same treatment below.
										positiveComment = positiveComment
												.replaceAll("[-+]", "");
										positiveComment = positiveComment
												.replace("“", "");
										positiveComment = positiveComment
												.replace("”", "");
										positiveComment = positiveComment
												.replace("\uD83D\uDE00", "?");
										positiveComment = positiveComment
												.trim();
										actReviewContent = actReviewContent
												.concat(" ");
										actReviewContent = actReviewContent
												.concat(positiveComment);
										logger.info(organizationName
												+ " Review Content: "
												+ actReviewContent);

									} else {

										String contentText = listContent.get(
												count).getText();
										contentText = contentText.replaceAll(
												"[-+]", "");
										contentText = contentText.replace("“",
												"");
										contentText = contentText.replace("”",
												"");
										contentText = contentText.replace(
												"\uD83D\uDE00", "?");

										contentText = contentText.trim();

										actReviewContent = actReviewContent
												.concat(contentText);
										logger.info(organizationName
												+ " Review Content: "
												+ actReviewContent);
									}
								}

								// reviewContentExist is set only on a containment match, since it
								// was reset to false before this block was probed.
								if (null != reviewContent
										&& null != actReviewContent) {

									reviewContent = reviewContent.replaceAll(
											"[-+]", "");
									reviewContent = reviewContent.replace("“",
											"");
									reviewContent = reviewContent.replace("”",
											"");
									reviewContent = reviewContent.replace(
											"\uD83D\uDE00", "?");
									reviewContent = reviewContent.trim();
									actReviewContent = actReviewContent.trim();
									if (actReviewContent
											.contains(reviewContent)) {
										reviewContentExist = true;
									}
								} else {
									reviewContentExist = false;
								}
								logger.info(organizationName
										+ " Booking  Scraping Review Content: "
										+ actReviewContent);
								logger.info(organizationName
										+ " Booking  Repufact Review Content: "
										+ reviewContent);

							}

							String name = driver
									.findElement(
											By.cssSelector("div[id='wrap']>div>div>section>div:nth-of-type("
													+ counterTwo
													+ ")>div:nth-of-type("
													+ counterThree
													+ ")>div[class='review-name']>strong"))
									.getText();
							// The name match is exact apart from trimming and letter case; a null
							// reviewerName never matches.
							if (null != name
									&& name.trim().equalsIgnoreCase(reviewerName)) {
								reviewerNameExist = true;
							}

							logger.info(organizationName
									+ " Booking ....reviewTitleExist="
									+ reviewTitleExist
									+ "   reviewContentExist="
									+ reviewContentExist);

							
							// A reply needs the reviewer name plus either the title or the comment
							// to match; a name match alone is not enough.
							if ((reviewTitleExist || reviewContentExist)
									&& reviewerNameExist) {
								logger.info("code to click reply button and enter reply content");
								driver.findElement(
												By.cssSelector("div[id='wrap']>div>div>section>div:nth-of-type("
														+ counterTwo
														+ ")>div:nth-of-type("
														+ counterThree
														+ ")>div[class='review-actions']>button"))
										.click();
								// Waits for the reply form opened by the button before typing into
								// it.
								Thread.sleep(1000);

								driver.findElement(
												By.cssSelector("#new_message_body"))
										.sendKeys(
												new CharSequence[] { replyContent });
								driver.findElement(
												By.cssSelector("#send_message"))
										.click();
								// Setting reviewFound and breaking leaves the inner loop, and the
								// block loop and page loop both test reviewFound and stop, so at
								// most one reply is sent per run.
								reviewFound = true;
								break;
							}

						}

					}
				}

			}

			// The first advance clicks li[2], and later ones click li[counterOne + 1]; for
			// example, counterOne 3 clicks the link in li 4.
			if (!reviewFound) {
				if (counterOne == paginationCount) {
					break;
				}
				if (counterOne > 2) {
					driver.findElement(
							By.xpath("//div[@class='pagination'][1]/ul/li["
									+ (counterOne + 1) + "]/a")).click();
				} else {
					driver.findElement(
							By.xpath("//div[@class='pagination'][1]/ul/li["
									+ counterOne + "]/a")).click();
				}
				// Pause for the next page to load before its reply buttons are counted.
				Thread.sleep(1000);
			}

		}
		// Reached when no page yields a matching block, including when the pagination list has
		// fewer than two items.
		if(!reviewFound){
			logger.info("Booking --Review not Found for The Hotel = "+organizationName+" And Subject="+ reviewSub);
			driver.quit();
			throw new SeleniumScriptExecutionException("Review Not Found in Booking.com",new Throwable("Review Not Found in Booking.com"));

		}

	}

}
