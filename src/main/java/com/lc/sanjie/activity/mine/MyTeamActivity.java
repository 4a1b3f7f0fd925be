/*
 * Shows the user's team members in a refreshable list with no paging. The one MyTeamPost is
 * executed at the end of onCreate and again on each pull-down refresh. Its callback swaps the
 * whole list for the reply, and onEnd stops the refresh spinner and toggles the empty-state text.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.TeamAdapter;
import com.lc.sanjie.conn.MyTeamPost;
import com.lc.sanjie.modle.TeamBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;
    private TeamAdapter adapter;
    List<TeamBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        setBack();
        setTitle("我的团队");
        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TeamAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        myTeamPost.execute();
    }

    private void initSmartRefreshLayout() {
        // Pull-up loading is off, and onLoadMore only closes its own spinner, because this screen
        // never requests a page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                myTeamPost.execute();
            }
        });

    }

    /**
     * Created during field initialisation, before onCreate runs; its callback uses adapter and the
     * views, which are ready by the time execute is first called at the end of onCreate.
     */
    private MyTeamPost myTeamPost = new MyTeamPost(new AsyCallBack<List<TeamBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<TeamBean> teamList) throws Exception {
            super.onSuccess(toast, type, o, teamList);
            // Clearing before addAll makes each reply replace the rows, so repeated refreshes
            // never duplicate members.
            list.clear();
            list.addAll(teamList);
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
            // Only the refresh spinner needs finishing, since load-more never sends a request; the
            // empty text then follows the list's size.
            smartRefreshLayout.finishRefresh();
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });


    @Override
    public void onClick(View v) {

    }
}
