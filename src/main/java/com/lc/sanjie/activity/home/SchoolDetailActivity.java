/*
 * Shows a campus detail screen: header fields, a web page for the campus introduction, and a list
 * of courses on sale. onResume sends SchoolDetailPost with the id from the intent. On success it
 * posts the page address and the course list on the EventBus for the two fragments, loads the same
 * address into the activity's own WebView, fills the CourseAdapter and then fills the header
 * through setView(). A two-page ViewPager and a TabLayout pick which of the WebView and the course
 * RecyclerView is visible; page 0 shows the web page. The header phone icon opens the dialer.
 */
package com.lc.sanjie.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CourseAdapter;
import com.lc.sanjie.adapter.CoursePagerAdapter;
import com.lc.sanjie.conn.SchoolDetailPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.fragment.course.AboutFragment;
import com.lc.sanjie.fragment.course.AppraisalsFragment;
import com.lc.sanjie.fragment.course.IncludeFragment;
import com.lc.sanjie.fragment.course.IntorFragment;
import com.lc.sanjie.fragment.course.SynopsisFragment;
import com.lc.sanjie.fragment.course.TeacherFragment;
import com.lc.sanjie.modle.CourseItem;
import com.lc.sanjie.view.CourserViewPager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 校区详情
 */
public class SchoolDetailActivity extends BaseActivity implements View.OnClickListener {

    private String id;
    /**
     * Last successful response; setView() reads it and does nothing while it is still null.
     */
    private SchoolDetailPost.Info infos;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> list_Title = new ArrayList<>();

