/*
 * Fetches one activity by the "id" extra and fills its image, title, time, participant count and
 * sign-up button. The first successful reply also loads the activity's web page. A sign-up tap is
 * refused for the ended and already-signed-up codes. Otherwise a sign-up request is sent, and on
 * success the detail is fetched again so the button and count show the server's new values.
 */
package com.lc.sanjie.activity.home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.ActInsertPost;
import com.lc.sanjie.conn.ActivitiesDetailPost;
import com.lc.sanjie.modle.ActivitiesBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 活动详情: reads the "id" extra, shows the activity and its web page, and signs the user up.
 */
public class ActivitiesDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.act_detail_siv)
    SimpleDraweeView act_detail_siv;
    @BoundView(R.id.act_detail_tv_title)
    TextView act_detail_tv_title;
    @BoundView(R.id.act_detail_tv_time)
    TextView act_detail_tv_time;
    @BoundView(R.id.act_detail_tv_numb)
    TextView act_detail_tv_numb;
    @BoundView(R.id.act_detail_web)
    WebView act_detail_web;
    @BoundView(value = R.id.act_detail_tv_sign, isClick = true)
    TextView act_detail_tv_sign;

    /**
     * Stays empty when the extra is missing, and the detail request is still sent with it.
     */
    private String id = "";
    /**
     * Null until the first successful reply; onClick ignores taps while it is null, and onSuccess
     * uses it to detect the first reply.
     */
    private ActivitiesBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_detail);
        setBack();
        setTitle("活动详情");
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }

        getData();
    }

    private void getData() {
        // The one request object is reused; its id is set again before each send, on opening and
        // after a sign-up.
        activitiesDetailPost.id = id;
        activitiesDetailPost.execute();
    }

    private ActivitiesDetailPost activitiesDetailPost = new ActivitiesDetailPost(new AsyCallBack<ActivitiesBean>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ActivitiesBean activitiesBean) throws Exception {
            super.onSuccess(toast, type, o, activitiesBean);
            // The page is loaded only on the first reply; a reload after signing up only
            // refreshes the texts and the button.
            boolean first = bean == null;
            bean = activitiesBean;
            setView();
            if (first) {
                initWeb();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed first load leaves `bean` null, so the sign-up button does nothing.
            UtilToast.show(toast);
        }
    });

    private void setView() {
        act_detail_siv.setImageURI(bean.picurl);
        act_detail_tv_title.setText(bean.title);
        // Start and end times are joined with a dash after the label.
        act_detail_tv_time.setText("活动时间：" + bean.starttime + "-" + bean.endtime);
        // Only the number is coloured; the rest of the line is plain text.
        act_detail_tv_numb.setText(Html.fromHtml("<font color=\"#ed0000\">" + bean.num + "</font>人已参与"));

        // Same codes as the list badge (ActivitiesAdapter): 3 ended, 4 already signed up; any
        // other status may sign up.
        if (bean.type == 3) {
            act_detail_tv_sign.setText("已结束");
            act_detail_tv_sign.setTextColor(getResources().getColor(R.color.gray_999));
            act_detail_tv_sign.setBackgroundResource(R.drawable.bg_circle_greye3_5);
        } else if (bean.type == 4) {
            act_detail_tv_sign.setText("已报名");
            act_detail_tv_sign.setTextColor(getResources().getColor(R.color.white));
            act_detail_tv_sign.setBackgroundResource(R.drawable.bg_circle_green_5);
        } else {
            act_detail_tv_sign.setText("立即报名");
            act_detail_tv_sign.setTextColor(getResources().getColor(R.color.white));
            act_detail_tv_sign.setBackgroundResource(R.drawable.bg_circle_blue5);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_detail_tv_sign) {
            if (bean == null) return;
            // These refusals match the button states set in setView, so a grey or green button
            // shows a message instead of sending.
            if (bean.type == 3) {
                UtilToast.show("活动已结束");
                return;
            }
            if (bean.type == 4) {
                UtilToast.show("您已报名");
                return;
            }
            signUp();
        }
    }

    /**
     * A new request each time, so it sends the user id saved at the moment of the tap.
     */
    private void signUp() {
        ActInsertPost post = new ActInsertPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                // Shows the reply's data string, not the toast parameter.
                UtilToast.show(s);
                // The server gives the new status and count.
                getData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        // Uses the id from the loaded activity rather than the extra.
        post.id = bean.id;
        post.execute();
    }

    private void initWeb() {
        WebSettings settings = act_detail_web.getSettings();
        // Without settings, the page is not loaded.
        if (settings == null) return;
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // The wide viewport and overview mode fit the page to the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Keeps the page and its links inside this view.
        act_detail_web.setWebViewClient(new WebViewClient());
        // The page address ends with the activity's id.
        act_detail_web.loadUrl("http://learning.example/home/zhaosheng/web/id/" + bean.id);
    }
}
