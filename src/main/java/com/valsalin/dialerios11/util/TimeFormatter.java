/*
 * Formats call durations and elapsed times as short English text. formatDuration splits a second
 * count into hours, minutes and seconds; formatTimeAgo picks the largest whole unit from the
 * parallel UNIT_MILLIS and UNIT_NAMES lists.
 */
package com.valsalin.dialerios11.util;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {
    /**
     * Parallel to UNIT_NAMES and ordered largest first; a month counts as 30 days and a year as
     * 365.
     */
    private static final List<Long> UNIT_MILLIS = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1));
    private static final List<String> UNIT_NAMES = Arrays.asList(
            "year",
            "month",
            "day",
            "hour",
            "minute",
            "second");

    public static String formatDuration(int inputSecond) {
        int second = inputSecond % 60;
        int hour = inputSecond / 3600;
        int minute = inputSecond % 3600 / 60;
        String formatDuration = null;
        // Examples: 5 gives "05 seconds", 125 gives "02m05s", 3725 gives "01:02:05". Zero returns
        // null, and so do whole minutes without hours such as 120, because the middle branch needs
        // nonzero seconds.
        if (minute == 0 && hour == 0) {
            if (second != 0) {
                formatDuration = String.format("%02d seconds", second);
            }
        } else if (second != 0 && minute != 0 && hour == 0) {
            formatDuration = String.format("%02dm%02ds", minute, second);
        } else if (hour != 0) {
            formatDuration = String.format("%02d:%02d:%02d", hour, minute,
                    second);
        }
        return formatDuration;
    }

    public static String formatTimeAgo(long duration) {
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < UNIT_MILLIS.size(); i++) {
            // The first unit giving a positive quotient wins; 5400000 ms is 0 days but 1 hour,
            // giving "1 hour ago", and 7200000 ms gives "2 hours ago".
            long current = duration / UNIT_MILLIS.get(i);
            if (current > 0) {
                res.append(current).append(" ").append(UNIT_NAMES.get(i)).append(current > 1 ? "s"
                        : "").append(" ago");
                break;
            }
        }
        // Durations under one second, including zero and negative values, give "0 second ago".
        return "".equals(res.toString()) ? "0 second ago" : res.toString();
    }
}
