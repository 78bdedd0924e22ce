/*
 * Handles the reply to the is-commented request sent by ProductListAdapter.checkCommented and
 * sends the user to one of two comment screens. onStart creates and shows a loading dialog stored
 * on the adapter's shared loadingDialog field, and onSuccess and onFailure both dismiss it before
 * doing anything else. A ResultCode of zero or more counts as success; a negative code, a failed
 * request or unparsable JSON each end in a short toast instead.
 */
package com.beldeto.adapter;

import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//两个正常情况   评论过    未评论

class CommentStatusResponseHandler
        extends TextHttpResponseHandler {
    final ProductListAdapter adapter;
    final int productId;

    CommentStatusResponseHandler(ProductListAdapter adapter, int productId) {
        this.adapter = adapter;
        this.productId = productId;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is kept on the adapter, not locally, because onSuccess and onFailure reach it
        // through that field; creating it here means checkCommented does not show one itself.
        this.adapter.loadingDialog = new LoadingDialog(this.adapter.context);
        this.adapter.loadingDialog.show("正在加载");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        this.adapter.loadingDialog.dismiss();
        Logger.debugTag("检查自己是否评论过该商品", response);

        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("ResultCode") >= 0) {
                JSONObject data = json.getJSONObject("Data");
                //0表示未评论
                int commentStatus = data.getInt("CommentStatus");
                //commentStatus为否的话 跳转到评论页面 商品评论
                if (commentStatus == 0) {
                    // Example: CommentStatus 0 opens CommentProductActivity with this productId
                    // and the adapter's orderId; any other value, such as 1, opens
                    // CommentListActivity with the productId only.
                    this.adapter.openCommentProduct(this.productId);
                } else {
                    this.adapter.openCommentList(this.productId);
                }
            } else {
                Toast.makeText(this.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing ResultCode, Data or CommentStatus key also throws JSONException and lands
            // here, after the dialog has already been dismissed.
            e.printStackTrace();
            Toast.makeText(this.adapter.context, "服务器异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        this.adapter.loadingDialog.dismiss();
        Logger.debugTag("检查自己是否评论过该商品error", "failed" + response);
        Toast.makeText(this.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
