/*
 * A subclass that adds nothing to the library's wheel. Its look and behaviour come entirely from
 * the parent class and the layout's attributes.
 */
package com.valsalin.dialerios11.viewa.others;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading spinner of the lists, drawn by the materialish-progress library.
 */
public class ProgressWheel extends com.pnikosis.materialishprogress.ProgressWheel {

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
