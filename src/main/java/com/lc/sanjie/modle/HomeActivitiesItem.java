/*
 * Adapter item wrapping a starting-empty list of BannerItem entries as a single row.
 */
package com.lc.sanjie.modle;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeActivitiesItem extends AppRecyclerAdapter.Item {
    public List<BannerItem> list = new ArrayList<>();
}
