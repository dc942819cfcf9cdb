package com.xsdk.component.mvp.view;

public interface RealNameView {

    void realNameComplete(String msg);

    /**
     * With isKey, msg is the name of a string resource.
     */
    void showToastMessage(boolean isKey, String msg);

    void doShowLoadingDialog();

    void closeLoadingDialog();
}
