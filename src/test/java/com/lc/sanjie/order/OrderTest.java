/*
 * End-to-end Robolectric tests of buying and managing orders. A study material is found from the
 * home grid and bought through the confirm and pay screens, and its order is then checked,
 * cancelled or evaluated from the Mine tab's order list. openMaterial carries the shared path to a
 * material's detail screen by search, and rowWith finds an order row by its text. Activity results
 * are passed back by hand with receiveResult, and the pay timeout is driven by advancing the main
 * looper clock instead of waiting in real time.
 */
package com.lc.sanjie.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.home.CouponsActivity;
import com.lc.sanjie.activity.home.DataBaseActivity;
import com.lc.sanjie.activity.home.DataBaseDetailActivity;
import com.lc.sanjie.activity.home.MakeSureOrderActivity;
import com.lc.sanjie.activity.home.PayActivity;
import com.lc.sanjie.activity.home.PayOutTimeActivity;
import com.lc.sanjie.activity.mine.CancelOrderActivity;
import com.lc.sanjie.activity.mine.CommentActivity;
import com.lc.sanjie.activity.mine.MyCommentActivity;
import com.lc.sanjie.activity.mine.MyOrderActivity;
import com.lc.sanjie.activity.mine.OrderDetailActivity;
import com.lc.sanjie.view.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class OrderTest extends AppTestCase {

    /** J17 + J18: a coupon brings a material to 0.00, the zero-price payment pays it, my orders shows it done. */
    @Test
    public void couponMakesZeroPriceOrderThatAppearsPaidInMyOrders() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        DataBaseDetailActivity material = openMaterial(main, "真题");
        waitUntil(() -> ((TextView) material.findViewById(R.id.data_detail_tv_title)).length() > 0);
        material.findViewById(R.id.data_detail_tv_buy).performClick();
        MakeSureOrderActivity confirm = follow(material, MakeSureOrderActivity.class);
        View confirmRoot = confirm.getWindow().getDecorView();
        // Before any coupon, this material must show 0.90 payable, with 190 points taking off
        // 19.00, so the full price is 0.90 + 19.00 = 19.90.
        waitUntil(() -> texts(confirmRoot).contains("0.90"));
        assertTrue(texts(confirmRoot).containsAll(Arrays.asList("小升初数学真题汇编", "未使用优惠券", "190学力 = 19.00元")));

        confirm.findViewById(R.id.make_sure_ll_caption).performClick();
        // The coupon request intent is peeked now so that the same request can be answered later
        // with receiveResult.
        Intent couponIntent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        CouponsActivity coupons = follow(confirm, CouponsActivity.class);
        RecyclerView couponList = coupons.findViewById(R.id.recycler_view);
        waitUntil(() -> couponList.getAdapter().getItemCount() > 0);
        layOut(couponList);
        assertTrue(texts(couponList).contains("新人专享券"));
        couponList.findViewHolderForAdapterPosition(0).itemView.performClick();
        coupons.findViewById(R.id.coupons_sure_btn).performClick();
        assertTrue(coupons.isFinishing());
        // The coupon list's result code and intent are handed back to confirm by hand through
        // receiveResult.
        shadowOf(confirm).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The coupon takes off the full 19.90, so points are dropped and the payable is 0.00.
        waitUntil(() -> texts(confirmRoot).contains("减19.90元"));
        assertTrue(texts(confirmRoot).containsAll(Arrays.asList("不使用学力", "0.00")));

        confirm.findViewById(R.id.make_sure_btn).performClick();
        // The pay screen starts only after the submit completes, so the test waits on the
        // started-activity queue before following it.
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity pay = follow(confirm, PayActivity.class);
        assertEquals("0.00", ((TextView) pay.findViewById(R.id.pay_tv_money)).getText().toString());
        // A 0.00 payment must succeed on the pay button alone, closing both the pay screen and the
        // confirm screen.
        pay.findViewById(R.id.pay_btn).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());

        main.findViewById(R.id.main_ll_mine).performClick();
        main.findViewById(R.id.mine_ll_order).performClick();
        MyOrderActivity orders = follow(main, MyOrderActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.recycler_view);
        waitUntil(() -> orderList.getAdapter().getItemCount() > 0);
        layOut(orderList);
        // The first row must be this purchase, marked done and paid at 0.00.
        assertTrue(texts(orderList.findViewHolderForAdapterPosition(0).itemView).containsAll(
                Arrays.asList("小升初数学真题汇编", "已完成", "实付金额:0.00元")));
        // Back on the material detail, the bought material must now show its download-and-open
        // label instead of a buy option.
        returnTo(material);
        waitUntil(() -> texts(material.getWindow().getDecorView()).contains("下载并打开"));
    }

    /** J18 + J19: Alipay and WeChat leave the order unpaid, the pay time runs out, the user cancels the order. */
    @Test
    public void unpaidOrderTimesOutAndIsCancelled() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        DataBaseDetailActivity material = openMaterial(main, "音标");
        waitUntil(() -> ((TextView) material.findViewById(R.id.data_detail_tv_title)).length() > 0);
        material.findViewById(R.id.data_detail_tv_buy).performClick();
        MakeSureOrderActivity confirm = follow(material, MakeSureOrderActivity.class);
        waitUntil(() -> texts(confirm.getWindow().getDecorView()).contains("0.90"));
        confirm.findViewById(R.id.make_sure_btn).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity pay = follow(confirm, PayActivity.class);

        // The default pay method must fail under the test.
        pay.findViewById(R.id.pay_btn).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so that the second wait cannot be satisfied by the first failure.
        ShadowToast.reset();
        // WeChat must fail as well, and the pay screen must stay open for the countdown.
        pay.findViewById(R.id.pay_ll_weixin).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pay.isFinishing());

        // Advancing the clock 30 minutes runs the pay countdown past its deadline, so the pay
        // screen must finish and open the timeout screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(30));
        assertTrue(pay.isFinishing());
        PayOutTimeActivity timeout = follow(pay, PayOutTimeActivity.class);
        assertTrue(texts(timeout.getWindow().getDecorView()).toString().contains("订单已自动取消"));
        // Three more seconds must be enough for the timeout screen to close itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(timeout.isFinishing());

        main.findViewById(R.id.main_ll_mine).performClick();
        main.findViewById(R.id.mine_ll_order).performClick();
        MyOrderActivity orders = follow(main, MyOrderActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.recycler_view);
        waitUntil(() -> orderList.getAdapter().getItemCount() > 0);
        layOut(orderList);
        assertTrue(texts(orderList.findViewHolderForAdapterPosition(0).itemView).containsAll(Arrays.asList("英语音标发音表", "待支付")));
        orderList.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        waitUntil(() -> texts(detailRoot).contains("待支付"));
        // The detail must still show the points part of the unpaid order as 4.00.
        assertEquals("4.00元", ((TextView) detail.findViewById(R.id.order_detail_tv_debits)).getText().toString());
        detail.findViewById(R.id.order_detail_tv_cancel).performClick();
        CancelOrderActivity cancel = follow(detail, CancelOrderActivity.class);
        RecyclerView reasons = cancel.findViewById(R.id.cancel_rv);
        // Five cancel reasons load; the first one is picked and a free-text note is added.
        waitUntil(() -> reasons.getAdapter().getItemCount() == 5);
        layOut(reasons);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) cancel.findViewById(R.id.cancel_et)).setText("买错了");
        cancel.findViewById(R.id.cancel_btn).performClick();
        waitUntil(cancel::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // On return, the detail must show the cancelled state and no longer offer the cancel
        // action.
        returnTo(detail);
        waitUntil(() -> texts(detailRoot).contains("已取消"));
        assertTrue(!texts(detailRoot).contains("取消订单"));
    }

    /** J19: a paid order is evaluated with stars and text, then shows as evaluated with the user's evaluation. */
    @Test
    public void paidOrderIsEvaluatedAndShowsMyEvaluation() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        main.findViewById(R.id.main_ll_mine).performClick();
        main.findViewById(R.id.mine_ll_order).performClick();
        MyOrderActivity orders = follow(main, MyOrderActivity.class);
        orders.findViewById(R.id.order_ll_over).performClick();
        RecyclerView orderList = orders.findViewById(R.id.recycler_view);
        // The finished tab holds at least three orders, and the target row is found by its order
        // number, so the order of the list does not matter.
        waitUntil(() -> orderList.getAdapter().getItemCount() >= 3);
        layOut(orderList);
        int row = rowWith(orderList, "订单号：SJ100001");
        orderList.findViewHolderForAdapterPosition(row).itemView.performClick();
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        waitUntil(() -> texts(detailRoot).contains("已支付"));
        assertTrue(texts(detailRoot).containsAll(Arrays.asList("五年级数学思维训练", "微信", "评价订单")));

        detail.findViewById(R.id.order_detail_btn).performClick();
        CommentActivity comment = follow(detail, CommentActivity.class);
        RatingBar stars = comment.findViewById(R.id.comment_rat);
        layOut(stars);
        // A down/up pair at x=500, y=10 on the laid-out RatingBar sets the rating by touch
        // position; the final assertion expects 4, so x=500 must fall within the fourth star.
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 10, 0));
        ((EditText) comment.findViewById(R.id.comment_et)).setText("思路讲得很透彻");
        comment.findViewById(R.id.comment_tv_make_sure).performClick();
        waitUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        returnTo(detail);
        waitUntil(() -> texts(detailRoot).contains("已评价"));

        detail.findViewById(R.id.order_detail_tv_appraise).performClick();
        MyCommentActivity mine = follow(detail, MyCommentActivity.class);
        waitUntil(() -> texts(mine.getWindow().getDecorView()).contains("思路讲得很透彻"));
        // The saved evaluation must keep the 4 stars set by the touch.
        assertEquals(4, (int) ((RatingBar) mine.findViewById(R.id.my_comment_rat)).getSelectedNumber());
    }

    /**
     * Returns the first adapter position whose row view contains the text. The list must be laid
     * out first: findViewHolderForAdapterPosition returns null for a row with no view, and reading
     * itemView on null throws.
     */
    private static int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(list.findViewHolderForAdapterPosition(i).itemView).contains(text)) {
                return i;
            }
        }
        // A missing row raises AssertionError, so it shows up as a test failure rather than a
        // wrong index.
        throw new AssertionError("no row with " + text);
    }

    /**
     * Reaches a material's detail screen from the home tab: the grid cell at index 4 opens the
     * materials list, the search by title must narrow it to exactly one row, and that row is
     * opened.
     */
    private static DataBaseDetailActivity openMaterial(MainActivty main, String title) {
        main.findViewById(R.id.main_ll_home).performClick();
        // The grid must have more than four children before the child at index 4 exists.
        waitUntil(() -> main.findViewById(R.id.home_gv) != null && ((GridView) main.findViewById(R.id.home_gv)).getChildCount() > 4);
        GridView grid = main.findViewById(R.id.home_gv);
        // performItemClick with position 4 and id 4 triggers the grid's item listener as a tap on
        // that cell would.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        DataBaseActivity materials = follow(main, DataBaseActivity.class);
        settle();
        RecyclerView list = materials.findViewById(R.id.recycler_view);
        EditText search = materials.findViewById(R.id.data_et_search);
        search.setText(title);
        // The search runs on the keyboard's search action, not on each change to the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one match is required, so the search word must be unique among the listed
        // materials.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return follow(materials, DataBaseDetailActivity.class);
    }
}
