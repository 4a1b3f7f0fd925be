/*
 * Binds course cards for a RecyclerView: setList supplies the items, setType picks one styling
 * mode shared by every card, and each setter calls notifyDataSetChanged so all visible cards are
 * rebound. onBindViewHolder fills the texts and builds fresh horizontal adapters for the tag and
 * teacher rows. It then picks icons and texts from the type and the item's test_type, and wires
 * taps to open CourseDetailActivity with type, id and testType extras. The inner ViewHolder gets
 * its views from BoundViewHelper using the @BoundView ids.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.CourseDetailActivity;
import com.lc.sanjie.modle.CourseItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class HomeCoursesAdapter extends RecyclerView.Adapter<HomeCoursesAdapter.ViewHolder> {
    /**
     * Stored by reference as given, with no copy; getItemCount treats null as an empty list.
     */
    private List<CourseItem> list;
    private Context context;
    OnItemClickListener onItemClickListener;
    /**
     * A mode shared by every card and read on each bind. In the switch, 1, 2 and 3 each pick a
     * card background, and 3 also hides the three price views. The same value is compared with the
     * GlobalConstant course constants to choose the icon row. A value that matches none of 1 to 3
     * leaves the background as the layout or a recycled card had it.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setList(List<CourseItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HomeCoursesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root's layout_* attributes are not applied; the tree
        // then goes through the screen-scaling helper before the holder looks up its views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_course, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Only positions below getItemCount reach here, so list is non-null at this point.
        CourseItem bean = list.get(position);
        // Holders are recycled, so the price views are made visible again first; otherwise a card
        // last bound under type 3 would keep them hidden.
        viewHolder.item_course_tv_renminb.setVisibility(View.VISIBLE);
        viewHolder.item_course_tv_old_price.setVisibility(View.VISIBLE);
        viewHolder.item_course_tv_price.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                viewHolder.item_course_ll.setBackgroundResource(R.drawable.bg_white_line_pink10);
                break;
            case 2:
                viewHolder.item_course_ll.setBackgroundResource(R.drawable.bg_white_line3_blue10);
                break;
            case 3:
                viewHolder.item_course_ll.setBackgroundResource(R.drawable.bg_white_line_zi10);
                viewHolder.item_course_tv_renminb.setVisibility(View.INVISIBLE);
                viewHolder.item_course_tv_old_price.setVisibility(View.INVISIBLE);
                viewHolder.item_course_tv_price.setVisibility(View.INVISIBLE);
                break;
        }
        viewHolder.item_course_tv_title.setText(bean.title);
        // A new layout manager and tag adapter are created on every bind, replacing whatever a
        // recycled holder carried.
        viewHolder.item_course_rv_tags.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        CourseTagsAdapter adapterTags = new CourseTagsAdapter(context);
        viewHolder.item_course_rv_tags.setAdapter(adapterTags);
        adapterTags.setList(bean.btitle);
        viewHolder.item_course_tv_price.setText(bean.saleprice);
        viewHolder.item_course_tv_old_price.setText("原价:￥" + bean.marketprice);
        // getPaint returns the TextView's own paint, so changing its flags restyles this view
        // directly.
        Paint paint = viewHolder.item_course_tv_old_price.getPaint();
        // Strike-through is added to the existing paint flags, anti-aliasing included.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.item_course_tv_numb.setText(bean.bnum + "人已报名");
        viewHolder.item_course_rv_teacher.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        CourseTeacherAdapter adapterTeacher = new CourseTeacherAdapter(context);
        viewHolder.item_course_rv_teacher.setAdapter(adapterTeacher);
        adapterTeacher.setList(bean.nickname);
        // Icon edge in pixels, the helper's scaled form of 25. setCompoundDrawables draws with
        // bounds already set, so each icon gets setBounds first.
        int drawSize = (int) ScaleScreenHelperFactory.getInstance().getSize(25);

        // The first branch shows lesson count and total hours; the second shows the date range
        // with lesson count and the campus text. When type matches neither constant, or a taste
        // course has a test_type other than 0 or 1, neither runs and both views keep what a
        // recycled card held.
        if (type == GlobalConstant.COURSE_CLOUDS || (type == GlobalConstant.COURSE_TASTE && bean.test_type == 1)) {//云课堂 or 体验课
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.course_numb);
            drawable1.setBounds(0, 0, drawSize, drawSize);
            viewHolder.item_course_tv_account.setCompoundDrawables(drawable1, null, null, null);
            viewHolder.item_course_tv_account.setText("共" + bean.spnum + "课次");
            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.time_grey);
            drawable2.setBounds(0, 0, drawSize, drawSize);
            viewHolder.item_course_tv_time.setCompoundDrawables(drawable2, null, null, null);
            viewHolder.item_course_tv_time.setText("共" + bean.shichang + "小时");
        } else if (type == GlobalConstant.COURSE_OFFLINE || (type == GlobalConstant.COURSE_TASTE && bean.test_type == 0)) {//线下 or 体验课
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.course_time);
            drawable1.setBounds(0, 0, drawSize, drawSize);
            viewHolder.item_course_tv_account.setCompoundDrawables(drawable1, null, null, null);
            viewHolder.item_course_tv_account.setText(bean.sktime + "~" + bean.xktime + "共" + bean.keci + "课次");
            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.location);
            drawable2.setBounds(0, 0, drawSize, drawSize);
            viewHolder.item_course_tv_time.setCompoundDrawables(drawable2, null, null, null);
            viewHolder.item_course_tv_time.setText(bean.xiaoqu);
        }
        // The card click sends the item's own type field, while the two touch listeners below send
        // the adapter's type.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("type", bean.type).putExtra("id", bean.id).putExtra("testType",bean.test_type));
            }
        });
        // The nested lists would swallow taps meant for the card, so a press released within 500
        // ms, without moving past the touch slop, counts as a click and opens the detail.
        // Returning false lets scrolling still reach the list.
        viewHolder.item_course_rv_teacher.setOnTouchListener(new View.OnTouchListener() {
            // Press state kept per listener; a new listener is attached on each bind, so nothing
            // carries over between items.
            private long time;
            private float x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //Pressed for the first time
                    time = System.currentTimeMillis();
                    // Only the horizontal position is kept. For example, down at x=100 and up at
                    // x=110 within 300 ms counts as a click when the scaled touch slop is above 10
                    // px; vertical movement is not compared.
                    x = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //Released, soon and near where it went down: a swipe is left to the list
                    if (System.currentTimeMillis() - time < 500 && Math.abs(event.getX() - x) < ViewConfiguration.get(context).getScaledTouchSlop()) {
                        //item点击事件
                        context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("type", type).putExtra("id", bean.id).putExtra("testType",bean.test_type));
                    }
                }
                return false;
            }
        });
        // The same timing-and-slop test as the teacher list, with its own time and x fields.
        viewHolder.item_course_rv_tags.setOnTouchListener(new View.OnTouchListener() {
            private long time;
            private float x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //Pressed for the first time
                    time = System.currentTimeMillis();
                    x = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //Released, soon and near where it went down: a swipe is left to the list
                    if (System.currentTimeMillis() - time < 500 && Math.abs(event.getX() - x) < ViewConfiguration.get(context).getScaledTouchSlop()) {
                        //item点击事件
                        context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("type", type).putExtra("id", bean.id).putExtra("testType",bean.test_type));
                    }
                }
                return false;
            }
        });


    }

    /**
     * Zero until setList is given a non-null list.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_course_tv_title)
        TextView item_course_tv_title;
        @BoundView(R.id.item_course_tv_renminb)
        TextView item_course_tv_renminb;
        @BoundView(R.id.item_course_tv_price)
        TextView item_course_tv_price;
        @BoundView(R.id.item_course_tv_old_price)
        TextView item_course_tv_old_price;
        @BoundView(R.id.item_course_tv_account)
        TextView item_course_tv_account;
        @BoundView(R.id.item_course_tv_time)
        TextView item_course_tv_time;
        @BoundView(R.id.item_course_rv_tags)
        RecyclerView item_course_rv_tags;
        @BoundView(R.id.item_course_rv_teacher)
        RecyclerView item_course_rv_teacher;
        @BoundView(R.id.item_course_tv_numb)
        TextView item_course_tv_numb;
        @BoundView(R.id.item_course_ll)
        LinearLayout item_course_ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
