/*
 * Click handler for a recent row's delete button: it forwards the clicked view and the bound
 * position to the adapter's listener when one is set.
 */
package com.valsalin.dialerios11.viewholder;

import android.view.View;

class RecentItemClickListener implements View.OnClickListener {
    final RecentAdapter adapter;
    final int position;

    RecentItemClickListener(RecentAdapter recentAdapter, int position) {
        this.adapter = recentAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemButtonClick(v, position);
        }
    }
}
