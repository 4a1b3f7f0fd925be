/*
 * Shows a course introduction web page inside one page of a CourserViewPager and resizes that
 * pager to fit the page. The pager and page index come from a constructor, or from the view's
 * parent when the system re-creates the fragment, and lazyInitView registers the view under that
 * index. After onActivityCreated registers with EventBus, each INTOR_DATA event sets the URL and
 * calls init, which configures and loads the WebView. When a load finishes, the handler waits one
 * second, measures the content and resets the pager height. A load error resets the height without
 * a measurement; both paths close the loading dialog opened when the page started.
 */
package com.lc.sanjie.fragment.course;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.view.CourserViewPager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName IntorFragment
 * @Description ${课程介绍}
 */
public class IntorFragment extends BaseFragment {
    @BoundView(R.id.webview_wb)
    WebView webview_wb;
    /**
     * Placeholder address; init loads whatever this holds, and each INTOR_DATA event overwrites it
     * first.
     */
    private String url = "https://www.baidu.com/";
    CourserViewPager courserViewPager;
    /**
     * Index under which this fragment's view is registered in the pager; the no-argument
     * constructor uses 1.
     */
    int pos;

    /**
     * For the system's re-creation of this page: its pager is then found as its view's parent.
     */
    public IntorFragment() {
        this(null, 1);
    }

    /**
     * Leaves type at its default 0, and that value is what the error path and the handler compare
     * with GlobalConstant.COURSE_BAG.
     */
    public IntorFragment(CourserViewPager courserViewPager, int pos) {
        this.courserViewPager = courserViewPager;
        this.pos = pos;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_intor;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // When the fragment was built by the no-argument constructor, the pager is taken from the
        // inflated view's parent.
        if (courserViewPager == null) courserViewPager = (CourserViewPager) view.getParent();
        courserViewPager.setObjectForPosition(view, pos);
        Log.e("IntorFragment", "lazyInitView");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Events are delivered only between this registration and the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Log.e("IntorFragment", "onActivityCreated");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Only INTOR_DATA is handled; ThreadMode.MAIN keeps init and its WebView calls on the main
        // thread.
        switch (event.getCode()) {
            case EventbusCaseCode.EventCode.INTOR_DATA:
                url = (String) event.getData();
                // Each event repeats the whole setup and starts a new load, so a second event
                // replaces both clients and the page.
                init();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Needs webview_wb already bound from the layout; it returns without loading when the WebView
     * has no settings object.
     */
    private void init() {
        WebSettings webSettings = webview_wb.getSettings();
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        webSettings.setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or
        // content from other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("UTF-8");

        webview_wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default result lets the WebView itself open links inside this
                // view.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any failure to show the loading dialog is swallowed so that the page load goes
                // on.
                try {
                    Http.getInstance().show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("IntorFragment", "onPageFinished:" );
                // The one-second delay gives the page time to lay out before the handler reads its
                // content height.
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                UtilToast.show("加载失败");
                super.onReceivedError(view, request, error);
                Log.e("IntorFragment", "onReceivedError:" );
                try {
                    // On error, both branches call the two-argument resetHeight, so no measured
                    // height is passed.
                    if (type == GlobalConstant.COURSE_BAG) {
                        courserViewPager.resetHeight(0, 1);
                    } else {
                        courserViewPager.resetHeight(1, 1);
                    }
                } catch (Exception e) {
                }
                try {
                    Http.getInstance().dismiss();
                } catch (Exception e) {
                }
            }
        });
        //设置WebChromeClient类
        webview_wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //调用loadUrl方法为WebView加入链接
        Log.e("IntorFragment", "url:" + url);
        webview_wb.loadUrl(url);
    }

    /**
     * Chooses which resetHeight form is used; only the three-argument constructor sets it.
     */
    private int type;

    public IntorFragment(CourserViewPager courserViewPager, int pos, int type) {
        this.courserViewPager = courserViewPager;
        this.pos = pos;
        this.type = type;
    }

    // 页面加载完成后按网页内容高度重设ViewPager高度
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                int height;
                // Content height is multiplied by the zoom scale, so 1200 at scale 2.0 gives 2400;
                // a scale of 0 or less falls back to the raw height.
                float scale = webview_wb.getScale();
                if (scale > 0) {
                    height = (int) (webview_wb.getContentHeight() * scale);
                } else {
                    height = webview_wb.getContentHeight();
                }
                // Only the COURSE_BAG type passes the measured height; any other type gets
                // resetHeight(1, 1).
                if (type == GlobalConstant.COURSE_BAG) {
                    courserViewPager.resetHeight(0, 1, height);
                } else {
                    courserViewPager.resetHeight(1, 1);
                }
            } catch (Exception e) {
            }
            // Runs even when the resize above threw, so the dialog is always dismissed here.
            try {
                Http.getInstance().dismiss();
            } catch (Exception e) {
            }
        }
    };
}
