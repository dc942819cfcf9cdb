/*
 * Shows the three anti-addiction dialogs (deep night, near limit, time out) through one shared
 * dialog, posting the UI work to the main thread. Static flags make each kind show once until
 * resetStatus, the exit button or, for time-out, dismissal clears its flag. A call is dropped if
 * the activity is null or finishing or the app is in the background; the flag then stays unset, so
 * a later check can try again. The exit buttons call AntiAddictionManager.logout.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.dialog.CommonDialog;

public class DialogHelper {

    private static DialogHelper instance;
    /**
     * Per-kind "already shown" flags, cleared together by resetStatus when a heartbeat starts.
     */
    private static boolean isShowCriticalTips;
    private static boolean isTimeOutTips;
    private static boolean isShowDeepNightTips;
    private UpdateTipsDialog mDialog;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public static void resetStatus() {
        isShowCriticalTips = false;
        isTimeOutTips = false;
        isShowDeepNightTips = false;
        // Also closes any open tip, so a new session starts without a stale dialog.
        if (getInstance().mDialog != null && getInstance().mDialog.isShowing())
            getInstance().mDialog.dismiss();
    }

    public void showDeepNightTips(final Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        if (!AntiAddictionManager.getInstance().isForeground())
            return;
        if (isShowDeepNightTips)
            return;
        // Set before posting to the main thread, so a second call arriving before the dialog
        // appears is rejected.
        isShowDeepNightTips = true;
        EagleSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Each getDialog call returns the same dialog for this activity, so these setters
                // configure one instance.
                getDialog(activity).setTitle("健康系统");
                getDialog(activity).setMessage("根据国家相关法律法规,未成年用户每日22:00至次日08:00将无法登录游戏。您可以在明天08:00之后再上线进行游戏哦。请合理安排游戏时间,注意休息。");
                getDialog(activity).setPositiveButton("退出",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isShowDeepNightTips = false;
                                AntiAddictionManager.getInstance().logout();
                            }
                        });
                // Not cancelable: the only way out is the exit button, which logs out.
                getDialog(activity).isCancelable(false);
                getDialog(activity).show();
            }
        });
    }

    /**
     * One dialog is shared by all tips of an activity; a tip for another activity builds a new one
     * bound to that activity.
     */
    private UpdateTipsDialog getDialog(final Activity activity) {
        if (mDialog == null || mDialog.getOwnerActivity() != activity) {
            mDialog = new UpdateTipsDialog(new CommonDialog.Builder(activity).isSingleBtn(true));
            mDialog.setOwnerActivity(activity);
        }
        return mDialog;
    }

    public void showCriticalTips(final Activity activity, long timeMills) {
        if (activity == null || activity.isFinishing())
            return;
        // Truncated to whole minutes; for example, 4,830,000 ms shows as 80.
        int minutes = (int) (timeMills / 60000L);
        boolean weekend = TimeUtils.isWeekend(TimeUtils.getCurrentTimeMillisWithFix());
        // The weekend check picks both the holiday wording and the 3 versus 1.5 hour figure,
        // matching the manager's limit.
        final String text = "根据国家相关法律法规,未成年用户在" + (weekend ? "节假日" : "非节假日") + "每天游戏时长不超过"
                + (weekend ? "3" : "1.5") + "小时。您已在线" + minutes + "分钟,再过10分钟就该休息了。" +
                "请合理安排游戏时间。";
        if (!AntiAddictionManager.getInstance().isForeground())
            return;
        if (isShowCriticalTips)
            return;
        isShowCriticalTips = true;
        EagleSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getDialog(activity).setTitle("健康系统");
                getDialog(activity).setMessage(text);
                getDialog(activity).setPositiveButton("知道了", null);
                // This informational tip can be dismissed, but its flag is not cleared, so it
                // shows once until resetStatus.
                getDialog(activity).isCancelable(true);
                getDialog(activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                getDialog(activity).show();
            }
        });
    }

    public void showTimeOutTips(final Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        boolean weekend = TimeUtils.isWeekend(TimeUtils.getCurrentTimeMillisWithFix());
        final String text = "根据国家相关法律法规,未成年用户在" + (weekend ? "节假日" : "非节假日") + "每天游戏时长不超过"
                + (weekend ? "3" : "1.5") + "小时,您已在线" + (weekend ? "3" : "1.5") + "小时,请注意休息。您可以明天8:00后继续登录。";
        if (!AntiAddictionManager.getInstance().isForeground())
            return;
        if (isTimeOutTips)
            return;
        isTimeOutTips = true;
        EagleSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getDialog(activity).setTitle("健康系统");
                getDialog(activity).setMessage(text);
                getDialog(activity).setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isTimeOutTips = false;
                        AntiAddictionManager.getInstance().logout();
                    }
                });
                getDialog(activity).isCancelable(false);
                getDialog(activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the flag on dismiss lets a later check show the time-out dialog
                        // again.
                        isTimeOutTips = false;
                    }
                });
                getDialog(activity).show();
            }
        });
    }
}
