/*
 * Shows one product category as swipeable fragment pages with a dot indicator, above which sit a
 * header pager of five prebuilt category banners and a web view. onCreate shows a loading dialog,
 * sets up views (the "type" extra becomes the category id), and, if a network is present, requests
 * that category's products with a ProductDetailResponseHandler built with this activity.
 * onProductsLoaded parses a response string; on result code 0 with products it builds the adapter
 * and dots once, or broadcasts later data. Page selections keep currentPosition, which the
 * add-cart button uses to pick the product it puts into the local SQLite cart before opening
 * CartActivity; logged-out users are sent to LoginActivity instead.
 */
package com.beldeto.customer;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.application.BaseApplication;
import com.beldeto.db.SqliteHelper;
import com.beldeto.entity.MyProductList;
import com.beldeto.entity.ProductContent;
import com.beldeto.fragment.ProductFragment;
import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.NetUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.LoadingDialog;
import com.beldeto.views.ScrollViewExtend;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	
	private static final String PRODUCT_URL = "http://www.foodshop.example:8003/oauth/Product?";
	LoadingDialog loadingDialog;
	ViewPager pager;
	ViewPager contentPager;
	ProductFragmentAdapter productAdapter;
	private LinearLayout dotLayout;
	private ImageView[] dotViews;
	private ImageView addCartButton;
	private ScrollViewExtend scrollView;
	/**
	 * Index into productList of the content page on screen; starts at 0, matching the pager's
	 * first page and the first focused dot.
	 */
	private int currentPosition;
	String categoryType;
	private SqliteHelper dbHelper;
	private WebView webView;
	private WebSettings webSettings;
	private View zcView,wcView,ceoView,xwcView,sgView;
	private LayoutInflater inflater;
	private ViewPager headerPager;
	private HeaderPagerAdapter headerAdapter;
	/**
	 * Replaced by the parsed list on each successful load; add-cart reads it, so it must stay in
	 * the same order as the adapter's pages.
	 */
	List<MyProductList> productList = new ArrayList<MyProductList>();
	private List<String> cartProductIds = new ArrayList<String>();
	private List<View> pageViews = new ArrayList<View>();
	String[] categoryIds = {"1","2","3","4","5"};
	/**
	 * Header position chosen from categoryType in setupViews: "1" gives 0 up to "5" giving 4.
	 */
	int selectedIndex = 0;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	
	Handler handler = new ProductMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, as Android requires, so these
		// window settings come first.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_product);
		loadingDialog = new LoadingDialog(this);
		// The dialog stays up until a load finishes; only the offline path in checkNetworkAndLoad
		// dismisses it here.
		loadingDialog.show("正在加载");
		setupViews();
		checkNetworkAndLoad();
	}
	
	private void setupViews(){
		inflater = LayoutInflater.from(this);
		dbHelper = new SqliteHelper(this);
		contentPager = (ViewPager) findViewById(R.id.vp_product);
		dotLayout = (LinearLayout) findViewById(R.id.linear_dot2);
		addCartButton = (ImageView) findViewById(R.id.btn_addCart);
		addCartButton.setOnClickListener(this);
		// The same string chooses the header page below and is sent as the categoryId query value
		// in loadProducts.
		categoryType = getIntent().getStringExtra("type");
		contentPager.setOnPageChangeListener(this);
		webView = (WebView) findViewById(R.id.web_test);
		webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);  
		webSettings.setLoadWithOverviewMode(true);  
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl("http://www.foodshop.example/Product/Content/1016");
		headerPager = (ViewPager) findViewById(R.id.vp_header);
		zcView = inflater.inflate(R.layout.product_zc, null);
		wcView = inflater.inflate(R.layout.product_wc, null);
		ceoView = inflater.inflate(R.layout.product_ceo, null);
		xwcView = inflater.inflate(R.layout.product_xwc, null);
		sgView = inflater.inflate(R.layout.product_sg, null);
		pageViews.add(zcView);
		pageViews.add(wcView);
		pageViews.add(ceoView);
		pageViews.add(xwcView);
		pageViews.add(sgView);

		headerAdapter = new HeaderPagerAdapter(pageViews);
		headerPager.setAdapter(headerAdapter);
		// Maps "1" to "5" onto header pages 0 to 4; any other value leaves the header on page 0
		// and selectedIndex at 0.
		if (categoryType.equals("1")) {
			headerPager.setCurrentItem(0);
			selectedIndex = 0;
		}else if (categoryType.equals("2")) {
			headerPager.setCurrentItem(1);
			selectedIndex = 1;
		}else if (categoryType.equals("3")) {
			headerPager.setCurrentItem(2);
			selectedIndex = 2;
		}else if (categoryType.equals("4")) {
			headerPager.setCurrentItem(3);
			selectedIndex = 3;
		}else if (categoryType.equals("5")) {
			headerPager.setCurrentItem(4);
			selectedIndex = 4;
		}
		// Attached after setCurrentItem, so the starting header selection never reaches this
		// listener.
		headerPager.setOnPageChangeListener(new ProductPageChangeListener(this));
	}
	
	private void checkNetworkAndLoad(){
		if (!NetUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			loadingDialog.dismiss();
		}else {
			loadProducts();
		}
	}
	
	protected void loadProducts(){
		String url = "http://www.foodshop.example:8003/oauth/Product?categoryId=" + categoryType;
		HttpUtils.get(this, url , new RequestParams(), new ProductDetailResponseHandler(this));
	}
	
	@SuppressWarnings("unchecked")
	protected void onProductsLoaded(String result){
		// Only result code 0 is parsed further; any other code, or an empty product list, leaves
		// the pager without an adapter and the dots unbuilt.
		int resultCode = JsonUtils.getResultCode(JsonUtils.parseJsonObject(result));
		ProductContent productInfo = null;
		if (resultCode == 0) {
			productInfo = JSON.parseObject(result, ProductContent.class);
			productList = productInfo.getData();
			Log.e("size1111", productList.size() +"");
			if (productList.size() > 0) {
				// The adapter and dots are built once. Later loads go out as a
				// "com.beldeto.product" broadcast with the payload under key "123", so the
				// listening fragments must read that same key.
				if (productAdapter == null) {
					productAdapter = new ProductFragmentAdapter(getSupportFragmentManager(), productList);
					contentPager.setAdapter(productAdapter);
					initDots();
				}
				else {                           //适配器已存在时通过广播下发新数据
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("123", productInfo);
					intent.putExtras(bundle);
					intent.setAction("com.beldeto.product");
					sendBroadcast(intent);
				}
			}	
		}
	}
	
	
	/**
	 * Gives one ProductFragment per product, built from the page position and that position's
	 * product, with the add-cart button handed in.
	 */
	class ProductFragmentAdapter extends FragmentPagerAdapter{

		private List<MyProductList> products;
		private FragmentManager fManager;
		
		public ProductFragmentAdapter(FragmentManager fm, List<MyProductList> products) {
			super(fm);
			this.products = products;
			this.fManager = fm;
		}
		
		public ProductFragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return ProductFragment.newInstance(position, products.get(position), position, addCartButton, position);
		}

		@Override
		public int getCount() {
			// The page count follows the list given at construction, so a later productList does
			// not change it; newer data goes out by broadcast instead.
			return products.size();
		}
		
		/**
		 * Left empty, so pages that scroll away are not detached and each fragment stays with the
		 * pager once made.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	/**
	 * Builds one 30×30 dot per product with a 20-pixel left margin, focusing only dot 0 to match
	 * the pager's first page; for 3 products, dots 0 to 2 are added and only dot 0 is focused.
	 */
	protected void initDots() {
		dotViews = new ImageView[productList.size()];
		for (int i = 0; i < productList.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 0, 0);
			ImageView dotView = new ImageView(this);
			dotView.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
			dotViews[i] = dotView;
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			}
			else {
				dotViews[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			dotLayout.addView(dotViews[i], params);
		}
	}
	
	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Stored so the add-cart click acts on the product now shown.
		currentPosition = position;
		selectDot(position);
	}
	
	/**
	 * Focuses only the dot at position and clears the rest; dotViews exists only after initDots,
	 * which runs when the adapter is set.
	 */
	private void selectDot(int position){
		for (int i = 0; i < dotViews.length; i++) {
			if (i == position) {
				dotViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			}
			else {
				dotViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_addCart:
			// When logged in with no products loaded, the click does nothing.
			if (BaseApplication.getInstance().isLoggedIn()) {
				if (productList.size() > 0) {
					addToCart(productList.get(currentPosition));
				}
			}
			else {
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.add_address_in, R.anim.select_address_in);
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * A product already in the cart is not inserted again and the cart just opens; otherwise a row
	 * with count 0 is stored first. For example, with cart ids ["12"], product 12 only opens the
	 * cart, while product 7 is inserted and then the cart opens.
	 */
	private void addToCart(MyProductList product){
		cartProductIds = queryCartProductIds();
		Intent intent = new Intent(this, CartActivity.class);
		if (cartProductIds.size() > 0) {
			// Ids are compared as strings, matching the String.valueOf form in which
			// queryCartProductIds collects them.
			if (cartProductIds.contains(String.valueOf(product.getProductId()))) {
				startActivity(intent);
				overridePendingTransition(R.anim.add_address_in, R.anim.select_address_in);
			}
			else {
				ContentValues values = new ContentValues();
				values.put("product_name", product.getProductName());
				values.put("price", product.getPrice());
				values.put("count", 0);
				values.put("CategoryId", product.getCategoryId());
				values.put("ProductId", product.getProductId());
				dbHelper.insertProduct(values);
				startActivity(intent);
				overridePendingTransition(R.anim.add_address_in, R.anim.select_address_in);
			}
		}
		else {
			ContentValues values = new ContentValues();
			values.put("product_name", product.getProductName());
			values.put("price", product.getPrice());
			values.put("count", 0);
			values.put("CategoryId", product.getCategoryId());
			values.put("ProductId", product.getProductId());
			dbHelper.insertProduct(values);
			startActivity(intent);
			overridePendingTransition(R.anim.add_address_in, R.anim.select_address_in);
		}
		
	}
	
	private List<String> queryCartProductIds(){
		List<String> productIds = new ArrayList<String>();
		// Replaces the helper created in setupViews, closing the old one.
		dbHelper.close();
		dbHelper = new SqliteHelper(this);
		Cursor cursor = dbHelper.queryProduct();
		// Each row's integer ProductId column is turned into a string; an empty table gives an
		// empty list.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("ProductId"));
				productIds.add(String.valueOf(id));
			}
		}
		cursor.close();
		return productIds;
	}

	/**
	 * Pages are the five views inflated in setupViews; each is added to the pager when
	 * instantiated and returned as its own key, so isViewFromObject compares by identity.
	 */
	class HeaderPagerAdapter extends PagerAdapter{

		private List<View> views;
		
		public HeaderPagerAdapter(List<View> views) {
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
			Log.e("123",views.size() + "");
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.e("1234", views.size() + "");
			((ViewPager) container).removeView(views.get(position));
		}
		
	}
}
