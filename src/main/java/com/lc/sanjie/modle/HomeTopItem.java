/*
 * Adapter row holding BannerItem entries; its list starts empty and stays non-null until it is
 * reassigned.
 */
package com.lc.sanjie.modle;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTopItem extends AppRecyclerAdapter.Item {
    public List<BannerItem> list = new ArrayList<>();
}
