/*
 * Answers test 702, row 0 of the unfinished list, one question per page in a fixed order. Each
 * type is confirmed by its heading before test_tv_right advances: single choice, multiple choice,
 * true/false, short answer and picture answered with an album photo, then the pdf question
 * answered by a download and a photo, and the fill-in last. The answer sheet popup then jumps to
 * question 7, whose button hands the test in. The server's stored attempt and the finished list
 * are checked afterwards. pickPhoto returns a generated PNG as the album result, and
 * answerWithPhoto also waits for its upload.
 */
package com.lc.sanjie.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.activity.test.TestActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J24: test 702 with every question type, against the clock, handed in for marking. */
public class TakeTestTest extends ExamCase {

    @Test
    public void answersEveryTypeAndHandsIn() throws Exception {
        openTestTab();
        TestActivity test = openTest(0);
        View screen = test.getWindow().getDecorView();
        RecyclerView options = test.findViewById(R.id.test_rv_options);
        TextView right = test.findViewById(R.id.test_tv_right);
        assertTrue(texts(screen).contains("总分100分"));
        // The clock counts down from an hour, so just after opening it reads 59:something.
        assertTrue(((TextView) test.findViewById(R.id.test_tv_time)).getText().toString().startsWith("59:"));

        assertTrue(texts(screen).contains("单选题"));
        tap(options, 0);
        right.performClick();
        assertTrue(texts(screen).contains("多选题"));
        tap(options, 0);
        tap(options, 2);
        // Collecting is tried on the multiple-choice page; the wait ends when the label flips to
        // the cancel wording.
        test.findViewById(R.id.test_tv_collect).performClick();
        waitUntil(() -> texts(screen).contains("取消收藏"));
        right.performClick();
        assertTrue(texts(screen).contains("判断题"));
        tap(options, 1);
        right.performClick();
        assertTrue(texts(screen).contains("简答题"));
        answerWithPhoto(test);
        right.performClick();
        assertTrue(texts(screen).contains("图片题"));
        answerWithPhoto(test);
        right.performClick();
        assertTrue(texts(screen).contains("pdf题"));
        test.findViewById(R.id.test_tv_down).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成"));
        // The toast carries the saved path after a fixed prefix. Stripping that prefix gives the
        // file, which must not be empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().replace("下载完成，文件保存在", "")).length() > 0);
        // its photo is answered when the next question is already shown: it still answers this one
        pickPhoto(test);
        right.performClick();
        // Lets the late upload finish before the new page is checked.
        settle();
        assertTrue(texts(screen).contains("填空题"));

        // the answer sheet: six answered, the last one still open
        ((TextView) test.findViewById(R.id.test_tv_numb)).performClick();
        RecyclerView sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_answer_status_rv);
        // There are seven questions, so position 6 on the sheet is the fill-in one.
        assertEquals(7, sheet.getAdapter().getItemCount());
        tap(sheet, 6);
        assertTrue(texts(screen).contains("填空题"));
        ((EditText) test.findViewById(R.id.test_et_answer)).setText("北京");
        // On the last question the next button reads 完成, so the following click hands the test in
        // rather than advancing.
        assertEquals("完成", right.getText().toString());
        right.performClick();
        waitUntil(test::isFinishing);

        JSONObject attempt = attempt("702");
        JSONObject answers = attempt.getJSONObject("answers");
        // Choices are stored as option indexes: 0 for the first single-choice option, "0,2" for
        // the first and third multiple choices, and 1 for the second true/false option.
        assertEquals("0", answers.getString("7021"));
        assertEquals("0,2", answers.getString("7022"));
        assertEquals("1", answers.getString("7023"));
        for (String photo : new String[]{"7024", "7025", "7026"}) {
            // Each photo answer is stored as an upload path.
            assertTrue(answers.getString(photo).contains("/upload/"));
        }
        assertEquals("北京", answers.getString("7027"));
        // the photo answers wait for a teacher
        assertEquals(0, attempt.getInt("over"));
        // the hand-in reloads the open list first; it no longer holds the test
        waitUntil(() -> !texts(rows).contains("综合能力测试（全题型）"));
        // Switches the list to finished tests, where 702 shows as awaiting marking.
        main.findViewById(R.id.test_tv_finish).performClick();
        waitUntil(() -> texts(rows).contains("综合能力测试（全题型）"));
        assertTrue(texts(rows).contains("待批改"));
    }

    /** Picks a photo from the album for the shown question and waits for its upload. */
    private static void answerWithPhoto(TestActivity test) throws Exception {
        pickPhoto(test);
        settle();
    }

    /** Picks a photo from the album for the shown question; its upload starts. */
    private static void pickPhoto(TestActivity test) throws Exception {
        test.findViewById(R.id.test_iv_up_answer).performClick();
        lastDialogView(R.id.head_album).performClick();
        // The album choice starts an activity for result. Its intent is captured so that the
        // result answers the same request.
        Intent pick = shadowOf(test).getNextStartedActivityForResult().intent;
        // An 8 × 8 PNG is written to a temp file in the app's cache and returned as the picked
        // image.
        File photo = File.createTempFile("answer", ".png", test.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri as data, as an album pick would; this is what
        // starts the upload.
        shadowOf(test).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Returns the first stored attempt for the test id. It fails with an AssertionError when there
     * is none, so callers never get null.
     */
    private static JSONObject attempt(String test) throws Exception {
        JSONArray attempts = server.stored("attempts");
        for (int i = 0; i < attempts.length(); i++) {
            if (attempts.getJSONObject(i).getString("test").equals(test)) {
                return attempts.getJSONObject(i);
            }
        }
        throw new AssertionError("no attempt at " + test);
    }
}
