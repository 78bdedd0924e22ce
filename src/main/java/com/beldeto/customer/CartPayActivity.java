/*
 * Lets the user pay for the cart rows stored in a local SQLite table, where the "newtype" intent
 * extra selects the table. initViews reads the address, promo, product type and delivery-date
 * extras and loads the product rows once. A tap on one of the two payment views builds an order
 * JSON from those rows and posts it with CartPayCallback. handleOrderResult takes a response body
 * and a pay method. On a non-negative result code it deletes the local cart rows, then continues
 * either through WeiXinPay with the parsed package or through OrderService with the order id and
 * total.
 */
package com.beldeto.customer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldeto.application.ExitApplication;
import com.beldeto.customer.payment.OrderService;
import com.beldeto.db.SqliteHelper;
import com.beldeto.entity.ProductData;
import com.beldeto.entity.WeiXinData;
import com.beldeto.entity.WxPayPackage;
import com.beldeto.manager.JsonUtils;
import com.beldeto.manager.Logger;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.pay.WeiXinPay;
import com.beldeto.utils.HttpUtils;
import com.beldeto.views.HeaderLayout;
import com.beldeto.views.LoadingDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartPayActivity extends BaseActivity implements View.OnClickListener, HeaderLayout.HeaderClickListener {

    /**
     * Sent as the "Payment" field: PAYMENT_WEIXIN by buildWeixinOrderJson, PAYMENT_ZHIFUBAO by
     * buildAlipayOrderJson.
     */
    private final static String PAYMENT_WEIXIN = "weixin";
    private final static String PAYMENT_ZHIFUBAO = "zhifubao";
    private final static String ORDER_TYPE_ANDROID = "android";
    private HeaderLayout header;
    private ImageView noPayView;
    private TextView weixinPayView;
    private TextView alipayView;
    /**
     * Each entry carries only ProductId and count, the two values copied into the order's Items
     * array.
     */
    private List<ProductData> products = new ArrayList<ProductData>();
    private SqliteHelper dbHelper;
    private int addressId;
    private int promoId ;
    private String disDate;
    /**
     * 0 selects the weixin path and 1 the zhifubao path, both in onClick and in handleOrderResult.
     */
    private int payMethod = 0;
    private String productType;
    OrderService orderService;
    LoadingDialog loadingDialog;

    /**
     * Used in onClick to check whether the WeChat client is installed and supports the payment API
     * before an order is placed.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    WeiXinData weiXinData;
    WxPayPackage wxPayPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Joins the ExitApplication lists, so finishMainActivities (called from
        // onHeaderRightClick) can close this screen with the others.
        ExitApplication.getInstance().addRegisteredActivity(this);
        ExitApplication.getInstance().addMainActivity(this);
        dbHelper = new SqliteHelper(this);
        orderService = new OrderService(this);
        initViews();
    }

    /**
     * The order body is posted as a raw StringEntity; if encoding fails the stack trace is printed
     * and no request is sent.
     */
    private void requestOrder(String jsonData, final int payMethod) {
        try {
            StringEntity entity = new StringEntity(jsonData);
            Log.e("jsonData", jsonData);
            HttpUtils.post(this, "http://www.shop.example:8003/oauth/Order", entity, new CartPayCallback(this, payMethod));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    protected void handleOrderResult(String content, int payMethod) {
        JSONObject root = null;
        try {
            root = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above leaves root null, and that null value is what reaches
        // JsonUtils.getResultCode.
        int resultCode = JsonUtils.getResultCode(root);
        // Any non-negative code counts as accepted, e.g. 0 continues while -1 does nothing
        // further.
        if (resultCode >= 0) {
            // Cart rows are deleted as soon as the server accepts the order, before the payment
            // step starts.
            removePaidProducts();
            if (payMethod == 0) {  //微信支付
                // The whole response is mapped by fastjson onto WeiXinData, which supplies the pay
                // package, total and order id.
                weiXinData = JSON.parseObject(content, WeiXinData.class);
                wxPayPackage = weiXinData.getWxPayPackage();
                Log.e("PrepayId", wxPayPackage.getPrepayId());
                Log.e("total", weiXinData.getTotal());
                // The order id is stored as an int under "order_id"; a non-numeric OrderId makes
                // Integer.parseInt throw.
                PrefsUtils.putInt(CartPayActivity.this, "order_id", Integer.parseInt(weiXinData.getOrderId()));
                new WeiXinPay(CartPayActivity.this).pay(wxPayPackage);
            } else if (payMethod == 1) { //支付宝支付
                String orderId = null;
                String total = null;
                try {
                    // If either key is missing, the exception is printed and null is still passed
                    // on to orderService.pay.
                    orderId = root.getString("OrderId");
                    total = root.getString("Total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                orderService.pay(orderId, total);
            }
        }
    }

    private void initViews() {
        header = (HeaderLayout) findViewById(R.id.header_layout);
        header.setTitle("请选择支付方式");
        header.setOnHeaderClickListener(this);

        // 地址ID
        addressId = getIntent().getIntExtra("addressId", 0);
        promoId = getIntent().getIntExtra("proId",0);
        // Must be present: loadProducts, called a few lines below, calls equals on it.
        productType = getIntent().getStringExtra("newtype");
        //自定配送日期
        disDate = getIntent().getStringExtra("currentDisDate");
        Logger.errorTag("AddressId222", "" + addressId);
        Logger.errorTag("PromoId",""+promoId);
        Logger.errorTag("currentDisDate",disDate);
        // The product list is read once here, so later taps submit this snapshot.
        products = loadProducts();
        noPayView = (ImageView) findViewById(R.id.im_nopay);
        weixinPayView = (TextView) findViewById(R.id.tv_weixin);
        alipayView = (TextView) findViewById(R.id.tv_alipay);

        weixinPayView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        noPayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weixin:
                // Both WeChat checks run before any dialog or request, so a failed check only
                // shows a toast.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(this, "使用微信支付功能前需安装微信客户端", Toast.LENGTH_LONG).show();
                } else if (!wxApi.isWXAppSupportAPI()) {
                    Toast.makeText(this, "当前手机已安装的微信版本不支持微信支付功能，请检查升级微信版本", Toast.LENGTH_LONG).show();
                } else {
                    // Sets payMethod first because the same value is passed to requestOrder for
                    // the callback.
                    payMethod = 0;
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show("正在加载");
                    requestOrder(buildWeixinOrderJson(), payMethod);
                }
                break;
            case R.id.tv_alipay:
                // This path skips the client checks and orders straight away.
                payMethod = 1;
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show("正在加载");
                requestOrder(buildAlipayOrderJson(), payMethod);
                break;
            case R.id.im_nopay:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when there are no products. Otherwise two rows (ProductId 5, count 2) and
     * (ProductId 9, count 1) give Items [{"ProductId":5,"Count":2},{"ProductId":9,"Count":1}],
     * alongside AddressId, Payment, OrderType, PromoId and currentDisDate.
     */
    private String buildWeixinOrderJson() {
        String jsonComment = null;
        if (products.size() > 0) {
            JSONObject root = new JSONObject();
            JSONObject item = null;
            JSONArray itemArray = new JSONArray();
            for (int i = 0; i < products.size(); i++) {
                item = new JSONObject();
                try {
                    item.put("ProductId", products.get(i).getProductId()); // ProductId
                    item.put("Count", products.get(i).getCount()); // Count
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                itemArray.put(item);
            }
            try {
                root.put("AddressId", addressId);
                root.put("Payment", PAYMENT_WEIXIN); // 支付方式
                root.put("OrderType", ORDER_TYPE_ANDROID); // 下单类型
                root.put("PromoId", promoId); //优惠ID
                root.put("currentDisDate", disDate);
                root.put("Items", itemArray); // 商品
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonComment = root.toString();
        }

        return jsonComment;
    }

    /**
     * Builds the same shape as buildWeixinOrderJson; only the "Payment" value differs.
     */
    private String buildAlipayOrderJson() {
        String jsonComment = null;
        if (products.size() > 0) {
            JSONObject root = new JSONObject();
            JSONObject item = null;
            JSONArray itemArray = new JSONArray();
            for (int i = 0; i < products.size(); i++) {
                item = new JSONObject();
                try {
                    item.put("ProductId", products.get(i).getProductId()); // ProductId
                    item.put("Count", products.get(i).getCount()); // Count
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                itemArray.put(item);
            }
            try {
                root.put("AddressId", addressId);
                root.put("Payment", PAYMENT_ZHIFUBAO); // 支付方式
                root.put("OrderType", ORDER_TYPE_ANDROID); // 下单类型
                root.put("PromoId", promoId); //优惠ID
                root.put("currentDisDate", disDate);
                root.put("Items", itemArray); // 商品
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonComment = root.toString();
        }

        return jsonComment;
    }

    /**
     * Picks the query by productType: "zc" and "xwc" each have their own table query, and any
     * other value uses queryProduct.
     */
    private List<ProductData> loadProducts() {
        List<ProductData> data = new ArrayList<ProductData>();
        dbHelper = new SqliteHelper(CartPayActivity.this);
        Cursor cursor = null;
        if(productType.equals("zc")){
            cursor = dbHelper.queryProductZc();
        }else if(productType.equals("xwc")){
            cursor = dbHelper.queryProductXwc();
        }
        else {
            cursor = dbHelper.queryProduct();
        }
        // An empty cursor yields an empty list, which makes both order builders return null.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ProductData cp = new ProductData();
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                int productId = cursor.getInt(cursor.getColumnIndex("ProductId"));
                cp.setCount(count);
                cp.setProductId(productId);
                data.add(cp);
                Log.e("PAY", "count=" + count + "   ProductId=" + productId);
            }
        }
        // The cursor and the helper are closed on every path, because each call opens a new
        // SqliteHelper.
        cursor.close();
        dbHelper.close();
        return data;
    }

    /**
     * Re-runs the same type-specific query instead of using products. It then deletes every row it
     * finds through the matching delete method, so the whole selected cart is cleared.
     */
    private void removePaidProducts() {
        dbHelper = new SqliteHelper(CartPayActivity.this);
        Cursor cursor = null;
        if(productType.equals("zc")){
            cursor = dbHelper.queryProductZc();
        }else if(productType.equals("xwc")){
            cursor = dbHelper.queryProductXwc();
        }
        else {
            cursor = dbHelper.queryProduct();
        }
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int productId = cursor.getInt(cursor.getColumnIndex("ProductId"));
                if(productType.equals("zc")){
                    dbHelper.deleteProductZcById(productId);
                }else if(productType.equals("xwc")){
                    dbHelper.deleteProductXwcById(productId);
                }
                else {
                    dbHelper.deleteProductById(productId);
                }
            }
        }
        cursor.close();
        dbHelper.close();
    }

    @Override
    public void onHeaderLeftClick() {
        finish();
    }

    @Override
    public void onHeaderRightClick() {
        // Finishes all activities on the main list, this one included, and then opens
        // HomeActivity.
        ExitApplication.getInstance().finishMainActivities();
        startActivity(new Intent(this, HomeActivity.class));
    }

}
