/*
 * Host callback for a number plus an integer action code.
 */
package com.valsalin.dialerios11.contactedit;

public interface OnDialActionListener {
    void onDialRequest(String number,int actionType);
}
