/*
 * Full-screen, portrait-only screen with a ViewPager of fragments and a row of dot indicators, one
 * dot per page. initViews builds the dots from the fragments list, then attaches a
 * MainPagerAdapter over that same list, and onPageSelected keeps the focused dot in step with the
 * visible page. The back key must be pressed twice within two seconds to close the screen; on that
 * exit, a missing saved password is recorded as a failed login in preferences.
 */
package com.beldeto.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldeto.manager.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	private ImageView[] dots;
	private ImageView aboutButton;
	private ImageView menuButton;
	private LayoutInflater inflater;

	private List<ImageView> dotList = new ArrayList<ImageView>();
	private List<View> pageViews = new ArrayList<View>();
	boolean isFirst = false;

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private String[] pageKeys = { "1", "2", "3", "4", "5" };

	/**
	 * Time in ms of the back press that last showed the toast; 0 makes the first press always
	 * count as more than 2000 ms after it.
	 */
	private long lastBackPressTime = 0;
	private View.OnClickListener clickListener = new MainClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置为竖屏模式
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 声明无标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 声明全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature and fullscreen flags are requested above this call because a window
		// feature requested after content is added throws.
		setContentView(R.layout.activity_main);
		inflater = getLayoutInflater();
		initViews();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_mainPage);

		// Keeps up to five pages on each side of the current one alive, so with five or fewer
		// pages none is destroyed while swiping.
		viewPager.setOffscreenPageLimit(5); // 设置缓存页数可以满足不同页面间点击响应事件
		dotsLayout = (LinearLayout) findViewById(R.id.linear_dot);
		aboutButton = (ImageView) findViewById(R.id.im_aboutZD);
		menuButton = (ImageView) findViewById(R.id.im_menu);

		// With an empty list no dots are added and dots stays null.
		if (fragments.size() > 0) {
			dots = new ImageView[fragments.size()];
			for (int i = 0; i < fragments.size(); i++) {
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Left margin of 20 px spaces the dots apart; the first dot gets it too.
				para.setMargins(20, 0, 0, 0);

				dots[i] = new ImageView(MainActivity.this);
				dots[i].setLayoutParams(new ViewGroup.LayoutParams(60, 60));
				if (i == 0) // 默认选中第一张图片
				{
					dots[i]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					dots[i]
							.setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
				dotsLayout.addView(dots[i], para);
			}
		}

		// The adapter shares the same list object, so the page count matches the number of dots
		// built above.
		MainPagerAdapter adapter = new MainPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this); // 设置Page滑动监听器

		aboutButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		highlightDot(position);
	}

	/**
	 * Repaints every dot on each call; for example, position 2 of 4 gives dots[2] the focused
	 * drawable and the other three the unfocused one.
	 */
	private void highlightDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			if (i == position) {
				dots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else
				dots[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the about button has a case; menu clicks reach default and do nothing.
		switch (v.getId()) {
		case R.id.im_aboutZD:
			startActivity(new Intent(this, AboutZhenDianActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event is handled, so one physical press counts once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 如果两次按下的时间差大于2秒钟则不退出
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				// 提示用户再次按下
				Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
				// 保存第一次按下的时间
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// With a stored password the login state is left as is; otherwise "login" becomes
				// "failure", which NewMainActivity.checkLoginState treats like any value other
				// than "success".
				if (PrefsUtils.getPrefs(this).contains("password")) {

				} else {
					PrefsUtils.putString(this, "login", "failure");
				}
				finish();
				overridePendingTransition(R.anim.select_address_out, R.anim.main_out);
			}
			// Returning true on both presses stops the default back handling, so the first press
			// only shows the toast.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves pages by position straight from the fragments list it holds; the page count is that
	 * list's size.
	 */
	class MainPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@SuppressLint("CommitTransaction")
		public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments,
				Context ctx) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
