/*
 * Handles the reply to the avatar image upload started by HeaderImageHandler. On a non-negative
 * result code, it passes the URL carried in ResultMessage to activity.updateAvatar. Failure codes,
 * transport errors and bad JSON are silent, apart from a stack trace for the last.
 */
package com.beldeto.customer;

import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EditHeaderResponseHandler extends TextHttpResponseHandler {

    final EditHeaderActivity activity;

    EditHeaderResponseHandler(EditHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.errorTag("head", responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            int resultCode = JsonUtils.getResultCode(json);
            if (resultCode >= 0) {
                // In this reply the server puts the uploaded image's URL in ResultMessage rather
                // than a status text.
                String imageUrl = json.optString("ResultMessage");
                if (imageUrl != null) {
                    activity.updateAvatar(imageUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
