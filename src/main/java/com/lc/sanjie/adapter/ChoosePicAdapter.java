/*
 * Shows the picked local image paths as thumbnails, followed by one "add" cell while fewer than
 * MAX paths are held. The path list is shared with the page, so a delete here also removes the
 * path from the caller's list. getItemCount returns 0 while the list is null, so binding only runs
 * after setList. Cell clicks pass the adapter position to the listener, and the listener can
 * compare it with the list size to tell a picture from the add cell.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sanjie.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.io.File;
import java.util.List;

/**
 * 选图片：已选图片（可删除）后面跟一个"添加"格子，最多3张
 */
public class ChoosePicAdapter extends RecyclerView.Adapter<ChoosePicAdapter.ViewHolder> {
    /**
     * Once the list holds this many paths the add cell is no longer counted, so there are never
     * more than three cells.
     */
    private static final int MAX = 3;
    private Context context;
    /** 本地图片路径，与页面共用同一个列表 */
    private List<String> list;

    public ChoosePicAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_pic, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions at or past the list size are the add cell. Because of the cap in getItemCount
        // there is at most one such position.
        if (position < list.size()) {
            holder.item_choose_pic_iv.setVisibility(View.VISIBLE);
            holder.item_choose_pic_tv_delete.setVisibility(View.VISIBLE);
            holder.item_choose_pic_tv_add.setVisibility(View.GONE);
            Glide.with(context).load(new File(list.get(position))).into(holder.item_choose_pic_iv);
        } else {
            // 添加格子
            holder.item_choose_pic_iv.setVisibility(View.GONE);
            holder.item_choose_pic_tv_delete.setVisibility(View.GONE);
            holder.item_choose_pic_tv_add.setVisibility(View.VISIBLE);
        }
        // Removes the path from the shared list and redraws every cell, so the add cell comes back
        // when the count drops below MAX.
        holder.item_choose_pic_tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        // Picture cells and the add cell both report here. With no listener set, the click does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        // For example, 0 paths give 1 cell (add only), 2 paths give 3 cells, and 3 paths give 3
        // cells with no add cell.
        return list.size() < MAX ? list.size() + 1 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_choose_pic_iv)
        ImageView item_choose_pic_iv;
        @BoundView(R.id.item_choose_pic_tv_add)
        TextView item_choose_pic_tv_add;
        @BoundView(R.id.item_choose_pic_tv_delete)
        TextView item_choose_pic_tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Optional. While it is null, cell clicks are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
