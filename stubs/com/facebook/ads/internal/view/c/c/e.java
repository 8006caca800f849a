// Stand-in for the ad SDK's video controller type that g.java reads; no ads are played.
package com.facebook.ads.internal.view.c.c;

import android.widget.MediaController;

class e {
    /** Set while touches must not toggle the controls. */
    boolean r;
    /** The media controls, when there are any. */
    MediaController f;
}
