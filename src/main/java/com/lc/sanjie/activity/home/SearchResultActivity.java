/*
 * Shows the courses that match a search string taken from the launching Intent's "search" extra,
 * in a vertical list with pull-to-refresh. onCreate wires the list and adapter, then fires the
 * search request. The same request object runs again on each pull-down. Its callback replaces the
 * shared list's contents and hands the list back to the adapter. In onEnd it stops the refresh
 * spinner and shows the empty-state text whenever the list ends up with no items.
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
import com.lc.sanjie.adapter.CourseAdapter;
import com.lc.sanjie.conn.SearchPost;
import com.lc.sanjie.modle.CourseItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * The one list instance the adapter displays; responses refill it in place and never replace
     * it.
     */
    private List<CourseItem> list = new ArrayList<>();
    private CourseAdapter adapter;

    private String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setBack();
        setTitle("搜索结果");

        search = getIntent().getStringExtra("search");

        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CourseAdapter(this);
        recyclerView.setAdapter(adapter);
        // Gives the adapter the still-empty list before the request runs, so the list renders
        // empty until a response arrives.
        adapter.setList(list);

        // The query is set on the request object before each execute, both here and on refresh.
        searchPost.title = search;
        searchPost.execute();
    }

    /**
     * As a field initializer this runs when the activity is constructed, before onCreate, so the
     * request object already exists when onCreate executes it.
     */
    private SearchPost searchPost = new SearchPost(new AsyCallBack<SearchPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, SearchPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // Clear before adding so a refresh replaces the earlier results rather than appending
            // duplicates.
            list.clear();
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
            smartRefreshLayout.finishRefresh();
            // The empty check runs in onEnd rather than onSuccess, so after a failed first load
            // the empty text also appears.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }

        }
    });

    private void initSmartRefreshLayout() {
        // Only pull-down refresh is used; onLoadMore just closes the load-more state if it is ever
        // triggered.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchPost.title = search;
                searchPost.execute();
            }
        });
    }
}
