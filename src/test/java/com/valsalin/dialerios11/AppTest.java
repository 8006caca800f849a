/*
 * Base class for the screen tests. Before each test it installs Host and fetches the application,
 * and start builds MainActivity through its full lifecycle. The helpers click, tap, swipe and
 * answer a photo pick, and each one ends with idle so that posted work settles before the test
 * looks at the screen. Native graphics mode is what lets assertPhoto read real bitmap sizes and
 * pixel colours.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valsalin.dialerios11.screens.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts each test as a fresh process on a phone would, and acts on the screen as a user does.
 * Images are decoded and drawn for real, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected Application app;
    protected MainActivity activity;

    @Before
    public void setUpHost() {
        // Runs before every test, ahead of any call to start, so Host is set up before the
        // activity exists.
        Host.install();
        app = RuntimeEnvironment.getApplication();
    }

    protected MainActivity start() {
        // setup runs create, start, resume and makes the window visible, then idle lets posted
        // start-up work finish.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Advances the paused main looper by 400 ms, running posted tasks and any delayed ones
        // that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    protected Fragment shown() {
        // Returns the fragment in the main container; tests check its type to tell which screen is
        // shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frl_activity_home_caller__contents);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // The cast is unchecked, so the caller's target type decides the view type. A mismatch
        // fails with a ClassCastException at the caller's assignment.
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity started, past the start-up permission requests. */
    protected Intent nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips the permission-request intents the activity starts at launch. The result is null
        // when nothing else was started.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** Answers the gallery pick the app asked for (request code 4) with a width x height photo. */
    protected void pickPhoto(int width, int height) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Earlier requests for results are passed over until the gallery pick is found.
        while (!Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            pick = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(4, pick.requestCode);
        File photo = new File(app.getCacheDir(), "photo.png");
        writePhoto(photo, width, height);
        // Delivers the file's uri as the result data, the way a gallery returns the chosen image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** Writes a width x height photo, all red, as a PNG file. */
    protected static void writePhoto(File photo, int width, int height) throws Exception {
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG keeps every pixel exactly red, and the quality argument has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Checks that the view shows a red photo of width x height. */
    protected static void assertPhoto(ImageView view, int width, int height) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
        // The size check comes first, so the centre pixel read here is known to lie inside the
        // bitmap.
        assertEquals(Color.RED, shown.getPixel(width / 2, height / 2));
    }

    /** Taps the list's row at position, counting header rows. */
    protected static void tapRow(ListView list, int position) {
        // Calls performItemClick directly, so SwipeListView's select listener is reached without
        // any touch events. The row must be on screen for getChildAt to find it.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        idle();
    }

    /** Slides the list's row at position to the left by dx pixels. */
    protected static void swipeLeft(ListView list, int position, float dx) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Starts at 70% of the list's width, so a leftward move of moderate size stays inside the
        // list.
        float x = list.getWidth() * 0.7f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            // Moves in four steps of dx/4 each. With dx = 200 every step moves 50, which is
            // already past the touch slop on the first step.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x - dx * step / 4, y, 0));
        }
        // Releases at the full distance, so SwipeListView decides open or closed from the front's
        // final translation.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x - dx, y, 0));
        idle();
    }
}
