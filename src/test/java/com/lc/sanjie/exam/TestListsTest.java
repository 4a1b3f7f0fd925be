package com.lc.sanjie.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lc.sanjie.R;

import org.junit.Test;

/** J23: the test tab's four lists from the server, tests and homework split into unfinished and finished. */
public class TestListsTest extends ExamCase {

    @Test
    public void fourListsWithFinishedFilter() {
        openTestTab();
        waitUntil(() -> texts(rows).contains("五年级数学单元测验"));
        assertTrue(texts(rows).contains("综合能力测试（全题型）"));
        assertTrue(texts(rows).contains("去完成"));

        main.findViewById(R.id.test_tv_finish).performClick();
        waitUntil(() -> texts(rows).contains("四年级数学周测"));
        assertTrue(texts(rows).contains("50分"));

        // no homework is handed in yet
        main.findViewById(R.id.test_ll_home_work).performClick();
        // The empty view sits two levels above the list, in the tab's layout.
        View empty = ((View) rows.getParent().getParent()).findViewById(R.id.tv_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.test_tv_not_finish).performClick();
        // Switching back to unfinished shows the two homework items not yet handed in.
        waitUntil(() -> texts(rows).contains("语文课后作业（第三课）"));
        assertTrue(texts(rows).contains("英语课后作业（Unit 2）"));

        main.findViewById(R.id.test_ll_collect).performClick();
        waitUntil(() -> texts(rows).contains("0除以任何数都得0。"));
        // The collection list hides the finished/unfinished switch.
        assertEquals(View.GONE, main.findViewById(R.id.test_ll_finish).getVisibility());
        // Only one collected question is seeded.
        assertEquals(1, rows.getAdapter().getItemCount());

        // the handed-in test 705 left two wrong answers in the wrong book
        main.findViewById(R.id.test_ll_wrong).performClick();
        waitUntil(() -> texts(rows).contains("下列哪些是偶数？"));
        assertTrue(texts(rows).contains("移除"));
        // The two wrong answers from 705 are the book's only rows.
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
