/*
 * Exercises the catalogue screens under Robolectric: ProductTestActivity opened by a "type" extra,
 * one category fragment per header page found by tag, and a pager of product pages inside each.
 * Each test opens the activity, waits for a category's pager to reach its product count, then
 * reads pages through their pager fragment tags. It checks texts, images, WebView URLs and what
 * add-to-cart writes to the SQLite cart tables. Network state, business hours in Backend.store and
 * preferences are changed between steps to reach the offline, closed-shop and no-screenshot paths.
 * A last test opens activities that are not reached from other screens and checks that their
 * layouts inflate.
 */
package com.beldeto.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;

import backend.Backend;
import backend.Catalog;

import com.beldeto.AppTestBase;
import com.beldeto.cache.DataCache;
import com.beldeto.constants.ApiConstants;
import com.beldeto.db.SqliteHelper;
import com.beldeto.fragment.ProductFragment;
import com.beldeto.fragment.TestFragment;
import com.beldeto.manager.PrefsUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import pl.droidsonroids.gif.GifDrawable;

/** Issue 3: category pages, product pages, add to cart, share, and the screens nothing reaches. */
public class CatalogueTest extends AppTestBase {

    /** A menu tile's intent (NewMainActivity.onClick): type 0..4. */
    private ProductTestActivity open(int type) {
        // type 0 to 4 selects which header page, and so which category, is shown first.
        Intent intent = new Intent(app, ProductTestActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(ProductTestActivity.class, intent).setup().get();
    }

    /** The products pager of a category's fragment ("zc", "lunch", "ceo", "xwc", "sg"), once it has its pages. */
    private static ViewPager products(ProductTestActivity activity, String tag, int count) {
        // The category fragment, its view, the pager and its adapter all appear asynchronously, so
        // every link is checked for null before the count is compared.
        waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            ViewPager pager = f == null || f.getView() == null ? null : (ViewPager) f.getView().findViewById(R.id.vp_product);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == count;
        });
        return (ViewPager) activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.vp_product);
    }

    /** The view of a product page, by its position in the category's pager. */
    private static View page(ProductTestActivity activity, String tag, int position) {
        Fragment category = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Pages are fragments of FragmentPagerAdapter, which tags them "android:switcher:" + pager
        // id + ":" + item id; here the item id is the position.
        return category.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_product + ":" + position).getView();
    }

    private static void addToCart(ProductTestActivity activity, String tag) {
        // The add-to-cart button belongs to the category fragment, not to a page, so it acts on
        // whichever page is current.
        activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.btn_addCart).performClick();
    }

    /** The ProductIds in a cart table, in the order they were added. */
    private List<Integer> cart(Function<SqliteHelper, Cursor> query) {
        List<Integer> ids = new ArrayList<>();
        SqliteHelper db = new SqliteHelper(app);
        Cursor cursor = query.apply(db);
        // Cursor order is the table's row order, which is the order products were added.
        while (cursor.moveToNext())
            ids.add(cursor.getInt(cursor.getColumnIndex("ProductId")));
        // Closing the helper after reading keeps each call from holding the database open.
        db.close();
        return ids;
    }

    /** Whether a drawable shows the category's colour (the site's placeholder art, above its word). */
    private static boolean shows(Drawable drawable, int rgb) {
        if (!(drawable instanceof BitmapDrawable))
            return false;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Samples the pixel at the horizontal centre, one fifth down, where the placeholder art is
        // the category colour and not its word.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 5);
        // Each of red, green and blue must be within 11 of the target; for 0xE65100 that is about
        // 230, 81 and 0.
        return Math.abs((pixel >> 16 & 0xff) - (rgb >> 16 & 0xff)) < 12 && Math.abs((pixel >> 8 & 0xff) - (rgb >> 8 & 0xff)) < 12
                && Math.abs((pixel & 0xff) - (rgb & 0xff)) < 12;
    }

    /** The time of day some hours from now, HH:mm. */
    private static String hoursFromNow(int hours) {
        // hours is widened to long before multiplying, so 3600000 ms per hour cannot overflow int.
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    @Test
    public void guestBrowsesTwoCategories() {
        ProductTestActivity activity = open(0);
        ViewPager header = (ViewPager) activity.findViewById(R.id.vp_header_test);
        assertEquals(0, header.getCurrentItem());
        assertTrue(((ShimmerFrameLayout) activity.findViewById(R.id.layout_zc)).isAnimationStarted());
        ViewPager zc = products(activity, "zc", 3);
        // A guest token first, then the products.
        assertNull(Backend.store.account.tokens.get(PrefsUtils.getString(app, "access_token")).user);

        View first = page(activity, "zc", 0);
        assertEquals(Arrays.asList("豆浆油条", "Soy Milk and Fritters", "￥8.00"), texts(first).subList(0, 3));
        // The page's WebView loads the product's HTML page from the site, with a version query.
        assertEquals("http://www.shop.example/html/product101.html?v=1.0", shadowOf((WebView) first.findViewById(R.id.web_content)).getLastLoadedUrl());
        ImageView overlooking = (ImageView) first.findViewById(R.id.im_normal);
        // Image loading is asynchronous; the wait ends once the drawable samples as the category's
        // orange.
        waitFor(() -> shows(overlooking.getDrawable(), 0xE65100));
        // Product 101's ImageGif is a .gif: fetched and shown through the GIF view.
        ImageView gif = (ImageView) first.findViewById(R.id.gif_viewTest);
        waitFor(() -> gif.getBackground() instanceof GifDrawable);
        assertTrue(shows(gif.getBackground(), 0xE65100));
        assertEquals(View.GONE, first.findViewById(R.id.im_viewTest).getVisibility());
        // Product 102's is a .png, shown by the image loader instead.
        View second = page(activity, "zc", 1);
        assertEquals("鲜肉包", texts(second).get(0));
        assertEquals(View.GONE, second.findViewById(R.id.gif_viewTest).getVisibility());
        waitFor(() -> shows(((ImageView) second.findViewById(R.id.im_viewTest)).getDrawable(), 0xE65100));

        // Swiping the header to the next category shows lunch instead.
        header.setCurrentItem(1);
        ViewPager lunch = products(activity, "lunch", 3);
        // Switching category hides the previous fragment instead of removing it, so zc's pager
        // keeps its three pages (checked below).
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("zc").isHidden());
        assertTrue(((ShimmerFrameLayout) activity.findViewById(R.id.layout_wc)).isAnimationStarted());
        assertEquals(Arrays.asList("宫保鸡丁饭", "Kung Pao Chicken Rice", "￥25.00"), texts(page(activity, "lunch", 0)).subList(0, 3));
        // Lunch's arrows page through its products, stopping at the last.
        View right = activity.getSupportFragmentManager().findFragmentByTag("lunch").getView().findViewById(R.id.im_right_product_arrow);
        // Three clicks on three products move only two steps, which shows the arrow stops at the
        // last page.
        for (int i = 0; i < 3; i++)
            right.performClick();
        assertEquals(2, lunch.getCurrentItem());
        assertEquals("叉烧饭", texts(page(activity, "lunch", 2)).get(0));
        assertEquals(3, zc.getAdapter().getCount());
        // Each category's list is written to DataCache under its own key, which is what the
        // offline test reads back.
        assertTrue(DataCache.getInstance(app).get("zcdata").contains("豆浆油条"));
        assertTrue(DataCache.getInstance(app).get("lunchdata").contains("宫保鸡丁饭"));
    }

    @Test
    public void loggedInUserGetsProductsAndOpeningHours() {
        loginAs("13800138000", "123456");
        String token = PrefsUtils.getString(app, "access_token");
        Catalog.Business lunchHours = Backend.store.catalog.businessHours.get(1);
        // The lunch window is set to begin 12 hours from now and end 13 hours from now, so the
        // current time lies outside it and lunch reports 2 for isBusinessForLunch.
        lunchHours.startTime = hoursFromNow(12);
        lunchHours.endTime = hoursFromNow(13);
        ProductTestActivity activity = open(1);
        products(activity, "lunch", 3);
        waitFor(() -> PrefsUtils.getInt(app, "isBusinessForLunch") == 2);
        // The window just fetched is stored in preferences as startTime and endTime.
        assertEquals(lunchHours.startTime, PrefsUtils.getString(app, "startTime"));
        assertEquals(lunchHours.endTime, PrefsUtils.getString(app, "endTime"));
        assertEquals("the user's own token is used", token, PrefsUtils.getString(app, "access_token"));

        ((ViewPager) activity.findViewById(R.id.vp_header_test)).setCurrentItem(0);
        products(activity, "zc", 3);
        // zc's hours are unchanged, so the current time falls within them and the flag is 1.
        waitFor(() -> PrefsUtils.getInt(app, "isBusinessForZc") == 1);
    }

    @Test
    public void withoutNetworkTheCachedListIsShown() {
        ProductTestActivity online = open(3);
        // The online load fills the cache that the offline activity falls back on.
        products(online, "xwc", 3);
        assertEquals(View.GONE, online.findViewById(R.id.linear_network).getVisibility());

        offline();
        ProductTestActivity activity = open(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_network).getVisibility());
        assertEquals("网络异常，请检查当前网络状态", texts(activity.findViewById(R.id.linear_network)).get(0));
        // Offline, the banner shows, and the pager still fills from the cached list.
        products(activity, "xwc", 3);
        assertEquals("提拉米苏", texts(page(activity, "xwc", 0)).get(0));
        // A category never loaded has nothing to show.
        ((ViewPager) activity.findViewById(R.id.vp_header_test)).setCurrentItem(4);
        idle(300);
        // sg was never loaded online, so it has no cache and its pager never gets an adapter.
        assertNull(((ViewPager) activity.getSupportFragmentManager().findFragmentByTag("sg").getView().findViewById(R.id.vp_product)).getAdapter());
    }

    @Test
    public void addToCartPutsTheProductInItsCartOnce() {
        ProductTestActivity activity = open(0);
        ViewPager pager = products(activity, "zc", 3);
        addToCart(activity, "zc");
        // Each add opens the zc cart with the product's id, even for a product already in the
        // table.
        assertEquals(101, nextIntent(ZcCartActivity.class).getIntExtra("id", 0));
        pager.setCurrentItem(1);
        addToCart(activity, "zc");
        assertEquals(102, nextIntent(ZcCartActivity.class).getIntExtra("id", 0));
        pager.setCurrentItem(0);
        addToCart(activity, "zc");
        assertEquals(101, nextIntent(ZcCartActivity.class).getIntExtra("id", 0));
        // Adding 101 a second time inserts no second row; only the first add of each product is
        // stored.
        assertEquals(Arrays.asList(101, 102), cart(SqliteHelper::queryProductZc));

        SqliteHelper db = new SqliteHelper(app);
        Cursor row = db.queryProductZc();
        row.moveToFirst();
        assertEquals("豆浆油条", row.getString(row.getColumnIndex("product_name")));
        assertEquals("Soy Milk and Fritters", row.getString(row.getColumnIndex("eName")));
        // price is stored as the catalogue's two-decimal string and count starts at 0; the user
        // sets quantities in the cart.
        assertEquals("8.00", row.getString(row.getColumnIndex("price")));
        assertEquals(0, row.getInt(row.getColumnIndex("count")));
        assertEquals(1, row.getInt(row.getColumnIndex("CategoryId")));
        db.close();
    }

    @Test
    public void eachCategoryFillsItsOwnCart() {
        ProductTestActivity activity = open(1);
        ViewPager header = (ViewPager) activity.findViewById(R.id.vp_header_test);
        products(activity, "lunch", 3);
        addToCart(activity, "lunch");
        // Lunch opens CartActivity without an "id" extra, while the other category filling the
        // same table passes its product id.
        assertFalse(nextIntent(CartActivity.class).hasExtra("id"));
        header.setCurrentItem(2);
        products(activity, "ceo", 2);
        addToCart(activity, "ceo");
        assertEquals(301, nextIntent(CartActivity.class).getIntExtra("id", 0));
        header.setCurrentItem(4);
        products(activity, "sg", 2);
        addToCart(activity, "sg");
        nextIntent(XwcCartActivity.class);

        // Lunch and ceo share the main table, sg goes to the xwc table, and the zc table stays
        // empty.
        assertEquals(Arrays.asList(201, 301), cart(SqliteHelper::queryProduct));
        assertEquals(Arrays.asList(501), cart(SqliteHelper::queryProductXwc));
        assertEquals(Arrays.asList(), cart(SqliteHelper::queryProductZc));
    }

    @Test
    public void addToCartWaitsForOpeningHoursAndNeedsTheNetwork() {
        loginAs("13800138000", "123456");
        List<Catalog.Business> hours = new ArrayList<>(Backend.store.catalog.businessHours);
        // With no business hours in Backend.store, the add is ignored, even after a pause for the
        // hours request to finish.
        Backend.store.catalog.businessHours.clear();
        ProductTestActivity early = open(0);
        products(early, "zc", 3);
        idle(300);
        addToCart(early, "zc");
        assertNull(shadowOf(app).getNextStartedActivity());

        Backend.store.catalog.businessHours.addAll(hours);
        ProductTestActivity activity = open(0);
        products(activity, "zc", 3);
        // Once zc is known to be open, the remaining gate is the network: offline, only a toast is
        // shown and nothing is inserted.
        waitFor(() -> PrefsUtils.getInt(app, "isBusinessForZc") == 1);
        offline();
        addToCart(activity, "zc");
        assertEquals("当前网络状态异常", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList(), cart(SqliteHelper::queryProductZc));
    }

    @Test
    public void shareOpensTheShareScreenOnlyWithAScreenshot() {
        ProductTestActivity activity = open(0);
        products(activity, "zc", 3);
        // External storage is not mounted: no screenshot, nothing opens.
        page(activity, "zc", 0).findViewById(R.id.im_share).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page(activity, "zc", 0).findViewById(R.id.im_share).performClick();
        Intent intent = shadowOf(app).peekNextStartedActivity();
        // The screenshot path is passed as an extra and must point to a file that exists.
        assertTrue(new File(intent.getStringExtra("path")).isFile());
        assertEquals(1, intent.getIntExtra("index", 0));
        ShareZdActivity share = started(ShareZdActivity.class);
        // The share screen takes the product name as its share content and shows the screenshot.
        assertEquals("豆浆油条", share.shareController.shareContent);
        assertTrue(texts(share.getWindow().getDecorView()).contains("豆浆油条"));
        assertNotNull(((ImageView) share.findViewById(R.id.im_share_screen)).getDrawable());
        // The share ends (the stand-in reaches no platform) and the listener closes the screen.
        waitFor(share::isFinishing);
    }

    @Test
    public void productPageScriptGoesOnWhenItsAlertIsLeftWithBack() {
        ProductTestActivity activity = open(0);
        products(activity, "zc", 3);
        WebView web = (WebView) page(activity, "zc", 0).findViewById(R.id.web_content);
        // A JsResult with no receiver is enough for the shadow to record whether it was confirmed
        // or cancelled.
        JsResult result = new JsResult(null);
        web.getWebChromeClient().onJsAlert(web, web.getUrl(), "今日售罄", result);
        // Backing out of the alert must cancel the JsResult; otherwise the page's script would
        // stay blocked on it.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle(50);
        assertTrue(shadowOf(result).wasCancelled());
    }

    @Test
    public void commentAndUserButtons() {
        ProductTestActivity activity = open(0);
        products(activity, "zc", 3);
        page(activity, "zc", 0).findViewById(R.id.im_comment).performClick();
        assertEquals(101, nextIntent(CommentListActivity.class).getIntExtra("productId", 0));
        // Opening comments records the product fragment's class name under class_flag in
        // preferences.
        assertEquals(ProductFragment.class.getName(), PrefsUtils.getString(app, "class_flag"));

        activity.findViewById(R.id.im_cicle).performClick();
        // A guest's user button goes to login with PRODUCT_KEY; after loginAs, the same button
        // opens HomeActivity.
        assertEquals(ApiConstants.PRODUCT_KEY, nextIntent(LoginActivity.class).getStringExtra("className"));
        loginAs("13800138000", "123456");
        activity.findViewById(R.id.im_cicle).performClick();
        nextIntent(HomeActivity.class);
        activity.findViewById(R.id.im_arrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensNothingReachesOpenWithTheirLayouts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.vp_mainPage) instanceof ViewPager);
        main.findViewById(R.id.im_aboutZD).performClick();
        nextIntent(AboutZhenDianActivity.class);
        // TestFragment is added by hand to MainActivity's content view and committed at once, so
        // its layout can be checked.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TestFragment(), "test").commit();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("test").getView().findViewById(R.id.vp_fragment_test) instanceof ViewPager);

        ProductGuideActivity guide = Robolectric.buildActivity(ProductGuideActivity.class).setup().get();
        guide.findViewById(R.id.linear_guide_diancan).performClick();
        assertTrue(guide.isFinishing());

        // ProductActivity reads "type" as a String; its only caller (HomeActivity.openProduct, unused) sends none.
        Intent intent = new Intent(app, ProductActivity.class).putExtra("type", "2");
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        // "type" "2" gives header item 1, so the page is one less than the type string's number.
        assertEquals(1, ((ViewPager) product.findViewById(R.id.vp_header)).getCurrentItem());
        waitFor(() -> product.contentPager.getAdapter() != null);
        assertEquals(3, product.contentPager.getAdapter().getCount());
        // One dot per product page: three dots for three pages.
        assertEquals(3, ((android.view.ViewGroup) product.findViewById(R.id.linear_dot2)).getChildCount());
        assertNotEquals(0, product.contentPager.getChildCount());
    }
}
