/*
 * Turns a list of CourseItem into course cards, picking the icons and info lines from each item's
 * own type and, for taste courses, its test_type. Each bind also fills two horizontal nested
 * RecyclerViews, tags through a new CourseTagsAdapter and teachers through a new
 * CourseTeacherAdapter. A tap on the card, or a short tap on either nested list, starts
 * CourseDetailActivity with the item's type, id and test_type. Rows come only from setList. Every
 * bind first restores view visibility, so a reused holder never keeps views hidden for an earlier
 * item.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setList is called, and getItemCount treats null as empty; the list is held as
     * given, so later edits to it need another setList or a notify call to show.
     */
    private List<CourseItem> list;
    /**
     * Kept as the caller sets it; a tap on the card or on its nested lists sends the item's own
     * type.
     */
    private int type= GlobalConstant.COURSE_CLOUDS;
    OnItemClickListener onItemClickListener;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list and redraws every row; passing null leaves the list view empty.
     */
    public void setList(List<CourseItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CourseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with a null parent, so no layout params from the RecyclerView are applied; the
        // layout's root must be a ViewGroup for the cast on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)view);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,int position ) {
        // RecyclerView binds only positions below getItemCount, so with a non-null list the index
        // is in range.
        final CourseItem bean = list.get(position);

        // Holders are reused, and a COURSE_BAG row hides tags, count and teachers while a free
        // course hides the currency sign and old price. Without this reset, a later item bound
        // into the same holder would stay hidden.
        holder.item_course_rv_tags.setVisibility(View.VISIBLE);
        holder.item_course_tv_account.setVisibility(View.VISIBLE);
        holder.item_course_tv_old_price.setVisibility(View.VISIBLE);
        holder.item_course_rv_teacher.setVisibility(View.VISIBLE);
        holder.item_course_tv_renminbi.setVisibility(View.VISIBLE);

        // One size for every compound drawable below. setCompoundDrawables draws a drawable only
        // within bounds already set, so each icon gets setBounds(0,0,drawSize,drawSize) first.
        int drawSize = (int) ScaleScreenHelperFactory.getInstance().getSize(25);

        // The raw saleprice is shown first and is replaced only when the course counts as free.
        holder.item_course_tv_price.setText(bean.saleprice);

        // A null or empty saleprice, or one that parses to zero such as "0" or "0.00", shows the
        // 免费 label, removes the currency sign and blanks the old price with INVISIBLE so its space
        // stays. A price like "29.9" is left as set. Non-empty text must parse as a double,
        // because parseDouble throws on anything else.
        if (!TextUtils.isEmpty(bean.saleprice)) {
            if (Double.parseDouble(bean.saleprice)==0) {
                holder.item_course_tv_renminbi.setVisibility(View.GONE);
                holder.item_course_tv_old_price.setVisibility(View.INVISIBLE);
                holder.item_course_tv_price.setText("免费");
            }
        } else {
            holder.item_course_tv_renminbi.setVisibility(View.GONE);
            holder.item_course_tv_old_price.setVisibility(View.INVISIBLE);
            holder.item_course_tv_price.setText("免费");

        }


        // Cloud courses and taste courses with a non-zero test_type show spnum sessions and
        // shichang hours. Offline courses and taste courses with test_type 0 show sktime~xktime
        // with keci sessions, plus xiaoqu beside the location icon. Course bags show only knum. An
        // item of any other type keeps the count and time text and icons that this holder showed
        // before.
        if (bean.type==GlobalConstant.COURSE_CLOUDS) {

            Drawable drawable0 = context.getResources().getDrawable(R.mipmap.course_numb);
            drawable0.setBounds(0,0,drawSize,drawSize);
            holder.item_course_tv_account.setCompoundDrawables(drawable0,null,null,null);
            holder.item_course_tv_account.setText("共"+bean.spnum+"课次");

            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.time_grey);
            drawable1.setBounds(0,0,drawSize,drawSize);
            holder.item_course_tv_time.setCompoundDrawables(drawable1,null,null,null);
            holder.item_course_tv_time.setText("共"+bean.shichang+"小时");

        } else if (bean.type==GlobalConstant.COURSE_TASTE) {
            // test_type 0 takes the same time-range and location layout as COURSE_OFFLINE; any
            // other value takes the cloud-course layout.
            if (bean.test_type==0) {
                Drawable drawable0 = context.getResources().getDrawable(R.mipmap.course_time);
                drawable0.setBounds(0,0,drawSize,drawSize);
                holder.item_course_tv_account.setCompoundDrawables(drawable0,null,null,null);
                holder.item_course_tv_account.setText(bean.sktime+"~"+bean.xktime+"共"+bean.keci+"课次");
                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.location);
                drawable1.setBounds(0,0,drawSize,drawSize);
                holder.item_course_tv_time.setCompoundDrawables(drawable1,null,null,null);
                holder.item_course_tv_time.setText(bean.xiaoqu);

            } else {
                Drawable drawable0 = context.getResources().getDrawable(R.mipmap.course_numb);
                drawable0.setBounds(0,0,drawSize,drawSize);
                holder.item_course_tv_account.setCompoundDrawables(drawable0,null,null,null);
                holder.item_course_tv_account.setText("共"+bean.spnum+"课次");

                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.time_grey);
                drawable1.setBounds(0,0,drawSize,drawSize);
                holder.item_course_tv_time.setCompoundDrawables(drawable1,null,null,null);
                holder.item_course_tv_time.setText("共"+bean.shichang+"小时");

            }

        } else if (bean.type==GlobalConstant.COURSE_BAG) {

            // The reset at the top of this method brings these three views back for the next item
            // bound into this holder.
            holder.item_course_rv_tags.setVisibility(View.GONE);
            holder.item_course_tv_account.setVisibility(View.GONE);
            holder.item_course_rv_teacher.setVisibility(View.GONE);

            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.course);
            drawable1.setBounds(0,0,drawSize,drawSize);
            holder.item_course_tv_time.setCompoundDrawables(drawable1,null,null,null);
            holder.item_course_tv_time.setText("共"+bean.knum+"课时");

        } else if (bean.type==GlobalConstant.COURSE_OFFLINE) {
            Drawable drawable0 = context.getResources().getDrawable(R.mipmap.course_time);
            drawable0.setBounds(0,0,drawSize,drawSize);
            holder.item_course_tv_account.setCompoundDrawables(drawable0,null,null,null);
            holder.item_course_tv_account.setText(bean.sktime+"~"+bean.xktime+"共"+bean.keci+"课次");
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.location);
            drawable1.setBounds(0,0,drawSize,drawSize);
            holder.item_course_tv_time.setCompoundDrawables(drawable1,null,null,null);
            holder.item_course_tv_time.setText(bean.xiaoqu);

        }
        holder.item_course_tv_title.setText(bean.title);

        // A new layout manager and a new tags adapter are made on every bind, so nothing from a
        // previous item carries over. setList runs after setAdapter, so its notify reaches the
        // attached adapter. A null btitle shows no tags.
        holder.item_course_rv_tags.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        CourseTagsAdapter adapterTags=new CourseTagsAdapter(context);
        holder.item_course_rv_tags.setAdapter(adapterTags);
        adapterTags.setList(bean.btitle);

        holder.item_course_tv_old_price.setText("原价:￥"+bean.marketprice);

        // Strike-through is added to the existing paint flags, anti-aliasing included.
        holder.item_course_tv_old_price.getPaint().setFlags(holder.item_course_tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.item_course_tv_numb.setText(bean.bnum+"人已报名");

        // Same pattern for teachers; bean.nickname is passed as the list of TeacherItem.
        holder.item_course_rv_teacher.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

        CourseTeacherAdapter adapterTeacher=new CourseTeacherAdapter(context);
        holder.item_course_rv_teacher.setAdapter(adapterTeacher);
        adapterTeacher.setList(bean.nickname);//teachers
        // The listener captures this bind's bean, so the extras always match the item now shown in
        // the holder. testType is sent for every type, though in this adapter only the taste
        // branch reads test_type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 context.startActivity(new Intent(context,CourseDetailActivity.class)
                         .putExtra("type",bean.type)
                         .putExtra("id",bean.id)
                         .putExtra("testType",bean.test_type)
                 );

            }
        });


        // a short touch on the nested list opens the course detail like a tap on the item
        holder.item_course_rv_teacher.setOnTouchListener(new View.OnTouchListener() {
            // Time and x of the last ACTION_DOWN; an ACTION_UP within 500 ms of it, and within the
            // touch slop of where it went down, counts as a tap.
            private long current_click_time;
            private float down_x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is tested against the saved DOWN, so MOVE and CANCEL pass through
                // untouched. Only x distance is compared, so a vertical drag inside the time limit
                // still counts. Example: down at x=100 and up 300 ms later at x=104, with a slop
                // of 8, opens the detail; up at x=130 does not.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    current_click_time = System.currentTimeMillis();
                    down_x = event.getX();
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP && (System.currentTimeMillis() - current_click_time) < 500
                            && Math.abs(event.getX() - down_x) < ViewConfiguration.get(context).getScaledTouchSlop())
                    {

                        context.startActivity(new Intent(context,CourseDetailActivity.class)
                                .putExtra("type",bean.type)
                                .putExtra("id",bean.id)
                                .putExtra("testType",bean.test_type)
                        );

                    }
                }
                // Returning false leaves every event to the nested RecyclerView, so the teacher
                // list still scrolls while the tap check runs.
                return false;
            }
        });

        // Same tap test as the teacher list, with its own saved time and x, so short taps on the
        // tags also open the course detail.
        holder.item_course_rv_tags.setOnTouchListener(new View.OnTouchListener() {
            private long current_click_time;
            private float down_x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    current_click_time = System.currentTimeMillis();
                    down_x = event.getX();
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP && (System.currentTimeMillis() - current_click_time) < 500
                            && Math.abs(event.getX() - down_x) < ViewConfiguration.get(context).getScaledTouchSlop())
                    {

                        context.startActivity(new Intent(context,CourseDetailActivity.class)
                                .putExtra("type",bean.type)
                                .putExtra("id",bean.id)
                                .putExtra("testType",bean.test_type)
                        );

                    }
                }
                // False again, so the tags list keeps its own scrolling.
                return false;
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int index, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_course_tv_title)
        TextView item_course_tv_title;

        @BoundView(R.id.item_course_tv_numb)
        TextView item_course_tv_numb;

        @BoundView(R.id.item_course_tv_account)
        TextView item_course_tv_account;

        @BoundView(R.id.item_course_tv_time)
        TextView item_course_tv_time;

        @BoundView(R.id.item_course_tv_old_price)
        TextView item_course_tv_old_price;

        @BoundView(R.id.item_course_rv_tags)
        RecyclerView item_course_rv_tags;

        @BoundView(R.id.item_course_rv_teacher)
        RecyclerView item_course_rv_teacher;

        @BoundView(R.id.item_course_tv_renminbi)
        TextView item_course_tv_renminbi;
        @BoundView(R.id.item_course_tv_price)
        TextView item_course_tv_price;

        @BoundView(R.id.item_course_ll)
        LinearLayout item_course_ll;


        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

}
