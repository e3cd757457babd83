/*
 * Holds shared string constants for Twitter OAuth setup and for the shared-preferences file and
 * keys under which tokens and usernames are stored.
 */
package com.dalrirex.twitter;

public class Constants_Settings {

	public Constants_Settings() {
		
	}
    public static final String OAUTH_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String OAUTH_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

    /**
     * Same value as TweetHelper.CALLBACKURL, which is the field generateNewRequestToken actually
     * sends.
     */
    public static final String TWITTER_CALLBACK= "oauth://t4jsample";
    
    public static final String SHARED_PREF_NAME = "DalrirexApp";
    /**
     * Read by both task classes; TweetHelper keeps its own copies with equal values, so both must
     * change together.
     */
    public static final String TW_ACCTOKEN = "twitter_access_token2";
    public static final String TW_ACCTOKEN_SECRET = "twitter_access_token_secret2";
    public static final String TW_USERNAME = "twitter_username";
    
    public static final String FB_ACCTOKEN = "facebook_access_token2";
    public static final String FB_ACCTOKEN_SECRET = "facebook_access_token_secret2";
    public static final String FB_USERNAME = "facebook_username";
}
