/*
 * Renders ApprasialBean reviews in rows showing an avatar, mobile number, rating, time and
 * content. Under them is an administrator reply block, shown only when the review has reply text.
 * The bean's Unix-second timestamps are formatted as yyyy-MM-dd HH:mm through TimeUtils.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.R;
import com.lc.sanjie.modle.ApprasialBean;
import com.lc.sanjie.util.TimeUtils;
import com.lc.sanjie.view.RatingBar;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class AppraisalsAdapter extends RecyclerView.Adapter<AppraisalsAdapter.ViewHolder>{
    private Context context;
    private List<ApprasialBean> list;

    public void setList(List<ApprasialBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AppraisalsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_appraisals, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ApprasialBean bean=list.get(position);
        holder.item_appraisals_siv.setImageURI(bean.headimgurl);
        holder.item_appraisals_tv_phone.setText(bean.mobile);
        // The rating count comes from bean.pingjia and is followed by setSelected(false) on the
        // custom RatingBar.
        holder.order_appraise_rat.setSelectedNumber(bean.pingjia);
        holder.order_appraise_rat.setSelected(false);
        // create_time is in seconds and multiplied by 1000L to get milliseconds. The long literal
        // makes the product long arithmetic, so 1,500,000,000 seconds becomes 1,500,000,000,000 ms
        // instead of overflowing an int.
        holder.item_appraisals_tv_time.setText(TimeUtils.longToString(bean.create_time*1000L,"yyyy-MM-dd HH:mm"));
        holder.item_appraisals_tv_content.setText(bean.content);
        // The fixed label is built with font tags so 管理员 appears in blue and 回复: in grey.
        holder.item_appraisals_tv_back_name.setText(Html.fromHtml("<span><font color='#0b80e7'>管理员</font><font color='#999999'>回复: </font></span>"));
        holder.item_appraisals_tv_back_content.setText(bean.reply);
        // The reply time is formatted even when there is no reply; its block is hidden just below
        // in that case.
        holder.item_appraisals_tv_back_time.setText(TimeUtils.longToString(bean.reply_time*1000L,"yyyy-MM-dd HH:mm"));
        // Null or empty reply text hides the whole reply block. Both branches set visibility, so a
        // recycled row never carries over the previous review's reply state.
        if(TextUtils.isEmpty(bean.reply)){
            holder.item_appraisals_ll.setVisibility(View.GONE);
        }else{
            holder.item_appraisals_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yields zero rows.
        return list == null ? 0 : list.size();
    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_appraisals_siv)
        SimpleDraweeView item_appraisals_siv;
        @BoundView(R.id.item_appraisals_tv_time)
        TextView item_appraisals_tv_time;
        @BoundView(R.id.item_appraisals_tv_phone)
        TextView item_appraisals_tv_phone;
        @BoundView(R.id.item_appraisals_tv_content)
        TextView item_appraisals_tv_content;
        @BoundView(R.id.item_appraisals_tv_back_name)
        TextView item_appraisals_tv_back_name;
        @BoundView(R.id.item_appraisals_ll)
        LinearLayout item_appraisals_ll;
        @BoundView(R.id.item_appraisals_tv_back_content)
        TextView item_appraisals_tv_back_content;
        @BoundView(R.id.item_appraisals_tv_back_time)
        TextView item_appraisals_tv_back_time;
        @BoundView(value = R.id.order_appraise_rat)
        RatingBar order_appraise_rat;
        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position, int subPosition);
    }
}
