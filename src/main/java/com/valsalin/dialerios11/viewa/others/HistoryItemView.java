/*
 * Shows one call-history row with time, type and duration text views from item_lichsu_layout. It
 * can only be built in code; init seeds time and type from the AppStyleables.CustomHistory styled
 * attributes, and bind later overwrites all three values.
 */
package com.valsalin.dialerios11.viewa.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalin.dialerios11.AppStyleables;
import com.valsalin.dialerios11.R;

public class HistoryItemView extends RelativeLayout {

    private TextView timeText;
    private TextView typeText;
    private TextView durationText;

    /**
     * This is the only constructor, so the view cannot be inflated from an XML layout, which needs
     * a (Context, AttributeSet) constructor.
     */
    public HistoryItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.item_lichsu_layout, this);
            timeText = (TextView) findViewById(R.id.txv_partial_item_history__time);
            typeText = (TextView) findViewById(R.id.txv_partial_item_history__type);
            durationText = (TextView) findViewById(R.id.txv_partial_item_history__call_duration);
            // With null attrs and defStyleAttr 0, values can come only from the theme, so the
            // texts set below may be null until bind is called.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    AppStyleables.CustomHistory, defStyleAttr, 0);

            // Only time and type are seeded here; duration stays as the layout defines it.
            timeText.setText(a.getString(0));
            typeText.setText(a.getString(1));
            a.recycle();
        }
    }

    public void bind(String time, String type, String duration) {

        timeText.setText(time);
        typeText.setText(type);
        durationText.setText(duration);

    }

}
