/*
 * Handles a page of recents requested when the list is scrolled to its end. It appends the page to
 * DataCache.recents, advances both paging numbers by 30, and either refreshes the existing adapter
 * or, if none exists, builds one over displayList with the fragment as row handler. It then starts
 * a MissedCallsTask on the new page alone, and ScrollDetailCallback appends that task's missed
 * entries.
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

class ScrollLoadCallback implements RecentCallsListener {
    final RecentsFragment fragment;

    ScrollLoadCallback(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecentCallsLoaded(List<RecentEntity> list) {
        fragment.progressWheel.setVisibility(View.GONE);
        DataCache.recents.addAll(list);
        fragment.allCalls = DataCache.recents;
        fragment.page = fragment.page + 30;
        fragment.pageSize = fragment.pageSize + 30;
        // An existing adapter is only notified; a new one is built only when loadData or onResume
        // has not yet produced an adapter.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.adapter = new RecentAdapter(fragment.getActivity(), fragment.displayList, fragment.listView, fragment);
            fragment.listView.setAdapter(fragment.adapter);
        }
        fragment.detailTask = new MissedCallsTask(fragment.getActivity(), new ScrollDetailCallback(this));
        fragment.detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{list});
    }
}
