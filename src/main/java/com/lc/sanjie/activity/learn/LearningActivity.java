/*
 * Plays the chapter videos of one class and keeps each chapter's watch progress on the server.
 * onCreate registers for EventBus, builds a two-page pager (outline and teacher), reads "position"
 * and "classId" from the intent, then requests the class through CloudsDetailPost. On success it
 * fills list, sets up the player for the chapter at position, sets the cover images, and posts the
 * chapter list and teacher name as events for the fragments. A REFRESH_VIDEO_POS event switches
 * chapters after saving the current progress. Leaving by back or the title bar pauses the player,
 * reports progress through VideoFinishPost and finishes once that report ends.
 */
package com.lc.sanjie.activity.learn;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.CoursePagerAdapter;
import com.lc.sanjie.conn.CloudsDetailPost;
import com.lc.sanjie.conn.VideoFinishPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.fragment.course.AboutFragment;
import com.lc.sanjie.fragment.course.AppraisalsFragment;
import com.lc.sanjie.fragment.course.IncludeFragment;
import com.lc.sanjie.fragment.course.IntorFragment;
import com.lc.sanjie.fragment.course.SynopsisFragment;
import com.lc.sanjie.fragment.course.TeacherFragment;
import com.lc.sanjie.modle.SynopsisBean;
import com.lc.sanjie.view.CourserViewPager;
import com.lc.sanjie.view.MyJzvdStd;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放
 */
