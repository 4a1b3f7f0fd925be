/*
 * Lists schools. Each row shows the name, an address built from pname, cname, aname and address,
 * and the phone number. Tapping the phone icon opens the dialer with that number, and tapping
 * elsewhere on the row opens SchoolDetailActivity with the school id. setList stores the list and
 * refreshes all rows.
 */
package com.lc.sanjie.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.lc.sanjie.activity.home.SchoolDetailActivity;
import com.lc.sanjie.modle.SchoolBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class NearSchoolAdapter extends RecyclerView.Adapter<NearSchoolAdapter.ViewHolder> {
    private List<SchoolBean> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setList(List<SchoolBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public NearSchoolAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_near_school, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SchoolBean bean = list.get(position);
        viewHolder.item_near_school_tv_name.setText(bean.title);
        // Plain concatenation with no separators; for example, parts A, B, C and D show as ABCD.
        viewHolder.item_near_school_tv_address.setText(bean.pname+bean.cname+bean.aname+bean.address);
        viewHolder.item_near_school_tv_phone.setText(bean.tel);
        // ACTION_DIAL only fills the number into the dialer; the user still places the call, so no
        // call permission is involved.
        viewHolder.item_near_school_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is read back from the phone TextView and trimmed, so it is the text
                // the row shows; the tel: scheme is what routes the intent to a dialer.
                Uri data = Uri.parse("tel:" + viewHolder.item_near_school_tv_phone.getText().toString().trim());
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the school id is passed as an extra.
                context.startActivity(new Intent(context, SchoolDetailActivity.class).putExtra("id",bean.id));
            }
        });

    }

    @Override
    public int getItemCount() {
        // An unset list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_near_school_tv_name)
        TextView item_near_school_tv_name;
        @BoundView(R.id.item_near_school_tv_address)
        TextView item_near_school_tv_address;
        @BoundView(R.id.item_near_school_tv_phone)
        TextView item_near_school_tv_phone;
        @BoundView(R.id.item_near_school_iv)
        ImageView item_near_school_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
