/*
 * Builds one keypad key by inflating item_button_keypad into this frame. It reads two strings from
 * the AppStyleables.CustomShapeNum attributes and shows both upper-cased, one on the button and
 * one on the label, and gives the button the bgr_numpress background.
 */
package com.valsalin.dialerios11.viewa.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valsalin.dialerios11.AppStyleables;
import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

public class CustomShapeNum extends FrameLayout {

    private TextviewNormalIP numberButton;
    private TextviewNormalIP numberLabel;

    /**
     * This constructor skips init, so no layout is inflated and both text views stay null.
     */
    public CustomShapeNum(Context context) {
        super(context);
    }

    public CustomShapeNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomShapeNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.item_button_keypad, this);
            numberButton = (TextviewNormalIP) findViewById(R.id.btn_partial_shape);
            numberLabel = (TextviewNormalIP) findViewById(R.id.txv_partial_shape);

            // Load attributes
            TypedArray a = context.obtainStyledAttributes(attrs,
                    AppStyleables.CustomShapeNum, defStyleAttr, 0);
            // Index 1 supplies the label text and index 0 the button text; both must be set in
            // XML, since a missing one gives null and toUpperCase would throw.
            String title = a.getString(1);
            String number = a.getString(0);
            a.recycle();
            numberLabel.setText(title.toUpperCase());
            numberButton.setText(number.toUpperCase());

            // Only the button gets the pressed-state background; the label keeps the one from the
            // layout.
            numberButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bgr_numpress));
        }
    }
}
