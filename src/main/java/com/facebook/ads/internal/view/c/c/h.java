/*
 * Declares the calls a video view must support: loading from a Uri or an MPD string, start, pause,
 * seeking, volume, full screen, size and position queries, and state changes reported to a j
 * listener.
 */
package com.facebook.ads.internal.view.c.c;

import android.net.Uri;
import android.view.View;

public interface h {
    void a();

    void a(boolean value);

    void b();

    int getCurrentPosition();

    int getDuration();

    long getInitialBufferTime();

    i getState();

    int getVideoHeight();

    int getVideoWidth();

    View getView();

    float getVolume();

    void pause();

    void seekTo(int position);

    void setControlsAnchorView(View view);

    void setFullScreen(boolean fullScreen);

    void setRequestedVolume(float volume);

    void setVideoMPD(String mpd);

    void setVideoStateChangeListener(j listener);

    void setup(Uri uri);

    void start();
}
