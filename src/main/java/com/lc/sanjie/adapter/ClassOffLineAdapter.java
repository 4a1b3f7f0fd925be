/*
 * Binds the user's offline courses into rows showing title, class status, date range with lesson
 * count, address and next lesson time. Tapping a row opens CourseDetailOwnActivity for that course
 * in offline mode. setList replaces the list and redraws all rows, and a null list shows none.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.learn.CourseDetailOwnActivity;
import com.lc.sanjie.modle.LearnOffBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 学习-线下课：点击打开自己的线下课详情（考勤）
 */
public class ClassOffLineAdapter extends RecyclerView.Adapter<ClassOffLineAdapter.ViewHolder> {
    private Context context;
    private List<LearnOffBean> list;

    public ClassOffLineAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<LearnOffBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_off_line, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener can read this bean's id after binding.
        final LearnOffBean bean = list.get(position);
        holder.item_class_off_tv_title.setText(bean.title);
        holder.item_class_off_tv_status.setText(bean.kaike_status);
        // Plain concatenation, e.g. sktime "03-01", xktime "06-30" and keshi_count 12 give
        // "03-01~06-30 共12课次". A null field shows as the text "null".
        holder.item_class_off_tv_time.setText(bean.sktime + "~" + bean.xktime + " 共" + bean.keshi_count + "课次");
        holder.item_class_off_tv_address.setText(bean.address);
        // The label is prefixed the same way, so a null next_kaike_time also shows as "null".
        holder.item_class_off_tv_next.setText("下次上课：" + bean.next_kaike_time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page with the offline course type constant as "type" and the
                // bean's id as "id".
                context.startActivity(new Intent(context, CourseDetailOwnActivity.class)
                        .putExtra("type", GlobalConstant.COURSE_OFFLINE)
                        .putExtra("id", bean.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_class_off_tv_title)
        TextView item_class_off_tv_title;
        @BoundView(R.id.item_class_off_tv_status)
        TextView item_class_off_tv_status;
        @BoundView(R.id.item_class_off_tv_time)
        TextView item_class_off_tv_time;
        @BoundView(R.id.item_class_off_tv_address)
        TextView item_class_off_tv_address;
        @BoundView(R.id.item_class_off_tv_next)
        TextView item_class_off_tv_next;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
