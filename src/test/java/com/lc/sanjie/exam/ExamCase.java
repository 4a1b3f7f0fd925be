package com.lc.sanjie.exam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.test.TestActivity;

/**
 * The test tab's screens as a user reaches them: logged in as the seeded user, on the 测试 tab.
 */
abstract class ExamCase extends AppTestCase {

    /**
     * Set by openTestTab, which must run before openTest or any use of rows.
     */
    MainActivty main;
    /** The test tab's list (the home tab has a list with the same id). */
    RecyclerView rows;

    /** Opens the tab and waits for both of its opening loads, so that neither lands on a later list. */
    void openTestTab() {
        main = launch();
        login(main, "13800138000", "123456");
        main.findViewById(R.id.main_ll_test).performClick();
        waitUntil(() -> main.findViewById(R.id.test_ll_finish) != null);
        // Lets both opening loads finish; one landing later could refill a list a test has
        // switched to.
        settle();
        // Found from test_ll_finish's parent because the home tab has a list with the same id,
        // which main.findViewById could return instead.
        rows = ((View) main.findViewById(R.id.test_ll_finish).getParent()).findViewById(R.id.recycler_view);
    }

    /** Taps a list row (or an option) once the list has laid it out. */
    static void tap(RecyclerView list, int position) {
        // Holders exist only for laid-out rows, so the tap waits for this one first.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Opens the given row of the list in the answering screen, its first question shown and, for
     * a test, its clock and saved place loaded.
     */
    TestActivity openTest(int row) {
        tap(rows, row);
        TestActivity test = follow(main, TestActivity.class);
        TextView numb = test.findViewById(R.id.test_tv_numb);
        // "1/" means the first question is shown. settle() then lets the clock and saved place
        // load.
        waitUntil(() -> numb.getText().toString().startsWith("1/"));
        settle();
        return test;
    }
}
