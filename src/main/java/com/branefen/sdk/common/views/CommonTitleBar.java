/*
 * Builds a horizontal title bar in code from the XML constructor: a back button labelled 返回, then
 * white title text, all on a blue background. The title and the back action are set afterwards
 * through setTitle and setLeftOnClickListener; the button does nothing until a listener is given.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page's title bar: a back button and the title.
 */
public class CommonTitleBar extends LinearLayout {

    private final Button leftButton;
    private final TextView titleView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(33, 150, 243));
        leftButton = new Button(context);
        leftButton.setText("返回");
        addView(leftButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // The size is in scaled pixels, the default unit of setTextSize.
        titleView.setTextSize(18);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
