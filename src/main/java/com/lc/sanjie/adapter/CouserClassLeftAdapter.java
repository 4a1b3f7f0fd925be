/*
 * Shows GradeOneBean titles as a column of selectable rows. Each row's selected state mirrors the
 * bean's isSelect flag, and a tap only reports the row position to the registered listener. The
 * adapter never changes isSelect itself. To move the highlight, update the beans and then call
 * setList or a notify method.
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

public class CouserClassLeftAdapter extends RecyclerView.Adapter<CouserClassLeftAdapter.ViewHolder> {
    private Context context;
    private List<GradeOneBean> list;
    OnItemClickListener onItemClickListener;

    /**
     * Replaces the list and redraws all rows; null shows an empty column.
     */
    public void setList(List<GradeOneBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CouserClassLeftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_class_left, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GradeOneBean bean = list.get(position);

            holder.item_course_class_tv.setText(bean.title);
            // Both branches set the state because holders are reused; otherwise a row would keep a
            // highlight from an earlier bean.
            if (bean.isSelect) {
                holder.item_course_class_ll.setSelected(true);

            } else {
                holder.item_course_class_ll.setSelected(false);
            }

        // The position reported is the one captured when this row was bound. With no listener set,
        // taps are ignored.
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
        public void onItemClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BoundView(R.id.item_course_class_ll)
        LinearLayout item_course_class_ll;
        @BoundView(R.id.item_course_class_tv)
        TextView item_course_class_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

}
