/*
 * Lists disciplines as selectable rows. Each row shows the title and mirrors the item's isSelect
 * flag through the row layout's selected state. A tap only reports the position to the registered
 * listener. Moving the highlight is left to the listener's owner, which has to change isSelect and
 * refresh through setList or a notify call.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    private List<DisciplineBean> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setList(List<DisciplineBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_course_class_right, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        DisciplineBean bean = list.get(position);
        viewHolder.item_course_class_tv.setText(bean.title);
        // Both branches set the state, so a recycled row never keeps the previous item's
        // highlight.
        if (bean.isSelect) {
            viewHolder.item_course_class_ll.setSelected(true);
        } else {
            viewHolder.item_course_class_ll.setSelected(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until setOnItemClickListener has been called; the position is
                // the one captured when this row was last bound.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null list means no rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_course_class_tv)
        TextView item_course_class_tv;
        @BoundView(R.id.item_course_class_ll)
        LinearLayout item_course_class_ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
