/*
 * Drives the account screens through Robolectric against the in-process backend: each test builds
 * activities, types into fields, taps views, waits on the looper for a toast or a started intent,
 * then checks the screen, the saved preferences and Backend.store. PHONE is already a user with
 * password 123456 after the reset, since tests log in with it without adding it. The helpers
 * chain: tap and smsCode wait for a given toast, logsIn runs a whole login, and home waits for the
 * user centre's data. For the avatar, pick and forResult let the test act as the gallery, camera
 * and crop apps by answering each startActivityForResult request itself.
 */
package com.beldeto.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import backend.Account;
import backend.Backend;

import com.beldeto.AppTestBase;
import com.beldeto.db.SqliteHelper;
import com.beldeto.manager.PrefsHelper;
import com.beldeto.manager.PrefsUtils;
import com.beldeto.utils.AesHexCodec;
import com.beldeto.views.HeaderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Issue 4: login, register, forgotten password, password, phone, user centre, nickname, avatar, settings, logout. */
public class AccountTest extends AppTestBase {
    /**
     * Registered in the reset store with password 123456; NEW_PHONE stays free until a test
     * registers it or moves a user to it.
     */
    private static final String PHONE = "13800138000";
    private static final String NEW_PHONE = "13912345678";

    /** Taps a view and waits for the toast it leads to. */
    private static void tap(Activity a, int id, String expectedToast) {
        // Clears the last toast first, so an equal toast from an earlier tap cannot end the wait
        // before this tap's answer arrives.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // waitFor runs the main looper until the toast text matches, and fails the test after 15
        // seconds.
        waitFor(() -> expectedToast.equals(toast()));
    }

    /** Whether the login screen gets in with these credentials (the backend's /token decides). */
    private boolean logsIn(String phone, String password) {
        // A fresh screen on each call, so no field typed by an earlier attempt can change the
        // outcome.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        // Either outcome ends the wait: success finishes the screen, while a refusal shows the
        // wrong-credentials toast. Waiting for only one of them would time out on the other.
        waitFor(() -> login.isFinishing() || "用户名或密码错误".equals(toast()));
        // A successful login asks for the user centre; dropping that intent stops a later
        // started() or nextIntent() in the same test from taking it as its own.
        shadowOf(app).clearNextStartedActivities();
        return login.isFinishing();
    }

    /** Asks for an SMS code on a screen and returns the one the backend sent. */
    private static String smsCode(Activity screen, String phone, int userType) {
        // The change-phone screen takes the code for the number typed into its new-phone field;
        // every other screen uses et_phone.
        type(screen, screen instanceof ChangePhoneActivity ? R.id.et_new_phone : R.id.et_phone, phone);
        // The expected toast means the code was sent, and the countdown state checked next
        // confirms the button was locked.
        tap(screen, R.id.tv_get_auth_code, "发送请求成功");
        assertFalse(screen.findViewById(R.id.tv_get_auth_code).isEnabled());
        assertTrue(text(screen, R.id.tv_get_auth_code).endsWith("秒后可重新获取"));
        // userType goes to the store as passed: 0 for registering and changing phone, 1 for the
        // forgotten-password screen, as the callers show.
        return Backend.store.account.smsCode(phone, userType);
    }

    private ActivityController<HomeActivity> home() {
        // setup() runs the activity up to resumed; the controller is returned so tests can pause
        // and resume it later.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // me is set only once the user centre has loaded its user, so callers can read names and
        // the avatar as soon as this returns.
        waitFor(() -> home.get().me != null);
        return home;
    }

