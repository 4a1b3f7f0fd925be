/*
 * Shows one numbered cell per QuestionBean, styled as answered or unanswered, and forwards taps to
 * an optional listener. The listener receives the cell's adapter position, so the owner can jump
 * to that question.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.QuestionBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class AnswerStatusAdapter extends RecyclerView.Adapter<AnswerStatusAdapter.ViewHolder> {
    private Context context;
    private List<QuestionBean> list;

    public void setList(List<QuestionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AnswerStatusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_status, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Numbers start at 1, so position 0 shows "1". The number is turned into a String so
        // setText does not treat it as a resource id.
        holder.item_answer_status_tv.setText((position+1)+"");
        // TextUtils.isEmpty counts both null and an empty string as unanswered. Each branch sets
        // the background and colour, so recycled cells never keep the previous question's style.
        if(!TextUtils.isEmpty(list.get(position).answer)){
            holder.item_answer_status_tv.setBackgroundResource(R.mipmap.answer);
            holder.item_answer_status_tv.setTextColor(context.getResources().getColor(R.color.blue_0b80e7));
        }else{
            holder.item_answer_status_tv.setBackgroundResource(R.mipmap.un_answer);
            holder.item_answer_status_tv.setTextColor(context.getResources().getColor(R.color.gray_999));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing until setOnItemClickListener has been called. The position
                // is the one captured when the cell was last bound.
                if(onItemClickListener!=null)
                    onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setList supplies a non-null list.
        return list == null ? 0 : list.size();
    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_answer_status_tv)
        TextView item_answer_status_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
