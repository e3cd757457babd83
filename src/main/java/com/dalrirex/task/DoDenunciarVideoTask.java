/*
 * Reports one video to the server off the UI thread and picks one of two callbacks from its
 * answer; the response itself is not handed to the caller.
 */
package com.dalrirex.task;

import android.os.AsyncTask;

import com.dalrirex.ws.request.DenunciarVideoRequest;
import com.dalrirex.ws.response.DenunciarVideoResponse;

import java.util.concurrent.Callable;

/**
 * Reports video vid in the background as soon as it is constructed, then runs the positive
 * callback if the server answered success "true" without error, else the negative one.
 */
public class DoDenunciarVideoTask {

    private Integer vid;
    private Callable<Object> positiveCallable;
    private Callable<Object> negativeCallable;

    public DoDenunciarVideoTask(Integer vid, Callable<Object> positiveCallable, Callable<Object> negativeCallable) {
        this.vid = vid;
        this.positiveCallable = positiveCallable;
        this.negativeCallable = negativeCallable;

        // The request starts inside the constructor, so each instance sends exactly one report,
        // with the fields already set.
        new denunciarVideoTask().execute();
    }

    private class denunciarVideoTask extends AsyncTask<Object, Integer, DenunciarVideoResponse> {
        @Override
        protected DenunciarVideoResponse doInBackground(Object... params) {
            return new DenunciarVideoRequest().execute(vid, DenunciarVideoResponse.class);
        }

        @Override
        protected void onPostExecute(DenunciarVideoResponse response) {
            // success must be exactly the string "true" with no error; a null response, any other
            // value, or an error picks negativeCallable.
            Callable<Object> callable = (response != null && "true".equals(response.success) && response.error == null)
                    ? positiveCallable : negativeCallable;
            if (callable != null) {
                try {
                    // Exceptions the chosen callback throws are printed, not rethrown.
                    callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
