/*
 * Slides a row's front view sideways with setTranslationX and keeps a set of the fronts that are
 * open. On a down event, trackSwipe finds the row under the finger. Once the finger has moved past
 * the touch slop, and more sideways than up or down, the list's own press and scroll are
 * cancelled. From then on the front follows the finger, held between 0 and -openDistance. On up or
 * cancel it snaps open if it was dragged past half that distance, and closed otherwise. Open state
 * is kept per row view, not per position.
 */
package com.valsalin.dialerios11.viewa.swipelistviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valsalin.dialerios11.callback.ItemCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * A list whose rows slide left to uncover what lies under them. A row is a ViewGroup whose last
 * child is the front part and whose first child is the back part. Sliding the front part to the
 * left stops when only offsetLeft pixels of the row still show. A tapped row is reported to the
 * listener's select.
 */
public class SwipeListView extends ListView {

    private ItemCallback listener;
    /**
     * The pixels of the row still showing when it is open. It is 0 until setOffsetLeft is called,
     * and then a front opens the full width of its row.
     */
    private float offsetLeft;
    private final int touchSlop;
    private final Set<View> openedFronts = new HashSet<>();
    private float downX, downY;
    /**
     * The front under the last down event. It is null when the touch began off every row, or on a
     * row with fewer than two children.
     */
    private View swipingFront;
    /**
     * True from the moment a drag is taken as a swipe until the up or cancel event.
     */
    private boolean swiping;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // How far a finger must travel before its movement counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(ItemCallback listener) {
        this.listener = listener;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /**
     * When on, a long press opens the pressed row; when off, a long press does nothing.
     */
    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
        // Returning true consumes the long press, so no item click follows it.
        setOnItemLongClickListener(openOnLongPress ? (parent, row, position, id) -> {
            openFront(frontOf(row), true);
            return true;
        } : null);
    }

    /**
     * Slides every open row back.
     */
    public void closeOpenedItems() {
        // Iterates over a copy, because openFront removes each front from openedFronts while the
        // loop runs.
        for (View front : new HashSet<>(openedFronts)) {
            openFront(front, false);
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (listener != null) {
            // Header rows are subtracted, so the first data row is 0. With one header, tapping the
            // header reports -1.
            listener.select(position - getHeaderViewsCount());
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once trackSwipe returns true, the list takes the rest of the gesture away from the row's
        // children.
        return trackSwipe(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return trackSwipe(event) || super.onTouchEvent(event);
    }

    /**
     * Follows a horizontal drag on a row; returns true while the drag belongs to the swipe.
     */
    private boolean trackSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                int position = pointToPosition((int) downX, (int) downY);
                // getChildAt takes an index among the visible children, hence the first visible
                // position is subtracted.
                swipingFront = position == INVALID_POSITION ? null : frontOf(getChildAt(position - getFirstVisiblePosition()));
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // With a slop of 8, a move of 10 right and 4 down starts a swipe, while 10 right
                // and 12 down does not.
                if (!swiping && swipingFront != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    // Sends a cancel to ListView's own handling, so its pressed state and
                    // scrolling stop once the row takes over the drag.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // An open front starts from its open position, so dragging right closes it.
                    // With an open distance of 300, an open row dragged 100 to the right sits at
                    // -200.
                    float start = openedFronts.contains(swipingFront) ? -openDistance(swipingFront) : 0;
                    swipingFront.setTranslationX(Math.max(-openDistance(swipingFront), Math.min(0, start + dx)));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // With a distance of 300, a front at -160 opens and one at -140 closes.
                    openFront(swipingFront, -swipingFront.getTranslationX() > openDistance(swipingFront) / 2);
                    return true;
                }
                return false;
            default:
                // Other actions, such as a second pointer, stay with the swipe while one is in
                // progress.
                return swiping;
        }
    }

    private float openDistance(View front) {
        // The row width minus offsetLeft, never below 0. For example, a 1080 pixel row with
        // offsetLeft 200 opens by 880.
        return Math.max(0, ((View) front.getParent()).getWidth() - offsetLeft);
    }

    private void openFront(View front, boolean open) {
        if (front == null) {
            return;
        }
        // Jumps straight to the end position, without an animation.
        front.setTranslationX(open ? -openDistance(front) : 0);
        if (open) {
            openedFronts.add(front);
        } else {
            openedFronts.remove(front);
        }
    }

    private static View frontOf(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            // The last child is the front because it is drawn over the earlier children.
            return group.getChildAt(group.getChildCount() - 1);
        }
        return null;
    }
}
