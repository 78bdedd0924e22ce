/*
 * Drives the UI around the submit-comment request: onStart creates and shows a fresh loading
 * dialog on the activity, and both outcomes dismiss it. A non-negative ResultCode clears the
 * input, shows a success toast and closes the activity. Other codes, unparsable JSON or a
 * transport failure leave the screen open with an error toast.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentProductResponseHandler extends TextHttpResponseHandler {
    final CommentProductActivity activity;

    CommentProductResponseHandler(CommentProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replaces any earlier dialog held by the activity, so the dismiss calls below act on the
        // one shown for this request.
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show("正在加载");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("评论商品", content);
        try {
            JSONObject object = new JSONObject(content);
            int code = object.getInt("ResultCode");
            if (code >= 0) {
                activity.contentInput.setText("");
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content,
                  Throwable error) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("评论商品error", "failed" + content);
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
