/*
 * Shows the ZiLiaoBean list in a vertical RecyclerView and reloads it on pull-to-refresh.
 * onActivityCreated sets up the refresh layout, gives the adapter the shared list and starts the
 * first LearnZiLiaoListPost. On success, the post's callback refills that same list; on failure it
 * shows a toast. In onEnd it stops the refresh spinner and shows or hides the empty-state text.
 */
package com.lc.sanjie.fragment.learn;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.DataBaseAdapter;
import com.lc.sanjie.conn.LearnZiLiaoListPost;
import com.lc.sanjie.modle.ZiLiaoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class LearnInfoFragment extends BaseFragment {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    private DataBaseAdapter adapter;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter and the request callback both use this one list, and onSuccess refills it in
     * place rather than swapping in a new list.
     */
    List<ZiLiaoBean> list = new ArrayList<>();
    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    @Override
    protected int layoutId() {
        return R.layout.fragment_learn_info;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DataBaseAdapter(getContext());
        adapter.setMine(true);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        // Field initializers run when the fragment is constructed, so the request object below
        // already exists here even though it is declared later in the class.
        learnZiLiaoListPost.execute();
    }

    private void initSmartRefreshLayout() {
        // Load-more is off, so only a pull-down refresh fetches data again; onLoadMore just closes
        // the footer.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               learnZiLiaoListPost.execute();
            }
        });
    }
    private LearnZiLiaoListPost learnZiLiaoListPost = new LearnZiLiaoListPost(new AsyCallBack<LearnZiLiaoListPost.Info>() {
        @Override
        public void onSuccess(String s, int i, Object o, LearnZiLiaoListPost.Info info) throws Exception {
            super.onSuccess(s, i, o, info);
            // Clearing first makes a refresh replace the old rows instead of adding duplicates
            // after them.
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
            // The choice rests only on the list size when the request ends, not on the response: 0
            // rows shows the empty text, and 3 rows hides it.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });
}
