/*
 * Static time helpers for the anti-addiction code. They format timestamps as day or date-time
 * strings in the China locale and find the start of the local day containing an instant. Two
 * timestamps count as the same day when their day starts match. Every "now" value comes from
 * FixTimeUtils' corrected clock instead of System.currentTimeMillis. Deep-night checks delegate to
 * DateUtils, and weekend checks always return false.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import com.doraemon.eg.DateUtils;
import com.thinkfly.plugins.coludladder.utils.FixTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    private static final String TAG = "EagleAntiAddictionPlugin";
    private static long elapsedRealtime ;

    protected static boolean isDebug = false;

    public static boolean isDeepNight(long time) {
        return DateUtils.isDeepNight(time);
    }

    public static boolean isWeekend(long time) {
        return false;
    }

    /**
     * Returns only the calendar day, e.g. "2024-01-31", formatted in the default time zone; a new
     * formatter is built per call.
     */
    public static String getData(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }


    public static String getNowTime() {
        Date date = new Date(getCurrentTimeMillisWithFix());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(date);
    }

    public static String getNowTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Single source of "now" for this class; getNowTime(), getZeroTimeMillis() and isToday() all
     * go through it.
     */
    public static long getCurrentTimeMillisWithFix() {
        return FixTimeUtils.getInstance().getCurrentTimeMillisWithFix();
    }

    public static long getZeroTimeMillis() {
        return getZeroTimeMillis(getCurrentTimeMillisWithFix());
    }

    /**
     * Start of the local (default time zone, raw offset) day containing the given timestamp.
     */
    public static long getZeroTimeMillis(long timeStamp) {
        long day = 24 * 60 * 60 * 1000;
        final TimeZone timeZone = TimeZone.getDefault();
        long localTime = timeZone.getRawOffset() + timeStamp;
        // Example with a +8h raw offset: timestamp 3,600,000 gives localTime 32,400,000, whose
        // remainder in a day is 32,400,000, so the result is -28,800,000, local midnight. DST is
        // ignored because only the raw offset is used.
        return timeStamp - localTime % day;
    }

    /**
     * True when startTime falls in the same local day as the corrected current time.
     */
    public static boolean isToday(long startTime) {
        return getZeroTimeMillis() == getZeroTimeMillis(startTime);
    }
}
