/*
 * Shows student showcase entries as rows with an image, a title and an intro, and opens a web page
 * for the tapped entry. The owner fills the adapter through setList, which replaces the list and
 * redraws every row; until then the list is null and getItemCount reports zero. onCreateViewHolder
 * inflates each row and rescales it for the screen. onBindViewHolder fills the row, and a tap
 * starts WebViewActivity with a fixed title and a page address built from the entry id.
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
import com.lc.sanjie.activity.WebViewActivity;
import com.lc.sanjie.modle.StudentStyleBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * adapter
 *
 * 风采首页内容adapter
 */
public class StudentStyleAdapter extends RecyclerView.Adapter<StudentStyleAdapter.ViewHolder> {
    private Context context;
    private List<StudentStyleBean> list;
    public void setList(List<StudentStyleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public StudentStyleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StudentStyleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the RecyclerView's layout params are not
        // applied to it. The scale helper then resizes the inflated view tree once per holder, not
        // on each bind.
        View view = LayoutInflater.from(context).inflate(R.layout.item_stydent_style, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
   }

    @Override
    public void onBindViewHolder(StudentStyleAdapter.ViewHolder holder, int position) {
        // Final so the click listener below can read this row's id. picurl is handed to the drawee
        // view unchanged as an image URI.
        final StudentStyleBean bean=list.get(position);
        holder.item_student_tv_title.setText(bean.title);
        holder.item_student_tv_content.setText(bean.intro);
        holder.item_student_siv.setImageURI(bean.picurl);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is a fixed page prefix with the entry id appended, so id 12 opens
                // the page whose path ends in /12.
                context.startActivity(new Intent(context,WebViewActivity.class).putExtra("title","学员风采")
                        .putExtra("url","http://edu-portal.example/home/fengcai/web/id/"+bean.id)
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_student_siv)
        SimpleDraweeView item_student_siv;
        @BoundView(R.id.item_student_tv_title)
        TextView item_student_tv_title;
        @BoundView(R.id.item_student_tv_content)
        TextView item_student_tv_content;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
