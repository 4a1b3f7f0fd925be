/*
 * Shows one item passed in the intent extra "bean": its picture, title and intro fill the header
 * views, and a WebView below loads the item's web page, keyed by the item's id. onCreate stops
 * before any loading when the extra is missing, so initWeb only runs with a non-null bean. While
 * the page loads, the loading dialog from Http.getInstance() is shown in onPageStarted and hidden
 * again on finish or on error.
 */
package com.lc.sanjie.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.modle.BodegaBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

/*
 * 铅笔盒-详情
 * */
public class BodegaDetailActivity extends BaseActivity {
    @BoundView(R.id.bodege_siv)
    SimpleDraweeView bodege_siv;
    @BoundView(R.id.bodege_tv_name)
    TextView bodege_tv_name;
    @BoundView(R.id.bodege_tv_content)
    TextView bodege_tv_content;
    @BoundView(R.id.bodege_web)
    WebView bodege_web;
    private BodegaBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodega_detail);
        setBack();
        setTitle("铅笔盒");
        // The bean arrives as a Serializable extra; returning here leaves the views empty and
        // skips initWeb, which reads bean.id.
        bean = (BodegaBean) getIntent().getSerializableExtra("bean");
        if (bean == null) return;
        bodege_siv.setImageURI(bean.picurl);
        bodege_tv_name.setText(bean.title);
        bodege_tv_content.setText(bean.intro);
        initWeb();
    }

    private void initWeb() {
        WebSettings settings = bodege_web.getSettings();
        // Without settings there is nothing to configure, so no client is attached and no page is
        // loaded.
        if (settings == null) return;
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8388608 bytes, an 8 MB cap for the application cache.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setUserAgentString("");
        settings.setAllowFileAccess(true);
        // Plain file access stays on, but pages loaded from file URLs may not read other files or
        // reach other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Wide viewport together with overview mode scales the page down to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        bodege_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Http.getInstance().show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Http.getInstance().dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The error path also dismisses the dialog, so a failed load does not leave it on
                // screen.
                UtilToast.show("加载失败");
                Http.getInstance().dismiss();
                super.onReceivedError(view, request, error);
            }
        });
        // The item's id is appended as the last path segment of the page URL.
        bodege_web.loadUrl("http://www.app-host.example/home/zahuopu/web/id/" + bean.id);
    }
}
