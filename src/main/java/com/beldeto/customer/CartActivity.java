/*
 * Drives the shopping-cart screen: it reads cart rows from a local SQLite table, then fetches
 * promotions, addresses and stock over HTTP in a fixed chain, and gates checkout on login,
 * address, stock and order time. onResume starts the chain with loadPromos, and each parse method
 * starts the next request once its reply succeeds: promotions lead to addresses, and addresses
 * lead to stock. Parsed results land in shared fields (promo arrays, addressList, stock lists and
 * the static ProductCountAdapter.counts). Integer messages posted to the CartMessageHandler tell
 * it to refresh the screen. Helper classes built with this activity (handlers, listeners,
 * receiver) call back into its package-visible methods.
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
import com.beldeto.adapter.ProductCountAdapter;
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

/**
 * 购物车
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {

	TextView namePhoneView;
	TextView addressView;
	private ImageView deleteButton;
	private TextView payView;
	private HeaderLayout headerLayout;
	WheelView timePicker;

	ListView productList;
	TextView totalFeeView;
	/**
	 * Request code for SelectAddressActivity, matched again in onActivityResult.
	 */
	public static final int REQUEST_SELECT_ADDRESS = 100;

	private SqliteHelper dbHelper;

	private LinearLayout addressLayout;

	ProductCountAdapter cartAdapter;

	/**
	 * Replaced by each address reply and cleared in onResume; its size decides whether clicks open
	 * the change-address popup or the add-address screen.
	 */
	List<Address> addressList = new ArrayList<Address>();
	List<Stock> stockList = new ArrayList<Stock>();

	WheelView dateWheel;
	private List<NewStock> newStockList = new ArrayList<NewStock>();

	/**
	 * Filled from SQLite in initViews and summed by getTotalFee.
	 */
	List<ProductData> cartProducts = new ArrayList<ProductData>();
	private List<Promo> promoList = new ArrayList<Promo>();

	/**
	 * Always prints two decimals, e.g. 3.5 becomes "3.50".
	 */
	DecimalFormat priceFormat = new DecimalFormat("#####0.00");
	/**
	 * promoNames, promoIds, startTimes and endTimes are parallel arrays in promoList order, so one
	 * wheel index selects the matching entry in each.
	 */
	String[] promoNames;
	int[] promoIds;
	/**
	 * Comes either from the saved prefs or from the first listed address, and is passed on to
	 * CartPayActivity.
	 */
	private int addressId;
	int promoId;

	String[] startTimes;
	String[] endTimes;
	// 1 when the station has stock, 0 otherwise
	private int hasStock = 1;

	String[] dispatchDates;
	String startTime;
	String endTime;
	/**
	 * selectedEndTime and currentDisDate are read by the pay click and handed to
	 * DateTimeUtils.checkOrderTime.
	 */
	String selectedEndTime;
	String currentDisDate;
	String selectedPromoName;
	String selectedStartTime;
	private int intentId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Network loading is not started here; onResume starts it, so it also reruns each time the
		// screen comes back.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);

		ExitApplication.getInstance().addRegisteredActivity(this);
		ExitApplication.getInstance().addMainActivity(this);
		initViews();
		bindListeners();

	}

	/**
	 * First request of the load chain; parsePromos continues it.
	 */
	private void loadPromos() {
		HttpUtils.get(this,
				"http://api.shop.example:8003/oauth/Promo",
				new RequestParams(), new CartPromoHandler(this));
	}

	LoadingDialog loadingDialog;

	/**
	 * A malformed body only prints the trace and leaves json null for JsonUtils.getResultCode.
	 * Each promo becomes a label of name, space, rate and the 倍 marker, e.g. "Lunch 0.95倍". With
	 * an empty promo list the chain stops here and addresses are not requested.
	 */
	protected void parsePromos(String content) {
		JSONObject json = null;
		try {
			json = new JSONObject(content);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		int resultCode = JsonUtils.getResultCode(json);
		if (resultCode == 0) {
			PromoData promoData = JSON.parseObject(content,
					PromoData.class);
			promoList = promoData.getData();
			if (promoList.size() > 0) {
				promoNames = new String[promoList.size()];
				promoIds = new int[promoList.size()];
				startTimes = new String[promoList.size()];
				endTimes = new String[promoList.size()];
				for (int i = 0; i < promoList.size(); i++) {
					Promo promo = promoList.get(i);
					promoNames[i] = promo.getPromoName() + " "
							+ promo.getRate() + "倍";
					startTimes[i] = promo.getStartTime();
					endTimes[i] = promo.getEndTime();
					promoIds[i] = promo.getPromoId();
				}
				// Message 10 is posted only after all four arrays are filled.
				handler.sendEmptyMessage(10);
				// The stock reply reads endTimes, so the addresses that lead to it come after the promotions.
				loadAddresses();
			}
		}
	}

	private void loadAddresses() {
		HttpUtils.get(
				this,
				"http://api.shop.example:8003/oauth/Address/List",
				new RequestParams(), new CartAddressHandler(this));
	}

	/**
	 * Takes one of three branches: logged in with addresses, logged in with none, or not logged
	 * in. Every branch ends by requesting stock.
	 */
	protected void parseAddresses(String content) {
		JSONObject json = null;
		try {
			json = new JSONObject(content);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		int resultCode = JsonUtils.getResultCode(json);
		if (resultCode == 0) {
			AddressList addressData = JSON.parseObject(content,
					AddressList.class);
			addressList = addressData.getData();
			// Logged in means the "login" pref exists and equals "success"; onClick uses the same
			// test.
			if (PrefsUtils.getPrefs(this).contains("login")
					&& PrefsUtils.getString(this, "login")
							.equals("success")) {
				if (addressList.size() > 0) {
					addressLayout.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(0);
					int stationId = 0;
					// A saved "linkperson" (written by onActivityResult after an address is
					// picked) makes the saved addressId and stationId win over the list. Otherwise
					// the first address is used.
					if (PrefsHelper.getPrefs(this).contains(
							"linkperson")) {
						addressId = PrefsHelper.getInt(this,
								"addressId");
						stationId = PrefsHelper.getInt(this,
								"stationId");
						Logger.errorTag("stationId_sp", stationId + "");
					} else {
						int index = 0;
						addressId = addressList.get(index).getAddressId();
						stationId = addressList.get(index).getStationId();
						Logger.errorTag("stationId", stationId + "");
					}

					loadStocks(stationId);
				} else {
					// With no addresses, the PrefsHelper values are cleared so a stale saved
					// address is not reused, and stock is requested for station 0.
					loadingDialog.dismiss();
					addressLayout.setVisibility(View.VISIBLE);
					PrefsHelper.clearAll(this);
					addressView.setText("地址为空，点击设置收货地址");
					loadStocks(0);
				}
			} else {
				loadingDialog.dismiss();
				addressLayout.setVisibility(View.VISIBLE);
				loadStocks(0);
				addressView.setText("请点击登录");
			}
		}
	}

	/**
	 * The station id goes into the query string; 0 is sent when there is no address or no login.
	 */
	private void loadStocks(int stationId) {
		HttpUtils.get(
				this,
				"http://api.shop.example:8003/oauth/Product/GetStockGroupByDispatchingDate?stationId="
						+ stationId,
				new RequestParams(), new CartStockHandler(this));
	}

	/**
	 * Flattens the per-date stock groups into one list and writes each product's stock into the
	 * static ProductCountAdapter.counts, keyed by productId. A product listed on two dates keeps
	 * the later entry's count. Both branches post message 1; an empty list also clears counts and
	 * sets hasStock to 0.
	 */
	protected void parseStocks(String content) {
		JSONObject json = null;
		try {
			json = new JSONObject(content);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		int resultCode = JsonUtils.getResultCode(json);
		if (resultCode == 0) {
			MyStock stockData = JSON.parseObject(content,
					MyStock.class);
			stockList = new ArrayList<Stock>();
			for (NewStock day : stockData.getData())
				stockList.addAll(day.getProductStocks());
			Logger.errorTag("stocklist", stockList.size() + "");
			if (stockList.size() > 0) {
				applyStocks(stockList);
				for (int i = 0; i < stockList.size(); i++) {
					int id = stockList.get(i).getProductId();
					int count = stockList.get(i).getStock();
					Logger.errorTag("zcCart" + i, id + "=   " + count);
					ProductCountAdapter.counts.put(id, count);
				}
				hasStock = 1;
				handler.sendEmptyMessage(1);
			} else {
				if (ProductCountAdapter.counts.size() > 0) {
					ProductCountAdapter.counts.clear();
				}
				hasStock = 0;
				handler.sendEmptyMessage(1);
				Logger.errorTag("nostock", "库存列表为空");
				Toast.makeText(this, "库存量为零", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initViews() {

		// The loading dialog opened below is dismissed in parseAddresses only on the no-address
		// and not-logged-in paths.
		intentId = getIntent().getIntExtra("id", 0);
		addressLayout = (LinearLayout) findViewById(R.id.rela_address);
		productList = (ListView) findViewById(R.id.lv_product);
		namePhoneView = (TextView) findViewById(R.id.tv_name_phone);
		addressView = (TextView) findViewById(R.id.tv_cart_address);
		deleteButton = (ImageView) findViewById(R.id.im_delete);
		payView = (TextView) findViewById(R.id.tv_cart_pay);
		timePicker = (WheelView) findViewById(R.id.wh_timePacker);
		timePicker.setVisibleItems(3);
		timePicker.setCyclic(true);
		dateWheel = (WheelView) findViewById(R.id.wh_datePacker);
		dateWheel.setVisibleItems(3);
		dateWheel.setCyclic(true);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.show("正在加载");
		// Cart rows are read before any network reply arrives, so the list can be built from local
		// data first.
		cartProducts = loadCartProducts();

		totalFeeView = (TextView) findViewById(R.id.tv_all_fee);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldeto.customer");
		// Listens for the "com.beldeto.customer" action until onDestroy unregisters it.
		registerReceiver(receiver, filter);
		deleteButton.setOnClickListener(this);
		payView.setOnClickListener(this);
		// Time-wheel changes and date-wheel scrolls are delivered to the listener classes, which
		// hold this activity.
		timePicker.addChangingListener(new CartWheelChangeListener(this));
		dateWheel.addScrollingListener(new CartWheelScrollListener(this));
	}

	private void bindListeners() {
		addressLayout.setOnClickListener(this);
	}

	/**
	 * Creates dbHelper on first use. Inserting at index 0 reverses cursor order: rows A, B, C come
	 * out as C, B, A. The cursor is closed after the loop.
	 */
	private List<ProductData> loadCartProducts() {
		List<ProductData> list = new ArrayList<ProductData>();
		if (dbHelper == null)
			dbHelper = new SqliteHelper(this);
		Cursor cursor = dbHelper.queryProduct();
		while (cursor.moveToNext()) {
			ProductData c = new ProductData();
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String name = cursor.getString(cursor
					.getColumnIndex("product_name"));
			String price = cursor.getString(cursor
					.getColumnIndex("price"));
			int count = cursor.getInt(cursor
					.getColumnIndex("count"));
			int CategoryId = cursor.getInt(cursor
					.getColumnIndex("CategoryId"));
			String eName = cursor.getString(cursor
					.getColumnIndex("eName"));
			int ProductId = cursor.getInt(cursor
					.getColumnIndex("ProductId"));
			c.set_id(id);
			c.setProduct_name(name);
			c.setPrice(price);
			c.setCount(count);
			c.setCategoryId(CategoryId);
			c.seteName(eName);
			c.setProductId(ProductId);
			list.add(0, c);
			Logger.errorTag("Cart", "_id=" + id + "product_name=" + name
					+ "price=" + price + "count=" + count + "CategoryId="
					+ CategoryId + "ProductId=" + ProductId);
		}
		cursor.close();
		return list;
	}

	/**
	 * Built with the activity and registered later in initViews.
	 */
	private BroadcastReceiver receiver = new CartReceiver(this);

	@Override
	protected void onDestroy() {
		// Order matters: unregister first, then prune zero-count rows while the database is open,
		// then close it. dbHelper was created by loadCartProducts during initViews.
		super.onDestroy();
		unregisterReceiver(receiver);
		removeEmptyCartItems();
		dbHelper.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_address:
			if (PrefsUtils.getPrefs(this).contains(
					"login")
					&& PrefsUtils.getString(this,
							"login").equals(
							"success")
					) {
				if (addressList.size() > 0) {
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
			if (PrefsUtils.getPrefs(this).contains(
					"login")
					&& PrefsUtils.getString(this,
							"login").equals(
							"success")
					) {
				if (addressList.size() > 0) {
					String fee = totalFeeView.getText().toString();
					// The text after "￥" is compared with "0.00", e.g. "￥12.50" gives "12.50". If
					// there is no "￥", indexOf returns -1 and the whole text is compared.
					String s = fee.substring(fee.indexOf("￥") + 1);
					if (s.equals("0.00")) {
						Toast.makeText(this, "目前购物车为空", Toast.LENGTH_SHORT).show();
					} else {
						// Checks run in order: the station has stock, no cart line exceeds its
						// stock, then the order time is valid. Only then are zero-count rows
						// pruned and payment opened, with "backvip" set to 1.
						if (hasStock==1) {
							if (hasInsufficientStock()) {
								Toast.makeText(this, "请检查剩余库存", Toast.LENGTH_SHORT).show();
								return;
							}
							int isBusinessForLunch = PrefsUtils.getInt(this, "isBusinessForLunch");
							if(DateTimeUtils.checkOrderTime(this, selectedEndTime, currentDisDate, isBusinessForLunch)){
								removeEmptyCartItems();
								Intent intent = new Intent(this, CartPayActivity.class);
								intent.putExtra("addressId", addressId);
								intent.putExtra("proId", promoId);
								intent.putExtra("newtype", "wc");
								intent.putExtra("currentDisDate", currentDisDate);
								PrefsUtils.putInt(this, "backvip",1);
								startActivity(intent);
								
							}
						} else {
							Toast.makeText(this, "商品库存为0", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					openAddAddress();
				}
			} else {
				openLogin();
			}
			break;
		}
	}

	/**
	 * Confirmation goes to CartConfirmListener; openSelectAddress then opens SelectAddressActivity
	 * for a result.
	 */
	private void showChangeAddressDialog() {
		UpdatePopup dialog = new UpdatePopup(this);
		dialog.showPopup(1);
		dialog.setNoticeText("是否要更换收货地址？");
		dialog.setCallback(new CartConfirmListener(this));
	}

	final void openSelectAddress() {
		Intent intent = new Intent(this, SelectAddressActivity.class);
		startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
	}

	private void showCompleteAddressDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setType(1);
		dialog.setMessage("为了提高服务质量，请先完善收货地址");
		dialog.setOnConfirmListener(new CartDialogListener(this));
	}

	private void showNoStockDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setType(1);
		dialog.setMessage("目前配送站暂无库存");
		dialog.setOnConfirmListener(new CartDialogCancelListener(this));
	}

	final void openAddAddress() {
		Intent intent = new Intent(this, AddAddressActivity.class);
		startActivity(intent);
	}

	/**
	 * Sums price times count over cartProducts; an empty cart gives 0. Example: "2.50" x2 and
	 * "1.00" x3 give 8.0. A price string that is not a number makes Double.parseDouble throw.
	 */
	public double getTotalFee() {
		double totalFee = 0;
		if (cartProducts.size() > 0) {
			for (int i = 0; i < cartProducts.size(); i++) {
				double price = Double.parseDouble(cartProducts.get(i)
						.getPrice());
				int count = cartProducts.get(i).getCount();
				double fee = price * count;
				totalFee = totalFee + (double) fee;

			}
		}
		return totalFee;

	}

	/**
	 * Scans every stored row and calls dbHelper.delete for each one whose count is 0. It runs
	 * before opening payment and in onDestroy.
	 */
	private void removeEmptyCartItems() {
		if (dbHelper == null)
			dbHelper = new SqliteHelper(this);
		Cursor cursor = dbHelper.queryProduct();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int count = cursor.getInt(cursor
						.getColumnIndex("count"));

				if (count == 0) {
					dbHelper.delete(count);
				}
			}
		}
		cursor.close();

	}

	/**
	 * 获取选中时间段的打折因子
	 * 
	 * @return 打折因子
	 */
	final double getSelectedRate() {
		// Reads the four characters just before the last 倍 in the selected label, e.g. "Lunch
		// 0.95倍" gives 0.95. The position must be within promoNames.
		int position = timePicker.getCurrentItem();
		String item = promoNames[position];
		int first = item.lastIndexOf("倍");
		return Double.parseDouble(item.substring(first - 4, first));
	}

	@Override
	protected void onResume() {
		// Clearing both lists before reloading makes the chain rebuild from scratch, including
		// after returning from SelectAddressActivity, whose saved prefs parseAddresses then reads.
		super.onResume();

		if (addressList.size() > 0) {
			addressList.clear();
		}
		if (promoList.size() > 0) {
			promoList.clear();
		}
		loadPromos();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen the same way as the delete button, with the same exit animation;
		// returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.select_address_out,
					R.anim.add_address_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SELECT_ADDRESS:
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				Address add = (Address) extras.getSerializable("update");
				if (add != null) {
					Log.e("update", add.getPhone());
					PrefsHelper.putString(this,
							"linkperson",
							add.getLinkPerson());
					PrefsHelper.putString(this, "phone",
							add.getPhone());
					PrefsHelper
							.putString(this, "city",
									add.getCity());
					PrefsHelper.putString(this,
							"district",
							add.getDistrict());
					PrefsHelper.putString(this,
							"building",
							add.getBuilding());
					PrefsHelper.putString(this,
							"deatialAddress",
							add.getDetailAddress());
					PrefsHelper.putInt(this,
							"addressId",
							add.getAddressId());
					PrefsHelper.putInt(this,
							"stationId",
							add.getStationId());
				}
			}
			break;

		}

	}

	private void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// CART_KEY is passed as "className" alongside the login request.
		intent.putExtra("className", ApiConstants.CART_KEY);
		startActivity(intent);
		overridePendingTransition(R.anim.add_address_in,
				R.anim.select_address_in);
	}

	private HashMap<String, ArrayList<Stock>> stocksByDate = new HashMap<String, ArrayList<Stock>>();
	/**
	 * Product id mapped to available stock, read by hasInsufficientStock; buildStockMap produces
	 * maps of this shape.
	 */
	HashMap<Integer, Integer> stockMap = new HashMap<Integer, Integer>();
	Handler handler = new CartMessageHandler(this);

	/**
	 * Rereads the cart from the database rather than cartProducts, so the latest counts are
	 * compared. Products missing from stockMap, or a null cartAdapter, skip the check. Example:
	 * stock 3 with a cart count of 5 returns true at once.
	 */
	private boolean hasInsufficientStock() {
		boolean isInsufficient = false;
		List<ProductData> newData = loadCartProducts();
		if (newData.size() > 0) {
			for (int i = 0; i < newData.size(); i++) {
				if (cartAdapter != null
						&& stockMap.containsKey(newData.get(i)
								.getProductId())) {
					int stock = stockMap.get(newData.get(i).getProductId());
					int sold = newData.get(i).getCount();
					if (stock < sold) {
						return true;
					}
				}
			}
			return isInsufficient;
		} else {
			return isInsufficient;
		}
	}

	/**
	 * The station id is sent in the query string, and the reply goes to CartStationDateHandler.
	 */
	private void loadDispatchingDates(int stationId) {
		HttpUtils.get(this, "http://api.shop.example:8003/oauth/Stock/GetDispatchingDate?stationId="
				+ stationId,
				new RequestParams(), new CartStationDateHandler(this));

	}

	private void applyStocks(List<Stock> stocks) {
		for (Stock stock : stocks) {
		}
	}

	/**
	 * 解析可用的配送时间
	 */
	final void parseDispatchingDates(String response) {
		// Converts each dispatching date with DateTimeUtils.toChineseDate into dispatchDates, in
		// newStockList order. Message 1 is posted whether or not dates exist; an empty list sets
		// hasStock to 0.
		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		int resultCode = JsonUtils.getResultCode(json);
		if (resultCode == 0) {
			MyStock data = JSON.parseObject(response,
					MyStock.class);
			newStockList = data.getData();
			Logger.errorTag("newstocklist", newStockList.size() + "");
			if (newStockList.size() > 0) {
				dispatchDates = new String[newStockList.size()];
				for (int i = 0; i < newStockList.size(); i++) {

					dispatchDates[i] = DateTimeUtils.toChineseDate(newStockList
							.get(i).getDispatchingDate());
				}
				if (dispatchDates.length > 0) {
					hasStock = 1;
					handler.sendEmptyMessage(1);
				}
			} else {
				hasStock = 0;
				Toast.makeText(this, "库存量为零", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessage(1);
				Logger.errorTag("nostock", "库存列表为空");
			}

		}

	}

	/**
	 * Converts every dispatching date again and compares it with the given label. The last match
	 * wins, and no match returns an empty list.
	 */
	protected List<Stock> getStocksForDate(String chineseDate) {
		List<Stock> stocks = new ArrayList<Stock>();
		for (int i = 0; i < newStockList.size(); i++) {
			String dispatchingDate = newStockList.get(i).getDispatchingDate();
			String dd = DateTimeUtils.toChineseDate(dispatchingDate);
			if (chineseDate.equals(dd)) {
				stocks = newStockList.get(i).getProductStocks();
			}
		}
		return stocks;
	}

	/**
	 * Maps productId to stock, with a later duplicate id overwriting an earlier one; an empty list
	 * gives an empty map.
	 */
	HashMap<Integer, Integer> buildStockMap(List<Stock> stocks) {
		HashMap<Integer, Integer> skuMap = new HashMap<Integer, Integer>();
		if (stocks.size() > 0) {
			for (int i = 0; i < stocks.size(); i++) {
				int id = stocks.get(i).getProductId();
				int count = stocks.get(i).getStock();
				skuMap.put(id, count);
			}
		}
		return skuMap;
	}

}
