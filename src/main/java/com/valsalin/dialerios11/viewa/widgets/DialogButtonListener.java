package com.valsalin.dialerios11.viewa.widgets;

/**
 * Told when a MessageDialog button is tapped.
 */
public interface DialogButtonListener {
    void onClick(MessageDialog dialog);
}
