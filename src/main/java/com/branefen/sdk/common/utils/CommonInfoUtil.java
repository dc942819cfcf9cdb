/*
 * Builds a CommonDeviceInfo snapshot in one call: identifiers and hardware details come from
 * DeviceUtils and ThinkFlyUtils, game metadata from GameUtil, and the filled bean is returned.
 * Nothing is cached here, so each call reads every value again.
 */
package com.branefen.sdk.common.utils;

import android.content.Context;

import com.doraemon.util.DeviceUtils;
import com.dalrerio.mixsdk.sdk.did.ThinkFlyUtils;
import com.branefen.sdk.common.bean.CommonDeviceInfo;

public class CommonInfoUtil {

    public static CommonDeviceInfo getCommonInfo(Context context){
        CommonDeviceInfo info = new CommonDeviceInfo();
        String deviceId = ThinkFlyUtils.getDeviceID(context);
        info.setDevice_id(deviceId);
        info.setImei(DeviceUtils.getIMEI(context));
        info.setImsi(DeviceUtils.getPhoneIMSI(context));
        info.setSerialno(DeviceUtils.getSerialNumber());
        info.setAndroid_id(DeviceUtils.getAndroidID());
        // Brand and model are joined with '#', so brand "A" and model "B" give "A#B".
        String device_type = DeviceUtils.getPhoneBrand()+"#"+DeviceUtils.getModel();
        info.setDevice_type(device_type);
        info.setMac(DeviceUtils.getMacAddressUpperStr());
        // The rooted check is stored as an int flag: 1 when rooted, 0 otherwise.
        info.setJbk(DeviceUtils.isDeviceRooted()?1:0);
        info.setGame_name(GameUtil.getGameName(context));
        info.setGame_bundle(GameUtil.getGameBundle(context));
        info.setGame_build(GameUtil.getVersionCode(context));
        info.setGame_version(GameUtil.getVersionName(context));
        info.setSystem_version(GameUtil.getSystemVersion());
        info.setTz(DeviceUtils.getTimeZone());
        return info;

    }
}
