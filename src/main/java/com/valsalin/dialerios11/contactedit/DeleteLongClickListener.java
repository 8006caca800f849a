/*
 * Long press on delete empties the whole number: clearing dialedNumber first makes deleteDigit
 * take its reset branch, and returning true consumes the press.
 */
package com.valsalin.dialerios11.contactedit;

import android.view.View;

class DeleteLongClickListener implements View.OnLongClickListener {
    final  KeypadFragment keypad;

    DeleteLongClickListener(KeypadFragment keypad){
        this.keypad=keypad;
    }

    @Override
    public boolean onLongClick(View v){
        keypad.dialedNumber = "";
        keypad.deleteDigit();
        return true;
    }
}
