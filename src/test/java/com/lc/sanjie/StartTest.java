/*
 * Robolectric tests that start the app and check the main screen: tab switching, the home page's
 * server data and pull-to-refresh, the first-start consent dialog's agreement link, and which tab
 * fragments are shown after the main screen is recreated. Each test acts and then waits on text or
 * view state through the inherited helpers, so each check follows the click or scroll that should
 * cause it.
 */
package com.lc.sanjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.SplashActivity;
import com.lc.sanjie.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

public class StartTest extends AppTestCase {

    @Test
    public void launchOpensMainAndTabsSwitch() {
        MainActivty main = launch();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("搜索课程"));
        main.findViewById(R.id.main_ll_learn).performClick();
        waitUntil(() -> texts(root).contains("课程表"));
        main.findViewById(R.id.main_ll_test).performClick();
        waitUntil(() -> root.findViewById(R.id.test_ll_test) != null && root.findViewById(R.id.test_ll_test).isShown());
        main.findViewById(R.id.main_ll_mine).performClick();
        waitUntil(() -> texts(root).contains("我的订单"));
        // Selection follows the last tab clicked: mine is selected and home, the starting tab, no
        // longer is.
        assertTrue(main.findViewById(R.id.main_ll_mine).isSelected());
        assertTrue(!main.findViewById(R.id.main_ll_home).isSelected());
    }

    @Test
    public void homePageShowsServerDataAndPullRefreshes() {
        MainActivty main = launch();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("精彩活动"));
        assertTrue(texts(root).contains("资料库"));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Position 2 is the last of the home list's rows; scrolling there lets its course rows
        // bind so their texts can appear.
        list.scrollToPosition(2);
        waitUntil(() -> texts(root).contains("四年级口算与速算"));
        assertTrue(texts(root).containsAll(Arrays.asList("推荐云课堂", "320人已报名")));
        list.scrollToPosition(0);
        // The drag below pulls the refresh header only from the top of the list, so this waits
        // until the list can no longer scroll up.
        waitUntil(() -> !list.canScrollVertically(-1));

        View refresh = main.findViewById(R.id.smartRefreshLayout);
        drag(refresh, 100, 700);
        // The finished header text is this prefix followed by a time, so only the prefix is
        // matched.
        waitUntil(() -> texts(root).stream().anyMatch(s -> s.startsWith("刷新完成\n更新于 ")));
        assertTrue(texts(root).contains("精彩活动"));
    }

    /** Tapping the agreement in the first start's consent text opens it in the app's own page (real text layout). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agreementLinkOfTheFirstStartOpensTheAppsOwnPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tips = (TextView) lastDialogView(R.id.tv_name);
        // Laying out the view tree gives the TextView a real Layout; before layout, getLayout
        // returns null and the offsets below cannot be measured.
        layOut(tips.getRootView());
        // the middle of the link 《服务协议》, where the text's layout puts it
        Layout layout = tips.getLayout();
        // The link text spans six characters, so adding 3 to where it starts lands on its fourth
        // character, inside the link: if it starts at offset 10, the tap goes to offset 13.
        int offset = tips.getText().toString().indexOf("《服务协议》") + 3;
        int line = layout.getLineForOffset(offset);
        // x is the horizontal position of that character and y the vertical middle of its line,
        // both shifted by the padding into the view's own coordinates.
        float x = tips.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = tips.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a tap on the link.
        tips.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tips.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals("服务协议", opened.getStringExtra("title"));
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The system recreates the main screen (a rotation): one tab shows at a time, and one learn page. */
    @Test
    public void recreatedMainShowsOneTabAtATime() {
        launch();
        // The screen under test is a separate MainActivty held by its own controller, so that it
        // can be recreated.
        ActivityController<MainActivty> main = Robolectric.buildActivity(MainActivty.class).setup();
        main.get().findViewById(R.id.main_ll_learn).performClick();
        waitUntil(() -> texts(main.get().getWindow().getDecorView()).contains("课程表"));
        // recreate destroys and rebuilds the activity as a rotation does, and the fragment manager
        // restores its fragments into the new instance.
        main.recreate();
        main.get().findViewById(R.id.main_ll_learn).performClick();
        waitUntil(() -> texts(main.get().getWindow().getDecorView()).contains("课程表"));
        int tabs = 0;
        int learnPages = 0;
        // Only fragments that are added and not hidden are counted; a restored tab fragment shown
        // beside a newly added one would make a count of 2.
        for (Fragment shown : main.get().getSupportFragmentManager().getFragments()) {
            if (shown.isAdded() && !shown.isHidden()) {
                tabs += shown.getId() == R.id.main_content ? 1 : 0;
                learnPages += shown.getId() == R.id.learn_content ? 1 : 0;
            }
        }
        assertEquals(1, tabs);
        assertEquals(1, learnPages);
    }
}
