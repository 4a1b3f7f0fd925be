/*
 * Search input screen for the bookcase that hands the chosen keyword back to its caller instead of
 * showing results itself. A keyword comes from the keyboard's search action, from either search
 * view, or from a tapped history entry. Each of these paths ends in goSearchResult, which returns
 * RESULT_OK with a "search" extra and finishes. Past keywords live in
 * BaseApplication.myPreferences, and the in-memory history list shown by the FlowLayoutAdapter is
 * updated alongside the stored list on every add or clear.
 */
package com.lc.sanjie.activity.home;

import android.app.Activity;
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
import com.lc.sanjie.view.cyflowlayoutlibrary.FlowLayout;
import com.lc.sanjie.view.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class BookCaseSearchActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.search_et)
    EditText search_et;
    @BoundView(isClick = true, value = R.id.search_ll_search)
    LinearLayout search_ll_search;
    @BoundView(isClick = true, value = R.id.search_ll_back)
    LinearLayout search_ll_back;
    @BoundView(isClick = true, value = R.id.search_iv_search)
    ImageView search_iv_search;

    @BoundView(R.id.search_history_fl)
    FlowLayout search_history_fl;
    @BoundView(isClick = true, value = R.id.search_iv_delete)
    ImageView search_iv_delete;

    /**
     * Replaced in setDataHistory by the stored list before the adapter is built; the cast there
     * requires getBookSearchHistoryList to return an ArrayList.
     */
    private ArrayList<String> history = new ArrayList<>();

    private FlowLayoutAdapter<String> flowLayoutAdapter_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_case_search);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; any other action
                // returns false so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSystemKeyBoard(BookCaseSearchActivity.this, search_et);
                    search();
                    return true;
                }
                return false;
            }
        });
//        flowLayoutAdapter-设置历史记录
        setDataHistory();
        // history was assigned just before this, so the adapter is built from the stored keywords
        // rather than the empty initial list.
        flowLayoutAdapter_history = new FlowLayoutAdapter<String>(history) {
            @Override
            public void bindDataToView(ViewHolder holder, int position, String data) {
                holder.setText(R.id.item_search_tv, data);
            }

            @Override
            public void onItemClick(int pos, String data) {
                // A tapped history entry is returned as is, without being stored again or moved to
                // the front.
                goSearchResult(data);
            }

            @Override
            public int getItemLayoutID(int position, String data) {
                return R.layout.item_search;
            }
        };
        search_history_fl.setAdapter(flowLayoutAdapter_history);
    }
    private void setDataHistory() {
        history = (ArrayList<String>) BaseApplication.myPreferences.getBookSearchHistoryList();
    }
    private void search() {
        String search = search_et.getText().toString();
        // Empty input shows a toast and stays on the screen; nothing is stored or returned.
        if (TextUtils.isEmpty(search)) {
            UtilToast.show("请输入搜索关键字");
            return;
        }
        // The keyword is stored and also put at index 0 so the newest shows first, e.g. [a, b]
        // plus c gives [c, a, b]; nothing here checks for an existing equal entry.
        BaseApplication.myPreferences.setBookCaseSearchHistory(search);
        history.add(0, search);
        flowLayoutAdapter_history.notifyDataSetChanged();
        goSearchResult(search);
    }
    private void goSearchResult(String search) {
        Intent intent = new Intent();
        intent.putExtra("search", search);
        // The caller reads the "search" extra in its result; the back view finishes without
        // setResult, which gives the caller RESULT_CANCELED.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before its action runs.
        hideSystemKeyBoard(this, search_et);
        switch (v.getId()) {
            case R.id.search_ll_back:
                finish();
                break;
            case R.id.search_iv_search:
            case R.id.search_ll_search:
                search();
                break;
            case R.id.search_iv_delete:
                // Stored history and the shown list are cleared together, so the next visit shows
                // the same empty list.
                BaseApplication.myPreferences.clearBookSearchHistory();
                history.clear();
                flowLayoutAdapter_history.notifyDataSetChanged();
                break;
        }
    }
}
