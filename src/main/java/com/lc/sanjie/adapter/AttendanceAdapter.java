/*
 * Lists course chapters numbered from 1, each with a class start-end time, the teacher's name and
 * an attendance label. The label is green for 出勤, red for 缺勤 and yellow 未开课 for any other value.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.OwnCourseBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> {
    private Context context;
    private List<OwnCourseBean.Attendance> list;

    public void setList(List<OwnCourseBean.Attendance> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AttendanceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attendance, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OwnCourseBean.Attendance bean=list.get(position);
        //"zhangjie_status": "出勤", 出勤-绿色，缺勤-红色，未开课-黄色
        holder.synopsis_tv_title.setText((position + 1) + "." + bean.title);
        // sktime and xktime are joined with " ~ " exactly as they arrive, with no date formatting.
        holder.synopsis_tv_time.setText(bean.sktime + " ~ "+bean.xktime);
        holder.synopsis_tv_teacher.setText("授课老师: " + bean.nickname);
        // equals is called on zhangjie_status, so the field must be non-null. Any string other
        // than 出勤 or 缺勤, including an empty one, falls through to the 未开课 branch.
        if(bean.zhangjie_status.equals("出勤")) {
            holder.synopsis_tv_test.setText("出勤");
            holder.synopsis_tv_test.setTextColor(context.getResources().getColor(R.color.green_32b16c));
        }else if(bean.zhangjie_status.equals("缺勤")) {
            holder.synopsis_tv_test.setText("缺勤");
            holder.synopsis_tv_test.setTextColor(context.getResources().getColor(R.color.red_fb4e66));
        }else {
            holder.synopsis_tv_test.setText("未开课");
            holder.synopsis_tv_test.setTextColor(context.getResources().getColor(R.color.yellow_ff9e2b));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null, so nothing is bound before setList.
        return list == null ? 0 : list.size();
    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.synopsis_tv_title)
        TextView synopsis_tv_title;
        @BoundView(R.id.synopsis_tv_time)
        TextView synopsis_tv_time;
        @BoundView(R.id.synopsis_tv_teacher)
        TextView synopsis_tv_teacher;
        @BoundView(R.id.synopsis_tv_test)
        TextView synopsis_tv_test;
        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position, int subPosition);
    }
}
