/*
 * Shows a web page inside the screen and offers a download of the study material passed in by the
 * launching intent. onCreate reads the serialized bean first and then calls init(), which
 * configures the WebView, installs a client and loads a fixed address that does not come from the
 * bean. The client calls show() on the shared Http instance when a page starts and dismiss() when
 * it finishes. The back key steps through the WebView history before leaving the screen, and the
 * button hands the bean's file to DownloadUtil.
 */
package com.lc.sanjie.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.modle.ZiLiaoBean;
import com.lc.sanjie.util.DownloadUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

/**
 * 资料在线阅读
 */
public class ReadOnLineActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.webview_wb)
    WebView webview_wb;
    @BoundView(isClick = true, value = R.id.read_online_btn)
    Button read_online_btn;

    /**
     * Material record from the "bean" extra; only onClick reads it, and it dereferences its
     * fields, so the launching intent has to supply it.
     */
    private ZiLiaoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_online);
        setBack();
        setTitle("资料在线阅读");

        // Read before init() so that the record is in place before the page or the button can be
        // used.
        bean = (ZiLiaoBean) getIntent().getSerializableExtra("bean");
        init();
    }

    private void init() {

        WebSettings ws = webview_wb.getSettings();

        // With no settings object the method stops here, so no client is installed and no page is
        // loaded.
        if (ws == null) {
            return;
        }

        //启用js
        ws.setJavaScriptEnabled(true);
        //启用DOM存储
        ws.setDomStorageEnabled(true);
        //启用数据库存储
        ws.setDatabaseEnabled(true);
        //设置缓存策略,使用默认缓存
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用webSettings的缓存
        ws.setAppCacheEnabled(true);
        //设置WebViewCache的大小为8M
        ws.setAppCacheMaxSize(8 * 1024 * 1024);
        //设置缓存路径
        ws.setAppCachePath(this.getCacheDir().getAbsolutePath());

        //关闭webview的保存密码,不需要让webview帮忙记住密码这个功能
        ws.setSavePassword(false);
        //支持WebView缩放
        ws.setSupportZoom(true);
        //是否可以访问本地文件
        ws.setAllowFileAccess(true);
        //禁止通过file域加载的JavaScript读取其他的本地文件
        ws.setAllowFileAccessFromFileURLs(false);
        //禁止通过file url加载的Javascript读取全部资源,包括文件，http，https
        ws.setAllowUniversalAccessFromFileURLs(false);
        //UA
        ws.setUserAgentString("");

        // Wide viewport together with overview mode lays the page out at its own declared width
        // and then zooms out so the whole width fits on screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        ws.setDefaultTextEncodingName("UTF-8");
        //单列布局
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The client keeps links inside this WebView and brackets each load with the Http helper's
        // show/dismiss pair.
        webview_wb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Http.getInstance().show();

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Paired with the show() in onPageStarted; a redirect chain gives several
                // start/finish pairs.
                Http.getInstance().dismiss();

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // The toast is shown for any resource error the WebView reports, including
                // sub-resources of the page.
                UtilToast.show("加载失败");
            }


        });


        webview_wb.loadUrl("https://www.baidu.com/");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history, for example A to B to C goes back to B; only when
        // there is no history does the activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview_wb.canGoBack()) {
            webview_wb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.read_online_btn) {
            UtilToast.show("下载资料");
            String file = bean.file;
            // A download starts only when the type text equals the image label; the saved name is
            // the title plus ".jpg", so title "Notes" is saved as "Notes.jpg".
            if (bean.file_type.equals("图片")) {
                String fileName = bean.title + ".jpg";
                DownloadUtil.get().downFile(context, file, fileName);
            }
        }
    }
}
