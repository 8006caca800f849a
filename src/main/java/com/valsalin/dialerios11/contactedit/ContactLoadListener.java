/*
 * Receives the loaded favorites for FavoritesFragment, stores them on the fragment and binds a new
 * FavoriteAdapter, whose row actions go to a FavoritesAdapterHandler. A null result leaves the
 * fragment's list and adapter as they were.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.viewholder.FavoriteAdapter;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.task.AllContactsListener;

import java.util.List;

class ContactLoadListener implements AllContactsListener {
        final FavoritesFragment fragment;
        ContactLoadListener(FavoritesFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onAllContactsLoaded(List<ContactEntity> result) {
            if(result != null)
            {
                fragment.favorites = result;
                fragment.favoritesAdapter = new FavoriteAdapter(fragment.getActivity(),fragment.favorites, fragment.swipeListView, new FavoritesAdapterHandler(this));
                fragment.swipeListView.setAdapter(fragment.favoritesAdapter);
            }
        }
}
