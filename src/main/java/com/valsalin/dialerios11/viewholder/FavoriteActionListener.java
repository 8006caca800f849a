package com.valsalin.dialerios11.viewholder;

import android.view.View;

import com.valsalin.dialerios11.model.ContactEntity;

/**
 * Listener interface
 *
 * @see com.valsalin.dialerios11.viewholder.FavoriteAdapter
 * @see com.valsalin.dialerios11.viewholder.FavoriteItemClickListener
 * @see com.valsalin.dialerios11.viewholder.FavoriteContactClickListener
 */
public interface FavoriteActionListener {
    /**
     * Handle event when click button in item of list favorite contact
     *
     * @param v
     * @param position
     */
    public void onItemButtonClick(View v, int position);

    /**
     * Handle event when click a contact in list favorite contact
     *
     * @param contactEntity
     */
    public void onContactClick(ContactEntity contactEntity);
}
