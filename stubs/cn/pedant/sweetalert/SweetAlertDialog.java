// Hands on to the sweetalert library, whose dialog lives in cn.pedant.SweetAlert; this class
// gives it the lower-case package and listener type that the app calls.
package cn.pedant.sweetalert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public SweetAlertDialog setCancelClickListener(final OnSweetClickListener listener) {
        super.setCancelClickListener(dialog -> listener.onClick(this));
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(final OnSweetClickListener listener) {
        super.setConfirmClickListener(dialog -> listener.onClick(this));
        return this;
    }
}
