// Stand-in for the com.zcx.helper app framework (not served): the base fragment.
package com.zcx.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * Inflates layoutId(), scales it to the screen and binds the @BoundView fields.
 */
public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId(), container, false);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        }
        BoundViewHelper.boundView(this, view);
        return view;
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(getActivity(), cls));
    }
}
