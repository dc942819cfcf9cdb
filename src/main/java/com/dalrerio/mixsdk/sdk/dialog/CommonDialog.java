/*
 * A dialog whose content is built in code each time show runs, from the values gathered by its
 * Builder. The caller chains Builder setters, passes the Builder to the constructor, then calls
 * show. The layout is a vertical stack of title, message, the positive button and, unless
 * singleBtn is set, the negative button. Every button runs its listener and then dismisses the
 * dialog.
 */
package com.dalrerio.mixsdk.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and one or two buttons, built from its Builder when shown.
 */
public class CommonDialog extends Dialog {

    /**
     * Holds a reference to the Builder, not a copy, so Builder changes made before a later show
     * appear in that show.
     */
    private final Builder builder;

    public CommonDialog(Builder builder) {
        super(builder.activity);
        this.builder = builder;
    }

    @Override
    public void show() {
        // The view tree is rebuilt on every show, and setContentView replaces the old one, so
        // showing twice doesn't stack duplicate views.
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(48, 32, 48, 32);
        TextView title = new TextView(getContext());
        title.setText(builder.title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        content.addView(title);
        TextView message = new TextView(getContext());
        message.setText(builder.message);
        message.setTextColor(Color.DKGRAY);
        content.addView(message);
        // The positive button is always added, even when no text was set, which gives an
        // unlabelled button.
        content.addView(button(builder.positiveText, builder.positiveListener));
        // singleBtn defaults to false, so a Builder left as is produces two buttons.
        if (!builder.singleBtn)
            content.addView(button(builder.negativeText, builder.negativeListener));
        // Applied at show time from the Builder, where it defaults to true.
        setCancelable(builder.cancelable);
        setContentView(content);
        super.show();
    }

    private Button button(CharSequence text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, but the dialog still closes.
                if (listener != null)
                    listener.onClick(v);
                // Dismissing after the listener means the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        return button;
    }

    public static class Builder {
        private final Activity activity;
        private boolean singleBtn;
        private CharSequence title;
        private String message;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder isSingleBtn(boolean singleBtn) {
            this.singleBtn = singleBtn;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }
    }
}
