/*
 * Shows a read-only review of one exam question fetched from the server, for one of three sources
 * chosen by the "actType" extra: 1 is collected questions, 2 is practice mistakes, 3 is
 * question-book mistakes. onCreate reads the intent extras and calls getData, which fires the post
 * that matches actType. Each post's success callback stores the returned QuestionBean in bean and
 * calls initData, which resets every view and then shows them by source and question type. Next
 * and previous taps set page to "1" or "2" and call getData again, with sid, id and qid taken from
 * the last shown bean so the server steps relative to it. Collect taps toggle the collection state
 * through a separate post and then re-render.
 */
package com.lc.sanjie.activity.test;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.TestOptionsAdapter;
import com.lc.sanjie.conn.BookWrongDetailPost;
import com.lc.sanjie.conn.CollectDetailPost;
import com.lc.sanjie.conn.CollectTestPost;
import com.lc.sanjie.conn.WrongDetailPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.AnswerBean;
import com.lc.sanjie.modle.QuestionBean;
import com.lc.sanjie.util.DownloadUtil;
import com.lc.sanjie.util.FrescoUtils;
import com.lc.sanjie.util.LettersUtil;
import com.lc.sanjie.util.SingleWebJs;
import com.lc.sanjie.view.NoScrollWebView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏解析界面
 */