    /**
     * Its callback touches the WebView, the adapter and the header views, so it must only run
     * after onCreate has bound them; here it is first sent from onResume.
     */
    private SchoolDetailPost schoolDetailPost = new SchoolDetailPost(new AsyCallBack<SchoolDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, SchoolDetailPost.Info info) throws Exception {
            super.onSuccess(toast, type, object, info);

            // Stored before setView() is called at the end, since setView() reads the field and
            // not the parameter.
            infos = info;

            // Subscribers receive the page address built from the campus id, then the course list;
            // the ordering matches the two pages of the ViewPager.
            EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.INTOR_DATA, "http://school-portal.example/home/xiaoqu/web/id/" + info.id));
            EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.ABOUT_DATA, info.list));

            school_detail_web.loadUrl("http://school-portal.example/home/xiaoqu/web/id/" + info.id);

            // The list field keeps the same instance that onCreate handed to the adapter.
            list.clear();
            list.addAll(info.list);
            adapter.setList(list);

            adapter.setList(info.list);

            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);

            UtilToast.show(toast);
        }
    });

    private void setView() {
        if (null == infos) {
            return;
        }

        // The address is the four parts joined with no separator, for example "A" + "B" + "C" +
        // "No. 5" gives "ABCNo. 5".
        school_detail_siv.setImageURI(infos.picurl);
        school_detail_tv_name.setText(infos.title);
        school_detail_tv_address.setText(infos.pname + infos.cname + infos.aname + infos.address);
        school_detail_tv_phone.setText(infos.tel);
    }

    @BoundView(R.id.school_detail_tab)
    TabLayout school_detail_tab;
    @BoundView(R.id.school_detail_ll_tab)
    LinearLayout school_detail_ll_tab;
    @BoundView(R.id.school_detail_view_pager)
    CourserViewPager school_detail_view_pager;
    @BoundView(R.id.school_detail_web)
    WebView school_detail_web;
    @BoundView(R.id.school_detail_siv)
    SimpleDraweeView school_detail_siv;
    @BoundView(R.id.school_detail_tv_name)
    TextView school_detail_tv_name;
    @BoundView(R.id.school_detail_tv_address)
    TextView school_detail_tv_address;
    @BoundView(R.id.school_detail_tv_phone)
    TextView school_detail_tv_phone;
    @BoundView(isClick = true, value = R.id.school_detail_iv)
    ImageView school_detail_iv;
    @BoundView(R.id.school_detail_web_rv)
    RecyclerView school_detail_web_rv;

    private CourseAdapter adapter;
    private List<CourseItem> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);
        setBack();
        setTitle("校区详情");

        id = getIntent().getStringExtra("id");

        initTab();
        initWeb();

        school_detail_web_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        school_detail_web_rv.setHasFixedSize(true);
        school_detail_web_rv.setNestedScrollingEnabled(false);
        adapter = new CourseAdapter(this);
        school_detail_web_rv.setAdapter(adapter);
        adapter.setList(list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, so coming back to the screen reloads the data and returns the
        // pager to its first page.
        schoolDetailPost.id = id;
        schoolDetailPost.execute();

        school_detail_view_pager.setCurrentItem(0);
    }

    private void initTab() {

        // The two fragments share the pager; list order sets the page index, so the intro is page
        // 0 and the course list is page 1, matching the titles added below.
        intorFragment = new IntorFragment(school_detail_view_pager, 1, 4);
        aboutFragment = new AboutFragment(school_detail_view_pager, 4);

        fragmentList.add(intorFragment);
        fragmentList.add(aboutFragment);

        list_Title.add("校区详情");
        list_Title.add("在售课程");

        // The limit is above the page count of two, so both fragments stay alive while switching.
        school_detail_view_pager.setOffscreenPageLimit(6);
        // Turns off swiping on the custom pager, so page changes come from code or the tabs.
        school_detail_view_pager.setScrollable(false);

        school_detail_view_pager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title));

        //viewpager滑动监听
        school_detail_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("CourseDetail", "onPageSelected");

                // Page 0 shows the activity's WebView; any other page shows the course
                // RecyclerView instead.
                if (position == 0) {
                    school_detail_web.setVisibility(View.VISIBLE);
                    school_detail_web_rv.setVisibility(View.GONE);
                } else {
                    school_detail_web.setVisibility(View.GONE);
                    school_detail_web_rv.setVisibility(View.VISIBLE);
                }

                // The height slot comes from the fragment's type, not its position; with this
                // list, selecting page 1 finds an AboutFragment and calls resetHeight(1, 4), and
                // page 0 gives resetHeight(0, 1). Only a type missing from the chain falls back to
                // the position.
                int h = 0;
                if (fragmentList.get(position) instanceof SynopsisFragment) {
                    h = 0;
                } else if (fragmentList.get(position) instanceof IntorFragment) {
                    h = 1;
                } else if (fragmentList.get(position) instanceof TeacherFragment) {
                    h = 2;
                } else if (fragmentList.get(position) instanceof AppraisalsFragment) {
                    h = 3;
                } else if (fragmentList.get(position) instanceof AboutFragment) {
                    h = 4;
                } else if (fragmentList.get(position) instanceof IncludeFragment) {
                    h = 5;
                } else {
                    h = position;
                }

                //重新设置viewpager高度
                school_detail_view_pager.resetHeight(position, h);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //添加切换监听
        school_detail_view_pager.setCurrentItem(0);
        // Sets the height for the first page by hand, since onPageSelected does not run for the
        // starting page: the intro, height slot 1.
        school_detail_view_pager.resetHeight(0, 1);
        school_detail_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Repeats the visibility switch of onPageSelected for tab taps, so either path
                // gives the same view for the same index.
                if (tab.getPosition() == 0) {
                    school_detail_web.setVisibility(View.VISIBLE);
                    school_detail_web_rv.setVisibility(View.GONE);
                } else {
                    school_detail_web.setVisibility(View.GONE);
                    school_detail_web_rv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Sets the starting state for page 0 before any selection callback has run.
        school_detail_web.setVisibility(View.VISIBLE);
    }

    AboutFragment aboutFragment;
    IntorFragment intorFragment;

    private void initWeb() {

        // Without settings the method returns before any client is installed.
        WebSettings ws = school_detail_web.getSettings();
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

        //自适应屏幕
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        ws.setDefaultTextEncodingName("UTF-8");

        school_detail_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
                return super.shouldOverrideUrlLoading(view, req);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // show() and dismiss() are wrapped so that any exception from the helper is
                // dropped and does not escape the WebView callback.
                try {
                    Http.getInstance().show();
                } catch (Exception e) {

                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                try {
                    Http.getInstance().dismiss();
                } catch (Exception e) {

                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                // Dismissing here as well means the indicator from onPageStarted is not left
                // showing after a failed load.
                UtilToast.show("加载失败");

                super.onReceivedError(view, request, error);

                try {
                    Http.getInstance().dismiss();
                } catch (Exception e) {

                }

            }
        });
        school_detail_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

        });
    }

    @Override
    public void onClick(View view) {
        // ACTION_DIAL opens the dialer with the number already filled in, read from the header
        // text that setView() set; the call itself is left to the user.
        if (view.getId() == R.id.school_detail_iv) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + school_detail_tv_phone.getText().toString().trim()));
            startActivity(intent);
        }
    }
}