public class LearningActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The title bar's back container is click-bound; onClick sends it to finishVideo, the same
     * path as the system back key.
     */
    @BoundView(value = R.id.title_bar_llyt_back, isClick = true)
    LinearLayout title_bar_llyt_back;
    @BoundView(R.id.title_bar_img_back)
    ImageView title_bar_img_back;
    @BoundView(R.id.learning_tab)
    TabLayout learning_tab;
    @BoundView(R.id.learning_view_pager)
    CourserViewPager learning_view_pager;
    @BoundView(R.id.learning_ll_tab)
    LinearLayout learning_ll_tab;

    /**
     * Not bound by annotation; it is looked up in onCreate before getData runs, and is set to null
     * in onDestroy so finishVideo falls back to a plain finish.
     */
    MyJzvdStd learning_jzvd;

    private CoursePagerAdapter coursePagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> list_Title = new ArrayList<>();
    SynopsisFragment synopsisFragment;   //课程大纲
    TeacherFragment teacherFragment;    //授课教师

    /**
     * Index into list of the chapter in the player; it starts from the intent extra and is
     * replaced by each REFRESH_VIDEO_POS event.
     */
    private int position = 0;    //当前播放章节  listview里面的位置

    private String classID = ""; //班次 ID

    private String videoPath = "";    //当前播放视频地址

    /**
     * Chapter data from the last response; setVideoPath, the event handler and finishVideo all
     * index it with position.
     */
    public List<SynopsisBean> list = new ArrayList<>();

    private String picUrl = "";    //当前课程照片
    /**
     * Only consulted for chapters that are not previews: 0 blocks playback, any other value allows
     * it.
     */
    private int is_buy = 0;  //1买过  0未买过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        // Registered here and unregistered in onDestroy; the subscriber method needs this to
        // receive chapter switches.
        EventBus.getDefault().register(this);

        title_bar_img_back.setVisibility(View.VISIBLE);
        setTitle("详情");

        initTab();

        // The player must exist before getData is called, since its success callback configures
        // the player.
        learning_jzvd = findViewById(R.id.learning_jzvd);
        position = getIntent().getIntExtra("position", 0);
        classID = getIntent().getStringExtra("classId");
        getData();
    }

    private void initTab() {

        // The second constructor argument matches the height index onPageSelected assigns to the
        // same fragment type: 0 for SynopsisFragment, 2 for TeacherFragment.
        synopsisFragment = new SynopsisFragment(learning_view_pager, 0);   //课程大纲

        teacherFragment = new TeacherFragment(learning_view_pager, 2);    //授课教师

        fragmentList.add(synopsisFragment);
        fragmentList.add(teacherFragment );

        list_Title.add("课程大纲");
        list_Title.add("授课教师");


        coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title);

        // A limit of 6 is above the two pages here, so neither fragment is destroyed when the
        // other is shown.
        learning_view_pager.setOffscreenPageLimit(6);


        learning_view_pager.setScrollable(false);
        learning_view_pager.setAdapter(coursePagerAdapter);
        learning_tab.setupWithViewPager(learning_view_pager);
        learning_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

                Log.e("CourseDetail", "onPageSelected");

                // c keeps the pager position while i is remapped to an index by fragment type;
                // selecting page 1, the TeacherFragment, calls resetHeight(1, 2).
                int c = i;

                // 按页面类型取高度索引
                if (fragmentList.get(i) instanceof SynopsisFragment) {

                    i = 0;
                } else if (fragmentList.get(i) instanceof IntorFragment) {
                    i = 1;
                } else if (fragmentList.get(i) instanceof TeacherFragment) {
                    i = 2;
                } else if (fragmentList.get(i) instanceof AppraisalsFragment) {
                    i = 3;
                } else if (fragmentList.get(i) instanceof AboutFragment) {
                    i = 4;
                } else if (fragmentList.get(i) instanceof IncludeFragment) {
                    i = 5;
                }

                learning_view_pager.resetHeight(c, i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        learning_view_pager.setCurrentItem(0);
        // Sets the first page's height directly, with the same index onPageSelected would give the
        // SynopsisFragment at page 0.
        learning_view_pager.resetHeight(0, 0);

    }

    /**
     * 上一个界面 传过来原班次id
     * 界面初始化
     */
    private void getData() {
        // Order matters: list is filled before setVideoPath reads it, and setVideoPath sets
        // videoPath before setHoldPic may load a frame from it.
        CloudsDetailPost post = new CloudsDetailPost(new AsyCallBack<CloudsDetailPost.Info>() {
            @Override
            public void onSuccess(String toast, int what, Object action, CloudsDetailPost.Info info) throws Exception {
                super.onSuccess(toast, what, action, info);
                setTitle(info.title);
                picUrl = info.picurl;
                is_buy = info.is_buy;//1买过  0未买过
                // Replacing rather than appending keeps position pointing into the current chapter
                // list only.
                list.clear();
                list.addAll(info.list);
                setVideoPath();
                // Runs after setVideoPath, so when there is no picture the frame is grabbed from
                // the chapter's video.
                setHoldPic();

                // Fragments get their data only through these events, posted after the player is
                // set up.
                EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.SYNOPSIS_DATA, info.list));
                EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.TEACHER_DATA, info.nickname));//授课教师
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }
        });
        // classID comes from the "classId" extra and is null if the caller did not supply it.
        post.id = classID;
        post.execute();
    }

    /**
     * 设置图片
     */
    private void setHoldPic() {

        // With no picture URL, Glide takes the frame at 1000 microseconds of the current chapter's
        // video for both poster and cover, showing default_long until it loads.
        if (TextUtils.isEmpty(picUrl)) {


            Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(1000L)
                            .centerCrop()
                            .placeholder(R.mipmap.default_long))
                    .load(videoPath)
                    .into(learning_jzvd.posterImageView);


            Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions()
                            .frame(1000L)
                            .centerCrop()
                            .placeholder(R.mipmap.default_long))
                    .load(videoPath)
                    .into(learning_jzvd.coverImageView);
        } else {

            // With a picture URL, the same image goes into both cover and poster views, and
            // default_long is shown if loading fails.
            Glide.with(this)
                    .load(picUrl)
                    .error(context.getResources().getDrawable(R.mipmap.default_long))
                    .into(learning_jzvd.coverImageView);

            Glide.with(this)
                    .load(picUrl)
                    .error(context.getResources().getDrawable(R.mipmap.default_long))
                    .into(learning_jzvd.posterImageView);

        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait clears the fullscreen window flag and landscape sets it, so the status bar
        // hides only while the video is sideways.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * 换集
     */
    private void setVideoPath() {

        // An out-of-range position leaves the player and videoPath as they were.
        if (position < list.size()) {

            videoPath = list.get(position).video_url;
            learning_jzvd.setType(list.get(position).stype);

            // The length string is multiplied by 1000 and truncated, e.g. "120.5" becomes 120500;
            // a non-numeric string makes parseDouble throw.
            long length = (long) (Double.parseDouble(list.get(position).length) * 1000);

            learning_jzvd.setLength(length);
            // wancheng is applied as a percentage, multiplied before dividing so integer division
            // loses less: 120500 × 40 / 100 = 48200.
            long seekPosition = length * list.get(position).wancheng / 100;
            learning_jzvd.setUp(videoPath, list.get(position).title);

            learning_jzvd.setProgress(list.get(position).wancheng);
            learning_jzvd.seekToInAdvance = seekPosition;


            // A chapter with shiting 1 always plays, capped at shitingshichang × 1000; any other
            // chapter plays only when is_buy is not 0.
            if (list.get(position).shiting == 1) {
                //试听

                learning_jzvd.setCanPlay(true);
                learning_jzvd.setTryPlay(true);
                learning_jzvd.setTryTime(list.get(position).shitingshichang * 1000L);

            } else {
                //收费
                learning_jzvd.setTryPlay(false);
                if (is_buy == 0) {
                    learning_jzvd.setCanPlay(false);
                } else {
                    learning_jzvd.setCanPlay(true);
                }

            }
        }

        Log.e("LearningAct", "url :" + videoPath);

    }


    /**
     * event 事件处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            // The event data must be an Integer holding the new chapter index.
            case EventbusCaseCode.EventCode.REFRESH_VIDEO_POS://换集

                //记录当前进度
                if (learning_jzvd.getProgress() > 0) {
                    list.get(position).wancheng = learning_jzvd.getProgress();
                    upDateProgress(list.get(position).id, learning_jzvd.getProgress());
                }

                position = (Integer) event.getData();
                setVideoPath();

                break;
            default:
                break;
        }

    }

    /**
     * 更新进度
     *
     * @param id
     * @param progress
     */
    private void upDateProgress(String id, int progress) {
        // The progress report runs with no result handling; onEnd does nothing, so failures go
        // unnoticed here.
        VideoFinishPost post = new VideoFinishPost(new AsyCallBack<String>() {

            @Override
            public void onEnd(String toast, int what) throws Exception {
            }
        });
        post.id = id;  //视频smallID
        post.wancheng = progress;   //视频进度
        post.execute(false);
    }


    @Override
    public void onDestroy() {
        // Unregistering comes first so no chapter-switch event reaches a player that is being
        // released.
        EventBus.getDefault().unregister(this);
        try {
            if (learning_jzvd != null) {
                learning_jzvd.finishVideo();
                learning_jzvd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player's static backPress returns true the key press is consumed and the
        // activity stays open.
        if (MyJzvdStd.backPress()) {
            return;
        }
        finishVideo();
    }


    /**
     * Every path ends in finish(): at once when the player is gone, progress is 0 or reading the
     * chapter throws (e.g. an empty list), otherwise after the progress request ends.
     */
    private void finishVideo() {
        if (learning_jzvd == null) {

            finish();
            return;
        }
        // The player is paused before its progress is read, so the value sent matches what was
        // shown.
        if (learning_jzvd.mediaInterface != null) {
            learning_jzvd.mediaInterface.pause();
            learning_jzvd.onStatePause();

        }

        VideoFinishPost post = new VideoFinishPost(new AsyCallBack<String>() {

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);

                // finish() waits for onEnd, so the activity stays open until the progress request
                // has completed, whether it succeeded or not.
                finish();
            }
        });
        try {
            post.id = list.get(position).id;  //视频smallID
            post.wancheng = learning_jzvd.getProgress();   //视频进度
            if (learning_jzvd.getProgress() > 0) {
                post.execute();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_bar_llyt_back:
                finishVideo();
                break;
            default:
                break;
        }
    }
}
