/*
 * Shows teaching staff as rows with a portrait, a nickname and an intro, and opens
 * TeacherDetailActivity for the tapped teacher. Data arrives through setList, which refreshes
 * every row; before that the list is null and no rows are shown. Each holder is inflated from
 * item_teacher and rescaled once when it is created, then refilled on every bind.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.TeacherDetailActivity;
import com.lc.sanjie.modle.TeacherStyleBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * adapter
 *
 * 师资介绍
 */
public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {
    private Context context;
    private List<TeacherStyleBean> list;
    public void setList(List<TeacherStyleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public TeacherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TeacherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
   }

    @Override
    public void onBindViewHolder(TeacherAdapter.ViewHolder holder, int position) {
        // Final so the click listener can capture it. Each bind installs a new listener on the
        // recycled itemView, so a tap always refers to the bean currently shown in that row.
        final TeacherStyleBean bean=list.get(position);

        holder.item_teacher_siv.setImageURI(bean.picurl);
        holder.item_teacher_tv_name.setText(bean.nickname);
        holder.item_teacher_tv_content.setText(bean.intro);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is passed, under the "id" extra; no other field of the bean reaches
                // the detail screen.
                context.startActivity(new Intent(context, TeacherDetailActivity.class).putExtra("id",bean.id));
            }
        });
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_teacher_siv)
        SimpleDraweeView item_teacher_siv;
        @BoundView(R.id.item_teacher_tv_name)
        TextView item_teacher_tv_name;
        @BoundView(R.id.item_teacher_tv_content)
        TextView item_teacher_tv_content;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    /**
     * Callback type taking a row position and a sub-position. It is kept by
     * setOnItemClickListener, but no row in this adapter invokes it.
     */
    public interface OnItemClickListener {

        void onItemClick(int position,int subPosition);

    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
