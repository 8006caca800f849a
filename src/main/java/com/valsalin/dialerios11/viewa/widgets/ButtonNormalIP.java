/*
 * A Button that adds nothing of its own. The three constructors only pass through, and the
 * two-argument one is what layout inflation calls with the XML attributes.
 */
package com.valsalin.dialerios11.viewa.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's Button for layouts.
 */
public class ButtonNormalIP extends Button {

    public ButtonNormalIP(Context context) {
        super(context);
    }

    public ButtonNormalIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonNormalIP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
