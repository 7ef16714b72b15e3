/*
 * Drives the whole app under Robolectric, starting from the splash screen, until the statistics
 * screen opens or the step limit runs out. Robolectric only records the services and activities
 * the app starts, so each step takes them from the shadow application, runs each service's start
 * command and builds each activity. Every opened screen is laid out at 480x800, its visible texts
 * are printed, and it is drawn to a numbered PNG. Between steps the main looper runs for 100 ms,
 * which advances the app's timers.
 */
package com.app.social.messenger.plus;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with Robolectric as its host: `mvn test -Dtest=AppStart`.
 * Not a test (it asserts nothing): it prints each screen that opens with its texts and saves a
 * PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Grows once per opened screen, so PNG names stay in opening order and stay distinct when the
     * same screen opens twice.
     */
    private int screenCount = 0;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        // The loop stops as soon as the most recently opened screen is StatisticActivity, or after
        // 700 steps.
        Activity current = open(new Intent(app, SplashActivity.class));
        // Up to 70 s of the app's time: the splash waits at most 60 s.
        for (int step = 0; step < 700 && !(current instanceof StatisticActivity); step++) {
            Intent service;
            // The queue is drained fully each step, because a started service may itself queue
            // more services or activities.
            while ((service = host.getNextStartedService()) != null) {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                System.out.println("service started: " + cls.getSimpleName());
                // Flags 0 and start id 1 mirror a first ordinary start.
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            }
            Intent next;
            while ((next = host.getNextStartedActivity()) != null) {
                // Only the last activity opened in a step becomes current, so it alone decides
                // whether the loop ends.
                current = open(next);
            }
            // Lets the ad loaders' worker threads answer, then runs 100 ms of the main looper.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the texts are read.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + cls.getSimpleName() + " " + texts);
        // Exact 480x800 specs give every PNG the same size, independent of the activity's own
        // layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, (++screenCount) + "-" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + png);
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Returning here also skips every child, so texts inside hidden or gone containers are
        // never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
