package com.valsalin.dialerios11.viewa.widgets;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * A prompt with a title, a text, an image and two buttons, drawn by the sweetalert library; type
 * 4 is its custom-image type.
 */
public class MessageDialog extends SweetAlertDialog {

    public MessageDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public MessageDialog setCancelClickListener(final DialogButtonListener listener) {
        super.setCancelClickListener(dialog -> listener.onClick(this));
        return this;
    }

    public MessageDialog setConfirmClickListener(final DialogButtonListener listener) {
        super.setConfirmClickListener(dialog -> listener.onClick(this));
        return this;
    }

    public void close() {
        dismiss();
    }
}
