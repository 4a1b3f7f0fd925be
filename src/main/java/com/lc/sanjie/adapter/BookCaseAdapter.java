/*
 * Binds each learning item's picture, title and date into a row. Tapping a row opens
 * DailyLearningDetailActivity with that item's id. The list is null until setList, so the count is
 * 0 until then.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.DailyLearningDetailActivity;
import com.lc.sanjie.modle.DailyLearningBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 我的书架：图片、标题、发布日期；点击打开学习详情
 */
public class BookCaseAdapter extends RecyclerView.Adapter<BookCaseAdapter.ViewHolder> {
    private Context context;
    private List<DailyLearningBean> list;

    public BookCaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object rather than a copy, and redraws every row.
     */
    public void setList(List<DailyLearningBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_case, parent, false);
        // The inflated row is scaled before the holder binds its views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DailyLearningBean bean = list.get(position);
        holder.item_book_case_siv.setImageURI(bean.picurl);
        holder.item_book_case_tv_title.setText(bean.title);
        holder.item_book_case_tv_time.setText("发布日期：" + bean.shijian);
        // A new listener on each bind uses the bean at that position, so a recycled row opens the
        // item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DailyLearningDetailActivity.class).putExtra("id", bean.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_book_case_siv)
        SimpleDraweeView item_book_case_siv;
        @BoundView(R.id.item_book_case_tv_title)
        TextView item_book_case_tv_title;
        @BoundView(R.id.item_book_case_tv_time)
        TextView item_book_case_tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from this row's views.
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
