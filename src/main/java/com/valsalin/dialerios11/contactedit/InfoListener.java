/*
 * Callbacks a host activity gives InfoFragment for back and edit taps.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.model.BaseContactEntity;

public interface InfoListener {
    void onBack(int listType);

    void onEdit(BaseContactEntity entity, int listType);

}
