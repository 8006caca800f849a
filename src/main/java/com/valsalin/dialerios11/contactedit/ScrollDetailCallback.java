/*
 * Appends the missed entries from a page loaded on scroll to missedCalls and refreshes the
 * adapter, so the Missed view grows along with the All view.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.task.MissedCallsListener;
import com.valsalin.dialerios11.model.RecentEntity;

import java.util.List;

class ScrollDetailCallback implements MissedCallsListener {
    final ScrollLoadCallback owner;

    ScrollDetailCallback(ScrollLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMissedCallsLoaded(List<RecentEntity> list) {
        owner.fragment.missedCalls.addAll(list);
        owner.fragment.adapter.notifyDataSetChanged();
    }
}
