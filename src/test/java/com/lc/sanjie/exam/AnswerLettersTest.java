package com.lc.sanjie.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lc.sanjie.R;
import com.lc.sanjie.activity.test.TestActivity;
import com.lc.sanjie.util.LettersUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * How answers are built: tapped options become indexes (one for single choice, an ascending
 * comma list for multiple choice, toggled), and indexes become letters again on the pages.
 */
public class AnswerLettersTest extends ExamCase {

    @Test
    public void optionsBecomeIndexesAndLetters() throws Exception {
        assertEquals("ACD", LettersUtil.getMultiLetters(Arrays.asList(0, 2, 3)));
        // Letters follow the list's order and are not sorted. Index 14 adds nothing, as
        // getLetters(14) below also shows.
        assertEquals("NB", LettersUtil.getMultiLetters(Arrays.asList(13, 14, 1)));
        assertEquals("", LettersUtil.getMultiLetters(Collections.<Integer>emptyList()));
        // getLetters adds a dot (2 gives "C."); an index it has no letter for gives "".
        assertEquals("C.", LettersUtil.getLetters(2));
        assertEquals("", LettersUtil.getLetters(14));
        assertEquals("N", LettersUtil.getSingleLetters(13));
        assertEquals("", LettersUtil.getSingleLetters(-1));

        // homework 704: a single choice changed from A to B; in the multiple choice B on and off
        // (nothing chosen), then C and A
        openTestTab();
        main.findViewById(R.id.test_ll_home_work).performClick();
        waitUntil(() -> texts(rows).contains("英语课后作业（Unit 2）"));
        TestActivity test = openTest(0);
        RecyclerView options = test.findViewById(R.id.test_rv_options);
        tap(options, 0);
        // Single choice keeps only the last tap, so "1" (B) is saved, not "0".
        tap(options, 1);
        test.findViewById(R.id.test_tv_right).performClick();
        // B twice turns it on and off again, leaving nothing chosen. C then A is still saved
        // ascending as "0,2".
        for (int option : new int[]{1, 1, 2, 0}) {
            tap(options, option);
        }
        assertTrue(texts(options).containsAll(Arrays.asList("A.Apple", "B.Desk", "C.Banana", "D.Pen")));
        // leaving saves the answers
        test.onBackPressed();
        // Back asks first; the right button confirms leaving and saves.
        lastDialogView(R.id.dialog_right_tv).performClick();
        waitUntil(test::isFinishing);
        JSONObject answers = null;
        JSONArray attempts = server.stored("attempts");
        // No break: if 704 has several attempts, the last one is checked. With none, answers stays
        // null and the asserts throw.
        for (int i = 0; i < attempts.length(); i++) {
            if (attempts.getJSONObject(i).getString("test").equals("704")) {
                answers = attempts.getJSONObject(i).getJSONObject("answers");
            }
        }
        assertEquals("1", answers.getString("7041"));
        assertEquals("0,2", answers.getString("7042"));

        // opened again, the saved choices are ticked
        TestActivity again = openTest(0);
        again.findViewById(R.id.test_tv_right).performClick();
        RecyclerView ticked = again.findViewById(R.id.test_rv_options);
        // Option rows are created lazily; waiting for the fourth means all four can be read.
        waitUntil(() -> ticked.findViewHolderForAdapterPosition(3) != null);
        boolean[] selected = new boolean[4];
        for (int i = 0; i < 4; i++) {
            selected[i] = ticked.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_test_options_iv).isSelected();
        }
        assertTrue(Arrays.equals(new boolean[]{true, false, true, false}, selected));
    }
}
