/*
 * Drives the customer's order flow end to end under Robolectric, for the three carts
 * (CartActivity, ZcCartActivity, XwcCartActivity), against the in-process Backend.store. Each test
 * first fills one cart's SQLite table as a product page would, then opens the cart and waits for
 * its list, slot names and dispatch dates. From there it taps rows, spins the slot and date
 * wheels, and goes on to the address picker or to CartPayActivity. It then checks what
 * Backend.store holds afterwards: orders, stock per station and date, and the request recorded by
 * StandInWXAPI. The @Before method opens every slot all day and caches the dispatch dates, so the
 * tests never depend on the hour they run.
 */
package com.beldeto.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Account;
import backend.Addresses;
import backend.Backend;
import backend.Catalog;
import backend.Orders;

import com.beldeto.AppTestBase;
import com.beldeto.constants.ApiConstants;
import com.beldeto.db.SqliteHelper;
import com.beldeto.entity.Order;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.views.WheelView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Issue 6: the three carts, the delivery address, placing the order and paying. */
public class CartTest extends AppTestBase {
    /**
     * The logged-in customer, set by userWithAddress; tests that never call it run as a guest.
     */
    private Account.User user;
    /**
     * The customer's first address, created with last argument 1, which matches the station
     * argument 1 given to setStock and stock throughout.
     */
    private Addresses.Address address;
    /**
     * Backend.store's dispatch dates in yyyy-MM-dd form, read after the slot windows are widened;
     * index 0 is the first date offered by the date wheel.
     */
    private List<String> dates;

    @Before
    public void slotsOpenAllDay() {
        // Widening every promo window keeps the slot-closed check from firing whatever the hour.
        // The test that needs an ended slot narrows one again after this runs.
        for (Orders.Promo promo : Backend.store.orders.promos) {
            promo.startTime = "00:00";
            promo.endTime = "23:59";
        }
        dates = Backend.store.orders.dispatchDates();
        // Clearing the last recorded request lets a later waitFor on lastRequest != null see only
        // the request made by the current test.
        StandInWXAPI.lastRequest = null;
    }

    private void userWithAddress() {
        user = loginAs("13800138000", "123456");
        // The address's last argument 1 is the station that the stock setters and checks in this
        // class use.
        address = Backend.store.addresses.add(user, "张三", "13800138000", "南山区", "科技园大厦", "8楼", 1);
    }

