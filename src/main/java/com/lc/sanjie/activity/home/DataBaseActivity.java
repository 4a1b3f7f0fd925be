/*
 * Lists library materials in a paged, pull-to-refresh list. The list is filtered by a search
 * keyword and four dropdown filters: grade (pid), course (typeid), file type (file_type) and a
 * "more" option (moreId). Each filter tab opens a PopupUtil popup anchored at course_view. Picking
 * an entry stores its id, relabels the tab and calls initData(0), which reloads from page 1 with
 * every current filter value. The grade, type and more-option lists are cached after their first
 * load, while courses are fetched again each time for the chosen grade. resetLl runs before each
 * popup is shown because it also creates the PopupUtil lazily.
 */
package com.lc.sanjie.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.DataBaseAdapter;
import com.lc.sanjie.conn.DisciplinePost;
import com.lc.sanjie.conn.GradePost;
import com.lc.sanjie.conn.ZiLiaoListPost;
import com.lc.sanjie.conn.ZiLiaoTypePost;
import com.lc.sanjie.modle.DisciplineBean;
import com.lc.sanjie.modle.GradeOneBean;
import com.lc.sanjie.modle.ZiLiaoBean;
import com.lc.sanjie.util.PopupUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class DataBaseActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BoundView(R.id.tv_empty)
    TextView tv_empty;

    private DataBaseAdapter adapter;
    /**
     * Shared with the adapter. It is cleared on a fresh load and appended to for later pages, and
     * it is handed back to the adapter after each change.
     */
    private List<ZiLiaoBean> list = new ArrayList<>();

    @BoundView(R.id.data_et_search)
    EditText data_et_search;
    @BoundView(value = R.id.data_iv_search,isClick = true)
    ImageView data_iv_search;
    /**
     * Assigned before the emptiness check in search(). Submitting blank text therefore clears the
     * keyword for the next reload, even though no reload happens right then.
     */
    private String search = "";

    @BoundView(R.id.data_ll)
    LinearLayout data_ll;
    @BoundView(value = R.id.data_ll_class,isClick = true)
    LinearLayout data_ll_class;
    @BoundView(value = R.id.data_ll_course,isClick = true)
    LinearLayout data_ll_course;
    @BoundView(value = R.id.data_ll_type,isClick = true)
    LinearLayout data_ll_type;
    @BoundView(value = R.id.data_ll_more,isClick = true)
    LinearLayout data_ll_more;
    @BoundView(R.id.course_view)
    View course_view;

    private PopupUtil popupUtil;
    private List<GradeOneBean> grades = new ArrayList<>();
    /**
     * Empty means no grade has been chosen yet. The course tab refuses to open until this is set.
     */
    private String pid = "";
    private List<DisciplineBean> disciplineList = new ArrayList<>();
    private String typeid = "";
    private List<DisciplineBean> typeList = new ArrayList<>();
    private String file_type = "";

    /**
     * Built once from the more_ziliao string array. Each entry's id is its array index as a
     * string.
     */
    private List<DisciplineBean> more = new ArrayList<>();
    private String moreId = "";

    /**
     * current_page is the page last requested or loaded. last_page comes from the server, and
     * load-more asks for another page only while current_page < last_page.
     */
    private int current_page = 1;
    private int last_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_base);
        setBack();
        setTitle("资料库");

        // Only the keyboard's search action starts a search. Returning true consumes it so the IME
        // does not handle it further.
        data_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideSystemKeyBoard(DataBaseActivity.this,data_et_search);
                    search();
                    return true;
                }
                return false;
            }
        });

        initSmartRefreshLayout();

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new DataBaseAdapter(this);
        recyclerView.setAdapter(adapter);

        // The adapter gets the shared list before the first load, so later clear/addAll calls
        // operate on the same instance.
        adapter.setList(list);

        // First load runs with every filter and the keyword empty.
        initData(0);
    }

    private void search(){
        search = data_et_search.getText().toString().trim();

        if(TextUtils.isEmpty(search)){
            UtilToast.show("请输入搜索内容");
            return;
        }

        initData(0);
    }

    private void initSmartRefreshLayout(){
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with current_page 2 and last_page 3, the page becomes 3 and is
                // requested with initData(1). At 3 of 3 only the spinner is stopped and a "no
                // data" toast shown.
                if(current_page<last_page){
                    current_page++;
                    initData(1);
                }else {
                    UtilToast.show("暂无数据");
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh keeps all current filters but restarts from page 1.
                initData(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.data_ll_class :
                resetLl();
                data_ll_class.setSelected(true);
                showGrades();
                break;
            case R.id.data_ll_course :
                // Checked before resetLl, so tapping too early leaves the other tabs' states as
                // they were.
                if(TextUtils.isEmpty(pid)){
                    UtilToast.show("请先选择年级");
                    return;
                }
                resetLl();
                data_ll_course.setSelected(true);
                getCourse(pid);
                break;
            case R.id.data_ll_type :
                resetLl();
                data_ll_type.setSelected(true);
                // Types are fetched once, using the current file_type as the id. On failure the
                // tab is deselected, and the next tap tries again because the list is still empty.
                if(typeList.size() == 0){
                    ZiLiaoTypePost post = new ZiLiaoTypePost(new AsyCallBack<List<DisciplineBean>>(){
                        @Override
                        public void onSuccess(String toast, int type, Object b, List<DisciplineBean> typeBeans) throws Exception {
                            super.onSuccess(toast, type, b, typeBeans);
                            typeList.clear();
                            typeList.addAll(typeBeans);
                            showType();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            resetLl();
                            UtilToast.show(toast);
                        }
                    });
                    post.id = file_type;
                    post.execute();
                }else {
                    showType();
                }
                break;
            case R.id.data_ll_more :
                resetLl();
                data_ll_more.setSelected(true);
                showMore();
                break;
        }
    }

    /**
     * Clears the selection highlight of all four tabs and makes sure popupUtil exists. It runs
     * before opening a popup, after a choice and when a popup is dismissed.
     */
    private void resetLl(){
        data_ll_class.setSelected(false);
        data_ll_course.setSelected(false);
        data_ll_type.setSelected(false);
        data_ll_more.setSelected(false);
        setPopup();
    }

    private void setPopup(){
        if(popupUtil == null){
            popupUtil = new PopupUtil(this,course_view);
        }
    }

    /**
     * On the first tap, getGrade(true) fetches the grades and opens the popup itself. Later taps
     * reuse the cached list.
     */
    private void showGrades(){
        if(grades.size() == 0){
            getGrade(true);
        }else {
            popupUtil.showCourseClass(grades, new PopupUtil.ChooseGradeListener() {
                @Override
                public void onChoose(String name, String id) {
                    setGradesTx(name,id);
                }
            }, new PopupUtil.PopupDismissListener() {
                @Override
                public void onDismiss() {
                    resetLl();
                }
            });
        }
    }

    /**
     * isShow decides whether the popup opens once grades arrive. Either way the cached list is
     * replaced with the server's result.
     */
    private void getGrade(boolean isShow){
        new GradePost(new AsyCallBack<List<GradeOneBean>>(){
            @Override
            public void onSuccess(String toast, int type, Object b, List<GradeOneBean> gradeOneBeans) throws Exception {
                super.onSuccess(toast, type, b, gradeOneBeans);
                grades.clear();
                grades.addAll(gradeOneBeans);
                if(isShow){
                    popupUtil.showCourseClass(grades, new PopupUtil.ChooseGradeListener() {
                        @Override
                        public void onChoose(String name, String id) {
                            setGradesTx(name,id);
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

    /**
     * Example: pid "" and a pick of id "5" stores "5", clears typeid and resets the course tab
     * through setDisciplineTx, which reloads the list. Picking "5" again only relabels, with no
     * reload. An empty name changes nothing.
     */
    private void setGradesTx(String name,String pid){
        resetLl();
        if(!TextUtils.isEmpty(name)){
            ((TextView)data_ll_class.getChildAt(0)).setText(name);
            if(!this.pid.equals(pid)){
                this.pid = pid;
                typeid = "";
                setDisciplineTx("全部课程","");
            }
        }
    }

    /**
     * The current typeid is sent with the grade. disciplineList is replaced on every successful
     * fetch, so courses are never served from a stale grade.
     */
    private void getCourse(String pid){
        if(TextUtils.isEmpty(pid)){
            UtilToast.show("请先选择年级");
            return;
        }
        DisciplinePost courseDisciplinePost = new DisciplinePost(new AsyCallBack<List<DisciplineBean>>(){
            @Override
            public void onSuccess(String toast, int type, Object b, List<DisciplineBean> disciplineBeans) throws Exception {
                super.onSuccess(toast, type, b, disciplineBeans);
                disciplineList.clear();
                disciplineList.addAll(disciplineBeans);
                popupUtil.showCourseType(disciplineList, new PopupUtil.ChooseDisciplineListener() {
                    @Override
                    public void onChoose(String name, String id) {
                        setDisciplineTx(name,id);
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
        courseDisciplinePost.pid = pid;
        courseDisciplinePost.id = typeid;
        courseDisciplinePost.execute();
    }

    /**
     * Stores the course id and reloads from page 1. An empty name only closes out the tab
     * selection and keeps the old filter.
     */
    private void setDisciplineTx(String name,String typeid){
        resetLl();
        if(!TextUtils.isEmpty(name)){
            if(name.equals("全部课程")){
                ((TextView)data_ll_course.getChildAt(0)).setText("全部课程");
            }else {
                ((TextView)data_ll_course.getChildAt(0)).setText(name);
            }
            this.typeid = typeid;
            initData(0);
        }
    }

    private void showType(){
        popupUtil.showMoreType(typeList, new PopupUtil.ChooseDisciplineListener() {
            @Override
            public void onChoose(String name, String id) {
                setTypeTx(name,id);
            }
        }, new PopupUtil.PopupDismissListener() {
            @Override
            public void onDismiss() {
                resetLl();
            }
        });
    }

    /**
     * Choosing "全部" (all) restores the default "类型" (type) label instead of showing the choice's
     * own name. The chosen id still becomes file_type, and the list reloads.
     */
    private void setTypeTx(String name,String file_type){
        resetLl();
        if(!TextUtils.isEmpty(name)){
            if(name.equals("全部")){
                ((TextView)data_ll_type.getChildAt(0)).setText("类型");
            }else {
                ((TextView)data_ll_type.getChildAt(0)).setText(name);
            }
            this.file_type = file_type;
            initData(0);
        }
    }

    /**
     * Example: a three-entry array yields options with ids "0", "1" and "2". The check on size
     * keeps repeated taps from adding duplicates.
     */
    private void showMore(){
        if(more.size() == 0){
            String[] moreS = getResources().getStringArray(R.array.more_ziliao);
            for (int i=0;i<moreS.length;i++){
                DisciplineBean bean = new DisciplineBean();
                bean.id = ""+i;
                bean.title = moreS[i];

                more.add(bean);
            }
        }

        popupUtil.showMoreType(more, new PopupUtil.ChooseDisciplineListener() {
            @Override
            public void onChoose(String name, String id) {
                setMoreTx(name,id);
            }
        }, new PopupUtil.PopupDismissListener() {
            @Override
            public void onDismiss() {
                resetLl();
            }
        });
    }

    /**
     * The chosen index string becomes moreId, which is sent as gengduo on every later request.
     */
    private void setMoreTx(String name,String id){
        resetLl();
        if(!TextUtils.isEmpty(name)){
            ((TextView)data_ll_more.getChildAt(0)).setText(name);
            this.moreId = id;
            initData(0);
        }
    }

    /**
     * loadType is 0 for a fresh load, which resets paging to page 1, or 1 to fetch current_page, which
     * onLoadMore has already increased.
     */
    private void initData(int loadType){
        if(loadType == 0){
            current_page = 1;
            last_page = 1;
        }
        Log.e("DataBaseAct","pid :"+pid+"  typeid:"+typeid+"  file_type :"+file_type+"  moreid:"+moreId);
        ZiLiaoListPost ziLiaoListPost = new ZiLiaoListPost(new AsyCallBack<ZiLiaoListPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object b, ZiLiaoListPost.Info info) throws Exception {
                super.onSuccess(toast, type, b, info);
                // Paging values come from the server's reply, overriding the local counters.
                last_page = info.last_page;
                current_page = info.current_page;
                // Here type carries the loadType passed to execute. 0 replaces the list, 1 appends
                // the next page to it.
                if(type == 0){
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
                // Both refresh and load-more spinners are stopped in every case, and the empty
                // view is updated.
                super.onEnd(toast, type);
                dataEnd();
            }
        });
        // Every request carries all filters, the keyword and the page together, so changing one
        // filter keeps the others in force.
        ziLiaoListPost.file_type = file_type;
        ziLiaoListPost.typeid = typeid;
        ziLiaoListPost.gengduo = moreId;
        ziLiaoListPost.page = current_page;
        ziLiaoListPost.pid = pid;
        ziLiaoListPost.title = search;
        ziLiaoListPost.execute(loadType);
    }

    /**
     * The empty message follows the list contents. A failed load-more leaves earlier items in
     * place, so the empty message stays hidden.
     */
    private void dataEnd(){
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        if(list.size() == 0){
            tv_empty.setVisibility(View.VISIBLE);
        }else {
            tv_empty.setVisibility(View.GONE);
        }
    }
}
