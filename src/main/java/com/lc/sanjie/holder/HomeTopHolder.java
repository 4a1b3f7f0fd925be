/*
 * Binds the top of the home page: an auto-playing banner built from the item's BannerItem list,
 * and a grid of shortcut buttons. The grid adapter is created once in the constructor and attached
 * again on each load. The banner's page binding and the grid's click handler are set up fresh on
 * every load. Grid taps are routed only by position, each to one of the activity classes named in
 * the switch.
 */
package com.lc.sanjie.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.WebViewActivity;
import com.lc.sanjie.activity.home.BodegaActivity;
import com.lc.sanjie.activity.home.CourseActivity;
import com.lc.sanjie.activity.home.DailyLearningActivity;
import com.lc.sanjie.activity.home.DataBaseActivity;
import com.lc.sanjie.activity.home.NearSchoolActivity;
import com.lc.sanjie.activity.home.StudentStyleActivity;
import com.lc.sanjie.activity.home.TeacherStyleActivity;
import com.lc.sanjie.adapter.HomeBtnAdapter;
import com.lc.sanjie.modle.BannerItem;
import com.lc.sanjie.modle.HomeTopItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptGrid;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

public class HomeTopHolder extends AppRecyclerAdapter.ViewHolder<HomeTopItem> {

    @BoundView(R.id.loop_viewpager_card)
    BannerViewPager loop_viewpager_card;
    @BoundView(R.id.home_gv)
    private AppAdaptGrid homeGv;
    private HomeBtnAdapter adapter;

    public HomeTopHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
        // Built once per holder, so binding the holder again reuses this button adapter instead of
        // making a new one each time.
        this.adapter = new HomeBtnAdapter(this.context);
    }

    @Override
    public void load(int position, HomeTopItem model) {
        loop_viewpager_card.startAnim();
        // model.list supplies the pages. bindView runs for each page with its BannerItem, and the
        // click listener keeps a reference to that item.
        loop_viewpager_card.setPageListener(R.layout.loop_layout, model.list, new PageHelperListener<BannerItem>() {
            @Override
            public void bindView(View view, BannerItem data, int pos) {
                //在此处进行简单布局操作，无需再次进行viewholder的操作
                SimpleDraweeView bannerImage = view.findViewById(R.id.banner_siv);
                bannerImage.setImageURI(data.picurl);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens WebViewActivity with a fixed title and this banner's linkurl
                        // passed as the "url" extra.
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("title", "示例学堂")
                                .putExtra("url", data.linkurl));
                    }
                });
            }

            @Override
            public void onItemClick(View view, BannerItem data, int pos) {
                super.onItemClick(view, data, pos);
            }
        });

        // Both the adapter and the item-click listener are set again on every load; the new
        // listener replaces the old one.
        homeGv.setAdapter(this.adapter);
        homeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The switch assumes the grid adapter lists its buttons in this order. For
                // example, tapping position 2 starts CourseActivity with type COURSE_CLOUDS.
                // Positions 0 to 3 all open CourseActivity and differ only in the "type" extra.
                // Positions 4 to 9 each open their own activity without extras, and any position
                // above 9 does nothing.
                switch (position) {
                    case 0:
                        context.startActivity(new Intent(context, CourseActivity.class)
                                .putExtra("type", GlobalConstant.COURSE_TASTE));
                        break;
                    case 1:
                        context.startActivity(new Intent(context, CourseActivity.class)
                                .putExtra("type", GlobalConstant.COURSE_OFFLINE));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, CourseActivity.class)
                                .putExtra("type", GlobalConstant.COURSE_CLOUDS));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, CourseActivity.class)
                                .putExtra("type", GlobalConstant.COURSE_BAG));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, DataBaseActivity.class));
                        break;
                    case 5:
                        context.startActivity(new Intent(context, StudentStyleActivity.class));
                        break;
                    case 6:
                        context.startActivity(new Intent(context, TeacherStyleActivity.class));
                        break;
                    case 7:
                        context.startActivity(new Intent(context, NearSchoolActivity.class));
                        break;
                    case 8:
                        context.startActivity(new Intent(context, BodegaActivity.class));
                        break;
                    case 9:
                        context.startActivity(new Intent(context, DailyLearningActivity.class));
                        break;
                }

            }
        });


    }

    @Override
    public int resourceId() {
        return R.layout.item_home_top;
    }

    @Override
    public boolean reuse() {
        return true;
    }

}
