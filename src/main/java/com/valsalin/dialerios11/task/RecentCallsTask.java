/*
 * Loads one page of the call log on a background thread through
 * CallAndContactQueries.loadRecentCalls and passes the grouped entries to a RecentCallsListener on
 * the main thread.
 */
package com.valsalin.dialerios11.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.util.CallAndContactQueries;

import java.util.List;

public class RecentCallsTask extends AsyncTask<Void, Void, List<RecentEntity>> {

    private Context context;
    /**
     * 1-based, inclusive row positions in the call log, newest first; start=1, end=20 covers the
     * 20 newest rows.
     */
    private int start, end;
    private RecentCallsListener listener;

    public RecentCallsTask(Context cx, int start, int end, RecentCallsListener listener) {
        this.context = cx;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    @Override
    protected List<RecentEntity> doInBackground(Void... params) {
        // start and end are passed unchanged; rows beyond the end of the log are simply not read.
        return CallAndContactQueries.loadRecentCalls(context, start, end);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void deliverResult(List<RecentEntity> result) {
        listener.onRecentCallsLoaded(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(List<RecentEntity> result) {
        deliverResult(result);
    }
}
