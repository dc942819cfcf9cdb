/*
 * Ties a control's state to the text in edit fields by attaching TextWatchers, and runs each rule
 * once at bind time so the first state matches the text already present. SimpleWatcher gives empty
 * before- and on-change methods, so the listeners here only override afterTextChanged.
 */
package com.branefen.sdk.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ViewUtil {

    /**
     * The button is enabled only while every field holds text.
     */
    public static void bindButtonEnable(final Button button, final EditText... fields) {
        // One watcher is shared by all fields, and any edit rechecks every field; with two fields
        // holding "a" and "", the button stays disabled.
        TextWatcher watcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // With no fields passed, the loop is skipped and the button ends up enabled.
                boolean enable = true;
                for (EditText field : fields) {
                    enable &= field.length() > 0;
                }
                button.setEnabled(enable);
            }
        };
        for (EditText field : fields) {
            field.addTextChangedListener(watcher);
        }
        // Runs the check once now with a null Editable, which the body ignores, so a form that
        // opens with empty fields starts disabled.
        watcher.afterTextChanged(null);
    }

    /**
     * The view shows while the field has focus and text; a tap on it clears the field.
     */
    public static void bindFocusVisiable(final EditText field, final View view) {
        // One shared rule, so text edits and focus changes both apply the same visible-or-gone
        // test.
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(field.hasFocus() && field.length() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        field.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                update.run();
            }
        });
        field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                update.run();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher above, which hides the view again.
                field.setText("");
            }
        });
        // Sets the first state before any edit or focus change happens.
        update.run();
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
