/*
 * Shows a header pager of five category banner views, each holding a shimmer loading layout, and
 * below it one of five product fragments in frame_content, kept in step with the header page. The
 * "type" int extra, 0 by default, picks the starting page; after that, onPageSelected updates
 * currentPosition, starts that page's shimmer and shows the matching fragment. Each fragment is
 * created on its first selection and afterwards only hidden and shown. The circle button opens
 * HomeActivity when the "login" pref is "success" and LoginActivity otherwise; every shimmer is
 * stopped in onDestroy.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beldeto.application.ExitApplication;
import com.beldeto.constants.ApiConstants;
import com.beldeto.manager.NetUtils;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.productfragment.CeoProductFragment;
import com.beldeto.productfragment.LunchProductFragment;
import com.beldeto.productfragment.SgProductFragment;
import com.beldeto.productfragment.XwcProductFragment;
import com.beldeto.productfragment.ZcProductFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductTestActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private LayoutInflater inflater;
	private ViewPager viewPager;
	private View zcView,wcView,ceoView,xwcView,sgView;
	private int type;
	private FragmentManager fragmentManager;
	private ZcProductFragment zcFragment;
	private LunchProductFragment lunchFragment;
	private CeoProductFragment ceoFragment;
	private XwcProductFragment xwcFragment;
	private SgProductFragment sgFragment;
	private ImageView arrowButton;
	/**
	 * Header page now shown, 0 to 4; startShimmer uses it as an index into loadingLayouts.
	 */
	private int currentPosition;
	private ImageView circleButton;
	private ShimmerFrameLayout zcLoading, wcLoading, ceoLoading, xwcLoading, sgLoading;
	private List<View> pageViews = new ArrayList<View>();
	private List<ShimmerFrameLayout> loadingLayouts = new ArrayList<ShimmerFrameLayout>();
	private LinearLayout networkLayout;
	private TextView networkText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addMainActivity(this);
		ExitApplication.getInstance().addOrderActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_product_test);
		fragmentManager = getSupportFragmentManager();
		initViews();
	}
	
	private void initViews(){
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.vp_header_test);
		arrowButton = (ImageView) findViewById(R.id.im_arrow);
		arrowButton.setOnClickListener(this);
		circleButton = (ImageView) findViewById(R.id.im_cicle);
		circleButton.setOnClickListener(this);
		networkLayout = (LinearLayout) findViewById(R.id.linear_network);
		networkText = (TextView) findViewById(R.id.tv_network);
		// Network state is checked once at creation only; the banner does not update later.
		if (!NetUtils.isNetworkConnected(this)) {
			networkLayout.setVisibility(View.VISIBLE);
			networkText.setText("网络异常，请检查当前网络状态");
		}
		else {
			networkLayout.setVisibility(View.GONE);
		}
		zcView = inflater.inflate(R.layout.product_zc, null);
		wcView = inflater.inflate(R.layout.product_wc, null);
		ceoView = inflater.inflate(R.layout.product_ceo, null);
		xwcView = inflater.inflate(R.layout.product_xwc, null);
		sgView = inflater.inflate(R.layout.product_sg, null);
		// Each shimmer is found inside its own inflated page, and loadingLayouts is filled in the
		// same order as pageViews, so an index picks the shimmer of the page at that position.
		zcLoading = (ShimmerFrameLayout) zcView.findViewById(R.id.layout_zc);
		wcLoading = (ShimmerFrameLayout) wcView.findViewById(R.id.layout_wc);
		ceoLoading = (ShimmerFrameLayout) ceoView.findViewById(R.id.layout_ceo);
		xwcLoading = (ShimmerFrameLayout) xwcView.findViewById(R.id.layout_xwc);
		sgLoading = (ShimmerFrameLayout) sgView.findViewById(R.id.layout_sg);
		loadingLayouts.add(zcLoading);
		loadingLayouts.add(wcLoading);
		loadingLayouts.add(ceoLoading);
		loadingLayouts.add(xwcLoading);
		loadingLayouts.add(sgLoading);
		pageViews.add(zcView);
		pageViews.add(wcView);
		pageViews.add(ceoView);
		pageViews.add(xwcView);
		pageViews.add(sgView);
		// With five pages, a limit of 5 keeps every page alive, so pages are never destroyed and
		// instantiateItem never adds a view twice despite the empty destroyItem.
		viewPager.setOffscreenPageLimit(5);
		TestViewPagerAdapter viewPagerAdapter = new TestViewPagerAdapter(pageViews);
		viewPager.setAdapter(viewPagerAdapter);
		// Values outside 0 to 4 leave the pager on page 0 with currentPosition 0, and showFragment
		// then adds no fragment.
		type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			viewPager.setCurrentItem(0);
			currentPosition = 0;
		}
		else if (type == 1) {
			viewPager.setCurrentItem(1);
			currentPosition = 1;
		}
		else if (type == 2) {
			viewPager.setCurrentItem(2);
			currentPosition = 2;
		}
		else if (type == 3) {
			viewPager.setCurrentItem(3);
			currentPosition = 3;
		}
		else if (type == 4) {
			viewPager.setCurrentItem(4);
			currentPosition = 4;
		}
		// Called before the page listener is attached below, so the starting selection shows its
		// fragment once and not again through onPageSelected.
		showFragment(type);
		startShimmer(currentPosition);
		viewPager.setOnPageChangeListener(this);
		setPageClickListeners();
	}
	
	private void setPageClickListeners(){
		// Each header page gets its own listener class, built with this activity.
		zcView.setOnClickListener(new ScrollViewBroadcastZcListener(this));
		wcView.setOnClickListener(new ScrollViewBroadcastWcListener(this));
		ceoView.setOnClickListener(new ScrollViewBroadcastCeoListener(this));
		xwcView.setOnClickListener(new ScrollViewBroadcastXwcListener(this));
		sgView.setOnClickListener(new ScrollViewBroadcastSgListener(this));
	}

	/**
	 * Adds each prebuilt view on instantiation and returns it as its key; destroyItem is left
	 * empty because the offscreen limit keeps all pages alive.
	 */
	class TestViewPagerAdapter extends PagerAdapter{
		
		private List<View> views;
		
		public TestViewPagerAdapter(List<View> views){
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}
	
	/**
	 * Uses one transaction that hides every fragment made so far, then adds the fragment for type
	 * under its tag on first use or shows it again. For example, selecting 1 and then 0 adds the
	 * lunch fragment, then hides it and adds the zc fragment. commitAllowingStateLoss lets the
	 * commit go through even after state is saved, at the cost of that change not being restored.
	 */
	private void showFragment(int type){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllFragments(transaction);
		switch (type) {
		case 0:
			if (zcFragment == null) {
				zcFragment = new ZcProductFragment();
				transaction.add(R.id.frame_content, zcFragment,"zc");
			}else {
				transaction.show(zcFragment);
			}
			break;
		case 1:
			if (lunchFragment == null) {
				lunchFragment = new LunchProductFragment();
				transaction.add(R.id.frame_content, lunchFragment, "lunch");
			}else {
				transaction.show(lunchFragment);
			}
			break;
		case 2:
			if (ceoFragment == null) {
				ceoFragment = new CeoProductFragment();
				transaction.add(R.id.frame_content, ceoFragment, "ceo");
			}else {
				transaction.show(ceoFragment);
			}
			break;
		case 3:
			if (xwcFragment == null) {
				xwcFragment = new XwcProductFragment();
				transaction.add(R.id.frame_content, xwcFragment, "xwc");
			}else {
				transaction.show(xwcFragment);
			}
			break;
		case 4:
			if (sgFragment == null) {
				sgFragment = new SgProductFragment();
				transaction.add(R.id.frame_content, sgFragment, "sg");
			}else {
				transaction.show(sgFragment);
			}
		break;
		default:
			break;
		}
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Fragments are created lazily, so ones still null are skipped.
	 */
	private void hideAllFragments(FragmentTransaction transaction){
		if (zcFragment != null) {
			transaction.hide(zcFragment);
		}
		if (lunchFragment != null) {
			transaction.hide(lunchFragment);
		}
		if (ceoFragment != null) {
			transaction.hide(ceoFragment);
		}
		if (xwcFragment != null) {
			transaction.hide(xwcFragment);
		}
		if (sgFragment != null) {
			transaction.hide(sgFragment);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_cicle:
			// Home is opened only when the "login" pref exists and equals "success"; any other
			// state goes to login.
			if (PrefsUtils.getPrefs(this).contains("login") 
			&& PrefsUtils.getString(this, "login").equals("success")){
				goToHome();
			}else {
				goToLogin();
			}
			break;
		case R.id.im_arrow:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		
		startShimmer(position);
		showFragment(position);
	}
	
	private void goToHome(){
		startActivity(new Intent(this,HomeActivity.class));
	}
	
	private void goToLogin(){
		Intent intent = new Intent(this,LoginActivity.class);
		// Passes ApiConstants.PRODUCT_KEY under "className" for LoginActivity to read.
		intent.putExtra("className", ApiConstants.PRODUCT_KEY);
		startActivity(intent);
	}
	
	/**
	 * Uses a 4500 duration and a dropoff of 100; shimmers started for earlier pages are not
	 * stopped here and keep running until onDestroy. The position must be 0 to 4.
	 */
	private void startShimmer(int currentPosition){
		ShimmerFrameLayout startLayout = loadingLayouts.get(currentPosition);
		startLayout.setDuration(4500);
		startLayout.setDropoff(100);
		startLayout.startShimmerAnimation();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops all five shimmers, including any that were never started.
		for (ShimmerFrameLayout loadingLayout : loadingLayouts) {
			loadingLayout.stopShimmerAnimation();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Gives the exit the main_enter and select_address_in animations instead of the default
		// transition.
		overridePendingTransition(R.anim.main_enter, R.anim.select_address_in);
	}
}
