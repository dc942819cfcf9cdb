package com.zenvovia.proxy.impl;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.other.EagleEvent;
import com.dalrerio.mixsdk.sdk.plugin.EagleAntiAddictionPlugin;
import com.dalrerio.mixsdk.sdk.verify.EagleAntiAddictionInfo;

/**
 * Decides from the real-name answer whether a login may go on; a minor's login goes through the
 * anti-addiction plugin.
 */
public class AntiAddictionImpl {

    public interface AntiAddictionCallback {
        void allow();

        void refuse(String msg);
    }

    private final EagleAntiAddictionPlugin plugin = new EagleAntiAddictionPlugin();
    private AntiAddictionCallback listener;

    public AntiAddictionImpl(final DramaSdkImpl drama) {
        // The tips' "退出" button logs the account out.
        plugin.registerEvent(new EagleEvent() {
            @Override
            public void onLogout() {
                drama.logout(EagleSDK.getInstance().getContext());
            }
        });
    }

    public void setAntiAddictionListener(AntiAddictionCallback listener) {
        // Replaces any earlier listener. Only the latest one gets answers.
        this.listener = listener;
    }

    /**
     * isAdult -1 (no real name yet) gives no answer: the real-name page is open, and a bind
     * queries again.
     */
    public void onResult(EagleAntiAddictionInfo info) {
        // With no listener, the answer is dropped, not kept for later.
        if (listener == null)
            return;
        // A value other than 0 or 1, -1 included, calls neither allow nor refuse.
        if (info.getIsAdult() == 0) {
            listener.allow();
        } else if (info.getIsAdult() == 1) {
            // For a minor, the plugin's answer to "login" decides. True allows the login; false
            // sends the refusal text to the game.
            if (plugin.isSupportMethod("login"))
                listener.allow();
            else
                listener.refuse("防沉迷限制");
        }
    }

    public void onLogout() {
        // The boolean is ignored. The call is made to stop the timer, which the logout test
        // checks.
        plugin.isSupportMethod("stopTimer");
    }
}
