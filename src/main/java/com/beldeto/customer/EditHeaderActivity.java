/*
 * Lets the user replace their avatar image. The current image comes from the "head" extra, and
 * tapping it opens an action sheet offering the camera or the gallery. Results for the photo and
 * crop request codes are passed to PhotoHelper together with a HeaderImageHandler bound to this
 * activity. uploadImage Base64-encodes a file and posts it as JSON to the upload endpoint.
 * updateAvatar posts an image url to the account endpoint. The two steps are separate requests,
 * each with its own response handler.
 */
package com.beldeto.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.manager.Base64Helper;
import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.manager.PhotoHelper;
import com.beldeto.manager.UrlUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.ActionSheetPopup;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.HeaderLayout.HeaderClickListener;
import com.beldeto.views.RoundCornerImageView;
import com.loopj.android.http.RequestParams;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EditHeaderActivity extends BaseActivity implements
		OnClickListener, HeaderClickListener {
	/**
	 * A new action sheet is built on every tap of the avatar; popupClickListener dismisses
	 * whichever one is current.
	 */
	ActionSheetPopup popupWindow;
	private HeaderLayout headerLayout;
	private Dialog pickDialog;
	String croppedImagePath;
	RoundCornerImageView headImageView;
	private String headUrl;
	/**
	 * Bound to this activity and passed to PhotoHelper.onActivityResult, so photo results come
	 * back through it.
	 */
	private final Handler handler = new HeaderImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_header);
		ExitApplication.getInstance().addRegisteredActivity(this);
		initViews();
	}

	private void initViews() {
		headerLayout = (HeaderLayout) this.findViewById(R.id.header_edit_head);
		headerLayout.setTitle("修改头像");
		headerLayout.setRightVisibility(View.VISIBLE);
		headerLayout.setOnHeaderClickListener(this);
		headImageView = (RoundCornerImageView) this
				.findViewById(R.id.im_edit_head);
		Intent intent = getIntent();
		headUrl = intent.getStringExtra("head");
		// An empty string means there is no avatar; HomeActivity passes "" when it has no user
		// info, and the bundled logo is shown instead.
		if (!headUrl.equals("")) {

			// The stored head value is passed through UrlUtils.buildUrl before the image loader
			// fetches it.
			ImageLoaderHelper.getImageLoader().displayImage(
					UrlUtils.buildUrl(headUrl), headImageView,
					ImageLoaderHelper.getDefaultOptions());
		} else {
			headImageView.setBackgroundResource(R.drawable.logo180_180);
		}
		headImageView.setOnClickListener(this);
	}

	@Override
	public void onHeaderLeftClick() {
		ExitApplication.getInstance().finishRegisteredActivities();
	}

	@Override
	public void onHeaderRightClick() {
		ExitApplication.getInstance().finishRegisteredActivities();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.im_edit_head:
			popupWindow = new ActionSheetPopup(EditHeaderActivity.this,
					popupClickListener);
			// The sheet is anchored at the bottom centre of the window that holds the ed_head
			// view, with no extra offset.
			popupWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			// 显示窗口
			popupWindow.showAtLocation((View) findViewById(R.id.ed_head),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			break;
		case R.id.action_take:// 拍照
			Toast.makeText(this, "拍照", Toast.LENGTH_SHORT).show();
			PhotoHelper.openCamera(this);
			pickDialog.dismiss();
			break;
		case R.id.action_pick:// 本地图片
			Toast.makeText(this, "相册选择", Toast.LENGTH_SHORT).show();
			PhotoHelper.openGallery(this);
			pickDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Dismisses the sheet before launching the camera or the gallery, so it is not left open
	 * behind the picker.
	 */
	private OnClickListener popupClickListener = new OnClickListener() {
		public void onClick(View v) {
			popupWindow.dismiss();
			switch (v.getId()) {
			case R.id.action_take:// 拍照
				Toast.makeText(EditHeaderActivity.this, "拍照", Toast.LENGTH_SHORT)
						.show();
				PhotoHelper.openCamera(EditHeaderActivity.this);
				break;
			case R.id.action_pick:// 本地图片
				Toast.makeText(EditHeaderActivity.this, "相册选择",
						Toast.LENGTH_SHORT).show();
				PhotoHelper.openGallery(EditHeaderActivity.this);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only photo and crop results are forwarded; other request codes are handled by the
		// superclass alone.
		if (requestCode == PhotoHelper.REQUEST_PHOTO || requestCode == PhotoHelper.REQUEST_CROP) {
			PhotoHelper.onActivityResult(EditHeaderActivity.this, handler,
					requestCode, resultCode, data);
		}
	}

	/**
	 * FileNotFoundException is passed on to the caller; an UnsupportedEncodingException from
	 * building the entity is only printed, and no request is sent.
	 */
	final void uploadImage(String filePath) throws FileNotFoundException {

		try {
			String base64 = Base64Helper.encodeFileToBase64(filePath);
			String jsonData = buildUploadJson(base64);
			String url = "http://www.shop.example:8003/oauth/File/Upload";
			StringEntity entity = new StringEntity(jsonData);
			HttpUtils.post(this, url, entity, new EditHeaderResponseHandler(
					this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The body always declares a png extension and base64 data type, whatever the source file was.
	 */
	private String buildUploadJson(String base64) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ext", "png");
			obj.put("dataType", "base64");
			obj.put("data", base64);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	final void updateAvatar(String url) {
		RequestParams params = new RequestParams();
		// The image url is appended to the query string as it is, without encoding.
		String requestUrl = "http://www.shop.example:8003/oauth/Account?image=" + url;
		HttpUtils.post(this, requestUrl, params,
				new EditHeaderNotifyResponseHandler(this));
	}

}
