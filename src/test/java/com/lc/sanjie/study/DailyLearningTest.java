/*
 * Runs the daily-reading flow under Robolectric, from login through the home grid's tenth entry to
 * the bookcase. It adds today's reading to the bookcase, then checks the bookcase list. It next
 * checks that a search narrows that list and is remembered as history, and finally opens a detail
 * screen from the narrowed list. Each step uses the activity that the step before it left open.
 */
package com.lc.sanjie.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.home.BookCaseSearchActivity;
import com.lc.sanjie.activity.home.DailyLearningActivity;
import com.lc.sanjie.activity.home.DailyLearningDetailActivity;
import com.lc.sanjie.activity.home.MyBookcaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DailyLearningTest extends AppTestCase {

    /** J15: today's reading goes into the bookcase; the bookcase lists it, searches (with history) and opens a detail. */
    @Test
    public void addToBookcaseSearchAndOpenDetail() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        main.findViewById(R.id.main_ll_home).performClick();
        // Waiting for more than nine children guarantees that getChildAt(9) on the next lines is
        // not null.
        waitUntil(() -> main.findViewById(R.id.home_gv) != null && ((GridView) main.findViewById(R.id.home_gv)).getChildCount() > 9);
        GridView grid = main.findViewById(R.id.home_gv);
        // Index 9 is zero-based, so this clicks the tenth grid cell; position and id are both
        // passed as 9.
        grid.performItemClick(grid.getChildAt(9), 9, 9);
        DailyLearningActivity daily = follow(main, DailyLearningActivity.class);
        View dailyRoot = daily.getWindow().getDecorView();
        waitUntil(() -> texts(dailyRoot).contains("《小王子》选读：驯养"));
        assertTrue(texts(dailyRoot).contains("加入我的书架"));
        daily.findViewById(R.id.daily_learning_add).performClick();
        waitUntil(() -> texts(dailyRoot).contains("移除我的书架"));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());

        daily.findViewById(R.id.title_bar_btn_right).performClick();
        MyBookcaseActivity bookcase = follow(daily, MyBookcaseActivity.class);
        RecyclerView list = bookcase.findViewById(R.id.recycler_view);
        // Two entries means the reading just added plus one the bookcase already held, as the
        // titles checked on the next line show.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("《小王子》选读：驯养", "《草房子》选读：秃鹤")));

        bookcase.findViewById(R.id.title_bar_btn_right).performClick();
        // The intent is peeked before follow, because receiveResult below needs the exact intent
        // the bookcase started for a result.
        Intent searchIntent = shadowOf(bookcase).peekNextStartedActivityForResult().intent;
        BookCaseSearchActivity search = follow(bookcase, BookCaseSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("草房子");
        search.findViewById(R.id.search_ll_search).performClick();
        // The search screen finishes itself after submitting, and its result is handed back to the
        // bookcase by hand on the next line.
        assertTrue(search.isFinishing());
        shadowOf(bookcase).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Laying out the list binds the single remaining row into a view, so texts can read its
        // title.
        layOut(list);
        assertEquals("《草房子》选读：秃鹤", texts(list).get(0));

        bookcase.findViewById(R.id.title_bar_btn_right).performClick();
        BookCaseSearchActivity again = follow(bookcase, BookCaseSearchActivity.class);
        // The history holds exactly the one query submitted before.
        assertEquals("[草房子]", texts(again.findViewById(R.id.search_history_fl)).toString());
        again.findViewById(R.id.search_ll_back).performClick();

        // Position 0 is the only row left after filtering, the reading found by the search.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DailyLearningDetailActivity detail = follow(bookcase, DailyLearningDetailActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("《草房子》选读：秃鹤"));
        // The detail offers removal because this reading is already in the bookcase.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("移除我的书架"));
    }

}
