/*
 * Shows the answer options of one question, each with its text and a choice marker, and passes
 * taps to an optional listener by position. type selects the marker: 0 is single-choice, 1 is
 * multi-choice and 2 hides it; both setType and setList redraw every row. Whether a marker is
 * checked comes from each AnswerBean's isSelect flag. The adapter never changes that flag itself,
 * so a tap shows nothing until the flags change and the rows are redrawn.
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
import com.lc.sanjie.modle.AnswerBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * adapter
 *
 * 选项adapter
 */
public class TestOptionsAdapter extends RecyclerView.Adapter<TestOptionsAdapter.ViewHolder> {
    private Context context;
    private List<AnswerBean> list;
    public void setList(List<AnswerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Values other than 0, 1 and 2 leave the marker visible, keeping whatever background the
     * recycled view last had.
     */
    private int type=0;//0单选 1多选 2不显示图标
    public TestOptionsAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type){
        this.type=type;
        notifyDataSetChanged();
    }

    public int getType(){
        return type;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_test_options, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
   }

    @Override
    public void onBindViewHolder(TestOptionsAdapter.ViewHolder holder, final int position) {
        AnswerBean bean=list.get(position);
        holder.item_test_options_tv.setText(bean.content);
        // Made visible before the type check because a recycled row may have been hidden while
        // type was 2.
        holder.item_test_options_iv.setVisibility(View.VISIBLE);
        if (type==0){
            holder.item_test_options_iv.setBackgroundResource(R.drawable.bg_single_choose);
        }else if (type==1){
            holder.item_test_options_iv.setBackgroundResource(R.drawable.bg_mulite_choose);
        }else if (type==2){
            holder.item_test_options_iv.setVisibility(View.GONE);
        }

        // Both branches set the state, since a recycled holder would otherwise keep the selected
        // state of the option it showed before.
        if (bean.isSelect){
            holder.item_test_options_iv.setSelected(true);
        }else{
            holder.item_test_options_iv.setSelected(false);
        }
        // The position is fixed at bind time, and the listener is checked on each tap, so a null
        // listener simply ignores taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_test_options_tv)
        TextView item_test_options_tv;
        @BoundView(R.id.item_test_options_iv)
        ImageView item_test_options_iv;
        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
