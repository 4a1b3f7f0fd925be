/*
 * Shows the user's saved reading items in a refreshable list split into two tabs, daily reading
 * and daily word. Every load goes through getData, which copies the current tab id and any pending
 * search text into the one shared request object and runs it. The callback replaces the list and
 * toggles the empty hint. Tab taps, pull-to-refresh, a search result from the search screen and a
 * REFRESH_BOOK_LIST bus event all end in getData, and the activity stays registered on the default
 * EventBus from onCreate to onDestroy.
 */
package com.lc.sanjie.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.BookCaseAdapter;
import com.lc.sanjie.conn.DailyLearningSelectPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.DailyLearningBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的书架
 */
public class MyBookcaseActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;  // 没有数据时的提示
    /**
     * Backing list handed to the adapter; the request callback clears and refills it in place, so
     * the adapter keeps the same instance.
     */
    List<DailyLearningBean> list = new ArrayList<>();
    private BookCaseAdapter adapter;
    @BoundView(value = R.id.daily_learning_ll_read, isClick = true)
    LinearLayout daily_learning_ll_read;
    @BoundView(value = R.id.daily_learning_ll_word, isClick = true)
    LinearLayout daily_learning_ll_word;

    private String keywords = "";  // 搜索关键字

    /**
     * One request object reused for every load; its typeid and keywords fields are set just before
     * each execute.
     */
    private DailyLearningSelectPost dailyLearningSelectPost = new DailyLearningSelectPost(new AsyCallBack<List<DailyLearningBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<DailyLearningBean> books) throws Exception {
            super.onSuccess(toast, type, o, books);
            list.clear();
            list.addAll(books);
            adapter.setList(list);
        }

        // On failure the old list is left untouched, so the screen keeps showing the previous
        // results while the error text is toasted.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        // Runs after success or failure: it stops the pull-to-refresh spinner and shows the empty
        // hint only when the list ended up with zero items.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            smartRefreshLayout.finishRefresh();
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });

    /**
     * Read by getData on each request, so a refresh or search reuses whichever tab was last
     * chosen.
     */
    private int typeid = 1;  // 1为每日阅读  2为每日一词


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bookcase);
        EventBus.getDefault().register(this);

        setBack();
        setTitle("我的书架");
        setRightImg(R.mipmap.search);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 6485 is matched in onActivityResult to pick up the search text.
                startActivityForResult(new Intent(MyBookcaseActivity.this, BookCaseSearchActivity.class), 6485);
            }
        });

        initSmartRefreshLayout();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BookCaseAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        // A simulated tap on the reading tab marks it selected, sets typeid to 1 and fires the
        // first load, so no separate initial request is needed.
        daily_learning_ll_read.performClick();
    }

    private void initSmartRefreshLayout() {
        // Only pull-to-refresh is used; the load-more callback just closes its indicator.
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


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.daily_learning_ll_read:  // 每日阅读
                typeid = 1;
                daily_learning_ll_read.setSelected(true);
                daily_learning_ll_word.setSelected(false);
                getData();
                break;

            case R.id.daily_learning_ll_word:  // 每日一词
                typeid = 2;
                daily_learning_ll_read.setSelected(false);
                daily_learning_ll_word.setSelected(true);
                getData();
                break;
        }
    }

    // 搜索关键字只用于一次请求
    private void getData() {
        dailyLearningSelectPost.typeid = typeid;
        dailyLearningSelectPost.keywords = keywords;
        dailyLearningSelectPost.execute();
        // Clearing after execute means a later tab tap or refresh lists without the filter, e.g.
        // searching "abc" and then pulling to refresh shows the whole tab again.
        keywords = "";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen with request 6485 triggers a filtered
        // load; a cancelled search leaves keywords empty and reloads nothing.
        if (requestCode == 6485 && resultCode == Activity.RESULT_OK) {
            keywords = data.getStringExtra("search");
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            case EventbusCaseCode.EventCode.REFRESH_BOOK_LIST:  // 书架数据需要刷新
                getData();
                break;
        }
    }
}
