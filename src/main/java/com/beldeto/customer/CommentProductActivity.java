/*
 * Posts a star rating and a text comment for the product and order given as intent extras. Unlike
 * the other screens here, it extends Activity directly and removes the title bar itself. A
 * CommentProductClickListener on the submit view calls submitComment, and the response goes to
 * CommentProductResponseHandler.
 */
package com.beldeto.customer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.CustomRatingBar;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class CommentProductActivity extends Activity implements HeaderLayout.HeaderClickListener {

    private HeaderLayout header;
    EditText contentInput;
    private TextView submitView;
    private String content;
    private CustomRatingBar ratingBar;
    LoadingDialog loadingDialog;
    private int productId;
    private int orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment_product);
        ExitApplication.getInstance().addRegisteredActivity(this);
        ExitApplication.getInstance().addExitActivity(this);
        // Missing extras default to 0 and are sent as-is.
        productId = getIntent().getIntExtra("productId", 0);
        orderId = getIntent().getIntExtra("orderId", 0);
        initViews();
        setListeners();
    }

    private void initViews() {
        header = (HeaderLayout) findViewById(R.id.header_layout);
        header.setTitle("评论");

        contentInput = (EditText) findViewById(R.id.et_comment_content);
        submitView = (TextView) findViewById(R.id.tv_submit_comment);
        ratingBar = (CustomRatingBar) findViewById(R.id.rb_star);
    }

    private void setListeners() {
        header.setOnHeaderClickListener(this);
        submitView.setOnClickListener(new CommentProductClickListener(CommentProductActivity.this));
    }

    final void submitComment() {
        content = contentInput.getText().toString();
        // Only empty text is rejected; the rating is sent as whatever the bar currently shows.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("productId", productId);
            params.put("orderId", orderId);
            params.put("Rating", ratingBar.getRating());
            params.put("Content", content);
            HttpUtils.post(this, "http://www.shop.example:8003/oauth/Comment/AddComment", params, new CommentProductResponseHandler(this));
        }
    }

    @Override
    public void onHeaderLeftClick() {
        finish();
    }

    @Override
    public void onHeaderRightClick() {
        // Finishes the exit list that this screen joined in onCreate.
        ExitApplication.getInstance().finishExitActivities();
    }
}
