/*
 * Start screen with six tiles and shimmer animations that tries to sign in automatically while a
 * loading dialog shows. onCreate shows the dialog, then initViews sets randomised shimmer
 * durations and posts RepeatingRefreshTask after 50 ms. On a large screen a blocking
 * unsupported-device dialog appears and the loading dialog is dismissed; otherwise autoLogin posts
 * the stored username and decrypted password for a token, falling back to tokenLogin when nothing
 * is stored or decryption throws. Tiles open AboutZhenDianActivity or ProductTestActivity with a
 * type of 0 to 4, and back exits on a second press within two seconds.
 */
package com.beldeto.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beldeto.manager.NetUtils;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.AesHexCodec;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.Random;

public class NewMainActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout zhendianLayout;
	private RelativeLayout zcLayout;
	private RelativeLayout wcLayout;
	private RelativeLayout ceoLayout;
	private RelativeLayout xwcLayout;
	private RelativeLayout sgLayout;

	ShimmerFrameLayout shimmerMain;
	ShimmerFrameLayout shimmerWc;
	ShimmerFrameLayout shimmerCeo;
	private ShimmerFrameLayout shimmerXwc;
	private ShimmerFrameLayout shimmerSg;

	private Random random;

	LoadingDialog loadingDialog;
	private long lastBackPressTime = 0;
	/**
	 * Bounds for the random round count used to scale shimmer durations; the upper bound is never
	 * reached.
	 */
	private int minRound = 3;
	private int maxRound = 6;
	
	Handler handler = new Handler();
	/**
	 * Created with this activity during field initialisation, before onCreate runs; initViews
	 * posts it once.
	 */
	Runnable startupRunnable = new RepeatingRefreshTask(NewMainActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// All views looked up in initViews come from this layout.
		setContentView(R.layout.alert_dialog);
		
		random = new Random();
		loadingDialog = new LoadingDialog(this);
		// Dismissed here only on the large-screen path; on the autoLogin path it stays showing
		// after onCreate returns.
		loadingDialog.show("正在加载");
		initViews();
		initListeners();
		if(NetUtils.isLargeScreen(this)){
			showUnsupportedDialog();
			loadingDialog.dismiss();
		} else {
			autoLogin();
		}
	}

	private void initViews() {
		zhendianLayout = (RelativeLayout) findViewById(R.id.rela_zhendian);
		zcLayout = (RelativeLayout) findViewById(R.id.rela_zc);
		wcLayout = (RelativeLayout) findViewById(R.id.rela_wc);
		ceoLayout = (RelativeLayout) findViewById(R.id.rela_ceo);
		xwcLayout = (RelativeLayout) findViewById(R.id.rela_xwc);
		sgLayout = (RelativeLayout) findViewById(R.id.rela_sg);

		shimmerMain = (ShimmerFrameLayout) findViewById(R.id.layout_shimmer);
		shimmerWc = (ShimmerFrameLayout) findViewById(R.id.layout_shimmer_wc);
		shimmerCeo = (ShimmerFrameLayout) findViewById(R.id.layout_shimmer_ceo);
		shimmerXwc = (ShimmerFrameLayout) findViewById(R.id.layout_shimmer_xwc);
		shimmerSg = (ShimmerFrameLayout) findViewById(R.id.layout_shimmer_sg);

		// Math.random() is in [0,1), so this gives 3 + [0,3) truncated: 3, 4 or 5. For example, 4
		// gives durations of 7000, 6500, 6000, 6000 and 9000 ms; sg uses (round - 1) * 3000, so 3
		// gives 6000 ms and 5 gives 12000 ms.
		int randRound = (int) (Math.random() * (maxRound - minRound) + minRound);

		shimmerMain.setDuration((randRound + 1) * 1400);
		shimmerMain.setDropoff(0.2f);

		shimmerWc.setDuration((randRound + 1) * 1300);
		shimmerWc.setDropoff(0.2f);

		shimmerCeo.setDuration((randRound + 1) * 1200);
		shimmerCeo.setDropoff(0.2f);

		shimmerXwc.setDuration((randRound + 1) * 1200);
		shimmerXwc.setDropoff(0.2f);

		shimmerSg.setDuration((randRound - 1) * 3000);
		shimmerSg.setDropoff(0.2f);

		// Only the xwc and sg shimmers are started directly; the main, wc and ceo shimmer fields
		// are left package-visible, unlike those two.
		handler.postDelayed(startupRunnable, 50);
		shimmerXwc.startShimmerAnimation();
		shimmerSg.startShimmerAnimation();
	}

	private void initListeners() {
		zhendianLayout.setOnClickListener(this);
		zcLayout.setOnClickListener(this);
		wcLayout.setOnClickListener(this);
		ceoLayout.setOnClickListener(this);
		xwcLayout.setOnClickListener(this);
		sgLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The five product tiles map in order zc, wc, ceo, xwc, sg to types 0 to 4, and each uses
		// the same transition pair.
		switch (v.getId()) {
		case R.id.rela_zhendian:
			startActivity(new Intent(this, AboutZhenDianActivity.class));
			overridePendingTransition(R.anim.select_address_out,
					R.anim.main_exit);
			break;
		case R.id.rela_zc:
			intent = new Intent(this, ProductTestActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.select_address_out,
					R.anim.main_exit);
			break;
		case R.id.rela_wc:
			intent = new Intent(this, ProductTestActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.select_address_out,
					R.anim.main_exit);
			break;
		case R.id.rela_ceo:
			intent = new Intent(this, ProductTestActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.select_address_out,
					R.anim.main_exit);
			break;
		case R.id.rela_xwc:
			intent = new Intent(this, ProductTestActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			overridePendingTransition(R.anim.select_address_out,
					R.anim.main_exit);
			break;
		case R.id.rela_sg:
			intent = new Intent(this, ProductTestActivity.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			overridePendingTransition(R.anim.select_address_out,
					R.anim.main_exit);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 如果两次按下的时间差大于2秒钟则不退出
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				// 提示用户再次按下
				Toast.makeText(this, "再按一次退出禾味", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis(); // 保存第一次按下的时间
			} else {
				// Same exit rule as MainActivity: without a stored password, "login" is set to
				// "failure" before finishing.
				if (PrefsUtils.getPrefs(this).contains("password")) {

				} else {
					PrefsUtils.putString(this, "login", "failure");
				}
				finish();
				overridePendingTransition(R.anim.select_address_out,
						R.anim.main_exit);
			}
			// Consumed on both presses, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops all five shimmers, including the three that initViews does not start itself.
		super.onDestroy();

		shimmerMain.stopShimmerAnimation();
		shimmerWc.stopShimmerAnimation();
		shimmerCeo.stopShimmerAnimation();
		shimmerXwc.stopShimmerAnimation();
		shimmerSg.stopShimmerAnimation();

	}
	
	private void checkLoginState() {
		// The contains check runs before getString is compared. Only a stored value of exactly
		// "success" leads to the version check; a missing key or any other value, such as the
		// "failure" written on exit, goes to tokenLogin.
		if (PrefsUtils.getPrefs(this).contains("login")
				&& PrefsUtils.getString(NewMainActivity.this, "login")
						.equals("success")) {
			checkAppVersion();
		} else {
			tokenLogin();
		}
	}

	final void checkAppVersion() {
		// Posts an empty form to the version endpoint with the platform in the query and hands the
		// reply to VersionCheckHandler with this activity.
		HttpUtils.post(this, "http://api.diner.example:8003/oauth/Version?platform=android", new RequestParams(), new VersionCheckHandler(this));
	}
	
	private void tokenLogin() {
		// Without a network only a toast is shown and no request is made; otherwise a
		// parameterless GET goes to the token endpoint.
		if (!NetUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} else{
			HttpUtils.get("http://api.diner.example:8003/token", new RequestParams(), new TokenResponseHandler(this));				
		}
	}

	private void showUnsupportedDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("禾味餐饮");
		alert.setMessage("目前版本暂不支持平板用户");
		alert.setPositiveButton("确定", new ExitDialogClickListener(this));
		// Not cancelable, so the positive button, handled by ExitDialogClickListener, is the only
		// way to dismiss the dialog.
		alert.setCancelable(false);
		alert.create().show();
	}

	private void autoLogin() {
		// Both the key's presence and a non-null value are required before decryption is tried.
		if (PrefsUtils.getPrefs(this).contains("password")
				&& PrefsUtils
						.getString(NewMainActivity.this, "password") != null) {
			try {
				String password = AesHexCodec
						.decrypt(PrefsUtils.getString(
								NewMainActivity.this, "password"));
				loginWithCredentials(PrefsUtils.getString(NewMainActivity.this,
						"username"), password);
			} catch (Exception e) {
				e.printStackTrace();
				tokenLogin();
			}

		} else {
			tokenLogin();
		}
	}

	/**
	 * Sends the same password-grant form as LoginActivity; the handler also receives the plain
	 * username and password along with this activity.
	 */
	private void loginWithCredentials(String username, String password) {
		RequestParams params = new RequestParams();
		params.put("grant_type", "password");
		params.put("username", username);
		params.put("password", password);

		HttpUtils.post("http://api.diner.example:8003/token", params,
				new AutoLoginResponseHandler(this, password, username));
	}
}
