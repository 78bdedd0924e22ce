/*
 * Handles the reply to a comment-list request. Each entry of the Data array is parsed into a
 * Comment and appended to the activity's shared comments list, so successive replies accumulate.
 * The adapter is built and attached on the first non-empty result and only notified after that.
 * Every comment from this reply then has its liked flag and like count cached in the adapter.
 * Success and failure both dismiss the loading dialog and end the pull-to-refresh state.
 */
package com.beldeto.customer;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.adapter.CommentAdapter;
import com.beldeto.entity.Comment;
import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListResponseHandler extends TextHttpResponseHandler {

    final CommentListActivity activity;

    CommentListResponseHandler(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        activity.loadingDialog.dismiss();
        Logger.errorTag("获取评论返回结果", content);
        try {
            JSONObject object = new JSONObject(content);
            int code = object.getInt("ResultCode");
            if (code >= 0) {
                // Holds only this reply's comments, so the state cache below is filled for the new
                // entries rather than the whole accumulated list.
                List<Comment> currentComments = new ArrayList<Comment>();
                JSONArray jsonArray = object.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject commentJson = jsonArray.getJSONObject(i);
                    Comment comment = JSON.parseObject(commentJson.toString(),
                            Comment.class);
                    activity.comments.add(comment);
                    currentComments.add(comment);
                }

                // Tests the accumulated list rather than this page, so an empty page after earlier
                // ones still refreshes the adapter but caches nothing.
                if (activity.comments.size() > 0) {
                    if (activity.commentAdapter == null) {
                        activity.commentAdapter = new CommentAdapter(activity,
                                activity.comments);
                        activity.commentAdapter
                                .setActionListener(activity);
                        activity.listView.setAdapter(activity.commentAdapter);
                    } else {
                        activity.commentAdapter.notifyDataSetChanged();
                    }
                    // cache this comment states

                    for (Comment comment : currentComments) {
                        // The last argument is the inverse of the liked flag, e.g. a liked comment
                        // is stored as (true, likes, false).
                        activity.commentAdapter.putCommentState(comment.getId(),
                                comment.isLiked(), comment.getLikes(),
                                !comment.isLiked());
                    }
                }
            } else {
                Toast.makeText(activity, "获取评论列表失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
        // Placed after the try/catch so the refresh indicator stops for bad JSON and for error
        // codes as well.
        activity.pullListView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content,
                  Throwable error) {
        activity.loadingDialog.dismiss();
        activity.pullListView.onRefreshComplete();

        Logger.debugTag("评论返回结果error", "failed");
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
