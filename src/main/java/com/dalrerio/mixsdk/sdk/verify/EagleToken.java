/*
 * Mutable holder for the signed-in account, filled through setters; toString writes it as a JSON
 * object with userID, username and token keys.
 */
package com.dalrerio.mixsdk.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account; toString is its JSON.
 */
public class EagleToken {
    private long userID;
    private String username;
    private String token;

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so an unset username or token is left
        // out of the JSON rather than written as null.
        try {
            json.put("userID", userID);
            json.put("username", username);
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null: if a put fails, the keys written before it are still returned.
        return json.toString();
    }
}
