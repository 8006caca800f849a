/*
 * Builds a readable device name from the build's manufacturer and model, and checks the running
 * SDK level.
 */
package com.valsalin.dialerios11.util;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {
    /**
     * The prefix test is case-sensitive; a model that already starts with the maker is returned
     * alone, so the maker is not repeated.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter after the start or any whitespace; digits keep the flag set, so
     * "1st gen" gives "1St Gen". Null or empty input comes back unchanged.
     */
    private static String capitalizeWords(String s) {
        if (!TextUtils.isEmpty(s))
        {
            StringBuilder phrase = new StringBuilder();
            boolean capitalizeNext = true;
            for (char c : s.toCharArray()) {
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase.append(Character.toUpperCase(c));
                    capitalizeNext = false;
                    continue;
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }

            return phrase.toString();
        }
        return s;
    }

    /**
     * Strictly greater, so passing the current level gives false.
     */
    public static boolean isSdkAbove(int sdkCode) {
        return android.os.Build.VERSION.SDK_INT > sdkCode;
    }
}
