/*
 * Checks whether the account's external binding exists and updates HomeActivity to match. Result
 * code -1 reveals the bind layout and stores the server message as the bind tip. It opens the bind
 * prompt only while the "tip_flag" preference is 0. LoginResponseHandler resets that flag to 0 on
 * every login, so the prompt appears at most once per login. A non-negative code changes nothing.
 */
package com.beldeto.customer;

import android.view.View;
import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class HomeWeixinBindResponseHandler extends TextHttpResponseHandler {

    final HomeActivity activity;

    HomeWeixinBindResponseHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.errorTag("检查微信绑定状态", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            int resultCode = json.getInt("ResultCode");
            if (resultCode < 0) {
                // Only -1 means not bound. Any other negative code, for example -2, shows the
                // network toast and leaves the layout untouched.
                if (resultCode == -1) {
                    activity.bindWXLayout.setVisibility(View.VISIBLE);
                    activity.wxBindTip = json.optString("ResultMessage");
                    Logger.debugTag("test", PrefsUtils.getInt(activity, "tip_flag") + "");
                    if (PrefsUtils.getInt(activity, "tip_flag") == 0) {
                        activity.openBindWx();
                        // The flag is set to 1 after the prompt opens, so later checks in the same
                        // login session only show the layout.
                        PrefsUtils.putInt(activity, "tip_flag", 1);
                    }
                    Logger.debugTag("test", PrefsUtils.getInt(activity, "tip_flag") + "");
                } else {
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.errorTag("检查微信绑定状态", "failed");
        // On transport failure the bind entry is hidden instead of shown, so the user is not
        // offered binding when the state is unknown.
        activity.bindWXLayout.setVisibility(View.GONE);
    }
}
