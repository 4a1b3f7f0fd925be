/*
 * Runs each home-page job from a fresh launch: search with hot words and history, the teacher and
 * student showcases, nearby schools on the map, activity sign-up with its record, and the bodega
 * list. Grid buttons are reached by position through tapHomeButton (5 students, 6 teachers, 7
 * nearby schools, 8 bodega) and list rows through tapRow; the catalogue test uses both as well.
 * Steps poll with waitUntil for content loaded from the server. They then assert on texts, started
 * intents, loaded web URLs, map state or the server's stored rows.
 */
package com.lc.sanjie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.WebViewActivity;
import com.lc.sanjie.activity.home.ActivitiesActivity;
import com.lc.sanjie.activity.home.ActivitiesDetailActivity;
import com.lc.sanjie.activity.home.BodegaActivity;
import com.lc.sanjie.activity.home.BodegaDetailActivity;
import com.lc.sanjie.activity.home.NearSchoolActivity;
import com.lc.sanjie.activity.home.RegistrationRecordActivity;
import com.lc.sanjie.activity.home.SchoolDetailActivity;
import com.lc.sanjie.activity.home.SearchActivity;
import com.lc.sanjie.activity.home.SearchResultActivity;
import com.lc.sanjie.activity.home.StudentStyleActivity;
import com.lc.sanjie.activity.home.TeacherDetailActivity;
import com.lc.sanjie.activity.home.TeacherStyleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The home page's jobs (J8, J11 to J14), each from the start of the app against the backend stand-in.
 */
public class HomeJobsTest extends AppTestCase {

    @Test
    public void searchShowsHotWordsKeepsHistoryAndFindsCourses() {
        MainActivty main = launch();
        waitUntil(() -> main.findViewById(R.id.home_ll_search) != null);
        main.findViewById(R.id.home_ll_search).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        View hot = search.findViewById(R.id.search_hot_fl);
        waitUntil(() -> !texts(hot).isEmpty());
        // Only the first three hot words are compared.
        assertEquals(Arrays.asList("数学", "英语口语", "作文"), texts(hot).subList(0, 3));

        ((EditText) search.findViewById(R.id.search_et)).setText("物理");
        search.findViewById(R.id.search_iv_search).performClick();
        // History is updated by the tap itself, before the result screen is followed.
        assertEquals(Arrays.asList("物理"), texts(search.findViewById(R.id.search_history_fl)));
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("初二物理力学专题") && shown.contains("初二物理实验班"));
        // a tap on an offline class's teacher list opens it as an offline class
        layOut(list);
        View offline = list.getChildAt(0);
        for (int i = 1; !texts(offline).contains("初二物理实验班"); i++) {
            offline = list.getChildAt(i);
        }
        // A short swipe on the row's teacher list must start an activity carrying id 205 and the
        // offline course type.
        swipe(offline.findViewById(R.id.item_course_rv_teacher), 20, 20, 50);
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals("205", opened.getStringExtra("id"));
        assertEquals(GlobalConstant.COURSE_OFFLINE, opened.getIntExtra("type", 0));

