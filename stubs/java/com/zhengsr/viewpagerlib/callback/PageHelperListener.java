// Stand-in for the viewpagerlib library (not served): fills one banner page from its data item.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public abstract class PageHelperListener<T> {

    /** Called once for each page view inflated from the item layout. */
    public abstract void bindView(View view, T data, int position);

    /** Called when a page is tapped (and the tap is not taken by a view inside it). */
    public void onItemClick(View view, T data, int position) {
    }
}
