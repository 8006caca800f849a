/*
 * Keeps the initial-letter label on the contact edit screen in step with the name field, writing
 * the upper-cased first character of the name into the fragment's label on each text change.
 */
package com.valsalin.dialerios11.contactedit;

import android.text.Editable;
import android.text.TextWatcher;

class InitialLetterWatcher implements TextWatcher {
    final UpdateContactFragment fragment;
    InitialLetterWatcher(final UpdateContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs only while no path-loaded avatar bitmap is set (uriBitmap is not checked); an empty
        // name leaves the label as it was.
        if (fragment.pathBitmap == null) {
            if (fragment.nameEdit.getText().length() > 0) {
                fragment.initialLabel.setText(fragment.nameEdit.getText().toString()
                        .substring(0, 1).toUpperCase());
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
