/*
 * Shows exam results, one row per ResultsBean, each field written into its own text view after a
 * fixed label; setList swaps in a new list and redraws everything, and a null list gives no rows.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.ResultsBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ViewHolder> {

    private Context context;
    private List<ResultsBean> list;

    public void setList(List<ResultsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ResultsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ResultsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root drops the layout params declared on the item's root view, then the scale
        // helper adjusts the inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.item_results, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultsAdapter.ViewHolder holder, int position) {
        // Fields are joined by string concatenation, so a null field shows as the text "null"
        // rather than failing.
        ResultsBean bean = list.get(position);
        holder.item_result_title.setText(bean.sname);
        holder.item_result_time.setText("考试时间 ："+bean.riqi);
        holder.item_result_name.setText("学生姓名 ："+bean.name);
        holder.item_result_phone.setText("手机号码 ："+bean.tel);
        // A result of 86 reads "86分".
        holder.item_result_score.setText(bean.result+"分");
        // Rank is shown against the total, for example mingci 3 and count 40 give "名次 ：3/40".
        holder.item_result_numb.setText("名次 ："+bean.mingci+"/"+bean.count);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_result_name)
        TextView item_result_name;
        @BoundView(R.id.item_result_numb)
        TextView item_result_numb;
        @BoundView(R.id.item_result_phone)
        TextView item_result_phone;
        @BoundView(R.id.item_result_score)
        TextView item_result_score;
        @BoundView(R.id.item_result_time)
        TextView item_result_time;
        @BoundView(R.id.item_result_title)
        TextView item_result_title;

        public ViewHolder(View view) {
            super(view);
            // Fields are bound once when the holder is built, before onBindViewHolder writes into
            // them.
            BoundViewHelper.boundView(this, view);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id, int position);
    }
}
