/*
 * Handles taps in a favorites row. The row button removes that favorite, saves the shortened list
 * to shared preferences, redraws the list and closes any swiped-open rows. Tapping the contact
 * passes it to the host with mode 0.
 */
package com.valsalin.dialerios11.contactedit;

import android.view.View;

import com.valsalin.dialerios11.viewholder.FavoriteActionListener;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.SharedPrefs;

class FavoritesAdapterHandler implements FavoriteActionListener {
        final ContactLoadListener parent;
        FavoritesAdapterHandler(ContactLoadListener parent){
            this.parent = parent;
        }
        @Override
        public void onItemButtonClick(View rowView, int position) {
            // position indexes fragment.favorites, the list given to the adapter in
            // ContactLoadListener. The removal must come before the save and the redraw, so both
            // see the shortened list.
            parent.fragment.favorites.remove(position);
            SharedPrefs.saveFavorites(parent.fragment.getActivity(), parent.fragment.favorites);
            parent.fragment.favoritesAdapter.notifyDataSetChanged();
            parent.fragment.swipeListView.closeOpenedItems();
        }

        @Override
        public void onContactClick(ContactEntity contactEntity) {
            parent.fragment.hostCallback.onContactAction(contactEntity, 0);
        }
}
