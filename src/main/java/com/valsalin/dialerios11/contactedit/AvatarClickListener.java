/*
 * Opens the avatar action sheet when the avatar is tapped, handing the choice to an
 * AvatarActionListener that reaches the fragment through this object.
 */
package com.valsalin.dialerios11.contactedit;

import android.view.View;

import com.bigkoo.alertview.AlertView;

class AvatarClickListener implements View.OnClickListener {
    final UpdateContactFragment fragment;
    AvatarClickListener(UpdateContactFragment fragment){
            this.fragment = fragment;
    }
    @Override
            public void onClick(View v){
            // The order of the two option strings must match the positions AvatarActionListener
            // checks; reordering one without the other swaps the actions.
            AlertView action = new AlertView(
            "Change Avatar", null,
            "Cancel",null,
            new String[]{"Pick Photo From Gallery","Delete"},
            fragment.getActivity(), AlertView.Style.ActionSheet, new AvatarActionListener(this));
            action.setCancelable(true).show();
    }
}
