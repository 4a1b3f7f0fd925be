/*
 * Loads the shop list with one request when the screen opens and again on each pull-to-refresh.
 * Each successful reply replaces the shared `list`, which is handed to the adapter. onEnd stops
 * the refresh indicator and shows the empty text only when the list holds nothing.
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
import com.lc.sanjie.adapter.BodegaAdapter;
import com.lc.sanjie.conn.BodegaPost;
import com.lc.sanjie.modle.BodegaBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 杂货铺: the list comes in one unpaged request; a row opens BodegaDetailActivity (see the adapter).
 */
public class BodegaActivity extends BaseActivity {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Created in onCreate, before any reply can arrive.
     */
    private BodegaAdapter adapter;
    /**
     * The same list object is handed to the adapter on every reply.
     */
    private List<BodegaBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodega);
        setBack();
        setTitle("杂货铺");

        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BodegaAdapter(this);
        recyclerView.setAdapter(adapter);

        // The first load runs without the pull animation; onEnd still calls finishRefresh.
        bodegaPost.execute();
    }

    private BodegaPost bodegaPost = new BodegaPost(new AsyCallBack<List<BodegaBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<BodegaBean> bodegaBeans) throws Exception {
            super.onSuccess(toast, type, o, bodegaBeans);
            // Each reply replaces the whole list.
            list.clear();
            list.addAll(bodegaBeans);
            adapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure the list is left unchanged, so earlier rows stay on screen.
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            smartRefreshLayout.finishRefresh();
            // Depends on the list after the reply. A failed refresh after a good load keeps the
            // rows and the empty text hidden; if nothing has ever loaded, it shows.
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
                bodegaPost.execute();
            }
        });
    }
}
