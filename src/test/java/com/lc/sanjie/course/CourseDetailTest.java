/*
 * Robolectric tests for the course detail screens opened from the home page and the catalogue:
 * each course kind's tabs and texts, buying through login to order confirmation, and which page
 * reacts to chapter taps. homeCourse walks the home list's nested recyclers down to one course
 * row, and openDetail taps that row, follows the detail activity it starts and waits for the given
 * title, so most tests start with these two.
 */
package com.lc.sanjie.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.LoginActivity;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.home.CourseActivity;
import com.lc.sanjie.activity.home.CourseDetailActivity;
import com.lc.sanjie.activity.home.MakeSureOrderActivity;
import com.lc.sanjie.activity.learn.LearningActivity;
import com.lc.sanjie.view.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class CourseDetailTest extends AppTestCase {

    /** Course i of the home page's section (0 cloud, 1 offline, 2 trial). */
    static View homeCourse(MainActivty main, int section, int i) {
        RecyclerView home = main.findViewById(R.id.recycler_view);
        // Row 2 must exist before it is read, so this waits for the home list's three rows.
        waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 3);
        // Row 2 of the home list holds a list of sections, each holding a list of courses;
        // homeCourse(main, 0, 2) is the third course of the cloud section.
        RecyclerView sections = row(home, 2).findViewById(R.id.home_class_tv_rv);
        return row((RecyclerView) row(sections, section).findViewById(R.id.home_class_tv_rv), i);
    }

    /** Opens the detail of a home course and waits for its data. */
    static CourseDetailActivity openDetail(MainActivty main, int section, int i, String title) {
        homeCourse(main, section, i).performClick();
        CourseDetailActivity detail = follow(main, CourseDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains(title));
        return detail;
    }

    private static void selectTab(CourseDetailActivity detail, int i) {
        TabLayout tabs = detail.findViewById(R.id.course_detail_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
    }

    @Test
    public void cloudCourseDetailShowsItsTabsAndShares() {
        MainActivty main = launch();
        // on the home page, a quick swipe along a course's teacher list opens nothing; a tap on it opens the course
        View teachers = homeCourse(main, 0, 2).findViewById(R.id.item_course_rv_teacher);
        // A quick swipe from 80% to 20% of the teacher list's width is a scroll, so no activity
        // may start.
        swipe(teachers, teachers.getWidth() * 0.8f, teachers.getWidth() * 0.2f, 100);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The same start and end point make a tap, which opens the course.
        swipe(teachers, 20, 20, 100);
        CourseDetailActivity detail = follow(main, CourseDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("五年级数学思维训练"));
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("199.00", "原价:￥299.00", "128人已报名",
                "共3课次", "共12小时", "名师", "大纲", "简介", "教师", "评价", "第1讲", "试听", "王老师", "立即购买")));
        WebView intro = detail.findViewById(R.id.webview_wb);
        // The intro tab's web page belongs to course id 101.
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("/yunkecheng/web/id/101"));

        // Tab 3 is the appraisal tab; the pager follows the tab click to page 3.
        selectTab(detail, 3);
        ViewPager pager = detail.findViewById(R.id.course_detail_view_pager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(texts(root).contains("题目有难度，但是讲解细致。"));
        RatingBar stars = root.findViewById(R.id.order_appraise_rat);
        assertEquals(4f, stars.getSelectedNumber(), 0f);

        detail.findViewById(R.id.title_bar_btn_right).performClick();
        lastDialogView(R.id.qr_code_wx_img).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingAsksForLoginThenConfirmsTheOrder() {
        MainActivty main = launch();
        CourseDetailActivity detail = openDetail(main, 0, 1, "少儿英语自然拼读");
        // With nobody logged in the buy button starts login; after login the same button opens the
        // order confirmation.
        detail.findViewById(R.id.course_detail_tv_buy).performClick();
        LoginActivity login = follow(detail, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_et_pass)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(login::isFinishing);

        detail.findViewById(R.id.course_detail_tv_buy).performClick();
        MakeSureOrderActivity order = follow(detail, MakeSureOrderActivity.class);
        View root = order.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("少儿英语自然拼读"));
        assertTrue(texts(root).contains("129.00"));
    }

    @Test
    public void eachKindShowsItsOwnTabs() {
        MainActivty main = launch();
        // offline: a cloud class tab, and no buying once the classes have started
        CourseDetailActivity offline = openDetail(main, 1, 1, "五年级数学周末精品班");
        List<String> shown = texts(offline.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("南岗校区", "评价", "云课堂", "五年级数学思维训练", "已停止报名")));
        // The offline course has stopped taking sign-ups, so its buy button is gone.
        assertEquals(View.GONE, offline.findViewById(R.id.course_detail_tv_buy).getVisibility());

        // cloud trial: free, no appraisals, its chapters play
        CourseDetailActivity trial = openDetail(main, 2, 0, "五年级数学体验课");
        shown = texts(trial.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("免费", "共2课次", "共1小时", "立即报名")));
        assertFalse(shown.contains("评价"));
        // Row 1 of the trial's chapter list starts LearningActivity.
        row(trial.findViewById(R.id.recycler_view), 1).performClick();
        assertEquals(LearningActivity.class.getName(), shadowOf(trial).getNextStartedActivity().getComponent().getClassName());
        // with a cloud course's detail over it, only the page in front plays its chapter
        CourseDetailActivity cloud = openDetail(main, 0, 2, "五年级数学思维训练");
        row(cloud.findViewById(R.id.recycler_view), 1).performClick();
        assertEquals("101", shadowOf(cloud).getNextStartedActivity().getStringExtra("classId"));
        // The trial page stays under the cloud detail and starts nothing for the tap on the cloud
        // page.
        assertNull(shadowOf(trial).getNextStartedActivity());

        // course bag, from the catalogue: its courses first
        RecyclerView home = main.findViewById(R.id.recycler_view);
        GridView buttons = row(home, 0).findViewById(R.id.home_gv);
        // Item 3 of the home page's button grid opens the course catalogue.
        buttons.performItemClick(buttons.getChildAt(3), 3, 3);
        CourseActivity catalogue = follow(main, CourseActivity.class);
        RecyclerView bags = catalogue.findViewById(R.id.recycler_view);
        waitUntil(() -> bags.getAdapter().getItemCount() > 0);
        row(bags, 0).performClick();
        CourseDetailActivity bag = follow(catalogue, CourseDetailActivity.class);
        waitUntil(() -> texts(bag.getWindow().getDecorView()).contains("五年级全科提升包"));
        shown = texts(bag.getWindow().getDecorView());
        // The label sits directly after the course count in the screen's text order, so the bag
        // shows its courses first.
        assertEquals("包含课程", shown.get(shown.indexOf("共3课程") + 1));
        assertTrue(shown.containsAll(Arrays.asList("小学语文阅读与写作", "五年级英语阅读提升", "399.00")));
    }
}
