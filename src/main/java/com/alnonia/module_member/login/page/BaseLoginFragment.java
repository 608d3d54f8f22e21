/*
 * Base fragment for login screens: it saves remembered credentials, sends a login request through
 * the shared member view model, and on success either opens a security-question dialog or loads
 * the member profile. Once the profile loads, it is stored, the main screen is opened and the host
 * activity is finished. onCreate must run first. It marks the view model as activity-scoped before
 * the superclass runs, builds the loading dialog used by getUserInfo, and registers the
 * phone-selection launcher. The text-watcher methods and onSelectPhoneSucResult are empty hooks
 * that subclasses may override.
 */
package com.alnonia.module_member.login.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.StringUtils;
import com.cv.impl.R;
import com.cv.impl.ext.StringExtKt;
import com.alnonia.module_member.config.UserManagerApp;
import com.alnonia.module_member.dialog.VerifiXpjQuestionDialogKt;
import com.alnonia.module_member.utils.UIUtils;

import rdc.live.common.base.BaseFragment;
import rdc.live.common.util.SPUtil;
import rdc.live.lottery.utils.DialogUtils;

public class BaseLoginFragment extends BaseFragment implements TextWatcher {

    private Dialog mLoadingDialogBaseLogin;
    protected ActivityResultLauncher<Intent> selectPhoneLancher;

    /**
     * Receives the launcher's result; cancelled or other result codes are dropped, so
     * onSelectPhoneSucResult only sees OK results, whose data may still be null.
     */
    private void selectPhoneResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onSelectPhoneSucResult(result.getData());
        }
    }

    public void onSelectPhoneSucResult(Intent intent) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Overload that never shows the loading dialog.
     */
    public void getUserInfo(String fromLabel) {
        getUserInfo(fromLabel, false);
    }

    public void getUserInfo(String fromLabel, boolean isShowLoading) {
        if (isShowLoading) {
            mLoadingDialogBaseLogin.show();
        }
        // Observed with the fragment as lifecycle owner, so the callback runs only while it is
        // started; the dialog is dismissed on every result, null included.
        memberUserViewModel.getAppMember(true).observe(this, res -> {
            if (isShowLoading) {
                mLoadingDialogBaseLogin.dismiss();
            }

            // A non-null response with null data counts as failure, the same as a null response:
            // the login-page user state is cleared and a toast is shown.
            if (res != null && res.data != null) {
                UserManagerApp.INSTANCE.setMyInfoData(res.data);
                UIUtils.INSTANCE.openMainActivity("正常登录_" + fromLabel);
                // 是否需要关闭 登录页
                requireActivity().finish();
            } else {
                UserManagerApp.INSTANCE.clearByLoginPage();
                StringExtKt.toast(StringUtils.getString(R.string.登录失败));
            }
        });
    }

    /**
     * 登录（密码和验证码
     */
    public void login(
            String fromLabel,
            @NonNull ArrayMap<String, Object> params,
            String phone,
            String password,
            int loginType,
            int neededVerificationCodeLogin
    ) {
        // For loginType 0 the user name is saved with the password only when the password is
        // non-empty; any other loginType is handled as phone-code login, which needs both values
        // non-empty.
        if (loginType == 0) {
            if (!TextUtils.isEmpty(password)) {
                memberUserViewModel.rememberUserName(phone, password);
            }
        } else {
            // 手机号验证码登录
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                memberUserViewModel.rememberPhone(phone, password);
            }
        }

        memberUserViewModel.login(params).observe(this, data -> {
            // A null emission is ignored with no toast; only a non-null result with null data or a
            // code other than "200" reports failure.
            if (data == null) {
                return;
            }
            if (data.data == null || !TextUtils.equals(data.code, "200")) {
                StringExtKt.toast(StringUtils.getString(R.string.登录失败));
                return;
            }
            // When the response flags a security question with "1", the same params go to the
            // dialog and getUserInfo is not called on this path.
            if (TextUtils.equals(data.data.isSecurityQuestion(), "1")) {
                VerifiXpjQuestionDialogKt.verifiXpjQuestionDialog(getChildFragmentManager(), params, dialog -> {
                    // 验证成功
                    return null;
                });
            } else {
                SPUtil.put("0", "1");
                getUserInfo(fromLabel);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        useModelWithActivity = true;
        super.onCreate(savedInstanceState);
        mLoadingDialogBaseLogin = DialogUtils.createLoadDialog(mActivity, false);

        // The Activity Result API needs registration before the fragment is started, so it happens
        // here; the null check keeps a launcher that a subclass has already assigned.
        if (selectPhoneLancher == null) {
            selectPhoneLancher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> selectPhoneResult(result)
            );
        }

        memberUserViewModel.initRememberPhone();
    }
}
