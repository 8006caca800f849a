/*
 * Callbacks for clicks in RecentAdapter rows.
 */
package com.valsalin.dialerios11.viewholder;

import android.view.View;

import com.valsalin.dialerios11.model.RecentEntity;

/**
 * Listener interface
 * @see com.valsalin.dialerios11.viewholder.RecentAdapter
 */
public interface RecentActionListener {
    /**
     * Gets the delete button and the row's bound position.
     */
    public void onItemButtonClick(View v, int position);

    /**
     * Gets the entry, possibly filled with the user's info.
     */
    public void onRecentClick(RecentEntity contactEntity);
}
