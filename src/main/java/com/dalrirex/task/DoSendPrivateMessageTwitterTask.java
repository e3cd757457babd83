/*
 * Sends a Twitter direct message to a numeric user id in the background while a progress dialog is
 * shown, then reports the outcome through one of two callbacks. The constructor stores its
 * arguments, shows the dialog and starts the inner AsyncTask at once. The background step builds
 * an authorized client from the token pair stored in shared preferences, sends the message and
 * returns the resulting DirectMessage or null. onPostExecute dismisses the dialog and calls the
 * positive callback for a non-null result or the negative one for null.
 */
package com.dalrirex.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.dalrirex.app.R;
import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.Shar_Pref_Helper;
import com.dalrirex.twitter.TweetHelper;
import com.dalrirex.util.Dialogs;

import java.util.concurrent.Callable;

import twitter4j.DirectMessage;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

public class DoSendPrivateMessageTwitterTask {
    
    private Activity activity;
    private Callable<Object> positiveCallable;
    private Callable<Object> negativeCallable;
    private String message = null;
    /**
     * Created and shown in the constructor and dismissed in onPostExecute, so it stays up for the
     * whole send.
     */
    private final AlertDialog progressDialog;
    private String userId;
    
    public DoSendPrivateMessageTwitterTask(
            Activity p_activity
            , String userId
            , String message
            , Callable<Object> positiveCallable 
            , Callable<Object> negativeCallable ) {
        
        activity = p_activity;
        this.message = message;
        this.userId = userId;
        this.positiveCallable = positiveCallable;
        this.negativeCallable = negativeCallable;
        
        // Showing a dialog needs a live activity on the UI thread, so the constructor must be
        // called from there.
        progressDialog = Dialogs.newProgressDialog(this.activity
                , activity.getResources().getString(R.string.enviando_mensaje)
                , activity.getResources().getString(R.string.espere)
                , false);
        progressDialog.show();
        
        // Started after show() so the dialog is visible before the work begins.
        new sendMessageTask().execute();
        
    }
    
    private class sendMessageTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            
            TweetHelper tweet_hlp = new TweetHelper(activity);
            // Stays null unless login data exists and the send succeeds; null is what selects the
            // negative callback.
            DirectMessage directMessage = null;
            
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
                
                twitter.setOAuthConsumer(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
                twitter.setOAuthAccessToken(accessToken);
                
                try {
                    // userId must hold a decimal number, e.g. "12345" parses to 12345L; only
                    // TwitterException is caught below.
                    Long userIdParsed = Long.parseLong(userId);
                    directMessage = twitter.sendDirectMessage(userIdParsed, message);
                } catch (TwitterException e) {
                    // After a failure directMessage keeps null, so the negative callback runs.
                    Log.d("DIRECT MESSAGE", e.getMessage());
                    e.printStackTrace();
                }
            }
            
            return directMessage;
            
        }
        
        @Override
        protected void onPostExecute(Object object) {
            // Dismissed first so the dialog is gone before either callback runs.
            progressDialog.dismiss();
            
            // The two conditions test object oppositely, so at most one callback runs; a missing
            // callback for that outcome means none.
            if(DoSendPrivateMessageTwitterTask.this.positiveCallable  != null && object != null) {
                try {
                    DoSendPrivateMessageTwitterTask.this.positiveCallable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            if(DoSendPrivateMessageTwitterTask.this.negativeCallable  != null && object == null) {
                try {
                    DoSendPrivateMessageTwitterTask.this.negativeCallable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
