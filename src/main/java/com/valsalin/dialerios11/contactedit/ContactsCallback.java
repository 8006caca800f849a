/*
 * Receives phone contacts loaded in the background. If the cache is empty, or the new list is
 * non-empty and differs in size from the cache, it replaces DataCache.contacts and wires
 * ContactsFragment's list, search box and letter side bar to it. Otherwise it changes nothing.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.task.PhoneContactsListener;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.viewholder.ContactAdapter;

import java.util.List;

class ContactsCallback implements PhoneContactsListener {
    final ContactsFragment fragment;

    ContactsCallback(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhoneContactsLoaded(List<ContactEntity> list) {
        // Example: a cache of 120 is replaced by a new list of 121, but not by a different list of
        // 120. An empty list replaces only an empty cache.
        if (DataCache.contacts.size() == 0
                || (list.size() > 0 && list.size() != DataCache.contacts.size()) ) {
            DataCache.contacts = list;
            fragment.allContacts = DataCache.contacts;
            fragment.filteredContacts = DataCache.contacts;
            fragment.adapter = new ContactAdapter(fragment.getActivity(), fragment.filteredContacts);
            fragment.listView.setAdapter(fragment.adapter);
            // addTextChangedListener adds a watcher, so each accepted load registers the fragment
            // again.
            fragment.searchEditText.addTextChangedListener(fragment);
            fragment.sideBar.setOnTouchingLetterChangedListener(fragment);
            fragment.sideBar.setTextView(fragment.letterHint);
        }
    }
}
