/*
 * Order confirmation screen: it asks the server for a priced preview of one item, given its order
 * type and id, and lets the user change the coupon and the 学力 deduction before creating the order.
 * Each change updates member_coupon_id or use_integral and calls getData, which resends all four
 * inputs through the shared OrderShowPost. The reply lands in infos and setView, which also writes
 * back the server's chosen coupon, the deduction flag and a data string that this class passes on
 * unread. Submitting sends the last data string through OrderCreatPost and opens PayActivity with
 * the returned order number, total and expiry.
 */
package com.lc.sanjie.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.OrderCreatPost;
import com.lc.sanjie.conn.OrderShowPost;
import com.lc.sanjie.util.PopupUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

public class MakeSureOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order type codes read from the launching Intent's type extra and sent with every preview;
     * DataBaseDetailActivity sends ORDER_TYPE_ZILIAO. setView branches on them to pick the item
     * layout.
     */
    public static int ORDER_TYPE_CLOUDS = 1;//云课程
    public static int ORDER_TYPE_OFF = 2;//线下课程
    public static int ORDER_TYPE_ZILIAO = 3;//资料
    public static int ORDER_TYPE_BAG = 4;

    //课程
    @BoundView(R.id.make_sure_siv)
    SimpleDraweeView make_sure_siv;
    @BoundView(R.id.make_sure_tv_title)
    TextView make_sure_tv_title;
    @BoundView(R.id.make_sure_tv_account)
    TextView make_sure_tv_account;
    @BoundView(R.id.make_sure_tv_time)
    TextView make_sure_tv_time;
    @BoundView(R.id.make_sure_tv_money)
    TextView make_sure_tv_money;

    //资料
    @BoundView(R.id.make_sure_ll)
    LinearLayout make_sure_ll;
    @BoundView(R.id.make_sure_ziliao_tv_title)
    TextView make_sure_ziliao_tv_title;
    @BoundView(R.id.make_sure_ziliao_tv_type)
    TextView make_sure_ziliao_tv_type;
    @BoundView(R.id.make_sure_ziliao_tv_price)
    TextView make_sure_ziliao_tv_price;
    @BoundView(R.id.make_sure_rl)
    RelativeLayout make_sure_rl;

    //优惠券
    @BoundView(value = R.id.make_sure_ll_caption, isClick = true)
    LinearLayout make_sure_ll_caption;
    @BoundView(R.id.make_sure_tv_caption)
    TextView make_sure_tv_caption;

    //学力抵扣
    @BoundView(value = R.id.make_sure_ll_debits, isClick = true)
    LinearLayout make_sure_ll_debits;
    @BoundView(R.id.make_sure_tv_debits)
    TextView make_sure_tv_debits;

    @BoundView(R.id.make_sure_ll_money)
    LinearLayout make_sure_ll_money;
    @BoundView(R.id.make_sure_tv_real_money)
    TextView make_sure_tv_real_money;

    @BoundView(value = R.id.make_sure_btn, isClick = true)
    Button make_sure_btn;
    /**
     * type and id come from the launching Intent; type defaults to ORDER_TYPE_CLOUDS when the
     * extra is absent.
     */
    private int type;
    private String id;
    /**
     * Replaced by each successful preview and sent unchanged when the order is created, so it
     * reflects the latest preview; before the first one it keeps its initial value.
     */
    private String data = "";
    /**
     * Coupon sent with each preview; the coupon picker sets it, and setView then replaces it with
     * the server's use_coupon_id.
     */
    private String member_coupon_id = "";
    /**
     * 1 asks the preview to apply the 学力 deduction and 0 asks it not to; it starts at 1, so the
     * first preview tries it.
     */
    private int use_integral = 1;

    private OrderShowPost orderShowPost = new OrderShowPost(new AsyCallBack<OrderShowPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, OrderShowPost.Info infos) throws Exception {
            super.onSuccess(toast, type, o, infos);
            // Kept for the deduction popup, which needs the latest point count and price.
            MakeSureOrderActivity.this.infos = infos;
            setView(infos);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    OrderShowPost.Info infos;

    private void setView(OrderShowPost.Info info) {
        if (info == null) {
            return;
        }

        // Writing back the server's choices means a preview triggered by the other option resends
        // what the server last applied. For example, if the reply has no use_integral_price,
        // use_integral becomes 0, and the next preview, say after picking a coupon, asks for no
        // deduction.
        data = info.data;
        member_coupon_id = info.use_coupon_id;
        use_integral = TextUtils.isEmpty(info.use_integral_price) ? 0 : 1;

        make_sure_siv.setImageURI(info.picurl);
        make_sure_tv_title.setText(info.title);//课程名称
        make_sure_tv_money.setText(info.saleprice);
        // The course card is the default layout; only ORDER_TYPE_ZILIAO swaps it for the material
        // block below.
        make_sure_rl.setVisibility(View.VISIBLE);
        make_sure_ll.setVisibility(View.GONE);
        // Icon edge of 25 units, scaled for the screen by the helper; setBounds is needed because
        // setCompoundDrawables draws with the drawable's own bounds.
        int size = (int) ScaleScreenHelperFactory.getInstance().getSize(25);
        if (type == ORDER_TYPE_CLOUDS) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.course_numb);
            drawable.setBounds(0, 0, size, size);
            make_sure_tv_account.setCompoundDrawables(drawable, null, null, null);
            make_sure_tv_account.setText("共" + info.spnum + "课次");//数量或时间

            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.time_grey);
            drawable1.setBounds(0, 0, size, size);
            make_sure_tv_time.setCompoundDrawables(drawable1, null, null, null);
            make_sure_tv_time.setText("共" + info.shichang + "小时");//时长
        } else if (type == ORDER_TYPE_BAG) {
            make_sure_tv_account.setVisibility(View.GONE);

            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.course);
            drawable1.setBounds(0, 0, size, size);
            make_sure_tv_time.setCompoundDrawables(drawable1, null, null, null);
            make_sure_tv_time.setText("共" + info.shichang + "小时");//时长
        } else if (type == ORDER_TYPE_OFF) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.course_time);
            drawable.setBounds(0, 0, size, size);
            make_sure_tv_account.setCompoundDrawables(drawable, null, null, null);
            make_sure_tv_account.setText(info.sktime + "~" + info.xktime + "共" + info.keci + "课次");//数量或时间

            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.location);
            drawable1.setBounds(0, 0, size, size);
            make_sure_tv_time.setCompoundDrawables(drawable1, null, null, null);
            make_sure_tv_time.setText(info.address);//地址
        } else if (type == ORDER_TYPE_ZILIAO) {
            make_sure_rl.setVisibility(View.GONE);
            make_sure_ll.setVisibility(View.VISIBLE);

            make_sure_ziliao_tv_title.setText(info.title);
            make_sure_ziliao_tv_type.setText("文件类型:" + info.file_type);
            make_sure_ziliao_tv_price.setText(info.saleprice);
        }


        //优惠券 学力抵扣
        if (TextUtils.isEmpty(info.use_coupon_id)) {
            make_sure_tv_caption.setText("未使用优惠券");
        } else {
            make_sure_tv_caption.setText("减" + info.use_coupon_price + "元");
        }

        // use_integral must be numeric text: Double.parseDouble throws otherwise, leaving the
        // remaining views, including the total, unset. A value such as "0" parses to 0.0 and
        // disables the deduction row entirely.
        double xueli = Double.parseDouble(info.use_integral);//学力
        double xueLiPrice = !TextUtils.isEmpty(info.o_use_integral_price) ? Double.parseDouble(info.o_use_integral_price) : 0;//学力价格

        if (xueli == 0) {
            make_sure_tv_debits.setText("无可使用学力");
            make_sure_ll_debits.setClickable(false);
        } else {
            make_sure_ll_debits.setClickable(true);
            // With points available, a zero deduction price shows the deduction as off; otherwise
            // the row shows the points and their cash value from the o_ fields.
            if (xueLiPrice == 0) {
                make_sure_tv_debits.setText("不使用学力");
            } else {
                make_sure_tv_debits.setText(info.o_use_integral + "学力 = " + info.o_use_integral_price + "元");
            }
        }

        // The amount to pay is the server's total_price; this class does no price arithmetic
        // itself.
        make_sure_tv_real_money.setText(info.total_price);//实付款
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure);
        setBack();
        setTitle("订单确认");
        Intent intent = getIntent();
        type = intent.getIntExtra("type", ORDER_TYPE_CLOUDS);
        id = intent.getStringExtra("id");
        getData();
    }

    private void getData() {
        orderShowPost.member_coupon_id = member_coupon_id;
        orderShowPost.type = type;
        orderShowPost.id = id;
        orderShowPost.use_integral = use_integral;
        orderShowPost.execute();
    }

    private void initView() {
        // Fills the views with fixed literal values rather than server data, and branches on
        // GlobalConstant course codes instead of the ORDER_TYPE_ constants that setView uses.
        make_sure_siv.setImageURI("http://app.example/tempdir/20200415/d938098987a9db022c6230967906014f.jpg");//课程图片
        make_sure_tv_title.setText("小学高工辅导班");//课程名称
        make_sure_tv_money.setText("1000");
        int size = (int) ScaleScreenHelperFactory.getInstance().getSize(25);
        if (type == GlobalConstant.COURSE_CLOUDS || type == GlobalConstant.COURSE_TASTE) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.course_numb);
            drawable.setBounds(0, 0, size, size);
            make_sure_tv_account.setCompoundDrawables(drawable, null, null, null);
            make_sure_tv_account.setText("共32课次");//数量或时间

            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.time_grey);
            drawable1.setBounds(0, 0, size, size);
            make_sure_tv_time.setCompoundDrawables(drawable1, null, null, null);
            make_sure_tv_time.setText("共64小时");//时长
        } else if (type == GlobalConstant.COURSE_BAG) {
            make_sure_tv_account.setVisibility(View.GONE);

            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.course);
            drawable1.setBounds(0, 0, size, size);
            make_sure_tv_time.setCompoundDrawables(drawable1, null, null, null);
            make_sure_tv_time.setText("共64小时");//时长
        } else if (type == GlobalConstant.COURSE_OFFLINE) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.course_time);
            drawable.setBounds(0, 0, size, size);
            make_sure_tv_account.setCompoundDrawables(drawable, null, null, null);
            make_sure_tv_account.setText("2020-7-14~2020-8-17共32课次");//数量或时间

            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.location);
            drawable1.setBounds(0, 0, size, size);
            make_sure_tv_time.setCompoundDrawables(drawable1, null, null, null);
            make_sure_tv_time.setText("哈工大校区");//地址
        }
        make_sure_tv_caption.setText("减20元");//优惠券
        make_sure_tv_debits.setText("100学力 = 10元");//学力
        make_sure_tv_real_money.setText("970");//实付款
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_sure_ll_caption:
                //优惠券
                Intent intent = new Intent(this, CouponsActivity.class);
                // Request code 1354 is matched in onActivityResult to read the chosen coupon.
                startActivityForResult(intent, 1354);
                break;
            case R.id.make_sure_ll_debits:
                //学力抵扣
                // infos is set by the first successful preview; until then there is nothing to
                // choose. The popup text uses the deduction point count and price from that reply.
                if (infos == null) return;
                PopupUtil popupUtil = new PopupUtil(this, make_sure_ll_debits);
                popupUtil.showChooseDebits(infos.o_use_integral + "学力 = " + infos.o_use_integral_price + "元", new PopupUtil.UseXueLi() {
                    @Override
                    public void useOrNot(boolean use) {
                        // Either choice triggers a new preview, so the server recomputes the
                        // deduction and total.
                        if (use) {
                            use_integral = 1;
                        } else {
                            use_integral = 0;
                        }
                        getData();
                    }
                });
                break;
            case R.id.make_sure_btn:
                //提交订单
                creatOrder();
                break;
        }
    }

    private void creatOrder() {
        // A new request object is built on each submit, carrying only the data string from the
        // latest preview.
        OrderCreatPost orderCreatPost = new OrderCreatPost(new AsyCallBack<OrderCreatPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, OrderCreatPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // PayActivity receives expire_time, order_number and total_price from the creation
                // reply.
                startVerifyActivity(PayActivity.class, new Intent().putExtra("expire_time", info.expire_time).
                        putExtra("order_number", info.order_number).putExtra("total_price", info.total_price));
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        orderCreatPost.data = data;
        orderCreatPost.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker or another request code leaves the coupon
        // untouched, and the returned Intent is only read on RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1354) {
            member_coupon_id = data.getStringExtra("couponid");
            String coupon_money = data.getStringExtra("coupon_money");
            // The caption is set at once from the picker's amount, then getData refreshes it;
            // setView overwrites both the caption and member_coupon_id with what the server
            // applied.
            make_sure_tv_caption.setText("减" + coupon_money + "元");
            getData();
        }
    }
}
