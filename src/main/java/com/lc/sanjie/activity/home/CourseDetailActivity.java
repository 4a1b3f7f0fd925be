/*
 * Shows the detail page for one course of four kinds (cloud, offline, trial or course bag), picked
 * by the "type" intent extra. onCreate reads the extras, wires the share dialog and builds a tab
 * pager whose set of fragments depends on the kind. Each onResume calls initData, which starts the
 * request for that kind. Its success callback fills the header through setViewTop and
 * setViewBottom, or through setViewTest for trial courses, and posts each tab's content as
 * EventBus events. The buy button leads to login or to order confirmation, and incoming events
 * either open the learning screen or reload the page.
 */
package com.lc.sanjie.activity.home;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.LoginActivity;
import com.lc.sanjie.activity.learn.LearningActivity;
import com.lc.sanjie.adapter.CoursePagerAdapter;
import com.lc.sanjie.adapter.CourseTagsAdapter;
import com.lc.sanjie.conn.BagDetailPost;
import com.lc.sanjie.conn.CloudsDetailPost;
import com.lc.sanjie.conn.OffLineDetailPost;
import com.lc.sanjie.conn.TestDetailPost;
import com.lc.sanjie.dialog.QrCodeShareDialog;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.fragment.course.AboutFragment;
import com.lc.sanjie.fragment.course.AppraisalsFragment;
import com.lc.sanjie.fragment.course.IncludeFragment;
import com.lc.sanjie.fragment.course.IntorFragment;
import com.lc.sanjie.fragment.course.SynopsisFragment;
import com.lc.sanjie.fragment.course.TeacherFragment;
import com.lc.sanjie.util.share.OnResponseListener;
import com.lc.sanjie.util.share.WXShare;
import com.lc.sanjie.view.CourserViewPager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.course_detail_siv)
    SimpleDraweeView course_detail_siv;
    @BoundView(R.id.course_detail_tv_title)
    TextView course_detail_tv_title;
    @BoundView(R.id.course_detail_tv_price)
    TextView course_detail_tv_price;
    @BoundView(R.id.course_detail_tv_old_price)
    TextView course_detail_tv_old_price;
    @BoundView(R.id.course_detail_rv_tags)
    RecyclerView course_detail_rv_tags;
    @BoundView(R.id.course_detail_tab)
    TabLayout course_detail_tab;
    @BoundView(R.id.course_detail_view_pager)
    CourserViewPager course_detail_view_pager;
    @BoundView(R.id.course_detail_ll_tab)
    LinearLayout course_detail_ll_tab;

    @BoundView(R.id.course_detail_tv_renminbi)
    TextView course_detail_tv_renminbi;
    @BoundView(R.id.course_detail_tv_numb)
    TextView course_detail_tv_numb;
    @BoundView(R.id.course_detail_tv_account)
    TextView course_detail_tv_account;
    @BoundView(R.id.course_detail_tv_time)
    TextView course_detail_tv_time;

    @BoundView(R.id.course_detail_tv_money)
    TextView course_detail_tv_money;
    @BoundView(R.id.course_detail_ll_money)
    LinearLayout course_detail_ll_money;
    /**
     * isClick marks these views for click handling, but onClick only reacts to
     * course_detail_tv_buy, so a tap on course_detail_tv_out_time does nothing in this class.
     */
    @BoundView(isClick = true, value = R.id.course_detail_tv_out_time)
    TextView course_detail_tv_out_time;
    @BoundView(isClick = true, value = R.id.course_detail_tv_buy)
    TextView course_detail_tv_buy;

    private CoursePagerAdapter coursePagerAdapter;
    private CourseTagsAdapter courseTagsAdapter;
    /**
     * Holds the pager pages in display order and runs parallel to the title list built in initTab.
     * onPageSelected also reads it to map a pager position back to a fragment's fixed index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * All six fragments are always created, each with the pager and a fixed index from 0 to 5,
     * even when the current course kind shows only some of them.
     */
    SynopsisFragment synopsisFragment;
    IntorFragment intorFragment;
    TeacherFragment teacherFragment;
    AppraisalsFragment appraisalsFragment;
    AboutFragment aboutFragment;
    IncludeFragment includeFragment;

    /**
     * The course kind from the intent. It picks the tabs, the request, the header layout in
     * setViewTop, the share type and the order type. The default of 1 is always replaced in
     * onCreate.
     */
    int type = 1;
    private WXShare wxShare;

    private String title;
    /**
     * The type segment of the share link, worked out in onCreate from type and testType.
     */
    private int typeShare = 1;
    /**
     * Only read for trial courses. It is sent with the trial request and chooses the header
     * layout, the intro page, the share type, the order type and whether the learning screen may
     * open.
     */
    private int testType = 0;
    /**
     * The course id from the intent. It goes into every detail request, the share link, the intro
     * page address, the order intent and the learning intent. getStringExtra returns null when the
     * extra is absent, which replaces the empty default.
     */
    private String id = "";
    /**
     * The last value received with REFRESH_VIDEO_POS, passed on to LearningActivity.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Registered here and unregistered in onDestroy, so events are received even while the
        // screen is paused.
        EventBus.getDefault().register(this);
        setBack();
        setTitle("课程详情");
        setRightImg(R.mipmap.share);
        // The listener only turns the share result into a toast and a log line. register runs in
        // onStart and unregister in onDestroy.
        wxShare = new WXShare(BaseApplication.getApplication());
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                UtilToast.show("分享成功");
                Log.e("------", "成功");
            }

            @Override
            public void onCancel() {
                UtilToast.show("已取消分享");
                Log.e("------", "onCancel");
            }

            @Override
            public void onFail(String result) {
                UtilToast.show("分享失败");
                Log.e("------", "onFail");
            }
        });

        // The header's right image opens the share dialog. Both options first check that WeChat is
        // installed, then share with 0 from onWX or 1 from onFriendGroup. The title is whatever
        // the last loaded detail set, so it is null until a response arrives. The user id is read
        // at tap time.
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeShareDialog shareDialog = new QrCodeShareDialog(CourseDetailActivity.this) {
                    @Override
                    public void onWX() {
                        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                            UtilToast.show("您还未安装微信客户端");
                            return;
                        }
                        wxShare.share(0, title, "匠心学生现在，远谋学生未来", "http://course-site.example/home/zi_liao/share/type/" + typeShare + "/id/" + id + "/user_id/" + BaseApplication.myPreferences.getUserId());
                    }

                    @Override
                    public void onFriendGroup() {
                        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                            UtilToast.show("您还未安装微信客户端");
                            return;
                        }
                        wxShare.share(1, title, "匠心学生现在，远谋学生未来", "http://course-site.example/home/zi_liao/share/type/" + typeShare + "/id/" + id + "/user_id/" + BaseApplication.myPreferences.getUserId());
                    }
                };
                shareDialog.show();

            }
        });
        // The extras must be read before initTab, because the tab set is built from type.
        type = getIntent().getIntExtra("type", GlobalConstant.COURSE_CLOUDS);
        id = getIntent().getStringExtra("id");
        testType = getIntent().getIntExtra("testType", 0);// 0 离线课体验课  1 云课程体验课
        // Cloud and offline courses reuse their own type value as the share type, and a bag uses
        // 3. A trial course uses 2 when testType is 0 and 1 otherwise, so a trial with testType 1
        // shares as 1.
        if (type == GlobalConstant.COURSE_CLOUDS || type == GlobalConstant.COURSE_OFFLINE) {
            typeShare = type;
        } else if (type == GlobalConstant.COURSE_BAG) {
            typeShare = 3;
        } else {
            if (testType == 0) {
                typeShare = 2;
            } else {
                typeShare = 1;
            }
        }

        // A horizontal tag strip that starts empty. Each setView method fills it with the course's
        // btitle list.
        course_detail_rv_tags.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        courseTagsAdapter = new CourseTagsAdapter(context);
        course_detail_rv_tags.setAdapter(courseTagsAdapter);
        // Called once only, because initTab appends to fragmentList and a second call would
        // duplicate the pages.
        initTab(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is fetched on every resume, so coming back from login or ordering updates the
        // purchase state shown here.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        wxShare.register();
    }

    /**
     * Builds the fragments, then adds the subset for startType to fragmentList, with a matching
     * title for each page. Cloud gets four tabs, offline five, trial three and bag two. For any
     * other type both lists stay empty and the pager has no pages.
     */
    private void initTab(int startType) {
        synopsisFragment = new SynopsisFragment(course_detail_view_pager, 0);
        intorFragment = new IntorFragment(course_detail_view_pager, 1, startType);
        teacherFragment = new TeacherFragment(course_detail_view_pager, 2);
        appraisalsFragment = new AppraisalsFragment(course_detail_view_pager, 3);
        aboutFragment = new AboutFragment(course_detail_view_pager, 4);
        includeFragment = new IncludeFragment(course_detail_view_pager, 5);

        List<String> list_Title = new ArrayList<>();
        if (startType == GlobalConstant.COURSE_CLOUDS) {
            fragmentList.add(synopsisFragment);
            fragmentList.add(intorFragment);
            fragmentList.add(teacherFragment);
            fragmentList.add(appraisalsFragment);

            list_Title.add("大纲");
            list_Title.add("简介");
            list_Title.add("教师");
            list_Title.add("评价");
        } else if (startType == GlobalConstant.COURSE_OFFLINE) {
            fragmentList.add(synopsisFragment);
            fragmentList.add(intorFragment);
            fragmentList.add(teacherFragment);
            fragmentList.add(appraisalsFragment);
            fragmentList.add(aboutFragment);

            list_Title.add("大纲");
            list_Title.add("简介");
            list_Title.add("教师");
            list_Title.add("评价");
            list_Title.add("云课堂");
        } else if (startType == GlobalConstant.COURSE_TASTE) {
            fragmentList.add(synopsisFragment);
            fragmentList.add(intorFragment);
            fragmentList.add(teacherFragment);

            list_Title.add("大纲");
            list_Title.add("简介");
            list_Title.add("教师");
        } else if (startType == GlobalConstant.COURSE_BAG) {
            fragmentList.add(includeFragment);
            fragmentList.add(intorFragment);

            list_Title.add("包含课程");
            list_Title.add("简介");
        }
        coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title);
        // A limit of 6 is above the largest tab set of five pages, so no page is destroyed while
        // switching tabs.
        course_detail_view_pager.setOffscreenPageLimit(6);
        course_detail_view_pager.setScrollable(false);
        course_detail_view_pager.setAdapter(coursePagerAdapter);
        // The tab labels come from the adapter, which received list_Title in the same order as
        // fragmentList.
        course_detail_tab.setupWithViewPager(course_detail_view_pager);
        course_detail_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("CourseDetail", "onPageSelected");
                int fragmentIndex;
                // Each fragment was built with a fixed index (0 to 5), but its pager position
                // depends on the course type. This converts the pager position back to that fixed
                // index. In a course bag, position 0 holds IncludeFragment, so fragmentIndex becomes 5, not
                // 0.
                if (fragmentList.get(position) instanceof SynopsisFragment) {
                    fragmentIndex = 0;
                } else if (fragmentList.get(position) instanceof IntorFragment) {
                    fragmentIndex = 1;
                } else if (fragmentList.get(position) instanceof TeacherFragment) {
                    fragmentIndex = 2;
                } else if (fragmentList.get(position) instanceof AppraisalsFragment) {
                    fragmentIndex = 3;
                } else if (fragmentList.get(position) instanceof AboutFragment) {
                    fragmentIndex = 4;
                } else if (fragmentList.get(position) instanceof IncludeFragment) {
                    fragmentIndex = 5;
                } else {
                    fragmentIndex = position;
                }
                course_detail_view_pager.resetHeight(position, fragmentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ViewPager does not fire onPageSelected for the page already shown, so the first height
        // reset is done here by hand. A bag's first page is IncludeFragment, whose fixed index is
        // 5, and every other kind starts on SynopsisFragment at 0.
        if (startType == GlobalConstant.COURSE_BAG) {
            course_detail_view_pager.setCurrentItem(0);
            course_detail_view_pager.resetHeight(0, 5);
        } else {
            course_detail_view_pager.setCurrentItem(0);
            course_detail_view_pager.resetHeight(0, 0);
        }

    }

    /**
     * Starts the request that matches type and does nothing for an unknown type. The results
     * arrive later through the callbacks, and the pager is sent back to the first tab on each
     * call.
     */
    private void initData() {
        if (type == GlobalConstant.COURSE_CLOUDS) {
            getCloudsData();
        } else if (type == GlobalConstant.COURSE_BAG) {
            getBagData();
        } else if (type == GlobalConstant.COURSE_OFFLINE) {
            getOffLineData();
        } else if (type == GlobalConstant.COURSE_TASTE) {
            getTestData();
        }
        course_detail_view_pager.setCurrentItem(0);

    }

    /**
     * 获取云课程的数据
     */
    private void getCloudsData() {
        // All four loaders follow the same pattern. A request is built with a callback, id is set
        // before execute, success passes the parsed info to the matching setView method, and
        // failure shows the server's toast text.
        CloudsDetailPost cloudsDetailPost = new CloudsDetailPost(new AsyCallBack<CloudsDetailPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, CloudsDetailPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                setViewClouds(info);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);

            }
        });
        cloudsDetailPost.id = id;
        cloudsDetailPost.execute();
    }

    /**
     * 设置云课程View
     */
    private void setViewClouds(CloudsDetailPost.Info info) {
        // A null response leaves the page exactly as it was.
        if (info == null) {
            return;
        }
        title = info.title;

        // setViewTop takes its arguments by position. For a cloud course, bnum is the sign-up
        // count, shichang the hours and spnum the session count. Fields this kind lacks are passed
        // as empty strings.
        setViewTop(info.picurl,
                info.title,
                info.saleprice,
                info.marketprice,
                info.bnum,
                "",
                info.shichang,
                info.spnum,
                "", "",
                ""
        );
        courseTagsAdapter.setList(info.btitle);
        course_detail_tv_money.setText(info.saleprice);
        // skzt is passed as 0, so the class-status branch in setViewBottom never hides the buy
        // controls for cloud courses.
        setViewBottom(0, info.is_buy);

        // The intro tab receives a web page address built from id, while the other events carry
        // the parsed lists and the teacher data for their tabs.
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.INTOR_DATA, "http://course-site.example/home/yunkecheng/web/id/" + id));
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.SYNOPSIS_DATA, info.list));
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.TEACHER_DATA, info.nickname));
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.APPRAISE_DATA, info.apprasialBeanList));
    }

    /**
     * 获取课程包数据
     */
    private void getBagData() {
        BagDetailPost bagDetailPost = new BagDetailPost(new AsyCallBack<BagDetailPost.Info>() {

            @Override
            public void onSuccess(String toast, int type, Object o, BagDetailPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                setViewBag(info);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        bagDetailPost.id = id;
        bagDetailPost.execute();
    }

    /**
     * 设置课程包view
     */
    private void setViewBag(BagDetailPost.Info info) {
        if (info == null) {
            return;
        }

        title = info.title;
        // For a bag, bunm is the sign-up count and knum the number of included courses, which
        // setViewTop shows only in its case 4. Every other field is empty.
        setViewTop(info.picurl,
                info.title,
                info.saleprice,
                info.marketprice,
                info.bunm,
                info.knum,
                "",
                "",
                "", "",
                ""
        );
        courseTagsAdapter.setList(info.btitle);
        setViewBottom(0, info.is_buy);
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.INTOR_DATA, "http://course-site.example/home/kechengbao/web/id/" + id));
        // Only intro and include data are posted, matching the bag's two tabs.
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.INCLUDE_DATA, info.list));
    }

    /**
     * 获取线下课程数据
     */
    private void getOffLineData() {
        OffLineDetailPost offLineDetailPost = new OffLineDetailPost(new AsyCallBack<OffLineDetailPost.Info>() {

            @Override
            public void onSuccess(String toast, int type, Object o, OffLineDetailPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                setViewOffLine(info);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        offLineDetailPost.id = id;
        offLineDetailPost.execute();
    }

    /**
     * 设置线下课程view
     */
    private void setViewOffLine(OffLineDetailPost.Info info) {
        if (info == null) {
            return;
        }
        title = info.title;

        // For offline courses, keci is the session count, sktime and xktime the start and end, and
        // xiaoqu the campus, which setViewTop shows in its case 2.
        setViewTop(info.picurl,
                info.title,
                info.saleprice,
                info.marketprice,
                info.bnum,
                "",
                "",
                info.keci,
                info.sktime,
                info.xktime,
                info.xiaoqu
        );
        courseTagsAdapter.setList(info.btitle);
        // The server's skzt value decides whether setViewBottom swaps the buy controls for
        // course_detail_tv_out_time.
        setViewBottom(info.skzt, info.is_buy);
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.INTOR_DATA, "http://course-site.example/home/xianxia/web/id/" + id));
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.SYNOPSIS_DATA, info.list));
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.TEACHER_DATA, info.nickname));
        // ABOUT_DATA is posted only here, because only the offline tab set includes AboutFragment.
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.ABOUT_DATA, info.yun));
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.APPRAISE_DATA, info.apprasialBeanList));
    }

    /**
     * 获取体验课程数据
     */
    private void getTestData() {
        TestDetailPost testDetailPost = new TestDetailPost(new AsyCallBack<TestDetailPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, TestDetailPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                setViewTest(info);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });

        // testType is sent as the request's type, so the server returns either offline-style or
        // cloud-style trial fields.
        testDetailPost.id = id;
        testDetailPost.type = testType;
        testDetailPost.execute();
    }


    /**
     * 设置体验课程的详情
     */
    private void setViewTest(TestDetailPost.Info info) {
        // Fills the header directly instead of calling setViewTop, because the layout here depends
        // on testType rather than on type. The price always reads as free, the money bar is always
        // hidden and setViewBottom is not used.
        title = info.title;
        course_detail_siv.setImageURI(info.picurl);

        course_detail_tv_title.setText(info.title);
        course_detail_tv_price.setText(info.saleprice);
        course_detail_tv_old_price.setText("原价:￥" + info.marketprice);
        // Strike-through is added to the existing paint flags, anti-aliasing included.
        course_detail_tv_old_price.getPaint().setFlags(course_detail_tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        course_detail_tv_numb.setText(info.bnum + "人已报名");
        Double.parseDouble(info.saleprice);

        // The icon side is the scaled size of 25, used for both width and height.
        int leftDrawbaleHeight = (int) ScaleScreenHelperFactory.getInstance().getSize(25);
        Drawable icon;
        if (testType == 1) {
            // setCompoundDrawables draws each drawable at its current bounds, so setBounds must
            // come first or the icon does not appear.
            icon = context.getResources().getDrawable(R.mipmap.course_numb);
            icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
            course_detail_tv_account.setCompoundDrawables(icon, null, null, null);
            course_detail_tv_account.setText("共" + info.spnum + "课次");

            icon = context.getResources().getDrawable(R.mipmap.time_grey);
            icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
            course_detail_tv_time.setCompoundDrawables(icon, null, null, null);
            course_detail_tv_time.setText("共" + info.shichang + "小时");
            // Each testType has its own intro page path, and the other branch posts a different
            // address.
            EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.INTOR_DATA, "http://course-site.example/home/tiyan/web/id/" + id));
        } else {
            icon = context.getResources().getDrawable(R.mipmap.course_time);
            icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
            course_detail_tv_account.setCompoundDrawables(icon, null, null, null);
            course_detail_tv_account.setText(info.sktime + "~" + info.xktime + "共" + info.keci + "课次");

            icon = context.getResources().getDrawable(R.mipmap.location);
            icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
            course_detail_tv_time.setCompoundDrawables(icon, null, null, null);
            course_detail_tv_time.setText(info.xiaoqu);
            EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.INTOR_DATA, "http://course-site.example/home/tiyan/web1/id/" + id));
        }
        // These header views are hidden whatever the server returns, since a trial course is
        // always shown as free.
        course_detail_tv_renminbi.setVisibility(View.GONE);

        course_detail_tv_price.setText("免费");
        course_detail_tv_numb.setVisibility(View.GONE);
        course_detail_tv_old_price.setVisibility(View.GONE);
        course_detail_ll_money.setVisibility(View.GONE);
        // A purchased trial hides the buy button and shows the out-time view instead. A
        // non-purchased trial shows the button with the sign-up text.
        if (info.is_buy == 1) {
            course_detail_tv_buy.setVisibility(View.GONE);
            course_detail_tv_out_time.setVisibility(View.VISIBLE);
            course_detail_tv_out_time.setText("已购买");
        } else {
            course_detail_tv_buy.setVisibility(View.VISIBLE);
            course_detail_tv_out_time.setVisibility(View.GONE);
            course_detail_tv_buy.setText("立即报名");
        }

        courseTagsAdapter.setList(info.btitle);
        // Only synopsis and teacher data are posted, matching the trial's three tabs, the third
        // being the intro page posted above.
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.SYNOPSIS_DATA, info.list));
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.TEACHER_DATA, info.nickname));

    }

    /**
     * 设置上部分的一些view
     */
    private void setViewTop(String url,
                            String name,
                            String price,
                            String oldPrice,
                            String signUpNum,
                            String courseNum,
                            String time,
                            String account,
                            String timeStart,
                            String timeEnd,
                            String campus
    ) {
        // Fills the shared header for the cloud, offline and bag kinds. price must parse as a
        // number: Double.parseDouble throws NumberFormatException for text such as "" and
        // NullPointerException for null, and either would stop the rest of the header from being
        // set.
        course_detail_siv.setImageURI(url);
        course_detail_tv_title.setText(name);
        course_detail_tv_price.setText(price);
        course_detail_tv_old_price.setText("原价:￥" + oldPrice);
        course_detail_tv_old_price.getPaint().setFlags(course_detail_tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        course_detail_tv_numb.setText(signUpNum + "人已报名");
        course_detail_tv_money.setText(price);
        double priceValue = Double.parseDouble(price);

        int leftDrawbaleHeight = (int) ScaleScreenHelperFactory.getInstance().getSize(25);
        Drawable icon;
        // The cases use literal kind values. 1 and 3 show the session count and hours, 2 shows the
        // date range with session count and campus, and 4 hides the time view and shows the course
        // count. Any other value leaves both icons as they were.
        switch (type) {
            case 1:
            case 3:
                icon = context.getResources().getDrawable(R.mipmap.course_numb);
                icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
                course_detail_tv_account.setCompoundDrawables(icon, null, null, null);
                course_detail_tv_account.setText("共" + account + "课次");

                icon = context.getResources().getDrawable(R.mipmap.time_grey);
                icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
                course_detail_tv_time.setCompoundDrawables(icon, null, null, null);
                course_detail_tv_time.setText("共" + time + "小时");
                break;
            case 2:
                icon = context.getResources().getDrawable(R.mipmap.course_time);
                icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
                course_detail_tv_account.setCompoundDrawables(icon, null, null, null);
                course_detail_tv_account.setText(timeStart + "~" + timeEnd + "共" + account + "课次");

                icon = context.getResources().getDrawable(R.mipmap.location);
                icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
                course_detail_tv_time.setCompoundDrawables(icon, null, null, null);
                course_detail_tv_time.setText(campus);
                break;
            case 4:
                course_detail_tv_time.setVisibility(View.GONE);
                icon = context.getResources().getDrawable(R.mipmap.course);
                icon.setBounds(0, 0, leftDrawbaleHeight, leftDrawbaleHeight);
                course_detail_tv_account.setCompoundDrawables(icon, null, null, null);
                course_detail_tv_account.setText("共" + courseNum + "课程");
                break;
            default:
                break;
        }

        // The comparison is exact, but "0" and "0.00" both parse to 0.0, so either one turns the
        // header into the free layout and hides the sign-up count and the old price.
        if (priceValue == 0) {
            course_detail_tv_renminbi.setVisibility(View.GONE);
            course_detail_tv_price.setText("免费");
            course_detail_tv_numb.setVisibility(View.GONE);
            course_detail_tv_old_price.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部部分的一些view显示
     *
     * @param skzt 上课状态
     */
    private void setViewBottom(int skzt, int isBuy) {
        // Visibility is reset first because this runs again on every reload, and a previous
        // response may have hidden the buy controls.
        course_detail_ll_money.setVisibility(View.VISIBLE);
        course_detail_tv_buy.setVisibility(View.VISIBLE);
        course_detail_tv_out_time.setVisibility(View.GONE);
        // A purchased course gets a grey button that cannot be clicked. Otherwise the button is
        // red and clickable, and its text is not set here.
        if (isBuy == 1) {
            course_detail_tv_buy.setText("已购买");
            course_detail_tv_buy.setClickable(false);
            course_detail_tv_buy.setBackgroundColor(getResources().getColor(R.color.gray_b2b2b2));
        } else {
            course_detail_tv_buy.setClickable(true);
            course_detail_tv_buy.setBackgroundColor(getResources().getColor(R.color.red_dd2400));
        }

        // Class status 1 replaces the money bar and the buy button with course_detail_tv_out_time,
        // but only for offline courses or trials with testType 0.
        if (type == GlobalConstant.COURSE_OFFLINE || (type == GlobalConstant.COURSE_TASTE && testType == 0)) {
            if (skzt == 1) {
                course_detail_ll_money.setVisibility(View.GONE);
                course_detail_tv_buy.setVisibility(View.GONE);
                course_detail_tv_out_time.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_detail_tv_buy:
                // An empty user id means no one is signed in, so the login screen opens and no
                // order starts.
                if (BaseApplication.myPreferences.getUserId().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                    return;
                }
                int orderType;
                // A trial maps to an offline order when testType is 0 and to a cloud order
                // otherwise, in the same way as the share type.
                if (type == GlobalConstant.COURSE_CLOUDS) {
                    orderType = MakeSureOrderActivity.ORDER_TYPE_CLOUDS;
                } else if (type == GlobalConstant.COURSE_OFFLINE) {
                    orderType = MakeSureOrderActivity.ORDER_TYPE_OFF;
                } else if (type == GlobalConstant.COURSE_BAG) {
                    orderType = MakeSureOrderActivity.ORDER_TYPE_BAG;
                } else {
                    if (testType == 0) {
                        orderType = MakeSureOrderActivity.ORDER_TYPE_OFF;
                    } else {
                        orderType = MakeSureOrderActivity.ORDER_TYPE_CLOUDS;
                    }
                }
                startVerifyActivity(MakeSureOrderActivity.class, new Intent()
                        .putExtra("type", orderType)
                        .putExtra("id", id));
                break;

        }
    }

    /**
     * Runs on the main thread, since both cases touch views or start activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            case EventbusCaseCode.EventCode.REFRESH_VIDEO_POS:
                // The position is always stored, but the learning screen opens only when this
                // activity is in front. Other screens may post the same event. It opens only for
                // cloud courses and for trials with testType 1.
                position = (Integer) event.getData();
                if (BaseApplication.INSTANCE.currentActivity() == this) {
                    if (type == GlobalConstant.COURSE_CLOUDS) {
                        goLearningAct();
                    } else {
                        if (type == GlobalConstant.COURSE_TASTE && testType == 1) {
                            goLearningAct();
                        }
                    }
                }
                break;
            case EventbusCaseCode.EventCode.REFRESH_ORDER_DETAIL:
                // Reloads the detail so the purchase state refreshes after an order changes.
                initData();
                break;
        }
    }

    //转到学习界面
    private void goLearningAct() {
        // Passes the stored video position and this course's id to the learning screen.
        startActivity(new Intent(this, LearningActivity.class)
                .putExtra("position", position)
                .putExtra("classId", id));
    }

    @Override
    public void onDestroy() {
        // Both unregister calls come before super.onDestroy, so no event or share result reaches
        // the activity once it is being destroyed.
        EventBus.getDefault().unregister(this);
        wxShare.unregister();
        super.onDestroy();

    }
}
