/*
 * Drives the learning screen as a user reaches it. A chapter picked on a course detail plays from
 * the position the server stored. Reported progress reaches the server's "progress" rows when
 * another chapter is chosen or the screen is left. A chapter that is not a trial is refused before
 * buying, and a recreated screen shows its pages again. The player is read through url() and the
 * server's rows through progress(); both are polled with waitUntil because loads and saves finish
 * later than the taps that cause them.
 */
package com.lc.sanjie.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.home.CourseDetailActivity;
import com.lc.sanjie.activity.learn.LearningActivity;
import com.lc.sanjie.view.MyJzvdStd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LearningTest extends AppTestCase {

    private static String url(MyJzvdStd player) {
        // Yields an empty string while the player has no data source, so an empty result means
        // nothing was set to play. String.valueOf turns a null current URL into text instead of
        // throwing.
        return player.jzDataSource == null ? "" : String.valueOf(player.jzDataSource.getCurrentUrl());
    }

    /** How far (%) user 1 watched the chapter, as the server stored it; -1 if never. */
    private static int progress(String chapter) {
        // Scans the rows in order and returns the first one matching both member "1" and the
        // chapter. The opt getters give "" or 0 for a missing key rather than throwing.
        JSONArray rows = server.stored("progress");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row.optString("member").equals("1") && row.optString("chapter").equals(chapter)) {
                return row.optInt("wancheng");
            }
        }
        return -1;
    }

    @Test
    public void chapterPlaysAndItsProgressIsStored() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        CourseDetailActivity detail = CourseDetailTest.openDetail(main, 0, 2, "五年级数学思维训练");
        RecyclerView chapters = detail.findViewById(R.id.recycler_view);
        // Row 1 is the second chapter: the one titled 第2讲, whose video ends in video1012.mp4.
        row(chapters, 1).performClick();
        LearningActivity learning = follow(detail, LearningActivity.class);
        MyJzvdStd player = learning.findViewById(R.id.learning_jzvd);
        // The URL is set asynchronously, so it is polled rather than read at once.
        waitUntil(() -> url(player).endsWith("/files/video1012.mp4"));
        assertTrue(texts(learning.getWindow().getDecorView()).contains("第2讲"));
        // the server's 40 % of the 720 s chapter
        assertEquals(40, player.getProgress());
        // Worked: 40 % of a 720000 ms chapter is 0.4 × 720000 = 288000 ms, the position the player
        // is set to seek to.
        assertEquals(288000, player.seekToInAdvance);

        // the media engine reports the chapter played to its end; the next chapter is chosen
        player.onProgress(100, 720000, 720000);
        row(learning.findViewById(R.id.recycler_view), 2).performClick();
        // Read without waiting, because the tap itself sets the next chapter's URL.
        assertTrue(url(player).endsWith("/files/video1013.mp4"));
        // The save for the previous chapter reaches the server later, so it is polled.
        waitUntil(() -> progress("1012") == 100);

        // half of it is watched, then the user leaves
        player.onProgress(50, 390000, 780000);
        learning.findViewById(R.id.title_bar_llyt_back).performClick();
        // Leaving is asynchronous, so the stored value is read only once the screen is finishing.
        waitUntil(learning::isFinishing);
        assertEquals(50, progress("1013"));
    }

    @Test
    public void onlyTrialChaptersPlayBeforeBuying() {
        MainActivty main = launch();
        CourseDetailActivity detail = CourseDetailTest.openDetail(main, 0, 1, "少儿英语自然拼读");
        row(detail.findViewById(R.id.recycler_view), 0).performClick();
        LearningActivity learning = follow(detail, LearningActivity.class);
        MyJzvdStd player = learning.findViewById(R.id.learning_jzvd);
        waitUntil(() -> url(player).endsWith("/files/video1031.mp4"));
        View root = learning.getWindow().getDecorView();
        assertFalse(texts(root).contains("购买后才能观看"));

        row(learning.findViewById(R.id.recycler_view), 1).performClick();
        assertEquals("", url(player));
        assertTrue(texts(root).contains("购买后才能观看"));
    }

    /** The system recreates the learning screen (a rotation): its outline and teacher pages come back. */
    @Test
    public void recreatedLearningScreenShowsItsPages() {
        // The main screen is launched first, although its activity is not used afterwards.
        launch();
        ActivityController<LearningActivity> learning = Robolectric.buildActivity(LearningActivity.class,
                new Intent().putExtra("classId", "101")).setup();
        waitUntil(() -> texts(learning.get().getWindow().getDecorView()).contains("第2讲"));
        // recreate() replaces this instance with a new one, so the decor view is fetched again and
        // the outline is waited for anew.
        learning.recreate();
        View root = learning.get().getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("第2讲"));
        assertTrue(texts(root).contains("小学数学骨干教师，教龄12年，擅长思维训练。"));
    }
}
