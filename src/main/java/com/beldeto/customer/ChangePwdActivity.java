/*
 * Changes the account password. The change button gets a ChangePwdClickListener, and validateInput
 * and submitChange are package-visible so that class can call them. validateInput fills the three
 * password fields that submitChange posts as form parameters, so it must run first. Otherwise
 * submitChange sends null or stale values. The response goes to ChangePwdCallback.
 */
package com.beldeto.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class ChangePwdActivity extends BaseActivity implements HeaderLayout.HeaderClickListener {

    private HeaderLayout header;
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private TextView changeView;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ExitApplication.getInstance().addRegisteredActivity(this);
        initViews();
        setListeners();
    }

    private void initViews() {
        header = (HeaderLayout) findViewById(R.id.header_layout);
        header.setTitle("修改密码");

        oldPwdInput = (EditText) findViewById(R.id.et_old_psw);
        newPwdInput = (EditText) findViewById(R.id.et_new_psw);
        confirmPwdInput = (EditText) findViewById(R.id.et_confirm_psw);
        changeView = (TextView) findViewById(R.id.tv_change_psw);
    }

    private void setListeners() {
        header.setOnHeaderClickListener(this);
        changeView.setOnClickListener(new ChangePwdClickListener(this));
    }

    /**
     * Shows a toast for the first failing check and returns false. The new password must have at
     * least 6 characters (e.g. "abc12" is rejected) and must equal the confirmation.
     */
    final boolean validateInput() {
        boolean isValid = false;
        oldPassword = oldPwdInput.getText().toString();
        newPassword = newPwdInput.getText().toString();
        confirmPassword = confirmPwdInput.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
        }else if (newPassword.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Posts the stored fields as they are, with no checks of its own.
     */
    final void submitChange() {
        RequestParams params = new RequestParams();
        params.put("OldPassword", oldPassword);
        params.put("NewPassword", newPassword);
        params.put("ConfirmPassword", confirmPassword);
        HttpUtils.post(this, "http://www.shop.example:8003/oauth/Account/ChangePassword", params, new ChangePwdCallback(this));
    }

    @Override
    public void onHeaderLeftClick() {
        finish();
    }

    @Override
    public void onHeaderRightClick() {
        ExitApplication.getInstance().finishRegisteredActivities();
    }
}
