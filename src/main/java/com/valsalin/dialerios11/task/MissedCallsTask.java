/*
 * Filters an already loaded list of recent-call groups down to missed calls on a background thread
 * and delivers the result to a MissedCallsListener on the main thread. The list to filter is
 * passed as the first execute argument. Each group with a missed call is rebuilt as a new
 * RecentEntity holding only its missed calls, and the input groups are only read.
 */
package com.valsalin.dialerios11.task;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.CallLog;

import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.model.TimeCallEntity;

import java.util.ArrayList;
import java.util.List;

public class MissedCallsTask extends AsyncTask<List<RecentEntity>, Void, List<RecentEntity>> {

    private Context context;
    private MissedCallsListener listener;

    public MissedCallsTask(Context cx, MissedCallsListener listener) {
        this.context = cx;
        this.listener = listener;
    }

    @Override
    protected List<RecentEntity> doInBackground(List<RecentEntity>... params) {
        return filterMissedCalls(params);
    }

    protected List<RecentEntity> filterMissedCalls(List<RecentEntity>... params) {
        List<RecentEntity> callLogs = new ArrayList<>();
        try {
            // Only params[0] is read; calling execute with no argument throws here, and the catch
            // below turns that into an empty result.
            for (RecentEntity item : params[0]) {
                RecentEntity entity = new RecentEntity();
                // Set once any call in the group is missed; groups with none are dropped. Example:
                // a group with calls [incoming, missed, missed] yields a copy holding only the two
                // missed calls.
                boolean matchedItem = false;
                for (TimeCallEntity timeCall : item.getListTimeCall()) {
                    if (timeCall.getCallType() == CallLog.Calls.MISSED_TYPE) {
                        matchedItem = true;
                        entity.getListTimeCall().add(timeCall);
                    }
                }

                // Contact fields are copied only for kept groups, after their missed calls are
                // collected.
                if (matchedItem) {
                    entity.setContactId(item.getContactId());
                    entity.setAvatarPath(item.getAvatarPath());
                    entity.setMyInfo(item.isMyInfo());
                    entity.setPhoneNumber(item.getPhoneNumber());
                    entity.setName(item.getName());
                    entity.setTypePhone(item.getTypePhone());
                    callLogs.add(entity);
                }
            }
        } catch (Exception ex) {
            // Any failure partway through returns the groups collected before it.
            ex.printStackTrace();
        }
        return callLogs;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void deliverResult(List<RecentEntity> result) {
        listener.onMissedCallsLoaded(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(List<RecentEntity> result) {
        deliverResult(result);
    }
}
