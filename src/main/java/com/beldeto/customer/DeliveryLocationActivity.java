/*
 * Shows the current position of one order's delivery on a map and refreshes it every 30 seconds.
 * onCreate reads the order id from the launching intent and sets up the map. It then schedules a
 * RefreshLocationTask that runs immediately and then repeatedly. getDeliveryLocation requests the
 * location for that id and hands the reply to DeliveryLocationResponseHandler. showPosition takes
 * a coordinate, replaces the single marker, rebuilds the courier popup from the name, phone and
 * url fields, and recentres the map. onDestroy cancels the timer and destroys the map view.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.beldeto.application.ExitApplication;
import com.beldeto.manager.ImageLoaderHelper;
import com.beldeto.manager.ScreenUtil;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;

public class DeliveryLocationActivity extends BaseActivity implements
		HeaderLayout.HeaderClickListener {
	private HeaderLayout headerLayout;
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	LatLng latlng = null;
	private Marker mMarker;// 覆盖物
	/**
	 * False until the first marker is added, so initMarker knows whether an old marker must be
	 * removed first.
	 */
	private boolean isInit;// 是否首次定位
	private Timer timer;
	/**
	 * name, phone and url are package-visible and only read here, by initPop, when the popup is
	 * built.
	 */
	String name;
	String phone;
	/**
	 * Falls back to 0 when the intent carries no "order_id" extra, and that 0 is then sent in the
	 * location query.
	 */
	private int orderId;
	double latitude;
	double longitude;
	private TextView infoTv;
	private TextView call;
	private TextView hide;
	private ImageView head;
	String url;
	private ImageLoader mImageLoader = ImageLoaderHelper.getImageLoader();
	private DisplayImageOptions roundedOptions = ImageLoaderHelper
			.getRoundedOptions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView inflates the layout that contains the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_delivery_location);
		// Registering lets finishRegisteredActivities, called from the right header button, close
		// this screen together with the others.
		ExitApplication.getInstance().addRegisteredActivity(this);
		readOrderId();
		initViews();
		initListeners();
		timer = new Timer();
		// A delay of 0 runs the task at once, then every 30000 ms (30 s); TimerTask code runs on
		// the Timer's own background thread.
		timer.schedule(new RefreshLocationTask(this), 0, 30000);
	}

	private void readOrderId() {
		orderId = getIntent().getIntExtra("order_id", 0);
	}

	private void initViews() {
		headerLayout = (HeaderLayout) this.findViewById(R.id.header_layout);
		headerLayout.setTitle("当前订单位置");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
	}

	private void initListeners() {
		headerLayout.setOnHeaderClickListener(this);
	}

	final void getDeliveryLocation() {
		// This local url hides the url field, so the avatar address used by the popup is not
		// touched.
		String url = "http://www.shop.example:8003/oauth/Location?orderId=" + orderId;
		RequestParams params = new RequestParams();
		HttpUtils.get(this, url, params, new DeliveryLocationResponseHandler(
				this));
	}

	final void showPosition(double latitude, double longitude) {
		// initMarker and initPop both read latlng, so it must be assigned before either of them is
		// called.
		latlng = new LatLng(latitude, longitude);
		initMarker();
		initPop();
		// Zoom level 18 is applied on every refresh, so the view snaps back to the courier even if
		// the user has panned away.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, 18));
	}

	private void initMarker() {
		/** 前景 Marker **/
		BitmapDescriptor mIconMaker = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		MarkerOptions mMarkerOptions = new MarkerOptions().position(latlng)
				.icon(mIconMaker);
		// On later refreshes the previous marker is removed before the new one is added, so the
		// map holds one marker; mMarker always points at the newest one, which the marker click
		// listener compares against.
		if (isInit) {
			// 删除掉更新前的定位图标
			mMarker.remove();
			mMarker = (Marker) mBaiduMap.addOverlay(mMarkerOptions);
		} else {
			mMarker = (Marker) mBaiduMap.addOverlay(mMarkerOptions);
			isInit = true;
		}

	}

	/**
	 * Inflates a fresh popup on every refresh and reassigns the four view fields, so the click
	 * handlers and image load always act on the newest popup.
	 */
	private void initPop() {
		InfoWindow mInfoWindow;// 弹出的窗口图层
		View pop = LayoutInflater.from(DeliveryLocationActivity.this).inflate(
				R.layout.pop_employee_info, null);
		infoTv = (TextView) pop.findViewById(R.id.tv_employee_name);
		call = (TextView) pop.findViewById(R.id.tv_employee_phone);
		head = (ImageView) pop.findViewById(R.id.iv_head_icon);
		hide = (TextView) pop.findViewById(R.id.tv_hide_pop);
		hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBaiduMap.hideInfoWindow();
			}
		});
		infoTv.setText("配送员：" + name);
		call.setText("联系电话：" + phone);
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callPhone(phone);
			}
		});
		mImageLoader.displayImage(url, head, roundedOptions);
		// The -35 dp offset, converted to pixels by ScreenUtil, lifts the window above the
		// coordinate so it sits over the marker icon.
		mInfoWindow = new InfoWindow(pop, latlng, -ScreenUtil.dpToPx(this, 35));
		mBaiduMap.showInfoWindow(mInfoWindow);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only the current marker reopens the popup; returning false in every case leaves
				// the click unconsumed.
				if (marker == mMarker) {
					if (mInfoWindow == null)
						return false;
					mImageLoader.displayImage(url, head, roundedOptions);
					mBaiduMap.hideInfoWindow();
					mBaiduMap.showInfoWindow(mInfoWindow);
				}

				return false;
			}
		});
		mImageLoader.displayImage(url, head, roundedOptions);
		// Hiding first and then showing replaces any window left over from an earlier refresh.
		mBaiduMap.hideInfoWindow();
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		if (timer != null) {
			// Cancelling stops further scheduled refreshes once the activity is gone.
			timer.cancel();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView is told about pause and resume so it follows the activity's lifecycle.
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onHeaderLeftClick() {
		finish();
	}

	@Override
	public void onHeaderRightClick() {
		ExitApplication.getInstance().finishRegisteredActivities();
	}

	final void callPhone(String phoneNum) {
		// ACTION_DIAL opens the dialer with the number filled in and places no call itself.
		Intent phone = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phoneNum));
		phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(phone);
	}

}
