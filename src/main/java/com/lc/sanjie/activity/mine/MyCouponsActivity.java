/*
 * Lists the user's coupons under three tabs and lets them redeem a coupon code. Each tab click
 * marks that tab selected, stores its number (1, 2 or 3) in type and calls getData(). getData()
 * sends couponsListPost with type as the request's what value. The list callback ignores replies
 * whose what no longer matches type, and otherwise replaces the shared list. Redeeming sends a
 * CouponExChangePost with the typed code and reloads the current tab on success. The
 * pull-to-refresh layout is present but does not trigger reloads.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.MyCouponsAdapter;
import com.lc.sanjie.conn.CouponExChangePost;
import com.lc.sanjie.conn.CouponsListPost;
import com.lc.sanjie.modle.CouponsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(isClick = true,value = R.id.coupons_ll_ok)
    LinearLayout coupons_ll_ok;
    @BoundView(isClick = true,value = R.id.coupons_ll_used)
    LinearLayout coupons_ll_used;
    @BoundView(isClick = true,value = R.id.coupons_ll_over)
    LinearLayout coupons_ll_over;
    @BoundView(R.id.my_coupons_ll_exchange)
    LinearLayout my_coupons_ll_exchange;
    @BoundView(R.id.my_coupons_et_exchange)
    EditText my_coupons_et_exchange;
    @BoundView(isClick = true,value = R.id.my_coupons_tv_exchange)
    TextView my_coupons_tv_exchange;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    private MyCouponsAdapter adapter;
    List<CouponsBean> list = new ArrayList<>();
    /**
     * Current tab, set to 1, 2 or 3 in onClick. It also serves as the request tag, so replies for
     * a tab no longer shown can be recognised.
     */
    private int type = 1;

    private CouponsListPost couponsListPost=new CouponsListPost(new AsyCallBack<CouponsListPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, CouponsListPost.Info data) throws Exception {
            super.onSuccess(toast, what, rawData, data);
            // what is the tab the request was sent for; a reply for a tab no longer shown is
            // dropped. Results overwrite the list rather than append, which matches the
            // single-page request in getData().
            if (what != type) return;
            list.clear();
            list.addAll(data.list);
            adapter.setType(type);
            adapter.setList(list);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }

        // Ends any refresh or load-more animation, then shows tv_empty exactly when the list holds
        // no items after this reply.
        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if(list.size()==0){
                tv_empty.setVisibility(View.VISIBLE);
            }else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        setBack();
        setTitle("我的优惠券");
        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(MyCouponsActivity.this,LinearLayoutManager.VERTICAL,false));
        adapter=new MyCouponsAdapter(MyCouponsActivity.this);
        recyclerView.setAdapter(adapter);
        // Performing a click on the first tab runs onClick through the click listener bound to
        // this view, which selects the tab and issues the first request.
        coupons_ll_ok.performClick();

    }
    private void initSmartRefreshLayout() {
        // Load-more is turned off, and both handlers only close their animation, so pulling to
        // refresh does not request data again.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.coupons_ll_ok:
                // The redeem row is visible only on tab 1; tabs 2 and 3 hide it.
                my_coupons_ll_exchange.setVisibility(View.VISIBLE);
                coupons_ll_ok.setSelected(true);
                coupons_ll_used.setSelected(false);
                coupons_ll_over.setSelected(false);
                type=1;
                getData();

                break;
            case R.id.coupons_ll_used:
                my_coupons_ll_exchange.setVisibility(View.GONE);
                coupons_ll_ok.setSelected(false);
                coupons_ll_used.setSelected(true);
                coupons_ll_over.setSelected(false);
                type=2;
                getData();

                break;
            case R.id.coupons_ll_over:
                my_coupons_ll_exchange.setVisibility(View.GONE);
                coupons_ll_ok.setSelected(false);
                coupons_ll_used.setSelected(false);
                coupons_ll_over.setSelected(true);
                type=3;
                getData();

                break;
            case R.id.my_coupons_tv_exchange:
                // The input is trimmed before the check, so whitespace-only input is rejected with
                // a toast and no request is sent.
                if(TextUtils.isEmpty(my_coupons_et_exchange.getText().toString().trim())){
                    UtilToast.show("请输入优惠券码");
                    return;
                }
                exchange();
                break;
        }

    }
    /**
     * A new request object is built for each redemption. On success the current tab's list is
     * reloaded so a newly redeemed coupon can appear, and onEnd shows the server's message.
     */
    private void exchange(){
        CouponExChangePost post=new CouponExChangePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int what, Object rawData, String data) throws Exception {
                super.onSuccess(toast, what, rawData, data);
                getData();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                UtilToast.show(toast);

            }
        });
        post.password=my_coupons_et_exchange.getText().toString().trim();
        post.execute();
    }
    /**
     * type is sent both as a request field and as the what tag passed to execute, so each reply's
     * what names the tab it was made for. order_in is always "0" here.
     */
    private void getData(){
        couponsListPost.type=type;
        couponsListPost.order_in="0";
        couponsListPost.execute(type);
    }
}
