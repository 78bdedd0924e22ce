/*
 * Shows one comment with its replies and lets the user add a reply. The Comment arrives as the
 * "comment" intent extra. Its id keys both the reply-list request, whose handler receives this
 * activity and can reach the package-private replies list, and the reply submission. The header's
 * right button finishes the ExitApplication exit group and then routes to home or login depending
 * on stored preferences.
 */
package com.beldeto.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.adapter.ReplyAdapter;
import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Comment;
import com.beldeto.entity.Reply;
import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.manager.UrlUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.CustomRatingBar;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.beldeto.views.RoundCornerImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentActivity extends Activity implements HeaderLayout.HeaderClickListener {
	private HeaderLayout headerLayout;
	private RoundCornerImageView userIconView;
	private TextView userNameView, commentContentView, commentTimeView, submitReplyButton;
	private CustomRatingBar ratingBar;
	EditText replyInput;
	ListView replyListView;
	List<Reply> replies = new ArrayList<Reply>();
	ReplyAdapter replyAdapter;
	private ImageLoader imageLoader = ImageLoaderHelper.getImageLoader();
	private DisplayImageOptions displayOptions = ImageLoaderHelper
			.getRoundedOptions();
	
	private Comment comment;
	private int commentId;
	private String replyContent;
	LoadingDialog loadingDialog;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reply_comment);
		ExitApplication.getInstance().addExitActivity(this);
		// The extra is required: comment is dereferenced on the next line and again throughout
		// initViews.
		comment = (Comment)getIntent().getSerializableExtra("comment");
		commentId = comment.getId();
		loadingDialog = new LoadingDialog(this);
		// Shown before the reply list is requested; it is not dismissed anywhere in this class.
		loadingDialog.show("正在加载");
		initViews();
		bindListeners();
		loadReplies();
	}

	private void initViews() {
		headerLayout = (HeaderLayout) findViewById(R.id.header_layout);
		headerLayout.setTitle("评论");
		userIconView = (RoundCornerImageView) findViewById(R.id.im_user_icon);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		commentTimeView = (TextView) findViewById(R.id.tv_comment_time);
		commentContentView = (TextView) findViewById(R.id.tv_comment_content);
		ratingBar = (CustomRatingBar) findViewById(R.id.rb_star);
		replyListView = (ListView)findViewById(R.id.lv_reply_list);
		replyInput = (EditText)findViewById(R.id.et_reply_content);
		submitReplyButton = (TextView)findViewById(R.id.tv_submit_reply);
		imageLoader.displayImage(
				UrlUtils.buildUrl(comment.getUserHeadImgUrl()),
				userIconView, displayOptions);
		userNameView.setText(comment.getUserNickName());
		commentTimeView.setText(comment.getCommentTimeString());
		commentContentView.setText(comment.getContent());
		ratingBar.setRating(comment.getRating());
		// Makes the rating display-only, since it shows the existing comment's score.
		ratingBar.setClickEnabled(false);
	}
	
	private void bindListeners(){
		headerLayout.setOnHeaderClickListener(this);
		submitReplyButton.setOnClickListener(new ReplyClickListener(this));
	}
	
	final void loadReplies(){
		// Cleared before each request so entries from an earlier load are not kept.
		replies.clear();
		RequestParams params = new RequestParams();
		String url ="http://www.shop.example:8003/oauth/Comment/ReplyList?commentId="+commentId;
		HttpUtils.get(this, url, params, new ReplyListHandler(this));
	}
	
	final void submitReply(){
		replyContent = replyInput.getText().toString();
		// Only empty text is stopped with a toast; TextUtils.isEmpty is false for whitespace-only
		// text, so such a reply is still sent.
		if (TextUtils.isEmpty(replyContent)){
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
		}else{
			RequestParams params = new RequestParams();
			params.put("CommentId", commentId);
			params.put("ReplyContent", replyContent);
			String url ="http://www.shop.example:8003/oauth/Comment/AddReply";
		
			HttpUtils.post(this, url, params, new ReplySubmitHandler(this));
		}
	}

	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	@Override
	public void onHeaderRightClick() {
		// Counts as logged in only when the "login" key exists and its value equals "success"; the
		// contains check runs before the value is read.
		if (PrefsUtils.getPrefs(this).contains("login")
				&& PrefsUtils.getString(this, "login").equals(
						"success")) {
			// When class_flag holds HomeActivity's class name, the exit group is finished and
			// nothing new is started; otherwise HomeActivity is started after the group is
			// finished.
			if (HomeActivity.class.getName().equals(
					PrefsUtils.getString(this, "class_flag"))) {
				ExitApplication.getInstance()
						.finishExitActivities();
			} else {
				ExitApplication.getInstance()
						.finishExitActivities();
				goToHome();
			}
		} else {
			// When not logged in, the exit group is finished and LoginActivity is started.
			ExitApplication.getInstance().finishExitActivities();
			goToLogin();
		}
	}
	
	private void goToHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

	private void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

}
