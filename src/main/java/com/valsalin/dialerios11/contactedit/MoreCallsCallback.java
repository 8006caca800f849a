/*
 * Handles a page of recents requested by loadData when the cache was empty. It advances the paging
 * numbers, appends the page to DataCache.recents and rebuilds the adapter with the fragment itself
 * as row handler. It then starts a MissedCallsTask on the new page alone, and DetailAppendCallback
 * appends that task's missed entries.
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

class MoreCallsCallback implements RecentCallsListener {
    final RecentsFragment fragment;

    MoreCallsCallback(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecentCallsLoaded(List<RecentEntity> list) {
        // Both numbers grow by 30 per page: page 1 with size 30 becomes 31 with 60 for the next
        // request.
        fragment.pageSize = fragment.pageSize + 30;
        fragment.page = fragment.page + 30;
        fragment.progressWheel.setVisibility(View.GONE);
        fragment.allRadio.setChecked(true);
        DataCache.recents.addAll(list);
        fragment.allCalls = DataCache.recents;
        fragment.displayList = fragment.allCalls;
        fragment.adapter = new RecentAdapter(fragment.context, fragment.displayList, fragment.listView, fragment);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.progressWheel.setVisibility(View.GONE);
        fragment.detailTask = new MissedCallsTask(fragment.context, new DetailAppendCallback(this));
        fragment.detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{list});
    }
}
