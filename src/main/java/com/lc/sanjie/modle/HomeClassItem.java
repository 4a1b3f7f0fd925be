/*
 * Adapter item wrapping a starting-empty list of CourseTitleItem groups, each of which has its own
 * CourseItem list.
 */
package com.lc.sanjie.modle;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeClassItem extends AppRecyclerAdapter.Item {
    public List<CourseTitleItem> list = new ArrayList<>();
}
