/*
 * Click handler that sends the contacts fragment's host listener a dial request with an empty
 * number and action code 5.
 */
package com.valsalin.dialerios11.contactedit;

import android.view.View;

class ContactAddClickListener implements View.OnClickListener{
    final  ContactsFragment fragment;
    ContactAddClickListener(ContactsFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onDialRequest("",5);
    }
}
