/*
 * Stand-in for the account service's real-name check: it accepts a well-formed 18-character ID
 * number (17 digits and a digit or X) and refuses any other.
 */
package com.xsdk.component.mvp.presenter.impl;

import com.xsdk.component.mvp.view.RealNameView;

public class RealNamePresenterImpl {

    private final RealNameView view;

    public RealNamePresenterImpl(RealNameView view) {
        this.view = view;
    }

    public void requestRealName(String idNumber, String realName) {
        view.doShowLoadingDialog();
        if (idNumber.matches("\\d{17}[\\dXx]"))
            view.realNameComplete("实名认证成功");
        else
            view.showToastMessage(true, "xf_tip_idnumber_error");
        view.closeLoadingDialog();
    }
}
