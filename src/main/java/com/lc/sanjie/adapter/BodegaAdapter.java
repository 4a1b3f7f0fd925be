/*
 * Shows BodegaBean items as rows with an image, a title and an intro text. Tapping a row opens
 * BodegaDetailActivity, passing the whole bean as the "bean" extra. setList swaps the backing list
 * and refreshes every row.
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
import com.lc.sanjie.activity.home.BodegaDetailActivity;
import com.lc.sanjie.modle.BodegaBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class BodegaAdapter extends RecyclerView.Adapter<BodegaAdapter.ViewHolder> {
    private Context context;
    private List<BodegaBean> list;

    public void setList(List<BodegaBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BodegaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bodega, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so the anonymous click listener below can capture the item bound at this
        // position.
        final BodegaBean bean=list.get(position);
        holder.item_bodege_siv.setImageURI(bean.picurl);
        holder.item_bodege_tv_name.setText(bean.title);
        holder.item_bodege_tv_content.setText(bean.intro);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the bean object itself rather than an id, so BodegaBean
                // must be Serializable or Parcelable for putExtra to accept it.
                context.startActivity(new Intent(context, BodegaDetailActivity.class).putExtra("bean",bean));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setList is called, counts as zero rows.
        return list == null ? 0 : list.size();
    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_bodege_siv)
        SimpleDraweeView item_bodege_siv;
        @BoundView(R.id.item_bodege_tv_name)
        TextView item_bodege_tv_name;
        @BoundView(R.id.item_bodege_tv_content)
        TextView item_bodege_tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
