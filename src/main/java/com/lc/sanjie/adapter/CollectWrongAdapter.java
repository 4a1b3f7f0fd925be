/*
 * Shows a list of QuestionBean items as question cards, either as a collected list or, after
 * setType("wrong"), as a wrong-answer list that also has a remove control. setList replaces the
 * backing list and redraws it. onBindViewHolder chooses which parts of the card to show from
 * bean.type and builds a nested TestOptionsAdapter for the option list. Tapping the card or any
 * option opens CollectResolutionActivity with the question's ids and row position. The remove
 * control asks for confirmation, then removeWrong sends a CancelWrongPost and drops the item once
 * the request succeeds. The type string is read both at bind time and at click time, so setType
 * must be called before the list is shown, or be followed by a refresh.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.test.CollectResolutionActivity;
import com.lc.sanjie.conn.CancelWrongPost;
import com.lc.sanjie.dialog.RemoveDialog;
import com.lc.sanjie.modle.QuestionBean;
import com.lc.sanjie.util.FrescoUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class CollectWrongAdapter extends RecyclerView.Adapter<CollectWrongAdapter.ViewHolder> {
    /**
     * Defaults to "collect". Only "wrong" shows the remove control, and only "collect" gives
     * actType 1 on a tap, so any other value hides the remove control and still opens the screen
     * with actType 3.
     */
    private String type = "collect";
    private List<QuestionBean> list;
    private Context context;

    public CollectWrongAdapter(Context context) {
        this.context = context;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list reference as it is, and removeWrong later removes from that same
     * list, so the caller's list loses the item too.
     */
    public void setList(List<QuestionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public CollectWrongAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without a parent, so the root's layout parameters from XML are not
        // applied; loadViewGroup is then run over the whole new row before the holder binds its
        // views.
        View v = LayoutInflater.from(context).inflate(R.layout.item_collect_wrong, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final CollectWrongAdapter.ViewHolder viewHolder, final int position) {
        // Every optional part is hidden first because rows are recycled, and each bean.type case
        // turns back on only what it needs; for example, a row that last showed a picture question
        // won't keep its image when reused for a text question.
        QuestionBean bean = list.get(position);
        viewHolder.collect_wrong_tv_out.setVisibility(View.GONE);
        viewHolder.collect_wrong_tv_title.setVisibility(View.GONE);
        viewHolder.collect_wrong_rv_options.setVisibility(View.GONE);
        viewHolder.collect_wrong_iv_title.setVisibility(View.GONE);
        viewHolder.collect_wrong_tv_down.setVisibility(View.GONE);
        if (type.equals("wrong")) {
            viewHolder.collect_wrong_tv_out.setVisibility(View.VISIBLE);
        }

        // A new options adapter is created on every bind and replaces any adapter left on the
        // recycled row's nested list, so options from an earlier question never carry over.
        TestOptionsAdapter adapter = new TestOptionsAdapter(context);
        adapter.setType(2);
        viewHolder.collect_wrong_rv_options.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        viewHolder.collect_wrong_rv_options.setHasFixedSize(true);
        viewHolder.collect_wrong_rv_options.setAdapter(adapter);

        viewHolder.collect_wrong_tv_time.setText(bean.time);
        viewHolder.collect_wrong_tv_title.setText(bean.title);
        // Types 1, 2 and 3 fill the option list from daan, daan1 and panduan in turn. Types 4 and
        // 7 show only the title text, type 5 loads picurl into the image sized to the screen
        // width, and type 6 shows only the underlined download text. A value outside 1 to 7
        // matches no case, so the type label keeps the text and colour the recycled row last had.
        switch (bean.type){
            case 1:
                viewHolder.collect_wrong_tv_type.setText("单选题");
                viewHolder.collect_wrong_tv_type.setBackgroundColor(context.getResources().getColor(R.color.blue_0b80e7));
                viewHolder.collect_wrong_tv_title.setVisibility(View.VISIBLE);
                viewHolder.collect_wrong_rv_options.setVisibility(View.VISIBLE);
                adapter.setType(2);
                adapter.setList(bean.daan);
                break;
            case 2:
                viewHolder.collect_wrong_tv_type.setText("多选题");
                viewHolder.collect_wrong_tv_type.setBackgroundColor(context.getResources().getColor(R.color.blue_9554e6));
                viewHolder.collect_wrong_tv_title.setVisibility(View.VISIBLE);
                viewHolder.collect_wrong_rv_options.setVisibility(View.VISIBLE);
                adapter.setType(2);
                adapter.setList(bean.daan1);
                break;
            case 3:
                viewHolder.collect_wrong_tv_type.setText("判断题");
                viewHolder.collect_wrong_tv_type.setBackgroundColor(context.getResources().getColor(R.color.yellow_ff9e2b));
                viewHolder.collect_wrong_tv_title.setVisibility(View.VISIBLE);
                viewHolder.collect_wrong_rv_options.setVisibility(View.VISIBLE);
                adapter.setType(2);
                adapter.setList(bean.panduan);
                break;
            case 4:
                viewHolder.collect_wrong_tv_type.setText("简答题");
                viewHolder.collect_wrong_tv_type.setBackgroundColor(context.getResources().getColor(R.color.red_f36755));
                viewHolder.collect_wrong_tv_title.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewHolder.collect_wrong_tv_type.setText("图片题");
                viewHolder.collect_wrong_tv_type.setBackgroundColor(context.getResources().getColor(R.color.green_68b949));
                viewHolder.collect_wrong_iv_title.setVisibility(View.VISIBLE);
                FrescoUtils.setControllerListener(viewHolder.collect_wrong_iv_title, bean.picurl, FrescoUtils.getScreenWidth(context));
                break;
            case 6:
                viewHolder.collect_wrong_tv_type.setText("pdf题");
                viewHolder.collect_wrong_tv_type.setBackgroundColor(context.getResources().getColor(R.color.red_fb4e66));
                viewHolder.collect_wrong_tv_down.setVisibility(View.VISIBLE);
                // setFlags replaces the paint's whole flag set, so underline becomes the only flag
                // on this text's paint.
                viewHolder.collect_wrong_tv_down.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case 7:
                viewHolder.collect_wrong_tv_type.setText("填空题");
                viewHolder.collect_wrong_tv_type.setBackgroundColor(context.getResources().getColor(R.color.green_40c1c0));
                viewHolder.collect_wrong_tv_title.setVisibility(View.VISIBLE);
                break;

        }
        // The listener captures this bind's position. The left button of the dialog runs
        // removeWrong, and onRight adds no action of its own.
        viewHolder.collect_wrong_tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final RemoveDialog dialog = new RemoveDialog(context) {
                    @Override
                    protected void onLeft() {
                        removeWrong(position);
                    }

                    @Override
                    protected void onRight() {

                    }
                };

                dialog.setTitle("是否确认删除此道错题");

                dialog.setLeftText("确认");

                dialog.setRightText("取消");

                dialog.show();
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actType is 1 for the collect list and 3 for every other type. The activity
                // receives sid, id, qid and the row position as extras.
                int actType = 3;
                if (type.equals("collect")){
                    actType = 1;
                }
                context.startActivity(new Intent(context,CollectResolutionActivity.class)
                        .putExtra("actType",actType)
                        .putExtra("sid",bean.sid)
                        .putExtra("id",bean.id)
                        .putExtra("qid",bean.qid)
                        .putExtra("current_pos",position));
            }
        });
        // An option tap sends exactly the same intent as a tap on the card, so both lead to the
        // same resolution screen.
        adapter.setOnItemClickListener(new TestOptionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                int actType = 3;
                if (type.equals("collect")){
                    actType = 1;
                }
                context.startActivity(new Intent(context,CollectResolutionActivity.class)
                        .putExtra("actType",actType)
                        .putExtra("sid",bean.sid)
                        .putExtra("id",bean.id)
                        .putExtra("qid",bean.qid)
                        .putExtra("current_pos",position));
            }
        });
        // Returning false means each touch event still reaches the nested RecyclerView's own
        // handling, so scrolling and option clicks keep working.
        viewHolder.collect_wrong_rv_options.setOnTouchListener(new View.OnTouchListener() {
            long startTime,endTime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    startTime = System.currentTimeMillis();
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    endTime = System.currentTimeMillis();
                }
                return false;
            }
        });
    }

    /**
     * The local list is changed only in onSuccess, after the server call succeeds. onEnd shows the
     * result string as a toast.
     */
    private void removeWrong(final int position) {
        final QuestionBean item = list.get(position);
        CancelWrongPost post = new CancelWrongPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String result, int code, Object data, String msg) throws Exception {
                super.onSuccess(result, code, data, msg);
                // The question itself is removed, wherever earlier removals have moved it.
                // notifyDataSetChanged rebinds every row, so the positions captured in click
                // listeners are refreshed.
                list.remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onEnd(String result, int code) throws Exception {
                super.onEnd(result, code);
                UtilToast.show(result);
            }
        });
        // The id is read before execute, so position must still be in range at this point.
        post.id = list.get(position).id;
        post.execute();
    }

    @Override
    public int getItemCount() {
        // A null list, before setList has been called, counts as empty, so onBindViewHolder is
        // never reached with no list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.collect_wrong_rv_options)
        RecyclerView collect_wrong_rv_options;
        @BoundView(R.id.collect_wrong_tv_title)
        TextView collect_wrong_tv_title;
        @BoundView(R.id.collect_wrong_tv_time)
        TextView collect_wrong_tv_time;
        @BoundView(R.id.collect_wrong_tv_type)
        TextView collect_wrong_tv_type;
        @BoundView(R.id.collect_wrong_tv_out)
        TextView collect_wrong_tv_out;
        @BoundView(R.id.collect_wrong_iv_title)
        SimpleDraweeView collect_wrong_iv_title;
        @BoundView(R.id.collect_wrong_tv_down)
        TextView collect_wrong_tv_down;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
