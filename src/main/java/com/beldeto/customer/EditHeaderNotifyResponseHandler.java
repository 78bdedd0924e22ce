/*
 * Handles the server's acknowledgement after the avatar has been changed in EditHeaderActivity. On
 * success it saves the local cropped image path in the "image" preferences under "strImage".
 * HomeHandler prefers that saved path over the remote avatar URL. On a failure code the server's
 * own message is shown. A transport failure or an unparsable body gives no feedback.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EditHeaderNotifyResponseHandler extends TextHttpResponseHandler {

    final EditHeaderActivity activity;

    EditHeaderNotifyResponseHandler(EditHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.errorTag("notify", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            int resultCode = JsonUtils.getResultCode(json);
            if (resultCode >= 0) {
                // croppedImagePath is only set once HeaderImageHandler has received a cropped
                // image. Without one, nothing is stored and only the success toast appears.
                if (activity.croppedImagePath != null) {
                    // commit writes the preference synchronously, so the value is already saved
                    // before the toast shows.
                    PrefsHelper.getPrefsNamed(activity, "image").edit().putString("strImage", activity.croppedImagePath).commit();
                }
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            } else {
                String message = JsonUtils.getResultMessage(json);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
