/*
 * Shows the products of category 2 as swipeable pages, with left and right arrow buttons to step
 * between them, and lets the user put the shown product into a local SQLite cart before opening
 * CartActivity. Startup follows the same three paths as the CEO fragment. Online with the login
 * flag set to "success" it requests products and business hours, online without the flag it
 * requests a token, and offline it rebuilds the pages from the "lunchdata" cache entry. The
 * response handlers are given this fragment. loadProducts fills the pager, and handleBusinessTime
 * fills businessData and writes the lunch opening state to shared preferences.
 */
package com.beldeto.productfragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.cache.DataCache;
import com.beldeto.customer.CartActivity;
import com.beldeto.customer.ProductGuideActivity;
import com.beldeto.customer.R;
import com.beldeto.db.SqliteHelper;
import com.beldeto.entity.BusinessData;
import com.beldeto.entity.BusinessList;
import com.beldeto.entity.MyProductList;
import com.beldeto.entity.ProductContent;
import com.beldeto.fragment.ProductFragment;
import com.beldeto.manager.DateTimeUtils;
import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
import com.beldeto.manager.NetUtils;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.views.LoadingDialog;
import com.beldeto.utils.HttpUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LunchProductFragment extends Fragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private View rootView;
	private ViewPager viewPager;
	private ProductPagerAdapter pagerAdapter;
	/**
	 * Index of the page the add-cart click uses; it starts at 0 and is updated only by
	 * onPageSelected.
	 */
	private int selectedPosition;
	private ImageView leftArrow,rightArrow;
	LoadingDialog loadingDialog;
	private SqliteHelper dbHelper;
	private ImageView addCartButton;
	/**
	 * Set in loadProducts; the right arrow uses it as the upper clamp, and each page fragment
	 * receives it.
	 */
	private int productCount;
	DataCache dataCache;
	private List<MyProductList> products = new ArrayList<MyProductList>();
	private List<String> cartProductIds = new ArrayList<String>();
	/**
	 * Filled by handleBusinessTime; while it is empty a logged-in user's add-cart click is
	 * ignored.
	 */
	private List<BusinessData> businessData = new ArrayList<BusinessData>();
	/**
	 * Handed unchanged to each ProductFragment page.
	 */
	private int shareIndex = 2;
	/**
	 * Page index that the arrow buttons step from; onPageSelected keeps it equal to
	 * selectedPosition.
	 */
	private int currentPage = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frament_test_zc, container, false);
		dataCache = DataCache.getInstance(getActivity());
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show("正在加载");
		initViews();
		if (NetUtils.isNetworkConnected(getActivity())) {
			if (PrefsUtils.getPrefs(getActivity()).contains("login")
					&& PrefsUtils.getString(getActivity(), "login").equals(
							"success")) {
				fetchProducts();
				// The two requests are independent, so their responses may arrive in either order.
				fetchBusinessTime();
			} else {
				fetchToken();
			}
		}else{
			// Offline, pages come only from the cached response, and the loading dialog is closed
			// only when that entry exists.
			if(dataCache.get("lunchdata")!=null){
				loadProducts(dataCache.get("lunchdata"));
				loadingDialog.dismiss();
			}
		}
		return rootView;
	}

	private void initViews() {
		// getCartProductIds later closes this helper and replaces it with a new one.
		dbHelper = new SqliteHelper(getActivity());
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_product);
		addCartButton = (ImageView) rootView.findViewById(R.id.btn_addCart);
		viewPager.setOnPageChangeListener(this);
		addCartButton.setOnClickListener(this);
		// The arrows share this fragment as their click listener, and onClick tells them apart by
		// view id.
		leftArrow=(ImageView) rootView.findViewById(R.id.im_left_product_arrow);
		rightArrow=(ImageView) rootView.findViewById(R.id.im_right_product_arrow);
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
	}

	private void fetchToken() {
		if (!NetUtils.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			loadingDialog.dismiss();
		} else {
			HttpUtils.get("http://www.shop.example:8003/token", new RequestParams(),
					new LunchTokenHandler(LunchProductFragment.this));
		}
	}

	protected void fetchProducts() {
		HttpUtils.get(getActivity(),"http://www.shop.example:8003/oauth/Product?categoryId=2", new RequestParams(),
				new LunchDataHandler(LunchProductFragment.this));
	}

	protected void loadProducts(String response) {
		int result = JsonUtils.getResultCode(JsonUtils.parseJsonObject(response));
		// Any non-negative result code is accepted here, unlike the CEO fragment's check for
		// exactly 0.
		if (result >= 0) {
			ProductContent data = JSON.parseObject(response,ProductContent.class);
			products = data.getData();
			
			// An empty list skips building the adapter, so productCount keeps its previous value.
			if (products.size() > 0) {
				productCount = products.size();
				pagerAdapter = new ProductPagerAdapter(getChildFragmentManager(),
						products);
				viewPager.setAdapter(pagerAdapter);
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectedPosition = position;
		// Both indexes are set together so the arrows and the add-cart click always agree on the
		// current page.
		currentPage = position;
		Intent intent = new Intent();
		intent.setAction("com.beldeto.scrollview");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_addCart:
			if (NetUtils.isNetworkConnected(getActivity())) {
				// Logged-in users also need businessData loaded, while users without the login
				// flag can add to the cart once products are loaded.
				if (PrefsUtils.getPrefs(getActivity()).contains("login")
						&& PrefsUtils.getString(getActivity(), "login")
								.equals("success")) {
					if (products.size() > 0) {
						MyProductList product = products
								.get(selectedPosition);
						if (businessData.size() > 0) {
							addToCart(product);

						}
					}
				} else {
					if (products.size() > 0)

						addToCart(products.get(selectedPosition));

				}

			} else {
				Toast.makeText(getActivity(), "当前网络状态异常", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.im_left_product_arrow:{
			// Steps back one page, clamped at 0: from page 0 it stays at 0.
			currentPage-=1;
			if(currentPage<=0){
				currentPage=0;
			}
			// onPageSelected is called directly so the indexes are set and the broadcast is sent
			// even when the clamp leaves the page unchanged.
			onPageSelected(currentPage);
			viewPager.setCurrentItem(currentPage);
		}
			break;
		case R.id.im_right_product_arrow:{
			// Steps forward, clamped at the last index: with productCount 4, page 3 becomes 4 and
			// is reset to 3.
			currentPage+=1;
			if(currentPage>=productCount-1){
				currentPage=productCount-1;
			}
			onPageSelected(currentPage);
			viewPager.setCurrentItem(currentPage);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 把产品加入 购物车
	 * 
	 * @param product
	 */
	private void addToCart(MyProductList product) {

		// Ids are compared as strings because getCartProductIds turns each int ProductId into
		// text. Example: with cart ids "2" and "9" and product id 9, no row is inserted. Unlike
		// the CEO fragment, no product id extra is put on the Intent.
		cartProductIds = getCartProductIds();
		Intent intent = new Intent(getActivity(), CartActivity.class);
		if (cartProductIds.size() > 0) {
			if (cartProductIds.contains(String.valueOf(product.getProductId()))) {
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.add_address_in,
						R.anim.select_address_in);
				
			} else {
				// A new cart row starts with count 0.
				ContentValues values = new ContentValues();
				values.put("product_name", product.getProductName());
				values.put("price", product.getPrice());
				values.put("count", 0);
				values.put("CategoryId", product.getCategoryId());
				values.put("eName", product.getProductNameEn());
				values.put("ProductId", product.getProductId());
				dbHelper.insertProduct(values);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.add_address_in,
						R.anim.select_address_in);
				
			}
			
		} else {

			// With an empty cart the product is always inserted.
			ContentValues values = new ContentValues();
			values.put("product_name", product.getProductName());
			values.put("price", product.getPrice());
			values.put("count", 0);
			values.put("CategoryId", product.getCategoryId());
			values.put("eName", product.getProductNameEn());
			values.put("ProductId", product.getProductId());
			dbHelper.insertProduct(values);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.add_address_in,
					R.anim.select_address_in);
			
		}

	}

	private List<String> getCartProductIds() {
		List<String> productIds = new ArrayList<String>();
		// Because the helper is closed and reopened, the query and any later insertProduct call go
		// through a fresh helper instance.
		dbHelper.close();
		dbHelper = new SqliteHelper(getActivity());
		Cursor cursor = dbHelper.queryProduct();
		// An empty table skips the loop and returns an empty list.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int productid = cursor.getInt(cursor
						.getColumnIndex("ProductId"));
				productIds.add(String.valueOf(productid));
			}

		}
		cursor.close();
		return productIds;

	}

	final void fetchBusinessTime() {

		HttpUtils.get(getActivity(),"http://www.shop.example:8003/oauth/Promo/GetBusinessTime", new RequestParams(),
				new LunchBusinessHandler(LunchProductFragment.this));
	}

	protected void handleBusinessTime(String response) {
		int result = JsonUtils.getResultCode(JsonUtils.parseJsonObject(response));
		if (result >= 0) {
			BusinessList data = JSON.parseObject(response, BusinessList.class);
			// Storing the list here enables the logged-in add-cart path in onClick, even when the
			// list is too short for the time check below.
			businessData = data.getData();
			Logger.errorTag("budData", businessData.size() + "");
			// the lunch business hours are the second entry
			if (businessData.size() > 1) {
				String startTime = businessData.get(1).getStartTime();
				String endTime = businessData.get(1).getEndTime();
				boolean inTime = DateTimeUtils.isInTimeRange(startTime, endTime);
				// Inside the hours 1 is stored under isBusinessForLunch. Outside them 2 is stored
				// along with the hours under startTime and endTime, keys the CEO fragment also
				// writes, so the last response to arrive sets them.
				if (inTime) {
					PrefsUtils.putInt(getActivity(), "isBusinessForLunch", 1);
				} else {
					PrefsUtils.putInt(getActivity(), "isBusinessForLunch", 2);
					PrefsUtils.putString(getActivity(), "startTime",
							startTime);
					PrefsUtils.putString(getActivity(), "endTime", endTime);
				}
			}
		}
	}

	/**
	 * Builds one ProductFragment per product on demand, from the list given to the two-argument
	 * constructor.
	 */
	class ProductPagerAdapter extends FragmentPagerAdapter {

		private List<MyProductList> items;
		private FragmentManager fm;
		public ProductPagerAdapter(FragmentManager fm,
				List<MyProductList> items) {
			super(fm);
			this.items = items;
			this.fm=fm;
		}

		public ProductPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return ProductFragment.newInstance(position, items.get(position),
					productCount, addCartButton, shareIndex);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * With this body empty, FragmentPagerAdapter's detach step is skipped, so each page
		 * fragment stays attached once it has been created.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	/**
	 * Opens ProductGuideActivity with no extras.
	 */
	final void openGuide() {
		Intent intent = new Intent(getActivity(), ProductGuideActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
