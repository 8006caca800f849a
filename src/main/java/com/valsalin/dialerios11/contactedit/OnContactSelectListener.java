/*
 * Callback for a chosen contact; ClearClickListener passes null to report none.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.model.ContactEntity;

public interface OnContactSelectListener {
    void onContactSelected(ContactEntity contactEntity);
}
