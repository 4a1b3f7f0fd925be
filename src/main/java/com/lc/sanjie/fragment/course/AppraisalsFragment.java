/*
 * Displays the appraisals tab of a CourserViewPager, filled only by APPRAISE_DATA events on the
 * main thread. On lazy init it registers its view with the pager at its index, falling back to the
 * view's parent when no pager was given. The list starts empty and is replaced wholesale by each
 * event's list.
 */
package com.lc.sanjie.fragment.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.AppraisalsAdapter;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.ApprasialBean;
import com.lc.sanjie.view.CourserViewPager;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppraisalsFragment extends BaseFragment {

    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AppraisalsAdapter appraisalsAdapter;
    private List<ApprasialBean> list = new ArrayList<>();
    @BoundView(R.id.tv_empty)
    TextView tv_empty;
    CourserViewPager courserViewPager;
    int pos;

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // When built by the no-argument constructor the pager is null here, so the view's parent
        // must be a CourserViewPager or the cast fails.
        if (courserViewPager == null) courserViewPager = (CourserViewPager) view.getParent();
        // Registers this view under its index with the pager.
        courserViewPager.setObjectForPosition(view, pos);
    }

    /**
     * For the system's re-creation of this page: its pager is then found as its view's parent.
     */
    public AppraisalsFragment() {
        // Default page index is 3.
        this(null, 3);
    }

    /**
     * Pager and index are passed in directly.
     */
    public AppraisalsFragment(CourserViewPager courserViewPager, int pos) {
        this.courserViewPager = courserViewPager;
        this.pos = pos;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_appraisals;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        appraisalsAdapter = new AppraisalsAdapter(getContext());
        // Starts out empty; rows come only from an APPRAISE_DATA event.
        appraisalsAdapter.setList(list);
        recyclerView.setAdapter(appraisalsAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // Other event codes are ignored, so the About and Include payloads never reach this list.
        if (event.getCode() == EventbusCaseCode.EventCode.APPRAISE_DATA) {
            list.clear();
            // The event data must be a non-null List of ApprasialBean; the unchecked cast and the
            // size() call below both depend on it.
            list = (List<ApprasialBean>) event.getData();
            appraisalsAdapter.setList(list);
            // An empty payload shows tv_empty instead of rows.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
