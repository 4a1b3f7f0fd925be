/*
 * Hands in test 701, row 1 of the unfinished list, with three of five answers right. It then
 * follows that score through the finished list, the result screen, the step-by-step resolutions,
 * the wrong book and the collection. The wrong book and the collection reuse the test tab's shared
 * list, switched by the tab's buttons. The last part turns the network off to show that collecting
 * is ignored until a detail has loaded. Checks mostly wait on screen texts, because each page
 * loads from the server.
 */
package com.lc.sanjie.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.lc.sanjie.R;
import com.lc.sanjie.activity.test.CollectResolutionActivity;
import com.lc.sanjie.activity.test.TestActivity;
import com.lc.sanjie.activity.test.TestResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * J25: test 701 handed in is scored by the server; its result, the resolution of its questions,
 * the wrong book (detail, removing) and the collection (detail, taking out).
 */
public class TestResultTest extends ExamCase {

    @Test
    public void handedInTestShowsScoreAndResolutions() {
        openTestTab();
        TestActivity test = openTest(1);
        RecyclerView options = test.findViewById(R.id.test_rv_options);
        // right, wrong (one of two), right, right, wrong: 3 × 20 points
        tap(options, 1);
        test.findViewById(R.id.test_tv_right).performClick();
        tap(options, 0);
        test.findViewById(R.id.test_tv_right).performClick();
        tap(options, 1);
        test.findViewById(R.id.test_tv_right).performClick();
        ((EditText) test.findViewById(R.id.test_et_answer)).setText("25");
        test.findViewById(R.id.test_tv_right).performClick();
        tap(options, 0);
        test.findViewById(R.id.test_tv_right).performClick();
        waitUntil(test::isFinishing);
        // the hand-in reloads the open list first; it no longer holds the test
        waitUntil(() -> !texts(rows).contains("五年级数学单元测验"));

        main.findViewById(R.id.test_tv_finish).performClick();
        // Worked: three right answers at 20 points each give the 60 shown on the finished row.
        waitUntil(() -> texts(rows).contains("60分"));
        assertTrue(texts(rows).contains("五年级数学单元测验"));
        tap(rows, 0);
        TestResultActivity result = follow(main, TestResultActivity.class);
        View shown = result.getWindow().getDecorView();
        waitUntil(() -> texts(shown).contains("错误题目(2)"));
        List<String> texts = texts(shown);
        // texts() lists the page's strings in order, so the score is the entry just before its
        // label.
        assertEquals("60", texts.get(texts.indexOf("本次得分") - 1));
        assertTrue(texts.containsAll(Arrays.asList("60分", "正确题目(3)")));
        RecyclerView wrong = result.findViewById(R.id.test_result_rv_wrong);
        // The wrong list shows question numbers only, here questions 2 and 5.
        waitUntil(() -> texts(wrong).equals(Arrays.asList("2", "5")));

        // The bottom-left button opens the resolutions, starting from question 1.
        result.findViewById(R.id.test_result_bottom_left).performClick();
        CollectResolutionActivity resolution = follow(result, CollectResolutionActivity.class);
        View page = resolution.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("36 ÷ 4 × 3 = ?"));
        assertTrue(texts(page).containsAll(Arrays.asList("第1题 （20分）", "回答正确", "20分")));
        assertTrue(shadowOf((WebView) resolution.findViewById(R.id.collect_resolution_web_teacher))
                .getLastLoadedUrl().endsWith("/id/7011/uid/1"));
        resolution.findViewById(R.id.collect_resolution_tv_right).performClick();
        waitUntil(() -> texts(page).contains("下列哪些数是质数？"));
        assertTrue(texts(page).containsAll(Arrays.asList("回答错误", "0分")));
        // collecting it and taking it out keep its number; 下一题 steps once
        View collect = resolution.findViewById(R.id.collect_resolution_tv_collect);
        collect.performClick();
        waitUntil(() -> texts(page).contains("取消收藏"));
        collect.performClick();
        waitUntil(() -> texts(page).contains("收藏本题"));
        assertTrue(texts(page).contains("第2题 （20分）"));
        resolution.findViewById(R.id.collect_resolution_tv_right).performClick();
        waitUntil(() -> texts(page).contains("一个三角形的内角和是180度。"));
        assertTrue(texts(page).contains("第3题 （20分）"));

        // the wrong book, newest first: question 5 answered A
        main.findViewById(R.id.test_ll_wrong).performClick();
        waitUntil(() -> texts(rows).contains("一个正方形的边长是5厘米，周长是多少厘米？"));
        // Four rows: the two wrong answers this hand-in adds plus the two that test 705 already
        // left there.
        assertEquals(4, rows.getAdapter().getItemCount());
        tap(rows, 0);
        CollectResolutionActivity book = follow(main, CollectResolutionActivity.class);
        View bookPage = book.getWindow().getDecorView();
        waitUntil(() -> texts(bookPage).contains("回答错误"));
        texts = texts(bookPage);
        // Each answer value follows its label, so it is read one entry after the label.
        assertEquals("B", texts.get(texts.indexOf("正确答案：") + 1));
        assertEquals("A", texts.get(texts.indexOf("你的答案：") + 1));
        // Removing uses the row's own out button on the list, not the open detail. The dialog's
        // left button confirms, and the count drops from 4 to 3.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_wrong_tv_out).performClick();
        lastDialogView(R.id.dialog_left_tv).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("已移出错题本", ShadowToast.getTextOfLatestToast());

        // the one collected question, taken out from its detail
        main.findViewById(R.id.test_ll_collect).performClick();
        waitUntil(() -> texts(rows).contains("0除以任何数都得0。"));
        // before its detail has answered, collecting does nothing
        network(false);
        tap(rows, 0);
        CollectResolutionActivity unloaded = follow(main, CollectResolutionActivity.class);
        unloaded.findViewById(R.id.collect_resolution_tv_collect).performClick();
        settle();
        assertFalse(unloaded.isFinishing());
        // This detail is closed by hand, and the network is restored so that the next detail
        // loads.
        unloaded.finish();
        network(true);
        tap(rows, 0);
        CollectResolutionActivity collected = follow(main, CollectResolutionActivity.class);
        View collectedPage = collected.getWindow().getDecorView();
        waitUntil(() -> texts(collectedPage).contains("收藏详情") && texts(collectedPage).contains("0除以任何数都得0。"));
        // On a loaded collected question the button takes it out and closes the detail, which
        // leaves the collection empty.
        collected.findViewById(R.id.collect_resolution_tv_collect).performClick();
        waitUntil(collected::isFinishing);
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
    }
}
