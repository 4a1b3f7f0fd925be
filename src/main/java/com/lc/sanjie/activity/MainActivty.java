package com.lc.sanjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.fragment.HomeFragment;
import com.lc.sanjie.fragment.LearnFragment;
import com.lc.sanjie.fragment.MineFragment;
import com.lc.sanjie.fragment.TestFragment;
import com.zcx.helper.bound.BoundView;

/**
 * 主界面: four tabs (home, learn, test, mine) switched by the bottom bar; each tab fragment is added
 * on its first visit and hidden and shown after that. When it resumes for another user than the
 * one it was built for (a login or logout), it starts afresh so every tab reads the user now.
 */
public class MainActivty extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.main_ll_home)
    LinearLayout main_ll_home;
    @BoundView(isClick = true, value = R.id.main_ll_learn)
    LinearLayout main_ll_learn;
    @BoundView(isClick = true, value = R.id.main_ll_test)
    LinearLayout main_ll_test;
    @BoundView(isClick = true, value = R.id.main_ll_mine)
    LinearLayout main_ll_mine;

    /**
     * fragments and mTabs share indexes: 0 home, 1 learn, 2 test, 3 mine. index and
     * currentTabIndex index both arrays.
     */
    private Fragment[] fragments;
    private View[] mTabs;
    private int index = 0;
    private int currentTabIndex = 0;
    /**
     * The user this screen was built for. onResume compares it with the saved one.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are built afresh below, so a recreated screen does not restore the old tab
        // fragments beside them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        userId = BaseApplication.myPreferences.getUserId();
        fragments = new Fragment[]{new HomeFragment(), new LearnFragment(), new TestFragment(), new MineFragment()};
        mTabs = new View[]{main_ll_home, main_ll_learn, main_ll_test, main_ll_mine};
        mTabs[0].setSelected(true);
        // Only the home tab is added at start. The others are added on their first visit in
        // showTab.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, fragments[0])
                .show(fragments[0]).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!userId.equals(BaseApplication.myPreferences.getUserId())) {
            // A new instance rebuilds every tab for the current user, and this one closes.
            startActivity(new Intent(this, MainActivty.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_ll_home:
                index = 0;
                break;
            case R.id.main_ll_learn:
                index = 1;
                break;
            case R.id.main_ll_test:
                index = 2;
                break;
            case R.id.main_ll_mine:
                index = 3;
                break;
        }
        showTab();
    }

    private void showTab() {
        // Tapping the tab already shown makes no fragment transaction.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.main_content, fragments[index]);
            }
            // Allowing state loss keeps a tap that comes after the state is saved from throwing.
            // The tabs are rebuilt on create anyway.
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }
}
