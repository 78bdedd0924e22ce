/*
 * Robolectric tests that drive the customer screens for order history, paying again, courier
 * tracking, refunds and product comments against the data held in Backend.store. Each test first
 * seeds the store with orders, refunds or comments through the helpers below. It then opens a
 * screen the way the app does, from a home tile, an order row or an intent. Finally it checks
 * rendered rows, toasts, started intents and the store's state afterwards. The login in the
 * @Before method supplies the owner of the listed records, and records added for a second user
 * prove that the lists filter them out. Lists are read through rows and row, which allow for the
 * pull-to-refresh header, and paging is driven by synthetic touch gestures in pull.
 */
package com.beldeto.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Account;
import backend.Backend;
import backend.Catalog;
import backend.Comments;
import backend.Orders;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.beldeto.AppTestBase;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.views.CustomRatingBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Issue 7: orders, paying an order again, the courier map, refunds, comments, likes and replies. */
public class OrderHistoryTest extends AppTestBase {
    /**
     * Logged-in user for every test: owner of the orders built by order() and the liker whose
     * likes are checked.
     */
    private Account.User user;
    private Orders orders;

    /**
     * Runs before each test and caches the store's order collection for the helpers.
     */
    @Before
    public void logIn() {
        user = loginAs("13800138000", "123456");
        orders = Backend.store.orders;
        // Clearing the captured pay request means a request left by an earlier test cannot satisfy
        // a later waitFor or assertNull.
        StandInWXAPI.lastRequest = null;
    }

    /** An order of the user, ordered 2015-06-01 12:30, two of each product. */
    private Orders.Order order(Account.User owner, int statusId, String status, int... products) {
        // Each product id adds a line of count 2 at the catalog price and adds 2 × price to total.
        // For example, one product 501 gives the list text showing 2 portions for 30.00.
        Orders.Order o = orders.newOrder(owner);
        o.orderTime = "2015-06-01T12:30:00";
        o.address = Backend.store.addresses.add(owner, "王先生", "13800138000", "南山区", "科技园大厦", "8楼", 1);
        o.promo = orders.promo(2);
        o.dispatchDate = "2015-06-02";
        for (int id : products) {
            Catalog.Product p = Backend.store.catalog.product(id);
            Orders.Line line = new Orders.Line();
            line.productId = id;
            line.name = p.name;
            line.count = 2;
            line.price = p.price;
            line.image = p.image;
            o.lines.add(line);
            o.total += 2 * p.price;
        }
        // Status is set last, after lines and total are filled in, so the stored order is complete
        // when its status is recorded.
        orders.setStatus(o, statusId, status);
        return o;
    }

    /**
     * Clicks the tile on a freshly set-up home screen and returns the activity of the requested
     * type that the click started.
     */
    private <T extends android.app.Activity> T openFromHome(int tile, Class<T> type) {
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(tile).performClick();
        return started(type);
    }

