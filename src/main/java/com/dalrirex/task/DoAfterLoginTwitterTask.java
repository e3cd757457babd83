package com.dalrirex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrirex.app.EncontrarAmigos;
import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.Shar_Pref_Helper;
import com.dalrirex.twitter.TweetHelper;

import java.util.concurrent.Callable;

import twitter4j.User;

/**
 * Exchanges the oauth_verifier from the Twitter web login for the access token, which TweetHelper
 * stores, in the background as soon as it is constructed; with storeUser it also stores the user
 * name. Then it hands the tokens to the owner, if any, and runs the callback on the UI thread.
 */
public class DoAfterLoginTwitterTask {

    private Context activity;
    private String oauthVerifier;
    private Callable<Object> callable;
    private Boolean storeUser;
    private EncontrarAmigos owner;

    public DoAfterLoginTwitterTask(Context p_activity, String oauthVerifier, Callable<Object> callable, Boolean storeUser) {
        this(p_activity, oauthVerifier, callable, storeUser, null);
    }

    public DoAfterLoginTwitterTask(
            Context p_activity
            , String oauthVerifier
            , Callable<Object> callable
            , Boolean storeUser
            , EncontrarAmigos owner) {

        activity = p_activity;
        this.oauthVerifier = oauthVerifier;
        this.callable = callable;
        this.storeUser = storeUser;
        this.owner = owner;

        new afterLoginTask().execute();
    }

    private class afterLoginTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            TweetHelper tweet_hlp = new TweetHelper(activity);
            tweet_hlp.Store_OAuth_verifier(oauthVerifier);
            if (storeUser) {
                User user = tweet_hlp.getUser(oauthVerifier);
                if (user != null) tweet_hlp.Store_Username(user.getScreenName());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            if (owner != null) {
                Shar_Pref_Helper shrpref = new Shar_Pref_Helper(Constants_Settings.SHARED_PREF_NAME, activity);
                owner.twitterToken = shrpref.Get_stringfrom_shprf(Constants_Settings.TW_ACCTOKEN);
                owner.twitterTokenSecret = shrpref.Get_stringfrom_shprf(Constants_Settings.TW_ACCTOKEN_SECRET);
            }
            if (DoAfterLoginTwitterTask.this.callable != null) {
                try {
                    DoAfterLoginTwitterTask.this.callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
