/*
 * Shows one web page: start() puts the URL into the "url" extra of an intent for this activity,
 * and initView() reads that extra back and loads it into the layout's WebView.
 */
package com.renrerio.geekzone.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrerio.geekzone.R;
import com.renrerio.geekzone.base.BaseActivity;

/**
 * 网页：用户协议、隐私政策
 */
public class LinkActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LinkActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient makes links clicked on the page load inside this WebView instead
        // of opening an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void bindView() {

    }
}
