/*
 * Fetches the category list with a bounded number of attempts and stores it in the static
 * DalrirexApplication.Categorias, then notifies the caller on the UI thread.
 */
package com.dalrirex.task;

import android.os.AsyncTask;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.ws.request.GetCategoriasRequest;
import com.dalrirex.ws.response.GetCategoriasResponse;

import java.util.concurrent.Callable;

/**
 * Loads the categories into DalrirexApplication.Categorias in the background as soon as it is
 * constructed, asking up to maxRequestToDone times, then runs the callback on the UI thread even
 * when every request failed.
 */
public class DoGetCategoriasTask {

    private Integer maxRequestToDone;
    private Callable<Object> callable;

    public DoGetCategoriasTask(Integer maxRequestToDone, Callable<Object> callable) {
        this.maxRequestToDone = maxRequestToDone;
        this.callable = callable;

        // Constructing the object is what starts the fetch; there is no separate start call.
        new getCategoriasTask().execute();
    }

    private class getCategoriasTask extends AsyncTask<Object, Integer, GetCategoriasResponse> {
        @Override
        protected GetCategoriasResponse doInBackground(Object... params) {
            GetCategoriasResponse response = null;
            // Stops at the first response that has categories, or after maxRequestToDone attempts.
            // For example, with 3, a null answer followed by a full one makes 2 requests. With 0,
            // no request is sent and the callback still runs.
            for (int i = 0; i < maxRequestToDone && (response == null || response.categories == null); i++) {
                response = new GetCategoriasRequest().execute(GetCategoriasResponse.class);
            }
            return response;
        }

        @Override
        protected void onPostExecute(GetCategoriasResponse response) {
            // A failed load leaves the previous DalrirexApplication.Categorias in place.
            if (response != null && response.categories != null) {
                DalrirexApplication.Categorias = response.categories;
            }
            if (DoGetCategoriasTask.this.callable != null) {
                try {
                    DoGetCategoriasTask.this.callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
