/*
 * Callbacks through which the SDK reports the results of init, login, account switching, logout
 * and payment to the game.
 */
package com.zenvovia.proxy;

import com.dalrerio.mixsdk.sdk.verify.EagleToken;

/**
 * Results of the SDK for the game.
 */
public interface ISdkListener {

    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(EagleToken eagleToken);

    void onLoginFail(String msg);

    void onSwitchAccount(EagleToken eagleToken);

    void onLogout();

    void onPaySuccess();

    void onPayCancel();

    /**
     * Receives the order number rather than an error message.
     */
    void onPayFail(String orderNum);

    void onPayUnknown();
}
