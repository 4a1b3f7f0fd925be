/*
 * Loads the activity list with one request when the screen opens and again on each
 * pull-to-refresh. Each successful reply replaces the shared `list`, which is handed to the
 * adapter. onEnd stops the refresh indicator and shows the empty text only when the list holds
 * nothing.
 */
package com.lc.sanjie.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.ActivitiesAdapter;
import com.lc.sanjie.conn.ActivitiesPost;
import com.lc.sanjie.modle.ActivitiesBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩活动: the activity list in one unpaged request; the title bar's right text opens the
 * registration record.
 */
public class ActivitiesActivity extends BaseActivity {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Created in onCreate, which runs before any reply can reach the callbacks.
     */
    private ActivitiesAdapter adapter;
    /**
     * The same list object is handed to the adapter on every reply.
     */
    private List<ActivitiesBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        setBack();
        setTitle("精彩活动");
        setRightTitle("报名记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitiesActivity.this, RegistrationRecordActivity.class));
            }
        });

        // The refresh listener is set before the first request, so a pull started while it is
        // loading sends another one.
        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ActivitiesAdapter(this);
        recyclerView.setAdapter(adapter);

        // The first load runs without the pull animation; finishRefresh in onEnd is still called
        // and stops the indicator if one is showing.
        activitiesPost.execute();
    }

    /**
     * Built with the activity; the callbacks use the views and adapter set up in onCreate.
     */
    private ActivitiesPost activitiesPost = new ActivitiesPost(new AsyCallBack<List<ActivitiesBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<ActivitiesBean> activitiesBeans) throws Exception {
            super.onSuccess(toast, type, o, activitiesBeans);
            // Each reply replaces the whole list.
            list.clear();
            list.addAll(activitiesBeans);
            adapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // The list is left unchanged on failure, so rows from an earlier load stay on screen.
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            smartRefreshLayout.finishRefresh();
            // Depends on the list after the reply. With 5 rows loaded and a failed refresh, the
            // rows stay and the empty text stays hidden; with no rows ever loaded, it shows.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });

    private void initSmartRefreshLayout() {
        // The request has no page parameter, so load-more stays off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is disabled, but if it is ever triggered it is ended at once.
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                activitiesPost.execute();
            }
        });
    }
}
