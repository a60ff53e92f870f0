/*
 * Runs the app under Robolectric the way a launcher would, for inspection rather than assertions.
 * It starts the portal server, then resolves the activity from the start.activity property or the
 * launcher intent. It returns early with a message when either is missing from the build. Next it
 * advances the main looper in ten rounds, following any activity the current one starts, so a
 * splash screen can hand over. Finally it prints the visible view tree and draws the decor view to
 * a PNG at start.png or target/start.png.
 */
package com.erp.wczd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the manifest's launcher (or -Dstart.activity=...) under Robolectric with the backend
 * stand-in, lets the splash delay pass, prints the activity shown and its view tree and saves a PNG.
 * Not a test of its own: surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The backend must be listening before any activity makes its first request.
        portal.PortalServer.ensureStarted();
        android.content.Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // The launcher intent comes from the merged manifest; it is null when no activity
            // declares the launcher category.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                System.out.println("start: the manifest has no launcher activity in the build yet");
                return;
            }
        } else {
            intent = new Intent().setClassName(context, name);
        }
        String cls = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity. Only
            // ClassNotFoundException is caught, so that case fails the run.
            type = Class.forName(cls).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("start: " + cls + " is not in the build yet");
            return;
        }
        // setup() takes the activity through resume and makes it visible, so the decor view is
        // attached before drawing.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity shown = controller.get();
        // Each of the ten rounds advances one simulated second, then allows 200 ms of real time
        // for background work to post results. Pending timers up to about 10 s of looper time
        // therefore fire. A started activity becomes the new shown one, so a chain of screens is
        // followed.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextType = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(nextType, next).setup().get();
            }
        }
        System.out.println("Activity shown: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        print(root, 0);
        String png = System.getProperty("start.png", "target/start.png");
        // Width and height are at least 1 because createBitmap rejects zero sizes; a root that was
        // never laid out gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
    }

    private static void print(View v, int depth) {
        // Views that are not VISIBLE are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < depth; i++) b.append("  ");
        b.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that don't name a resource, such as
                // generated view ids; the name is then just left out.
                b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        // Text is printed, quoted, only for TextViews with non-empty text; that includes
        // subclasses such as Button and EditText.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(b);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
