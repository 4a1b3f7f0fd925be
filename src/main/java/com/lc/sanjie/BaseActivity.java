/*
 * A base activity that sets up the immersive status bar on create, removes it and asks the shared
 * Http instance to dismiss its dialog on destroy, and hides the soft keyboard on pause. Validators
 * show a toast for the first rule that fails and return false, so callers only need to check the
 * boolean. The title-bar helpers look up fixed view ids on every call, so the subclass layout must
 * already contain the title bar when they run; if it doesn't, findViewById returns null and the
 * chained call throws a NullPointerException.
 */
package com.lc.sanjie;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BaseActivity extends AppV4Activity {

    /**
     * 沉浸式状态栏
     */
    private ImmersionBar mImmersBar;
    /**
     * Both transformation methods are shared singleton instances, so switching an EditText between
     * them toggles masking without creating new objects.
     */
    TransformationMethod hideMethod = PasswordTransformationMethod.getInstance();//隐藏
    HideReturnsTransformationMethod showMethod = HideReturnsTransformationMethod.getInstance();//显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 初始化沉浸式
         */
        mImmersBar = ImmersionBar.with(this);
        // keyboardEnable(true) lets ImmersionBar adjust the layout when the soft keyboard opens,
        // and init() must come last for the chained settings to take effect.
        mImmersBar.statusBarDarkFont(false)
                .keyboardEnable(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 销毁沉浸式
         */
        if (mImmersBar != null)
            mImmersBar.destroy();

        // Dismisses the loading dialog through the Http singleton whose show and dismiss hooks are
        // configured in BaseApplication, so it is not left over a destroyed activity.
        Http.getInstance().dismiss();
    }

    /**
     * String.matches must match the whole string: a 1, then a digit from 3 to 9, then nine more
     * digits. For example, "13812345678" passes, while "12812345678" fails on its second digit. A
     * null argument throws because length() is called without a check.
     */
    public boolean isPhoneNum(String str) {

        if (str.length() != 11) {
            return false;
        } else if (str.matches("[1][3456789]\\d{9}")) {
            return true;
        }

        return false;
    }

    /**
     * 检查手机号码是否符合要求
     *
     * @param phoneNum
     */
    public boolean checkPhone(String phoneNum) {
        // TextUtils.isEmpty accepts null, so a null number stops here and never reaches
        // isPhoneNum.
        if (TextUtils.isEmpty(phoneNum)) {
            UtilToast.show("请输入手机号码");
            return false;
        } else if (!isPhoneNum(phoneNum)) {
            UtilToast.show("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * 检查密码是否符合要求
     */
    public boolean checkPassWord(String passWord, String newPass) {
        // The checks run in order: password empty, password length outside 6 to 12 inclusive,
        // confirmation empty, then mismatch. Only the first failure is toasted. For example,
        // "abc12" (length 5) fails before the confirmation is looked at.
        if (TextUtils.isEmpty(passWord)) {
            UtilToast.show("请输入密码");
            return false;
        } else if (passWord.length() < 6 || passWord.length() > 12) {
            UtilToast.show("密码只能为6-12位");
            return false;
        } else {
            if (TextUtils.isEmpty(newPass)) {
                UtilToast.show("请再次输入密码");
                return false;
            } else if (!newPass.equals(passWord)) {
                UtilToast.show("两次密码输入不一致!");
                return false;
            }
        }
        return true;
    }

    /**
     * 检查密码是否符合要求
     */
    public boolean checkPassWord(String passWord) {
        // Applies the same empty and 6 to 12 length rules as the two-argument overload, but with
        // no confirmation field.
        if (TextUtils.isEmpty(passWord)) {
            UtilToast.show("请输入密码");
            return false;
        } else if (passWord.length() < 6 || passWord.length() > 12) {
            UtilToast.show("密码只能为6-12位");
            return false;
        }
        return true;
    }

    /**
     * 判断是否含有字母和数字以外的字符
     *
     * @param str
     * @throws PatternSyntaxException
     */
    public boolean stringFilter(String str) throws PatternSyntaxException {
        // The class matches any single character that is not an ASCII letter or digit, and find()
        // stops at the first one. So "abc_1" gives true, while "abc1" and "" give false. The
        // pattern is compiled again on every call.
        String regEx = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 判断是否含有中文
     *
     * @param str
     * @throws PatternSyntaxException
     */
    private boolean isChina(CharSequence str) throws PatternSyntaxException {
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str.toString());
        return m.find();
    }

    /**
     * 禁止EditText输入空格和中文
     *
     * @param editText
     */
    public void setEditTextInhibitInputSpace(final EditText editText) {
        // setFilters replaces every filter already on the EditText, including a maxLength set in
        // XML, so any length limit has to be added to this array.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 返回null表示接收输入的字符,返回空字符串表示不接收输入的字符
                if (source.toString().contains(" ") || isChina(source)) {
                    // The whole inserted chunk is rejected, not just the offending characters.
                    // Pasting "ab c" therefore inserts nothing.
                    return "";
                }
                // Returning null keeps the source text exactly as typed.
                return null;
            }
        }});
    }

    /**
     * EditText控件设置"明文"显示
     *
     * @param editText
     */
    public void setEditDisplay(EditText editText) {
        // Shows the text in plain form and leaves the cursor and content unchanged.
        editText.setTransformationMethod(showMethod);

    }

    /**
     * EditText控件设置"暗文"显示
     *
     * @param editText
     */
    public void setEditHide(EditText editText) {
        // Masks the text with the password transformation again.
        editText.setTransformationMethod(hideMethod);
    }


    /**
     * 隐藏系统键盘
     *
     * @param context
     * @param view
     */
    public static void hideSystemKeyBoard(Context context, View view) {
        // This is static and only needs a Context for the service lookup; the view is used just
        // for its window token.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decor view's token belongs to the whole window, so the keyboard is hidden whichever
        // child has focus.
        hideSystemKeyBoard(this, getWindow().getDecorView());
    }

    /**
     * 显示标题栏返回按钮,点击时收起键盘并关闭页面
     */
    public void setBack() {
        ((ImageView) findViewById(R.id.title_bar_img_back)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.title_bar_llyt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when the input method is active and the focused view
                // is attached to a window. The activity then finishes either way.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                BaseActivity.this.finish();
            }
        });
    }

    /**
     * Works like setBack(), but first replaces the back icon with the given drawable resource id.
     */
    public void setBack(int id) {
        ((ImageView) findViewById(R.id.title_bar_img_back)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_bar_img_back)).setImageResource(id);
        ((LinearLayout) findViewById(R.id.title_bar_llyt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                BaseActivity.this.finish();
            }
        });
    }

    /**
     * Only the icon is hidden; the click listener on the back container stays set.
     */
    public void setBackGone() {
        ((ImageView) findViewById(R.id.title_bar_img_back)).setVisibility(View.GONE);
    }

    public void setTitle(String str) {
        ((TextView) findViewById(R.id.title_bar_txt_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_bar_txt_title)).setText(str);
    }

    public void setTitleColors(int color) {
        ((TextView) findViewById(R.id.title_bar_txt_title)).setTextColor(color);
    }

    public void setTitleGone() {
        ((TextView) findViewById(R.id.title_bar_txt_title)).setVisibility(View.GONE);
    }

    /**
     * Shows the right icon and attaches the listener to its surrounding button. The icon image
     * itself comes from setRightImg or the layout.
     */
    public void setRight(View.OnClickListener onClickListener) {
        ((ImageView) findViewById(R.id.title_bar_img_right)).setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(R.id.title_bar_btn_right)).setOnClickListener(onClickListener);

    }

    public void setRightImg(int ImgRes) {
        ((ImageView) findViewById(R.id.title_bar_img_right)).setImageResource((ImgRes));
        ((ImageView) findViewById(R.id.title_bar_img_right)).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole right container, which covers both the icon button and the text variant.
     */
    public void setRightGone() {
        ((LinearLayout) findViewById(R.id.title_bar_llyt_right)).setVisibility(View.GONE);
    }

    /**
     * Hides the icon button and shows a text label in its place. The listener goes on the text
     * view, not the button.
     */
    public void setRightTitle(String title, View.OnClickListener onClickListener) {
        ((RelativeLayout) findViewById(R.id.title_bar_btn_right)).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title_bar_txt_right)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_bar_txt_right)).setText(title);
        ((TextView) findViewById(R.id.title_bar_txt_right)).setOnClickListener(onClickListener);
    }

    /**
     * Sets only the text; any listener attached to the text view earlier stays in place.
     */
    public void setRightTitle(String title) {
        ((RelativeLayout) findViewById(R.id.title_bar_btn_right)).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title_bar_txt_right)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_bar_txt_right)).setText(title);
    }
}
