/*
 * Shows the signed-in user's profile and lets the user edit it on screen before sending every
 * field in one save request. At creation it fetches the profile with PersonInfoPost and copies it
 * into the text views. Each row's click opens a dialog, picker or popup whose callback only
 * rewrites the matching text view. A chosen avatar is kept as a local path in pic and previewed at
 * once. The title bar's save action reads every value back out of the text views, so what the
 * screen shows at that moment is exactly what is submitted.
 */
package com.lc.sanjie.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BasePictureActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.PersonInfoPost;
import com.lc.sanjie.conn.UpDatePersonInfoPost;
import com.lc.sanjie.conn.UpPicPost;
import com.lc.sanjie.dialog.ChangeInfoDialog;
import com.lc.sanjie.dialog.HeadDialog;
import com.lc.sanjie.util.PopupUtil;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonInfoActivity extends BasePictureActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.person_ll_avatar)
    LinearLayout person_ll_avatar;
    @BoundView(isClick = true, value = R.id.person_ll_nickname)
    LinearLayout person_ll_nickname;
    @BoundView(isClick = true, value = R.id.person_ll_sex)
    LinearLayout person_ll_sex;
    @BoundView(isClick = true, value = R.id.person_ll_birthday)
    LinearLayout person_ll_birthday;
    @BoundView(isClick = true, value = R.id.person_ll_school)
    LinearLayout person_ll_school;
    @BoundView(isClick = true, value = R.id.person_ll_grade)
    LinearLayout person_ll_grade;


    @BoundView(R.id.person_siv)
    SimpleDraweeView person_siv;
    @BoundView(R.id.person_tv_nickname)
    TextView person_tv_nickname;
    @BoundView(R.id.person_tv_sex)
    TextView person_tv_sex;
    @BoundView(R.id.person_tv_birthday)
    TextView person_tv_birthday;
    @BoundView(R.id.person_tv_school)
    TextView person_tv_school;
    @BoundView(R.id.person_tv_grade)
    TextView person_tv_grade;

    /**
     * One dialog serves both the nickname and school rows; type decides which text view its
     * onChange result goes to.
     */
    ChangeInfoDialog changeInfoDialog;
    /**
     * 0 sends dialog text to the nickname view and 1 to the school view; onClick sets it before
     * each show, so the dialog always reports to the row last clicked.
     */
    private int type=0;

    /**
     * Loads the current profile once at creation; on success the result is kept in infos and
     * pushed into the views, and on failure only the server message is toasted and the views keep
     * their layout text.
     */
    private PersonInfoPost personInfoPost=new PersonInfoPost(new AsyCallBack<PersonInfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object o, PersonInfoPost.Info info) throws Exception {
            super.onSuccess(toast, what, o, info);
            infos=info;
            setView();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    private PersonInfoPost.Info infos;

    /**
     * Copies the fetched profile into the views. A sex code of 1 shows the first label, and every
     * other code, such as 0 or 2, shows the second.
     */
    private void setView() {
        // Guards against being called before a profile has arrived.
        if (infos == null) {
            return;
        }
        person_siv.setImageURI(infos.headimgurl);
        person_tv_nickname.setText(infos.nickname);
        if (infos.sex==1) {
            person_tv_sex.setText("男");
        } else {
            person_tv_sex.setText("女");
        }
        person_tv_birthday.setText(infos.sign_time);
        person_tv_school.setText(infos.school);
        person_tv_grade.setText(infos.nianji);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        setBack();
        setTitle("个人信息");
        setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upDate();
            }
        });

        // Empty input is ignored, so clearing the dialog never blanks the field; typed text only
        // changes the screen until save is pressed.
        changeInfoDialog = new ChangeInfoDialog(this) {
            @Override
            protected void onChange(String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (type == 0) {
                    person_tv_nickname.setText(text);
                } else if (type == 1) {
                    person_tv_school.setText(text);
                }

            }

            @Override
            protected void onLeft() {

            }
        };

        // The dialog and the sex picker are built before the profile request is sent, so both
        // exist by the time the user can tap a row.
        initView();
        initOptionsPickerBuilder();
        personInfoPost.execute();
    }


    private void initView() {
    }

    private OptionsPickerView pvCustomOptions;
    private List<String> sexList = new ArrayList<>();

    /**
     * Builds the sex picker once; the null check keeps a second call from adding the two labels to
     * sexList again.
     */
    private void initOptionsPickerBuilder() {
        if (pvCustomOptions == null) {

            sexList.add("男");
            sexList.add("女");

            pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is the wheel index into sexList, so 0 picks the first label and 1
                    // the second.
                    person_tv_sex.setText(sexList.get(options1));
                }
            })
                    .setTitleBgColor(Color.parseColor("#ffffff"))
                    .setTitleText("")
                    .setTitleSize(17)
                    .setTextColorCenter(Color.parseColor("#333333")) //设置选中项文字颜色
                    .setSubmitColor(Color.parseColor("#cf2b37"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                    .setDividerColor(Color.parseColor("#dedede")) //设置分割线的颜色
                    .setBgColor(Color.parseColor("#ececec"))
                    .setContentTextSize(18)//滚轮文字大小
                    .build();
            // Passing null for the second and third levels leaves a single wheel.
            pvCustomOptions.setPicker(sexList, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_ll_avatar:
                new HeadDialog(this) {
                    @Override
                    protected void onAlbum() {
                        // Cropping is switched on before the album or camera opens; the chosen
                        // image path comes back through photoResult.
                        PersonInfoActivity.this.setCrop();
                        PersonInfoActivity.this.showAlbum();
                    }

                    @Override
                    protected void onCamera() {
                        PersonInfoActivity.this.setCrop();
                        PersonInfoActivity.this.showCamera();
                    }
                }.show();
                break;
            case R.id.person_ll_nickname:
                type=0;
                changeInfoDialog.setType(type);
                changeInfoDialog.show();
                break;
            case R.id.person_ll_sex:
                if (pvCustomOptions != null) {
                    pvCustomOptions.show(); //弹出自定义条件选择器
                }
                break;
            case R.id.person_ll_birthday:
                // A new date picker is built on every tap; the picked date is written as
                // yyyy-MM-dd text, so 5 March 2001 becomes 2001-03-05, and that string is what
                // save later sends as sign_time.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        person_tv_birthday.setText(TimeUtils.dateToString(date, "yyyy-MM-dd"));
                    }
                })
                        .setTitleBgColor(Color.parseColor("#ffffff"))
                        .setTitleText("")
                        .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                        .setTitleSize(17)
                        .setTextColorCenter(Color.parseColor("#333333")) //设置选中项文字颜色
                        .setSubmitColor(Color.parseColor("#cf2b37"))//确定按钮文字颜色
                        .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                        .setDividerColor(Color.parseColor("#dedede")) //设置分割线的颜色
                        .setBgColor(Color.parseColor("#ececec"))
                        .setContentTextSize(18)//滚轮文字大小
                        .build();
                pvTime.show();
                break;
            case R.id.person_ll_school:
                type=1;
                changeInfoDialog.setType(type);
                changeInfoDialog.show();
                break;
            case R.id.person_ll_grade:
                // The grade popup is anchored to the grade row; concatenating with an empty string
                // makes a null name show as the text null.
                new PopupUtil(this, person_ll_grade).showGrade(new PopupUtil.ChooseClassListener() {
                    @Override
                    public void onChoose(String name) {
                        person_tv_grade.setText(name+"");
                    }
                });
                break;
        }
    }

    /**
     * Local path of a newly picked avatar; it stays empty until photoResult receives a path, and
     * save only attaches an image when it is non-empty.
     */
    private String pic = "";

    @Override
    public void photoResult(String path) {
        if (!TextUtils.isEmpty(path)) {
            pic = path;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            person_siv.setImageBitmap(bitmap);
        }
    }

    /**
     * Uploads the file at path in its own request and, on success, shows the image address the
     * server returns in the avatar view.
     */
    private void upPic(String path) {
        UpPicPost upPicPost = new UpPicPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                person_siv.setImageURI(s);
            }
        });
        upPicPost.file_data = new File(path);
        upPicPost.execute();
    }
    
    /**
     * Builds one update request from the current text of every row, so fields the user never
     * touched are sent again with the values loaded at start.
     */
    private void upDate(){
        UpDatePersonInfoPost upDatePersonInfoPost=new UpDatePersonInfoPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int what, Object o, String data) throws Exception {
                super.onSuccess(toast, what, o, data);
                // Closing only here means a failed save leaves the edited values on screen for
                // another try.
                finish();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                UtilToast.show(toast);
            }
        });
        upDatePersonInfoPost.nickname=person_tv_nickname.getText().toString().trim();
        // Without a newly picked avatar no image file is sent.
        if (!TextUtils.isEmpty(pic)) {
            upDatePersonInfoPost.headimgurl=new File(pic);
        }
        // The shown label maps back to a code: the first label gives 1 and anything else gives 2,
        // so a profile loaded with code 0 is saved as 2.
        if (person_tv_sex.getText().toString().trim().equals("男")) {
            upDatePersonInfoPost.sex=1;
        } else {
            upDatePersonInfoPost.sex=2;
        }
        upDatePersonInfoPost.sign_time=person_tv_birthday.getText().toString().trim();
        upDatePersonInfoPost.school=person_tv_school.getText().toString().trim();
        upDatePersonInfoPost.nianji=person_tv_grade.getText().toString().trim();
        upDatePersonInfoPost.execute();
    }

}
