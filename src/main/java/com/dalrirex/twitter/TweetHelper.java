/*
 * Wraps the Twitter OAuth sign-in flow and the token storage behind it. Sign-in takes three calls
 * in order: generateNewRequestToken fetches a request token into the static mRequestToken,
 * get_AuthenticationURL returns the page the user opens, and Store_OAuth_verifier exchanges that
 * token plus the verifier for an access token written to shared preferences. verify_logindata,
 * Send_Tweet and setUser/getUser then read that stored pair, and Logoff removes it. Because the
 * request token is static, the exchange may run on a different instance than the one that
 * requested it.
 */
package com.dalrirex.twitter;

import android.content.Context;
import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TweetHelper {

    Constants_Settings constants;
    Shar_Pref_Helper shrpref;
    public String OAUTH_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public String OAUTH_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
   
    public String CALLBACKURL = "oauth://t4jsample";
    public String TW_ACCTOKEN = "twitter_access_token2";
    public String TW_ACCTOKEN_SECRET = "twitter_access_token_secret2";
    public String TW_USERNAME = "twitter_username";
    
    /**
     * Shared by all instances; null until generateNewRequestToken succeeds, and both
     * get_AuthenticationURL and Store_OAuth_verifier need it set first.
     */
    public static RequestToken mRequestToken=null;
    private Twitter twitter;
    /**
     * Cached result of verifyCredentials; null until setUser succeeds.
     */
    private User user;
 
	 public TweetHelper(Context context) {
		 constants = new Constants_Settings();
		 shrpref = new Shar_Pref_Helper(Constants_Settings.SHARED_PREF_NAME,context);
		 
		 ConfigurationBuilder cb = new ConfigurationBuilder();
		 cb.setUseSSL(true);
		 twitter = new TwitterFactory(cb.build()).getInstance();

		 user = null;
		 
		 // Only the consumer pair is set on this client, which is all the request-token step
		 // needs.
		 twitter.setOAuthConsumer(OAUTH_CONSUMER_KEY, OAUTH_CONSUMER_SECRET); 
	 }
	 
	 public void generateNewRequestToken(){
		 String callbackURL = CALLBACKURL;
		 try {
			 // On failure mRequestToken keeps its previous value, possibly null.
			 mRequestToken = twitter.getOAuthRequestToken(callbackURL);
		 } catch (TwitterException e) {
		 
			e.printStackTrace();
		 }
	 } 
	 public void Store_OAuth_verifier(String oauthVerifier){
		 AccessToken at;
		 try {
			 // Both preference writes happen only after a successful exchange; a failure leaves
			 // stored tokens untouched.
			 at = twitter.getOAuthAccessToken(mRequestToken, oauthVerifier);
			 shrpref.Write_String(TW_ACCTOKEN, at.getToken());
			 shrpref.Write_String(TW_ACCTOKEN_SECRET, at.getTokenSecret());
		 } catch (TwitterException e) {
			e.printStackTrace();
		 }
	 }
	 public String get_AuthenticationURL(){
		 return mRequestToken.getAuthenticationURL();
	 }
	 /**
	  * Returns "" only if the preference read throws; a missing key yields whatever
	  * Get_stringfrom_shprf returns.
	  */
	 public String getUsername() {
		 String username;

		 try {
			 username = shrpref.Get_stringfrom_shprf(TW_USERNAME);
		 } catch (Exception e) {
			 e.printStackTrace();
			 username = "";
		 }
		 return username;
	 }

	 /**
	  * Removes only the token pair; the stored username and this instance's cached user are kept.
	  */
	 public void Logoff(){
		 shrpref.Remove_Value(TW_ACCTOKEN);
		 shrpref.Remove_Value(TW_ACCTOKEN_SECRET);
	 }
	 
	 /**
	  * True only when both keys exist; their values are not checked against Twitter.
	  */
	 public boolean verify_logindata(){
		 boolean loggedIn = false;
		 if(shrpref.isExist(TW_ACCTOKEN)){
			 Log.e("shrpref.isExist(TW_ACCTOKEN)->","true");
			 if(shrpref.isExist(TW_ACCTOKEN_SECRET)){
				 loggedIn = true;
				 Log.e("shrpref.isExist(TW_ACCTOKEN_SECRET)->","true");
			 }else{
				 Log.e("shrpref.isExist(TW_ACCTOKEN_SECRET)->","false");
			 }
		 }else{
			 Log.e("shrpref.isExist(TW_ACCTOKEN)->","false");
		 }
		 return loggedIn;
	 }
	 public boolean Send_Tweet(String tweet_text){
		 boolean sent = true;
		 Log.e("Tweet send_tweet","started");
		 //define keys and access tokens
		 String accessToken = shrpref.Get_stringfrom_shprf(TW_ACCTOKEN);
		 String accessTokenSecret = shrpref.Get_stringfrom_shprf(TW_ACCTOKEN_SECRET);
		 // If either stored value is missing, no request is made and the result is false.
		 if(accessToken!=null && accessTokenSecret!=null ){
			 //create configuration object and pass in keys and tokens
			 Configuration conf = new ConfigurationBuilder()
		    	.setOAuthConsumerKey(OAUTH_CONSUMER_KEY)
		        .setOAuthConsumerSecret(OAUTH_CONSUMER_SECRET )
		        .setOAuthAccessToken(accessToken)
		        .setOAuthAccessTokenSecret(accessTokenSecret)
		        .setUseSSL(true)
		        .build();		 
         
			 //create twitter instance and pass in the configuration
			 Twitter t = new TwitterFactory(conf).getInstance();	 
			 //add a new status to the latest update
			 try {
				 t.updateStatus(tweet_text);
			 } catch (TwitterException e) {
				e.printStackTrace();
				sent = false;
				Log.e("Error Tweet NO Enviado!!","FAIL");
				// Returns false at once on a TwitterException, skipping the success log.
				return false;
			 } 
			 Log.e("Tweet Enviado!!","ok");
	    } else{
			Log.e("Error Tweet NO Enviado!!","FAIL");
			sent = false;
			return sent;
	    }
		 
		return sent;
	}
	 
	/**
	 * Fetches only when no user is cached, with the stored access token. On any failure user stays
	 * null.
	 */
	public void setUser(String oauthVerifier) {
		     
	    if(user == null) {
		 
    		 String strAccessToken = shrpref.Get_stringfrom_shprf(TW_ACCTOKEN);
    		 String strAccessTokenSecret = shrpref.Get_stringfrom_shprf(TW_ACCTOKEN_SECRET); 
    		 user = null;
    		 
    		 // Builds a fresh client from the stored pair, since the twitter field carries no
    		 // access token.
    		 if(  strAccessToken != null && strAccessTokenSecret !=null ) {
        		 Configuration conf = new ConfigurationBuilder()
		    	.setOAuthConsumerKey(OAUTH_CONSUMER_KEY)
		        .setOAuthConsumerSecret(OAUTH_CONSUMER_SECRET )
		        .setOAuthAccessToken(strAccessToken)
		        .setOAuthAccessTokenSecret(strAccessTokenSecret) 
		        .setUseSSL(true)
		        .build();		 
         
        		 try {
        			 Twitter twitter = new TwitterFactory(conf).getInstance();
        			 user = twitter.verifyCredentials();
        			 
        		 } catch (TwitterException e1) {
        			 e1.printStackTrace();
		    	} 
    		 }
	    }
    }
    
	/**
	 * Calls setUser only on a cache miss; after a failed fetch user stays null, so each later call
	 * retries the network request.
	 */
	public User getUser(String oauthVerifier)
    {
		if(user==null){
			setUser(oauthVerifier);	
		}		
		return user;
    }
	
	/**
	 * Writes the name that getUsername reads back; write failures are printed and ignored.
	 */
	public void Store_Username(String username){
		 try {
			 shrpref.Write_String(TW_USERNAME, username);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	}
}
