/*
 * A CheckBox that adds nothing of its own. Each constructor passes straight to CheckBox, and the
 * attribute-set constructor is the one layout inflation uses.
 */
package com.valsalin.dialerios11.viewa.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The app's CheckBox for layouts.
 */
public class CheckBoxNormalIP extends CheckBox {

    public CheckBoxNormalIP(Context context) {
        super(context);
    }

    public CheckBoxNormalIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxNormalIP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
