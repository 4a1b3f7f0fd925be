/*
 * Shows a paged history of balance changes, split into an incoming tab (mark "+") and an outgoing
 * tab (mark "-"), along with the current balance. Tab clicks and pull-to-refresh call initData(0),
 * which restarts at page 1 and makes the callback replace the list. Load-more advances
 * current_page and calls initData(1), whose reply is appended. Each successful reply also updates
 * last_page, current_page and the balance text from the server's values.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.DebitsAdapter;
import com.lc.sanjie.conn.DebitsListPost;
import com.lc.sanjie.modle.DebitsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyDebitsActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(R.id.debits_tv_debits)
    TextView debits_tv_debits;
    @BoundView(isClick = true,value = R.id.debits_ll_in_come)
    LinearLayout debits_ll_in_come;
    @BoundView(isClick = true,value = R.id.debits_ll_out)
    LinearLayout debits_ll_out;

    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    private DebitsAdapter adapter;
    List<DebitsBean> list = new ArrayList<>();
    /**
     * Both page values come from the latest reply and decide whether load-more may request another
     * page.
     */
    private int last_page = 1;
    private int current_page = 1;
    /**
     * The filter sent with each request, switched between "+" and "-" by the two tabs.
     */
    private String mark="+";
    private String balance="";

    private DebitsListPost debitsListPost=new DebitsListPost(new AsyCallBack<DebitsListPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, DebitsListPost.Info data) throws Exception {
            super.onSuccess(toast, what, rawData, data);

            last_page = data.last_page;
            current_page = data.current_page;
            balance=data.balance;
            // A what of 0 marks a fresh first page, so the old rows are dropped. Any other what
            // appends, for example page 2 after page 1.
            if (what == 0) {
                list.clear();
            }
            list.addAll(data.list);
            adapter.setList(list);
            debits_tv_debits.setText(balance);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);

            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            if(list.size()==0){
                tv_empty.setVisibility(View.VISIBLE);
            }else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debits);
        setBack();
        setTitle("我的学力");
        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(MyDebitsActivity.this,LinearLayoutManager.VERTICAL,false));
        adapter=new DebitsAdapter(MyDebitsActivity.this);
        recyclerView.setAdapter(adapter);

        // Clicking the income tab runs onClick, which selects the tab and loads page 1 of the "+"
        // records.
        debits_ll_in_come.performClick();
    }

    /**
     * A what of 0 resets paging to page 1; for what 1 the caller has already advanced
     * current_page. The same what is passed to execute so the callback can tell replace from
     * append.
     */
    private void initData(int what){
        if(what==0){
            current_page=1;
        }
        debitsListPost.page=current_page;
        debitsListPost.mark=mark;
        debitsListPost.execute(what);
    }

    private void initSmartRefreshLayout(){
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, on page 2 of 3 this requests page 3 and appends it. On page 3 of 3
                // it only shows a toast and closes the load-more animation itself, because no
                // request will end it.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无数据");
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.debits_ll_in_come:
                debits_ll_in_come.setSelected(true);
                debits_ll_out.setSelected(false);
                mark="+";
                // Switching tabs restarts at page 1 with the new mark, so the previous tab's rows
                // are replaced rather than mixed with the new ones.
                initData(0);
                break;
            case R.id.debits_ll_out:
                debits_ll_in_come.setSelected(false);
                debits_ll_out.setSelected(true);
                mark="-";
                initData(0);
                break;
        }

    }
}
