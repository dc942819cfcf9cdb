package com.dalrerio.mixsdk.sdk.did;

import android.content.Context;
import android.text.TextUtils;

import com.dalrerio.mixsdk.sdk.utils.StoreUtils;

import java.util.UUID;

public class ThinkFlyUtils {

    /**
     * A random id made on the first call and kept in the store.
     */
    public static String getDeviceID(Context context) {
        String deviceId = StoreUtils.getString("device_id");
        // A missing or empty stored value counts as none, and a new UUID replaces it.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            StoreUtils.putString("device_id", deviceId);
        }
        return deviceId;
    }
}
