/*
 * Receives loaded phone contacts for an AddFavoriteFragment and sets them up there. The list
 * becomes the shared DataCache.contacts and both the owner's full and filtered lists, a new
 * adapter is attached, the search box and side bar start reporting to the owner, and the progress
 * wheel is hidden.
 */
package com.valsalin.dialerios11.contactedit;

import android.view.View;

import com.valsalin.dialerios11.viewholder.ContactAdapter;
import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.task.PhoneContactsListener;
import com.valsalin.dialerios11.model.ContactEntity;

import java.util.List;

class ContactsLoadListener implements PhoneContactsListener{
    final AddFavoriteFragment owner;
    ContactsLoadListener(AddFavoriteFragment owner){
        this.owner=owner;
    }
    @Override
    public void onPhoneContactsLoaded(List<ContactEntity> list) {
        DataCache.contacts=list;
        owner.filteredContacts = list;
        owner.contacts = list;
        owner.adapter = new ContactAdapter(owner.getActivity(), owner.filteredContacts);
        owner.listView.setAdapter(owner.adapter);
        owner.searchView.addTextChangedListener(owner);
        owner.sideBar.setOnTouchingLetterChangedListener(owner);
        owner.progressWheel.setVisibility(View.GONE);
    }
}
