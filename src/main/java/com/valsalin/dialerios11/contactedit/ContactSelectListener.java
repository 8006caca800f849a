/*
 * Host callback with two entry points: one acts on a contact or call entry with a source code, and
 * the other dials a number with a type.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.model.BaseContactEntity;

public interface ContactSelectListener {
    void onContactAction(BaseContactEntity contactEntity, int addedFrom);

    void onDialRequest(String phoneNumber, int type);
}
