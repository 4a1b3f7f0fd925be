/*
 * Shows the course list for one page of a CourserViewPager and refreshes it from ABOUT_DATA
 * events, not from a request of its own. lazyInitView registers the page's view with the pager at
 * its index, taking the pager from the view's parent when none was passed in.
 */
package com.lc.sanjie.fragment.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CourseAdapter;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.CourseItem;
import com.lc.sanjie.view.CourserViewPager;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutFragment extends BaseFragment {


    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;
    private CourseAdapter adapter;
    private List<CourseItem> list = new ArrayList<>();
    CourserViewPager courserViewPager;
    int pos;


    /**
     * For the system's re-creation of this page: its pager is then found as its view's parent.
     */
    public AboutFragment() {
        // Defaults the page index to 4 when no index is supplied.
        this(null, 4);
    }

    /**
     * Takes the pager and its own index, so the page can report its view for per-position sizing.
     */
    public AboutFragment(CourserViewPager courserViewPager, int pos) {
        this.courserViewPager = courserViewPager;
        this.pos = pos;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // Requires the view's parent to be a CourserViewPager when no pager was passed in, or the
        // cast throws.
        if (courserViewPager == null) courserViewPager = (CourserViewPager) view.getParent();
        // Reports this page's view to the pager under its index.
        courserViewPager.setObjectForPosition(view, pos);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Stops the list from dispatching nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CourseAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Starts with the empty list, so rows appear only after an ABOUT_DATA event.
        adapter.setList(list);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getCode() == EventbusCaseCode.EventCode.ABOUT_DATA) {
            list.clear();
            // The event must carry a non-null List of CourseItem; the cast is unchecked, and
            // size() below needs a list.
            list = (List<CourseItem>) event.getData();
            adapter.setList(list);
            // Shows the empty view when the event's list has no items, hides it otherwise.
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the register from onActivityCreated before the fragment is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
