/*
 * Adapter item grouping a starting-empty list of CourseItem entries under an int type.
 */
package com.lc.sanjie.modle;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseTitleItem extends AppRecyclerAdapter.Item {
    public int type;
    public List<CourseItem> list = new ArrayList<>();
}
