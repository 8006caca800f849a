/*
 * Click handler that passes null to the owning fragment's contact selection listener, reporting
 * that no contact is chosen.
 */
package com.valsalin.dialerios11.contactedit;

import android.view.View;

class ClearClickListener implements View.OnClickListener{
    final  AddFavoriteFragment owner;
     ClearClickListener(AddFavoriteFragment owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.listener.onContactSelected(null);
    }
}
