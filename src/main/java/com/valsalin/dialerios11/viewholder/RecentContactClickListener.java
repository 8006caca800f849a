/*
 * Click handler for a recent row's info icon. When a listener is set, it stores the position in
 * DataCache.selectedPosition and takes the entry from the adapter. If the entry's number equals
 * the user's saved number, it marks the entry as the user's and copies in the saved name and
 * avatar path, then passes it to onRecentClick. The entry object itself is changed.
 */
package com.valsalin.dialerios11.viewholder;

import android.view.View;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.util.SharedPrefs;

class RecentContactClickListener implements View.OnClickListener {
    final RecentAdapter adapter;
    final int position;

    RecentContactClickListener(RecentAdapter recentAdapter, int position) {
        this.adapter = recentAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
        	
        	DataCache.selectedPosition = position;
            
        	RecentEntity recent = adapter.getRecent(position);

            // process my info
            ContactEntity myInfo = SharedPrefs.getMyInfo(adapter.context);
            if(recent.getPhoneNumber().equals(myInfo.getPhoneNumber())){
                recent.setMyInfo(true);
                recent.setAvatarPath(myInfo.getAvatarPath());
                recent.setName(myInfo.getName());
            }

            adapter.listener.onRecentClick(recent);
        }
    }
}
