/*
 * Shows the shopping cart stored in a local SQLite table, lets the user pick a promotion on one
 * wheel and a dispatch date on another, and then opens the payment screen. Each onResume starts a
 * chain of HTTP requests. Promotions come first, then the address list (but only if at least one
 * promotion arrives), then stock for the chosen station. Login state and a chosen address are kept
 * in shared preferences: onActivityResult writes them and onAddressResponse reads them. Before
 * paying, the saved cart rows are checked against the shown total and the adapter's remaining
 * stock.
 */
package com.beldeto.customer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.adapter.XwcProductAdapter;
import com.beldeto.application.ExitApplication;
import com.beldeto.constants.ApiConstants;
import com.beldeto.db.SqliteHelper;
import com.beldeto.entity.Address;
import com.beldeto.entity.AddressList;
import com.beldeto.entity.MyStock;
import com.beldeto.entity.NewStock;
import com.beldeto.entity.ProductData;
import com.beldeto.entity.Promo;
import com.beldeto.entity.PromoData;
import com.beldeto.entity.Stock;
import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
import com.beldeto.manager.DateTimeUtils;
import com.beldeto.manager.PrefsHelper;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.UpdatePopup;
import com.beldeto.views.ConfirmDialog;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.beldeto.views.WheelView;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车页面，选择收货地址后可以进入支付模块
 */
