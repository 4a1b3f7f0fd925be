/*
 * Shows GradeOneBean.Grade entries as RecyclerView rows, each with its title and a selected state
 * taken from the entry's isSelect flag. setList supplies the data and redraws every row. A tap
 * passes the row position to the registered OnItemClickListener. The adapter never changes
 * isSelect itself, so a caller must update the flags and redraw to show a new selection.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.GradeOneBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 课程分类列表适配器
 */
public class CouserClassRightAdapter extends RecyclerView.Adapter<CouserClassRightAdapter.ViewHolder> {
    private Context context;
    private List<GradeOneBean.Grade> list;  //数据源
    OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list by reference and redraws all rows. A null list is allowed and shows
     * no rows, because getItemCount returns 0 for it.
     */
    public void setList(List<GradeOneBean.Grade> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CouserClassRightAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated with no parent, so the root's XML layout params are not applied.
        // The scale helper then resizes the view tree to fit the screen.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_class_right, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GradeOneBean.Grade grade = list.get(position);
        holder.item_course_class_tv.setText(grade.title);
        // Selection is set in both branches because holders are recycled. Otherwise a reused row
        // could keep the previous row's selected look.
        if (grade.isSelect) {
            holder.item_course_class_ll.setSelected(true);
        } else {
            holder.item_course_class_ll.setSelected(false);
        }
        // A new listener is set on every bind, so the captured position always matches the entry
        // this row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is registered are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_course_class_tv)
        TextView item_course_class_tv;

        @BoundView(R.id.item_course_class_ll)
        LinearLayout item_course_class_ll;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BoundView fields from view by their ids. Until this call runs they are
            // null.
            BoundViewHelper.boundView(this, view);
        }
    }


    /**
     * item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置item点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
