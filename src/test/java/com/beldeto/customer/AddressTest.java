/*
 * Robolectric tests that drive the address list, add, update and delete screens against the
 * in-process Backend.store. Each test logs in, seeds addresses for that user straight into the
 * store, then opens screens and taps views. Because loading runs in the background, the helpers
 * poll with waitFor until the adapter is set, rows are laid out and the loading dialog is hidden.
 * Only then do they compare texts, toasts and the stored address objects.
 */
package com.beldeto.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import backend.Account;
import backend.Addresses;
import backend.Backend;

import com.beldeto.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Issue 5: the address list, adding, editing and deleting an address. */
public class AddressTest extends AppTestBase {

    /**
     * Set by each test from loginAs before seed runs, because seed stores addresses under this
     * user. The last test reassigns it to a second login after seeding, so the seeded address
     * stays with the first user.
     */
    private Account.User user;

    private Addresses.Address seed(String person, String district, String building, String detail, int stationId) {
        // Every seeded address uses the same phone. The returned object is kept by tests, which
        // later read its fields to check edits and look up its id to check deletions.
        return Backend.store.addresses.add(user, person, "13800138000", district, building, detail, stationId);
    }

    /** The address list, opened as Home's 地址管理 opens it, with its rows loaded. */
    private ActivityController<EditAddressActivity> list(int rows) {
        // setup() takes the activity through create, start and resume, so the list starts loading
        // before waitForRows polls it.
        ActivityController<EditAddressActivity> list = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent(app, EditAddressActivity.class)).setup();
        waitForRows(list.get(), rows);
        return list;
    }

    private static void waitForRows(EditAddressActivity list, int rows) {
        // getChildCount counts only laid-out row views, so an exact count suits the one or two
        // rows these tests use. The layout and dialog checks keep the caller from reading rows
        // mid-load.
        waitFor(() -> list.adapter != null && list.addressList.getChildCount() == rows
                && !list.addressList.isLayoutRequested() && !list.loadingDialog.isShowing());
    }

    /** Back on the list: it loads its rows again. */
    private static EditAddressActivity resume(ActivityController<EditAddressActivity> list, int rows) {
        // A resumed list shows a new loading dialog instance. Waiting for the instance to change
        // first stops waitForRows from passing on the rows left over from the earlier load.
        Dialog before = list.get().loadingDialog;
        list.pause().resume();
        waitFor(() -> list.get().loadingDialog != before);
        waitForRows(list.get(), rows);
        return list.get();
    }

    private static View row(EditAddressActivity list, int i) {
        return list.addressList.getChildAt(i);
    }

    /** Taps a row of the district or building popup, checking it lists these names. */
    private void pick(String name, String... listed) {
        // getLatestPopupWindow is the most recently shown popup, so pick must follow the tap that
        // opens the district or building popup.
        ListView rows = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_select_address);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // Gives the popup list time to lay out its rows before texts reads them.
        idle(100);
        assertEquals(Arrays.asList(listed), texts(rows));
        // The assertion above already proved the name is listed, so indexOf cannot return -1 here.
        // The index serves as view, position and id.
        int i = Arrays.asList(listed).indexOf(name);
        rows.performItemClick(rows.getChildAt(i), i, i);
        // Picking a row must close the popup.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** The add screen once it has loaded the districts. */
    private static AddAddressActivity loaded(AddAddressActivity add) {
        // A non-empty district label shows the districts have been fetched and one has been filled
        // in.
        waitFor(() -> text(add, R.id.tv_district).length() > 0 && !add.loadingDialog.isShowing());
        return add;
    }

    private UpDateAddressActivity updateScreen(EditAddressActivity list) {
        row(list, 0).findViewById(R.id.tv_edit_update).performClick();
        UpDateAddressActivity update = started(UpDateAddressActivity.class);
        // Waits until the update screen has its district list, which the district and building
        // popups read.
        waitFor(() -> update.districts.size() > 0 && !update.loadingDialog.isShowing());
        return update;
    }

    @Test
    public void listShowsEachAddressMostRecentFirstAndOpensTheAddScreen() {
        user = loginAs("13800138000", "123456");
        seed("张三", "南山区", "科技园大厦", "101室", 1);
        seed("李四", "福田区", "会展中心", "2楼", 2);
        EditAddressActivity list = list(2).get();
        // Rows come newest first, so the second seed is row 0. Each row lists name-phone, the
        // city, district, building and detail joined by spaces, then the edit and delete labels.
        assertEquals(Arrays.asList("李四-13800138000", "深圳市 福田区 会展中心 2楼", "修改", "删除"), texts(row(list, 0)));
        assertEquals(Arrays.asList("张三-13800138000", "深圳市 南山区 科技园大厦 101室", "修改", "删除"), texts(row(list, 1)));

        list.findViewById(R.id.tv_edit_address_add).performClick();
        AddAddressActivity add = started(AddAddressActivity.class);
        // Opened from the list, the add screen gets className "edit" and labels its submit button
        // differently from the unlabelled launch in the test further down.
        assertEquals("edit", add.getIntent().getStringExtra("className"));
        assertEquals("确定", text(add, R.id.tv_ordering));
    }

    @Test
    public void listCanBeDraggedWhileItReloadsOnReturn() {
        user = loginAs("13800138000", "123456");
        for (int i = 1; i <= 6; i++)
            seed("张三", "南山区", "科技园大厦", i + "01室", 1);
        ActivityController<EditAddressActivity> list = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent(app, EditAddressActivity.class)).setup();
        ListView rows = list.get().addressList;
        // Six rows may not all fit, so this waits for any rows rather than an exact count.
        waitFor(() -> list.get().adapter != null && rows.getChildCount() > 0 && !rows.isLayoutRequested()
                && !list.get().loadingDialog.isShowing());
        // Back from another screen, the user drags the list up before its rows are back.
        Dialog before = list.get().loadingDialog;
        // The resume starts a reload; the drag below happens before it finishes.
        list.pause().resume();
        long t = SystemClock.uptimeMillis();
        // The first event is ACTION_DOWN 10px above the bottom, then ACTION_MOVE every 20px upward
        // while y stays above zero. For a 500px list that is a down at 490, moves at 470 through
        // 10, then the up at 0.
        for (int y = rows.getHeight() - 10, action = MotionEvent.ACTION_DOWN; y > 0; y -= 20, action = MotionEvent.ACTION_MOVE)
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        // Passes only once the reload's new dialog has closed and rows are laid out again after
        // the drag.
        waitFor(() -> list.get().loadingDialog != before && !list.get().loadingDialog.isShowing()
                && rows.getChildCount() > 0 && !rows.isLayoutRequested());
        // All seeds share the contact name, so this only checks that the top row rendered after
        // the reload.
        assertEquals("张三-13800138000", texts(rows.getChildAt(0)).get(0));
    }

    @Test
    public void listWithoutNetworkSaysSo() {
        loginAs("13800138000", "123456");
        offline();
        Robolectric.buildActivity(EditAddressActivity.class, new Intent(app, EditAddressActivity.class)).setup();
        assertEquals("网络异常", toast());
    }

    @Test
    public void addPicksDistrictAndBuildingAndStoresTheAddress() {
        user = loginAs("13800138000", "123456");
        seed("张三", "南山区", "科技园大厦", "101室", 1);
        list(1).get().findViewById(R.id.tv_edit_address_add).performClick();
        AddAddressActivity add = loaded(started(AddAddressActivity.class));
        // Before any tap, the add screen fills in the login phone, the city and a district with
        // its building.
        assertEquals("13800138000", text(add, R.id.et_phone));
        assertEquals("深圳市", text(add, R.id.tv_city));
        assertEquals("南山区", text(add, R.id.tv_district));
        assertEquals("科技园大厦", text(add, R.id.tv_building));

        add.findViewById(R.id.tv_district).performClick();
        pick("福田区", "南山区", "福田区", "罗湖区");
        // Choosing a district replaces the building with one listed under that district.
        assertEquals("会展中心", text(add, R.id.tv_building));
        add.findViewById(R.id.tv_building).performClick();
        pick("福田大厦", "会展中心", "福田大厦");
        type(add, R.id.et_username, "王五");
        type(add, R.id.tv_detail_address, "8楼801");
        add.findViewById(R.id.tv_ordering).performClick();
        waitFor(add::isFinishing);
        assertEquals("新建地址成功", toast());

        // The new address comes first: the carts take it as the one to deliver to.
        assertEquals(2, Backend.store.addresses.of(user).size());
        Addresses.Address stored = Backend.store.addresses.of(user).get(0);
        assertEquals(Arrays.asList("深圳市", "福田区", "福田大厦", "8楼801", "13800138000", "王五"),
                Arrays.asList(stored.city, stored.district, stored.building, stored.detail, stored.phone, stored.linkPerson));
        // The same station id the seed gave its address in that district.
        assertEquals(2, stored.stationId);
    }

    @Test
    public void addRefusesAnEmptyContactAndADistrictWithoutStation() {
        user = loginAs("13800138000", "123456");
        // Opened as SelectAddressActivity and the carts open it: no className.
        AddAddressActivity add = loaded(Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(app, AddAddressActivity.class)).setup().get());
        // Without className the submit button shows the other label.
        assertEquals("朕要点餐", text(add, R.id.tv_ordering));
        type(add, R.id.tv_detail_address, "8楼801");
        add.findViewById(R.id.tv_ordering).performClick();
        // The contact check comes first; a typed detail alone is not enough.
        assertEquals("请输入联系人", toast());

        type(add, R.id.et_username, "王五");
        add.findViewById(R.id.tv_district).performClick();
        pick("罗湖区", "南山区", "福田区", "罗湖区");
        // A district with no station puts a notice in the building field and makes it unclickable,
        // so it cannot open a popup.
        assertEquals("该区域下暂无配送站", text(add, R.id.tv_building));
        assertFalse(add.findViewById(R.id.tv_building).isClickable());
        add.findViewById(R.id.tv_ordering).performClick();
        assertEquals("该区域下暂无配送站，无法创建地址", toast());
        // Idles to make sure the refused address does not finish the screen later, then checks
        // nothing was stored.
        idle(300);
        assertFalse(add.isFinishing());
        assertTrue(Backend.store.addresses.of(user).isEmpty());

        add.findViewById(R.id.tv_district).performClick();
        pick("南山区", "南山区", "福田区", "罗湖区");
        assertTrue(add.findViewById(R.id.tv_building).isClickable());
        add.findViewById(R.id.tv_ordering).performClick();
        waitFor(add::isFinishing);
        assertEquals("新建地址成功", toast());
        // Station 1 is the id seeds use for this district.
        assertEquals(1, Backend.store.addresses.of(user).get(0).stationId);
    }

    @Test
    public void addWithoutDistrictsIgnoresATapOnTheBuilding() {
        loginAs("13800138000", "123456");
        // With no districts the district label stays empty, so loaded() would never return; this
        // test waits on the dialog alone.
        Backend.store.addresses.districts.clear();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(app, AddAddressActivity.class)).setup().get();
        waitFor(() -> add.loadingDialog != null && !add.loadingDialog.isShowing());
        add.findViewById(R.id.tv_building).performClick();
        // No popup was shown at all in this test.
        assertNull(shadowOf(app).getLatestPopupWindow());
        type(add, R.id.et_username, "王五");
        add.findViewById(R.id.tv_ordering).performClick();
        // Submitting with no district data gives a retry error rather than a validation toast.
        assertEquals("网络异常，请重试", toast());
    }

    @Test
    public void editChangesTheBuildingAndDetailAndTheListShowsIt() {
        user = loginAs("13800138000", "123456");
        Addresses.Address address = seed("张三", "福田区", "会展中心", "2楼", 2);
        ActivityController<EditAddressActivity> list = list(1);
        UpDateAddressActivity update = updateScreen(list.get());
        assertEquals(Arrays.asList("张三", "13800138000", "深圳市", "福田区", "会展中心", "2楼"), Arrays.asList(
                text(update, R.id.et_username), text(update, R.id.et_phone),
                text(update, R.id.tv_city), text(update, R.id.tv_district),
                text(update, R.id.tv_building), text(update, R.id.tv_detail_address)));

        update.findViewById(R.id.tv_building).performClick();
        pick("福田大厦", "会展中心", "福田大厦");
        type(update, R.id.tv_detail_address, "3楼");
        update.findViewById(R.id.tv_ordering).performClick();
        waitFor(update::isFinishing);
        assertEquals("修改成功", toast());
        // Saving changes the seeded object itself, so its fields show the edit.
        assertEquals(Arrays.asList("福田大厦", "3楼"), Arrays.asList(address.building, address.detail));

        // The resumed list reloads and shows the new building and detail in the address line.
        assertEquals("深圳市 福田区 福田大厦 3楼", texts(row(resume(list, 1), 0)).get(1));
    }

    @Test
    public void editKeepsTheAddScreensChecks() {
        user = loginAs("13800138000", "123456");
        Addresses.Address address = seed("张三", "南山区", "科技园大厦", "101室", 1);
        UpDateAddressActivity update = updateScreen(list(1).get());
        // Clearing the contact name on the update screen is refused like an empty name on the add
        // screen.
        type(update, R.id.et_username, "");
        update.findViewById(R.id.tv_ordering).performClick();
        assertEquals("请输入联系人", toast());

        type(update, R.id.et_username, "张三");
        update.findViewById(R.id.tv_district).performClick();
        pick("罗湖区", "南山区", "福田区", "罗湖区");
        update.findViewById(R.id.tv_ordering).performClick();
        assertEquals("该区域下暂无配送站，无法创建地址", toast());
        idle(300);
        assertFalse(update.isFinishing());
        // The refused update leaves the stored district as seeded.
        assertEquals("南山区", address.district);
    }

    @Test
    public void deleteRemovesTheAddressFromTheList() {
        user = loginAs("13800138000", "123456");
        seed("张三", "南山区", "科技园大厦", "101室", 1);
        // The later seed is row 0, so tapping the first row's delete targets it.
        Addresses.Address doomed = seed("李四", "福田区", "会展中心", "2楼", 2);
        ActivityController<EditAddressActivity> list = list(2);
        row(list.get(), 0).findViewById(R.id.tv_edit_delete).performClick();
        DeleteAddressActivity delete = started(DeleteAddressActivity.class);
        assertEquals(Arrays.asList("李四", "13800138000", "深圳市", "福田区", "会展中心", "2楼"), Arrays.asList(
                text(delete, R.id.tv_delete_name), text(delete, R.id.tv_delete_phone),
                text(delete, R.id.tv_delete_city), text(delete, R.id.tv_delete_district),
                text(delete, R.id.tv_delete_building), text(delete, R.id.tv_delete_detailAddress)));

        delete.findViewById(R.id.tv_delete_sure).performClick();
        waitFor(delete::isFinishing);
        assertEquals("删除成功", toast());
        // The store no longer finds the deleted id.
        assertNull(Backend.store.addresses.find(doomed.id));

        // After reloading, the one row left is the first seed.
        assertEquals("张三-13800138000", texts(row(resume(list, 1), 0)).get(0));
    }

    @Test
    public void anotherUsersAddressCanBeNeitherDeletedNorChanged() {
        // A list left open when another user logs in on the device still shows the first user's rows.
        user = loginAs("13900139000", "123456");
        Addresses.Address theirs = seed("赵六", "南山区", "科技园大厦", "101室", 1);
        EditAddressActivity list = list(1).get();
        // The list keeps the first user's row while the session now belongs to the second user.
        user = loginAs("13800138000", "123456");

        row(list, 0).findViewById(R.id.tv_edit_delete).performClick();
        DeleteAddressActivity delete = started(DeleteAddressActivity.class);
        delete.findViewById(R.id.tv_delete_sure).performClick();
        // The delete screen logs the server reply under this tag. A ResultCode of -1 means
        // refusal, and the screen stays open with the address still stored.
        waitFor(() -> !ShadowLog.getLogsForTag("deletesuccess").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("deletesuccess").get(0).msg.contains("\"ResultCode\":-1"));
        assertFalse(delete.isFinishing());
        assertEquals(theirs, Backend.store.addresses.find(theirs.id));

        // The update screen is opened from the same stale row, still the first user's address.
        UpDateAddressActivity update = updateScreen(list);
        type(update, R.id.tv_detail_address, "3楼");
        update.findViewById(R.id.tv_ordering).performClick();
        // UpdateAddressHandler logs the answer under "test".
        waitFor(() -> !ShadowLog.getLogsForTag("test").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("test").get(0).msg.contains("\"ResultCode\":-1"));
        assertEquals("修改失败", toast());
        assertFalse(update.isFinishing());
        // The refused update leaves the other user's detail unchanged.
        assertEquals("101室", theirs.detail);
    }
}
