/*
 * Callback from the add-contact form to its host, carrying back the type given at creation.
 */
package com.valsalin.dialerios11.contactedit;

public interface AddContactListener {
    void onContactAdded(int type);
}
