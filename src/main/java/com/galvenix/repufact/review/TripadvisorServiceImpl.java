/*
 * Collects reviews and partner ids from a paged JSON REST API whose URLs come from the "config"
 * message bundle. getReviewsByPartnerId turns each review entry into a ReviewSitesContent and
 * follows the paging "next" URL until nextCallRequired reports that the newest review already
 * stored has been fetched or the pages run out. getMappedOrganizations follows "next" links to the
 * end, gathering every "partner_id". A JSONException in either method aborts it as a
 * RuntimeException, so no partial result is returned.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.MessageBundleUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

@Service
public class TripadvisorServiceImpl implements TripadvisorService{

	/**
	 * parse(String) reads only a leading match, so "2020-01-02T03:04:05Z" parses with the trailing
	 * "Z" ignored, in the JVM's default time zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	TranslatorService translator = new TranslatorServiceImpl();

	@Override
	public Map<String, Object> getReviewsByPartnerId(String partnerId , ReviewSitesContent latestReviewFromApi) {

		// Reviews whose publish time parsed go here; those without one go to errorReviews.
		List<ReviewSitesContent> reviews = new ArrayList<ReviewSitesContent>();
		List<ReviewSitesContent> errorReviews = new ArrayList<ReviewSitesContent>();
		
		String jsonText;
		JSONObject jsonObject = null;

		try{

			// The trimmed partner id fills the first placeholder of the configured URL pattern.
			String tripAdvisorsUrl = MessageBundleUtil.getMessageResourceString("config", "tripadvisor.api.reviews.url", new Object[] {partnerId.trim()},Locale.ENGLISH);
			
			String nextUrl = null;
			
			do{
				jsonText = Commons.makeRestApiCall(tripAdvisorsUrl);
				jsonObject = new JSONObject(jsonText);

				if(jsonObject.has("data")){

					JSONArray reviewsJsonArray = jsonObject.optJSONArray("data");
					for(int i=0;i < reviewsJsonArray.length();i++){

						JSONObject reviewJsonObject = reviewsJsonArray.optJSONObject(i);
						ReviewSitesContent review = new ReviewSitesContent();
						
						review.setFromApi(true);
						// get throws JSONException when "id" is missing, which ends the whole
						// fetch; getInt for "rating" below behaves the same way.
						review.setApiReviewId(reviewJsonObject.get("id")+"");
						
						try{
							// A missing or unparsable date is swallowed and leaves the review time
							// null, which routes the review to errorReviews.
							review.setReviewTime(dateFormat.parse(reviewJsonObject.get("published_date")+""));
						}
						catch(Exception e){
						}
						
						review.setReviewOverallRating(reviewJsonObject.getInt("rating"));
						// opt returns null for a missing key, so the stored value becomes the text
						// "null".
						review.setReviewerType(reviewJsonObject.opt("trip_type")+"");

						String title = Commons.trimUTF8Characters(reviewJsonObject.optString("title"));
						review.setReviewTitle(title);
						review.setOriginalReviewTitle(title);

						String reviewContent = Commons.trimUTF8Characters(reviewJsonObject.optString("text"));
						review.setReviewContent(reviewContent);
						review.setOriginalReviewContent(reviewContent);
						review.setRedirectUrl(reviewJsonObject.optString("url"));
						review.setHighlightedReviewContent(reviewContent);
						review.setNewReview(true);

						if(reviewJsonObject.has("user")){
							
							JSONObject userJsonObject =  reviewJsonObject.getJSONObject("user");
							try{
								// A missing username likewise becomes "null"; any exception here
								// leaves both name fields empty instead.
								String userName = Commons.trimUTF8Characters(userJsonObject.opt("username")+"");
								review.setReviewerName(userName);
								review.setOriginalReviewerName(userName);
							}
							catch(Exception e){
								review.setReviewerName("");
								review.setOriginalReviewerName("");
							}

							if(userJsonObject.has("user_location")){
								JSONObject locationJsonObject = userJsonObject.getJSONObject("user_location");
								String location = Commons.trimUTF8Characters(locationJsonObject.opt("name")+"");
								review.setReviewLocation(location);
								review.setOriginalReviewLocation(location);
							}
						}

						if(reviewJsonObject.has("subratings")){
							
							JSONArray subratingsJSONArray = reviewJsonObject.getJSONArray("subratings");
							List<ReviewSourceKeywordMapping> reviewSourceKeywordMappingList = new ArrayList<ReviewSourceKeywordMapping>();
							
							// A missing "value" gives a score of 0 and a missing "localized_name"
							// gives an empty name.
							for(int j=0;j<subratingsJSONArray.length();j++){
								
								JSONObject subratingJsonObject = subratingsJSONArray.getJSONObject(j);
								ReviewSourceKeywordMapping reviewSourceKeywordMapping = new ReviewSourceKeywordMapping();
								
								reviewSourceKeywordMapping.setSourceKpiScore(subratingJsonObject.optInt("value"));
								reviewSourceKeywordMapping.setSourceKpi(subratingJsonObject.optString("localized_name"));
								
								reviewSourceKeywordMappingList.add(reviewSourceKeywordMapping);
							}
							
							review.setReviewKpis(reviewSourceKeywordMappingList);
							
						}

						review.setReviewLanguage(reviewJsonObject.optString("lang"));
						
						if(review.getReviewTime() != null){
							reviews.add(review);
						}
						else{
							errorReviews.add(review);
						}						
					}
				}

				// The check covers all reviews gathered so far, so paging stops after the page
				// that holds the latest stored review; every review on that page is still
				// returned.
				if(jsonObject.has("paging")&&nextCallRequired(reviews,latestReviewFromApi)){

					JSONObject pagingJSONObject = jsonObject.optJSONObject("paging");
					// A missing or JSON null "next" both turn into "null", which ends the loop.
					nextUrl = pagingJSONObject.opt("next")+"";

					if(nextUrl.equalsIgnoreCase("null")){
						break;
					}
					else{
						tripAdvisorsUrl = nextUrl;
					}
				}

			}while(jsonObject.has("paging")&&nextCallRequired(reviews,latestReviewFromApi));
		}
		catch(JSONException je){
			je.printStackTrace();
			throw new RuntimeException(je);
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("reviews", reviews);
		map.put("errorReviews", errorReviews);

		return map;
	}
	
	/**
	 * Returns true when there is no latest review to stop at, or when no collected review has its
	 * apiReviewId; for example, with collected ids "50" and "42" and latest id "42", the count is
	 * 1 and the result is false.
	 */
	private boolean nextCallRequired(List<ReviewSitesContent> reviews,ReviewSitesContent latestReviewFromApi){
		
		if(reviews!=null&&latestReviewFromApi!=null){
			
			int count = 0;
			
			for(ReviewSitesContent review:reviews){
				
				if(review.getApiReviewId().equals(latestReviewFromApi.getApiReviewId())){
					count++;
				}
			}
			
			if(count == 0){
				return true;
			}
			else{
				return false;
			}
		}
		else if (latestReviewFromApi==null){
			return true;
		}
		else{
			return false;
		}
	}
	
	@Override
	public List<String> getMappedOrganizations() {
		
		List<String> organizationIds = new ArrayList<String>();
		String jsonText;
		JSONObject jsonObject = null;

		try{
			String locationMappingUrl = MessageBundleUtil.getMessageResourceString("config", "tripadvisor.api.location.mappings.url", null,Locale.ENGLISH);

			String nextUrl = null;
			
			do{
				jsonText = Commons.makeRestApiCall(locationMappingUrl);
				jsonObject = new JSONObject(jsonText);

				if(jsonObject.has("data")){
					
					// "data" must be an object holding a "locations" array, and each entry needs a
					// string "partner_id"; otherwise a JSONException aborts the method.
					JSONObject dataObj = jsonObject.getJSONObject("data");
					JSONArray locationMappingArray = dataObj.getJSONArray("locations");
					
					for(int i=0; i<locationMappingArray.length(); i++){
						
						JSONObject locationMappingObject = locationMappingArray.getJSONObject(i);
						organizationIds.add(locationMappingObject.getString("partner_id"));
					}
				}

				if(jsonObject.has("paging")){

					JSONObject pagingJSONObject = jsonObject.getJSONObject("paging");
					// get throws when "next" is absent, whereas the review loop uses opt.
					nextUrl = pagingJSONObject.get("next")+"";

					if(!"null".equals(nextUrl)){
						locationMappingUrl = nextUrl;
					}
					else{
						break;
					}
				}

			}while(jsonObject.has("paging")&&!"null".equals(nextUrl));
			
			return organizationIds;
		}
		catch(JSONException je){
			je.printStackTrace();
			throw new RuntimeException(je);
		}
	}
}
