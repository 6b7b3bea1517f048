/*
 * Base for the Robolectric tests: a Backend is started before each test on the port of the
 * backend_url resource and stopped after it. The static helpers fall into three groups. idleFor
 * and waitFor drive the main looper, and waitFor also lets real time pass so that background
 * replies can arrive. launch and nextScreen both end in open to build screens from intents. text
 * and latestToast read the screen, and shareData is the SPUtils file where the tests read and seed
 * the app's stored keys.
 */
package com.soltefen.hztask;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.soltefen.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app as its users run it: the backend replacement on the port of the app's setting, screens opened from the app's intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.start(Uri.parse(app().getString(R.string.backend_url)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SPUtils shareData() {
        return SPUtils.getInstance("share_data");
    }

    /** Runs the main looper, where background answers land, with its clock moving as real time does, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // At most 1000 rounds of 10 ms looper time plus 10 ms of sleep, so the assertion fails
        // after roughly 10 s of real time; a condition already true before the loop costs no time
        // at all.
        for (int i = 0; i < 1000 && !met; i++) {
            idleFor(10);
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's launcher screen, as the home screen starts it. */
    protected static Activity launch() throws Exception {
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** The next screen the app opened, created from its intent. */
    protected static Activity nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes an intent off Robolectric's queue, so the one polled is
        // kept in the array for open instead of being asked for again.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    protected static Activity open(Intent intent) throws Exception {
        ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // For an activity-alias, targetActivity names the class to build; for a plain activity it
        // is null and name is the class.
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** All text a view shows, its children's included. */
    protected static String text(View view) {
        // Depth first: a non-TextView adds an empty string and every child adds a newline before
        // its text, so a layout holding TextViews a and b gives a leading newline, then a,
        // newline, b; callers trim or collapse the blank lines.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append('\n').append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no toast this returns the string "null"; a toast with no view gives its text,
        // otherwise the message TextView inside its view is read and trimmed.
        if (toast == null || toast.getView() == null) {
            return String.valueOf(ShadowToast.getTextOfLatestToast());
        }
        return text(toast.getView().findViewById(android.R.id.message)).trim();
    }
}
