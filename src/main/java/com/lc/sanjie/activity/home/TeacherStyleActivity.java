/*
 * Lists teacher-showcase entries in a vertical list with pull-to-refresh, fetched by
 * TeacherStylePost with no parameters. onCreate prepares the refresh layout and adapter, then runs
 * the request once. The same request runs again on each pull-down. The callback replaces the
 * shared list's contents and passes the list to the adapter. In onEnd it stops the refresh spinner
 * and shows the empty text whenever the list is empty.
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
import com.lc.sanjie.adapter.TeacherAdapter;
import com.lc.sanjie.conn.TeacherStylePost;
import com.lc.sanjie.modle.TeacherStyleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class TeacherStyleActivity extends BaseActivity {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    private TeacherAdapter teacherAdapter;
    /**
     * Single list instance shared with the adapter after the first success; each load clears and
     * refills it.
     */
    private List<TeacherStyleBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_style);
        setBack();
        setTitle("教师风采");


        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        teacherAdapter = new TeacherAdapter(this);
        // No list is given to the adapter yet; teacherAdapter.setList runs only once a response
        // arrives.
        recyclerView.setAdapter(teacherAdapter);



        teacherStylePost.execute();

    }

    /**
     * A field initializer, so the request exists from construction and onCreate's execute call
     * finds it set.
     */
    private TeacherStylePost teacherStylePost = new TeacherStylePost(new AsyCallBack<List<TeacherStyleBean>>() {


        @Override
        public void onSuccess(String toast, int type, Object o, List<TeacherStyleBean> teacherStyleBeans) throws Exception {
            super.onSuccess(toast, type, o, teacherStyleBeans);
            // Replacing rather than appending keeps a refresh from doubling the entries, for
            // example 5 teachers staying 5 instead of becoming 10.
            list.clear();
            list.addAll(teacherStyleBeans);
            teacherAdapter.setList(list);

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
            // Checked in onEnd so the empty text reflects the list after success and after failure
            // alike.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }

        }
    });

    private void initSmartRefreshLayout() {
        // Only refresh applies to this unpaged list; onLoadMore merely closes the load-more state.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                teacherStylePost.execute();
            }
        });
    }
}
