/*
 * Runs as a single Robolectric test in native graphics mode, so drawing the decor view yields real
 * pixels. Host first seeds contact and call rows, and only then is the activity built, drained of
 * pending work, rendered and queried for the fragment in its content frame.
 */
package com.valsalin.dialerios11;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valsalin.dialerios11.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: `mvn -q test -Dtest=StartApp`.
 * It fills the stand-in providers with a few contacts and calls, launches MainActivity, writes the
 * screen to target/start-screen.png and prints the tab shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.install();
        Application app = RuntimeEnvironment.getApplication();
        // The rows are added before the activity is built, so its first screens can already read
        // them.
        Host.addContact(app, "Anna", "0901234567");
        Host.addContact(app, "Bình", "0912345678");
        Host.addContact(app, "Chris", "0987654321");
        Host.addCall(app, "0901234567", CallLog.Calls.INCOMING_TYPE, 300, 65);
        Host.addCall(app, "0987654321", CallLog.Calls.MISSED_TYPE, 5400, 0);

        // setup() drives create, start, postCreate, resume and visible, so the window has been
        // laid out by the time it is measured below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // The quality of 100 is ignored for lossless PNG. The target folder must already
            // exist, or FileOutputStream throws FileNotFoundException.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This is null when nothing sits in the content frame, and the print below would then
        // throw a NullPointerException.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frl_activity_home_caller__contents);
        System.out.println("Tab shown: " + shown.getTag() + " (" + shown.getClass().getSimpleName() + ")");
        System.out.println("Screen written to target/start-screen.png");
    }
}
