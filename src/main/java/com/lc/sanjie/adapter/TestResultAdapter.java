/*
 * Shows answered-question labels, all styled as wrong or all as right according to one
 * adapter-wide type. Each String in the list is shown as given. When type is 1, every item gets
 * the wrong-answer background and red text; any other value gives the right-answer background and
 * green text. setList and setType both redraw every row, and a null list shows no rows.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * adapter
 *
 * 结果
 */
public class TestResultAdapter extends RecyclerView.Adapter<TestResultAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * A single flag covers the whole adapter, so one instance cannot show right and wrong items
     * side by side.
     */
    private int type=1;//1 错的 其他对的
    public TestResultAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type){
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_status, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
   }

    @Override
    public void onBindViewHolder(TestResultAdapter.ViewHolder holder, int position) {

        holder.item_answer_status_tv.setText(list.get(position));
        // Background and text color are both set in each branch, so a recycled row switches its
        // whole style when type changes.
        if (type==1){
            holder.item_answer_status_tv.setBackgroundResource(R.mipmap.wrong_answer);
            holder.item_answer_status_tv.setTextColor(context.getResources().getColor(R.color.red_fb4e66));
        }else{
            holder.item_answer_status_tv.setBackgroundResource(R.mipmap.right_answer);
            holder.item_answer_status_tv.setTextColor(context.getResources().getColor(R.color.green_1bae5f));
        }
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_answer_status_tv)
        TextView item_answer_status_tv;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position,int subPosition);

    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
