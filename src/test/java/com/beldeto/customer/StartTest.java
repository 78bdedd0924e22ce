/*
 * Drives the app through Robolectric from SplashActivity to NewMainActivity against the in-process
 * Backend store, and checks the silent login at start, the version prompt and download, the About
 * page and the double-back exit. Each test sets its state first, either credentials in PrefsUtils
 * or a version string in Backend.store.site.version, and only then launches, because the splash
 * reads that state while it starts. launch() builds the splash and returns the menu it opens.
 * tokenUser() maps the stored access_token back to its Account user.
 */
package com.beldeto.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Account;
import backend.Backend;

import com.beldeto.AppTestBase;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.AesHexCodec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Issue 2: the start (splash, silent login, menu), the update check, About and exit. */
public class StartTest extends AppTestBase {

    private NewMainActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return waitForStarted(NewMainActivity.class);
    }

    private Account.User tokenUser() {
        // Looks the stored token up in the backend's token map. A guest token has a null user, and
        // a token missing from the map makes this line throw a NullPointerException.
        return Backend.store.account.tokens.get(PrefsUtils.getString(app, "access_token")).user;
    }

    private void saveUser(String phone, String password) throws Exception {
        PrefsUtils.putString(app, "username", phone);
        // The password is stored encrypted, not as plain text, so a test of a wrong password
        // stores the cipher text of that wrong password.
        PrefsUtils.putString(app, "password", AesHexCodec.encrypt(password));
    }

    @Test
    public void freshInstallGetsAGuestTokenAndShowsTheMenu() {
        NewMainActivity menu = launch();
        // The token is not there yet when launch() returns, so the test waits for it before
        // reading its user.
        waitFor(() -> PrefsUtils.getString(app, "access_token") != null);
        assertNull(tokenUser());
        // assertNotEquals passes when the key is absent as well as when it holds "failure".
        assertNotEquals("success", PrefsUtils.getString(app, "login"));
        assertTrue(texts(menu.getWindow().getDecorView()).contains("早餐"));
    }

    @Test
    public void savedUserIsLoggedInAtStart() throws Exception {
        // The credentials must be saved before launch, because the silent login runs during the
        // start.
        saveUser("13800138000", "123456");
        launch();
        waitFor(() -> PrefsUtils.getString(app, "access_token") != null);
        assertEquals("success", PrefsUtils.getString(app, "login"));
        assertEquals("13800138000", tokenUser().phone);
    }

    @Test
    public void savedPasswordThatIsNoLongerAcceptedLeavesTheUserLoggedOut() throws Exception {
        // This is the same phone as in savedUserIsLoggedInAtStart but with another password, so
        // the backend rejects it.
        saveUser("13800138000", "changed");
        NewMainActivity menu = launch();
        assertEquals("用户名或密码错误", toast());
        assertEquals("failure", PrefsUtils.getString(app, "login"));
        // A rejected silent login still leaves the menu open.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void skipGoesToTheMenuAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_skip).performClick();
        started(NewMainActivity.class);
        assertTrue(splash.isFinishing());
        // Advancing the clock 3000 ms lets any splash timer that is still pending fire, so a
        // second start left in the queue would mean the menu opened twice.
        idle(3000);
        assertNull("the timer must not open the menu again", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        // Storage is mounted so that the download has somewhere to write. Version 1.1 is newer
        // than the app's 1.0.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.store.site.version.put("Version", "1.1");
        launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本：修复了一些问题", ((TextView) prompt.findViewById(R.id.tv_update_notice)).getText().toString());
        prompt.findViewById(R.id.btn_sure_update).performClick();
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        // The sure button replaces the prompt with a separate progress dialog.
        assertNotEquals(prompt, download);
        waitFor(() -> !download.isShowing());
        // The regex needs a number of 1 or more, so "0%" fails and "100%" passes. This proves that
        // progress was reported.
        assertTrue(((TextView) download.findViewById(R.id.tv_pro)).getText().toString().matches("[1-9][0-9]*%"));
        // The file is not this app's package, so the install check deletes it.
        assertFalse(new File(app.getFilesDir(), "禾味").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateCanBeDeclinedAndAnEqualVersionIsNotOffered() {
        Backend.store.site.version.put("Version", "1.1");
        launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.findViewById(R.id.btn_cancel_update).performClick();
        assertFalse(prompt.isShowing());
        // Cancel only dismisses the prompt, and no new dialog is opened.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());

        // The app is 1.0; 0.11 is older, although 011 > 10.
        for (String version : new String[]{"1.0", "0.11"}) {
            // The reset drops the earlier dialogs, so getLatestAlertDialog sees only dialogs from
            // this launch.
            ShadowAlertDialog.reset();
            Backend.store.site.version.put("Version", version);
            launch();
            waitFor(() -> PrefsUtils.getString(app, "access_token") != null);
            // The token shows that the start has run. The extra 500 ms gives a late version check
            // time to show its dialog before the null check.
            idle(500);
            assertNull(version, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void aboutTileOpensTheAboutPage() {
        NewMainActivity menu = launch();
        menu.findViewById(R.id.rela_zhendian).performClick();
        AboutZhenDianActivity about = started(AboutZhenDianActivity.class);
        WebView web = (WebView) about.findViewById(R.id.web_about);
        assertEquals("http://www.shop.example/home/about?from=app", shadowOf(web).getLastLoadedUrl());
        ((com.beldeto.views.HeaderLayout) about.findViewById(R.id.header_about)).getChildAt(0).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutWithoutNetworkSaysSo() {
        // The app goes offline before the activity is built, so the page's network check fails
        // during setup.
        offline();
        Robolectric.buildActivity(AboutZhenDianActivity.class).setup();
        assertEquals("网络异常", toast());
    }

    @Test
    public void backTwiceExitsAndForgetsAnUnsavedLogin() {
        NewMainActivity menu = launch();
        // This marks the login as successful with no saved password, so the exit has to reset it
        // to "failure".
        PrefsUtils.putString(app, "login", "success");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast. The second press comes with no clock advance,
        // so it falls inside the window and finishes the menu.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出禾味", toast());
        assertFalse(menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(menu.isFinishing());
        assertEquals("failure", PrefsUtils.getString(app, "login"));
    }

    @Test
    public void exitKeepsALoginWhosePasswordIsSaved() throws Exception {
        saveUser("13800138000", "123456");
        NewMainActivity menu = launch();
        // This waits for the silent login to finish, so the exit sees both a saved password and
        // "success".
        waitFor(() -> "success".equals(PrefsUtils.getString(app, "login")));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(menu.isFinishing());
        assertEquals("success", PrefsUtils.getString(app, "login"));
    }
}
