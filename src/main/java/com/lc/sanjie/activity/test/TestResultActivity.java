/*
 * Shows the result of a test. onCreate reads over, leibie, id and type from the launching Intent,
 * sets up two six-column grids for wrong and right question entries, and sends one
 * TestOverListPost request. Its success callback fills in the scores, the time taken and both
 * grids. When over is 0 the screen is switched to a waiting-for-marking layout before the request
 * is sent and again after the data arrives. The two bottom buttons open CollectResolutionActivity
 * with this test id as parent, or reopen TestActivity and close this screen.
 */
package com.lc.sanjie.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.TestResultAdapter;
import com.lc.sanjie.conn.TestOverListPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class TestResultActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.title_bar_llyt_back)
    LinearLayout title_bar_llyt_back;

    @BoundView(R.id.test_result_tv_score_top)
    TextView test_result_tv_score_top;

    @BoundView(R.id.test_result_tv_time)
    TextView test_result_tv_time;

    @BoundView(R.id.test_result_ll_wait_marking)
    LinearLayout test_result_ll_wait_marking;

    @BoundView(R.id.test_result_ll_bottom)
    LinearLayout test_result_ll_bottom;
    @BoundView(isClick = true, value = R.id.test_result_bottom_left)
    TextView test_result_bottom_left;
    @BoundView(isClick = true, value = R.id.test_result_bottom_right)
    TextView test_result_bottom_right;

    @BoundView(R.id.test_result_tv_wrong)
    TextView test_result_tv_wrong;

    @BoundView(R.id.test_result_rv_wrong)
    RecyclerView test_result_rv_wrong;
    private TestResultAdapter adapterWrong;

    @BoundView(R.id.test_result_tv_right)
    TextView test_result_tv_right;

    @BoundView(R.id.test_result_rv_right)
    RecyclerView test_result_rv_right;
    private TestResultAdapter adapterRight;

    @BoundView(R.id.test_result_tv_score)
    TextView test_result_tv_score;

    /**
     * These two lists are the same objects handed to the adapters. setView appends to them with
     * addAll, so a second successful response would add entries after the first batch instead of
     * replacing it.
     */
    List<String> wrongList = new ArrayList<>();
    List<String> rightList = new ArrayList<>();
    /**
     * An over value of 0 selects the waiting-for-marking layout. leibie is only forwarded to the
     * request.
     */
    private int over = 0,leibie=0;
    private String id;
    /**
     * The "test" default is overwritten in onCreate by the Intent extra, which is null when the
     * launcher did not set it. The value is passed on unchanged when TestActivity is reopened.
     */
    private String type="test";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        over = getIntent().getIntExtra("over", 0);
        leibie = getIntent().getIntExtra("leibie", 0);
        id = getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");

        // Each grid row holds six question cells.
        test_result_rv_wrong.setLayoutManager(new GridLayoutManager(this, 6));
        adapterWrong = new TestResultAdapter(this);
        // Both grids use the same adapter class. Type 1 is given to the wrong-answer grid and type
        // 2 to the right-answer grid.
        adapterWrong.setType(1);
        test_result_rv_wrong.setAdapter(adapterWrong);
        adapterWrong.setList(wrongList);

        test_result_rv_right.setLayoutManager(new GridLayoutManager(this, 6));
        adapterRight = new TestResultAdapter(this);
        adapterRight.setType(2);
        test_result_rv_right.setAdapter(adapterRight);
        adapterRight.setList(rightList);

        // Hiding the grids before the request keeps them from showing, empty, while an unmarked
        // test's data is still loading.
        if (over == 0) {
            setWaitMarking();
        }

        // The request fields are copied from the Intent values just read, so they must be set
        // after those reads and before execute.
        testOverListPost.leibie = leibie;
        testOverListPost.id = id;
        testOverListPost.over = over;

        testOverListPost.execute();
    }

    /**
     * Instance field initializers run when the activity object is constructed, so this request
     * exists before onCreate configures and executes it.
     */
    private TestOverListPost testOverListPost = new TestOverListPost(new AsyCallBack<TestOverListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, TestOverListPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            setView(info);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure only the server's toast text is shown; the layout keeps whatever state
            // onCreate gave it.
            UtilToast.show(toast);
        }
    });

    /**
     * A null info leaves the screen unchanged. Otherwise every call fills both grids, so
     * info.wrong and info.right must be non-null lists for addAll. The counts are wrapped in font
     * tags and parsed by Html.fromHtml so only the number is coloured. For example, wrongnum 3
     * shows 错误题目(3) with the 3 in red.
     */
    private void setView(TestOverListPost.Info info) {
        if (info == null) return;
        test_result_tv_score_top.setText(info.content);
        test_result_tv_time.setText(info.yongshi);
        // The score gets the 分 suffix, so a content_list of 85 displays as 85分.
        test_result_tv_score.setText(info.content_list + "分");

        String wrongTitle = "错误题目(<font color=\"#fb4a45\">" + info.wrongnum + "</font>)";
        test_result_tv_wrong.setText(Html.fromHtml(wrongTitle));
        wrongList.addAll(info.wrong);
        adapterWrong.setList(wrongList);

        String rightTitle = "正确题目(<font color=\"#1bae5f\">" + info.truenum + "</font>)";
        test_result_tv_right.setText(Html.fromHtml(rightTitle));
        rightList.addAll(info.right);
        adapterRight.setList(rightList);

        // The wait-marking state is applied again here because the setText above overwrote the
        // "--" that onCreate placed in the top score.
        if (over == 0) {
            test_result_tv_score_top.setText("--");
            test_result_ll_wait_marking.setVisibility(View.VISIBLE);
            test_result_ll_bottom.setVisibility(View.GONE);
            test_result_tv_wrong.setVisibility(View.GONE);
            test_result_rv_wrong.setVisibility(View.GONE);
            test_result_tv_right.setVisibility(View.GONE);
            test_result_rv_right.setVisibility(View.GONE);
        }
    }

    private void setWaitMarking() {
        test_result_tv_score_top.setText("--");
        test_result_ll_wait_marking.setVisibility(View.VISIBLE);
        test_result_ll_bottom.setVisibility(View.GONE);
        test_result_tv_wrong.setVisibility(View.GONE);
        test_result_rv_wrong.setVisibility(View.GONE);
        test_result_tv_right.setVisibility(View.GONE);
        test_result_rv_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_llyt_back:
                finish();
                break;
            case R.id.test_result_bottom_left:
                // The extras are actType 2, an empty id and this test's id as partentid, the key
                // spelled as the receiving screen reads it.
                startVerifyActivity(CollectResolutionActivity.class, new Intent().putExtra("actType", 2).putExtra("id", "").putExtra("partentid", id));
                break;
            case R.id.test_result_bottom_right:
                // delete 1 and the original type are passed along. This screen then finishes, so
                // Back from the new test does not return to this result.
                startVerifyActivity(TestActivity.class, new Intent().putExtra("id", id).putExtra("delete", 1).putExtra("type", type));
                finish();
                break;
        }
    }
}
