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
        this.adapter.loadingDialog = new LoadingDialog(this.adapter.context);
        this.adapter.loadingDialog.show("正在加载");
    }

    @Override
    public void onSuccess(int paramAnonymousInt, Header[] paramAnonymousArrayOfHeader, String paramAnonymousString) {
        this.adapter.loadingDialog.dismiss();
        Logger.debugTag("检查自己是否评论过该商品", paramAnonymousString);

        try {
            JSONObject localObject = new JSONObject(paramAnonymousString);
            if (((JSONObject) localObject).getInt("ResultCode") >= 0) {
                localObject = ((JSONObject) localObject).getJSONObject("Data");
                //0表示未评论
                int commentStatus = ((JSONObject) localObject).getInt("CommentStatus");
                //commentStatus为否的话 跳转到评论页面 商品评论
                if (commentStatus == 0) {
                    this.adapter.openCommentProduct(this.productId);
                } else {
                    this.adapter.openCommentList(this.productId);
                }
            } else {
                Toast.makeText(this.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            Toast.makeText(this.adapter.context, "服务器异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int paramAnonymousInt, Header[] paramAnonymousArrayOfHeader, String paramAnonymousString, Throwable paramAnonymousThrowable) {
        this.adapter.loadingDialog.dismiss();
        Logger.debugTag("检查自己是否评论过该商品error", "failed" + paramAnonymousString);
        Toast.makeText(this.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
