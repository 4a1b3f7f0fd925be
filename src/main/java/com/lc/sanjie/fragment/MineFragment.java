/*
 * Runs the "mine" profile screen. It switches between a logged-out and a logged-in layout by
 * whether the stored user id is empty, and for a logged-in user fetches profile details into the
 * views and into phone and url. It rebuilds each time it becomes visible: from onResume when not
 * hidden, and from onHiddenChanged when shown. When logged out, any click opens the login screen.
 * Otherwise clicks open other screens, dial the service number, open the site page, or offer
 * sharing through a dialog. wxShare is created in onActivityCreated, registered in onStart and
 * unregistered in onDestroy.
 */
package com.lc.sanjie.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.BaseFragment;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.LoginActivity;
import com.lc.sanjie.activity.WebViewActivity;
import com.lc.sanjie.activity.mine.AccountActivity;
import com.lc.sanjie.activity.mine.EnquiryResultActivity;
import com.lc.sanjie.activity.mine.FeedBackActivity;
import com.lc.sanjie.activity.mine.InviterActivity;
import com.lc.sanjie.activity.mine.MyCouponsActivity;
import com.lc.sanjie.activity.mine.MyDebitsActivity;
import com.lc.sanjie.activity.mine.MyOrderActivity;
import com.lc.sanjie.activity.mine.MyTeamActivity;
import com.lc.sanjie.activity.mine.PersonInfoActivity;
import com.lc.sanjie.activity.mine.SettingActivity;
import com.lc.sanjie.conn.MyDetailPost;
import com.lc.sanjie.dialog.QrCodeShareDialog;
import com.lc.sanjie.util.share.OnResponseListener;
import com.lc.sanjie.util.share.WXShare;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * Description：我的界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {


    @BoundView(isClick = true, value = R.id.mine_ll_school)
    LinearLayout mine_ll_school;
    @BoundView(isClick = true, value = R.id.mine_ll_kefu)
    LinearLayout mine_ll_kefu;
    @BoundView(isClick = true, value = R.id.mine_ll_person)
    LinearLayout mine_ll_person;
    @BoundView(isClick = true, value = R.id.mine_ll_order)
    LinearLayout mine_ll_order;
    @BoundView(isClick = true, value = R.id.mine_ll_coupons)
    LinearLayout mine_ll_coupons;
    @BoundView(isClick = true, value = R.id.mine_ll_feed_back)
    LinearLayout mine_ll_feed_back;
    @BoundView(isClick = true, value = R.id.mine_ll_inviter)
    LinearLayout mine_ll_inviter;
    @BoundView(isClick = true, value = R.id.mine_ll_share)
    LinearLayout mine_ll_share;
    @BoundView(isClick = true, value = R.id.mine_ll_account)
    LinearLayout mine_ll_account;
    @BoundView(isClick = true, value = R.id.mine_ll_out)
    LinearLayout mine_ll_out;
    @BoundView(isClick = true, value = R.id.mine_ll_grades)
    LinearLayout mine_ll_grades;
    @BoundView(R.id.mine_tv_kefu)
    TextView mine_tv_kefu;
    @BoundView(isClick = true, value = R.id.mine_name)
    TextView mine_name;
    @BoundView(R.id.mine_siv)
    SimpleDraweeView mine_siv;
    private WXShare wxShare;
    /**
     * Empty until the detail response arrives; the service row does nothing while it is empty.
     */
    private String phone = "";
    /**
     * Filled from the same response; the school row does nothing while it is empty.
     */
    private String url = "";
    @BoundView(R.id.tv_debits)
    TextView tv_debits;
    @BoundView(isClick = true, value = R.id.ll_debits)
    LinearLayout ll_debits;
    @BoundView(R.id.ll_debits_line)
    LinearLayout ll_debits_line;
    @BoundView(R.id.tv_team_numb)
    TextView tv_team_numb;
    @BoundView(isClick = true, value = R.id.ll_team_numb)
    LinearLayout ll_team_numb;
    @BoundView(R.id.ll_team_numb_line)
    LinearLayout ll_team_numb_line;
    @BoundView(R.id.invite_line)
    View invite_line;
    @BoundView(R.id.mine_tv_invite)
    TextView mine_tv_invite;
    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created once per activity creation; the listener only turns the share outcome into a
        // toast and a log line.
        wxShare = new WXShare(BaseApplication.getApplication());
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                UtilToast.show("分享成功");
                Log.e("------", "成功");
            }

            @Override
            public void onCancel() {
                UtilToast.show("已取消分享");
                Log.e("------", "onCancel");
            }

            @Override
            public void onFail(String message) {
                UtilToast.show("分享失败");
                Log.e("------", "onFail");
            }
        });
    }

    private void initView() {

        // An empty stored user id counts as logged out.
        if (BaseApplication.myPreferences.getUserId().equals("")) {
            // Logged out: counts and invite text are hidden, placeholder lines shown, and the name
            // row becomes a red login prompt with the default avatar.
            ll_team_numb_line.setVisibility(View.VISIBLE);
            ll_debits_line.setVisibility(View.VISIBLE);
            tv_debits.setVisibility(View.GONE);
            tv_team_numb.setVisibility(View.GONE);
            invite_line.setVisibility(View.VISIBLE);
            mine_tv_invite.setVisibility(View.GONE);
            mine_name.setText("立即登录");
            mine_siv.setImageResource(R.mipmap.default_avatar);
            mine_name.setTextColor(getResources().getColor(R.color.red_cf2b37));

        } else {
            // Logged in: the count and invite views return and their placeholders hide; their text
            // is filled when the request answers.
            tv_debits.setVisibility(View.VISIBLE);
            tv_team_numb.setVisibility(View.VISIBLE);
            ll_team_numb_line.setVisibility(View.GONE);
            ll_debits_line.setVisibility(View.GONE);
            invite_line.setVisibility(View.GONE);
            mine_tv_invite.setVisibility(View.VISIBLE);
            mine_name.setTextColor(getResources().getColor(R.color.gray_333));
            // uid is set just before execute so each reload asks for the user now stored, not one
            // left from an earlier call.
            myDetailPost.uid = BaseApplication.myPreferences.getUserId();
            myDetailPost.execute();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration pairs with the unregister in onDestroy.
        wxShare.register();

    }

    @Override
    public void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden the reload is skipped; onHiddenChanged(false) reloads once the fragment is
        // shown.
        if (!hidden) {
            initView();
        }
    }

    /**
     * Mirrors the last onHiddenChanged value; starts false so the first onResume loads.
     */
    private boolean hidden = false;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Reloading on every show reflects a login or logout made on another screen.
        if (hidden) return;
        initView();

    }

    @Override
    public void onClick(View v) {

        // Runs before the switch, so when logged out every click, the name row included, goes to
        // login instead of its own action.
        if (BaseApplication.myPreferences.getUserId().equals("")) {
            startVerifyActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {


            case R.id.mine_ll_school:
                if (TextUtils.isEmpty(url)) return;
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("title", "官网").putExtra("url", url));
                break;
            case R.id.ll_debits:
                startVerifyActivity(MyDebitsActivity.class);
                break;
            case R.id.ll_team_numb:
                startVerifyActivity(MyTeamActivity.class);
                break;
            case R.id.mine_ll_kefu:
                if (TextUtils.isEmpty(phone)) return;
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.mine_ll_person:
                startVerifyActivity(PersonInfoActivity.class);
                break;
            case R.id.mine_ll_order:
                startVerifyActivity(MyOrderActivity.class);
                break;
            case R.id.mine_ll_coupons:
                startVerifyActivity(MyCouponsActivity.class);
                break;
            case R.id.mine_ll_feed_back:
                startVerifyActivity(FeedBackActivity.class);
                break;
            case R.id.mine_ll_inviter:
                startVerifyActivity(InviterActivity.class);
                break;
            case R.id.mine_ll_share:

                // The anonymous dialog subclass supplies both share targets; they differ in the
                // first argument (onWX passes 0, onFriendGroup passes 1) and in the link host, and
                // each link ends with the current user id.
                QrCodeShareDialog dialog = new QrCodeShareDialog(getActivity()) {
                    @Override
                    public void onWX() {
                        // Without the client installed the share is dropped after a toast.
                        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                            UtilToast.show("您还未安装微信客户端");
                            return;
                        }
                        wxShare.share(0, "示例学堂", "捷悟，捷径，捷报", "http://share.example/home/zi_liao/web_register/user_id/" + BaseApplication.myPreferences.getUserId());
                    }

                    @Override
                    public void onFriendGroup() {
                        // Same install check as onWX, so neither target calls wxShare without the
                        // client.
                        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                            UtilToast.show("您还未安装微信客户端");
                            return;
                        }
                        wxShare.share(1, "示例学堂", "捷悟，捷径，捷报", "http://app.demo.example/home/zi_liao/web_register/user_id/" + BaseApplication.myPreferences.getUserId());
                    }

                };
                dialog.show();
                break;
            case R.id.mine_ll_account:
                startVerifyActivity(AccountActivity.class);
                break;
            case R.id.mine_ll_grades:
                startVerifyActivity(EnquiryResultActivity.class);
                break;
            case R.id.mine_ll_out:

                startVerifyActivity(SettingActivity.class);

                break;
        }
    }


    /**
     * On success, fills phone and url first, so the service and school rows work, then writes
     * every profile view.
     */
    private MyDetailPost myDetailPost = new MyDetailPost(new AsyCallBack<MyDetailPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, Object o, MyDetailPost.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // info.info carries the number that the service row dials.
            phone = info.info;
            url = info.url;
            mine_tv_kefu.setText(phone);
            // The avatar is loaded from the returned URL; when logged out the default image is set
            // instead.
            mine_siv.setImageURI(info.headimgurl);
            mine_name.setText(info.nickname);
            tv_debits.setText(info.integral);
            tv_team_numb.setText(info.team);
            mine_tv_invite.setText(info.yaoqing);
        }

        @Override
        public void onFail(String s, int i) throws Exception {
            super.onFail(s, i);
            // Shows the failure message passed to the callback; the views keep whatever they
            // showed before.
            UtilToast.show(s);
        }
    });


}
