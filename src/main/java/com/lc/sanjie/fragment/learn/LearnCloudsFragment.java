/*
 * Shows a list of YunKeTangBean items fetched from the server, with pull-to-refresh.
 * onActivityCreated sets up the refresh layout, attaches the adapter to the shared list and sends
 * the first request. Each refresh sends the same request again. A successful reply replaces the
 * list contents, and the callback's onEnd ends the refresh animation and shows or hides the empty
 * label from the list size. Load more is switched off.
 */
package com.lc.sanjie.fragment.learn;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CloudsAdapter;
import com.lc.sanjie.conn.YunKeTangListPost;
import com.lc.sanjie.modle.YunKeTangBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class LearnCloudsFragment extends BaseFragment {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * One list object, cleared and refilled on each success, so the adapter keeps the same
     * reference.
     */
    List<YunKeTangBean> list = new ArrayList<>();
    private CloudsAdapter adapter;

    @Override
    protected int layoutId() {
        return R.layout.fragment_learn_clouds;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CloudsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setList(list);

        getData();
    }

    private void getData() {
        // Reuses one request object for the first load and for every refresh; it sends no
        // parameters of its own.
        yunKeTangListPost.execute();
    }


    private void initSmartRefreshLayout() {
        // Load more is disabled; onLoadMore only closes the footer in case it is ever triggered.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Built when the fragment is constructed; its callbacks use the adapter and views set up in
     * onActivityCreated.
     */
    private YunKeTangListPost yunKeTangListPost = new YunKeTangListPost(new AsyCallBack<YunKeTangListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, YunKeTangListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            list.clear();
            // Replaces the previous entries with the reply's list before handing it to the
            // adapter.
            list.addAll(info.list);
            adapter.setList(list);
        }

        @Override
        public void onFail(String toast, int failType) throws Exception {
            super.onFail(toast, failType);
            // A failed request leaves the current entries and only shows the message.
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the refresh animation, then shows the empty label when no entries are held and
            // hides it otherwise.
            smartRefreshLayout.finishRefresh();
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });
}
