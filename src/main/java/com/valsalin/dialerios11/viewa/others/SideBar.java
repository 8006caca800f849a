/*
 * Draws a vertical strip of 27 letter slots (A to Z, then #) and maps touches to them.
 * dispatchTouchEvent turns the touch y into a slot index. On a change of slot it notifies the
 * listener, shows the letter in an optional overlay TextView and stores selectedIndex. onDraw then
 * draws that letter larger and bold. Lifting the finger clears the selection and hides the
 * overlay.
 */
package com.valsalin.dialerios11.viewa.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valsalin.dialerios11.R;

public class SideBar extends View {
    private OnLetterChangedListener listener;
   /**
    * The array length sets both the number of drawn slots and the touch-to-slot mapping, so
    * entries must stay in display order.
    */
   public static String[] LETTERS = {"A","B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T","U", "V", "W", "X", "Y", "Z", "#"};


    /**
     * -1 means no letter is selected, and nothing is drawn highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView letterOverlay;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet set) {
        super(context, set);
    }

    public SideBar(Context context, AttributeSet set, int theme) {
        super(context, set, theme);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        int action = motionEvent.getAction();
        float y = motionEvent.getY();
        OnLetterChangedListener listener = this.listener;
        int selectedIndex = this.selectedIndex;
        // The slot is the touch's share of the height times 27, e.g. height 540 and y 100 give
        // 100/540*27 = 5, the letter F. The cast truncates toward zero, so y of -10 gives 0 (A),
        // while larger out-of-view values are rejected below.
        int Index = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            // Lifting the finger resets the selection without calling the listener; every other
            // action, including down, move and cancel, takes the default branch.
            case MotionEvent.ACTION_UP:
                this.selectedIndex = -1;
                invalidate();
                if (letterOverlay != null) {
                    letterOverlay.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the slot changes, so moving inside one slot does
                // not repeat the callback.
                if (selectedIndex != Index) {
                    if (Index >= 0 && Index < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[Index]);
                        }
                        if (letterOverlay != null) {
                            letterOverlay.setText(LETTERS[Index]);
                            letterOverlay.setVisibility(View.VISIBLE);
                        }
                        this.selectedIndex = Index;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, so views behind the strip never receive these touches.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, e.g. 545/27 = 20, leaves up to 26 pixels unused at the bottom, while
        // touches use the full float height, so drawn and touch slots can drift slightly apart.
        int singeHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#2E6EF6"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(R.dimen._9sdp));
            if (i == selectedIndex) {
                paint.setTextSize(getResources().getDimension(R.dimen._15sdp));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Each letter's baseline sits at the bottom of its slot, e.g. slot 0 at y 20 when
            // singeHeight is 20.
            float yPos = singeHeight * i + singeHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears size and bold after each letter, which is why the paint settings are
            // set again on every pass and the highlight does not spill onto later letters.
            paint.reset();

        }

    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The overlay is optional; with none set, only the listener and the highlight react to
     * touches.
     */
    public void setTextView(TextView textView) {
        this.letterOverlay = textView;
    }
}
