/*
 * Shows one of four course listings (cloud classes, offline classes, free trial classes or course
 * bundles), picked by the "type" intent extra, with filter bars whose popups set the ids sent with
 * every list request. onCreate wires the pull-to-refresh layout, the adapter and one shared
 * PopupUtil, then loads the first page and prefetches grades. A tap on a filter highlights its bar
 * and shows or fetches options. A choice stores an id field, relabels the bar and reloads from
 * page one. The four loaders share list, current_page and last_page, and each ends in dataEnd,
 * which stops the spinners and toggles the empty-state text.
 */
package com.lc.sanjie.activity.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CourseAdapter;
import com.lc.sanjie.conn.BagIndexPost;
import com.lc.sanjie.conn.CloudsIndexPost;
import com.lc.sanjie.conn.DisciplinePost;
import com.lc.sanjie.conn.GradePost;
import com.lc.sanjie.conn.OffLineIndexPost;
import com.lc.sanjie.conn.TestIndexPost;
import com.lc.sanjie.conn.XiaoQuPost;
import com.lc.sanjie.modle.CourseItem;
import com.lc.sanjie.modle.DisciplineBean;
import com.lc.sanjie.modle.GradeOneBean;
import com.lc.sanjie.util.PopupUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-课程列表
 */

public class CourseActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Which listing this screen shows; read once in onCreate and defaults to COURSE_CLOUDS when
     * the extra is absent. It decides the visible filter bar, the title, the adapter mode and
     * which loader initData calls.
     */
    private int type;

    /**
     * Exactly one of these four bar containers is made visible by initView; the others stay GONE.
     */
    @BoundView(R.id.course_clouds_ll)
    LinearLayout course_clouds_ll;

    @BoundView(R.id.course_offline_ll)
    LinearLayout course_offline_ll;

    @BoundView(R.id.course_bag_ll)
    LinearLayout course_bag_ll;

    @BoundView(R.id.course_taste_ll)
    LinearLayout course_taste_ll;

    /**
     * Anchor view the PopupUtil is built with, so every filter popup is placed relative to it.
     */
    @BoundView(R.id.course_view)
    View course_view;


    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BoundView(R.id.tv_empty)
    TextView tv_empty;


    /**
     * Created once in onCreate and refilled with the shared list after every successful load.
     */
    private CourseAdapter adapter;
    /**
     * Rows shown by the adapter, shared by all four loaders; a reload clears it and a next page
     * appends to it.
     */
    private List<CourseItem> list = new ArrayList<>();
    /**
     * Page to request next; set back to 1 on a reload, raised by onLoadMore and lowered again if
     * that page fails.
     */
    private int current_page = 1;
    /**
     * Highest page the server reports; load-more only asks for another page while current_page is
     * below it.
     */
    private int last_page = 1;

    /**
     * Grades are fetched once in onCreate without a popup; showGrades only refetches (and then
     * shows) while this is still empty.
     */
    private List<GradeOneBean> grades = new ArrayList<>();
    private PopupUtil popupUtil;

    /**
     * Selected grade id; empty means no grade chosen yet, and the subject buttons refuse to open
     * until it is set.
     */
    private String pid = "";

    /**
     * Filled fresh from the server on every subject tap, so it is not used as a cache.
     */
    private List<DisciplineBean> disciplineList = new ArrayList<>();

    /**
     * Selected subject id; cleared whenever the grade changes and sent with every list request.
     */
    private String typeid = "";

    // 云课堂  课包 年级选择布局
    @BoundView(isClick = true, value = R.id.clouds_course_ll_class)
    LinearLayout clouds_course_ll_class;

    @BoundView(isClick = true, value = R.id.clouds_bag_ll_class)
    LinearLayout clouds_bag_ll_class;

    @BoundView(isClick = true, value = R.id.clouds_taste_ll_class)
    LinearLayout clouds_taste_ll_class;

    @BoundView(isClick = true, value = R.id.course_offline_ll_class)
    LinearLayout course_offline_ll_class;

    // 云课堂 课包 课程选择布局
    @BoundView(isClick = true, value = R.id.clouds_course_ll_course)
    LinearLayout clouds_course_ll_course;

    @BoundView(isClick = true, value = R.id.clouds_bag_ll_course)
    LinearLayout clouds_bag_ll_course;

    @BoundView(isClick = true, value = R.id.clouds_taste_ll_course)
    LinearLayout clouds_taste_ll_course;

    @BoundView(isClick = true, value = R.id.course_offline_ll_course)
    LinearLayout course_offline_ll_course;

    // 云课堂 课包 模式布局
    @BoundView(isClick = true, value = R.id.clouds_course_ll_type)
    LinearLayout clouds_course_ll_type;

    @BoundView(isClick = true, value = R.id.clouds_taste_ll_type)
    LinearLayout clouds_taste_ll_type;

    //更多
    @BoundView(isClick = true, value = R.id.clouds_course_ll_more)
    LinearLayout clouds_course_ll_more;

    @BoundView(isClick = true, value = R.id.course_offline_ll_more)
    LinearLayout course_offline_ll_more;

    @BoundView(isClick = true, value = R.id.clouds_bag_ll_more)
    LinearLayout clouds_bag_ll_more;


    //线下课 位置
    @BoundView(isClick = true, value = R.id.course_offline_ll_location)
    LinearLayout course_offline_ll_location;

    //线下课 时间
    @BoundView(isClick = true, value = R.id.course_offline_ll_time)
    LinearLayout course_offline_ll_time;


    /**
     * Options for the cloud and offline "more" popup, built once: a "默认排序" entry with id ""
     * followed by R.array.more entries with ids "1", "2", ….
     */
    private List<DisciplineBean> more = new ArrayList<>();
    private String moreId = ""; //更多的id
    /**
     * Options for the bundle "more" popup; ids are the array index starting at "0". Both lists
     * write their choice into the same moreId.
     */
    private List<DisciplineBean> moreBag = new ArrayList<>();


    /**
     * Cloud class mode options: first entry has id "" and the rest are shifted down by one, so
     * array index 2 gets id "1".
     */
    private List<DisciplineBean> courseTypeList = new ArrayList<>();
    private String courseTypeId = "";


    /**
     * Offline time options with ids equal to their index; timeId starts at "0" to match the first,
     * preselected entry.
     */
    private List<DisciplineBean> time = new ArrayList<>();
    private String timeId = "0";

    /**
     * Campus list fetched from the server on the first location tap and reused afterwards.
     */
    private List<DisciplineBean> school = new ArrayList<>();
    private String schoolId = "";


    /**
     * Trial class mode options: an "全部" entry with id "" followed by R.array.test_type entries
     * with ids "0", "1", ….
     */
    private List<DisciplineBean> testType = new ArrayList<DisciplineBean>();
    private String testTypeId = "";


    /**
     * Order matters: the refresh listener and adapter must exist before initData fires its first
     * request, and setPopup must run before any filter can show a popup. getGrade(false) only
     * prefetches grades, so the first grade tap can open its popup without waiting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clouds_course);
        setBack();
        type = getIntent().getIntExtra("type", GlobalConstant.COURSE_CLOUDS);
        initSmartRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter = new CourseAdapter(this);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
        setPopup();
        initView();
        initData(0);
        getGrade(false);

    }


    /**
     * Hides all four filter bars, then shows the bar and sets the title that match type. An
     * unknown type leaves every bar hidden and the title unchanged.
     */
    private void initView() {
        course_clouds_ll.setVisibility(View.GONE);
        course_offline_ll.setVisibility(View.GONE);
        course_bag_ll.setVisibility(View.GONE);
        course_taste_ll.setVisibility(View.GONE);

        if (type == GlobalConstant.COURSE_CLOUDS) {
            setTitle("云课堂");
            course_clouds_ll.setVisibility(View.VISIBLE);
        } else if (type == GlobalConstant.COURSE_OFFLINE) {
            setTitle("线下课");
            course_offline_ll.setVisibility(View.VISIBLE);
        } else if (type == GlobalConstant.COURSE_TASTE) {
            setTitle("免费体验课");
            course_taste_ll.setVisibility(View.VISIBLE);
        } else if (type == GlobalConstant.COURSE_BAG) {
            setTitle("课程包");
            course_bag_ll.setVisibility(View.VISIBLE);
        }

    }


    /**
     * page 0 means a full reload and resets both counters to 1 before requesting. Any other value
     * is passed through as the "next page" flag; the page number itself comes from current_page,
     * which onLoadMore has already raised.
     */
    private void initData(int page) {
        if (page == 0) {
            current_page = 1;
            last_page = 1;
        }
        if (type == GlobalConstant.COURSE_CLOUDS) {
            getCloudsData(page);
        } else if (type == GlobalConstant.COURSE_OFFLINE) {
            getOffLineData(page);

        } else if (type == GlobalConstant.COURSE_TASTE) {
            getTestData(page);

        } else if (type == GlobalConstant.COURSE_BAG) {
            getBagData(page);
        }

    }

    /**
     * Creates the popup helper only once, so calling it again from resetLl does nothing after
     * onCreate.
     */
    private void setPopup() {
        if (popupUtil == null) {
            popupUtil = new PopupUtil(this, course_view);
        }
    }

    /**
     * Pull-down reloads page one. Load-more advances only while pages remain. Example: with
     * last_page 3 and current_page 1, a pull-up sets current_page to 2 and requests it with flag
     * 1; at 3 of 3 it just toasts and stops the spinner.
     */
    private void initSmartRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(0);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无数据");
                    // No request is sent here, so dataEnd never runs; the load-more spinner must
                    // be stopped directly.
                    smartRefreshLayout.finishLoadMore();
                }

            }
        });
    }


    /**
     * Each filter tap first clears every highlight, then marks the tapped bar and opens its popup.
     * The popup's dismiss listener calls resetLl, so the highlight only lasts while the popup is
     * open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.clouds_course_ll_class:
                resetLl();
                clouds_course_ll_class.setSelected(true);
                showGrades();
                break;

            case R.id.course_offline_ll_class:
                resetLl();
                course_offline_ll_class.setSelected(true);
                showGrades();
                break;

            case R.id.clouds_bag_ll_class:
                resetLl();
                clouds_bag_ll_class.setSelected(true);
                showGrades();
                break;

            case R.id.clouds_taste_ll_class:
                resetLl();
                clouds_taste_ll_class.setSelected(true);
                showGrades();
                break;

            // The subject filter depends on the chosen grade, so it returns before highlighting
            // anything when pid is empty. getCourse repeats this check.
            case R.id.clouds_course_ll_course:
                if (TextUtils.isEmpty(pid)) {
                    UtilToast.show("请先选择年级");
                    return;
                }
                resetLl();
                clouds_course_ll_course.setSelected(true);
                getCourse(pid);
                break;

            case R.id.course_offline_ll_course:
                if (TextUtils.isEmpty(pid)) {
                    UtilToast.show("请先选择年级");
                    return;
                }
                resetLl();
                course_offline_ll_course.setSelected(true);
                getCourse(pid);
                break;

            case R.id.clouds_bag_ll_course:
                if (TextUtils.isEmpty(pid)) {
                    UtilToast.show("请先选择年级");
                    return;
                }
                resetLl();
                clouds_bag_ll_course.setSelected(true);
                getCourse(pid);
                break;

            case R.id.clouds_taste_ll_course:
                if (TextUtils.isEmpty(pid)) {
                    UtilToast.show("请先选择年级");
                    return;
                }
                resetLl();
                clouds_taste_ll_course.setSelected(true);
                getCourse(pid);
                break;

            case R.id.clouds_course_ll_type:
                resetLl();
                clouds_course_ll_type.setSelected(true);
                showCourseType();

                break;

            case R.id.clouds_taste_ll_type:
                resetLl();
                clouds_taste_ll_type.setSelected(true);
                showTestType();
                break;


            case R.id.clouds_course_ll_more:
                resetLl();
                clouds_course_ll_more.setSelected(true);
                showMore();
                break;

            case R.id.course_offline_ll_more:
                resetLl();
                course_offline_ll_more.setSelected(true);
                showMore();
                break;

            // The bundle bar opens its own option set, but the choice goes through setMoreTx and
            // lands in the same moreId as the other "more" bars.
            case R.id.clouds_bag_ll_more:
                resetLl();
                clouds_bag_ll_more.setSelected(true);
                showMoreBag();
                break;

            // Campuses are requested only while the cached list is empty. On failure the highlight
            // is cleared and the server message shown; a later tap tries again because the list is
            // still empty.
            case R.id.course_offline_ll_location:

                resetLl();
                course_offline_ll_location.setSelected(true);
                if (school.size() == 0) {
                    XiaoQuPost xiaoQuPost = new XiaoQuPost(new AsyCallBack<List<DisciplineBean>>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, List<DisciplineBean> schools) throws Exception {
                            super.onSuccess(toast, type, o, schools);
                            school.clear();
                            school.addAll(schools);
                            showSchool();

                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            resetLl();
                            UtilToast.show(toast);

                        }
                    });
                    // The currently selected campus id is sent along with the campus request.
                    xiaoQuPost.id = schoolId;
                    xiaoQuPost.execute();
                } else {
                    showSchool();
                }

                break;

            case R.id.course_offline_ll_time:
                resetLl();
                course_offline_ll_time.setSelected(true);
                showTime();
                break;


        }

    }


    /**
     * Clears the selected state on every filter bar of all four layouts, visible or not, so a
     * caller needs no knowledge of which layout is active.
     */
    private void resetLl() {
        clouds_course_ll_class.setSelected(false);
        clouds_course_ll_course.setSelected(false);
        clouds_course_ll_type.setSelected(false);
        clouds_course_ll_more.setSelected(false);

        course_offline_ll_class.setSelected(false);
        course_offline_ll_course.setSelected(false);
        course_offline_ll_location.setSelected(false);
        course_offline_ll_time.setSelected(false);
        course_offline_ll_more.setSelected(false);


        clouds_bag_ll_class.setSelected(false);
        clouds_bag_ll_course.setSelected(false);
        clouds_bag_ll_more.setSelected(false);

        clouds_taste_ll_type.setSelected(false);
        clouds_taste_ll_class.setSelected(false);
        clouds_taste_ll_course.setSelected(false);
        setPopup();
    }


    //显示年级选择列表
    private void showGrades() {
        // If grades are still empty (prefetch failed or not yet returned) this fetches them with
        // isShow true, and the popup then opens from getGrade's success callback instead of here.
        if (grades.size() == 0) {
            getGrade(true);

        } else {
            popupUtil.showCourseClass(grades, new PopupUtil.ChooseGradeListener() {
                @Override
                public void onChoose(String value, String id) {
                    setGradesTx(value, id);
                }
            }, new PopupUtil.PopupDismissListener() {
                @Override
                public void onDismiss() {
                    resetLl();
                }
            });
        }
    }

    //云课堂 全部课程列表
    private void getCloudsData(final int page) {
        // Inside these callbacks, type is the callback's own parameter and hides the activity
        // field. It carries the flag given to execute: 0 replaces list, 1 appends to it. The
        // server's current_page and last_page overwrite the local counters after every success.
        CloudsIndexPost cloudsIndexPost = new CloudsIndexPost(new AsyCallBack<CloudsIndexPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, CloudsIndexPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                last_page = info.last_page;
                current_page = info.current_page;
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                adapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed next page is asked for again on the next load-more.
                if (type == 1) current_page--;
                UtilToast.show(toast);

            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                dataEnd();

            }
        });
        // Every active filter is sent: grade, subject, mode (courseTypeId) and the "more" choice
        // (moreId). An empty string means no filter was chosen for that field.
        cloudsIndexPost.typeid = typeid;
        cloudsIndexPost.pid = pid;
        cloudsIndexPost.leixing = courseTypeId;
        cloudsIndexPost.gengduo = moreId;
        cloudsIndexPost.page = current_page;

        cloudsIndexPost.execute(page);

    }


    //课程包
    private void getBagData(final int page) {
        // Same page handling as the cloud loader: flag 0 replaces the shared list, other values
        // append, and a failed next page moves current_page back.
        BagIndexPost bagIndexPost = new BagIndexPost(new AsyCallBack<BagIndexPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, BagIndexPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                last_page = info.last_page;
                current_page = info.current_page;
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                adapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed next page is asked for again on the next load-more.
                if (type == 1) current_page--;
                UtilToast.show(toast);

            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                dataEnd();
            }
        });
        // The bundle request has no separate mode field; leixing carries moreId, the bundle "more"
        // choice.
        bagIndexPost.page = current_page;
        bagIndexPost.typeid = typeid;
        bagIndexPost.leixing = moreId;
        bagIndexPost.pid = pid;
        bagIndexPost.execute(page);

    }


    //线下课
    private void getOffLineData(final int page) {
        // Same page handling as the cloud loader, with the offline-only campus and time filters
        // added to the request.
        OffLineIndexPost offLineIndexPost = new OffLineIndexPost(new AsyCallBack<OffLineIndexPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, OffLineIndexPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                last_page = info.last_page;
                current_page = info.current_page;
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                adapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed next page is asked for again on the next load-more.
                if (type == 1) current_page--;
                UtilToast.show(toast);

            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                dataEnd();
            }
        });
        offLineIndexPost.pid = pid;
        offLineIndexPost.typeid = typeid;
        offLineIndexPost.page = current_page;
        offLineIndexPost.gengduo = moreId;
        // timeId is "0" until a time is picked, which matches the first time option's id.
        offLineIndexPost.shijian = timeId;
        offLineIndexPost.xiaoqu = schoolId;
        offLineIndexPost.execute(page);
    }


    //体验课
    private void getTestData(final int page) {
        // Same page handling as the cloud loader; the trial request's type field carries the trial
        // mode id.
        TestIndexPost testIndexPost = new TestIndexPost(new AsyCallBack<TestIndexPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, TestIndexPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                last_page = info.last_page;
                current_page = info.current_page;
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                adapter.setList(list);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed next page is asked for again on the next load-more.
                if (type == 1) current_page--;
                UtilToast.show(toast);

            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                dataEnd();
            }
        });

        testIndexPost.page = current_page;
        testIndexPost.pid = pid;
        testIndexPost.typeid = typeid;
        testIndexPost.type = testTypeId;
        testIndexPost.execute(page);
    }


    /**
     * Runs from every loader's onEnd, after success or failure. Both spinners are stopped because
     * the caller may have been a refresh or a load-more. The empty text shows whenever the shared
     * list has no rows, for example after a reload that returns nothing.
     */
    private void dataEnd() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (list.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }


    //获取年级列表
    private void getGrade(final boolean isShow) {
        // isShow is passed to execute as well. The popup opens only when isShow is true, so the
        // silent prefetch in onCreate just fills grades. A failure leaves grades empty and toasts
        // the message.
        new GradePost(new AsyCallBack<List<GradeOneBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<GradeOneBean> gradeBeans) throws Exception {
                super.onSuccess(toast, type, o, gradeBeans);
                grades.clear();
                grades.addAll(gradeBeans);
                if (isShow) {
                    popupUtil.showCourseClass(grades, new PopupUtil.ChooseGradeListener() {
                        @Override
                        public void onChoose(String value, String id) {
                            setGradesTx(value, id);
                        }
                    }, new PopupUtil.PopupDismissListener() {
                        @Override
                        public void onDismiss() {
                            resetLl();
                        }
                    });
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        }).execute(isShow);
    }


    //设置年级
    private void setGradesTx(String text, String id) {
        // Clears highlights first, so the grade bar is unmarked even if the choice is then ignored
        // for empty text.
        resetLl();
        if (TextUtils.isEmpty(text)) return;
        ((TextView) clouds_course_ll_class.getChildAt(0)).setText(text);
        ((TextView) course_offline_ll_class.getChildAt(0)).setText(text);
        ((TextView) clouds_bag_ll_class.getChildAt(0)).setText(text);
        ((TextView) clouds_taste_ll_class.getChildAt(0)).setText(text);
        // Only a new grade resets the subject: typeid is cleared and setDisciplineTx reloads with
        // "全部课程". Picking the same grade again changes the label only and sends no new request.
        if (!this.pid.equals(id)) {
            this.pid = id;
            this.typeid = "";
            setDisciplineTx("全部课程", "");
        }

    }


    //课程列表
    private void getCourse(String pid) {
        // Options are not cached; every tap requests them for the given grade and the current
        // typeid, and the popup opens only after they arrive.
        if (TextUtils.isEmpty(pid)) {
            UtilToast.show("请先选择年级");
            return;
        }
        DisciplinePost disciplinePost = new DisciplinePost(new AsyCallBack<List<DisciplineBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<DisciplineBean> disciplineBeans) throws Exception {
                super.onSuccess(toast, type, o, disciplineBeans);
                disciplineList.clear();
                disciplineList.addAll(disciplineBeans);
                popupUtil.showCourseType(disciplineList, new PopupUtil.ChooseDisciplineListener() {
                    @Override
                    public void onChoose(String value, String id) {
                        setDisciplineTx(value, id);
                    }
                }, new PopupUtil.PopupDismissListener() {
                    @Override
                    public void onDismiss() {
                        resetLl();
                    }
                });
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        disciplinePost.pid = pid;
        disciplinePost.id = typeid;
        disciplinePost.execute();
    }

    //设置学科
    private void setDisciplineTx(String text, String id) {
        // Like the other setters: clear highlights, ignore empty text, relabel all four subject
        // bars, store the id and reload from page one. setGradesTx uses this with id "" to reset
        // the subject after a grade change.
        resetLl();
        if (TextUtils.isEmpty(text)) return;

        if (text.equals("全部课程")) {
            ((TextView) clouds_course_ll_course.getChildAt(0)).setText("全部课程");
            ((TextView) course_offline_ll_course.getChildAt(0)).setText("全部课程");
            ((TextView) clouds_bag_ll_course.getChildAt(0)).setText("全部课程");
            ((TextView) clouds_taste_ll_course.getChildAt(0)).setText("全部课程");
        } else {
            ((TextView) clouds_course_ll_course.getChildAt(0)).setText(text);
            ((TextView) course_offline_ll_course.getChildAt(0)).setText(text);
            ((TextView) clouds_bag_ll_course.getChildAt(0)).setText(text);
            ((TextView) clouds_taste_ll_course.getChildAt(0)).setText(text);
        }
        this.typeid = id;
        initData(0);

    }


    //云课堂 课程更多 选项
    private void showMore() {
        // Built on the first tap only. The default entry is preselected, so a fresh list shows
        // "默认排序" chosen with an empty id.
        if (more.size() == 0) {
            DisciplineBean defaultBean = new DisciplineBean();
            defaultBean.title = "默认排序";
            defaultBean.id = "";
            defaultBean.isSelect = true;

            more.add(defaultBean);

            String[] arrays = getResources().getStringArray(R.array.more);
            for (int i = 0; i < arrays.length; i++) {
                DisciplineBean bean = new DisciplineBean();
                bean.id = "" + (i + 1);
                bean.title = arrays[i];
                more.add(bean);
            }
        }
        // The choice is written into moreId and triggers a reload, so the next request carries it
        // as gengduo or, for bundles, as leixing.
        popupUtil.showMoreType(more, new PopupUtil.ChooseDisciplineListener() {
            @Override
            public void onChoose(String value, String id) {
                setMoreTx(value, id);
            }
        }, new PopupUtil.PopupDismissListener() {
            @Override
            public void onDismiss() {
                resetLl();
            }
        });


    }


    //课程包 更多
    private void showMoreBag() {
        // Example: a three-entry R.array.more_bag gives ids "0", "1", "2", with the first entry
        // preselected.
        if (moreBag.size() == 0) {
            String[] arrays = getResources().getStringArray(R.array.more_bag);
            for (int i = 0; i < arrays.length; i++) {
                DisciplineBean bean = new DisciplineBean();
                bean.id = "" + i;
                bean.title = arrays[i];
                if (i == 0) {
                    bean.isSelect = true;
                }
                moreBag.add(bean);
            }
        }
        popupUtil.showMoreType(moreBag, new PopupUtil.ChooseDisciplineListener() {
            @Override
            public void onChoose(String value, String id) {
                setMoreTx(value, id);
            }
        }, new PopupUtil.PopupDismissListener() {
            @Override
            public void onDismiss() {
                resetLl();
            }
        });
    }

    /**
     * Writes the chosen label into the bars listed below, stores moreId and reloads from page one.
     * The shared field means a bundle choice and a cloud or offline choice use the same id.
     */
    private void setMoreTx(String text, String id) {
        resetLl();
        if (TextUtils.isEmpty(text)) return;

        ((TextView) clouds_course_ll_more.getChildAt(0)).setText(text);
        ((TextView) course_offline_ll_more.getChildAt(0)).setText(text);
        ((TextView) clouds_bag_ll_more.getChildAt(0)).setText(text);
        ((TextView) clouds_taste_ll_course.getChildAt(0)).setText(text);
        this.moreId = id;
        initData(0);

    }


    //加载课程类型
    private void showCourseType() {
        // Example: with three array entries the ids become "", "0", "1". The first entry is
        // preselected and sends an empty mode filter.
        if (courseTypeList.size() == 0) {
            String[] arrays = getResources().getStringArray(R.array.course_type);
            for (int i = 0; i < arrays.length; i++) {
                DisciplineBean bean = new DisciplineBean();
                bean.title = arrays[i];
                if (i == 0) {
                    bean.isSelect = true;
                    bean.id = "";
                } else {
                    bean.id = "" + (i - 1);
                }
                courseTypeList.add(bean);
            }
        }
        popupUtil.showMoreType(courseTypeList, new PopupUtil.ChooseDisciplineListener() {
            @Override
            public void onChoose(String value, String id) {
                setCourseTypeTx(value, id);
            }
        }, new PopupUtil.PopupDismissListener() {
            @Override
            public void onDismiss() {
                resetLl();
            }
        });
    }

    /**
     * Only the cloud mode bar shows this filter, so only its label is changed before courseTypeId
     * is stored and the list reloaded.
     */
    private void setCourseTypeTx(String text, String id) {
        resetLl();
        if (TextUtils.isEmpty(text)) return;
        ((TextView) clouds_course_ll_type.getChildAt(0)).setText(text);

        this.courseTypeId = id;
        initData(0);

    }


    //加载时间类型
    private void showTime() {
        // Ids equal the array index and the first entry is preselected, so the starting timeId "0"
        // matches it.
        if (time.size() == 0) {
            String[] arrays = getResources().getStringArray(R.array.course_time);
            for (int i = 0; i < arrays.length; i++) {
                DisciplineBean bean = new DisciplineBean();
                bean.id = "" + i;
                bean.title = arrays[i];
                if (i == 0) {
                    bean.isSelect = true;
                }
                time.add(bean);
            }
        }
        popupUtil.showMoreType(time, new PopupUtil.ChooseDisciplineListener() {
            @Override
            public void onChoose(String value, String id) {
                setTimeTx(value, id);
            }
        }, new PopupUtil.PopupDismissListener() {
            @Override
            public void onDismiss() {
                resetLl();
            }
        });
    }

    /**
     * "全部" puts the bar's own label "时间" back instead of showing the option text; any other choice
     * shows the option text. Either way the id is stored and the list reloaded.
     */
    private void setTimeTx(String text, String id) {
        resetLl();
        if (TextUtils.isEmpty(text)) return;
        if (text.equals("全部")) {
            ((TextView) course_offline_ll_time.getChildAt(0)).setText("时间");
        } else {
            ((TextView) course_offline_ll_time.getChildAt(0)).setText(text);
        }
        this.timeId = id;

        initData(0);
    }


    //显示校区选择列表
    private void showSchool() {
        // Opens with the cached campus list; the caller ensures it has been fetched before this
        // runs.
        popupUtil.showMoreType(school, new PopupUtil.ChooseDisciplineListener() {
            @Override
            public void onChoose(String value, String id) {
                setSchoolTx(value, id);
            }
        }, new PopupUtil.PopupDismissListener() {
            @Override
            public void onDismiss() {
                resetLl();
            }
        });
    }


    /**
     * "全部校区" puts the label "校区" back; any other choice shows the campus name. The id is kept in
     * schoolId, sent both with offline list requests and with later campus requests.
     */
    private void setSchoolTx(String text, String id) {
        resetLl();
        if (TextUtils.isEmpty(text)) return;
        if (text.equals("全部校区")) {
            ((TextView) course_offline_ll_location.getChildAt(0)).setText("校区");

        } else {
            ((TextView) course_offline_ll_location.getChildAt(0)).setText(text);
        }
        this.schoolId = id;

        initData(0);


    }


    /**
     * Built on the first tap: an "全部" entry with id "" is preselected and placed before the array
     * entries, so the first array entry gets id "0".
     */
    private void showTestType() {
        if (testType.size() == 0) {
            DisciplineBean defaultBean = new DisciplineBean();
            defaultBean.title = "全部";
            defaultBean.id = "";
            defaultBean.isSelect = true;
            testType.add(defaultBean);

            String[] arrays = getResources().getStringArray(R.array.test_type);
            for (int i = 0; i < arrays.length; i++) {
                DisciplineBean bean = new DisciplineBean();
                bean.title = arrays[i];
                bean.id = i + "";
                testType.add(bean);
            }
        }

        popupUtil.showMoreType(testType, new PopupUtil.ChooseDisciplineListener() {
            @Override
            public void onChoose(String value, String id) {
                setTestTypeTx(value, id);
            }
        }, new PopupUtil.PopupDismissListener() {
            @Override
            public void onDismiss() {
                resetLl();
            }
        });

    }


    /**
     * "全部" puts the bar label "模式" back. The chosen id is kept in testTypeId and sent as the trial
     * request's type field on the reload that follows.
     */
    private void setTestTypeTx(String text, String id) {
        resetLl();
        if (TextUtils.isEmpty(text)) return;
        if (text.equals("全部")) {
            ((TextView) clouds_taste_ll_type.getChildAt(0)).setText("模式");
        } else {
            ((TextView) clouds_taste_ll_type.getChildAt(0)).setText(text);
        }
        this.testTypeId = id;

        initData(0);

    }
}
