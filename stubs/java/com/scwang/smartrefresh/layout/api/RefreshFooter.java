// Stand-in for the SmartRefreshLayout library (not served): a footer view shown below the content.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** One of the SmartRefreshLayout.STATE_* values. */
    void onStateChanged(int state);
}
