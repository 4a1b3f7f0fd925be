/*
 * Shows one study material, fetched by the id passed in the launching Intent, and lets the user
 * buy it, obtain it, download it or download a sample. onResume sends the id through
 * ZiLiaoDetailPost each time the screen comes to the front. The success callback keeps the
 * returned ZiLiaoBean, and initView fills the views from it, choosing which buttons show from the
 * parsed price and the is_buy flag. onClick then reads that same bean: unbought items go to
 * MakeSureOrderActivity as a material order, bought ones download the full file, and the sample
 * link downloads the sample file. Each download is saved under the title with an extension picked
 * by file_type.
 */
package com.lc.sanjie.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.ZiLiaoDetailPost;
import com.lc.sanjie.modle.ZiLiaoBean;
import com.lc.sanjie.util.DownloadUtil;
import com.lc.sanjie.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class DataBaseDetailActivity extends BaseActivity implements View.OnClickListener {

    //头部详情
    @BoundView(R.id.data_detail_tv_title)
    TextView data_detail_tv_title;//文件名称
    @BoundView(R.id.data_detail_tv_type)
    TextView data_detail_tv_type;//文件格式
    @BoundView(R.id.data_detail_tv_time)
    TextView data_detail_tv_time;//上传时间

    //价格信息
    @BoundView(R.id.data_detail_tv_price)
    TextView data_detail_tv_price;//价格
    @BoundView(R.id.data_detail_tv_renminbi)
    TextView data_detail_tv_renminbi;//人民币符号

    //介绍信息
    @BoundView(R.id.data_detail_tv_numb)
    TextView data_detail_tv_numb;//多少人购买
    @BoundView(R.id.data_detail_tv_intr)
    TextView data_detail_tv_intr;//介绍

    //试看信息
    @BoundView(R.id.data_detail_tv_try)
    TextView data_detail_tv_try;//试读文件
    @BoundView(value = R.id.data_detail_tv_try_file, isClick = true)
    TextView data_detail_tv_try_file;//试读文件

    //购买信息
    @BoundView(R.id.data_detail_tv_money)
    TextView data_detail_tv_money;//价格
    @BoundView(R.id.data_detail_ll_money)
    LinearLayout data_detail_ll_money;//立即购买
    @BoundView(value = R.id.data_detail_tv_buy, isClick = true)
    TextView data_detail_tv_buy;//立即购买
    @BoundView(value = R.id.data_detail_tv_free, isClick = true)
    TextView data_detail_tv_free;//免费获取
    /**
     * Material id read from the launching Intent in onCreate; onResume copies it into the request
     * before each fetch.
     */
    private String id;
    private int type = 0;
    private ZiLiaoBean bean;


    /**
     * Shared request object whose success callback is the only place bean is set; a failure only
     * shows the server's toast and leaves the previous bean and views as they were.
     */
    private ZiLiaoDetailPost ziLiaoDetailPost = new ZiLiaoDetailPost(new AsyCallBack<ZiLiaoBean>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ZiLiaoBean bean) throws Exception {
            super.onSuccess(toast, type, o, bean);
            // The bean is stored before initView runs. The click handlers read its fields, so they
            // do nothing until this assignment.
            DataBaseDetailActivity.this.bean = bean;
            initView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detail);
        setBack();
        setTitle("资料详情");
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the detail each time the screen returns,
        // so a change to is_buy made while away shows up in the buttons on return.
        ziLiaoDetailPost.id = id;
        ziLiaoDetailPost.execute();
    }

    private void initView() {
        if (bean == null) {
            return;
        }
        data_detail_tv_title.setText(bean.title);//文件名称
        data_detail_tv_type.setText("文件类型：" + bean.file_type);//文件格式
        // update_time is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic, e.g. 1600000000 becomes 1600000000000.
        data_detail_tv_time.setText("上传时间：" + TimeUtils.longToString(bean.update_time * 1000L, "yyyy年MM月dd日"));//上传时间

        //价格信息
        double money = Double.parseDouble(bean.markprice);
        // money, parsed just above, needs markprice to be numeric text; Double.parseDouble throws
        // on anything else, and initView then stops before any later view is set.
        data_detail_tv_price.setText(bean.markprice);//价格
        //介绍信息
        data_detail_tv_numb.setText("已有" + bean.num + "人购买");//多少人购买
        data_detail_tv_intr.setText(bean.intro);//介绍

        //试看信息
        if (bean.shikan == 1) {
            // shikan 1 enables sampling: the link-styled text shows, the label beside it appears
            // and clicks reach onClick. Otherwise setClickable(false) blocks the clicks, because
            // onClick does not check shikan itself.
            data_detail_tv_try_file.setText(Html.fromHtml("<font color=\"#3584fc\"><a href='试看'>试看文件</a></font>"));//试读文件
            data_detail_tv_try.setVisibility(View.VISIBLE);
            data_detail_tv_try_file.setClickable(true);
        } else {
            data_detail_tv_try_file.setText(Html.fromHtml("<font color=\"#ed0000\"> 本资料不支持试看</font>"));//试读文件
            data_detail_tv_try.setVisibility(View.GONE);
            data_detail_tv_try_file.setClickable(false);
        }
        data_detail_tv_money.setText(bean.markprice);//价格


        // First pass, by price alone: a positive price shows the currency sign, buy row and buyer
        // count; zero or negative hides them and replaces the price text with 免费. The is_buy block
        // below then overrides the buy row, buy button and free button, so only the sign, count
        // and price text keep this pass's result.
        if (money > 0.00) {
            data_detail_tv_renminbi.setVisibility(View.VISIBLE);
            data_detail_ll_money.setVisibility(View.VISIBLE);//立即购买
            data_detail_tv_buy.setVisibility(View.VISIBLE);
            data_detail_tv_numb.setVisibility(View.VISIBLE);
            data_detail_tv_free.setVisibility(View.GONE);//免费获取
        } else {
            data_detail_tv_renminbi.setVisibility(View.GONE);
            data_detail_ll_money.setVisibility(View.GONE);//立即购买
            data_detail_tv_buy.setVisibility(View.GONE);
            data_detail_tv_numb.setVisibility(View.GONE);
            data_detail_tv_free.setVisibility(View.VISIBLE);//免费获取
            data_detail_tv_price.setText("免费");
        }
        // Worked cases: markprice 99.00 with is_buy 1 hides buying and relabels the free button
        // 下载并打开; 99.00 with is_buy 0 shows the buy row; 0.00 with is_buy 0 shows the free button
        // as 免费获取.
        if (bean.is_buy == 1) {
            data_detail_ll_money.setVisibility(View.GONE);//立即购买
            data_detail_tv_buy.setVisibility(View.GONE);

            data_detail_tv_free.setVisibility(View.VISIBLE);//免费获取
            data_detail_tv_free.setText("下载并打开");
        } else {
            if (money > 0.00) {
                data_detail_ll_money.setVisibility(View.VISIBLE);//立即购买
                data_detail_tv_buy.setVisibility(View.VISIBLE);

                data_detail_tv_free.setVisibility(View.GONE);
            } else {
                data_detail_ll_money.setVisibility(View.GONE);//立即购买
                data_detail_tv_buy.setVisibility(View.GONE);
                data_detail_tv_free.setVisibility(View.VISIBLE);//免费获取
                data_detail_tv_free.setText("免费获取");
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (bean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.data_detail_tv_buy:
                // Paid material goes to order confirmation as ORDER_TYPE_ZILIAO with the bean's
                // own id.
                startVerifyActivity(MakeSureOrderActivity.class, new Intent().putExtra("type", MakeSureOrderActivity.ORDER_TYPE_ZILIAO).putExtra("id", bean.id));
                break;
            case R.id.data_detail_tv_free:
                // The free button also serves unbought free items, which still pass through order
                // confirmation; it downloads only once is_buy is 1.
                if (bean.is_buy == 0) {
                    startVerifyActivity(MakeSureOrderActivity.class, new Intent().putExtra("type", MakeSureOrderActivity.ORDER_TYPE_ZILIAO).putExtra("id", bean.id));
                    return;
                }
                // Only the file_type values 图片, PDF and WORD are handled, mapped to .jpg, .pdf and
                // .docx; any other type makes this click do nothing.
                if (bean.file_type.equals("图片")) {
                    String name = bean.title + ".jpg";
                    DownloadUtil.get().downFile(context, bean.file, name);
                } else if (bean.file_type.equals("PDF")) {
                    String name = bean.title + ".pdf";
                    DownloadUtil.get().downFile(context, bean.file, name);
                } else if (bean.file_type.equals("WORD")) {
                    String name = bean.title + ".docx";
                    DownloadUtil.get().downFile(context, bean.file, name);
                }
                break;
            case R.id.data_detail_tv_try_file:
                // Same mapping as above, but it downloads sfile and inserts (试看) before the
                // extension, so the sample never takes the full file's name.
                if (bean.file_type.equals("图片")) {
                    String name = bean.title + "(试看).jpg";
                    DownloadUtil.get().downFile(context, bean.sfile, name);
                } else if (bean.file_type.equals("PDF")) {
                    String name = bean.title + "(试看).pdf";
                    DownloadUtil.get().downFile(context, bean.sfile, name);
                } else if (bean.file_type.equals("WORD")) {
                    String name = bean.title + "(试看).docx";
                    DownloadUtil.get().downFile(context, bean.sfile, name);
                }
                break;
        }
    }

    /**
     * Parses html, then gives every URLSpan found a ClickableSpan over the same range through
     * setLinkClickable, and returns the built text for a TextView.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // Copying the link's start, end and flags makes the new span cover exactly the link text
        // and behave the same at its edges.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                System.out.println(url);
                // Only a link whose href is exactly 试看 acts; it downloads the sample with the same
                // file_type mapping as onClick.
                if (url.equals("试看")) {
                    if (bean.file_type.equals("图片")) {
                        String name = bean.title + "(试看).jpg";
                        DownloadUtil.get().downFile(context, bean.sfile, name);
                    } else if (bean.file_type.equals("PDF")) {
                        String name = bean.title + "(试看).pdf";
                        DownloadUtil.get().downFile(context, bean.sfile, name);
                    } else if (bean.file_type.equals("WORD")) {
                        String name = bean.title + "(试看).docx";
                        DownloadUtil.get().downFile(context, bean.sfile, name);
                    }
                }
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3584fc"));//改变颜色
                ds.setUnderlineText(false);//去除下划线
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }
}
