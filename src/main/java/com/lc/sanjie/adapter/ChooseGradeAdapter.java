/*
 * Each row is one grade: its name is blue when the grade is selected, and a FlowLayout below lists
 * its classes, styled by each class's own flag. The adapter only reads the selection flags and
 * never changes them. A class tap is passed to the listener as (row index, class index), so the
 * listener's owner must change the flags and redraw for the new selection to show.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.ClassBean;
import com.lc.sanjie.modle.GradeBean;
import com.lc.sanjie.view.cyflowlayoutlibrary.FlowLayout;
import com.lc.sanjie.view.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 选择年级班级：每行一个学段（小学/初中/高中），下面排它的年级，点年级回调 (学段位置, 年级位置)
 */
public class ChooseGradeAdapter extends RecyclerView.Adapter<ChooseGradeAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setList; the count is 0 until then.
     */
    private List<GradeBean> list;

    public ChooseGradeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<GradeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_grade, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GradeBean bean = list.get(position);
        holder.item_choose_grade_tv_name.setText(bean.getGradeName());
        // Grey unless the grade bean is marked selected.
        holder.item_choose_grade_tv_name.setTextColor(Color.parseColor(bean.isSelect() ? "#0b80e7" : "#333333"));
        // A new FlowLayout adapter over this grade's classes is created on every bind, so a
        // recycled row shows the grade now at this position.
        holder.item_choose_grade_fl.setAdapter(new FlowLayoutAdapter<ClassBean>(bean.getList()) {
            @Override
            public int getItemLayoutID(int pos, ClassBean classBean) {
                return R.layout.item_choose_class;
            }

            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int pos, ClassBean classBean) {
                TextView textView = (TextView) holder.getView(R.id.item_choose_class_tv);
                textView.setText(classBean.getClassName());
                // Selected classes get the blue background with white text; all others get the
                // grey one.
                if (classBean.isSelect()) {
                    textView.setBackgroundResource(R.drawable.bg_circle_blue5);
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setBackgroundResource(R.drawable.bg_circle_greye3_5);
                    textView.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onItemClick(int pos, ClassBean classBean) {
                // With no listener set, a tap does nothing. Tapping the third class in the second
                // grade calls onItemClick(1, 2), the row index captured at bind plus the class
                // index.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_choose_grade_tv_name)
        TextView item_choose_grade_tv_name;
        @BoundView(R.id.item_choose_grade_fl)
        FlowLayout item_choose_grade_fl;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Set through setOnItemClickListener and read when a class is tapped; it may stay null.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param pos  学段位置
         * @param pos2 年级位置
         */
        void onItemClick(int pos, int pos2);
    }
}
