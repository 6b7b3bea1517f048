package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the voice red-packet ad SDK's screen (an ad service, not to be had here): a tap on the ad counts as a
 * click; closing it returns RESULT_OK with the click and the reward.
 */
public class XlxVoiceAdActivity extends Activity {
    private boolean adClicked;

    public static void start(Activity activity, String slotId) {
        activity.startActivityForResult(new Intent(activity, XlxVoiceAdActivity.class).putExtra("slotId", slotId), 275);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setText("语音红包广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        ad.setOnClickListener(v -> adClicked = true);
        setContentView(ad);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("AdClicked", adClicked).putExtra("isXlx", true)
                .putExtra("reward", 30f).putExtra("maxReadNum", 1).putExtra("mSurplusReadNum", 0));
        super.finish();
    }
}
