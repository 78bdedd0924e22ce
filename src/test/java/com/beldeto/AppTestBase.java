package com.beldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;

import com.beldeto.manager.PrefsHelper;
import com.beldeto.manager.PrefsUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of every test: one Robolectric configuration (so one sandbox holds the backend stand-in,
 * started once per JVM), a fresh backend store per test, and the host's part of running the app:
 * the looper run until something holds, and the activities the app asks for started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // start runs before every test; reset then empties the store, so no test sees another
        // test's users, codes or tokens.
        Backend.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        // PrefsHelper keeps its preferences in a static field, which outlives one test's app.
        PrefsHelper.clearAll(app);
    }

    /** A user of the backend, logged in on this device as the login screen would leave it. */
    protected Account.User loginAs(String phone, String password) {
        // An existing user is reused and keeps its stored password; the password argument only
        // applies when the phone is new.
        Account.User user = Backend.store.account.users.get(phone);
        if (user == null)
            user = Backend.store.account.addUser(phone, password);
        // The token comes from the backend's own store, so the app's authenticated requests are
        // accepted as this user's.
        PrefsUtils.putString(app, "access_token", Backend.store.account.issueToken(user));
        PrefsUtils.putString(app, "username", phone);
        PrefsUtils.putString(app, "login", "success");
        return user;
    }

    /** No network, as the app's connectivity checks see it. */
    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, letting the clock pass as it does, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is wall time, not looper time; a condition that never holds fails after about
        // 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                // The real pause lets work on other threads finish and post its results to the
                // main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last run handles what was already due when the condition became true, such as a
        // callback queued right after it.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the clock pass by the given time while running the looper. */
    protected static void idle(long millis) {
        // The clock moves in 20 ms steps, so the time is rounded up: 100 gives 5 steps, 30 gives 2
        // steps (40 ms), 0 gives none.
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app asked for, started as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        // The class names are compared first, so a wrong screen fails with both names rather than
        // with a later cast error.
        if (!type.getName().equals(intent.getComponent().getClassName()))
            fail("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app asks for an activity of the given type, then starts it. */
    protected <T extends Activity> T waitForStarted(Class<T> type) {
        Intent[] next = new Intent[1];
        // The wait only peeks, so the intent stays queued and started() consumes that same intent.
        waitFor(() -> (next[0] = shadowOf(app).peekNextStartedActivity()) != null);
        return started(type);
    }

    /** The next activity the app asks for, checked for its type but not started. */
    protected Intent nextIntent(Class<?> type) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The wait above peeks; this call takes the intent, so later checks no longer see it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(Activity screen, int id) {
        // The view must be a TextView; an id missing from the screen throws NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are left out, so blank fields add no entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
