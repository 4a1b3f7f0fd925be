/*
 * Shows a teacher's profile: avatar and name in a header, plus a two-tab pager holding a
 * related-courses page and a teacher-intro page. The teacher id from the Intent's "id" extra is
 * sent with TeacherDetailPost. On success the response is stored and an intro page URL is built
 * from the returned id. That URL is posted on EventBus under INTOR_DATA and the course list under
 * ABOUT_DATA, for the pages to consume, and then the header is filled. On each tab change, the
 * selected page's class picks a height slot that is handed to the custom pager's resetHeight. A
 * separate pair of helpers can swap the pager for a web view and load the stored URL there.
 */
package com.lc.sanjie.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CoursePagerAdapter;
import com.lc.sanjie.conn.TeacherDetailPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.fragment.course.AboutFragment;
import com.lc.sanjie.fragment.course.AppraisalsFragment;
import com.lc.sanjie.fragment.course.IncludeFragment;
import com.lc.sanjie.fragment.course.IntorFragment;
import com.lc.sanjie.fragment.course.SynopsisFragment;
import com.lc.sanjie.fragment.course.TeacherFragment;
import com.lc.sanjie.view.CourserViewPager;
import com.lc.sanjie.view.NoScrollWebView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.teacher_detail_siv)
    SimpleDraweeView teacher_detail_siv;
    @BoundView(R.id.teacher_detail_tv_name)
    TextView teacher_detail_tv_name;
    @BoundView(R.id.course_detail_tab)
    TabLayout course_detail_tab;
    @BoundView(R.id.course_detail_view_pager)
    CourserViewPager course_detail_view_pager;
    @BoundView(R.id.webview_wb)
    NoScrollWebView webview_wb;
    /**
     * Filled in onSuccess; initWeb loads whatever this holds, so it shows the teacher page only
     * after a successful response.
     */
    private String webUrl = "";

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> list_Title = new ArrayList<>();
    IntorFragment intorFragment;
    AboutFragment aboutFragment;
    /**
     * Last successful response; setView reads its picture URL and nickname.
     */
    private TeacherDetailPost.Info infos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        setBack();
        setTitle("教师风采");
        id = getIntent().getStringExtra("id");

        // The numbers passed here are the constructors' own arguments; 4 also matches the slot
        // applied for AboutFragment in the page-change mapping.
        intorFragment = new IntorFragment(course_detail_view_pager, 1, 4);
        aboutFragment = new AboutFragment(course_detail_view_pager, 4);

        // Order here must line up with list_Title: index 0 is the courses page and index 1 is the
        // intro page.
        fragmentList.add(aboutFragment);
        fragmentList.add(intorFragment);
        list_Title.add("相关课程");
        list_Title.add("教师简介");
        // A limit of 6 exceeds the two pages, so neither page is dropped when off screen.
        course_detail_view_pager.setOffscreenPageLimit(6);
        course_detail_view_pager.setScrollable(false);
        course_detail_view_pager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title));
        course_detail_tab.setupWithViewPager(course_detail_view_pager);
        course_detail_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                Log.e("CourseDetail", "onPageSelected  index:" + index);
                // map the selected fragment's type to the pager's height slot
                int heightSlot = (fragmentList.get(index) instanceof SynopsisFragment ? 0 :
                        fragmentList.get(index) instanceof IntorFragment ? 1 :
                                fragmentList.get(index) instanceof TeacherFragment ? 2 :
                                        fragmentList.get(index) instanceof AppraisalsFragment ? 3 :
                                                fragmentList.get(index) instanceof AboutFragment ? 4 :
                                                        fragmentList.get(index) instanceof IncludeFragment ? 5 : index);
                // Worked example: selecting index 1 finds an IntorFragment and calls
                // resetHeight(1, 1); index 0 finds an AboutFragment and calls resetHeight(0, 4); a
                // page of any unlisted type falls back to its own index.
                course_detail_view_pager.resetHeight(index, heightSlot);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting the item the pager already starts on does not fire onPageSelected, so the slot
        // for the AboutFragment at index 0 (4) is applied by hand on the next line.
        course_detail_view_pager.setCurrentItem(0);
        course_detail_view_pager.resetHeight(0, 4);

        teacherDetailPost.id = id;
        teacherDetailPost.execute();
    }

    /**
     * Although declared after onCreate, this initializer runs at construction, so it does not
     * overwrite the id read from the Intent.
     */
    private String id = "";


    private TeacherDetailPost teacherDetailPost = new TeacherDetailPost(new AsyCallBack<TeacherDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, TeacherDetailPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            infos = info;
            // Kept for initWeb and also sent on the next line, so both paths use the same URL
            // built from the returned teacher id.
            webUrl = "http://school.example/home/fengcai/teacher_web/id/" + info.id;
            EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.INTOR_DATA, "http://school.example/home/fengcai/teacher_web/id/" + info.id));
            // The course list travels by event rather than a direct call to AboutFragment, so
            // delivery depends on that fragment being subscribed.
            EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.ABOUT_DATA, info.list));
            // The header is filled after both events are posted; setView reads the infos field
            // assigned above.
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private void setView() {
        // Guards against calls made before any response has been stored.
        if (infos == null) {
            return;
        }
        teacher_detail_siv.setImageURI(infos.picurl);
        teacher_detail_tv_name.setText(infos.nickname);
    }

    /**
     * Replaces the tab pager with the web view in the same layout area.
     */
    private void showWeb() {
        webview_wb.setVisibility(View.VISIBLE);
        course_detail_view_pager.setVisibility(View.GONE);

        webview_wb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // keep the parent from taking over the web view's touch events
                ((WebView) v).requestDisallowInterceptTouchEvent(true);

                // Returning false lets the web view still handle the touch itself (scrolling,
                // taps); the listener only blocks interception by ancestors.
                return false;
            }
        });
    }

    private void initWeb() {
        showWeb();
        webview_wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Paired with the dismiss call in onPageFinished, so each page load opens and
                // closes the same indicator.
                Http.getInstance().show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Http.getInstance().dismiss();
                super.onPageFinished(view, url);
                Log.e("WebViewActivity", "ContentHeight:" + webview_wb.getContentHeight());
                Log.e("WebViewActivity", "Scale:" + webview_wb.getScale());
                Log.e("WebViewActivity", "Height:" + webview_wb.getHeight());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any resource error reported here shows the toast, which may include a failure of
                // a sub-resource rather than the page itself.
                UtilToast.show("加载失败");
                super.onReceivedError(view, request, error);
            }
        });
        webview_wb.loadUrl(webUrl);
    }


    @Override
    public void onClick(View v) {

    }


}
