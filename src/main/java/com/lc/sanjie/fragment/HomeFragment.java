/*
 * Shows the home screen as a vertical list built from one request. onActivityCreated sets up the
 * list and adapter and fires homePost, whose success callback replaces the adapter's items with
 * exactly three entries. Pull-to-refresh fires the same request and the end callback closes the
 * refresh header, while load-more is turned off. Tapping the search row opens the search screen.
 */
package com.lc.sanjie.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.SearchActivity;
import com.lc.sanjie.adapter.HomeAdapter;
import com.lc.sanjie.conn.HomePost;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：首页界面－－主界面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(isClick = true, value = R.id.home_ll_search)
    LinearLayout home_ll_search;

    private HomeAdapter homeAdapter;
    /**
     * Reused across requests and cleared on each success, so a refresh replaces the three items
     * rather than appending three more.
     */
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();


    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a layout manager the RecyclerView lays out no rows at all.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        initSmartRefreshLayout();
        // The adapter must exist before the request fires, because onSuccess calls
        // homeAdapter.setList.
        homeAdapter = new HomeAdapter(getContext());
        recyclerView.setAdapter(homeAdapter);
        // homePost is a field initialized when the fragment is constructed, so it is already set
        // here.
        homePost.execute();
    }

    private void initSmartRefreshLayout() {

        // Load-more is disabled, so onLoadMore only has to close its footer if it is ever
        // triggered.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reruns the initial request; the header is closed from the callback's onEnd, not
                // here.
                homePost.execute();
            }
        });
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_ll_search:
                startVerifyActivity(SearchActivity.class);
                break;
        }
    }

    /**
     * One request object serves both the first load and every pull-to-refresh.
     */
    private HomePost homePost = new HomePost(new AsyCallBack<HomePost.Info>() {
        @Override
        public void onSuccess(String s, int i, Object o, HomePost.Info info) throws Exception {
            super.onSuccess(s, i, o, info);

            // Each success gives top, activities, then class item, in that fixed order.
            list.clear();
            list.add(info.homeTopItem);
            list.add(info.homeActivitiesItem);
            list.add(info.homeClassItem);
            homeAdapter.setList(list);
        }

        @Override
        public void onFail(String s, int i) throws Exception {
            super.onFail(s, i);
            // Shows the message text passed to the fail callback.
            UtilToast.show(s);
        }

        @Override
        public void onEnd(String s, int i) throws Exception {
            super.onEnd(s, i);
            // Closing the header from onEnd rather than onSuccess keeps it from depending on the
            // success path.
            smartRefreshLayout.finishRefresh();
        }
    });

}
