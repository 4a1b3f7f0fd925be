package com.lc.sanjie;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lc.sanjie.activity.MainActivty;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void launchShowsHomeAndTabsSwitch() {
        MainActivty main = launch();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("首页"));
        System.out.println(texts(root));
        main.findViewById(R.id.main_ll_learn).performClick();
        waitUntil(() -> texts(root).contains("学习"));
        System.out.println(texts(root));
    }
}
