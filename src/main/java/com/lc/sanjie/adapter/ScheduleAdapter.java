/*
 * Renders class schedule rows: course title, a date range with total lesson count, class time,
 * campus address, teacher, a status badge and the lessons remaining. Each bind loads three icons,
 * sizes them with the screen scale helper and puts them left of their text, then the status text
 * chooses the badge and whether the date-range line shows. The two lesson counters arrive as
 * strings and are parsed to compute the total.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.R;
import com.lc.sanjie.modle.ScheduleBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

    private Context context;
    private List<ScheduleBean> list;

    public void setList(List<ScheduleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ScheduleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ScheduleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null root drops layout params declared on the item's root view; the scale helper
        // then resizes the inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.item_schedule, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);

    }

    /**
     * Returns the default from RecyclerView.Adapter, which is 0 for every position, so all rows
     * share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ScheduleAdapter.ViewHolder holder, int position) {
        ScheduleBean bean = list.get(position);
        // A scaled size for a base of 25, truncated to whole pixels, used for all three icons.
        int size = (int) ScaleScreenHelperFactory.getInstance().getSize(25);
        holder.item_schedule_tv_title.setText(bean.parent_title);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.course_time);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon is drawn at zero size.
        drawable.setBounds(0, 0, size, size);
        holder.item_schedule_tv_account.setCompoundDrawables(drawable, null, null, null);
        // Total lessons are the current lesson number plus those left: dijici "3" and shengyujici
        // "7" give 10, shown as "共10课次"; a null or non-numeric value makes parseInt throw
        // NumberFormatException.
        int cishu = Integer.parseInt(bean.dijici) + Integer.parseInt(bean.shengyujici);
        holder.item_schedule_tv_account.setText(bean.sktime + "~" + bean.xktime + " 共" + cishu + "课次");


        Drawable drawable_time = context.getResources().getDrawable(R.mipmap.time_grey);
        drawable_time.setBounds(0, 0, size, size);
        holder.item_schedule_tv_time.setCompoundDrawables(drawable_time, null, null, null);
        holder.item_schedule_tv_time.setText(bean.h);


        Drawable drawable_address = context.getResources().getDrawable(R.mipmap.location);
        drawable_address.setBounds(0, 0, size, size);
        holder.item_schedule_tv_address.setCompoundDrawables(drawable_address, null, null, null);
        holder.item_schedule_tv_address.setText(bean.parent_address);


        holder.item_schedule_teacher_tv.setText(bean.nickname);
        holder.item_schedule_teacher_siv.setImageURI(bean.picurl);

        // status is compared by text, and a null status throws here. "上课中" and any unmatched value
        // hide the date-range line while "待上课" shows it; time and address are visible in all three
        // cases, and any value other than the two matched is labelled "已下课".
        if (bean.status.equals("上课中")) {
            holder.item_schedule_tv_status.setText("上课中");
            holder.item_schedule_tv_status.setBackgroundResource(R.mipmap.class_on);
            holder.item_schedule_tv_account.setVisibility(View.GONE);
            holder.item_schedule_tv_time.setVisibility(View.VISIBLE);
            holder.item_schedule_tv_address.setVisibility(View.VISIBLE);
        } else if (bean.status.equals("待上课")) {
            holder.item_schedule_tv_status.setText("待上课");
            holder.item_schedule_tv_status.setBackgroundResource(R.mipmap.class_wait);
            holder.item_schedule_tv_account.setVisibility(View.VISIBLE);
            holder.item_schedule_tv_time.setVisibility(View.VISIBLE);
            holder.item_schedule_tv_address.setVisibility(View.VISIBLE);
        } else {
            holder.item_schedule_tv_status.setText("已下课");
            holder.item_schedule_tv_status.setBackgroundResource(R.mipmap.class_over);
            holder.item_schedule_tv_account.setVisibility(View.GONE);
            holder.item_schedule_tv_time.setVisibility(View.VISIBLE);
            holder.item_schedule_tv_address.setVisibility(View.VISIBLE);
        }

        // With dijici "3" and shengyujici "7" this reads "第3次上课 还剩 7 课次", the 7 enlarged and red
        // through Html.fromHtml.
        String countTxt = "第"+bean.dijici+"次上课 还剩<font color=\"#fb4a45\"><big> " + bean.shengyujici + "</big></font> 课次";
        holder.item_schedule_tv_count.setText(Html.fromHtml(countTxt));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound before setList supplies data.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_schedule_teacher_siv)
        SimpleDraweeView item_schedule_teacher_siv;

        @BoundView(R.id.item_schedule_tv_title)
        TextView item_schedule_tv_title;
        @BoundView(R.id.item_schedule_tv_status)
        TextView item_schedule_tv_status;
        @BoundView(R.id.item_schedule_tv_account)
        TextView item_schedule_tv_account;
        @BoundView(R.id.item_schedule_tv_time)
        TextView item_schedule_tv_time;
        @BoundView(R.id.item_schedule_tv_address)
        TextView item_schedule_tv_address;

        @BoundView(R.id.item_schedule_teacher_tv)
        TextView item_schedule_teacher_tv;

        @BoundView(R.id.item_schedule_tv_count)
        TextView item_schedule_tv_count;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id, int position);
    }
}
