package com.valsalin.dialerios11;

import android.app.Application;

import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.SharedPrefs;

public class ConfigApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Called on every process start, ahead of the first-install branch.
        SharedPrefs.resetFirstOut(this);
        // first install
        if (SharedPrefs.isFirstInstall(this)) {
            // mark installed
            SharedPrefs.markInstalled(this);
            // default set enable incoming call
            SharedPrefs.setIncomingCall(this, true);
            // default set enable outgoing call
            SharedPrefs.setOutgoingCall(this, true);
        }

        // init default my info
        if (SharedPrefs.getMyInfo(this) == null) {
            // Created only when nothing is stored yet, so an existing saved entry is never
            // replaced on later launches.
            ContactEntity myInfo = new ContactEntity();
            myInfo.setName("My Name");
            myInfo.setMyInfo(true);
            SharedPrefs.saveMyInfo(this, myInfo);
        }
    }
}
