/*
 * Changes the account's phone number in two requests. requestVerifyCode asks for an SMS code for
 * the typed number. submitChange then sends the password, new number and code. Both are POSTs with
 * empty RequestParams and the values in the query string; the responses go to SmsCodeCallback and
 * ChangePhoneCallback. A countdown timer is held for the activity and cancelled in onDestroy.
 */
package com.beldeto.customer;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.manager.ValidationUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, HeaderLayout.HeaderClickListener {

    private HeaderLayout header;
    private EditText passwordInput;
    private EditText newPhoneInput;
    private EditText authCodeInput;
    TextView authCodeButton;
    private TextView submitView;
    private String password;
    private String newPhone;
    private String authCode;
    LoadingDialog loadingDialog;

    /**
     * Runs for 120000 ms with a tick every 1000 ms, i.e. 120 ticks. The activity is passed in so
     * the timer can reach its views.
     */
    CountDownTimer countDownTimer = new ChangePhoneCountDownTimer(ChangePhoneActivity.this, 120000L, 1000L);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ExitApplication.getInstance().addRegisteredActivity(this);
        // Besides the registered list, this screen joins the payment list kept by ExitApplication.
        ExitApplication.getInstance().addPaymentActivity(this);
        initViews();
        setListeners();
    }

    private void initViews() {
        header = (HeaderLayout) findViewById(R.id.header_layout);
        header.setTitle("更改手机号码");

        passwordInput = (EditText) findViewById(R.id.et_password);
        newPhoneInput = (EditText) findViewById(R.id.et_new_phone);
        authCodeInput = (EditText) findViewById(R.id.et_auth_code);
        authCodeButton = (TextView) findViewById(R.id.tv_get_auth_code);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    private void setListeners() {
        header.setOnHeaderClickListener(this);
        authCodeButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    private void submitChange() {
        // validateInput also stores password, newPhone and authCode in the fields, which the URL
        // below reads.
        if (validateInput()) {
            // query values are encoded so user input cannot add parameters
            StringBuilder url = new StringBuilder("http://www.shop.example:8003/oauth/Account");
            // Uri.encode escapes reserved characters, e.g. a password "a&b" is sent as "a%26b".
            url.append("?").append("password=").append(Uri.encode(password)).append("&").
                    append("newphone=").append(Uri.encode(newPhone)).append("&").
                    append("code=").append(Uri.encode(authCode));

            HttpUtils.post(this, url.toString(), new RequestParams(), new ChangePhoneCallback(this));
        }
    }

    /**
     * Checks run in order and only the first failure is shown: password, phone present, phone
     * format, code. The fields are overwritten even when the result is false.
     */
    private boolean validateInput() {
        boolean isValid = false;
        password = passwordInput.getText().toString();
        newPhone = newPhoneInput.getText().toString();
        authCode = authCodeInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPhone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!ValidationUtils.isPhoneNumber(newPhone)) {
            Toast.makeText(this, "手机号码格式不正确，请检查", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Only the phone number is validated here; verify=sms and userType=0 are fixed query values.
     */
    private void requestVerifyCode() {
        newPhone = newPhoneInput.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            Toast.makeText(ChangePhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!ValidationUtils.isPhoneNumber(newPhone)) {
            Toast.makeText(ChangePhoneActivity.this, "手机号码格式不正确，请检查", Toast.LENGTH_SHORT).show();
        } else {
            StringBuilder url = new StringBuilder();
            url.append("http://www.shop.example:8003/oauth/Account/VerifyCode").append("?").append("verify=sms").append("&").
                    append("pipe=").append(newPhone).append("&").append("userType=0");
            HttpUtils.post(this, url.toString(), new RequestParams(), new SmsCodeCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_get_auth_code:
                requestVerifyCode();
                break;
            case R.id.tv_submit:
                submitChange();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep ticking against this activity after it is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onHeaderLeftClick() {
        finish();
    }

    @Override
    public void onHeaderRightClick() {
        // Asks ExitApplication to finish its registered activities, a list this screen joined in
        // onCreate.
        ExitApplication.getInstance().finishRegisteredActivities();
    }

}
