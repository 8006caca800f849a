/*
 * Shows the settings screen: four switches for incoming calls, outgoing calls, touch sound and
 * notifications, plus rows that toggle switches, open the store listing and open a privacy page.
 * loadData turns on each switch whose SharedPrefs value is set, and onCheckedChanged writes every
 * switch change back, so SharedPrefs holds the state and the switches mirror it. onAttach requires
 * the host activity to implement SettingListener.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.ToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingFragment extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    private SettingListener listener;
    private SwitchButton incomingSwitch,outgoingSwitch,touchSoundSwitch,notifySwitch;
    private RelativeLayout incomingLayout,outgoingLayout,rateLayout,privacyLayout;
    /**
     * Only turns switches on; a disabled preference leaves the switch in whatever state the layout
     * gives it.
     */
    @Override
    protected void loadData() {
        if(SharedPrefs.isIncomingEnabled(getActivity())){
            incomingSwitch.setChecked(true);
        }
        if(SharedPrefs.isOutgoingEnabled(getActivity())){
            outgoingSwitch.setChecked(true);
        }
        if(SharedPrefs.isNotificationEnabled(getActivity())){
            notifySwitch.setChecked(true);
        }
        if(SharedPrefs.isSoundEnabled(getActivity())){
            touchSoundSwitch.setChecked(true);
        }
    }

    /**
     * The incoming, outgoing, rate and privacy rows get click listeners, and all four switches
     * report changes to onCheckedChanged, which is where preferences are saved.
     */
    @Override
    protected void initViews(View v) {
        incomingSwitch=(SwitchButton) v.findViewById(R.id.swc_fragment_setting_incoming);
        touchSoundSwitch=(SwitchButton) v.findViewById(R.id.swc_fragment_setting__touch_sound);
        notifySwitch=(SwitchButton) v.findViewById(R.id.swc_fragment_setting__notifi);
        rateLayout=(RelativeLayout) v.findViewById(R.id.rll_fragment_setting_rate);
        privacyLayout=(RelativeLayout) v.findViewById(R.id.rll_fragment_setting_privacy);
        outgoingLayout=(RelativeLayout) v.findViewById(R.id.rll_fragment_setting_outgoing);
        outgoingSwitch=(SwitchButton) v.findViewById(R.id.swc_fragment_setting_outgoing);
        incomingLayout=(RelativeLayout) v.findViewById(R.id.rll_fragment_setting_incoming);
        incomingLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        outgoingSwitch.setOnCheckedChangeListener(this);
        outgoingLayout.setOnClickListener(this);
        touchSoundSwitch.setOnCheckedChangeListener(this);
        incomingSwitch.setOnCheckedChangeListener(this);
        notifySwitch.setOnCheckedChangeListener(this);
    }
    /**
     * Tries the store app's market URI first; when no activity handles it, retries with the web
     * address for the same package, and if that also fails shows a short toast instead of
     * crashing.
     */
    public void openAppStore(){
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            try {
                rateAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(rateAppIntent);
            } catch (Exception e2) {
                Toast.makeText(getActivity(), getString(R.string.unable_find_app), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Throws ClassCastException when the host activity does not implement SettingListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (SettingListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Each switch writes its own preference with the new state; the notification switch also shows
     * a toast on every change, in either direction.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView==incomingSwitch){
            SharedPrefs.setIncomingCall(getActivity(),isChecked);
        }else if (buttonView==outgoingSwitch){
            SharedPrefs.setOutgoingCall(getActivity(),isChecked);
        }
        else if (buttonView==touchSoundSwitch){
            SharedPrefs.setSoundEnabled(getActivity(),isChecked);
        }
        else if (buttonView==notifySwitch){
            SharedPrefs.setNotification(getActivity(),isChecked);
            ToastUtil.showToast(getActivity(),"This functionality will be updated in later versions");
        }
    }

    /**
     * Row taps flip the matching switch with setChecked, and the switch's change listener then
     * stores the new value, so a row tap and a direct toggle save the same way. The rate and
     * privacy rows leave the app through an intent.
     */
    @Override
    public void onClick(View v) {
        if (v==incomingLayout){
            if(incomingSwitch.isChecked()){
                incomingSwitch.setChecked(false);
                Toast.makeText(getActivity(),"Click",Toast.LENGTH_SHORT).show();
            }else{
                incomingSwitch.setChecked(true);
            }
        }else
        if (v==outgoingLayout){
            if(outgoingSwitch.isChecked()){
                outgoingSwitch.setChecked(false);
            }else{
                outgoingSwitch.setChecked(true);
            }
        }else
        if (v==notifySwitch){
            if(notifySwitch.isChecked()){
                notifySwitch.setChecked(false);
            }else{
                notifySwitch.setChecked(true);
            }
        }
        else
        if (v==touchSoundSwitch){
            if(touchSoundSwitch.isChecked()){
                touchSoundSwitch.setChecked(false);
            }else{
                touchSoundSwitch.setChecked(true);
            }
        }else if(v==rateLayout){
            openAppStore();
        }else if(v==privacyLayout){
            // The privacy page opens in whichever app handles a view intent for the web address.
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://developer.example/home"));
            startActivity(intent);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
