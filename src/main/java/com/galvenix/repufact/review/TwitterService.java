/*
 * Declares fetching an access token, posting a message with it, and searching mentions.
 */
package com.galvenix.repufact.review;

import java.util.List;

public interface TwitterService 
{
	public String getAccessToken();
	public void post(String accessToken, String message);
	public List<SocialMention> search(String query);
}
