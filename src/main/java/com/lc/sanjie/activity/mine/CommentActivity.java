/*
 * Posts a review for an order. The intent extras module_id, order_number, type_id and title
 * identify what is being reviewed, and the user supplies a star rating and text. The text must not
 * be empty; the rating is sent as whatever the rating bar reports. On success the screen closes,
 * and the cancel button closes it without sending anything.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.EvaluatePost;
import com.lc.sanjie.view.RatingBar;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class CommentActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.comment_rat)
    RatingBar comment_rat;
    @BoundView(R.id.comment_tv_note)
    TextView comment_tv_note;
    @BoundView(R.id.comment_et)
    EditText comment_et;
    @BoundView(isClick = true, value = R.id.comment_tv_make_sure)
    TextView comment_tv_make_sure;
    @BoundView(isClick = true, value = R.id.comment_tv_cancel)
    TextView comment_tv_cancel;
    private String kid;
    private String order_number;
    private String type_id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setBack();
        setTitle("发表评价");
        // The module_id extra is stored as kid, the name the request uses for it.
        kid = getIntent().getStringExtra("module_id");
        order_number = getIntent().getStringExtra("order_number");
        type_id = getIntent().getStringExtra("type_id");
        title = getIntent().getStringExtra("title");
        // The 200 limit is only displayed here; nothing in this class enforces it.
        comment_tv_note.setText(Html.fromHtml("最多可输入<font color=\"#cf2b37\">200</font>字"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_tv_make_sure:
                String content = comment_et.getText().toString().trim();
                // The cast to int drops any fraction, so a value of 3.5 would be sent as 3.
                int rating = (int) comment_rat.getSelectedNumber();
                Log.e("CommentAct", "numbL:" + rating);
                if (TextUtils.isEmpty(content)) {
                    UtilToast.show("请输入您的评价信息");
                } else {
                    evaluatePost.content = content;
                    // The rating goes out as text; for example, 4 becomes "4".
                    evaluatePost.pingjia = rating + "";
                    evaluatePost.title = title;
                    evaluatePost.kid = kid;
                    evaluatePost.order_number = order_number;
                    evaluatePost.type_id = type_id;
                    evaluatePost.execute();
                }
                break;
            case R.id.comment_tv_cancel:
                finish();
                break;
        }
    }

    /**
     * This object is created with the activity and reused, so a repeated tap sends again with the
     * fields set afresh.
     */
    private EvaluatePost evaluatePost = new EvaluatePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
}
