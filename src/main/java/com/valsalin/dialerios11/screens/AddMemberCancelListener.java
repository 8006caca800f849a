/*
 * Click handler that finishes the AddMemberActivity it was built with, closing that screen on any
 * click.
 */
package com.valsalin.dialerios11.screens;

import android.view.View;

class AddMemberCancelListener implements View.OnClickListener {

    final AddMemberActivity activity;

    AddMemberCancelListener(AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
