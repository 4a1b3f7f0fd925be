/*
 * Shows a month calendar and the schedule entries for the selected day, loaded from the server.
 * The selected day is kept in time as year-month-day. Each change of selection, each
 * pull-to-refresh and the first display send it through ScheduleListPost. A successful reply
 * replaces the list and marks the course dates it returns on the calendar. The arrow buttons move
 * the calendar by a year or a month, and the selection listener then refreshes the data.
 */
package com.lc.sanjie.fragment.learn;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.ScheduleAdapter;
import com.lc.sanjie.conn.ScheduleListPost;
import com.lc.sanjie.modle.ScheduleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ClassScheduleFragment
 * @Description ${课程表}
 */
public class ClassScheduleFragment extends BaseFragment implements View.OnClickListener {
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BoundView(isClick = true, value = R.id.schedule_iv_last_year)
    ImageView schedule_iv_last_year;
    @BoundView(isClick = true, value = R.id.schedule_iv_last_month)
    ImageView schedule_iv_last_month;
    @BoundView(isClick = true, value = R.id.schedule_iv_next_year)
    ImageView schedule_iv_next_year;
    @BoundView(isClick = true, value = R.id.schedule_iv_next_month)
    ImageView schedule_iv_next_month;
    @BoundView(R.id.schedule_tv_time)
    TextView schedule_tv_time;
    @BoundView(R.id.schedule_tv_select_time)
    TextView schedule_tv_select_time;
    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    @BoundView(R.id.calendarView)
    private CalendarView mCalendarView;

    /**
     * Kept as one list object that is cleared and refilled, so the adapter keeps the same
     * reference.
     */
    List<ScheduleBean> list = new ArrayList<>();
    private ScheduleAdapter adapter;
    /**
     * Year, month and day joined by hyphens without zero padding, so single-digit months and days
     * have one digit.
     */
    private String time;

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Item height comes from the screen scaling helper applied to 55 design units.
        mCalendarView.setCalendarItemHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(55));
        schedule_tv_time.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        schedule_tv_select_time.setText("当前选择的日期：" + mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        // Today's date is the starting selection, sent with the first request at the end of this
        // method.
        time = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay();
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                schedule_tv_time.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
                schedule_tv_select_time.setText("当前选择的日期：" + calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
                // A new selection rebuilds the request date and fetches that day's schedule.
                time = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                getData();
            }
        });


        initSmartRefreshLayout();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ScheduleAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        getData();
    }

    private void getData() {
        // The request object is a single field reused by every call, so time is overwritten before
        // each execute.
        scheduleListPost.time = time;
        scheduleListPost.execute();
    }

    private void initSmartRefreshLayout() {
        // Load more is disabled; pull-to-refresh fetches the same selected date again.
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

    /**
     * Splits each entry on "-" and parses year, month and day as integers; an entry with fewer
     * than three parts or a non-number throws and is skipped.
     */
    protected void initData(List<String> courseTimes) {
        Map<String, Calendar> index = new HashMap<>();
        for (String s : courseTimes) {
            String[] split = s.split("-");
            try {
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                // Each marked day is built twice with the same colour and text; one copy is the
                // map value and the other supplies the key string.
                index.put(getSchemeCalendar(year, month, day, 0xFF40DB25, "假").toString(),
                        getSchemeCalendar(year, month, day, 0xFF40DB25, "假"));
            } catch (Exception e) {
                e.toString();
            }
        }
        // The map replaces the calendar's marked dates, so days missing from the latest reply lose
        // their mark.
        mCalendarView.setSchemeDate(index);
        mCalendarView.setSchemeDate(index);
    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.schedule_iv_last_year:
                // 上一年
                int lastYear = mCalendarView.getSelectedCalendar().getYear() - 1;
                // Jumps to the first day of January in the year before the selected date's year.
                mCalendarView.scrollToCalendar(lastYear, 1, 1, false, true);
                break;
            case R.id.schedule_iv_last_month:
                // 上一月
                mCalendarView.scrollToPre();
                break;
            case R.id.schedule_iv_next_year:
                // 下一年
                int nextYear = mCalendarView.getSelectedCalendar().getYear() + 1;
                // Jumps to the first day of January in the year after the selected date's year.
                mCalendarView.scrollToCalendar(nextYear, 1, 1, false, true);
                break;
            case R.id.schedule_iv_next_month:
                // 下一月
                mCalendarView.scrollToNext();
                break;
            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_class_schedule;
    }

    /**
     * Built when the fragment is constructed; its callbacks use views and the adapter set up in
     * onActivityCreated.
     */
    private ScheduleListPost scheduleListPost = new ScheduleListPost(new AsyCallBack<ScheduleListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ScheduleListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // Clears and refills the shared list, then refreshes the calendar marks from the
            // reply's course_time.
            list.clear();
            list.addAll(info.list);
            adapter.setList(list);
            initData(info.course_time);
        }

        @Override
        public void onFail(String toast, int failType) throws Exception {
            super.onFail(toast, failType);
            // On failure the previous list stays as it was, and only the message is shown.
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Ends the pull-to-refresh animation and shows the empty label whenever the list holds
            // nothing.
            smartRefreshLayout.finishRefresh();
            if (list.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
    });
}
