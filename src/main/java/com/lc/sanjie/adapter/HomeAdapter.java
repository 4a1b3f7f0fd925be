/*
 * Builds the home page list on AppRecyclerAdapter by registering three home item model classes,
 * each paired with the holder class that draws it.
 */
package com.lc.sanjie.adapter;

import android.content.Context;

import com.lc.sanjie.holder.HomeActHolder;
import com.lc.sanjie.holder.HomeClassHolder;
import com.lc.sanjie.holder.HomeTopHolder;
import com.lc.sanjie.modle.HomeActivitiesItem;
import com.lc.sanjie.modle.HomeClassItem;
import com.lc.sanjie.modle.HomeTopItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HomeAdapter extends AppRecyclerAdapter {

    private Context context;

    public HomeAdapter(Context context) {
        super(context);

        // All three pairings are registered in the constructor, so they exist before any item can
        // be added to the adapter.
        addItemHolder(HomeTopItem.class, HomeTopHolder.class);
        addItemHolder(HomeActivitiesItem.class, HomeActHolder.class);
        addItemHolder(HomeClassItem.class, HomeClassHolder.class);


    }




}
