/*
 * Runs a four-tab learning screen: four clickable rows act as tabs, each paired by position with a
 * child fragment shown in the learn_content container. At start only the first fragment is added.
 * Each later tap sets index and calls showTab, which hides the shown fragment, adds the chosen one
 * on its first visit, shows it and moves the selected state between rows. index holds the
 * requested tab and currentTabIndex the one on screen; showTab makes them equal again.
 */
package com.lc.sanjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.fragment.learn.ClassScheduleFragment;
import com.lc.sanjie.fragment.learn.LearnCloudsFragment;
import com.lc.sanjie.fragment.learn.LearnInfoFragment;
import com.lc.sanjie.fragment.learn.LearnOffLineFragment;
import com.zcx.helper.bound.BoundView;

public class LearnFragment extends BaseFragment implements View.OnClickListener {


    @BoundView(R.id.title_bar_txt_title)
   TextView title_bar_txt_title;
    @BoundView(isClick = true, value = R.id.learn_ll_schedule)
    LinearLayout learn_ll_schedule;
    @BoundView(isClick = true, value = R.id.learn_ll_clouds)
    LinearLayout learn_ll_clouds;
    @BoundView(isClick = true, value = R.id.learn_ll_off_line)
    LinearLayout learn_ll_off_line;
    @BoundView(isClick = true, value = R.id.learn_ll_info)
    LinearLayout learn_ll_info;

    private ClassScheduleFragment classScheduleFragment;
    private LearnCloudsFragment learnCloudsFragment;
    private LearnOffLineFragment learnOffLineFragment;
    private LearnInfoFragment learnInfoFragment;
    private Fragment[] fragments;
    /**
     * Used only for the initial add; a committed transaction cannot be reused, so showTab begins a
     * fresh one each time.
     */
    private FragmentTransaction transaction;

    /**
     * The tab a click asks for; compared against currentTabIndex in showTab.
     */
    private int index=0;
    /**
     * The tab whose fragment is showing; starts at 0 to match the fragment added in initView.
     */
    private int currentTabIndex = 0;
    /**
     * Parallel to fragments: position i is the row for fragments[i].
     */
    private View mTabs[];


    @Override
    protected int layoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title_bar_txt_title.setText("学习");
        initView();
    }

    private void initView() {
        // Takes the hosting activity's fragment manager, so the tab fragments live there; the
        // removal loop below scans that same manager.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTabs = new View[4];
        mTabs[0] = learn_ll_schedule;
        mTabs[1] = learn_ll_clouds;
        mTabs[2] = learn_ll_off_line;
        mTabs[3] = learn_ll_info;
        mTabs[0].setSelected(true);

        classScheduleFragment =new ClassScheduleFragment();

        learnCloudsFragment =new LearnCloudsFragment();
        learnOffLineFragment=new LearnOffLineFragment();
        learnInfoFragment =new LearnInfoFragment();


        // Order must match mTabs and the index values set in onClick.
        fragments = new Fragment[] {
               classScheduleFragment, learnCloudsFragment,
                 learnOffLineFragment, learnInfoFragment
        };


        // Only the first tab is added at start, and it matches currentTabIndex and index being 0
        // and mTabs[0] being selected. Tab fragments that an earlier pass added (the activity was
        // recreated, or this view rebuilt) are removed in the same transaction first, so none
        // lies beside the new ones.
        for (Fragment added : getActivity().getSupportFragmentManager().getFragments()) {
            // Any fragment sitting in the learn_content container is removed, whichever tab it
            // belongs to.
            if (added.getId() == R.id.learn_content) transaction.remove(added);
        }
        transaction.add(R.id.learn_content, classScheduleFragment)
                .show(classScheduleFragment).commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.learn_ll_schedule:
                // Example: tapping learn_ll_off_line while tab 0 shows sets index 2; showTab hides
                // fragments[0], adds fragments[2] if needed, shows it and ends with
                // currentTabIndex 2.
                index = 0;
                showTab(false);
                break;
            case R.id.learn_ll_clouds:
                index = 1;
                showTab(false);
                break;
            case R.id.learn_ll_off_line:
                index = 2;
                showTab(false);
                break;
            case R.id.learn_ll_info:
                index = 3;
                showTab(false);
                break;
            default:
                // index is left as it was, so showTab runs no transaction and only reapplies the
                // row selection.
                showTab(false);
                break;
        }
    }

    private void showTab(boolean isFirst) {


        // Tapping the tab already shown skips the transaction entirely.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getActivity().getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // A fragment is added only on its first visit; later visits just show it again.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.learn_content, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        // Clearing before setting means that when both indexes are equal the row still ends
        // selected.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);

        currentTabIndex = index;

    }


}