        main.findViewById(R.id.home_ll_search).performClick();
        SearchActivity again = follow(main, SearchActivity.class);
        // A new search screen still shows the earlier keyword, so history outlives the screen that
        // added it.
        assertEquals(Arrays.asList("物理"), texts(again.findViewById(R.id.search_history_fl)));
    }

    @Test
    public void teacherStyleOpensTeacherDetailAndStudentStyleOpensItsPage() {
        MainActivty main = launch();
        tapHomeButton(main, 6);
        TeacherStyleActivity teachers = follow(main, TeacherStyleActivity.class);
        RecyclerView list = teachers.findViewById(R.id.recycler_view);
        // The list holds five teachers. Row 2's detail must list its related courses and an intro
        // tab.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        tapRow(list, 2);
        TeacherDetailActivity teacher = follow(teachers, TeacherDetailActivity.class);
        View root = teacher.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("少儿英语自然拼读"));
        assertEquals("Emily老师", ((TextView) teacher.findViewById(R.id.teacher_detail_tv_name)).getText().toString());
        assertTrue(texts(root).containsAll(Arrays.asList("相关课程", "教师简介", "高二英语语法全解", "英语口语情景班")));
        ViewPager pager = teacher.findViewById(R.id.course_detail_view_pager);
        ((TabLayout) teacher.findViewById(R.id.course_detail_tab)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        WebView intro = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.webview_wb) != null) {
                intro = pager.getChildAt(i).findViewById(R.id.webview_wb);
            }
        }
        // The intro page loads the teacher web page for id 3.
        assertTrue(shadowOf(intro).getLastLoadedUrl().endsWith("/fengcai/teacher_web/id/3"));

        tapHomeButton(main, 5);
        StudentStyleActivity students = follow(main, StudentStyleActivity.class);
        RecyclerView rows = students.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        tapRow(rows, 1);
        WebViewActivity page = follow(students, WebViewActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains("学员风采"));
        // Row 1 opens the shared web screen, titled for student showcases, with the page for id
        // 652.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view_wb)).getLastLoadedUrl().endsWith("/fengcai/web/id/652"));
    }

    @Test
    public void nearSchoolsShowOnTheMapAndOpenSchoolDetail() {
        // The location is supplied through system properties, and the map's camera must centre on
        // exactly these coordinates. They are cleared in finally so later tests don't inherit
        // them.
        System.setProperty("sanjie.location.latitude", "45.76");
        System.setProperty("sanjie.location.longitude", "126.63");
        try {
            MainActivty main = launch();
            NearSchoolActivity near = null;
            for (int visit = 0; visit < 2; visit++) {   // each visit's own map shows the schools
                tapHomeButton(main, 7);
                near = follow(main, NearSchoolActivity.class);
                AMap map = ((MapView) near.findViewById(R.id.near_school_map)).getMap();
                // Waits for all four school markers and a camera target. Marker 1 is the second
                // school, 道里校区.
                waitUntil(() -> map.getMapScreenMarkers().size() == 4 && map.getCameraPosition().target != null);
                assertEquals("道里校区", map.getMapScreenMarkers().get(1).getTitle());
                // A 1e-9 tolerance means the centre must equal the supplied location, not merely a
                // point near it.
                assertEquals(45.76, map.getCameraPosition().target.latitude, 1e-9);
                assertEquals(126.63, map.getCameraPosition().target.longitude, 1e-9);
            }
            assertTrue(texts(near.getWindow().getDecorView()).contains("相关校区4个"));
            // Row 1 of the school list is the same school as marker 1, so its detail shows that
            // campus's address and courses.
            tapRow(near.findViewById(R.id.recycler_view), 1);
            SchoolDetailActivity school = follow(near, SchoolDetailActivity.class);
            View root = school.getWindow().getDecorView();
            waitUntil(() -> texts(root).contains("道里校区"));
            assertTrue(texts(root).contains("黑龙江省哈尔滨市道里区中央大街120号"));
            ((TabLayout) school.findViewById(R.id.school_detail_tab)).getTabAt(1).select();
            waitUntil(() -> true);
            assertTrue(texts(school.findViewById(R.id.school_detail_web_rv)).containsAll(Arrays.asList("小学作文提高班", "初三化学中考班")));
        } finally {
            System.clearProperty("sanjie.location.latitude");
            System.clearProperty("sanjie.location.longitude");
        }
    }

    @Test
    public void activitySignUpIsStoredAndShownInTheRecord() throws Exception {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        // After login the home tab is selected again before its activities section is looked for.
        main.findViewById(R.id.main_ll_home).performClick();
        waitUntil(() -> main.findViewById(R.id.home_act_tv_more) != null);
        main.findViewById(R.id.home_act_tv_more).performClick();
        ActivitiesActivity activities = follow(main, ActivitiesActivity.class);
        RecyclerView list = activities.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(list).containsAll(Arrays.asList("春季班招生报名", "进行中", "86人已参与", "即将开始")));

        tapRow(list, 0);
        ActivitiesDetailActivity detail = follow(activities, ActivitiesDetailActivity.class);
        TextView sign = detail.findViewById(R.id.act_detail_tv_sign);
        // Text in the title marks the detail as loaded before the sign-up label is checked.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.act_detail_tv_title)).length() > 0);
        assertEquals("立即报名", sign.getText().toString());
        sign.performClick();
        waitUntil(() -> sign.getText().toString().equals("已报名"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Worked: the participant count goes from the list's 86 to 87 after signing up.
        assertEquals("87人已参与", ((TextView) detail.findViewById(R.id.act_detail_tv_numb)).getText().toString());
        // The newest signup row is the last one; it must record member 1 and activity 501.
        JSONObject stored = server.stored("signups").getJSONObject(server.stored("signups").length() - 1);
        assertEquals("1", stored.getString("member"));
        assertEquals("501", stored.getString("activity"));

        // The list screen's title-bar right button opens the registration record, which must
        // include this activity among its two rows.
        activities.findViewById(R.id.title_bar_txt_right).performClick();
        RegistrationRecordActivity record = follow(activities, RegistrationRecordActivity.class);
        RecyclerView rows = record.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows).containsAll(Arrays.asList("春季班招生报名", "数学竞赛集训报名")));
    }

    @Test
    public void bodegaListOpensItemDetail() {
        MainActivty main = launch();
        tapHomeButton(main, 8);
        BodegaActivity bodega = follow(main, BodegaActivity.class);
        RecyclerView list = bodega.findViewById(R.id.recycler_view);
        // The list holds four items. Row 2 opens the desk-lamp detail, whose page URL ends with id
        // 553.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        tapRow(list, 2);
        BodegaDetailActivity detail = follow(bodega, BodegaDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("护眼台灯", "无频闪，三档调光。")));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.bodege_web)).getLastLoadedUrl().endsWith("/zahuopu/web/id/553"));
    }

    /** Taps the home page's button at that grid position. */
    static void tapHomeButton(MainActivty main, int position) {
        // performItemClick needs the child view at the position, so the wait requires the grid to
        // have more children than the position.
        waitUntil(() -> main.findViewById(R.id.home_gv) != null
                && ((GridView) main.findViewById(R.id.home_gv)).getChildCount() > position);
        GridView grid = main.findViewById(R.id.home_gv);
        // Clicking through the grid calls its item listener with that child view, its position and
        // its adapter id, as a touch would.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }

    /** Taps a row of a list, laid out first as on a screen. */
    static void tapRow(RecyclerView rows, int position) {
        // A list that was never laid out has width 0 and creates no holders. It is therefore
        // measured and laid out at exactly 720 × 2000 px first.
        if (rows.getWidth() == 0) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 2000);
        }
        // Scrolling brings the row into the laid-out range. Its holder appears only after layout,
        // so it is awaited before the click.
        rows.scrollToPosition(position);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
