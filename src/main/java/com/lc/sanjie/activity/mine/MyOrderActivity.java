/*
 * Shows the user's orders in a pull-to-refresh list, filtered by three tabs: all, unpaid and paid.
 * Every load goes through getData, which copies the page and status fields into the one shared
 * MyOrderListPost and executes it with a type of 0 or 1. The callback uses that type to replace or
 * append to list, and onEnd stops the spinners and toggles the empty-state text. Tab clicks,
 * pull-down refresh and a REFRESH_ORDER_LIST EventBus event all trigger a type-0 reload, and
 * onDestroy stops the adapter's timers and unregisters from EventBus.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.OrderAdapter;
import com.lc.sanjie.conn.MyOrderListPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.OrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;
    @BoundView(value = R.id.order_ll_all,isClick = true)
    LinearLayout order_ll_all;
    @BoundView(value = R.id.order_ll_wait,isClick = true)
    LinearLayout order_ll_wait;
    @BoundView(value = R.id.order_ll_over,isClick = true)
    LinearLayout order_ll_over;
    private OrderAdapter adapter;
    /**
     * Backing list handed to the adapter; the same instance is passed on every setList call, so
     * the clear and addAll calls here are what change the rows.
     */
    List<OrderBean> list = new ArrayList<>();
    /**
     * Both page counters are overwritten from the server's reply in onSuccess, so they track what
     * was actually returned.
     */
    private int current_page = 1;
    private int last_page = 1;
    private int status = 0;//状态(0所有1待付款2已付款)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives reload
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        setBack();
        setTitle("我的订单");
        // Fires the click listener on the all-orders row, so onClick marks that row selected and
        // sets status to 0.
        order_ll_all.performClick();

        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        getData(0);
    }

    /**
     * from is sent as the request type and comes back as type in the callbacks: 0 replaces list
     * and 1 appends to it.
     */
    private void getData(int from) {
        myOrderListPost.page = current_page;
        myOrderListPost.status = status;
        myOrderListPost.execute(from);
    }

    private void initSmartRefreshLayout() {
        // Pull-up loading is switched off, so the pull gesture only reaches onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with current_page 1 and last_page 3, page 2 is requested and appended;
                // once current_page equals last_page no request is sent and only a toast appears.
                if (current_page < last_page) {
                    current_page++;
                    getData(1);
                } else {
                    UtilToast.show("暂无数据");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 and replaces the rows.
                current_page = 1;
                getData(0);
            }
        });
    }


    private MyOrderListPost myOrderListPost = new MyOrderListPost(new AsyCallBack<MyOrderListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MyOrderListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            last_page = info.last_page;
            current_page = info.current_page;
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both finish calls run whichever gesture started the request, so no spinner is left
            // running.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_ll_all:
                // Each tab selects its own row and clears the other two, then reloads with type 0
                // so the new status replaces the old rows instead of being appended.
                order_ll_all.setSelected(true);
                order_ll_wait.setSelected(false);
                order_ll_over.setSelected(false);
                status = 0;
                getData(0);
                break;
            case R.id.order_ll_wait:
                order_ll_all.setSelected(false);
                order_ll_wait.setSelected(true);
                order_ll_over.setSelected(false);
                status = 1;
                getData(0);
                break;
            case R.id.order_ll_over:
                order_ll_all.setSelected(false);
                order_ll_wait.setSelected(false);
                order_ll_over.setSelected(true);
                status = 2;
                getData(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Stops the timers the adapter holds so they don't keep running after the screen is
            // closed.
            adapter.cancelAllTimers();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Another screen can post REFRESH_ORDER_LIST to make this list reload with the current
        // page and status, replacing its rows.
        if (event.getCode() == EventbusCaseCode.EventCode.REFRESH_ORDER_LIST) {
            getData(0);
        }

    }
}
