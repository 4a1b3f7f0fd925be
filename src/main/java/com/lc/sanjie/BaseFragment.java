/*
 * A base fragment that delays subclass view setup until the view exists and the fragment is
 * visible to the user, as happens with pages in a ViewPager. Both onViewCreated and
 * setUserVisibleHint call lazyLoad, and whichever arrives second triggers lazyInitView once.
 * onDestroyView clears the flags, so a recreated view loads again. The title-bar helpers search
 * the hosting activity's layout through getActivity(), which throws if the fragment is detached.
 */
package com.lc.sanjie;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcx.helper.fragment.AppV4Fragment;

public abstract class BaseFragment extends AppV4Fragment {
    public Context mContext;
    public Activity mActivity;
    /**
     * Together these flags gate lazyLoad; view holds the view from onViewCreated so that a later
     * visibility change can pass it along.
     */
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;
    private View view;

    /**
     * Runs at most once per created view. It receives savedInstanceState only when onViewCreated
     * is the trigger, and null when a visibility change triggers it.
     */
    public abstract void lazyInitView(View view, Bundle savedInstanceState);

    /**
     * 布局文件ID
     *
     * @return 布局文件ID
     */
    @Override
    protected int layoutId() {
        // Returns 0 by default; subclasses override it to supply their layout resource.
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast assumes the fragment is attached to an Activity; any other Context type throws
        // ClassCastException.
        this.mActivity = (Activity) context;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isCreated = true;
        this.view = view;
        lazyLoad(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists. In that case view is null, but isCreated is
        // false, so lazyLoad does nothing yet.
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad(view, null);
    }

    // 页面可见且视图已创建时只加载一次
    private void lazyLoad(View view, Bundle savedInstanceState) {
        // For example, if hint true arrives first, nothing runs; onViewCreated then triggers the
        // load. A later hint of false and then true does not reload, because hasLoaded is already
        // true.
        if (isVisibleToUser && !hasLoaded && isCreated) {
            lazyInitView(view, savedInstanceState);
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next onViewCreated plus visibility run lazyInitView again
        // on the new view.
        isCreated = false;
        hasLoaded = false;
    }

    /**
     * 隐藏系统键盘
     *
     * @param context
     * @param view
     */
    public static void hideSystemKeyBoard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up the title in the activity's layout, not the fragment's, so the activity must
     * contain the title bar.
     */
    public void setTitle(String str) {
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_title)).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_title)).setText(str);
    }

    public void setTitleColors(int color) {
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_title)).setTextColor(color);
    }

    public void setTitleGone() {
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_title)).setVisibility(View.GONE);
    }

    public void setRight(View.OnClickListener onClickListener) {
        ((ImageView) getActivity().findViewById(R.id.title_bar_img_right)).setVisibility(View.VISIBLE);
        ((RelativeLayout) getActivity().findViewById(R.id.title_bar_btn_right)).setOnClickListener(onClickListener);
    }

    public void setRightImg(int ImgRes) {
        ((ImageView) getActivity().findViewById(R.id.title_bar_img_right)).setImageResource((ImgRes));
        ((ImageView) getActivity().findViewById(R.id.title_bar_img_right)).setVisibility(View.VISIBLE);
    }

    public void setRightGone() {
        ((LinearLayout) getActivity().findViewById(R.id.title_bar_llyt_right)).setVisibility(View.GONE);
    }

    /**
     * Hides the icon button and shows a text label with its own listener instead.
     */
    public void setRightTitle(String title, View.OnClickListener onClickListener) {
        ((RelativeLayout) getActivity().findViewById(R.id.title_bar_btn_right)).setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_right)).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_right)).setText(title);
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_right)).setOnClickListener(onClickListener);
    }

    public void setRightTitle(String title) {
        ((RelativeLayout) getActivity().findViewById(R.id.title_bar_btn_right)).setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_right)).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.title_bar_txt_right)).setText(title);
    }
}
