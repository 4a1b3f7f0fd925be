/*
 * Lists course synopsis entries for one page of a CourserViewPager and turns taps into events. The
 * pager and page index come from a constructor, or from the view's parent when the system
 * re-creates the fragment, and lazyInitView registers the view there. onActivityCreated registers
 * with EventBus and builds the list with an initially empty adapter. Each SYNOPSIS_DATA event
 * hands a new list to the adapter and switches the empty label. A tap on a row posts
 * REFRESH_VIDEO_POS with that row's position.
 */
package com.lc.sanjie.fragment.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.SynopsisAdapter;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.SynopsisBean;
import com.lc.sanjie.view.CourserViewPager;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName SynopsisFragment
 * @Description ${课程简介}
 */
public class SynopsisFragment extends BaseFragment {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;
    private SynopsisAdapter synopsisAdapter;
    /**
     * Replaced by the list carried in each SYNOPSIS_DATA event, which is then handed to the
     * adapter.
     */
    private List<SynopsisBean> list = new ArrayList<>();
    private boolean fromeCourseBean = false;
    CourserViewPager courserViewPager;
    int pos;

    /**
     * For the system's re-creation of this page: its pager is then found as its view's parent.
     */
    public SynopsisFragment() {
        // Default page index 0 when the system re-creates the fragment.
        this(null, 0);
    }

    public SynopsisFragment(CourserViewPager courserViewPager, int pos) {
        this.courserViewPager = courserViewPager;
        this.pos = pos;
    }

    public void setFromeCourseBean(boolean fromeCourseBean) {
        this.fromeCourseBean = fromeCourseBean;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_synopsis;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // Falls back to the view's parent for the pager when none was passed in.
        if (courserViewPager == null) courserViewPager = (CourserViewPager) view.getParent();
        courserViewPager.setObjectForPosition(view, pos);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; the adapter used by the event handler is
        // created in this same call.
        EventBus.getDefault().register(this);
        initRecyclerView();
        synopsisAdapter = new SynopsisAdapter(getContext());
        synopsisAdapter.setList(list);
        recyclerView.setAdapter(synopsisAdapter);
        synopsisAdapter.setOnItemClickListener(new SynopsisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Posts the tapped row's index as the event data for whatever subscribes to
                // REFRESH_VIDEO_POS.
                EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.REFRESH_VIDEO_POS, position));
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Turns off nested scrolling, so the list scrolls together with an enclosing scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            case EventbusCaseCode.EventCode.SYNOPSIS_DATA:
                list.clear();
                // Unchecked cast: the event data is expected to be a List of SynopsisBean, and the
                // field now refers to that list itself.
                list = (List<SynopsisBean>) event.getData();
                synopsisAdapter.setList(list);
                // An empty list shows the empty label; any other size hides it.
                if (list.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
