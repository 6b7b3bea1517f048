package com.soltefen.login.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;

import java.util.UUID;

import me.jessyan.armscomponent.commonsdk.utils.Utils;

/**
 * Stand-in for the sign-in module (a sign-in service, not to be had here): 登录 stores a token and opens the main
 * screen.
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> {
            SPUtils.getInstance("share_data").put("token", UUID.randomUUID().toString());
            Utils.navigation(this, "/app/Main1Activity");
            finish();
        });
        setContentView(login);
    }
}
