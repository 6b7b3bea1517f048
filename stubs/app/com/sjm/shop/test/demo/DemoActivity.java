package com.sjm.shop.test.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's demo screens: the manifest declares it under each demo's class name, and it shows which
 * demo was opened.
 */
public class DemoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getIntent().getComponent().getShortClassName());
        setContentView(name);
    }
}
