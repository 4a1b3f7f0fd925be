/*
 * Lists course lessons, each row showing a title, a trial badge, a time line and the teacher, and
 * reports taps by position to an optional listener. setList swaps the data and refreshes every
 * row, and a null list shows nothing. The time line takes one of two forms. Offline lessons show
 * their start and end times. Other lessons show the media kind and a duration, converting the
 * length text from seconds to milliseconds for TimeUtils.getTime.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.SynopsisBean;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * adapter
 *
 * 概述列表
 */
public class SynopsisAdapter extends RecyclerView.Adapter<SynopsisAdapter.ViewHolder> {
    private Context context;
    private List<SynopsisBean> list;
    public void setList(List<SynopsisBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public SynopsisAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SynopsisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_synopsis, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
   }

    @Override
    public void onBindViewHolder(SynopsisAdapter.ViewHolder holder, final int position) {
        SynopsisBean bean=list.get(position);

        holder.synopsis_tv_title.setText(bean.title);
        // shiting 0 hides the trial label and any other value shows it. Both branches set
        // visibility because a recycled holder keeps the state of the row it showed before.
        if (bean.shiting==0){
            holder.synopsis_tv_test.setVisibility(View.GONE);
        }else{
            holder.synopsis_tv_test.setVisibility(View.VISIBLE);
        }

        // stype 1 selects the video label and any other value selects the audio label, so the
        // initial value is always overwritten.
        String type="视频";
        if (bean.stype==1){
            type="视频";
        }else{
            type="音频";
        }

        if (bean.isOFFLine){
            holder.synopsis_tv_time.setText(bean.sktime+" ~ "+bean.xktime);

        }else{

            // length is parsed as a decimal and scaled by 1000, so "90.5" becomes 90500 before
            // formatting. A null or non-numeric length throws here and aborts the bind.
            long t=(long) (Double.parseDouble(bean.length)*1000);
            holder.synopsis_tv_time.setText(type+" | 时长: "+TimeUtils.getTime(t));
        }

        holder.synopsis_tv_teacher.setText("授课老师: "+bean.tname);

        // The listener is looked up when the row is tapped, so one set after binding still
        // receives taps. The position passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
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
        @BoundView(R.id.synopsis_tv_title)
        TextView synopsis_tv_title;
        @BoundView(R.id.synopsis_tv_time)
        TextView synopsis_tv_time;
        @BoundView(R.id.synopsis_tv_teacher)
        TextView synopsis_tv_teacher;
        @BoundView(R.id.synopsis_tv_test)
        TextView synopsis_tv_test;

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
