/*
 * Shows one daily-learning item. The intent's "id" is sent with a detail request; on success the
 * returned bean fills the title and date, styles the shelf button and loads the item's page into
 * the WebView by bean.id. Tapping the button sends an insert request, which on success flips
 * bean.type between 0 and 1, restyles the button and posts a book-list refresh event over
 * EventBus. The bean field stays null until the detail request succeeds, so taps before then are
 * ignored.
 */
package com.lc.sanjie.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.DailyLearningDetailPost;
import com.lc.sanjie.conn.DailyLearningInsertPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.DailyLearningBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

public class DailyLearningDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.daily_learning_title)
    TextView daily_learning_title;

    @BoundView(R.id.daily_learning_time)
    TextView daily_learning_time;

    @BoundView(R.id.daily_learning_web)
    WebView daily_learning_web;

    @BoundView(value = R.id.daily_learning_add,isClick = true)
    TextView daily_learning_add;

    /**
     * Written only by the detail callback and mutated by learningInsert. Type 0 means the item is
     * not on the shelf, so the button offers to add it; any other value means it is on the shelf.
     */
    private DailyLearningBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_learing_detail);
        setBack();
        setTitle("学习详情");
        // Must be read before getData copies it into the request. If the extra is absent,
        // getStringExtra gives null.
        id = getIntent().getStringExtra("id");

        getData();
    }

    private void setView(){
        // Stops a success that delivered no bean from touching the views.
        if(bean == null)return;
        daily_learning_title.setText(bean.title);

        daily_learning_time.setText("发布日期："+bean.shijian);

        // Same mapping that learningInsert keeps: 0 shows the yellow "add to my bookshelf" label,
        // any other value shows the grey "remove from my bookshelf" label.
        if(bean.type == 0){
            daily_learning_add.setText("加入我的书架");
            daily_learning_add.setBackground(getResources().getDrawable(R.drawable.bg_circle_yellow_5));
        }else {
            daily_learning_add.setText("移除我的书架");
            daily_learning_add.setBackground(getResources().getDrawable(R.drawable.bg_circle_grey_5));
        }
        // The page URL is built from bean.id, so the WebView is set up and loaded only after the
        // detail has arrived.
        initWeb();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.daily_learning_add){
            if(bean == null)return;
            learningInsert();
        }
    }

    /**
     * Created once with the activity and reused by getData. onSuccess stores the bean before
     * setView reads it.
     */
    private DailyLearningDetailPost dailyLearningDetailPost = new DailyLearningDetailPost(new AsyCallBack<DailyLearningBean>() {
        @Override
        public void onSuccess(String toast, int type, Object b, DailyLearningBean bean) throws Exception {
            super.onSuccess(toast, type, b, bean);
            DailyLearningDetailActivity.this.bean = bean;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private String id = "";

    private void getData(){
        dailyLearningDetailPost.id = id;
        dailyLearningDetailPost.execute();
    }

    private void initWeb(){
        WebSettings webSettings = daily_learning_web.getSettings();
        if(webSettings == null)return;
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);//启用或禁用DOM缓存
        webSettings.setDatabaseEnabled(true);//启用或禁用H5  database缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式  LOAD_CACHE_ELSE_NETWORK：这个只要缓存存在(即使是过期的)就使用缓存。LOAD_NO_CACHE：不使用缓存
        webSettings.setAppCacheEnabled(true);//启用或禁用应用缓存
        webSettings.setAppCacheMaxSize(1024*1024*8);//最大缓存空间8M
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        webSettings.setAllowFileAccess(true);
        // File URLs may not read other files or cross-origin content, even though file access
        // itself stays enabled.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Ties the shared Http loading indicator to the page lifecycle: shown when loading starts,
        // dismissed when it finishes or errors.
        daily_learning_web.setWebViewClient(new WebViewClient(){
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
                UtilToast.show("加载失败");
                Http.getInstance().dismiss();
                super.onReceivedError(view, request, error);
            }
        });
        daily_learning_web.loadUrl("http://learning.example/home/xuexi/web/id/"+bean.id);
    }

    private void learningInsert(){
        // One request serves both adding and removing. The local state flips only on success, so
        // the button matches the last confirmed result.
        DailyLearningInsertPost post = new DailyLearningInsertPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object b, String s) throws Exception {
                super.onSuccess(toast, type, b, s);
                // Toggle example: type 1 becomes 0 with the add label. Any other value, 0
                // included, becomes 1 with the remove label.
                if(bean.type == 1){
                    bean.type = 0;
                    daily_learning_add.setText("加入我的书架");
                    daily_learning_add.setBackground(getResources().getDrawable(R.drawable.bg_circle_yellow_5));
                }else {
                    bean.type = 1;
                    daily_learning_add.setText("移除我的书架");
                    daily_learning_add.setBackground(getResources().getDrawable(R.drawable.bg_circle_grey_5));
                }
                // Lets screens that show the book list reload it after the shelf changed.
                EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.REFRESH_BOOK_LIST));
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // The server's message is shown from onEnd, not from onSuccess.
                UtilToast.show(toast);
            }
        });
        // Copies id, typeid and title from the bean as it stands at the time of the tap.
        post.id = bean.id;
        post.typeid = bean.typeid;
        post.title = bean.title;
        post.execute();
    }
}
