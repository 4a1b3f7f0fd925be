/*
 * Shows DisciplineBean entries as selectable rows, using the same row layout as the course class
 * list. Each row shows the title and is marked selected from the entry's isSelect flag. setList
 * supplies the data and redraws every row. A tap passes the row position to the registered
 * OnItemClickListener, and the adapter never changes isSelect itself.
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
import com.lc.sanjie.modle.DisciplineBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 学科列表适配器
 */
public class DisciplineAdapter extends RecyclerView.Adapter<DisciplineAdapter.ViewHolder> {
    private Context context;
    private List<DisciplineBean> list;  //数据源
    OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list by reference and redraws all rows.
     */
    public void setList(List<DisciplineBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public DisciplineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the XML root layout params are dropped. The scale helper
        // then resizes the view tree.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_class_right, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DisciplineBean bean = list.get(position);
        holder.item_course_class_tv.setText(bean.title);
        // Both branches set selection so that a recycled row does not keep the previous entry's
        // state.
        if (bean.isSelect) {
            holder.item_course_class_ll.setSelected(true);
        } else {
            holder.item_course_class_ll.setSelected(false);
        }
        // The position is captured at bind time and replaced on every rebind, so it matches the
        // entry currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never asked for a row.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_course_class_tv)
        TextView item_course_class_tv;

        @BoundView(R.id.item_course_class_ll)
        LinearLayout item_course_class_ll;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BoundView fields by id; they are null until this runs.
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
