/*
 * Binds a home-page course block by filling a nested vertical RecyclerView with the item's list
 * through a CoursesTitleAdapter.
 */
package com.lc.sanjie.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CoursesTitleAdapter;
import com.lc.sanjie.modle.HomeClassItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HomeClassHolder extends AppRecyclerAdapter.ViewHolder<HomeClassItem> {
    @BoundView(R.id.home_class_tv_more)
    TextView home_class_tv_more;
    @BoundView(R.id.home_class_tv_title)
    TextView home_class_tv_title;
    @BoundView(R.id.home_class_tv_rv)
    RecyclerView home_class_tv_rv;
    private CoursesTitleAdapter adapter;

    public HomeClassHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, HomeClassItem model) {
        // Each load builds a new layout manager and adapter, so nothing from a previously bound
        // item carries over into the nested list.
        home_class_tv_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that adapter changes don't change its own size, so it can skip
        // measuring itself again on updates.
        home_class_tv_rv.setHasFixedSize(true);
        adapter = new CoursesTitleAdapter(context);
        home_class_tv_rv.setAdapter(adapter);
        adapter.setList(model.list);
    }

    @Override
    public int resourceId() {
        return R.layout.item_home_class;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
