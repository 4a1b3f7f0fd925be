// Stand-in for the SmartRefreshLayout library (not served): a text header showing the refresh state
// and, once a refresh has finished, the time of the last update in the given format.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.util.Date;

/**
 * Plain text only, unlike the library's ClassicsHeader, which also shows an arrow and a progress
 * image and the last update time by default. Here that time appears only after setTimeFormat and a
 * finished refresh.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    private DateFormat timeFormat;
    private Date lastUpdate;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextColor(0xFF666666);
        onStateChanged(SmartRefreshLayout.STATE_NONE);
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        String text;
        if (state == SmartRefreshLayout.STATE_RELEASE) {
            text = "释放立即刷新";
        } else if (state == SmartRefreshLayout.STATE_WORKING) {
            text = "正在刷新...";
        } else if (state == SmartRefreshLayout.STATE_FINISHED) {
            text = "刷新完成";
            lastUpdate = new Date();
        } else {
            text = "下拉刷新";
        }
        if (timeFormat != null && lastUpdate != null) {
            text += "\n" + timeFormat.format(lastUpdate);
        }
        setText(text);
    }
}
