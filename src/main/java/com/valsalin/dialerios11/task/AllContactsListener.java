/*
 * Callback that receives the contact list once loading finishes.
 */
package com.valsalin.dialerios11.task;

import com.valsalin.dialerios11.model.ContactEntity;

import java.util.List;

public interface AllContactsListener {
    void onAllContactsLoaded(List<ContactEntity> result);
}
