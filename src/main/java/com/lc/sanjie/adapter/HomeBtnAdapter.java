/*
 * Supplies a fixed set of ten home page buttons to an AdapterView. Each button shows an icon and a
 * label read from two parallel arrays at the same index. getView reuses convertView and caches its
 * two child views in a ViewHolder stored as the view's tag, so findViewById runs only when a new
 * view is inflated.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class HomeBtnAdapter extends BaseAdapter {

    private Context context;
    /**
     * titles and icons are parallel by index and must keep the same order and length. getCount
     * uses titles.length, so a shorter icons array would throw in getView.
     */
    private String[] titles = {"体验课", "线下课", "云课堂", "课程包", "资料库","学员风采", "教师风采", "附近校区", "杂货铺", "每日学习"};
    private int[] icons = {R.mipmap.tyk, R.mipmap.xxk, R.mipmap.ykt, R.mipmap.kcb, R.mipmap.zlk,R.mipmap.xyfc, R.mipmap.jsfc, R.mipmap.fjxq, R.mipmap.zhp, R.mipmap.mrxx};

    public HomeBtnAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the title string at that index.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which stays stable because the arrays never change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means a new row must be inflated, scaled and tagged with its holder.
        // Otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_btn, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.itemHomeBtnIv = (ImageView) convertView.findViewById(R.id.item_home_btn_iv);
            viewHolder.itemHomeBtnTv = (TextView) convertView.findViewById(R.id.item_home_btn_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Icon and text are set on every call because a recycled view still shows the button it
        // last held.
        viewHolder.itemHomeBtnIv.setImageResource(icons[position]);
        viewHolder.itemHomeBtnTv.setText(titles[position]);
        return convertView;
    }

    private class ViewHolder {
        private ImageView itemHomeBtnIv;
        private TextView itemHomeBtnTv;
    }

}
