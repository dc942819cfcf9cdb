/*
 * Tests the play-time limits for minors. This covers the plugin's login, logout and stopTimer
 * methods, AntiAddictionManager's stored daily totals and timer, DialogHelper's tips,
 * GameTimeTask's heartbeat and the application's foreground tracking. Each test resets the dialog
 * state, builds an activity that EagleSDK uses as its context, registers a listener that records
 * logout, and re-initialises the shared manager. Results that depend on the hour branch on
 * DateUtils.isDeepNight, because at night login is refused whatever the total.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.beldedor.xhyty.Page;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.other.EagleEvent;
import com.dalrerio.mixsdk.sdk.plugin.addiction.AntiAddictionManager;
import com.dalrerio.mixsdk.sdk.plugin.addiction.DialogHelper;
import com.dalrerio.mixsdk.sdk.plugin.addiction.GameTimeTask;
import com.dalrerio.mixsdk.sdk.plugin.addiction.TimeUtils;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;
import com.doraemon.eg.DateUtils;
import com.thinkfly.star.CloudLadderApplication;
import com.thinkfly.star.event.ITaskLife;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    /**
     * The daily limit, 90 minutes in milliseconds, which matches the 1.5 hours in the limit tip.
     */
    private static final long MAX = 90 * 60000L;
    private final EagleAntiAddictionPlugin plugin = new EagleAntiAddictionPlugin();
    private final AntiAddictionManager manager = AntiAddictionManager.getInstance();
    private final List<String> seen = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void start() throws Exception {
        DialogHelper.resetStatus();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        EagleSDK.getInstance().setContext(activity);
        plugin.registerEvent(new EagleEvent() {
            @Override
            public void onLogout() {
                seen.add("logout");
            }
        });
        manager.init("");
    }

    /**
     * Returns null when no dialog is showing. Idling the main looper first lets a dialog posted to
     * it appear. Non-empty text views are joined with '|', so a test can check that the title
     * comes before the message.
     */
    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        if (Page.dialog() == null)
            return null;
        StringBuilder text = new StringBuilder();
        for (TextView view : Page.all(Page.dialog().getWindow().getDecorView(), TextView.class)) {
            if (view.length() > 0)
                text.append(view.getText()).append('|');
        }
        return text.toString();
    }

    private Object timer() throws Exception {
        // Reads the manager's private timer field by reflection. Null means no heartbeat is
        // running.
        return Page.field(AntiAddictionManager.class, "timer").get(manager);
    }

    private static boolean night() {
        return DateUtils.isDeepNight(System.currentTimeMillis());
    }

    @Test
    public void loginNeedsASignedInAccount() {
        // An empty uid means no signed-in account, so login is refused and no dialog shows.
        StoreUtils.putString("seiya_uid", "");
        assertFalse(plugin.isSupportMethod("login"));
        assertNull(dialogText());
    }

    @Test
    public void loginIsRefusedAtTheDayLimit() {
        StoreUtils.putString("seiya_uid", "7");
        // Stores the full 90 minutes for uid 7. Login is then refused with the limit dialog by
        // day, or with the night-time dialog.
        manager.updateGameOnlineTime(activity, "7", MAX);
        assertFalse(plugin.isSupportMethod("login"));
        assertTrue(dialogText(), dialogText().startsWith("健康系统|" + (night() ? "根据国家相关法律法规,未成年用户每日22:00" : "根据国家相关法律法规,未成年用户在非节假日每天游戏时长不超过1.5小时,您已在线1.5小时")));
    }

    @Test
    public void loginIsAllowedByDayAndPlayTimeCounts() throws Exception {
        StoreUtils.putString("seiya_uid", "8");
        // By day, an account with no stored time may log in, which starts the timer.
        assertEquals(!night(), plugin.isSupportMethod("login"));
        if (night()) {
            assertTrue(dialogText().contains("22:00"));
            return;
        }
        assertNotNull(timer());
        // The day's total is written away from the test thread, so this polls up to 50 times at 20
        // ms for the stored value to appear.
        for (int i = 0; i < 50 && StoreUtils.getString("8").isEmpty(); i++)
            Thread.sleep(20);
        // The stored value is the day start plus the time played, so just after login it is within
        // five seconds of the day start.
        assertEquals(TimeUtils.getZeroTimeMillis(), Long.parseLong(StoreUtils.getString("8")), 5000);
    }

    @Test
    public void logoutStopsTheTimerAndRaisesTheEvent() throws Exception {
        // In the background the timer's first tick shows no tip, so none reaches a later test.
        controller.pause().stop();
        manager.startHeartBeat(activity, "9");
        assertTrue(plugin.isSupportMethod("logout"));
        // logout must clear the timer field and raise onLogout exactly once.
        assertNull(timer());
        assertEquals("[logout]", seen.toString());
    }

    @Test
    public void stopTimerStopsWithoutTheEvent() throws Exception {
        controller.pause().stop();
        manager.startHeartBeat(activity, "9");
        assertTrue(plugin.isSupportMethod("stopTimer"));
        assertNull(timer());
        // Unlike logout, stopTimer must clear the timer without raising onLogout.
        assertEquals("[]", seen.toString());
    }

    @Test
    public void dayStartAndToday() {
        long zero = TimeUtils.getZeroTimeMillis();
        // Any time within the same day maps back to the same start, so 23 hours later is still
        // today.
        assertEquals(zero, TimeUtils.getZeroTimeMillis(zero + 23 * 3600000L));
        assertTrue(TimeUtils.isToday(zero));
        // One millisecond before the day start already counts as not today.
        assertFalse(TimeUtils.isToday(zero - 1));
    }

    @Test
    public void storedTotalRoundTripsThroughTheStoreAndTheExternalFile() throws Exception {
        // Trace: 5,400,000 ms played is stored as the day start plus 5,400,000. It is stored both
        // in the store under uid 11 and in 11.txt under .eagle/sdk/1001 in external storage.
        manager.updateGameOnlineTime(activity, "11", 5400000L);
        String stamp = "" + (TimeUtils.getZeroTimeMillis() + 5400000L);
        assertEquals(stamp, StoreUtils.getString("11"));
        File file = new File(Environment.getExternalStorageDirectory(), ".eagle/sdk/1001/11.txt");
        assertEquals(stamp, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // After clear and with the store emptied, the total still comes back as 5,400,000, so it
        // is read from the file.
        manager.clear();
        StoreUtils.putString("11", "");
        assertEquals(5400000L, manager.getGameOnlineTime(activity, "11"));
        manager.clear();
        // A stamp one hour before today's start counts as no play today, so the total is 0.
        StoreUtils.putString("11", "" + (TimeUtils.getZeroTimeMillis() - 3600000L));
        assertEquals(0, manager.getGameOnlineTime(activity, "11"));
    }

    @Test
    public void tipsNearTheLimitAndTimeOutAtIt() {
        // Trace against a limit of 5,400,000 ms: 4,799,999 shows nothing and 4,800,000 shows the
        // ten-minute tip. 5,399,000 shows nothing, and 5,399,001 already times out, so under a
        // second left counts as reaching the limit.
        String[] played = {"0", "" + (MAX - 10 * 60000L - 1), "" + (MAX - 10 * 60000L), "" + (MAX - 1000), "" + (MAX - 999)};
        List<String> answers = new ArrayList<>();
        for (String time : played) {
            // Each step starts from a reset dialog state, so one step's dialog does not carry into
            // the next.
            DialogHelper.resetStatus();
            manager.updateGameOnlineTime(activity, "12", Long.parseLong(time));
            boolean out = manager.isGameOnlineTimeout(activity, "12");
            String text = dialogText();
            answers.add(out + ":" + (text == null ? "-" : text.contains("再过10分钟") ? "tip" : "timeout"));
        }
        assertEquals("[false:-, false:-, false:tip, false:-, true:timeout]", answers.toString());
        DialogHelper.resetStatus();
        // In the background the limit still reports timeout, but no dialog appears.
        controller.pause().stop();
        assertTrue(manager.isGameOnlineTimeout(activity, "12"));
        assertNull("no dialog in the background", dialogText());
    }

    @Test
    public void tipsShowOnTheActivityInUse() {
        DialogHelper.getInstance().showTimeOutTips(activity);
        assertNotNull(dialogText());
        // Once the first activity is finished and destroyed, the tip must appear on this next live
        // activity. The dialog's context wraps it as its base context.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        controller.pause().stop().destroy();
        DialogHelper.resetStatus();
        DialogHelper.getInstance().showTimeOutTips(next);
        assertNotNull(dialogText());
        assertSame(next, ((ContextWrapper) Page.dialog().getContext()).getBaseContext());
    }

    @Test
    public void heartbeatCountsForegroundTimeOnly() throws Exception {
        final List<Long> spans = new ArrayList<>();
        // Expects exactly two spans, one for each 30 ms wait while started. The run before onStart
        // adds none. The bound under 1000 ms shows the first span is measured from onStart.
        GameTimeTask task = new GameTimeTask(spans::add);
        task.run();
        task.onStart();
        Thread.sleep(30);
        task.run();
        Thread.sleep(30);
        task.onStop();
        task.run();
        assertEquals(2, spans.size());
        assertTrue(spans.toString(), spans.get(0) >= 30 && spans.get(1) >= 30 && spans.get(0) < 1000);
    }

    @Test
    public void applicationTellsForegroundAndBackground() {
        CloudLadderApplication.getInstance().registerTaskLife(new ITaskLife() {
            @Override
            public void onStart() {
                seen.add("start");
            }

            @Override
            public void onStop() {
                seen.add("stop");
            }
        });
        // With two activities, stopping one keeps the app in the foreground. Stopping the second
        // moves it to the background, reported once as stop, and starting it again reports start.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        assertTrue(CloudLadderApplication.isForgroundSate);
        second.pause().stop();
        assertFalse(CloudLadderApplication.isForgroundSate);
        second.start();
        assertEquals("[stop, start]", seen.toString());
    }
}
