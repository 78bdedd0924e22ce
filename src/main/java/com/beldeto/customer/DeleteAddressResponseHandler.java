/*
 * Handles the server reply to an address delete request for DeleteAddressActivity. The body is
 * parsed as JSON, and JsonUtils reads the result code. A non-negative code closes the activity
 * after a success toast. A transport failure only logs the body, so the screen stays open with no
 * message.
 */
package com.beldeto.customer;

import android.util.Log;
import android.widget.Toast;

import com.beldeto.manager.JsonUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteAddressResponseHandler extends TextHttpResponseHandler {

    final DeleteAddressActivity activity;

    DeleteAddressResponseHandler(DeleteAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The raw body is logged before parsing, so it appears even when parsing then fails.
        Log.e("deletesuccess", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            int resultCode = JsonUtils.getResultCode(json);
            // Any negative result code, or an unparsable body, leaves the screen open with a message.
            if (resultCode >= 0) {
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // String.valueOf turns a null body into the text "null", because Log.e rejects a null
        // message.
        Log.e("deletefailure", String.valueOf(responseString));
    }
}
