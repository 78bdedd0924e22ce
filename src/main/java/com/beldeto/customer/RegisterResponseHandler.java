/*
 * Handles the sign-up reply for RegisterActivity by turning the ResultCode into a toast and, on
 * success, asking the activity to request a login token. A transport failure and malformed JSON
 * each show a toast, and no loading dialog is touched.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends TextHttpResponseHandler {

    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        Logger.debugTag("注册失败信息", "failed");
        Toast.makeText(activity, "\u670D\u52A1\u5668\u5F02\u5E38", Toast.LENGTH_LONG).show();
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header headers[], String response) {
        Logger.debugTag("注册结果", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int resultCode = jsonobject.getInt("ResultCode");
            // Zero or above means the account was registered, and only then is requestToken
            // called. The codes -2 and -10 each have their own toast, and any other negative code,
            // such as -1, gets the generic failure toast.
            if (resultCode >= 0) {
                Toast.makeText(activity, "\u6CE8\u518C\u6210\u529F", Toast.LENGTH_LONG).show();
                activity.requestToken();
            } else if (resultCode == -2)
                Toast.makeText(activity, "\u9A8C\u8BC1\u7801\u4E0D\u6B63\u786E", Toast.LENGTH_SHORT).show();
            else if (resultCode == -10)
                Toast.makeText(activity, "\u8BE5\u624B\u673A\u53F7\u7801\u5DF2\u88AB\u6CE8\u518C", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, "\u6CE8\u518C\u5931\u8D25", Toast.LENGTH_SHORT).show();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