    /**
     * Counts data rows only: the adapter count minus header and footer views, or 0 before any
     * adapter is attached.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row the list shows at a position (after a pull-to-refresh list's header, rows start at 1). */
    private static View row(ListView list, int position) {
        // Idling before and after setSelection lets pending loads and the layout pass finish, so
        // the child views exist when read.
        idle(50);
        list.setSelection(position);
        idle(50);
        // getChildAt indexes visible children, so the adapter position is shifted by the first
        // visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A pull down at the top or, after scrolling to the end, a pull up at the bottom. */
    private static void pull(PullToRefreshListView view, boolean down) {
        // Scrolling to the first or last row first puts the list at the end being pulled, which
        // the pull-to-refresh view needs before it starts a pull.
        row(view.getRefreshableView(), down ? 0 : view.getRefreshableView().getCount() - 1);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the view's centre and moves 150 px: downward for a refresh, upward
        // for the next page.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, to = y + (down ? 150 : -150);
        // All three events share downTime t, so the view treats them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
        // Seeing the header or footer proves the gesture started a load, so the callers' later
        // waits for it to hide are meaningful.
        assertTrue(down ? view.isHeaderShown() : view.isFooterShown());
    }

    private OrderDetailActivity openDetail(int position) {
        OrderActivity list = openFromHome(R.id.tv_order, OrderActivity.class);
        // The row must be loaded before it can be clicked. Position doubles as the item position
        // given to the click listener, with the header at 0.
        waitFor(() -> rows(list.orderListView) >= position);
        list.orderListView.performItemClick(row(list.orderListView, position), position, 0);
        return started(OrderDetailActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void orderListPagesNewestFirstAndOpensAnOrder() {
        Orders.Order oldest = order(user, 100, "待付款", 101, 102, 201, 202, 401);
        // Its earlier order time moves it to the end of the newest-first list, even though it was
        // created first.
        oldest.orderTime = "2015-05-31T09:05:00";
        for (int i = 0; i < 11; i++)
            order(user, 999, "已完成", 501);
        // This order belongs to another user and must never appear, which is why paging stops at
        // 12 rows rather than 13.
        order(Backend.store.account.addUser("13900000000", "x"), 999, "已完成", 501);
        OrderActivity activity = openFromHome(R.id.tv_order, OrderActivity.class);
        ListView list = activity.orderListView;
        waitFor(() -> rows(list) == 10);
        // Row 1 is the last of the eleven completed orders, so its id is oldest.id + 11 when ids
        // are handed out consecutively.
        assertEquals(Arrays.asList("订单号：", "" + (oldest.id + 11), "已完成", "共2份=30.00元", "2015/06/01 12:30"),
                texts(row(list, 1)));

        // A pull up fetches the second page, which holds only the remaining two orders.
        pull(activity.refreshList, false);
        waitFor(() -> rows(list) == 12 && !activity.refreshList.isFooterShown());
        View last = row(list, 12);
        // Ten portions are five products × 2. An unpaid order also shows the pay and more buttons.
        assertEquals(Arrays.asList("订单号：", "" + oldest.id, "待付款", "去支付", "更多…", "共10份=171.00元", "2015/05/31 09:05"),
                texts(last));
        // The order has five products but only four product images are shown.
        assertEquals(4, ((android.view.ViewGroup) last.findViewById(R.id.ll_product_images)).getChildCount());
        // A pull up with no further page leaves the list at 12 rows.
        pull(activity.refreshList, false);
        waitFor(() -> !activity.refreshList.isFooterShown());
        assertEquals(12, rows(list));

        Orders.Order newest = order(user, 100, "待付款", 101);
        // A pull down reloads from page one, dropping back to 10 rows with the newly created order
        // at the top.
        pull(activity.refreshList, true);
        waitFor(() -> rows(list) == 10 && !activity.refreshList.isHeaderShown());
        list.performItemClick(row(list, 1), 1, 0);
        assertEquals("" + newest.id, text(started(OrderDetailActivity.class), R.id.tv_order_id));
    }

    @Test
    public void orderListWithoutNetworkSaysSo() {
        offline();
        OrderActivity activity = openFromHome(R.id.tv_order, OrderActivity.class);
        assertEquals("网络异常", toast());
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(0, rows(activity.orderListView));
    }

    @Test
    public void orderListPulledDownWhenNoOrdersComeBackIsEmptied() {
        order(user, 100, "待付款", 101);
        OrderActivity activity = openFromHome(R.id.tv_order, OrderActivity.class);
        waitFor(() -> rows(activity.orderListView) == 1);
        // With the store emptied, the next refresh returns no orders.
        orders.orders.clear();
        pull(activity.refreshList, true);
        // While the list reloads, it holds no more than the pull header and footer.
        assertEquals(2, activity.orderListView.getCount());
        waitFor(() -> !activity.refreshList.isHeaderShown());
        // After the empty reload finishes, the old row is not restored; only the header and footer
        // remain.
        assertEquals(2, activity.orderListView.getCount());
    }

    @Test
    public void detailShowsTheOrderAndItsButtonsByStatus() {
        // Newest first, the detail positions are 1 unpaid, 2 in delivery, 3 finished and 4 paid.
        order(user, 200, "已付款", 101);
        order(user, 999, "已完成", 101);
        order(user, 300, "配送中", 101);
        Orders.Order unpaid = order(user, 101, "待付款", 101, 202);
        // The discount is set after creation and is shown as 2.50 on the detail screen.
        unpaid.discount = 2.5;
        OrderDetailActivity detail = openDetail(1);
        assertEquals(Arrays.asList("" + unpaid.id, "王先生", "13800138000", "深圳市南山区科技园大厦8楼",
                "2015-06-02 11:00-14:00", "2015/06/01 12:30", "优惠金额：￥2.50", "实付金额：￥72.00"),
                Arrays.asList(text(detail, R.id.tv_order_id), text(detail, R.id.tv_name), text(detail, R.id.tv_phone),
                        text(detail, R.id.tv_address), text(detail, R.id.tv_dispatching_time),
                        text(detail, R.id.tv_order_time), text(detail, R.id.tv_discount), text(detail, R.id.tv_sum)));
        ListView products = detail.findViewById(R.id.lv_products);
        // The detail product list has no header, so adapter position 1 is the second product, 202,
        // shown at 28.00 × 2.
        View line = products.getAdapter().getView(1, null, products);
        assertEquals(Arrays.asList("红烧牛肉面", "￥28.00×2"), texts(line));
        assertEquals(View.VISIBLE, line.findViewById(R.id.iv_product_img).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_order_position).getVisibility());
        // With backvip unset, back only finishes the detail screen and starts nothing.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Placing an order from the cart leaves backvip at 1: back from its detail goes Home.
        PrefsUtils.putInt(app, "backvip", 1);
        // The in-delivery order shows the courier-position button instead of the pay button.
        detail = openDetail(2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_order_position).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay).getVisibility());
        detail.onHeaderLeftClick();
        started(HomeActivity.class);
        // Leaving through the header resets backvip to 0 after going Home.
        assertEquals(0, PrefsUtils.getInt(app, "backvip"));

        // For the finished order, a comment icon takes the product image's place.
        detail = openDetail(3);
        products = detail.findViewById(R.id.lv_products);
        line = products.getAdapter().getView(0, null, products);
        assertEquals(View.VISIBLE, line.findViewById(R.id.iv_comment).getVisibility());
        assertEquals(View.GONE, line.findViewById(R.id.iv_product_img).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay).getVisibility());

