/*
 * Identity-verification screen: initView wires the name and ID fields to a RealNamePresenterImpl,
 * which reports back through realNameComplete, showToastMessage and the loading-dialog methods. If
 * the cached user is already verified, the fields are filled and locked and confirm is hidden. On
 * success both the stored and cached users are marked verified, the cache is cleared, the result
 * goes to the SDK callback and the view returns home.
 */
package com.branefen.sdk.user.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branefen.sdk.callback.OnMultiClickListener;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CommonTitleBar;
import com.branefen.sdk.common.views.LoadingDialog;
import com.xsdk.component.mvp.presenter.impl.RealNamePresenterImpl;

public class RealNameView extends IViewWrapper implements com.xsdk.component.mvp.view.RealNameView {

    private RealNamePresenterImpl mPresenter;
    private EditText edtName, edtId;
    private Button btnConfirm;
    private LinearLayout lyId, lyName;
    private CommonTitleBar titleBar;
    private LoadingDialog loadingDialog;

    public RealNameView(Context context) {
        super(context);
    }

    @Override
    public String getLayoutName() {
        return "x_fragment_realname";
    }

    @Override
    public void initView() {
        maxLayout();
        mPresenter = new RealNamePresenterImpl(this);
        edtName = findViewByName("edt_realname");
        edtId = findViewByName("edt_idnumber");
        btnConfirm = findViewByName("btn_confirm");
        lyId = findViewByName("ly_id");
        lyName = findViewByName("ly_name");
        View rl_sfz = findViewByName("rl_sfz");
        // rl_sfz is disabled up front and nothing in this class enables it again.
        rl_sfz.setEnabled(false);

        titleBar = findViewByName("title_bar");
        titleBar.setTitle(getString("real_name"));
        titleBar.setLeftOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        ViewUtil.bindButtonEnable(btnConfirm, edtName, edtId);
        ViewUtil.bindFocusVisiable(edtName, findViewByName("iv_delete_name"));
        ViewUtil.bindFocusVisiable(edtId, findViewByName("iv_delete_id"));
        btnConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The presenter takes the ID number first and the name second, both trimmed.
                mPresenter.requestRealName(edtId.getText().toString().trim(), edtName.getText().toString().trim());
            }
        });
        // Must run after the fields are found, because it writes to and disables those same views.
        updateViewForBind();
    }

    /**
     * 已实名时显示证件信息，锁定输入并隐藏确认按钮
     */
    private void updateViewForBind() {
        XUser user = AccountInfoView.getUserCache();
        if (user.isRealName()) {
            XUser.IdentityInfo idCardInfo = user.getIdCardInfo();
            // Without identity info the fields stay empty but are still locked below.
            if (idCardInfo != null) {
                edtName.setText(idCardInfo.getReal_name());
                edtId.setText(idCardInfo.getCard_no());
            }
            lyName.setEnabled(false);
            lyId.setEnabled(false);
            edtId.setEnabled(false);
            edtName.setEnabled(false);
            btnConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void realNameComplete(String msg) {
        //更新user信息
        XUser user = UserManager.getInstance().getUser();
        // Status 1 marks the user as verified; saving through UserManager keeps the stored copy in
        // step.
        user.setIdcard_status(1);
        UserManager.getInstance().saveUser(user);
        XUser cachedUser = AccountInfoView.getUserCache();
        cachedUser.setIdcard_status(1);
        // The cached copy also gets the trimmed name and ID from the fields before the cache is
        // reset to null.
        cachedUser.setIdcard_info(new XUser.IdentityInfo(edtName.getText().toString().trim(),edtId.getText().toString().trim()));
        AccountInfoView.setUserCache(null);

        showToast(msg);
        // Reports result code 1 with the server message before leaving the screen.
        SDKCallBackUtil.onBindCertificationResult(1, msg);
        goHome();
    }

    @Override
    public void showToastMessage(boolean isKey, String msg) {
        // With isKey set, msg is a string resource name looked up via getString; an empty key
        // falls back to showing msg as is.
        if (isKey && !CheckUtil.isEmpty(msg)) {
            showToast(getString(msg));
        } else {
            showToast(msg);
        }
    }

    @Override
    public void doShowLoadingDialog() {
        loadingDialog = showLoading(getString("xf_tip_request"));
    }

    @Override
    public void closeLoadingDialog() {
        // Skips dismissal when no loading dialog has been shown yet.
        if (null != loadingDialog) loadingDialog.dismiss();
    }
}
