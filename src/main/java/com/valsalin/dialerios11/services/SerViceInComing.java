/*
 * Shows a full-screen overlay for a ringing call, with the caller's name or number, avatar and
 * phone type, plus accept and decline buttons. onStartCommand sets the static appContext. On the
 * first start it builds the window through setupLayoutParams, inflateView and addOverlayView,
 * which binds the views and starts ContactLoadTask; later starts only reload caller info. A
 * non-null windowManager means the overlay is showing, and onDestroy removes it and turns the
 * keyguard back on.
 */
package com.valsalin.dialerios11.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.controller.ServiceController;
import com.valsalin.dialerios11.util.CallHelper;
import com.valsalin.dialerios11.util.KeyguardUtil;
import com.valsalin.dialerios11.util.SharedPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

public class SerViceInComing extends Service implements View.OnClickListener {

    /**
     * Static so helper classes can use it; it is null until the first onStartCommand.
     */
    static Context appContext = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater inflater = null;

    // Holds the Control View for Display
    private View rootView = null;
    /**
     * Latest start id; stopSelf(startId) stops the service only if no newer start has come in.
     */
    private int startId = 0;
    CircleImageView avatarView;
    TextView phoneNumberView;
    TextView callTypeView;
    private Button declineButton;
    private Button acceptButton;

    private void setupLayoutParams() {
        // Full-screen TYPE_PHONE window shown over the lock screen that dismisses the keyguard; it
        // is not focusable, so keys go to the window beneath.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        else
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (this.windowManager == null) {
            // Relies on appContext having already been assigned by onStartCommand.
            this.windowManager = (WindowManager) SerViceInComing.appContext.getSystemService(WINDOW_SERVICE);
        }
    }


    private void inflateView() {
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.imcomingcall_layout, null);
        }
    }

    private void addOverlayView() {
        // Binding and loading happen only after addView; if any piece is missing, nothing is shown
        // and the view fields stay null.
        if (windowManager != null && rootView != null && layoutParams != null) {
            windowManager.addView(rootView, layoutParams);
            //Binding
            bindViews();
            loadCallerInfo();
        }

    }


    private void bindViews() {

        avatarView = rootView.findViewById(R.id.piv_layout_ringingcall);
        declineButton = rootView.findViewById(R.id.btn_layout_ringingcall_deceline);
        phoneNumberView = rootView.findViewById(R.id.txv_layout_ringingcall_phonenumber);
        acceptButton = rootView.findViewById(R.id.btn_layout_ringingcall_accept);
        callTypeView = rootView.findViewById(R.id.txv_layout_ringingcall_typephone);


        // Both buttons route to this service's onClick, which tells them apart by identity.
        acceptButton.setOnClickListener(this);//ACCEPTED Button
        declineButton.setOnClickListener(this);

    }


    /**
     * Load Caller information
     */
    public void loadCallerInfo() {
        // Get the number
        String number = SharedPrefs.getString(appContext, "PHONE_NUMBER");
        // An empty number skips the lookup and leaves the layout's default texts.
        if (!number.equalsIgnoreCase("")) {
            // Load Contact information of given number
            new ContactLoadTask(this, number).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View v) {

        // Decline also stops the offhook service and clears the incoming flag, while accept only
        // answers the call; nothing here removes this overlay.
        if (v == declineButton) {
            // End the Call
            CallHelper.endCall(appContext);
            ServiceController.getInstance(appContext).stopIncomingService();
            ServiceController.getInstance(appContext).stopOffhookService();
            SharedPrefs.setIncomingState(appContext, false);
        } else if (v == acceptButton) {
            // accepted
            CallHelper.acceptCall(appContext);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove View when the Service is Destroyed
        if (windowManager != null && rootView != null) {
            windowManager.removeView(rootView);

            rootView = null;
            windowManager = null;

            // Self Service Stop ...
            stopSelf(startId);
            KeyguardUtil.setKeyguardEnabled(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext = this;
        this.startId = startId;
        // The first start shows the overlay and disables the keyguard; a start while it is showing
        // only refreshes caller info.
        if (windowManager == null) {
            setupLayoutParams();
            inflateView();
            addOverlayView();
            KeyguardUtil.initKeyguard(appContext);
            KeyguardUtil.setKeyguardEnabled(false);
        } else {
            loadCallerInfo();
        }

        // Not recreated after the process is killed unless it is started again.
        return START_NOT_STICKY;
    }
}
