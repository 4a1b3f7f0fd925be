package com.lc.sanjie;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.sanjie.activity.MainActivty;

import org.junit.Test;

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
        list.scrollToPosition(2);
        waitUntil(() -> texts(root).contains("四年级口算与速算"));
        assertTrue(texts(root).containsAll(Arrays.asList("推荐云课堂", "320人已报名")));
        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));

        View refresh = main.findViewById(R.id.smartRefreshLayout);
        drag(refresh, 100, 700);
        waitUntil(() -> texts(root).stream().anyMatch(s -> s.startsWith("刷新完成\n更新于 ")));
        assertTrue(texts(root).contains("精彩活动"));
    }
}
