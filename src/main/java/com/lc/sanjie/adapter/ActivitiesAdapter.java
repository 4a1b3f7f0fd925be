/*
 * Binds ActivitiesBean items to rows that show an image, a title, a start-end date range with a
 * scaled icon, a coloured status badge and a participant count. Tapping a row opens
 * ActivitiesDetailActivity with the whole bean and its id. setHistory hides the badge on rows
 * bound after the call. Both setHistory and setList refresh the whole list.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.ActivitiesDetailActivity;
import com.lc.sanjie.modle.ActivitiesBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ViewHolder> {
    private Context context;
    private List<ActivitiesBean> list;
    /**
     * When true, onBindViewHolder makes the status badge INVISIBLE, so it is hidden but keeps its
     * space in the row.
     */
    private boolean isHistory = false;
    public ActivitiesAdapter(Context context) {
        this.context = context;
    }

    public void setHistory(boolean isHistory){
        this.isHistory = isHistory;
        notifyDataSetChanged();
    }

    public void setList(List<ActivitiesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and then scaled by ScaleScreenHelper, so its sizes
        // come from that scaling rather than from the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_activities, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ActivitiesBean bean=list.get(position);
        holder.item_act_siv.setImageURI(bean.picurl);
        holder.item_act_tv_title.setText(bean.title);
        holder.item_act_tv_time.setText(bean.starttime+"-"+bean.endtime);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set first to a
        // square whose side is the scaled size of 26. Without setBounds the icon would have zero
        // size.
        Drawable drawable=context.getResources().getDrawable(R.mipmap.data);
        int wh=(int)ScaleScreenHelperFactory.getInstance().getSize(26);
        drawable.setBounds(0,0,wh,wh);
        holder.item_act_tv_time.setCompoundDrawables(drawable,null,null,null);
        // Type maps to the badge as follows: 1 is red 进行中, 4 is green 已报名, 2 is blue 即将开始 and 3 is
        // grey 已结束. For any other type the badge is not touched, so a recycled holder keeps the
        // text and style of the row it showed before.
        if(bean.type==1){
            holder.item_act_tv_status.setText("进行中");
            holder.item_act_tv_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.item_act_tv_status.setBackgroundResource(R.drawable.bg_circle_red_5);
        }else if(bean.type==4){
            holder.item_act_tv_status.setText("已报名");
            holder.item_act_tv_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.item_act_tv_status.setBackgroundResource(R.drawable.bg_circle_green_5);
        } else if (bean.type==2){
            holder.item_act_tv_status.setText("即将开始");
            holder.item_act_tv_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.item_act_tv_status.setBackgroundResource(R.drawable.bg_circle_blue5);
        }else if(bean.type==3){
            holder.item_act_tv_status.setText("已结束");
            holder.item_act_tv_status.setTextColor(context.getResources().getColor(R.color.gray_999));
            holder.item_act_tv_status.setBackgroundResource(R.drawable.bg_circle_greye3_5);
        }
        if(isHistory){
            holder.item_act_tv_status.setVisibility(View.INVISIBLE);
        }


        // The count is coloured with a font tag. A num of 12 renders as a red " 12" followed by
        // 人已参与.
        String numTxt="<font color=\"#ed0000\"> "+bean.num+"</font>人已参与";
        holder.item_act_tv_numb.setText(Html.fromHtml(numTxt));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured as a final local and put into the Intent as an extra, so
                // ActivitiesBean must be Serializable or Parcelable for putExtra to accept it.
                context.startActivity(new Intent(context, ActivitiesDetailActivity.class).putExtra("bean",bean).putExtra("id",bean.id));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that has never been set counts as empty, so the adapter can be attached before
        // setList is called.
        return list == null ? 0 : list.size();
    }


    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_act_siv)
        SimpleDraweeView item_act_siv;
        @BoundView(R.id.item_act_tv_title)
        TextView item_act_tv_title;
        @BoundView(R.id.item_act_tv_status)
        TextView item_act_tv_status;
        @BoundView(R.id.item_act_tv_numb)
        TextView item_act_tv_numb;
        @BoundView(R.id.item_act_tv_time)
        TextView item_act_tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
