/*
 * Builds course sections from CourseTitleItem entries. Each section's type, 1, 2 or 3, picks its
 * heading text, color and icon, and sets which course constant the "more" button passes to
 * CourseActivity. Under each heading, a vertical nested list shows the section's courses through a
 * new HomeCoursesAdapter. Heading and button both read the same bean.type, so a type outside 1 to
 * 3 gets no heading change and a button that does nothing.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.CourseActivity;
import com.lc.sanjie.modle.CourseTitleItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CoursesTitleAdapter extends RecyclerView.Adapter<CoursesTitleAdapter.ViewHolder> {
    private Context context;
    private List<CourseTitleItem> list;
    OnItemClickListener onItemClickListener;

    public void setList(List<CourseTitleItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CoursesTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_title, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CourseTitleItem bean = list.get(position);

        // A type outside 1 to 3 leaves the heading text, color and icon as this holder last showed
        // them.
        switch (bean.type) {
            case 1:
                holder.home_class_tv_title.setText("推荐云课堂");
                holder.home_class_tv_title.setTextColor(context.getResources().getColor(R.color.red_ef5d5d));

                Drawable drawable = context.getResources().getDrawable(R.mipmap.hot);
                // This icon is 44 by 30 before scaling, unlike the square icons elsewhere. Bounds
                // must be set before setCompoundDrawables can draw it.
                drawable.setBounds(0,0,(int) ScaleScreenHelperFactory.getInstance().getSize(44),(int) ScaleScreenHelperFactory.getInstance().getSize(30));
                holder.home_class_tv_title.setCompoundDrawables(null, null, drawable,null );

                break;
            case 2:
                holder.home_class_tv_title.setText("线下精品课");
                holder.home_class_tv_title.setTextColor(context.getResources().getColor(R.color.blue_0b80e7));
                // Clears the right icon, since a holder that last showed type 1 would otherwise
                // keep the hot icon.
                holder.home_class_tv_title.setCompoundDrawables(null, null, null,null );
                break;
            case 3:
                holder.home_class_tv_title.setText("免费体验课");
                holder.home_class_tv_title.setTextColor(context.getResources().getColor(R.color.blue_9554e6));
                holder.home_class_tv_title.setCompoundDrawables(null, null, null,null );
                break;
        }

        holder. home_class_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Section numbers map to course constants: 1 to COURSE_CLOUDS, 2 to
                // COURSE_OFFLINE, 3 to COURSE_TASTE. Any other type does nothing on tap.
                switch (bean.type) {
                    case 1:
                        context.startActivity(new Intent(context,CourseActivity.class).putExtra("type",GlobalConstant.COURSE_CLOUDS));
                        break;
                    case 2:
                        context.startActivity(new Intent(context,CourseActivity.class).putExtra("type",GlobalConstant.COURSE_OFFLINE));
                        break;
                    case 3:
                        context.startActivity(new Intent(context,CourseActivity.class).putExtra("type",GlobalConstant.COURSE_TASTE));
                        break;
                }
            }
        });

        // A new layout manager every bind. setHasFixedSize(true) tells the RecyclerView that its
        // size does not change when the adapter's content changes.
        holder.home_class_tv_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.home_class_tv_rv.setHasFixedSize(true);

        // A new adapter per bind gets bean.type unchanged, meaning the section number 1 to 3 that
        // the switch above reads. setList follows setAdapter, so its notify reaches the attached
        // adapter.
        HomeCoursesAdapter adapter = new HomeCoursesAdapter(context);
        adapter.setType(bean.type);
        holder.home_class_tv_rv.setAdapter(adapter);
        adapter.setList(bean.list);



    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int index, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.home_class_tv_title)
        TextView home_class_tv_title;
        @BoundView(R.id.home_class_tv_more)
        TextView home_class_tv_more;
        @BoundView(R.id.home_class_tv_rv)
        RecyclerView home_class_tv_rv;


        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

}
