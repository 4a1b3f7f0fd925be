/*
 * Binds coupon cards. setList gives the coupons and setType picks one styling mode for the whole
 * list; both refresh every card. onBindViewHolder writes the discount, a label chosen by
 * coupon_type_id, the title, and a start-end date range formatted by TimeUtils. It then restyles
 * the background, the text colours and the stamp image by type. All rows use a single view type
 * and layout.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.CouponsBean;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MyCouponsAdapter extends RecyclerView.Adapter<MyCouponsAdapter.ViewHolder> {
    private List<CouponsBean> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public MyCouponsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Type 1 gives white text with the stamp hidden. Types 2 and 3 share the grey style and differ
     * only in the stamp image. Any other value applies no styling, so a card keeps the layout's
     * defaults or, if recycled, the last style it had.
     */
    private int type = 0;

    public void setList(List<CouponsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_my_coupons, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row has view type 0 and shares one pool of holders.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CouponsBean bean = list.get(position);
        viewHolder.item_coupons_tv_money.setText(bean.discount);
        // Ids 0 to 4 each map to a fixed label; any other id sets no text, so a recycled card
        // keeps the label it last showed.
        if (bean.coupon_type_id == 0) {
            viewHolder.item_coupons_tv_type.setText("无限制");
        } else if (bean.coupon_type_id == 1) {
            viewHolder.item_coupons_tv_type.setText("云课堂专用");
        } else if (bean.coupon_type_id == 2) {
            viewHolder.item_coupons_tv_type.setText("线下课专用");
        } else if (bean.coupon_type_id == 3) {
            viewHolder.item_coupons_tv_type.setText("资料库专用");
        } else if (bean.coupon_type_id == 4) {
            viewHolder.item_coupons_tv_type.setText("课程包专用");
        }
        viewHolder.item_coupons_tv_title.setText(bean.title);
        // The start and end values are taken as seconds and multiplied by 1000L, which keeps the
        // arithmetic in long. For example, 1,600,000,000 s becomes 1,600,000,000,000 ms, far
        // beyond the int range. Both ends use the yyyy-MM-dd pattern and are joined by a hyphen.
        viewHolder.item_coupons_tv_time.setText(TimeUtils.longToString(bean.start_time * 1000L, "yyyy-MM-dd") + "-" + TimeUtils.longToString(bean.end_time * 1000L, "yyyy-MM-dd"));
        switch (type) {
            case 1:
                // Style 1: white text on the un-selected background, with the stamp hidden.
                viewHolder.item_coupons_ll.setBackgroundResource(R.mipmap.coupons_un_select);
                viewHolder.item_coupons_tv_money.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.item_coupons_tv1.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.item_coupons_tv2.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.item_coupons_tv_type.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.item_coupons_iv.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.item_coupons_ll.setBackgroundResource(R.mipmap.coupons_used);
                viewHolder.item_coupons_tv_money.setTextColor(context.getResources().getColor(R.color.gray_999));
                viewHolder.item_coupons_tv1.setTextColor(context.getResources().getColor(R.color.gray_999));
                viewHolder.item_coupons_tv2.setTextColor(context.getResources().getColor(R.color.gray_999));
                viewHolder.item_coupons_tv_type.setTextColor(context.getResources().getColor(R.color.gray_999));
                // Both grey styles show the stamp view, so its image is set each time to match the
                // type.
                viewHolder.item_coupons_iv.setVisibility(View.VISIBLE);
                viewHolder.item_coupons_iv.setImageResource(R.mipmap.iv_used);
                break;
            case 3:
                viewHolder.item_coupons_ll.setBackgroundResource(R.mipmap.coupons_used);
                viewHolder.item_coupons_tv_money.setTextColor(context.getResources().getColor(R.color.gray_999));
                viewHolder.item_coupons_tv1.setTextColor(context.getResources().getColor(R.color.gray_999));
                viewHolder.item_coupons_tv2.setTextColor(context.getResources().getColor(R.color.gray_999));
                viewHolder.item_coupons_tv_type.setTextColor(context.getResources().getColor(R.color.gray_999));
                viewHolder.item_coupons_iv.setVisibility(View.VISIBLE);
                viewHolder.item_coupons_iv.setImageResource(R.mipmap.iv_over);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_coupons_tv_money)
        TextView item_coupons_tv_money;
        @BoundView(R.id.item_coupons_tv_type)
        TextView item_coupons_tv_type;
        @BoundView(R.id.item_coupons_tv_title)
        TextView item_coupons_tv_title;
        @BoundView(R.id.item_coupons_tv_time)
        TextView item_coupons_tv_time;
        @BoundView(R.id.item_coupons_iv)
        ImageView item_coupons_iv;
        @BoundView(R.id.item_coupons_ll)
        LinearLayout item_coupons_ll;
        @BoundView(R.id.item_coupons_tv1)
        TextView item_coupons_tv1;
        @BoundView(R.id.item_coupons_tv2)
        TextView item_coupons_tv2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
