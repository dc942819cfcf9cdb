package com.beldedor.xhyty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The web page's side of the app, as cordova.js plays it: calls to the BrareRix plugin through
 * Cordova's prompt bridge, the callback results that come back, and every document event fired.
 */
public class Page {

    /** Records every URL a web view loads; document events arrive as javascript: URLs. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static and shared by every web view. The constructor clears it, and events() clears it
         * after each read.
         */
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    private static final String ORIGIN = "file:///android_asset/www/index.html";
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final SystemWebView webView;
    private final String secret;
    private int calls;

    public Page() {
        RecordingWebView.loaded.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = find(activity.getWindow().getDecorView(), SystemWebView.class);
        // The gap_init answer is the bridge secret. Every later gap: and gap_poll: prompt must
        // carry it, because the bridge checks it.
        secret = prompt("", "gap_init:0");
    }

    private String prompt(String message, String defaultValue) {
        // Only the string result is read back, so the callback does nothing.
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, ORIGIN, message, defaultValue, result);
        return result.getStringResult();
    }

    /** Calls an action with its JSON arguments; gives what came back at once. */
    public List<String> call(String action, String args) {
        // Pre-increment: ids start at BrareRix1, and each call gets a new one.
        String callbackId = "BrareRix" + ++calls;
        // The prompt default holds [secret, service, action, callbackId] and the message holds the
        // JSON arguments, the same shape cordova.js sends.
        return decode(prompt(args, "gap:" + new JSONArray().put(Integer.parseInt(secret)).put("BrareRix")
                .put(action).put(callbackId)));
    }

    /** Lets the main looper run for a second, then gives the results sent meanwhile. */
    public List<String> idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Collects the results queued during the one second of looper time above.
        return decode(prompt("", "gap_poll:" + secret));
    }

    /** The document events fired since the last call, as cordova.fireDocumentEvent calls. */
    public List<String> events() {
        List<String> events = new ArrayList<>();
        for (String url : RecordingWebView.loaded) {
            // Keeps only the arguments by dropping the prefix and the last two characters.
            // "javascript:cordova.fireDocumentEvent('x',\"y\");" gives "'x',\"y\"".
            if (url.startsWith("javascript:cordova.fireDocumentEvent("))
                events.add(url.substring("javascript:cordova.fireDocumentEvent(".length(), url.length() - 2));
        }
        RecordingWebView.loaded.clear();
        return events;
    }

    /** Messages are "length space message", one after another; the callback ids are left out. */
    private static List<String> decode(String packed) {
        List<String> messages = new ArrayList<>();
        // A null or empty answer means there are no messages.
        while (packed != null && !packed.isEmpty()) {
            int space = packed.indexOf(' ');
            // Example: for "5 hello3 abc", space is 1 and end is 1 + 1 + 5 = 7. That gives
            // "hello", and "3 abc" is left for the next round.
            int end = space + 1 + Integer.parseInt(packed.substring(0, space));
            // "S01 BrareRix3 sok" becomes "S01 sok". Expected strings then don't depend on how
            // many calls came before.
            messages.add(packed.substring(space + 1, end).replaceFirst(" BrareRix\\d+ ", " "));
            packed = packed.substring(end);
        }
        return messages;
    }

    /**
     * Types text into, or taps, the view of the showing dialog whose id has this name; a dialog's
     * button without an id is tapped by its word. A view that is not enabled takes no tap, as on a
     * device. Gives why nothing was done, or null.
     */
    public static String ui(String idName, String text) {
        Dialog dialog = dialog();
        if (dialog == null)
            return "no dialog shows";
        View view = dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
        // Used only when the id names no view: a button whose label equals the name.
        for (Button button : all(dialog.getWindow().getDecorView(), Button.class)) {
            if (view == null && button.getText().toString().equals(idName))
                view = button;
        }
        // Only a tap checks the enabled state. Typing into a disabled field still sets its text.
        if (text == null && !view.isEnabled())
            return idName + " is disabled";
        if (text == null)
            view.performClick();
        else
            ((EditText) view).setText(text);
        return null;
    }

    /** Fills the real-name page, confirms, and gives the results that came back. */
    public List<String> realName(String name, String idNumber) {
        fillRealName(name, idNumber);
        return idle();
    }

    public static void fillRealName(String name, String idNumber) {
        ui("edt_realname", name);
        ui("edt_idnumber", idNumber);
        ui("btn_confirm", null);
    }

    /** Logs in, through the real-name page when the account has no real name yet. */
    public List<String> signIn() {
        call("login", "[]");
        idle();
        // A dialog still showing after login is taken to be the real-name page.
        if (dialog() != null)
            realName("张三", "11010519900307123X");
        // Hands back the events from login and real name, clearing them for the test.
        return events();
    }

    /** The last shown dialog that still shows. */
    public static Dialog dialog() {
        Dialog top = null;
        // The loop keeps the last dialog that is still showing, so a closed dialog on top is
        // passed over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing())
                top = dialog;
        }
        return top;
    }

    /** The title of the dialog now showing: its first text that is no button or field. */
    public static String dialogTitle() {
        Dialog dialog = dialog();
        if (dialog == null)
            return null;
        for (TextView text : all(dialog.getWindow().getDecorView(), TextView.class)) {
            // Buttons and EditTexts are TextViews too, so they are excluded explicitly. Empty
            // texts are skipped as well.
            if (!(text instanceof Button) && !(text instanceof EditText) && text.length() > 0)
                return text.getText().toString();
        }
        return null;
    }

    public List<String> init(boolean silentLogin) {
        // The silent-login flag goes in as the string "true" or "false", not as a JSON boolean.
        return call("init", "[false,\"1001\",{\"X_SILENT_LOGIN\":\"" + silentLogin + "\"}]");
    }

    /** A private field, for a test that resets or reads state no call reports. */
    public static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The messages logged under a tag since the last look. */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        // This clears the logs of every tag, not just this one, so the next look starts empty.
        ShadowLog.clear();
        return messages;
    }

    public void close() {
        controller.pause().stop().destroy();
    }

    public static <T extends View> T find(View root, Class<T> type) {
        List<T> views = all(root, type);
        return views.isEmpty() ? null : views.get(0);
    }

    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> views = new ArrayList<>();
        // Depth-first with the root first, so find() gives the first match in this order.
        if (type.isInstance(root))
            views.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                views.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return views;
    }
}
