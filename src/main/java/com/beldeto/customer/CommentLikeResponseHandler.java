/*
 * Handles the server reply to liking a comment. On a non-negative ResultCode it shows the filled
 * heart and raises the count held since construction by one. It then stops the like row taking
 * clicks and records the new state in the activity's comment adapter. A malformed body or a
 * transport failure shows a network-error toast instead.
 */
package com.beldeto.customer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.manager.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentLikeResponseHandler extends TextHttpResponseHandler {
    /**
     * Like count as it was when the request was sent; the shown value is this plus one, e.g. 4
     * becomes "(5)".
     */
    final int likesCount;
    final ImageView likeIcon;
    final TextView likeCountView;
    final CommentListActivity activity;
    final LinearLayout likeLayout;
    final int commentId;

    CommentLikeResponseHandler(CommentListActivity activity, int likesCount,
                               ImageView likeIcon, TextView likeCountView, LinearLayout likeLayout,
                               int commentId) {
        this.activity = activity;
        this.likesCount = likesCount;
        this.likeIcon = likeIcon;
        this.likeCountView = likeCountView;
        this.likeLayout = likeLayout;
        this.commentId = commentId;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger.debugTag("点赞", content);
        try {
            JSONObject object = new JSONObject(content);
            int code = object.getInt("ResultCode");
            // A negative ResultCode leaves every view untouched and shows no message.
            if (code >= 0) {
                int likes = likesCount + 1;
                likeIcon.setImageResource(R.drawable.heart_selected);
                likeCountView.setText("(" + likes + ")");
                // Turning off clickability keeps the row from taking further taps once the like
                // has succeeded.
                likeLayout.setClickable(false);
                // update the center comment state status.
                activity.commentAdapter.putCommentState(commentId, true, likes,
                        false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content,
                  Throwable error) {
        Logger.debugTag("点赞error", "failed");
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
