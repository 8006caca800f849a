/*
 * Loads the list from CallAndContactQueries.loadAllContacts on a background thread and hands it to
 * an AllContactsListener on the main thread.
 */
package com.valsalin.dialerios11.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.CallAndContactQueries;

import java.util.List;

public class AllContactsTask extends AsyncTask<Void, Void, List<ContactEntity>> {

    private Context context;
    private AllContactsListener listener;

    public AllContactsTask(Context cx, AllContactsListener listener) {
        this.context = cx;
        this.listener = listener;
    }

    @Override
    protected List<ContactEntity> doInBackground(Void... params) {
        // Runs off the main thread; loadAllContacts reads the favorites kept in SharedPrefs.
        return CallAndContactQueries.loadAllContacts(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void deliverResult(List<ContactEntity> result) {
        // Runs on the main thread; listener must be non-null, since it is called without a check.
        listener.onAllContactsLoaded(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(List<ContactEntity> result) {
        deliverResult(result);
    }
}
