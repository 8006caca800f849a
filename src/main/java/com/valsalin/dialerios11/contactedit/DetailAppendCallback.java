/*
 * Appends the missed entries found in a page from MoreCallsCallback to RecentsFragment's
 * missedCalls, keeping earlier pages, and refreshes the adapter.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.task.MissedCallsListener;
import com.valsalin.dialerios11.model.RecentEntity;

import java.util.List;

class DetailAppendCallback implements MissedCallsListener {
    final MoreCallsCallback owner;

    DetailAppendCallback(MoreCallsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMissedCallsLoaded(List<RecentEntity> list) {
        owner.fragment.missedCalls.addAll(list);
        owner.fragment.adapter.notifyDataSetChanged();
    }
}
