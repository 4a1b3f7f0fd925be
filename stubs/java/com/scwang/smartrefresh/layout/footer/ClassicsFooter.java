// Stand-in for the SmartRefreshLayout library (not served): a text footer showing the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Plain text only, unlike the library's ClassicsFooter, which also shows an arrow and a progress
 * image.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextColor(0xFF666666);
        onStateChanged(SmartRefreshLayout.STATE_NONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == SmartRefreshLayout.STATE_RELEASE) {
            setText("释放立即加载");
        } else if (state == SmartRefreshLayout.STATE_WORKING) {
            setText("正在加载...");
        } else if (state == SmartRefreshLayout.STATE_FINISHED) {
            setText("加载完成");
        } else {
            setText("上拉加载更多");
        }
    }
}
