/*
 * A dialog that passes its title, message, cancelable flag and buttons to the Builder it was built
 * from. A tap anywhere on the content view dismisses it, but only after isCancelable(true) has
 * been called, since cancelable starts false.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import android.view.View;

import com.dalrerio.mixsdk.sdk.dialog.CommonDialog;

public class UpdateTipsDialog extends CommonDialog {

    private final Builder builder;
    private boolean cancelable;

    public UpdateTipsDialog(Builder builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    public void setContentView(View contentView) {
        // Any listener already on the view is replaced, so the content view's only click action is
        // this cancelable-gated dismiss.
        contentView.setOnClickListener(null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        super.setContentView(contentView);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the title on the builder instead of calling the superclass setTitle.
        builder.setTitle(title);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    /**
     * Keeps three states aligned: the builder, the field read by the content click listener, and
     * the dialog's own cancelable setting.
     */
    public void isCancelable(boolean isCancelable) {
        builder.setCancelable(isCancelable);
        this.cancelable = isCancelable;
        setCancelable(isCancelable);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    @Override
    public void show() {
        super.show();
    }
}
