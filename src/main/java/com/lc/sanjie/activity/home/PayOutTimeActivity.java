/*
 * Tells the user the order was cancelled for non-payment, counts three seconds down in the message
 * and then closes itself; onDestroy cancels the timer so it never fires after an early back press.
 */
package com.lc.sanjie.activity.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.zcx.helper.bound.BoundView;

public class PayOutTimeActivity extends BaseActivity {
    @BoundView(R.id.out_time_tv)
    TextView out_time_tv;

    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 2999 ms left shows 2.
            String tvNote = "由于再规定时间内未完成支付,订单已自动取消<font color=\"#ee2a0a\">" + millisUntilFinished / 1000 + "</font>秒后,页面<font color=\"#090909\"><big>自动跳转</big></font>";
            out_time_tv.setText(Html.fromHtml(tvNote));
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_out_time);
        setBack();
        setTitle("订单确认");

        // Started only after setContentView, since onTick writes to out_time_tv.
        countDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
