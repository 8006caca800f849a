/*
 * Click handler for a favorite row's delete button: it forwards the clicked view and the bound
 * position to the adapter's listener when one is set.
 */
package com.valsalin.dialerios11.viewholder;

import android.view.View;

class FavoriteItemClickListener implements View.OnClickListener {

    final FavoriteAdapter adapter;
    final int position;

    FavoriteItemClickListener(FavoriteAdapter favoriteAdapter, int position) {
        this.adapter = favoriteAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemButtonClick(v, position);
        }
    }
}
