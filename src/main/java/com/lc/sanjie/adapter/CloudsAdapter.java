/*
 * Lists cloud-classroom courses with the title and a line of total versus watched lessons. Tapping
 * a row opens RecordingDetailActivity with that course's id. setList swaps the list and redraws,
 * and a null list shows no rows.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.activity.learn.RecordingDetailActivity;
import com.lc.sanjie.modle.YunKeTangBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 学习-云课堂：点击打开录播详情（章节列表）
 */
public class CloudsAdapter extends RecyclerView.Adapter<CloudsAdapter.ViewHolder> {
    private Context context;
    private List<YunKeTangBean> list;

    public CloudsAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<YunKeTangBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_clouds, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener can read the id of the bean bound at this position.
        final YunKeTangBean bean = list.get(position);
        holder.item_clouds_tv_title.setText(bean.title);
        // For example, keshi_count 10 and has_look 4 give "总课时：10个 | 已看完：4个".
        holder.item_clouds_tv_count.setText("总课时：" + bean.keshi_count + "个 | 已看完：" + bean.has_look + "个");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the course id is passed; the detail page receives nothing else from this
                // row.
                context.startActivity(new Intent(context, RecordingDetailActivity.class).putExtra("id", bean.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setList gives a non-null list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_clouds_tv_title)
        TextView item_clouds_tv_title;
        @BoundView(R.id.item_clouds_tv_count)
        TextView item_clouds_tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
