/*
 * Displays team members as a display-only list, each row showing an avatar, a nickname and an
 * update time, with no tap handling. setList replaces the backing list and redraws every row, and
 * a null list yields zero rows. When each holder is built, BoundViewHelper fills its fields from
 * the @BoundView ids.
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
import com.lc.sanjie.modle.TeamBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * adapter
 *
 * 团队介绍
 */
public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> {
    private Context context;
    private List<TeamBean> list;
    public void setList(List<TeamBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public TeamAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
   }

    @Override
    public void onBindViewHolder(TeamAdapter.ViewHolder holder, int position) {
        // update_time is shown exactly as received, without formatting. headimgurl goes straight
        // to the drawee view as its image URI.
        TeamBean bean=list.get(position);
        holder.item_team_tv_name.setText(bean.nickname);
        holder.item_team_siv.setImageURI(bean.headimgurl);
        holder.item_team_tv_time.setText(bean.update_time);
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * BoundViewHelper.boundView assigns each annotated field from the view with the matching id,
     * so every field's id must exist in item_team.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_team_siv)
        SimpleDraweeView item_team_siv;
        @BoundView(R.id.item_team_tv_name)
        TextView item_team_tv_name;
        @BoundView(R.id.item_team_tv_time)
        TextView item_team_tv_time;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }



    public interface OnItemClickListener {

        void onItemClick(int position,int subPosition);

    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
