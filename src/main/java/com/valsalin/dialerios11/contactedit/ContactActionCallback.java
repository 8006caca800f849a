/*
 * Callback for a screen reporting that a contact was changed, with its mode.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.model.BaseContactEntity;

public interface ContactActionCallback {
        void onContactUpdated(BaseContactEntity contact, int mode);
}
