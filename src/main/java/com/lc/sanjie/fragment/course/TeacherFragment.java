/*
 * Lists teacher style entries for one page of a CourserViewPager, filled from EventBus events. The
 * pager and page index come from a constructor, or from the view's parent when the system
 * re-creates the fragment, and lazyInitView registers the view there. onActivityCreated registers
 * with EventBus and builds the list with an initially empty adapter. Each TEACHER_DATA event gives
 * the adapter the event's list and shows the empty label when it holds no items. The subscription
 * lasts until onDestroy.
 */
package com.lc.sanjie.fragment.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.TeacherAdapter;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.TeacherStyleBean;
import com.lc.sanjie.view.CourserViewPager;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName TeacherFragment
 * @Description ${老师风格}
 */
public class TeacherFragment extends BaseFragment {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(R.id.tv_empty)
    TextView tv_empty;
    private TeacherAdapter teacherAdapter;
    /**
     * Starts empty; each TEACHER_DATA event makes this field refer to the event's own list.
     */
    private List<TeacherStyleBean> list = new ArrayList<>();
    CourserViewPager courserViewPager;
    int pos;

    /**
     * For the system's re-creation of this page: its pager is then found as its view's parent.
     */
    public TeacherFragment() {
        // Default page index 2 when the system re-creates the fragment.
        this(null, 2);
    }

    public TeacherFragment(CourserViewPager courserViewPager, int pos) {
        this.courserViewPager = courserViewPager;
        this.pos = pos;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_teacher;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // Falls back to the inflated view's parent as the pager when none was passed in.
        if (courserViewPager == null) courserViewPager = (CourserViewPager) view.getParent();
        courserViewPager.setObjectForPosition(view, pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only delegates to the base class, which inflates the layout from layoutId.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; the adapter the event handler needs is
        // created further down in this call.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Turns off nested scrolling, so the list scrolls together with an enclosing scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        teacherAdapter = new TeacherAdapter(getContext());
        teacherAdapter.setList(list);
        recyclerView.setAdapter(teacherAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs how many entries the list currently holds each time the fragment resumes.
        Log.e("TeacherFg", "list :"+list.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            case EventbusCaseCode.EventCode.TEACHER_DATA:
                list.clear();
                // Unchecked cast: the event data is expected to be a List of TeacherStyleBean.
                list = (List<TeacherStyleBean>) event.getData();
                teacherAdapter.setList(list);
                // Zero items shows the empty label; any other count hides it.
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
