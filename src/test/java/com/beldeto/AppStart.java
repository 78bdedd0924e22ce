package com.beldeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.beldeto.customer.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its host: launches the launcher activity, runs the looper,
 * starts each activity the app asks for, then prints the foreground screen's texts and saves its
 * picture under target/screens/. Run it with `mvn -B test -Dtest=AppStart`.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Activity foreground = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The loop always runs the full 8 seconds of wall time, so a screen that forwards later
        // than that leaves the previous one as the foreground.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            // Each request is taken off the queue, so it builds one activity only once; a request
            // without a component is taken and ignored.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                foreground = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        View screen = foreground.getWindow().getDecorView();
        System.out.println("Foreground: " + foreground.getClass().getName());
        for (String text : texts(screen))
            System.out.println("  " + text);
        // A view that was never laid out has zero width or height, which createBitmap refuses; the
        // floor of 1 pixel keeps the capture from throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, foreground.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }
}
