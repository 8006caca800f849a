/*
 * Callback that receives the phone contact list once loading finishes.
 */
package com.valsalin.dialerios11.task;

import com.valsalin.dialerios11.model.ContactEntity;

import java.util.List;

public interface PhoneContactsListener {
    void onPhoneContactsLoaded(List<ContactEntity> result);
}
