/*
 * Handles the first page of recents requested in onResume. Only while DataCache.dataLoaded is set
 * does it refill the shared DataCache.recents, point allCalls and displayList at it, build a new
 * adapter whose row actions go to RecentItemActionListener, and start a MissedCallsTask over the
 * whole list. DetailLoadCallback then stores that task's result as missedCalls.
 */
package com.valsalin.dialerios11.contactedit;

import android.os.AsyncTask;
import android.view.View;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.task.MissedCallsTask;
import com.valsalin.dialerios11.task.RecentCallsListener;
import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.viewholder.RecentAdapter;

import java.util.List;

class InitialLoadCallback implements RecentCallsListener {
    final RecentsFragment fragment;

    InitialLoadCallback(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecentCallsLoaded(List<RecentEntity> list) {
        if (DataCache.dataLoaded) {
            fragment.allRadio.setChecked(true);
            fragment.progressWheel.setVisibility(View.GONE);
            // Clearing the flag makes later resumes skip this refill until something sets the flag
            // again.
            DataCache.dataLoaded = false;
            // clear followed by addAll refills the same list object rather than replacing it, so
            // anything else holding DataCache.recents sees the new content.
            DataCache.recents.clear();
            DataCache.recents.addAll(list);
            fragment.allCalls = DataCache.recents;
            fragment.displayList = fragment.allCalls;
            fragment.adapter = new RecentAdapter(fragment.context, fragment.displayList, fragment.listView, new RecentItemActionListener(this));
            fragment.listView.setAdapter(fragment.adapter);
            fragment.detailTask = new MissedCallsTask(fragment.context, new DetailLoadCallback(this));
            fragment.detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{fragment.allCalls});
        }
    }

}
