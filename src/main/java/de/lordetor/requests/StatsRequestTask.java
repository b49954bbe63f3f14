package de.lordetor.requests;

import android.os.AsyncTask;

/**
 * Background task that runs a single stats retrieval with argument 1 and always reports true.
 */
public final class StatsRequestTask extends AsyncTask {

    /** The system calls this to perform work in a worker thread and delivers
     * it the parameters given to AsyncTask.execute() */
    @Override
    public final Object doInBackground(Object[] objects) {
        StatsRequest.retrieveStats(1);
        return true;
    }

}
