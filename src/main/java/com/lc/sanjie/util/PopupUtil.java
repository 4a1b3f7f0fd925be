/*
 * Builds and shows full-size popup windows for picking a question, a textbook grade, a subject, a
 * use/don't-use choice for a debits text, and a school stage with its class. Each choice is
 * reported through one of the nested callback interfaces. Each show method inflates a layout,
 * wires RecyclerView adapters or buttons, and marks selections by setting isSelect flags on beans.
 * It then anchors the window to the view given to the constructor. The window and its root view
 * sit in static fields, so every show call replaces the window that all click handlers dismiss.
 * onePos and list carry state from a show call into its handlers.
 */
package com.lc.sanjie.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.adapter.AnswerStatusAdapter;
import com.lc.sanjie.adapter.ChooseGradeAdapter;
import com.lc.sanjie.adapter.CouserClassLeftAdapter;
import com.lc.sanjie.adapter.CouserClassRightAdapter;
import com.lc.sanjie.adapter.DisciplineAdapter;
import com.lc.sanjie.adapter.MoreAdapter;
import com.lc.sanjie.modle.ClassBean;
import com.lc.sanjie.modle.DisciplineBean;
import com.lc.sanjie.modle.GradeBean;
import com.lc.sanjie.modle.GradeOneBean;
import com.lc.sanjie.modle.QuestionBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PopupUtil {
    private Context context;
    /**
     * Static, so shared by every PopupUtil instance; each show method overwrites both. Handlers
     * read mPopupWindow when clicked, so they dismiss the most recently created window, not
     * necessarily the one that built them.
     */
    private static View popupView;
    private static PopupWindow mPopupWindow;
    private View view;
    /**
     * Stage/class tree rebuilt by showGrade on each call and read by its item and confirm
     * handlers.
     */
    private List<GradeBean> list;
    /**
     * Index of the left-column entry in showCourseClass whose grades fill the right column;
     * right-column clicks index into list.get(onePos).grades, so it must match what the right
     * adapter shows.
     */
    private int onePos = 0;
    /**
     * view is the anchor for every popup, either for showAsDropDown or as the token for
     * showAtLocation.
     */
    public PopupUtil(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Shows questions in a six-column grid pinned to the bottom; tapping one reports its index and
     * closes the window. isCountDown is compared with equals, so it must be non-null.
     */
    public void showAnswerStatus(String isCountDown, List<QuestionBean> questionBeans, ChoosePosListener choosePosListener){
        popupView = View.inflate(context, R.layout.popup_answer_status, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = popupView.findViewById(R.id.popup_answer_status_ty_time);
        RelativeLayout close = popupView.findViewById(R.id.popup_answer_status_rl_close);
        RecyclerView rv = popupView.findViewById(R.id.popup_answer_status_rv);
        LinearLayout timeLL = popupView.findViewById(R.id.popup_answer_status_ll_time);
        // The unlimited-time label is the default; only the exact string "test" switches it to the
        // timed label.
        textView.setText("不限时");
        rv.setLayoutManager(new GridLayoutManager(context, 6));
        if (isCountDown.equals("test")){
            textView.setText("限时");
        }
        AnswerStatusAdapter adapter = new AnswerStatusAdapter(context);
        rv.setAdapter(adapter);
        adapter.setList(questionBeans);
        adapter.setOnItemClickListener(new AnswerStatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // choosePosListener is called without a null check, so callers must pass one; it
                // runs before the window is dismissed.
                choosePosListener.onChoose(pos);
                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        // Outside touches do not close this window; the close button and item taps dismiss it.
        mPopupWindow.setOutsideTouchable(false);
        // Bottom gravity with zero offsets; size stays MATCH_PARENT from the constructor.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 课程课本
     * @param list
     * @param chooseGradeListener
     * @param popupDismissListener
     */
    public void showCourseClass(final List<GradeOneBean> list, final ChooseGradeListener chooseGradeListener, final PopupDismissListener popupDismissListener) {
        // Two-level picker: left column lists top-level entries, right column shows the grades of
        // the selected entry in three columns.
        popupView = View.inflate(context, R.layout.popup_couser_class, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvLeft = popupView.findViewById(R.id.rv_left);
        RecyclerView rvRight = popupView.findViewById(R.id.rv_right);
        rvLeft.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvRight.setLayoutManager(new GridLayoutManager(context, 3));
        CouserClassLeftAdapter couserClassLeftAdapter = new CouserClassLeftAdapter(context);
        rvLeft.setAdapter(couserClassLeftAdapter);
        couserClassLeftAdapter.setList(list);
        final CouserClassRightAdapter  rightAdapter = new CouserClassRightAdapter(context);
        rvRight.setAdapter(rightAdapter);
        // Takes the first entry flagged isSelect as the starting left selection and shows its
        // grades. If none is flagged, the right column stays empty and onePos keeps its earlier
        // value (0 on a new instance).
        for (GradeOneBean gradeOneBean : list) {
            if (gradeOneBean.isSelect) {
                rightAdapter.setList(gradeOneBean.grades);
                onePos = list.indexOf(gradeOneBean);
                break;
            }
        }
        couserClassLeftAdapter.setOnItemClickListener(new CouserClassLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Clear every flag, then set the tapped one, so exactly one left entry is flagged
                // afterwards.
                for (GradeOneBean gradeOneBean : list) {
                    gradeOneBean.isSelect = false;
                }
                onePos = pos;
                list.get(pos).isSelect = true;
                // Switching entries only swaps the right list; grade flags are left as they are
                // until a grade is tapped.
                rightAdapter.setList(list.get(pos).grades);
                couserClassLeftAdapter.notifyDataSetChanged();
            }
        });

        rightAdapter.setOnItemClickListener(new CouserClassRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Clears grade flags under every left entry, not just the current one, so at most
                // one grade in the whole tree stays selected. Example: a grade under entry 0 was
                // selected; user opens entry 2 and taps index 1 — entry 0's grade is cleared and
                // entry 2's grades[1] is set.
                setFalse(list);
                list.get(onePos).grades.get(pos).isSelect = true;
                if (chooseGradeListener != null) {
                    chooseGradeListener.onChoose(list.get(onePos).grades.get(pos).title, list.get(onePos).grades.get(pos).id);
                }

                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Fires on every dismissal, including the one right after a grade tap, so
        // popupDismissListener runs after chooseGradeListener in that path.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupDismissListener != null) {
                    popupDismissListener.onDismiss();
                }
            }
        });
        // 可以设置点击外部区域是否需要让PopupWindow消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        // Clipping is disabled only in this method, letting the window extend past the screen
        // edges.
        mPopupWindow.setClippingEnabled(false);
        // Unlike showCourseType and showMoreType, touching outside does not dismiss this window.
        mPopupWindow.setOutsideTouchable(false);
        // On API 24+, height is set to the screen space below the anchor's visible bottom.
        // Example: 1920 px screen, anchor bottom at 300 → height 1620. Older versions keep the
        // MATCH_PARENT height.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopupWindow.setHeight(h);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * 我的课程公用学科
     * @param listBean
     * @param chooseDisciplineListener
     * @param popupDismissListener
     */
    public void showCourseType(final List<DisciplineBean> listBean, final ChooseDisciplineListener chooseDisciplineListener, final PopupDismissListener popupDismissListener) {
        // Four-column subject grid; a tap reports the bean's title and id and closes the window,
        // without changing any isSelect flags.
        popupView = View.inflate(context, R.layout.popup_couser_type, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvRight = popupView.findViewById(R.id.rv_right);
        rvRight.setLayoutManager(new GridLayoutManager(context, 4));
        DisciplineAdapter disciplineAdapter = new DisciplineAdapter(context);
        rvRight.setAdapter(disciplineAdapter);
        disciplineAdapter.setList(listBean);
        disciplineAdapter.setOnItemClickListener(new DisciplineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (chooseDisciplineListener != null) {
                    chooseDisciplineListener.onChoose(listBean.get(pos).title, listBean.get(pos).id);
                }
                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupDismissListener != null) {
                    popupDismissListener.onDismiss();
                }
            }
        });
        // 可以设置点击外部区域是否需要让PopupWindow消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        // Touching outside dismisses the window, which also triggers popupDismissListener, but no
        // subject is reported.
        mPopupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopupWindow.setHeight(h);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * 更多学科
     * @param list
     * @param chooseDisciplineListener
     * @param popupDismissListener
     */
    public void showMoreType(final List<DisciplineBean> list, final ChooseDisciplineListener chooseDisciplineListener, final PopupDismissListener popupDismissListener) {
        // Uses the same layout as showCourseType with MoreAdapter. A tap also moves the isSelect
        // flag to the tapped bean, so the caller's list keeps the choice for the next show.
        popupView = View.inflate(context, R.layout.popup_couser_type, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvRight = popupView.findViewById(R.id.rv_right);
        rvRight.setLayoutManager(new GridLayoutManager(context, 4));
        MoreAdapter adapter = new MoreAdapter(context);
        rvRight.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemClickListener(new MoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Clear all, then set one, leaving exactly one bean flagged before the listener is
                // called.
                for (DisciplineBean disciplineBean : list) {
                    disciplineBean.isSelect = false;
                }
                list.get(pos).isSelect = true;
                if (chooseDisciplineListener != null) {
                    chooseDisciplineListener.onChoose(list.get(pos).title, list.get(pos).id);
                }
                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupDismissListener != null) {
                    popupDismissListener.onDismiss();
                }
            }
        });
        // 可以设置点击外部区域是否需要让PopupWindow消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopupWindow.setHeight(h);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * Resets isSelect on every grade of every entry. The entries' own isSelect flags are left
     * untouched.
     */
    private void setFalse(List<GradeOneBean> list) {
        for (int i = 0; i < list.size(); i++) {
            for (GradeOneBean.Grade g : list.get(i).grades) {
                g.isSelect = false;
            }
        }
    }

    /**
     * 选择使用学力
     * @param debits
     * @param useXueLi
     */
    public void showChooseDebits(final String debits, final UseXueLi useXueLi) {
        // Two text buttons: the first shows debits after a fixed prefix and reports true, the
        // second reports false; both then dismiss. An outside touch dismisses with no callback.
        popupView = View.inflate(context, R.layout.popup_choose_debits, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView use = popupView.findViewById(R.id.debits_use);
        use.setText("使用" + debits);
        TextView unUse = popupView.findViewById(R.id.debits_un_use);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useXueLi != null) {
                    useXueLi.useOrNot(true);
                }
                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        unUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useXueLi != null) {
                    useXueLi.useOrNot(false);
                }
                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopupWindow.setHeight(h);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * 选择年级班级
     * @param chooseClassListener
     */
    public void showGrade(final ChooseClassListener chooseClassListener) {
        // Stage/class picker pinned to the bottom. The tree is rebuilt from getGrade on each call,
        // so earlier picks are not carried over.
        popupView = View.inflate(context, R.layout.popup_grade, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView sure = popupView.findViewById(R.id.grade_sure);
        TextView cancel = popupView.findViewById(R.id.grade_cancel);
        RecyclerView rvGrade = popupView.findViewById(R.id.rv_grade);
        rvGrade.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final ChooseGradeAdapter chooseGradeAdapter = new ChooseGradeAdapter(context);
        rvGrade.setAdapter(chooseGradeAdapter);
        list = getGrade();
        chooseGradeAdapter.setList(list);
        chooseGradeAdapter.setOnItemClickListener(new ChooseGradeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int pos2) {
                Log.e("PopupUtil", "pos :" + pos + "  pos2 :" + pos2);
                for (GradeBean gradeBean : list) {
                    gradeBean.setSelect(false);
                    for (ClassBean classBean : gradeBean.getList()) {
                        classBean.setSelect(false);
                    }
                }
                list.get(pos).setSelect(true);
                list.get(pos).getList().get(pos2).setSelect(true);
                chooseGradeAdapter.notifyDataSetChanged();
            }
        });

        // Cancel only dismisses; chooseClassListener is not called.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenates the first flagged stage's name with its first flagged class's name,
                // with no separator. Example: pos 1, pos2 2 yields the second stage's name
                // followed by its third class's name. It yields an empty string if no stage is
                // flagged.
                String result = "";
                for (GradeBean gradeBean : list) {
                    if (gradeBean.isSelect()) {
                        result =  result + gradeBean.getGradeName();
                        for(ClassBean classBean : gradeBean.getList()) {
                            if (classBean.isSelect()) {
                                result =  result + classBean.getClassName();
                                break;
                            }
                        }
                        break;
                    }
                }
                if (chooseClassListener != null) {
                    chooseClassListener.onChoose(result);
                }

                if (mPopupWindow != null&&mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // 可以设置点击外部区域是否需要让PopupWindow消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        // Outside touches do not close it; only cancel or confirm does.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fixed tree of three stages: the first has six classes, the other two have three each. Every
     * ClassBean is a separate object, so flags never leak between stages. The first stage and its
     * first class start selected, so confirming without tapping reports those two names.
     */
    private List<GradeBean> getGrade() {
        List<GradeBean> list = new ArrayList<>();
        GradeBean bean1 = new GradeBean();
        bean1.setGradeName("小学");
        bean1.setSelect(true);

        GradeBean bean2 = new GradeBean();
        bean2.setGradeName("初中");

        GradeBean bean3 = new GradeBean();
        bean3.setGradeName("高中");

        ClassBean c11 = new ClassBean();
        c11.setClassName("一年级");
        c11.setSelect(true);
        ClassBean c12 = new ClassBean();
        c12.setClassName("二年级");

        ClassBean c13 = new ClassBean();
        c13.setClassName("三年级");

        ClassBean c14 = new ClassBean();
        c14.setClassName("四年级");

        ClassBean c15 = new ClassBean();
        c15.setClassName("五年级");

        ClassBean c16 = new ClassBean();
        c16.setClassName("六年级");

        List<ClassBean> cList1 = new ArrayList<>();
        cList1.add(c11);
        cList1.add(c12);
        cList1.add(c13);
        cList1.add(c14);
        cList1.add(c15);
        cList1.add(c16);

        bean1.setList(cList1);

        List<ClassBean> cList2 = new ArrayList<>();
        ClassBean c21 = new ClassBean();
        c21.setClassName("一年级");
        ClassBean c22 = new ClassBean();
        c22.setClassName("二年级");

        ClassBean c23 = new ClassBean();
        c23.setClassName("三年级");
        cList2.add(c21);
        cList2.add(c22);
        cList2.add(c23);

        bean2.setList(cList2);

        List<ClassBean> cList3 = new ArrayList<>();
        ClassBean c31 = new ClassBean();
        c31.setClassName("一年级");
        ClassBean c32 = new ClassBean();
        c32.setClassName("二年级");

        ClassBean c33 = new ClassBean();
        c33.setClassName("三年级");
        cList3.add(c31);
        cList3.add(c32);
        cList3.add(c33);

        bean3.setList(cList3);

        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        return list;
    }

    /**
     * 选择年级
     */
    public interface ChooseGradeListener {
        /**
         * Receives the title and id of the tapped right-column grade.
         */
        void onChoose(String grade, String id);
    }

    /**
     * 选择题目位置
     */
    public interface ChoosePosListener {
        /**
         * pos is the position tapped in the grid, as given by AnswerStatusAdapter.
         */
        void onChoose(int pos);
    }

    /**
     * 选择学科
     */
    public interface ChooseDisciplineListener {
        void onChoose(String discipline, String id);
    }

    /**
     * 是否使用学力
     */
    public interface UseXueLi {
        /**
         * true from the use button, false from the other.
         */
        void useOrNot(boolean isUse);
    }

    /**
     * 选择年级班级
     */
    public interface ChooseClassListener {
        /**
         * Receives the concatenated stage and class names built on confirm; may be empty.
         */
        void onChoose(String classData);
    }

    public interface PopupDismissListener {
        /**
         * Called on every dismissal of windows from showCourseClass, showCourseType and
         * showMoreType; the other show methods never call it.
         */
        void onDismiss();
    }


}
