/*
 * Replaces RecentsFragment's missedCalls with the list built from the first page, without
 * refreshing the adapter; a displayList that still points to the old list keeps showing it.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.task.MissedCallsListener;
import com.valsalin.dialerios11.model.RecentEntity;

import java.util.List;

class DetailLoadCallback implements MissedCallsListener {
    final InitialLoadCallback owner;

    DetailLoadCallback(InitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMissedCallsLoaded(List<RecentEntity> list) {
        owner.fragment.missedCalls = list;
    }
}
