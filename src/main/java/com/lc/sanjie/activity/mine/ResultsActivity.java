/*
 * Looks up score records for the name and phone number passed in the starting intent and lists
 * them in a vertical RecyclerView. One ResultsPost request is sent at creation; its success
 * callback refills the list shared with the adapter, and its end callback stops the refresh
 * indicator. Pull to refresh only closes the indicator without sending a new request, and load
 * more is turned off.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.ResultsAdapter;
import com.lc.sanjie.conn.ResultsPost;
import com.lc.sanjie.modle.ResultsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ResultsActivity extends BaseActivity {

    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private ResultsAdapter adapter;
    /**
     * Backing list handed to the adapter; it is filled in place on each successful response.
     */
    List<ResultsBean> list = new ArrayList<>();

    private String name;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        setBack();
        setTitle("成绩查询");

        // Both extras are copied into the request as name and tel; a missing extra leaves null
        // there.
        name=getIntent().getStringExtra("name");
        phone=getIntent().getStringExtra("phone");

        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResultsAdapter(this);
        recyclerView.setAdapter(adapter);

        // Handing over the still-empty list now lets the first response appear by refilling that
        // same list.
        adapter.setList(list);

        resultsPost.name=name;
        resultsPost.tel=phone;
        resultsPost.execute();
    }

    /**
     * Created as a field, so it exists before onCreate fills in name and tel and executes it.
     */
    private ResultsPost resultsPost = new ResultsPost(new AsyCallBack<List<ResultsBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<ResultsBean> resultList) throws Exception {
            super.onSuccess(toast, type, o, resultList);
            // Clearing before adding replaces earlier results instead of appending to them.
            list.clear();
            list.addAll(resultList);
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
            // Stops the refresh indicator once the request has ended.
            smartRefreshLayout.finishRefresh();
        }
    });

    /**
     * Load more is disabled and a pull to refresh finishes at once, so the only fetch is the one
     * made in onCreate.
     */
    private void initSmartRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

}
