/*
 * Touch listener that shows or hides the controller's f object on each finger release, but does
 * nothing while the controller's r flag is set.
 */
package com.facebook.ads.internal.view.c.c;

import android.view.MotionEvent;
import android.view.View;

class g implements View.OnTouchListener {
    final e a;

    g(e controller) {
        a = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Toggles the media controls when the touch is released
        if (!this.a.r && this.a.f != null && event.getAction() == MotionEvent.ACTION_UP) {
            if (this.a.f.isShowing()) {
                this.a.f.hide();
            } else {
                this.a.f.show();
            }
        }
        // Returning true consumes every touch event, including down and move, so other handlers
        // never receive them.
        return true;
    }
}
