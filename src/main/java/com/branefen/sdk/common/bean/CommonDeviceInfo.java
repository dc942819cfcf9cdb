/*
 * Gathers device identifiers and installed-game details in private fields, which callers fill one
 * setter at a time, then writes them out as a flat JSON object in toString. Nothing is checked or
 * given a default beyond Java's own: the string fields start null and the two int fields, jbk and
 * game_build, start at 0.
 */
package com.branefen.sdk.common.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and game facts sent with the account requests; toString is its JSON.
 */
public class CommonDeviceInfo {
    /**
     * Fields are written only through the setters and read only by toString, so a setter called
     * after one toString shows up in the next string.
     */
    private String device_id;
    private String imei;
    private String imsi;
    private String serialno;
    private String android_id;
    private String device_type;
    private String mac;
    private int jbk;
    private String game_name;
    private String game_bundle;
    private int game_build;
    private String game_version;
    private String system_version;
    private String tz;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setJbk(int jbk) {
        this.jbk = jbk;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_bundle(String game_bundle) {
        this.game_bundle = game_bundle;
    }

    public void setGame_build(int game_build) {
        this.game_build = game_build;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    @Override
    public String toString() {
        // A new JSONObject is built on every call, so the output always reflects the current field
        // values and never a cached copy.
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so string fields that were never
            // set are left out while jbk and game_build always appear; setting only device_id to
            // "abc" gives the keys device_id, jbk (0) and game_build (0).
            json.put("device_id", device_id);
            json.put("imei", imei);
            json.put("imsi", imsi);
            json.put("serialno", serialno);
            json.put("android_id", android_id);
            json.put("device_type", device_type);
            json.put("mac", mac);
            json.put("jbk", jbk);
            json.put("game_name", game_name);
            json.put("game_bundle", game_bundle);
            json.put("game_build", game_build);
            json.put("game_version", game_version);
            json.put("system_version", system_version);
            json.put("tz", tz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