    /** The date wheel's label of a dispatch date. */
    private static String label(String date) {
        // Rebuilds the yyyy-MM-dd string as yyyy年MM月dd日 from its three fixed-width pieces, the
        // form the date wheel and the "currentDisDate" extra use.
        return date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8) + "日";
    }

    /** Puts the products in the cart's table as their product page does, then opens the cart as it does. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, int... ids) {
        SqliteHelper db = new SqliteHelper(app);
        for (int id : ids) {
            Catalog.Product p = Backend.store.catalog.product(id);
            ContentValues values = new ContentValues();
            values.put("product_name", p.name);
            values.put("price", p.price);
            values.put("count", 0);
            values.put("CategoryId", p.categoryId);
            values.put("eName", p.nameEn);
            values.put("ProductId", p.id);
            // Each cart class has its own table; any type other than the two named ones goes to
            // the main product table.
            if (type == ZcCartActivity.class)
                db.insertZcCart(values);
            else if (type == XwcCartActivity.class)
                db.insertXwcCart(values);
            else
                db.insertProduct(values);
        }
        // The "id" extra is the last product added, as a product page sends it; setup() runs
        // create through resume.
        ActivityController<T> cart = Robolectric.buildActivity(type, new Intent(app, type).putExtra("id", ids[ids.length - 1])).setup();
        ListView list = cart.get().findViewById(R.id.lv_product);
        // The adapter, the promo names and one child row per product all load asynchronously, so
        // the test waits for all three before touching rows.
        waitFor(() -> list.getAdapter() != null && promoNames(cart.get()) != null && list.getChildCount() == ids.length);
        return cart;
    }

    private static String[] promoNames(Activity cart) {
        // The three cart classes share no supertype for these fields, so each is read by its
        // concrete class.
        return cart instanceof CartActivity ? ((CartActivity) cart).promoNames
                : cart instanceof ZcCartActivity ? ((ZcCartActivity) cart).promoNames : ((XwcCartActivity) cart).promoNames;
    }

    private static String[] dateLabels(Activity cart) {
        return cart instanceof CartActivity ? ((CartActivity) cart).dispatchDates
                : cart instanceof ZcCartActivity ? ((ZcCartActivity) cart).dispatchDates : ((XwcCartActivity) cart).dispatchDates;
    }

    private int rows(Class<?> type) {
        SqliteHelper db = new SqliteHelper(app);
        // Counts the rows left in the table the given cart uses; a placed order empties it, and a
        // refused one leaves it as it was.
        return (type == ZcCartActivity.class ? db.queryProductZc() : type == XwcCartActivity.class ? db.queryProductXwc() : db.queryProduct()).getCount();
    }

    /** A cart row's texts: name, English name, price, stock left, count. */
    private static List<String> row(Activity cart, int i) {
        // Text order follows the row layout: index 3 is the stock-left label and index 4 the
        // count.
        return texts(((ListView) cart.findViewById(R.id.lv_product)).getChildAt(i));
    }

    private static void tap(Activity cart, int row, int id) {
        ((ListView) cart.findViewById(R.id.lv_product)).getChildAt(row).findViewById(id).performClick();
        // Gives the click's adapter refresh and toast time to settle before the caller reads rows
        // or toasts.
        idle(40);
    }

    /** Drags a wheel slowly by whole items, upwards (to later items) for a positive count. */
    private static void spin(Activity a, int id, int items) {
        WheelView wheel = a.findViewById(id);
        // One item is taken as a third of the wheel's height. For items = 1 on a 300 px wheel, dy
        // = -100, so the finger moves up 5 px per step.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, dy = -items * wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 100 ms apart, with the release at 2100 ms, keep the drag slow enough that
        // it does not fling past the target item.
        for (int i = 1; i <= 20; i++)
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets the wheel settle and the cart recompute its total for the new selection.
        idle(100);
    }

    /** A view of the latest popup window that has it. */
    private static View popup(Activity a, int id) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // Searches from the newest window backwards, so a popup shown later takes precedence over
        // older windows with the same id.
        for (int i = windows.size() - 1; i >= 0; i--)
            if (windows.get(i).findViewById(id) != null)
                return windows.get(i).findViewById(id);
        throw new AssertionError("no popup");
    }

    /** Two products, a ×2 and b ×1 by the + buttons (a's stock is 2), in the 0.95 slot. */
    private Activity review(Class<? extends Activity> type, String left, int a, int b, String base, String total) {
        userWithAddress();
        // a's stock at station 1 on the first date is set to 2. b keeps the stock the rows show
        // for unset products (20), so the + button hits the limit only on a.
        Backend.store.orders.setStock(1, dates.get(0), a, 2);
        Activity cart = open(type, a, b).get();
        assertEquals("张三  13800138000", text(cart, R.id.tv_name_phone));
        assertEquals("深圳市  南山区  科技园大厦  8楼", text(cart, R.id.tv_cart_address));
        assertEquals(Arrays.asList("早市 1.00倍", "午市 0.95倍", "全天 0.90倍"), Arrays.asList(promoNames(cart)));
        assertEquals(Arrays.asList(label(dates.get(0)), label(dates.get(1)), label(dates.get(2))), Arrays.asList(dateLabels(cart)));
        // The last one added is on top.
        Catalog.Product pb = Backend.store.catalog.product(b);
        // Row 0 is b because the last product added is listed first; its count starts at 0 from
        // the inserted row.
        assertEquals(Arrays.asList(pb.name, pb.nameEn, "￥" + pb.price, left + "20份", "0"), row(cart, 0));
        assertEquals(left + "2份", row(cart, 1).get(3));
        // Minus on a zero count is refused with a toast and leaves the count at zero.
        tap(cart, 0, R.id.tv_item_decrease);
        assertEquals("目前数量为零", toast());
        // The third tap on a asks for 3 with stock 2: the toast fires and the count stays at 2.
        for (int i = 0; i < 3; i++)
            tap(cart, 1, R.id.tv_item_increase);
        assertEquals("库存量不足", toast());
        assertEquals("2", row(cart, 1).get(4));
        tap(cart, 0, R.id.tv_item_increase);
        // base is 2 × a's price + 1 × b's price in the first slot, which has factor 1.00. Moving
        // the time wheel one item selects the 0.95 slot, so total = base × 0.95, e.g. 78.00 × 0.95
        // = 74.10.
        assertEquals("合计:  ￥" + base, text(cart, R.id.tv_all_fee));
        spin(cart, R.id.wh_timePacker, 1);
        assertEquals("合计:  ￥" + total, text(cart, R.id.tv_all_fee));
        return cart;
    }

    @Test
    public void mainCartShowsStockSlotsDatesAndTotalAndTakesATypedCount() {
        // Products 201 and 202 give 2 × 25 + 28 = 78.00, which matches the 127.30 checked at the
        // end.
        Activity cart = review(CartActivity.class, "余", 201, 202, "78.00", "74.10");
        // Tapping row 0's count opens the edit dialog for b, which is prefilled with its current
        // count 1.
        tap(cart, 0, R.id.tv_item_count);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView count = dialog.findViewById(R.id.ed_dialog_count);
        assertEquals("1", count.getText().toString());
        count.setText("");
        dialog.findViewById(R.id.btn_cart_sure).performClick();
        assertEquals("编辑框为空", toast());
        // An emptied field counts as none for the dialog's minus and plus.
        dialog.findViewById(R.id.im_dialog_decrease).performClick();
        assertEquals("目前数量为零", toast());
        dialog.findViewById(R.id.im_dialog_increase).performClick();
        assertEquals("1", count.getText().toString());
        // 21 is one more than b's 20 left, so the confirm is refused and the dialog stays open.
        count.setText("21");
        dialog.findViewById(R.id.btn_cart_sure).performClick();
        assertEquals("库存不足", toast());
        count.setText("3");
        dialog.findViewById(R.id.btn_cart_sure).performClick();
        idle(40);
        // An accepted count closes the dialog and writes the count back to the row.
        assertFalse(dialog.isShowing());
        assertEquals("3", row(cart, 0).get(4));
        // With b at 3: 2 × 25 + 3 × 28 = 134.00, times the 0.95 slot = 127.30.
        assertEquals("合计:  ￥127.30", text(cart, R.id.tv_all_fee));
    }

    @Test
    public void zcCartShowsStockSlotsDatesAndTotal() {
        // Same flow as the main cart, with 26.00 × 0.95 = 24.70 and the stock label worded 剩余
        // instead of 余.
        review(ZcCartActivity.class, "剩余", 103, 101, "26.00", "24.70");
    }

    @Test
    public void xwcCartShowsStockSlotsDatesAndTotal() {
        // 51.00 × 0.95 = 48.45.
        review(XwcCartActivity.class, "剩余", 401, 501, "51.00", "48.45");
    }

    @Test
    public void choosingTheSecondAddressShowsItAndLoadsItsStationsStock() {
        userWithAddress();
        // The second address uses station 2, whose stock for 201 stays unset, while station 1's is
        // set to 7 just below.
        Addresses.Address latest = Backend.store.addresses.add(user, "李四", "13900139000", "福田区", "会展中心", "2号", 2);
        Backend.store.orders.setStock(1, dates.get(0), 201, 7);
        ActivityController<CartActivity> controller = open(CartActivity.class, 201);
        CartActivity cart = controller.get();
        // The most recently used address comes first.
        assertEquals("李四  13900139000", text(cart, R.id.tv_name_phone));
        // 20 left is station 2's unset stock, so the cart loaded stock for the address shown, the
        // most recent one.
        assertEquals("余20份", row(cart, 0).get(3));
        cart.findViewById(R.id.rela_address).performClick();
        assertEquals("是否要更换收货地址？", ((TextView) popup(cart, R.id.tv_update_notice)).getText().toString());
        popup(cart, R.id.btn_sure_update).performClick();
        // The confirm in the popup starts the address picker for a result; the request code is
        // kept so the result can be fed back later.
        ShadowActivity.IntentForResult request = shadowOf(cart).peekNextStartedActivityForResult();
        assertEquals(CartActivity.REQUEST_SELECT_ADDRESS, request.requestCode);
        // Pausing and stopping the cart mirrors it going to the background while the picker is on
        // top.
        controller.pause().stop();
        ActivityController<SelectAddressActivity> selecting = Robolectric.buildActivity(SelectAddressActivity.class, nextIntent(SelectAddressActivity.class)).setup();
        SelectAddressActivity select = selecting.get();
        ListView list = select.findViewById(R.id.lv_address);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("李四-13900139000", "深圳市 福田区 会展中心 2号", "张三-13800138000", "深圳市 南山区 科技园大厦 8楼"), texts(list));
        // Row 1 is the first, older address, since the list is ordered newest first.
        list.performItemClick(list.getChildAt(1), 1, 0);
        // Back from 新增地址 the list reloads: the highlight goes back to the first row with the choice.
        selecting.pause().resume();
        waitFor(() -> select.addresses.size() == 2);
        idle(40);
        // The highlight colour is checked on row 0's name and phone text, and selectedAddress
        // confirms the choice went back to the latest address.
        assertEquals(Color.rgb(186, 186, 186), ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_phone)).getCurrentTextColor());
        assertEquals(latest.id, select.selectedAddress.getAddressId());
        list.performItemClick(list.getChildAt(1), 1, 0);
        select.findViewById(R.id.tv_ordering).performClick();
        assertTrue(select.isFinishing());
        // Feeds the picker's result code and intent to the cart under the original request, as the
        // framework would on return.
        shadowOf(cart).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        controller.restart().resume();
        // Station 1's stock of 7 appears once the cart has reloaded for the chosen address, so the
        // wait is on that label.
        waitFor(() -> "余7份".equals(row(cart, 0).get(3)));
        assertEquals("张三  13800138000", text(cart, R.id.tv_name_phone));
        assertEquals("深圳市  南山区  科技园大厦  8楼", text(cart, R.id.tv_cart_address));
        tap(cart, 0, R.id.tv_item_increase);
        cart.findViewById(R.id.tv_cart_pay).performClick();
        // The pay intent carries the chosen address's id, which shows the result was applied and
        // not just displayed.
        assertEquals(address.id, nextIntent(CartPayActivity.class).getIntExtra("addressId", 0));
    }

    /** The user orders a ×2 and b ×1 in the 0.95 slot for the given date and gets to the payment screen. */
    private CartPayActivity checkout(Class<? extends Activity> type, String newtype, int date, int a, int b) {
        Activity cart = open(type, a, b).get();
        // Row 1 is a, added first, and gets two taps; row 0, b, gets one. This gives the a × 2, b
        // × 1 that placed() expects.
        tap(cart, 1, R.id.tv_item_increase);
        tap(cart, 1, R.id.tv_item_increase);
        tap(cart, 0, R.id.tv_item_increase);
        spin(cart, R.id.wh_timePacker, 1);
        // date is the index into dates, so spinning the date wheel by date items selects
        // dates.get(date); 0 leaves the first date.
        if (date > 0)
            spin(cart, R.id.wh_datePacker, date);
        cart.findViewById(R.id.tv_cart_pay).performClick();
        // peek keeps the intent queued, so started() can then build CartPayActivity from it.
        Intent pay = shadowOf(app).peekNextStartedActivity();
        assertEquals(address.id, pay.getIntExtra("addressId", 0));
        // Every cart sends proId 2, and the three carts differ by newtype ("wc", "zc", "xwc").
        assertEquals(2, pay.getIntExtra("proId", 0));
        assertEquals(newtype, pay.getStringExtra("newtype"));
        assertEquals(label(dates.get(date)), pay.getStringExtra("currentDisDate"));
        return started(CartPayActivity.class);
    }

    /** The one order stored: unpaid, the 0.95 slot's total, the stock taken at the address's station and date. */
    private Orders.Order placed(String payment, int date, int a, int b, double total) {
        // Ordering runs asynchronously from the payment screen, so the wait is until exactly one
        // order has been stored.
        waitFor(() -> Backend.store.orders.orders.size() == 1);
        Orders.Order order = Backend.store.orders.orders.get(0);
        assertEquals(Orders.UNPAID, order.statusId);
        assertEquals("待付款", order.status);
        assertEquals(payment, order.payment);
        assertEquals(address, order.address);
        assertEquals(dates.get(date), order.dispatchDate);
        assertEquals(total, order.total, 0);
        // total / 0.95 is the undiscounted sum; the discount is that sum minus total, rounded to
        // cents. For 74.10: 78.00 − 74.10 = 3.90.
        assertEquals(Math.round((total / 0.95 - total) * 100) / 100.0, order.discount, 0);
        assertEquals(Arrays.asList(a, 2, b, 1), Arrays.asList(order.lines.get(0).productId, order.lines.get(0).count,
                order.lines.get(1).productId, order.lines.get(1).count));
        // Unset stock is 20, so an order of 2 leaves 18 of a and an order of 1 leaves 19 of b at
        // station 1 on the ordered date.
        assertEquals(18, Backend.store.orders.stock(1, dates.get(date), a));
        assertEquals(19, Backend.store.orders.stock(1, dates.get(date), b));
        return order;
    }

    @Test
    public void mainCartOrderGoesToWeChatWithItsPayPackage() {
        userWithAddress();
        CartPayActivity pay = checkout(CartActivity.class, "wc", 0, 201, 202);
        pay.findViewById(R.id.tv_weixin).performClick();
        Orders.Order order = placed("weixin", 0, 201, 202, 74.10);
        // The WeChat request is sent after the order is stored, so this has its own wait.
        waitFor(() -> StandInWXAPI.lastRequest != null);
        PayReq req = (PayReq) StandInWXAPI.lastRequest;
        // The request's prepayId and packageValue must equal what Orders.wxPayPackage derives from
        // the stored order.
        Map<String, Object> pack = Orders.wxPayPackage(order);
        assertEquals(pack.get("PrepayId"), req.prepayId);
        assertEquals(pack.get("Package"), req.packageValue);
        // The new order's id is kept in preferences under "order_id", and the main cart's table is
        // emptied.
        assertEquals(order.id, PrefsUtils.getInt(app, "order_id"));
        assertEquals(0, rows(CartActivity.class));
    }

    @Test
    public void zcCartOrderPaidByAlipayStaysUnpaidAndCanBeViewed() {
        userWithAddress();
        CartPayActivity pay = checkout(ZcCartActivity.class, "zc", 0, 103, 101);
        pay.findViewById(R.id.tv_alipay).performClick();
        // Choosing Alipay opens the payment result screen; the failure text is shown and the
        // stored order stays unpaid.
        PayCallBackActivity result = waitForStarted(PayCallBackActivity.class);
        assertEquals("支付失败,请前往支付", text(result, R.id.tv_paysure));
        Orders.Order order = placed("zhifubao", 0, 103, 101, 24.70);
        assertEquals(0, rows(ZcCartActivity.class));
        result.findViewById(R.id.im_chakan).performClick();
        // The view button opens the order detail with the placed order passed as a serializable
        // extra.
        assertEquals(order.id, ((Order) nextIntent(OrderDetailActivity.class).getSerializableExtra("order")).getOrderId());
    }

    @Test
    public void xwcCartOrdersForTheChosenDeliveryDate() {
        userWithAddress();
        CartPayActivity pay = checkout(XwcCartActivity.class, "xwc", 1, 401, 501);
        pay.findViewById(R.id.tv_weixin).performClick();
        placed("weixin", 1, 401, 501, 48.45);
        // Only the chosen date's stock is taken; the first date's stock of 401 stays at
        // Orders.DEFAULT_STOCK.
        assertEquals(Orders.DEFAULT_STOCK, Backend.store.orders.stock(1, dates.get(0), 401));
        waitFor(() -> StandInWXAPI.lastRequest != null);
        assertEquals(0, rows(XwcCartActivity.class));
    }

    @Test
    public void orderRequestWithoutAGoodAnswerOpensTheSubmitFailure() {
        userWithAddress();
        CartPayActivity pay = checkout(CartActivity.class, "wc", 0, 201, 202);
        // The token runs out while the user chooses how to pay.
        Backend.store.account.dropTokens(user);
        // The order request fails, so the result screen shows the submit failure with a network
        // toast, and the view button is hidden.
        pay.findViewById(R.id.tv_alipay).performClick();
        PayCallBackActivity result = waitForStarted(PayCallBackActivity.class);
        assertEquals("网络异常", toast());
        assertEquals("提交订单失败，请重试", text(result, R.id.tv_paysure));
        assertEquals(View.GONE, result.findViewById(R.id.im_chakan).getVisibility());
        assertTrue(Backend.store.orders.orders.isEmpty());
        // Nothing is stored and both cart rows are kept, so the user can try again.
        assertEquals(2, rows(CartActivity.class));
        result.findViewById(R.id.im_fanhui).performClick();
        nextIntent(HomeActivity.class);
    }

    @Test
    public void shopRefusesAnOrderBeyondItsStockOrToAnotherUsersAddress() {
        userWithAddress();
        CartPayActivity pay = checkout(CartActivity.class, "wc", 0, 201, 202);
        // Someone else bought while this user was paying.
        Backend.store.orders.setStock(1, dates.get(0), 201, 1);
        pay.findViewById(R.id.tv_alipay).performClick();
        // There is no result screen to wait for, so the test waits for the loading dialog to
        // close.
        waitFor(() -> !pay.loadingDialog.isShowing());
        assertTrue(Backend.store.orders.orders.isEmpty());
        // A refused order leaves both stocks untouched, including 202's, which would have been
        // taken in the same order.
        assertEquals(1, Backend.store.orders.stock(1, dates.get(0), 201));
        assertEquals(Orders.DEFAULT_STOCK, Backend.store.orders.stock(1, dates.get(0), 202));
        assertEquals(2, rows(CartActivity.class));

        // Stock is restored so that the only reason left to refuse is the address owner.
        Backend.store.orders.setStock(1, dates.get(0), 201, 5);
        Account.User other = Backend.store.account.addUser("13900139000", "654321");
        Addresses.Address theirs = Backend.store.addresses.add(other, "李四", "13900139000", "福田区", "会展中心", "2号", 2);
        // Built directly with another user's address id while this user is logged in; the other
        // extras match a real checkout.
        CartPayActivity wrong = Robolectric.buildActivity(CartPayActivity.class, new Intent(app, CartPayActivity.class)
                .putExtra("addressId", theirs.id).putExtra("proId", 2).putExtra("newtype", "wc")
                .putExtra("currentDisDate", label(dates.get(0)))).setup().get();
        wrong.findViewById(R.id.tv_alipay).performClick();
        waitFor(() -> !wrong.loadingDialog.isShowing());
        assertTrue(Backend.store.orders.orders.isEmpty());
        // A refused order opens no result screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loggedOutOrWithoutAddressTheCartSendsTheUserToLoginOrToAddAnAddress() {
        // No loginAs: the guest cart shows a login prompt, and stock reads 999 where a logged-in
        // user at station 1 would see 20.
        XwcCartActivity guest = open(XwcCartActivity.class, 401).get();
        assertEquals("请点击登录", text(guest, R.id.tv_cart_address));
        assertEquals("余999份", row(guest, 0).get(3));
        // Both the address bar and the pay button send a guest to LoginActivity, with CART_KEY
        // marking where to return.
        for (int id : new int[]{R.id.rela_address, R.id.tv_cart_pay}) {
            guest.findViewById(id).performClick();
            assertEquals(ApiConstants.CART_KEY, nextIntent(LoginActivity.class).getStringExtra("className"));
        }
        loginAs("13800138000", "123456");
        ZcCartActivity cart = open(ZcCartActivity.class, 101).get();
        // A logged-in user with no address is sent to AddAddressActivity from the same two views.
        assertEquals("地址为空，点击设置收货地址", text(cart, R.id.tv_cart_address));
        for (int id : new int[]{R.id.rela_address, R.id.tv_cart_pay}) {
            cart.findViewById(id).performClick();
            nextIntent(AddAddressActivity.class);
        }
    }

    @Test
    public void checkoutRefusesAnEmptyCartShortStockAClosedShopAndAnEndedSlot() {
        // now is two minutes ago, so a slot ending at that minute has already ended.
        long now = System.currentTimeMillis() - 120000;
        // Skipped unless the first dispatch date is today's date two minutes ago; otherwise the
        // first slot's end time would not have passed on that date.
        Assume.assumeTrue(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)).equals(dates.get(0)));
        // Only the first slot, 1.00, which is the wheel's default, is made to end; the others stay
        // open until 23:59.
        Backend.store.orders.promos.get(0).endTime = new SimpleDateFormat("HH:mm").format(new Date(now));
        userWithAddress();
        // Stock of 101 is zero only on the second date, so spinning the date wheel forward and
        // back toggles the stock check.
        Backend.store.orders.setStock(1, dates.get(1), 101, 0);
        ZcCartActivity cart = open(ZcCartActivity.class, 101).get();
        View pay = cart.findViewById(R.id.tv_cart_pay);
        pay.performClick();
        assertEquals("目前购物车为空", toast());
        tap(cart, 0, R.id.tv_item_increase);
        spin(cart, R.id.wh_datePacker, 1);
        assertEquals("剩余0份", row(cart, 0).get(3));
        pay.performClick();
        assertEquals("请检查剩余库存", toast());
        spin(cart, R.id.wh_datePacker, -1);
        pay.performClick();
        assertEquals("已超过该时段的下单时间，请选择其他时段或配送日期", toast());
        PrefsUtils.putInt(app, "isBusinessForZc", 2);
        // The ended slot is still selected here, yet the closed-shop toast is shown, so the
        // business-hours check comes before the slot-time check.
        pay.performClick();
        assertEquals("当前不在营业时间内，暂不能下单", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Another slot that is still open may be ordered.
        PrefsUtils.putInt(app, "isBusinessForZc", 1);
        // Moving to the second slot, which is still open, lets the same cart through to
        // CartPayActivity.
        spin(cart, R.id.wh_timePacker, 1);
        pay.performClick();
        nextIntent(CartPayActivity.class);
    }
}
