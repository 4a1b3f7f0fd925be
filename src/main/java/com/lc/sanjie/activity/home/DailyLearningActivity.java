/*
 * Shows the daily learning item for one of two categories, reading (typeid 1) or words (typeid 2),
 * and lets the user add it to or remove it from the bookshelf. A tab tap sets typeid and runs
 * DailyLearningPost; on success the returned bean is stored and setView fills the title, the date
 * and the shelf button, then loads the item's page by id. The shelf button sends
 * DailyLearningInsertPost, and only its success flips bean.type and the button. onCreate uses
 * performClick on the reading tab, so the first load takes the same path as a tap.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.DailyLearningInsertPost;
import com.lc.sanjie.conn.DailyLearningPost;
import com.lc.sanjie.modle.DailyLearningBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

/*
 * 每日学习
 * */
public class DailyLearningActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.daily_learning_title)
    TextView daily_learning_title;
    @BoundView(R.id.daily_learning_time)
    TextView daily_learning_time;
    @BoundView(isClick = true, value = R.id.daily_learning_add)
    TextView daily_learning_add;
    @BoundView(isClick = true, value = R.id.daily_learning_ll_read)
    LinearLayout daily_learning_ll_read;
    @BoundView(isClick = true, value = R.id.daily_learning_ll_word)
    LinearLayout daily_learning_ll_word;
    @BoundView(R.id.daily_learning_web)
    WebView daily_learning_web;

    /**
     * Holds the current tab and is copied into the request by getData just before execute.
     */
    private int typeid = 1;//(1=阅读,2=字词)
    private DailyLearningBean bean;
    /**
     * A single request object is reused for both tabs; getData overwrites its typeid before each
     * execute.
     */
    private DailyLearningPost dailyLearningPost = new DailyLearningPost(new AsyCallBack<DailyLearningBean>() {
        @Override
        public void onSuccess(String toast, int type, Object o, DailyLearningBean bean) throws Exception {
            super.onSuccess(toast, type, o, bean);
            // The reply is stored in the activity field, because setView and the shelf button read
            // that field rather than the callback parameter.
            DailyLearningActivity.this.bean = bean;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_learing);
        setBack();
        setTitle("每日学习");
        setRightImg(R.mipmap.bookshelves);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title image opens MyBookcaseActivity through startVerifyActivity.
                startVerifyActivity(MyBookcaseActivity.class);
            }
        });
        // Runs onClick for the reading tab, which selects it, sets typeid to 1 and starts the
        // first fetch.
        daily_learning_ll_read.performClick();
    }

    private void setView() {
        // Nothing is shown until a reply has arrived.
        if (bean == null) return;
        daily_learning_title.setText(bean.title);
        daily_learning_time.setText("发布日期：" + bean.shijian);
        // Only 0 shows the yellow "add" state; any other value shows the grey "remove" state.
        if (bean.type == 0) {//(0=未收藏,1=已收藏)
            daily_learning_add.setText("加入我的书架");
            daily_learning_add.setBackground(getResources().getDrawable(R.drawable.bg_circle_yellow_5));
        } else {
            daily_learning_add.setText("移除我的书架");
            daily_learning_add.setBackground(getResources().getDrawable(R.drawable.bg_circle_grey_5));
        }
        // Runs on every reply, so switching tabs reapplies the settings and loads the newly shown
        // item's page.
        initWeb();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daily_learning_add:
                // Shelf taps are ignored until an item has loaded, since the request is built from
                // bean.
                if (bean == null) return;
                // 收藏状态在请求成功后切换
                learningInsert();
                break;
            case R.id.daily_learning_ll_read:
                // The two tabs' selected states are set as a pair, so exactly one tab is
                // highlighted.
                daily_learning_ll_read.setSelected(true);
                daily_learning_ll_word.setSelected(false);
                typeid = 1;
                getData();
                break;
            case R.id.daily_learning_ll_word:
                daily_learning_ll_read.setSelected(false);
                daily_learning_ll_word.setSelected(true);
                typeid = 2;
                getData();
                break;
        }
    }

    private void getData() {
        dailyLearningPost.typeid = typeid;
        dailyLearningPost.execute();
    }

    private void initWeb() {
        WebSettings settings = daily_learning_web.getSettings();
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
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        daily_learning_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the loading dialog from the Http helper, which onPageFinished or
                // onReceivedError then dismisses.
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
        // Loads the page for bean.id, the item most recently returned by DailyLearningPost.
        daily_learning_web.loadUrl("http://www.app-host.example/home/xuexi/web/id/" + bean.id);
    }

    /**
     * Sends the add/remove request for the shown item and its own typeid; the server decides the
     * result and the local state follows.
     */
    private void learningInsert() {
        // The bean shown when the request is sent is kept, so the reply can be checked against
        // what is shown at that time.
        final DailyLearningBean item = bean;
        DailyLearningInsertPost post = new DailyLearningInsertPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                // The shelf state flips only on success, so a failed request leaves the button
                // unchanged; a reply for an item no longer shown changes nothing.
                super.onSuccess(toast, type, o, s);
                // Compared by reference, not by id: the check fails whenever bean has been
                // reassigned since the request was sent.
                if (item != bean) return;
                // Here only 1 counts as shelved; any other value is switched to 1.
                if (bean.type == 1) {//(0=未收藏,1=已收藏)
                    bean.type = 0;
                    daily_learning_add.setText("加入我的书架");
                    daily_learning_add.setBackground(getResources().getDrawable(R.drawable.bg_circle_yellow_5));
                } else {
                    bean.type = 1;
                    daily_learning_add.setText("移除我的书架");
                    daily_learning_add.setBackground(getResources().getDrawable(R.drawable.bg_circle_grey_5));
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // The server's message is toasted here, not in onSuccess.
                UtilToast.show(toast);
            }
        });
        // The request carries the item's own id, typeid and title from the bean, not the typeid
        // field of the current tab.
        post.id = bean.id;
        post.typeid = bean.typeid;
        post.title = bean.title;
        post.execute();
    }
}
