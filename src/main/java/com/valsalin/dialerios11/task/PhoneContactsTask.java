/*
 * Loads phone contacts through CallAndContactQueries.loadPhoneContacts on a background thread and
 * hands the sorted list to a PhoneContactsListener on the main thread.
 */
package com.valsalin.dialerios11.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.CallAndContactQueries;

import java.util.List;

public class PhoneContactsTask extends AsyncTask<Void, Void, List<ContactEntity>> {

    private Context context;
    private PhoneContactsListener listener;

    public PhoneContactsTask(Context cx, PhoneContactsListener listener) {
        this.context = cx;
        this.listener = listener;
    }

    @Override
    protected List<ContactEntity> doInBackground(Void... params) {
        // Runs off the main thread; the returned list is never null, though it may be empty.
        return CallAndContactQueries.loadPhoneContacts(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void deliverResult(List<ContactEntity> result) {
        // Runs on the main thread; listener must be non-null, since it is called without a check.
        listener.onPhoneContactsLoaded(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(List<ContactEntity> result) {
        deliverResult(result);
    }
}
