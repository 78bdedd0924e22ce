/*
 * Edits the user's nickname. The field is prefilled from the "name" extra. On confirm, spaces are
 * stripped, an empty result is rejected with a toast, and the new name is posted as a query
 * parameter. EditNCResponseHandler handles the server's reply.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldeto.application.ExitApplication;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.HeaderLayout.HeaderClickListener;
import com.loopj.android.http.RequestParams;

public class EditNCActivity extends BaseActivity implements OnClickListener,
		HeaderClickListener {
	private HeaderLayout headerLayout;
	private EditText nicknameEdit;// 昵称编辑框
	private TextView sure;// 确认按钮
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editnc);
		ExitApplication.getInstance().addRegisteredActivity(this);
		initViews();

	}

	private void initViews() {
		headerLayout = (HeaderLayout) this.findViewById(R.id.header_edit_name);
		headerLayout.setTitle("修改昵称");
		headerLayout.setRightVisibility(View.VISIBLE);
		headerLayout.setOnHeaderClickListener(this);
		nicknameEdit = (EditText) findViewById(R.id.et_edit_nc);
		sure = (TextView) findViewById(R.id.tv_edit_sure);
		sure.setOnClickListener(this);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		// The extra is null when the launcher sent none, and then the field stays blank.
		if (name != null) {
			nicknameEdit.setText(name);
		}

	}

	@Override
	public void onHeaderLeftClick() {
		// Both header buttons close every registered activity, not just this one.
		ExitApplication.getInstance().finishRegisteredActivities();
	}

	@Override
	public void onHeaderRightClick() {
		ExitApplication.getInstance().finishRegisteredActivities();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_sure:// 确认修改按钮
			String nickname = nicknameEdit.getText().toString();
			// Every plain space is removed, including inner ones: "Tom Lee" becomes "TomLee"; an
			// input made only of spaces becomes "" and is rejected.
			String nicknameWithoutSpaces = nickname.replace(" ", "");
			if(!"".equals(nicknameWithoutSpaces)){
			httpUpdateUserInfo(nicknameWithoutSpaces);
			}else{
				Toast.makeText(this, "昵称不能为空",Toast. LENGTH_SHORT).show();
			}
			break;
		}
	}

	private void httpUpdateUserInfo(String nickName) {
		String url = "http://www.shop.example:8003/oauth/Account?newNickName="
				+ Uri.encode(nickName);
		RequestParams params = new RequestParams();
		HttpUtils.post(this, url, params, new EditNCResponseHandler(this));
	}

}
