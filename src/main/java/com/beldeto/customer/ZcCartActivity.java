/*
 * Shows the zc cart: products read from the local database, a delivery address, date and time
 * wheels, and the total fee, and starts checkout. Loading is a chain that reruns on every resume.
 * Promotions are fetched and their arrays filled, then addresses, and the chosen address's station
 * id drives the stock request, whose reply sets the dispatch dates and stock status. UI updates go
 * out as numbered messages to the handler, and a broadcast receiver is registered in initViews and
 * removed in onDestroy. Pay checks login, address, non-zero total, stock status, per-product stock
 * and order time before opening the payment screen.
 */
package com.beldeto.customer;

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
import com.beldeto.adapter.ProductAdapter;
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
import com.beldeto.manager.DateTimeUtils;
import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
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

public class ZcCartActivity extends BaseActivity implements View.OnClickListener {

	ListView productList;
	ProductAdapter cartAdapter;

	TextView nameAndPhoneView;
	TextView addressView;

	WheelView dateWheel;
	WheelView timeWheel;

	TextView totalFeeView;
	LoadingDialog loadingDialog;

	private LinearLayout addressLayout;
	private ImageView deleteButton;
	private TextView payButton;
	/**
	 * Display dates built from the stock reply, one per dispatching day, in reply order.
	 */
	String[] dispatchDates;
	/**
	 * startTimes and endTimes run parallel to promoNames and promoIds: index i of each describes
	 * promotion i.
	 */
	private String[] startTimes;
	String[] endTimes;

	/**
	 * Wheel labels made of the name, a space, the rate and 倍; getSelectedPromoRate parses the rate
	 * back out of these.
	 */
	String[] promoNames;
	int[] promoIds;
	private String selectedTime;
	String currentDispatchDate;
	private int selectedAddressId;
	int selectedPromoId;
	private int entryId;
	String selectedEndTime;
	// 判断库存状态 0为无存货
	private int stockStatus = 1;


	List<Address> addresses = new ArrayList<Address>();
	List<Stock> stocks = new ArrayList<Stock>();
	List<ProductData> cartProducts = new ArrayList<ProductData>();

	private List<Promo> promos = new ArrayList<Promo>();
	DecimalFormat priceFormat = new DecimalFormat("#####0.00");

	private HeaderLayout headerLayout;
	private SqliteHelper dbHelper;

	String selectedPromoName;
	private List<NewStock> newStocks = new ArrayList<NewStock>();
	// present the cart product and the stock

	HashMap<Integer, Integer> stockMap = new HashMap<Integer, Integer>();

