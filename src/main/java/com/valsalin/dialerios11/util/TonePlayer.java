/*
 * Plays keypad tones through one shared MediaPlayer, releasing the last player first so only one
 * tone sounds.
 */
package com.valsalin.dialerios11.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.valsalin.dialerios11.R;

public class TonePlayer {

    private static MediaPlayer mediaPlayer;

    /**
     * Indexed by digit value for 0 through 9; entries 10 and 11 are the two remaining keypad keys.
     */
    public static final int[] DIAL_TONES = {
            R.raw.key_0,
            R.raw.key_1,
            R.raw.key_2,
            R.raw.key_3,
            R.raw.key_4,
            R.raw.key_5,
            R.raw.key_6,
            R.raw.key_7,
            R.raw.key_8,
            R.raw.key_9,
            R.raw.key_hash,
            R.raw.key_start};

    /**
     * tone is a raw resource ID such as DIAL_TONES[5], not an index.
     */
    public static void playTone(Context context, int tone) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, tone);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }
}
