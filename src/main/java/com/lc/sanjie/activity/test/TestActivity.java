/*
 * Runs one answering session for a paper: it loads the questions by id, shows them one at a time,
 * records each answer on its QuestionBean, and sends them all to the server in one request.
 * getData fills list and draws question 0 through initData. For type "test" it also calls getTime,
 * which may start a countdown and then getIndex, which moves current_pos to a position from the
 * server and redraws. Option taps, the fill-in text watcher, image uploads and the close button
 * store answers in list entries, and initData reads them back whenever a question is redrawn.
 * upTest serialises the whole list and finishes the activity on success; it is reached from the
 * last question's button or from the exit dialog.
 */
package com.lc.sanjie.activity.test;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.BasePictureActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.TestOptionsAdapter;
import com.lc.sanjie.conn.CollectTestPost;
import com.lc.sanjie.conn.GetTimeTestPost;
import com.lc.sanjie.conn.TestQuestionsPost;
import com.lc.sanjie.conn.UpKaoShiPost;
import com.lc.sanjie.conn.UpLastKaoShiPost;
import com.lc.sanjie.conn.UpPicPost;
import com.lc.sanjie.dialog.EmptyDialog;
import com.lc.sanjie.dialog.HeadDialog;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.modle.AnswerBean;
import com.lc.sanjie.modle.QuestionBean;
import com.lc.sanjie.util.DownloadUtil;
import com.lc.sanjie.util.FrescoUtils;
import com.lc.sanjie.util.PopupUtil;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain:答题详情
 **/
public class TestActivity extends BasePictureActivity implements View.OnClickListener {
    /**
     * 返回按扭
     */
    @BoundView(isClick = true, value = R.id.title_bar_llyt_back)
    LinearLayout title_bar_llyt_back;
    @BoundView(R.id.title_bar_img_back)
    ImageView title_bar_img_back;
    @BoundView(value = R.id.test_tv_numb, isClick = true)
    TextView test_tv_numb; //答题卡
    @BoundView(R.id.test_tv_all)
    TextView test_tv_all;  //总分
    @BoundView(R.id.test_tv_time)
    TextView test_tv_time; //时间
    @BoundView(R.id.test_tv_type)
    TextView test_tv_type; //题目类型
    @BoundView(R.id.test_tv_numb_score)
    TextView test_tv_numb_score;   //第几题 分数
    @BoundView(R.id.test_rv_options)
    RecyclerView test_rv_options; //选项列表
    @BoundView(R.id.test_ll_answer)
    LinearLayout test_ll_answer; //填空答案布局
    @BoundView(R.id.test_et_answer)
    EditText test_et_answer;
    @BoundView(R.id.test_iv_title)
    SimpleDraweeView test_iv_title;  //题目 iv
    @BoundView(R.id.test_tv_title)
    TextView test_tv_title;  //题目   tv

    @BoundView(isClick = true, value = R.id.test_tv_down)
    TextView test_tv_down; //pdf 下载按扭

    @BoundView(isClick = true, value = R.id.test_tv_left)
    TextView test_tv_left;  //上一题
    @BoundView(isClick = true, value = R.id.test_tv_right)
    TextView test_tv_right;  //下一题

    @BoundView(R.id.test_tv_note)
    TextView test_tv_note;    //答卷提示文字
    @BoundView(R.id.test_ll_up_photo)
    LinearLayout test_ll_up_photo; //添加图片 布局
    @BoundView(R.id.test_rl_answer)
    RelativeLayout test_rl_answer; //图片答案布局
    @BoundView(R.id.test_iv_answer)
    SimpleDraweeView test_iv_answer;  //图片答案
    @BoundView(isClick = true, value = R.id.test_iv_answer_close)
    ImageView test_iv_answer_close; //关闭按扭
    @BoundView(isClick = true, value = R.id.test_iv_up_answer)
    ImageView test_iv_up_answer;    //上传图片按扭

    @BoundView(isClick = true, value = R.id.test_tv_collect)
    TextView test_tv_collect;  //收藏

    List<String> options = new ArrayList<>();//答案数据集合

    private TestOptionsAdapter testOptionsAdapter;
    private EmptyDialog emptyDialog;

    /**
     * Paper id from the intent; it is sent as id, qid or parentid by every request in this class.
     */
    private String id = "";
    private String type = "test";  //是考试还是创分
    /**
     * Read from the intent with default 0 and passed unchanged to TestQuestionsPost.
     */
    private int delete = 0;

