/*
 * Shows the given message in a padded text view as a dialog that neither the back key nor an
 * outside tap can close, so the caller must dismiss it.
 */
package com.branefen.sdk.common.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog that tells a request is running.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        TextView text = new TextView(context);
        text.setText(message);
        // setPadding takes raw pixels, so the gap is 48 px on every side whatever the screen
        // density.
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
        setCancelable(false);
    }
}
