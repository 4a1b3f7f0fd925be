/*
 * Lists teachers, each as a nickname plus a picture that Fresco's SimpleDraweeView loads from
 * picurl. CourseAdapter creates one per card and fills it from the card's nickname list.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.R;
import com.lc.sanjie.modle.TeacherItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CourseTeacherAdapter extends RecyclerView.Adapter<CourseTeacherAdapter.ViewHolder> {
    private Context context;
    private List<TeacherItem> list;


    /**
     * Replaces the list and redraws all rows; null shows no teachers.
     */
    public void setList(List<TeacherItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CourseTeacherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_teacher, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both fields come from the same TeacherItem at this position.
        holder.item_course_teacher_tv.setText(list.get(position).nickname);
        // With a string argument, setImageURI hands picurl to Fresco, which loads the picture into
        // the view.
        holder.item_course_teacher_siv.setImageURI(list.get(position).picurl);
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_course_teacher_tv)
        TextView item_course_teacher_tv;
        @BoundView(R.id.item_course_teacher_siv)
        SimpleDraweeView item_course_teacher_siv;


        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

}