    /**
     * 试题列表
     */
    private List<QuestionBean> list = new ArrayList<>();
    /**
     * Question currently on screen, set by initData; the download and close-answer clicks read it.
     */
    private QuestionBean bean;
    private int shichang = 0; //考试时长

    private CountDownTimer countDownTimer; // 倒计时器
    /**
     * Total count from the server, used only as the denominator of the counter text; navigation
     * limits use list.size() instead.
     */
    private int length = 0;  //列表长度
    /**
     * Index into list; changed by the previous/next buttons, the answer-card popup and getIndex,
     * then redrawn by initData.
     */
    private int current_pos = 0;  //当前位置

    /**
     * Whole seconds left on the countdown, updated each tick and sent by upTest; stays 0 when no
     * timer runs.
     */
    private int resttime = 0; //剩余时间


    /**
     * Binds the views, sizes the header icons, builds the exit dialog and wires the two answer
     * inputs before starting the load in getData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setTitle("答题详情");
        title_bar_img_back.setVisibility(View.VISIBLE);

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        delete = getIntent().getIntExtra("delete", 0);

        // setCompoundDrawables draws a drawable at its own bounds, so each icon gets explicit
        // screen-scaled bounds first; without them it would have no size.
        Drawable drawable = getResources().getDrawable(R.mipmap.total_score);
        int sized = (int) ScaleScreenHelperFactory.getInstance().getSize(35);
        drawable.setBounds(0, 0, sized, sized);
        test_tv_all.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable1 = getResources().getDrawable(R.mipmap.time);
        int sizew = (int) ScaleScreenHelperFactory.getInstance().getSize(44);
        int sizeh = (int) ScaleScreenHelperFactory.getInstance().getSize(23);
        drawable1.setBounds(0, 0, sizew, sizeh);
        test_tv_time.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = getResources().getDrawable(R.mipmap.test_numb);
        drawable2.setBounds(0, 0, sized, sized);
        test_tv_numb.setCompoundDrawables(drawable2, null, null, null);

        initDialog();


        // Only afterTextChanged does work. It also fires when initData calls setText, so a fill-in
        // answer is written back trimmed as soon as its question is shown.
        test_et_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the type of the question at current_pos, so typing into the box never
                // overwrites the answer of a choice or image question.
                if(list.get(current_pos).type == GlobalConstant.QUESTION_FILL_IN){
                    list.get(current_pos).answer = editable.toString().trim();
                }
            }
        });

        test_rv_options.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        test_rv_options.setHasFixedSize(true);
        test_rv_options.setNestedScrollingEnabled(false);

        testOptionsAdapter = new TestOptionsAdapter(this);
        test_rv_options.setAdapter(testOptionsAdapter);

        // Each option list that initData passes to the adapter must be the same list touched here
        // for that type, or the ticks redrawn by notifyDataSetChanged will not change.
        testOptionsAdapter.setOnItemClickListener(new TestOptionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single choice and judge clear every flag before setting the tapped one and store
                // the index as text, for example "2".
                if (list.get(current_pos).type == GlobalConstant.QUESTION_SINGLE) {  //单选
                    for (AnswerBean b : list.get(current_pos).daan) {
                        b.isSelect = false;
                    }
                    list.get(current_pos).daan.get(position).isSelect = true;
                    list.get(current_pos).answer = position + "";
                } else if (list.get(current_pos).type == GlobalConstant.QUESTION_JUDGE) { //判断
                    for (AnswerBean b : list.get(current_pos).panduan) {
                        b.isSelect = false;
                    }
                    list.get(current_pos).panduan.get(position).isSelect = true;
                    list.get(current_pos).answer = position + "";
                } else if (list.get(current_pos).type == GlobalConstant.QUESTION_MULTI) { //多选
                    // Multi choice toggles the tapped option, then rebuilds the answer from every
                    // selected index in order: with options 0 and 2 selected the loop gives "0,2,"
                    // and the trailing comma is cut to "0,2".
                    list.get(current_pos).daan1.get(position).isSelect = !list.get(current_pos).daan1.get(position).isSelect;
                    String answer = "";
                    for (int i = 0; i < list.get(current_pos).daan1.size(); i++) {
                        if (list.get(current_pos).daan1.get(i).isSelect) {
                            answer += i + ",";
                        }
                    }
                    // With nothing selected the string is empty and is stored as "", which the
                    // substring step would otherwise fail on.
                    if (!TextUtils.isEmpty(answer))
                        answer = answer.substring(0, answer.length() - 1);

                    list.get(current_pos).answer = answer;
                }
                testOptionsAdapter.notifyDataSetChanged();
            }
        });

        // Loads the questions; the first draw and any resume both happen in getData's callback.
        getData();

    }

    /**
     * Redraws every view for the question at current_pos from its QuestionBean; it is called after
     * each navigation, resume or favourite change.
     */
    private void initData() {
        // With an empty list finish() is only requested and execution goes on; the next check then
        // returns, because 0 >= 0.
        if (list == null || list.size() == 0) {
            UtilToast.show("暂无题目");
            finish();
        }
        // An index outside the list leaves the previous view unchanged.
        if (current_pos >= list.size()) {
            return;
        }
        if(current_pos == 0){
            test_tv_left.setBackgroundResource(R.drawable.bg_circle_grey_5);
            test_tv_left.setTextColor(getResources().getColor(R.color.gray_999));
        }else{
            test_tv_left.setBackgroundResource(R.drawable.bg_circle_red_5);
            test_tv_left.setTextColor(getResources().getColor(R.color.white));
        }
        // On the last question the right button reads "完成", and onClick submits instead of
        // advancing.
        if(current_pos == list.size() - 1){
            test_tv_right.setText("完成");
        }else{
            test_tv_right.setText("下一题");
        }

        // Counter text, for example "3/20" when current_pos is 2 and length is 20.
        test_tv_numb.setText((current_pos + 1) + "/" + length);
        bean = list.get(current_pos);

        // Every optional view is hidden first and the switch shows only those for this type, so
        // nothing from the previous question stays visible.
        test_rv_options.setVisibility(View.GONE);
        test_iv_title.setVisibility(View.GONE);
        test_tv_down.setVisibility(View.GONE);
        // Sets the underline flag on the download button's text.
        test_tv_down.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);///下划线
        test_tv_note.setVisibility(View.GONE);
        test_ll_up_photo.setVisibility(View.GONE);
        test_ll_answer.setVisibility(View.GONE);

