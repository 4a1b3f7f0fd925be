// Stand-in for the com.zcx.helper app framework (not served): a RecyclerView adapter of several item kinds.
package com.zcx.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Each item class is shown by the holder class registered for it; the holder names its layout.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    protected Context context;
    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();
    private final List<ViewHolder> prototypes = new ArrayList<>();
    private List<Item> list = new ArrayList<>();

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
        prototypes.add(newHolder(holderClass, new View(context)));
    }

    public void setList(List<? extends Item> list) {
        this.list = new ArrayList<Item>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The kind's index; a holder that is not to be reused gets a view type of its own position.
     */
    @Override
    public int getItemViewType(int position) {
        int kind = itemClasses.indexOf(list.get(position).getClass());
        return prototypes.get(kind).reuse() ? kind : itemClasses.size() * (position + 1) + kind;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends ViewHolder> holderClass = holderClasses.get(viewType % itemClasses.size());
        View view = LayoutInflater.from(context).inflate(prototypes.get(viewType % itemClasses.size()).resourceId(), parent, false);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        }
        return newHolder(holderClass, view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(position, list.get(position));
    }

    private ViewHolder newHolder(Class<? extends ViewHolder> holderClass, View view) {
        try {
            Constructor<? extends ViewHolder> constructor =
                    holderClass.getConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            return constructor.newInstance(this, context, view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class Item {
    }

    public abstract static class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {

        protected Context context;
        protected AppRecyclerAdapter adapter;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
            BoundViewHelper.boundView(this, itemView);
        }

        public abstract void load(int position, T model);

        public abstract int resourceId();

        public boolean reuse() {
            return true;
        }
    }
}