        // The paid order offers neither paying nor tracking.
        detail = openDetail(4);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_order_position).getVisibility());
    }

    @Test
    public void unpaidOrderIsPaidAgainByWeChatFromTheListAndByAlipayFromTheDetail() {
        Orders.Order unpaid = order(user, 100, "待付款", 101);
        OrderActivity activity = openFromHome(R.id.tv_order, OrderActivity.class);
        waitFor(() -> rows(activity.orderListView) == 1);
        // Pay is reachable straight from the list row, without opening the detail.
        row(activity.orderListView, 1).findViewById(R.id.tv_pay).performClick();
        SelectPayWayActivity payWay = waitForStarted(SelectPayWayActivity.class);
        payWay.findViewById(R.id.tv_wx_pay).performClick();
        waitFor(() -> StandInWXAPI.lastRequest != null);
        // The captured WeChat request carries a prepay id that begins with "wx" followed by the
        // order id.
        assertTrue(((PayReq) StandInWXAPI.lastRequest).prepayId.startsWith("wx" + unpaid.id));
        // The order id is kept in preferences under order_id so the payment result can be matched
        // to it.
        assertEquals(unpaid.id, PrefsUtils.getInt(app, "order_id"));

        OrderDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.tv_pay).performClick();
        waitForStarted(SelectPayWayActivity.class).findViewById(R.id.tv_ali_pay).performClick();
        // The Alipay path ends by starting PayCallBackActivity with the order id as a string
        // extra.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(PayCallBackActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("" + unpaid.id, result.getStringExtra("orderId"));
        // Starting a payment does not change the order's status; it stays unpaid at 100.
        assertEquals(100, unpaid.statusId);
    }

    @Test
    public void orderNoLongerPayableIsNotPaid() {
        Orders.Order unpaid = order(user, 100, "待付款", 101);
        OrderActivity activity = openFromHome(R.id.tv_order, OrderActivity.class);
        waitFor(() -> rows(activity.orderListView) == 1);
        View pay = row(activity.orderListView, 1).findViewById(R.id.tv_pay);
        pay.performClick();
        SelectPayWayActivity payWay = waitForStarted(SelectPayWayActivity.class);
        // The order is cancelled after the pay-way screen opened, so the server refuses the pay
        // request that follows.
        orders.setStatus(unpaid, 400, "已取消");
        payWay.findViewById(R.id.tv_wx_pay).performClick();
        // The refusal surfaces as the network-error toast, and no WeChat request is sent.
        waitFor(() -> "网络异常".equals(toast()));
        assertNull(StandInWXAPI.lastRequest);

        // The list row is now stale, but the pay click is checked against the current status and
        // refused with the expired-payment toast.
        pay.performClick();
        waitFor(() -> "该订单超过支付时间，请重新下单".equals(toast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Building the map activity from the intent that the detail screen started carries that
     * intent's extras into it.
     */
    private ActivityController<DeliveryLocationActivity> openMap(OrderDetailActivity detail) {
        detail.findViewById(R.id.tv_order_position).performClick();
        return Robolectric.buildActivity(DeliveryLocationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void courierIsShownOnTheMapAndRefreshed() {
        // Status 300 makes the order in delivery, so the courier lookup succeeds.
        Orders.Order o = order(user, 300, "配送中", 101);
        o.courier = new Orders.Courier();
        o.courier.name = "李师傅";
        o.courier.phone = "13912345678";
        o.courier.image = "images/courier.png";
        o.courier.latitude = 22.54;
        o.courier.longitude = 113.95;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7×7 PNG is served at the courier image path. A head icon 7 px wide then proves the
        // picture was downloaded from the site and decoded.
        Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Backend.store.site.files.put("/images/courier.png", png.toByteArray());

        ActivityController<DeliveryLocationActivity> controller = openMap(openDetail(1));
        BaiduMap map = controller.get().mBaiduMap;
        waitFor(() -> map.getInfoWindow() != null);
        Marker marker = map.getMarkers().get(0);
        assertEquals(113.95, marker.getPosition().longitude, 1e-9);
        // The map centres on the courier at zoom level 18.
        assertEquals(18, map.getMapStatus().getZoom(), 0);
        View pop = map.getInfoWindow().getView();
        assertEquals(Arrays.asList("配送员：李师傅", "联系电话：13912345678", "隐藏"), texts(pop));
        ImageView head = pop.findViewById(R.id.iv_head_icon);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 7);

        pop.findViewById(R.id.tv_employee_phone).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
        // Hiding removes the info window; clicking the marker brings back the same pop view rather
        // than a new one.
        pop.findViewById(R.id.tv_hide_pop).performClick();
        assertNull(map.getInfoWindow());
        map.clickMarker(marker);
        assertEquals(pop, map.getInfoWindow().getView());

        // What the timer runs every 30 s: the courier has moved.
        o.courier.latitude = 22.56;
        // The task is run directly instead of waiting for the 30 s timer.
        new RefreshLocationTask(controller.get()).run();
        waitFor(() -> map.getMarkers().get(0).getPosition().latitude == 22.56);
        // After the refresh there is still one marker: the courier's marker is moved or replaced,
        // not duplicated.
        assertEquals(1, map.getMarkers().size());
        controller.destroy();
    }

    @Test
    public void orderDeliveredMeanwhileIsNotInDelivery() {
        Orders.Order o = order(user, 300, "配送中", 101);
        OrderDetailActivity detail = openDetail(1);
        // The status changes after the detail opened, so the position button is still visible, but
        // the map screen checks the status again.
        orders.setStatus(o, 999, "已完成");
        ActivityController<DeliveryLocationActivity> controller = openMap(detail);
        waitFor(() -> "当前订单不在配送状态".equals(toast()));
        // Because the order is no longer in delivery, a toast is shown and no marker is added.
        assertTrue(controller.get().mBaiduMap.getMarkers().isEmpty());
        controller.destroy();
    }

    @Test
    public void refundsShowTheirStatusAndPage() {
        Orders.Order o = order(user, 999, "已完成", 101);
        // Eleven refunds for the user plus one for another user, so the first page holds 10 of the
        // user's refunds.
        for (int i = 0; i < 11; i++)
            orders.addRefund(o, 16);
        orders.addRefund(order(Backend.store.account.addUser("13900000000", "x"), 999, "已完成", 101), 5);
        // Indexes 9 and 10 are the tenth and eleventh refunds added, which the list shows as rows
        // 2 and 1.
        orders.refunds.get(9).isRefund = true;
        orders.refunds.get(10).isReady = true;
        orders.refunds.get(10).status = "账户异常";
        RefundActivity activity = openFromHome(R.id.tv_refund, RefundActivity.class);
        waitFor(() -> rows(activity.listView) == 10);
        // A refund marked ready with a status text shows as failed, with that text as the reason.
        // The order time is shown with two spaces before the clock time.
        assertEquals(Arrays.asList("退款编号：11", "退款失败", "关联订单：" + o.id, "订单时间：2015-06-01  12:30",
                "退款金额：￥16.00", "退款失败原因：账户异常"), texts(row(activity.listView, 1)));
        TextView refunded = row(activity.listView, 2).findViewById(R.id.tv_refund_status);
        assertEquals("已退款", refunded.getText().toString());
        // Refunded status is drawn in green and pending status in red.
        assertEquals(Color.GREEN, refunded.getCurrentTextColor());
        TextView pending = row(activity.listView, 3).findViewById(R.id.tv_refund_status);
        assertEquals("待退款", pending.getText().toString());
        assertEquals(Color.RED, pending.getCurrentTextColor());

        pull(activity.refreshListView, false);
        waitFor(() -> rows(activity.listView) == 11 && !activity.refreshListView.isFooterShown());
        // The second page holds only refund 1, because the other user's refund is excluded.
        assertEquals("退款编号：1", text(row(activity.listView, 11), R.id.tv_refund_id));
    }

    @Test
    public void refundsOpenedOfflineThenPagedAndReloaded() {
        Orders.Order o = order(user, 999, "已完成", 101);
        for (int i = 0; i < 11; i++)
            orders.addRefund(o, 16);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is saved before going offline so the same connection can be
        // restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        RefundActivity activity = openFromHome(R.id.tv_refund, RefundActivity.class);
        assertEquals("网络异常", toast());
        assertFalse(activity.loadingDialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        pull(activity.refreshListView, true);
        waitFor(() -> rows(activity.listView) == 10 && !activity.refreshListView.isHeaderShown());
        // A pull up that fails (the token has expired) leaves the next one on the page it missed.
        String token = PrefsUtils.getString(app, "access_token");
        // An invalid token makes the next page request fail.
        PrefsUtils.putString(app, "access_token", "expired");
        pull(activity.refreshListView, false);
        waitFor(() -> !activity.refreshListView.isFooterShown());
        PrefsUtils.putString(app, "access_token", token);
        // The failed pull up did not advance the page, so this pull up fetches page two and the
        // list reaches 11 rows.
        pull(activity.refreshListView, false);
        waitFor(() -> !activity.refreshListView.isFooterShown());
        assertEquals(11, rows(activity.listView));

        orders.refunds.clear();
        pull(activity.refreshListView, true);
        // As with orders, the list is emptied to header and footer as soon as the reload starts,
        // and it stays empty.
        assertEquals(2, activity.listView.getCount());
        waitFor(() -> !activity.refreshListView.isHeaderShown());
        assertEquals(2, activity.listView.getCount());
    }

    private Comments.Comment comment(String nickName, int rating, String content) {
        // Appending the current user count to the phone gives each comment author a distinct
        // account.
        Account.User author = Backend.store.account.addUser("1390000000" + Backend.store.account.users.size(), "x");
        author.nickName = nickName;
        // Every comment is on product 101 with order id 0.
        return Backend.store.comments.add(author, 101, 0, rating, content);
    }

    /** The comment list of product 101, opened as the product page opens it. */
    private CommentListActivity openComments() {
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(app, CommentListActivity.class).putExtra("productId", 101)).setup().get();
        // Waits until the first comments have loaded, so callers can read rows at once.
        waitFor(() -> rows(activity.listView) > 0);
        return activity;
    }

    private static int icon(View row) {
        // Robolectric's shadow reports which drawable resource the like icon was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_support)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void commentsShowAndALikeCountsOncePerUser() {
        Comments.Comment older = comment("Amy", 4, "好吃");
        Comments.Comment newer = comment("Bob", 5, "很棒");
        // The newer comment is already liked by the test user, so it opens with the selected
        // heart.
        newer.likes.add(user);
        CommentListActivity activity = openComments();
        View first = row(activity.listView, 1);
        assertEquals(Arrays.asList("Bob", newer.time, "很棒", "(1)", "(0)"), Arrays.asList(text(first, R.id.tv_user_name),
                text(first, R.id.tv_comment_time), text(first, R.id.tv_comment_content),
                text(first, R.id.tv_support_num), text(first, R.id.tv_comment_num)));
        assertEquals(5, ((CustomRatingBar) first.findViewById(R.id.rb_star)).getRating());
        assertEquals(R.drawable.heart_selected, icon(first));
        // Clicking a like the user already gave does not add a second one; the count stays at 1.
        first.findViewById(R.id.ll_support).performClick();
        idle(300);
        assertEquals(1, newer.likes.size());

        View second = row(activity.listView, 2);
        assertEquals(R.drawable.support, icon(second));
        // A new like updates the count to 1, switches the heart and makes the button unclickable.
        second.findViewById(R.id.ll_support).performClick();
        waitFor(() -> "(1)".equals(text(second, R.id.tv_support_num)));
        assertEquals(R.drawable.heart_selected, icon(second));
        assertFalse(second.findViewById(R.id.ll_support).isClickable());
        assertTrue(older.likes.contains(user));

        // With the login flag set to failure, liking is refused with a request to log in and the
        // store is unchanged.
        PrefsUtils.putString(app, "login", "failure");
        Comments.Comment third = comment("Cat", 3, "一般");
        // Reopening the list puts the new comment by Cat at row 1.
        activity = openComments();
        row(activity.listView, 1).findViewById(R.id.ll_support).performClick();
        assertEquals("请您先登录", toast());
        assertTrue(third.likes.isEmpty());
    }

    @Test
    public void replyIsAddedAndTheListReloaded() {
        Comments.Comment c = comment("Amy", 4, "好吃");
        // One existing reply by the test user, so the reply screen starts with one row.
        Backend.store.comments.reply(c, Backend.store.account.users.get("13800138000"), "同意");
        row(openComments().listView, 1).findViewById(R.id.ll_comment).performClick();
        ReplyCommentActivity reply = started(ReplyCommentActivity.class);
        assertEquals("好吃", text(reply, R.id.tv_comment_content));
        waitFor(() -> rows(reply.replyListView) == 1);
        TextView submit = reply.findViewById(R.id.tv_submit_reply);
        // An empty reply is rejected with a toast before anything is sent.
        submit.performClick();
        assertEquals("请输入评论内容", toast());

        EditText input = reply.replyInput;
        input.setText("我也觉得");
        submit.performClick();
        // A successful reply reloads the list to two rows, clears the input and shows a success
        // toast.
        waitFor(() -> rows(reply.replyListView) == 2);
        assertEquals("提交成功", toast());
        assertEquals("", input.getText().toString());
        assertEquals("我也觉得", text(reply.replyListView.getAdapter().getView(1, null, reply.replyListView),
                R.id.tv_reply_content));
        assertEquals(2, c.replies.size());
    }

    @Test
    public void productOfAFinishedOrderIsCommentedOnce() {
        // A finished order with products 101 and 102; the detail product list has no header, so
        // row 0 is product 101.
        Orders.Order done = order(user, 999, "已完成", 101, 102);
        OrderDetailActivity detail = openDetail(1);
        ListView products = detail.findViewById(R.id.lv_products);
        View commentIcon = row(products, 0).findViewById(R.id.iv_comment);
        commentIcon.performClick();
        CommentProductActivity form = waitForStarted(CommentProductActivity.class);
        // Submitting without content is refused with the same empty-content toast used by replies.
        form.findViewById(R.id.tv_submit_comment).performClick();
        assertEquals("请输入评论内容", toast());
        ((android.view.ViewGroup) form.findViewById(R.id.rb_star)).getChildAt(3).performClick();
        form.contentInput.setText("味道不错");
        form.findViewById(R.id.tv_submit_comment).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功", toast());
        // The comment store starts empty in this test, so the first comment is the one just
        // submitted.
        Comments.Comment stored = Backend.store.comments.comments.get(0);
        assertEquals(Arrays.asList(101, done.id, 4, "味道不错"),
                Arrays.asList(stored.productId, stored.orderId, stored.rating, stored.content));

        // Once the product has been commented on, the same icon opens its comment list instead of
        // the form.
        commentIcon.performClick();
        CommentListActivity list = waitForStarted(CommentListActivity.class);
        waitFor(() -> rows(list.listView) == 1);
        assertEquals("味道不错", text(row(list.listView, 1), R.id.tv_comment_content));
    }
}
