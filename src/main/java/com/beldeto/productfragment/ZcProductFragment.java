/*
 * Shows the category 1 products in a pager and adds the visible product to the local SQLite table
 * written by insertZcCart, then opens ZcCartActivity with that product's id. Which requests run at
 * start depends on connectivity and a stored login flag; offline starts read JSON cached under
 * "zcdata". Handler objects that are given this fragment deliver replies to showProducts, which
 * builds the pager, and to handleBusinessTime, which fills businessList and stores an open or
 * closed flag. onPageSelected keeps currentPosition, onClick reads it, and addToCart checks the
 * cart before deciding whether to insert.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.cache.DataCache;
import com.beldeto.customer.ProductGuideActivity;
import com.beldeto.customer.R;
import com.beldeto.customer.ZcCartActivity;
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

/**
 * Serves as both the page listener and the click listener; initViews attaches it to the pager and
 * to the button.
 */
public class ZcProductFragment extends Fragment implements
		OnPageChangeListener, OnClickListener {

	private ViewPager viewPager;
	private ZcPagerAdapter pagerAdapter;
	/**
	 * Passed to every page as the total; only a non-empty list updates it.
	 */
	private int pageCount;
	/**
	 * Shared with every product page as well as handled here.
	 */
	private ImageView addCartButton;
	DataCache cacheManager;
	LoadingDialog loadingDialog;
	/**
	 * Starts as an empty list so onClick can test its size before any data arrives.
	 */
	private List<MyProductList> products = new ArrayList<MyProductList>();
	/**
	 * Changed only by onPageSelected; onClick uses it as an index into products.
	 */
	private int currentPosition = 0;
	private View rootView;
	private SqliteHelper dbHelper;
	/**
	 * Rebuilt from the database by each addToCart call.
	 */
	private List<String> cartProductIds = new ArrayList<String>();
	/**
	 * Empty until a business-hours reply arrives; while empty, logged-in users cannot add.
	 */
	private List<BusinessData> businessList = new ArrayList<BusinessData>();
	/**
	 * Given to every page; in this file it has the same value as the requested category id, 1.
	 */
	private int shareIndex=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frament_test_zc, container, false);
		loadingDialog = new LoadingDialog(getActivity());
		cacheManager = DataCache.getInstance(getActivity());
		// This class closes the dialog only when offline, either after showing cached data or in
		// fetchToken.
		loadingDialog.show("正在加载");
		initViews();
		// Online: the stored login flag decides the requests; offline: the cache is used.
		if (NetUtils.isNetworkConnected(getActivity())) {
			// The key must exist and its value must be "success".
			if (PrefsUtils.getPrefs(getActivity()).contains("login")
					&& PrefsUtils.getString(getActivity(), "login").equals(
							"success")) {
				// Product list and business hours are requested only for a logged-in user.
				loadProductList();
				loadBusinessTime();
			} else {
				// Otherwise only a token is requested.
				fetchToken();
			}
		} else {
			// Cached JSON, if present, is parsed just like a live reply.
			if (cacheManager.get("zcdata") != null) {
				showProducts(cacheManager.get("zcdata"));
				loadingDialog.dismiss();
			}
		}
		return rootView;
	}

	private void initViews() {
		// Replaced by a fresh helper inside getCartProductIds on each add.
		dbHelper = new SqliteHelper(getActivity());
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_product);
		addCartButton = (ImageView) rootView.findViewById(R.id.btn_addCart);
		viewPager.setOnPageChangeListener(this);
		addCartButton.setOnClickListener(this);
	}

	// 未登录时请求token
	private void fetchToken() {
		// Offline: toast and close the loading dialog instead of posting.
		if (!NetUtils.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			loadingDialog.dismiss();
		} else {
			// Empty POST; the handler keeps this fragment for its callback.
			HttpUtils.post("http://shop.example:8003/token", new RequestParams(),
					new ZcTokenHandler(this));
		}

	}

	// 获取商品列表
	protected void loadProductList() {
		// Requests category 1; the handler calls back into this fragment.
		HttpUtils.get(getActivity(), "http://shop.example:8003/oauth/Product?categoryId=1",
				new RequestParams(), new ZcProductHandler(this));
	}

	// 解析商品列表并显示
	protected void showProducts(String content) {
		// Only result code 0 builds the pager, a stricter test than in handleBusinessTime.
		int resultCode = JsonUtils.getResultCode(JsonUtils.parseJsonObject(content));
		if (resultCode == 0) {
			final ProductContent contents = JSON.parseObject(content,
					ProductContent.class);
			// products is replaced even when the new list is empty.
			products = contents.getData();
			// Logs the list size under this class.
			Logger.errorFor(ZcProductFragment.class, products.size() + "");
			// With no products the old adapter and pageCount remain, but clicks find an empty
			// list.
			if (products.size() > 0) {				
				pageCount = products.size();
				// The child fragment manager holds the nested pages, and a new adapter is made per
				// call.
				pagerAdapter = new ZcPagerAdapter(getChildFragmentManager(),products);
				viewPager.setAdapter(pagerAdapter);
			}
		}

	}

	/**
	 * Creates one ProductFragment per product; only the list constructor is used in this file.
	 */
	class ZcPagerAdapter extends FragmentPagerAdapter {
		private List<MyProductList> items;
		public ZcPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		public ZcPagerAdapter(FragmentManager fm,List<MyProductList> items) {
			super(fm);
			this.items=items;
		}

		@Override
		public Fragment getItem(int position) {
			// Passes index, product, total, the shared button and shareIndex to each page.
			return ProductFragment.newInstance(position,items.get(position),pageCount,addCartButton,shareIndex);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Skipping the base detach keeps every created page attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}


	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// For example, swiping to the fourth page sets 3, so a click then adds products.get(3).
		this.currentPosition = position;
		Intent intent = new Intent();
        // A plain broadcast with this action and no extras goes out on each page change.
        intent.setAction("com.beldeto.scrollview");
        getActivity().sendBroadcast(intent);

	}

	@Override
	public void onClick(View v) {
		// The switch handles only the add button's id.
		switch (v.getId()) {
		case R.id.btn_addCart:
			// Without a network the click only shows a toast.
			if (NetUtils.isNetworkConnected(getActivity())) {
				if (PrefsUtils.getPrefs(getActivity()).contains("login")
						&& PrefsUtils.getString(getActivity(), "login").equals(
								"success")) {
					// Logged in: both products and business hours must be loaded, otherwise the
					// click does nothing.
					if (products.size() > 0) {
						MyProductList entity = products.get(currentPosition);
						if (businessList.size() > 0) {
							addToCart(entity);
						}
					}
				} else {
					// Not logged in: the visible product is added without the business-hours
					// check.
					if (products.size() > 0) {
						addToCart(products.get(currentPosition));
					}
				}
			} else {
				Toast.makeText(getActivity(), "当前网络状态异常", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	// 加入购物车
	private void addToCart(MyProductList product) {
		// Reads the cart table on every add, so earlier inserts are seen.
		cartProductIds = getCartProductIds();
		// Unlike the other two screens, this cart intent carries the product id under "id" on
		// every branch.
		Intent intent = new Intent(getActivity(), ZcCartActivity.class);
		if (cartProductIds.size() > 0) {
			// Ids are compared as text: product id 25 is looked up as "25". When found, no row is
			// added and only the cart opens.
			if (cartProductIds.contains(String.valueOf(product
					.getProductId()))) {
				intent.putExtra("id", product.getProductId());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.add_address_in,
						R.anim.select_address_in);
			} else {
				// Insert a new row with count 0, then open the cart with the product id.
				ContentValues values = new ContentValues();
				values.put("product_name", product.getProductName());
				values.put("price", product.getPrice());
				values.put("count", 0);
				values.put("CategoryId", product.getCategoryId());
				values.put("eName", product.getProductNameEn());
				values.put("ProductId", product.getProductId());
				dbHelper.insertZcCart(values);	
				intent.putExtra("id", product.getProductId());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.add_address_in,
						R.anim.select_address_in);
			}
		} else {
			// Empty cart: always insert, then open the cart with the product id.
			ContentValues values = new ContentValues();
			values.put("product_name", product.getProductName());
			values.put("price", product.getPrice());
			values.put("count", 0);
			values.put("CategoryId", product.getCategoryId());
			values.put("eName", product.getProductNameEn());
			values.put("ProductId", product.getProductId());
			dbHelper.insertZcCart(values);
			intent.putExtra("id", product.getProductId());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.add_address_in,
					R.anim.select_address_in);
		}

	}

	// 获取购物车中的商品id列表
	private List<String> getCartProductIds() {
		List<String> ids = new ArrayList<String>();
		// Closing and recreating the helper leaves dbHelper pointing at the new one, which the
		// later insert uses.
		dbHelper.close();
		dbHelper = new SqliteHelper(getActivity());
		Cursor cursor = dbHelper.queryProductZc();
		// With zero rows the loop is skipped and the list stays empty.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// Each ProductId is read as an int and stored as decimal text to match addToCart's
				// lookup.
				ids.add(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("ProductId"))));
			}
		}
		// The cursor is closed before returning.
		cursor.close();
		return ids;
	}

	// 获取商家营业时间
	final void loadBusinessTime() {
		// Same endpoint as the other product screens.
		HttpUtils.get(getActivity(), "http://shop.example:8003/oauth/Promo/GetBusinessTime",
				new RequestParams(), new ZcBusinessTimeHandler(this));
	}

	protected void handleBusinessTime(String content) {
		int resultCode = JsonUtils.getResultCode(JsonUtils.parseJsonObject(content));
		// Any non-negative result code is accepted here.
		if (resultCode >= 0) {
			final BusinessList contents = JSON.parseObject(content,
					BusinessList.class);
			// onClick's logged-in check reads this list.
			businessList = contents.getData();
			Logger.errorTag("budData", businessList.size() + "");
			// An empty list leaves "isBusinessForZc" as it was.
			if (businessList.size() > 0) {
				// This screen reads the first entry, index 0; the flag is 1 when the current time
				// falls within its start and end times and 2 otherwise.
				if (DateTimeUtils.isInTimeRange(
						businessList.get(0).getStartTime(), businessList.get(0)
								.getEndTime())) {
					PrefsUtils.putInt(getActivity(), "isBusinessForZc", 1);
				} else {
					PrefsUtils.putInt(getActivity(), "isBusinessForZc", 2);
				}
			}

		}
	}

	/**
	 * 打开商品说明界面
	 */

	final void openProductGuide() {

		// Starts the product guide activity with no extras.
		Intent intent = new Intent(getActivity(), ProductGuideActivity.class);
		startActivity(intent);

	}

}