	private static final int MAX_QUANTITY = 8;
	/**
	 * Request code for startSelectAddress; onActivityResult stores the returned address only for
	 * this code together with RESULT_OK.
	 */
	public static final int REQUEST_ADDRESS = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		ExitApplication.getInstance().addMainActivity(this);
		initViews();
		bindListeners();
	}

	Handler handler = new ZcMessageHandler(this);
	/**
	 * Registered in initViews for the com.beldeto.customer.zc action and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver receiver = new ZcCartReceiver(this);

	/**
	 * First request of the chain started by onResume; its reply is handed to ZcPromoHandler.
	 */
	private void loadPromos() {
		HttpUtils.get(this, "http://shop.example:8003/oauth/Promo", new RequestParams(),
				new ZcPromoHandler(this));
	}

	protected void parsePromos(String content) {
		JSONObject object = null;
		try {
			object = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only a result code of 0 goes on; with no promotions the arrays keep their old contents
		// and addresses are not requested.
		int result = JsonUtils.getResultCode(object);
		if (result == 0) {
			PromoData response = JSON.parseObject(content, PromoData.class);
			promos = response.getData();
			if (promos.size() > 0) {
				promoNames = new String[promos.size()];
				promoIds = new int[promos.size()];
				startTimes = new String[promos.size()];
				endTimes = new String[promos.size()];
				for (int i = 0; i < promos.size(); i++) {
					Promo promo = promos.get(i);
					// e.g. name A with rate 1.5 gives "A 1.5倍".
					promoNames[i] = promo.getPromoName() + " "
							+ promo.getRate() + "倍";
					promoIds[i] = promo.getPromoId();
					startTimes[i] = promo.getStartTime();
					endTimes[i] = promo.getEndTime();
				}
				// Message 10 is posted once every promotion array has been filled.
				handler.sendEmptyMessage(10);
				// The stock reply reads endTimes, so the addresses that lead to it come after the promotions.
				loadAddresses();
			}
		}
	}

	private void loadAddresses() {
		HttpUtils.get(this, "http://shop.example:8003/oauth/Address/List", new RequestParams(),
				new ZcAddressHandler(this));
	}

	protected void parseAddresses(String content) {
		JSONObject object = null;
		try {
			object = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		int result = JsonUtils.getResultCode(object);
		if (result == 0) {
			AddressList response = JSON.parseObject(content, AddressList.class);
			addresses = response.getData();
			// 判断是否为登录状态
			if (PrefsUtils.getPrefs(this).contains("login")
					&& PrefsUtils.getString(this, "login").equals("success")) {
				if (addresses.size() > 0) {
					int station;
					addressLayout.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(0);
					// 判断当前是否选定了地址，即sp是否有值
					if (PrefsHelper.getPrefs(this).contains("linkperson")) {
						selectedAddressId = PrefsHelper.getInt(this,
								"addressId");
						station = PrefsHelper.getInt(this, "stationId");
					} else {
						// sp没有值则默认选中第一个地址
						selectedAddressId = addresses.get(0).getAddressId();
						station = addresses.get(0).getStationId();
					}
					loadStocksByStation(station);
				} else {
					// With no addresses the stored address preferences are cleared and stock is
					// still requested, for station 0.
					loadingDialog.dismiss();
					addressLayout.setVisibility(View.VISIBLE);
					PrefsHelper.clearAll(this);
					addressView.setText("地址为空，点击设置收货地址");
					loadStocksByStation(0);
				}
			} else {// 未登录地址列表为空的情况
				loadingDialog.dismiss();

				addressLayout.setVisibility(View.VISIBLE);
				loadStocksByStation(0);
				addressView.setText("请点击登录");
			}
		}
	}

	/**
	 * The station id goes into the query string; 0 is used when there is no logged-in user or no
	 * address.
	 */
	private void loadStocksByStation(int stationId) {
		// get new url has stationId
		String newStockUrl = "http://shop.example:8003/oauth/Product/GetStockGroupByDispatchingDate?stationId=" + stationId;

		HttpUtils.get(this, newStockUrl, new RequestParams(),
				new ZcStockHandler(this));
	}

	protected void parseNewStocks(String content) {
		JSONObject object = null;
		try {
			object = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 从返回数据中获取状态信息
		int result = JsonUtils.getResultCode(object);
		// 正确返回信息
		if (result == 0) {
			MyStock response = JSON.parseObject(content, MyStock.class);
			// Each entry is one dispatching day holding its product stocks; getStocksForDate later
			// searches this list by display date.
			newStocks = response.getData();
			Logger.errorTag("newstocklist", newStocks.size() + "");
			// A non-empty list sets stockStatus to 1, and an empty one sets it to 0 and shows a
			// toast. Both post message 1, and onClick refuses payment while stockStatus is 0.
			if (newStocks.size() > 0) {
				dispatchDates = new String[newStocks.size()];
				for (int i = 0; i < newStocks.size(); i++) {
					dispatchDates[i] = DateTimeUtils
							.toChineseDate(newStocks.get(i).getDispatchingDate());
				}
				
				if (dispatchDates.length>0) {
					stockStatus =1;
					handler.sendEmptyMessage(1);
				}
			}else{
				stockStatus =0;
				Toast.makeText(this, "库存量为零", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessage(1);
				Logger.errorTag("nostock", "库存列表为空");
			}

		}
	}

	protected void parseStocks(String content) {
		JSONObject object = null;
		try {
			object = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 从返回数据中获取状态信息
		int result = JsonUtils.getResultCode(object);
		// 正确返回信息
		if (result == 0) {
			MyStock response = JSON.parseObject(content, MyStock.class);
			stocks = new ArrayList<Stock>();
			// Flattens every day's product stocks into one list, so a product listed on several
			// days keeps the stock of the last such day when written to the counts map.
			for (NewStock day : response.getData())
				stocks.addAll(day.getProductStocks());
			Logger.errorTag("stocklist", stocks.size() + "");
			// 遍历stock列表，保存商品id和库存
			if (stocks.size() > 0) {
				for (int i = 0; i < stocks.size(); i++) {
					int productId = stocks.get(i).getProductId();
					int count = stocks.get(i).getStock();
					Logger.errorTag("zcCart", productId + "=   " + count);
					// ProductAdapter.counts is reached statically, so these stock counts are
					// shared by every adapter instance.
					ProductAdapter.counts.put(productId, count);

				}
				stockStatus = 1;
				handler.sendEmptyMessage(1);
			} else {
				stockStatus = 0;
				// With no stock the shared counts are emptied, so no earlier station's values
				// remain.
				if (ProductAdapter.counts.size() > 0) {
					ProductAdapter.counts.clear();
				}
				handler.sendEmptyMessage(1);
				Toast.makeText(this, "库存量为零", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initViews() {
		entryId = getIntent().getIntExtra("id", 0);
		addressLayout = (LinearLayout) findViewById(R.id.rela_address);
		productList = (ListView) findViewById(R.id.lv_product);
		nameAndPhoneView = (TextView) findViewById(R.id.tv_name_phone);
		addressView = (TextView) findViewById(R.id.tv_cart_address);
		deleteButton = (ImageView) findViewById(R.id.im_delete);
		payButton = (TextView) findViewById(R.id.tv_cart_pay);
		timeWheel = (WheelView) findViewById(R.id.wh_timePacker);
		timeWheel.setVisibleItems(3);
		// Both wheels show three rows and wrap around from the last item to the first.
		timeWheel.setCyclic(true);
		dateWheel = (WheelView) findViewById(R.id.wh_datePacker);
		dateWheel.setVisibleItems(3);
		dateWheel.setCyclic(true);
		loadingDialog = new LoadingDialog(this);
		// Dismissed in parseAddresses when there is no address or no login.
		loadingDialog.show("正在加载");
		// Read once here; hasUnstockedProduct and hasInsufficientStock re-read the database
		// instead of using this list.
		cartProducts = loadCartProducts();

		totalFeeView = (TextView) findViewById(R.id.tv_all_fee);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldeto.customer.zc");
		registerReceiver(receiver, filter);

		deleteButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		// The time wheel reports every position change and the date wheel only scroll events;
		// ZcWheelChangeListener and ZcWheelScrollListener receive them.
		timeWheel.addChangingListener(new ZcWheelChangeListener(this));
		dateWheel.addScrollingListener(new ZcWheelScrollListener(this));
	}

	private void bindListeners() {
		addressLayout.setOnClickListener(this);
	}

	private List<ProductData> loadCartProducts() {
		List<ProductData> list = new ArrayList<ProductData>();
		// Creates the database helper lazily; onDestroy closes it.
		if (dbHelper == null)
			dbHelper = new SqliteHelper(this);
		Cursor cursor = dbHelper.queryProductZc();
		while (cursor.moveToNext()) {
			ProductData product = new ProductData();
			int _id = cursor.getInt(cursor.getColumnIndex("_id"));
			String product_name = cursor.getString(cursor
					.getColumnIndex("product_name"));
			String price = cursor.getString(cursor.getColumnIndex("price"));
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			int CategoryId = cursor
					.getInt(cursor.getColumnIndex("CategoryId"));
			String eName = cursor.getString(cursor.getColumnIndex("eName"));
			int ProductId = cursor.getInt(cursor.getColumnIndex("ProductId"));
			product.set_id(_id);
			product.setProduct_name(product_name);
			product.setPrice(price);
			product.setCount(count);
			product.setCategoryId(CategoryId);
			product.seteName(eName);
			product.setProductId(ProductId);
			// Inserting at index 0 reverses cursor order, so the last row read comes first in the
			// list.
			list.add(0, product);
			Logger.errorTag("Cart", "_id=" + _id + "product_name="
					+ product_name + "price=" + price + "count=" + count
					+ "CategoryId=" + CategoryId + "ProductId=" + ProductId);
		}
		cursor.close();
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Rows with count 0 are purged before the helper is closed, since removeEmptyCartItems
		// needs it open.
		removeEmptyCartItems();
		dbHelper.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_address:
			if (PrefsUtils.getPrefs(this).contains("login")
					&& PrefsUtils.getString(this, "login").equals("success")) {
				if (addresses.size() > 0) {
					showChangeAddressDialog();
				} else {
					openAddAddress();
				}
			} else {
				openLogin();
			}
			break;
		case R.id.im_delete:
			finish();
			overridePendingTransition(R.anim.select_address_out,
					R.anim.add_address_out);
			break;
		case R.id.tv_cart_pay:
			if (PrefsUtils.getPrefs(this).contains("login")
					&& PrefsUtils.getString(this, "login").equals("success")) {
				if (addresses.size() > 0) {
					String total = totalFeeView.getText().toString();
					// Takes the text after the ￥ sign, e.g. "￥12.50" gives "12.50"; with no ￥
					// present indexOf returns -1 and the whole text is used.
					String realNum = total.substring(total.indexOf("\uffe5") + 1);
					if (realNum.equals("0.00")) {
						Toast.makeText(this, "目前购物车为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						if (stockStatus == 0) {
							Toast.makeText(this, "商品库存为0", Toast.LENGTH_SHORT).show();
						}else{
							// A product missing from stockMap or asking for more than its stock
							// blocks payment; hasUnstockedProduct is checked first and
							// short-circuits the other.
							if (hasUnstockedProduct() || hasInsufficientStock()) {
								Toast.makeText(this, "请检查剩余库存", Toast.LENGTH_SHORT).show();
							} else {
								final int isBusiness = PrefsUtils.getInt(ZcCartActivity.this,"isBusinessForZc");
								// checkOrderTime receives the selected end time, the dispatch date
								// and the isBusinessForZc flag; if it returns false nothing
								// further happens here.
								if (DateTimeUtils.checkOrderTime(ZcCartActivity.this,selectedEndTime,currentDispatchDate,isBusiness)) {
									// Zero-count rows are deleted from the database before the
									// payment screen is started.
									removeEmptyCartItems();
									Intent intent = new Intent(this,
											CartPayActivity.class);
									intent.putExtra("addressId", selectedAddressId);
									intent.putExtra("proId", selectedPromoId);
									intent.putExtra("newtype", "zc");
									intent.putExtra("currentDisDate", currentDispatchDate);
									startActivity(intent);
								} 
							}
						}
					}
				} else {
					openAddAddress();
				}
			} else {
				openLogin();
			}
			break;

		default:
			break;
		}
	}

	private void showChangeAddressDialog() {
		UpdatePopup popup = new UpdatePopup(this);
		popup.showPopup(1);
		popup.setNoticeText("是否要更换收货地址？");
		// ZcConfirmListener receives the popup's answer; startSelectAddress opens the address
		// picker whose result onActivityResult saves.
		popup.setCallback(new ZcConfirmListener(this));
	}

	final void startSelectAddress() {
		Intent intent = new Intent(this, SelectAddressActivity.class);
		startActivityForResult(intent, REQUEST_ADDRESS);
	}

	private void showCompleteAddressDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setType(1);
		dialog.setMessage("为了提高服务质量，请先完善收货地址");
		dialog.setOnConfirmListener(new ZcDialogListener(this));
	}

	private void showNoStockDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setType(1);
		dialog.setMessage("目前配送站暂无库存");
		dialog.setOnConfirmListener(new ZcDialogCancelListener(this));
	}

	final void openAddAddress() {
		Intent intent = new Intent(this, AddAddressActivity.class);
		startActivity(intent);
	}

	/**
	 * Sums count times parsed price over the cart list loaded in initViews, e.g. 2 × "3.50" plus 1
	 * × "1.00" gives 8.0; a price that is not a number throws NumberFormatException.
	 */
	public double calculateTotal() {
		double total = 0;
		if (cartProducts.size() > 0) {
			for (int i = 0; i < cartProducts.size(); i++) {
				total += cartProducts.get(i).getCount()
						* Double.parseDouble(cartProducts.get(i).getPrice());
			}
		}
		return total;
	}

	private void removeEmptyCartItems() {
		if (dbHelper == null)
			dbHelper = new SqliteHelper(this);
		Cursor cursor = dbHelper.queryProductZc();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int count = cursor.getInt(cursor.getColumnIndex("count"));
				// deleteProductZcByCount is called with 0, the count just matched.
				if (count == 0) {
					dbHelper.deleteProductZcByCount(count);
				}
			}
		}
		cursor.close();
	}

	/**
	 * Reads the four characters just before the last 倍 in the selected promotion label, e.g. "A
	 * 1.50倍" yields "1.50" and so 1.5; the time wheel position indexes promoNames directly.
	 */
	final double getSelectedPromoRate() {
		int position = timeWheel.getCurrentItem();
		String name = promoNames[position];
		int start = name.lastIndexOf("倍");
		String rate = name.substring(start - 4, start);
		return Double.parseDouble(rate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lists are cleared and the whole promotion, address and stock chain reruns on every
		// resume, which picks up an address chosen on the picker screen.
		if (addresses.size() > 0) {
			addresses.clear();
		}
		if (promos.size() > 0) {
			promos.clear();
		}
		loadPromos();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back finishes with the same slide-out animation as the delete button and consumes the
		// key; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.select_address_out,
					R.anim.add_address_out);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ADDRESS:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				Address address = (Address) bundle.getSerializable("update");
				if (address != null) {
					Log.e("update", address.getPhone());
					// Saves the picked address to preferences; parseAddresses reads addressId and
					// stationId from them on the next resume, keyed on linkperson being present.
					PrefsHelper.putString(this, "linkperson",
							address.getLinkPerson());
					PrefsHelper.putString(this, "phone", address.getPhone());
					PrefsHelper.putString(this, "city", address.getCity());
					PrefsHelper.putString(this, "district",
							address.getDistrict());
					PrefsHelper.putString(this, "building",
							address.getBuilding());
					PrefsHelper.putString(this, "deatialAddress",
							address.getDetailAddress());
					PrefsHelper.putInt(this, "addressId",
							address.getAddressId());
					PrefsHelper.putInt(this, "stationId",
							address.getStationId());
				}

			}
			break;

		default:
			break;
		}
	}
	
	private void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("className", ApiConstants.CART_KEY);
		startActivity(intent);
		overridePendingTransition(R.anim.add_address_in,
				R.anim.select_address_in);
	}
	
	private boolean hasInsufficientStock() {
		boolean flag = false;
		List<ProductData> products = loadCartProducts();
		if (products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				// Products absent from stockMap are skipped here and left to hasUnstockedProduct;
				// e.g. stock 3 against count 4 returns true.
				if (stockMap.containsKey(products.get(i)
						.getProductId())) {
					int stock = stockMap.get(products.get(i)
							.getProductId());
					if (stock < products.get(i).getCount()) {
						flag = true;
						return flag;
					}
				}
			}
			return flag;
		}
		return flag;
	}
	
	private boolean hasUnstockedProduct() {
		boolean flag = false;
		List<ProductData> products = loadCartProducts();
		if (products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				// Returns true at the first cart product whose id has no stockMap entry; an empty
				// cart gives false.
				if (!stockMap.containsKey(products.get(i)
						.getProductId())) {
					flag = true;
					return flag;
				}
			}
			return flag;
		}
		return flag;
	}
	
	// get stocks by date
	protected List<Stock> getStocksForDate(String date) {

		List<Stock> stocks = new ArrayList<Stock>();
		for (int i = 0; i < newStocks.size(); i++) {

			// Compares against the same display format used for dispatchDates; if several days
			// match the last one wins, and no match returns an empty list.
			if (date.equals(DateTimeUtils.toChineseDate(newStocks.get(i)
					.getDispatchingDate()))) {
				stocks = newStocks.get(i).getProductStocks();
			}
		}
		return stocks;
	}

	// get stockmap
	HashMap<Integer, Integer> buildStockMap(List<Stock> stocks) {

		HashMap<Integer, Integer> currentStockMap = new HashMap<Integer, Integer>();
		// 遍历新的stock列表，保存商品id和库存
		if (stocks.size() > 0) {
			for (int i = 0; i < stocks.size(); i++) {
				int productId = stocks.get(i).getProductId();
				int count = stocks.get(i).getStock();

				// A repeated product id keeps its last stock value; an empty list yields an empty
				// map.
				currentStockMap.put(productId, count);

			}
		}

		return currentStockMap;
	}

	
}
