/*
 * Row handler for the adapter built in InitialLoadCallback, reaching the fragment through its
 * owner. A tap forwards the entry to the host's ContactActionListener with source 1. The row
 * button calls deleteCallLog for that row's number and then removes the row's entry from the
 * fragment's lists.
 */
package com.valsalin.dialerios11.contactedit;

import android.provider.CallLog;
import android.view.View;

import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.util.CallAndContactQueries;
import com.valsalin.dialerios11.viewholder.RecentActionListener;

class RecentItemActionListener implements RecentActionListener {
    final InitialLoadCallback owner;

    RecentItemActionListener(InitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRecentClick(RecentEntity entity) {
        owner.fragment.listener.onContactAction(entity, 1);
    }

    @Override
    public void onItemButtonClick(View itemView, int clickedPosition) {
        int numberOfDeleted = CallAndContactQueries.deleteCallLog(
                owner.fragment.getActivity(),
                owner.fragment.displayList.get(clickedPosition).getPhoneNumber()
        );
        // A result of 0 passes this check too, so the lists are trimmed even when the log reported
        // nothing deleted.
        if (numberOfDeleted >= 0) {
            // displayList is allCalls or missedCalls itself, so the row is taken before any
            // removal. In the all view, a row whose first call was missed is also dropped from
            // missedCalls. Entries are matched by object, not by number.
            RecentEntity deleted = owner.fragment.displayList.get(clickedPosition);
            if (owner.fragment.showAll) {
                // Failures are printed and skipped, so the displayList removal and the refresh
                // below still run.
                try {
                    if (deleted.getListTimeCall().get(0).getCallType() == CallLog.Calls.MISSED_TYPE) {
                        owner.fragment.missedCalls.remove(deleted);
                    }
                    owner.fragment.allCalls.remove(deleted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // In the Missed view the entry is removed from both lists whatever its call type.
                try {
                    owner.fragment.missedCalls.remove(deleted);
                    owner.fragment.allCalls.remove(deleted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                owner.fragment.displayList.remove(deleted);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            owner.fragment.adapter.notifyDataSetChanged();
            // Closes the swiped-open row once the list has changed.
            owner.fragment.listView.closeOpenedItems();
        }
    }

}
