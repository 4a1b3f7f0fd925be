/*
 * Binds the home-page activities row. It has a "more" link that opens ActivitiesActivity and an
 * auto-playing banner whose pages come from the item's BannerItem list. Each call to load
 * re-attaches the link's click handler, sets the banner's start position, indicator and animation,
 * and then passes the pages through setPageListener. The bindView callback there fills each page's
 * image and tap action.
 */
package com.lc.sanjie.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.ActivitiesActivity;
import com.lc.sanjie.activity.home.ActivitiesDetailActivity;
import com.lc.sanjie.modle.BannerItem;
import com.lc.sanjie.modle.HomeActivitiesItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.CircleIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

public class HomeActHolder extends AppRecyclerAdapter.ViewHolder<HomeActivitiesItem> {
    @BoundView(R.id.loop_viewpager_card)
    BannerViewPager loop_viewpager_card;
    @BoundView(R.id.rect_indicator)
    CircleIndicator rect_indicator;
    @BoundView(R.id.home_act_tv_more)
    TextView home_act_tv_more;

    public HomeActHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, HomeActivitiesItem model) {
        // setOnClickListener replaces any earlier listener, so binding a reused holder again does
        // not stack click handlers.
        home_act_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ActivitiesActivity.class));
            }
        });

        // Start position, indicator and animation are set before the pages are supplied below.
        loop_viewpager_card.setCurrentPosition(1);
        loop_viewpager_card.addIndicator(rect_indicator);
        loop_viewpager_card.startAnim();
        loop_viewpager_card.setPageListener(R.layout.loop_layout, model.list, new PageHelperListener<BannerItem>() {
            @Override
            public void bindView(View view, BannerItem data, int pos) {
                //在此处进行简单布局操作，无需再次进行viewholder的操作
                SimpleDraweeView bannerImage = view.findViewById(R.id.banner_siv);
                bannerImage.setImageURI(data.picurl);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the image opens ActivitiesDetailActivity with this banner's id
                        // under the "id" extra. The listener sits on the image view itself, and
                        // onItemClick below adds nothing beyond the base behaviour.
                        context.startActivity(new Intent(context, ActivitiesDetailActivity.class).putExtra("id", data.id));
                    }
                });

            }

            @Override
            public void onItemClick(View view, BannerItem data, int pos) {
                super.onItemClick(view, data, pos);
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_home_act;
    }

    @Override
    public boolean reuse() {
        return true;
    }
}
