/*
 * Posts a reply for ReplyCommentActivity. onStart creates and shows a loading dialog on the
 * activity, and both outcomes dismiss it. A non-negative ResultCode clears the input box, reloads
 * the replies and shows a toast; a negative code or an unparsable body shows a different toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ReplySubmitHandler extends TextHttpResponseHandler {

    final ReplyCommentActivity activity;

    ReplySubmitHandler(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("评论回复error", "failed" + response);
        Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
    }

    // request started
    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show("\u6B63\u5728\u52A0\u8F7D");
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header headers[], String response) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("评论回复", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int resultCode = jsonobject.getInt("ResultCode");
            if (resultCode >= 0) {
                // The input is emptied only on success, so after a failed submit the typed text
                // stays for another try.
                activity.replyInput.setText("");
                activity.loadReplies();
                Toast.makeText(activity, "\u63D0\u4EA4\u6210\u529F", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "\u63D0\u4EA4\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
