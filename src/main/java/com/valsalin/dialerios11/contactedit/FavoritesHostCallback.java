/*
 * Callbacks the favorites screen sends to its host: the add button, and an action on a contact
 * with a mode.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.model.BaseContactEntity;

public interface FavoritesHostCallback {
        void onAddClicked();
        void onContactAction(BaseContactEntity contact, int mode);
}
