// Stand-in for the ad service's start-up permission helper.
package com.valsalin.dialerios11.ads;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    /**
     * Asks for the app's declared permissions it does not hold yet, with the given request code,
     * and reports to the listener how many were asked for.
     */
    public static void request(Activity activity, int requestCode, StartListener listener) {
        List<String> missing = new ArrayList<>();
        try {
            String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : declared == null ? new String[0] : declared) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            listener.onStartResult(-1, e.getMessage());
            return;
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
        listener.onStartResult(missing.size(), "requested");
    }
}
