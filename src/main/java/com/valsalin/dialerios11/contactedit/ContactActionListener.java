/*
 * Host callback for a chosen contact or call entry; RecentsFragment always passes 1 as addedFrom.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.model.BaseContactEntity;

public interface ContactActionListener {
    void onContactAction(BaseContactEntity contactEntity, int addedFrom);
}