    @Test
    public void logInOpensTheUserCentreAndRemembersThePassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // nextIntent waits for the started intent, checks its class and consumes it, so it is gone
        // from the queue afterwards.
        nextIntent(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, PrefsUtils.getString(app, "username"));
        // The password is kept encrypted through AesHexCodec, so decrypting it gives back the
        // typed text.
        assertEquals("123456", AesHexCodec.decrypt(PrefsUtils.getString(app, "password")));
        assertTrue(PrefsUtils.getBooleanOrTrue(app, "isRemmenber"));
        assertEquals("success", PrefsUtils.getString(app, "login"));
        assertEquals(0, PrefsUtils.getInt(app, "tip_flag"));
        assertEquals(PHONE, Backend.store.account.tokens.get(PrefsUtils.getString(app, "access_token")).user.phone);
        // expires_in holds an absolute time in milliseconds, so a freshly issued token must lie
        // after now.
        assertTrue((Long) PrefsUtils.getSavedValue(app, "expires_in") > System.currentTimeMillis());
        // The next visit offers what was remembered.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("123456", text(again, R.id.et_password));
    }

    @Test
    public void logInFromTheCartWithoutRememberingGoesBackAndForgetsThePassword() throws Exception {
        // A password saved by an earlier login; the test proves that unticking remember deletes
        // it.
        PrefsUtils.putString(app, "password", AesHexCodec.encrypt("123456"));
        Intent fromCart = new Intent(app, LoginActivity.class).putExtra("className", "cart");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromCart).setup().get();
        // The remember box starts ticked (isRemmenber is read with a default of true), so one
        // click unticks it.
        login.findViewById(R.id.cb_remember_pwd).performClick();
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        // With className set to cart, the login only finishes back to its caller and starts no
        // user centre.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(PrefsUtils.getString(app, "password"));
        assertFalse(PrefsUtils.getBooleanOrTrue(app, "isRemmenber"));
        assertEquals("success", PrefsUtils.getString(app, "login"));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyPhone() {
        // A refused login is also recorded: the login flag becomes failure and no token is stored.
        assertFalse(logsIn(PHONE, "654321"));
        assertEquals("failure", PrefsUtils.getString(app, "login"));
        assertNull(PrefsUtils.getString(app, "access_token"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_password, "123456");
        // An empty phone is caught on the screen itself, before any request goes out.
        tap(login, R.id.tv_login, "请输入手机号");
        // Gives a finish that must not happen 300 ms to show up before the check.
        idle(300);
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithAnSmsCodeLogsInAndOpensTheUserCentre() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_new_register).performClick();
        // started() consumes the register intent and builds that activity as the system would.
        RegisterActivity register = started(RegisterActivity.class);

        register.findViewById(R.id.tv_agreement).performClick();
        RegisterAgreeActivity agreement = started(RegisterAgreeActivity.class);
        assertEquals("http://www.shop.example/html/policy.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_registeragree)).getLastLoadedUrl());
        // The agreement page is served by the backend's site, so fetching the same URL checks it
        // is really there with its heading text.
        try (InputStream page = new URL("http://www.shop.example/html/policy.html").openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("用户注册协议"));
        }

        // The code comes from the store, just as the SMS would have carried it.
        String code = smsCode(register, NEW_PHONE, 0);
        type(register, R.id.et_auth_code, code);
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password_comfire, "abc123");
        register.findViewById(R.id.tv_submit).performClick();
        nextIntent(HomeActivity.class);
        assertTrue(register.isFinishing());
        // A successful register finishes the login screen behind it as well as itself.
        assertTrue(login.isFinishing());
        Account.User user = Backend.store.account.users.get(NEW_PHONE);
        assertEquals("abc123", user.password);
        assertEquals(user, Backend.store.account.tokens.get(PrefsUtils.getString(app, "access_token")).user);
        assertEquals("success", PrefsUtils.getString(app, "login"));
        assertEquals(NEW_PHONE, PrefsUtils.getString(app, "username"));
    }

    @Test
    public void registerChecksTheCodeThePhoneAndThePasswords() {
        Intent fromCart = new Intent(app, RegisterActivity.class).putExtra("className", "cart");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, fromCart).setup().get();
        type(register, R.id.et_phone, PHONE);
        // PHONE is already registered, so the code request is refused and the button stays
        // enabled, unlike after a sent code.
        tap(register, R.id.tv_get_auth_code, "该手机号已被注册");
        assertTrue(register.findViewById(R.id.tv_get_auth_code).isEnabled());

        String code = smsCode(register, NEW_PHONE, 0);
        // A second request for the same phone within the countdown, from a new screen.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, fromCart).setup().get();
        type(again, R.id.et_phone, NEW_PHONE);
        // The limit is kept per phone by the backend, not per screen, so a second screen asking
        // inside the countdown is still refused.
        tap(again, R.id.tv_get_auth_code, "发送过于频繁，请稍后再试");

        // The wrong code is typed first: the password mismatch is reported before it, and only
        // once the passwords match does the code error appear.
        type(register, R.id.et_auth_code, code + "0");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password_comfire, "abc124");
        tap(register, R.id.tv_submit, "两次输入的密码不一致");
        type(register, R.id.et_password_comfire, "abc123");
        tap(register, R.id.tv_submit, "验证码不正确");
        // Neither failed submit may leave a user behind.
        assertNull(Backend.store.account.users.get(NEW_PHONE));

        // Someone else takes the phone meanwhile.
        Backend.store.account.addUser(NEW_PHONE, "000000");
        // The right code now, but the phone was taken after the code was sent, so the check at
        // submit refuses it.
        type(register, R.id.et_auth_code, code);
        tap(register, R.id.tv_submit, "该手机号码已被注册");

        // From the cart, a new user goes on to add an address.
        String other = "13912340000";
        // A code asked for on the second screen for a third phone is typed into the first screen
        // with that phone; the passwords set earlier still stand.
        type(register, R.id.et_auth_code, smsCode(again, other, 0));
        type(register, R.id.et_phone, other);
        register.findViewById(R.id.tv_submit).performClick();
        // Because this screen was opened from the cart, the new user goes to adding an address,
        // not to the user centre.
        nextIntent(AddAddressActivity.class);
        assertEquals("abc123", Backend.store.account.users.get(other).password);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = started(ForgetPwdActivity.class);
        // The reset flow asks for codes with userType 1.
        type(forget, R.id.et_auth_code, smsCode(forget, PHONE, 1));
        type(forget, R.id.et_new_password, "654321");
        type(forget, R.id.et_comfire_password, "654321");
        tap(forget, R.id.tv_submit, "更改成功");
        assertTrue(forget.isFinishing());
        // After the reset the old password must fail and the new one must work.
        assertFalse(logsIn(PHONE, "123456"));
        assertTrue(logsIn(PHONE, "654321"));
    }

    @Test
    public void forgottenPasswordChecksThePhoneTheCodeAndThePasswords() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone, NEW_PHONE);
        // NEW_PHONE has no account, so the reset code is refused.
        tap(forget, R.id.tv_get_auth_code, "该手机号非注册用户");
        String code = smsCode(forget, PHONE, 1);
        type(forget, R.id.et_auth_code, code + "0");
        type(forget, R.id.et_new_password, "654321");
        type(forget, R.id.et_comfire_password, "654320");
        // As on the register screen, the password mismatch is reported before the wrong code.
        tap(forget, R.id.tv_submit, "两次密码输入不一致");
        type(forget, R.id.et_comfire_password, "654321");
        tap(forget, R.id.tv_submit, "验证码不正确");
        assertFalse(forget.isFinishing());
        // None of the refused submits may change the stored password.
        assertEquals("123456", Backend.store.account.users.get(PHONE).password);
    }

    @Test
    public void passwordIsChangedFromTheSettings() {
        // loginAs writes the token and login flags straight into preferences, skipping the login
        // screen.
        loginAs(PHONE, "123456");
        ArchiveActivity settings = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        settings.findViewById(R.id.tv_change_pwd).performClick();
        ChangePwdActivity change = started(ChangePwdActivity.class);
        type(change, R.id.et_old_psw, "123456");
        type(change, R.id.et_new_psw, "abcdef");
        type(change, R.id.et_confirm_psw, "abcdef");
        tap(change, R.id.tv_change_psw, "修改成功");
        assertTrue(change.isFinishing());
        assertFalse(logsIn(PHONE, "123456"));
        assertTrue(logsIn(PHONE, "abcdef"));
    }

    @Test
    public void passwordChangeNeedsTheRightOldPassword() {
        loginAs(PHONE, "123456");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(change, R.id.et_new_psw, "abcdef");
        type(change, R.id.et_confirm_psw, "abcdef");
        // An empty old password is caught before any request.
        tap(change, R.id.tv_change_psw, "请输入原密码");
        type(change, R.id.et_old_psw, "12345");
        // Tapped twice before the first answer: neither loading dialog stays.
        ShadowToast.reset();
        change.findViewById(R.id.tv_change_psw).performClick();
        change.findViewById(R.id.tv_change_psw).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("原密码不正确", toast());
        // Every dialog shown is closed, so each answer dismisses its own dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertFalse(change.isFinishing());
        assertEquals("123456", Backend.store.account.users.get(PHONE).password);
    }

    @Test
    public void phoneIsChangedWithACodeSentToTheNewOne() {
        // The store's own user object: after the change its phone field is read in place.
        Account.User user = loginAs(PHONE, "123456");
        ArchiveActivity settings = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        settings.findViewById(R.id.tv_change_phone).performClick();
        ChangePhoneActivity change = started(ChangePhoneActivity.class);
        type(change, R.id.et_password, "123456");
        type(change, R.id.et_auth_code, smsCode(change, NEW_PHONE, 0));
        tap(change, R.id.tv_submit, "更改成功，请重新登录");
        nextIntent(LoginActivity.class);
        assertTrue(change.isFinishing());
        // A successful phone change empties every preference, so the user is logged out on the
        // device.
        assertTrue(PrefsUtils.getPrefs(app).getAll().isEmpty());
        assertEquals(NEW_PHONE, user.phone);
        assertNull(Backend.store.account.users.get(PHONE));
        // Every token of the user is dropped, not only the one the app used.
        assertFalse(Backend.store.account.tokens.values().stream().anyMatch(t -> t.user == user));
        assertTrue(logsIn(NEW_PHONE, "123456"));
    }

    @Test
    public void phoneChangeChecksThePasswordTheCodeAndThatThePhoneIsFree() {
        loginAs(PHONE, "123456");
        // A third user whose phone is later tried as the new one.
        Backend.store.account.addUser("13700000000", "000000");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        String code = smsCode(change, NEW_PHONE, 0);
        type(change, R.id.et_auth_code, code);
        tap(change, R.id.tv_submit, "请输入密码");
        type(change, R.id.et_password, "12345");
        tap(change, R.id.tv_submit, "密码不正确");
        type(change, R.id.et_password, "123456");
        type(change, R.id.et_auth_code, code + "0");
        // Wrong code with a free phone gives the code error.
        tap(change, R.id.tv_submit, "验证码不正确");
        type(change, R.id.et_new_phone, "13700000000");
        // The code is still wrong here, yet the taken-phone toast comes, so the taken check runs
        // before the code check.
        tap(change, R.id.tv_submit, "该手机号已被占用");
        assertFalse(change.isFinishing());
        assertEquals(PHONE, Backend.store.account.users.get(PHONE).phone);
    }

    @Test
    public void userCentreShowsTheUserAndOffersWeChatOncePerLogin() {
        // The nickname is set in the store before logging in, so the user centre must fetch it.
        Backend.store.account.users.get(PHONE).nickName = "小明";
        assertTrue(logsIn(PHONE, "123456"));
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        assertEquals("小明", text(home, R.id.tv_myname));
        // After this login the user centre opens the WeChat bind screen on its own.
        WXBindActivity bind = waitForStarted(WXBindActivity.class);
        assertTrue(texts(bind.getWindow().getDecorView()).contains("绑定微信后，可以用微信登录并接收订单通知"));
        ((HeaderLayout) bind.findViewById(R.id.header_layout)).getChildAt(0).performClick();
        assertTrue(bind.isFinishing());
        // The bind row stays visible, since the user has not bound.
        assertEquals(View.VISIBLE, home.bindWXLayout.getVisibility());

        // Pausing and resuming must not open the bind screen a second time within the same login.
        controller.pause().resume();
        idle(1000);
        assertNull("the bind screen opens once per login", shadowOf(app).getNextStartedActivity());
        home.findViewById(R.id.ll_bind_wx).performClick();
        nextIntent(WXBindActivity.class);
        // Parallel arrays: each view in hub must open the activity at the same index in opened,
        // checked in turn.
        int[] hub = {R.id.tv_order, R.id.tv_refund, R.id.tv_edit_address, R.id.tv_settings, R.id.iv_menu};
        Class<?>[] opened = {OrderActivity.class, RefundActivity.class, EditAddressActivity.class, ArchiveActivity.class, NewMainActivity.class};
        for (int i = 0; i < hub.length; i++) {
            home.findViewById(hub[i]).performClick();
            nextIntent(opened[i]);
        }
        // After the loop the user centre has finished.
        assertTrue(home.isFinishing());
    }

    @Test
    public void userCentreWithoutNetworkSaysSo() {
        loginAs(PHONE, "123456");
        // offline() leaves no active network, and the toast is already there when setup returns,
        // so no wait is needed.
        offline();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("网络连接错误", toast());
    }

    @Test
    public void nicknameIsEditedFromTheUserCentre() {
        Account.User user = loginAs(PHONE, "123456");
        ActivityController<HomeActivity> home = home();
        home.get().findViewById(R.id.tv_myname).performClick();
        EditNCActivity edit = started(EditNCActivity.class);
        // For this user the field starts with the phone number.
        assertEquals(PHONE, text(edit, R.id.et_edit_nc));
        // Blanks only count as an empty nickname.
        type(edit, R.id.et_edit_nc, "   ");
        tap(edit, R.id.tv_edit_sure, "昵称不能为空");
        // Spaces inside and around are removed: the saved nickname has none.
        type(edit, R.id.et_edit_nc, " 小 明 ");
        tap(edit, R.id.tv_edit_sure, "修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("小明", user.nickName);
        // Resuming reloads the user, which brings the new nickname.
        home.pause().resume();
        waitFor(() -> "小明".equals(text(home.get(), R.id.tv_myname)));
    }

    /**
     * A solid square PNG of one colour, used both as the picked picture and as the crop app's
     * output.
     */
    private static void writePng(File file, int size, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap shown(View imageView) {
        // Assumes the view shows a BitmapDrawable; anything else throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    /** Opens the avatar screen from the user centre and taps one of the picker's buttons. */
    private EditHeaderActivity pick(int button) {
        // The picker popup opens on a tap on the head image, and any of its buttons closes it.
        home().get().findViewById(R.id.iv_headicon).performClick();
        EditHeaderActivity edit = started(EditHeaderActivity.class);
        edit.findViewById(R.id.im_edit_head).performClick();
        assertTrue(edit.popupWindow.isShowing());
        edit.popupWindow.getContentView().findViewById(button).performClick();
        assertFalse(edit.popupWindow.isShowing());
        return edit;
    }

    /** The next app the screen started for a result, or null. */
    private static Intent forResult(Activity screen) {
        ShadowActivity.IntentForResult next;
        // A negative request code marks a start that asked for no result; those are skipped so
        // only real result requests come back.
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null && next.requestCode < 0)
            ;
        return next == null ? null : next.intent;
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        // The avatar flow needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Account.User user = loginAs(PHONE, "123456");
        PrefsHelper.getPrefs(app); // as a cart screen does, before the avatar is saved
        EditHeaderActivity edit = pick(R.id.action_pick);
        // The gallery app: a picture of its own, given by a content URI.
        Intent gallery = forResult(edit);
        // The test acts as the gallery: the content URI is backed by a 400 px blue PNG through the
        // shadow content resolver.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        File photo = File.createTempFile("photo", ".png");
        writePng(photo, 400, Color.BLUE);
        shadowOf(app.getContentResolver()).registerInputStream(picture, new FileInputStream(photo));
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        // The crop app: a square of the picture into the file it was given.
        Intent crop = forResult(edit);
        // The crop request must carry the picked URI as its data and an output file in
        // EXTRA_OUTPUT.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture, crop.getData());
        Bitmap picked = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(crop.getData()));
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Acting as the crop app: a 100 px square in the picked picture's colour, written into the
        // file the request named.
        writePng(cropped, 100, picked.getPixel(0, 0));
        ShadowToast.reset();
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitFor(() -> "修改成功".equals(toast()));
        // 100, not 400, proves the cropped file is what is shown.
        assertEquals(100, shown(edit.headImageView).getWidth());
        // The uploaded image path is stored on the user, and the site serves exactly the bytes of
        // the cropped file.
        assertTrue(user.image.matches("upload/[0-9a-f]+\\.png"));
        try (InputStream served = new URL("http://www.shop.example/" + user.image).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), served.readAllBytes());
        }
        // The cropped file's path is also kept under strImage in the image preferences.
        assertEquals(cropped.getPath(), app.getSharedPreferences("image", Context.MODE_PRIVATE).getString("strImage", null));
        // Back in the user centre, the new avatar shows.
        HomeActivity home = home().get();
        // A new user centre loads the avatar; its blue centre proves the picked picture made it
        // all the way through.
        waitFor(() -> home.avatarView.getDrawable() instanceof BitmapDrawable && shown(home.avatarView).getWidth() == 100);
        assertEquals(Color.BLUE, shown(home.avatarView).getPixel(50, 50));
    }

    @Test
    public void galleryFileAndCameraAnswerWithoutDataGoToTheCrop() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaScanner at the MediaStore authority, which the camera path calls.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        loginAs(PHONE, "123456");
        EditHeaderActivity edit = pick(R.id.action_pick);
        // A gallery answer with a file URI goes to the crop with that same URI.
        Uri file = Uri.fromFile(File.createTempFile("photo", ".JPG"));
        shadowOf(edit).receiveResult(forResult(edit), Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, forResult(edit).getData());
        // A camera app that saved to the given file and answers with an empty Intent.
        edit.findViewById(R.id.im_edit_head).performClick();
        edit.popupWindow.getContentView().findViewById(R.id.action_take).performClick();
        Intent camera = forResult(edit);
        // A camera answer with an empty Intent makes the crop use the file passed in the camera
        // request's EXTRA_OUTPUT.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), forResult(edit).getData());
    }

    /** The system's media scanner, which a camera intent's file goes through; it gives the file back. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Puts the given path back as a file URI under EXTRA_STREAM; every other method is an
         * empty stub.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        /**
         * Returning true lets the provider be set up.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cancelledPickerCameraOrCropChangesNothingAndTheCameraNeedsStorage() {
        Account.User user = loginAs(PHONE, "123456");
        EditHeaderActivity edit = pick(R.id.action_sheet_cancle);
        // The cancel button starts no other app.
        assertNull(forResult(edit));
        ShadowToast.reset();
        edit.findViewById(R.id.im_edit_head).performClick();
        edit.popupWindow.getContentView().findViewById(R.id.action_take).performClick();
        // Without mounted storage the camera is not started; a toast reports the missing card
        // instead.
        assertEquals("没有Sd卡", toast());
        assertNull(forResult(edit));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Intent camera = null;
        // Two camera round trips: the first is cancelled, the second succeeds with a null Intent.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            edit.findViewById(R.id.im_edit_head).performClick();
            edit.popupWindow.getContentView().findViewById(R.id.action_take).performClick();
            camera = forResult(edit);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            shadowOf(edit).receiveResult(camera, result, null);
        }
        // Only the photo taken goes to the crop, from the camera's file; the crop is cancelled.
        Intent crop = forResult(edit);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        // The cancelled camera led to no crop request, only the successful one did.
        assertNull(forResult(edit));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_CANCELED, null);
        // Gives any late work from the cancelled crop time to run before the checks.
        idle(500);
        // The user's image stays empty, no file is uploaded and no path is saved.
        assertEquals("", user.image);
        assertTrue(Backend.store.site.files.keySet().stream().noneMatch(path -> path.startsWith("/upload/")));
        assertNull(PrefsHelper.getPrefsNamed(app, "image").getString("strImage", null));
    }

    @Test
    public void settingsShowThePhoneAndLogoutClearsEverything() {
        loginAs(PHONE, "123456");
        // State that logout must clear: the token, a saved password, an avatar path and one row in
        // each of the three cart tables.
        String token = PrefsUtils.getString(app, "access_token");
        PrefsUtils.putString(app, "password", "saved");
        PrefsHelper.getPrefsNamed(app, "image").edit().putString("strImage", "/sdcard/a.png").commit();
        SqliteHelper db = new SqliteHelper(app);
        ContentValues row = new ContentValues();
        row.put("ProductId", 1);
        row.put("count", 2);
        db.insertProduct(row);
        db.insertZcCart(row);
        db.insertXwcCart(row);
        HomeActivity home = home().get();
        home.findViewById(R.id.tv_settings).performClick();
        ArchiveActivity settings = started(ArchiveActivity.class);
        assertEquals(PHONE, text(settings, R.id.tv_phone));
        assertEquals("当前版本号: v1.0", text(settings, R.id.tv_version_name));

        View exit = settings.findViewById(R.id.tv_exit);
        Rect shown = new Rect();
        // A view is fully shown only when its visible rect is as tall as the view; at first the
        // exit button is not.
        assertFalse("退出 is below the screen", exit.getLocalVisibleRect(shown) && shown.height() == exit.getHeight());
        ((ScrollView) exit.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        // Lets the scroll settle before measuring again.
        idle(100);
        assertTrue("退出 is scrolled to", exit.getLocalVisibleRect(shown) && shown.height() == exit.getHeight());
        exit.performClick();
        // Logout opens login and finishes both the user centre and settings behind it.
        nextIntent(LoginActivity.class);
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals("failure", PrefsUtils.getString(app, "login"));
        assertNull(PrefsUtils.getString(app, "password"));
        assertFalse(PrefsHelper.getPrefsNamed(app, "image").contains("strImage"));
        // All three cart tables are emptied, and the token is withdrawn from the backend.
        assertEquals(0, db.queryProduct().getCount() + db.queryProductZc().getCount() + db.queryProductXwc().getCount());
        assertFalse(Backend.store.account.tokens.containsKey(token));
    }
}
