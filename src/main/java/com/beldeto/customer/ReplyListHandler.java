/*
 * Loads replies for ReplyCommentActivity. onStart only calls super, so the activity's
 * loadingDialog must already exist when a result arrives. With a non-negative ResultCode, each
 * element of Data becomes a Reply through fastjson and is added to the activity's replies. The
 * adapter is then created on first use or refreshed.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.adapter.ReplyAdapter;
import com.beldeto.entity.Reply;
import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReplyListHandler extends TextHttpResponseHandler {

    final ReplyCommentActivity activity;

    ReplyListHandler(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    // request failed
    @Override
    public void onFailure(int statusCode, Header headers[], String response, Throwable throwable) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("获取回复列表error", "failed" + response);
        Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
    }

    // request started
    @Override
    public void onStart() {
        super.onStart();
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header headers[], String response) {
        activity.loadingDialog.dismiss();
        Logger.debugTag("获取回复列表", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            // A negative ResultCode ends silently, with no toast and no change to the list.
            if (jsonobject.getInt("ResultCode") >= 0) {
                JSONArray jsonarray = jsonobject.getJSONArray("Data");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject itemObject = jsonarray.getJSONObject(i);
                    Reply reply = JSON.parseObject(itemObject.toString(), Reply.class);
                    activity.replies.add(reply);
                }

                // When there are no replies, the adapter is neither created nor refreshed.
                if (activity.replies.size() > 0)
                    if (activity.replyAdapter == null) {
                        activity.replyAdapter = new ReplyAdapter(activity, activity.replies);
                        activity.replyListView.setAdapter(activity.replyAdapter);
                    } else {
                        activity.replyAdapter.notifyDataSetChanged();
                    }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
