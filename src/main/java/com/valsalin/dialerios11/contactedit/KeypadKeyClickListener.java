/*
 * Maps each keypad button to its character and tone: the clicked view is compared by identity with
 * the fragment's button fields, and the first match appends its character through appendDigit and
 * plays a tone through playKeySound. The fields must be set by initViews before any click; a view
 * matching none does nothing.
 */
package com.valsalin.dialerios11.contactedit;

import android.view.View;

import com.valsalin.dialerios11.util.TonePlayer;

class KeypadKeyClickListener implements View.OnClickListener{
    final  KeypadFragment keypad;
    KeypadKeyClickListener(KeypadFragment keypad){
        this.keypad=keypad;
    }
    @Override
    public void onClick(View v) {
        // Digit keys use the tone at their own value as index, so 0 plays DIAL_TONES[0] and 9
        // plays DIAL_TONES[9].
        if (v==keypad.num1Button){
            keypad.appendDigit("1");
            keypad.playKeySound(TonePlayer.DIAL_TONES[1]);

        }else
        if(v==keypad.num2Button){
            keypad.appendDigit("2");
            keypad.playKeySound(TonePlayer.DIAL_TONES[2]);
        }else
        if(v==keypad.num3Button){
            keypad.appendDigit("3");
            keypad.playKeySound(TonePlayer.DIAL_TONES[3]);
        }else
        if(v==keypad.num4Button){
            keypad.appendDigit("4");
            keypad.playKeySound(TonePlayer.DIAL_TONES[4]);
        }else if (v==keypad.num5Button){
            keypad.appendDigit("5");
            keypad.playKeySound(TonePlayer.DIAL_TONES[5]);
        }else
        if(v==keypad.num6Button){
            keypad.appendDigit("6");
            keypad.playKeySound(TonePlayer.DIAL_TONES[6]);
        }else
        if (v==keypad.num7Button){
            keypad.appendDigit("7");
            keypad.playKeySound(TonePlayer.DIAL_TONES[7]);
        }else
        if(v==keypad.num8Button){
            keypad.appendDigit("8");
            keypad.playKeySound(TonePlayer.DIAL_TONES[8]);
        }else if (v==keypad.num9Button){
            keypad.appendDigit("9");
            keypad.playKeySound(TonePlayer.DIAL_TONES[9]);
        }else if(v==keypad.starButton){
            keypad.appendDigit("*");
            keypad.playKeySound(TonePlayer.DIAL_TONES[1]);
        }
        else
        if(v==keypad.num0Button){
            keypad.appendDigit("0");
            keypad.playKeySound(TonePlayer.DIAL_TONES[0]);
        }else if (v==keypad.sharpButton){
            keypad.appendDigit("#");
            keypad.playKeySound(TonePlayer.DIAL_TONES[9]);
        }

    }
}
