package com.valsalin.dialerios11.contactedit;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final UpdateContactFragment fragment;
    AvatarClickListener(UpdateContactFragment fragment){
            this.fragment = fragment;
    }
    @Override
            public void onClick(View v){
            // Keep these labels in step with AvatarActionListener, which maps 0 to gallery pick
            // and 1 to avatar reset.
            com.a.a.b action = new com.a.a.b(
            "Change Avatar", null,
            "Cancel",null,
            new String[]{"Pick Photo From Gallery","Delete"},
            fragment.getActivity(), com.a.a.i.ActionSheet, new AvatarActionListener(this));
            action.a(true).e();
    }
}
