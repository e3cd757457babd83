/*
 * Posts a status update to Twitter from a background thread, then runs an optional callback on the
 * UI thread. The constructor stores the context, text and callback and starts the inner AsyncTask
 * at once, so creating an instance is enough to publish. The background step waits, checks through
 * TweetHelper that a token and secret are stored, builds an authorized client from them and posts
 * the text. onPostExecute then calls the callback whether or not the post succeeded.
 */
package com.dalrirex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.Shar_Pref_Helper;
import com.dalrirex.twitter.TweetHelper;

import java.util.concurrent.Callable;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

public class DoPublishStoryTwitterTask {
    
    private Context activity; 
    private Callable<Object> callable;
    private String rrss_feed_description;
    
    public DoPublishStoryTwitterTask(
            Context p_activity
            , String video_publish_text
            , Callable<Object> callable) {
        
        activity = p_activity;
        this.rrss_feed_description = video_publish_text;
        this.callable = callable;
        
        // Execution starts here, so the fields must be assigned first; the background thread reads
        // them.
        new publishStoryTask().execute();
        
    }
    
    private class publishStoryTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            
            // Wait ten seconds before publishing
            try {
                // Blocks the worker thread for 10000 ms before any network work; an interrupt just
                // ends the wait early.
                Thread.sleep(10000);
            } catch (InterruptedException e1) {
            }
            
            TweetHelper tweet_hlp = new TweetHelper(activity);
            
            // Without both stored values nothing is posted, yet the callback still runs
            // afterwards.
            if(tweet_hlp.verify_logindata()) {
                Shar_Pref_Helper shrpref;
                shrpref = new Shar_Pref_Helper(Constants_Settings.SHARED_PREF_NAME,activity);
                final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
                final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
                String strAccessToken = shrpref.Get_stringfrom_shprf(Constants_Settings.TW_ACCTOKEN);	
                String strAccessTokenSecret = shrpref.Get_stringfrom_shprf(Constants_Settings.TW_ACCTOKEN_SECRET);
                AccessToken accessToken = new AccessToken(strAccessToken,strAccessTokenSecret);
                ConfigurationBuilder cb = new ConfigurationBuilder();
                cb.setUseSSL(true);
                Twitter twitter = new TwitterFactory(cb.build()).getInstance();

                // The consumer pair set here combines with the stored user token to authorize
                // updateStatus.
                twitter.setOAuthConsumer(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
                twitter.setOAuthAccessToken(accessToken);
                
               try {
            		  // A failed post is only printed; the result stays null either way.
            		  twitter.updateStatus(rrss_feed_description);
        		} catch (TwitterException e) {
              			e.printStackTrace();
            	}
            }
            
            return null;
            	
        }
        
        @Override
        protected void onPostExecute(Object object) {
            // Runs on the UI thread after doInBackground; exceptions from the callback are printed
            // and not rethrown.
            if(DoPublishStoryTwitterTask.this.callable  != null) {
                try {
                    DoPublishStoryTwitterTask.this.callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
