/*
 * Shows a full-screen overlay window during an active call, with caller details, an elapsed-time
 * display and buttons for speaker, mute, keypad, add call, contacts and hang-up. The first
 * onStartCommand builds the window in order: setupLayoutParams, inflateView, then addOverlayView,
 * which adds the window, binds the views and starts BatMayContactTask; later starts only reload
 * caller info. The helper listeners, the task and TimerRunnable read its package-private view
 * fields and the static appContext, so those must be set before they run. A non-null windowManager
 * marks the overlay as shown; removeOverlay and onDestroy clear it and re-enable the keyguard.
 */
package com.valsalin.dialerios11.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.util.CallHelper;
import com.valsalin.dialerios11.util.KeyguardUtil;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.viewa.widgets.CheckBoxNormalIP;

import de.hdodenhof.circleimageview.CircleImageView;

public class BatMayService extends Service implements View.OnClickListener {
    /**
     * Assigned on each start and not reset on destroy; getInstance returns null before the first
     * start.
     */
    private static BatMayService instance;

    /**
     * Static so the helper classes can reach the service context; it is null until onStartCommand
     * assigns it.
     */
    static Context appContext = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater inflater = null;
    // Holds the Control View for Display
    private View rootView = null;
    /**
     * Latest start id, passed to stopSelf(int) so the stop takes effect only if no newer start has
     * arrived.
     */
    private int startId = 0;
    CircleImageView avatarView;
    TextView phoneNumberView;
    TextView timerView;
    Button addCallButton;
    Button contactsButton;
    Button keypadButton;
    CheckBoxNormalIP speakerCheckBox;
    CheckBoxNormalIP muteCheckBox;
    private Button declineButton;
    /**
     * Call duration in milliseconds; TimerRunnable adds 1000 per tick, and it starts at 0 for each
     * new service object.
     */
    int elapsedMs;
    /**
     * Created on the main looper when the service is constructed, so timer ticks run on the UI
     * thread, where timerView may be changed.
     */
    Handler handler = new Handler();
    Runnable timerRunnable = new TimerRunnable(this);
    private CompoundButton.OnCheckedChangeListener checkListener = new BatMayCheckListener(this);
    private View.OnClickListener clickListener = new BatMayClickListener(this);

    public static BatMayService getInstance() {
        return instance;
    }

    private void setupLayoutParams() {
        // Full-screen TYPE_PHONE window; FLAG_SHOW_WHEN_LOCKED and FLAG_DISMISS_KEYGUARD let it
        // appear over the lock screen, and FLAG_NOT_FOCUSABLE leaves key input to the window
        // beneath.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        else
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (this.windowManager == null) {
            // Uses the static appContext, so onStartCommand must assign it before this runs.
            this.windowManager = (WindowManager) BatMayService.appContext.getSystemService(WINDOW_SERVICE);
        }
    }

    private void inflateView() {
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.offhook_layout, null);
        }
    }

    private void addOverlayView() {
        // Views are bound and the lookup started only after addView; if any piece is missing,
        // nothing is shown and the view fields stay null.
        if (windowManager != null && rootView != null && layoutParams != null) {
            windowManager.addView(rootView, layoutParams);
            bindViews();
            loadCallerInfo();
        }

    }

    private void bindViews() {
        timerView = rootView.findViewById(R.id.txv_layout_offhook_timer);
        avatarView = rootView.findViewById(R.id.piv_layout_offhook);
        muteCheckBox = rootView.findViewById(R.id.ckb_layout_offhook_mute);//Mute
        keypadButton = rootView.findViewById(R.id.imv_layout_offhook_keypad);
        speakerCheckBox = rootView.findViewById(R.id.ckb_layout_offhook_speaker);
        phoneNumberView = rootView.findViewById(R.id.txv_layout_offhook_phonenumber);
        addCallButton = rootView.findViewById(R.id.imv_layout_offhook_addcall);
        declineButton = rootView.findViewById(R.id.btn_layout_offhook_deceline);
        contactsButton = rootView.findViewById(R.id.imv_layout_offhook_contacts);


        keypadButton.setOnClickListener(clickListener);
        contactsButton.setOnClickListener(clickListener); /*contacts*/
        speakerCheckBox.setOnCheckedChangeListener(checkListener);
        muteCheckBox.setOnCheckedChangeListener(checkListener);
        addCallButton.setOnClickListener(clickListener);
        // Hang-up is handled by the service itself, and the other controls by the two helper
        // listeners.
        declineButton.setOnClickListener(this);
    }

    /**
     * Returns true and stops the service only if the overlay was showing; because both fields are
     * nulled, a second call returns false.
     */
    public boolean removeOverlay() {
        if (windowManager != null && rootView != null) {
            windowManager.removeView(rootView);
            rootView = null;
            windowManager = null;

            stopSelf(startId);
            KeyguardUtil.setKeyguardEnabled(true);
            return true;
        }

        return false;
    }


    /**
     * Reads the number saved under PHONE_NUMBER and starts the lookup on the thread pool; an empty
     * number leaves the views untouched.
     */
    public void loadCallerInfo() {
        // Get the number
        String phoneNumber = SharedPrefs.getString(appContext, "PHONE_NUMBER");
        Log.d("InCommingCallService", "PhoneNumber: " + phoneNumber);
        if (!phoneNumber.equalsIgnoreCase("")) {
            new BatMayContactTask(this, phoneNumber).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onClick(View v) {
         // Only ends the call; the overlay is not removed here.
         if (v == declineButton) {
            // End the Call
            CallHelper.endCall(appContext);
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
        instance = this;
        this.startId = startId;

        // The first start builds and shows the overlay and turns the keyguard off; a repeat start
        // while it is showing only refreshes caller info.
        if (windowManager == null) {
            setupLayoutParams();
            inflateView();
            addOverlayView();
            KeyguardUtil.initKeyguard(appContext);
            KeyguardUtil.setKeyguardEnabled(false);
        } else {
            loadCallerInfo();
        }
        // The first tick runs one second after each start; TimerRunnable then reschedules itself
        // every second.
        handler.postDelayed(timerRunnable, 1000);
        // The system won't recreate this service after a process kill unless it is started again.
        return START_NOT_STICKY;
    }
}
