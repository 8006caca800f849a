/*
 * An EditText that adds nothing of its own. Each constructor passes straight to EditText, and
 * inflation from XML goes through the two-argument constructor.
 */
package com.valsalin.dialerios11.viewa.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText for layouts.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
