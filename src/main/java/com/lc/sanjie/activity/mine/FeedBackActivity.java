/*
 * Sends user feedback with contact details and up to three pictures. Picture paths are kept in
 * list, which the grid adapter displays. Tapping the slot after the last picture opens a dialog to
 * choose the album or the camera, and photoResult, which overrides the base class hook that
 * receives the chosen file name, appends the returned path. On submit, the content, the phone and
 * at least one picture are required; then each path becomes a File in feedBackPost.picarr and the
 * request runs, and success closes the screen.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.sanjie.BasePictureActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.adapter.ChoosePicAdapter;
import com.lc.sanjie.conn.FeedBackPost;
import com.lc.sanjie.dialog.HeadDialog;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BasePictureActivity implements View.OnClickListener {

    @BoundView(R.id.feed_back_et_content)
    EditText feed_back_et_content;
    @BoundView(R.id.feed_back_et_phone)
    EditText feed_back_et_phone;
    @BoundView(R.id.feed_back_rv)
    RecyclerView feed_back_rv;
    /**
     * Holds local file paths in the order they were added; both the adapter and the upload read
     * from it.
     */
    List<String> list = new ArrayList<>();
    private ChoosePicAdapter choosePicAdapter;
    @BoundView(isClick = true, value = R.id.feed_back_btn)
    Button feed_back_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setBack();
        setTitle("意见反馈");
        // Three columns, matching the cap of three pictures checked in the click handler.
        feed_back_rv.setLayoutManager(new GridLayoutManager(this, 3));
        choosePicAdapter = new ChoosePicAdapter(this);

        feed_back_rv.setAdapter(choosePicAdapter);
        choosePicAdapter.setList(list);
        choosePicAdapter.setOnItemClickListener(new ChoosePicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // the slot after the last picture adds a new one, up to three
                if (position == list.size() && list.size() < 3) {

                    // The dialog sends its two choices to the base class's album and camera
                    // pickers.
                    new HeadDialog(FeedBackActivity.this) {

                        @Override
                        protected void onAlbum() {
                            showAlbum();
                        }

                        @Override
                        protected void onCamera() {
                            showCamera();
                        }
                    }.show();

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.feed_back_btn:
                String content = feed_back_et_content.getText().toString().trim();
                String phone = feed_back_et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    UtilToast.show("请输入反馈内容");
                }else if (TextUtils.isEmpty(phone)){
                    UtilToast.show("请输入您联系方式");
                }else if (list.size()==0){
                    UtilToast.show("请添加图片");
                }else {
                    feedBackPost.content = content;
                    feedBackPost.tel = phone;
                    // The shared request's picture list is cleared first, so a retry after a
                    // failure does not upload the same files twice.
                    feedBackPost.picarr.clear();
                    for (int i = 0; i <list.size() ; i++) {
                        feedBackPost.picarr.add(new File(list.get(i)));
                    }
                    feedBackPost.execute();

                }

                break;

        }
    }

    private FeedBackPost feedBackPost = new FeedBackPost(new AsyCallBack<String>() {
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
    @Override
    public void photoResult(String photoFileName) {
        // TextUtils.isEmpty also covers null, so only a non-empty name is added to the list.
        if (!TextUtils.isEmpty(photoFileName)) {
            // Each accepted path is appended, and the whole list is handed back to the adapter.
            list.add(photoFileName);
            choosePicAdapter.setList(list);
        }
    }
}
