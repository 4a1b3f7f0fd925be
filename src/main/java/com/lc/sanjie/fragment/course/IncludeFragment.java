/*
 * Shows the included-courses page of a CourserViewPager and takes its rows from INCLUDE_DATA
 * events instead of loading them itself. lazyInitView hands the page's view to the pager under its
 * index, looking the pager up as the view's parent if none was passed. Each matching event swaps
 * in a new list and toggles the empty view.
 */
package com.lc.sanjie.fragment.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.IncludeAdapter;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.IncludeCourseBean;
import com.lc.sanjie.view.CourserViewPager;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncludeFragment extends BaseFragment {

    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    private IncludeAdapter adapter;
    private List<IncludeCourseBean> list = new ArrayList<>();
    @BoundView(R.id.tv_empty)
    TextView tv_empty;
    CourserViewPager courserViewPager;
    int pos;

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // Falls back to the view's parent, which must then be a CourserViewPager, when the
        // no-argument constructor left the pager null.
        if (courserViewPager == null) courserViewPager = (CourserViewPager) view.getParent();
        // Registers this view with the pager under this page's index.
        courserViewPager.setObjectForPosition(view, pos);
    }

    /**
     * For the system's re-creation of this page: its pager is then found as its view's parent.
     */
    public IncludeFragment() {
        // Uses page index 5 by default.
        this(null, 5);
    }

    /**
     * Depends on the pager and index given at construction.
     */
    public IncludeFragment(CourserViewPager courserViewPager, int pos) {
        this.courserViewPager = courserViewPager;
        this.pos = pos;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_include;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Keeps the list from dispatching nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new IncludeAdapter(getContext());
        // Empty until the first INCLUDE_DATA event arrives.
        adapter.setList(list);
        recyclerView.setAdapter(adapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getCode() == EventbusCaseCode.EventCode.INCLUDE_DATA) {
            list.clear();
            // The event's data has to be a non-null List of IncludeCourseBean; the cast is
            // unchecked and size() is called on the result.
            list = (List<IncludeCourseBean>) event.getData();
            adapter.setList(list);
            // Toggles the empty view by the size of the list just received.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the event subscription taken in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
