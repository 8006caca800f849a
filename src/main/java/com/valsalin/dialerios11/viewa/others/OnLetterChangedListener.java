/*
 * Callback SideBar fires with the letter a touch moves onto.
 */
package com.valsalin.dialerios11.viewa.others;

public interface OnLetterChangedListener {
    void onLetterChanged(String str);
}
