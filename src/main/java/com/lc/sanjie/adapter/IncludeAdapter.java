/*
 * Binds cards for included cloud courses. setList stores the items and refreshes. onBindViewHolder
 * shows cover image, title, sale price, lesson count and hours with fixed icons, and a tap opens
 * CourseDetailActivity. The inner ViewHolder's views are found by BoundViewHelper from their
 * @BoundView ids.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.CourseDetailActivity;
import com.lc.sanjie.modle.IncludeCourseBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class IncludeAdapter extends RecyclerView.Adapter<IncludeAdapter.ViewHolder> {
    private List<IncludeCourseBean> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setList(List<IncludeCourseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public IncludeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root's layout_* attributes are dropped; the scaling
        // helper then processes the tree before binding.
        View view = LayoutInflater.from(context).inflate(R.layout.item_include, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        IncludeCourseBean bean = list.get(position);
        // SimpleDraweeView loads the image itself from the picurl string, so no separate loader
        // call is made here.
        viewHolder.item_include_siv.setImageURI(bean.picurl);
        viewHolder.item_include_tv_name.setText(bean.title);
        viewHolder.item_include_tv_money.setText(bean.saleprice);
        // Both icons share the same scaled square bounds, which setCompoundDrawables needs before
        // it can draw them.
        int drawSize = (int) ScaleScreenHelperFactory.getInstance().getSize(25);

        Drawable drawable1 = context.getResources().getDrawable(R.mipmap.course_numb);
        drawable1.setBounds(0, 0, drawSize, drawSize);
        viewHolder.item_include_tv_account.setCompoundDrawables(drawable1, null, null, null);
        viewHolder.item_include_tv_account.setText("共" + bean.spnum + "课次");
        Drawable drawable2 = context.getResources().getDrawable(R.mipmap.time_grey);
        drawable2.setBounds(0, 0, drawSize, drawSize);
        viewHolder.item_include_tv_time.setCompoundDrawables(drawable2, null, null, null);
        viewHolder.item_include_tv_time.setText("共" + bean.shichang + "小时");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every card opens the detail with the cloud-course type constant whatever the
                // item is, and no testType extra is sent, unlike the home course list.
                context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("type", GlobalConstant.COURSE_CLOUDS).putExtra("id", bean.id));

            }
        });

    }

    @Override
    public int getItemCount() {
        // An unset list shows as zero rows rather than failing.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_include_siv)
        SimpleDraweeView item_include_siv;
        @BoundView(R.id.item_include_tv_name)
        TextView item_include_tv_name;
        @BoundView(R.id.item_include_tv_money)
        TextView item_include_tv_money;
        @BoundView(R.id.item_include_tv_account)
        TextView item_include_tv_account;
        @BoundView(R.id.item_include_tv_time)
        TextView item_include_tv_time;
        @BoundView(R.id.item_include_tv_renminbi)
        TextView item_include_tv_renminbi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
