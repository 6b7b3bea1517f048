/*
 * start puts the URL into the url extra, and onCreate shows a full-screen WebView that loads it.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page inside the app.
 */
public class WebviewActivity extends AppCompatActivity {
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebviewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links clicked in the page load in this WebView rather than in
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
