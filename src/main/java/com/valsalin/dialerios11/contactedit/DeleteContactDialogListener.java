/*
 * Handles the confirm button of a delete-contact dialog. It deletes the contact by phone number
 * and name, updates the matching DataCache list, and tells the fragment's listener. A successful
 * delete in modes 1 or 2 sets fragment.contact to null, so the listener then receives null. On a
 * failure it receives the unchanged contact.
 */
package com.valsalin.dialerios11.contactedit;

import android.content.DialogInterface;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.util.ContactEditor;
import com.valsalin.dialerios11.util.ToastUtil;

class DeleteContactDialogListener implements DialogInterface.OnClickListener {
        final UpdateContactFragment fragment;
        DeleteContactDialogListener(UpdateContactFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public void onClick(DialogInterface dialog,
                            int which) {

            if (ContactEditor.deleteContact(fragment.getActivity(), fragment.contact.getPhoneNumber(),
                    fragment.contact.getName())) {
                // mode 2 edits the cached contacts list, mode 1 the cached recents list
                if(fragment.mode == 2){
                    // Position 0 is refused. Contacts are offset by one, so selectedPosition 3
                    // removes contacts index 2.
                    if(DataCache.selectedPosition > 0){
                        DataCache.contacts.remove(DataCache.selectedPosition-1);
                        ToastUtil.showToast(fragment.getActivity(),
                                fragment.getString(R.string.success));
                        fragment.contact = null;
                    }else{
                        ToastUtil.showToast(fragment.getActivity(),
                                fragment.getString(R.string.cannot_delete_contact));
                    }
                }
                else if(fragment.mode == 1){
                    // Blanks the name of the recent entry at selectedPosition, with no offset,
                    // instead of removing the row. Position 0 is refused here too.
                    if(DataCache.selectedPosition > 0){
                        DataCache.recents.get(DataCache.selectedPosition).setName("");
                        ToastUtil.showToast(fragment.getActivity(),
                                fragment.getString(R.string.success));
                        fragment.contact = null;
                    }else{
                        ToastUtil.showToast(fragment.getActivity(),
                                fragment.getString(R.string.cannot_delete_contact));
                    }
                }
            }
            else {
                // The delete call failed, so both caches are left unchanged.
                ToastUtil.showToast(fragment.getActivity(),
                        fragment.getString(R.string.cannot_delete_contact));
            }
            // Reached on every path. With a mode other than 1 or 2, a successful delete shows no
            // toast and passes the contact unchanged.
            fragment.listener.onContactUpdated(fragment.contact, fragment.mode);
        }
}
