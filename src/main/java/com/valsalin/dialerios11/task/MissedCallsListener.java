/*
 * Callback that receives the missed-call entries filtered by MissedCallsTask.
 */
package com.valsalin.dialerios11.task;

import com.valsalin.dialerios11.model.RecentEntity;

import java.util.List;

public interface MissedCallsListener {
    void onMissedCallsLoaded(List<RecentEntity> result);
}
