/*
 * Submits a reply from ReplyCommentActivity only when preferences record a successful login;
 * otherwise it shows a toast.
 */
package com.beldeto.customer;

import android.view.View;
import android.widget.Toast;

import com.beldeto.manager.PrefsUtils;

class ReplyClickListener implements android.view.View.OnClickListener {

    final ReplyCommentActivity activity;

    ReplyClickListener(ReplyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The key's presence is checked first, so the comparison with "success" runs only on a
        // value that was actually stored.
        if (PrefsUtils.getPrefs(activity).contains("login") && PrefsUtils.getString(activity, "login").equals("success")) {
            activity.submitReply();
        } else {
            Toast.makeText(activity, "\u8BF7\u60A8\u5148\u767B\u5F55", Toast.LENGTH_SHORT).show();
        }
    }
}
