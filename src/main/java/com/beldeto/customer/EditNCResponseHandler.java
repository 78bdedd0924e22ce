/*
 * Handles the reply to a nickname change in EditNCActivity. A non-negative result code shows a
 * success toast and closes the activity. A negative code, a transport failure or an unparsable
 * body leaves the screen open with no message to the user.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EditNCResponseHandler extends TextHttpResponseHandler {

    final EditNCActivity activity;

    EditNCResponseHandler(EditNCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.errorTag("nc", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            // JsonUtils.getResultCode reads the code here, while some other handlers read
            // ResultCode directly with getInt.
            int resultCode = JsonUtils.getResultCode(json);
            if (resultCode >= 0) {
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
