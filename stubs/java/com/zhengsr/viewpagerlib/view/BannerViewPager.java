// Stand-in for the viewpagerlib library (not served): an endless banner. Each data item gets a page
// inflated from the item layout and filled by PageHelperListener.bindView; a tap on a page calls
// onItemClick; startAnim() turns to the next page every 3 seconds while the pager is on screen and
// not being touched; an added CircleIndicator follows the current item.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {

    private static final long INTERVAL = 3000;
    /** Copies of the item list laid end to end, so the banner can keep turning one way. */
    private static final int LOOPS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };
    private List<?> items = new ArrayList<>();
    private int startPosition;
    private CircleIndicator indicator;
    private boolean animating;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null && !items.isEmpty()) {
                    indicator.setCurrent(position % items.size());
                }
            }
        });
    }

    /** The item shown first (or shown now, if the items are already set). */
    public void setCurrentPosition(int position) {
        startPosition = position;
        if (!items.isEmpty()) {
            setCurrentItem(firstItem(), false);
        }
    }

    public void addIndicator(CircleIndicator indicator) {
        this.indicator = indicator;
        indicator.setCount(items.size());
        if (!items.isEmpty()) {
            indicator.setCurrent(getCurrentItem() % items.size());
        }
    }

    public void startAnim() {
        animating = true;
        handler.removeCallbacks(turn);
        if (isAttachedToWindow()) {
            handler.postDelayed(turn, INTERVAL);
        }
    }

    public <T> void setPageListener(final int layoutId, final List<T> data, final PageHelperListener<T> listener) {
        items = data;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size() > 1 ? data.size() * LOOPS : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int index = position % data.size();
                final T item = data.get(index);
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.bindView(page, item, index);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, item, index);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (!data.isEmpty()) {
            setCurrentItem(firstItem(), false);
        }
        if (indicator != null) {
            indicator.setCount(data.size());
            if (!data.isEmpty()) {
                indicator.setCurrent(getCurrentItem() % data.size());
            }
        }
    }

    /** The adapter position of startPosition in the middle copy of the items. */
    private int firstItem() {
        int size = items.size();
        if (size <= 1) {
            return 0;
        }
        return size * (LOOPS / 2) + startPosition % size;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (animating) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turn);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAnim();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
