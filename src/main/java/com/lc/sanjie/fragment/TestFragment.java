/*
 * Runs the exam tab, which shows one paged RecyclerView for four lists chosen by tab: tests,
 * homework, collected questions and wrong questions. Any tab tap, status tap, pull-to-refresh or
 * REFRESH_COLLECT event ends in initData(0), which resets to page 1, puts the matching adapter on
 * the list and starts the matching request. Tests and homework share testList and
 * TestHomeWorkAdapter; collect and wrong share collectList and CollectWrongAdapter. Each response
 * overwrites current_page and last_page, which load-more reads to decide whether another page
 * exists. Every request's onEnd stops both refresh indicators and toggles the empty view.
 */
package com.lc.sanjie.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CollectWrongAdapter;
import com.lc.sanjie.adapter.TestHomeWorkAdapter;
import com.lc.sanjie.conn.CollectListPost;
import com.lc.sanjie.conn.TestListPost;
import com.lc.sanjie.conn.TestResultListPost;
import com.lc.sanjie.conn.WrongListPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.QuestionBean;
import com.lc.sanjie.modle.TestListBean;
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

public class TestFragment extends BaseFragment implements View.OnClickListener {

    @BoundView(R.id.title_bar_txt_title)
    TextView title_bar_txt_title;

    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BoundView(isClick = true, value = R.id.test_ll_test)
    LinearLayout test_ll_test;
    @BoundView(isClick = true, value = R.id.test_ll_home_work)
    LinearLayout test_ll_home_work;
    @BoundView(isClick = true, value = R.id.test_ll_collect)
    LinearLayout test_ll_collect;
    @BoundView(isClick = true, value = R.id.test_ll_wrong)
    LinearLayout test_ll_wrong;

    /**
     * Row holding the not-finished/finished switch; only the test and homework tabs show it, since
     * the collect and wrong requests send no status.
     */
    @BoundView(R.id.test_ll_finish)
    LinearLayout test_ll_finish;
    @BoundView(isClick = true, value = R.id.test_tv_not_finish)
    TextView test_tv_not_finish;
    @BoundView(isClick = true, value = R.id.test_tv_finish)
    TextView test_tv_finish;

    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Created once in onActivityCreated and swapped onto the single recyclerView by initData, so
     * switching tabs never rebuilds adapters.
     */
    private TestHomeWorkAdapter testHomeWorkAdapter;
    private CollectWrongAdapter collectWrongAdapter;

    /**
     * test  考试
     * homework   作业
     * collect   收藏
     *  wrong   错题
     */
    private String type = "test";
    /**
     * 考试状态  0：未考试  1：已考
     */
    private int status = 0;
    /**
     * 0：考试  1：作业
     */
    private String leibie = "0";

    /**
     * Page to request; initData(0) resets it to 1, load-more increments it, and every successful
     * response overwrites it with the server's current_page.
     */
    private int current_page = 1;
    /**
     * Last page the server reported for whichever list loaded most recently; load-more stops once
     * current_page reaches it.
     */
    private int last_page = 1;
    /**
     * Backing list for both the test and homework tabs, cleared on a first-page response and
     * appended on later pages.
     */
    List<TestListBean> testList = new ArrayList<>();
    /**
     * Backing list for both the collect and wrong tabs, shared the same way testList is.
     */
    List<QuestionBean> collectList = new ArrayList<>();


    @Override
    protected int layoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the REFRESH_COLLECT handler below
        // never runs.
        EventBus.getDefault().register(this);

        title_bar_txt_title.setText("考试");


        initSmartRefreshLayout();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        testHomeWorkAdapter = new TestHomeWorkAdapter(getContext());
        collectWrongAdapter = new CollectWrongAdapter(getContext());

