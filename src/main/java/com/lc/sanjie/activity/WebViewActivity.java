/*
 * Shows the page from the "url" extra under the title from the "title" extra, with JavaScript on.
 */
package com.lc.sanjie.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.zcx.helper.bound.BoundView;

/**
 * 网页：标题取 extra "title"，加载 extra "url"
 */
public class WebViewActivity extends BaseActivity {

    @BoundView(R.id.web_view_wb)
    WebView web_view_wb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        web_view_wb.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        web_view_wb.setWebViewClient(new WebViewClient());
        web_view_wb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the screen closes only when no earlier page remains.
        if (web_view_wb.canGoBack()) {
            web_view_wb.goBack();
            return;
        }
        super.onBackPressed();
    }
}
