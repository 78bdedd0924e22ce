/*
 * Shows a product's comments, page by page, in a pull-to-refresh list. onCreate shows a loading
 * dialog, reads the "productId" extra and requests the first page. CommentRefreshListener and
 * CommentListResponseHandler receive this activity to handle refreshes and responses. Liking a
 * comment requires the "login" preference to equal "success". A reply opens ReplyCommentActivity
 * with the comment.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldeto.adapter.CommentAdapter;
import com.beldeto.application.ExitApplication;
import com.beldeto.entity.Comment;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements CommentAdapter.CommentActionListener, HeaderLayout.HeaderClickListener {

    private HeaderLayout header;
    PullToRefreshListView pullListView;
    ListView listView;
    CommentAdapter commentAdapter;
    private int productId;
    List<Comment> comments = new ArrayList<Comment>();
    /**
     * Page number put into the request by loadComments; it starts at 1.
     */
    int pageIndex = 1;
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ExitApplication.getInstance().addRegisteredActivity(this);
        ExitApplication.getInstance().addExitActivity(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show("正在加载");
        productId = getIntent().getIntExtra("productId", 0);
        initViews();
        setListeners();
        loadComments();
    }

    private void initViews() {
        header = (HeaderLayout) findViewById(R.id.header_layout);
        header.setTitle("评论");
        header.setOnHeaderClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.pl_comment_list);
        // BOTH enables the refresh gesture at the top and the bottom of the list.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullListView.getRefreshableView();
    }

    private void setListeners() {
        header.setOnHeaderClickListener(this);
        pullListView.setOnRefreshListener(new CommentRefreshListener(this));
    }

    final void loadComments() {
        RequestParams params = new RequestParams();
        // Ints go straight into the URL, e.g. productId 12 on page 1 gives
        // "?productId=12&pageIndex=1".
        HttpUtils.get(this, "http://www.shop.example:8003/oauth/Comment" + "?productId=" + productId + "&" + "pageIndex=" + pageIndex, params, new CommentListResponseHandler(this));
    }

    /**
     * The row's views and current like count go to the handler so it can update that row after the
     * response.
     */
    private void addLike(LinearLayout like, ImageView thumb, TextView tv, int likeCount, int commentId) {
        RequestParams params = new RequestParams();
        HttpUtils.post(this, "http://www.shop.example:8003/oauth/Comment/AddLike" + "?commentId=" + commentId, params, new CommentLikeResponseHandler(this, likeCount, thumb, tv, like, commentId));
    }

    @Override
    public void onHeaderLeftClick() {
        finish();
    }

    @Override
    public void onHeaderRightClick() {
        // Logged in means the "login" key exists and holds "success". If so, the exit list is
        // finished, and HomeActivity is also started unless "class_flag" holds HomeActivity's
        // class name. Otherwise the exit list is finished and LoginActivity opens.
        if (PrefsUtils.getPrefs(this).contains("login") &&
                PrefsUtils.getString(CommentListActivity.this, "login").equals("success")) {
            if(HomeActivity.class.getName().equals(PrefsUtils.getString(CommentListActivity.this,"class_flag"))){
                ExitApplication.getInstance().finishExitActivities();
            }else{
                ExitApplication.getInstance().finishExitActivities();
                openHome();
            }
        }else{
            ExitApplication.getInstance().finishExitActivities();
            openLogin();
        }
    }

    private void openHome(){
        final Intent intent = new Intent(CommentListActivity.this,HomeActivity.class);
        startActivity(intent);
    }

    private void openLogin(){
        final Intent intent = new Intent(CommentListActivity.this,LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSupportClicked(LinearLayout like, ImageView thumb, TextView tv, int likeCount, int commentId) {
        // Same login test as onHeaderRightClick; without it only a toast is shown and no request
        // is made.
        if (PrefsUtils.getPrefs(this).contains("login") &&
                PrefsUtils.getString(CommentListActivity.this, "login").equals("success")) {
            addLike(like, thumb, tv, likeCount, commentId);
        } else {
            Toast.makeText(this, "请您先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReplyClicked(Comment comment) {
        openReplyPage(comment);
    }

    private void openReplyPage(Comment comment) {
        Intent replyIntent = new Intent(this, ReplyCommentActivity.class);
        // The comment travels as an intent extra, so Comment must be Serializable or Parcelable
        // for this call to compile.
        replyIntent.putExtra("comment", comment);
        startActivity(replyIntent);
    }
}
