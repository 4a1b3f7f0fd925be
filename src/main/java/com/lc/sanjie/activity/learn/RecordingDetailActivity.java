/*
 * Shows one cloud-class course: its title, chapter list and a summary of lesson counts with an
 * optional expiry date. onCreate attaches the adapter to the empty list, and onResume sends
 * LearnClouldsDetailPost with the "id" extra each time the screen resumes, so returning here
 * reloads the counts. The success callback refills the same list the adapter holds, passes
 * module_id to the adapter and builds the summary line, adding a red expiry date only when
 * end_time is positive.
 */
package com.lc.sanjie.activity.learn;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.RecordingDetailAdapter;
import com.lc.sanjie.conn.LearnClouldsDetailPost;
import com.lc.sanjie.modle.ChaptersBean;
import com.lc.sanjie.modle.YunKeTangBean;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习详情  云课堂
 */
public class RecordingDetailActivity extends BaseActivity {

    @BoundView(R.id.recording_detail_tv_title)
    TextView recording_detail_tv_title;
    @BoundView(R.id.recording_detail_rv)
    RecyclerView recording_detail_rv;
    @BoundView(R.id.recording_detail_tv_time)
    TextView recording_detail_tv_time;

    /**
     * Read once in onCreate and copied onto the request on every resume.
     */
    private String id;
    private List<ChaptersBean> list = new ArrayList<>();
    private RecordingDetailAdapter adapter;

    private LearnClouldsDetailPost learnClouldsDetailPost = new LearnClouldsDetailPost(new AsyCallBack<YunKeTangBean>() {
        @Override
        public void onSuccess(String toast, int what, Object action, YunKeTangBean yunKeTangBean) throws Exception {
            super.onSuccess(toast, what, action, yunKeTangBean);

            // The list is refilled in place because the adapter was given this same list object in
            // onCreate.
            list.clear();
            list.addAll(yunKeTangBean.list);
            adapter.setClassID(yunKeTangBean.module_id);//原班次id
            adapter.setList(list);
            recording_detail_tv_title.setText(yunKeTangBean.title);

            // end_time is multiplied by 1000 before formatting as yyyy-MM-dd; a value of 0 or less
            // drops the expiry part, leaving only the two counts.
            if (yunKeTangBean.end_time > 0L) {

                String str = "总课时：" + yunKeTangBean.keshi_count + "个 | 已看完：" + yunKeTangBean.has_look + "个 | <font color=\"#cf2b37\"> " + TimeUtils.longToString(yunKeTangBean.end_time * 1000L, "yyyy-MM-dd") + "</font>到期";
                recording_detail_tv_time.setText(Html.fromHtml(str));
            } else {
                String str = "总课时：" + yunKeTangBean.keshi_count + "个 | 已看完：" + yunKeTangBean.has_look + "个";
                recording_detail_tv_time.setText(Html.fromHtml(str));
            }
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
        setContentView(R.layout.activity_recording_detail);
        setBack();
        setTitle("录播详情");
        id = getIntent().getStringExtra("id");

        recording_detail_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new RecordingDetailAdapter(this);
        recording_detail_rv.setAdapter(adapter);
        // The adapter starts on the empty list, so the list is blank until the first response
        // arrives.
        adapter.setList(list);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting id before every execute makes each resume request the same course again.
        learnClouldsDetailPost.id = id;
        learnClouldsDetailPost.execute();
    }
}
