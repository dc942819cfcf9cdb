/*
 * Tells whether a millisecond timestamp falls in the night hours of the default time zone.
 */
package com.doraemon.eg;

import java.util.Calendar;

public class DateUtils {

    /**
     * 22:00 to 08:00 local time.
     */
    public static boolean isDeepNight(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 22–23 and 0–7 count: 21:59 gives false, 07:59 true and 08:00 false.
        return hour >= 22 || hour < 8;
    }
}
