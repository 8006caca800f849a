/*
 * Shows a header with a single title taken from the header_history_layout layout. When built from
 * XML, the initial title is read from the android:text attribute; setText can replace it later.
 */
package com.valsalin.dialerios11.viewa.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valsalin.dialerios11.R;

public class HeaderView extends FrameLayout {

    private TextView titleView;

    public HeaderView(Context context) {
        super(context);
        init(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.header_history_layout, this);
            titleView = (TextView) findViewById(R.id.txv_partial_header_history);
            // attrs is null when the view is built in code, so the title then stays as the layout
            // defines it.
            if (attrs != null) {
                // getAttributeValue returns null when android:text is absent, which clears the
                // title.
                String title = attrs
                        .getAttributeValue(
                                "http://schemas.android.com/apk/res/android",
                                "text");

                titleView.setText(title);
            }
        }
    }

    /**
     * Needs init to have inflated the layout; if the inflater was missing, titleView is null here.
     */
    public void setText(String title) {
        titleView.setText(title);
    }

}
