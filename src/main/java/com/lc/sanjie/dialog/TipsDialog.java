/*
 * Consent prompt shown over an activity. Its message is HTML whose two anchors become tappable
 * links, each opening WebViewActivity with a title and an address, and its cancel and agree
 * buttons report to oncancel and onSubmit. Touching outside does not close it and the back key
 * counts as cancel, so the dialog ends only through one of the two callbacks followed by dismiss.
 * getClickableHtml parses the HTML and hands each URLSpan to setLinkClickable, which swaps it for
 * a ClickableSpan that routes by the anchor's href.
 */
package com.lc.sanjie.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.activity.WebViewActivity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public abstract class TipsDialog extends Dialog {

    private Activity activity;
    private TextView tv_name;

    public TipsDialog(Activity activity) {
        super(activity, R.style.STDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        setCanceledOnTouchOutside(false);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(Html.fromHtml("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：访问您的地理位置、获取您的相册内容等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在您的手机号中查看、变更、删除个人信息并管理你的授权。你可阅读<font color='#0b80e7'><a href='服务协议'>《服务协议》</a></font>和<font color='#0b80e7'><a href='隐私政策'>《隐私政策》</a></font>了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"));
        // LinkMovementMethod delivers taps on the text to the ClickableSpans; without it the links
        // would show but do nothing.
        tv_name.setMovementMethod(LinkMovementMethod.getInstance());
        // This replaces the text set above with the same message, now with its anchors turned into
        // ClickableSpans.
        tv_name.setText(getClickableHtml("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：访问您的地理位置、获取您的相册内容等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在您的手机号中查看、变更、删除个人信息并管理你的授权。你可阅读<font color='#0b80e7'><a href='服务协议'>《服务协议》</a></font>和<font color='#0b80e7'><a href='隐私政策'>《隐私政策》</a></font>了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oncancel();
                    dismiss();
                }
            });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubmit();
                    dismiss();
                }
            });

    }
	
	@Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with the activity's inflater and passed through
        // ScaleScreenHelperFactory before it becomes the window's content.
        getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) activity.getLayoutInflater()
                .inflate(layoutResID, null)));
    }
	
	@Override
	public void onBackPressed() {
		// Back behaves like the cancel button: oncancel runs, then the dialog closes.
		oncancel();
		dismiss();
	}

	//设置链接可点击
	private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
		// The new span reuses the URLSpan's range and flags, so it covers exactly the link text.
		// The URLSpan is removed, so a tap finds only the new span.
		int start = clickableHtmlBuilder.getSpanStart(urlSpan);
		int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
		int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
		clickableHtmlBuilder.removeSpan(urlSpan);
		ClickableSpan clickableSpan = new ClickableSpan() {
			public void onClick(View view) {
				//跳转
				String url = urlSpan.getURL();
				System.out.println(url);
				if(url.equals("服务协议")){
					activity.startActivity(new Intent(activity,WebViewActivity.class)
										   .putExtra("title","服务协议")
										   .putExtra("url","http://agreements.example/home/xieyi/web/id/13"));
				}else if(url.equals("隐私政策")){
					activity.startActivity(new Intent(activity,WebViewActivity.class)
										   .putExtra("title","隐私政策")
										   .putExtra("url","http://agreements.example/home/xieyi/web2/id/14"));
				}
			}

			public void updateDrawState(TextPaint ds) {
				// Overrides without calling super, so the link is drawn without an underline and
				// keeps the color from its surrounding font tag.
				ds.setUnderlineText(false);
			}
		};
		clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
	}
	
	/**
	 * 获取可点击的Html文本
	 *
	 * @param htmlString 要解析的文本
	 */
	private CharSequence getClickableHtml(String htmlString) {
		//解析html
		Spanned spannedHtml = Html.fromHtml(htmlString);
		SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
		// For this message the query finds two URLSpans, one for each anchor.
		URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
		for (final URLSpan span : urls) {
			//设置可点击
			setLinkClickable(clickableHtmlBuilder, span);
		}
		return clickableHtmlBuilder;
	}

    public abstract void oncancel();

    public abstract void onSubmit();

}
