/*
 * Search screen with two tag clouds: hot keywords from the server and this user's history from
 * BaseApplication.myPreferences. onCreate wires the keyboard search action, builds one
 * FlowLayoutAdapter per list, loads the history and then sends HotListPost. A tapped tag or a
 * typed keyword opens SearchResultActivity with the "search" extra. A typed search is saved to the
 * preferences and placed first in the visible history, and the delete icon clears both.
 */
package com.lc.sanjie.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.HotListPost;
import com.lc.sanjie.view.cyflowlayoutlibrary.FlowLayout;
import com.lc.sanjie.view.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private FlowLayoutAdapter<String> flowLayoutAdapter_hot;
    private FlowLayoutAdapter<String> flowLayoutAdapter_history;

    @BoundView(isClick = true, value = R.id.search_ll_back)
    LinearLayout search_ll_back;
    @BoundView(isClick = true, value = R.id.search_ll_search)
    LinearLayout search_ll_search;
    @BoundView(R.id.search_et)
    EditText search_et;
    @BoundView(isClick = true, value = R.id.search_iv_search)
    ImageView search_iv_search;
    @BoundView(R.id.search_hot_fl)
    FlowLayout search_hot_fl;
    @BoundView(R.id.search_history_fl)
    FlowLayout search_history_fl;
    @BoundView(isClick = true, value = R.id.search_iv_delete)
    ImageView search_iv_delete;

    /**
     * The adapters keep these list instances, so updates change their contents in place and then
     * notify.
     */
    private ArrayList<String> hot = new ArrayList<>();
    private ArrayList<String> history = new ArrayList<>();


    private HotListPost hotListPost = new HotListPost(new AsyCallBack<List<String>>() {
        @Override
        public void onSuccess(String toast, int type, Object object, List<String> list) throws Exception {
            super.onSuccess(toast, type, object, list);

            // Contents are replaced rather than the field reassigned, since flowLayoutAdapter_hot
            // still refers to this list.
            hot.clear();
            hot.addAll(list);

            flowLayoutAdapter_hot.notifyDataSetChanged();

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled and consumed; any other action is
                // passed back to the system by returning false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    hideSystemKeyBoard(SearchActivity.this, search_et);
                    search();

                    return true;
                }

                return false;
            }
        });

        flowLayoutAdapter_hot = new FlowLayoutAdapter<String>(hot) {

            @Override
            public int getItemLayoutID(int position, String s) {
                return R.layout.item_search;
            }

            @Override
            public void bindDataToView(ViewHolder holder, int position, String s) {
                holder.setText(R.id.item_search_tv, s);
            }

            @Override
            public void onItemClick(int position, String s) {
                goSearchResult(s);
            }
        };
        search_hot_fl.setAdapter(flowLayoutAdapter_hot);

        // Must run before the history adapter is built, because it swaps the history field for the
        // stored list and the adapter keeps whatever instance the field holds at that moment.
        setDataHistory();
        flowLayoutAdapter_history = new FlowLayoutAdapter<String>(history) {
            @Override
            public int getItemLayoutID(int position, String s) {
                return R.layout.item_search;
            }

            @Override
            public void bindDataToView(ViewHolder holder, int position, String s) {
                holder.setText(R.id.item_search_tv, s);

            }

            @Override
            public void onItemClick(int position, String s) {
                goSearchResult(s);
            }
        };
        search_history_fl.setAdapter(flowLayoutAdapter_history);

        // Sent last, after flowLayoutAdapter_hot exists, because its success callback notifies
        // that adapter.
        hotListPost.execute();

    }


    private void setDataHistory() {
        // Replaces the empty list from the field initializer with the list the preferences return.
        history = (ArrayList) BaseApplication.myPreferences.getSearchHistoryList();
    }

    private void search() {
        String keyword = search_et.getText().toString();
        // An empty box shows a prompt and returns, so nothing is saved and no result page opens.
        if (TextUtils.isEmpty(keyword)) {
            UtilToast.show("请输入搜索关键字");
            return;
        }

        // Saved in storage and also put at index 0 of the local list, so the newest keyword is
        // shown first without reloading; searching a word already present adds it to the local
        // list again.
        BaseApplication.myPreferences.setSearchHistory(keyword);

        history.add(0, keyword);
        flowLayoutAdapter_history.notifyDataSetChanged();

        goSearchResult(keyword);
    }

    private void goSearchResult(String keyword) {
        // Hot tags, history tags and typed searches all pass their keyword here as the "search"
        // extra.
        startVerifyActivity(SearchResultActivity.class, new Intent().putExtra("search", keyword));
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden before any click is handled, including back and delete.
        hideSystemKeyBoard(this, search_et);

        switch (view.getId()) {
            case R.id.search_ll_back:

                finish();
                break;
            case R.id.search_ll_search:
            case R.id.search_iv_search:

                search();
                break;
            case R.id.search_iv_delete:

                // Clears the stored history and then the shown one in place, so the adapter's list
                // empties and the cloud redraws with no tags.
                BaseApplication.myPreferences.clearSearchHistory();
                history.clear();
                flowLayoutAdapter_history.notifyDataSetChanged();
                break;
        }
    }
}
