/*
 * Shows DebitsBean entries as income and expense rows: the username as title, the type, the
 * creation time and an amount in 学力. The mark field picks the row form. With "+", the type line is
 * shown and the amount carries an orange "奖励:" prefix built with Html.fromHtml. Any other mark
 * hides the type line and shows the plain amount. setList replaces the data and redraws all rows.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.DebitsBean;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 收支明细适配器
 */
public class DebitsAdapter extends RecyclerView.Adapter<DebitsAdapter.ViewHolder> {
    private Context context;
    private List<DebitsBean> list;  //数据源
    OnItemClickListener onItemClickListener;

    /**
     * Keeps the list by reference and redraws. A null list shows no rows.
     */
    public void setList(List<DebitsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public DebitsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_debits, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DebitsBean bean = list.get(position);
        // mark is compared with the literal "+", and a null mark throws here. Visibility is set in
        // both branches because rows are recycled.
        if (bean.mark.equals("+")) {
            holder.item_debits_tv_content.setVisibility(View.VISIBLE);
        } else {
            holder.item_debits_tv_content.setVisibility(View.GONE);
        }

        holder.item_debits_tv_title.setText(bean.order_username);
        holder.item_debits_tv_content.setText(bean.type);
        // create_time holds seconds and is widened to long milliseconds, then shown as
        // year-month-day hour:minute.
        holder.item_debits_tv_time.setText(TimeUtils.longToString(bean.create_time * 1000L, "yyyy-MM-dd HH:mm"));
        if (bean.mark.equals("+")) {
            // For example, integral 5 yields the markup 奖励:<font color="#ff9e2b">5学力, which shows
            // 奖励: in the default color and 5学力 in orange.
            String text = String.format("奖励:<font color=\"#ff9e2b\">%s", bean.integral + "学力");
            holder.item_debits_tv_note.setText(Html.fromHtml(text));
        } else {
            // Non-"+" rows show only the amount with its unit, for example 5学力, with no sign or
            // prefix added.
            holder.item_debits_tv_note.setText(bean.integral + "学力");
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_debits_tv_title)
        TextView item_debits_tv_title;
        @BoundView(R.id.item_debits_tv_content)
        TextView item_debits_tv_content;
        @BoundView(R.id.item_debits_tv_time)
        TextView item_debits_tv_time;
        @BoundView(R.id.item_debits_tv_note)
        TextView item_debits_tv_note;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    /**
     * item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置item点击回调接口
     */
    public interface OnItemClickListener {
        /**
         * Callbacks of this type receive both the row position and an id.
         */
        void onItemClick(int position, int id);
    }


}
