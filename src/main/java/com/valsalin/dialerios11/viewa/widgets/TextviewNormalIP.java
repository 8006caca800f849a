/*
 * A TextView that adds nothing of its own. Each constructor passes straight to TextView, and
 * inflation from XML goes through the two-argument constructor.
 */
package com.valsalin.dialerios11.viewa.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView for layouts.
 */
public class TextviewNormalIP extends TextView {

    public TextviewNormalIP(Context context) {
        super(context);
    }

    public TextviewNormalIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextviewNormalIP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
