/*
 * Lets the user pay an existing order by Alipay or WeChat, or confirm a zero-price order, within a
 * time limit. Order number, price and remaining time arrive as intent extras, and a countdown
 * shows the remaining time and opens the timeout screen when it ends. The pay button picks the
 * zero-price request, or the request for the chosen provider, whose response launches that
 * provider's payment. Paid results come back as EventBus events handled in onEventMainThread,
 * which, like the zero-price path, closes the order screens and this one; bus registration spans
 * onCreate to onDestroy.
 */
package com.lc.sanjie.activity.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.mine.OrderDetailActivity;
import com.lc.sanjie.conn.WxPayPost;
import com.lc.sanjie.conn.ZFBPayPost;
import com.lc.sanjie.conn.ZeroPayPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.util.TimeUtils;
import com.lc.sanjie.util.pay.MyALipayUtils;
import com.lc.sanjie.util.pay.WXPayUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单支付界面
 */

public class PayActivity extends BaseActivity implements View.OnClickListener {
    public String order_number;
    public String total_price;
    /**
     * Used as the countdown length in milliseconds from now; a missing extra gives 0.
     */
    public long expire_time;  //支付失效时间  付款时间


    @BoundView(value = R.id.pay_btn, isClick = true)
    Button pay_btn;

    @BoundView(R.id.pay_tv_numb)
    TextView pay_tv_numb; //订单号

    @BoundView(R.id.pay_tv_money)
    TextView pay_tv_money; //金额

    @BoundView(R.id.pay_tv_note)
    TextView pay_tv_note; //注释

    @BoundView(value = R.id.pay_ll_zfb, isClick = true)
    LinearLayout pay_ll_zfb;//阿里支付

    @BoundView(value = R.id.pay_ll_weixin, isClick = true)
    LinearLayout pay_ll_weixin;//微信支付

    @BoundView(R.id.pay_iv_zfb)
    ImageView pay_iv_zfb; //选择图标

    @BoundView(R.id.pay_iv_weixin)
    ImageView pay_iv_weixin; //选择图标

    /**
     * Alipay is preselected; the two choice rows switch this value and their check icons.
     */
    private int pay_type = 1;  //1支付宝  2微信

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        EventBus.getDefault().register(this);
        setBack();
        setTitle("订单确认");
        order_number = getIntent().getStringExtra("order_number");
        total_price = getIntent().getStringExtra("total_price");
        expire_time = getIntent().getLongExtra("expire_time", 0);
        initView();
    }

    private void initView() {
        pay_tv_numb.setText("订单号：" + order_number);
        pay_tv_money.setText(total_price);

        Log.e("PayAct", "expire_time :" + expire_time);

        //倒计时 支付失效
        countDownTimer = new CountDownTimer(expire_time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String note = "请在<font color=\"#3584fc\">" + TimeUtils.getTime(millisUntilFinished, "HH小时mm分ss秒") + "</font>内完成支付,否则系统将自动取消此单";
                pay_tv_note.setText(Html.fromHtml(note));
            }

            @Override
            public void onFinish() {
                // The timeout screen replaces this one, so the user cannot keep paying an expired
                // order.
                startVerifyActivity(PayOutTimeActivity.class);
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_ll_zfb:  // 支付宝支付按钮
                pay_iv_zfb.setImageResource(R.mipmap.pay_choose);
                pay_iv_weixin.setImageResource(R.mipmap.pay_un_choose);
                pay_type = 1;
                break;

            case R.id.pay_ll_weixin:  // 微信支付按钮
                pay_iv_weixin.setImageResource(R.mipmap.pay_choose);
                pay_iv_zfb.setImageResource(R.mipmap.pay_un_choose);
                pay_type = 2;
                break;

            case R.id.pay_btn:
                // The price string is parsed on each tap, so a null or non-numeric total_price
                // makes parseDouble throw; "0" or "0.00" takes the zero-price path and ignores
                // pay_type.
                if (Double.parseDouble(total_price) == 0) {
                    payZero();  // 0元购
                } else {
                    if (pay_type == 1) {
                        payZFB();  // 阿里
                    } else {
                        payWx();  // 微信
                    }
                }
                break;
        }
    }

    // 0元支付
    private void payZero() {
        ZeroPayPost zeroPayPost = new ZeroPayPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Closes the confirm-order and order-detail screens and posts the same two event
                // codes as a paid success before finishing this one.
                BaseApplication.INSTANCE.finishActivity(MakeSureOrderActivity.class, OrderDetailActivity.class);
                EventBus.getDefault().post(new Event<>(4756744));
                EventBus.getDefault().post(new Event<>(4756745));
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Toasts the server message after both success and failure, since onFail shows
                // nothing on this path.
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        zeroPayPost.order_number = order_number;
        zeroPayPost.execute();
    }

    /**
     * 微信支付
     */
    private void payWx() {
        WxPayPost wxPayPost = new WxPayPost(new AsyCallBack<WxPayPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, WxPayPost.Info payInfo) throws Exception {
                super.onSuccess(toast, type, o, payInfo);
                // Every signing field comes from the server response, and the pay call is the
                // variant that does not sign locally.
                new WXPayUtils.WXPayBuilder()
                        .setAppId(payInfo.appid)
                        .setPartnerId(payInfo.partnerid)
                        .setNonceStr(payInfo.noncestr)
                        .setPrepayId(payInfo.prepayid)
                        .setTimeStamp(payInfo.timestamp)
                        .setSign(payInfo.sign)
                        .build()
                        .toWXPayNotSign(context, payInfo.appid);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        wxPayPost.price = total_price;
        wxPayPost.order_number = order_number;
        wxPayPost.execute();
    }

    //阿里支付
    private void payZFB() {
        ZFBPayPost zfbPayPost = new ZFBPayPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String payInfo) throws Exception {
                super.onSuccess(toast, type, o, payInfo);
                // The server returns the complete order string, which is passed as is to the
                // Alipay launcher.
                new MyALipayUtils.ALiPayBuilder()
                        .build()
                        .toALiPay(PayActivity.this, payInfo);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        zfbPayPost.price = total_price;
        zfbPayPost.order_number = order_number;
        zfbPayPost.execute();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops onTick and onFinish from running after the screen is gone, so no
            // timeout page opens once a payment has closed this one.
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        Log.e("ConfirmAct", "" + event.getCode());
        switch (event.getCode()) {
            // Same cleanup as the zero-price success: events 4756744 and 4756745 are posted, the
            // order screens are closed, and then this screen.
            case 4338019:  // 支付成功
                UtilToast.show("支付成功");
                EventBus.getDefault().post(new Event<>(4756744));
                EventBus.getDefault().post(new Event<>(4756745));
                BaseApplication.INSTANCE.finishActivity(MakeSureOrderActivity.class, OrderDetailActivity.class);
                finish();
                break;

            case 4756553:  // 支付失败
                // On failure the screen and timer stay, so the user can switch provider and try
                // again.
                UtilToast.show("支付失败");
                break;
        }
    }
}
