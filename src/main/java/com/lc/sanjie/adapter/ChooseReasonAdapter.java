/*
 * Lists cancel-order reasons, each showing a checked or unchecked icon taken from the bean's
 * isSelect flag. The adapter never changes the flags itself. A row click only hands the position
 * to the listener, so the selection changes on screen only after the caller updates the beans and
 * calls setList or a notify method.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.CancelReasonBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 取消订单原因：单选，选中状态由 CancelReasonBean.isSelect 决定，点击交给外部处理
 */
public class ChooseReasonAdapter extends RecyclerView.Adapter<ChooseReasonAdapter.ViewHolder> {
    private Context context;
    private List<CancelReasonBean> list;

    public ChooseReasonAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CancelReasonBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_reason, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CancelReasonBean bean = list.get(position);
        holder.item_choose_reason_tv.setText(bean.title);
        // The icon is chosen from the current flag on every bind, so a recycled row never keeps
        // another row's state.
        holder.item_choose_reason_iv.setImageResource(bean.isSelect ? R.mipmap.pay_choose : R.mipmap.pay_un_choose);
        // The position is captured at bind time. With no listener set, the click does nothing.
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
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_choose_reason_tv)
        TextView item_choose_reason_tv;
        @BoundView(R.id.item_choose_reason_iv)
        ImageView item_choose_reason_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Optional receiver of row positions. While it is null, taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    /**
     * Can be set or replaced at any time. Rows bound later read the field when clicked, not when
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
