/*
 * After a favorite row is laid out, sets the swipe list's left offset to the width of the row's
 * left part minus the delete button's width, then unregisters itself so it runs only once. For
 * example, 720 px minus 180 px gives an offset of 540.
 */
package com.valsalin.dialerios11.viewholder;

import android.os.Build;
import android.view.ViewTreeObserver;

class FavoriteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FavoriteAdapter adapter;
    final FavoriteHolder holder;

    FavoriteLayoutListener(FavoriteAdapter adapter, FavoriteHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        adapter.swipeListView.setOffsetLeft(
                holder.itemLeft.getMeasuredWidth()
                        - holder.deleteButton.getMeasuredWidth()
        );
        // Before Jelly Bean only removeGlobalOnLayoutListener exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            holder.itemLeft.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        else
            holder.itemLeft.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
    }
}
