package com.dalrirex.task;

import android.os.AsyncTask;

import com.dalrirex.app.Player;
import com.dalrirex.obj.Video;
import com.dalrirex.ws.request.GetVideosRelatedRequest;
import com.dalrirex.ws.response.GetVideosRelatedResponse;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads limit videos related to vid, from position start, in the background as soon as it is
 * constructed, puts them in player.arrRelatedVideos (empty when the request fails) and runs the
 * callback on the UI thread.
 */
public class DoGetVideosRelatedTask {

    private Integer vid;
    private Player player;
    private Callable<Object> callable;
    private Integer limit;
    private Integer start;

    public DoGetVideosRelatedTask(Integer vid, Player player, Callable<Object> callable, Integer limit, Integer start) {
        this.vid = vid;
        this.player = player;
        this.callable = callable;
        this.limit = limit;
        this.start = start;

        new getVideosRelatedTask().execute();
    }

    private class getVideosRelatedTask extends AsyncTask<Object, Integer, GetVideosRelatedResponse> {
        @Override
        protected GetVideosRelatedResponse doInBackground(Object... params) {
            return new GetVideosRelatedRequest().execute(vid, start, limit, GetVideosRelatedResponse.class);
        }

        @Override
        protected void onPostExecute(GetVideosRelatedResponse response) {
            player.arrRelatedVideos = (response != null && response.videos != null) ? response.videos : new ArrayList<Video>();
            if (DoGetVideosRelatedTask.this.callable != null) {
                try {
                    DoGetVideosRelatedTask.this.callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
