/*
 * A ViewPager whose height follows the content of the page currently shown, with optional swipe
 * blocking. Pages register their root views under fixed codes with setObjectForPosition.
 * resetHeight tells the pager which code the current page has, or records an externally measured
 * minimum height for a code. Each call requests layout, and onMeasure then sizes the pager from
 * the current page, or from the tallest child when no page is known.
 */
package com.lc.sanjie.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程详情的ViewPager：高度随当前页的内容变化（放在NestedScrollView里 wrap_content），可关闭左右滑动。
 * 每个页面用自己的编号（0大纲 1简介 2教师 3评价 4云课堂/相关课程 5包含课程）登记根View，
 * resetHeight 告诉它当前显示的是哪个编号的页面。
 */
public class CourserViewPager extends ViewPager {

    /**
     * When false, both touch interception and touch handling return false, so swipes pass through
     * to other views.
     */
    private boolean scrollable = true;
    /** 页面编号 -> 页面根View */
    private Map<Integer, View> objects = new HashMap<>();
    /** 页面编号 -> 外部量好的高度（如网页内容高度） */
    private Map<Integer, Integer> heights = new HashMap<>();
    /** 当前显示页面的编号，-1 表示还没有指定 */
    private int current = -1;

    public CourserViewPager(Context context) {
        super(context);
    }

    public CourserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * 登记某个编号页面的根View
     */
    public void setObjectForPosition(View view, int position) {
        // The position argument is the page code, not an adapter position.
        objects.put(position, view);
        requestLayout();
    }

    /**
     * 第 position 页显示的是编号 index 的页面：是当前页时按它的内容重设高度
     */
    public void resetHeight(int position, int index) {
        // Only a call for the adapter page now on screen changes current. Calls for off-screen
        // pages just trigger layout.
        if (position == getCurrentItem()) {
            current = index;
        }
        requestLayout();
    }

    /**
     * 给编号 index 的页面一个量好的高度（网页内容高度），该页面显示时至少这么高
     */
    public void resetHeight(int position, int index, int height) {
        // The position argument is not used here; the height is keyed by the page code.
        heights.put(index, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // With current -1 or an unregistered code, nothing is found, so the tallest-child path
        // runs.
        View view = objects.get(current);
        if (view != null) {
            // Measured with an unspecified height so the page reports its full content height.
            view.measure(widthMeasureSpec, unspecified);
            height = view.getMeasuredHeight();
        } else {
            // 当前页还没登记：取最高的页面
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, unspecified);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        Integer given = heights.get(current);
        // For example, content measuring 800 with a given height of 1200 yields 1200, while a
        // given height of 600 keeps 800.
        if (given != null && given > height) {
            height = given;
        }
        // A height of 0 leaves the parent's measure spec untouched.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
