/*
 * Builds a FlowLayout's children from a list. After setFlowLayout links it, each
 * notifyDataSetChanged clears the layout and inflates, binds and adds one view per item, wiring
 * its click to onItemClick. Subclasses supply the layout id, the binding and the click handling.
 */
package com.lc.sanjie.view.cyflowlayoutlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * FlowLayout 的数据适配器：每条数据一个子View，notifyDataSetChanged 按当前列表重新生成
 */
public abstract class FlowLayoutAdapter<T> {

    private List<T> list;
    private FlowLayout flowLayout;

    public FlowLayoutAdapter(List<T> list) {
        this.list = list;
    }

    /** 第 position 条数据用的布局 */
    public abstract int getItemLayoutID(int position, T t);

    /** 把数据填进布局 */
    public abstract void bindDataToView(ViewHolder holder, int position, T t);

    /** 点击了第 position 条 */
    public abstract void onItemClick(int position, T t);

    void setFlowLayout(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public void notifyDataSetChanged() {
        // Does nothing until a FlowLayout has linked itself via setAdapter.
        if (flowLayout == null) {
            return;
        }
        flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(flowLayout.getContext());
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final T t = list.get(i);
            // Inflated with the layout as parent so its layout params resolve, but not attached;
            // addView below attaches it.
            View view = inflater.inflate(getItemLayoutID(i, t), flowLayout, false);
            if (view instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            }
            bindDataToView(new ViewHolder(view), i, t);
            // Position and item are captured when the view is built, so a changed list needs
            // another notify to keep clicks in step.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, t);
                }
            });
            flowLayout.addView(view);
        }
    }

    /**
     * 一个子View，按id取其中的View
     */
    public static class ViewHolder {
        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }

        public void setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
        }
    }
}
