/*
 * Feeds a fixed list of fragments to a ViewPager and uses the same index into titleList for each
 * tab title. The two lists must therefore have the same length and order. Both lists are kept by
 * reference as given.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 详情页的标签页：fragment 列表与标题列表一一对应（context 调用方会传，这里用不到）
 */
public class CoursePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public CoursePagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no existing fragment for the position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragmentList alone, so a shorter titleList fails in
        // getPageTitle.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
