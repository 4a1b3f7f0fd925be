/*
 * Shows the title of each CourseTagItem in a list, one TextView per tag. CourseAdapter creates one
 * of these per card and passes it the item's btitle list.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.modle.CourseTagItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CourseTagsAdapter extends RecyclerView.Adapter<CourseTagsAdapter.ViewHolder> {
    private Context context;
    private List<CourseTagItem> list;


    /**
     * Replaces the list and redraws all rows; null shows no tags.
     */
    public void setList(List<CourseTagItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CourseTagsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with a null parent; the layout root must be a ViewGroup for the scale helper's
        // cast.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_tags, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CourseTagItem item = list.get(position);
       holder.course_tag_tv.setText(item.title);

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so attaching before setList is harmless.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.course_tag_tv)
        TextView course_tag_tv;


        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

}
