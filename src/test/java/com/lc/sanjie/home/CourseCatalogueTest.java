/*
 * Opens the catalogue from home grid positions 2 (cloud courses) and 1 (offline courses) and
 * checks its paged list and popup filters against the server's data. waitForPopup finds each
 * filter popup as the last window holding an rv_right list, and choices in it are picked through
 * HomeJobsTest.tapRow. titles() reads each row's title by scrolling to it, because a RecyclerView
 * only binds rows near its visible part. Every filter change is awaited through the list's item
 * count before titles are compared.
 */
package com.lc.sanjie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.home.CourseActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J9: the course catalogue from the home page's buttons, its filters (popups) and paged lists.
 */
public class CourseCatalogueTest extends AppTestCase {

    @Test
    public void cloudCoursesLoadMoreAndFilterByGradeAndSubject() {
        MainActivty main = launch();
        CourseActivity course = open(main, 2);
        RecyclerView list = course.findViewById(R.id.recycler_view);
        // The first page holds 10 courses.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(9);
        View refresh = course.findViewById(R.id.smartRefreshLayout);
        // The layout's height is read after this wait, since the drag positions below depend on
        // it.
        waitUntil(() -> true);
        // With the last row shown, this drags upward by 600 px from 10 px above the bottom to load
        // the next page: 10 + 2 = 12 items.
        drag(refresh, refresh.getHeight() - 10, refresh.getHeight() - 610);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        course.findViewById(R.id.clouds_course_ll_class).performClick();
        View popup = waitForPopup(course);
        HomeJobsTest.tapRow(popup.findViewById(R.id.rv_right), 4);   // 小学 五年级
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("五年级数学思维训练", "小学语文阅读与写作", "五年级英语阅读提升"), titles(list));

        course.findViewById(R.id.clouds_course_ll_course).performClick();
        popup = waitForPopup(course);
        // The subject's row is found by its index in the popup's texts, so this relies on the
        // popup showing one text per row, in order.
        HomeJobsTest.tapRow(popup.findViewById(R.id.rv_right), texts(popup).indexOf("数学"));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("五年级数学思维训练"), titles(list));
        // The filter bar now shows both chosen labels.
        assertTrue(texts(course.findViewById(R.id.course_clouds_ll)).containsAll(Arrays.asList("五年级", "数学")));
    }

    @Test
    public void offlineCoursesFilterByCampusFromServerAndByTime() {
        CourseActivity course = open(launch(), 1);
        RecyclerView list = course.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        course.findViewById(R.id.course_offline_ll_location).performClick();
        View popup = waitForPopup(course);
        // The campus choices come from the server, with the all-campuses entry at position 0.
        assertEquals(Arrays.asList("全部校区", "南岗校区", "道里校区", "香坊校区", "松北校区"), texts(popup));
        HomeJobsTest.tapRow(popup.findViewById(R.id.rv_right), 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("五年级数学周末精品班", "小升初数学集训营", "高二英语写作班"), titles(list));

        View time = course.findViewById(R.id.course_offline_ll_time);
        time.performClick();
        HomeJobsTest.tapRow(waitForPopup(course).findViewById(R.id.rv_right), 1);   // 近一周
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("五年级数学周末精品班"), titles(list));
        // The time header takes the chosen label. Choosing entry 0 below puts back its default
        // label.
        assertEquals(Arrays.asList("近一周"), texts(time));
        time.performClick();
        HomeJobsTest.tapRow(waitForPopup(course).findViewById(R.id.rv_right), 0);   // 全部
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("时间"), texts(time));
    }

    private static CourseActivity open(MainActivty main, int position) {
        HomeJobsTest.tapHomeButton(main, position);
        return follow(main, CourseActivity.class);
    }

    /** The shown filter popup (the last window holding a list of choices). */
    private static View waitForPopup(Activity activity) {
        // Robolectric's window manager shadow lists the views added as windows, popups included,
        // in the order they were added.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        waitUntil(() -> !windows.getViews().isEmpty()
                && windows.getViews().get(windows.getViews().size() - 1).findViewById(R.id.rv_right) != null);
        // Taking the last view picks the newest popup even when earlier windows are still
        // attached.
        return windows.getViews().get(windows.getViews().size() - 1);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position first makes its holder exist;
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            list.scrollToPosition(i);
            waitUntil(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.item_course_tv_title)).getText().toString());
        }
        return titles;
    }
}
