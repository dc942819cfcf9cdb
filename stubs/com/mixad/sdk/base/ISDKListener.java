/*
 * Stand-in for the ad network's SDK: the answer to its init.
 */
package com.mixad.sdk.base;

public interface ISDKListener {

    void onSuccess();

    void onFailed(String msg);
}
