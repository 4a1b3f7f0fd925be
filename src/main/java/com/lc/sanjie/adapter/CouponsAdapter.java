/*
 * Shows CouponsBean items as coupon cards with an amount, a usage-scope label, a title and a date
 * range, and passes row taps by position to an optional listener. setList replaces the list and
 * redraws it. Each bean's select flag picks the card background at bind time. This adapter never
 * changes select itself, so a caller must update the bean and then call setList or notify for a
 * change to show.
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
import com.lc.sanjie.modle.CouponsBean;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder> {
    private Context context;

    public void setList(List<CouponsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<CouponsBean> list;

    public CouponsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CouponsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_coupons, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    /**
     * Returns the default view type, so every row uses the single item_coupons layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(final CouponsAdapter.ViewHolder viewHolder, final int position) {
        CouponsBean bean = list.get(position);
        viewHolder.item_coupons_tv_money.setText(bean.discount);
        // coupon_type_id values 0 to 3 each map to a fixed scope label. Any other value sets no
        // text, so a recycled row keeps whatever label it showed before.
        if (bean.coupon_type_id == 0) {
            viewHolder.item_coupons_tv_type.setText("无限制");
        } else if (bean.coupon_type_id == 1) {
            viewHolder.item_coupons_tv_type.setText("云课堂专用");
        } else if (bean.coupon_type_id == 2) {
            viewHolder.item_coupons_tv_type.setText("线下课专用");
        }else if (bean.coupon_type_id == 3) {
            viewHolder.item_coupons_tv_type.setText("资料库专用");
        }

        // Only the background image differs between selected and unselected cards; the text
        // colours are white in both branches.
        if(bean.select){
            viewHolder.item_coupons_ll.setBackgroundResource(R.mipmap.coupons_select);
            viewHolder.item_coupons_tv_money.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_coupons_tv1.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_coupons_tv2.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_coupons_tv_type.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            viewHolder.item_coupons_ll.setBackgroundResource(R.mipmap.coupons_un_select);
            viewHolder.item_coupons_tv_money.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_coupons_tv1.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_coupons_tv2.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_coupons_tv_type.setTextColor(context.getResources().getColor(R.color.white));
        }


        viewHolder.item_coupons_tv_title.setText(bean.title);
        // start_time and end_time are treated as seconds and turned into milliseconds for
        // longToString. Multiplying by 1000L makes this a long multiplication, so a value such as
        // 1,700,000,000 gives 1,700,000,000,000 without int overflow.
        viewHolder.item_coupons_tv_time.setText(TimeUtils.longToString(bean.start_time*1000L,"yyyy-MM-dd") +"-"+ TimeUtils.longToString(bean.end_time*1000L,"yyyy-MM-dd"));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound. With no listener set, a tap
                // does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // A null list, before setList has been called, is shown as an empty list.
        return list == null ? 0 : list.size();

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_coupons_tv_money)
        TextView item_coupons_tv_money;
        @BoundView(R.id.item_coupons_tv_title)
        TextView item_coupons_tv_title;
        @BoundView(R.id.item_coupons_tv_time)
        TextView item_coupons_tv_time;
        @BoundView(R.id.item_coupons_tv_type)
        TextView item_coupons_tv_type;
        @BoundView(R.id.item_coupons_tv1)
        TextView item_coupons_tv1;
        @BoundView(R.id.item_coupons_tv2)
        TextView item_coupons_tv2;
        @BoundView(R.id.item_coupons_ll)
        LinearLayout item_coupons_ll;


        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
