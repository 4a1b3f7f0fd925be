/*
 * Binds order records to rows of item_order. type_id picks which detail lines appear and how they
 * read, and status picks the label, its colour and whether the pay button and note show. While an
 * order's expire_time is positive, a CountDownTimer ticking each second shows the time left in the
 * note and writes it back to the order. When it finishes, the row is marked cancelled, the order
 * leaves the list, all rows redraw and BaseApplication is asked to close MakeSureOrderActivity.
 * cancelAllTimers stops every timer still held in the map.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.MakeSureOrderActivity;
import com.lc.sanjie.activity.mine.OrderDetailActivity;
import com.lc.sanjie.modle.OrderBean;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Order rows with a payment countdown; timers live in countDownCounters keyed by the holder that
 * shows them.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    private List<OrderBean> list;
    /**
     * Holds, for each holder, the last timer started for it, keyed by the hashCode of that
     * holder's note view; put overwrites an entry and nothing here removes one, so cancelAllTimers
     * reaches the latest timer of each holder.
     */
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the removal done when a countdown
     * finishes also shrinks the list the caller holds.
     */
    public void setList(List<OrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Only reached with a non-null list, since getItemCount reports 0 rows for null.
        final OrderBean orderBean = list.get(position);
        viewHolder.item_order_siv.setImageURI(orderBean.picurl);
        viewHolder.item_order_tv_numb.setText("订单号：" + orderBean.order_number);
        // Recycled holders keep the visibility of their last order, so the image, pay button and
        // note are reset first and each branch below changes only what differs.
        viewHolder.item_order_siv.setVisibility(View.VISIBLE);
        viewHolder.item_order_btn_pay.setVisibility(View.GONE);
        viewHolder.item_order_tv_note.setVisibility(View.GONE);
        // Types 1 and 4 show a lesson count in the school line; INVISIBLE keeps the time line's
        // space in the layout, unlike GONE.
        if (orderBean.type_id == 1 || orderBean.type_id == 4) {
            viewHolder.item_order_tv_time.setVisibility(View.INVISIBLE);
            viewHolder.item_order_tv_note.setVisibility(View.VISIBLE);
            String schoolTxt = "课次:<font color='#999999'> 共" + orderBean.spnum + "课次" + "</font>";
            viewHolder.item_order_tv_school.setText(Html.fromHtml(schoolTxt));
        } else if (orderBean.type_id == 2) {
            viewHolder.item_order_tv_time.setVisibility(View.VISIBLE);
            viewHolder.item_order_tv_note.setVisibility(View.VISIBLE);
            String timeTxt = "上课日期:<font color='#999999'>" + orderBean.sktime + " ~ " + orderBean.xktime + " 共" + orderBean.keci + "课时" + "</font>";
            viewHolder.item_order_tv_time.setText(Html.fromHtml(timeTxt));
            String schoolTxt = "上课校区:<font color='#999999'>" + orderBean.address + "</font>";
            viewHolder.item_order_tv_school.setText(Html.fromHtml(schoolTxt));
        } else if (orderBean.type_id == 3) {
            viewHolder.item_order_siv.setVisibility(View.GONE);
            viewHolder.item_order_tv_time.setVisibility(View.INVISIBLE);
            String schoolTxt = "文件类型:<font color='#999999'>" + orderBean.file_type + "</font>";
            viewHolder.item_order_tv_school.setText(Html.fromHtml(schoolTxt));

        }
        // Runs after the type branches and sets pay button and note visibility in all three cases,
        // so it decides them whatever the type branch set; 1 means awaiting payment, 10 cancelled,
        // and any other value completed.
        if (orderBean.status == 1) {
            viewHolder.item_order_tv_status.setText("待支付");
            viewHolder.item_order_tv_status.setTextColor(context.getResources().getColor(R.color.yellow_ff9e2b));
            viewHolder.item_order_btn_pay.setVisibility(View.VISIBLE);
            viewHolder.item_order_tv_note.setVisibility(View.VISIBLE);
        } else if (orderBean.status == 10) {
            viewHolder.item_order_tv_status.setText("已取消");
            viewHolder.item_order_tv_status.setTextColor(context.getResources().getColor(R.color.gray_999));
            viewHolder.item_order_btn_pay.setVisibility(View.GONE);
            viewHolder.item_order_tv_note.setVisibility(View.GONE);
        } else {
            viewHolder.item_order_tv_status.setText("已完成");
            viewHolder.item_order_tv_status.setTextColor(context.getResources().getColor(R.color.blue_0b80e7));
            viewHolder.item_order_btn_pay.setVisibility(View.GONE);
            viewHolder.item_order_tv_note.setVisibility(View.GONE);
        }
        // Timers are keyed by the holder's views, so a rebind, at any position, cancels the
        // countdown this holder showed before a new one may start.
        CountDownTimer countDownTimer = countDownCounters.get(viewHolder.item_order_tv_note.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // expire_time is taken as milliseconds left, as CountDownTimer expects; with 5000 the note
        // updates about once a second from about 5000 down, then onFinish runs. A zero or negative
        // value starts no timer.
        if (orderBean.expire_time > 0) {
            CountDownTimer countDownCounter = new CountDownTimer(orderBean.expire_time, 1000) {
                @Override
                public void onTick(long expire_time) {
                    String timeTxt = TimeUtils.getTime(expire_time) + "<font color='#333333'>后还未支付,订单将取消</font>";
                    viewHolder.item_order_tv_note.setText(Html.fromHtml(timeTxt));
                    // Storing the remaining time in the bean means a later rebind restarts the
                    // countdown from the last tick, for example from about 3000 after two seconds
                    // of a 5000 start, not from the value first loaded.
                    orderBean.expire_time = expire_time;
                }

                @Override
                public void onFinish() {
                    viewHolder.item_order_tv_note.setText("00:00:00");
                    viewHolder.item_order_tv_status.setText("已取消");
                    viewHolder.item_order_tv_status.setTextColor(context.getResources().getColor(R.color.gray_999));
                    viewHolder.item_order_tv_note.setVisibility(View.GONE);
                    viewHolder.item_order_btn_pay.setVisibility(View.GONE);
                    // Drops the expired order from the shared list and refreshes every row.
                    list.remove(orderBean);
                    notifyDataSetChanged();
                    BaseApplication.INSTANCE.finishActivity(MakeSureOrderActivity.class);
                }
            }.start();
            // Replaces the entry for this holder; the cancelled timer above is the only
            // reference released.
            countDownCounters.put(viewHolder.item_order_tv_note.hashCode(), countDownCounter);
        } else {
            // With nothing left to count, the note is hidden; any earlier timer for this holder
            // was cancelled above, so none writes into it later.
            viewHolder.item_order_tv_note.setText("00:00:00");
            viewHolder.item_order_tv_note.setVisibility(View.GONE);
        }

        viewHolder.item_order_tv_title.setText(orderBean.title);
        String moneyTxt = "实付金额:<font color='#cf2b37'>" + orderBean.total_price + "元</font>";
        viewHolder.item_order_tv_money.setText(Html.fromHtml(moneyTxt));
        // Listeners are set on every bind so they capture the order now shown; both the row and
        // the detail button open OrderDetailActivity with that order's id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("id", orderBean.id));
            }
        });

        viewHolder.item_order_btn_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("id", orderBean.id));
            }
        });
    }

    //取消所有倒计时
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        // cancel leaves entries in the map, so size stays fixed during the loop and every index
        // from 0 to size-1 is valid for keyAt.
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownCounters.get(countDownCounters.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_order_siv)
        SimpleDraweeView item_order_siv;
        @BoundView(R.id.item_order_tv_numb)
        TextView item_order_tv_numb;
        @BoundView(R.id.item_order_tv_status)
        TextView item_order_tv_status;
        @BoundView(R.id.item_order_tv_title)
        TextView item_order_tv_title;

        @BoundView(R.id.item_order_tv_time)
        TextView item_order_tv_time; //上课时间

        @BoundView(R.id.item_order_tv_school)
        TextView item_order_tv_school;
        @BoundView(R.id.item_order_tv_money)
        TextView item_order_tv_money;
        @BoundView(R.id.item_order_tv_note)
        TextView item_order_tv_note; //去支付提示

        @BoundView(R.id.item_order_btn_pay)
        Button item_order_btn_pay; //去支付按钮
        @BoundView(R.id.item_order_btn_order_info)
        Button item_order_btn_order_info; //订单详情按钮
        public ViewHolder(View view) {
            super(view);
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