public class CollectResolutionActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.collect_resolution_tv_type)
    TextView collect_resolution_tv_type;
    @BoundView(R.id.collect_resolution_tv_title)
    TextView collect_resolution_tv_title;
    @BoundView(R.id.collect_resolution_iv_title)
    SimpleDraweeView collect_resolution_iv_title;
    @BoundView(R.id.collect_resolution_tv_note)
    TextView collect_resolution_tv_note;
    @BoundView(R.id.collect_resolution_tv_right_answer)
    TextView collect_resolution_tv_right_answer;
    @BoundView(R.id.collect_resolution_iv_answer_right)
    SimpleDraweeView collect_resolution_iv_answer_right;
    @BoundView(R.id.collect_resolution_iv_answer_you)
    SimpleDraweeView collect_resolution_iv_answer_you;
    @BoundView(R.id.collect_resolution_rv_options)
    RecyclerView collect_resolution_rv_options;
    @BoundView(R.id.collect_resolution_tv_right_wrong)
    TextView collect_resolution_tv_right_wrong;
    @BoundView(R.id.collect_resolution_tv_score)
    TextView collect_resolution_tv_score;
    @BoundView(R.id.collect_resolution_tv_teacher)
    TextView collect_resolution_tv_teacher;
    @BoundView(R.id.collect_resolution_tv_resolution)
    TextView collect_resolution_tv_resolution;

    @BoundView(R.id.collect_resolution_ll_you_answer)
    LinearLayout collect_resolution_ll_you_answer;
    @BoundView(R.id.collect_resolution_tv_you_answer)
    TextView collect_resolution_tv_you_answer;

    /**
     * Scrolled back to the top at the start of every initData, so each newly loaded question opens
     * at its beginning.
     */
    @BoundView(R.id.collect_nest_scl)
    NestedScrollView collect_nest_scl;


    /**
     * Views bound with isClick = true are the ones dispatched to onClick; this view and
     * collect_resolution_tv_down go to the same download branch there.
     */
    @BoundView(isClick = true, value = R.id.test_tv_down)
    TextView test_tv_down;
    @BoundView(isClick = true, value = R.id.collect_resolution_tv_right)
    TextView collect_resolution_tv_right;
    @BoundView(isClick = true, value = R.id.collect_resolution_tv_collect)
    TextView collect_resolution_tv_collect;
    @BoundView(isClick = true, value = R.id.collect_resolution_tv_down)
    TextView collect_resolution_tv_down;
    @BoundView(isClick = true, value = R.id.collect_resolution_tv_left)
    TextView collect_resolution_tv_left;

    @BoundView(R.id.collect_resolution_tv_numb_score)
    TextView collect_resolution_tv_numb_score;//第几题，分数

    @BoundView(R.id.collect_resolution_ll_teacher) //老师解析
            LinearLayout collect_resolution_ll_teacher;
    @BoundView(R.id.collect_resolution_web_teacher) //老师解析
            NoScrollWebView collect_resolution_web_teacher;
    @BoundView(R.id.collect_resolution_web_right_answer) //正确答案（试题解析）
            NoScrollWebView collect_resolution_web_right_answer;
    @BoundView(R.id.collect_resolution_web_resolution) //收藏解析
            NoScrollWebView collect_resolution_web_resolution;

    //答案选项
    List<AnswerBean> options = new ArrayList<>();

    /**
     * Single adapter reused for every question; initData swaps its list (daan, daan1 or panduan)
     * and its type (0 for single pick, 1 for multi pick) per question.
     */
    private TestOptionsAdapter adapter;
    /**
     * Null until the first post succeeds; initData returns early on null, and onClick checks it
     * before collecting or downloading.
     */
    private QuestionBean bean;
    /**
     * Start as intent extras and are then replaced from each loaded bean, so the next getData asks
     * for the neighbour of the question on screen. sid is sent for source 1, id for source 2 and
     * qid for source 3.
     */
    private String sid, id, qid;
    //用来标记第几页，第几页的上一页或者下一页
    private String partentid = "", page = "";
    /**
     * One-based number shown as "第N题". The "current_pos" extra is zero-based, so onCreate adds
     * one: an extra of 0 shows question 1.
     */
    private int current_pos = 0;  //当前第几题

    /**
     * All three detail posts share the same callback shape: a success stores the bean and
     * re-renders through initData, and a failure only toasts the server message, leaving the
     * current question and current_pos as they were.
     */
    private CollectDetailPost collectDetailPost = new CollectDetailPost(new AsyCallBack<QuestionBean>() {
        @Override
        public void onSuccess(String toast, int what, Object returnObj, QuestionBean bean) throws Exception {
            super.onSuccess(toast, what, returnObj, bean);
            CollectResolutionActivity.this.bean = bean;
            initData();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    /**
     * Used when actType is 2; it is sent the parent id, the question id and the paging direction.
     */
    private WrongDetailPost wrongDetailPost = new WrongDetailPost(new AsyCallBack<QuestionBean>() {
        @Override
        public void onSuccess(String toast, int what, Object returnObj, QuestionBean bean) throws Exception {
            super.onSuccess(toast, what, returnObj, bean);
            CollectResolutionActivity.this.bean = bean;
            initData();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    /**
     * Used when actType is 3; it is sent qid as its id together with the paging direction.
     */
    private BookWrongDetailPost bookWrongDetailPost = new BookWrongDetailPost(new AsyCallBack<QuestionBean>() {
        @Override
        public void onSuccess(String toast, int what, Object returnObj, QuestionBean bean) throws Exception {
            super.onSuccess(toast, what, returnObj, bean);
            CollectResolutionActivity.this.bean = bean;
            initData();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });


    //actType : 1 我的收藏；2 练习错题；3 试题本错题
    private int actType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_resolution);
        setBack();
        sid = getIntent().getStringExtra("sid");
        //1 我的收藏；2 练习错题；3 试题本错题
        actType = getIntent().getIntExtra("actType", 1);
        id = getIntent().getStringExtra("id");
        qid = getIntent().getStringExtra("qid");
        partentid = getIntent().getStringExtra("partentid");
        // The stored position is one higher than the extra because the list that starts this
        // screen counts from zero.
        current_pos = getIntent().getIntExtra("current_pos", 0) + 1;
        //下划线
        collect_resolution_tv_down.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        collect_resolution_rv_options.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The options list sits inside the NestedScrollView, so its own nested scrolling is turned
        // off and the outer view does all the scrolling.
        collect_resolution_rv_options.setHasFixedSize(true);
        collect_resolution_rv_options.setNestedScrollingEnabled(false);
        adapter = new TestOptionsAdapter(this);
        collect_resolution_rv_options.setAdapter(adapter);

        // Only the collection source gets the "收藏详情" title; both mistake sources share "解析详情".
        if (actType == 1) {
            setTitle("收藏详情");
        } else {
            setTitle("解析详情");
        }

        // The first request is sent with page still "", which asks for the question named by the
        // extras rather than a neighbour.
        getData();

    }

    /**
     * Picks one of three posts by actType and sends the current page marker with it; an actType
     * outside 1 to 3 sends nothing, so the screen stays empty.
     */
    private void getData() {
        //1 我的收藏；2 练习错题；3 试题本错题
        if (actType == 1) {
            collectDetailPost.sid = sid;
            collectDetailPost.page = page;
            collectDetailPost.execute();
        } else if (actType == 2) {
            wrongDetailPost.parentid = partentid;
            wrongDetailPost.id = id;
            wrongDetailPost.page = page;
            wrongDetailPost.execute();
        } else if (actType == 3) {
            bookWrongDetailPost.id = qid;
            bookWrongDetailPost.page = page;
            bookWrongDetailPost.execute();
        }
    }


    private void initData() {
        // Runs before the null check, so the scroll resets even when the response has no bean.
        collect_nest_scl.scrollTo(0, 0);
        if (null == bean) {
            return;
        }
        // Only a "next" response advances the counter. A "previous" tap lowers current_pos in
        // onClick before its request is sent, and a re-render after collecting resets page to "",
        // so neither changes the number here. Example: showing 3, tap next, the response raises it
        // to 4.
        if (page.equals("1")) {
            current_pos++;
        }

        // Copied from the bean so that the next or previous request is keyed to this question; qid
        // gets bean.id as well, which is what the question-book post sends.
        sid = bean.sid;
        id = bean.id;
        qid = bean.id;

        //重置，全部隐藏
        collect_resolution_rv_options.setVisibility(View.GONE);
        collect_resolution_iv_title.setVisibility(View.GONE);
        collect_resolution_tv_down.setVisibility(View.GONE);
        collect_resolution_tv_note.setVisibility(View.GONE);
        collect_resolution_tv_right_wrong.setVisibility(View.GONE);
        collect_resolution_tv_score.setVisibility(View.GONE);
        collect_resolution_ll_you_answer.setVisibility(View.GONE);
        collect_resolution_tv_title.setVisibility(View.VISIBLE);
        collect_resolution_tv_right_answer.setVisibility(View.VISIBLE);
        collect_resolution_web_right_answer.setVisibility(View.GONE);


        // Sets the collect button from bean.shoucang: 0 shows the grey "收藏本题" look and any other
        // value shows the yellow "取消收藏" look. The icon is scaled to 35 units through
        // ScaleScreenHelperFactory so it matches the screen scaling.
        if (bean.shoucang == 0) {
            Drawable collectDrawable = getResources().getDrawable(R.mipmap.un_collect);
            int size = (int) ScaleScreenHelperFactory.getInstance().getSize(35);
            collectDrawable.setBounds(0, 0, size, size);
            collect_resolution_tv_collect.setCompoundDrawables(collectDrawable, null, null, null);
            collect_resolution_tv_collect.setTextColor(getResources().getColor(R.color.gray_999));
            collect_resolution_tv_collect.setText("收藏本题");
        } else {
            Drawable collectDrawable = getResources().getDrawable(R.mipmap.collect);
            int size = (int) ScaleScreenHelperFactory.getInstance().getSize(35);
            collectDrawable.setBounds(0, 0, size, size);
            collect_resolution_tv_collect.setCompoundDrawables(collectDrawable, null, null, null);
            collect_resolution_tv_collect.setTextColor(getResources().getColor(R.color.yellow_ff9e2b));
            collect_resolution_tv_collect.setText("取消收藏");
        }

        //分数的展示
        if (bean.fenshu.equals(bean.pfenshu)) {
            collect_resolution_tv_right_wrong.setText("回答正确");
            collect_resolution_tv_right_wrong.setBackgroundResource(R.drawable.bg_circle_green);
            collect_resolution_tv_score.setText(bean.pfenshu + "分");
            collect_resolution_tv_score.setTextColor(getResources().getColor(R.color.green_1bae5f));
        } else {
            collect_resolution_tv_right_wrong.setText(bean.result);
            collect_resolution_tv_right_wrong.setBackgroundResource(R.drawable.bg_circle_red);
            collect_resolution_tv_score.setText(bean.pfenshu + "分");
            collect_resolution_tv_score.setTextColor(getResources().getColor(R.color.color_red));
        }

        //判断解析类型，老师解析，试题解析、收藏解析的展示与隐藏
        if (actType == 2 || actType == 3) { //练习错误、试题本错题
            //你的答案
            collect_resolution_ll_you_answer.setVisibility(View.VISIBLE);
            //分数
            collect_resolution_tv_right_wrong.setVisibility(View.VISIBLE);
            collect_resolution_tv_score.setVisibility(View.VISIBLE);

            collect_resolution_ll_teacher.setVisibility(View.VISIBLE);

            // For picture, short-answer and pdf questions the learner's answer is an image
            // address, so the image view is shown; for other types the text view is shown. Both
            // views are filled below, and only the visible one is seen.
            if (bean.type == GlobalConstant.QUESTION_PIC || bean.type == GlobalConstant.QUESTION_ANSWER || bean.type == GlobalConstant.QUESTION_PDF) {//图片类型
                collect_resolution_tv_you_answer.setVisibility(View.GONE);
                collect_resolution_iv_answer_you.setVisibility(View.VISIBLE);
            } else {
                collect_resolution_tv_you_answer.setVisibility(View.VISIBLE);
                collect_resolution_iv_answer_you.setVisibility(View.GONE);
            }

        } else if (actType == 1) { //我的收藏
            //老师的解析
            collect_resolution_ll_teacher.setVisibility(View.GONE);
            Drawable collectDrawable = getResources().getDrawable(R.mipmap.collect);
            int size = (int) ScaleScreenHelperFactory.getInstance().getSize(35);
            collectDrawable.setBounds(0, 0, size, size);
            collect_resolution_tv_collect.setCompoundDrawables(collectDrawable, null, null, null);
            collect_resolution_tv_collect.setTextColor(getResources().getColor(R.color.yellow_ff9e2b));
            collect_resolution_tv_collect.setText("取消收藏");
            //极简模式，隐藏一些东西
            collect_resolution_ll_you_answer.setVisibility(View.GONE);
            collect_resolution_tv_right_wrong.setVisibility(View.GONE);
            collect_resolution_tv_score.setVisibility(View.GONE);
        }

        //分数，第几道题目
        collect_resolution_tv_numb_score.setText("第" + current_pos + "题 （" + bean.fenshu + "分）");

        // Both the text and the image view get the raw answer; the single-choice, multiple-choice
        // and judge cases in the switch below then replace the text with letters.
        collect_resolution_tv_you_answer.setText(bean.answer);
        FrescoUtils.setControllerListener(collect_resolution_iv_answer_you, bean.answer, FrescoUtils.getScreenWidth(context));
        collect_resolution_tv_teacher.setText("马虎了这题");


        // For fill-in, short-answer, picture and pdf types the right answer comes from a web page
        // loaded into collect_resolution_web_right_answer; for the other types it is written as
        // letters in the text view.
        if (bean.type == GlobalConstant.QUESTION_FILL_IN || bean.type == GlobalConstant.QUESTION_ANSWER || bean.type == GlobalConstant.QUESTION_PIC || bean.type == GlobalConstant.QUESTION_PDF) { //填空题、简答题、图片题
            collect_resolution_tv_right_answer.setVisibility(View.GONE);
            collect_resolution_web_right_answer.setVisibility(View.VISIBLE);
        } else {
            collect_resolution_tv_right_answer.setVisibility(View.VISIBLE);
            collect_resolution_web_right_answer.setVisibility(View.GONE);
        }


        collect_resolution_tv_title.setText(bean.title);

        //初始化收藏解析
        initWeb("http://exam-portal.example/home/kaoshi/shoucang_web/id/" + id, collect_resolution_web_resolution);
        //初始化老师解析
        initWeb("http://exam-portal.example/home/kaoshi/web5/id/" + id + "/uid/" + BaseApplication.myPreferences.getUserId(), collect_resolution_web_teacher);

        Log.e("CollectAct", "type :" + bean.type);
        // Switches on the numeric type from the server rather than the GlobalConstant names used
        // above; any value outside 1 to 7 leaves the type label and the options list unchanged.
        switch (bean.type) {
            case 1: //1 单选题   2 多选题  3 判断题  4 简答题  5 图片题(类似于单选和配置)
                collect_resolution_tv_type.setText("单选题");
                collect_resolution_tv_type.setBackgroundColor(context.getResources().getColor(R.color.blue_0b80e7));
                collect_resolution_rv_options.setVisibility(View.VISIBLE);
                // Type 0 makes the adapter single-pick. answer and xuan hold option indexes as
                // strings, each parsed with Integer.parseInt and turned into a letter by
                // LettersUtil; an empty value keeps the text set earlier.
                adapter.setType(0);
                adapter.setList(bean.daan);
                if (!TextUtils.isEmpty(bean.answer)) {
                    collect_resolution_tv_you_answer.setText(LettersUtil.getSingleLetters(Integer.parseInt(bean.answer)));
                }
                if (!TextUtils.isEmpty(bean.xuan)) {
                    collect_resolution_tv_right_answer.setText(LettersUtil.getSingleLetters(Integer.parseInt(bean.xuan)));
                }
                break;
            case 2:
                collect_resolution_tv_type.setText("多选题");
                collect_resolution_tv_type.setBackgroundColor(context.getResources().getColor(R.color.blue_9554e6));
                collect_resolution_rv_options.setVisibility(View.VISIBLE);
                // Multiple-choice questions use daan1 for the options and xuan1 for the right
                // answer, not daan and xuan. The learner's answer is comma-separated, so "0,2" is
                // split into the list [0, 2] before it is turned into letters.
                adapter.setType(1);
                adapter.setList(bean.daan1);
                if (!TextUtils.isEmpty(bean.answer)) {
                    String[] answerList = bean.answer.split(",");
                    List<Integer> answers = new ArrayList<>();
                    if (answerList != null) {
                        for (String answerIndex : answerList) {
                            answers.add(Integer.parseInt(answerIndex));
                        }
                    }
                    collect_resolution_tv_you_answer.setText(LettersUtil.getMultiLetters(answers));
                }
                collect_resolution_tv_right_answer.setText(LettersUtil.getMultiLetters(bean.xuan1));
                break;
            case 3:
                collect_resolution_tv_type.setText("判断题");
                collect_resolution_tv_type.setBackgroundColor(context.getResources().getColor(R.color.yellow_ff9e2b));
                collect_resolution_rv_options.setVisibility(View.VISIBLE);
                // True-or-false questions reuse the single-pick adapter type with the panduan
                // options and parse the answers the same way as single choice.
                adapter.setType(0);
                adapter.setList(bean.panduan);
                if (!TextUtils.isEmpty(bean.answer)) {
                    collect_resolution_tv_you_answer.setText(LettersUtil.getSingleLetters(Integer.parseInt(bean.answer)));
                }
                if (!TextUtils.isEmpty(bean.xuan)) {
                    collect_resolution_tv_right_answer.setText(LettersUtil.getSingleLetters(Integer.parseInt(bean.xuan)));
                }
                break;
            case 4:
                collect_resolution_tv_type.setText("简答题");
                collect_resolution_tv_type.setBackgroundColor(context.getResources().getColor(R.color.red_f36755));
                collect_resolution_tv_right_answer.setText("详细答案看图片内容");
                collect_resolution_iv_answer_right.setVisibility(View.VISIBLE);
                FrescoUtils.setControllerListener(collect_resolution_iv_answer_right, "http://image-cdn.example/tempdir/20200415/d938098987a9db022c6230967906014f.jpg", FrescoUtils.getScreenWidth(context));
                // Short-answer questions load their right answer from a page keyed by this
                // question's id into the right-answer web view shown earlier.
                initWeb("http://exam-portal.example/home/kaoshi/shoucang_web1/id/" + id, collect_resolution_web_right_answer);
                break;
            case 5: //答案建议与简单题一致
                collect_resolution_tv_type.setText("图片题");
                collect_resolution_tv_type.setBackgroundColor(context.getResources().getColor(R.color.green_68b949));
                // Picture questions show the question as an image from picurl instead of the text
                // title.
                collect_resolution_tv_title.setVisibility(View.GONE);
                collect_resolution_iv_title.setVisibility(View.VISIBLE);
                FrescoUtils.setControllerListener(collect_resolution_iv_title, bean.picurl, FrescoUtils.getScreenWidth(context));

                collect_resolution_tv_right_answer.setText("详细答案看图片内容");
                collect_resolution_iv_answer_right.setVisibility(View.VISIBLE);
                FrescoUtils.setControllerListener(collect_resolution_iv_answer_right, "http://image-cdn.example/tempdir/20200415/d938098987a9db022c6230967906014f.jpg", FrescoUtils.getScreenWidth(context));
                initWeb("http://exam-portal.example/home/kaoshi/shoucang_web2/id/" + id, collect_resolution_web_right_answer);
                break;
            case 6: //6 是pdf题(答案建议与简单题一致)
                collect_resolution_tv_type.setText("pdf题");
                collect_resolution_tv_type.setBackgroundColor(context.getResources().getColor(R.color.red_fb4e66));
                // Pdf questions hide the text title and show the underlined download link and its
                // note; the download itself uses picurl1 in onClick.
                collect_resolution_tv_title.setVisibility(View.GONE);
                //下载
                collect_resolution_tv_down.setVisibility(View.VISIBLE);
                collect_resolution_tv_note.setVisibility(View.VISIBLE);

                collect_resolution_tv_right_answer.setText("详细答案看图片内容");
                collect_resolution_iv_answer_right.setVisibility(View.VISIBLE);
                FrescoUtils.setControllerListener(collect_resolution_iv_answer_right, "http://image-cdn.example/tempdir/20200415/d938098987a9db022c6230967906014f.jpg", FrescoUtils.getScreenWidth(context));
                initWeb("http://exam-portal.example/home/kaoshi/shoucang_web3/id/" + id, collect_resolution_web_right_answer);
                break;
            // Fill-in questions follow the same pattern as short-answer ones, loading a separate
            // explanation page for the right answer.
            case 7:
                collect_resolution_tv_type.setText("填空题");
                collect_resolution_tv_type.setBackgroundColor(context.getResources().getColor(R.color.green_40c1c0));
                collect_resolution_tv_right_answer.setText("详细答案看图片内容");
                collect_resolution_iv_answer_right.setVisibility(View.VISIBLE);
                FrescoUtils.setControllerListener(collect_resolution_iv_answer_right, "http://image-cdn.example/tempdir/20200415/d938098987a9db022c6230967906014f.jpg", FrescoUtils.getScreenWidth(context));
                //试题解析
                initWeb("http://exam-portal.example/home/kaoshi/shoucang_web4/id/" + id, collect_resolution_web_right_answer);
                break;
        }
        collect_resolution_iv_answer_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Waits for a loaded bean, because collectTest sends bean.id and bean.type.
            case R.id.collect_resolution_tv_collect: //收藏 或者取消收藏
                if (null != bean) {
                    collectTest();
                }
                break;
            case R.id.collect_resolution_tv_right: //下一题
                // Moving forward has no lower bound here; the number is raised only when the
                // response comes back in initData.
                page = "1";
                getData();
                break;
            case R.id.collect_resolution_tv_left: //上一题
                page = "2";
                // The counter is lowered before the request, and at question 1 no request is sent.
                // Example: at 2, a tap lowers it to 1 and then fetches; at 1, only the "已是第一道题"
                // toast appears.
                if (current_pos > 1) {
                    current_pos--;
                    getData();
                } else {
                    UtilToast.show("已是第一道题");
                }
                break;
            case R.id.test_tv_down:  //加载试题资源
            case R.id.collect_resolution_tv_down:
                if (null != bean && !TextUtils.isEmpty(bean.picurl1)) {
                    //下载文件
                    String rename = bean.title + "_" + id + "_" + bean.id + ".pdf";
                    DownloadUtil.get().downFile(context, bean.picurl1, rename);
                } else {
                    UtilToast.show("下载地址为空");
                }


                break;
        }
    }

    /**
     * 收藏或者取消收藏 试题
     */
    private void collectTest() {
        // A new post and callback are built for every tap, and the post is keyed by the question's
        // id and type.
        CollectTestPost collectTestPost = new CollectTestPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int what, Object returnObj, String s) throws Exception {
                super.onSuccess(toast, what, returnObj, s);
                // The flag is flipped on the client after a success, so 1 becomes 0 and any other
                // value becomes 1, and no fresh copy is fetched. page is cleared first so the
                // re-render through initData does not advance current_pos.
                bean.shoucang = bean.shoucang == 1 ? 0 : 1;
                page = "";
                initData();
                // Sends REFRESH_COLLECT on the default EventBus so any subscribed screen can
                // reload; in the collection source the screen then closes, since the question it
                // shows was just removed.
                EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.REFRESH_COLLECT));
                if (actType == 1) {//我的收藏
                    finish();
                }

            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }
        });
        collectTestPost.id = bean.id;
        collectTestPost.type = bean.type;
        collectTestPost.execute();
    }

    /**
     * Sets up the given web view and loads url into it; it is called two or three times per
     * render, once for each explanation view in use. If getSettings returns null, the method
     * returns without loading.
     */
    private void initWeb(String url, final NoScrollWebView webView) {
        WebSettings settings = webView.getSettings();
        if (null == settings) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);  // 开启 database storage API 功能
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        settings.setAppCacheEnabled(true); // 开启 Application Caches 功能
        String cacheDirPath = getCacheDir().getAbsolutePath();// 设置缓存路径
        // Gives the application cache 8 * 1024 * 1024 = 8,388,608 bytes, stored under the app's
        // own cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);  // 设置 Application Caches 缓存大小
        settings.setAppCachePath(cacheDirPath);
        settings.setSavePassword(false);

        settings.setSupportZoom(true);
        settings.setUserAgentString("");
        settings.setAllowFileAccess(true);
        // File access stays on, but scripts on file URLs may not read other files or other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport with overview mode fits the page to the view's width, and SINGLE_COLUMN
        // reflows the content into that width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                UtilToast.show("加载失败");
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });
        webView.loadUrl(url);
        // Exposes a SingleWebJs instance to page scripts under the name "android".
        webView.addJavascriptInterface(new SingleWebJs(this), "android");

        Log.e("CollectResolutionAct", "url:" + url);
    }


}
