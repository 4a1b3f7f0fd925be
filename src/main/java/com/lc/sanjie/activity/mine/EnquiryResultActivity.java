/*
 * Collects a name and a phone number for a results lookup and passes them to ResultsActivity as
 * the intent extras name and phone through startVerifyActivity; this screen makes no request
 * itself.
 */
package com.lc.sanjie.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.zcx.helper.bound.BoundView;

public class EnquiryResultActivity extends BaseActivity  implements View.OnClickListener{

    @BoundView(R.id.result_et_name)
    EditText result_et_name;
    @BoundView(R.id.result_et_phone)
    EditText result_et_phone;
    @BoundView(isClick = true, value = R.id.result_btn)
    Button result_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_result);
        setBack();
        setTitle("成绩查询");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.result_btn:
                // The values are passed untrimmed and unchecked, so empty fields are forwarded as
                // empty strings.
                startVerifyActivity( ResultsActivity.class,new Intent().putExtra("name",result_et_name.getText().toString()).putExtra("phone",result_et_phone.getText().toString()));
                break;
        }

    }
}
