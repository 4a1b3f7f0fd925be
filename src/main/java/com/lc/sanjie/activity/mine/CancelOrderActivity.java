/*
 * Lets the user pick one cancellation reason from a list supplied by the server, add optional free
 * text, and cancel the order whose number arrived in the order_number extra. The reason list is
 * loaded once in onCreate into the shared list, which the adapter displays. A tap marks exactly
 * one entry as selected and copies its title into cancel_reason. The cancel button sends
 * CancelOrderPost only after a reason has been chosen, and the screen closes when the server
 * accepts it.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.ChooseReasonAdapter;
import com.lc.sanjie.conn.CancelOrderPost;
import com.lc.sanjie.conn.CancelReasonListPost;
import com.lc.sanjie.modle.CancelReasonBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(isClick = true, value = R.id.cancel_btn)
    Button cancel_btn;
    @BoundView(R.id.cancel_rv)
    RecyclerView cancel_rv;
    private ChooseReasonAdapter adapter;

    @BoundView(R.id.cancel_et)
    EditText cancel_et;
    /**
     * The activity owns this list and hands it to the adapter; the load callback and the click
     * handler both change it and then pass it back through setList.
     */
    private List<CancelReasonBean> list = new ArrayList<>();
    private CancelReasonListPost cancelReasonListPost = new CancelReasonListPost(new AsyCallBack<List<CancelReasonBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, List<CancelReasonBean> data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            // Clearing before adding stops entries from being duplicated if the load runs again.
            list.clear();
            list.addAll(data);
            adapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Empty means no reason has been picked yet; the cancel button checks this field rather than
     * the isSelect flags.
     */
    private String cancel_reason = "";
    private String order_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        setBack();
        setTitle("取消原因");
        // If the extra is missing, order_number stays null.
        order_number = getIntent().getStringExtra("order_number");
        cancel_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cancel_rv.setHasFixedSize(true);
        cancel_rv.setNestedScrollingEnabled(false);
        adapter = new ChooseReasonAdapter(this);
        adapter.setOnItemClickListener(new ChooseReasonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every flag is cleared first so only one row stays selected. For example, tapping
                // row 0 and then row 2 leaves only row 2 marked.
                for (CancelReasonBean cancelReasonBean : list) {
                    cancelReasonBean.isSelect = false;
                }
                list.get(position).isSelect = true;
                cancel_reason = list.get(position).title;
                adapter.setList(list);
            }
        });
        cancel_rv.setAdapter(adapter);
        // The adapter is bound to the list while it is still empty, and the request result later
        // refills that same list.
        adapter.setList(list);

        cancelReasonListPost.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (TextUtils.isEmpty(cancel_reason)) {
                    UtilToast.show("请选择取消原因");
                } else {
                    cancelOrder();
                }
                break;
        }
    }

    private void cancelOrder() {
        CancelOrderPost cancelOrderPost = new CancelOrderPost(new AsyCallBack<String>() {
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
        cancelOrderPost.cancel_reason = cancel_reason;
        // The extra text is optional; an empty box is sent as an empty string.
        cancelOrderPost.cancel_content = cancel_et.getText().toString().trim();
        cancelOrderPost.order_number = order_number;
        cancelOrderPost.execute();
    }
}
