/*
 * On every global layout of a recent row, sets the swipe list's left offset to the left layout's
 * width minus the delete button's width, for example 720 minus 180 gives 540 px.
 */
package com.valsalin.dialerios11.viewholder;

import android.view.ViewTreeObserver;

class RecentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecentAdapter adapter;
    final RecentViewHolder holder;

    RecentLayoutListener(RecentAdapter adapter, RecentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        adapter.swipeListView.setOffsetLeft(holder.leftLayout.getMeasuredWidth() - holder.deleteButton.getMeasuredWidth());
    }
}
