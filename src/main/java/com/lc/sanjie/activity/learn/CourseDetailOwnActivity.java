/*
 * Loads one purchased course's detail through OwnCourseDetailPost, using the "id" intent extra,
 * and fills the screen once the response arrives. The success callback stores the response in bean
 * and calls initView. initView fills the header, tag row, schedule rows and four counters, copies
 * the attendance records into list, then clicks the "all" tab in code. Each of the four tab
 * layouts routes through onClick, which marks exactly one tab selected and asks showList to
 * rebuild the adapter's rows from list by filter code.
 */
package com.lc.sanjie.activity.learn;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.AttendanceAdapter;
import com.lc.sanjie.adapter.CourseTagsAdapter;
import com.lc.sanjie.conn.OwnCourseDetailPost;
import com.lc.sanjie.modle.OwnCourseBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情 "自己的"
 */
public class CourseDetailOwnActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.course_detail_own_siv)
    SimpleDraweeView course_detail_own_siv;
    @BoundView(R.id.course_detail_own_tv_title)
    TextView course_detail_own_tv_title;
    @BoundView(R.id.course_detail_own_tv_account)
    TextView course_detail_own_tv_account;
    @BoundView(R.id.course_detail_own_tv_time)
    TextView course_detail_own_tv_time;
    @BoundView(R.id.course_detail_own_tv_next)
    TextView course_detail_own_tv_next;
    @BoundView(R.id.course_detail_own_rv_tags)
    RecyclerView course_detail_own_rv_tags;
    @BoundView(R.id.course_detail_own_rv)
    RecyclerView course_detail_own_rv;
    /**
     * Only these four layouts are bound with isClick = true, and onClick handles exactly their
     * IDs; the plain TextViews below them only show the counts.
     */
    @BoundView(value = R.id.course_detail_own_ll_all, isClick = true)
    LinearLayout course_detail_own_ll_all;
    @BoundView(value = R.id.course_detail_own_ll_ready, isClick = true)
    LinearLayout course_detail_own_ll_ready;
    @BoundView(value = R.id.course_detail_own_ll_attendance, isClick = true)
    LinearLayout course_detail_own_ll_attendance;
    @BoundView(value = R.id.course_detail_own_ll_un_attendance, isClick = true)
    LinearLayout course_detail_own_ll_un_attendance;
    @BoundView(R.id.course_detail_own_tv_all)
    TextView course_detail_own_tv_all;
    @BoundView(R.id.course_detail_own_tv_ready)
    TextView course_detail_own_tv_ready;
    @BoundView(R.id.course_detail_own_tv_attendance)
    TextView course_detail_own_tv_attendance;
    @BoundView(R.id.course_detail_own_tv_un_attendance)
    TextView course_detail_own_tv_un_attendance;

    /**
     * Created anew inside initView, so it stays null until the first successful response and
     * showList must not run before then.
     */
    private AttendanceAdapter adapter;
    private CourseTagsAdapter courseTagsAdapter;
    /**
     * Holds every attendance record from the last response; showList reads it but never changes
     * it, and each filter builds its own new list.
     */
    private List<OwnCourseBean.Attendance> list = new ArrayList<>();
    /**
     * Null until the request succeeds; initView returns early while it is still null.
     */
    OwnCourseBean bean;
    int type = 1;

    private String id;
    /**
     * On success the response replaces bean before the views are built; on failure only a toast
     * appears and the screen keeps its layout defaults.
     */
    private OwnCourseDetailPost ownCourseDetailPost = new OwnCourseDetailPost(new AsyCallBack<OwnCourseBean>() {
        @Override
        public void onSuccess(String toast, int what, Object action, OwnCourseBean ownCourseBean) throws Exception {
            super.onSuccess(toast, what, action, ownCourseBean);
            bean = ownCourseBean;

            initView();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_own);
        setBack();
        setTitle("课程详情");
        setRightImg(R.mipmap.share);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilToast.show("share");
            }
        });
        // The id must be copied onto the request before execute(), because the request reads its
        // own id field, not the intent.
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");
        ownCourseDetailPost.id = id;
        ownCourseDetailPost.execute();
    }

    private void initView() {
        if (bean == null) {
            return;
        }
        course_detail_own_siv.setImageURI(bean.picurl);
        course_detail_own_tv_title.setText(bean.title);
        // Tags scroll sideways in one row; the adapter is rebuilt each time initView runs.
        course_detail_own_rv_tags.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        courseTagsAdapter = new CourseTagsAdapter(context);
        course_detail_own_rv_tags.setAdapter(courseTagsAdapter);
        courseTagsAdapter.setList(bean.tag);
        // One scaled size, from 25 design units, is shared by all three left icons so they line
        // up.
        int size = (int) ScaleScreenHelperFactory.getInstance().getSize(25);
        // setCompoundDrawables draws a drawable at its current bounds, so each icon gets setBounds
        // first; without it the icon would have empty bounds and not show.
        Drawable timeIcon = context.getResources().getDrawable(R.mipmap.course_time);
        //设置边界
        timeIcon.setBounds(0, 0, size, size);
        //作为左图标
        course_detail_own_tv_account.setCompoundDrawables(timeIcon, null, null, null);
        // Joins start, end and lesson count, e.g. sktime "9:00", xktime "11:00", keshi_count 12
        // give "9:00~11:00共12课次".
        course_detail_own_tv_account.setText(bean.sktime + "~" + bean.xktime + "共" + bean.keshi_count + "课次");
        Drawable locationIcon = context.getResources().getDrawable(R.mipmap.location);
        //设置边界
        locationIcon.setBounds(0, 0, size, size);
        //作为左图标
        course_detail_own_tv_time.setCompoundDrawables(locationIcon, null, null, null);
        course_detail_own_tv_time.setText(bean.address);
        Drawable nextIcon = context.getResources().getDrawable(R.mipmap.next);
        //设置边界
        nextIcon.setBounds(0, 0, size, size);
        //作为左图标
        course_detail_own_tv_next.setCompoundDrawables(nextIcon, null, null, null);
        // Html.fromHtml turns the font tag into a colored span, so only the next class time shows
        // in #ff9b24 and the label keeps the default color.
        String str = "下次上课：<font color=\"#ff9b24\"> " + bean.next_kaike_time + "</font>";
        course_detail_own_tv_next.setText(Html.fromHtml(str));

        course_detail_own_tv_all.setText(bean.keshi_count);
        course_detail_own_tv_ready.setText(bean.has_keshi_count);
        course_detail_own_tv_attendance.setText(bean.chuqin_count);
        course_detail_own_tv_un_attendance.setText(bean.queqin_count);

        course_detail_own_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        course_detail_own_rv.setHasFixedSize(true);
        course_detail_own_rv.setNestedScrollingEnabled(false);
        adapter = new AttendanceAdapter(this);
        course_detail_own_rv.setAdapter(adapter);
        // Clearing first keeps a repeated success from adding the same records twice.
        list.clear();
        list.addAll(bean.list);
        // 默认为全部
        course_detail_own_ll_all.performClick();

    }

    @Override
    public void onClick(View v) {
        // Each branch selects its own tab and deselects the other three, so exactly one tab shows
        // as selected before the list is refiltered.
        switch (v.getId()) {
            case R.id.course_detail_own_ll_all:
                course_detail_own_ll_all.setSelected(true);
                course_detail_own_ll_ready.setSelected(false);
                course_detail_own_ll_attendance.setSelected(false);
                course_detail_own_ll_un_attendance.setSelected(false);
                showList(0);

                break;
            case R.id.course_detail_own_ll_ready:
                course_detail_own_ll_all.setSelected(false);
                course_detail_own_ll_ready.setSelected(true);
                course_detail_own_ll_attendance.setSelected(false);
                course_detail_own_ll_un_attendance.setSelected(false);
                showList(1);

                break;
            case R.id.course_detail_own_ll_attendance:
                course_detail_own_ll_all.setSelected(false);
                course_detail_own_ll_ready.setSelected(false);
                course_detail_own_ll_attendance.setSelected(true);
                course_detail_own_ll_un_attendance.setSelected(false);
                showList(2);

                break;
            case R.id.course_detail_own_ll_un_attendance:
                course_detail_own_ll_all.setSelected(false);
                course_detail_own_ll_ready.setSelected(false);
                course_detail_own_ll_attendance.setSelected(false);
                course_detail_own_ll_un_attendance.setSelected(true);
                showList(3);

                break;
        }
    }

    /**
     * @param filter 0 所有的， 1 "已开课"，2 "出勤" "3 缺勤"
     */
    private void showList(int filter) {


        // Filter 0 shows the shared list as is; 1 keeps every record whose zhangjie_status is not
        // "未开课"; 2 keeps only "出勤"; 3 keeps only "缺勤"; any other value leaves the adapter
        // unchanged. For statuses [未开课, 出勤, 缺勤], filter 1 yields two rows and filters 2 and 3
        // yield one each. equals is called on zhangjie_status, so each record needs a non-null
        // status.
        if (filter == 0) {
            adapter.setList(list);
        } else if (filter == 1) {
            List<OwnCourseBean.Attendance> filtered = new ArrayList<>();
            for (OwnCourseBean.Attendance item : list) {
                if (!item.zhangjie_status.equals("未开课")) {
                    filtered.add(item);
                }
            }
            adapter.setList(filtered);
        } else if (filter == 2) {
            List<OwnCourseBean.Attendance> filtered = new ArrayList<>();
            for (OwnCourseBean.Attendance item : list) {
                if (item.zhangjie_status.equals("出勤")) {
                    filtered.add(item);
                }
            }
            adapter.setList(filtered);
        } else if (filter == 3) {
            List<OwnCourseBean.Attendance> filtered = new ArrayList<>();
            for (OwnCourseBean.Attendance item : list) {
                if (item.zhangjie_status.equals("缺勤")) {
                    filtered.add(item);
                }
            }
            adapter.setList(filtered);
        }
    }

}
