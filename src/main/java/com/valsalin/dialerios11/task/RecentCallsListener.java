/*
 * Callback that receives the grouped recent calls once loading finishes.
 */
package com.valsalin.dialerios11.task;

import com.valsalin.dialerios11.model.RecentEntity;

import java.util.List;

public interface RecentCallsListener {
    void onRecentCallsLoaded(List<RecentEntity> result);
}