        // Highlights the not-finished switch to match the initial status of 0.
        test_tv_not_finish.setSelected(true);
        /**
         * 默认点击  考试
         */
        test_ll_test.performClick();
        initData(0);

    }

    /**
     * isload 0 means a fresh load from page 1, anything else a next-page load; it is passed on to
     * execute, and the callbacks clear their list only when what is 0.
     */
    private void initData(int isload) {
        if (isload == 0) {
            current_page = 1;
        }
        // Detaches whichever adapter was showing before the branch below attaches one of the two
        // adapters for the chosen type.
        recyclerView.setAdapter(null);
        // Test and homework use the same adapter and list and differ only in type and in leibie,
        // which onClick sets to "0" or "1".
        if (type.equals("test") || type.equals("homework")) {
            testHomeWorkAdapter.setType(type);
            testHomeWorkAdapter.setStatus(status);
            recyclerView.setAdapter(testHomeWorkAdapter);
            // Status 1 switches to the results request; status 0 loads the list filtered by
            // wancheng.
            if (status == 1) {
                //已考
                getTestResultData(isload);
            } else {
                //未考试
                getTestData(isload);
            }

        } else {
            collectWrongAdapter.setType(type);
            recyclerView.setAdapter(collectWrongAdapter);
            // Any type other than test, homework or collect falls through to the wrong-question
            // request.
            if (type.equals("collect")) {
                //收藏
                getCollectData(isload);
            } else {
                //错题
                getWrongData(isload);
            }
        }


    }

    private void initSmartRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(true);    //是否可以加载更多
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a response with current_page 2 and last_page 3, this asks for
                // page 3; once that response reports 3 of 3, the next pull only shows the toast
                // and closes the footer.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无数据");
                    // No request runs here, so no onEnd will close the load-more footer; it must
                    // be finished by hand.
                    smartRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1 of whatever type and status are currently selected.
                initData(0);
            }
        });

    }

    /**
     * The four category tabs set type and clear all tab highlights before marking the tapped one;
     * the two status switches change only status, so the chosen status carries over between test
     * and homework.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_ll_test:
                type = "test";
                leibie = "0";
                test_ll_finish.setVisibility(View.VISIBLE);
                refreshLlStatus();
                test_ll_test.setSelected(true);
                break;
            case R.id.test_ll_home_work:
                type = "homework";
                // leibie is only set by these two tabs; collect and wrong leave its last value,
                // which their requests do not send.
                leibie = "1";
                test_ll_finish.setVisibility(View.VISIBLE);
                refreshLlStatus();
                test_ll_home_work.setSelected(true);
                break;
            case R.id.test_ll_collect:
                type = "collect";
                // Hiding the status row leaves status unchanged; initData ignores it for collect
                // and wrong.
                test_ll_finish.setVisibility(View.GONE);
                refreshLlStatus();
                test_ll_collect.setSelected(true);
                break;
            case R.id.test_ll_wrong:
                type = "wrong";
                test_ll_finish.setVisibility(View.GONE);
                refreshLlStatus();
                test_ll_wrong.setSelected(true);
                break;
            case R.id.test_tv_not_finish:
                status = 0;
                test_tv_not_finish.setSelected(true);
                test_tv_finish.setSelected(false);
                break;
            case R.id.test_tv_finish:
                status = 1;
                test_tv_not_finish.setSelected(false);
                test_tv_finish.setSelected(true);
                break;
        }
        // Reached for every handled click, so each tap reloads from page 1.
        initData(0);
    }

    /**
     * Clears the selected state on all four category tabs so exactly one stays highlighted after
     * onClick.
     */
    private void refreshLlStatus() {
        test_ll_test.setSelected(false);
        test_ll_home_work.setSelected(false);
        test_ll_collect.setSelected(false);
        test_ll_wrong.setSelected(false);
    }

    /**
     * 考试列表
     *
     * @param isload
     */
    private void getTestData(int isload) {
        // Loads the not-yet-finished tests or homework for the chosen leibie, one page at a time.
        TestListPost testListPost = new TestListPost(new AsyCallBack<TestListPost.Info>() {

            @Override
            public void onSuccess(String toast, int what, Object o, TestListPost.Info info) throws Exception {
                super.onSuccess(toast, what, o, info);
                // Server paging replaces local paging, so load-more compares against the values
                // from the latest response.
                last_page = info.last_page;
                current_page = info.current_page;
                // A fresh load (what 0) replaces the list; any other what appends the new page to
                // it.
                if (what == 0) {
                    testList.clear();
                }
                testList.addAll(info.list);
                testHomeWorkAdapter.setList(testList);
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Stops both indicators because the request may have come from either a
                // pull-to-refresh or a load-more.
                dataEnd();
                // Checked after success or failure, so a failed load leaves the earlier rows and
                // the matching empty-view state.
                if (testList.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
            }
        });
        // status 0 or 1 goes to the server as the string "0" or "1".
        testListPost.wancheng = status + "";
        testListPost.leibie = leibie;
        testListPost.page = current_page;
        testListPost.execute(isload);
    }

    /**
     * 考试结果
     * @param isload
     */
    private void getTestResultData(int isload) {
        // Loads the finished tests or homework; unlike getTestData it sends no wancheng, only
        // leibie and page, and it fills the same testList.
        TestResultListPost testResultListPost = new TestResultListPost(new AsyCallBack<TestResultListPost.Info>() {

            @Override
            public void onSuccess(String toast, int what, Object o, TestResultListPost.Info info) throws Exception {
                super.onSuccess(toast, what, o, info);
                last_page = info.last_page;
                current_page = info.current_page;
                if (what == 0) {
                    testList.clear();
                }
                testList.addAll(info.list);
                testHomeWorkAdapter.setList(testList);
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                dataEnd();
                if (testList.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
            }
        });
        testResultListPost.leibie = leibie;
        testResultListPost.page = current_page;
        testResultListPost.execute(isload);
    }

    /**
     * 收藏
     *
     * @param isload
     */
    private void getCollectData(int isload) {
        // Loads the collected questions; only the page is sent, and the results go into
        // collectList, which the wrong-question request also fills.
        CollectListPost collectListPost = new CollectListPost(new AsyCallBack<CollectListPost.Info>() {

            @Override
            public void onSuccess(String toast, int what, Object o, CollectListPost.Info info) throws Exception {
                super.onSuccess(toast, what, o, info);
                last_page = info.last_page;
                current_page = info.current_page;
                if (what == 0) {
                    collectList.clear();
                }
                collectList.addAll(info.list);
                collectWrongAdapter.setList(collectList);

            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                dataEnd();
                if (collectList.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
            }
        });
        collectListPost.page = current_page;
        collectListPost.execute(isload);
    }

    /**
     * 错题
     *
     * @param isload
     */
    private void getWrongData(int isload) {
        // Loads the wrong questions into collectList and CollectWrongAdapter, mirroring
        // getCollectData apart from the request class.
        WrongListPost wrongListPost = new WrongListPost(new AsyCallBack<WrongListPost.Info>() {

            @Override
            public void onSuccess(String toast, int what, Object o, WrongListPost.Info info) throws Exception {
                super.onSuccess(toast, what, o, info);
                last_page = info.last_page;
                current_page = info.current_page;
                if (what == 0) {
                    collectList.clear();
                }
                collectList.addAll(info.list);
                collectWrongAdapter.setList(collectList);
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                dataEnd();
                if (collectList.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
            }
        });
        wrongListPost.page = current_page;
        wrongListPost.execute(isload);
    }


    /**
     * Ends both the refresh and load-more animations, whichever one is running.
     */
    private void dataEnd() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1 of the currently selected type, whatever tab is showing, whenever a
     * REFRESH_COLLECT event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getCode() == EventbusCaseCode.EventCode.REFRESH_COLLECT) {
            initData(0);
        }
    }
}
