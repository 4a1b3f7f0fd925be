/*
 * Robolectric tests for the learn tab of MainActivty. Each test launches the main screen, opens
 * one sub-tab (schedule, cloud courses, offline classes or bought materials), checks the texts in
 * its list, and then usually follows a row to the next screen. The learnTab helper holds the
 * shared path: login, tab click, sub-tab click, and a wait until the visible page's list has rows,
 * so no assertion runs against an empty list. One test instead opens the tab while logged out and
 * checks that logging in replaces MainActivty with a fresh instance.
 */
package com.lc.sanjie.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.home.DataBaseDetailActivity;
import com.lc.sanjie.activity.learn.CourseDetailOwnActivity;
import com.lc.sanjie.activity.learn.LearningActivity;
import com.lc.sanjie.activity.learn.RecordingDetailActivity;
import com.lc.sanjie.view.MyJzvdStd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class LearnTabTest extends AppTestCase {

    /** Logs the seeded user in and opens the learn tab's sub-tab; its page once it shows rows. */
    private static View learnTab(MainActivty main, int tab) {
        // Login comes first because, when logged out, tapping the learn tab only raises a toast,
        // as learnTabOpenedLoggedOutListsCoursesAfterLogin shows.
        login(main, "13800138000", "123456");
        main.findViewById(R.id.main_ll_learn).performClick();
        // The sub-tab buttons exist only after the learn tab has built its views, so the click
        // waits for the view to appear; clicking earlier would call performClick on null.
        waitUntil(() -> main.findViewById(tab) != null);
        main.findViewById(tab).performClick();
        ViewGroup content = main.findViewById(R.id.learn_content);
        // A one-element array lets the lambda below hand the found page out, since a plain local
        // captured by a lambda must be effectively final.
        View[] page = new View[1];
        waitUntil(() -> {
            // The loop keeps the last visible child of learn_content, so if several children were
            // visible the later one would win.
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                    page[0] = content.getChildAt(i);
                }
            }
            RecyclerView list = page[0] == null ? null : page[0].findViewById(R.id.recycler_view);
            // The wait ends only when the visible page has a recycler_view whose adapter holds at
            // least one row; a null page, a missing list or an empty adapter keeps it waiting.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return page[0];
    }

    @Test
    public void scheduleShowsTodaysClasses() {
        MainActivty main = launch();
        View page = learnTab(main, R.id.learn_ll_schedule);
        assertTrue(texts(page).containsAll(Arrays.asList("五年级数学周末精品班", "09:00-11:00", "王老师",
                "南岗校区 哈尔滨市南岗区西大直街92号", "第3次上课 还剩 3 课次")));
    }

    @Test
    public void learnTabOpenedLoggedOutListsCoursesAfterLogin() {
        MainActivty main = launch();
        main.findViewById(R.id.main_ll_learn).performClick();
        // When logged out, the tap yields only the login-required toast, so the wait is on that
        // exact text.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        login(main, "13800138000", "123456");
        // Going back after login finishes this MainActivty and starts another one, so the rest of
        // the test works on the instance returned by follow.
        returnTo(main);
        assertTrue(main.isFinishing());
        MainActivty fresh = follow(main, MainActivty.class);
        fresh.findViewById(R.id.main_ll_learn).performClick();
        waitUntil(() -> fresh.findViewById(R.id.learn_ll_clouds) != null);
        fresh.findViewById(R.id.learn_ll_clouds).performClick();
        waitUntil(() -> texts(fresh.findViewById(R.id.learn_content)).contains("五年级数学思维训练"));
    }

    @Test
    public void cloudCourseOpensItsChaptersAndPlaysOne() {
        MainActivty main = launch();
        View page = learnTab(main, R.id.learn_ll_clouds);
        assertTrue(texts(page).containsAll(Arrays.asList("五年级数学思维训练", "总课时：3个 | 已看完：1个")));
        // Row 0 is the course asserted above, and its click starts RecordingDetailActivity.
        row(page.findViewById(R.id.recycler_view), 0).performClick();
        RecordingDetailActivity chapters = follow(main, RecordingDetailActivity.class);
        View root = chapters.getWindow().getDecorView();
        // The chapter rows arrive after the screen opens, so the test waits for one progress label
        // before asserting the whole set; asserting at once would race the load.
        waitUntil(() -> texts(root).contains("已完成 40%"));
        assertTrue(texts(root).containsAll(Arrays.asList("第1讲", "已完成 100%", "第2讲", "第3讲", "已完成 0%")));

        // Row 1 is the second chapter, and its click opens LearningActivity, whose player must be
        // given that chapter's video.
        row(chapters.findViewById(R.id.recording_detail_rv), 1).performClick();
        LearningActivity learning = follow(chapters, LearningActivity.class);
        MyJzvdStd player = learning.findViewById(R.id.learning_jzvd);
        waitUntil(() -> player.jzDataSource != null);
        // String.valueOf turns a null URL into the text "null", so the assertion fails instead of
        // throwing.
        assertTrue(String.valueOf(player.jzDataSource.getCurrentUrl()).endsWith("/files/video1012.mp4"));
    }

    @Test
    public void offlineClassShowsAttendance() {
        MainActivty main = launch();
        View page = learnTab(main, R.id.learn_ll_off_line);
        assertTrue(texts(page).containsAll(Arrays.asList("五年级数学周末精品班", "南岗校区 哈尔滨市南岗区西大直街92号")));
        row(page.findViewById(R.id.recycler_view), 0).performClick();
        CourseDetailOwnActivity own = follow(main, CourseDetailOwnActivity.class);
        View root = own.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("五年级数学周末精品班"));
        List<String> shown = texts(root);
        // Each count is the text just before its label, so it is read at indexOf(label) - 1; if
        // the label were missing, indexOf gives -1 and get(-2) throws.
        assertEquals("6", shown.get(shown.indexOf("全部课次") - 1));
        assertEquals("1", shown.get(shown.indexOf("缺勤") - 1));

        // Filtering to absences must leave exactly the one missed session.
        own.findViewById(R.id.course_detail_own_ll_un_attendance).performClick();
        RecyclerView sessions = own.findViewById(R.id.course_detail_own_rv);
        assertEquals(1, sessions.getAdapter().getItemCount());
        assertTrue(texts(row(sessions, 0)).containsAll(Arrays.asList("1.第2次课", "缺勤")));
    }

    @Test
    public void boughtMaterialsOpenTheirDetail() {
        MainActivty main = launch();
        View page = learnTab(main, R.id.learn_ll_info);
        assertTrue(texts(page).containsAll(Arrays.asList("五年级数学期末试卷", "文件类型:PDF")));
        row(page.findViewById(R.id.recycler_view), 0).performClick();
        // The detail screen is not built here; the test only checks the intent the row click
        // started, meaning its target class and the material id extra.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DataBaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("401", next.getStringExtra("id"));
    }
}
