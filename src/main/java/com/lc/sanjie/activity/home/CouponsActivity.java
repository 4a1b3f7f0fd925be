/*
 * Lists the user's coupons and returns one chosen coupon to the caller. CouponsListPost fetches
 * the list with type 1 and the caller's order_in; its callback replaces the shared list and passes
 * it to CouponsAdapter, and onEnd stops the refresh spinners and shows or hides the empty view.
 * Item taps keep at most one coupon selected. The confirm button returns the selected coupon's id
 * and discount as RESULT_OK, while "not use" finishes without a result.
 */
package com.lc.sanjie.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CouponsAdapter;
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

/*
* 优惠券
* */
public class CouponsActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(value = R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(value = R.id.tv_empty)
    TextView tv_empty;
    @BoundView(isClick = true, value = R.id.coupons_tv_not_use)//不使用优惠券
            TextView coupons_tv_not_use;
    @BoundView(isClick = true, value = R.id.coupons_sure_btn)//确定按钮
            TextView coupons_sure_btn;

    /**
     * Shared by the request callback, the adapter and both selection handlers; each successful
     * fetch clears and refills it, so a pull to refresh replaces the items rather than appending.
     */
    private List<CouponsBean> list = new ArrayList<>();
    private CouponsAdapter couponsAdapter;
    /**
     * Created at field initialisation, before onCreate; the callback uses couponsAdapter, which
     * onCreate assigns before getData first runs.
     */
    private CouponsListPost couponsListPost = new CouponsListPost(new AsyCallBack<CouponsListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, CouponsListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            list.clear();
            list.addAll(info.list);
            couponsAdapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both spinners are stopped so a finished pull or footer does not keep spinning.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // The empty view follows the list size at this point; a refresh whose onSuccess does
            // not run keeps the previous items, because only onSuccess clears the list.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });
    private int order_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        setBack();
        setTitle("优惠券");
        // Defaults to 1 when the caller passes no "order_in"; getData sends it as a string.
        order_in = getIntent().getIntExtra("order_in", 1);

        initSmartRefreshLayout();
        couponsAdapter = new CouponsAdapter(this);
        recyclerView.setAdapter(couponsAdapter);
        couponsAdapter.setList(list);
        couponsAdapter.setOnItemClickListener(new CouponsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            // 1次只能选择1个
                for (CouponsBean itemBean : list) {
                    itemBean.select = false;
                }
                list.get(position).select = true;
                couponsAdapter.setList(list);
            }
        });
        getData();
    }
    private void getData() {
        couponsListPost.type = 1;
        couponsListPost.order_in = "" + order_in;
        couponsListPost.execute();
    }
    private void initSmartRefreshLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load more is off and onLoadMore only closes the footer, so all coupons come from a
        // single request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupons_tv_not_use:
                // Finishing without setResult gives the caller RESULT_CANCELED, meaning no coupon
                // applies.
                finish();
                break;
            case R.id.coupons_sure_btn:
                getSelect();
                break;
        }
    }

    private void getSelect() {
        // When no coupon is selected, the loop ends without a result and the screen stays open.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).select) {
                Intent intent = new Intent();
                intent.putExtra("couponid", list.get(i).id);
                intent.putExtra("coupon_money", list.get(i).discount);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
