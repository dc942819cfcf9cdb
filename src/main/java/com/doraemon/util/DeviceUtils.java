/*
 * Gathers device identifiers and device facts as strings. Every value that Android may withhold
 * from the app, or that the device may lack, comes back as "" instead of throwing or returning
 * null. The Android ID goes through CloudLadderApplication's content resolver, so that application
 * must already be created.
 */
package com.doraemon.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.thinkfly.star.CloudLadderApplication;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.TimeZone;

/**
 * Device facts; "" where Android refuses a value to the app.
 */
public class DeviceUtils {

    public static String getIMEI(Context context) {
        try {
            // getImei throws SecurityException when the app lacks phone-state permission, and
            // UnsupportedOperationException on a device without telephony; both turn into "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getPhoneIMSI(Context context) {
        try {
            // getSubscriberId has the same permission and telephony rules as getImei, and returns
            // null when there is no SIM.
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        try {
            // Build.getSerial throws SecurityException unless the app holds the needed phone-state
            // permission.
            return Build.getSerial();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidID() {
        // Settings.Secure.getString returns null when the setting is absent; that is mapped to "".
        String id = Settings.Secure.getString(CloudLadderApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The wlan0 hardware address as upper-case hex pairs joined by ":".
     */
    public static String getMacAddressUpperStr() {
        try {
            // getByName returns null when the device has no interface named wlan0.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // getHardwareAddress may also be null, for example when the address is not accessible.
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null)
                return "";
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                // A colon goes before every byte except the first, so bytes 0x0A and 0x1B give
                // "0A:1B"; %02X prints a negative byte unsigned, so -1 gives "FF".
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return mac.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    public static boolean isDeviceRooted() {
        // Checks for an su file in four fixed directories; the first one found makes the answer
        // true.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists())
                return true;
        }
        return false;
    }

    public static String getTimeZone() {
        // Returns the default zone ID, such as "Europe/Paris".
        return TimeZone.getDefault().getID();
    }
}
