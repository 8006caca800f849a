/*
 * Runs a dial pad: key presses append characters to dialedNumber, the display shrinks its text and
 * shows only the last 15 characters as the number grows, and the delete, add and call buttons act
 * on that number. KeypadKeyClickListener handles the twelve keys and DeleteLongClickListener the
 * long press on delete, both calling back into this fragment's package-private members. Calls go
 * through CallHelper, the add button goes to the host's OnDialActionListener, and tones play only
 * when the sound setting is on.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.util.CallHelper;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.TonePlayer;
import com.valsalin.dialerios11.viewa.others.CustomShapeNum;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

public class KeypadFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-private so KeypadKeyClickListener can tell which key was pressed by comparing the
     * clicked view with these.
     */
    CustomShapeNum num1Button, num2Button, num3Button, num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, num0Button;
    TextviewNormalIP starButton,sharpButton;
    private ImageButton addButton, deleteButton;
    private TextviewNormalIP currentNumText;
    private ImageView callButton;
    private OnDialActionListener listener;
    /**
     * One shared instance serves all twelve keys and works out the key from the view it receives.
     */
    private View.OnClickListener digitClickListener = new KeypadKeyClickListener(this);
    /**
     * Holds the full typed number, while the view may show only its tail. It starts empty with
     * each new view and is emptied again after dialing or clearing.
     */
    String dialedNumber = "";
    /**
     * Checks the sound preference on every call, so a settings change applies from the next key
     * press.
     */
    void playKeySound(int toneType){
        if(SharedPrefs.isSoundEnabled(getActivity())){
            TonePlayer.playTone(getActivity(),toneType);
        }
    }
    /**
     * Appends, then sizes the text by the new length: 25sp up to 10 characters, one step smaller
     * per extra character, down to 20sp at 15 or more. Past 15 only the last 15 show after an
     * ellipsis; 17 typed digits 12345678901234567 display as ...345678901234567. The delete and
     * add buttons are shown since the number is now non-empty.
     */
    void appendDigit(String digit){
        dialedNumber+=digit;
        String showNumber=dialedNumber;
        if(dialedNumber.length()>15){
            currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            showNumber="..."+showNumber.substring(dialedNumber.length()-15,dialedNumber.length());
        }else
        if(dialedNumber.length()>14){
            currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }else
        if(showNumber.length()>13){
            currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
        }else if(showNumber.length()>12){
            currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        }else if(showNumber.length()>11){
            currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
        }else if(showNumber.length()>10){
            currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
        }else{
            currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
        }
        currentNumText.setText(showNumber);
        setButtonsVisible(true);
    }

    private void setButtonsVisible(boolean show){
        if(show){
            deleteButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
        else
        {
            deleteButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
    }
    @Override
    protected void loadData() {

    }

    /**
     * Every digit, star and sharp key shares digitClickListener, while add, delete and call go to
     * this fragment's onClick; delete also gets the long-press handler.
     */
    @Override
    protected void initViews(View v) {
        addButton=(ImageButton) v.findViewById(R.id.btn_fragment_key_pad__add);
        currentNumText=(TextviewNormalIP) v.findViewById(R.id.txv_fragment_key_pad__current_num);
        deleteButton=(ImageButton) v.findViewById(R.id.btn_fragment_key_pad__del);
        num1Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num1);
        num2Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num2);
        num3Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num3);
        starButton=(TextviewNormalIP) v.findViewById(R.id.btn_fragment_key_pad_numStar);
        num4Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num4);
        num5Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num5);
        num6Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num6);
        sharpButton=(TextviewNormalIP) v.findViewById(R.id.btn_fragment_key_pad_numSharp);
        num7Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num7);
        num9Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num9);
        num8Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num8);
        num0Button=(CustomShapeNum) v.findViewById(R.id.btn_fragment_key_pad_num0);
        callButton=(ImageView) v.findViewById(R.id.imv_item_ltv_key_pad__call);
        num1Button.setOnClickListener(digitClickListener);
        num2Button.setOnClickListener(digitClickListener);
        num3Button.setOnClickListener(digitClickListener);
        num4Button.setOnClickListener(digitClickListener);
        num5Button.setOnClickListener(digitClickListener);
        num6Button.setOnClickListener(digitClickListener);
        num7Button.setOnClickListener(digitClickListener);
        num8Button.setOnClickListener(digitClickListener);
        num9Button.setOnClickListener(digitClickListener);
        num0Button.setOnClickListener(digitClickListener);
        starButton.setOnClickListener(digitClickListener);
        sharpButton.setOnClickListener(digitClickListener);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(new DeleteLongClickListener(this));
    }
    /**
     * The number is passed to CallHelper before it is cleared, so these steps must stay in this
     * order; afterwards the display and buttons return to their empty state.
     */
    public void dialNumber(){
        setButtonsVisible(false);
        CallHelper.dial(getActivity(),dialedNumber);
        dialedNumber="";
        currentNumText.setText(dialedNumber);
    }

    /**
     * With two or more characters the last is removed and the display is resized and trimmed by
     * the same rules as appendDigit; 16 characters fall to 15, which show in full at 20sp. With
     * one or none the number and display are emptied and the delete and add buttons hidden, so
     * deleting from an empty number just leaves it empty.
     */
    public void deleteDigit() {
        if (dialedNumber.length() > 1) {
            dialedNumber = dialedNumber.substring(0, dialedNumber.length() - 1);
            String showNumber=dialedNumber;
            if(dialedNumber.length()>15){
                currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                showNumber="..."+showNumber.substring(dialedNumber.length()-15,dialedNumber.length());
            }else
            if(dialedNumber.length()>14){
                currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            }else
            if(showNumber.length()>13){
                currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            }else if(showNumber.length()>12){
                currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            }else if(showNumber.length()>11){
                currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
            }else if(showNumber.length()>10){
                currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }else{
                currentNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
            }
            currentNumText.setText(showNumber);
        } else {
            dialedNumber = "";
            currentNumText.setText(dialedNumber);
            setButtonsVisible(false);
        }
    }

    /**
     * Throws ClassCastException at attach time when the host activity does not implement
     * OnDialActionListener, which the add button needs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnDialActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }



    /**
     * Delete plays DIAL_TONES[10] and call DIAL_TONES[11], each after its action; add hands the
     * current number to the host with action code 4 and leaves it unchanged.
     */
    @Override
    public void onClick(View v) {
        if (v==deleteButton){
            deleteDigit();
            playKeySound(TonePlayer.DIAL_TONES[10]);
        }else if (v==addButton){
            listener.onDialRequest(dialedNumber,4);
        }else if(v==callButton){
            dialNumber();
            playKeySound(TonePlayer.DIAL_TONES[11]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dialedNumber = "";
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_keypad_layout, container, false);
    }
    /**
     * The listener is dropped after detaching; the typed number stays until the next onCreateView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
