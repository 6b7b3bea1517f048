/*
 * Runs Main1Activity against the backend, with the backend's fields (versionCode, updateStatus,
 * answerLimit, advertLimit) set before the screen opens. openMainScreen keeps the controller for
 * later pause and resume, and waits until both the progress text and the first question have
 * arrived. shown reads a TextView, tapOption clicks an answer row, and updateDialog finds the
 * version dialog by its fragment tag, giving null once it has been removed.
 */
package com.soltefen.hztask;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soltefen.hztask.mvp.ui.activity.Main1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 8, 9: version update, quiz, reward ad, with the backend replacement. */
public class TaskTest extends AppTest {
    private ActivityController<Main1Activity> controller;
    private Main1Activity main;

    private void openMainScreen() throws Exception {
        controller = Robolectric.buildActivity(Main1Activity.class).setup();
        main = controller.get();
        waitFor(() -> !shown(R.id.tv_current_progress).isEmpty() && !shown(R.id.tv_question).isEmpty());
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void tapOption(int position) {
        // Idling first lets the RecyclerView lay out its rows; before that,
        // findViewHolderForAdapterPosition can give null.
        idleFor(100);
        ((RecyclerView) main.findViewById(R.id.rv_options)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private DialogFragment updateDialog() {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog");
    }

    @Test
    public void quizRewardsRightAnswersAndLoadsTheNextBatch() throws Exception {
        // With versionCode 1 no update dialog may appear, which is checked at the end.
        backend.versionCode = 1;
        openMainScreen();
        assertEquals("“画龙点睛”说的是哪位画家？", shown(R.id.tv_question));
        assertEquals("0", shown(R.id.tv_balance));
        assertEquals("0/10\n已猜: 0，猜对: 0\n正确率: 0.00%，连对: 0", shown(R.id.tv_current_progress));

        // Option 0 is right for the first question, so the balance goes from 0 to 10 and +10 is
        // shown. Option 1 is wrong for the second, so the balance stays 10 and progress reads 2
        // answered and 1 right, 1/2 = 50.00%, with a run of 0.
        tapOption(0);
        waitFor(() -> shown(R.id.tv_balance).equals("10"));
        assertEquals("+10", shown(R.id.tv_reward_coin));
        assertEquals("“守株待兔”出自哪部典籍？", shown(R.id.tv_question));
        tapOption(1);
        waitFor(() -> shown(R.id.tv_current_progress).equals("2/10\n已猜: 2，猜对: 1\n正确率: 50.00%，连对: 0"));
        assertEquals("10", shown(R.id.tv_balance));
        // After the third answer the question shown must be 纸上谈兵, which comes after the first two.
        tapOption(0);
        waitFor(() -> shown(R.id.tv_question).equals("“纸上谈兵”说的是谁？"));
        assertNull(updateDialog());
    }

    @Test
    public void dailyLimitsStopAnswersAndAds() throws Exception {
        // answerLimit 1 lets one answer through, after which the limit message replaces the
        // question and the option list is emptied; advertLimit 0 disables the ad button from the
        // start.
        backend.answerLimit = 1;
        backend.advertLimit = 0;
        openMainScreen();
        Button adButton = main.findViewById(R.id.btn_redpacket_video);
        assertFalse(adButton.isEnabled());
        assertEquals("今日观看次数已用完", adButton.getText().toString());
        tapOption(0);
        waitFor(() -> shown(R.id.tv_question).equals("今日答题次数已用完！"));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_options)).getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsAndAFailingBackendShowsAMessage() throws Exception {
        openMainScreen();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // Set before the pull, so the refreshed statistics must start with 0/5 instead of the 0/10
        // shown before.
        backend.answerLimit = 5;
        String firstBatch = shown(R.id.tv_question);
        refresh.autoRefresh();
        // Each of the two answers (statistics, next batch) ends the refresh, so both must be in before the next pull.
        waitFor(() -> shown(R.id.tv_current_progress).startsWith("0/5") && !shown(R.id.tv_question).equals(firstBatch)
                && refresh.getState() == RefreshState.None);

        // With the backend stopped the request fails; the refresh must still end, and the toast
        // must carry the failing address.
        backend.stop();
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None && latestToast().contains("127.0.0.1"));
    }

    @Test
    public void rewardAdCreditsTheCoinsShownInTheRedPacket() throws Exception {
        openMainScreen();
        Button adButton = main.findViewById(R.id.btn_redpacket_video);
        assertEquals("看广告赚金币 0/3", adButton.getText().toString());
        // The button reads views used out of views allowed; a click must start the ad screen for a
        // result with request code 275.
        adButton.performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(275, started[0].requestCode);

        // The result is passed back by hand: the ad screen is opened from the captured intent and
        // its first content control is clicked to earn the reward. Its result code and intent are
        // then handed to main as if the ad had returned.
        Activity ad = open(started[0].intent);
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ad.finish();
        shadowOf(main).receiveResult(started[0].intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        // The count moves to 1/3, and the 60 coins named in the reward dialog are credited, taking
        // the balance from 0 to 60.
        waitFor(() -> adButton.getText().toString().equals("看广告赚金币 1/3"));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜获得 60 金币"));
        assertEquals("60", shown(R.id.tv_balance));
    }

    @Test
    public void forcedUpdateShowsAgainOnResumeAfterItWasClosed() throws Exception {
        // updateStatus 1 marks a forced update: no 以后再说 button and not cancelable, yet once
        // dismissed it must come back on the next resume.
        backend.updateStatus = 1;
        openMainScreen();
        waitFor(() -> updateDialog() != null);
        String dialog = text(updateDialog().requireView());
        assertTrue(dialog.contains("发现新版本 1.2.0\n修复已知问题，优化答题体验\nhttp://127.0.0.1:18765/download/hztask-2.apk"));
        assertFalse(dialog.contains("以后再说"));
        assertFalse(updateDialog().isCancelable());
        updateDialog().dismiss();
        // dismiss commits the fragment removal later, so the looper is idled before checking that
        // the dialog is gone.
        idleFor(100);
        assertNull(updateDialog());
        controller.pause().resume();
        waitFor(() -> updateDialog() != null);
    }

    @Test
    public void noNewerVersionShowsNothingAndResumeAsksAgain() throws Exception {
        backend.versionCode = 1;
        openMainScreen();
        // Real time plus a looper pass give the version check time to answer; with versionCode 1
        // it must still show nothing.
        Thread.sleep(300);
        idleFor(100);
        assertNull(updateDialog());
        // With versionCode 2 the check on the next resume finds a newer version, shown as an
        // optional update with 以后再说.
        backend.versionCode = 2;
        controller.pause().resume();
        waitFor(() -> updateDialog() != null);
        assertTrue(text(updateDialog().requireView()).contains("以后再说"));
    }
}
