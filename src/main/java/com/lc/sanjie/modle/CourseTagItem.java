/*
 * Tag label for a course, holding a single title; it is serializable so it can be part of
 * CourseItem.
 */
package com.lc.sanjie.modle;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class CourseTagItem extends AppRecyclerAdapter.Item implements Serializable {

    public String title;
}
