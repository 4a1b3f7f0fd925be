/*
 * Shows one order's details, fetched by the id passed in the Intent, and adapts the screen to the
 * order's status. onResume runs OrderDetailPost each time the screen comes to the front, so coming
 * back from the pay, cancel or comment screens reloads it. onSuccess stores the reply in infos,
 * and setView fills every field from it. For an unpaid order with time left, setView starts a
 * one-second CountDownTimer that shows the remaining time, writes it back into infos.expire_time
 * and fetches the order again when time runs out. onClick reads infos to open the cancel, pay,
 * comment or view-comment screens, and onDestroy cancels the timer.
 */
package com.lc.sanjie.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.PayActivity;
import com.lc.sanjie.conn.OrderDetailPost;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.order_detail_siv)
    SimpleDraweeView order_detail_siv;
    @BoundView(R.id.order_detail_tv_status)
    TextView order_detail_tv_status;
    @BoundView(R.id.order_detail_tv_title)
    TextView order_detail_tv_title;
    @BoundView(R.id.order_detail_tv_school)
    TextView order_detail_tv_school;
    @BoundView(R.id.order_detail_tv_time)
    TextView order_detail_tv_time;
    @BoundView(R.id.order_detail_tv_money)
    TextView order_detail_tv_money;
    @BoundView(R.id.order_detail_tv_class_money)
    TextView order_detail_tv_class_money;
    @BoundView(R.id.order_detail_tv_real_money)
    TextView order_detail_tv_real_money;
    @BoundView(R.id.order_detail_tv_coupons)
    TextView order_detail_tv_coupons;
    @BoundView(R.id.order_detail_tv_debits)
    TextView order_detail_tv_debits;
    @BoundView(R.id.order_detail_tv_numb)
    TextView order_detail_tv_numb;
    @BoundView(R.id.order_detail_tv_create_time)
    TextView order_detail_tv_create_time;
    @BoundView(R.id.order_detail_tv_pay_pay)
    TextView order_detail_tv_pay_pay;
    @BoundView(R.id.order_detail_tv_pay_time)
    TextView order_detail_tv_pay_time;
    @BoundView(R.id.order_detail_tv_reason)
    TextView order_detail_tv_reason;
    @BoundView(R.id.order_detail_tv_note)
    TextView order_detail_tv_note;
    @BoundView(R.id.order_detail_ll_pay_pay)
    LinearLayout order_detail_ll_pay_pay;
    @BoundView(R.id.order_detail_line_pay_pay)
    View order_detail_line_pay_pay;
    @BoundView(R.id.order_detail_ll_pay_time)
    LinearLayout order_detail_ll_pay_time;
    @BoundView(R.id.order_detail_line_pay_time)
    View order_detail_line_pay_time;
    @BoundView(R.id.order_detail_ll_reason)
    LinearLayout order_detail_ll_reason;
    @BoundView(R.id.order_detail_ll_appraise)
    LinearLayout order_detail_ll_appraise;
    @BoundView(value = R.id.order_detail_tv_appraise, isClick = true)
    TextView order_detail_tv_appraise;
    @BoundView(R.id.order_detail_ll_bottom)
    LinearLayout order_detail_ll_bottom;
    @BoundView(value = R.id.order_detail_tv_cancel, isClick = true)
    TextView order_detail_tv_cancel;
    @BoundView(value = R.id.order_detail_tv_make_sure, isClick = true)
    TextView order_detail_tv_make_sure;
    @BoundView(value = R.id.order_detail_btn, isClick = true)
    Button order_detail_btn;
    /**
     * Order id from the launching Intent's "id" extra; it is reused for every fetch, including the
     * one after the countdown ends.
     */
    private String id;
    /**
     * At most one countdown exists at a time, because setView cancels the previous one before
     * starting another.
     */
    CountDownTimer countDownTimer;
    /**
     * Latest detail from the server; setView, the timer's onTick and onClick all read it, and
     * onTick also updates its expire_time.
     */
    private OrderDetailPost.Info infos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setBack();
        setTitle("订单详情");
        // Only the id is read here; the request is sent in onResume, which also runs right after
        // onCreate on first start.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the status after paying, cancelling
        // or commenting on another screen.
        orderDetailPost.id = id;
        orderDetailPost.execute();
    }

    private OrderDetailPost orderDetailPost = new OrderDetailPost(new AsyCallBack<OrderDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, OrderDetailPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            infos = info;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private void setView() {
        // Nothing is drawn until a reply has arrived.
        if (infos == null) {
            return;
        }
        // The note is hidden first and shown again only for status 1; a status outside 1, 2, 3 and
        // 10 leaves the status text as it was.
        order_detail_tv_note.setVisibility(View.GONE);
        if (infos.status == 1) {
            order_detail_tv_status.setText("待支付");
            order_detail_tv_note.setVisibility(View.VISIBLE);
        } else if (infos.status == 2) {
            order_detail_tv_status.setText("已支付");
        } else if (infos.status == 10) {
            order_detail_tv_status.setText("已取消");
        } else if (infos.status == 3) {
            order_detail_tv_status.setText("已评价");
        }
        order_detail_siv.setImageURI(infos.picurl);
        order_detail_tv_title.setText(infos.title);
        // type_id chooses the info rows. 1 or 4 shows the lesson count; 2 shows the date range
        // with its hour count and the campus address; any other value shows the file type. In the
        // non-2 cases the time row is INVISIBLE rather than GONE, so it still takes up its space
        // in the layout.
        if (infos.type_id == 1 || infos.type_id == 4) {
            order_detail_tv_time.setVisibility(View.INVISIBLE);
            String schoolTime = "课次:" + "<font color='#999999'> 共" + infos.spnum + "课次</font>";
            order_detail_tv_school.setText(Html.fromHtml(schoolTime));
        } else if (infos.type_id == 2) {
            order_detail_tv_time.setVisibility(View.VISIBLE);
            String time = "上课日期:" + "<font color='#999999'>" + infos.sktime + " ~ " + infos.xktime + " " + "共" + infos.keci + "课时" + "</font>" ;
            order_detail_tv_time.setText(Html.fromHtml(time));
            String address = "上课校区:" + "<font color='#999999'>" + infos.address + "</font>" ;
            order_detail_tv_school.setText(Html.fromHtml(address));
        } else {
            order_detail_tv_time.setVisibility(View.INVISIBLE);
            String file = "文件类型:" + "<font color='#999999'>" + infos.file_type + "</font>" ;
            order_detail_tv_school.setText(Html.fromHtml(file));
        }
        // Html.fromHtml draws a smaller currency sign before the sale price; the class-money row
        // shows the same saleprice as plain text.
        String money = "<font ><small>￥</small></font>" + "<font >" + infos.saleprice + "</font>";
        order_detail_tv_money.setText(Html.fromHtml(money));
        order_detail_tv_class_money.setText("￥" + infos.saleprice);
        // An empty or null discount or use_integral_price shows a not-used message; otherwise the
        // value gets a yuan suffix, so a discount of "5" shows "5元".
        if (TextUtils.isEmpty(infos.discount)) {
            order_detail_tv_coupons.setText("未使用优惠券");
        } else {
            order_detail_tv_coupons.setText(infos.discount + "元");
        }
        if (TextUtils.isEmpty(infos.use_integral_price)) {
            order_detail_tv_debits.setText("未使用学力抵扣");
        } else {
            order_detail_tv_debits.setText(infos.use_integral_price + "元");
        }
        order_detail_tv_real_money.setText("￥" + infos.total_price);


        order_detail_tv_numb.setText(infos.order_number);
        // create_time is treated as seconds and multiplied by 1000 to get milliseconds, so "90"
        // becomes 90000; a non-numeric value makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(infos.create_time)) {
            long time = Long.parseLong(infos.create_time) * 1000;
            order_detail_tv_create_time.setText(TimeUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
        }
        // pay_type values 1 to 4 each map to a payment-method label; any other value leaves the
        // text unchanged.
        if (infos.pay_type == 1) {
            order_detail_tv_pay_pay.setText("微信");
        } else if (infos.pay_type == 2) {
            order_detail_tv_pay_pay.setText("支付宝");
        } else if (infos.pay_type == 3) {
            order_detail_tv_pay_pay.setText("苹果");
        } else if (infos.pay_type == 4) {
            order_detail_tv_pay_pay.setText("零元支付");
        }

        // pay_time gets the same seconds-to-milliseconds conversion and is skipped when empty.
        if (!TextUtils.isEmpty(infos.pay_time)) {
            long time = Long.parseLong(infos.pay_time) * 1000;
            order_detail_tv_pay_time.setText(TimeUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
        }
        order_detail_tv_reason.setText(infos.cancel_reason);
        // Status decides which rows show. Status 1 shows the note and the bottom bar with cancel
        // and pay. Status 2 shows the payment rows, the comment button and an unclickable comment
        // row. Status 3 shows the payment rows and makes the comment row clickable. Any other
        // status, such as 10, hides all of these.
        if (infos.status == 1) {//待付款
            order_detail_tv_note.setVisibility(View.VISIBLE);
            order_detail_btn.setVisibility(View.GONE);
            order_detail_ll_appraise.setVisibility(View.GONE);
            order_detail_ll_pay_pay.setVisibility(View.GONE);
            order_detail_line_pay_pay.setVisibility(View.GONE);
            order_detail_ll_pay_time.setVisibility(View.GONE);
            order_detail_line_pay_time.setVisibility(View.GONE);
            order_detail_ll_reason.setVisibility(View.GONE);
            order_detail_ll_bottom.setVisibility(View.VISIBLE);
        } else if (infos.status == 2) {//待评价
            order_detail_tv_note.setVisibility(View.GONE);
            order_detail_btn.setVisibility(View.VISIBLE);
            order_detail_ll_appraise.setVisibility(View.VISIBLE);
            // Turning clicks off keeps onClick from opening the view-comment screen while the
            // status is 2.
            order_detail_tv_appraise.setClickable(false);
            order_detail_ll_pay_pay.setVisibility(View.VISIBLE);
            order_detail_line_pay_pay.setVisibility(View.VISIBLE);
            order_detail_ll_pay_time.setVisibility(View.VISIBLE);
            order_detail_line_pay_time.setVisibility(View.VISIBLE);
            order_detail_ll_reason.setVisibility(View.GONE);
            order_detail_ll_bottom.setVisibility(View.GONE);
        } else if (infos.status == 3) {//已评价
            order_detail_tv_note.setVisibility(View.GONE);
            order_detail_btn.setVisibility(View.GONE);
            order_detail_ll_appraise.setVisibility(View.VISIBLE);
            order_detail_tv_appraise.setClickable(true);
            order_detail_ll_pay_pay.setVisibility(View.VISIBLE);
            order_detail_line_pay_pay.setVisibility(View.VISIBLE);
            order_detail_ll_pay_time.setVisibility(View.VISIBLE);
            order_detail_line_pay_time.setVisibility(View.VISIBLE);
            order_detail_ll_reason.setVisibility(View.GONE);
            order_detail_tv_cancel.setVisibility(View.GONE);
            order_detail_tv_make_sure.setVisibility(View.GONE);
            order_detail_ll_bottom.setVisibility(View.GONE);
        } else { //已取消
            order_detail_tv_note.setVisibility(View.GONE);
            order_detail_btn.setVisibility(View.GONE);
            order_detail_ll_appraise.setVisibility(View.GONE);
            order_detail_ll_pay_pay.setVisibility(View.GONE);
            order_detail_line_pay_pay.setVisibility(View.GONE);
            order_detail_ll_pay_time.setVisibility(View.GONE);
            order_detail_line_pay_time.setVisibility(View.GONE);
            order_detail_ll_reason.setVisibility(View.GONE);
            order_detail_ll_bottom.setVisibility(View.GONE);
        }

        // stop a countdown left over from an earlier load
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs only for unpaid orders with time left; expire_time is used as milliseconds and
        // ticks come every 1000 ms, so 5000 gives about five ticks and then onFinish.
        if (infos.status == 1 && infos.expire_time > 0) {
            countDownTimer = new CountDownTimer(infos.expire_time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String noteHtml = TimeUtils.getTime(millisUntilFinished) + "<font color='#333333'>后还未支付,订单将取消</font>";
                    if (infos != null) {
                        // Keeping the remaining time in infos means the pay screen opened from
                        // onClick receives the current countdown, not the value from the last
                        // fetch.
                        infos.expire_time = millisUntilFinished;
                    }
                    if (order_detail_tv_note != null) {
                        order_detail_tv_note.setText(Html.fromHtml(noteHtml));
                    }
                }

                @Override
                public void onFinish() {
                    // When time runs out, the note shows zeros and the order is fetched again, so
                    // the screen shows whatever status the server now reports.
                    order_detail_tv_note.setText("00:00:00");
                    orderDetailPost.id = id;
                    orderDetailPost.execute();
                }
            }.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_detail_tv_cancel) {//取消订单
            // Cancelling passes only the order number to CancelOrderActivity.
            startVerifyActivity(CancelOrderActivity.class, new Intent().putExtra("order_number", infos.order_number));
        } else if (v.getId() == R.id.order_detail_tv_make_sure) {//去支付
            startVerifyActivity(PayActivity.class, new Intent().putExtra("order_number", infos.order_number)
                    .putExtra("total_price", infos.total_price).putExtra("expire_time", infos.expire_time));
        } else if (v.getId() == R.id.order_detail_btn) {//评价订单
            // type_id is sent as a String through the + "" concatenation; the comment and
            // view-comment screens receive the same five extras.
            startVerifyActivity(CommentActivity.class, new Intent().putExtra("order_number", infos.order_number)
                    .putExtra("type_id", infos.type_id + "").putExtra("id", infos.id).putExtra("module_id", infos.module_id)
                    .putExtra("title", infos.title));
        } else if (v.getId() == R.id.order_detail_tv_appraise) {//查看评论
            startVerifyActivity(MyCommentActivity.class, new Intent().putExtra("order_number", infos.order_number)
                    .putExtra("type_id", infos.type_id + "").putExtra("id", infos.id).putExtra("module_id", infos.module_id)
                    .putExtra("title", infos.title));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks and the refetch in onFinish after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
