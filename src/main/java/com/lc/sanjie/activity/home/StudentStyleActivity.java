/*
 * Lists student-showcase entries in a vertical list with pull-to-refresh, fetched by
 * StudentStylePost without any request parameters. onCreate sets up the refresh layout and the
 * adapter, then runs the request once. Each pull-down runs the same request object again. The
 * callback swaps the returned items into the shared list and passes that list to the adapter. In
 * onEnd it stops the refresh spinner and toggles the empty-state text by whether the list is
 * empty.
 */
package com.lc.sanjie.activity.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.StudentStyleAdapter;
import com.lc.sanjie.conn.StudentStylePost;
import com.lc.sanjie.modle.StudentStyleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class StudentStyleActivity extends BaseActivity {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Holds the current entries; it is cleared and refilled on each successful load, so it keeps
     * one object for the activity's lifetime.
     */
    List<StudentStyleBean> list = new ArrayList<>();
    private StudentStyleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_style);
        setBack();
        setTitle("学员风采");


        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new StudentStyleAdapter(this);
        // Unlike a list set up in advance, the adapter gets no list here; it receives one only in
        // onSuccess.
        recyclerView.setAdapter(adapter);



        studentStylePost.execute();


    }

    /**
     * Initialized at construction, before onCreate, so onCreate and the refresh listener can both
     * execute it.
     */
    private StudentStylePost studentStylePost = new StudentStylePost(new AsyCallBack<List<StudentStyleBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<StudentStyleBean> studentStyleBeans) throws Exception {
            super.onSuccess(toast, type, o, studentStyleBeans);
            // Clearing first makes a refresh replace the entries; without it each pull-down would
            // append the whole result again.
            list.clear();
            list.addAll(studentStyleBeans);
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
            smartRefreshLayout.finishRefresh();
            // The empty text follows the list after either outcome, for example when the response
            // holds zero items or the first load fails.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }

        }
    });

    private void initSmartRefreshLayout() {
        // Load-more stays off because the request has no paging; onLoadMore only finishes the
        // load-more state.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                studentStylePost.execute();
            }
        });
    }
}
