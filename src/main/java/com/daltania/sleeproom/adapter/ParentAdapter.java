/*
 * Generic base adapter that holds a list of beans for subclasses to bind. setList stores the
 * caller's list by reference, so addList and clearData change that same list. Every replacement or
 * change triggers a full refresh. A null list counts as empty. addList skips the add when no list
 * is held but still refreshes.
 */
package com.daltania.sleeproom.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ParentAdapter<T> extends RecyclerView.Adapter {
    protected List<T> beanList;
    /**
     * Only stored here; subclasses decide whether and when to call it.
     */
    protected onItemClickListener itemClickListener;

    public ParentAdapter() {
        beanList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    public void setList(List<T> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    public void addList(List<T> beanList) {
        if (this.beanList != null) {
            this.beanList.addAll(beanList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits made through it bypass the adapter's
     * notifications.
     */
    public List<T> getList() {
        return beanList;
    }

    public void addItemClickListener(onItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void clearData() {
        if (beanList != null) {
            beanList.clear();
            notifyDataSetChanged();
        }
    }

    public interface onItemClickListener<T> {
        void itemClick(View v, T bean, int position);
    }
}
