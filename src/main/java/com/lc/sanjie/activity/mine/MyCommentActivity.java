/*
 * Shows the user's review of one order together with the administrator's reply. onCreate reads the
 * order number from the launching intent, puts it on evaluateListPost and executes the request. A
 * successful reply is passed to setView, which fills the views from the first returned entry. A
 * failure only shows a toast.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.EvaluateListPost;
import com.lc.sanjie.modle.EvaluateBean;
import com.lc.sanjie.util.TimeUtils;
import com.lc.sanjie.view.RatingBar;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class MyCommentActivity extends BaseActivity {

    @BoundView(R.id.my_comment_tv_time)
    TextView my_comment_tv_time;
    @BoundView(R.id.my_comment_rat)
    RatingBar my_comment_rat;
    @BoundView(R.id.my_comment_tv_comment)
    TextView my_comment_tv_comment;
    @BoundView(R.id.my_comment_tv_back_name)
    TextView my_comment_tv_back_name;
    @BoundView(R.id.my_comment_tv_back_content)
    TextView my_comment_tv_back_content;
    @BoundView(R.id.my_comment_tv_back_time)
    TextView my_comment_tv_back_time;
    @BoundView(R.id.my_comment_ll)
    LinearLayout my_comment_ll;

    private String order_number;

    private EvaluateListPost evaluateListPost=new EvaluateListPost(new AsyCallBack<EvaluateListPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, EvaluateListPost.Info data) throws Exception {
            super.onSuccess(toast, what, rawData, data);
            setView(data);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        setBack();
        setTitle("我的评价");
        // If the intent carries no such extra, getStringExtra returns null and the request is sent
        // with a null order number.
        order_number = getIntent().getStringExtra("order_number");
        evaluateListPost.order_number = order_number;
        evaluateListPost.execute();
    }

    /**
     * Only list element 0 is used. A null reply or an empty list returns early and leaves the
     * views as the layout defines them.
     */
    private void setView(EvaluateListPost.Info data) {
        if (data == null || data.list.size() == 0) {
            return;
        }
        EvaluateBean bean=data.list.get(0);
        // The stored times are treated as seconds and converted to milliseconds. The L suffix
        // makes the product a long, so for example 1,700,000,000 becomes 1,700,000,000,000 ms
        // without int overflow.
        my_comment_tv_time.setText(TimeUtils.longToString(bean.create_time * 1000L, "yyyy-MM-dd HH:mm"));
        my_comment_rat.setSelected(false);
        my_comment_rat.setSelectedNumber(bean.pingjia);
        my_comment_tv_comment.setText(bean.content);
        // A fixed label in two colours, built from HTML font tags.
        my_comment_tv_back_name.setText(Html.fromHtml("<span><font color='#0b80e7'>管理员</font><font color='#999999'>回复: </font></span>"));
        my_comment_tv_back_content.setText(bean.reply);
        my_comment_tv_back_time.setText( TimeUtils.longToString(bean.reply_time * 1000L, "yyyy-MM-dd HH:mm"));
        // The reply texts are filled first. The whole reply block is then hidden when reply is
        // null or empty, so an unused reply time and label never appear.
        if (TextUtils.isEmpty(bean.reply)) {
            my_comment_ll.setVisibility(View.GONE);
        } else {
            my_comment_ll.setVisibility(View.VISIBLE);
        }
    }
}
