/*
 * Click handler for a favorite row's info icon: it passes the favorite at its bound position to
 * the adapter's listener, or does nothing when that listener is null.
 */
package com.valsalin.dialerios11.viewholder;

import android.view.View;

import com.valsalin.dialerios11.model.ContactEntity;

class FavoriteContactClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    final int position;

    FavoriteContactClickListener(FavoriteAdapter favoriteAdapter, int position) {
        this.adapter = favoriteAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            ContactEntity contact = adapter.getFavorite(position);
            adapter.listener.onContactClick(contact);
        }
    }
}
