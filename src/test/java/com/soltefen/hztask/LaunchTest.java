/*
 * Drives the launch path of the app. SplashAdActivity is the launcher: without stored consent it
 * finishes and opens SplashActivity, whose dialog asks for consent. Agreeing stores
 * agreement_privacy and opens LoginActivity, and signing in there stores a token and opens
 * Main1Activity. With consent stored, the launcher instead shows a splash ad from the TTSplashAd
 * class, so the timings asserted here follow that class: show, then time-over 3000 ms later. Tests
 * that seed consent and call app().onCreate() again make the app start with it already stored.
 */
package com.soltefen.hztask;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.soltefen.hztask.mvp.ui.activity.Main1Activity;
import com.soltefen.hztask.mvp.ui.activity.SplashActivity;
import com.soltefen.hztask.mvp.ui.activity.SplashAdActivity;
import com.soltefen.login.mvp.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: splash ad, consent, sign-in. */
public class LaunchTest extends AppTest {

    /** A fresh install's launch: the consent screen with its privacy dialog. */
    private static Activity consentScreen() throws Exception {
        Activity splash = launch();
        assertTrue(splash.isFinishing());
        Activity consent = nextScreen();
        assertTrue(consent instanceof SplashActivity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView()).contains("隐私政策"));
        assertEquals("同意", consentButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", consentButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return consent;
    }

    private static Button consentButton(int which) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    @Test
    public void freshInstallAgreeingLeadsToSignInWhichLeadsToMainScreen() throws Exception {
        consentScreen();
        consentButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shareData().getBoolean("agreement_privacy"));
        Activity login = nextScreen();
        assertTrue(login instanceof LoginActivity);

        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The sign-in screen's first content child signs in when clicked, and a non-empty token
        // must be stored before the main screen opens.
        assertFalse(shareData().getString("token").isEmpty());
        assertTrue(nextScreen() instanceof Main1Activity);

        // A later launch shows the splash ad (the SDK is set up now) and its time-over leads to the main screen.
        SplashAdActivity splash = (SplashAdActivity) launch();
        // At 1000 ms the ad view, with its 跳过 button, is in the container; 3000 ms more reaches
        // the ad's time-over, which must lead to the main screen because a token is stored.
        idleFor(1000);
        assertTrue(text(splash.findViewById(R.id.splash_container)).contains("跳过"));
        idleFor(3000);
        assertTrue(nextScreen() instanceof Main1Activity);
    }

    @Test
    public void refusingStoresNothingAndCloses() throws Exception {
        Activity consent = consentScreen();
        consentButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(consent.isFinishing());
        assertFalse(shareData().contains("agreement_privacy"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void splashAdSkipLeadsOnOnceAndDownloadToastsOnce() throws Exception {
        shareData().put("agreement_privacy", true);
        app().onCreate(); // the app starts again with consent stored
        SplashAdActivity splash = (SplashAdActivity) launch();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        // Empty at 900 ms and filled at 1000 ms, which pins the delay before the ad view is added
        // to between those two points.
        idleFor(900);
        assertEquals(0, container.getChildCount());
        idleFor(100);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);

        // A tap starts the ad's download: progress at 300, 600 and 900 ms and finish at 1200 ms,
        // all inside the 1500 ms idled, and of all these only one toast, 下载中..., may appear.
        ad.performClick();
        idleFor(1500);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("下载中...", latestToast());

        // The fallback message does nothing once the SDK has answered.
        splash.handleMsg(Message.obtain(null, 1));
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Child 0 of the ad is 跳过; with no token stored, skipping must open sign-in, and the 6000
        // ms idled after it must not open a second screen from the time-over or the fallback.
        ad.getChildAt(0).performClick();
        assertTrue(nextScreen() instanceof LoginActivity);
        idleFor(6000);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void splashStoppedByAnotherScreenLeadsOnWhenResumed() throws Exception {
        shareData().put("agreement_privacy", true);
        app().onCreate(); // the app starts again with consent stored
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class).setup();
        // setup already ran through resume, so stopping straight after must hold off any move; the
        // screen may lead on only after it is restarted and resumed.
        controller.pause().stop();
        assertNull(shadowOf(app()).getNextStartedActivity());
        controller.restart().start().resume();
        assertTrue(nextScreen() instanceof LoginActivity);
    }

    @Test
    public void splashLeftDuringTheDelayOpensNothing() {
        shareData().put("agreement_privacy", true);
        ActivityController<SplashAdActivity> left = Robolectric.buildActivity(SplashAdActivity.class).setup();
        // Back, then a full teardown, must cancel whatever the screen had pending: 7000 ms of
        // looper time later, nothing has been started.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleFor(7000);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void consentScreenWithConsentLeadsOnAfterFiveSeconds() throws Exception {
        shareData().put("agreement_privacy", true);
        shareData().put("token", "signed-in");
        // A screen left with Back during the wait opens nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // The second screen must show no dialog because consent is stored, and with a token it
        // must open the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(nextScreen() instanceof Main1Activity);
        // Half a second of real time plus one looper pass lets any late message from the first,
        // destroyed screen run, so that a second main screen would show up here.
        Thread.sleep(500);
        idleFor(0);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
