/*
 * Lists the user's activity sign-up history in a pull-to-refresh list. onCreate sets up the
 * refresh layout and a vertical RecyclerView whose adapter is in history mode, then runs one
 * ActivitiesHistoryPost request. The same request object runs again on every pull. Its callback
 * replaces the list on success, shows the server message on failure, and in every case ends the
 * refresh and switches the empty-state text.
 */
package com.lc.sanjie.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.ActivitiesAdapter;
import com.lc.sanjie.conn.ActivitiesHistoryPost;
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
 * 报名记录
 */
public class RegistrationRecordActivity extends BaseActivity {

    private ActivitiesAdapter activitiesAdapter;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    List<ActivitiesBean> list = new ArrayList<>();

    /**
     * Created as a field, but its callback uses activitiesAdapter, so execute() must not run
     * before onCreate has built the adapter.
     */
    private ActivitiesHistoryPost activitiesHistoryPost = new ActivitiesHistoryPost(new AsyCallBack<List<ActivitiesBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object object, List<ActivitiesBean> list) throws Exception {
            super.onSuccess(toast, type, object, list);

            // The callback parameter is also named list, so the field is written through the outer
            // instance; clearing it first makes each refresh replace the rows instead of adding to
            // them.
            RegistrationRecordActivity.this.list.clear();
            RegistrationRecordActivity.this.list.addAll(list);
            activitiesAdapter.setList(RegistrationRecordActivity.this.list);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);

            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // onEnd runs after both success and failure, so the pull animation always stops.
            smartRefreshLayout.finishRefresh();

            // Here list resolves to the activity's field, so a failed request keeps the old rows
            // and hides the empty text if any rows were loaded before.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_record);
        setBack();
        setTitle("报名记录");

        initSmartRefreshLayout();

        // Built after initSmartRefreshLayout but before execute(), so the adapter exists when the
        // first response arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        activitiesAdapter = new ActivitiesAdapter(this);
        activitiesAdapter.setHistory(true);
        recyclerView.setAdapter(activitiesAdapter);

        activitiesHistoryPost.execute();
    }

    /**
     * 初始化刷新控件
     */
    private void initSmartRefreshLayout() {

        // Paging is switched off; onLoadMore only closes the footer in case it is ever triggered.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Reuses the request object from onCreate, so a refresh fetches the whole history
                // again.
                activitiesHistoryPost.execute();
            }
        });
    }

}
