/*
 * Receives the loaded phone contacts and wires them into the add-member screen. The list is stored
 * in the shared DataCache and in both the full and the filtered field of the activity. An adapter
 * is then built over the filtered list and set on the contact list. The search box and side bar
 * listeners are attached last.
 */
package com.valsalin.dialerios11.screens;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.task.PhoneContactsListener;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.viewholder.ContactAdapter;

import java.util.List;

class AddMemberLoadListener implements PhoneContactsListener {

    final AddMemberActivity activity;

    AddMemberLoadListener(AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneContactsLoaded(List<ContactEntity> result) {
        // DataCache.contacts, filteredContacts and allContacts all refer to one list object, so
        // changing it in place through any of them, or clearing it as MainActivity.onDestroy does,
        // changes all three.
        DataCache.contacts = result;
        this.activity.filteredContacts = result;
        this.activity.allContacts = result;
        this.activity.adapter = new ContactAdapter(this.activity, this.activity.filteredContacts);
        this.activity.contactList.setAdapter(this.activity.adapter);
        // Both listeners are attached only here, after the adapter is set, so searching and the
        // side bar do nothing until contacts have arrived.
        this.activity.searchEdit.addTextChangedListener(this.activity);
        this.activity.sideBar.setOnTouchingLetterChangedListener(this.activity);
    }
}