        test_tv_title.setVisibility(View.VISIBLE);
        // Clears the previous question's answer image before the switch may load this one.
        test_iv_answer.setImageDrawable(null);

        // shoucang 0 shows the grey outline icon and the label for adding; any other value shows
        // the filled icon and the label for removing.
        if (bean.shoucang == 0) {
            Drawable drawable1 = getResources().getDrawable(R.mipmap.un_collect);
            int sized = (int) ScaleScreenHelperFactory.getInstance().getSize(35);
            drawable1.setBounds(0, 0, sized, sized);
            test_tv_collect.setCompoundDrawables(drawable1, null, null, null);
            test_tv_collect.setTextColor(getResources().getColor(R.color.gray_999));
            test_tv_collect.setText("收藏本题");
        } else {
            Drawable drawable1 = getResources().getDrawable(R.mipmap.collect);
            int sized = (int) ScaleScreenHelperFactory.getInstance().getSize(35);
            drawable1.setBounds(0, 0, sized, sized);
            test_tv_collect.setCompoundDrawables(drawable1, null, null, null);
            test_tv_collect.setTextColor(getResources().getColor(R.color.yellow_ff9e2b));
            test_tv_collect.setText("取消收藏");
        }

        test_tv_numb_score.setText("第" + (current_pos + 1) + "题" + " （" + bean.fenshu + "分）");
        test_tv_title.setText(bean.title);
        // Case numbers pick the option list and adapter mode: 1 and 3 use adapter type 0 with daan
        // and panduan, and 2 uses type 1 with daan1.
        switch (bean.type) {
            case 1:  //单选题
                test_tv_type.setText("单选题");
                test_tv_type.setBackgroundColor(context.getResources().getColor(R.color.blue_0b80e7));
                test_rv_options.setVisibility(View.VISIBLE);
                testOptionsAdapter.setType(0);
                testOptionsAdapter.setList(bean.daan);
                break;
            case 2: //多选题
                test_tv_type.setText("多选题");
                test_tv_type.setBackgroundColor(context.getResources().getColor(R.color.blue_9554e6));
                test_rv_options.setVisibility(View.VISIBLE);
                testOptionsAdapter.setType(1);
                testOptionsAdapter.setList(bean.daan1);
                break;
            case 3: //判断题
                test_tv_type.setText("判断题");
                test_tv_type.setBackgroundColor(context.getResources().getColor(R.color.yellow_ff9e2b));
                test_rv_options.setVisibility(View.VISIBLE);
                testOptionsAdapter.setType(0);
                testOptionsAdapter.setList(bean.panduan);
                break;
            case 4: //简答题
                test_tv_type.setText("简答题");
                test_tv_type.setBackgroundColor(context.getResources().getColor(R.color.red_f36755));
                test_tv_note.setVisibility(View.VISIBLE);
                test_ll_up_photo.setVisibility(View.VISIBLE);
                // For cases 4 to 6, answer holds the URL of an uploaded image. Empty shows the
                // upload button; otherwise the image is loaded at screen width.
                if (TextUtils.isEmpty(bean.answer)) {
                    test_rl_answer.setVisibility(View.GONE);
                    test_iv_up_answer.setVisibility(View.VISIBLE);
                } else {
                    test_rl_answer.setVisibility(View.VISIBLE);
                    test_iv_up_answer.setVisibility(View.GONE);
                    FrescoUtils.setControllerListener(test_iv_answer, bean.answer, FrescoUtils.getScreenWidth(context));
                }
                break;
            case 5: //图片题
                test_tv_type.setText("图片题");
                test_tv_type.setBackgroundColor(context.getResources().getColor(R.color.green_68b949));
                test_tv_title.setVisibility(View.GONE);
                test_iv_title.setVisibility(View.VISIBLE);
                FrescoUtils.setControllerListener(test_iv_title, bean.picurl, FrescoUtils.getScreenWidth(context));
                test_tv_note.setVisibility(View.VISIBLE);
                test_ll_up_photo.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.answer)) {
                    test_rl_answer.setVisibility(View.GONE);
                    test_iv_up_answer.setVisibility(View.VISIBLE);
                } else {
                    test_rl_answer.setVisibility(View.VISIBLE);
                    test_iv_up_answer.setVisibility(View.GONE);
                    FrescoUtils.setControllerListener(test_iv_answer, bean.answer, FrescoUtils.getScreenWidth(context));
                }
                break;
            // The question for this case comes as a file at picurl1, fetched through the download
            // button, and its answer is an uploaded image.
            case 6://pdf题
                test_tv_type.setText("pdf题");
                test_tv_type.setBackgroundColor(context.getResources().getColor(R.color.red_fb4e66));
                test_tv_title.setVisibility(View.GONE);
                test_tv_down.setVisibility(View.VISIBLE);
                test_tv_note.setVisibility(View.VISIBLE);
                test_ll_up_photo.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(bean.answer)) {
                    test_rl_answer.setVisibility(View.GONE);
                    test_iv_up_answer.setVisibility(View.VISIBLE);
                } else {
                    test_rl_answer.setVisibility(View.VISIBLE);
                    test_iv_up_answer.setVisibility(View.GONE);
                    FrescoUtils.setControllerListener(test_iv_answer, bean.answer, FrescoUtils.getScreenWidth(context));
                }
                break;
            // Fill-in answers are typed into the text box; its text is set from bean.answer on the
            // next line.
            case 7:  //填空题
                test_tv_type.setText("填空题");
                test_tv_type.setBackgroundColor(context.getResources().getColor(R.color.green_40c1c0));
                test_ll_answer.setVisibility(View.VISIBLE);
                break;

        }
        // Runs for every type, so the text box always holds the current bean's answer, and the
        // watcher sees the new current_pos.
        test_et_answer.setText(bean.answer);
    }


    /**
     * Asks the server how the timed paper stands, using the code in the reply: 200 starts a
     * countdown of info.time seconds and resumes, 400 hides the timer and resumes, 300 shows a
     * toast, posts REFRESH_COLLECT and closes.
     */
    private void getTime() {
        GetTimeTestPost getTimeTestPost = new GetTimeTestPost(new AsyCallBack<GetTimeTestPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, final GetTimeTestPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                //正常
                if (info.code == 200) {
                    // With a 1000 ms interval, a reply of 600 gives ticks from about 600000 ms
                    // down.
                    countDownTimer = new CountDownTimer(info.time * 1000, 1000) {
                        /**
                         * 倒计时过程中调用
                         * @param millisUntilFinished
                         */
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division drops the part second: 90500 ms left stores 90.
                            resttime = (int) (millisUntilFinished / 1000);
                            if (test_tv_time != null) {
                                test_tv_time.setText(TimeUtils.getTime(millisUntilFinished));
                            }
                        }

                        /**
                         * 倒计时完成后调用
                         */
                        @Override
                        public void onFinish() {
                        }
                    };
                    countDownTimer.start();
                    getIndex();
                } else if (info.code == 400) { //非自动提交试卷
                    test_tv_time.setVisibility(View.GONE);
                    getIndex();
                } else if (info.code == 300) { //超时自动提交成绩
                    UtilToast.show("已超时,自动交卷");
                    EventBus.getDefault().post(new Event<String>(EventbusCaseCode.EventCode.REFRESH_COLLECT));
                    finish();
                }

            }
        });
        getTimeTestPost.qid = id;
        getTimeTestPost.execute();
    }

    /**
     * Fetches a saved position for this paper and redraws from it; upTest sends current_pos to the
     * server as key.
     */
    private void getIndex() {
        UpLastKaoShiPost upLastKaoShiPost = new UpLastKaoShiPost(new AsyCallBack<Integer>() {
            @Override
            public void onSuccess(String toast, int type, Object o, Integer key) throws Exception {
                super.onSuccess(toast, type, o, key);
                // initData's range check means a key at or past list.size() leaves the view
                // unchanged.
                current_pos = key;
                initData();
            }
        });
        upLastKaoShiPost.qid = id;
        upLastKaoShiPost.execute();
    }

    /**
     * Loads the question list, score total and counts, then draws question 0 at once; for "test",
     * getTime may later move to a saved position.
     */
    private void getData() {
        TestQuestionsPost testQuestionsPost = new TestQuestionsPost(new AsyCallBack<TestQuestionsPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, TestQuestionsPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                list.clear();
                list.addAll(info.list);
                shichang = info.shichang;
                length = info.length;
                test_tv_all.setText("总分" + info.zongfen + "分");
                // Inside this callback the int parameter type hides the field, so the String field
                // is reached through TestActivity.this.
                if (TestActivity.this.type.equals("test")) {
                    getTime();
                } else
                    test_tv_time.setVisibility(View.GONE);
                initData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        testQuestionsPost.id = id;
        testQuestionsPost.delete = delete;
        testQuestionsPost.execute();
    }

    /**
     * Toggles the favourite state on the server, then flips shoucang locally only after success
     * and redraws. The callback flips the question the request was sent for, even when another
     * question is shown by the time the reply arrives.
     */
    private void collectTest() {
        final int pos = current_pos;
        CollectTestPost collectTestPost = new CollectTestPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                list.get(pos).shoucang = list.get(pos).shoucang == 0 ? 1 : 0;
                initData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        // The id and type come from the question shown at send time, the same one captured in pos.
        collectTestPost.id = list.get(current_pos).id;
        collectTestPost.type = list.get(current_pos).type;
        collectTestPost.execute();
    }


    /**
     * Routes every bound click; view ids decide the action, and the previous/next/answer-card
     * cases all end in initData.
     */
    @Override
    public void onClick(View view) {
        // Hides the keyboard first, so the fill-in keyboard does not stay open over the next
        // screen or dialog.
        hideSystemKeyBoard(this, view);
        switch (view.getId()) {
            case R.id.title_bar_llyt_back: //返回
                if (emptyDialog != null) {
                    emptyDialog.show();
                } else {
                    initDialog();
                    emptyDialog.show();
                }
                break;
            case R.id.test_tv_collect: //收藏
                collectTest();
                break;
            case R.id.test_tv_down: //点击下载pdf文件
                // The saved name joins title, paper id and question id: title "Q", id "12",
                // question id "5" gives "Q_12_5.pdf".
                if (bean != null && !TextUtils.isEmpty(bean.picurl1)) {
                    String name = bean.title + "_" + id + "_" + bean.id + ".pdf";
                    DownloadUtil.get().downFile(context, bean.picurl1, name);
                }
                break;
            case R.id.test_tv_left:  //上一题
                // Returns from onClick at the first question, so nothing is redrawn.
                if (current_pos == 0)
                    return;
                current_pos -= 1;
                initData();
                break;
            case R.id.test_tv_right:  //下一题
                // The last question submits with is_exit true; any other position moves forward.
                if (current_pos == list.size() - 1) {
                    upTest(true);
                } else {
                    current_pos += 1;
                    initData();
                }
                break;
            case R.id.test_iv_up_answer: //点击去上传答案
                // Camera or album starts the picture flow of the base activity, which ends in
                // photoResult.
                new HeadDialog(this) {
                    @Override
                    protected void onCamera() {
                        TestActivity.this.showCamera();
                    }

                    @Override
                    protected void onAlbum() {
                        TestActivity.this.showAlbum();
                    }
                }.show();
                break;
            case R.id.test_iv_answer_close://点击关闭 已上传的答案图片
                test_rl_answer.setVisibility(View.GONE);
                test_iv_up_answer.setVisibility(View.VISIBLE);
                // Clearing the answer means the question is sent empty unless a new image is
                // uploaded.
                if (bean != null && !TextUtils.isEmpty(bean.answer)) {
                    bean.answer = "";
                }
                break;
            case R.id.test_tv_numb: //点击答题卡
                // The popup gets the whole list and the paper type; a chosen position becomes
                // current_pos and is redrawn.
                new PopupUtil(context, test_tv_numb).showAnswerStatus(type,list, new PopupUtil.ChoosePosListener() {
                    @Override
                    public void onChoose(int position) {
                        current_pos = position;
                        initData();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Receives the picked image path, or null when none came back, in which case nothing changes.
     */
    @Override
    public void photoResult(String outputImg) {
        if (outputImg != null) {
            Log.e("TestActivity"," path："+ outputImg);
            // The answer frame is shown before the upload finishes; its image is filled when upPic
            // succeeds.
            test_rl_answer.setVisibility(View.VISIBLE);
            test_iv_up_answer.setVisibility(View.GONE);
            upPic(outputImg);
        }
    }

    /**
     * On success the returned URL becomes the answer of the question that started the upload; it
     * is shown only while that question is still on screen.
     */
    private void upPic(String path) {
        final int pos = current_pos;
        UpPicPost upPicPost = new UpPicPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, final String answer) throws Exception {
                super.onSuccess(toast, type, o, answer);
                if (pos == current_pos) {
                    FrescoUtils.setControllerListener(test_iv_answer, answer, FrescoUtils.getScreenWidth(TestActivity.this.context));
                }
                // Stored for the captured position whether or not it is still shown, so the answer
                // is kept after navigating away.
                list.get(pos).answer = answer;
            }

        });
        upPicPost.file_data = new File(path);
        upPicPost.execute();

    }

    ///退出确认，确认后提交答案
    private void initDialog() {
        // Both back paths show this dialog; confirming submits with is_exit false, so exit is sent
        // as 0, and on success the activity closes.
        emptyDialog = new EmptyDialog(this) {

            @Override
            protected void onRight() {
                TestActivity.this.upTest(false);
            }

            // Cancel does nothing here, so the session continues.
            @Override
            protected void onLeft() {

            }
        };
        emptyDialog.setTitle("提示");
        emptyDialog.setContent("确认退出答题页面吗？");
        emptyDialog.setLeftText("取消");
        emptyDialog.setRightText("确认");
    }

    /**
     * Replaces the default back behaviour so leaving always goes through the submit dialog.
     */
    @Override
    public void onBackPressed() {
        if (emptyDialog != null) {
            emptyDialog.show();
        } else {
            initDialog();
            emptyDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so onTick no longer runs after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sends every question's answer in one request; on success it posts REFRESH_COLLECT and
     * finishes, and onEnd shows the server toast in every case.
     */
    private void upTest(final boolean is_exit){
        UpKaoShiPost upKaoShiPost = new UpKaoShiPost(new AsyCallBack<String>() {

            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                EventBus.getDefault().post(new Event<String>(EventbusCaseCode.EventCode.REFRESH_COLLECT));
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // One object per question, in list order, with its id, type, score and current answer;
        // unanswered questions go with whatever answer holds.
        JSONArray jsonArray = new JSONArray();
        for (QuestionBean question : list) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", BaseApplication.myPreferences.getUserId());
                jsonObject.put("parentid", id);
                jsonObject.put("qid", question.id);
                jsonObject.put("type", question.type);
                jsonObject.put("fenshu", question.fenshu);
                // exit is 1 when sent from the last question's button and 0 when sent from the
                // exit dialog.
                if (is_exit) { //是否是正常交卷
                    jsonObject.put("exit", 1);
                } else {
                    jsonObject.put("exit", 0);
                }
                // leibie is 0 for the "test" type and 1 for any other.
                jsonObject.put("leibie", type.equals("test") ? 0 : 1);
                jsonObject.put("answer", question.answer);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // A failing question is left out and the rest are still sent.
                e.printStackTrace();
            }
        }
        // resttime is the last value written by onTick, or 0 when no timer ran.
        upKaoShiPost.qid = id;
        upKaoShiPost.resttime = resttime;
        // The shown position is sent as key, the same kind of index getIndex later sets
        // current_pos from.
        upKaoShiPost.key = current_pos;
        upKaoShiPost.list = jsonArray;
        upKaoShiPost.execute();
    }


}
