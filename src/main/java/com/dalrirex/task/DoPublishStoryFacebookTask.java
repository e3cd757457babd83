package com.dalrirex.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.dalrirex.login.LoginFacebook;

import java.util.concurrent.Callable;

/**
 * Posts a story (name, message, link) to the user's Facebook feed in the background as soon as it
 * is constructed (once publish_actions is granted), then runs the callback on the UI thread.
 */
public class DoPublishStoryFacebookTask {

    private Session session;
    private Bundle story = new Bundle();
    private Callable<Object> callable;

    public DoPublishStoryFacebookTask(
            Activity p_activity
            , String name
            , String message
            , String link
            , Callable<Object> callable) {

        session = Session.getActiveSession();
        if (session == null) session = Session.openActiveSessionFromCache(p_activity);
        story.putString("name", name);
        story.putString("message", message);
        story.putString("link", link);
        this.callable = callable;

        // Login asks for read permissions only, so publish_actions is asked for before posting.
        if (session != null && session.isOpened() && !session.getPermissions().contains("publish_actions")) {
            session.requestNewPublishPermissions(new Session.NewPermissionsRequest(p_activity, LoginFacebook.FACEBOOK_PUBLISH_PERMISSIONS)
                    .setCallback(new Session.StatusCallback() {
                        public void call(Session session, SessionState state, Exception exception) {
                            new publishStoryTask().execute();
                        }
                    }));
        } else {
            new publishStoryTask().execute();
        }
    }

    private class publishStoryTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // Without an open session nothing is posted, yet onPostExecute still runs the callback.
            if (session != null && session.isOpened()) {
                new Request(session, "me/feed", story, HttpMethod.POST, null).executeAndWait();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            if (DoPublishStoryFacebookTask.this.callable != null) {
                try {
                    DoPublishStoryFacebookTask.this.callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
