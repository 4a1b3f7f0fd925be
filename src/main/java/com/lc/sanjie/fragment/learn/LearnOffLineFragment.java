/*
 * Shows the LearnOffBean list through a ClassOffLineAdapter and refetches it when the user pulls
 * down. Once the activity exists, the refresh listener, layout manager and adapter are set up, the
 * adapter gets the shared list, and LearnOffListPost runs. The callback swaps in fresh rows on
 * success, shows a toast with the message on failure, and in onEnd stops the spinner and sets the
 * empty text from the list size.
 */
package com.lc.sanjie.fragment.learn;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.ClassOffLineAdapter;
import com.lc.sanjie.conn.LearnOffListPost;
import com.lc.sanjie.modle.LearnOffBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class LearnOffLineFragment extends BaseFragment {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ClassOffLineAdapter adapter;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * One instance, filled in place by onSuccess and handed to the adapter, so the adapter and the
     * callback see the same rows.
     */
    List<LearnOffBean> list = new ArrayList<>();
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    @Override
    protected int layoutId() {
        return R.layout.fragment_learn_off;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ClassOffLineAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The list is still empty at this point; rows appear only after the request started on the
        // next line succeeds.
        adapter.setList(list);
        // learnOffListPost is set by its field initializer during construction, so it is ready
        // here even though it is declared further down.
        learnOffListPost.execute();
    }

    private void initSmartRefreshLayout() {
        // With load-more disabled, onLoadMore only closes the footer, and each fetch asks for the
        // whole list again.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               learnOffListPost.execute();
            }
        });
    }

    private LearnOffListPost learnOffListPost = new LearnOffListPost(new AsyCallBack<LearnOffListPost.Info>() {
        @Override
        public void onSuccess(String s, int i, Object o, LearnOffListPost.Info info) throws Exception {
            super.onSuccess(s, i, o, info);
            // Clearing before addAll keeps a repeated refresh from piling the same rows on top of
            // the old ones.
            list.clear();
            list.addAll(info.list);
            adapter.setList(list);
        }

        @Override
        public void onFail(String s, int i) throws Exception {
            super.onFail(s, i);
            UtilToast.show(s);
        }

        @Override
        public void onEnd(String s, int i) throws Exception {
            super.onEnd(s, i);
            smartRefreshLayout.finishRefresh();
            // Uses whatever the list holds at the end, e.g. an empty list makes the text visible
            // and any rows hide it.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });
}
