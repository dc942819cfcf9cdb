package com.branefen.sdk.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.branefen.sdk.common.views.LoadingDialog;

/**
 * A page of the user center: its layout, ids and strings are found by name, and it shows in a
 * dialog of its own.
 */
public abstract class IViewWrapper {

    protected final Context context;
    private final Dialog dialog;

    public IViewWrapper(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
    }

    public abstract String getLayoutName();

    public abstract void initView();

    public void show() {
        // The layout is set on every show, so initView runs against fresh views each time.
        dialog.setContentView(context.getResources().getIdentifier(getLayoutName(), "layout", context.getPackageName()));
        initView();
        dialog.show();
    }

    public void maxLayout() {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByName(String name) {
        // Finds views only after show has set the layout.
        return (T) dialog.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    public String getString(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public LoadingDialog showLoading(String msg) {
        // The caller gets the dialog back and must dismiss it when the request ends.
        LoadingDialog loading = new LoadingDialog(context, msg);
        loading.show();
        return loading;
    }

    public void finish() {
        dialog.dismiss();
    }

    /**
     * The user center has this page alone, so going home closes it.
     */
    public void goHome() {
        // Closes only this page's dialog.
        finish();
    }
}
