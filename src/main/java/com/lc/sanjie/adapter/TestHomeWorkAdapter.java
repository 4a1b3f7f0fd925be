/*
 * Lists exams or homework assignments, and two adapter-wide settings decide what each row shows
 * and where a tap leads. The first is type: "test" means exams, and any other string is treated as
 * homework. The second is status: 0 means items still to do, and any other value means submitted
 * ones. setList refreshes the rows but setType and setStatus do not, so changes to these settings
 * appear only at the next refresh. Pending items open TestActivity, and submitted ones open
 * TestResultActivity with a category number and the graded flag.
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
import com.lc.sanjie.activity.test.TestActivity;
import com.lc.sanjie.activity.test.TestResultActivity;
import com.lc.sanjie.modle.TestListBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * adapter
 *
 * 作业
 */
public class TestHomeWorkAdapter extends RecyclerView.Adapter<TestHomeWorkAdapter.ViewHolder> {
    private Context context;
    private List<TestListBean> list;
    public void setList(List<TestListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Read both at bind time and at tap time, so it applies to every row at once.
     */
    private int status=0;
    /**
     * Compared with equals("test"); any other value, including a changed case, takes the homework
     * branches.
     */
    private String type="test";//试卷

    public TestHomeWorkAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_test_homework, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TestListBean bean=list.get(position);
        holder.item_test_homework_tv_title.setText(bean.title);

        // All three status labels are hidden first, so a recycled row never keeps a label from its
        // earlier item. The branches below then show exactly one of them.
        holder.item_test_homework_tv_goon.setVisibility(View.GONE);
        holder.item_test_homework_tv_score.setVisibility(View.GONE);
        holder.item_test_homework_tv_wait.setVisibility(View.GONE);
        // Pending exams show their sktime~xktime window and pending homework shows create_time as
        // the publish time. Submitted rows of either kind show create_time as the submission time.
        if (type.equals("test")){
            if (status==0){
                holder.item_test_homework_tv_time.setText("考试时间: "+bean.sktime+" ~ "+bean.xktime);
            }else{
                holder.item_test_homework_tv_time.setText("提交时间: "+bean.create_time);
            }

        }else{
            if (status==0){
                holder.item_test_homework_tv_time.setText("发布时间: "+bean.create_time);
            }else{
                holder.item_test_homework_tv_time.setText("提交时间: "+bean.create_time);
            }
        }

        // Pending rows show the continue label. Submitted rows with over 0 show the waiting label,
        // and any other over value shows the score, so zongfen 85 displays as 85 followed by the
        // score unit.
        if (status==0){
            holder.item_test_homework_tv_goon.setVisibility(View.VISIBLE);
        }else{
            if (bean.over==0){
                holder.item_test_homework_tv_wait.setVisibility(View.VISIBLE);
            }else{
                holder.item_test_homework_tv_score.setVisibility(View.VISIBLE);
                holder.item_test_homework_tv_score.setText(bean.zongfen+"分");
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status and type are read when the row is tapped, not when it was bound, so a
                // later setter call changes where existing rows lead.
                if (status==0){
                    context.startActivity(new Intent(context, TestActivity.class)
                            .putExtra("id",bean.id).putExtra("type",type));
                }else{
                    // leibie is 0 for exams and 1 for any other type. It travels with over, id and
                    // type so the result screen gets both the category and the grading state.
                    int leibie;
                    if (type.equals("test")){
                        leibie=0;
                    }else{
                        leibie=1;
                    }
                    context.startActivity(new Intent(context, TestResultActivity.class)
                    .putExtra("leibie",leibie).putExtra("over",bean.over)
                            .putExtra("id",bean.id).putExtra("type",type)
                    );
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_test_homework_tv_title)
        TextView item_test_homework_tv_title;
        @BoundView(R.id.item_test_homework_tv_time)
        TextView item_test_homework_tv_time;
        @BoundView(R.id.item_test_homework_tv_goon)
        TextView item_test_homework_tv_goon;
        @BoundView(R.id.item_test_homework_tv_score)
        TextView item_test_homework_tv_score;
        @BoundView(R.id.item_test_homework_tv_wait)
        TextView item_test_homework_tv_wait;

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


    /**
     * Does not redraw. Call setList or notifyDataSetChanged afterwards for visible rows to pick up
     * the new status.
     */
    public void setStatus(int status){
        this.status=status;
    }

    public void setType(String type){
        this.type=type;
    }
}
