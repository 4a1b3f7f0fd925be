/*
 * Lists the chapters of one course, each row showing title, completion percentage and the
 * teacher's name and avatar. Tapping a row opens LearningActivity with that row's position and the
 * class id set through setClassID; both setters redraw every row.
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
import com.lc.sanjie.activity.learn.LearningActivity;
import com.lc.sanjie.modle.ChaptersBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class RecordingDetailAdapter extends RecyclerView.Adapter<RecordingDetailAdapter.ViewHolder> {

    private Context context;
    private List<ChaptersBean> list;
/**
 * Starts as an empty string, so the classId extra is a non-null string even if setClassID is never
 * called.
 */
private String classID="";
    public RecordingDetailAdapter(Context context) {
        this.context = context;
    }
    public void setClassID(String classID) {
        this.classID = classID;
        notifyDataSetChanged();
    }
    public void setList(List<ChaptersBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecordingDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recording_detail, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordingDetailAdapter.ViewHolder holder, final int position) {
        ChaptersBean bean=list.get(position);
        holder.item_recording_detail_tv_title.setText(bean.title);
        // A wancheng of 40 reads "已完成 40%"; the value is printed as given, with no rounding or
        // range check.
        holder.item_recording_detail_tv_progress.setText("已完成 "+bean.wancheng+"%");
        holder.item_recording_detail_teacher_tv.setText(bean.nickname);
        holder.item_recording_detail_teacher_siv.setImageURI(bean.picurl);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // classID is read from the field when the row is tapped, not when it was bound, so
                // a later setClassID reaches rows already on screen even without a redraw.
                context.startActivity(new Intent(context, LearningActivity.class).putExtra("position",position).putExtra("classId",classID));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setList.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_recording_detail_teacher_tv)
        TextView item_recording_detail_teacher_tv;

        @BoundView(R.id.item_recording_detail_teacher_siv)
        SimpleDraweeView item_recording_detail_teacher_siv;

        @BoundView(R.id.item_recording_detail_tv_progress)
        TextView item_recording_detail_tv_progress;

        @BoundView(R.id.item_recording_detail_tv_title)
        TextView item_recording_detail_tv_title;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    RecordingDetailAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(RecordingDetailAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
