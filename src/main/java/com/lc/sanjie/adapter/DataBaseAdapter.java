/*
 * Shows ZiLiaoBean entries as rows with title, intro, file type, a trial badge, price, upload date
 * and purchase count. setMine switches every row to a reduced form without date, count, price,
 * currency sign or trial badge. Both setMine and setList redraw all rows. A row tap opens
 * DataBaseDetailActivity and passes the entry's id as the "id" extra.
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
import com.lc.sanjie.activity.home.DataBaseDetailActivity;
import com.lc.sanjie.modle.ZiLiaoBean;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 资料库适配器
 */
public class DataBaseAdapter extends RecyclerView.Adapter<DataBaseAdapter.ViewHolder> {
    private Context context;
    private List<ZiLiaoBean> list;  //数据源
    OnItemClickListener onItemClickListener;

    /**
     * When true, rows hide time, count, price, currency sign and trial badge. The default false
     * shows full rows.
     */
    private boolean isMine = false;

    public DataBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws immediately so rows already on screen switch mode.
     */
    public void setMine(boolean mine) {
        isMine = mine;
        notifyDataSetChanged();
    }

    /**
     * Keeps the list by reference and redraws. A null list shows no rows.
     */
    public void setList(List<ZiLiaoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_data_base, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ZiLiaoBean bean = list.get(position);
        holder.item_data_base_tv_title.setText(bean.title);
        holder.item_data_base_tv_content.setText(bean.intro);
        holder.item_data_base_tv_type.setText("文件类型:" + bean.file_type);
        // Only shikan equal to 1 shows the trial badge; any other value hides it.
        if (bean.shikan == 1) {
            holder.item_data_base_tv_try.setVisibility(View.VISIBLE);
        } else {
            holder.item_data_base_tv_try.setVisibility(View.GONE);
        }
        // markprice is parsed as a number, so "0", "0.0" and "0.00" all show 免费 with the currency
        // sign hidden. A null or non-numeric string throws while binding.
        if (Double.parseDouble(bean.markprice) == 0.00) {
            holder.item_data_base_tv_renminb.setVisibility(View.GONE);
            holder.item_data_base_tv_price.setText("免费");
        } else {
            holder.item_data_base_tv_renminb.setVisibility(View.VISIBLE);
            holder.item_data_base_tv_price.setText(bean.markprice);
        }

        // update_time holds seconds, and multiplying by 1000L makes the product a long. For
        // example, 60 becomes 60000 ms before it is formatted as a year-month-day date.
        holder.item_data_base_tv_time.setText("上传时间：" + TimeUtils.longToString(bean.update_time * 1000L, "yyyy年MM月dd日"));

        holder.item_data_base_tv_numb.setText(bean.num + "人已购买");

        // This block runs after the price and trial branches, so in mine mode it overrides them.
        // Otherwise it restores views that a recycled mine-mode row hid, while the trial badge and
        // currency sign keep the state set above.
        if (isMine) {
            holder.item_data_base_tv_time.setVisibility(View.GONE);
            holder.item_data_base_tv_numb.setVisibility(View.GONE);
            holder.item_data_base_tv_price.setVisibility(View.GONE);
            holder.item_data_base_tv_renminb.setVisibility(View.GONE);
            holder.item_data_base_tv_try.setVisibility(View.GONE);
        } else {
            holder.item_data_base_tv_time.setVisibility(View.VISIBLE);
            holder.item_data_base_tv_numb.setVisibility(View.VISIBLE);
            holder.item_data_base_tv_price.setVisibility(View.VISIBLE);
        }

        // The tap uses the bound bean's id rather than the position. bean is final so the
        // anonymous listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, DataBaseDetailActivity.class).putExtra("id", bean.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_data_base_tv_title)
        TextView item_data_base_tv_title;
        @BoundView(R.id.item_data_base_tv_content)
        TextView item_data_base_tv_content;
        @BoundView(R.id.item_data_base_tv_type)
        TextView item_data_base_tv_type;
        @BoundView(R.id.item_data_base_tv_try)
        TextView item_data_base_tv_try;  //可试看时显示
        @BoundView(R.id.item_data_base_tv_price)
        TextView item_data_base_tv_price;
        @BoundView(R.id.item_data_base_tv_renminb)
        TextView item_data_base_tv_renminb;
        @BoundView(R.id.item_data_base_tv_time)
        TextView item_data_base_tv_time;
        @BoundView(R.id.item_data_base_tv_numb)
        TextView item_data_base_tv_numb;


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
        void onItemClick(int position);
    }
}