public class XwcCartActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Passed to startActivityForResult in startSelectAddress and matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_SELECT_ADDRESS = 100;
	private static final int MAX_CART_ITEMS = 8;
	private HeaderLayout headerLayout;
	TextView namePhoneText;
	TextView addressText;
	private ImageView deleteButton;
	ListView productList;
	private TextView payText;
	LoadingDialog loadingDialog;
	List<Address> addresses = new ArrayList<Address>();
	List<Stock> stocks = new ArrayList<Stock>();
	/**
	 * Filled from SQLite in initViews, and getTotalPrice sums over it, whereas the pay checks
	 * reread the table instead of using this list.
	 */
	List<ProductData> cartProducts = new ArrayList<ProductData>();
	private List<Promo> promos = new ArrayList<Promo>();

	int proId;
	private String[] promoStartTimes;
	String[] promoEndTimes;
	int[] promoIds;
	String selectedPromoName;
	private int cartId;

	DecimalFormat priceFormat = new DecimalFormat("#####0.00");
	/**
	 * Parallel to promos: index i of promoNames, promoIds, promoStartTimes and promoEndTimes all
	 * describe promos.get(i), and timeWheel's current item is used as that index.
	 */
	String[] promoNames;
	/**
	 * One Chinese date label per entry of dateStocks, in the same order; getStocksByDate matches
	 * against labels in this form.
	 */
	String[] dispatchDates;
	WheelView timeWheel;
	WheelView dateWheel;
	String selectedDate;

	String selectedEndTime;

	private int addressId;
	XwcProductAdapter cartAdapter;
	private List<NewStock> dateStocks = new ArrayList<NewStock>();
	private int hasStock = 1; // 为0时表明库存无货，为1时表明库存不为0
	private SqliteHelper dbHelper;

	TextView totalFeeText;

	HashMap<Integer, Integer> stockMap = new HashMap<Integer, Integer>();
	// message handlers & broadcast receiver
	Handler handler = new XwcMessageHandler(this);
	private LinearLayout addressLayout;
	/**
	 * Registered in initViews for the action com.beldeto.customer.xwc and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver cartReceiver = new XwcCartReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		ExitApplication.getInstance().addMainActivity(this);
		// initViews must run before bindListeners, because bindListeners uses addressLayout, which
		// initViews looks up.
		initViews();
		bindListeners();
		
	}

	private void loadPromos() {

		// Starts the load chain; the reply goes to XwcPromoHandler.
		HttpUtils.get(XwcCartActivity.this,
				"http://www.shop.example:8003/oauth/Promo", new RequestParams(),
				new XwcPromoHandler(XwcCartActivity.this));
	}
	

	/**
	 * 处理促销信息
	 */
	protected void onPromoResponse(String rawResponse) {
		// If the body is not valid JSON, the exception is only printed and jsonObject stays null
		// when it is handed to getResultCode.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(rawResponse);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		int resultCode = JsonUtils.getResultCode(jsonObject);
		// Only result code 0 is handled; any other code leaves the arrays as they were and
		// requests nothing further.
		if (resultCode == 0) {
			PromoData p = JSON.parseObject(rawResponse, PromoData.class);
			promos = p.getData();
			// With no promotions, nothing more is requested, so addresses and stock are not loaded
			// on this pass.
			if (promos.size() > 0) {
				promoNames = new String[promos.size()];
				promoIds = new int[promos.size()];
				promoStartTimes = new String[promos.size()];
				promoEndTimes = new String[promos.size()];
				for (int i = 0; i < promos.size(); i++) {
					Promo promo = promos.get(i);
					// The label ends with the rate followed by 倍, which getSelectedPromoRate later
					// cuts back out; a promotion named A whose rate prints as 1.5 becomes "A
					// 1.5倍".
					promoNames[i] = promo.getPromoName() + " "
							+ promo.getRate() + "倍";
					promoIds[i] = promo.getPromoId();
					promoStartTimes[i] = promo.getStartTime();
					promoEndTimes[i] = promo.getEndTime();
				}
				handler.sendEmptyMessage(10);
				// The stock reply reads promoEndTimes, so the addresses that lead to it come after the promotions.
				loadAddresses();

			}
		}
	}

	private void loadAddresses() {

		HttpUtils.get(XwcCartActivity.this,
				"http://www.shop.example:8003/oauth/Address/List", new RequestParams(),
				new XwcAddressHandler(XwcCartActivity.this));
	}

	/**
	 * 处理收货地址信息
	 */
	protected void onAddressResponse(String rawResponse) {
		// Stays 0 when the user is logged out or has no address, and loadStocks is then called
		// with station 0.
		int stationId = 0;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(rawResponse);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		int resultCode = JsonUtils.getResultCode(jsonObject);
		if (resultCode == 0) {
			AddressList p = JSON.parseObject(rawResponse, AddressList.class);
			addresses = p.getData();

			// The prefs must hold a login key whose value is success; contains is checked first,
			// so the string is only compared when the key exists.
			boolean isLogin = PrefsUtils.getPrefs(XwcCartActivity.this)
					.contains("login");
			if (isLogin
					&& PrefsUtils.getString(XwcCartActivity.this,
							"login").equals("success")) {
				if (addresses.size() > 0) {
					addressLayout.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(0);
					// A saved linkperson key, written by onActivityResult when an address was
					// picked, makes the saved addressId and stationId win over the first address
					// from the server.
					if(PrefsHelper.getPrefs(XwcCartActivity.this).contains("linkperson")){
						addressId=PrefsHelper.getInt(XwcCartActivity.this,"addressId");
						stationId=PrefsHelper.getInt(XwcCartActivity.this, "stationId");
					}else{
					addressId = addresses.get(0).getAddressId();
					stationId = addresses.get(0).getStationId();
					}
					loadStocks(stationId);
				}else {
					// No addresses: clearAll removes the saved address keys so a later reply will
					// not take addressId from them, and stock is still loaded, for station 0.
					loadingDialog.dismiss();
					addressLayout.setVisibility(View.VISIBLE);
					PrefsHelper.clearAll(XwcCartActivity.this);
					addressText.setText("地址为空，点击设置收货地址");
					loadStocks(stationId);
				} 
			} else {
				// Logged out: no address is chosen and stock is requested for station 0.
				loadingDialog.dismiss();
				addressLayout.setVisibility(View.VISIBLE);
				stationId = 0;
				loadStocks(stationId);
				addressText.setText("请点击登录");

			}
		}
	}

	private void loadStocks(int stationId) {
		// The station id goes into the query string; the reply goes to XwcStockHandler.
		HttpUtils.get(XwcCartActivity.this,
				"http://www.shop.example:8003/oauth/Product/GetStockGroupByDispatchingDate" + "?stationId=" + stationId,
				new RequestParams(), new XwcStockHandler(XwcCartActivity.this));
	}

	/**
	 * 解析按配送日期分组的库存信息
	 */
	protected void onStockDateResponse(String rawResponse) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(rawResponse);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		int resultCode = JsonUtils.getResultCode(jsonObject);
		if (resultCode == 0) {
			MyStock myStock = JSON.parseObject(rawResponse, MyStock.class);
			// Replaces dateStocks, and dispatchDates is rebuilt in the same order by converting
			// each dispatching date with DateTimeUtils.toChineseDate.
			dateStocks = myStock.getData();
			Logger.errorTag("newstocklist", dateStocks.size() + "");
			if (dateStocks.size() > 0) {
				dispatchDates = new String[dateStocks.size()];
				for (int i = 0; i < dateStocks.size(); i++) {

					dispatchDates[i] = DateTimeUtils.toChineseDate(dateStocks
							.get(i).getDispatchingDate());
				}
				if (dispatchDates.length > 0) {
					hasStock = 1;
					handler.sendEmptyMessage(1);
				}

			} else {
				// An empty list sets hasStock to 0, which makes the pay button stop with a toast,
				// yet message 1 is still posted.
				hasStock = 0;
				Toast.makeText(XwcCartActivity.this, "库存量为零",
						Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessage(1);
				Logger.errorTag("nostock", "库存列表为空");

			}

		}
	}

	/**
	 * 处理库存信息
	 */
	protected void onStockResponse(String rawResponse) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(rawResponse);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		int resultCode = JsonUtils.getResultCode(jsonObject);
		if (resultCode == 0) {
			MyStock myStock = JSON.parseObject(rawResponse, MyStock.class);
			// Flattens the product stocks of every dispatch date into one list, so a product
			// listed under several dates appears several times.
			stocks = new ArrayList<Stock>();
			for (NewStock day : myStock.getData())
				stocks.addAll(day.getProductStocks());
			Log.e("stocklist", stocks.size() + "");
			if (stocks.size() > 0) {
				for (int i = 0; i < stocks.size(); i++) {
					int proId = stocks.get(i).getProductId();
					int proStock = stocks.get(i).getStock();
					Log.e("zcCart", proId + "=   " + proStock);
					// The map is a static field of XwcProductAdapter keyed by product id; when a
					// product repeats, the last date in the reply wins, e.g. 5 on the first day
					// and 2 on the second leaves 2.
					XwcProductAdapter.stockCounts.put(proId, proStock);
				}
				hasStock = 1;
				handler.sendEmptyMessage(1);
			} else {
				// An empty reply clears the static map so counts from an earlier reply do not
				// remain.
				if (XwcProductAdapter.stockCounts.size() > 0) {
					XwcProductAdapter.stockCounts.clear();

				}
				hasStock = 0;
				handler.sendEmptyMessage(1);
				Toast.makeText(XwcCartActivity.this, "库存量为零",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	private void initViews() {
		// Cart id sent by the caller under the extra id; 0 when absent.
		cartId = getIntent().getIntExtra("id", 0);
		addressLayout=(LinearLayout) findViewById(R.id.rela_address);
		productList = (ListView) findViewById(R.id.lv_product);
		namePhoneText = (TextView) findViewById(R.id.tv_name_phone);
		addressText = (TextView) findViewById(R.id.tv_cart_address);
		deleteButton = (ImageView) findViewById(R.id.im_delete);
		payText = (TextView) findViewById(R.id.tv_cart_pay);
		timeWheel = (WheelView) findViewById(R.id.wh_timePacker);
		// Both wheels show three rows and wrap from the last item back to the first.
		timeWheel.setVisibleItems(3);
		timeWheel.setCyclic(true);
		dateWheel = (WheelView) findViewById(R.id.wh_datePacker);
		dateWheel.setVisibleItems(3);
		dateWheel.setCyclic(true);

		loadingDialog = new LoadingDialog(XwcCartActivity.this);
		// Stays up until a reply dismisses it; onAddressResponse does so on its no-address and
		// logged-out paths.
		loadingDialog.show("正在加载");
		// This first call also creates dbHelper, which onDestroy later closes.
		cartProducts = loadCartProducts();
		totalFeeText = (TextView) findViewById(R.id.tv_all_fee);
		IntentFilter myFilter = new IntentFilter();
		myFilter.addAction("com.beldeto.customer.xwc");
		registerReceiver(cartReceiver, myFilter);
		deleteButton.setOnClickListener(this);
		payText.setOnClickListener(this);
		// timeWheel indexes promotions and reports item changes, while dateWheel reports
		// scrolling, each through its own listener class.
		timeWheel.addChangingListener(new XwcWheelChangeListener(this));
		dateWheel.addScrollingListener(new XwcWheelScrollListener(this));
	}

	private void bindListeners() {
		addressLayout.setOnClickListener(this);
	}

	/**
	 * 从购物车表中读取购物车列表信息
	 */
	private List<ProductData> loadCartProducts() {
		List<ProductData> cartProductList = new ArrayList<ProductData>();
		// Created lazily, so this method and removeEmptyCartItems share one helper.
		if (dbHelper == null)
			dbHelper = new SqliteHelper(XwcCartActivity.this);
		Cursor cursor = dbHelper.queryProductXwc();
		while (cursor.moveToNext()) {
			int cartId = cursor.getInt(cursor.getColumnIndex("_id"));
			String name = cursor.getString(cursor.getColumnIndex("product_name"));
			String price = cursor.getString(cursor.getColumnIndex("price"));
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			int categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
			String eName = cursor.getString(cursor.getColumnIndex("eName"));
			int productId = cursor.getInt(cursor.getColumnIndex("ProductId"));

			ProductData c = new ProductData();
			c.set_id(cartId);
			c.setProduct_name(name);
			c.setPrice(price);
			c.setCount(count);
			c.setCategoryId(categoryId);
			c.seteName(eName);
			c.setProductId(productId);
			// Inserting at index 0 reverses the cursor order: the last row read ends up first in
			// the list.
			cartProductList.add(0, c);
			Logger.errorTag("Cart", "_id="+cartId+"product_name="+name+"price="+price+"count="+count+"CategoryId="+categoryId+"ProductId="+productId);
		}
		cursor.close();
		return cartProductList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cartReceiver);
		// Zero-count rows are purged before the helper is closed, since removeEmptyCartItems
		// queries the open database.
		removeEmptyCartItems();
		dbHelper.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_address:
			boolean hasLogin = PrefsUtils.getPrefs(XwcCartActivity.this)
					.contains("login");
			if (hasLogin
					&& PrefsUtils.getString(XwcCartActivity.this,
							"login").equals("success")) {
				if (addresses.size() > 0) {
					showChangeAddressDialog();
				} else
					openAddAddress();
			} else {
				gotoLogin();
			}
			break;
		case R.id.im_delete:
			finish();
			overridePendingTransition(R.anim.select_address_out,
					R.anim.add_address_out);
			break;
		case R.id.tv_cart_pay:
			boolean isLogin = PrefsUtils.getPrefs(XwcCartActivity.this)
					.contains("login");
			if (isLogin
					&& PrefsUtils.getString(XwcCartActivity.this,
							"login").equals("success")) {
				if (addresses.size() > 0) {

					// The total is read back from its label: the text after ￥ is compared with
					// 0.00, so ￥0.00 counts as an empty cart; with no ￥, indexOf gives -1 and the
					// whole text is compared.
					String temp = totalFeeText.getText().toString();
					String strResult = temp.substring(temp.indexOf("￥") + 1);
					if (strResult.equals("0.00")) {
						Toast.makeText(XwcCartActivity.this, "目前购物车为空",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (hasStock == 0) {
						Toast.makeText(XwcCartActivity.this, "商品库存为0",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Both checks reread the SQLite cart and compare it with
					// cartAdapter.remainingStock; while cartAdapter is null, neither one reports a
					// problem.
					if (hasUnstockedProduct() || hasInsufficientStock()) {
						Toast.makeText(XwcCartActivity.this, "请检查剩余库存",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Zero-count rows are deleted before CartPayActivity opens, so it does not see
					// them.
					removeEmptyCartItems();
					Intent i = new Intent(XwcCartActivity.this,
							CartPayActivity.class);
					i.putExtra("addressId",addressId);
					i.putExtra("proId", proId);
					i.putExtra("newtype", "xwc");
					i.putExtra("currentDisDate", selectedDate);
					startActivity(i);
				} else {

					openAddAddress();

				}

			} else {
				gotoLogin();
			}
			break;
		default:
			break;
		}
	}

	private void showChangeAddressDialog() {
		UpdatePopup dialog = new UpdatePopup(
				XwcCartActivity.this);
		dialog.showPopup(1);
		dialog.setNoticeText("是否要更换收货地址？");
		// XwcConfirmListener receives the user's answer to the change-address question.
		dialog.setCallback(new XwcConfirmListener(this));

	}

	/**
	 * Opens SelectAddressActivity for a result; onActivityResult stores the returned address.
	 */
	final void startSelectAddress() {
		startActivityForResult(new Intent(XwcCartActivity.this,
				SelectAddressActivity.class), REQUEST_CODE_SELECT_ADDRESS);
	}

	private void showCompleteAddressDialog() {
		ConfirmDialog dialog = new ConfirmDialog(XwcCartActivity.this);
		dialog.setType(1);
		dialog.setMessage("为了提高服务质量，请先完善收货地址");
		dialog.setOnConfirmListener(new XwcDialogListener(this));

	}

	final void openAddAddress() {
		Intent i = new Intent(XwcCartActivity.this, AddAddressActivity.class);
		startActivity(i);
	}

	private void showOutOfStockDialog() {
		ConfirmDialog dialog = new ConfirmDialog(XwcCartActivity.this);
		dialog.setType(1);
		dialog.setMessage("目前配送站暂无库存");
		dialog.setOnConfirmListener(new XwcDialogCancelListener(this));
	}

	/**
	 * Sums price × count over cartProducts, parsing each stored price string; rows at 12.50 × 2
	 * and 3.00 × 1 give 28.0, and an empty cart gives 0. A price that is not a number makes
	 * parseDouble throw.
	 */
	public double getTotalPrice() {
		double sum = 0;
		double temp;
		if (cartProducts.size() > 0) {
			for (int i = 0; i < cartProducts.size(); i++) {
				int proCount = cartProducts.get(i).getCount();
				double proPrice = Double.parseDouble(cartProducts.get(i)
						.getPrice());
				temp = proPrice * proCount;
				sum += temp;

			}
		}
		return sum;
	}
	/**
	 * 如果一个商品的购买数量为零，那么从表中删除此商品
	 */
	private void removeEmptyCartItems() {
		if (dbHelper == null)
			dbHelper=new SqliteHelper(XwcCartActivity.this);
		Cursor cursor=dbHelper.queryProductXwc();
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				int count = cursor.getInt(cursor.getColumnIndex("count"));
				if (count == 0) {
					// Every row whose count is 0 leads to deleteProductXwcByCount(0), a delete
					// keyed by the count value rather than by row id.
					dbHelper.deleteProductXwcByCount(count);
				}
			}	
		}
		cursor.close();
	}

	/**
	 * promoNames must be filled first. For the label "A 1.5倍", the four characters before 倍 are "
	 * 1.5", which parseDouble accepts because it ignores surrounding whitespace, giving 1.5; fewer
	 * than four characters there would make substring throw.
	 */
	final double getSelectedPromoRate() {
		int timeId = timeWheel.getCurrentItem();
		// 从选中的促销名称中截取“倍”字前的四位倍率
		String cartProducts = promoNames[timeId] ;
		int index = cartProducts.lastIndexOf("倍");
		double nowRate = Double.parseDouble(cartProducts.substring(index - 4, index));
		return nowRate;
	}

	@Override
	protected void onResume() {
		// Runs on first start and on every return, so the promotion, address and stock chain is
		// redone each time; onActivityResult runs before it, so a newly picked address is already
		// in prefs.
		super.onResume();
		if (addresses.size() > 0) {
			// Until the new address reply arrives, addresses is empty, so tapping the address row
			// or pay opens AddAddressActivity.
			addresses.clear();
		}
		if (promos.size() > 0) {
			promos.clear();
		}
		loadPromos();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same exit animation as the delete button.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 来区分是按下了哪个键
			finish();
			overridePendingTransition(R.anim.select_address_out,
					R.anim.add_address_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_SELECT_ADDRESS:
			// Only RESULT_OK is used; the picked Address arrives in the extras under update and is
			// saved field by field, including the addressId and stationId that onAddressResponse
			// reads on the next reload.
			if (resultCode == Activity.RESULT_OK) {
					Address p=(Address) data.getExtras()
					.getSerializable("update");
					if(p != null){
						Log.e("update", p.getPhone());
						PrefsHelper.putString(XwcCartActivity.this, "linkperson",
								p.getLinkPerson());
						PrefsHelper.putString(XwcCartActivity.this,
								"phone", p.getPhone());
						PrefsHelper.putString(XwcCartActivity.this, "city",
								p.getCity());
						PrefsHelper.putString(XwcCartActivity.this,
								"district", p.getDistrict());
						PrefsHelper.putString(XwcCartActivity.this,
								"building", p.getBuilding());
						PrefsHelper.putString(XwcCartActivity.this,
								"deatialAddress", p.getDetailAddress());
						PrefsHelper.putInt(XwcCartActivity.this, "addressId",
								p.getAddressId());
						
						PrefsHelper.putInt(XwcCartActivity.this, "stationId",
								p.getStationId());

					}		
			}
			break;
		default:
			break;
		}
	}

	private void gotoLogin() {
		Intent i = new Intent(XwcCartActivity.this,
				LoginActivity.class);
		// Tells LoginActivity it was opened from the cart through the className extra.
		i.putExtra("className", ApiConstants.CART_KEY);
		startActivity(i);
		overridePendingTransition(R.anim.add_address_in, R.anim.select_address_in);

	}

	/**
	 * 购物车中是否有商品的数量超过了适配器中记录的可选数量
	 */
	private boolean hasInsufficientStock() {
		// True when any saved product's adapter entry is smaller than its cart count, e.g. 2 left
		// with 3 in the cart; products missing from the map are left to hasUnstockedProduct.
		boolean found = false;
		List<ProductData> savedProducts = loadCartProducts();
		if (savedProducts.size() > 0) {
			for (int i = 0; i < savedProducts.size(); i++) {
				if(cartAdapter != null){
					if (cartAdapter.remainingStock.containsKey(savedProducts.get(i)
							.getProductId())) {
						if ( cartAdapter.remainingStock.get(savedProducts.get(i).getProductId())< savedProducts
								.get(i).getCount()) {
							found = true;
							break;
						}
					}
				}
			}
		}
		return found;
	}

	/**
	 * 购物车中是否有商品不在适配器记录的数量中
	 */
	private boolean hasUnstockedProduct() {
		// True at the first saved product whose id is not a key of cartAdapter.remainingStock; an
		// empty cart or a null adapter gives false.
		boolean found = false;
		List<ProductData> savedProducts = loadCartProducts();
		if (savedProducts.size() > 0) {
			for (int i = 0; i < savedProducts.size(); i++) {
				if(cartAdapter != null){
					if (!cartAdapter.remainingStock.containsKey(savedProducts.get(i)
							.getProductId())) {
								found = true;
								break;
					}
				}

			}
		}
		return found;
	}
	/**
	 * Returns the product stocks of the dateStocks entry whose Chinese date label equals the given
	 * text, so callers pass a label like those in dispatchDates; the last match wins, and no match
	 * gives a new empty list.
	 */
	protected List<Stock> getStocksByDate(String todaysDate) {
		List<Stock> stocks = new ArrayList<Stock>();
		for (int i = 0; i < dateStocks.size(); i++) {
			if (todaysDate.equals(DateTimeUtils.toChineseDate(dateStocks.get(i).getDispatchingDate()))) {
				stocks= dateStocks.get(i).getProductStocks();
			}
		}
		return stocks;

	}
	/**
	 * Maps product id to stock; a repeated id keeps the later value, and an empty list gives an
	 * empty map. A new map is returned each call, separate from the stockMap field.
	 */
	HashMap<Integer, Integer> buildStockMap(List<Stock> stocks) {
		HashMap<Integer, Integer> stockMap = new HashMap<Integer, Integer>();
		if (stocks.size() > 0) {
			for (int i = 0; i < stocks.size(); i++) {
				int proId = stocks.get(i).getProductId();
				int proStock = stocks.get(i).getStock();
				stockMap.put(proId, proStock);
			}
		}
		return stockMap;
	}
}
